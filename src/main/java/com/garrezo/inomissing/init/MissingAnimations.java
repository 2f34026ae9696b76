/*
 * Builds a fixed set of animation ids under the inomissing namespace, each held in a public static
 * final field and created once, in field order, while the class initializes. Every id comes from
 * register, which pairs a lowercase path with a factory lambda that receives that id and wraps a
 * pose method in an animation object. Most factories wrap a two-argument (model, progress) pose in
 * PamuPoseAnimation; others use SaberTigerPoseAnimation with an extra float function,
 * AtsuHoldAnimation with looping tick lambdas, or tilt and body-shape classes. Several lambdas
 * remap progress before calling the pose, so one pose method can serve a slice, a repeat or a
 * frozen frame. Calling init triggers the initialization that builds all of them.
 */
package com.garrezo.inomissing.init;

import com.garrezo.akumalib.api.animations.PoseAnimation;
import com.garrezo.inomissing.animations.AlbatrossBeakAnimation;
import com.garrezo.inomissing.animations.AmePoses;
import com.garrezo.inomissing.animations.AmiPoses;
import com.garrezo.inomissing.animations.AroPoses;
import com.garrezo.inomissing.animations.AtoPoses;
import com.garrezo.inomissing.animations.AtsuHoldAnimation;
import com.garrezo.inomissing.animations.AtsuPoses;
import com.garrezo.inomissing.animations.AtsuTiltAnimation;
import com.garrezo.inomissing.animations.BataPoses;
import com.garrezo.inomissing.animations.BeriPoses;
import com.garrezo.inomissing.animations.BijoPoses;
import com.garrezo.inomissing.animations.BisuPoses;
import com.garrezo.inomissing.animations.BodyShapeAnimation;
import com.garrezo.inomissing.animations.BukiPoses;
import com.garrezo.inomissing.animations.BukuPoses;
import com.garrezo.inomissing.animations.CheetahPoses;
import com.garrezo.inomissing.animations.ChokiPoseAnimation;
import com.garrezo.inomissing.animations.ChokiPoses;
import com.garrezo.inomissing.animations.FuwaPoses;
import com.garrezo.inomissing.animations.FuwaSpinAnimation;
import com.garrezo.inomissing.animations.FuyuFlightAnimation;
import com.garrezo.inomissing.animations.GashaPoses;
import com.garrezo.inomissing.animations.GiroPoses;
import com.garrezo.inomissing.animations.GoruPoses;
import com.garrezo.inomissing.animations.GunyoPoses;
import com.garrezo.inomissing.animations.GuruFlightAnimation;
import com.garrezo.inomissing.animations.GutsuPoses;
import com.garrezo.inomissing.animations.HiraGuardAnimation;
import com.garrezo.inomissing.animations.HiraPoses;
import com.garrezo.inomissing.animations.HobiPoses;
import com.garrezo.inomissing.animations.HoyaPoses;
import com.garrezo.inomissing.animations.IroPoses;
import com.garrezo.inomissing.animations.IshiPoses;
import com.garrezo.inomissing.animations.JaraPoses;
import com.garrezo.inomissing.animations.JukuPoses;
import com.garrezo.inomissing.animations.KabutomushiPoses;
import com.garrezo.inomissing.animations.KamaPoses;
import com.garrezo.inomissing.animations.KibiPoses;
import com.garrezo.inomissing.animations.KoroWheelsAnimation;
import com.garrezo.inomissing.animations.KotePoses;
import com.garrezo.inomissing.animations.KyubuPoses;
import com.garrezo.inomissing.animations.ManePoses;
import com.garrezo.inomissing.animations.MatoPoses;
import com.garrezo.inomissing.animations.MemoPoses;
import com.garrezo.inomissing.animations.MiraPoses;
import com.garrezo.inomissing.animations.MoaPoses;
import com.garrezo.inomissing.animations.MochiHadanFireAnimation;
import com.garrezo.inomissing.animations.MochiPoses;
import com.garrezo.inomissing.animations.MoriPoses;
import com.garrezo.inomissing.animations.NemuPoses;
import com.garrezo.inomissing.animations.NokoPoses;
import com.garrezo.inomissing.animations.NomiPoses;
import com.garrezo.inomissing.animations.NuiPoses;
import com.garrezo.inomissing.animations.NumaPoses;
import com.garrezo.inomissing.animations.OkuchiPoses;
import com.garrezo.inomissing.animations.OnyudoArmsAnimation;
import com.garrezo.inomissing.animations.OshiPoses;
import com.garrezo.inomissing.animations.PamuPoseAnimation;
import com.garrezo.inomissing.animations.PamuPoses;
import com.garrezo.inomissing.animations.PasaPoses;
import com.garrezo.inomissing.animations.PegasusKickAnimation;
import com.garrezo.inomissing.animations.PivotTiltAnimation;
import com.garrezo.inomissing.animations.RikiChargeAnimation;
import com.garrezo.inomissing.animations.RikiPoses;
import com.garrezo.inomissing.animations.SaberTigerPoseAnimation;
import com.garrezo.inomissing.animations.SaberTigerPoses;
import com.garrezo.inomissing.animations.SaruPoses;
import com.garrezo.inomissing.animations.SeiryuPosesAnimation;
import com.garrezo.inomissing.animations.ShariPoses;
import com.garrezo.inomissing.animations.ShikuPoses;
import com.garrezo.inomissing.animations.SusuPoses;
import com.garrezo.inomissing.animations.TamaChickAnimation;
import com.garrezo.inomissing.animations.TanukiArmsAnimation;
import com.garrezo.inomissing.animations.TogePoseAnimation;
import com.garrezo.inomissing.animations.TogePoses;
import com.garrezo.inomissing.animations.TokiPoses;
import com.garrezo.inomissing.animations.TonPoses;
import com.garrezo.inomissing.animations.TonTiltAnimation;
import com.garrezo.inomissing.animations.ToroPoses;
import com.garrezo.inomissing.animations.ToshiPoses;
import com.garrezo.inomissing.animations.UtaPoses;
import com.garrezo.inomissing.animations.VampirePosesAnimation;
import com.garrezo.inomissing.animations.WapuPoses;
import com.garrezo.inomissing.animations.WolfPoses;
import com.garrezo.inomissing.animations.WoshuPoses;
import com.garrezo.inomissing.animations.ZenshinHoldAnimation;
import com.garrezo.inomissing.client.JakePoses;

import it.unimi.dsi.fastutil.floats.Float2FloatFunction;

import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.resources.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Registry of the pose animations under the {@code inomissing} namespace.
 */
public final class MissingAnimations
{
    /**
     * Private and empty, so the class can't be instantiated; every member is static, and the
     * fields are reached through the class itself once init or any field access has loaded it.
     */
    private MissingAnimations()
    {
    }

    /** Force-class initialization so every {@link AnimationId} below is registered. */
    public static void init()
    {
    }

    /**
     * Turns progress into ticks for the himorogiri spin lambda, which computes progress * 400 % 8
     * / 8 and so plays the 8-tick spin 400 / 8 = 50 times over one run. At progress 0.5 the tick
     * is 200, 200 % 8 is 0, and the spin is back at its start; at 0.51 the tick is 204, remainder
     * 4, phase 0.5. Changing this value changes how many spins fit in the animation, not the
     * length of each spin.
     */
    public static final int OKUCHI_SPIN_TICKS = 400;

    /**
     * These five use a constructor reference, so each class needs a constructor taking only the
     * id; the id handed in is the one register just built, so each animation object is created
     * with the same id it is registered under.
     */
    public static final AnimationId<OnyudoArmsAnimation> ONYUDO_ARMS = register("onyudo_arms", OnyudoArmsAnimation::new);
    public static final AnimationId<TanukiArmsAnimation> TANUKI_ARMS = register("tanuki_arms", TanukiArmsAnimation::new);
    public static final AnimationId<SeiryuPosesAnimation> SEIRYU_POSES = register("seiryu_poses", SeiryuPosesAnimation::new);
    public static final AnimationId<KoroWheelsAnimation> KORO_WHEELS = register("koro_wheels", KoroWheelsAnimation::new);
    /**
     * TAMA_PECK and TAMA_RUN share TamaChickAnimation and differ only in the boolean: false for
     * the peck id, true for the run id, so one class serves both paths.
     */
    public static final AnimationId<TamaChickAnimation> TAMA_PECK = register("tama_peck", id -> new TamaChickAnimation(id, false));
    public static final AnimationId<TamaChickAnimation> TAMA_RUN = register("tama_run", id -> new TamaChickAnimation(id, true));
    /**
     * Like the block above, these take the id alone through a constructor reference, with no pose
     * method passed in from here.
     */
    public static final AnimationId<AlbatrossBeakAnimation> ALBATROSS_BEAK = register("albatross_beak", AlbatrossBeakAnimation::new);
    public static final AnimationId<PegasusKickAnimation> PEGASUS_KICK = register("pegasus_kick", PegasusKickAnimation::new);
    public static final AnimationId<VampirePosesAnimation> VAMPIRE_POSES = register("vampire_poses", VampirePosesAnimation::new);

    /**
     * The twelve Toshi ids each wrap one ToshiPoses method reference in PamuPoseAnimation with no
     * boolean argument, so the pose method gets the model and progress exactly as
     * PamuPoseAnimation supplies them, with no remapping.
     */
    public static final AnimationId<PamuPoseAnimation> TOSHI_FUTURE = register("toshi_future",
            id -> new PamuPoseAnimation(id, ToshiPoses::future));
    public static final AnimationId<PamuPoseAnimation> TOSHI_FREEST = register("toshi_freest",
            id -> new PamuPoseAnimation(id, ToshiPoses::freest));
    public static final AnimationId<PamuPoseAnimation> TOSHI_TOUCH = register("toshi_touch",
            id -> new PamuPoseAnimation(id, ToshiPoses::touch));
    /**
     * The path is toshi_tsuki but the method is toshiTsuki; the path and the method name don't
     * have to match, only the path string identifies the id.
     */
    public static final AnimationId<PamuPoseAnimation> TOSHI_TSUKI = register("toshi_tsuki",
            id -> new PamuPoseAnimation(id, ToshiPoses::toshiTsuki));
    public static final AnimationId<PamuPoseAnimation> TOSHI_NDE = register("toshi_nde",
            id -> new PamuPoseAnimation(id, ToshiPoses::nde));
    public static final AnimationId<PamuPoseAnimation> TOSHI_OIL_SHOCK = register("toshi_oil_shock",
            id -> new PamuPoseAnimation(id, ToshiPoses::oilShock));
    /**
     * Method reference again: nikaPunch must accept the same two arguments as the other pose
     * lambdas in this class, a model and a float.
     */
    public static final AnimationId<PamuPoseAnimation> TOSHI_NIKA_PUNCH = register("toshi_nika_punch",
            id -> new PamuPoseAnimation(id, ToshiPoses::nikaPunch));
    public static final AnimationId<PamuPoseAnimation> TOSHI_CHILD_SELF = register("toshi_child_self",
            id -> new PamuPoseAnimation(id, ToshiPoses::childSelf));
    public static final AnimationId<PamuPoseAnimation> TOSHI_ROSHI = register("toshi_roshi",
            id -> new PamuPoseAnimation(id, ToshiPoses::roshi));
    public static final AnimationId<PamuPoseAnimation> TOSHI_OLD_AGE_WAVE = register("toshi_old_age_wave",
            id -> new PamuPoseAnimation(id, ToshiPoses::oldAgeWave));
    public static final AnimationId<PamuPoseAnimation> TOSHI_REJUVENATION = register("toshi_rejuvenation",
            id -> new PamuPoseAnimation(id, ToshiPoses::rejuvenation));
    /**
     * Last Toshi entry; oldSelf and childSelf above are separate pose methods, not one method
     * played backwards.
     */
    public static final AnimationId<PamuPoseAnimation> TOSHI_OLD_SELF = register("toshi_old_self",
            id -> new PamuPoseAnimation(id, ToshiPoses::oldSelf));

    /**
     * Nine Nomi ids, each a bare NomiPoses method reference in PamuPoseAnimation without the
     * boolean, so progress reaches the pose unchanged.
     */
    public static final AnimationId<PamuPoseAnimation> NOMI_SYRINGE = register("nomi_syringe",
            id -> new PamuPoseAnimation(id, NomiPoses::syringe));
    public static final AnimationId<PamuPoseAnimation> NOMI_ANALYSIS = register("nomi_analysis",
            id -> new PamuPoseAnimation(id, NomiPoses::analysis));
    public static final AnimationId<PamuPoseAnimation> NOMI_SMILE_MAKING = register("nomi_smile_making",
            id -> new PamuPoseAnimation(id, NomiPoses::smileMaking));
    public static final AnimationId<PamuPoseAnimation> NOMI_GRAFT_SELF = register("nomi_graft_self",
            id -> new PamuPoseAnimation(id, NomiPoses::graftSelf));
    public static final AnimationId<PamuPoseAnimation> NOMI_GRAFT_OTHER = register("nomi_graft_other",
            id -> new PamuPoseAnimation(id, NomiPoses::graftOther));
    public static final AnimationId<PamuPoseAnimation> NOMI_ASSEMBLE = register("nomi_assemble",
            id -> new PamuPoseAnimation(id, NomiPoses::assemble));
    public static final AnimationId<PamuPoseAnimation> NOMI_CUT_BRAIN = register("nomi_cut_brain",
            id -> new PamuPoseAnimation(id, NomiPoses::cutBrain));
    public static final AnimationId<PamuPoseAnimation> NOMI_INFUSION = register("nomi_infusion",
            id -> new PamuPoseAnimation(id, NomiPoses::infusion));
    /**
     * The mirrored infusion is its own NomiPoses method and its own id; nothing here flips the
     * plain infusion pose to get it.
     */
    public static final AnimationId<PamuPoseAnimation> NOMI_INFUSION_MIRRORED = register("nomi_infusion_mirrored",
            id -> new PamuPoseAnimation(id, NomiPoses::infusionMirrored));

    /**
     * These ids wrap PamuPoses methods; four pass the method straight through, while the awakened
     * catapult builds a lambda that reuses catapultPunc on a remapped timeline.
     */
    public static final AnimationId<PamuPoseAnimation> MET_PUNC = register("met_punc",
            id -> new PamuPoseAnimation(id, PamuPoses::metPunc));
    public static final AnimationId<PamuPoseAnimation> JIRAI_PUNC = register("jirai_punc",
            id -> new PamuPoseAnimation(id, PamuPoses::jiraiPunc));
    /**
     * catapultPunc is also the base for CATAPULT_PUNC_AWAKENED, which feeds it cycle / 24,
     * treating its 0 to 1 input as 24 frames; changing how catapultPunc reads progress changes
     * both ids.
     */
    public static final AnimationId<PamuPoseAnimation> CATAPULT_PUNC = register("catapult_punc",
            id -> new PamuPoseAnimation(id, PamuPoses::catapultPunc));
    /**
     * Not a method reference: the lambda maps the awakened animation's progress onto the base
     * punch, so the awakened id can show the strike several times in one run.
     */
    public static final AnimationId<PamuPoseAnimation> CATAPULT_PUNC_AWAKENED = register("catapult_punc_awakened", id ->
            new PamuPoseAnimation(id, (model, progress) -> {
                // Over 36 frames: the windup, the 8-frame strike repeated three times, then the recovery.
                float duplex = progress * 36.0F;
                // Frames below 8 pass through; from 8 to 32 the value loops 8 to 16 three times;
                // from 32 up it is duplex minus 12, so 20 to 24. Progress 0.5 gives duplex 18 and
                // cycle 8 + 10 % 8 = 10; progress 0.9 gives duplex 32.4 and cycle 20.4; progress
                // 1.0 gives 24. The remainder is a float remainder, so fractional frames survive.
                float cycle = duplex < 8.0f ? duplex : duplex < 32.0f ? 8.0f + (duplex - 8.0f) % 8.0f : duplex - 24.0f + 12.0f;
                // Dividing by 24 brings the frame back to the 0 to 1 range catapultPunc takes;
                // cycle 10 becomes about 0.417 and the final cycle 24 becomes exactly 1.0.
                PamuPoses.catapultPunc(model, cycle / 24.0f);
            }));
    /**
     * A plain PamuPoses method reference, separate from the punch variants around it, with no
     * boolean argument.
     */
    public static final AnimationId<PamuPoseAnimation> PUNC_HAIR = register("punc_hair",
            id -> new PamuPoseAnimation(id, PamuPoses::puncHair));

