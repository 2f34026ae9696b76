package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.abilities.SquadAbility;
import com.garrezo.akumalib.util.SummonedAllies;
import com.garrezo.inomissing.abilities.gashagasha.GashaHelper;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A soldier assembled by the Gasha Gasha no Mi. A melee ally of its owner that
 * follows them, defends them and attacks hostile mobs they may fight. Tinted to the
 * ground it was assembled on and broken back into that block when it comes apart,
 * which happens when its life runs out, its owner is gone, or it dies. Accepts
 * commands.
 */
public class GashaSoldierEntity extends SummonedAllyEntity {

    public static final float HEALTH = 60F;
    public static final float DAMAGE = 10F;

    /** Map colour of the ground it was assembled on. */
    private static final EntityDataAccessor<Integer> TINT =
            SynchedEntityData.m_135353_(GashaSoldierEntity.class, EntityDataSerializers.f_135028_);
    /** The block it was assembled on, used for its break particles. */
    private static final EntityDataAccessor<BlockState> MATTER =
            SynchedEntityData.m_135353_(GashaSoldierEntity.class, EntityDataSerializers.f_135034_);
    /**
     * Set once the rise animation window has passed; synced so clients stop playing it.
     */
    private static final EntityDataAccessor<Boolean> RISEN =
            SynchedEntityData.m_135353_(GashaSoldierEntity.class, EntityDataSerializers.f_135035_);
    public static final int RISE_TICKS = 10;

    /** Ticks of life left, counted down server-side every tick. */
    private int life;
    /**
     * Command goals need the capability, which is not ready at construction, so they are added on
     * the first server tick.
     */
    private boolean ordersReady;

    public GashaSoldierEntity(EntityType<? extends GashaSoldierEntity> type, Level level) {
        super(type, level);
        // Step height of one block, so the soldier walks up full blocks while following.
        this.m_274367_(1.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.m_21552_()
                .m_22268_(Attributes.f_22276_, HEALTH)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, DAMAGE)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22278_, 0.5D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    /**
     * Sets the soldier up as the caster's tamed ally at the given position, with the
     * given lifespan in ticks, taking its look from the block beneath it.
     */
    public void assemble(LivingEntity owner, Vec3 at, int koLifespan) {
        // Tamed before the owner is set, so the owner goals find an owner from the first tick.
        this.m_7105_(true);
        this.m_21816_(owner.m_20148_());
        SummonedAllies.prepare(this);
        this.life = koLifespan;
        this.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, owner.m_146908_(), 0.0F);
        // Samples half a block below the feet so the block underfoot is read, not the air block it
        // stands in.
        BlockPos under = BlockPos.m_274561_(at.f_82479_, at.f_82480_ - 0.5D, at.f_82481_);
        BlockState mouth = this.m_9236_().m_8055_(under);
        this.f_19804_.m_135381_(MATTER, mouth);
        // The map colour's integer value is stored, so the client can tint without a block lookup.
        this.f_19804_.m_135381_(TINT, mouth.m_284242_(this.m_9236_(), under).f_283871_);
        // Persistence flag, so the soldier does not despawn; its lifespan is what ends it.
        this.m_21530_();
    }

