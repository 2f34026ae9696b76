/*
 * Performs a ground-only backward jump lasting 10 ticks. A use starts a continuous phase and an
 * animation; outside the client side it then sets the user's motion backward and up, spawns dust
 * on a server level and plays a sound. While the phase runs, a tick event zeroes a float field on
 * the entity every tick. When the phase ends the cooldown starts, so the cooldown counts from the
 * end of the leap rather than from the press. Other code can ask isLeaping whether this ability's
 * phase is still running.
 */
package com.garrezo.inomissing.abilities.nekonekosabertiger;

import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Backwards leap off the ground; {@link #isLeaping} reports whether the leap is still running.
 */
public class EvasiveLeapAbility extends Ability {

	/**
	 * Horizontal speed of the leap. It multiplies a unit direction, so it is the full horizontal
	 * motion that gets set.
	 */
	private static final double LEAP_BACK = 1.3D;
	/**
	 * Vertical motion, set directly regardless of where the user looks.
	 */
	private static final double LEAP_UP = 0.45D;
	public static final int TICKS = 10;
	private static final float COOLDOWN = 140;

	public static final RegistryObject<AbilityCore<EvasiveLeapAbility>> INSTANCE = MissingRegistry.registerAbility("evasive_leap", "Evasive Leap",
			(name, displayName) -> new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, EvasiveLeapAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
							ImmutablePair.of("The user leaps backwards and can't be hit during the jump.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
							ContinuousComponent.getTooltip(TICKS))
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/evasive_leap.png"))
					.addGoalWrapper((entity, ability) ->
							new OneShotGoals.ActiveGuard<>(entity, ability).setMinDistance(3F).setMaxDistance(3F))
					.build("inomissing"));

	/**
	 * Holds the leap's running state. onUseEvent checks it to ignore repeat uses, and its end
	 * event is the only place the cooldown starts.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addTickEvent((entity, ability) -> entity.f_19789_ = 0F)
			.addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public EvasiveLeapAbility(AbilityCore<EvasiveLeapAbility> core) {
		super(core);
		this.addComponents(this.animationComponent, this.continuousComponent);
		this.addCanUseCheck(SaberHelper.EITHER_POINT);
		this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
		// Only usable with feet on the ground.
		Ability.ICanUseEvent grounded = (entity, ability) -> entity.m_20096_()
				? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_feet_on_ground"));
		// The same check object both gates use and drives the slot greying below, so the two
		// follow one rule.
		this.addCanUseCheck(grounded);
		// Grey the slot while the grounded check fails.
		GreyedSlots.unless(this, grounded);
		this.addUseEvent(this::onUseEvent);
	}

	/**
	 * Delegates to Techniques.isRunning with this ability's registered core; being static, it
	 * needs no ability instance from the caller.
	 */
	public static boolean isLeaping(LivingEntity entity) {
		return Techniques.isRunning(entity, INSTANCE.get());
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// A second use during the 10 ticks does nothing, so jumps can't be stacked.
		if (this.continuousComponent.isContinuous()) {
			return;
		}

		this.continuousComponent.startContinuity(entity, TICKS);
		this.animationComponent.start(entity, MissingAnimations.EVASIVE_LEAP, TICKS);

		// Continuity and animation start on both sides; only the motion, particles and sound are
		// limited to the non-client side past this point.
		if (entity.m_9236_().m_5776_()) {
			return;
		}

		// Leap straight back and up.
		Vec3 back = entity.m_20154_().m_82542_(-1D, 0D, -1D);
		// Multiplying the look vector by (-1, 0, -1) reverses its horizontal part and drops its
		// vertical part. For example, looking along (0, -0.6, 0.8) gives back (0, 0, -0.8), with
		// length squared 0.64; that normalizes to (0, 0, -1), so the motion becomes (0, 0.45,
		// -1.3). Looking straight down leaves back near zero, and the threshold then swaps in a
		// zero vector, so the user only rises by 0.45 instead of normalizing a tiny vector.
		Vec3 dir = back.m_82556_() > 1.0e-4D ? back.m_82541_() : Vec3.f_82478_;
		AbilityHelper.setDeltaMovement(entity, dir.f_82479_ * LEAP_BACK, LEAP_UP, dir.f_82481_ * LEAP_BACK);
		if (entity.m_9236_() instanceof ServerLevel level) {
			BeastFx.dustAt(level, entity, BeastFx.SAND);
		}
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11789_, SoundSource.PLAYERS, 1F, 0.7F);
	}
}
