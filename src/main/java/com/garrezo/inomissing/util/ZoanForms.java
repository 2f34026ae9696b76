/*
 * Chooses, for each zoan mob, whether it should be in the near or the far form of a Spec, and
 * keeps that choice with its game time in the mob's persistent data. The two Goal instances built
 * for a spec each call wantsFar when asked to start or continue, so only the side matching the
 * stored choice runs, and whichever call first finds a reason to switch rewrites the stored choice
 * for both. wantsFar scans the mob's goal selector for the wrapper goals of the form and own
 * abilities to judge usability and cooldowns, and takes each form's minimum hold time from
 * minTicks and a lazily filled static table. Hold is a separate morph goal that will not start
 * while another Hold's ability is held open.
 */
package com.garrezo.inomissing.util;

import com.garrezo.inomissing.abilities.battobattovampire.VampireFlyPointAbility;
import com.garrezo.inomissing.abilities.gashagasha.CanonArmadoAbility;
import com.garrezo.inomissing.abilities.gashagasha.UnionArmadoAbility;
import com.garrezo.inomissing.abilities.gochagocha.GattaiAbility;
import com.garrezo.inomissing.abilities.gorugoru.GoldenTesoroAbility;
import com.garrezo.inomissing.abilities.guruguru.PuroperaAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.OverfedAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.AnacondaHeavyPointAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.AnacondaWalkPointAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.DaijaShimeAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.HeavySlamAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.KamiyoseAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.SnakeDanceAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.CobraHeavyPointAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.CobraWalkPointAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.HeavyStickAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.IkakuAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.MakitsukiAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.ModokuAbility;
import com.garrezo.inomissing.abilities.hebihebiorochi.OrochiGuardPointAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.OnyudoGuardPointAbility;
import com.garrezo.inomissing.abilities.inuinudachshund.BadgerHuntAbility;
import com.garrezo.inomissing.abilities.inuinudachshund.DachshundHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinudachshund.DachshundWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.DalmatianWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinujackal.JackalHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinujackal.JackalWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinujackal.NarikibaAbility;
import com.garrezo.inomissing.abilities.inuinukyubi.KyubiWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.BellyBashAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.BellyDrumAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.ScurryAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.TanukiHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.TanukiWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.GekkoJusshiganAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.JusshiganAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.RankyakuKoroAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.RogaNoKamaeAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.ShippuAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfWalkPointAbility;
import com.garrezo.inomissing.abilities.ishiishi.IshiGiantAbility;
import com.garrezo.inomissing.abilities.korokoro.WheelsAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.RosamygaleWalkPointAbility;
import com.garrezo.inomissing.abilities.morimori.HanagurumaAbility;
import com.garrezo.inomissing.abilities.morimori.KinnikuMoriMoriAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.BeetleRamAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.BeetleUpperAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.FourArmRushAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.KabutomushiHeavyPointAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.KabutomushiWalkPointAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.SuzumebachiWalkPointAbility;
import com.garrezo.inomissing.abilities.nekonekocheetah.CheetahHeavyPointAbility;
import com.garrezo.inomissing.abilities.nekonekocheetah.CheetahWalkPointAbility;
import com.garrezo.inomissing.abilities.nekonekocheetah.RocketDashAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.GaganAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.PounceAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.SaberTigerHeavyPointAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.SaberTigerWalkPointAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.ShiganMadaraAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.TekkaiKibasenAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.ThroatHoldAbility;
import com.garrezo.inomissing.abilities.pasapasa.PaperSwarmAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.PachycephalosaurusHeavyPointAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.PachycephalosaurusWalkPointAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.PinDownAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.SkullSmashAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.UlMeteorAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.SpinosaurusWalkPointAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.FrillFlightAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.GroundStompAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.HeliceratopsAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.HornChargeAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.HornLiftAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.MagnumceratopsAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.TriceratopsGuardPointAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.TriceratopsHeavyPointAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.ChestDrumAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.ShojoHeavyPointAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.ShojoLeapAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.ShojoWalkPointAbility;
import com.garrezo.inomissing.abilities.shiroshiro.CastleTankAbility;
import com.garrezo.inomissing.abilities.toritorialbatross.AlbatrossFlyPointAbility;
import com.garrezo.inomissing.abilities.toritorieagle.CarryOffAbility;
import com.garrezo.inomissing.abilities.toritorieagle.EagleAssaultPointAbility;
import com.garrezo.inomissing.abilities.toritorieagle.EagleFlyPointAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.FalconAssaultPointAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.FalconFlyPointAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.KagizumeAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.TsukamiOtoshiAbility;
import com.garrezo.inomissing.abilities.umauma.KakeashiAbility;
import com.garrezo.inomissing.abilities.umauma.UmaHeavyPointAbility;
import com.garrezo.inomissing.abilities.umauma.UmaWalkPointAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusFlyPointAbility;
import com.garrezo.inomissing.abilities.umaumazebra.ZebraHeavyPointAbility;
import com.garrezo.inomissing.abilities.umaumazebra.ZebraWalkPointAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuFlyPointAbility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.WrappedGoal;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.GoalHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Form selection for zoan mobs: each {@link Spec} pairs a near (close combat) form with a far form and
 * the abilities that belong to each. The current choice is stored in the mob's persistent data, together
 * with the game time it was made, so the mob does not switch forms every tick.
 */
