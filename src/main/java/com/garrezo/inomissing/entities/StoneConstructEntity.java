/*
 * Drives one rising stone shape through a fixed tick schedule taken from its Kind: it climbs out
 * over the rise ticks, hits once at the strike tick and is discarded at the life tick, sinking
 * over the last SINK ticks. The builder-style setters (setup, size, scaled, upward, follower,
 * under, sharing) configure it before it ticks; setup must come first, because strike needs the
 * owner and ability it stores. Kind, owner id, scale, size and the upward flag live in synced
 * data, so the client-side getRise, getStrike and getRaiser read the same values the server sets.
 * Several constructs can share one struck set so that a volley hurts each body only once.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.ishiishi.IshiParticles;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * One stone formation of the Ishi Ishi abilities: a tentacle, spike, pillar, head or fist
 * that rises out of the ground, strikes once at its strike tick and then sinks away.
 * Kind, owner, scale, size and direction are synced so the client can render it.
 */
public class StoneConstructEntity extends Entity {
    /**
     * Length in ticks of the sink at the end of life: getRise falls from 1 to 0 over these ticks
     * and the server puffs dust during them.
     */
    private static final int SINK = 8;

    /** The shapes a construct can take. */
    public enum Kind {
        /** A stone tentacle; holds what it hits in place. */
        TENTACLE(8, 14, 36, 4F),
        /** A stone spike that throws what it hits upward. */
        SPIKE(4, 4, 36, 2.5F),
        /** A pillar; holds what it hits in place briefly. */
        PILLAR(8, 13, 32, 1F),
        /** A stone head that slams down in front of it. */
        HEAD(10, 18, 34, 2.5F),
        /** A stone fist that knocks what it hits away or upward. */
        FIST(4, 7, 18, 0.9F);
        /**
         * Ticks the construct takes to come fully out of the ground; getRise divides by it.
         */
        public final int rise;
        /**
         * Tick on which the lead construct hits; it also centres getStrike and is the last tick
         * the construct follows its target.
         */
        public final int strike;
        /**
         * Tick on which the construct is discarded; it must exceed strike, or the hit never
         * happens.
         */
        public final int life;
        /** Height of the hit box of a spike; unused by the other kinds. */
        public final float height;
        /**
         * Order of arguments is rise, strike, life, height, all counted in the entity's own ticks
         * from spawn.
         */
        Kind(int rise, int strike, int life, float height) {
            this.rise = rise;
            this.strike = strike;
            this.life = life;
            this.height = height;
        }
    }

