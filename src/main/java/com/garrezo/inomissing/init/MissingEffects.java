/*
 * Declares the mod's status effects as static RegistryObject handles, one per effect. Each handle
 * comes from passing MissingRegistry.registerEffect a spaced name and a factory that builds the
 * effect instance. All handles are created by the static initializer when the class first loads.
 * register then attaches the shared MissingRegistry.EFFECTS store to a Forge event bus. Calling
 * register is itself what loads the class, so every field initializer below has run before the
 * store is attached. Most factories are plain constructor references, but a few pass arguments so
 * that one effect class backs several registered effects.
 */
package com.garrezo.inomissing.init;

import com.garrezo.akumalib.api.effects.SparedEffect;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.NidhoggrWoundEffect;
import com.garrezo.inomissing.effects.AgedEffect;
import com.garrezo.inomissing.effects.AmeFlouredEffect;
import com.garrezo.inomissing.effects.AmeHeldEffect;
import com.garrezo.inomissing.effects.AnacondaDigestingEffect;
import com.garrezo.inomissing.effects.AnacondaDodgeEffect;
import com.garrezo.inomissing.effects.AroMarkEffect;
import com.garrezo.inomissing.effects.ArtEffect;
import com.garrezo.inomissing.effects.AtoExhibitedEffect;
import com.garrezo.inomissing.effects.BataCuffedEffect;
import com.garrezo.inomissing.effects.BataWrappedEffect;
import com.garrezo.inomissing.effects.BattoNightEffect;
import com.garrezo.inomissing.effects.BattoSwarmEffect;
import com.garrezo.inomissing.effects.BukuIllusionEffect;
import com.garrezo.inomissing.effects.BukuShutEffect;
import com.garrezo.inomissing.effects.BuriedEffect;
import com.garrezo.inomissing.effects.CamouflapaintEffect;
import com.garrezo.inomissing.effects.CobraCoiledEffect;
import com.garrezo.inomissing.effects.CobraCorrodedEffect;
import com.garrezo.inomissing.effects.CobraFrightenedEffect;
import com.garrezo.inomissing.effects.DevotedEffect;
import com.garrezo.inomissing.effects.GabuDrunkEffect;
import com.garrezo.inomissing.effects.GabuHangoverEffect;
import com.garrezo.inomissing.effects.GiroSightEffect;
import com.garrezo.inomissing.effects.GochaMergedEffect;
import com.garrezo.inomissing.effects.GoldDustEffect;
import com.garrezo.inomissing.effects.GoldStatueEffect;
import com.garrezo.inomissing.effects.GunyoBuriedEffect;
import com.garrezo.inomissing.effects.GutsuCasedEffect;
import com.garrezo.inomissing.effects.HamstrungEffect;
import com.garrezo.inomissing.effects.HiraFlutteringEffect;
import com.garrezo.inomissing.effects.HiraSoftenedEffect;
import com.garrezo.inomissing.effects.HoyaMasterEffect;
import com.garrezo.inomissing.effects.IbaGramEffect;
import com.garrezo.inomissing.effects.InTheSwampEffect;
import com.garrezo.inomissing.effects.IroMarkEffect;
import com.garrezo.inomissing.effects.JakePossessedEffect;
import com.garrezo.inomissing.effects.JukuGearRotEffect;
import com.garrezo.inomissing.effects.KoroLowEffect;
import com.garrezo.inomissing.effects.KuriBurnEffect;
import com.garrezo.inomissing.effects.KuriCaramelEffect;
import com.garrezo.inomissing.effects.KuriCaramelFeetEffect;
import com.garrezo.inomissing.effects.KyubiVanishedEffect;
import com.garrezo.inomissing.effects.KyubuCubedEffect;
import com.garrezo.inomissing.effects.LaunchedEffect;
import com.garrezo.inomissing.effects.MatoMarkedEffect;
import com.garrezo.inomissing.effects.MemoFlashbackEffect;
import com.garrezo.inomissing.effects.MemoForgotEffect;
import com.garrezo.inomissing.effects.MochiStuckEffect;
import com.garrezo.inomissing.effects.ModoYoungerEffect;
import com.garrezo.inomissing.effects.MuchiKneelingEffect;
import com.garrezo.inomissing.effects.NdeTraumaEffect;
import com.garrezo.inomissing.effects.NemuAsleepEffect;
import com.garrezo.inomissing.effects.NemuHauntedEffect;
import com.garrezo.inomissing.effects.NemuMemoriesEffect;
import com.garrezo.inomissing.effects.NemuPuppetEffect;
import com.garrezo.inomissing.effects.NemuPuppetLinkEffect;
import com.garrezo.inomissing.effects.NemuRobbedEffect;
import com.garrezo.inomissing.effects.NokoSporesEffect;
import com.garrezo.inomissing.effects.NukeTakenEffect;
import com.garrezo.inomissing.effects.NukeUntouchedEffect;
import com.garrezo.inomissing.effects.OnyudoPinnedEffect;
import com.garrezo.inomissing.effects.PasaScatteredEffect;
import com.garrezo.inomissing.effects.PasaSmudgedEffect;
import com.garrezo.inomissing.effects.PasaWardedEffect;
import com.garrezo.inomissing.effects.PetoCollaredEffect;
import com.garrezo.inomissing.effects.PetoLoweredEffect;
import com.garrezo.inomissing.effects.PokeSwallowedEffect;
import com.garrezo.inomissing.effects.RatatoskrIceEffect;
import com.garrezo.inomissing.effects.SeiryuFlamesEffect;
import com.garrezo.inomissing.effects.SentAheadEffect;
import com.garrezo.inomissing.effects.ShariWheelsEffect;
import com.garrezo.inomissing.effects.ShiboDriedEffect;
import com.garrezo.inomissing.effects.ShiboGiantEffect;
import com.garrezo.inomissing.effects.ShikuAntibodiesEffect;
import com.garrezo.inomissing.effects.ShikuDiseaseEffect;
import com.garrezo.inomissing.effects.ShimaMergedEffect;
import com.garrezo.inomissing.effects.SilkWrappedEffect;
import com.garrezo.inomissing.effects.SpatOnEffect;
import com.garrezo.inomissing.effects.StrokeOfLuckEffect;
import com.garrezo.inomissing.effects.SusuMurderEffect;
import com.garrezo.inomissing.effects.TamaYolkEffect;
import com.garrezo.inomissing.effects.ThornBedEffect;
import com.garrezo.inomissing.effects.TonWeighedEffect;
import com.garrezo.inomissing.effects.ToroFrozenEffect;
import com.garrezo.inomissing.effects.ToroJarredEffect;
import com.garrezo.inomissing.effects.ToroSlippingEffect;
import com.garrezo.inomissing.effects.ToshiExhaustedEffect;
import com.garrezo.inomissing.effects.ToyEffect;
import com.garrezo.inomissing.effects.TsutsuCannonEffect;
import com.garrezo.inomissing.effects.UnluckyEffect;
import com.garrezo.inomissing.effects.UtaAbsorbedEffect;
import com.garrezo.inomissing.effects.UtaAwakeEffect;
import com.garrezo.inomissing.effects.UtaExhaustedEffect;
import com.garrezo.inomissing.effects.UtaPinnedEffect;
import com.garrezo.inomissing.effects.UtaPuppetEffect;
import com.garrezo.inomissing.effects.UtaToyEffect;
import com.garrezo.inomissing.effects.UtaWokenEffect;
import com.garrezo.inomissing.effects.WoshuCalmEffect;
import com.garrezo.inomissing.effects.WoshuCleanHeartEffect;
import com.garrezo.inomissing.effects.WoshuHungOutEffect;
import com.garrezo.inomissing.effects.WoshuLaundryEffect;
import com.garrezo.inomissing.effects.WoshuWrungEffect;
import com.garrezo.inomissing.effects.WoundEffect;
import com.garrezo.inomissing.util.MissingRegistry;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

