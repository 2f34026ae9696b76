package com.garrezo.inomissing.init;

import com.garrezo.akumalib.api.morph.MatterBodyMorphInfo;
import com.garrezo.akumalib.api.renderers.morphs.MatterMorphRenderer;
import com.garrezo.inomissing.abilities.atsuatsu.AtsuHeat;
import com.garrezo.inomissing.abilities.gutsugutsu.MetalCoatAbility;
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
import com.garrezo.inomissing.abilities.togetoge.SeaUrchinStingerAbility;
import com.garrezo.inomissing.abilities.togetoge.SewingStingerAbility;
import com.garrezo.inomissing.abilities.togetoge.StingerFingerAbility;
import com.garrezo.inomissing.abilities.togetoge.StingerStepAbility;
import com.garrezo.inomissing.abilities.togetoge.TogeDopingAbility;
import com.garrezo.inomissing.abilities.togetoge.TogeGripAbility;
import com.garrezo.inomissing.client.AroLayer;
import com.garrezo.inomissing.client.AtoHeavensLayer;
import com.garrezo.inomissing.client.BataButterLayer;
import com.garrezo.inomissing.client.CapeFit;
import com.garrezo.inomissing.client.GochaGiantRenderer;
import com.garrezo.inomissing.client.GutsuFurnaceGlowLayer;
import com.garrezo.inomissing.client.GutsuSkins;
import com.garrezo.inomissing.client.IroCopyPaint;
import com.garrezo.inomissing.client.IroHandsLayer;
import com.garrezo.inomissing.client.IshiLayer;
import com.garrezo.inomissing.client.JakeJacketLayer;
import com.garrezo.inomissing.client.KuriCoatLayer;
import com.garrezo.inomissing.client.NomiCraniumLayer;
import com.garrezo.inomissing.client.NomiHandsLayer;
import com.garrezo.inomissing.client.OkuchiIceLayer;
import com.garrezo.inomissing.client.PokePocketLayer;
import com.garrezo.inomissing.client.PokeZipsLayer;
import com.garrezo.inomissing.client.PunkRecordsAntennaLayer;
import com.garrezo.inomissing.client.ShiroBigFatherLook;
import com.garrezo.inomissing.client.TamaDownLayer;
import com.garrezo.inomissing.client.ZoanHorns;
import com.garrezo.inomissing.models.morphs.BakeBrushModel;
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
import com.garrezo.inomissing.models.morphs.FudeFlatModel;
import com.garrezo.inomissing.models.morphs.GashaMechModel;
import com.garrezo.inomissing.models.morphs.GoruGoldModel;
import com.garrezo.inomissing.models.morphs.GunyoClayArmourModel;
import com.garrezo.inomissing.models.morphs.GutsuBodyModel;
import com.garrezo.inomissing.models.morphs.HebiHebiOrochiGuardModel;
import com.garrezo.inomissing.models.morphs.HiraFlagBodyModel;
import com.garrezo.inomissing.models.morphs.HitoHitoOnyudoGuardModel;
import com.garrezo.inomissing.models.morphs.HobiChildModel;
import com.garrezo.inomissing.models.morphs.HobiToyModel;
import com.garrezo.inomissing.models.morphs.HoundWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuBakeDanukiWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuCerberusWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuDachshundWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuDalmatianWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuJackalWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuKyubiWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuTanukiWalkModel;
import com.garrezo.inomissing.models.morphs.InuInuWolfWalkModel;
import com.garrezo.inomissing.models.morphs.IshiGiantModel;
import com.garrezo.inomissing.models.morphs.KabutomushiWalkModel;
import com.garrezo.inomissing.models.morphs.KirinWalkModel;
import com.garrezo.inomissing.models.morphs.KumoKumoRosamygaleWalkModel;
import com.garrezo.inomissing.models.morphs.KuriMonsterModel;
import com.garrezo.inomissing.models.morphs.MoriGolemModel;
import com.garrezo.inomissing.models.morphs.MoriRootArmsModel;
import com.garrezo.inomissing.models.morphs.MoriSaplingModel;
import com.garrezo.inomissing.models.morphs.NekoNekoCheetahWalkModel;
import com.garrezo.inomissing.models.morphs.NekoNekoSaberTigerWalkModel;
import com.garrezo.inomissing.models.morphs.NidhoggrHybridModel;
import com.garrezo.inomissing.models.morphs.NueWalkModel;
import com.garrezo.inomissing.models.morphs.OkuchiWalkModel;
import com.garrezo.inomissing.models.morphs.OnigumoSpiderModel;
import com.garrezo.inomissing.models.morphs.PamuFashionPuncModel;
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
import com.garrezo.inomissing.models.morphs.partials.ZebraHeavyModel;
import com.garrezo.inomissing.models.morphs.partials.ZouSmileTorsoModel;
import com.garrezo.inomissing.morphs.ameame.AmeSpearMorphInfo;
import com.garrezo.inomissing.morphs.ameame.AmeSpikesMorphInfo;
import com.garrezo.inomissing.morphs.beriberi.BeriGrapeMorphInfo;
import com.garrezo.inomissing.morphs.gorugoru.GoruGauntletMorphInfo;
import com.garrezo.inomissing.morphs.kamakama.KamaTsumeMorphInfo;
import com.garrezo.inomissing.morphs.nemunemu.NemuSwollenMorphInfo;
import com.garrezo.inomissing.morphs.nokonoko.NokoDrillMorphInfo;
import com.garrezo.inomissing.morphs.sharishari.ShariHoopMorphInfo;
import com.garrezo.inomissing.morphs.sharishari.ShariWheelsMorphInfo;
import com.garrezo.inomissing.morphs.togetoge.TogeHedgehogMorphInfo;
import com.garrezo.inomissing.morphs.togetoge.TogeSpikesMorphInfo;
import com.garrezo.inomissing.morphs.torotoro.ToroPoolMorphInfo;
import com.garrezo.inomissing.morphs.utauta.UtaKnightMorphInfo;
import com.garrezo.inomissing.renderers.AnacondaRenderer;
import com.garrezo.inomissing.renderers.AtsuTireRenderer;
import com.garrezo.inomissing.renderers.JakeNingyoMorphRenderer;
import com.garrezo.inomissing.renderers.KingCobraRenderer;
import com.garrezo.inomissing.renderers.ManeCreatureRenderer;
import com.garrezo.inomissing.renderers.ManePlayerRenderer;
import com.garrezo.inomissing.renderers.SeiryuDragonRenderer;
import com.garrezo.inomissing.util.MissingRegistry;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.renderers.morphs.PlayerMorphRenderer;

