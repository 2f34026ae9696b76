package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Lifts a held entity on a rising stack of cubes, holds it there, then knocks it down. The
 * stack crumbles as the entity falls, and the landing deals the ability's damage.
 */
public class KyubuTotemEntity extends TransientEntity implements KyubuBlocks {

    private static final EntityDataAccessor<BlockState> STATE = SynchedEntityData.m_135353_(KyubuTotemEntity.class, EntityDataSerializers.f_135034_);
    private static final EntityDataAccessor<Integer> KNOCKED_AT = SynchedEntityData.m_135353_(KyubuTotemEntity.class, EntityDataSerializers.f_135028_);

    /** Height of the full stack, in cubes. */
    public static final int CUBES = 5;
    /** Ticks for the stack to rise to full height. */
    private static final int RISE_TICKS = 10;
    /** Tick at which the held entity is knocked down. */
    private static final int KNOCK_TICK = 22;
    /** Ticks a falling entity gets to reach the ground before the landing is forced. */
    private static final int LAND_TICKS = 40;
    /** Ticks after the knock before a landed totem is removed. */
    public static final int SLIDE_TICKS = 8;
    /** Initial fall speed, in blocks per tick. */
    private static final float FALL_SPEED = 0.6f;
    /** Added fall per tick squared. */
    private static final float FALL_GROWTH = 0.04f;

    private boolean landed;
    @Nullable private LivingEntity held;
    @Nullable private LivingEntity owner;
    @Nullable private AbilityCore<?> ability;
    private float damage;
    private int since;

    public KyubuTotemEntity(EntityType<? extends KyubuTotemEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    public KyubuTotemEntity(EntityType<? extends KyubuTotemEntity> entityType, Level level, Vec3 pos, BlockState state, LivingEntity owner, LivingEntity held, AbilityCore<?> ability, float damage) {
        this(entityType, level);
        this.f_19804_.m_135381_(STATE, state);
        this.owner = owner;
        this.held = held;
        this.ability = ability;
        this.damage = damage;
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.m_146922_(owner.m_146908_());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(STATE, Blocks.f_50069_.m_49966_());
        this.f_19804_.m_135372_(KNOCKED_AT, -1);
    }

    public BlockState getBlockState() {
        return this.f_19804_.m_135370_(STATE);
    }

    /** The game time the knock happened, or -1 while it has not. */
    public int getKnockedTick() {
        return this.f_19804_.m_135370_(KNOCKED_AT);
    }

    public boolean knocked() {
        return getKnockedTick() >= 0;
    }

    @Override
    public float getStack(float partialTick) {
        if (this.knocked()) {
            return 0;
        }
        return Mth.m_14036_((this.f_19797_ + partialTick) / RISE_TICKS, 0, 1) * CUBES;
    }

    @Override
    public float getSize() {
        return 1.0f;
    }

    /**
     * Runs on both sides, but all logic below is server-only; clients only read the synced knock
     * tick and block state.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        var held = this.held;
        // Lost also covers the held entity changing dimension, since it is then no longer in this
        // level.
        var lost = held == null || !held.m_6084_() || held.m_9236_() != level || this.owner == null || !this.owner.m_6084_();

        if (this.knocked()) {
            // Counts from the tick stored at the knock, so at the knock tick itself this is 0 and
            // the next tick is 1.
            int sinceKnock = (int) level.m_46467_() - this.getKnockedTick();
            this.crumbles(level, sinceKnock);

            // Once the held entity or the owner is lost, the fall counts as landed.
            if (!this.landed && lost) {
                this.landed = true;
            }
            // The land check runs only until the first landing, so damage is dealt at most once
            // per totem.
            if (!this.landed) {
                this.land(level, held);
            }
            // Removal waits until both the landing and SLIDE_TICKS have passed; a fall that lands
            // later keeps the totem until then.
            if (this.landed && sinceKnock > SLIDE_TICKS) {
                this.m_146870_();
            }
            return;
        }

        if (lost) {
            // The hold ended before the knock; crumble where the stack stands.
            this.crumble(level);
            return;
        }
        // Checked every tick before the knock, so an effect that expires or is cleared mid-rise
        // ends the totem with no knock and no damage.
        if (!held.m_21023_(MissingEffects.KYUBU_CUBED.get())) {
            // Losing the cubed effect before the knock drops the stack.
            this.crumble(level);
            return;
        }

        // Before KNOCK_TICK the held entity is snapped to the stack top with zero motion and zero
        // fall distance, so it cannot fly off or bank fall damage.
        if (this.f_19797_ < KNOCK_TICK) {
            // Keep the held entity on top of the rising stack.
            held.m_6021_(this.m_20185_(), this.m_20186_() + this.getStack(0), this.m_20189_());
            held.m_20256_(Vec3.f_82478_);
            held.f_19789_ = 0;
            return;
        }

        // The knock: send the held entity straight down.
        this.f_19804_.m_135381_(KNOCKED_AT, (int) level.m_46467_());
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12442_, SoundSource.PLAYERS, 1.3f, 0.7f);
        // Matches FALL_SPEED so the entity starts falling at the speed the crumble timing assumes;
        // the hurt flag pushes the new motion to the client.
        held.m_20334_(0, -0.6, 0);
        held.f_19864_ = true;
    }

    /**
     * Deals the ability's damage once the falling entity reaches the ground, or once
     * {@link #LAND_TICKS} have passed without it doing so.
     */
    private void land(ServerLevel level, LivingEntity entity) {
        // Fall distance is cleared each tick so vanilla fall damage does not add to the ability's
        // landing damage.
        entity.f_19789_ = 0;
        // The counter only advances while the entity is airborne; after 41 such ticks the landing
        // is forced even mid-air.
        if (entity.m_20096_() || ++this.since > LAND_TICKS) {
            if (this.ability != null) {
                AkumaAbilityHelper.hurtBurst(entity, TechniqueSource.of(this.owner, this.ability), SizeRule.damage(this.owner, this.ability, AkumaAbilityHelper.scaledDamage(this.damage)));
            }
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6f, 0.7f);
            this.landed = true;
        }
    }

