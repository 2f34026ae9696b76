/*
 * Spawns and maintains a visual chain that joins a source entity to a target entity or to a fixed
 * point, drawn as a line, coil or ring. The three static factories all call make, which writes the
 * endpoints, shape, colour and lifetime, places the chain on its anchor and adds it to the
 * source's level; each factory then writes its own extra fields onto the already spawned chain.
 * Every setting lives in synced entity data, so clients read the same values through the getters.
 * On the server each tick the chain moves to its anchor and discards itself once its age limit
 * passes or an endpoint is missing or dead.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.init.MissingProjectiles;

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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class JaraChainEntity extends Entity {

    /**
     * Sent as its ordinal in a synced byte, so server and client must share the same constant
     * order.
     */
    public enum Shape {
        LINE,
        COIL,
        RING
    }

    public enum Tip {
        NONE,
        ANCHOR,
        STOP_SHORT
    }

    /**
     * Entity ids of the two endpoints; TO stays -1 for point chains, whose end is held in TO_X,
     * TO_Y and TO_Z instead.
     */
    private static final EntityDataAccessor<Integer> FROM = SynchedEntityData.m_135353_(JaraChainEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TO = SynchedEntityData.m_135353_(JaraChainEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> TO_X = SynchedEntityData.m_135353_(JaraChainEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TO_Y = SynchedEntityData.m_135353_(JaraChainEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TO_Z = SynchedEntityData.m_135353_(JaraChainEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Set by toBody to the caller's value and by round to 0.85, with 0.5 as the default; this
     * class only exposes it through getHeight.
     */
    private static final EntityDataAccessor<Float> HEIGHT = SynchedEntityData.m_135353_(JaraChainEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Byte> SHAPE = SynchedEntityData.m_135353_(JaraChainEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Byte> TIP = SynchedEntityData.m_135353_(JaraChainEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.m_135353_(JaraChainEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Maximum age in ticks; any negative value means the chain never expires by age.
     */
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.m_135353_(JaraChainEntity.class, EntityDataSerializers.f_135028_);

    public JaraChainEntity(EntityType<? extends JaraChainEntity> type, Level level) {
        super(type, level);
        // Disables physics for the chain, which is only ever moved by setting its position
        // directly.
        this.f_19794_ = true;
    }

    /**
     * Line chain to an entity; because make has already added the chain to the level, height and
     * tip are written on a live entity.
     */
    public static JaraChainEntity toBody(LivingEntity source, Entity prey, float height, int color, int maxAge, Tip tip) {
        JaraChainEntity chain = make(source, prey, Shape.LINE, color, maxAge);
        chain.f_19804_.m_135381_(HEIGHT, height);
        chain.f_19804_.m_135381_(TIP, (byte) tip.ordinal());
        return chain;
    }

    /**
     * No target entity is passed, so TO stays -1 and tick keeps the chain anchored on the source;
     * the point's coordinates are narrowed to float for syncing.
     */
    public static JaraChainEntity toPoint(LivingEntity source, Vec3 at, int color, int maxAge, Tip tip) {
        JaraChainEntity chain = make(source, null, Shape.LINE, color, maxAge);
        chain.f_19804_.m_135381_(TO_X, (float) at.f_82479_);
        chain.f_19804_.m_135381_(TO_Y, (float) at.f_82480_);
        chain.f_19804_.m_135381_(TO_Z, (float) at.f_82481_);
        chain.f_19804_.m_135381_(TIP, (byte) tip.ordinal());
        return chain;
    }

    /**
     * Height is fixed at 0.85, and the tip keeps its default ordinal 0, which is NONE.
     */
    public static JaraChainEntity round(LivingEntity source, Entity prey, Shape shape, int color, int maxAge) {
        JaraChainEntity chain = make(source, prey, shape, color, maxAge);
        chain.f_19804_.m_135381_(HEIGHT, 0.85f);
        return chain;
    }

    /**
     * The source must already be in a level, because both the level for the new entity and the
     * spawn come from it.
     */
    private static JaraChainEntity make(LivingEntity source, @Nullable Entity prey, Shape shape, int color, int maxAge) {
        JaraChainEntity chain = new JaraChainEntity(MissingProjectiles.JARA_CHAIN.get(), source.m_9236_());
        chain.f_19804_.m_135381_(FROM, source.m_19879_());
        chain.f_19804_.m_135381_(TO, prey == null ? -1 : prey.m_19879_());
        chain.f_19804_.m_135381_(SHAPE, (byte) shape.ordinal());
        chain.f_19804_.m_135381_(COLOR, color);
        chain.f_19804_.m_135381_(LIFE, maxAge);
        // Starts on the target when there is one, otherwise on the source, the same choice tick
        // makes later.
        Entity anchor = prey != null ? prey : source;
        chain.m_6034_(anchor.m_20185_(), anchor.m_20186_(), anchor.m_20189_());
        source.m_9236_().m_7967_(chain);
        return chain;
    }

    @Override
    protected void m_8097_() {
        // Both endpoints and LIFE default to -1, so a chain made only through the constructor has
        // no source to find and is discarded on its first server tick.
        this.f_19804_.m_135372_(FROM, -1);
        this.f_19804_.m_135372_(TO, -1);
        this.f_19804_.m_135372_(TO_X, 0f);
        this.f_19804_.m_135372_(TO_Y, 0f);
        this.f_19804_.m_135372_(TO_Z, 0f);
        this.f_19804_.m_135372_(HEIGHT, 0.5f);
        this.f_19804_.m_135372_(SHAPE, (byte) 0);
        this.f_19804_.m_135372_(TIP, (byte) 0);
        this.f_19804_.m_135372_(COLOR, -7695972);
        this.f_19804_.m_135372_(LIFE, -1);
    }

    public void setColor(int color) {
        this.f_19804_.m_135381_(COLOR, color);
    }

    @Nullable
    public Entity getFrom() {
        // Unlike getTo, id -1 is not special-cased; the level is simply asked for that id.
        return this.m_9236_().m_6815_((Integer) this.f_19804_.m_135370_(FROM));
    }

    @Nullable
    public Entity getTo() {
        int id = (Integer) this.f_19804_.m_135370_(TO);
        return id < 0 ? null : this.m_9236_().m_6815_(id);
    }

    public Vec3 getToPoint() {
        return new Vec3((double) (Float) this.f_19804_.m_135370_(TO_X), (double) (Float) this.f_19804_.m_135370_(TO_Y), (double) (Float) this.f_19804_.m_135370_(TO_Z));
    }

    public float getHeight() {
        return (Float) this.f_19804_.m_135370_(HEIGHT);
    }

    public Shape getShape() {
        // Clamps the synced byte to a valid ordinal, so an out-of-range value maps to the first or
        // last constant instead of throwing.
        return Shape.values()[Mth.m_14045_((Byte) this.f_19804_.m_135370_(SHAPE), 0, Shape.values().length - 1)];
    }

    public Tip getTip() {
        return Tip.values()[Mth.m_14045_((Byte) this.f_19804_.m_135370_(TIP), 0, Tip.values().length - 1)];
    }

    public int getColor() {
        return (Integer) this.f_19804_.m_135370_(COLOR);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server decides position and lifetime; clients render from the synced data.
        if (!this.m_9236_().m_5776_()) {
            int maxAge = (Integer) this.f_19804_.m_135370_(LIFE);
            Entity from = this.getFrom();
            Entity to = this.getTo();
            // Separates a chain that has no target by design (point chains, id -1) from one whose
            // target has vanished, which must end.
            boolean toExpected = (Integer) this.f_19804_.m_135370_(TO) >= 0;
            // With maxAge 62, the chain survives through tick 62 and is discarded on tick 63, or
            // sooner if the source is gone or dead, or an expected target is.
            if ((maxAge < 0 || this.f_19797_ <= maxAge) && from != null && from.m_6084_() && (!toExpected || to != null && to.m_6084_())) {
                Entity anchor = to != null ? to : from;
                this.m_6034_(anchor.m_20185_(), anchor.m_20186_(), anchor.m_20189_());
            } else {
                this.m_146870_();
            }
        }
    }

    @Override
    public boolean m_20086_(CompoundTag nbt) {
        return false;
    }

    @Override
    public boolean m_142391_() {
        // Saving is also refused whenever TransientEntity.arrives reports true for this chain.
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawning packet so the modded entity type is created on clients.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
