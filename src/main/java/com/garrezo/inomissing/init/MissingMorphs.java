/*
 * Declares the morphs this mod adds and sets up how the client draws them. Static fields queue
 * morph factories through MissingRegistry.registerMorph, and register(bus) hands
 * MissingRegistry.MORPHS to the given event bus. The nested Client class serves two render events.
 * registerLayers defines baked model layers by location. addLayers bakes those locations into
 * models and renderers, files them under the morph objects in the ModMorphs.Client maps, and adds
 * extra layers to living-entity and player renderers. addLayers calls get() on the registry
 * handles and bakes registered locations, so it needs the morphs registered and registerLayers
 * done first.
 */
package com.garrezo.inomissing.init;

import com.garrezo.akumalib.api.morph.MatterBodyMorphInfo;
import com.garrezo.inomissing.abilities.atsuatsu.NetsuryoUpAbility;
import com.garrezo.inomissing.abilities.gashagasha.GashaMech;
import com.garrezo.inomissing.abilities.gorugoru.GoldenArmourAbility;
import com.garrezo.inomissing.abilities.gorugoru.GoldenTesoroAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.MetalCoatAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.OverfedAbility;
import com.garrezo.inomissing.abilities.modomodo.OwnYouthAbility;
import com.garrezo.inomissing.abilities.morimori.KinnikuMoriMoriAbility;
import com.garrezo.inomissing.abilities.morimori.MoriGolem;
import com.garrezo.inomissing.abilities.petopeto.RedCollarAbility;
import com.garrezo.inomissing.abilities.togetoge.SeaUrchinStingerAbility;
import com.garrezo.inomissing.abilities.togetoge.SewingStingerAbility;
import com.garrezo.inomissing.abilities.togetoge.StingerFingerAbility;
import com.garrezo.inomissing.abilities.togetoge.StingerStepAbility;
import com.garrezo.inomissing.abilities.togetoge.TogeDopingAbility;
import com.garrezo.inomissing.abilities.togetoge.TogeGripAbility;
import com.garrezo.inomissing.abilities.toshitoshi.ChildSelfAbility;
import com.garrezo.inomissing.abilities.toshitoshi.DistortionFutureAbility;
import com.garrezo.inomissing.abilities.toshitoshi.FreestFutureAbility;
import com.garrezo.inomissing.abilities.toshitoshi.NikaFutureAbility;
import com.garrezo.inomissing.client.AtsuSkins;
import com.garrezo.inomissing.client.GoruGoldSkins;
import com.garrezo.inomissing.client.GutsuSkins;
import com.garrezo.inomissing.client.MoriWoodSkins;
import com.garrezo.inomissing.morphs.ameame.AmeSpearMorphInfo;
import com.garrezo.inomissing.morphs.ameame.AmeSpikesMorphInfo;
import com.garrezo.inomissing.morphs.beriberi.BeriGrapeMorphInfo;
import com.garrezo.inomissing.morphs.bisubisu.BisuArmourMorphInfo;
import com.garrezo.inomissing.morphs.chokichoki.ChokiChokiMorphInfo;
import com.garrezo.inomissing.morphs.gashagasha.GashaCannonMorphInfo;
import com.garrezo.inomissing.morphs.gashagasha.GashaMechMorphInfo;
import com.garrezo.inomissing.morphs.gashagasha.GashaPowerArmsMorphInfo;
import com.garrezo.inomissing.morphs.gorugoru.GoruGauntletMorphInfo;
import com.garrezo.inomissing.morphs.gunyogunyo.GunyoClayArmourMorphInfo;
import com.garrezo.inomissing.morphs.hirahira.HiraCorridaMorphInfo;
import com.garrezo.inomissing.morphs.hirahira.HiraFlagBodyMorphInfo;
import com.garrezo.inomissing.morphs.kamakama.KamaTsumeMorphInfo;
import com.garrezo.inomissing.morphs.korokoro.KoroWheelsMorphInfo;
import com.garrezo.inomissing.morphs.kurikuri.KuriMonsterMorphInfo;
import com.garrezo.inomissing.morphs.morimori.MoriBranchMorphInfo;
import com.garrezo.inomissing.morphs.morimori.MoriFlowerMorphInfo;
import com.garrezo.inomissing.morphs.morimori.MoriRootArmsMorphInfo;
import com.garrezo.inomissing.morphs.morimori.MoriSaplingMorphInfo;
import com.garrezo.inomissing.morphs.nemunemu.NemuSwollenMorphInfo;
import com.garrezo.inomissing.morphs.nokonoko.NokoDrillMorphInfo;
import com.garrezo.inomissing.morphs.sharishari.ShariHoopMorphInfo;
import com.garrezo.inomissing.morphs.sharishari.ShariWheelsMorphInfo;
import com.garrezo.inomissing.morphs.tamatama.TamaTamaChickMorphInfo;
import com.garrezo.inomissing.morphs.tamatama.TamaTamaEggMorphInfo;
import com.garrezo.inomissing.morphs.tamatama.TamaTamaRoosterMorphInfo;
import com.garrezo.inomissing.morphs.tamatama.TamaTamaYolkMorphInfo;
import com.garrezo.inomissing.morphs.togetoge.TogeHedgehogMorphInfo;
import com.garrezo.inomissing.morphs.togetoge.TogeSpikesMorphInfo;
import com.garrezo.inomissing.morphs.torotoro.ToroPoolMorphInfo;
import com.garrezo.inomissing.morphs.toshitoshi.ToshiNikaMorphInfo;
import com.garrezo.inomissing.morphs.utauta.UtaKnightMorphInfo;
import com.garrezo.inomissing.util.MissingRegistry;
import java.util.function.Supplier;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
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
import java.util.List;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.IEventBus;
import com.garrezo.inomissing.client.GiroLayer;
import com.garrezo.inomissing.client.IshiLayer;
import com.garrezo.inomissing.client.JukuAgedLayer;
import com.garrezo.inomissing.client.JukuGearRotLayer;
import com.garrezo.inomissing.client.NuiNeedleLayer;
import com.garrezo.inomissing.client.NumaLayer;
import com.garrezo.inomissing.client.PasaPages;
import com.garrezo.inomissing.client.PasaSmudgeLayer;
import com.garrezo.inomissing.client.PokeZipsLayer;
import com.garrezo.inomissing.client.ToroFrostLayer;
import com.garrezo.inomissing.client.ToroJet;
import com.garrezo.inomissing.client.WoshuWashedLayer;
import com.garrezo.inomissing.models.IroSprayCanModel;
import com.garrezo.inomissing.models.NomiSyringeModel;
import com.garrezo.inomissing.models.entities.CerberusHeadModel;
import com.garrezo.inomissing.models.entities.DreamCloudModel;
import com.garrezo.inomissing.models.entities.HebiHebiAnacondaBodyModel;
import com.garrezo.inomissing.models.entities.HebiHebiAnacondaHeadModel;
import com.garrezo.inomissing.models.entities.HebiHebiAnacondaTailModel;
import com.garrezo.inomissing.models.entities.HebiHebiKingCobraBodyModel;
import com.garrezo.inomissing.models.entities.HebiHebiKingCobraHeadModel;
import com.garrezo.inomissing.models.entities.HebiHebiKingCobraSalamanderModel;
import com.garrezo.inomissing.models.entities.HebiHebiKingCobraTailModel;
import com.garrezo.inomissing.models.entities.NightmareHoleModel;
import com.garrezo.inomissing.models.entities.SeiryuBodyModel;
import com.garrezo.inomissing.models.entities.SeiryuFireBodyModel;
import com.garrezo.inomissing.models.entities.SeiryuFireHeadModel;
import com.garrezo.inomissing.models.entities.SeiryuFireLegModel;
import com.garrezo.inomissing.models.entities.SeiryuFireTailModel;
import com.garrezo.inomissing.models.entities.SeiryuHeadModel;
import com.garrezo.inomissing.models.entities.SeiryuLegModel;
import com.garrezo.inomissing.models.entities.SeiryuTailModel;
import com.garrezo.inomissing.models.entities.SleepRingModel;
import com.garrezo.inomissing.models.morphs.AtoHeavensArtModel;
import com.garrezo.inomissing.models.morphs.BakeBrushModel;
import com.garrezo.inomissing.models.morphs.BakeInkStrokeModel;
import com.garrezo.inomissing.models.morphs.BakeUmbrellaModel;
import com.garrezo.inomissing.models.morphs.BattoBattoBatModel;
import com.garrezo.inomissing.models.morphs.BattoBattoVampireFlyModel;
import com.garrezo.inomissing.models.morphs.BeriGrapeModel;
import com.garrezo.inomissing.models.morphs.BisuArmourModel;
import com.garrezo.inomissing.models.morphs.BukiDiskModel;
import com.garrezo.inomissing.models.morphs.BukiMissileModel;
import com.garrezo.inomissing.models.morphs.BullWalkModel;
import com.garrezo.inomissing.models.morphs.CaterpillarWalkModel;
import com.garrezo.inomissing.models.morphs.ChihuahuaWalkModel;
import com.garrezo.inomissing.models.morphs.GashaMechModel;
import com.garrezo.inomissing.models.morphs.GunyoClayArmourModel;
import com.garrezo.inomissing.models.morphs.HebiHebiOrochiGuardModel;
import com.garrezo.inomissing.models.morphs.HitoHitoOnyudoGuardModel;
import com.garrezo.inomissing.models.morphs.HoundWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuBakeDanukiWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuCerberusWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuDachshundWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuDalmatianWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuJackalWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuKyubiWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuTanukiWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuWolfWalkModel;
import com.garrezo.inomissing.models.morphs.KabutomushiWalkModel;
import com.garrezo.inomissing.models.morphs.KirinWalkModel;
import com.garrezo.inomissing.models.morphs.KumoKumoRosamygaleWalkModel;
import com.garrezo.inomissing.models.morphs.KuriMonsterModel;
import com.garrezo.inomissing.models.morphs.MoriRootArmsModel;
import com.garrezo.inomissing.models.morphs.MoriSaplingModel;
import com.garrezo.inomissing.models.morphs.NekoNekoCheetahWalkModel;
import com.garrezo.inomissing.models.morphs.NekoNekoSaberTigerWalkModel;
import com.garrezo.inomissing.models.morphs.NidhoggrHybridModel;
import com.garrezo.inomissing.models.morphs.NueWalkModel;
import com.garrezo.inomissing.models.morphs.OkuchiWalkModel;
import com.garrezo.inomissing.models.morphs.OnigumoSpiderModel;
import com.garrezo.inomissing.models.morphs.PokeSwallowingPocketModel;
import com.garrezo.inomissing.models.morphs.RakoRakoOtterWalkModel;
import com.garrezo.inomissing.models.morphs.RisuRatatoskrWalkModel;
import com.garrezo.inomissing.models.morphs.RyuRyuNidhoggrFlyModel;
import com.garrezo.inomissing.models.morphs.RyuRyuPachycephalosaurusWalkModel;
import com.garrezo.inomissing.models.morphs.RyuRyuSpinosaurusWalkModel;
import com.garrezo.inomissing.models.morphs.RyuRyuTriceratopsGuardModel;
import com.garrezo.inomissing.models.morphs.SaruShojoWalkModel;
import com.garrezo.inomissing.models.morphs.SeiryuHybridModel;
import com.garrezo.inomissing.models.morphs.ShiroBigFatherModel;
import com.garrezo.inomissing.models.morphs.ShiroBodyCannonsModel;
import com.garrezo.inomissing.models.morphs.ShiroCastleTankModel;
import com.garrezo.inomissing.models.morphs.SuzumebachiWalkModel;
import com.garrezo.inomissing.models.morphs.TamaTamaRoosterModel;
import com.garrezo.inomissing.models.morphs.TamaTamaYolkModel;
import com.garrezo.inomissing.models.morphs.TogeHedgehogModel;
import com.garrezo.inomissing.models.morphs.ToriToriAlbatrossFlyModel;
import com.garrezo.inomissing.models.morphs.ToriToriEagleFlyModel;
import com.garrezo.inomissing.models.morphs.ToriToriFalconFlyModel;
import com.garrezo.inomissing.models.morphs.ToroPoolModel;
import com.garrezo.inomissing.models.morphs.UmaUmaHorseWalkModel;
import com.garrezo.inomissing.models.morphs.UmaUmaPegasusFlyModel;
import com.garrezo.inomissing.models.morphs.UshiUshiAlpacaWalkModel;
import com.garrezo.inomissing.models.morphs.YutaiKoalaWalkModel;
import com.garrezo.inomissing.models.morphs.partials.AllosaurusSmileJawModel;
import com.garrezo.inomissing.models.morphs.partials.AmeSpearModel;
import com.garrezo.inomissing.models.morphs.partials.AmeSpikesModel;
import com.garrezo.inomissing.models.morphs.partials.AxolotlSmileGillsModel;
import com.garrezo.inomissing.models.morphs.partials.BattoBattoAssaultModel;
import com.garrezo.inomissing.models.morphs.partials.BattoBattoVampireAssaultModel;
import com.garrezo.inomissing.models.morphs.partials.BisonSmileHumpModel;
import com.garrezo.inomissing.models.morphs.partials.BrachiosaurusSmileNeckModel;
import com.garrezo.inomissing.models.morphs.partials.BukiChainModel;
import com.garrezo.inomissing.models.morphs.partials.BukiEspadaModel;
import com.garrezo.inomissing.models.morphs.partials.BukiFireModel;
import com.garrezo.inomissing.models.morphs.partials.BukiGatlingModel;
import com.garrezo.inomissing.models.morphs.partials.BukiRevolverLegModel;
import com.garrezo.inomissing.models.morphs.partials.BukiRevolverModel;
import com.garrezo.inomissing.models.morphs.partials.BullMinotaurModel;
import com.garrezo.inomissing.models.morphs.partials.CaterpillarHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.ChihuahuaHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.ChokiChokiModel;
import com.garrezo.inomissing.models.morphs.partials.DaibutsuSmileArmModel;
import com.garrezo.inomissing.models.morphs.partials.GashaCannonModel;
import com.garrezo.inomissing.models.morphs.partials.GashaPowerArmsModel;
import com.garrezo.inomissing.models.morphs.partials.GiraffeSmileHamletModel;
import com.garrezo.inomissing.models.morphs.partials.GoruGauntletModel;
import com.garrezo.inomissing.models.morphs.partials.GuruArmsModel;
import com.garrezo.inomissing.models.morphs.partials.GuruLegsModel;
import com.garrezo.inomissing.models.morphs.partials.GuruPropellerModel;
import com.garrezo.inomissing.models.morphs.partials.HebiHebiAnacondaHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.HebiHebiKingCobraHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.HebiHebiOrochiHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.HiraCorridaModel;
import com.garrezo.inomissing.models.morphs.partials.HitoHitoOnyudoHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.HitoSmileFaceModel;
import com.garrezo.inomissing.models.morphs.partials.HoundHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuBakeDanukiHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuCerberusHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuDachshundHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuDalmatianHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuJackalHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuKyubiHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuTanukiHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuWolfHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.JaraChainArmModel;
import com.garrezo.inomissing.models.morphs.partials.KabutomushiHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.KamaTsumeModel;
import com.garrezo.inomissing.models.morphs.partials.KameSmileUsunoroModel;
import com.garrezo.inomissing.models.morphs.partials.KirinCentaurModel;
import com.garrezo.inomissing.models.morphs.partials.KoroWheelsModel;
import com.garrezo.inomissing.models.morphs.partials.KumoKumoRosamygaleHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.LeopardSmileBustModel;
import com.garrezo.inomissing.models.morphs.partials.MammothSmileTusksModel;
import com.garrezo.inomissing.models.morphs.partials.MochiGatlingModel;
import com.garrezo.inomissing.models.morphs.partials.MochiKakuModel;
import com.garrezo.inomissing.models.morphs.partials.MochiSpikedArmModel;
import com.garrezo.inomissing.models.morphs.partials.MochiTwistArmModel;
import com.garrezo.inomissing.models.morphs.partials.MoguSmileClawsModel;
import com.garrezo.inomissing.models.morphs.partials.MoriBranchModel;
import com.garrezo.inomissing.models.morphs.partials.MoriFlowerModel;
import com.garrezo.inomissing.models.morphs.partials.MoriGolemFoliageModel;
import com.garrezo.inomissing.models.morphs.partials.NekoNekoCheetahHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.NekoNekoSaberTigerHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.NemuSwollenModel;
import com.garrezo.inomissing.models.morphs.partials.NokoDrillModel;
import com.garrezo.inomissing.models.morphs.partials.NueHybridModel;
import com.garrezo.inomissing.models.morphs.partials.OkuchiHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.OnigumoHybridModel;
import com.garrezo.inomissing.models.morphs.partials.PhoenixSmileWingsModel;
import com.garrezo.inomissing.models.morphs.partials.PteranodonSmileWingsModel;
import com.garrezo.inomissing.models.morphs.partials.RakoRakoOtterHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.RisuRatatoskrHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.RyuRyuPachycephalosaurusHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.RyuRyuSpinosaurusHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.RyuRyuTriceratopsHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.SaiSmileTankModel;
import com.garrezo.inomissing.models.morphs.partials.SaruGorillaArmModel;
import com.garrezo.inomissing.models.morphs.partials.ShariHoopModel;
import com.garrezo.inomissing.models.morphs.partials.ShariWheelsModel;
import com.garrezo.inomissing.models.morphs.partials.SuzumebachiHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.TamaTamaChickModel;
import com.garrezo.inomissing.models.morphs.partials.TamaTamaEggModel;
import com.garrezo.inomissing.models.morphs.partials.TogeSpikesModel;
import com.garrezo.inomissing.models.morphs.partials.ToriToriAlbatrossAssaultModel;
import com.garrezo.inomissing.models.morphs.partials.ToriToriEagleAssaultModel;
import com.garrezo.inomissing.models.morphs.partials.ToriToriFalconAssaultModel;
import com.garrezo.inomissing.models.morphs.partials.ToshiNikaArmModel;
import com.garrezo.inomissing.models.morphs.partials.UmaUmaHorseHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.UmaUmaPegasusAssaultModel;
import com.garrezo.inomissing.models.morphs.partials.UshiUshiAlpacaHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.UtaKnightModel;
import com.garrezo.inomissing.models.morphs.partials.YutaiKoalaHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.ZouSmileTorsoModel;
import com.garrezo.inomissing.models.projectiles.BakeLeafModel;
import com.garrezo.inomissing.models.projectiles.OkuchiFrostCoatModel;
import com.garrezo.inomissing.models.projectiles.OkuchiIceShardsModel;
import com.garrezo.inomissing.models.projectiles.OkuchiIceSwirlModel;
import java.util.function.Function;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.EntityRenderersEvent;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;
import com.garrezo.inomissing.renderers.MatterMorphRenderer;
import com.garrezo.inomissing.abilities.atsuatsu.AtsuHeat;
import com.garrezo.inomissing.abilities.jarajara.JaraHelper;
import com.garrezo.inomissing.abilities.smile.allosaurus.AllosaurusSmileForm;
import com.garrezo.inomissing.abilities.smile.axolotl.AxolotlSmileForm;
import com.garrezo.inomissing.abilities.smile.bison.BisonSmileForm;
import com.garrezo.inomissing.abilities.smile.brachiosaurus.BrachiosaurusSmileForm;
import com.garrezo.inomissing.abilities.smile.daibutsu.DaibutsuSmileForm;
import com.garrezo.inomissing.abilities.smile.giraffe.GiraffeSmileForm;
import com.garrezo.inomissing.abilities.smile.hito.HitoSmileForm;
import com.garrezo.inomissing.abilities.smile.kame.KameSmileForm;
import com.garrezo.inomissing.abilities.smile.leopard.LeopardSmileForm;
import com.garrezo.inomissing.abilities.smile.mammoth.MammothSmileForm;
import com.garrezo.inomissing.abilities.smile.mogu.MoguSmileForm;
import com.garrezo.inomissing.abilities.smile.phoenix.PhoenixSmileForm;
import com.garrezo.inomissing.abilities.smile.pteranodon.PteranodonSmileForm;
import com.garrezo.inomissing.abilities.smile.sai.SaiSmileForm;
import com.garrezo.inomissing.abilities.smile.zou.ZouSmileForm;
import com.garrezo.inomissing.client.AroLayer;
import com.garrezo.inomissing.client.AtoHeavensLayer;
import com.garrezo.inomissing.client.BataButterLayer;
import com.garrezo.inomissing.client.CapeFit;
import com.garrezo.inomissing.client.GochaGiantRenderer;
import com.garrezo.inomissing.client.GutsuFurnaceGlowLayer;
import com.garrezo.inomissing.client.IroCopyPaint;
import com.garrezo.inomissing.client.IroHandsLayer;
import com.garrezo.inomissing.client.JakeJacketLayer;
import com.garrezo.inomissing.client.KuriCoatLayer;
import com.garrezo.inomissing.client.NomiCraniumLayer;
import com.garrezo.inomissing.client.NomiHandsLayer;
import com.garrezo.inomissing.client.OkuchiIceLayer;
import com.garrezo.inomissing.client.PokePocketLayer;
import com.garrezo.inomissing.client.PunkRecordsAntennaLayer;
import com.garrezo.inomissing.client.ShiroBigFatherLook;
import com.garrezo.inomissing.client.TamaDownLayer;
import com.garrezo.inomissing.client.ZoanHorns;
import com.garrezo.inomissing.models.morphs.FudeFlatModel;
import com.garrezo.inomissing.models.morphs.GoruGoldModel;
import com.garrezo.inomissing.models.morphs.GutsuBodyModel;
import com.garrezo.inomissing.models.morphs.HiraFlagBodyModel;
import com.garrezo.inomissing.models.morphs.HobiChildModel;
import com.garrezo.inomissing.models.morphs.HobiToyModel;
import com.garrezo.inomissing.models.morphs.IshiGiantModel;
import com.garrezo.inomissing.models.morphs.MoriGolemModel;
import com.garrezo.inomissing.models.morphs.PamuFashionPuncModel;
import com.garrezo.inomissing.models.morphs.partials.ZebraHeavyModel;
import com.garrezo.inomissing.renderers.AnacondaRenderer;
import com.garrezo.inomissing.renderers.AtsuTireRenderer;
import com.garrezo.inomissing.renderers.JakeNingyoMorphRenderer;
import com.garrezo.inomissing.renderers.KingCobraRenderer;
import com.garrezo.inomissing.renderers.ManeCreatureRenderer;
import com.garrezo.inomissing.renderers.ManePlayerRenderer;
import com.garrezo.inomissing.renderers.SeiryuDragonRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.renderers.morphs.PlayerMorphRenderer;

