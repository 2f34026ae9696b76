package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.inomissing.abilities.toritorinue.AbductionAbility;
import com.garrezo.inomissing.abilities.toritorinue.MansionRaidAbility;
import com.garrezo.inomissing.abilities.toritorinue.NueHelper;
import com.garrezo.inomissing.abilities.toritorinue.OminousCryAbility;
import com.garrezo.inomissing.abilities.toritorinue.SnakeTailAbility;
import com.garrezo.inomissing.abilities.toritorinue.ThunderOfTheNueAbility;
import com.garrezo.inomissing.abilities.toritorinue.TigerClawsAbility;
import com.garrezo.inomissing.abilities.toritorinue.YokaiFlamesAbility;
import com.garrezo.inomissing.models.morphs.NueWalkModel;
import com.garrezo.inomissing.models.morphs.partials.NueHybridModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Poses a Nue user from its ability progress: the arm and head motions of each move, the flight and dive blends, and the face-down
 * lie of a dive.
 *
 * <p>A registered player pose adds these motions to a heavy Nue's humanoid model; the full and hybrid morph models read the same
 * progress values through {@code read}.</p>
 */
public final class NuePose {
    /** The length of the take-off blend, in ticks. */
    public static final float FLY_TICKS = 6;
    /** The length of the landing recovery, in ticks. */
    public static final float LAND_TICKS = 8;
    /**
     * Per-entity blend state for the flight, dive and landing.
     */
    private static final Map<LivingEntity, float[]> FLIES = new WeakHashMap<>();
    /**
     * Each entry holds the last call time and the current blend, starting at -1000 so the first
     * call eases by a full step.
     */
    private static final Map<LivingEntity, float[]> DIVES = new WeakHashMap<>();
    /**
     * Each entry holds whether the last call saw a slam (1 or 0) and the time that slam ended,
     * starting at -1000 so no landing plays before the first slam ends.
     */
    private static final Map<LivingEntity, float[]> LANDS = new WeakHashMap<>();
    /** How far the body pitches when lying down, in degrees. */
    private static final float DIVE_LIE = 90.0F;
    /** Height of the pivot the body lies down about. */
    private static final float MIDDLE = 0.9F;

    /** Registers the pose that adds the Nue motions to a heavy Nue's humanoid model. */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {}

