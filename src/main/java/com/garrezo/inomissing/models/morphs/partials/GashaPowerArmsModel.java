/*
 * Builds and poses a humanoid morph model whose only geometry is a pair of segmented arms, each a
 * stump, five stacked rolls and a fist hung beneath the base arm parts. createBodyLayer defines
 * that mesh, and the field initializers look the segments up by the same names, so the two must
 * stay in step. Each frame m_6973_ records the entity, resets and poses the model, then swellArms
 * rescales and slides the segments while swell is below 1. m_7695_ draws both arms with the public
 * tint fields and coats the main arm with any active ability overlay. The HandGraft methods reuse
 * the same arm parts to draw over a first-person hand.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.morphs.gashagasha.GashaPowerArmsMorphInfo;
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

public class GashaPowerArmsModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "gasha_power_arms"), "main");

    /**
     * Tint multipliers applied on top of the incoming colour in m_7695_ and used directly as the
     * colour in renderGraftOn; 1 leaves the colour unchanged.
     */
    public float tintRed = 1F;
    public float tintGreen = 1F;
    public float tintBlue = 1F;
    /**
     * Growth progress: at 1 or above the segments are left as posed; below 1 each segment grows
     * once swell passes its own delay of 0.1 times its index in swellArms.
     */
    public float swell = 1F;

    /**
     * These lookups run after super(root) has set the arm parts, and each name must match a child
     * added in createBodyLayer.
     */
    private final ModelPart rightPower = f_102811_.m_171324_("right_power");
    private final ModelPart leftPower = f_102812_.m_171324_("left_power");
    private final ModelPart rightFist = rightPower.m_171324_("right_fist");
    private final ModelPart rightRoll5 = rightPower.m_171324_("right_roll5");
    private final ModelPart rightRoll4 = rightPower.m_171324_("right_roll4");
    private final ModelPart rightRoll3 = rightPower.m_171324_("right_roll3");
    private final ModelPart rightRoll2 = rightPower.m_171324_("right_roll2");
    private final ModelPart rightRoll1 = rightPower.m_171324_("right_roll1");
    private final ModelPart rightStump = rightPower.m_171324_("right_stump");
    private final ModelPart leftFist = leftPower.m_171324_("left_fist");
    private final ModelPart leftRoll5 = leftPower.m_171324_("left_roll5");
    private final ModelPart leftRoll4 = leftPower.m_171324_("left_roll4");
    private final ModelPart leftRoll3 = leftPower.m_171324_("left_roll3");
    private final ModelPart leftRoll2 = leftPower.m_171324_("left_roll2");
    private final ModelPart leftRoll1 = leftPower.m_171324_("left_roll1");
    private final ModelPart leftStump = leftPower.m_171324_("left_stump");

    /**
     * Set in m_6973_ and read in m_7695_, so it holds the last entity posed; it stays null until
     * the first m_6973_ call.
     */
    @Nullable
    private LivingEntity renderedEntity;

    public GashaPowerArmsModel(final ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the base humanoid mesh and then replaces head, body and legs with empty
        // parts at their usual pivots, so only the arm children carry cubes.
        MeshDefinition meshDefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0F);
        PartDefinition root = meshDefinition.m_171576_();

        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));

        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));

        // The power part sits at the arm's origin as a grouping node, so every segment follows
        // whatever pose the arm gets.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5F, 2F, 0F));

        PartDefinition rightPower = rightArm.m_171599_("right_power", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));

        // Segments sit 4 units out from the arm pivot and stack down it: stump and roll1 at -0.75,
        // then 1.75, 4, 6.5, 8.75 and the fist at 12.25.
        rightPower.m_171599_("right_fist", CubeListBuilder.m_171558_()
                .m_171514_(26, 14).m_171488_(-4F, -2.65F, -2.75F, 8F, 5.4F, 5F, new CubeDeformation(0.2F))
                .m_171514_(0, 0).m_171488_(-2.5F, -2.65F, -4.25F, 5F, 5.4F, 8F, new CubeDeformation(0.22F))
                .m_171514_(96, 25).m_171488_(-2.5F, -1.75F, -5F, 5F, 3.5F, 1.5F, new CubeDeformation(0F)),
        PartPose.m_171419_(-4F, 12.25F, 0F));

        // Each roll is two crossing boxes, one long in x and one long in z, over the same y range;
        // the second is inflated 0.02 more so their top and bottom faces don't lie in one plane.
        rightPower.m_171599_("right_roll5", CubeListBuilder.m_171558_()
                .m_171514_(74, 25).m_171488_(-3.5F, -1.15F, -2F, 7F, 2.4F, 4F, new CubeDeformation(0.12F))
                .m_171514_(74, 14).m_171488_(-2F, -1.15F, -3.5F, 4F, 2.4F, 7F, new CubeDeformation(0.14F)),
        PartPose.m_171419_(-4F, 8.75F, 0F));

        rightPower.m_171599_("right_roll4", CubeListBuilder.m_171558_()
                .m_171514_(26, 25).m_171488_(-4F, -1.3F, -2.5F, 8F, 2.6F, 5F, new CubeDeformation(0.09F))
                .m_171514_(0, 14).m_171488_(-2.5F, -1.3F, -4F, 5F, 2.6F, 8F, new CubeDeformation(0.11F)),
        PartPose.m_171419_(-4F, 6.5F, 0F));

        rightPower.m_171599_("right_roll3", CubeListBuilder.m_171558_()
                .m_171514_(96, 14).m_171488_(-4.5F, -1.2F, -2.5F, 9F, 2.6F, 5F, new CubeDeformation(0.06F))
                .m_171514_(26, 0).m_171488_(-2.5F, -1.2F, -4.5F, 5F, 2.6F, 9F, new CubeDeformation(0.08F)),
        PartPose.m_171419_(-4F, 4F, 0F));

        rightPower.m_171599_("right_roll2", CubeListBuilder.m_171558_()
                .m_171514_(0, 25).m_171488_(-4F, -1.35F, -2.5F, 8F, 2.6F, 5F, new CubeDeformation(0.03F))
                .m_171514_(81, 0).m_171488_(-2.5F, -1.35F, -4F, 5F, 2.6F, 8F, new CubeDeformation(0.05F)),
        PartPose.m_171419_(-4F, 1.75F, 0F));

        rightPower.m_171599_("right_roll1", CubeListBuilder.m_171558_()
                .m_171514_(52, 25).m_171488_(-3.5F, -1.25F, -2F, 7F, 2.6F, 4F, new CubeDeformation(0F))
                .m_171514_(52, 14).m_171488_(-2F, -1.25F, -3.5F, 4F, 2.6F, 7F, new CubeDeformation(0.02F)),
        PartPose.m_171419_(-4F, -0.75F, 0F));

        // The stump shares roll1's offset and is a single box, off-centre toward positive x.
        rightPower.m_171599_("right_stump", CubeListBuilder.m_171558_()
                .m_171514_(54, 0).m_171488_(-3F, -2.25F, -3F, 7.5F, 4.5F, 6F, new CubeDeformation(0F)),
        PartPose.m_171419_(-4F, -0.75F, 0F));

        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5F, 2F, 0F));

        PartDefinition leftPower = leftArm.m_171599_("left_power", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));

        // The left side repeats the right with mirrored boxes and positive x offsets; each mirror
        // call is followed by m_171555_(false) so mirroring is switched off again before the next
        // box.
        leftPower.m_171599_("left_fist", CubeListBuilder.m_171558_()
                .m_171514_(26, 14).m_171480_().m_171488_(-4F, -2.65F, -2.75F, 8F, 5.4F, 5F, new CubeDeformation(0.2F)).m_171555_(false)
                .m_171514_(0, 0).m_171480_().m_171488_(-2.5F, -2.65F, -4.25F, 5F, 5.4F, 8F, new CubeDeformation(0.22F)).m_171555_(false)
                .m_171514_(96, 25).m_171480_().m_171488_(-2.5F, -1.75F, -5F, 5F, 3.5F, 1.5F, new CubeDeformation(0F)).m_171555_(false),
        PartPose.m_171419_(4F, 12.25F, 0F));

        leftPower.m_171599_("left_roll5", CubeListBuilder.m_171558_()
                .m_171514_(74, 25).m_171480_().m_171488_(-3.5F, -1.15F, -2.0F, 7.0F, 2.4F, 4F, new CubeDeformation(0.12F)).m_171555_(false)
                .m_171514_(74, 14).m_171480_().m_171488_(-2.0F, -1.15F, -3.5F, 4F, 2.4F, 7.0F, new CubeDeformation(0.14F)).m_171555_(false),
        PartPose.m_171419_(4F, 8.75F, 0F));

        leftPower.m_171599_("left_roll4", CubeListBuilder.m_171558_()
                .m_171514_(26, 25).m_171480_().m_171488_(-4.0F, -1.3F, -2.5F, 8F, 2.6F, 5F, new CubeDeformation(0.09F)).m_171555_(false)
                .m_171514_(0, 14).m_171480_().m_171488_(-2.5F, -1.3F, -4.0F, 5F, 2.6F, 8F, new CubeDeformation(0.11F)).m_171555_(false),
        PartPose.m_171419_(4F, 6.5F, 0F));

        leftPower.m_171599_("left_roll3", CubeListBuilder.m_171558_()
                .m_171514_(96, 14).m_171480_().m_171488_(-4.5F, -1.2F, -2.5F, 9F, 2.6F, 5F, new CubeDeformation(0.06F)).m_171555_(false)
                .m_171514_(26, 0).m_171480_().m_171488_(-2.5F, -1.2F, -4.5F, 5F, 2.6F, 9F, new CubeDeformation(0.08F)).m_171555_(false),
        PartPose.m_171419_(4F, 4F, 0F));

        leftPower.m_171599_("left_roll2", CubeListBuilder.m_171558_()
                .m_171514_(0, 25).m_171480_().m_171488_(-4.0F, -1.35F, -2.5F, 8F, 2.6F, 5F, new CubeDeformation(0.03F)).m_171555_(false)
                .m_171514_(81, 0).m_171480_().m_171488_(-2.5F, -1.35F, -4.0F, 5F, 2.6F, 8F, new CubeDeformation(0.05F)).m_171555_(false),
        PartPose.m_171419_(4F, 1.75F, 0F));

        leftPower.m_171599_("left_roll1", CubeListBuilder.m_171558_()
                .m_171514_(52, 25).m_171480_().m_171488_(-3.5F, -1.25F, -2.0F, 7F, 2.6F, 4F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 14).m_171480_().m_171488_(-2.0F, -1.25F, -3.5F, 4F, 2.6F, 7F, new CubeDeformation(0.02F)).m_171555_(false),
        PartPose.m_171419_(4F, -0.75F, 0F));

        // The box spans -4.5 to 3 in x, the mirror image of the right stump's -3 to 4.5.
        leftPower.m_171599_("left_stump", CubeListBuilder.m_171558_()
                .m_171514_(54, 0).m_171480_().m_171488_(-4.5F, -2.25F, -3.0F, 7.5F, 4.5F, 6F, new CubeDeformation(0.0F)).m_171555_(false),
        PartPose.m_171419_(4F, -0.75F, 0F));

        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12F, 0F));

        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12F, 0F));

        // 128 by 128 matches the texture offsets used above, which reach 96 in u.
        return LayerDefinition.m_171565_(meshDefinition, 128, 128);
    }

    @Override
    public void m_6973_(final T entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch) {
        // Stored before posing so m_7695_ can find the entity's main arm and overlay later.
        this.renderedEntity = entity;

        // Order matters: reset, then base posing, then swellArms last, so the swell scale and
        // offsets aren't overwritten by the base posing.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        swellArms();
    }

    // While swell is below 1, the arm segments grow in turn starting at the fist:
    // each one follows a smoothstep of its own delayed progress, scaling from half
    // size to full with a slight overshoot and sliding outward from the arm's center.
    private void swellArms() {
        // At full swell the segments keep the pose left by the reset and base posing.
        if (this.swell >= 1.0F) {
            return;
        }

        // Array index is the growth delay, so the fist (index 0) grows first and the stump (index
        // 6) last; both arrays must keep the same order so sides match.
        ModelPart[] right = {this.rightFist, this.rightRoll5, this.rightRoll4, this.rightRoll3, this.rightRoll2, this.rightRoll1, this.rightStump};
        ModelPart[] left = {this.leftFist, this.leftRoll5, this.leftRoll4, this.leftRoll3, this.leftRoll2, this.leftRoll1, this.leftStump};

        for (int i = 0; i < right.length; i++) {
            // Delayed progress over a window of 0.4: with swell 0.3 the fist gets 0.75, roll3 (i =
            // 3) gets 0 and the stump stays at 0 until swell passes 0.6; negative swell clamps
            // every segment to 0.
            float raw = Mth.m_14036_((this.swell - 0.1F * i) / 0.4F, 0.0F, 1.0F);
            // Smoothstep easing: raw 0.75 gives 0.5625 times 1.5 = 0.84375.
            float phase = raw * raw * (3.0F - 2.0F * raw);
            // A linear 0.5 to 1 ramp plus a sine bulge that is zero at both ends: phase 0 gives
            // 0.5, phase 0.5 gives 0.87 instead of 0.75, phase 1 gives exactly 1; phase 0.84375
            // gives about 0.98.
            float scale = 0.5F + 0.5F * phase + 0.12F * Mth.m_14031_(phase * 3.1415927F);
            // Distance moved in from the segment's built offset: 3 at phase 0, falling to 0 at
            // phase 1 (0.47 for phase 0.84375).
            float x = 3.0F * (1.0F - phase);

            // Only the x and z scales change, so segments widen and thicken while keeping their
            // height.
            right[i].f_233553_ = scale;
            right[i].f_233555_ = scale;
            // The 4 and -4 are the x offsets from createBodyLayer, so at phase 1 each segment
            // returns to its built position; at phase 0 the right one sits at -1 and the left at
            // 1.
            right[i].f_104200_ = -4.0F + x;
            left[i].f_233553_ = scale;
            left[i].f_233555_ = scale;
            left[i].f_104200_ = 4.0F - x;
        }
    }

    @Override
    public void m_7695_(final PoseStack poseStack, final VertexConsumer buffer, final int packedLight, final int packedOverlay, final float red, final float green, final float blue, final float alpha) {
        // Tints multiply the caller's colour, so a tint of 1 passes it through unchanged.
        float r = red * this.tintRed;
        float g = green * this.tintGreen;
        float b = blue * this.tintBlue;

        // Only the two arm parts are drawn; head, body and legs are never rendered here.
        this.f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, alpha);
        this.f_102812_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, alpha);

        // Copied to a local because the field can be reassigned by the next m_6973_; no coating
        // happens before the first pose.
        LivingEntity entity = this.renderedEntity;
        if (entity != null) {
            // Coat the main arm with the entity's active ability overlay, if it has one.
            ModelPart arm = entity.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
            // The coating is drawn through the client's global buffer source rather than the
            // buffer passed in, since the coat call takes a buffer source.
            ArmCoating.onMainArm(entity).ifPresent(overlay ->
                    ArmCoating.coat(arm, overlay, poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
        }
    }

    public boolean renderFirstPersonArm(final PoseStack poseStack, final VertexConsumer buffer, final int packedLight, final int packedOverlay, final float red, final float green, final float blue, final float alpha, final HumanoidArm arm, final boolean grabTarget) {
        // Without a grab target nothing is drawn and false is returned; otherwise the result comes
        // from FirstPersonLimbs.graftedLeg with null as its last argument.
        if (!grabTarget) {
            return false;
        }

        return FirstPersonLimbs.graftedLeg(poseStack, buffer, packedLight, packedOverlay,
                red, green, blue, alpha, arm, null);
    }

    /**
     * Hands are grafted for any entity, whatever its state.
     */
    public boolean graftOnHands(final LivingEntity entity) {
        return true;
    }

    public void renderGraftOn(final LivingEntity entity, final ModelPart hand, final HumanoidArm arm, final PoseStack poseStack, final MultiBufferSource bufferSource, final int packedLight, @Nullable final AbilityOverlay overlay) {
        // Copies the hand's pose onto the matching arm so the segments draw where the hand is.
        ModelPart target = arm == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
        target.m_104315_(hand);
        // Drawn with the morph texture, the tint fields as colour and alpha fixed at 1,
        // independent of any colour the caller uses.
        target.m_104306_(poseStack, bufferSource.m_6299_(RenderType.m_110473_(GashaPowerArmsMorphInfo.TEXTURE)), packedLight, OverlayTexture.f_118083_, this.tintRed, this.tintGreen, this.tintBlue, 1.0F);

        // A null overlay leaves the arm uncoated.
        if (overlay != null) {
            ArmCoating.coat(target, overlay, poseStack, bufferSource, packedLight);
        }
    }

    @Override
    public boolean renderItemInHand(final T entity, final HumanoidArm arm, final PoseStack poseStack) {
        // Short-circuits: the parent rule is only consulted when HeldItemRules.notInWeaponArm
        // allows the arm.
        return HeldItemRules.notInWeaponArm(entity, arm)
               && super.renderItemInHand(entity, arm, poseStack);
    }
}
