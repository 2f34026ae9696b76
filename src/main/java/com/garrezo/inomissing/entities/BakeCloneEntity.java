/*
 * Implements a tamed ally mob bound to an owner by UUID. become sets owner, life and share, scales
 * health and attack from floats stored in the face's look tag, and adds goals for each technique
 * BakeSight lists for that face. Each server tick counts life down, asks SummonedAllies whether it
 * should leave, and copies a mob owner's target. mayFight delegates to AkumaAim with the source
 * ability and gates retaliation, inherited targets, melee hits, wantsToAttack and incoming damage.
 * Death and expiry both go through leave, which shows the vanish effect before removal; life and
 * share are saved and restored.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.SummonedAllies;
import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeHelper;
import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeSight;
import com.garrezo.inomissing.abilities.inuinubakedanuki.CloneLeafAbility;
import com.garrezo.inomissing.abilities.manemane.ManeLook;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

/**
 * A temporary summoned ally ({@link SummonedAllyEntity}) that takes on a
 * remembered face: its health, attack and techniques are derived from that face,
 * scaled by a share. It leaves once its life runs out and can be killed.
 */
public class BakeCloneEntity extends SummonedAllyEntity {

    /**
     * Ticks left; it is decremented each server tick, and become replaces it.
     */
    private int life = 600;
    /**
     * Multiplier for the face's stats; 1 until become sets it.
     */
    private float share = 1f;

    public BakeCloneEntity(EntityType<? extends BakeCloneEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Base stats; become overwrites health and attack.
        return TamableAnimal.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22281_, 2.0)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    /**
     * Binds the clone to {@code entity} and gives it the stats and techniques of {@code face}.
     *
     * @param share fraction of the face's stats the clone receives
     */
    public void become(LivingEntity entity, ManeMemory.Face face, float share, int life) {
        this.m_21816_(entity.m_20148_());
        // Marks it tamed, which the owner-based target goals need before they act.
        this.m_7105_(true);
        SummonedAllies.prepare(this);

        this.life = life;
        this.share = share;

        // Missing keys fall back to 20 health and 2 attack before scaling.
        float health = face.look().m_128441_("inomissing:bake_health") ? face.look().m_128457_("inomissing:bake_health") : 20f;
        float damage = face.look().m_128441_("inomissing:bake_attack") ? face.look().m_128457_("inomissing:bake_attack") : 2f;
        // Floors of 2 health and 1 attack apply: face health 40 at share 0.25 gives 10, while
        // share 0.02 gives 0.8 and is raised to 2.
        this.m_21051_(Attributes.f_22276_).m_22100_(Math.max(2d, health * share));
        // Set after the new maximum so the clone starts at full health.
        this.m_21153_(this.m_21233_());
        this.m_21051_(Attributes.f_22281_).m_22100_(Math.max(1d, damage * share));

        // add the goals of every technique the face grants
        for (AbilityCore<?> ability : BakeSight.techniques(face))
            for (AbilityWrapperGoal wrapper : ability.getGoalWrappers(this))
                this.f_21345_.m_25352_(2, wrapper);

        // show the face's look when it can be worn
        if (this.m_9236_() instanceof ServerLevel && ManeLook.canWear(face)) {
            ManeLook.put(this, face);
        }
    }

