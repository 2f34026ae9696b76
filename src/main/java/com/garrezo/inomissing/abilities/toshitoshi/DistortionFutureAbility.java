/*
 * Turns the user into one of two future forms, MUSCLE or GIANT, held as the mode of an
 * AltModeComponent; each Future value carries its own start cost, drain per second and cooldown. A
 * use goes through dispatchUseEvents, which starts a short charge; when the charge ends, cast
 * either transforms the user through the MorphAbility path or, if the user was crouching, runs
 * layOn to age the touched entity or give a made child back its age. While a form runs, the
 * continuous component's start, tick and end hooks take conviction and keep the punch modifiers in
 * step with the current mode. The touching flag carries the crouch decision from dispatchUseEvents
 * to cast.
 */
package com.garrezo.inomissing.abilities.toshitoshi;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.Ageing;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine.IDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Distortion Future: age the user into a possible future. Each is an
 * alternate mode, only one at a time. Muscle Future buffs them; Kyojin Mitaina
 * Mirai (a future like a giant) swells them larger still.
 */
public class DistortionFutureAbility extends MorphAbility
{
	/**
	 * MUSCLE_SCALE and GIANT_SCALE feed the size lines of the tooltip. MUSCLE_RESIST shows as a
	 * damage-taken buff: -Math.round(0.30 * 100) gives -30, which stat renders as "-30%".
	 */
	public static final float MUSCLE_SCALE = 1.45F;
	public static final float GIANT_SCALE = 4.0F;
	public static final float MUSCLE_RESIST = 0.30F;

	/**
	 * Flat punch bonuses applied through ADDITION modifiers; the tooltip casts them to int, so
	 * 12.0 shows as 12.
	 */
	private static final double MUSCLE_PUNCH = 12.0D;
	private static final double GIANT_PUNCH = 8.0D;

	/**
	 * Each modifier has a fixed UUID, so the attribute can identify the same modifier when it is
	 * added or removed on later ticks.
	 */
	private static final AttributeModifier MUSCLE_PUNCH_MOD = new AttributeModifier(
			UUID.fromString("7a2f5c18-4e93-4b0d-9d61-b8c3e0f2a547"),
			"Muscle Future punch", MUSCLE_PUNCH, AttributeModifier.Operation.ADDITION);
	private static final AttributeModifier GIANT_PUNCH_MOD = new AttributeModifier(
			UUID.fromString("e18b6d34-0c7a-4952-8f3e-1a5d9b7c2e60"),
			"Giant Future punch", GIANT_PUNCH, AttributeModifier.Operation.ADDITION);

	/**
	 * TOUCH is the touch reach in blocks. TOUCH_COOLDOWN is in ticks: 5 * 20 = 100, and the
	 * tooltip divides it by 20 to show 5 s.
	 */
	public static final float TOUCH = 4.0F;
	public static final float TOUCH_COST = 15.0F;
	private static final float TOUCH_COOLDOWN = 5.0F * 20;

	/**
	 * The display name for each mode, picked by name(Future) for the tooltip pages and
	 * getDisplayName.
	 */
	private static final Component MUSCLE_NAME = Component.m_237115_(MissingRegistry.registerAbilityName("toshi.mode.muscle_future", "Distortion Future"));
	private static final Component GIANT_NAME = Component.m_237115_(MissingRegistry.registerAbilityName("toshi.mode.giant_future", "Distortion Future: Kyojin Mitaina Mirai"));

	private static final ResourceLocation MUSCLE_ICON = new ResourceLocation("inomissing", "textures/abilities/distortion_future.png");
	private static final ResourceLocation GIANT_ICON = new ResourceLocation("inomissing", "textures/abilities/kyojin_mitaina_mirai.png");

	/**
	 * Stat labels without the private modifier, so other classes in the package can reuse them
	 * with stat(...).
	 */
	static final Component STAT_COST = MissingRegistry.stat("toshi_conviction_cost", "Conviction to Start");
	static final Component STAT_DRAIN = MissingRegistry.stat("toshi_conviction_drain", "Conviction a Second");
	static final Component STAT_PUNCH = MissingRegistry.stat("toshi_punch", "Punch Damage");
	static final Component STAT_RESIST = MissingRegistry.stat("toshi_resistance", "Damage Taken");
	static final Component STAT_REACH = MissingRegistry.stat("toshi_reach", "Reach");
	private static final Component STAT_TOUCH_REACH = MissingRegistry.stat("toshi_touch_reach", "Touch Reach");
	private static final Component STAT_TOUCH_COST = MissingRegistry.stat("toshi_touch_cost", "Touch Conviction Cost");
	private static final Component STAT_TOUCH_COOLDOWN = MissingRegistry.stat("toshi_touch_cooldown", "Touch Cooldown");
	private static final Component STAT_SIZE = MissingRegistry.stat("toshi_size", "Size");

