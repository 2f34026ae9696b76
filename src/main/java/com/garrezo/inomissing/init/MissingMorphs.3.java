package com.garrezo.inomissing.init;

import com.garrezo.akumalib.api.morph.MatterBodyMorphInfo;
import com.garrezo.inomissing.abilities.ishiishi.IshiGiantAbility;
import com.garrezo.inomissing.abilities.jarajara.GiganteaAbility;
import com.garrezo.inomissing.client.IshiGreySkins;
import com.garrezo.inomissing.client.JaraGiganteaSkin;
import com.garrezo.inomissing.morphs.atoato.AtoGiantMorphInfo;
import com.garrezo.inomissing.morphs.bukibuki.BukiChainMorphInfo;
import com.garrezo.inomissing.morphs.bukibuki.BukiDiskMorphInfo;
import com.garrezo.inomissing.morphs.bukibuki.BukiEspadaMorphInfo;
import com.garrezo.inomissing.morphs.bukibuki.BukiFireMorphInfo;
import com.garrezo.inomissing.morphs.bukibuki.BukiGatlingMorphInfo;
import com.garrezo.inomissing.morphs.bukibuki.BukiMissileMorphInfo;
import com.garrezo.inomissing.morphs.bukibuki.BukiRevolverLegMorphInfo;
import com.garrezo.inomissing.morphs.bukibuki.BukiRevolverMorphInfo;
import com.garrezo.inomissing.morphs.fudefude.FudeFlatMorphInfo;
import com.garrezo.inomissing.morphs.gochagocha.GochaGiantMorphInfo;
import com.garrezo.inomissing.morphs.guruguru.GuruArmsMorphInfo;
import com.garrezo.inomissing.morphs.guruguru.GuruLegsMorphInfo;
import com.garrezo.inomissing.morphs.guruguru.GuruPropellerMorphInfo;
import com.garrezo.inomissing.morphs.hebihebianaconda.AnacondaMorphInfo;
import com.garrezo.inomissing.morphs.hebihebianaconda.HebiHebiAnacondaHeavyMorphInfo;
import com.garrezo.inomissing.morphs.hebihebikingcobra.HebiHebiKingCobraHeavyMorphInfo;
import com.garrezo.inomissing.morphs.hebihebikingcobra.KingCobraMorphInfo;
import com.garrezo.inomissing.morphs.hitohitoonyudo.HitoHitoOnyudoHeavyMorphInfo;
import com.garrezo.inomissing.morphs.hitohitoonyudo.OnyudoGuardMorph;
import com.garrezo.inomissing.morphs.hobihobi.HobiChildMorphInfo;
import com.garrezo.inomissing.morphs.hobihobi.HobiToyMorphInfo;
import com.garrezo.inomissing.morphs.inuinubakedanuki.BakeDanukiHeavyMorphInfo;
import com.garrezo.inomissing.morphs.inuinubakedanuki.BakeDanukiWalkMorphInfo;
import com.garrezo.inomissing.morphs.inuinubakedanuki.BakeObjectMorphInfo;
import com.garrezo.inomissing.morphs.inuinuchihuahua.ChihuahuaHeavyMorphInfo;
import com.garrezo.inomissing.morphs.inuinuchihuahua.ChihuahuaWalkMorphInfo;
import com.garrezo.inomissing.morphs.inuinudachshund.DachshundWalkMorph;
import com.garrezo.inomissing.morphs.inuinudachshund.InuInuDachshundHeavyMorphInfo;
import com.garrezo.inomissing.morphs.inuinudalmatian.DalmatianWalkMorph;
import com.garrezo.inomissing.morphs.inuinudalmatian.InuInuDalmatianHeavyMorphInfo;
import com.garrezo.inomissing.morphs.inuinuhound.HoundHeavyMorphInfo;
import com.garrezo.inomissing.morphs.inuinuhound.HoundWalkMorphInfo;
import com.garrezo.inomissing.morphs.inuinujackal.InuInuJackalHeavyMorphInfo;
import com.garrezo.inomissing.morphs.inuinujackal.JackalWalkMorph;
import com.garrezo.inomissing.morphs.inuinutanuki.TanukiWalkMorph;
import com.garrezo.inomissing.morphs.jakejake.JakeNingyoMorphInfo;
import com.garrezo.inomissing.morphs.jarajara.JaraChainArmMorphInfo;
import com.garrezo.inomissing.morphs.manemane.ManeCreatureMorphInfo;
import com.garrezo.inomissing.morphs.manemane.ManePlayerMorphInfo;
import com.garrezo.inomissing.morphs.mochimochi.MochiGatlingMorphInfo;
import com.garrezo.inomissing.morphs.mochimochi.MochiKakuMorphInfo;
import com.garrezo.inomissing.morphs.mochimochi.MochiSpikedArmMorphInfo;
import com.garrezo.inomissing.morphs.mochimochi.MochiTwistArmMorphInfo;
import com.garrezo.inomissing.morphs.mushimushicaterpillar.CaterpillarHeavyMorphInfo;
import com.garrezo.inomissing.morphs.mushimushicaterpillar.CaterpillarWalkMorphInfo;
import com.garrezo.inomissing.morphs.mushisuzumebachi.SuzumebachiHeavyMorphInfo;
import com.garrezo.inomissing.morphs.mushisuzumebachi.SuzumebachiWalkMorphInfo;
import com.garrezo.inomissing.morphs.pamupamu.PamuFashionPuncMorphInfo;
import com.garrezo.inomissing.morphs.pokepoke.PokeSwallowingPocketMorphInfo;
import com.garrezo.inomissing.morphs.ryuryunidhoggr.NidhoggrDragonMorphInfo;
import com.garrezo.inomissing.morphs.ryuryunidhoggr.NidhoggrHybridMorphInfo;
import com.garrezo.inomissing.morphs.shiroshiro.ShiroBigFatherMorphInfo;
import com.garrezo.inomissing.morphs.shiroshiro.ShiroBodyCannonsMorphInfo;
import com.garrezo.inomissing.morphs.shiroshiro.ShiroCastleTankMorphInfo;
import com.garrezo.inomissing.morphs.uouoseiryu.SeiryuDragonMorphInfo;
import com.garrezo.inomissing.morphs.uouoseiryu.SeiryuHybridMorphInfo;
import com.garrezo.inomissing.util.MissingRegistry;
import java.util.List;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Holds every morph registry entry for this mod; each field is bound when the class is first
 * loaded, so it must be loaded before the morph registry is attached to the event bus, or the
 * entries are never queued.
 */
