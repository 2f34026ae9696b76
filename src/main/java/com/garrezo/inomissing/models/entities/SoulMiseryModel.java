/*
 * Defines the geometry and per-frame pose of a floating humanoid figure. createBodyLayer builds
 * the part tree on a 128×80 texture: a head carrying a mane, three hair pieces and six flare
 * strands, arms ending in hands, and legs ending in trails. The constructor passes the baked root
 * to HumanoidModel, and field initializers then fetch child parts by the names createBodyLayer
 * gave them. On each pose update m_6973_ lets the superclass pose run first, then overwrites it
 * from age, limb motion, f_102608_ and the public fade value.
 */
package com.garrezo.inomissing.models.entities;

import net.minecraft.client.model.HumanoidModel;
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
import net.minecraft.world.entity.LivingEntity;

/**
 * Humanoid model for the Soul Misery: a floating figure with long hair,
 * flaring hair strands, clawed hands and trailing legs, animated
 * procedurally in setupAnim.
 */
public class SoulMiseryModel<T extends LivingEntity> extends HumanoidModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "soul_misery"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/soul_misery.png");
    // Texture for the glow overlay pass.
    public static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/soul_misery_glow.png");
    public static final float SCALE = 2.5F;

    /**
     * 0 = plain floating pose, 1 = fully built-up pose. Clamped to [0, 1]
     * in setupAnim.
     */
    public float fade;

    // Child parts animated in setupAnim, looked up once per model.
    private final ModelPart hairBack = f_102808_.m_171324_("hairBack"), hairR = f_102808_.m_171324_("hairR"),
        hairL = f_102808_.m_171324_("hairL"), hairFlare0 = f_102808_.m_171324_("hairFlare0"),
        hairFlare1 = f_102808_.m_171324_("hairFlare1"), hairFlare2 = f_102808_.m_171324_("hairFlare2"),
        hairFlare3 = f_102808_.m_171324_("hairFlare3"), hairFlare4 = f_102808_.m_171324_("hairFlare4"),
        hairFlare5 = f_102808_.m_171324_("hairFlare5");
    /**
     * Like the hair lookups above, these initializers run right after super(root) returns, and
     * each name must match a child that createBodyLayer attaches, such as rHand under right_arm.
     */
    private final ModelPart rHand = f_102811_.m_171324_("rHand");
    private final ModelPart lHand = f_102812_.m_171324_("lHand");
    private final ModelPart rTrail = f_102813_.m_171324_("rTrail");
    private final ModelPart lTrail = f_102814_.m_171324_("lTrail");

    /**
     * The root must be baked from a layer shaped like createBodyLayer's, because the field
     * initializers look up its children by name.
     */
    public SoulMiseryModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh with no deformation and a zero y offset, then adds
        // parts under the standard humanoid names head, hat, body, right_arm, left_arm, right_leg
        // and left_leg.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(91, 24).m_171488_(-4.0F, -11.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 57).m_171488_(-2.5F, -3.5F, -3.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(94, 57).m_171488_(-0.5F, -7.5F, -5.5F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        head.m_171599_("mane", CubeListBuilder.m_171558_().m_171514_(0, 24).m_171488_(-6.0F, -4.5F, -5.0F, 12.0F, 6.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(46, 24).m_171488_(-7.5F, 1.0F, -1.0F, 15.0F, 8.0F, 7.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -11.0F, 0.0F));

        // Rotations are in radians. hairBack's 0.1396 x tilt, like the 0.2094 z tilts of hairR and
        // hairL, is the base that m_6973_ restores before adding sway, so changing only one of the
        // two makes the rest pose jump on the first frame.
        head.m_171599_("hairBack", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(-6.5F, 0.0F, -1.5F, 13.0F, 19.5F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -7.0F, 4.5F, 0.1396F, 0.0F, 0.0F));

        head.m_171599_("hairR", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.5F, 0.0F, -3.0F, 5.0F, 17.5F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.0F, -8.0F, 0.5F, 0.0F, 0.0F, 0.2094F));

        // Mirror of hairR: the pivot is at x 6 instead of -6, the z tilt is reversed, and the cube
        // spans x -1.5 to 3.5 rather than -3.5 to 1.5.
        head.m_171599_("hairL", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.5F, 0.0F, -3.0F, 5.0F, 17.5F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.0F, -8.0F, 0.5F, 0.0F, 0.0F, -0.2094F));

        // The six flares share one cube and x tilt and fan out by z rotation in mirrored pairs: 0
        // and 5 at ∓2.1817, 1 and 4 at ∓1.4835, 2 and 3 at ∓0.9076. m_6973_ sways them around
        // these same bases.
        head.m_171599_("hairFlare0", CubeListBuilder.m_171558_().m_171514_(0, 41).m_171488_(-2.5F, -11.0F, -1.75F, 5.0F, 12.0F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.9149F, -4.0585F, 1.5F, -0.2618F, 0.0F, -2.1817F));
        head.m_171599_("hairFlare1", CubeListBuilder.m_171558_().m_171514_(0, 41).m_171488_(-2.5F, -11.0F, -1.75F, 5.0F, 12.0F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.9772F, -8.0229F, 1.5F, -0.2618F, 0.0F, -1.4835F));
        head.m_171599_("hairFlare2", CubeListBuilder.m_171558_().m_171514_(0, 41).m_171488_(-2.5F, -11.0F, -1.75F, 5.0F, 12.0F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.2426F, -11.7426F, 1.5F, -0.2618F, 0.0F, -0.9076F));
        head.m_171599_("hairFlare3", CubeListBuilder.m_171558_().m_171514_(0, 41).m_171488_(-2.5F, -11.0F, -1.75F, 5.0F, 12.0F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.2426F, -11.7426F, 1.5F, -0.2618F, 0.0F, 0.9076F));
        head.m_171599_("hairFlare4", CubeListBuilder.m_171558_().m_171514_(0, 41).m_171488_(-2.5F, -11.0F, -1.75F, 5.0F, 12.0F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.9772F, -8.0229F, 1.5F, -0.2618F, 0.0F, 1.4835F));
        head.m_171599_("hairFlare5", CubeListBuilder.m_171558_().m_171514_(0, 41).m_171488_(-2.5F, -11.0F, -1.75F, 5.0F, 12.0F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.9149F, -4.0585F, 1.5F, -0.2618F, 0.0F, 2.1817F));

        // hat gets an empty cube list, so it adds no geometry.
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(23, 41).m_171488_(-5.5F, 0.0F, -2.5F, 11.0F, 6.5F, 5.0F, new CubeDeformation(0.0F))
            .m_171514_(85, 41).m_171488_(-3.0F, 6.0F, -1.5F, 6.0F, 6.5F, 3.0F, new CubeDeformation(0.0F))
            .m_171514_(72, 57).m_171488_(-4.5F, 2.5F, -4.0F, 9.0F, 3.5F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The arm cube spans y -2 to 12, so rHand's pivot at y 12 hangs from its lower end with a
        // 0.4363 x tilt. The hand holds a palm, three fingers and a side piece.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-2.5F, -2.0F, -1.75F, 4.0F, 14.0F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F)).m_171599_("rHand", CubeListBuilder.m_171558_()
                .m_171514_(32, 57).m_171488_(-3.5F, -1.0F, -1.5F, 7.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 41).m_171488_(-3.25F, 3.5F, -1.0F, 1.5F, 11.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(17, 41).m_171488_(-0.75F, 3.5F, -1.0F, 1.5F, 11.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(17, 41).m_171488_(1.75F, 3.5F, -1.0F, 1.5F, 11.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(20, 57).m_171488_(2.5F, 0.0F, 1.0F, 1.5F, 7.0F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.5F, 12.0F, 0.0F, 0.4363F, 0.0F, 0.0F));

        // Mirror of right_arm: the fingers are listed in reverse x order, and the side piece sits
        // at x -4 instead of 2.5.
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(70, 0).m_171488_(-1.5F, -2.0F, -1.75F, 4.0F, 14.0F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F)).m_171599_("lHand", CubeListBuilder.m_171558_()
                .m_171514_(52, 57).m_171488_(-3.5F, -1.0F, -1.5F, 7.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 41).m_171488_(1.75F, 3.5F, -1.0F, 1.5F, 11.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(17, 41).m_171488_(-0.75F, 3.5F, -1.0F, 1.5F, 11.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(17, 41).m_171488_(-3.25F, 3.5F, -1.0F, 1.5F, 11.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(26, 57).m_171488_(-4.0F, 0.0F, 1.0F, 1.5F, 7.0F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, 12.0F, 0.0F, 0.4363F, 0.0F, 0.0F));

        // Each trail pivots at y 6 inside its 7-tall leg cube and starts tilted 0.1745 in x.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(55, 41).m_171488_(-1.6F, 0.0F, -1.75F, 4.0F, 7.0F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F))
                .m_171599_("rTrail", CubeListBuilder.m_171558_().m_171514_(103, 41).m_171488_(-1.0F, 0.0F, -1.25F, 2.0F, 7.5F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.65F, 6.0F, 0.25F, 0.1745F, 0.0F, 0.0F));

        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(70, 41).m_171488_(-2.4F, 0.0F, -1.75F, 4.0F, 7.0F, 3.5F, new CubeDeformation(0.03F, 0.03F, 0.03F)),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F))
                .m_171599_("lTrail", CubeListBuilder.m_171558_().m_171514_(112, 41).m_171488_(-1.0F, 0.0F, -1.25F, 2.0F, 7.5F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.65F, 6.0F, 0.25F, 0.1745F, 0.0F, 0.0F));

        // 128×80 must match the pixel size of the texture images for the UV offsets above to land
        // correctly.
        return LayerDefinition.m_171565_(meshdefinition, 128, 80);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The superclass pose runs first. Each assignment below replaces what it set for that
        // field, so fields not touched here keep the superclass values.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        float PI = (float) Math.PI;
        // fade is public and written from outside this class, so it is clamped here. A build of 0
        // keeps the plain pose, and 1 applies the full arm lift, spread and growth.
        float build = Mth.m_14036_(fade, 0F, 1F);
        // swing rises and falls as f_102608_ goes from 0 to 1: 0.25 gives about 0.71, 0.5 gives 1,
        // and 1 gives 0, so the right arm is back at rest at both ends.
        float swing = Mth.m_14031_(Mth.m_14036_(f_102608_, 0F, 1F) * PI);

        // idle bobs between -1.5 and 1.5 over about 105 ticks (2π/0.06). Subtracting it from every
        // y moves the figure as one, while the constants 2 and 12 restore the arm and leg pivot
        // heights set in createBodyLayer.
        float idle = Mth.m_14031_(ageInTicks * 0.06F) * 1.5F;
        f_102808_.f_104201_ = -idle;
        f_102810_.f_104201_ = -idle;
        f_102811_.f_104201_ = 2.0F - idle;
        f_102812_.f_104201_ = 2.0F - idle;
        f_102813_.f_104201_ = 12.0F - idle;
        f_102814_.f_104201_ = 12.0F - idle;

        float hang = Mth.m_14031_(ageInTicks * 0.09F) * 0.08F;
        float armLift = build * 0.9F;
        // Example: at build 1, swing 1 and hang 0 the right arm reaches -1.45 - 1.2 - 0.9 = -3.55,
        // while the left arm, which ignores swing, stays at -2.35.
        f_102811_.f_104203_ = -1.45F + hang - 1.2F * swing - armLift;
        f_102812_.f_104203_ = -1.45F - hang - armLift;
        f_102811_.f_104204_ = 0F;
        f_102812_.f_104204_ = 0F;
        // The z spread grows from 0.6 to 1.1 with build, and only the right side adds swing.
        f_102811_.f_104205_ = 0.6F + build * 0.5F + swing * 0.3F;
        f_102812_.f_104205_ = -0.6F - build * 0.5F;

        // 0.43633 restores the hand tilt from createBodyLayer; swing bends the right hand up to
        // 0.5 further.
        rHand.f_104203_ = 0.43633F + swing * 0.5F;
        lHand.f_104203_ = 0.43633F;

        // trail mixes a slow ±0.12 drift with a walk term scaled by limbSwingAmount, so it depends
        // on time alone while the entity stands still. The left leg takes -0.6 of it, so the two
        // legs move unevenly.
        float trail = Mth.m_14031_(ageInTicks * 0.08F) * 0.12F + Mth.m_14031_(limbSwing * 0.6662F) * limbSwingAmount * 0.2F;
        f_102813_.f_104203_ = 0.1F + trail;
        f_102814_.f_104203_ = 0.1F - trail * 0.6F;
        // y and z are zeroed so that no superclass leg rotation on those axes remains.
        f_102813_.f_104204_ = 0F;
        f_102814_.f_104204_ = 0F;
        f_102813_.f_104205_ = 0F;
        f_102814_.f_104205_ = 0F;
        // These grow from 1.0 at build 0 to 1.6 at build 1, while the two f_102810_ fields shrink
        // from 1.0 to 0.7.
        rTrail.f_233554_ = 1.0F + build * 0.6F;
        lTrail.f_233554_ = 1.0F + build * 0.6F;
        f_102810_.f_233553_ = 1.0F - build * 0.3F;
        f_102810_.f_233555_ = 1.0F - build * 0.3F;

        // Each hair piece keeps its createBodyLayer tilt plus a ±0.06 sway. Phases 0, 1.1 and 2.2
        // put the three out of step, and build turns hairR and hairL in opposite directions by
        // 0.5.
        hairBack.f_104203_ = 0.13963F + Mth.m_14031_(ageInTicks * 0.12F + 0F) * 0.06F + build * 0.6F;
        hairR.f_104205_ = 0.20944F + Mth.m_14031_(ageInTicks * 0.12F + 1.1F) * 0.06F + build * 0.5F;
        hairL.f_104205_ = -0.20944F + Mth.m_14031_(ageInTicks * 0.12F + 2.2F) * 0.06F - build * 0.5F;

        // Flare phases continue the 1.1 step around the circle: 3.3, 4.4 and 5.5, then 6.6 - 2π ≈
        // 0.32, 1.42 and 2.52. The 0.35-rate f_233554_ terms step by 1.3 in the same way (6.5 - 2π
        // ≈ 0.22).
        hairFlare0.f_104205_ = -2.18166F + Mth.m_14031_(ageInTicks * 0.12F + 3.3F) * 0.06F;
        // f_233554_ here ranges from 0.88 to 1.12 at build 0 and from 1.48 to 1.72 at build 1.
        hairFlare0.f_233554_ = 1.0F + build * 0.6F + Mth.m_14031_(ageInTicks * 0.35F + 3.9F) * 0.12F;
        hairFlare1.f_104205_ = -1.48353F + Mth.m_14031_(ageInTicks * 0.12F + 4.4F) * 0.06F;
        hairFlare1.f_233554_ = 1.0F + build * 0.6F + Mth.m_14031_(ageInTicks * 0.35F + 5.2F) * 0.12F;
        hairFlare2.f_104205_ = -0.90757F + Mth.m_14031_(ageInTicks * 0.12F + 5.5F) * 0.06F;
        hairFlare2.f_233554_ = 1.0F + build * 0.6F + Mth.m_14031_(ageInTicks * 0.35F + 0.22F) * 0.12F;
        hairFlare3.f_104205_ = 0.90757F + Mth.m_14031_(ageInTicks * 0.12F + 0.32F) * 0.06F;
        hairFlare3.f_233554_ = 1.0F + build * 0.6F + Mth.m_14031_(ageInTicks * 0.35F + 1.52F) * 0.12F;
        hairFlare4.f_104205_ = 1.48353F + Mth.m_14031_(ageInTicks * 0.12F + 1.42F) * 0.06F;
        hairFlare4.f_233554_ = 1.0F + build * 0.6F + Mth.m_14031_(ageInTicks * 0.35F + 2.82F) * 0.12F;
        hairFlare5.f_104205_ = 2.18166F + Mth.m_14031_(ageInTicks * 0.12F + 2.52F) * 0.06F;
        hairFlare5.f_233554_ = 1.0F + build * 0.6F + Mth.m_14031_(ageInTicks * 0.35F + 4.12F) * 0.12F;
    }
}
