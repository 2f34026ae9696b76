/*
 * Declares the mod's particle types and particle effects as static registry handles, then, on the
 * client, binds a particle provider to each type. Every public field calls
 * MissingRegistry.REGISTRY while the class initializes, so calling the empty init() is enough to
 * run all of those registrations. Client.registerParticleFactories calls get() on these handles,
 * so it relies on registration having completed first. Variant families are kept in fixed,
 * immutable lists, and the registration loops walk them by index, turning index i into a texture
 * whose name ends in _i. The logia, flying and impact effects each wrap a particle type handle
 * declared in this same class, or are a self-contained effect.
 */
package com.garrezo.inomissing.init;

import com.garrezo.akumalib.client.AkumaParticleProviders;
import com.garrezo.inomissing.abilities.tonton.TonParticles;
import com.garrezo.inomissing.client.AroArrowParticle;
import com.garrezo.inomissing.client.KoteFirstPerson;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.SimpleParticle;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.particles.effects.LogiaParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.SpecialFlyingParticleEffect;

/**
 * Holder with no instance state; all members are static, and the private constructor below blocks
 * instantiation. Static initializers run in textual order and List.of evaluates its arguments left
 * to right, so the order of the registry calls follows this file from top to bottom, list entries
 * included.
 */
public final class MissingParticles {

    /**
     * FUYU_FLY is backed by NoTrail, whose spawn body is empty, so triggering this effect produces
     * no particles. NoTrail::new is passed as a supplier, so the effect object is only built when
     * MissingRegistry invokes it.
     */
    public static final RegistryObject<ParticleEffect<?>> FUYU_FLY = MissingRegistry.REGISTRY.registerParticleEffect(
            "Fuyu Fly", NoTrail::new);

    /**
     * Like every type here, this is registered with SimpleParticleData::new, so all types share
     * the SimpleParticleData data class and can be served by SimpleParticle-based providers in
     * Client. The string is only a registry label; the texture for AME is chosen separately,
     * through AME_TEXTURE.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> AME = MissingRegistry.REGISTRY
            .registerParticleType("Ame Particle", SimpleParticleData::new);
    /**
     * The lambda captures the AME handle, not AME.get(), and reads it only when the registry calls
     * the supplier, so the effect does not need the type resolved at field-initialization time.
     */
    public static final RegistryObject<ParticleEffect<?>> AME_LOGIA = MissingRegistry.REGISTRY
            .registerParticleEffect("Ame Logia", () -> new LogiaParticleEffect(AME));

    /**
     * TORO_LOGIA, declared much further down, builds its effect from this handle, and Client gives
     * TORO a one-argument SimpleParticle factory with texture toro.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> TORO = MissingRegistry.REGISTRY
            .registerParticleType("Toro Particle", SimpleParticleData::new);

    /**
     * In Client the flour type gets a plain factory with second argument 4, while the crumb and
     * chip variants below use one-argument factories wrapped by AkumaParticleProviders.falling.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> BISU_FLOUR = MissingRegistry.REGISTRY
            .registerParticleType("Bisu Flour Particle", SimpleParticleData::new);
    /**
     * Four crumb variants held in an immutable List.of, so the size is fixed at four. The Client
     * loop runs over BISU_CRUMBS.size() but also indexes BISU_CHIPS with the same i, so both lists
     * must keep the same length. Index i maps to texture bisu_crumb_i; for example, index 3
     * becomes inomissing:textures/particle/bisu_crumb_3.png.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> BISU_CRUMBS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Bisu Crumb 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Bisu Crumb 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Bisu Crumb 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Bisu Crumb 3 Particle", SimpleParticleData::new));
    /**
     * Indexed only through the BISU_CRUMBS loop, never by its own size: a longer chip list would
     * leave its extra entries without a provider, and a shorter one would make get(i) throw
     * IndexOutOfBoundsException during provider registration.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> BISU_CHIPS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Bisu Chip 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Bisu Chip 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Bisu Chip 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Bisu Chip 3 Particle", SimpleParticleData::new));
    /**
     * Its size drives the Client loop that also registers GASHA_SCRAPS at the same index, so shard
     * i and scrap i are always registered together. Shards get a plain factory, textured
     * gasha_shard_i.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> GASHA_SHARDS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Gasha Shard 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Gasha Shard 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Gasha Shard 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Gasha Shard 3 Particle", SimpleParticleData::new));
    /**
     * Must match GASHA_SHARDS in length because it is read with the shard loop's index. Scrap i
     * uses texture gasha_scrap_i, wrapped by falling with 0.04F.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> GASHA_SCRAPS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Gasha Scrap 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Gasha Scrap 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Gasha Scrap 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Gasha Scrap 3 Particle", SimpleParticleData::new));
    /**
     * GASHA_SPARK and GASHA_FLASH each get a plain factory with second argument 4 and no falling
     * wrapper, unlike the scraps.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> GASHA_SPARK = MissingRegistry.REGISTRY
            .registerParticleType("Gasha Spark Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> GASHA_FLASH = MissingRegistry.REGISTRY
            .registerParticleType("Gasha Flash Particle", SimpleParticleData::new);

    /**
     * MOA_GROW and MOA_MOTE get factories with 4. The streak variants below have their own loop
     * with one-argument factories.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> MOA_GROW = MissingRegistry.REGISTRY
            .registerParticleType("Moa Grow Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> MOA_MOTE = MissingRegistry.REGISTRY
            .registerParticleType("Moa Mote Particle", SimpleParticleData::new);
    /**
     * Walked by its own size() in Client, so adding a fifth streak only needs a matching
     * moa_streak_4 texture.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> MOA_STREAKS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Moa Streak 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Moa Streak 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Moa Streak 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Moa Streak 3 Particle", SimpleParticleData::new));

    /**
     * HOYA, TAMA and the two MEMO types get one-argument factories whose textures are the field
     * name in lower case: hoya, tama, memo and memo_thread.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> HOYA = MissingRegistry.REGISTRY
            .registerParticleType("Hoya Particle", SimpleParticleData::new);

    public static final RegistryObject<ParticleType<SimpleParticleData>> TAMA = MissingRegistry.REGISTRY
            .registerParticleType("Tama Particle", SimpleParticleData::new);

    public static final RegistryObject<ParticleType<SimpleParticleData>> MEMO = MissingRegistry.REGISTRY
            .registerParticleType("Memo Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> MEMO_THREAD = MissingRegistry.REGISTRY
            .registerParticleType("Memo Thread Particle", SimpleParticleData::new);

    /**
     * The breath, flow and smoke types are the only registrations in Client that pass 3 as the
     * factory's second argument.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> NEMU_BREATH = MissingRegistry.REGISTRY
            .registerParticleType("Nemu Breath Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> NEMU_FLOW = MissingRegistry.REGISTRY
            .registerParticleType("Nemu Flow Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> NEMU_SMOKE = MissingRegistry.REGISTRY
            .registerParticleType("Nemu Smoke Particle", SimpleParticleData::new);
    /**
     * The registry names label the entries Heart, Sun, Leaf and Fish, but Client picks textures by
     * position, so Heart gets nemu_memory_0 and Fish gets nemu_memory_3. Reordering the list
     * changes which texture each named type receives.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> NEMU_MEMORIES = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Nemu Memory Heart Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Nemu Memory Sun Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Nemu Memory Leaf Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Nemu Memory Fish Particle", SimpleParticleData::new));
    /**
     * Unlike the other single NEMU types, the flash type uses the one-argument factory.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> NEMU_FLASH = MissingRegistry.REGISTRY
            .registerParticleType("Nemu Flash Particle", SimpleParticleData::new);

    /**
     * GOCHA and MOCHI get one-argument factories with textures gocha and mochi. MOCHI is also
     * wrapped by MOCHI_LOGIA just below.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> GOCHA = MissingRegistry.REGISTRY
            .registerParticleType("Gocha Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> MOCHI = MissingRegistry.REGISTRY
            .registerParticleType("Mochi Particle", SimpleParticleData::new);
    /**
     * Same pattern as AME_LOGIA: the lambda reads the MOCHI handle when the registry invokes it,
     * and MOCHI is declared two lines above.
     */
    public static final RegistryObject<ParticleEffect<?>> MOCHI_LOGIA = MissingRegistry.REGISTRY
            .registerParticleEffect("Mochi Logia", () -> new LogiaParticleEffect(MOCHI));

    /**
     * The Client loop for the four BUKU lists runs a literal 0 to 3 rather than using size(). Each
     * of these lists therefore needs at least four entries, and any entry past index 3 would get
     * no provider. Leaf i is wrapped by falling with 0.004F.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> BUKU_LEAVES = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Buku Leaf 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Buku Leaf 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Buku Leaf 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Buku Leaf 3 Particle", SimpleParticleData::new));
    /**
     * Registered in the same literal-4 loop as the leaves, with a plain factory per index
     * (buku_word_i).
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> BUKU_WORDS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Buku Word 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Buku Word 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Buku Word 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Buku Word 3 Particle", SimpleParticleData::new));
    /**
     * Same loop and the same plain-factory pattern, with textures buku_glint_i.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> BUKU_GLINTS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Buku Glint 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Buku Glint 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Buku Glint 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Buku Glint 3 Particle", SimpleParticleData::new));
    /**
     * Also in the literal-4 loop, wrapped by falling with 0.002F, half the value used for the
     * leaves.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> BUKU_WORLD = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Buku World 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Buku World 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Buku World 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Buku World 3 Particle", SimpleParticleData::new));
    /**
     * BUKU_DUST and BUKU_SNAP get plain factories with 4. BUKU_INK and BUKU_BURN also build
     * factories with 4, but each is wrapped by falling.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> BUKU_DUST = MissingRegistry.REGISTRY
            .registerParticleType("Buku Dust Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> BUKU_SNAP = MissingRegistry.REGISTRY
            .registerParticleType("Buku Snap Particle", SimpleParticleData::new);
    /**
     * Wrapped by falling with 0.005F in Client.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> BUKU_INK = MissingRegistry.REGISTRY
            .registerParticleType("Buku Ink Particle", SimpleParticleData::new);
    /**
     * Wrapped by falling with -0.001F. Only this type and the ISHI_DUSTS variants pass a negative
     * value to falling.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> BUKU_BURN = MissingRegistry.REGISTRY
            .registerParticleType("Buku Burn Particle", SimpleParticleData::new);

    public static final RegistryObject<ParticleType<SimpleParticleData>> KURI = MissingRegistry.REGISTRY
            .registerParticleType("Kuri Particle", SimpleParticleData::new);

    /**
     * BERI's factory passes 6, while KURI above uses the one-argument form.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> BERI = MissingRegistry.REGISTRY
            .registerParticleType("Beri Particle", SimpleParticleData::new);

    /**
     * This is the only type whose provider is not built from a texture in this file: Client
     * registers AroArrowParticle.Factory for it.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> ARO_STRIP = MissingRegistry.REGISTRY
            .registerParticleType("Aro Strip Particle", SimpleParticleData::new);

    public static final RegistryObject<ParticleType<SimpleParticleData>> TOGE = MissingRegistry.REGISTRY
            .registerParticleType("Toge Particle", SimpleParticleData::new);

    /**
     * TORO is assigned long before this initializer runs, and the lambda reads it only when
     * MissingRegistry calls the supplier.
     */
    public static final RegistryObject<ParticleEffect<?>> TORO_LOGIA = MissingRegistry.REGISTRY.registerParticleEffect(
            "Toro Logia", () -> new LogiaParticleEffect(TORO));

