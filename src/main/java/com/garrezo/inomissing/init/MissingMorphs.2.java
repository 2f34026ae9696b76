package com.garrezo.inomissing.init;

import com.garrezo.inomissing.morphs.amiami.AmiAmiTaimoMorphInfo;
import com.garrezo.inomissing.morphs.battobatto.BattoBattoAssaultMorphInfo;
import com.garrezo.inomissing.morphs.battobatto.BattoBattoFlyMorphInfo;
import com.garrezo.inomissing.morphs.battobattovampire.BattoBattoVampireAssaultMorphInfo;
import com.garrezo.inomissing.morphs.battobattovampire.BattoBattoVampireFlyMorphInfo;
import com.garrezo.inomissing.morphs.hebihebiorochi.HebiHebiOrochiHeavyMorphInfo;
import com.garrezo.inomissing.morphs.hebihebiorochi.OrochiGuardMorph;
import com.garrezo.inomissing.morphs.inuinucerberus.CerberusHeavyMorphInfo;
import com.garrezo.inomissing.morphs.inuinucerberus.CerberusWalkMorphInfo;
import com.garrezo.inomissing.morphs.inuinukyubi.InuInuKyubiHeavyMorphInfo;
import com.garrezo.inomissing.morphs.inuinukyubi.KyubiWalkMorph;
import com.garrezo.inomissing.morphs.inuinuokuchi.OkuchiHeavyMorphInfo;
import com.garrezo.inomissing.morphs.inuinuokuchi.OkuchiWalkMorphInfo;
import com.garrezo.inomissing.morphs.inuinutanuki.InuInuTanukiHeavyMorphInfo;
import com.garrezo.inomissing.morphs.inuinuwolf.InuInuWolfHeavyMorphInfo;
import com.garrezo.inomissing.morphs.inuinuwolf.WolfWalkMorph;
import com.garrezo.inomissing.morphs.kumokumoonigumo.OnigumoHeavyMorphInfo;
import com.garrezo.inomissing.morphs.kumokumoonigumo.OnigumoWalkMorphInfo;
import com.garrezo.inomissing.morphs.kumokumorosamygale.KumoKumoRosamygaleHeavyMorphInfo;
import com.garrezo.inomissing.morphs.kumokumorosamygale.RosamygaleWalkMorph;
import com.garrezo.inomissing.morphs.mushikabutomushi.KabutomushiHeavyMorphInfo;
import com.garrezo.inomissing.morphs.mushikabutomushi.KabutomushiWalkMorphInfo;
import com.garrezo.inomissing.morphs.nekonekocheetah.NekoNekoCheetahHeavyMorphInfo;
import com.garrezo.inomissing.morphs.nekonekocheetah.NekoNekoCheetahWalkMorphInfo;
import com.garrezo.inomissing.morphs.nekonekosabertiger.NekoNekoSaberTigerHeavyMorphInfo;
import com.garrezo.inomissing.morphs.nekonekosabertiger.SaberTigerWalkMorph;
import com.garrezo.inomissing.morphs.rakorako.RakoRakoOtterHeavyMorphInfo;
import com.garrezo.inomissing.morphs.rakorako.RakoRakoOtterWalkMorphInfo;
import com.garrezo.inomissing.morphs.risurisuratatoskr.RatatoskrHeavyMorphInfo;
import com.garrezo.inomissing.morphs.risurisuratatoskr.RatatoskrWalkMorphInfo;
import com.garrezo.inomissing.morphs.ryuryukirin.KirinHeavyMorphInfo;
import com.garrezo.inomissing.morphs.ryuryukirin.KirinWalkMorphInfo;
import com.garrezo.inomissing.morphs.ryuryupachycephalosaurus.PachycephalosaurusWalkMorph;
import com.garrezo.inomissing.morphs.ryuryupachycephalosaurus.RyuRyuPachycephalosaurusHeavyMorphInfo;
import com.garrezo.inomissing.morphs.ryuryuspinosaurus.RyuRyuSpinosaurusHeavyMorphInfo;
import com.garrezo.inomissing.morphs.ryuryuspinosaurus.SpinosaurusWalkMorph;
import com.garrezo.inomissing.morphs.ryuryutriceratops.RyuRyuTriceratopsHeavyMorphInfo;
import com.garrezo.inomissing.morphs.ryuryutriceratops.TriceratopsGuardMorph;
import com.garrezo.inomissing.morphs.sarusarushojo.ShojoArmMorphInfo;
import com.garrezo.inomissing.morphs.sarusarushojo.ShojoWalkMorphInfo;
import com.garrezo.inomissing.morphs.toritorialbatross.ToriToriAlbatrossAssaultMorphInfo;
import com.garrezo.inomissing.morphs.toritorialbatross.ToriToriAlbatrossFlyMorphInfo;
import com.garrezo.inomissing.morphs.toritorieagle.ToriToriEagleAssaultMorphInfo;
import com.garrezo.inomissing.morphs.toritorieagle.ToriToriEagleFlyMorphInfo;
import com.garrezo.inomissing.morphs.toritorifalcon.ToriToriFalconAssaultMorphInfo;
import com.garrezo.inomissing.morphs.toritorifalcon.ToriToriFalconFlyMorphInfo;
import com.garrezo.inomissing.morphs.toritorinue.NueHeavyMorphInfo;
import com.garrezo.inomissing.morphs.toritorinue.NueWalkMorphInfo;
import com.garrezo.inomissing.morphs.umauma.UmaHeavyMorph;
import com.garrezo.inomissing.morphs.umauma.UmaWalkMorph;
import com.garrezo.inomissing.morphs.umaumapegasus.PegasusFlyMorph;
import com.garrezo.inomissing.morphs.umaumapegasus.UmaUmaPegasusAssaultMorphInfo;
import com.garrezo.inomissing.morphs.umaumazebra.ZebraHeavyMorph;
import com.garrezo.inomissing.morphs.umaumazebra.ZebraWalkMorph;
import com.garrezo.inomissing.morphs.ushiushialpaca.UshiUshiAlpacaHeavyMorphInfo;
import com.garrezo.inomissing.morphs.ushiushialpaca.UshiUshiAlpacaWalkMorphInfo;
import com.garrezo.inomissing.morphs.ushiushibull.BullHeavyMorphInfo;
import com.garrezo.inomissing.morphs.ushiushibull.BullWalkMorphInfo;
import com.garrezo.inomissing.morphs.yutaiyutaikoala.KoalaHeavyMorphInfo;
import com.garrezo.inomissing.morphs.yutaiyutaikoala.KoalaWalkMorphInfo;
import com.garrezo.inomissing.util.MissingRegistry;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Holds one RegistryObject per morph this mod adds. Every registerMorph call sits in a static
 * final field initializer, so the calls run only when this class is first initialized; nothing
 * registers until some code touches the class. Each field is a handle to the entry, so code
 * elsewhere reads the morph through the field rather than building its own instance.
 */