    /**
     * Four Beri ids, each a BeriPoses method reference in PamuPoseAnimation without the boolean;
     * cannonball and cannonballCatch are distinct methods, not one pose split by progress.
     */
    public static final AnimationId<PamuPoseAnimation> BERI_CANNONBALL = register("beri_cannonball",
            id -> new PamuPoseAnimation(id, BeriPoses::cannonball));
    public static final AnimationId<PamuPoseAnimation> BERI_CANNONBALL_CATCH = register("beri_cannonball_catch",
            id -> new PamuPoseAnimation(id, BeriPoses::cannonballCatch));
    public static final AnimationId<PamuPoseAnimation> BERI_SWARM = register("beri_swarm",
            id -> new PamuPoseAnimation(id, BeriPoses::swarm));
    public static final AnimationId<PamuPoseAnimation> BERI_BOUNCE = register("beri_bounce",
            id -> new PamuPoseAnimation(id, BeriPoses::bounce));

    /**
     * Each Toge id pairs a pose with a setter lambda that writes the given boolean into the one
     * field of body whose name matches the pose; when and with which value the setter runs is
     * decided by TogePoseAnimation. Adding a Toge id means adding a matching field on that body
     * type too.
     */
    public static final AnimationId<PamuPoseAnimation> TOGE_STINGER_FINGER = register("toge_stinger_finger",
            id -> new TogePoseAnimation(id, TogePoses::stingerFinger, (body, on) -> body.stingerFinger = on));
    public static final AnimationId<PamuPoseAnimation> TOGE_DOUBLE_STINGER = register("toge_double_stinger",
            id -> new TogePoseAnimation(id, TogePoses::doubleStinger, (body, on) -> body.doubleStinger = on));
    public static final AnimationId<PamuPoseAnimation> TOGE_SEWING_STINGER = register("toge_sewing_stinger",
            id -> new TogePoseAnimation(id, TogePoses::sewingStinger, (body, on) -> body.sewingStinger = on));
    public static final AnimationId<PamuPoseAnimation> TOGE_SEWING_STINGER_DOWN = register("toge_sewing_stinger_down",
            id -> new TogePoseAnimation(id, TogePoses::sewingStingerDown, (body, on) -> body.sewingStingerDown = on));
    public static final AnimationId<PamuPoseAnimation> TOGE_STINGER_STEP = register("toge_stinger_step",
            id -> new TogePoseAnimation(id, TogePoses::stingerStep, (body, on) -> body.stingerStep = on));
    public static final AnimationId<PamuPoseAnimation> TOGE_SEA_URCHIN_STINGER = register("toge_sea_urchin_stinger",
            id -> new TogePoseAnimation(id, TogePoses::seaUrchinStinger, (body, on) -> body.seaUrchinStinger = on));
    /**
     * The pose method is togeDoping and the field written is also togeDoping, unlike the shorter
     * names used for the other Toge entries.
     */
    public static final AnimationId<PamuPoseAnimation> TOGE_DOPING = register("toge_doping",
            id -> new TogePoseAnimation(id, TogePoses::togeDoping, (body, on) -> body.togeDoping = on));
    public static final AnimationId<PamuPoseAnimation> TOGE_STINGER_FLAIL = register("toge_stinger_flail",
            id -> new TogePoseAnimation(id, TogePoses::stingerFlail, (body, on) -> body.stingerFlail = on));
    /**
     * The three Loop ids take a pose, a float (4, 40 and 8 here), a boolean and a final lambda;
     * each passes an empty final lambda, so that slot adds nothing to the model for these ids.
     */
    public static final AnimationId<TogePoseAnimation.Loop> TOGE_STRIDE = register("toge_stride",
            id -> new TogePoseAnimation.Loop(id, TogePoses::sewingStingerStride, 4.0F, true, (model, progress) -> {}));
    public static final AnimationId<TogePoseAnimation.Loop> TOGE_GRIP_HANG = register("toge_grip_hang",
            id -> new TogePoseAnimation.Loop(id, TogePoses::togeGripHang, 40.0F, false, (model, progress) -> {}));
    /**
     * Same Loop constructor as the two above with 8.0F and false; only the pose method and these
     * two arguments tell the loops apart.
     */
    public static final AnimationId<TogePoseAnimation.Loop> TOGE_GRIP_CLIMB = register("toge_grip_climb",
            id -> new TogePoseAnimation.Loop(id, TogePoses::togeGripClimb, 8.0F, false, (model, progress) -> {}));

    /**
     * Four more PamuPoses method references, each without the boolean, listed after the Toge block
     * but using the same pose class as the punch ids above.
     */
    public static final AnimationId<PamuPoseAnimation> BRACCHIUM = register("bracchium",
            id -> new PamuPoseAnimation(id, PamuPoses::bracchium));
    public static final AnimationId<PamuPoseAnimation> PUNC_ROCK_FEST = register("punc_rock_fest",
            id -> new PamuPoseAnimation(id, PamuPoses::puncRockFest));
    public static final AnimationId<PamuPoseAnimation> PUNC_ROCK_SUPER_ARENA = register("punc_rock_super_arena",
            id -> new PamuPoseAnimation(id, PamuPoses::puncRockSuperArena));
    public static final AnimationId<PamuPoseAnimation> PUNC_BALA = register("punc_bala",
            id -> new PamuPoseAnimation(id, PamuPoses::puncBala));

    /**
     * Bisu ids are plain BisuPoses method references without the boolean, except BISU_WALL_RISE,
     * which rescales progress into wallCast.
     */
    public static final AnimationId<PamuPoseAnimation> BISU_HEI_CAST = register("bisu_hei_cast",
            id -> new PamuPoseAnimation(id, BisuPoses::heiCast));
    public static final AnimationId<PamuPoseAnimation> BISU_ARMOUR_CAST = register("bisu_armour_cast",
            id -> new PamuPoseAnimation(id, BisuPoses::armourCast));
    /**
     * wallCast also drives BISU_WALL_RISE through (4 + progress * 6) / 10, which covers only 0.4
     * to 1.0 of this pose; progress 0.5 there gives 7 / 10 = 0.7. Retiming wallCast shifts where
     * the rise begins.
     */
    public static final AnimationId<PamuPoseAnimation> BISU_WALL_CAST = register("bisu_wall_cast",
            id -> new PamuPoseAnimation(id, BisuPoses::wallCast));
    // Plays only the later part of the wall cast.
    public static final AnimationId<PamuPoseAnimation> BISU_WALL_RISE = register("bisu_wall_rise",
            id -> new PamuPoseAnimation(id, (model, progress) -> BisuPoses.wallCast(model, (4.0F + progress * 6.0F) / 10.0F)));
    /**
     * Back to direct method references: hardBiscuit and the entries below receive progress
     * unchanged.
     */
    public static final AnimationId<PamuPoseAnimation> BISU_HARD_BISCUIT = register("bisu_hard_biscuit",
            id -> new PamuPoseAnimation(id, BisuPoses::hardBiscuit));
    public static final AnimationId<PamuPoseAnimation> BISU_RATIONS = register("bisu_rations",
            id -> new PamuPoseAnimation(id, BisuPoses::rations));
    public static final AnimationId<PamuPoseAnimation> BISU_CRUSH_BISCUIT = register("bisu_crush_biscuit",
            id -> new PamuPoseAnimation(id, BisuPoses::crushBiscuit));
    public static final AnimationId<PamuPoseAnimation> BISU_CRUMB_BURST = register("bisu_crumb_burst",
            id -> new PamuPoseAnimation(id, BisuPoses::crumbBurst));
    public static final AnimationId<PamuPoseAnimation> BISU_HONEY_PRETZEL = register("bisu_honey_pretzel",
            id -> new PamuPoseAnimation(id, BisuPoses::honeyPretzel));
    public static final AnimationId<PamuPoseAnimation> BISU_CRASH_PRETZEL = register("bisu_crash_pretzel",
            id -> new PamuPoseAnimation(id, BisuPoses::crashPretzel));

    /**
     * Seven Moa ids, each a MoaPoses method reference in PamuPoseAnimation, with no boolean and no
     * remapping of progress.
     */
    public static final AnimationId<PamuPoseAnimation> MOA_SOKU_CAST = register("moa_soku_cast",
            id -> new PamuPoseAnimation(id, MoaPoses::sokuCast));
    public static final AnimationId<PamuPoseAnimation> MOA_SANDAN = register("moa_sandan",
            id -> new PamuPoseAnimation(id, MoaPoses::sandan));
    public static final AnimationId<PamuPoseAnimation> MOA_GOJUBAI_HO = register("moa_gojubai_ho",
            id -> new PamuPoseAnimation(id, MoaPoses::gojubaiHo));
    public static final AnimationId<PamuPoseAnimation> MOA_GAN_CAST = register("moa_gan_cast",
            id -> new PamuPoseAnimation(id, MoaPoses::ganCast));
    public static final AnimationId<PamuPoseAnimation> MOA_GIRI = register("moa_giri",
            id -> new PamuPoseAnimation(id, MoaPoses::giri));
    public static final AnimationId<PamuPoseAnimation> MOA_RENDA = register("moa_renda",
            id -> new PamuPoseAnimation(id, MoaPoses::renda));
    public static final AnimationId<PamuPoseAnimation> MOA_GEKITSUI = register("moa_gekitsui",
            id -> new PamuPoseAnimation(id, MoaPoses::gekitsui));

    /**
     * muralla also drives MURALLA_RISE through (4 + progress * 12) / 16, covering 0.25 to 1.0;
     * progress 0.5 there gives 10 / 16 = 0.625. The Gasha ids pass no boolean.
     */
    public static final AnimationId<PamuPoseAnimation> MURALLA = register("muralla",
            id -> new PamuPoseAnimation(id, GashaPoses::muralla));
    public static final AnimationId<PamuPoseAnimation> BLINDADO = register("blindado",
            id -> new PamuPoseAnimation(id, GashaPoses::blindado));
    public static final AnimationId<PamuPoseAnimation> CANON_ARMADO = register("canon_armado",
            id -> new PamuPoseAnimation(id, GashaPoses::canonArmado));
    public static final AnimationId<PamuPoseAnimation> DESMONTAR = register("desmontar",
            id -> new PamuPoseAnimation(id, GashaPoses::desmontar));
    public static final AnimationId<PamuPoseAnimation> TALLER = register("taller",
            id -> new PamuPoseAnimation(id, GashaPoses::taller));
    public static final AnimationId<PamuPoseAnimation> SOLDADO = register("soldado",
            id -> new PamuPoseAnimation(id, GashaPoses::soldado));
    public static final AnimationId<PamuPoseAnimation> TORRETA = register("torreta",
            id -> new PamuPoseAnimation(id, GashaPoses::torreta));
    /**
     * The path is det_sterkeste_strike and the method detSterkesteStrike; this is the last plain
     * Gasha entry before the two rise variants.
     */
    public static final AnimationId<PamuPoseAnimation> DET_STERKESTE_STRIKE = register("det_sterkeste_strike",
            id -> new PamuPoseAnimation(id, GashaPoses::detSterkesteStrike));
    // The rise variants play only the later part of their cast poses.
    public static final AnimationId<PamuPoseAnimation> MURALLA_RISE = register("muralla_rise",
            id -> new PamuPoseAnimation(id, (model, progress) -> GashaPoses.muralla(model, (4.0F + progress * 12.0F) / 16.0F)));
    /**
     * (5 + progress * 5) / 10 starts soldado halfway: progress 0 gives 0.5, progress 0.5 gives
     * 0.75, progress 1 gives 1.0, so only the second half of the pose is shown.
     */
    public static final AnimationId<PamuPoseAnimation> SOLDADO_RISE = register("soldado_rise",
            id -> new PamuPoseAnimation(id, (model, progress) -> GashaPoses.soldado(model, (5.0F + progress * 5.0F) / 10.0F)));

    /**
     * Eleven Fuwa ids wrap FuwaPoses method references without the boolean; the left and right
     * hassha ids are separate methods rather than one mirrored pose.
     */
    public static final AnimationId<PamuPoseAnimation> ITEM_KAITEN = register("item_kaiten",
            id -> new PamuPoseAnimation(id, FuwaPoses::itemKaiten));
    public static final AnimationId<PamuPoseAnimation> ITEM_HASSHA_RIGHT = register("item_hassha_right",
            id -> new PamuPoseAnimation(id, FuwaPoses::itemHasshaRight));
    public static final AnimationId<PamuPoseAnimation> ITEM_HASSHA_LEFT = register("item_hassha_left",
            id -> new PamuPoseAnimation(id, FuwaPoses::itemHasshaLeft));
    public static final AnimationId<PamuPoseAnimation> CHIMAKI = register("chimaki",
            id -> new PamuPoseAnimation(id, FuwaPoses::chimaki));
    public static final AnimationId<PamuPoseAnimation> CHIMAKI_DROP = register("chimaki_drop",
            id -> new PamuPoseAnimation(id, FuwaPoses::chimakiDrop));
    public static final AnimationId<PamuPoseAnimation> RYUKI = register("ryuki",
            id -> new PamuPoseAnimation(id, FuwaPoses::ryuki));
    public static final AnimationId<PamuPoseAnimation> SHISHI_FUNJIN = register("shishi_funjin",
            id -> new PamuPoseAnimation(id, FuwaPoses::shishiFunjin));
    public static final AnimationId<PamuPoseAnimation> SHISHI_ODOSHI = register("shishi_odoshi",
            id -> new PamuPoseAnimation(id, FuwaPoses::shishiOdoshi));
    public static final AnimationId<PamuPoseAnimation> SHISHI_ODOSHI_GIANT = register("shishi_odoshi_giant",
            id -> new PamuPoseAnimation(id, FuwaPoses::shishiOdoshiGiant));
    public static final AnimationId<PamuPoseAnimation> ZANPA = register("zanpa",
            id -> new PamuPoseAnimation(id, FuwaPoses::zanpa));
    public static final AnimationId<PamuPoseAnimation> FUSEN = register("fusen",
            id -> new PamuPoseAnimation(id, FuwaPoses::fusen));
    /**
     * FuwaSpinAnimation is built here from the id alone, while ENBU builds it with a KamaPoses
     * method as well, so the class offers both constructors.
     */
    public static final AnimationId<FuwaSpinAnimation> TATSUMAKI = register("tatsumaki", FuwaSpinAnimation::new);
    /**
     * Constructor reference taking only the id, like the arms and flight ids at the top.
     */
    public static final AnimationId<FuyuFlightAnimation> FUYU_FLIGHT = register("fuyu_flight", FuyuFlightAnimation::new);

    /**
     * Hira ids mostly wrap HiraPoses method references without the boolean; the guard and flight
     * ids in this block use their own classes instead.
     */
    public static final AnimationId<PamuPoseAnimation> VIPERA_THRUST = register("vipera_thrust",
            id -> new PamuPoseAnimation(id, HiraPoses::viperaThrust));
    public static final AnimationId<PamuPoseAnimation> CORRIDA_FOLD = register("corrida_fold",
            id -> new PamuPoseAnimation(id, HiraPoses::corridaFold));
    public static final AnimationId<PamuPoseAnimation> CORRIDA_STRIKE = register("corrida_strike",
            id -> new PamuPoseAnimation(id, HiraPoses::corridaStrike));
    public static final AnimationId<PamuPoseAnimation> DEATH_ENJAMBRE = register("death_enjambre",
            id -> new PamuPoseAnimation(id, HiraPoses::deathEnjambre));
    public static final AnimationId<PamuPoseAnimation> HIRA_RELEASE = register("hira_release",
            id -> new PamuPoseAnimation(id, HiraPoses::hiraRelease));
    public static final AnimationId<PamuPoseAnimation> ARMY_BANDERA = register("army_bandera",
            id -> new PamuPoseAnimation(id, HiraPoses::armyBandera));
    /**
     * The field is STEEL_CAPE but the path is hira_steel_cape; anything that looks an id up by its
     * resource path must use the path string, not the field name.
     */
    public static final AnimationId<HiraGuardAnimation> STEEL_CAPE = register("hira_steel_cape", HiraGuardAnimation::new);
    /**
     * Field LOCK, path hira_lock: another case where the path carries a prefix that the field name
     * drops.
     */
    public static final AnimationId<PamuPoseAnimation> LOCK = register("hira_lock",
            id -> new PamuPoseAnimation(id, HiraPoses::lock));
    public static final AnimationId<PamuPoseAnimation> SOFTEN_WEAPON = register("soften_weapon",
            id -> new PamuPoseAnimation(id, HiraPoses::softenWeapon));
    /**
     * GuruFlightAnimation is built from the id alone, with no pose method passed in from here.
     */
    public static final AnimationId<GuruFlightAnimation> GURU_FLIGHT = register("guru_flight", GuruFlightAnimation::new);