    public static final RegistryObject<ParticleType<SimpleParticleData>> BATTO_BAT = MissingRegistry.REGISTRY
            .registerParticleType("Batto Bat Particle", SimpleParticleData::new);

    /**
     * PASA gets a factory with 4 and also backs the PASA_LOGIA effect below.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> PASA = MissingRegistry.REGISTRY
            .registerParticleType("Pasa Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleEffect<?>> PASA_LOGIA = MissingRegistry.REGISTRY.registerParticleEffect(
            "Pasa Logia", () -> new LogiaParticleEffect(PASA));

    /**
     * The base type shared by NUMA_LOGIA and by a one-argument provider with texture numa. The
     * clod, drip, bubble and splash types are separate types with their own textures.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> NUMA = MissingRegistry.REGISTRY
            .registerParticleType("Numa Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleEffect<?>> NUMA_LOGIA = MissingRegistry.REGISTRY.registerParticleEffect(
            "Numa Logia", () -> new LogiaParticleEffect(NUMA));

    /**
     * Walked by its own size() in Client, so clod i maps to numa_clod_i with a plain factory and
     * no falling wrapper.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> NUMA_CLODS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Numa Clod 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Numa Clod 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Numa Clod 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Numa Clod 3 Particle", SimpleParticleData::new));
    /**
     * NUMA_DRIP, NUMA_BUBBLE and NUMA_SPLASH each get a factory with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> NUMA_DRIP = MissingRegistry.REGISTRY
            .registerParticleType("Numa Drip Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> NUMA_BUBBLE = MissingRegistry.REGISTRY
            .registerParticleType("Numa Bubble Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> NUMA_SPLASH = MissingRegistry.REGISTRY
            .registerParticleType("Numa Splash Particle", SimpleParticleData::new);
    /**
     * Registered in Client right after the Numa types, with a factory passing 4 and texture
     * iro_mist.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> IRO_MIST = MissingRegistry.REGISTRY
            .registerParticleType("Iro Mist Particle", SimpleParticleData::new);

    /**
     * MORI, MORI_BARK and MORI_PETAL get one-argument factories. Only MORI is wrapped by
     * MORI_LOGIA; bark and petal are not part of that effect.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> MORI = MissingRegistry.REGISTRY
            .registerParticleType("Mori Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> MORI_BARK = MissingRegistry.REGISTRY
            .registerParticleType("Mori Bark Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> MORI_PETAL = MissingRegistry.REGISTRY
            .registerParticleType("Mori Petal Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleEffect<?>> MORI_LOGIA = MissingRegistry.REGISTRY.registerParticleEffect(
            "Mori Logia", () -> new LogiaParticleEffect(MORI));

    /**
     * The texture name does not follow the field here: GABU is bound to gabu_drop, while GABU_FUME
     * uses gabu_fume.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> GABU = MissingRegistry.REGISTRY
            .registerParticleType("Gabu Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> GABU_FUME = MissingRegistry.REGISTRY
            .registerParticleType("Gabu Fume Particle", SimpleParticleData::new);

    public static final RegistryObject<ParticleType<SimpleParticleData>> SORU = MissingRegistry.REGISTRY
            .registerParticleType("Soru Particle", SimpleParticleData::new);

    /**
     * The two SHIKU types and SORU get one-argument factories named after their fields; in Client,
     * SORU is registered between the two SHIKU lines.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> SHIKU_MIASMA = MissingRegistry.REGISTRY
            .registerParticleType("Shiku Miasma Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> SHIKU_GERM = MissingRegistry.REGISTRY
            .registerParticleType("Shiku Germ Particle", SimpleParticleData::new);

    /**
     * GUNYO_CLAY, PEGASUS_FEATHER and KYUBI_FIRE each get a one-argument factory whose texture is
     * the field name in lower case.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> GUNYO_CLAY = MissingRegistry.REGISTRY
            .registerParticleType("Gunyo Clay Particle", SimpleParticleData::new);

    public static final RegistryObject<ParticleType<SimpleParticleData>> PEGASUS_FEATHER = MissingRegistry.REGISTRY
            .registerParticleType("Pegasus Feather Particle", SimpleParticleData::new);

    public static final RegistryObject<ParticleType<SimpleParticleData>> KYUBI_FIRE = MissingRegistry.REGISTRY
            .registerParticleType("Kyubi Fire Particle", SimpleParticleData::new);

    /**
     * Both MUCHI types use one-argument factories (muchi_mark and muchi_spark).
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> MUCHI_MARK = MissingRegistry.REGISTRY
            .registerParticleType("Muchi Mark Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> MUCHI_SPARK = MissingRegistry.REGISTRY
            .registerParticleType("Muchi Spark Particle", SimpleParticleData::new);

    /**
     * WAPU_RIPPLE and WAPU_STREAK get factories with 4; the spark variants get one-argument
     * factories.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> WAPU_RIPPLE = MissingRegistry.REGISTRY
            .registerParticleType("Wapu Ripple Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> WAPU_STREAK = MissingRegistry.REGISTRY
            .registerParticleType("Wapu Streak Particle", SimpleParticleData::new);
    /**
     * Walked by its own size() in Client, giving wapu_spark_0 through wapu_spark_3.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> WAPU_SPARKS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Wapu Spark 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Wapu Spark 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Wapu Spark 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Wapu Spark 3 Particle", SimpleParticleData::new));

    /**
     * The four HOBI types are registered with 5 as the factory's second argument.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> HOBI_CLOUD = MissingRegistry.REGISTRY
            .registerParticleType("Hobi Cloud Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> HOBI_SPARKLE = MissingRegistry.REGISTRY
            .registerParticleType("Hobi Sparkle Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> HOBI_SEAL = MissingRegistry.REGISTRY
            .registerParticleType("Hobi Seal Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> HOBI_BANG = MissingRegistry.REGISTRY
            .registerParticleType("Hobi Bang Particle", SimpleParticleData::new);

    /**
     * TON_DUST, TON_MOTE and TON_STREAK get factories with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> TON_DUST = MissingRegistry.REGISTRY
            .registerParticleType("Ton Dust Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> TON_MOTE = MissingRegistry.REGISTRY
            .registerParticleType("Ton Mote Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> TON_STREAK = MissingRegistry.REGISTRY
            .registerParticleType("Ton Streak Particle", SimpleParticleData::new);
    /**
     * Client binds these through AkumaParticleProviders.thrown, which takes the texture location
     * directly instead of a SimpleParticle.Factory, plus a double passed unchanged for every chip.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> TON_CHIPS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Ton Chip 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ton Chip 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ton Chip 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ton Chip 3 Particle", SimpleParticleData::new));
    /**
     * This effect is built from TonParticles.Impact rather than LogiaParticleEffect, so it does
     * not wrap a handle from this class.
     */
    public static final RegistryObject<ParticleEffect<?>> TON_IMPACT = MissingRegistry.REGISTRY
            .registerParticleEffect("Ton Impact", TonParticles.Impact::new);

