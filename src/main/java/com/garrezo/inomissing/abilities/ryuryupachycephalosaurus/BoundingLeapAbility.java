package com.garrezo.inomissing.abilities.ryuryupachycephalosaurus;

import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Bounding Leap (heavy form): the user leaps where they are looking, even in the air, up to
 * {@link #BOUNDS} times per chain, and takes no fall damage until the chain ends on the ground.
 */
public class BoundingLeapAbility extends Ability {

    /**
     * Chain cap: a third use while the chain runs is ignored until the chain ends and a fresh one
     * starts.
     */
    public static final int BOUNDS = 2;
    private static final int WINDOW = 60; // bound chain window
    /**
     * Whole chain lasts 60 * 2 = 120 ticks, so the continuous timer can outlive the per-bound
     * window used when winding down.
     */
    private static final int MAX_TICKS = WINDOW * BOUNDS; // chain duration
    private static final double SPEED = 1.3;
    private static final double LIFT = 0.45;
    private static final float COOLDOWN = 160;
    private static final Component STAT_BOUNDS = MissingRegistry.stat("bounding_leap_bounds", "Bounds");

    public static final RegistryObject<AbilityCore<BoundingLeapAbility>> INSTANCE = MissingRegistry
            .registerAbility("bounding_leap", "Bounding Leap", (id, name) -> new AbilityCore.Builder<>(id, name,
                    AbilityCategory.DEVIL_FRUITS, BoundingLeapAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user bounds where they are looking, even in the air. "
                                    + "Use the ability again to bound a second time. "
                                    + "The user takes no fall damage until they land.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            (entity, abl) -> new AbilityStat.Builder(STAT_BOUNDS, BOUNDS).build().getStatDescription())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/bounding_leap.png"))
                    .addGoalWrapper(OneShotGoals.Jump::new)
                    .build("inomissing"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((e, abl) -> this.cooldownComponent.startCooldown(e, COOLDOWN));
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    // Bound chain state (ContinuousComponent owns the timer): which bound we're on, and when it fired.
    private int bounds;
    /**
     * Long.MIN_VALUE marks "never bounded", which sinceBound reads as no animation to play.
     */
    private long boundAt = Long.MIN_VALUE;

    /**
     * Partial ticks since the last bound launch, or negative when no chain is running or the
     * last bound is older than {@link #BOUND_TICKS}.
     */
    public float sinceBound(LivingEntity entity, float partialTick) {
        // Returns -1 so callers can treat any negative value as "not mid-bound"; the elapsed value
        // counts from the world tick of the last launch.
        if (!this.continuousComponent.isContinuous() || this.boundAt == Long.MIN_VALUE) return -1.0F;
        float elapsed = entity.m_9236_().m_46467_() - this.boundAt + partialTick;
        return elapsed <= BOUND_TICKS ? elapsed : -1.0F;
    }

    /** Bounds taken so far in the current chain. */
    public int bounds() {
        return this.bounds;
    }

    /**
     * Heavy form and momentum abilities are both required before a use event fires.
     */
    public BoundingLeapAbility(AbilityCore<BoundingLeapAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        this.addCanUseCheck(PachyHelper.HEAVY_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Counter and timestamp update on both sides; only the server applies motion, animation and
     * effects.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A fresh chain starts when none is running.
        if (!this.continuousComponent.isContinuous()) {
            this.bounds = 0;
            this.continuousComponent.startContinuity(entity, MAX_TICKS);
        } else if (this.bounds >= BOUNDS) {
            // Out of bounds until the chain winds down (then the next use is a fresh chain).
            return;
        }

        // Example: first use sets bounds to 1, second to 2, after which BOUNDS is reached and
        // later uses return early.
        this.bounds++;
        this.boundAt = entity.m_9236_().m_46467_();

        // The client stops here, so velocity and fall distance are only changed on the server.
        if (entity.m_9236_().m_5776_()) return;
        // Stopping first restarts the animation when a second bound fires during the first one's
        // 16 ticks.
        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.PACHY_BOUNDING_LEAP, BOUND_TICKS);

        Vec3 look = entity.m_20154_();
        // On the ground a downward look is clamped to zero so the bound cannot drive into the
        // floor; in the air the raw pitch is kept and then clamped below.
        double vy = entity.m_20096_() ? Math.max(0, look.f_82480_) : look.f_82480_;
        // Vertical speed is never below LIFT: looking straight down in the air still gives 0.45
        // upward, looking straight up gives 1.3 + 0.45 = 1.75.
        AbilityHelper.setDeltaMovement(entity, look.f_82479_ * SPEED,
                Math.max(vy * SPEED, 0.0) + LIFT, look.f_82481_ * SPEED);

        // No fall damage until the next solid landing.
        entity.f_19789_ = 0;

        //Effects
        if (entity.m_9236_() instanceof ServerLevel level) {
            BeastFx.puff(level, entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), BeastFx.WHITE, 6,
                    entity.m_20205_() * 0.5, 0.6f);
            BeastFx.ring(level, entity.m_20185_(), entity.m_20186_() + 0.05, entity.m_20189_(), BeastFx.WHITE,
                    Math.max(0.6, entity.m_20205_()));
            level.m_5594_(null, entity.m_20183_(),SoundEvents.f_12361_, SoundSource.PLAYERS, .8f, 1.5f);
        }
    }

    /**
     * Fall distance is reset every tick, so a landing during the chain does no damage.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        // The chain ends if the user dies or leaves heavy form.
        if (!entity.m_6084_() || !PachyHelper.isHeavy(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        entity.f_19789_ = 0;

        // Wind down only once the chain is spent (or its window ran out) and the user is back on
        // the ground.
        float boundTime = this.continuousComponent.getContinueTime();
        // Spent means both bounds are used or 60 ticks have passed since the chain started.
        boolean windingDown = this.bounds >= BOUNDS || boundTime >= WINDOW;
        // The 4-tick floor keeps a launch from the ground from ending the chain before the user
        // has left the floor.
        if (windingDown && entity.m_9236_().m_46467_() - this.boundAt > 4 && entity.m_20096_()) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    /** Length of one bound's animation, in ticks. */
    public static final int BOUND_TICKS = 16;
}