    /**
     * Resolves the owner by UUID through the server level, so owners that are not
     * players are found too; otherwise falls back to the default lookup.
     */
    @Override
    @Nullable
    public LivingEntity m_269323_() {
        // Null when untamed; the fallback lookup then also yields no owner.
        java.util.UUID uuid = this.m_21805_();
        if (uuid != null && this.m_9236_() instanceof ServerLevel level
                && level.m_8791_(uuid) instanceof LivingEntity id) {
            return id;
        }
        return super.m_269323_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TINT, 0);
        // Placeholder block until assemble sets the real ground.
        this.f_19804_.m_135372_(MATTER, net.minecraft.world.level.block.Blocks.f_50075_.m_49966_());
        this.f_19804_.m_135372_(RISEN, false);
    }

    public boolean isRisen() {
        return this.f_19804_.m_135370_(RISEN);
    }

    public int getTint() {
        return this.f_19804_.m_135370_(TINT);
    }

    public int getLife() {
        return this.life;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // The final true keeps the chase going even when the target leaves sight.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true));
        // Follows the owner within the band set by followStart / followStop.
        this.f_21345_.m_25352_(3, new com.garrezo.inomissing.entities.SizedFollowOwnerGoal(
                this, 1.1D, followStart(), followStop(), false));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        // Retaliates only against attackers its owner may fight.
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                LivingEntity owner = GashaSoldierEntity.this.m_269323_();
                LivingEntity aggressor = GashaSoldierEntity.this.m_21188_();
                // Checked before the parent's rule, so attacks from protected players never turn
                // the soldier against them.
                return owner != null && aggressor != null && GashaHelper.mayFight(owner, aggressor)
                        && super.m_8036_();
            }
        });
        // Hunts nearby hostile mobs it would attack on its owner's behalf.
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, false,
                entity -> entity instanceof Enemy && this.m_269323_() != null
                        && this.m_7757_(entity, this.m_269323_())));
    }

    /** Distance from the owner at which the soldier starts following (blocks). */
    protected double followStart() {
        return 6.0;
    }

    /** Distance from the owner at which the soldier stops following (blocks). */
    protected double followStop() {
        return 2.5;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Command goals are added once, on the first server tick.
        if (!this.m_9236_().m_5776_() && !this.ordersReady) {
            xyz.pixelatedw.mineminenomi.api.caps.command.CommandReceiverCapability.get(this).ifPresent(cap ->
                    xyz.pixelatedw.mineminenomi.abilities.CommandAbility.addCommandGoals(this, cap));
            this.ordersReady = true;
        }
        // Marks the soldier risen once the rise has had time to play.
        if (!this.m_9236_().m_5776_() && this.f_19797_ >= RISE_TICKS && !this.isRisen()) {
            this.f_19804_.m_135381_(RISEN, true);
        }
        // Counts down the lifespan and comes apart once the soldier should leave.
        if (!this.m_9236_().m_5776_() && SummonedAllies.shouldLeave(this.m_269323_(), --this.life)) {
            this.comeApart();
        }
    }

    /**
     * Unmakes the soldier in a burst of the ground it was assembled on, reporting the
     * loss to the owner's squad ability if it is still active.
     */
    public void comeApart() {
        // Ends at once if already removed, so a death plus a lifespan expiry in one tick reports
        // the loss and bursts only once.
        if (this.m_9236_() instanceof ServerLevel level && !this.m_213877_()) {
            net.minecraft.world.entity.LivingEntity owner = this.m_269323_();
            if (owner != null && com.garrezo.inomissing.abilities.gashagasha.SoldadoAbility.isOn(owner)) {
                // The squad ability is told about the loss only while it is still on; the 200 is
                // passed through as is.
                SquadAbility.lost(owner,
                        com.garrezo.inomissing.abilities.gashagasha.SoldadoAbility.INSTANCE.get(), 200);
            }
            level.m_8767_(new net.minecraft.core.particles.BlockParticleOption(
                    ParticleTypes.f_123794_, this.f_19804_.m_135370_(MATTER)),
                    this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 20, 0.3D, 0.6D, 0.3D, 0.05D);
            com.garrezo.inomissing.abilities.gashagasha.GashaParticles.scrap(
                    level, this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0), 10, this.m_20205_() * 0.5,
                    com.garrezo.akumalib.util.AkumaSpawnSize.get(this));
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0F, 0.5F);
            // Discards rather than dying, so there is no death event and no drops.
            this.m_146870_();
        }
    }

    // --- Blows -----------------------------------------------------------------
    /** Sound played when a blow lands; subclasses may supply their own. */
    protected net.minecraft.sounds.SoundEvent blowSound() {
        return net.minecraft.sounds.SoundEvents.f_12057_;
    }

    @Override
    public boolean m_7327_(net.minecraft.world.entity.Entity target) {
        boolean landed = super.m_7327_(target);
        if (landed) {
            this.m_9236_().m_5594_(null, this.m_20183_(),
                    blowSound(), net.minecraft.sounds.SoundSource.NEUTRAL, 0.8F, 1.3F);
        }
        return landed;
    }

    // --- Ally rules ------------------------------------------------------------
    /**
     * Ignores damage from its owner and from anyone its owner may not fight
     * ({@link GashaHelper#mayFight}).
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only damage traced to a living attacker is filtered; environmental damage always passes
        // through.
        if (source.m_7639_() instanceof LivingEntity attacker) {
            LivingEntity owner = this.m_269323_();
            // Owner hits are ignored whatever mayFight says.
            if (this.m_21830_(attacker)) {
                return false;
            }
            if (owner != null && !GashaHelper.mayFight(owner, attacker)) {
                return false;
            }
        }
        return super.m_6469_(source, amount);
    }

    /**
     * The normal death handling is bypassed entirely; comeApart removes the entity instead.
     */
    @Override
    public void m_6667_(DamageSource source) {
        // Dying just breaks the soldier apart.
        this.comeApart();
    }

    @Override
    public boolean m_6573_(Player player) {
        // Soldiers cannot be leashed.
        return false;
    }

    @Override
    protected void m_6153_() {
        // No death animation; break apart instead.
        this.comeApart();
    }

    /**
     * Whether the soldier would attack {@code target} for {@code owner}: the shared
     * {@link SummonedAllies#wantsToAttack} rule, treating the owner's other soldiers and
     * turrets as friends, and only if the owner may fight the target.
     */
    public boolean m_7757_(LivingEntity target, LivingEntity owner) {
        // Both the friend rule and mayFight must pass; the owner's own soldiers and turrets count
        // as friends.
        return SummonedAllies.wantsToAttack(owner, target,
                (candidate, other) -> (other instanceof GashaSoldierEntity soldier && soldier.m_21830_(candidate))
                        || (other instanceof GashaTurretEntity turret && turret.isOwnedBy(candidate)))
                && GashaHelper.mayFight(owner, target);
    }

    // --- Sounds and vanilla hooks ----------------------------------------------
    @Override
    protected net.minecraft.sounds.SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12008_;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_5592_() {
        return SoundEvents.f_12059_;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState block) {
        this.m_5496_(SoundEvents.f_12010_, 0.5F, 1.4F);
    }

    @Override
    protected void m_6668_(DamageSource source) {
        // Drops nothing.
    }

    @Override
    public boolean m_7848_(Animal partner) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Life", this.life);
        // MATTER is not saved, so a reloaded soldier breaks apart in the default block's particles
        // while keeping its tint.
        tag.m_128405_("Tint", this.getTint());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.life = tag.m_128451_("Life");
        this.f_19804_.m_135381_(TINT, tag.m_128451_("Tint"));
        // A loaded soldier has already risen, so the rise animation is not replayed.
        this.f_19804_.m_135381_(RISEN, true);
    }
}