/**
 * All status effects registered by the mod.
 */
public class MissingEffects {
    /**
     * The private constructor blocks instantiation, since the class holds nothing but static
     * handles and static entry points.
     */
    private MissingEffects() {}

    /**
     * Invoking this static method forces initialization of MissingEffects first, so every
     * RegistryObject field is created even though the fields are declared below this method. Pass
     * the bus before it fires its registration events; until those run, the handles hold no
     * effect, and calling get on one fails under Forge's RegistryObject rules.
     */
    public static void register(IEventBus bus) {
        // registerEffect has already run for every field by the time this line executes, because
        // class initialization finished before the method body started.
        MissingRegistry.EFFECTS.register(bus);
    }

    /**
     * Each field is a handle, not the effect itself. The factory in the second argument is handed
     * over uncalled, so construction is left to the registry, and callers should read the instance
     * through get only after registration. The first argument is a display-style string with
     * spaces, passed unchanged; turning it into a registry key is registerEffect's job.
     */
    public static final RegistryObject<InTheSwampEffect> IN_THE_SWAMP = MissingRegistry.registerEffect("In the Swamp", InTheSwampEffect::new);
    public static final RegistryObject<ArtEffect> ART = MissingRegistry.registerEffect("Art", ArtEffect::new);
    /**
     * The constant name and the registered string need not match: ATO_EXHIBITED is registered as
     * "On Display". Search by the string as well as the constant when tracing an effect from its
     * in-game name.
     */
    public static final RegistryObject<AtoExhibitedEffect> ATO_EXHIBITED = MissingRegistry.registerEffect("On Display", AtoExhibitedEffect::new);
    public static final RegistryObject<SpatOnEffect> SPAT_ON = MissingRegistry.registerEffect("Spat On", SpatOnEffect::new);
    public static final RegistryObject<AgedEffect> AGED = MissingRegistry.registerEffect("Aged", AgedEffect::new);
    public static final RegistryObject<JukuGearRotEffect> JUKU_GEAR_ROT = MissingRegistry.registerEffect("Rotting Gear", JukuGearRotEffect::new);
    /**
     * One SentAheadEffect class backs two entries here, told apart by the boolean it is built
     * with: SENT_AHEAD passes false and JUMPED_AHEAD passes true. The lambda builds a fresh
     * instance on every call, so the two handles never share an object.
     */
    public static final RegistryObject<SentAheadEffect> SENT_AHEAD = MissingRegistry.registerEffect("Sent Ahead", () -> new SentAheadEffect(false));
    public static final RegistryObject<SentAheadEffect> JUMPED_AHEAD = MissingRegistry.registerEffect("Jumped Ahead", () -> new SentAheadEffect(true));

