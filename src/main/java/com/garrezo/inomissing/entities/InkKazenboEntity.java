/*
 * Flying flame ally made by an artist: draw sets its owner, life and position, then the server
 * tick runs phase, dissolve checks, life countdown, steering and a burn every BEAT ticks. On the
 * client the tick only eases reach and inWall from the synced REACHING flag and the block at its
 * middle. Targets come from the artist's mob target, a search for fooled mobs or the target goals,
 * and m_7757_ gates every choice, including whose hits it accepts. It is not written to saves
 * while in the world, and one loaded from a save dissolves on its next server tick.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SummonedAllies;
import com.garrezo.inomissing.abilities.fudefude.FudeHelper;
import com.garrezo.inomissing.abilities.fudefude.InkDrawing;
import com.garrezo.inomissing.abilities.fudefude.InkDrawings;
import com.garrezo.inomissing.abilities.fudefude.InkLiving;
import com.garrezo.inomissing.abilities.fudefude.InkPhase;
import com.garrezo.inomissing.abilities.fudefude.KazenboAbility;
import com.garrezo.inomissing.client.Self;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * A drawn flame spirit. It passes through blocks, follows its artist, hunts the
 * artist's foes and sets whatever it touches alight, until its life runs out,
 * it gets soaked or its artist is gone.
 */
public class InkKazenboEntity extends SummonedAllyEntity implements InkLiving {

    public static final float INK = 55.0F;
    public static final float HEALTH = 80.0F;
    /**
     * Base damage of each burn, passed through AkumaAbilityHelper.scaledDamage on every hit.
     */
    public static final float DAMAGE = 7.0F;
    /** Ticks between two burns. */
    public static final int BEAT = 20;
    /** Seconds a burned target stays on fire. */
    public static final int FIRE_SECONDS = 4;

    /**
     * Used both as the speed attribute and as the cap on each tick's step in steer.
     */
    private static final double SPEED = 0.26D;
    /**
     * Stopping distance from the artist, after AkumaSpawnSize.reach adjusts it.
     */
    private static final double HOME = 4.0;
    /**
     * Distance, adjusted the same way, within which a target counts as in reach for the client's
     * stretch.
     */
    private static final double REACH = 7.0;
    /**
     * Half-width of the search box for fooled mobs; the box is half as tall, so 20 blocks each way
     * sideways and 10 up and down.
     */
    private static final double SEEK = 20.0;

