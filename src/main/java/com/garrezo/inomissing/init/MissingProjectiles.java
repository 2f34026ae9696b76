/*
 * Declares the mod's projectile and ability entity types as static RegistryObject fields and, on
 * the client, gives them model layers and renderers. Most fields go through projectile(), which
 * turns a display name, an entity constructor, a width and a height into a type supplier; the rest
 * write the builder chain out so they can add further calls. register(bus) attaches the shared
 * MissingRegistry.ENTITY_TYPES to an event bus, and because it is a static method of this class,
 * calling it first runs all the field initializers. The nested Client class handles two
 * EntityRenderersEvent phases: registerLayers adds layer definitions by ModelLayerLocation, and
 * registerRenderers resolves the types with get() and binds a renderer provider to each, many
 * assembled through the nu() and kamaBlade() helpers.
 */
package com.garrezo.inomissing.init;

import com.garrezo.akumalib.api.renderers.LatchingProjectileRenderer;
import com.garrezo.inomissing.abilities.jarajara.JaraHelper;
import com.garrezo.inomissing.abilities.jarajara.JaraMaterial;
import com.garrezo.inomissing.client.PunkRecordsAntenna;
import com.garrezo.inomissing.entities.AmePoolSpikesEntity;
import com.garrezo.inomissing.entities.AroBindEntity;
import com.garrezo.inomissing.entities.AroFistEntity;
import com.garrezo.inomissing.entities.AroPathEntity;
import com.garrezo.inomissing.entities.AroStakeEntity;
import com.garrezo.inomissing.entities.AtoGaleriaEntity;
import com.garrezo.inomissing.entities.AtoMosaicEntity;
import com.garrezo.inomissing.entities.AtoStillLifeEntity;
import com.garrezo.inomissing.entities.AtsuTireEntity;
import com.garrezo.inomissing.entities.AtsuWhirlwindEntity;
import com.garrezo.inomissing.entities.BanderaGroundEntity;
import com.garrezo.inomissing.entities.BeriBallEntity;
import com.garrezo.inomissing.entities.BisuShieldsEntity;
import com.garrezo.inomissing.entities.BisuWallEntity;
import com.garrezo.inomissing.entities.BukuBookEntity;
import com.garrezo.inomissing.entities.BukuWallEntity;
import com.garrezo.inomissing.entities.CerberusHeadEntity;
import com.garrezo.inomissing.entities.CerberusLeashEntity;
import com.garrezo.inomissing.entities.CobraToxicCloudEntity;
import com.garrezo.inomissing.entities.DreamCloudEntity;
import com.garrezo.inomissing.entities.FukuGateEntity;
import com.garrezo.inomissing.entities.FukuKigaeEntity;
import com.garrezo.inomissing.entities.FuwaBlockEntity;
import com.garrezo.inomissing.entities.FuwaHelixEntity;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.entities.FuwaWaterSphereEntity;
import com.garrezo.inomissing.entities.GashaWallEntity;
import com.garrezo.inomissing.entities.GiroKiokuEntity;
import com.garrezo.inomissing.entities.GochaSeatEntity;
import com.garrezo.inomissing.entities.GoruBindEntity;
import com.garrezo.inomissing.entities.GoruTendrilEntity;
import com.garrezo.inomissing.entities.GoruWaveEntity;
import com.garrezo.inomissing.entities.GunyoWallEntity;
import com.garrezo.inomissing.entities.GunyoWebEntity;
import com.garrezo.inomissing.entities.GutsuStreamEntity;
import com.garrezo.inomissing.entities.IbaBriarEntity;
import com.garrezo.inomissing.entities.IbaSerpentHeadEntity;
import com.garrezo.inomissing.entities.IbaShibariEntity;
import com.garrezo.inomissing.entities.IbaThornBedEntity;
import com.garrezo.inomissing.entities.IbaVineEntity;
import com.garrezo.inomissing.entities.IbaWallEntity;
import com.garrezo.inomissing.entities.InkCloudEntity;
import com.garrezo.inomissing.entities.InkSnakeEntity;
import com.garrezo.inomissing.entities.IronCageEntity;
import com.garrezo.inomissing.entities.JakeJacketEntity;
import com.garrezo.inomissing.entities.JaraChainEntity;
import com.garrezo.inomissing.entities.JaraLockEntity;
import com.garrezo.inomissing.entities.JuryokuGroundEntity;
import com.garrezo.inomissing.entities.KamaWhirlwindEntity;
import com.garrezo.inomissing.entities.KoteBarrierEntity;
import com.garrezo.inomissing.entities.KoteDomeEntity;
import com.garrezo.inomissing.entities.KoteGauntletEntity;
import com.garrezo.inomissing.entities.KoteLightningEntity;
import com.garrezo.inomissing.entities.KoteShockEntity;
import com.garrezo.inomissing.entities.KoteViseEntity;
import com.garrezo.inomissing.entities.KuriShellEntity;
import com.garrezo.inomissing.entities.KuriTentacleEntity;
import com.garrezo.inomissing.entities.KyubuAirCubeEntity;
import com.garrezo.inomissing.entities.KyubuCubeEntity;
import com.garrezo.inomissing.entities.KyubuPlatformEntity;
import com.garrezo.inomissing.entities.KyubuTotemEntity;
import com.garrezo.inomissing.entities.MakiScrollEntity;
import com.garrezo.inomissing.entities.MakiWrapEntity;
import com.garrezo.inomissing.entities.MemoFilmEntity;
import com.garrezo.inomissing.entities.MiraHandEntity;
import com.garrezo.inomissing.entities.MiraReflectEntity;
import com.garrezo.inomissing.entities.MochiDonutEntity;
import com.garrezo.inomissing.entities.MochiGiantArmEntity;
import com.garrezo.inomissing.entities.MochiTendrilEntity;
import com.garrezo.inomissing.entities.MochiWallEntity;
import com.garrezo.inomissing.entities.MoriRootEntity;
import com.garrezo.inomissing.entities.MoriStakesEntity;
import com.garrezo.inomissing.entities.MoriTreeWallEntity;
import com.garrezo.inomissing.entities.MosaLashEntity;
import com.garrezo.inomissing.entities.MosaMawEntity;
import com.garrezo.inomissing.entities.MosaVineEntity;
import com.garrezo.inomissing.entities.MosaWallEntity;
import com.garrezo.inomissing.entities.MosaWhipEntity;
import com.garrezo.inomissing.entities.MuralEntity;
import com.garrezo.inomissing.entities.NetDomeEntity;
import com.garrezo.inomissing.entities.NetWrapEntity;
import com.garrezo.inomissing.entities.NightmareHoleEntity;
import com.garrezo.inomissing.entities.NokoCloudEntity;
import com.garrezo.inomissing.entities.NokoFungusEntity;
import com.garrezo.inomissing.entities.NuiTapisEntity;
import com.garrezo.inomissing.entities.NumaEffectEntity;
import com.garrezo.inomissing.entities.NumaSphereEntity;
import com.garrezo.inomissing.entities.OkuchiIceWallEntity;
import com.garrezo.inomissing.entities.PasaWallEntity;
import com.garrezo.inomissing.entities.PasaWrapEntity;
import com.garrezo.inomissing.entities.PetoCollarEntity;
import com.garrezo.inomissing.entities.PuncFieldEntity;
import com.garrezo.inomissing.entities.RikiPillarEntity;
import com.garrezo.inomissing.entities.SalamanderHeadEntity;
import com.garrezo.inomissing.entities.SeiryuBeamEntity;
import com.garrezo.inomissing.entities.SeiryuStormEntity;
import com.garrezo.inomissing.entities.SeiryuTornadoEntity;
import com.garrezo.inomissing.entities.ShimaArmEntity;
import com.garrezo.inomissing.entities.ShimaFaceEntity;
import com.garrezo.inomissing.entities.ShimaSpikeEntity;
import com.garrezo.inomissing.entities.ShiroFallingEntity;
import com.garrezo.inomissing.entities.ShiroPortalEntity;
import com.garrezo.inomissing.entities.SilkPrisonEntity;
import com.garrezo.inomissing.entities.SootCarrierEntity;
import com.garrezo.inomissing.entities.SootObeliskEntity;
import com.garrezo.inomissing.entities.SootSwarmEntity;
import com.garrezo.inomissing.entities.StoneConstructEntity;
import com.garrezo.inomissing.entities.SuGroundEntity;
import com.garrezo.inomissing.entities.TaifuGroundEntity;
import com.garrezo.inomissing.entities.ThorheimBallEntity;
import com.garrezo.inomissing.entities.ThorheimBeamEntity;
import com.garrezo.inomissing.entities.TogeGroundSpikesEntity;
import com.garrezo.inomissing.entities.TokiDialEntity;
import com.garrezo.inomissing.entities.ToroSphereEntity;
import com.garrezo.inomissing.entities.ToroWaveEntity;
import com.garrezo.inomissing.entities.ToyLandEntity;
import com.garrezo.inomissing.entities.UkiyoCanvasEntity;
import com.garrezo.inomissing.entities.UtaDreamCloudEntity;
import com.garrezo.inomissing.entities.UtaGiantNoteEntity;
import com.garrezo.inomissing.entities.UtaGuestEntity;
import com.garrezo.inomissing.entities.UtaParadeFloatEntity;
import com.garrezo.inomissing.entities.UtaStaffEntity;
import com.garrezo.inomissing.entities.ViperaBladeEntity;
import com.garrezo.inomissing.entities.WhipLashEntity;
import com.garrezo.inomissing.entities.projectiles.AlpacaSpitProjectile;
import com.garrezo.inomissing.entities.projectiles.AroArrowProjectile;
import com.garrezo.inomissing.entities.projectiles.ArtCloudProjectile;
import com.garrezo.inomissing.entities.projectiles.AtsuHeatBallProjectile;
import com.garrezo.inomissing.entities.projectiles.BataLumpProjectile;
import com.garrezo.inomissing.entities.projectiles.BattoDarkShotProjectile;
import com.garrezo.inomissing.entities.projectiles.BukiBulletProjectile;
import com.garrezo.inomissing.entities.projectiles.BukiSickleProjectile;
import com.garrezo.inomissing.entities.projectiles.BukuBookProjectile;
import com.garrezo.inomissing.entities.projectiles.BukuPageProjectile;
import com.garrezo.inomissing.entities.projectiles.CatapultPuncProjectile;
import com.garrezo.inomissing.entities.projectiles.EnjambreConfettiProjectile;
import com.garrezo.inomissing.entities.projectiles.FalconFeatherProjectile;
import com.garrezo.inomissing.entities.projectiles.FuwaShotProjectile;
import com.garrezo.inomissing.entities.projectiles.GashaShellProjectile;
import com.garrezo.inomissing.entities.projectiles.GoArrowProjectile;
import com.garrezo.inomissing.entities.projectiles.GoruSpikeProjectile;
import com.garrezo.inomissing.entities.projectiles.GroundSlabProjectile;
import com.garrezo.inomissing.entities.projectiles.GutsuMoltenShotProjectile;
import com.garrezo.inomissing.entities.projectiles.HoyaSlashProjectile;
import com.garrezo.inomissing.entities.projectiles.IbaDragonSkullProjectile;
import com.garrezo.inomissing.entities.projectiles.IbaThornProjectile;
import com.garrezo.inomissing.entities.projectiles.InkArrowProjectile;
import com.garrezo.inomissing.entities.projectiles.IronBallProjectile;
import com.garrezo.inomissing.entities.projectiles.JaraChainTipProjectile;
import com.garrezo.inomissing.entities.projectiles.KamaBladeProjectile;
import com.garrezo.inomissing.entities.projectiles.KibiDangoProjectile;
import com.garrezo.inomissing.entities.projectiles.KoroBladeProjectile;
import com.garrezo.inomissing.entities.projectiles.KoroBombProjectile;
import com.garrezo.inomissing.entities.projectiles.KuriBallProjectile;
import com.garrezo.inomissing.entities.projectiles.KyubiFoxFireProjectile;
import com.garrezo.inomissing.entities.projectiles.LiquorBottleProjectile;
import com.garrezo.inomissing.entities.projectiles.LupusFallProjectile;
import com.garrezo.inomissing.entities.projectiles.MoaBladeProjectile;
import com.garrezo.inomissing.entities.projectiles.MoaGiantProjectile;
import com.garrezo.inomissing.entities.projectiles.MoaShotProjectile;
import com.garrezo.inomissing.entities.projectiles.MochiFistProjectile;
import com.garrezo.inomissing.entities.projectiles.MochiLumpProjectile;
import com.garrezo.inomissing.entities.projectiles.MochiShotProjectile;
import com.garrezo.inomissing.entities.projectiles.ModoShotProjectile;
import com.garrezo.inomissing.entities.projectiles.ModokuProjectile;
import com.garrezo.inomissing.entities.projectiles.NdeShotProjectile;
import com.garrezo.inomissing.entities.projectiles.NetProjectile;
import com.garrezo.inomissing.entities.projectiles.NokoBombProjectile;
import com.garrezo.inomissing.entities.projectiles.NokoShotProjectile;
import com.garrezo.inomissing.entities.projectiles.NomiBubbleProjectile;
import com.garrezo.inomissing.entities.projectiles.NuiNeedleProjectile;
import com.garrezo.inomissing.entities.projectiles.NumaMudBallProjectile;
import com.garrezo.inomissing.entities.projectiles.OkuchiIceWaveProjectile;
import com.garrezo.inomissing.entities.projectiles.PasaSheetProjectile;
import com.garrezo.inomissing.entities.projectiles.PetoBlobProjectile;
import com.garrezo.inomissing.entities.projectiles.PuncHairProjectile;
import com.garrezo.inomissing.entities.projectiles.RakiCoinProjectile;
import com.garrezo.inomissing.entities.projectiles.RatatoskrShotProjectile;
import com.garrezo.inomissing.entities.projectiles.SeiryuFireballProjectile;
import com.garrezo.inomissing.entities.projectiles.SeiryuKaifuProjectile;
import com.garrezo.inomissing.entities.projectiles.SilkSpitProjectile;
import com.garrezo.inomissing.entities.projectiles.SleepRingProjectile;
import com.garrezo.inomissing.entities.projectiles.SoulFireballProjectile;
import com.garrezo.inomissing.entities.projectiles.TearWhaleProjectile;
import com.garrezo.inomissing.entities.projectiles.ToroBlastProjectile;
import com.garrezo.inomissing.entities.projectiles.TsumujikazeProjectile;
import com.garrezo.inomissing.entities.projectiles.TsutsuShellProjectile;
import com.garrezo.inomissing.entities.projectiles.UtaNoteShot;
import com.garrezo.inomissing.models.AroGauntletsBootsModel;
import com.garrezo.inomissing.models.entities.AmePoolSpikesModel;
import com.garrezo.inomissing.models.entities.AmeSyrupHoldModel;
import com.garrezo.inomissing.models.entities.AtsuTireModel;
import com.garrezo.inomissing.models.entities.AtsuWhirlwindModel;
import com.garrezo.inomissing.models.entities.BataCoatModel;
import com.garrezo.inomissing.models.entities.BataCuffsModel;
import com.garrezo.inomissing.models.entities.BataWrapModel;
import com.garrezo.inomissing.models.entities.BisuShieldsModel;
import com.garrezo.inomissing.models.entities.BisuWallModel;
import com.garrezo.inomissing.models.entities.BukuAlbumModel;
import com.garrezo.inomissing.models.entities.BukuBookModel;
import com.garrezo.inomissing.models.entities.BukuMawModel;
import com.garrezo.inomissing.models.entities.BukuTaleModel;
import com.garrezo.inomissing.models.entities.BukuTomeModel;
import com.garrezo.inomissing.models.entities.FudeInkCloudModel;
import com.garrezo.inomissing.models.entities.FudeSnakeModel;
import com.garrezo.inomissing.models.entities.FukuGateModel;
import com.garrezo.inomissing.models.entities.FuwaHelixModel;
import com.garrezo.inomissing.models.entities.FuwaWaterSphereModel;
import com.garrezo.inomissing.models.entities.GiroEyesModel;
import com.garrezo.inomissing.models.entities.GoruBindModel;
import com.garrezo.inomissing.models.entities.GoruTendrilModel;
import com.garrezo.inomissing.models.entities.GoruWaveModel;
import com.garrezo.inomissing.models.entities.GunyoBuryModel;
import com.garrezo.inomissing.models.entities.GunyoWallModel;
import com.garrezo.inomissing.models.entities.GunyoWebModel;
import com.garrezo.inomissing.models.entities.GutsuStreamModel;
import com.garrezo.inomissing.models.entities.IbaSerpentModel;
import com.garrezo.inomissing.models.entities.IbaShibariModel;
import com.garrezo.inomissing.models.entities.IbaThornBedModel;
import com.garrezo.inomissing.models.entities.IbaVineModel;
import com.garrezo.inomissing.models.entities.IbarrierModel;
import com.garrezo.inomissing.models.entities.IbarushBrambleModel;
import com.garrezo.inomissing.models.entities.IshiGiantBlocksModel;
import com.garrezo.inomissing.models.entities.IshiUdeArmModel;
import com.garrezo.inomissing.models.entities.KamaWhirlwindModel;
import com.garrezo.inomissing.models.entities.KoteBarrierModel;
import com.garrezo.inomissing.models.entities.KoteDomeModel;
import com.garrezo.inomissing.models.entities.KoteGauntletModel;
import com.garrezo.inomissing.models.entities.KoteShockRingModel;
import com.garrezo.inomissing.models.entities.KuriCaramelModel;
import com.garrezo.inomissing.models.entities.KuriCreamPuddleModel;
import com.garrezo.inomissing.models.entities.KuriShellModel;
import com.garrezo.inomissing.models.entities.KuriTentacleModel;
import com.garrezo.inomissing.models.entities.KyubuCubeEdgeModel;
import com.garrezo.inomissing.models.entities.KyubuCubedModel;
import com.garrezo.inomissing.models.entities.MakiScrollModel;
import com.garrezo.inomissing.models.entities.MakiWrapModel;
import com.garrezo.inomissing.models.entities.MemoFilmModel;
import com.garrezo.inomissing.models.entities.MiraMirrorHandModel;
import com.garrezo.inomissing.models.entities.MiraReflectModel;
import com.garrezo.inomissing.models.entities.MochiBackArmsModel;
import com.garrezo.inomissing.models.entities.MochiDonutModel;
import com.garrezo.inomissing.models.entities.MochiGiantArmModel;
import com.garrezo.inomissing.models.entities.MochiTendrilModel;
import com.garrezo.inomissing.models.entities.MochiWallModel;
import com.garrezo.inomissing.models.entities.MoriRootModel;
import com.garrezo.inomissing.models.entities.MoriStakeModel;
import com.garrezo.inomissing.models.entities.MoriTreeWallModel;
import com.garrezo.inomissing.models.entities.MosaLashModel;
import com.garrezo.inomissing.models.entities.MosaMawModel;
import com.garrezo.inomissing.models.entities.MosaVineModel;
import com.garrezo.inomissing.models.entities.MosaWallModel;
import com.garrezo.inomissing.models.entities.MosaWhipModel;
import com.garrezo.inomissing.models.entities.NokoFungusModel;
import com.garrezo.inomissing.models.entities.PasaSwarmModel;
import com.garrezo.inomissing.models.entities.PasaWallModel;
import com.garrezo.inomissing.models.entities.PasaWrapModel;
import com.garrezo.inomissing.models.entities.PetoCollarModel;
import com.garrezo.inomissing.models.entities.RisuIceBlockModel;
import com.garrezo.inomissing.models.entities.SeiryuStormModel;
import com.garrezo.inomissing.models.entities.ShimaArmModel;
import com.garrezo.inomissing.models.entities.ShimaFaceModel;
import com.garrezo.inomissing.models.entities.ShimaSpikeModel;
import com.garrezo.inomissing.models.entities.ShiroDrawbridgeModel;
import com.garrezo.inomissing.models.entities.ShiroPortalModel;
import com.garrezo.inomissing.models.entities.ShiroPortcullisModel;
import com.garrezo.inomissing.models.entities.SilkCocoonModel;
import com.garrezo.inomissing.models.entities.SilkPrisonModel;
import com.garrezo.inomissing.models.entities.SoftWrapModel;
import com.garrezo.inomissing.models.entities.SootObeliskModel;
import com.garrezo.inomissing.models.entities.StoneFistModel;
import com.garrezo.inomissing.models.entities.StoneHeadModel;
import com.garrezo.inomissing.models.entities.StonePillarModel;
import com.garrezo.inomissing.models.entities.StoneSpikeModel;
import com.garrezo.inomissing.models.entities.StoneTentacleModel;
import com.garrezo.inomissing.models.entities.TogeGroundSpikesModel;
import com.garrezo.inomissing.models.entities.TokiDialModel;
import com.garrezo.inomissing.models.entities.ToroJarModel;
import com.garrezo.inomissing.models.entities.ToroJetModel;
import com.garrezo.inomissing.models.entities.ToroWaveModel;
import com.garrezo.inomissing.models.entities.UtaGiantNoteModel;
import com.garrezo.inomissing.models.entities.UtaShardsModel;
import com.garrezo.inomissing.models.entities.UtaStaffModel;
import com.garrezo.inomissing.models.entities.UtaToyModel;
import com.garrezo.inomissing.models.entities.WhipLashModel;
import com.garrezo.inomissing.models.projectiles.AlpacaSpitModel;
import com.garrezo.inomissing.models.projectiles.AmiIronFrameModel;
import com.garrezo.inomissing.models.projectiles.AmiNetDomeModel;
import com.garrezo.inomissing.models.projectiles.AmiNetModel;
import com.garrezo.inomissing.models.projectiles.AmiNetWrapModel;
import com.garrezo.inomissing.models.projectiles.AroArrowModel;
import com.garrezo.inomissing.models.projectiles.AroBindingsModel;
import com.garrezo.inomissing.models.projectiles.AroBirdModel;
import com.garrezo.inomissing.models.projectiles.AroGiantGauntletModel;
import com.garrezo.inomissing.models.projectiles.AroGuideArrowModel;
import com.garrezo.inomissing.models.projectiles.AroLanceModel;
import com.garrezo.inomissing.models.projectiles.AroPathModel;
import com.garrezo.inomissing.models.projectiles.AroStakeModel;
import com.garrezo.inomissing.models.projectiles.AroStraightArrowModel;
import com.garrezo.inomissing.models.projectiles.AroTetherModel;
import com.garrezo.inomissing.models.projectiles.AtoMuralModel;
import com.garrezo.inomissing.models.projectiles.AtsuHeatBallModel;
import com.garrezo.inomissing.models.projectiles.BataBallModel;
import com.garrezo.inomissing.models.projectiles.BataLumpModel;
import com.garrezo.inomissing.models.projectiles.BattoDarkShotModel;
import com.garrezo.inomissing.models.projectiles.BeriBallModel;
import com.garrezo.inomissing.models.projectiles.BukiSickleModel;
import com.garrezo.inomissing.models.projectiles.BukuPageModel;
import com.garrezo.inomissing.models.projectiles.FalconFeatherModel;
import com.garrezo.inomissing.models.projectiles.FudeInkArrowModel;
import com.garrezo.inomissing.models.projectiles.FuwaGiantLionModel;
import com.garrezo.inomissing.models.projectiles.FuwaLionModel;
import com.garrezo.inomissing.models.projectiles.FuwaSpikeModel;
import com.garrezo.inomissing.models.projectiles.GoruSpikeModel;
import com.garrezo.inomissing.models.projectiles.GutsuMoltenShotModel;
import com.garrezo.inomissing.models.projectiles.GutsuMoltenSphereModel;
import com.garrezo.inomissing.models.projectiles.HebiHebiKingCobraModokuModel;
import com.garrezo.inomissing.models.projectiles.HiraBanderaWaveModel;
import com.garrezo.inomissing.models.projectiles.HiraIronBallModel;
import com.garrezo.inomissing.models.projectiles.HiraSteelCapeModel;
import com.garrezo.inomissing.models.projectiles.HiraSteelUmbrellaModel;
import com.garrezo.inomissing.models.projectiles.HiraViperaBladeModel;
import com.garrezo.inomissing.models.projectiles.HoyaSlashModel;
import com.garrezo.inomissing.models.projectiles.IbaDragonSkullModel;
import com.garrezo.inomissing.models.projectiles.IbaThornModel;
import com.garrezo.inomissing.models.projectiles.JaraAnchorTipModel;
import com.garrezo.inomissing.models.projectiles.JaraChainLinkModel;
import com.garrezo.inomissing.models.projectiles.JaraChainTipModel;
import com.garrezo.inomissing.models.projectiles.KamaBladeModel;
import com.garrezo.inomissing.models.projectiles.KibiDangoModel;
import com.garrezo.inomissing.models.projectiles.KuriBallModel;
import com.garrezo.inomissing.models.projectiles.KyubiFoxFireModel;
import com.garrezo.inomissing.models.projectiles.KyubuAirCubeModel;
import com.garrezo.inomissing.models.projectiles.MoaBallModel;
import com.garrezo.inomissing.models.projectiles.MoaPebbleModel;
import com.garrezo.inomissing.models.projectiles.MochiFistModel;
import com.garrezo.inomissing.models.projectiles.MochiShotModel;
import com.garrezo.inomissing.models.projectiles.ModoShotModel;
import com.garrezo.inomissing.models.projectiles.NokoBombModel;
import com.garrezo.inomissing.models.projectiles.NokoSporeShotModel;
import com.garrezo.inomissing.models.projectiles.NuiNeedleModel;
import com.garrezo.inomissing.models.projectiles.NuiStitchesModel;
import com.garrezo.inomissing.models.projectiles.NumaArmModel;
import com.garrezo.inomissing.models.projectiles.NumaDiveModel;
import com.garrezo.inomissing.models.projectiles.NumaGrabModel;
import com.garrezo.inomissing.models.projectiles.NumaMudBallModel;
import com.garrezo.inomissing.models.projectiles.NumaMudCannonModel;
import com.garrezo.inomissing.models.projectiles.NumaSphereModel;
import com.garrezo.inomissing.models.projectiles.NumaWaveModel;
import com.garrezo.inomissing.models.projectiles.ORankyakuModel;
import com.garrezo.inomissing.models.projectiles.OkuchiIceWaveModel;
import com.garrezo.inomissing.models.projectiles.PamuPuncBalaModel;
import com.garrezo.inomissing.models.projectiles.PasaSheetModel;
import com.garrezo.inomissing.models.projectiles.PetoBlobModel;
import com.garrezo.inomissing.models.projectiles.RagnaGoArrowModel;
import com.garrezo.inomissing.models.projectiles.RankyakuKoroArchModel;
import com.garrezo.inomissing.models.projectiles.RankyakuKoroModel;
import com.garrezo.inomissing.models.projectiles.RisuGoArrowModel;
import com.garrezo.inomissing.models.projectiles.RisuHailShardModel;
import com.garrezo.inomissing.models.projectiles.TearWhaleModel;
import com.garrezo.inomissing.models.projectiles.TonGroundMarkModel;
import com.garrezo.inomissing.models.projectiles.TonShockwaveModel;
import com.garrezo.inomissing.models.projectiles.ToroBlastModel;
import com.garrezo.inomissing.models.projectiles.ToroSphereModel;
import com.garrezo.inomissing.models.projectiles.TsutsuShellModel;
import com.garrezo.inomissing.renderers.AmePoolSpikesRenderer;
import com.garrezo.inomissing.renderers.AroRenderers;
import com.garrezo.inomissing.renderers.ArtCloudRenderer;
import com.garrezo.inomissing.renderers.AtoGaleriaRenderer;
import com.garrezo.inomissing.renderers.AtoMosaicRenderer;
import com.garrezo.inomissing.renderers.AtoStillLifeRenderer;
import com.garrezo.inomissing.renderers.AtsuHeatBallRenderer;
import com.garrezo.inomissing.renderers.AtsuTireRenderer;
import com.garrezo.inomissing.renderers.AtsuWhirlwindRenderer;
import com.garrezo.inomissing.renderers.BataShotRenderer;
import com.garrezo.inomissing.renderers.BeriBallRenderer;
import com.garrezo.inomissing.renderers.BisuShieldsRenderer;
import com.garrezo.inomissing.renderers.BisuWallRenderer;
import com.garrezo.inomissing.renderers.BukuBookRenderer;
import com.garrezo.inomissing.renderers.BukuBookShotRenderer;
import com.garrezo.inomissing.renderers.BukuPageRenderer;
import com.garrezo.inomissing.renderers.BukuWallRenderer;
import com.garrezo.inomissing.renderers.CerberusHeadRenderer;
import com.garrezo.inomissing.renderers.CerberusLeashRenderer;
import com.garrezo.inomissing.renderers.DreamBeaconRenderer;
import com.garrezo.inomissing.renderers.FukuGateRenderer;
import com.garrezo.inomissing.renderers.FuwaBlockRenderer;
import com.garrezo.inomissing.renderers.FuwaGiantLionRenderer;
import com.garrezo.inomissing.renderers.FuwaHelixRenderer;
import com.garrezo.inomissing.renderers.FuwaLionRenderer;
import com.garrezo.inomissing.renderers.FuwaWaterSphereRenderer;
import com.garrezo.inomissing.renderers.GashaWallRenderer;
import com.garrezo.inomissing.renderers.GiroKiokuRenderer;
import com.garrezo.inomissing.renderers.GoruBindRenderer;
import com.garrezo.inomissing.renderers.GoruTendrilRenderer;
import com.garrezo.inomissing.renderers.GoruWaveRenderer;
import com.garrezo.inomissing.renderers.GroundSlabRenderer;
import com.garrezo.inomissing.renderers.GunyoWallRenderer;
import com.garrezo.inomissing.renderers.GunyoWebRenderer;
import com.garrezo.inomissing.renderers.GutsuMoltenShotRenderer;
import com.garrezo.inomissing.renderers.GutsuStreamRenderer;
import com.garrezo.inomissing.renderers.HoldingSphereRenderer;
import com.garrezo.inomissing.renderers.HoyaSlashRenderer;
import com.garrezo.inomissing.renderers.IbaBriarRenderer;
import com.garrezo.inomissing.renderers.IbaDragonSkullRenderer;
import com.garrezo.inomissing.renderers.IbaSerpentHeadRenderer;
import com.garrezo.inomissing.renderers.IbaShibariRenderer;
import com.garrezo.inomissing.renderers.IbaThornBedRenderer;
import com.garrezo.inomissing.renderers.IbaThornRenderer;
import com.garrezo.inomissing.renderers.IbaVineRenderer;
import com.garrezo.inomissing.renderers.IbaWallRenderer;
import com.garrezo.inomissing.renderers.InkCloudRenderer;
import com.garrezo.inomissing.renderers.InkSnakeRenderer;
import com.garrezo.inomissing.renderers.IronCageRenderer;
import com.garrezo.inomissing.renderers.JakeJacketRenderer;
import com.garrezo.inomissing.renderers.JaraChainRenderer;
import com.garrezo.inomissing.renderers.JuryokuGroundRenderer;
import com.garrezo.inomissing.renderers.KamaWhirlwindRenderer;
import com.garrezo.inomissing.renderers.KibiDangoRenderer;
import com.garrezo.inomissing.renderers.KirinRenderers;
import com.garrezo.inomissing.renderers.KoteBarrierRenderer;
import com.garrezo.inomissing.renderers.KoteDomeRenderer;
import com.garrezo.inomissing.renderers.KoteGauntletRenderer;
import com.garrezo.inomissing.renderers.KoteLightningRenderer;
import com.garrezo.inomissing.renderers.KoteShockRenderer;
import com.garrezo.inomissing.renderers.KoteViseRenderer;
import com.garrezo.inomissing.renderers.KuriShellRenderer;
import com.garrezo.inomissing.renderers.KuriTentacleRenderer;
import com.garrezo.inomissing.renderers.KyubiFoxFireRenderer;
import com.garrezo.inomissing.renderers.KyubuAirCubeRenderer;
import com.garrezo.inomissing.renderers.KyubuBlocksRenderer;
import com.garrezo.inomissing.renderers.MakiScrollRenderer;
import com.garrezo.inomissing.renderers.MakiWrapRenderer;
import com.garrezo.inomissing.renderers.MemoFilmRenderer;
import com.garrezo.inomissing.renderers.MiraHandRenderer;
import com.garrezo.inomissing.renderers.MiraReflectRenderer;
import com.garrezo.inomissing.renderers.MoaBladeRenderer;
import com.garrezo.inomissing.renderers.MoaGiantRenderer;
import com.garrezo.inomissing.renderers.MochiDonutRenderer;
import com.garrezo.inomissing.renderers.MochiFistRenderer;
import com.garrezo.inomissing.renderers.MochiGiantArmRenderer;
import com.garrezo.inomissing.renderers.MochiTendrilRenderer;
import com.garrezo.inomissing.renderers.MochiWallRenderer;
import com.garrezo.inomissing.renderers.ModoShotRenderer;
import com.garrezo.inomissing.renderers.MoriRootRenderer;
import com.garrezo.inomissing.renderers.MoriStakesRenderer;
import com.garrezo.inomissing.renderers.MoriTreeWallRenderer;
import com.garrezo.inomissing.renderers.MosaLashRenderer;
import com.garrezo.inomissing.renderers.MosaMawRenderer;
import com.garrezo.inomissing.renderers.MosaVineRenderer;
import com.garrezo.inomissing.renderers.MosaWallRenderer;
import com.garrezo.inomissing.renderers.MosaWhipRenderer;
import com.garrezo.inomissing.renderers.MuralRenderer;
import com.garrezo.inomissing.renderers.NetDomeRenderer;
import com.garrezo.inomissing.renderers.NetRenderer;
import com.garrezo.inomissing.renderers.NetWrapRenderer;
import com.garrezo.inomissing.renderers.NokoBombRenderer;
import com.garrezo.inomissing.renderers.NokoFungusRenderer;
import com.garrezo.inomissing.renderers.NomiBubbleRenderer;
import com.garrezo.inomissing.renderers.NuiTapisRenderer;
import com.garrezo.inomissing.renderers.NumaEffectRenderer;
import com.garrezo.inomissing.renderers.OkuchiIceWallRenderer;
import com.garrezo.inomissing.renderers.PasaSheetRenderer;
import com.garrezo.inomissing.renderers.PasaWallRenderer;
import com.garrezo.inomissing.renderers.PasaWrapRenderer;
import com.garrezo.inomissing.renderers.PetoBlobRenderer;
import com.garrezo.inomissing.renderers.PetoCollarRenderer;
import com.garrezo.inomissing.renderers.PuncFieldRenderer;
import com.garrezo.inomissing.renderers.PunkRecordsRenderer;
import com.garrezo.inomissing.renderers.RakiCoinRenderer;
import com.garrezo.inomissing.renderers.RatatoskrShotRenderer;
import com.garrezo.inomissing.renderers.RikiPillarRenderer;
import com.garrezo.inomissing.renderers.SalamanderHeadRenderer;
import com.garrezo.inomissing.renderers.SeiryuBeamRenderer;
import com.garrezo.inomissing.renderers.SeiryuStormRenderer;
import com.garrezo.inomissing.renderers.SeiryuTornadoRenderer;
import com.garrezo.inomissing.renderers.ShimaArmRenderer;
import com.garrezo.inomissing.renderers.ShimaFaceRenderer;
import com.garrezo.inomissing.renderers.ShimaSpikeRenderer;
import com.garrezo.inomissing.renderers.ShiroFallingRenderer;
import com.garrezo.inomissing.renderers.ShiroPortalRenderer;
import com.garrezo.inomissing.renderers.SilkPrisonRenderer;
import com.garrezo.inomissing.renderers.SootCarrierRenderer;
import com.garrezo.inomissing.renderers.SootSwarmRenderer;
import com.garrezo.inomissing.renderers.StoneConstructRenderer;
import com.garrezo.inomissing.renderers.SuGroundRenderer;
import com.garrezo.inomissing.renderers.TaifuGroundRenderer;
import com.garrezo.inomissing.renderers.TearWhaleRenderer;
import com.garrezo.inomissing.renderers.ThorheimBallRenderer;
import com.garrezo.inomissing.renderers.ThorheimBeamRenderer;
import com.garrezo.inomissing.renderers.TogeGroundSpikesRenderer;
import com.garrezo.inomissing.renderers.TokiDialRenderer;
import com.garrezo.inomissing.renderers.ToroWaveRenderer;
import com.garrezo.inomissing.renderers.ToyLandRenderer;
import com.garrezo.inomissing.renderers.TsutsuShellRenderer;
import com.garrezo.inomissing.renderers.UkiyoCanvasRenderer;
import com.garrezo.inomissing.renderers.UtaDreamCloudRenderer;
import com.garrezo.inomissing.renderers.UtaGiantNoteRenderer;
import com.garrezo.inomissing.renderers.UtaGuestRenderer;
import com.garrezo.inomissing.renderers.UtaParadeFloatRenderer;
import com.garrezo.inomissing.renderers.UtaStaffRenderer;
import com.garrezo.inomissing.renderers.ViperaBladeRenderer;
import com.garrezo.inomissing.renderers.WhipLashRenderer;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileRenderer;
import xyz.pixelatedw.mineminenomi.models.SphereModel;
import xyz.pixelatedw.mineminenomi.models.entities.projectiles.CrescentModel;