    public static final RegistryObject<DevotedEffect> DEVOTED = MissingRegistry.registerEffect("Devoted", DevotedEffect::new);

    public static final RegistryObject<ToyEffect> TOY = MissingRegistry.registerEffect("Toy", ToyEffect::new);

    public static final RegistryObject<LaunchedEffect> LAUNCHED = MissingRegistry.registerEffect("Launched", LaunchedEffect::new);

    public static final RegistryObject<GiroSightEffect> GIRO_SIGHT = MissingRegistry.registerEffect("Giro Sight", GiroSightEffect::new);

    public static final RegistryObject<GoldDustEffect> GOLD_DUST = MissingRegistry.registerEffect("Gold Dust", GoldDustEffect::new);

    /**
     * GOLD_STATUE uses its own class, separate from GOLD_DUST above, so changing one does not
     * touch the other.
     */
    public static final RegistryObject<GoldStatueEffect> GOLD_STATUE = MissingRegistry.registerEffect("Golden Statue", GoldStatueEffect::new);

    public static final RegistryObject<GutsuCasedEffect> GUTSU_CASED = MissingRegistry.registerEffect("Cased in Metal", GutsuCasedEffect::new);

    public static final RegistryObject<PetoCollaredEffect> PETO_COLLARED = MissingRegistry.registerEffect("Collared", PetoCollaredEffect::new);

    public static final RegistryObject<PetoLoweredEffect> PETO_LOWERED = MissingRegistry.registerEffect("Lowered", PetoLoweredEffect::new);

    public static final RegistryObject<ModoYoungerEffect> MODO_YOUNGER = MissingRegistry.registerEffect("Younger", ModoYoungerEffect::new);

    public static final RegistryObject<KoroLowEffect> KORO_LOW = MissingRegistry.registerEffect("Rolling Low", KoroLowEffect::new);

    public static final RegistryObject<BukuIllusionEffect> BUKU_ILLUSION = MissingRegistry.registerEffect("World of Books", BukuIllusionEffect::new);

    public static final RegistryObject<BukuShutEffect> BUKU_SHUT = MissingRegistry.registerEffect("Shut in a Book", BukuShutEffect::new);

    /**
     * These two constants drop the Memo prefix that their classes carry, so searching for a MEMO_
     * name will not find them; FLASHBACK maps to MemoFlashbackEffect and FORGOTTEN_QUARREL to
     * MemoForgotEffect.
     */
    public static final RegistryObject<MemoFlashbackEffect> FLASHBACK = MissingRegistry.registerEffect("Flashback", MemoFlashbackEffect::new);

