/*
 * Builds and animates a horse-shaped quadruped morph. createBodyLayer lays out the mesh and 64×64
 * texture, and m_6973_ poses it every frame from limb swing, head angles and the public gallop,
 * trample, bite and kick weights. m_6973_ resets the pivots, blends three leg gaits through
 * gait(), then layers body bob, neck and tail motion, stamping, idle sway, a rearing kick and a
 * bite lunge. It calls follow() last so the legs and head_parts sit on the moved and tilted body.
 * m_7695_ draws head_parts, the body and the four legs separately, and m_6002_ and m_5585_ hand
 * out head_parts as the head.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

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
 * Body and the four leg parts come from QuadrupedMorphModel; only head_parts and tail are looked
 * up here.
 */
public class UmaUmaHorseWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    /**
     * The constructor looks up head_parts and tail by name, so the root it receives must be built
     * from the definition createBodyLayer returns.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "uma_uma_horse_walk"), "main"
    );

    // Gait constants.
    public static final float K = 0.7344F;

    /**
     * Leg amplitudes are multiplied by limbSwingAmount and by their gait's weight, so a
     * part-weighted or slow gait swings less.
     */
    private static final float WALK_AMP = 0.55F;
    private static final float TROT_AMP = 0.70F;
    /**
     * Trot weight starts at TROT_FROM and is full TROT_SPAN later: speed 0.85 gives (0.85 − 0.55)
     * / 0.30 = 1.
     */
    private static final float TROT_FROM = 0.55F;
    private static final float TROT_SPAN = 0.30F;
    private static final float TROT_BOB = 0.25F;

    /**
     * Multiplies limbSwing in place of the walk's 0.6662, so one gallop cycle covers more limb
     * swing than a walk cycle.
     */
    private static final float GALLOP_RATE = 0.42F;
    private static final float GALLOP_FORE = 1.0F;
    private static final float GALLOP_HIND = 0.85F;
    private static final float GALLOP_ROCK = 0.07F;
    /**
     * Only the positive half of the gallop wave is used for bob, so the body lifts once per stride
     * and rests between.
     */
    private static final float GALLOP_BOB = 0.35F;
    private static final float GALLOP_NECK = 0.18F;
    private static final float GALLOP_PUMP = 0.10F;

    /**
     * Full trample widens the front gallop swing to 1.45 times GALLOP_FORE.
     */
    private static final float TRAMPLE_REACH = 0.45F;
    private static final float TRAMPLE_NECK = 0.22F;
    /**
     * Stamping is driven by ageInTicks rather than limbSwing, so it runs while the horse stands
     * still.
     */
    private static final float STAMP_RATE = 0.55F;
    private static final float STAMP_LIFT = 1.00F;

    /**
     * Negative draw tips head_parts back before the reach tips it forward.
     */
    private static final float BITE_DRAW = -0.35F;
    private static final float BITE_REACH = 0.75F;
    private static final float BITE_LUNGE = 1.25F;

    /**
     * Idle effects are scaled by the idle weight, which is 1 at rest and fades to 0 by
     * limbSwingAmount 0.25.
     */
    private static final float IDLE_NOD = 0.035F;
    private static final float IDLE_SWISH = 0.22F;
    private static final float IDLE_REST = 0.08F;

    // Rest pivots, taken from createBodyLayer; the leg offsets are relative to the body pivot.
    private static final float BODY_Y = 14.4523F, BODY_Z = 3.6722F;
    /**
     * These reproduce the createBodyLayer pivots: legs at y 14.4523 + 2.2033 = 16.6556, front z
     * 3.6722 − 11.0166 = −7.3444, hind z 3.6722 + 1.4689 = 5.1411.
     */
    private static final float LEG_DY = 2.2033F, FRONT_DZ = -11.0166F, HIND_DZ = 1.4689F;
    // The head_parts pivot in body-local space.
    private static final float NECK_DY = -5.1411F, NECK_DZ = -12.4855F;
    /**
     * Both rest angles equal the rotations given to head_parts and tail in createBodyLayer;
     * head_parts sits at 14.4523 − 5.1411 = 9.3112, 3.6722 − 12.4855 = −8.8133.
     */
    private static final float NECK_REST = 0.5236F;
    private static final float TAIL_REST = 0.5236F;
    private static final float PI = (float) Math.PI;

    // Rearing kick keyframes applied on top of the gait, driven by the `kick` field.
    private static final float KICK_PITCH = 0.22F;
    /**
     * Target for f_170852_; f_170853_ uses 1.15 written inline, so the two hind parts rise
     * unevenly.
     */
    private static final float KICK_HIND = 1.25F;
    private static final float KICK_NECK = 0.45F;

    /**
     * Set from outside; m_6973_ passes each through m_14036_ with bounds 0 and 1 before use.
     */
    public float gallop, trample, bite, kick;

    /**
     * head_parts is a root child, not a child of body, so follow() must move it with the body by
     * hand.
     */
    private final ModelPart headParts;
    /**
     * A child of body, so it moves with the body and only needs its own angles set.
     */
    private final ModelPart tail;

    public UmaUmaHorseWalkModel(ModelPart root) {
        super(root);
        this.headParts = root.m_171324_("head_parts");
        this.tail = this.f_103493_.m_171324_("tail");
    }

    /**
     * Returns a 64×64 layer whose part names m_6973_, follow() and the constructor depend on.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = mesh.m_171576_();

        // An empty root-level head at the head_parts pivot; it carries no cubes, and the visible
        // head is the child of head_parts added below.
        root.m_171599_(
                "head",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 9.3112F, -8.8133F)
        );

        PartDefinition body = root.m_171599_(
                "body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 32)
                        .m_171488_(
                                -5.0F,
                                -7.2033F,
                                -15.4067F,
                                10.0F,
                                10.0F,
                                22.0F,
                                new CubeDeformation(-1.2911F, -1.2911F, -2.8844F)
                        ),
                PartPose.m_171419_(0.0F, 14.4523F, 3.6722F)
        );

        // The offset is body-local: body pivot z 3.6722 plus 1.4689 puts the tail at z 5.1411,
        // level with the hind legs.
        body.m_171599_(
                "tail",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 36)
                        .m_171488_(-1.5F, -1.8589F, -0.5311F, 3.0F, 14.0F, 4.0F, new CubeDeformation(-0.3983F, -1.8589F, -0.5311F)),
                PartPose.m_171423_(0.0F, -3.6722F, 1.4689F, 0.5236F, 0.0F, 0.0F)
        );

        // Pivot equals the body pivot plus NECK_DY and NECK_DZ, which follow() relies on to
        // re-seat it.
        PartDefinition head = root.m_171599_(
                "head_parts",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 35)
                        .m_171488_(-2.0367F, -6.0F, -2.3983F, 4.0F, 12.0F, 7.0F, new CubeDeformation(-0.5311F, -1.5933F, -0.9295F)),
                PartPose.m_171423_(0.0F, 9.3112F, -8.8133F, 0.5236F, 0.0F, 0.0F)
        );

        // Zero offset, so this head shares head_parts' pivot and every angle set on head_parts.
        PartDefinition main = head.m_171599_(
                "head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 13)
                        .m_171488_(-3.0F, -8.7428F, -2.3983F, 6.0F, 5.0F, 7.0F, new CubeDeformation(-0.7967F, -0.6639F, -0.9295F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        // The ears mirror about x = 0: this one spans 0.1384 to 2.1384, the other −2.1384 to
        // −0.1384.
        main.m_171599_(
                "left_ear",
                CubeListBuilder.m_171558_()
                        .m_171514_(19, 16)
                        .m_171488_(0.1384F, -9.9461F, 2.8050F, 2.0F, 3.0F, 1.0F, new CubeDeformation(-0.2663F, -0.3991F, -0.1335F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        main.m_171599_(
                "right_ear",
                CubeListBuilder.m_171558_()
                        .m_171514_(19, 16)
                        .m_171488_(-2.1384F, -9.9461F, 2.8050F, 2.0F, 3.0F, 1.0F, new CubeDeformation(-0.2663F, -0.3991F, -0.1335F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        head.m_171599_(
                "mane",
                CubeListBuilder.m_171558_()
                        .m_171514_(56, 36)
                        .m_171488_(-1.0F, -10.2033F, 3.4140F, 2.0F, 16.0F, 2.0F, new CubeDeformation(-0.2656F, -2.1245F, -0.2656F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        head.m_171599_(
                "upper_mouth",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 25)
                        .m_171488_(-2.0F, -8.7428F, -5.8050F, 4.0F, 5.0F, 5.0F, new CubeDeformation(-0.5311F, -0.6639F, -0.6639F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        // Left boxes start at −2.7344 and right ones at −1.2656, so with pivots ±2.9378 the legs
        // span 0.2034 to 4.2034 and −4.2034 to −0.2034, mirror images.
        root.m_171599_(
                "left_hind_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 21)
                        .m_171480_()
                        .m_171488_(-2.7344F, -2.2024F, -1.2656F, 4.0F, 11.0F, 4.0F, new CubeDeformation(-0.5311F, -1.4606F, -0.5311F))
                        .m_171555_(false),
                PartPose.m_171419_(2.9378F, 16.6556F, 5.1411F)
        );

        root.m_171599_(
                "right_hind_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 21)
                        .m_171488_(-1.2656F, -2.2024F, -1.2656F, 4.0F, 11.0F, 4.0F, new CubeDeformation(-0.5311F, -1.4606F, -0.5311F)),
                PartPose.m_171419_(-2.9378F, 16.6556F, 5.1411F)
        );

        // Front boxes start at z −1.9266 instead of the hind −1.2656, so the front legs sit a
        // little further forward on their pivots.
        root.m_171599_(
                "left_front_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 21)
                        .m_171480_()
                        .m_171488_(-2.7344F, -2.2024F, -1.9266F, 4.0F, 11.0F, 4.0F, new CubeDeformation(-0.5311F, -1.4606F, -0.5311F))
                        .m_171555_(false),
                PartPose.m_171419_(2.9378F, 16.6556F, -7.3444F)
        );

        root.m_171599_(
                "right_front_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 21)
                        .m_171488_(-1.2656F, -2.2024F, -1.9266F, 4.0F, 11.0F, 4.0F, new CubeDeformation(-0.5311F, -1.4606F, -0.5311F)),
                PartPose.m_171419_(-2.9378F, 16.6556F, -7.3444F)
        );

        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Reset pivoted parts so gait offsets never compound.
        RendererHelper.resetModelToDefaultPivots(this);
        // Runs after the reset and before this method's own posing; the leg angles it sets are
        // zeroed below and head_parts' angles are overwritten.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // 0.017453292 is π/180, converting degrees to radians; a 45° turn is 0.785 rad and is held
        // to 0.6.
        float netHead = Mth.m_14036_(Mth.m_14177_(netHeadYaw) * 0.017453292F, -0.6F, 0.6F);
        float head = Mth.m_14036_(headPitch * 0.017453292F, -0.5F, 0.5F);
        this.headParts.f_104204_ = netHead;
        // Head pitch moves the neck at 60% on top of its rest angle: 20° is 0.349 rad, giving
        // 0.5236 + 0.209 = 0.733.
        this.headParts.f_104203_ = NECK_REST + head * 0.6F;

        float speed = Mth.m_14036_(limbSwingAmount, 0.0F, 1.0F);
        float tramp = Mth.m_14036_(trample, 0.0F, 1.0F);
        float gal = Mth.m_14036_(gallop, 0.0F, 1.0F);

        // m_20142_ returning true forces a full gallop whatever the gallop field holds.
        if (entity.m_20142_()) {
            gal = 1.0F;
        }

        // The three weights always sum to 1. With speed 0.7 and gal 0, trot is 0.15 / 0.30 = 0.5
        // and walk 0.5; with gal 0.4 and speed 1, trot is 0.6 and walk 0.
        float trot = Mth.m_14036_((speed - TROT_FROM) / TROT_SPAN, 0.0F, 1.0F) * (1.0F - gal);
        float walk = 1.0F - gal - trot;

        float wCycle = limbSwing * 0.6662F;
        float gCycle = limbSwing * GALLOP_RATE;

        // Stationary feet stamp in place while trampling.
        float idle = Mth.m_14036_(1.0F - speed * 4.0F, 0.0F, 1.0F);
        // Stamping needs both a standing horse and trample: at speed 0.1, idle is 0.6, so full
        // trample gives stamp 0.6.
        float stamp = idle * tramp;

        // gait() adds with +=, so the four leg angles must start from zero; this also discards the
        // leg swing from super.
        this.f_170854_.f_104203_ = 0.0F;
        this.f_170855_.f_104203_ = 0.0F;
        this.f_170852_.f_104203_ = 0.0F;
        this.f_170853_.f_104203_ = 0.0F;

        // Walk phases sit a quarter cycle apart (0, π, 1.5π, 0.5π), so each leg moves at its own
        // time.
        gait(
                WALK_AMP * speed, WALK_AMP * speed,
                wCycle, wCycle + PI, wCycle + 1.5F * PI, wCycle + 0.5F * PI,
                walk
        );

        // Trot pairs f_170854_ with f_170853_ and f_170855_ with f_170852_, each pair half a cycle
        // from the other.
        gait(
                TROT_AMP * speed, TROT_AMP * speed,
                wCycle, wCycle + PI, wCycle + PI, wCycle,
                trot
        );

        // Gallop offsets 2.6, 1.9, 0.7 and 0 spread the four legs across the stride.
        gait(
                GALLOP_FORE * speed * (1.0F + TRAMPLE_REACH * tramp), GALLOP_HIND * speed,
                gCycle + 2.6F, gCycle + 1.9F, gCycle + 0.7F, gCycle,
                gal
        );

        // The trot term uses an absolute value, so it bumps twice per walk cycle; the gallop term
        // bumps once.
        float bob = TROT_BOB * trot * speed * Math.abs(Mth.m_14031_(wCycle))
                + GALLOP_BOB * gal * speed * Math.max(0.0F, Mth.m_14031_(gCycle + 0.9F));

        // Always rewritten from BODY_Y, so bob never builds up across frames.
        this.f_103493_.f_104201_ = BODY_Y - bob;
        this.f_103493_.f_104203_ = Mth.m_14031_(gCycle + 2.2F) * GALLOP_ROCK * gal * speed;

        // The neck drops with gallop and pumps once per stride; full trample adds a fixed 0.22.
        this.headParts.f_104203_ += (GALLOP_NECK + GALLOP_PUMP * Mth.m_14031_(gCycle + 0.4F)) * gal * speed
                + TRAMPLE_NECK * tramp;

        // The tail lifts with each gait: full gallop gives 0.5236 + 0.6 = 1.1236, plus a small
        // ageInTicks ripple present at every speed.
        this.tail.f_104203_ = TAIL_REST + 0.60F * gal * speed + 0.30F * trot * speed + 0.20F * walk * speed
                + 0.04F * Mth.m_14031_(ageInTicks * 0.08F);
        // Reset each frame so the idle swish below starts from zero.
        this.tail.f_104204_ = 0.0F;

        // Left and right waves are half a cycle apart and cut to their positive halves, so the two
        // parts take turns lifting; the neck dips with each lift.
        if (stamp > 0.0F) {
            float left = Math.max(0.0F, Mth.m_14031_(ageInTicks * STAMP_RATE));
            float right = Math.max(0.0F, Mth.m_14031_(ageInTicks * STAMP_RATE + PI));

            this.f_170854_.f_104203_ -= STAMP_LIFT * left * stamp;
            this.f_170855_.f_104203_ -= STAMP_LIFT * right * stamp;
            this.headParts.f_104203_ += 0.10F * (left + right) * stamp;
        }

        // The swish is scaled by the cube of a slow wave, so it fades to near nothing for long
        // stretches between bursts.
        if (idle > 0.0F) {
            this.headParts.f_104203_ += IDLE_NOD * Mth.m_14031_(ageInTicks * 0.05F) * idle;

            float sway = Mth.m_14031_(ageInTicks * 0.031F);

            this.tail.f_104204_ = IDLE_SWISH * Mth.m_14031_(ageInTicks * 0.23F) * Math.abs(sway * sway * sway) * idle;
            // Only applied when trample is below 1; at full trample the stamping lifts take its
            // place.
            this.f_170852_.f_104203_ -= IDLE_REST * idle * (1.0F - tramp);
        }

        float k = Mth.m_14036_(this.kick, 0.0F, 1.0F);

        if (k > 0.0F) {
            // Eases k: it reaches 1 at k = 1, where every target below is met exactly.
            float rear = Mth.m_14031_(k * PI * 0.5F);

            // Each line moves a part from its gait angle toward a fixed angle by rear, so a rising
            // kick fades the gait out.
            this.f_103493_.f_104203_ = Mth.m_14179_(rear, this.f_103493_.f_104203_, KICK_PITCH);
            // An absolute neck angle; follow() still adds the body's angle to it afterwards.
            this.headParts.f_104203_ = Mth.m_14179_(rear, this.headParts.f_104203_, 0.9736F);
            this.f_170854_.f_104203_ = Mth.m_14179_(rear, this.f_170854_.f_104203_, 0.10F);
            this.f_170855_.f_104203_ = Mth.m_14179_(rear, this.f_170855_.f_104203_, 0.10F);
            this.f_170852_.f_104203_ = Mth.m_14179_(rear, this.f_170852_.f_104203_, KICK_HIND);
            this.f_170853_.f_104203_ = Mth.m_14179_(rear, this.f_170853_.f_104203_, 1.15F);
            this.tail.f_104203_ = Mth.m_14179_(rear, this.tail.f_104203_, 1.4F);

            // Put into follow()'s front formula, this shift's two terms cancel, leaving the front
            // pivot height at the pre-shift body y plus LEG_DY, so the body rears about its front
            // legs.
            this.f_103493_.f_104201_ += FRONT_DZ * Mth.m_14031_(this.f_103493_.f_104203_)
                    + LEG_DY * (1.0F - Mth.m_14089_(this.f_103493_.f_104203_));
        }

        float bodyZ = BODY_Z;
        // The larger of the bite field and the inherited f_102608_ drives the bite, so either one
        // can start it.
        float bt = Math.max(Mth.m_14036_(this.bite, 0.0F, 1.0F), this.f_102608_);

        if (bt > 0.0F) {
            // Three stages: draw over 0–0.30, reach over 0.30–0.55, snap over 0.62–1; between 0.55
            // and 0.62 the reach holds full.
            float draw = Mth.m_14036_(bt / 0.30F, 0.0F, 1.0F);

            // x²(3 − 2x) eases each stage so it starts and ends with no sudden jump.
            draw = draw * draw * (3.0F - 2.0F * draw);

            float reach = Mth.m_14036_((bt - 0.30F) / 0.25F, 0.0F, 1.0F);

            reach = reach * reach * (3.0F - 2.0F * reach);

            float snap = Mth.m_14036_((bt - 0.62F) / 0.38F, 0.0F, 1.0F);

            snap = snap * snap * (3.0F - 2.0F * snap);

            // At bt 0.45: draw 1, reach 0.6 eases to 0.648, snap 0, so the neck gains −0.35 ×
            // 0.352 + 0.75 × 0.648 ≈ 0.363.
            this.headParts.f_104203_ += BITE_DRAW * draw * (1.0F - reach) + BITE_REACH * reach * (1.0F - snap);

            // The lunge pulls the body forward.
            bodyZ -= BITE_LUNGE * reach * (1.0F - snap);
        }

        // Written from a fresh BODY_Z each frame, so the lunge never builds up.
        this.f_103493_.f_104202_ = bodyZ;
        // Must come last: it reads the body's final position and angle, after the kick and bite
        // have changed them.
        follow();
    }

    /**
     * Adds one gait's weighted swing; fr, fl, hr and hl go to f_170854_, f_170855_, f_170852_ and
     * f_170853_ in that order.
     */
    private void gait(float frontAmp, float hindAmp, float fr, float fl, float hr, float hl, float w) {
        this.f_170854_.f_104203_ += Mth.m_14089_(fr) * frontAmp * w;
        this.f_170855_.f_104203_ += Mth.m_14089_(fl) * frontAmp * w;
        this.f_170852_.f_104203_ += Mth.m_14089_(hr) * hindAmp * w;
        this.f_170853_.f_104203_ += Mth.m_14089_(hl) * hindAmp * w;
    }

    // Re-seats the legs and the neck on the body's current position and pitch, and adds the body's
    // pitch to the neck.
    private void follow() {
        float cos = Mth.m_14089_(this.f_103493_.f_104203_);
        float sin = Mth.m_14031_(this.f_103493_.f_104203_);
        // Each pivot is the body pivot plus its rest offset turned by the body's angle; at angle 0
        // this gives back 16.6556, −7.3444 and 5.1411.
        float frontY = this.f_103493_.f_104201_ + LEG_DY * cos - FRONT_DZ * sin;
        float frontZ = this.f_103493_.f_104202_ + LEG_DY * sin + FRONT_DZ * cos;
        float hindY = this.f_103493_.f_104201_ + LEG_DY * cos - HIND_DZ * sin;
        float hindZ = this.f_103493_.f_104202_ + LEG_DY * sin + HIND_DZ * cos;
        this.f_170854_.f_104201_ = frontY;
        this.f_170855_.f_104201_ = frontY;
        this.f_170854_.f_104202_ = frontZ;
        this.f_170855_.f_104202_ = frontZ;
        this.f_170852_.f_104201_ = hindY;
        this.f_170853_.f_104201_ = hindY;
        this.f_170852_.f_104202_ = hindZ;
        this.f_170853_.f_104202_ = hindZ;
        this.headParts.f_104201_ = this.f_103493_.f_104201_ + NECK_DY * cos - NECK_DZ * sin;
        this.headParts.f_104202_ = this.f_103493_.f_104202_ + NECK_DY * sin + NECK_DZ * cos;
        // head_parts is not a child of body, so the body's tilt has to be added to it by hand.
        this.headParts.f_104203_ += this.f_103493_.f_104203_;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The tail is drawn through body as its child; the empty root head is not drawn.
        this.headParts.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_103493_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170852_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170853_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170854_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170855_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Moves matrixStack into head_parts' frame, then applies a fixed offset and 90° and 35° turns,
     * so the placement follows the neck, bite and kick.
     */
    public void m_6002_(HumanoidArm side, PoseStack matrixStack) {
        this.headParts.m_104299_(matrixStack);
        matrixStack.m_85837_(0.0, -0.275, -0.2875);
        matrixStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        matrixStack.m_252781_(Axis.f_252403_.m_252977_(35.0F));
    }

    /**
     * Returns head_parts, so callers get the whole neck group with its ears, mane and mouth.
     */
    public ModelPart m_5585_() {
        return this.headParts;
    }
}
