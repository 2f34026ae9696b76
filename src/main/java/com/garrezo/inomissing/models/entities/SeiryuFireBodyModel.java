/*
 * Builds a fiery body segment with a cross of two body cubes, an empty spine part, and eight flat
 * tongue parts, all nested under body. Each frame, m_6973_ reads phase, which the caller sets, to
 * lift and resize the first three segments and to scale odd segments. It also shifts the spine's
 * timing by phase. It reads flicker, clamped to 0..1, to set how strongly each tongue moves
 * through animateFireTongue. m_7695_ then draws body and everything nested in it. The constructor
 * depends on createBodyLayer using the same part names.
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

public class SeiryuFireBodyModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "seiryu_fire_body"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/seiryu_fire.png");

    public static final float LENGTH = 16.0f;
    /**
     * This is the base factor for the tongues' second scale value. animateFireTongue swings it by
     * up to 20% around this base.
     */
    static final float TONGUE = 0.6f;
    private static final float ODD_SEGMENT = 1.02f;
    /**
     * NECK and LIFT are both indexed by segment 0 to 2. The bounds check uses only NECK.length, so
     * LIFT must be at least as long.
     */
    private static final float[] NECK = {0.7f, 0.82f, 0.93f};
    private static final float[] LIFT = {6.0f, 3.0f, 1.0f};
    public float phase;
    /**
     * This value is clamped into 0..1 before use. At 0 every tongue stays fixed at its base
     * values, and at 1 it moves at full strength.
     */
    public float flicker = 1.0f;

    private final ModelPart fireTongue0;
    private final ModelPart fireTongue1;
    private final ModelPart fireTongue2;
    private final ModelPart fireTongue3;
    private final ModelPart fireTongue4;
    private final ModelPart fireTongue5;
    private final ModelPart fireTongue6;
    private final ModelPart fireTongue7;
    private final ModelPart body;
    private final ModelPart spine;

    /**
     * Each name looked up here must exist under body in createBodyLayer, which defines "spine" and
     * fireTongue0 to fireTongue7.
     */
    public SeiryuFireBodyModel(ModelPart root) {
        this.body = root.m_171324_("body");
        this.spine = this.body.m_171324_("spine");
        this.fireTongue0 = this.body.m_171324_("fireTongue0");
        this.fireTongue1 = this.body.m_171324_("fireTongue1");
        this.fireTongue2 = this.body.m_171324_("fireTongue2");
        this.fireTongue3 = this.body.m_171324_("fireTongue3");
        this.fireTongue4 = this.body.m_171324_("fireTongue4");
        this.fireTongue5 = this.body.m_171324_("fireTongue5");
        this.fireTongue6 = this.body.m_171324_("fireTongue6");
        this.fireTongue7 = this.body.m_171324_("fireTongue7");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        PartDefinition bodyPart = root.m_171599_(
                "body",
                CubeListBuilder.m_171558_()
                        .m_171514_(345, 181)
                        .m_171488_(-14.0f, -10.0f, -15.5f, 28.0f, 19.5f, 31.0f, new CubeDeformation(0.0f))
                        .m_171514_(144, 63)
                        .m_171488_(-10.0f, -14.0f, -15.0f, 19.5f, 28.0f, 30.0f, new CubeDeformation(0.003f)),
                PartPose.m_171419_(0.0f, 24.0f, 0.0f)
        );
        // The spine has an empty cube list, so it adds no geometry, yet m_6973_ still writes its
        // values each frame.
        bodyPart.m_171599_("spine", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, -12.5f, 0.0f));

        // Six tongues fanned around the upper half of the body
        bodyPart.m_171599_(
                "fireTongue0",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 126)
                        .m_171488_(-0.5f, -23.0f, -1.0f, 1.0f, 23.5f, 31.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-10.0f, 1.5f, -8.0f, 0.3142f, 0.0f, 1.7453f)
        );
        bodyPart.m_171599_(
                "fireTongue1",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 126)
                        .m_171488_(-0.5f, -23.0f, -1.0f, 1.0f, 23.5f, 31.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-8.0f, -5.5f, -8.0f, 0.3142f, 0.0f, 0.9599f)
        );
        bodyPart.m_171599_(
                "fireTongue2",
                CubeListBuilder.m_171558_()
                        .m_171514_(128, 126)
                        .m_171488_(-0.5f, -23.0f, -1.0f, 1.0f, 23.5f, 31.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-3.5f, -9.5f, -8.0f, 0.3142f, 0.0f, 0.3491f)
        );
        bodyPart.m_171599_(
                "fireTongue3",
                CubeListBuilder.m_171558_()
                        .m_171514_(192, 126)
                        .m_171488_(-0.5f, -23.0f, -1.0f, 1.0f, 23.5f, 31.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(3.5f, -9.5f, -8.0f, 0.3142f, 0.0f, -0.3491f)
        );
        bodyPart.m_171599_(
                "fireTongue4",
                CubeListBuilder.m_171558_()
                        .m_171514_(256, 126)
                        .m_171488_(-0.5f, -23.0f, -1.0f, 1.0f, 23.5f, 31.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(8.0f, -5.5f, -8.0f, 0.3142f, 0.0f, -0.9599f)
        );
        bodyPart.m_171599_(
                "fireTongue5",
                CubeListBuilder.m_171558_()
                        .m_171514_(320, 126)
                        .m_171488_(-0.5f, -23.0f, -1.0f, 1.0f, 23.5f, 31.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(10.0f, 1.5f, -8.0f, 0.3142f, 0.0f, -1.7453f)
        );

        bodyPart.m_171599_(
                "fireTongue6",
                CubeListBuilder.m_171558_()
                        .m_171514_(342, 63)
                        .m_171488_(-0.5f, -25.0f, -1.0f, 1.0f, 25.5f, 31.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -10.0f, 0.0f, 0.3142f, 0.0f, 0.0f)
        );
        // The -3.1416 angle is a half turn, with a shorter cube than the others.
        bodyPart.m_171599_(
                "fireTongue7",
                CubeListBuilder.m_171558_()
                        .m_171514_(337, 236)
                        .m_171488_(-0.5f, -17.0f, -1.0f, 1.0f, 17.5f, 27.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 10.0f, -2.0f, 0.3142f, 0.0f, -3.1416f)
        );

        return LayerDefinition.m_171565_(mesh, 512, 512);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Segments are counted from phase in the same way as in the plain body model.
        int segment = (int) this.phase;
        // The first segments behind the head are lifted and narrowed into a neck
        boolean flareSegment = segment >= 0 && segment < NECK.length;
        this.body.f_104201_ = 24.0f - (flareSegment ? LIFT[segment] : 0.0f);

        // For phase 1.5, segment 1 is odd and lies in the neck, so the factor is 1.02 * 0.82 =
        // 0.8364 and y is 24 - 3 = 21. Segment 4 gives 1.0, segment 5 gives 1.02, and segment -1
        // gives 1.0, because -1 % 2 is -1 and not 1.
        this.body.f_233553_ = (segment % 2 == 1 ? ODD_SEGMENT : 1.0f) * (flareSegment ? NECK[segment] : 1.0f);
        this.body.f_233554_ = this.body.f_233553_;

        float time = ageInTicks * 0.1f + this.phase * 0.9f;
        this.spine.f_104205_ = Mth.m_14031_(time) * 0.18f;
        // The timing matches the plain body model, but the amplitudes are three times larger for
        // the first value and about 2.7 times larger for the second.
        this.spine.f_104203_ = Mth.m_14031_(time * 0.7f + 1.0f) * 0.08f;

        float flame = Mth.m_14036_(this.flicker, 0.0f, 1.0f);
        // Tongue 0 has all offsets at zero. Each later tongue adds 1.3, 2.1 and 0.7 to its three
        // offsets, so the tongues stay out of phase with one another.
        this.animateFireTongue(this.fireTongue0, ageInTicks, 0.0f, 0.0f, 0.0f, flame);
        this.animateFireTongue(this.fireTongue1, ageInTicks, 1.3f, 2.1f, 0.7f, flame);
        this.animateFireTongue(this.fireTongue2, ageInTicks, 2.6f, 4.2f, 1.4f, flame);
        this.animateFireTongue(this.fireTongue3, ageInTicks, 3.9f, 6.3f, 2.1f, flame);
        this.animateFireTongue(this.fireTongue4, ageInTicks, 5.2f, 8.4f, 2.8f, flame);
        this.animateFireTongue(this.fireTongue5, ageInTicks, 6.5f, 10.5f, 3.5f, flame);
        this.animateFireTongue(this.fireTongue6, ageInTicks, 7.8f, 12.6f, 4.2f, flame);
        this.animateFireTongue(this.fireTongue7, ageInTicks, 9.1f, 14.7f, 4.9f, flame);
    }

    /**
     * All three values come from the same ageInTicks clock at rates of 0.35, 0.6 and 0.5. This
     * keeps a tongue's bending, height and length from cycling together.
     */
    private void animateFireTongue(ModelPart tongue, float ageInTicks, float pitchOffset, float heightOffset, float lengthOffset, float flameStrength) {
        // The base of 0.31416 equals the built angle of 0.3142, so a flameStrength of 0 leaves the
        // tongue at its original pose. At full strength the angle swings by ±0.18.
        tongue.f_104203_ = 0.31416f + Mth.m_14031_(ageInTicks * 0.35f + pitchOffset) * 0.18f * flameStrength;
        // At flameStrength 1 this ranges over 0.6 * 0.8 = 0.48 to 0.6 * 1.2 = 0.72.
        tongue.f_233554_ = TONGUE * (1.0f + Mth.m_14031_(ageInTicks * 0.6f + heightOffset) * 0.2f * flameStrength);
        // At flameStrength 1 this ranges from 0.85 to 1.15.
        tongue.f_233555_ = 1.0f + Mth.m_14031_(ageInTicks * 0.5f + lengthOffset) * 0.15f * flameStrength;
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The spine and all eight tongues are nested under body, so they are drawn through this
        // one call.
        this.body.m_104306_(pose, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
