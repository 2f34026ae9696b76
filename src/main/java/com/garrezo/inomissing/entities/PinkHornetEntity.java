/*
 * Summoned flying ally that, once bound to an owner by summon, counts its lifetime down each
 * server tick and leaves through SummonedAllies when shouldLeave says so. Its goals fight for the
 * owner, and one gate, mayFight with the hornets' ability, decides what it targets, what it stings
 * and whose damage it takes. With no target and left far behind, it teleports to the owner's
 * mid-height. The remaining lifetime is saved and loaded under "Life", so a reloaded hornet keeps
 * its countdown.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.SummonedAllies;
import com.garrezo.inomissing.abilities.mushisuzumebachi.PinkHornetsAbility;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A flying hornet summoned by
 * {@link com.garrezo.inomissing.abilities.mushisuzumebachi.PinkHornetsAbility}.
 * It follows and defends its owner, poisons what it stings and leaves once its
 * lifetime runs out.
 */
public class PinkHornetEntity extends SummonedAllyEntity {

    /** Lifetime in ticks. */
    public static final int LIFE = 300;
    /** Follow range. */
    private static final double LEASH = 32.0D;
    /** Attack damage. */
    public static final float DAMAGE = 2.0F;
    /** Poison duration of a sting, in ticks. */
    private static final int POISON_TICKS = 60;

    /**
     * Starts full for every new hornet; summon does not reset it, and it drops by one per server
     * tick.
     */
    private int life = LIFE;

    public PinkHornetEntity(EntityType<? extends PinkHornetEntity> type, Level world) {
        super(type, world);
        // The flying move control is set in the constructor, so summoned and loaded hornets alike
        // fly.
        this.f_21342_ = new FlyingMoveControl(this, 20, true);
        this.m_20242_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Builds on the tamable-animal base, so changing DAMAGE or LEASH changes the registered
        // attributes too.
        return TamableAnimal.m_21552_()
                .m_22268_(Attributes.f_22276_, 6.0D)
                .m_22268_(Attributes.f_22280_, 0.9D)
                .m_22268_(Attributes.f_22279_, 0.4D)
                .m_22268_(Attributes.f_22281_, DAMAGE)
                .m_22268_(Attributes.f_22277_, LEASH);
    }