    /**
     * Choki ids follow the Toge pattern: a pose plus a setter that writes the boolean into the
     * body field named like the pose, with ChokiPoseAnimation deciding when to call it. A new
     * Choki id needs its own field on that body.
     */
    public static final AnimationId<PamuPoseAnimation> KIRISAKI = register("kirisaki",
            id -> new ChokiPoseAnimation(id, ChokiPoses::kirisaki, (body, on) -> body.kirisaki = on));
    public static final AnimationId<PamuPoseAnimation> DAI_SETSUDAN = register("dai_setsudan",
            id -> new ChokiPoseAnimation(id, ChokiPoses::daiSetsudan, (body, on) -> body.daiSetsudan = on));
    public static final AnimationId<PamuPoseAnimation> O_KANABASHI = register("o_kanabashi",
            id -> new ChokiPoseAnimation(id, ChokiPoses::oKanabashi, (body, on) -> body.oKanabashi = on));
    public static final AnimationId<PamuPoseAnimation> KIRIKABE = register("kirikabe",
            id -> new ChokiPoseAnimation(id, ChokiPoses::kirikabe, (body, on) -> body.kirikabe = on));
    public static final AnimationId<PamuPoseAnimation> KAMI_HASHI = register("kami_hashi",
            id -> new ChokiPoseAnimation(id, ChokiPoses::kamiHashi, (body, on) -> body.kamiHashi = on));
    public static final AnimationId<PamuPoseAnimation> KEEP_OUT = register("keep_out",
            id -> new ChokiPoseAnimation(id, ChokiPoses::keepOut, (body, on) -> body.keepOut = on));
    /**
     * Left and right keep-out have separate pose methods and separate body fields, so each side
     * has its own flag.
     */
    public static final AnimationId<PamuPoseAnimation> KEEP_OUT_LEFT = register("keep_out_left",
            id -> new ChokiPoseAnimation(id, ChokiPoses::keepOutLeft, (body, on) -> body.keepOutLeft = on));
    public static final AnimationId<PamuPoseAnimation> HASAMI = register("hasami",
            id -> new ChokiPoseAnimation(id, ChokiPoses::hasami, (body, on) -> body.hasami = on));
    public static final AnimationId<PamuPoseAnimation> KAMIKIRI = register("kamikiri",
            id -> new ChokiPoseAnimation(id, ChokiPoses::kamikiri, (body, on) -> body.kamikiri = on));

    /**
     * Seven Noko ids, each a NokoPoses method reference in PamuPoseAnimation without the boolean.
     */
    public static final AnimationId<PamuPoseAnimation> SPIN_DRILL = register("spin_drill",
            id -> new PamuPoseAnimation(id, NokoPoses::spinDrill));
    public static final AnimationId<PamuPoseAnimation> SHADE_DANCE = register("shade_dance",
            id -> new PamuPoseAnimation(id, NokoPoses::shadeDance));
    public static final AnimationId<PamuPoseAnimation> RUN_HYPHA = register("run_hypha",
            id -> new PamuPoseAnimation(id, NokoPoses::runHypha));
    public static final AnimationId<PamuPoseAnimation> SNOW_SPORE = register("snow_spore",
            id -> new PamuPoseAnimation(id, NokoPoses::snowSpore));
    public static final AnimationId<PamuPoseAnimation> FATAL_BOMB = register("fatal_bomb",
            id -> new PamuPoseAnimation(id, NokoPoses::fatalBomb));
    public static final AnimationId<PamuPoseAnimation> CROSS_SHADE = register("cross_shade",
            id -> new PamuPoseAnimation(id, NokoPoses::crossShade));
    public static final AnimationId<PamuPoseAnimation> LOT_STIFFEN = register("lot_stiffen",
            id -> new PamuPoseAnimation(id, NokoPoses::lotStiffen));

    /**
     * Saber ids take a pose and, for some, a third float-to-float function; roar through
     * shiganMadara use the two-argument form and pass no function.
     */
    public static final AnimationId<SaberTigerPoseAnimation> SABER_ROAR = register("saber_roar",
            id -> new SaberTigerPoseAnimation(id, SaberTigerPoses::roar));
    public static final AnimationId<SaberTigerPoseAnimation> SABER_BITE = register("saber_bite",
            id -> new SaberTigerPoseAnimation(id, SaberTigerPoses::saberBite));
    public static final AnimationId<SaberTigerPoseAnimation> CLAW_RAKE = register("claw_rake",
            id -> new SaberTigerPoseAnimation(id, SaberTigerPoses::clawRake));
    public static final AnimationId<SaberTigerPoseAnimation> EVASIVE_LEAP = register("evasive_leap",
            id -> new SaberTigerPoseAnimation(id, SaberTigerPoses::evasiveLeap));
    public static final AnimationId<SaberTigerPoseAnimation> GAGAN = register("gagan",
            id -> new SaberTigerPoseAnimation(id, SaberTigerPoses::gagan));
    public static final AnimationId<SaberTigerPoseAnimation> SHIGAN_MADARA = register("shigan_madara",
            id -> new SaberTigerPoseAnimation(id, SaberTigerPoses::shiganMadara));
    /**
     * Math.min(1, progress * 8) rises to 1 by progress 0.125 and stays there: progress 0.0625
     * gives 0.5, progress 0.5 gives 1.0.
     */
    public static final AnimationId<SaberTigerPoseAnimation> TEKKAI_KIBASEN = register("tekkai_kibasen",
            id -> new SaberTigerPoseAnimation(id, SaberTigerPoses::tekkaiKibasen, progress -> Math.min(1.0F, progress * 8.0F)));
    /**
     * Same pose as TEKKAI_KIBASEN but the function is 1 - progress, falling from 1 at the start to
     * 0 at the end; progress 0.25 gives 0.75.
     */
    public static final AnimationId<SaberTigerPoseAnimation> TEKKAI_KIBASEN_END = register("tekkai_kibasen_end",
            id -> new SaberTigerPoseAnimation(id, SaberTigerPoses::tekkaiKibasen, progress -> 1.0F - progress));
    /**
     * Passes null as the pose, so this id supplies no pose method; how a null pose is handled is
     * up to SaberTigerPoseAnimation.
     */
    public static final AnimationId<SaberTigerPoseAnimation> POUNCE = register("pounce",
            id -> new SaberTigerPoseAnimation(id, null));
    /**
     * Null pose with a function that runs from 0.7 at progress 0 to 1.0 at progress 1; progress
     * 0.5 gives 0.85.
     */
    public static final AnimationId<SaberTigerPoseAnimation> POUNCE_LAND = register("pounce_land",
            id -> new SaberTigerPoseAnimation(id, null, progress -> 0.7F + 0.3F * progress));
    /**
     * Another null-pose Saber id, with no function, matching POUNCE above.
     */
    public static final AnimationId<SaberTigerPoseAnimation> THROAT_HOLD = register("throat_hold",
            id -> new SaberTigerPoseAnimation(id, null));

    /**
     * Riki ids wrap RikiPoses method references without the boolean; CHARGED_PUNCH_CHARGE uses its
     * own class and PILLAR_HELD drops progress.
     */
    public static final AnimationId<PamuPoseAnimation> MOUNTAIN_THROW_LIFT = register("mountain_throw_lift",
            id -> new PamuPoseAnimation(id, RikiPoses::mountainThrowLift));
    public static final AnimationId<PamuPoseAnimation> MOUNTAIN_THROW_HURL = register("mountain_throw_hurl",
            id -> new PamuPoseAnimation(id, RikiPoses::mountainThrowHurl));
    /**
     * RikiChargeAnimation takes only the id; the strike that follows is a separate
     * PamuPoseAnimation id.
     */
    public static final AnimationId<RikiChargeAnimation> CHARGED_PUNCH_CHARGE = register("charged_punch_charge",
            RikiChargeAnimation::new);
    public static final AnimationId<PamuPoseAnimation> CHARGED_PUNCH_STRIKE = register("charged_punch_strike",
            id -> new PamuPoseAnimation(id, RikiPoses::chargedPunchStrike));
    public static final AnimationId<PamuPoseAnimation> GROUND_SLAM = register("ground_slam",
            id -> new PamuPoseAnimation(id, RikiPoses::groundSlam));
    /**
     * Field CLAP, path riki_clap: the prefix appears only in the resource path.
     */
    public static final AnimationId<PamuPoseAnimation> CLAP = register("riki_clap",
            id -> new PamuPoseAnimation(id, RikiPoses::clap));
    public static final AnimationId<PamuPoseAnimation> LIFT_CARRY = register("lift_carry",
            id -> new PamuPoseAnimation(id, RikiPoses::liftCarry));
    public static final AnimationId<PamuPoseAnimation> PILLAR_HOLD = register("pillar_hold",
            id -> new PamuPoseAnimation(id, RikiPoses::pillarHold));
    /**
     * The lambda ignores progress and calls the one-argument pillarHeld, so the pose is the same
     * on every frame of the animation.
     */
    public static final AnimationId<PamuPoseAnimation> PILLAR_HELD = register("pillar_held",
            id -> new PamuPoseAnimation(id, (model, progress) -> RikiPoses.pillarHeld(model)));
    public static final AnimationId<PamuPoseAnimation> PILLAR_SWEEP = register("pillar_sweep",
            id -> new PamuPoseAnimation(id, RikiPoses::pillarSweep));
    public static final AnimationId<PamuPoseAnimation> ROCK_VOLLEY = register("rock_volley",
            id -> new PamuPoseAnimation(id, RikiPoses::rockVolley));
    public static final AnimationId<PamuPoseAnimation> LEAP_CROUCH = register("leap_crouch",
            id -> new PamuPoseAnimation(id, RikiPoses::leapCrouch));
    public static final AnimationId<PamuPoseAnimation> LEAP_JUMP = register("leap_jump",
            id -> new PamuPoseAnimation(id, RikiPoses::leapJump));

    /**
     * Twenty-one Mochi poses here, all MochiPoses method references without the boolean; only
     * MOCHI_HADAN_FIRE in this block uses another class.
     */
    public static final AnimationId<PamuPoseAnimation> YAKI_MOCHI = register("yaki_mochi",
            id -> new PamuPoseAnimation(id, MochiPoses::yakiMochi));
    public static final AnimationId<PamuPoseAnimation> NAGURI_MOCHI = register("naguri_mochi",
            id -> new PamuPoseAnimation(id, MochiPoses::naguriMochi));
    public static final AnimationId<PamuPoseAnimation> ZAN_GIRI_MOCHI = register("zan_giri_mochi",
            id -> new PamuPoseAnimation(id, MochiPoses::zanGiriMochi));
    public static final AnimationId<PamuPoseAnimation> MOCHI_HADAN = register("mochi_hadan",
            id -> new PamuPoseAnimation(id, MochiPoses::mochiHadan));
    /**
     * Built from the id alone by constructor reference, unlike the MOCHI_HADAN pose above, which
     * is a MochiPoses method.
     */
    public static final AnimationId<MochiHadanFireAnimation> MOCHI_HADAN_FIRE = register("mochi_hadan_fire",
            MochiHadanFireAnimation::new);
    public static final AnimationId<PamuPoseAnimation> MOCHI_TSUKI = register("mochi_tsuki",
            id -> new PamuPoseAnimation(id, MochiPoses::mochiTsuki));
    public static final AnimationId<PamuPoseAnimation> STRETCHING_ARM = register("stretching_arm",
            id -> new PamuPoseAnimation(id, MochiPoses::stretchingArm));
    public static final AnimationId<PamuPoseAnimation> TORI_MOCHI = register("tori_mochi",
            id -> new PamuPoseAnimation(id, MochiPoses::toriMochi));
    public static final AnimationId<PamuPoseAnimation> MOCHI_LUMP = register("mochi_lump",
            id -> new PamuPoseAnimation(id, MochiPoses::mochiLump));
    public static final AnimationId<PamuPoseAnimation> YANAGI_MOCHI = register("yanagi_mochi",
            id -> new PamuPoseAnimation(id, MochiPoses::yanagiMochi));
    public static final AnimationId<PamuPoseAnimation> MUSO_DONUTS = register("muso_donuts",
            id -> new PamuPoseAnimation(id, MochiPoses::musoDonuts));
    public static final AnimationId<PamuPoseAnimation> CHIKARA_MOCHI = register("chikara_mochi",
            id -> new PamuPoseAnimation(id, MochiPoses::chikaraMochi));
    public static final AnimationId<PamuPoseAnimation> KASHIWA_MOCHI = register("kashiwa_mochi",
            id -> new PamuPoseAnimation(id, MochiPoses::kashiwaMochi));
    public static final AnimationId<PamuPoseAnimation> KURI_MOCHI = register("kuri_mochi",
            id -> new PamuPoseAnimation(id, MochiPoses::kuriMochi));
    public static final AnimationId<PamuPoseAnimation> KUZU_MOCHI = register("kuzu_mochi",
            id -> new PamuPoseAnimation(id, MochiPoses::kuzuMochi));
    public static final AnimationId<PamuPoseAnimation> MOCHI_GINCHAKU = register("mochi_ginchaku",
            id -> new PamuPoseAnimation(id, MochiPoses::mochiGinchaku));
    public static final AnimationId<PamuPoseAnimation> AMADARE_MOCHI = register("amadare_mochi",
            id -> new PamuPoseAnimation(id, MochiPoses::amadareMochi));
    public static final AnimationId<PamuPoseAnimation> NAGARE_MOCHI = register("nagare_mochi",
            id -> new PamuPoseAnimation(id, MochiPoses::nagareMochi));
    public static final AnimationId<PamuPoseAnimation> KAGAMI_MOCHI = register("kagami_mochi",
            id -> new PamuPoseAnimation(id, MochiPoses::kagamiMochi));
    public static final AnimationId<PamuPoseAnimation> KAKU_MOCHI = register("kaku_mochi",
            id -> new PamuPoseAnimation(id, MochiPoses::kakuMochi));
    public static final AnimationId<PamuPoseAnimation> MOCHI_WALL = register("mochi_wall",
            id -> new PamuPoseAnimation(id, MochiPoses::mochiWall));
    public static final AnimationId<PamuPoseAnimation> FLOWING_BODY = register("flowing_body",
            id -> new PamuPoseAnimation(id, MochiPoses::flowingBody));

