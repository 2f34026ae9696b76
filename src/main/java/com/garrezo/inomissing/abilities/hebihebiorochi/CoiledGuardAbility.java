/*
 * Runs a toggled damage guard as a continuous ability: one use starts a run of up to HOLD ticks,
 * and a second use stops it. Starting the run applies the slowing modifier through the stats
 * component, and each tick stops the run when OrochiHelper no longer reports the user as an
 * Orochi. When the run ends, onEnd removes the modifier, ends the guard pose and then starts the
 * cooldown. The static helpers let other code stop the guard, ask whether it is running and turn a
 * head count into a damage multiplier.
 */
package com.garrezo.inomissing.abilities.hebihebiorochi;

import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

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
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Coiled Guard: the necks close around the user like a shield and reduce the
 * damage they take by {@link #GUARD_PER_HEAD} per living head. It is a
 * CONTINUOUS ability: start it, the guard holds while it runs, use again to
 * open it. While it runs the user is slowed.
 */
public class CoiledGuardAbility extends Ability {
    /** How long the guard can hold. */
    public static final float HOLD = 100F;
    /** Damage blocked per living head. */
    public static final float GUARD_PER_HEAD = 0.08F;
    /**
     * Counted from the end of the guard, because onEnd starts it, so the wait follows however long
     * the guard was held.
     */
    private static final float COOLDOWN = 300F;
    /** Movement-speed cut while the guard holds. */
    private static final double SLOW = -0.45D;

    /**
     * Label for the per-head stat row in the advanced tooltip.
     */
    private static final Component STAT_GUARD_PER_HEAD = Component
            .m_237115_(MissingRegistry.registerAbilityName("stat.name.guard_per_head", "Damage Blocked per Head"));

    /**
     * Registers the ability core once; SLOWED and open() both read INSTANCE, so it has to be
     * declared before them.
     */
    public static final RegistryObject<AbilityCore<CoiledGuardAbility>> INSTANCE = MissingRegistry
            .registerAbility("coiled_guard", "Coiled Guard",
                    (id, name) -> {
                        var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                                new Pair[] { ImmutablePair.of("The user's necks close around them like a shield, reducing the damage they take. "
                                                + "The more heads, the stronger the shield. While it holds the user is slowed and "
                                                + "can't attack. Use the ability again to open it",
                                        null) });
                        // The stat row shows Math.round(0.08 * 100) = 8 as a buff in percent; the
                        // same constants feed both this tooltip and the real behaviour.
                        return new AbilityCore.Builder<CoiledGuardAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
                                CoiledGuardAbility::new)
                                .addDescriptionLine(desc)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        ContinuousComponent.getTooltip(HOLD),
                                        (entity, ability) -> new AbilityStat.Builder(STAT_GUARD_PER_HEAD, Math.round(GUARD_PER_HEAD * 100F))
                                                .withUnit(Component.m_237113_("%"))
                                                .withBuff(true)
                                                .build()
                                                .getStatDescription(),
                                        ChangeStatsComponent.getTooltip())
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/coiled_guard.png"))
                                .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                                .build("inomissing");
                    });

    /**
     * MULTIPLY_TOTAL with -0.45 scales the attribute's total by 1 - 0.45 = 0.55 while the modifier
     * is on. The fixed UUID gives the modifier the same identity on every apply and remove.
     */
    private static final AbilityAttributeModifier SLOWED = new AbilityAttributeModifier(
            UUID.fromString("e3a75c19-8b42-4d6f-a0c3-2f9d6b1e7a58"),
            INSTANCE, "Coiled Guard Speed Modifier",
            SLOW, AttributeModifier.Operation.MULTIPLY_TOTAL);

    /**
     * All three lifecycle hooks run through this component, so any code that stops continuity also
     * reaches onEnd.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);

    public CoiledGuardAbility(AbilityCore<CoiledGuardAbility> core) {
        super(core);

        // The predicate ties the modifier to isContinuous(), so it counts only while a guard run
        // is active.
        this.statsComponent.addAttributeModifier(Attributes.f_22279_, SLOWED,
                en -> this.continuousComponent.isContinuous());

        this.addComponents(this.continuousComponent, this.statsComponent);
        // The same use check as Devour; the ability can't start unless OrochiHelper.EITHER_POINT
        // passes.
        this.addCanUseCheck(OrochiHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Close the guard from outside the ability.
     */
    public static void open(LivingEntity entity) {
        // Does nothing when the entity has no ability capability.
        AbilityCapability.get(entity).ifPresent(props -> {
            // getEquippedAbility gives null when Coiled Guard isn't equipped, and the null test
            // below covers that case.
            CoiledGuardAbility ability = (CoiledGuardAbility) props.getEquippedAbility(INSTANCE.get());
            // Stopping only a running guard means calling this while the guard is down does not
            // trigger onEnd or start a cooldown.
            if (ability != null && ability.continuousComponent.isContinuous()) {
                ability.continuousComponent.stopContinuity(entity);
            }
        });
    }

    /**
     * True while the guard is active.
     */
    public static boolean isGuarding(LivingEntity entity) {
        // Asks the shared Techniques tracker rather than reading this instance, so callers need no
        // equipped-ability lookup.
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /**
     * The damage multiplier for a living head count.
     */
    public static float factor(int heads) {
        // Linear in heads with no clamp, for example 8 heads gives 1 - 0.08 * 8 = 0.36 and 0 heads
        // gives 1.0.
        return 1F - GUARD_PER_HEAD * heads;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the guard runs only closes it, and the early return keeps it from
        // restarting in the same call.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // The pose below is given the same HOLD length, so pose and guard last equally long unless
        // one ends early.
        this.continuousComponent.startContinuity(entity, HOLD);
        // The pose and the sound happen only under this world-side check, the same check that
        // onTick uses.
        if (!entity.m_9236_().m_5776_()) {
            OrochiHelper.pose(entity, EightLivesAbility.POSE_GUARD, (int) HOLD);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11680_, SoundSource.PLAYERS,
                    1.4F, 0.6F);
        }
    }

    /**
     * Applies the modifier once at start; its predicate and onEnd take care of turning it off.
     */
    private void onStart(LivingEntity entity, IAbility ability) {
        this.statsComponent.applyModifiers(entity);
    }

    // Drop the guard on the server once the user is no longer an Orochi.
    private void onTick(LivingEntity entity, IAbility ability) {
        // Without this check, a user who stops being an Orochi would keep the guard and the slow
        // until HOLD runs out.
        if (!entity.m_9236_().m_5776_() && !OrochiHelper.isOrochi(entity)) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.statsComponent.removeModifiers(entity);
        OrochiHelper.endPose(entity, EightLivesAbility.POSE_GUARD);
        // Runs after the modifier and the pose are cleared, so a cooldown always follows a
        // finished guard.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
