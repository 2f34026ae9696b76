package com.garrezo.inomissing.entities;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A sphere of the given radius that opens over {@link #OPEN_TICKS} ticks and stays while it keeps being kept.
 *
 * <p>Once it has gone {@link #ORPHAN_TICKS} ticks without a call to {@link #keep()} it is undone, closes
 * over {@link #CLOSE_TICKS} ticks and is then removed.
 */
public class SilkPrisonEntity extends TransientEntity {

    private static final EntityDataAccessor<Float> RADIUS =
            SynchedEntityData.m_135353_(SilkPrisonEntity.class, EntityDataSerializers.f_135029_);

    /** Tick count at which it began closing, or {@code -1} while it has not been undone. */
    private static final EntityDataAccessor<Integer> UNDONE_AT =
            SynchedEntityData.m_135353_(SilkPrisonEntity.class, EntityDataSerializers.f_135028_);

    /** Ticks to open in. */
    public static final int OPEN_TICKS = 20;

    /** Ticks to close back out in. */
    public static final int CLOSE_TICKS = 20;

    /** Ticks it may go without being kept before it undoes itself. */
    private static final int ORPHAN_TICKS = 40;

    /** Ids of the entities held inside, under the key {@code "ids"}. */
    private static final EntityDataAccessor<CompoundTag> HELD =
            SynchedEntityData.m_135353_(SilkPrisonEntity.class, EntityDataSerializers.f_135042_);

    private int keptAt;

    /**
     * The entity standing in for this one once it has been unloaded with its chunk.
     */
    @Nullable
    private SilkPrisonEntity again;

    public SilkPrisonEntity(EntityType<? extends SilkPrisonEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public SilkPrisonEntity(EntityType<? extends SilkPrisonEntity> type, Level level, Vec3 pos, float radius) {
        this(type, level);
        f_19804_.m_135381_(RADIUS, radius);
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(RADIUS, 1F);
        f_19804_.m_135372_(UNDONE_AT, -1);
        f_19804_.m_135372_(HELD, new CompoundTag());
    }

    public float getRadius() {
        return f_19804_.m_135370_(RADIUS);
    }

    /**
     * Mark this one as still wanted.
     *
     * <p>If it was unloaded with its chunk while its position is still ticking, a copy with the same synced data
     * is spawned in its place, and from then on keeping this one keeps the copy.
     */
    public void keep() {
        // Stamped before forwarding, so this one's own orphan count restarts even while a copy
        // stands in for it.
        keptAt = f_19797_;
        if (again != null) {
            again.keep();
            return;
        }
        if (m_146911_() != Entity.RemovalReason.UNLOADED_TO_CHUNK) return;
        if (!(m_9236_() instanceof ServerLevel server)) return;
        // The copy is spawned only where the position is still ticking, so it does not land in a
        // chunk that will not run it.
        if (!server.m_143340_(m_20183_())) return;
        if (!(m_6095_().m_20615_(server) instanceof SilkPrisonEntity woken)) return;
        // The non-default synced values, radius, undo tick and held ids among them, are carried
        // over so the copy opens and holds the same way.
        List<SynchedEntityData.DataValue<?>> data = f_19804_.m_252804_();
        if (data != null) woken.f_19804_.m_135356_(data);
        woken.m_20219_(m_20182_());
        server.m_7967_(woken);
        again = woken;
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Every synced change after the copy exists is pushed across, except the undo tick, which
        // the copy sets from its own tick count through undo().
        if (again == null || UNDONE_AT.equals(key)) return;
        tell(key);
    }

    private <T> void tell(EntityDataAccessor<T> key) {
        again.f_19804_.m_135381_(key, f_19804_.m_135370_(key));
    }

    /**
     * Begin taking it back down. One way: once this is set, it is never cancelled.
     */
    public void undo() {
        if (again != null) {
            again.undo();
            return;
        }
        // Set only once; a second call leaves the first undo tick in place.
        if (f_19804_.m_135370_(UNDONE_AT) < 0) {
            f_19804_.m_135381_(UNDONE_AT, f_19797_);
        }
    }

    public boolean isUndone() {
        return f_19804_.m_135370_(UNDONE_AT) >= 0;
    }

    /**
     * How much of it is standing: 0 just raised, 1 spread around it.
     *
     * <p>Closing runs through the opening backwards, so an undone sphere
     * contracts exactly as a laid one spreads, and from wherever it happened to have got to.
     */
    public float close(float partialTick) {
        float open = Mth.m_14036_((f_19797_ + partialTick) / (float) OPEN_TICKS, 0F, 1F);
        int undone = f_19804_.m_135370_(UNDONE_AT);
        if (undone < 0) return open;
        // How far it had opened when undone: undone at tick 10 gives 10/20 = 0.5, and it shrinks
        // from half open to nothing over the next 20 ticks.
        float closing = Mth.m_14036_((float) undone / (float) CLOSE_TICKS, 0F, 1F);
        float elapsed = f_19797_ + partialTick - undone;
        return closing * (1F - Mth.m_14036_(elapsed / (float) CLOSE_TICKS, 0F, 1F));
    }

    /** Remember which entities are inside, by id. */
    public void hold(List<LivingEntity> who) {
        CompoundTag data = new CompoundTag();
        // Ids are per level and per session, so held() looks them up again and drops those that
        // have gone or died.
        data.m_128385_("ids", who.stream().mapToInt(Entity::m_19879_).toArray());
        f_19804_.m_135381_(HELD, data);
    }

    /** The remembered entities that are still present and alive. */
    public List<LivingEntity> held() {
        List<LivingEntity> found = new ArrayList<>();
        for (int id : f_19804_.m_135370_(HELD).m_128465_("ids")) {
            if (m_9236_().m_6815_(id) instanceof LivingEntity living && living.m_6084_()) found.add(living);
        }
        return found;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_()) return;
        // Forty ticks without keep() and it undoes itself; this runs only on the server, which
        // owns the synced undo tick.
        if (!isUndone() && f_19797_ - keptAt > ORPHAN_TICKS) undo();
        // Removed only after the full close has played out, one tick past CLOSE_TICKS.
        if (isUndone() && f_19797_ - f_19804_.m_135370_(UNDONE_AT) > CLOSE_TICKS) m_146870_();
    }

    @Override
    public AABB m_6921_() {
        // The render box covers the whole sphere so it is not culled while only its edge is in
        // view.
        return new AABB(m_20182_(), m_20182_()).m_82400_(getRadius());
    }

    @Override
    public boolean m_6783_(double distance) {
        // Adds the radius to the usual 64-block range, scaled by the view scale, so large spheres
        // stay visible from farther out.
        double limit = (getRadius() + 64.0) * m_20150_();
        return distance < limit * limit;
    }
}