/**
 * Holds only static state. Each field initializer runs once, in source order, when the class is
 * first initialized, and that single run is what queues every morph with MissingRegistry. Fields
 * are public RegistryObject handles so other code can reach a morph through its field. A handle
 * carries its MorphInfo only after the registry has filled it, which is why the Client code reads
 * the handles with get() inside event handlers and never in initializers.
 */
public class MissingMorphs {
   /** Registers a spiked Toge morph of the given spike kind, tied to the given ability. */
   private static RegistryObject<MorphInfo> toge(String id, TogeSpikesMorphInfo.Kind kind, Supplier<? extends AbilityCore<?>> ability) {
      // Wraps the spike morph in a lambda, so TogeSpikesMorphInfo is built only when
      // MissingRegistry invokes the supplier. The kind and the ability supplier are captured as
      // given, and the ability is not resolved here. addLayers later casts each Toge morph back to
      // TogeSpikesMorphInfo and reads its kind field to pick model flags, so every morph made
      // through this helper keeps the kind passed in.
      return MissingRegistry.registerMorph(id, () -> new TogeSpikesMorphInfo(kind, ability));
   }

   // ===== Kamakama =====
   public static final RegistryObject<MorphInfo> KAMA_TSUME = MissingRegistry.registerMorph("kama_tsume", KamaTsumeMorphInfo::new);

   // ===== Gorugoru =====
   public static final RegistryObject<MorphInfo> GORU_GAUNTLET = MissingRegistry.registerMorph("goru_gauntlet", GoruGauntletMorphInfo::new);

   // ===== Nokonoko =====
   public static final RegistryObject<MorphInfo> NOKO_DRILL = MissingRegistry.registerMorph("noko_drill", NokoDrillMorphInfo::new);

   // ===== Torotoro =====
   public static final RegistryObject<MorphInfo> TORO_POOL = MissingRegistry.registerMorph("toro_pool", ToroPoolMorphInfo::new);

   // ===== Beriberi =====
   public static final RegistryObject<MorphInfo> BERI_GRAPE = MissingRegistry.registerMorph("beri_grape",
           () -> new BeriGrapeMorphInfo("beri_grape", 0.0f));
   /**
    * Same class and model as BERI_GRAPE; only the id string and the float differ, 1.0 here against
    * 0.0 there. addLayers sets up both as whole morphs through BeriGrapeModel, each with its own
    * renderer baked from the one shared layer, so the float given here is the only per-morph
    * difference this file sets.
    */
   public static final RegistryObject<MorphInfo> BERI_GRAPE_SCATTERED = MissingRegistry.registerMorph("beri_grape_scattered",
           () -> new BeriGrapeMorphInfo("beri_grape_scattered", 1.0f));

   // ===== Togetoge =====
   /** The Toge spike styles, each tied to its ability. */
   public static final RegistryObject<MorphInfo> TOGE_HANDS   = toge("toge_hands",   TogeSpikesMorphInfo.Kind.HANDS,   StingerFingerAbility.INSTANCE);
   /**
    * Shares StingerFingerAbility with TOGE_HANDS. In addLayers neither HANDS nor FINGERS matches
    * any of the four kinds tested, so both of their TogeSpikesModel instances end with stilts,
    * runSpikes, grip and swollen all at 0.
    */
   public static final RegistryObject<MorphInfo> TOGE_FINGERS = toge("toge_fingers", TogeSpikesMorphInfo.Kind.FINGERS, StingerFingerAbility.INSTANCE);
   /**
    * FEET is the kind that sets runSpikes to 1 on its TogeSpikesModel in addLayers. It shares
    * SewingStingerAbility with TOGE_STILTS, but the two morphs get different model flags.
    */
   public static final RegistryObject<MorphInfo> TOGE_FEET    = toge("toge_feet",    TogeSpikesMorphInfo.Kind.FEET,    SewingStingerAbility.INSTANCE);
   /**
    * STILTS sets only the stilts flag to 1 on its model in addLayers; the other three flags stay
    * 0.
    */
   public static final RegistryObject<MorphInfo> TOGE_STILTS  = toge("toge_stilts",  TogeSpikesMorphInfo.Kind.STILTS,  SewingStingerAbility.INSTANCE);
   /**
    * STEP matches none of the four flag tests in addLayers, so its model has every flag at 0, the
    * same as HANDS and FINGERS. It is the only Toge kind tied to StingerStepAbility.
    */
   public static final RegistryObject<MorphInfo> TOGE_STEP    = toge("toge_step",    TogeSpikesMorphInfo.Kind.STEP,    StingerStepAbility.INSTANCE);
   /**
    * HAIR also leaves every model flag at 0; it is the only Toge kind tied to
    * SeaUrchinStingerAbility.
    */
   public static final RegistryObject<MorphInfo> TOGE_HAIR    = toge("toge_hair",    TogeSpikesMorphInfo.Kind.HAIR,    SeaUrchinStingerAbility.INSTANCE);
   /**
    * DOPING is the kind that sets swollen to 1 on its model in addLayers, and the only one tied to
    * TogeDopingAbility.
    */
   public static final RegistryObject<MorphInfo> TOGE_DOPING  = toge("toge_doping",  TogeSpikesMorphInfo.Kind.DOPING,  TogeDopingAbility.INSTANCE);
   /**
    * GRIP sets grip to 1 on its model. This is the last of the eight spike morphs; the List.of
    * loop in addLayers has to name each of them, since that loop is where every spike morph gets
    * its partial model.
    */
   public static final RegistryObject<MorphInfo> TOGE_GRIP    = toge("toge_grip",    TogeSpikesMorphInfo.Kind.GRIP,    TogeGripAbility.INSTANCE);

   // ===== Nemunemu =====
   public static final RegistryObject<MorphInfo> NEMU_SWOLLEN = MissingRegistry.registerMorph("nemu_swollen", NemuSwollenMorphInfo::new);

   // ===== Sharishari =====
   public static final RegistryObject<MorphInfo> SHARI_WHEELS = MissingRegistry.registerMorph("shari_wheels", ShariWheelsMorphInfo::new);
   /**
    * Partial morph. addLayers bakes a ShariHoopModel for it from its own layer location, right
    * after the ShariWheelsModel set up for SHARI_WHEELS.
    */
   public static final RegistryObject<MorphInfo> SHARI_HOOP = MissingRegistry.registerMorph("shari_hoop", ShariHoopMorphInfo::new);

   // ===== Togetoge =====
   public static final RegistryObject<MorphInfo> TOGE_HEDGEHOG = MissingRegistry.registerMorph("toge_hedgehog", TogeHedgehogMorphInfo::new);

   // ===== Ameame =====
   public static final RegistryObject<MorphInfo> AME_SPIKES = MissingRegistry.registerMorph("ame_spikes", AmeSpikesMorphInfo::new);
   /**
    * Partial morph drawn with AmeSpearModel; AME_SPIKES above uses AmeSpikesModel. Each has its
    * own layer location in registerLayers.
    */
   public static final RegistryObject<MorphInfo> AME_SPEAR = MissingRegistry.registerMorph("ame_spear", AmeSpearMorphInfo::new);

   // ===== Utauta =====
   public static final RegistryObject<MorphInfo> UTA_KNIGHT = MissingRegistry.registerMorph("uta_knight", UtaKnightMorphInfo::new);

   // ===== Gutsugutsu =====
   /** Metal Coat bodies at 1.0 scale, one per metal skin. */
   public static final RegistryObject<MorphInfo> GUTSU_COAT_IRON = MissingRegistry.registerMorph("gutsu_coat_iron",
           () -> new MatterBodyMorphInfo(1.0F, entity -> GutsuSkins.of(entity, 0), MetalCoatAbility.INSTANCE).mountsAtAnySize());
   /**
    * The 1 passed to GutsuSkins.of lines up with index 1 of the metals array and the gutsuCoats
    * list in addLayers, where this morph gets the metal_skin_gold texture. Reordering the three
    * coats on one side means reordering the other side too, or skin and texture would no longer
    * match.
    */
   public static final RegistryObject<MorphInfo> GUTSU_COAT_GOLD = MissingRegistry.registerMorph("gutsu_coat_gold",
           () -> new MatterBodyMorphInfo(1.0F, entity -> GutsuSkins.of(entity, 1), MetalCoatAbility.INSTANCE).mountsAtAnySize());
   /**
    * Index 2 again lines up with the third entries in addLayers, copper and GUTSU_COAT_COPPER. All
    * three coats share scale 1.0, MetalCoatAbility and mountsAtAnySize, so only the skin index and
    * the texture chosen in addLayers separate them.
    */
   public static final RegistryObject<MorphInfo> GUTSU_COAT_COPPER = MissingRegistry.registerMorph("gutsu_coat_copper",
           () -> new MatterBodyMorphInfo(1.0F, entity -> GutsuSkins.of(entity, 2), MetalCoatAbility.INSTANCE).mountsAtAnySize());

   /** Overfed — 1.6× scale. */
   public static final RegistryObject<MorphInfo> GUTSU_OVERFED = MissingRegistry.registerMorph("gutsu_overfed",
           () -> new MatterBodyMorphInfo(1.6F, entity -> GutsuSkins.own(entity), OverfedAbility.INSTANCE).mountsAtAnySize());

   // ===== Modomodo =====
   /** Own Youth body at 0.6 scale, using the player's own skin. */
   public static final RegistryObject<MorphInfo> MODO_YOUTH = MissingRegistry.registerMorph("modo_youth",
           () -> new MatterBodyMorphInfo(0.6F, entity -> GutsuSkins.own(entity), OwnYouthAbility.INSTANCE).mountsAtAnySize());

   // ===== Toshitoshi =====
   public static final RegistryObject<MorphInfo> TOSHI_MUSCLE = MissingRegistry.registerMorph("toshi_muscle",
           () -> new MatterBodyMorphInfo(1.45F, entity -> GutsuSkins.own(entity), DistortionFutureAbility.INSTANCE).mountsAtAnySize());
   /**
    * Built from ToshiNikaMorphInfo rather than MatterBodyMorphInfo, taking only an ability and no
    * scale or skin lookup. addLayers gives it a partial ToshiNikaArmModel, the same model class
    * and layer later used for TOSHI_FREEST.
    */
   public static final RegistryObject<MorphInfo> TOSHI_NIKA = MissingRegistry.registerMorph("toshi_nika",
           () -> new ToshiNikaMorphInfo(NikaFutureAbility.INSTANCE));
   /**
    * At 4.0 this is the largest Toshi body. Unlike the other MatterBodyMorphInfo morphs in this
    * group it does not call mountsAtAnySize, so it keeps whatever mounting rule
    * MatterBodyMorphInfo has without that call.
    */
   public static final RegistryObject<MorphInfo> TOSHI_GIANT = MissingRegistry.registerMorph("toshi_giant",
           () -> new MatterBodyMorphInfo(4.0F, entity -> GutsuSkins.own(entity), DistortionFutureAbility.INSTANCE));
   /**
    * Same construction as TOSHI_NIKA, with FreestFutureAbility in place of NikaFutureAbility. The
    * two get separate ToshiNikaArmModel instances in addLayers, each baked from the same layer.
    */
   public static final RegistryObject<MorphInfo> TOSHI_FREEST = MissingRegistry.registerMorph("toshi_freest",
           () -> new ToshiNikaMorphInfo(FreestFutureAbility.INSTANCE));
   /**
    * TOSHI_OLD and TOSHI_CHILD share ChildSelfAbility and the player's own skin through
    * GutsuSkins.own, and both call mountsAtAnySize. They differ only in scale, 1.0 here and 0.6
    * for the child.
    */
   public static final RegistryObject<MorphInfo> TOSHI_OLD = MissingRegistry.registerMorph("toshi_old",
           () -> new MatterBodyMorphInfo(1.0F, entity -> GutsuSkins.own(entity), ChildSelfAbility.INSTANCE).mountsAtAnySize());
   /**
    * The 0.6 scale matches MODO_YOUTH, and like it this morph draws the player's own skin through
    * GutsuSkins.own.
    */
   public static final RegistryObject<MorphInfo> TOSHI_CHILD = MissingRegistry.registerMorph("toshi_child",
           () -> new MatterBodyMorphInfo(0.6F, entity -> GutsuSkins.own(entity), ChildSelfAbility.INSTANCE).mountsAtAnySize());

   // ===== Petopeto =====
   public static final RegistryObject<MorphInfo> PETO_RED_COLLAR = MissingRegistry.registerMorph("peto_red_collar",
           () -> new MatterBodyMorphInfo(1.25F, entity -> GutsuSkins.own(entity), RedCollarAbility.INSTANCE).mountsAtAnySize());

   // ===== Atsuatsu =====
   /** Heat stages, one skin per stage. */
   public static final RegistryObject<MorphInfo> ATSU_HEAT_LOW = MissingRegistry.registerMorph("atsu_heat_low",
           () -> new MatterBodyMorphInfo(1.0F, entity -> AtsuSkins.of(entity, 0), NetsuryoUpAbility.INSTANCE));
   /**
    * ATSU_HEAT_LOW, MID and TOP take skin indices 0, 1 and 2. In addLayers they sit in that same
    * order in a list indexed by AtsuHeat ordinal, so the enum's declaration order decides which
    * heat's glow each morph is drawn with.
    */
   public static final RegistryObject<MorphInfo> ATSU_HEAT_MID = MissingRegistry.registerMorph("atsu_heat_mid",
           () -> new MatterBodyMorphInfo(1.0F, entity -> AtsuSkins.of(entity, 1), NetsuryoUpAbility.INSTANCE));
   /**
    * The top stage uses skin index 2 and is the third list entry in addLayers. AtsuHeat may
    * declare at most three constants, since an ordinal of 3 or more would make the list lookup
    * there throw IndexOutOfBoundsException.
    */
   public static final RegistryObject<MorphInfo> ATSU_HEAT_TOP = MissingRegistry.registerMorph("atsu_heat_top",
           () -> new MatterBodyMorphInfo(1.0F, entity -> AtsuSkins.of(entity, 2), NetsuryoUpAbility.INSTANCE));

   // ===== Korokoro =====
   public static final RegistryObject<MorphInfo> KORO_WHEELS = MissingRegistry.registerMorph("koro_wheels", KoroWheelsMorphInfo::new);

   // ===== Gorugoru =====
   /** Golden Armour — gold skin, scale 1.0. */
   public static final RegistryObject<MorphInfo> GORU_ARMOUR = MissingRegistry.registerMorph("goru_armour",
           () -> new MatterBodyMorphInfo(1.0F, entity -> GoruGoldSkins.goldOf(entity), GoldenArmourAbility.INSTANCE));

   /** Golden Golem — 2.5× scale, gold skin. */
   public static final RegistryObject<MorphInfo> GORU_GOLEM = MissingRegistry.registerMorph("goru_golem",
           () -> new MatterBodyMorphInfo(2.5F, entity -> GoruGoldSkins.goldOf(entity), GoldenTesoroAbility.INSTANCE));

   /** Great Golden Golem — 5.0× scale. */
   public static final RegistryObject<MorphInfo> GORU_GOLEM_GREAT = MissingRegistry.registerMorph("goru_golem_great",
           () -> new MatterBodyMorphInfo(5.0F, entity -> GoruGoldSkins.goldOf(entity), GoldenTesoroAbility.INSTANCE));

   /** Huge Golden Golem — 8.0× scale. */
   public static final RegistryObject<MorphInfo> GORU_GOLEM_HUGE = MissingRegistry.registerMorph("goru_golem_huge",
           () -> new MatterBodyMorphInfo(8.0F, entity -> GoruGoldSkins.goldOf(entity), GoldenTesoroAbility.INSTANCE));

   // ===== Morimori =====
   public static final RegistryObject<MorphInfo> MORI_BRANCH = MissingRegistry.registerMorph("mori_branch", MoriBranchMorphInfo::new);

   /**
    * Partial morph drawn with MoriRootArmsModel. The MoriBranchModel layer that MORI_BRANCH above
    * uses is also baked into each Mori golem model in addLayers.
    */
   public static final RegistryObject<MorphInfo> MORI_ROOT_ARMS = MissingRegistry.registerMorph("mori_root_arms", MoriRootArmsMorphInfo::new);

   /** Fighting golem form. */
   public static final RegistryObject<MorphInfo> MORI_GOLEM = MissingRegistry.registerMorph("mori_golem",
           () -> new MatterBodyMorphInfo(MoriGolem.FIGHTING.scale, entity -> MoriWoodSkins.woodOf(entity), KinnikuMoriMoriAbility.INSTANCE));

   /** Giant golem form. */
   public static final RegistryObject<MorphInfo> MORI_GOLEM_GIANT = MissingRegistry.registerMorph("mori_golem_giant",
           () -> new MatterBodyMorphInfo(MoriGolem.GIANT.scale, entity -> MoriWoodSkins.woodOf(entity), KinnikuMoriMoriAbility.INSTANCE));

   // ===== Kurikuri =====
   public static final RegistryObject<MorphInfo> KURI_MONSTER = MissingRegistry.registerMorph("kuri_monster", KuriMonsterMorphInfo::new);

   // ===== Morimori =====
   public static final RegistryObject<MorphInfo> MORI_SAPLING = MissingRegistry.registerMorph("mori_sapling", MoriSaplingMorphInfo::new);

   /**
    * Partial morph; MoriFlowerModel is the second partial model set up in addLayers, right after
    * the Kama claws.
    */
   public static final RegistryObject<MorphInfo> MORI_FLOWER = MissingRegistry.registerMorph("mori_flower", MoriFlowerMorphInfo::new);

   // ===== Tamatama =====
   public static final RegistryObject<MorphInfo> TAMA_TAMA_EGG = MissingRegistry.registerMorph("tama_tama_egg", TamaTamaEggMorphInfo::new);

   /**
    * Whole morph drawn with TamaTamaYolkModel, and the only Tama morph listed in the CapeFit set
    * at the end of addLayers.
    */
   public static final RegistryObject<MorphInfo> TAMA_TAMA_YOLK = MissingRegistry.registerMorph("tama_tama_yolk", TamaTamaYolkMorphInfo::new);

   /**
    * Partial morph drawn with TamaTamaChickModel, from its own layer location.
    */
   public static final RegistryObject<MorphInfo> TAMA_TAMA_CHICK = MissingRegistry.registerMorph("tama_tama_chick", TamaTamaChickMorphInfo::new);

   /**
    * Whole morph drawn with TamaTamaRoosterModel, so its model must meet the ArmedModel and
    * HeadedModel bound that whole enforces.
    */
   public static final RegistryObject<MorphInfo> TAMA_TAMA_ROOSTER = MissingRegistry.registerMorph("tama_tama_rooster", TamaTamaRoosterMorphInfo::new);

   // ===== Bisubisu =====
   public static final RegistryObject<MorphInfo> BISU_ARMOUR_2 = MissingRegistry.registerMorph("bisu_armour",
           () -> new BisuArmourMorphInfo(2));

