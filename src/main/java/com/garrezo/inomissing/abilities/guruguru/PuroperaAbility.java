/*
 * Toggled ability that turns on propeller flight, where each use triggers the continuous
 * component. Its start, tick and end events morph the user, start and stop Hiko flight, and drive
 * the flight animation. While it runs, isSpinning reports true, which is the condition HikoAbility
 * checks before its flight can be used. yieldPose lets other code halt the flight animation, and
 * onTick restarts it on a later server tick unless Toppu Matasaburo is running. Ending the ability
 * lands the user, undoes the leg state and the morph, and starts a 40-tick cooldown.
 */
package com.garrezo.inomissing.abilities.guruguru;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Puropera - turns the top of the user's head into a propeller and lets them fly while it spins.
 *
 */
public class PuroperaAbility extends Ability {

    /** In ticks. */
    private static final float COOLDOWN = 40.0f;

    public static final RegistryObject<AbilityCore<PuroperaAbility>> INSTANCE = MissingRegistry.registerAbility(
            "puropera",
            "Puropera",
            (name, displayName) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("Transforms the top of the user's head into a propeller allowing them to fly while it spins, their legs spins too. An ally can ride on their back. Taking a melee hit stops it", null));

                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, PuroperaAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AkumaSourceTooltip.iconless())
                        .addGoalWrapper(ZoanForms.Hold::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/puropera.png"))
                        .build("inomissing");
            });

    /**
     * triggerContinuity below passes no hold time, unlike in Senpu. These three events are the
     * only place in this class where flight, morph and animation state change.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
        .addStartEvent(this::onStart)
        .addTickEvent(this::onTick)
        .addEndEvent(this::onEnd);
    private final MorphComponent morphComponent = new MorphComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public PuroperaAbility(AbilityCore<PuroperaAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.morphComponent, this.animationComponent);

        // Each use goes through triggerContinuity, and the start and end events below do the
        // actual work.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    /**
     * Whether {@code entity} currently has Puropera up.
     */
    public static boolean isSpinning(LivingEntity entity) {
        // This reads running state through Techniques for the registered core, not through this
        // instance's fields. That lets it be called statically for any entity, as Hiko's can-use
        // check does.
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /**
     * Morphs into the propeller model, sets the spinning legs through {@link GuruHelper}
     * and takes flight.
     */
    private void onStart(LivingEntity entity, IAbility ability) {
        this.morphComponent.startMorph(entity, MissingMorphs.GURU_PROPELLER.get());

        GuruHelper.setFlightLegs(entity, true);
        // Flight starts after the legs are set, and onEnd undoes both steps through
        // AkumaFlight.land and setFlightLegs(false).
        AkumaFlight.takeOff(entity, HikoAbility.INSTANCE);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 0.6F, 1.6F);
    }

    /** Keeps the flight animation playing on the server, unless Toppu Matasaburo is running. */
    private void onTick(LivingEntity entity, IAbility ability) {
        // The animation is only started from the server side, and the client returns at once.
        if (entity.m_9236_().m_5776_()) {
			return;
        }
        // If yieldPose stopped the animation, this check lets it restart on the next tick,
        // provided Toppu Matasaburo is not running.
        if (animationComponent.isPlaying() || Techniques.isRunning(entity, ToppuMatasaburoAbility.INSTANCE.get())) {
			return;
        }

        animationComponent.start(entity, MissingAnimations.GURU_FLIGHT);
    }

    /**
     * Stops the flight animation of the entity's equipped Puropera. No-op without the ability.
     */
	public static void yieldPose(LivingEntity entity) {
		// map yields an empty Optional both when the entity has no ability capability and when
		// getEquippedAbility returns null. In either case puropera is null and nothing happens.
		PuroperaAbility puropera = AbilityCapability.get(entity).map(data -> (PuroperaAbility)data.getEquippedAbility(PuroperaAbility.INSTANCE.get())).orElse(null);
		if (puropera != null) {
            puropera.animationComponent.stop(entity);
        }
	}

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Teardown runs in reverse of onStart. It lands the Hiko flight first, then stops the
        // animation, the spinning legs and the morph, and only then starts the cooldown.
        AkumaFlight.land(entity, HikoAbility.INSTANCE);

        this.animationComponent.stop(entity);

        GuruHelper.setFlightLegs(entity, false);
        this.morphComponent.stopMorph(entity);

        // COOLDOWN is 40 ticks, which is two seconds at the standard 20 ticks per second.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