    public static final RegistryObject<MemoForgotEffect> FORGOTTEN_QUARREL = MissingRegistry.registerEffect("Forgotten Quarrel", MemoForgotEffect::new);

    public static final RegistryObject<NemuAsleepEffect> NEMU_ASLEEP = MissingRegistry.registerEffect("Asleep", NemuAsleepEffect::new);

    public static final RegistryObject<NemuRobbedEffect> NEMU_ROBBED = MissingRegistry.registerEffect("Memories Taken", NemuRobbedEffect::new);

    /**
     * NEMU_PUPPET is registered as "Hypnotized" and is a different class from UTA_PUPPET further
     * down, which is registered as "Puppet"; the two names refer to unrelated effects.
     */
    public static final RegistryObject<NemuPuppetEffect> NEMU_PUPPET = MissingRegistry.registerEffect("Hypnotized", NemuPuppetEffect::new);

    public static final RegistryObject<NemuHauntedEffect> NEMU_HAUNTED = MissingRegistry.registerEffect("Haunted", NemuHauntedEffect::new);

    public static final RegistryObject<NemuMemoriesEffect> NEMU_MEMORIES = MissingRegistry.registerEffect("Nemu Memories", NemuMemoriesEffect::new);

    /**
     * NEMU_PUPPET_LINK uses its own class, separate from NEMU_PUPPET; the constant name and the
     * string match here, unlike the "Hypnotized" entry above.
     */
    public static final RegistryObject<NemuPuppetLinkEffect> NEMU_PUPPET_LINK = MissingRegistry.registerEffect("Nemu Puppet Link", NemuPuppetLinkEffect::new);

    public static final RegistryObject<WoshuLaundryEffect> WOSHU_LAUNDRY = MissingRegistry.registerEffect("Laundry", WoshuLaundryEffect::new);

    public static final RegistryObject<WoshuHungOutEffect> WOSHU_HUNG_OUT = MissingRegistry.registerEffect("Hung Out", WoshuHungOutEffect::new);

    public static final RegistryObject<WoshuWrungEffect> WOSHU_WRUNG = MissingRegistry.registerEffect("Wrung", WoshuWrungEffect::new);

    public static final RegistryObject<WoshuCleanHeartEffect> WOSHU_CLEAN_HEART = MissingRegistry.registerEffect("Clean Heart", WoshuCleanHeartEffect::new);

    public static final RegistryObject<WoshuCalmEffect> WOSHU_CALM = MissingRegistry.registerEffect("Calmed", WoshuCalmEffect::new);

    public static final RegistryObject<ShariWheelsEffect> SHARI_WHEELS = MissingRegistry.registerEffect("Shari Wheels", ShariWheelsEffect::new);

    public static final RegistryObject<MatoMarkedEffect> MATO_MARKED = MissingRegistry.registerEffect("Marked", MatoMarkedEffect::new);

    public static final RegistryObject<GochaMergedEffect> GOCHA_MERGED = MissingRegistry.registerEffect("Merged", GochaMergedEffect::new);

    public static final RegistryObject<JakePossessedEffect> JAKE_POSSESSED = MissingRegistry.registerEffect("Jake Possessed", JakePossessedEffect::new);

    /**
     * MOCHI_STUCK and GUNYO_BURIED below are separate classes with separate handles; nothing in
     * this file links one to the other.
     */
    public static final RegistryObject<MochiStuckEffect> MOCHI_STUCK = MissingRegistry.registerEffect("Stuck in Mochi", MochiStuckEffect::new);

    public static final RegistryObject<GunyoBuriedEffect> GUNYO_BURIED = MissingRegistry.registerEffect("Buried in Clay", GunyoBuriedEffect::new);

    public static final RegistryObject<HoyaMasterEffect> HOYA_MASTER = MissingRegistry.registerEffect("Genie Master", HoyaMasterEffect::new);

    public static final RegistryObject<TamaYolkEffect> TAMA_YOLK = MissingRegistry.registerEffect("Yolk", TamaYolkEffect::new);

    public static final RegistryObject<BataCuffedEffect> BATA_CUFFED = MissingRegistry.registerEffect("Butter Cuffs", BataCuffedEffect::new);

