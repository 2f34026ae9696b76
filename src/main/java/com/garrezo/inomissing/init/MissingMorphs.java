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

/**
 * Each field registers one morph when this class is first loaded. Every id string is the registry
 * key, so ids must stay unique across the whole class and must not be renamed once in use. Some
 * family headers appear more than once; their ids still do not collide.
 */
public class MissingMorphs {
   /** Registers a spiked Toge morph of the given spike kind, tied to the given ability. */
   private static RegistryObject<MorphInfo> toge(String id, TogeSpikesMorphInfo.Kind kind, Supplier<? extends AbilityCore<?>> ability) {
      // The lambda captures kind and ability but builds the morph only when the registry asks for
      // it. The ability stays a Supplier, so it is not resolved at registration time.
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
    * Both grape morphs share one class. The first constructor argument repeats the registry id, so
    * keep it in step if the id changes. The float is 0.0 for the gathered form and 1.0 for the
    * scattered one.
    */
   public static final RegistryObject<MorphInfo> BERI_GRAPE_SCATTERED = MissingRegistry.registerMorph("beri_grape_scattered",
           () -> new BeriGrapeMorphInfo("beri_grape_scattered", 1.0f));

   // ===== Togetoge =====
   /** The Toge spike styles, each tied to its ability. */
   public static final RegistryObject<MorphInfo> TOGE_HANDS   = toge("toge_hands",   TogeSpikesMorphInfo.Kind.HANDS,   StingerFingerAbility.INSTANCE);
   /**
    * HANDS and FINGERS both map to StingerFingerAbility, so one ability can own more than one
    * spike morph. A Kind value is not a one-to-one match for an ability.
    */
   public static final RegistryObject<MorphInfo> TOGE_FINGERS = toge("toge_fingers", TogeSpikesMorphInfo.Kind.FINGERS, StingerFingerAbility.INSTANCE);
   /**
    * FEET and STILTS share SewingStingerAbility in the same way.
    */
   public static final RegistryObject<MorphInfo> TOGE_FEET    = toge("toge_feet",    TogeSpikesMorphInfo.Kind.FEET,    SewingStingerAbility.INSTANCE);
   /**
    * Second Kind tied to SewingStingerAbility.
    */
   public static final RegistryObject<MorphInfo> TOGE_STILTS  = toge("toge_stilts",  TogeSpikesMorphInfo.Kind.STILTS,  SewingStingerAbility.INSTANCE);
   /**
    * The remaining kinds each have an ability of their own.
    */
   public static final RegistryObject<MorphInfo> TOGE_STEP    = toge("toge_step",    TogeSpikesMorphInfo.Kind.STEP,    StingerStepAbility.INSTANCE);
   /**
    * HAIR is the only kind tied to SeaUrchinStingerAbility.
    */
   public static final RegistryObject<MorphInfo> TOGE_HAIR    = toge("toge_hair",    TogeSpikesMorphInfo.Kind.HAIR,    SeaUrchinStingerAbility.INSTANCE);
   /**
    * DOPING is the only kind tied to TogeDopingAbility.
    */
   public static final RegistryObject<MorphInfo> TOGE_DOPING  = toge("toge_doping",  TogeSpikesMorphInfo.Kind.DOPING,  TogeDopingAbility.INSTANCE);
   /**
    * GRIP is the only kind tied to TogeGripAbility.
    */
   public static final RegistryObject<MorphInfo> TOGE_GRIP    = toge("toge_grip",    TogeSpikesMorphInfo.Kind.GRIP,    TogeGripAbility.INSTANCE);

   // ===== Nemunemu =====
   public static final RegistryObject<MorphInfo> NEMU_SWOLLEN = MissingRegistry.registerMorph("nemu_swollen", NemuSwollenMorphInfo::new);

   // ===== Sharishari =====
   public static final RegistryObject<MorphInfo> SHARI_WHEELS = MissingRegistry.registerMorph("shari_wheels", ShariWheelsMorphInfo::new);
   /**
    * Hoop is a separate Sharishari morph with its own class and id.
    */
   public static final RegistryObject<MorphInfo> SHARI_HOOP = MissingRegistry.registerMorph("shari_hoop", ShariHoopMorphInfo::new);

   // ===== Togetoge =====
   public static final RegistryObject<MorphInfo> TOGE_HEDGEHOG = MissingRegistry.registerMorph("toge_hedgehog", TogeHedgehogMorphInfo::new);

   // ===== Ameame =====
   public static final RegistryObject<MorphInfo> AME_SPIKES = MissingRegistry.registerMorph("ame_spikes", AmeSpikesMorphInfo::new);
   /**
    * Spear is registered alongside the spikes morph under its own id.
    */
   public static final RegistryObject<MorphInfo> AME_SPEAR = MissingRegistry.registerMorph("ame_spear", AmeSpearMorphInfo::new);

   // ===== Utauta =====
   public static final RegistryObject<MorphInfo> UTA_KNIGHT = MissingRegistry.registerMorph("uta_knight", UtaKnightMorphInfo::new);

   // ===== Gutsugutsu =====
   /** Metal Coat bodies at 1.0 scale, one per metal skin. */
   public static final RegistryObject<MorphInfo> GUTSU_COAT_IRON = MissingRegistry.registerMorph("gutsu_coat_iron",
           () -> new MatterBodyMorphInfo(1.0F, entity -> GutsuSkins.of(entity, 0), MetalCoatAbility.INSTANCE).mountsAtAnySize());
   /**
    * GutsuSkins index 1 is the gold coat. Indices 0, 1 and 2 follow the iron, gold, copper order
    * of these three fields, so reordering the skins means updating these numbers.
    */
   public static final RegistryObject<MorphInfo> GUTSU_COAT_GOLD = MissingRegistry.registerMorph("gutsu_coat_gold",
           () -> new MatterBodyMorphInfo(1.0F, entity -> GutsuSkins.of(entity, 1), MetalCoatAbility.INSTANCE).mountsAtAnySize());
   /**
    * Index 2 is copper, the last of the three Metal Coat skins.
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
    * TOSHI_NIKA and TOSHI_FREEST use the same ToshiNikaMorphInfo class. The ability passed in is
    * the only difference between them.
    */
   public static final RegistryObject<MorphInfo> TOSHI_NIKA = MissingRegistry.registerMorph("toshi_nika",
           () -> new ToshiNikaMorphInfo(NikaFutureAbility.INSTANCE));
   /**
    * Unlike its sibling matter bodies, this 4.0 scale morph does not call mountsAtAnySize(), so it
    * keeps MatterBodyMorphInfo's default mounting behaviour.
    */
   public static final RegistryObject<MorphInfo> TOSHI_GIANT = MissingRegistry.registerMorph("toshi_giant",
           () -> new MatterBodyMorphInfo(4.0F, entity -> GutsuSkins.own(entity), DistortionFutureAbility.INSTANCE));
   /**
    * Same morph class as TOSHI_NIKA, bound to FreestFutureAbility instead.
    */
   public static final RegistryObject<MorphInfo> TOSHI_FREEST = MissingRegistry.registerMorph("toshi_freest",
           () -> new ToshiNikaMorphInfo(FreestFutureAbility.INSTANCE));
   /**
    * TOSHI_OLD and TOSHI_CHILD share ChildSelfAbility and the own-skin lookup. They differ only in
    * scale, 1.0 versus 0.6.
    */
   public static final RegistryObject<MorphInfo> TOSHI_OLD = MissingRegistry.registerMorph("toshi_old",
           () -> new MatterBodyMorphInfo(1.0F, entity -> GutsuSkins.own(entity), ChildSelfAbility.INSTANCE).mountsAtAnySize());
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
    * AtsuSkins stage index 1. Stages run 0 to 2 for low, mid and top, all under NetsuryoUpAbility
    * at scale 1.0.
    */
   public static final RegistryObject<MorphInfo> ATSU_HEAT_MID = MissingRegistry.registerMorph("atsu_heat_mid",
           () -> new MatterBodyMorphInfo(1.0F, entity -> AtsuSkins.of(entity, 1), NetsuryoUpAbility.INSTANCE));
   /**
    * Index 2 is the top heat stage and the highest index used here.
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
    * The root arms morph registers in the same way as the branch morph. The golem forms below take
    * their scale from the MoriGolem enum, so changing an enum scale changes the registered morph.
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
    * Registered separately from the earlier Morimori group. Its id is still unique within the
    * class.
    */
   public static final RegistryObject<MorphInfo> MORI_FLOWER = MissingRegistry.registerMorph("mori_flower", MoriFlowerMorphInfo::new);

   // ===== Tamatama =====
   public static final RegistryObject<MorphInfo> TAMA_TAMA_EGG = MissingRegistry.registerMorph("tama_tama_egg", TamaTamaEggMorphInfo::new);

   /**
    * The four Tama Tama stages each have their own morph class and registry id.
    */
   public static final RegistryObject<MorphInfo> TAMA_TAMA_YOLK = MissingRegistry.registerMorph("tama_tama_yolk", TamaTamaYolkMorphInfo::new);

   /**
    * Chick stage, with its own id and class.
    */
   public static final RegistryObject<MorphInfo> TAMA_TAMA_CHICK = MissingRegistry.registerMorph("tama_tama_chick", TamaTamaChickMorphInfo::new);

   /**
    * Rooster stage, the last of the Tama Tama ids.
    */
   public static final RegistryObject<MorphInfo> TAMA_TAMA_ROOSTER = MissingRegistry.registerMorph("tama_tama_rooster", TamaTamaRoosterMorphInfo::new);

   // ===== Bisubisu =====
   public static final RegistryObject<MorphInfo> BISU_ARMOUR_2 = MissingRegistry.registerMorph("bisu_armour",
           () -> new BisuArmourMorphInfo(2));

   /**
    * Only the 2-layer armour uses the bare id "bisu_armour"; the 4 and 6 variants add a suffix.
    * Keep these ids as they are, because renaming one changes the registry key.
    */
   public static final RegistryObject<MorphInfo> BISU_ARMOUR_4 = MissingRegistry.registerMorph("bisu_armour_4",
           () -> new BisuArmourMorphInfo(4));

   /**
    * The int passed here is the only thing that distinguishes the three Bisu armour morphs.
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
    * Power arms and cannon use their own morph classes rather than GashaMechMorphInfo with a
    * scale.
    */
   public static final RegistryObject<MorphInfo> GASHA_POWER_ARMS = MissingRegistry.registerMorph("gasha_power_arms", GashaPowerArmsMorphInfo::new);

   /**
    * Cannon morph, registered like the power arms.
    */
   public static final RegistryObject<MorphInfo> GASHA_CANNON = MissingRegistry.registerMorph("gasha_cannon", GashaCannonMorphInfo::new);

   // ===== Chokichoki =====
   public static final RegistryObject<MorphInfo> CHOKI_CHOKI = MissingRegistry.registerMorph("choki_choki", ChokiChokiMorphInfo::new);

   // ===== Hirahira =====
   public static final RegistryObject<MorphInfo> HIRA_CORRIDA = MissingRegistry.registerMorph("hira_corrida", HiraCorridaMorphInfo::new);

   /**
    * Last registration; the flag body has its own id and class.
    */
   public static final RegistryObject<MorphInfo> HIRA_FLAG_BODY = MissingRegistry.registerMorph("hira_flag_body", HiraFlagBodyMorphInfo::new);
}