public final class ZoanForms
{

    /**
     * Persistent-data key for the stored choice, true meaning the far form; its absence marks a
     * mob that has not chosen yet.
     */
    private static final String FAR = "inomissing.zoan_far";
    /**
     * Key for the game time at which the stored choice was last written; wantsFar measures the
     * minimum hold window from it.
     */
    private static final String SINCE = "inomissing.zoan_since";
    /**
     * Minimum hold times in ticks, assigned per ability core in table(); MAIN is the fallback for
     * unlisted cores, which covers the near core of every spec below and the cheetah, cobra,
     * anaconda and shojo far cores.
     */
    private static final int CORE_LONG = 800;
    private static final int CORE = 600;
    private static final int MAIN = 400;
    private static final int SHORT_FIGHT = 300;
    private static final int BURST = 200;
    /**
     * Core-to-ticks map, empty until the first call to table() fills it; every read in this class
     * goes through table().
     */
    private static final Map<AbilityCore<?>, Integer> TABLE = new HashMap<>();
    /**
     * A target not within this distance counts as far for the distance rule in wantsFar; a mob
     * with no target counts as near.
     */
    private static final double NEAR = 15.0;

    /**
     * Describes one zoan: near and far are the cores of the two form abilities, and nearOwn and
     * farOwn list the abilities tied to each form, which keep the current form selected while
     * usable and pull the mob into the other form when off cooldown. The suppliers are resolved
     * with get() at every use, and an empty list never holds or pulls.
     */
    public record Spec(Supplier<? extends AbilityCore<?>> near, Supplier<? extends AbilityCore<?>> far,
            List<Supplier<? extends AbilityCore<?>>> nearOwn, List<Supplier<? extends AbilityCore<?>>> farOwn) {
    }

