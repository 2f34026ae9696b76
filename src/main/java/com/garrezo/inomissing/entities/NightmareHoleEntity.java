/*
 * Opens a smoking hole on the ground that raises a Kirin for its maker and then vanishes. open()
 * records the maker, optional prey, ability and the Kirin's stats, then spawns the hole. On the
 * server, tick puffs smoke every third tick, hands those values to KirinMmaEntity.rise once on
 * tick RISE, and discards the hole at LIFE. None of these fields are written to save data.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.ryuryukirin.KirinHelper;
import com.garrezo.inomissing.init.MissingProjectiles;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * A hole on the ground that puffs nightmare smoke. After {@link #RISE} ticks a Kirin rises from
 * it for its maker, and after {@link #LIFE} ticks the hole removes itself.
 */
public class NightmareHoleEntity extends Entity {
    /** Ticks before the Kirin rises. */
    public static final int RISE = 12;
    /**
     * Ticks until the hole discards itself; separate from the life field, which goes to the Kirin.
     */
    public static final int LIFE = 40;
    /**
     * Visual scale of the smoke, taken from the prey's body size when there is a prey, else the
     * maker's.
     */
    private static final EntityDataAccessor<Float> SIZE = SynchedEntityData.m_135353_(NightmareHoleEntity.class,
            EntityDataSerializers.f_135029_);

    @Nullable private UUID maker;
    /** The target handed to the risen Kirin; null when there is none. */
    @Nullable private UUID prey;
    @Nullable private IAbility ability;
    private float health;
    private float blow;
    /**
     * Passed on to the Kirin; it does not affect how long the hole lasts.
     */
    private int life;

    public NightmareHoleEntity(EntityType<? extends NightmareHoleEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /** Spawns a hole at the given position. */
    public static void open(ServerLevel level, LivingEntity maker, @Nullable IAbility ability,
            @Nullable LivingEntity prey, double x, double y, double z, float health, float blow,
            int life) {
        NightmareHoleEntity hole = MissingProjectiles.NIGHTMARE_HOLE.get().m_20615_(level);
        // If the type cannot create the entity, nothing spawns and no sound plays.
        if (hole == null) {
            return;
        }
        hole.maker = maker.m_20148_();
        hole.prey = prey == null ? null : prey.m_20148_();
        hole.ability = ability;
        hole.health = health;
        hole.blow = blow;
        hole.life = life;
        hole.f_19804_.m_135381_(SIZE, AkumaSpawnSize.body(prey != null ? prey : maker, ability));
        // The hole is raised 0.02 above the given y.
        hole.m_6027_(x, y + 0.02, z);
        level.m_7967_(hole);
        level.m_5594_(null, hole.m_20183_(), SoundEvents.f_215750_,
                SoundSource.PLAYERS, 0.6F, 0.6F);
    }

    public float size() {
        return this.f_19804_.m_135370_(SIZE);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (this.f_19797_ % 3 == 0) {
            // Puffs are scaled by 0.8 times the synced size.
            KirinHelper.nightmarePuff(level, this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(),
                    0.8 * this.size(), 2);
        }
        // The check runs only on the exact tick RISE. If the maker cannot be found alive then, no
        // Kirin ever rises from this hole.
        if (this.f_19797_ == RISE && this.maker != null
                && level.m_8791_(this.maker) instanceof LivingEntity maker && maker.m_6084_()) {
            // A prey that is gone or dead is passed as null instead of blocking the rise.
            LivingEntity live = this.prey != null && level.m_8791_(this.prey) instanceof LivingEntity p
                    && p.m_6084_() ? p : null;
            KirinMmaEntity.rise(level, maker, this.ability, live, this.m_20182_(),
                    this.health, this.blow, this.life);
        }
        if (this.f_19797_ >= LIFE) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SIZE, 1.0F);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public boolean m_20086_(CompoundTag tag) {
        return false;
    }

    @Override
    public boolean m_6087_() {
        // Returns false so the hole cannot be picked.
        return false;
    }

    @Override
    public boolean m_142391_() {
        return !TransientEntity.arrives(this) && super.m_142391_();
    }
}
