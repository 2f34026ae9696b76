package com.garrezo.inomissing.abilities.jakejake;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.entities.JakeJacketEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SToggleAnimationPacket;

/**
 * Rarara Ranbo: while the user is a jacket, they throw a storm of punches with the arms of the one
 * wearing them — {@link #BLOWS} punches (12 Awakened) at {@link #DAMAGE} each, alternating the arms.
 * Only usable while worn.
 */
public class RararaRanboAbility extends Ability {

	/** Punches per use. */
	public static final int BLOWS = 6;
	/** Server ticks between punches. */
	private static final int EVERY = 3;
	/** Punch count when Awakened. */
	public static final int AWAKENED_BLOWS = 12;
	/** Reach of each punch when Awakened. */
	public static final double AWAKENED_REACH = 4.0;

	/** Reach of each punch from the wearer. */
	public static final double REACH = 2.5;
	/** Per-punch damage. */
	public static final float DAMAGE = 2.0F;
	/** Cooldown once the flurry ends. */
	private static final float COOLDOWN = 100.0F;

	/**
	 * Stat labels for the advanced tooltip; the keys are registered once, when the class loads.
	 */
	private static final Component STAT_BLOWS = MissingRegistry.stat("jake_ranbo_blows", "Rarara Ranbo Punches");
	private static final Component STAT_REACH = MissingRegistry.stat("jake_ranbo_reach", "Arms' Reach");
	private static final Component STAT_TOTAL = MissingRegistry.stat("jake_ranbo_total", "Total Damage");