    /**
     * Wolf: the near form lasts MAIN 400 ticks and the far form BURST 200, before any
     * continuous-threshold cap applied by minTicks.
     */
    public static final Spec WOLF = new Spec(WolfHeavyPointAbility.INSTANCE, WolfWalkPointAbility.INSTANCE,
            List.of(JusshiganAbility.INSTANCE, GekkoJusshiganAbility.INSTANCE, RankyakuKoroAbility.INSTANCE,
                    RogaNoKamaeAbility.INSTANCE),
            List.of(ShippuAbility.INSTANCE));
    public static final Spec SABER_TIGER = new Spec(SaberTigerHeavyPointAbility.INSTANCE,
            SaberTigerWalkPointAbility.INSTANCE,
            List.of(GaganAbility.INSTANCE, ShiganMadaraAbility.INSTANCE, TekkaiKibasenAbility.INSTANCE),
            List.of(PounceAbility.INSTANCE, ThroatHoldAbility.INSTANCE));
    /**
     * Cheetah has no near-form abilities, so once its near window ends it leaves the near form as
     * soon as RocketDash is ready, and otherwise follows the target's distance.
     */
    public static final Spec CHEETAH = new Spec(CheetahHeavyPointAbility.INSTANCE, CheetahWalkPointAbility.INSTANCE,
            List.of(),
            List.of(RocketDashAbility.INSTANCE));
    public static final Spec TANUKI = new Spec(TanukiHeavyPointAbility.INSTANCE, TanukiWalkPointAbility.INSTANCE,
            List.of(BellyBashAbility.INSTANCE, BellyDrumAbility.INSTANCE),
            List.of(ScurryAbility.INSTANCE));
    public static final Spec DACHSHUND = new Spec(DachshundHeavyPointAbility.INSTANCE,
            DachshundWalkPointAbility.INSTANCE, List.of(),
            List.of(BadgerHuntAbility.INSTANCE));
    public static final Spec JACKAL = new Spec(JackalHeavyPointAbility.INSTANCE, JackalWalkPointAbility.INSTANCE,
            List.of(), List.of(NarikibaAbility.INSTANCE));
    public static final Spec KING_COBRA = new Spec(CobraHeavyPointAbility.INSTANCE, CobraWalkPointAbility.INSTANCE,
            List.of(ModokuAbility.INSTANCE, HeavyStickAbility.INSTANCE),
            List.of(MakitsukiAbility.INSTANCE, IkakuAbility.INSTANCE));
    public static final Spec ANACONDA = new Spec(AnacondaHeavyPointAbility.INSTANCE, AnacondaWalkPointAbility.INSTANCE,
            List.of(HeavySlamAbility.INSTANCE, SnakeDanceAbility.INSTANCE),
            List.of(KamiyoseAbility.INSTANCE, DaijaShimeAbility.INSTANCE));
    /**
     * Uma and Zebra share KakeashiAbility as their only far-form ability; each mob's check looks
     * up its own goal for that core.
     */
    public static final Spec UMA = new Spec(UmaHeavyPointAbility.INSTANCE, UmaWalkPointAbility.INSTANCE, List.of(),
            List.of(KakeashiAbility.INSTANCE));
    public static final Spec ZEBRA = new Spec(ZebraHeavyPointAbility.INSTANCE, ZebraWalkPointAbility.INSTANCE,
            List.of(), List.of(KakeashiAbility.INSTANCE));
    public static final Spec SHOJO = new Spec(ShojoHeavyPointAbility.INSTANCE, ShojoWalkPointAbility.INSTANCE,
            List.of(), List.of(ShojoLeapAbility.INSTANCE, ChestDrumAbility.INSTANCE));
    /**
     * Triceratops uses its guard-point core, not a walk point, as the far form; Goal marks a core
     * as far only by identity with spec.far(), so its far goal must be built with this core.
     */
    public static final Spec TRICERATOPS = new Spec(TriceratopsHeavyPointAbility.INSTANCE,
            TriceratopsGuardPointAbility.INSTANCE,
            List.of(FrillFlightAbility.INSTANCE, HeliceratopsAbility.INSTANCE, MagnumceratopsAbility.INSTANCE),
            List.of(HornChargeAbility.INSTANCE, HornLiftAbility.INSTANCE, GroundStompAbility.INSTANCE));
    public static final Spec KABUTOMUSHI = new Spec(KabutomushiHeavyPointAbility.INSTANCE,
            KabutomushiWalkPointAbility.INSTANCE,
            List.of(BeetleUpperAbility.INSTANCE, FourArmRushAbility.INSTANCE),
            List.of(BeetleRamAbility.INSTANCE));
    /**
     * Eagle's far core has the SHORT_FIGHT entry of 300 ticks, while its assault-point near core
     * falls back to MAIN.
     */
    public static final Spec EAGLE = new Spec(EagleAssaultPointAbility.INSTANCE, EagleFlyPointAbility.INSTANCE,
            List.of(), List.of(CarryOffAbility.INSTANCE));
    public static final Spec FALCON = new Spec(FalconAssaultPointAbility.INSTANCE, FalconFlyPointAbility.INSTANCE,
            List.of(KagizumeAbility.INSTANCE), List.of(TsukamiOtoshiAbility.INSTANCE));
    public static final Spec PACHYCEPHALOSAURUS = new Spec(PachycephalosaurusHeavyPointAbility.INSTANCE,
            PachycephalosaurusWalkPointAbility.INSTANCE, List.of(UlMeteorAbility.INSTANCE),
            List.of(SkullSmashAbility.INSTANCE, PinDownAbility.INSTANCE));

    private ZoanForms()
    {
    }

