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

/** Barrel turret: a base that rises out of the ground, a turret that yaws
 * toward its target and a barrel that pitches, extends on the intro and
 * recoils when firing.
 */
public class TsutsuBarrelModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
        new ModelLayerLocation(new ResourceLocation("inomissing", "tsutsu_barrel"), "main");
    public static final ResourceLocation TEXTURE =
        new ResourceLocation("inomissing", "textures/models/entities/tsutsu_barrel.png");

    /** Point the barrel pitches about, used by {@link #muzzle}. */
    public static final Vec3 PIVOT = new Vec3(0.0, 1.0, 0.0);

    /** Muzzle position at zero yaw and pitch. */
    public static final Vec3 MUZZLE = new Vec3(0.0, 1.0, 0.59375);

    /** Degrees to radians. */
    private static final float DEG = 0.017453292F;

    /** Barrel pitch limits in radians. */
    private static final float PITCH_MIN = -0.7f;
    /**
     * These limits are shared by the model and muzzle, so both must change together.
     */
    private static final float PITCH_MAX = 0.6f;

    /** Barrel travel along its axis at full recoil. */
    private static final float RECOIL = 2.0f;

    /** Rest Y offset of the barrel inside the turret. */
    private static final float BARREL_Y = -9.0f;

    /** Y offset of the base while fully sunk. */
    private static final float SINK = 19.5f;

    /** Extra barrel travel while it is still retracted during the intro. */
    private static final float RETRACT = 1.75f;

    /** Turret yaw while sunk, before aiming takes over. */
    private static final float SUNK_YAW = 0.7854F;

    /** Intro timing as fractions of the rise progress. */
    private static final float UP_END = 0.60f;       // base fully risen by here
    /**
     * The barrel starts extending at 0.5, before the base finishes rising at 0.6, so the two steps
     * overlap.
     */
    private static final float OUT_START = 0.50f;    // barrel starts extending
    private static final float OUT_SPAN = 0.30f;     // duration of the extension
    private static final float AIM_START = 0.60f;    // turret and barrel start aiming

    /** Recoil amount, 0 = at rest, 1 = full kick. */
    public float recoil = 0f;

    /** Length of the intro animation in ticks. */
    public static final float RISE_TICKS = 10f;

    /** When true the intro is skipped and the turret is shown fully risen. */
    public boolean risen = false;

    private final ModelPart base;
    private final ModelPart turret;
    private final ModelPart barrel;

    /**
     * The lookup names must match those in createBodyLayer: turret is a child of base and barrel a
     * child of turret.
     */
    public TsutsuBarrelModel(ModelPart root) {
        this.base = root.m_171324_("base");
        this.turret = this.base.m_171324_("turret");
        this.barrel = this.turret.m_171324_("barrel");
    }

    /**
     * Turret and barrel are children, so they inherit the base's sinking and the turret's yaw.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Grundplatte
        PartDefinition base = partdefinition.m_171599_("base", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6.5F, 20.0F, -6.0F, 13.0F, 4.0F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 0).m_171488_(-5.0F, 17.0F, -6.5F, 12.0F, 4.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 28).m_171488_(-7.0F, 18.0F, 2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(20, 28).m_171488_(2.0F, 19.5F, -7.5F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Drehbare Turret
        PartDefinition turret = base.m_171599_("turret", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-5.0F, -2.0F, -5.0F, 10.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
                .m_171514_(64, 16).m_171488_(3.75F, -6.0F, -4.0F, 2.0F, 4.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(84, 16).m_171488_(-5.75F, -6.0F, -4.0F, 2.0F, 4.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(36, 28).m_171488_(3.75F, -11.0F, -2.0F, 2.0F, 5.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 28).m_171488_(-5.75F, -11.0F, -2.0F, 2.0F, 5.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 37).m_171488_(5.75F, -10.5F, -1.5F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(8, 37).m_171488_(-6.75F, -10.5F, -1.5F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 17.0F, 0.0F));

        // Zylinder Barrel
        turret.m_171599_("barrel", CubeListBuilder.m_171558_().m_171514_(60, 28).m_171488_(-3.0F, -3.0F, -9.5F, 6.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 28).m_171488_(-2.5F, -2.5F, -9.0F, 5.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(40, 16).m_171488_(-2.0F, -2.0F, -7.5F, 4.0F, 4.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(116, 28).m_171488_(-2.5F, -2.5F, -4.5F, 5.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(88, 28).m_171488_(-3.0F, -3.0F, -1.0F, 6.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 16).m_171488_(-2.5F, -2.5F, -0.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(102, 28).m_171488_(-3.0F, -3.0F, 4.0F, 6.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(26, 37).m_171488_(-1.0F, -1.0F, 4.5F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(16, 37).m_171488_(-1.5F, -1.5F, 5.5F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -9.0F, 0.0F));
        // These texture dimensions must match the UV offsets used above and the TEXTURE image.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Intro progress 0..1, taken from the age unless already risen.
        float progress = Mth.m_14036_((risen ? RISE_TICKS : ageInTicks) / RISE_TICKS, 0F, 1F);

        // Each intro step ramps on its own slice of the progress.
        float rise = smooth(progress / UP_END);
        // Negative before OUT_START and above 1 after 0.8; smooth clamps both. At progress 0.5 the
        // barrel is still fully retracted, and it is fully out by 0.8.
        float barrelOut = smooth((progress - OUT_START) / OUT_SPAN);
        // Aiming starts only at 0.6, after the base has fully risen. At progress 0.8 this gives
        // smooth(0.5) = 0.5, halfway between sunk and aimed.
        float aim = smooth((progress - AIM_START) / (1f - AIM_START));
        // Head pitch arrives in degrees; radians here.
        float pitch = Mth.m_14036_(headPitch * DEG, PITCH_MIN, PITCH_MAX) * aim;
        // Recoil is clamped so an out-of-range value cannot push the barrel further than RECOIL.
        // With full recoil and the barrel out, travel is 2; while fully retracted it is 1.75 plus
        // any recoil.
        float travel = Mth.m_14036_(this.recoil, 0f, 1f) * RECOIL
            + (1f - barrelOut) * RETRACT;

        // Base rises out of the ground, turret blends from its sunk yaw to the aim yaw.
        this.base.f_104201_ = SINK * (1f - rise);
        // Blends linearly in radians from SUNK_YAW toward the aim yaw, so with aim 0 the net head
        // yaw has no effect.
        this.turret.f_104204_ = SUNK_YAW + (netHeadYaw * DEG - SUNK_YAW) * aim;
        // Barrel pitches, then travels back along its pitched axis (recoil and retraction).
        this.barrel.f_104203_ = pitch;
        // The offset is split by the pitch so the barrel slides along its own tilted axis instead
        // of straight back. At pitch 0 it moves only in Z and keeps Y at BARREL_Y.
        this.barrel.f_104201_ = BARREL_Y - Mth.m_14031_(pitch) * travel;
        this.barrel.f_104202_ = Mth.m_14089_(pitch) * travel;
    }

    /** Smoothstep of a 0..1 fraction. */
    private static float smooth(float t) {
        // Clamping here lets callers pass fractions outside 0..1, such as before a step starts or
        // after it ends.
        t = Mth.m_14036_(t, 0f, 1f);
        // At t = 0.5 this gives 0.5, and the slope is zero at 0 and 1, so each step starts and
        // stops without a jump.
        return t * t * (3f - 2f * t);
    }

    /**
     * Muzzle position for the given yaw and pitch in degrees: {@link #MUZZLE}
     * pitched about {@link #PIVOT} within the pitch limits, then yawed.
     */
    public static Vec3 muzzle(float yawDeg, float pitchDeg) {
        // The pitch uses the same clamp and limits as the rendered barrel, so the muzzle matches
        // what is drawn. The signs are negated relative to the model rotations.
        Vec3 tip = MUZZLE.m_82546_(PIVOT)
            .m_82496_(-Mth.m_14036_(pitchDeg * DEG, PITCH_MIN, PITCH_MAX))
            .m_82524_(-yawDeg * DEG);
        // The offset is taken relative to PIVOT and added back, so the rotation happens about
        // PIVOT rather than the origin.
        return PIVOT.m_82549_(tip);
    }

    @Override
    public void m_7695_(PoseStack ms, VertexConsumer vb, int light, int overlay, float r, float g, float b, float a) {
        // Only base is rendered, because turret and barrel are drawn through it as its children.
        this.base.m_104306_(ms, vb, light, overlay, r, g, b, a);
    }
}
