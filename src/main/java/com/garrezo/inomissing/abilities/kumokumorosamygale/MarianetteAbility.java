package com.garrezo.inomissing.abilities.kumokumorosamygale;

import com.garrezo.akumalib.api.common.AkumaLines;
import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.api.common.LineStyle;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * <b>Marianette</b> — in the heavy spider form, threads from both hands bind
 * the foe in sight so it can't move. Using the ability again performs
 * Oshizumaria: the threads pull its arms apart, it is weakened and takes
 * more damage from everyone for a while. A further use releases it.
 * Mobs perform Oshizumaria on their own after a short hold.
 */
public class MarianetteAbility extends Ability {
    /**
     * Range in blocks both for finding the prey in sight and for a mob's activation distance; the
     * tooltip shows it as a line range.
     */
    private static final float REACH = 14;
    /**
     * Longest hold in ticks; the bind ends on its own after this unless it is released or broken
     * first.
     */
    public static final float HOLD = 80;
    public static final int WEAVE_TICKS = 10;
    /**
     * Cooldown in ticks, paid whenever the hold ends; a use with no target pays only 10 ticks
     * instead.
     */
    private static final float COOLDOWN = 280;
    /**
     * Ticks the prey stays opened and weakened; the pull lines live just as long.
     */
    public static final int OPEN_TICKS = 100;
    /** Length of the Oshizumaria animation. */
    public static final int OSHIZUMARIA_TICKS = 10;
    /** Damage multiplier an opened foe takes, from anyone. */
    public static final float OPEN_FACTOR = 1.3f;

    /** Hold ticks after which a mob opens the prey on its own. */
    private static final int NPC_OPEN_AT = 20;

    /** Style of the lines pulling the prey's arms apart. */
    private static final LineStyle PULL = RosaHelper.SILK.toBuilder()
            .lifetime(OPEN_TICKS).build();

    /**
     * Tooltip stat labels; the "Opened For" value is a fixed 5 seconds, which matches OPEN_TICKS
     * at 20 ticks a second, so keep both in step.
     */
    private static final Component STAT_OPEN_DAMAGE_TAKEN = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.open_damage_taken", "Damage Taken After"));
    private static final Component STAT_OPEN_TIME = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.open_time", "Opened For"));

