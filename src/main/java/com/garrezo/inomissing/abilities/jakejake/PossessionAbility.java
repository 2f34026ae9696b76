/*
 * Turns the user into a jacket forced onto a nearby creature, which then either serves the user
 * for a time or struggles against them. onUseEvent checks for a target and starts the continuous
 * component. onStart finds the target again and uses NemuHelper.boss and awakening to decide
 * whether it helps. It then has JakeHelper put the user on it, marks it with JAKE_POSSESSED, and
 * either lends it to the user through KibiHelper or applies the struggle effect. onTick stops the
 * ability when the wearer changes and turns a helping boss near its end, and onEnd removes the
 * effect, ends the loan and sets the cooldown.
 */
package com.garrezo.inomissing.abilities.jakejake;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.kibikibi.KibiHelper;
import com.garrezo.inomissing.abilities.nemunemu.NemuHelper;
import com.garrezo.inomissing.entities.JakeJacketEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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

// The user becomes a jacket worn by a nearby creature. Non-bosses, and mob
// bosses of an awakened user, fight for the user for a while; other bosses
// struggle and throw the user off.
public class PossessionAbility extends Ability {

	public PossessionAbility(AbilityCore<PossessionAbility> core) {
		super(core);
		this.addComponents(this.continuousComponent);
		// As in NininBaoriAbility, only Mob users on the server are refused here, and only when
		// the ability is inactive with no possessable creature found; players are handled in
		// onUseEvent.
		this.addCanUseCheck((entity, ability) -> entity instanceof Mob
				&& !entity.m_9236_().m_5776_()
				&& !this.continuousComponent.isContinuous()
				&& target(entity) == null
				? Result.fail(Component.m_237115_("ability.inomissing.jake.no_wearer"))
				: Result.success());
		this.addUseEvent(this::onUseEvent);
	}

	public static @Nullable LivingEntity target(LivingEntity user) {
		// Nearest entity that JakeHelper.possessable accepts for this user, searched with REACH
		// (8); null when there is none.
		return JakeHelper.nearest(user, INSTANCE.get(), REACH, entity -> JakeHelper.possessable(user, entity));
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Using the ability while it is active ends it rather than restarting it.
		if (this.continuousComponent.isContinuous()) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}
		if (entity.m_9236_().m_5776_())
			return;

