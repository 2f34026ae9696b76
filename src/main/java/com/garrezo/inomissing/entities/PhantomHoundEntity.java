package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SummonedAllies;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.inuinuhound.HoundPrey;
import com.garrezo.inomissing.abilities.inuinuhound.PhantomPackAbility;

import java.util.Comparator;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A spectral hound summoned by the Phantom Pack ability. It hunts prey marked
 * through {@link HoundPrey}, otherwise follows its owner, biting targets in
 * reach; it vanishes when its time runs out or it loses its owner.
 */
public class PhantomHoundEntity extends SummonedAllyEntity {

    private static final float HEALTH = 20.0F;
    private static final double SPEED = 1.6D;
    private static final double LEASH = 32.0D;
    /** Bite reach, scaled by {@link AkumaSpawnSize}. */
    private static final double REACH = 1.2D;

    private int life;
    /** Set when loaded from disk; a loaded hound vanishes on its next tick. */
    private boolean fromSave;

    public PhantomHoundEntity(EntityType<? extends PhantomHoundEntity> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, HEALTH)
                .m_22268_(Attributes.f_22279_, 0.33D)
                .m_22268_(Attributes.f_22277_, LEASH);
    }

    /** Summon for {@code owner} at {@code at}, lasting {@code life} ticks. */
    public void summon(LivingEntity owner, int life, Vec3 at) {
        // Players become the tamed owner. Other living owners only get their UUID stored, with
        // tame set to true.
        if (owner instanceof Player player) {
            this.m_21828_(player);
        } else {
            this.m_7105_(true);
            this.m_21816_(owner.m_20148_());
        }
        this.life = life;
        SummonedAllies.prepare(this);
        this.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, owner.m_146908_(), 0.0F);
        this.f_20883_ = this.f_20885_ = owner.m_146908_();
        this.m_21530_();
    }

    @Override
    public @Nullable LivingEntity m_269323_() {
        // Falls back to a server lookup by the stored UUID when the normal owner lookup finds
        // nothing. This covers non-player owners, whose UUID is set in summon without taming.
        LivingEntity owner = super.m_269323_();
        if (owner == null) {
            UUID ownerUUID = this.m_21805_();
            if (ownerUUID != null && this.m_9236_() instanceof ServerLevel sWorld
                    && sWorld.m_8791_(ownerUUID) instanceof LivingEntity found) {
                return found;
            }
        }
        return owner;
    }

    @Override
    protected void m_8099_() {
        // No goals: hunting and following are driven from tick.
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        LivingEntity owner = this.m_269323_();
        // Any of these ends the hound. A hound loaded from disk, an absent owner, or an owner in
        // another level all vanish at once. The lifetime only counts down when those checks pass,
        // because the || short-circuits before --this.life.
        if (this.fromSave || owner == null || owner.m_9236_() != this.m_9236_()
                || SummonedAllies.shouldLeave(owner, --this.life)) {
            this.vanish();
            return;
        }
        // Once the owner is more than 32 blocks away (compared squared, so 1024), the hound
        // teleports to the owner's feet instead of pathing there.
        if (this.m_20280_(owner) > 32.0D * 32.0D) {
            this.m_6027_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        }
        if (this.biteWait > 0) {
            this.biteWait--;
        }
        // The target is picked again on every tick, so the hound switches at once to closer marked
        // prey or to a new target of the owner.
        LivingEntity target = this.quarry(owner);
        this.m_6710_(target);
        this.m_6858_(target != null);
        if (target == null) {
            // No target: follow the owner, keeping a distance scaled by the owner's size.
            if (this.m_20280_(owner) > 9.0D * AkumaSize.size(owner) * AkumaSize.size(owner)) {
                this.m_21573_().m_5624_(owner, SPEED);
            }
            return;
        }
        this.m_21573_().m_5624_(target, SPEED);
        this.m_21563_().m_24960_(target, 30.0F, 30.0F);
        // A bite needs the cooldown at zero and the hitboxes to meet once this box is grown by the
        // scaled reach.
        if (this.biteWait == 0 && this.m_20191_()
                .m_82400_(AkumaSpawnSize.reach(this, REACH)).m_82381_(target.m_20191_())) {
            this.bite(owner, target);
        }
    }

    /** The closest marked prey it may attack, else the owner's target, else the closest enemy around the owner. */
    private @Nullable LivingEntity quarry(LivingEntity owner) {
        Comparator<Entity> byDistance = Comparator.comparingDouble(this::m_20280_);
        // Marked prey counts only within the leash, measured from the owner rather than the hound:
        // at most 32 blocks, squared to 1024.
        Optional<LivingEntity> mark = HoundPrey.prey(owner).stream()
                .filter(e -> e.m_20280_(owner) <= LEASH * LEASH)
                .filter(e -> this.m_7757_(e, owner))
                .min(byDistance);
        if (mark.isPresent()) {
            return mark.get();
        }
        // A mob owner's own target comes next.
        if (owner instanceof Mob mobOwner && mobOwner.m_5448_() != null && mobOwner.m_5448_().m_6084_() && this.m_7757_(mobOwner.m_5448_(), owner)) {
            return mobOwner.m_5448_();
        }
        // Last choice is the closest fightable entity within 16 blocks of the owner. An empty
        // result gives null, which makes the hound follow the owner.
        return AkumaAim.around(owner, 16D, PhantomPackAbility.INSTANCE.get()).stream()
                .filter(e -> this.m_7757_(e, owner))
                .min(byDistance)
                .orElse(null);
    }

    private int biteWait;

    private void bite(LivingEntity owner, LivingEntity target) {
        // A 30-tick cooldown is about 1.5 seconds between bite attempts at 20 ticks a second.
        this.biteWait = 30; // set even when the bite does no damage
        this.m_6674_(InteractionHand.MAIN_HAND);
        // Damage and slowness apply only when the target is open to hits and the scaled hurt
        // succeeds. Otherwise the swing and cooldown still happen.
        if (AkumaAbilityHelper.openFrames(target) && AkumaSize.hurtOf(owner,
                PhantomPackAbility.INSTANCE.get(), target, TechniqueSource.of(this, owner, PhantomPackAbility.INSTANCE.get()),
                AkumaAbilityHelper.scaledDamage(12.0F))) {
            // A successful bite slows the target.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 40, 1), owner);
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12619_, SoundSource.NEUTRAL, 0.7F, 0.6F);
        }
    }

    /** Attacks only what the owner may fight, never hounds of the same owner. */
    @Override
    public boolean m_7757_(LivingEntity target, LivingEntity owner) {
        // Refuses hounds whose owner UUID is this owner's, then also requires the ability's fight
        // rules.
        return SummonedAllies.wantsToAttack(owner, target, (ally, other) ->
                other instanceof PhantomHoundEntity hound && ally.m_20148_().equals(hound.m_21805_()))
                && AkumaAim.mayFight(owner, target, PhantomPackAbility.INSTANCE.get());
    }

    /** Removes the hound with a puff of particles. */
    public void vanish() {
        // Particles appear only on the server and only for a hound not yet removed, so calling
        // this twice gives one puff. The discard always runs.
        if (this.m_9236_() instanceof ServerLevel sWorld && !this.m_213877_()) {
            sWorld.m_8767_(ParticleTypes.f_123746_, this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0D, this.m_20189_(),
                    6, 0.25D, 0.25D, 0.25D, 0.02D);
        }
        this.m_146870_();
    }

    // Only one damage type can hurt it.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The damage type is checked first, so every other source returns false without reaching
        // the normal hurt logic.
        return source.m_276093_(DamageTypes.f_286979_) && super.m_6469_(source, amount);
    }

    // Ignores player interaction.
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity entity) {
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    @Override
    protected void m_6668_(DamageSource source) {
        // Drops nothing.
    }

    @Override
    public boolean m_7848_(Animal other) {
        return false;
    }

    @Override
    public boolean m_142391_() {
        // Not saved while in the world or while arriving as a transient entity.
        return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_20086_(CompoundTag nbt) {
        // Refuses to write save data while the hound is not in a world.
        if (!this.isAddedToWorld()) {
            return false;
        }
        return super.m_20086_(nbt);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // A reload always marks the hound, which vanishes on its next server tick.
        this.fromSave = true;
    }
}
