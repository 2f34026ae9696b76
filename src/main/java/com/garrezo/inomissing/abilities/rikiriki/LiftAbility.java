package com.garrezo.inomissing.abilities.rikiriki;

import com.garrezo.akumalib.api.abilities.CarryAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.ThrownBodies;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.CombatHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Lift —the user seizes the enemy in front of them and lifts it over their
 * head. When the user lets go (or an NPC carrier reaches its throw point) the
 * body is thrown where the user looks and is hurt when it slams into something.
 *
 * Shields, guards, dodges and logia blocking refuse or break the grip, damage
 * on the user sets the body free, and strong bodies break free after a while.
 */
public class LiftAbility extends CarryAbility {

	/** Maximum hold length (ticks) — also what its tooltip shows. */
	private static final float HOLD_TIME = 100f;
	/** Ticks a strong body can be held before it breaks free. */
	private static final int STRONG_HOLD = 50;
	/** Damage on the user that sets the held body free. */
	private static final float LET_GO = 6.0f;
	/** Seizing reach in blocks. */
	private static final float REACH = 3.0f;
	/** Damage dealt when the thrown body slams into something. */
	public static final float DAMAGE = 12.0f;
	/** Speed the body is thrown with. */
	private static final double THROW = 1.8;
	/** Ticks the thrown body is watched for the surface it strikes. */
	private static final int SLAM_WATCH = 40;
	/** Ticks the body is pinned overhead before it is thrown. */
	private static final int LEAVES = 5;
	private static final float COOLDOWN = 300.0f;

	private static final String KEY = "ability.inomissing.riki_lift.";

