package com.garrezo.inomissing.models.morphs.partials;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * "Hito Smile Face" morph: a second face sits on the back of the head. While
 * gazing the head turns and the second face stretches outward; while crying
 * the body leans back, then tips forward with both mouths opening. See
 * {@link #posePlayer} for the same pose applied to a player model.
 */
public class HitoSmileFaceModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    public static final ResourceLocation OVERLAY_TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/hito_smile_face_mouth.png");
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "hito_smile_face"), "main");

    // --- Tuning ---

    /** Base yaw (Y axis, radians) added to the head at full gaze. */
    public static final float GAZE_TURN = 0.55F;
    /** Extra depth scale of the second face at full gaze. */
    public static final float GAZE_PUSH = 0.9F;
    /** Head pitch (X axis, radians) at the peak of crying. */
    public static final float CRY_BACK = 0.6F;
    /** Body tilt (X axis, radians) at the peak of crying. */
    public static final float CRY_LEAN = 0.16F;
    /** How wide the mouths open once fully crying. */
    public static final float MOUTH_OPEN = 0.85F;

    // --- Animation state ---

    public float gaze = 0.0F;
    public float cry = 0.0F;

    private final ModelPart hTwin;
    private final ModelPart hTwinHat;
    private final ModelPart hMouthB;
    private final ModelPart hMouthF;

    public HitoSmileFaceModel(ModelPart root) {
        super(root);
        this.hTwin = f_102808_.m_171324_("hTwin");
        this.hTwinHat = this.hTwin.m_171324_("hTwinHat");
        this.hMouthB = this.hTwin.m_171324_("hMouthB");
        this.hMouthF = f_102808_.m_171324_("hMouthF");
    }

    public static LayerDefinition createBodyLayer() {
        // The default humanoid parts are replaced below by empty parts, so only the head's added
        // children carry geometry.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The second face: a flat panel on the back of the head, turned
        // half a circle so it looks backward.
        PartDefinition twin = head.m_171599_("hTwin", CubeListBuilder.m_171558_()
                        .m_171514_(7, 7)
                        .m_171488_(-4.0F, -4.0F, -1.0F, 8.0F, 8.0F, 1.0F, CubeDeformation.f_171458_),
                PartPose.m_171423_(0.0F, -4.0F, 4.0F, 0.0F, (float) Math.PI, 0.0F));
        // The hat layer is inflated by 0.6 so it sits just outside the second face's panel.
        twin.m_171599_("hTwinHat", CubeListBuilder.m_171558_()
                        .m_171514_(39, 7)
                        .m_171488_(-4.0F, -4.0F, -1.0F, 8.0F, 8.0F, 1.0F, new CubeDeformation(0.6F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Mouth on the second face.
        twin.m_171599_("hMouthB", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-2.0F, 0.0F, 0.0F, 4.0F, 3.0F, 1.0F, CubeDeformation.f_171458_),
                PartPose.m_171419_(0.0F, 2.0F, -1.65F));
        // Mouth on the front face.
        head.m_171599_("hMouthF", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-2.0F, 0.0F, 0.0F, 4.0F, 3.0F, 1.0F, CubeDeformation.f_171458_),
                PartPose.m_171419_(0.0F, -2.0F, -4.6F));

        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Pivots are reset before each pose because every step below adds to the current values;
        // without the reset the offsets would build up frame after frame.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        float gaze = Mth.m_14036_(this.gaze, 0.0F, 1.0F);
        // Smoothstep in over the first 15%, out over the last 15%.
        float gazeRise = Mth.m_14036_(gaze / 0.15F, 0.0F, 1.0F);
        // Smoothstep 3t^2 - 2t^3; gazeAmount is 1 between gaze 0.15 and 0.85 and falls back to 0
        // at gaze 1, e.g. gaze 0.075 gives 0.5.
        float gazeIn = gazeRise * gazeRise * (3.0F - 2.0F * gazeRise);
        float gazeFall = Mth.m_14036_((gaze - 0.85F) / 0.15F, 0.0F, 1.0F);
        float gazeAmount = gazeIn * (1.0F - gazeFall * gazeFall * (3.0F - 2.0F * gazeFall));
        float cry = Mth.m_14036_(this.cry, 0.0F, 1.0F);
        // Crying: ease back over 0-30%, switch forward over 30-40%, ease out
        // over the last 25%.
        float cryRise = Mth.m_14036_(cry / 0.3F, 0.0F, 1.0F);
        float cryWindow = cryRise * cryRise * (3.0F - 2.0F * cryRise);
        float cryAmount = Mth.m_14036_((cry - 0.3F) / 0.1F, 0.0F, 1.0F);
        float endAmount = Mth.m_14036_((cry - 0.75F) / 0.25F, 0.0F, 1.0F);
        float cryEnd = endAmount * endAmount * (3.0F - 2.0F * endAmount);
        // push and bell never peak together: push is (1 - cryAmount) of the rise, bell is
        // cryAmount, so at cry 0.35 each is half and they cross-fade over 0.3-0.4.
        float push = cryWindow * (1.0F - cryAmount); // backward
        float bell = cryAmount * (1.0F - cryEnd); // forward

        // Turn the head while gazing, with a wobble once the turn is under way.
        float sideFade = Mth.m_14036_((gaze - 0.15F) / 0.1F, 0.0F, 1.0F);
        // The wobble fades in over gaze 0.15-0.25, only once the turn has fully eased in.
        float gazeYaw = GAZE_TURN + Mth.m_14031_(gaze * 18.0F) * 0.22F * sideFade;
        this.f_102808_.f_104204_ += gazeAmount * gazeYaw;

        // Tilt the body about a point 12 units below its pivot and carry the
        // head and arms along with it.
        float tilt = -bell * CRY_LEAN + push * 0.05F;
        // Rotating the body by tilt about a point 12 units below its pivot moves the pivot by (12
        // - 12cos, -12sin); e.g. at full lean tilt = -0.16 gives pivot about 0.15 and drop about
        // 1.91.
        float pivot = 12.0F - 12.0F * Mth.m_14089_(tilt);
        float drop = -12.0F * Mth.m_14031_(tilt);
        this.f_102810_.f_104203_ += tilt;
        this.f_102810_.f_104201_ += pivot;
        this.f_102810_.f_104202_ += drop;
        this.f_102808_.f_104201_ += pivot;
        this.f_102808_.f_104202_ += drop;
        // The arm pivots sit 2 units below the body pivot, so they add the rotated 2-unit offset
        // and subtract the untilted one; at tilt 0 this adds nothing.
        this.f_102811_.f_104201_ = this.f_102811_.f_104201_ + pivot + 2.0F * Mth.m_14089_(tilt) - 2.0F;
        this.f_102811_.f_104202_ = this.f_102811_.f_104202_ + drop + 2.0F * Mth.m_14031_(tilt);
        this.f_102812_.f_104201_ = this.f_102812_.f_104201_ + pivot + 2.0F * Mth.m_14089_(tilt) - 2.0F;
        this.f_102812_.f_104202_ = this.f_102812_.f_104202_ + drop + 2.0F * Mth.m_14031_(tilt);

        // As bell rises the animated head pitch is blended out and replaced by a fixed forward tip
        // of 0.6 plus a small shiver; at bell 1 the base pitch is ignored entirely.
        this.f_102808_.f_104203_ = this.f_102808_.f_104203_ * (1.0F - bell) + push * 0.3F - bell * 0.6F
                + Mth.m_14031_(ageInTicks * 2.3F) * 0.035F * bell;

        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - bell) - push * 0.35F + bell * 0.35F;
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - bell) - push * 0.35F + bell * 0.35F;

        // Spread the arms outward.
        this.f_102811_.f_104205_ = this.f_102811_.f_104205_ + push * 0.15F + bell * 0.4F;
        this.f_102812_.f_104205_ = this.f_102812_.f_104205_ - push * 0.15F - bell * 0.4F;

        // The hat copies the head after all head changes so both stay aligned.
        this.f_102809_.m_104315_(this.f_102808_);

        // Second face: slow sway, stretched outward while gazing.
        this.hTwin.f_104205_ = Mth.m_14031_(ageInTicks * 0.045F) * 0.035F;
        // Depth stretches by up to 1.9x at full gaze while width and height grow by at most 12%
        // from gaze plus 6% from crying.
        this.hTwin.f_233555_ = 1.0F + gazeAmount * GAZE_PUSH;
        float twinScale = 1.0F + gazeAmount * 0.12F + bell * 0.06F;
        this.hTwin.f_233553_ = twinScale;
        this.hTwin.f_233554_ = twinScale;

        // The mouths hide when nearly closed instead of drawing a flattened part.
        float openAmount = bell * (MOUTH_OPEN + Mth.m_14031_(ageInTicks * 1.9F) * 0.08F) + push * 0.15F;
        // Below 0.04 both mouths are hidden; the height scale is floored at 0.01 so a visible
        // mouth never collapses to zero thickness.
        this.hMouthB.f_104207_ = openAmount > 0.04F;
        this.hMouthF.f_104207_ = openAmount > 0.04F;
        this.hMouthB.f_233554_ = Math.max(0.01F, openAmount);
        this.hMouthF.f_233554_ = Math.max(0.01F, openAmount);
    }

    /**
     * Applies the same head, body and arm pose as {@link #m_6973_} to another
     * humanoid model and, for a {@link PlayerModel}, copies it onto the outer
     * layers.
     */
    public static void posePlayer(HumanoidModel<?> playerModel, HitoSmileFaceModel<?> morph,
                                  float limbSwing, float limbSwingAmount, float ageInTicks) {
        // This repeats the curves in m_6973_ step for step; a change to either must be made in
        // both or the player and the morph will pose apart.
        float gaze = Mth.m_14036_(morph.gaze, 0.0F, 1.0F);
        float gazeRise = Mth.m_14036_(gaze / 0.15F, 0.0F, 1.0F);
        float gazeIn = gazeRise * gazeRise * (3.0F - 2.0F * gazeRise);
        float gazeFall = Mth.m_14036_((gaze - 0.85F) / 0.15F, 0.0F, 1.0F);
        float gazeAmount = gazeIn * (1.0F - gazeFall * gazeFall * (3.0F - 2.0F * gazeFall));
        float cry = Mth.m_14036_(morph.cry, 0.0F, 1.0F);
        float cryRise = Mth.m_14036_(cry / 0.3F, 0.0F, 1.0F);
        float cryWindow = cryRise * cryRise * (3.0F - 2.0F * cryRise);
        float cryAmount = Mth.m_14036_((cry - 0.3F) / 0.1F, 0.0F, 1.0F);
        float endAmount = Mth.m_14036_((cry - 0.75F) / 0.25F, 0.0F, 1.0F);
        float cryEnd = endAmount * endAmount * (3.0F - 2.0F * endAmount);
        float push = cryWindow * (1.0F - cryAmount);
        float bell = cryAmount * (1.0F - cryEnd);

        float sideFade = Mth.m_14036_((gaze - 0.15F) / 0.1F, 0.0F, 1.0F);
        float gazeYaw = GAZE_TURN + Mth.m_14031_(gaze * 18.0F) * 0.22F * sideFade;
        // Unlike m_6973_, no pivot reset happens here, so the caller must hand over a freshly
        // posed model or the offsets add onto the last frame.
        playerModel.f_102808_.f_104204_ += gazeAmount * gazeYaw;

        float tilt = -bell * CRY_LEAN + push * 0.05F;
        float pivot = 12.0F - 12.0F * Mth.m_14089_(tilt);
        float drop = -12.0F * Mth.m_14031_(tilt);
        playerModel.f_102810_.f_104203_ += tilt;
        playerModel.f_102810_.f_104201_ += pivot;
        playerModel.f_102810_.f_104202_ += drop;
        playerModel.f_102808_.f_104201_ += pivot;
        playerModel.f_102808_.f_104202_ += drop;
        playerModel.f_102811_.f_104201_ = playerModel.f_102811_.f_104201_ + pivot + 2.0F * Mth.m_14089_(tilt) - 2.0F;
        playerModel.f_102811_.f_104202_ = playerModel.f_102811_.f_104202_ + drop + 2.0F * Mth.m_14031_(tilt);
        playerModel.f_102812_.f_104201_ = playerModel.f_102812_.f_104201_ + pivot + 2.0F * Mth.m_14089_(tilt) - 2.0F;
        playerModel.f_102812_.f_104202_ = playerModel.f_102812_.f_104202_ + drop + 2.0F * Mth.m_14031_(tilt);
        playerModel.f_102808_.f_104203_ = playerModel.f_102808_.f_104203_ * (1.0F - bell) + push * 0.3F - bell * 0.6F
                + Mth.m_14031_(ageInTicks * 2.3F) * 0.035F * bell;
        playerModel.f_102811_.f_104203_ = playerModel.f_102811_.f_104203_ * (1.0F - bell) - push * 0.35F + bell * 0.35F;
        playerModel.f_102812_.f_104203_ = playerModel.f_102812_.f_104203_ * (1.0F - bell) - push * 0.35F + bell * 0.35F;
        playerModel.f_102811_.f_104205_ = playerModel.f_102811_.f_104205_ + push * 0.15F + bell * 0.4F;
        playerModel.f_102812_.f_104205_ = playerModel.f_102812_.f_104205_ - push * 0.15F - bell * 0.4F;

        playerModel.f_102809_.m_104315_(playerModel.f_102808_);
        // Copy the pose onto the player's outer layers.
        if (playerModel instanceof PlayerModel<?> pm) {
            pm.f_103378_.m_104315_(pm.f_102810_);
            pm.f_103375_.m_104315_(pm.f_102811_);
            pm.f_103374_.m_104315_(pm.f_102812_);
            pm.f_103377_.m_104315_(pm.f_102813_);
            pm.f_103376_.m_104315_(pm.f_102814_);
        }
    }

    /**
     * Only the head is drawn; body, arms and legs of this morph never render through this method.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vc, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Visibility is saved first because the first pass hides the mouths and must restore them
        // for the second pass.
        boolean backVisible = this.hMouthB.f_104207_;
        boolean frontVisible = this.hMouthF.f_104207_;

        // First pass: the head with the given texture, mouths hidden.
        this.hMouthB.f_104207_ = false;
        this.hMouthF.f_104207_ = false;
        // The head pass draws the second face and its hat too, since they are children of the
        // head.
        this.f_102808_.m_104306_(pose, vc, packedLight, packedOverlay, red, green, blue, alpha);
        this.hMouthB.f_104207_ = backVisible;
        this.hMouthF.f_104207_ = frontVisible;

        if (backVisible || frontVisible) {
            // The mouth overlay uses its own texture through the shared buffer source rather than
            // the consumer passed in.
            VertexConsumer overlayVc = Minecraft.m_91087_().m_91269_().m_110104_()
                    .m_6299_(RenderType.m_110458_(OVERLAY_TEXTURE));

            // Second pass with the mouth texture: skip the second face's own
            // cube and its hat so only the mouths are drawn.
            this.hTwin.f_233556_ = true;
            this.hTwinHat.f_104207_ = false;
            this.f_102808_.m_104306_(pose, overlayVc, packedLight, packedOverlay, red, green, blue, alpha);
            this.hTwin.f_233556_ = false;
            this.hTwinHat.f_104207_ = true;
        }
    }

    // No first-person arm for this morph.
    public boolean renderFirstPersonArm(PoseStack pose, VertexConsumer vc, int packedLight,
                                        int packedOverlay, float red, float green, float blue,
                                        float alpha, HumanoidArm arm, boolean hasSleeve) {
        // Returning false means no arm is drawn in first person.
        return false;
    }
}
