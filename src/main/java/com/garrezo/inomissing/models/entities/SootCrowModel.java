/*
 * Builds and animates a small bird model out of seven named parts. createBodyLayer lays out a body
 * with a head, a tail and two wing arms under it, and each arm carries a wing hand. The
 * constructor fetches those parts back from a root by the same strings, so the names in both
 * methods must stay in step. Callers set the public flap, dive and crumble fields, and the
 * animation method turns them and ageInTicks into fresh per-part values on every call. Drawing
 * starts from the body part alone.
 */
package com.garrezo.inomissing.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class SootCrowModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "soot_crow"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing",
            "textures/models/entities/soot_crow.png"
    );

    /**
     * All three are read on every animation call through Mth.m_14036_ with bounds 0 and 1. flap
     * starts at 1, and dive and crumble start at Java's default 0, so a model nobody updates shows
     * full flapping with no dive and no crumbling.
     */
    public float flap = 1.0F;
    public float dive;
    public float crumble;

    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart tail;
    private final ModelPart wingArmRight;
    private final ModelPart wingArmLeft;
    private final ModelPart wingHandRight;
    private final ModelPart wingHandLeft;

    /**
     * Each lookup goes through the part that owns it in createBodyLayer, and the wing hands come
     * from their arms rather than the body. Moving a part to another parent means changing both
     * methods.
     */
    public SootCrowModel(ModelPart root) {
        this.body = root.m_171324_("body");
        this.head = this.body.m_171324_("head");
        this.tail = this.body.m_171324_("tail");
        this.wingArmRight = this.body.m_171324_("wingArmRight");
        this.wingArmLeft = this.body.m_171324_("wingArmLeft");
        this.wingHandRight = this.wingArmRight.m_171324_("wingHandRight");
        this.wingHandLeft = this.wingArmLeft.m_171324_("wingHandLeft");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The body's pose of 0, 18, 0 is written again in the animation method on every call, so a
        // change here must be matched there.
        PartDefinition body = root.m_171599_(
                "body",
                CubeListBuilder.m_171558_()
                        .m_171514_(17, 12)
                        .m_171488_(-0.75F, -0.75F, -2.0F, 1.5F, 1.25F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(26, 17)
                        .m_171488_(-0.5F, -0.625F, 1.25F, 1.0F, 0.875F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 18.0F, 0.0F)
        );

        body.m_171599_(
                "head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 20)
                        .m_171488_(-0.5F, -1.0F, -1.5F, 1.0F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(5, 20)
                        .m_171488_(-0.25F, -0.5F, -2.5F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(8, 20)
                        .m_171488_(-0.125F, -0.375F, -3.25F, 0.25F, 0.25F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.5F, -1.75F)
        );

        body.m_171599_(
                "tail",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 12)
                        .m_171488_(-2.25F, -0.125F, 0.0F, 4.5F, 0.25F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.375F, 2.25F)
        );

        // The wings are built as a pair with opposite signs: the right cubes reach toward negative
        // x and the left toward positive x, from offsets of -0.5 and 0.5.
        PartDefinition wingArmRight = body.m_171599_(
                "wingArmRight",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 17)
                        .m_171488_(-3.0F, -0.125F, -1.25F, 3.5F, 0.25F, 2.75F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.5F, -0.375F, -0.5F)
        );
        wingArmRight.m_171599_(
                "wingHandRight",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-4.75F, -0.125F, -1.25F, 5.0F, 0.25F, 5.25F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(-3.0F, 0.0F, 0.0F)
        );

        PartDefinition wingArmLeft = body.m_171599_(
                "wingArmLeft",
                CubeListBuilder.m_171558_()
                        .m_171514_(13, 17)
                        .m_171488_(-0.5F, -0.125F, -1.25F, 3.5F, 0.25F, 2.75F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.5F, -0.375F, -0.5F)
        );
        wingArmLeft.m_171599_(
                "wingHandLeft",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 6)
                        .m_171488_(-0.25F, -0.125F, -1.25F, 5.0F, 0.25F, 5.25F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(3.0F, 0.0F, 0.0F)
        );

        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float diveAmount = Mth.m_14036_(this.dive, 0.0F, 1.0F);
        float crumbleAmount = Mth.m_14036_(this.crumble, 0.0F, 1.0F);
        // Flapping fades out as dive rises, while glideAmount ignores dive. With flap 1 and dive
        // 0.5, flapAmount is 0.5 and glideAmount is 0.
        float flapAmount = Mth.m_14036_(this.flap, 0.0F, 1.0F) * (1.0F - diveAmount);
        float glideAmount = 1.0F - Mth.m_14036_(this.flap, 0.0F, 1.0F);
        float flapPhase = ageInTicks * 0.9F;
        float flap = Mth.m_14031_(flapPhase);
        // Subtracting 0.9 equals the phase of one tick earlier, since the phase is ageInTicks
        // times 0.9. The head, tail and wing hands therefore trail the body and arms by one tick.
        float flapSecondary = Mth.m_14031_(flapPhase - 0.9F);
        float intact = 1.0F - crumbleAmount;
        // The body is switched off only once crumble reaches 0.999, just before every scale below
        // reaches zero.
        this.body.f_104207_ = crumbleAmount < 0.999F;

        // Crumbling shrinks the parts and pushes them away from the body
        float bodyScale = 1.0F - crumbleAmount * crumbleAmount;
        // The body shrinks with the square of crumble while the other parts shrink linearly.
        // Crumble 0.5 gives bodyScale 0.75 but intact 0.5. It also gives paneImpact 2.5, which
        // moves the head offset from -1.75 to -4.25 and the tail offset from 2.25 to 4.75.
        float paneImpact = crumbleAmount * 5.0F;

        // Every body field is written outright rather than adjusted, so values do not build up
        // across frames. The constants repeat the pose from createBodyLayer.
        this.body.f_104200_ = 0.0F;
        this.body.f_104201_ = 18.0F + flap * flapAmount * 0.6F;
        this.body.f_104202_ = 0.0F;
        this.body.f_104203_ = diveAmount * 1.15F;
        this.body.f_104204_ = 0.0F;
        // This slow sway needs gliding and no dive: it is zero whenever flap is 1 or more, or dive
        // is 1 or more.
        this.body.f_104205_ = Mth.m_14031_(ageInTicks * 0.06F) * 0.12F * glideAmount * (1.0F - diveAmount);
        this.body.f_233553_ = bodyScale;
        this.body.f_233554_ = bodyScale;
        this.body.f_233555_ = bodyScale;

        this.head.f_104200_ = 0.0F;
        this.head.f_104201_ = -0.5F - paneImpact * 0.3F;
        this.head.f_104202_ = -1.75F - paneImpact;
        this.head.f_104203_ = -flapSecondary * flapAmount * 0.08F + crumbleAmount * 0.9F;
        this.head.f_104204_ = 0.0F;
        this.head.f_104205_ = 0.0F;
        this.head.f_233553_ = intact;
        this.head.f_233554_ = intact;
        this.head.f_233555_ = intact;

        this.tail.f_104200_ = 0.0F;
        this.tail.f_104201_ = -0.375F - paneImpact * 0.2F;
        this.tail.f_104202_ = 2.25F + paneImpact;
        this.tail.f_104203_ = flapSecondary * flapAmount * 0.12F - diveAmount * 0.15F - crumbleAmount * 0.8F;
        this.tail.f_104204_ = 0.0F;
        this.tail.f_104205_ = 0.0F;
        this.tail.f_233553_ = intact;
        this.tail.f_233554_ = intact;
        this.tail.f_233555_ = intact;

        // armAngle keeps a base of 0.14 even with no flapping or diving. The right arm takes it as
        // is and the left arm takes it negated.
        float armAngle = flap * flapAmount * 0.65F + 0.14F + diveAmount * 0.3F;
        float wristAngle = flapSecondary * flapAmount * 0.5F + diveAmount * 0.2F;

        this.wingArmRight.f_104200_ = -0.5F - paneImpact;
        this.wingArmRight.f_104201_ = -0.375F - paneImpact * 0.5F;
        this.wingArmRight.f_104202_ = -0.5F;
        this.wingArmRight.f_104203_ = crumbleAmount * 0.7F;
        this.wingArmRight.f_104204_ = diveAmount * 0.95F;
        this.wingArmRight.f_104205_ = armAngle + crumbleAmount * 0.6F;
        this.wingArmRight.f_233553_ = intact;
        this.wingArmRight.f_233554_ = intact;
        this.wingArmRight.f_233555_ = intact;

        this.wingArmLeft.f_104200_ = 0.5F + paneImpact;
        this.wingArmLeft.f_104201_ = -0.375F - paneImpact * 0.5F;
        this.wingArmLeft.f_104202_ = -0.5F;
        // The crumble terms do not mirror each other: the right arm uses 0.7 and 0.6 and the left
        // uses -0.5 and -0.8, so the two wings come apart unevenly.
        this.wingArmLeft.f_104203_ = -crumbleAmount * 0.5F;
        this.wingArmLeft.f_104204_ = -diveAmount * 0.95F;
        this.wingArmLeft.f_104205_ = -armAngle - crumbleAmount * 0.8F;
        this.wingArmLeft.f_233553_ = intact;
        this.wingArmLeft.f_233554_ = intact;
        this.wingArmLeft.f_233555_ = intact;

        // Only these two fields of each wing hand are written here. The hands' other values stay
        // as they were, and only dive and the lagging wave move them.
        this.wingHandRight.f_104204_ = diveAmount * 0.5F;
        this.wingHandRight.f_104205_ = wristAngle;
        this.wingHandLeft.f_104204_ = -diveAmount * 0.5F;
        this.wingHandLeft.f_104205_ = -wristAngle;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the body is handed the draw call. The head, tail and wings are reached because
        // createBodyLayer registered them beneath it.
        this.body.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
