/*
 * Turns the user into a jacket worn by a nearby ally and, while it lasts, gives that ally timed
 * attribute modifiers scaled by the user's Doriki. A use goes through onUseEvent, which checks for
 * an ally and starts the continuous component. Its start, tick and end events then run on the
 * server and share the wearer and stood fields. onStart finds the ally again, has JakeHelper put
 * the user on it, gives four TimedStats modifiers and plays the guard animation. onTick stops the
 * ability once JakeHelper no longer reports that wearer or a player ally crouches again, and onEnd
 * takes the modifiers back and sets the cooldown.
 */
package com.garrezo.inomissing.abilities.jakejake;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.DorikiCurve;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.TimedStats;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SToggleAnimationPacket;

// The user becomes the jacket of a nearby ally, who gets Doriki-scaled melee
// damage, attack speed, speed and knockback resistance while wearing them.
// Awakened users last longer and give 1.5 times the bonus.
public class NininBaoriAbility extends Ability {

	public NininBaoriAbility(AbilityCore<NininBaoriAbility> core) {
		super(core);
		// continuousComponent is declared at the bottom of the class, but instance field
		// initializers run before this constructor body, so it is already built here.
		this.addComponents(this.continuousComponent);
		// Only Mob users are refused here, only on the server, and only while the ability is
		// inactive with no ally found; an active ability passes so that using it again can stop
		// it, and players are handled in onUseEvent instead.
		this.addCanUseCheck((entity, ability) -> entity instanceof Mob
				&& !entity.m_9236_().m_5776_()
				&& !this.continuousComponent.isContinuous()
				&& ally(entity) == null
				? Result.fail(Component.m_237115_("ability.inomissing.jake.no_ally"))
				: Result.success());
		this.addUseEvent(this::onUseEvent);
	}

	@Nullable
	public static LivingEntity ally(LivingEntity user) {
		// Nearest entity that JakeHelper.ally accepts for this user, searched with REACH (4); null
		// when there is none.
		return JakeHelper.nearest(user, INSTANCE.get(), REACH, entity -> JakeHelper.ally(user, entity));
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// A second use while the ability is active ends the continuity instead of starting a new
		// one.
		if (this.continuousComponent.isContinuous()) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}
		if (entity.m_9236_().m_5776_())
			return;

