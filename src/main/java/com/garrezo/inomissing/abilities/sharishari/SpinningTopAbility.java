/*
 * Runs a timed spin. Using the ability starts a continuous phase of HOLD ticks, and the stats
 * component keeps a speed cut on the user for that phase. On each server tick the spin turns back
 * hostile projectiles close to the user. Every PULSE ticks it also hits each fightable target in
 * sight within RADIUS, with sparks and a sound. The counter spun is reset in onStart and drives
 * both the pulse timing and a forced stop after HOLD ticks. onEnd removes the speed cut, calls
 * ShariHelper.refresh with false and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.sharishari;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Spinning Top: the user's upper body spins like a top. For its duration
 * enemies around the user get hit again and again, and hostile projectiles
 * coming from any side are sent back to their shooter. The user moves slower
 * while spinning.
 *
 * <p>Every {@link #PULSE} ticks the targets within {@link #RADIUS} are hit;
 * projectiles are checked every tick and turned with
 * {@link Shots#turnBack(Projectile, LivingEntity)}.</p>
 */
public class SpinningTopAbility extends Ability {

    /**
     * Length of the spin in ticks. It is passed to triggerContinuity and is also the cap on spun,
     * so with 60 the spin acts on ticks 1 to 60 and stops itself on tick 61.
     */
    public static final int HOLD = 60;
    /**
     * onTick pulses when spun % PULSE == 1, so with 10 and HOLD 60 the pulses fall on ticks 1, 11,
     * 21, 31, 41 and 51, six in all, and the first comes at once.
     */
    public static final int PULSE = 10;
    /**
     * Used unsized as the target area radius, unlike the projectile reaches, which go through
     * SizeRule.reach.
     */
    public static final float RADIUS = 2.5f;
    /**
     * Base damage per pulse, passed through AkumaAbilityHelper.scaledDamage both in the tooltip
     * and when hurting.
     */
    public static final float DAMAGE = 3.0f;

    /**
     * Base reach, before sizing, by which the user's box is widened when
     * checking whether a projectile is close enough to be turned back.
     */
    private static final double TURN_BACK = 1.5d;

    /**
     * How far out, in blocks before sizing, projectiles are searched for
     * around the user each tick.
     */
    private static final double WATCHED = 8.0d;
    /**
     * Cooldown in ticks, started in onEnd, so it counts from the end of the spin rather than its
     * start.
     */
    private static final float COOLDOWN = 280.0f;
    /**
     * The user's own movement is cut by this fraction for the whole spinning
     * (a modifier of -0.5 takes half the speed away, applied in total).
     */
    private static final double SLOW = -0.5d;
    /**
     * Tooltip label; the value shown beside it is Math.round(SLOW * 100), that is -50, with a %
     * unit.
     */
    private static final Component STAT_SLOW = MissingRegistry.stat("shari_top_slow", "Speed");