    /**
     * Whether the mob should be in the spec's far form. The first answer follows the distance to the target.
     * Afterwards the current form is kept for at least its minimum time and while one of its own abilities is
     * usable; then the mob switches if one of the other form's abilities is off cooldown, otherwise the
     * distance decides again.
     */
    public static boolean wantsFar(Mob mob, Spec z)
    {
        CompoundTag data = mob.getPersistentData();
        // Current game time in ticks, compared against the stored SINCE time.
        long now = mob.m_9236_().m_46467_();
        // True only when there is a target and it is not within NEAR; with no target the distance
        // rule picks the near form.
        boolean target = mob.m_5448_() != null && !GoalHelper.isWithinDistance(mob, mob.m_5448_(), NEAR);
        // First call for this mob: store the distance answer and start its window now.
        if(!data.m_128441_(FAR))
            return remember(data, target, now);
        boolean far = data.m_128471_(FAR);
        // Core of the form currently stored, which decides the length of the hold window.
        AbilityCore<?> worn = (far ? z.far() : z.near()).get();
        WrappedGoal held = goal(mob, worn);
        // With a wrapper goal for that core, minTicks can shorten the table value by the ability's
        // continuous threshold; without one the table value or MAIN applies directly. Example:
        // WOLF stored far with no goal found gives BURST 200, while a found goal whose threshold
        // is 150 gives 150.
        int window = held == null ? table().getOrDefault(worn, MAIN)
                : minTicks(((AbilityWrapperGoal) held.m_26015_()).getAbility());
        // Inside the window the stored form is returned unchanged: chosen at tick 1000 with a
        // 400-tick window, it holds through tick 1399 and is re-examined from 1400.
        if(now - data.m_128454_(SINCE) < window)
            return far;
        // stay in the current form while one of its own abilities can still be used
        if((far ? z.farOwn() : z.nearOwn()).stream().anyMatch(s -> usable(mob, s.get())))
            return far;
        // Past the window and with nothing of its own usable, any ready ability of the other form
        // forces a switch, otherwise the distance rule decides. Example: WOLF in the near form
        // with Shippu off cooldown flips to far even if the target is close.
        boolean flip = (far ? z.nearOwn() : z.farOwn()).stream().anyMatch(s -> ready(mob, s.get())) ? !far : target;
        // SINCE is rewritten only on an actual change; keeping the same form leaves the old time,
        // so the window stays spent and the checks run again on the next call.
        return flip == far ? far : remember(data, flip, now);
    }

    /**
     * Minimum time in ticks a form stays selected: the table's value for the ability (default MAIN),
     * capped by the ability's continuous threshold time when that is positive.
     */
    public static int minTicks(IAbility ability)
    {
        // Threshold time of the continuous component, or 0 when the ability has none.
        float hold = ability.getComponent(ModAbilityComponents.CONTINUOUS.get()).map(ContinuousComponent::getThresholdTime).orElse(0f);
        // Table value for the core, MAIN when unlisted.
        int fight = table().getOrDefault(ability.getCore(), MAIN);
        // A positive threshold caps the table value after truncation to int: threshold 250.5 with
        // BURST gives min(250, 200) = 200, threshold 150 gives 150; zero or no component leaves
        // the table value.
        return hold > 0 ? Math.min((int) hold, fight) : fight;
    }

