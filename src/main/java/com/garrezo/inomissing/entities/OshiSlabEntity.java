/*
 * Builds a short-lived entity that shows a block of torn-ground pieces turning over and then lays
 * them back as blocks. The constructor packs the pieces into a synced compound tag so clients can
 * rebuild and render them, and pieces() decodes that tag lazily. On the server, tick waits TURN
 * ticks, calls onLand once and discards itself. onLand hands each flipped piece to the lay
 * callback and then damages and slows living entities around the laid blocks. Owner, damage
 * settings and callback live only in memory, set through the constructor and crushing, so a slab
 * without them removes itself.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.TornGroundEntity;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A slab of {@link TornGroundEntity.Piece}s that turns over along its facing.
 * Once the turn has run, every piece is laid upside down at its landing block
 * and the living caught beneath take one impact.
 */
public class OshiSlabEntity extends Entity {
    /**
     * Each piece is stored as x, y, z and a block state under list "b"; clients decode this in
     * pieces().
     */
    private static final EntityDataAccessor<CompoundTag> BLOCKS = SynchedEntityData.m_135353_(OshiSlabEntity.class, EntityDataSerializers.f_135042_);
    private static final EntityDataAccessor<Integer> FACING = SynchedEntityData.m_135353_(OshiSlabEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Length of the turn in ticks; both turn() and the landing time read it.
     */
    private static final EntityDataAccessor<Integer> TURN = SynchedEntityData.m_135353_(OshiSlabEntity.class, EntityDataSerializers.f_135028_);
    @Nullable
    private List<TornGroundEntity.Piece> pieces;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private Supplier<? extends AbilityCore<?>> core;
    private float damage;
    private int slow;
    @Nullable
    private BiConsumer<BlockPos, BlockState> lay;
    private boolean landed;
    // Entities the landing impact skips.
    private Set<UUID> spared = Set.of();

    public OshiSlabEntity(EntityType<? extends OshiSlabEntity> entityType, Level level) {
        super(entityType, level);
        // No physics, so it is neither moved nor stopped by blocks while it turns.
        this.f_19794_ = true;
    }

    public OshiSlabEntity(Level level, LivingEntity owner, List<TornGroundEntity.Piece> pieces, BlockPos anchor, Direction facing, int turnTicks) {
        this(MissingMobs.OSHI_SLAB.get(), level);
        this.owner = owner;
        ListTag list = new ListTag();
        for (TornGroundEntity.Piece piece : pieces) {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("x", piece.x());
            tag.m_128405_("y", piece.y());
            tag.m_128405_("z", piece.z());
            tag.m_128365_("s", NbtUtils.m_129202_(piece.state()));
            list.add(tag);
        }
        CompoundTag packed = new CompoundTag();
        packed.m_128365_("b", list);
        this.f_19804_.m_135381_(BLOCKS, packed);
        this.f_19804_.m_135381_(FACING, facing.m_122416_());
        // Held at 1 or more, so turn() never divides by zero.
        this.f_19804_.m_135381_(TURN, Math.max(1, turnTicks));
        // The entity sits on the anchor block's face away from the facing; landing adds the half
        // step back to recover the anchor.
        Vec3 center = Vec3.m_82539_(anchor).m_82546_(Vec3.m_82528_(facing.m_122436_()).m_82490_(0.5));
        this.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
    }

    /**
     * Fluent setter: damage is the base value scaled in onLand, slow is the slowness duration in
     * ticks, and lay receives each landing block.
     */
    public OshiSlabEntity crushing(Supplier<? extends AbilityCore<?>> core, float damage, int slow, BiConsumer<BlockPos, BlockState> lay) {
        this.core = core;
        this.damage = damage;
        this.slow = slow;
        this.lay = lay;
        return this;
    }

    /**
     * The set is kept as given, not copied; onLand checks target UUIDs against it.
     */
    public OshiSlabEntity sparing(Set<UUID> marked) {
        this.spared = marked;
        return this;
    }

    public Direction facing() {
        return Direction.m_122407_(this.f_19804_.m_135370_(FACING));
    }

    /** Eased 0..1 progress of the turn. */
    public float turn(float partialTick) {
        // Progress is clamped at 1, so the slab holds its end pose once TURN ticks have passed.
        float t = Math.min(1.0F, (this.f_19797_ + partialTick) / this.f_19804_.m_135370_(TURN));
        // Blends 35% smoothstep with 65% quadratic ease-in: at t = 0.5 that is 0.175 + 0.1625 =
        // 0.3375, and t = 1 gives exactly 1.
        return t * t * (3.0F - 2.0F * t) * 0.35F + t * t * 0.65F;
    }

    public List<TornGroundEntity.Piece> pieces() {
        if (this.pieces == null) {
            List<TornGroundEntity.Piece> built = new ArrayList<>();
            // Type 10 selects compound entries.
            ListTag list = this.f_19804_.m_135370_(BLOCKS).m_128437_("b", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag tag = list.m_128728_(i);
                // States are read against the level's block registry, so this works on the client
                // as well.
                BlockState state = NbtUtils.m_247651_(this.m_9236_().m_246945_(Registries.f_256747_), tag.m_128469_("s"));
                built.add(new TornGroundEntity.Piece(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z"), state));
            }
            this.pieces = built;
        }
        return this.pieces;
    }

    /** The block a piece lands on: z runs along the facing, x along its
     *  clockwise side, and y goes downward. */
    public BlockPos landing(TornGroundEntity.Piece piece) {
        Direction facing = this.facing();
        BlockPos anchor = BlockPos.m_274446_(this.m_20182_().m_82549_(Vec3.m_82528_(facing.m_122436_()).m_82490_(0.5)));
        // Example, facing north from anchor (0,64,0): the entity is at (0.5,64.5,1.0), the anchor
        // comes back as (0,64,0), and piece (0,0,0) lands at (0,63,1), one block south and one
        // below; a piece with z = 1 stays in the anchor's column.
        return anchor.m_5484_(facing, piece.z() - 1).m_5484_(facing.m_122427_(), piece.x()).m_6630_(-piece.y() - 1);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (BLOCKS.equals(key)) {
            // Drops the cache so a client that gets the block list after spawning rebuilds its
            // pieces.
            this.pieces = null;
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel sl))
            return;
        // After a reload, or when crushing was never called, the callback and owner are gone, so
        // the slab removes itself without landing.
        if (this.owner == null || this.lay == null) {
            this.m_146870_();
            return;
        }
        // Lands once, as soon as the turn has run its course.
        if (!this.landed && this.f_19797_ >= this.f_19804_.m_135370_(TURN)) {
            this.landed = true;
            this.onLand(sl);
            this.m_146870_();
        }
    }

    private void onLand(ServerLevel sl) {
        // Grows into the union of all landing blocks; it stays null when there are no pieces, and
        // then nobody is hit.
        AABB shell = null;
        for (TornGroundEntity.Piece piece : this.pieces()) {
            BlockPos home = this.landing(piece);
            // Blocks are laid before the core check, so the pieces come down even when no ability
            // core was set.
            this.lay.accept(home, upsideDown(piece.state()));
            AABB box = new AABB(home);
            shell = shell == null ? box : shell.m_82367_(box);
        }
        final AbilityCore<?> core = this.core == null ? null : this.core.get();
        if (shell == null || core == null || this.owner == null)
            return;
        // Hits everyone around the laid pieces except the owner and the spared.
        final LivingEntity owner = this.owner;
        final float impact = SizeRule.damage(owner, core, AkumaAbilityHelper.scaledDamage(this.damage));
        // The search box is the landing area grown 0.5 sideways and 1 up and down, and it skips
        // the owner, spared UUIDs and anyone AkumaAim.mayFight rules out.
        for (LivingEntity target : sl.m_6443_(LivingEntity.class, shell.m_82377_(0.5, 1.0, 0.5), t -> t != owner && !this.spared.contains(t.m_20148_()) && AkumaAim.mayFight(owner, t, core))) {
            if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(this, owner, core), impact)) {
                // Slowness of amplifier 3 for slow ticks, only for targets that the hit actually
                // hurt.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, this.slow, 3));
            }
        }
    }

