package com.garrezo.inomissing.abilities.mushisuzumebachi;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * The stab shared by the single-target stinger techniques.
 *
 * <p>The target in front of the user is picked when the stab starts and hit
 * when the charge ends, if it is still alive and in the same level. A short
 * recovery phase follows, after which the cooldown starts. Subclasses decide
 * the effect left on a hit and the particles that show it.</p>
 */
abstract class StingAbility extends Ability
{
	/** Default stab reach, in blocks. */
	protected static final float REACH = 3F;

	/**
	 * Public but not read in this class.
	 */
	public static final float HOLD = 8F;

	/** Charge length in ticks before the stab lands. */
	protected static final int STAB_TICK = 3;

	/** The target picked when the stab started, spent when it lands. */
	@Nullable
	private LivingEntity target;
	
	/**
	 * Its end event delivers the stab when STAB_TICK ticks have passed.
	 */
	private final ChargeComponent castComponent = new ChargeComponent(this, false)
			.addEndEvent(this::onStab);
	/**
	 * The recovery phase; its end starts the cooldown.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
			.addEndEvent(this::onEnd);

	private final float damage;
	private final float cooldown;
	private final float soundPitch;

	protected StingAbility(AbilityCore<? extends IAbility> core, float damage, float cooldown, float soundPitch)
	{
		super(core);

		this.damage = damage;
		this.cooldown = cooldown;
		this.soundPitch = soundPitch;

		this.addComponents(this.castComponent, this.continuousComponent);
		this.addCanUseCheck(SuzumeHelper.EITHER_POINT);
		// Use is refused with the needs_target message when nothing is aimed at within reach.
		this.addCanUseCheck(this::hasTarget);
		this.addUseEvent(this::onUse);
	}

	/** How far the stab reaches for the given user; subclasses may extend it. */
	protected float reach(LivingEntity entity)
	{
		return REACH;
	}

	/** The effect the stab leaves on the target. */
	protected abstract MobEffectInstance venom(LivingEntity entity);

	/** Spawns the particles that show a landed stab. */
	protected abstract void mark(ServerLevel level, LivingEntity entity, LivingEntity target);

	/**
	 * Progress of the stab animation for rendering: rises from 0 to 1 while
	 * the stab charges, then falls back to 0 over the recovery phase.
	 */
	public static float curl(LivingEntity entity, AbilityCore<?> core, float partialTicks)
	{
		// Returns 0 when the user has no such ability equipped, so the renderer shows no curl.
		IAbility ability = AbilityCapability.get(entity).map(data -> data.getEquippedAbility(core)).orElse(null);
		if(ability == null)
			return 0F;

		ChargeComponent stab = ability.getComponent(ModAbilityComponents.CHARGE.get()).orElse(null);
		if(stab != null && stab.isCharging())
			return Mth.m_14036_((stab.getChargeTime() + partialTicks) / STAB_TICK, 0F, 1F);
		
		// A negative fraction means no recovery is running; otherwise it counts down from 1 across
		// the five-tick recovery.
		float progress = AbilityProgress.fraction(entity, core, 5.0F, partialTicks);
		return progress < 0F ? 0F : 1F - progress;
	}

	@Nullable
	private LivingEntity inFront(LivingEntity entity)
	{
		return SuzumeHelper.aimed(entity, this.reach(entity), this.getCore());
	}

	private Result hasTarget(LivingEntity entity, IAbility ability)
	{
		return SuzumeHelper.aimedBy(entity, this.reach(entity), ability) != null
				? Result.success()
				: Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
	}

	private void onUse(LivingEntity entity, IAbility ability)
	{
		// A press during the stab or its recovery is ignored, so the target cannot be swapped
		// mid-stab.
		if(this.castComponent.isCharging() || this.continuousComponent.isContinuous())
			return;

		// The target is fixed now, on the server only; the client always keeps null and never
		// deals the hit.
		this.target = entity.m_9236_().m_5776_() ? null : this.inFront(entity);
		this.castComponent.startCharging(entity, STAB_TICK);
	}
	
	private void onStab(LivingEntity entity, IAbility ability)
	{
		// Cleared before any early return so a stale target never carries into the next stab.
		LivingEntity target = this.target;
		this.target = null;
		
		/* The recovery phase runs whether or not the stab hits. */
		this.continuousComponent.startContinuity(entity, 5.0F);

		// The target may have died, moved to another level or been left behind during the
		// three-tick charge; then the stab misses quietly.
		if(target == null || !(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || !target.m_6084_() || target.m_9236_() != level)
			return;

		/* The effect, particles and sound only follow a landed hit. */
		if(AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(entity, entity, this.getCore()), AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(this.damage))))
		{
			target.m_147207_(this.venom(entity), entity);
			this.mark(level, entity, target);
			level.m_5594_(null, target.m_20183_(), SoundEvents.f_11692_, SoundSource.PLAYERS, 1F, this.soundPitch);
		}
	}

	private void onEnd(LivingEntity entity, IAbility ability)
	{
		// Cooldown starts after recovery, so the full wait is charge plus five ticks plus this
		// value.
		this.cooldownComponent.startCooldown(entity, this.cooldown);
	}
}
