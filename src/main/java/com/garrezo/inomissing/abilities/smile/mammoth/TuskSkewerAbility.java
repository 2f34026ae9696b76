/*
 * Performs a short forward lunge on a continuous component lasting LUNGE_TICKS. A use, allowed
 * only where momentum abilities can be used, records the facing and launches the user on the
 * server. Each following tick looks just ahead of the user for the nearest candidate and tries to
 * hurt it. A successful hit throws the target along the stored heading, halts the user and ends
 * the lunge early; either way the end event starts the 200-tick cooldown. The heading field
 * carries the direction from the use event to every tick of the same lunge.
 */
package com.garrezo.inomissing.abilities.smile.mammoth;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.smile.SmileTechniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Tusk Skewer — regular cast, 10s cooldown. A short forward lunge: the first
 * enemy met is skewered and thrown back along the dash.
 */
public class TuskSkewerAbility extends Ability {

	public static final float DAMAGE = 12F;
	/**
	 * Horizontal speed multiplier; e.g. if AkumaAim.facing returns (1, 0, 0), the launch motion is
	 * (1.2, 0.15, 0), since the heading's own vertical part is not used.
	 */
	private static final double SPEED = 1.2D;
	/** Upward kick given at the start of the lunge. */
	private static final double LIFT = 0.15D;
	/**
	 * Strength passed, with TOSS as the upward part, to AkumaMotion.shoveAlong when a hit lands.
	 */
	public static final double PUSH = 1.6D;
	private static final double TOSS = 0.5D;
	/** Length of the lunge in ticks. */
	public static final int LUNGE_TICKS = 8;
	/**
	 * 200 ticks, the 10 seconds of the tooltip.
	 */
	private static final float COOLDOWN = 200F;

	public static final RegistryObject<AbilityCore<TuskSkewerAbility>> INSTANCE = MissingRegistry.registerAbility("tusk_skewer", "Tusk Skewer", (abilityId, name) -> {
		Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
				new Pair[] { ImmutablePair.of("The user lunges forward, the tusks of their shoulders first. The first enemy in the way gets skewered and thrown far back", null) });

		return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, TuskSkewerAbility::new)
				.addDescriptionLine(desc)
				.addAdvancedDescriptionLine(
						AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(COOLDOWN),
						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
						AkumaSourceTooltip.iconless())
				.setIcon(SmileTechniques.icon("tusk_skewer"))
				.setSourceHakiNature(SourceHakiNature.HARDENING)
				.setSourceType(SourceType.PHYSICAL)
				.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(5F))
				.build("inomissing");
	});

	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addTickEvent(this::onTick)
			.addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	/**
	 * Zero until the first server-side use, then overwritten at each new lunge.
	 */
	private Vec3 heading = Vec3.f_82478_;

	public TuskSkewerAbility(AbilityCore<TuskSkewerAbility> core) {
		super(core);
		this.addComponents(this.continuousComponent, this.dealDamageComponent);
		this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		/** ignore re-use while the lunge is already running */
		if (this.continuousComponent.isContinuous())
			return;
		// The component starts on both sides, but heading, launch and sound are set only on the
		// server, the only side onTick acts on.
		this.continuousComponent.startContinuity(entity, LUNGE_TICKS);
		if (entity.m_9236_().m_5776_())
			return;

		this.heading = AkumaAim.facing(entity);
		AbilityHelper.setDeltaMovement(entity, this.heading.f_82479_ * SPEED, LIFT, this.heading.f_82481_ * SPEED);
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 0.8F, 1.3F);
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		// Also stops acting once the user has died, though the continuous phase keeps running
		// until it expires.
		if (!(entity.m_9236_() instanceof ServerLevel sl) || !entity.m_6084_())
			return;
		/** no fall damage while lunging */
		entity.f_19789_ = 0.0F;

		// Of the entities AkumaAim.ahead reports, the one with the smallest squared distance to
		// the user is chosen, so at most one target is hit per tick.
		LivingEntity target = (LivingEntity) AkumaAim.ahead(entity, 0.6D, 0.3D, this.getCore()).stream()
				.min(Comparator.comparingDouble(candidate -> candidate.m_20280_(entity)))
				.orElse(null);
		// With nothing ahead the lunge keeps going; after 8 ticks without a hit it expires and the
		// cooldown starts anyway.
		if (target == null)
			return;

		// A refused hit leaves the lunge running, so a later tick may try the same target again.
		// On success the user's vertical speed is clamped to at most zero: the lift stops but a
		// fall goes on, e.g. 0.15 becomes 0 while -0.3 stays.
		if (!this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
			return;

		/** throw the target along the dash direction */
		AkumaMotion.shoveAlong(target, this.heading, PUSH, TOSS);
		/** stop the user's horizontal momentum on impact */
		AbilityHelper.setDeltaMovement(entity, 0.0D, Math.min(0.0D, entity.m_20184_().f_82480_), 0.0D);

		// Ten particles burst at half the target's height, spread 0.3 on each axis.
		sl.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.5D), target.m_20189_(), 10, 0.3D, 0.3D, 0.3D, 0.1D);
		sl.m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.4F, 0.6F);
		// Stopping here fires the end event, so a hit starts the cooldown at once instead of after
		// the full 8 ticks.
		this.continuousComponent.stopContinuity(entity);
	}

}