    /** Summon for {@code owner}; it leaves on its own once its lifetime runs out. */
    public void summon(LivingEntity owner, Vec3 at) {
        // The owner is stored by UUID for any LivingEntity, player or not, before SummonedAllies
        // prepares the hornet and it is placed at the given point with the owner's yaw and zero
        // pitch.
        this.m_7105_(true);
        this.m_21816_(owner.m_20148_());
        SummonedAllies.prepare(this);
        this.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, owner.m_146908_(), 0.0F);
    }

    @Override
    @Nullable
    public LivingEntity m_269323_() {
        // A fresh server lookup by UUID comes first, so owners that are not players still resolve;
        // the superclass answer is used only when that lookup fails or on the client.
        UUID ownerUUID = this.m_21805_();
        if (ownerUUID != null && this.m_9236_() instanceof ServerLevel sWorld
                && sWorld.m_8791_(ownerUUID) instanceof LivingEntity found) {
            return found;
        }
        return super.m_269323_();
    }

    @Override
    protected PathNavigation m_6037_(Level world) {
        // Flying navigation, so paths run through the air rather than along the ground.
        FlyingPathNavigation navigator = new FlyingPathNavigation(this, world);
        navigator.m_26440_(false);
        navigator.m_7008_(true);
        navigator.m_26443_(true);
        return navigator;
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win: stay afloat, then melee at speed 1.4, then follow the owner at 1.2.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.4D, true));
        this.f_21345_.m_25352_(3, new SizedFollowOwnerGoal(this, 1.2D, 6.0D, 2.0D, true));
        // Target order: whoever hurt the owner, then whatever the owner hurt, then whoever hurt
        // the hornet itself.
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                LivingEntity owner = PinkHornetEntity.this.m_269323_();
                LivingEntity attacker = PinkHornetEntity.this.m_21188_();
                // Without an owner or a known attacker it never hits back, and the attacker must
                // pass mayFight before the stock check runs.
                return owner != null && attacker != null && PinkHornetEntity.mayFight(owner, attacker) && super.m_8036_();
            }
        });
    }

    /** Whether the owner may fight {@code target} with the hornets' ability. */
    private static boolean mayFight(LivingEntity owner, LivingEntity target) {
        return AkumaAim.mayFight(owner, target, PinkHornetsAbility.INSTANCE.get());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Lifetime and teleporting run only on the server; the client returns after the base tick.
        if (this.m_9236_().m_5776_()) return;

        LivingEntity owner = this.m_269323_();
        // Life is decremented before the check, so from 300 the value passed reaches 0 on the
        // 300th server tick; the owner may be null here.
        if (SummonedAllies.shouldLeave(owner, --this.life)) {
            this.leave();
            return;
        }

        // Without a target, teleport back to the owner when left too far behind
        // (distance scaled by the owner's size).
        if (owner != null && this.followsOwner() && this.m_5448_() == null
                && this.m_20280_(owner) > 14.0D * 14.0D * AkumaSize.size(owner) * AkumaSize.size(owner)) {
            // Threshold example: an owner of size 1 gives a squared limit of 196 (14 blocks), size
            // 2 gives 784 (28 blocks); the hornet lands at the owner's mid-height and its path is
            // cleared so it doesn't head back along the old route.
            this.m_7678_(owner.m_20185_(), owner.m_20186_() + owner.m_20206_() * 0.5D, owner.m_20189_(),
                    this.m_146908_(), 0.0F);
            this.m_21573_().m_26573_();
        }
    }

    /** Whether the hornet teleports back to its owner when left behind. */
    protected boolean followsOwner() {
        // Subclasses can return false to skip the teleport branch in the tick.
        return true;
    }

    public void leave() {
        // Expiry, death and the death tick all end here, so leaving is handled in one place.
        SummonedAllies.leave(this);
    }

    /** Ticks left before it leaves. */
    public int getLife() {
        return this.life;
    }

    /**
     * Stings only targets the owner may fight and that are open to hits;
     * a landed sting poisons.
     */
    @Override
    public boolean m_7327_(Entity target) {
        LivingEntity owner = this.m_269323_();
        // An unowned hornet, or one facing a target the owner may not fight, drops its target and
        // misses; non-living targets skip both checks.
        if (target instanceof LivingEntity targetEntity && (owner == null || !this.mayFight(owner, targetEntity))) {
            this.m_6710_(null);
            return false;
        }
        // A target that isn't open to hits is skipped but kept as the target, so the sting is
        // tried again later.
        if (target instanceof LivingEntity stung && !AkumaAbilityHelper.openFrames(stung)) {
            return false;
        }
        boolean hit = super.m_7327_(target);
        if (hit && target instanceof LivingEntity targetEntity) {
            // Poison lasts POISON_TICKS at the lowest level, credited to the hornet, and only
            // after a hit lands.
            targetEntity.m_147207_(new MobEffectInstance(MobEffects.f_19614_, POISON_TICKS, 0), this);
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11692_, SoundSource.NEUTRAL, 0.6F, 1.2F);
        }
        return hit;
    }

    @Override
    public boolean m_7757_(LivingEntity target, LivingEntity owner) {
        // Never hornets of the same owner.
        return SummonedAllies.wantsToAttack(owner, target, (ally, other) ->
                other instanceof PinkHornetEntity hornet && hornet.m_21830_(ally))
                && this.mayFight(owner, target);
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11690_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11741_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11740_;
    }

    @Override
    protected float m_6121_() {
        return 0.4F;
    }

    @Override
    protected void m_6668_(DamageSource source) {
        // Drops nothing.
    }

    /** Ignores damage from its owner and from anyone the owner may not fight. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof LivingEntity attacker) {
            LivingEntity owner = this.m_269323_();
            // With no owner, only the owner-match check applies; sources with no living attacker
            // always reach the base handling.
            if (this.m_21830_(attacker) || (owner != null && !this.mayFight(owner, attacker))) return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Dying just makes it leave.
        this.leave();
    }

    @Override
    protected void m_6153_() {
        // Also just leaves.
        this.leave();
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_7848_(Animal other) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // Saving the countdown lets a reloaded hornet go on where it stopped.
        nbt.m_128405_("Life", this.life);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // A tag with no "Life" key restarts the full LIFE.
        this.life = nbt.m_128441_("Life") ? nbt.m_128451_("Life") : LIFE;
    }
}