public class MissingMorphs {

    /**
     * The string passed to registerMorph is the entry's path, and the fields hold handles, not
     * morph objects. The supplier is a constructor reference, so an instance is built only when
     * the supplier is invoked, not when this line runs. Paths go into a ResourceLocation, so they
     * must stay lowercase and use only the characters that type allows. They must also be unique
     * across this class, since two fields with the same path would name the same entry.
     */
    public static final RegistryObject<MorphInfo> AMI_AMI_TAIMO = MissingRegistry.registerMorph("ami_ami_taimo", AmiAmiTaimoMorphInfo::new);

    /**
     * Most morphs come in pairs that share a prefix and differ by a form suffix such as walk,
     * heavy, assault, fly or guard. A new pair should keep that pattern, with its own path.
     */
    public static final RegistryObject<MorphInfo> INU_INU_WOLF_WALK = MissingRegistry.registerMorph("inu_inu_wolf_walk", WolfWalkMorph::new);
    public static final RegistryObject<MorphInfo> INU_INU_WOLF_HEAVY = MissingRegistry.registerMorph("inu_inu_wolf_heavy", InuInuWolfHeavyMorphInfo::new);

    /**
     * The field name mirrors the path in upper case. Renaming the path, not just the field,
     * changes the registered id, so anything stored under the old id would no longer resolve.
     */
    public static final RegistryObject<MorphInfo> TORI_TORI_FALCON_ASSAULT = MissingRegistry.registerMorph("tori_tori_falcon_assault", ToriToriFalconAssaultMorphInfo::new);
    public static final RegistryObject<MorphInfo> TORI_TORI_FALCON_FLY = MissingRegistry.registerMorph("tori_tori_falcon_fly", ToriToriFalconFlyMorphInfo::new);