public class MissingMorphs {

    public static final RegistryObject<MorphInfo> KAMA_TSUME = MissingRegistry.registerMorph("kama_tsume", KamaTsumeMorphInfo::new);
    public static final RegistryObject<MorphInfo> GORU_GAUNTLET = MissingRegistry.registerMorph("goru_gauntlet", GoruGauntletMorphInfo::new);

    public static final RegistryObject<MorphInfo> NOKO_DRILL = MissingRegistry.registerMorph("noko_drill", NokoDrillMorphInfo::new);

    public static final RegistryObject<MorphInfo> TORO_POOL = MissingRegistry.registerMorph("toro_pool", ToroPoolMorphInfo::new);

    /**
     * The float given to the morph info is 0 for the gathered form and 1 for the scattered one.
     */
    public static final RegistryObject<MorphInfo> BERI_GRAPE = MissingRegistry.registerMorph("beri_grape", () -> new BeriGrapeMorphInfo("beri_grape", 0.0F));
    public static final RegistryObject<MorphInfo> BERI_GRAPE_SCATTERED = MissingRegistry.registerMorph("beri_grape_scattered", () -> new BeriGrapeMorphInfo("beri_grape_scattered", 1.0F));

    /**
     * Each spike morph pairs a kind with the ability it belongs to; hands and fingers share the
     * stinger finger ability, feet and stilts the sewing stinger ability.
     */
    public static final RegistryObject<MorphInfo> TOGE_HANDS = toge("toge_hands", TogeSpikesMorphInfo.Kind.HANDS, StingerFingerAbility.INSTANCE);
    public static final RegistryObject<MorphInfo> TOGE_FINGERS = toge("toge_fingers", TogeSpikesMorphInfo.Kind.FINGERS, StingerFingerAbility.INSTANCE);
    public static final RegistryObject<MorphInfo> TOGE_FEET = toge("toge_feet", TogeSpikesMorphInfo.Kind.FEET, SewingStingerAbility.INSTANCE);
    public static final RegistryObject<MorphInfo> TOGE_STILTS = toge("toge_stilts", TogeSpikesMorphInfo.Kind.STILTS, SewingStingerAbility.INSTANCE);
    public static final RegistryObject<MorphInfo> TOGE_STEP = toge("toge_step", TogeSpikesMorphInfo.Kind.STEP, StingerStepAbility.INSTANCE);
    public static final RegistryObject<MorphInfo> TOGE_HAIR = toge("toge_hair", TogeSpikesMorphInfo.Kind.HAIR, SeaUrchinStingerAbility.INSTANCE);
    public static final RegistryObject<MorphInfo> TOGE_DOPING = toge("toge_doping", TogeSpikesMorphInfo.Kind.DOPING, TogeDopingAbility.INSTANCE);
    public static final RegistryObject<MorphInfo> TOGE_GRIP = toge("toge_grip", TogeSpikesMorphInfo.Kind.GRIP, TogeGripAbility.INSTANCE);

