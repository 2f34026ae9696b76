package com.garrezo.inomissing.abilities.mushisuzumebachi;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.PinkHornetEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Pink Hornets — a summon usable in either form.
 *
 * <p>The user strikes a short pose, buzzes, and four hornets appear around
 * them. Players send them at the entity they are aiming at; other users pick
 * a target in sight that they may fight.</p>
 *
 * <p>Hornets the user already had out are sent away before the new ones are
 * called, so repeated casts never stack more than four.</p>
 */
public class PinkHornetsAbility extends Ability
{
	/** Hornets per call. */
	private static final int COUNT = 4;

	/** How far the hornets' target is searched for. */
	private static final float SIGHT = 24F;

	/**
	 * Cooldown in ticks, started only once at least one hornet has spawned, so a fully failed call
	 * costs nothing.
	 */
	private static final float COOLDOWN = 600F;

	/** The charge tick on which the buzz plays. */
	private static final int BUZZ_TICK = 4;

	/** Charge length in ticks; the hornets are called when it ends. */
	private static final int CALL_TICK = 5;

	/** Length of the summoning animation, in ticks. */
	private static final int POSE_TICKS = 12;

	/**
	 * The "15 seconds" in the text matches the 300 ticks passed to the duration tooltip; the
	 * hornets' real lifetime is set outside this class, so keep the three in step by hand. The 2.0
	 * damage shown here must match the base value written onto each hornet in call.
	 */
	public static final RegistryObject<AbilityCore<PinkHornetsAbility>> INSTANCE = MissingRegistry.registerAbility("pink_hornets", "Pink Hornets", (id, name) ->
			new AbilityCore.Builder<PinkHornetsAbility>(id, name, AbilityCategory.DEVIL_FRUITS, PinkHornetsAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("While in either form, the user calls four pink hornets for 15 seconds. They sting the enemy the user is looking at, or whoever fights the user, and poison it.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CALL_TICK), SuzumeHelper.duration(300),
							DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(2.0F)), AkumaSourceTooltip.iconless())
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/pink_hornets.png"))
					.addGoalWrapper((mob, ability) -> new ProjectileAbilityWrapperGoal(mob, ability).setMaxDistance(SIGHT))
					.build("inomissing"));

	/** Plays the summoning pose. */
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	/** The cast: buzzes partway through and calls the hornets when it ends. */
	private final ChargeComponent castComponent = new ChargeComponent(this, false)
			.addTickEvent((entity, ability) -> this.buzz(entity, false))
			.addEndEvent(this::call);
	
	/** Whether this cast has buzzed yet. */
	private boolean buzzed;
	
	/**
	 * The charge is built with tick and end events before the constructor runs, so both are in
	 * place before the component is registered.
	 */
	public PinkHornetsAbility(AbilityCore<PinkHornetsAbility> core)
	{
		super(core);

		// Both components must be registered before use, or start and startCharging act on
		// components the ability does not own.
		this.addComponents(this.animationComponent, this.castComponent);
		// The ability can only be used in either form.
		this.addCanUseCheck(SuzumeHelper.EITHER_POINT);
		this.addUseEvent(this::onUseEvent);
	}

	/** Starts the pose and the cast on the server, unless a cast is already running. */
	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// Only the server casts; a use while charging is ignored so a second press does not
		// restart the pose or reset the buzz.
		if(entity.m_9236_().m_5776_() || this.castComponent.isCharging())
			return;

		// Reset per cast; without this the buzz would play on the first cast only.
		this.buzzed = false;

		this.animationComponent.start(entity, MissingAnimations.SUZUME_SUMMON, POSE_TICKS);
		this.castComponent.startCharging(entity, CALL_TICK);
	}

	/**
	 * Buzzes once per cast, from {@link #BUZZ_TICK} on, or right away when
	 * forced.
	 */
	private void buzz(LivingEntity entity, boolean force)
	{
		// The flag makes the buzz play once per cast, whether reached by the tick event or by the
		// forced call after spawning.
		if(this.buzzed || !(entity.m_9236_() instanceof ServerLevel level))
			return;

		// Tick events fire every charge tick; the buzz waits until charge time reaches BUZZ_TICK,
		// which with CALL_TICK 5 leaves at most one tick before the call.
		if(!force && this.castComponent.getChargeTime() < BUZZ_TICK)
			return;

		this.buzzed = true;
		SuzumeParticles.buzz(level, entity);
	}

	private void call(LivingEntity entity, IAbility ability)
	{
		// The caster may have died during the five-tick charge; then no hornets come and no
		// cooldown starts.
		if(!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
			return;

		// Hornets owned by this caster within 64 blocks are sent off first, so a repeat cast
		// replaces rather than adds; ones farther away are left.
		for(PinkHornetEntity old : level.m_6443_(PinkHornetEntity.class, entity.m_20191_().m_82400_(64), hornet -> hornet.m_6095_() == MissingMobs.PINK_HORNET.get() && hornet.m_21830_(entity)))
			old.leave();

		// Chosen once for all four hornets; may be null, in which case they spawn without a
		// target.
		LivingEntity target = entity instanceof Player
				? SuzumeHelper.aimed(entity, SIGHT, INSTANCE.get())
				: NpcTargets.inSight(entity, SIGHT, other -> AkumaAim.mayFight(entity, other, INSTANCE.get()));
		
		// Counts only hornets the level accepted, so a partial failure still counts as a cast.
		int spawned = 0;

		for(int i = 0; i < COUNT; i++)
		{
			PinkHornetEntity hornet = MissingMobs.PINK_HORNET.get().m_20615_(level);
			if(hornet == null)
				continue;

			/* Spread evenly in a ring just above the caster's head, scaled with
			 * the caster's size. */
			double angle = i * Math.PI * 2 / COUNT;
			// With COUNT 4 the angles are 0, 90, 180 and 270 degrees; at scale 1 each hornet sits
			// 1.2 blocks out and 0.3 above the head.
			double scale = AkumaSize.size(entity);
			hornet.summon(entity, entity.m_20182_().m_82520_(Math.cos(angle) * 1.2 * scale, entity.m_20206_() + 0.3 * scale, Math.sin(angle) * 1.2 * scale));
			// Sets base attack damage to 2 times the awakening factor, matching the 2.0 shown in
			// the tooltip.
			hornet.m_21051_(Attributes.f_22281_).m_22100_(2.0F * Awakenings.damageFactor(entity, INSTANCE.get()));

			// If the ring spot is blocked, the hornet falls back to the caster's mid-height so it
			// is not spawned inside a wall.
			if(!level.m_45786_(hornet))
				hornet.m_6034_(entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_());

			if(target != null)
				hornet.m_6710_(target);

			/* A hornet that fails to spawn is skipped, not the whole call. */
			if(level.m_7967_(hornet))
				spawned++;
		}

		// No hornet appeared: no buzz, sound or cooldown.
		if(spawned == 0)
			return;

		// Forced, so the buzz still plays if the charge ended before BUZZ_TICK was reached.
		this.buzz(entity, true);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11696_, SoundSource.PLAYERS, 1.2F, 0.8F);

		// Cooldown starts here and not on use, so an interrupted cast does not consume it.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
