// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (plain: the vanilla blocks the files name, registered under their ids).
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

// Ids named "block_f_..." are vanilla blocks whose id the files do not reveal; they are plain solid blocks here.
public class Blocks {
    /**
     * Registers each block into the built-in block registry as the class initialises, in field
     * order, and then the static block binds a fixed set of block tags to those blocks. Most
     * entries are plain Block instances that share a few property sets, where vanilla Minecraft
     * gives many of these blocks their own classes and behaviour.
     */
    public static final Block f_50016_ = m_50795_("air", new AirBlock(BlockBehaviour.Properties.m_284310_().m_280574_().m_60910_().m_222994_().m_60996_()));
    public static final Block f_50627_ = m_50795_("cave_air", new AirBlock(BlockBehaviour.Properties.m_284310_().m_280574_().m_60910_().m_222994_().m_60996_()));
    public static final Block f_50626_ = m_50795_("void_air", new AirBlock(BlockBehaviour.Properties.m_284310_().m_280574_().m_60910_().m_222994_().m_60996_()));
    public static final Block f_49990_ = m_50795_("water", new LiquidBlock(() -> Fluids.f_76193_, BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283864_).m_60910_().m_60978_(100.0F).m_280574_().m_278788_().m_278166_(PushReaction.DESTROY)));
    public static final Block f_49991_ = m_50795_("lava", new LiquidBlock(() -> Fluids.f_76195_, BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283913_).m_60910_().m_60978_(100.0F).m_60953_(s -> 15).m_280574_().m_278788_().m_278166_(PushReaction.DESTROY)));
    public static final Block f_50083_ = m_50795_("fire", new FireBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283913_).m_280574_().m_60910_().m_60966_().m_60953_(s -> 15).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50069_ = m_50795_("stone", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50440_ = m_50795_("grass_block", new GrassBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283824_).m_60977_().m_60978_(0.6F).m_60918_(SoundType.f_56740_)));
    public static final Block f_50493_ = m_50795_("dirt", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283762_).m_60978_(0.5F).m_60918_(SoundType.f_56739_)));
    public static final Block f_50546_ = m_50795_("coarse_dirt", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283762_).m_60978_(0.5F).m_60918_(SoundType.f_56739_)));
    public static final Block f_152549_ = m_50795_("rooted_dirt", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283762_).m_60978_(0.5F).m_60918_(SoundType.f_56739_)));
    public static final Block f_50652_ = m_50795_("cobblestone", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    /**
     * Sand, red sand and gravel are plain solid blocks here, unlike vanilla, where they are
     * falling blocks that drop when nothing is beneath them.
     */
    public static final Block f_49992_ = m_50795_("sand", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283761_).m_60978_(0.5F).m_60918_(SoundType.f_56746_)));
    public static final Block f_49993_ = m_50795_("red_sand", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283761_).m_60978_(0.5F).m_60918_(SoundType.f_56746_)));
    public static final Block f_49994_ = m_50795_("gravel", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283761_).m_60978_(0.5F).m_60918_(SoundType.f_56746_)));
    public static final Block f_50062_ = m_50795_("sandstone", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50394_ = m_50795_("red_sandstone", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_49999_ = m_50795_("oak_log", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.0F).m_60918_(SoundType.f_56736_).m_278183_()));
    public static final Block f_50050_ = m_50795_("oak_leaves", new LeavesBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_60978_(0.2F).m_60977_().m_60918_(SoundType.f_56740_).m_60955_().m_278183_().m_278166_(PushReaction.DESTROY)));
    public static final Block f_271170_ = m_50795_("cherry_log", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.0F).m_60918_(SoundType.f_56736_).m_278183_()));
    public static final Block f_271115_ = m_50795_("cherry_leaves", new LeavesBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_60978_(0.2F).m_60977_().m_60918_(SoundType.f_56740_).m_60955_().m_278183_().m_278166_(PushReaction.DESTROY)));
    public static final Block f_50074_ = m_50795_("gold_block", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60913_(5.0F, 6.0F).m_60918_(SoundType.f_56743_)));
    public static final Block f_50075_ = m_50795_("iron_block", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60913_(5.0F, 6.0F).m_60918_(SoundType.f_56743_)));
    public static final Block f_152504_ = m_50795_("copper_block", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60913_(5.0F, 6.0F).m_60918_(SoundType.f_56743_)));
    /**
     * Ice is a plain block here, while vanilla's ice block can melt into water.
     */
    public static final Block f_50126_ = m_50795_("ice", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283828_).m_60911_(0.98F).m_60978_(0.5F).m_60918_(SoundType.f_56744_).m_60955_()));
    public static final Block f_50354_ = m_50795_("packed_ice", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283828_).m_60911_(0.98F).m_60978_(0.5F).m_60918_(SoundType.f_56744_).m_60955_()));
    public static final Block f_50568_ = m_50795_("blue_ice", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283828_).m_60911_(0.98F).m_60978_(0.5F).m_60918_(SoundType.f_56744_).m_60955_()));
    /**
     * Snow is a plain block with no layers property here, unlike vanilla's layered snow block.
     */
    public static final Block f_50125_ = m_50795_("snow", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_280574_().m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50127_ = m_50795_("snow_block", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283942_).m_60999_().m_60978_(0.2F).m_60918_(SoundType.f_56747_)));
    public static final Block f_50129_ = m_50795_("clay", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283761_).m_60978_(0.5F).m_60918_(SoundType.f_56746_)));
    /**
     * Cobweb and the plants down to poppy are plain blocks here, whereas vanilla gives them their
     * own classes: a web that slows entities, and grasses, ferns, a dead bush, double-height
     * plants and flowers that need suitable ground.
     */
    public static final Block f_50033_ = m_50795_("cobweb", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_280574_().m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50034_ = m_50795_("grass", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_280574_().m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50035_ = m_50795_("fern", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_280574_().m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50036_ = m_50795_("dead_bush", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_280574_().m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50359_ = m_50795_("tall_grass", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_280574_().m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50360_ = m_50795_("large_fern", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_280574_().m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50111_ = m_50795_("dandelion", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_280574_().m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50119_ = m_50795_("poppy", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_280574_().m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50077_ = m_50795_("tnt", new TntBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283913_).m_60966_().m_60918_(SoundType.f_56740_).m_278183_()));
    /**
     * Soul sand is a plain full block here, without vanilla's slowing effect and lowered collision
     * shape.
     */
    public static final Block f_50135_ = m_50795_("soul_sand", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283761_).m_60978_(0.5F).m_60918_(SoundType.f_56746_)));
    public static final Block f_50136_ = m_50795_("soul_soil", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283761_).m_60978_(0.5F).m_60918_(SoundType.f_56746_)));
    public static final Block f_50752_ = m_50795_("bedrock", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(-1.0F, 3600000.0F).m_222994_()));
    /**
     * These stairs use stone's default state as their base here, while vanilla bases mud brick
     * stairs on mud bricks.
     */
    public static final Block f_220845_ = m_50795_("mud_brick_stairs", new StairBlock(() -> Blocks.f_50069_.m_49966_(), BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 3.0F)));
    public static final Block f_152497_ = m_50795_("block_f_152497_", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    /**
     * Powder snow is a solid, stone-like block here, whereas in vanilla entities sink into it.
     */
    public static final Block f_152499_ = m_50795_("powder_snow", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_152537_ = m_50795_("block_f_152537_", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_152599_ = m_50795_("block_f_152599_", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60913_(5.0F, 6.0F).m_60918_(SoundType.f_56743_)));
    public static final Block f_220843_ = m_50795_("packed_mud", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_220844_ = m_50795_("mud_bricks", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    /**
     * Mud is a full plain block here, while vanilla's mud has a lowered collision shape.
     */
    public static final Block f_220864_ = m_50795_("mud", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50166_ = m_50795_("iron_door", new DoorBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.0F).m_60918_(SoundType.f_56736_).m_278183_()));
    public static final Block f_50376_ = m_50795_("iron_trapdoor", new TrapDoorBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.0F).m_60918_(SoundType.f_56736_).m_278183_()));
    public static final Block f_50259_ = m_50795_("end_stone", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50330_ = m_50795_("block_f_50330_", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50352_ = m_50795_("terracotta", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    /**
     * This barrier breaks like stone and renders as a normal block, unlike vanilla's barrier,
     * which is unbreakable and invisible.
     */
    public static final Block f_50375_ = m_50795_("barrier", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50450_ = m_50795_("block_f_50450_", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50470_ = m_50795_("block_f_50470_", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50472_ = m_50795_("block_f_50472_", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50532_ = m_50795_("block_f_50532_", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    /**
     * Concrete powder is a plain solid block here; in vanilla it falls like sand and hardens into
     * concrete on touching water.
     */
    public static final Block f_50573_ = m_50795_("red_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50574_ = m_50795_("black_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50717_ = m_50795_("block_f_50717_", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50494_ = m_50795_("yellow_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50495_ = m_50795_("lime_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50496_ = m_50795_("pink_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50497_ = m_50795_("gray_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50498_ = m_50795_("light_gray_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50499_ = m_50795_("cyan_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50500_ = m_50795_("purple_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50501_ = m_50795_("blue_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50502_ = m_50795_("brown_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50503_ = m_50795_("green_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50504_ = m_50795_("red_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50505_ = m_50795_("black_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50506_ = m_50795_("white_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50507_ = m_50795_("orange_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50508_ = m_50795_("magenta_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50509_ = m_50795_("light_blue_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50510_ = m_50795_("yellow_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50511_ = m_50795_("lime_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50512_ = m_50795_("pink_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50513_ = m_50795_("gray_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50514_ = m_50795_("light_gray_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50515_ = m_50795_("cyan_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50516_ = m_50795_("purple_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50517_ = m_50795_("blue_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50518_ = m_50795_("brown_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50519_ = m_50795_("green_concrete_powder", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50542_ = m_50795_("white_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50543_ = m_50795_("orange_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50544_ = m_50795_("magenta_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50545_ = m_50795_("light_blue_concrete", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F)));

    // The vanilla block tags (from the vanilla data pack) for the blocks above.
    static {
        // Vanilla binds block tags from data packs when they load, and its tags list far more
        // blocks; here the tags are set once as this class initialises and hold only the blocks
        // named below.
        java.util.Map<net.minecraft.tags.TagKey<Block>, java.util.List<net.minecraft.core.Holder<Block>>> tags = new java.util.HashMap<>();
        bind(tags, net.minecraft.tags.BlockTags.f_13106_, f_49999_, f_271170_);
        bind(tags, net.minecraft.tags.BlockTags.f_13035_, f_50050_, f_271115_);
        bind(tags, net.minecraft.tags.BlockTags.f_13076_, f_50083_);
        bind(tags, net.minecraft.tags.BlockTags.f_13047_, f_50126_, f_50354_, f_50568_);
        bind(tags, net.minecraft.tags.BlockTags.f_144279_, f_50125_, f_50127_, f_152499_);
        bind(tags, net.minecraft.tags.BlockTags.f_13029_, f_49992_, f_49993_);
        bind(tags, net.minecraft.tags.BlockTags.f_144274_, f_50493_, f_50440_, f_50546_, f_152549_, f_220864_);
        bind(tags, net.minecraft.tags.BlockTags.f_13061_, f_50069_);
        bind(tags, net.minecraft.tags.BlockTags.f_144282_, f_50069_, f_50652_, f_50062_, f_50394_, f_50074_, f_50075_, f_152504_, f_50126_, f_50354_, f_50568_, f_50259_, f_50166_, f_50376_, f_50352_);
        bind(tags, net.minecraft.tags.BlockTags.f_144283_, f_50440_, f_50493_, f_50546_, f_152549_, f_49992_, f_49993_, f_49994_, f_50125_, f_50127_, f_50129_, f_50135_, f_50136_, f_220864_, f_152499_);
        bind(tags, net.minecraft.tags.BlockTags.f_144280_, f_49999_, f_271170_);
        bind(tags, net.minecraft.tags.BlockTags.f_144281_, f_50050_, f_271115_);
        ((net.minecraft.core.MappedRegistry<Block>) BuiltInRegistries.f_256975_).m_203652_(tags);
    }

    private static void bind(java.util.Map<net.minecraft.tags.TagKey<Block>, java.util.List<net.minecraft.core.Holder<Block>>> tags, net.minecraft.tags.TagKey<Block> tag, Block... blocks) {
        java.util.List<net.minecraft.core.Holder<Block>> holders = tags.computeIfAbsent(tag, t -> new java.util.ArrayList<>());
        for (Block block : blocks) {
            holders.add(block.m_204297_());
        }
    }

    private static Block m_50795_(String id, Block block) {
        return Registry.m_122965_(BuiltInRegistries.f_256975_, new ResourceLocation(id), block);
    }
}
