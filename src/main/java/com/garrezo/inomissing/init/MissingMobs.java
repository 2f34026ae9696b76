/*
 * Registers the mod's entity types through MissingRegistry and connects each one to its
 * attributes, model layers and renderer. Each public static field holds a RegistryObject whose
 * builder chain sits in a supplier: the field exists once the class is initialised, which calling
 * init() triggers, but the EntityType is built only when that supplier is invoked.
 * registerAttributes and the two methods of the nested Client class read those fields through
 * get(), so they only work once registration has filled them in. Client maps model layer locations
 * to their factories and entity types to renderer factories, and is marked as client-only.
 */
package com.garrezo.inomissing.init;

import com.garrezo.inomissing.client.BakeCloneRenderer;
import com.garrezo.inomissing.client.SatelliteHeadModel;
import com.garrezo.inomissing.client.SatelliteModel;
import com.garrezo.inomissing.entities.AroBirdEntity;
import com.garrezo.inomissing.entities.AtoSculptureEntity;
import com.garrezo.inomissing.entities.BakeCloneEntity;
import com.garrezo.inomissing.entities.BakeInkEntity;
import com.garrezo.inomissing.entities.BijoDecoyEntity;
import com.garrezo.inomissing.entities.BijoDragonEntity;
import com.garrezo.inomissing.entities.BijoPhantomEntity;
import com.garrezo.inomissing.entities.BisuSoldierEntity;
import com.garrezo.inomissing.entities.BukiCannonEntity;
import com.garrezo.inomissing.entities.GashaSoldierEntity;
import com.garrezo.inomissing.entities.GashaTurretEntity;
import com.garrezo.inomissing.entities.GunyoGolemEntity;
import com.garrezo.inomissing.entities.HoyaGenieEntity;
import com.garrezo.inomissing.entities.IbaSerpentMountEntity;
import com.garrezo.inomissing.entities.InfusedBeastEntity;
import com.garrezo.inomissing.entities.InkCraneEntity;
import com.garrezo.inomissing.entities.InkDoubleEntity;
import com.garrezo.inomissing.entities.InkDragonEntity;
import com.garrezo.inomissing.entities.InkKazenboEntity;
import com.garrezo.inomissing.entities.IroDecoyEntity;
import com.garrezo.inomissing.entities.JakeNingyoEntity;
import com.garrezo.inomissing.entities.KirinMmaEntity;
import com.garrezo.inomissing.entities.KyubiDecoyEntity;
import com.garrezo.inomissing.entities.MatoMassEntity;
import com.garrezo.inomissing.entities.NemuPhantomEntity;
import com.garrezo.inomissing.entities.NemuWaveEntity;
import com.garrezo.inomissing.entities.NestHornetEntity;
import com.garrezo.inomissing.entities.NokoCopyEntity;
import com.garrezo.inomissing.entities.NutcrackerEntity;
import com.garrezo.inomissing.entities.OshiSlabEntity;
import com.garrezo.inomissing.entities.OshiWaveEntity;
import com.garrezo.inomissing.entities.PhantomHoundEntity;
import com.garrezo.inomissing.entities.PinkHornetEntity;
import com.garrezo.inomissing.entities.SatelliteEntity;
import com.garrezo.inomissing.entities.ShariGreatWheelEntity;
import com.garrezo.inomissing.entities.ShimaLureEntity;
import com.garrezo.inomissing.entities.ShiroBodyEntity;
import com.garrezo.inomissing.entities.SootCrowEntity;
import com.garrezo.inomissing.entities.SoulMiseryEntity;
import com.garrezo.inomissing.entities.SoulSunEntity;
import com.garrezo.inomissing.entities.SoulSwordEntity;
import com.garrezo.inomissing.entities.SoulThundercloudEntity;
import com.garrezo.inomissing.entities.SuNestEntity;
import com.garrezo.inomissing.entities.ToyEntity;
import com.garrezo.inomissing.entities.TsutsuBarrelEntity;
import com.garrezo.inomissing.entities.UtaNoteSoldierEntity;
import com.garrezo.inomissing.entities.UtaSleeperEntity;
import com.garrezo.inomissing.entities.UtaTotMusicaEntity;
import com.garrezo.inomissing.entities.WoshuClotheslineEntity;
import com.garrezo.inomissing.models.entities.AtoSculptureModel;
import com.garrezo.inomissing.models.entities.BisuSoldierModel;
import com.garrezo.inomissing.models.entities.BukiCannonModel;
import com.garrezo.inomissing.models.entities.FudeCraneModel;
import com.garrezo.inomissing.models.entities.FudeDragonModel;
import com.garrezo.inomissing.models.entities.FudeKazenboModel;
import com.garrezo.inomissing.models.entities.GashaSoldierModel;
import com.garrezo.inomissing.models.entities.GashaTurretModel;
import com.garrezo.inomissing.models.entities.GunyoGiantGolemModel;
import com.garrezo.inomissing.models.entities.GunyoGolemModel;
import com.garrezo.inomissing.models.entities.HobiBlackBearModel;
import com.garrezo.inomissing.models.entities.HobiNutcrackerModel;
import com.garrezo.inomissing.models.entities.HobiToyDuckModel;
import com.garrezo.inomissing.models.entities.HobiToyPlushModel;
import com.garrezo.inomissing.models.entities.HobiToyPuppetModel;
import com.garrezo.inomissing.models.entities.HobiToyRobotModel;
import com.garrezo.inomissing.models.entities.HobiToyRockingHorseModel;
import com.garrezo.inomissing.models.entities.HobiToySoldierModel;
import com.garrezo.inomissing.models.entities.HobiToyWindupModel;
import com.garrezo.inomissing.models.entities.HoyaGenieModel;
import com.garrezo.inomissing.models.entities.JakeNingyoModel;
import com.garrezo.inomissing.models.entities.NemuPhantomModel;
import com.garrezo.inomissing.models.entities.PinkHornetModel;
import com.garrezo.inomissing.models.entities.ShariGreatWheelModel;
import com.garrezo.inomissing.models.entities.SootCrowModel;
import com.garrezo.inomissing.models.entities.SoulMiseryModel;
import com.garrezo.inomissing.models.entities.SoulSunCalmModel;
import com.garrezo.inomissing.models.entities.SoulSunModel;
import com.garrezo.inomissing.models.entities.SoulThundercloudCalmModel;
import com.garrezo.inomissing.models.entities.SoulThundercloudModel;
import com.garrezo.inomissing.models.entities.SuNestModel;
import com.garrezo.inomissing.models.entities.TsutsuBarrelModel;
import com.garrezo.inomissing.models.entities.UtaNoteSoldierFatModel;
import com.garrezo.inomissing.models.entities.UtaNoteSoldierSlimModel;
import com.garrezo.inomissing.models.entities.UtaTotMusicaModel;
import com.garrezo.inomissing.models.entities.WoshuClotheslineModel;
import com.garrezo.inomissing.renderers.AroRenderers;
import com.garrezo.inomissing.renderers.AtoSculptureRenderer;
import com.garrezo.inomissing.renderers.BakeInkRenderer;
import com.garrezo.inomissing.renderers.BijoDecoyRenderer;
import com.garrezo.inomissing.renderers.BijoDragonRenderer;
import com.garrezo.inomissing.renderers.BisuSoldierRenderer;
import com.garrezo.inomissing.renderers.BukiCannonRenderer;
import com.garrezo.inomissing.renderers.GashaSoldierRenderer;
import com.garrezo.inomissing.renderers.GashaTurretRenderer;
import com.garrezo.inomissing.renderers.GunyoGolemRenderer;
import com.garrezo.inomissing.renderers.HoyaGenieRenderer;
import com.garrezo.inomissing.renderers.IbaSerpentMountRenderer;
import com.garrezo.inomissing.renderers.InfusedBeastRenderer;
import com.garrezo.inomissing.renderers.InkCraneRenderer;
import com.garrezo.inomissing.renderers.InkDoubleRenderer;
import com.garrezo.inomissing.renderers.InkDragonRenderer;
import com.garrezo.inomissing.renderers.InkKazenboRenderer;
import com.garrezo.inomissing.renderers.IroDecoyRenderer;
import com.garrezo.inomissing.renderers.JakeNingyoRenderer;
import com.garrezo.inomissing.renderers.KyubiDecoyRenderer;
import com.garrezo.inomissing.renderers.MatoMassRenderer;
import com.garrezo.inomissing.renderers.NemuPhantomRenderer;
import com.garrezo.inomissing.renderers.NemuWaveRenderer;
import com.garrezo.inomissing.renderers.NokoCopyRenderer;
import com.garrezo.inomissing.renderers.NutcrackerRenderer;
import com.garrezo.inomissing.renderers.OshiSlabRenderer;
import com.garrezo.inomissing.renderers.OshiWaveRenderer;
import com.garrezo.inomissing.renderers.PhantomHoundRenderer;
import com.garrezo.inomissing.renderers.PinkHornetRenderer;
import com.garrezo.inomissing.renderers.SatelliteRenderer;
import com.garrezo.inomissing.renderers.ShariGreatWheelRenderer;
import com.garrezo.inomissing.renderers.ShiroBodyRenderer;
import com.garrezo.inomissing.renderers.SootSwarmRenderer;
import com.garrezo.inomissing.renderers.SoulHomieRenderer;
import com.garrezo.inomissing.renderers.SoulMiseryRenderer;
import com.garrezo.inomissing.renderers.SoulSwordRenderer;
import com.garrezo.inomissing.renderers.SuNestRenderer;
import com.garrezo.inomissing.renderers.ToyRenderer;
import com.garrezo.inomissing.renderers.TsutsuBarrelRenderer;
import com.garrezo.inomissing.renderers.UtaNoteSoldierRenderer;
import com.garrezo.inomissing.renderers.UtaSleeperRenderer;
import com.garrezo.inomissing.renderers.UtaTotMusicaRenderer;
import com.garrezo.inomissing.renderers.WoshuClotheslineRenderer;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static registry handles and static handler methods; the private constructor below
 * keeps it from being instantiated.
 */