    /**
     * SILK_WRAPPED sits between the two Bata entries but uses its own class, not a Bata one;
     * BATA_WRAPPED below is unrelated to it.
     */
    public static final RegistryObject<SilkWrappedEffect> SILK_WRAPPED = MissingRegistry.registerEffect("Silk Wrapped", SilkWrappedEffect::new);

    public static final RegistryObject<BataWrappedEffect> BATA_WRAPPED = MissingRegistry.registerEffect("Butter Wrap", BataWrappedEffect::new);

    public static final RegistryObject<KuriBurnEffect> KURI_BURN = MissingRegistry.registerEffect("Cream Burn", KuriBurnEffect::new);

    public static final RegistryObject<KuriCaramelEffect> KURI_CARAMEL = MissingRegistry.registerEffect("Caramel", KuriCaramelEffect::new);

    public static final RegistryObject<KuriCaramelFeetEffect> KURI_CARAMEL_FEET = MissingRegistry.registerEffect("Caramel on the Feet", KuriCaramelFeetEffect::new);

    /**
     * SparedEffect is imported from the akumalib API package rather than this mod's effects
     * package, and takes a single int. KURI_HEAT and KURI_STEAM are two registrations of that one
     * class, told apart only by their handles and the six-hex-digit value each one passes.
     */
    public static final RegistryObject<SparedEffect> KURI_HEAT = MissingRegistry.registerEffect("Hot Cream", () -> new SparedEffect(0xFFB060));
    public static final RegistryObject<SparedEffect> KURI_STEAM = MissingRegistry.registerEffect("Cream Steam", () -> new SparedEffect(0xFFFFFF));

    /**
     * Fever is built through the static factory ShikuDiseaseEffect.fever instead of a constructor,
     * so its arguments are set inside that class rather than here. The next three disease handles
     * call the constructor directly with an int and a java.awt.Color.
     */
    public static final RegistryObject<ShikuDiseaseEffect> SHIKU_FEVER = MissingRegistry.registerEffect("Fever", ShikuDiseaseEffect::fever);

    /**
     * java.awt.Color's four-int constructor takes red, green, blue and alpha, each from 0 to 255.
     * Example: Color(120, 140, 80, 70) gives red 120, green 140 and blue 80, with alpha 70, about
     * 27 percent of full opacity (70 / 255 ≈ 0.27). The int before it is passed separately and is
     * not taken from this Color.
     */
    public static final RegistryObject<ShikuDiseaseEffect> SHIKU_WASTING = MissingRegistry.registerEffect("Wasting", () -> new ShikuDiseaseEffect(0x6E7F4A, new Color(120, 140, 80, 70)));

    /**
     * Same constructor as the Wasting entry, here with alpha 60 (about 24 percent of 255). Each
     * lambda builds its own instance, so the three constructor-built disease entries share a class
     * but no object.
     */
    public static final RegistryObject<ShikuDiseaseEffect> SHIKU_COUGHING = MissingRegistry.registerEffect("Coughing Fit", () -> new ShikuDiseaseEffect(0xA8A8B8, new Color(170, 170, 190, 60)));

    /**
     * Alpha drops to 50 here, about 20 percent (50 / 255 ≈ 0.20), the lowest of the
     * constructor-built disease entries.
     */
    public static final RegistryObject<ShikuDiseaseEffect> SHIKU_FEMINIZATION = MissingRegistry.registerEffect("Feminization Disease", () -> new ShikuDiseaseEffect(0xE890C0, new Color(240, 150, 200, 50)));

    public static final RegistryObject<GabuDrunkEffect> GABU_DRUNK = MissingRegistry.registerEffect("Drunkenness", GabuDrunkEffect::new);

    public static final RegistryObject<GabuHangoverEffect> GABU_HANGOVER = MissingRegistry.registerEffect("Hangover", GabuHangoverEffect::new);

    public static final RegistryObject<ShimaMergedEffect> SHIMA_MERGED = MissingRegistry.registerEffect("Island Spirit", ShimaMergedEffect::new);

    public static final RegistryObject<CamouflapaintEffect> CAMOUFLAPAINT = MissingRegistry.registerEffect("Camouflapaint", CamouflapaintEffect::new);

    /**
     * IroMarkEffect takes one int. HADE_IRO and URAGIRI_IRO are the same class registered twice,
     * differing only in that value and in their names.
     */
    public static final RegistryObject<IroMarkEffect> HADE_IRO = MissingRegistry.registerEffect("Hade Iro", () -> new IroMarkEffect(0xFF3FD0));