public class MissingMorphs {

    /**
     * Each string id is the registry path under this mod's namespace and has to stay unique in
     * MissingRegistry.MORPHS; a repeated id makes the deferred registration fail at startup.
     * Renaming an id breaks any stored reference to the old one.
     */
    public static final RegistryObject<MorphInfo> INU_INU_TANUKI_WALK = MissingRegistry.registerMorph("inu_inu_tanuki_walk", TanukiWalkMorph::new);
    public static final RegistryObject<MorphInfo> INU_INU_BAKE_DANUKI_HEAVY = MissingRegistry.registerMorph("inu_inu_bake_danuki_heavy", BakeDanukiHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> INU_INU_BAKE_DANUKI_WALK = MissingRegistry.registerMorph("inu_inu_bake_danuki_walk", BakeDanukiWalkMorphInfo::new);
    /**
     * The umbrella and brush forms share one class and are told apart only by the factory method
     * given here, so each gets its own id while the class stays the same.
     */
    public static final RegistryObject<MorphInfo> BAKE_UMBRELLA = MissingRegistry.registerMorph("bake_umbrella", BakeObjectMorphInfo::umbrella);
    public static final RegistryObject<MorphInfo> BAKE_BRUSH = MissingRegistry.registerMorph("bake_brush", BakeObjectMorphInfo::brush);
    public static final RegistryObject<MorphInfo> INU_INU_DACHSHUND_HEAVY = MissingRegistry.registerMorph("inu_inu_dachshund_heavy", InuInuDachshundHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> INU_INU_DACHSHUND_WALK = MissingRegistry.registerMorph("inu_inu_dachshund_walk", DachshundWalkMorph::new);
    public static final RegistryObject<MorphInfo> INU_INU_CHIHUAHUA_HEAVY = MissingRegistry.registerMorph("inu_inu_chihuahua_heavy", ChihuahuaHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> INU_INU_CHIHUAHUA_WALK = MissingRegistry.registerMorph("inu_inu_chihuahua_walk", ChihuahuaWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> INU_INU_HOUND_HEAVY = MissingRegistry.registerMorph("inu_inu_hound_heavy", HoundHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> INU_INU_HOUND_WALK = MissingRegistry.registerMorph("inu_inu_hound_walk", HoundWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> MUSHI_MUSHI_CATERPILLAR_HEAVY = MissingRegistry.registerMorph("mushi_mushi_caterpillar_heavy", CaterpillarHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> MUSHI_MUSHI_CATERPILLAR_WALK = MissingRegistry.registerMorph("mushi_mushi_caterpillar_walk", CaterpillarWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> INU_INU_JACKAL_HEAVY = MissingRegistry.registerMorph("inu_inu_jackal_heavy", InuInuJackalHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> INU_INU_JACKAL_WALK = MissingRegistry.registerMorph("inu_inu_jackal_walk", JackalWalkMorph::new);
    public static final RegistryObject<MorphInfo> INU_INU_DALMATIAN_HEAVY = MissingRegistry.registerMorph("inu_inu_dalmatian_heavy", InuInuDalmatianHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> INU_INU_DALMATIAN_WALK = MissingRegistry.registerMorph("inu_inu_dalmatian_walk", DalmatianWalkMorph::new);
    public static final RegistryObject<MorphInfo> HITO_HITO_ONYUDO_HEAVY = MissingRegistry.registerMorph("hito_hito_onyudo_heavy", HitoHitoOnyudoHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> HITO_HITO_ONYUDO_GUARD = MissingRegistry.registerMorph("hito_hito_onyudo_guard", OnyudoGuardMorph::new);
    public static final RegistryObject<MorphInfo> SUZUMEBACHI_HEAVY = MissingRegistry.registerMorph("suzumebachi_heavy", SuzumebachiHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> SUZUMEBACHI_WALK = MissingRegistry.registerMorph("suzumebachi_walk", SuzumebachiWalkMorphInfo::new);
    /**
     * The four stone giant tiers differ only in the first MatterBodyMorphInfo argument, 2.5, 5.0,
     * 8.0 and 12.0; for example the colossal tier passes 12.0f where the base tier passes 2.5f.
     * All four share the grey skin lookup and the same ability instance.
     */
    public static final RegistryObject<MorphInfo> ISHI_GIANT = MissingRegistry.registerMorph("ishi_giant", () -> new MatterBodyMorphInfo(2.5f, entity -> IshiGreySkins.greyOf(entity), IshiGiantAbility.INSTANCE));
    /**
     * Kept as a separate id from ishi_giant so the larger form can be chosen by its own registry
     * entry rather than by changing the base tier's value.
     */
    public static final RegistryObject<MorphInfo> ISHI_GIANT_GREAT = MissingRegistry.registerMorph("ishi_giant_great", () -> new MatterBodyMorphInfo(5.0f, entity -> IshiGreySkins.greyOf(entity), IshiGiantAbility.INSTANCE));
    public static final RegistryObject<MorphInfo> ISHI_GIANT_HUGE = MissingRegistry.registerMorph("ishi_giant_huge", () -> new MatterBodyMorphInfo(8.0f, entity -> IshiGreySkins.greyOf(entity), IshiGiantAbility.INSTANCE));
    public static final RegistryObject<MorphInfo> ISHI_GIANT_COLOSSAL = MissingRegistry.registerMorph("ishi_giant_colossal", () -> new MatterBodyMorphInfo(12.0f, entity -> IshiGreySkins.greyOf(entity), IshiGiantAbility.INSTANCE));
    public static final RegistryObject<MorphInfo> FUDE_FLAT = MissingRegistry.registerMorph("fude_flat", FudeFlatMorphInfo::new);
    public static final RegistryObject<MorphInfo> PAMU_FASHION_PUNC = MissingRegistry.registerMorph("pamu_fashion_punc", PamuFashionPuncMorphInfo::new);
    public static final RegistryObject<MorphInfo> POKE_SWALLOWING_POCKET = MissingRegistry.registerMorph("poke_swallowing_pocket", PokeSwallowingPocketMorphInfo::new);
    /**
     * Gocha giant levels are kept in a list in order, so index 0 holds level 1 and index 3 holds
     * level 4; code that looks up a level by index relies on this order and on the list's fixed
     * size of four. List.of gives an unmodifiable list, so levels cannot be added to it at
     * runtime.
     */
    public static final List<RegistryObject<MorphInfo>> GOCHA_GIANTS = List.of(
        MissingRegistry.registerMorph("gocha_giant", () -> new GochaGiantMorphInfo(1)),
        MissingRegistry.registerMorph("gocha_giant_2", () -> new GochaGiantMorphInfo(2)),
        MissingRegistry.registerMorph("gocha_giant_3", () -> new GochaGiantMorphInfo(3)),
        MissingRegistry.registerMorph("gocha_giant_4", () -> new GochaGiantMorphInfo(4))
    );
    public static final RegistryObject<MorphInfo> MOCHI_TWIST_ARM = MissingRegistry.registerMorph("mochi_twist_arm", MochiTwistArmMorphInfo::new);
    public static final RegistryObject<MorphInfo> MOCHI_GATLING = MissingRegistry.registerMorph("mochi_gatling", MochiGatlingMorphInfo::new);
    public static final RegistryObject<MorphInfo> MOCHI_SPIKED_ARM = MissingRegistry.registerMorph("mochi_spiked_arm", MochiSpikedArmMorphInfo::new);
    public static final RegistryObject<MorphInfo> MOCHI_KAKU = MissingRegistry.registerMorph("mochi_kaku", MochiKakuMorphInfo::new);
    public static final RegistryObject<MorphInfo> SHIRO_BIG_FATHER = MissingRegistry.registerMorph("shiro_big_father", ShiroBigFatherMorphInfo::new);
    public static final RegistryObject<MorphInfo> SHIRO_CASTLE_TANK = MissingRegistry.registerMorph("shiro_castle_tank", ShiroCastleTankMorphInfo::new);
    public static final RegistryObject<MorphInfo> SHIRO_BODY_CANNONS = MissingRegistry.registerMorph("shiro_body_cannons", ShiroBodyCannonsMorphInfo::new);
    public static final RegistryObject<MorphInfo> SEIRYU_HYBRID = MissingRegistry.registerMorph("seiryu_hybrid", SeiryuHybridMorphInfo::new);
    public static final RegistryObject<MorphInfo> SEIRYU_DRAGON = MissingRegistry.registerMorph("seiryu_dragon", SeiryuDragonMorphInfo::new);
    public static final RegistryObject<MorphInfo> NIDHOGGR_HYBRID = MissingRegistry.registerMorph("nidhoggr_hybrid", NidhoggrHybridMorphInfo::new);
    public static final RegistryObject<MorphInfo> NIDHOGGR_DRAGON = MissingRegistry.registerMorph("nidhoggr_dragon", NidhoggrDragonMorphInfo::new);
    public static final RegistryObject<MorphInfo> HEBI_HEBI_KING_COBRA_HEAVY = MissingRegistry.registerMorph("hebi_hebi_king_cobra_heavy", HebiHebiKingCobraHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> HEBI_HEBI_KING_COBRA_WALK = MissingRegistry.registerMorph("hebi_hebi_king_cobra_walk", KingCobraMorphInfo::new);
    public static final RegistryObject<MorphInfo> HEBI_HEBI_ANACONDA_HEAVY = MissingRegistry.registerMorph("hebi_hebi_anaconda_heavy", HebiHebiAnacondaHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> HEBI_HEBI_ANACONDA_WALK = MissingRegistry.registerMorph("hebi_hebi_anaconda_walk", AnacondaMorphInfo::new);
    public static final RegistryObject<MorphInfo> ATO_GIANT = MissingRegistry.registerMorph("ato_giant", AtoGiantMorphInfo::new);
    /**
     * Built the same way as the stone giants but with 2.0f and its own skin and ability, so it
     * shares the MatterBodyMorphInfo behaviour instead of using a dedicated morph class.
     */
    public static final RegistryObject<MorphInfo> JARA_GIGANTEA = MissingRegistry.registerMorph("jara_gigantea", () -> new MatterBodyMorphInfo(2.0f, entity -> JaraGiganteaSkin.of(entity), GiganteaAbility.INSTANCE));
    public static final RegistryObject<MorphInfo> JAKE_NINGYO = MissingRegistry.registerMorph("jake_ningyo", JakeNingyoMorphInfo::new);
    public static final RegistryObject<MorphInfo> HOBI_TOY = MissingRegistry.registerMorph("hobi_toy", HobiToyMorphInfo::new);
    public static final RegistryObject<MorphInfo> MANE_PLAYER = MissingRegistry.registerMorph("mane_player", ManePlayerMorphInfo::new);
    public static final RegistryObject<MorphInfo> MANE_CREATURE = MissingRegistry.registerMorph("mane_creature", ManeCreatureMorphInfo::new);
    public static final RegistryObject<MorphInfo> HOBI_CHILD = MissingRegistry.registerMorph("hobi_child", HobiChildMorphInfo::new);
    public static final RegistryObject<MorphInfo> BUKI_ESPADA = MissingRegistry.registerMorph("buki_espada", BukiEspadaMorphInfo::new);
    public static final RegistryObject<MorphInfo> BUKI_REVOLVER = MissingRegistry.registerMorph("buki_revolver", BukiRevolverMorphInfo::new);
    public static final RegistryObject<MorphInfo> BUKI_REVOLVER_LEG = MissingRegistry.registerMorph("buki_revolver_leg", BukiRevolverLegMorphInfo::new);
    public static final RegistryObject<MorphInfo> BUKI_GATLING = MissingRegistry.registerMorph("buki_gatling", BukiGatlingMorphInfo::new);
    public static final RegistryObject<MorphInfo> BUKI_FIRE = MissingRegistry.registerMorph("buki_fire", BukiFireMorphInfo::new);
    public static final RegistryObject<MorphInfo> BUKI_MISSILE = MissingRegistry.registerMorph("buki_missile", BukiMissileMorphInfo::new);
    public static final RegistryObject<MorphInfo> BUKI_DISK = MissingRegistry.registerMorph("buki_disk", BukiDiskMorphInfo::new);
    public static final RegistryObject<MorphInfo> BUKI_CHAIN = MissingRegistry.registerMorph("buki_chain", BukiChainMorphInfo::new);
    public static final RegistryObject<MorphInfo> JARA_CHAIN_ARM = MissingRegistry.registerMorph("jara_chain_arm", JaraChainArmMorphInfo::new);
    public static final RegistryObject<MorphInfo> GURU_PROPELLER = MissingRegistry.registerMorph("guru_propeller", GuruPropellerMorphInfo::new);
    public static final RegistryObject<MorphInfo> GURU_ARMS = MissingRegistry.registerMorph("guru_arms", GuruArmsMorphInfo::new);
    public static final RegistryObject<MorphInfo> GURU_LEGS = MissingRegistry.registerMorph("guru_legs", GuruLegsMorphInfo::new);

    /**
     * Private constructor: the class only holds static registry fields and is never instantiated.
     */
    private MissingMorphs() {}

    /**
     * Attaches the deferred morph register to the mod event bus; it has to be called once during
     * mod construction, before the registry events fire, or none of the entries above will exist.
     */
    public static void register(IEventBus bus) { MissingRegistry.MORPHS.register(bus); }
    /**
     * Left empty on purpose: calling it forces the class to load, which runs every static
     * registerMorph call above before register hands the deferred register to the bus.
     */
    public static void init() {}

    /**
     * Marked client-only so no client-side code placed here is loaded on a dedicated server.
     */
    @OnlyIn(Dist.CLIENT)
    public static class Client {
        /**
         * Private constructor: this nested holder is never instantiated.
         */
        private Client() {}
    }
}
