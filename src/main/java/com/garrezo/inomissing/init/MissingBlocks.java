/*
 * Declares the mod's blocks, their block entity types, three block tag keys and a chunk generator,
 * all through MissingRegistry's deferred registers. Field initializers and the static block run in
 * text order when the class first loads, and each one queues a supplier. The blocks themselves are
 * built only when those suppliers are run after register(bus) attaches the registers. Helper
 * methods fill two insertion-ordered maps, DREAM_DECOR and CASTLE_DECOR, with generated decor
 * variants keyed by slug. register also sets up a WorldMending watch for MiraMirrors.WORLD: its
 * origin reports the chunk generator's state at each position and leaves out Mira Mirror states.
 */
package com.garrezo.inomissing.init;

import com.garrezo.akumalib.api.common.GroundLayerBlock;
import com.garrezo.akumalib.api.worlds.WorldMending;
import com.garrezo.inomissing.abilities.batabata.BataHelper;
import com.garrezo.inomissing.abilities.miramira.MiraMirrors;
import com.garrezo.inomissing.blocks.AmeSyrupBlock;
import com.garrezo.inomissing.blocks.DreamBeaconBlock;
import com.garrezo.inomissing.blocks.DreamBeaconBlockEntity;
import com.garrezo.inomissing.blocks.DreamBlock;
import com.garrezo.inomissing.blocks.DreamGlassBlock;
import com.garrezo.inomissing.blocks.DreamStairBlock;
import com.garrezo.inomissing.blocks.DreamWallBlock;
import com.garrezo.inomissing.blocks.GumWallBlock;
import com.garrezo.inomissing.blocks.GunyoClayBlock;
import com.garrezo.inomissing.blocks.HardGumBlock;
import com.garrezo.inomissing.blocks.JaraChainBridgeBlock;
import com.garrezo.inomissing.blocks.KuriCreamBlock;
import com.garrezo.inomissing.blocks.MiraMirrorBlock;
import com.garrezo.inomissing.blocks.MiraMirrorBlockEntity;
import com.garrezo.inomissing.blocks.MochiBlock;
import com.garrezo.inomissing.blocks.NumaSwampBlock;
import com.garrezo.inomissing.blocks.NumaSwampBlockEntity;
import com.garrezo.inomissing.blocks.PunkRecordsBlock;
import com.garrezo.inomissing.blocks.PunkRecordsBlockEntity;
import com.garrezo.inomissing.blocks.RootBridgeBlock;
import com.garrezo.inomissing.blocks.ToroSlickBlock;
import com.garrezo.inomissing.blocks.WebTrapBlock;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.world.MirroChunkGenerator;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static members, and the private constructor prevents instances. Loading the class is
 * what queues every registration below.
 */
