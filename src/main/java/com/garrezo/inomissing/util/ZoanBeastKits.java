/*
 * Keeps a table of devil fruit ids, each mapped to a kit of morph forms, excluded techniques and
 * extra techniques with hand-built AI goals, and attaches or removes a kit's abilities as goals on
 * a mob. give clears any earlier kit through take, sets the fruit on the mob, wraps each usable
 * ability goal, stores the per-mob state in a weak-keyed map and writes the fruit id, priority and
 * drawn flag into the mob's persistent data. onJoin reads those keys back when a saved mob is
 * loaded and calls give again, and onLeave calls take. When give is asked for a drawn kit it adds
 * a Form goal that runs the morph ability only while one of the other techniques can be used.
 */
package com.garrezo.inomissing.util;

import com.google.common.collect.MapMaker;
import com.garrezo.akumalib.api.entities.ai.FlightAbilityWrapperGoal;
import com.garrezo.akumalib.util.NpcStyles;
import com.garrezo.inomissing.abilities.hebihebianaconda.HeavySlamAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.SnakeDanceAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.HeavyStickAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.HengeAbility;
import com.garrezo.inomissing.abilities.inuinuchihuahua.ScruffHoldAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.InazumaAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.KaeshiKibaAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.KibaShiganAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.ORankyakuAbility;
import com.garrezo.inomissing.abilities.inuinujackal.NarikibaAbility;
import com.garrezo.inomissing.abilities.inuinuokuchi.HimorogiriAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.BellyBashAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.BellyDrumAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.BurrowAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.GekkoJusshiganAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.JusshiganAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.RankyakuKoroAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.RogaNoKamaeAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.RokaruAreaNetworkAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.TekkaiKenpoAbility;
import com.garrezo.inomissing.abilities.kumokumoonigumo.DemonSpiderThrustAbility;
import com.garrezo.inomissing.abilities.kumokumoonigumo.SpiderPinAbility;
import com.garrezo.inomissing.abilities.kumokumoonigumo.SpiderWhirlAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.IkidomariaAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.MarianetteAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.VenomBiteAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.VenomLegsAbility;
import com.garrezo.inomissing.abilities.manemane.FaceTouchAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.BeetleUpperAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.FourArmRushAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.NettleHairsAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.SilkWrapAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.MandibleBiteAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.GaganAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.SaberHelper;
import com.garrezo.inomissing.abilities.nekonekosabertiger.ShiganMadaraAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.TekkaiKibasenAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.ThroatHoldAbility;
import com.garrezo.inomissing.abilities.rakorako.RakkoHammerAbility;
import com.garrezo.inomissing.abilities.risurisuratatoskr.ThawAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.BoundingLeapAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.PinDownAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.UlMeteorAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.ClingAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.CrushingLeapAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.JawCrushAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.PaddleTailAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.RendingClawAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.ShredAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.FrillFlightAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.GroundStompAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.HeliceratopsAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.HornLiftAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.MagnumceratopsAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.TriceratopsFlightAbility;
import com.garrezo.inomissing.abilities.tamatama.TamaLivesAbility;
import com.garrezo.inomissing.abilities.toritorialbatross.WingWallAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.KagizumeAbility;
import com.garrezo.inomissing.abilities.ushiushibull.ChokeholdAbility;
import com.garrezo.inomissing.abilities.ushiushibull.JoinedFistsAbility;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.hitodaibutsu.ImpactBlastAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryuallosaurus.AncientBiteAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryuallosaurus.AncientTailSpinAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus.BrachioBomberAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus.BrachioGrabAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.BarizodonAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.BeakGrabAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.TankyudonAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.TempuraudonAbility;
import xyz.pixelatedw.mineminenomi.abilities.saraaxolotl.HeartRegenAbility;
import xyz.pixelatedw.mineminenomi.abilities.saraaxolotl.PoisonSpitAbility;
import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.BlueBirdAbility;
import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.FlamesOfRegenerationAbility;
import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.FujiazamiAbility;
import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.PhoenixGoenAbility;
import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.TenseiNoSoenAbility;
import xyz.pixelatedw.mineminenomi.abilities.zou.GreatStompAbility;
import xyz.pixelatedw.mineminenomi.abilities.zou.IvoryDartAbility;
import xyz.pixelatedw.mineminenomi.abilities.zou.IvoryStompAbility;
import xyz.pixelatedw.mineminenomi.abilities.zou.TrunkShotAbility;
import xyz.pixelatedw.mineminenomi.abilities.zoumammoth.AncientStompAbility;
import xyz.pixelatedw.mineminenomi.abilities.zoumammoth.AncientSweepAbility;
import xyz.pixelatedw.mineminenomi.abilities.zoumammoth.AncientTrunkShotAbility;
import xyz.pixelatedw.mineminenomi.abilities.zoumammoth.MammothTrampleAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.GoalHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.CloseMeleeAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.GrabAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Subscribed on the Forge event bus for the "inomissing" mod id, which is what lets the static
 * onJoin and onLeave handlers receive entity events.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class ZoanBeastKits {

    /**
     * Base key in the mob's persistent data. The priority and drawn flag use this key with
     * "Priority" or "Drawn" appended, so they become "inomissing.zoanBeastPriority" and
     * "inomissing.zoanBeastDrawn".
     */
    private static final String SAVED = "inomissing.zoanBeast";

    /**
     * One added technique: a lazy supplier of the ability core, plus a factory that builds a new
     * wrapper goal for each mob the kit is given to.
     */
    private record Extra(Supplier<? extends AbilityCore<?>> core, Function<Mob, AbilityWrapperGoal<Mob, ?>> goal) {
    }

    /**
     * Adapter that lets NpcStyles hand a fruit to a mob through this class. It always uses goal
     * priority 2 and always asks for a drawn form.
     */
    public static final class BeastFruits implements NpcStyles.BeastFruits {

        /**
         * Looks up the fruit's registry id, then gives the kit. On success it returns a fixed copy
         * of the tracked cores, which holds the form core first when one was found. It returns
         * null when give refuses, for example when no kit exists for that fruit.
         */
        @Override
        @Nullable
        public List<AbilityCore<?>> give(Mob entity, AkumaNoMiItem fruit) {
            var fruitId = ForgeRegistries.ITEMS.getKey(fruit);
            // BEASTS.get cannot be null here, because a true result from give means it has just
            // put this mob in the map.
            return ZoanBeastKits.give(entity, fruitId, 2, true) ? List.copyOf(BEASTS.get(entity).cores()) : null;
        }

        /**
         * Delegates to take, so the result is false when the mob had no tracked kit.
         */
        @Override
        public boolean take(Mob entity) {
            return ZoanBeastKits.take(entity);
        }
    }

    /**
     * Static description of a fruit. forms is the list of morphs and only its first entry is used
     * as the drawn form. left lists the fruit's own abilities that kitCores leaves out. extras
     * holds techniques that get custom goals instead of the ability's own wrappers.
     */
    private record Kit(RegistryObject<AkumaNoMiItem> fruit,
                       List<Supplier<? extends MorphInfo>> forms,
                       List<Supplier<? extends AbilityCore<?>>> left,
                       List<Extra> extras) {
    }

    /**
     * Per-mob state. goals and cores are the same ArrayList objects that give keeps filling after
     * it stores this record, so later additions show up here. drawn records whether a form goal
     * was built, not whether one was asked for.
     */
    private record Beast(Kit kit, List<Goal> goals, List<AbilityCore<?>> cores, boolean drawn) {
    }

    /**
     * Insertion-ordered map, so fruits() lists kits in the order the static blocks register them.
     * Registering the same fruit id twice replaces the kit but keeps the id's first position.
     */
    private static final Map<ResourceLocation, Kit> KITS = new LinkedHashMap<>();
    /**
     * Guava weak keys compare mobs by identity, and an entry disappears once its mob is no longer
     * strongly reachable. A mob that is garbage collected without take being called therefore
     * leaves nothing behind in this map.
     */
    private static final Map<Mob, Beast> BEASTS = new MapMaker().weakKeys().makeMap();

    static {
        // Each kit call stores only suppliers, so no item, morph or ability is resolved while the
        // class initializes. They are resolved later, when give, abilities or wholeForm runs.
        kit(MissingItems.INU_INU_NO_MI_MODEL_WOLF,
                forms(MissingMorphs.INU_INU_WOLF_WALK),
                left(
                        JusshiganAbility.INSTANCE,
                        GekkoJusshiganAbility.INSTANCE,
                        RankyakuKoroAbility.INSTANCE,
                        RogaNoKamaeAbility.INSTANCE,
                        TekkaiKenpoAbility.INSTANCE,
                        RokaruAreaNetworkAbility.INSTANCE));
        kit(MissingItems.TORI_TORI_NO_MI_MODEL_FALCON,
                forms(MissingMorphs.TORI_TORI_FALCON_FLY),
                left(
                        KagizumeAbility.INSTANCE));

        kit(MissingItems.TORI_TORI_NO_MI_MODEL_EAGLE,
                forms(MissingMorphs.TORI_TORI_EAGLE_FLY),
                left());

        kit(MissingItems.TORI_TORI_NO_MI_MODEL_ALBATROSS,
                forms(MissingMorphs.TORI_TORI_ALBATROSS_FLY),
                left(
                        WingWallAbility.INSTANCE));
        kit(MissingItems.MUSHI_MUSHI_NO_MI_MODEL_KABUTOMUSHI,
                forms(MissingMorphs.KABUTOMUSHI_WALK),
                left(
                        BeetleUpperAbility.INSTANCE,
                        FourArmRushAbility.INSTANCE));

        kit(MissingItems.MUSHI_MUSHI_NO_MI_MODEL_SUZUMEBACHI,
                forms(MissingMorphs.SUZUMEBACHI_WALK),
                left(
                        MandibleBiteAbility.INSTANCE));
        // The triceratops fruit keeps its four listed abilities out of the kit cores. It adds a
        // horn lift that fires from within 5 blocks and a stomp that fires for targets from 0 to 7
        // blocks away.
        kit(MissingItems.RYU_RYU_NO_MI_MODEL_TRICERATOPS,
                forms(MissingMorphs.RYU_RYU_TRICERATOPS_GUARD),
                left(FrillFlightAbility.INSTANCE,
                        TriceratopsFlightAbility.INSTANCE,
                        MagnumceratopsAbility.INSTANCE,
                        HeliceratopsAbility.INSTANCE),
                new Extra(HornLiftAbility.INSTANCE, m -> new OneShotGoals.CloseMelee<>(m, HornLiftAbility.INSTANCE.get())
                        .setActivationDistance(5F)),
                new Extra(GroundStompAbility.INSTANCE, m -> new OneShotGoals.Area<>(m, GroundStompAbility.INSTANCE.get())
                        .setMinDistance(0F).setMaxDistance(7F)));

        // PinDown only fires when the mob passes the Entity::m_20096_ test and is within the
        // 3-block activation distance of close melee.
        kit(MissingItems.RYU_RYU_NO_MI_MODEL_PACHYCEPHALOSAURUS,
                forms(MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_WALK),
                left(UlMeteorAbility.INSTANCE,
                        BoundingLeapAbility.INSTANCE),
                new Extra(PinDownAbility.INSTANCE,
                        m -> new When<>(m, PinDownAbility.INSTANCE.get(),
                                Entity::m_20096_).setActivationDistance(3F)));

        kit(MissingItems.RYU_RYU_NO_MI_MODEL_SPINOSAURUS,
                forms(MissingMorphs.RYU_RYU_SPINOSAURUS_WALK),
                left(ClingAbility.INSTANCE,
                        RendingClawAbility.INSTANCE,
                        ShredAbility.INSTANCE),
                new Extra(JawCrushAbility.INSTANCE,
                        m -> new OneShotGoals.CloseMelee<>(m, JawCrushAbility.INSTANCE.get())
                                .setActivationDistance(4F)),
                new Extra(PaddleTailAbility.INSTANCE, m -> new OneShotGoals.Area<>(m, PaddleTailAbility.INSTANCE.get())
                        .setMinDistance(0F).setMaxDistance(6F)),
                new Extra(CrushingLeapAbility.INSTANCE,
                        m -> new OneShotGoals.CloseMelee<>(m, CrushingLeapAbility.INSTANCE.get())
                                .setActivationDistance(8F)));

        // ThroatHold needs m_5448_ on the mob to be non-null and to be the same object
        // SaberHelper.pouncedPrey returns. Otherwise the wrapper is never asked whether it can
        // run.
        kit(MissingItems.NEKO_NEKO_NO_MI_MODEL_SABER_TIGER,
                forms(MissingMorphs.NEKO_NEKO_SABER_TIGER_WALK),
                left(GaganAbility.INSTANCE,
                        ShiganMadaraAbility.INSTANCE,
                        TekkaiKibasenAbility.INSTANCE),
                new Extra(ThroatHoldAbility.INSTANCE,
                        m -> new When<>(m, ThroatHoldAbility.INSTANCE.get(),
                                h -> h.m_5448_() != null && SaberHelper.pouncedPrey(h) == h.m_5448_())
                                .setActivationDistance(4F)));

        kit(MissingItems.NEKO_NEKO_NO_MI_MODEL_CHEETAH,
                forms(MissingMorphs.NEKO_NEKO_CHEETAH_WALK),
                left());

        kit(MissingItems.USHI_USHI_NO_MI_MODEL_ALPACA,
                forms(MissingMorphs.USHI_USHI_ALPACA_WALK),
                left());
        kit(MissingItems.USHI_USHI_NO_MI_MODEL_BULL,
                forms(MissingMorphs.USHI_USHI_BULL_WALK),
                left(JoinedFistsAbility.INSTANCE,
                        ChokeholdAbility.INSTANCE));
        kit(MissingItems.RAKO_RAKO_NO_MI,
                forms(MissingMorphs.RAKO_RAKO_OTTER_WALK),
                left(RakkoHammerAbility.INSTANCE));
        kit(MissingItems.INU_INU_NO_MI_MODEL_BAKE_DANUKI,
                forms(MissingMorphs.INU_INU_BAKE_DANUKI_WALK),
                left(HengeAbility.INSTANCE));
        kit(MissingItems.KUMO_KUMO_NO_MI_MODEL_ROSAMYGALE,
                forms(MissingMorphs.KUMO_KUMO_ROSAMYGALE_WALK),
                left(IkidomariaAbility.INSTANCE,
                        MarianetteAbility.INSTANCE,
                        VenomLegsAbility.INSTANCE),
                new Extra(VenomBiteAbility.INSTANCE,
                        m -> new OneShotGoals.CloseMelee<>(m, VenomBiteAbility.INSTANCE.get())
                                .setActivationDistance(2.5F)));

        kit(MissingItems.KUMO_KUMO_NO_MI_MODEL_ONIGUMO,
                forms(MissingMorphs.KUMO_KUMO_ONIGUMO_WALK),
                left(SpiderWhirlAbility.INSTANCE,
                        DemonSpiderThrustAbility.INSTANCE,
                        SpiderPinAbility.INSTANCE));
        kit(MissingItems.HEBI_HEBI_NO_MI_MODEL_YAMATA_NO_OROCHI,
                forms(MissingMorphs.HEBI_HEBI_OROCHI_GUARD),
                left());
        kit(MissingItems.HITO_HITO_NO_MI_MODEL_ONYUDO,
                forms(MissingMorphs.HITO_HITO_ONYUDO_GUARD),
                left());
        // Burrow uses an active-guard goal with a minimum distance of 4.
        kit(MissingItems.INU_INU_NO_MI_MODEL_TANUKI,
                forms(MissingMorphs.INU_INU_TANUKI_WALK),
                left(BellyBashAbility.INSTANCE,
                        BellyDrumAbility.INSTANCE),
                new Extra(BurrowAbility.INSTANCE,
                        m -> new OneShotGoals.ActiveGuard<>(m, BurrowAbility.INSTANCE.get())
                                .setMinDistance(4F)));
    }

    static {
        // A second static block that only adds more kits. Static blocks run in the order they
        // appear, so these ids come after the first block's ids in fruits().
        kit(MissingItems.INU_INU_NO_MI_MODEL_DACHSHUND,
                forms(MissingMorphs.INU_INU_DACHSHUND_WALK),
                left());
        kit(MissingItems.INU_INU_NO_MI_MODEL_CHIHUAHUA,
                forms(MissingMorphs.INU_INU_CHIHUAHUA_WALK),
                left(ScruffHoldAbility.INSTANCE));
        kit(MissingItems.INU_INU_NO_MI_MODEL_HOUND,
                forms(MissingMorphs.INU_INU_HOUND_WALK),
                left());
        kit(MissingItems.MUSHI_MUSHI_NO_MI_MODEL_CATERPILLAR,
                forms(MissingMorphs.MUSHI_MUSHI_CATERPILLAR_WALK),
                left(SilkWrapAbility.INSTANCE,
                        NettleHairsAbility.INSTANCE));
        kit(MissingItems.INU_INU_NO_MI_MODEL_JACKAL,
                forms(MissingMorphs.INU_INU_JACKAL_WALK),
                left(NarikibaAbility.INSTANCE));
        kit(MissingItems.INU_INU_NO_MI_MODEL_DALMATIAN,
                forms(MissingMorphs.INU_INU_DALMATIAN_WALK),
                left(KibaShiganAbility.INSTANCE,
                        ORankyakuAbility.INSTANCE,
                        KaeshiKibaAbility.INSTANCE,
                        InazumaAbility.INSTANCE));
        kit(MissingItems.HEBI_HEBI_NO_MI_MODEL_KING_COBRA,
                forms(MissingMorphs.HEBI_HEBI_KING_COBRA_WALK),
                left(HeavyStickAbility.INSTANCE));
        kit(MissingItems.HEBI_HEBI_NO_MI_MODEL_ANACONDA,
                forms(MissingMorphs.HEBI_HEBI_ANACONDA_WALK),
                left(HeavySlamAbility.INSTANCE,
                        SnakeDanceAbility.INSTANCE));
        kit(MissingItems.INU_INU_NO_MI_MODEL_KYUBI_NO_KITSUNE,
                forms(MissingMorphs.INU_INU_KYUBI_WALK), left(
                        FaceTouchAbility.INSTANCE));
        kit(MissingItems.INU_INU_NO_MI_MODEL_OKUCHI_NO_MAKAMI,
                forms(MissingMorphs.INU_INU_OKUCHI_WALK), left(
                        HimorogiriAbility.INSTANCE));
        kit(MissingItems.RISU_RISU_NO_MI_MODEL_RATATOSKR,
                forms(MissingMorphs.RISU_RISU_RATATOSKR_WALK), left(
                        ThawAbility.INSTANCE));
        kit(MissingItems.INU_INU_NO_MI_MODEL_CERBERUS,
                forms(MissingMorphs.INU_INU_CERBERUS_WALK), left());
        kit(MissingItems.RYU_RYU_NO_MI_MODEL_KIRIN,
                forms(MissingMorphs.RYU_RYU_KIRIN_WALK), left());
        kit(MissingItems.TORI_TORI_NO_MI_MODEL_NUE,
                forms(MissingMorphs.TORI_TORI_NUE_WALK), left());
        kit(MissingItems.YUTAI_YUTAI_NO_MI_MODEL_KOALA,
                forms(MissingMorphs.YUTAI_YUTAI_KOALA_WALK), left());
    }

    static {
        // The last static block finishes with baseModKits, so kits for the base mod's fruits are
        // registered after every kit above.
        kit(MissingItems.BATTO_BATTO_NO_MI_MODEL_VAMPIRE,
                forms(MissingMorphs.BATTO_BATTO_VAMPIRE_FLY), left());
        kit(MissingItems.BATTO_BATTO_NO_MI,
                forms(MissingMorphs.BATTO_BATTO_FLY), left());
        kit(MissingItems.UMA_UMA_NO_MI_MODEL_PEGASUS,
                forms(MissingMorphs.UMA_UMA_PEGASUS_FLY), left());
        kit(MissingItems.UMA_UMA_NO_MI, forms(MissingMorphs.UMA_UMA_WALK), left());
        kit(MissingItems.UMA_UMA_NO_MI_MODEL_ZEBRA,
                forms(MissingMorphs.UMA_UMA_ZEBRA_WALK), left());
        kit(MissingItems.TAMA_TAMA_NO_MI,
                forms(MissingMorphs.TAMA_TAMA_ROOSTER), left(
                TamaLivesAbility.INSTANCE));
        kit(MissingItems.UO_UO_NO_MI_MODEL_SEIRYU,
                forms(MissingMorphs.SEIRYU_DRAGON), left());
        kit(MissingItems.RYU_RYU_NO_MI_MODEL_NIDHOGGR,
                forms(MissingMorphs.NIDHOGGR_DRAGON), left());
        kit(MissingItems.SARU_SARU_NO_MI_MODEL_SHOJO,
                forms(MissingMorphs.SARU_SHOJO_WALK), left());
        baseModKits();
    }

    /**
     * Kits for fruits that the base mod registers. Several of them give an empty left list and
     * rely only on extras and on the fruit's own wrapped abilities.
     */
    private static void baseModKits() {
        // Example of projectile: TrunkShot's goal is built with a minimum distance of 3 and a
        // maximum of 16.
        kit(ModFruits.ZOU_ZOU_NO_MI,
                forms(ModMorphs.ZOU_GUARD),
                left(),
                new Extra(TrunkShotAbility.INSTANCE,
                        m -> projectile(m, TrunkShotAbility.INSTANCE.get(), 16F)),
                new Extra(GreatStompAbility.INSTANCE,
                        m -> new OneShotGoals.Area<>(m, GreatStompAbility.INSTANCE.get())
                                .setMinDistance(0F).setMaxDistance(6F)),
                new Extra(IvoryDartAbility.INSTANCE, m -> new OneShotGoals.Dash<>(m, IvoryDartAbility.INSTANCE.get())),
                new Extra(IvoryStompAbility.INSTANCE,
                        m -> new OneShotGoals.CloseMelee<>(m, IvoryStompAbility.INSTANCE.get())
                                .setActivationDistance(3.5F)));

        // MammothTrample is wrapped in an always-active goal rather than one that depends on
        // distance.
        kit(ModFruits.ZOU_ZOU_NO_MI_MAMMOTH,
                forms(ModMorphs.MAMMOTH_GUARD),
                left(),
                new Extra(MammothTrampleAbility.INSTANCE,
                        m -> new AlwaysActiveAbilityWrapperGoal(
                                m, MammothTrampleAbility.INSTANCE.get())),
                new Extra(AncientStompAbility.INSTANCE,
                        m -> new OneShotGoals.Area<>(m, AncientStompAbility.INSTANCE.get())
                                .setMinDistance(0F).setMaxDistance(7F)),
                new Extra(AncientSweepAbility.INSTANCE,
                        m -> new OneShotGoals.Area<>(m, AncientSweepAbility.INSTANCE.get())
                                .setMinDistance(0F).setMaxDistance(6F)),
                new Extra(AncientTrunkShotAbility.INSTANCE,
                        m -> new OneShotGoals.CloseMelee<>(m, AncientTrunkShotAbility.INSTANCE.get())
                                .setActivationDistance(4F)));

        kit(ModFruits.TORI_TORI_NO_MI_PHOENIX,
                forms(ModMorphs.PHOENIX_FLY),
                left(),
                new Extra(FlamesOfRegenerationAbility.INSTANCE,
                        m -> new AlwaysActiveAbilityWrapperGoal(
                                m, FlamesOfRegenerationAbility.INSTANCE.get())),
                new Extra(PhoenixGoenAbility.INSTANCE,
                        m -> projectile(m, PhoenixGoenAbility.INSTANCE.get(), 20F)),
                new Extra(TenseiNoSoenAbility.INSTANCE,
                        m -> new OneShotGoals.Area<>(m, TenseiNoSoenAbility.INSTANCE.get())
                                .setMinDistance(0F).setMaxDistance(6F)),
                new Extra(BlueBirdAbility.INSTANCE,
                        m -> new OneShotGoals.Dash<>(m, BlueBirdAbility.INSTANCE.get())),
                new Extra(FujiazamiAbility.INSTANCE,
                        m -> new OneShotGoals.ActiveGuard<>(m, FujiazamiAbility.INSTANCE.get())));

        kit(ModFruits.RYU_RYU_NO_MI_ALLOSAURUS,
                forms(ModMorphs.ALLOSAURUS_WALK),
                left(),
                new Extra(AncientBiteAbility.INSTANCE,
                        m -> new OneShotGoals.CloseMelee<>(m, AncientBiteAbility.INSTANCE.get())
                                .setActivationDistance(3.5F)),
                new Extra(AncientTailSpinAbility.INSTANCE,
                        m -> new OneShotGoals.Area<>(
                                m, AncientTailSpinAbility.INSTANCE.get())
                                .setMinDistance(0F).setMaxDistance(5F)));

        kit(ModFruits.RYU_RYU_NO_MI_BRACHIOSAURUS,
                forms(ModMorphs.BRACHIO_GUARD),
                left(),
                new Extra(BrachioBomberAbility.INSTANCE,
                        m -> new OneShotGoals.Jump<>(m, BrachioBomberAbility.INSTANCE.get())),
                new Extra(BrachioGrabAbility.INSTANCE,
                        m -> new GrabAbilityWrapperGoal(
                                m, BrachioGrabAbility.INSTANCE.get())));

        kit(ModFruits.RYU_RYU_NO_MI_PTERANODON,
                forms(ModMorphs.PTERA_FLY),
                left(),
                new Extra(TempuraudonAbility.INSTANCE,
                        m -> projectile(m, TempuraudonAbility.INSTANCE.get(), 20F)),
                new Extra(BarizodonAbility.INSTANCE,
                        m -> projectile(m, BarizodonAbility.INSTANCE.get(), 16F)),
                new Extra(TankyudonAbility.INSTANCE,
                        m -> new OneShotGoals.Dash<>(m, TankyudonAbility.INSTANCE.get())),
                new Extra(BeakGrabAbility.INSTANCE,
                        m -> new GrabAbilityWrapperGoal(
                                m, BeakGrabAbility.INSTANCE.get())));

        kit(ModFruits.KAME_KAME_NO_MI, forms(ModMorphs.KAME_WALK), left());

        kit(ModFruits.SARA_SARA_NO_MI_AXOLOTL,
                forms(ModMorphs.AXOLOTL_WALK),
                left(),
                new Extra(HeartRegenAbility.INSTANCE,
                        m -> new AlwaysActiveAbilityWrapperGoal(
                                m, HeartRegenAbility.INSTANCE.get())),
                new Extra(PoisonSpitAbility.INSTANCE,
                        m -> projectile(m, PoisonSpitAbility.INSTANCE.get(), 12F)));

        kit(ModFruits.USHI_USHI_NO_MI_BISON, forms(ModMorphs.BISON_WALK), left());
        kit(ModFruits.USHI_USHI_NO_MI_GIRAFFE, forms(ModMorphs.GIRAFFE_WALK), left());
        kit(ModFruits.NEKO_NEKO_NO_MI_LEOPARD, forms(ModMorphs.LEOPARD_WALK), left());
        kit(ModFruits.SAI_SAI_NO_MI, forms(ModMorphs.SAI_WALK), left());
        kit(ModFruits.MOGU_MOGU_NO_MI, forms(ModMorphs.MOGU_HEAVY), left());

        // This kit has an empty forms list. wholeForm and formCore return null for it, so give
        // never adds a Form goal and inForm never matches it.
        kit(ModFruits.HITO_HITO_NO_MI, forms( ),
                left());
        kit(ModFruits.HITO_HITO_NO_MI_DAIBUTSU,
                forms(ModMorphs.DAIBUTSU),
                left(),
                new Extra(ImpactBlastAbility.INSTANCE,
                        m -> projectile(m, ImpactBlastAbility.INSTANCE.get(), 16F)));
    }

    /**
     * Builds a projectile goal whose minimum distance is fixed at 3 and whose maximum comes from
     * the caller. A call with 20F gives a window from 3 to 20.
     */
    private static <A extends IAbility> AbilityWrapperGoal<Mob, A> projectile(Mob entity, AbilityCore<A> core, float maxDist) {
        return new ProjectileAbilityWrapperGoal(entity, core).setMinDistance(3F).setMaxDistance(maxDist);
    }

    /**
     * Returns the first form of a registered kit, resolved from its supplier. It returns null for
     * an unknown fruit id or for a kit with no forms.
     */
    @Nullable
    public static MorphInfo wholeForm(ResourceLocation fruitId) {
        var kit = KITS.get(fruitId);
        return kit != null && !kit.forms().isEmpty() ? kit.forms().get(0).get() : null;
    }

    private ZoanBeastKits() {
    }

    /**
     * Registers a kit under the fruit's registry id. The varargs extras are copied into an
     * immutable list.
     */
    private static void kit(RegistryObject<AkumaNoMiItem> fruit, List<Supplier<? extends MorphInfo>> forms,
                            List<Supplier<? extends AbilityCore<?>>> left, Extra... extras) {
        KITS.put(fruit.getId(), new Kit(fruit, forms, left, List.of(extras)));
    }

    /**
     * Gathers forms into an immutable list. List.of rejects null elements, so a null supplier
     * would fail while the class initializes.
     */
    @SafeVarargs
    private static List<Supplier<? extends MorphInfo>> forms(Supplier<? extends MorphInfo>... forms) {
        return List.of(forms);
    }

    /**
     * Same helper for the left list. With no arguments it yields an empty list, which means no
     * fruit ability is left out.
     */
    @SafeVarargs
    private static List<Supplier<? extends AbilityCore<?>>> left(Supplier<? extends AbilityCore<?>>... left) {
        return List.of(left);
    }

    /**
     * Read-only view of the registered fruit ids, in registration order.
     */
    public static Set<ResourceLocation> fruits() {
        return Collections.unmodifiableSet(KITS.keySet());
    }

    /**
     * Lists every ability a kit contributes: the fruit's wrapped abilities from kitCores come
     * first, then each extra's core in declaration order. An unknown id yields an empty list.
     * Because the fruit is resolved at call time, this only works once the registries are filled.
     */
    public static List<AbilityCore<?>> abilities(ResourceLocation fruitId) {
        var kit = KITS.get(fruitId);
        if (kit == null)
            return List.of();
        return Stream.concat(
                        kitCores(kit).stream(),
                        kit.extras().stream().map(e -> e.core().get()))
                .collect(Collectors.toUnmodifiableList());
    }

    /**
     * Picks the fruit's own abilities that get goals. It skips any core without a goal wrapper,
     * any core named in left, and any core whose new instance is a MorphAbility, since the form is
     * handled separately by formCore.
     */
    private static List<AbilityCore<?>> kitCores(Kit kit) {
        // Resolves left once into a set so that each fruit ability needs only one membership
        // check.
        var left = kit.left().stream().map(Supplier::get).collect(Collectors.toSet());
        var cores = new ArrayList<AbilityCore<?>>();
        for (var core : kit.fruit().get().getAbilities()) {
            if (!core.hasGoalWrapper() || left.contains(core))
                continue;
            // createAbility is called only to test the instance type, after the cheaper checks
            // have passed.
            if (core.createAbility() instanceof MorphAbility)
                continue;
            cores.add(core);
        }
        return cores;
    }

    /**
     * True only for a tracked mob whose kit was given without a form goal, and only when the morph
     * is the same object as one of the kit's forms. Mobs that are not a Mob, untracked mobs and
     * drawn kits all give false.
     */
    public static boolean inForm(LivingEntity entity, MorphInfo morph) {
        var beast = entity instanceof Mob mob ? BEASTS.get(mob) : null;
        if (beast == null || beast.drawn())
            return false;
        for (var supplier : beast.kit().forms())
            if (supplier.get() == morph)
                return true;
        return false;
    }

    /**
     * Returns the registry id of the fruit whose kit is attached, or null when the entity is not a
     * tracked Mob.
     */
    @Nullable
    public static ResourceLocation fruitOf(LivingEntity entity) {
        var beast = entity instanceof Mob mob ? BEASTS.get(mob) : null;
        return beast == null ? null : beast.kit().fruit().getId();
    }

    /**
     * Gives the kit without a drawn form.
     */
    public static boolean give(Mob mob, ResourceLocation fruitId, int priority) {
        return give(mob, fruitId, priority, false);
    }

    /**
     * Refuses an unknown fruit id and any mob whose level passes the m_5776_ check; in both cases
     * it returns false and changes nothing. Otherwise any earlier kit is removed first, so calling
     * this again replaces the kit instead of stacking goals.
     */
    public static boolean give(Mob mob, ResourceLocation fruitId, int priority, boolean drawn) {
        var kit = KITS.get(fruitId);
        if (kit == null || mob.m_9236_().m_5776_())
            return false;
        take(mob);

        // The fruit is set on the mob before any goals are built, so the ability wrappers created
        // below see the mob already holding it.
        DevilFruitCapability.get(mob).ifPresent(cap -> cap.setDevilFruit(kit.fruit().get()));

        var goals = new ArrayList<Goal>();
        // The form core is only looked up when a drawn kit is asked for. It can still be null if
        // the kit has no forms or the fruit has no matching morph ability.
        AbilityCore<?> form = drawn ? formCore(kit) : null;
        var cores = new ArrayList<>(abilities(fruitId));
        // The record is stored before the lists are filled. Because it shares goals and cores with
        // this method, the form goal and form core added later are still tracked and undone by
        // take.
        BEASTS.put(mob, new Beast(kit, goals, cores, form != null));
        // A mob counts as flying when m_20068_ is true or when its navigator is a
        // FlyingPathNavigation.
        boolean flying = mob.m_20068_() || mob.m_21573_() instanceof FlyingPathNavigation;
        // A core can return more than one wrapper. Each wrapper is checked on its own, so only the
        // flight wrappers of a core are dropped.
        for (var core : kitCores(kit)) {
            for (var wrapper : core.getGoalWrappers(mob)) {
                // Mobs that already fly lose the fruit's flight techniques altogether
                if (flying && (wrapper instanceof FlightAbilityWrapperGoal)) {
                    // Strips the flight ability from the equipped, passive and unlocked sets so
                    // the mob cannot use it without a goal either.
                    AbilityCapability.get(mob).ifPresent(cap -> {
                        cap.removeEquippedAbility(core);
                        cap.removePassiveAbility(core);
                        cap.removeUnlockedAbility(core);
                    });
                    continue;
                }
                // Every goal added to this list is a BeastAbilityGoal. The cast in the form branch
                // depends on that.
                goals.add(new BeastAbilityGoal(mob, wrapper));
            }
        }
        // Each extra's factory runs once per mob, so every mob gets its own goal instance.
        for (var extra : kit.extras())
            goals.add(new BeastAbilityGoal(mob, extra.goal().apply(mob)));
        if (form != null) {
            // Collects the wrapped technique goals, both from the fruit's abilities and from
            // extras, so the Form goal can check whether any of them can be used.
            var inner = goals.stream().<AbilityWrapperGoal<Mob, ?>>map(g -> ((BeastAbilityGoal) g).inner()).toList();
            // The unchecked cast only widens the ability type so the form core fits Form's type
            // parameter.
            var formGoal = new Form<>(mob, (AbilityCore<IAbility>) form, inner);
            // If the form ability is already continuous, it is stopped, so the mob starts out of
            // form and the Form goal decides when to transform.
            formGoal.getAbility()
                    .getComponent(ModAbilityComponents.CONTINUOUS.get())
                    .filter(ContinuousComponent::isContinuous)
                    .ifPresent(continuous -> continuous.stopContinuity(mob));
            // The form goal is added last. All of the kit's goals then go in at the same priority
            // below.
            goals.add(new BeastAbilityGoal(mob, formGoal));
            // The form core goes first in cores, so BeastFruits.give reports it ahead of the
            // techniques.
            cores.add(0, form);
        }
        // Every goal is passed to f_21345_.m_25352_ with the one priority the caller chose. take
        // passes the same objects to m_25363_.
        goals.forEach(goal -> mob.f_21345_.m_25352_(priority, goal));
        // These three writes are what onJoin reads back to give the kit again after a saved mob is
        // loaded.
        mob.getPersistentData().m_128359_(SAVED, fruitId.toString());
        mob.getPersistentData().m_128405_(SAVED + "Priority", priority);
        mob.getPersistentData().m_128379_(SAVED + "Drawn", drawn);
        return true;
    }

    /**
     * Finds the fruit ability whose new instance is a MorphAbility with the same transformation
     * object as the kit's first form. It returns null when the kit has no forms or no ability
     * matches.
     */
    @Nullable
    private static AbilityCore<?> formCore(Kit kit) {
        if (kit.forms().isEmpty())
            return null;
        MorphInfo target = kit.forms().get(0).get();
        for (var core : kit.fruit().get().getAbilities()) {
            if (core.createAbility() instanceof MorphAbility morph
                    && morph.getTransformation() == target)
                return core;
        }
        return null;
    }

    /**
     * Undoes give. The three persisted keys are passed to m_128473_ even when the mob is not
     * tracked, and the method then returns false. For a tracked mob it removes the goals, stops
     * and removes every tracked ability, clears the devil fruit and returns true.
     */
    public static boolean take(Mob mob) {
        // Removing the entry first means a second call finds nothing and stops early.
        var beast = BEASTS.remove(mob);
        mob.getPersistentData().m_128473_(SAVED);
        mob.getPersistentData().m_128473_(SAVED + "Priority");
        mob.getPersistentData().m_128473_(SAVED + "Drawn");
        if (beast == null)
            return false;

        // Passes each goal object that give added to m_25363_ on the same f_21345_.
        beast.goals().forEach(mob.f_21345_::m_25363_);
        AbilityCapability.get(mob).ifPresent(cap -> {
            for (var core : beast.cores()) {
                // Any equipped or passive instance that is still continuous is stopped before it
                // is removed, so a form or channel does not keep running with no ability behind
                // it.
                var owned = cap.getEquippedOrPassiveAbility(core);
                if (owned != null)
                    owned.getComponent(ModAbilityComponents.CONTINUOUS.get())
                            .filter(ContinuousComponent::isContinuous)
                            .ifPresent(c -> c.stopContinuity(mob));
                cap.removeEquippedAbility(core);
                cap.removePassiveAbility(core);
                cap.removeUnlockedAbility(core);
            }
        });
        // The fruit is removed after the abilities, which undoes give's steps in reverse order.
        DevilFruitCapability.get(mob).ifPresent(cap -> cap.removeDevilFruit());
        return true;
    }

    /**
     * When a tracked mob leaves a level that fails the m_5776_ check, its kit is taken off.
     */
    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        if (!event.getLevel().m_5776_() && event.getEntity() instanceof Mob mob && BEASTS.containsKey(mob))
            take(mob);
    }

    /**
     * Gives the saved kit back, but only for mobs loaded from disk on a level that fails the
     * m_5776_ check. Mobs that join any other way are left alone.
     */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_() || !event.loadedFromDisk())
            return;
        if (event.getEntity() instanceof Mob mob && mob.getPersistentData().m_128441_(SAVED)) {
            // m_135820_ can return null, which is handled below.
            var fruitId = ResourceLocation.m_135820_(mob.getPersistentData().m_128461_(SAVED));
            // Kits saved without a priority key fall back to 2, the same priority BeastFruits
            // uses.
            int priority = mob.getPersistentData().m_128441_(SAVED + "Priority")
                    ? mob.getPersistentData().m_128451_(SAVED + "Priority") : 2;
            // If the id could not be read or give refused, for example because the fruit is no
            // longer in KITS, the base key is passed to m_128473_ before the method ends.
            if (fruitId == null || !give(mob, fruitId, priority, mob.getPersistentData().m_128471_(SAVED + "Drawn")))
                mob.getPersistentData().m_128473_(SAVED);
        }
    }

    /**
     * Goal that runs a fruit's morph ability. It can start only while the mob has a visible live
     * target and at least one technique is ready. Its tick and stop hooks do nothing, so any use
     * of the ability itself rests with the AbilityWrapperGoal base.
     */
    private static final class Form<A extends IAbility> extends AbilityWrapperGoal<Mob, A> {
        /**
         * The inner goals of the kit's techniques. They are only read, to decide whether to start
         * or stay in form.
         */
        private final List<AbilityWrapperGoal<Mob, ?>> techniques;
        /**
         * Target remembered from startWrapper. It lets the goal go on after m_5448_ stops giving a
         * live target, as long as the remembered entity passes the checks in
         * canContinueToUseWrapper.
         */
        private LivingEntity foe;

        Form(Mob mob, AbilityCore<A> core, List<AbilityWrapperGoal<Mob, ?>> techniques) {
            super(mob, core);
            this.techniques = techniques;
        }

        /**
         * All three checks must pass. GoalHelper.hasAliveTarget is tested first, so m_5448_ is
         * only used once a target exists.
         */
        @Override
        public boolean canUseWrapper() {
            return GoalHelper.hasAliveTarget(entity)
                    && GoalHelper.canSee(entity, entity.m_5448_())
                    && techniques.stream().anyMatch(Form::ready);
        }

        /**
         * Continues while there is a foe and either ZoanForms reports the ability as held or some
         * technique is running or ready.
         */
        @Override
        public boolean canContinueToUseWrapper() {
            // Prefers the current target. Without a live one it falls back to the remembered foe.
            var frame = GoalHelper.hasAliveTarget(entity) ? entity.m_5448_() : foe;
            // The foe is dropped when it fails m_6084_ or passes m_213877_. The goal then stops on
            // this call.
            foe = (frame != null && frame.m_6084_() && !frame.m_213877_()) ? frame : null;
            return foe != null && (ZoanForms.held(getAbility())
                    || techniques.stream().anyMatch(g -> running(g) || ready(g)));
        }

        /**
         * Records the target at start so that canContinueToUseWrapper has a fallback.
         */
        @Override
        public void startWrapper() {
            foe = entity.m_5448_();
        }

        @Override
        public void tickWrapper() {
        }

        @Override
        public void stopWrapper() {
        }

        /**
         * A technique is ready when it is not a PassiveAbility and is not on cooldown. An ability
         * with no cooldown component counts as not on cooldown.
         */
        private static boolean ready(AbilityWrapperGoal<Mob, ?> goal) {
            var ability = goal.getAbility();
            return !(ability instanceof PassiveAbility)
                    && !ability.getComponent(ModAbilityComponents.COOLDOWN.get())
                    .map(CooldownComponent::isOnCooldown)
                    .orElse(false);
        }

        /**
         * True when the ability's continuous component is active or its charge component is
         * charging. An ability that lacks a component counts as false for that component.
         */
        private static boolean running(AbilityWrapperGoal<Mob, ?> goal) {
            var ability = goal.getAbility();
            return ability.getComponent(ModAbilityComponents.CONTINUOUS.get())
                    .map(ContinuousComponent::isContinuous).orElse(false)
                    || ability.getComponent(ModAbilityComponents.CHARGE.get())
                    .map(ChargeComponent::isCharging).orElse(false);
        }
    }

    /**
     * Close-melee goal with an extra condition on the mob that is checked before the usual
     * close-melee checks.
     */
    private static final class When<A extends IAbility> extends CloseMeleeAbilityWrapperGoal<A> {
        private final Mob mob;
        private final Predicate<Mob> ready;

        When(Mob mob, AbilityCore<A> core, Predicate<Mob> ready) {
            super(mob, core);
            this.mob = mob;
            this.ready = ready;
        }

        @Override
        public boolean canUseWrapper() {
            // The predicate is tested first, so when it fails the close-melee checks in
            // super.canUseWrapper are never run.
            return ready.test(this.mob) && super.canUseWrapper();
        }
    }

}
