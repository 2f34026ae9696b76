/*
 * Builds and animates a humanoid morph with ears, a neck and a tail on the torso, and jointed legs
 * that end in split hooves; its arm parts carry no cubes. createBodyLayer defines the part tree,
 * and the constructor keeps references to the extra child parts. Each frame, m_6973_ layers six
 * progress-driven clips (spit, kick, volley, ram, stomp, pronk) over the superclass pose.
 * posePlayer repeats the same weight math from a morph's progress fields and writes it onto a
 * separate HumanoidModel, so the two poses agree only while both copies of that math match.
 * m_7695_ draws the head, body and leg trees, and renderFirstPersonArm hands first-person drawing
 * to FirstPersonLimbs.leg.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * The six progress fields are only read, by m_6973_ and posePlayer, never written here, so
 * whatever sets them must do so before those calls for the change to show in that pose.
 */
public class UshiUshiAlpacaHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T>
{
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "ushi_ushi_alpaca_heavy"), "main");

    // ── Animation layer ────────────────────────────────────────────────────
    // Each clip is driven by a progress value from 0 to 1 that is set from outside the model.
    //   spit    — head pulls back, then thrusts forward
    //   kick    — right hind leg tucks under, then kicks out
    //   volley  — head sweeps sideways while pulsing forward once per shot
    public float spit   = 0f;    // clip progress, 0..1
    /**
     * Only the right leg chain gets kick terms; the left leg just loses its walk swing while
     * kickFold is up.
     */
    public float kick   = 0f;
    /**
     * Volley moves only the head, plus the ear charge through vBack and vThrust; it never touches
     * arms, legs or body.
     */
    public float volley = 0f;
    /**
     * At full weight, ram pitches the body by RAM_LEAN, sets head and arm pitch to RAM_HEAD and
     * RAM_ARMS, and strides the two legs in opposite directions.
     */
    public float ram    = 0f;    // forward charge
    public float stomp  = 0f;    // arms up, then drive down
    public float pronk  = 0f;    // gather, jump and land

    // ── Keyframe tuning values ──────────────────────────────────────────────
    private static final float LEG_AMP                = 0.8f;     // scales the walk-cycle leg swing
    /**
     * Multiplied by the walk amount wa and by (1 - act_02), so the walking shin fold fades out
     * during ram, stomp and pronk.
     */
    private static final float FOLD                   = 0.7f;     // radians; shin fold during the walk cycle
    /**
     * Scaled by wa, so this part of the wag vanishes when standing still; the idle sway in m_6973_
     * is added separately.
     */
    private static final float TAIL_SWING             = 0.25f;    // radians; tail wag amplitude
    private static final float EAR_TWITCH             = 0.12f;    // radians; idle ear twitch
    /**
     * Added to both ears' f_104203_ times charge, so a charge of 1 gives -1.1 and a charge of 0.5
     * gives -0.55.
     */
    private static final float EARS_BACK              = -1.1f;    // radians; ears pressed back during attacks

    // spit: head recoil, nod and forward thrust
    private static final float SPIT_BACK              = -0.5f;    // radians; head recoil angle
    private static final float SPIT_NOD               = 0.45f;    // radians; head tilt angle
    /**
     * Subtracted from f_102808_.f_104202_ in proportion to spitLunge2, giving -1.5 at full hold.
     */
    private static final float SPIT_THRUST            = 1.5f;     // pixels; how far forward the head thrusts

    // kick: forward lean while the right hind leg tucks and kicks out
    private static final float KICK_LEAN             = 0.6f;     // radians; forward body lean
    /**
     * Reached while kickT rises and before kickK takes over, so the leg first swings to -0.7 and
     * then heads toward KICK_OUT.
     */
    private static final float KICK_TUCK             = -0.7f;    // radians; leg tuck angle
    private static final float KICK_TUCK_SHIN        = 1.0f;     // radians; shin bend while tucked
    private static final float KICK_OUT              = 1.5f;     // radians; leg extension/kick-out angle
    private static final float KICK_ARMS             = -0.7f;    // radians; arms during kick

    // ram: torso down, head lowered, legs in stride
    private static final float RAM_LEAN              = 0.8f;     // radians; ram forward lean (~46°)
    private static final float RAM_HEAD              = 0.55f;    // radians; head lower during ram (~32°)
    private static final float RAM_ARMS              = 0.95f;    // radians; arms pulled back during ram (~54°)
    /**
     * The right leg receives -0.65 and the left +0.65, which splits them into a stride.
     */
    private static final float RAM_STRIDE            = 0.65f;    // radians; leg stride during ram

    // stomp: arms up, then drive down with the body leaning forward
    private static final float STOMP_ARMS            = -2.7f;    // radians; arms swing up (negative = raised) (-154°)
    private static final float STOMP_KNEE            = -1.25f;   // radians; right leg raised on the up-stroke
    /**
     * Added to shinR through stompKnee, so it exists only on the up-stroke.
     */
    private static final float STOMP_KNEE_SHIN       = 1.5f;     // radians; right shin bend on the up-stroke
    private static final float STOMP_LEAN            = 0.35f;    // radians; body pushes forward into the stomp

    // pronk: gather, launch into the air, land
    private static final float PRONK_ARMS            = 2.1f;     // radians; arms spread outward while airborne (~120°)
    private static final float PRONK_BEND            = 0.45f;    // radians; forward lean while gathered
    /**
     * Multiplied by tuck: a full gather moves every top-level part by 2.0, and a landing with tuck
     * 0.8 moves them by 1.6.
     */
    private static final float PRONK_SINK            = 2.0f;     // pixels; how far the body sinks while gathered
    // volley: head sweeps across the shots and pulses forward on each one
    private static final float VOLLEY_FAN    = 0.5f;     // radians; head yaw sweep
    private static final float VOLLEY_THRUST = 0.8f;     // pixels; head push on each shot

 
    /**
     * posePlayer writes this into f_233553_ on the target's f_102810_.
     */
    public static final float TORSO_WIDTH  = 1.2f;
    public static final float NECK         = 3.0f;
    
    // === 0 ear ===
    private final ModelPart earR;           // parent/pivot: head
    private final ModelPart earL;           // parent/pivot: head

    // === 1 body ===
    private final ModelPart bNeck;          // parent/pivot: body
    private final ModelPart bTail;          // parent/pivot: body

    // === 2 leg ===
    private final ModelPart shinR;          // parent/pivot: right_leg
    private final ModelPart metaR;          // parent/pivot: shinR
    private final ModelPart footR;          // parent/pivot: metaR
    private final ModelPart shinL;          // parent/pivot: left_leg
    private final ModelPart metaL;          // parent/pivot: shinL
    private final ModelPart footL;          // parent/pivot: metaL

    /**
     * Expects a root baked from createBodyLayer's definition: it passes earR, earL, bNeck, bTail
     * and the shin, meta and foot names to m_171324_ on the same parents under which
     * createBodyLayer adds them (head, body, right_leg, left_leg, then down each chain).
     */
    public UshiUshiAlpacaHeavyModel(ModelPart root)
    {
        super(root);
        
        this.earR = f_102808_.m_171324_("earR");
        this.earL = f_102808_.m_171324_("earL");
 
        this.bNeck = f_102810_.m_171324_("bNeck");
        this.bTail = f_102810_.m_171324_("bTail");
 
        this.shinR = f_102813_.m_171324_("shinR");
        this.metaR = shinR.m_171324_("metaR");
        this.footR = metaR.m_171324_("footR");
        this.shinL = f_102814_.m_171324_("shinL");
        this.metaL = shinL.m_171324_("metaL");
        this.footL = metaL.m_171324_("footL");
    }
 
    /**
     * Each frame it takes the superclass pose, then layers the clips in a fixed order: the head
     * shift and the spit and volley head moves, the forward lean and the drops it causes, the leg
     * and arm blends for kick, ram, stomp and pronk, then shins, feet, ears and tail. Later steps
     * read values that earlier ones wrote, such as the foot reading the final leg pitch, so
     * reordering them changes the pose.
     */
    @Override
    public void m_6973_(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
		// Runs ahead of the superclass call and of every += and -= step below, which all adjust
		// whatever the parts hold after these two calls.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(livingEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		
		// walk, wa and t feed only the shin fold, the ear twitch and the tail sway at the end; the
		// clip weights depend only on the progress fields.
		float walk = limbSwing * 0.6662f;
		float wa = limbSwingAmount;
		float t = ageInTicks;

        // ── animation layer: each clip's progress is split into smoothed phases ──
		 float spit = this.spit;
		 float kick = this.kick;
		 float volley = this.volley;
		 float ram = this.ram;
		 float stomp = this.stomp;
		 float pronk = this.pronk;
		 // Each clip turns its progress into phase weights the same way: the input to m_14036_ is
		 // (progress - start) / length, and most results pass through u*u*(3-2*u), a smoothstep
		 // that eases both ends; u = 0.25 gives 0.0625 * 2.5 = 0.15625. For spit, the recoil input
		 // spans progress 0 to 0.40, the hold 0.40 to 0.50 and the return 0.65 to 1.0.
		 float spit_st = Mth.m_14036_(spit, 0, 1), _u = Mth.m_14036_(spit_st/0.40f, 0, 1), spitBack = _u*_u*(3-2*_u), _u2 = Mth.m_14036_((spit_st-0.40f)/0.10f, 0, 1), spitHold = _u2*_u2*(3-2*_u2), _u3 = Mth.m_14036_((spit_st-0.65f)/0.35f, 0, 1), spitRet = _u3*_u3*(3-2*_u3);
		 // spitLunge is handed over to spitLunge2 as spitHold rises: with spitBack 1, spitHold 0.5
		 // and spitRet 0 both are 0.5, and the head pitch offset below becomes 0.5*-0.5 + 0.5*0.45
		 // = -0.025.
		 float spitLunge = spitBack*(1-spitHold), spitLunge2 = spitHold*(1-spitRet);
		 // kickT eases in over progress 0 to 0.40, while kickK stays linear over 0.42 to 0.50,
		 // giving a sharp kick-out. The input kick_st*1000 reaches 1 at progress 0.001, so
		 // kickFold switches on almost at once and only eases off with kickRet. With kickT 1 and
		 // kickK 0.5, kickOut is 0.5*-0.7 + 0.5*1.5 = 0.4.
		 float kick_st = Mth.m_14036_(kick, 0, 1), _u4 = Mth.m_14036_(kick_st/0.40f, 0, 1), kickT = _u4*_u4*(3-2*_u4), _u5 = Mth.m_14036_((kick_st-0.42f)/0.08f, 0, 1), kickK = _u5, _u6 = Mth.m_14036_((kick_st-0.65f)/0.35f, 0, 1), kickRet = _u6*_u6*(3-2*_u6), kickFold = Mth.m_14036_(kick_st*1000, 0, 1)*(1-kickRet), kickOut = (kickT*(1-kickK)*KICK_TUCK + kickK*KICK_OUT)*(1-kickRet);
		 // vBack rises over progress 0 to 0.05 and falls over 0.40 to 0.44, the same span over
		 // which vThrust rises. vThrust then falls over 0.90 to 1.0 through u7, so the wind-up
		 // hands over to the thrust without a gap.
		 float volley_st = Mth.m_14036_(volley, 0, 1), u7 = Mth.m_14036_((volley_st-0.90f)/0.10f, 0, 1), vBack = Mth.m_14036_(volley_st/0.05f, 0, 1)*(1-Mth.m_14036_((volley_st-0.40f)/0.04f, 0, 1)), vThrust = Mth.m_14036_((volley_st-0.40f)/0.04f, 0, 1)*(1-u7);
		 // The sweep input runs from 0 at progress 0.467 to 1 at 0.867.
		 float volleySweep = Mth.m_14036_((volley_st-0.467f)/0.40f, 0, 1);
		 // The m_14089_ argument grows by 2 * 3.1415927 for every 0.1 of progress (0.1 * 10 * 2 *
		 // 3.1415927), and Math.max keeps only its non-negative part. The two *1000 factors act as
		 // switches: the first input reaches 1 by progress 0.441, and the second falls to 0 at
		 // 0.90.
		 float volleyPulse = Math.max(0, Mth.m_14089_((volley_st-0.467f)*10*2*3.1415927f))*vThrust*Mth.m_14036_((volley_st-0.44f)*1000, 0, 1)*Mth.m_14036_((0.90f-volley_st)*1000, 0, 1); // one forward pulse per shot
		 // Ram eases in over progress 0 to 0.15 and out over 0.80 to 1.0; ramLean is the single
		 // weight that lean, legs, head, arms, shins, ears and tail use for it.
		 float ram_st = Mth.m_14036_(ram, 0, 1), _u8 = Mth.m_14036_(ram_st/0.15f, 0, 1), ramIn = _u8*_u8*(3-2*_u8), _u9 = Mth.m_14036_((ram_st-0.80f)/0.20f, 0, 1), ramRet = _u9*_u9*(3-2*_u9), ramLean = ramIn*(1-ramRet);
		 // stompUp eases in over 0 to 0.45, stompDown is linear over 0.50 to 0.57 for a quick
		 // drive down, and stompRet eases over 0.70 to 1.0. stompKnee lasts through the up-stroke
		 // until stompDown cancels it, and stompDown then feeds stompLean until the return.
		 float stomp_st = Mth.m_14036_(stomp, 0, 1), _u10 = Mth.m_14036_(stomp_st/0.45f, 0, 1), stompUp = _u10*_u10*(3-2*_u10), _u11 = Mth.m_14036_((stomp_st-0.50f)/0.07f, 0, 1), stompDown = _u11, _u12 = Mth.m_14036_((stomp_st-0.70f)/0.30f, 0, 1), stompRet = _u12*_u12*(3-2*_u12), stompKnee = stompUp*(1-stompDown), stompLean = stompDown*(1-stompRet);
		 float stomp_throb = Mth.m_14036_(stomp_st*1000, 0, 1)*(1-stompRet); // full while the stomp plays, fades out on the return
		 // Pronk uses *1000 inputs as switches. For air, the first input reaches 1 by progress
		 // 0.301 and the second drops to 0 at 0.70. For land, the input reaches 1 by 0.701 and
		 // stays there. sink rises over 0 to 0.25 and is cut by (1-air)*(1-land). tuck takes the
		 // larger of sink and 0.8*land, so a partial crouch remains after landing.
		 float pronk_st = Mth.m_14036_(pronk, 0, 1), air = Mth.m_14036_((pronk_st-0.30f)*1000, 0, 1)*Mth.m_14036_((0.70f-pronk_st)*1000, 0, 1), land = Mth.m_14036_((pronk_st-0.70f)*1000, 0, 1), sink = Mth.m_14036_(pronk_st/0.25f, 0, 1)*(1-air)*(1-land), tuck = Math.max(sink, land*0.8f);
		 float pronk_st_02 = Mth.m_14036_(pronk_st*1000, 0, 1); // active for the whole pronk
		 // act covers ram and stomp; act_02 adds pronk and is used below to cut the walk-driven
		 // leg swing and shin fold while any of the three plays.
		 float act = Math.max(ramLean, stomp_throb);
		 float act_02 = Math.max(act, pronk_st_02);
		 // posePlayer applies the same -3.0 to its own f_102808_, so both poses keep this offset.
		 f_102808_.f_104201_ -= 3.0f;
		 f_102809_.f_104201_ = f_102808_.f_104201_; // hat follows the head
		 // Scales the superclass pitch on both legs down by a fifth; posePlayer has no matching
		 // step.
		 f_102813_.f_104203_ *= 0.8f;
		 f_102814_.f_104203_ *= 0.8f;
		 // Spit moves f_102808_ pitch toward -0.5 during recoil and +0.45 during the hold, while
		 // the f_104202_ step below adds the thrust and the volley pulses.
		 f_102808_.f_104203_ += spitLunge*SPIT_BACK + spitLunge2*SPIT_NOD;
		 f_102808_.f_104202_ -= spitLunge2*SPIT_THRUST + volleyPulse*VOLLEY_THRUST;
		 f_102810_.f_104203_ += spitLunge2*0.10f;
		 // Scaling by vThrust keeps the yaw at zero until the thrust window opens; with vThrust 1
		 // and volleySweep 0.25 the offset is (0.5 - 1)*0.5 = -0.25.
		 f_102808_.f_104204_ += (volleySweep*2 - 1)*VOLLEY_FAN*vThrust;
		 // Placed after every spit and volley change to f_102808_; it is repeated after the ram
		 // blend for the same reason.
		 f_102809_.m_104315_(f_102808_);
		 // Kick lean grows from 0.6 to 1.0 of KICK_LEAN (0.36 to 0.6) as kickK rises. The largest
		 // of kick, ram and pronk tuck lean wins rather than summing, then stomp adds its lean and
		 // its knee-up stage subtracts 0.12.
		 float lean_02 = Math.max(Math.max(kickFold*KICK_LEAN*(0.6f + 0.4f*kickK), ramLean*RAM_LEAN), tuck*0.45f) + stompLean*STOMP_LEAN - stompKnee*0.12f;
		 float lean2gain = Math.max(0, lean_02)/0.5f;// how far the parts drop for the current forward lean
		 // With ramLean 1 and no other clip, lean_02 is 0.8 and lean2gain is 1.6, so the body
		 // drops 5.12 and the head 6.72. A stomp knee-up alone gives lean_02 = -0.12: the body
		 // still tilts, but lean2gain stays 0 and nothing drops.
		 f_102810_.f_104203_ += lean_02;
		 f_102810_.f_104201_ += 3.2f*lean2gain;
		 f_102808_.f_104201_ += 4.2f*lean2gain;
		 f_102809_.f_104201_ = f_102808_.f_104201_;
		 f_102811_.f_104201_ += 3.2f*lean2gain;
		 f_102812_.f_104201_ += 3.2f*lean2gain;
		 // x*(1-w) + target*w moves a value toward target as w goes from 0 to 1: an arm pitch of
		 // 0.4 with kickFold 0.5 becomes 0.2 - 0.35 = -0.15. The ram, stomp and pronk blends below
		 // work on this result, so at full weight the later one wins.
		 f_102811_.f_104203_ = f_102811_.f_104203_*(1-kickFold) + KICK_ARMS*kickFold;
		 f_102812_.f_104203_ = f_102812_.f_104203_*(1-kickFold) + KICK_ARMS*kickFold;
		 // With lean2gain 1.6 the legs shift 6.4 along f_104202_ and 0.32 along f_104201_.
		 f_102813_.f_104202_ += 4.0f*lean2gain;
		 f_102814_.f_104202_ += 4.0f*lean2gain;
		 f_102813_.f_104201_ += 0.20f*lean2gain;
		 f_102814_.f_104201_ += 0.20f*lean2gain;
		 // kickFold or act_02 zeroes the base swing, and the clip terms are added rather than
		 // blended: kickOut, a -RAM_STRIDE stride, the stomp knee lift and -0.5 per unit of tuck.
		 f_102813_.f_104203_ = f_102813_.f_104203_*(1-kickFold)*(1-act_02) + kickOut + ramLean*-RAM_STRIDE + stompKnee*STOMP_KNEE + tuck*-0.5f;
		 // The left leg has no kick or stomp term, yet kickFold still cuts its walk swing, and ram
		 // strides it the opposite way to the right leg.
		 f_102814_.f_104203_ = f_102814_.f_104203_*(1-kickFold)*(1-act_02) + ramLean* RAM_STRIDE + tuck*-0.5f;
		 // Every top-level part, head included, moves by the same amount, so the whole figure
		 // sinks as one.
		 float tuck_gain = tuck*PRONK_SINK;
		 f_102810_.f_104201_ += tuck_gain;
		 f_102808_.f_104201_ += tuck_gain;
		 f_102809_.f_104201_ = f_102808_.f_104201_;
		 f_102811_.f_104201_ += tuck_gain;
		 f_102812_.f_104201_ += tuck_gain;
		 f_102813_.f_104201_ += tuck_gain;
		 f_102814_.f_104201_ += tuck_gain;
		 // At full weight, ram replaces the head pitch with RAM_HEAD, overriding the spit pitch
		 // written above for as long as it lasts.
		 f_102808_.f_104203_ = f_102808_.f_104203_*(1-ramLean) + ramLean*RAM_HEAD;
		 // Repeated because the line above changed f_102808_.f_104203_ after the first m_104315_
		 // call.
		 f_102809_.m_104315_(f_102808_);
		 f_102811_.f_104203_ = f_102811_.f_104203_*(1-ramLean) + ramLean*RAM_ARMS;
		 f_102812_.f_104203_ = f_102812_.f_104203_*(1-ramLean) + ramLean*RAM_ARMS;
		 // Stomp adds its targets instead of weighting them: the knee-up gives an arm pitch of
		 // -2.7 and rolls of +0.25 and -0.25, and after the drive down stompLean gives a pitch of
		 // -0.45.
		 float stomp_arms = stompKnee*STOMP_ARMS + stompLean*-0.45f;
		 f_102811_.f_104203_ = f_102811_.f_104203_*(1-stomp_throb) + stomp_arms;
		 f_102812_.f_104203_ = f_102812_.f_104203_*(1-stomp_throb) + stomp_arms;
		 f_102811_.f_104205_ = f_102811_.f_104205_*(1-stomp_throb) + stompKnee*0.25f;
		 f_102812_.f_104205_ = f_102812_.f_104205_*(1-stomp_throb) - stompKnee*0.25f;
		 // With sink 1 the arms pitch to 0.7; while airborne they pitch -0.3 and roll out by
		 // PRONK_ARMS in opposite directions; after landing they pitch -0.5. pronk_st_02's input
		 // reaches 1 at progress 0.001, so pronk overrides all earlier arm poses for its whole
		 // run.
		 float pronk_arms = sink*0.7f - air*0.3f - land*0.5f;
		 f_102811_.f_104203_ = f_102811_.f_104203_*(1-pronk_st_02) + pronk_arms;
		 f_102812_.f_104203_ = f_102812_.f_104203_*(1-pronk_st_02) + pronk_arms;
		 f_102811_.f_104205_ = f_102811_.f_104205_*(1-pronk_st_02) + air*PRONK_ARMS;
		 f_102812_.f_104205_ = f_102812_.f_104205_*(1-pronk_st_02) - air*PRONK_ARMS;
		 
        // shins and feet: the feet counter-rotate to stay level
 
		float swR = Math.max(0.0f, Mth.m_14031_(walk)) * FOLD * wa * (1.0f - act_02) + kickT * (1.0f - kickK) * KICK_TUCK_SHIN * (1.0f - kickRet) + stompKnee * STOMP_KNEE_SHIN + tuck * 1.0f + ramLean * 0.6f;
		float swL = Math.max(0.0f, -Mth.m_14031_(walk)) * FOLD * wa * (1.0f - act_02) + tuck * 1.0f;
		
		shinR.f_104203_ += swR;
		shinL.f_104203_ += swL;
		// Subtracting the leg's final pitch plus the shin's added fold offsets both joints above
		// the foot; at rest the built-in pitches -0.1651 + 0.6496 - 0.8768 + 0.3923 sum to 0. The
		// right foot's correction fades with kickFold so the hoof follows the kick, while the left
		// foot is always corrected.
		footR.f_104203_ -= (f_102813_.f_104203_ + swR) * (1.0f - kickFold);
		footL.f_104203_ -= (f_102814_.f_104203_ + swL);

        // ears: pinned back during attacks, slow idle twitch otherwise
        float charge = Mth.m_14036_(Math.max(spitLunge + spitLunge2, Math.max(vBack + vThrust, Math.max(kickFold*0.6f, Math.max(ramLean, stomp_throb*0.6f)))), 0, 1);
        float earTwitch = Mth.m_14031_(t * 0.13f) * Mth.m_14031_(t * 0.031f);

        earR.f_104203_ += charge * EARS_BACK;
        earL.f_104203_ += charge * EARS_BACK;

        // The right ear takes only positive earTwitch values and the left only negative ones, so
        // the ears never twitch at once, and (1 - charge) mutes the twitch as the ears go back.
        earR.f_104205_ += Math.max(0f,  earTwitch) * EAR_TWITCH * (1f - charge);
        earL.f_104205_ -= Math.max(0f, -earTwitch) * EAR_TWITCH * (1f - charge);

        // tail: walk and idle sway, lifted during kick, ram and pronk
		 bTail.f_104204_ = -Mth.m_14089_(walk)*TAIL_SWING*wa + Mth.m_14031_(t*0.21f)*0.1f*Math.max(0, Mth.m_14031_(t*0.04f));
		 // Pitch is subtracted instead: by up to 0.6 during kick, then by 0.5 times the larger of
		 // ramLean and air.
		 bTail.f_104203_ -= kickFold*0.6f;
		 bTail.f_104203_ -= Math.max(ramLean, air)*0.5f;
    }
 
    /**
     * Builds the tree the constructor depends on: head with earR and earL, body with bNeck and
     * bTail, empty right_arm and left_arm, and each leg with a shin, metatarsal and foot chain,
     * each child posed relative to its parent.
     */
    public static LayerDefinition createBodyLayer()
    {
		// Starts from HumanoidModel.m_170681_'s mesh with zero deformation; the root.m_171599_
		// calls below reuse the names head, body, right_arm, left_arm, right_leg and left_leg.
		MeshDefinition mesh  = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F); 
		PartDefinition root = mesh.m_171576_();
		
        // ─────────────────────────────────────────────────────────────
        // 0. HEAD
        // ─────────────────────────────────────────────────────────────
        PartDefinition head = root.m_171599_("head",
			CubeListBuilder.m_171558_().m_171514_(60, 15).m_171488_(-2.9f, -10.3f, -3.95f, 5.8f, 2.35f, 6.6f, new CubeDeformation(0.0f)
				).m_171514_(49, 26).m_171488_(-1.9f, -11.2f, -2.7f, 3.8f, 0.95f, 4.25f, new CubeDeformation(0.0f)
				).m_171514_(72, 34).m_171488_(-3.0f, -8.6f, -4.68f, 2.3f, 2.1f, 0.78f, new CubeDeformation(0.0f)
				).m_171514_(66, 34).m_171488_(-1.1f, -8.64f, -4.64f, 2.2f, 2.54f, 0.76f, new CubeDeformation(0.0f)
				).m_171514_(79, 34).m_171488_(0.7f, -8.57f, -4.6f, 2.3f, 2.12f, 0.73f, new CubeDeformation(0.0f)
				).m_171514_(0, 0).m_171488_(-5.3f, -7.1f, -2.8f, 1.4f, 7.5f, 6.6f, new CubeDeformation(0.0f)
				).m_171514_(16, 0).m_171488_(3.9f, -7.1f, -2.8f, 1.4f, 7.5f, 6.6f, new CubeDeformation(0.0f))
			, PartPose.m_171419_(0.0f, -3.0f, 0.0f));
 
 
        // ears, tilted outward
        head.m_171599_("earR",
			CubeListBuilder.m_171558_().m_171514_(82, 26).m_171488_(-1.45f, -3.4f, -0.45f, 2.2f, 4.4f, 0.9f, new CubeDeformation(0.0f)
				).m_171514_(86, 34).m_171488_(-0.6f, -5.2f, -0.4f, 1.2f, 1.85f, 0.8f, new CubeDeformation(0.0f))
			, PartPose.m_171423_(-2.631f, -8.66f, 0.87f, 0, 0, 0.2618f));
 
        // Mirrors earR across x (2.631 against -2.631, roll -0.2618 against 0.2618) with its own
        // m_171514_ offsets.
        head.m_171599_("earL", 
			CubeListBuilder.m_171558_().m_171514_(89, 26).m_171488_(-0.75f, -3.4f, -0.45f, 2.2f, 4.4f, 0.9f, new CubeDeformation(0.0f)
				).m_171514_(90, 34).m_171488_(-0.6f, -5.2f, -0.4f, 1.2f, 1.85f, 0.8f, new CubeDeformation(0.0f))
			, PartPose.m_171423_(2.631f, -8.66f, 0.87f, 0, 0, -0.2618f));
 
 
        // ─────────────────────────────────────────────────────────────
        // 1. TORSO
		// ─────────────────────────────────────────────────────────────
		PartDefinition body = root.m_171599_("body",
			CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(-5.975f, -1.2f, -2.4f, 12.25f, 2.1f, 5.15f, new CubeDeformation(0.0f)
				).m_171514_(0, 15).m_171488_(-4.45f, -1.3f, -3.725f, 9.2f, 2.75f, 8.0f, new CubeDeformation(0.0f)
				).m_171514_(35, 15).m_171488_(-3.2f, -2.225f, -2.6f, 6.7f, 5.125f, 5.5f, new CubeDeformation(0.0f))
			, PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		
		// bNeck is pitched -2.9963 about a pivot at 0.5, 0.2 inside body; bTail sits at y 10.2, z
		// 2.4, the pivot that m_6973_ swings.
		body.m_171599_("bNeck",
			CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.12f, 0.07f, -3.67f, 8.24f, 4.13f, 7.5f, new CubeDeformation(0.0f))
			, PartPose.m_171423_(0.0f, 0.5f, 0.2f, -2.9963f, -0, 0));
 
        // tail
        body.m_171599_("bTail", 
			CubeListBuilder.m_171558_().m_171514_(35, 26).m_171488_(-1.7f, -1.2f, -0.75f, 3.4f, 3.9f, 3.15f, new CubeDeformation(0.0f))
			, PartPose.m_171419_(0.0f, 10.2f, 2.4f));


        // ───────────────────────────────────────────────────────────── ARMS
		// the arms carry no cubes; they only keep the humanoid pivots
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0f, 2.0f, 0.0f));
        // The two arm parts are only pivots at x -5 and 5, y 2; m_6973_ and posePlayer still write
        // their rotations, but m_7695_ never draws them.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0f, 2.0f, 0.0f));
 
        // ─────────────────────────────────────────────────────────────
        // 3. LEGS — leg, shin, metatarsal and foot
        // ─────────────────────────────────────────────────────────────
        // RIGHT leg
        PartDefinition rightLeg = root.m_171599_("right_leg",
			CubeListBuilder.m_171558_().m_171514_(64, 0).m_171488_(-2.231f, 0.05f, -2.106f, 4.492f, 6.65f, 4.746f, new CubeDeformation(0.0f)
				).m_171514_(66, 26).m_171488_(-1.901f, -0.985f, -2.11f, 3.832f, 1.335f, 3.8f, new CubeDeformation(0.0f)
				).m_171514_(111, 26).m_171488_(-1.631f, 6.6f, -1.56f, 3.292f, 0.54f, 3.6f, new CubeDeformation(0.0f))
			, PartPose.m_171423_(-1.9f, 12.0f, 0.0f, -0.1651f, 0, 0));
 
			// shin (middle)
			PartDefinition shinR = rightLeg.m_171599_("shinR",
				CubeListBuilder.m_171558_().m_171514_(85, 15).m_171488_(-1.2f, -0.95f, -1.2f, 2.4f, 5.65f, 2.4f, new CubeDeformation(0.0f))
				, PartPose.m_171423_(0.0f, 6.0828f, 0.0f, 0.6496f, 0, 0));
			
			// metatarsal (bottom)
			PartDefinition metaR = shinR.m_171599_("metaR",  
				CubeListBuilder.m_171558_().m_171514_(14, 34).m_171488_(-1.0f, -0.5889f, -1.0f, 2.0f, 2.2589f, 2.0f, new CubeDeformation(0.0f))
				, PartPose.m_171423_(0.0f, 4.2942f, 0.0f, -0.8768f, 0, 0));
			
			// split hoof
			metaR.m_171599_("footR",
				CubeListBuilder.m_171558_().m_171514_(30, 34).m_171488_(-1.3f, 0.0f, -1.9f, 1.22f, 0.75f, 2.9f, new CubeDeformation(0.0f)
					).m_171514_(39, 34).m_171488_(0.08f, 0.0f, -1.9f, 1.22f, 0.75f, 2.9f, new CubeDeformation(0.0f))
				, PartPose.m_171423_(0.0f, 1.5692f, 0.0f, 0.3923f, 0, 0));
 
        // LEFT leg
        PartDefinition leftLeg = root.m_171599_("left_leg", 
			CubeListBuilder.m_171558_().m_171514_(83, 0).m_171488_(-2.221f, 0.06f, -2.1f, 4.492f, 6.65f, 4.75f, new CubeDeformation(0.0f)
				).m_171514_(96, 26).m_171488_(-1.891f, -0.975f, -1.7f, 3.832f, 1.335f, 3.4f, new CubeDeformation(0.0f)
				).m_171514_(0, 34).m_171488_(-1.621f, 6.61f, -1.55f, 3.292f, 0.54f, 3.6f, new CubeDeformation(0.0f))
			, PartPose.m_171423_(1.9f, 12.0f, 0.0f, -0.1651f, 0, 0));
 
			// The left chain repeats the right chain's offsets and pitches, so both shins fold
			// alike for the same added angle.
			PartDefinition shinL = leftLeg.m_171599_("shinL",
				CubeListBuilder.m_171558_().m_171514_(95, 15).m_171488_(-1.2f, -0.95f, -1.2f, 2.4f, 5.65f, 2.4f, new CubeDeformation(0.0f))
				, PartPose.m_171423_(0.0f, 6.0828f, 0.0f, 0.6496f, 0, 0));
			
			PartDefinition metaL = shinL.m_171599_("metaL",
				CubeListBuilder.m_171558_().m_171514_(22, 34).m_171488_(-1.0f, -0.5889f, -1.0f, 2.0f, 2.2589f, 2.0f, new CubeDeformation(0.0f))
				, PartPose.m_171423_(0.0f, 4.2942f, 0.0f, -0.8768f, 0, 0));
 
			metaL.m_171599_("footL",
				CubeListBuilder.m_171558_().m_171514_(48, 34).m_171488_(-1.3f, 0.0f, -1.9f, 1.22f, 0.75f, 2.9f, new CubeDeformation(0.0f)
					).m_171514_(57, 34).m_171488_(0.08f, 0.0f, -1.9f, 1.22f, 0.75f, 2.9f, new CubeDeformation(0.0f))
				, PartPose.m_171423_(0.0f, 1.5692f, 0.0f, 0.3923f, 0, 0));
 
		return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Applies the morph's clip weights to another HumanoidModel. The phase math is a line-for-line
     * copy of m_6973_ and is followed by the same head, body, arm and leg steps, so a change to
     * one copy must be made in the other. It skips the reset, the superclass call, the 0.8 leg
     * damping and the shin, foot, ear and tail steps, whose parts exist only on this class. It
     * adds a torso width and a shoulder shift of its own.
     */
    public static void posePlayer(final HumanoidModel<?> root, UshiUshiAlpacaHeavyModel<?> morph)
    {
        float RAD90 = 0.0F;

        float spit = morph.spit;
		 float kick = morph.kick;
		 float volley = morph.volley;
		 float ram = morph.ram;
		 float stomp = morph.stomp;
		 float pronk = morph.pronk;
		 float spit_st = Mth.m_14036_(spit, 0, 1), _u = Mth.m_14036_(spit_st/0.40f, 0, 1), spitBack = _u*_u*(3-2*_u), _u2 = Mth.m_14036_((spit_st-0.40f)/0.10f, 0, 1), spitHold = _u2*_u2*(3-2*_u2), _u3 = Mth.m_14036_((spit_st-0.65f)/0.35f, 0, 1), spitRet = _u3*_u3*(3-2*_u3);
		 float spitLunge = spitBack*(1-spitHold), spitLunge2 = spitHold*(1-spitRet);
		 float kick_st = Mth.m_14036_(kick, 0, 1), _u4 = Mth.m_14036_(kick_st/0.40f, 0, 1), kickT = _u4*_u4*(3-2*_u4), _u5 = Mth.m_14036_((kick_st-0.42f)/0.08f, 0, 1), kickK = _u5, _u6 = Mth.m_14036_((kick_st-0.65f)/0.35f, 0, 1), kickRet = _u6*_u6*(3-2*_u6), kickFold = Mth.m_14036_(kick_st*1000, 0, 1)*(1-kickRet), kickOut = (kickT*(1-kickK)*KICK_TUCK + kickK*KICK_OUT)*(1-kickRet);
		 float volley_st = Mth.m_14036_(volley, 0, 1), u7 = Mth.m_14036_((volley_st-0.90f)/0.10f, 0, 1), vBack = Mth.m_14036_(volley_st/0.05f, 0, 1)*(1-Mth.m_14036_((volley_st-0.40f)/0.04f, 0, 1)), vThrust = Mth.m_14036_((volley_st-0.40f)/0.04f, 0, 1)*(1-u7);
		 float volleySweep = Mth.m_14036_((volley_st-0.467f)/0.40f, 0, 1);
		 float volleyPulse = Math.max(0, Mth.m_14089_((volley_st-0.467f)*10*2*3.1415927f))*vThrust*Mth.m_14036_((volley_st-0.44f)*1000, 0, 1)*Mth.m_14036_((0.90f-volley_st)*1000, 0, 1); // one forward pulse per shot
		 float ram_st = Mth.m_14036_(ram, 0, 1), _u8 = Mth.m_14036_(ram_st/0.15f, 0, 1), ramIn = _u8*_u8*(3-2*_u8), _u9 = Mth.m_14036_((ram_st-0.80f)/0.20f, 0, 1), ramRet = _u9*_u9*(3-2*_u9), ramLean = ramIn*(1-ramRet);
		 float stomp_st = Mth.m_14036_(stomp, 0, 1), _u10 = Mth.m_14036_(stomp_st/0.45f, 0, 1), stompUp = _u10*_u10*(3-2*_u10), _u11 = Mth.m_14036_((stomp_st-0.50f)/0.07f, 0, 1), stompDown = _u11, _u12 = Mth.m_14036_((stomp_st-0.70f)/0.30f, 0, 1), stompRet = _u12*_u12*(3-2*_u12), stompKnee = stompUp*(1-stompDown), stompLean = stompDown*(1-stompRet);
		 float stomp_throb = Mth.m_14036_(stomp_st*1000, 0, 1)*(1-stompRet); // full while the stomp plays, fades out on the return
		 float pronk_st = Mth.m_14036_(pronk, 0, 1), air = Mth.m_14036_((pronk_st-0.30f)*1000, 0, 1)*Mth.m_14036_((0.70f-pronk_st)*1000, 0, 1), land = Mth.m_14036_((pronk_st-0.70f)*1000, 0, 1), sink = Mth.m_14036_(pronk_st/0.25f, 0, 1)*(1-air)*(1-land), tuck = Math.max(sink, land*0.8f);
		 float pronk_st_02 = Mth.m_14036_(pronk_st*1000, 0, 1); // active for the whole pronk
		 float act = Math.max(ramLean, stomp_throb);
		 float act_02 = Math.max(act, pronk_st_02);
		 root.f_102810_.f_233553_ = TORSO_WIDTH;

		 // shoulders move out by the extra torso width
		 root.f_102811_.f_104200_ -= 0.8000002f;
		 root.f_102812_.f_104200_ += 0.8000002f;
		 // The head shift here matches the one in m_6973_, so the player's head sits where the
		 // morph's does.
		 root.f_102808_.f_104201_ -= 3.0f;
		 root.f_102809_.f_104201_ = root.f_102808_.f_104201_;

		 root.f_102808_.f_104203_ += spitLunge*SPIT_BACK + spitLunge2*SPIT_NOD;
		 root.f_102808_.f_104202_ -= spitLunge2*SPIT_THRUST + volleyPulse*VOLLEY_THRUST;
		 root.f_102810_.f_104203_ += spitLunge2*0.10f;
		 root.f_102808_.f_104204_ += (volleySweep*2 - 1)*VOLLEY_FAN*vThrust;
		 root.f_102809_.m_104315_(root.f_102808_);
		 float lean_02 = Math.max(Math.max(kickFold*KICK_LEAN*(0.6f + 0.4f*kickK), ramLean*RAM_LEAN), tuck*0.45f) + stompLean*STOMP_LEAN - stompKnee*0.12f;
		 float lean2gain = Math.max(0, lean_02)/0.5f;// how far the parts drop for the current forward lean
		 root.f_102810_.f_104203_ += lean_02;
		 root.f_102810_.f_104201_ += 3.2f*lean2gain;
		 root.f_102808_.f_104201_ += 4.2f*lean2gain;
		 root.f_102809_.f_104201_ = root.f_102808_.f_104201_;
		 root.f_102811_.f_104201_ += 3.2f*lean2gain;
		 root.f_102812_.f_104201_ += 3.2f*lean2gain;
		 root.f_102811_.f_104203_ = root.f_102811_.f_104203_*(1-kickFold) + KICK_ARMS*kickFold;
		 root.f_102812_.f_104203_ = root.f_102812_.f_104203_*(1-kickFold) + KICK_ARMS*kickFold;
		 root.f_102813_.f_104202_ += 4.0f*lean2gain;
		 root.f_102814_.f_104202_ += 4.0f*lean2gain;
		 root.f_102813_.f_104201_ += 0.20f*lean2gain;
		 root.f_102814_.f_104201_ += 0.20f*lean2gain;
		 root.f_102813_.f_104203_ = root.f_102813_.f_104203_*(1-kickFold)*(1-act_02) + kickOut + ramLean*-RAM_STRIDE + stompKnee*STOMP_KNEE + tuck*-0.5f;
		 root.f_102814_.f_104203_ = root.f_102814_.f_104203_*(1-kickFold)*(1-act_02) + ramLean* RAM_STRIDE + tuck*-0.5f;
		 float tuck_gain = tuck*PRONK_SINK;
		 root.f_102810_.f_104201_ += tuck_gain;
		 root.f_102808_.f_104201_ += tuck_gain;
		 root.f_102809_.f_104201_ = root.f_102808_.f_104201_;
		 root.f_102811_.f_104201_ += tuck_gain;
		 root.f_102812_.f_104201_ += tuck_gain;
		 root.f_102813_.f_104201_ += tuck_gain;
		 root.f_102814_.f_104201_ += tuck_gain;
		 root.f_102808_.f_104203_ = root.f_102808_.f_104203_*(1-ramLean) + ramLean*RAM_HEAD;
		 root.f_102809_.m_104315_(root.f_102808_);
		 root.f_102811_.f_104203_ = root.f_102811_.f_104203_*(1-ramLean) + ramLean*RAM_ARMS;
		 root.f_102812_.f_104203_ = root.f_102812_.f_104203_*(1-ramLean) + ramLean*RAM_ARMS;
		 float stomp_arms = stompKnee*STOMP_ARMS + stompLean*-0.45f;
		 root.f_102811_.f_104203_ = root.f_102811_.f_104203_*(1-stomp_throb) + stomp_arms;
		 root.f_102812_.f_104203_ = root.f_102812_.f_104203_*(1-stomp_throb) + stomp_arms;
		 root.f_102811_.f_104205_ = root.f_102811_.f_104205_*(1-stomp_throb) + stompKnee*0.25f;
		 root.f_102812_.f_104205_ = root.f_102812_.f_104205_*(1-stomp_throb) - stompKnee*0.25f;
		 float pronk_arms = sink*0.7f - air*0.3f - land*0.5f;
		 root.f_102811_.f_104203_ = root.f_102811_.f_104203_*(1-pronk_st_02) + pronk_arms;
		 root.f_102812_.f_104203_ = root.f_102812_.f_104203_*(1-pronk_st_02) + pronk_arms;
		 root.f_102811_.f_104205_ = root.f_102811_.f_104205_*(1-pronk_st_02) + air*PRONK_ARMS;
		 root.f_102812_.f_104205_ = root.f_102812_.f_104205_*(1-pronk_st_02) - air*PRONK_ARMS;

		 // Only a PlayerModel has f_103378_, f_103375_ and f_103374_, so the pattern match guards
		 // this step; it runs last so the calls see the final body and arm poses.
		 if (root instanceof PlayerModel<?> player)
		 {
			player.f_103378_.m_104315_(root.f_102810_);
			player.f_103375_.m_104315_(root.f_102811_); player.f_103374_.m_104315_(root.f_102812_); 
		 }
    }

    /**
     * Without an item in hand it returns false and draws nothing here; with one, it returns the
     * result of FirstPersonLimbs.leg applied to getLeg(arm), because the arm parts from
     * createBodyLayer hold no cubes.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean itemInHand)
    {
        if (!itemInHand) return false;
        return FirstPersonLimbs.leg(getLeg(arm), false, arm, poseStack, vertexConsumer, light, packedOverlay, red, green, blue, alpha);
    }

	/** Renders head, body and legs; the arms have no cubes. */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a)
    {
        // Only these four parts get m_104306_; the ears, neck, tail and shin chains were added
        // beneath them in createBodyLayer, while f_102809_, f_102811_ and f_102812_ are left out.
        f_102808_.m_104306_(stack, consumer, light, overlay, r, g, b, a);
        f_102810_.m_104306_(stack, consumer, light, overlay, r, g, b, a);
        f_102813_.m_104306_(stack, consumer, light, overlay, r, g, b, a);
        f_102814_.m_104306_(stack, consumer, light, overlay, r, g, b, a);
    }
}
