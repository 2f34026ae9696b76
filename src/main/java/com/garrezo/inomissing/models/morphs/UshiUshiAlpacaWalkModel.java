/*
 * Builds and animates a quadruped morph model. createBodyLayer builds the mesh, hanging the neck,
 * skull, jaw, ears and tail off the body and a shin under each of four legs, and the final fields
 * look those children up by the same names once the model is built from the baked part. On each
 * animation pass the setup method blends a walk or sprint cycle, crouch, breathing and idle
 * twitches with six public progress values (spit, kick, volley, ram, stomp, pronk) into part
 * offsets and rotations. Rendering draws the body and the four legs, and the hand transform walks
 * body, neck and skull so a held item follows the mouth.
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

public class UshiUshiAlpacaWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "ushi_ushi_alpaca_walk"), "main");

    /**
     * STRIDE slows the gait phase: phase = swing * 0.6662 * 0.9, so a swing of 10 gives about 6.0
     * radians. AMP and SPRINT_AMP are the thigh swing amplitudes for walking and sprinting, and
     * FOLD scales how far shins bend.
     */
    private static final float STRIDE = 0.9F, AMP = 0.55F, SPRINT_AMP = 0.85F, FOLD = 0.9F, BOB = 0.4F, GALLOP_LAG = 1.3F;
    private static final float NECK_SWAY = 0.06F, EAR_TWITCH = 0.12F, TAIL_FLICK = 0.15F, BREATH = 0.02F;
    /**
     * Crouch targets are applied through hindExt, so pronk's crouch phase reuses them. The hind
     * thighs get +0.61 and the front thighs -0.61, the hind shins -1.22 and the front shins +1.22,
     * and the body shifts by up to 2.0 in y.
     */
    private static final float CROUCH_NECK = 1.0F, CROUCH_DROP = 2.0F, CROUCH_THIGH = -0.61F, CROUCH_SHIN = 1.22F;
    private static final float JAW_OPEN = 0.75F, EARS_BACK = -1.1F;
    private static final float SPIT_BACK = -0.42F, SPIT_THRUST = 0.5F, SPIT_CHIN = -0.45F;

    private static final float KICK_TUCK = -0.55F, KICK_TUCK_SHIN = 1.2F, KICK_OUT = 1.45F, KICK_RISE = 2.2F, KICK_TIP = 0.2F;
    /**
     * Each of the six progress fields is clamped to 0..1 at the start of setup. A value of 0
     * leaves every term derived from it at zero, so the pose falls back to plain locomotion.
     */
    public float spit = 0.0F;

    public float kick = 0.0F;
    public float volley = 0.0F;
    public float ram = 0.0F;
    public float stomp = 0.0F;

    public float pronk = 0.0F;
    private static final float VOLLEY_FAN = 0.5F, CHEW = 0.18F;

    private static final float RAM_NECK = 1.15F, RAM_REACH = 0.75F, RAM_TIP = 0.12F;

    private static final float STOMP_REAR = -0.62F, STOMP_PAW = -1.05F, STOMP_PAW_SHIN = 1.35F, STOMP_SLAM = 0.16F;

    private static final float PRONK_ARCH = -0.12F, PRONK_SPLAY = 0.07F, PRONK_HEAD = -0.35F;

    /**
     * These are the leg pivots measured from the body pivot: 13 - 8 = 5 in y, with front z -5.5
     * and hind z 6.0 from createBodyLayer. If a leg or body pivot moves there, these must change
     * with it, or the legs detach when the body pitches.
     */
    private static final float ROOT_Y = 5.0F, ROOT_FRONT = -5.5F, ROOT_HIND = 6.0F;

    /**
     * Each lookup name must match a child name given in createBodyLayer. The neck and tail hang
     * from the body part, and the jaw and ears hang from the skull.
     */
    private final ModelPart neck = this.f_103493_.m_171324_("neck");
    private final ModelPart neckG = this.neck.m_171324_("neckG");
    private final ModelPart skull = this.neck.m_171324_("skull");
    private final ModelPart jaw = this.skull.m_171324_("jaw");
    private final ModelPart earR = this.skull.m_171324_("earR");
    private final ModelPart earL = this.skull.m_171324_("earL");
    private final ModelPart tail = this.f_103493_.m_171324_("tail");

    /**
     * Each shin is looked up under the leg part it was added to in createBodyLayer, which fixes
     * the mapping of the four leg fields to hind/front and right/left.
     */
    private final ModelPart shinHR = this.f_170852_.m_171324_("shinHR");
    private final ModelPart shinHL = this.f_170853_.m_171324_("shinHL");
    private final ModelPart shinFR = this.f_170854_.m_171324_("shinFR");
    private final ModelPart shinFL = this.f_170855_.m_171324_("shinFL");

    public UshiUshiAlpacaWalkModel(ModelPart part) {
        super(part);
    }

    /**
     * Starts from the stock quadruped mesh, then redefines head, body and the four legs under the
     * same names, which replaces those parts. The head gets no cubes, so the visible head is the
     * neck and skull chain under the body.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition def = mesh.m_171576_();
        def.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -8.5F, -9.5F));
        PartDefinition body = def.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6.2F, -5.7F, -9.6F, 12.4F, 11.4F, 19.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 8.0F, 0.0F));
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.0F, -6.0F));
        // The roughly -165 degree pitch flips the 14-long neck box so it rises from the neck pivot
        // toward the skull, which sits 13.5 above.
        neck.m_171599_("neckG", CubeListBuilder.m_171558_().m_171514_(64, 0).m_171488_(-3.0F, 0.0F, -3.0F, 6.0F, 14.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -2.8879F, -0.0F, 0.0F));
        PartDefinition skull = neck.m_171599_("skull", CubeListBuilder.m_171558_()
                .m_171514_(24, 31).m_171488_(-3.2F, -5.2F, -3.5F, 6.4F, 6.5F, 4.5F, new CubeDeformation(0.0F))
                .m_171514_(66, 43).m_171488_(-2.2F, -1.9F, -6.2F, 4.4F, 2.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(88, 0).m_171488_(-3.75F, -7.4F, -4.0F, 7.5F, 3.4F, 8.6F, new CubeDeformation(0.0F))
                .m_171514_(0, 31).m_171488_(-3.65F, -4.05F, 0.3F, 7.3F, 6.45F, 4.7F, new CubeDeformation(0.0F))
                .m_171514_(61, 51).m_171488_(-3.1F, -3.95F, -3.7F, 2.0F, 1.8F, 0.3F, new CubeDeformation(0.0F))
                .m_171514_(66, 51).m_171488_(1.1F, -3.95F, -3.7F, 2.0F, 1.8F, 0.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -13.5F, -3.5F));
        skull.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(50, 43).m_171488_(-1.7F, -0.68F, -2.9F, 3.4F, 1.23F, 4.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 1.3F, -1.56F));
        // The ears mirror each other: x at -2.34 and +2.34 with roll +0.2618 and -0.2618, so they
        // splay outward symmetrically.
        skull.m_171599_("earR", CubeListBuilder.m_171558_()
                .m_171514_(121, 43).m_171488_(-1.6F, -3.6F, -0.5F, 2.2F, 3.8F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(51, 51).m_171488_(-0.9F, -6.4F, -0.45F, 1.6F, 2.85F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.34F, -6.04F, 0.85F, 0.0F, 0.0F, 0.2618F));
        skull.m_171599_("earL", CubeListBuilder.m_171558_()
                .m_171514_(0, 51).m_171488_(-0.6F, -3.6F, -0.5F, 2.2F, 3.8F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(56, 51).m_171488_(-0.7F, -6.4F, -0.45F, 1.6F, 2.85F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.34F, -6.04F, 0.85F, 0.0F, 0.0F, -0.2618F));
        body.m_171599_("tail", CubeListBuilder.m_171558_()
                .m_171514_(0, 43).m_171488_(-1.6F, -1.0F, -0.7F, 3.2F, 4.3F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -2.0F, 9.6F));
        // Each leg is a 5.15-tall thigh block with a knob, pivoted at y 13, with a shin pivoted
        // 5.5 lower. Changing these heights also changes how far the crouch angles lower the body
        // visually.
        PartDefinition rightHindLeg = def.m_171599_("right_hind_leg", CubeListBuilder.m_171558_()
                .m_171514_(46, 31).m_171488_(-2.2F, -0.55F, -2.2F, 4.4F, 5.15F, 4.4F, new CubeDeformation(0.0F))
                .m_171514_(81, 43).m_171488_(-1.15F, 4.0F, -1.15F, 2.3F, 1.9F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.7F, 13.0F, 6.0F));
        rightHindLeg.m_171599_("shinHR", CubeListBuilder.m_171558_()
                .m_171514_(14, 43).m_171488_(-1.1F, -0.4F, -1.1F, 2.2F, 5.2F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(7, 51).m_171488_(-1.25F, 4.7F, -1.7F, 2.5F, 0.8F, 2.85F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.5F, 0.0F));
        PartDefinition leftHindLeg = def.m_171599_("left_hind_leg", CubeListBuilder.m_171558_()
                .m_171514_(64, 31).m_171488_(-2.2F, -0.55F, -2.2F, 4.4F, 5.15F, 4.4F, new CubeDeformation(0.0F))
                .m_171514_(91, 43).m_171488_(-1.15F, 4.0F, -1.15F, 2.3F, 1.9F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(2.7F, 13.0F, 6.0F));
        leftHindLeg.m_171599_("shinHL", CubeListBuilder.m_171558_()
                .m_171514_(23, 43).m_171488_(-1.1F, -0.4F, -1.1F, 2.2F, 5.2F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(18, 51).m_171488_(-1.25F, 4.7F, -1.7F, 2.5F, 0.8F, 2.85F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.5F, 0.0F));
        PartDefinition rightFrontLeg = def.m_171599_("right_front_leg", CubeListBuilder.m_171558_()
                .m_171514_(82, 31).m_171488_(-2.2F, -0.55F, -2.2F, 4.4F, 5.15F, 4.4F, new CubeDeformation(0.0F))
                .m_171514_(101, 43).m_171488_(-1.15F, 4.0F, -1.15F, 2.3F, 1.9F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.7F, 13.0F, -5.5F));
        rightFrontLeg.m_171599_("shinFR", CubeListBuilder.m_171558_()
                .m_171514_(32, 43).m_171488_(-1.1F, -0.4F, -1.1F, 2.2F, 5.2F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(29, 51).m_171488_(-1.25F, 4.7F, -1.7F, 2.5F, 0.8F, 2.85F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.5F, 0.0F));
        PartDefinition leftFrontLeg = def.m_171599_("left_front_leg", CubeListBuilder.m_171558_()
                .m_171514_(100, 31).m_171488_(-2.2F, -0.55F, -2.2F, 4.4F, 5.15F, 4.4F, new CubeDeformation(0.0F))
                .m_171514_(111, 43).m_171488_(-1.15F, 4.0F, -1.15F, 2.3F, 1.9F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(2.7F, 13.0F, -5.5F));
        leftFrontLeg.m_171599_("shinFL", CubeListBuilder.m_171558_()
                .m_171514_(41, 43).m_171488_(-1.1F, -0.4F, -1.1F, 2.2F, 5.2F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(40, 51).m_171488_(-1.25F, 4.7F, -1.7F, 2.5F, 0.8F, 2.85F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.5F, 0.0F));
        // Texture offsets in the cube builders assume a 128 by 64 texture; changing the size here
        // without remapping them shifts the UVs.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float swing, float amt, float age, float headYaw, float headPitch) {
        // The y, z and roll updates below add onto existing values instead of assigning them. They
        // depend on these two calls leaving a fresh starting pose each pass; otherwise the offsets
        // would stack.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, swing, amt, age, headYaw, headPitch);
        float phase = swing * 0.6662F * STRIDE;
        float stride = amt;
        float gallop = 0.0F;
        float amp = AMP;
        // Sprinting is a hard switch, not a blend: gallop jumps from 0 to 1 and amp from 0.55 to
        // 0.85.
        if (entity.m_20142_()) {
            gallop = 1.0F;
            amp = SPRINT_AMP;
        }
        float crouch = 0.0F;
        if (entity.m_6047_())
            crouch = 1.0F;
        float breath = Mth.m_14031_(age * 0.07F);

        // Spit runs in three smoothstepped stages: tuck over 0 to 0.4, thrust over 0.4 to 0.5 and
        // chin over 0.65 to 1. At spit 0.45, tuck = 1 and thrust = 0.5, so up = 0.5 and fire =
        // 0.5. snap becomes 1 once spit exceeds 0.001, gating the ears.
        float spit = Mth.m_14036_(this.spit, 0.0F, 1.0F);
        float snap = Mth.m_14036_(spit * 1000.0F, 0.0F, 1.0F);
        float tp = Mth.m_14036_(spit / 0.4F, 0.0F, 1.0F);
        float tuck = tp * tp * (3.0F - 2.0F * tp);
        float tp2 = Mth.m_14036_((spit - 0.4F) / 0.1F, 0.0F, 1.0F);
        float thrust = tp2 * tp2 * (3.0F - 2.0F * tp2);
        float tp3 = Mth.m_14036_((spit - 0.65F) / 0.35F, 0.0F, 1.0F);
        float chin = tp3 * tp3 * (3.0F - 2.0F * tp3);
        float up = tuck * (1.0F - thrust);
        float fire = thrust * (1.0F - chin);
        float postChew = snap * (1.0F - chin);

        // The kick leg first tucks (smoothstep over 0 to 0.4), then snaps linearly to KICK_OUT
        // over 0.42 to 0.5, then eases home over 0.65 to 1. At kick 0.3, raiseE is about 0.84 and
        // kickLeg about -0.46; at 0.5, kickLeg = 1.45 and kShin = 0.
        float kick = Mth.m_14036_(this.kick, 0.0F, 1.0F);
        float kSnap = Mth.m_14036_(kick * 1000.0F, 0.0F, 1.0F);
        float kRaise = Mth.m_14036_(kick / 0.4F, 0.0F, 1.0F);
        float raiseE = kRaise * kRaise * (3.0F - 2.0F * kRaise);
        float kTucked = Mth.m_14036_((kick - 0.42F) / 0.08F, 0.0F, 1.0F);
        float kTuckE = kTucked;
        float kExt = Mth.m_14036_((kick - 0.65F) / 0.35F, 0.0F, 1.0F);
        float extE = kExt * kExt * (3.0F - 2.0F * kExt);
        float keepEven = kSnap * (1.0F - extE);
        float kickLeg = (raiseE * (1.0F - kTuckE) * KICK_TUCK + kTuckE * KICK_OUT) * (1.0F - extE);
        float kShin = raiseE * (1.0F - kTuckE) * KICK_TUCK_SHIN * (1.0F - extE);

        // Windup rises over volley 0 to 0.05 and ends over 0.4 to 0.44, where the mouth stage
        // takes over until a settle over 0.9 to 1. fanAmt uses cos((vol - 0.467) * 20π), which has
        // a period of 0.1, keeps only the positive halves and is gated to 0.44 to 0.9. This gives
        // a burst of jaw pulses while vMain sweeps the neck from one side to the other.
        float vol = Mth.m_14036_(this.volley, 0.0F, 1.0F);
        float vCrack = Mth.m_14036_(vol * 1000.0F, 0.0F, 1.0F);
        float vSettle = Mth.m_14036_((vol - 0.9F) / 0.1F, 0.0F, 1.0F);
        float vWindup = Mth.m_14036_(vol / 0.05F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((vol - 0.4F) / 0.04F, 0.0F, 1.0F));
        float vMouth = Mth.m_14036_((vol - 0.4F) / 0.04F, 0.0F, 1.0F) * (1.0F - vSettle);
        float vMain = Mth.m_14036_((vol - 0.467F) / 0.4F, 0.0F, 1.0F);
        float fanAmt = Math.max(0.0F, Mth.m_14089_((vol - 0.467F) * 30.0F / 3.0F * 2.0F * 3.1415927F)) * vMouth
                * Mth.m_14036_((vol - 0.44F) * 1000.0F, 0.0F, 1.0F) * Mth.m_14036_((0.9F - vol) * 1000.0F, 0.0F, 1.0F);

        float vRise = vCrack * (1.0F - vSettle);

        // Ram eases in over 0 to 0.15 and out over 0.8 to 1, holding thrustAmt at 1 in between.
        float ram = Mth.m_14036_(this.ram, 0.0F, 1.0F);
        float reach = Mth.m_14036_(ram / 0.15F, 0.0F, 1.0F);
        float reachE = reach * reach * (3.0F - 2.0F * reach);
        float retract = Mth.m_14036_((ram - 0.8F) / 0.2F, 0.0F, 1.0F);
        float retE = retract * retract * (3.0F - 2.0F * retract);
        float thrustAmt = reachE * (1.0F - retE);
        // Stomp rears over 0 to 0.45, slams linearly over 0.5 to 0.57 (which cancels the rear) and
        // settles over 0.7 to 1. ground is 1 from any nonzero stomp until the settle fades it.
        float st = Mth.m_14036_(this.stomp, 0.0F, 1.0F);
        float sRaiseE;
        float rr = Mth.m_14036_(st / 0.45F, 0.0F, 1.0F);
        sRaiseE = rr * rr * (3.0F - 2.0F * rr);
        float stomp = Mth.m_14036_((st - 0.5F) / 0.07F, 0.0F, 1.0F);
        float slam = stomp;
        float settleS = Mth.m_14036_((st - 0.7F) / 0.3F, 0.0F, 1.0F);
        float settleE = settleS * settleS * (3.0F - 2.0F * settleS);
        float rear = sRaiseE * (1.0F - slam);

        float slamAmt = slam * (1.0F - settleE);
        float ground = Mth.m_14036_(st * 1000.0F, 0.0F, 1.0F) * (1.0F - settleE);

        // Pronk crouches over 0 to 0.25, becomes airborne from just past 0.3 to 0.7 (pronkAmt
        // drops to 0), then lands past 0.7 with pronkAmt held at 0.7. snap2 flags any nonzero
        // pronk.
        float pk = Mth.m_14036_(this.pronk, 0.0F, 1.0F);
        float airborne = Mth.m_14036_((pk - 0.3F) * 1000.0F, 0.0F, 1.0F) * Mth.m_14036_((0.7F - pk) * 1000.0F, 0.0F, 1.0F);
        float landing = Mth.m_14036_((pk - 0.7F) * 1000.0F, 0.0F, 1.0F);
        float pronkAmt = Math.max(Mth.m_14036_(pk / 0.25F, 0.0F, 1.0F) * (1.0F - airborne) * (1.0F - landing), landing * 0.7F);

        float snap2 = Mth.m_14036_(pk * 1000.0F, 0.0F, 1.0F);

        // glue is the strongest of ram, stomp contact and pronk. It scales down bob, thigh swing
        // and shin fold below, so these actions freeze the walk cycle.
        float glue = Math.max(Math.max(thrustAmt, ground), snap2);
        float groundPitch = rear * STOMP_REAR + slamAmt * STOMP_SLAM;
        float rc = Mth.m_14089_(groundPitch);
        float rs = Mth.m_14031_(groundPitch);
        // Offsets that keep the leg roots attached while the body pitches around its own pivot
        float dxF = ROOT_Y * rc - ROOT_FRONT * rs - ROOT_Y;
        float dyF = ROOT_Y * rs + ROOT_FRONT * rc - ROOT_FRONT;
        float dxH = ROOT_Y * rc - ROOT_HIND * rs - ROOT_Y;
        float dyH = ROOT_Y * rs + ROOT_HIND * rc - ROOT_HIND;
        // Only a positive hind shift is subtracted, so rearing does not also add to the crouch
        // drop carried by scoop.
        float hindLift = Math.max(0.0F, dxH);
        float bodyDrop = Math.max(crouch, pronkAmt) * CROUCH_DROP;
        float scoop = bodyDrop - hindLift;

        // The bob peaks where sin(phase) crosses zero. At stride 1 with no action running, it is
        // 0.4 at phase 0 and 0 at phase π/2.
        float bob = (1.0F - Math.abs(Mth.m_14031_(phase))) * BOB * stride * (1.0F - keepEven) * (1.0F - glue);
        // While kicking, the body moves by half of this lift and the hind leg roots by all of it,
        // so the hind end rises relative to the body.
        float curlBowRider = keepEven * KICK_RISE * (0.4F + 0.6F * kTuckE);
        this.f_103493_.f_104201_ = this.f_103493_.f_104201_ + scoop + bob - curlBowRider * 0.5F;
        this.f_103493_.f_104203_ = this.f_103493_.f_104203_ + keepEven * KICK_TIP * (0.4F + 0.6F * kTuckE) + breath * BREATH * 0.5F
                + groundPitch + thrustAmt * RAM_TIP + airborne * PRONK_ARCH;
        this.f_170854_.f_104201_ = this.f_170854_.f_104201_ + scoop + bob + dxF;
        this.f_170855_.f_104201_ = this.f_170855_.f_104201_ + scoop + bob + dxF;
        this.f_170852_.f_104201_ = this.f_170852_.f_104201_ + scoop + bob - curlBowRider + dxH;
        this.f_170853_.f_104201_ = this.f_170853_.f_104201_ + scoop + bob - curlBowRider + dxH;
        this.f_170854_.f_104202_ += dyF;
        this.f_170855_.f_104202_ += dyF;
        this.f_170852_.f_104202_ += dyH;
        this.f_170853_.f_104202_ += dyH;
        // The walk gives each right leg cos(phase) and each left leg the opposite phase. When
        // sprinting, the front right lags by 1.3, the front left by 1.65 and the hind left by
        // 0.35, while the hind right keeps cos(phase) in both gaits.
        float fl = Mth.m_14089_(phase);
        float fr = Mth.m_14089_(phase + 3.1415927F);
        float frontR = Mth.m_14089_(phase) * (1.0F - gallop) + Mth.m_14089_(phase + GALLOP_LAG) * gallop;
        float frontL = Mth.m_14089_(phase + 3.1415927F) * (1.0F - gallop) + Mth.m_14089_(phase + GALLOP_LAG + 0.35F) * gallop;
        float hindL = fr * (1.0F - gallop) + Mth.m_14089_(phase + 0.35F) * gallop;
        // At a full sprint with stride 1 and nothing else active, legAmp is 0.85. Crouching halves
        // it, and kick or glue can take it to zero.
        float legAmp = amp * stride * (1.0F - 0.5F * crouch) * (1.0F - keepEven) * (1.0F - glue);
        float hindExt = Math.max(crouch, pronkAmt);
        float pinBack = rear * -STOMP_REAR * 0.55F;
        // Thigh pitch is assigned outright rather than added to, so the stock quadruped leg swing
        // from super is discarded here.
        this.f_170852_.f_104203_ = fl * legAmp - hindExt * CROUCH_THIGH + kickLeg + pinBack + thrustAmt * 0.75F;
        this.f_170853_.f_104203_ = hindL * legAmp - hindExt * CROUCH_THIGH + kickLeg + pinBack + thrustAmt * 0.75F;
        this.f_170854_.f_104203_ = frontR * legAmp + hindExt * CROUCH_THIGH + rear * STOMP_PAW - thrustAmt * 0.75F - slamAmt * 0.16F;
        this.f_170855_.f_104203_ = frontL * legAmp + hindExt * CROUCH_THIGH + rear * STOMP_PAW * 0.8F - thrustAmt * 0.75F - slamAmt * 0.16F;

        this.f_170854_.f_104205_ = airborne * PRONK_SPLAY;
        this.f_170855_.f_104205_ = -airborne * PRONK_SPLAY;
        this.f_170852_.f_104205_ = airborne * PRONK_SPLAY;
        this.f_170853_.f_104205_ = -airborne * PRONK_SPLAY;

        // Shins fold only while their thigh's cosine is negative: hind shins bend to negative
        // pitch and front shins to positive. Front shins ignore keepEven, so the kick leaves them
        // free.
        this.shinHL.f_104203_ = -Math.max(0.0F, -hindL) * FOLD * stride * (1.0F - keepEven) * (1.0F - glue) - hindExt * CROUCH_SHIN + kShin;
        this.shinHR.f_104203_ = -Math.max(0.0F, -fl) * FOLD * stride * (1.0F - keepEven) * (1.0F - glue) - hindExt * CROUCH_SHIN + kShin;

        // While rearing, the left front shin oscillates between 0.4 and 1.0 of STOMP_PAW_SHIN to
        // make a pawing motion, while the right one holds steady.
        this.shinFL.f_104203_ = Math.max(0.0F, -frontL) * FOLD * stride * (1.0F - glue) + hindExt * CROUCH_SHIN + rear * STOMP_PAW_SHIN * (0.7F + 0.3F * Mth.m_14031_(age * 1.4F));
        this.shinFR.f_104203_ = Math.max(0.0F, -frontR) * FOLD * stride * (1.0F - glue) + hindExt * CROUCH_SHIN + rear * STOMP_PAW_SHIN;

        this.f_170854_.f_104203_ -= keepEven * 0.12F;
        this.f_170855_.f_104203_ -= keepEven * 0.12F;
        // Head yaw is split so neck and skull add up to the full value. A yaw of 1.2 clamps to
        // 0.8, giving 0.4 to the neck and 0.8 to the skull. The volley fan adds up to ±0.5 on the
        // neck alone.
        float yawClamp = Mth.m_14036_(this.f_103492_.f_104204_, -0.8F, 0.8F);
        this.neck.f_104204_ = yawClamp * 0.5F + (vMain * 2.0F - 1.0F) * VOLLEY_FAN * vMouth;
        this.skull.f_104204_ = this.f_103492_.f_104204_ - yawClamp * 0.5F;

        // Pitch is split the same way: the clamped look pitch is shared 0.35 to the neck and 0.65
        // to the skull. -0.6 × groundPitch partly cancels the body's rear so the head stays nearer
        // level.
        float lookPitch = Mth.m_14036_(this.f_103492_.f_104203_, -0.6F, 0.6F);
        this.neck.f_104203_ = lookPitch * 0.35F + crouch * CROUCH_NECK + Mth.m_14031_(phase * 2.0F) * NECK_SWAY * stride
                + up * SPIT_BACK + fire * SPIT_THRUST + vMouth * 0.25F - keepEven * 0.25F + breath * BREATH
                + thrustAmt * RAM_NECK + airborne * PRONK_HEAD + pronkAmt * 0.35F
                - groundPitch * 0.6F;
        this.skull.f_104203_ = lookPitch * 0.65F - crouch * CROUCH_NECK * 0.85F
                + up * SPIT_CHIN - fire * SPIT_THRUST * 0.6F - vMouth * 0.2F
                + keepEven * KICK_TIP - thrustAmt * RAM_NECK * 0.45F
                - airborne * PRONK_HEAD * 0.4F - pronkAmt * 0.3F;

        this.skull.f_104205_ = vWindup * Mth.m_14031_(age * 1.2F) * 0.04F;
        // The jaw opens by whichever is largest of the spit fire, the volley pulses and the
        // chewing windup. It also gains 0.12 per unit of sprint stride.
        float mouth = Math.max(Math.max(fire, fanAmt * 0.9F), vWindup * (0.25F + 0.25F * Mth.m_14031_(age * 1.2F)));
        this.jaw.f_104203_ = mouth * JAW_OPEN + gallop * stride * 0.12F;
        this.jaw.f_104204_ = vWindup * Mth.m_14089_(age * 1.2F) * CHEW;

        // ears is the strongest of the flattening triggers and pins both ears back. The idle
        // twitch is scaled by 1 - ears, so it is silenced while they are flattened.
        float ears = Math.max(Math.max(Math.max(postChew, vRise), keepEven * 0.8F), Math.max(thrustAmt, ground * 0.7F));

        float flick = Mth.m_14031_(age * 0.13F) * Mth.m_14031_(age * 0.031F);
        this.earR.f_104203_ = EARS_BACK * ears + gallop * stride * -0.3F;
        this.earL.f_104203_ = EARS_BACK * ears + gallop * stride * -0.3F;
        // The right ear twitches only on positive flick and the left only on negative. The product
        // of two slow sines makes the twitches irregular, and they add onto the roll each ear
        // starts from.
        this.earR.f_104205_ += EAR_TWITCH * Math.max(0.0F, flick) * (1.0F - ears);
        this.earL.f_104205_ -= EAR_TWITCH * Math.max(0.0F, -flick) * (1.0F - ears);
        // The tail lifts with sprinting, kicking, ram or pronk airtime and stomp contact, on top
        // of a small idle sine sway. Yaw flicks only while the slower sine is positive.
        this.tail.f_104203_ = -gallop * stride * 0.5F - keepEven * 0.6F + Mth.m_14031_(age * 0.09F) * 0.05F - Math.max(thrustAmt, airborne) * 0.6F - ground * 0.4F;
        this.tail.f_104204_ = TAIL_FLICK * Mth.m_14031_(age * 0.21F) * Math.max(0.0F, Mth.m_14031_(age * 0.04F));
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the body and the four legs are drawn. The neck, skull, jaw, ears, tail and shins
        // draw as their children, and the head part has no cubes.
        this.f_103493_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170852_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170853_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170854_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170855_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Applies the body, neck and skull transforms in parent order so a held item rides on the
     * skull, then nudges the item and turns it 90 and 260 degrees about two axes. The arm argument
     * is not used.
     */
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        this.f_103493_.m_104299_(poseStack);
        this.neck.m_104299_(poseStack);
        this.skull.m_104299_(poseStack);
        poseStack.m_85837_(0.0D, 0.05D, -0.3D);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
    }

    /**
     * Returns the cube-less head part. Its rotations are only read as look input in setup, and the
     * visible head turns through neck and skull.
     */
    public ModelPart m_5585_() {
        return this.f_103492_;
    }
}
