/*
 * Fires a fan of feather projectiles, server side only: the use event picks a launch point ahead
 * of the eyes and settles one pitch and yaw for the whole volley. That is the body's look, or for
 * a grown user a direction recomputed toward the aimed point. It then spreads the yaws evenly,
 * spawns one projectile per feather, and ends with the burst, sounds and cooldown.
 */
package com.garrezo.inomissing.abilities.umaumapegasus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.entities.projectiles.FalconFeatherProjectile;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class PegasusFeatherVolleyAbility extends Ability {

	// Nine feathers fanned across the spread.
	private static final int FEATHERS = 9;
	// The fan's total width, tip to tip.
	private static final float FAN = 40.0F;

	private static final float DAMAGE = 4.0F;
	private static final float SPEED = 1.6F;
	private static final float RANGE = 30.0F;
	private static final float COOLDOWN = 240.0F;

	/**
	 * Label for the feather-count stat line that the builder's tooltip fills with FEATHERS.
	 */
	private static final Component STAT_FEATHERS = MissingRegistry.stat("pegasus_feather_volley_feathers", "Feathers");

	/**
	 * The tooltip's damage is the whole volley, FEATHERS times DAMAGE (9 × 4 = 36 before scaling),
	 * while each projectile is built with the plain DAMAGE; mobs using it through the goal wrapper
	 * fire from at most 20 blocks, inside the 30-block RANGE.
	 */
	public static final RegistryObject<AbilityCore<PegasusFeatherVolleyAbility>> INSTANCE = MissingRegistry.registerAbility("pegasus_feather_volley", "Feather Volley",
			(abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, PegasusFeatherVolleyAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
							Pair.of("The user beats their wings and a fan of feathers flies where they look, each one cutting the first enemy it meets", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
							CooldownComponent.getTooltip(COOLDOWN),
							DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(FEATHERS * DAMAGE)),
							(entity, ability) -> new AbilityStat.Builder(STAT_FEATHERS, FEATHERS).build().getStatDescription(),
							RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
							AkumaSourceTooltip.iconless())
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/pegasus_feather_volley.png"))
					.setSourceHakiNature(SourceHakiNature.SPECIAL)
					.setSourceType(SourceType.PROJECTILE)
					.addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, (AbilityCore<? extends IAbility>) core).setMaxDistance(20))
					.build("inomissing"));

	public PegasusFeatherVolleyAbility(AbilityCore<PegasusFeatherVolleyAbility> core) {
		super(core);
		this.addCanUseCheck(PegasusHelper.EITHER_POINT);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Feathers are entities the server spawns, so the client returns early; this also means
		// the cooldown below starts only server-side.
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;
		// The feathers leave just in front of the eyes, fanned around the look direction.
		Vec3 from = entity.m_146892_().m_82549_(AkumaAim.facing(entity).m_82490_(entity.m_20205_() * 0.5D + 0.5D));
		float pitch = entity.m_146909_();
		float yaw = entity.m_146908_();
		// At a factor of 1 or less the body's own pitch and yaw are kept; the launch point lies
		// half the body width plus 0.5 ahead of the eyes (0.8 for a 0.6-wide body).
		if (AkumaSize.factor(entity, AkumaSize.Family.REACH) > 1.0F) {
			// A grown user aims from the launch point at the targeted point instead.
			Vec3 aimed = AkumaTargeting.aimPoint(entity, RANGE).m_82546_(from);
			// Turns the offset to the aimed point into rotation degrees in the game's convention:
			// pitch is minus atan2(height, horizontal distance), so a point above gives a
			// negative, upward pitch; yaw is atan2(-x, z), so +z gives 0 and +x gives -90.
			pitch = (float) -(Mth.m_14136_(aimed.f_82480_, aimed.m_165924_()) * (180F / (float) Math.PI));
			yaw = (float) (Mth.m_14136_(-aimed.f_82479_, aimed.f_82481_) * (180F / (float) Math.PI));
		}

		for (int i = 0; i < FEATHERS; i++) {
			// Spreads yaws evenly tip to tip: with FAN 40 and 9 feathers, offset = -20 + 5i, so i
			// = 0 is -20°, i = 4 is straight on and i = 8 is +20°. The division by FEATHERS - 1
			// needs at least two feathers.
			float offset = -FAN / 2.0F + FAN * i / (FEATHERS - 1.0F);

			FalconFeatherProjectile projectile = new FalconFeatherProjectile(MissingProjectiles.PEGASUS_FEATHER.get(), level, entity, this, DAMAGE);
			projectile.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
			// Every feather shares the pitch and takes its own yaw; speed is SPEED and inaccuracy
			// is 0, so the fan keeps its exact spacing.
			projectile.m_37251_(entity, pitch, yaw + offset, 0.0F, SPEED, 0.0F);
			level.m_7967_(projectile);
		}

		ParticleBursts.burst(level, MissingParticles.PEGASUS_FEATHER, from.f_82479_, from.f_82480_, from.f_82481_, 10, 0.6D, 0.4D, 0.6D, 0.1D);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 1.2F, 1.4F);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.2F);

		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

}
