/*
 * Spawns a tamed nutcracker ally that stores entity tags as its parts and lets them all out when
 * it comes apart. assemble sets it up on the server, and each server tick then advances two synced
 * counters: BUILT counts up to FORM_TICKS for the forming animation, and UNMADE counts up to
 * UNMAKE_TICKS once unmaking starts. Running out of life, a changed Hobi generation for the owner,
 * or dying calls startComingApart, and when UNMADE reaches UNMAKE_TICKS comeApart spawns the parts
 * in a ring and discards the doll. form blends both counters into one 0..1 scale for rendering.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.hobihobi.HobiCurseData;
import com.garrezo.inomissing.abilities.hobihobi.HobiParticles;
import com.garrezo.inomissing.util.Awakened;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A nutcracker doll that fights on its owner's side and knocks back whatever
 * it strikes. When its life runs out, the owner's Hobi generation changes or
 * it dies, it comes apart into {@link #parts}: each stored entity is spawned
 * again around it.
 */
public class NutcrackerEntity extends SummonedAllyEntity {
    public static final int LIFE = 1200; // 1 minute
    public static final int AWAKENED_LIFE = 2400; // 2 minutes
    public static final int FORM_TICKS = 12;
    public static final int UNMAKE_TICKS = 10;
    private static final int SNAP_TICK = 3;
    private static final double THROW = 1.4;
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(NutcrackerEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> BUILT = SynchedEntityData.m_135353_(NutcrackerEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> UNMADE = SynchedEntityData.m_135353_(NutcrackerEntity.class, EntityDataSerializers.f_135028_);
    public static final int VARIANTS = 3;
    /**
     * Saved entity tags, each spawned again by comeApart; cleared there so a later save cannot
     * write them twice.
     */
    private final List<CompoundTag> parts = new ArrayList<>();
    /**
     * Server ticks left; counted down in tick and saved, so it keeps running across reloads.
     */
    private int life = LIFE;
    /**
     * The owner's Hobi generation when it was assembled; tick compares the live value against it.
     */
    private long generation;
    /**
     * Set by comeApart so the parts are spawned at most once, even if both death and the countdown
     * reach it.
     */
    private boolean split;

    public NutcrackerEntity(EntityType<? extends NutcrackerEntity> entityType, Level level) {
        super(entityType, level);
        // A step height of 1.1 lets it walk up full blocks without jumping.
        this.m_274367_(1.1F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Health 120, speed 0.26, attack damage 12, armor 6, full knockback resistance (1.0) and a
        // 32 block follow range.
        return TamableAnimal.m_21552_().m_22268_(Attributes.f_22276_, 120.0D).m_22268_(Attributes.f_22279_, 0.26D).m_22268_(Attributes.f_22281_, 12.0D).m_22268_(Attributes.f_22284_, 6.0D).m_22268_(Attributes.f_22278_, 1.0D).m_22268_(Attributes.f_22277_, 32.0D);
    }

    /**
     * Meant to run once on the server before the doll is added to the level; the spawns list is
     * copied into parts, not kept.
     */
    public void assemble(Player owner, List<CompoundTag> spawns, Vec3 at) {
        this.parts.clear();
        this.parts.addAll(spawns);
        this.m_7105_(true);
        this.m_21816_(owner.m_20148_());
        // Awakened.pick chooses between the two lifetimes for this owner, so an awakened owner can
        // get 2400 ticks instead of 1200.
        this.life = Awakened.pick(owner, LIFE, AWAKENED_LIFE);
        this.f_19804_.m_135381_(VARIANT, this.f_19796_.m_188503_(VARIANTS));
        // BUILT starts at FORM_TICKS by default, so dolls loaded from disk show fully formed;
        // resetting it to 0 here plays the forming animation only for a new one.
        this.f_19804_.m_135381_(BUILT, 0);
        // With no server the generation is 0, and tick skips the generation check in that case
        // anyway.
        this.generation = owner.m_20194_() != null ? HobiCurseData.get(owner.m_20194_()).generation(owner.m_20148_()) : 0L;
        this.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, owner.m_146908_(), 0.0F);
        // Marked persistent so the doll is not despawned while its parts are still stored in it.
        this.m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(VARIANT, 0);
        this.f_19804_.m_135372_(BUILT, FORM_TICKS);
        this.f_19804_.m_135372_(UNMADE, 0);
    }

    public float form(float partialTicks) {
        int built = this.f_19804_.m_135370_(BUILT);
        int unmade = this.f_19804_.m_135370_(UNMADE);
        // Example: built 6 with partialTicks 0.5 gives 6.5 / 12 ≈ 0.54; once built reaches
        // FORM_TICKS the result is pinned at 1 without adding partialTicks.
        float snap = built >= FORM_TICKS ? 1.0F : Math.min(1.0F, (built + partialTicks) / FORM_TICKS);
        // Example: unmade 5 gives 1 − 5/10 = 0.5, shrinking to 0 at UNMAKE_TICKS; the minimum with
        // snap means a half-formed doll that starts unmaking never grows larger.
        float off = unmade <= 0 ? 1.0F : Math.max(0.0F, 1.0F - (unmade + partialTicks) / UNMAKE_TICKS);
        return Math.min(snap, off);
    }

    private boolean unmaking() {
        return this.f_19804_.m_135370_(UNMADE) > 0;
    }

    @Override
    protected boolean m_6107_() {
        // Counts as immobile while unmaking, so it stands still for the whole coming-apart beat.
        return super.m_6107_() || this.unmaking();
    }

    /**
     * Empty, so the usual death countdown never removes the body; comeApart, started from die,
     * discards it instead.
     */
    @Override
    protected void m_6153_() {
    }

    public int getVariant() {
        return this.f_19804_.m_135370_(VARIANT);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.1, true));
        this.f_21345_.m_25352_(3, new SizedFollowOwnerGoal(this, 1.0, 8.0, 3.0, false));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this, new Class[0]));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All counters advance only on the server; clients only read the synced values.
        if (this.m_9236_().m_5776_())
            return;
        int built = this.f_19804_.m_135370_(BUILT);
        if (built < FORM_TICKS)
            this.f_19804_.m_135381_(BUILT, built + 1);
        if (this.unmaking()) {
            // startComingApart sets UNMADE to 1, so it takes nine more ticks to reach UNMAKE_TICKS
            // = 10, and the early return keeps life from counting down during that time.
            int age = this.f_19804_.m_135370_(UNMADE) + 1;
            this.f_19804_.m_135381_(UNMADE, age);
            if (age >= UNMAKE_TICKS)
                this.comeApart();
            return;
        }
        // The generation lookup runs only every 20 ticks; on other ticks, or without an owner UUID
        // or server, hobi stays true and cannot trigger anything.
        boolean hobi = this.f_19797_ % 20 != 0 || this.m_21805_() == null || this.m_20194_() == null
                || HobiCurseData.get(this.m_20194_()).generation(this.m_21805_()) == this.generation;
        // life is decremented on every tick even when another condition triggers; startComingApart
        // ignores repeat calls while unmaking.
        if (--this.life <= 0 || !hobi || this.m_21224_())
            this.startComingApart();
    }

    /**
     * Starts the {@link #UNMADE} beat; once it has played out the doll comes
     * apart.
     */
    public void startComingApart() {
        // Does nothing if already unmaking or split, or on the client.
        if (this.unmaking() || this.split || !(this.m_9236_() instanceof ServerLevel sl))
            return;
        this.f_19804_.m_135381_(UNMADE, 1);
        // Stops the current path so it does not keep walking into the unmake beat.
        this.m_21573_().m_26573_();
        HobiParticles.dollCloud(sl, this.m_20182_(), this.m_20206_(), SizeScale.get(this));
    }

    public int getLife() {
        return this.life;
    }

    @Override
    public boolean m_7327_(Entity entity) {
        boolean hit = super.m_7327_(entity);
        if (hit && entity instanceof LivingEntity living) {
            // Points from the doll to the target with the vertical part zeroed, so the knockback
            // is horizontal.
            Vec3 push = living.m_20182_().m_82546_(this.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            // Skipped when the two stand at almost the same spot, where the direction would be
            // near zero length.
            if (push.m_82556_() > 1.0E-4)
                AkumaMotion.nudgeAlong(living, push, THROW, 0.5);
            // The sound is queued SNAP_TICK (3) ticks after the hit lands.
            AkumaTickQueue.runIn(SNAP_TICK, () -> this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12630_, SoundSource.HOSTILE, 1.4F, 0.5F));
        }
        return hit;
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Death starts the unmake beat; tick's dying check would also do it on the next tick.
        this.startComingApart();
    }

    /**
     * Falls apart into its parts: each stored entity is spawned in a circle
     * around the doll, moved to the nearest spot with room for it, and the doll
     * is removed.
     */
    public void comeApart() {
        if (this.split || !(this.m_9236_() instanceof ServerLevel sl))
            return;
        this.split = true;
        for (int i = 0; i < this.parts.size(); i++) {
            // Parts are spread evenly around the circle: with 4 parts the angles are 0, 90, 180
            // and 270 degrees, at a radius of 1.5 times the doll's size scale.
            double angle = i * Math.PI * 2.0 / this.parts.size();
            double scale = 1.5 * SizeScale.get(this);
            double x = this.m_20185_() + Math.cos(angle) * scale;
            double z = this.m_20189_() + Math.sin(angle) * scale;
            final double fx = x, fz = z;
            // Loads the tag together with any passengers, and places the entity at its ring spot
            // at the doll's height before it is added.
            Entity part = EntityType.m_20645_(this.parts.get(i), sl, loaded -> {
                loaded.m_7678_(fx, this.m_20186_(), fz, loaded.m_146908_(), 0.0F);
                return loaded;
            });
            // A tag that fails to load is skipped, and the remaining parts still come out.
            if (part == null)
                continue;
            if (part instanceof LivingEntity living) {
                // Living parts are moved to the nearest spot with room for their current pose's
                // size, so they do not come out stuck inside blocks.
                Vec3 fit = AkumaRoom.nearest(sl, living, living.m_6972_(living.m_20089_()), new Vec3(fx, this.m_20186_(), fz), 2);
                living.m_7678_(fit.f_82479_, fit.f_82480_, fit.f_82481_, living.m_146908_(), 0.0F);
            }
            sl.m_7967_(part);
        }
        this.parts.clear();
        // Cleared before discard so any later save of this doll holds no parts.
        sl.m_5594_(null, this.m_20183_(), SoundEvents.f_12630_, SoundSource.NEUTRAL, 1.6F, 0.7F);
        this.m_146870_();
    }

    /**
     * Empty, so the base death drops never happen; the stored parts are all the doll leaves
     * behind.
     */
    @Override
    protected void m_6668_(DamageSource source) {
    }

    @Override
    public boolean m_7757_(LivingEntity target, LivingEntity owner) {
        // Rejects the owner itself and any ToyEntity owned by the same owner, and then leaves the
        // final decision to ToyEntity.mayBeSetOn.
        return target != owner && !(target instanceof ToyEntity toy && toy.m_21830_(owner)) && ToyEntity.mayBeSetOn(target, owner);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        LivingEntity owner = this.m_269323_();
        // A null target always passes, so clearing the target still works, and so does any target
        // while the owner is not loaded.
        if (target != null && owner != null && !this.m_7757_(target, owner))
            return;
        super.m_6710_(target);
    }

    @Override
    public boolean m_7848_(Animal other) {
        // Never breeds.
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ListTag list = new ListTag();
        list.addAll(this.parts);
        tag.m_128365_("Parts", list);
        tag.m_128405_("Life", this.life);
        tag.m_128356_("Generation", this.generation);
        tag.m_128405_("Variant", this.getVariant());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.parts.clear();
        // Type 10 is the compound tag type, so list entries of any other type are skipped.
        for (Tag part : tag.m_128437_("Parts", 10))
            this.parts.add((CompoundTag) part);
        // Missing Life falls back to a full LIFE, and missing Generation reads as 0.
        this.life = tag.m_128441_("Life") ? tag.m_128451_("Life") : LIFE;
        this.generation = tag.m_128454_("Generation");
        // floorMod keeps the variant in 0..2 even for bad saved values: -1 becomes 2 and 4 becomes
        // 1.
        this.f_19804_.m_135381_(VARIANT, Math.floorMod(tag.m_128451_("Variant"), VARIANTS));
    }
}
