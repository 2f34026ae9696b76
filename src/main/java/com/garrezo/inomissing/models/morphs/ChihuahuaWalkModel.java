/*
 * Builds and animates a small four-legged morph model. createBodyLayer defines the mesh on a 32x32
 * texture: it replaces the quadruped base parts by name and adds ears, a jaw and a two-part tail,
 * which the constructor then looks up by those same names. Each frame, m_6973_ runs the base
 * quadruped pose and has ChihuahuaPose fill the five public action levels. It turns those levels,
 * through smoothstep and bump, into weights and time-based tremor, and writes them onto the head,
 * body, jaw, ears, tail and legs. m_7695_ draws the top-level parts, and m_6002_ places held items
 * at the muzzle.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.inomissing.client.ChihuahuaPose;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.QuadrupedModel;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

/**
 * Chihuahua walk form: a small quadruped with a head, pricked ears, a jaw, a
 * two-part tail and four short legs, on a 32x32 texture.
 *
 * <p>The action levels ({@link #yapping}, {@link #snap}, {@link #tyrant},
 * {@link #shivers}, {@link #run}) are read from the entity through
 * {@code ChihuahuaPose} in {@link #m_6973_} and layered on top of the walk.</p>
 */
public class ChihuahuaWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "inu_inu_chihuahua_walk"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_chihuahua_walk.png");
    public static final float SCALE = 1.0F;
    // Per-frame action levels, filled in by ChihuahuaPose.read before posing.
    public float yapping = 0.0F;
    public float snap = 0.0F;
    public float tyrant = 0.0F;
    public float shivers = 0.0F;
    public float run = 0.0F;
    /**
     * Extra parts that the base quadruped does not expose; they are filled once in the constructor
     * and re-posed every frame.
     */
    private final ModelPart wEarL;
    private final ModelPart wEarR;
    private final ModelPart wJaw;
    private final ModelPart wTail;
    private final ModelPart wTail2;

    public ChihuahuaWalkModel(ModelPart root) {
        super(root);
        // Each child name must match a name used in createBodyLayer, or the lookup fails when the
        // model is built.
        this.wEarL = this.f_103492_.m_171324_("wEarL");
        this.wEarR = this.f_103492_.m_171324_("wEarR");
        this.wJaw = this.f_103492_.m_171324_("wJaw");
        this.wTail = this.f_103493_.m_171324_("wTail");
        // wTail2 is a child of wTail rather than of the body, so it bends with the first tail
        // segment.
        this.wTail2 = this.wTail.m_171324_("wTail2");
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the stock quadruped mesh with leg height 0. The head, body and leg
        // definitions below reuse the stock part names, so they replace those parts rather than
        // adding new ones.
        MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = mesh.m_171576_();

        // Head with a short muzzle.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 10).m_171488_(-3.0F, -2.5F, -4.0F, 6.0F, 5.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(16, 19).m_171488_(-1.0F, 0.5F, -6.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 18.5F, -3.0F));
        // Flat ear cuboids tilted outwards so they read as upright ears.
        head.m_171599_("wEarL", CubeListBuilder.m_171558_()
                        .m_171514_(20, 10).m_171488_(-1.0F, -3.0F, -0.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, -1.6F, -1.5F, 0.0F, -0.2618F, 0.5236F));
        head.m_171599_("wEarR", CubeListBuilder.m_171558_()
                        .m_171514_(26, 10).m_171488_(-1.0F, -3.0F, -0.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, -1.6F, -1.5F, 0.0F, 0.2618F, -0.5236F));
        head.m_171599_("wJaw", CubeListBuilder.m_171558_()
                        .m_171514_(24, 19).m_171488_(-1.0F, 0.0F, -2.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 1.5F, -4.0F));

        // Small oval body.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-2.0F, -1.5F, -3.5F, 4.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 19.5F, 0.5F));

        // Two-part hooked tail at the rear of the body.
        PartDefinition tail = body.m_171599_("wTail", CubeListBuilder.m_171558_()
                        .m_171514_(0, 23).m_171488_(-0.5F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -1.0F, 3.5F, 0.4363F, 0.0F, 0.0F));
        // A deformation of -0.02 pulls each face of this segment 0.02 units inward.
        tail.m_171599_("wTail2", CubeListBuilder.m_171558_()
                        .m_171514_(4, 23).m_171488_(-0.5F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.02F)),
                PartPose.m_171423_(0.0F, -2.0F, 0.0F, 1.1345F, 0.0F, 0.0F));

        // Short stubby 1x3 legs.
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 19).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.0F, 21.0F, -2.0F));
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_()
                .m_171514_(4, 19).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, 21.0F, -2.0F));
        root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_()
                .m_171514_(8, 19).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.0F, 21.0F, 3.0F));
        root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_()
                .m_171514_(12, 19).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, 21.0F, 3.0F));

        // The 32x32 size must cover every texOffs above; the largest, for the tail at (4, 23),
        // still fits.
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public void m_6973_(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Several position lines below add to the part's current value with += instead of
        // assigning it, so they depend on what each part holds when this method starts.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        ChihuahuaPose.read(this, entityIn);

        float yap = this.yapping;
        float snap = this.snap;
        float tyrant = this.tyrant;
        float shiver = this.shivers;
        float run = this.run;
        // Trapezoid pulse (smooth rise, hold, smooth fall) over the bark cycle.
        float yapRamp = smoothstep(yap, 0.0F, 0.0375F);
        // Scaling the clamped level by 20 and keeping only the fractional part gives 20 bark
        // cycles across 0..1. For example, yap=0.11 gives 2.2, fraction 0.2, and bump 1 (mouth
        // fully open); yap=0.1 gives fraction 0 and bump 0. yapRamp fades the whole effect in over
        // the first 0.0375 of the level.
        float yapA = yapRamp * bump(Mth.m_14187_(Mth.m_14036_(yap, 0.0F, 0.9999F) * 20.0F), 0.0F, 0.2F, 0.45F, 0.85F);
        // The lunge is full from snap 0.25 to 0.44 and closes by 0.5. For example, snap=0.47 gives
        // t=0.5, a fall factor of 0.5, and so a lunge of 0.5.
        float snapLunge = bump(snap, 0.0F, 0.25F, 0.44F, 0.5F);
        float snapSnap = bump(snap, 0.1F, 0.5F, 0.6F, 1.0F);
        float tyrAura = bump(tyrant, 0.0F, 0.35F, 0.8F, 1.0F);
        float jawGrowl = tyrAura * Mth.m_14031_(ageInTicks * 3.0F);
        float baseline = Mth.m_14036_(shiver, 0.0F, 1.0F);
        // Positive only while the slow sine exceeds 0.85, so the peak is 0.15*6.667, about 1. This
        // gives a brief tremor burst roughly every 134 ticks (2π/0.047), even when shivers is 0.
        float insaneBurst = Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.047F + 1.0F) - 0.85F) * 6.667F;
        float insane = Math.max(baseline, 0.6F * insaneBurst);
        float tremX = insane * Mth.m_14031_(ageInTicks * 5.1F);
        float tremY = insane * Mth.m_14031_(ageInTicks * 4.3F + 0.7F);
        // Uses the same gate idea: the sine must exceed 0.92, giving a peak near 0.08*12.5=1,
        // about every 57 ticks. The burst is then modulated by a faster sine, so the ears flick
        // back and forth.
        float earTwitch = Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.11F) - 0.92F) * 12.5F * Mth.m_14031_(ageInTicks * 2.6F);

        // Walk gait scaled by how fast the entity is moving.
        float mv = Mth.m_14036_(limbSwingAmount, 0.0F, 1.0F);
        // A stride multiplier from 0.8 at walk to 1.1 at run=1. limbSwingAmount is clamped first,
        // so an idle entity (mv=0) gets no swing or stumble.
        float gaitF = 0.8F + 0.3F * run;
        float swing = Mth.m_14089_(limbSwing * 1.3324F) * gaitF * mv;
        float stumble = Math.abs(Mth.m_14031_(limbSwing * 1.3324F)) * run * mv;
        float front = 0.18F * yapA + 0.15F * tyrAura;

        float alert = Mth.m_14036_(tyrAura + 0.6F * baseline + 0.3F * snapSnap + 0.5F * run * mv, 0.0F, 1.0F);
        // Body pitch is assigned, not added, so any pitch set by the base pose is discarded; body
        // position, by contrast, is offset with -=.
        this.f_103493_.f_104203_ = -front;
        this.f_103493_.f_104200_ = 0.3F * tremX;
        this.f_103493_.f_104201_ -= 0.6F * stumble;
        this.f_103493_.f_104202_ -= 1.5F * snapSnap;

        this.f_103492_.f_104200_ = 0.3F * tremX;
        // The head drops by 3.5 units at full front, which matches the forward tilt of the body
        // and the 2.5-unit shift of the front legs.
        this.f_103492_.f_104201_ += -0.6F * stumble - 3.5F * front - 0.5F * yapRamp + 0.4F * tyrAura;
        this.f_103492_.f_104202_ += -0.3F * yapRamp - 1.5F * snapSnap;
        this.f_103492_.f_104203_ += -0.45F * yapRamp - 0.1F * yapA + 0.1F * snapSnap + 0.2F * tyrAura + 0.15F * run * mv;
        this.f_103492_.f_104205_ = 0.06F * tremY;

        this.wJaw.f_104203_ = 0.7F * yapA + 0.8F * snapLunge + 0.25F * tyrAura + 0.06F * jawGrowl;
        // The ear rolls start from the rest values of ±0.5236 and splay wider as baseline (the
        // shiver level) rises.
        this.wEarL.f_104205_ = 0.5236F + 0.15F * earTwitch + 0.6F * baseline;
        this.wEarR.f_104205_ = -0.5236F - 0.15F * earTwitch - 0.6F * baseline;
        this.wEarL.f_104203_ = -0.9F * alert;
        this.wEarR.f_104203_ = -0.9F * alert;
        // The tail wag fades to zero when either shiver baseline or tyrAura reaches 1.
        this.wTail.f_104205_ = Mth.m_14031_(ageInTicks * 0.45F) * 0.3F * (1.0F - baseline) * (1.0F - tyrAura);
        // The tail starts from its rest pitch of 0.4363. At baseline=1 it becomes 0.4363-2.2,
        // about -1.76, tucking it under the body.
        this.wTail.f_104203_ = 0.4363F - 0.4F * tyrAura - 2.2F * baseline - 0.6F * run * mv;

        // Legs: gait swing, snap crouch, trembling and splay.
        this.f_170855_.f_104203_ = swing + 0.33F * snapSnap;
        this.f_170852_.f_104203_ = swing + 0.33F * snapSnap;
        this.f_170854_.f_104203_ = -swing + 0.33F * snapSnap;
        this.f_170853_.f_104203_ = -swing + 0.33F * snapSnap;
        // Only the two legs at the front pivots (z=-2) also follow front, the shift that tilts the
        // forelegs together with the head.
        this.f_170855_.f_104201_ += -2.5F * front - 0.6F * stumble;
        this.f_170854_.f_104201_ += -2.5F * front - 0.6F * stumble;
        this.f_170853_.f_104201_ = this.f_170853_.f_104201_ - 0.6F * stumble;
        this.f_170852_.f_104201_ = this.f_170852_.f_104201_ - 0.6F * stumble;
        // Leg x is reassigned to the ±1 pivots of the layer plus tremor, so it does not build up
        // from frame to frame.
        this.f_170855_.f_104200_ = 1.0F + 0.3F * tremX;
        this.f_170854_.f_104200_ = -1.0F + 0.3F * tremX;
        this.f_170853_.f_104200_ = 1.0F + 0.3F * tremX;
        this.f_170852_.f_104200_ = -1.0F + 0.3F * tremX;
        this.f_170855_.f_104205_ = -0.2F * tyrAura + 0.08F * tremY;
        this.f_170854_.f_104205_ = 0.2F * tyrAura + 0.08F * tremY;
        this.f_170853_.f_104205_ = 0.08F * tremX;
        this.f_170852_.f_104205_ = 0.08F * tremX;
        this.f_170855_.f_104202_ = this.f_170855_.f_104202_ - 1.0F * snapSnap;
        this.f_170854_.f_104202_ = this.f_170854_.f_104202_ - 1.0F * snapSnap;
        this.f_170853_.f_104202_ = this.f_170853_.f_104202_ - 1.0F * snapSnap;
        this.f_170852_.f_104202_ = this.f_170852_.f_104202_ - 1.0F * snapSnap;
    }

    private static float smoothstep(float x, float lo, float hi) {
        // Maps x linearly onto 0..1 between lo and hi, then applies the cubic 3t²-2t³. For
        // example, x=0.01875 with bounds 0 and 0.0375 gives t=0.5 and a result of 0.5.
        float t = Mth.m_14036_((x - lo) / (hi - lo), 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    private static float bump(float x, float startRise, float endRise, float startFall, float endFall) {
        // A smooth trapezoid: it rises from 0 to 1 over [startRise, endRise], holds at 1, then
        // falls back to 0 over [startFall, endFall]. It is the product of a rising smoothstep and
        // an inverted falling one.
        return smoothstep(x, startRise, endRise) * (1.0F - smoothstep(x, startFall, endFall));
    }

    // Draw the head, body and the four legs.
    @Override
    public void m_7695_(PoseStack matrixStackIn, VertexConsumer bufferIn, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        // Only the top-level parts are drawn. The ears and jaw render through the head, and both
        // tail segments through the body, as their children.
        this.f_103492_.m_104306_(matrixStackIn, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.f_103493_.m_104306_(matrixStackIn, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.f_170852_.m_104306_(matrixStackIn, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.f_170853_.m_104306_(matrixStackIn, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.f_170854_.m_104306_(matrixStackIn, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.f_170855_.m_104306_(matrixStackIn, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    // Held items follow the head and sit at the muzzle.
    public void m_6002_(HumanoidArm side, PoseStack mStack) {
        // The held item follows the head's pose. The translate is in blocks: 0.09375 is 1.5/16
        // (jaw pivot height) and -0.375 is -6/16 (the front face of the muzzle). The side argument
        // is ignored.
        this.f_103492_.m_104299_(mStack);
        mStack.m_252880_(0.0F, 0.09375F, -0.375F);
    }

    public ModelPart m_5585_() {
        // Returns the same head part that the ears and jaw hang from.
        return this.f_103492_;
    }
}
