/*
 * Runs a short charge of CAST ticks that plays a pose, then holds a guard for HOLD ticks through a
 * continuous component. Using the ability again during the guard ends it early, and a use during
 * the charge does nothing. Other code reads the guard through up() and ends it through spent().
 * However the guard ends, its end event starts the full cooldown, so a guard lasts at most 100
 * ticks and is then followed by 400 ticks of cooldown.
 */
package com.garrezo.inomissing.abilities.wapuwapu;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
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
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

// REFLEX WARP — for a while the user is on guard; the first hit or shot misses them and
// they warp behind the one who dealt it.
public class ReflexWarpAbility extends Ability {

    // How long the guard is held, in ticks.
    private static final int HOLD = 100;
    /**
     * Length of the charge in ticks. It is used both for the tooltip and for startCharging, so
     * both always show the same value.
     */
    public static final int CAST = 3;
    private static final float COOLDOWN = 400F;
    private static final Component STAT_BEHIND = MissingRegistry.stat("wapu_reflex_warp_behind", "Behind the Attacker");
    public static final RegistryObject<AbilityCore<ReflexWarpAbility>> INSTANCE = MissingRegistry.registerAbility("wapu_reflex_warp", "Reflex Warp", (id, name) ->
            new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, ReflexWarpAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("For a moment the user is on guard. The first hit or shot that comes misses them and they warp behind the one who dealt it", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            ChargeComponent.getTooltip(CAST),
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(HOLD),
                            (entity, ability) -> new AbilityStat.Builder(STAT_BEHIND, CAST)
                                    .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/wapu_reflex_warp.png"))
                    .addGoalWrapper((mob, core) -> new OneShotGoals.ActiveGuard<>(mob, core).setMinDistance(4.0F))
                    .build("inomissing"));

    // The cooldown starts once the guard ends, however it ends.
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));

    /**
     * Ticks the cast pose plays; it is handed to the animation when the charge starts.
     */
    private static final int POSE_TICKS = 6;
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * The charge only plays the pose and, on its end event, opens the guard for HOLD ticks. The
     * guard therefore begins 3 ticks after the use, not at once.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addStartEvent((entity, ability) -> this.animationComponent.start(entity, MissingAnimations.WAPU_REFLEX_CAST, POSE_TICKS))
            .addEndEvent((entity, ability) -> this.continuousComponent.startContinuity(entity, HOLD));

    public ReflexWarpAbility(AbilityCore<ReflexWarpAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent, this.castComponent);
        // Exactly one branch runs per use. The first ends a held guard, and the cooldown then
        // follows from the continuous component's end event. The second starts the charge only
        // when no charge is running, so pressing again mid-charge cannot restart it.
        this.addUseEvent((entity, ability) -> {
            // Using it again while on guard drops the guard.
            if (this.continuousComponent.isContinuous())
                this.continuousComponent.stopContinuity(entity);
            else if (!this.castComponent.isCharging())
                // The short cast; the guard begins when it ends.
                this.castComponent.startCharging(entity, CAST);
        });
    }

    /** The reflex currently held by this entity, or null if it isn't on guard. */
    public static ReflexWarpAbility up(LivingEntity entity) {
        // The Optional is empty if the entity has no ability capability or this ability is not
        // equipped (map yields empty for a null result), and the filter empties it when no guard
        // is held. In all three cases the caller gets null.
        return AbilityCapability.get(entity).map((abilityData) -> (ReflexWarpAbility) abilityData.getEquippedAbility(INSTANCE.get()))
                .filter(ability -> ability.continuousComponent.isContinuous()).orElse(null);
    }

    /** Ends the guard once it has been used, which starts the cooldown. */
    public void spent(LivingEntity entity) {
        // Stopping continuity fires the end event set on the component, which starts COOLDOWN. A
        // caller therefore needs no separate cooldown call after using the guard.
        this.continuousComponent.stopContinuity(entity);
    }
}