    public static final RegistryObject<MorphInfo> BATTO_BATTO_VAMPIRE_ASSAULT = MissingRegistry.registerMorph("batto_batto_vampire_assault", BattoBattoVampireAssaultMorphInfo::new);
    public static final RegistryObject<MorphInfo> BATTO_BATTO_VAMPIRE_FLY = MissingRegistry.registerMorph("batto_batto_vampire_fly", BattoBattoVampireFlyMorphInfo::new);

    public static final RegistryObject<MorphInfo> BATTO_BATTO_ASSAULT = MissingRegistry.registerMorph("batto_batto_assault", BattoBattoAssaultMorphInfo::new);
    public static final RegistryObject<MorphInfo> BATTO_BATTO_FLY = MissingRegistry.registerMorph("batto_batto_fly", BattoBattoFlyMorphInfo::new);

    public static final RegistryObject<MorphInfo> TORI_TORI_ALBATROSS_ASSAULT = MissingRegistry.registerMorph("tori_tori_albatross_assault", ToriToriAlbatrossAssaultMorphInfo::new);
    public static final RegistryObject<MorphInfo> TORI_TORI_ALBATROSS_FLY = MissingRegistry.registerMorph("tori_tori_albatross_fly", ToriToriAlbatrossFlyMorphInfo::new);

    public static final RegistryObject<MorphInfo> UMA_UMA_PEGASUS_ASSAULT = MissingRegistry.registerMorph("uma_uma_pegasus_assault", UmaUmaPegasusAssaultMorphInfo::new);
    /**
     * The class name here does not follow the pattern of its path, unlike most lines. The path
     * string, not the class name, decides the registered id.
     */
    public static final RegistryObject<MorphInfo> UMA_UMA_PEGASUS_FLY = MissingRegistry.registerMorph("uma_uma_pegasus_fly", PegasusFlyMorph::new);

    public static final RegistryObject<MorphInfo> UMA_UMA_HEAVY = MissingRegistry.registerMorph("uma_uma_heavy", UmaHeavyMorph::new);
    public static final RegistryObject<MorphInfo> UMA_UMA_WALK = MissingRegistry.registerMorph("uma_uma_walk", UmaWalkMorph::new);

    public static final RegistryObject<MorphInfo> UMA_UMA_ZEBRA_HEAVY = MissingRegistry.registerMorph("uma_uma_zebra_heavy", ZebraHeavyMorph::new);
    public static final RegistryObject<MorphInfo> UMA_UMA_ZEBRA_WALK = MissingRegistry.registerMorph("uma_uma_zebra_walk", ZebraWalkMorph::new);

    public static final RegistryObject<MorphInfo> TORI_TORI_EAGLE_ASSAULT = MissingRegistry.registerMorph("tori_tori_eagle_assault", ToriToriEagleAssaultMorphInfo::new);
    public static final RegistryObject<MorphInfo> TORI_TORI_EAGLE_FLY = MissingRegistry.registerMorph("tori_tori_eagle_fly", ToriToriEagleFlyMorphInfo::new);

