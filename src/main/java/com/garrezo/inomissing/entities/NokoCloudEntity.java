/*
 * Lingering spore cloud. The server builds it through the full constructor with an owner, ability,
 * radius, life, amplifier and stiffening time, and the radius reaches clients through synced data.
 * On the client each tick only draws particles. On the server each tick first discards the cloud
 * once its life is over or its owner or ability is missing. Every 20 ticks it dissolves if fire is
 * near, and every 10 ticks it spores the living entities inside its dome that NokoHelper.breathes
 * accepts. The stiffened set persists across ticks and allows paralysis only once per entity.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.nokonoko.NokoHelper;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Nuage de spores de noko : contamine ceux qui le respirent et se dissipe au contact du feu.
 **/
public class NokoCloudEntity extends TransientEntity {
    /**
     * Synced so the client-side particle code in puff uses the same radius as the server's box,
     * dome and fire checks; defaults to 1.0 until the full constructor sets it.
     */
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(NokoCloudEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Contamination runs on ticks where tickCount % 10 == 1, i.e. ticks 1, 11, 21 and so on.
     */
    private static final int BEAT = 10;
    private static final int SPORE_TICKS = 60;
    /**
     * The fire check runs on ticks 1, 21, 41 and so on; on those ticks it comes before
     * contamination, so a cloud that finds fire spores no one that tick.
     */
    private static final int FIRE_BEAT = 20;

    /**
     * Only the full constructor sets owner and ability; a cloud built with the short constructor
     * keeps them null and is discarded on its next server tick.
     */
    @Nullable
    private LivingEntity owner;
    @Nullable
    private AbilityCore<?> ability;
    private int life;
    private int amplifier;
    /**
     * Duration of the paralysis and movement block; zero or less turns stiffening off.
     */
    private int stiffTicks;
    /**
     * Holds the UUIDs already stiffened by this cloud; Set.add returns false for a duplicate, so
     * no entity is stiffened twice.
     */
    private final Set<UUID> stiffened = new HashSet<>();

    public NokoCloudEntity(EntityType<? extends NokoCloudEntity> type, Level level) {
        super(type, level);
        // No physics, so the cloud passes through blocks instead of colliding.
        this.f_19794_ = true;
    }

    public NokoCloudEntity(EntityType<? extends NokoCloudEntity> type, Level level, Vec3 pos, LivingEntity owner, AbilityCore<?> ability, float radius,
                           int life, int amplifier, int stiffTicks) {
        this(type, level);
        this.f_19804_.m_135381_(RADIUS, radius);
        this.owner = owner;
        this.ability = ability;
        this.life = life;
        this.amplifier = amplifier;
        this.stiffTicks = stiffTicks;
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 1.0F);
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        float radius = this.getRadius();

        if (this.m_9236_().m_5776_()) {
            this.puff(radius);
            return;
        }
        ServerLevel level = (ServerLevel) this.m_9236_();

        if (this.f_19797_ > this.life || this.owner == null || this.ability == null) {
            this.m_146870_();
            return;
        }

        if (this.f_19797_ % FIRE_BEAT == 1 && this.aflame(level, radius)) {
            level.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), (int) (20.0F * radius), radius * 0.5D, 0.8D,
                radius * 0.5D, 0.02D);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.0F, 0.8F);
            this.m_146870_();
            return;
        }
        if (this.f_19797_ % BEAT != 1) {
            return;
        }

        // Coarse prefilter only; holds then applies the exact dome. Radius 4 gives half-extents of
        // 4 horizontally and 3.4 vertically around the cloud's position.
        AABB box = new AABB(this.m_20182_(), this.m_20182_()).m_82377_(radius, radius * 0.6D + 1.0D, radius);
        List<LivingEntity> held = level.m_6443_(LivingEntity.class, box,
            victim -> this.holds(victim, radius) && NokoHelper.breathes(this.owner, victim, this.ability));

        for (LivingEntity entity : held) {
            NokoHelper.spore(entity, this.owner, SPORE_TICKS, this.amplifier);
            // add is the last operand, so a UUID is recorded only when stiffening is on and the
            // entity actually carries the spore effect after the spore call.
            if (this.stiffTicks > 0 && entity.m_21023_((MobEffect) MissingEffects.NOKO_SPORES.get()) && this.stiffened.add(entity.m_20148_())) {
                // Paralysis at amplifier 1 shows its icon; the movement block at amplifier 0 is
                // fully hidden; the owner is passed as the effect's source.
                entity.m_147207_(new MobEffectInstance((MobEffect) ModEffects.PARALYSIS.get(), this.stiffTicks, 1, false, false, true), this.owner);
                entity.m_147207_(new MobEffectInstance((MobEffect) ModEffects.MOVEMENT_BLOCKED.get(), this.stiffTicks, 0, false, false, false), this.owner);
            }
        }
    }

    /**
     * Tests the middle of the entity's body against a dome. Anything more than 1 block below the
     * cloud is excluded, and heights between -1 and 0 count as 0, so the floor is a flat disc.
     * Above, the vertical term is weighted by 2.8, which limits the height to about 0.6 of the
     * radius. With radius 3, the dome reaches 3 sideways at dy = 0 and about 1.79 straight up.
     */
    private boolean holds(Entity entity, float radius) {
        double dx = entity.m_20185_() - this.m_20185_();
        double dz = entity.m_20189_() - this.m_20189_();
        double dy = (entity.m_20186_() + entity.m_20206_() * 0.5D) - this.m_20186_();
        if (dy < -1.0D) {
            return false;
        }
        return dx * dx + dz * dz + Math.max(0.0D, dy) * Math.max(0.0D, dy) * 2.8D <= radius * radius;
    }

    /**
     * Scans a box reaching ceil(radius) sideways, 1 block below and 2 above, skipping corners past
     * reach² + 4. Radius 2.5 gives reach 3, a 7x4x7 box and a cutoff of 13, so (3,0,3), at 18, is
     * skipped. It returns true at the first block in the fire tag, lava fluid or lit campfire.
     */
    private boolean aflame(ServerLevel level, float radius) {
        int reach = (int) Math.ceil(radius);
        BlockPos center = this.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-reach, -1, -reach), center.m_7918_(reach, 2, reach))) {
            if (pos.m_123331_(center) > (double) reach * reach + 4.0D) {
                continue;
            }
            BlockState state = level.m_8055_(pos);
            if (state.m_204336_(BlockTags.f_13076_)
                || state.m_60819_().m_205070_(FluidTags.f_13132_)
                || state.m_60734_() instanceof CampfireBlock && state.m_61143_(CampfireBlock.f_51227_)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Client-only visuals. The count is max(2, r² * 0.35): radius 3 gives 3 particles, and radius
     * 1 gives 0 before the floor lifts it to 2. Taking the square root of a uniform number before
     * scaling by the radius spreads points evenly over the disc, and the height is capped by the
     * dome above each point.
     */
    private void puff(float radius) {
        SimpleParticleData data = new SimpleParticleData((ParticleType) MissingParticles.NOKO_SPORE.get());
        data.setMotion(0.0D, 0.01D, 0.0D).setSize(0.6F).setLife(30);
        int max = Math.max(2, (int) (radius * radius * 0.35F));
        for (int index = 0; index < max; ++index) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            double dist = Math.sqrt(this.f_19796_.m_188500_()) * radius;
            double height = this.f_19796_.m_188500_() * Math.sqrt(Math.max(0.0D, radius * radius - dist * dist)) * 0.6D;
            double x = this.m_20185_() + Math.cos(angle) * dist;
            double z = this.m_20189_() + Math.sin(angle) * dist;
            this.m_9236_().m_7106_(data, x, this.m_20186_() + 0.1D + height, z, 0.0D, 0.01D, 0.0D);
        }
        // Every fourth tick adds one motionless particle between 0.5 and 1.5 blocks above the
        // cloud.
        if (this.f_19797_ % 4 == 0) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            double dist = Math.sqrt(this.f_19796_.m_188500_()) * radius;
            this.m_9236_().m_7106_(data, this.m_20185_() + Math.cos(angle) * dist, this.m_20186_() + 0.5D + this.f_19796_.m_188500_(),
                this.m_20189_() + Math.sin(angle) * dist, 0.0D, 0.0D, 0.0D);
        }
    }

}