    /**
     * Goru and Jara ids share this block; the Goru ones and two of the Jara ones pass no boolean,
     * while JARA_CHAIN_THROW and JARA_GIGANTEA pass true.
     */
    public static final AnimationId<PamuPoseAnimation> GON_BOMBA = register("gon_bomba",
            id -> new PamuPoseAnimation(id, GoruPoses::gonBomba));
    public static final AnimationId<PamuPoseAnimation> GON_LIRA_DI_DIO = register("gon_lira_di_dio",
            id -> new PamuPoseAnimation(id, GoruPoses::gonLiraDiDio));
    public static final AnimationId<PamuPoseAnimation> GON_LANCIA = register("gon_lancia",
            id -> new PamuPoseAnimation(id, GoruPoses::gonLancia));
    public static final AnimationId<PamuPoseAnimation> JARA_CHAIN_HAMMER = register("jara_chain_hammer",
            id -> new PamuPoseAnimation(id, JaraPoses::chainHammer));
    /**
     * First entry here to pass the third argument true to PamuPoseAnimation; JARA_CHAIN_HAMMER
     * just above does not.
     */
    public static final AnimationId<PamuPoseAnimation> JARA_CHAIN_THROW = register("jara_chain_throw",
            id -> new PamuPoseAnimation(id, JaraPoses::chainThrow, true));
    public static final AnimationId<PamuPoseAnimation> JARA_MAD_CHAIN = register("jara_mad_chain",
            id -> new PamuPoseAnimation(id, JaraPoses::madChain));
    public static final AnimationId<PamuPoseAnimation> JARA_GIGANTEA = register("jara_gigantea",
            id -> new PamuPoseAnimation(id, JaraPoses::gigantea, true));
    public static final AnimationId<PamuPoseAnimation> GON_FRENESIA = register("gon_frenesia",
            id -> new PamuPoseAnimation(id, GoruPoses::gonFrenesia));
    public static final AnimationId<PamuPoseAnimation> GON_TEMPESTA = register("gon_tempesta",
            id -> new PamuPoseAnimation(id, GoruPoses::gonTempesta));
    public static final AnimationId<PamuPoseAnimation> GON_INCANTESIMO = register("gon_incantesimo",
            id -> new PamuPoseAnimation(id, GoruPoses::gonIncantesimo));
    public static final AnimationId<PamuPoseAnimation> GOLDEN_STATUE = register("golden_statue",
            id -> new PamuPoseAnimation(id, GoruPoses::goldenStatue));
    public static final AnimationId<PamuPoseAnimation> GOLD_DUST = register("gold_dust",
            id -> new PamuPoseAnimation(id, GoruPoses::goldDust));
    public static final AnimationId<PamuPoseAnimation> GON_FUOCO_DI_DIO = register("gon_fuoco_di_dio",
            id -> new PamuPoseAnimation(id, GoruPoses::gonFuocoDiDio));
    public static final AnimationId<PamuPoseAnimation> GON_INFERNO = register("gon_inferno",
            id -> new PamuPoseAnimation(id, GoruPoses::gonInferno));
    public static final AnimationId<PamuPoseAnimation> GOLDEN_ARMOUR = register("golden_armour",
            id -> new PamuPoseAnimation(id, GoruPoses::goldenArmour));
    public static final AnimationId<PamuPoseAnimation> GOLDEN_TESORO = register("golden_tesoro",
            id -> new PamuPoseAnimation(id, GoruPoses::goldenTesoro));

    /**
     * Seventeen Kote ids, each a KotePoses method reference in PamuPoseAnimation without the
     * boolean; the left punch is a separate method.
     */
    public static final AnimationId<PamuPoseAnimation> GAUNTLET_PUNCH = register("gauntlet_punch",
            id -> new PamuPoseAnimation(id, KotePoses::gauntletPunch));
    public static final AnimationId<PamuPoseAnimation> GAUNTLET_PUNCH_LEFT = register("gauntlet_punch_left",
            id -> new PamuPoseAnimation(id, KotePoses::gauntletPunchLeft));
    public static final AnimationId<PamuPoseAnimation> GRANDE = register("grande",
            id -> new PamuPoseAnimation(id, KotePoses::grande));
    public static final AnimationId<PamuPoseAnimation> GAUNTLET_VISE = register("gauntlet_vise",
            id -> new PamuPoseAnimation(id, KotePoses::gauntletVise));
    public static final AnimationId<PamuPoseAnimation> SOLMENTE = register("solmente",
            id -> new PamuPoseAnimation(id, KotePoses::solmente));
    public static final AnimationId<PamuPoseAnimation> A_JIEN_TE = register("a_jien_te",
            id -> new PamuPoseAnimation(id, KotePoses::aJienTe));
    public static final AnimationId<PamuPoseAnimation> GAUNTLET_GRAB = register("gauntlet_grab",
            id -> new PamuPoseAnimation(id, KotePoses::gauntletGrab));
    public static final AnimationId<PamuPoseAnimation> GAUNTLET_GRAB_THROW = register("gauntlet_grab_throw",
            id -> new PamuPoseAnimation(id, KotePoses::gauntletGrabThrow));
    public static final AnimationId<PamuPoseAnimation> GAUNTLET_LIFT = register("gauntlet_lift",
            id -> new PamuPoseAnimation(id, KotePoses::gauntletLift));
    public static final AnimationId<PamuPoseAnimation> LIGHTNING_BARRIER = register("lightning_barrier",
            id -> new PamuPoseAnimation(id, KotePoses::lightningBarrier));
    public static final AnimationId<PamuPoseAnimation> TENSEI_HOSHI = register("tensei_hoshi",
            id -> new PamuPoseAnimation(id, KotePoses::tenseiHoshi));
    public static final AnimationId<PamuPoseAnimation> GAUNTLET_HAMMER = register("gauntlet_hammer",
            id -> new PamuPoseAnimation(id, KotePoses::gauntletHammer));
    public static final AnimationId<PamuPoseAnimation> GAUNTLET_RUSH = register("gauntlet_rush",
            id -> new PamuPoseAnimation(id, KotePoses::gauntletRush));
    public static final AnimationId<PamuPoseAnimation> GAUNTLET_BOULDER = register("gauntlet_boulder",
            id -> new PamuPoseAnimation(id, KotePoses::gauntletBoulder));
    public static final AnimationId<PamuPoseAnimation> GAUNTLET_BOULDER_THROW = register("gauntlet_boulder_throw",
            id -> new PamuPoseAnimation(id, KotePoses::gauntletBoulderThrow));
    public static final AnimationId<PamuPoseAnimation> LIGHTNING_CATCH = register("lightning_catch",
            id -> new PamuPoseAnimation(id, KotePoses::lightningCatch));
    public static final AnimationId<PamuPoseAnimation> LIGHTNING_CATCH_THROW = register("lightning_catch_throw",
            id -> new PamuPoseAnimation(id, KotePoses::lightningCatchThrow));

    /**
     * All ten Numa ids pass true as the third argument along with their NumaPoses method
     * reference.
     */
    public static final AnimationId<PamuPoseAnimation> NUMA_GATLING_GUN = register("numa_gatling_gun",
            id -> new PamuPoseAnimation(id, NumaPoses::numaGatlingGun, true));
    public static final AnimationId<PamuPoseAnimation> HIKIZURI_KOMI = register("hikizuri_komi",
            id -> new PamuPoseAnimation(id, NumaPoses::hikizuriKomi, true));
    public static final AnimationId<PamuPoseAnimation> HIKIZURI_KOMI_SPIT = register("hikizuri_komi_spit",
            id -> new PamuPoseAnimation(id, NumaPoses::hikizuriKomiSpit, true));
    public static final AnimationId<PamuPoseAnimation> NUMACHI = register("numachi",
            id -> new PamuPoseAnimation(id, NumaPoses::numachi, true));
    public static final AnimationId<PamuPoseAnimation> NUMA_KYU = register("numa_kyu",
            id -> new PamuPoseAnimation(id, NumaPoses::numaKyu, true));
    public static final AnimationId<PamuPoseAnimation> DORO_NAMI = register("doro_nami",
            id -> new PamuPoseAnimation(id, NumaPoses::doroNami, true));
    public static final AnimationId<PamuPoseAnimation> NUMA_NO_TE = register("numa_no_te",
            id -> new PamuPoseAnimation(id, NumaPoses::numaNoTe, true));
    public static final AnimationId<PamuPoseAnimation> HAKI_DASHI = register("haki_dashi",
            id -> new PamuPoseAnimation(id, NumaPoses::hakiDashi, true));
    public static final AnimationId<PamuPoseAnimation> SOKONASHI_NUMA = register("sokonashi_numa",
            id -> new PamuPoseAnimation(id, NumaPoses::sokonashiNuma, true));
    public static final AnimationId<PamuPoseAnimation> NUMA_SENSUI = register("numa_sensui",
            id -> new PamuPoseAnimation(id, NumaPoses::numaSensui, true));

    /**
     * Six Ishi ids, each with true; IshiPoses.stoneGiant is registered separately below under four
     * paths.
     */
    public static final AnimationId<PamuPoseAnimation> PULPOSTONE = register("pulpostone",
            id -> new PamuPoseAnimation(id, IshiPoses::pulpostone, true));
    public static final AnimationId<PamuPoseAnimation> CHARLESTONE = register("charlestone",
            id -> new PamuPoseAnimation(id, IshiPoses::charlestone, true));
    public static final AnimationId<PamuPoseAnimation> ISHIUSU = register("ishiusu",
            id -> new PamuPoseAnimation(id, IshiPoses::ishiusu, true));
    public static final AnimationId<PamuPoseAnimation> BITESTONE = register("bitestone",
            id -> new PamuPoseAnimation(id, IshiPoses::bitestone, true));
    public static final AnimationId<PamuPoseAnimation> ISHI_KOBUSHI = register("ishi_kobushi",
            id -> new PamuPoseAnimation(id, IshiPoses::ishiKobushi, true));
    public static final AnimationId<PamuPoseAnimation> ISHI_UDE = register("ishi_ude",
            id -> new PamuPoseAnimation(id, IshiPoses::ishiUde, true));

    /**
     * Every Kama pose id here passes true; renzan and tsujiGiri each have a separate legs method
     * and id.
     */
    public static final AnimationId<PamuPoseAnimation> KAMAITACHI = register("kamaitachi",
            id -> new PamuPoseAnimation(id, KamaPoses::kamaitachi, true));
    public static final AnimationId<PamuPoseAnimation> TSUMUJIKAZE = register("tsumujikaze",
            id -> new PamuPoseAnimation(id, KamaPoses::tsumujikaze, true));
    public static final AnimationId<PamuPoseAnimation> TSUMUJIKAZE_CROSS = register("tsumujikaze_cross",
            id -> new PamuPoseAnimation(id, KamaPoses::tsumujikazeCross, true));
    public static final AnimationId<PamuPoseAnimation> KAMAITACHI_MIDAREUCHI = register("kamaitachi_midareuchi",
            id -> new PamuPoseAnimation(id, KamaPoses::midareuchi, true));
    public static final AnimationId<PamuPoseAnimation> RENZAN = register("renzan",
            id -> new PamuPoseAnimation(id, KamaPoses::renzan, true));
    public static final AnimationId<PamuPoseAnimation> RENZAN_LEGS = register("renzan_legs",
            id -> new PamuPoseAnimation(id, KamaPoses::renzanLegs, true));
    public static final AnimationId<PamuPoseAnimation> TSUJI_GIRI = register("tsuji_giri",
            id -> new PamuPoseAnimation(id, KamaPoses::tsujiGiri, true));
    public static final AnimationId<PamuPoseAnimation> TSUJI_GIRI_LEGS = register("tsuji_giri_legs",
            id -> new PamuPoseAnimation(id, KamaPoses::tsujiGiriLegs, true));
    public static final AnimationId<PamuPoseAnimation> KIRI_HARAI = register("kiri_harai",
            id -> new PamuPoseAnimation(id, KamaPoses::kiriHarai, true));
    /**
     * FuwaSpinAnimation with a KamaPoses method, so the spin class can take a pose from outside
     * the Fuwa set.
     */
    public static final AnimationId<FuwaSpinAnimation> ENBU = register("enbu",
            id -> new FuwaSpinAnimation(id, KamaPoses::enbu));

    // One id per stone giant size, all sharing the same pose.
    public static final List<AnimationId<PamuPoseAnimation>> STONE_GIANT = List.of(
            register("stone_giant", id -> new PamuPoseAnimation(id, IshiPoses::stoneGiant, true)),
            register("stone_giant_great", id -> new PamuPoseAnimation(id, IshiPoses::stoneGiant, true)),
            register("stone_giant_huge", id -> new PamuPoseAnimation(id, IshiPoses::stoneGiant, true)),
            register("stone_giant_colossal", id -> new PamuPoseAnimation(id, IshiPoses::stoneGiant, true)));

    /**
     * Six Ami ids; the five poses pass true, and the hold uses its own class.
     */
    public static final AnimationId<PamuPoseAnimation> AMI_SWALLOW_SPIT = register("ami_swallow_spit",
            id -> new PamuPoseAnimation(id, AmiPoses::swallowSpit, true));
    public static final AnimationId<PamuPoseAnimation> AMI_NET_THROW = register("ami_net_throw",
            id -> new PamuPoseAnimation(id, AmiPoses::netThrow, true));
    public static final AnimationId<PamuPoseAnimation> AMI_TETSUJO_THROW = register("ami_tetsujo_throw",
            id -> new PamuPoseAnimation(id, AmiPoses::tetsujoThrow, true));
    public static final AnimationId<PamuPoseAnimation> AMI_HOSO_MO_THROW = register("ami_hoso_mo_throw",
            id -> new PamuPoseAnimation(id, AmiPoses::hosoMoThrow, true));
    public static final AnimationId<PamuPoseAnimation> AMI_ZENSHIN_FALL = register("ami_zenshin_fall",
            id -> new PamuPoseAnimation(id, AmiPoses::zenshinFall, true));
    /**
     * ZenshinHoldAnimation takes only the id, following AMI_ZENSHIN_FALL in the list.
     */
    public static final AnimationId<ZenshinHoldAnimation> AMI_ZENSHIN_HOLD = register("ami_zenshin_hold",
            ZenshinHoldAnimation::new);

    /**
     * Bata poses pass true; BATA_SLIDE loops slideLoop on tick % 20 / 20, so tick 27 gives 7 / 20
     * = 0.35 and tick 40 gives 0.
     */
    public static final AnimationId<PamuPoseAnimation> BATA_CUFFS_CAST = register("bata_cuffs_cast",
            id -> new PamuPoseAnimation(id, BataPoses::cuffsCast, true));
    public static final AnimationId<PamuPoseAnimation> BATA_WRAP_CAST = register("bata_wrap_cast",
            id -> new PamuPoseAnimation(id, BataPoses::wrapCast, true));
    public static final AnimationId<PamuPoseAnimation> BATA_LUMP_THROW = register("bata_lump_throw",
            id -> new PamuPoseAnimation(id, BataPoses::lumpThrow, true));
    public static final AnimationId<PamuPoseAnimation> BATA_SHEET_POUR = register("bata_sheet_pour",
            id -> new PamuPoseAnimation(id, BataPoses::sheetPour, true));
    public static final AnimationId<PamuPoseAnimation> BATA_SLIDE_START = register("bata_slide_start",
            id -> new PamuPoseAnimation(id, BataPoses::slideStart, true));
    // The hold animations loop their pose over a fixed tick period.
    public static final AnimationId<AtsuHoldAnimation> BATA_SLIDE = register("bata_slide",
            id -> new AtsuHoldAnimation(id, (body, tick) -> BataPoses.slideLoop(body, tick % 20.0F / 20.0F)));
    /**
     * The slide stop is a separate one-shot pose with true, not the loop run to its end.
     */
    public static final AnimationId<PamuPoseAnimation> BATA_SLIDE_STOP = register("bata_slide_stop",
            id -> new PamuPoseAnimation(id, BataPoses::slideStop, true));
    public static final AnimationId<PamuPoseAnimation> BATA_BURNING_HEAT = register("bata_burning_heat",
            id -> new PamuPoseAnimation(id, BataPoses::burningHeat, true));

