/*
 * Defines a humanoid morph model whose only cubes hang off the right arm: a syrup sleeve and a
 * spear whose shaft can stretch and whose tip can be swapped for a grabbing hand. Callers set the
 * public stretch, grab and close fields, and laySpear turns them into part offsets, visibility and
 * finger curls on each setup, body render and right-hand graft render. The static helpers
 * stretchFor, stretchForHand, grabReach and grabClose turn a reach in blocks or a progress value
 * into numbers for those fields. When grafted onto a first-person right hand, aimAtCrosshair also
 * turns the spear so its end meets the view axis. m_6973_ stores the entity it posed so that
 * m_7695_ can coat the arm for it later.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.morphs.ameame.AmeSpearMorphInfo;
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

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * A syrup-coated right arm holding a stretchable spear. The spear is aimed at the
 * crosshair in first person, and while grabbing its tip is replaced by a hand whose
 * fingers close with {@link #close}.
 */
public class AmeSpearModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "ame_spear"), "main");

    private static final float HALF_PI = 1.5707964f;
    private static final float PI = 3.1415927f;
    /** X offset of the grafts on the right arm. */
    private static final float HAND_X = -1f;
    /** Slim-arms grafts shift +0.5 px and the syrup is narrowed to 0.75. */
    private static final float SLIM_SHIFT = 0.5f;
    private static final float SLIM_SCALE = 0.75f;
    /** Where the shaft starts below the spear's base. */
    private static final float SHAFT_Y = 3f;
    /**
     * Shaft length at stretch 1, in pixels. The four segments built in createBodyLayer start at 0,
     * 9, 18 and 27, and the last one is 9 long, so together they end at 36.
     */
    private static final float SHAFT_L = 36f;
    /** The tip's length along the axis. */
    private static final float TIP_L = 9f;
    /** The fraction of the shaft's length where each drop sits. */
    private static final float DROP0 = 0.2f, DROP1 = 0.48f, DROP2 = 0.78f;
    /** Idle stretch floor: the shaft is never shorter than this fraction of full. */
    private static final float MIN_STRETCH = 0.3f;
    /** How far the arm thrusts forward during a swing. */
    private static final float THRUST = 3f;
    private static final float PALM_Y = 4f;
    /** Finger and fingertip curl in degrees: the open angle plus the closed amount scaled by {@link #close}. */
    private static final float FINGER_OPEN = 20f;
    /**
     * Fully open (close 0), the fingers sit at 20° and their tips at 12°. Fully shut (close 1),
     * they sit at 92° and 78°.
     */
    private static final float FINGER_SHUT = 72f;
    private static final float CURL_OPEN = 12f;
    private static final float CURL_SHUT = 66f;
    /** Stretch floor while grabbing. */
    private static final float MIN_GRAB_STRETCH = 0.05f;
    /** Below this stretch the drops hide. */
    private static final float DROPS_FROM = 0.5f;
    /**
     * Multiplies degrees into radians. laySpear applies it to the curl sums.
     */
    private static final float DEG = 0.017453292f;
    private static final float HAND_SEEN_FROM = 1f;
    /**
     * Shaft length as a fraction of SHAFT_L. laySpear and aimAtCrosshair raise values below their
     * floor, but nothing caps values above 1.
     */
    public float stretch = 1f;
    /** Whether the hand replaces the spear's tip. */
    public boolean grab;
    /** How far the grabbing hand is closed, 0 open to 1 shut. */
    public float close;
    /**
     * Set by each m_6973_ call and read by m_7695_ for coating. It stays null until the first
     * setup, and while it is null no coating is drawn.
     */
    @Nullable
    private LivingEntity renderedEntity;
    /**
     * Progress marks for grabReach and grabClose, in the units of their fly argument: out by 3,
     * shut by 4.5, back by 10.
     */
    public static final float GRAB_OUT = 3f;
    public static final float GRAB_SHUT = 4.5f;
    public static final float GRAB_BACK = 10f;
    /**
     * Sleeve cubes around the right arm. placeGrafts moves and narrows them for slim arms.
     */
    private final ModelPart syrup;
    private final ModelPart spear;
    private final ModelPart base;
    /**
     * Parent of the four segments. laySpear stores the effective stretch on it, and the grab-hand
     * check in renderGraftOn reads that value back.
     */
    private final ModelPart shaft;
    private final ModelPart seg0, seg1, seg2, seg3;
    private final ModelPart tip;
    private final ModelPart drop0, drop1, drop2;
    /**
     * Sits at the same offset as tip and is shown instead of it while grab is set.
     */
    private final ModelPart hand;
    private final ModelPart finger0, finger0Tip, finger1, finger1Tip, finger2, finger2Tip, finger3, finger3Tip, thumb, thumbTip;

    /**
     * Each lookup names a part under the same parent it is created under in createBodyLayer. A
     * part renamed or moved there must be changed here too.
     */
    public AmeSpearModel(final ModelPart root) {
        super(root);
        this.syrup = this.f_102811_.m_171324_("syrup");
        this.spear = this.f_102811_.m_171324_("spear");
        this.base = this.spear.m_171324_("base");
        this.shaft = this.spear.m_171324_("shaft");
        this.seg0 = this.shaft.m_171324_("seg0");
        this.seg1 = this.shaft.m_171324_("seg1");
        this.seg2 = this.shaft.m_171324_("seg2");
        this.seg3 = this.shaft.m_171324_("seg3");
        this.tip = this.spear.m_171324_("tip");
        this.drop0 = this.spear.m_171324_("drop0");
        this.drop1 = this.spear.m_171324_("drop1");
        this.drop2 = this.spear.m_171324_("drop2");
        this.hand = this.spear.m_171324_("hand");
        this.finger0 = this.hand.m_171324_("finger0");
        this.finger0Tip = this.finger0.m_171324_("finger0Tip");
        this.finger1 = this.hand.m_171324_("finger1");
        this.finger1Tip = this.finger1.m_171324_("finger1Tip");
        this.finger2 = this.hand.m_171324_("finger2");
        this.finger2Tip = this.finger2.m_171324_("finger2Tip");
        this.finger3 = this.hand.m_171324_("finger3");
        this.finger3Tip = this.finger3.m_171324_("finger3Tip");
        this.thumb = this.hand.m_171324_("thumb");
        this.thumbTip = this.thumb.m_171324_("thumbTip");
    }

    /**
     * Lays out each cube in pixels relative to its part's pivot, with texture coordinates on a 128
     * by 64 sheet.
     */
    public static LayerDefinition createBodyLayer() {
        // Head, body, both arms and both legs are given again below with empty cube lists. The
        // only cubes are on the right arm's children.
        final MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0f);
        final PartDefinition part = mesh.m_171576_();
        part.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
        part.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
        final PartDefinition ra = part.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5f, 2f, 0f));
        ra.m_171599_("syrup", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.25f, -2.25f, -2.25f, 4.5f, 12.75f, 4.5f, new CubeDeformation(0f)).m_171514_(90, 18).m_171488_(-2.75f, -2.75f, -2.75f, 5.5f, 3.5f, 5.5f, new CubeDeformation(0f)).m_171514_(10, 43).m_171488_(0.25f, -1.5f, 2.5f, 1f, 1f, 0.75f, new CubeDeformation(0f)).m_171514_(89, 30).m_171488_(-0.125f, -1.875f, 3f, 1.75f, 1.75f, 1.5f, new CubeDeformation(0f)).m_171514_(38, 43).m_171488_(0.25f, -1.5f, 4.5f, 1f, 1f, 0.5f, new CubeDeformation(0f)).m_171514_(14, 43).m_171488_(-1.25f, 2f, 2f, 1f, 1f, 0.75f, new CubeDeformation(0f)).m_171514_(96, 30).m_171488_(-1.625f, 1.625f, 2.5f, 1.75f, 1.75f, 1.5f, new CubeDeformation(0f)).m_171514_(41, 43).m_171488_(-1.25f, 2f, 4f, 1f, 1f, 0.5f, new CubeDeformation(0f)).m_171514_(44, 43).m_171488_(-1.125f, 2.125f, 5.5f, 0.75f, 0.75f, 0.75f, new CubeDeformation(0f)).m_171514_(18, 43).m_171488_(0f, 5.5f, 2f, 1f, 1f, 0.75f, new CubeDeformation(0f)).m_171514_(103, 30).m_171488_(-0.375f, 5.125f, 2.5f, 1.75f, 1.75f, 1.5f, new CubeDeformation(0f)).m_171514_(47, 43).m_171488_(0f, 5.5f, 4f, 1f, 1f, 0.5f, new CubeDeformation(0f)).m_171514_(22, 43).m_171488_(-0.75f, 8.25f, 2f, 1f, 1f, 0.75f, new CubeDeformation(0f)).m_171514_(110, 30).m_171488_(-1.125f, 7.875f, 2.5f, 1.75f, 1.75f, 1.5f, new CubeDeformation(0f)).m_171514_(50, 43).m_171488_(-0.75f, 8.25f, 4f, 1f, 1f, 0.5f, new CubeDeformation(0f)).m_171514_(53, 43).m_171488_(-0.625f, 8.375f, 5.5f, 0.75f, 0.75f, 0.75f, new CubeDeformation(0f)), PartPose.m_171419_(-1f, 0f, 0f));
        // The spear hangs 10 px down the arm at x = -1, the same x that placeGrafts gives it for
        // regular arms.
        final PartDefinition spear = ra.m_171599_("spear", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1f, 10f, 0f));
        spear.m_171599_("base", CubeListBuilder.m_171558_().m_171514_(0, 30).m_171488_(-2.5f, -2f, -1.75f, 5f, 5.5f, 3.5f, new CubeDeformation(0f)).m_171514_(39, 18).m_171488_(-1.75f, -2f, -2.5f, 3.5f, 5.5f, 5f, new CubeDeformation(0.02f)), PartPose.m_171419_(0f, 0f, 0f));
        // The shaft starts 3 px below the spear's pivot, which equals THRUST, the amount laySpear
        // adds before every offset along the spear.
        final PartDefinition shaft = spear.m_171599_("shaft", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 3f, 0f));
        shaft.m_171599_("seg0", CubeListBuilder.m_171558_().m_171514_(103, 0).m_171488_(-2f, 0f, -1.25f, 4f, 9.5f, 2.5f, new CubeDeformation(0f)).m_171514_(18, 0).m_171488_(-1.25f, 0f, -2f, 2.5f, 9.5f, 4f, new CubeDeformation(0.02f)), PartPose.m_171419_(0f, 0f, 0f));
        shaft.m_171599_("seg1", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-2f, 0f, -1.25f, 4f, 9.5f, 2.5f, new CubeDeformation(0f)).m_171514_(31, 0).m_171488_(-1.25f, 0f, -2f, 2.5f, 9.5f, 4f, new CubeDeformation(0.02f)), PartPose.m_171423_(0f, 9f, 0f, 0f, 0.1963f, 0f));
        shaft.m_171599_("seg2", CubeListBuilder.m_171558_().m_171514_(13, 18).m_171488_(-2f, 0f, -1.25f, 4f, 9.5f, 2.5f, new CubeDeformation(0f)).m_171514_(44, 0).m_171488_(-1.25f, 0f, -2f, 2.5f, 9.5f, 4f, new CubeDeformation(0.02f)), PartPose.m_171423_(0f, 18f, 0f, 0f, 0.3927f, 0f));
        shaft.m_171599_("seg3", CubeListBuilder.m_171558_().m_171514_(26, 18).m_171488_(-2f, 0f, -1.25f, 4f, 9f, 2.5f, new CubeDeformation(0f)).m_171514_(57, 0).m_171488_(-1.25f, 0f, -2f, 2.5f, 9f, 4f, new CubeDeformation(0.02f)), PartPose.m_171423_(0f, 27f, 0f, 0f, 0.589f, 0f));
        // Tip and hand both sit at 39 = THRUST + SHAFT_L, where laySpear puts them at full
        // stretch, so the baked layout is the stretch 1 pose.
        spear.m_171599_("tip", CubeListBuilder.m_171558_().m_171514_(42, 30).m_171488_(-1.75f, -0.5f, -1.25f, 3.5f, 3.5f, 2.5f, new CubeDeformation(0f)).m_171514_(30, 30).m_171488_(-1.25f, -0.5f, -1.75f, 2.5f, 3.5f, 3.5f, new CubeDeformation(0.028f)).m_171514_(54, 30).m_171488_(-1.25f, 2.5f, -1.25f, 2.5f, 3f, 2.5f, new CubeDeformation(0.016f)).m_171514_(14, 39).m_171488_(-0.75f, 5f, -0.75f, 1.5f, 2.5f, 1.5f, new CubeDeformation(0.024f)).m_171514_(106, 39).m_171488_(-0.5f, 7f, -0.5f, 1f, 2f, 1f, new CubeDeformation(0.032f)), PartPose.m_171423_(0f, 39f, 0f, 0f, 0.7854f, 0f));
        // The drops sit at 3 + 36 × 0.2 = 10.2, 3 + 36 × 0.48 = 20.28 and 3 + 36 × 0.78 = 31.08,
        // matching DROP0 to DROP2 at full stretch.
        spear.m_171599_("drop0", CubeListBuilder.m_171558_().m_171514_(26, 43).m_171488_(-0.5f, -0.5f, 0f, 1f, 1f, 0.75f, new CubeDeformation(0f)).m_171514_(117, 30).m_171488_(-0.875f, -0.875f, 0.5f, 1.75f, 1.75f, 1.5f, new CubeDeformation(0f)).m_171514_(56, 43).m_171488_(-0.5f, -0.5f, 2f, 1f, 1f, 0.5f, new CubeDeformation(0f)).m_171514_(59, 43).m_171488_(-0.375f, -0.375f, 3.5f, 0.75f, 0.75f, 0.75f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 10.2f, 1.5f));
        spear.m_171599_("drop1", CubeListBuilder.m_171558_().m_171514_(30, 43).m_171488_(-0.5f, -0.5f, 0f, 1f, 1f, 0.75f, new CubeDeformation(0f)).m_171514_(0, 39).m_171488_(-0.875f, -0.875f, 0.5f, 1.75f, 1.75f, 1.5f, new CubeDeformation(0f)).m_171514_(62, 43).m_171488_(-0.5f, -0.5f, 2f, 1f, 1f, 0.5f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 20.28f, 1.5f));
        spear.m_171599_("drop2", CubeListBuilder.m_171558_().m_171514_(34, 43).m_171488_(-0.5f, -0.5f, 0f, 1f, 1f, 0.75f, new CubeDeformation(0f)).m_171514_(7, 39).m_171488_(-0.875f, -0.875f, 0.5f, 1.75f, 1.75f, 1.5f, new CubeDeformation(0f)).m_171514_(65, 43).m_171488_(-0.5f, -0.5f, 2f, 1f, 1f, 0.5f, new CubeDeformation(0f)).m_171514_(68, 43).m_171488_(-0.375f, -0.375f, 3.5f, 0.75f, 0.75f, 0.75f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 31.08f, 1.5f));
        final PartDefinition hand = spear.m_171599_("hand", CubeListBuilder.m_171558_().m_171514_(64, 30).m_171488_(-2f, -0.5f, -1.25f, 4f, 2.5f, 2.5f, new CubeDeformation(0f)).m_171514_(17, 30).m_171488_(-1.25f, -0.5f, -2f, 2.5f, 2.5f, 4f, new CubeDeformation(0.02f)).m_171514_(56, 18).m_171488_(-5f, 1.5f, -3.5f, 10f, 2.5f, 7f, new CubeDeformation(0f)).m_171514_(70, 0).m_171488_(-4f, 1.25f, -4.25f, 8f, 3f, 8.5f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 39f, 0f));
        // The four fingers sit on the -x side at z -3, -1, 1 and 3, each with a tip child at its
        // far end. The thumb is on the +x side, so laySpear curls it with the opposite sign.
        hand.m_171599_("finger0", CubeListBuilder.m_171558_().m_171514_(44, 39).m_171488_(-3.75f, -0.75f, -0.75f, 4f, 1.5f, 1.5f, new CubeDeformation(0f)), PartPose.m_171423_(-4.5f, 3f, -3f, 0f, 0f, -0.3491f)).m_171599_("finger0Tip", CubeListBuilder.m_171558_().m_171514_(66, 39).m_171488_(-2.5f, -0.625f, -0.625f, 2.75f, 1.25f, 1.25f, new CubeDeformation(0f)).m_171514_(110, 39).m_171488_(-4.25f, -0.375f, -0.375f, 1.75f, 0.75f, 0.75f, new CubeDeformation(0f)), PartPose.m_171419_(-3.75f, 0f, 0f));
        hand.m_171599_("finger1", CubeListBuilder.m_171558_().m_171514_(20, 39).m_171488_(-4.25f, -0.75f, -0.75f, 4.5f, 1.5f, 1.5f, new CubeDeformation(0f)), PartPose.m_171423_(-4.5f, 3f, -1f, 0f, 0f, -0.3491f)).m_171599_("finger1Tip", CubeListBuilder.m_171558_().m_171514_(74, 39).m_171488_(-2.5f, -0.625f, -0.625f, 2.75f, 1.25f, 1.25f, new CubeDeformation(0f)).m_171514_(115, 39).m_171488_(-4.25f, -0.375f, -0.375f, 1.75f, 0.75f, 0.75f, new CubeDeformation(0f)), PartPose.m_171419_(-4.25f, 0f, 0f));
        hand.m_171599_("finger2", CubeListBuilder.m_171558_().m_171514_(32, 39).m_171488_(-4.25f, -0.75f, -0.75f, 4.5f, 1.5f, 1.5f, new CubeDeformation(0f)), PartPose.m_171423_(-4.5f, 3f, 1f, 0f, 0f, -0.3491f)).m_171599_("finger2Tip", CubeListBuilder.m_171558_().m_171514_(82, 39).m_171488_(-2.5f, -0.625f, -0.625f, 2.75f, 1.25f, 1.25f, new CubeDeformation(0f)).m_171514_(120, 39).m_171488_(-4.25f, -0.375f, -0.375f, 1.75f, 0.75f, 0.75f, new CubeDeformation(0f)), PartPose.m_171419_(-4.25f, 0f, 0f));
        hand.m_171599_("finger3", CubeListBuilder.m_171558_().m_171514_(55, 39).m_171488_(-3.75f, -0.75f, -0.75f, 4f, 1.5f, 1.5f, new CubeDeformation(0f)), PartPose.m_171423_(-4.5f, 3f, 3f, 0f, 0f, -0.3491f)).m_171599_("finger3Tip", CubeListBuilder.m_171558_().m_171514_(90, 39).m_171488_(-2.5f, -0.625f, -0.625f, 2.75f, 1.25f, 1.25f, new CubeDeformation(0f)).m_171514_(0, 43).m_171488_(-4.25f, -0.375f, -0.375f, 1.75f, 0.75f, 0.75f, new CubeDeformation(0f)), PartPose.m_171419_(-3.75f, 0f, 0f));
        hand.m_171599_("thumb", CubeListBuilder.m_171558_().m_171514_(77, 30).m_171488_(-0.25f, -1f, -1f, 4f, 2f, 2f, new CubeDeformation(0f)), PartPose.m_171423_(4.5f, 2.75f, 1f, 0f, 0f, 0.3491f)).m_171599_("thumbTip", CubeListBuilder.m_171558_().m_171514_(98, 39).m_171488_(-0.25f, -0.75f, -0.75f, 2.5f, 1.5f, 1.5f, new CubeDeformation(0f)).m_171514_(5, 43).m_171488_(2.25f, -0.5f, -0.5f, 1.5f, 1f, 1f, new CubeDeformation(0f)), PartPose.m_171419_(3.75f, 0f, 0f));
        part.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5f, 2f, 0f));
        part.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12f, 0f));
        part.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12f, 0f));
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    /**
     * Maps a reach in blocks to the shaft stretch that puts the end of the tip there:
     * the reach in pixels, less the shaft's start and the tip's length, over the shaft's length.
     */
    public static float stretchFor(float stretch) {
        // For 3 blocks, (48 - 3 - 9) / 36 = 1, which is full stretch. For 1 block, (16 - 12) / 36
        // ≈ 0.11, which laySpear then raises to the 0.3 floor.
        return (stretch * 16f - THRUST - TIP_L) / SHAFT_L;
    }

    /** Lays the tip, hand and drops along the shaft's current length and curls the fingers. */
    private void laySpear() {
        // The floor is 0.05 while grabbing and 0.3 otherwise. aimAtCrosshair repeats the same
        // rule, so the two must stay in step.
        final float eff = Math.max(grab ? MIN_GRAB_STRETCH : MIN_STRETCH, stretch);
        final float len = SHAFT_L * eff;
        this.shaft.f_233554_ = eff;
        // Tip and hand go to the shaft's end; stretch 0.5 gives len 18, which places both at 21.
        // grab decides which of the two is shown.
        this.tip.f_104201_ = THRUST + len;
        this.tip.f_104207_ = !grab;
        this.hand.f_104201_ = THRUST + len;
        this.hand.f_104207_ = grab;
        // Drops sit at fixed fractions of the current length and show only from eff 0.5 upward. At
        // the idle floor of 0.3 they are hidden.
        final boolean drops = eff >= DROPS_FROM;
        this.drop0.f_104207_ = drops;
        this.drop1.f_104207_ = drops;
        this.drop2.f_104207_ = drops;
        this.drop0.f_104201_ = THRUST + len * DROP0;
        this.drop1.f_104201_ = THRUST + len * DROP1;
        this.drop2.f_104201_ = THRUST + len * DROP2;
        // Curl grows linearly with close: close 0.5 gives 20 + 36 = 56° for the fingers and 12 +
        // 33 = 45° for the tips. The thumb takes the positive angles because it sits opposite the
        // fingers.
        final float f = (FINGER_OPEN + FINGER_SHUT * close) * DEG;
        final float tf = (CURL_OPEN + CURL_SHUT * close) * DEG;
        this.finger0.f_104205_ = -f;
        this.finger1.f_104205_ = -f;
        this.finger2.f_104205_ = -f;
        this.finger3.f_104205_ = -f;
        this.finger0Tip.f_104205_ = -tf;
        this.finger1Tip.f_104205_ = -tf;
        this.finger2Tip.f_104205_ = -tf;
        this.finger3Tip.f_104205_ = -tf;
        this.thumb.f_104205_ = f;
        this.thumbTip.f_104205_ = tf;
    }

    /**
     * Like stretchFor, but with the hand's 4 px in place of TIP_L. One block gives (16 - 3 - 4) /
     * 36 = 0.25, exactly the stretch below which renderGraftOn hides the grabbing hand.
     */
    public static float stretchForHand(final float stretch) {
        return (stretch * 16f - THRUST - 4f) / SHAFT_L;
    }

    /** Smoothly rises to full reach by {@link #GRAB_OUT}, then falls back between {@link #GRAB_SHUT} and {@link #GRAB_BACK}. */
    public static float grabReach(final float fly) {
        // Each factor clamps its progress to 0..1 and applies t²(3 - 2t), which has zero slope at
        // both ends. Fly 1.5 gives 0.5, the value holds at 1 from 3 to 4.5, fly 7.25 gives 1 × (1
        // - 0.5) = 0.5, and from 10 on it is 0.
        final float ty = Mth.m_14036_(fly / GRAB_OUT, 0f, 1f), tb = Mth.m_14036_((fly - GRAB_SHUT) / (GRAB_BACK - GRAB_SHUT), 0f, 1f);
        return ty * ty * (3f - 2f * ty) * (1f - tb * tb * (3f - 2f * tb));
    }

    /** Smoothly closes the hand between {@link #GRAB_OUT} and {@link #GRAB_SHUT}. */
    public static float grabClose(final float fly) {
        // Fly 3.75 gives t = 0.5 and a close of 0.5. Below 3 the value is 0 and from 4.5 on it is
        // 1, so the hand shuts while grabReach holds full reach.
        final float t = Mth.m_14036_((fly - GRAB_OUT) / (GRAB_SHUT - GRAB_OUT), 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /**
     * Turns the spear so that, at its current length, its end lands on the view axis,
     * solving the direction in camera space and converting it back to ZYX angles in the arm's space.
     */
    private void aimAtCrosshair(final Matrix4f stack, final Matrix3f normal, final ModelPart child) {
        // Rebuilds the spear's parent transform in camera space from the given matrix plus child's
        // pivot (pixels to blocks) and angles, composed in Z, Y, X order.
        final Matrix4f world = new Matrix4f(stack).translate(child.f_104200_ / 16f, child.f_104201_ / 16f, child.f_104202_ / 16f).rotateZYX(child.f_104205_, child.f_104204_, child.f_104203_);
        // tipCam is where the spear's pivot, the base of the spear, lands in camera space. perp
        // starts on the view axis at the same depth.
        final Vector3f tipCam = world.transformPosition(new Vector3f(this.spear.f_104200_ / 16f, this.spear.f_104201_ / 16f, this.spear.f_104202_ / 16f)), perp = new Vector3f(0f, 0f, tipCam.z);
        // Spear length in pixels: the same floor as laySpear, plus 4 px for the hand or 9 for the
        // tip. Full stretch without grab gives 3 + 36 + 9 = 48 px, which is 3 blocks.
        final float len = THRUST + SHAFT_L * Math.max(this.grab ? MIN_GRAB_STRETCH : MIN_STRETCH, this.stretch) + (this.grab ? 4f : TIP_L), reach = len / 16f;
        // Moves perp toward -z to the view-axis point that lies exactly reach away from the base,
        // found by Pythagoras on the base's sideways offset. If reach is shorter than that offset,
        // the radicand is held at 0.01, so the point lands 0.1 block ahead instead of the result
        // becoming NaN.
        perp.z -= (float) Math.sqrt(Math.max(reach * reach - tipCam.x * tipCam.x - tipCam.y * tipCam.y, 0.01f));
        // sub and normalize change perp in place and return it, giving the unit direction from the
        // base to that point.
        final Vector3f dirCam = perp.sub(tipCam).normalize();
        // Combines the normal matrix with child's angles, and the transpose below takes camera
        // directions back into the parent's space. The transpose serves as the inverse only while
        // this matrix is a pure rotation.
        Matrix3f invParent = new Matrix3f(normal).rotateZYX(child.f_104205_, child.f_104204_, child.f_104203_);
        invParent = invParent.transpose(new Matrix3f());
        // dir becomes the spear's local y and the part of the camera's x axis square to dir
        // becomes local x, with their cross product as local z. right is changed in place by sub,
        // and the spear's roll follows the camera's x axis.
        final Vector3f dir = invParent.transform(dirCam).normalize(), right = invParent.transform(new Vector3f(1f, 0f, 0f)), up = right.sub(new Vector3f(dir).mul(right.dot(dir))).normalize(), bl = new Vector3f(up).cross(dir);
        // The angles are read from that basis as from a Z·Y·X product: asin of minus the x
        // column's z, atan2 of its y over x, and atan2 of the y and z columns' z components. The
        // clamp keeps asin valid when rounding pushes past ±1.
        this.spear.f_104203_ = (float) Math.atan2(dir.z, bl.z);
        this.spear.f_104204_ = (float) Math.asin(Mth.m_14036_(-up.z, -1f, 1f));
        this.spear.f_104205_ = (float) Math.atan2(up.y, up.x);
    }

    /**
     * Regular arms put syrup and spear at x = -1 with the syrup unscaled, while slim arms use -0.5
     * and 0.75. Both branches set all three values, so no earlier call carries over.
     */
    private void placeGrafts(final boolean slim) {
        float s = 0f, k = 1f;
        if (slim) {
            s = SLIM_SHIFT;
            k = SLIM_SCALE;
        }
        this.syrup.f_104200_ = HAND_X + s;
        this.syrup.f_233553_ = k;
        this.spear.f_104200_ = HAND_X + s;
    }

    /**
     * True only for client players whose m_108564_ value is "slim"; every other entity counts as
     * regular. Calling equals on the literal keeps a null value from throwing.
     */
    private static boolean isSlimArms(final LivingEntity entity) {
        return entity instanceof final AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }

    @Override
    public void m_6973_(final T entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch) {
        // Kept for m_7695_, which receives no entity.
        this.renderedEntity = entity;
        // Comes before the arm changes below, one of which subtracts from the arm's current offset
        // instead of setting it.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        placeGrafts(isSlimArms(entity));
        // The arm follows the head's first two angles, shifted by HALF_PI and 0.1, with the third
        // angle zeroed.
        this.f_102811_.f_104203_ = this.f_102808_.f_104203_ - HALF_PI;
        this.f_102811_.f_104204_ = this.f_102808_.f_104204_ - 0.1f;
        this.f_102811_.f_104205_ = 0f;
        // Applied after super and placeGrafts. Because it is a subtraction, it depends on the
        // reset above.
        this.f_102811_.f_104202_ -= THRUST * Mth.m_14031_(this.f_102608_ * PI);
        laySpear();
    }

    @Override
    public void m_7695_(final PoseStack poseStack, final VertexConsumer vertexConsumer, final int packedLight, final int packedOverlay, final float red, final float green, final float blue, final float alpha) {
        // Runs again because stretch, grab and close are public and can change between setup and
        // render, so drawing uses their latest values.
        laySpear();
        this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        final LivingEntity entity = this.renderedEntity;
        // Coating is drawn only for the entity stored at setup, only when its arm check yields
        // RIGHT, and only when ArmCoating returns an overlay. It goes to the buffer source taken
        // from the Minecraft instance, not to vertexConsumer.
        if (entity != null && entity.m_5737_() == HumanoidArm.RIGHT) ArmCoating.onMainArm(entity).ifPresent(overlay -> ArmCoating.coat(this.f_102811_, overlay, poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
    }

    @Override
    public boolean renderFirstPersonArm(final PoseStack poseStack, final VertexConsumer vertexConsumer, final int packedLight, final int packedOverlay, final float red, final float green, final float blue, final float alpha, final HumanoidArm arm, final boolean slim) {
        // Draws nothing and returns false. The spear's first-person drawing is done by
        // renderGraftOn.
        return false;
    }

    @Override
    public boolean graftOnHands(final LivingEntity entity) {
        // Returns true for every entity.
        return true;
    }

    @Override
    public void renderGraftOn(final LivingEntity entity, final ModelPart hand, final HumanoidArm side, final PoseStack poseStack, final MultiBufferSource buffers, final int light, @Nullable final AbilityOverlay overlay) {
        // Only the right hand carries the spear; any other side draws nothing.
        if (side != HumanoidArm.RIGHT) return;
        placeGrafts(isSlimArms(entity));
        // m_104315_ gets hand before aiming, because aimAtCrosshair rebuilds the spear's parent
        // transform from hand's pivot and angles.
        this.f_102811_.m_104315_(hand);
        aimAtCrosshair(poseStack.m_85850_().m_252922_(), poseStack.m_85850_().m_252943_(), hand);
        // laySpear runs after aiming and before the check below, which reads the stretch it stores
        // on the shaft. Grabbing at stretch 0.2 gives 3 + 7.2 + 4 = 14.2 px, under 16, so the hand
        // is hidden.
        laySpear();
        // Hide the grabbing hand while the spear is shorter than one block.
        if (this.grab && THRUST + SHAFT_L * this.shaft.f_233554_ + 4f < 16f) this.hand.f_104207_ = false;
        // Draws with the morph's texture at full white and opaque, ignoring any caller colour.
        this.f_102811_.m_104306_(poseStack, buffers.m_6299_(RenderType.m_110473_(AmeSpearMorphInfo.TEXTURE)), light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        // A null overlay skips the coating.
        if (overlay != null) ArmCoating.coat(this.f_102811_, overlay, poseStack, buffers, light);
    }

    @Override
    public boolean renderItemInHand(final T entity, final HumanoidArm hand, final PoseStack poseStack) {
        // Both checks must pass, and when notInWeaponArm is false the super call is never made.
        return HeldItemRules.notInWeaponArm(entity, hand) && super.renderItemInHand(entity, hand, poseStack);
    }
}