    /**
     * FUDE_INK, GUTSU_MOLTEN, GORU_GOLD, ATSU_STEAM, NOKO_SPORE and MOSA_LEAF all get one-argument
     * factories with textures matching their field names.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> FUDE_INK = MissingRegistry.REGISTRY
            .registerParticleType("Fude Ink Particle", SimpleParticleData::new);

    public static final RegistryObject<ParticleType<SimpleParticleData>> GUTSU_MOLTEN = MissingRegistry.REGISTRY
            .registerParticleType("Gutsu Molten Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> GORU_GOLD = MissingRegistry.REGISTRY
            .registerParticleType("Goru Gold Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> ATSU_STEAM = MissingRegistry.REGISTRY
            .registerParticleType("Atsu Steam Particle", SimpleParticleData::new);

    public static final RegistryObject<ParticleType<SimpleParticleData>> NOKO_SPORE = MissingRegistry.REGISTRY
            .registerParticleType("Noko Spore Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> MOSA_LEAF = MissingRegistry.REGISTRY
            .registerParticleType("Mosa Leaf Particle", SimpleParticleData::new);

    /**
     * One-argument factory with texture rosamygale_venom.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> ROSAMYGALE_VENOM = MissingRegistry.REGISTRY
            .registerParticleType("Rosamygale Venom Particle", SimpleParticleData::new);

    /**
     * As element 0 of SUZUMEBACHI_VENOMS, this type gets its provider from that list's loop, so
     * its texture is suzumebachi_venom_0, not suzumebachi_venom. Giving it a separate
     * registerSpecial call would bind the same type a second time.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> SUZUMEBACHI_VENOM = MissingRegistry.REGISTRY
            .registerParticleType("Suzumebachi Venom Particle", SimpleParticleData::new);
    // The first variant is the base venom particle registered above
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> SUZUMEBACHI_VENOMS = List.of(
            SUZUMEBACHI_VENOM,
            MissingRegistry.REGISTRY.registerParticleType("Suzumebachi Venom 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Suzumebachi Venom 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Suzumebachi Venom 3 Particle", SimpleParticleData::new));
    /**
     * SUZUMEBACHI_NUMB, SUZUMEBACHI_STREAK and SUZUMEBACHI_BUZZ get factories with 5.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> SUZUMEBACHI_NUMB = MissingRegistry.REGISTRY
            .registerParticleType("Suzumebachi Numb Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> SUZUMEBACHI_STREAK = MissingRegistry.REGISTRY
            .registerParticleType("Suzumebachi Streak Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> SUZUMEBACHI_BUZZ = MissingRegistry.REGISTRY
            .registerParticleType("Suzumebachi Buzz Particle", SimpleParticleData::new);

    /**
     * MIRA_SHARD and TOKI_DIAL get one-argument factories (mira_shard and toki_dial).
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> MIRA_SHARD = MissingRegistry.REGISTRY
            .registerParticleType("Mira Shard Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> TOKI_DIAL = MissingRegistry.REGISTRY
            .registerParticleType("Toki Dial Particle", SimpleParticleData::new);

    /**
     * A single type, separate from the eight UTA_NOTES variants. It is textured uta_note, while
     * variant 0 of the list is textured uta_note_0.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> UTA_NOTE = MissingRegistry.REGISTRY
            .registerParticleType("Uta Note Particle", SimpleParticleData::new);
    /**
     * Eight entries, unlike most families here, which have four. The Client loop uses size(), so
     * it covers indices 0 to 7.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> UTA_NOTES = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Uta Note 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Note 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Note 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Note 3 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Note 4 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Note 5 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Note 6 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Note 7 Particle", SimpleParticleData::new));
    /**
     * Registered in a Client loop with a literal bound of 4, together with UTA_KEYS and
     * UTA_DARK_NOTES at the same index, so each of the three lists must hold at least four
     * entries.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> UTA_SHARDS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Uta Shard 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Shard 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Shard 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Shard 3 Particle", SimpleParticleData::new));
    /**
     * Key i is textured uta_key_i and registered in the same literal-4 loop.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> UTA_KEYS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Uta Key 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Key 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Key 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Key 3 Particle", SimpleParticleData::new));
    /**
     * Dark note i is textured uta_dark_note_i; this list is separate from UTA_NOTES and has half
     * as many entries.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> UTA_DARK_NOTES = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Uta Dark Note 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Dark Note 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Dark Note 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Uta Dark Note 3 Particle", SimpleParticleData::new));
    /**
     * UTA_WAVE, UTA_DARK_WAVE, UTA_GLITTER, UTA_FLAME and UTA_CONFETTI all get factories with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> UTA_WAVE = MissingRegistry.REGISTRY
            .registerParticleType("Uta Wave Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> UTA_DARK_WAVE = MissingRegistry.REGISTRY
            .registerParticleType("Uta Dark Wave Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> UTA_GLITTER = MissingRegistry.REGISTRY
            .registerParticleType("Uta Glitter Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> UTA_FLAME = MissingRegistry.REGISTRY
            .registerParticleType("Uta Flame Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> UTA_CONFETTI = MissingRegistry.REGISTRY
            .registerParticleType("Uta Confetti Particle", SimpleParticleData::new);

    /**
     * KOTE_BOLT gets a plain one-argument factory. KOTE_FLASH gets a filtering provider that can
     * return no particle.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> KOTE_BOLT = MissingRegistry.REGISTRY
            .registerParticleType("Kote Bolt Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> KOTE_FLASH = MissingRegistry.REGISTRY
            .registerParticleType("Kote Flash Particle", SimpleParticleData::new);

    /**
     * ATO_PAINT gets a one-argument factory. The shards are wrapped by falling, and the smoke uses
     * the growing provider.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> ATO_PAINT = MissingRegistry.REGISTRY
            .registerParticleType("Ato Paint Particle", SimpleParticleData::new);
    /**
     * Walked by its own size(); shard i is textured ato_shard_i and wrapped by falling with
     * 0.012F, the same value the bisu crumbs use.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> ATO_SHARDS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Ato Shard 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ato Shard 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ato Shard 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ato Shard 3 Particle", SimpleParticleData::new));
    /**
     * Bound through AkumaParticleProviders.growing with the texture, 4 and 0.5F, the same
     * arguments used for KABUTO_DUST.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> ATO_SMOKE = MissingRegistry.REGISTRY
            .registerParticleType("Ato Smoke Particle", SimpleParticleData::new);

    /**
     * Bound through growing with 5 and 0.6F rather than a SimpleParticle.Factory.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> NUI_PUFF = MissingRegistry.REGISTRY
            .registerParticleType("Nui Puff Particle", SimpleParticleData::new);
    /**
     * Its size drives the Client loop that also registers NUI_SNIPS at the same index, so the two
     * lists must stay the same length.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> NUI_FLUFFS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Nui Fluff 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Nui Fluff 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Nui Fluff 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Nui Fluff 3 Particle", SimpleParticleData::new));
    /**
     * Bound through AkumaParticleProviders.pulled with a texture and 0.03. These are the only
     * pulled providers in this file.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> NUI_SNIPS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Nui Snip 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Nui Snip 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Nui Snip 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Nui Snip 3 Particle", SimpleParticleData::new));

    /**
     * The four JUKU types each get a factory with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> JUKU_ROT = MissingRegistry.REGISTRY
            .registerParticleType("Juku Rot Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> JUKU_WISP = MissingRegistry.REGISTRY
            .registerParticleType("Juku Wisp Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> JUKU_RIPE = MissingRegistry.REGISTRY
            .registerParticleType("Juku Ripe Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> JUKU_AGE = MissingRegistry.REGISTRY
            .registerParticleType("Juku Age Particle", SimpleParticleData::new);

    /**
     * The five TOSHI types each get a factory with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> TOSHI_STAR = MissingRegistry.REGISTRY
            .registerParticleType("Toshi Star Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> TOSHI_HEART = MissingRegistry.REGISTRY
            .registerParticleType("Toshi Heart Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> TOSHI_GEM = MissingRegistry.REGISTRY
            .registerParticleType("Toshi Gem Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> TOSHI_PEARL = MissingRegistry.REGISTRY
            .registerParticleType("Toshi Pearl Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> TOSHI_RUST = MissingRegistry.REGISTRY
            .registerParticleType("Toshi Rust Particle", SimpleParticleData::new);

    /**
     * One-argument factory with texture vampire_blood.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> VAMPIRE_BLOOD = MissingRegistry.REGISTRY
            .registerParticleType("Vampire Blood Particle", SimpleParticleData::new);

    /**
     * The SHIBO and DALMATIAN types are declared interleaved, with SHIBO_SPLASH after the
     * Dalmatian pair. Declaration order only sets registry order; Client registers them in its own
     * order, with one-argument factories.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> SHIBO_DROP = MissingRegistry.REGISTRY
            .registerParticleType("Shibo Drop Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> SHIBO_MIST = MissingRegistry.REGISTRY
            .registerParticleType("Shibo Mist Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> DALMATIAN_BARK = MissingRegistry.REGISTRY
            .registerParticleType("Dalmatian Bark Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> DALMATIAN_DROP = MissingRegistry.REGISTRY
            .registerParticleType("Dalmatian Drop Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> SHIBO_SPLASH = MissingRegistry.REGISTRY
            .registerParticleType("Shibo Splash Particle", SimpleParticleData::new);
    /**
     * SUSU is shared by SUSU_LOGIA and SUSU_FLY below and gets a factory with 8, so both effects
     * draw on the same particle type and texture.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> SUSU = MissingRegistry.REGISTRY
            .registerParticleType("Susu Particle", SimpleParticleData::new);
    /**
     * KYUBU_SHARD and KYUBU_AIR also pass 8, matching SUSU.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> KYUBU_SHARD = MissingRegistry.REGISTRY
            .registerParticleType("Kyubu Shard Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> KYUBU_AIR = MissingRegistry.REGISTRY
            .registerParticleType("Kyubu Air Particle", SimpleParticleData::new);
    /**
     * A logia effect built from SUSU, in the same lazy-lambda form as the other logia effects.
     */
    public static final RegistryObject<ParticleEffect<?>> SUSU_LOGIA = MissingRegistry.REGISTRY.registerParticleEffect(
            "Susu Logia", () -> new LogiaParticleEffect(SUSU));
    /**
     * The only SpecialFlyingParticleEffect here. It wraps SUSU, the same type SUSU_LOGIA uses.
     */
    public static final RegistryObject<ParticleEffect<?>> SUSU_FLY = MissingRegistry.REGISTRY.registerParticleEffect(
            "Susu Fly", () -> new SpecialFlyingParticleEffect(SUSU));

