package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Shared rules for the Golden Tesoro abilities.
 */
public final class GoruHelper
{
	private GoruHelper()
	{
	}

	/** The current Golden Tesoro size, or null when the entity isn't in golem form. */
	@Nullable
	public static GoruSize golem(@Nullable LivingEntity entity)
	{
		if (entity == null)
		{
			return null;
		}
		// A cast failure would occur should another ability type be equipped under this core.
		final GoldenTesoroAbility tesoro = AbilityCapability.get(entity)
				.map(p -> (GoldenTesoroAbility) p.getEquippedAbility(GoldenTesoroAbility.INSTANCE.get()))
				.orElse(null);
		return tesoro != null && tesoro.isGolem() ? tesoro.getSize() : null;
	}

	/** Body scale: the form's scale times the entity's outside-form size. */
	public static float body(LivingEntity entity)
	{
		final GoruSize size = GoruHelper.golem(entity);
		// Outside golem form the scale is 1, so the result is the plain outside-form size.
		return (size == null ? 1.0F : size.scale) * SizeScale.outsideForm(entity);
	}

	/** Reach multiplier for the body: the reach factor of its {@link #body} scale. */
	public static float reach(LivingEntity entity)
	{
		return AkumaSize.factorOf(GoruHelper.body(entity), AkumaSize.Family.REACH);
	}

	/** Whether the body is gold: in golem form, or wearing the Golden Armour. */
	public static boolean isGold(LivingEntity entity)
	{
		// Golem form counts as gold without looking at the armour.
		if (GoruHelper.golem(entity) != null)
		{
			return true;
		}
		final GoldenArmourAbility sheet = AbilityCapability.get(entity)
				.map(p -> (GoldenArmourAbility) p.getEquippedAbility(GoldenArmourAbility.INSTANCE.get()))
				.orElse(null);
		return sheet != null && sheet.isWorn();
	}

	/** Use check for abilities that need golem form. */
	public static Result asGolem(LivingEntity entity, IAbility ability)
	{
		return GoruHelper.golem(entity) != null ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_golden_tesoro"));
	}

	/** Area blast around a point: damage, knockback and gold particles. Returns the number of entities hit. */
	public static int burst(LivingEntity caster, AbilityCore<?> core, Vec3 at, double radius, float damage, @Nullable LivingEntity hint)
	{
		// Blasts only run on the server; the client side reports no hits.
		if (!(caster.m_9236_() instanceof ServerLevel level))
		{
			return 0;
		}
		int hits = 0;
		// The box is a cube of the radius around the point; the filter narrows it to a sphere by
		// distance to each target's box edge, skips the hint entity, and requires a clear line
		// from the point.
		for (final LivingEntity target : level.m_6443_(LivingEntity.class, new AABB(at, at).m_82400_(radius), e -> e != hint && GoruHelper.near(e, at) <= radius * radius && AkumaAim.mayFight(caster, e, core) && GoruHelper.reaches(level, at, e)))
		{
			if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(caster, core), SizeRule.damage(caster, core, AkumaAbilityHelper.scaledDamage(damage))))
			{
				hits++;
				// Knockback is horizontal only, pushing away from the blast centre.
				AkumaMotion.nudgeAlong(target, target.m_20182_().m_82546_(at).m_82542_(1.0D, 0.0D, 1.0D), 0.5D, 0.3D);
			}
		}
		// At least one particle is spawned even for radii below 1.
		level.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_, at.f_82481_, Math.max(1, (int) radius), radius * 0.3D, 0.3D, radius * 0.3D, 0.0D);
		ParticleBursts.burst(level, MissingParticles.GORU_GOLD, at.f_82479_, at.f_82480_, at.f_82481_, (int) (14.0D * radius), radius * 0.35D, radius * 0.35D, radius * 0.35D, 0.25D);
		level.m_5594_(null, BlockPos.m_274446_(at), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.7F + (float) radius * 0.1F, 1.2F);
		return hits;
	}

	/** Squared distance from the point to the entity's bounding box. */
	private static double near(LivingEntity entity, Vec3 point)
	{
		final AABB box = entity.m_20191_();
		// Clamping the point into the box gives its nearest point, so large targets are hit as
		// soon as any part lies inside the radius.
		return point.m_82531_(Math.max(box.f_82288_, Math.min(point.f_82479_, box.f_82291_)), Math.max(box.f_82289_, Math.min(point.f_82480_, box.f_82292_)), Math.max(box.f_82290_, Math.min(point.f_82481_, box.f_82293_)));
	}

	/** Line-of-effect: blasts do not reach through walls. */
	private static boolean reaches(ServerLevel level, Vec3 from, LivingEntity to)
	{
		final Vec3 mid = to.m_20182_().m_82520_(0.0D, to.m_20206_() * 0.5D, 0.0D);
		// The target itself is excluded from the ray, so only blocks between the point and its
		// middle block the blast.
		return level.m_45547_(new ClipContext(from, mid, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, to)).m_6662_() == HitResult.Type.MISS;
	}
}
