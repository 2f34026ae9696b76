/*
 * Defines the albatross hybrid morph and registers its ability core with a description, icon and
 * NPC goal. The constructor sets the form's stat bonuses and hooks its continuous component. While
 * the form is held, a tick event passes the shared animation component to AkumaFlight.pose. When
 * the form ends, onEnd stops that animation and calls AkumaFlight.land with the
 * AlbatrossFlightAbility core. AlbatrossFlightAbility lists this ability together with the assault
 * morph as one of its two forms.
 */
package com.garrezo.inomissing.abilities.toritorialbatross;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Albatross Assault Point: the hybrid combat form, which can still fly and
 * use weapons.
 */
public class AlbatrossAssaultPointAbility extends MorphAbility {

	public static final RegistryObject<AbilityCore<AlbatrossAssaultPointAbility>> INSTANCE = MissingRegistry.registerAbility(
			"albatross_assault_point",
			"Albatross Assault Point",
			(abilityId, registryName) -> {
				// The text is registered under the "inomissing" namespace, keyed by the ability
				// id; the null second element of the pair means the line takes no argument.
				var description = AbilityHelper.registerDescriptionText(
						"inomissing",
						abilityId,
						ImmutablePair.<String, Object>of(
								"Transforms the user into an albatross hybrid, which can fly for a very long time and still use weapons",
								null));
				return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS,
						AlbatrossAssaultPointAbility::new)
								.addDescriptionLine(description)
								.setIcon(new ResourceLocation("inomissing", "textures/abilities/albatross_assault_point.png"))
								// NPC use: hold the form at close range.
								.addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core)
										.setMinDistance(0F)
										.setMaxDistance(15F))
								.build("inomissing");
			});

	/**
	 * The single instance used both for the flight pose on each tick and for the stop in onEnd, so
	 * both act on the same animation.
	 */
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public AlbatrossAssaultPointAbility(AbilityCore<AlbatrossAssaultPointAbility> core) {
		super(core);
		// Stats are tied to INSTANCE and this display name; compared with the fly form, this form
		// trades step height and attack speed for more health, punch, armor, jump and toughness.
		MorphStats.on(this.statsComponent, INSTANCE, "Albatross Assault Point")
				.movementSpeed(0.15D)
				.health(0.15D)
				.punch(3.0D)
				.armor(4.0D)
				.attackSpeed(0.1D)
				.knockbackResistance(0.2D)
				.stepHeight(0.5D)
				.jump(1.3D)
				.swimSpeed(1.0D)
				.fallResistance(500.0D)
				.toughness(2.0D);
		// Adding the component to the ability here gives the pose callback and onEnd a registered
		// component to work on.
		this.addComponents(this.animationComponent);
		// Keeps the flight pose updated while the form is held; landing on end.
		this.continuousComponent.addTickEvent(100,
				(entity, ability) -> AkumaFlight.pose(entity, this.animationComponent))
				.addEndEvent(this::onEnd);
	}

	/**
	 * Stops the animation first, then calls AkumaFlight.land with the flight core, the same core
	 * the fly form passes to takeOff.
	 */
	private void onEnd(LivingEntity entity, IAbility ability) {
		this.animationComponent.stop(entity);
		AkumaFlight.land(entity, AlbatrossFlightAbility.INSTANCE);
	}

	@Override
	public MorphInfo getTransformation() {
		// Must stay the assault morph: AlbatrossFlightAbility pairs this ability's INSTANCE with
		// this same morph for its slower assault tuning.
		return MissingMorphs.TORI_TORI_ALBATROSS_ASSAULT.get();
	}
}