/**
 * Holds only static members: the type fields, one color constant and the client-only nested class,
 * with a private constructor so no instance is made. Several fields share an entity class, for
 * example KamaBladeProjectile behind KAMA_BLADE and O_RANKYAKU, or TsutsuShellProjectile behind
 * three shell types; what separates them is the EntityType itself, with its own size, id text and
 * renderer binding. Adding a type therefore normally means a field here, a registerEntityRenderer
 * call in Client and, for any model layer that renderer bakes, a registerLayerDefinition entry.
 */
public class MissingProjectiles {
    /**
     * Hex color string passed to setColor by both the SEIRYU_KAIFU and SEIRYU_KAIFU_DRAGON
     * crescent renderers, so the two variants get the same tint; editing it recolors both
     * together.
     */
    private static final String SEIRYU_WIND = "#9CD6F0";

    /**
     * Shared builder for the plain case. It hands MissingRegistry.registerEntityType the display
     * name and a lambda, so the builder chain inside that lambda runs only when the supplier is
     * invoked, not while this class is being initialized. The type parameter T ties the factory's
     * entity class to the returned RegistryObject, which is why each field's declared EntityType
     * must match the constructor reference it passes.
     */
    private static <T extends net.minecraft.world.entity.Entity> RegistryObject<EntityType<T>> projectile(
            String name, EntityType.EntityFactory<T> factory, float width, float height) {
        // The chain starts at MissingRegistry.createProjectileType(factory), passes width then
        // height to m_20699_ and finishes with m_20712_ given "inomissing:" followed by
        // WyHelper.getResourceName(name); one name string therefore feeds both the registration
        // call and this id text. Types that need other builder calls, or an id text that differs
        // from the display name, bypass this helper.
        return MissingRegistry.registerEntityType(name, () -> MissingRegistry.createProjectileType(factory)
                .m_20699_(width, height).m_20712_("inomissing:" + WyHelper.getResourceName(name)));
    }