    /**
     * Distance fallen, in blocks, after the given number of ticks since the knock.
     */
    public static float fallen(float ticks) {
        // Example: after 5 ticks, 0.6 * 5 + 0.04 * 25 = 4.0 blocks.
        return FALL_SPEED * ticks + FALL_GROWTH * ticks * ticks;
    }

    /**
     * Bursts shards and block dust each time the fall passes another whole block, up to the
     * height of the stack.
     */
    private void crumbles(ServerLevel level, int sinceKnock) {
        // Starts at 1 and stops below CUBES, so at most four bursts fire, one per whole block
        // crossed from 1 to 4.
        for (int i = 1; i < CUBES; i++) {
            // A block boundary counts on the one tick the distance first reaches it; fallen(1) =
            // 0.64 and fallen(2) = 1.36 put the first burst on tick 2.
            if (fallen(sinceKnock - 1) < i && fallen(sinceKnock) >= i) {
                ParticleBursts.burst(level, MissingParticles.KYUBU_SHARD, this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), 8, 0.3D, 0.3D, 0.3D, 0.06D);
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, this.getBlockState()), this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), 15, 0.3D, 0.3D, 0.3D, 0.1D);
            }
        }
    }

    private void crumble(ServerLevel level) {
        // Once knocked, crumbles() has already scattered the stack, so only an unknocked stack
        // gets the full-height dust column.
        if (!this.knocked()) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, this.getBlockState()), this.m_20185_(), this.m_20186_() + this.getStack(0) * 0.5D, this.m_20189_(), 30, 0.3D, 0.8D, 0.3D, 0.1D);
        }
        this.m_146870_();
    }
}
