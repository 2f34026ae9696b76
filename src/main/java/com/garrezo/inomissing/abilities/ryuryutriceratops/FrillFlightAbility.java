/*
 * Lets a triceratops user in the heavy point fly for a limited time. Using the ability opens a
 * continuous phase lasting HOLD; its start event calls AkumaFlight.takeOff and plays a sound. Its
 * end event calls AkumaFlight.land and only then starts the cooldown, so the cooldown counts from
 * landing rather than from use. The static helpers let other code ask whether the spin is running
 * and cut it short.
 */
package com.garrezo.inomissing.abilities.ryuryutriceratops;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Triceratops <b>Frill Flight</b>: the frill spins as a propeller, letting the
 * user fly for a while. Flight is started and ended through
 * {@link TriceratopsFlightAbility}.
 */
public class FrillFlightAbility extends Ability {

	public static final int HOLD = 400; // 20s
	/**
	 * Passed both to the tooltip and to startCooldown in onEnd, so the cooldown shown and the one
	 * applied stay equal.
	 */
	private static final float COOLDOWN = 300F;

	public static final RegistryObject<AbilityCore<FrillFlightAbility>> INSTANCE = MissingRegistry
			.registerAbility("frill_flight", "Frill Flight", (id, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
						ImmutablePair.of("The user's frill spins like a propeller around their neck"
								+ " allowing them to fly for a while", null));
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FrillFlightAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip( COOLDOWN ),
								ContinuousComponent.getTooltip( HOLD ))
						.setIcon(new ResourceLocation("inomissing",
								"textures/abilities/frill_flight.png"))
						.addGoalWrapper(
								new AbilityCore.IAbilityGoalFactory[] {
										ActiveBuffAbilityWrapperGoal::new })
						.build("inomissing");
			});

	/**
	 * Shared by the use event, stop() and the two hooks; the start and end events are the only
	 * places where flight is switched on and off.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent( this, true )
			.addStartEvent( this::onStart )
			.addEndEvent( this::onEnd );

	public FrillFlightAbility(AbilityCore<FrillFlightAbility> core) {
		super(core);
		this.addComponents( this.continuousComponent );
		this.addCanUseCheck( TriceraHelper.HEAVY_POINT );
		// Use only opens the continuous phase; takeoff itself happens in onStart.
		this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity( entity, HOLD ));
	}

	public static boolean isSpinning(LivingEntity entity) {
		return Techniques.isRunning( entity, INSTANCE.get() );
	}

	/** Stop the spin early. */
	public static void stop(LivingEntity entity) {
		// Looks up the equipped instance through the entity's ability capability; nothing happens
		// if there is no capability, Frill Flight is not equipped, or its phase is not running, so
		// callers need not check first.
		AbilityCapability.get( entity )
				.map( data -> data.getEquippedAbility( INSTANCE.get() ) )
				.filter( ability -> ability instanceof FrillFlightAbility frillFlight && frillFlight.continuousComponent.isContinuous() )
				.ifPresent( ability -> ((FrillFlightAbility) ability).continuousComponent.stopContinuity( entity ) );
	}

	private void onStart(LivingEntity entity, IAbility ability) {
		AkumaFlight.takeOff( entity, TriceratopsFlightAbility.INSTANCE );
		entity.m_9236_().m_5594_( null, entity.m_20183_(), SoundEvents.f_11886_,
				SoundSource.PLAYERS, 0.6F, 0.7F );
	}

	private void onEnd(LivingEntity entity, IAbility ability) {
		AkumaFlight.land( entity, TriceratopsFlightAbility.INSTANCE );
		// Started here rather than at use, so the cooldown counts from the end of the flight.
		this.cooldownComponent.startCooldown( entity, COOLDOWN );
	}

}
