/*
 * Runs a single-hit scissor cut. Use is allowed only when inFront finds an enemy within REACH, and
 * GreyedSlots ties the slot to OKanabashiAbility::needsScissors. A use starts the pose and a
 * CAST_TICKS charge. When the charge ends, cut starts the cooldown, plays the flash, searches for
 * the target again and, if one is still there, damages it and adds a flash and sounds at its
 * position.
 */
package com.garrezo.inomissing.abilities.chokichoki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * While the scissors are active, a short cast closes both blades on the
 * enemy in front of the user for heavy damage.
 */
public class DaiSetsudanAbility extends Ability {

	private static final float REACH = 3.5f;
	private static final float DAMAGE = 18f;
	private static final float COOLDOWN = 200f;
	private static final int CAST_TICKS = 7;

	public static final RegistryObject<AbilityCore<DaiSetsudanAbility>> INSTANCE = MissingRegistry.registerAbility("dai_setsudan", "Dai Setsudan", (id, name) -> {
		Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("While the scissors are active, the user closes both blades on the enemy in front of them and deals heavy damage.", null));
		return new AbilityCore.Builder<DaiSetsudanAbility>(id, name, AbilityCategory.DEVIL_FRUITS, DaiSetsudanAbility::new).addDescriptionLine(description)
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CAST_TICKS), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
						RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/dai_setsudan.png")).setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
				.addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, core))).build("inomissing");
	});

	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	/**
	 * The cut happens when the charge ends, not when the ability is used, so the target can move
	 * away during the 7-tick cast.
	 */
	private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::cut);

	public DaiSetsudanAbility(AbilityCore<DaiSetsudanAbility> core) {
		super(core);
		this.addComponents(this.dealDamageComponent, this.animationComponent, this.castComponent);
		// The ability is gated on the scissors check from OKanabashiAbility; the helper's name
		// suggests the slot is greyed without a message.
		GreyedSlots.silentlyUnless(this, OKanabashiAbility::needsScissors);
		// The target check runs before the use event. Without a fightable enemy in front, the use
		// fails with the needs_target key and no cast starts.
		this.addCanUseCheck(DaiSetsudanAbility::hasTarget);
		this.addUseEvent(this::onUseEvent);
	}

	@Nullable
	static LivingEntity inFront(LivingEntity entity, float reach, AbilityCore<?> core) {
		return NpcTargets.inSight(entity, reach, other -> AkumaAim.mayFight(entity, other, core));
	}

	private static Result hasTarget(LivingEntity entity, IAbility ability) {
		return inFront(entity, REACH, INSTANCE.get()) != null ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Only the server starts the cast. A second use while charging is ignored, so the cast
		// cannot be restarted.
		if (!(entity.m_9236_() instanceof ServerLevel) || this.castComponent.isCharging())
			return;
		// The pose lasts 14 ticks, twice CAST_TICKS, so it is still playing when the blades close
		// at tick 7.
		this.animationComponent.start(entity, MissingAnimations.DAI_SETSUDAN, 14);
		this.castComponent.startCharging(entity, CAST_TICKS);
	}

	private void cut(LivingEntity entity, IAbility ability) {
		if (!(entity.m_9236_() instanceof ServerLevel))
			return;
		ServerLevel level = (ServerLevel) entity.m_9236_();
		// Cooldown is started before the target is checked again, so a missed cut still costs the
		// full COOLDOWN.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
		ChokiParticles.shing(entity, INSTANCE.get(), 2, 0);
		// The target is looked up again because it may have left reach or died during the cast. A
		// dead user skips the hit entirely.
		LivingEntity hit = entity.m_6084_() ? inFront(entity, REACH, INSTANCE.get()) : null;
		if (hit == null)
			return; // no target in reach: only the flash plays
		// Uses the same scaledDamage(DAMAGE) value that the tooltip shows.
		AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, hit, AkumaAbilityHelper.scaledDamage(DAMAGE));
		// The second flash is placed at 60% of the target's height, roughly at its body rather
		// than its feet.
		ChokiParticles.shingAt(entity, INSTANCE.get(), hit.m_20182_().m_82520_(0, hit.m_20206_() * 0.6, 0));
		level.m_5594_(null, hit.m_20183_(), SoundEvents.f_12344_, SoundSource.PLAYERS, 1.6f, 0.5f);
		level.m_5594_(null, hit.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 0.7f);
	}
}