    /**
     * Twelve Buki poses pass true; two holds below use AtsuHoldAnimation with tick loops.
     */
    public static final AnimationId<PamuPoseAnimation> BUKI_ESPADA_CAST = register("buki_espada_cast",
            id -> new PamuPoseAnimation(id, BukiPoses::espadaCast, true));
    public static final AnimationId<PamuPoseAnimation> BUKI_ESPADA_SLASH = register("buki_espada_slash",
            id -> new PamuPoseAnimation(id, BukiPoses::espadaSlash, true));
    public static final AnimationId<PamuPoseAnimation> BUKI_REVOLVER_CAST = register("buki_revolver_cast",
            id -> new PamuPoseAnimation(id, BukiPoses::revolverCast, true));
    public static final AnimationId<PamuPoseAnimation> BUKI_REVOLVER_SHOT = register("buki_revolver_shot",
            id -> new PamuPoseAnimation(id, BukiPoses::revolverShot, true));
    public static final AnimationId<PamuPoseAnimation> BUKI_REVOLVER_LEG_CAST = register("buki_revolver_leg_cast",
            id -> new PamuPoseAnimation(id, BukiPoses::revolverLegCast, true));
    public static final AnimationId<PamuPoseAnimation> BUKI_REVOLVER_LEG_KICK = register("buki_revolver_leg_kick",
            id -> new PamuPoseAnimation(id, BukiPoses::revolverLegKick, true));
    public static final AnimationId<PamuPoseAnimation> BUKI_GATLING_CAST = register("buki_gatling_cast",
            id -> new PamuPoseAnimation(id, BukiPoses::gatlingCast, true));
    public static final AnimationId<PamuPoseAnimation> BUKI_FIRE_CAST = register("buki_fire_cast",
            id -> new PamuPoseAnimation(id, BukiPoses::fireCast, true));
    public static final AnimationId<PamuPoseAnimation> BUKI_SICKLE_THROW = register("buki_sickle_throw",
            id -> new PamuPoseAnimation(id, BukiPoses::sickleThrow, true));
    public static final AnimationId<PamuPoseAnimation> BUKI_MISSILE_CAST = register("buki_missile_cast",
            id -> new PamuPoseAnimation(id, BukiPoses::missileCast, true));
    public static final AnimationId<PamuPoseAnimation> BUKI_DISK_CAST = register("buki_disk_cast",
            id -> new PamuPoseAnimation(id, BukiPoses::diskCast, true));
    public static final AnimationId<PamuPoseAnimation> BUKI_MISSILE_REFORM = register("buki_missile_reform",
            id -> new PamuPoseAnimation(id, BukiPoses::missileReform, true));
    /**
     * tick % 2 / 2 loops every 2 ticks: tick 3 gives 1 / 2 = 0.5, tick 3.5 gives 1.5 / 2 = 0.75;
     * float remainder keeps fractions of a tick.
     */
    public static final AnimationId<AtsuHoldAnimation> BUKI_GATLING_FIRE = register("buki_gatling_fire",
            id -> new AtsuHoldAnimation(id, (body, tick) -> BukiPoses.gatlingFire(body, tick % 2.0F / 2.0F)));

    /**
     * Nine Uta ids, each a UtaPoses method reference with true.
     */
    public static final AnimationId<PamuPoseAnimation> UTA_SONG = register("uta_song",
            id -> new PamuPoseAnimation(id, UtaPoses::song, true));
    public static final AnimationId<PamuPoseAnimation> UTA_NOTE_SOLDIERS = register("uta_note_soldiers",
            id -> new PamuPoseAnimation(id, UtaPoses::noteSoldiers, true));
    public static final AnimationId<PamuPoseAnimation> UTA_STAFF_CAST = register("uta_staff_cast",
            id -> new PamuPoseAnimation(id, UtaPoses::staffCast, true));
    public static final AnimationId<PamuPoseAnimation> UTA_STAFF_SING = register("uta_staff_sing",
            id -> new PamuPoseAnimation(id, UtaPoses::staffSing, true));
    public static final AnimationId<PamuPoseAnimation> UTA_KNIGHT_FORM = register("uta_knight_form",
            id -> new PamuPoseAnimation(id, UtaPoses::knightForm, true));
    public static final AnimationId<PamuPoseAnimation> UTA_TRICK_MOUNT = register("uta_trick_mount",
            id -> new PamuPoseAnimation(id, UtaPoses::trickMount, true));
    public static final AnimationId<PamuPoseAnimation> UTA_TRICK_RIDE = register("uta_trick_ride",
            id -> new PamuPoseAnimation(id, UtaPoses::trickRide, true));
    public static final AnimationId<PamuPoseAnimation> UTA_TOT_MUSICA = register("uta_tot_musica",
            id -> new PamuPoseAnimation(id, UtaPoses::totMusica, true));
    public static final AnimationId<PamuPoseAnimation> UTA_DREAM_ARRIVE = register("uta_dream_arrive",
            id -> new PamuPoseAnimation(id, UtaPoses::dreamArrive, true));

    /**
     * Seven Wapu ids, each with true.
     */
    public static final AnimationId<PamuPoseAnimation> WAPU_WARP_OTHER = register("wapu_warp_other",
            id -> new PamuPoseAnimation(id, WapuPoses::warpOther, true));
    /**
     * The path is wapu_catch but the method is catchAlly.
     */
    public static final AnimationId<PamuPoseAnimation> WAPU_CATCH = register("wapu_catch",
            id -> new PamuPoseAnimation(id, WapuPoses::catchAlly, true));
    public static final AnimationId<PamuPoseAnimation> WAPU_GROUP_WARP = register("wapu_group_warp",
            id -> new PamuPoseAnimation(id, WapuPoses::groupWarp, true));
    public static final AnimationId<PamuPoseAnimation> WAPU_SCATTER = register("wapu_scatter",
            id -> new PamuPoseAnimation(id, WapuPoses::scatter, true));
    public static final AnimationId<PamuPoseAnimation> WAPU_BEHIND_THE_BACK = register("wapu_behind_the_back",
            id -> new PamuPoseAnimation(id, WapuPoses::behindTheBack, true));
    public static final AnimationId<PamuPoseAnimation> WAPU_WARP_SHOT_CAST = register("wapu_warp_shot_cast",
            id -> new PamuPoseAnimation(id, WapuPoses::warpShotCast, true));
    public static final AnimationId<PamuPoseAnimation> WAPU_REFLEX_CAST = register("wapu_reflex_cast",
            id -> new PamuPoseAnimation(id, WapuPoses::reflexCast, true));

    /**
     * Used by TON_FLOAT to scale its pose input into ticks for floatSway; changing it changes the
     * sway time, not how the fade is computed.
     */
    public static final int TON_FLOAT_TICKS = 200;
    public static final int TON_VISE_DROP_TICKS = 200;

    /**
     * The lambda names its inputs body and tick, but it fills the same pose slot the other
     * PamuPoseAnimation ids fill with (model, progress); it applies floatHold and then floatSway.
     */
    public static final AnimationId<PamuPoseAnimation> TON_FLOAT = register("ton_float",
            id -> new PamuPoseAnimation(id, (body, tick) -> {
                // The sway runs on ticks and fades in over the first 3% of the float.
                TonPoses.floatHold(body, tick);
                // floatSway gets tick * 200 and a fade of min(1, tick / 0.03): tick 0.015 gives
                // sway time 3 and fade 0.5, tick 0.03 gives 6 and 1.0, and anything later stays at
                // 1.
                TonPoses.floatSway(body, tick * TON_FLOAT_TICKS, Math.min(1.0F, tick / 0.03F));
            }, true));
    /**
     * TonTiltAnimation takes a pose, a pitch method and a float; the drop and land ids both pass
     * 0.0F.
     */
    public static final AnimationId<TonTiltAnimation> TON_VISE_DROP = register("ton_vise_drop",
            id -> new TonTiltAnimation(id, TonPoses::viseDrop, TonPoses::viseDropPitch, 0.0F));
    public static final AnimationId<TonTiltAnimation> TON_VISE_LAND = register("ton_vise_land",
            id -> new TonTiltAnimation(id, TonPoses::viseLand, TonPoses::viseLandPitch, 0.0F));
    public static final AnimationId<PamuPoseAnimation> TON_HEAVY_BODY = register("ton_heavy_body",
            id -> new PamuPoseAnimation(id, TonPoses::heavyStance, true));
    public static final AnimationId<PamuPoseAnimation> TON_HYAKUTON_STOMP = register("ton_hyakuton_stomp",
            id -> new PamuPoseAnimation(id, TonPoses::hyakutonStomp, true));
    public static final AnimationId<PamuPoseAnimation> TON_SENTON_KNUCKLE = register("ton_senton_knuckle",
            id -> new PamuPoseAnimation(id, TonPoses::sentonKnuckle, true));
    public static final AnimationId<PamuPoseAnimation> TON_MANTON_TACKLE = register("ton_manton_tackle",
            id -> new PamuPoseAnimation(id, TonPoses::mantonTackle, true));
    /**
     * Same tilt class as the vise ids but with 0.24F as the last argument instead of 0.0F.
     */
    public static final AnimationId<TonTiltAnimation> TON_SENTON_PRESS = register("ton_senton_press",
            id -> new TonTiltAnimation(id, TonPoses::sentonPress, TonPoses::sentonPressPitch, 0.24F));

    /**
     * Eleven Buku poses pass true; the two holds below loop on ticks.
     */
    public static final AnimationId<PamuPoseAnimation> BUKU_FLY_CAST = register("buku_fly_cast",
            id -> new PamuPoseAnimation(id, BukuPoses::flyCast, true));
    public static final AnimationId<PamuPoseAnimation> BUKU_BARRAGE = register("buku_barrage",
            id -> new PamuPoseAnimation(id, BukuPoses::barrage, true));
    public static final AnimationId<PamuPoseAnimation> BUKU_WALL_CAST = register("buku_wall_cast",
            id -> new PamuPoseAnimation(id, BukuPoses::wallCast, true));
    public static final AnimationId<PamuPoseAnimation> BUKU_PAGE_TEAR = register("buku_page_tear",
            id -> new PamuPoseAnimation(id, BukuPoses::pageTear, true));
    public static final AnimationId<PamuPoseAnimation> BUKU_SEKAI_CAST = register("buku_sekai_cast",
            id -> new PamuPoseAnimation(id, BukuPoses::sekaiCast, true));
    public static final AnimationId<PamuPoseAnimation> BUKU_IMPRISON = register("buku_imprison",
            id -> new PamuPoseAnimation(id, BukuPoses::imprison, true));
    public static final AnimationId<PamuPoseAnimation> BUKU_SWALLOW_CAST = register("buku_swallow_cast",
            id -> new PamuPoseAnimation(id, BukuPoses::swallowCast, true));
    public static final AnimationId<PamuPoseAnimation> BUKU_SWALLOW_GULP = register("buku_swallow_gulp",
            id -> new PamuPoseAnimation(id, BukuPoses::swallowGulp, true));
    public static final AnimationId<PamuPoseAnimation> BUKU_SWALLOW_GIVE_BACK = register("buku_swallow_give_back",
            id -> new PamuPoseAnimation(id, BukuPoses::swallowGiveBack, true));
    public static final AnimationId<PamuPoseAnimation> BUKU_BOOKMARK_IN = register("buku_bookmark_in",
            id -> new PamuPoseAnimation(id, BukuPoses::bookmarkIn, true));
    public static final AnimationId<PamuPoseAnimation> BUKU_BOOKMARK_OUT = register("buku_bookmark_out",
            id -> new PamuPoseAnimation(id, BukuPoses::bookmarkOut, true));
    /**
     * Both Buku holds loop every 20 ticks through tick % 20 / 20; tick 45 gives 5 / 20 = 0.25.
     */
    public static final AnimationId<AtsuHoldAnimation> BUKU_SEKAI_HOLD = register("buku_sekai_hold",
            id -> new AtsuHoldAnimation(id, (body, tick) -> BukuPoses.sekaiHold(body, tick % 20.0F / 20.0F)));
    public static final AnimationId<AtsuHoldAnimation> BUKU_SWALLOW_HOLD = register("buku_swallow_hold",
            id -> new AtsuHoldAnimation(id, (body, tick) -> BukuPoses.swallowHold(body, tick % 20.0F / 20.0F)));

    /**
     * Seven Hobi ids, each with true; the twelve-bear variant is its own method.
     */
    public static final AnimationId<PamuPoseAnimation> HOBI_OMOCHA = register("hobi_omocha",
            id -> new PamuPoseAnimation(id, HobiPoses::omocha, true));
    public static final AnimationId<PamuPoseAnimation> HOBI_KEIYAKU = register("hobi_keiyaku",
            id -> new PamuPoseAnimation(id, HobiPoses::keiyaku, true));
    public static final AnimationId<PamuPoseAnimation> HOBI_LITTLE_BLACK_BEARS = register("hobi_little_black_bears",
            id -> new PamuPoseAnimation(id, HobiPoses::littleBlackBears, true));
    public static final AnimationId<PamuPoseAnimation> HOBI_LITTLE_BLACK_BEARS_TWELVE = register("hobi_little_black_bears_twelve",
            id -> new PamuPoseAnimation(id, HobiPoses::littleBlackBearsTwelve, true));
    public static final AnimationId<PamuPoseAnimation> HOBI_ATAMAWARI = register("hobi_atamawari",
            id -> new PamuPoseAnimation(id, HobiPoses::atamawari, true));
    public static final AnimationId<PamuPoseAnimation> HOBI_ZETTAI_MEIREI = register("hobi_zettai_meirei",
            id -> new PamuPoseAnimation(id, HobiPoses::zettaiMeirei, true));
    public static final AnimationId<PamuPoseAnimation> HOBI_KAIJO = register("hobi_kaijo",
            id -> new PamuPoseAnimation(id, HobiPoses::kaijo, true));

    /**
     * Six Ato ids, each a method reference with true.
     */
    public static final AnimationId<PamuPoseAnimation> ATO_BROKEN_FU = register("ato_broken_fu",
            id -> new PamuPoseAnimation(id, AtoPoses::brokenFu, true));
    public static final AnimationId<PamuPoseAnimation> ATO_PANORAMA = register("ato_panorama",
            id -> new PamuPoseAnimation(id, AtoPoses::panorama, true));
    public static final AnimationId<PamuPoseAnimation> ATO_AIM_AND_STROKE = register("ato_aim_and_stroke",
            id -> new PamuPoseAnimation(id, AtoPoses::aimAndStroke, true));
    public static final AnimationId<PamuPoseAnimation> ATO_STILL_LIFE = register("ato_still_life",
            id -> new PamuPoseAnimation(id, AtoPoses::stillLife, true));
    public static final AnimationId<PamuPoseAnimation> ATO_HEAVENS_DO = register("ato_heavens_do",
            id -> new PamuPoseAnimation(id, AtoPoses::heavensDo, true));
    public static final AnimationId<PamuPoseAnimation> ATO_FUKUGEN = register("ato_fukugen",
            id -> new PamuPoseAnimation(id, AtoPoses::fukugen, true));

    /**
     * Six Nui ids, each with true.
     */
    public static final AnimationId<PamuPoseAnimation> NUI_NEEDLE_THROW = register("nui_needle_throw",
            id -> new PamuPoseAnimation(id, NuiPoses::needleThrow, true));
    public static final AnimationId<PamuPoseAnimation> NUI_PATCHWORK_PULL = register("nui_patchwork_pull",
            id -> new PamuPoseAnimation(id, NuiPoses::patchworkPull, true));
    public static final AnimationId<PamuPoseAnimation> NUI_UDE_NUI_WHIP = register("nui_ude_nui_whip",
            id -> new PamuPoseAnimation(id, NuiPoses::udeNuiWhip, true));
    public static final AnimationId<PamuPoseAnimation> NUI_TSUKUROI_MEND = register("nui_tsukuroi_mend",
            id -> new PamuPoseAnimation(id, NuiPoses::tsukuroiMend, true));
    public static final AnimationId<PamuPoseAnimation> NUI_HODOKI_SNIP = register("nui_hodoki_snip",
            id -> new PamuPoseAnimation(id, NuiPoses::hodokiSnip, true));
    public static final AnimationId<PamuPoseAnimation> NUI_TOBI_PULL = register("nui_tobi_pull",
            id -> new PamuPoseAnimation(id, NuiPoses::nuiTobiPull, true));

    /**
     * Five Giro ids, each with true.
     */
    public static final AnimationId<PamuPoseAnimation> GIRO_VISION_CAST = register("giro_vision_cast",
            id -> new PamuPoseAnimation(id, GiroPoses::visionCast, true));
    public static final AnimationId<PamuPoseAnimation> GIRO_MEKUJIRA_CAST = register("giro_mekujira_cast",
            id -> new PamuPoseAnimation(id, GiroPoses::mekujiraCast, true));
    public static final AnimationId<PamuPoseAnimation> GIRO_PEEPING_MIND = register("giro_peeping_mind",
            id -> new PamuPoseAnimation(id, GiroPoses::peepingMind, true));
    public static final AnimationId<PamuPoseAnimation> GIRO_MIND_SHOCK = register("giro_mind_shock",
            id -> new PamuPoseAnimation(id, GiroPoses::mindShock, true));
    public static final AnimationId<PamuPoseAnimation> GIRO_SENRIGAN = register("giro_senrigan",
            id -> new PamuPoseAnimation(id, GiroPoses::senrigan, true));

