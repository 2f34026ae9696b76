package com.garrezo.inomissing.abilities.inuinucerberus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.inomissing.entities.CerberusHeadEntity;
import com.garrezo.inomissing.entities.CerberusLeashEntity;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Smoke Leash (awakened Inu Inu Cerberus). The user throws a wisp of black
 * smoke at the enemy they look at, damages it, reels it toward the jaws and
 * holds it there for a moment. The wisp is a {@link CerberusLeashEntity}
 * spawned when the strike lands. Unlocked after the awakening
 * ({@link CerberusHelper#afterAwakening}). Cooldown 20s (400 ticks).
 */
public class SmokeLeashAbility extends WindUpStrikeAbility {

	/** Base damage of the grab. */
	public static final float DAMAGE = 12.0F;
	/**
	 * Length of the line the user aims along to pick the enemy, in blocks; also shown in the
	 * tooltip as a line range.
	 */
	public static final float RANGE = 16.0F;

	/**
	 * Tick of the wind-up at which the strike is made; passed to the superclass with TICKS and
	 * COOLDOWN.
	 */
	private static final int STRIKE_TICK = 6;
	/**
	 * Not read by the shown code: the reel phase ends when the enemy is within one block of the
	 * hold point.
	 */
	private static final int PULL_TICKS = 16;
	/** Ticks the enemy is held at the jaws before the leash ends. */
	private static final int HOLD_TICKS = 40;
	/** Total length of the ability. */
	public static final int TICKS = 62;
	/**
	 * In ticks: 400 ticks is 20 seconds at 20 ticks per second.
	 */
	private static final float COOLDOWN = 400.0F;

	/** Pull profile used to reel the caught enemy toward the jaws. */
	private static final PullProfile REEL = PullProfile.builder().base(0.9).perBlock(0.08).max(2.6).lift(0.10).minDistance(0.6).build();

	/**
	 * The tooltip shows the scaled damage, so it matches what hurtTarget deals in strike.
	 */
	public static final RegistryObject<AbilityCore<SmokeLeashAbility>> INSTANCE = MissingRegistry.registerAbility("smoke_leash", "Smoke Leash", (name, id) -> {
		Component[] description = AbilityHelper.registerDescriptionText("inomissing", name, Pair.of("Awakened. The user throws a wisp of black smoke at the enemy they look at, pulls it to their jaws and holds it there a moment.", null));
		return new AbilityCore.Builder<SmokeLeashAbility>(name, id, AbilityCategory.DEVIL_FRUITS, SmokeLeashAbility::new).addDescriptionLine(description).addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless()).setIcon(new ResourceLocation("inomissing", "textures/abilities/smoke_leash.png")).setSourceHakiNature(SourceHakiNature.SPECIAL).setSourceType(SourceType.PHYSICAL).setUnlockCheck(CerberusHelper.afterAwakening()).build("inomissing");
	});

	/**
	 * Deals the strike damage; registered as a component in the constructor.
	 */
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	/**
	 * Set only when a strike finds a target; reel does nothing while it is null, so the wind-up
	 * ticks before the strike are no-ops.
	 */
	private @Nullable LivingEntity caught;
	/**
	 * Kept so onEnd can remove the wisp however the ability stops: no target, dead target, hold
	 * done or full length.
	 */
	private @Nullable CerberusLeashEntity wisp;
	/**
	 * Counts ticks spent at the hold point; once above zero the pull is never resumed, even if the
	 * enemy drifts away.
	 */
	private int held;

	public SmokeLeashAbility(AbilityCore<SmokeLeashAbility> core) {
		super(core, TICKS, STRIKE_TICK, COOLDOWN);

		// The tick event must be added before the component is registered, so reel runs every tick
		// of the continuity.
		this.continuousComponent.addTickEvent(this::reel);

		this.addComponents(this.continuousComponent, this.dealDamageComponent);

		this.addCanUseCheck(CerberusHelper.ANY_FORM);
		this.addCanUseCheck(CerberusHelper.AWAKENED);
	}

	/** Usable in the heavy and beast forms. */
	@Override
	protected boolean inForm(LivingEntity entity) {
		return CerberusHelper.isHeavy(entity) || CerberusHelper.isBeast(entity);
	}

	/**
	 * Clears the previous use's enemy and hold count, so a new use never reels an old target.
	 */
	@Override
	protected void onStart(LivingEntity entity) {
		this.caught = null;
		this.held = 0;
	}

	/** Removes the wisp when the ability ends. */
	@Override
	protected void onEnd(LivingEntity entity) {
		// Removing an entity that is already gone is skipped; the reference is cleared either way.
		if (this.wisp != null && !this.wisp.m_213877_()) {
			this.wisp.m_146870_();
		}
		this.wisp = null;
	}

	/**
	 * Runs once at STRIKE_TICK; the sound plays whether or not anything was in sight.
	 */
	@Override
	protected void strike(LivingEntity entity, ServerLevel level) {
		LivingEntity target = AkumaAim.inSight(entity, RANGE, INSTANCE.get());

		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 1.0F, 0.6F);

		// With no target the ability ends early and no wisp is spawned.
		if (target == null) {
			/* Nothing in sight: end the ability. */
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));

		/* Spawn the leash entity between the user and the target. */
		this.caught = target;
		// The wisp is given TICKS as its own lifetime, so it cannot outlast the ability even if
		// onEnd is not reached.
		this.wisp = new CerberusLeashEntity(MissingProjectiles.CERBERUS_LEASH.get(), level, entity, target, TICKS);
		level.m_7967_(this.wisp);
	}

	/**
	 * Point in front of the user, along its facing, where the caught enemy is
	 * held.
	 */
	private static Vec3 holdAt(LivingEntity entity) {
		// Built from yaw only, so the hold point stays level however far the user looks up or
		// down.
		Vec3 gaze = Vec3.m_82498_(0.0F, entity.m_146908_());
		// In the beast form the point hangs from neck 1, lowered by 35% of the user's height;
		// otherwise it starts at the feet.
		Vec3 origin = CerberusHelper.isBeast(entity) ? CerberusHeadEntity.neck(entity, 1).m_82492_(0.0, entity.m_20206_() * 0.35, 0.0) : entity.m_20182_();
		// Offset is half the body width plus one block: a 2-block-wide body holds the enemy 2
		// blocks ahead.
		return origin.m_82549_(gaze.m_82490_(entity.m_20205_() / 2.0 + 1.0));
	}

	/**
	 * Where the smoke begins: just ahead of the jaws, square on the face and at
	 * the height of the bite.
	 */
	public static Vec3 jaws(LivingEntity entity, float partialTicks) {
		// Uses the interpolated head yaw and position so client rendering with partialTicks stays
		// smooth between ticks.
		Vec3 face = Vec3.m_82498_(0.0F, entity.m_5675_(partialTicks));
		Vec3 feet = entity.m_20318_(partialTicks);

		if (CerberusHelper.isBeast(entity)) {
			/* The middle head's snout, a step ahead. */
			return feet.m_82549_(face.m_82490_(entity.m_20205_() * 0.75)).m_82520_(0.0, entity.m_20206_() * 0.72, 0.0);
		}
		// Outside the beast form the smoke starts 0.35 blocks ahead at 82% of the height; beast
		// uses 0.75 body widths and 72%.
		return feet.m_82549_(face.m_82490_(0.35)).m_82520_(0.0, entity.m_20206_() * 0.82, 0.0);
	}

	/**
	 * Each tick pulls the caught enemy to the hold point with
	 * {@link AkumaMotion#pullToward}, then keeps it there for {@link #HOLD_TICKS};
	 * stops if the enemy dies or leaves the user's level.
	 */
	private void reel(LivingEntity entity, IAbility ability) {
		LivingEntity target = this.caught;
		// Only the server moves the enemy and spawns particles.
		if (target == null || !(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}

		if (!target.m_6084_() || target.m_9236_() != entity.m_9236_()) {
			/* Target dead or in another level: end the ability. */
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		// Target of the pull, not of the smoke: the smoke is drawn from jaws to the enemy's
		// mid-height.
		Vec3 waistlet = holdAt(entity);
		Vec3 origin = jaws(entity, 1.0F);
		Vec3 grabbed = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);

		/* Smoke particles along the line from the jaws to the enemy. */
		if (entity.f_19797_ % 2 == 0) {
			// Three puffs at a quarter, half and three quarters of the way; every other tick to
			// thin out the particles.
			for (int i = 1; i <= 3; i++) {
				Vec3 at = origin.m_165921_(grabbed, i / 4.0);
				ParticleBursts.burst(level, MissingParticles.CERBERUS_SMOKE, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0.1, 0.1, 0.1, 0.0);
			}
		}

		// More than one block away and not yet held: keep pulling and skip the hold logic this
		// tick.
		if (target.m_20182_().m_82554_(waistlet) > 1.0 && this.held == 0) {
			AkumaMotion.pullToward(target, waistlet, REEL);
			return;
		}

		/* Held: freeze the enemy in place until the hold time runs out. */
		this.held++;
		// Zeroing velocity and marking it changed each tick keeps the enemy from sliding or
		// falling while held.
		target.m_20256_(Vec3.f_82478_);
		target.f_19864_ = true;
		// Five-tick effect refreshed every tick, so it lapses within five ticks of the hold
		// ending.
		target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 0, false, false, true));

		// With HOLD_TICKS 40 the enemy is held 2 seconds, unless TICKS runs out first.
		if (this.held >= HOLD_TICKS) {
			this.continuousComponent.stopContinuity(entity);
		}
	}
}
