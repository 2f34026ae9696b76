/*
 * Performs a two-fisted ground slam that hurts and knocks back every creature around the user. A
 * use first checks for a server level and solid footing, then starts the slam animation and the
 * full cooldown at once. The blow itself is queued to land LANDS ticks later. When it lands it
 * re-checks that the user is still alive and in the same level, hits each target within RADIUS and
 * pushes it outward, and draws a ring of dust and plays a low sound.
 */
package com.garrezo.inomissing.abilities.rikiriki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Slams both fists down—an area blow that hurts the crowd and throws it up and
 * away.
 */
public class GroundSlamAbility extends Ability {

	/**
	 * One radius drives the target search, the dust ring, the area tooltip and the NPC goal's
	 * maximum distance, so changing it moves all four together.
	 */
	private static final double RADIUS = 5.0;
	private static final float DAMAGE = 14.0f;
	private static final float COOLDOWN = 240.0f;
	/**
	 * Delay in ticks between pressing the ability and the blow landing, so the impact falls
	 * partway into the slam animation.
	 */
	private static final int LANDS = 4;

	public static final RegistryObject<AbilityCore<GroundSlamAbility>> INSTANCE = MissingRegistry.registerAbility(
			"riki_ground_slam", "Ground Slam", (id, displayName) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
						ImmutablePair.<String, String>of("The user slams both fists on the ground. The shock hurts the enemies around them and throws them up and away", null));
				// The area goal wrapper sets a 0 to RADIUS distance window, so NPCs only choose
				// this move when a target is already inside the slam's reach.
				return new AbilityCore.Builder<>(id, displayName, AbilityCategory.DEVIL_FRUITS, GroundSlamAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/riki_ground_slam.png"))
						.setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.addGoalWrapper((m, a) -> new OneShotGoals.Area<>(m, a).setMinDistance(0.0f).setMaxDistance((float) RADIUS))
						.build("inomissing");
			});

	private final AnimationComponent animationComponent;

	public GroundSlamAbility(AbilityCore<GroundSlamAbility> core) {
		super(core);
		this.animationComponent = new AnimationComponent(this);
		this.addComponents(this.animationComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Damage, knockback and particles all run on the server side, so a client-side call leaves
		// without doing anything.
		if (!(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		// Grounded moves can't be used mid-air.
		if (!AkumaAbilityHelper.ensureOnGroundOrNotify(entity)) {
			// An airborne attempt gets only a 10-tick cooldown instead of the full 240, so the
			// player can retry soon after landing.
			cooldownComponent.startCooldown(entity, 10);
			return;
		}
		this.animationComponent.start(entity, MissingAnimations.GROUND_SLAM, 8);

		AkumaTickQueue.runIn(LANDS, () -> {
			// Those ticks pass before this runs, so the user may have died or changed level by
			// then; in either case the blow is dropped.
			if (!entity.m_6084_() || entity.m_9236_() != level) {
				return;
			}
			for (LivingEntity target : AkumaAim.around(entity, RADIUS, INSTANCE.get())) {
				// A target is thrown only if hurtBurst returns true; otherwise the loop skips it
				// and leaves its motion unchanged.
				if (!AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, INSTANCE.get()), AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)))) {
					continue;
				}
				// Throw the crowd up and away.
				Vec3 away = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1).m_82541_();
				target.m_20334_(away.f_82479_ * 0.9, 0.7, away.f_82481_ * 0.9);
				target.f_19864_ = true;
			}
			// A low ring of force.
			for (int i = 0; i < 16; i++) {
				double angle = i * Math.PI * 2.0 / 16.0;
				// With steps of 1.5 and a limit of 5.0, each of the 16 spokes gets puffs at 1.5,
				// 3.0 and 4.5, giving 48 dust bursts in three rings.
				for (double d = 1.5; d <= RADIUS; d += 1.5) {
					RikiHelper.dust(level, entity.m_20182_().m_82520_(Math.cos(angle) * d, 0.0, Math.sin(angle) * d), 3, 0.2);
				}
			}
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f, 0.5f);
		});

		// The full cooldown starts at once, before the queued blow lands, so the ability can't be
		// used again during the delay.
		cooldownComponent.startCooldown(entity, COOLDOWN);
	}

}
