/*
 * Builds and poses a right-arm morph made of a shoulder, ten stacked segments and a hand, all hung
 * under the humanoid right arm part, with every other humanoid part left empty. m_6973_ stores the
 * entity, resets pivots and runs the humanoid setup, then poseGraft spreads the segments apart and
 * twists them from the public twist and thrust values. m_6002_ shifts and tilts the held-item pose
 * by the same thrust so items follow the hand. m_7695_ draws only the arm part and coats it for
 * the entity stored during setup, while renderGraftOn re-poses the arm and draws it onto another
 * model's arm using the morph texture.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.morphs.mochimochi.MochiTwistArmMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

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

public class MochiTwistArmModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "mochi_twist_arm"), "main");

    /**
     * Added to twArm's x offset for slim-armed players; the hand's x and z scale also shrink by
     * half of it, to 0.75.
     */
    private static final float SLIM_SHIFT = 0.5f;
    /**
     * poseGraft sets ten segment fields by hand but places the hand at Y0 + segSpan * SEGMENTS, so
     * changing this alone puts the hand away from the end of twSeg9.
     */
    public static final int SEGMENTS = 10;
    /**
     * Rest spacing between segment pivots; segment scale is segSpan / SEG_L, so it stays 1 while
     * thrust is 0.
     */
    private static final float SEG_L = 1f;
    /**
     * Rest y of twSeg0, the same as its offset in createBodyLayer, so thrust 0 gives back the
     * layer's layout.
     */
    private static final float Y0 = -1.5f;
    private static final float TURN = 0.69813f;
    /**
     * Total extra length the chain gains at full thrust, in model pixels, split evenly over the
     * segments.
     */
    private static final float THRUST_PX = 32f;
    private static final float STAB = 90f;

    /**
     * Twist factor, clamped to 0..1 wherever it is read; 1 gives the full per-segment turn.
     */
    public float twist = 1f;
    /**
     * Extension factor, clamped to 0..1 in poseGraft and m_6002_, so values outside that range act
     * as the nearest limit.
     */
    public float thrust = 0f;

    private final ModelPart twArm = f_102811_.m_171324_("twArm");
    private final ModelPart twShoulder = twArm.m_171324_("twShoulder");
    private final ModelPart twSeg0 = twArm.m_171324_("twSeg0");
    private final ModelPart twSeg1 = twArm.m_171324_("twSeg1");
    private final ModelPart twSeg2 = twArm.m_171324_("twSeg2");
    private final ModelPart twSeg3 = twArm.m_171324_("twSeg3");
    private final ModelPart twSeg4 = twArm.m_171324_("twSeg4");
    private final ModelPart twSeg5 = twArm.m_171324_("twSeg5");
    private final ModelPart twSeg6 = twArm.m_171324_("twSeg6");
    private final ModelPart twSeg7 = twArm.m_171324_("twSeg7");
    private final ModelPart twSeg8 = twArm.m_171324_("twSeg8");
    private final ModelPart twSeg9 = twArm.m_171324_("twSeg9");
    private final ModelPart twHand = twArm.m_171324_("twHand");

    public MochiTwistArmModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // The base humanoid mesh is then given empty head, body, left arm and leg parts so every
        // part the humanoid model looks up exists but draws nothing.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // twArm sits one pixel inward from the right arm's pivot; poseGraft rewrites this x each
        // frame as -1 plus the slim shift.
        PartDefinition twArm = rightArm.m_171599_("twArm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.0F, 0.0F, 0.0F));

        twArm.m_171599_("twShoulder", CubeListBuilder.m_171558_()
                .m_171514_(31, 0).m_171488_(-2.3F, -0.8F, -1.3F, 4.6F, 1.6F, 2.6F, new CubeDeformation(0f))
                .m_171514_(16, 0).m_171488_(-1.3F, -0.3F, -2.3F, 2.6F, 0.6F, 4.6F, new CubeDeformation(0f)),
                PartPose.m_171419_(0.0F, -1.8F, 0.0F));

        // Segment pivots start at -1.5 and step by 1 up to 7.5, with the hand at 8.5, matching
        // poseGraft at thrust 0. Each segment's three cubes get distinct inflations of 0, 0.005
        // and 0.01, in a cycle that shifts by one from segment to segment, so no two cubes in a
        // segment share the same surface.
        twArm.m_171599_("twSeg0", CubeListBuilder.m_171558_()
                .m_171514_(0, 8).m_171488_(0.2F, 0.0F, -1.15F, 2.3F, 1.1F, 2.3F, new CubeDeformation(0.0F))
                .m_171514_(10, 8).m_171488_(-1.825F, 0.0F, 0.0191F, 2.3F, 1.113F, 2.3F, new CubeDeformation(0.005F))
                .m_171514_(20, 8).m_171488_(-1.825F, 0.0F, -2.3191F, 2.3F, 1.126F, 2.3F, new CubeDeformation(0.01F)),
                PartPose.m_171419_(0.0F, -1.5F, 0.0F));
        twArm.m_171599_("twSeg1", CubeListBuilder.m_171558_()
                .m_171514_(0, 8).m_171488_(0.2F, 0.0F, -1.15F, 2.3F, 1.1F, 2.3F, new CubeDeformation(0.005F))
                .m_171514_(10, 8).m_171488_(-1.825F, 0.0F, 0.0191F, 2.3F, 1.113F, 2.3F, new CubeDeformation(0.01F))
                .m_171514_(20, 8).m_171488_(-1.825F, 0.0F, -2.3191F, 2.3F, 1.126F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.5F, 0.0F));
        twArm.m_171599_("twSeg2", CubeListBuilder.m_171558_()
                .m_171514_(0, 8).m_171488_(0.2F, 0.0F, -1.15F, 2.3F, 1.1F, 2.3F, new CubeDeformation(0.01F))
                .m_171514_(10, 8).m_171488_(-1.825F, 0.0F, 0.0191F, 2.3F, 1.113F, 2.3F, new CubeDeformation(0.0F))
                .m_171514_(20, 8).m_171488_(-1.825F, 0.0F, -2.3191F, 2.3F, 1.126F, 2.3F, new CubeDeformation(0.005F)),
                PartPose.m_171419_(0.0F, 0.5F, 0.0F));
        twArm.m_171599_("twSeg3", CubeListBuilder.m_171558_()
                .m_171514_(0, 8).m_171488_(0.2F, 0.0F, -1.15F, 2.3F, 1.1F, 2.3F, new CubeDeformation(0.0F))
                .m_171514_(10, 8).m_171488_(-1.825F, 0.0F, 0.0191F, 2.3F, 1.113F, 2.3F, new CubeDeformation(0.005F))
                .m_171514_(20, 8).m_171488_(-1.825F, 0.0F, -2.3191F, 2.3F, 1.126F, 2.3F, new CubeDeformation(0.01F)),
                PartPose.m_171419_(0.0F, 1.5F, 0.0F));
        twArm.m_171599_("twSeg4", CubeListBuilder.m_171558_()
                .m_171514_(0, 8).m_171488_(0.2F, 0.0F, -1.15F, 2.3F, 1.1F, 2.3F, new CubeDeformation(0.005F))
                .m_171514_(10, 8).m_171488_(-1.825F, 0.0F, 0.0191F, 2.3F, 1.113F, 2.3F, new CubeDeformation(0.01F))
                .m_171514_(20, 8).m_171488_(-1.825F, 0.0F, -2.3191F, 2.3F, 1.126F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 2.5F, 0.0F));
        twArm.m_171599_("twSeg5", CubeListBuilder.m_171558_()
                .m_171514_(0, 8).m_171488_(0.2F, 0.0F, -1.15F, 2.3F, 1.1F, 2.3F, new CubeDeformation(0.01F))
                .m_171514_(10, 8).m_171488_(-1.825F, 0.0F, 0.0191F, 2.3F, 1.113F, 2.3F, new CubeDeformation(0.0F))
                .m_171514_(20, 8).m_171488_(-1.825F, 0.0F, -2.3191F, 2.3F, 1.126F, 2.3F, new CubeDeformation(0.005F)),
                PartPose.m_171419_(0.0F, 3.5F, 0.0F));
        twArm.m_171599_("twSeg6", CubeListBuilder.m_171558_()
                .m_171514_(0, 8).m_171488_(0.2F, 0.0F, -1.15F, 2.3F, 1.1F, 2.3F, new CubeDeformation(0.0F))
                .m_171514_(10, 8).m_171488_(-1.825F, 0.0F, 0.0191F, 2.3F, 1.113F, 2.3F, new CubeDeformation(0.005F))
                .m_171514_(20, 8).m_171488_(-1.825F, 0.0F, -2.3191F, 2.3F, 1.126F, 2.3F, new CubeDeformation(0.01F)),
                PartPose.m_171419_(0.0F, 4.5F, 0.0F));
        twArm.m_171599_("twSeg7", CubeListBuilder.m_171558_()
                .m_171514_(0, 8).m_171488_(0.2F, 0.0F, -1.15F, 2.3F, 1.1F, 2.3F, new CubeDeformation(0.005F))
                .m_171514_(10, 8).m_171488_(-1.825F, 0.0F, 0.0191F, 2.3F, 1.113F, 2.3F, new CubeDeformation(0.01F))
                .m_171514_(20, 8).m_171488_(-1.825F, 0.0F, -2.3191F, 2.3F, 1.126F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.5F, 0.0F));
        twArm.m_171599_("twSeg8", CubeListBuilder.m_171558_()
                .m_171514_(0, 8).m_171488_(0.2F, 0.0F, -1.15F, 2.3F, 1.1F, 2.3F, new CubeDeformation(0.01F))
                .m_171514_(10, 8).m_171488_(-1.825F, 0.0F, 0.0191F, 2.3F, 1.113F, 2.3F, new CubeDeformation(0.0F))
                .m_171514_(20, 8).m_171488_(-1.825F, 0.0F, -2.3191F, 2.3F, 1.126F, 2.3F, new CubeDeformation(0.005F)),
                PartPose.m_171419_(0.0F, 6.5F, 0.0F));
        twArm.m_171599_("twSeg9", CubeListBuilder.m_171558_()
                .m_171514_(0, 8).m_171488_(0.2F, 0.0F, -1.15F, 2.3F, 1.1F, 2.3F, new CubeDeformation(0.0F))
                .m_171514_(10, 8).m_171488_(-1.825F, 0.0F, 0.0191F, 2.3F, 1.113F, 2.3F, new CubeDeformation(0.005F))
                .m_171514_(20, 8).m_171488_(-1.825F, 0.0F, -2.3191F, 2.3F, 1.126F, 2.3F, new CubeDeformation(0.01F)),
                PartPose.m_171419_(0.0F, 7.5F, 0.0F));
        twArm.m_171599_("twHand", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-2.0F, -0.5F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(46, 0).m_171488_(-1.6F, 3.5F, -1.6F, 3.2F, 0.5F, 3.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 8.5F, 0.0F));

        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // UVs above assume a 64 by 32 texture.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /**
     * Set in m_6973_ and read in m_7695_; stays null until the first setup, which skips the
     * coating.
     */
    @Nullable
    private LivingEntity renderedEntity;

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        renderedEntity = entity;
        // Resetting first keeps the rotations and scales poseGraft wrote last frame from carrying
        // into the humanoid setup.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Runs after super so the segment pose overrides whatever the humanoid setup did to these
        // children.
        poseGraft(isSlimArms(entity));
    }

    // Stretches the segments along the arm as thrust grows and twists them progressively, untwisting at full thrust.
    private void poseGraft(boolean slim) {
        // Example with s = 1 and t = 0.5: segSpan = 1 + 32 * 0.5 / 10 = 2.6 and turn = TURN * 0.5,
        // so twSeg9 sits at -1.5 + 2.6 * 9 = 21.9 and the hand at 24.5, rotated by 5 * TURN. At t
        // = 1 segSpan is 4.2 and turn is 0, so the fully extended arm is untwisted.
        float s = Mth.m_14036_(twist, 0f, 1f);
        float t = Mth.m_14036_(thrust, 0f, 1f);
        float segSpan = SEG_L + THRUST_PX * t / SEGMENTS;
        float turn = TURN * s * (1f - t);
        float shift = slim ? SLIM_SHIFT : 0f;

        // Slim players get -0.5 instead of -1, pulling the chain toward the narrower arm.
        this.twArm.f_104200_ = -1f + shift;
        this.twHand.f_233553_ = 1f - shift / 2f;
        this.twHand.f_233555_ = 1f - shift / 2f;

        this.twSeg0.f_104201_ = Y0 + segSpan * 0;
        // The y scale stretches each segment's cubes to fill the wider gap, so the chain stays
        // continuous as it extends.
        this.twSeg0.f_233554_ = segSpan / SEG_L;
        // Each segment's twist is its index times turn, so the rotation builds up along the arm.
        this.twSeg0.f_104204_ = turn * 0;

        this.twSeg1.f_104201_ = Y0 + segSpan * 1;
        this.twSeg1.f_233554_ = segSpan / SEG_L;
        this.twSeg1.f_104204_ = turn * 1;

        this.twSeg2.f_104201_ = Y0 + segSpan * 2;
        this.twSeg2.f_233554_ = segSpan / SEG_L;
        this.twSeg2.f_104204_ = turn * 2;

        this.twSeg3.f_104201_ = Y0 + segSpan * 3;
        this.twSeg3.f_233554_ = segSpan / SEG_L;
        this.twSeg3.f_104204_ = turn * 3;

        this.twSeg4.f_104201_ = Y0 + segSpan * 4;
        this.twSeg4.f_233554_ = segSpan / SEG_L;
        this.twSeg4.f_104204_ = turn * 4;

        this.twSeg5.f_104201_ = Y0 + segSpan * 5;
        this.twSeg5.f_233554_ = segSpan / SEG_L;
        this.twSeg5.f_104204_ = turn * 5;

        this.twSeg6.f_104201_ = Y0 + segSpan * 6;
        this.twSeg6.f_233554_ = segSpan / SEG_L;
        this.twSeg6.f_104204_ = turn * 6;

        this.twSeg7.f_104201_ = Y0 + segSpan * 7;
        this.twSeg7.f_233554_ = segSpan / SEG_L;
        this.twSeg7.f_104204_ = turn * 7;

        this.twSeg8.f_104201_ = Y0 + segSpan * 8;
        this.twSeg8.f_233554_ = segSpan / SEG_L;
        this.twSeg8.f_104204_ = turn * 8;

        this.twSeg9.f_104201_ = Y0 + segSpan * 9;
        this.twSeg9.f_233554_ = segSpan / SEG_L;
        this.twSeg9.f_104204_ = turn * 9;

        // The hand only moves and turns; it is not stretched, unlike the segments.
        this.twHand.f_104201_ = Y0 + segSpan * SEGMENTS;
        this.twHand.f_104204_ = turn * SEGMENTS;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack stack) {
        // Only the right arm's item pose changes; the left keeps the superclass result.
        super.m_6002_(arm, stack);
        if (arm == HumanoidArm.RIGHT) {
            float t = Mth.m_14036_(thrust, 0f, 1f);
            // Dividing by 16 turns the 32 * t pixel extension into pose-stack units, so the item
            // moves with the hand: at t = 1 it drops 2 units.
            stack.m_252880_(0f, THRUST_PX * t / 16.0f, 0f);
            // Translating, rotating and translating back pivots the tilt about a point 2.5 / 4
            // below the current origin; the tilt grows with thrust up to STAB at t = 1.
            stack.m_252880_(0f, 2.5f / 4f, 0f);
            stack.m_252781_(Axis.f_252529_.m_252977_(STAB * t));
            stack.m_252880_(0f, -2.5f / 4f, 0f);
        }
    }

    private static boolean isSlimArms(LivingEntity entity) {
        // Entities other than client players always use the wide-arm layout.
        if (!(entity instanceof AbstractClientPlayer player)) return false;
        return "slim".equals(player.m_108564_());
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer vc, int light, int overlay,
                        float r, float g, float b, float a) {
        // Only the arm part is drawn, since the rest of the mesh is empty.
        f_102811_.m_104306_(stack, vc, light, overlay, r, g, b, a);
        LivingEntity e = this.renderedEntity;
        // The coating uses the entity stored during setup, so it needs m_6973_ to have run before
        // this call; it applies only when m_5737_ reports the right arm and ArmCoating.isBlackLeg
        // is false.
        if (e != null && e.m_5737_() == HumanoidArm.RIGHT && !ArmCoating.isBlackLeg(e)) {
            ArmCoating.onNailedLimb(e).ifPresent(o -> ArmCoating.coat(f_102811_, o, stack,
                    Minecraft.m_91087_().m_91269_().m_110104_(), light));
        }
    }

    @Override
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer vc, int light, int overlay,
                                        float r, float g, float b, float a,
                                        HumanoidArm arm, boolean first) {
        // Returns false when first is false, drawing nothing.
        if (!first) return false;
        // Passes f_102813_ for the right arm and f_102814_ otherwise.
        return FirstPersonLimbs.graftedLeg(stack, vc, light, overlay, r, g, b, a, arm,
                arm == HumanoidArm.RIGHT ? f_102813_ : f_102814_);
    }


    @Override
    public boolean graftOnHands(LivingEntity entity) {
        // Returns true for every entity, so the graft path is always used.
        return true;
    }

    @Override
    public void renderGraftOn(LivingEntity entity, ModelPart arm, HumanoidArm side, PoseStack stack,
                              MultiBufferSource buffer, int packedLight, @Nullable AbilityOverlay lightOverlay) {
        // The graft exists only on the right arm; left-side calls draw nothing.
        if (side != HumanoidArm.RIGHT) return;
        // Posed again here because this path can run without this model's own setup, and the
        // segments must match the current twist and thrust.
        poseGraft(isSlimArms(entity));
        // Uses the supplied arm's pose for the arm part so the graft follows the host model.
        f_102811_.m_104315_(arm);
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(MochiTwistArmMorphInfo.TEXTURE));
        // Drawn with no overlay and full white tint, so any colour comes only from the morph
        // texture.
        f_102811_.m_104306_(stack, vc, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        // The coating is added only when an overlay is given.
        if (lightOverlay != null) {
            ArmCoating.coat(f_102811_, lightOverlay, stack, buffer, packedLight);
        }
    }

    @Override
    public boolean renderItemInHand(T entity, HumanoidArm side, PoseStack poseStack) {
        // Both checks must pass; when HeldItemRules rejects the side, the superclass is not asked
        // at all.
        return HeldItemRules.notInWeaponArm(entity, side) && super.renderItemInHand(entity, side, poseStack);
    }
}
