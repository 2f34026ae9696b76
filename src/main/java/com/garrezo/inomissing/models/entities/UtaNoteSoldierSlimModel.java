/*
 * Defines a slim humanoid mob model that carries a lance on the right arm, a shield on the left, a
 * flag on a stem atop the head and a scarf on the chest, and animates them on top of the standard
 * humanoid pose. createBodyLayer starts from the default humanoid mesh, replaces all seven
 * standard parts with custom cubes on a 128 by 64 texture, and attaches the props as children so
 * they follow their limbs. Each frame the superclass animation runs first. The override then
 * blends the arms between walking, guard and strike poses using the public charge value and the
 * attack swing progress, and adds idle motion to the scarf and flag.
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
import net.minecraft.world.entity.Mob;

public class UtaNoteSoldierSlimModel<T extends Mob> extends HumanoidModel<T> {
    /**
     * Key under which this model's layer definition is registered and looked up; the "main" layer
     * holds the geometry built by createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "uta_note_soldier_slim"), "main");

    /**
     * Rotation targets are in radians. HOLD_ARM and SHIELD_ARM are the resting pitches, and
     * COUCH_ARM and GUARD_ARM are the pitches reached at full lance or guard blend.
     */
    private static final float HOLD_ARM = -0.8F;
    private static final float SHIELD_ARM = -0.12F;
    private static final float ARM_SWING = 0.35F;
    private static final float COUCH_ARM = -0.08F;
    /**
     * Model units the lance slides along its local z axis at the peak of a strike.
     */
    private static final float LANCE_PUSH = 3.0F;
    private static final float COUCH_OUT = 0.12F;
    private static final float GUARD_ARM = -0.95F;
    private static final float GUARD_YAW = 0.52360F;
    private static final float SCARF_WALK = 0.30F;
    private static final float FLAG_WAVE = 0.18F;

    /**
     * Guard amount written from outside. It is clamped to 0..1 before use, so values outside that
     * range give a full or zero guard.
     */
    public float charge;

    /**
     * The prop parts are looked up by the child names declared in createBodyLayer, so renaming one
     * there without updating it here fails when the model is constructed.
     */
    private final ModelPart hStem = f_102808_.m_171324_("hStem");
    private final ModelPart hFlag = hStem.m_171324_("hFlag");
    private final ModelPart bScarf = f_102810_.m_171324_("bScarf");
    private final ModelPart rLance = f_102811_.m_171324_("rLance");
    private final ModelPart lShield = f_102812_.m_171324_("lShield");

    public UtaNoteSoldierSlimModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        // Re-adding "head" with the same name replaces the default head, and the chained calls
        // nest hStem under head and hFlag under hStem, so the flag inherits both transforms.
        root.m_171599_("head", CubeListBuilder.m_171558_()
            .m_171514_(63, 0).m_171488_(-3.5F, -7.5F, -3.0F, 7.0F, 7.0F, 6.0F, new CubeDeformation(0.0F))
            .m_171514_(60, 21).m_171488_(-4.0F, -6.5F, -2.5F, 8.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
            .m_171514_(89, 0).m_171488_(-2.5F, -8.0F, -2.25F, 5.0F, 8.0F, 4.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F))
            .m_171599_("hStem", CubeListBuilder.m_171558_()
                .m_171514_(32, 21).m_171488_(-0.75F, -10.0F, -0.75F, 1.5F, 10.0F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -7.5F, 1.0F))
            .m_171599_("hFlag", CubeListBuilder.m_171558_()
                .m_171514_(50, 42).m_171488_(-0.5F, 0.0F, 0.75F, 1.0F, 2.0F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(57, 42).m_171488_(-0.5F, 2.0F, 2.0F, 1.0F, 2.0F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(85, 42).m_171488_(-0.5F, 4.0F, 3.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(121, 42).m_171488_(-0.5F, 6.0F, 3.5F, 1.0F, 1.5F, 1.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -9.5F, 0.0F));
        // Giving "hat" no cubes keeps the part the humanoid base expects while drawing no overlay.
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_()
            .m_171514_(77, 42).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 1.5F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(38, 21).m_171488_(-3.5F, 0.0F, -2.0F, 7.0F, 6.5F, 4.0F, new CubeDeformation(0.0F))
            .m_171514_(23, 34).m_171488_(-2.75F, 6.0F, -1.6F, 5.5F, 4.0F, 3.2F, new CubeDeformation(0.0F))
            .m_171514_(41, 34).m_171488_(-3.25F, 9.5F, -1.85F, 6.5F, 2.5F, 3.7F, new CubeDeformation(0.0F))
            .m_171514_(0, 34).m_171488_(-3.25F, -1.5F, -2.5F, 6.5F, 2.5F, 5.0F, new CubeDeformation(0.0F))
            .m_171514_(91, 42).m_171488_(-2.5F, 0.5F, -2.75F, 5.0F, 1.5F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F))
            .m_171599_("bScarf", CubeListBuilder.m_171558_()
                .m_171514_(70, 42).m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 4.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.75F, 1.0F, -2.6F, -0.0698F, 0.0F, 0.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_()
            .m_171514_(12, 21).m_171488_(-1.25F, -2.0F, -1.25F, 2.5F, 9.0F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(22, 42).m_171488_(-1.75F, 6.0F, -1.75F, 3.5F, 1.5F, 3.5F, new CubeDeformation(0.0F))
            .m_171514_(108, 34).m_171488_(-1.5F, 6.5F, -1.5F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(-5.0F, 2.0F, 0.0F))
            .m_171599_("rLance", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-0.5F, -14.0F, -0.5F, 1.0F, 20.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(86, 21).m_171488_(-2.75F, -17.0F, -2.75F, 5.5F, 3.0F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(62, 34).m_171488_(-2.0F, -20.0F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(12, 42).m_171488_(-1.25F, -23.0F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(64, 42).m_171488_(-0.75F, -26.5F, -0.75F, 1.5F, 3.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 42).m_171488_(-0.25F, -31.0F, -0.25F, 0.5F, 4.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 8.5F, 0.0F, 1.57080F, 0.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_()
            .m_171514_(22, 21).m_171488_(-1.25F, -2.0F, -1.25F, 2.5F, 9.0F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(36, 42).m_171488_(-1.75F, 6.0F, -1.75F, 3.5F, 1.5F, 3.5F, new CubeDeformation(0.0F))
            .m_171514_(0, 42).m_171488_(-1.5F, 6.5F, -1.5F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(5.0F, 2.0F, 0.0F))
            .m_171599_("lShield", CubeListBuilder.m_171558_()
                .m_171514_(4, 0).m_171488_(0.0F, -4.5F, -4.5F, 2.0F, 9.0F, 9.0F, new CubeDeformation(0.0F))
                .m_171514_(26, 0).m_171488_(0.25F, -2.5F, -5.5F, 1.5F, 5.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(51, 0).m_171488_(0.5F, -5.5F, -2.5F, 1.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.85F, 4.75F, 0.0F, 0.0F, 0.6981F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
            .m_171514_(108, 0).m_171488_(-1.5F, 0.0F, -1.5F, 3.0F, 9.5F, 3.0F, new CubeDeformation(0.0F))
            .m_171514_(78, 34).m_171488_(-1.75F, 9.0F, -2.0F, 3.5F, 3.0F, 3.75F, new CubeDeformation(0.0F))
            .m_171514_(103, 42).m_171488_(-1.5F, 10.0F, -3.0F, 3.0F, 1.5F, 1.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
            .m_171514_(0, 21).m_171488_(-1.5F, 0.0F, -1.5F, 3.0F, 9.5F, 3.0F, new CubeDeformation(0.0F))
            .m_171514_(93, 34).m_171488_(-1.75F, 9.0F, -2.0F, 3.5F, 3.0F, 3.75F, new CubeDeformation(0.0F))
            .m_171514_(112, 42).m_171488_(-1.5F, 10.0F, -3.0F, 3.0F, 1.5F, 1.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // The texture size must match the UV offsets used above, all of which fit within 128 by
        // 64.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The superclass pose is computed first, because the yaw and roll blends below start from
        // the values it leaves.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        float PI = (float) Math.PI;
        float walk = Mth.m_14036_(limbSwingAmount, 0.0F, 1.0F);
        float guard = Mth.m_14036_(charge, 0.0F, 1.0F);
        // A sine over attack progress 0..1 rises to 1 at the midpoint of a swing and falls back to
        // 0. For example, progress 0.5 gives strike 1, and the lance is pushed 3 units.
        float strike = Mth.m_14031_(Mth.m_14036_(f_102608_, 0.0F, 1.0F) * PI);
        // The arm is fully couched while guarding or mid-strike. Guard 0.3 plus strike 0.9 clamps
        // to 1.
        float lance = Mth.m_14036_(guard + strike, 0.0F, 1.0F);

        // Offsetting the cosine by PI makes the right arm swing opposite to the left arm below.
        float rightBase = HOLD_ARM + Mth.m_14089_(limbSwing * 0.6662F + PI) * limbSwingAmount * ARM_SWING;
        // This linear blend from the walking pitch toward COUCH_ARM gives, for rightBase -0.8 and
        // lance 0.5, -0.8 + 0.72 * 0.5 = -0.44.
        f_102811_.f_104203_ = rightBase + (COUCH_ARM - rightBase) * lance;
        // The superclass yaw fades to zero as the lance couches, while roll fades toward
        // COUCH_OUT.
        f_102811_.f_104204_ = f_102811_.f_104204_ * (1.0F - lance);
        f_102811_.f_104205_ = f_102811_.f_104205_ * (1.0F - lance) + COUCH_OUT * lance;
        // The lance moves only with strike, not guard, so holding a guard keeps the tip still.
        rLance.f_104202_ = -LANCE_PUSH * strike;

        float leftBase = SHIELD_ARM + Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount * ARM_SWING;
        // With full guard the left arm reaches -0.95 pitch and 0.5236 rad yaw, raising the shield
        // across the front. With guard 0 it keeps the walking swing and the superclass yaw.
        f_102812_.f_104203_ = leftBase + (GUARD_ARM - leftBase) * guard;
        f_102812_.f_104204_ = f_102812_.f_104204_ + (GUARD_YAW - f_102812_.f_104204_) * guard;

        // The breeze period is about 52 ticks (2π / 0.12).
        float breeze = Mth.m_14031_(ageInTicks * 0.12F);
        // Walking tilts the scarf up to 0.30 rad further, so at full stride with no breeze the
        // pitch is -0.37.
        bScarf.f_104203_ = -0.07F - walk * SCARF_WALK + breeze * 0.05F;
        // The flag waves ±0.18 rad of yaw on a period of about 42 ticks, independent of movement.
        hFlag.f_104204_ = Mth.m_14031_(ageInTicks * 0.15F) * FLAG_WAVE;
    }
}