    /**
     * KAMA_BLADE and O_RANKYAKU are both KamaBladeProjectile but separate types: this one is 0.9
     * by 0.9 and renders through kamaBlade with Kind.CUT at scale 1.0, while O_RANKYAKU is 0.8 by
     * 0.8 with a model of its own. Because the renderer is chosen by EntityType, spawning the same
     * class through the other field changes both its size and its appearance.
     */
    public static final RegistryObject<EntityType<KamaBladeProjectile>> KAMA_BLADE = projectile("Kama Blade", KamaBladeProjectile::new, 0.9F, 0.9F);
    /**
     * TSUMUJIKAZE and TSUMUJIKAZE_CROSS share TsumujikazeProjectile and differ in size, 1.2
     * against 1.6 per side, and in blade kind: Kind.WHIRL at scale 1.6 here and Kind.CROSS at 2.0
     * for the cross.
     */
    public static final RegistryObject<EntityType<TsumujikazeProjectile>> TSUMUJIKAZE = projectile("Tsumujikaze", TsumujikazeProjectile::new, 1.2F, 1.2F);
    public static final RegistryObject<EntityType<TsumujikazeProjectile>> TSUMUJIKAZE_CROSS = projectile("Tsumujikaze Cross", TsumujikazeProjectile::new, 1.6F, 1.6F);
    /**
     * RANKYAKU_KORO (KoroBladeProjectile) and LUPUS_FALL (LupusFallProjectile) have the same 1.2
     * square size but different entity classes; the first bakes RankyakuKoroArchModel, the second
     * the plain RankyakuKoroModel.
     */
    public static final RegistryObject<EntityType<KoroBladeProjectile>> RANKYAKU_KORO = projectile("Rankyaku Koro", KoroBladeProjectile::new, 1.2F, 1.2F);
    public static final RegistryObject<EntityType<LupusFallProjectile>> LUPUS_FALL = projectile("Lupus Fall", LupusFallProjectile::new, 1.2F, 1.2F);
    public static final RegistryObject<EntityType<KamaBladeProjectile>> O_RANKYAKU = projectile("O Rankyaku", KamaBladeProjectile::new, 0.8F, 0.8F);
    /**
     * GROUND_SLAB, NET and NET_WRAP each bind a dedicated renderer class built straight from the
     * context; the thrown net is 1.2 square, while the wrap is a separate 0.5 entity class.
     */
    public static final RegistryObject<EntityType<GroundSlabProjectile>> GROUND_SLAB = projectile("Ground Slab", GroundSlabProjectile::new, 0.9F, 0.9F);
    public static final RegistryObject<EntityType<NetProjectile>> NET = projectile("Ami Net", NetProjectile::new, 1.2F, 1.2F);
    public static final RegistryObject<EntityType<NetWrapEntity>> NET_WRAP = projectile("Ami Net Wrap", NetWrapEntity::new, 0.5F, 0.5F);

