package com.garrezo.inomissing.abilities.bukibuki;

import com.garrezo.akumalib.util.AkumaTickQueue;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Base for Buki Buki forms: an optional cast, then a morph held for a while,
 * then a cooldown once the form ends.
 */
public abstract class BukiFormAbility extends Ability {
    /** Ticks to wait before dropping the morph after a partial form ends. */
    public static final int RETURN_TICKS = 3;

    /**
     * Start, tick and end events drive the form's lifetime; onEnd also runs when a cast is
     * aborted.
     */
    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    protected final MorphComponent morphComponent = new MorphComponent(this);
    protected final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The cast runs before the form; its end triggers the continuous part.
     */
    protected final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addStartEvent(this::onCastStart)
            .addTickEvent(this::onCastTick)
            .addEndEvent(this::onCastEnd);

    /** Default cast length in ticks. */
    protected static final int CAST = 5;

    /** How far he steps into a free block when his silhouette cannot be held. */
    private static final double STEP_ASIDE = 0.6;

    /** Room to leave between the form's box and the blocks around it. */
    private static final double CLEAR = 0.05;

    /**
     * Ticks the form has run, reset to zero at each start and passed to onWork as 1, 2, 3...
     */
    private int worked;
    /**
     * True between a partial form's cast start and its continuous start, so the morph is not
     * applied twice.
     */
    private boolean taken;

    /** Whether the user ended the form by using the ability again. */
    protected boolean endedByHer;

