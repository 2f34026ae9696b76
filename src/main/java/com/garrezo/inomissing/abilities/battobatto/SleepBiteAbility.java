package com.garrezo.inomissing.abilities.battobatto;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.nemunemu.NemuHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Sleep Bite: the user grabs the target in front of them, bites and drinks, then puts the
 * target to sleep. Strong bodies are slowed and dizzied instead. A strong enough hit on the
 * user breaks the grab.
 */
public class SleepBiteAbility extends WindUpStrikeAbility {

	/** Base reach of the grab. */
	public static final float REACH = 2.5f;
	/** Cone angle of the fallback search in front of the user. */
	private static final float BEFORE_HER = 45.0f;

	/** Base bite damage. */
	private static final float DAMAGE = 8.0f;

	/** Sleep duration on a normal target. */
	public static final int SLEEP_TICKS = 120;
	/** Slowness and dizziness duration on a strong body. */
	public static final int DAZE_TICKS = 60;

	/** Hold tick at which the bite lands. */
	public static final int BITE_TICK = 4;
	/** Tick at which the sleep is applied. */
	public static final int STRIKE_TICK = 29;
	/** Total length of the move in ticks. */
	public static final float LENGTH = 32.0f;
	/** A hit of at least this much on the user breaks the grab. */
	public static final float BREAK_DAMAGE = 4.0f;
	/**
	 * In ticks; the tooltip derives its display from this same value.
	 */
	private static final float COOLDOWN = 320.0f;

	private static final Component STAT_SLEEP = MissingRegistry.stat("sleep_bite_sleep", "Sleep");