    @Override
    protected void m_8099_() {
        // Goal priorities: floating 1, technique goals 2 from become, melee 3, following 4.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(4, new SizedFollowOwnerGoal(this, 1.1D, 8.0, 2.0, false));
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));

        // Retaliation only happens when an owner exists and mayFight allows the last mob that hurt
        // the clone.
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                LivingEntity owner = BakeCloneEntity.this.m_269323_();
                LivingEntity attacker = BakeCloneEntity.this.m_21188_();
                return owner != null && attacker != null && mayFight(owner, attacker) && super.m_8036_();
            }
        });
    }

    /**
     * Whether the clone may fight {@code attacker} on behalf of {@code owner}.
     * Targeting ({@link #m_7757_}), retaliation, attacks and damage are all gated through here.
     */
    private boolean mayFight(LivingEntity owner, LivingEntity attacker) {
        return AkumaAim.mayFight(owner, attacker, source());
    }

    /** The ability this clone comes from. */
    protected AbilityCore<?> source() {
        return CloneLeafAbility.INSTANCE.get();
    }

    /** Effect shown when the clone disappears. */
    protected void vanish(ServerLevel level) {
        BakeHelper.leafPuff(level, this);
    }

    @Nullable
    @Override
    public LivingEntity m_269323_() {
        // The server lookup by UUID finds any loaded living owner, not only players; otherwise the
        // inherited lookup is used.
        UUID id = this.m_21805_();
        if (id != null && this.m_9236_() instanceof ServerLevel level
                && level.m_8791_(id) instanceof LivingEntity live) {
            return live;
        }
        return super.m_269323_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().m_5776_())
            return;

        LivingEntity owner = this.m_269323_();
        // Life is decremented before SummonedAllies.shouldLeave sees it, together with the
        // possibly null owner.
        if (SummonedAllies.shouldLeave(owner, --this.life)) {
            this.leave();
            return;
        }

        // a mob owner's target becomes the clone's target
        if (owner instanceof Mob pathfinder && this.m_5448_() == null
                && pathfinder.m_5448_() != null && pathfinder.m_5448_().m_6084_()
                && this.mayFight(owner, pathfinder.m_5448_())) {
            this.m_6710_(pathfinder.m_5448_());
        }
    }

    /** Removes the clone with its vanish effect instead of dying. */
    public void leave() {
        // The effect and the removal of the look happen only on the server; removal happens on
        // either side.
        if (this.m_9236_() instanceof ServerLevel level) {
            this.vanish(level);
            ManeLook.off(this);
        }
        this.m_146870_();
    }

    public int getLife() {
        return this.life;
    }

    /** The fraction of the face's stats this clone received. */
    public float getShare() {
        return this.share;
    }

    /** Refuses to hit living targets the owner may not fight, and drops them as target. */
    @Override
    public boolean m_7327_(Entity target) {
        LivingEntity owner = this.m_269323_();
        // Non-living targets skip the check. A living target is refused when the owner is missing
        // or mayFight says no, and the target is cleared so the clone stops pursuing it.
        if (target instanceof LivingEntity live && (owner == null || !this.mayFight(owner, live))) {
            this.m_6710_(null);
            return false;
        }
        return super.m_7327_(target);
    }

    @Override
    public boolean m_7757_(LivingEntity target, LivingEntity attacker) {
        // Both checks must pass: SummonedAllies, given a rule that treats clones of the same owner
        // as friends, and mayFight.
        return SummonedAllies.wantsToAttack(attacker, target,
                (owner, other) -> other instanceof BakeCloneEntity clone && clone.m_21830_(owner))
                && this.mayFight(attacker, target);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof LivingEntity attacker) {
            LivingEntity owner = this.m_269323_();
            // Damage is ignored when it comes from the owner, from another clone of the same
            // owner, or from a mob the owner may not fight; damage with no living source entity
            // always reaches super.
            if (this.m_21830_(attacker)
                    || attacker instanceof BakeCloneEntity clone && (owner != null && clone.m_21830_(owner))
                    || (owner != null && !this.mayFight(owner, attacker))) {
                return false;
            }
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Drops nothing on death.
     */
    @Override
    protected void m_6668_(DamageSource source) {
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Dying and the death tick both route to leave, so the clone vanishes instead of playing a
        // death.
        this.leave();
    }

    @Override
    protected void m_6153_() {
        this.leave();
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_7848_(Animal animal) {
        return false;
    }

    @Override
    public boolean m_142391_() {
        return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_20086_(CompoundTag nbt) {
        return this.isAddedToWorld() && super.m_20086_(nbt);
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // Life and Share keep the clone's remaining time and stat fraction across a reload.
        nbt.m_128405_("Life", this.life);
        nbt.m_128350_("Share", this.share);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.life = nbt.m_128451_("Life");
        // Saves without Share read back as 1; a missing Life reads as 0.
        this.share = nbt.m_128441_("Share") ? nbt.m_128457_("Share") : 1f;
    }
}
