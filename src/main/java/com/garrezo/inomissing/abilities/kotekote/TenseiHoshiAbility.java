/*
 * Holds an ability that spawns a ring of barrier panes around the enemy in the user's sight and
 * keeps them circling that enemy on every tick of the continuous phase. While it runs, onTick
 * moves the panes and turns the user's own nearby projectiles that are not already heading for the
 * target straight at it, counting those turns in each projectile's persistent data. The static
 * ricochet entry point takes a hit made elsewhere and looks up the owner's equipped instance of
 * this ability. Only if that instance's target is the victim does it schedule a delayed second hit
 * off the farthest pane. onEnd removes the panes, clears the target and starts the cooldown, so
 * target and panes are only filled between a use and the end.
 */
package com.garrezo.inomissing.abilities.kotekote;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.inomissing.entities.KoteBarrierEntity;
import com.garrezo.inomissing.entities.KoteGauntletEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Sets panes of lightning around the enemy the user is looking at. While they
 * stand, the user's own projectiles near that enemy that would miss it are
 * turned back at it, and hits reported through {@link #ricochet} bounce off a
 * pane and strike it a second time.
 */
public class TenseiHoshiAbility extends Ability
{
	/**
	 * Range used both to find the target in sight and for the range tooltip.
	 */
	private static final float REACH = 20;
	/**
	 * Length of the continuous phase, given to startContinuity and shown in the tooltip.
	 */
	private static final float TICKS = 160;

	/**
	 * Number of panes spawned per use; set spaces them evenly, so four sit a quarter turn apart.
	 */
	private static final int PANES = 4;
	/**
	 * Base ring radius; the radius actually used is scaled for the user by SizeRule.reach when the
	 * ability starts.
	 */
	private static final double RING = 3.2;
	private static final double NEAR = 6; // radius for projectiles on their way
	/**
	 * Compared with the count stored under BOUNCED, which stays on the projectile, so it is turned
	 * back at most twice in total.
	 */
	private static final int BOUNCES = 2; // per projectile, so it cannot pinball forever

	private static final float COOLDOWN = 320;

	/**
	 * Persistent-data key on each projectile that holds how many times it has been turned back;
	 * onTick reads it in its filter and raises it on each redirect.
	 */
	private static final String BOUNCED = "inomissing:kote_bounced";

	// ticks before the rebounded strike lands
	private static final int RICOCHET = 4;

	public static final RegistryObject<AbilityCore<TenseiHoshiAbility>> INSTANCE = MissingRegistry
			.registerAbility("tensei_hoshi", "Tensei Hoshi", (id, name) ->
			{
				var description = AbilityHelper.registerDescriptionText("inomissing", id,
						ImmutablePair.of("The user sets panes of lightning around the enemy they are looking at. The user's own projectiles that miss it bounce off the panes and fly back at it.", null),
						ImmutablePair.of("A Gauntlet Punch or a thrown block that hits it bounces off a pane and strikes it again from behind.", null),
						ImmutablePair.of("Use the ability again to remove the panes.", null));
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TenseiHoshiAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								ContinuousComponent.getTooltip(TICKS),
								RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE))
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/tensei_hoshi.png"))
						.build("inomissing");
			});

	private final AnimationComponent animationComponent;
	private final ContinuousComponent continuousComponent;

	/** Who the panes are set around, and how far out they ring. */
	@Nullable
	private LivingEntity target;
	/**
	 * Ring radius for the current use, taken again from the user's size each time panes are
	 * spawned.
	 */
	private double ring = RING;
	/**
	 * Panes of the current use in spawn order; set uses their index to spread the angles, and
	 * onEnd discards and clears them.
	 */
	private final List<KoteBarrierEntity> panes = new ArrayList<>();

	public TenseiHoshiAbility(AbilityCore<TenseiHoshiAbility> core)
	{
		super(core);

		this.animationComponent = new AnimationComponent(this);
		this.continuousComponent = new ContinuousComponent(this, true).addTickEvent(this::onTick)
				.addEndEvent(this::onEnd);

		this.addComponents(this.animationComponent, this.continuousComponent);
		// On the first clause's side, and while the ability is already running (so a second use
		// can end it), the check passes without a target; otherwise it fails unless an enemy is in
		// sight.
		this.addCanUseCheck((entity, ability) -> entity.m_9236_().m_5776_()
				|| this.continuousComponent.isContinuous() || target(entity) != null
						? Result.success()
						: Result.fail(Component.m_237115_("ability.inomissing.needs_target")));
		this.addUseEvent(this::onUseEvent);
	}

	/**
	 * Returns the first entity in the user's line of sight within the size-scaled REACH that
	 * AkumaAim.mayFight allows, or null if there is none.
	 */
	private static LivingEntity target(LivingEntity entity)
	{
		return AkumaTargeting.firstInSight(entity, AkumaTargeting.sizedRange(entity, REACH),
				candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get()));
	}

	/**
	 * Point at 60% of the entity's height above its position, for example 1.08 up for an entity
	 * 1.8 tall; the panes circle it and turned projectiles aim at it.
	 */
	private static Vec3 chest(LivingEntity entity)
	{
		return entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		if (this.continuousComponent.isContinuous())
		{
			// using the ability again takes the panes back
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		LivingEntity target = target(entity);
		// The target is looked up again here rather than reused from the use check; with no
		// target, or off a server level, nothing is spawned and continuity never starts.
		if (!(entity.m_9236_() instanceof ServerLevel level) || target == null)
			return;

		this.target = target;
		this.ring = SizeRule.reach(entity, INSTANCE.get(), RING);
		// Empties the list from any earlier use before refilling it.
		this.panes.clear();

		for (int i = 0; i < PANES; i++)
		{
			// Each pane spawns at the target's chest; set below moves them to their ring spots
			// before the first tick.
			KoteBarrierEntity pane = new KoteBarrierEntity(MissingProjectiles.KOTE_BARRIER.get(), level,
					entity, chest(target), 0, 165, false);
			level.m_7967_(pane);
			this.panes.add(pane);
		}
		// At time 0 the first pane sits straight along +x from the chest and the rest follow at
		// even steps around it.
		this.set(target, 0);
		level.m_5594_(null, target.m_20183_(), SoundEvents.f_12089_, SoundSource.PLAYERS,
				0.5F, 1.8F);
		this.animationComponent.start(entity, MissingAnimations.TENSEI_HOSHI, 16);
		// Continuity starts last, so onTick and onEnd only run once target, ring and panes are
		// set.
		this.continuousComponent.startContinuity(entity, TICKS);
	}

	/**
	 * Places each pane on a level circle of radius ring around the target's chest, turning the
	 * whole ring by 0.03 radians per tick of time.
	 */
	private void set(LivingEntity target, int time)
	{
		Vec3 center = chest(target);
		for (int i = 0; i < this.panes.size(); i++)
		{
			// Example with four panes at time 100: the base angle is 3 radians and the panes sit
			// at 3, 3+π/2, 3+π and 3+3π/2.
			double angle = time * 0.03 + Math.PI * 2 * i / this.panes.size();
			Vec3 outward = new Vec3(Math.cos(angle), 0, Math.sin(angle));
			// Yaw in degrees worked out from the outward direction, so each pane faces along its
			// own spoke of the ring.
			float yaw = (float) (Mth.m_14136_(outward.f_82479_, -outward.f_82481_) * (180.0 / Math.PI));
			this.panes.get(i).place(center.m_82549_(outward.m_82490_(this.ring)), yaw);
		}
	}

	private void onTick(LivingEntity entity, IAbility ability)
	{
		LivingEntity target = this.target;
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;

		// A cleared field, a dead target or one in another level ends the continuous phase.
		if (target == null || !target.m_6084_() || target.m_9236_() != level)
		{
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		// The elapsed continuous time drives the orbit angle, truncated to whole ticks.
		this.set(target, (int) this.continuousComponent.getContinueTime());

		Vec3 chest = chest(target);
		// Collects projectiles within NEAR blocks of the chest on each axis that this user owns,
		// are still moving and have been turned back fewer than BOUNCES times.
		List<Projectile> shots = level.m_6443_(Projectile.class,
				new AABB(chest, chest).m_82400_(NEAR),
				projectile -> projectile.m_19749_() == entity && !Shots.atRest(projectile)
						&& projectile.getPersistentData().m_128451_(BOUNCED) < BOUNCES);
		for (Projectile projectile : shots)
		{
			Vec3 motion = projectile.m_20184_();
			Vec3 toTarget = chest.m_82546_(projectile.m_20182_());
			double speed = motion.m_82553_();
			// only the ones that would miss bounce: ones already close, barely
			// moving, on a hit line or closing in inside the ring are left alone
			if (toTarget.m_82556_() < 1 || speed < 0.05
					|| motion.m_82526_(toTarget) / (speed * toTarget.m_82553_()) > 0.9
					|| motion.m_82526_(toTarget) > 0 && toTarget.m_82553_() < this.ring)
				continue;

			// The count is raised before the redirect, so the filter drops the projectile once it
			// reaches BOUNCES.
			projectile.getPersistentData().m_128405_(BOUNCED,
					projectile.getPersistentData().m_128451_(BOUNCED) + 1);
			// sent straight at the target, at least 1.5 fast
			projectile.m_20256_(toTarget.m_82541_().m_82490_(Math.max(1.5, speed)));
			projectile.f_19812_ = true;
			// Only the pane nearest the projectile flashes, so the bounce shows at one point of
			// the ring.
			KoteBarrierEntity nearest = null;
			for (KoteBarrierEntity pane : this.panes)
				if (nearest == null || pane.m_20280_(projectile) < nearest.m_20280_(projectile))
					nearest = pane;
			if (nearest != null)
				nearest.flash();
		}
	}

	/**
	 * Makes a hit on the panes' target bounce off the pane farthest from the
	 * owner and strike the target again after a delay.
	 */
	public static void ricochet(LivingEntity owner, LivingEntity victim, DamageSource source,
			float damage, @Nullable KoteGauntletEntity thrownFrom, int flyTime, boolean canGauntlet)
	{
		// The bounce happens only on the server; any other call returns at once.
		if (!(owner.m_9236_() instanceof ServerLevel level))
			return;

		// Uses the owner's equipped instance, so only the user whose panes surround this victim
		// can make a hit bounce.
		TenseiHoshiAbility ability = AbilityCapability.get(owner)
				.map(data -> (TenseiHoshiAbility) data.getEquippedAbility(INSTANCE.get()))
				.orElse(null);
		// A victim other than the current target, a run that has ended or an empty pane list
		// leaves the first hit standing alone.
		if (ability == null || ability.target != victim || !ability.continuousComponent.isContinuous()
				|| ability.panes.isEmpty())
			return;

		// the pane farthest from the owner, behind the victim
		KoteBarrierEntity pane = ability.panes.get(0);
		for (KoteBarrierEntity other : ability.panes)
			if (other.m_20280_(owner) > pane.m_20280_(owner))
				pane = other;
		// Copied into a final local so the scheduled lambdas can capture it.
		KoteBarrierEntity chosen = pane;

		// Without a thrown gauntlet the second strike lands after RICOCHET ticks; with one it also
		// waits the flight time, so flyTime 6 gives 10.
		int delay = RICOCHET;
		if (thrownFrom != null)
		{
			delay = flyTime + RICOCHET;
			// Kept alive two ticks past the strike so it is still there when the damage lands.
			thrownFrom.lastFor(delay + 2);
			// The gauntlet flies to the pane over 2 ticks from flyTime, then to the victim's chest
			// over 2 more from flyTime+2, arriving just as the delayed strike lands.
			AkumaTickQueue.runIn(flyTime, () ->
			{
				thrownFrom.flyTo(chosen.m_20182_(), 2);
				chosen.flash();
			});
			AkumaTickQueue.runIn(flyTime + 2, () -> thrownFrom.flyTo(chest(victim), 2));
		}
		else
		{
			chosen.flash();
			// A new gauntlet is spawned at the pane only when canGauntlet is set and
			// KoteHelper.busy gives under 2; otherwise the bounce is just the flash and the
			// delayed hit.
			if (canGauntlet && KoteHelper.busy(owner, null) < 2)
			{
				KoteGauntletEntity arm = KoteHelper.gauntlet(level, owner, chosen.m_20182_(),
						owner.m_217043_().m_188499_(), 0.8F, 1, 8);
				arm.flyTo(chest(victim), 4);
			}
		}

		// The victim's life, level and fight rules are checked again because any of them can
		// change during the delay; sparks show only when hurtBurst reports the hit landed.
		AkumaTickQueue.runIn(delay, () ->
		{
			if (victim.m_6084_() && victim.m_9236_() == level
					&& AkumaAim.mayFight(owner, victim, INSTANCE.get())
					&& AkumaAbilityHelper.hurtBurst(victim, source, SizeRule.damage(owner,
							source instanceof AbilityDamageSource ads ? ads.getAbilityCore() : INSTANCE.get(), damage)))
				KoteHelper.sparks(level, chest(victim), 12, 0.3);
		});
	}

	/**
	 * Discards every pane and clears the list and target, so ricochet ignores later hits until the
	 * next use.
	 */
	private void onEnd(LivingEntity entity, IAbility ability)
	{
		this.animationComponent.stop(entity);
		for (KoteBarrierEntity pane : this.panes)
			pane.m_146870_();
		this.panes.clear();
		this.target = null;
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