    /**
     * SEIRYU_FLAME passes 8 and SEIRYU_WIND uses the one-argument factory; SEIRYU_HAIL is declared
     * further down, among the animal types.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> SEIRYU_FLAME = MissingRegistry.REGISTRY
            .registerParticleType("Seiryu Flame Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> SEIRYU_WIND = MissingRegistry.REGISTRY
            .registerParticleType("Seiryu Wind Particle", SimpleParticleData::new);

    /**
     * COBRA_VENOM and COBRA_SMOKE get factories with 6.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> COBRA_VENOM = MissingRegistry.REGISTRY
            .registerParticleType("Cobra Venom Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> COBRA_SMOKE = MissingRegistry.REGISTRY
            .registerParticleType("Cobra Smoke Particle", SimpleParticleData::new);
    /**
     * Both ANACONDA types pass 6.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> ANACONDA_SCALE = MissingRegistry.REGISTRY
            .registerParticleType("Anaconda Scale Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> ANACONDA_GASP = MissingRegistry.REGISTRY
            .registerParticleType("Anaconda Gasp Particle", SimpleParticleData::new);
    /**
     * CERBERUS_BLACK_FLAME and CERBERUS_SMOKE pass 8.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> CERBERUS_BLACK_FLAME = MissingRegistry.REGISTRY
            .registerParticleType("Cerberus Black Flame Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> CERBERUS_SMOKE = MissingRegistry.REGISTRY
            .registerParticleType("Cerberus Smoke Particle", SimpleParticleData::new);
    /**
     * BULL_CRACK, BULL_SCENT and ONIGUMO_THRUST all pass 8.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> BULL_CRACK = MissingRegistry.REGISTRY
            .registerParticleType("Bull Crack Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> BULL_SCENT = MissingRegistry.REGISTRY
            .registerParticleType("Bull Scent Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> ONIGUMO_THRUST = MissingRegistry.REGISTRY
            .registerParticleType("Onigumo Thrust Particle", SimpleParticleData::new);
    /**
     * The three NUE types pass 8.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> NUE_FLAME = MissingRegistry.REGISTRY
            .registerParticleType("Nue Flame Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> NUE_CRY = MissingRegistry.REGISTRY
            .registerParticleType("Nue Cry Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> NUE_CLOUD = MissingRegistry.REGISTRY
            .registerParticleType("Nue Cloud Particle", SimpleParticleData::new);
    /**
     * The three KIRIN types pass 8, even though KIRIN_CLOUD is registered apart from the other two
     * in Client.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> KIRIN_CLOUD = MissingRegistry.REGISTRY
            .registerParticleType("Kirin Cloud Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> KIRIN_DREAM = MissingRegistry.REGISTRY
            .registerParticleType("Kirin Dream Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> KIRIN_NIGHTMARE = MissingRegistry.REGISTRY
            .registerParticleType("Kirin Nightmare Particle", SimpleParticleData::new);
    /**
     * Both KOALA types pass 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> KOALA_LEAF = MissingRegistry.REGISTRY
            .registerParticleType("Koala Leaf Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> KOALA_SCENT = MissingRegistry.REGISTRY
            .registerParticleType("Koala Scent Particle", SimpleParticleData::new);
    /**
     * The three CHIHUAHUA types pass 8.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> CHIHUAHUA_YAP = MissingRegistry.REGISTRY
            .registerParticleType("Chihuahua Yap Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> CHIHUAHUA_ANGER = MissingRegistry.REGISTRY
            .registerParticleType("Chihuahua Anger Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> CHIHUAHUA_SHIVER = MissingRegistry.REGISTRY
            .registerParticleType("Chihuahua Shiver Particle", SimpleParticleData::new);
    /**
     * HOUND_BAY passes 8 while HOUND_TRAIL passes 4, so they differ within the same family.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> HOUND_BAY = MissingRegistry.REGISTRY
            .registerParticleType("Hound Bay Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> HOUND_TRAIL = MissingRegistry.REGISTRY
            .registerParticleType("Hound Trail Particle", SimpleParticleData::new);
    /**
     * Both CATERPILLAR types pass 8.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> CATERPILLAR_SILK = MissingRegistry.REGISTRY
            .registerParticleType("Caterpillar Silk Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> CATERPILLAR_BRISTLE = MissingRegistry.REGISTRY
            .registerParticleType("Caterpillar Bristle Particle", SimpleParticleData::new);
    /**
     * SALAMANDER_FLAME passes 6.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> SALAMANDER_FLAME = MissingRegistry.REGISTRY
            .registerParticleType("Salamander Flame Particle", SimpleParticleData::new);
    /**
     * Registered in Client next to the other SEIRYU types with a one-argument factory, although it
     * is declared here.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> SEIRYU_HAIL = MissingRegistry.REGISTRY
            .registerParticleType("Seiryu Hail Particle", SimpleParticleData::new);
    /**
     * OKUCHI_FROST passes 6; OKUCHI_SHARD uses the one-argument factory.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> OKUCHI_FROST = MissingRegistry.REGISTRY
            .registerParticleType("Okuchi Frost Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> OKUCHI_SHARD = MissingRegistry.REGISTRY
            .registerParticleType("Okuchi Shard Particle", SimpleParticleData::new);
    /**
     * CHEETAH_DUST, CHEETAH_SCENT and CHEETAH_STREAK pass 4; CHEETAH_BOLT uses the one-argument
     * factory.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> CHEETAH_DUST = MissingRegistry.REGISTRY
            .registerParticleType("Cheetah Dust Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> CHEETAH_SCENT = MissingRegistry.REGISTRY
            .registerParticleType("Cheetah Scent Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> CHEETAH_STREAK = MissingRegistry.REGISTRY
            .registerParticleType("Cheetah Streak Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> CHEETAH_BOLT = MissingRegistry.REGISTRY
            .registerParticleType("Cheetah Bolt Particle", SimpleParticleData::new);
    /**
     * Wrapped by falling with 0.03F around a factory with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> ALPACA_SPIT = MissingRegistry.REGISTRY
            .registerParticleType("Alpaca Spit Particle", SimpleParticleData::new);
    /**
     * The splat is a plain factory with 4, with no falling wrapper.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> ALPACA_SPIT_SPLAT = MissingRegistry.REGISTRY
            .registerParticleType("Alpaca Spit Splat Particle", SimpleParticleData::new);
    /**
     * BAKE_LEAF is wrapped by falling with 0.006F around a factory with 6; BAKE_DARKNESS gets a
     * plain factory with 2.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> BAKE_LEAF = MissingRegistry.REGISTRY
            .registerParticleType("Bake Leaf Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> BAKE_DARKNESS = MissingRegistry.REGISTRY
            .registerParticleType("Bake Darkness Particle", SimpleParticleData::new);
    /**
     * Wrapped by falling with 0.004F around a factory with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> ALPACA_WOOL = MissingRegistry.REGISTRY
            .registerParticleType("Alpaca Wool Particle", SimpleParticleData::new);
    /**
     * SHARI_SPARK passes 4 and SHARI_EMBER passes 2. BAKE_DARKNESS and SHARI_EMBER are the only
     * registrations that pass 2.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> SHARI_SPARK = MissingRegistry.REGISTRY
            .registerParticleType("Shari Spark Particle", SimpleParticleData::new);
    /**
     * WOSHU_SPARKLE and WOSHU_HEART pass 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> WOSHU_SPARKLE = MissingRegistry.REGISTRY
            .registerParticleType("Woshu Sparkle Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> WOSHU_HEART = MissingRegistry.REGISTRY
            .registerParticleType("Woshu Heart Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> SHARI_EMBER = MissingRegistry.REGISTRY
            .registerParticleType("Shari Ember Particle", SimpleParticleData::new);
    /**
     * Three entries, not four. The Client loop uses size(), so indices 0 to 2 map to ishi_dust_0
     * through ishi_dust_2, each wrapped by falling with -0.004F.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> ISHI_DUSTS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Ishi Dust 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ishi Dust 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ishi Dust 2 Particle", SimpleParticleData::new));
    /**
     * Four entries walked by their own size(); chip i is wrapped by falling with 0.06F.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> ISHI_CHIPS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Ishi Chip 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ishi Chip 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ishi Chip 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ishi Chip 3 Particle", SimpleParticleData::new));
    /**
     * Walked by its own size(); thorn i is wrapped by falling with 0.05F, a value used only for
     * this list.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> IBA_THORNS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Iba Thorn 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Iba Thorn 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Iba Thorn 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Iba Thorn 3 Particle", SimpleParticleData::new));
    /**
     * ISHI_IMPACT gets a plain factory with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> ISHI_IMPACT = MissingRegistry.REGISTRY
            .registerParticleType("Ishi Impact Particle", SimpleParticleData::new);

    /**
     * Its size drives the Client loop that also registers AMI_SPARKS at the same index, so the two
     * lists must stay the same length. Thread i is wrapped by falling with 0.01F.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> AMI_THREADS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Ami Thread 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ami Thread 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ami Thread 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ami Thread 3 Particle", SimpleParticleData::new));
    /**
     * Read with the AMI_THREADS loop index; spark i is wrapped by falling with 0.02F.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> AMI_SPARKS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Ami Spark 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ami Spark 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ami Spark 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Ami Spark 3 Particle", SimpleParticleData::new));
    /**
     * AMI_GLUE is wrapped by falling with 0.02F around a factory with 4; the steam, ember, dust
     * and knot types below are plain factories with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> AMI_GLUE = MissingRegistry.REGISTRY
            .registerParticleType("Ami Glue Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> AMI_STEAM = MissingRegistry.REGISTRY
            .registerParticleType("Ami Steam Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> AMI_EMBER = MissingRegistry.REGISTRY
            .registerParticleType("Ami Ember Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> AMI_DUST = MissingRegistry.REGISTRY
            .registerParticleType("Ami Dust Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> AMI_KNOT = MissingRegistry.REGISTRY
            .registerParticleType("Ami Knot Particle", SimpleParticleData::new);

    /**
     * KAMA_CUT and KAMA_GUST pass 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> KAMA_CUT = MissingRegistry.REGISTRY
            .registerParticleType("Kama Cut Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> KAMA_GUST = MissingRegistry.REGISTRY
            .registerParticleType("Kama Gust Particle", SimpleParticleData::new);
    /**
     * Walked by its own size() in a loop that sits after the GIRO registrations in Client; chip i
     * is wrapped by falling with 0.06F.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> KAMA_CHIPS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Kama Chip 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Kama Chip 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Kama Chip 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Kama Chip 3 Particle", SimpleParticleData::new));

    /**
     * Its size drives the loop that also registers BATA_STRINGS, so both lists need the same
     * length. Glob i is wrapped by falling with 0.04F.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> BATA_GLOBS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Bata Glob 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Bata Glob 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Bata Glob 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Bata Glob 3 Particle", SimpleParticleData::new));
    /**
     * Read with the BATA_GLOBS loop index; string i is wrapped by falling with 0.01F.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> BATA_STRINGS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Bata String 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Bata String 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Bata String 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Bata String 3 Particle", SimpleParticleData::new));
    /**
     * BATA_DROP is wrapped by falling with 0.04F around a factory with 4. The sizzle, flame and
     * smoke types are plain factories with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> BATA_DROP = MissingRegistry.REGISTRY
            .registerParticleType("Bata Drop Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> BATA_SIZZLE = MissingRegistry.REGISTRY
            .registerParticleType("Bata Sizzle Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> BATA_FLAME = MissingRegistry.REGISTRY
            .registerParticleType("Bata Flame Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> BATA_SMOKE = MissingRegistry.REGISTRY
            .registerParticleType("Bata Smoke Particle", SimpleParticleData::new);

    /**
     * Walked by its own size(); feather i is wrapped by falling with 0.02F around a one-argument
     * factory.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> FALCON_FEATHERS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Falcon Feather 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Falcon Feather 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Falcon Feather 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Falcon Feather 3 Particle", SimpleParticleData::new));
    /**
     * Wrapped by falling with 0.005F around a factory with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> FALCON_DOWN = MissingRegistry.REGISTRY
            .registerParticleType("Falcon Down Particle", SimpleParticleData::new);
    /**
     * FALCON_GUST and FALCON_GLINT get plain factories with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> FALCON_GUST = MissingRegistry.REGISTRY
            .registerParticleType("Falcon Gust Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> FALCON_GLINT = MissingRegistry.REGISTRY
            .registerParticleType("Falcon Glint Particle", SimpleParticleData::new);

    /**
     * The eleven WOLF types each get a plain factory with 4 and a texture matching the field name
     * in lower case.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> WOLF_PUNCTURE = MissingRegistry.REGISTRY
            .registerParticleType("Wolf Puncture Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> WOLF_MOON = MissingRegistry.REGISTRY
            .registerParticleType("Wolf Moon Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> WOLF_DUST = MissingRegistry.REGISTRY
            .registerParticleType("Wolf Dust Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> WOLF_CRACK = MissingRegistry.REGISTRY
            .registerParticleType("Wolf Crack Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> WOLF_AIR = MissingRegistry.REGISTRY
            .registerParticleType("Wolf Air Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> WOLF_IRON = MissingRegistry.REGISTRY
            .registerParticleType("Wolf Iron Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> WOLF_RING = MissingRegistry.REGISTRY
            .registerParticleType("Wolf Ring Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> WOLF_CLAW = MissingRegistry.REGISTRY
            .registerParticleType("Wolf Claw Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> WOLF_BITE = MissingRegistry.REGISTRY
            .registerParticleType("Wolf Bite Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> WOLF_HOWL = MissingRegistry.REGISTRY
            .registerParticleType("Wolf Howl Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> WOLF_SCENT = MissingRegistry.REGISTRY
            .registerParticleType("Wolf Scent Particle", SimpleParticleData::new);

    /**
     * Both CHOKI types pass 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> CHOKI_SHING = MissingRegistry.REGISTRY
            .registerParticleType("Choki Shing Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> CHOKI_CUT = MissingRegistry.REGISTRY
            .registerParticleType("Choki Cut Particle", SimpleParticleData::new);
    /**
     * Of the seven BUKI types, BUKI_SHELL and BUKI_SHARD are wrapped by falling with 0.04F; the
     * others are plain factories with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> BUKI_RIBBON = MissingRegistry.REGISTRY
            .registerParticleType("Buki Ribbon Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> BUKI_FLASH = MissingRegistry.REGISTRY
            .registerParticleType("Buki Flash Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> BUKI_SMOKE = MissingRegistry.REGISTRY
            .registerParticleType("Buki Smoke Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> BUKI_SHELL = MissingRegistry.REGISTRY
            .registerParticleType("Buki Shell Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> BUKI_FLAME = MissingRegistry.REGISTRY
            .registerParticleType("Buki Flame Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> BUKI_SHARD = MissingRegistry.REGISTRY
            .registerParticleType("Buki Shard Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> BUKI_GLINT = MissingRegistry.REGISTRY
            .registerParticleType("Buki Glint Particle", SimpleParticleData::new);

    /**
     * Of the eight GIRO types, GIRO_TEAR and GIRO_SPLASH are wrapped by falling with 0.04F; the
     * other six are plain factories with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> GIRO_TEAR = MissingRegistry.REGISTRY
            .registerParticleType("Giro Tear Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> GIRO_SPLASH = MissingRegistry.REGISTRY
            .registerParticleType("Giro Splash Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> GIRO_STEAM = MissingRegistry.REGISTRY
            .registerParticleType("Giro Steam Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> GIRO_EMBER = MissingRegistry.REGISTRY
            .registerParticleType("Giro Ember Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> GIRO_RING = MissingRegistry.REGISTRY
            .registerParticleType("Giro Ring Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> GIRO_SPARK = MissingRegistry.REGISTRY
            .registerParticleType("Giro Spark Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> GIRO_MIND = MissingRegistry.REGISTRY
            .registerParticleType("Giro Mind Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> GIRO_BIRD = MissingRegistry.REGISTRY
            .registerParticleType("Giro Bird Particle", SimpleParticleData::new);

    /**
     * KABUTO_HIT and KABUTO_GUST are plain factories with 4, KABUTO_DUST uses growing, and the
     * chips are wrapped by falling.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> KABUTO_HIT = MissingRegistry.REGISTRY
            .registerParticleType("Kabuto Hit Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> KABUTO_GUST = MissingRegistry.REGISTRY
            .registerParticleType("Kabuto Gust Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> KABUTO_DUST = MissingRegistry.REGISTRY
            .registerParticleType("Kabuto Dust Particle", SimpleParticleData::new);
    /**
     * Walked by its own size() in the last loop of registerParticleFactories; chip i is wrapped by
     * falling with 0.04F.
     */
    public static final java.util.List<RegistryObject<ParticleType<SimpleParticleData>>> KABUTO_CHIPS = List.of(
            MissingRegistry.REGISTRY.registerParticleType("Kabuto Chip 0 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Kabuto Chip 1 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Kabuto Chip 2 Particle", SimpleParticleData::new),
            MissingRegistry.REGISTRY.registerParticleType("Kabuto Chip 3 Particle", SimpleParticleData::new));

