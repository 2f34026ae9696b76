package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * A salamander head that sits beside its owner, turns toward a target and bites
 * it up to three times, setting it on fire.
 */
public class SalamanderHeadEntity extends TransientEntity {

    /**
     * The default id of -1 resolves to no entity until the real owner id is synced.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(SalamanderHeadEntity.class, EntityDataSerializers.f_135028_);
    /** 0 puts the head on side +1, anything else on side -1 (see {@link #side()}). */
    private static final EntityDataAccessor<Integer> SIDE = SynchedEntityData.m_135353_(SalamanderHeadEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Owner and core are held only in server-side fields, never saved or synced. A head created by
     * the plain constructor is therefore discarded on its first server tick.
     */
    @Nullable
    private LivingEntity owner;

    @Nullable
    private AbilityCore<?> core;

    private int bites;

    /** The creature currently being snapped at. */
    @Nullable
    private LivingEntity target;

    public SalamanderHeadEntity(EntityType<? extends SalamanderHeadEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public SalamanderHeadEntity(EntityType<? extends SalamanderHeadEntity> type, Level level, LivingEntity owner, AbilityCore<?> core, int side) {
        this(type, level);
        this.owner = owner;
        this.core = core;
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.f_19804_.m_135381_(SIDE, side);
        Vec3 at = this.rest(owner);
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(SIDE, 0);
    }

    /** Which side of the owner the head sits on: +1 or -1. */
    public int side() {
        return this.f_19804_.m_135370_(SIDE) == 0 ? 1 : -1;
    }

    @Nullable
    public LivingEntity owner() {
        Entity entity = this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER));
        return entity instanceof LivingEntity living ? living : null;
    }

    /** Emergence progress from 0 to 1 over the first 8 ticks. */
    public float rise(float partialTick) {
        return Mth.m_14036_((this.f_19797_ + partialTick) / 8.0F, 0.0F, 1.0F);
    }

    /** Tick of the first bite; the -1 side bites 8 ticks later. */
    private int firstBite() {
        // For example, the +1 side bites at ticks 16, 32 and 48, and the -1 side at 24, 40 and 56.
        return 16 + (this.side() < 0 ? 8 : 0);
    }

    /**
     * Jaw progress from 0 to 1 within each of the three 14-tick windows starting
     * 7 ticks before a bite, 0 otherwise.
     */
    public float strike(float partialTick) {
        float beat = this.f_19797_ + partialTick;
        for (int bite = 0; bite < 3; bite++) {
            // Each window opens 7 ticks before a bite and is 14 long, so the bite itself lands at
            // progress 0.5.
            float first = this.firstBite() + bite * 16 - 7.0F;
            if (beat >= first && beat < first + 14.0F) {
                return (beat - first) / 14.0F;
            }
        }
        return 0.0F;
    }

    /** Beside the owner on this head's side, slightly ahead of him, scaled by his size. */
    private Vec3 rest(LivingEntity owner) {
        Vec3 facing = Vec3.m_82498_(0.0F, owner.m_6080_());
        // The facing vector is turned a quarter turn about the vertical axis to give the sideways
        // offset. Its sign comes from side().
        Vec3 out = facing.m_82524_(-1.5707964F);
        // Sizes below 1 are not shrunk, so small owners still keep heads at least 1.8 blocks out.
        double scale = Math.max(1.0D, SizeScale.get(owner));
        Vec3 pos = owner.m_20182_().m_82549_(out.m_82490_(1.8D * scale * this.side()));
        return pos.m_82549_(facing.m_82490_(0.5D * scale));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            // A faint rising flame
            if (this.f_19796_.m_188503_(3) == 0) {
                SimpleParticleData data = new SimpleParticleData(MissingParticles.SALAMANDER_FLAME.get());
                data.setMotion(0.0D, 0.05D, 0.0D).setSize(0.9F).setLife(12);
                // Spread over the emerged height of the head
                double emerged = this.f_19796_.m_188500_() * 3.0D * this.rise(0.0F);
                this.m_9236_().m_7106_(data, this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.6D,
                        this.m_20186_() + emerged, this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.6D,
                        0.0D, 0.05D, 0.0D);
            }
            return;
        }
        LivingEntity owner = this.owner;
        if (owner == null || this.core == null || !owner.m_6084_() || owner.m_9236_() != this.m_9236_()
                || this.f_19797_ > 67) {
            this.m_146870_();
            return;
        }
        // Stay beside the owner
        Vec3 at = this.rest(owner);
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        // Pick a target 7 ticks before each of the three bites
        int gap = Math.floorDiv(this.f_19797_ - this.firstBite() + 7, 16);
        int beat = Math.floorMod(this.f_19797_ - this.firstBite() + 7, 16);
        if (gap >= 0 && gap < 3 && beat == 0) {
            this.target = this.pick(owner);
        }
        float yaw = owner.m_6080_();
        if (this.target != null && this.target.m_6084_()) {
            Vec3 toward = this.target.m_20182_().m_82546_(this.m_20182_());
            // This matches the game's yaw convention, where 0 faces +Z. The head keeps the owner's
            // yaw when there is no live target.
            yaw = (float) Math.toDegrees(Math.atan2(-toward.f_82479_, toward.f_82481_));
        }
        this.m_146922_(yaw);
        // A bite happens only on a bite tick with a live target. A missed tick is not retried, so
        // fewer than three bites can land.
        if (this.f_19797_ >= this.firstBite() && (this.f_19797_ - this.firstBite()) % 16 == 0 && this.bites < 3
                && this.target != null && this.target.m_6084_()) {
            this.bites++;
            this.bite((ServerLevel) this.m_9236_(), owner, this.target);
        }
    }

    /** The creature in the owner's sight within 10 blocks, else the nearest one around him. */
    @Nullable
    private LivingEntity pick(LivingEntity owner) {
        LivingEntity inSight = AkumaAim.inSight(owner, 10.0F, this.core);
        if (inSight != null) {
            return inSight;
        }
        return AkumaAim.around(owner, 10.0D, this.core).stream().min(Comparator.comparingDouble(candidate -> candidate.m_20280_(owner))).orElse(null);
    }

    /**
     * One bite: if the target may be fought and is within reach, hurt it, set it
     * on fire when the hit lands, and show flames and a sound.
     */
    private void bite(ServerLevel level, LivingEntity owner, LivingEntity target) {
        if (!AkumaAim.mayFight(owner, target, this.core)) {
            return;
        }
        // The reach test allows for the target's width plus one block of slack.
        if (target.m_20270_(owner) > SizeRule.reach(owner, this.core, 10.0D) + target.m_20205_() + 1.0D) {
            return;
        }
        if (AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(this, owner, this.core), SizeRule.damage(owner, this.core, AkumaAbilityHelper.scaledDamage(5.0F)))) {
            // Fire is set only when the damage actually lands, although the flames and sound still
            // play either way.
            target.m_20254_(4);
        }
        ParticleBursts.burst(level, MissingParticles.SALAMANDER_FLAME, target.m_20185_(), target.m_20227_(0.6D), target.m_20189_(), 12, 0.3D, 0.3D, 0.3D, 0.05D);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 0.8F, 0.8F + this.f_19796_.m_188501_() * 0.3F);
    }
}
