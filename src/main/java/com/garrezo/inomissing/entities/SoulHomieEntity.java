package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.akumalib.util.SummonedAllies;
import com.garrezo.akumalib.util.VisualBolts;
import com.garrezo.inomissing.abilities.hoyahoya.HoyaHelper;
import com.garrezo.inomissing.abilities.sorusoru.SoruNames;
import com.garrezo.inomissing.abilities.sorusoru.SoruSouls;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.DorikiCurve;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.abilities.CommandAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.caps.command.CommandReceiverCapability;
import xyz.pixelatedw.mineminenomi.api.caps.command.ICommandReceiver;
import xyz.pixelatedw.mineminenomi.api.enums.NPCCommand;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/** Base for summoned souls: they float beside their owner, fight the owner's foes and answer
 *  NPC commands. Each concrete soul implements {@link #act}, {@link #besideOwner},
 *  {@link #core} and {@link #wanted}, and may override {@link #nameable} and {@link #rideable}. */
public abstract class SoulHomieEntity extends SummonedAllyEntity {

    /** Ticks of fall damage spared for riders when the soul vanishes. */
    private static final int SET_DOWN = 200;
    /** Distance from the owner beyond which the soul teleports back and drops its target. */
    private static final double LEASH = 32.0;
    /** Top steering speed per tick. */
    private static final double SPEED = 0.45;

    /** Multiplier on the DorikiCurve scale used by {@link #health}. */
    public static final double MOST_HEALTH = 3;
    /** Ticks without being hurt before the soul starts to mend. */
    public static final int CALM = 20 * 5;
    /** Fraction of max health mended each second while calm. */
    public static final float MEND = 0.02F;

    /**
     * Synced flag set by casting for a number of server ticks; the client eases cast and restarts
     * castAge from its rising edge.
     */
    private static final EntityDataAccessor<Boolean> CASTING =
            SynchedEntityData.m_135353_(SoulHomieEntity.class, EntityDataSerializers.f_135035_);
    /** Whether this soul has a live quarry this tick; synced so the client can render it. */
    private static final EntityDataAccessor<Boolean> FIGHTING =
            SynchedEntityData.m_135353_(SoulHomieEntity.class, EntityDataSerializers.f_135035_);

    /** Set when loaded from NBT: such a soul vanishes on its next server tick. */
    private boolean fromSave;
    /**
     * Command goals are added on the first server tick rather than in the constructor, and only
     * once.
     */
    private boolean ordersReady;

    /** Server-side ticks left until the synced cast flag is cleared. */
    private int castTicks;
    /**
     * Client-side cast amount this tick and last tick, kept in 0..1 and interpolated by
     * cast(partialTick).
     */
    private float cast, castO;
    /** Client-side ticks since the cast flag last turned on. */
    private int castAge = 1000;
    /**
     * Previous client value of the cast flag, used to spot the rising edge that restarts castAge.
     */
    private boolean wasCasting;

    /**
     * Starts at -CALM so a fresh soul counts as already calm: at tickCount 0, 0 - (-100) = 100
     * meets CALM.
     */
    private int lastHit = -CALM;

    protected SoulHomieEntity(EntityType<? extends SoulHomieEntity> pType, Level pLevel) {
        super(pType, pLevel);
        // Souls float.
        this.m_20242_(true);
    }