    public static final RegistryObject<MorphInfo> NEMU_SWOLLEN = MissingRegistry.registerMorph("nemu_swollen", NemuSwollenMorphInfo::new);

    public static final RegistryObject<MorphInfo> SHARI_WHEELS = MissingRegistry.registerMorph("shari_wheels", ShariWheelsMorphInfo::new);
    public static final RegistryObject<MorphInfo> SHARI_HOOP = MissingRegistry.registerMorph("shari_hoop", ShariHoopMorphInfo::new);
    public static final RegistryObject<MorphInfo> TOGE_HEDGEHOG = MissingRegistry.registerMorph("toge_hedgehog", TogeHedgehogMorphInfo::new);

    public static final RegistryObject<MorphInfo> AME_SPIKES = MissingRegistry.registerMorph("ame_spikes", AmeSpikesMorphInfo::new);

    public static final RegistryObject<MorphInfo> AME_SPEAR = MissingRegistry.registerMorph("ame_spear", AmeSpearMorphInfo::new);

    public static final RegistryObject<MorphInfo> UTA_KNIGHT = MissingRegistry.registerMorph("uta_knight", UtaKnightMorphInfo::new);

    /**
     * All three coats share scale 1.0 and the metal coat ability and differ only in the skin index
     * given to GutsuSkins (0, 1 or 2), which matches the index order used for their renderers
     * below.
     */
    public static final RegistryObject<MorphInfo> GUTSU_COAT_IRON = MissingRegistry.registerMorph("gutsu_coat_iron",
            () -> new MatterBodyMorphInfo(1.0F, entity -> GutsuSkins.of(entity, 0), MetalCoatAbility.INSTANCE).mountsAtAnySize());
    public static final RegistryObject<MorphInfo> GUTSU_COAT_GOLD = MissingRegistry.registerMorph("gutsu_coat_gold",
            () -> new MatterBodyMorphInfo(1.0F, entity -> GutsuSkins.of(entity, 1), MetalCoatAbility.INSTANCE).mountsAtAnySize());
    public static final RegistryObject<MorphInfo> GUTSU_COAT_COPPER = MissingRegistry.registerMorph("gutsu_coat_copper",
            () -> new MatterBodyMorphInfo(1.0F, entity -> GutsuSkins.of(entity, 2), MetalCoatAbility.INSTANCE).mountsAtAnySize());

	@OnlyIn(Dist.CLIENT)
	public static class Client {