    /**
     * Loops every 10 ticks: tick 13 gives 3 / 10 = 0.3, tick 20 gives 0.
     */
    public static final AnimationId<AtsuHoldAnimation> BUKI_FIRE_HOLD = register("buki_fire_hold",
            id -> new AtsuHoldAnimation(id, (body, tick) -> BukiPoses.fireHold(body, tick % 10.0F / 10.0F)));

    /**
     * Atsu ids mix three classes: PamuPoseAnimation with true, AtsuHoldAnimation and
     * AtsuTiltAnimation.
     */
    public static final AnimationId<PamuPoseAnimation> ATSUYAKI_TAMAGO = register("atsuyaki_tamago",
            id -> new PamuPoseAnimation(id, AtsuPoses::atsuyakiTamago, true));
    public static final AnimationId<PamuPoseAnimation> ATSU_GATLING = register("atsu_gatling",
            id -> new PamuPoseAnimation(id, AtsuPoses::atsuGatling, true));
    /**
     * A method reference rather than a modulo lambda, so atsuGeshoHold gets the tick as
     * AtsuHoldAnimation supplies it, with no wrap.
     */
    public static final AnimationId<AtsuHoldAnimation> ATSU_GESHO = register("atsu_gesho",
            id -> new AtsuHoldAnimation(id, AtsuPoses::atsuGeshoHold));
    public static final AnimationId<PamuPoseAnimation> ATSUAGE = register("atsuage",
            id -> new PamuPoseAnimation(id, AtsuPoses::atsuage, true));
    /**
     * AtsuTiltAnimation takes a pose, a pitch method, an int and a boolean; here 30 and false,
     * while the steam iron ids use 8 and 10 with true.
     */
    public static final AnimationId<AtsuTiltAnimation> HANA_JET = register("hana_jet",
            id -> new AtsuTiltAnimation(id, AtsuPoses::hanaJet, AtsuPoses::hanaJetPitch, 30, false));
    public static final AnimationId<PamuPoseAnimation> ATSU_ATSU_HEAD = register("atsu_atsu_head",
            id -> new PamuPoseAnimation(id, AtsuPoses::atsuAtsuHead, true));
    public static final AnimationId<AtsuTiltAnimation> STEAM_IRON = register("steam_iron",
            id -> new AtsuTiltAnimation(id, AtsuPoses::steamIron, AtsuPoses::steamIronPitch, 8, true));
    public static final AnimationId<AtsuTiltAnimation> STEAM_IRON_LAND = register("steam_iron_land",
            id -> new AtsuTiltAnimation(id, AtsuPoses::steamIronLand, AtsuPoses::steamIronLandPitch, 10, true));
    public static final AnimationId<PamuPoseAnimation> NET_SURFING = register("net_surfing",
            id -> new PamuPoseAnimation(id, AtsuPoses::netSurfing, true));
    public static final AnimationId<PamuPoseAnimation> NETSURYO_UP = register("netsuryo_up",
            id -> new PamuPoseAnimation(id, AtsuPoses::netsuryoUp, true));
    public static final AnimationId<PamuPoseAnimation> NETSURYO_UP_TOP = register("netsuryo_up_top",
            id -> new PamuPoseAnimation(id, AtsuPoses::netsuryoUpTop, true));
    /**
     * Like ATSU_GESHO, the hold method gets the raw tick with no loop applied here.
     */
    public static final AnimationId<AtsuHoldAnimation> SLIPPERY_SLIPPERY = register("slippery_slippery",
            id -> new AtsuHoldAnimation(id, AtsuPoses::slipperySlipperyHold));

    /**
     * The only Kibi id, a KibiPoses method reference with true.
     */
    public static final AnimationId<PamuPoseAnimation> KIBI_CHEEK_PINCH = register("kibi_cheek_pinch",
            id -> new PamuPoseAnimation(id, KibiPoses::cheekPinch, true));

    /**
     * The Nemu ids pass no boolean; NEMU_KOMORIUTA uses the sleep method.
     */
    public static final AnimationId<PamuPoseAnimation> NEMU_KOMORIUTA = register("nemu_komoriuta",
            id -> new PamuPoseAnimation(id, NemuPoses::sleep));
    public static final AnimationId<PamuPoseAnimation> NEMU_YUME_KUI = register("nemu_yume_kui",
            id -> new PamuPoseAnimation(id, NemuPoses::yumeKui));
    public static final AnimationId<PamuPoseAnimation> NEMU_SAIMIN = register("nemu_saimin",
            id -> new PamuPoseAnimation(id, NemuPoses::saimin));
    public static final AnimationId<PamuPoseAnimation> NEMU_OMOKAGE = register("nemu_omokage",
            id -> new PamuPoseAnimation(id, NemuPoses::omokage));
    public static final AnimationId<PamuPoseAnimation> NEMU_YUME_NO_SEKAI = register("nemu_yume_no_sekai",
            id -> new PamuPoseAnimation(id, NemuPoses::yumeNoSekai));

    /**
     * Shari poses pass true; the left punch is a separate method.
     */
    public static final AnimationId<PamuPoseAnimation> SHARI_PUNCH = register("shari_punch",
            id -> new PamuPoseAnimation(id, ShariPoses::wheelArmsPunch, true));
    public static final AnimationId<PamuPoseAnimation> SHARI_PUNCH_LEFT = register("shari_punch_left",
            id -> new PamuPoseAnimation(id, ShariPoses::wheelArmsPunchLeft, true));
    /**
     * wheelRoll also drives SHARI_WHEEL_ROLL_OUT through (24 + progress * 4) / 28, covering about
     * 0.857 to 1.0; progress 0.5 there gives 26 / 28, about 0.929.
     */
    public static final AnimationId<PamuPoseAnimation> SHARI_WHEEL_ROLL = register("shari_wheel_roll",
            id -> new PamuPoseAnimation(id, ShariPoses::wheelRoll, true));
    // Plays only the tail of the wheel roll.
    public static final AnimationId<PamuPoseAnimation> SHARI_WHEEL_ROLL_OUT = register("shari_wheel_roll_out",
            id -> new PamuPoseAnimation(id, (model, progress) -> ShariPoses.wheelRoll(model, (24.0F + progress * 4.0F) / 28.0F), true));
    public static final AnimationId<PamuPoseAnimation> SHARI_GREAT_WHEEL = register("shari_great_wheel",
            id -> new PamuPoseAnimation(id, ShariPoses::greatWheel, true));
    public static final AnimationId<PamuPoseAnimation> SHARI_GREAT_WHEEL_CATCH = register("shari_great_wheel_catch",
            id -> new PamuPoseAnimation(id, ShariPoses::greatWheelCatch, true));

    /**
     * Four Woshu ids, each with true.
     */
    public static final AnimationId<PamuPoseAnimation> WOSHU_SCRUB = register("woshu_scrub",
            id -> new PamuPoseAnimation(id, WoshuPoses::scrub, true));
    public static final AnimationId<PamuPoseAnimation> WOSHU_TWIST = register("woshu_twist",
            id -> new PamuPoseAnimation(id, WoshuPoses::twist, true));
    public static final AnimationId<PamuPoseAnimation> WOSHU_FLING = register("woshu_fling",
            id -> new PamuPoseAnimation(id, WoshuPoses::fling, true));
    public static final AnimationId<PamuPoseAnimation> WOSHU_PALM = register("woshu_palm",
            id -> new PamuPoseAnimation(id, WoshuPoses::palm, true));

    /**
     * Three Mane ids, each with true.
     */
    public static final AnimationId<PamuPoseAnimation> MANE_FACE_TOUCH = register("mane_face_touch",
            id -> new PamuPoseAnimation(id, ManePoses::faceTouch, true));
    public static final AnimationId<PamuPoseAnimation> MANE_MANE_TAKE = register("mane_mane_take",
            id -> new PamuPoseAnimation(id, ManePoses::maneTake, true));
    public static final AnimationId<PamuPoseAnimation> MANE_MANE_DROP = register("mane_mane_drop",
            id -> new PamuPoseAnimation(id, ManePoses::maneDrop, true));

    /**
     * MIRA_REFLECTION plays the pose over progress; the held id below fixes it.
     */
    public static final AnimationId<PamuPoseAnimation> MIRA_REFLECTION = register("mira_reflection",
            id -> new PamuPoseAnimation(id, MiraPoses::reflection, true));
    /**
     * Always calls reflection with 1.0, so the pose sits at its end value for the whole animation.
     */
    public static final AnimationId<PamuPoseAnimation> MIRA_REFLECTION_HELD = register("mira_reflection_held",
            id -> new PamuPoseAnimation(id, (model, progress) -> MiraPoses.reflection(model, 1.0F), true));
    public static final AnimationId<PamuPoseAnimation> MIRA_MIRROR = register("mira_mirror",
            id -> new PamuPoseAnimation(id, MiraPoses::mirror, true));
    public static final AnimationId<PamuPoseAnimation> MIRA_MIRRO_WORLD = register("mira_mirro_world",
            id -> new PamuPoseAnimation(id, MiraPoses::mirroWorld, true));
    public static final AnimationId<PamuPoseAnimation> MIRA_IMAGE_SELF = register("mira_image_self",
            id -> new PamuPoseAnimation(id, MiraPoses::imageSelf, true));
    public static final AnimationId<PamuPoseAnimation> MIRA_IMAGE_GIVE = register("mira_image_give",
            id -> new PamuPoseAnimation(id, MiraPoses::imageGive, true));

    /**
     * Toki ids pass true; the back variant reuses jumpAhead.
     */
    public static final AnimationId<PamuPoseAnimation> TOKI_JUMP_AHEAD = register("toki_jump_ahead",
            id -> new PamuPoseAnimation(id, TokiPoses::jumpAhead, true));
    /**
     * 0.6 + 0.4 * progress plays only the last 40 percent of jumpAhead; progress 0.5 gives 0.8.
     */
    public static final AnimationId<PamuPoseAnimation> TOKI_JUMP_AHEAD_BACK = register("toki_jump_ahead_back",
            id -> new PamuPoseAnimation(id, (model, progress) -> TokiPoses.jumpAhead(model, 0.6F + 0.4F * progress), true));
    public static final AnimationId<PamuPoseAnimation> TOKI_SHELTER = register("toki_shelter",
            id -> new PamuPoseAnimation(id, TokiPoses::shelter, true));
    public static final AnimationId<PamuPoseAnimation> TOKI_SEND_AHEAD = register("toki_send_ahead",
            id -> new PamuPoseAnimation(id, TokiPoses::sendAhead, true));
    public static final AnimationId<PamuPoseAnimation> TOKI_POSTPONE = register("toki_postpone",
            id -> new PamuPoseAnimation(id, TokiPoses::postpone, true));

    /**
     * A separate Goru id with true, unlike the Goru ids above, which pass no boolean.
     */
    public static final AnimationId<PamuPoseAnimation> GORU_GOLD_SPLASH = register("goru_gold_splash",
            id -> new PamuPoseAnimation(id, GoruPoses::goldSplash, true));

    /**
     * Four Memo ids, each with true.
     */
    public static final AnimationId<PamuPoseAnimation> MEMO_FLASHBACK = register("memo_flashback",
            id -> new PamuPoseAnimation(id, MemoPoses::flashback, true));
    public static final AnimationId<PamuPoseAnimation> MEMO_CUT = register("memo_cut",
            id -> new PamuPoseAnimation(id, MemoPoses::cut, true));
    public static final AnimationId<PamuPoseAnimation> MEMO_PASTE = register("memo_paste",
            id -> new PamuPoseAnimation(id, MemoPoses::paste, true));
    public static final AnimationId<PamuPoseAnimation> MEMO_REWIND = register("memo_rewind",
            id -> new PamuPoseAnimation(id, MemoPoses::rewind, true));

    /**
     * Three more Mira ids, each with true, apart from the reflection group.
     */
    public static final AnimationId<PamuPoseAnimation> MIRA_DECOYS = register("mira_decoys",
            id -> new PamuPoseAnimation(id, MiraPoses::decoys, true));
    public static final AnimationId<PamuPoseAnimation> MIRA_ASK = register("mira_ask",
            id -> new PamuPoseAnimation(id, MiraPoses::ask, true));
    public static final AnimationId<PamuPoseAnimation> MIRA_PULL = register("mira_pull",
            id -> new PamuPoseAnimation(id, MiraPoses::pull, true));

    /**
     * namujiHyoga and kagamiyama pass no boolean; the spin id below passes true, and the strike
     * does not.
     */
    public static final AnimationId<PamuPoseAnimation> OKUCHI_NAMUJI_HYOGA = register("okuchi_namuji_hyoga",
            id -> new PamuPoseAnimation(id, OkuchiPoses::namujiHyoga));
    public static final AnimationId<PamuPoseAnimation> OKUCHI_KAGAMIYAMA = register("okuchi_kagamiyama",
            id -> new PamuPoseAnimation(id, OkuchiPoses::kagamiyama));
    // Repeats an 8-tick spin cycle over the whole animation.
    public static final AnimationId<PamuPoseAnimation> OKUCHI_HIMOROGIRI_SPIN = register("okuchi_himorogiri_spin",
            id -> new PamuPoseAnimation(id,
                    (model, progress) -> OkuchiPoses.himorogiriSpin(model, progress * OKUCHI_SPIN_TICKS % 8.0F / 8.0F), true));
    /**
     * The strike is a plain method reference with no boolean, unlike the spin before it.
     */
    public static final AnimationId<PamuPoseAnimation> OKUCHI_HIMOROGIRI_STRIKE = register("okuchi_himorogiri_strike",
            id -> new PamuPoseAnimation(id, OkuchiPoses::himorogiriStrike));

    // Only guards while the arms are otherwise idle (no swing, nothing held).
    public static final AnimationId<PamuPoseAnimation> JAKE_GUARD = register("jake_guard",
            id -> new PamuPoseAnimation(id, (model, progress) -> {
                // Progress is not read; the pose applies only when f_102608_ is at most zero and
                // both f_102816_ and f_102815_ equal HumanoidModel.ArmPose.EMPTY. Otherwise the
                // lambda changes nothing and the model keeps whatever pose it already had.
                if (model.f_102608_ <= 0.0F && model.f_102816_ == HumanoidModel.ArmPose.EMPTY
                        && model.f_102815_ == HumanoidModel.ArmPose.EMPTY) {
                    // Called with 0.0, 0.0 and 1.0 every time, so the guard pose is the same on
                    // every frame the condition passes.
                    JakePoses.ninin(model, 0.0F, 0.0F, 1.0F);
                }
            }, true));
    /**
     * The plain ranbo id passes the two-argument method reference straight through.
     */
    public static final AnimationId<PamuPoseAnimation> JAKE_RANBO = register("jake_ranbo",
            id -> new PamuPoseAnimation(id, JakePoses::ranbo, true));
    /**
     * Calls the three-argument ranbo with 12 as the extra argument; the long id differs from
     * JAKE_RANBO only in that argument.
     */
    public static final AnimationId<PamuPoseAnimation> JAKE_RANBO_LONG = register("jake_ranbo_long",
            id -> new PamuPoseAnimation(id, (model, progress) -> JakePoses.ranbo(model, progress, 12), true));

    /**
     * Three more Okuchi ids with no boolean, like namujiHyoga.
     */
    public static final AnimationId<PamuPoseAnimation> OKUCHI_MAHOROBA = register("okuchi_mahoroba",
            id -> new PamuPoseAnimation(id, OkuchiPoses::mahoroba));
    public static final AnimationId<PamuPoseAnimation> OKUCHI_ICE_WALL = register("okuchi_ice_wall",
            id -> new PamuPoseAnimation(id, OkuchiPoses::iceWall));
    public static final AnimationId<PamuPoseAnimation> OKUCHI_FROST_WEAPON = register("okuchi_frost_weapon",
            id -> new PamuPoseAnimation(id, OkuchiPoses::frostWeapon));

    /**
     * Three Cheetah ids, each a method reference with no boolean.
     */
    public static final AnimationId<PamuPoseAnimation> CHEETAH_FLAIR = register("cheetah_flair",
            id -> new PamuPoseAnimation(id, CheetahPoses::flair));
    public static final AnimationId<PamuPoseAnimation> CHEETAH_POUNCE = register("cheetah_pounce",
            id -> new PamuPoseAnimation(id, CheetahPoses::pounce));
    public static final AnimationId<PamuPoseAnimation> CHEETAH_TRIP = register("cheetah_trip",
            id -> new PamuPoseAnimation(id, CheetahPoses::trip));

