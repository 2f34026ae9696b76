package com.garrezo.inomissing.entities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * Carries an item up and along a horizontal direction, drops it as an item entity, then crumbles away.
 *
 * <p>It moves without physics. Server-side the item is dropped after {@link #CARRY} ticks, and the entity
 * is removed {@link #CRUMBLE} ticks later.
 */
public class SootCarrierEntity extends Entity {

    /** Ticks it carries the item before dropping it. */
    public static final int CARRY = 10;
    /** Ticks it crumbles over. */
    public static final int CRUMBLE = 4;

    /** Height risen, in blocks per unit of size. */
    private static final double RISE = 1.3D;
    /** Ticks the rise takes. */
    private static final int RISE_TICKS = 4;

    /** Blocks per tick drifted outward, per unit of size. */
    private static final double DRIFT = 0.35D;

    /**
     * Offset the carried item hangs by; only the value is shown here.
     */
    public static final float HANG = 0.5F;

    private static final EntityDataAccessor<ItemStack> ITEM =
            SynchedEntityData.m_135353_(SootCarrierEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Float> SIZE =
            SynchedEntityData.m_135353_(SootCarrierEntity.class, EntityDataSerializers.f_135029_);
    /** Horizontal direction it drifts in. */
    private static final EntityDataAccessor<Float> WAY_X =
            SynchedEntityData.m_135353_(SootCarrierEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> WAY_Z =
            SynchedEntityData.m_135353_(SootCarrierEntity.class, EntityDataSerializers.f_135029_);

    /** Where it started, taken on its first tick; the path is measured from here. */
    @Nullable
    private Vec3 from;

    public SootCarrierEntity(EntityType<? extends SootCarrierEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public SootCarrierEntity(EntityType<? extends SootCarrierEntity> type, Level level, Vec3 from, Vec3 to,
                             float size, ItemStack carried) {
        this(type, level);
        m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        // Only the horizontal part of the direction is kept.
        Vec3 flat = to.m_82542_(1.0D, 0.0D, 1.0D);
        // A target straight above or below leaves no horizontal part; the zero direction keeps it
        // rising in place without a NaN from normalising.
        Vec3 dir = flat.m_82556_() > 1.0e-4D ? flat.m_82541_() : Vec3.f_82478_;
        f_19804_.m_135381_(WAY_X, (float) dir.f_82479_);
        f_19804_.m_135381_(WAY_Z, (float) dir.f_82481_);
        f_19804_.m_135381_(SIZE, size);
        // A copy, so the caller's stack is left alone.
        f_19804_.m_135381_(ITEM, carried.m_41777_());
        // Face along the drift direction.
        m_146922_((float) (Mth.m_14136_(dir.f_82481_, dir.f_82479_) * 57.2957763671875D) - 90F);
    }

    /** The item being carried; empty once it has been let go. */
    public ItemStack carried() {
        return f_19804_.m_135370_(ITEM);
    }

    /** Scale of the carrier; 1 by default. */
    public float size() {
        return f_19804_.m_135370_(SIZE);
    }

    /**
     * How far it has crumbled: 0 until {@link #CARRY} ticks, 1 once {@link #CRUMBLE} more have passed.
     */
    public float crumble(float partialTick) {
        return Mth.m_14036_(((float) f_19797_ + partialTick - CARRY) / (float) CRUMBLE, 0F, 1F);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(ITEM, ItemStack.f_41583_);
        f_19804_.m_135372_(SIZE, 1F);
        f_19804_.m_135372_(WAY_X, 0F);
        f_19804_.m_135372_(WAY_Z, 0F);
    }

    @Override
    public void m_8119_() {
        // Taken before super.m_8119_() so the start is the spawn position, and on the client its
        // own first tick.
        if (from == null) from = m_20182_();
        super.m_8119_();

        // Position is set from the start each tick, not moved step by step: at tick 10 with size 1
        // it has drifted 3.5 blocks and risen 1.3.
        if (f_19797_ <= CARRY) {
            // Smoothstep the rise over RISE_TICKS; the drift keeps going at a steady rate.
            double fraction = Mth.m_14008_(f_19797_ / (double) RISE_TICKS, 0D, 1D);
            double eased = fraction * fraction * (3D - 2D * fraction);
            double scale = size();
            m_146884_(from.m_82520_(f_19804_.m_135370_(WAY_X) * DRIFT * scale * f_19797_,
                    RISE * scale * eased,
                    f_19804_.m_135370_(WAY_Z) * DRIFT * scale * f_19797_));
        }

        if (!m_9236_().m_5776_()) {
            // Dropped exactly once, on tick 10; the item slot is cleared so later calls find it
            // empty.
            if (f_19797_ == CARRY) letGo();
            // Removed once it has fully crumbled.
            if (f_19797_ >= CARRY + CRUMBLE) m_146870_();
        }
    }

    /**
     * Drop the carried item as an item entity that can be picked up at once, and clear it.
     */
    private void letGo() {
        ItemStack brazier = carried();
        // An empty stack drops nothing, so letGo() can run again from removal without duplicating
        // the item.
        if (brazier.m_41619_()) return;
        f_19804_.m_135381_(ITEM, ItemStack.f_41583_);
        ItemEntity loose = new ItemEntity(
                m_9236_(), m_20185_(), m_20186_() - 0.5F * size(), m_20189_(), brazier);
        loose.m_32060_();
        m_9236_().m_7967_(loose);
    }

    /**
     * Direction is not saved, so a reloaded carrier drifts with zero direction; its start is
     * retaken from its loaded position.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
        f_19804_.m_135381_(ITEM, ItemStack.m_41712_(tag.m_128469_("Item")));
        f_19804_.m_135381_(SIZE, tag.m_128457_("Size"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", carried().m_41739_(new CompoundTag()));
        tag.m_128350_("Size", size());
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        // Whatever it still holds is dropped rather than lost with it.
        if (!m_9236_().m_5776_()) letGo();
        super.m_142687_(reason);
    }
}
