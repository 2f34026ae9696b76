/*
 * Acts as the Forge entry point for the addon, and the constructor does nearly all the wiring in
 * one pass. It first hands the library this addon's ability hooks, awakened abilities, beast forms
 * and mounts. It then registers the client and server configs, attaches the registers and alias
 * listeners to the mod event bus, and adds renderer and layer listeners on the client only.
 * onCommonSetup runs later, once construction and registration are over, for work that needs the
 * filled registries.
 */
package com.garrezo.inomissing;

import com.garrezo.akumalib.api.morph.AutoAwakenedForms;
import com.garrezo.akumalib.api.morph.BigFormsStand;
import com.garrezo.akumalib.api.morph.FormMarks;
import com.garrezo.akumalib.util.AbilityLifecycle;
import com.garrezo.akumalib.util.KeptForms;
import com.garrezo.akumalib.util.MistakenEnemies;
import com.garrezo.akumalib.util.NpcStyles;
import com.garrezo.akumalib.util.TechniqueClouds;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.abilities.ameame.AmeEvents;
import com.garrezo.inomissing.abilities.aroaro.AroHelper;
import com.garrezo.inomissing.abilities.atoato.AtoNoGaleriaAbility;
import com.garrezo.inomissing.abilities.bukibuki.ArsenalAbility;
import com.garrezo.inomissing.abilities.fudefude.UkiyoENoKuniAbility;
import com.garrezo.inomissing.abilities.fukufuku.FukuKigae;
import com.garrezo.inomissing.abilities.fukufuku.KigaeAbility;
import com.garrezo.inomissing.abilities.fuwafuwa.FuwaEvents;
import com.garrezo.inomissing.abilities.gabugabu.GabuEvents;
import com.garrezo.inomissing.abilities.gashagasha.GashaHelper;
import com.garrezo.inomissing.abilities.girogiro.KiokuAbility;
import com.garrezo.inomissing.abilities.gorugoru.GoruEvents;
import com.garrezo.inomissing.abilities.gunyogunyo.GunyoEvents;
import com.garrezo.inomissing.abilities.guruguru.GuruEvents;
import com.garrezo.inomissing.abilities.guruguru.TaifuAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.AnacondaHelper;
import com.garrezo.inomissing.abilities.hebihebikingcobra.CobraHelper;
import com.garrezo.inomissing.abilities.hirahira.GranBanderaAbility;
import com.garrezo.inomissing.abilities.hirahira.HiraEvents;
import com.garrezo.inomissing.abilities.hobihobi.HobiEvents;
import com.garrezo.inomissing.abilities.hobihobi.OmochaNoKuniAbility;
import com.garrezo.inomissing.abilities.hoyahoya.HoyaEvents;
import com.garrezo.inomissing.abilities.ibaiba.IbaEvents;
import com.garrezo.inomissing.abilities.ibaiba.IbaHelper;
import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeEvents;
import com.garrezo.inomissing.abilities.inuinucerberus.CerberusHelper;
import com.garrezo.inomissing.abilities.inuinudalmatian.DalmatianEvents;
import com.garrezo.inomissing.abilities.inuinuhound.PhantomPackAbility;
import com.garrezo.inomissing.abilities.inuinuhound.TheKillAbility;
import com.garrezo.inomissing.abilities.inuinujackal.JackalHelper;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfEvents;
import com.garrezo.inomissing.abilities.ishiishi.IshiNoKuniAbility;
import com.garrezo.inomissing.abilities.jakejake.NingyoAbility;
import com.garrezo.inomissing.abilities.jarajara.JaraHelper;
import com.garrezo.inomissing.abilities.jukujuku.AgingTouchAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.RosaEvents;
import com.garrezo.inomissing.abilities.kurikuri.FlambageAbility;
import com.garrezo.inomissing.abilities.kurikuri.HotCreamAbility;
import com.garrezo.inomissing.abilities.manemane.ManeEvents;
import com.garrezo.inomissing.abilities.mochimochi.MochiHelper;
import com.garrezo.inomissing.abilities.mushikabutomushi.GreatHornChargeAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.KabutoHelper;
import com.garrezo.inomissing.abilities.mushikabutomushi.KabutomushiRideableAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.SilkPrisonAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.SuAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.SaberEvents;
import com.garrezo.inomissing.abilities.nominomi.LineageTraitAbility;
import com.garrezo.inomissing.abilities.nuinui.NuiTapisAbility;
import com.garrezo.inomissing.abilities.pamupamu.PuncFieldAbility;
import com.garrezo.inomissing.abilities.pasapasa.PasaEvents;
import com.garrezo.inomissing.abilities.pokepoke.PokeHelper;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.NidhoggrHelper;
import com.garrezo.inomissing.abilities.ryuryutriceratops.TriceraEvents;
import com.garrezo.inomissing.abilities.sharishari.ShariEvents;
import com.garrezo.inomissing.abilities.shiboshibo.ShiboEvents;
import com.garrezo.inomissing.abilities.shiroshiro.ShiroEvents;
import com.garrezo.inomissing.abilities.smile.SmileModels;
import com.garrezo.inomissing.abilities.sorusoru.SoruEvents;
import com.garrezo.inomissing.abilities.susususu.SusuEvents;
import com.garrezo.inomissing.abilities.tonton.JuryokuAbility;
import com.garrezo.inomissing.abilities.toritorialbatross.AlbatrossHelper;
import com.garrezo.inomissing.abilities.toritorialbatross.AlbatrossRideableAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.FalconHelper;
import com.garrezo.inomissing.abilities.toritorifalcon.FalconRideableAbility;
import com.garrezo.inomissing.abilities.toritorinue.NueHelper;
import com.garrezo.inomissing.abilities.torotoro.ToroEvents;
import com.garrezo.inomissing.abilities.toshitoshi.ToshiHelper;
import com.garrezo.inomissing.abilities.tsutsutsutsu.TsutsuHelper;
import com.garrezo.inomissing.abilities.umauma.UmaHelper;
import com.garrezo.inomissing.abilities.umauma.UmaRideableAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusHelper;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusRideableAbility;
import com.garrezo.inomissing.abilities.ushiushibull.BullHelper;
import com.garrezo.inomissing.abilities.utauta.UtaHelper;
import com.garrezo.inomissing.client.CanonTrigger;
import com.garrezo.inomissing.client.LineageTraitClient;
import com.garrezo.inomissing.client.MochiTrigger;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingCreativeTabs;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingFormSizes;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMasters;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.init.MissingSmoke;
import com.garrezo.inomissing.init.MissingSounds;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanBeastKits;