    /**
     * Ticks of movement block a tentacle hit gives; PILLAR_HOLD is the same for a pillar.
     */
    public static final int TENTACLE_HOLD = 50;
    public static final int PILLAR_HOLD = 20;
    /**
     * The owner is synced as an entity network id, not a UUID, so getRaiser only resolves while
     * that entity is loaded on the same side.
     */
    private static final EntityDataAccessor<Integer> KIND = SynchedEntityData.m_135353_(StoneConstructEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(StoneConstructEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.m_135353_(StoneConstructEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> SIZE = SynchedEntityData.m_135353_(StoneConstructEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> UPWARD = SynchedEntityData.m_135353_(StoneConstructEntity.class, EntityDataSerializers.f_135035_);

    @Nullable
    private LivingEntity owner;
    @Nullable
    private AbilityCore<?> ability;
    private float damage;
    private boolean lead = true;
    /**
     * Replaced by sharing; UUIDs are added before damage is tried, so a body whose hurt fails
     * still counts as struck.
     */
    private Set<UUID> struck = new HashSet<>();
    /** One body to follow until the strike, which then hits only them. Null for fixed spots. */
    @Nullable
    private LivingEntity target;
    /** Whether the followed target still counts; accepts everyone when unset. */
    private Predicate<LivingEntity> there = entity -> true;

    public StoneConstructEntity(EntityType<? extends StoneConstructEntity> type, Level level) {
        super(type, level);
        // No physics and no gravity let the stone sit part-way inside blocks without being pushed
        // out or falling.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /** Places the construct and binds it to its owner, ability and damage. */
    public StoneConstructEntity setup(Kind kind, Vec3 pos, float yaw, LivingEntity owner,
            AbilityCore<?> ability, float damage) {
        // Kind goes in by ordinal, so reordering the enum changes what existing callers and the
        // client see.
        this.f_19804_.m_135381_(KIND, kind.ordinal());
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.owner = owner;
        this.ability = ability;
        this.damage = damage;
        // Yaw is set on the position, the current rotation and the previous rotation alike, so the
        // first rendered frame does not swing in from yaw 0.
        this.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, 0);
        this.m_146922_(yaw);
        this.f_19859_ = yaw;
        return this;
    }

    /** Size 0 to 2. */
    public StoneConstructEntity size(int size) {
        // Out-of-range sizes are clamped, e.g. 5 becomes 2 and -1 becomes 0.
        this.f_19804_.m_135381_(SIZE, Mth.m_14045_(size, 0, 2));
        return this;
    }

    /** Scales the whole formation; never below 0.1. */
    public StoneConstructEntity scaled(float scale) {
        // A scale of 0 or below becomes 0.1, so the hit box and particle spread never collapse to
        // a point.
        this.f_19804_.m_135381_(SCALE, Math.max(0.1F, scale));
        return this;
    }

    public float getScale() {
        return this.f_19804_.m_135370_(SCALE);
    }

    /** Makes a fist strike upward instead of forward. */
    public StoneConstructEntity upward() {
        this.f_19804_.m_135381_(UPWARD, true);
        return this;
    }

    public boolean isUpward() {
        return this.f_19804_.m_135370_(UPWARD);
    }

    /** Only the lead construct strikes; followers are just shown. */
    public StoneConstructEntity follower() {
        this.lead = false;
        return this;
    }

    /** Follows the target until the strike, while the check still accepts them. */
    public StoneConstructEntity under(LivingEntity target, Predicate<LivingEntity> their) {
        this.target = target;
        this.there = their;
        return this;
    }

    /**
     * The target counts only while alive, not removed, in this construct's level and accepted by
     * the predicate given to under.
     */
    private boolean isUnder(LivingEntity living) {
        return living.m_6084_() && !living.m_213877_()
                && living.m_9236_() == this.m_9236_() && this.there.test(living);
    }

    /** Shares one struck-set so several constructs hit each body only once. */
    public StoneConstructEntity sharing(Set<UUID> shared) {
        this.struck = shared;
        return this;
    }

    @Override
    protected void m_8097_() {
        // Defaults cover a construct that is spawned without setup: kind ordinal 0, size 1, no
        // owner (-1), scale 1, forward strike.
        this.f_19804_.m_135372_(KIND, 0);
        this.f_19804_.m_135372_(SIZE, 1);
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(SCALE, 1F);
        this.f_19804_.m_135372_(UPWARD, false);
    }

    public Kind getKind() {
        // A bad synced ordinal is clamped rather than thrown on, e.g. 7 resolves to FIST and -2 to
        // TENTACLE.
        return Kind.values()[Mth.m_14045_(this.f_19804_.m_135370_(KIND), 0, Kind.values().length - 1)];
    }

    @Nullable
    public Entity getRaiser() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER));
    }

    public int getSize() {
        return this.f_19804_.m_135370_(SIZE);
    }

    /** Rise fraction: out of the ground, held firm, and sunk before it goes. */
    public float getRise(float pTicks) {
        Kind kind = this.getKind();
        float tick = this.f_19797_ + pTicks;
        // Takes the smaller of rising progress and remaining life. For a tentacle (rise 8, life
        // 36), tick 4 gives min(0.5, 4) = 0.5, tick 20 gives 1, and tick 32 gives min(4, 0.5) =
        // 0.5.
        return Mth.m_14036_(Math.min(tick / kind.rise, (kind.life - tick) / SINK), 0F, 1F);
    }

    /** Strike animation progress around the strike tick. */
    public float getStrike(float pTicks) {
        Kind kind = this.getKind();
        // Measured relative to the strike tick, so negative values are the wind-up.
        float tick = this.f_19797_ + pTicks - kind.strike;
        return switch (kind) {
            case SPIKE -> 0F;
            // A pillar ramps from 0 to 1 over the 3 ticks before its strike and then stays at 1.
            case PILLAR -> Mth.m_14036_((tick + 3) / 3F, 0F, 1F);
            case HEAD -> Mth.m_14036_((tick + 5) / 8F, 0F, 1F);
            // Tentacle and fist ramp up over 3 ticks before the strike and fall back over 6 after;
            // a fist (strike 7) at tick 10 gives 1 - 3/6 = 0.5.
            default -> tick < 0 ? Mth.m_14036_((tick + 3) / 3F, 0F, 1F)
                    : Mth.m_14036_(1F - tick / 6F, 0F, 1F);
        };
    }

    public Vec3 forward() {
        // Converts yaw to a horizontal unit vector: yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0,
        // 0).
        float yaw = this.m_146908_() * ((float) Math.PI / 180F);
        return new Vec3(-Mth.m_14031_(yaw), 0, Mth.m_14089_(yaw));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All behaviour below is server-only; the client only animates from synced data and the
        // tick count.
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Kind kind = this.getKind();
        float scale = this.getScale();
        // Dust and chips every other tick while rising, and dust alone every other tick once
        // inside the final SINK ticks.
        if (this.f_19797_ < kind.rise && this.f_19797_ % 2 == 0) {
            IshiParticles.dust(level, this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(), 3, 0.8 * scale, scale);
            IshiParticles.chips(level, this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(), 2, 0.8 * scale, scale);
        } else if (this.f_19797_ > kind.life - SINK && this.f_19797_ % 2 == 0) {
            IshiParticles.dust(level, this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(), 3, 0.8 * scale, scale);
        }
        if (this.f_19797_ == 1) {
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_12442_, SoundSource.PLAYERS, 1F, 0.6F);
        }
        // Until and including the strike tick the construct snaps onto a still-valid target, so it
        // rises wherever the target has moved.
        if (this.target != null && this.f_19797_ <= kind.strike && this.isUnder(this.target)) {
            this.m_146884_(this.target.m_20182_());
        }
        // Followers reach this tick too but never hit; only the lead runs strike.
        if (this.f_19797_ == kind.strike && this.lead) {
            this.strike(level, kind);
        }
        if (this.f_19797_ >= kind.life) {
            this.m_146870_();
        }
    }