    /**
     * The advanced tooltip reads the same constants the code uses, so changing HOLD, RADIUS,
     * DAMAGE, COOLDOWN or SLOW changes both the behaviour and what is shown.
     */
    public static final RegistryObject<AbilityCore<SpinningTopAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shari_spinning_top", "Spinning Top", (entry, name) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", entry, Pair.of(
                        "The user's upper body spins like a top for a few seconds. The enemies around get hit "
                                + "again and again and the projectiles coming from any side are sent back to their "
                                + "shooter. The user moves slower while spinning",
                        null));
                return new AbilityCore.Builder<>(entry, name, AbilityCategory.DEVIL_FRUITS,
                        SpinningTopAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SLOW, Math.round(SLOW * 100))
                                        .withUnit(Component.m_237113_("%")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless()})
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shari_spinning_top.png"))
                        .setSourceType(SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .addGoalWrapper(OneShotGoals.AntiProjectile::new)
                        .build("inomissing");
            });

    /**
     * MULTIPLY_TOTAL with -0.5 multiplies the final speed by 1 + (-0.5) = 0.5. The fixed UUID
     * gives the modifier one identity across every use.
     */
    private static final AbilityAttributeModifier SLOWED = new AbilityAttributeModifier(
            UUID.fromString("a3f61c8e-2d47-4b9a-8e15-5c7d0b2f6e93"), INSTANCE,
            "Spinning Top Speed Modifier", SLOW, AttributeModifier.Operation.MULTIPLY_TOTAL);

    /**
     * onStart runs when continuity is triggered, onTick runs each tick while it is active, and
     * onEnd runs when it stops.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Ticks since the last onStart; it is incremented before the server check, so each side's
     * instance counts every tick.
     */
    private int spun;

    public SpinningTopAbility(AbilityCore<SpinningTopAbility> core) {
        super(core);
        // The modifier is tied to isContinuous, so it only counts while the spin is active.
        this.statsComponent.addAttributeModifier(Attributes.f_22279_, SLOWED,
                e -> this.continuousComponent.isContinuous());
        this.addComponents((AbilityComponent<?>) this.continuousComponent,
                (AbilityComponent<?>) this.statsComponent,
                (AbilityComponent<?>) this.rangeComponent,
                (AbilityComponent<?>) this.dealDamageComponent);
        // Each use starts continuity for HOLD ticks; all further work happens in the events.
        this.addUseEvent((entity, ability) ->
                this.continuousComponent.triggerContinuity(entity, HOLD));
    }

    /**
     * True when the shot is hostile to the user and lies inside the user's
     * box widened by their sized reach plus the shot's current speed, so a
     * fast shot is caught before it can pass through in a single tick.
     */
    private static boolean turnsBack(LivingEntity entity, Projectile shot) {
        // Speed is the length of the shot's motion vector. Adding it to the reach makes the box
        // grow with the shot: a reach of 1.5 and a speed of 2.0 widen the box by 3.5 blocks on
        // every side.
        double speed = shot.m_20184_().m_82553_();
        return Shots.hostile(entity, shot)
                && entity.m_20191_().m_82400_(SizeRule.reach(entity,
                SpinningTopAbility.INSTANCE.get(), TURN_BACK) + speed).m_82390_(shot.m_20182_());
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Reset so that each new spin counts its pulses and its HOLD limit from zero.
        this.spun = 0;
        this.statsComponent.applyModifiers(entity);
        ShariHelper.refresh(entity, INSTANCE.get(), true);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11998_, SoundSource.PLAYERS,
                1.0f, 1.0f);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        int spun = ++this.spun;
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Ends the spin once the counter passes HOLD, and returns so that this extra tick neither
        // turns shots nor pulses.
        if (spun > HOLD) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The coarse search box uses the sized WATCHED reach, and turnsBack then keeps only
        // hostile shots inside the tighter reach-plus-speed box. A shot outside the coarse box is
        // never checked, however fast it is.
        double watched = SizeRule.reach(entity, INSTANCE.get(), WATCHED);
        List<Projectile> projectiles = level.m_6443_(Projectile.class,
                entity.m_20191_().m_82400_(watched),
                p -> turnsBack(entity, p));
        // Each matching projectile is turned on every tick, independent of the pulse timing.
        for (Projectile projectile : projectiles) {
            Shots.turnBack(projectile, entity);
            ShariHelper.sparks(level, projectile.m_20182_(), 6, 0.2d);
            level.m_5594_(null, projectile.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS,
                    0.4f, 1.8f);
        }

        // Only ticks where spun % PULSE == 1 go on to the pulse, after projectile turning has
        // already run.
        if (spun % PULSE != 1) {
            return;
        }
        // Sparks appear at 65% of the user's height and are spread over 1.2 times the user's
        // width.
        ShariHelper.sparks(level, entity.m_20182_().m_82520_(0.0d, entity.m_20206_() * 0.65d, 0.0d), 8,
                entity.m_20205_() * 1.2d);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS,
                0.8f, 1.4f);

        for (LivingEntity target : this.rangeComponent.<LivingEntity>getTargetsInArea(entity, RADIUS)) {
            // A target is skipped unless AkumaAim.mayFight allows it and the user can see it, so a
            // wall between them blocks the pulse.
            if (!AkumaAim.mayFight(entity, target, INSTANCE.get())
                    || !entity.m_142582_(target)) {
                continue;
            }
            // Grind particles are spawned only when hurtTarget reports that the hit landed.
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                ShariHelper.grind(level, target, 3);
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Undoes onStart in turn: it removes the speed modifier and calls refresh with false, then
        // starts the cooldown.
        this.statsComponent.removeModifiers(entity);
        ShariHelper.refresh(entity, INSTANCE.get(), false);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
