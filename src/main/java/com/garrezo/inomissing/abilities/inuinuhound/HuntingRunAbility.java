package com.garrezo.inomissing.abilities.inuinuhound;

import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.TimedStats;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * <p>
 * Inu Inu no Mi: Hunting Run - a timed speed boost, larger while the user heads
 * for a marked prey. Hits on the prey during the run strike harder; unless the
 * user is awakened, the first such hit ends the run. Using the ability again
 * stops it.
 * </p>
 */
public class HuntingRunAbility extends Ability {

    /**
     * How long the run lasts, in ticks (8 seconds).
     */
    public static final int TICKS = 160;

    /**
     * How long the Awakened run lasts, in ticks (12 seconds).
     */
    public static final int TICKS_AWAKENED = 240;

    /**
     * The base speed boost while running.
     */
    public static final double SPEED = 0.5;

    /**
     * The speed boost while running toward a prey-marked creature.
     */
    public static final double TOWARD = 1.0;

    /**
     * The extra damage on the prey during the run, as shown in the tooltip.
     */
    public static final float FIRST_HIT = 0.5F;

    /**
     * The cone, in degrees off the facing, where running counts as heading for the prey.
     */
    private static final double CONE = 45;

    /**
     * Mobs only start the run on a target farther than this.
     */
    private static final float CHASE = 8;

    /**
     * The cooldown, in ticks (20 seconds).
     */
    private static final float COOLDOWN = 400;

    /**
     * The run's speed modifier id - the same for every runner, so it is replaced,
     * never stacked.
     */
    private static final UUID RUN = UUID.fromString("3a9e4f7c-21d5-4b8e-9a63-5c0f7e2b8d14");

    /**
     * Tooltip stat titles.
     */
    private static final Component STAT_SPEED = MissingRegistry.stat("hunting_run_speed", "Speed");
    /**
     * Each title is built once, when the class loads.
     */
    private static final Component STAT_TOWARD = MissingRegistry.stat("hunting_run_toward", "Speed Toward the Prey");
    private static final Component STAT_FIRST = MissingRegistry.stat("hunting_run_first_hit", "First Hit on the Prey");
    /**
     * This title is shown in place of the first-hit title to the awakened, whose hits no longer
     * end the run.
     */
    private static final Component STAT_EVERY = MissingRegistry.stat("hunting_run_every_hit", "Every Hit on the Prey");

