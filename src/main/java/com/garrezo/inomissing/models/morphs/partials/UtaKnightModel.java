/*
 * Builds and animates a humanoid morph model whose extra parts hang as named children of the head,
 * body and arm parts: helmet spikes, five cape strips, two armour variants per arm, a lance and a
 * shield. createBodyLayer defines the mesh on a 128 by 128 texture, and the constructor looks each
 * named child up so m_6973_ can pose it on every call. m_6973_ must run before m_7695_ for the
 * same entity. It stores renderedEntity, picks the armour variant, swings the lance and cape, and
 * scales parts in by don progress; m_7695_ then reads renderedEntity to coat the main-hand limb.
 * The HandGraft methods draw a limb of this model onto another hand or in first person, and set
 * the armour variant and lance pose themselves.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.abilities.utauta.KnightFormAbility;
import com.garrezo.inomissing.morphs.utauta.UtaKnightMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Uta's knight morph: a spiked helmet, five cape strips on the back, armoured arms (with a
 * slim-arm twin each), a lance in the right hand and a shield on the left arm. While the form
 * is being donned the parts pop in one group after another.
 */
public class UtaKnightModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "uta_knight"), "main");

    /* Cape strips: resting tilt, extra tilt while walking, ripple amplitude, and each strip's
       sideways fan about Z (left to right). */
    private static final float CAPE_REST = 0.12F;
    /**
     * With a = 1 in m_6973_, each strip tilts 0.12 + 0.55 = 0.67 radians about X, against 0.12
     * when standing still.
     */
    private static final float CAPE_WALK = 0.55F;
    /**
     * Amplitude in radians of the per-strip ripple, added on top of the rest and walk tilt;
     * neighbouring strips are offset in phase by 0.9.
     */
    private static final float CAPE_WAVE = 0.05F;
    /**
     * These match the Z rotations baked into the bCape poses in createBodyLayer (rounded there to
     * 0.9599 and 0.4887), so the rest fan is unchanged at a = 0. At full walk it widens by a
     * quarter, for example -0.95993 * 1.25 = -1.1999 for the leftmost strip.
     */
    private static final float[] CAPE_FAN = {-0.95993F, -0.48869F, 0.0F, 0.48869F, 0.95993F};

    /* Lance rest rotation on the right arm (radians). */
    private static final float LANCE_X = 0.69813F;
    /**
     * Same angles as the rotation baked into rLance in createBodyLayer, rounded there to 0.6981
     * and -0.3491; m_6973_ overwrites that rotation from these on every call.
     */
    private static final float LANCE_Z = -0.34907F;
    /* Lance rotation at the peak of a swing and when grafted onto a hand. */
    private static final float LANCE_STRIKE_X = 2.79253F;
    /**
     * Equal to LANCE_Z, so the interpolation in m_6973_ leaves Z at -0.34907 and moves only X,
     * from 0.69813 up to 2.79253.
     */
    private static final float LANCE_STRIKE_Z = -0.34907F;

    /**
     * These two flags are copied into the f_104207_ flags of rLance and lShield on every m_6973_
     * and renderGraftOn call, so a change shows from the next of those calls.
     */
    public boolean showLance = true;
    public boolean showShield = true;
    /* Don progress 0→1, from how long the form has been worn. */
    public float don = 1.0F;
    /**
     * Divisor in m_6973_: don reaches 1 once KnightFormAbility.wornFor returns 12, and a return of
     * 6 gives 0.5.
     */
    public static final float DON_TICKS = 12.0F;

    /**
     * Handles to named children, looked up once in the constructor; each name must match the one
     * passed in createBodyLayer under the same parent.
     */
    private final ModelPart hSpike0, hSpike1, hSpike2, hSpike3, hSpike4;
    private final ModelPart bCape0, bCape1, bCape2, bCape3, bCape4;
    /**
     * Each arm has a full and a slim armour twin on the same parent; setSlim shows one and hides
     * the other, while m_6973_ scales all four alike.
     */
    private final ModelPart rArmor, rArmorSlim, rLance, lArmor, lArmorSlim, lShield;

    /**
     * Expects a root baked from createBodyLayer, because each lookup goes through the parent that
     * holds that child there: spikes under f_102808_, cape strips under f_102810_, right-arm
     * children under f_102811_ and left-arm children under f_102812_.
     */
    public UtaKnightModel(ModelPart root) {
        super(root);
        this.hSpike0 = this.f_102808_.m_171324_("hSpike0");
        this.hSpike1 = this.f_102808_.m_171324_("hSpike1");
        this.hSpike2 = this.f_102808_.m_171324_("hSpike2");
        this.hSpike3 = this.f_102808_.m_171324_("hSpike3");
        this.hSpike4 = this.f_102808_.m_171324_("hSpike4");
        this.bCape0 = this.f_102810_.m_171324_("bCape0");
        this.bCape1 = this.f_102810_.m_171324_("bCape1");
        this.bCape2 = this.f_102810_.m_171324_("bCape2");
        this.bCape3 = this.f_102810_.m_171324_("bCape3");
        this.bCape4 = this.f_102810_.m_171324_("bCape4");
        this.rArmor = this.f_102811_.m_171324_("rArmor");
        this.rArmorSlim = this.f_102811_.m_171324_("rArmorSlim");
        this.rLance = this.f_102811_.m_171324_("rLance");
        this.lArmor = this.f_102812_.m_171324_("lArmor");
        this.lArmorSlim = this.f_102812_.m_171324_("lArmorSlim");
        this.lShield = this.f_102812_.m_171324_("lShield");
    }

    /**
     * Defines head, body, both arms and both legs on the root of the mesh from
     * HumanoidModel.m_170681_, then hangs the named children off them; the constructor fetches
     * these children by the same names.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        /* --- head + crown spikes --- */
        PartDefinition head = root.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(27, 24)
                        .m_171488_(-4.75F, -9.5F, -4.75F, 9.5F, 2.25F, 9.5F, CubeDeformation.f_171458_),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Every spike pivots at y -9.5, the top face of the helmet cube, and its shaft extends
        // upward from there, so scaling only Y in m_6973_ grows it out of the helmet. The front
        // centre shaft is 10 units long, the front side ones 7 and the back ones 4.5, each with a
        // 2-unit cap placed on its tip.
        head.m_171599_("hSpike0",
                CubeListBuilder.m_171558_().m_171514_(0, 59).m_171488_(-0.5F, -10.0F, -0.5F, 1.0F, 10.0F, 1.0F, CubeDeformation.f_171458_).m_171514_(91, 95).m_171488_(-1.0F, -11.75F, -1.0F, 2.0F, 2.0F, 2.0F, CubeDeformation.f_171458_),
                PartPose.m_171419_(0.0F, -9.5F, -4.0F));
        head.m_171599_("hSpike1",
                CubeListBuilder.m_171558_().m_171514_(31, 87).m_171488_(-0.5F, -7.0F, -0.5F, 1.0F, 7.0F, 1.0F, CubeDeformation.f_171458_).m_171514_(99, 95).m_171488_(-1.0F, -8.75F, -1.0F, 2.0F, 2.0F, 2.0F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-3.0F, -9.5F, -4.0F));
        head.m_171599_("hSpike2",
                CubeListBuilder.m_171558_().m_171514_(35, 87).m_171488_(-0.5F, -7.0F, -0.5F, 1.0F, 7.0F, 1.0F, CubeDeformation.f_171458_).m_171514_(107, 95).m_171488_(-1.0F, -8.75F, -1.0F, 2.0F, 2.0F, 2.0F, CubeDeformation.f_171458_),
                PartPose.m_171419_(3.0F, -9.5F, -4.0F));
        head.m_171599_("hSpike3",
                CubeListBuilder.m_171558_().m_171514_(31, 95).m_171488_(-0.5F, -4.5F, -0.5F, 1.0F, 4.5F, 1.0F, CubeDeformation.f_171458_).m_171514_(115, 95).m_171488_(-1.0F, -6.25F, -1.0F, 2.0F, 2.0F, 2.0F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-3.0F, -9.5F, 4.0F));
        head.m_171599_("hSpike4",
                CubeListBuilder.m_171558_().m_171514_(35, 95).m_171488_(-0.5F, -4.5F, -0.5F, 1.0F, 4.5F, 1.0F, CubeDeformation.f_171458_).m_171514_(0, 102).m_171488_(-1.0F, -6.25F, -1.0F, 2.0F, 2.0F, 2.0F, CubeDeformation.f_171458_),
                PartPose.m_171419_(3.0F, -9.5F, 4.0F));

        /* --- body: base plates + all five cloak strips --- */
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                // core plates
                .m_171514_(44, 70).m_171488_(-4.0F, 0.5F, 2.5F, 8.0F, 6.5F, 2.25F, CubeDeformation.f_171458_)
                .m_171514_(100, 0).m_171488_(-4.5F, 0.0F, 4.75F, 4.0F, 9.0F, 3.5F, CubeDeformation.f_171458_)
                .m_171514_(0, 24).m_171488_(0.5F, 0.0F, 4.75F, 4.0F, 9.0F, 3.5F, CubeDeformation.f_171458_)
                .m_171514_(51, 95).m_171488_(-3.75F, -1.5F, 5.25F, 2.5F, 1.5F, 2.5F, CubeDeformation.f_171458_)
                .m_171514_(61, 95).m_171488_(1.25F, -1.5F, 5.25F, 2.5F, 1.5F, 2.5F, CubeDeformation.f_171458_)
                .m_171514_(71, 95).m_171488_(-3.75F, 9.0F, 5.25F, 2.5F, 1.5F, 2.5F, CubeDeformation.f_171458_)
                .m_171514_(81, 95).m_171488_(1.25F, 9.0F, 5.25F, 2.5F, 1.5F, 2.5F, CubeDeformation.f_171458_)
                .m_171514_(0, 79).m_171488_(-5.5F, -2.5F, 1.5F, 11.0F, 4.5F, 3.25F, CubeDeformation.f_171458_)
                .m_171514_(83, 24).m_171488_(-5.25F, -2.25F, -3.25F, 3.5F, 6.5F, 4.75F, CubeDeformation.f_171458_)
                .m_171514_(100, 24).m_171488_(1.75F, -2.25F, -3.25F, 3.5F, 6.5F, 4.75F, CubeDeformation.f_171458_),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Cape strips from left to right, each set a little further back and fanned about Z.
        body.m_171599_("bCape0", CubeListBuilder.m_171558_().m_171514_(62, 48).m_171488_(-2.5F, -6.0F, -0.625F, 5.0F, 9.0F, 1.25F, CubeDeformation.f_171458_), PartPose.m_171423_(-5.0F, -0.5F, 9.0F, 0.0F, 0.0F, -0.9599F));
        // Each strip sits 0.6 further back than the one before (9.0, 9.6, 10.2, 10.8, 11.4) and
        // 2.5 further to the side, so the fanned strips overlap without sharing a plane.
        body.m_171599_("bCape1", CubeListBuilder.m_171558_().m_171514_(75, 48).m_171488_(-2.5F, -6.0F, -0.75F, 5.0F, 9.0F, 1.5F, CubeDeformation.f_171458_), PartPose.m_171423_(-2.5F, -0.5F, 9.6F, 0.0F, 0.0F, -0.4887F));
        // The middle strip has no Z rotation, matching CAPE_FAN[2] = 0, so leaving its Z unset in
        // m_6973_ keeps it upright.
        body.m_171599_("bCape2", CubeListBuilder.m_171558_().m_171514_(88, 48).m_171488_(-2.5F, -6.0F, -0.625F, 5.0F, 9.0F, 1.25F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, -0.5F, 10.2F));
        body.m_171599_("bCape3", CubeListBuilder.m_171558_().m_171514_(101, 48).m_171488_(-2.5F, -6.0F, -0.75F, 5.0F, 9.0F, 1.5F, CubeDeformation.f_171458_), PartPose.m_171423_(2.5F, -0.5F, 10.8F, 0.0F, 0.0F, 0.4887F));
        body.m_171599_("bCape4", CubeListBuilder.m_171558_().m_171514_(114, 48).m_171488_(-2.5F, -6.0F, -0.625F, 5.0F, 9.0F, 1.25F, CubeDeformation.f_171458_), PartPose.m_171423_(5.0F, -0.5F, 11.4F, 0.0F, 0.0F, 0.9599F));

        /* --- right arm: armour, its slim-arm twin, and the lance --- */
        PartDefinition rArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // The arm part itself is created with no cubes, so all visible geometry on each arm comes
        // from these children; hiding both twins would leave only the lance or shield.
        rArm.m_171599_("rArmor", CubeListBuilder.m_171558_()
                .m_171514_(0, 37).m_171488_(-3.75F, -2.75F, -3.0F, 5.5F, 4.25F, 6.0F, CubeDeformation.f_171458_)
                .m_171514_(97, 79).m_171488_(-4.25F, -2.25F, -2.5F, 5.5F, 3.0F, 5.0F, CubeDeformation.f_171458_)
                .m_171514_(32, 59).m_171488_(-3.5F, 4.5F, -2.75F, 5.0F, 4.5F, 5.5F, CubeDeformation.f_171458_)
                .m_171514_(29, 79).m_171488_(-3.75F, 8.0F, -3.0F, 5.5F, 1.5F, 6.0F, CubeDeformation.f_171458_),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The slim twin is narrower on X (4.125 against 5.5) and a little deeper on Z, with the
        // same heights, so swapping twins keeps the armour's vertical layout.
        rArm.m_171599_("rArmorSlim", CubeListBuilder.m_171558_()
                .m_171514_(92, 37).m_171488_(-2.75F, -2.5F, -3.375F, 4.125F, 4.25F, 6.75F, CubeDeformation.f_171458_)
                .m_171514_(65, 70).m_171488_(-3.25F, -2.0F, -2.875F, 4.125F, 3.0F, 5.75F, CubeDeformation.f_171458_)
                .m_171514_(22, 48).m_171488_(-2.5F, 4.75F, -3.125F, 3.625F, 4.5F, 6.25F, CubeDeformation.f_171458_)
                .m_171514_(0, 70).m_171488_(-2.75F, 8.25F, -3.375F, 4.125F, 1.5F, 6.75F, CubeDeformation.f_171458_),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The lance pivots at (-2.4, 9.0), low on the arm, and its shaft runs toward negative Y as
        // far as -44, so the X and Z angles set in m_6973_ tilt it about that grip point.
        rArm.m_171599_("rLance", CubeListBuilder.m_171558_() // Land Lance, held at the hand
                .m_171514_(23, 95).m_171488_(-0.75F, -2.0F, -0.75F, 1.5F, 5.5F, 1.5F, CubeDeformation.f_171458_)
                .m_171514_(8, 102).m_171488_(-1.0F, 3.5F, -1.0F, 2.0F, 1.5F, 2.0F, CubeDeformation.f_171458_)
                .m_171514_(39, 95).m_171488_(-1.5F, -4.0F, -1.5F, 3.0F, 2.0F, 3.0F, CubeDeformation.f_171458_)
                .m_171514_(75, 79).m_171488_(-2.75F, -6.5F, -2.75F, 5.5F, 2.5F, 5.5F, CubeDeformation.f_171458_)
                .m_171514_(4, 59).m_171488_(-3.5F, -9.0F, -3.5F, 7.0F, 2.5F, 7.0F, CubeDeformation.f_171458_)
                .m_171514_(65, 24).m_171488_(-2.25F, -16.0F, -2.25F, 4.5F, 7.0F, 4.5F, CubeDeformation.f_171458_)
                .m_171514_(15, 24).m_171488_(-1.5F, -26.0F, -1.5F, 3.0F, 10.0F, 3.0F, CubeDeformation.f_171458_)
                .m_171514_(94, 0).m_171488_(-0.75F, -38.0F, -0.75F, 1.5F, 12.0F, 1.5F, CubeDeformation.f_171458_)
                .m_171514_(29, 95).m_171488_(-0.25F, -44.0F, -0.25F, 0.5F, 6.0F, 0.5F, CubeDeformation.f_171458_),
                PartPose.m_171423_(-2.4F, 9.0F, 0.0F, 0.6981F, 0.0F, -0.3491F));

        /* --- left arm --- */
        PartDefinition lArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        lArm.m_171599_("lArmor", CubeListBuilder.m_171558_()
                .m_171514_(23, 37).m_171488_(-1.75F, -2.75F, -3.0F, 5.5F, 4.25F, 6.0F, CubeDeformation.f_171458_)
                .m_171514_(0, 87).m_171488_(-1.25F, -2.25F, -2.5F, 5.5F, 3.0F, 5.0F, CubeDeformation.f_171458_)
                .m_171514_(53, 59).m_171488_(-1.5F, 4.5F, -2.75F, 5.0F, 4.5F, 5.5F, CubeDeformation.f_171458_)
                .m_171514_(52, 79).m_171488_(-1.75F, 8.0F, -3.0F, 5.5F, 1.5F, 6.0F, CubeDeformation.f_171458_),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        lArm.m_171599_("lArmorSlim", CubeListBuilder.m_171558_()
                .m_171514_(0, 48).m_171488_(-1.375F, -2.5F, -3.375F, 4.125F, 4.25F, 6.75F, CubeDeformation.f_171458_)
                .m_171514_(85, 70).m_171488_(-0.875F, -2.0F, -2.875F, 4.125F, 3.0F, 5.75F, CubeDeformation.f_171458_)
                .m_171514_(42, 48).m_171488_(-1.125F, 4.75F, -3.125F, 3.625F, 4.5F, 6.25F, CubeDeformation.f_171458_)
                .m_171514_(22, 70).m_171488_(-1.375F, 8.25F, -3.375F, 4.125F, 1.5F, 6.75F, CubeDeformation.f_171458_),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The shield sits on the outer side of the left arm at x 4.0 and faces along X; its base
        // plate is 12 by 12, with smaller plates and bosses stacked outward from it.
        lArm.m_171599_("lShield", CubeListBuilder.m_171558_() // shield, turned slightly about Y
                .m_171514_(0, 0).m_171488_(0.0F, -6.0F, -6.0F, 1.5F, 12.0F, 12.0F, CubeDeformation.f_171458_)
                .m_171514_(58, 0).m_171488_(0.25F, -7.0F, -4.0F, 1.0F, 14.0F, 8.0F, CubeDeformation.f_171458_)
                .m_171514_(27, 0).m_171488_(0.1F, -4.0F, -7.0F, 1.3F, 8.0F, 14.0F, CubeDeformation.f_171458_)
                .m_171514_(76, 0).m_171488_(1.5F, -4.0F, -4.0F, 1.0F, 8.0F, 8.0F, CubeDeformation.f_171458_)
                .m_171514_(21, 87).m_171488_(2.5F, -2.0F, -2.0F, 1.0F, 4.0F, 4.0F, CubeDeformation.f_171458_),
                PartPose.m_171423_(4.0F, 5.1F, 0.0F, 0.0F, 0.5236F, 0.0F));

        /* --- right leg --- */
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(46, 37).m_171488_(-3.0F, 0.5F, -2.75F, 6.0F, 5.5F, 5.5F, CubeDeformation.f_171458_)
                .m_171514_(39, 87).m_171488_(-3.25F, 2.5F, -3.0F, 6.5F, 1.0F, 6.0F, CubeDeformation.f_171458_)
                .m_171514_(16, 102).m_171488_(-2.0F, 5.75F, -3.0F, 4.0F, 2.0F, 0.5F, CubeDeformation.f_171458_)
                .m_171514_(74, 59).m_171488_(-2.6F, 7.5F, -2.6F, 5.2F, 4.25F, 5.2F, CubeDeformation.f_171458_)
                .m_171514_(89, 87).m_171488_(-2.85F, 7.25F, -2.85F, 5.7F, 1.0F, 5.7F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        /* --- left leg --- */
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(69, 37).m_171488_(-3.0F, 0.5F, -2.625F, 6.0F, 5.5F, 5.25F, CubeDeformation.f_171458_)
                .m_171514_(64, 87).m_171488_(-3.25F, 2.5F, -2.875F, 6.5F, 1.0F, 5.75F, CubeDeformation.f_171458_)
                .m_171514_(25, 102).m_171488_(-2.0F, 5.75F, -2.875F, 4.0F, 2.0F, 0.5F, CubeDeformation.f_171458_)
                .m_171514_(95, 59).m_171488_(-2.6F, 7.5F, -2.475F, 5.2F, 4.25F, 4.95F, CubeDeformation.f_171458_)
                .m_171514_(0, 95).m_171488_(-2.85F, 7.25F, -2.725F, 5.7F, 1.0F, 5.45F, CubeDeformation.f_171458_),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The 128 by 128 size has to agree with the texture these cubes are drawn with, such as
        // UtaKnightMorphInfo.TEXTURE in renderGraftOn.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float swing, float swingAmount, float bob, float headYaw, float headPitch) {
        // Stored for m_7695_, which receives no entity of its own; it keeps whichever entity was
        // posed last.
        this.renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, swing, swingAmount, bob, headYaw, headPitch);
        // Non-player entities always get the full twins, because isSlimArms returns true only for
        // an AbstractClientPlayer.
        setSlim((isSlimArms(entity)));

        // Lance: rises from the rest pose towards the strike pose and back over one attack swing.
        float strike = Mth.m_14031_(Mth.m_14036_(this.f_102608_, 0.0F, 1.0F) * 3.1415927F);
        // strike is m_14031_ of f_102608_ (passed through m_14036_ with bounds 0 and 1) times π.
        // At strike 0, X stays at 0.69813; at strike 1 it reaches 2.79253; at strike 0.5 it is
        // 0.69813 + 2.0944 * 0.5 = 1.74533.
        this.rLance.f_104203_ = LANCE_X + (LANCE_STRIKE_X - LANCE_X) * strike;
        this.rLance.f_104205_ = LANCE_Z + (LANCE_STRIKE_Z - LANCE_Z) * strike;
        this.rLance.f_104207_ = showLance;
        this.lShield.f_104207_ = showShield;

        // Cloak sway: strips lift more while walking and ripple one after another.
        float a = Mth.m_14036_(swingAmount, 0.0F, 1.0F);
        // a is swingAmount after m_14036_ with bounds 0 and 1; wave is 0.12 when still, 0.395 at a
        // = 0.5 and 0.67 at a = 1.
        float wave = CAPE_REST + a * CAPE_WALK;
        float ripple = CAPE_WAVE;
        // Each strip's ripple is shifted 0.9 in phase from its neighbour, with bob as the time
        // input, so the sway runs across from bCape0 to bCape4.
        this.bCape0.f_104203_ = wave + Mth.m_14031_(bob * 0.11F) * ripple;
        this.bCape1.f_104203_ = wave + Mth.m_14031_(bob * 0.11F + 0.9F) * ripple;
        this.bCape2.f_104203_ = wave + Mth.m_14031_(bob * 0.11F + 1.8F) * ripple;
        this.bCape3.f_104203_ = wave + Mth.m_14031_(bob * 0.11F + 2.7F) * ripple;
        this.bCape4.f_104203_ = wave + Mth.m_14031_(bob * 0.11F + 3.6F) * ripple;
        // Only the four outer strips widen their fan; at a = 1 the factor is 1.25, which turns
        // 0.48869 into 0.61086.
        this.bCape0.f_104205_ = CAPE_FAN[0] * (1F + a * 0.25F);
        this.bCape1.f_104205_ = CAPE_FAN[1] * (1F + a * 0.25F);
        this.bCape3.f_104205_ = CAPE_FAN[3] * (1F + a * 0.25F);
        this.bCape4.f_104205_ = CAPE_FAN[4] * (1F + a * 0.25F);

        // Don pop-in (uniform scale). Overlapping windows across the don time bring in the legs
        // first, then the arm armour, then the body, and finally the lance and shield.
        this.don = KnightFormAbility.wornFor(entity, Minecraft.m_91087_().m_91296_()) / DON_TICKS;
        float d = Mth.m_14036_(this.don, 0.0F, 1.0F);
        // The windows overlap: legs 0 to 0.35, plates 0.20 to 0.55, body 0.40 to 0.75, lance and
        // shield 0.75 to 1.0. At d = 0.5 the body window gives t = 0.2857, which eases to 0.1983
        // and pops to a scale of about 0.34.
        float legApp = pop(window(d, 0.0F, 0.35F));
        float plate  = pop(window(d, 0.20F, 0.55F));
        // cloak drives f_102810_, the part the cape strips hang from, so the whole cape grows in
        // with the body.
        float cloak  = pop(window(d, 0.40F, 0.75F));
        // impact stays at 0 until d passes 0.75, which is 9 of the 12 don ticks; it scales both
        // the lance and the shield.
        float impact = pop(window(d, 0.75F, 1.0F));

        // Legs.
        this.f_102813_.f_233553_ = legApp; this.f_102813_.f_233554_ = legApp; this.f_102813_.f_233555_ = legApp;
        this.f_102814_.f_233553_ = legApp; this.f_102814_.f_233554_ = legApp; this.f_102814_.f_233555_ = legApp;

        // Every armour twin is sized; only the one matching the arm style is visible.
        this.rArmor.f_233553_ = plate; this.rArmor.f_233554_ = plate; this.rArmor.f_233555_ = plate;
        this.rArmorSlim.f_233553_ = plate; this.rArmorSlim.f_233554_ = plate; this.rArmorSlim.f_233555_ = plate;
        this.lArmor.f_233553_ = plate; this.lArmor.f_233554_ = plate; this.lArmor.f_233555_ = plate;
        this.lArmorSlim.f_233553_ = plate; this.lArmorSlim.f_233554_ = plate; this.lArmorSlim.f_233555_ = plate;

        // Body with its cloak, then lance + shield.
        this.f_102810_.f_233553_ = cloak; this.f_102810_.f_233554_ = cloak; this.f_102810_.f_233555_ = cloak;
        this.rLance.f_233553_ = impact; this.rLance.f_233554_ = impact; this.rLance.f_233555_ = impact;
        this.lShield.f_233553_ = impact; this.lShield.f_233554_ = impact; this.lShield.f_233555_ = impact;

        // Helmet pops in, then its spikes grow out one after another.
        float crown = window(d, 0.6F, 0.9F);
        // The helmet uses crown doubled, so its pop finishes by crown 0.5 while the spikes keep
        // growing; all three axes get the same value.
        this.f_102808_.f_233553_ = pop(Mth.m_14036_(crown * 2.0F, 0.0F, 1.0F)); this.f_102808_.f_233554_ = pop(Mth.m_14036_(crown * 2.0F, 0.0F, 1.0F)); this.f_102808_.f_233555_ = pop(Mth.m_14036_(crown * 2.0F, 0.0F, 1.0F));
        // Spikes scale only along Y and start once crown * 2 passes 0.6, 0.75 or 0.9; at crown 0.5
        // their Y scales are 0.4, 0.25 and 0.1. A spike is flagged visible only above 0.001, so a
        // spike at zero height is hidden.
        this.hSpike0.f_233554_ = Mth.m_14036_(crown * 2.0F - 0.6F, 0.0F, 1.0F); this.hSpike0.f_104207_ = this.hSpike0.f_233554_ > 0.001F;
        this.hSpike1.f_233554_ = Mth.m_14036_(crown * 2.0F - 0.75F, 0.0F, 1.0F); this.hSpike1.f_104207_ = this.hSpike1.f_233554_ > 0.001F;
        this.hSpike2.f_233554_ = Mth.m_14036_(crown * 2.0F - 0.75F, 0.0F, 1.0F); this.hSpike2.f_104207_ = this.hSpike2.f_233554_ > 0.001F;
        this.hSpike3.f_233554_ = Mth.m_14036_(crown * 2.0F - 0.9F, 0.0F, 1.0F); this.hSpike3.f_104207_ = this.hSpike3.f_233554_ > 0.001F;
        this.hSpike4.f_233554_ = Mth.m_14036_(crown * 2.0F - 0.9F, 0.0F, 1.0F); this.hSpike4.f_104207_ = this.hSpike4.f_233554_ > 0.001F;
    }

    private static float window(float x, float a, float b) {
        // t is x's position between a and b, passed through m_14036_ with bounds 0 and 1, and
        // t*t*(3-2t) eases it with flat ends: t = 0 gives 0, t = 0.5 gives 0.5 and t = 1 gives 1.
        // a must differ from b, or this divides by zero.
        float t = Mth.m_14036_((x - a) / (b - a), 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    /** 0 → 1.12 → 1.0: overshooting scale as a part pops in. */
    private static float pop(float p) {
        // Rises linearly to 1.12 at p = 0.66 (p = 0.33 gives 0.56), then falls linearly back to
        // 1.0 at p = 1; p = 0 gives 0, so a part that has not started has zero scale.
        return p < 0.66F ? p / 0.66F * 1.12F : 1.12F - (p - 0.66F) / 0.34F * 0.12F;
    }

    /** Shows the armour twin matching the arm style. */
    private void setSlim(boolean slim) {
        // All four flags are set together, so exactly one twin per arm shows.
        this.rArmor.f_104207_ = !slim;
        this.lArmor.f_104207_ = !slim;
        this.rArmorSlim.f_104207_ = slim;
        this.lArmorSlim.f_104207_ = slim;
    }

    /** Player arm style is exposed by the client-only player model name. */
    private static boolean isSlimArms(LivingEntity entity) {
        // The pattern match rejects null as well, and "slim".equals returns false for a null model
        // name.
        return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer builder, int light, int overlay,
                        float r, float g, float b, float a) {
        // Each of these six parts is drawn with its children, so the capes, spikes, armour, lance
        // and shield come along with their parents.
        this.f_102808_.m_104306_(stack, builder, light, overlay, r, g, b, a);
        this.f_102810_.m_104306_(stack, builder, light, overlay, r, g, b, a);
        this.f_102811_.m_104306_(stack, builder, light, overlay, r, g, b, a);
        this.f_102812_.m_104306_(stack, builder, light, overlay, r, g, b, a);
        this.f_102813_.m_104306_(stack, builder, light, overlay, r, g, b, a);
        this.f_102814_.m_104306_(stack, builder, light, overlay, r, g, b, a);

        // Coat the main-hand limb (leg for Black Leg users, otherwise the arm armour).
        LivingEntity self = this.renderedEntity;
        // renderedEntity is null until m_6973_ has run once, and the coating is skipped until
        // then.
        if (self == null) return;
        ArmCoating.onNailedLimb(self).ifPresent(coating -> {
            boolean onRight = self.m_5737_() == HumanoidArm.RIGHT;
            // For Black Leg users the leg on the m_5737_ side is coated; otherwise it is the
            // armour twin for that side that matches the arm style.
            ModelPart leg = ArmCoating.isBlackLeg(self)
                    ? (onRight ? this.f_102813_ : this.f_102814_)
                    : armour(onRight ? HumanoidArm.RIGHT : HumanoidArm.LEFT, isSlimArms(self));
            // The arm's transform is applied only for armour, whose cubes are placed relative to
            // their arm; the leg is coated without it. Pairing m_85836_ with m_85849_ keeps that
            // transform from reaching later draws.
            stack.m_85836_();
            if (!ArmCoating.isBlackLeg(self)) (onRight ? this.f_102811_ : this.f_102812_).m_104299_(stack);
            ArmCoating.coat(leg, coating, stack,
                    Minecraft.m_91087_().m_91269_().m_110104_(), light);
            stack.m_85849_();
        });
    }

    /**
     * Returns the twin for the given side and style, the same pairing that setSlim makes visible.
     */
    private ModelPart armour(HumanoidArm arm, boolean slim) {
        if (arm == HumanoidArm.RIGHT) return slim ? this.rArmorSlim : this.rArmor;
        return slim ? this.lArmorSlim : this.lArmor;
    }

    /**
     * Set in m_6973_ and read in m_7695_; null until the first m_6973_ call.
     */
    @Nullable
    private LivingEntity renderedEntity;

    /* First person with a hand graft draws the matching leg in place of the arm. */
    @Override
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer vertexConsumer, int light, int overlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean hasHandGraft) {
        // Without a graft this returns false and draws nothing. With one,
        // FirstPersonLimbs.graftedLeg draws the leg on the same side as arm, and its result is
        // returned.
        if (!hasHandGraft) return false;
        return FirstPersonLimbs.graftedLeg(stack, vertexConsumer, light, overlay, red, green, blue, alpha, arm, arm == HumanoidArm.RIGHT ? this.f_102813_ : this.f_102814_);
    }

    @Override
    public boolean graftOnHands(LivingEntity entity) {
        // Returns true for any entity, so renderGraftOn can run for owners of every kind.
        return true;
    }

    @Override
    public void renderGraftOn(LivingEntity owner, ModelPart hand, HumanoidArm arm, PoseStack stack, MultiBufferSource buffer, int light, @Nullable AbilityOverlay overlay) {
        // A null limb from m_102851_ ends the call before any model state changes.
        ModelPart limb = this.m_102851_(arm);
        if (limb == null) {
            return;
        }
        boolean slim = isSlimArms(owner);
        // This overwrites the twin visibility left by the last m_6973_ call, and the change
        // persists until the next setSlim.
        setSlim(slim); // the grafted limb uses the matching armour arm
        // The grafted limb is not animated by setupAnim, so the lance takes its strike pose here.
        this.rLance.f_104203_ = LANCE_STRIKE_X;
        this.rLance.f_104205_ = LANCE_STRIKE_Z;
        // The show flags are copied here too, because this draw does not pass through m_6973_.
        this.rLance.f_104207_ = this.showLance;
        this.lShield.f_104207_ = this.showShield;
        // m_104315_ is called with hand before the draw, which uses UtaKnightMorphInfo.TEXTURE,
        // white colour at full alpha and OverlayTexture.f_118083_.
        limb.m_104315_(hand);
        limb.m_104306_(stack, buffer.m_6299_(RenderType.m_110458_(UtaKnightMorphInfo.TEXTURE)),
                light, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        // Coat the grafted limb's armour with the ability overlay, following the limb's pose.
        if (overlay != null) {
            // The twin chosen is the one setSlim just made visible; m_104315_ with limb is called
            // before it is coated, and m_233569_ after.
            ModelPart armourLimb = armour(arm, slim);
            armourLimb.m_104315_(limb);
            ArmCoating.coat(armourLimb, overlay, stack, buffer, light);
            armourLimb.m_233569_();
        }
    }
}
