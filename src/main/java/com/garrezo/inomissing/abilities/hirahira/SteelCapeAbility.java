/*
 * Runs a timed cape ability that cancels damage coming from the front, or from any positioned
 * source when awakened, and wears down the attacking player's weapon. Using it starts a 120-tick
 * continuity. Start clears the per-attacker wear record and applies a 30% speed penalty, an
 * animation and a sound. Each server tick ends the ability once no cape is worn. End removes the
 * penalty and sets a cooldown of 60 ticks plus the continuity time. Incoming damage passes through
 * onHurt, which asks fromFront about direction and wears about weapon damage; wears shares the
 * _worn map keyed by attacker UUID.
 */
package com.garrezo.inomissing.abilities.hirahira;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

// The cape becomes a steel sheet: attacks from the front (from every side when
// awakened) are blocked, and the weapon that hit it is damaged unless it is locked.
public class SteelCapeAbility extends Ability
{
	/**
	 * 120 ticks (6 s) of activity; the cooldown tooltip shows 60 to 180 ticks because onEnd adds
	 * the continuity time to the 60-tick minimum.
	 */
	private static final float HOLD_TIME = 6f * 20f;
	private static final float MIN_COOLDOWN = 3f * 20f;
	/**
	 * Half-width of the blocking arc in degrees. Hits within 75° on either side of facing count, a
	 * 150° arc, and cos(75°) ≈ 0.259 is the dot-product threshold.
	 */
	private static final double FRONT_ANGLE = 75.0;
	/**
	 * Fraction of the weapon's max durability removed for each counted hit.
	 */
	private static final float WEAPON_WEAR = 0.2f;

	private static final Component STAT_FRONT_BLOCK = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.frontal_damage_blocked", "Frontal Damage Blocked"));
	private static final Component STAT_BLOCK = MissingRegistry.stat("hira_damage_blocked", "Damage Blocked");