    public static final RegistryObject<IroMarkEffect> URAGIRI_IRO = MissingRegistry.registerEffect("Uragiri Iro", () -> new IroMarkEffect(0x3F7FFF));

    public static final RegistryObject<KyubiVanishedEffect> KYUBI_VANISHED = MissingRegistry.registerEffect("Vanished", KyubiVanishedEffect::new);

    /**
     * SHIKU_PRIMED reuses akumalib's SparedEffect instead of a Shiku-specific class, so its only
     * per-entry setting is the int passed here. Any extra behaviour has to come from that shared
     * class.
     */
    public static final RegistryObject<SparedEffect> SHIKU_PRIMED = MissingRegistry.registerEffect("Shiku Primed", () -> new SparedEffect(0xB8D04A));

    public static final RegistryObject<ShikuAntibodiesEffect> SHIKU_ANTIBODIES = MissingRegistry.registerEffect("Antibodies", ShikuAntibodiesEffect::new);

    /**
     * This entry and the three after it each wrap their own SparedEffect instance. The same class
     * gives separate registered effects whose only differences are the string name and the int
     * passed in.
     */
    public static final RegistryObject<SparedEffect> KURI_SPARED = MissingRegistry.registerEffect("Spared by the Cream", () -> new SparedEffect(0xFFF1D6));

    public static final RegistryObject<SparedEffect> AME_SPARED = MissingRegistry.registerEffect("Spared by the Syrup", () -> new SparedEffect(0xF2B8D0));

    public static final RegistryObject<SparedEffect> GUNYO_SPARED = MissingRegistry.registerEffect("Spared by the Clay", () -> new SparedEffect(0xB0896A));

    /**
     * ROSA_SPARED has no matching Rosa effect class among the imports; like the other Spared
     * entries it is plain SparedEffect, built with the int shown.
     */
    public static final RegistryObject<SparedEffect> ROSA_SPARED = MissingRegistry.registerEffect("Spared by the Web", () -> new SparedEffect(0xF4F4FA));

    public static final RegistryObject<KyubuCubedEffect> KYUBU_CUBED = MissingRegistry.registerEffect("Cubed", KyubuCubedEffect::new);

    public static final RegistryObject<NokoSporesEffect> NOKO_SPORES = MissingRegistry.registerEffect("Spores", NokoSporesEffect::new);

    public static final RegistryObject<NukeTakenEffect> NUKE_TAKEN = MissingRegistry.registerEffect("Taken Along", NukeTakenEffect::new);

    public static final RegistryObject<NukeUntouchedEffect> NUKE_UNTOUCHED = MissingRegistry.registerEffect("Untouched", NukeUntouchedEffect::new);

    public static final RegistryObject<ToroFrozenEffect> TORO_FROZEN = MissingRegistry.registerEffect("Frozen Stiff", ToroFrozenEffect::new);

    /**
     * TORO_JARRED, registered as "Shut in a Jar", is a different class from BUKU_SHUT, registered
     * as "Shut in a Book"; the similar strings do not mean shared behaviour.
     */
    public static final RegistryObject<ToroJarredEffect> TORO_JARRED = MissingRegistry.registerEffect("Shut in a Jar", ToroJarredEffect::new);

    public static final RegistryObject<ToroSlippingEffect> TORO_SLIPPING = MissingRegistry.registerEffect("Slipping", ToroSlippingEffect::new);

    public static final RegistryObject<BattoNightEffect> BATTO_NIGHT = MissingRegistry.registerEffect("In His Darkness", BattoNightEffect::new);

    public static final RegistryObject<SeiryuFlamesEffect> SEIRYU_FLAMES = MissingRegistry.registerEffect("Kaen Daiko", SeiryuFlamesEffect::new);

    public static final RegistryObject<BattoSwarmEffect> BATTO_SWARM = MissingRegistry.registerEffect("Swarm of Bats", BattoSwarmEffect::new);

    public static final RegistryObject<SusuMurderEffect> SUSU_MURDER = MissingRegistry.registerEffect("Murder of Crows", SusuMurderEffect::new);

    public static final RegistryObject<PasaWardedEffect> PASA_WARDED = MissingRegistry.registerEffect("Warded", PasaWardedEffect::new);