    /**
     * Fills TABLE on the first call that finds it empty and returns the same map afterwards.
     */
    private static Map<AbilityCore<?>, Integer> table()
    {
        // The emptiness test is the only guard, so the fill runs once because at least one core is
        // always put.
        if(TABLE.isEmpty())
        {
            // Groups are put in the order CORE_LONG, CORE, SHORT_FIGHT, BURST, so a core repeated
            // in a later group would keep the later value.
            put(CORE_LONG, SeiryuFlyPointAbility.INSTANCE, UnionArmadoAbility.INSTANCE, KinnikuMoriMoriAbility.INSTANCE, IshiGiantAbility.INSTANCE);
            put(CORE, GoldenTesoroAbility.INSTANCE, GattaiAbility.INSTANCE, OrochiGuardPointAbility.INSTANCE, OnyudoGuardPointAbility.INSTANCE);
            put(SHORT_FIGHT, OverfedAbility.INSTANCE, CanonArmadoAbility.INSTANCE, EagleFlyPointAbility.INSTANCE, FalconFlyPointAbility.INSTANCE,
                    AlbatrossFlyPointAbility.INSTANCE, PegasusFlyPointAbility.INSTANCE, SuzumebachiWalkPointAbility.INSTANCE,
                    VampireFlyPointAbility.INSTANCE);
            put(BURST, WolfWalkPointAbility.INSTANCE, SaberTigerWalkPointAbility.INSTANCE, TanukiWalkPointAbility.INSTANCE,
                    DachshundWalkPointAbility.INSTANCE, JackalWalkPointAbility.INSTANCE, DalmatianWalkPointAbility.INSTANCE,
                    UmaWalkPointAbility.INSTANCE, ZebraWalkPointAbility.INSTANCE, TriceratopsGuardPointAbility.INSTANCE,
                    KabutomushiWalkPointAbility.INSTANCE, PachycephalosaurusWalkPointAbility.INSTANCE, SpinosaurusWalkPointAbility.INSTANCE,
                    RosamygaleWalkPointAbility.INSTANCE, KyubiWalkPointAbility.INSTANCE, WheelsAbility.INSTANCE,
                    PuroperaAbility.INSTANCE, CastleTankAbility.INSTANCE, HanagurumaAbility.INSTANCE,
                    PaperSwarmAbility.INSTANCE);
        }
        return TABLE;
    }

    /**
     * SafeVarargs is allowed because the method is private and static, and the array is only read.
     */
    @SafeVarargs
    private static void put(int ticks, Supplier<? extends AbilityCore<?>>... cores)
    {
        // Each supplier is resolved at fill time, so the keys are the AbilityCore objects
        // themselves and lookups rely on the map's equality for those objects.
        for(Supplier<? extends AbilityCore<?>> core : cores)
            TABLE.put(core.get(), ticks);
    }

    /**
     * Whether the ability is held open right now - continuous and not yet past its minimum time.
     */
    public static boolean held(IAbility ability)
    {
        // False when the ability has no continuous component; otherwise it is held while
        // continuous and its continue time is below minTicks, so a BURST-listed ability without a
        // threshold counts as held for continue times below 200.
        return ability.getComponent(ModAbilityComponents.CONTINUOUS.get()).map(c -> c.isContinuous() && c.getContinueTime() < minTicks(ability)).orElse(false);
    }

    /**
     * Writes the choice and the time together so the window starts at the moment of the switch,
     * and returns the choice so callers can return this call's result directly.
     */
    private static boolean remember(CompoundTag data, boolean far, long now)
    {
        data.m_128379_(FAR, far);
        data.m_128356_(SINCE, now);
        return far;
    }

    private static boolean usable(Mob mob, AbilityCore<?> core)
    {
        // No wrapper goal for the core means the mob has no way to use it, so it cannot hold the
        // form.
        var held = goal(mob, core);
        if(held == null)
            return false;
        IAbility ability = ((AbilityWrapperGoal) held.m_26015_()).getAbility();
        // Passive abilities never count as usable, so they cannot keep a form selected.
        if(ability instanceof PassiveAbility)
            return false;
        // a running goal only counts while its ability is still continuing or charging
        if(held.m_7620_())
            return ability.getComponent(ModAbilityComponents.CONTINUOUS.get()).map(c -> c.isContinuous()).orElse(false)
                    || ability.getComponent(ModAbilityComponents.CHARGE.get()).map(c -> c.isCharging()).orElse(false);
        // A goal that is not running counts when the wrapped goal's own start check currently
        // passes.
        return held.m_26015_().m_8036_();
    }

    /**
     * Ready means a wrapper goal exists for the core and its ability is not on cooldown; an
     * ability without a cooldown component counts as ready, and unlike usable this ignores
     * passives and the goal's start check.
     */
    private static boolean ready(Mob mob, AbilityCore<?> core)
    {
        var g = goal(mob, core);
        return g != null && !((AbilityWrapperGoal) g.m_26015_()).getAbility().getComponent(ModAbilityComponents.COOLDOWN.get()).map(c -> c.isOnCooldown()).orElse(false);
    }