	public static final RegistryObject<AbilityCore<SteelCapeAbility>> INSTANCE = MissingRegistry.registerAbility("steel_cape",
			"Steel Cape",
			(id, lang) ->
	{
		Component[] text = AbilityHelper.registerDescriptionText("inomissing",
				id,
				ImmutablePair.of("The user needs to wear a cape. Turns the cape into a steel sheet in front of the user, which blocks the attacks from the front and damages the weapon that hit it", (String) null),
				ImmutablePair.of("The user needs to wear a cape. Turns the cape into a steel sheet all around the user, which blocks the attacks from \u00a76every side \u00a7rand damages the weapon that hit it", (String) null));

		return new AbilityCore.Builder<>(id, lang, AbilityCategory.DEVIL_FRUITS, SteelCapeAbility::new)
				.addDescriptionLine(Awakened.either((entity, ability) -> text[0], (entity, ability) -> text[1]))
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(MIN_COOLDOWN, MIN_COOLDOWN + HOLD_TIME),
						ContinuousComponent.getTooltip(HOLD_TIME),
						Awakened.either((entity, ability) -> new AbilityStat.Builder(STAT_FRONT_BLOCK, 100)
								.withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
								(entity, ability) -> new AbilityStat.Builder(STAT_BLOCK, 100)
										.withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription()),
						ChangeStatsComponent.getTooltip(),
						AkumaSourceTooltip.iconless())
				.addGoalWrapper(OneShotGoals.ActiveGuard::new)
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/steel_cape.png")).build("inomissing");
	});

	/**
	 * Multiplies total movement speed by 0.7 while active, so 0.1 becomes 0.07; the fixed UUID
	 * identifies this one modifier.
	 */
	private static final AbilityAttributeModifier SLOW = new AbilityAttributeModifier(UUID.fromString("7c3e2a10-5d4b-4f8e-9a61-3b2c1d0e4f21"),
			INSTANCE, "Steel Cape Speed Modifier", -0.30, AttributeModifier.Operation.MULTIPLY_TOTAL);

	private final ContinuousComponent continuousComponent = (ContinuousComponent) new ContinuousComponent(this, true)
			.addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
	private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	private final DamageTakenComponent damageTakenComponent = (DamageTakenComponent) new DamageTakenComponent(this).addOnAttackEvent(this::onHurt);

	public SteelCapeAbility(AbilityCore<SteelCapeAbility> core)
	{
		super(core);
		// The modifier applies only while the continuity is running.
		statsComponent.addAttributeModifier(Attributes.f_22279_, SLOW, entity -> continuousComponent.isContinuous());
		this.addComponents(continuousComponent, statsComponent, damageTakenComponent, animationComponent);
		GreyedSlots.silentlyUnless(this, HiraHelper::requiresCape);
		this.addUseEvent(this::onUseEvent);
	}

	public static boolean isRaised(LivingEntity entity)
	{
		return Techniques.isRunning(entity, INSTANCE.get());
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		continuousComponent.triggerContinuity(entity, HOLD_TIME);
	}

	private void onStart(LivingEntity entity, IAbility ability)
	{
		// Wear timestamps for each attacker start fresh on each activation.
		_worn.clear();
		statsComponent.applyModifiers(entity);
		animationComponent.start(entity, MissingAnimations.STEEL_CAPE);
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11679_, SoundSource.PLAYERS, 1.2f, 0.8f);
	}

	private void onTick(LivingEntity entity, IAbility ability)
	{
		if (entity.m_9236_().m_5776_()) return;
		// Losing the cape stops the continuity, which runs onEnd.
		if (HiraHelper.wornCape(entity).m_41619_()) continuousComponent.stopContinuity(entity);
	}

	private void onEnd(LivingEntity entity, IAbility ability)
	{
		statsComponent.removeModifiers(entity);
		animationComponent.stop(entity);
		// Longer activity means a longer cooldown: getContinueTime is added to the 60-tick
		// minimum, which matches the 60–180 range in the tooltip.
		this.cooldownComponent.startCooldown(entity, MIN_COOLDOWN + this.continuousComponent.getContinueTime());
	}

	private float onHurt(LivingEntity entity, IAbility ability, DamageSource source, float damage)
	{
		// Blocks only while active and only hits that fromFront accepts; all other damage passes
		// through unchanged.
		if (continuousComponent.isContinuous() && fromFront(entity, source))
		{
			// Weapon wear needs a player defender and a player attacker. wears is checked last
			// because it records the hit time as a side effect.
			if (entity instanceof Player && wears(entity, source) && source.m_7639_() instanceof Player p)
			{
				ItemStack held = p.m_21205_();
				if (held.m_41763_())
				{
					// Damage is 20% of max durability rounded down, and at least 1: max 250 gives
					// 50, and max 3 gives 0.6, which becomes 1. The callback announces a main-hand
					// break.
					held.m_41622_(Math.max(1, (int) (held.m_41776_() * WEAPON_WEAR)),
								  p,
								  pl -> pl.m_21166_(EquipmentSlot.MAINHAND));
				}
			}
			entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11669_, SoundSource.PLAYERS, 0.7f, 1.6f);
			// Returning zero cancels the whole hit, the 100% shown in the tooltip.
			return 0f;
		}
		return damage;
	}

	/**
	 * Holds the last game time each attacker UUID wore a weapon; entries build up during an
	 * activation and are cleared on start.
	 */
	private final Map<UUID,Long> _worn = new HashMap<>();
	private static final int WEAR_PACE = 10;

	private boolean wears(LivingEntity entity, DamageSource source)
	{
		// Only a direct melee hit by a player wears down the weapon, at most once every WEAR_PACE ticks per attacker.
		if (!source.m_276093_(DamageTypes.f_268464_) || !(source.m_7639_() instanceof Player p) || source.m_7640_() != p)
			return false;
		// No wear happens when the defending player has the instant-build ability flag or when the
		// attacker has LockAbility running.
		if ((entity instanceof Player ep && ep.m_150110_().f_35934_) || LockAbility.isLocked(p)) return false;

		long t = entity.m_9236_().m_46467_();
		Long last = _worn.get(p.m_20148_());
		// Pacing example: with 100 recorded, a hit at 105 is refused (5 < 10), and one at 110
		// passes and records 110. A stored time later than now does not block.
		if (last != null && t >= last && t - last < WEAR_PACE) return false;
		_worn.put(p.m_20148_(), t);
		return true;
	}

	private static boolean fromFront(LivingEntity entity, DamageSource source)
	{
		// These two damage types are never blocked.
		if (source.m_276093_(DamageTypes.f_268724_) || source.m_276093_(DamageTypes.f_286979_)) return false;

		Vec3 sp = source.m_7270_();
		// Sources without a position are not blocked, even when the user is awakened.
		if (sp == null) return false;

		// Awakened users block from every direction.
		if (Awakened.isAwakened(entity)) return true;

		// Facing comes from yaw alone with pitch 0, and the offset to the source is flattened to
		// the horizontal plane, so height differences do not matter.
		Vec3 look = Vec3.m_82498_(0f, entity.m_146908_());
		Vec3 toSource = sp.m_82546_(entity.m_20182_()).m_82542_(1d, 0d, 1d);
		// A source almost on the user's horizontal position has no usable direction and is not
		// blocked, which also avoids normalising a near-zero vector.
		if (toSource.m_82556_() < 1.0E-4) return false;
		// An attacker straight ahead gives a dot of 1 ≥ 0.259 and is blocked; one directly beside
		// gives 0 and is not.
		return look.m_82526_(toSource.m_82541_()) >= Math.cos(Math.toRadians(FRONT_ANGLE));
	}
}