    /** Flips half-blocks and slabs upside down; double slabs stay as they are. */
    private static BlockState upsideDown(BlockState state) {
        if (state.m_61138_(BlockStateProperties.f_61402_)) {
            // A two-valued half is cycled, which swaps top and bottom.
            return state.m_61122_(BlockStateProperties.f_61402_);
        }
        if (state.m_61138_(BlockStateProperties.f_61397_)) {
            SlabType type = state.m_61143_(BlockStateProperties.f_61397_);
            return type == SlabType.DOUBLE ? state : state.m_61124_(BlockStateProperties.f_61397_, type == SlabType.TOP ? SlabType.BOTTOM : SlabType.TOP);
        }
        return state;
    }

    @Override
    public AABB m_6921_() {
        // Culling uses its own box grown by 16 blocks, so pieces drawn beyond the small entity box
        // are not culled early.
        return this.m_20191_().m_82400_(16.0D);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(BLOCKS, new CompoundTag());
        this.f_19804_.m_135372_(FACING, 0);
        this.f_19804_.m_135372_(TURN, 14);
    }

    @Override
    public boolean m_20086_(CompoundTag pCompound) {
        // Never written to disk, which is why owner and callback need not survive a reload.
        return false;
    }

    @Override
    public boolean m_142391_() {
        // Returns false while TransientEntity.arrives(this) holds; otherwise it uses the base
        // result.
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_6087_() {
        // Cannot be picked or targeted.
        return false;
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawn packet, so the client creates this entity type when it spawns.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