	public static final RegistryObject<AbilityCore<SleepBiteAbility>> INSTANCE =
			MissingRegistry.registerAbility("sleep_bite", "Sleep Bite",
					(id, name) -> {
						Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("The user grabs the enemy in front of them and bites to suck their blood, both stay still while they drink, then the enemy falls asleep. A hit wakes them up. Players and bosses dont sleep but they are slowed and dizzy. A strong hit on the user breaks the grab, and a body more than twice their size is bitten but not held", null));
						return new AbilityCore.Builder<SleepBiteAbility>(id, name, AbilityCategory.DEVIL_FRUITS, SleepBiteAbility::new)
								.addDescriptionLine(description)
								.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
										CooldownComponent.getTooltip(COOLDOWN),
										DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
										RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
										(entity, ability) -> new AbilityStat.Builder(
												STAT_SLEEP,
												6
										)
												.withUnit(Component.m_237113_("s"))
												.build()
												.getStatDescription(),
										AkumaSourceTooltip.iconless())
								.setIcon(new ResourceLocation("inomissing", "textures/abilities/sleep_bite.png"))
								.setSourceType(SourceType.FIST)
								.setSourceHakiNature(SourceHakiNature.HARDENING)
								.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
										.setActivationDistance(REACH))
								.build("inomissing");
					});

	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final MorphComponent morphComponent = new MorphComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	/** The grabbed target: picked on start, checked every hold tick. */
	@Nullable
	private LivingEntity prey;

	/** Whether the target can be lifted and is therefore held in place. */
	private boolean pinned;

	/** Whether the bite has landed. */
	private boolean bitten;

	public SleepBiteAbility(AbilityCore<SleepBiteAbility> core) {
		// LENGTH 32 with STRIKE_TICK 29 leaves the hold window that windUp runs in before strike
		// applies the sleep.
		super(core, LENGTH, STRIKE_TICK, COOLDOWN);

		this.addComponents(morphComponent, animationComponent, dealDamageComponent, this.continuousComponent);

		// On the server the move needs a target in reach.
		this.addCanUseCheck((player, ability) -> player.m_9236_().m_5776_() || target(player) != null
                ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_target")));
	}

	/** The target in reach: the one in sight first, else the nearest one in front of the user. */
	@Nullable
	public static LivingEntity target(LivingEntity bat) {
		LivingEntity sighted = AkumaTargeting.firstInSight(bat, AkumaTargeting.sizedRange(bat, REACH),
				e -> AkumaAim.mayFight(bat, e, INSTANCE.get()));
		if (sighted != null) {
			return sighted;
		}
		// Fall back to the nearest visible target in the cone in front.
		double reach = SizeRule.reach(bat, INSTANCE.get(), REACH) + (bat.m_20188_() - bat.m_20186_()) + bat.m_20205_() / 2.0D;
		List<LivingEntity> targets = AbilityContext.fixed(() -> bat.m_9236_().m_6443_(LivingEntity.class,
						bat.m_20191_().m_82400_(reach),
						e -> e.m_20280_(bat) <= reach * reach
								&& AkumaAim.mayFight(bat, e, INSTANCE.get())
								&& AkumaTargeting.inCone(bat, e, BEFORE_HER)
								&& bat.m_142582_(e)
								&& AkumaProtection.canUseAbilityAt(e, INSTANCE.get())));
		// Picks the nearest of the candidates by squared distance; an empty list gives null.
		return targets.stream().min(Comparator.comparingDouble(e -> e.m_20280_(bat))).orElse(null);
	}

	@Override
	protected boolean mayStart(LivingEntity entity) {
		if (entity.m_9236_().m_5776_()) {
			return true;
		}
		// Target and flags are reset on each start so nothing carries over from a previous use.
		this.prey = target(entity);
		if (this.prey == null) {
			return false;
		}
		// Decided once at start: a body the user cannot lift is bitten but never held in place.
		this.pinned = AkumaSize.canLift(entity, this.prey);
		this.bitten = false;
		// When the equipped form cannot be started, the assault morph is applied directly and
		// undone in onEnd.
		if (!BattoHelper.ensureForm(entity)) {
			this.morphComponent.startMorph(entity, MissingMorphs.BATTO_BATTO_ASSAULT.get());
		}
		return true;
	}

	@Override
	protected void onStart(LivingEntity entity) {
		// The animation length matches LENGTH, 32 ticks.
		this.animationComponent.start(entity, MissingAnimations.BATTO_BITE, 32);
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11735_, SoundSource.PLAYERS, 0.8F, 1.3F);
	}

    @Override
    protected boolean inForm(LivingEntity user) {
        return BattoHelper.inForm(user);
    }

	private static boolean inReach(LivingEntity bat, LivingEntity prey) {
		// One block more than the targeting reach, so a target that shifts slightly does not break
		// the grip at once.
		double reach = SizeRule.reach(bat, INSTANCE.get(), REACH) + (bat.m_20188_() - bat.m_20186_()) + bat.m_20205_() / 2.0D + 1.0D;
		return prey.m_20280_(bat) <= reach * reach;
	}

	/**
	 * Hold phase. Keep the user (and a liftable target) in place, bite once the bite tick is
	 * reached, then keep drinking while the grip holds.
	 */
	@Override
	protected boolean windUp(LivingEntity entity, ServerLevel world) {
		LivingEntity target = this.prey;
		// A dead, missing or out-of-reach target ends the hold at once.
		if (target == null || !target.m_6084_() || !inReach(entity, target)) {
			this.letGo(entity);
			return false;
		}
		// Keep the user in place; re-applied every tick since the effect is short.
		entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 1, false, false, false));
		// Horizontal motion is zeroed but downward motion is kept, so an airborne user still
		// falls.
		entity.m_20334_(0.0, Math.min(0.0, entity.m_20184_().f_82480_), 0.0);
		entity.f_19864_ = true;
		// A liftable target is held in place as well.
		if (this.pinned) {
			target.m_7292_(new MobEffectInstance(ModEffects.GRABBED.get(), 2, 3, false, false, false));
			target.m_20334_(0.0, Math.min(0.0, target.m_20184_().f_82480_), 0.0);
			target.f_19864_ = true;
		}
		// The bite happens only once, on the first tick continue time reaches BITE_TICK.
		if (!this.bitten && this.continuousComponent.getContinueTime() >= BITE_TICK) {
			this.bitten = true;
			if (!bite(entity, world, target)) {
				// The bite did not land: release the target.
				this.letGo(entity);
				return false;
			}
		} else if (this.bitten && entity.f_19797_ % 6 == 0) {
			world.m_5594_(null, target.m_20183_(), SoundEvents.f_11911_, SoundSource.PLAYERS, 0.6F, 0.7F);
			BattoParticles.blood(world, neck(target), target.m_20205_() * 0.5F);
		}
		// Returns false before the bite lands.
		return this.bitten;
	}

	/** A point near the top of the target's body. */
	private static Vec3 neck(LivingEntity target) {
		return target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.85, 0.0);
	}

	/** Deals the bite damage and bursts blood. Returns false when the hit did not land. */
	private boolean bite(LivingEntity entity, ServerLevel world, LivingEntity target) {
		world.m_5594_(null, entity.m_20183_(), SoundEvents.f_12228_, SoundSource.PLAYERS, 1.0F, 1.2F);
		// Velocity is saved before the hit so it can be restored after knockback.
		Vec3 freeze = target.m_20184_();
		if (!AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE),
				TechniqueSource.of(entity, INSTANCE.get()))) {
			return false;
		}
		// Undo the knockback of the bite.
		target.m_20256_(freeze);
		BattoParticles.blood(world, neck(target), target.m_20205_());
		return true;
	}

	/** Puts the target to sleep, or slows and dizzies a strong body. */
	@Override
	protected void strike(LivingEntity entity, ServerLevel world) {
		LivingEntity target = this.prey;
		// The target may already be released by letGo or have died, in which case nothing is
		// applied.
		if (target == null || !target.m_6084_()) {
			return;
		}
		if (StrongBodies.is(target)) {
			// Slowness at amplifier 2 for DAZE_TICKS; both effects credit the user as source.
			target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, DAZE_TICKS, 2, false, false, true), entity);
			target.m_147207_(new MobEffectInstance(ModEffects.DIZZY.get(), DAZE_TICKS, 0, false, false, true), entity);
		} else {
			NemuHelper.sleep(target, entity, SLEEP_TICKS);
			BattoParticles.drowse(world, target);
		}
		world.m_5594_(null, target.m_20183_(), SoundEvents.f_11911_, SoundSource.PLAYERS, 1.0F, 0.7F);
	}

	/** The held target, or null when not holding anything. */
	@Nullable
	public LivingEntity holding() {
		// Holding only counts during the hold phase; after the strike the target is no longer
		// held.
		return this.continuousComponent.isContinuous() && !struck() ? this.prey : null;
	}

	/** Breaks the grab when the user takes at least {@link #BREAK_DAMAGE} damage while holding. */
	public static void onDamaged(LivingEntity bat, float amount) {
		// Client calls and hits below BREAK_DAMAGE are ignored.
		if (bat.m_9236_().m_5776_() || amount < BREAK_DAMAGE) {
			return;
		}
		AbilityCapability.get(bat)
				.map(data -> (SleepBiteAbility) data.getEquippedAbility(INSTANCE.get()))
				.ifPresent(ability -> {
					if (ability.holding() != null) {
						ability.letGo(bat);
					}
				});
	}

	/** Forwards damage taken to {@link #onDamaged}. */
	@Mod.EventBusSubscriber(modid = "inomissing")
	public static final class Events {

		private Events() {}

		/**
		 * Lowest priority so the amount is read after other handlers have changed it.
		 */
		@SubscribeEvent(priority = EventPriority.LOWEST)
		public static void onDamage(LivingDamageEvent event) {
			onDamaged(event.getEntity(), event.getAmount());
		}
	}

	/** Releases the target and ends the hold. */
	public void letGo(LivingEntity entity) {
		// Cleared before stopping so onEnd and later hold ticks see no target.
		this.prey = null;
		if (this.continuousComponent.isContinuous()) {
			this.continuousComponent.stopContinuity(entity);
		}
	}

	@Override
	protected void onEnd(LivingEntity entity) {
		this.prey = null;
		this.animationComponent.stop(entity);
		// Only a morph this ability started is stopped; a form already active before use is left
		// on.
		if (this.morphComponent.isMorphed()) {
			this.morphComponent.stopMorph(entity);
		}
	}
}
