// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour (plain: a block's settings and the overridable behaviour the level calls).
package net.minecraft.world.level.block.state;

import com.google.common.collect.ImmutableMap;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Base for a block's fixed settings and its overridable callbacks: the constructor copies chosen
 * Properties values into fields, and BlockStateBase forwards each state query to its owning block
 * while keeping a few answers per state. Unlike Minecraft, there is no shape cache, so shape-based
 * queries recompute on each call, and several answers are simpler, as noted below.
 */
public abstract class BlockBehaviour {
    protected final boolean f_60443_;
    protected final float f_60444_;
    protected final boolean f_60445_;
    protected final SoundType f_60446_;
    protected final float f_60447_;
    protected final float f_60448_;
    protected final float f_60449_;
    protected final boolean f_60450_;
    protected final Properties f_60439_;

    public BlockBehaviour(Properties properties) {
        this.f_60443_ = properties.hasCollision;
        this.f_60444_ = properties.explosionResistance;
        this.f_60445_ = properties.isRandomlyTicking;
        this.f_60446_ = properties.soundType;
        this.f_60447_ = properties.friction;
        this.f_60448_ = properties.speedFactor;
        this.f_60449_ = properties.jumpFactor;
        this.f_60450_ = properties.dynamicShape;
        this.f_60439_ = properties;
    }

