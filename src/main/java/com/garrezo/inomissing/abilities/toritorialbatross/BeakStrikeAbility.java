/*
 * A dive attack built on DiveStrikeAbility. The overridden getters supply reach, speed, duration,
 * strike range, damage and cooldown from the constants above. findQuarry picks the target, and the
 * onDiveStart and onStrike hooks add the animation, sounds, push and particles.
 * AlbatrossHelper.isDiving looks up the equipped ability by this INSTANCE and asks it whether it
 * is diving; AlbatrossHelper.beak turns that answer into 1 or 0.
 */
package com.garrezo.inomissing.abilities.toritorialbatross;

import com.garrezo.akumalib.api.abilities.DiveStrikeAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * Beak Strike: the albatross dives at a target in sight and strikes it with
 * its beak, pushing it back ({@link AkumaMotion#shoveAlong}). Usable in either
 * albatross form ({@link AlbatrossHelper#EITHER_POINT}).
 */
public class BeakStrikeAbility extends DiveStrikeAbility {

	/** How far a target may be spotted. */
	private static final float REACH = 18F;
	/** Damage of the strike. */
	private static final float DAMAGE = 14F;
	/** Speed of the dive. */
	private static final double DIVE_SPEED = 1.5D;
	/** Maximum length of the dive, in ticks. */
	private static final int DIVE_TICKS = 30;
	/** Distance at which the strike lands. */
	private static final double STRIKE_REACH = 1.8D;
	/** Cooldown, in ticks. */
	private static final float COOLDOWN = 160F;

	/**
	 * This core is looked up by AlbatrossHelper.isDiving and passed to ZoanMounts and
	 * AkumaProtection below, so the checks apply to this ability specifically.
	 */
	public static final RegistryObject<AbilityCore<BeakStrikeAbility>> INSTANCE = MissingRegistry.registerAbility(
			"albatross_beak_strike",
			"Beak Strike",
			(abilityId, registryName) -> {
				var description = AbilityHelper.registerDescriptionText(
						"inomissing",
						abilityId,
						ImmutablePair.<String, Object>of(
								"The user throws themselves at the target and strikes it with their long beak, pushing it back",
								null));
				// The tooltip shows DAMAGE after AkumaAbilityHelper.scaledDamage, so the figure
				// displayed may differ from the raw 14 that diveDamage returns.
				return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, BeakStrikeAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/albatross_beak_strike.png"))
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.setSourceType(SourceType.PHYSICAL)
						.addGoalWrapper(RepeaterAbilityWrapperGoal::new)
						.build("inomissing");
			});

	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public BeakStrikeAbility(AbilityCore<BeakStrikeAbility> core) {
		super(core);
		this.addComponents(this.animationComponent);
		// EITHER_POINT allows the strike in both the fly and the assault form; onDiveStart then
		// tells them apart for the animation.
		this.addCanUseCheck(AlbatrossHelper.EITHER_POINT);
	}

	@Override
	protected float diveReach() {
		// REACH is also passed directly to firstInSight in findQuarry, so the dive range and the
		// search range are always equal.
		return REACH;
	}

	@Override
	protected double diveSpeed() {
		return DIVE_SPEED;
	}

	@Override
	protected int diveTicks() {
		return DIVE_TICKS;
	}

	@Override
	protected double strikeReach() {
		return STRIKE_REACH;
	}

	@Override
	protected float diveDamage() {
		// The same constant feeds the tooltip through scaledDamage, so changing it changes both.
		return DAMAGE;
	}

	@Override
	protected float diveCooldown() {
		return COOLDOWN;
	}

	// First entity in sight that may be struck and where the ability may be used.
	@Override
	protected LivingEntity findQuarry(LivingEntity entity) {
		// The candidate filter uses the same ZoanMounts.mayStrike rule as the mayStrike override,
		// so a target chosen here passes that check again at strike time. Candidates are also
		// dropped where AkumaProtection forbids this ability.
		return AkumaTargeting.firstInSight(entity, REACH,
				candidate -> ZoanMounts.mayStrike(entity, candidate, INSTANCE.get())
						&& AkumaProtection.canUseAbilityAt(candidate, INSTANCE.get()));
	}

	@Override
	protected boolean mayStrike(LivingEntity entity, LivingEntity target) {
		return ZoanMounts.mayStrike(entity, target, INSTANCE.get());
	}

	@Override
	protected void onDiveStart(LivingEntity entity) {
		// The beak animation plays only in the assault form.
		if (MissingMorphs.TORI_TORI_ALBATROSS_ASSAULT.get().isActive(entity)) {
			// In the fly form no animation is started, but the sound below still plays.
			this.animationComponent.start(entity, MissingAnimations.ALBATROSS_BEAK, 14);
		}
		// A null player argument plays the sound at the attacker's block position to every nearby
		// listener, the attacker included.
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12232_, SoundSource.PLAYERS, 1.4F, 1.1F);
	}

	@Override
	protected void onStrike(ServerLevel level, LivingEntity entity, LivingEntity target) {
		// Push the target horizontally away from the attacker.
		var held = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1D, 0D, 1D);
		// The multiply by (1, 0, 1) drops the vertical part. For example, an attacker at (0, 64,
		// 0) and a target at (3, 66, 4) give a direction of (3, 0, 4), normalised to (0.6, 0,
		// 0.8). The threshold skips targets standing at almost the same horizontal spot, where no
		// direction can be derived.
		if (held.m_82556_() > 1.0E-4D) {
			AkumaMotion.shoveAlong(target, held.m_82541_(), 0.6D, 0.15D);
		}
		// ServerLevel is needed to send particles: ten of them, spread 0.3 on each axis, at 60% of
		// the target's height.
		level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6D,
				target.m_20189_(), 10, 0.3D, 0.3D, 0.3D, 0.2D);
		level.m_5594_(null, target.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.2F, 0.9F);
	}
}
