/*
 * Turns one gold-dusted enemy in sight into a timed golden statue, and a second use releases it
 * early. Two use checks must pass: a valid target must be in sight while no statue is active, and
 * the GoruGold cost check for COST must succeed. A use either starts the statue phase or stops the
 * running one. The ability then holds the frozen entity in statue until the phase ends. onTick
 * ends the phase once the statue is gone, loses its effect or the user lacks gold, and onEnd frees
 * the target and starts the cooldown. While the phase runs, goldHeld reports COST as reserved
 * gold.
 */
package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class GoldenStatueAbility extends Ability implements GoruGold.Holder {
	public static final int COST = 72;
	private static final float REACH = 16;
	/**
	 * Duration for ordinary targets; targets that StrongBodies.is accepts get STRONG_TICKS
	 * instead.
	 */
	public static final int STATUE_TICKS = 200;
	public static final int STRONG_TICKS = 80;
	public static final float STATUE_HP = 30;
	/**
	 * 20 * 30 = 600 ticks, which is 30 seconds at the game's 20 ticks per second.
	 */
	private static final float COOLDOWN = 20 * 30;
	private static final int ANIMATION_TICKS = 10;
	private static final Component STAT_STATUE_HEALTH = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.statue_health", "Statue Health"));

	public static final RegistryObject<AbilityCore<GoldenStatueAbility>> INSTANCE = MissingRegistry.registerAbility(
			"golden_statue", "Golden Statue",
			(id, name) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
						Pair.of("The user turns the enemy covered in gold dust they are looking at into a golden statue, they can't move or attack. The statue lasts less on players and bosses, and breaks if it takes enough damage or touches water.", null),
						Pair.of("Use the ability again to release the enemy", null)
				);

				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GoldenStatueAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								GoruGold.heldTooltip(COST),
								ContinuousComponent.getTooltip(STRONG_TICKS, STATUE_TICKS),
								RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),

								((entity, ability) -> new AbilityStat.Builder(STAT_STATUE_HEALTH, STATUE_HP).build().getStatDescription())
						)
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/golden_statue.png"))
						.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
						.build("inomissing");
			}
	);

	private final AnimationComponent animationComponent;
	private final ContinuousComponent continuousComponent;
	@Nullable
	private LivingEntity statue;

	public GoldenStatueAbility(AbilityCore<GoldenStatueAbility> core) {
		super(core);

		this.animationComponent = new AnimationComponent(this);
		this.continuousComponent = new ContinuousComponent(this, true)
				.addTickEvent(this::onTick)
				.addEndEvent(this::onEnd);

		this.addComponents(this.animationComponent, this.continuousComponent);
		this.addCanUseCheck(this::hasTarget);
		this.addCanUseCheck(GoruGold.costing(COST));
		this.addUseEvent(this::onUseEvent);
	}

	@Override
	public int goldHeld() {
		// The 72 gold counts as held only while the statue phase runs; before and after it the
		// holder reports 0.
		return this.continuousComponent.isContinuous() ? COST : 0;
	}

	@Nullable
	private static LivingEntity target(LivingEntity entity) {
		// Returns the first entity in line of sight within 16 blocks that passes the GOLD_DUST
		// test, is not soaked and may be fought. A soaked entity is skipped, so a wet target can
		// never be frozen.
		return SizeGrabs.firstInSight(entity, REACH, INSTANCE.get(),
				target -> target.m_21023_(MissingEffects.GOLD_DUST.get())
						&& !AkumaStates.soaked(target)
						&& AkumaAim.mayFight(entity, target, INSTANCE.get()));
	}

	private static boolean strong(LivingEntity target) {
		return StrongBodies.is(target);
	}

	private Result hasTarget(LivingEntity entity, IAbility ability) {
		// Lets the releasing use pass without a target in sight; otherwise a frozen target that
		// moved out of view could not be let go.
		if (this.continuousComponent.isContinuous())
			return Result.success();

		if (target(entity) == null) {
			return Result.fail(Component.m_237115_("ability.inomissing.needs_dusted_target"));
		}

		return Result.success();
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Stopping continuity runs onEnd, which is registered as the end event, so a release also
		// clears the effect and starts the cooldown.
		if (this.continuousComponent.isContinuous()) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		LivingEntity target = target(entity);
		// The target is looked up again because hasTarget keeps no result. If it slipped out of
		// sight in between, nothing starts and no cooldown is charged.
		if (!(entity.m_9236_() instanceof ServerLevel level) || target == null) {
			return;
		}

		// A strong target is frozen for 80 ticks (4 s), any other for 200 ticks (10 s). The same
		// value sets both the effect and the phase, so they expire together.
		int ticks = strong(target) ? STRONG_TICKS : STATUE_TICKS;
		target.m_8127_();
		// Passes STATUE_HP, the same 30 shown as the Statue Health stat in the tooltip.
		GoruEvents.shut(target, STATUE_HP);
		target.m_7292_(new MobEffectInstance(MissingEffects.GOLD_STATUE.get(), ticks, 0, false, false, true));
		// Stored before continuity starts so the first onTick already sees the statue.
		this.statue = target;

		// Thirty particles are centred at mid-height. For a 2-block-tall, 0.6-wide target that is
		// y + 1.0, with a spread of 0.3 sideways and 0.8 upward.
		ParticleBursts.burst(level, MissingParticles.GORU_GOLD,
				target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
				30, target.m_20205_() * 0.5, target.m_20206_() * 0.4, target.m_20205_() * 0.5, 0.05);
		level.m_5594_(null, target.m_20183_(), SoundEvents.f_11669_, SoundSource.PLAYERS, 0.8f, 1.3f);

		this.animationComponent.start(entity, MissingAnimations.GOLDEN_STATUE, ANIMATION_TICKS);
		this.continuousComponent.startContinuity(entity, ticks);
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		if (entity.m_9236_().m_5776_())
			return;

		// Each of these ends the phase early: no stored statue, a statue that fails the liveness
		// check, a statue that no longer has GOLD_STATUE, or a user that GoruGold reports as
		// lacking gold.
		if (this.statue == null || !this.statue.m_6084_()
				|| !this.statue.m_21023_(MissingEffects.GOLD_STATUE.get())
				|| GoruGold.lacking(entity)) {
			this.continuousComponent.stopContinuity(entity);
		}
	}

	private void onEnd(LivingEntity entity, IAbility ability) {
		if (this.statue != null) {
			// The effect is removed only if it is still there, as on an early release. After
			// natural expiry there is nothing left to remove.
			if (!entity.m_9236_().m_5776_() && this.statue.m_21023_(MissingEffects.GOLD_STATUE.get())) {
				this.statue.m_21195_(MissingEffects.GOLD_STATUE.get());
			}
			this.statue = null;
		}

		// The cooldown starts on every end, whether the statue was released, expired or broken.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