public final class MissingMobs {
    /**
     * Shortcut for the common case. It passes name to MissingRegistry.registerEntityType together
     * with a supplier that builds the type from factory, always in MobCategory.MISC. The supplier
     * passes w and h to m_20699_, trackingRange to m_20702_, and "inomissing:" + id to m_20712_.
     * For example, the TOY field calls mob("Toy", "toy", ToyEntity::new, 0.5F, 1.0F, 10), which
     * gives m_20699_(0.5F, 1.0F), m_20702_(10) and m_20712_("inomissing:toy"). Types that need
     * further builder calls write the whole chain out instead.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> mob(String name, String id, EntityType.EntityFactory<T> factory, float w, float h, int trackingRange) {
        // The chain is inside a lambda, so nothing here runs when a field is initialised; it runs
        // only when the supplier is invoked. The namespace prefix is added here, so callers pass a
        // bare id.
        return MissingRegistry.registerEntityType(name, () -> EntityType.Builder.m_20704_(factory, MobCategory.MISC)
                .m_20699_(w, h).m_20702_(trackingRange).m_20712_("inomissing:" + id));
    }

    private MissingMobs() {
    }

    /**
     * Java initialises a class's static fields once, in declaration order, and calling a static
     * method triggers that. The first call therefore runs every mob(...) and
     * registerEntityType(...) below, from TOY down to SHIMA_LURE, and later calls do nothing
     * further.
     */
    public static void init() {
        // Forces class loading so the static RegistryObjects of this class get registered.
    }