    public static final RegistryObject<AbilityCore<HuntingRunAbility>> INSTANCE = MissingRegistry.registerAbility(
            "hound_hunting_run", "Hunting Run", (abilityId, prop) ->
            new AbilityCore.Builder<>(
                    abilityId,
                    prop,
                    AbilityCategory.DEVIL_FRUITS,
                    HuntingRunAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText(
                            "inomissing", abilityId, ImmutablePair.of("The user runs their prey down, they run much faster, even faster toward a marked prey, and their first hit on it strikes harder and ends the run. Use the ability again to stop.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            Awakened.either(ContinuousComponent.getTooltip(TICKS), ContinuousComponent.getTooltip(TICKS_AWAKENED)),
                            (e, a) -> percent(STAT_SPEED, SPEED),
                            (e, a) -> percent(STAT_TOWARD, TOWARD),
                            Awakened.either((e, a) -> percent(STAT_FIRST, FIRST_HIT), (e, a) -> percent(STAT_EVERY, FIRST_HIT)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/hound_hunting_run.png"))
                    // Mobs only start the run on a target that is not already close.
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<HuntingRunAbility>(mob, core) {
                        @Override
                        public boolean m_8036_() {
                            // A mob with no target, or one within CHASE blocks, does not start the
                            // run.
                            return mob.m_5448_() != null
                                    && mob.m_20270_(mob.m_5448_()) > CHASE
                                    && super.m_8036_();
                        }
                    }.setActivationDistance(32))
                    .build("inomissing"));

    private final ContinuousComponent continuousComponent;

    public HuntingRunAbility(AbilityCore<HuntingRunAbility> core) {
        super(core);

        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);

        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(HoundHelper.ANY_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * A percentage stat line for the tooltip, shown as a whole number.
     */
    private static Component percent(Component stat, double fraction) {
        // The fraction is rounded to a whole percent, so 0.5 shows as 50%.
        return new AbilityStat.Builder(stat, Math.round(fraction * 100))
                .withUnit(Component.m_237113_("%"))
                .withBuff(true)
                .build()
                .getStatDescription();
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use stops the run, which goes through onEnd and so starts the cooldown.
        if (continuousComponent.isContinuous()) {
            continuousComponent.stopContinuity(entity);
        } else {
            // The run length is picked when it starts; waking up mid-run does not lengthen it.
            continuousComponent.startContinuity(entity, Awakened.pick(entity, TICKS, TICKS_AWAKENED));
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12617_, SoundSource.PLAYERS, 1.0f, 0.7f);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The speed modifier is set on the server only.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Leaving the hound forms ends the run at once.
        if (!HoundHelper.isHound(entity)) {
            continuousComponent.stopContinuity(entity);
            return;
        }
        // Faster still while heading for a prey.
        var bonus = towardPrey(entity) ? TOWARD : SPEED;
        // The same id each tick replaces the modifier rather than adding one more. MULTIPLY_BASE
        // at 1.0 doubles base speed, and 0.5 adds half.
        TimedStats.put(entity, Attributes.f_22279_, RUN, "Hunting Run", bonus,
                AttributeModifier.Operation.MULTIPLY_BASE);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The speed modifier is removed on every end, whether stopped, timed out or ended by a
        // hit.
        TimedStats.take(entity, Attributes.f_22279_, RUN);
        // No cooldown while The Kill is still running.
        if (!Techniques.isRunning(entity, TheKillAbility.INSTANCE.get())) {
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        }
    }

    /**
     * Whether the runner is heading for a prey - within the cone off their facing.
     */
    static boolean towardPrey(LivingEntity entity) {
        // Only the horizontal direction counts.
        var look = entity.m_20154_().m_82542_(1, 0, 1);
        // When looking straight up or down there is no horizontal facing, so the runner does not
        // count as heading anywhere.
        if (look.m_82556_() < 1.0E-4) {
            return false;
        }
        // A 45 degree cone keeps prey whose flat direction has a dot product of at least about
        // 0.707 with the facing.
        var cone = Math.cos(Math.toRadians(CONE));
        return HoundPrey.prey(entity).stream().anyMatch(prey -> {
            var to = prey.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
            // Prey standing straight above or below the runner never count.
            return to.m_82556_() > 1.0E-4 && to.m_82541_().m_82526_(look.m_82541_()) >= cone;
        });
    }

    /**
     * The hit side of the run: while Hunting Run is going and the struck creature
     * is the hunter's prey, it strikes harder. Unless the attacker is awakened,
     * that hit ends the run.
     *
     * @param attacker who struck
     * @param target   who was struck
     * @return the damage multiplier - 1.5, or a plain 1 when it does not apply
     */
    public static float hit(LivingEntity attacker, LivingEntity target) {
        // The bonus needs both a running Hunting Run and a creature that counts as prey, which
        // includes The Kill's targets.
        if (!Techniques.isRunning(attacker, INSTANCE.get()) || !HoundPrey.isPrey(attacker, target)) {
            return 1;
        }
        if (!Awakened.isAwakened(attacker)) {
            // The hit still gets the bonus even as it stops the run, and stopping the run starts
            // the cooldown through onEnd.
            AbilityCapability.get(attacker)
                    .map(props -> props.<HuntingRunAbility>getEquippedAbility(INSTANCE.get()))
                    .ifPresent(run -> run.continuousComponent.stopContinuity(attacker));
        }
        return 1.5F;
    }

    /**
     * Clears the hunter's Hunting Run cooldown.
     *
     * @param hunter whose cooldown is cleared
     */
    static void recharge(LivingEntity hunter) {
        // When the ability is not equipped, nothing happens.
        AbilityCapability.get(hunter)
                .map(props -> props.<HuntingRunAbility>getEquippedAbility(INSTANCE.get()))
                .ifPresent(run -> run.cooldownComponent.stopCooldown(hunter));
    }
}
