/*
 * Rolling Ground runs its effect in cast, which the gesture-cast base calls after the gesture and
 * charge. Cast computes a size scale, ring reach and damage from the user, then spawns a ring wave
 * whose striking callback hurts and throws each victim it reaches. The callback captures the
 * centre, core and damage from cast time, so later movement of the user does not shift the throw
 * direction. Stomp effects and the cooldown follow right after the wave is spawned.
 */
package com.garrezo.inomissing.abilities.oshioshi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.OshiWaveEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Rolling Ground: the user stomps and pushes the ground, and a ring swells
 * out around them, hurting and throwing up and away whoever it passes under.
 */
public class RollingGroundAbility extends GestureCastAbility
{
	/**
	 * Given both to the base constructor and to the charge tooltip, so the shown charge matches
	 * the real one.
	 */
	public static final int CAST = 20;
	private static final int GESTURE = 26;

	public static final double RADIUS = 12;
	public static final float DAMAGE = 18;

	/**
	 * Scaled by the user's size at cast, so larger users send a faster ring.
	 */
	private static final float SPEED = 0.8F;

	private static final float COOLDOWN = 1200;

	public static final RegistryObject<AbilityCore<RollingGroundAbility>> INSTANCE = MissingRegistry.registerAbility(
			"oshi_rolling_ground", "Rolling Ground",
			(entry, props) ->
			{
				var loretip = AbilityHelper.registerDescriptionText("inomissing", entry,
						Pair.of("The user stomps and pushes the ground with both hands, it swells in a ring that rolls out round them, throwing up and away the enemies it passes under, then settles back", null));
				return new AbilityCore.Builder<>(entry, props, AbilityCategory.DEVIL_FRUITS, RollingGroundAbility::new)
						.addDescriptionLine(loretip)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								ChargeComponent.getTooltip(CAST),
								RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/oshi_rolling_ground.png"))
						.setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core)
								.setMinDistance(0).setMaxDistance(10))
						.build("inomissing");
			});

	public RollingGroundAbility(AbilityCore<RollingGroundAbility> core)
	{
		super(core, MissingAnimations.OSHI_ROLLING_GROUND, GESTURE, CAST);

		this.addComponents(
				this.animationComponent,
				this.castComponent);
	}

	@Override
	protected void cast(LivingEntity entity, IAbility ability)
	{
		// Nothing is done on a client level or for a dead user; the pattern also binds the server
		// level used below.
		if(!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
			return;

		var core = RollingGroundAbility.INSTANCE.get();
		// The size rule applied to a reach of 1 gives a bare scale factor, used for wave speed,
		// wave thickness and the stomp effects.
		float size = (float) SizeRule.reach(entity, core, 1);
		float reach = (float) SizeRule.reach(entity, core, RADIUS);
		// Damage is fixed here once, so every victim of this wave takes the same amount.
		float damage = SizeRule.damage(entity, core, AkumaAbilityHelper.scaledDamage(DAMAGE));
		Vec3 center = entity.m_20182_();

		var wave = OshiWaveEntity.ring(level, entity, center, reach, SPEED * size, 1 * size)
				.striking((shooter, victim) ->
				{
					// Returns false for anyone the user may not fight, and true for everyone else
					// whether or not the hurt landed.
					if(!AkumaAim.mayFight(entity, victim, core))
						return false;
					if(AkumaAbilityHelper.hurtBurst(victim, TechniqueSource.of(entity, core), damage))
					{
						// Throw the victim up and away from the centre, or along the user's facing when on it.
						var away = victim.m_20182_().m_82546_(center).m_82542_(1, 0, 1);
						// Horizontal offset below 1.0E-4 squared (within 0.01 blocks of the
						// centre) is too small to normalise reliably, so the user's facing is used
						// instead.
						var out = away.m_82556_() < 1.0E-4 ? AkumaAim.facing(entity) : away.m_82541_();
						// Replaces the victim's motion outright: 0.9 per horizontal unit outward
						// and 0.7 upward, ignoring any prior velocity.
						victim.m_20334_(out.f_82479_ * 0.9, 0.7, out.f_82481_ * 0.9);
						// Flags the new motion so it is sent to clients.
						victim.f_19864_ = true;
					}
					return true;
				});
		level.m_7967_(wave);
		OshiEffects.stomp(level, center, size);
		// The cooldown starts at cast, not when the ring finishes rolling.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
