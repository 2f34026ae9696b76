/*
 * Runs a timed melee flurry for either Onigumo spider form: using it opens a continuous window of
 * TICKS ticks, and each tick the loop in onTick strikes every blow whose time has come. The blows
 * field counts strikes made in the current window and is reset only when a new window starts.
 * Earlier blows stop the targets' motion, and the tenth shoves them along the user's facing. The
 * end event of the continuous component starts the cooldown, so the cooldown counts from the end
 * of the flurry rather than from the use.
 */
package com.garrezo.inomissing.abilities.kumokumoonigumo;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Usable in either spider form. {@value #BLOWS} blows struck in front over the held window; earlier
 * blows hold the target in place, the last one throws them.
 */
public class EightArmFlurryAbility extends Ability {

	/**
	 * The last blow is index BLOWS - 1, and the advanced tooltip shows DAMAGE times this count as
	 * the total.
	 */
	public static final int BLOWS = 10;

	/** Ticks between blows. */
	public static final int BEAT = 4;

	/** Held long enough for the last blow to land. */
	public static final int TICKS = BLOWS * BEAT;

	/**
	 * Damage per blow before scaling, so the full flurry is 24 before scaling.
	 */
	private static final float DAMAGE = 2.4F;
	private static final float REACH = 3.0F;
	/**
	 * Only half of this is passed to the aim query, giving 0.9 blocks either side of the line.
	 */
	private static final float WIDTH = 1.8F;
	private static final float COOLDOWN = 240F;

	public static final RegistryObject<AbilityCore<EightArmFlurryAbility>> INSTANCE = MissingRegistry.registerAbility("eight_arm_flurry",
			"Eight Arm Flurry", (abilityName, displayName) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityName,
						ImmutablePair.of("The user strikes the enemies in front again and again with all eight arms "
								+ "(the spider uses its front legs). The last blow sends them flying.", null));
				// REACH serves three purposes here: the line range in the tooltip, the AI goal's
				// activation distance, and the strike distance.
				return new AbilityCore.Builder<EightArmFlurryAbility>(abilityName, displayName, AbilityCategory.DEVIL_FRUITS, EightArmFlurryAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE),
										AkumaAbilityHelper.scaledDamage(DAMAGE * BLOWS)),
								RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
								AkumaSourceTooltip.iconless())
						.addGoalWrapper((mob, ability) -> new OneShotGoals.CloseMelee<>(mob, ability).setActivationDistance(REACH))
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/eight_arm_flurry.png"))
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.setSourceType(SourceType.PHYSICAL)
						.build("inomissing");
			});

	/**
	 * The tick event is the only place blows are struck.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addTickEvent(this::onTick)
			.addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));

	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	/**
	 * Ranges from 0 to BLOWS. It also serves as the index of the next blow.
	 */
	private int blows;

	public EightArmFlurryAbility(AbilityCore<EightArmFlurryAbility> core) {
		super(core);

		this.addComponents(this.continuousComponent, this.dealDamageComponent);

		// Both checks must pass: the user must be in one of the two spider forms, and momentum
		// abilities must be allowed.
		this.addCanUseCheck(OnigumoHelper.EITHER_POINT);
		this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);

		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Ignores a use while the window is already running, so the blow counter is not reset
		// partway through a flurry.
		if (this.continuousComponent.isContinuous())
			return;

		this.blows = 0;
		this.continuousComponent.startContinuity(entity, TICKS);
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
			return;

		// Leaving both spider forms mid-flurry ends the window at once, and no further blows are
		// struck.
		if (!OnigumoHelper.inForm(entity)) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		// Blow k lands once continueTime reaches (k+1)*4 - 1, which gives times 3, 7, 11 and so on
		// up to 39 for blow 9. All ten therefore fit inside the 40-tick window. Because this is a
		// while loop, it strikes every overdue blow in one tick if the time jumped forward.
		while (this.blows < BLOWS && this.continuousComponent.getContinueTime() >= (this.blows + 1) * BEAT - 1) {
			this.strike(entity, level, this.blows++);
		}
	}

	public boolean isFlurrying() {
		return this.continuousComponent.isContinuous();
	}

	/**
	 * Every living entity within REACH ahead of the user, inside a 0.9-block half-width.
	 */
	private List<LivingEntity> targets(LivingEntity entity) {
		return AkumaAim.ahead(entity, REACH, (double)(WIDTH / 2F), INSTANCE.get());
	}

	/** One blow; the final one throws whoever is struck. */
	private void strike(LivingEntity entity, ServerLevel level, int blow) {
		boolean last = blow == BLOWS - 1;

		// Runs on blows 0, 4 and 8 only.
		if (blow % BEAT == 0)
			entity.m_21011_(InteractionHand.MAIN_HAND, true);

		for (LivingEntity target : this.targets(entity)) {
			if (!ZoanMounts.mayStrike(entity, target, INSTANCE.get()))
				continue;

			// A target that the damage call rejects gets no motion change and no particles.
			if (!AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
				continue;

			// Zeroing the velocity on each earlier blow keeps the target from drifting out of
			// reach between beats. Only the final blow throws it.
			if (last)
				AkumaMotion.shoveAlong(target, AkumaAim.facing(entity), 1.5D, 0.45D);
			else
				AbilityHelper.setDeltaMovement(target, 0.0D, 0.0D, 0.0D);

			// The hit burst spawns intensity times 4 crit particles, so 12 on the last blow and 4
			// otherwise.
			OnigumoParticles.hit(level, target, last ? 3 : 1);
		}

		// Plays even when no target was struck, 1.5 blocks ahead before size scaling.
		OnigumoParticles.sweep(level, entity, INSTANCE.get(), REACH * 0.5D);
		// The pitch climbs with each blow, from 1.1 at blow 0 to 1.42 at blow 8. The last blow
		// switches to a different sound at pitch 0.8.
		level.m_5594_(null, entity.m_20183_(), last ? SoundEvents.f_12314_ : SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8F,
				last ? 0.8F : 1.1F + blow * 0.04F);
	}
}
