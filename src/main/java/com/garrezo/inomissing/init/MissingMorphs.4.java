package com.garrezo.inomissing.init;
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
import java.util.function.Supplier;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

/**
 * Holder for the extra morph models. Every body shown here is client-only and sits in the nested
 * Client class, so dedicated servers never load the model classes.
 */
public class MissingMorphs {

    /** Client-side model layer registration and render layer helpers. */
    @OnlyIn(Dist.CLIENT)
    public static class Client {

        /**
         * Adds a layer definition for every model location used by this mod's morphs, projectiles
         * and fruit render layers. A location that partial or whole looks up must have a
         * definition added here first, or the lookup fails when renderers are built. Most entries
         * pair a model's LAYER_LOCATION with its createBodyLayer. PokeSwallowingPocketModel and
         * PokeZipsLayer instead expose LAYER with createPocketLayer and createLayer, so keep their
         * names as written when editing. The order of calls carries no meaning.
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
            event.registerLayerDefinition(TogeSpikesModel.LAYER_LOCATION, TogeSpikesModel::createBodyLayer);
            event.registerLayerDefinition(NemuSwollenModel.LAYER_LOCATION, NemuSwollenModel::createBodyLayer);
            event.registerLayerDefinition(ShariWheelsModel.LAYER_LOCATION, ShariWheelsModel::createBodyLayer);
            event.registerLayerDefinition(ShariHoopModel.LAYER_LOCATION, ShariHoopModel::createBodyLayer);
            event.registerLayerDefinition(TogeHedgehogModel.LAYER_LOCATION, TogeHedgehogModel::createBodyLayer);
            event.registerLayerDefinition(GashaCannonModel.LAYER_LOCATION, GashaCannonModel::createBodyLayer);
            event.registerLayerDefinition(GashaMechModel.LAYER_LOCATION, GashaMechModel::createBodyLayer);
            event.registerLayerDefinition(ShiroBigFatherModel.LAYER_LOCATION, ShiroBigFatherModel::createBodyLayer);
            event.registerLayerDefinition(ShiroCastleTankModel.LAYER_LOCATION, ShiroCastleTankModel::createBodyLayer);
            event.registerLayerDefinition(ShiroBodyCannonsModel.LAYER_LOCATION, ShiroBodyCannonsModel::createBodyLayer);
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
            event.registerLayerDefinition(UmaUmaHorseHeavyModel.LAYER_LOCATION, UmaUmaHorseHeavyModel::createBodyLayer);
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
            // The pocket and zips definitions use a differently named constant and factory from
            // the entries around them.
            event.registerLayerDefinition(PokeSwallowingPocketModel.LAYER, PokeSwallowingPocketModel::createPocketLayer);
            event.registerLayerDefinition(PokeZipsLayer.LAYER, PokeZipsLayer::createLayer);
            // The Seiryu, King Cobra, Anaconda and Cerberus part models, and the sleep-related
            // models, come from the entities package rather than morphs. They still need their
            // definitions here because they share the same layer lookup.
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
        }

        /**
         * Links a partial morph to a single model instance in
         * ModMorphs.Client.PARTIAL_MORPHS_RENDERERS. The morph supplier is resolved at call time,
         * so the morph must already exist when renderers are created. The map key is the MorphInfo
         * itself, so a second call for the same morph replaces the first model. The model is built
         * once from the ModelPart for the given layer, and that one instance is shared by every
         * entity that shows this partial morph.
         */
        private static void partial(EntityRendererProvider.Context ctx, Supplier<? extends MorphInfo> morphSup, Function<ModelPart, ? extends EntityModel<? extends LivingEntity>> modelSup, ModelLayerLocation layer) {
            // modelSup receives the ModelPart produced for the given layer and must return a model
            // built from it. Passing a layer whose definition belongs to a different model class
            // gives a part tree the constructor does not expect.
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(morphSup.get(), modelSup.apply(ctx.m_174023_(layer)));
        }

        /**
         * Links a whole-body morph to a full MorphRenderer in ModMorphs.Client.MORPH_RENDERERS.
         * The bound on M requires the model to be an EntityModel of LivingEntity that is also
         * armed and headed. A model lacking arm or head support therefore cannot be passed here
         * and has to go through partial instead.
         */
        private static <M extends EntityModel<LivingEntity> & ArmedModel & HeadedModel> void whole(EntityRendererProvider.Context ctx, Supplier<? extends MorphInfo> morphSup, Function<ModelPart, M> modelSup, ModelLayerLocation layer) {
            // The morph is fetched once so that the same instance is both the map key and the
            // argument given to the renderer factory.
            MorphInfo morph = morphSup.get();
            // The factory receives the already-built model and is then applied to ctx to produce
            // the renderer. A later call for the same morph replaces the stored renderer.
            ModMorphs.Client.MORPH_RENDERERS.put(morph, (new MorphRenderer.Factory(morph, modelSup.apply(ctx.m_174023_(layer)))).m_174009_(ctx));
        }

        /**
         * Attaches the fruit-effect render layers to a living-entity renderer. Layers are stored
         * in the order they are added, so this sequence is the order in which the effects are
         * drawn over each other. Calling this twice on one renderer adds every layer a second
         * time. Layers built with modelSet create their own models from it, so their layer
         * definitions must already be registered. The others draw only with the parent renderer.
         * The raw LivingEntityRenderer type lets this method accept any entity renderer without
         * matching generic parameters.
         */
        private static void fruitLayers(LivingEntityRenderer renderer, EntityModelSet modelSet) {
            // The layers that take modelSet are NumaLayer, IshiLayer, GiroLayer, NuiNeedleLayer
            // and JukuGearRotLayer.
            renderer.m_115326_(new NumaLayer<>(renderer, modelSet));
            renderer.m_115326_(new IshiLayer<>(renderer, modelSet));
            renderer.m_115326_(new GiroLayer<>(renderer, modelSet));
            renderer.m_115326_(new NuiNeedleLayer<>(renderer, modelSet));
            renderer.m_115326_(new ToroFrostLayer<>(renderer));
            renderer.m_115326_(new JukuAgedLayer<>(renderer));
            renderer.m_115326_(new WoshuWashedLayer<>(renderer));
            renderer.m_115326_(new JukuGearRotLayer<>(renderer, modelSet));
            // ToroJet and PasaPages expose their layer as a nested Layer class rather than a
            // separate top-level class.
            renderer.m_115326_(new ToroJet.Layer<>(renderer));
            renderer.m_115326_(new PasaSmudgeLayer<>(renderer));
            renderer.m_115326_(new PasaPages.Layer<>(renderer));
        }
    }
}