	public static final RegistryObject<AbilityCore<LiftAbility>> INSTANCE = MissingRegistry.registerAbility(
			"riki_lift", "Lift", (id, displayName) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
						ImmutablePair.of("The user seizes the enemy in front of them and lifts it over their head. Used again it is thrown where they look and is hurt when it slams into something", null),
						ImmutablePair.of("Hits on the user set it free. It lasts less on players and bosses", null));
				return new AbilityCore.Builder<>(id, displayName, AbilityCategory.DEVIL_FRUITS, LiftAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								ContinuousComponent.getTooltip(HOLD_TIME),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/riki_lift.png"))
						.setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.addGoalWrapper((m, a) -> new OneShotGoals.CloseMelee<>(m, a).setActivationDistance(REACH))
						.build("inomissing");
			});


	/** Ticks after which an NPC carrier throws the body it holds. */
	private static final int NPC_THROW = 20;

	/** Set when an NPC carrier lets go at its throw point, so the carry ends in a throw. */
	private boolean npcThrows;

	public LiftAbility(AbilityCore<LiftAbility> core) {
		super(core);
		// Can't lift while the hands already hold something from Mountain Throw or Pillar Sweep.
		this.addCanUseCheck((entity, ability) ->
				!isContinuous() && (RikiHelper.holds(entity, MountainThrowAbility.INSTANCE.get())
						|| RikiHelper.holds(entity, PillarSweepAbility.INSTANCE.get()))
						? Result.fail(Component.m_237115_("ability.inomissing.riki.hands_full"))
						: Result.success());
	}

	@Override protected float getHoldTime() { return HOLD_TIME; }
	@Override protected float getCooldown() { return COOLDOWN; }
	/** Damage on the user sets the held body free. */
	@Override
	protected Escape getEscape() { return Escape.afterDamage(LET_GO); }

	/**
	 * The body to seize: for NPCs one in sight within a reach sized to the
	 * carrier that they may fight; for players one grabbed within reach.
	 */
	@Nullable
	@Override
	protected LivingEntity findTarget(LivingEntity entity) {
		// NPC carriers aim by sight and fight rules, not by the player grab test.
		if (entity instanceof Mob) {
			// The reach grows with the size of the lifter.
			return NpcTargets.inSight(entity, AkumaTargeting.sizedRange(entity, REACH),
					other -> AkumaAim.mayFight(entity, other, INSTANCE.get()));
		}
		return SizeGrabs.inSight(entity, REACH, INSTANCE.get());
	}

	/** A shield, a guard, a dodge or logia blocking refuses the seizure. */
	@Override
	protected boolean isRefused(LivingEntity entity, LivingEntity target) {
		// Dodging and logia blocking are checked here too, so a target already slipping can't be
		// seized.
		return CombatHelper.isShieldBlocking(target) || CombatHelper.isGuardBlocking(target) || holdsNoMore(target);
	}

	/** The hold ends if the body dodges or logia-blocks, or once a
	 *  {@link StrongBodies strong} body has been held for {@link #STRONG_HOLD}
	 *  ticks. NPC carriers throw at {@link #NPC_THROW}. */
	@Override
	protected void onCarryTick(LivingEntity entity, LivingEntity target, int ticksHeld) {
		// Escape checks run before the NPC throw check, so a body that slips or breaks free on the
		// same tick is just set free, not thrown.
		if (holdsNoMore(target) || (StrongBodies.is(target) && ticksHeld >= STRONG_HOLD)) {
			release(entity);
			return;
		}
		// An NPC carrier throws once it has held the body long enough.
		if (!(entity instanceof Player) && ticksHeld >= NPC_THROW) {
			// Set before release so onCarryEnd, run from release, sees the throw intent.
			npcThrows = true;
			release(entity);
		}
	}

	/** Whether the body slips the grip by dodging or logia blocking. */
	private static boolean holdsNoMore(LivingEntity entity) {
		return CombatHelper.isDodging(entity) || CombatHelper.isLogiaBlocking(entity);
	}

	/** Just above the carrier's head. */
	@Override
	protected Vec3 holdPoint(LivingEntity entity, LivingEntity target) {
		// 0.2 blocks above the carrier's head height, so the body sits clear of it.
		return entity.m_20182_().m_82520_(0, entity.m_20206_() + 0.2, 0);
	}

	/** Dismounts the seized body and starts the lifting pose and sound. */
	@Override
	protected void onSeized(LivingEntity entity, LivingEntity target) {
		// Dismounting first keeps a mounted body from being pulled back by its vehicle.
		target.m_8127_();
		// Pose length matches HOLD_TIME, so it covers the longest possible hold.
		this.animationComponent.start(entity, MissingAnimations.LIFT_CARRY, (int) HOLD_TIME);
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12057_, SoundSource.PLAYERS, 1.2f, 0.7f);
	}

	/**
	 * When the carry ends by letting go, or at an NPC's throw point, the body is
	 * pinned overhead for a moment and then thrown; any other end just sets it
	 * free.
	 */
	@Override
	protected void onCarryEnd(LivingEntity entity, @Nullable LivingEntity target, End reason) {
		this.animationComponent.stop(entity);
		// Only a let-go or an NPC's throw ends in a throw.
		boolean hurl = reason == End.LET_GO || npcThrows;
		npcThrows = false;
		// No body, a dead body, or an end that is neither a let-go nor an NPC throw just frees it.
		if (target == null || !target.m_6084_() || !hurl) {
			return;
		}
		this.animationComponent.start(entity, MissingAnimations.MOUNTAIN_THROW_HURL, 10);
		// Pin the body overhead until the throw.
		for (int tick = 0; tick < LEAVES; tick++) {
			// Each task checks again because the carrier or body may die or change level before it
			// runs.
			AkumaTickQueue.runIn(tick, () -> {
				if (!entity.m_6084_() || !target.m_6084_() || target.m_9236_() != entity.m_9236_()) {
					return;
				}
				// A 2-tick effect renewed every tick, so it lapses soon after the last pin.
				target.m_7292_(new MobEffectInstance(ModEffects.GRABBED.get(), 2, 3, false, false));
				// Velocity is set to the gap to the hold point, closing it in one tick.
				AbilityHelper.setDeltaMovement(target, holdPoint(entity, target).m_82546_(target.m_20182_()), true);
				// Clearing fall distance each tick keeps the pinned body from taking fall damage
				// for its time overhead.
				target.f_19789_ = 0f;
			});
		}
		// Throw where a player looks, or where an NPC faces; the body is hurt
		// if it slams into something while watched.
		AkumaTickQueue.runIn(LEAVES, () -> {
			if (!entity.m_6084_() || !target.m_6084_() || target.m_9236_() != entity.m_9236_()) {
				return;
			}
			// NPC look vectors can be unreliable, so they throw level along their body yaw.
			Vec3 aim = entity instanceof Player ? entity.m_20154_() : Vec3.m_82498_(0, entity.m_146908_());
			// Upward speed is at least 0.3; for a level throw that is 0.3, so the body is always
			// lifted off the ground.
			target.m_20334_(aim.f_82479_ * THROW, Math.max(0.3, aim.f_82480_ * THROW + 0.3), aim.f_82481_ * THROW);
			target.f_19864_ = true;
			ThrownBodies.track(target, SLAM_WATCH, hit -> {
				LivingEntity body = hit.body();
				// Slam damage is dealt only where the ability may be used at the body's spot.
				if (AkumaProtection.canUseAbilityAt(body, INSTANCE.get())) {
					AkumaAbilityHelper.hurtBurst(body, TechniqueSource.of(entity, INSTANCE.get()), AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)));
				}
			});
			entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.4f, 0.6f);
		});
	}

	/** Status line shown to the carrier. */
	@Override
	protected Component carrierLine(LivingEntity entity, LivingEntity target, int ticksHeld) {
		// The carrier's line names the body and gives ticks held.
		return Component.m_237110_(KEY + "lifting", target.m_5446_(), ticksHeld);
	}

	/** Status line shown to the held body. */
	@Override
	protected Component carriedLine(LivingEntity entity, LivingEntity target, int ticksHeld) {
		return Component.m_237110_(KEY + "lifted", ticksHeld);
	}
}
