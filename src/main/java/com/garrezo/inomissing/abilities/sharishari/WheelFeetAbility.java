/*
 * Runs a timed glide. Using the ability starts a continuous phase of HOLD ticks, with a speed
 * boost applied through the stats component. The server also gives a step-height bonus through
 * TimedStats under STEP_ID. On the server, sparks are thrown every other tick while the user is on
 * the ground and moving. onEnd removes the boost, takes the step bonus back on the server, calls
 * ShariHelper.refresh with false and starts the cooldown. gliding lets callers that only hold the
 * entity ask whether the glide is running.
 */
package com.garrezo.inomissing.abilities.sharishari;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.TimedStats;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;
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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Wheel Feet: the user's feet spin like wheels and they glide fast over the
 * ground for a while. While gliding they move faster, step up higher and
 * throw sparks behind them when moving on the ground.
 */
public class WheelFeetAbility extends Ability {

    /**
     * Glide length in ticks. It is used for triggerContinuity and the tooltip, and, plus 20, as
     * the TimedStats length of the step bonus.
     */
    private static final float HOLD = 300;
    /**
     * Cooldown in ticks, started from onEnd, so it counts from the end of the glide.
     */
    private static final float COOLDOWN = 240.0f;

    /**
     * The speed bought while gliding, as a fraction of the user's walking
     * speed.
     */
    private static final double SPEED = 0.6d;

    /**
     * Extra step height while gliding, in blocks before sizing.
     */
    private static final double STEP_UP = 0.4d;

    /**
     * Extra damage a kick deals while gliding.
     */
    public static final float KICK = 4f;

    /**
     * Least squared horizontal distance moved in a tick that counts as moving.
     */
    private static final double MOVING = 0.004d;
    /**
     * Fixed id of the step-height bonus; the give in onStart and the take in onEnd both use it to
     * refer to the same bonus.
     */
    private static final UUID STEP_ID = UUID.fromString("6d2a9f13-4b7e-4c58-9e21-7f3b5a8c0d42");
    /**
     * Tooltip label; the value shown is Math.round(SPEED * 100), that is 60, with a + sign and a %
     * unit.
     */
    private static final Component STAT_SPEED = MissingRegistry.stat("shari_glide_speed", "Speed");
    /**
     * Tooltip label for the KICK constant, shown as a buff with a + sign.
     */
    private static final Component STAT_KICK = MissingRegistry.stat("shari_kick_damage", "Damage per Kick");

    /**
     * The tooltip reads cooldown, duration, speed and kick bonus from the same constants the code
     * uses. Unlike the damaging abilities, no source type or haki nature is set.
     */
    public static final RegistryObject<AbilityCore<WheelFeetAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shari_wheel_feet", "Wheel Feet", (entry, name) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", entry, Pair.of(
                        "The user's feet spin like wheels and they glide fast over the ground for a while, up "
                                + "the steps of a block. Their kicks grind and hit harder",
                        null));
                return new AbilityCore.Builder<>(entry, name, AbilityCategory.DEVIL_FRUITS,
                        WheelFeetAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SPEED, Math.round(SPEED * 100))
                                        .withSign("+").withUnit(Component.m_237113_("%")).withBuff(true)
                                        .build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_KICK, KICK)
                                        .withSign("+").withBuff(true).build().getStatDescription(),
                                AkumaSourceTooltip.iconless()})
                        .setIcon(new ResourceLocation("inomissing",
                                "textures/abilities/shari_wheel_feet.png"))
                        .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /**
     * MULTIPLY_TOTAL with 0.6 multiplies the final speed by 1.6, so a speed of 0.1 becomes 0.16.
     */
    private static final AbilityAttributeModifier GLIDE = new AbilityAttributeModifier(
            UUID.fromString("0e7c4b25-1a9d-4f63-b8e4-3c6d2f9a1b57"), INSTANCE,
            "Wheel Feet Speed Modifier", SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL);

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);

    public WheelFeetAbility(AbilityCore<WheelFeetAbility> core) {
        super(core);
        // The boost is tied to isContinuous, so it is only in force during the glide.
        this.statsComponent.addAttributeModifier(Attributes.f_22279_, GLIDE,
                e -> this.continuousComponent.isContinuous());
        this.addComponents((AbilityComponent<?>) this.continuousComponent,
                (AbilityComponent<?>) this.statsComponent);
        // Each use starts continuity for HOLD ticks.
        this.addUseEvent((entity, ability) ->
                this.continuousComponent.triggerContinuity(entity, HOLD));
    }

    /**
     * True while the user's feet are spinning.
     */
    public static boolean gliding(LivingEntity entity) {
        // Answers through Techniques.isRunning rather than this instance's state, so a static
        // caller needs only the entity.
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Speed modifiers go on here on both sides, while the step bonus below is given only on
        // the server.
        this.statsComponent.applyModifiers(entity);
        ShariHelper.refresh(entity, INSTANCE.get(), true);
        if (!entity.m_9236_().m_5776_()) {
            // The bonus is STEP_UP sized for the user by SizedStep.of, added to the step-height
            // attribute for HOLD + 20 = 320 ticks, which is 20 more than the glide.
            TimedStats.give(entity, (Attribute) ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID, "Wheel Feet Step",
                    SizedStep.of(entity, STEP_UP), AttributeModifier.Operation.ADDITION, (int) HOLD + 20);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11998_, SoundSource.PLAYERS,
                0.8f, 1.2f);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Sparks need a ServerLevel, so the client does nothing on tick.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Sparks need three things: the user on the ground, an even tick count, and a horizontal
        // move since the last tick whose squared length is above MOVING. The threshold 0.004 is
        // about 0.063 blocks, so a move of 0.1 blocks in a tick gives 0.01 and throws sparks,
        // while standing still throws none.
        if (entity.m_20096_() && entity.f_19797_ % 2 == 0
                && entity.m_20182_().m_82492_(entity.f_19790_, entity.f_19791_, entity.f_19792_).m_165925_()
                > MOVING) {
            // Two sparks just above the feet, spread over 30% of the user's width.
            ShariHelper.sparks(level, entity.m_20182_().m_82520_(0.0d, 0.05d, 0.0d), 2,
                    entity.m_20205_() * 0.3d);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Undoes onStart: the speed boost, the refresh and, on the server only, the step bonus;
        // then it starts the cooldown.
        this.statsComponent.removeModifiers(entity);
        ShariHelper.refresh(entity, INSTANCE.get(), false);
        if (!entity.m_9236_().m_5776_()) {
            // The bonus is taken back by the same STEP_ID it was given under, and only on the
            // server, matching onStart.
            TimedStats.take(entity, (Attribute) ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID);
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
