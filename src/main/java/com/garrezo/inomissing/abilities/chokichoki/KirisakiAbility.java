package com.garrezo.inomissing.abilities.chokichoki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.AttributeBonusHelper;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Kirisaki: a short cut at the enemy in front of the caster. If the hit lands,
 * the target's armor and armor toughness are cut by {@link #ARMOUR_CUT} for
 * {@link #OPEN_TICKS} ticks.
 *
 * <p>The restore is queued with {@link AkumaTickQueue#runIn}. A later cut moves
 * the deadline stored on the target, so an older queued restore leaves the
 * newer cut open.
 */
public class KirisakiAbility extends Ability {
	/** Reach of the cut, in blocks. */
	private static final float REACH = 4.0F;
	/** Base damage, scaled by {@link AkumaAbilityHelper#scaledDamage}. */
	private static final float DAMAGE = 7.0F;
	/** How much of the armour is opened: 0.6 removes 60% of the stat. */
	private static final double ARMOUR_CUT = 0.6;
	/** How long it stays open, in ticks. */
	private static final int OPEN_TICKS = 120;
	/** Cooldown after the cut. */
	private static final float COOLDOWN = 240.0F;
	/** Charge time before the cut. */
	private static final int CAST_TICKS = 5;

	/** Modifier id on armor. */
	private static final UUID CUT_ARMOUR = UUID.fromString("5d2f2a2e-7c1b-4a53-9a0e-3c5d1f6b8e21");
	/** Modifier id on armor toughness. */
	private static final UUID CUT_TOUGHNESS = UUID.fromString("b8f6c0d4-2e39-4f7a-8b15-6a9d0c3e7f42");
	/** Game time when the target's seam closes; a stale repair that sees a later deadline lets go. */
	private static final String OPEN_UNTIL = "inomissing_kirisaki_until";

	private static final Component STAT_ARMOUR = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.target_armour", "Target's Armor"));

	public static final RegistryObject<AbilityCore<KirisakiAbility>> INSTANCE = MissingRegistry.registerAbility("kirisaki", "Kirisaki",
			(name, id) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
						Pair.of("While the scissors are active, the user cuts open the protections of the enemy in front of them. It loses a big part of its armor for a few seconds.", null));
				return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, KirisakiAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								ChargeComponent.getTooltip(CAST_TICKS),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
								ContinuousComponent.getTooltip(OPEN_TICKS),
								(entity, instance) -> new AbilityStat.Builder(STAT_ARMOUR, (float) (1.0 - ARMOUR_CUT)).withSign("x").withBuff(true).build().getStatDescription(),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/kirisaki.png"))
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
						.addGoalWrapper((entity, ability) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(entity, ability)))
						.build("inomissing");
			});

	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	private final ChargeComponent castComponent = new ChargeComponent(this, false)
			.addEndEvent(this::cut);

	public KirisakiAbility(AbilityCore<KirisakiAbility> core) {
		super(core);
		addComponents(dealDamageComponent, animationComponent, castComponent);
		// No scissors, nothing to point.
		GreyedSlots.silentlyUnless(this, OKanabashiAbility::needsScissors);
		// A target is required to begin, and cut looks for it again because it may have moved away
		// during the 5-tick charge.
		addCanUseCheck((entity, instance) -> DaiSetsudanAbility.inFront(entity, REACH, INSTANCE.get()) != null
				? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_target")));
		addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility instance) {
		if (!(entity.m_9236_() instanceof ServerLevel) || castComponent.isCharging()) return;

		animationComponent.start(entity, MissingAnimations.KIRISAKI, 10);
		castComponent.startCharging(entity, CAST_TICKS);
	}

	private void cut(LivingEntity entity, IAbility instance) {
		if (!(entity.m_9236_() instanceof ServerLevel level)) return;

		ChokiParticles.shing(entity, INSTANCE.get(), 2, 0);
		// The cooldown starts before the target check, so a miss after the cast still costs the
		// full cooldown.
		cooldownComponent.startCooldown(entity, COOLDOWN);

		LivingEntity target = entity.m_6084_() ? DaiSetsudanAbility.inFront(entity, REACH, INSTANCE.get()) : null;
		// The target may have stepped back during the cast: the cooldown stands.
		if (target == null) return;

		// No opening unless the hit lands.
		if (!AkumaAbilityHelper.hurtBurst(dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) return;

		cutOpen(target, Attributes.f_22284_, CUT_ARMOUR);
		cutOpen(target, Attributes.f_22285_, CUT_TOUGHNESS);
		// The deadline must be written after the modifiers are set and before the restore is
		// queued, because mend compares the current game time against it.
		target.getPersistentData().m_128356_(OPEN_UNTIL, level.m_46467_() + OPEN_TICKS);
		// The restore captures the target entity. If the target unloads or dies, the runIn may
		// still fire, and the lookup treats a missing attribute as nothing to remove.
		AkumaTickQueue.runIn(OPEN_TICKS, () -> mend(target));

		// Particles and sounds on the target.
		level.m_8767_(ParticleTypes.f_123808_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 14, 0.3, 0.4, 0.3, 0.2);
		level.m_5594_(null, target.m_20183_(), SoundEvents.f_12344_, SoundSource.PLAYERS, 1.4F, 0.8F);
		level.m_5594_(null, target.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.8F, 0.7F);
	}

	/** Cut the protection down by {@link #ARMOUR_CUT}. */
	private static void cutOpen(LivingEntity target, Attribute stat, UUID id) {
		// With MULTIPLY_TOTAL and -0.6, the final value is scaled by 0.4, so 20 armor becomes 8. A
		// fixed UUID per stat means a repeat cut replaces the modifier instead of stacking.
		AttributeBonusHelper.setTransient(target, stat, id, "Kirisaki",
				-ARMOUR_CUT, AttributeModifier.Operation.MULTIPLY_TOTAL);
	}

	/** Remove the cut, unless a later cut has moved the deadline further. */
	private static void mend(LivingEntity target) {
		// Only the restore queued last reaches the stored deadline. Older ones return early and
		// leave the newer cut in place.
		if (target.m_9236_().m_46467_() < target.getPersistentData().m_128454_(OPEN_UNTIL)) return;
		for (Attribute stat : new Attribute[] { Attributes.f_22284_, Attributes.f_22285_ }) {
			AttributeInstance attribute = target.m_21051_(stat);
			if (attribute != null) attribute.m_22120_(stat == Attributes.f_22284_ ? CUT_ARMOUR : CUT_TOUGHNESS);
		}
		// The key is cleared so a later cut starts from a fresh deadline.
		target.getPersistentData().m_128473_(OPEN_UNTIL);
	}
}
