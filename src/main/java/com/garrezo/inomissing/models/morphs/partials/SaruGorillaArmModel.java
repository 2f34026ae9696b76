/*
 * Builds, poses and draws a heavy jointed arm tree that hangs under the humanoid left arm, for
 * both the third-person body and the first-person hand. createBodyLayer lays out the parts, and
 * the constructor looks up the moving joints once. Both the setup-animation path and renderGraftOn
 * end in poseArm, which turns the shared hang, clench and flex fields into joint rotations and the
 * root scale. Those fields are set through clench, flex and hang, or overwritten from
 * SaruFirstPerson before a first-person draw. renderedEntity carries the entity from setup
 * animation to the later draw call. While walking, or at full power for a scale-1.0 model, the arm
 * is not drawn here, and renderGraftOn hands drawing to the full-power renderer.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.abilities.sarusarushojo.SaruHelper;
import com.garrezo.inomissing.client.SaruFirstPerson;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.morphs.sarusarushojo.ShojoArmMorphInfo;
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
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Saru Shojo gorilla arm that replaces the left arm: a heavy two-bend arm with a
 * jointed fist whose clench, flex and hang are driven from outside.
 */
public class SaruGorillaArmModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    /**
     * Layer key under which the layer from createBodyLayer is registered and baked.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "saru_shojo_heavy"), "main");

    // build scale
    public static final float SIZE = 1.25F;
    // upper arm, forearm and fist lengths at scale 1.0
    private static final float UPPER = 8.0F;
    private static final float FORE  = 7.5F;
    private static final float FIST  = 7.875F;

    // -- hang fold ---------------------------------------------------------------
    private static final float HANG_DROP = 21.6F;           // shoulder->fist limit, blaze3d px
    /**
     * Floor for hangAngle: even when the fist reach needs no fold at all, the arm still bends this
     * much at full hang.
     */
    private static final float HANG_MIN  = 0.12F;           // minimum hang angle (rad)

    /**
     * Shoulder x offset of gArm inside left_arm, used both when the mesh is built and on every
     * pose.
     */
    private static final float ARM_X = -1.0F;
    public static final float FP_SLIDE = 6.0F;
    public static final float FP_OUT = 0.0F;

    /** Hang amount: 0 = straight arm, 1 = full hang fold. */
    private float hang = 1.0F;

    // -- fingers: joint angles (rad), open -> clenched ---------------------------
    private static final float[] FINGERS     = {0.2094F, 1.5359F}; // 12deg->88deg flex
    private static final float[] FINGER_TIPS = {0.2793F, 1.6755F}; // 16deg->96deg
    private static final float[] THUMB     = {0.2443F, 1.4312F};   // 14deg->82deg flex
    private static final float[] THUMB_YAW = {0.0F, -0.1047F};     // 0deg->-6deg pull-in
    private static final float[] THUMB_TIP = {0.2094F, 1.5359F};  // 12deg->88deg curl
    /**
     * Set on each setup-animation call and read by the next buffer render. If the model is drawn
     * before any setup call, it stays null, so the arm is drawn uncoated and is never suppressed.
     */
    @Nullable private LivingEntity renderedEntity;
    /**
     * Defaults to a full fist with no extra forearm bend, the same pose renderGraftOn falls back
     * to.
     */
    private float clench = 1.0F;
    private float flex;

    /**
     * Only the jointed parts are held. gClawTips and gThumbClaw keep their baked rest pose and
     * ride along with their parents.
     */
    private final ModelPart gArm, gFore, gHand, gFingers, gFingerTips, gThumb, gThumbTip;
    private final float scale;

    public SaruGorillaArmModel(ModelPart root) {
        this(root, 1.0F);
    }

    /** scale multiplies the whole gorilla arm tree. */
    public SaruGorillaArmModel(ModelPart root, float scale) {
        // The root must have createBodyLayer's layout, because each lookup below descends one
        // level from the previous part, starting at the left arm.
        super(root);
        this.scale = scale;
        gArm = f_102812_.m_171324_("gArm");
        gFore = gArm.m_171324_("gFore");
        gHand = gFore.m_171324_("gHand");
        gFingers = gHand.m_171324_("gFingers");
        gFingerTips = gFingers.m_171324_("gFingerTips");
        gThumb = gHand.m_171324_("gThumb");
        gThumbTip = gThumb.m_171324_("gThumbTip");
    }

    // Gorilla arm tree hung under left_arm; the other humanoid parts stay empty.
    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh. Each standard part is then re-added under the same
        // name with an empty cube list, so the names still resolve but only the gorilla tree has
        // geometry.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0f);
        PartDefinition root = mesh.m_171576_();

        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition right_arm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // Pivot (5, 2, 0) keeps the usual humanoid left-shoulder position, so the gorilla tree
        // swings from the normal shoulder.
        PartDefinition left_armor = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // The shoulder cubes sit offset from the pivot. The x pose is ARM_X and is set
        // again on every pose.
        PartDefinition gArm_r1 = left_armor.m_171599_("gArm", CubeListBuilder.m_171558_().
                        m_171514_(63, 0).m_171488_(-0.75F, -4F * 0.75f, -4.625F, 9.25F * 1.0f, 8.625F * 1.0f, 9.25F * 1.0f, new CubeDeformation(0.0F)).
                        m_171514_(0, 0).m_171488_(-0.375F, -4.0F * 0.25f, -4.0F, 8.0F * 1.0f, 12.625F * 1.0f, 8.0F * 1.0f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(ARM_X, 0.0F, 0.0F));

        // The elbow sits 8.0 down from the shoulder and the wrist 7.5 below it, matching UPPER and
        // FORE. The many "* 1.0f" factors leave sizes at base scale, because scaling is applied
        // later to gArm.
        PartDefinition gFore_r1 = gArm_r1.m_171599_("gFore", CubeListBuilder.m_171558_().
                        m_171514_(32, 0).m_171488_(-3.875F, -3.0F * 1.0f, -3.875F, 7.75F * 1.0f, 11.0F * 1.0f, 7.75F * 1.0f, new CubeDeformation(0.0F)).
                        m_171514_(31, 21).m_171488_(-4.625F, 5.0F * 1.0f, -4.625F, 9.25F * 1.0f, 4.625F * 1.0f, 9.25F * 1.0f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(3.625f, 8.0F, 0.0F));

        // Wrist pivot 7.5 below the elbow, so flex and the fold turn the hand about the end of the
        // forearm.
        PartDefinition gHand_r1 = gFore_r1.m_171599_("gHand", CubeListBuilder.m_171558_().m_171514_(0, 21).m_171488_(-3.0F, -0.5000F * 1.0f, -4.875F, 5.5F * 1.0f, 6.5F * 1.0f, 9.75F * 1.0f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 7.5F, 0.0F));

        // -- fist: live joint tree (gFinger* + gThumb) --------------------------
        PartDefinition gFingers = gHand_r1.m_171599_("gFingers",
                CubeListBuilder.m_171558_().m_171514_(88, 21)
                        .m_171488_(-1.25F * 1.0f, -0.75F * 1.0f, -4.75F * 1.0f, 2.5F * 1.0f, 5.75F * 1.0f, 2.25F * 1.0f, new CubeDeformation(0.0F))
                        .m_171514_(68, 21)
                        .m_171488_(-1.25F * 1.0f, -0.75F * 1.0f, -2.375F * 1.0f, 2.5F * 1.0f, 5.75F * 1.0f, 2.375F * 1.0f, new CubeDeformation(0.0F))
                        .m_171514_(78, 21)
                        .m_171488_(-1.25F * 1.0f, -0.75F * 1.0f, 0.0F * 1.0f, 2.5F * 1.0f, 5.75F * 1.0f, 2.375F * 1.0f, new CubeDeformation(0.0F))
                        .m_171514_(98, 21)
                        .m_171488_(-1.25F * 1.0f, -0.75F * 1.0f, 2.5F * 1.0f, 2.5F * 1.0f, 5.75F * 1.0f, 2.25F * 1.0f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.25F * 1.0f, 6.625F * 1.0f, 0.0F * 1.0f));

        // One cube per finger, stacked along z, all in a single part, so the four fingers always
        // curl together through one rotation.
        PartDefinition gFingerTips = gFingers.m_171599_("gFingerTips", CubeListBuilder.m_171558_()
                        .m_171514_(117, 21).m_171488_(-1.125F * 1.0f, -0.625F * 1.0f, -4.75F * 1.0f, 2.25F * 1.0f, 4.875F * 1.0f, 2.25F * 1.0f, new CubeDeformation(0.0F))
                        .m_171514_(108, 21).m_171488_(-1.125F * 1.0f, -0.625F * 1.0f, -2.25F * 1.0f, 2.25F * 1.0f, 5.125F * 1.0f, 2.125F * 1.0f, new CubeDeformation(0.0F))
                        .m_171514_(0, 38).m_171488_(-1.125F * 1.0f, -0.625F * 1.0f, 0.125F * 1.0f, 2.25F * 1.0f, 4.875F * 1.0f, 2.125F * 1.0f, new CubeDeformation(0.0F))
                        .m_171514_(9, 38).m_171488_(-1.125F * 1.0f, -0.625F * 1.0f, 2.5F * 1.0f, 2.25F * 1.0f, 4.25F * 1.0f, 2.25F * 1.0f, new CubeDeformation(0.0F))

                        .m_171514_(42, 38).m_171488_(-0.75F * 1.0f, 3.75F * 1.0f, -4.25F * 1.0f, 1.5F * 1.0f, 3.0F * 1.0f, 1.375F * 1.0f, new CubeDeformation(0.0F))
                        .m_171514_(48, 38).m_171488_(-0.75F * 1.0f, 4.125F * 1.0f, -1.875F * 1.0f, 1.5F * 1.0f, 3.0F * 1.0f, 1.375F * 1.0f, new CubeDeformation(0.0F))
                        .m_171514_(54, 38).m_171488_(-0.75F * 1.0f, 3.75F * 1.0f, 0.5F * 1.0f, 1.5F * 1.0f, 3.0F * 1.0f, 1.375F * 1.0f, new CubeDeformation(0.0F))
                        .m_171514_(60, 38).m_171488_(-0.75F * 1.0f, 3.25F * 1.0f, 2.875F * 1.0f, 1.5F * 1.0f, 3.0F * 1.0f, 1.375F * 1.0f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.0F * 1.0f, 0.0F));

        // Claw tips carry a fixed 0.4538 rad rest tilt and are never reposed.
        PartDefinition gClawTips = gFingerTips.m_171599_("gClawTips", CubeListBuilder.m_171558_()
                        .m_171514_(82, 38).m_171488_(-0.5F, -0.25F * 1.0f, -4.0F * 1.0f, 1.0F * 1.0f, 2.5F * 1.0f, 0.875F * 1.0f, new CubeDeformation(0.0F))
                        .m_171514_(74, 38).m_171488_(-0.5F, 0.0F * 1.0f, -1.625F * 1.0f, 1.0F * 1.0f, 2.625F * 1.0f, 0.875F * 1.0f, new CubeDeformation(0.0F))
                        .m_171514_(86, 38).m_171488_(-0.5F, -0.25F * 1.0f, 0.75F * 1.0f, 1.0F * 1.0f, 2.5F * 1.0f, 0.875F * 1.0f, new CubeDeformation(0.0F))
                        .m_171514_(78, 38).m_171488_(-0.5F, -0.875F * 1.0f, 3.125F * 1.0f, 1.0F * 1.0f, 2.625F * 1.0f, 0.875F * 1.0f, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 6.625F * 1.0f, 0.0F, 0.0F, 0f, 0.4538F));

        // The thumb is a separate chain on the hand, with its own flex, yaw and tip curl driven by
        // clench.
        PartDefinition gThumb = gHand_r1.m_171599_("gThumb", CubeListBuilder.m_171558_()
                        .m_171514_(18, 38).m_171488_(-1.25F * 1.0f, -1.25F * 1.0f, -3.375F * 1.0f, 2.5F * 1.0f, 2.5F * 1.0f, 4.0F * 1.0f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.625F, 2.375F * 1.0f, -4.375F * 1.0f));

        PartDefinition gThumbTip = gThumb.m_171599_("gThumbTip", CubeListBuilder.m_171558_()
                        .m_171514_(31, 38).m_171488_(-1.125F * 1.0f, -1.125F * 1.0f, -2.75F * 1.0f, 2.25F * 1.0f, 2.25F * 1.0f, 3.25F * 1.0f, new CubeDeformation(0.0F))
                        .m_171514_(66, 38).m_171488_(-0.75F * 1.0f, -0.75F * 1.0f, -4.625F * 1.0f, 1.5F * 1.0f, 1.5F * 1.0f, 2.25F * 1.0f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F * 1.0f, -3.375F * 1.0f));

        // Fixed 0.4189 rad hook on the thumb claw, baked in and never changed at runtime.
        PartDefinition gThumbClaw = gThumbTip.m_171599_("gThumbClaw", CubeListBuilder.m_171558_()
                        .m_171514_(90, 38).m_171488_(-0.5F * 1.0f, -0.5F * 1.0f, -1.625F * 1.0f, 1.0F * 1.0f, 1.0F * 1.0f, 1.875F * 1.0f, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F * 1.0f, -4.375F * 1.0f, 0.4189F, 0.0F, 0.0F));

        PartDefinition right_leg = root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition left_leg = root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // Texture sheet 128 by 64. The texOffs values above must fit inside it.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    /** clench: 0 splayed .. 1 fist. */
    public void clench(float amount) { clench = amount; }

    /** flex: extra forearm bend (rad). */
    public void flex(float amount) { flex = amount; }

    /** Hang amount (0..1). */
    public void hang(float amount) { hang = amount; }

    /** Hang fold angle (rad) for this arm's scale. */
    public float hangAngle() { return hangAngle(scale); }

    /**
     * Hang fold angle (rad) for the given arm scale, never below HANG_MIN.
     */
    public static float hangAngle(float scale) {
        // Reach left for the two arm segments once the fist length is taken from the
        // scale-adjusted limit. Example: scale 1.0 gives 21.6 - 7.875 = 13.725; scale 1.25 gives
        // 17.28 - 7.875 = 9.405.
        float toLimit = HANG_DROP / scale - FIST;
        // Divides by 15.5, which equals UPPER + FORE, and clamps to 0..1 so acos stays defined.
        // Scale 1.0: acos(0.885) ≈ 0.483 rad. Scale 1.25: acos(0.607) ≈ 0.92 rad. A large scale
        // that drives the reach negative gives π/2; a small one such as 0.5 gives acos(1) = 0 and
        // falls to HANG_MIN.
        return Math.max(HANG_MIN, (float) Math.acos(Mth.m_14036_(toLimit / 15.5F, 0.0F, 1.0F)));
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Kept for the render call that follows. The pivots are reset before the humanoid pose is
        // applied, and poseArm runs last so its gorilla-tree values are the ones drawn.
        renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        poseArm(false);
    }

    private void poseArm(boolean firstPerson) {
        // First person always uses a straight arm, whatever hang holds.
        float hang = firstPerson ? 0f : Mth.m_14036_(this.hang, 0.0F, 1.0F);
        float ang = hangAngle();
        float c = Mth.m_14036_(this.clench, 0.0F, 1.0F);
        // Scaling the root scales the whole tree about the shoulder pivot.
        gArm.f_233553_ = gArm.f_233554_ = gArm.f_233555_ = scale;
        gArm.f_104200_ = ARM_X + (firstPerson ? 0.0F : 0.0F);
        // First person lifts the arm by 6 units. Third person keeps it level with the shoulder.
        gArm.f_104201_ = firstPerson ? -6.0F : 0.0F;
        // The three fold terms share one rotation field. With flex 0 they sum to ang - 2·ang + ang
        // = 0, so the fist ends facing as if unfolded, and flex only leaves a net -0.75·flex.
        gArm.f_104203_ = hang * ang;                    // upper arm takes the fold angle
        gFore.f_104203_ = -(hang * 2.0F * ang + flex);  // two-bend claw-hook
        gHand.f_104203_ = hang * ang + flex * 0.25F;    // wrist tracks the fold, softer
        // Linear blend from open to clenched. For example, c = 0.5 gives 0.2094 + 0.5·1.3265 ≈
        // 0.873 rad of finger curl.
        gFingers.f_104205_ = Mth.m_14179_(c, FINGERS[0], FINGERS[1]);
        gFingerTips.f_104205_ = Mth.m_14179_(c, FINGER_TIPS[0], FINGER_TIPS[1]);
        gThumb.f_104203_ = Mth.m_14179_(c, THUMB[0], THUMB[1]);
        gThumb.f_104204_ = Mth.m_14179_(c, THUMB_YAW[0], THUMB_YAW[1]);
        gThumbTip.f_104203_ = Mth.m_14179_(c, THUMB_TIP[0], THUMB_TIP[1]);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Depends on renderedEntity from the last setup call. Walking, or full power at scale 1.0,
        // skips drawing entirely.
        if (underFullPower(this.renderedEntity)) return;
        f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        LivingEntity entity = this.renderedEntity;
        // Coat only when the main arm is the left one, which this model replaces.
        if (entity != null && entity.m_5737_() == HumanoidArm.LEFT) {
            // Coating is applied only when ArmCoating finds a coating for the main arm, and it
            // draws into the game's shared buffer source, not the consumer passed in.
            ArmCoating.onMainArm(entity).ifPresent(o ->
                    ArmCoating.coat(f_102812_, o, poseStack,
                            Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
        }
    }

    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer,
                                        int packedLight, int packedOverlay, float red, float green, float blue,
                                        float alpha, HumanoidArm side, boolean sleeve) {
        // The first-person arm is drawn through the HandGraft path (renderGraftOn).
        return false;
    }

    /**
     * Returns true whenever the entity is not walking, so the grafted arm is used in first person.
     */
    public boolean graftOnHands(LivingEntity entity) {
        // Walking keeps the plain hands.
        return !SaruHelper.isWalk(entity);
    }

    public void renderGraftOn(LivingEntity entity, ModelPart hand, HumanoidArm side,
                              PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                              @Nullable AbilityOverlay overlay) {
        // Only the left hand carries the gorilla arm.
        if (side != HumanoidArm.LEFT) return;
        // A powered model built with a scale other than 1.0 draws itself at full power, because
        // the full-power check applies only at scale 1.0. If the full-power renderer is not a
        // SaruGorillaArmModel, nothing is drawn.
        if (underFullPower(entity)) {
            // Hand the drawing over to the full-power arm model.
            if (ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.SARU_SHOJO_FULL.get())
                    instanceof SaruGorillaArmModel<?> powered) {
                powered.renderGraftOn(entity, hand, side, poseStack, bufferSource, packedLight, overlay);
            }
            return;
        }
        f_102812_.m_104315_(hand);                       // take the hand's pose
        // These writes replace whatever clench() and flex() stored, and the values stay on this
        // model for later poses until set again.
        float[] drawnPose = SaruFirstPerson.drawnHand(); // {clench, flex}, or null
        this.clench = drawnPose != null ? drawnPose[0] : 1.0F;
        this.flex = drawnPose != null ? drawnPose[1] : 0.0F;   // absent = fist + straight
        poseArm(true);
        // Draws with its own buffer for the arm texture, a neutral overlay constant and full white
        // colour, so the caller's tint and overlay arguments do not reach the arm.
        var vc = bufferSource.m_6299_(RenderType.m_110458_(ShojoArmMorphInfo.TEXTURE));
        f_102812_.m_104306_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        // The ability overlay, when given, is layered over the same posed tree.
        if (overlay != null) {
            ArmCoating.coat(f_102812_, overlay, poseStack, bufferSource, packedLight);
        }
    }

    /**
     * The right side defers to the base model. The left side returns false without asking it.
     */
    @Override
    public boolean renderItemInHand(T entity, HumanoidArm side, PoseStack poseStack) {
        // No held item is drawn in the gorilla (left) hand.
        return side != HumanoidArm.LEFT && super.renderItemInHand(entity, side, poseStack);
    }

    /** True while walking, or at full power for the base-scale arm; the arm is then not drawn. */
    private boolean underFullPower(@Nullable LivingEntity entity) {
        // && binds tighter than ||: walking counts at any scale, while full power counts only for
        // a model built at scale 1.0.
        return entity != null && (SaruHelper.isWalk(entity)
                || scale == 1.0F && SaruHelper.isFullPower(entity));
    }
}
