/*
 * Throws a binding chain as a gesture cast: the inherited animation and cast components play a
 * 12-tick pose, and the throw resolves on tick 6. cast aims at whatever is in sight within 16
 * blocks, draws a chain from the user's body to the target, and spawns a JaraLockEntity that
 * carries the target, the user, the ability core and both damage values. Binding and squeezing are
 * left to that entity, so this class deals no damage itself and registers no damage or range
 * component.
 */
package com.garrezo.inomissing.abilities.jarajara;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.abilities.toshitoshi.ToshiHelper;
import com.garrezo.inomissing.entities.JaraChainEntity;
import com.garrezo.inomissing.entities.JaraLockEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Chain Lock: the user throws a chain at the enemy they are looking at and wraps it round them; the
 * enemy cannot move, and the chains squeeze it every second.
 */
public class ChainLockAbility extends GestureCastAbility {

	/** Aim range of the throw. */
	public static final float REACH = 16.0F;

	/** Damage dealt when the chain binds. */
	public static final float SEIZE = 8.0F;

	/** Damage of each squeeze while bound. */
	public static final float SQUEEZE = 3.0F;

	/**
	 * Full cooldown after a throw; when nothing is in sight a cooldown of 10 is used instead.
	 */
	private static final float COOLDOWN = 280.0F;

	/** Tick the chain is thrown on. */
	public static final int KEY_TICK = 6;

	/**
	 * Pose length; the throw happens partway through, on KEY_TICK.
	 */
	private static final int POSE_TICKS = 12;

	/**
	 * Label for the bound-duration line in the advanced tooltip.
	 */
	private static final Component STAT_HOLD = MissingRegistry.stat("chain_lock_hold", "Bound");
	/**
	 * Label for the per-squeeze damage line, shown scaled by scaledDamage.
	 */
	private static final Component STAT_SQUEEZE = MissingRegistry.stat("chain_lock_squeeze", "Squeeze Damage");

	/**
	 * Mobs use it through a close-melee goal that activates within REACH - 2 = 14 blocks, just
	 * inside the 16-block aim range.
	 */
	public static final RegistryObject<AbilityCore<ChainLockAbility>> INSTANCE = MissingRegistry.registerAbility(
			"chain_lock", "Chain Lock",
			(id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ChainLockAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
							Pair.of("The user throws a chain at the enemy they are looking at"
									+ " and wraps it round them, the enemy cannot move,"
									+ " and the chains squeeze it every second.", null),
							Pair.of("A player is bound for 2 seconds.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
							CooldownComponent.getTooltip(COOLDOWN),
							ToshiHelper.castLine(KEY_TICK),
							RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
							DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SEIZE)),
							SizeTooltips.damageLine(STAT_SQUEEZE, AkumaAbilityHelper.scaledDamage(SQUEEZE)),
							(entity, instance) -> new AbilityStat.Builder(STAT_HOLD, 3.0F)
									.withUnit(Component.m_237113_(" seconds")).build().getStatDescription(),
							AkumaSourceTooltip.iconless())
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/chain_lock.png"))
					.setSourceHakiNature(SourceHakiNature.IMBUING)
					.setSourceType(SourceType.PHYSICAL)
					.addGoalWrapper((mob, core) ->
							new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH - 2.0F))
					.build("inomissing"));

	/**
	 * Only the inherited animation and cast components are registered; damage travels with the
	 * spawned lock entity.
	 */
	public ChainLockAbility(AbilityCore<ChainLockAbility> core) {
		super(core, MissingAnimations.JARA_CHAIN_THROW, POSE_TICKS, KEY_TICK);
		this.addComponents(this.animationComponent, this.castComponent);
	}

	/**
	 * Does nothing on the client or when the user is dead, and starts no cooldown in that case.
	 */
	@Override
	protected void cast(LivingEntity entity, IAbility instance) {
		if (!(entity.m_9236_() instanceof ServerLevel world) || !entity.m_6084_()) {
			return;
		}

		// Picks the enemy in the user's line of sight up to 16 blocks away.
		LivingEntity target = AkumaAim.inSight(entity, REACH, INSTANCE.get());
		if (target == null) {
			// Nothing in sight: only a short cooldown.
			this.cooldownComponent.startCooldown(entity, 10.0F);
			return;
		}

		// Show the thrown chain and bind the target.
		JaraChainEntity.toBody(entity, target, 0.5F, 0xFFE0342C, 10, JaraChainEntity.Tip.NONE);
		// The seize (8) and squeeze (3) values pass through JaraHelper.damage here and are fixed
		// when the entity is created.
		world.m_7967_(new JaraLockEntity(MissingProjectiles.JARA_LOCK.get(), world, target, entity,
				this.getCore(), JaraHelper.damage(entity, SEIZE), JaraHelper.damage(entity, SQUEEZE)));

		// Chain rattle at pitch 0.9, lower than Chain Hammer's 1.1.
		JaraHelper.jangle(entity, 0.9F);
		world.m_5594_(null, target.m_20183_(), SoundEvents.f_11744_, SoundSource.PLAYERS, 1.2F, 0.8F);

		// Started right after the throw, whether or not the lock later holds.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