    public static final RegistryObject<MorphInfo> KABUTOMUSHI_HEAVY = MissingRegistry.registerMorph("kabutomushi_heavy", KabutomushiHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> KABUTOMUSHI_WALK = MissingRegistry.registerMorph("kabutomushi_walk", KabutomushiWalkMorphInfo::new);

    public static final RegistryObject<MorphInfo> RYU_RYU_TRICERATOPS_HEAVY = MissingRegistry.registerMorph("ryu_ryu_triceratops_heavy", RyuRyuTriceratopsHeavyMorphInfo::new);
    /**
     * This pair uses guard as its second form instead of walk. The same is true of the orochi pair
     * below.
     */
    public static final RegistryObject<MorphInfo> RYU_RYU_TRICERATOPS_GUARD = MissingRegistry.registerMorph("ryu_ryu_triceratops_guard", TriceratopsGuardMorph::new);

    public static final RegistryObject<MorphInfo> RYU_RYU_PACHYCEPHALOSAURUS_HEAVY = MissingRegistry.registerMorph("ryu_ryu_pachycephalosaurus_heavy", RyuRyuPachycephalosaurusHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> RYU_RYU_PACHYCEPHALOSAURUS_WALK = MissingRegistry.registerMorph("ryu_ryu_pachycephalosaurus_walk", PachycephalosaurusWalkMorph::new);

    public static final RegistryObject<MorphInfo> RYU_RYU_SPINOSAURUS_HEAVY = MissingRegistry.registerMorph("ryu_ryu_spinosaurus_heavy", RyuRyuSpinosaurusHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> RYU_RYU_SPINOSAURUS_WALK = MissingRegistry.registerMorph("ryu_ryu_spinosaurus_walk", SpinosaurusWalkMorph::new);

    public static final RegistryObject<MorphInfo> NEKO_NEKO_SABER_TIGER_HEAVY = MissingRegistry.registerMorph("neko_neko_saber_tiger_heavy", NekoNekoSaberTigerHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> NEKO_NEKO_SABER_TIGER_WALK = MissingRegistry.registerMorph("neko_neko_saber_tiger_walk", SaberTigerWalkMorph::new);

    public static final RegistryObject<MorphInfo> NEKO_NEKO_CHEETAH_HEAVY = MissingRegistry.registerMorph("neko_neko_cheetah_heavy", NekoNekoCheetahHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> NEKO_NEKO_CHEETAH_WALK = MissingRegistry.registerMorph("neko_neko_cheetah_walk", NekoNekoCheetahWalkMorphInfo::new);

    public static final RegistryObject<MorphInfo> USHI_USHI_ALPACA_HEAVY = MissingRegistry.registerMorph("ushi_ushi_alpaca_heavy", UshiUshiAlpacaHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> USHI_USHI_ALPACA_WALK = MissingRegistry.registerMorph("ushi_ushi_alpaca_walk", UshiUshiAlpacaWalkMorphInfo::new);

    public static final RegistryObject<MorphInfo> USHI_USHI_BULL_HEAVY = MissingRegistry.registerMorph("ushi_ushi_bull_heavy", BullHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> USHI_USHI_BULL_WALK = MissingRegistry.registerMorph("ushi_ushi_bull_walk", BullWalkMorphInfo::new);

    public static final RegistryObject<MorphInfo> RAKO_RAKO_OTTER_HEAVY = MissingRegistry.registerMorph("rako_rako_otter_heavy", RakoRakoOtterHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> RAKO_RAKO_OTTER_WALK = MissingRegistry.registerMorph("rako_rako_otter_walk", RakoRakoOtterWalkMorphInfo::new);

    public static final RegistryObject<MorphInfo> KUMO_KUMO_ROSAMYGALE_HEAVY = MissingRegistry.registerMorph("kumo_kumo_rosamygale_heavy", KumoKumoRosamygaleHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> KUMO_KUMO_ROSAMYGALE_WALK = MissingRegistry.registerMorph("kumo_kumo_rosamygale_walk", RosamygaleWalkMorph::new);

    public static final RegistryObject<MorphInfo> KUMO_KUMO_ONIGUMO_HEAVY = MissingRegistry.registerMorph("kumo_kumo_onigumo_heavy", OnigumoHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> KUMO_KUMO_ONIGUMO_WALK = MissingRegistry.registerMorph("kumo_kumo_onigumo_walk", OnigumoWalkMorphInfo::new);

    public static final RegistryObject<MorphInfo> HEBI_HEBI_OROCHI_HEAVY = MissingRegistry.registerMorph("hebi_hebi_orochi_heavy", HebiHebiOrochiHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> HEBI_HEBI_OROCHI_GUARD = MissingRegistry.registerMorph("hebi_hebi_orochi_guard", OrochiGuardMorph::new);

    public static final RegistryObject<MorphInfo> INU_INU_KYUBI_HEAVY = MissingRegistry.registerMorph("inu_inu_kyubi_heavy", InuInuKyubiHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> INU_INU_KYUBI_WALK = MissingRegistry.registerMorph("inu_inu_kyubi_walk", KyubiWalkMorph::new);

    public static final RegistryObject<MorphInfo> INU_INU_OKUCHI_HEAVY = MissingRegistry.registerMorph("inu_inu_okuchi_heavy", OkuchiHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> INU_INU_OKUCHI_WALK = MissingRegistry.registerMorph("inu_inu_okuchi_walk", OkuchiWalkMorphInfo::new);

    public static final RegistryObject<MorphInfo> RISU_RISU_RATATOSKR_HEAVY = MissingRegistry.registerMorph("risu_risu_ratatoskr_heavy", RatatoskrHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> RISU_RISU_RATATOSKR_WALK = MissingRegistry.registerMorph("risu_risu_ratatoskr_walk", RatatoskrWalkMorphInfo::new);

    /**
     * This uses a lambda instead of a constructor reference because ShojoArmMorphInfo takes a
     * boolean. Passing false gives the entry registered as heavy. Each call to the supplier builds
     * a new instance.
     */
    public static final RegistryObject<MorphInfo> SARU_SHOJO_HEAVY = MissingRegistry.registerMorph("saru_shojo_heavy", () -> { return new ShojoArmMorphInfo(false); });
    /**
     * The walk form takes no argument, so a plain constructor reference works here.
     */
    public static final RegistryObject<MorphInfo> SARU_SHOJO_WALK = MissingRegistry.registerMorph("saru_shojo_walk", ShojoWalkMorphInfo::new);
    /**
     * This registers the same class as the heavy entry with true instead of false. The two entries
     * differ only by that flag and their path, so swapping the flag between the two lines would
     * swap what each registered name produces.
     */
    public static final RegistryObject<MorphInfo> SARU_SHOJO_FULL = MissingRegistry.registerMorph("saru_shojo_full", () -> { return new ShojoArmMorphInfo(true); });

    public static final RegistryObject<MorphInfo> INU_INU_CERBERUS_HEAVY = MissingRegistry.registerMorph("inu_inu_cerberus_heavy", CerberusHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> INU_INU_CERBERUS_WALK = MissingRegistry.registerMorph("inu_inu_cerberus_walk", CerberusWalkMorphInfo::new);

    public static final RegistryObject<MorphInfo> RYU_RYU_KIRIN_HEAVY = MissingRegistry.registerMorph("ryu_ryu_kirin_heavy", KirinHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> RYU_RYU_KIRIN_WALK = MissingRegistry.registerMorph("ryu_ryu_kirin_walk", KirinWalkMorphInfo::new);

    public static final RegistryObject<MorphInfo> TORI_TORI_NUE_HEAVY = MissingRegistry.registerMorph("tori_tori_nue_heavy", NueHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> TORI_TORI_NUE_WALK = MissingRegistry.registerMorph("tori_tori_nue_walk", NueWalkMorphInfo::new);

    public static final RegistryObject<MorphInfo> YUTAI_YUTAI_KOALA_HEAVY = MissingRegistry.registerMorph("yutai_yutai_koala_heavy", KoalaHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> YUTAI_YUTAI_KOALA_WALK = MissingRegistry.registerMorph("yutai_yutai_koala_walk", KoalaWalkMorphInfo::new);

    /**
     * This prefix registers only a heavy entry. Code that assumes every prefix has a walk
     * counterpart cannot look one up for this entry.
     */
    public static final RegistryObject<MorphInfo> INU_INU_TANUKI_HEAVY = MissingRegistry.registerMorph("inu_inu_tanuki_heavy", InuInuTanukiHeavyMorphInfo::new);
    
}