		// With no ally, a player gets the no_ally message and the ability takes only a 10-tick
		// cooldown instead of the full one.
		if (ally(entity) == null) {
			if (entity instanceof Player player)
				player.m_5661_(Component.m_237115_("ability.inomissing.jake.no_ally"), true);
			this.cooldownComponent.startCooldown(entity, 10);
			return;
		}
		// Lasts TICKS (600, 30 s), or AWAKENED_TICKS (1200, 60 s) for an awakened user, the same
		// length onStart gives the jacket and the modifiers.
		this.continuousComponent.startContinuity(entity, Awakened.pick(entity, TICKS, AWAKENED_TICKS));
	}

	private @Nullable LivingEntity wearer;
	private boolean stood;

	private void onStart(LivingEntity entity, IAbility ability) {
		// Cleared first so that a start which finds no ally leaves wearer null, which makes onTick
		// stop at once and onEnd use the 10-tick cooldown.
		this.wearer = null;
		if (entity.m_9236_().m_5776_())
			return;

		// The ally is looked up again because onUseEvent's check may be stale by now; a null ally
		// or a failed wear returns with wearer still null.
		LivingEntity ally = ally(entity);
		int ticks = Awakened.pick(entity, TICKS, AWAKENED_TICKS);
		if (ally == null || JakeHelper.wear(entity, ally, 1, ticks) == null)
			return;

		this.wearer = ally;
		// stood starts false so that a crouch held from the start does not end the ability; the
		// ally has to stand up first.
		this.stood = false;

		// Each bonus is computed once here and stays fixed for the whole duration. MULTIPLY_TOTAL
		// scales damage, attack speed and speed by 1 + amount, so a damage bonus of 0.50 gives 1.5
		// times the damage, while knockback resistance gets its amount added flatly.
		give(ally, Attributes.f_22281_, DAMAGE_ID, bonus(entity, DAMAGE_LOW, DAMAGE_HIGH), AttributeModifier.Operation.MULTIPLY_TOTAL, ticks);
		give(ally, Attributes.f_22283_, ATTACK_SPEED_ID, bonus(entity, ATTACK_SPEED_LOW, ATTACK_SPEED_HIGH), AttributeModifier.Operation.MULTIPLY_TOTAL, ticks);
		give(ally, Attributes.f_22279_, SPEED_ID, bonus(entity, SPEED_LOW, SPEED_HIGH), AttributeModifier.Operation.MULTIPLY_TOTAL, ticks);
		give(ally, Attributes.f_22278_, KNOCKBACK_ID, bonus(entity, KNOCKBACK_LOW, KNOCKBACK_HIGH), AttributeModifier.Operation.ADDITION, ticks);

		// The ally plays the guard animation, shown to tracking players too.
		ModNetwork.sendToAllTrackingAndSelf(SToggleAnimationPacket.playAnimation(
				ally, MissingAnimations.JAKE_GUARD, ticks, true), ally);
	}

	/**
	 * Every modifier from this ability carries the same name, and ticks is handed to TimedStats
	 * along with it.
	 */
	private static void give(LivingEntity ally, Attribute attribute, UUID id, double amount, AttributeModifier.Operation operation, int ticks) {
		TimedStats.give(ally, attribute, id, "Jake Jake Ninin-baori", amount, operation, ticks);
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		if (entity.m_9236_().m_5776_())
			return;
		// Stops when the start failed or JakeHelper now reports another wearer, or none, for this
		// user.
		if (this.wearer == null || JakeHelper.wearerOf(entity) != this.wearer) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		// A player ally ends it by crouching again once they have stood up.
		if (this.wearer instanceof Player player) {
			// Any tick on which the player is not crouching sets stood; a crouching tick after
			// that stops the ability.
			if (!player.m_6144_())
				this.stood = true;
			else if (this.stood)
				this.continuousComponent.stopContinuity(entity);
		}
	}

	private void onEnd(LivingEntity entity, IAbility ability) {
		// Starts at COOLDOWN (1200 ticks, 60 s); the branch below runs only on the server, so the
		// client keeps this value.
		float cooldown = COOLDOWN;
		if (!entity.m_9236_().m_5776_()) {
			// No wearer means onStart found no ally or wear failed, so only a 10-tick cooldown
			// applies.
			if (this.wearer == null)
				cooldown = 10;
			// The ally is kept in a local so that wearer is null for the next run; the four ids
			// taken below are the ones onStart gave.
			LivingEntity ally = this.wearer;
			this.wearer = null;
			JakeHelper.leave(entity);

			if (ally != null) {
				TimedStats.take(ally, Attributes.f_22281_, DAMAGE_ID);
				TimedStats.take(ally, Attributes.f_22283_, ATTACK_SPEED_ID);
				TimedStats.take(ally, Attributes.f_22279_, SPEED_ID);
				TimedStats.take(ally, Attributes.f_22278_, KNOCKBACK_ID);

				ModNetwork.sendToAllTrackingAndSelf(SToggleAnimationPacket.stopAnimation(
						ally, MissingAnimations.JAKE_GUARD), ally);
			}
		}
		this.cooldownComponent.startCooldown(entity, cooldown);
	}

	// ── Bonus curve ───────────────────────────────────────────────────────────

	private static double bonus(LivingEntity entity, double low, double high) {
		// Doriki curve between low and high, multiplied by AWAKENED_BONUS for an awakened user;
		// for example, a curve value of 0.20 becomes 0.30 when awakened.
		return DorikiCurve.curve(entity, low, high) * (Awakened.isAwakened(entity) ? AWAKENED_BONUS : 1);
	}

	// ── Tooltip ───────────────────────────────────────────────────────────────

	private static AbilityDescriptionLine.IDescriptionLine bonus(Component stat, double sign, double low, double high) {
		// Tooltip form of the same bonus: Awakened.either picks the plain line or the 1.5-times
		// line for the given entity, and sign flips the shown value, so for knockback -1 turns
		// 0.20 into -20%.
		return Awakened.either(
				(entity, ability) -> percent(stat, sign * DorikiCurve.curve(entity, low, high)),
				(entity, ability) -> percent(stat, sign * DorikiCurve.curve(entity, low, high) * AWAKENED_BONUS));
	}

	private static Component percent(Component stat, double amount) {
		// The fraction is shown as a whole percent after rounding, so 0.35 becomes 35.
		return new AbilityStat.Builder(stat, (int) Math.round(amount * 100))
				.withUnit(Component.m_237113_("%"))
				.withBuff(true)
				.build()
				.getStatDescription();
	}

	// ── Constants ─────────────────────────────────────────────────────────────

	public static final float REACH = 4;
	/**
	 * Ticks run at 20 per second, so 600 is 30 s, which matches the 30 s that the worn-time
	 * tooltip hardcodes.
	 */
	public static final int TICKS = 20 * 30;
	/**
	 * 1200 ticks, 60 s, used after any end that had a wearer.
	 */
	private static final float COOLDOWN = 20 * 60;

	/**
	 * Fixed ids let TimedStats.take in onEnd find and remove exactly the modifiers that onStart
	 * gave.
	 */
	private static final UUID DAMAGE_ID = UUID.fromString("3f1d2a6c-8e44-4b8b-9a51-5d0c7e1b2a01");
	private static final UUID ATTACK_SPEED_ID = UUID.fromString("3f1d2a6c-8e44-4b8b-9a51-5d0c7e1b2a02");
	private static final UUID SPEED_ID = UUID.fromString("3f1d2a6c-8e44-4b8b-9a51-5d0c7e1b2a03");
	// Added to the ally's knockback resistance.
	private static final UUID KNOCKBACK_ID = UUID.fromString("3f1d2a6c-8e44-4b8b-9a51-5d0c7e1b2a04");

	/**
	 * Lower and upper bounds handed to DorikiCurve for each bonus, as fractions.
	 */
	public static final double DAMAGE_LOW = 0.15, DAMAGE_HIGH = 0.50;
	public static final double ATTACK_SPEED_LOW = 0.10, ATTACK_SPEED_HIGH = 0.35;
	public static final double SPEED_LOW = 0.05, SPEED_HIGH = 0.20;
	public static final double KNOCKBACK_LOW = 0.20, KNOCKBACK_HIGH = 0.50;

	/**
	 * 1200 ticks, 60 s, matching the awakened 60 s worn-time line.
	 */
	public static final int AWAKENED_TICKS = 20 * 60;
	/**
	 * Multiplies every bonus for an awakened user, in both bonus helpers.
	 */
	public static final double AWAKENED_BONUS = 1.5;

	/**
	 * These are declared before INSTANCE, so static initialization has already set them if its
	 * factory runs while the class loads.
	 */
	private static final Component STAT_TIME = MissingRegistry.stat("jake_ninin_time", "Worn For");
	private static final Component STAT_DAMAGE = MissingRegistry.stat("jake_ninin_damage", "Ally Melee Damage");
	private static final Component STAT_ATTACK_SPEED = MissingRegistry.stat("jake_ninin_attack_speed", "Ally Attack Speed");
	private static final Component STAT_SPEED = MissingRegistry.stat("jake_ninin_speed", "Ally Speed");
	private static final Component STAT_KNOCKBACK = MissingRegistry.stat("jake_ninin_knockback", "Ally Knockback Taken");

	// ── Registration ──────────────────────────────────────────────────────────

	public static final RegistryObject<AbilityCore<NininBaoriAbility>> INSTANCE = MissingRegistry.registerAbility(
			"jake_ninin_baori", "Jake Jake Ninin-baori",
			(id, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] { ImmutablePair.of(
						"The user becomes the jacket of an ally, a crewmate who crouches to agree or one of their own creatures. The ally keeps moving as they want and gets the user strength and reflexes, more with more Doriki. Use it again to get off, a crewmate takes it off by crouching again",
						null) });
				// The advanced lines show the cooldown, the range, the source, the worn time and
				// the four bonuses, with the knockback line passing -1 so that it reads as less
				// knockback taken; the goal wrapper lets mob users run this ability.
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, NininBaoriAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								RangeComponent.getTooltip(REACH, RangeComponent.RangeType.AOE),
								AkumaSourceTooltip.iconless(),
								Awakened.either(
										(entity, ability) -> new AbilityStat.Builder(STAT_TIME, 30)
												.withUnit(Component.m_237113_("s"))
												.withBuff(true)
												.build()
												.getStatDescription(),
										(entity, ability) -> new AbilityStat.Builder(STAT_TIME, 60)
												.withUnit(Component.m_237113_("s"))
												.withBuff(true)
												.build()
												.getStatDescription()),
								bonus(STAT_DAMAGE, 1, DAMAGE_LOW, DAMAGE_HIGH),
								bonus(STAT_ATTACK_SPEED, 1, ATTACK_SPEED_LOW, ATTACK_SPEED_HIGH),
								bonus(STAT_SPEED, 1, SPEED_LOW, SPEED_HIGH),
								bonus(STAT_KNOCKBACK, -1, KNOCKBACK_LOW, KNOCKBACK_HIGH))
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/jake_ninin_baori.png"))
						.addGoalWrapper((mob, core) -> new ActiveBuffAbilityWrapperGoal(mob, core))
						.build("inomissing");
			});

	/**
	 * Binds onStart, onTick and onEnd; this is the component the constructor adds and that every
	 * event method queries.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addStartEvent(this::onStart)
			.addTickEvent(this::onTick)
			.addEndEvent(this::onEnd);
}