    public static final RegistryObject<PasaSmudgedEffect> PASA_SMUDGED = MissingRegistry.registerEffect("Smudged Pages", PasaSmudgedEffect::new);

    public static final RegistryObject<PasaScatteredEffect> PASA_SCATTERED = MissingRegistry.registerEffect("Scattered", PasaScatteredEffect::new);

    public static final RegistryObject<AmeFlouredEffect> AME_FLOURED = MissingRegistry.registerEffect("Floured", AmeFlouredEffect::new);

    public static final RegistryObject<AmeHeldEffect> AME_HELD = MissingRegistry.registerEffect("Held in the Syrup", AmeHeldEffect::new);

    /**
     * UTA_PUPPET is unrelated to NEMU_PUPPET above, as they are two classes registered under
     * different strings; check the class before assuming that one puppet effect covers both.
     */
    public static final RegistryObject<UtaPuppetEffect> UTA_PUPPET = MissingRegistry.registerEffect("Puppet", UtaPuppetEffect::new);

    public static final RegistryObject<UtaAwakeEffect> UTA_AWAKE = MissingRegistry.registerEffect("Wide Awake", UtaAwakeEffect::new);

    public static final RegistryObject<UtaWokenEffect> UTA_WOKEN = MissingRegistry.registerEffect("Just Woken", UtaWokenEffect::new);

    /**
     * UTA_EXHAUSTED is registered as "Exhausted". TOSHI_EXHAUSTED further down uses "Exhausted
     * Future", so the two strings stay distinct.
     */
    public static final RegistryObject<UtaExhaustedEffect> UTA_EXHAUSTED = MissingRegistry.registerEffect("Exhausted", UtaExhaustedEffect::new);

    public static final RegistryObject<UtaPinnedEffect> UTA_PINNED = MissingRegistry.registerEffect("Pinned", UtaPinnedEffect::new);

    public static final RegistryObject<UtaToyEffect> UTA_TOY = MissingRegistry.registerEffect("Stuffed Toy", UtaToyEffect::new);

    public static final RegistryObject<UtaAbsorbedEffect> UTA_ABSORBED = MissingRegistry.registerEffect("Absorbed", UtaAbsorbedEffect::new);

    /**
     * BuriedEffect is a separate class from GunyoBuriedEffect ("Buried in Clay"). The bare
     * "Buried" entry and the clay entry are independent effects with independent handles.
     */
    public static final RegistryObject<BuriedEffect> BURIED = MissingRegistry.registerEffect("Buried", BuriedEffect::new);

    /**
     * WOUND uses the general WoundEffect from the effects package, while NIDHOGGR_WOUND below
     * comes from the abilities.ryuryunidhoggr package. They are two distinct effects, not one
     * effect registered twice.
     */
    public static final RegistryObject<WoundEffect> WOUND = MissingRegistry.registerEffect("Wound", WoundEffect::new);

    public static final RegistryObject<MuchiKneelingEffect> MUCHI_KNEELING = MissingRegistry.registerEffect("Kneeling", MuchiKneelingEffect::new);

    public static final RegistryObject<PokeSwallowedEffect> POKE_SWALLOWED = MissingRegistry.registerEffect("Swallowed", PokeSwallowedEffect::new);

    public static final RegistryObject<OnyudoPinnedEffect> ONYUDO_PINNED = MissingRegistry.registerEffect("Stomped Flat", OnyudoPinnedEffect::new);

    public static final RegistryObject<TsutsuCannonEffect> TSUTSU_CANNON = MissingRegistry.registerEffect("Tsutsu Cannon", TsutsuCannonEffect::new);

    public static final RegistryObject<ThornBedEffect> THORN_BED = MissingRegistry.registerEffect("Thorn Bed", ThornBedEffect::new);

    public static final RegistryObject<IbaGramEffect> IBA_GRAM = MissingRegistry.registerEffect("Iba Gram", IbaGramEffect::new);

    public static final RegistryObject<HamstrungEffect> HAMSTRUNG = MissingRegistry.registerEffect("Hamstrung", HamstrungEffect::new);

    /**
     * This is the one effect class imported from an abilities package instead of the effects
     * package. Moving or renaming that class means updating the import here, and the registration
     * itself is unchanged.
     */
    public static final RegistryObject<NidhoggrWoundEffect> NIDHOGGR_WOUND = MissingRegistry.registerEffect("Nidhoggr Wound", NidhoggrWoundEffect::new);

