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
import net.minecraft.world.phys.Vec3;

/**
 * Client model for the Buki Cannon: a base, a turret on it and a barrel in the turret.
 * <p>
 * Over the first ticks of its age the cannon rises: the base lifts out of the ground,
 * the barrel extends, and then the turret and barrel start following the head yaw and
 * pitch. Once {@link #risen} is set the model stays in its fully risen pose.
 */
public class BukiCannonModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "buki_cannon"), "main");

    /** Buki Cannon texture sheet (128x64). */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/buki_cannon.png");

    /** The point the muzzle is rotated about, in blocks, relative to the mount (bottom-center). */
    public static final Vec3 PIVOT = new Vec3(0.0, 1.0, 0.0);
    /** The barrel tip (muzzle) at rest, in blocks, 8.5 px in front of the pivot. */
    public static final Vec3 MUZZLE = new Vec3(0.0, 1.0, 8.5 / 16.0);

    /** Degrees → radians. */
    private static final float DEG = (float) (Math.PI / 180.0);
    /** Barrel pitch limits, in radians. */
    private static final float PITCH_MIN = -0.5F;
    private static final float PITCH_MAX = 0.35F;
    /**
     * How far (model px) the barrel kicks back along its own length when it fires:
     * {@code -sin(pitch)*d} in y and {@code +cos(pitch)*d} in z.
     */
    private static final float RECOIL = 2F;
    /** The barrel pivot's height relative to the turret (model px). */
    private static final float BARREL_Y = -8F;

    /** How far (model px) the base sits below its rest position before it rises. */
    private static final float SINK = 20F;
    /** How far (model px) the barrel sits pulled back before it extends. */
    private static final float RETRACT = 0.75F;
    /** Rise progress at which the base is fully up. */
    private static final float UP_END = 0.6F;
    /** Rise progress at which the barrel starts extending. */
    private static final float OUT_START = 0.5F;
    /** Rise-progress span the barrel spends extending. */
    private static final float OUT_SPAN = 0.3F;

    /** Rise progress from which the turret and barrel start following the head. */
    private static final float AIM_START = 0.6F;

    /** Kick amount, 0 at rest → 1 at full recoil. */
    public float recoil = 0.0F;

    /** Ticks the rise takes. */
    public static final float RISE_TICKS = 10F;

    /** Once set, the model is drawn fully risen regardless of its age. */
    public boolean risen = false;

    private final ModelPart base;
    private final ModelPart turret;
    private final ModelPart barrel;

    public BukiCannonModel(ModelPart root) {
        // The lookup order follows the nesting in createBodyLayer: turret is a child of base,
        // barrel a child of turret.
        this.base = root.m_171324_("base");
        this.turret = this.base.m_171324_("turret");
        this.barrel = this.turret.m_171324_("barrel");
    }

    @Override
    public void m_6973_(T cannon, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Rise progress 0..1 over the first 10 ticks, held at 1 once risen.
        float t = this.risen ? 10F : ageInTicks;
        // The literal 10 here mirrors RISE_TICKS; changing one without the other desyncs the rise
        // length. At age 5, progress is 0.5.
        float risen = Mth.m_14036_(t / 10F, 0F, 1F);
        // The base lifts out of the ground first.
        float arc = smooth(risen / UP_END);
        // The barrel then extends out of the turret.
        float emerge = smooth((risen - OUT_START) / OUT_SPAN);
        // Finally the turret and barrel ease into following the view.
        float aim = smooth((risen - AIM_START) / (1F - AIM_START));
        // The clamp is applied before scaling by aim, so the barrel never pitches beyond the
        // limits, and with aim 0 it lies level whatever the head pitch.
        float pitch = Mth.m_14036_(headPitch * DEG, PITCH_MIN, PITCH_MAX) * aim;

        // Recoil plus the pull-back left while the barrel is still extending.
        float kick = Mth.m_14036_(this.recoil, 0F, 1F) * RECOIL + (1F - emerge) * RETRACT;
        // With arc computed over 0..0.6 of the rise, the base is 20 px low at age 0 and fully up
        // by tick 6.
        this.base.f_104201_ = (1F - arc) * SINK;
        // The yaw is scaled by aim, so the turret faces forward until progress 0.6 and fully
        // follows the head only at progress 1.
        this.turret.f_104204_ = netHeadYaw * DEG * aim; // face the view
        this.barrel.f_104203_ = pitch;
        // Moving the pivot along the pitched barrel axis: at pitch 0 the y offset stays at
        // BARREL_Y and the whole kick goes into z.
        this.barrel.f_104201_ = BARREL_Y - Mth.m_14031_(pitch) * kick; // kick back along the barrel…
        this.barrel.f_104202_ = Mth.m_14089_(pitch) * kick;             // …(+z is backwards)
    }

    /** Smoothstep on the input clamped to 0..1. */
    private static float smooth(float u) {
        // Clamping first means inputs below 0 give 0 and above 1 give 1, so the phase offsets in
        // the rise never extrapolate.
        float v = Mth.m_14036_(u, 0F, 1F);
        // The slope is zero at both ends, so each phase starts and stops without a jump;
        // smooth(0.5) is 0.5.
        return v * v * (3F - 2F * v);
    }

    /**
     * The muzzle position <b>relative to the mount</b> (the cannon's bottom-center),
     * in blocks with y up, for the given yaw and pitch in degrees. The pitch is clamped
     * like the barrel's, the muzzle is rotated about x by the pitch, then about y by the yaw.
     */
    public static Vec3 muzzle(float yawDegrees, float pitchDegrees) {
        // Uses the same clamp as the rendered barrel so the computed muzzle lines up with the
        // drawn one.
        float pitch = Mth.m_14036_(pitchDegrees * DEG, PITCH_MIN, PITCH_MAX);
        // The muzzle is rotated about the pivot, not the mount: the offset is taken relative to
        // PIVOT, rotated, then added back. Negative angles match the model's pitch and yaw
        // direction.
        Vec3 rel = MUZZLE.m_82546_(PIVOT)
                .m_82496_(-pitch)
                .m_82524_(-yawDegrees * DEG);
        // At yaw 0 and pitch 0 this returns MUZZLE, 8.5/16 block in front of the pivot.
        return PIVOT.m_82549_(rel);
    }

    /** Base, turret and barrel, each part a child of the one before. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        CubeDeformation none = new CubeDeformation(0.0F);
        PartDefinition base = root.m_171599_("base",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-7.0f, 22.0f, -7.0f, 14.0f, 2.0f, 14.0f, none)
                        .m_171514_(56, 0).m_171488_(-6.0f, 20.0f, -6.0f, 12.0f, 2.0f, 12.0f, none)
                        .m_171514_(48, 16).m_171488_(-5.0f, 16.0f, -5.0f, 10.0f, 4.0f, 10.0f, none),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Offset 16 puts the turret on top of the base's upper cube, which spans y 16..20.
        PartDefinition turret = base.m_171599_("turret",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 16).m_171488_(-6.0f, -2.0f, -6.0f, 12.0f, 2.0f, 12.0f, none)
                        .m_171514_(0, 30).m_171488_(4.0f, -5.0f, -4.5f, 2.0f, 3.0f, 9.0f, none)
                        .m_171514_(22, 30).m_171488_(-6.0f, -5.0f, -4.5f, 2.0f, 3.0f, 9.0f, none)
                        .m_171514_(44, 30).m_171488_(4.0f, -10.0f, -2.5f, 2.0f, 5.0f, 5.0f, none)
                        .m_171514_(58, 30).m_171488_(-6.0f, -10.0f, -2.5f, 2.0f, 5.0f, 5.0f, none)
                        .m_171514_(30, 42).m_171488_(6.0f, -9.5f, -1.5f, 1.0f, 3.0f, 3.0f, none)
                        .m_171514_(38, 42).m_171488_(-7.0f, -9.5f, -1.5f, 1.0f, 3.0f, 3.0f, none),
                PartPose.m_171419_(0.0F, 16.0F, 0.0F));
        // The barrel pivot is placed at BARREL_Y so the animation can reset its y to the same rest
        // value plus the kick.
        turret.m_171599_("barrel",
                CubeListBuilder.m_171558_()
                        .m_171514_(72, 30).m_171488_(-3.5f, -3.5f, -8.5f, 7.0f, 7.0f, 2.0f, none)
                        .m_171514_(88, 16).m_171488_(-2.5f, -2.5f, -7.0f, 5.0f, 5.0f, 7.0f, none)
                        .m_171514_(16, 42).m_171488_(-3.0f, -3.0f, -4.0f, 6.0f, 6.0f, 1.0f, none)
                        .m_171514_(90, 30).m_171488_(-3.5f, -3.5f, -1.0f, 7.0f, 7.0f, 2.0f, none)
                        .m_171514_(108, 30).m_171488_(-3.0f, -3.0f, 0.5f, 6.0f, 6.0f, 3.0f, none)
                        .m_171514_(0, 42).m_171488_(-3.5f, -3.5f, 3.0f, 7.0f, 7.0f, 1.0f, none)
                        .m_171514_(56, 42).m_171488_(-1.0f, -1.0f, 3.5f, 2.0f, 2.0f, 2.0f, none)
                        .m_171514_(46, 42).m_171488_(-1.5f, -1.5f, 5.0f, 3.0f, 3.0f, 2.0f, none),
                PartPose.m_171419_(0.0F, BARREL_Y, 0.0F));

        // The 128x64 size must match the texture sheet.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the base is rendered; the turret and barrel draw as its children and inherit its
        // offset.
        this.base.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