    protected BukiFormAbility(AbilityCore<? extends BukiFormAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.morphComponent,
                this.animationComponent, this.castComponent);
        // A whole-body form needs a free spot for its size, unless the user is riding something.
        this.addCanUseCheck((entity, ability) -> !this.wholeBody() || entity.m_20159_()
                || spot(entity) != null ? Result.success()
                        : Result.fail(Component.m_237115_("ability.inomissing.no_room_for_form")));
        this.addCanUseCheck(BukiHelper::oneFormAtATime);
        // Starts the cast first when there is one; otherwise toggles the form directly.
        this.addUseEvent((entity, ability) -> {
            // Uses during the cast are ignored rather than cancelling it.
            if (this.castComponent.isCharging()) {
                // Ignore uses while the cast is still running.
                return;
            }
            // A use while the form is active ends it directly instead of casting again.
            if (this.castTicks() > 0 && !this.continuousComponent.isContinuous()) {
                this.castComponent.startCharging(entity, this.castTicks());
                return;
            }
            this.endedByHer = this.continuousComponent.isContinuous();
            this.continuousComponent.triggerContinuity(entity, this.holdTime(entity));
        });
    }

    /** Whether the form is the whole body at once. Override for flesh-out forms. */
    protected boolean wholeBody() {
        return false;
    }

    /**
     * The position to stand in: the current one if the form's standing size fits there, otherwise the
     * first nearby spot up to {@link #STEP_ASIDE} away that fits. Null when none does.
     */
    @Nullable
    private Vec3 spot(LivingEntity entity) {
        // A morph with no standing size counts as fitting where the user already is.
        EntityDimensions size = this.form().getSizes().get(Pose.STANDING);
        Vec3 home = entity.m_20182_();
        if (size == null || fits(entity, size, home)) {
            return home;
        }
        // Rings of growing radius, 0.1 to 0.6 in steps of 0.1; the epsilon keeps 0.6 in despite
        // floating-point sum error.
        for (double step = 0.1; step <= STEP_ASIDE + 1.0E-6; step += 0.1) {
            for (int turn = 0; turn < 8; turn++) {
                // Eight directions 45 degrees apart per ring, level with the user; the first fit
                // wins, nearest ring first.
                Vec3 target = home.m_82549_(Vec3.m_82498_(0.0f, turn * 45.0f).m_82490_(step));
                if (fits(entity, size, target)) {
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * Box grown by CLEAR horizontally, bottom raised 0.0001 so touching the floor is not a
     * collision.
     */
    private static boolean fits(LivingEntity entity, EntityDimensions size, Vec3 center) {
        // CLEAR off every side, and the bottom raised slightly so the floor does not count.
        return entity.m_9236_().m_45756_(entity,
                size.m_20393_(center).m_82377_(CLEAR, 0.0, CLEAR).m_165897_(0.0, 0.0001, 0.0));
    }

    /** The morph held while the form is active. */
    protected abstract MorphInfo form();

    /** How long to hold the form. */
    protected abstract float holdTime();

    /** Per-cast hold, for forms whose duration depends on the user. */
    protected float holdTime(LivingEntity entity) {
        return this.holdTime();
    }

    /** Cast length in ticks before the form starts; zero starts it at once. */
    protected int castTicks() {
        return CAST;
    }

    /** Played across the whole cast, or null for none. */
    @Nullable
    protected AnimationId<?> castPose() {
        return null;
    }

    /** Points the ribbons spread from during the cast and when the form ends. */
    protected Vec3[] limbs(LivingEntity entity) {
        return new Vec3[] { armMuzzle(entity) };
    }

    protected abstract float cooldown();

    /** How long the working pose runs; zero plays it without a set length. */
    protected int poseTicks() {
        return 0;
    }

    /** Played while the form is active, or null for none. */
    @Nullable
    protected AnimationId<?> pose() {
        return null;
    }

    /** Called every tick of the form with the number of ticks it has run. */
    protected abstract void onWork(LivingEntity entity, int ticks);

    /** Runs once, after the morph starts. */
    protected void onBegin(LivingEntity entity) {
    }

    /** Runs once, when the form ends. */
    protected void onFinish(LivingEntity entity) {
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.worked = 0;
        this.endedByHer = false;
        // Partial forms took the morph at cast start; this skips a second takeForm and clears the
        // flag.
        if (this.taken) {
            // The form was already taken when the cast started.
            this.taken = false;
        } else {
            this.takeForm(entity);
        }
        AnimationId<?> pose = this.pose();
        if (pose != null) {
            // Any running animation, such as the cast pose, is stopped before the working pose
            // starts.
            this.animationComponent.stop(entity);
            if (this.poseTicks() > 0) {
                this.animationComponent.start(entity, pose, this.poseTicks());
            } else {
                this.animationComponent.start(entity, pose);
            }
        }
    }

    private void onCastStart(LivingEntity entity, IAbility ability) {
        // Whole-body forms only clear other forms here; the move and morph wait for onStart.
        if (this.wholeBody()) {
            // Whole-body forms only take their shape once the cast ends.
            BukiHelper.stopOtherForms(entity, this);
        } else {
            this.takeForm(entity);
            this.taken = true;
        }
        AnimationId<?> pose = this.castPose();
        if (pose != null) {
            this.animationComponent.stop(entity);
            this.animationComponent.start(entity, pose, this.castTicks());
        }
    }

    private void onCastTick(LivingEntity entity, IAbility ability) {
        BukiParticles.ribbons(entity, this.getCore(), this.limbs(entity), 3);
    }

    private void onCastEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Running onEnd directly still applies the cooldown and drops the morph a partial form
        // took at cast start.
        if (!entity.m_6084_() || !BukiHelper.hasFruit(entity)) {
            // The user died or lost the fruit during the cast: end instead of starting the form.
            this.taken = false;
            this.onEnd(entity, ability);
            return;
        }
        // Clears any cooldown before the form starts, so onEnd later starts its own full one.
        this.cooldownComponent.stopCooldown(entity);
        this.continuousComponent.triggerContinuity(entity, this.holdTime(entity));
    }

    private void takeForm(LivingEntity entity) {
        BukiHelper.stopOtherForms(entity, this);
        // Dismounting and repositioning run on the server only, for whole-body forms.
        if (this.wholeBody() && entity.m_9236_() instanceof ServerLevel) {
            entity.m_8127_();
            Vec3 stand = this.spot(entity);
            // Teleports only for a real move, over 0.001 blocks (squared 1e-6); a null spot leaves
            // the user in place.
            if (stand != null && stand.m_82557_(entity.m_20182_()) > 1.0E-6) {
                entity.m_6021_(stand.f_82479_, stand.f_82480_, stand.f_82481_);
            }
        }
        this.morphComponent.startMorph(entity, this.form());
        this.onBegin(entity);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        this.onWork(entity, ++this.worked);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        this.onFinish(entity);
        // Whole-body forms, dead users and the client drop the morph at once; only living partial
        // forms on the server are delayed.
        if (this.wholeBody() || !entity.m_6084_() || entity.m_9236_().m_5776_()) {
            this.morphComponent.stopMorph(entity);
        } else {
            // Partial forms show ribbons and drop the morph a few ticks later, unless the form was
            // started again in the meantime.
            BukiParticles.ribbons(entity, this.getCore(), this.limbs(entity), 2);
            AkumaTickQueue.runIn(RETURN_TICKS, () -> {
                // Skips dropping the morph if the form or a new cast began in the RETURN_TICKS
                // delay, so the new morph stays.
                if (!this.continuousComponent.isContinuous() && !this.castComponent.isCharging()) {
                    this.morphComponent.stopMorph(entity);
                }
            });
        }

        // Cooldown starts on every end, including aborted casts.
        this.cooldownComponent.startCooldown(entity, this.cooldown());
    }

    /**
     * Muzzle point at the user's side arm, scaled to the body size.
     */
    protected static Vec3 armMuzzle(LivingEntity entity) {
        double scale = BukiHelper.body(entity);
        // Yaw plus 90 degrees is a horizontal side direction; offsets scale with body size, e.g.
        // scale 2 puts the muzzle 0.7 to the side and 0.7 below the eyes.
        Vec3 side = Vec3.m_82498_(0.0f, entity.m_146908_() + 90.0f);
        return entity.m_146892_()
                .m_82549_(side.m_82490_(0.35 * scale))
                .m_82549_(entity.m_20154_().m_82490_(0.2 * scale))
                .m_82520_(0.0, -0.35 * scale, 0.0);
    }

    /** Muzzle point at the user's leg, scaled to the body size. */
    protected static Vec3 legMuzzle(LivingEntity entity) {
        double scale = BukiHelper.body(entity);
        Vec3 side = Vec3.m_82498_(0.0f, entity.m_146908_() + 90.0f);
        // Measured up from the feet rather than the eyes, e.g. scale 1 is 0.55 up and 0.5 ahead.
        return entity.m_20182_()
                .m_82549_(side.m_82490_(0.2 * scale))
                .m_82549_(entity.m_20154_().m_82490_(0.5 * scale))
                .m_82520_(0.0, 0.55 * scale, 0.0);
    }
}