public class MissingBlocks {
    public static final RegistryObject<NumaSwampBlock> NUMA_SWAMP = MissingRegistry.registerBlockOnly("Numa Swamp", NumaSwampBlock::new);
    /**
     * The supplier calls NUMA_SWAMP.get() only when the block entity register runs it, not during
     * class loading, so the block must be registered by then. The beacon, mirror and records
     * entity types follow the same pattern.
     */
    public static final RegistryObject<BlockEntityType<NumaSwampBlockEntity>> NUMA_SWAMP_ENTITY = MissingRegistry.registerBlockEntityType(
            "numa_swamp", () -> BlockEntityType.Builder.m_155273_(NumaSwampBlockEntity::new, NUMA_SWAMP.get()).m_58966_(null));
    public static final RegistryObject<HardGumBlock> HARD_GUM = MissingRegistry.registerBlockOnly("Hard Gum", HardGumBlock::new);
    public static final RegistryObject<GumWallBlock> GUM_WALL = MissingRegistry.registerBlockOnly("Gum Wall", GumWallBlock::new);
    public static final RegistryObject<RootBridgeBlock> ROOT_BRIDGE = MissingRegistry.registerBlockOnly("Root Bridge", RootBridgeBlock::new);
    public static final RegistryObject<JaraChainBridgeBlock> JARA_CHAIN_BRIDGE = MissingRegistry.registerBlockOnly("Chain Bridge", JaraChainBridgeBlock::new);
    public static final RegistryObject<WebTrapBlock> WEB_TRAP = MissingRegistry.registerBlockOnly("Web Trap", WebTrapBlock::new);
    public static final RegistryObject<AmeSyrupBlock> AME_SYRUP = MissingRegistry.registerBlockOnly("Ame Syrup", AmeSyrupBlock::new);
    public static final RegistryObject<GunyoClayBlock> GUNYO_CLAY = MissingRegistry.registerBlockOnly("Gunyo Clay", GunyoClayBlock::new);
    /**
     * A plain Block with no subclass. PushReaction.BLOCK keeps pistons from moving it.
     */
    public static final RegistryObject<Block> MOCHI = MissingRegistry.registerBlockOnly("Mochi", () -> new Block(
            BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283811_).m_222994_().m_60913_(1.2F, 3.0F)
                    .m_60918_(SoundType.f_56750_).m_278166_(PushReaction.BLOCK)));
    public static final RegistryObject<MochiBlock> MOCHI_LAYER = MissingRegistry.registerBlockOnly("Mochi Layer", MochiBlock::new);
    /**
     * Built from the library's GroundLayerBlock rather than a local class. The
     * BataHelper::hasFruit reference is handed to it as the last argument and is evaluated there,
     * not here.
     */
    public static final RegistryObject<GroundLayerBlock> BATA_BUTTER = MissingRegistry.registerBlockOnly("Bata Butter",
            () -> new GroundLayerBlock(GroundLayerBlock.layer(MapColor.f_283761_, 0.4F, SoundType.f_56751_), 1.0D,
                    new Vec3(0.3D, 0.1D, 0.3D), BataHelper::hasFruit));
    public static final RegistryObject<KuriCreamBlock> KURI_CREAM = MissingRegistry.registerBlockOnly("Kuri Cream", KuriCreamBlock::new);
    /**
     * Another plain Block. Unlike Mochi, PushReaction.DESTROY makes it break when a piston pushes
     * it.
     */
    public static final RegistryObject<Block> KURI_CARAMEL = MissingRegistry.registerBlockOnly("Kuri Caramel", () -> new Block(
            BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283750_).m_60978_(0.6F).m_60918_(SoundType.f_56744_)
                    .m_222994_().m_60955_().m_278166_(PushReaction.DESTROY)));
    public static final RegistryObject<ToroSlickBlock> TORO_SLICK = MissingRegistry.registerBlockOnly("Toro Slick", ToroSlickBlock::new);
    /*DREAM DECOR*/
    public static final RegistryObject<DreamBlock> DREAM_FLOOR = MissingRegistry.registerBlockOnly("Dream Floor",
            () -> new DreamBlock(MapColor.f_283875_, SoundType.f_154680_, 0));
    public static final RegistryObject<DreamBlock> DREAM_STAGE = MissingRegistry.registerBlockOnly("Dream Stage",
            () -> new DreamBlock(MapColor.f_283942_, SoundType.f_56742_, 0));
    public static final RegistryObject<DreamBlock> DREAM_CURTAIN = MissingRegistry.registerBlockOnly("Dream Curtain",
            () -> new DreamBlock(MapColor.f_283913_, SoundType.f_56745_, 0));
    public static final RegistryObject<DreamBlock> DREAM_FRAME = MissingRegistry.registerBlockOnly("Dream Frame",
            () -> new DreamBlock(MapColor.f_283906_, SoundType.f_56743_, 0));
    /**
     * Only this block and CASTLE_LIGHT pass 15 as DreamBlock's third argument; every other
     * DreamBlock here passes 0.
     */
    public static final RegistryObject<DreamBlock> DREAM_LIGHT = MissingRegistry.registerBlockOnly("Dream Light",
            () -> new DreamBlock(MapColor.f_283942_, SoundType.f_56744_, 15));
    /**
     * Initialized in its declaration, so it already exists when the static block's dream() calls
     * and glass loop fill it. LinkedHashMap keeps insertion order: the eleven named variants, then
     * the nine wool colours, then the ten glass colours.
     */
    public static final Map<String, RegistryObject<DreamBlock>> DREAM_DECOR = new LinkedHashMap<>();
    /**
     * These finals have no initializer, so Java requires the static block to assign each of them
     * exactly once before class initialization completes.
     */
    public static final RegistryObject<DreamBeaconBlock> DREAM_BEACON;
    public static final RegistryObject<BlockEntityType<DreamBeaconBlockEntity>> DREAM_BEACON_ENTITY;
    public static final RegistryObject<DreamWallBlock> DREAM_WALL;
    public static final RegistryObject<MiraMirrorBlock> MIRA_MIRROR;
    public static final RegistryObject<BlockEntityType<MiraMirrorBlockEntity>> MIRA_MIRROR_ENTITY;
    public static final RegistryObject<PunkRecordsBlock> PUNK_RECORDS;
    public static final RegistryObject<BlockEntityType<PunkRecordsBlockEntity>> PUNK_RECORDS_ENTITY;
    public static final RegistryObject<Block> MIRRO_FLOOR_LIGHT;
    public static final RegistryObject<Block> MIRRO_FLOOR_DARK;
    public static final RegistryObject<Block> MIRRO_WALL_LIGHT;
    public static final RegistryObject<Block> MIRRO_WALL_DARK;
    public static final RegistryObject<Block> MIRRO_MIRROR;
    public static final RegistryObject<Block> MIRRO_FRAME;
    /*CASTLE DECOR*/
    public static final RegistryObject<DreamBlock> CASTLE_WALL;
    public static final RegistryObject<DreamBlock> CASTLE_FLOOR;
    public static final RegistryObject<DreamBlock> CASTLE_WOOD;
    public static final RegistryObject<DreamBlock> CASTLE_CLOTH;
    public static final RegistryObject<DreamBlock> CASTLE_PANEL;
    public static final RegistryObject<DreamBlock> CASTLE_PILLAR;
    public static final RegistryObject<DreamBlock> CASTLE_CEILING;
    public static final RegistryObject<DreamBlock> CASTLE_DARK;
    public static final RegistryObject<DreamBlock> CASTLE_LIGHT;
    /**
     * Values are either DreamBlock or DreamStairBlock registrations, hence the wildcard type.
     */
    public static final Map<String, RegistryObject<? extends Block>> CASTLE_DECOR;
    /**
     * Block tag keys in the inomissing namespace. Which blocks belong to them comes from tag data,
     * not from this class.
     */
    public static final TagKey<Block> BEETLE_RAM_BREAKABLE;
    public static final TagKey<Block> BEETLE_RAM_BREAKABLE_AWAKENED;
    public static final TagKey<Block> SWAMPABLE;

    static {
        dream("calcite", MapColor.f_283919_, SoundType.f_154660_);
        dream("quartz_pillar", MapColor.f_283942_, SoundType.f_56742_);
        dream("quartz_bricks", MapColor.f_283942_, SoundType.f_56742_);
        dream("purpur_block", MapColor.f_283931_, SoundType.f_56742_);
        dream("light_blue_terracotta", MapColor.f_283791_, SoundType.f_56742_);
        dream("end_stone_bricks", MapColor.f_283761_, SoundType.f_56742_);
        dream("lime_terracotta", MapColor.f_283778_, SoundType.f_56742_);
        dream("red_terracotta", MapColor.f_283798_, SoundType.f_56742_);
        dream("smooth_sandstone", MapColor.f_283761_, SoundType.f_56742_);
        dream("white_concrete", MapColor.f_283811_, SoundType.f_56742_);
        dream("black_concrete", MapColor.f_283927_, SoundType.f_56742_);
        // The slug is the colour's name string plus "_wool", and the map colour comes from the
        // DyeColor itself. So all nine share the wool sound and differ only by colour.
        for (DyeColor color : new DyeColor[]{DyeColor.PINK, DyeColor.LIGHT_BLUE, DyeColor.YELLOW, DyeColor.LIME,
                DyeColor.WHITE, DyeColor.PURPLE, DyeColor.ORANGE, DyeColor.CYAN, DyeColor.GRAY}) {
            dream(color.m_41065_() + "_wool", color.m_284406_(), SoundType.f_56745_);
        }
        // Each row pairs a colour with a tint integer inside an untyped Object array. The two
        // casts below therefore depend on every row keeping that order and those types; a wrong
        // type throws ClassCastException during class loading.
        for (Object[] entry : new Object[][]{
                {DyeColor.LIGHT_BLUE, 12}, {DyeColor.LIME, 10}, {DyeColor.GREEN, 10}, {DyeColor.RED, 10},
                {DyeColor.PURPLE, 10}, {DyeColor.PINK, 8}, {DyeColor.ORANGE, 8}, {DyeColor.YELLOW, 8},
                {DyeColor.BLUE, 8}, {DyeColor.MAGENTA, 8},
        }) {
            DyeColor color = (DyeColor) entry[0];
            int tint = (Integer) entry[1];
            // color and tint are new locals on each iteration, so every supplier keeps its own
            // pair even though the block is built later. Glass bypasses dream() because it needs a
            // DreamGlassBlock instead of a DreamBlock.
            DREAM_DECOR.put(color.m_41065_() + "_glass", MissingRegistry.registerBlockOnly(
                    named(color.m_41065_() + "_glass"), () -> new DreamGlassBlock(color, tint)));
        }
        DREAM_BEACON = MissingRegistry.registerBlockOnly("Dream Beacon", DreamBeaconBlock::new);
        DREAM_BEACON_ENTITY = MissingRegistry.registerBlockEntityType("dream_beacon",
                () -> BlockEntityType.Builder.m_155273_(DreamBeaconBlockEntity::new, DREAM_BEACON.get()).m_58966_(null));
        DREAM_WALL = MissingRegistry.registerBlockOnly("Dream Wall", DreamWallBlock::new);
        MIRA_MIRROR = MissingRegistry.registerBlockOnly("Mira Mirror", MiraMirrorBlock::new);
        MIRA_MIRROR_ENTITY = MissingRegistry.registerBlockEntityType("mira_mirror",
                () -> BlockEntityType.Builder.m_155273_(MiraMirrorBlockEntity::new, MIRA_MIRROR.get()).m_58966_(null));
        PUNK_RECORDS = MissingRegistry.registerBlockOnly("Punk Records", PunkRecordsBlock::new);
        PUNK_RECORDS_ENTITY = MissingRegistry.registerBlockEntityType("punk_records",
                () -> BlockEntityType.Builder.m_155273_(PunkRecordsBlockEntity::new, PUNK_RECORDS.get()).m_58966_(null));
        // The six Mirro blocks are plain Block instances built by mirro(). Only MIRRO_MIRROR
        // passes 15 as its light value; the rest pass 0.
        MIRRO_FLOOR_LIGHT = MissingRegistry.registerBlockOnly("Mirro Floor Light",
                () -> mirro(MapColor.f_283913_, SoundType.f_56742_, 0));
        MIRRO_FLOOR_DARK = MissingRegistry.registerBlockOnly("Mirro Floor Dark",
                () -> mirro(MapColor.f_283820_, SoundType.f_56742_, 0));
        MIRRO_WALL_LIGHT = MissingRegistry.registerBlockOnly("Mirro Wall Light",
                () -> mirro(MapColor.f_283889_, SoundType.f_56742_, 0));
        MIRRO_WALL_DARK = MissingRegistry.registerBlockOnly("Mirro Wall Dark",
                () -> mirro(MapColor.f_283892_, SoundType.f_56742_, 0));
        MIRRO_MIRROR = MissingRegistry.registerBlockOnly("Mirro Mirror",
                () -> mirro(MapColor.f_283811_, SoundType.f_56744_, 15));
        MIRRO_FRAME = MissingRegistry.registerBlockOnly("Mirro Frame",
                () -> mirro(MapColor.f_283757_, SoundType.f_56743_, 0));
        // Castle Wall and Castle Floor take identical arguments, which gives two separately
        // registered blocks with the same colour and sound.
        CASTLE_WALL = MissingRegistry.registerBlockOnly("Castle Wall",
                () -> new DreamBlock(MapColor.f_283947_, SoundType.f_56742_, 0));
        CASTLE_FLOOR = MissingRegistry.registerBlockOnly("Castle Floor",
                () -> new DreamBlock(MapColor.f_283947_, SoundType.f_56742_, 0));
        CASTLE_WOOD = MissingRegistry.registerBlockOnly("Castle Wood",
                () -> new DreamBlock(MapColor.f_283748_, SoundType.f_56736_, 0));
        CASTLE_CLOTH = MissingRegistry.registerBlockOnly("Castle Cloth",
                () -> new DreamBlock(MapColor.f_283913_, SoundType.f_56745_, 0));
        CASTLE_PANEL = MissingRegistry.registerBlockOnly("Castle Panel",
                () -> new DreamBlock(MapColor.f_283942_, SoundType.f_154660_, 0));
        CASTLE_PILLAR = MissingRegistry.registerBlockOnly("Castle Pillar",
                () -> new DreamBlock(MapColor.f_283875_, SoundType.f_154680_, 0));
        CASTLE_CEILING = MissingRegistry.registerBlockOnly("Castle Ceiling",
                () -> new DreamBlock(MapColor.f_283743_, SoundType.f_56742_, 0));
        CASTLE_DARK = MissingRegistry.registerBlockOnly("Castle Dark",
                () -> new DreamBlock(MapColor.f_283927_, SoundType.f_56742_, 0));
        CASTLE_LIGHT = MissingRegistry.registerBlockOnly("Castle Light",
                () -> new DreamBlock(MapColor.f_283750_, SoundType.f_56713_, 15));
        // Unlike DREAM_DECOR, this map is created inside the static block. It must be assigned
        // before the first castle() call, or that call would throw a NullPointerException.
        CASTLE_DECOR = new LinkedHashMap<>();
        castle("plaster", MapColor.f_283811_, SoundType.f_154660_);
        castle("deepslate_bricks", MapColor.f_283875_, SoundType.f_154678_);
        castle("cracked_deepslate_bricks", MapColor.f_283875_, SoundType.f_154678_);
        castle("deepslate_tiles", MapColor.f_283875_, SoundType.f_154679_);
        castle("chiseled_deepslate", MapColor.f_283875_, SoundType.f_154678_);
        castle("andesite", MapColor.f_283947_, SoundType.f_56742_);
        castle("stone", MapColor.f_283947_, SoundType.f_56742_);
        castle("cracked_stone_bricks", MapColor.f_283947_, SoundType.f_56742_);
        castle("chiseled_stone_bricks", MapColor.f_283947_, SoundType.f_56742_);
        castle("polished_blackstone_bricks", MapColor.f_283927_, SoundType.f_154680_);
        castle("cracked_polished_blackstone_bricks", MapColor.f_283927_, SoundType.f_154680_);
        castle("worn_cloth", MapColor.f_283913_, SoundType.f_56745_);
        castle("stripped_dark_oak_wood", MapColor.f_283748_, SoundType.f_56736_);
        // The base is passed as a RegistryObject, not a Block, so the stairs' supplier never calls
        // get() itself. DREAM_STAGE, CASTLE_PILLAR and CASTLE_WALL are all assigned above, so none
        // of them is null here.
        castleStairs("smooth_quartz_stairs", MapColor.f_283942_, SoundType.f_56742_, DREAM_STAGE);
        castleStairs("polished_deepslate_stairs", MapColor.f_283875_, SoundType.f_154680_, CASTLE_PILLAR);
        castleStairs("stone_brick_stairs", MapColor.f_283947_, SoundType.f_56742_, CASTLE_WALL);
        // Creating a TagKey only names the tag; these three lines register nothing with the bus.
        BEETLE_RAM_BREAKABLE = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("inomissing", "beetle_ram_breakable"));
        BEETLE_RAM_BREAKABLE_AWAKENED = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("inomissing", "beetle_ram_breakable_awakened"));
        SWAMPABLE = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("inomissing", "numa_swampable"));
    }

    /**
     * Stores a Dream-prefixed DreamBlock with light 0 in DREAM_DECOR under the bare slug, so
     * lookups in the map use the slug, not the display name.
     */
    private static void dream(String name, MapColor color, SoundType sound) {
        DREAM_DECOR.put(name, MissingRegistry.registerBlockOnly(named(name), () -> new DreamBlock(color, sound, 0)));
    }

    /**
     * Shorthand for the "Dream" prefix, used by dream() and the glass loop. The castle helpers
     * call the two-argument form with "Castle" instead.
     */
    private static String named(String slug) {
        return named("Dream", slug);
    }

    // Turns "some_slug" into "<prefix> Some Slug"
    private static String named(String prefix, String slug) {
        // Worked example: prefix "Castle" and slug "cracked_stone_bricks" give "Castle Cracked
        // Stone Bricks". Each word gets a leading space and an upper-cased first character, and
        // the rest of the word is kept as is.
        StringBuilder name = new StringBuilder(prefix);
        for (String word : slug.split("_")) {
            // charAt(0) throws StringIndexOutOfBoundsException on an empty word, so a slug must
            // not start with an underscore or contain two in a row. split drops trailing empty
            // strings, so a trailing underscore does not fail.
            name.append(' ').append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    /**
     * Returns a new Block on each call, so every Mirro supplier builds its own instance. The light
     * lambda ignores the state and returns the same value for every state of the block.
     */
    private static Block mirro(MapColor color, SoundType sound, int light) {
        // no mob may spawn on these blocks
        return new Block(BlockBehaviour.Properties.m_284310_().m_284180_(color).m_60913_(1.5F, 6.0F).m_222994_()
                .m_60918_(sound).m_60953_(state -> light).m_60922_((state, getter, pos, type) -> false));
    }

    /**
     * Castle counterpart of dream(). It stores the registration under the bare slug in
     * CASTLE_DECOR and gives it a "Castle" display name, always with light 0.
     */
    private static void castle(String slug, MapColor color, SoundType sound) {
        CASTLE_DECOR.put(slug, MissingRegistry.registerBlockOnly(named("Castle", slug), () -> new DreamBlock(color, sound, 0)));
    }

    /**
     * Same as castle(), but builds a DreamStairBlock from the given base, colour and sound.
     */
    private static void castleStairs(String slug, MapColor color, SoundType sound, RegistryObject<DreamBlock> base) {
        CASTLE_DECOR.put(slug, MissingRegistry.registerBlockOnly(named("Castle", slug),
                () -> new DreamStairBlock(base, color, sound)));
    }

    private MissingBlocks() {
    }

    /**
     * Call once with the mod event bus. The field registrations were already queued when the class
     * loaded, so this method only attaches the deferred registers and adds the chunk generator and
     * the mending watch.
     */
    public static void register(IEventBus bus) {
        MissingRegistry.BLOCKS.register(bus);
        MissingRegistry.BLOCK_ENTITY_TYPES.register(bus);
        // The generator's codec is added as an entry before its deferred register is attached to
        // the bus on the next line.
        MissingRegistry.REGISTRY.CHUNK_GENERATORS.register("mirro_world", () -> MirroChunkGenerator.CODEC);
        MissingRegistry.REGISTRY.CHUNK_GENERATORS.register(bus);
        // Watches MiraMirrors.WORLD under the id inomissing_mirro_mending. Its Origin answers,
        // through laid(), the state the chunk generator places at a position, and, through
        // leaves(), which states to skip.
        WorldMending.watch(MiraMirrors.WORLD, "inomissing_mirro_mending", 600, new WorldMending.Origin() {
            public BlockState laid(ServerLevel level, BlockPos pos) {
                // Delegates to the generator's static stateAt with the position's three
                // coordinates, so the answer depends only on the position and never on the level
                // argument.
                return MirroChunkGenerator.stateAt(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            }

            public boolean leaves(BlockState state) {
                // Mira Mirror blocks placed or broken in that world are reported here, so they are
                // excluded from mending.
                return state.m_60713_(MIRA_MIRROR.get());
            }
        });
    }

    /**
     * Has no body. Calling it still forces class initialization, which runs every field
     * initializer and the static block and so queues all registrations.
     */
    public static void init() {
    }
}