    public static final RegistryObject<AbilityCore<MarianetteAbility>> INSTANCE = MissingRegistry.registerAbility(
            "marianette",
            "Marianette",
            (id, displayName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("While in the spider hybrid form, the user shoots threads from their fingers at the enemy they are looking at, binding its limbs so it can't move. Use the ability again for Oshizumaria, the threads pull its arms apart, it is weakened and takes more damage from everyone for 5 seconds. Use it once more to let it go", null));
                return new AbilityCore.Builder<>(id, displayName, AbilityCategory.DEVIL_FRUITS, MarianetteAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                (e, a) -> new AbilityStat.Builder(STAT_OPEN_DAMAGE_TAKEN, OPEN_FACTOR)
                                        .withSign("x").withBuff(false).build().getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_OPEN_TIME, 5.0f)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription()
                        )
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/marianette.png"))
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance(REACH))
                        .build("inomissing");
            });

    /**
     * The true flag is passed through to ContinuousComponent; start, tick and end events drive the
     * whole bind and release cycle.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** The bound foe, or null. */
    @Nullable
    private LivingEntity prey;
    /** Ids of the threads tying the prey, closed when the ability ends. */
    private final List<UUID> threads = new ArrayList<>();
    /** Hold tick at which the prey was opened, or -1 while it is only bound. */
    private float openedAt = -1;

    public MarianetteAbility(AbilityCore<MarianetteAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        // Only the heavy spider form may start the bind; onTick also ends it if that form is
        // dropped mid-hold.
        this.addCanUseCheck(RosaHelper.HEAVY_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    @Nullable
    private static LivingEntity inSight(LivingEntity user) {
        // First entity within REACH along the user's sight that the user may fight under this
        // ability, or null.
        return AkumaTargeting.firstInSight(user, REACH, target -> AkumaAim.mayFight(user, target, INSTANCE.get()));
    }

    /**
     * One use handler, three states: not holding starts the bind, holding but not opened performs
     * Oshizumaria, opened releases.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!this.continuousComponent.isContinuous()) {
            // Target lookup happens on the server only, so the client never starts the hold from
            // here.
            if (entity.m_9236_().m_5776_()) {
                return;
            }
            // No target: tell the player and pay a short cooldown instead.
            if (inSight(entity) == null) {
                if (entity instanceof Player player) {
                    player.m_5661_(Component.m_237115_(
                            "ability.inomissing.needs_target"), true);
                }
                this.cooldownComponent.startCooldown(entity, 10);
                return;
            }
            this.continuousComponent.startContinuity(entity, HOLD);
        } else if (this.openedAt >= 0) {
            // Already opened: a further use releases the prey.
            this.continuousComponent.stopContinuity(entity);
        } else {
            this.pullOpen(entity);
        }
    }

    /** Oshizumaria: pulls the bound prey's arms apart and weakens it. */
    private void pullOpen(LivingEntity user) {
        // openedAt is set before the server and prey checks, so even with no prey a second use
        // counts as opened and the next use releases.
        this.openedAt = this.continuousComponent.getContinueTime();
        LivingEntity prey = this.prey;
        if (prey == null || !(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // GumWebs marks the prey open; RosaEvents reads that mark to scale all damage it takes by
        // OPEN_FACTOR.
        GumWebs.open(prey, OPEN_TICKS);
        // The holding animation steps aside for the spreading one.
        this.animationComponent.stop(user);
        this.animationComponent.start(user, MissingAnimations.ROSA_OSHIZUMARIA, OSHIZUMARIA_TICKS);
        // One line to each side of the prey, across the user's line of sight.
        Vec3 side = prey.m_20182_().m_82546_(user.m_20182_()).m_82542_(1, 0, 1);
        // The perpendicular (-z, x) gives the sideways axis; when the prey stands almost straight
        // above or below the user the vector is near zero, so a fixed x axis is used instead of
        // normalising it.
        Vec3 across = side.m_82556_() > 1.0E-4
                ? new Vec3(-side.f_82481_, 0, side.f_82479_).m_82541_()
                : new Vec3(1, 0, 0);
        Vec3 chestAt = prey.m_20182_().m_82520_(0, prey.m_20206_() * 0.7, 0);
        // Runs for -1 and +1: one line 3 blocks to each side of the chest, raised 1.5 blocks.
        for (int side2 = -1; side2 <= 1; side2 += 2) {
            AkumaLines.open(level, LineAnchor.body(prey, 0.7f),
                    LineAnchor.point(chestAt.m_82549_(across.m_82490_(side2 * 3.0)).m_82520_(0, 1.5, 0)), PULL);
        }
        // Weakness at amplifier 1 (level II) for OPEN_TICKS.
        prey.m_147207_(new MobEffectInstance(MobEffects.f_19613_, OPEN_TICKS, 1, false, true), user);
        RosaHelper.ito(level, chestAt, user);
        level.m_8767_(ParticleTypes.f_123797_, prey.m_20185_(), prey.m_20227_(0.6), prey.m_20189_(),
                20, 0.4, 0.4, 0.4, 0.2);
        level.m_5594_(null, prey.m_20183_(), SoundEvents.f_12087_,
                SoundSource.PLAYERS, 1.4f, 0.6f);
    }

    /** Hold ticks since the prey was opened, or -1 if it hasn't been. */
    public float sinceOpened() {
        // Outside a hold this returns -1 even if openedAt is stale; e.g. opened at tick 20 and now
        // at 35 gives 15.
        return this.continuousComponent.isContinuous() && this.openedAt >= 0
                ? this.continuousComponent.getContinueTime() - this.openedAt
                : -1;
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Reset first, because a new hold must start bound, not opened.
        this.openedAt = -1;
        // On the client prey stays null; onTick then returns early there before its null check.
        this.prey = entity.m_9236_().m_5776_() ? null : inSight(entity);
        // With no prey the hold still runs, and the first server tick stops it through the null
        // check.
        if (this.prey == null || !(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Two threads from each hand, to the prey's upper and lower body.
        this.threads.add(AkumaLines.open(level, LineAnchor.hand(entity, InteractionHand.MAIN_HAND),
                LineAnchor.body(this.prey, 0.8f), RosaHelper.SILK));
        this.threads.add(AkumaLines.open(level, LineAnchor.hand(entity, InteractionHand.MAIN_HAND),
                LineAnchor.body(this.prey, 0.3f), RosaHelper.SILK));
        this.threads.add(AkumaLines.open(level, LineAnchor.hand(entity, InteractionHand.OFF_HAND),
                LineAnchor.body(this.prey, 0.8f), RosaHelper.SILK));
        this.threads.add(AkumaLines.open(level, LineAnchor.hand(entity, InteractionHand.OFF_HAND),
                LineAnchor.body(this.prey, 0.3f), RosaHelper.SILK));
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12642_,
                SoundSource.PLAYERS, 1.2f, 1.4f);
        RosaHelper.ito(level, this.prey.m_20182_().m_82520_(0, this.prey.m_20206_() * 0.55, 0), entity);
        // The holding animation is sized to the full HOLD; pullOpen replaces it with the
        // Oshizumaria animation.
        this.animationComponent.start(entity, MissingAnimations.ROSA_MARIANETTE, (int) HOLD);
    }

    private void onTick(LivingEntity user, IAbility ability) {
        LivingEntity prey = this.prey;
        if (!(user.m_9236_() instanceof ServerLevel)) {
            return;
        }
        // The bind ends when either side dies, the prey is missing, or the user leaves the heavy
        // form; onEnd then cleans up.
        if (prey == null || !prey.m_6084_() || !user.m_6084_() || !RosaHelper.isHeavy(user)) {
            this.continuousComponent.stopContinuity(user);
            return;
        }
        // Keep the prey from moving while it is bound.
        prey.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 4, 0, false, false, false), user);
        GumWebs.bind(user, prey, 4);
        // Mobs open the prey on their own after a while; players choose when.
        if (user instanceof Mob && this.openedAt < 0
                && this.continuousComponent.getContinueTime() >= NPC_OPEN_AT) {
            this.pullOpen(user);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Close every thread, whatever ended the bind.
        for (UUID thread : this.threads) {
            AkumaLines.close(entity.m_9236_(), thread);
        }
        this.threads.clear();
        if (!entity.m_9236_().m_5776_()) {
            this.animationComponent.stop(entity);
        }
        // Clearing prey and openedAt here keeps a later hold from inheriting this one's state.
        this.prey = null;
        this.openedAt = -1;
        // Cooldown starts on every end: release, timeout, death or form loss.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