   /**
    * The int passed differs per Bisu morph: 2, 4 or 6. addLayers sets up all three as whole morphs
    * in one loop, each with its own BisuArmourModel baked from one shared layer, so the model
    * setup in this file does not separate them; only the int does.
    */
   public static final RegistryObject<MorphInfo> BISU_ARMOUR_4 = MissingRegistry.registerMorph("bisu_armour_4",
           () -> new BisuArmourMorphInfo(4));

   /**
    * Last Bisu level; like the other two it is named in the loop list in addLayers, which is where
    * it receives its renderer.
    */
   public static final RegistryObject<MorphInfo> BISU_ARMOUR_6 = MissingRegistry.registerMorph("bisu_armour_6",
           () -> new BisuArmourMorphInfo(6));

   // ===== Gunyogunyo =====
   public static final RegistryObject<MorphInfo> GUNYO_CLAY_ARMOUR = MissingRegistry.registerMorph("gunyo_clay_armour", GunyoClayArmourMorphInfo::new);

   // ===== Gashagasha =====
   public static final RegistryObject<MorphInfo> GASHA_MECH = MissingRegistry.registerMorph("gasha_mech",
           () -> new GashaMechMorphInfo(1.0F, false));

   /** Scale is given relative to the mech's own scale. */
   public static final RegistryObject<MorphInfo> GASHA_COLOSSUS = MissingRegistry.registerMorph("gasha_colossus",
           () -> new GashaMechMorphInfo(GashaMech.COLOSSUS.scale / GashaMech.MECH.scale, true));

   /**
    * Not set up through partial. addLayers builds its GashaPowerArmsModel by hand so the three
    * tint fields can be set to 1 before the model is filed under this morph.
    */
   public static final RegistryObject<MorphInfo> GASHA_POWER_ARMS = MissingRegistry.registerMorph("gasha_power_arms", GashaPowerArmsMorphInfo::new);

   /**
    * Partial morph drawn with GashaCannonModel, baked from its own layer location.
    */
   public static final RegistryObject<MorphInfo> GASHA_CANNON = MissingRegistry.registerMorph("gasha_cannon", GashaCannonMorphInfo::new);

   // ===== Chokichoki =====
   public static final RegistryObject<MorphInfo> CHOKI_CHOKI = MissingRegistry.registerMorph("choki_choki", ChokiChokiMorphInfo::new);

   // ===== Hirahira =====
   public static final RegistryObject<MorphInfo> HIRA_CORRIDA = MissingRegistry.registerMorph("hira_corrida", HiraCorridaMorphInfo::new);

   /**
    * Drawn by a PlayerMorphRenderer whose HiraFlagBodyModel is created per skin in the second
    * skins loop of addLayers, while HIRA_CORRIDA above is a partial model.
    */
   public static final RegistryObject<MorphInfo> HIRA_FLAG_BODY = MissingRegistry.registerMorph("hira_flag_body", HiraFlagBodyMorphInfo::new);


    /**
     * From here most animal kinds register as a pair: a heavy or assault form that addLayers sets
     * up with partial, and a walk, fly or guard form set up with whole. Like most entries, this
     * one passes a no-argument constructor as the factory.
     */
    public static final RegistryObject<MorphInfo> AMI_AMI_TAIMO = MissingRegistry.registerMorph("ami_ami_taimo", AmiAmiTaimoMorphInfo::new);

    /**
     * Walk form drawn whole with InuInuWolfWalkModel. It also appears in the horn map with the
     * skull part and in the CapeFit set.
     */
    public static final RegistryObject<MorphInfo> INU_INU_WOLF_WALK = MissingRegistry.registerMorph("inu_inu_wolf_walk", WolfWalkMorph::new);
    /**
     * Heavy form of the wolf pair, set up in addLayers as a partial InuInuWolfHeavyModel.
     */
    public static final RegistryObject<MorphInfo> INU_INU_WOLF_HEAVY = MissingRegistry.registerMorph("inu_inu_wolf_heavy", InuInuWolfHeavyMorphInfo::new);

    /**
     * Assault form, a partial ToriToriFalconAssaultModel in addLayers.
     */
    public static final RegistryObject<MorphInfo> TORI_TORI_FALCON_ASSAULT = MissingRegistry.registerMorph("tori_tori_falcon_assault", ToriToriFalconAssaultMorphInfo::new);
    /**
     * Fly form, drawn whole with ToriToriFalconFlyModel, with a skull horn spot and an entry in
     * the CapeFit set.
     */
    public static final RegistryObject<MorphInfo> TORI_TORI_FALCON_FLY = MissingRegistry.registerMorph("tori_tori_falcon_fly", ToriToriFalconFlyMorphInfo::new);

    /**
     * Assault form, a partial BattoBattoVampireAssaultModel in addLayers.
     */
    public static final RegistryObject<MorphInfo> BATTO_BATTO_VAMPIRE_ASSAULT = MissingRegistry.registerMorph("batto_batto_vampire_assault", BattoBattoVampireAssaultMorphInfo::new);
    /**
     * Fly form drawn whole with BattoBattoVampireFlyModel; it has a skull horn spot and is in the
     * CapeFit set.
     */
    public static final RegistryObject<MorphInfo> BATTO_BATTO_VAMPIRE_FLY = MissingRegistry.registerMorph("batto_batto_vampire_fly", BattoBattoVampireFlyMorphInfo::new);

    /**
     * Assault form, a partial BattoBattoAssaultModel in addLayers.
     */
    public static final RegistryObject<MorphInfo> BATTO_BATTO_ASSAULT = MissingRegistry.registerMorph("batto_batto_assault", BattoBattoAssaultMorphInfo::new);
    /**
     * Fly form; its whole renderer is built from BattoBattoBatModel and that model's own layer. It
     * is in the CapeFit set.
     */
    public static final RegistryObject<MorphInfo> BATTO_BATTO_FLY = MissingRegistry.registerMorph("batto_batto_fly", BattoBattoFlyMorphInfo::new);

    /**
     * Assault form, a partial ToriToriAlbatrossAssaultModel in addLayers.
     */
    public static final RegistryObject<MorphInfo> TORI_TORI_ALBATROSS_ASSAULT = MissingRegistry.registerMorph("tori_tori_albatross_assault", ToriToriAlbatrossAssaultMorphInfo::new);
    /**
     * Fly form drawn whole with ToriToriAlbatrossFlyModel, with a skull horn spot and cape
     * fitting.
     */
    public static final RegistryObject<MorphInfo> TORI_TORI_ALBATROSS_FLY = MissingRegistry.registerMorph("tori_tori_albatross_fly", ToriToriAlbatrossFlyMorphInfo::new);

    /**
     * Assault form, set up as a partial UmaUmaPegasusAssaultModel.
     */
    public static final RegistryObject<MorphInfo> UMA_UMA_PEGASUS_ASSAULT = MissingRegistry.registerMorph("uma_uma_pegasus_assault", UmaUmaPegasusAssaultMorphInfo::new);
    /**
     * Fly form built from PegasusFlyMorph and drawn whole with UmaUmaPegasusFlyModel. Its horn
     * spot names the head part rather than skull.
     */
    public static final RegistryObject<MorphInfo> UMA_UMA_PEGASUS_FLY = MissingRegistry.registerMorph("uma_uma_pegasus_fly", PegasusFlyMorph::new);

    /**
     * Heavy form, a partial UmaUmaHorseHeavyModel. The zebra heavy form bakes its model from this
     * same layer location.
     */
    public static final RegistryObject<MorphInfo> UMA_UMA_HEAVY = MissingRegistry.registerMorph("uma_uma_heavy", UmaHeavyMorph::new);
    /**
     * Walk form, drawn whole with UmaUmaHorseWalkModel; the zebra walk form reuses that model
     * class and layer. Its horn spot names the head part.
     */
    public static final RegistryObject<MorphInfo> UMA_UMA_WALK = MissingRegistry.registerMorph("uma_uma_walk", UmaWalkMorph::new);

    /**
     * Zebra heavy form. addLayers builds a ZebraHeavyModel but bakes it from
     * UmaUmaHorseHeavyModel.LAYER_LOCATION, so its parts come from the horse heavy layer
     * definition.
     */
    public static final RegistryObject<MorphInfo> UMA_UMA_ZEBRA_HEAVY = MissingRegistry.registerMorph("uma_uma_zebra_heavy", ZebraHeavyMorph::new);
    /**
     * Zebra walk form. addLayers draws it with UmaUmaHorseWalkModel from the horse walk layer, the
     * same model class and parts as UMA_UMA_WALK; only the morph object and its horn and cape
     * entries are its own.
     */
    public static final RegistryObject<MorphInfo> UMA_UMA_ZEBRA_WALK = MissingRegistry.registerMorph("uma_uma_zebra_walk", ZebraWalkMorph::new);

    /**
     * Assault form, a partial ToriToriEagleAssaultModel in addLayers.
     */
    public static final RegistryObject<MorphInfo> TORI_TORI_EAGLE_ASSAULT = MissingRegistry.registerMorph("tori_tori_eagle_assault", ToriToriEagleAssaultMorphInfo::new);
    /**
     * Fly form drawn whole with ToriToriEagleFlyModel, with a skull horn spot and cape fitting.
     */
    public static final RegistryObject<MorphInfo> TORI_TORI_EAGLE_FLY = MissingRegistry.registerMorph("tori_tori_eagle_fly", ToriToriEagleFlyMorphInfo::new);