import java.util.Locale;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryObject;

/**
 * Forge finds this annotation and constructs the class once while loading mods. The value must
 * match the mod id in the mod's metadata file, so changing MODID means changing both.
 */
@Mod(MissingMod.MODID)
public class MissingMod {

    /**
     * The same id is passed to AbilityLifecycle.stopOnDeath and BigFormsStand.register below, so
     * those calls always use the id Forge loaded the mod under.
     */
    public static final String MODID = "inomissing";

    public MissingMod() {
        // This is the mod event bus, not the in-game bus. Every DeferredRegister and addListener
        // below attaches here, so their handlers fire during mod loading rather than during play.
        final IEventBus event = FMLJavaModLoadingContext.get().getModEventBus();

        // stops this addon's abilities when their user dies
        AbilityLifecycle.stopOnDeath(MODID);
        // There is one register call per fruit helper, all made in the constructor, so each runs
        // once per launch before any world loads.
        WolfEvents.register();
        SaberEvents.register();
        DalmatianEvents.register();
        HobiEvents.register();
        GuruEvents.register();
        ShariEvents.register();
        ManeEvents.register();
        BakeEvents.register();
        GashaHelper.register();
        NidhoggrHelper.register();
        MochiHelper.register();
        AroHelper.register();
        ToshiHelper.register();
        CerberusHelper.register();
        BullHelper.register();
        NueHelper.register();
        TsutsuHelper.register();
        IbaHelper.register();
        UtaHelper.register();
        JackalHelper.register();

        // the abilities each fruit unlocks once awakened
        Awakened.register(MissingItems.ISHI_ISHI_NO_MI, IshiNoKuniAbility.INSTANCE);
        Awakened.register(MissingItems.HIRA_HIRA_NO_MI, GranBanderaAbility.INSTANCE);
        Awakened.register(MissingItems.BUKI_BUKI_NO_MI, ArsenalAbility.INSTANCE);
        Awakened.register(MissingItems.GURU_GURU_NO_MI, TaifuAbility.INSTANCE);
        Awakened.register(MissingItems.ATO_ATO_NO_MI, AtoNoGaleriaAbility.INSTANCE);
        Awakened.register(MissingItems.NUI_NUI_NO_MI, NuiTapisAbility.INSTANCE);
        Awakened.register(MissingItems.GIRO_GIRO_NO_MI, KiokuAbility.INSTANCE);
        Awakened.register(MissingItems.MUSHI_MUSHI_NO_MI_MODEL_SUZUMEBACHI, SuAbility.INSTANCE);
        Awakened.register(MissingItems.JAKE_JAKE_NO_MI, NingyoAbility.INSTANCE);
        Awakened.register(MissingItems.FUDE_FUDE_NO_MI, UkiyoENoKuniAbility.INSTANCE);
        Awakened.register(MissingItems.FUKU_FUKU_NO_MI, KigaeAbility.INSTANCE);
        // This is a separate hook from the awakening registrations around it: MistakenEnemies
        // receives a method reference, so FukuKigae.mistaken is called later by the library, not
        // now.
        MistakenEnemies.register(FukuKigae::mistaken);
        Awakened.register(MissingItems.PAMU_PAMU_NO_MI, PuncFieldAbility.INSTANCE);
        Awakened.register(MissingItems.TON_TON_NO_MI, JuryokuAbility.INSTANCE);
        Awakened.register(MissingItems.HOBI_HOBI_NO_MI, OmochaNoKuniAbility.INSTANCE);
        Awakened.register(MissingItems.MUSHI_MUSHI_NO_MI_MODEL_KABUTOMUSHI, GreatHornChargeAbility.INSTANCE);
        // Awakened.register takes more than one ability: Kuri Kuri and the hound model unlock two
        // each, and every other fruit in this list unlocks one.
        Awakened.register(MissingItems.KURI_KURI_NO_MI, HotCreamAbility.INSTANCE, FlambageAbility.INSTANCE);
        Awakened.register(MissingItems.INU_INU_NO_MI_MODEL_HOUND, TheKillAbility.INSTANCE, PhantomPackAbility.INSTANCE);
        Awakened.register(MissingItems.MUSHI_MUSHI_NO_MI_MODEL_CATERPILLAR, SilkPrisonAbility.INSTANCE);
        JaraHelper.register();
        CobraHelper.register();
        AnacondaHelper.register();

        NpcStyles.registerBeastFruits(new ZoanBeastKits.BeastFruits());
        // The lambda only forwards both arguments and behaves the same as ZoanBeastKits::inForm.
        FormMarks.add((entity, info) -> ZoanBeastKits.inForm(entity, info));
        // Tama Tama's chick and rooster forms count as awakened forms
        AutoAwakenedForms.awakenAsPoints(MissingItems.TAMA_TAMA_NO_MI,
                new RegistryObject<?>[]{MissingMorphs.TAMA_TAMA_CHICK, MissingMorphs.TAMA_TAMA_ROOSTER});
        MissingSmoke.register();
        BigFormsStand.register(MODID);
        // Five mounts are registered: Pegasus, Albatross and Falcon pass an isFly check,
        // Kabutomushi and Uma an isWalk check, and each is paired with its own rideable ability.
        ZoanMounts.register(PegasusHelper::isFly, PegasusRideableAbility.INSTANCE);
        ZoanMounts.register(AlbatrossHelper::isFly, AlbatrossRideableAbility.INSTANCE);
        ZoanMounts.register(FalconHelper::isFly, FalconRideableAbility.INSTANCE);
        ZoanMounts.register(KabutoHelper::isWalk, KabutomushiRideableAbility.INSTANCE);
        ZoanMounts.register(UmaHelper::isWalk, UmaRideableAbility.INSTANCE);

        // This sets the default locale of the whole JVM, not only this mod. From here on,
        // locale-sensitive String.format, toLowerCase and toUpperCase calls anywhere in the game
        // follow English rules, so "i".toUpperCase() gives "I" even on a Turkish system.
        Locale.setDefault(Locale.ENGLISH);
        MissingNetwork.register();
        PokeHelper.init();
        // The CLIENT spec is read from the config folder at startup. The SERVER spec is per world
        // and loads only when a server starts; until then, MissingServerConfig's accessors return
        // their fallback defaults.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, MissingClientConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, MissingServerConfig.SPEC);

        // The registers have to be attached inside this constructor, because Forge fires the
        // registry events after every mod is constructed and a register attached later would miss
        // them.
        MissingRegistry.ABILITIES.register(event);

        // aliases for abilities that were renamed, merged, folded or split
        event.addListener(GabuEvents::aliasFirstKit);
        event.addListener(CerberusHelper::aliasHellhound);
        event.addListener(SusuEvents::aliasRemovedSwarms);
        event.addListener(AgingTouchAbility::aliasMergedRotGear);
        event.addListener(SoruEvents::aliasGiveBack);
        event.addListener(ShiroEvents::aliasMergedDoors);
        event.addListener(TriceraEvents::aliasMergedCharge);
        event.addListener(HoyaEvents::aliasMergedKaru);
        event.addListener(AmeEvents::aliasMergedCharge);
        event.addListener(GoruEvents::aliasMergedBlows);
        event.addListener(RosaEvents::aliasMergedWebs);
        event.addListener(GunyoEvents::aliasMergedGiant);
        event.addListener(ToroEvents::aliasMergedJet);
        event.addListener(PasaEvents::aliasMergedSefer);
        event.addListener(HiraEvents::aliasFoldedMace);
        event.addListener(ShiboEvents::aliasFoldedGrabs);
        event.addListener(FuwaEvents::aliasFoldedThrow);
        event.addListener(IbaEvents::aliasSplitIbaride);

        MissingRegistry.ITEMS.register(event);
        MissingSounds.init();
        MissingParticles.init();
        MissingRegistry.REGISTRY.PARTICLE_EFFECTS.register(event);
        MissingRegistry.REGISTRY.PARTICLE_TYPES.register(event);
        MissingRegistry.SOUNDS.register(event);
        // onCommonSetup is added as a listener rather than called here, so its body waits for
        // FMLCommonSetupEvent, after all mods are built and the registries are filled.
        event.addListener(this::onCommonSetup);
        MissingMasters.register();
        event.addListener(MissingCreativeTabs::addFruits);

        // These classes receive the bus itself and attach their own registers or listeners to it.
        MissingProjectiles.register(event);
        MissingMorphs.register(event);
        MissingBlocks.register(event);
        MissingEffects.register(event);
        // This is kept outside the client-only block so a dedicated server adds it too; only
        // particle factories, layers, renderers and the client helpers are limited to the client.
        event.addListener(MissingMobs::registerAttributes);

        // DistExecutor runs the outer supplier only on the physical client. The nested lambda
        // keeps the client classes named inside from being loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            CanonTrigger.register();
            MochiTrigger.register();
            // LineageTraitClient gets the bus itself instead of a single listener, so it picks its
            // own client events.
            LineageTraitClient.register(event);
            event.addListener(MissingParticles.Client::registerParticleFactories);
            event.addListener(MissingProjectiles.Client::registerLayers);
            event.addListener(MissingProjectiles.Client::registerRenderers);
            event.addListener(MissingMorphs.Client::registerLayers);
            event.addListener(MissingMorphs.Client::addLayers);
            event.addListener(SmileModels::registerLayers);
            event.addListener(SmileModels::addLayers);
            event.addListener(MissingMobs.Client::registerLayers);
            event.addListener(MissingMobs.Client::registerRenderers);
        });

        // The init and declare calls come last, yet they still run before every mod-bus listener
        // added above, since Forge posts those events only after construction ends.
        MissingItems.init();
        MissingProjectiles.init();
        MissingMorphs.init();
        MissingSmileForms.declare();
        MissingFormSizes.declare();
        MissingBlocks.init();
        MissingEffects.init();
        MissingMobs.init();
        MissingAnimations.init();
    }

    /**
     * Runs once on FMLCommonSetupEvent, after registration, so LineageTraitAbility.register and
     * the fruit check see every registered ability and item; the last two calls hand the library
     * predicates it evaluates later.
     */
    private void onCommonSetup(final FMLCommonSetupEvent event) {
        LineageTraitAbility.register();
        MissingRegistry.checkEveryAbilityHasAFruit();
        // keeps this addon's forms that do not grow
        KeptForms.keep(info -> MissingFormSizes.isMissing(info) && !MissingFormSizes.grows(info));
        // NidhoggrHelper::isDragon is passed as a predicate, so it is tested whenever the library
        // asks, not now.
        TechniqueClouds.addCarrier(NidhoggrHelper::isDragon);
    }
}