    /**
     * Passed as holdTicks to held for WOLF_GEKKO_DIVE; with a 4-tick ramp the value reaches 1 at
     * progress 4 / 36, about 0.111.
     */
    public static final int WOLF_DIVE_HOLD = 36;
    /**
     * Passed as holdTicks for WOLF_ROGA_NO_KAMAE; with a 6-tick ramp the value reaches 1 at
     * progress 6 / 300 = 0.02.
     */
    public static final int WOLF_ROGA_HOLD = 300;

    /**
     * Wolf ids reuse SaberTigerPoseAnimation; most pass only a WolfPoses method, while the dive
     * and roga ids add a float function.
     */
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_JUSSHIGAN = register("wolf_jusshigan",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::jusshigan));
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_GEKKO_RISE = register("wolf_gekko_rise",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::gekkoRise));
    /**
     * held(4, 36) gives min(1, progress * 36 / 4): progress 0.05 gives 0.45, progress 0.2 gives
     * 1.0.
     */
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_GEKKO_DIVE = register("wolf_gekko_dive",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::gekkoDive, held(4.0F, WOLF_DIVE_HOLD)));
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_GEKKO_STRIKE = register("wolf_gekko_strike",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::gekkoStrike));
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_KORO = register("wolf_koro",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::koro));
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_LUPUS_FALL = register("wolf_lupus_fall",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::lupusFall));
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_DON_PORO = register("wolf_don_poro",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::donPoro));
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_MATENRO = register("wolf_matenro",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::matenro));
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_ROKARU = register("wolf_rokaru",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::rokaru));
    /**
     * held(6, 300): progress 0.01 gives 3 / 6 = 0.5, and from 0.02 on the value stays at 1.
     */
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_ROGA_NO_KAMAE = register("wolf_roga_no_kamae",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::rogaNoKamae, held(6.0F, WOLF_ROGA_HOLD)));
    /**
     * The function ignores progress and returns 1, so this id keeps rogaNoKamae at full value for
     * its whole length.
     */
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_ROGA_NO_KAMAE_HOLD = register("wolf_roga_no_kamae_hold",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::rogaNoKamae, progress -> 1.0F));
    /**
     * 1 - progress takes the same pose from 1 down to 0; progress 0.25 gives 0.75.
     */
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_ROGA_NO_KAMAE_END = register("wolf_roga_no_kamae_end",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::rogaNoKamae, progress -> 1.0F - progress));
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_OKAMI_HAJIKI = register("wolf_okami_hajiki",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::okamiHajiki));
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_TOBOE = register("wolf_toboe",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::toboe));
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_KYUKAKU = register("wolf_kyukaku",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::kyukaku));
    public static final AnimationId<SaberTigerPoseAnimation> WOLF_KAMITSUKI = register("wolf_kamitsuki",
            id -> new SaberTigerPoseAnimation(id, WolfPoses::kamitsuki));

    // Ids without a player pose of their own.
    public static final AnimationId<PamuPoseAnimation> FALCON_ARASHI = register("falcon_arashi",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    /**
     * These falcon ids and the others up to RISU_THAW pass an empty lambda, so they change no part
     * of the model; each still gets a resource path through register.
     */
    public static final AnimationId<PamuPoseAnimation> FALCON_TSUBUTE = register("falcon_tsubute",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> FALCON_KAGIZUME = register("falcon_kagizume",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> FALCON_HAYABUSA = register("falcon_hayabusa",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> FALCON_DIVE_STRIKE = register("falcon_dive_strike",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> FALCON_STOOP_LAND = register("falcon_stoop_land",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> FALCON_SEIZE = register("falcon_seize",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> FALCON_RELEASE = register("falcon_release",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> SUZUME_BITE = register("suzume_bite",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> SUZUME_SPRAY = register("suzume_spray",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> ALPACA_SPIT = register("alpaca_spit",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> ALPACA_KICK = register("alpaca_kick",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> ALPACA_VOLLEY = register("alpaca_volley",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> RAKO_HAMMER = register("rako_hammer",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> RAKO_SHELL_BREAKER = register("rako_shell_breaker",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> RISU_NIFLHEIM = register("risu_niflheim",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> RISU_FREEZING_MIST = register("risu_freezing_mist",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> RISU_RAGNA_IZUCHI = register("risu_ragna_izuchi",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> RISU_RAGNA_GO_ARROW = register("risu_ragna_go_arrow",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> RISU_THAW = register("risu_thaw",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));

    /**
     * The field names don't follow the methods: ARO_CHOP uses stripCut, ARO_STEER uses direct,
     * ARO_FIST uses giantFist; none pass the boolean.
     */
    public static final AnimationId<PamuPoseAnimation> ARO_CHOP = register("aro_chop",
            id -> new PamuPoseAnimation(id, AroPoses::stripCut));
    public static final AnimationId<PamuPoseAnimation> ARO_STEER = register("aro_steer",
            id -> new PamuPoseAnimation(id, AroPoses::direct));
    public static final AnimationId<PamuPoseAnimation> ARO_LANCE = register("aro_lance",
            id -> new PamuPoseAnimation(id, AroPoses::lanceThrust));
    public static final AnimationId<PamuPoseAnimation> ARO_PUNCH = register("aro_punch",
            id -> new PamuPoseAnimation(id, AroPoses::acceleratedPunch));
    public static final AnimationId<PamuPoseAnimation> ARO_KICK = register("aro_kick",
            id -> new PamuPoseAnimation(id, AroPoses::acceleratedKick));
    public static final AnimationId<PamuPoseAnimation> ARO_FIST = register("aro_fist",
            id -> new PamuPoseAnimation(id, AroPoses::giantFist));
    public static final AnimationId<PamuPoseAnimation> ARO_SKATE = register("aro_skate",
            id -> new PamuPoseAnimation(id, AroPoses::skate));

    /**
     * More empty-pose ids; register runs for each, exactly as for the posed ones.
     */
    public static final AnimationId<PamuPoseAnimation> ALPACA_RAM = register("alpaca_ram",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> ALPACA_STOMP = register("alpaca_stomp",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> ALPACA_PRONK = register("alpaca_pronk",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> BATTO_BITE = register("batto_bite",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> BAKE_LEAF = register("bake_leaf",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> BAKE_LEAF_RAISE = register("bake_leaf_raise",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> BAKE_LEAF_PRESS = register("bake_leaf_press",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> BAKE_DISGUISE = register("bake_disguise",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));

    /**
     * Four Iro ids, each a method reference without the boolean.
     */
    public static final AnimationId<PamuPoseAnimation> IRO_SPRAY = register("iro_spray",
            id -> new PamuPoseAnimation(id, IroPoses::spray));
    public static final AnimationId<PamuPoseAnimation> IRO_CAMOUFLAGE = register("iro_camouflage",
            id -> new PamuPoseAnimation(id, IroPoses::camouflage));
    public static final AnimationId<PamuPoseAnimation> IRO_COPY_PAINT = register("iro_copy_paint",
            id -> new PamuPoseAnimation(id, IroPoses::copyPaint));
    public static final AnimationId<PamuPoseAnimation> IRO_DECOY = register("iro_decoy",
            id -> new PamuPoseAnimation(id, IroPoses::decoy));

    /**
     * Another run of empty-pose ids, each leaving the model untouched.
     */
    public static final AnimationId<PamuPoseAnimation> BAKE_STORM = register("bake_storm",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> SUZUME_DASH = register("suzume_dash",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> SUZUME_SUMMON = register("suzume_summon",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> SPINO_RENDING_CLAW = register("spino_rending_claw",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> SPINO_SHRED = register("spino_shred",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> SPINO_CLING = register("spino_cling",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> TRICERA_HELICERATOPS = register("tricera_heliceratops",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> PACHY_UL_METEOR = register("pachy_ul_meteor",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> PACHY_SKULL_BARRAGE = register("pachy_skull_barrage",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> PACHY_BOUNDING_LEAP = register("pachy_bounding_leap",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> ROSA_VENOM_LEGS = register("rosa_venom_legs",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> ROSA_MARIANETTE = register("rosa_marianette",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> ROSA_OSHIZUMARIA = register("rosa_oshizumaria",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> ROSA_HARD_GUM_TRAP = register("rosa_hard_gum_trap",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> ROSA_HARD_GUM_THROW = register("rosa_hard_gum_throw",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> ROSA_IKIDOMARIA = register("rosa_ikidomaria",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> ROSA_COCOON = register("rosa_cocoon",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));
    public static final AnimationId<PamuPoseAnimation> ROSA_THREAD_PULL = register("rosa_thread_pull",
            id -> new PamuPoseAnimation(id, (model, progress) -> {}));

    /**
     * Six Kabuto ids, each a KabutomushiPoses method reference with true.
     */
    public static final AnimationId<PamuPoseAnimation> KABUTO_SHELL_GUARD = register("kabuto_shell_guard",
            id -> new PamuPoseAnimation(id, KabutomushiPoses::shellGuard, true));
    public static final AnimationId<PamuPoseAnimation> KABUTO_BEETLE_UPPER = register("kabuto_beetle_upper",
            id -> new PamuPoseAnimation(id, KabutomushiPoses::beetleUpper, true));
    public static final AnimationId<PamuPoseAnimation> KABUTO_FOUR_ARM_RUSH = register("kabuto_four_arm_rush",
            id -> new PamuPoseAnimation(id, KabutomushiPoses::fourArmRush, true));
    public static final AnimationId<PamuPoseAnimation> KABUTO_HORN_TOSS = register("kabuto_horn_toss",
            id -> new PamuPoseAnimation(id, KabutomushiPoses::hornToss, true));
    public static final AnimationId<PamuPoseAnimation> KABUTO_HORN_DIVE = register("kabuto_horn_dive",
            id -> new PamuPoseAnimation(id, KabutomushiPoses::hornDive, true));
    public static final AnimationId<PamuPoseAnimation> KABUTO_GREAT_HORN_CHARGE = register("kabuto_great_horn_charge",
            id -> new PamuPoseAnimation(id, KabutomushiPoses::greatHornCharge, true));

    /**
     * Eight Gutsu ids, each a method reference without the boolean.
     */
    public static final AnimationId<PamuPoseAnimation> GUTSU_SMELT = register("gutsu_smelt",
            id -> new PamuPoseAnimation(id, GutsuPoses::smelt));
    public static final AnimationId<PamuPoseAnimation> GUTSU_FORGE = register("gutsu_forge",
            id -> new PamuPoseAnimation(id, GutsuPoses::forge));
    public static final AnimationId<PamuPoseAnimation> GUTSU_ARM_THE_CREW = register("gutsu_arm_the_crew",
            id -> new PamuPoseAnimation(id, GutsuPoses::armTheCrew));
    public static final AnimationId<PamuPoseAnimation> GUTSU_MOLTEN_SHOT = register("gutsu_molten_shot",
            id -> new PamuPoseAnimation(id, GutsuPoses::moltenShot));
    public static final AnimationId<PamuPoseAnimation> GUTSU_MOLTEN_SPHERE = register("gutsu_molten_sphere",
            id -> new PamuPoseAnimation(id, GutsuPoses::moltenSphere));
    public static final AnimationId<PamuPoseAnimation> GUTSU_MOLTEN_STREAM = register("gutsu_molten_stream",
            id -> new PamuPoseAnimation(id, GutsuPoses::moltenStream));
    public static final AnimationId<PamuPoseAnimation> GUTSU_METAL_CASING = register("gutsu_metal_casing",
            id -> new PamuPoseAnimation(id, GutsuPoses::metalCasing));
    public static final AnimationId<PamuPoseAnimation> GUTSU_HEAT_METAL = register("gutsu_heat_metal",
            id -> new PamuPoseAnimation(id, GutsuPoses::heatMetal));

    /**
     * Nine Mori ids, each without the boolean; kinnikuCast and kinnikuRise are separate methods.
     */
    public static final AnimationId<PamuPoseAnimation> MORI_EDAYARI = register("mori_edayari",
            id -> new PamuPoseAnimation(id, MoriPoses::edayari));
    public static final AnimationId<PamuPoseAnimation> MORI_EDA_SHIGURE = register("mori_eda_shigure",
            id -> new PamuPoseAnimation(id, MoriPoses::edaShigure));
    public static final AnimationId<PamuPoseAnimation> MORI_JUKON = register("mori_jukon",
            id -> new PamuPoseAnimation(id, MoriPoses::jukon));
    public static final AnimationId<PamuPoseAnimation> MORI_JUKAI = register("mori_jukai",
            id -> new PamuPoseAnimation(id, MoriPoses::jukai));
    public static final AnimationId<PamuPoseAnimation> MORI_HOSAKU = register("mori_hosaku",
            id -> new PamuPoseAnimation(id, MoriPoses::hosaku));
    public static final AnimationId<PamuPoseAnimation> MORI_KINNIKU_CAST = register("mori_kinniku_cast",
            id -> new PamuPoseAnimation(id, MoriPoses::kinnikuCast));
    public static final AnimationId<PamuPoseAnimation> MORI_KINNIKU_RISE = register("mori_kinniku_rise",
            id -> new PamuPoseAnimation(id, MoriPoses::kinnikuRise));
    public static final AnimationId<PamuPoseAnimation> MORI_SENBON_KUI = register("mori_senbon_kui",
            id -> new PamuPoseAnimation(id, MoriPoses::senbonKui));
    public static final AnimationId<PamuPoseAnimation> MORI_BOKARIN = register("mori_bokarin",
            id -> new PamuPoseAnimation(id, MoriPoses::bokarin));

    /**
     * Ame ids pass no boolean; the slingshot fly uses PivotTiltAnimation.
     */
    public static final AnimationId<PamuPoseAnimation> AME_SYRUP_SPEAR = register("ame_syrup_spear",
            id -> new PamuPoseAnimation(id, AmePoses::syrupSpear));
    public static final AnimationId<PamuPoseAnimation> AME_SYRUP_GRAB = register("ame_syrup_grab",
            id -> new PamuPoseAnimation(id, AmePoses::syrupGrab));
    public static final AnimationId<PamuPoseAnimation> AME_SPIKE_BURST = register("ame_spike_burst",
            id -> new PamuPoseAnimation(id, AmePoses::spikeBurst));
    public static final AnimationId<PamuPoseAnimation> AME_SPIKED_CHARGE = register("ame_spiked_charge",
            id -> new PamuPoseAnimation(id, AmePoses::spikedCharge));
    public static final AnimationId<PamuPoseAnimation> AME_SLINGSHOT_DRAW = register("ame_slingshot_draw",
            id -> new PamuPoseAnimation(id, AmePoses::slingshotDraw));
    /**
     * PivotTiltAnimation takes a pose, a pitch method and 0.95F; it is the only id here built with
     * that class.
     */
    public static final AnimationId<PivotTiltAnimation> AME_SLINGSHOT_FLY = register("ame_slingshot_fly",
            id -> new PivotTiltAnimation(id, AmePoses::slingshotFly, AmePoses::slingshotFlyPitch, 0.95F));
    public static final AnimationId<PamuPoseAnimation> AME_SYRUP_POOL = register("ame_syrup_pool",
            id -> new PamuPoseAnimation(id, AmePoses::syrupPool));
    public static final AnimationId<PamuPoseAnimation> AME_SYRUP_POOL_HARDEN = register("ame_syrup_pool_harden",
            id -> new PamuPoseAnimation(id, AmePoses::syrupPoolHarden));

    /**
     * Toro ids mix PamuPoseAnimation, BodyShapeAnimation and PoseAnimation; the four here are
     * plain method references.
     */
    public static final AnimationId<PamuPoseAnimation> TORO_LIQUID_BLAST = register("toro_liquid_blast",
            id -> new PamuPoseAnimation(id, ToroPoses::liquidBlast));
    public static final AnimationId<PamuPoseAnimation> TORO_PRESSURE_JET = register("toro_pressure_jet",
            id -> new PamuPoseAnimation(id, ToroPoses::pressureJet));
    public static final AnimationId<PamuPoseAnimation> TORO_GREAT_WAVE = register("toro_great_wave",
            id -> new PamuPoseAnimation(id, ToroPoses::greatWave));
    public static final AnimationId<PamuPoseAnimation> TORO_LIQUID_SPHERE = register("toro_liquid_sphere",
            id -> new PamuPoseAnimation(id, ToroPoses::liquidSphere));
    /**
     * BodyShapeAnimation takes a pose and three float functions; here the last two always return
     * 1, so only geyserRise varies with progress.
     */
    public static final AnimationId<BodyShapeAnimation> TORO_GEYSER = register("toro_geyser",
            id -> new BodyShapeAnimation(id, ToroPoses::geyser, ToroPoses::geyserRise,
                    progress -> 1.0F, progress -> 1.0F));
    /**
     * Here the first function always returns 0, while flowMeltSpread and flowMeltHeight supply the
     * other two from progress.
     */
    public static final AnimationId<BodyShapeAnimation> TORO_FLOW_MELT = register("toro_flow_melt",
            id -> new BodyShapeAnimation(id, ToroPoses::flowMelt, progress -> 0.0F,
                    ToroPoses::flowMeltSpread, ToroPoses::flowMeltHeight));
    // Stiffens over the first 40 ticks, then stays fully stiff.
    public static final AnimationId<PoseAnimation> TORO_FROZEN_STIFF = register("toro_frozen_stiff",
            id -> new PoseAnimation(id, PoseAnimation.Pose.ofTicks(
                    (model, progress, ticks) -> ToroPoses.frozenStiff(model, Math.min(1.0F, ticks / 40.0F))), true));

    /**
     * Eleven Pasa ids, each a method reference without the boolean.
     */
    public static final AnimationId<PamuPoseAnimation> PASA_PAPER_BLADES = register("pasa_paper_blades",
            id -> new PamuPoseAnimation(id, PasaPoses::paperBlades));
    public static final AnimationId<PamuPoseAnimation> PASA_SEFER_PAGE = register("pasa_sefer_page",
            id -> new PamuPoseAnimation(id, PasaPoses::seferPage));
    public static final AnimationId<PamuPoseAnimation> PASA_SEFER_FAN = register("pasa_sefer_fan",
            id -> new PamuPoseAnimation(id, PasaPoses::seferFan));
    public static final AnimationId<PamuPoseAnimation> PASA_SEFER_BRIAH = register("pasa_sefer_briah",
            id -> new PamuPoseAnimation(id, PasaPoses::seferBriah));
    public static final AnimationId<PamuPoseAnimation> PASA_SEFER_YETZIRAH = register("pasa_sefer_yetzirah",
            id -> new PamuPoseAnimation(id, PasaPoses::seferYetzirah));
    public static final AnimationId<PamuPoseAnimation> PASA_PAPER_SWARM_IN = register("pasa_paper_swarm_in",
            id -> new PamuPoseAnimation(id, PasaPoses::paperSwarmIn));
    public static final AnimationId<PamuPoseAnimation> PASA_PAPER_SWARM_OUT = register("pasa_paper_swarm_out",
            id -> new PamuPoseAnimation(id, PasaPoses::paperSwarmOut));
    public static final AnimationId<PamuPoseAnimation> PASA_WARDING_PAGE = register("pasa_warding_page",
            id -> new PamuPoseAnimation(id, PasaPoses::wardingPage));
    public static final AnimationId<PamuPoseAnimation> PASA_PAPER_MUMMY = register("pasa_paper_mummy",
            id -> new PamuPoseAnimation(id, PasaPoses::paperMummy));
    public static final AnimationId<PamuPoseAnimation> PASA_PAPER_STORM = register("pasa_paper_storm",
            id -> new PamuPoseAnimation(id, PasaPoses::paperStorm));
    public static final AnimationId<PamuPoseAnimation> PASA_PAPER_WALL = register("pasa_paper_wall",
            id -> new PamuPoseAnimation(id, PasaPoses::paperWall));

    /**
     * Eleven Susu ids, each without the boolean; the cast and hold of gokuro are separate methods.
     */
    public static final AnimationId<PamuPoseAnimation> SUSU_KARASUSU = register("susu_karasusu",
            id -> new PamuPoseAnimation(id, SusuPoses::karasusu));
    public static final AnimationId<PamuPoseAnimation> SUSU_KOKURO = register("susu_kokuro",
            id -> new PamuPoseAnimation(id, SusuPoses::kokuro));
    public static final AnimationId<PamuPoseAnimation> SUSU_SHOKURO = register("susu_shokuro",
            id -> new PamuPoseAnimation(id, SusuPoses::shokuro));
    public static final AnimationId<PamuPoseAnimation> SUSU_KARASU_RENKON = register("susu_karasu_renkon",
            id -> new PamuPoseAnimation(id, SusuPoses::karasuRenkon));
    public static final AnimationId<PamuPoseAnimation> SUSU_RAKURO = register("susu_rakuro",
            id -> new PamuPoseAnimation(id, SusuPoses::rakuro));
    public static final AnimationId<PamuPoseAnimation> SUSU_HIJONA_KOKUU = register("susu_hijona_kokuu",
            id -> new PamuPoseAnimation(id, SusuPoses::hijonaKokuu));
    public static final AnimationId<PamuPoseAnimation> SUSU_GOKURO_CAST = register("susu_gokuro_cast",
            id -> new PamuPoseAnimation(id, SusuPoses::gokuroCast));
    public static final AnimationId<PamuPoseAnimation> SUSU_GOKURO_HOLD = register("susu_gokuro_hold",
            id -> new PamuPoseAnimation(id, SusuPoses::gokuroHold));
    public static final AnimationId<PamuPoseAnimation> SUSU_OBELISUSU = register("susu_obelisusu",
            id -> new PamuPoseAnimation(id, SusuPoses::obelisusu));
    public static final AnimationId<PamuPoseAnimation> SUSU_KARASU_HIKO_IN = register("susu_karasu_hiko_in",
            id -> new PamuPoseAnimation(id, SusuPoses::karasuHikoIn));
    public static final AnimationId<PamuPoseAnimation> SUSU_KARASU_HIKO_OUT = register("susu_karasu_hiko_out",
            id -> new PamuPoseAnimation(id, SusuPoses::karasuHikoOut));

    /**
     * Six Juku ids, each a method reference without the boolean.
     */
    public static final AnimationId<PamuPoseAnimation> JUKU_DECAYING_TOUCH = register("juku_decaying_touch",
            id -> new PamuPoseAnimation(id, JukuPoses::decayingTouch));
    public static final AnimationId<PamuPoseAnimation> JUKU_SINKHOLE = register("juku_sinkhole",
            id -> new PamuPoseAnimation(id, JukuPoses::sinkhole));
    public static final AnimationId<PamuPoseAnimation> JUKU_KARE_SAN_SUI = register("juku_kare_san_sui",
            id -> new PamuPoseAnimation(id, JukuPoses::kareSanSui));
    public static final AnimationId<PamuPoseAnimation> JUKU_AGING_TOUCH = register("juku_aging_touch",
            id -> new PamuPoseAnimation(id, JukuPoses::agingTouch));
    public static final AnimationId<PamuPoseAnimation> JUKU_ROT_GEAR = register("juku_rot_gear",
            id -> new PamuPoseAnimation(id, JukuPoses::rotGear));
    public static final AnimationId<PamuPoseAnimation> JUKU_RIPEN = register("juku_ripen",
            id -> new PamuPoseAnimation(id, JukuPoses::ripen));

    /**
     * Five Mato ids; tsuke and tsukeLeft are separate methods.
     */
    public static final AnimationId<PamuPoseAnimation> MATO_TSUKE = register("mato_tsuke",
            id -> new PamuPoseAnimation(id, MatoPoses::tsuke));
    public static final AnimationId<PamuPoseAnimation> MATO_TSUKE_LEFT = register("mato_tsuke_left",
            id -> new PamuPoseAnimation(id, MatoPoses::tsukeLeft));
    public static final AnimationId<PamuPoseAnimation> MATO_NIKUDAN = register("mato_nikudan",
            id -> new PamuPoseAnimation(id, MatoPoses::nikudan));
    public static final AnimationId<PamuPoseAnimation> MATO_TOBI_NORI = register("mato_tobi_nori",
            id -> new PamuPoseAnimation(id, MatoPoses::tobiNori));
    public static final AnimationId<PamuPoseAnimation> MATO_HAKOBUNE = register("mato_hakobune",
            id -> new PamuPoseAnimation(id, MatoPoses::hakobune));

    /**
     * Five Oshi ids, each without the boolean.
     */
    public static final AnimationId<PamuPoseAnimation> OSHI_TUNNEL_START = register("oshi_tunnel_start",
            id -> new PamuPoseAnimation(id, OshiPoses::tunnelStart));
    public static final AnimationId<PamuPoseAnimation> OSHI_TUNNEL_PUSH = register("oshi_tunnel_push",
            id -> new PamuPoseAnimation(id, OshiPoses::tunnelPush));
    public static final AnimationId<PamuPoseAnimation> OSHI_UPTURN = register("oshi_upturn",
            id -> new PamuPoseAnimation(id, OshiPoses::upturn));
    public static final AnimationId<PamuPoseAnimation> OSHI_THROUGH_WEAPON = register("oshi_through_weapon",
            id -> new PamuPoseAnimation(id, OshiPoses::throughWeapon));
    public static final AnimationId<PamuPoseAnimation> OSHI_ROLLING_GROUND = register("oshi_rolling_ground",
            id -> new PamuPoseAnimation(id, OshiPoses::rollingGround));

    /**
     * Four Bijo ids, each without the boolean.
     */
    public static final AnimationId<PamuPoseAnimation> BIJO_PHANTOMIZE = register("bijo_phantomize",
            id -> new PamuPoseAnimation(id, BijoPoses::phantomize));
    public static final AnimationId<PamuPoseAnimation> BIJO_PORTRAIT = register("bijo_portrait",
            id -> new PamuPoseAnimation(id, BijoPoses::portrait));
    public static final AnimationId<PamuPoseAnimation> BIJO_SHOW_DECOYS = register("bijo_show_decoys",
            id -> new PamuPoseAnimation(id, BijoPoses::showDecoys));
    public static final AnimationId<PamuPoseAnimation> BIJO_PHANTOM_DRAGON = register("bijo_phantom_dragon",
            id -> new PamuPoseAnimation(id, BijoPoses::phantomDragon));

    /**
     * Eight Kyubu ids, each without the boolean.
     */
    public static final AnimationId<PamuPoseAnimation> KYUBU_CUBREAK = register("kyubu_cubreak",
            id -> new PamuPoseAnimation(id, KyubuPoses::cubreak));
    public static final AnimationId<PamuPoseAnimation> KYUBU_CUBOOSTER = register("kyubu_cubooster",
            id -> new PamuPoseAnimation(id, KyubuPoses::cubooster));
    public static final AnimationId<PamuPoseAnimation> KYUBU_CUBE_WALL = register("kyubu_cube_wall",
            id -> new PamuPoseAnimation(id, KyubuPoses::cubeWall));
    public static final AnimationId<PamuPoseAnimation> KYUBU_AIR_CUBE = register("kyubu_air_cube",
            id -> new PamuPoseAnimation(id, KyubuPoses::airCube));
    public static final AnimationId<PamuPoseAnimation> KYUBU_AIR_CUBOOSTER = register("kyubu_air_cubooster",
            id -> new PamuPoseAnimation(id, KyubuPoses::airCubooster));
    public static final AnimationId<PamuPoseAnimation> KYUBU_LIVING_CUBE = register("kyubu_living_cube",
            id -> new PamuPoseAnimation(id, KyubuPoses::livingCube));
    public static final AnimationId<PamuPoseAnimation> KYUBU_TOTEM_CUBE = register("kyubu_totem_cube",
            id -> new PamuPoseAnimation(id, KyubuPoses::totemCube));
    public static final AnimationId<PamuPoseAnimation> KYUBU_CUBE_RIDE = register("kyubu_cube_ride",
            id -> new PamuPoseAnimation(id, KyubuPoses::cubeRide));

    /**
     * Five Gunyo ids, each without the boolean.
     */
    public static final AnimationId<PamuPoseAnimation> GUNYO_CLAY_WALL = register("gunyo_clay_wall",
            id -> new PamuPoseAnimation(id, GunyoPoses::clayWall));
    public static final AnimationId<PamuPoseAnimation> GUNYO_SU_CHARGE = register("gunyo_su_charge",
            id -> new PamuPoseAnimation(id, GunyoPoses::suCharge));
    public static final AnimationId<PamuPoseAnimation> GUNYO_SU_RELEASE = register("gunyo_su_release",
            id -> new PamuPoseAnimation(id, GunyoPoses::suRelease));
    public static final AnimationId<PamuPoseAnimation> GUNYO_NYUDO = register("gunyo_nyudo",
            id -> new PamuPoseAnimation(id, GunyoPoses::nyudo));
    public static final AnimationId<PamuPoseAnimation> GUNYO_CLAY_WEAPON = register("gunyo_clay_weapon",
            id -> new PamuPoseAnimation(id, GunyoPoses::clayWeapon));

    /**
     * Two Shiku ids, each without the boolean.
     */
    public static final AnimationId<PamuPoseAnimation> SHIKU_TOUCH = register("shiku_touch",
            id -> new PamuPoseAnimation(id, ShikuPoses::touch));
    public static final AnimationId<PamuPoseAnimation> SHIKU_EPIDEMIC = register("shiku_epidemic",
            id -> new PamuPoseAnimation(id, ShikuPoses::epidemic));

    /**
     * Loops every 20 ticks: tick 30 gives 10 / 20 = 0.5.
     */
    public static final AnimationId<AtsuHoldAnimation> HOYA_RUB = register("hoya_rub",
            id -> new AtsuHoldAnimation(id, (body, tick) -> HoyaPoses.rub(body, tick % 20.0F / 20.0F)));

    /**
     * Six Saru ids, each with true; two reuse a method from another Saru id.
     */
    public static final AnimationId<PamuPoseAnimation> SARU_GORILLA_FIST = register("saru_gorilla_fist",
            id -> new PamuPoseAnimation(id, SaruPoses::gorillaFist, true));
    public static final AnimationId<PamuPoseAnimation> SARU_POUNDING = register("saru_pounding",
            id -> new PamuPoseAnimation(id, SaruPoses::pounding, true));
    public static final AnimationId<PamuPoseAnimation> SARU_GRIP = register("saru_grip",
            id -> new PamuPoseAnimation(id, SaruPoses::grip, true));
    /**
     * Same gorillaFist method and arguments as SARU_GORILLA_FIST, so the two ids pose identically
     * and differ only in path.
     */
    public static final AnimationId<PamuPoseAnimation> SARU_SMASH = register("saru_smash",
            id -> new PamuPoseAnimation(id, SaruPoses::gorillaFist, true));
    /**
     * Shares fullPower with SARU_FULL_POWER, so both ids produce the same pose.
     */
    public static final AnimationId<PamuPoseAnimation> SARU_CHEST_DRUM = register("saru_chest_drum",
            id -> new PamuPoseAnimation(id, SaruPoses::fullPower, true));
    public static final AnimationId<PamuPoseAnimation> SARU_FULL_POWER = register("saru_full_power",
            id -> new PamuPoseAnimation(id, SaruPoses::fullPower, true));

    /**
     * Weight that ramps up over {@code rampTicks} ticks of an animation lasting {@code holdTicks}
     * ticks, then stays at full weight.
     */
    private static Float2FloatFunction held(float rampTicks, int holdTicks)
    {
        // Multiplies progress by holdTicks and divides by rampTicks, capped at 1; rampTicks 4 and
        // holdTicks 36 at progress 0.05 give 0.45. Both callers pass positive ramps.
        return progress -> Math.min(1.0F, progress * holdTicks / rampTicks);
    }

    /**
     * Builds one id from a path and a factory; nothing here checks for repeated names, so two
     * calls with the same name give two ids with equal resource locations.
     */
    private static <A extends Animation<?, ?>> AnimationId<A> register(String name,
            AnimationId.IAnimationFactory<A> factory)
    {
        // ResourceLocation rejects characters that are not allowed in a path, and a throw here
        // during static initialization fails the whole class load; the names above use lowercase
        // letters and underscores.
        return new AnimationId<>(new ResourceLocation("inomissing", name), factory);
    }
}
