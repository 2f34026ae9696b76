package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.atoato.MosaicArtAbility;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Mosaic Art's area: every {@link #PULSE} ticks it slows the foes of its owner within {@link #RADIUS}
 * of it, for as long as its life lasts and its owner is alive. The judgement runs server-side only.
 */
public class AtoMosaicEntity extends TransientEntity implements TraceableEntity {
    /** Horizontal radius of the area, in blocks. */
    public static final float RADIUS = 4.0F;
    /** Ticks between slowness pulses. */
    private static final int PULSE = 5;
    /** Amplifier of the slowness applied on each pulse. */
    private static final int SLOWNESS = 3;

    @Nullable
    private UUID ownerId;
    private int life;

    public AtoMosaicEntity(EntityType<? extends AtoMosaicEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * @param life how many ticks the area lasts.
     */
    public AtoMosaicEntity(EntityType<? extends AtoMosaicEntity> type, Level level, LivingEntity owner, double x, double y, double z, int life) {
        this(type, level);
        this.ownerId = owner.m_20148_();
        this.life = life;
        this.m_6034_(x, y, z);
    }

    /** The caster's UUID. */
    @Nullable
    public UUID getOwnerId() {
        return this.ownerId;
    }

    /** The caster, looked up on the server; null on the client or if not found. */
    @Nullable
    @Override
    public Entity m_19749_() {
        // The owner can only be looked up by UUID on the server, so the client always gets null.
        return this.ownerId != null && this.m_9236_() instanceof ServerLevel level ? level.m_8791_(this.ownerId) : null;
    }

    /** Ends the area early. */
    public void release() {
        this.m_146870_();
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        Entity entity = this.ownerId == null ? null : level.m_8791_(this.ownerId);
        // Ends once its life is spent or when the owner cannot be found or is dead, which includes
        // an owner in another level.
        if (this.f_19797_ >= this.life || !(entity instanceof LivingEntity caster) || !caster.m_6084_()) {
            this.m_146870_();
            return;
        }
        /* Foes are only slowed on the pulse. */
        if (this.f_19797_ % PULSE != 0) return;
        double reach = AkumaSpawnSize.reach(this, RADIUS);
        double reach1 = AkumaSpawnSize.reach(this, 1.0);
        // The box narrows the search, then the distance check uses each entity's own height, so
        // only horizontal distance within the reach counts.
        for (LivingEntity target : AbilityContext.fixed(
                () -> level.m_6443_(LivingEntity.class, new AABB(this.m_20182_(), this.m_20182_()).m_82377_(reach, reach1, reach),
                        e -> AkumaAim.mayFight(caster, e, MosaicArtAbility.INSTANCE.get()) && e.m_20275_(this.m_20185_(), e.m_20186_(), this.m_20189_()) <= reach * reach))) {
            // 15 ticks outlasts the 5-tick pulse, so the slowness stays on without gaps; amplifier
            // 3 is Slowness IV.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 15, SLOWNESS, false, false, true), caster);
        }
    }
}