    public static final RegistryObject<ShiboDriedEffect> SHIBO_DRIED = MissingRegistry.registerEffect("Dried Out", ShiboDriedEffect::new);

    public static final RegistryObject<ShiboGiantEffect> SHIBO_GIANT = MissingRegistry.registerEffect("Juicy Giant", ShiboGiantEffect::new);

    public static final RegistryObject<TonWeighedEffect> TON_WEIGHED = MissingRegistry.registerEffect("Weighed Down", TonWeighedEffect::new);

    public static final RegistryObject<HiraSoftenedEffect> HIRA_SOFTENED = MissingRegistry.registerEffect("Softened", HiraSoftenedEffect::new);

    public static final RegistryObject<HiraFlutteringEffect> HIRA_FLUTTERING = MissingRegistry.registerEffect("Fluttering", HiraFlutteringEffect::new);

    public static final RegistryObject<CobraCorrodedEffect> COBRA_CORRODED = MissingRegistry.registerEffect("Corroded", CobraCorrodedEffect::new);

    public static final RegistryObject<CobraFrightenedEffect> COBRA_FRIGHTENED = MissingRegistry.registerEffect("Frightened", CobraFrightenedEffect::new);

    public static final RegistryObject<CobraCoiledEffect> COBRA_COILED = MissingRegistry.registerEffect("Coiled", CobraCoiledEffect::new);

    public static final RegistryObject<AnacondaDodgeEffect> ANACONDA_DODGE = MissingRegistry.registerEffect("Anaconda Dodge", AnacondaDodgeEffect::new);

    public static final RegistryObject<AnacondaDigestingEffect> ANACONDA_DIGESTING = MissingRegistry.registerEffect("Anaconda Digesting", AnacondaDigestingEffect::new);

    /**
     * "Exhausted Future" keeps this entry's string distinct from UTA_EXHAUSTED's "Exhausted" even
     * though both class names end in ExhaustedEffect.
     */
    public static final RegistryObject<ToshiExhaustedEffect> TOSHI_EXHAUSTED = MissingRegistry.registerEffect("Exhausted Future", ToshiExhaustedEffect::new);

    public static final RegistryObject<NdeTraumaEffect> NDE_TRAUMA = MissingRegistry.registerEffect("Near Death Experience", NdeTraumaEffect::new);

    public static final RegistryObject<RatatoskrIceEffect> RATATOSKR_ICE = MissingRegistry.registerEffect("Ratatoskr Ice", RatatoskrIceEffect::new);

    public static final RegistryObject<UnluckyEffect> UNLUCKY = MissingRegistry.registerEffect("Unlucky", UnluckyEffect::new);

    public static final RegistryObject<StrokeOfLuckEffect> STROKE_OF_LUCK = MissingRegistry.registerEffect("Stroke of Luck", StrokeOfLuckEffect::new);

    /**
     * AroMarkEffect takes a vanilla MobEffectCategory, which classifies the effect as beneficial,
     * harmful or neutral. Four handles share this class. ARROW_FATE and this entry's neighbour
     * GUIDED both pass HARMFUL, so they are the same class and category and differ only by handle
     * and name.
     */
    public static final RegistryObject<AroMarkEffect> ARROW_FATE = MissingRegistry.registerEffect("Arrow Fate", () -> new AroMarkEffect(MobEffectCategory.HARMFUL));

    public static final RegistryObject<AroMarkEffect> GUIDED = MissingRegistry.registerEffect("Guided", () -> new AroMarkEffect(MobEffectCategory.HARMFUL));

    /**
     * ACCELERATED and ARROW_GAUNTLETS pass BENEFICIAL, the opposite category from the two entries
     * above, while using the same AroMarkEffect class.
     */
    public static final RegistryObject<AroMarkEffect> ACCELERATED = MissingRegistry.registerEffect("Accelerated", () -> new AroMarkEffect(MobEffectCategory.BENEFICIAL));

    /**
     * Adding an effect takes only another static field built the same way. Class initialization
     * creates it along with the others before register attaches the store, wherever the field sits
     * in the class.
     */
    public static final RegistryObject<AroMarkEffect> ARROW_GAUNTLETS = MissingRegistry.registerEffect("Arrow Gauntlets", () -> new AroMarkEffect(MobEffectCategory.BENEFICIAL));

    /**
     * Dummy placeholder method to ensure class is loaded and initialized.
     */
    public static void init() {
    }
}