        @SubscribeEvent
        public static void registerNuePose(FMLClientSetupEvent event) {
            PlayerPoses.register((player, model) -> {
                // Hybrid models are skipped because they take the same progress through read and
                // pose themselves.
                if (!(model instanceof HumanoidModel<?> bipedal) || model instanceof NueHybridModel || !NueHelper.isHeavy(player)) return;
                float partial = Minecraft.m_91087_().m_91296_();
                pose(bipedal, player.f_19797_ + partial,
                        claws(player, partial), snake(player, partial), cry(player, partial), flames(player, partial),
                        thunder(player, partial), raidCast(player, partial), dive(player, partial), land(player, partial),
                        fly(player, partial));
                // The overlay layers copy their base parts after the arms and head move, so the
                // sleeves, jacket and hat follow the added motion.
                bipedal.f_102809_.m_104315_(bipedal.f_102808_);
                if (bipedal instanceof PlayerModel<?> biped) {
                    biped.f_103375_.m_104315_(biped.f_102811_);
                    biped.f_103374_.m_104315_(biped.f_102812_);
                }
            });
        }
    }
    /** The length of the dive blend, in ticks. */
    public static final float DIVE_TICKS = 3;
    /** Thunder progress from which the body lies face-down. */
    private static final float THUNDER_DIVE = 0.85F;
    /**
     * Copies the current ability progress into a full Nue model.
     */
    public static void read(NueWalkModel<?> model, LivingEntity player) {
        float partial = Minecraft.m_91087_().m_91296_();
        model.claws = claws(player, partial);
        model.snake = snake(player, partial);
        model.cry = cry(player, partial);
        model.flames = flames(player, partial);
        model.thunder = thunder(player, partial);
        model.raidCast = raidCast(player, partial);
        model.dive = dive(player, partial);
        model.land = land(player, partial);
        model.fly = fly(player, partial);
        model.carry = carry(player, partial);
    }

    /**
     * Copies the current ability progress into a hybrid model, which has no carry pose.
     */
    public static void read(NueHybridModel<?> model, LivingEntity player) {
        float partial = Minecraft.m_91087_().m_91296_();
        model.claws = claws(player, partial);
        model.snake = snake(player, partial);
        model.cry = cry(player, partial);
        model.flames = flames(player, partial);
        model.thunder = thunder(player, partial);
        model.raidCast = raidCast(player, partial);
        model.dive = dive(player, partial);
        model.land = land(player, partial);
        model.fly = fly(player, partial);
    }

    /** The tiger claws progress over its first 16 ticks, 0 otherwise. */
    public static float claws(LivingEntity player, float partial) {
        return over(player, TigerClawsAbility.INSTANCE.get(), 16, partial);
    }

    /** The snake tail progress over its first 16 ticks, 0 otherwise. */
    public static float snake(LivingEntity player, float partial) {
        return over(player, SnakeTailAbility.INSTANCE.get(), 16, partial);
    }

    /** The ominous cry progress over its first 24 ticks, 0 otherwise. */
    public static float cry(LivingEntity player, float partial) {
        return over(player, OminousCryAbility.INSTANCE.get(), 24, partial);
    }

    /** The yokai flames progress over its first 42 ticks, 0 otherwise. */
    public static float flames(LivingEntity player, float partial) {
        return over(player, YokaiFlamesAbility.INSTANCE.get(), 42, partial);
    }

    /** The thunder progress: the charge over 100 ticks, then the release starting at 0.2 and kept below 1; 0 when inactive. */
    public static float thunder(LivingEntity player, float partial) {
        float charge = OkuchiPose.chargeTime(player, ThunderOfTheNueAbility.INSTANCE.get());
        // A charge of 0 or more means the charge phase is running; 50 ticks into it gives 0.5.
        if (charge >= 0) return Mth.m_14036_((charge + partial) / 100f, 0f, 1f);
        float held = AbilityProgress.continueTime(player, ThunderOfTheNueAbility.INSTANCE.get(), partial);
        if (held < 0) return 0f;
        // The release starts at 20 of 100, so progress jumps to 0.2 and climbs; 80 ticks held
        // reaches 1.0 but is clamped to 0.999.
        return Mth.m_14036_((20f + held) / 100f, 0f, 0.999F);
    }

    /** The mansion raid charge over 8 ticks, 0 when not charging. */
    public static float raidCast(LivingEntity player, float partial) {
        float charge = OkuchiPose.chargeTime(player, MansionRaidAbility.INSTANCE.get());
        return charge < 0 ? 0 : Mth.m_14036_((charge + partial) / 8f, 0f, 1f);
    }

    /** Whether the mansion raid is in its continuous, diving phase. */
    private static boolean raidDiving(LivingEntity player, float partial) {
        return AbilityProgress.continueTime(player, MansionRaidAbility.INSTANCE.get(), partial) >= 0;
    }

    /** The dive blend, eased over three ticks while the raid dives. */
    public static float dive(LivingEntity player, float partial) {
        return eased(DIVES, player, partial, raidDiving(player, partial), DIVE_TICKS);
    }

    /**
     * The landing progress, running from 0 to 1 over {@link #LAND_TICKS} after a raid dive or a thunder dive ends, and 0 otherwise.
     */
    public static float land(LivingEntity player, float partial) {
        // sag[0] is 1 while slammed and 0 otherwise; sag[1] is the time the last slam ended.
        float[] sag = LANDS.computeIfAbsent(player, k -> new float[]{ 0, -1000 });
        float time = player.f_19797_ + partial;
        // Thunder at 0.85 or more counts as a slam, matching the lie in layDown and the cast blend
        // in pose.
        boolean slammed = raidDiving(player, partial) || thunder(player, partial) >= THUNDER_DIVE;
        // The end time is stamped only on the call that sees slammed turn off, so later calls
        // measure from that moment.
        if (!slammed && sag[0] > 0.5F) sag[1] = time;
        sag[0] = slammed ? 1 : 0;
        float since = (time - sag[1]) / LAND_TICKS;
        // Negative since covers a time that runs backward, such as a reset tick count; a landing 4
        // ticks after the end gives 0.5.
        return slammed || since < 0 || since >= 1 ? 0 : since;
    }

    /** The flight blend, eased over six ticks while flying. */
    public static float fly(LivingEntity player, float partial) {
        return eased(FLIES, player, partial, AkumaFlight.isFlying(player), FLY_TICKS);
    }

    /** The abduction grip, rising over its first six ticks and then held at 1; 0 when inactive. */
    public static float carry(LivingEntity player, float partial) {
        float held = AbilityProgress.continueTime(player, AbductionAbility.INSTANCE.get(), partial);
        return held < 0 ? 0 : Mth.m_14036_(held / 6f, 0f, 1f);
    }

    /**
     * Moves the stored blend toward 1 while {@code on} and toward 0 otherwise, by the time since the last call over {@code ticks}.
     */
    private static float eased(Map<LivingEntity, float[]> map, LivingEntity player, float partial, boolean on,
                               float ticks) {
        // Because of the -1000 start, the first call clamps the gap to the full span, so the blend
        // jumps straight to 1 if on.
        float[] state = map.computeIfAbsent(player, k -> new float[]{ -1000, 0 });
        float now = player.f_19797_ + partial;
        // The step is the elapsed time over the span; 1.5 ticks with a 6-tick span moves the blend
        // by 0.25. The clamp to zero keeps repeated calls within one frame from moving it again.
        float speed = Mth.m_14036_(now - state[0], 0f, ticks) / ticks;
        // State advances on every call, so calling this twice per frame with the same time moves
        // the blend only once.
        state[0] = now;
        state[1] = on ? Math.min(1, state[1] + speed) : Math.max(0, state[1] - speed);
        return state[1];
    }

    /**
     * How far, 0 to 1, an ability's continuous phase is through its first {@code ticks} ticks; 0 before and after.
     */
    private static float over(LivingEntity player, AbilityCore<?> ability, float ticks, float partial) {
        float progress = AbilityProgress.continueTime(player, ability, partial);
        // Ending at the given length, not clamping to 1, drops the pose back to rest once the
        // motion is over.
        if (progress < 0 || progress >= ticks) return 0;
        return progress / ticks;
    }


    /**
     * Adds the Nue's ability motions to a humanoid model's arms and head. Each move's progress is shaped into smooth pulses, and while
     * any move plays the arms' base rotations are blended out so the move's rotations replace them.
     */
    public static void pose(HumanoidModel<?> m, float time, float claws, float snake, float cry, float flames,
                     float thunder, float raidCast, float dive, float land, float fly) {
        /* The claw swipe's four strikes, alternating between the arms. */
        float clawsL0 = NuePose.bump(claws, 0, 0.15F, 0.22F, 0.3125F);
        // Each strike's rise overlaps the fall of the one before, so the arms hand over without a
        // gap.
        float clawsL1 = NuePose.bump(claws, 0.22F, 0.3125F, 0.45F, 0.6F);
        float clawsR0 = NuePose.bump(claws, 0.3F, 0.45F, 0.53F, 0.625F);
        float clawsR1 = NuePose.bump(claws, 0.53F, 0.625F, 0.8F, 1.0F);
        /* The snake pulses are computed but not applied. */
        NuePose.bump(snake, 0, 0.5F, 0.56F, 1);
        NuePose.bump(snake, 0.2F, 0.45F, 0.5F, 0.56F);
        /* The cry, with a fast head sway. */
        float roar = NuePose.bump(cry, 0, 0.25F, 0.8F, 1);
        float sway = roar * Mth.m_14031_(time * 2.4F);
        /* The flames, with a slow head turn. */
        float fire = NuePose.bump(flames, 0, 0.143F, 0.857F, 1);
        float revolve = fire * Mth.m_14031_(time * 0.25F);
        /* The thunder cast, and the dive that follows its end. */
        float volley = NuePose.bump(thunder, 0, 0.2F, 0.85F, 0.92F);
        // The cast reaches 1 at thunder 0.92, as the volley finishes falling, and stays at 1 until
        // the release ends.
        float cast = NuePose.smoothStep(thunder, 0.85F, 0.92F);
        // A thunder dive and a raid dive can overlap; the clamp keeps their sum from doubling the
        // arm pitch.
        float divebomb = Mth.m_14036_(dive + cast, 0f, 1f);
        /* The raid cast, suppressed by the dive. */
        float invoke = NuePose.smoothStep(raidCast, 0, 1) * (1 - divebomb);
        /* The landing. */
        float ploughing = NuePose.bump(land, 0, 0.25F, 0.5F, 1);
        /* This sum is computed but not used. */
        Mth.m_14036_(fly + divebomb + invoke, 0f, 1f);
        /* Level flight, suppressed by the dive and the raid cast. */
        float levelFly = fly * (1 - divebomb) * (1 - invoke);
        /* How much of each arm's base rotation is replaced. */
        float swordCounteredL = Mth.m_14036_(clawsL0 + clawsL1 + roar + fire + volley + invoke + divebomb + ploughing + levelFly, 0f, 1f);
        // Moves shared by both arms count toward both sums; each claw strike counts only toward
        // the arm that swings it.
        float swordCounteredR = Mth.m_14036_(clawsR0 + clawsR1 + roar + fire + volley + invoke + divebomb + ploughing + levelFly, 0f, 1f);

        /* Right arm: the first two claw strikes, with the shared moves; the side swings are mirrored on the left arm. */
        m.f_102811_.f_104203_ = m.f_102811_.f_104203_ * (1 - swordCounteredL) - 2.3F * clawsL0 - 1.0F * clawsL1 + 0.5F * roar + 0.3F * fire - 2.8F * volley - 1.0F * invoke - 3.0F * divebomb - 0.5F * ploughing + 0.5F * levelFly;
        m.f_102811_.f_104204_ = m.f_102811_.f_104204_ * (1 - swordCounteredL) - 0.7F * clawsL1 - 0.7F * invoke;
        m.f_102811_.f_104205_ = m.f_102811_.f_104205_ * (1 - swordCounteredL) + 0.4F * clawsL0 + 0.6F * roar + 0.3F * fire - 0.4F * volley + 0.5F * ploughing + 0.25F * levelFly;

        /* Left arm: the last two claw strikes. */
        m.f_102812_.f_104203_ = m.f_102812_.f_104203_ * (1 - swordCounteredR) - 2.3F * clawsR0 - 1.0F * clawsR1 + 0.5F * roar + 0.3F * fire - 2.8F * volley - 1.0F * invoke - 3.0F * divebomb - 0.5F * ploughing + 0.5F * levelFly;
        m.f_102812_.f_104204_ = m.f_102812_.f_104204_ * (1 - swordCounteredR) + 0.7F * clawsR1 + 0.7F * invoke;
        m.f_102812_.f_104205_ = m.f_102812_.f_104205_ * (1 - swordCounteredR) - 0.4F * clawsR0 - 0.6F * roar - 0.3F * fire + 0.4F * volley - 0.5F * ploughing - 0.25F * levelFly;

        m.f_102808_.f_104203_ += -0.6F * roar + 0.03F * sway + 0.12F * fire - 0.75F * volley - 1.2F * divebomb + 0.45F * ploughing;
        m.f_102808_.f_104204_ += 0.3F * revolve;
    }

    /** A cubic smoothstep, 0 at x <= a to 1 at x >= b. */
    private static float smoothStep(float x, float a, float b) {
        // a must differ from b, or the division gives infinity or NaN.
        float t = Mth.m_14036_((x - a) / (b - a), 0f, 1f);
        return t * t * (3 - 2 * t);
    }

    /**
     * A pulse that rises smoothly between {@code rise0} and {@code rise1} and falls back between {@code fall0} and {@code fall1}.
     */
    private static float bump(float x, float rise0, float rise1, float fall0, float fall1) {
        // When fall0 is at or below rise1, the fall starts before the rise ends and the peak stays
        // below 1.
        return NuePose.smoothStep(x, rise0, rise1) * (1 - NuePose.smoothStep(x, fall0, fall1));
    }

    /**
     * Pitches the body face-down during a dive or a thunder dive, about a pivot 0.9 blocks up, rotating around the body's yaw so the
     * body tips along its facing.
     */
    public static void layDown(LivingEntity entity, PoseStack stack, float partial) {
        float divebomb = NuePose.dive(entity, partial);
        // The thunder lie is all or nothing at 0.85, with no easing.
        float invoke = NuePose.thunder(entity, partial) >= THUNDER_DIVE ? 1 : 0;
        float tuck = Math.max(divebomb, invoke);
        if (tuck <= 0) return;

        // Yaw is interpolated from the previous to the current body rotation, so the tip follows a
        // turning body smoothly.
        float turn = 180 - Mth.m_14189_(partial, entity.f_20884_, entity.f_20883_);
        // Moving to the pivot, rotating, and moving back tilts the body around its middle, not its
        // feet.
        stack.m_252880_(0, 0.9F, 0);
        // Yawing in, pitching, then yawing back makes the pitch follow the facing of the body.
        stack.m_252781_(Axis.f_252436_.m_252977_(turn));
        stack.m_252781_(Axis.f_252529_.m_252977_(-90 * tuck));
        stack.m_252781_(Axis.f_252436_.m_252977_(-turn));
        stack.m_252880_(0, -0.9F, 0);
    }


    private NuePose() {}
}
