package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.susususu.SusuHelper;
import com.garrezo.inomissing.init.MissingProjectiles;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * A short-lived pillar of packed soot: it rises, stands, bursts into soot and
 * crumbles away. Never saved.
 */
public class SootObeliskEntity extends Entity {
    /** Ticks to rise. */
    public static final int RISE = 4;
    /** Ticks it stands at full height. */
    private static final int STAND = 26;
    /** Ticks it takes to crumble away. */
    private static final int CRUMBLE = 14;

    public SootObeliskEntity(EntityType<? extends SootObeliskEntity> type, Level level) {
        super(type, level);
        // No block collision and no gravity: the pillar stays where it was placed.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /** Spawns a pillar at a spot, sized to the owner's ability. */
    public static void raise(ServerLevel level, LivingEntity owner, IAbility data,
            Vec3 at, float rotY) {
        SootObeliskEntity pillar = AkumaSpawnSize.sized(
                new SootObeliskEntity(MissingProjectiles.SOOT_OBELISK.get(), level), owner, data);
        pillar.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        pillar.m_146922_(rotY);
        level.m_7967_(pillar);
    }

    /** The renderer's climb fraction - eased from 0 to 1 over the rise. */
    public float rise(float partialTick) {
        float t = Mth.m_14036_((this.f_19797_ + partialTick) / RISE, 0.0F, 1.0F);
        // Ease-out curve: at t = 0.5 the climb is 0.75, so it rises fast and settles.
        return 1.0F - (1.0F - t) * (1.0F - t);
    }

    /** The renderer's crumble fraction - zero until the stand is spent. */
    public float crumble(float partialTick) {
        // Zero through tick 30 (RISE + STAND). It reaches 1 at tick 44, the same tick the entity
        // is removed.
        return Mth.m_14036_((this.f_19797_ + partialTick - RISE - STAND) / CRUMBLE, 0.0F, 1.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The burst fires once, at the end of the stand, 3 size-units up near the pillar's top.
        if (this.m_9236_() instanceof ServerLevel level && this.f_19797_ == RISE + STAND) {
            SusuHelper.soot(level, this.m_20182_().m_82520_(0.0, 3.0 * AkumaSpawnSize.get(this), 0.0),
                    30, 0.5);
        }
        if (!this.m_9236_().m_5776_() && this.f_19797_ >= RISE + STAND + CRUMBLE) {
            this.m_146870_();
        }
    }

    @Override
    public AABB m_6921_() {
        // Render bounds: a tall column around the pillar, scaled with its size.
        float size = AkumaSpawnSize.get(this);
        return new AABB(this.m_20182_(), this.m_20182_())
                .m_82377_(1.5 * size, 7.0 * size, 1.5 * size);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Never written to a save, so there is no state to read or write.
        return false;
    }

    @Override
    public boolean m_142391_() {
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