	/**
	 * Registered when the class loads. The tooltip's total damage is the punch count times DAMAGE,
	 * so 6 × 2 = 12 and 12 × 2 = 24 when Awakened. Reach is listed only for Awakened users.
	 */
	public static final RegistryObject<AbilityCore<RararaRanboAbility>> INSTANCE = MissingRegistry.registerAbility(
			"jake_rarara_ranbo", "Rarara Ranbo",
			(id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RararaRanboAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
							Pair.of("While the user is a jacket, they throw a storm of punches"
									+ " with the arms of the one wearing them. Only while worn", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
							DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
							AkumaSourceTooltip.iconless(),
							Awakened.stat(STAT_BLOWS, BLOWS, AWAKENED_BLOWS, null),
							Awakened.either((e, instance) -> null,
									(e, instance) -> new AbilityStat.Builder(STAT_REACH, (float) AWAKENED_REACH)
											.withUnit(Component.m_237113_("blocks")).build().getStatDescription()),
							Awakened.either(SizeTooltips.damageLine(STAT_TOTAL, BLOWS * DAMAGE),
									SizeTooltips.damageLine(STAT_TOTAL, AWAKENED_BLOWS * DAMAGE)))
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/jake_rarara_ranbo.png"))
					.setSourceHakiNature(SourceHakiNature.HARDENING)
					.setSourceType(SourceType.PHYSICAL)
					.addGoalWrapper((mob, core) -> new ActiveBuffAbilityWrapperGoal(mob, core))
					.build("inomissing"));

	/**
	 * Runs the flurry: the start event resets the counters, the tick event lands the punches and
	 * the end event starts the cooldown.
	 */
	private final ContinuousComponent continuousComponent;
	private final DealDamageComponent dealDamageComponent;
	/** Punches left in the current use, and ticks until the next one lands. */
	private int blowsLeft;

	/**
	 * Counts down once per server tick. A punch lands when it reaches zero, then it is reset to
	 * EVERY.
	 */
	private int nextBlow;

	public RararaRanboAbility(AbilityCore<RararaRanboAbility> core) {
		super(core);
		this.continuousComponent = new ContinuousComponent(this, true)
				.addStartEvent(this::onStart)
				.addTickEvent(this::onTick)
				.addEndEvent(this::onEnd);
		this.dealDamageComponent = new DealDamageComponent(this);

		this.addComponents(this.continuousComponent, this.dealDamageComponent);

		// Gray the slot unless the user is a worn jacket with arms to punch with.
		GreyedSlots.silentlyUnless(this, (entity, instance) ->
				arms(entity) != null ? Result.success() : Result.fail(null));
		// Mobs only use it when their target is within reach of the wearer's arms.
		this.addCanUseCheck((entity, ability) -> {
			// Only mobs are range-checked, and only on the server. Players and client-side checks
			// always pass.
			if (entity instanceof Mob mob) {
				if (!entity.m_9236_().m_5776_()) {
					LivingEntity target = mob.m_5448_();
					LivingEntity arms = arms(entity);
					// The reach allowance adds the wearer's width and one block of slack, so a
					// normal use allows 2.5 + width + 1. The negated <= also fails when the
					// distance is NaN.
					if (target == null || arms == null
							|| !(target.m_20270_(arms) <= reach(entity) + arms.m_20205_() + 1.0)) {
						return Result.fail(null);
					}
				}
			}
			return Result.success();
		});
		this.addUseEvent(this::onUseEvent);
	}

	private static int blows(LivingEntity entity) {
		return Awakened.pick(entity, BLOWS, AWAKENED_BLOWS);
	}

	private static double reach(LivingEntity entity) {
		return Awakened.isAwakened(entity) ? AWAKENED_REACH : REACH;
	}

	/** The attached wearer, when the user is a worn jacket, else {@code null}. */
	@Nullable
	public static LivingEntity arms(LivingEntity self) {
		// Returns null when the user is not a jacket, which greys the slot and ends any flurry in
		// progress.
		JakeJacketEntity jacket = JakeHelper.jacket(self);
		if (jacket == null) {
			return null;
		}
		// A jacket of kind 2 has no wearer's arms to punch with.
		if (jacket.kind() == 2) {
			return null;
		}
		return jacket.wearer();
	}

	private void onUseEvent(LivingEntity entity, IAbility instance) {
		if (!this.continuousComponent.isContinuous()) {
			// The length covers every punch at EVERY ticks apart, so 6 × 3 = 18 ticks, or 36 when
			// Awakened. A use while already running is ignored rather than restarting the count.
			this.continuousComponent.startContinuity(entity, blows(entity) * EVERY);
		}
	}

	private void onStart(LivingEntity entity, IAbility instance) {
		this.blowsLeft = blows(entity);
		// A short beat before the first punch so it doesn't land the same tick the ability starts.
		this.nextBlow = 2;
		LivingEntity arms = arms(entity);
		// Play the punching animation on the wearer for the whole flurry; Awakened gets the longer one.
		if (!entity.m_9236_().m_5776_() && arms != null) {
			ModNetwork.sendToAllTrackingAndSelf(SToggleAnimationPacket.playAnimation(arms,
					Awakened.isAwakened(entity) ? MissingAnimations.JAKE_RANBO_LONG : MissingAnimations.JAKE_RANBO,
					blows(entity) * EVERY, true), arms);
		}
	}

	private void onTick(LivingEntity entity, IAbility instance) {
		// Punches and damage are handled on the server only. The client ticks do nothing.
		if (!(entity.m_9236_() instanceof ServerLevel world)) {
			return;
		}
		LivingEntity arms = arms(entity);
		// The flurry stops early if the jacket is taken off or the punches run out.
		if (arms == null || this.blowsLeft <= 0) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}
		// Pre-decrementing means the first punch lands on the second tick (nextBlow starts at 2)
		// and each later one lands every EVERY ticks.
		if (--this.nextBlow > 0) {
			return;
		}
		this.nextBlow = EVERY;
		// blowsLeft is decremented before blow(), so the arm alternation and the sound pitch use
		// the count left after this punch.
		this.blowsLeft--;
		blow(entity, arms, world);
	}

	/** Land one punch: swing the wearer's arm and strike everyone in reach. */
	private void blow(LivingEntity entity, LivingEntity arms, ServerLevel world) {
		// Alternate which arm fires.
		arms.m_21011_(this.blowsLeft % 2 == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, true);

		// The raw list cast assumes ahead() returns only living entities. The user is skipped, as
		// is anyone that mayFight refuses.
		for (LivingEntity hit : (List<LivingEntity>) (List) AkumaAim.ahead(arms, reach(entity), 0.5, INSTANCE.get())) {
			if (hit == entity || !AkumaAim.mayFight(entity, hit, INSTANCE.get())) {
				continue;
			}
			if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, hit,
					AkumaAbilityHelper.scaledDamage(DAMAGE))) {
				world.m_8767_(ParticleTypes.f_123797_, hit.m_20185_(), hit.m_20227_(0.6), hit.m_20189_(),
						4, 0.2, 0.2, 0.2, 0.2);
			}
		}

		// The pitch drops as the punches run out, for example 1.1 + 0.05 × 5 = 1.35 after the
		// first of six.
		world.m_5594_(null, arms.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS,
				0.6F, 1.1F + 0.05F * this.blowsLeft);
	}

	/**
	 * blowsLeft is cleared so a flurry cut short cannot carry its count into the next use. The
	 * cooldown always starts when the flurry ends.
	 */
	private void onEnd(LivingEntity entity, IAbility instance) {
		this.blowsLeft = 0;
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