    /**
     * Builds a hit box around an aim point set by kind, picks the bodies to hit, damages each once
     * and adds a kind-specific follow-up.
     */
    private void strike(ServerLevel level, Kind kind) {
        Vec3 facing = this.forward();
        float scale = this.getScale();
        // A spike's reach grows with its size.
        float mass = (kind == Kind.SPIKE ? 0.7F + 0.3F * this.getSize() : 1F) * scale;
        Vec3 point = switch (kind) {
            case SPIKE -> this.m_20182_();
            case TENTACLE -> this.m_20182_().m_82549_(facing.m_82490_(3D * scale));
            case PILLAR -> this.m_20182_().m_82549_(facing.m_82490_(4.2D * scale));
            case HEAD -> this.m_20182_().m_82549_(facing.m_82490_(3D * scale)).m_82520_(0, 0.4 * scale, 0);
            case FIST -> this.isUpward() ? this.m_20182_().m_82520_(0, 0.5 * scale, 0)
                    : this.m_20182_().m_82549_(facing.m_82490_(2D * scale));
        };
        // Reach is the horizontal half-width of the box around the aim point.
        double reach = switch (kind) {
            case PILLAR, FIST -> 1.3 * scale;
            case HEAD -> 1.5 * scale;
            case TENTACLE -> 1.6 * scale;
            default -> 0.9 * mass;
        };
        // Depth of the box below the aim point; fists and pillars reach 1.5 * scale down, the
        // others 0.5 * scale.
        double rise = kind == Kind.FIST || kind == Kind.PILLAR ? 1.5 * scale : 0.5 * scale;
        double top = kind == Kind.SPIKE ? kind.height * mass : 2.5 * scale;
        AABB box = new AABB(point.f_82479_ - reach, point.f_82480_ - rise, point.f_82481_ - reach,
                point.f_82479_ + reach, point.f_82480_ + top, point.f_82481_ + reach);
        LivingEntity owner = this.owner;
        // Without a live owner in this level and a bound ability, nothing is hit, but the impact
        // particles and sound still play.
        boolean able = owner != null && this.ability != null && owner.m_6084_() && !owner.m_213877_()
                && owner.m_9236_() == level;
        Predicate<LivingEntity> hits = body -> !this.struck.contains(body.m_20148_())
                && AkumaAim.mayFight(owner, body, this.ability);
        // A followed target is the only candidate and is checked directly, without the struck
        // filter; otherwise every living body in the box that is not yet struck and may be fought
        // is hit.
        List<LivingEntity> bodies = !able ? List.of()
                : this.target != null ? (this.isUnder(this.target) && AkumaAim.mayFight(owner, this.target, this.ability)
                        ? List.of(this.target) : List.of())
                : level.m_6443_(LivingEntity.class, box, hits);
        for (LivingEntity body : bodies) {
            this.struck.add(body.m_20148_());
            // When the burst hurt reports false, the knockback or effect for this body is skipped.
            if (!AkumaAbilityHelper.hurtBurst(body, ModDamageSources.getInstance().ability(this, owner, this.ability),
                    SizeRule.damage(owner, this.ability, AkumaAbilityHelper.scaledDamage(this.damage)))) {
                continue;
            }
            switch (kind) {
                case SPIKE -> {
                    // A spike keeps the body's horizontal motion but sets its vertical speed to
                    // 0.7; flagging hurtMarked sends the new motion to the client.
                    body.m_20334_(body.m_20184_().f_82479_, 0.7, body.m_20184_().f_82481_);
                    body.f_19864_ = true;
                }
                case FIST -> {
                    // An upward fist sets vertical speed to 0.6; a forward fist adds 0.7 of the
                    // facing horizontally plus 0.25 upward on top of the current motion.
                    body.m_20256_(this.isUpward()
                            ? new Vec3(body.m_20184_().f_82479_, 0.6, body.m_20184_().f_82481_)
                            : body.m_20184_().m_82520_(facing.f_82479_ * 0.7, 0.25, facing.f_82481_ * 0.7));
                    body.f_19864_ = true;
                }
                case TENTACLE -> body.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), TENTACLE_HOLD, 0, false, false, true));
                case PILLAR -> body.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), PILLAR_HOLD, 0, false, false, true));
                // A head hit gives a vanilla effect for 60 ticks at amplifier 1 instead of a
                // movement block.
                case HEAD -> body.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
            }
        }
        // Effects play at the aim point rather than the base, with spread tied to reach.
        IshiParticles.impact(level, point.f_82479_, point.f_82480_ + 0.5 * scale, point.f_82481_, scale);
        IshiParticles.chips(level, point.f_82479_, point.f_82480_ + 0.3 * scale, point.f_82481_, 10, reach * 0.5, scale);
        IshiParticles.dust(level, point.f_82479_, point.f_82480_ + 0.2, point.f_82481_, 6, reach * 0.6, scale);
        level.m_5594_(null, BlockPos.m_274446_(point), kind == Kind.HEAD ? SoundEvents.f_12442_ : SoundEvents.f_144108_,
                SoundSource.PLAYERS, 1.4F, kind == Kind.HEAD ? 0.5F : 0.7F);
    }

    /** Render bounds covering the whole scaled formation. */
    @Override
    public AABB m_6921_() {
        float scale = this.getScale();
        // Covers 4.5 * scale each side and up to 7 * scale above, so a scaled head or tentacle is
        // not culled while part of it is on screen.
        return new AABB(this.m_20185_() - 4.5 * scale, this.m_20186_() - 0.5, this.m_20189_() - 4.5 * scale,
                this.m_20185_() + 4.5 * scale, this.m_20186_() + 7D * scale, this.m_20189_() + 4.5 * scale);
    }

    @Override
    public boolean m_20086_(CompoundTag pCompound) {
        // Returns false without writing the tag, and the read and write hooks below are empty, so
        // owner, ability and damage are never persisted.
        return false;
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
    }

    @Override
    public boolean m_142391_() {
        // Reports false while TransientEntity.arrives(this) holds and otherwise defers to the
        // superclass.
        return !TransientEntity.arrives(this) && super.m_142391_();
    }
}
