/*
 * Runs a summoned soot crow that circles its owner and dives at the owner's enemies, on the server
 * only. Each tick it first checks that its owner is still valid and that the Karasusu ability is
 * still out, and otherwise dissolves. It then picks a quarry, steers its velocity toward either
 * the quarry or a point on its orbit, pecks on a cooldown, and turns to face its heading. The
 * synced DIVING flag carries the quarry state to clients. The fromSave flag, set when stored data
 * is read, makes any reloaded crow vanish on its next server tick, so crows only live as long as
 * the summon that made them.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SummonedAllies;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.susususu.KarasusuAbility;
import com.garrezo.inomissing.abilities.susususu.SusuHelper;

import java.util.UUID;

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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A crow made of soot. It orbits its summoner, pecks at whatever the summoner
 * fights, and dissolves back into soot when it is dismissed or destroyed.
 */
public class SootCrowEntity extends SummonedAllyEntity {
    /** The crow's weak peck. */
    public static final float PECK = 4.0F;
    /** Ticks between pecks. */
    public static final int PECK_TICKS = 40;
    /** Made of soot: fragile. */
    public static final float HEALTH = 20.0F;

    /**
     * Follow range given to the attributes; the tick and quarry checks use the same 32 blocks as a
     * literal squared distance of 1024.
     */
    private static final double LEASH = 32.0;
    private static final double SPEED = 0.55;
    private static final double REACH = 1.4;
    private static final EntityDataAccessor<Boolean> DIVING = SynchedEntityData.m_135353_(
            SootCrowEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Set only when saved data is read back; the tick then dismisses the crow instead of letting
     * it resume.
     */
    private boolean fromSave;
    /**
     * Orbit phase index: each slot adds 120 degrees, so slots 0, 1 and 2 sit evenly around the
     * owner's head.
     */
    private int slot;
    /**
     * Peck cooldown in ticks, counted down once per server tick; a peck is allowed only at zero.
     */
    private int peckWait;

    public SootCrowEntity(EntityType<? extends SootCrowEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true); // the crow's own wingbeat carries it - no gravity
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, HEALTH)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22280_, 0.6)
                .m_22268_(Attributes.f_22277_, LEASH);
    }

    /**
     * Places a fresh crow beside its summoner. A player becomes its owner;
     * any other summoner is recorded by UUID.
     */
    public void summon(LivingEntity summoner, int slot, Vec3 pos) {
        // A player becomes the real owner; any other summoner gets the tame flag and its UUID
        // stored, which the owner lookup below resolves.
        if (summoner instanceof Player player) {
            this.m_21828_(player);
        } else {
            this.m_7105_(true);
            this.m_21816_(summoner.m_20148_());
        }
        this.slot = slot;
        SummonedAllies.prepare(this);
        this.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, summoner.m_146908_(), 0.0F);
        this.f_20883_ = this.f_20885_ = summoner.m_146908_();
        this.m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DIVING, false);
    }

    /** Tucked low above a quarry, mid-dive. */
    public boolean diving() {
        return this.f_19804_.m_135370_(DIVING);
    }

    /**
     * The owner, falling back to a lookup by the stored UUID on the server
     * when the usual lookup finds nobody.
     */
    @Nullable
    @Override
    public LivingEntity m_269323_() {
        LivingEntity owner = super.m_269323_();
        UUID id = this.m_21805_();
        // Non-player summoners are found only through this UUID search on the server, so on the
        // client such a crow reports no owner.
        if (owner == null && id != null && this.m_9236_() instanceof ServerLevel level) {
            return level.m_8791_(id) instanceof LivingEntity living ? living : null;
        }
        return owner;
    }

    @Override
    protected void m_8099_() {
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        // Retaliation is limited to attackers the crow is allowed to fight on its owner's behalf,
        // so it never turns on the owner's allies.
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                LivingEntity owner = SootCrowEntity.this.m_269323_();
                LivingEntity attacker = SootCrowEntity.this.m_21188_();
                return owner != null && attacker != null
                        && SootCrowEntity.this.m_7757_(attacker, owner)
                        && super.m_8036_();
            }
        });
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        LivingEntity owner = this.m_269323_();
        // Any one of these conditions dismisses the crow: it was reloaded, its owner is gone, dead
        // or in another dimension, or the ability has been put away.
        if (fromSave || owner == null || !owner.m_6084_() || owner.m_9236_() != this.m_9236_()
                || !KarasusuAbility.isOut(owner)) {
            this.vanish();
            return;
        }
        if (this.m_20069_()) {
            // Soot is water's undoing: mud in a puddle. Gone.
            this.m_6469_(this.m_269291_().m_287172_(), Float.MAX_VALUE);
            return;
        }
        // Squared distance beyond 32 blocks, for example 40 blocks away giving 1600 > 1024, puts
        // the crow half a size unit above the owner's head.
        if (this.m_20280_(owner) > 32.0 * 32.0) {
            this.m_6027_(owner.m_20185_(), owner.m_20186_() + owner.m_20206_() + 0.5 * AkumaSize.size(owner),
                    owner.m_20189_());
        }
        if (this.peckWait > 0) {
            this.peckWait--;
        }

        LivingEntity quarry = this.quarry(owner);
        // Updated every tick so clients can read diving() to show the dive.
        this.f_19804_.m_135381_(DIVING, quarry != null);

        Vec3 goal;
        if (quarry != null) {
            goal = quarry.m_20182_().m_82520_(0.0, quarry.m_20206_() * 0.7, 0.0);
            // The crow's box is grown by its scaled reach and must overlap the quarry's box; the
            // cooldown must also have reached zero.
            if (this.peckWait == 0
                    && this.m_20191_().m_82400_(AkumaSpawnSize.reach(this, REACH))
                            .m_82381_(quarry.m_20191_())) {
                this.peck(owner, quarry);
            }
        } else {
            // Orbit the owner's head, slowly, each soot-crow on its own beat.
            double theta = Math.toRadians(this.f_19797_ * 3.0 + this.slot * 120.0);
            double size = AkumaSize.size(owner);
            // Radius is 1.6 times the owner's size, and height bobs between 0.2 and 0.6 size units
            // above the top of the owner's head as the sine swings from -1 to 1.
            goal = owner.m_20182_().m_82520_(Math.cos(theta) * 1.6 * size,
                    owner.m_20206_() + (0.4 + 0.2 * Math.sin(this.f_19797_ * 0.15 + this.slot)) * size,
                    Math.sin(theta) * 1.6 * size);
        }

        // Fly toward the goal, capped like drifting soot - never a snap.
        Vec3 toward = goal.m_82546_(this.m_20182_());
        double dist = toward.m_82553_();
        // Speed is 35% of the remaining distance, capped at 0.55: at 1 block it moves 0.35 per
        // tick, and at 4 blocks only 0.55; within 0.2 it stops.
        this.m_20256_(dist < 0.2 ? Vec3.f_82478_
                : toward.m_82490_(Math.min(SPEED, dist * 0.35) / dist));

        // While diving it faces the quarry even when motion is tiny; while orbiting it faces the
        // way it moves.
        Vec3 heading = quarry != null ? toward : this.m_20184_();
        if (heading.m_165925_() > 0.0001) {
            // atan2 of z over x, converted to degrees and shifted by 90, gives the yaw for that
            // direction; the turn is limited to 20 degrees per tick.
            float facing = (float) (Mth.m_14136_(heading.f_82481_, heading.f_82479_) * (180.0F / (float) Math.PI)) - 90;
            this.m_146922_(Mth.m_14148_(this.m_146908_(), facing, 20.0F));
        } else if (quarry == null) {
            this.m_146922_(Mth.m_14148_(this.m_146908_(), owner.m_146908_(), 10.0F));
        }
        // Body and head yaw are copied from the final yaw so all three agree.
        this.f_20883_ = this.f_20885_ = this.m_146908_();
    }

    /** The crow's quarry: its own valid target, or else its owner's target. */
    @Nullable
    private LivingEntity quarry(LivingEntity owner) {
        // Its own target is dropped when it is dead, in another dimension, more than 32 blocks
        // from the owner, or not attackable for that owner.
        LivingEntity target = this.m_5448_();
        if (target != null && (!target.m_6084_() || target.m_9236_() != this.m_9236_()
                || target.m_20280_(owner) > 32.0 * 32.0 || !this.m_7757_(target, owner))) {
            this.m_6710_(null);
            target = null;
        }
        // Only a Mob owner can lend its target here; a player owner's fights reach the crow
        // through the target goals instead.
        if (target == null && owner instanceof Mob ownerAttacker && ownerAttacker.m_5448_() != null
                && ownerAttacker.m_5448_().m_6084_()
                && this.m_7757_(ownerAttacker.m_5448_(), owner)) {
            target = ownerAttacker.m_5448_();
            this.m_6710_(target);
        }
        return target;
    }

    private void peck(LivingEntity owner, LivingEntity target) {
        // The cooldown starts before the damage attempt, so a blocked or failed peck still waits
        // 40 ticks.
        this.peckWait = PECK_TICKS;
        // Only a target open to hits is damaged; a landed peck plays a sound.
        if (AkumaAbilityHelper.openFrames(target)) {
            if (AkumaSize.hurtOf(owner, KarasusuAbility.INSTANCE.get(), target,
                    TechniqueSource.of(this, owner, KarasusuAbility.INSTANCE.get()),
                    AkumaAbilityHelper.scaledDamage(PECK))) {
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12259_,
                        SoundSource.NEUTRAL, 0.6F, 1.6F);
            }
        }
        // Bounce back up and away from the target.
        Vec3 through = this.m_20182_().m_82546_(target.m_20182_()).m_82541_();
        // Horizontal push of 0.6 away from the target plus 0.4 upward; the push is taken from the
        // normalized offset between the two positions.
        this.m_6034_(this.m_20185_() + through.f_82479_ * 0.6,
                this.m_20186_() + 0.4,
                this.m_20189_() + through.f_82481_ * 0.6);
    }

    /** Flies where it's pushed - soot is not walked. */
    @Override
    public void m_7023_(Vec3 delta) {
        // Movement uses only the velocity set in the tick; the passed-in input delta is ignored.
        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.m_267651_(false);
    }

    /**
     * Whether the crow may attack the target on its owner's behalf. Crows
     * belonging to the owner are never valid targets.
     */
    public boolean m_7757_(LivingEntity target, LivingEntity owner) {
        // The predicate rules out any soot crow whose stored owner UUID equals the summoner's, so
        // crows of the same owner never target each other.
        return SummonedAllies.wantsToAttack(owner, target,
                (summoner, other) -> other instanceof SootCrowEntity crow
                        && summoner.m_20148_().equals(crow.m_21805_()))
                && AkumaAim.mayFight(owner, target, KarasusuAbility.INSTANCE.get());
    }

    /** The crow's end: dissolved back into a puff of soot. */
    public void vanish() {
        // The soot puff is skipped on the client and for a crow already removed, so a second call
        // spawns no second puff.
        if (this.m_9236_() instanceof ServerLevel level && !this.m_213877_()) {
            SusuHelper.soot(level, this.m_20182_().m_82520_(0.0, this.m_20206_() * 0.5, 0.0),
                    16, 0.3);
        }
        this.m_146870_();
    }

    /**
     * Ignores hits from its owner and from those it may not fight. Only damage
     * that undoes soot hurts it; anything else just scatters a little soot.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        LivingEntity owner = this.m_269323_();
        if (source.m_7639_() instanceof LivingEntity attacker
                && (this.m_21830_(attacker) || owner != null && !this.m_7757_(attacker, owner))) {
            return false;
        }
        if (!SusuHelper.undoesSoot(source)) {
            // Ignored hits show soot only on ticks whose age is divisible by 3, which keeps rapid
            // hits from flooding particles.
            if (this.m_9236_() instanceof ServerLevel level && this.f_19797_ % 3 == 0) {
                SusuHelper.soot(level, this.m_20182_().m_82520_(0.0, this.m_20206_() * 0.5, 0.0),
                        8, 0.25);
            }
            return false;
        }
        return super.m_6469_(source, amount);
    }

    /** Immune to a few damage types besides the usual ones. */
    @Override
    public boolean m_6673_(DamageSource source) {
        return source.m_276093_(DamageTypes.f_268612_)
                || source.m_276093_(DamageTypes.f_268671_)
                || source.m_276093_(DamageTypes.f_268722_)
                || super.m_6673_(source);
    }

    @Override
    protected void m_6153_() {
        // Plays the larger soot burst once and removes the crow immediately.
        if (!(this.m_9236_() instanceof ServerLevel level) || this.m_213877_()) {
            return;
        }
        SusuHelper.soot(level, this.m_20182_().m_82520_(0.0, this.m_20206_() * 0.5, 0.0), 24, 0.35);
        this.m_142687_(Entity.RemovalReason.KILLED);
    }

    /**
     * Right-click interaction always passes, so players cannot act on the crow directly.
     */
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
    }

    @Override
    public boolean m_7848_(Animal animal) {
        return false;
    }

    @Override
    public boolean m_142391_() {
        // Together with the next override and fromSave, a crow that does get written and read back
        // is still dismissed on its first server tick.
        return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        return this.isAddedToWorld() && super.m_20086_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.fromSave = true;
    }
}