    /**
     * Linear scan of the goals registered in the mob's goal selector; returns the first wrapper
     * whose core is the same object as the argument, or null when none matches.
     */
    private static net.minecraft.world.entity.ai.goal.WrappedGoal goal(Mob mob, AbilityCore<?> core)
    {
        for(var g : mob.f_21345_.m_148105_())
            if(g.m_26015_() instanceof AbilityWrapperGoal wrapper && wrapper.getCore() == core)
                return g;
        return null;
    }

    /**
     * Morph goal that does not start while another Hold's ability is held, and keeps running while its own
     * ability is held and a live foe remains.
     */
    public static class Hold<A extends IAbility> extends MorphAbilityWrapperGoal<A>
    {

        /**
         * Target captured when this goal starts, kept while the ability is held even if the mob
         * loses its target.
         */
        private LivingEntity foe;

        public Hold(Mob mob, AbilityCore<A> core)
        {
            super(mob, core);
        }

        @Override
        public boolean canUseWrapper()
        {
            // Refuses to start while any other Hold on the same mob has its ability held, so a
            // Hold cannot start on top of another one held open; the identity test skips this Hold
            // itself.
            return super.canUseWrapper() && entity.f_21345_.m_148105_().stream()
                    .noneMatch(g -> g.m_26015_() instanceof Hold<?> h && h != this && ZoanForms.held(h.getAbility()));
        }

        @Override
        public boolean canContinueToUseWrapper()
        {
            // Refreshes the foe before every continue check: the current target when alive, else
            // the one kept, and null once it is dead or removed.
            foe = foe(entity, foe);
            // By precedence this is (foe present and ability held) or the parent's continue check,
            // so a held ability keeps the goal running even when the parent would stop it.
            return foe != null && ZoanForms.held(getAbility()) || super.canContinueToUseWrapper();
        }

        @Override
        public void startWrapper()
        {
            // Records the target at start so a later loss of target does not at once end a held
            // ability.
            foe = entity.m_5448_();
        }
    }

    /**
     * Picks the entity a goal should keep following: the mob's target when GoalHelper reports it
     * alive, otherwise the previously kept entity.
     */
    private static LivingEntity foe(Mob mob, LivingEntity keep)
    {
        LivingEntity trusted = GoalHelper.hasAliveTarget(mob) ? mob.m_5448_() : keep;
        // Returns null when the chosen entity is dead or removed, which ends the held-ability
        // extension in both goal types.
        return trusted != null && trusted.m_6084_() && !trusted.m_213877_() ? trusted : null;
    }

    /** Goal for one of a spec's two forms; it runs only while {@link #wantsFar} picks its side. */
    public static class Goal<A extends IAbility> extends AbilityWrapperGoal<Mob, A>
    {

        /**
         * Spec whose stored choice this goal follows; the near and far goals of one mob see the
         * same choice through wantsFar's persistent data.
         */
        private final Spec spec;
        private final boolean far;
        // last live target, kept while the ability is held even if the mob loses its target
        private LivingEntity foe;

        public Goal(Mob mob, AbilityCore<A> core, Spec spec)
        {
            super(mob, core);
            this.spec = spec;
            // Far is decided by identity with spec.far(); any other core, including one belonging
            // to neither form, makes this the near-side goal.
            this.far = core == spec.far().get();
        }

        @Override
        public boolean canUseWrapper()
        {
            // Because of short-circuiting, this start check calls wantsFar, which can write the
            // stored choice, only when the target is alive and visible.
            return GoalHelper.hasAliveTarget(entity)
                    && GoalHelper.canSee(entity, entity.m_5448_())
                    && ZoanForms.wantsFar(entity, spec) == far;
        }

        @Override
        public boolean canContinueToUseWrapper()
        {
            foe = foe(entity, foe);
            // Keeps running on a live target, or on a kept foe while the ability is held, but
            // stops as soon as wantsFar picks the other side, which lets the other form's goal
            // start; wantsFar is called only once the first part passes.
            return (GoalHelper.hasAliveTarget(entity) || foe != null && ZoanForms.held(getAbility())) && ZoanForms.wantsFar(entity, spec) == far;
        }

        @Override
        public void startWrapper()
        {
            // Seeds the kept foe from the target at start, as Hold does.
            foe = entity.m_5448_();
        }

        // nothing extra to do per tick
        @Override
        public void tickWrapper()
        {
        }

        // no reset needed
        @Override
        public void stopWrapper()
        {
        }
    }
}