    /**
     * Binds the soul to its owner, names it if nameable, places it at pos facing the owner's yaw,
     * then fits its health to the owner's doriki.
     */
    public void summon(LivingEntity owner, Vec3 pos) {
        if (owner instanceof Player p) {
            this.m_21828_(p);
        } else {
            // Owners that are not players are recorded by UUID; the getter falls back to
            // SoruSouls.find for them.
            this.m_7105_(true);
            this.m_21816_(owner.m_20148_());
        }
        SummonedAllies.prepare(this);
        if (this.nameable())
            this.m_6593_(SoruNames.of(owner, this.m_6095_()));
        this.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_,
                owner.m_146908_(), 0);
        this.f_20883_ = this.f_20885_ = owner.m_146908_();
        this.m_21530_();
        this.followDoriki(owner);
    }

    /** The doriki-scaled health curve, from {@code drf} up to {@code drf * MOST_HEALTH}. */
    public static double health(LivingEntity owner, double drf) {
        return DorikiCurve.curve(owner, drf, drf * MOST_HEALTH);
    }

    /** Keep the max-health modifier in line with the owner's doriki share, preserving the current
     *  health fraction. An unchanged modifier is left alone. */
    private void followDoriki(LivingEntity owner) {
        AttributeInstance health = this.m_21051_(Attributes.f_22276_);
        // Twice the doriki share, applied as MULTIPLY_BASE; a share of 0.5 gives factor 1.0,
        // doubling base health.
        double factor = 2.0 * DorikiCurve.share(owner);
        AttributeModifier live = health.m_22111_(DORIKI_HEALTH_ID);
        // Skipping an unchanged modifier avoids rescaling health every second through float
        // rounding.
        if (live != null && Math.abs(live.m_22218_() - factor) < 1e-6) return;
        // Read the health fraction before the modifier changes max health; 50/100 stays one half
        // after max health becomes 200, giving 100.
        float hp = this.m_21223_() / this.m_21233_();
        health.m_22120_(DORIKI_HEALTH_ID);
        health.m_22118_(new AttributeModifier(DORIKI_HEALTH_ID, "Soru homie Doriki", factor,
                AttributeModifier.Operation.MULTIPLY_BASE));
        this.m_21153_(hp * this.m_21233_());
    }

    /**
     * Fixed id so the modifier is found and replaced rather than stacked.
     */
    private static final UUID DORIKI_HEALTH_ID = UUID.fromString("3c9e1f42-7a5b-4d08-b6e3-91f0a2c47d15");

    /** The ability this soul's damage is attributed to. */
    protected abstract AbilityCore<?> core();

    /** Whether the owner still wants this soul; false makes it vanish. */
    protected abstract boolean wanted(LivingEntity owner);

    /** This soul's own behaviour, run every server tick while it is wanted. */
    protected abstract void act(ServerLevel level, LivingEntity owner, @Nullable LivingEntity locked);

    /** Offset from the owner when idle: {@code x} sideways, {@code y} up, scaled by
     *  {@link AkumaSize#size}. */
    protected abstract Vec3 besideOwner();


    /** Whether this kind gets a name on summon. */
    public boolean nameable() {
        return true;
    }

    /** Whether the owner can ride this kind. */
    protected boolean rideable() {
        return false;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(CASTING, false);
        this.f_19804_.m_135372_(FIGHTING, false);
    }

    /** Falls back to looking the owner up by id when the tamable lookup finds nobody. */
    @Override
    @Nullable
    public LivingEntity m_269323_() {
        // A stored owner id with no entity found by either lookup yields null, which makes the
        // soul vanish on its next tick.
        LivingEntity owner = super.m_269323_();
        return owner == null && this.m_21805_() != null ? SoruSouls.find(this.m_20194_(), this.m_21805_()) : owner;
    }

    @Override
    protected void m_8099_() {
        // Standard tamable wiring: whoever hits the owner and whoever the owner hits.
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        // Retaliate only against attackers this soul may fight for its owner.
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                LivingEntity owner = SoulHomieEntity.this.m_269323_();
                LivingEntity attacker = SoulHomieEntity.this.m_21188_();
                return owner != null && attacker != null
                        && SoulHomieEntity.this.m_7757_(attacker, owner)
                        && super.m_8036_();
            }
        });
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        // The client only eases the cast animation; all behaviour below runs on the server.
        if (this.m_9236_().m_5776_()) {
            this.castO = this.cast;
            boolean on = this.f_19804_.m_135370_(CASTING);
            // Rises in 4 ticks (0.25 per tick) and falls in 10 (0.1 per tick).
            this.cast = Mth.m_14036_(this.cast + (on ? 0.25f : -0.1f), 0f, 1f);
            // Restart the age on the rising edge of the cast flag.
            this.castAge = on && !this.wasCasting ? 0 : this.castAge + 1;
            this.wasCasting = on;
            return;
        }

        if (!this.ordersReady) {
            var receiver = CommandReceiverCapability.get(this);
            receiver.ifPresent(r -> CommandAbility.addCommandGoals(this, r));
            this.ordersReady = true;
        }
        LivingEntity owner = this.m_269323_();
        // A soul loaded from a save, an owner that is dead, missing or in another level, or an
        // owner that no longer wants it all make it vanish.
        if (this.fromSave || owner == null || !owner.m_6084_() || owner.m_9236_() != this.m_9236_() || !this.wanted(owner))
            this.vanish();
        else {
            // Once a second: resync health with doriki, and heal 2% of max health when calm, e.g.
            // 2 HP at 100 max.
            if (this.f_19797_ % 20 == 0) {
                this.followDoriki(owner);
                // Mend a little every second once nothing has hurt it for CALM ticks.
                if (this.f_19797_ - this.lastHit >= CALM && this.m_21223_() < this.m_21233_())
                    this.m_5634_(this.m_21233_() * MEND);
            }

            // Clears the flag exactly on the tick the countdown reaches zero; a zero count leaves
            // the flag alone.
            if (this.castTicks > 0 && --this.castTicks == 0)
                this.f_19804_.m_135381_(CASTING, false);

            // Compared squared against LEASH, so beyond 32 blocks it teleports two owner sizes
            // above the owner; this is skipped while ridden.
            if (!this.m_20160_() && this.m_20280_(owner) > LEASH * LEASH)
                this.m_6027_(owner.m_20185_(), owner.m_20186_() + 2 * AkumaSize.size(owner), owner.m_20189_());

            LivingEntity locked = this.quarry(owner);
            // Synced every tick so the client's fighting() follows the server's choice of quarry.
            this.f_19804_.m_135381_(FIGHTING, locked != null);

            // While a rider controls the soul, its own steering is skipped.
            if (this.m_6688_() == null)
                this.steer(owner, locked);

            this.act((ServerLevel) this.m_9236_(), owner, locked);
        }
    }

    /** The foe to fight, if any. Invalid targets are dropped; FOLLOW fights nothing, and STAY keeps
     *  a target but picks no new one. */
    @Nullable
    protected LivingEntity quarry(LivingEntity owner) {
        NPCCommand order = this.order();
        LivingEntity locked = this.m_5448_();
        // A kept target is dropped when it is dead, in another level, over 32 blocks from the
        // owner, may not be fought, or the order is FOLLOW.
        if (locked != null
                && (!locked.m_6084_() || locked.m_9236_() != this.m_9236_()
                        || locked.m_20280_(owner) > LEASH * LEASH
                        || order == NPCCommand.FOLLOW || !this.m_7757_(locked, owner)))
            this.m_6710_(locked = null);
        // Look for a new target only every ten ticks.
        if (locked == null && order != NPCCommand.FOLLOW && order != NPCCommand.STAY
                && this.f_19797_ % 10 == 0) {
            locked = this.seek(owner);
            this.m_6710_(locked);
        }
        return locked;
    }

    /** The owner's own target, when the owner is a mob and the soul may fight it. */
    @Nullable
    private LivingEntity seek(LivingEntity owner) {
        LivingEntity target = null;
        // Only mob owners lend a target; a player owner relies on the owner-hurt goals.
        return owner instanceof Mob mob && (target = mob.m_5448_()) != null && target.m_6084_()
                && this.m_7757_(target, owner) ? target : null;
    }

    /** The current command, {@link NPCCommand#IDLE} when there is none. */
    protected NPCCommand order() {
        return CommandReceiverCapability.get(this).resolve()
                .map(ICommandReceiver::getCurrentCommand).orElse(NPCCommand.IDLE);
    }

    // -- movement ------------------------------------------------------------------------------

    /** Move toward the wanted spot (none on STAY, over the quarry when fighting, beside the owner
     *  otherwise) and turn toward the quarry, or the owner's facing without one. */
    private void steer(LivingEntity owner, @Nullable LivingEntity locked) {
        Vec3 target;
        LivingEntity look = locked;
        boolean staying = this.order() == NPCCommand.STAY;
        if (staying)
            target = null;
        else if (locked != null)
            target = this.overQuarry(owner, locked);
        else {
            Vec3 side = this.besideOwner().m_82490_(AkumaSize.size(owner));
            Vec3 facing = Vec3.m_82498_(0, owner.m_146908_() + 90);
            // Yaw plus 90 gives the owner's sideways axis, so side.x moves the soul left or right
            // of the owner and side.y raises it.
            target = owner.m_20182_().m_82549_(facing.m_82490_(side.f_82479_)).m_82520_(0, side.f_82480_, 0);
        }
        if (target == null) this.m_20256_(Vec3.f_82478_);
        else {
            Vec3 to = target.m_82546_(this.m_20182_());
            double dist = to.m_82553_();
            // Speed is 0.3 of the remaining distance, capped at SPEED: 1 block away moves 0.3 per
            // tick, 5 blocks moves 0.45. It stops within 0.3 owner sizes.
            this.m_20256_(dist < 0.3 * AkumaSize.size(owner) ? Vec3.f_82478_ // close enough
                    : to.m_82490_(Math.min(SPEED, dist * 0.3) / dist));
        }
        // atan2 result converted to degrees, minus 90 to match Minecraft's yaw, where 0 faces +Z.
        float yaw = look != null
                ? (float) (Mth.m_14136_(look.m_20189_() - this.m_20189_(), look.m_20185_() - this.m_20185_()) * 57.2957763671875) - 90
                : owner.m_146908_();
        // Turn at most 15 degrees per tick.
        this.m_146922_(Mth.m_14148_(this.m_146908_(), yaw, 15f));
        this.f_20883_ = this.f_20885_ = this.m_146908_();
    }

    /** A spot 5 blocks from the quarry on the owner's side, 4 blocks up. */
    protected Vec3 overQuarry(LivingEntity owner, LivingEntity quarry) {
        // Horizontal direction from quarry to owner; a zero-length vector stays zero, so the spot
        // is straight above the quarry.
        Vec3 away = owner.m_20182_().m_82546_(quarry.m_20182_()).m_82542_(1, 0, 1);
        Vec3 out = away.m_82556_() < 1e-4
                ? Vec3.f_82478_ : away.m_82541_().m_82490_(5);
        return quarry.m_20182_().m_82549_(out).m_82520_(0, 4, 0);
    }

    private static final float RIDE_ACCEL = 0.088f;
    private static final double RIDE_DRAG = 0.9;

    /** Ridden: accelerate from the rider's input and apply drag. Otherwise just move by the set motion. */
    @Override
    public void m_7023_(Vec3 input) {
        if (this.m_6688_() != null) {
            this.m_19920_(RIDE_ACCEL, input);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // Drag keeps 90% of velocity each tick, so ridden speed settles where the added
            // acceleration equals the loss.
            this.m_20256_(this.m_20184_().m_82490_(RIDE_DRAG));
        } else
            this.m_6478_(MoverType.SELF, this.m_20184_());
        // Passing false leaves limb-swing animation static for a flying body.
        this.m_267651_(false);
    }

    /** The owner mounts a rideable soul by interacting with it while not sneaking. */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (this.rideable() && !this.m_20160_() && this.m_21830_(player) && !player.m_36341_()) {
            if (!this.m_9236_().m_5776_())
                player.m_20329_(this);
            // Success on the client, and consume on the server after mounting.
            return InteractionResult.m_19078_(this.m_9236_().m_5776_());
        }
        return InteractionResult.PASS;
    }

    /** Only the owner controls the soul. */
    @Nullable
    @Override
    public LivingEntity m_6688_() {
        // Any passenger who is not the owner never steers it.
        return this.m_146895_() instanceof Player p && this.m_21830_(p) ? p : null;
    }

    /** Follow the rider's look. */
    @Override
    protected void m_274498_(Player rider, Vec3 travelVec) {
        super.m_274498_(rider, travelVec);
        this.m_19915_(rider.m_146908_(), rider.m_146909_() * 0.3f);
        this.f_20883_ = this.f_20885_ = this.m_146908_();
        this.f_19859_ = this.m_146908_();
    }

    /** Rider input: strafe, slower backwards, and forward motion climbs or dives along the
     *  rider's pitch. */
    @Override
    protected Vec3 m_274312_(Player rider, Vec3 travelVec) {
        // Backward input is cut to 30% and only forward input climbs or dives: at pitch -90 full
        // forward moves straight up.
        float fwd = rider.f_20902_ < 0 ? rider.f_20902_ * 0.3f : rider.f_20902_;
        float pitch = rider.m_146909_() * 0.017453292F;
        return new Vec3(
                rider.f_20900_ * 0.4f,
                -Mth.m_14031_(pitch) * Math.max(fwd, 0),
                fwd * Mth.m_14089_(pitch));
    }

    /** Ridden speed is the movement speed attribute. */
    @Override
    protected float m_245547_(Player player) {
        return (float) this.m_21133_(Attributes.f_22279_);
    }

    /** Seat height above the soul's feet. */
    protected double seatUp() {
        return this.m_20206_();
    }

    /** Seat offset forward along the body's facing. */
    protected double seatForward() {
        return 0;
    }

    @Override
    public double m_6048_() {
        return this.seatUp();
    }

    /** Place passengers at {@link #seatUp} and {@link #seatForward}. */
    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction consumer) {
        if (!this.m_20363_(passenger)) {
            return;
        }
        Vec3 lead = Vec3.m_82498_(0, this.f_20883_).m_82490_(this.seatForward());
        // The 0.35 lift sits riders slightly above the seat height.
        consumer.m_20372_(passenger, this.m_20185_() + lead.f_82479_,
                this.m_20186_() + this.seatUp() + 0.35 + passenger.m_6049_(),
                this.m_20189_() + lead.f_82481_);
    }

    // -- the fight itself, as shared machinery ------------------------------------------
    /** Whether this soul has a live quarry, as synced from the server. */
    public boolean fighting() {
        return this.f_19804_.m_135370_(FIGHTING);
    }

    /** Turn the synced cast flag on for {@code ticks} server ticks. */
    protected void casting(int ticks) {
        this.castTicks = ticks;
        this.f_19804_.m_135381_(CASTING, true);
    }

    /** Progress 0..1 through a cast lasting {@code total} ticks. */
    public float castTimeline(float holdTicks, float total) {
        // Uses the client-side castAge, which is only advanced on the client.
        return Mth.m_14036_((castAge + holdTicks) / total, 0f, 1f);
    }

    /** Smoothed 0..1 cast amount for rendering. */
    public float cast(float partialTick) {
        return Mth.m_14179_(partialTick, this.castO, this.cast);
    }

    // -- pursuit ------------------------------------------------------------------------------

    /** Hurt {@code victim} with this soul's ability damage and set it on fire for {@code burn}
     *  seconds; true if the hit landed. */
    protected boolean strike(LivingEntity owner, LivingEntity victim, float damage, int burn) {
        if (victim == this || !this.m_7757_(victim, owner))
            return false;

        // No fire is applied when the hurt call reports no hit.
        if (!AkumaAbilityHelper.hurtBurst(victim, HoyaHelper.coated(ModDamageSources.getInstance().ability(this, owner, this.core()), owner),
                SizeRule.damage(owner, this.core(), AkumaAbilityHelper.scaledDamage(damage))))
            return false;

        if (burn > 0)
            victim.m_20254_(burn);

        return true;
    }

    /** Every living thing this soul may attack within {@code range} of {@code at}. */
    protected List<LivingEntity> around(LivingEntity owner, Vec3 at, double range) {
        return this.m_9236_().m_6443_(LivingEntity.class, new AABB(at, at).m_82400_(range),
                e -> e.m_6084_() && e.m_20238_(at) <= range * range && this.m_7757_(e, owner));
    }

    /** Every living thing this soul may attack along the segment {@code from}→{@code to}, within
     *  the {@link AkumaSpawnSize#reach} of {@code span}. */
    protected List<LivingEntity> along(LivingEntity owner, Vec3 from, Vec3 to, double span) {
        double reach = AkumaSpawnSize.reach(this, span);
        // A target counts if the segment start lies inside its inflated box or the segment crosses
        // it.
        return this.m_9236_().m_6443_(LivingEntity.class, new AABB(from, to).m_82400_(reach),
                e -> e.m_6084_() && this.m_7757_(e, owner)
                        && (e.m_20191_().m_82400_(reach).m_82390_(from)
                                || e.m_20191_().m_82400_(reach).m_82371_(from, to).isPresent()));
    }

    /** A visual lightning bolt at {@code at}. */
    protected static void bolt(ServerLevel level, Vec3 at) {
        VisualBolts.strike(level, at);
    }

    /** A line of particles from {@code from} to {@code to}, one every {@code step} blocks. */
    protected static void beam(ServerLevel level, Vec3 from, Vec3 to, ParticleOptions type, double step) {
        Vec3 span = to.m_82546_(from);
        // At least one step, so a beam shorter than step still draws both ends.
        int steps = Math.max(1, (int) (span.m_82553_() / step));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(span.m_82490_(i / (double) steps));
            level.m_8767_(type, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.05, 0.05, 0.05, 0);
        }
    }

    /** Souls never attack their owner's other souls. */
    @Override
    public boolean m_7757_(LivingEntity target, LivingEntity owner) {
        return SummonedAllies.wantsToAttack(target, owner,
                (e, s) -> s instanceof SoulHomieEntity soul
                        && e.m_20148_().equals(soul.m_21805_()))
                && AkumaAim.mayFight(target, owner, this.core());
    }

    /** Disappear in a burst of particles, sparing riders from fall damage. */
    public void vanish() {
        // The particle burst only plays once on the server, while the soul is not already removed.
        if (this.m_9236_() instanceof ServerLevel sl && !this.m_213877_())
            ParticleBursts.burst(sl, MissingParticles.SORU,
                    this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(), 30,
                    this.m_20205_() * 0.4, this.m_20206_() * 0.4, this.m_20205_() * 0.4, 0.02);
        for (Entity passenger : this.m_20197_())
            if (passenger instanceof LivingEntity living)
                SparedFalls.spare(living, SET_DOWN);
        for (Entity passenger : this.m_20197_())
            if (passenger instanceof LivingEntity living)
                SparedFalls.spare(living, SET_DOWN);
        // Riders are spared fall damage for SET_DOWN ticks before ejection and removal.
        this.m_20153_();
        this.m_146870_();
    }

    // -- friendly fire -------------------------------------------------------------------------------------

    /** Ignore damage from the owner, the rider, and anyone this soul may not fight for its owner. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof LivingEntity attacker) {
            LivingEntity owner = this.m_269323_();
            // Hits from the owner, the controlling rider, or anyone it may not fight are ignored
            // entirely.
            if (this.m_21830_(attacker) || attacker == this.m_6688_()
                    || owner != null && !this.m_7757_(attacker, owner))
                return false;
        }
        if (!super.m_6469_(source, amount))
            return false;
        // Restarts the calm period before mending.
        this.lastHit = this.f_19797_;
        return true;
    }

    // -- despawn-safety -------------------------------------------------------------------------------------

    @Override
    public boolean m_6673_(DamageSource source) {
        return source.m_276093_(DamageTypes.f_268612_)
                || source.m_276093_(DamageTypes.f_268671_)
                || super.m_6673_(source);
    }

    /** Vanish instead of the normal death animation. */
    @Override
    protected void m_6153_() {
        if (!this.m_9236_().m_5776_())
            this.vanish();
    }


    // -- taming shell ---------------------------------------------------------------------------

    @Override
    public boolean m_6573_(Player player) { return false; }
    @Override
    public boolean m_6094_() { return false; }
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { return false; }
    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {}
    @Override
    protected void m_6668_(DamageSource source) {}
    @Override
    public boolean m_7848_(Animal beast) { return false; }

    // -- persistence ---------------------------------------------------------

    @Override
    public void onRemovedFromWorld() {
        TransientEntity.setRidersDown(this);
        super.onRemovedFromWorld();
    }

    @Override
    public boolean m_142391_() {
        // Not saved while in the world, nor while TransientEntity reports it arriving.
        return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Only written to NBT while added to the world.
        return this.isAddedToWorld() && super.m_20086_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Whatever was saved, a reloaded soul vanishes on its first server tick.
        this.fromSave = true;
    }

}