	/**
	 * Registers three description lines and builds the core with the muscle icon; getIcon picks
	 * the icon per mode at runtime.
	 */
	public static final RegistryObject<AbilityCore<DistortionFutureAbility>> INSTANCE = MissingRegistry.registerAbility("distortion_future", "Distortion Future", (abilityId, name) ->
	{
		AbilityHelper.registerDescriptionText("inomissing", abilityId, new Pair<?, ?>[] {
				ImmutablePair.of("The user ages into a possible future of theirs, big and muscular, they hit harder and take less damage.", null),
				ImmutablePair.of("Kyojin Mitaina Mirai is a future like a giant, the user grows as big as a giant, but it costs the most and cannot last.", null),
				ImmutablePair.of("Each future costs conviction to start and every second, and ends when none is left. Crouching, the user ages the enemy they touch instead, or gives a child they made its age back.", null) });

		return new AbilityCore.Builder<DistortionFutureAbility>(abilityId, name, AbilityCategory.DEVIL_FRUITS, DistortionFutureAbility::new)
				.setIcon(MUSCLE_ICON)
				.addGoalWrapper(ZoanForms.Hold::new)
				.build("inomissing");
	});

	/**
	 * The change-mode event yields false while a future is running and true otherwise.
	 */
	private final AltModeComponent<Future> modeComponent = new AltModeComponent<>(this, Future.class, Future.MUSCLE)
			.addChangeModeEvent((entity, ability, mode) -> !this.continuousComponent.isContinuous());
	/**
	 * Charging only delays the effect. The real work runs in cast when the charge ends.
	 */
	private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::cast);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	/**
	 * Set in dispatchUseEvents from the crouch state at the start of the charge, then read and
	 * cleared in cast, so a user who stops crouching mid-charge still gets a touch.
	 */
	private boolean touching;

	public DistortionFutureAbility(AbilityCore<DistortionFutureAbility> core)
	{
		super(core);
		this.addComponents(this.modeComponent, this.castComponent, this.animationComponent);

		// Keep the active future's punch bonus applied while it runs and drop it when it ends.
		this.continuousComponent.addStartEvent((entity, ability) -> syncPunch(entity, true))
				.addTickEvent((entity, ability) -> syncPunch(entity, true))
				.addEndEvent((entity, ability) -> syncPunch(entity, false));
		// Gates every use through believes before any charge begins.
		this.addCanUseCheck(this::believes);
		// Registered after the syncPunch listeners on the same component, so each start, tick or
		// end event runs both sets.
		this.continuousComponent.addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
	}

	private void syncPunch(LivingEntity entity, boolean active)
	{
		// The start and tick listeners pass true, but nothing is added unless a future is actually
		// running. For example, in MUSCLE while running, the muscle modifier is on and the giant
		// one is off; after the end listener passes false, both are off.
		active &= this.continuousComponent.isContinuous();
		ToshiHelper.stat(entity, ModAttributes.PUNCH_DAMAGE, MUSCLE_PUNCH_MOD, active && this.future() == Future.MUSCLE);
		ToshiHelper.stat(entity, ModAttributes.PUNCH_DAMAGE, GIANT_PUNCH_MOD, active && this.future() == Future.GIANT);
	}

	@Override
	public void appendDescription(Player player, AbilityTooltip tooltip)
	{
		// Builds one tooltip page per mode. The text key uses the mode's ordinal and 2.
		ModeTooltips.pages(this, player, tooltip, this.modeComponent,
				DistortionFutureAbility::name,
				f -> ModeTooltips.text("inomissing", "distortion_future", new int[] { f.ordinal(), 2 }),
				f ->
		{
			// The final list has the shared stats first, then the mode-specific lines, then the
			// touch stats, joined by the nested addAll calls.
			IDescriptionLine[] stats = {
					CooldownComponent.getTooltip(f.cooldown),
					stat(STAT_COST, Math.round(f.cost), "", false),
					stat(STAT_DRAIN, Math.round(f.drain), "", false),
					stat(STAT_PUNCH, (int) (f == Future.MUSCLE ? MUSCLE_PUNCH : GIANT_PUNCH), "", true)
			};
			// The switch covers both enum constants, so it needs no default.
			IDescriptionLine[] extra = switch (f)
			{
				case MUSCLE -> new IDescriptionLine[] {
						stat(STAT_RESIST, -Math.round(MUSCLE_RESIST * 100), "%", true),
						size(MUSCLE_SCALE),
						AkumaSourceTooltip.iconless()
				};
				case GIANT -> new IDescriptionLine[] { size(GIANT_SCALE), AkumaSourceTooltip.iconless() };
			};
			IDescriptionLine[] touchStats = {
					stat(STAT_TOUCH_REACH, (int) TOUCH, "blocks", false),
					stat(STAT_TOUCH_COST, Math.round(TOUCH_COST), "", false),
					stat(STAT_TOUCH_COOLDOWN, Math.round(TOUCH_COOLDOWN / 20F), "s", false)
			};
			return ArrayUtils.addAll(stats, ArrayUtils.addAll(extra, touchStats));
		});
	}

	/**
	 * One stat line; when marked as a buff, a positive value gets a "+" sign
	 * and a negative one is shown as its magnitude with a "-" sign.
	 */
	static IDescriptionLine stat(Component name, int value, String unit, boolean buff)
	{
		return (entity, ability) ->
		{
			// Take value -30 as a buff: it is rebuilt as 30 with a "-" sign. A value of 0, or any
			// value not marked as a buff, gets no sign.
			AbilityStat.Builder stat = new AbilityStat.Builder(name, value).withUnit(Component.m_237113_(unit));
			if (buff && value > 0)
				stat = stat.withSign("+").withBuff(true);
			else if (buff && value < 0)
				stat = new AbilityStat.Builder(name, -value).withUnit(Component.m_237113_(unit)).withSign("-").withBuff(true);
			return stat.build().getStatDescription();
		};
	}

	private static IDescriptionLine size(float scale)
	{
		// The scale is shown with an "x" unit, so 4.0 reads as a size of 4x.
		return (entity, ability) -> new AbilityStat.Builder(STAT_SIZE, scale)
				.withUnit(Component.m_237113_("x")).withBuff(true).build().getStatDescription();
	}

	private static Component name(Future future)
	{
		return switch (future)
		{
			case MUSCLE -> MUSCLE_NAME;
			case GIANT -> GIANT_NAME;
		};
	}

	public Future future()
	{
		return this.modeComponent.getCurrentMode();
	}

	public void setFuture(LivingEntity entity, Future future)
	{
		this.modeComponent.setMode(entity, future);
	}

	public boolean isOn()
	{
		return this.continuousComponent.isContinuous();
	}

	public Component getDisplayName()
	{
		return name(this.future());
	}

	@Override
	public ResourceLocation getIcon(LivingEntity entity)
	{
		return switch (this.future())
		{
			case MUSCLE -> MUSCLE_ICON;
			case GIANT -> GIANT_ICON;
		};
	}

	@Override
	public MorphInfo getTransformation()
	{
		return switch (this.future())
		{
			case MUSCLE -> MissingMorphs.TOSHI_MUSCLE.get();
			case GIANT -> MissingMorphs.TOSHI_GIANT.get();
		};
	}

	public float getCooldownTicks()
	{
		return this.future().cooldown;
	}

	/**
	 * Checks only when no future is running and the level check is false; any other use passes,
	 * including stopping a running form. A crouching user needs a touch target and TOUCH_COST.
	 * Otherwise the exhausted effect or a running Freest Future blocks the use, and then the
	 * mode's start cost must be affordable. A user without a conviction ability passes both cost
	 * checks.
	 */
	private xyz.pixelatedw.mineminenomi.api.util.Result believes(LivingEntity entity, IAbility ability)
	{
		if (!this.continuousComponent.isContinuous() && !entity.m_9236_().m_5776_())
		{
			ConvictionAbility conviction = ToshiHelper.conviction(entity);
			if (crouching(entity))
			{
				if (touched(entity) == null)
					return xyz.pixelatedw.mineminenomi.api.util.Result.fail(Component.m_237115_("ability.inomissing.nobody_to_touch"));
				return conviction == null || conviction.has(entity, TOUCH_COST)
						? xyz.pixelatedw.mineminenomi.api.util.Result.success()
						: xyz.pixelatedw.mineminenomi.api.util.Result.fail(ToshiTexts.NO_CONVICTION);
			}
			if (entity.m_21023_(MissingEffects.TOSHI_EXHAUSTED.get()) || FreestFutureAbility.isOn(entity))
				return xyz.pixelatedw.mineminenomi.api.util.Result.fail(ToshiTexts.EXHAUSTED);
			return conviction == null || conviction.has(entity, this.future().cost)
					? xyz.pixelatedw.mineminenomi.api.util.Result.success()
					: xyz.pixelatedw.mineminenomi.api.util.Result.fail(ToshiTexts.NO_CONVICTION);
		}
		return xyz.pixelatedw.mineminenomi.api.util.Result.success();
	}

	/**
	 * Only players count as crouching, so non-player users never take the touch path.
	 */
	private static boolean crouching(LivingEntity entity)
	{
		return entity instanceof Player && entity.m_6144_();
	}

	/**
	 * What the user is touching: the first entity in sight within reach that
	 * is either a child the user made or a fightable entity that can be aged.
	 */
	@Nullable
	static LivingEntity touched(LivingEntity entity)
	{
		// A candidate must allow this ability at its position, and must be either a child the user
		// made or an entity the user may fight that Ageing can age.
		return SizeGrabs.firstInSight(entity, TOUCH, INSTANCE.get(),
				mob -> AkumaProtection.canUseAbilityAt(mob, INSTANCE.get())
						&& (ToshiTsukiAbility.madeChild(entity, mob)
						|| AkumaAim.mayFight(entity, mob, INSTANCE.get()) && Ageing.canAge(mob)));
	}

	@Override
	public void dispatchUseEvents(LivingEntity entity)
	{
		// A second use during the charge is ignored.
		if (this.castComponent.isCharging())
			return;
		// While a form runs, the use always goes to super. When the level check is true and no
		// form runs, a crouching use does nothing here, because the touch is only decided on the
		// other side.
		if (entity.m_9236_().m_5776_() || this.continuousComponent.isContinuous())
		{
			if (!crouching(entity) || this.continuousComponent.isContinuous())
				super.dispatchUseEvents(entity);
			return;
		}
		if (!(entity instanceof Player))
			this.modeComponent.setMode(entity, entity.m_21223_() < entity.m_21233_() / 3F ? Future.GIANT : Future.MUSCLE);
		this.touching = crouching(entity);
		this.animationComponent.start(entity, this.touching ? MissingAnimations.TOSHI_TOUCH : MissingAnimations.TOSHI_FUTURE, this.touching ? 10 : 16);
		// A touch uses a 2-tick charge and a 10-tick animation. A transformation uses 8 and 16.
		this.castComponent.startCharging(entity, this.touching ? 2F : 8F);
	}

	private void cast(LivingEntity entity, IAbility ability)
	{
		// Drops the cast if the user died during the charge or a form began in the meantime.
		if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || this.continuousComponent.isContinuous())
			return;
		if (this.touching)
		{
			this.touching = false;
			layOn(level, entity);
		}
		else
		{
			// The deferred transformation: the same call that dispatchUseEvents held back.
			super.dispatchUseEvents(entity);
		}
	}

	/**
	 * Lays hand on whatever was touched: takes the user's conviction and ages
	 * the target, or gives a child its age back.
	 */
	private void layOn(ServerLevel level, LivingEntity entity)
	{
		// The target is looked up again because it may have moved during the charge. If conviction
		// is null, the && skips payment and the touch is free. If no target is found, pay is never
		// called and no conviction is taken.
		LivingEntity mob = touched(entity);
		ConvictionAbility conviction = ToshiHelper.conviction(entity);
		if (mob == null || conviction != null && !conviction.pay(entity, TOUCH_COST))
		{
			// A failed touch still gets a short 10-tick cooldown.
			this.cooldownComponent.startCooldown(entity, 10F);
			return;
		}
		// A made child gets its age back and is not aged further.
		if (ToshiTsukiAbility.madeChild(entity, mob))
			ToshiTsukiAbility.giveBack(mob);
		else
		{
			Ageing.age(level, entity, mob);
			ToshiHelper.changed(entity, mob);
		}
		// The glow is centred at 0.6 of the target's m_20206_ above its position.
		ToshiHelper.glow(level, mob.m_20182_().m_82520_(0, mob.m_20206_() * 0.6, 0), 20, 0.4);
		level.m_5594_(null, mob.m_20183_(), SoundEvents.f_12054_, SoundSource.PLAYERS, 0.8F, 0.7F);
		entity.m_21011_(InteractionHand.MAIN_HAND, true);
		// A successful touch costs the full 100-tick cooldown.
		this.cooldownComponent.startCooldown(entity, TOUCH_COOLDOWN);
	}

	private void onStart(LivingEntity entity, IAbility ability)
	{
		ConvictionAbility conviction = ToshiHelper.conviction(entity);
		// The start cost and the stopping of other forms happen only when the user has a
		// conviction ability and the level check is false.
		if (conviction != null && !entity.m_9236_().m_5776_())
		{
			conviction.pay(entity, this.future().cost);
			// Ends the user's Child Self and Nika Future forms.
			ToshiHelper.stop(entity, ChildSelfAbility.INSTANCE);
			ToshiHelper.stop(entity, NikaFutureAbility.INSTANCE);
		}
		if (entity.m_9236_() instanceof ServerLevel level)
		{
			ToshiHelper.glow(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 40, 0.6);
			// GIANT plays the sound at pitch 0.5 and MUSCLE at 0.9.
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12054_, SoundSource.PLAYERS, 1F, this.future() == Future.GIANT ? 0.5F : 0.9F);
		}
	}

	private void onTick(LivingEntity entity, IAbility ability)
	{
		// The continue time is cast to int, and the drain fires when its remainder by 20 is 19,
		// that is at ticks 19, 39, 59 and so on, once per second. If the payment fails, conviction
		// is set to 0 and the form stops.
		if (!entity.m_9236_().m_5776_() && (int) this.continuousComponent.getContinueTime() % 20 == 19)
		{
			ConvictionAbility conviction = ToshiHelper.conviction(entity);
			if (conviction == null || conviction.pay(entity, this.future().drain))
				return;
			conviction.setValue(entity, 0);
			this.continuousComponent.stopContinuity(entity);
		}
	}

	private void onEnd(LivingEntity entity, IAbility ability)
	{
		if (entity.m_9236_() instanceof ServerLevel level)
			ToshiHelper.glow(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 20, 0.4);
	}

	/**
	 * Whether the user is in Muscle Future.
	 */
	public static boolean inMuscle(LivingEntity entity)
	{
		// True only if the equipped instance is running in MUSCLE.
		return on(entity, Future.MUSCLE);
	}

	/**
	 * Whether the user is in Nika Future.
	 */
	public static boolean inNika(LivingEntity entity)
	{
		return NikaFutureAbility.isOn(entity);
	}

	private static boolean on(LivingEntity entity, Future future)
	{
		// Resolves to null when the entity has no ability capability or this ability is not
		// equipped.
		DistortionFutureAbility ability = AbilityCapability.get(entity)
				.map(data -> (DistortionFutureAbility) data.getEquippedAbility(INSTANCE.get())).orElse(null);
		return ability != null && ability.isOn() && ability.future() == future;
	}

	public enum Future
	{
		/**
		 * MUSCLE costs 10 to start, drains 1 per second and has a cooldown of 10 * 20 = 200 ticks.
		 * GIANT costs 40, drains 5 and has a cooldown of 1200 ticks, which is 60 s.
		 */
		MUSCLE(10, 1, 10 * 20),
		GIANT(40, 5, 60 * 20);

		/** Conviction to start it. */
		public final float cost;
		/** Conviction a second, while it holds. */
		public final float drain;
		/**
		 * In ticks. CooldownComponent.getTooltip and getCooldownTicks read it directly.
		 */
		public final int cooldown;

		Future(float cost, float drain, int cooldown)
		{
			this.cost = cost;
			this.drain = drain;
			this.cooldown = cooldown;
		}
	}
}