		// With no target, a player gets the no_wearer message and the ability takes only a 10-tick
		// cooldown.
		if (target(entity) == null) {
			if (entity instanceof Player player)
				player.m_5661_(Component.m_237115_("ability.inomissing.jake.no_wearer"), true);
			this.cooldownComponent.startCooldown(entity, 10);
			return;
		}
		// Runs SHAKE ticks longer than the possession itself.
		this.continuousComponent.startContinuity(entity, Awakened.pick(entity, TICKS, AWAKENED_TICKS) + SHAKE);
	}

	/**
	 * Set only when wear succeeds in onStart; null means nothing was possessed, which makes onTick
	 * stop and onEnd use the short cooldown.
	 */
	private @Nullable LivingEntity wearer;

	private void onStart(LivingEntity entity, IAbility ability) {
		if (entity.m_9236_().m_5776_())
			return;

		LivingEntity target = target(entity);
		// Reset before the check so that a missing target or a failed wear leaves it null.
		this.wearer = null;
		if (target == null)
			return;

		// boss decides both whether the target helps and how long the jacket holds.
		boolean boss = NemuHelper.boss(target);
		// Non-bosses help the user; a boss only does when it is a mob and the user is awakened.
		boolean helping = !boss || Awakened.isAwakened(entity) && target instanceof Mob;
		// A non-boss is held for TICKS (300, 15 s) or AWAKENED_TICKS (600, 30 s), and any boss for
		// BOSS_TICKS (100, 5 s), while the continuity still gets the full length plus SHAKE.
		int holdTicks = !boss ? Awakened.pick(entity, TICKS, AWAKENED_TICKS) : BOSS_TICKS;

		// The third argument is 0 for a helping wearer and 2 for a struggling one; onTick compares
		// jacket.kind() with 0.
		if (JakeHelper.wear(entity, target, helping ? 0 : 2, holdTicks) == null)
			return;
		this.wearer = target;

		// The effect lasts holdTicks and names the user as its source.
		target.m_147207_(new MobEffectInstance(MissingEffects.JAKE_POSSESSED.get(), holdTicks, 0, false, false, true), entity);

		// A helping target that is not a Mob gets neither a loan nor the struggle effect.
		if (helping) {
			if (target instanceof Mob mob)
				KibiHelper.lend(mob, entity, holdTicks);
		} else
			struggle(entity, target);
	}

	private static void struggle(LivingEntity entity, LivingEntity target) {
		// Applies a MobEffects effect at amplifier 2 for STRUGGLE ticks (100, 5 s), with the user
		// as its source.
		target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, STRUGGLE, 2, false, false, true), entity);
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		// The wearer check runs only on the server, and on the client jacket is null below, so the
		// boss block is skipped there too.
		if (!entity.m_9236_().m_5776_()) {
			if (this.wearer == null || JakeHelper.wearerOf(entity) != this.wearer) {
				this.continuousComponent.stopContinuity(entity);
				return;
			}
		}
		JakeJacketEntity jacket = entity.m_9236_().m_5776_() ? null : JakeHelper.jacket(entity);

		// A boss that fought for the user turns on them when its time is nearly up.
		if (jacket != null && jacket.kind() == 0
				&& jacket.left() <= 2 && NemuHelper.boss(this.wearer)) {
			// Kind 0 with a boss wearer only comes from onStart letting an awakened user's Mob
			// boss help. Once jacket.left() is at most 2, the jacket struggles, the loan ends, the
			// possessed effect is renewed for STRUGGLE ticks and the struggle effect is applied.
			jacket.struggle(STRUGGLE);
			if (this.wearer instanceof Mob mob && KibiHelper.serves(mob, entity))
				KibiHelper.free(mob); // it stops serving the user
			this.wearer.m_147207_(new MobEffectInstance(MissingEffects.JAKE_POSSESSED.get(), STRUGGLE, 0, false, false, true), entity);
			struggle(entity, this.wearer);
		}
	}

	// Only a short cooldown when nothing was possessed.
	private void onEnd(LivingEntity entity, IAbility ability) {
		// COOLDOWN is 800 ticks, 40 s; the client keeps this value because the branch below is
		// server-only.
		float cooldown = COOLDOWN;
		if (!entity.m_9236_().m_5776_()) {
			if (this.wearer == null)
				cooldown = 10;
			LivingEntity target = this.wearer;
			this.wearer = null;
			// leave runs even when nothing was worn.
			JakeHelper.leave(entity);
			if (target != null) {
				// The possessed effect is removed at once instead of being left to run out.
				target.m_21195_(MissingEffects.JAKE_POSSESSED.get());
				// leaving a possessed mob ends its loan to the user too
				if (target instanceof Mob mob && KibiHelper.serves(mob, entity) && KibiHelper.lentAndOver(mob) != null)
					KibiHelper.free(mob);
			}
		}
		this.cooldownComponent.startCooldown(entity, cooldown);
	}

	// ── Constants ─────────────────────────────────────────────────────────────

	public static final float REACH = 8;
	/**
	 * At 20 ticks per second, 300 is 15 s and AWAKENED_TICKS (600) is 30 s, the values that the
	 * time tooltip hardcodes.
	 */
	public static final int TICKS = 20 * 15;
	public static final int AWAKENED_TICKS = 20 * 30;
	/**
	 * SHAKE is added to the continuity length in onUseEvent; the shake tooltip shows 1 s and 0.5
	 * s, which are 20 and 10 ticks, SHAKE and AWAKENED_SHAKE.
	 */
	public static final int SHAKE = 20;
	/**
	 * 100 ticks, 5 s: the length of the struggle effect, the renewed possessed effect and
	 * jacket.struggle, matching the 5 s boss-struggle line.
	 */
	public static final int STRUGGLE = 100;
	public static final int AWAKENED_SHAKE = 10;

	/**
	 * 100 ticks, 5 s: how long any boss is held, matching the awakened 5 s boss-possessed line.
	 */
	public static final int BOSS_TICKS = 20 * 5;

	/**
	 * 800 ticks, 40 s.
	 */
	private static final float COOLDOWN = 20 * 40;

	/**
	 * Declared before INSTANCE, so they are set before its factory can use them.
	 */
	private static final Component STAT_TIME = MissingRegistry.stat("jake_possession_time", "Possessed For");
	private static final Component STAT_SHAKE = MissingRegistry.stat("jake_possession_shake", "Less per Hit Taken");
	private static final Component STAT_BOSS = MissingRegistry.stat("jake_boss_struggle", "Boss Struggles For");
	private static final Component STAT_BOSS_TAKEN = MissingRegistry.stat("jake_boss_taken", "Boss Possessed For");
	private static final Component STAT_SHARE = MissingRegistry.stat("jake_damage_share", "Wearer Damage Taken");

	// ── Registration ──────────────────────────────────────────────────────────

	public static final RegistryObject<AbilityCore<PossessionAbility>> INSTANCE = MissingRegistry.registerAbility(
			"jake_possession", "Possession",
			(id, name) -> {
				// desc[0] holds the plain text and desc[1] the awakened one; Awakened.either below
				// picks between them for the entity.
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
						ImmutablePair.of(
								"The user turns into a jacket and jumps on a creature, that has to wear them and fights for them for a while. Each hit it takes makes it shorter. The user sees through it and takes a quarter of what it takes. Players cant be possessed, a boss only struggles a moment before throwing the user off. Use it again to get off",
								null),
						ImmutablePair.of(
								"The user turns into a jacket and jumps on a creature, that has to wear them and fights for them for a while. Each hit it takes makes it shorter. The user sees through it and takes §6a tenth §rof what it takes. Players cant be possessed, a boss §6fights for the user a moment§r, then struggles and throws the user off. Use it again to get off",
								null) });
				// The description and most stat lines switch on awakening, but the boss-struggle
				// line shows 5 s for everyone.
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PossessionAbility::new)
						.addDescriptionLine(
								Awakened.either(
										(entity, ability) -> desc[0],
										(entity, ability) -> desc[1]))
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								RangeComponent.getTooltip(REACH, RangeComponent.RangeType.AOE),
								AkumaSourceTooltip.iconless(),
								Awakened.either(
										(entity, ability) -> new AbilityStat.Builder(STAT_TIME, 15)
												.withUnit(Component.m_237113_("s"))
												.withBuff(true)
												.build()
												.getStatDescription(),
										(entity, ability) -> new AbilityStat.Builder(STAT_TIME, 30)
												.withUnit(Component.m_237113_("s"))
												.withBuff(true)
												.build()
												.getStatDescription()),
								Awakened.either(
										(entity, ability) -> new AbilityStat.Builder(STAT_SHAKE, 1)
												.withUnit(Component.m_237113_("s"))
												.build().getStatDescription(),
										(entity, ability) -> new AbilityStat.Builder(STAT_SHAKE, 0.5f)
												.withUnit(Component.m_237113_("s"))
												.build()
												.getStatDescription()),
								Awakened.either(
										(entity, ability) -> null, // no line when not awakened
										(entity, ability) -> new AbilityStat.Builder(STAT_BOSS_TAKEN, 5)
												.withUnit(Component.m_237113_("s"))
												.build()
												.getStatDescription()),
								(entity, ability) -> new AbilityStat.Builder(STAT_BOSS, 5)
										.withUnit(Component.m_237113_("s"))
										.build()
										.getStatDescription(),
								Awakened.either(
										(entity, ability) -> new AbilityStat.Builder(STAT_SHARE, Math.round(25f))
												.withUnit(Component.m_237113_("%"))
												.build()
												.getStatDescription(),
										(entity, ability) -> new AbilityStat.Builder(STAT_SHARE, Math.round(10f))
												.withUnit(Component.m_237113_("%"))
												.build()
												.getStatDescription()))
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/jake_possession.png"))
						.addGoalWrapper((mob, core) -> new ActiveBuffAbilityWrapperGoal(mob, core))
						.build("inomissing");
			});

	/**
	 * Field initializers run before the constructor body, so this component is built by the time
	 * the constructor adds it.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addStartEvent(this::onStart)
			.addTickEvent(this::onTick)
			.addEndEvent(this::onEnd);
}
