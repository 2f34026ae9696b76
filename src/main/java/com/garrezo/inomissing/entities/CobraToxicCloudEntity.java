/*
 * Holds a poison cloud at a fixed point. The radius is synced, so clients can scatter smoke across
 * it. The server alone holds owner, core and life, and every BEAT ticks it poisons each living
 * entity within the radius that AkumaAim.mayFight allows. The cloud is removed once its tick count
 * passes life, or at once if it has no owner or core.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.init.MissingParticles;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * A lingering toxic cloud that poisons hostile entities inside its radius.
 */
public class CobraToxicCloudEntity extends TransientEntity
{
    /**
     * Synced so the client's smoke covers the same area the server poisons. It defaults to 1.
     */
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(CobraToxicCloudEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Pulses every 10 ticks. Each application lasts POISON_TICKS, which is 40 ticks.
     */
    private static final int BEAT = 10;
    private static final int POISON_TICKS = 40;

    @Nullable private LivingEntity owner;
    @Nullable private AbilityCore<?> core;
    private int life;

    public CobraToxicCloudEntity(EntityType<? extends CobraToxicCloudEntity> type, Level level)
    {
        super(type, level);
        this.f_19794_ = true;
    }

    public CobraToxicCloudEntity(EntityType<? extends CobraToxicCloudEntity> type, Level level, Vec3 pos, LivingEntity owner, AbilityCore<?> core, float radius, int life)
    {
        this(type, level);
        this.f_19804_.m_135381_(RADIUS, radius);
        this.owner = owner;
        this.core = core;
        this.life = life;
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    @Override
    protected void m_8097_()
    {
        this.f_19804_.m_135372_(RADIUS, 1F);
    }

    public float getRadius()
    {
        return this.f_19804_.m_135370_(RADIUS);
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        float radius = this.getRadius();

        if (this.m_9236_().m_5776_())
        {
            // smoke scattered through the cloud's radius
            SimpleParticleData smoke = new SimpleParticleData((ParticleType) MissingParticles.COBRA_SMOKE.get());
            smoke.setMotion(0D, 0.015D, 0D).setSize(1.6F).setLife(30);
            // Puff count scales with area. For example, radius 4 gives 4 puffs, and radius 1 gives
            // 0.25, which truncates to 0 and is raised to 1.
            int count = Math.max(1, (int) (radius * radius * 0.25F));
            for (int i = 0; i < count; i++)
            {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2D;
                // The square root of a uniform random value spreads the puffs evenly over the
                // disc's area instead of bunching them at the center.
                double dist = Math.sqrt(this.f_19796_.m_188500_()) * radius;
                // Heights range from 0.5 below to 1.3 above the cloud's position.
                this.m_9236_().m_7106_(smoke, this.m_20185_() + Math.cos(angle) * dist, this.m_20186_() - 0.5D + this.f_19796_.m_188500_() * 1.8D, this.m_20189_() + Math.sin(angle) * dist, 0D, 0.02D, 0D);
            }
            return;
        }

        // Owner and core are null unless the full constructor ran, so such a cloud is removed on
        // its first server update.
        if (this.f_19797_ > this.life || this.owner == null || this.core == null)
        {
            this.m_146870_();
            return;
        }

        // Pulses fall on ticks 1, 11, 21 and so on.
        if (this.f_19797_ % BEAT == 1)
        {
            Vec3 center = this.m_20182_();
            double limit = radius * radius;
            // A box query first, then an exact test on the squared distance from the center to the
            // entity's bounding box, so an entity only partly inside still counts.
            for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(radius), e -> e.m_20191_().m_272282_(center) <= limit && AkumaAim.mayFight(this.owner, e, this.core)))
            {
                MobEffectInstance poison = entity.m_21124_(MobEffects.f_19614_);
                // Poison is reapplied only when it is absent or has no more than one pulse left.
                // For example, 8 ticks left is refreshed to 40 at amplifier 0, while 35 ticks left
                // is left alone.
                if (poison == null || poison.m_19557_() <= BEAT)
                {
                    entity.m_147207_(new MobEffectInstance(MobEffects.f_19614_, POISON_TICKS, 0), this.owner);
                }
            }
        }
    }
}