    // ---- overridable behaviour (the addon's blocks override these by their SRG names)

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return state;
    }

    public boolean m_6104_(BlockState state, BlockState neighbour, Direction direction) {
        return false;
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbour, BlockPos neighbourPos, boolean moving) {
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60443_ ? state.m_60808_(level, pos) : Shapes.m_83040_();
    }

    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return m_5939_(state, level, pos, context);
    }

    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return !Shapes.m_83144_().equals(state.m_60808_(level, pos)) && state.m_60819_().m_76178_();
    }

    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_60838_(level, pos) ? 0.2F : 1.0F;
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    /**
     * Returns only the state's replaceable flag and ignores the context, whereas Minecraft also
     * refuses replacement when the held item is this block's own item.
     */
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return state.m_247087_();
    }

    @Nullable
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        return null;
    }

    public long m_7799_(BlockState state, BlockPos pos) {
        return net.minecraft.util.Mth.m_14057_(pos);
    }

    public PushReaction m_5537_(BlockState state) {
        return f_60439_.pushReaction;
    }

    public abstract net.minecraft.world.item.Item m_5456_();

    protected abstract Block m_7374_();

    public final ResourceLocation m_60589_() {
        if (f_60439_.noLootTable) {
            return net.minecraft.world.level.storage.loot.BuiltInLootTables.f_78712_;
        }
        ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(m_7374_());
        return id == null ? net.minecraft.world.level.storage.loot.BuiltInLootTables.f_78712_ : id.m_246208_("blocks/");
    }

    // ---- the settings a block is built with

    public static class Properties {
        Function<BlockState, MapColor> mapColor = s -> MapColor.f_283808_;
        boolean hasCollision = true;
        SoundType soundType = SoundType.f_56742_;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        float explosionResistance;
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean isRandomlyTicking;
        float friction = 0.6F;
        float speedFactor = 1.0F;
        float jumpFactor = 1.0F;
        boolean canOcclude = true;
        boolean isAir;
        boolean ignitedByLava;
        boolean liquid;
        boolean forceSolidOff;
        boolean forceSolidOn;
        boolean replaceable;
        boolean noLootTable;
        boolean dynamicShape;
        PushReaction pushReaction = PushReaction.NORMAL;
        /**
         * Defaults to allowing every entity type, unlike Minecraft, whose default asks for a
         * sturdy upward face and a low light emission.
         */
        StateArgumentPredicate<EntityType<?>> isValidSpawn = (state, level, pos, type) -> true;
        StatePredicate isRedstoneConductor = (state, level, pos) -> state.m_60838_(level, pos);
        StatePredicate isSuffocating = (state, level, pos) -> state.m_280555_() && state.m_60838_(level, pos);
        StatePredicate isViewBlocking = (state, level, pos) -> state.m_280555_() && state.m_60838_(level, pos);
        StatePredicate hasPostProcess = (state, level, pos) -> false;
        StatePredicate emissiveRendering = (state, level, pos) -> false;

        private Properties() {
        }

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor color) {
            this.mapColor = s -> color;
            return this;
        }

        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public Properties m_60911_(float friction) {
            this.friction = friction;
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            this.soundType = sound;
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> light) {
            this.lightEmission = light;
            return this;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties m_60966_() {
            return m_60978_(0.0F);
        }

        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public Properties m_60977_() {
            this.isRandomlyTicking = true;
            return this;
        }

        public Properties m_222994_() {
            this.noLootTable = true;
            return this;
        }

        public Properties m_60996_() {
            this.isAir = true;
            return this;
        }

        public Properties m_280574_() {
            this.replaceable = true;
            return this;
        }

        public Properties m_278183_() {
            this.ignitedByLava = true;
            return this;
        }

        public Properties m_278788_() {
            this.liquid = true;
            return this;
        }

        public Properties m_278166_(PushReaction reaction) {
            this.pushReaction = reaction;
            return this;
        }

        public Properties m_60999_() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties m_60922_(StateArgumentPredicate<EntityType<?>> predicate) {
            this.isValidSpawn = predicate;
            return this;
        }

        public Properties m_60924_(StatePredicate predicate) {
            this.isRedstoneConductor = predicate;
            return this;
        }

        public Properties m_60960_(StatePredicate predicate) {
            this.isSuffocating = predicate;
            return this;
        }

        public Properties m_60971_(StatePredicate predicate) {
            this.isViewBlocking = predicate;
            return this;
        }
    }

    @FunctionalInterface
    public interface StatePredicate {
        boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos);
    }

    @FunctionalInterface
    public interface StateArgumentPredicate<A> {
        boolean m_61030_(BlockState state, BlockGetter level, BlockPos pos, A value);
    }

    // ---- a block state: forwards to its block, keeps the per-state answers

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        private final int lightEmission;
        private final boolean isAir;
        private final boolean ignitedByLava;
        private final MapColor mapColor;
        private final float destroySpeed;
        private final boolean canOcclude;
        private final PushReaction pushReaction;
        private final boolean replaceable;

        protected BlockStateBase(Block owner, ImmutableMap<Property<?>, Comparable<?>> values) {
            super(owner, values);
            Properties p = owner.f_60439_;
            this.isAir = p.isAir;
            this.ignitedByLava = p.ignitedByLava;
            this.destroySpeed = p.destroyTime;
            this.canOcclude = p.canOcclude;
            this.pushReaction = p.pushReaction;
            this.replaceable = p.replaceable;
            this.lightEmission = p.lightEmission.applyAsInt(asState());
            this.mapColor = p.mapColor.apply(asState());
        }

        protected abstract BlockState asState();

        public Block m_60734_() {
            return this.f_61112_;
        }

        public Holder<Block> m_204297_() {
            return Holder.m_205709_(this.f_61112_);
        }

        public boolean m_60713_(Block block) {
            return this.f_61112_ == block;
        }

        public boolean m_204336_(TagKey<Block> tag) {
            return this.f_61112_.m_204297_().m_203656_(tag);
        }

        public boolean m_60795_() {
            return isAir;
        }

        public boolean m_278721_() {
            return ignitedByLava;
        }

        public boolean m_247087_() {
            return replaceable;
        }

        public boolean m_60629_(BlockPlaceContext context) {
            return m_60734_().m_6864_(asState(), context);
        }

        public boolean m_280296_() {
            // Reads forceSolidOff but never forceSolidOn, and decides from air and hasCollision
            // alone, whereas Minecraft honours both flags and otherwise judges solidity by the
            // size of the collision shape.
            return !isAir && m_60734_().f_60443_ && !m_60734_().f_60439_.forceSolidOff;
        }

        public boolean m_280555_() {
            // Based on collision, air and the liquid flag, while Minecraft derives it from
            // solidity with a few named blocks excluded.
            return m_60734_().f_60443_ && !isAir && !m_60734_().f_60439_.liquid;
        }

        public int m_60791_() {
            return lightEmission;
        }

        public int m_60739_(BlockGetter level, BlockPos pos) {
            return lightEmission;
        }

        public MapColor m_284242_(BlockGetter level, BlockPos pos) {
            return mapColor;
        }

        public float m_60800_(BlockGetter level, BlockPos pos) {
            return destroySpeed;
        }

        public boolean m_60815_() {
            return canOcclude;
        }

        public PushReaction m_60811_() {
            return m_60734_().m_5537_(asState());
        }

        public RenderShape m_60799_() {
            return m_60734_().m_7514_(asState());
        }

        public SoundType m_60827_() {
            return m_60734_().m_49962_(asState());
        }

        public FluidState m_60819_() {
            return m_60734_().m_5888_(asState());
        }

        public boolean m_155947_() {
            return m_60734_() instanceof EntityBlock;
        }

        public long m_60726_(BlockPos pos) {
            return m_60734_().m_7799_(asState(), pos);
        }

        public Vec3 m_60824_(BlockGetter level, BlockPos pos) {
            // Always gives no offset, unlike Minecraft, which applies the block's offset setting
            // per position.
            return Vec3.f_82478_;
        }

        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
            return m_60651_(level, pos, CollisionContext.m_82749_());
        }

        public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return m_60734_().m_5940_(asState(), level, pos, context);
        }

        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return m_60742_(level, pos, CollisionContext.m_82749_());
        }

        public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return m_60734_().m_5939_(asState(), level, pos, context);
        }

        public boolean m_60838_(BlockGetter level, BlockPos pos) {
            // Full only when equals matches the shared full-block shape, while Minecraft compares
            // the collision shape's geometry with a full cube, so here a separately built shape
            // that fills the block counts as not full.
            return Shapes.m_83144_().equals(m_60812_(level, pos));
        }

        public boolean m_60804_(BlockGetter level, BlockPos pos) {
            return canOcclude && Shapes.m_83144_().equals(m_60808_(level, pos));
        }

        public boolean m_60831_(BlockGetter level, BlockPos pos) {
            return m_60734_().f_60439_.isViewBlocking.m_61035_(asState(), level, pos);
        }

        // ---- Forge (IForgeBlockState)

        public boolean isFlammable(BlockGetter level, BlockPos pos, Direction face) {
            return m_60734_().isFlammable(asState(), level, pos, face);
        }

        public int getFlammability(BlockGetter level, BlockPos pos, Direction face) {
            return m_60734_().getFlammability(asState(), level, pos, face);
        }

        @Nullable
        public float[] getBeaconColorMultiplier(net.minecraft.world.level.LevelReader level, BlockPos pos, BlockPos beaconPos) {
            return m_60734_().getBeaconColorMultiplier(asState(), level, pos, beaconPos);
        }

        public void onBlockExploded(Level level, BlockPos pos, net.minecraft.world.level.Explosion explosion) {
            m_60734_().onBlockExploded(asState(), level, pos, explosion);
        }

        public boolean m_60803_() {
            // Always false, whereas Minecraft asks the owning block.
            return false;
        }

        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction direction) {
            // Ignores the direction and checks the whole collision shape, while Minecraft tests
            // the given face against the block's support shape.
            return m_60838_(level, pos);
        }

        public boolean m_60710_(LevelReader level, BlockPos pos) {
            return m_60734_().m_7898_(asState(), level, pos);
        }

        public BlockState m_60728_(Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
            return m_60734_().m_7417_(asState(), direction, neighbour, level, pos, neighbourPos);
        }

        public void m_60690_(Level level, BlockPos pos, Block neighbour, BlockPos neighbourPos, boolean moving) {
            m_60734_().m_6861_(asState(), level, pos, neighbour, neighbourPos, moving);
        }

        public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean moving) {
            m_60734_().m_6807_(asState(), level, pos, oldState, moving);
        }

        public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean moving) {
            m_60734_().m_6810_(asState(), level, pos, newState, moving);
        }

        public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) {
            m_60734_().m_213897_(asState(), level, pos, random);
        }

        public void m_60682_(Level level, BlockPos pos, Entity entity) {
            m_60734_().m_7892_(asState(), level, pos, entity);
        }

        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return m_60734_().m_6227_(asState(), level, hit.m_82425_(), player, hand, hit);
        }

        @Nullable
        public MenuProvider m_60750_(Level level, BlockPos pos) {
            return m_60734_().m_7246_(asState(), level, pos);
        }

        public boolean m_60719_(BlockState neighbour, Direction direction) {
            return m_60734_().m_6104_(asState(), neighbour, direction);
        }

    }
}
