/*
 * Runs a two-mode paint ability. On use it plays the spray gesture, starts a KEY-tick charge and a
 * mist jet. When the charge ends, it picks the target again and applies the current mode's effect.
 * Bright mode applies HADE_IRO, calls IroEvents.unhide and highlights the victim for the user and
 * nearby crew players. Traitor mode applies URAGIRI_IRO and hands the victim to IroEvents.confuse,
 * so mobs around turn on it. The cooldown field carries the landed mode's cooldown to the final
 * startCooldown call, and non-player users switch to the next mode after each landed cast.
 */
package com.garrezo.inomissing.abilities.iroiro;

import com.garrezo.akumalib.api.common.EntityHighlights;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.abilities.ameame.AmeHelper;
import com.garrezo.inomissing.abilities.gutsugutsu.GutsuHelper;
import com.garrezo.inomissing.abilities.nemunemu.NemuHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class HadeIroAbility extends Ability {
	/** Blocks on the crosshair this ability works in range of. */
	public static final float REACH = 16;
	/** Ticks the bright colour lasts. */
	public static final int BRIGHT_TICKS = 20 * 30;
	/**
	 * Cooldown for a landed bright cast; a cast that finds nobody at its end takes COOLDOWN / 30 =
	 * 10 instead.
	 */
	private static final float COOLDOWN = 300;
	/** Blocks the traitor colour reaches around its victim. */
	public static final double CONFUSE_RADIUS = 10;
	/** Ticks the traitor colour runs. */
	public static final int CONFUSE_TICKS = 20 * 10;
	/**
	 * Twice the bright cooldown, charged only when the traitor colour lands.
	 */
	private static final float CONFUSE_COOLDOWN = 600;
	/**
	 * Distance added around the user's bounding box when collecting the players who share the
	 * highlight.
	 */
	private static final double ALLIES = 64;

	private static final Component STAT_BRIGHT = MissingRegistry.stat("hade_iro_time", "Seen Through Walls For");
	private static final Component STAT_CONFUSE = MissingRegistry.stat("uragiri_iro_time", "Attacked For");

	/**
	 * The two description texts are given in the Mode order, bright first, then traitor; the goal
	 * wrapper lets mobs cast this through the projectile ability goal.
	 */
	public static final RegistryObject<AbilityCore<HadeIroAbility>> INSTANCE = MissingRegistry.registerAbility("hade_iro", "Hade Iro", (id, name) -> {
		AbilityHelper.registerDescriptionText("inomissing", id,
			Pair.of("The user sprays a bright colour on the one they look at. For a while it glows through walls for the user and their allies, "
				+ "and it cannot hide or turn unseen", null),
			Pair.of("The user paints the creature they look at in the colours of another side. The creatures around attack it for a while. "
				+ "Not on players nor bosses", null));
		return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HadeIroAbility::new)
			.setIcon(new ResourceLocation("inomissing", "textures/abilities/hade_iro.png"))
			.addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core))
			.build("inomissing");
	});

	/**
	 * Set in onCastEnd from the mode that just landed, then passed to startCooldown in the same
	 * call.
	 */
	private float cooldown = COOLDOWN;

	/**
	 * Each mode change renames the ability and swaps its icon from Mode.title and Mode.icon;
	 * BRIGHT supplies a null icon.
	 */
	private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.BRIGHT)
		.addChangeModeEvent((entity, ability, mode) -> {
			setDisplayName(mode.title());
			setDisplayIcon(mode.icon());
			return true;
		});

	/**
	 * Length of the spray animation in ticks; the mist jet from onUseEvent runs from tick 5 to
	 * tick 15 of it.
	 */
	public static final int GESTURE = 20;
	/** Ticks of the cast before the paint lands. */
	public static final int KEY = 7;
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	/**
	 * The end event of this charge drives onCastEnd, so the effect lands KEY ticks after the use.
	 */
	private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onCastEnd);

	public HadeIroAbility(AbilityCore<HadeIroAbility> core) {
		super(core);
		this.addComponents(this.modeComponent, this.animationComponent, this.castComponent);

		// While a cast is charging the check passes without a target lookup, and onUseEvent then
		// ignores the repeated use; otherwise a missing target fails with the "Nobody to paint
		// there" message.
		this.addCanUseCheck((entity, ability) -> this.castComponent.isCharging() || this.target(entity) != null
			? Result.success()
			: Result.fail(Component.m_237115_(MissingRegistry.registerAbilityName("iro.no_target", "Nobody to paint there"))));

		this.addUseEvent(this::onUseEvent);
	}

	/**
	 * Read both at use time, for the jet colour, and at cast end, so a mode change during the
	 * 7-tick charge changes what lands.
	 */
	private boolean traitor() {
		return this.modeComponent.getCurrentMode() == Mode.TRAITOR;
	}

	/**
	 * One tooltip page per mode, each with its cooldown, range and effect length; the traitor page
	 * adds CONFUSE_RADIUS 10 to the 16-block line range.
	 */
	public void appendDescription(Player entity, AbilityTooltip tooltip) {
		ModeTooltips.pages(this, entity, tooltip, this.modeComponent, Mode::title,
			mode -> ModeTooltips.text("inomissing", "hade_iro", mode.ordinal()),
			mode -> mode == Mode.BRIGHT
				? new AbilityDescriptionLine.IDescriptionLine[] {
				CooldownComponent.getTooltip(COOLDOWN), RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
				AmeHelper.seconds(STAT_BRIGHT, BRIGHT_TICKS), AkumaSourceTooltip.iconless() }
				: new AbilityDescriptionLine.IDescriptionLine[] {
				CooldownComponent.getTooltip(CONFUSE_COOLDOWN), RangeComponent.getTooltip(REACH, (float) CONFUSE_RADIUS, RangeComponent.RangeType.LINE),
				AmeHelper.seconds(STAT_CONFUSE, CONFUSE_TICKS), AkumaSourceTooltip.iconless() });
	}

	/**
	 * In traitor mode it returns the first Mob in sight within the size-scaled reach that is not a
	 * boss and may be fought, so players never qualify; bright mode takes whatever
	 * AkumaAim.inSight finds within REACH. It returns null when nobody fits.
	 */
	@Nullable
	public LivingEntity target(LivingEntity entity) {
		if(this.traitor())
			return AkumaTargeting.firstInSight(entity, AkumaTargeting.sizedRange(entity, REACH),
				other -> other instanceof Mob && !NemuHelper.boss(other) && AkumaAim.mayFight(entity, other, this.getCore()));
		return AkumaAim.inSight(entity, REACH, this.getCore());
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Pressing again while charging does nothing, so the charge and the jet are not restarted.
		if(!(entity.m_9236_() instanceof ServerLevel) || this.castComponent.isCharging())
			return;
		this.animationComponent.start(entity, MissingAnimations.IRO_SPRAY, GESTURE);
		this.castComponent.startCharging(entity, KEY);
		IroHelper.jet(entity, 5, 15, this.traitor() ? IroHelper.URAGIRI : IroHelper.HADE, IroHelper.Aim.AHEAD);
	}

	private void onCastEnd(LivingEntity entity, IAbility ability) {
		// Returns with no cooldown when the level is not a server level or the m_6084_ check on
		// the user fails.
		if(!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
			return;
		// The target is searched again here, so it can differ from the one the use check found, or
		// be gone.
		LivingEntity victim = this.target(entity);
		if(victim == null) {
			this.cooldownComponent.startCooldown(entity, COOLDOWN / 30);
			return;
		}

		boolean traitor = this.traitor();
		// Traitor splats alternate red and white: drop i takes colours[i % 2], giving four of each
		// over 8 drops.
		if(traitor)
			IroHelper.splats(level, victim, entity, 8, IroHelper.URAGIRI, IroHelper.WHITE);
		else
			IroHelper.splats(level, victim, entity, 8, IroHelper.HADE);
		if(traitor) {
			// Lasts CONFUSE_TICKS = 200 ticks at amplifier 0, not ambient, without particles, with
			// its icon shown.
			victim.m_7292_(new MobEffectInstance(MissingEffects.URAGIRI_IRO.get(), CONFUSE_TICKS, 0, false, false, true));
			// The radius is scaled by the caster's size; IroEvents keeps pulling mobs onto the
			// victim while the effect lasts.
			IroEvents.confuse(victim, entity, SizeRule.reach(entity, this.getCore(), CONFUSE_RADIUS));
			this.cooldown = CONFUSE_COOLDOWN;
		} else {
			victim.m_7292_(new MobEffectInstance(MissingEffects.HADE_IRO.get(), BRIGHT_TICKS, 0, false, false, true));
			// Hiding is stripped at once here, and IroEvents strips it again every 10 ticks while
			// HADE_IRO remains.
			IroEvents.unhide(victim);
			// Only server players count, and only the user or the user's crew, each marked for the
			// full BRIGHT_TICKS of 600.
			for(ServerPlayer friend : level.m_6443_(ServerPlayer.class, entity.m_20191_().m_82400_(ALLIES),
				p -> p == entity || GutsuHelper.isCrew(entity, p)))
				EntityHighlights.mark(friend, victim, BRIGHT_TICKS, IroHelper.HADE);
			this.cooldown = COOLDOWN;
		}
		// Mob users alternate between bright and traitor after every landed cast; players keep
		// their chosen mode.
		if(!(entity instanceof Player))
			this.modeComponent.setNextInCycle(entity);
		this.cooldownComponent.startCooldown(entity, this.cooldown);
	}

	/**
	 * BRIGHT reuses the key "ability.inomissing.hade_iro", while TRAITOR registers its own name,
	 * "Uragiri Iro".
	 */
	public enum Mode {
		BRIGHT("hade_iro", null),
		TRAITOR("uragiri_iro", "Uragiri Iro");

		private final String id;
		private final Component title;

		Mode(String id, @Nullable String displayName) {
			this.id = id;
			this.title = Component.m_237115_(
				displayName == null ? "ability.inomissing." + id : MissingRegistry.registerAbilityName(id, displayName));
		}

		Component title() {
			return this.title;
		}

		@Nullable
		ResourceLocation icon() {
			// BRIGHT (ordinal 0) gets null; TRAITOR builds "textures/abilities/uragiri_iro.png"
			// from its id.
			return this.ordinal() == 0 ? null
				: new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
		}
	}
}
