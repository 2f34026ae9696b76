/*
 * Defines a timed buff ability whose use check is ChihuahuaHelper.ANY_FORM. Using it starts a
 * 160-tick continuous phase. The start event applies a knockback modifier, and the end event
 * removes it and starts a 500 cooldown. During the phase, each tick stops it early if the user
 * fails ChihuahuaHelper.isChihuahua, unless m_9236_().m_5776_() holds. Damage code elsewhere calls
 * the static factor with an attacker and a target. It returns 1.5 only while this ability is
 * running for the attacker and the target is the larger of the two; otherwise it returns 1.0.
 */
package com.garrezo.inomissing.abilities.inuinuchihuahua;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

public class LittleTyrantAbility extends Ability {

    /**
     * Length of the continuous phase. The same constant feeds the tooltip, so the shown duration
     * always matches the real one.
     */
    public static final int TICKS = 160;
    public static final int PUFF = 10;
    /**
     * Used in two places: factor returns 1.0 + 0.5 = 1.5, and the tooltip shows Math.round(0.5 *
     * 100) = 50 with a "%" unit. Changing it updates both.
     */
    public static final float BONUS = 0.5f;
    /**
     * Added flat to the attribute through Operation.ADDITION, not scaled by its base value.
     */
    private static final double STEADY = 0.5D;
    private static final float COOLDOWN = 500F;
    private static final Component STAT_BONUS = MissingRegistry.stat("little_tyrant_bonus", "Damage on Bigger Foes");

    /**
     * Must stay declared above STEADIED, because that modifier reads INSTANCE during static
     * initialisation, and the fields are set in file order.
     */
    public static final RegistryObject<AbilityCore<LittleTyrantAbility>> INSTANCE = MissingRegistry.registerAbility("chihuahua_little_tyrant",
            "Little Tyrant", (name, displayName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("The user flies into a little dog's rage at anything bigger than them."
                                + " For a while their hits on bigger enemies deal more damage and they are harder to push back.", null));
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, LittleTyrantAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(TICKS),
                                (entity, ability) -> new AbilityStat.Builder(STAT_BONUS, Math.round(BONUS * 100F))
                                        .withUnit(Component.m_237113_("%"))
                                        .withBuff(true)
                                        .build().getStatDescription(),
                                ChangeStatsComponent.getTooltip())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/chihuahua_little_tyrant.png"))
                        .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /**
     * The fixed UUID gives the modifier one identity, so removeModifiers in onEnd takes off the
     * same modifier that the start event put on.
     */
    private static final AbilityAttributeModifier STEADIED = new AbilityAttributeModifier(
            UUID.fromString("6efe37e0-ba39-4a50-ac44-1698661e51c2"), INSTANCE,
            "Little Tyrant Knockback Modifier", STEADY, AttributeModifier.Operation.ADDITION);

    /**
     * The start lambda reads statsComponent, which is declared below. This works because the
     * lambda only runs when the phase starts, long after construction has set both fields.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent((entity, ability) -> this.statsComponent.applyModifiers(entity))
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);

    public LittleTyrantAbility(AbilityCore<LittleTyrantAbility> core) {
        super(core);
        // The predicate ties the modifier to the phase being active, so applyModifiers only has
        // effect while the buff runs.
        this.statsComponent.addAttributeModifier(Attributes.f_22278_, STEADIED, entity -> continuousComponent.isContinuous());
        addComponents(this.continuousComponent, this.statsComponent);
        addCanUseCheck(ChihuahuaHelper.ANY_FORM);
        addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Using the ability again while it runs does nothing; it does not cancel the buff early.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        this.continuousComponent.startContinuity(entity, TICKS);
        // Sound and ChihuahuaFx.anger run only when the level is a ServerLevel. The phase itself
        // starts on both sides.
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 1F, 1.6F);
            ChihuahuaFx.anger(level, entity);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Ends the buff at once if the user stops qualifying as a chihuahua, instead of letting it
        // run the full 160 ticks.
        if (!entity.m_9236_().m_5776_() && !ChihuahuaHelper.isChihuahua(entity)) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    /**
     * The cooldown starts only here, so it begins counting when the phase ends, whether the phase
     * timed out or was stopped by onTick.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.statsComponent.removeModifiers(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    // Damage multiplier while the ability runs and the target is bigger than the attacker.
    public static float factor(LivingEntity attacker, LivingEntity target) {
        // Returns 1.0 when the ability is not running, whatever the sizes. Running with
        // sizeRatio(target, attacker) = 1.2 gives 1.5; a ratio of exactly 1.0 (equal size) gives
        // no bonus because the test is strict.
        if (!Techniques.isRunning(attacker, INSTANCE.get())) {
            return 1.0F;
        }
        if (AkumaSize.sizeRatio(target, attacker) > 1.0F) {
            return 1.0F + BONUS;
        }
        return 1.0F;
    }
}