    /**
     * Display names and field names do not always match: INK_SNAKE registers as "Ink Snakes" and
     * INK_CLOUD as "Sumigumo". Since projectile() derives the id text from the display name, it is
     * the quoted string, not the field name, that decides it.
     */
    public static final RegistryObject<EntityType<InkSnakeEntity>> INK_SNAKE = projectile("Ink Snakes", InkSnakeEntity::new, 0.5F, 0.5F);
    /**
     * Width 1.0 with height 0.5, one of the helper-built boxes that is not square; TOKI_DIAL below
     * is flatter still at 0.5 by 0.1.
     */
    public static final RegistryObject<EntityType<InkCloudEntity>> INK_CLOUD = projectile("Sumigumo", InkCloudEntity::new, 1.0F, 0.5F);
    public static final RegistryObject<EntityType<InkArrowProjectile>> INK_ARROW = projectile("Ink Arrow", InkArrowProjectile::new, 0.3F, 0.5F);
    /**
     * MAKI_SCROLL and MAKI_WRAP are both 0.25 square; the scroll's model is the one model class in
     * registerLayers that contributes two layers, its body and SEAL_LAYER.
     */
    public static final RegistryObject<EntityType<MakiScrollEntity>> MAKI_SCROLL = projectile("Scroll", MakiScrollEntity::new, 0.25F, 0.25F);
    public static final RegistryObject<EntityType<MakiWrapEntity>> MAKI_WRAP = projectile("Scroll Wrap", MakiWrapEntity::new, 0.25F, 0.25F);
    public static final RegistryObject<EntityType<TokiDialEntity>> TOKI_DIAL = projectile("Toki Dial", TokiDialEntity::new, 0.5F, 0.1F);
    /**
     * FUKU_KIGAE (0.5) and FUKU_GATE (0.25) are different classes; the gate bakes FukuGateModel
     * through FukuGateRenderer, while the kigae has no renderer class of its own and borrows one
     * registered for the Ato types.
     */
    public static final RegistryObject<EntityType<FukuKigaeEntity>> FUKU_KIGAE = projectile("Fuku Kigae", FukuKigaeEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<FukuGateEntity>> FUKU_GATE = projectile("Gofukuten Gate", FukuGateEntity::new, 0.25F, 0.25F);
    public static final RegistryObject<EntityType<KibiDangoProjectile>> KIBI_DANGO = projectile("Thrown Kibi Dango", KibiDangoProjectile::new, 0.3F, 0.3F);
    public static final RegistryObject<EntityType<RakiCoinProjectile>> RAKI_COIN = projectile("Raki Coin", RakiCoinProjectile::new, 0.25F, 0.25F);
    /**
     * BERI_BALL, NET_DOME and IRON_CAGE come from the entities package rather than
     * entities.projectiles, yet still go through projectile(), so createProjectileType is the
     * builder base for those classes too.
     */
    public static final RegistryObject<EntityType<BeriBallEntity>> BERI_BALL = projectile("Berry Ball", BeriBallEntity::new, 0.4F, 0.4F);
    public static final RegistryObject<EntityType<NetDomeEntity>> NET_DOME = projectile("Ami Net Dome", NetDomeEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<IronCageEntity>> IRON_CAGE = projectile("Ami Iron Cage", IronCageEntity::new, 0.5F, 0.5F);
    /**
     * TEAR_WHALE is 2.0 square, among the larger helper-built boxes, and STONE_CONSTRUCT is 1.0;
     * each binds its own renderer class.
     */
    public static final RegistryObject<EntityType<TearWhaleProjectile>> TEAR_WHALE = projectile("Tear Whale", TearWhaleProjectile::new, 2.0F, 2.0F);
    public static final RegistryObject<EntityType<StoneConstructEntity>> STONE_CONSTRUCT = projectile("Stone Construct", StoneConstructEntity::new, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<NumaMudBallProjectile>> NUMA_MUD_BALL = projectile("Numa Mud Ball", NumaMudBallProjectile::new, 0.4F, 0.4F);
    public static final RegistryObject<EntityType<BattoDarkShotProjectile>> BATTO_DARK_SHOT = projectile("Dark Shot", BattoDarkShotProjectile::new, 0.5F, 0.5F);
    /**
     * Paper group: PASA_SHEET is a 0.4 projectile, PASA_WRAP a 0.5 entity, and PASA_WALL below
     * begins the run of wall types that are 1.0 wide and taller than wide.
     */
    public static final RegistryObject<EntityType<PasaSheetProjectile>> PASA_SHEET = projectile("Paper Sheet", PasaSheetProjectile::new, 0.4F, 0.4F);
    public static final RegistryObject<EntityType<PasaWrapEntity>> PASA_WRAP = projectile("Paper Mummy", PasaWrapEntity::new, 0.5F, 0.5F);
    /**
     * Walls keep width 1.0 and vary height: 3.0 here and for BISU_WALL, GUNYO_WALL, BUKU_WALL,
     * IBA_WALL and MOSA_WALL; 4.0 for OKUCHI_ICE_WALL and MOCHI_WALL; 5.0 for MORI_TREE_WALL; 6.0
     * for GASHA_WALL.
     */
    public static final RegistryObject<EntityType<PasaWallEntity>> PASA_WALL = projectile("Paper Wall", PasaWallEntity::new, 1.0F, 3.0F);
    public static final RegistryObject<EntityType<KoteGauntletEntity>> KOTE_GAUNTLET = projectile("Gauntlet", KoteGauntletEntity::new, 0.5F, 0.5F);
    /**
     * KOTE_BARRIER is 2.0 square, four times the side of the 0.5 KOTE_GAUNTLET before it; the
     * remaining Kote types further down return to 0.5.
     */
    public static final RegistryObject<EntityType<KoteBarrierEntity>> KOTE_BARRIER = projectile("Lightning Barrier", KoteBarrierEntity::new, 2.0F, 2.0F);
    /**
     * Five Aro types follow, with sizes that vary widely: the arrow and bind are 0.5, the stake
     * 0.6 by 2.5, the path a flat 1.5 by 0.2 and the fist 2.0 square.
     */
    public static final RegistryObject<EntityType<AroArrowProjectile>> ARO_ARROW = projectile("Aro Arrow", AroArrowProjectile::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<AroStakeEntity>> ARO_STAKE = projectile("Aro Stake", AroStakeEntity::new, 0.6F, 2.5F);
    public static final RegistryObject<EntityType<AroBindEntity>> ARO_BIND = projectile("Aro Bind", AroBindEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<AroPathEntity>> ARO_PATH = projectile("Aro Path", AroPathEntity::new, 1.5F, 0.2F);
    public static final RegistryObject<EntityType<AroFistEntity>> ARO_FIST = projectile("Aro Fist", AroFistEntity::new, 2.0F, 2.0F);
    /**
     * KURI_SHELL and KURI_TENTACLE are 0.5 square; KURI_BALL, a projectile class with the same
     * prefix, is declared much further down with the other ball types.
     */
    public static final RegistryObject<EntityType<KuriShellEntity>> KURI_SHELL = projectile("Cream Shell", KuriShellEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<KuriTentacleEntity>> KURI_TENTACLE = projectile("Cream Tentacle", KuriTentacleEntity::new, 0.5F, 0.5F);

    /**
     * The Mira and Kote entries here are all 0.5 square, so nothing in their registration but the
     * entity class and the renderer sets them apart.
     */
    public static final RegistryObject<EntityType<MiraReflectEntity>> MIRA_REFLECT = projectile("Raised Mirror", MiraReflectEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<MiraHandEntity>> MIRA_HAND = projectile("Mirror Hand", MiraHandEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<KoteDomeEntity>> KOTE_DOME = projectile("Grande", KoteDomeEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<KoteViseEntity>> KOTE_VISE = projectile("Gauntlet Vise", KoteViseEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<KoteShockEntity>> KOTE_SHOCK = projectile("Kote Shock", KoteShockEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<KoteLightningEntity>> KOTE_LIGHTNING = projectile("Kote Lightning", KoteLightningEntity::new, 0.5F, 0.5F);
    /**
     * GUTSU_MOLTEN_SHOT and GUTSU_MOLTEN_SPHERE share GutsuMoltenShotProjectile; the sphere is 1.0
     * against 0.35 and is bound through GutsuMoltenShotRenderer::sphere instead of the
     * constructor, with GutsuMoltenShotModel and GutsuMoltenSphereModel each registered as a
     * layer.
     */
    public static final RegistryObject<EntityType<GutsuMoltenShotProjectile>> GUTSU_MOLTEN_SHOT = projectile("Molten Shot", GutsuMoltenShotProjectile::new, 0.35F, 0.35F);
    public static final RegistryObject<EntityType<GutsuMoltenShotProjectile>> GUTSU_MOLTEN_SPHERE = projectile("Molten Sphere", GutsuMoltenShotProjectile::new, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<GutsuStreamEntity>> GUTSU_STREAM = projectile("Molten Stream", GutsuStreamEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<AtsuHeatBallProjectile>> ATSU_HEAT_BALL = projectile("Heat Ball", AtsuHeatBallProjectile::new, 0.45F, 0.45F);
    /**
     * KAMA_WHIRLWIND and ATSU_WHIRLWIND are different entity classes with different renderers and
     * models, even though both are 0.5 square and close in name.
     */
    public static final RegistryObject<EntityType<KamaWhirlwindEntity>> KAMA_WHIRLWIND = projectile("Kama Whirlwind", KamaWhirlwindEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<AtsuWhirlwindEntity>> ATSU_WHIRLWIND = projectile("Steam Whirlwind", AtsuWhirlwindEntity::new, 0.5F, 0.5F);
    /**
     * TOGE_GROUND_SPIKES, AME_POOL_SPIKES and ATSU_TIRE each use their own renderer and model
     * layer; the ATSU_TIRE display name is "Net Tire", which is what its id text is built from.
     */
    public static final RegistryObject<EntityType<TogeGroundSpikesEntity>> TOGE_GROUND_SPIKES = projectile("Ground Spikes", TogeGroundSpikesEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<AmePoolSpikesEntity>> AME_POOL_SPIKES = projectile("Syrup Spikes", AmePoolSpikesEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<AtsuTireEntity>> ATSU_TIRE = projectile("Net Tire", AtsuTireEntity::new, 0.5F, 0.5F);

    /**
     * KORO_BOMB is a 0.3 projectile drawn by the vanilla thrown-item renderer rather than a
     * model-based one.
     */
    public static final RegistryObject<EntityType<KoroBombProjectile>> KORO_BOMB = projectile("Bomb", KoroBombProjectile::new, 0.3F, 0.3F);
    /**
     * PETO_BLOB registers as "Jelly Collar" while PETO_COLLAR is "Collar"; they are separate
     * classes with PetoBlobModel and PetoCollarModel respectively.
     */
    public static final RegistryObject<EntityType<PetoBlobProjectile>> PETO_BLOB = projectile("Jelly Collar", PetoBlobProjectile::new, 0.4F, 0.4F);
    public static final RegistryObject<EntityType<PetoCollarEntity>> PETO_COLLAR = projectile("Collar", PetoCollarEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<ModoShotProjectile>> MODO_SHOT = projectile("Modo Modo Shot", ModoShotProjectile::new, 0.5F, 0.5F);
    /**
     * NDE_SHOT is bound to NoopRenderer, which draws nothing; the type is still given a renderer
     * entry.
     */
    public static final RegistryObject<EntityType<NdeShotProjectile>> NDE_SHOT = projectile("NDE Shot", NdeShotProjectile::new, 0.25F, 0.25F);
    /**
     * BISU_SHIELDS is wider than tall, 2.0 by 1.2.
     */
    public static final RegistryObject<EntityType<BisuShieldsEntity>> BISU_SHIELDS = projectile("Biscuit Shields", BisuShieldsEntity::new, 2.0F, 1.2F);
    /**
     * SHIRO_PORTCULLIS and SHIRO_DRAWBRIDGE share ShiroFallingEntity; the portcullis is 3.0 by 3.0
     * and the drawbridge 3.0 by 1.0, and registerRenderers binds ShiroFallingRenderer::portcullis
     * or ::drawbridge, whose layers ShiroPortcullisModel and ShiroDrawbridgeModel are registered
     * in registerLayers.
     */
    public static final RegistryObject<EntityType<ShiroFallingEntity>> SHIRO_PORTCULLIS = projectile("Shiro Portcullis", ShiroFallingEntity::new, 3.0F, 3.0F);
    public static final RegistryObject<EntityType<ShiroFallingEntity>> SHIRO_DRAWBRIDGE = projectile("Shiro Drawbridge", ShiroFallingEntity::new, 3.0F, 1.0F);

    /**
     * SOOT_SWARM and SOOT_OBELISK both render through SootSwarmRenderer, the obelisk via its
     * nested Obelisk class; the obelisk is 1.2 wide and 6.0 tall, SOOT_CARRIER 0.5.
     */
    public static final RegistryObject<EntityType<SootSwarmEntity>> SOOT_SWARM = projectile("Soot Swarm", SootSwarmEntity::new, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<SootObeliskEntity>> SOOT_OBELISK = projectile("Soot Obelisk", SootObeliskEntity::new, 1.2F, 6.0F);
    public static final RegistryObject<EntityType<SootCarrierEntity>> SOOT_CARRIER = projectile("Soot Carrier", SootCarrierEntity::new, 0.5F, 0.5F);
    /**
     * Built without projectile() or createProjectileType: the chain starts from
     * EntityType.Builder.m_20704_ with MobCategory.MISC, so whatever createProjectileType adds is
     * absent here. It is 3.0 by 4.0 and adds m_20702_(8) and m_20717_(10). The id text is written
     * out rather than derived from "Shiro Portal", so renaming the display name leaves it
     * unchanged; the same holds for each hand-built chain below.
     */
    public static final RegistryObject<EntityType<ShiroPortalEntity>> SHIRO_PORTAL = MissingRegistry.registerEntityType("Shiro Portal",
            () -> EntityType.Builder.m_20704_(ShiroPortalEntity::new, MobCategory.MISC)
                    .m_20699_(3.0F, 4.0F)
                    .m_20702_(8)
                    .m_20717_(10)
                    .m_20712_("inomissing:shiro_portal"));

    public static final RegistryObject<EntityType<BisuWallEntity>> BISU_WALL = projectile("Biscuit Wall", BisuWallEntity::new, 1.0F, 3.0F);
    /**
     * OKUCHI_ICE_WALL is 1.0 by 4.0 and OKUCHI_ICE_WAVE 1.6 by 1.1, a wave wider than it is tall.
     */
    public static final RegistryObject<EntityType<OkuchiIceWallEntity>> OKUCHI_ICE_WALL = projectile("Okuchi Ice Wall", OkuchiIceWallEntity::new, 1.0F, 4.0F);
    public static final RegistryObject<EntityType<OkuchiIceWaveProjectile>> OKUCHI_ICE_WAVE = projectile("Okuchi Ice Wave", OkuchiIceWaveProjectile::new, 1.6F, 1.1F);
    /**
     * HOYA_SLASH, registered as "Majin Saidan", is 1.2 wide and 3.0 tall, an upright box rather
     * than a flat one.
     */
    public static final RegistryObject<EntityType<HoyaSlashProjectile>> HOYA_SLASH = projectile("Majin Saidan", HoyaSlashProjectile::new, 1.2F, 3.0F);

    /**
     * NOMI_BUBBLE and MEMO_FILM are 0.5 square, each with its own renderer and, for the film,
     * MemoFilmModel.
     */
    public static final RegistryObject<EntityType<NomiBubbleProjectile>> NOMI_BUBBLE = projectile("Bubble Shot", NomiBubbleProjectile::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<MemoFilmEntity>> MEMO_FILM = projectile("Memory Film", MemoFilmEntity::new, 0.5F, 0.5F);
    /**
     * GOCHA_SEAT and JAKE_JACKET are 0.1 on both sides; no other helper-built type is that small
     * in both dimensions. GOCHA_SEAT draws nothing through NoopRenderer while JAKE_JACKET has
     * JakeJacketRenderer.
     */
    public static final RegistryObject<EntityType<GochaSeatEntity>> GOCHA_SEAT = projectile("Merged Seat", GochaSeatEntity::new, 0.1F, 0.1F);
    public static final RegistryObject<EntityType<JakeJacketEntity>> JAKE_JACKET = projectile("Jake Jacket", JakeJacketEntity::new, 0.1F, 0.1F);
    public static final RegistryObject<EntityType<MochiTendrilEntity>> MOCHI_TENDRIL = projectile("Mochi Limb", MochiTendrilEntity::new, 0.4F, 0.4F);
    public static final RegistryObject<EntityType<MochiWallEntity>> MOCHI_WALL = projectile("Mochi Wall", MochiWallEntity::new, 1.0F, 4.0F);
    /**
     * MOCHI_SPIKE (0.3) and MOCHI_SHOT (0.25) share MochiShotProjectile and one model class, so
     * what separates them on the client is set on each model instance in registerRenderers.
     */
    public static final RegistryObject<EntityType<MochiShotProjectile>> MOCHI_SPIKE = projectile("Mochi Spike", MochiShotProjectile::new, 0.3F, 0.3F);
    public static final RegistryObject<EntityType<MochiGiantArmEntity>> MOCHI_GIANT_ARM = projectile("Giant Mochi Arm", MochiGiantArmEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<MochiShotProjectile>> MOCHI_SHOT = projectile("Mochi Bullet", MochiShotProjectile::new, 0.25F, 0.25F);
    public static final RegistryObject<EntityType<MochiDonutEntity>> MOCHI_DONUT = projectile("Mochi Ring", MochiDonutEntity::new, 0.5F, 0.5F);
    /**
     * MOCHI_LUMP is its own class but is drawn with BataLumpModel and a mochi_lump.png texture at
     * scale 1.2, reusing the Bata model layer rather than one of its own.
     */
    public static final RegistryObject<EntityType<MochiLumpProjectile>> MOCHI_LUMP = projectile("Mochi Lump", MochiLumpProjectile::new, 0.45F, 0.45F);

    /**
     * SHIMA_ARM is 2.5 wide and 8.0 tall, SHIMA_FACE 3.5 by 4.5; among helper-built types only
     * FUWA_GIANT_LION is taller.
     */
    public static final RegistryObject<EntityType<ShimaArmEntity>> SHIMA_ARM = projectile("Island Arm", ShimaArmEntity::new, 2.5F, 8.0F);
    public static final RegistryObject<EntityType<ShimaFaceEntity>> SHIMA_FACE = projectile("Island Face", ShimaFaceEntity::new, 3.5F, 4.5F);
    /**
     * GUNYO_WEB is 5.0 square, and GUNYO_WALL follows the 1.0 by 3.0 wall pattern.
     */
    public static final RegistryObject<EntityType<GunyoWebEntity>> GUNYO_WEB = projectile("Clay Web", GunyoWebEntity::new, 5.0F, 5.0F);
    public static final RegistryObject<EntityType<GunyoWallEntity>> GUNYO_WALL = projectile("Clay Wall Panel", GunyoWallEntity::new, 1.0F, 3.0F);
    /**
     * SHIMA_SPIKE registers as "Risen Ground" and shares the 1.0 by 3.0 size of the walls.
     */
    public static final RegistryObject<EntityType<ShimaSpikeEntity>> SHIMA_SPIKE = projectile("Risen Ground", ShimaSpikeEntity::new, 1.0F, 3.0F);

    /**
     * KYUBI_FOX_FIRE has KyubiFoxFireRenderer and a model, while SOUL_FIREBALL and SEIRYU_FIREBALL
     * below render through NoopRenderer and draw nothing.
     */
    public static final RegistryObject<EntityType<KyubiFoxFireProjectile>> KYUBI_FOX_FIRE = projectile("Fox Fire", KyubiFoxFireProjectile::new, 0.4F, 0.4F);
    public static final RegistryObject<EntityType<SoulFireballProjectile>> SOUL_FIREBALL = projectile("Heavenly Feuer", SoulFireballProjectile::new, 0.6F, 0.6F);
    /**
     * SEIRYU_KAIFU and SEIRYU_KAIFU_DRAGON share SeiryuKaifuProjectile at 1.0 and 3.75; both draw
     * the imported CrescentModel tinted with SEIRYU_WIND, the dragon scaled up.
     */
    public static final RegistryObject<EntityType<SeiryuKaifuProjectile>> SEIRYU_KAIFU = projectile("Seiryu Kaifu", SeiryuKaifuProjectile::new, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<SeiryuKaifuProjectile>> SEIRYU_KAIFU_DRAGON = projectile("Seiryu Kaifu Dragon", SeiryuKaifuProjectile::new, 3.75F, 3.75F);
    public static final RegistryObject<EntityType<SeiryuFireballProjectile>> SEIRYU_FIREBALL = projectile("Seiryu Fireball", SeiryuFireballProjectile::new, 0.8F, 0.8F);
    /**
     * SEIRYU_BEAM, THORHEIM_BEAM and THORHEIM_BALL are 1.0 square with a dedicated renderer each;
     * SEIRYU_STORM is 2.0 and has SeiryuStormModel registered as a layer.
     */
    public static final RegistryObject<EntityType<SeiryuBeamEntity>> SEIRYU_BEAM = projectile("Seiryu Beam", SeiryuBeamEntity::new, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<ThorheimBeamEntity>> THORHEIM_BEAM = projectile("Thorheim Beam", ThorheimBeamEntity::new, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<ThorheimBallEntity>> THORHEIM_BALL = projectile("Thorheim Ball", ThorheimBallEntity::new, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<SeiryuStormEntity>> SEIRYU_STORM = projectile("Seiryu Storm", SeiryuStormEntity::new, 2.0F, 2.0F);
    /**
     * Hand-built so it can add m_20716_() after the 0.1 by 0.1 size. The explicit
     * <SeiryuTornadoEntity> type argument fixes T for createProjectileType: in a chained call Java
     * does not infer that call's type argument from the final assignment target, so it has to come
     * from the argument or be stated.
     */
    public static final RegistryObject<EntityType<SeiryuTornadoEntity>> SEIRYU_TORNADO = MissingRegistry.registerEntityType("Seiryu Tornado",
            () -> MissingRegistry.<SeiryuTornadoEntity>createProjectileType(SeiryuTornadoEntity::new).m_20699_(0.1F, 0.1F).m_20716_()
                    .m_20712_("inomissing:seiryu_tornado"));

    /**
     * GO_ARROW and MOCHI_FIST are both 0.6; GO_ARROW bakes RagnaGoArrowModel, MOCHI_FIST uses
     * MochiFistRenderer.
     */
    public static final RegistryObject<EntityType<GoArrowProjectile>> GO_ARROW = projectile("Go Arrow", GoArrowProjectile::new, 0.6F, 0.6F);
    public static final RegistryObject<EntityType<MochiFistProjectile>> MOCHI_FIST = projectile("Mochi Fist", MochiFistProjectile::new, 0.6F, 0.6F);

    /**
     * Buku group: BUKU_BOOK is a floating entity and BUKU_BOOK_SHOT a separate projectile class
     * with BukuBookShotRenderer, both 0.5; BUKU_PAGE is 0.4 and BUKU_WALL follows the wall
     * pattern.
     */
    public static final RegistryObject<EntityType<BukuBookEntity>> BUKU_BOOK = projectile("Floating Book", BukuBookEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<BukuWallEntity>> BUKU_WALL = projectile("Book Wall", BukuWallEntity::new, 1.0F, 3.0F);
    public static final RegistryObject<EntityType<BukuBookProjectile>> BUKU_BOOK_SHOT = projectile("Thrown Book", BukuBookProjectile::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<BukuPageProjectile>> BUKU_PAGE = projectile("Cutting Page", BukuPageProjectile::new, 0.4F, 0.4F);

    /**
     * BATA_LUMP, BATA_BALL and BATA_GREAT_BALL are one class, BataLumpProjectile, and all render
     * through BataShotRenderer; only the great ball's size differs, 0.675 against 0.45, which is
     * 1.5 times larger per side.
     */
    public static final RegistryObject<EntityType<BataLumpProjectile>> BATA_LUMP = projectile("Bata Lump", BataLumpProjectile::new, 0.45F, 0.45F);
    public static final RegistryObject<EntityType<BataLumpProjectile>> BATA_BALL = projectile("Bata Ball", BataLumpProjectile::new, 0.45F, 0.45F);
    public static final RegistryObject<EntityType<BataLumpProjectile>> BATA_GREAT_BALL = projectile("Bata Great Ball", BataLumpProjectile::new, 0.675F, 0.675F);
    /**
     * KURI_BALL renders KuriBallModel with that model's own TEXTURE constant at scale 1.0.
     */
    public static final RegistryObject<EntityType<KuriBallProjectile>> KURI_BALL = projectile("Kuri Ball", KuriBallProjectile::new, 0.5F, 0.5F);

    /**
     * Toro group, all 0.5 square: TORO_BLAST is a projectile class drawn through a nu() factory,
     * TORO_WAVE has ToroWaveRenderer, and TORO_SPHERE is drawn by a renderer that reads the
     * entity's target each frame.
     */
    public static final RegistryObject<EntityType<ToroBlastProjectile>> TORO_BLAST = projectile("Toro Blast", ToroBlastProjectile::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<ToroWaveEntity>> TORO_WAVE = projectile("Toro Wave", ToroWaveEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<ToroSphereEntity>> TORO_SPHERE = projectile("Toro Sphere", ToroSphereEntity::new, 0.5F, 0.5F);
    /**
     * NUMA_SPHERE and NUMA_EFFECT share the 0.5 size; the sphere goes through the helper, the
     * effect does not.
     */
    public static final RegistryObject<EntityType<NumaSphereEntity>> NUMA_SPHERE = projectile("Numa Sphere", NumaSphereEntity::new, 0.5F, 0.5F);
    /**
     * Hand-built to add m_20702_(8); no type argument is written because createProjectileType can
     * take T from NumaEffectEntity::new here.
     */
    public static final RegistryObject<EntityType<NumaEffectEntity>> NUMA_EFFECT = MissingRegistry.registerEntityType("Numa Effect",
            () -> MissingRegistry.createProjectileType(NumaEffectEntity::new).m_20699_(0.5F, 0.5F)
                    .m_20702_(8).m_20712_("inomissing:numa_effect"));
    /**
     * FUWA_BLOCK is 0.7 square with FuwaBlockRenderer.
     */
    public static final RegistryObject<EntityType<FuwaBlockEntity>> FUWA_BLOCK = projectile("Fuwa Block", FuwaBlockEntity::new, 0.7F, 0.7F);

    /**
     * FUWA_LION and FUWA_GIANT_LION share FuwaLionEntity; the giant is 12.0 by 14.0 against 1.6 by
     * 1.8, and each has its own renderer and layer (FuwaLionModel, FuwaGiantLionModel).
     */
    public static final RegistryObject<EntityType<FuwaLionEntity>> FUWA_LION = projectile("Fuwa Lion", FuwaLionEntity::new, 1.6F, 1.8F);
    public static final RegistryObject<EntityType<FuwaLionEntity>> FUWA_GIANT_LION = projectile("Fuwa Giant Lion", FuwaLionEntity::new, 12.0F, 14.0F);
    public static final RegistryObject<EntityType<FuwaHelixEntity>> FUWA_HELIX = projectile("Fuwa Helix", FuwaHelixEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<FuwaWaterSphereEntity>> FUWA_WATER_SPHERE = projectile("Fuwa Water Sphere", FuwaWaterSphereEntity::new, 0.5F, 0.5F);
    /**
     * FUWA_SPIKE is a FuwaShotProjectile and renders FuwaSpikeModel with that model's TEXTURE.
     */
    public static final RegistryObject<EntityType<FuwaShotProjectile>> FUWA_SPIKE = projectile("Fuwa Spike", FuwaShotProjectile::new, 0.5F, 0.5F);
    /**
     * Display name "Mosaic" and id text "inomissing:mosaic"; hand-built for m_20702_(8) on a flat
     * 0.5 by 0.1 box.
     */
    public static final RegistryObject<EntityType<AtoMosaicEntity>> ATO_MOSAIC = MissingRegistry.registerEntityType("Mosaic",
            () -> MissingRegistry.<AtoMosaicEntity>createProjectileType(AtoMosaicEntity::new).m_20699_(0.5F, 0.1F)
                    .m_20702_(8).m_20712_("inomissing:mosaic"));
    /**
     * ATO_GALERIA, SU_GROUND, UKIYO_CANVAS, NUI_TAPIS and GIRO_KIOKU are all 0.5 square, with
     * ATO_STILL_LIFE at 0.3; each binds a renderer class of its own except ATO_GALERIA, which
     * passes an extra constructor argument.
     */
    public static final RegistryObject<EntityType<AtoGaleriaEntity>> ATO_GALERIA = projectile("Ato Galeria", AtoGaleriaEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<SuGroundEntity>> SU_GROUND = projectile("Su Ground", SuGroundEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<UkiyoCanvasEntity>> UKIYO_CANVAS = projectile("Ukiyo Canvas", UkiyoCanvasEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<NuiTapisEntity>> NUI_TAPIS = projectile("Nui Tapis", NuiTapisEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<GiroKiokuEntity>> GIRO_KIOKU = projectile("Giro Kioku", GiroKiokuEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<AtoStillLifeEntity>> ATO_STILL_LIFE = projectile("Still Life", AtoStillLifeEntity::new, 0.3F, 0.3F);
    /**
     * GASHA_WALL is the tallest of the wall types, 1.0 by 6.0.
     */
    public static final RegistryObject<EntityType<GashaWallEntity>> GASHA_WALL = projectile("Gasha Wall", GashaWallEntity::new, 1.0F, 6.0F);

    /**
     * FALCON_FEATHER and PEGASUS_FEATHER share class, size and FalconFeatherModel; only the
     * texture differs, the model's TEXTURE for the falcon and pegasus_feather.png for the pegasus.
     */
    public static final RegistryObject<EntityType<FalconFeatherProjectile>> FALCON_FEATHER = projectile("Falcon Feather", FalconFeatherProjectile::new, 0.3F, 0.3F);
    public static final RegistryObject<EntityType<FalconFeatherProjectile>> PEGASUS_FEATHER = projectile("Pegasus Feather", FalconFeatherProjectile::new, 0.3F, 0.3F);
    /**
     * ALPACA_SPIT (0.25) and SILK_SPIT (0.3) are different classes that both render
     * AlpacaSpitModel, with silk_spit.png at scale 1.2 for the silk and alpaca_spit.png at 1.0 for
     * the alpaca.
     */
    public static final RegistryObject<EntityType<AlpacaSpitProjectile>> ALPACA_SPIT = projectile("Alpaca Spit", AlpacaSpitProjectile::new, 0.25F, 0.25F);
    public static final RegistryObject<EntityType<SilkSpitProjectile>> SILK_SPIT = projectile("Silk Spit", SilkSpitProjectile::new, 0.3F, 0.3F);
    /**
     * RATATOSKR_HAIL and RATATOSKR_ARROW share RatatoskrShotProjectile, at 0.3 and 0.4;
     * registerRenderers binds RatatoskrShotRenderer::hail or ::arrow, two static methods chosen
     * per type.
     */
    public static final RegistryObject<EntityType<RatatoskrShotProjectile>> RATATOSKR_HAIL = projectile("Ratatoskr Hail", RatatoskrShotProjectile::new, 0.3F, 0.3F);
    public static final RegistryObject<EntityType<RatatoskrShotProjectile>> RATATOSKR_ARROW = projectile("Frozen Lightning Arrow", RatatoskrShotProjectile::new, 0.4F, 0.4F);
    /**
     * GORU_SPIKE is a 0.3 projectile that renders GoruSpikeModel with that model's TEXTURE.
     */
    public static final RegistryObject<EntityType<GoruSpikeProjectile>> GORU_SPIKE = projectile("Golden Spike", GoruSpikeProjectile::new, 0.3F, 0.3F);

    /**
     * MOA_PEBBLE and MOA_BALL share MoaShotProjectile (0.3 and 0.75) yet render different models,
     * MoaPebbleModel and MoaBallModel, each with its own texture.
     */
    public static final RegistryObject<EntityType<MoaShotProjectile>> MOA_PEBBLE = projectile("Enlarged Pebble", MoaShotProjectile::new, 0.3F, 0.3F);
    public static final RegistryObject<EntityType<MoaShotProjectile>> MOA_BALL = projectile("Enlarged Cannonball", MoaShotProjectile::new, 0.75F, 0.75F);
    /**
     * MOA_BLADE and MOA_GIANT are both 0.5 with dedicated renderers.
     */
    public static final RegistryObject<EntityType<MoaBladeProjectile>> MOA_BLADE = projectile("Enlarged Weapon", MoaBladeProjectile::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<MoaGiantProjectile>> MOA_GIANT = projectile("Enlarged Shot", MoaGiantProjectile::new, 0.5F, 0.5F);
    /**
     * WHIP_LASH is 0.2 square with WhipLashRenderer; LIQUOR_BOTTLE is 0.25 and, like KORO_BOMB, is
     * drawn by the vanilla thrown-item renderer.
     */
    public static final RegistryObject<EntityType<WhipLashEntity>> WHIP_LASH = projectile("Whip Lash", WhipLashEntity::new, 0.2F, 0.2F);
    public static final RegistryObject<EntityType<LiquorBottleProjectile>> LIQUOR_BOTTLE = projectile("Liquor Bottle", LiquorBottleProjectile::new, 0.25F, 0.25F);
    /**
     * RIKI_PILLAR registers as "Torn Pillar" and has RikiPillarRenderer.
     */
    public static final RegistryObject<EntityType<RikiPillarEntity>> RIKI_PILLAR = projectile("Torn Pillar", RikiPillarEntity::new, 0.5F, 0.5F);

    /**
     * KYUBU_CUBE, KYUBU_TOTEM and KYUBU_PLATFORM are three entity classes (0.8, 1.0 and 0.9) that
     * all render through KyubuBlocksRenderer; KYUBU_AIR_CUBE has its own renderer and model.
     */
    public static final RegistryObject<EntityType<KyubuCubeEntity>> KYUBU_CUBE = projectile("Loose Cube", KyubuCubeEntity::new, 0.8F, 0.8F);
    public static final RegistryObject<EntityType<KyubuAirCubeEntity>> KYUBU_AIR_CUBE = projectile("Air Cube", KyubuAirCubeEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<KyubuTotemEntity>> KYUBU_TOTEM = projectile("Cube Stack", KyubuTotemEntity::new, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<KyubuPlatformEntity>> KYUBU_PLATFORM = projectile("Riding Cube", KyubuPlatformEntity::new, 0.9F, 0.9F);

    /**
     * NOKO_SHOT and NOKO_BOMB are 0.25 and 1.0; the shot renders NokoSporeShotModel through nu()
     * and the bomb through NokoBombRenderer.
     */
    public static final RegistryObject<EntityType<NokoShotProjectile>> NOKO_SHOT = projectile("Spore Bullet", NokoShotProjectile::new, 0.25F, 0.25F);
    public static final RegistryObject<EntityType<NokoBombProjectile>> NOKO_BOMB = projectile("Spore Bomb", NokoBombProjectile::new, 1.0F, 1.0F);
    /**
     * The display name "Spore Cloud" and the id text "inomissing:noko_cloud" do not match, so
     * searching for one will not find the other. Hand-built for m_20702_(8); its renderer is
     * NoopRenderer.
     */
    public static final RegistryObject<EntityType<NokoCloudEntity>> NOKO_CLOUD = MissingRegistry.registerEntityType("Spore Cloud",
            () -> MissingRegistry.<NokoCloudEntity>createProjectileType(NokoCloudEntity::new).m_20699_(0.5F, 0.5F)
                    .m_20702_(8).m_20712_("inomissing:noko_cloud"));
    /**
     * MODOKU is a 0.4 projectile that renders HebiHebiKingCobraModokuModel with the model's
     * TEXTURE and an explicit zero rotation.
     */
    public static final RegistryObject<EntityType<ModokuProjectile>> MODOKU = projectile("Modoku Venom", ModokuProjectile::new, 0.4F, 0.4F);
    /**
     * Display "Poison Smoke", id text "inomissing:poison_smoke"; like NOKO_CLOUD it is 0.5 square
     * with m_20702_(8) and NoopRenderer.
     */
    public static final RegistryObject<EntityType<CobraToxicCloudEntity>> COBRA_TOXIC_CLOUD = MissingRegistry.registerEntityType("Poison Smoke",
            () -> MissingRegistry.<CobraToxicCloudEntity>createProjectileType(CobraToxicCloudEntity::new).m_20699_(0.5F, 0.5F)
                    .m_20702_(8).m_20712_("inomissing:poison_smoke"));

    /**
     * SILK_PRISON and the five ground and field types after it are 0.5 square with m_20702_(10),
     * where SHIRO_PORTAL, NUMA_EFFECT, ATO_MOSAIC, NOKO_CLOUD and COBRA_TOXIC_CLOUD pass 8.
     */
    public static final RegistryObject<EntityType<SilkPrisonEntity>> SILK_PRISON = MissingRegistry.registerEntityType("Silk Prison",
            () -> MissingRegistry.<SilkPrisonEntity>createProjectileType(SilkPrisonEntity::new).m_20699_(0.5F, 0.5F)
                    .m_20702_(10).m_20712_("inomissing:silk_prison"));
    /**
     * TAIFU_GROUND and BANDERA_GROUND are different entity classes with identical builder chains
     * apart from name and id text.
     */
    public static final RegistryObject<EntityType<TaifuGroundEntity>> TAIFU_GROUND = MissingRegistry.registerEntityType("Taifu Ground",
            () -> MissingRegistry.<TaifuGroundEntity>createProjectileType(TaifuGroundEntity::new).m_20699_(0.5F, 0.5F)
                    .m_20702_(10).m_20712_("inomissing:taifu_ground"));
    public static final RegistryObject<EntityType<BanderaGroundEntity>> BANDERA_GROUND = MissingRegistry.registerEntityType("Bandera Ground",
            () -> MissingRegistry.<BanderaGroundEntity>createProjectileType(BanderaGroundEntity::new).m_20699_(0.5F, 0.5F)
                    .m_20702_(10).m_20712_("inomissing:bandera_ground"));
    /**
     * PUNC_FIELD and JURYOKU_GROUND each have their own renderer class.
     */
    public static final RegistryObject<EntityType<PuncFieldEntity>> PUNC_FIELD = MissingRegistry.registerEntityType("Punc Field",
            () -> MissingRegistry.<PuncFieldEntity>createProjectileType(PuncFieldEntity::new).m_20699_(0.5F, 0.5F)
                    .m_20702_(10).m_20712_("inomissing:punc_field"));
    public static final RegistryObject<EntityType<JuryokuGroundEntity>> JURYOKU_GROUND = MissingRegistry.registerEntityType("Juryoku Ground",
            () -> MissingRegistry.<JuryokuGroundEntity>createProjectileType(JuryokuGroundEntity::new).m_20699_(0.5F, 0.5F)
                    .m_20702_(10).m_20712_("inomissing:juryoku_ground"));
    /**
     * TOY_LAND is the one type of this group that also calls m_20716_(), which otherwise appears
     * only on SEIRYU_TORNADO.
     */
    public static final RegistryObject<EntityType<ToyLandEntity>> TOY_LAND = MissingRegistry.registerEntityType("Toy Land",
            () -> MissingRegistry.<ToyLandEntity>createProjectileType(ToyLandEntity::new).m_20699_(0.5F, 0.5F)
                    .m_20702_(10).m_20716_().m_20712_("inomissing:toy_land"));

    /**
     * SALAMANDER_HEAD (0.6) and CERBERUS_HEAD (1.5) have their own renderers; CERBERUS_LEASH is a
     * 0.2 type with CerberusLeashRenderer.
     */
    public static final RegistryObject<EntityType<SalamanderHeadEntity>> SALAMANDER_HEAD = projectile("Salamander Head", SalamanderHeadEntity::new, 0.6F, 0.6F);
    public static final RegistryObject<EntityType<CerberusHeadEntity>> CERBERUS_HEAD = projectile("Cerberus Head", CerberusHeadEntity::new, 1.5F, 1.5F);
    /**
     * SLEEP_RING, NIGHTMARE_HOLE and DREAM_CLOUD render through nested classes of KirinRenderers
     * (Ring, Hole, Cloud); NIGHTMARE_HOLE is flat, 2.0 by 0.1.
     */
    public static final RegistryObject<EntityType<SleepRingProjectile>> SLEEP_RING = projectile("Sleep Ring", SleepRingProjectile::new, 0.9F, 0.9F);
    public static final RegistryObject<EntityType<NightmareHoleEntity>> NIGHTMARE_HOLE = projectile("Nightmare Hole", NightmareHoleEntity::new, 2.0F, 0.1F);
    public static final RegistryObject<EntityType<DreamCloudEntity>> DREAM_CLOUD = projectile("Dream Cloud", DreamCloudEntity::new, 0.6F, 0.4F);
    public static final RegistryObject<EntityType<CerberusLeashEntity>> CERBERUS_LEASH = projectile("Cerberus Leash", CerberusLeashEntity::new, 0.2F, 0.2F);
    /**
     * NOKO_FUNGUS registers as "Holding Fungus", 0.6 by 1.8, with NokoFungusRenderer.
     */
    public static final RegistryObject<EntityType<NokoFungusEntity>> NOKO_FUNGUS = projectile("Holding Fungus", NokoFungusEntity::new, 0.6F, 1.8F);

    /**
     * UTA_NOTE_SHOT draws nothing through NoopRenderer; UTA_STAFF and UTA_GIANT_NOTE have their
     * own renderers and models.
     */
    public static final RegistryObject<EntityType<UtaNoteShot>> UTA_NOTE_SHOT = projectile("Musical Note", UtaNoteShot::new, 0.3F, 0.3F);
    public static final RegistryObject<EntityType<UtaStaffEntity>> UTA_STAFF = projectile("Musical Staff", UtaStaffEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<UtaGiantNoteEntity>> UTA_GIANT_NOTE = projectile("Giant Note", UtaGiantNoteEntity::new, 1.2F, 1.0F);
    /**
     * UTA_PARADE_FLOAT is 4.5 wide and 1.5 tall, with UtaParadeFloatRenderer.
     */
    public static final RegistryObject<EntityType<UtaParadeFloatEntity>> UTA_PARADE_FLOAT = projectile("Parade Float", UtaParadeFloatEntity::new, 4.5F, 1.5F);
    /**
     * Hand-built for Forge's setUpdateInterval(20) and setShouldReceiveVelocityUpdates(false),
     * which set a 20-tick tracking update interval and turn off velocity updates for this type. It
     * is 0.6 by 2.0, and its renderer's layers come from UtaGuestRenderer.registerLayers rather
     * than a single model entry.
     */
    public static final RegistryObject<EntityType<UtaGuestEntity>> UTA_GUEST = MissingRegistry.registerEntityType("Dream Guest",
            () -> MissingRegistry.createProjectileType(UtaGuestEntity::new).m_20699_(0.6F, 2.0F)
                    .setUpdateInterval(20).setShouldReceiveVelocityUpdates(false).m_20712_("inomissing:dream_guest"));
    /**
     * Same Forge settings as UTA_GUEST, with m_20699_(0, 0): the int literals widen to 0.0F for
     * both width and height. Display "Dream Shards", id text "inomissing:dream_shards", rendered
     * by UtaDreamCloudRenderer.
     */
    public static final RegistryObject<EntityType<UtaDreamCloudEntity>> UTA_DREAM_CLOUD = MissingRegistry.registerEntityType("Dream Shards",
            () -> MissingRegistry.createProjectileType(UtaDreamCloudEntity::new).m_20699_(0, 0)
                    .setUpdateInterval(20).setShouldReceiveVelocityUpdates(false).m_20712_("inomissing:dream_shards"));

    /**
     * GASHA_SHELL (0.5) is drawn by the vanilla thrown-item renderer at a larger scale.
     * TSUTSU_SHELL, TSUTSU_MORTAR_SHELL and TSUTSU_BIG_SHELL share TsutsuShellProjectile and
     * TsutsuShellRenderer; the first two are both 0.4 and the big shell 1.2.
     */
    public static final RegistryObject<EntityType<GashaShellProjectile>> GASHA_SHELL = projectile("Gasha Shell", GashaShellProjectile::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<TsutsuShellProjectile>> TSUTSU_SHELL = projectile("Tsutsu Shell", TsutsuShellProjectile::new, 0.4F, 0.4F);
    public static final RegistryObject<EntityType<TsutsuShellProjectile>> TSUTSU_MORTAR_SHELL = projectile("Tsutsu Mortar Shell", TsutsuShellProjectile::new, 0.4F, 0.4F);
    public static final RegistryObject<EntityType<TsutsuShellProjectile>> TSUTSU_BIG_SHELL = projectile("Tsutsu Big Shell", TsutsuShellProjectile::new, 1.2F, 1.2F);

    /**
     * Iba group of eight types, each with its own renderer class; IBA_SERPENT_HEAD is 0.8 by 2.4
     * and IBA_DRAGON_SKULL 1.0 square, the rest 0.25 to 0.5 apart from the 1.0 by 3.0 wall.
     */
    public static final RegistryObject<EntityType<IbaWallEntity>> IBA_WALL = projectile("Iba Wall", IbaWallEntity::new, 1.0F, 3.0F);
    public static final RegistryObject<EntityType<IbaBriarEntity>> IBA_BRIAR = projectile("Iba Briar", IbaBriarEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<IbaThornBedEntity>> IBA_THORN_BED = projectile("Iba Thorn Bed", IbaThornBedEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<IbaSerpentHeadEntity>> IBA_SERPENT_HEAD = projectile("Iba Serpent Head", IbaSerpentHeadEntity::new, 0.8F, 2.4F);
    public static final RegistryObject<EntityType<IbaThornProjectile>> IBA_THORN = projectile("Iba Thorn", IbaThornProjectile::new, 0.25F, 0.25F);
    public static final RegistryObject<EntityType<IbaDragonSkullProjectile>> IBA_DRAGON_SKULL = projectile("Iba Dragon Skull", IbaDragonSkullProjectile::new, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<IbaShibariEntity>> IBA_SHIBARI = projectile("Iba Shibari", IbaShibariEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<IbaVineEntity>> IBA_VINE = projectile("Iba Vine", IbaVineEntity::new, 0.3F, 0.3F);

    /**
     * MORI_ROOT, MORI_STAKES and MORI_TREE_WALL each have a renderer and a model layer; the tree
     * wall is 1.0 by 5.0.
     */
    public static final RegistryObject<EntityType<MoriRootEntity>> MORI_ROOT = projectile("Mori Root", MoriRootEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<MoriStakesEntity>> MORI_STAKES = projectile("Mori Stakes", MoriStakesEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<MoriTreeWallEntity>> MORI_TREE_WALL = projectile("Mori Tree Wall", MoriTreeWallEntity::new, 1.0F, 5.0F);

    /**
     * Mosa group of five, registered under plain names such as "Gripping Vine" and "Plant Wall";
     * each has a matching Mosa renderer and model.
     */
    public static final RegistryObject<EntityType<MosaVineEntity>> MOSA_VINE = projectile("Gripping Vine", MosaVineEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<MosaMawEntity>> MOSA_MAW = projectile("Devouring Plant", MosaMawEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<MosaWhipEntity>> MOSA_WHIP = projectile("Thorn Whip", MosaWhipEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<MosaWallEntity>> MOSA_WALL = projectile("Plant Wall", MosaWallEntity::new, 1.0F, 3.0F);
    public static final RegistryObject<EntityType<MosaLashEntity>> MOSA_LASH = projectile("Lashing Stem", MosaLashEntity::new, 0.5F, 0.5F);

    /**
     * GORU_BIND, GORU_WAVE and GORU_TENDRIL are 0.5 square with their own renderers; GORU_SPIKE
     * sits with the other small projectiles above.
     */
    public static final RegistryObject<EntityType<GoruBindEntity>> GORU_BIND = projectile("Golden Bind", GoruBindEntity::new, 0.5F, 0.5F);

    /**
     * JARA_LOCK (0.5) and JARA_CHAIN (0.2) are separate classes; only the chain has a drawing
     * renderer, JaraChainRenderer. The chain tip projectile is declared last in the list.
     */
    public static final RegistryObject<EntityType<JaraLockEntity>> JARA_LOCK = projectile("Jara Chain Lock", JaraLockEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<JaraChainEntity>> JARA_CHAIN = projectile("Jara Chain", JaraChainEntity::new, 0.2F, 0.2F);
    public static final RegistryObject<EntityType<GoruWaveEntity>> GORU_WAVE = projectile("Gold Splash Wave", GoruWaveEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<GoruTendrilEntity>> GORU_TENDRIL = projectile("Golden Tendril", GoruTendrilEntity::new, 0.5F, 0.5F);

    /**
     * NUI_NEEDLE (0.3), CATAPULT_PUNC (0.35) and PUNC_HAIR (0.25) are three classes; the needle
     * and hair render the same model and texture.
     */
    public static final RegistryObject<EntityType<NuiNeedleProjectile>> NUI_NEEDLE = projectile("Nui Needle", NuiNeedleProjectile::new, 0.3F, 0.3F);
    public static final RegistryObject<EntityType<CatapultPuncProjectile>> CATAPULT_PUNC = projectile("Catapult Punc", CatapultPuncProjectile::new, 0.35F, 0.35F);
    public static final RegistryObject<EntityType<PuncHairProjectile>> PUNC_HAIR = projectile("Punc Hair", PuncHairProjectile::new, 0.25F, 0.25F);

    /**
     * ART_CLOUD is 0.9 square; MURAL is flat, 0.5 by 0.1, like ATO_MOSAIC.
     */
    public static final RegistryObject<EntityType<ArtCloudProjectile>> ART_CLOUD = projectile("Art Cloud", ArtCloudProjectile::new, 0.9F, 0.9F);
    public static final RegistryObject<EntityType<MuralEntity>> MURAL = projectile("Ato Mural", MuralEntity::new, 0.5F, 0.1F);

    /**
     * VIPERA_BLADE has ViperaBladeRenderer; ENJAMBRE_CONFETTI renders through NoopRenderer and
     * draws nothing.
     */
    public static final RegistryObject<EntityType<ViperaBladeEntity>> VIPERA_BLADE = projectile("Vipera Blade", ViperaBladeEntity::new, 0.3F, 0.3F);
    public static final RegistryObject<EntityType<EnjambreConfettiProjectile>> ENJAMBRE_CONFETTI = projectile("Enjambre Confetti", EnjambreConfettiProjectile::new, 0.5F, 0.5F);
    /**
     * IRON_BALL renders HiraIronBallModel with hira_iron_ball.png; BUKI_BULLET and BUKI_SICKLE are
     * 0.3 and 0.5.
     */
    public static final RegistryObject<EntityType<IronBallProjectile>> IRON_BALL = projectile("Iron Ball", IronBallProjectile::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<BukiBulletProjectile>> BUKI_BULLET = projectile("Buki Bullet", BukiBulletProjectile::new, 0.3F, 0.3F);
    public static final RegistryObject<EntityType<BukiSickleProjectile>> BUKI_SICKLE = projectile("Buki Sickle", BukiSickleProjectile::new, 0.5F, 0.5F);
    /**
     * registerRenderers assigns JaraChainTipModel.MATERIAL, a function from entity to a 24-bit
     * color, just before binding this type's renderer.
     */
    public static final RegistryObject<EntityType<JaraChainTipProjectile>> JARA_CHAIN_TIP = projectile("Jara Chain Tip", JaraChainTipProjectile::new, 0.4F, 0.4F);

    /**
     * Private and empty, so the class is only a holder for static members.
     */
    private MissingProjectiles() {
    }

    /**
     * Calling this static method first initializes MissingProjectiles, which runs every field
     * initializer above in textual order, so each registerEntityType call has been made before
     * ENTITY_TYPES.register(bus) executes. The entity types themselves are still not built at that
     * point: each initializer only passes a lambda and stores the returned RegistryObject.
     */
    public static void register(IEventBus bus) {
        MissingRegistry.ENTITY_TYPES.register(bus);
    }

    /**
     * The body is empty, but invoking it still triggers class initialization and with it every
     * registerEntityType call above; calling it again has no further effect, since a class is
     * initialized once.
     */
    public static void init() { }

    @OnlyIn(Dist.CLIENT)
    public static class Client {

        /**
         * Private constructor; the class exists only for its static handlers and helpers.
         */
        private Client() {
        }

        /**
         * Pairs each ModelLayerLocation with the method that creates its layer definition. The
         * renderers and the nu() factories in registerRenderers reach models through m_174023_
         * with these same locations, so a model newly used there needs its location added here
         * too. Most entries use a model's LAYER_LOCATION with createBodyLayer; the exceptions are
         * MakiScrollModel.SEAL_LAYER, PunkRecordsAntenna.LAYER with createLayer, and the delegated
         * UtaGuestRenderer.registerLayers.
         */
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            event.registerLayerDefinition(AmiNetModel.LAYER_LOCATION, AmiNetModel::createBodyLayer);
            event.registerLayerDefinition(KyubuCubeEdgeModel.LAYER_LOCATION, KyubuCubeEdgeModel::createBodyLayer);
            event.registerLayerDefinition(KyubuAirCubeModel.LAYER_LOCATION, KyubuAirCubeModel::createBodyLayer);
            event.registerLayerDefinition(KyubuCubedModel.LAYER_LOCATION, KyubuCubedModel::createBodyLayer);
            event.registerLayerDefinition(ShiroPortcullisModel.LAYER_LOCATION, ShiroPortcullisModel::createBodyLayer);
            event.registerLayerDefinition(SootObeliskModel.LAYER_LOCATION, SootObeliskModel::createBodyLayer);
            event.registerLayerDefinition(ShiroDrawbridgeModel.LAYER_LOCATION, ShiroDrawbridgeModel::createBodyLayer);
            event.registerLayerDefinition(ShiroPortalModel.LAYER_LOCATION, ShiroPortalModel::createBodyLayer);
            event.registerLayerDefinition(AmiNetWrapModel.LAYER_LOCATION, AmiNetWrapModel::createBodyLayer);
            event.registerLayerDefinition(FudeSnakeModel.LAYER_LOCATION, FudeSnakeModel::createBodyLayer);
            event.registerLayerDefinition(MakiScrollModel.LAYER_LOCATION, MakiScrollModel::createBodyLayer);
            // A second location from MakiScrollModel, built by createSealLayer rather than
            // createBodyLayer, so the scroll model contributes two layer definitions.
            event.registerLayerDefinition(MakiScrollModel.SEAL_LAYER, MakiScrollModel::createSealLayer);
            event.registerLayerDefinition(MakiWrapModel.LAYER_LOCATION, MakiWrapModel::createBodyLayer);
            event.registerLayerDefinition(FukuGateModel.LAYER_LOCATION, FukuGateModel::createBodyLayer);
            event.registerLayerDefinition(TokiDialModel.LAYER_LOCATION, TokiDialModel::createBodyLayer);
            event.registerLayerDefinition(KibiDangoModel.LAYER_LOCATION, KibiDangoModel::createBodyLayer);
            event.registerLayerDefinition(BeriBallModel.LAYER_LOCATION, BeriBallModel::createBodyLayer);
            event.registerLayerDefinition(FudeInkCloudModel.LAYER_LOCATION, FudeInkCloudModel::createBodyLayer);
            event.registerLayerDefinition(FudeInkArrowModel.LAYER_LOCATION, FudeInkArrowModel::createBodyLayer);

            event.registerLayerDefinition(AmiNetDomeModel.LAYER_LOCATION, AmiNetDomeModel::createBodyLayer);
            event.registerLayerDefinition(AmiIronFrameModel.LAYER_LOCATION, AmiIronFrameModel::createBodyLayer);
            event.registerLayerDefinition(StoneTentacleModel.LAYER_LOCATION, StoneTentacleModel::createBodyLayer);
            event.registerLayerDefinition(TearWhaleModel.LAYER_LOCATION, TearWhaleModel::createBodyLayer);
            event.registerLayerDefinition(GiroEyesModel.LAYER_LOCATION, GiroEyesModel::createBodyLayer);
            event.registerLayerDefinition(StoneSpikeModel.LAYER_LOCATION, StoneSpikeModel::createBodyLayer);
            event.registerLayerDefinition(StonePillarModel.LAYER_LOCATION, StonePillarModel::createBodyLayer);
            event.registerLayerDefinition(StoneHeadModel.LAYER_LOCATION, StoneHeadModel::createBodyLayer);
            event.registerLayerDefinition(IshiUdeArmModel.LAYER_LOCATION, IshiUdeArmModel::createBodyLayer);
            event.registerLayerDefinition(IshiGiantBlocksModel.LAYER_LOCATION, IshiGiantBlocksModel::createBodyLayer);
            event.registerLayerDefinition(StoneFistModel.LAYER_LOCATION, StoneFistModel::createBodyLayer);
            // RankyakuKoroModel backs the LUPUS_FALL renderer and RankyakuKoroArchModel the
            // anonymous model used for RANKYAKU_KORO; each needs its own layer here.
            event.registerLayerDefinition(RankyakuKoroModel.LAYER_LOCATION, RankyakuKoroModel::createBodyLayer);
            event.registerLayerDefinition(RankyakuKoroArchModel.LAYER_LOCATION, RankyakuKoroArchModel::createBodyLayer);
            // NumaSphereModel here and ToroSphereModel below are the two models handed to
            // HoldingSphereRenderer in registerRenderers.
            event.registerLayerDefinition(NumaMudBallModel.LAYER_LOCATION, NumaMudBallModel::createBodyLayer);
            event.registerLayerDefinition(NumaSphereModel.LAYER_LOCATION, NumaSphereModel::createBodyLayer);
            event.registerLayerDefinition(NumaMudCannonModel.LAYER_LOCATION, NumaMudCannonModel::createBodyLayer);
            event.registerLayerDefinition(NumaGrabModel.LAYER_LOCATION, NumaGrabModel::createBodyLayer);
            event.registerLayerDefinition(NumaDiveModel.LAYER_LOCATION, NumaDiveModel::createBodyLayer);
            event.registerLayerDefinition(ToroSphereModel.LAYER_LOCATION, ToroSphereModel::createBodyLayer);

            event.registerLayerDefinition(ToroBlastModel.LAYER_LOCATION, ToroBlastModel::createBodyLayer);
            event.registerLayerDefinition(KuriBallModel.LAYER_LOCATION, KuriBallModel::createBodyLayer);
            event.registerLayerDefinition(TsutsuShellModel.LAYER_LOCATION, TsutsuShellModel::createBodyLayer);
            event.registerLayerDefinition(IbarrierModel.LAYER_LOCATION, IbarrierModel::createBodyLayer);

            event.registerLayerDefinition(IbarushBrambleModel.LAYER_LOCATION, IbarushBrambleModel::createBodyLayer);
            event.registerLayerDefinition(IbaThornBedModel.LAYER_LOCATION, IbaThornBedModel::createBodyLayer);
            event.registerLayerDefinition(IbaVineModel.LAYER_LOCATION, IbaVineModel::createBodyLayer);
            event.registerLayerDefinition(IbaSerpentModel.LAYER_LOCATION, IbaSerpentModel::createBodyLayer);
            event.registerLayerDefinition(IbaThornModel.LAYER_LOCATION, IbaThornModel::createBodyLayer);
            event.registerLayerDefinition(IbaDragonSkullModel.LAYER_LOCATION, IbaDragonSkullModel::createBodyLayer);

            // BataLumpModel's layer is baked both for the Bata types and, with another texture,
            // for MOCHI_LUMP.
            event.registerLayerDefinition(BataLumpModel.LAYER_LOCATION, BataLumpModel::createBodyLayer);
            event.registerLayerDefinition(MoaPebbleModel.LAYER_LOCATION, MoaPebbleModel::createBodyLayer);
            event.registerLayerDefinition(MoaBallModel.LAYER_LOCATION, MoaBallModel::createBodyLayer);

            event.registerLayerDefinition(BukuBookModel.LAYER_LOCATION, BukuBookModel::createBodyLayer);
            event.registerLayerDefinition(BukuTomeModel.LAYER_LOCATION, BukuTomeModel::createBodyLayer);
            event.registerLayerDefinition(BukuTaleModel.LAYER_LOCATION, BukuTaleModel::createBodyLayer);
            event.registerLayerDefinition(BukuMawModel.LAYER_LOCATION, BukuMawModel::createBodyLayer);
            event.registerLayerDefinition(BukuAlbumModel.LAYER_LOCATION, BukuAlbumModel::createBodyLayer);
            event.registerLayerDefinition(MochiFistModel.LAYER_LOCATION, MochiFistModel::createBodyLayer);
            event.registerLayerDefinition(KyubiFoxFireModel.LAYER_LOCATION, KyubiFoxFireModel::createBodyLayer);

            event.registerLayerDefinition(ShimaArmModel.LAYER_LOCATION, ShimaArmModel::createBodyLayer);
            event.registerLayerDefinition(ShimaFaceModel.LAYER_LOCATION, ShimaFaceModel::createBodyLayer);
            event.registerLayerDefinition(ShimaSpikeModel.LAYER_LOCATION, ShimaSpikeModel::createBodyLayer);

            event.registerLayerDefinition(GunyoWebModel.LAYER_LOCATION, GunyoWebModel::createBodyLayer);
            event.registerLayerDefinition(GunyoWallModel.LAYER_LOCATION, GunyoWallModel::createBodyLayer);

            // One MochiShotModel layer serves MOCHI_SHOT and MOCHI_SPIKE; the spike differs by a
            // flag set on its model instance, not by a separate layer.
            event.registerLayerDefinition(MochiShotModel.LAYER_LOCATION, MochiShotModel::createBodyLayer);
            event.registerLayerDefinition(MochiGiantArmModel.LAYER_LOCATION, MochiGiantArmModel::createBodyLayer);
            event.registerLayerDefinition(MochiDonutModel.LAYER_LOCATION, MochiDonutModel::createBodyLayer);
            event.registerLayerDefinition(MochiBackArmsModel.LAYER_LOCATION, MochiBackArmsModel::createBodyLayer);
            event.registerLayerDefinition(MochiTendrilModel.LAYER_LOCATION, MochiTendrilModel::createBodyLayer);
            event.registerLayerDefinition(MochiWallModel.LAYER_LOCATION, MochiWallModel::createBodyLayer);

            event.registerLayerDefinition(MemoFilmModel.LAYER_LOCATION, MemoFilmModel::createBodyLayer);
            event.registerLayerDefinition(HoyaSlashModel.LAYER_LOCATION, HoyaSlashModel::createBodyLayer);

            event.registerLayerDefinition(BisuShieldsModel.LAYER_LOCATION, BisuShieldsModel::createBodyLayer);
            event.registerLayerDefinition(BisuWallModel.LAYER_LOCATION, BisuWallModel::createBodyLayer);

            event.registerLayerDefinition(BukuPageModel.LAYER_LOCATION, BukuPageModel::createBodyLayer);
            event.registerLayerDefinition(BataWrapModel.LAYER_LOCATION, BataWrapModel::createBodyLayer);
            event.registerLayerDefinition(BataCuffsModel.LAYER_LOCATION, BataCuffsModel::createBodyLayer);
            event.registerLayerDefinition(BataCoatModel.LAYER_LOCATION, BataCoatModel::createBodyLayer);
            event.registerLayerDefinition(BataBallModel.LAYER_LOCATION, BataBallModel::createBodyLayer);
            event.registerLayerDefinition(SoftWrapModel.LAYER_LOCATION, SoftWrapModel::createBodyLayer);
            event.registerLayerDefinition(GunyoBuryModel.LAYER_LOCATION, GunyoBuryModel::createBodyLayer);

            event.registerLayerDefinition(ToroWaveModel.LAYER_LOCATION, ToroWaveModel::createBodyLayer);
            event.registerLayerDefinition(NumaArmModel.LAYER_LOCATION, NumaArmModel::createBodyLayer);
            event.registerLayerDefinition(NumaWaveModel.LAYER_LOCATION, NumaWaveModel::createBodyLayer);
            event.registerLayerDefinition(MoriRootModel.LAYER_LOCATION, MoriRootModel::createBodyLayer);
            event.registerLayerDefinition(IbaShibariModel.LAYER_LOCATION, IbaShibariModel::createBodyLayer);
            event.registerLayerDefinition(MoriStakeModel.LAYER_LOCATION, MoriStakeModel::createBodyLayer);
            event.registerLayerDefinition(MoriTreeWallModel.LAYER_LOCATION, MoriTreeWallModel::createBodyLayer);
            event.registerLayerDefinition(GoruTendrilModel.LAYER_LOCATION, GoruTendrilModel::createBodyLayer);
            event.registerLayerDefinition(GoruBindModel.LAYER_LOCATION, GoruBindModel::createBodyLayer);
            event.registerLayerDefinition(GoruWaveModel.LAYER_LOCATION, GoruWaveModel::createBodyLayer);

            event.registerLayerDefinition(MosaVineModel.LAYER_LOCATION, MosaVineModel::createBodyLayer);
            event.registerLayerDefinition(MosaWallModel.LAYER_LOCATION, MosaWallModel::createBodyLayer);

            event.registerLayerDefinition(PasaSheetModel.LAYER_LOCATION, PasaSheetModel::createBodyLayer);
            event.registerLayerDefinition(BattoDarkShotModel.LAYER_LOCATION, BattoDarkShotModel::createBodyLayer);
            event.registerLayerDefinition(PasaWrapModel.LAYER_LOCATION, PasaWrapModel::createBodyLayer);
            event.registerLayerDefinition(PasaWallModel.LAYER_LOCATION, PasaWallModel::createBodyLayer);
            event.registerLayerDefinition(KoteGauntletModel.LAYER_LOCATION, KoteGauntletModel::createBodyLayer);
            event.registerLayerDefinition(ModoShotModel.LAYER_LOCATION, ModoShotModel::createBodyLayer);

            event.registerLayerDefinition(PetoCollarModel.LAYER_LOCATION, PetoCollarModel::createBodyLayer);
            event.registerLayerDefinition(PetoBlobModel.LAYER_LOCATION, PetoBlobModel::createBodyLayer);
            event.registerLayerDefinition(AtsuHeatBallModel.LAYER_LOCATION, AtsuHeatBallModel::createBodyLayer);
            event.registerLayerDefinition(AtsuWhirlwindModel.LAYER_LOCATION, AtsuWhirlwindModel::createBodyLayer);
            // A single KamaBladeModel layer covers all three kinds built by kamaBlade(); the kind
            // is a constructor argument, not a different layer.
            event.registerLayerDefinition(KamaBladeModel.LAYER_LOCATION, KamaBladeModel::createBodyLayer);
            event.registerLayerDefinition(KamaWhirlwindModel.LAYER_LOCATION, KamaWhirlwindModel::createBodyLayer);
            event.registerLayerDefinition(TogeGroundSpikesModel.LAYER_LOCATION, TogeGroundSpikesModel::createBodyLayer);
            event.registerLayerDefinition(AmePoolSpikesModel.LAYER_LOCATION, AmePoolSpikesModel::createBodyLayer);
            event.registerLayerDefinition(AmeSyrupHoldModel.LAYER_LOCATION, AmeSyrupHoldModel::createBodyLayer);
            event.registerLayerDefinition(ToroJarModel.LAYER_LOCATION, ToroJarModel::createBodyLayer);
            event.registerLayerDefinition(ToroJetModel.LAYER_LOCATION, ToroJetModel::createBodyLayer);
            event.registerLayerDefinition(PasaSwarmModel.LAYER_LOCATION, PasaSwarmModel::createBodyLayer);
            event.registerLayerDefinition(SeiryuStormModel.LAYER_LOCATION, SeiryuStormModel::createBodyLayer);

            event.registerLayerDefinition(AtsuTireModel.LAYER_LOCATION, AtsuTireModel::createBodyLayer);
            event.registerLayerDefinition(GutsuMoltenShotModel.LAYER_LOCATION, GutsuMoltenShotModel::createBodyLayer);
            // PunkRecordsAntenna comes from the client package rather than the models packages,
            // and uses LAYER and createLayer in place of the usual names.
            event.registerLayerDefinition(PunkRecordsAntenna.LAYER, PunkRecordsAntenna::createLayer);
            event.registerLayerDefinition(GutsuMoltenSphereModel.LAYER_LOCATION, GutsuMoltenSphereModel::createBodyLayer);
            event.registerLayerDefinition(GutsuStreamModel.LAYER_LOCATION, GutsuStreamModel::createBodyLayer);

            event.registerLayerDefinition(KoteBarrierModel.LAYER_LOCATION, KoteBarrierModel::createBodyLayer);
            event.registerLayerDefinition(KoteDomeModel.LAYER_LOCATION, KoteDomeModel::createBodyLayer);
            event.registerLayerDefinition(KoteShockRingModel.LAYER_LOCATION, KoteShockRingModel::createBodyLayer);
            event.registerLayerDefinition(MiraReflectModel.LAYER_LOCATION, MiraReflectModel::createBodyLayer);
            event.registerLayerDefinition(MiraMirrorHandModel.LAYER_LOCATION, MiraMirrorHandModel::createBodyLayer);
            event.registerLayerDefinition(KuriShellModel.LAYER_LOCATION, KuriShellModel::createBodyLayer);
            event.registerLayerDefinition(KuriCaramelModel.LAYER_LOCATION, KuriCaramelModel::createBodyLayer);
            event.registerLayerDefinition(KuriTentacleModel.LAYER_LOCATION, KuriTentacleModel::createBodyLayer);
            event.registerLayerDefinition(KuriCreamPuddleModel.LAYER_LOCATION, KuriCreamPuddleModel::createBodyLayer);

            event.registerLayerDefinition(WhipLashModel.LAYER_LOCATION, WhipLashModel::createBodyLayer);

            event.registerLayerDefinition(MosaMawModel.LAYER_LOCATION, MosaMawModel::createBodyLayer);
            event.registerLayerDefinition(MosaWhipModel.LAYER_LOCATION, MosaWhipModel::createBodyLayer);
            event.registerLayerDefinition(MosaLashModel.LAYER_LOCATION, MosaLashModel::createBodyLayer);

            event.registerLayerDefinition(FuwaLionModel.LAYER_LOCATION, FuwaLionModel::createBodyLayer);
            event.registerLayerDefinition(FuwaGiantLionModel.LAYER_LOCATION, FuwaGiantLionModel::createBodyLayer);
            event.registerLayerDefinition(FuwaHelixModel.LAYER_LOCATION, FuwaHelixModel::createBodyLayer);
            event.registerLayerDefinition(FuwaSpikeModel.LAYER_LOCATION, FuwaSpikeModel::createBodyLayer);

            // FalconFeatherModel's one layer serves both feather types, and AlpacaSpitModel's
            // below serves both ALPACA_SPIT and SILK_SPIT.
            event.registerLayerDefinition(FalconFeatherModel.LAYER_LOCATION, FalconFeatherModel::createBodyLayer);
            event.registerLayerDefinition(AlpacaSpitModel.LAYER_LOCATION, AlpacaSpitModel::createBodyLayer);
            event.registerLayerDefinition(RisuHailShardModel.LAYER_LOCATION, RisuHailShardModel::createBodyLayer);
            event.registerLayerDefinition(RisuGoArrowModel.LAYER_LOCATION, RisuGoArrowModel::createBodyLayer);
            event.registerLayerDefinition(RisuIceBlockModel.LAYER_LOCATION, RisuIceBlockModel::createBodyLayer);

            event.registerLayerDefinition(GoruSpikeModel.LAYER_LOCATION, GoruSpikeModel::createBodyLayer);
            event.registerLayerDefinition(NokoSporeShotModel.LAYER_LOCATION, NokoSporeShotModel::createBodyLayer);
            event.registerLayerDefinition(HebiHebiKingCobraModokuModel.LAYER_LOCATION, HebiHebiKingCobraModokuModel::createBodyLayer);
            event.registerLayerDefinition(NokoBombModel.LAYER_LOCATION, NokoBombModel::createBodyLayer);
            event.registerLayerDefinition(NokoFungusModel.LAYER_LOCATION, NokoFungusModel::createBodyLayer);

            event.registerLayerDefinition(UtaStaffModel.LAYER_LOCATION, UtaStaffModel::createBodyLayer);
            event.registerLayerDefinition(UtaShardsModel.LAYER_LOCATION, UtaShardsModel::createBodyLayer);
            event.registerLayerDefinition(UtaToyModel.LAYER_LOCATION, UtaToyModel::createBodyLayer);
            // UtaGuestRenderer registers its own layers through the event, so the layers for
            // UTA_GUEST are listed in that class rather than here.
            UtaGuestRenderer.registerLayers(event);
            event.registerLayerDefinition(UtaGiantNoteModel.LAYER_LOCATION, UtaGiantNoteModel::createBodyLayer);
            event.registerLayerDefinition(FuwaWaterSphereModel.LAYER_LOCATION, FuwaWaterSphereModel::createBodyLayer);

            event.registerLayerDefinition(SilkPrisonModel.LAYER_LOCATION, SilkPrisonModel::createBodyLayer);
            event.registerLayerDefinition(SilkCocoonModel.LAYER_LOCATION, SilkCocoonModel::createBodyLayer);

            // NuiNeedleModel is baked for NUI_NEEDLE and again, tinted and scaled down, for
            // PUNC_HAIR.
            event.registerLayerDefinition(NuiNeedleModel.LAYER_LOCATION, NuiNeedleModel::createBodyLayer);
            event.registerLayerDefinition(PamuPuncBalaModel.LAYER_LOCATION, PamuPuncBalaModel::createBodyLayer);

            event.registerLayerDefinition(HiraViperaBladeModel.LAYER_LOCATION, HiraViperaBladeModel::createBodyLayer);

            event.registerLayerDefinition(ORankyakuModel.LAYER_LOCATION, ORankyakuModel::createBodyLayer);
            event.registerLayerDefinition(OkuchiIceWaveModel.LAYER_LOCATION, OkuchiIceWaveModel::createBodyLayer);

            event.registerLayerDefinition(RagnaGoArrowModel.LAYER_LOCATION, RagnaGoArrowModel::createBodyLayer);

            event.registerLayerDefinition(AroArrowModel.LAYER_LOCATION, AroArrowModel::createBodyLayer);
            event.registerLayerDefinition(AroStakeModel.LAYER_LOCATION, AroStakeModel::createBodyLayer);
            event.registerLayerDefinition(AroBindingsModel.LAYER_LOCATION, AroBindingsModel::createBodyLayer);
            event.registerLayerDefinition(AroTetherModel.LAYER_LOCATION, AroTetherModel::createBodyLayer);
            event.registerLayerDefinition(AroLanceModel.LAYER_LOCATION, AroLanceModel::createBodyLayer);
            event.registerLayerDefinition(AroPathModel.LAYER_LOCATION, AroPathModel::createBodyLayer);
            event.registerLayerDefinition(AroGuideArrowModel.LAYER_LOCATION, AroGuideArrowModel::createBodyLayer);
            event.registerLayerDefinition(AroGiantGauntletModel.LAYER_LOCATION, AroGiantGauntletModel::createBodyLayer);
            event.registerLayerDefinition(AroStraightArrowModel.LAYER_LOCATION, AroStraightArrowModel::createBodyLayer);
            event.registerLayerDefinition(AroBirdModel.LAYER_LOCATION, AroBirdModel::createBodyLayer);
            // AroGauntletsBootsModel is imported from the models package itself, unlike the other
            // models here, which come from models.projectiles or models.entities.
            event.registerLayerDefinition(AroGauntletsBootsModel.LAYER_LOCATION, AroGauntletsBootsModel::createBodyLayer);

            event.registerLayerDefinition(HiraBanderaWaveModel.LAYER_LOCATION, HiraBanderaWaveModel::createBodyLayer);
            event.registerLayerDefinition(TonShockwaveModel.LAYER_LOCATION, TonShockwaveModel::createBodyLayer);
            event.registerLayerDefinition(TonGroundMarkModel.LAYER_LOCATION, TonGroundMarkModel::createBodyLayer);

            event.registerLayerDefinition(HiraIronBallModel.LAYER_LOCATION, HiraIronBallModel::createBodyLayer);
            event.registerLayerDefinition(HiraSteelCapeModel.LAYER_LOCATION, HiraSteelCapeModel::createBodyLayer);
            event.registerLayerDefinition(HiraSteelUmbrellaModel.LAYER_LOCATION, HiraSteelUmbrellaModel::createBodyLayer);

            event.registerLayerDefinition(BukiSickleModel.LAYER_LOCATION, BukiSickleModel::createBodyLayer);
            // JaraChainTipModel, JaraAnchorTipModel and JaraChainLinkModel each get a layer; of
            // the three, registerRenderers binds only the chain tip model directly.
            event.registerLayerDefinition(JaraChainTipModel.LAYER_LOCATION, JaraChainTipModel::createBodyLayer);

            event.registerLayerDefinition(JaraAnchorTipModel.LAYER_LOCATION, JaraAnchorTipModel::createBodyLayer);
            event.registerLayerDefinition(JaraChainLinkModel.LAYER_LOCATION, JaraChainLinkModel::createBodyLayer);
            event.registerLayerDefinition(AtoMuralModel.LAYER_LOCATION, AtoMuralModel::createBodyLayer);
            event.registerLayerDefinition(NuiStitchesModel.LAYER_LOCATION, NuiStitchesModel::createBodyLayer);
        }

        /**
         * Builds a NuProjectileRenderer.Factory whose model lambda bakes layer from the context
         * with m_174023_ and passes the resulting ModelPart to factory; callers then chain
         * setTexture, setColor, setScale or setRotation on the returned Factory. Because the model
         * is created inside the lambda, each call the Factory makes to it builds a new model. The
         * raw EntityModel type lets constructor references to generic models, such as
         * ORankyakuModel::new, fit without naming a type argument.
         */
        private static NuProjectileRenderer.Factory nu(Function<ModelPart, EntityModel> factory, ModelLayerLocation layer) {
            // The context reaches this lambda as a value that must be cast to
            // EntityRendererProvider.Context before m_174023_ can be called on it. layer and
            // factory must belong to the same model class; both are plain arguments, so the
            // compiler does not check that pairing.
            return new NuProjectileRenderer.Factory().setModel(context -> factory.apply(((EntityRendererProvider.Context) context).m_174023_(layer)));
        }

        /**
         * Factory for the three KamaBladeModel kinds: the kind goes into the model constructor,
         * while texture kama_blade.png, color "#FFFFFF" and rotation (0, 0, 0) are fixed and only
         * the scale varies. Callers pass CUT at 1.0, WHIRL at 1.6 and CROSS at 2.0. A new Factory
         * is built per call, so the three registrations never share one factory object.
         */
        private static NuProjectileRenderer.Factory kamaBlade(KamaBladeModel.Kind kind, double scale) {
            return new NuProjectileRenderer.Factory()
                    .setModel(context -> new KamaBladeModel<>(((EntityRendererProvider.Context) context).m_174023_(KamaBladeModel.LAYER_LOCATION), kind))
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/kama_blade.png"))
                    .setColor("#FFFFFF").setScale(scale).setRotation(0, 0, 0);
        }

        /**
         * Resolves each type with get(), so it must run only after the entity types are in their
         * registry; Forge's RegistryObject.get() fails when the entry is not present. Providers
         * come in four shapes: a renderer constructor reference, a static factory method such as
         * GutsuMoltenShotRenderer::sphere, a lambda passing extra arguments, or a
         * NuProjectileRenderer.Factory. The method also binds two block entity renderers from
         * MissingBlocks and assigns JaraChainTipModel.MATERIAL before registering that model's
         * renderer.
         */
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(KAMA_BLADE.get(), kamaBlade(KamaBladeModel.Kind.CUT, 1.0));
            // The kamaBlade factory is wrapped by LatchingProjectileRenderer.hidingWhenLatched
            // rather than passed directly, unlike KAMA_BLADE above; TSUMUJIKAZE_CROSS at the end
            // of this method is wrapped the same way.
            event.registerEntityRenderer(TSUMUJIKAZE.get(), LatchingProjectileRenderer.hidingWhenLatched(
                    kamaBlade(KamaBladeModel.Kind.WHIRL, 1.6)));

            // O_RANKYAKU bakes ORankyakuModel with its own texture and a "#F1F3F7" color at scale
            // 1.0, not the KamaBladeModel used for KAMA_BLADE.
            event.registerEntityRenderer(O_RANKYAKU.get(), nu(ORankyakuModel::new, ORankyakuModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/o_rankyaku.png"))
                    .setColor("#F1F3F7").setScale(1.0).setRotation(0, 0, 0));

            // Tinted with the four-float setColor overload; its fourth value, 0.85, is below the
            // 1.0 that GO_ARROW passes, making this the one tint here with a fourth value under
            // 1.0.
            event.registerEntityRenderer(OKUCHI_ICE_WAVE.get(),
                    nu(OkuchiIceWaveModel::new, OkuchiIceWaveModel.LAYER_LOCATION)
                            .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/okuchi_ice_wave.png"))
                            .setColor(1.0F, 1.0F, 1.0F, 0.85F).setScale(1.0).setRotation(0, 0, 0));

            // The model is an anonymous subclass of RankyakuKoroArchModel created inside the
            // setModel lambda, so each model it builds carries this override. Scale 2.0 and color
            // "#D5D9E2" apply on top.
            event.registerEntityRenderer(RANKYAKU_KORO.get(), new NuProjectileRenderer.Factory()
                    .setModel(context -> new RankyakuKoroArchModel<Entity>(((EntityRendererProvider.Context) context).m_174023_(RankyakuKoroArchModel.LAYER_LOCATION)) {
                        @Override
                        public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
                            // hop is assigned before delegating, so whatever super.m_6973_ does
                            // with it sees the value for this frame rather than the previous one.
                            // The value comes from KoroBladeProjectile.hop, given the entity and
                            // Minecraft.m_91087_().m_91296_().
                            this.hop = KoroBladeProjectile.hop(entity, Minecraft.m_91087_().m_91296_());
                            super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                        }
                    })
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/rankyaku_koro_arch.png"))
                    .setColor("#D5D9E2").setScale(2.0).setRotation(0, 0, 0));

            // Same "#D5D9E2" color as RANKYAKU_KORO but the non-arch RankyakuKoroModel, its own
            // texture and half the scale, 1.0 against 2.0.
            event.registerEntityRenderer(LUPUS_FALL.get(), nu(RankyakuKoroModel::new, RankyakuKoroModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/rankyaku_koro.png"))
                    .setColor("#D5D9E2").setScale(1.0).setRotation(0, 0, 0));

            // From here on many entries pass a renderer constructor reference; such a class must
            // offer a constructor taking the EntityRendererProvider.Context for the reference to
            // fit the provider.
            event.registerEntityRenderer(GROUND_SLAB.get(), GroundSlabRenderer::new);
            event.registerEntityRenderer(NET.get(), NetRenderer::new);
            event.registerEntityRenderer(NET_WRAP.get(), NetWrapRenderer::new);

            event.registerEntityRenderer(INK_SNAKE.get(), InkSnakeRenderer::new);
            event.registerEntityRenderer(MAKI_SCROLL.get(), MakiScrollRenderer::new);
            event.registerEntityRenderer(MAKI_WRAP.get(), MakiWrapRenderer::new);
            event.registerEntityRenderer(FUKU_GATE.get(), FukuGateRenderer::new);
            // A lambda is used instead of AtoGaleriaRenderer::new because the constructor takes a
            // second argument, here the fuku_kigae.png texture; ATO_GALERIA below passes a
            // different value in that slot.
            event.registerEntityRenderer(FUKU_KIGAE.get(), context -> new AtoGaleriaRenderer(context, new ResourceLocation("inomissing", "textures/models/projectiles/fuku_kigae.png")));
            event.registerEntityRenderer(TOKI_DIAL.get(), TokiDialRenderer::new);
            event.registerEntityRenderer(KIBI_DANGO.get(), KibiDangoRenderer::new);
            event.registerEntityRenderer(RAKI_COIN.get(), RakiCoinRenderer::new);
            event.registerEntityRenderer(BERI_BALL.get(), BeriBallRenderer::new);
            event.registerEntityRenderer(INK_CLOUD.get(), InkCloudRenderer::new);
            // INK_ARROW takes its texture from FudeInkArrowModel.TEXTURE and sets no color or
            // rotation, leaving those at whatever the Factory holds by default.
            event.registerEntityRenderer(INK_ARROW.get(), nu(FudeInkArrowModel::new, FudeInkArrowModel.LAYER_LOCATION)
                    .setTexture(FudeInkArrowModel.TEXTURE).setScale(1.0));
            event.registerEntityRenderer(NET_DOME.get(), NetDomeRenderer::new);
            event.registerEntityRenderer(IRON_CAGE.get(), IronCageRenderer::new);

            // STONE_CONSTRUCT and TEAR_WHALE each have a dedicated renderer class.
            event.registerEntityRenderer(STONE_CONSTRUCT.get(), StoneConstructRenderer::new);
            event.registerEntityRenderer(TEAR_WHALE.get(), TearWhaleRenderer::new);
            // HoldingSphereRenderer gets the context, a model baked from NumaSphereModel's layer,
            // the model's texture, the boolean false (TORO_SPHERE passes true) and a callback
            // given the entity and model. The callback copies entity.getClose for the current
            // Minecraft.m_91296_() into model.close.
            event.registerEntityRenderer(NUMA_SPHERE.get(), context -> new HoldingSphereRenderer<>(context,
                    new NumaSphereModel<>(context.m_174023_(NumaSphereModel.LAYER_LOCATION)),
                    NumaSphereModel.TEXTURE, false, (entity, model) -> model.close = entity.getClose(Minecraft.m_91087_().m_91296_())));
            event.registerEntityRenderer(NUMA_EFFECT.get(), NumaEffectRenderer::new);
            // Same renderer class with ToroSphereModel and true; the callback sets model.air from
            // the entity's target instead of from the entity itself.
            event.registerEntityRenderer(TORO_SPHERE.get(), context -> new HoldingSphereRenderer<>(context,
                    new ToroSphereModel<>(context.m_174023_(ToroSphereModel.LAYER_LOCATION)),
                    ToroSphereModel.TEXTURE, true, (entity, model) -> {
                // getTarget can return null, which the next line handles before reading anything
                // from the target.
                LivingEntity target = entity.getTarget();
                // With no target, or an m_6062_ of zero or less, air falls back to 1.0, which also
                // keeps the float division from producing an infinite or NaN value. Otherwise it
                // is m_20146_ over m_6062_ passed through Mth.m_14036_ with 0.0 and 1.0: for 150
                // and 300 the ratio is 0.5.
                model.air = target == null || target.m_6062_() <= 0 ? 1.0F : Mth.m_14036_((float) target.m_20146_() / (float) target.m_6062_(), 0.0F, 1.0F);
            }));
            event.registerEntityRenderer(TORO_WAVE.get(), ToroWaveRenderer::new);
            event.registerEntityRenderer(MORI_ROOT.get(), MoriRootRenderer::new);
            event.registerEntityRenderer(MORI_STAKES.get(), MoriStakesRenderer::new);
            event.registerEntityRenderer(MORI_TREE_WALL.get(), MoriTreeWallRenderer::new);
            event.registerEntityRenderer(GORU_TENDRIL.get(), GoruTendrilRenderer::new);
            event.registerEntityRenderer(GORU_BIND.get(), GoruBindRenderer::new);
            // JARA_LOCK is bound to NoopRenderer, which draws nothing; the type is still given a
            // renderer entry.
            event.registerEntityRenderer(JARA_LOCK.get(), NoopRenderer::new);
            event.registerEntityRenderer(JARA_CHAIN.get(), JaraChainRenderer::new);
            event.registerEntityRenderer(GORU_WAVE.get(), GoruWaveRenderer::new);
            event.registerEntityRenderer(MOSA_VINE.get(), MosaVineRenderer::new);
            event.registerEntityRenderer(MOSA_MAW.get(), MosaMawRenderer::new);
            event.registerEntityRenderer(MOSA_WHIP.get(), MosaWhipRenderer::new);

            // NOKO_SHOT sets a texture and scale but no color or rotation.
            event.registerEntityRenderer(NOKO_SHOT.get(), nu(NokoSporeShotModel::new, NokoSporeShotModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/noko_spore_shot.png"))
                    .setScale(1.0));
            event.registerEntityRenderer(NOKO_BOMB.get(), NokoBombRenderer::new);
            event.registerEntityRenderer(NOKO_CLOUD.get(), NoopRenderer::new);
            event.registerEntityRenderer(MODOKU.get(), nu(HebiHebiKingCobraModokuModel::new, HebiHebiKingCobraModokuModel.LAYER_LOCATION)
                    .setTexture(HebiHebiKingCobraModokuModel.TEXTURE)
                    .setRotation(0, 0, 0).setScale(1.0));
            event.registerEntityRenderer(COBRA_TOXIC_CLOUD.get(), NoopRenderer::new);

            event.registerEntityRenderer(SILK_PRISON.get(), SilkPrisonRenderer::new);
            event.registerEntityRenderer(TAIFU_GROUND.get(), TaifuGroundRenderer::new);
            // BANDERA_GROUND reuses TaifuGroundRenderer although its entity class is
            // BanderaGroundEntity, so a change to that renderer affects both ground types.
            event.registerEntityRenderer(BANDERA_GROUND.get(), TaifuGroundRenderer::new);
            event.registerEntityRenderer(TOY_LAND.get(), ToyLandRenderer::new);
            event.registerEntityRenderer(PUNC_FIELD.get(), PuncFieldRenderer::new);
            event.registerEntityRenderer(JURYOKU_GROUND.get(), JuryokuGroundRenderer::new);

            event.registerEntityRenderer(SALAMANDER_HEAD.get(), SalamanderHeadRenderer::new);
            event.registerEntityRenderer(CERBERUS_HEAD.get(), CerberusHeadRenderer::new);
            event.registerEntityRenderer(CERBERUS_LEASH.get(), CerberusLeashRenderer::new);
            event.registerEntityRenderer(SLEEP_RING.get(), KirinRenderers.Ring::new);
            event.registerEntityRenderer(NIGHTMARE_HOLE.get(), KirinRenderers.Hole::new);
            event.registerEntityRenderer(DREAM_CLOUD.get(), KirinRenderers.Cloud::new);
            event.registerEntityRenderer(NOKO_FUNGUS.get(), NokoFungusRenderer::new);

            event.registerEntityRenderer(UTA_NOTE_SHOT.get(), NoopRenderer::new);
            event.registerEntityRenderer(UTA_STAFF.get(), UtaStaffRenderer::new);
            event.registerEntityRenderer(UTA_GIANT_NOTE.get(), UtaGiantNoteRenderer::new);
            event.registerEntityRenderer(UTA_PARADE_FLOAT.get(), UtaParadeFloatRenderer::new);
            event.registerEntityRenderer(UTA_GUEST.get(), UtaGuestRenderer::new);
            // Two block entity renderers are registered in the middle of the entity list; they
            // read MissingBlocks.PUNK_RECORDS_ENTITY and DREAM_BEACON_ENTITY with get(), so those
            // block entity types must also be registered by now.
            event.registerBlockEntityRenderer(MissingBlocks.PUNK_RECORDS_ENTITY.get(), PunkRecordsRenderer::new);
            event.registerBlockEntityRenderer(MissingBlocks.DREAM_BEACON_ENTITY.get(), DreamBeaconRenderer::new);
            event.registerEntityRenderer(UTA_DREAM_CLOUD.get(), UtaDreamCloudRenderer::new);
            event.registerEntityRenderer(KYUBU_CUBE.get(), KyubuBlocksRenderer::new);
            event.registerEntityRenderer(RIKI_PILLAR.get(), RikiPillarRenderer::new);
            event.registerEntityRenderer(WHIP_LASH.get(), WhipLashRenderer::new);
            // LIQUOR_BOTTLE and KORO_BOMB further down use vanilla ThrownItemRenderer::new, which
            // draws the item the entity supplies.
            event.registerEntityRenderer(LIQUOR_BOTTLE.get(), ThrownItemRenderer::new);
            event.registerEntityRenderer(KYUBU_TOTEM.get(), KyubuBlocksRenderer::new);
            event.registerEntityRenderer(KYUBU_PLATFORM.get(), KyubuBlocksRenderer::new);
            event.registerEntityRenderer(KYUBU_AIR_CUBE.get(), KyubuAirCubeRenderer::new);

            event.registerEntityRenderer(MOA_PEBBLE.get(), nu(MoaPebbleModel::new, MoaPebbleModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/moa_pebble.png"))
                    .setScale(1.0));
            event.registerEntityRenderer(MOA_BALL.get(), nu(MoaBallModel::new, MoaBallModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/moa_ball.png"))
                    .setScale(1.0));
            // MOA_BLADE and MOA_GIANT have dedicated renderers, unlike the two Moa shot types
            // above, which go through nu().
            event.registerEntityRenderer(MOA_BLADE.get(), MoaBladeRenderer::new);
            event.registerEntityRenderer(MOA_GIANT.get(), MoaGiantRenderer::new);

            event.registerEntityRenderer(MOSA_WALL.get(), MosaWallRenderer::new);

            event.registerEntityRenderer(PASA_SHEET.get(), PasaSheetRenderer::new);
            event.registerEntityRenderer(PASA_WRAP.get(), PasaWrapRenderer::new);
            event.registerEntityRenderer(PASA_WALL.get(), PasaWallRenderer::new);
            event.registerEntityRenderer(KOTE_GAUNTLET.get(), KoteGauntletRenderer::new);
            event.registerEntityRenderer(KOTE_BARRIER.get(), KoteBarrierRenderer::new);
            // The Aro types use the nested renderer classes of AroRenderers: Arrow, Stake, Bind,
            // Path and Fist.
            event.registerEntityRenderer(ARO_ARROW.get(), AroRenderers.Arrow::new);
            event.registerEntityRenderer(ARO_STAKE.get(), AroRenderers.Stake::new);
            event.registerEntityRenderer(ARO_BIND.get(), AroRenderers.Bind::new);
            event.registerEntityRenderer(ARO_PATH.get(), AroRenderers.Path::new);
            event.registerEntityRenderer(ARO_FIST.get(), AroRenderers.Fist::new);
            event.registerEntityRenderer(KOTE_DOME.get(), KoteDomeRenderer::new);
            event.registerEntityRenderer(MIRA_REFLECT.get(), MiraReflectRenderer::new);
            event.registerEntityRenderer(MIRA_HAND.get(), MiraHandRenderer::new);
            event.registerEntityRenderer(KURI_SHELL.get(), KuriShellRenderer::new);
            event.registerEntityRenderer(KURI_TENTACLE.get(), KuriTentacleRenderer::new);
            event.registerEntityRenderer(KOTE_VISE.get(), KoteViseRenderer::new);
            event.registerEntityRenderer(KOTE_SHOCK.get(), KoteShockRenderer::new);
            event.registerEntityRenderer(KOTE_LIGHTNING.get(), KoteLightningRenderer::new);
            event.registerEntityRenderer(MODO_SHOT.get(), ModoShotRenderer::new);
            event.registerEntityRenderer(NDE_SHOT.get(), NoopRenderer::new);
            event.registerEntityRenderer(PETO_BLOB.get(), PetoBlobRenderer::new);
            event.registerEntityRenderer(PETO_COLLAR.get(), PetoCollarRenderer::new);
            event.registerEntityRenderer(KORO_BOMB.get(), ThrownItemRenderer::new);
            event.registerEntityRenderer(ATSU_HEAT_BALL.get(), AtsuHeatBallRenderer::new);
            event.registerEntityRenderer(ATSU_WHIRLWIND.get(), AtsuWhirlwindRenderer::new);
            event.registerEntityRenderer(KAMA_WHIRLWIND.get(), KamaWhirlwindRenderer::new);
            event.registerEntityRenderer(TOGE_GROUND_SPIKES.get(), TogeGroundSpikesRenderer::new);
            event.registerEntityRenderer(AME_POOL_SPIKES.get(), AmePoolSpikesRenderer::new);
            event.registerEntityRenderer(ATSU_TIRE.get(), AtsuTireRenderer::new);
            event.registerEntityRenderer(GUTSU_MOLTEN_SHOT.get(), GutsuMoltenShotRenderer::new);
            event.registerEntityRenderer(GUTSU_MOLTEN_SPHERE.get(), GutsuMoltenShotRenderer::sphere);
            event.registerEntityRenderer(GUTSU_STREAM.get(), GutsuStreamRenderer::new);
            event.registerEntityRenderer(MOSA_LASH.get(), MosaLashRenderer::new);

            event.registerEntityRenderer(FUWA_BLOCK.get(), FuwaBlockRenderer::new);
            event.registerEntityRenderer(GASHA_WALL.get(), GashaWallRenderer::new);
            // Passes 1.4F as scale and false for full brightness to the three-argument
            // ThrownItemRenderer constructor. The cast to raw EntityRenderer lets the lambda's
            // result fit the provider's generic return type for GashaShellProjectile.
            event.registerEntityRenderer(GASHA_SHELL.get(), context -> (EntityRenderer) new ThrownItemRenderer(context, 1.4F, false));
            event.registerEntityRenderer(TSUTSU_SHELL.get(), TsutsuShellRenderer::new);
            event.registerEntityRenderer(TSUTSU_MORTAR_SHELL.get(), TsutsuShellRenderer::new);
            event.registerEntityRenderer(TSUTSU_BIG_SHELL.get(), TsutsuShellRenderer::new);

            event.registerEntityRenderer(IBA_WALL.get(), IbaWallRenderer::new);
            event.registerEntityRenderer(IBA_BRIAR.get(), IbaBriarRenderer::new);
            event.registerEntityRenderer(IBA_THORN_BED.get(), IbaThornBedRenderer::new);
            event.registerEntityRenderer(IBA_SERPENT_HEAD.get(), IbaSerpentHeadRenderer::new);
            event.registerEntityRenderer(IBA_THORN.get(), IbaThornRenderer::new);
            event.registerEntityRenderer(IBA_DRAGON_SKULL.get(), IbaDragonSkullRenderer::new);
            event.registerEntityRenderer(IBA_VINE.get(), IbaVineRenderer::new);
            event.registerEntityRenderer(IBA_SHIBARI.get(), IbaShibariRenderer::new);

            event.registerEntityRenderer(FALCON_FEATHER.get(), nu(FalconFeatherModel::new, FalconFeatherModel.LAYER_LOCATION)
                    .setTexture(FalconFeatherModel.TEXTURE).setScale(1.0));
            event.registerEntityRenderer(PEGASUS_FEATHER.get(), nu(FalconFeatherModel::new, FalconFeatherModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/pegasus_feather.png"))
                    .setScale(1.0));
            event.registerEntityRenderer(GORU_SPIKE.get(), nu(GoruSpikeModel::new, GoruSpikeModel.LAYER_LOCATION)
                    .setTexture(GoruSpikeModel.TEXTURE).setScale(1.0));

            // ATO_STILL_LIFE and ATO_MOSAIC have their own renderers.
            event.registerEntityRenderer(ATO_STILL_LIFE.get(), AtoStillLifeRenderer::new);
            event.registerEntityRenderer(ATO_MOSAIC.get(), AtoMosaicRenderer::new);
            // ATO_GALERIA builds AtoGaleriaRenderer with the renderer's own MOSAIC constant, where
            // FUKU_KIGAE passes a texture location.
            event.registerEntityRenderer(ATO_GALERIA.get(), context -> new AtoGaleriaRenderer(context, AtoGaleriaRenderer.MOSAIC));

            event.registerEntityRenderer(SU_GROUND.get(), SuGroundRenderer::new);
            event.registerEntityRenderer(UKIYO_CANVAS.get(), UkiyoCanvasRenderer::new);
            event.registerEntityRenderer(NUI_TAPIS.get(), NuiTapisRenderer::new);
            event.registerEntityRenderer(GIRO_KIOKU.get(), GiroKiokuRenderer::new);

            event.registerEntityRenderer(FUWA_LION.get(), FuwaLionRenderer::new);
            event.registerEntityRenderer(FUWA_GIANT_LION.get(), FuwaGiantLionRenderer::new);
            event.registerEntityRenderer(FUWA_HELIX.get(), FuwaHelixRenderer::new);
            event.registerEntityRenderer(FUWA_SPIKE.get(), nu(FuwaSpikeModel::new, FuwaSpikeModel.LAYER_LOCATION)
                    .setTexture(FuwaSpikeModel.TEXTURE).setScale(1.0));
            event.registerEntityRenderer(FUWA_WATER_SPHERE.get(), FuwaWaterSphereRenderer::new);

            event.registerEntityRenderer(ART_CLOUD.get(), ArtCloudRenderer::new);
            event.registerEntityRenderer(MURAL.get(), MuralRenderer::new);

            event.registerEntityRenderer(VIPERA_BLADE.get(), ViperaBladeRenderer::new);
            event.registerEntityRenderer(ENJAMBRE_CONFETTI.get(), NoopRenderer::new);
            // BUKI_BULLET uses the imported SphereModel and its layer with no texture call, a
            // "#878787" color and scale 0.5.
            event.registerEntityRenderer(BUKI_BULLET.get(), nu(SphereModel::new, SphereModel.LAYER_LOCATION).setColor("#878787").setScale(0.5));

            // Assigns a static function on JaraChainTipModel that maps an entity to a color. When
            // the entity is a Projectile whose m_19749_() is a LivingEntity, the color is
            // JaraHelper.color of that owner; any other entity gets JaraMaterial.STEEL.color. The
            // & 0xFFFFFF keeps the low 24 bits and clears the top byte, so 0xFF336699 becomes
            // 0x336699. Being a static set here, the value holds only after this method has run.
            JaraChainTipModel.MATERIAL = entity -> (entity instanceof Projectile projectile && projectile.m_19749_() instanceof LivingEntity owner
                    ? JaraHelper.color(owner)
                    : JaraMaterial.STEEL.color) & 0xFFFFFF;
            // Registered right after MATERIAL is set, with the model's own TEXTURE at scale 1.0.
            event.registerEntityRenderer(JARA_CHAIN_TIP.get(), nu(JaraChainTipModel::new, JaraChainTipModel.LAYER_LOCATION)
                    .setTexture(JaraChainTipModel.TEXTURE).setScale(1.0));
            event.registerEntityRenderer(BUKI_SICKLE.get(), nu(BukiSickleModel::new, BukiSickleModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/buki_sickle.png"))
                    .setScale(1.0));
            event.registerEntityRenderer(IRON_BALL.get(), nu(HiraIronBallModel::new, HiraIronBallModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/hira_iron_ball.png"))
                    .setScale(1.0));
            event.registerEntityRenderer(NUI_NEEDLE.get(), nu(NuiNeedleModel::new, NuiNeedleModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/nui_needle.png"))
                    .setScale(1.0));
            // CATAPULT_PUNC draws PamuPuncBalaModel at half scale.
            event.registerEntityRenderer(CATAPULT_PUNC.get(), nu(PamuPuncBalaModel::new, PamuPuncBalaModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/pamu_punc_bala.png"))
                    .setScale(0.5));
            // PUNC_HAIR reuses NuiNeedleModel and nui_needle.png with a "#4A3A30" tint and scale
            // 0.53, so a change to the needle model or texture also changes this type.
            event.registerEntityRenderer(PUNC_HAIR.get(), nu(NuiNeedleModel::new, NuiNeedleModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/nui_needle.png"))
                    .setColor("#4A3A30").setScale(0.53));

            event.registerEntityRenderer(BATTO_DARK_SHOT.get(), nu(BattoDarkShotModel::new, BattoDarkShotModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/batto_dark_shot.png"))
                    .setScale(1.0));

            event.registerEntityRenderer(BUKU_BOOK.get(), BukuBookRenderer::new);
            event.registerEntityRenderer(MOCHI_FIST.get(), MochiFistRenderer::new);
            event.registerEntityRenderer(KYUBI_FOX_FIRE.get(), KyubiFoxFireRenderer::new);
            event.registerEntityRenderer(SOUL_FIREBALL.get(), NoopRenderer::new);
            event.registerEntityRenderer(SEIRYU_FIREBALL.get(), NoopRenderer::new);
            // SEIRYU_TORNADO and SEIRYU_STORM have dedicated renderers.
            event.registerEntityRenderer(SEIRYU_TORNADO.get(), SeiryuTornadoRenderer::new);
            event.registerEntityRenderer(SEIRYU_STORM.get(), SeiryuStormRenderer::new);
            // GO_ARROW passes four 1.0 color values and rotation (0, 0, 0).
            event.registerEntityRenderer(GO_ARROW.get(), nu(RagnaGoArrowModel::new, RagnaGoArrowModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/ragna_go_arrow.png"))
                    .setColor(1.0F, 1.0F, 1.0F, 1.0F).setScale(1.0).setRotation(0, 0, 0));

            event.registerEntityRenderer(SEIRYU_BEAM.get(), SeiryuBeamRenderer::new);
            event.registerEntityRenderer(THORHEIM_BEAM.get(), ThorheimBeamRenderer::new);
            event.registerEntityRenderer(THORHEIM_BALL.get(), ThorheimBallRenderer::new);
            // Crescent from the imported model with no texture call, tinted by SEIRYU_WIND, scaled
            // per axis 0.6, 0.7, 0.6 and rotated 90 on the third axis.
            event.registerEntityRenderer(SEIRYU_KAIFU.get(), nu(CrescentModel::new, CrescentModel.LAYER_LOCATION)
                    .setColor(SEIRYU_WIND).setScale(0.6, 0.7, 0.6).setRotation(0, 0, 90));
            // The dragon variant multiplies the first and third scale values by 4.0, giving 2.4,
            // and raises the second from 0.7 to 2.7, about 3.86 times; its entity box grows from
            // 1.0 to 3.75 by comparison.
            event.registerEntityRenderer(SEIRYU_KAIFU_DRAGON.get(), nu(CrescentModel::new, CrescentModel.LAYER_LOCATION)
                    .setColor(SEIRYU_WIND).setScale(0.6 * 4.0, 2.7, 0.6 * 4.0).setRotation(0, 0, 90));

            event.registerEntityRenderer(SHIMA_ARM.get(), ShimaArmRenderer::new);
            event.registerEntityRenderer(SHIMA_FACE.get(), ShimaFaceRenderer::new);
            event.registerEntityRenderer(SHIMA_SPIKE.get(), ShimaSpikeRenderer::new);

            event.registerEntityRenderer(GUNYO_WEB.get(), GunyoWebRenderer::new);
            event.registerEntityRenderer(GUNYO_WALL.get(), GunyoWallRenderer::new);
            event.registerEntityRenderer(MOCHI_DONUT.get(), MochiDonutRenderer::new);
            event.registerEntityRenderer(MOCHI_LUMP.get(), nu(BataLumpModel::new, BataLumpModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/mochi_lump.png"))
                    .setScale(1.2));
            event.registerEntityRenderer(MOCHI_GIANT_ARM.get(), MochiGiantArmRenderer::new);
            // MOCHI_SPIKE uses a hand-built Factory instead of nu() because the model must be
            // changed after construction.
            event.registerEntityRenderer(MOCHI_SPIKE.get(), new NuProjectileRenderer.Factory().setModel(context -> {
                MochiShotModel<Entity> model = new MochiShotModel<>(((EntityRendererProvider.Context) context).m_174023_(MochiShotModel.LAYER_LOCATION));
                // Set on this model instance only, so the MOCHI_SHOT model built below keeps the
                // value it is constructed with.
                model.spike = true;
                return model;
            }).setTexture(MochiShotModel.TEXTURE).setScale(1.0));
            // MOCHI_SHOT shares model class, layer and texture with MOCHI_SPIKE, differing only by
            // that flag.
            event.registerEntityRenderer(MOCHI_SHOT.get(), nu(MochiShotModel::new, MochiShotModel.LAYER_LOCATION)
                    .setTexture(MochiShotModel.TEXTURE).setScale(1.0));
            event.registerEntityRenderer(MOCHI_TENDRIL.get(), MochiTendrilRenderer::new);
            event.registerEntityRenderer(MOCHI_WALL.get(), MochiWallRenderer::new);

            event.registerEntityRenderer(GOCHA_SEAT.get(), NoopRenderer::new);
            event.registerEntityRenderer(JAKE_JACKET.get(), JakeJacketRenderer::new);
            event.registerEntityRenderer(MEMO_FILM.get(), MemoFilmRenderer::new);
            event.registerEntityRenderer(HOYA_SLASH.get(), HoyaSlashRenderer::new);

            event.registerEntityRenderer(NOMI_BUBBLE.get(), NomiBubbleRenderer::new);
            event.registerEntityRenderer(BISU_SHIELDS.get(), BisuShieldsRenderer::new);

            event.registerEntityRenderer(SHIRO_PORTCULLIS.get(), ShiroFallingRenderer::portcullis);
            event.registerEntityRenderer(SOOT_SWARM.get(), SootSwarmRenderer::new);
            event.registerEntityRenderer(SOOT_OBELISK.get(), SootSwarmRenderer.Obelisk::new);
            event.registerEntityRenderer(SOOT_CARRIER.get(), SootCarrierRenderer::new);
            event.registerEntityRenderer(SHIRO_DRAWBRIDGE.get(), ShiroFallingRenderer::drawbridge);
            event.registerEntityRenderer(SHIRO_PORTAL.get(), ShiroPortalRenderer::new);

            event.registerEntityRenderer(BISU_WALL.get(), BisuWallRenderer::new);
            event.registerEntityRenderer(OKUCHI_ICE_WALL.get(), OkuchiIceWallRenderer::new);
            event.registerEntityRenderer(BUKU_WALL.get(), BukuWallRenderer::new);
            event.registerEntityRenderer(BUKU_BOOK_SHOT.get(), BukuBookShotRenderer::new);
            event.registerEntityRenderer(BUKU_PAGE.get(), BukuPageRenderer::new);
            event.registerEntityRenderer(BATA_LUMP.get(), BataShotRenderer::new);
            event.registerEntityRenderer(BATA_BALL.get(), BataShotRenderer::new);
            event.registerEntityRenderer(BATA_GREAT_BALL.get(), BataShotRenderer::new);
            event.registerEntityRenderer(KURI_BALL.get(), nu(KuriBallModel::new, KuriBallModel.LAYER_LOCATION)
                    .setTexture(KuriBallModel.TEXTURE).setScale(1.0));
            event.registerEntityRenderer(TORO_BLAST.get(), nu(ToroBlastModel::new, ToroBlastModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/toro_blast.png"))
                    .setScale(1.0));
            event.registerEntityRenderer(SILK_SPIT.get(), nu(AlpacaSpitModel::new, AlpacaSpitModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/silk_spit.png"))
                    .setScale(1.2));
            event.registerEntityRenderer(ALPACA_SPIT.get(), nu(AlpacaSpitModel::new, AlpacaSpitModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/alpaca_spit.png"))
                    .setScale(1.0));
            event.registerEntityRenderer(RATATOSKR_HAIL.get(), RatatoskrShotRenderer::hail);
            event.registerEntityRenderer(RATATOSKR_ARROW.get(), RatatoskrShotRenderer::arrow);
            event.registerEntityRenderer(NUMA_MUD_BALL.get(), nu(NumaMudBallModel::new, NumaMudBallModel.LAYER_LOCATION)
                    .setTexture(new ResourceLocation("inomissing", "textures/models/projectiles/numa_mud_ball.png"))
                    .setScale(1.0));
            // The last registration; its position does not matter, because each
            // registerEntityRenderer call names the type it binds.
            event.registerEntityRenderer(TSUMUJIKAZE_CROSS.get(), LatchingProjectileRenderer.hidingWhenLatched(kamaBlade(KamaBladeModel.Kind.CROSS, 2.0)));
        }
    }
}
