/*
 * Runs a five-cut melee combo in front of the user, usable only while KamaTsumeAbility's nail
 * condition holds. A use starts the cooldown and animation at once and queues each cut on
 * AkumaTickQueue. Each cut then re-checks the server level, the user's liveness and nailsOut on
 * its own, damages targets in a line, and either freezes or shoves them depending on whether it is
 * the last cut. The registered core advertises the combined damage of all cuts and gives mobs a
 * close-melee goal.
 */
package com.garrezo.inomissing.abilities.kamakama;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class RenzanAbility extends Ability {

	/**
	 * Number of queued cuts; indices run 0 to CUTS - 1, and only the last index gets LAST_DAMAGE
	 * and the knockback.
	 */
	private static final int CUTS = 5;
	/**
	 * Ticks between cuts, so five cuts land at ticks 0, 2, 4, 6 and 8, inside the 10-tick
	 * animation started at use.
	 */
	private static final int BEAT = 2;
	private static final float DAMAGE = 3F;
	private static final float LAST_DAMAGE = 4F;
	private static final float REACH = 3F;
	private static final float WIDTH = 1.6F;
	private static final float COOLDOWN = 200F;

	public static final RegistryObject<AbilityCore<RenzanAbility>> INSTANCE = MissingRegistry.registerAbility("kama_kama_no_renzan", "Kama Kama no Renzan",
			(abilityId, registerName) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
						ImmutablePair.of("While the nails are out, the user slashes the enemies in front of them many times, very fast. The last slash pushes them back.", null));
				// The damage tooltip shows 16, the sum of four DAMAGE cuts and one LAST_DAMAGE cut
				// (4 × 3 + 4) before scaling; it is a literal, so it must be updated by hand if
				// CUTS or either damage value changes.
				return new AbilityCore.Builder<RenzanAbility>(abilityId, registerName, AbilityCategory.DEVIL_FRUITS, RenzanAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(16F)),
								RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/renzan.png"))
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
						.addGoalWrapper((ent, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(ent, core)))
						.build("inomissing");
			});

	private final RangeComponent rangeComponent = new RangeComponent(this);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	/**
	 * needsNails serves both as the can-use check and as the GreyedSlots condition, so the slot's
	 * greyed state and real usability follow the same rule.
	 */
	public RenzanAbility(AbilityCore<RenzanAbility> core) {
		super(core);
		this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
		this.addCanUseCheck(KamaTsumeAbility::needsNails);
		GreyedSlots.unless(this, KamaTsumeAbility::needsNails);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Without this early return, the cooldown, animation and queued cuts would also be set up
		// when m_5776_ reports true; cut additionally refuses to run outside a ServerLevel.
		if (entity.m_9236_().m_5776_()) {
			return;
		}

		// The cooldown starts at use, before any cut lands, so it runs the full 200 no matter how
		// many cuts hit or are later skipped.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
		// The animation variant is chosen once from nailsOnFeet; the cuts themselves never look at
		// it.
		this.animationComponent.start(entity,
				KamaTsumeAbility.nailsOnFeet(entity) ? MissingAnimations.RENZAN_LEGS
						: MissingAnimations.RENZAN,
				10);

		// Schedule each cut BEAT ticks after the previous one
		for (int i = 0; i < CUTS; i++) {
			// cutIndex copies i into an effectively final local so each queued lambda keeps its
			// own index; the first cut is queued with a delay of 0.
			final int cutIndex = i;
			AkumaTickQueue.runIn(i * BEAT, () -> this.cut(entity, cutIndex));
		}
	}

	/**
	 * Performs one queued cut. It runs later than onUseEvent, so it re-validates everything. If
	 * the level is not a ServerLevel, m_6084_ is false, or the nails are no longer out, only this
	 * cut is dropped; cuts still queued fire and check again.
	 */
	private void cut(LivingEntity entity, int cutIndex) {
		if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()
				|| !KamaTsumeAbility.nailsOut(entity)) {
			return;
		}
		boolean last = cutIndex == CUTS - 1;
		// Even indices use the main hand and odd ones the off hand, so cuts 0, 2 and 4 alternate
		// with cuts 1 and 3.
		entity.m_21011_(cutIndex % 2 == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, true);

		// Targets are gathered fresh for each cut, so an entity that steps into the line mid-combo
		// can be hit by the remaining cuts.
		for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, REACH, WIDTH)) {
			if (!AkumaAim.mayFight(entity, target, INSTANCE.get())) {
				continue;
			}
			// Holding, knockback and particles apply only when hurtBurst reports a landed hit; a
			// target rejected by mayFight, or a failed hurt, gets none of them.
			if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
					AkumaAbilityHelper.scaledDamage(last ? LAST_DAMAGE : DAMAGE),
					TechniqueSource.of(entity, INSTANCE.get()))) {
				// Only the final cut knocks targets back; the others hold them in place
				if (last) {
					// The (1.0, 0.0, 1.0) factors zero the Y component of the vector from m_20154_
					// before it is handed to shoveAlong.
					Vec3 push = entity.m_20154_().m_82542_(1.0, 0.0, 1.0);
					AkumaMotion.shoveAlong(target, push, 0.70, 0.30);
				} else {
					// Zeroing motion after each non-final cut keeps the target from drifting out
					// of REACH before the next cut two ticks later.
					AbilityHelper.setDeltaMovement(target, 0.0, 0.0, 0.0);
				}
				// The particle height factor climbs 0.1 per cut, from 0.4 on cut 0 to 0.8 on cut
				// 4, and its size follows SizeRule.reach for this ability.
				KamaParticles.cut(level, target.m_20185_(), target.m_20227_(0.4 + cutIndex * 0.1),
						target.m_20189_(), (float) SizeRule.reach(entity, INSTANCE.get(), 1.0));
			}
		}
		// The sound plays once per cut even when nothing was hit; its last argument rises from 1.3
		// on cut 0 to 1.7 on cut 4.
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_,
				SoundSource.PLAYERS, 0.9F, 1.3F + cutIndex * 0.1F);
	}
}
