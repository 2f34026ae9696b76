/*
 * Makes a short-lived blade entity that the server spawns with an owner, an ability core, a tip
 * point, damage and bleed length, then keeps at the owner's hand each tick. At STRIKE_TICK the
 * server traces from the owner's eyes toward the tip, stops at the first block, hurts the nearest
 * entity the ability may fight along that line and applies bleeding if the hit lands. It then
 * rewrites the synced TARGET to the point struck. Clients draw it from OWNER, TARGET and reach
 * over LIFE ticks; it is never saved, and only the server removes it.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** A short-lived blade held in its owner's hand that strikes once toward its target. */
public class ViperaBladeEntity extends Entity {

    /** Tick of the strike; full reach is held until HOLD_END, then it shrinks away by LIFE. */
    public static final int STRIKE_TICK = 5;
    /**
     * HOLD_END is 9 and LIFE is 14.
     */
    private static final int HOLD_END = STRIKE_TICK + 4;
    public static final int LIFE = STRIKE_TICK + 9;

    /**
     * Entity id, −1 until set; getOwner resolves it through the level on each call and gives null
     * if it is missing or not living.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(ViperaBladeEntity.class,
            EntityDataSerializers.f_135028_);
    /** The blade's tip; moved to the hit point at strike time. */
    private static final EntityDataAccessor<Vector3f> TARGET = SynchedEntityData.m_135353_(ViperaBladeEntity.class,
            EntityDataSerializers.f_268676_);

    /**
     * Set only by the full constructor; without it, strike finds no target.
     */
    @Nullable
    private AbilityCore<?> core;
    /**
     * Damage as passed in; strike scales it again through scaledDamage and SizeRule.
     */
    private float realDamage;
    private int bleedTicks;
    /** The owner it was spawned for on the server; never serialized. */
    @Nullable
    private LivingEntity body;

    public ViperaBladeEntity(EntityType<? extends ViperaBladeEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public ViperaBladeEntity(EntityType<? extends ViperaBladeEntity> type, Level level, LivingEntity owner,
                             AbilityCore<?> core, Vec3 tip, float sizedDamage, int bleedTicks) {
        this(type, level);
        this.core = core;
        this.realDamage = sizedDamage;
        this.bleedTicks = bleedTicks;
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.body = owner;
        this.f_19804_.m_135381_(TARGET, tip.m_252839_());
        Vec3 hand = handPos(owner, 1.0F);
        this.m_6034_(hand.f_82479_, hand.f_82480_, hand.f_82481_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(TARGET, new Vector3f());
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity living ? living : null;
    }

    public Vec3 getTarget() {
        return new Vec3(this.f_19804_.m_135370_(TARGET));
    }

    /** 0->1 grow, hold, 1->0 shrink — the whole grammar. */
    public float reach(float partialTicks) {
        // Worked values: 2.5 gives 0.5, 5 to 9 gives 1, 11.5 gives 1 − 2.5/5 = 0.5, and 14 or
        // later gives 0.
        float t = this.f_19797_ + partialTicks;
        if (t < STRIKE_TICK) {
            return t / STRIKE_TICK;
        }
        if (t < HOLD_END) {
            return 1.0F;
        }
        return Math.max(0.0F, 1.0F - (t - HOLD_END) / (LIFE - HOLD_END));
    }

    /** Where the blade is held: beside the owner and below its eyes. */
    public static Vec3 handPos(LivingEntity owner, float partialTicks) {
        // Offset 90° from the owner's yaw, so it points across the facing; the hand sits 0.38 out
        // and 0.45 below the eyes.
        Vec3 side = Vec3.m_82498_(0.0F, owner.m_5675_(partialTicks) + 90.0F);
        return owner.m_20299_(partialTicks).m_82549_(side.m_82490_(0.38D)).m_82520_(0.0D, -0.45D, 0.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        LivingEntity owner = this.getOwner();
        // Ends once the owner is gone or its life is over; only the server removes it.
        if (owner == null || !owner.m_6084_() || this.f_19797_ > LIFE || (!this.m_9236_().m_5776_() && owner != this.body)) {
            if (!this.m_9236_().m_5776_()) {
                this.m_146870_();
            }
            return;
        }
        Vec3 hand = handPos(owner, 1.0F);
        this.m_6034_(hand.f_82479_, hand.f_82480_, hand.f_82481_);
        // The tick count equals STRIKE_TICK once, so the server strikes exactly once.
        if (!this.m_9236_().m_5776_() && this.f_19797_ == STRIKE_TICK) {
            this.strike(owner, hand);
        }
    }

    private void strike(LivingEntity owner, Vec3 hand) {
        Vec3 tip = this.getTarget();
        Vec3 eye = owner.m_146892_();
        // Stop the tip at the first block in the way.
        HitResult ray = this.m_9236_().m_45547_(new ClipContext(
                eye, tip, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (ray.m_6662_() != HitResult.Type.MISS) {
            tip = ray.m_82450_();
        }
        // The nearest entity the ability may fight along the line from the eyes to the tip.
        final Vec3 strikeTip = tip;
        // Target boxes are grown by reach. An entity qualifies if its grown box contains the eyes
        // or crosses the eye-to-tip segment, and the search area is that segment's bounds grown by
        // 1.
        double reach = this.core == null ? 0.3D : SizeRule.reach(owner, this.core, 0.3D);
        Optional<LivingEntity> target = this.core == null ? Optional.empty()
                : this.m_9236_().m_6443_(LivingEntity.class, new AABB(eye, strikeTip).m_82400_(1.0D),
                        other -> AkumaAim.mayFight(owner, other, this.core)
                                && (other.m_20191_().m_82400_(reach).m_82390_(eye)
                                        || other.m_20191_().m_82400_(reach).m_82371_(eye, strikeTip).isPresent()))
                        .stream().min(Comparator.comparingDouble(entity -> entity.m_20238_(eye)));
        if (target.isPresent() && this.core != null) {
            LivingEntity hit = target.get();
            // On a hit the tip moves to the victim's centre; on a miss it stays where the block
            // trace left it, and both are synced below.
            tip = hit.m_20191_().m_82399_();
            float blow = SizeRule.damage(owner, this.core, AkumaAbilityHelper.scaledDamage(this.realDamage));
            if (AkumaAbilityHelper.hurtBurst(hit, ModDamageSources.getInstance()
                    .ability(this, owner, this.core), blow)) {
                // Bleed only when the hit lands.
                hit.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), this.bleedTicks, 0));
            }
            this.m_9236_().m_5594_(null, hit.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.4F);
        }
        this.f_19804_.m_135381_(TARGET, tip.m_252839_());
    }

    @Override
    public AABB m_6921_() {
        // Cover the tip so the whole blade renders.
        Vec3 tip = this.getTarget();
        // The base box is joined with the tip and grown by 1 so the blade is not culled.
        return super.m_6921_().m_82367_(new AABB(tip, tip)).m_82400_(1.0D);
    }

    @Override
    public boolean m_6783_(double distance) {
        // distance is squared, so it renders within 96 blocks.
        return distance < 96.0D * 96.0D;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    /**
     * Saving reports false, and the read and write methods are empty, so a blade is never stored.
     */
    @Override
    public boolean m_20086_(CompoundTag tag) {
        return false;
    }

    @Override
    public boolean m_142391_() {
        return !TransientEntity.arrives(this) && super.m_142391_();
    }
}