    /**
     * Most fields follow this shape: a display-style name with capitals and spaces goes to
     * MissingRegistry, and a lower-case underscore id goes to the builder. Only the id gets the
     * "inomissing:" prefix.
     */
    public static final RegistryObject<EntityType<ToyEntity>> TOY = mob("Toy", "toy", ToyEntity::new, 0.5F, 1.0F, 10);
    /**
     * The id string does not have to match the field name. This type is built with
     * "inomissing:atamawari_ningyo", so searching for the field name will not find the id.
     * GASHA_TURRET ("torreta"), GASHA_SOLDIER ("soldado"), GUNYO_GOLEM ("clay_golem"),
     * ATO_SCULPTURE ("readymade") and SU_NEST ("hornet_nest") differ in the same way.
     */
    public static final RegistryObject<EntityType<NutcrackerEntity>> NUTCRACKER = mob("Atamawari Ningyo", "atamawari_ningyo", NutcrackerEntity::new, 1.6F, 4.1F, 10);
    public static final RegistryObject<EntityType<PinkHornetEntity>> PINK_HORNET = mob("Pink Hornet", "pink_hornet", PinkHornetEntity::new, 0.6F, 0.5F, 8);
    public static final RegistryObject<EntityType<SuNestEntity>> SU_NEST = mob("Hornet Nest", "hornet_nest", SuNestEntity::new, 1.8F, 2.3F, 10);
    public static final RegistryObject<EntityType<NestHornetEntity>> NEST_HORNET = mob("Nest Hornet", "nest_hornet", NestHornetEntity::new, 0.6F, 0.5F, 8);
    public static final RegistryObject<EntityType<GashaTurretEntity>> GASHA_TURRET = mob("Torreta", "torreta", GashaTurretEntity::new, 0.85F, 1.45F, 10);
    public static final RegistryObject<EntityType<BukiCannonEntity>> BUKI_CANNON = mob("Buki Cannon", "buki_cannon", BukiCannonEntity::new, 0.9F, 1.2F, 10);
    public static final RegistryObject<EntityType<TsutsuBarrelEntity>> TSUTSU_BARREL = mob("Tsutsu Barrel", "tsutsu_barrel", TsutsuBarrelEntity::new, 0.9F, 1.1F, 10);
    public static final RegistryObject<EntityType<JakeNingyoEntity>> JAKE_NINGYO = mob("Jake Ningyo", "jake_ningyo", JakeNingyoEntity::new, 1.4F, 3.0F, 10);
    public static final RegistryObject<EntityType<GashaSoldierEntity>> GASHA_SOLDIER = mob("Soldado", "soldado", GashaSoldierEntity::new, 0.7F, 1.9F, 10);
    public static final RegistryObject<EntityType<BisuSoldierEntity>> BISU_SOLDIER = mob("Biscuit Soldier", "bisu_soldier", BisuSoldierEntity::new, 0.66F, 1.8F, 10);
    public static final RegistryObject<EntityType<GunyoGolemEntity>> GUNYO_GOLEM = mob("Clay Golem", "clay_golem", GunyoGolemEntity::new, 1.4F, 2.8F, 10);
    public static final RegistryObject<EntityType<HoyaGenieEntity>> HOYA_GENIE = mob("Genie", "hoya_genie", HoyaGenieEntity::new, 1.8F, 5.0F, 10);
    public static final RegistryObject<EntityType<AtoSculptureEntity>> ATO_SCULPTURE = mob("Readymade", "readymade", AtoSculptureEntity::new, 1.0F, 1.6F, 10);
    public static final RegistryObject<EntityType<InkCraneEntity>> INK_CRANE = mob("Ink Crane", "ink_crane", InkCraneEntity::new, 2.0F, 3.4F, 10);
    public static final RegistryObject<EntityType<AroBirdEntity>> ARO_BIRD = mob("Arrow Bird", "aro_bird", AroBirdEntity::new, 3.0F, 1.0F, 10);
    public static final RegistryObject<EntityType<InkDragonEntity>> INK_DRAGON = mob("Ink Dragon", "ink_dragon", InkDragonEntity::new, 1.6F, 1.5F, 10);
    public static final RegistryObject<EntityType<IbaSerpentMountEntity>> IBA_SERPENT = mob("Iba Serpent", "iba_serpent", IbaSerpentMountEntity::new, 1.2F, 1.4F, 10);
    /**
     * Written out in full rather than through mob(...) because the chain adds m_20719_() between
     * m_20699_ and m_20702_. Otherwise it matches what mob would build: MISC category, a 2.8 by
     * 5.6 box, tracking range 10 and the id "inomissing:kazenbo". SOUL_SUN and SOUL_MISERY add the
     * same call.
     */
    public static final RegistryObject<EntityType<InkKazenboEntity>> INK_KAZENBO = MissingRegistry.registerEntityType("Kazenbo", () -> EntityType.Builder.m_20704_(InkKazenboEntity::new, MobCategory.MISC).m_20699_(2.8F, 5.6F).m_20719_().m_20702_(10).m_20712_("inomissing:kazenbo"));
    /**
     * Many of the double, decoy and clone types below reuse a 0.6 by 1.8 box with tracking range
     * 10. Each call passes its own numbers, so changing one leaves the others as they are.
     */
    public static final RegistryObject<EntityType<InkDoubleEntity>> INK_DOUBLE = mob("Ink Double", "ink_double", InkDoubleEntity::new, 0.6F, 1.8F, 10);
    public static final RegistryObject<EntityType<NokoCopyEntity>> NOKO_COPY = mob("Spore Copy", "noko_copy", NokoCopyEntity::new, 0.6F, 1.8F, 10);
    public static final RegistryObject<EntityType<NemuPhantomEntity>> NEMU_PHANTOM = mob("Image of the Past", "nemu_phantom", NemuPhantomEntity::new, 0.6F, 1.8F, 10);
    /**
     * The seven consecutive types from BAKE_INK through OSHI_WAVE all add m_20716_() and give
     * m_20704_ an explicit type argument. None of them has an entry in registerAttributes.
     * BAKE_INK and NEMU_WAVE have the same thin 0.5 by 0.1 box and tracking range 8, and differ
     * only in factory, name and id.
     */
    public static final RegistryObject<EntityType<BakeInkEntity>> BAKE_INK = MissingRegistry.registerEntityType("Bake Ink", () -> EntityType.Builder.<BakeInkEntity>m_20704_(BakeInkEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.1F).m_20716_().m_20702_(8).m_20712_("inomissing:bake_ink"));
    public static final RegistryObject<EntityType<NemuWaveEntity>> NEMU_WAVE = MissingRegistry.registerEntityType("Nemu Wave", () -> EntityType.Builder.<NemuWaveEntity>m_20704_(NemuWaveEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.1F).m_20716_().m_20702_(8).m_20712_("inomissing:nemu_wave"));
    /**
     * This chain also calls m_20717_(1) after the tracking range, as do MATO_MASS, OSHI_SLAB and
     * OSHI_WAVE. BAKE_INK, NEMU_WAVE and WOSHU_CLOTHESLINE do not. Here the tracking range is 8,
     * while the other three with m_20717_(1) use 10.
     */
    public static final RegistryObject<EntityType<ShariGreatWheelEntity>> SHARI_GREAT_WHEEL = MissingRegistry.registerEntityType("Shari Great Wheel", () -> EntityType.Builder.<ShariGreatWheelEntity>m_20704_(ShariGreatWheelEntity::new, MobCategory.MISC).m_20699_(2.8F, 4.0F).m_20716_().m_20702_(8).m_20717_(1).m_20712_("inomissing:shari_great_wheel"));
    public static final RegistryObject<EntityType<WoshuClotheslineEntity>> WOSHU_CLOTHESLINE = MissingRegistry.registerEntityType("Woshu Clothesline", () -> EntityType.Builder.<WoshuClotheslineEntity>m_20704_(WoshuClotheslineEntity::new, MobCategory.MISC).m_20699_(0.3F, 0.3F).m_20716_().m_20702_(8).m_20712_("inomissing:woshu_clothesline"));
    public static final RegistryObject<EntityType<MatoMassEntity>> MATO_MASS = MissingRegistry.registerEntityType("Mato Mass", () -> EntityType.Builder.<MatoMassEntity>m_20704_(MatoMassEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20716_().m_20702_(10).m_20717_(1).m_20712_("inomissing:mato_mass"));
    public static final RegistryObject<EntityType<OshiSlabEntity>> OSHI_SLAB = MissingRegistry.registerEntityType("Oshi Slab", () -> EntityType.Builder.<OshiSlabEntity>m_20704_(OshiSlabEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20716_().m_20702_(10).m_20717_(1).m_20712_("inomissing:oshi_slab"));
    public static final RegistryObject<EntityType<OshiWaveEntity>> OSHI_WAVE = MissingRegistry.registerEntityType("Oshi Wave", () -> EntityType.Builder.<OshiWaveEntity>m_20704_(OshiWaveEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20716_().m_20702_(10).m_20717_(1).m_20712_("inomissing:oshi_wave"));
    public static final RegistryObject<EntityType<KyubiDecoyEntity>> KYUBI_DECOY = mob("False Image", "kyubi_decoy", KyubiDecoyEntity::new, 0.6F, 1.8F, 10);
    public static final RegistryObject<EntityType<IroDecoyEntity>> IRO_DECOY = mob("Painted Double", "iro_decoy", IroDecoyEntity::new, 0.6F, 1.8F, 10);
    /**
     * As with NUTCRACKER, the ids of this field and the next two do not follow their field names:
     * "castle_body", "sleeping_body" and "note_soldier".
     */
    public static final RegistryObject<EntityType<ShiroBodyEntity>> SHIRO_BODY = mob("Castle Body", "castle_body", ShiroBodyEntity::new, 0.6F, 1.8F, 10);
    public static final RegistryObject<EntityType<UtaSleeperEntity>> UTA_SLEEPER = mob("Sleeping Body", "sleeping_body", UtaSleeperEntity::new, 0.6F, 1.8F, 10);
    public static final RegistryObject<EntityType<UtaNoteSoldierEntity>> UTA_NOTE_SOLDIER = mob("Note Soldier", "note_soldier", UtaNoteSoldierEntity::new, 0.7F, 2.0F, 10);
    public static final RegistryObject<EntityType<SoulThundercloudEntity>> SOUL_THUNDERCLOUD = mob("Thundercloud", "soul_thundercloud", SoulThundercloudEntity::new, 2.4F, 1.3F, 10);
    /**
     * Same extra m_20719_() call as INK_KAZENBO, with a 1.7 by 1.8 box and tracking range 10.
     */
    public static final RegistryObject<EntityType<SoulSunEntity>> SOUL_SUN = MissingRegistry.registerEntityType("Sun", () -> EntityType.Builder.m_20704_(SoulSunEntity::new, MobCategory.MISC).m_20699_(1.7F, 1.8F).m_20719_().m_20702_(10).m_20712_("inomissing:soul_sun"));
    public static final RegistryObject<EntityType<SoulSwordEntity>> SOUL_SWORD = mob("Soul Sword", "soul_sword", SoulSwordEntity::new, 0.6F, 1.8F, 10);
    /**
     * The third type that adds m_20719_(). It raises the tracking range to 12 and has the tallest
     * box of those three, 2.0 by 6.0, against 5.6 for INK_KAZENBO and 1.8 for SOUL_SUN.
     */
    public static final RegistryObject<EntityType<SoulMiseryEntity>> SOUL_MISERY = MissingRegistry.registerEntityType("Misery", () -> EntityType.Builder.m_20704_(SoulMiseryEntity::new, MobCategory.MISC).m_20699_(2.0F, 6.0F).m_20719_().m_20702_(12).m_20712_("inomissing:soul_misery"));
    public static final RegistryObject<EntityType<PhantomHoundEntity>> PHANTOM_HOUND = mob("Phantom Hound", "phantom_hound", PhantomHoundEntity::new, 0.9F, 1.3F, 10);
    public static final RegistryObject<EntityType<SootCrowEntity>> SOOT_CROW = mob("Soot Crow", "soot_crow", SootCrowEntity::new, 0.6F, 0.5F, 10);
    /**
     * BAKE_CLONE, KIRIN_MMA and BIJO_PHANTOM are separate types with their own factories. However,
     * registerAttributes gives all three BakeCloneEntity's attributes, and registerRenderers gives
     * all three BakeCloneRenderer.
     */
    public static final RegistryObject<EntityType<BakeCloneEntity>> BAKE_CLONE = mob("Leaf Clone", "bake_clone", BakeCloneEntity::new, 0.6F, 1.8F, 10);
    public static final RegistryObject<EntityType<KirinMmaEntity>> KIRIN_MMA = mob("MMA", "kirin_mma", KirinMmaEntity::new, 0.6F, 1.8F, 10);
    public static final RegistryObject<EntityType<BijoPhantomEntity>> BIJO_PHANTOM = mob("Bijo Phantom", "bijo_phantom", BijoPhantomEntity::new, 0.6F, 1.8F, 10);
    public static final RegistryObject<EntityType<BijoDecoyEntity>> BIJO_DECOY = mob("Bijo Decoy", "bijo_decoy", BijoDecoyEntity::new, 0.8F, 1.6F, 10);
    public static final RegistryObject<EntityType<BijoDragonEntity>> BIJO_DRAGON = mob("Bijo Dragon", "bijo_dragon", BijoDragonEntity::new, 3.0F, 6.0F, 12);
    public static final RegistryObject<EntityType<InfusedBeastEntity>> INFUSED_BEAST = mob("Infused Beast", "infused_beast", InfusedBeastEntity::new, 0.9F, 1.4F, 10);
    public static final RegistryObject<EntityType<SatelliteEntity>> SATELLITE = mob("Satellite", "satellite", SatelliteEntity::new, 0.6F, 1.8F, 10);
    /**
     * The largest box in the class, 5.0 wide by 11.0 tall. It is one of two mob(...) calls with
     * tracking range 12; the other is BIJO_DRAGON.
     */
    public static final RegistryObject<EntityType<UtaTotMusicaEntity>> UTA_TOT_MUSICA = mob("Tot Musica", "tot_musica", UtaTotMusicaEntity::new, 5.0F, 11.0F, 12);
    /**
     * In registerAttributes this type takes LivingEntity's base builder instead of a
     * createAttributes() of its own. It is also the only type given NoopRenderer.
     */
    public static final RegistryObject<EntityType<ShimaLureEntity>> SHIMA_LURE = mob("Island Lure", "island_lure", ShimaLureEntity::new, 3.5F, 4.5F, 10);

    /**
     * Gives each living type its attribute map. Each line resolves a RegistryObject with get() and
     * pairs it with the result of m_22265_() on an attribute builder. Because get() needs the type
     * to be registered already, this has to run from the attribute-creation event, not during
     * class initialisation. The types built with m_20716_() are left out, so a new field needs a
     * line added here if its entity has attributes.
     */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(TOY.get(), ToyEntity.createAttributes().m_22265_());
        event.put(NUTCRACKER.get(), NutcrackerEntity.createAttributes().m_22265_());
        event.put(PINK_HORNET.get(), PinkHornetEntity.createAttributes().m_22265_());
        event.put(SU_NEST.get(), SuNestEntity.createAttributes().m_22265_());
        event.put(NEST_HORNET.get(), NestHornetEntity.createAttributes().m_22265_());
        event.put(GASHA_TURRET.get(), GashaTurretEntity.createAttributes().m_22265_());
        event.put(BUKI_CANNON.get(), GashaTurretEntity.createAttributes().m_22265_());
        event.put(TSUTSU_BARREL.get(), TsutsuBarrelEntity.createAttributes().m_22265_());
        event.put(JAKE_NINGYO.get(), JakeNingyoEntity.createAttributes().m_22265_());
        event.put(SATELLITE.get(), SatelliteEntity.createAttributes().m_22265_());
        event.put(GASHA_SOLDIER.get(), GashaSoldierEntity.createAttributes().m_22265_());
        event.put(HOYA_GENIE.get(), HoyaGenieEntity.createAttributes().m_22265_());
        event.put(BISU_SOLDIER.get(), BisuSoldierEntity.createAttributes().m_22265_());
        event.put(GUNYO_GOLEM.get(), GunyoGolemEntity.createAttributes().m_22265_());
        event.put(ATO_SCULPTURE.get(), AtoSculptureEntity.createAttributes().m_22265_());
        event.put(INK_CRANE.get(), InkCraneEntity.createAttributes().m_22265_());
        event.put(ARO_BIRD.get(), AroBirdEntity.createAttributes().m_22265_());
        event.put(INK_DRAGON.get(), InkDragonEntity.createAttributes().m_22265_());
        event.put(IBA_SERPENT.get(), IbaSerpentMountEntity.createAttributes().m_22265_());
        event.put(INK_KAZENBO.get(), InkKazenboEntity.createAttributes().m_22265_());
        event.put(INK_DOUBLE.get(), InkDoubleEntity.createAttributes().m_22265_());
        event.put(NOKO_COPY.get(), NokoCopyEntity.createAttributes().m_22265_());
        event.put(NEMU_PHANTOM.get(), NemuPhantomEntity.createAttributes().m_22265_());
        event.put(KYUBI_DECOY.get(), KyubiDecoyEntity.createAttributes().m_22265_());
        event.put(IRO_DECOY.get(), IroDecoyEntity.createAttributes().m_22265_());
        event.put(UTA_SLEEPER.get(), UtaSleeperEntity.createAttributes().m_22265_());
        event.put(SHIRO_BODY.get(), ShiroBodyEntity.createAttributes().m_22265_());
        event.put(UTA_NOTE_SOLDIER.get(), UtaNoteSoldierEntity.createAttributes().m_22265_());
        event.put(UTA_TOT_MUSICA.get(), UtaTotMusicaEntity.createAttributes().m_22265_());
        // Uses the builder from LivingEntity.m_21183_() directly, so this type gets only that base
        // set and no entity-specific additions.
        event.put(SHIMA_LURE.get(), LivingEntity.m_21183_().m_22265_());
        event.put(SOUL_THUNDERCLOUD.get(), SoulThundercloudEntity.createAttributes().m_22265_());
        event.put(SOUL_SUN.get(), SoulSunEntity.createAttributes().m_22265_());
        event.put(SOUL_SWORD.get(), SoulSwordEntity.createAttributes().m_22265_());
        event.put(SOUL_MISERY.get(), SoulMiseryEntity.createAttributes().m_22265_());
        event.put(SOOT_CROW.get(), SootCrowEntity.createAttributes().m_22265_());
        event.put(PHANTOM_HOUND.get(), PhantomHoundEntity.createAttributes().m_22265_());
        event.put(BAKE_CLONE.get(), BakeCloneEntity.createAttributes().m_22265_());
        // BIJO_PHANTOM and KIRIN_MMA reuse BakeCloneEntity.createAttributes(), so changing that
        // method changes the attributes of all three types.
        event.put(BIJO_PHANTOM.get(), BakeCloneEntity.createAttributes().m_22265_());
        event.put(KIRIN_MMA.get(), BakeCloneEntity.createAttributes().m_22265_());
        event.put(BIJO_DECOY.get(), BijoDecoyEntity.createAttributes().m_22265_());
        event.put(INFUSED_BEAST.get(), InfusedBeastEntity.createAttributes().m_22265_());
    }

    @OnlyIn(Dist.CLIENT)
    public static final class Client {
        private Client() {
        }

        /**
         * Maps each model layer location to the static method that builds its layer definition. A
         * renderer that bakes one of these locations depends on its entry here, because a location
         * left out has no definition to bake. Most models expose a single LAYER_LOCATION, but
         * SatelliteModel and SatelliteHeadModel expose several named locations, each with its own
         * create method.
         */
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            event.registerLayerDefinition(AtoSculptureModel.LAYER_LOCATION, AtoSculptureModel::createBodyLayer);
            event.registerLayerDefinition(NemuPhantomModel.LAYER_LOCATION, NemuPhantomModel::createBodyLayer);
            event.registerLayerDefinition(ShariGreatWheelModel.LAYER_LOCATION, ShariGreatWheelModel::createBodyLayer);
            event.registerLayerDefinition(WoshuClotheslineModel.LAYER_LOCATION, WoshuClotheslineModel::createBodyLayer);
            event.registerLayerDefinition(HobiToySoldierModel.LAYER_LOCATION, HobiToySoldierModel::createBodyLayer);
            event.registerLayerDefinition(HobiToyPlushModel.LAYER_LOCATION, HobiToyPlushModel::createBodyLayer);
            event.registerLayerDefinition(HobiToyWindupModel.LAYER_LOCATION, HobiToyWindupModel::createBodyLayer);
            event.registerLayerDefinition(HobiBlackBearModel.LAYER_LOCATION, HobiBlackBearModel::createBodyLayer);
            event.registerLayerDefinition(HobiNutcrackerModel.LAYER_LOCATION, HobiNutcrackerModel::createBodyLayer);
            event.registerLayerDefinition(HobiToyDuckModel.LAYER_LOCATION, HobiToyDuckModel::createBodyLayer);
            event.registerLayerDefinition(HobiToyPuppetModel.LAYER_LOCATION, HobiToyPuppetModel::createBodyLayer);
            event.registerLayerDefinition(HobiToyRockingHorseModel.LAYER_LOCATION, HobiToyRockingHorseModel::createBodyLayer);
            event.registerLayerDefinition(HobiToyRobotModel.LAYER_LOCATION, HobiToyRobotModel::createBodyLayer);
            event.registerLayerDefinition(PinkHornetModel.LAYER_LOCATION, PinkHornetModel::createBodyLayer);
            event.registerLayerDefinition(SuNestModel.LAYER_LOCATION, SuNestModel::createBodyLayer);
            event.registerLayerDefinition(GashaTurretModel.LAYER_LOCATION, GashaTurretModel::createBodyLayer);
            event.registerLayerDefinition(BukiCannonModel.LAYER_LOCATION, BukiCannonModel::createBodyLayer);
            event.registerLayerDefinition(TsutsuBarrelModel.LAYER_LOCATION, TsutsuBarrelModel::createBodyLayer);
            event.registerLayerDefinition(JakeNingyoModel.LAYER_LOCATION, JakeNingyoModel::createBodyLayer);
            event.registerLayerDefinition(GashaSoldierModel.LAYER_LOCATION, GashaSoldierModel::createBodyLayer);
            event.registerLayerDefinition(HoyaGenieModel.LAYER_LOCATION, HoyaGenieModel::createBodyLayer);
            event.registerLayerDefinition(BisuSoldierModel.LAYER_LOCATION, BisuSoldierModel::createBodyLayer);
            event.registerLayerDefinition(GunyoGolemModel.LAYER_LOCATION, GunyoGolemModel::createBodyLayer);
            event.registerLayerDefinition(GunyoGiantGolemModel.LAYER_LOCATION, GunyoGiantGolemModel::createBodyLayer);
            event.registerLayerDefinition(FudeCraneModel.LAYER_LOCATION, FudeCraneModel::createBodyLayer);
            event.registerLayerDefinition(FudeDragonModel.LAYER_LOCATION, FudeDragonModel::createBodyLayer);
            event.registerLayerDefinition(FudeKazenboModel.LAYER_LOCATION, FudeKazenboModel::createBodyLayer);
            event.registerLayerDefinition(UtaNoteSoldierSlimModel.LAYER_LOCATION, UtaNoteSoldierSlimModel::createBodyLayer);
            event.registerLayerDefinition(UtaNoteSoldierFatModel.LAYER_LOCATION, UtaNoteSoldierFatModel::createBodyLayer);
            event.registerLayerDefinition(UtaTotMusicaModel.LAYER_LOCATION, UtaTotMusicaModel::createBodyLayer);
            event.registerLayerDefinition(SoulThundercloudModel.LAYER_LOCATION, SoulThundercloudModel::createBodyLayer);
            // SOUL_THUNDERCLOUD and SOUL_SUN each have two layers registered, a plain one and a
            // Calm one. Both need to be here for whichever one their renderer uses.
            event.registerLayerDefinition(SoulThundercloudCalmModel.LAYER_LOCATION, SoulThundercloudCalmModel::createBodyLayer);
            event.registerLayerDefinition(SoulSunModel.LAYER_LOCATION, SoulSunModel::createBodyLayer);
            event.registerLayerDefinition(SoulSunCalmModel.LAYER_LOCATION, SoulSunCalmModel::createBodyLayer);
            event.registerLayerDefinition(SoulMiseryModel.LAYER_LOCATION, SoulMiseryModel::createBodyLayer);
            // SatelliteModel contributes seven locations, FRAME plus six named ones, each with a
            // matching create method. SatelliteHeadModel below adds head layers only for ATLAS,
            // LILITH and YORK.
            event.registerLayerDefinition(SatelliteModel.FRAME, SatelliteModel::createFrame);
            event.registerLayerDefinition(SatelliteModel.ATLAS, SatelliteModel::createAtlas);
            event.registerLayerDefinition(SatelliteModel.LILITH, SatelliteModel::createLilith);
            event.registerLayerDefinition(SatelliteModel.SHAKA, SatelliteModel::createShaka);
            event.registerLayerDefinition(SatelliteModel.PYTHAGORAS, SatelliteModel::createPythagoras);
            event.registerLayerDefinition(SatelliteModel.EDISON, SatelliteModel::createEdison);
            event.registerLayerDefinition(SatelliteModel.YORK, SatelliteModel::createYork);
            event.registerLayerDefinition(SatelliteHeadModel.ATLAS, SatelliteHeadModel::createAtlas);
            event.registerLayerDefinition(SatelliteHeadModel.LILITH, SatelliteHeadModel::createLilith);
            event.registerLayerDefinition(SatelliteHeadModel.YORK, SatelliteHeadModel::createYork);
            event.registerLayerDefinition(SootCrowModel.LAYER_LOCATION, SootCrowModel::createBodyLayer);
        }

        /**
         * Binds each entity type to a renderer factory. The event receives constructor or
         * static-method references rather than renderer instances, so the renderers are created
         * later with the context the game supplies. Every field of MissingMobs has an entry here,
         * including the types without attributes. A new type needs a line here as well, or it has
         * no renderer bound.
         */
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(MissingMobs.TOY.get(), ToyRenderer::new);
            event.registerEntityRenderer(MissingMobs.NUTCRACKER.get(), NutcrackerRenderer::new);
            event.registerEntityRenderer(MissingMobs.PINK_HORNET.get(), PinkHornetRenderer::new);
            event.registerEntityRenderer(MissingMobs.SU_NEST.get(), SuNestRenderer::new);
            // NEST_HORNET is drawn with the same renderer class as PINK_HORNET; the two types also
            // share a 0.6 by 0.5 box and tracking range 8.
            event.registerEntityRenderer(MissingMobs.NEST_HORNET.get(), PinkHornetRenderer::new);
            event.registerEntityRenderer(MissingMobs.GASHA_TURRET.get(), GashaTurretRenderer::new);
            event.registerEntityRenderer(MissingMobs.BUKI_CANNON.get(), BukiCannonRenderer::new);
            event.registerEntityRenderer(MissingMobs.TSUTSU_BARREL.get(), TsutsuBarrelRenderer::new);
            event.registerEntityRenderer(MissingMobs.JAKE_NINGYO.get(), JakeNingyoRenderer::new);
            event.registerEntityRenderer(MissingMobs.SATELLITE.get(), SatelliteRenderer::new);
            event.registerEntityRenderer(MissingMobs.GASHA_SOLDIER.get(), GashaSoldierRenderer::new);
            event.registerEntityRenderer(MissingMobs.HOYA_GENIE.get(), HoyaGenieRenderer::new);
            event.registerEntityRenderer(MissingMobs.BISU_SOLDIER.get(), BisuSoldierRenderer::new);
            event.registerEntityRenderer(MissingMobs.GUNYO_GOLEM.get(), GunyoGolemRenderer::new);
            event.registerEntityRenderer(MissingMobs.ATO_SCULPTURE.get(), AtoSculptureRenderer::new);
            event.registerEntityRenderer(MissingMobs.INK_CRANE.get(), InkCraneRenderer::new);
            event.registerEntityRenderer(MissingMobs.ARO_BIRD.get(), AroRenderers.Bird::new);
            event.registerEntityRenderer(MissingMobs.INK_DRAGON.get(), InkDragonRenderer::new);
            event.registerEntityRenderer(MissingMobs.IBA_SERPENT.get(), IbaSerpentMountRenderer::new);
            event.registerEntityRenderer(MissingMobs.INK_KAZENBO.get(), InkKazenboRenderer::new);
            event.registerEntityRenderer(MissingMobs.INK_DOUBLE.get(), InkDoubleRenderer::new);
            event.registerEntityRenderer(MissingMobs.NOKO_COPY.get(), NokoCopyRenderer::new);
            event.registerEntityRenderer(MissingMobs.NEMU_PHANTOM.get(), NemuPhantomRenderer::new);
            event.registerEntityRenderer(MissingMobs.NEMU_WAVE.get(), NemuWaveRenderer::new);
            event.registerEntityRenderer(MissingMobs.BAKE_INK.get(), BakeInkRenderer::new);
            event.registerEntityRenderer(MissingMobs.SHARI_GREAT_WHEEL.get(), ShariGreatWheelRenderer::new);
            event.registerEntityRenderer(MissingMobs.WOSHU_CLOTHESLINE.get(), WoshuClotheslineRenderer::new);
            event.registerEntityRenderer(MissingMobs.MATO_MASS.get(), MatoMassRenderer::new);
            event.registerEntityRenderer(MissingMobs.OSHI_SLAB.get(), OshiSlabRenderer::new);
            event.registerEntityRenderer(MissingMobs.OSHI_WAVE.get(), OshiWaveRenderer::new);
            event.registerEntityRenderer(MissingMobs.KYUBI_DECOY.get(), KyubiDecoyRenderer::new);
            event.registerEntityRenderer(MissingMobs.IRO_DECOY.get(), IroDecoyRenderer::new);
            event.registerEntityRenderer(MissingMobs.UTA_SLEEPER.get(), UtaSleeperRenderer::new);
            event.registerEntityRenderer(MissingMobs.SHIRO_BODY.get(), ShiroBodyRenderer::new);
            event.registerEntityRenderer(MissingMobs.UTA_NOTE_SOLDIER.get(), UtaNoteSoldierRenderer::new);
            event.registerEntityRenderer(MissingMobs.UTA_TOT_MUSICA.get(), UtaTotMusicaRenderer::new);
            // NoopRenderer draws nothing, so SHIMA_LURE stays invisible on the client while still
            // being a registered, living type.
            event.registerEntityRenderer(MissingMobs.SHIMA_LURE.get(), NoopRenderer::new);
            // Both of these entries go through static factory methods of SoulHomieRenderer rather
            // than a constructor reference. Their types also have both a plain and a Calm model
            // layer registered in registerLayers.
            event.registerEntityRenderer(MissingMobs.SOUL_THUNDERCLOUD.get(), SoulHomieRenderer::thundercloud);
            event.registerEntityRenderer(MissingMobs.SOUL_SUN.get(), SoulHomieRenderer::sun);
            event.registerEntityRenderer(MissingMobs.SOUL_SWORD.get(), SoulSwordRenderer::new);
            event.registerEntityRenderer(MissingMobs.SOUL_MISERY.get(), SoulMiseryRenderer::new);
            event.registerEntityRenderer(MissingMobs.SOOT_CROW.get(), SootSwarmRenderer.Crow::new);
            event.registerEntityRenderer(MissingMobs.PHANTOM_HOUND.get(), PhantomHoundRenderer::new);
            event.registerEntityRenderer(MissingMobs.BAKE_CLONE.get(), BakeCloneRenderer::new);
            event.registerEntityRenderer(MissingMobs.BIJO_PHANTOM.get(), BakeCloneRenderer::new);
            event.registerEntityRenderer(MissingMobs.KIRIN_MMA.get(), BakeCloneRenderer::new);
            event.registerEntityRenderer(MissingMobs.BIJO_DECOY.get(), BijoDecoyRenderer::new);
            event.registerEntityRenderer(MissingMobs.BIJO_DRAGON.get(), BijoDragonRenderer::new);
            event.registerEntityRenderer(MissingMobs.INFUSED_BEAST.get(), InfusedBeastRenderer::new);
        }
    }
}
