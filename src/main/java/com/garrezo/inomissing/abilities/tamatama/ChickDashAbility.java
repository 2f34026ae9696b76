/*
 * Gives a chick or rooster a timed boost through the continuity lifecycle. A use starts a
 * HOLD-tick continuity. The start handler writes a transient MULTIPLY_TOTAL modifier under a fixed
 * UUID and plays a sound, and for the chick form it also starts the run animation. Each tick the
 * form is checked again. The end handler zeroes the modifier, stops the animation and starts the
 * cooldown.
 */
package com.garrezo.inomissing.abilities.tamatama;

import com.garrezo.akumalib.util.AttributeBonusHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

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
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/** Chick Dash: a timed run-speed boost for a chick or rooster. */
public class ChickDashAbility extends Ability
{
    /**
     * 100 ticks is 5 seconds at 20 ticks per second. The same value sets the continuity length,
     * the animation length and the tooltip.
     */
    private static final int HOLD = 100;

    /**
     * The cooldown is started from onEnd, so it only begins once the dash is over, whether it
     * timed out or was cut short.
     */
    private static final float COOLDOWN = 240F;
    /**
     * MULTIPLY_TOTAL multiplies the final value by 1 + amount, so 0.8 turns a base of 0.1 into
     * 0.18.
     */
    private static final double FASTER = 0.8;

    public static final RegistryObject<AbilityCore<ChickDashAbility>> INSTANCE = MissingRegistry.registerAbility(
            "tama_chick_dash", "Dash", (name, id) ->
            {
                var description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("As a chick or a rooster the user leans forward and runs much faster for a few seconds", null));
                return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, ChickDashAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/tama_chick_dash.png"))
                        .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /**
     * The start, tick and end events are wired to the private handlers below. The modifier written
     * in onStart is undone only in onEnd.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    /**
     * A fixed UUID makes the on call and the off call in faster address the same modifier.
     */
    private static final UUID DASH = UUID.fromString("a4c9e7d2-15b8-4f63-8e0a-6d2b7c1f9e45");

    private final AnimationComponent animationComponent;

    public ChickDashAbility(AbilityCore<ChickDashAbility> core)
    {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.continuousComponent, this.animationComponent);
        // Only a chick or rooster form may start the dash.
        this.addCanUseCheck(TamaHelper.CHICK_OR_ROOSTER);
        this.addUseEvent((e, a) -> this.continuousComponent.triggerContinuity(e, HOLD));
    }

    private static void faster(LivingEntity entity, boolean active)
    {
        // Skipped whenever m_5776_ is true for the entity's level, so the attribute is only
        // written when that call is false.
        if (entity.m_9236_().m_5776_())
            return;

        // Turning the boost off writes an amount of 0 instead of removing the modifier, which
        // leaves a multiplier of 1.0.
        AttributeBonusHelper.setTransient(entity, Attributes.f_22279_, DASH, "Dash",
                active ? FASTER : 0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        faster(entity, true);
        // A rooster gets the speed and the sound but no run animation, because the animation only
        // starts for the chick form.
        if (TamaHelper.CHICK.canUse(entity, ability).isSuccess())
            this.animationComponent.start(entity, MissingAnimations.TAMA_RUN, HOLD);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11750_, SoundSource.PLAYERS, 1.2F, 1.5F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // If the user leaves the chick or rooster form mid-dash, the continuity is stopped early
        // and the boost does not outlast the form.
        if (!entity.m_9236_().m_5776_() && TamaHelper.CHICK_OR_ROOSTER.canUse(entity, ability).isFail())
            this.continuousComponent.stopContinuity(entity);
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        faster(entity, false);
        this.animationComponent.stop(entity);
        // Runs on every end path, so the cooldown is always COOLDOWN long, whatever the dash's
        // actual length.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