    /**
     * The three SPINO types and SABER_GAGAN get plain factories with 4.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> SPINO_CLAW = MissingRegistry.REGISTRY
            .registerParticleType("Spino Claw Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> SPINO_BLOOD = MissingRegistry.REGISTRY
            .registerParticleType("Spino Blood Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> SPINO_DUST = MissingRegistry.REGISTRY
            .registerParticleType("Spino Dust Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> SABER_GAGAN = MissingRegistry.REGISTRY
            .registerParticleType("Saber Gagan Particle", SimpleParticleData::new);

    /**
     * Private, but readable from the nested Client class, which is its only user in this file. The
     * path is the same one texture("ame") would build.
     */
    private static final ResourceLocation AME_TEXTURE = new ResourceLocation("inomissing", "textures/particle/ame.png");

    /**
     * Private so the holder cannot be instantiated; every member is reached statically.
     */
    private MissingParticles() {}

    /**
     * Calling this static method is a first active use of the class, which makes the JVM run all
     * the static field initializers above, and so all the registry calls, if they have not already
     * run.
     */
    public static void init() {}

    /**
     * A separate nested class, so the outer class's static initialization does not run its code;
     * it only reads the outer handles when registerParticleFactories is invoked.
     */
    public static class Client {

        /**
         * Binds a provider to each particle type through Forge's registerSpecial, which takes a
         * provider object rather than a sprite-set callback. Each RegistryObject.get() resolves
         * the registered type, so this depends on the registry already holding these entries.
         */
        public static void registerParticleFactories(RegisterParticleProvidersEvent event) {
            // The only registration that uses AME_TEXTURE instead of the texture helper; its
            // factory passes 4.
            event.registerSpecial(AME.get(), new SimpleParticle.Factory(AME_TEXTURE, 4));
            // One-argument factory for the base Numa type, which NUMA_LOGIA also wraps.
            event.registerSpecial(NUMA.get(), new SimpleParticle.Factory(texture("numa")));
            // Index-based, so clod i gets numa_clod_i; with four clods, the textures numa_clod_0
            // to numa_clod_3 must exist.
            for (int i = 0; i < NUMA_CLODS.size(); i++)
                event.registerSpecial(NUMA_CLODS.get(i).get(), new SimpleParticle.Factory(texture("numa_clod_" + i)));
            // NUMA_DRIP, NUMA_BUBBLE and NUMA_SPLASH (below) use the two-argument form with 4.
            event.registerSpecial(NUMA_DRIP.get(), new SimpleParticle.Factory(texture("numa_drip"), 4));
            event.registerSpecial(NUMA_BUBBLE.get(), new SimpleParticle.Factory(texture("numa_bubble"), 4));
            event.registerSpecial(NUMA_SPLASH.get(), new SimpleParticle.Factory(texture("numa_splash"), 4));
            // IRO_MIST is registered among the Numa lines and also passes 4.
            event.registerSpecial(IRO_MIST.get(), new SimpleParticle.Factory(texture("iro_mist"), 4));
            // TORO, KURI and TOGE use one-argument factories, while BERI passes 6.
            event.registerSpecial(TORO.get(), new SimpleParticle.Factory(texture("toro")));
            event.registerSpecial(KURI.get(), new SimpleParticle.Factory(texture("kuri")));
            event.registerSpecial(BERI.get(), new SimpleParticle.Factory(texture("beri"), 6));
            event.registerSpecial(TOGE.get(), new SimpleParticle.Factory(texture("toge")));
            // The provider comes from AroArrowParticle, so no texture name is chosen here.
            event.registerSpecial(ARO_STRIP.get(), new AroArrowParticle.Factory());
            // The bound is a literal 4 rather than a list size; all four BUKU lists are read with
            // the same i, so each must hold at least four entries.
            for (int i = 0; i < 4; i++) {
                // falling takes a finished SimpleParticle.Factory plus a float, here 0.004F, and
                // returns the provider that registerSpecial receives.
                event.registerSpecial(BUKU_LEAVES.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("buku_leaf_" + i)), 0.004F));
                // Words and glints use plain one-argument factories, so they are not wrapped.
                event.registerSpecial(BUKU_WORDS.get(i).get(), new SimpleParticle.Factory(texture("buku_word_" + i)));
                event.registerSpecial(BUKU_GLINTS.get(i).get(), new SimpleParticle.Factory(texture("buku_glint_" + i)));
                // BUKU_WORLD is wrapped like the leaves, but with 0.002F.
                event.registerSpecial(BUKU_WORLD.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("buku_world_" + i)), 0.002F));
            }
            // BUKU_DUST and BUKU_SNAP use plain factories with 4.
            event.registerSpecial(BUKU_DUST.get(), new SimpleParticle.Factory(texture("buku_dust"), 4));
            event.registerSpecial(BUKU_SNAP.get(), new SimpleParticle.Factory(texture("buku_snap"), 4));
            // The inner factory already carries 4, and falling wraps it with 0.005F.
            event.registerSpecial(BUKU_INK.get(),
                    AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("buku_ink"), 4), 0.005F));
            // A negative value is passed to falling here, -0.001F, one of two negatives in this
            // method (the other is for ISHI_DUSTS).
            event.registerSpecial(BUKU_BURN.get(),
                    AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("buku_burn"), 4), -0.001F));
            // MOCHI, GOCHA, MEMO and MEMO_THREAD all use one-argument factories.
            event.registerSpecial(MOCHI.get(), new SimpleParticle.Factory(texture("mochi")));
            event.registerSpecial(GOCHA.get(), new SimpleParticle.Factory(texture("gocha")));
            event.registerSpecial(MEMO.get(), new SimpleParticle.Factory(texture("memo")));
            event.registerSpecial(MEMO_THREAD.get(), new SimpleParticle.Factory(texture("memo_thread")));
            // NEMU_BREATH, NEMU_FLOW and NEMU_SMOKE (below) are the only factories in this method
            // built with 3.
            event.registerSpecial(NEMU_BREATH.get(), new SimpleParticle.Factory(texture("nemu_breath"), 3));
            event.registerSpecial(NEMU_FLOW.get(), new SimpleParticle.Factory(texture("nemu_flow"), 3));
            event.registerSpecial(NEMU_SMOKE.get(), new SimpleParticle.Factory(texture("nemu_smoke"), 3));
            // Textures are chosen by position, so the entry registered as Heart (index 0) gets
            // nemu_memory_0.
            for (int i = 0; i < NEMU_MEMORIES.size(); i++)
                event.registerSpecial(NEMU_MEMORIES.get(i).get(),
                        new SimpleParticle.Factory(texture("nemu_memory_" + i)));
            // NEMU_FLASH, TAMA and HOYA use one-argument factories.
            event.registerSpecial(NEMU_FLASH.get(), new SimpleParticle.Factory(texture("nemu_flash")));
            event.registerSpecial(TAMA.get(), new SimpleParticle.Factory(texture("tama")));
            event.registerSpecial(HOYA.get(), new SimpleParticle.Factory(texture("hoya")));
            // A plain factory with 4, not wrapped in falling like the crumbs below.
            event.registerSpecial(BISU_FLOUR.get(), new SimpleParticle.Factory(texture("bisu_flour"), 4));
            // Uses BISU_CRUMBS.size() for both lists. With four crumbs, i runs 0 to 3 and reads
            // BISU_CHIPS.get(0) through get(3), so the two lists must match in length.
            for (int i = 0; i < BISU_CRUMBS.size(); i++) {
                event.registerSpecial(BISU_CRUMBS.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("bisu_crumb_" + i)), 0.012F));
                // Chips are wrapped with 0.014F, slightly above the 0.012F used for crumbs.
                event.registerSpecial(BISU_CHIPS.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("bisu_chip_" + i)), 0.014F));
            }
            // The shard list size bounds the loop, and GASHA_SCRAPS is read with the same index.
            for (int i = 0; i < GASHA_SHARDS.size(); i++) {
                event.registerSpecial(GASHA_SHARDS.get(i).get(),
                        new SimpleParticle.Factory(texture("gasha_shard_" + i)));
                // Only the scraps are wrapped by falling here, with 0.04F; the shards at the same
                // index are not.
                event.registerSpecial(GASHA_SCRAPS.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("gasha_scrap_" + i)), 0.04F));
            }
            // GASHA_SPARK, GASHA_FLASH, MOA_GROW and MOA_MOTE all use the two-argument form with
            // 4.
            event.registerSpecial(GASHA_SPARK.get(), new SimpleParticle.Factory(texture("gasha_spark"), 4));
            event.registerSpecial(GASHA_FLASH.get(), new SimpleParticle.Factory(texture("gasha_flash"), 4));
            event.registerSpecial(MOA_GROW.get(), new SimpleParticle.Factory(texture("moa_grow"), 4));
            event.registerSpecial(MOA_MOTE.get(), new SimpleParticle.Factory(texture("moa_mote"), 4));
            // Streak i is given texture moa_streak_i with a one-argument factory.
            for (int i = 0; i < MOA_STREAKS.size(); i++)
                event.registerSpecial(MOA_STREAKS.get(i).get(),
                        new SimpleParticle.Factory(texture("moa_streak_" + i)));
            // PASA passes 4, while BATTO_BAT, MORI, MORI_BARK and MORI_PETAL use one-argument
            // factories.
            event.registerSpecial(PASA.get(), new SimpleParticle.Factory(texture("pasa"), 4));
            event.registerSpecial(BATTO_BAT.get(), new SimpleParticle.Factory(texture("batto_bat")));
            event.registerSpecial(MORI.get(), new SimpleParticle.Factory(texture("mori")));
            event.registerSpecial(MORI_BARK.get(), new SimpleParticle.Factory(texture("mori_bark")));
            event.registerSpecial(MORI_PETAL.get(), new SimpleParticle.Factory(texture("mori_petal")));
            // The texture name is gabu_drop, not gabu.
            event.registerSpecial(GABU.get(), new SimpleParticle.Factory(texture("gabu_drop")));
            event.registerSpecial(GABU_FUME.get(), new SimpleParticle.Factory(texture("gabu_fume")));
            // SHIKU_MIASMA, SORU, SHIKU_GERM, GUNYO_CLAY, PEGASUS_FEATHER, KYUBI_FIRE and the two
            // MUCHI types use one-argument factories.
            event.registerSpecial(SHIKU_MIASMA.get(), new SimpleParticle.Factory(texture("shiku_miasma")));
            event.registerSpecial(SORU.get(), new SimpleParticle.Factory(texture("soru")));
            event.registerSpecial(SHIKU_GERM.get(), new SimpleParticle.Factory(texture("shiku_germ")));
            event.registerSpecial(GUNYO_CLAY.get(), new SimpleParticle.Factory(texture("gunyo_clay")));
            event.registerSpecial(PEGASUS_FEATHER.get(), new SimpleParticle.Factory(texture("pegasus_feather")));
            event.registerSpecial(KYUBI_FIRE.get(), new SimpleParticle.Factory(texture("kyubi_fire")));
            event.registerSpecial(MUCHI_MARK.get(), new SimpleParticle.Factory(texture("muchi_mark")));
            event.registerSpecial(MUCHI_SPARK.get(), new SimpleParticle.Factory(texture("muchi_spark")));
            // WAPU_RIPPLE and WAPU_STREAK pass 4; the spark loop below uses one-argument
            // factories.
            event.registerSpecial(WAPU_RIPPLE.get(), new SimpleParticle.Factory(texture("wapu_ripple"), 4));
            event.registerSpecial(WAPU_STREAK.get(), new SimpleParticle.Factory(texture("wapu_streak"), 4));
            // Index-based; spark i gets wapu_spark_i.
            for (int i = 0; i < WAPU_SPARKS.size(); i++)
                event.registerSpecial(WAPU_SPARKS.get(i).get(),
                        new SimpleParticle.Factory(texture("wapu_spark_" + i)));
            // The four HOBI registrations pass 5.
            event.registerSpecial(HOBI_CLOUD.get(), new SimpleParticle.Factory(texture("hobi_cloud"), 5));
            event.registerSpecial(HOBI_SPARKLE.get(), new SimpleParticle.Factory(texture("hobi_sparkle"), 5));
            event.registerSpecial(HOBI_SEAL.get(), new SimpleParticle.Factory(texture("hobi_seal"), 5));
            event.registerSpecial(HOBI_BANG.get(), new SimpleParticle.Factory(texture("hobi_bang"), 5));
            // TON_DUST, TON_MOTE and TON_STREAK pass 4.
            event.registerSpecial(TON_DUST.get(), new SimpleParticle.Factory(texture("ton_dust"), 4));
            event.registerSpecial(TON_MOTE.get(), new SimpleParticle.Factory(texture("ton_mote"), 4));
            event.registerSpecial(TON_STREAK.get(), new SimpleParticle.Factory(texture("ton_streak"), 4));
            // thrown receives the texture location and a double directly, without a
            // SimpleParticle.Factory, and the same double is passed for every chip index.
            for (int i = 0; i < TON_CHIPS.size(); i++)
                event.registerSpecial(TON_CHIPS.get(i).get(),
                        AkumaParticleProviders.thrown(texture("ton_chip_" + i), 0.19444444444444448));
            // FUDE_INK through ROSAMYGALE_VENOM use one-argument factories with field-named
            // textures.
            event.registerSpecial(FUDE_INK.get(), new SimpleParticle.Factory(texture("fude_ink")));
            event.registerSpecial(GUTSU_MOLTEN.get(), new SimpleParticle.Factory(texture("gutsu_molten")));
            event.registerSpecial(GORU_GOLD.get(), new SimpleParticle.Factory(texture("goru_gold")));
            event.registerSpecial(ATSU_STEAM.get(), new SimpleParticle.Factory(texture("atsu_steam")));
            event.registerSpecial(NOKO_SPORE.get(), new SimpleParticle.Factory(texture("noko_spore")));
            event.registerSpecial(MOSA_LEAF.get(), new SimpleParticle.Factory(texture("mosa_leaf")));
            event.registerSpecial(ROSAMYGALE_VENOM.get(), new SimpleParticle.Factory(texture("rosamygale_venom")));
            // Element 0 is SUZUMEBACHI_VENOM, so this loop binds the base venom type to texture
            // suzumebachi_venom_0 and variants 1 to 3 to suzumebachi_venom_1 through
            // suzumebachi_venom_3.
            for (int i = 0; i < SUZUMEBACHI_VENOMS.size(); i++)
                event.registerSpecial(SUZUMEBACHI_VENOMS.get(i).get(),
                        new SimpleParticle.Factory(texture("suzumebachi_venom_" + i)));
            // NUMB, STREAK and BUZZ pass 5.
            event.registerSpecial(SUZUMEBACHI_NUMB.get(), new SimpleParticle.Factory(texture("suzumebachi_numb"), 5));
            event.registerSpecial(SUZUMEBACHI_STREAK.get(),
                    new SimpleParticle.Factory(texture("suzumebachi_streak"), 5));
            event.registerSpecial(SUZUMEBACHI_BUZZ.get(), new SimpleParticle.Factory(texture("suzumebachi_buzz"), 5));
            // MIRA_SHARD, TOKI_DIAL and the single UTA_NOTE use one-argument factories; UTA_NOTE's
            // texture is uta_note, with no index suffix.
            event.registerSpecial(MIRA_SHARD.get(), new SimpleParticle.Factory(texture("mira_shard")));
            event.registerSpecial(TOKI_DIAL.get(), new SimpleParticle.Factory(texture("toki_dial")));
            event.registerSpecial(UTA_NOTE.get(), new SimpleParticle.Factory(texture("uta_note")));
            // With eight entries, i runs 0 to 7, so textures uta_note_0 through uta_note_7 are
            // needed.
            for (int i = 0; i < UTA_NOTES.size(); i++)
                event.registerSpecial(UTA_NOTES.get(i).get(),
                        new SimpleParticle.Factory(texture("uta_note_" + i)));
            // A literal bound of 4 shared by three lists; any UTA_SHARDS, UTA_KEYS or
            // UTA_DARK_NOTES entry past index 3 would be left without a provider.
            for (int i = 0; i < 4; i++) {
                event.registerSpecial(UTA_SHARDS.get(i).get(),
                        new SimpleParticle.Factory(texture("uta_shard_" + i)));
                event.registerSpecial(UTA_KEYS.get(i).get(),
                        new SimpleParticle.Factory(texture("uta_key_" + i)));
                event.registerSpecial(UTA_DARK_NOTES.get(i).get(),
                        new SimpleParticle.Factory(texture("uta_dark_note_" + i)));
            }
            // UTA_WAVE, UTA_DARK_WAVE, UTA_GLITTER, UTA_FLAME and UTA_CONFETTI pass 4.
            event.registerSpecial(UTA_WAVE.get(), new SimpleParticle.Factory(texture("uta_wave"), 4));
            event.registerSpecial(UTA_DARK_WAVE.get(), new SimpleParticle.Factory(texture("uta_dark_wave"), 4));
            event.registerSpecial(UTA_GLITTER.get(), new SimpleParticle.Factory(texture("uta_glitter"), 4));
            event.registerSpecial(UTA_FLAME.get(), new SimpleParticle.Factory(texture("uta_flame"), 4));
            event.registerSpecial(UTA_CONFETTI.get(), new SimpleParticle.Factory(texture("uta_confetti"), 4));
            // KOTE_BOLT gets a plain one-argument factory and no position check.
            event.registerSpecial(KOTE_BOLT.get(), new SimpleParticle.Factory(texture("kote_bolt")));
            // Built once, outside the lambda, so every KOTE_FLASH spawn delegates to this same
            // factory instance.
            SimpleParticle.Factory koteFlash = new SimpleParticle.Factory(texture("kote_flash"), 4);
            // No flash is spawned right at the local player's own eyes
            event.registerSpecial(KOTE_FLASH.get(), (data, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
                    KoteFirstPerson.nearOwnEyes(new Vec3(x, y, z), 1.0F) ? null
                            : koteFlash.m_6966_(data, level, x, y, z, xSpeed, ySpeed, zSpeed));
            // ATO_PAINT uses a one-argument factory.
            event.registerSpecial(ATO_PAINT.get(), new SimpleParticle.Factory(texture("ato_paint")));
            // Shard i gets ato_shard_i, wrapped by falling with 0.012F.
            for (int i = 0; i < ATO_SHARDS.size(); i++)
                event.registerSpecial(ATO_SHARDS.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("ato_shard_" + i)), 0.012F));
            // growing takes the texture, an int and a float (4 and 0.5F here) instead of a
            // prebuilt factory.
            event.registerSpecial(ATO_SMOKE.get(),
                    AkumaParticleProviders.growing(texture("ato_smoke"), 4, 0.5F));
            // NUI_PUFF uses growing with 5 and 0.6F.
            event.registerSpecial(NUI_PUFF.get(),
                    AkumaParticleProviders.growing(texture("nui_puff"), 5, 0.6F));
            // The fluff list size bounds the loop, and NUI_SNIPS is read with the same index.
            for (int i = 0; i < NUI_FLUFFS.size(); i++) {
                event.registerSpecial(NUI_FLUFFS.get(i).get(),
                        new SimpleParticle.Factory(texture("nui_fluff_" + i)));
                // pulled takes the texture and a double, here 0.03.
                event.registerSpecial(NUI_SNIPS.get(i).get(),
                        AkumaParticleProviders.pulled(texture("nui_snip_" + i), 0.03));
            }
            // The four JUKU and five TOSHI registrations all pass 4.
            event.registerSpecial(JUKU_ROT.get(), new SimpleParticle.Factory(texture("juku_rot"), 4));
            event.registerSpecial(JUKU_WISP.get(), new SimpleParticle.Factory(texture("juku_wisp"), 4));
            event.registerSpecial(JUKU_RIPE.get(), new SimpleParticle.Factory(texture("juku_ripe"), 4));
            event.registerSpecial(JUKU_AGE.get(), new SimpleParticle.Factory(texture("juku_age"), 4));
            event.registerSpecial(TOSHI_STAR.get(), new SimpleParticle.Factory(texture("toshi_star"), 4));
            event.registerSpecial(TOSHI_HEART.get(), new SimpleParticle.Factory(texture("toshi_heart"), 4));
            event.registerSpecial(TOSHI_GEM.get(), new SimpleParticle.Factory(texture("toshi_gem"), 4));
            event.registerSpecial(TOSHI_PEARL.get(), new SimpleParticle.Factory(texture("toshi_pearl"), 4));
            event.registerSpecial(TOSHI_RUST.get(), new SimpleParticle.Factory(texture("toshi_rust"), 4));
            // VAMPIRE_BLOOD and the SHIBO and DALMATIAN types use one-argument factories.
            event.registerSpecial(VAMPIRE_BLOOD.get(), new SimpleParticle.Factory(texture("vampire_blood")));
            event.registerSpecial(SHIBO_DROP.get(), new SimpleParticle.Factory(texture("shibo_drop")));
            event.registerSpecial(SHIBO_MIST.get(), new SimpleParticle.Factory(texture("shibo_mist")));
            event.registerSpecial(SHIBO_SPLASH.get(), new SimpleParticle.Factory(texture("shibo_splash")));
            event.registerSpecial(DALMATIAN_BARK.get(), new SimpleParticle.Factory(texture("dalmatian_bark")));
            event.registerSpecial(DALMATIAN_DROP.get(), new SimpleParticle.Factory(texture("dalmatian_drop")));
            // SUSU, KYUBU_SHARD, KYUBU_AIR and SEIRYU_FLAME pass 8.
            event.registerSpecial(SUSU.get(), new SimpleParticle.Factory(texture("susu"),8));
            event.registerSpecial(KYUBU_SHARD.get(), new SimpleParticle.Factory(texture("kyubu_shard"),8));
            event.registerSpecial(KYUBU_AIR.get(), new SimpleParticle.Factory(texture("kyubu_air"),8));
            event.registerSpecial(SEIRYU_FLAME.get(), new SimpleParticle.Factory(texture("seiryu_flame"),8));
            // SEIRYU_WIND and SEIRYU_HAIL use one-argument factories, unlike SEIRYU_FLAME.
            event.registerSpecial(SEIRYU_WIND.get(), new SimpleParticle.Factory(texture("seiryu_wind")));
            event.registerSpecial(SEIRYU_HAIL.get(), new SimpleParticle.Factory(texture("seiryu_hail")));
            // OKUCHI_FROST passes 6; OKUCHI_SHARD uses the one-argument factory.
            event.registerSpecial(OKUCHI_FROST.get(), new SimpleParticle.Factory(texture("okuchi_frost"), 6));
            event.registerSpecial(OKUCHI_SHARD.get(), new SimpleParticle.Factory(texture("okuchi_shard")));
            // Three CHEETAH types pass 4; CHEETAH_BOLT on the fourth line uses the one-argument
            // factory.
            event.registerSpecial(CHEETAH_DUST.get(), new SimpleParticle.Factory(texture("cheetah_dust"), 4));
            event.registerSpecial(CHEETAH_SCENT.get(), new SimpleParticle.Factory(texture("cheetah_scent"), 4));
            event.registerSpecial(CHEETAH_STREAK.get(), new SimpleParticle.Factory(texture("cheetah_streak"), 4));
            event.registerSpecial(CHEETAH_BOLT.get(), new SimpleParticle.Factory(texture("cheetah_bolt")));
            // The inner factory passes 4, and falling wraps it with 0.03F.
            event.registerSpecial(ALPACA_SPIT.get(),
                    AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("alpaca_spit"), 4), 0.03F));
            // The splat is unwrapped and passes 4.
            event.registerSpecial(ALPACA_SPIT_SPLAT.get(), new SimpleParticle.Factory(texture("alpaca_spit_splat"), 4));
            // Wool is wrapped by falling with 0.004F.
            event.registerSpecial(ALPACA_WOOL.get(),
                    AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("alpaca_wool"), 4), 0.004F));
            // A factory with 6 wrapped by falling with 0.006F.
            event.registerSpecial(BAKE_LEAF.get(),
                    AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("bake_leaf"), 6), 0.006F));
            // BAKE_DARKNESS passes 2, as SHARI_EMBER does below.
            event.registerSpecial(BAKE_DARKNESS.get(), new SimpleParticle.Factory(texture("bake_darkness"), 2));
            // SHARI_SPARK passes 4, SHARI_EMBER passes 2, and the two WOSHU types pass 4.
            event.registerSpecial(SHARI_SPARK.get(), new SimpleParticle.Factory(texture("shari_spark"), 4));
            event.registerSpecial(SHARI_EMBER.get(), new SimpleParticle.Factory(texture("shari_ember"), 2));
            event.registerSpecial(WOSHU_SPARKLE.get(), new SimpleParticle.Factory(texture("woshu_sparkle"), 4));
            event.registerSpecial(WOSHU_HEART.get(), new SimpleParticle.Factory(texture("woshu_heart"), 4));
            // COBRA_VENOM, COBRA_SMOKE and SALAMANDER_FLAME pass 6.
            event.registerSpecial(COBRA_VENOM.get(), new SimpleParticle.Factory(texture("cobra_venom"),6));
            event.registerSpecial(COBRA_SMOKE.get(), new SimpleParticle.Factory(texture("cobra_smoke"),6));
            event.registerSpecial(SALAMANDER_FLAME.get(), new SimpleParticle.Factory(texture("salamander_flame"),6));
            // Cerberus, Kirin, Nue, Bull and Onigumo registrations from here on pass 8.
            event.registerSpecial(CERBERUS_BLACK_FLAME.get(), new SimpleParticle.Factory(texture("cerberus_black_flame"),8));
            event.registerSpecial(CERBERUS_SMOKE.get(), new SimpleParticle.Factory(texture("cerberus_smoke"),8));
            event.registerSpecial(KIRIN_CLOUD.get(), new SimpleParticle.Factory(texture("kirin_cloud"),8));
            event.registerSpecial(NUE_FLAME.get(), new SimpleParticle.Factory(texture("nue_flame"),8));
            event.registerSpecial(NUE_CRY.get(), new SimpleParticle.Factory(texture("nue_cry"),8));
            event.registerSpecial(NUE_CLOUD.get(), new SimpleParticle.Factory(texture("nue_cloud"),8));
            event.registerSpecial(BULL_CRACK.get(), new SimpleParticle.Factory(texture("bull_crack"),8));
            event.registerSpecial(BULL_SCENT.get(), new SimpleParticle.Factory(texture("bull_scent"),8));
            event.registerSpecial(ONIGUMO_THRUST.get(), new SimpleParticle.Factory(texture("onigumo_thrust"),8));
            event.registerSpecial(KIRIN_DREAM.get(), new SimpleParticle.Factory(texture("kirin_dream"),8));
            event.registerSpecial(KIRIN_NIGHTMARE.get(), new SimpleParticle.Factory(texture("kirin_nightmare"),8));
            // The two KOALA types pass 4.
            event.registerSpecial(KOALA_LEAF.get(), new SimpleParticle.Factory(texture("koala_leaf"),4));
            event.registerSpecial(KOALA_SCENT.get(), new SimpleParticle.Factory(texture("koala_scent"),4));
            // The three CHIHUAHUA types and HOUND_BAY pass 8.
            event.registerSpecial(CHIHUAHUA_YAP.get(), new SimpleParticle.Factory(texture("chihuahua_yap"),8));
            event.registerSpecial(CHIHUAHUA_ANGER.get(), new SimpleParticle.Factory(texture("chihuahua_anger"),8));
            event.registerSpecial(CHIHUAHUA_SHIVER.get(), new SimpleParticle.Factory(texture("chihuahua_shiver"),8));
            event.registerSpecial(HOUND_BAY.get(), new SimpleParticle.Factory(texture("hound_bay"),8));
            // HOUND_TRAIL passes 4, unlike HOUND_BAY above.
            event.registerSpecial(HOUND_TRAIL.get(), new SimpleParticle.Factory(texture("hound_trail"),4));
            // Both CATERPILLAR types pass 8, and both ANACONDA types below pass 6.
            event.registerSpecial(CATERPILLAR_SILK.get(), new SimpleParticle.Factory(texture("caterpillar_silk"),8));
            event.registerSpecial(CATERPILLAR_BRISTLE.get(), new SimpleParticle.Factory(texture("caterpillar_bristle"),8));
            event.registerSpecial(ANACONDA_SCALE.get(), new SimpleParticle.Factory(texture("anaconda_scale"),6));
            event.registerSpecial(ANACONDA_GASP.get(), new SimpleParticle.Factory(texture("anaconda_gasp"),6));
            // Walked by size(), so only indices 0 to 2 run. Each dust gets -0.004F, the second
            // negative falling value in this method.
            for (int i = 0; i < ISHI_DUSTS.size(); i++)
                event.registerSpecial(ISHI_DUSTS.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("ishi_dust_" + i)), -0.004F));
            // Chip i is wrapped by falling with 0.06F, the same value the KAMA chips use.
            for (int i = 0; i < ISHI_CHIPS.size(); i++)
                event.registerSpecial(ISHI_CHIPS.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("ishi_chip_" + i)), 0.06F));
            // ISHI_IMPACT is a plain factory with 4.
            event.registerSpecial(ISHI_IMPACT.get(), new SimpleParticle.Factory(texture("ishi_impact"), 4));
            // Thorn i is wrapped by falling with 0.05F.
            for (int i = 0; i < IBA_THORNS.size(); i++)
                event.registerSpecial(IBA_THORNS.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("iba_thorn_" + i)), 0.05F));
            // Bounded by AMI_THREADS.size(); AMI_SPARKS is read with the same index.
            for (int i = 0; i < AMI_THREADS.size(); i++) {
                // Threads fall with 0.01F and sparks with 0.02F.
                event.registerSpecial(AMI_THREADS.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("ami_thread_" + i)), 0.01F));
                event.registerSpecial(AMI_SPARKS.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("ami_spark_" + i)), 0.02F));
            }
            // A factory with 4 wrapped by falling with 0.02F.
            event.registerSpecial(AMI_GLUE.get(),
                    AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("ami_glue"), 4), 0.02F));
            // AMI_STEAM, AMI_EMBER, AMI_DUST and AMI_KNOT pass 4.
            event.registerSpecial(AMI_STEAM.get(), new SimpleParticle.Factory(texture("ami_steam"), 4));
            event.registerSpecial(AMI_EMBER.get(), new SimpleParticle.Factory(texture("ami_ember"), 4));
            event.registerSpecial(AMI_DUST.get(), new SimpleParticle.Factory(texture("ami_dust"), 4));
            event.registerSpecial(AMI_KNOT.get(), new SimpleParticle.Factory(texture("ami_knot"), 4));
            // The KAMA, WOLF and CHOKI single types pass 4 on every line through CHOKI_CUT.
            event.registerSpecial(KAMA_CUT.get(), new SimpleParticle.Factory(texture("kama_cut"),4));
            event.registerSpecial(KAMA_GUST.get(), new SimpleParticle.Factory(texture("kama_gust"),4));
            event.registerSpecial(WOLF_PUNCTURE.get(), new SimpleParticle.Factory(texture("wolf_puncture"),4));
            event.registerSpecial(WOLF_MOON.get(), new SimpleParticle.Factory(texture("wolf_moon"),4));
            event.registerSpecial(WOLF_DUST.get(), new SimpleParticle.Factory(texture("wolf_dust"),4));
            event.registerSpecial(WOLF_CRACK.get(), new SimpleParticle.Factory(texture("wolf_crack"),4));
            event.registerSpecial(WOLF_AIR.get(), new SimpleParticle.Factory(texture("wolf_air"),4));
            event.registerSpecial(WOLF_IRON.get(), new SimpleParticle.Factory(texture("wolf_iron"),4));
            event.registerSpecial(WOLF_RING.get(), new SimpleParticle.Factory(texture("wolf_ring"),4));
            event.registerSpecial(WOLF_CLAW.get(), new SimpleParticle.Factory(texture("wolf_claw"),4));
            event.registerSpecial(WOLF_BITE.get(), new SimpleParticle.Factory(texture("wolf_bite"),4));
            event.registerSpecial(WOLF_HOWL.get(), new SimpleParticle.Factory(texture("wolf_howl"),4));
            event.registerSpecial(WOLF_SCENT.get(), new SimpleParticle.Factory(texture("wolf_scent"),4));
            event.registerSpecial(CHOKI_SHING.get(), new SimpleParticle.Factory(texture("choki_shing"),4));
            event.registerSpecial(CHOKI_CUT.get(), new SimpleParticle.Factory(texture("choki_cut"),4));
            // Among the BUKI types, only BUKI_SHELL and BUKI_SHARD are wrapped in falling, each
            // with 0.04F.
            event.registerSpecial(BUKI_RIBBON.get(), new SimpleParticle.Factory(texture("buki_ribbon"),4));
            event.registerSpecial(BUKI_FLASH.get(), new SimpleParticle.Factory(texture("buki_flash"),4));
            event.registerSpecial(BUKI_SMOKE.get(), new SimpleParticle.Factory(texture("buki_smoke"),4));
            event.registerSpecial(BUKI_SHELL.get(), AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("buki_shell"),4),0.04F));
            event.registerSpecial(BUKI_FLAME.get(), new SimpleParticle.Factory(texture("buki_flame"),4));
            event.registerSpecial(BUKI_SHARD.get(),
                    AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("buki_shard"), 4), 0.04F));
            event.registerSpecial(BUKI_GLINT.get(), new SimpleParticle.Factory(texture("buki_glint"),4));
            // GIRO_TEAR and GIRO_SPLASH are wrapped by falling with 0.04F; the remaining GIRO
            // lines are plain factories with 4.
            event.registerSpecial(GIRO_TEAR.get(), AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("giro_tear"),4),0.04F));
            event.registerSpecial(GIRO_SPLASH.get(), AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("giro_splash"),4),0.04F));
            event.registerSpecial(GIRO_STEAM.get(), new SimpleParticle.Factory(texture("giro_steam"),4));
            event.registerSpecial(GIRO_EMBER.get(), new SimpleParticle.Factory(texture("giro_ember"),4));
            event.registerSpecial(GIRO_RING.get(), new SimpleParticle.Factory(texture("giro_ring"),4));
            event.registerSpecial(GIRO_SPARK.get(), new SimpleParticle.Factory(texture("giro_spark"),4));
            event.registerSpecial(GIRO_MIND.get(), new SimpleParticle.Factory(texture("giro_mind"),4));
            event.registerSpecial(GIRO_BIRD.get(), new SimpleParticle.Factory(texture("giro_bird"),4));
            // The KAMA chip loop sits here, after the GIRO lines. Chip i falls with 0.06F.
            for (int i = 0; i < KAMA_CHIPS.size(); i++)
                event.registerSpecial(KAMA_CHIPS.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("kama_chip_" + i)), 0.06F));

            // The glob list size bounds the loop, and BATA_STRINGS is read with the same index.
            for (int i = 0; i < BATA_GLOBS.size(); i++) {
                // Globs fall with 0.04F and strings with 0.01F.
                event.registerSpecial(BATA_GLOBS.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("bata_glob_" + i)), 0.04F));
                event.registerSpecial(BATA_STRINGS.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("bata_string_" + i)), 0.01F));
            }

            // BATA_DROP falls with 0.04F around a factory with 4; the sizzle, flame and smoke
            // types are unwrapped with 4.
            event.registerSpecial(BATA_DROP.get(),
                    AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("bata_drop"), 4), 0.04F));
            event.registerSpecial(BATA_SIZZLE.get(),
                    new SimpleParticle.Factory(texture("bata_sizzle"), 4));
            event.registerSpecial(BATA_FLAME.get(),
                    new SimpleParticle.Factory(texture("bata_flame"), 4));
            event.registerSpecial(BATA_SMOKE.get(),
                    new SimpleParticle.Factory(texture("bata_smoke"), 4));

            // Feather i falls with 0.02F around a one-argument factory.
            for (int i = 0; i < FALCON_FEATHERS.size(); i++)
                event.registerSpecial(FALCON_FEATHERS.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("falcon_feather_" + i)), 0.02F));
            // FALCON_DOWN falls with 0.005F around a factory with 4.
            event.registerSpecial(FALCON_DOWN.get(),
                    AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("falcon_down"), 4), 0.005F));
            // FALCON_GUST and FALCON_GLINT are unwrapped with 4.
            event.registerSpecial(FALCON_GUST.get(),
                    new SimpleParticle.Factory(texture("falcon_gust"), 4));
            event.registerSpecial(FALCON_GLINT.get(),
                    new SimpleParticle.Factory(texture("falcon_glint"), 4));

            // KABUTO_HIT and KABUTO_GUST pass 4; KABUTO_DUST uses growing with 4 and 0.5F, the
            // same arguments ATO_SMOKE uses.
            event.registerSpecial(KABUTO_HIT.get(), new SimpleParticle.Factory(texture("kabuto_hit"),4));
            event.registerSpecial(KABUTO_GUST.get(), new SimpleParticle.Factory(texture("kabuto_gust"),4));
            event.registerSpecial(KABUTO_DUST.get(), AkumaParticleProviders.growing(texture("kabuto_dust"), 4, 0.5F));
            // The SPINO types and SABER_GAGAN pass 4.
            event.registerSpecial(SPINO_CLAW.get(), new SimpleParticle.Factory(texture("spino_claw"),4));
            event.registerSpecial(SPINO_BLOOD.get(), new SimpleParticle.Factory(texture("spino_blood"),4));
            event.registerSpecial(SPINO_DUST.get(), new SimpleParticle.Factory(texture("spino_dust"),4));
            event.registerSpecial(SABER_GAGAN.get(), new SimpleParticle.Factory(texture("saber_gagan"),4));
            // The last loop in the method; chip i falls with 0.04F.
            for (int i = 0; i < KABUTO_CHIPS.size(); i++)
                event.registerSpecial(KABUTO_CHIPS.get(i).get(),
                        AkumaParticleProviders.falling(new SimpleParticle.Factory(texture("kabuto_chip_" + i)), 0.04F));
        }

        /**
         * Builds inomissing:textures/particle/<name>.png; for example, "kabuto_chip_2" gives
         * textures/particle/kabuto_chip_2.png. It only joins strings, so a misspelled name is not
         * caught here.
         */
        private static ResourceLocation texture(String name) {
            return new ResourceLocation("inomissing", "textures/particle/" + name + ".png");
        }

    }

    /**
     * A ParticleEffect with NoDetails whose spawn does nothing; FUYU_FLY is the only effect built
     * from it in this file.
     */
    private static final class NoTrail extends ParticleEffect<ParticleEffect.NoDetails> {
        /**
         * The empty body ignores the entity, level, position and details, so calling this effect
         * has no visible result.
         */
        @Override
        public void spawn(Entity entity, Level level,
                double x, double y, double z, NoDetails details) {
        }
    }

}
