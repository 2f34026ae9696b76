/*
 * Claps to damage and shove each enemy in a horizontal cone in front of the user, then paralyse
 * them. Use is refused while RikiHelper.handsFull holds. On use the clip starts and the cooldown
 * begins at once, while the hit waits MEET ticks in AkumaTickQueue; each enemy that takes damage
 * is shoved and gets its own queued task that paralyses it LANDS ticks later. Particles and two
 * sounds come from the same delayed task whether or not anyone was hit.
 */
package com.garrezo.inomissing.abilities.rikiriki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** The user claps; a shock cone in front throws enemies back and then paralyses them briefly. */
public class ClapAbility extends Ability {

	private static final double REACH = 8.0;
	/** Half-angle of the cone, in degrees. */
	private static final double HALF_ANGLE = 60.0;
	private static final float DAMAGE = 6.0F;
	/** Horizontal knockback strength. */
	private static final double PUSH = 0.55;
	private static final double LIFT = 0.30;
	/**
	 * Paralysis length in ticks, 1.5 s in the tooltip; STUNNED is its amplifier.
	 */
	private static final int STUN = 30;
	private static final int STUNNED = 1;

	/**
	 * LANDS is the clip length, the delay from hit to paralysis and the number of particle steps.
	 */
	private static final int LANDS = 8;
	/**
	 * Ticks from use to hit, so paralysis starts MEET + LANDS = 11 ticks after use.
	 */
	private static final int MEET = 3;
	private static final float COOLDOWN = 280.0F;

	private static final Component STAT_STUN = MissingRegistry.stat("riki_clap_stun", "Stun");

	public static final RegistryObject<AbilityCore<ClapAbility>> INSTANCE = MissingRegistry.registerAbility("riki_clap",
			"Clap", (name, id) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
						ImmutablePair.of("The user claps their hands and the shock goes out in front of them. The enemies hit are thrown back and stunned for a moment", null));
				// AI users clap at any distance from 0 up to REACH, the cone's radius.
				return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, ClapAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								(entity, ability) -> new AbilityStat.Builder(STAT_STUN, STUN / 20.0F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
								RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/riki_clap.png"))
						.setSourceType(SourceType.INDIRECT)
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.addGoalWrapper((mob, core) -> new OneShotGoals.Area<ClapAbility>(mob, core).setMinDistance(0.0F).setMaxDistance((float) REACH))
						.build("inomissing");
			});

	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public ClapAbility(AbilityCore<ClapAbility> core) {
		super(core);
		this.addComponents(animationComponent);
		this.addUseEvent(this::onUseEvent);
		this.addCanUseCheck((entity, ability) -> RikiHelper.handsFull(entity)
				? Result.fail(Component.m_237115_("ability.inomissing.riki.hands_full")) : Result.success());
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// On the client nothing runs, not even the clip or cooldown.
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;

		animationComponent.start(entity, MissingAnimations.CLAP, LANDS);

		AkumaTickQueue.runIn(MEET, () -> {
			// The user must still be alive and in the same level, or nothing happens, particles
			// included.
			if (!entity.m_6084_() || entity.m_9236_() != level)
				return;

			// hit everything within the horizontal cone in front of the user
			Vec3 forward = AkumaAim.facing(entity);
			// cos 60° = 0.5: an enemy stays only if its normalised horizontal direction dotted
			// with forward is at least 0.5, within 60° either side.
			double cone = Math.cos(Math.toRadians(HALF_ANGLE));
			float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
			for (LivingEntity enemy : AkumaAim.around(entity, REACH, INSTANCE.get())) {
				// The height difference is zeroed so the cone test and shove are horizontal only.
				Vec3 to = enemy.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
				// An offset with squared length 1.0E-4 or less, about 0.01 blocks, has no usable
				// direction and counts as inside the cone.
				if (to.m_82556_() > 1.0E-4 && to.m_82541_().m_82526_(forward) < cone)
					continue;
				// Enemies hurtBurst does not hurt are neither shoved nor stunned.
				if (!AkumaAbilityHelper.hurtBurst(enemy, TechniqueSource.of(entity, INSTANCE.get()), AkumaSize.damage(entity, this, damage)))
					continue;
				// push away from the user, or along the facing when standing right on top of them
				AkumaMotion.shoveAlong(enemy, to.m_82556_() > 1.0E-4 ? to : forward, PUSH, LIFT);
				// Only the UUID is kept and the entity is looked up again later, so an enemy that
				// died or left this level in those 8 ticks is skipped.
				UUID id = enemy.m_20148_();
				AkumaTickQueue.runIn(LANDS, () -> {
					if (level.m_8791_(id) instanceof LivingEntity stunned && stunned.m_6084_()) {
						stunned.m_7292_(new MobEffectInstance(ModEffects.PARALYSIS.get(), STUN, STUNNED, false, true, true));
					}
				});
			}

			// particles swept down the cone, widening with distance
			for (int step = 1; step <= LANDS; step++) {
				double t = (double) step / LANDS;
				// Each step sits REACH * t along forward, at 60% of the user's height.
				Vec3 at = entity.m_20182_().m_82549_(forward.m_82490_(REACH * t)).m_82520_(0, entity.m_20206_() * 0.6, 0);
				// At step 1, t = 0.125 gives 8 * 0.125 * tan 60° * 0.35 ≈ 0.61; at step 8 about
				// 4.85, with 4 to 11 particles.
				double spread = REACH * t * Math.tan(Math.toRadians(HALF_ANGLE)) * 0.35;
				level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123796_, at.f_82479_, at.f_82480_, at.f_82481_,
						3 + step, spread, 0.3, spread, 0.02);
			}
			// One particle 0.8 blocks ahead of the eyes and 0.4 below them.
			Vec3 eye = entity.m_146892_().m_82549_(forward.m_82490_(0.8)).m_82492_(0, 0.4, 0);
			level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123813_, eye.f_82479_, eye.f_82480_, eye.f_82481_, 1, 0, 0, 0, 0);
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.6F);
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.6F, 0.5F);
		});

		// Starts on use, before the delayed hit, so it runs even if the clap never lands.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

}
