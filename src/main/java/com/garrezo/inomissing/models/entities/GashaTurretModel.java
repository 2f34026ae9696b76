/*
 * Builds and animates an entity model of a turret: a body with three child legs and a head, whose
 * child holds two barrels. createBodyLayer defines the part tree and cube geometry once, and the
 * constructor pulls the turret, head, guns and legs back out of the baked root by the same names.
 * Each frame m_6973_ first writes head yaw, gun pitch and barrel position from the look angles and
 * the public recoil field. riseUp then adds offsets that fade out as the rise progress goes from 0
 * to 1. m_7695_ draws the turret part, which carries every other part as a descendant.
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

/**
 * Gasha Turret model: a body on three legs carrying a rotating head with twin guns.
 * While it has not risen yet, the parts unfold in staggered stages driven by ageInTicks.
 */
public class GashaTurretModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "gasha_turret"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/gasha_turret.png");

    /**
     * Degrees-to-radians factor (pi / 180), so a netHeadYaw of 90 becomes about 1.5708.
     */
    private static final float DEG = 0.017453292F;

    // Gun pitch limits (radians).
    private static final float PITCH_MIN = -0.6f;
    private static final float PITCH_MAX = 0.5f;

    // Recoil: barrels slide back this many pixels at full recoil.
    private static final float RECOIL = 1.5f;
    /**
     * Set from outside and clamped to 0..1 when used, so values beyond that range only give full
     * or no recoil.
     */
    public float recoil = 0f;

    /** Leg splay angle once fully risen. */
    private static final float LEG_SPLAY = 0.61086524F;
    /** Head pivot height (y=13 in the model). */
    private static final float HEAD_Y = 13f;

    /** Ticks for the whole turret to rise. */
    public static final float RISE_TICKS = 10f;

    /** When set, the model is drawn fully risen. */
    public boolean risen = false;

    private final ModelPart turret;
    private final ModelPart head;
    private final ModelPart guns;
    /**
     * Kept as an array so riseUp can give all three legs the same splay in one loop.
     */
    private final ModelPart[] legs;

    /**
     * The lookup names must match those used in createBodyLayer; guns is fetched from head, not
     * from turret, because it was built as the head's child.
     */
    public GashaTurretModel(ModelPart root) {
        this.turret = root.m_171324_("turret");
        this.head   = turret.m_171324_("head");
        this.guns   = head.m_171324_("guns");
        this.legs   = new ModelPart[] {
                turret.m_171324_("leg0"),
                turret.m_171324_("leg1"),
                turret.m_171324_("leg2")
        };
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        PartDefinition turret = root.m_171599_("turret",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 47).m_171488_(-2.5F, 12.5F, -1.5F, 5.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(23, 28).m_171488_(-1.5F, 12.5F, -2.5F, 3.0F, 4.0F, 5.0F, new CubeDeformation(0.02F))
                        .m_171514_(30, 39).m_171488_(-3.0F, 12.0F, -3.0F, 6.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(32, 47).m_171488_(-5.72F, 21.96F, 0.94F, 3.0F, 2.04F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The three legs differ only in the second angle (1.0472, 3.1416 and 5.236 radians, 60,
        // 180 and 300 degrees), spacing them 120 degrees apart around the body.
        turret.m_171599_("leg0", CubeListBuilder.m_171558_()
                        .m_171514_(24, 16).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 54).m_171488_(-1.5F, 9.5F, -1.5F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 14.5F, 0.0F, 0.6109F, 1.0472F, 0.0F));
        turret.m_171599_("leg1", CubeListBuilder.m_171558_()
                        .m_171514_(32, 16).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 59).m_171488_(-1.5F, 9.5F, -1.5F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 14.5F, 0.0F, 0.6109F, 3.1416F, 0.0F));
        turret.m_171599_("leg2", CubeListBuilder.m_171558_()
                        .m_171514_(15, 28).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 8.5F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(12, 59).m_171488_(-1.5F, 8.0F, -1.5F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 14.5F, 0.0F, 0.6109F, 5.236F, 0.0F));

        // The head pivot y of 13 equals HEAD_Y, which riseUp writes back every frame, so the two
        // values must change together.
        PartDefinition head = turret.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-5.0F, -5.0F, -5.0F, 10.0F, 6.0F, 10.0F, new CubeDeformation(0.0F))
                        .m_171514_(19, 54).m_171488_(-2.0F, -5.5F, 4.5F, 4.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 39).m_171488_(-4.0F, -9.0F, -3.5F, 8.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(44, 47).m_171488_(-4.5F, -10.0F, -4.0F, 9.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 54).m_171488_(-4.5F, -10.0F, 3.5F, 9.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(40, 16).m_171488_(-4.5F, -10.0F, -3.5F, 0.5F, 4.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 28).m_171488_(4.0F, -10.0F, -3.5F, 0.5F, 4.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(24, 59).m_171488_(-3.0F, -11.5F, -2.0F, 1.0F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(28, 59).m_171488_(-1.5F, -11.5F, 1.0F, 1.0F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(32, 59).m_171488_(0.0F, -11.5F, -2.5F, 1.0F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(36, 59).m_171488_(1.5F, -11.5F, -0.5F, 1.0F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(40, 59).m_171488_(2.0F, -11.5F, 1.5F, 1.0F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(44, 59).m_171488_(-3.0F, -11.5F, 1.5F, 1.0F, 2.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 13.0F, 0.0F));

        // The guns pivot z of -4 is the same base that m_6973_ writes before adding recoil, so
        // editing one without the other shifts the barrels.
        head.m_171599_("guns",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 0).m_171488_(-3.0F, -1.0F, -11.0F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 16).m_171488_(1.0F, -1.0F, -11.0F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
                        .m_171514_(31, 54).m_171488_(-3.5F, -1.5F, -12.0F, 3.0F, 3.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(40, 54).m_171488_(0.5F, -1.5F, -12.0F, 3.0F, 3.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(16, 47).m_171488_(-1.0F, -0.5F, -9.0F, 2.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -2.0F, -4.0F));

        // The 64 by 64 size must cover every texture offset given to the cubes above.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Head yaw and gun pitch from the look angles (degrees), the barrel recoil,
     * and the rise progress derived from ageInTicks unless already risen.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // These plain assignments reset the head and guns each frame, which is what keeps the +=
        // steps in riseUp from piling up across frames.
        this.head.f_104204_  = netHeadYaw * DEG;
        // Pitch example: a headPitch of 45 gives 0.785 radians, clamped to 0.5. With recoil 0.5
        // the next line sets z to -4 + 0.5 * 1.5 = -3.25.
        this.guns.f_104203_ = Mth.m_14036_(headPitch * DEG, PITCH_MIN, PITCH_MAX);
        // Recoil: the barrels slide back along +Z.
        this.guns.f_104202_ = -4f + Mth.m_14036_(this.recoil, 0f, 1f) * RECOIL;

        // Example: with risen false and ageInTicks 5, rise is 0.5; any age of 10 or more gives 1.
        float rise = this.risen
                ? 1f
                : Mth.m_14036_(ageInTicks / RISE_TICKS, 0f, 1f);
        // Must run after the assignments above, since it adds to the head yaw and gun z they just
        // set.
        riseUp(rise);
    }

    /**
     * Eased unfold: each part moves on its own overlapping window of the 0..1
     * progress: body rises, legs splay, head turns and settles, guns extend.
     */
    private void riseUp(float rise) {
        // Windows over rise: body 0 to 0.45, legs 0.40 to 0.70, head 0.55 to 0.85, guns 0.75 to
        // 1.0. They overlap, so the next stage starts before the last ends. At rise 0.5: turretT
        // 1, legT about 0.259, headT 0, gunsT 0.
        float turretT = smooth(rise / 0.45f);
        float legT    = smooth((rise - 0.40f)/0.30f);
        float headT  = smooth((rise - 0.55f)/0.30f);
        float gunsT = smooth((rise - 0.75f)/0.25f);

        // At rise 0 the whole turret, and with it every child, sits 24 units lower; at turretT 1
        // it returns to its built position.
        this.turret.f_104201_ = (1f - turretT) * 24f;
        // This overwrites the built leg tilt. LEG_SPLAY equals the 0.6109 in each leg pose, so
        // full progress restores that pose. At legT 0.259 the tilt is about 0.158.
        for (ModelPart leg : this.legs) leg.f_104203_ = LEG_SPLAY * legT;
        // Until headT reaches 1 the head is turned an extra quarter turn and sits up to 3 units
        // below HEAD_Y.
        this.head.f_104204_  += (1f - headT) * ((float) Math.PI / 2f);
        this.head.f_104201_ = HEAD_Y + (1f - headT) * 3f;
        // At gunsT 0 the barrels sit 8 units further along +Z, so with no recoil z is -4 + 8 = 4.
        this.guns.f_104202_     += (1f - gunsT) * 8f;
    }

    /**
     * Smoothstep on a clamped input: inputs outside the window give 0 or 1, and the slope is zero
     * at both ends. Example: 0.5 maps to 0.5, 0.25 to 0.15625.
     */
    private static float smooth(float x) {
        float t = Mth.m_14036_(x, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vertexConsumer, int packedLight,
                               int packedOverlay, float r, float g, float b, float a) {
        // Rendering the turret alone draws the legs, head and guns too, as they were all built
        // beneath it.
        this.turret.m_104306_(pose, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
    }
}
