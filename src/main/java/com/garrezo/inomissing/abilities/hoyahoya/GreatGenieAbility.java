/*
 * Lets a caster with a genie out enlarge it for a timed hold. A use starts the hold only after
 * HoyaHelper.ready hands back a free genie: the genie is flagged great and the continuous
 * component runs for HOLD ticks. Each server tick stops the hold if the genie no longer exists,
 * and the end event clears the great flag and starts the long cooldown.
 */
package com.garrezo.inomissing.abilities.hoyahoya;

import com.garrezo.inomissing.entities.HoyaGenieEntity;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

public class GreatGenieAbility extends Ability {

    // Toggled: using it again while active ends it early. The genie stays
    // enlarged until the hold time runs out or the genie is gone.

    private static final int HOLD = 20 * 15;
    /**
     * This works out to 20 × 60 × 0.75 = 900 ticks, or 45 seconds. HOLD above is 20 × 15 = 300
     * ticks, or 15 seconds.
     */
    private static final float COOLDOWN = 20 * 60 * 0.75f;

    /**
     * Labels for the tooltip stat lines below. Their values are fixed numbers written into the
     * description and are not read from the genie.
     */
    private static final Component STAT_SIZE = MissingRegistry.stat(
        "hoya_great_size", "Genie Size");
    private static final Component STAT_REACH = MissingRegistry.stat(
        "hoya_great_reach", "Halberd Reach");
    private static final Component STAT_POWER = MissingRegistry.stat(
        "hoya_great_power", "Genie Damage");

    /**
     * The tooltip shows three stats: size 3.0 with an x sign, reach 6 + 3 = 9 blocks, and damage
     * Math.round(0.25 × 100) = 25 with + and %. Mobs use the ability through a buff wrapper goal
     * passed to OneShotGoals.offGlobalCooldown.
     */
    public static final RegistryObject<AbilityCore<GreatGenieAbility>> INSTANCE =
        MissingRegistry.registerAbility("hoya_great_genie",
            "Great Genie", (id, name) -> new AbilityCore.Builder<>(id, name,
                AbilityCategory.DEVIL_FRUITS, GreatGenieAbility::new)
            .addDescriptionLine(AbilityHelper
                .registerDescriptionText("inomissing", id, Pair.of(
                    "The genie grows gigantic for a while. Its halberd "
                    + "reaches much farther, and all its attacks hit harder "
                    + "and wider.", null)))
            .addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                ContinuousComponent.getTooltip(HOLD),
                HoyaHelper.stat(STAT_SIZE, 3.0f, "x", ""),
                HoyaHelper.stat(STAT_REACH, 6f + 3f, "", " blocks"),
                HoyaHelper.stat(STAT_POWER, Math.round(0.25f * 100), "+", "%"))
            .setIcon(new ResourceLocation("inomissing",
                "textures/abilities/hoya_great_genie.png"))
            .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
                new ActiveBuffAbilityWrapperGoal(mob, core)))
            .build("inomissing"));

    private final ContinuousComponent continuousComponent =
        new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    public GreatGenieAbility(AbilityCore<GreatGenieAbility> core) {
        super(core);
        this.addComponents(continuousComponent);
        this.addUseEvent(this::onUseEvent);
        HoyaHelper.needsGenie(this);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the hold runs only stops it, so it never restarts the hold or
        // re-flags the genie mid-hold.
        if (continuousComponent.isContinuous()) {
            continuousComponent.stopContinuity(entity);
            return;
        }
        // The genie is changed and the hold started only when the m_5776_ check on the level is
        // false.
        if (entity.m_9236_().m_5776_()) return;
        HoyaGenieEntity genie = HoyaHelper.ready(entity, cooldownComponent);
        // By this point ready has already started a 10-tick cooldown, and it has messaged the
        // caster if no genie exists.
        if (genie == null) return;
        genie.setGreat(true);
        continuousComponent.startContinuity(entity, HOLD);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) return;
        // A genie that disappears mid-hold ends the hold at once instead of waiting out the 300
        // ticks.
        if (GenieAbility.genie(entity) == null) {
            continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The genie is looked up only when the m_5776_ check is false. Otherwise genie stays null
        // and only the cooldown starts.
        HoyaGenieEntity genie = entity.m_9236_().m_5776_()
            ? null : GenieAbility.genie(entity);
        if (genie != null) genie.setGreat(false);
        // Starts the 900-tick cooldown whenever the end event fires.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