    /**
     * Heavy form, a partial KabutomushiHeavyModel in addLayers.
     */
    public static final RegistryObject<MorphInfo> KABUTOMUSHI_HEAVY = MissingRegistry.registerMorph("kabutomushi_heavy", KabutomushiHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with KabutomushiWalkModel. Its horn spot is on the pronotum part at
     * scale 0.6 instead of a skull part.
     */
    public static final RegistryObject<MorphInfo> KABUTOMUSHI_WALK = MissingRegistry.registerMorph("kabutomushi_walk", KabutomushiWalkMorphInfo::new);

    /**
     * Heavy form, a partial RyuRyuTriceratopsHeavyModel in addLayers.
     */
    public static final RegistryObject<MorphInfo> RYU_RYU_TRICERATOPS_HEAVY = MissingRegistry.registerMorph("ryu_ryu_triceratops_heavy", RyuRyuTriceratopsHeavyMorphInfo::new);
    /**
     * Guard form rather than walk, drawn whole with RyuRyuTriceratopsGuardModel. Its horn spot is
     * the skull part at scale 0.7 with offsets 0 and 4.
     */
    public static final RegistryObject<MorphInfo> RYU_RYU_TRICERATOPS_GUARD = MissingRegistry.registerMorph("ryu_ryu_triceratops_guard", TriceratopsGuardMorph::new);

    /**
     * Heavy form, a partial RyuRyuPachycephalosaurusHeavyModel.
     */
    public static final RegistryObject<MorphInfo> RYU_RYU_PACHYCEPHALOSAURUS_HEAVY = MissingRegistry.registerMorph("ryu_ryu_pachycephalosaurus_heavy", RyuRyuPachycephalosaurusHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with RyuRyuPachycephalosaurusWalkModel, with a skull horn spot and
     * cape fitting.
     */
    public static final RegistryObject<MorphInfo> RYU_RYU_PACHYCEPHALOSAURUS_WALK = MissingRegistry.registerMorph("ryu_ryu_pachycephalosaurus_walk", PachycephalosaurusWalkMorph::new);

    /**
     * Heavy form, a partial RyuRyuSpinosaurusHeavyModel.
     */
    public static final RegistryObject<MorphInfo> RYU_RYU_SPINOSAURUS_HEAVY = MissingRegistry.registerMorph("ryu_ryu_spinosaurus_heavy", RyuRyuSpinosaurusHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with RyuRyuSpinosaurusWalkModel, with a skull horn spot and cape
     * fitting.
     */
    public static final RegistryObject<MorphInfo> RYU_RYU_SPINOSAURUS_WALK = MissingRegistry.registerMorph("ryu_ryu_spinosaurus_walk", SpinosaurusWalkMorph::new);

    /**
     * Heavy form, a partial NekoNekoSaberTigerHeavyModel.
     */
    public static final RegistryObject<MorphInfo> NEKO_NEKO_SABER_TIGER_HEAVY = MissingRegistry.registerMorph("neko_neko_saber_tiger_heavy", NekoNekoSaberTigerHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with NekoNekoSaberTigerWalkModel; its horn spot is the skull part at
     * scale 0.55.
     */
    public static final RegistryObject<MorphInfo> NEKO_NEKO_SABER_TIGER_WALK = MissingRegistry.registerMorph("neko_neko_saber_tiger_walk", SaberTigerWalkMorph::new);

    /**
     * Heavy form, a partial NekoNekoCheetahHeavyModel, and one of the heavy forms that is also in
     * the CapeFit set.
     */
    public static final RegistryObject<MorphInfo> NEKO_NEKO_CHEETAH_HEAVY = MissingRegistry.registerMorph("neko_neko_cheetah_heavy", NekoNekoCheetahHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with NekoNekoCheetahWalkModel. Its horn spot is the skull part at
     * scale 0.8 with offsets 0 and 1.3.
     */
    public static final RegistryObject<MorphInfo> NEKO_NEKO_CHEETAH_WALK = MissingRegistry.registerMorph("neko_neko_cheetah_walk", NekoNekoCheetahWalkMorphInfo::new);

    /**
     * Heavy form, a partial UshiUshiAlpacaHeavyModel.
     */
    public static final RegistryObject<MorphInfo> USHI_USHI_ALPACA_HEAVY = MissingRegistry.registerMorph("ushi_ushi_alpaca_heavy", UshiUshiAlpacaHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with UshiUshiAlpacaWalkModel, with a skull horn spot and cape fitting.
     */
    public static final RegistryObject<MorphInfo> USHI_USHI_ALPACA_WALK = MissingRegistry.registerMorph("ushi_ushi_alpaca_walk", UshiUshiAlpacaWalkMorphInfo::new);

    /**
     * Heavy form, drawn as a partial BullMinotaurModel rather than a model named for the heavy
     * form.
     */
    public static final RegistryObject<MorphInfo> USHI_USHI_BULL_HEAVY = MissingRegistry.registerMorph("ushi_ushi_bull_heavy", BullHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with BullWalkModel and listed in the CapeFit set.
     */
    public static final RegistryObject<MorphInfo> USHI_USHI_BULL_WALK = MissingRegistry.registerMorph("ushi_ushi_bull_walk", BullWalkMorphInfo::new);

    /**
     * Heavy form, a partial RakoRakoOtterHeavyModel.
     */
    public static final RegistryObject<MorphInfo> RAKO_RAKO_OTTER_HEAVY = MissingRegistry.registerMorph("rako_rako_otter_heavy", RakoRakoOtterHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with RakoRakoOtterWalkModel, with a skull horn spot and cape fitting.
     */
    public static final RegistryObject<MorphInfo> RAKO_RAKO_OTTER_WALK = MissingRegistry.registerMorph("rako_rako_otter_walk", RakoRakoOtterWalkMorphInfo::new);

    /**
     * Heavy form, a partial KumoKumoRosamygaleHeavyModel, also listed in the CapeFit set.
     */
    public static final RegistryObject<MorphInfo> KUMO_KUMO_ROSAMYGALE_HEAVY = MissingRegistry.registerMorph("kumo_kumo_rosamygale_heavy", KumoKumoRosamygaleHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with KumoKumoRosamygaleWalkModel; its horn spot names the eyes part.
     */
    public static final RegistryObject<MorphInfo> KUMO_KUMO_ROSAMYGALE_WALK = MissingRegistry.registerMorph("kumo_kumo_rosamygale_walk", RosamygaleWalkMorph::new);

    /**
     * Heavy form, drawn as a partial OnigumoHybridModel and listed in the CapeFit set.
     */
    public static final RegistryObject<MorphInfo> KUMO_KUMO_ONIGUMO_HEAVY = MissingRegistry.registerMorph("kumo_kumo_onigumo_heavy", OnigumoHeavyMorphInfo::new);
    /**
     * Walk form, drawn whole with OnigumoSpiderModel and listed in the CapeFit set.
     */
    public static final RegistryObject<MorphInfo> KUMO_KUMO_ONIGUMO_WALK = MissingRegistry.registerMorph("kumo_kumo_onigumo_walk", OnigumoWalkMorphInfo::new);

    /**
     * Heavy form, a partial HebiHebiOrochiHeavyModel, listed in the CapeFit set.
     */
    public static final RegistryObject<MorphInfo> HEBI_HEBI_OROCHI_HEAVY = MissingRegistry.registerMorph("hebi_hebi_orochi_heavy", HebiHebiOrochiHeavyMorphInfo::new);
    /**
     * Guard form drawn whole with HebiHebiOrochiGuardModel. Its horn spot names eight parts, head0
     * through head7, the only spot in the horn map that lists more than one part.
     */
    public static final RegistryObject<MorphInfo> HEBI_HEBI_OROCHI_GUARD = MissingRegistry.registerMorph("hebi_hebi_orochi_guard", OrochiGuardMorph::new);

    /**
     * Heavy form, a partial InuInuKyubiHeavyModel, listed in the CapeFit set.
     */
    public static final RegistryObject<MorphInfo> INU_INU_KYUBI_HEAVY = MissingRegistry.registerMorph("inu_inu_kyubi_heavy", InuInuKyubiHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with InuInuKyubiWalkModel; its horn spot names the wHead part.
     */
    public static final RegistryObject<MorphInfo> INU_INU_KYUBI_WALK = MissingRegistry.registerMorph("inu_inu_kyubi_walk", KyubiWalkMorph::new);

    /**
     * Heavy form, a partial OkuchiHeavyModel, listed in the CapeFit set.
     */
    public static final RegistryObject<MorphInfo> INU_INU_OKUCHI_HEAVY = MissingRegistry.registerMorph("inu_inu_okuchi_heavy", OkuchiHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with OkuchiWalkModel. addLayers then reads the stored renderer back to
     * add an OkuchiIceLayer, and its horn spot is the skull part at scale 0.8 with offsets -2 and
     * 3.5.
     */
    public static final RegistryObject<MorphInfo> INU_INU_OKUCHI_WALK = MissingRegistry.registerMorph("inu_inu_okuchi_walk", OkuchiWalkMorphInfo::new);

    /**
     * Heavy form, a partial RisuRatatoskrHeavyModel.
     */
    public static final RegistryObject<MorphInfo> RISU_RISU_RATATOSKR_HEAVY = MissingRegistry.registerMorph("risu_risu_ratatoskr_heavy", RatatoskrHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with RisuRatatoskrWalkModel.
     */
    public static final RegistryObject<MorphInfo> RISU_RISU_RATATOSKR_WALK = MissingRegistry.registerMorph("risu_risu_ratatoskr_walk", RatatoskrWalkMorphInfo::new);

    /**
     * The heavy and full Shojo forms share ShojoArmMorphInfo, built with false here and true for
     * the full form. addLayers gives both a SaruGorillaArmModel from one layer, passing 1.0F here
     * and 1.3f for the full form.
     */
    public static final RegistryObject<MorphInfo> SARU_SHOJO_HEAVY = MissingRegistry.registerMorph("saru_shojo_heavy", () -> { return new ShojoArmMorphInfo(false); });
    /**
     * Walk form drawn whole with SaruShojoWalkModel.
     */
    public static final RegistryObject<MorphInfo> SARU_SHOJO_WALK = MissingRegistry.registerMorph("saru_shojo_walk", ShojoWalkMorphInfo::new);
    /**
     * Full form: ShojoArmMorphInfo with true, and in addLayers the larger 1.3f factor on its
     * SaruGorillaArmModel.
     */
    public static final RegistryObject<MorphInfo> SARU_SHOJO_FULL = MissingRegistry.registerMorph("saru_shojo_full", () -> { return new ShojoArmMorphInfo(true); });

    /**
     * Heavy form, a partial InuInuCerberusHeavyModel.
     */
    public static final RegistryObject<MorphInfo> INU_INU_CERBERUS_HEAVY = MissingRegistry.registerMorph("inu_inu_cerberus_heavy", CerberusHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with InuInuCerberusWalkModel.
     */
    public static final RegistryObject<MorphInfo> INU_INU_CERBERUS_WALK = MissingRegistry.registerMorph("inu_inu_cerberus_walk", CerberusWalkMorphInfo::new);

    /**
     * Heavy form, drawn as a partial KirinCentaurModel.
     */
    public static final RegistryObject<MorphInfo> RYU_RYU_KIRIN_HEAVY = MissingRegistry.registerMorph("ryu_ryu_kirin_heavy", KirinHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with KirinWalkModel; addLayers sets it up after the other walk forms
     * rather than next to its heavy form, and nothing there reads one from the other.
     */
    public static final RegistryObject<MorphInfo> RYU_RYU_KIRIN_WALK = MissingRegistry.registerMorph("ryu_ryu_kirin_walk", KirinWalkMorphInfo::new);

    /**
     * Heavy form, drawn as a partial NueHybridModel.
     */
    public static final RegistryObject<MorphInfo> TORI_TORI_NUE_HEAVY = MissingRegistry.registerMorph("tori_tori_nue_heavy", NueHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with NueWalkModel.
     */
    public static final RegistryObject<MorphInfo> TORI_TORI_NUE_WALK = MissingRegistry.registerMorph("tori_tori_nue_walk", NueWalkMorphInfo::new);

    /**
     * Heavy form, a partial YutaiKoalaHeavyModel.
     */
    public static final RegistryObject<MorphInfo> YUTAI_YUTAI_KOALA_HEAVY = MissingRegistry.registerMorph("yutai_yutai_koala_heavy", KoalaHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with YutaiKoalaWalkModel.
     */
    public static final RegistryObject<MorphInfo> YUTAI_YUTAI_KOALA_WALK = MissingRegistry.registerMorph("yutai_yutai_koala_walk", KoalaWalkMorphInfo::new);

    /**
     * Heavy form, a partial InuInuTanukiHeavyModel, whose walk partner follows below.
     */
    public static final RegistryObject<MorphInfo> INU_INU_TANUKI_HEAVY = MissingRegistry.registerMorph("inu_inu_tanuki_heavy", InuInuTanukiHeavyMorphInfo::new);


    /**
     * Walk form drawn whole with InuInuTanukiWalkModel. Its horn spot names the wHead part at
     * scale 0.55, and it is listed for cape fitting.
     */
    public static final RegistryObject<MorphInfo> INU_INU_TANUKI_WALK = MissingRegistry.registerMorph("inu_inu_tanuki_walk", TanukiWalkMorph::new);
    /**
     * Heavy form, a partial InuInuBakeDanukiHeavyModel.
     */
    public static final RegistryObject<MorphInfo> INU_INU_BAKE_DANUKI_HEAVY = MissingRegistry.registerMorph("inu_inu_bake_danuki_heavy", BakeDanukiHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with InuInuBakeDanukiWalkModel, with a horn spot at scale 0.55 and
     * cape fitting.
     */
    public static final RegistryObject<MorphInfo> INU_INU_BAKE_DANUKI_WALK = MissingRegistry.registerMorph("inu_inu_bake_danuki_walk", BakeDanukiWalkMorphInfo::new);
    /**
     * Uses the static factory BakeObjectMorphInfo::umbrella as the supplier instead of a
     * constructor. addLayers draws it whole with BakeUmbrellaModel.
     */
    public static final RegistryObject<MorphInfo> BAKE_UMBRELLA = MissingRegistry.registerMorph("bake_umbrella", BakeObjectMorphInfo::umbrella);
    /**
     * Same pattern through BakeObjectMorphInfo::brush, drawn whole with BakeBrushModel.
     */
    public static final RegistryObject<MorphInfo> BAKE_BRUSH = MissingRegistry.registerMorph("bake_brush", BakeObjectMorphInfo::brush);
    /**
     * Heavy form, a partial InuInuDachshundHeavyModel.
     */
    public static final RegistryObject<MorphInfo> INU_INU_DACHSHUND_HEAVY = MissingRegistry.registerMorph("inu_inu_dachshund_heavy", InuInuDachshundHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with InuInuDachshundWalkModel, with a skull horn spot and cape
     * fitting.
     */
    public static final RegistryObject<MorphInfo> INU_INU_DACHSHUND_WALK = MissingRegistry.registerMorph("inu_inu_dachshund_walk", DachshundWalkMorph::new);
    /**
     * Heavy form, a partial ChihuahuaHeavyModel.
     */
    public static final RegistryObject<MorphInfo> INU_INU_CHIHUAHUA_HEAVY = MissingRegistry.registerMorph("inu_inu_chihuahua_heavy", ChihuahuaHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with ChihuahuaWalkModel.
     */
    public static final RegistryObject<MorphInfo> INU_INU_CHIHUAHUA_WALK = MissingRegistry.registerMorph("inu_inu_chihuahua_walk", ChihuahuaWalkMorphInfo::new);
    /**
     * Heavy form, a partial HoundHeavyModel.
     */
    public static final RegistryObject<MorphInfo> INU_INU_HOUND_HEAVY = MissingRegistry.registerMorph("inu_inu_hound_heavy", HoundHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with HoundWalkModel.
     */
    public static final RegistryObject<MorphInfo> INU_INU_HOUND_WALK = MissingRegistry.registerMorph("inu_inu_hound_walk", HoundWalkMorphInfo::new);
    /**
     * Heavy form, a partial CaterpillarHeavyModel.
     */
    public static final RegistryObject<MorphInfo> MUSHI_MUSHI_CATERPILLAR_HEAVY = MissingRegistry.registerMorph("mushi_mushi_caterpillar_heavy", CaterpillarHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with CaterpillarWalkModel.
     */
    public static final RegistryObject<MorphInfo> MUSHI_MUSHI_CATERPILLAR_WALK = MissingRegistry.registerMorph("mushi_mushi_caterpillar_walk", CaterpillarWalkMorphInfo::new);
    /**
     * Heavy form, a partial InuInuJackalHeavyModel.
     */
    public static final RegistryObject<MorphInfo> INU_INU_JACKAL_HEAVY = MissingRegistry.registerMorph("inu_inu_jackal_heavy", InuInuJackalHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with InuInuJackalWalkModel, with a skull horn spot and cape fitting.
     */
    public static final RegistryObject<MorphInfo> INU_INU_JACKAL_WALK = MissingRegistry.registerMorph("inu_inu_jackal_walk", JackalWalkMorph::new);
    /**
     * Heavy form, a partial InuInuDalmatianHeavyModel.
     */
    public static final RegistryObject<MorphInfo> INU_INU_DALMATIAN_HEAVY = MissingRegistry.registerMorph("inu_inu_dalmatian_heavy", InuInuDalmatianHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with InuInuDalmatianWalkModel, with a skull horn spot and cape
     * fitting.
     */
    public static final RegistryObject<MorphInfo> INU_INU_DALMATIAN_WALK = MissingRegistry.registerMorph("inu_inu_dalmatian_walk", DalmatianWalkMorph::new);
    /**
     * Heavy form, a partial HitoHitoOnyudoHeavyModel.
     */
    public static final RegistryObject<MorphInfo> HITO_HITO_ONYUDO_HEAVY = MissingRegistry.registerMorph("hito_hito_onyudo_heavy", HitoHitoOnyudoHeavyMorphInfo::new);
    /**
     * Guard form drawn whole with HitoHitoOnyudoGuardModel, with an entry in the horn map.
     */
    public static final RegistryObject<MorphInfo> HITO_HITO_ONYUDO_GUARD = MissingRegistry.registerMorph("hito_hito_onyudo_guard", OnyudoGuardMorph::new);
    /**
     * Heavy form, a partial SuzumebachiHeavyModel.
     */
    public static final RegistryObject<MorphInfo> SUZUMEBACHI_HEAVY = MissingRegistry.registerMorph("suzumebachi_heavy", SuzumebachiHeavyMorphInfo::new);
    /**
     * Walk form drawn whole with SuzumebachiWalkModel; addLayers sets it up later, among the
     * custom renderers, and it has a horn spot and cape fitting.
     */
    public static final RegistryObject<MorphInfo> SUZUMEBACHI_WALK = MissingRegistry.registerMorph("suzumebachi_walk", SuzumebachiWalkMorphInfo::new);
    /**
     * Four Ishi giant sizes share IshiGiantAbility and the grey skin lookup and differ only in
     * scale: 2.5, 5.0, 8.0 and 12.0. addLayers gives all four the same MatterMorphRenderer setup
     * with an IshiGiantModel and an added IshiLayer.
     */
    public static final RegistryObject<MorphInfo> ISHI_GIANT = MissingRegistry.registerMorph("ishi_giant", () -> new MatterBodyMorphInfo(2.5f, entity -> IshiGreySkins.greyOf(entity), IshiGiantAbility.INSTANCE));
    /**
     * Twice the base Ishi giant scale, 5.0 against 2.5.
     */
    public static final RegistryObject<MorphInfo> ISHI_GIANT_GREAT = MissingRegistry.registerMorph("ishi_giant_great", () -> new MatterBodyMorphInfo(5.0f, entity -> IshiGreySkins.greyOf(entity), IshiGiantAbility.INSTANCE));
    /**
     * Scale 8.0, the same value GORU_GOLEM_HUGE uses.
     */
    public static final RegistryObject<MorphInfo> ISHI_GIANT_HUGE = MissingRegistry.registerMorph("ishi_giant_huge", () -> new MatterBodyMorphInfo(8.0f, entity -> IshiGreySkins.greyOf(entity), IshiGiantAbility.INSTANCE));
    /**
     * Largest Ishi giant at 12.0; it is the fourth entry in the Ishi loop list in addLayers.
     */
    public static final RegistryObject<MorphInfo> ISHI_GIANT_COLOSSAL = MissingRegistry.registerMorph("ishi_giant_colossal", () -> new MatterBodyMorphInfo(12.0f, entity -> IshiGreySkins.greyOf(entity), IshiGiantAbility.INSTANCE));
    /**
     * Drawn by a MatterMorphRenderer that addLayers builds per skin with a FudeFlatModel and the
     * matching stroke texture.
     */
    public static final RegistryObject<MorphInfo> FUDE_FLAT = MissingRegistry.registerMorph("fude_flat", FudeFlatMorphInfo::new);
    /**
     * Drawn by a PlayerMorphRenderer built per skin from PamuFashionPuncModel.create.
     */
    public static final RegistryObject<MorphInfo> PAMU_FASHION_PUNC = MissingRegistry.registerMorph("pamu_fashion_punc", PamuFashionPuncMorphInfo::new);
    /**
     * Drawn by a PlayerMorphRenderer built per skin that also carries a PokePocketLayer.
     */
    public static final RegistryObject<MorphInfo> POKE_SWALLOWING_POCKET = MissingRegistry.registerMorph("poke_swallowing_pocket", PokeSwallowingPocketMorphInfo::new);
    /**
     * List.of runs the four registerMorph calls left to right during class initialization, so the
     * giants are queued as gocha_giant through gocha_giant_4 with levels 1 to 4. The list cannot
     * be modified afterwards, and addLayers iterates it to give each level a GochaGiantRenderer,
     * so a new level added to this list also gets its renderer there.
     */
    public static final List<RegistryObject<MorphInfo>> GOCHA_GIANTS = List.of(
        MissingRegistry.registerMorph("gocha_giant", () -> new GochaGiantMorphInfo(1)),
        MissingRegistry.registerMorph("gocha_giant_2", () -> new GochaGiantMorphInfo(2)),
        MissingRegistry.registerMorph("gocha_giant_3", () -> new GochaGiantMorphInfo(3)),
        MissingRegistry.registerMorph("gocha_giant_4", () -> new GochaGiantMorphInfo(4))
    );
    /**
     * The four Mochi morphs are all partial models in addLayers, each with its own model class and
     * layer.
     */
    public static final RegistryObject<MorphInfo> MOCHI_TWIST_ARM = MissingRegistry.registerMorph("mochi_twist_arm", MochiTwistArmMorphInfo::new);
    /**
     * Partial morph drawn with MochiGatlingModel.
     */
    public static final RegistryObject<MorphInfo> MOCHI_GATLING = MissingRegistry.registerMorph("mochi_gatling", MochiGatlingMorphInfo::new);
    /**
     * Partial morph drawn with MochiSpikedArmModel.
     */
    public static final RegistryObject<MorphInfo> MOCHI_SPIKED_ARM = MissingRegistry.registerMorph("mochi_spiked_arm", MochiSpikedArmMorphInfo::new);
    /**
     * Partial morph drawn with MochiKakuModel.
     */
    public static final RegistryObject<MorphInfo> MOCHI_KAKU = MissingRegistry.registerMorph("mochi_kaku", MochiKakuMorphInfo::new);
    /**
     * Whole morph, but its renderer's model comes from ShiroBigFatherLook::new baked from the
     * ShiroBigFatherModel layer location.
     */
    public static final RegistryObject<MorphInfo> SHIRO_BIG_FATHER = MissingRegistry.registerMorph("shiro_big_father", ShiroBigFatherMorphInfo::new);
    /**
     * Partial morph drawn with ShiroCastleTankModel.
     */
    public static final RegistryObject<MorphInfo> SHIRO_CASTLE_TANK = MissingRegistry.registerMorph("shiro_castle_tank", ShiroCastleTankMorphInfo::new);
    /**
     * Partial morph drawn with ShiroBodyCannonsModel.
     */
    public static final RegistryObject<MorphInfo> SHIRO_BODY_CANNONS = MissingRegistry.registerMorph("shiro_body_cannons", ShiroBodyCannonsMorphInfo::new);
    /**
     * Partial morph drawn with SeiryuHybridModel and listed for cape fitting.
     */
    public static final RegistryObject<MorphInfo> SEIRYU_HYBRID = MissingRegistry.registerMorph("seiryu_hybrid", SeiryuHybridMorphInfo::new);
    /**
     * Gets its own SeiryuDragonRenderer in addLayers instead of a whole model renderer, and is
     * listed for cape fitting.
     */
    public static final RegistryObject<MorphInfo> SEIRYU_DRAGON = MissingRegistry.registerMorph("seiryu_dragon", SeiryuDragonMorphInfo::new);
    /**
     * Partial morph drawn with NidhoggrHybridModel.
     */
    public static final RegistryObject<MorphInfo> NIDHOGGR_HYBRID = MissingRegistry.registerMorph("nidhoggr_hybrid", NidhoggrHybridMorphInfo::new);
    /**
     * Whole morph drawn with RyuRyuNidhoggrFlyModel; its horn spot is the skull part at scale 0.85
     * with offsets 0 and 1.
     */
    public static final RegistryObject<MorphInfo> NIDHOGGR_DRAGON = MissingRegistry.registerMorph("nidhoggr_dragon", NidhoggrDragonMorphInfo::new);
    /**
     * Heavy form, a partial HebiHebiKingCobraHeavyModel.
     */
    public static final RegistryObject<MorphInfo> HEBI_HEBI_KING_COBRA_HEAVY = MissingRegistry.registerMorph("hebi_hebi_king_cobra_heavy", HebiHebiKingCobraHeavyMorphInfo::new);
    /**
     * Walk form built from KingCobraMorphInfo and drawn by its own KingCobraRenderer rather than
     * through whole.
     */
    public static final RegistryObject<MorphInfo> HEBI_HEBI_KING_COBRA_WALK = MissingRegistry.registerMorph("hebi_hebi_king_cobra_walk", KingCobraMorphInfo::new);
    /**
     * Heavy form, a partial HebiHebiAnacondaHeavyModel.
     */
    public static final RegistryObject<MorphInfo> HEBI_HEBI_ANACONDA_HEAVY = MissingRegistry.registerMorph("hebi_hebi_anaconda_heavy", HebiHebiAnacondaHeavyMorphInfo::new);
    /**
     * Walk form built from AnacondaMorphInfo and drawn by its own AnacondaRenderer.
     */
    public static final RegistryObject<MorphInfo> HEBI_HEBI_ANACONDA_WALK = MissingRegistry.registerMorph("hebi_hebi_anaconda_walk", AnacondaMorphInfo::new);
    /**
     * Drawn by a PlayerMorphRenderer built per skin, with an AtoHeavensLayer attached before it is
     * stored.
     */
    public static final RegistryObject<MorphInfo> ATO_GIANT = MissingRegistry.registerMorph("ato_giant", AtoGiantMorphInfo::new);
    /**
     * Scale 2.0 body whose skin JaraGiganteaSkin.of picks per entity, tied to GiganteaAbility;
     * unlike the Gutsu bodies it does not call mountsAtAnySize.
     */
    public static final RegistryObject<MorphInfo> JARA_GIGANTEA = MissingRegistry.registerMorph("jara_gigantea", () -> new MatterBodyMorphInfo(2.0f, entity -> JaraGiganteaSkin.of(entity), GiganteaAbility.INSTANCE));
    /**
     * Drawn by a dedicated JakeNingyoMorphRenderer built from the context and this morph.
     */
    public static final RegistryObject<MorphInfo> JAKE_NINGYO = MissingRegistry.registerMorph("jake_ningyo", JakeNingyoMorphInfo::new);
    /**
     * Drawn by a PlayerMorphRenderer built per skin from HobiToyModel.create.
     */
    public static final RegistryObject<MorphInfo> HOBI_TOY = MissingRegistry.registerMorph("hobi_toy", HobiToyMorphInfo::new);
    /**
     * Drawn by a dedicated ManePlayerRenderer.
     */
    public static final RegistryObject<MorphInfo> MANE_PLAYER = MissingRegistry.registerMorph("mane_player", ManePlayerMorphInfo::new);
    /**
     * Drawn by a dedicated ManeCreatureRenderer.
     */
    public static final RegistryObject<MorphInfo> MANE_CREATURE = MissingRegistry.registerMorph("mane_creature", ManeCreatureMorphInfo::new);
    /**
     * Drawn by a PlayerMorphRenderer built per skin from HobiChildModel.create.
     */
    public static final RegistryObject<MorphInfo> HOBI_CHILD = MissingRegistry.registerMorph("hobi_child", HobiChildMorphInfo::new);
    /**
     * Buki espada, revolver, revolver leg, gatling, fire and chain are partial models in
     * addLayers; missile and disk are whole morphs.
     */
    public static final RegistryObject<MorphInfo> BUKI_ESPADA = MissingRegistry.registerMorph("buki_espada", BukiEspadaMorphInfo::new);
    /**
     * Partial morph drawn with BukiRevolverModel.
     */
    public static final RegistryObject<MorphInfo> BUKI_REVOLVER = MissingRegistry.registerMorph("buki_revolver", BukiRevolverMorphInfo::new);
    /**
     * Partial morph drawn with BukiRevolverLegModel.
     */
    public static final RegistryObject<MorphInfo> BUKI_REVOLVER_LEG = MissingRegistry.registerMorph("buki_revolver_leg", BukiRevolverLegMorphInfo::new);
    /**
     * Partial morph drawn with BukiGatlingModel.
     */
    public static final RegistryObject<MorphInfo> BUKI_GATLING = MissingRegistry.registerMorph("buki_gatling", BukiGatlingMorphInfo::new);
    /**
     * Partial morph drawn with BukiFireModel.
     */
    public static final RegistryObject<MorphInfo> BUKI_FIRE = MissingRegistry.registerMorph("buki_fire", BukiFireMorphInfo::new);
    /**
     * Whole morph drawn with BukiMissileModel and listed for cape fitting.
     */
    public static final RegistryObject<MorphInfo> BUKI_MISSILE = MissingRegistry.registerMorph("buki_missile", BukiMissileMorphInfo::new);
    /**
     * Whole morph drawn with BukiDiskModel and listed for cape fitting.
     */
    public static final RegistryObject<MorphInfo> BUKI_DISK = MissingRegistry.registerMorph("buki_disk", BukiDiskMorphInfo::new);
    /**
     * Partial morph drawn with BukiChainModel.
     */
    public static final RegistryObject<MorphInfo> BUKI_CHAIN = MissingRegistry.registerMorph("buki_chain", BukiChainMorphInfo::new);
    /**
     * Partial morph; addLayers assigns JaraChainArmModel.MATERIAL immediately before baking the
     * model for it.
     */
    public static final RegistryObject<MorphInfo> JARA_CHAIN_ARM = MissingRegistry.registerMorph("jara_chain_arm", JaraChainArmMorphInfo::new);
    /**
     * The three Guru morphs are partial models, each with its own layer.
     */
    public static final RegistryObject<MorphInfo> GURU_PROPELLER = MissingRegistry.registerMorph("guru_propeller", GuruPropellerMorphInfo::new);
    /**
     * Partial morph drawn with GuruArmsModel.
     */
    public static final RegistryObject<MorphInfo> GURU_ARMS = MissingRegistry.registerMorph("guru_arms", GuruArmsMorphInfo::new);
    /**
     * Partial morph drawn with GuruLegsModel.
     */
    public static final RegistryObject<MorphInfo> GURU_LEGS = MissingRegistry.registerMorph("guru_legs", GuruLegsMorphInfo::new);

    /**
     * Private constructor: the class is used only through its static fields and methods.
     */
    private MissingMorphs() {}

    /**
     * Calling this static method initializes MissingMorphs first, which runs every field
     * initializer above, so all morphs are queued with MissingRegistry before MORPHS is attached
     * to the bus.
     */
    public static void register(IEventBus bus) { MissingRegistry.MORPHS.register(bus); }
    /**
     * Does nothing itself, but under Java rules calling a static method triggers class
     * initialization, so every field's registerMorph call has run once this returns.
     */
    public static void init() {}

    /**
     * Client-side half, marked with OnlyIn for the client distribution so its renderer and model
     * references stay off the server side. Its methods are static handlers for two
     * EntityRenderersEvent subtypes and keep no state of their own; what they build is stored in
     * the ModMorphs.Client maps, in static fields of model classes, and on the renderers handed in
     * by the event.
     */
    @OnlyIn(Dist.CLIENT)
    public static class Client {
        /**
         * No instances; only the static handlers are used.
         */
        private Client() {}

        /**
         * Handles the layer-definition event by pairing each layer location with the method that
         * builds its definition. Every location that addLayers later bakes through the context
         * must be paired here, including layers used only inside other models, such as the foliage
         * and branch layers baked into each Mori golem model.
         */
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            event.registerLayerDefinition(KamaTsumeModel.LAYER_LOCATION, KamaTsumeModel::createBodyLayer);
            event.registerLayerDefinition(MoriBranchModel.LAYER_LOCATION, MoriBranchModel::createBodyLayer);
            event.registerLayerDefinition(MoriRootArmsModel.LAYER_LOCATION, MoriRootArmsModel::createBodyLayer);
            event.registerLayerDefinition(GoruGauntletModel.LAYER_LOCATION, GoruGauntletModel::createBodyLayer);
            event.registerLayerDefinition(NokoDrillModel.LAYER_LOCATION, NokoDrillModel::createBodyLayer);
            event.registerLayerDefinition(UtaKnightModel.LAYER_LOCATION, UtaKnightModel::createBodyLayer);
            event.registerLayerDefinition(AmeSpikesModel.LAYER_LOCATION, AmeSpikesModel::createBodyLayer);
            event.registerLayerDefinition(AmeSpearModel.LAYER_LOCATION, AmeSpearModel::createBodyLayer);
            event.registerLayerDefinition(ToroPoolModel.LAYER_LOCATION, ToroPoolModel::createBodyLayer);
            event.registerLayerDefinition(BeriGrapeModel.LAYER_LOCATION, BeriGrapeModel::createBodyLayer);
            // One TogeSpikesModel layer serves all eight Toge spike morphs; in addLayers the kind
            // only changes flags on the separate models built from it.
            event.registerLayerDefinition(TogeSpikesModel.LAYER_LOCATION, TogeSpikesModel::createBodyLayer);
            event.registerLayerDefinition(NemuSwollenModel.LAYER_LOCATION, NemuSwollenModel::createBodyLayer);
            event.registerLayerDefinition(ShariWheelsModel.LAYER_LOCATION, ShariWheelsModel::createBodyLayer);
            event.registerLayerDefinition(ShariHoopModel.LAYER_LOCATION, ShariHoopModel::createBodyLayer);
            event.registerLayerDefinition(TogeHedgehogModel.LAYER_LOCATION, TogeHedgehogModel::createBodyLayer);
            event.registerLayerDefinition(GashaCannonModel.LAYER_LOCATION, GashaCannonModel::createBodyLayer);
            // GashaMechModel is baked twice from this one layer, once for GASHA_MECH and once for
            // GASHA_COLOSSUS.
            event.registerLayerDefinition(GashaMechModel.LAYER_LOCATION, GashaMechModel::createBodyLayer);
            event.registerLayerDefinition(ShiroBigFatherModel.LAYER_LOCATION, ShiroBigFatherModel::createBodyLayer);
            event.registerLayerDefinition(ShiroCastleTankModel.LAYER_LOCATION, ShiroCastleTankModel::createBodyLayer);
            event.registerLayerDefinition(ShiroBodyCannonsModel.LAYER_LOCATION, ShiroBodyCannonsModel::createBodyLayer);
            // A single layer for all three Bisu armour levels.
            event.registerLayerDefinition(BisuArmourModel.LAYER_LOCATION, BisuArmourModel::createBodyLayer);
            event.registerLayerDefinition(GunyoClayArmourModel.LAYER_LOCATION, GunyoClayArmourModel::createBodyLayer);
            event.registerLayerDefinition(TamaTamaEggModel.LAYER_LOCATION, TamaTamaEggModel::createBodyLayer);
            event.registerLayerDefinition(TamaTamaYolkModel.LAYER_LOCATION, TamaTamaYolkModel::createBodyLayer);
            event.registerLayerDefinition(TamaTamaChickModel.LAYER_LOCATION, TamaTamaChickModel::createBodyLayer);
            event.registerLayerDefinition(MochiKakuModel.LAYER_LOCATION, MochiKakuModel::createBodyLayer);
            event.registerLayerDefinition(MochiTwistArmModel.LAYER_LOCATION, MochiTwistArmModel::createBodyLayer);
            event.registerLayerDefinition(MochiGatlingModel.LAYER_LOCATION, MochiGatlingModel::createBodyLayer);
            event.registerLayerDefinition(MochiSpikedArmModel.LAYER_LOCATION, MochiSpikedArmModel::createBodyLayer);
            event.registerLayerDefinition(TamaTamaRoosterModel.LAYER_LOCATION, TamaTamaRoosterModel::createBodyLayer);
            event.registerLayerDefinition(GashaPowerArmsModel.LAYER_LOCATION, GashaPowerArmsModel::createBodyLayer);
            // MoriGolemFoliageModel is not set up as a morph model in addLayers; its layer is
            // baked into the MoriGolemModel of both golem morphs.
            event.registerLayerDefinition(MoriGolemFoliageModel.LAYER_LOCATION, MoriGolemFoliageModel::createBodyLayer);
            event.registerLayerDefinition(MoriSaplingModel.LAYER_LOCATION, MoriSaplingModel::createBodyLayer);
            event.registerLayerDefinition(KuriMonsterModel.LAYER_LOCATION, KuriMonsterModel::createBodyLayer);
            event.registerLayerDefinition(MoriFlowerModel.LAYER_LOCATION, MoriFlowerModel::createBodyLayer);
            event.registerLayerDefinition(ChokiChokiModel.LAYER_LOCATION, ChokiChokiModel::createBodyLayer);
            event.registerLayerDefinition(HiraCorridaModel.LAYER_LOCATION, HiraCorridaModel::createBodyLayer);
            event.registerLayerDefinition(InuInuWolfWalkModel.LAYER_LOCATION, InuInuWolfWalkModel::createBodyLayer);
            event.registerLayerDefinition(InuInuWolfHeavyModel.LAYER_LOCATION, InuInuWolfHeavyModel::createBodyLayer);
            event.registerLayerDefinition(ToriToriFalconAssaultModel.LAYER_LOCATION, ToriToriFalconAssaultModel::createBodyLayer);
            event.registerLayerDefinition(ToriToriFalconFlyModel.LAYER_LOCATION, ToriToriFalconFlyModel::createBodyLayer);
            event.registerLayerDefinition(ToriToriEagleAssaultModel.LAYER_LOCATION, ToriToriEagleAssaultModel::createBodyLayer);
            event.registerLayerDefinition(ToriToriAlbatrossAssaultModel.LAYER_LOCATION, ToriToriAlbatrossAssaultModel::createBodyLayer);
            event.registerLayerDefinition(ToriToriAlbatrossFlyModel.LAYER_LOCATION, ToriToriAlbatrossFlyModel::createBodyLayer);
            event.registerLayerDefinition(UmaUmaPegasusAssaultModel.LAYER_LOCATION, UmaUmaPegasusAssaultModel::createBodyLayer);
            event.registerLayerDefinition(UmaUmaPegasusFlyModel.LAYER_LOCATION, UmaUmaPegasusFlyModel::createBodyLayer);
            // The horse heavy layer is baked for UMA_UMA_HEAVY and also, wrapped in
            // ZebraHeavyModel, for UMA_UMA_ZEBRA_HEAVY.
            event.registerLayerDefinition(UmaUmaHorseHeavyModel.LAYER_LOCATION, UmaUmaHorseHeavyModel::createBodyLayer);
            // The horse walk layer likewise serves both the horse and the zebra walk forms.
            event.registerLayerDefinition(UmaUmaHorseWalkModel.LAYER_LOCATION, UmaUmaHorseWalkModel::createBodyLayer);
            event.registerLayerDefinition(ToriToriEagleFlyModel.LAYER_LOCATION, ToriToriEagleFlyModel::createBodyLayer);
            event.registerLayerDefinition(BattoBattoVampireAssaultModel.LAYER_LOCATION, BattoBattoVampireAssaultModel::createBodyLayer);
            event.registerLayerDefinition(KoroWheelsModel.LAYER_LOCATION, KoroWheelsModel::createBodyLayer);
            event.registerLayerDefinition(BattoBattoVampireFlyModel.LAYER_LOCATION, BattoBattoVampireFlyModel::createBodyLayer);
            event.registerLayerDefinition(GuruPropellerModel.LAYER_LOCATION, GuruPropellerModel::createBodyLayer);
            event.registerLayerDefinition(GuruArmsModel.LAYER_LOCATION, GuruArmsModel::createBodyLayer);
            event.registerLayerDefinition(GuruLegsModel.LAYER_LOCATION, GuruLegsModel::createBodyLayer);
            event.registerLayerDefinition(BukiEspadaModel.LAYER_LOCATION, BukiEspadaModel::createBodyLayer);
            event.registerLayerDefinition(BukiRevolverModel.LAYER_LOCATION, BukiRevolverModel::createBodyLayer);
            event.registerLayerDefinition(BukiRevolverLegModel.LAYER_LOCATION, BukiRevolverLegModel::createBodyLayer);
            event.registerLayerDefinition(BukiGatlingModel.LAYER_LOCATION, BukiGatlingModel::createBodyLayer);
            event.registerLayerDefinition(BukiFireModel.LAYER_LOCATION, BukiFireModel::createBodyLayer);
            event.registerLayerDefinition(BukiChainModel.LAYER_LOCATION, BukiChainModel::createBodyLayer);
            event.registerLayerDefinition(JaraChainArmModel.LAYER_LOCATION, JaraChainArmModel::createBodyLayer);
            event.registerLayerDefinition(BukiMissileModel.LAYER_LOCATION, BukiMissileModel::createBodyLayer);
            event.registerLayerDefinition(BukiDiskModel.LAYER_LOCATION, BukiDiskModel::createBodyLayer);
            event.registerLayerDefinition(KabutomushiHeavyModel.LAYER_LOCATION, KabutomushiHeavyModel::createBodyLayer);
            event.registerLayerDefinition(KabutomushiWalkModel.LAYER_LOCATION, KabutomushiWalkModel::createBodyLayer);
            event.registerLayerDefinition(RyuRyuTriceratopsHeavyModel.LAYER_LOCATION, RyuRyuTriceratopsHeavyModel::createBodyLayer);
            event.registerLayerDefinition(RyuRyuTriceratopsGuardModel.LAYER_LOCATION, RyuRyuTriceratopsGuardModel::createBodyLayer);
            event.registerLayerDefinition(RyuRyuPachycephalosaurusHeavyModel.LAYER_LOCATION, RyuRyuPachycephalosaurusHeavyModel::createBodyLayer);
            event.registerLayerDefinition(RyuRyuPachycephalosaurusWalkModel.LAYER_LOCATION, RyuRyuPachycephalosaurusWalkModel::createBodyLayer);
            event.registerLayerDefinition(RyuRyuSpinosaurusHeavyModel.LAYER_LOCATION, RyuRyuSpinosaurusHeavyModel::createBodyLayer);
            event.registerLayerDefinition(RyuRyuSpinosaurusWalkModel.LAYER_LOCATION, RyuRyuSpinosaurusWalkModel::createBodyLayer);
            event.registerLayerDefinition(NekoNekoSaberTigerHeavyModel.LAYER_LOCATION, NekoNekoSaberTigerHeavyModel::createBodyLayer);
            event.registerLayerDefinition(NekoNekoSaberTigerWalkModel.LAYER_LOCATION, NekoNekoSaberTigerWalkModel::createBodyLayer);
            event.registerLayerDefinition(NekoNekoCheetahHeavyModel.LAYER_LOCATION, NekoNekoCheetahHeavyModel::createBodyLayer);
            event.registerLayerDefinition(NekoNekoCheetahWalkModel.LAYER_LOCATION, NekoNekoCheetahWalkModel::createBodyLayer);
            event.registerLayerDefinition(UshiUshiAlpacaHeavyModel.LAYER_LOCATION, UshiUshiAlpacaHeavyModel::createBodyLayer);
            event.registerLayerDefinition(UshiUshiAlpacaWalkModel.LAYER_LOCATION, UshiUshiAlpacaWalkModel::createBodyLayer);
            event.registerLayerDefinition(RakoRakoOtterHeavyModel.LAYER_LOCATION, RakoRakoOtterHeavyModel::createBodyLayer);
            event.registerLayerDefinition(RakoRakoOtterWalkModel.LAYER_LOCATION, RakoRakoOtterWalkModel::createBodyLayer);
            event.registerLayerDefinition(InuInuBakeDanukiHeavyModel.LAYER_LOCATION, InuInuBakeDanukiHeavyModel::createBodyLayer);
            event.registerLayerDefinition(InuInuBakeDanukiWalkModel.LAYER_LOCATION, InuInuBakeDanukiWalkModel::createBodyLayer);
            event.registerLayerDefinition(BakeUmbrellaModel.LAYER_LOCATION, BakeUmbrellaModel::createBodyLayer);
            event.registerLayerDefinition(BakeBrushModel.LAYER_LOCATION, BakeBrushModel::createBodyLayer);
            event.registerLayerDefinition(BakeInkStrokeModel.LAYER_LOCATION, BakeInkStrokeModel::createBodyLayer);
            event.registerLayerDefinition(BakeLeafModel.LAYER_LOCATION, BakeLeafModel::createBodyLayer);
            event.registerLayerDefinition(KumoKumoRosamygaleHeavyModel.LAYER_LOCATION, KumoKumoRosamygaleHeavyModel::createBodyLayer);
            event.registerLayerDefinition(KumoKumoRosamygaleWalkModel.LAYER_LOCATION, KumoKumoRosamygaleWalkModel::createBodyLayer);
            event.registerLayerDefinition(HebiHebiOrochiHeavyModel.LAYER_LOCATION, HebiHebiOrochiHeavyModel::createBodyLayer);
            event.registerLayerDefinition(HebiHebiOrochiGuardModel.LAYER_LOCATION, HebiHebiOrochiGuardModel::createBodyLayer);
            event.registerLayerDefinition(HitoHitoOnyudoHeavyModel.LAYER_LOCATION, HitoHitoOnyudoHeavyModel::createBodyLayer);
            event.registerLayerDefinition(HitoHitoOnyudoGuardModel.LAYER_LOCATION, HitoHitoOnyudoGuardModel::createBodyLayer);
            event.registerLayerDefinition(InuInuTanukiHeavyModel.LAYER_LOCATION, InuInuTanukiHeavyModel::createBodyLayer);
            event.registerLayerDefinition(InuInuTanukiWalkModel.LAYER_LOCATION, InuInuTanukiWalkModel::createBodyLayer);
            event.registerLayerDefinition(InuInuDachshundHeavyModel.LAYER_LOCATION, InuInuDachshundHeavyModel::createBodyLayer);
            event.registerLayerDefinition(InuInuDachshundWalkModel.LAYER_LOCATION, InuInuDachshundWalkModel::createBodyLayer);
            event.registerLayerDefinition(InuInuJackalHeavyModel.LAYER_LOCATION, InuInuJackalHeavyModel::createBodyLayer);
            event.registerLayerDefinition(InuInuJackalWalkModel.LAYER_LOCATION, InuInuJackalWalkModel::createBodyLayer);
            event.registerLayerDefinition(InuInuDalmatianHeavyModel.LAYER_LOCATION, InuInuDalmatianHeavyModel::createBodyLayer);
            event.registerLayerDefinition(InuInuDalmatianWalkModel.LAYER_LOCATION, InuInuDalmatianWalkModel::createBodyLayer);
            event.registerLayerDefinition(InuInuKyubiHeavyModel.LAYER_LOCATION, InuInuKyubiHeavyModel::createBodyLayer);
            event.registerLayerDefinition(InuInuKyubiWalkModel.LAYER_LOCATION, InuInuKyubiWalkModel::createBodyLayer);
            event.registerLayerDefinition(OkuchiHeavyModel.LAYER_LOCATION, OkuchiHeavyModel::createBodyLayer);
            event.registerLayerDefinition(OkuchiWalkModel.LAYER_LOCATION, OkuchiWalkModel::createBodyLayer);
            event.registerLayerDefinition(RisuRatatoskrHeavyModel.LAYER_LOCATION, RisuRatatoskrHeavyModel::createBodyLayer);
            // One SaruGorillaArmModel layer feeds both Shojo arm morphs; in addLayers the scale
            // factor is passed to the constructor instead.
            event.registerLayerDefinition(SaruGorillaArmModel.LAYER_LOCATION, SaruGorillaArmModel::createBodyLayer);
            event.registerLayerDefinition(InuInuCerberusHeavyModel.LAYER_LOCATION, InuInuCerberusHeavyModel::createBodyLayer);
            event.registerLayerDefinition(SaruShojoWalkModel.LAYER_LOCATION, SaruShojoWalkModel::createBodyLayer);
            event.registerLayerDefinition(BattoBattoAssaultModel.LAYER_LOCATION, BattoBattoAssaultModel::createBodyLayer);
            event.registerLayerDefinition(BattoBattoBatModel.LAYER_LOCATION, BattoBattoBatModel::createBodyLayer);
            event.registerLayerDefinition(InuInuCerberusWalkModel.LAYER_LOCATION, InuInuCerberusWalkModel::createBodyLayer);
            event.registerLayerDefinition(RisuRatatoskrWalkModel.LAYER_LOCATION, RisuRatatoskrWalkModel::createBodyLayer);
            event.registerLayerDefinition(OkuchiIceShardsModel.LAYER_LOCATION, OkuchiIceShardsModel::createBodyLayer);
            event.registerLayerDefinition(OkuchiIceSwirlModel.LAYER_LOCATION, OkuchiIceSwirlModel::createBodyLayer);
            event.registerLayerDefinition(OkuchiFrostCoatModel.LAYER_LOCATION, OkuchiFrostCoatModel::createBodyLayer);
            event.registerLayerDefinition(SuzumebachiHeavyModel.LAYER_LOCATION, SuzumebachiHeavyModel::createBodyLayer);
            event.registerLayerDefinition(SuzumebachiWalkModel.LAYER_LOCATION, SuzumebachiWalkModel::createBodyLayer);
            event.registerLayerDefinition(SeiryuHybridModel.LAYER_LOCATION, SeiryuHybridModel::createBodyLayer);
            event.registerLayerDefinition(NidhoggrHybridModel.LAYER_LOCATION, NidhoggrHybridModel::createBodyLayer);
            event.registerLayerDefinition(RyuRyuNidhoggrFlyModel.LAYER_LOCATION, RyuRyuNidhoggrFlyModel::createBodyLayer);
            // The pocket model registers under LAYER with createPocketLayer instead of the
            // LAYER_LOCATION and createBodyLayer pair most models here use.
            event.registerLayerDefinition(PokeSwallowingPocketModel.LAYER, PokeSwallowingPocketModel::createPocketLayer);
            // PokeZipsLayer, a render layer class, also defines a model layer of its own;
            // addLayers adds a PokeZipsLayer to each player skin renderer.
            event.registerLayerDefinition(PokeZipsLayer.LAYER, PokeZipsLayer::createLayer);
            event.registerLayerDefinition(SeiryuHeadModel.LAYER_LOCATION, SeiryuHeadModel::createBodyLayer);
            event.registerLayerDefinition(SeiryuBodyModel.LAYER_LOCATION, SeiryuBodyModel::createBodyLayer);
            event.registerLayerDefinition(SeiryuLegModel.LAYER_LOCATION, SeiryuLegModel::createBodyLayer);
            event.registerLayerDefinition(SeiryuTailModel.LAYER_LOCATION, SeiryuTailModel::createBodyLayer);
            event.registerLayerDefinition(SeiryuFireHeadModel.LAYER_LOCATION, SeiryuFireHeadModel::createBodyLayer);
            event.registerLayerDefinition(SeiryuFireBodyModel.LAYER_LOCATION, SeiryuFireBodyModel::createBodyLayer);
            event.registerLayerDefinition(SeiryuFireLegModel.LAYER_LOCATION, SeiryuFireLegModel::createBodyLayer);
            event.registerLayerDefinition(SeiryuFireTailModel.LAYER_LOCATION, SeiryuFireTailModel::createBodyLayer);
            event.registerLayerDefinition(HebiHebiKingCobraHeavyModel.LAYER_LOCATION, HebiHebiKingCobraHeavyModel::createBodyLayer);
            event.registerLayerDefinition(HebiHebiKingCobraHeadModel.LAYER_LOCATION, HebiHebiKingCobraHeadModel::createBodyLayer);
            event.registerLayerDefinition(HebiHebiKingCobraBodyModel.LAYER_LOCATION, HebiHebiKingCobraBodyModel::createBodyLayer);
            event.registerLayerDefinition(HebiHebiKingCobraTailModel.LAYER_LOCATION, HebiHebiKingCobraTailModel::createBodyLayer);
            event.registerLayerDefinition(HebiHebiKingCobraSalamanderModel.LAYER_LOCATION, HebiHebiKingCobraSalamanderModel::createBodyLayer);
            event.registerLayerDefinition(CerberusHeadModel.LAYER_LOCATION, CerberusHeadModel::createBodyLayer);
            event.registerLayerDefinition(KirinCentaurModel.LAYER_LOCATION, KirinCentaurModel::createBodyLayer);
            event.registerLayerDefinition(KirinWalkModel.LAYER_LOCATION, KirinWalkModel::createBodyLayer);
            event.registerLayerDefinition(OnigumoHybridModel.LAYER_LOCATION, OnigumoHybridModel::createBodyLayer);
            event.registerLayerDefinition(OnigumoSpiderModel.LAYER_LOCATION, OnigumoSpiderModel::createBodyLayer);
            event.registerLayerDefinition(NueHybridModel.LAYER_LOCATION, NueHybridModel::createBodyLayer);
            event.registerLayerDefinition(NueWalkModel.LAYER_LOCATION, NueWalkModel::createBodyLayer);
            event.registerLayerDefinition(BullMinotaurModel.LAYER_LOCATION, BullMinotaurModel::createBodyLayer);
            event.registerLayerDefinition(BullWalkModel.LAYER_LOCATION, BullWalkModel::createBodyLayer);
            event.registerLayerDefinition(YutaiKoalaHeavyModel.LAYER_LOCATION, YutaiKoalaHeavyModel::createBodyLayer);
            event.registerLayerDefinition(YutaiKoalaWalkModel.LAYER_LOCATION, YutaiKoalaWalkModel::createBodyLayer);
            event.registerLayerDefinition(HoundHeavyModel.LAYER_LOCATION, HoundHeavyModel::createBodyLayer);
            event.registerLayerDefinition(HoundWalkModel.LAYER_LOCATION, HoundWalkModel::createBodyLayer);
            event.registerLayerDefinition(CaterpillarHeavyModel.LAYER_LOCATION, CaterpillarHeavyModel::createBodyLayer);
            event.registerLayerDefinition(CaterpillarWalkModel.LAYER_LOCATION, CaterpillarWalkModel::createBodyLayer);
            event.registerLayerDefinition(ChihuahuaHeavyModel.LAYER_LOCATION, ChihuahuaHeavyModel::createBodyLayer);
            event.registerLayerDefinition(ChihuahuaWalkModel.LAYER_LOCATION, ChihuahuaWalkModel::createBodyLayer);
            event.registerLayerDefinition(NightmareHoleModel.LAYER_LOCATION, NightmareHoleModel::createBodyLayer);
            event.registerLayerDefinition(DreamCloudModel.LAYER_LOCATION, DreamCloudModel::createBodyLayer);
            event.registerLayerDefinition(SleepRingModel.LAYER_LOCATION, SleepRingModel::createBodyLayer);
            event.registerLayerDefinition(HebiHebiAnacondaHeavyModel.LAYER_LOCATION, HebiHebiAnacondaHeavyModel::createBodyLayer);
            event.registerLayerDefinition(HebiHebiAnacondaHeadModel.LAYER_LOCATION, HebiHebiAnacondaHeadModel::createBodyLayer);
            event.registerLayerDefinition(HebiHebiAnacondaBodyModel.LAYER_LOCATION, HebiHebiAnacondaBodyModel::createBodyLayer);
            event.registerLayerDefinition(HebiHebiAnacondaTailModel.LAYER_LOCATION, HebiHebiAnacondaTailModel::createBodyLayer);
            event.registerLayerDefinition(AtoHeavensArtModel.LAYER_LOCATION, AtoHeavensArtModel::createBodyLayer);
            event.registerLayerDefinition(ToshiNikaArmModel.LAYER_LOCATION, ToshiNikaArmModel::createBodyLayer);
            // Smile-form partial models. In addLayers each is matched to the FORM supplier of its
            // Smile form class instead of to a field of this class.
            event.registerLayerDefinition(BisonSmileHumpModel.LAYER_LOCATION, BisonSmileHumpModel::createBodyLayer);
            event.registerLayerDefinition(GiraffeSmileHamletModel.LAYER_LOCATION, GiraffeSmileHamletModel::createBodyLayer);
            event.registerLayerDefinition(ZouSmileTorsoModel.LAYER_LOCATION, ZouSmileTorsoModel::createBodyLayer);
            event.registerLayerDefinition(MammothSmileTusksModel.LAYER_LOCATION, MammothSmileTusksModel::createBodyLayer);
            event.registerLayerDefinition(SaiSmileTankModel.LAYER_LOCATION, SaiSmileTankModel::createBodyLayer);
            event.registerLayerDefinition(KameSmileUsunoroModel.LAYER_LOCATION, KameSmileUsunoroModel::createBodyLayer);
            event.registerLayerDefinition(MoguSmileClawsModel.LAYER_LOCATION, MoguSmileClawsModel::createBodyLayer);
            event.registerLayerDefinition(LeopardSmileBustModel.LAYER_LOCATION, LeopardSmileBustModel::createBodyLayer);
            event.registerLayerDefinition(AxolotlSmileGillsModel.LAYER_LOCATION, AxolotlSmileGillsModel::createBodyLayer);
            event.registerLayerDefinition(AllosaurusSmileJawModel.LAYER_LOCATION, AllosaurusSmileJawModel::createBodyLayer);
            event.registerLayerDefinition(BrachiosaurusSmileNeckModel.LAYER_LOCATION, BrachiosaurusSmileNeckModel::createBodyLayer);
            event.registerLayerDefinition(PteranodonSmileWingsModel.LAYER_LOCATION, PteranodonSmileWingsModel::createBodyLayer);
            event.registerLayerDefinition(PhoenixSmileWingsModel.LAYER_LOCATION, PhoenixSmileWingsModel::createBodyLayer);
            event.registerLayerDefinition(DaibutsuSmileArmModel.LAYER_LOCATION, DaibutsuSmileArmModel::createBodyLayer);
            event.registerLayerDefinition(HitoSmileFaceModel.LAYER_LOCATION, HitoSmileFaceModel::createBodyLayer);
            event.registerLayerDefinition(IroSprayCanModel.LAYER_LOCATION, IroSprayCanModel::createBodyLayer);
            event.registerLayerDefinition(NomiSyringeModel.LAYER_LOCATION, NomiSyringeModel::createBodyLayer);
        }

        /**
         * Bakes the layer through the context's m_174023_, whose ModelPart the model function
         * turns into one model, and stores that model under the morph in
         * ModMorphs.Client.PARTIAL_MORPHS_RENDERERS. The morph supplier is read with get() right
         * here, so a RegistryObject passed in must already hold its value. RegistryObject fields
         * and the Smile forms' FORM suppliers both fit the Supplier parameter. Each call bakes a
         * fresh model, so morphs sharing a layer still get separate instances.
         */
        private static void partial(EntityRendererProvider.Context ctx, Supplier<? extends MorphInfo> morphSup, Function<ModelPart, ? extends EntityModel<? extends LivingEntity>> modelSup, ModelLayerLocation layer) {
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(morphSup.get(), modelSup.apply(ctx.m_174023_(layer)));
        }

        /**
         * The generic bound requires a model that is an EntityModel of LivingEntity and also
         * implements ArmedModel and HeadedModel; the compiler checks it at each call, so any walk,
         * fly or guard model passed here must implement both. The baked model is wrapped with the
         * morph in a MorphRenderer.Factory, and the factory's m_174009_ result, called with the
         * same context, is what MORPH_RENDERERS receives.
         */
        private static <M extends EntityModel<LivingEntity> & ArmedModel & HeadedModel> void whole(EntityRendererProvider.Context ctx, Supplier<? extends MorphInfo> morphSup, Function<ModelPart, M> modelSup, ModelLayerLocation layer) {
            // Read once so that the map key and the factory receive the same object.
            MorphInfo morph = morphSup.get();
            ModMorphs.Client.MORPH_RENDERERS.put(morph, (new MorphRenderer.Factory(morph, modelSup.apply(ctx.m_174023_(layer)))).m_174009_(ctx));
        }

        /**
         * Adds eleven layers to the given renderer. It takes the raw LivingEntityRenderer type so
         * it can serve both the non-player humanoid renderers and the player skin renderers in
         * addLayers, and each call adds a fresh set of layer objects to that one renderer.
         */
        private static void fruitLayers(LivingEntityRenderer renderer, EntityModelSet modelSet) {
            // Only the layers whose constructors take it receive the model set: Numa, Ishi, Giro,
            // NuiNeedle and JukuGearRot.
            renderer.m_115326_(new NumaLayer<>(renderer, modelSet));
            renderer.m_115326_(new IshiLayer<>(renderer, modelSet));
            renderer.m_115326_(new GiroLayer<>(renderer, modelSet));
            renderer.m_115326_(new NuiNeedleLayer<>(renderer, modelSet));
            renderer.m_115326_(new ToroFrostLayer<>(renderer));
            renderer.m_115326_(new JukuAgedLayer<>(renderer));
            renderer.m_115326_(new WoshuWashedLayer<>(renderer));
            renderer.m_115326_(new JukuGearRotLayer<>(renderer, modelSet));
            // ToroJet and PasaPages supply nested Layer classes rather than top-level layer types.
            renderer.m_115326_(new ToroJet.Layer<>(renderer));
            renderer.m_115326_(new PasaSmudgeLayer<>(renderer));
            renderer.m_115326_(new PasaPages.Layer<>(renderer));
        }

        /**
         * Handles the add-layers event in a fixed sequence: extra layers on every living-entity
         * renderer, extra layers on each player skin renderer, partial and whole morph setups,
         * per-skin player-shaped morph renderers, then ZoanHorns.install with a horn spot per
         * listed morph and CapeFit.install with a set of morphs. Map.ofEntries and Set.of throw on
         * a duplicate key or element, so a morph may appear only once in the horn map and once in
         * the cape set. All registry handles are read with get(), so registration must be
         * complete.
         */
        public static void addLayers(EntityRenderersEvent.AddLayers event) {
            // This context is used for every bake below; the entity model set is taken separately
            // from event.getEntityModels().
            EntityRendererProvider.Context context = event.getContext();

            // Layers for every living entity renderer; humanoid non-player renderers get a few more
            for (EntityType entity : ForgeRegistries.ENTITY_TYPES) {
                // Guarded per entity type, so a renderer that does not fit skips only its own type
                // and the loop carries on. A ClassCastException raised after some layers were
                // already added leaves those layers on the renderer, since the catch removes
                // nothing.
                try {
                    // Read through the raw LivingEntityRenderer type; a null result means the
                    // event has no such renderer for this entity type and is skipped by the next
                    // check.
                    LivingEntityRenderer livingEntityRenderer = event.getRenderer(entity);
                    if (livingEntityRenderer != null) {
                        // Generic
                        livingEntityRenderer.m_115326_(new BataButterLayer<>(livingEntityRenderer, event.getEntityModels(), false));
                        // JakeJacketLayer likewise goes on every living renderer found here.
                        livingEntityRenderer.m_115326_(new JakeJacketLayer<>(livingEntityRenderer));
                        // Renderers whose m_7200_ result is a HumanoidModel and that are not a
                        // PlayerRenderer get AroLayer here; player renderers receive theirs in the
                        // skins loop instead.
                        if (livingEntityRenderer.m_7200_() instanceof HumanoidModel && !(livingEntityRenderer instanceof PlayerRenderer)) {
                            livingEntityRenderer.m_115326_(new AroLayer<>(livingEntityRenderer, event.getEntityModels()));
                        }
                        // The same test gates KuriCoatLayer, again with slim false, and the shared
                        // fruit layers for non-player humanoid renderers.
                        if (livingEntityRenderer.m_7200_() instanceof HumanoidModel && !(livingEntityRenderer instanceof PlayerRenderer)) {
                            livingEntityRenderer.m_115326_(new KuriCoatLayer<>(livingEntityRenderer, false));
                            fruitLayers(livingEntityRenderer, event.getEntityModels());
                        }
                    }
                } catch (ClassCastException ignored) {
                    // Renderer does not fit these layers; skip it
                }
            }

            // Slim and regular player models: PlayerRenderer instances also implement RenderLayerParent
            for (String skinName : event.getSkins()) {
                // Each skin name maps to a renderer; only those that are a PlayerRenderer are
                // bound by the pattern and decorated.
                if (event.getSkin(skinName) instanceof PlayerRenderer renderer) {
                    // Only the exact name slim counts as slim; any other skin name is treated as
                    // the regular model.
                    boolean slim = "slim".equals(skinName);

                    // Player renderers get the generic BataButter and JakeJacket layers again,
                    // this time with the real slim value, followed by AroLayer and the player-only
                    // layers.
                    renderer.m_115326_(new BataButterLayer<>(renderer, event.getEntityModels(), slim));
                    renderer.m_115326_(new JakeJacketLayer<>(renderer));
                    renderer.m_115326_(new AroLayer<>(renderer, event.getEntityModels()));
                    // TamaDownLayer here and KuriCoatLayer below are the player layers that take
                    // the slim flag.
                    renderer.m_115326_(new TamaDownLayer(renderer, slim));
                    renderer.m_115326_(new GutsuFurnaceGlowLayer(renderer));
                    renderer.m_115326_(new KuriCoatLayer<>(renderer, slim));
                    // OkuchiIceLayer, PokeZipsLayer and PunkRecordsAntennaLayer are the player
                    // layers that also receive the entity model set.
                    renderer.m_115326_(new OkuchiIceLayer<>(renderer, event.getEntityModels()));
                    renderer.m_115326_(new PokeZipsLayer<>(renderer, event.getEntityModels()));
                    renderer.m_115326_(new NomiCraniumLayer(renderer));
                    renderer.m_115326_(new PunkRecordsAntennaLayer(renderer, event.getEntityModels()));
                    renderer.m_115326_(new NomiHandsLayer(renderer));
                    renderer.m_115326_(new IroHandsLayer(renderer));
                    renderer.m_115326_(new IroCopyPaint.Layer(renderer));

                    // Players end with the same fruit layers as the non-player humanoid renderers.
                    fruitLayers(renderer, event.getEntityModels());
                }
            }

            // Partial and whole morph models
            partial(context, KAMA_TSUME, KamaTsumeModel::new, KamaTsumeModel.LAYER_LOCATION);
            // From here the order matters only where a step uses something an earlier step set:
            // the chain arm MATERIAL before the chain arm bake, and the Okuchi walk renderer
            // before the ice layer added to it.
            partial(context, MORI_FLOWER, MoriFlowerModel::new, MoriFlowerModel.LAYER_LOCATION);
            // Built by hand instead of through partial so the tint fields can be set before the
            // model is filed; the layer is baked the same way partial would bake it.
            GashaPowerArmsModel<LivingEntity> gashaPowerArmsModel = new GashaPowerArmsModel<>(context.m_174023_(GashaPowerArmsModel.LAYER_LOCATION));
            gashaPowerArmsModel.tintRed = 1;
            gashaPowerArmsModel.tintGreen = 1;
            gashaPowerArmsModel.tintBlue = 1;
            // Stored straight in the partial map under the registered morph, the same map and key
            // partial would use.
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(GASHA_POWER_ARMS.get(), gashaPowerArmsModel);
            partial(context, GASHA_CANNON, GashaCannonModel::new, GashaCannonModel.LAYER_LOCATION);
            partial(context, MORI_BRANCH, MoriBranchModel::new, MoriBranchModel.LAYER_LOCATION);
            partial(context, MORI_ROOT_ARMS, MoriRootArmsModel::new, MoriRootArmsModel.LAYER_LOCATION);
            partial(context, GORU_GAUNTLET, GoruGauntletModel::new, GoruGauntletModel.LAYER_LOCATION);
            partial(context, NOKO_DRILL, NokoDrillModel::new, NokoDrillModel.LAYER_LOCATION);
            partial(context, UTA_KNIGHT, UtaKnightModel::new, UtaKnightModel.LAYER_LOCATION);
            partial(context, AME_SPIKES, AmeSpikesModel::new, AmeSpikesModel.LAYER_LOCATION);
            partial(context, AME_SPEAR, AmeSpearModel::new, AmeSpearModel.LAYER_LOCATION);
            partial(context, CHOKI_CHOKI, ChokiChokiModel::new, ChokiChokiModel.LAYER_LOCATION);
            partial(context, HIRA_CORRIDA, HiraCorridaModel::new, HiraCorridaModel.LAYER_LOCATION);
            partial(context, BUKI_ESPADA, BukiEspadaModel::new, BukiEspadaModel.LAYER_LOCATION);
            partial(context, BUKI_REVOLVER, BukiRevolverModel::new, BukiRevolverModel.LAYER_LOCATION);
            partial(context, BUKI_REVOLVER_LEG, BukiRevolverLegModel::new, BukiRevolverLegModel.LAYER_LOCATION);
            partial(context, SHIRO_CASTLE_TANK, ShiroCastleTankModel::new, ShiroCastleTankModel.LAYER_LOCATION);
            partial(context, SHIRO_BODY_CANNONS, ShiroBodyCannonsModel::new, ShiroBodyCannonsModel.LAYER_LOCATION);
            // ShiroBigFatherLook supplies the model class while the parts come from
            // ShiroBigFatherModel's layer, so the look class must accept that layer's ModelPart
            // and satisfy whole's ArmedModel and HeadedModel bound.
            whole(context, SHIRO_BIG_FATHER, ShiroBigFatherLook::new, ShiroBigFatherModel.LAYER_LOCATION);
            partial(context, BUKI_GATLING, BukiGatlingModel::new, BukiGatlingModel.LAYER_LOCATION);
            partial(context, BUKI_FIRE, BukiFireModel::new, BukiFireModel.LAYER_LOCATION);
            partial(context, BUKI_CHAIN, BukiChainModel::new, BukiChainModel.LAYER_LOCATION);
            // Assigned before the chain arm model is baked on the next line, so anything that
            // reads MATERIAL during that construction already sees this lambda. The mask keeps the
            // low 24 bits of JaraHelper.color and drops the top byte: a color of 0x80FF2040
            // becomes 0x00FF2040.
            JaraChainArmModel.MATERIAL = entity -> JaraHelper.color(entity) & 0xFFFFFF;
            partial(context, JARA_CHAIN_ARM, JaraChainArmModel::new, JaraChainArmModel.LAYER_LOCATION);
            // Missile and disk are whole morphs, unlike the other Buki forms, and both are listed
            // in the CapeFit set.
            whole(context, BUKI_MISSILE, BukiMissileModel::new, BukiMissileModel.LAYER_LOCATION);
            whole(context, BUKI_DISK, BukiDiskModel::new, BukiDiskModel.LAYER_LOCATION);
            partial(context, GURU_PROPELLER, GuruPropellerModel::new, GuruPropellerModel.LAYER_LOCATION);
            partial(context, GURU_ARMS, GuruArmsModel::new, GuruArmsModel.LAYER_LOCATION);
            // TOSHI_NIKA and TOSHI_FREEST share the arm model class and layer; each partial call
            // bakes its own instance.
            partial(context, TOSHI_NIKA, ToshiNikaArmModel::new, ToshiNikaArmModel.LAYER_LOCATION);
            partial(context, TOSHI_FREEST, ToshiNikaArmModel::new, ToshiNikaArmModel.LAYER_LOCATION);
            // Smile forms are keyed by each form class's FORM supplier; partial calls get() on it
            // here, so each form's morph must be available by now.
            partial(context, BisonSmileForm.FORM, BisonSmileHumpModel::new, BisonSmileHumpModel.LAYER_LOCATION);
            partial(context, GiraffeSmileForm.FORM, GiraffeSmileHamletModel::new, GiraffeSmileHamletModel.LAYER_LOCATION);
            partial(context, ZouSmileForm.FORM, ZouSmileTorsoModel::new, ZouSmileTorsoModel.LAYER_LOCATION);
            partial(context, MammothSmileForm.FORM, MammothSmileTusksModel::new, MammothSmileTusksModel.LAYER_LOCATION);
            partial(context, SaiSmileForm.FORM, SaiSmileTankModel::new, SaiSmileTankModel.LAYER_LOCATION);
            partial(context, KameSmileForm.FORM, KameSmileUsunoroModel::new, KameSmileUsunoroModel.LAYER_LOCATION);
            partial(context, MoguSmileForm.FORM, MoguSmileClawsModel::new, MoguSmileClawsModel.LAYER_LOCATION);
            partial(context, LeopardSmileForm.FORM, LeopardSmileBustModel::new, LeopardSmileBustModel.LAYER_LOCATION);
            partial(context, AxolotlSmileForm.FORM, AxolotlSmileGillsModel::new, AxolotlSmileGillsModel.LAYER_LOCATION);
            partial(context, AllosaurusSmileForm.FORM, AllosaurusSmileJawModel::new, AllosaurusSmileJawModel.LAYER_LOCATION);
            partial(context, BrachiosaurusSmileForm.FORM, BrachiosaurusSmileNeckModel::new, BrachiosaurusSmileNeckModel.LAYER_LOCATION);
            partial(context, PteranodonSmileForm.FORM, PteranodonSmileWingsModel::new, PteranodonSmileWingsModel.LAYER_LOCATION);
            partial(context, PhoenixSmileForm.FORM, PhoenixSmileWingsModel::new, PhoenixSmileWingsModel.LAYER_LOCATION);
            partial(context, DaibutsuSmileForm.FORM, DaibutsuSmileArmModel::new, DaibutsuSmileArmModel.LAYER_LOCATION);
            partial(context, HitoSmileForm.FORM, HitoSmileFaceModel::new, HitoSmileFaceModel.LAYER_LOCATION);
            partial(context, GURU_LEGS, GuruLegsModel::new, GuruLegsModel.LAYER_LOCATION);
            // Whole morph drawn with ToroPoolModel, also listed for cape fitting.
            whole(context, TORO_POOL, ToroPoolModel::new, ToroPoolModel.LAYER_LOCATION);
            // Both Beri morphs get whole renderers from BeriGrapeModel on the same layer; the
            // float each morph was built with is the only setup difference.
            whole(context, BERI_GRAPE, BeriGrapeModel::new, BeriGrapeModel.LAYER_LOCATION);
            whole(context, BERI_GRAPE_SCATTERED, BeriGrapeModel::new, BeriGrapeModel.LAYER_LOCATION);
            // One partial setup per Toge spike morph. List.of fixes the order and names each of
            // the eight once.
            for (RegistryObject<MorphInfo> morph : List.of(TOGE_HANDS, TOGE_FINGERS, TOGE_FEET, TOGE_STILTS, TOGE_STEP, TOGE_HAIR, TOGE_DOPING, TOGE_GRIP)) {
                // The cast relies on every morph in this list having been made by toge(), which
                // builds TogeSpikesMorphInfo. The kind is read once per morph and captured by the
                // lambda below.
                TogeSpikesMorphInfo.Kind kind = ((TogeSpikesMorphInfo) morph.get()).kind;
                // The lambda receives the ModelPart that partial bakes from the shared Toge layer
                // and returns a configured model, so each spike morph keeps its own flags.
                partial(context, morph, part -> {
                    TogeSpikesModel<LivingEntity> model = new TogeSpikesModel<>(part);
                    // Each flag is 1 only for its own kind: STILTS sets stilts, FEET runSpikes,
                    // GRIP grip and DOPING swollen. For TOGE_FEET the model ends with runSpikes at
                    // 1 and the other three at 0; HANDS, FINGERS, STEP and HAIR leave all four at
                    // 0.
                    model.stilts = kind == TogeSpikesMorphInfo.Kind.STILTS ? 1 : 0;
                    model.runSpikes = kind == TogeSpikesMorphInfo.Kind.FEET ? 1 : 0;
                    model.grip = kind == TogeSpikesMorphInfo.Kind.GRIP ? 1 : 0;
                    model.swollen = kind == TogeSpikesMorphInfo.Kind.DOPING ? 1 : 0;
                    return model;
                }, TogeSpikesModel.LAYER_LOCATION);
            }
            partial(context, NEMU_SWOLLEN, NemuSwollenModel::new, NemuSwollenModel.LAYER_LOCATION);
            partial(context, SHARI_WHEELS, ShariWheelsModel::new, ShariWheelsModel.LAYER_LOCATION);
            partial(context, SHARI_HOOP, ShariHoopModel::new, ShariHoopModel.LAYER_LOCATION);
            // The hedgehog is a whole morph, while the eight spike morphs above are partial.
            whole(context, TOGE_HEDGEHOG, TogeHedgehogModel::new, TogeHedgehogModel.LAYER_LOCATION);
            // Zoan pairs follow: heavy and assault forms go through partial, walk, fly and guard
            // forms through whole.
            whole(context, INU_INU_WOLF_WALK, InuInuWolfWalkModel::new, InuInuWolfWalkModel.LAYER_LOCATION);
            partial(context, INU_INU_WOLF_HEAVY, InuInuWolfHeavyModel::new, InuInuWolfHeavyModel.LAYER_LOCATION);
            partial(context, TORI_TORI_FALCON_ASSAULT, ToriToriFalconAssaultModel::new, ToriToriFalconAssaultModel.LAYER_LOCATION);
            whole(context, TORI_TORI_FALCON_FLY, ToriToriFalconFlyModel::new, ToriToriFalconFlyModel.LAYER_LOCATION);
            partial(context, TORI_TORI_ALBATROSS_ASSAULT, ToriToriAlbatrossAssaultModel::new, ToriToriAlbatrossAssaultModel.LAYER_LOCATION);
            whole(context, TORI_TORI_ALBATROSS_FLY, ToriToriAlbatrossFlyModel::new, ToriToriAlbatrossFlyModel.LAYER_LOCATION);
            partial(context, UMA_UMA_PEGASUS_ASSAULT, UmaUmaPegasusAssaultModel::new, UmaUmaPegasusAssaultModel.LAYER_LOCATION);
            whole(context, UMA_UMA_PEGASUS_FLY, UmaUmaPegasusFlyModel::new, UmaUmaPegasusFlyModel.LAYER_LOCATION);
            partial(context, UMA_UMA_HEAVY, UmaUmaHorseHeavyModel::new, UmaUmaHorseHeavyModel.LAYER_LOCATION);
            whole(context, UMA_UMA_WALK, UmaUmaHorseWalkModel::new, UmaUmaHorseWalkModel.LAYER_LOCATION);
            // Zebra heavy bakes UmaUmaHorseHeavyModel's layer into a ZebraHeavyModel, so that
            // model must accept the horse heavy layer's parts.
            partial(context, UMA_UMA_ZEBRA_HEAVY, ZebraHeavyModel::new, UmaUmaHorseHeavyModel.LAYER_LOCATION);
            // Zebra walk reuses the horse walk model class and layer unchanged.
            whole(context, UMA_UMA_ZEBRA_WALK, UmaUmaHorseWalkModel::new, UmaUmaHorseWalkModel.LAYER_LOCATION);
            partial(context, TORI_TORI_EAGLE_ASSAULT, ToriToriEagleAssaultModel::new, ToriToriEagleAssaultModel.LAYER_LOCATION);
            whole(context, TORI_TORI_EAGLE_FLY, ToriToriEagleFlyModel::new, ToriToriEagleFlyModel.LAYER_LOCATION);
            partial(context, KORO_WHEELS, KoroWheelsModel::new, KoroWheelsModel.LAYER_LOCATION);
            partial(context, BATTO_BATTO_VAMPIRE_ASSAULT, BattoBattoVampireAssaultModel::new, BattoBattoVampireAssaultModel.LAYER_LOCATION);
            whole(context, BATTO_BATTO_VAMPIRE_FLY, BattoBattoVampireFlyModel::new, BattoBattoVampireFlyModel.LAYER_LOCATION);
            partial(context, BATTO_BATTO_ASSAULT, BattoBattoAssaultModel::new, BattoBattoAssaultModel.LAYER_LOCATION);
            whole(context, BATTO_BATTO_FLY, BattoBattoBatModel::new, BattoBattoBatModel.LAYER_LOCATION);
            partial(context, KABUTOMUSHI_HEAVY, KabutomushiHeavyModel::new, KabutomushiHeavyModel.LAYER_LOCATION);
            whole(context, KABUTOMUSHI_WALK, KabutomushiWalkModel::new, KabutomushiWalkModel.LAYER_LOCATION);
            partial(context, RYU_RYU_TRICERATOPS_HEAVY, RyuRyuTriceratopsHeavyModel::new, RyuRyuTriceratopsHeavyModel.LAYER_LOCATION);
            whole(context, RYU_RYU_TRICERATOPS_GUARD, RyuRyuTriceratopsGuardModel::new, RyuRyuTriceratopsGuardModel.LAYER_LOCATION);
            partial(context, RYU_RYU_PACHYCEPHALOSAURUS_HEAVY, RyuRyuPachycephalosaurusHeavyModel::new, RyuRyuPachycephalosaurusHeavyModel.LAYER_LOCATION);
            whole(context, RYU_RYU_PACHYCEPHALOSAURUS_WALK, RyuRyuPachycephalosaurusWalkModel::new, RyuRyuPachycephalosaurusWalkModel.LAYER_LOCATION);
            partial(context, RYU_RYU_SPINOSAURUS_HEAVY, RyuRyuSpinosaurusHeavyModel::new, RyuRyuSpinosaurusHeavyModel.LAYER_LOCATION);
            whole(context, RYU_RYU_SPINOSAURUS_WALK, RyuRyuSpinosaurusWalkModel::new, RyuRyuSpinosaurusWalkModel.LAYER_LOCATION);
            partial(context, NEKO_NEKO_SABER_TIGER_HEAVY, NekoNekoSaberTigerHeavyModel::new, NekoNekoSaberTigerHeavyModel.LAYER_LOCATION);
            whole(context, NEKO_NEKO_SABER_TIGER_WALK, NekoNekoSaberTigerWalkModel::new, NekoNekoSaberTigerWalkModel.LAYER_LOCATION);
            partial(context, NEKO_NEKO_CHEETAH_HEAVY, NekoNekoCheetahHeavyModel::new, NekoNekoCheetahHeavyModel.LAYER_LOCATION);
            whole(context, NEKO_NEKO_CHEETAH_WALK, NekoNekoCheetahWalkModel::new, NekoNekoCheetahWalkModel.LAYER_LOCATION);
            partial(context, USHI_USHI_ALPACA_HEAVY, UshiUshiAlpacaHeavyModel::new, UshiUshiAlpacaHeavyModel.LAYER_LOCATION);
            whole(context, USHI_USHI_ALPACA_WALK, UshiUshiAlpacaWalkModel::new, UshiUshiAlpacaWalkModel.LAYER_LOCATION);
            partial(context, RAKO_RAKO_OTTER_HEAVY, RakoRakoOtterHeavyModel::new, RakoRakoOtterHeavyModel.LAYER_LOCATION);
            whole(context, RAKO_RAKO_OTTER_WALK, RakoRakoOtterWalkModel::new, RakoRakoOtterWalkModel.LAYER_LOCATION);
            partial(context, KUMO_KUMO_ROSAMYGALE_HEAVY, KumoKumoRosamygaleHeavyModel::new, KumoKumoRosamygaleHeavyModel.LAYER_LOCATION);
            whole(context, KUMO_KUMO_ROSAMYGALE_WALK, KumoKumoRosamygaleWalkModel::new, KumoKumoRosamygaleWalkModel.LAYER_LOCATION);
            // The Onigumo forms use the hybrid and spider models instead of models named heavy and
            // walk.
            partial(context, KUMO_KUMO_ONIGUMO_HEAVY, OnigumoHybridModel::new, OnigumoHybridModel.LAYER_LOCATION);
            whole(context, KUMO_KUMO_ONIGUMO_WALK, OnigumoSpiderModel::new, OnigumoSpiderModel.LAYER_LOCATION);
            partial(context, HEBI_HEBI_OROCHI_HEAVY, HebiHebiOrochiHeavyModel::new, HebiHebiOrochiHeavyModel.LAYER_LOCATION);
            whole(context, HEBI_HEBI_OROCHI_GUARD, HebiHebiOrochiGuardModel::new, HebiHebiOrochiGuardModel.LAYER_LOCATION);
            partial(context, INU_INU_TANUKI_HEAVY, InuInuTanukiHeavyModel::new, InuInuTanukiHeavyModel.LAYER_LOCATION);
            whole(context, INU_INU_TANUKI_WALK, InuInuTanukiWalkModel::new, InuInuTanukiWalkModel.LAYER_LOCATION);
            partial(context, INU_INU_BAKE_DANUKI_HEAVY, InuInuBakeDanukiHeavyModel::new, InuInuBakeDanukiHeavyModel.LAYER_LOCATION);
            whole(context, INU_INU_BAKE_DANUKI_WALK, InuInuBakeDanukiWalkModel::new, InuInuBakeDanukiWalkModel.LAYER_LOCATION);
            whole(context, BAKE_UMBRELLA, BakeUmbrellaModel::new, BakeUmbrellaModel.LAYER_LOCATION);
            whole(context, BAKE_BRUSH, BakeBrushModel::new, BakeBrushModel.LAYER_LOCATION);
            partial(context, INU_INU_DACHSHUND_HEAVY, InuInuDachshundHeavyModel::new, InuInuDachshundHeavyModel.LAYER_LOCATION);
            whole(context, INU_INU_DACHSHUND_WALK, InuInuDachshundWalkModel::new, InuInuDachshundWalkModel.LAYER_LOCATION);
            partial(context, INU_INU_JACKAL_HEAVY, InuInuJackalHeavyModel::new, InuInuJackalHeavyModel.LAYER_LOCATION);
            whole(context, INU_INU_JACKAL_WALK, InuInuJackalWalkModel::new, InuInuJackalWalkModel.LAYER_LOCATION);
            partial(context, INU_INU_DALMATIAN_HEAVY, InuInuDalmatianHeavyModel::new, InuInuDalmatianHeavyModel.LAYER_LOCATION);
            whole(context, INU_INU_DALMATIAN_WALK, InuInuDalmatianWalkModel::new, InuInuDalmatianWalkModel.LAYER_LOCATION);
            partial(context, INU_INU_KYUBI_HEAVY, InuInuKyubiHeavyModel::new, InuInuKyubiHeavyModel.LAYER_LOCATION);
            whole(context, INU_INU_KYUBI_WALK, InuInuKyubiWalkModel::new, InuInuKyubiWalkModel.LAYER_LOCATION);
            partial(context, INU_INU_OKUCHI_HEAVY, OkuchiHeavyModel::new, OkuchiHeavyModel.LAYER_LOCATION);
            whole(context, INU_INU_OKUCHI_WALK, OkuchiWalkModel::new, OkuchiWalkModel.LAYER_LOCATION);
            // Reads back the renderer that the previous line stored; only if it is a
            // LivingEntityRenderer does it gain an OkuchiIceLayer. This has to stay after the
            // whole call for INU_INU_OKUCHI_WALK, or the lookup would find nothing stored yet for
            // that morph.
            if (ModMorphs.Client.MORPH_RENDERERS.get(INU_INU_OKUCHI_WALK.get()) instanceof LivingEntityRenderer r) {
                r.m_115326_(new OkuchiIceLayer<>(r, event.getEntityModels()));
            }
            partial(context, RISU_RISU_RATATOSKR_HEAVY, RisuRatatoskrHeavyModel::new, RisuRatatoskrHeavyModel.LAYER_LOCATION);
            whole(context, RISU_RISU_RATATOSKR_WALK, RisuRatatoskrWalkModel::new, RisuRatatoskrWalkModel.LAYER_LOCATION);
            // Both Shojo arm morphs share one SaruGorillaArmModel layer; the second constructor
            // argument, 1.0F here and 1.3f for SARU_SHOJO_FULL, is what separates them.
            partial(context, SARU_SHOJO_HEAVY, p -> new SaruGorillaArmModel<>(p, 1.0F), SaruGorillaArmModel.LAYER_LOCATION);
            partial(context, SARU_SHOJO_FULL, p -> new SaruGorillaArmModel<>(p, 1.3f), SaruGorillaArmModel.LAYER_LOCATION);
            partial(context, INU_INU_CERBERUS_HEAVY, InuInuCerberusHeavyModel::new, InuInuCerberusHeavyModel.LAYER_LOCATION);
            whole(context, SARU_SHOJO_WALK, SaruShojoWalkModel::new, SaruShojoWalkModel.LAYER_LOCATION);
            whole(context, INU_INU_CERBERUS_WALK, InuInuCerberusWalkModel::new, InuInuCerberusWalkModel.LAYER_LOCATION);
            // Kirin heavy is drawn as a partial KirinCentaurModel; its walk partner is set up
            // further down.
            partial(context, RYU_RYU_KIRIN_HEAVY, KirinCentaurModel::new, KirinCentaurModel.LAYER_LOCATION);
            partial(context, YUTAI_YUTAI_KOALA_HEAVY, YutaiKoalaHeavyModel::new, YutaiKoalaHeavyModel.LAYER_LOCATION);
            whole(context, YUTAI_YUTAI_KOALA_WALK, YutaiKoalaWalkModel::new, YutaiKoalaWalkModel.LAYER_LOCATION);
            partial(context, INU_INU_HOUND_HEAVY, HoundHeavyModel::new, HoundHeavyModel.LAYER_LOCATION);
            whole(context, INU_INU_HOUND_WALK, HoundWalkModel::new, HoundWalkModel.LAYER_LOCATION);
            partial(context, MUSHI_MUSHI_CATERPILLAR_HEAVY, CaterpillarHeavyModel::new, CaterpillarHeavyModel.LAYER_LOCATION);
            whole(context, MUSHI_MUSHI_CATERPILLAR_WALK, CaterpillarWalkModel::new, CaterpillarWalkModel.LAYER_LOCATION);
            partial(context, INU_INU_CHIHUAHUA_HEAVY, ChihuahuaHeavyModel::new, ChihuahuaHeavyModel.LAYER_LOCATION);
            whole(context, INU_INU_CHIHUAHUA_WALK, ChihuahuaWalkModel::new, ChihuahuaWalkModel.LAYER_LOCATION);
            whole(context, RYU_RYU_KIRIN_WALK, KirinWalkModel::new, KirinWalkModel.LAYER_LOCATION);
            partial(context, TORI_TORI_NUE_HEAVY, NueHybridModel::new, NueHybridModel.LAYER_LOCATION);
            whole(context, TORI_TORI_NUE_WALK, NueWalkModel::new, NueWalkModel.LAYER_LOCATION);
            partial(context, USHI_USHI_BULL_HEAVY, BullMinotaurModel::new, BullMinotaurModel.LAYER_LOCATION);
            whole(context, USHI_USHI_BULL_WALK, BullWalkModel::new, BullWalkModel.LAYER_LOCATION);
            partial(context, HITO_HITO_ONYUDO_HEAVY, HitoHitoOnyudoHeavyModel::new, HitoHitoOnyudoHeavyModel.LAYER_LOCATION);
            whole(context, HITO_HITO_ONYUDO_GUARD, HitoHitoOnyudoGuardModel::new, HitoHitoOnyudoGuardModel.LAYER_LOCATION);
            partial(context, SUZUMEBACHI_HEAVY, SuzumebachiHeavyModel::new, SuzumebachiHeavyModel.LAYER_LOCATION);
            partial(context, TAMA_TAMA_EGG, TamaTamaEggModel::new, TamaTamaEggModel.LAYER_LOCATION);
            partial(context, MOCHI_TWIST_ARM, MochiTwistArmModel::new, MochiTwistArmModel.LAYER_LOCATION);
            partial(context, MOCHI_GATLING, MochiGatlingModel::new, MochiGatlingModel.LAYER_LOCATION);
            partial(context, MOCHI_SPIKED_ARM, MochiSpikedArmModel::new, MochiSpikedArmModel.LAYER_LOCATION);
            partial(context, MOCHI_KAKU, MochiKakuModel::new, MochiKakuModel.LAYER_LOCATION);
            partial(context, TAMA_TAMA_CHICK, TamaTamaChickModel::new, TamaTamaChickModel.LAYER_LOCATION);
            whole(context, TAMA_TAMA_YOLK, TamaTamaYolkModel::new, TamaTamaYolkModel.LAYER_LOCATION);
            whole(context, TAMA_TAMA_ROOSTER, TamaTamaRoosterModel::new, TamaTamaRoosterModel.LAYER_LOCATION);
            // Three Bisu levels get separate whole renderers from the same BisuArmourModel layer.
            for (RegistryObject<MorphInfo> bisu : List.of(BISU_ARMOUR_2, BISU_ARMOUR_4, BISU_ARMOUR_6)) {
                whole(context, bisu, BisuArmourModel::new, BisuArmourModel.LAYER_LOCATION);
            }
            whole(context, GUNYO_CLAY_ARMOUR, GunyoClayArmourModel::new, GunyoClayArmourModel.LAYER_LOCATION);
            // Mech and colossus share GashaMechModel and its layer. The only per-morph difference
            // this file sets is what GashaMechMorphInfo got at registration: the colossus holds
            // COLOSSUS.scale divided by MECH.scale, so scales of 3.0 and 1.5 would give it 2.0,
            // plus a true flag.
            for (RegistryObject<MorphInfo> gasha : List.of(GASHA_MECH, GASHA_COLOSSUS)) {
                whole(context, gasha, GashaMechModel::new, GashaMechModel.LAYER_LOCATION);
            }
            whole(context, KURI_MONSTER, KuriMonsterModel::new, KuriMonsterModel.LAYER_LOCATION);
            // Jake ningyo uses its own JakeNingyoMorphRenderer, built from the context and the
            // morph instead of through whole.
            ModMorphs.Client.MORPH_RENDERERS.put(JAKE_NINGYO.get(), new JakeNingyoMorphRenderer(context, JAKE_NINGYO.get()));
            whole(context, MORI_SAPLING, MoriSaplingModel::new, MoriSaplingModel.LAYER_LOCATION);
            whole(context, SUZUMEBACHI_WALK, SuzumebachiWalkModel::new, SuzumebachiWalkModel.LAYER_LOCATION);
            // Both Mane morphs likewise get dedicated renderer classes stored straight in
            // MORPH_RENDERERS.
            ModMorphs.Client.MORPH_RENDERERS.put(MANE_PLAYER.get(), new ManePlayerRenderer(context, MANE_PLAYER.get()));
            ModMorphs.Client.MORPH_RENDERERS.put(MANE_CREATURE.get(), new ManeCreatureRenderer(context, MANE_CREATURE.get()));
            // The Seiryu hybrid is partial, while the dragon form gets its own
            // SeiryuDragonRenderer.
            partial(context, SEIRYU_HYBRID, SeiryuHybridModel::new, SeiryuHybridModel.LAYER_LOCATION);
            ModMorphs.Client.MORPH_RENDERERS.put(SEIRYU_DRAGON.get(), new SeiryuDragonRenderer(context, SEIRYU_DRAGON.get()));
            partial(context, NIDHOGGR_HYBRID, NidhoggrHybridModel::new, NidhoggrHybridModel.LAYER_LOCATION);
            // The Nidhoggr dragon is a whole morph drawn with RyuRyuNidhoggrFlyModel.
            whole(context, NIDHOGGR_DRAGON, RyuRyuNidhoggrFlyModel::new, RyuRyuNidhoggrFlyModel.LAYER_LOCATION);
            partial(context, HEBI_HEBI_KING_COBRA_HEAVY, HebiHebiKingCobraHeavyModel::new, HebiHebiKingCobraHeavyModel.LAYER_LOCATION);
            // King cobra walk, like the anaconda walk below, gets a dedicated renderer, while each
            // heavy form stays a partial model.
            ModMorphs.Client.MORPH_RENDERERS.put(HEBI_HEBI_KING_COBRA_WALK.get(), new KingCobraRenderer(context, HEBI_HEBI_KING_COBRA_WALK.get()));
            partial(context, HEBI_HEBI_ANACONDA_HEAVY, HebiHebiAnacondaHeavyModel::new, HebiHebiAnacondaHeavyModel.LAYER_LOCATION);
            ModMorphs.Client.MORPH_RENDERERS.put(HEBI_HEBI_ANACONDA_WALK.get(), new AnacondaRenderer(context, HEBI_HEBI_ANACONDA_WALK.get()));

            // Slim and regular models
            for (String skinName : event.getSkins()) {
                // Second pass over the skin names, for morphs that keep the player's body shape:
                // their renderers are built with the slim flag. Every skin name writes under the
                // same morph keys, so each pass stores one renderer per morph.
                boolean slim = skinName.equals("slim");

                // PlayerMorphRenderer.Factory pairs the morph with the per-skin model from
                // PamuFashionPuncModel.create, and m_174009_ with the context yields the renderer
                // that is stored.
                ModMorphs.Client.MORPH_RENDERERS.put(PAMU_FASHION_PUNC.get(), new PlayerMorphRenderer.Factory(PAMU_FASHION_PUNC.get(), PamuFashionPuncModel.create(context, slim), slim).m_174009_(context));
                // The pocket renderer is built directly rather than through a factory so
                // PokePocketLayer can be added to it before it is stored.
                PlayerMorphRenderer pocketMorphRenderer = new PlayerMorphRenderer(context, POKE_SWALLOWING_POCKET.get(), PokeSwallowingPocketModel.create(context, slim), slim);
                pocketMorphRenderer.m_115326_(new PokePocketLayer<>(pocketMorphRenderer));
                ModMorphs.Client.MORPH_RENDERERS.put(POKE_SWALLOWING_POCKET.get(), pocketMorphRenderer);
                // Hobi child, the flag body and the Hobi toy follow the same factory pattern as
                // Pamu, each with its own create method.
                ModMorphs.Client.MORPH_RENDERERS.put(HOBI_CHILD.get(), new PlayerMorphRenderer.Factory(HOBI_CHILD.get(), HobiChildModel.create(context, slim), slim).m_174009_(context));
                ModMorphs.Client.MORPH_RENDERERS.put(HIRA_FLAG_BODY.get(), new PlayerMorphRenderer.Factory(HIRA_FLAG_BODY.get(), HiraFlagBodyModel.create(context, slim), slim).m_174009_(context));
                ModMorphs.Client.MORPH_RENDERERS.put(HOBI_TOY.get(), new PlayerMorphRenderer.Factory(HOBI_TOY.get(), HobiToyModel.create(context, slim), slim).m_174009_(context));
                // Fude flat uses a MatterMorphRenderer with a FudeFlatModel baked from the player
                // layer the slim flag picks, ModelLayers.f_171166_ when slim and f_171162_
                // otherwise, plus the matching stroke texture.
                ModMorphs.Client.MORPH_RENDERERS.put(FUDE_FLAT.get(), new MatterMorphRenderer(context, FUDE_FLAT.get(),
                        new FudeFlatModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim),
                        slim,
                        slim ? FudeFlatModel.STROKES_SLIM : FudeFlatModel.STROKES));
                // Each of the four Ishi sizes gets its own renderer and its own IshiGiantModel;
                // only the morph differs between iterations.
                for (RegistryObject<MorphInfo> morph : List.of(ISHI_GIANT, ISHI_GIANT_GREAT, ISHI_GIANT_HUGE, ISHI_GIANT_COLOSSAL)) {
                    MatterMorphRenderer ishiGiantMorphRenderer = new MatterMorphRenderer(context, morph.get(),
                            new IshiGiantModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim),
                            slim,
                            slim ? IshiGiantModel.OVERLAY_SLIM : IshiGiantModel.OVERLAY);
                    // This IshiLayer sits on the morph renderer itself, apart from the IshiLayer
                    // that fruitLayers puts on player and humanoid renderers.
                    ishiGiantMorphRenderer.m_115326_(new IshiLayer<>(ishiGiantMorphRenderer, context.m_174027_()));
                    ModMorphs.Client.MORPH_RENDERERS.put(morph.get(), ishiGiantMorphRenderer);
                }

                // metals and gutsuCoats are paired by index and must keep the same length and
                // order. The indices also match the GutsuSkins.of indices used when the coats were
                // registered.
                String[] metals = new String[]{"iron", "gold", "copper"};
                List<RegistryObject<MorphInfo>> gutsuCoats = List.of(GUTSU_COAT_IRON, GUTSU_COAT_GOLD, GUTSU_COAT_COPPER);
                // Example: i = 2 builds the texture from metal_skin_copper and files the renderer
                // under GUTSU_COAT_COPPER.
                for (int i = 0; i < metals.length; i++) {
                    // The same texture goes to both the GutsuBodyModel and the renderer; the
                    // model's last argument is false for the coats.
                    ResourceLocation texture = GutsuBodyModel.layer("metal_skin_" + metals[i], slim);
                    ModMorphs.Client.MORPH_RENDERERS.put(gutsuCoats.get(i).get(), new MatterMorphRenderer(context, gutsuCoats.get(i).get(),
                            new GutsuBodyModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim, texture, false), slim, texture));
                }
                // Overfed uses the furnace skin texture for both model and renderer and passes
                // true as the model's last argument, unlike the metal coats.
                ModMorphs.Client.MORPH_RENDERERS.put(GUTSU_OVERFED.get(), new MatterMorphRenderer(context, GUTSU_OVERFED.get(),
                        new GutsuBodyModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim, GutsuBodyModel.layer("furnace_skin", slim), true), slim, GutsuBodyModel.layer("furnace_skin", slim)));
                // One heat skin texture serves all three stages: with slim true the path ends in
                // atsu_heat_skin_slim.png, otherwise in atsu_heat_skin.png.
                ResourceLocation heatSkin = new ResourceLocation("inomissing", "textures/models/morphs/atsu_heat_skin" + (slim ? "_slim" : "") + ".png");
                List<RegistryObject<MorphInfo>> heats = List.of(ATSU_HEAT_LOW, ATSU_HEAT_MID, ATSU_HEAT_TOP);
                // The AtsuHeat ordinal picks the morph: ordinal 0 gives ATSU_HEAT_LOW, 1 MID and 2
                // TOP. Each stage's glow value goes to its model, and the renderer's texture
                // argument is null here.
                for (AtsuHeat heat : AtsuHeat.values()) {
                    ModMorphs.Client.MORPH_RENDERERS.put(heats.get(heat.ordinal()).get(), new MatterMorphRenderer(context, heats.get(heat.ordinal()).get(),
                            new GutsuBodyModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim, heatSkin, true, heat.glow), slim, null) {
                        // Anonymous MatterMorphRenderer subclass whose m_7392_ override can skip
                        // drawing the body.
                        @Override
                        public void m_7392_(LivingEntity entity, float windup, float bob, PoseStack stack, MultiBufferSource buffers, int packedLight) {
                            // The body is not drawn while the entity is rolling
                            if (!AtsuTireRenderer.Hidden.rolling(entity)) {
                                // Only when the entity is not rolling does the normal draw in the
                                // parent class run.
                                super.m_7392_(entity, windup, bob, stack, buffers, packedLight);
                            }
                        }
                    });
                }
                // The Goru armour and the three golem sizes share one GoruGoldModel setup and
                // overlay; the scale each morph was registered with is what separates them.
                for (RegistryObject<MorphInfo> morph : List.of(GORU_ARMOUR, GORU_GOLEM, GORU_GOLEM_GREAT, GORU_GOLEM_HUGE)) {
                    ModMorphs.Client.MORPH_RENDERERS.put(morph.get(), new MatterMorphRenderer(context, morph.get(),
                            new GoruGoldModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim),
                            slim, slim ? GoruGoldModel.OVERLAY_SLIM : GoruGoldModel.OVERLAY));
                }
                // Each Mori golem model bakes three layers: the player body layer chosen by slim,
                // the foliage layer and the branch layer, all defined in registerLayers.
                for (RegistryObject<MorphInfo> morph : List.of(MORI_GOLEM, MORI_GOLEM_GIANT)) {
                    ModMorphs.Client.MORPH_RENDERERS.put(morph.get(), new MatterMorphRenderer(context, morph.get(),
                            new MoriGolemModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim,
                                    context.m_174023_(MoriGolemFoliageModel.LAYER_LOCATION),
                                    context.m_174023_(MoriBranchModel.LAYER_LOCATION)),
                            slim, slim ? MoriGolemModel.OVERLAY_SLIM : MoriGolemModel.OVERLAY));
                }

                // The Peto and Modo morphs draw with a plain PlayerModel through
                // PlayerMorphRenderer.Factory; their scale comes from the MatterBodyMorphInfo they
                // were registered with.
                ModMorphs.Client.MORPH_RENDERERS.put(PETO_RED_COLLAR.get(), new PlayerMorphRenderer.Factory(PETO_RED_COLLAR.get(),
                        new PlayerModel(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), slim).m_174009_(context));
                ModMorphs.Client.MORPH_RENDERERS.put(MODO_YOUTH.get(), new PlayerMorphRenderer.Factory(MODO_YOUTH.get(),
                        new PlayerModel(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), slim).m_174009_(context));
                // Each Gocha giant level gets a GochaGiantRenderer with its own PlayerModel.
                for (RegistryObject<MorphInfo> morph : GOCHA_GIANTS) {
                    ModMorphs.Client.MORPH_RENDERERS.put(morph.get(), new GochaGiantRenderer(context, morph.get(),
                            new PlayerModel(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), slim));
                }
                // The Ato giant gets an extra heavens layer on its player morph renderer
                PlayerMorphRenderer atoRenderer = new PlayerMorphRenderer(context, ATO_GIANT.get(),
                        new PlayerModel(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), slim);
                // AtoHeavensLayer is attached before the renderer is stored, so the stored
                // renderer already carries it.
                atoRenderer.m_115326_(new AtoHeavensLayer<>(atoRenderer, context.m_174027_()));
                // Last step of each skin pass; the horn and cape installs that follow run once,
                // outside the loop.
                ModMorphs.Client.MORPH_RENDERERS.put(ATO_GIANT.get(), atoRenderer);
            }

            // Horn attachment spot for each listed morph: optional scale and offsets plus the model parts to attach to
            ZoanHorns.install(context, Map.ofEntries(
                    Map.entry(INU_INU_WOLF_WALK.get(), new ZoanHorns.Spot("skull")),
                    Map.entry(INU_INU_JACKAL_WALK.get(), new ZoanHorns.Spot("skull")),
                    Map.entry(INU_INU_DALMATIAN_WALK.get(), new ZoanHorns.Spot("skull")),
                    Map.entry(INU_INU_DACHSHUND_WALK.get(), new ZoanHorns.Spot("skull")),
                    Map.entry(INU_INU_TANUKI_WALK.get(), new ZoanHorns.Spot(0.55F, 0, 0, new String[]{"wHead"})),
                    Map.entry(INU_INU_BAKE_DANUKI_WALK.get(), new ZoanHorns.Spot(0.55F, 0, 0, new String[]{""})),
                    Map.entry(INU_INU_KYUBI_WALK.get(), new ZoanHorns.Spot("wHead")),
                    Map.entry(INU_INU_OKUCHI_WALK.get(), new ZoanHorns.Spot(0.8F, -2, 3.5F, new String[]{"skull"})),
                    Map.entry(TORI_TORI_FALCON_FLY.get(), new ZoanHorns.Spot("skull")),
                    Map.entry(TORI_TORI_EAGLE_FLY.get(), new ZoanHorns.Spot("skull")),
                    Map.entry(TORI_TORI_ALBATROSS_FLY.get(), new ZoanHorns.Spot("skull")),
                    Map.entry(BATTO_BATTO_VAMPIRE_FLY.get(), new ZoanHorns.Spot("skull")),
                    Map.entry(BATTO_BATTO_FLY.get(), new ZoanHorns.Spot("")),
                    Map.entry(UMA_UMA_PEGASUS_FLY.get(), new ZoanHorns.Spot("head")),
                    Map.entry(NIDHOGGR_DRAGON.get(), new ZoanHorns.Spot(0.85F, 0, 1, new String[]{"skull"})),
                    Map.entry(UMA_UMA_WALK.get(), new ZoanHorns.Spot("head")),
                    Map.entry(UMA_UMA_ZEBRA_WALK.get(), new ZoanHorns.Spot("head")),
                    Map.entry(USHI_USHI_ALPACA_WALK.get(), new ZoanHorns.Spot("skull")),
                    Map.entry(RAKO_RAKO_OTTER_WALK.get(), new ZoanHorns.Spot("skull")),
                    Map.entry(KABUTOMUSHI_WALK.get(), new ZoanHorns.Spot(0.6F, 0, 0, new String[]{"pronotum"})),
                    Map.entry(RYU_RYU_TRICERATOPS_GUARD.get(), new ZoanHorns.Spot(0.7F, 0, 4, new String[]{"skull"})),
                    Map.entry(RYU_RYU_PACHYCEPHALOSAURUS_WALK.get(), new ZoanHorns.Spot("skull")),
                    Map.entry(RYU_RYU_SPINOSAURUS_WALK.get(), new ZoanHorns.Spot("skull")),
                    Map.entry(NEKO_NEKO_SABER_TIGER_WALK.get(), new ZoanHorns.Spot(0.55F, 0, 0, new String[]{"skull"})),
                    Map.entry(NEKO_NEKO_CHEETAH_WALK.get(), new ZoanHorns.Spot(0.8F, 0, 1.3F, new String[]{"skull"})),
                    Map.entry(KUMO_KUMO_ROSAMYGALE_WALK.get(), new ZoanHorns.Spot("eyes")),
                    Map.entry(KUMO_KUMO_ONIGUMO_WALK.get(), new ZoanHorns.Spot("")),
                    Map.entry(HEBI_HEBI_OROCHI_GUARD.get(), new ZoanHorns.Spot(new String[]{"head0", "head1", "head2", "head3",
                            "head4", "head5", "head6", "head7"})),
                    Map.entry(HITO_HITO_ONYUDO_GUARD.get(), new ZoanHorns.Spot("")),
                    Map.entry(SUZUMEBACHI_WALK.get(), new ZoanHorns.Spot(""))
            ));

            // Morphs whose cape rendering is adjusted by the cape fit layer
            CapeFit.install(context, Set.of(
                    TORO_POOL.get(),
                    BUKI_MISSILE.get(),
                    BUKI_DISK.get(),
                    // Tama
                    TAMA_TAMA_YOLK.get(),
                    // Mori
                    MORI_SAPLING.get(),
                    // Hebi
                    HEBI_HEBI_OROCHI_GUARD.get(),
                    HEBI_HEBI_OROCHI_HEAVY.get(),
                    // Kumo
                    KUMO_KUMO_ROSAMYGALE_HEAVY.get(),
                    KUMO_KUMO_ONIGUMO_HEAVY.get(),
                    // Inu - walk and heavy
                    INU_INU_KYUBI_HEAVY.get(),
                    INU_INU_OKUCHI_HEAVY.get(),
                    INU_INU_OKUCHI_WALK.get(),
                    INU_INU_WOLF_WALK.get(),
                    INU_INU_TANUKI_WALK.get(),
                    INU_INU_BAKE_DANUKI_WALK.get(),
                    INU_INU_KYUBI_WALK.get(),
                    INU_INU_DACHSHUND_WALK.get(),
                    INU_INU_JACKAL_WALK.get(),
                    INU_INU_DALMATIAN_WALK.get(),
                    // Neko
                    NEKO_NEKO_CHEETAH_HEAVY.get(),
                    NEKO_NEKO_SABER_TIGER_WALK.get(),
                    NEKO_NEKO_CHEETAH_WALK.get(),
                    // Ryu
                    RYU_RYU_TRICERATOPS_GUARD.get(),
                    RYU_RYU_PACHYCEPHALOSAURUS_WALK.get(),
                    RYU_RYU_SPINOSAURUS_WALK.get(),
                    // Uma
                    UMA_UMA_PEGASUS_FLY.get(),
                    UMA_UMA_WALK.get(),
                    UMA_UMA_ZEBRA_WALK.get(),
                    // Ushi
                    USHI_USHI_ALPACA_WALK.get(),
                    USHI_USHI_BULL_WALK.get(),
                    RAKO_RAKO_OTTER_WALK.get(),
                    // Tori
                    TORI_TORI_FALCON_FLY.get(),
                    TORI_TORI_EAGLE_FLY.get(),
                    TORI_TORI_ALBATROSS_FLY.get(),
                    // Batto
                    BATTO_BATTO_VAMPIRE_FLY.get(),
                    BATTO_BATTO_FLY.get(),

                    // Kabuto
                    KABUTOMUSHI_WALK.get(),
                    // Suzume
                    SUZUMEBACHI_WALK.get(),
                    // Kumo
                    KUMO_KUMO_ROSAMYGALE_WALK.get(),
                    KUMO_KUMO_ONIGUMO_WALK.get(),

                    // Dragons
                    SEIRYU_HYBRID.get(),
                    SEIRYU_DRAGON.get(),
                    NIDHOGGR_HYBRID.get(),
                    NIDHOGGR_DRAGON.get(),
                    HEBI_HEBI_KING_COBRA_HEAVY.get(),
                    HEBI_HEBI_KING_COBRA_WALK.get(),
                    HEBI_HEBI_ANACONDA_HEAVY.get(),
                    HEBI_HEBI_ANACONDA_WALK.get()
            ));
        }
    }
}