    /**
     * Phase byte, read and written through InkPhase; REACHING is set on the server and read by the
     * client's pose.
     */
    private static final EntityDataAccessor<Byte> PHASE = SynchedEntityData.m_135353_(InkKazenboEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> REACHING = SynchedEntityData.m_135353_(InkKazenboEntity.class, EntityDataSerializers.f_135035_);

    private final InkPhase phase = new InkPhase(this, PHASE);
    /**
     * Ticks left to act; counted down only after the drawn phase, so drawing time does not use it
     * up.
     */
    private int life;
    /**
     * Set on load so the next server tick dissolves it.
     */
    private boolean fromSave;
    private float reach, reachO, inWall, inWallO;

    public InkKazenboEntity(EntityType<? extends InkKazenboEntity> type, Level level) {
        super(type, level);
        // No-clip lets it pass through blocks, and no gravity keeps it at the height steer gives
        // it.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.m_21552_()
                .m_22268_(Attributes.f_22276_, HEALTH)
                .m_22268_(Attributes.f_22279_, SPEED)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    @Override
    public void draw(LivingEntity artist, Vec3 pos, int duration) {
        // A player artist tames it directly; any other artist marks it tame and stores only the
        // UUID, which m_269323_ then resolves through FudeHelper.
        if (artist instanceof Player player) {
            this.m_21828_(player);
        } else {
            this.m_7105_(true);
            this.m_21816_(artist.m_20148_());
        }
        SummonedAllies.prepare(this);
        // The duration is the life in ticks that the server tick counts down.
        this.life = duration;
        this.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, artist.m_146908_(), 0.0F);
        this.f_20885_ = this.f_20883_ = artist.m_146908_();
        this.m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both synced values start cleared: phase byte 0 and not reaching.
        this.f_19804_.m_135372_(PHASE, (byte) 0);
        this.f_19804_.m_135372_(REACHING, false);
    }

    @Override
    public InkPhase phase() {
        return this.phase;
    }

    @Override
    @Nullable
    public UUID getArtist() {
        return this.m_21805_();
    }

    @Override
    @Nullable
    public LivingEntity m_269323_() {
        // Falls back to looking the artist up by stored UUID when the usual owner lookup finds
        // nobody.
        LivingEntity owner = super.m_269323_();
        return owner != null ? owner : FudeHelper.artist(this.m_9236_(), this.m_21805_());
    }

    @Override
    public float inkHeld() {
        return INK;
    }

    /**
     * Interpolated between the last and current tick for smooth drawing; pose updates both values
     * on the client.
     */
    public float reach(float partialTick) {
        return Mth.m_14179_(partialTick, this.reachO, this.reach);
    }

    /** Eased toward 1 while the middle of the flame is inside a solid block. */
    public float inWall(float partialTick) {
        return Mth.m_14179_(partialTick, this.inWallO, this.inWall);
    }

    @Override
    protected void m_8099_() {
        // Only target goals are added; movement comes from steer setting the velocity directly.
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                // Retaliates only against an attacker the artist may attack, and not at all when
                // the artist cannot be found.
                LivingEntity artist = InkKazenboEntity.this.m_269323_();
                LivingEntity attacker = InkKazenboEntity.this.m_21188_();
                return artist != null && attacker != null && InkKazenboEntity.this.m_7757_(attacker, artist) && super.m_8036_();
            }
        });
    }

    @Override
    public void m_8119_() {
        // Set before the super tick so this tick's movement also passes through blocks.
        this.f_19794_ = true;
        super.m_8119_();
        // Advanced on both sides; its result decides whether the crackle sound plays.
        boolean ticked = this.phase.tick();

        if (this.m_9236_().m_5776_()) {
            this.pose();
            return;
        }

        // While melting it only holds still and skips every later step.
        if (this.phase.isMelting()) {
            this.m_20256_(Vec3.f_82478_);
            return;
        }

        InkDrawings.track(this);

        LivingEntity artist = this.m_269323_();
        // Dissolves if it came from a save, is soaked, or has an owner UUID whose artist is
        // missing or dead; with no owner UUID the last check is skipped.
        if (this.fromSave || AkumaStates.soaked(this) || (this.m_21805_() != null && (artist == null || !artist.m_6084_()))) {
            this.dissolve();
            return;
        }
        // During the drawn phase it stays still and its life is not yet counted down.
        if (this.phase.isDrawn()) {
            this.m_20256_(Vec3.f_82478_);
            return;
        }

        // Pre-decrement: a duration of 200 reaches 0 on the 200th alive tick, leaving 199 ticks of
        // steering and burning.
        if (--this.life <= 0) {
            this.dissolve();
            return;
        }

        if (ticked) {
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11701_, SoundSource.PLAYERS, 1.4F, 0.5F);
        }

        this.steer(artist);

        // With BEAT at 20 it burns at ages 0, 20, 40 and so on, once a second at the normal tick
        // rate.
        if (this.f_19797_ % BEAT == 0) {
            this.burn(artist);
        }
    }

    /**
     * Keeps or picks a target and flies toward it; without one it follows the
     * artist. Ordered to sit, it stays still.
     */
    private void steer(@Nullable LivingEntity artist) {
        // A dead target or one in another level is dropped before anything else uses it.
        LivingEntity target = this.m_5448_();
        if (target != null && (!target.m_6084_() || target.m_9236_() != this.m_9236_())) {
            this.m_6710_(null);
            target = null;
        }

        // Looks for a new target every half second unless ordered to sit.
        if (target == null && artist != null && this.f_19797_ % 10 == 0 && !this.m_21827_()) {
            target = this.seek(artist);
            // A null result clears the target, so the search runs again ten ticks later.
            this.m_6710_(target);
        }

        // Synced so the client can stretch the flame toward a target in reach.
        this.f_19804_.m_135381_(REACHING, target != null && target.m_20280_(this) <= Mth.m_144952_(AkumaSpawnSize.reach(this, REACH)));

        // Sitting means no goal; otherwise the target, else the artist, else none, and with no
        // goal it stops.
        Vec3 goal = this.m_21827_() ? null
                : target != null ? target.m_20182_()
                : artist != null ? artist.m_20182_() : null;

        if (goal == null) {
            this.m_20256_(Vec3.f_82478_);
            return;
        }

        Vec3 toGoal = goal.m_82546_(this.m_20182_());
        double distance = toGoal.m_82553_();
        // Stops once close enough: right at a target, a little away from the artist.
        if (distance < AkumaSpawnSize.reach(this, target != null ? 0.3D : HOME)) {
            this.m_20256_(Vec3.f_82478_);
            return;
        }

        // Scaling by min(SPEED, distance)/distance makes each step at most SPEED long: ten blocks
        // away the velocity is 0.26 toward the goal, and a goal closer than that is reached
        // exactly.
        this.m_20256_(toGoal.m_82490_(Math.min(SPEED, distance) / distance));
        // The atan2 angle in degrees minus 90 is the yaw that faces along toGoal; the turn toward
        // it is limited to 12 degrees per tick.
        float yaw = (float) (Mth.m_14136_(toGoal.f_82481_, toGoal.f_82479_) * 57.2957763671875D) - 90.0F;
        this.m_146922_(Mth.m_14148_(this.m_146908_(), yaw, 12.0F));
        // Body and head follow the same yaw, so the model faces where it flies.
        this.f_20883_ = this.f_20885_ = this.m_146908_();
    }

    /** The artist's own target if the artist is a mob, else the nearest fooled mob it may attack. */
    @Nullable
    private LivingEntity seek(LivingEntity artist) {
        // A mob artist's own target is used only if it is alive, in this level and allowed by
        // m_7757_.
        if (artist instanceof Mob mob
                && mob.m_5448_() != null
                && mob.m_5448_().m_6084_()
                && mob.m_5448_().m_9236_() == this.m_9236_()
                && this.m_7757_(mob.m_5448_(), artist)) {
            return mob.m_5448_();
        }

        // Otherwise the nearest living fooled mob in the box that m_7757_ allows, by squared
        // distance, or null when none qualifies.
        return this.m_9236_().m_6443_(Mob.class, this.m_20191_().m_82377_(SEEK, SEEK / 2.0D, SEEK), mob -> FudeHelper.isFooled(mob)
                        && mob.m_6084_()
                        && this.m_7757_(mob, artist))
                .stream()
                .min(Comparator.comparingDouble(mob -> mob.m_20280_(this)))
                .orElse(null);
    }

    /**
     * Hurts and ignites whatever it touches.
     */
    private void burn(@Nullable LivingEntity artist) {
        // Runs only on the server and only while the artist is present, since the damage source
        // and strike checks need the artist.
        if (!(this.m_9236_() instanceof ServerLevel level) || artist == null) {
            return;
        }

        boolean burned = false;
        // Touching means overlapping its own box grown by 0.4 on every side.
        for (LivingEntity target : level.m_45976_(LivingEntity.class, this.m_20191_().m_82400_(0.4D))) {
            // Skips itself, the artist and any drawing by the same artist.
            if (target == this || target == artist || this.sameArtist(target)) {
                continue;
            }
            // Passive creatures outside the fight are left alone.
            if (this.spares(artist, target)) {
                continue;
            }
            // Only what the artist could strike.
            if (!AkumaAim.canStrike(artist, target, KazenboAbility.INSTANCE.get())) {
                continue;
            }

            // Velocity is saved before the hit so it can be restored right after.
            Vec3 keep = target.m_20184_();
            // SizeRule.hurt reports whether the hit landed, and fire and the sound follow only a
            // landed hit.
            if (SizeRule.hurt(artist, KazenboAbility.INSTANCE.get(), target, ModDamageSources.getInstance().ability(this, artist,
                    KazenboAbility.INSTANCE.get()), AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Ink strikes do not carry their knockback with them.
                target.m_20256_(keep);
                // Takes seconds, so each landed burn sets four seconds of fire.
                target.m_20254_(FIRE_SECONDS);
                burned = true;
            }
        }

        // One sound per burn pass, however many targets were hit.
        if (burned) {
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.0F, 0.6F);
        }
    }

    /** Non-hostile animals, villagers and golems are spared unless they are part of the fight. */
    private boolean spares(LivingEntity artist, LivingEntity target) {
        // Only these kinds can be spared; anything else in the box is fair game if it passes the
        // strike check.
        boolean spared = target instanceof Animal
                || target instanceof WaterAnimal
                || target instanceof AmbientCreature
                || target instanceof AbstractVillager
                || target instanceof AbstractGolem;

        // A spared kind is still hit if it is an Enemy, the mob the artist last hurt, the artist's
        // attacker, or this flame's target or attacker.
        return spared && !(target instanceof Enemy)
                && target != artist.m_21214_()
                && target != artist.m_21188_()
                && target != this.m_5448_()
                && target != this.m_21188_();
    }

    /**
     * Kinship is judged by artist UUID; drawings with no artist never match.
     */
    private boolean sameArtist(Entity entity) {
        return entity instanceof InkDrawing drawing
                && drawing.getArtist() != null && drawing.getArtist().equals(this.m_21805_());
    }

    /**
     * Client-side easing: reach grows while a target is in reach, inWall while
     * the flame's middle is inside a solid block.
     */
    private void pose() {
        this.reachO = this.reach;
        this.inWallO = this.inWall;
        // Steps of 0.1 take ten ticks to stretch fully or relax; inWall's 0.15 steps take seven.
        this.reach = Mth.m_14036_(this.reach + (this.f_19804_.m_135370_(REACHING) ? 0.1F : -0.1F), 0.0F, 1.0F);

        // Samples the block at half its height, the middle of the flame.
        BlockPos at = BlockPos.m_274561_(this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5D, this.m_20189_());
        boolean walled = this.m_9236_().m_8055_(at).m_60804_(this.m_9236_(), at);
        this.inWall = Mth.m_14036_(this.inWall + (walled ? 0.15F : -0.15F), 0.0F, 1.0F);
    }

    @Override
    public void m_7023_(Vec3 vec) {
        // Moves by its own velocity only, with no gravity or input.
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // Passing true counts vertical motion in the animation, since it flies.
        this.m_267651_(true);
    }

    @Override
    public void dissolve() {
        // Drops the target first; the melt itself runs through InkPhase on later ticks.
        this.m_6710_(null);
        this.phase.melt();
    }

    /**
     * Refuses anything SummonedAllies.wantsToAttack rejects, with drawings by the same artist
     * named as allies in the lambda, then requires AkumaAim.canStrike.
     */
    public boolean m_7757_(LivingEntity target, LivingEntity owner) {
        if (!SummonedAllies.wantsToAttack(owner, target, (artist, other) ->
                other instanceof InkDrawing drawing && artist.m_20148_().equals(drawing.getArtist()))) {
            return false;
        }
        return AkumaAim.canStrike(owner, target, KazenboAbility.INSTANCE.get());
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Ignores hits from its owner and from anything its owner may not attack.
        if (source.m_7639_() instanceof LivingEntity attacker) {
            LivingEntity artist = this.m_269323_();
            if (this.m_21830_(attacker) || (artist != null && !this.m_7757_(attacker, artist))) {
                return false;
            }
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Once no longer alive it ignores every damage type except the two named here, and a third
        // type is ignored at all times.
        if (!this.phase.isAlive() && !source.m_276093_(DamageTypes.f_268724_) && !source.m_276093_(DamageTypes.f_286979_)) {
            return true;
        }
        if (source.m_276093_(DamageTypes.f_268612_)) {
            return true;
        }
        return super.m_6673_(source);
    }

    @Override
    protected void m_6153_() {
        // On death it melts instead of playing the usual death.
        if (!this.m_9236_().m_5776_() && !this.phase.isMelting()) {
            this.dissolve();
        }
    }

    @Override
    public boolean m_6087_() {
        // Pickable only while alive; on the client it is not pickable when Self.is matches its
        // owner UUID.
        return this.phase.isAlive() && (!this.m_9236_().m_5776_() || !Self.is(this.m_21805_()));
    }

    public boolean m_271807_() {
        return false;
    }

    /**
     * These overrides turn off leashing, pushing, fall damage and breeding for the flame.
     */
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    protected void m_7324_(Entity entity) {
    }

    public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) {
        return false;
    }

    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    protected void m_6668_(DamageSource source) {
    }

    @Nullable
    protected SoundEvent m_7515_() {
        // Silent once it is no longer alive.
        return this.phase.isAlive() ? SoundEvents.f_11702_ : null;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_144181_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_144181_;
    }

    public boolean m_7848_(Animal other) {
        return false;
    }

    @Override
    public boolean m_142391_() {
        // Not saved while it is in the world, or while TransientEntity.arrives reports it.
        return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Writing happens only while it is in the world, the opposite of m_142391_'s condition.
        return this.isAddedToWorld() && super.m_20086_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Every loaded flame is marked, so its next server tick dissolves it.
        super.m_7378_(tag);
        this.fromSave = true;
    }
}
