// Stand-in for Minecraft's net.minecraft.world.level.block.Block (plain: a block type, its state definition and default state).
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATE_BY_ID = new ArrayList<>();
    private static final Map<BlockState, Integer> ID_BY_STATE = new IdentityHashMap<>();
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState f_49786_;
    private final Holder.Reference<Block> f_204296_;
    @Nullable
    private String f_49787_;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.f_204296_ = ((MappedRegistry<Block>) BuiltInRegistries.f_256975_).m_203693_(this);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        this.m_7926_(builder);
        this.f_49792_ = builder.m_61101_(Block::m_49966_, BlockState::new);
        // Ids go out as each block is built, so they follow construction order; Minecraft numbers
        // states after registration, in registry order.
        for (BlockState state : f_49792_.m_61056_()) {
            ID_BY_STATE.put(state, STATE_BY_ID.size());
            STATE_BY_ID.add(state);
        }
        this.m_49959_(this.f_49792_.m_61090_());
    }

    public static int m_49956_(@Nullable BlockState state) {
        if (state == null) {
            return 0;
        }
        Integer id = ID_BY_STATE.get(state);
        // An unlisted state gives -1 here, where Minecraft gives 0.
        return id == null ? -1 : id;
    }

    public static BlockState m_49803_(int id) {
        return id >= 0 && id < STATE_BY_ID.size() ? STATE_BY_ID.get(id) : Blocks.f_50016_.m_49966_();
    }

    public static VoxelShape m_49796_(double x0, double y0, double z0, double x1, double y1, double z1) {
        return Shapes.m_83048_(x0 / 16.0D, y0 / 16.0D, z0 / 16.0D, x1 / 16.0D, y1 / 16.0D, z1 / 16.0D);
    }

    public static boolean m_152444_(BlockState state, BlockGetter level, BlockPos pos, Direction face, BlockPos neighbourPos) {
        BlockState neighbour = level.m_8055_(neighbourPos);
        if (state.m_60719_(neighbour, face)) {
            return false;
        }
        // Occlusion is judged by the neighbour's whole state, with no comparison of face shapes as
        // Minecraft makes.
        return !neighbour.m_60815_() || !neighbour.m_60838_(level, neighbourPos);
    }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // No block-drops game rule check and no random offset from the centre, unlike Minecraft.
        if (!level.m_5776_() && !stack.m_41619_()) {
            net.minecraft.world.entity.item.ItemEntity item = new net.minecraft.world.entity.item.ItemEntity(level,
                pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, stack);
            item.m_32060_();
            level.m_7967_(item);
        }
    }

    /** The block's drops: its own item, unless it has no loot table or no item (the default block loot table). */
    public static List<ItemStack> m_49869_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity) {
        List<ItemStack> drops = new ArrayList<>();
        Item item = state.m_60734_().m_5456_();
        if (!state.m_60734_().m_60589_().equals(net.minecraft.world.level.storage.loot.BuiltInLootTables.f_78712_) && item != null) {
            ItemStack stack = new ItemStack(item);
            if (!stack.m_41619_()) {
                drops.add(stack);
            }
        }
        return drops;
    }

    public static void m_49881_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel server) {
            // Entity and tool are ignored and no after-break effects such as experience run,
            // unlike Minecraft.
            for (ItemStack stack : m_49869_(state, server, pos, blockEntity)) {
                m_49840_(level, pos, stack);
            }
        }
    }

    public void m_6786_(LevelAccessor level, BlockPos pos, BlockState state) {
    }

    public void m_7592_(Level level, BlockPos pos, net.minecraft.world.level.Explosion explosion) {
    }

    // ---- Forge (IForgeBlock)

    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, net.minecraft.world.entity.player.Player player, boolean willHarvest,
                                       net.minecraft.world.level.material.FluidState fluid) {
        m_5707_(level, pos, state, player);
        return level.m_7731_(pos, fluid.m_76188_(), level.m_5776_() ? 11 : 3);
    }

    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return getFlammability(state, level, pos, face) > 0;
    }

    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        // A fixed 5 or 0 from one state check; Forge reads the fire block's per-block odds.
        return state.m_278721_() ? 5 : 0;
    }

    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return state.m_278721_() ? 5 : 0;
    }

    @Nullable
    public float[] getBeaconColorMultiplier(BlockState state, net.minecraft.world.level.LevelReader level, BlockPos pos, BlockPos beaconPos) {
        // Null even for a beacon-beam block, whose dye colour Forge would return.
        return null;
    }

    public void onBlockExploded(BlockState state, Level level, BlockPos pos, net.minecraft.world.level.Explosion explosion) {
        level.m_7731_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        m_7592_(level, pos, explosion);
    }

    public Holder.Reference<Block> m_204297_() {
        return f_204296_;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) {
        this.f_49786_ = state;
    }

    public final BlockState m_49966_() {
        return f_49786_;
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    public void m_5707_(Level level, BlockPos pos, BlockState state, net.minecraft.world.entity.player.Player player) {
    }

    public void m_6240_(Level level, net.minecraft.world.entity.player.Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        // Only drops; Minecraft also counts the mined stat and adds food exhaustion.
        m_49881_(state, level, pos, blockEntity, player, tool);
    }

    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
    }

    public float m_7325_() {
        return f_60444_;
    }

    public SoundType m_49962_(BlockState state) {
        return f_60446_;
    }

    public String m_7705_() {
        if (f_49787_ == null) {
            ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
            f_49787_ = id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return f_49787_;
    }

    @Override
    public Item m_5456_() {
        return Item.m_41439_(this);
    }

    @Override
    protected Block m_7374_() {
        return this;
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id.toString()) + "}";
    }
}