        /**
         * Adds layers to living-entity and player renderers, then fills the morph renderer maps
         * and installs horn spots and cape fitting; the horn and cape steps read morphs whose
         * renderers are registered earlier in this method.
         */
        public static void addLayers(EntityRenderersEvent.AddLayers event) {
            EntityRendererProvider.Context context = event.getContext();

            // Layers for every living entity renderer; humanoid non-player renderers get a few more
            for (EntityType entity : ForgeRegistries.ENTITY_TYPES) {
                try {
                    LivingEntityRenderer livingEntityRenderer = event.getRenderer(entity);
                    if (livingEntityRenderer != null) {
                        // Generic
                        livingEntityRenderer.m_115326_(new BataButterLayer<>(livingEntityRenderer, event.getEntityModels(), false));
                        livingEntityRenderer.m_115326_(new JakeJacketLayer<>(livingEntityRenderer));
                        // Player renderers are excluded because they receive their own layer set
                        // in the skin loop below.
                        if (livingEntityRenderer.m_7200_() instanceof HumanoidModel && !(livingEntityRenderer instanceof PlayerRenderer)) {
                            livingEntityRenderer.m_115326_(new AroLayer<>(livingEntityRenderer, event.getEntityModels()));
                        }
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
                // Only PlayerRenderer skins are handled; any other renderer under a skin name is
                // ignored.
                if (event.getSkin(skinName) instanceof PlayerRenderer renderer) {
                    // Only the skin named "slim" counts as slim; every other name uses the regular
                    // arm width.
                    boolean slim = "slim".equals(skinName);

                    renderer.m_115326_(new BataButterLayer<>(renderer, event.getEntityModels(), slim));
                    renderer.m_115326_(new JakeJacketLayer<>(renderer));
                    renderer.m_115326_(new AroLayer<>(renderer, event.getEntityModels()));
                    renderer.m_115326_(new TamaDownLayer(renderer, slim));
                    renderer.m_115326_(new GutsuFurnaceGlowLayer(renderer));
                    renderer.m_115326_(new KuriCoatLayer<>(renderer, slim));
                    renderer.m_115326_(new OkuchiIceLayer<>(renderer, event.getEntityModels()));
                    renderer.m_115326_(new PokeZipsLayer<>(renderer, event.getEntityModels()));
                    renderer.m_115326_(new NomiCraniumLayer(renderer));
                    renderer.m_115326_(new PunkRecordsAntennaLayer(renderer, event.getEntityModels()));
                    renderer.m_115326_(new NomiHandsLayer(renderer));
                    renderer.m_115326_(new IroHandsLayer(renderer));
                    renderer.m_115326_(new IroCopyPaint.Layer(renderer));

                    // The fruit layers are added last, after all the player-specific layers above.
                    fruitLayers(renderer, event.getEntityModels());
                }
            }

            // Partial and whole morph models
            partial(context, KAMA_TSUME, KamaTsumeModel::new, KamaTsumeModel.LAYER_LOCATION);
            partial(context, MORI_FLOWER, MoriFlowerModel::new, MoriFlowerModel.LAYER_LOCATION);
            // Built by hand instead of through partial() so the tint fields can be set to 1 before
            // the model is stored.
            GashaPowerArmsModel<LivingEntity> gashaPowerArmsModel = new GashaPowerArmsModel<>(context.m_174023_(GashaPowerArmsModel.LAYER_LOCATION));
            gashaPowerArmsModel.tintRed = 1;
            gashaPowerArmsModel.tintGreen = 1;
            gashaPowerArmsModel.tintBlue = 1;
            // Stored directly in the partial-morph map under the same key partial() would use.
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
            whole(context, SHIRO_BIG_FATHER, ShiroBigFatherLook::new, ShiroBigFatherModel.LAYER_LOCATION);
            partial(context, BUKI_GATLING, BukiGatlingModel::new, BukiGatlingModel.LAYER_LOCATION);
            partial(context, BUKI_FIRE, BukiFireModel::new, BukiFireModel.LAYER_LOCATION);
            partial(context, BUKI_CHAIN, BukiChainModel::new, BukiChainModel.LAYER_LOCATION);
            // MATERIAL is set before the chain arm model is registered; masking with 0xFFFFFF
            // keeps only the low 24 RGB bits, so a color of 0xFF336699 becomes 0x336699.
            JaraChainArmModel.MATERIAL = entity -> JaraHelper.color(entity) & 0xFFFFFF;
            partial(context, JARA_CHAIN_ARM, JaraChainArmModel::new, JaraChainArmModel.LAYER_LOCATION);
            whole(context, BUKI_MISSILE, BukiMissileModel::new, BukiMissileModel.LAYER_LOCATION);
            whole(context, BUKI_DISK, BukiDiskModel::new, BukiDiskModel.LAYER_LOCATION);
            partial(context, GURU_PROPELLER, GuruPropellerModel::new, GuruPropellerModel.LAYER_LOCATION);
            partial(context, GURU_ARMS, GuruArmsModel::new, GuruArmsModel.LAYER_LOCATION);
            partial(context, TOSHI_NIKA, ToshiNikaArmModel::new, ToshiNikaArmModel.LAYER_LOCATION);
            // TOSHI_FREEST reuses the Nika arm model and layer, so both morphs render the same arm
            // shape.
            partial(context, TOSHI_FREEST, ToshiNikaArmModel::new, ToshiNikaArmModel.LAYER_LOCATION);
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
            whole(context, TORO_POOL, ToroPoolModel::new, ToroPoolModel.LAYER_LOCATION);
            whole(context, BERI_GRAPE, BeriGrapeModel::new, BeriGrapeModel.LAYER_LOCATION);
            // Both grape morphs share one model; they differ only in the float passed to their
            // morph info (0 for gathered, 1 for scattered).
            whole(context, BERI_GRAPE_SCATTERED, BeriGrapeModel::new, BeriGrapeModel.LAYER_LOCATION);
            for (RegistryObject<MorphInfo> morph : List.of(TOGE_HANDS, TOGE_FINGERS, TOGE_FEET, TOGE_STILTS, TOGE_STEP, TOGE_HAIR, TOGE_DOPING, TOGE_GRIP)) {
                // The kind is read once per morph, outside the lambda, so each model factory
                // captures its own kind rather than the loop variable.
                TogeSpikesMorphInfo.Kind kind = ((TogeSpikesMorphInfo) morph.get()).kind;
                // All eight spike morphs share one layer location and differ only in these flags;
                // each flag is 1 for exactly one kind and 0 otherwise, and kinds such as HANDS,
                // FINGERS, STEP and HAIR leave all four at 0.
                partial(context, morph, part -> {
                    TogeSpikesModel<LivingEntity> model = new TogeSpikesModel<>(part);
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
            whole(context, TOGE_HEDGEHOG, TogeHedgehogModel::new, TogeHedgehogModel.LAYER_LOCATION);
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
            // The zebra heavy model is baked from the horse heavy layer, and the zebra walk below
            // reuses the horse walk model, so changes to the horse layer also reach the zebra.
            partial(context, UMA_UMA_ZEBRA_HEAVY, ZebraHeavyModel::new, UmaUmaHorseHeavyModel.LAYER_LOCATION);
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
            // Runs after whole() has put the Okuchi walk renderer in the map; moved above that
            // call, the lookup would not find it and the ice layer would be skipped.
            if (ModMorphs.Client.MORPH_RENDERERS.get(INU_INU_OKUCHI_WALK.get()) instanceof LivingEntityRenderer r) {
                r.m_115326_(new OkuchiIceLayer<>(r, event.getEntityModels()));
            }
            partial(context, RISU_RISU_RATATOSKR_HEAVY, RisuRatatoskrHeavyModel::new, RisuRatatoskrHeavyModel.LAYER_LOCATION);
            whole(context, RISU_RISU_RATATOSKR_WALK, RisuRatatoskrWalkModel::new, RisuRatatoskrWalkModel.LAYER_LOCATION);
            // Both Shojo morphs use the gorilla arm model, scaled 1.0 for heavy and 1.3 for full.
            partial(context, SARU_SHOJO_HEAVY, p -> new SaruGorillaArmModel<>(p, 1.0F), SaruGorillaArmModel.LAYER_LOCATION);
            partial(context, SARU_SHOJO_FULL, p -> new SaruGorillaArmModel<>(p, 1.3f), SaruGorillaArmModel.LAYER_LOCATION);
            partial(context, INU_INU_CERBERUS_HEAVY, InuInuCerberusHeavyModel::new, InuInuCerberusHeavyModel.LAYER_LOCATION);
            whole(context, SARU_SHOJO_WALK, SaruShojoWalkModel::new, SaruShojoWalkModel.LAYER_LOCATION);
            whole(context, INU_INU_CERBERUS_WALK, InuInuCerberusWalkModel::new, InuInuCerberusWalkModel.LAYER_LOCATION);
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
            // The three armour levels share one model and layer.
            for (RegistryObject<MorphInfo> bisu : List.of(BISU_ARMOUR_2, BISU_ARMOUR_4, BISU_ARMOUR_6)) {
                whole(context, bisu, BisuArmourModel::new, BisuArmourModel.LAYER_LOCATION);
            }
            whole(context, GUNYO_CLAY_ARMOUR, GunyoClayArmourModel::new, GunyoClayArmourModel.LAYER_LOCATION);
            // The mech and colossus share one model and layer.
            for (RegistryObject<MorphInfo> gasha : List.of(GASHA_MECH, GASHA_COLOSSUS)) {
                whole(context, gasha, GashaMechModel::new, GashaMechModel.LAYER_LOCATION);
            }
            whole(context, KURI_MONSTER, KuriMonsterModel::new, KuriMonsterModel.LAYER_LOCATION);
            // These morphs get dedicated renderer classes instead of a model wrapped by whole().
            ModMorphs.Client.MORPH_RENDERERS.put(JAKE_NINGYO.get(), new JakeNingyoMorphRenderer(context, JAKE_NINGYO.get()));
            whole(context, MORI_SAPLING, MoriSaplingModel::new, MoriSaplingModel.LAYER_LOCATION);
            whole(context, SUZUMEBACHI_WALK, SuzumebachiWalkModel::new, SuzumebachiWalkModel.LAYER_LOCATION);
            ModMorphs.Client.MORPH_RENDERERS.put(MANE_PLAYER.get(), new ManePlayerRenderer(context, MANE_PLAYER.get()));
            ModMorphs.Client.MORPH_RENDERERS.put(MANE_CREATURE.get(), new ManeCreatureRenderer(context, MANE_CREATURE.get()));
            partial(context, SEIRYU_HYBRID, SeiryuHybridModel::new, SeiryuHybridModel.LAYER_LOCATION);
            ModMorphs.Client.MORPH_RENDERERS.put(SEIRYU_DRAGON.get(), new SeiryuDragonRenderer(context, SEIRYU_DRAGON.get()));
            partial(context, NIDHOGGR_HYBRID, NidhoggrHybridModel::new, NidhoggrHybridModel.LAYER_LOCATION);
            whole(context, NIDHOGGR_DRAGON, RyuRyuNidhoggrFlyModel::new, RyuRyuNidhoggrFlyModel.LAYER_LOCATION);
            partial(context, HEBI_HEBI_KING_COBRA_HEAVY, HebiHebiKingCobraHeavyModel::new, HebiHebiKingCobraHeavyModel.LAYER_LOCATION);
            ModMorphs.Client.MORPH_RENDERERS.put(HEBI_HEBI_KING_COBRA_WALK.get(), new KingCobraRenderer(context, HEBI_HEBI_KING_COBRA_WALK.get()));
            partial(context, HEBI_HEBI_ANACONDA_HEAVY, HebiHebiAnacondaHeavyModel::new, HebiHebiAnacondaHeavyModel.LAYER_LOCATION);
            ModMorphs.Client.MORPH_RENDERERS.put(HEBI_HEBI_ANACONDA_WALK.get(), new AnacondaRenderer(context, HEBI_HEBI_ANACONDA_WALK.get()));

            // Slim and regular models
            for (String skinName : event.getSkins()) {
                // This loop runs once per skin name and each pass writes the same morph keys, so
                // the map keeps the renderer built in the last pass.
                boolean slim = skinName.equals("slim");

                // The model and the renderer take the same slim flag so arm width and textures
                // match.
                ModMorphs.Client.MORPH_RENDERERS.put(PAMU_FASHION_PUNC.get(), new PlayerMorphRenderer.Factory(PAMU_FASHION_PUNC.get(), PamuFashionPuncModel.create(context, slim), slim).m_174009_(context));
                PlayerMorphRenderer pocketMorphRenderer = new PlayerMorphRenderer(context, POKE_SWALLOWING_POCKET.get(), PokeSwallowingPocketModel.create(context, slim), slim);
                // The pocket layer is added before the renderer is stored, so the stored renderer
                // already carries it.
                pocketMorphRenderer.m_115326_(new PokePocketLayer<>(pocketMorphRenderer));
                ModMorphs.Client.MORPH_RENDERERS.put(POKE_SWALLOWING_POCKET.get(), pocketMorphRenderer);
                ModMorphs.Client.MORPH_RENDERERS.put(HOBI_CHILD.get(), new PlayerMorphRenderer.Factory(HOBI_CHILD.get(), HobiChildModel.create(context, slim), slim).m_174009_(context));
                ModMorphs.Client.MORPH_RENDERERS.put(HIRA_FLAG_BODY.get(), new PlayerMorphRenderer.Factory(HIRA_FLAG_BODY.get(), HiraFlagBodyModel.create(context, slim), slim).m_174009_(context));
                ModMorphs.Client.MORPH_RENDERERS.put(HOBI_TOY.get(), new PlayerMorphRenderer.Factory(HOBI_TOY.get(), HobiToyModel.create(context, slim), slim).m_174009_(context));
                ModMorphs.Client.MORPH_RENDERERS.put(FUDE_FLAT.get(), new MatterMorphRenderer(context, FUDE_FLAT.get(),
                        new FudeFlatModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim),
                        slim,
                        slim ? FudeFlatModel.STROKES_SLIM : FudeFlatModel.STROKES));
                // All four giant sizes get their own renderer instance, each with its own overlay
                // layer.
                for (RegistryObject<MorphInfo> morph : List.of(ISHI_GIANT, ISHI_GIANT_GREAT, ISHI_GIANT_HUGE, ISHI_GIANT_COLOSSAL)) {
                    MatterMorphRenderer ishiGiantMorphRenderer = new MatterMorphRenderer(context, morph.get(),
                            new IshiGiantModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim),
                            slim,
                            slim ? IshiGiantModel.OVERLAY_SLIM : IshiGiantModel.OVERLAY);
                    ishiGiantMorphRenderer.m_115326_(new IshiLayer<>(ishiGiantMorphRenderer, context.m_174027_()));
                    ModMorphs.Client.MORPH_RENDERERS.put(morph.get(), ishiGiantMorphRenderer);
                }

                // The three arrays are matched by index: metals[i] names the texture for
                // gutsuCoats.get(i), so both lists must keep the same length and order (index 0 is
                // iron, 1 gold, 2 copper).
                String[] metals = new String[]{"iron", "gold", "copper"};
                List<RegistryObject<MorphInfo>> gutsuCoats = List.of(GUTSU_COAT_IRON, GUTSU_COAT_GOLD, GUTSU_COAT_COPPER);
                for (int i = 0; i < metals.length; i++) {
                    // The texture name is "metal_skin_" plus the metal, e.g. "metal_skin_gold" for
                    // index 1, with the slim variant chosen by layer().
                    ResourceLocation texture = GutsuBodyModel.layer("metal_skin_" + metals[i], slim);
                    ModMorphs.Client.MORPH_RENDERERS.put(gutsuCoats.get(i).get(), new MatterMorphRenderer(context, gutsuCoats.get(i).get(),
                            new GutsuBodyModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim, texture, false), slim, texture));
                }
                // The overfed body uses the furnace skin and passes true where the coats pass
                // false.
                ModMorphs.Client.MORPH_RENDERERS.put(GUTSU_OVERFED.get(), new MatterMorphRenderer(context, GUTSU_OVERFED.get(),
                        new GutsuBodyModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim, GutsuBodyModel.layer("furnace_skin", slim), true), slim, GutsuBodyModel.layer("furnace_skin", slim)));
                // Slim skins load the "_slim" texture file; the regular one has no suffix.
                ResourceLocation heatSkin = new ResourceLocation("inomissing", "textures/models/morphs/atsu_heat_skin" + (slim ? "_slim" : "") + ".png");
                List<RegistryObject<MorphInfo>> heats = List.of(ATSU_HEAT_LOW, ATSU_HEAT_MID, ATSU_HEAT_TOP);
                // Each AtsuHeat value picks its morph by ordinal, so the heats list must hold
                // exactly one entry per constant, in declaration order; an extra constant would
                // throw IndexOutOfBoundsException here.
                for (AtsuHeat heat : AtsuHeat.values()) {
                    // The last argument passed to the renderer is null here, unlike the other
                    // matter renderers, and the heat skin goes to the model along with heat.glow.
                    ModMorphs.Client.MORPH_RENDERERS.put(heats.get(heat.ordinal()).get(), new MatterMorphRenderer(context, heats.get(heat.ordinal()).get(),
                            new GutsuBodyModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim, heatSkin, true, heat.glow), slim, null) {
                        // The override only gates drawing; the rolling check runs on every render
                        // call for this morph.
                        @Override
                        public void m_7392_(LivingEntity entity, float windup, float bob, PoseStack stack, MultiBufferSource buffers, int packedLight) {
                            // The body is not drawn while the entity is rolling
                            if (!AtsuTireRenderer.Hidden.rolling(entity)) {
                                // Rendering is delegated unchanged whenever the entity is not
                                // rolling.
                                super.m_7392_(entity, windup, bob, stack, buffers, packedLight);
                            }
                        }
                    });
                }
                // The armour and the three golem sizes share the gold model and overlay.
                for (RegistryObject<MorphInfo> morph : List.of(GORU_ARMOUR, GORU_GOLEM, GORU_GOLEM_GREAT, GORU_GOLEM_HUGE)) {
                    ModMorphs.Client.MORPH_RENDERERS.put(morph.get(), new MatterMorphRenderer(context, morph.get(),
                            new GoruGoldModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim),
                            slim, slim ? GoruGoldModel.OVERLAY_SLIM : GoruGoldModel.OVERLAY));
                }
                // The golem model is built from its own body layer plus the foliage and branch
                // layers.
                for (RegistryObject<MorphInfo> morph : List.of(MORI_GOLEM, MORI_GOLEM_GIANT)) {
                    ModMorphs.Client.MORPH_RENDERERS.put(morph.get(), new MatterMorphRenderer(context, morph.get(),
                            new MoriGolemModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim,
                                    context.m_174023_(MoriGolemFoliageModel.LAYER_LOCATION),
                                    context.m_174023_(MoriBranchModel.LAYER_LOCATION)),
                            slim, slim ? MoriGolemModel.OVERLAY_SLIM : MoriGolemModel.OVERLAY));
                }

                ModMorphs.Client.MORPH_RENDERERS.put(PETO_RED_COLLAR.get(), new PlayerMorphRenderer.Factory(PETO_RED_COLLAR.get(),
                        new PlayerModel(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), slim).m_174009_(context));
                ModMorphs.Client.MORPH_RENDERERS.put(MODO_YOUTH.get(), new PlayerMorphRenderer.Factory(MODO_YOUTH.get(),
                        new PlayerModel(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), slim).m_174009_(context));
                // One renderer per morph in GOCHA_GIANTS; an empty collection registers none.
                for (RegistryObject<MorphInfo> morph : GOCHA_GIANTS) {
                    ModMorphs.Client.MORPH_RENDERERS.put(morph.get(), new GochaGiantRenderer(context, morph.get(),
                            new PlayerModel(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), slim));
                }
                // The Ato giant gets an extra heavens layer on its player morph renderer
                PlayerMorphRenderer atoRenderer = new PlayerMorphRenderer(context, ATO_GIANT.get(),
                        new PlayerModel(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), slim);
                // The heavens layer is attached before the renderer goes into the map.
                atoRenderer.m_115326_(new AtoHeavensLayer<>(atoRenderer, context.m_174027_()));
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
