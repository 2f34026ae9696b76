package com.garrezo.inomissing.abilities.shiroshiro;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.ShiroFallingEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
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

/**
 * Shiro's {@code PortcullisAbility}: a portcullis is dropped on the enemies in a wide forward
 * cone ahead of the user. At most {@link #MOST} portcullises fall, placed on the nearest
 * targets first and kept apart so they do not overlap. Shortly after the drop every enemy
 * under a portcullis is hurt once, then there is a fixed cooldown.
 *
 * <p>Gated on Shiro's {@link ShiroHelper#AS_BIG_FATHER} form. The area is a forward cone of
 * {@link #REACH} blocks (scaled by fortress size) and a half-angle of {@link #HALF_ANGLE}°.
 *
 * <p>When nobody is in range the user is told so and only a short cooldown is applied.
 */
public class PortcullisAbility extends Ability {

	/* ── constants ──────────────────────────────────────────────────────── */

	private static final float DAMAGE      = 18.0F;
	private static final float REACH       = 8.0F;
	/**
	 * The tooltip's cone stat hard-codes 70°, twice this value, so changing the half-angle also
	 * means changing that stat.
	 */
	private static final float HALF_ANGLE  = 35.0F;
	/** Maximum number of portcullises that can drop per use. */
	private static final int   MOST        = 6;
	/** Cone angle stat label. */
	private static final Component STAT_ANGLE = MissingRegistry.stat("shiro_cone_angle", "Cone Angle");
	/** Max portcullises stat. */
	private static final Component STAT_MOST = MissingRegistry.stat("shiro_portcullis_most", "Most Portcullises");
	private static final float COOLDOWN    = 160.0F;
	private static final double HALF       = 1.5;

	/* ── registry ───────────────────────────────────────────────────────── */

	public static final RegistryObject<AbilityCore<PortcullisAbility>> INSTANCE =
			MissingRegistry.registerAbility("shiro_portcullis", "Portcullis",
					(id, name) -> {
						Component[] description = AbilityHelper.registerDescriptionText(
								"inomissing", id,
								new ImmutablePair("As Big Father, a castle portcullis falls on each enemy in a wide cone in front of the user and hurts everyone under it", null));
						return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PortcullisAbility::new)
								.addDescriptionLine(description)
								.addAdvancedDescriptionLine(
										AbilityDescriptionLine.NEW_LINE,
										CooldownComponent.getTooltip(COOLDOWN),
										DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								RangeComponent.getTooltip(Math.round(25.384F), RangeComponent.RangeType.LINE),
										// Full cone angle (twice the half-angle)
										(e, a) -> new AbilityStat.Builder(STAT_ANGLE, 70.0F)
										.withUnit(Component.m_237113_("°")).build().getStatDescription(),
										// Maximum portcullises per use
										(e, a) -> new AbilityStat.Builder(STAT_MOST, MOST)
										.build().getStatDescription(),
										AkumaSourceTooltip.iconless())
								.setIcon(new ResourceLocation("inomissing", "textures/abilities/shiro_portcullis.png"))
								.setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
								// Heavy structure crushing from above — Special nature.
								.setSourceHakiNature(SourceHakiNature.SPECIAL)
								.addGoalWrapper((mob, c) -> new ProjectileAbilityWrapperGoal(mob, c)
										.setMaxDistance(25.384F))
								.build("inomissing");
					});

	public PortcullisAbility(AbilityCore<PortcullisAbility> core) {
		super(core);
		// Casting requires the Big Father form. The slot is also greyed out whenever that form is
		// not active.
		this.addCanUseCheck(ShiroHelper.AS_BIG_FATHER);
		GreyedSlots.unless(this, ShiroHelper.AS_BIG_FATHER);
		this.addUseEvent(this::onUseEvent);
	}

	/* ── forward cone query ─────────────────────────────────────────────── */

	/**
	 * Returns living entities in a forward cone ahead of {@code entity}: within {@code range}
	 * blocks horizontally, within {@link #HALF_ANGLE}° of the entity's horizontal facing, in
	 * line of sight and allowed to be fought. Sorted nearest first.
	 */
	public static List<LivingEntity> inCone(LivingEntity entity, double range) {
		// Only yaw is used, so looking up or down does not tilt the cone.
		Vec3 look = Vec3.m_82498_(0.0F, entity.m_6080_());
		double cos = Math.cos(Math.toRadians((double) HALF_ANGLE));
		List<LivingEntity> results = new ArrayList<>(entity.m_9236_().m_6443_(LivingEntity.class,
				entity.m_20191_().m_82400_(range),
				t -> {
					// The vertical offset is zeroed, so the cone and the range check are purely
					// horizontal. A target far above or below still counts if it is within range
					// on the ground plane.
					Vec3 rel = t.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
					return t != entity && t.m_6084_()
							&& rel.m_82553_() <= range
							&& (rel.m_82556_() < 1.0E-4 || look.m_82526_(rel.m_82541_()) >= cos)
							&& entity.m_142582_(t)
							&& AkumaAim.mayFight(entity, t, INSTANCE.get());
				}));
		// Nearest-first order matters. The spot loop below is greedy, so the closest targets win
		// the limited portcullis slots.
		results.sort(Comparator.comparingDouble(t -> t.m_20280_(entity)));
		return results;
	}

	/* ── use event ──────────────────────────────────────────────────────── */

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Spawning, sounds and damage happen only on the server side. On the client this returns
		// without starting any cooldown.
		if (!(entity.m_9236_() instanceof ServerLevel lvl)) return;

		float scale = ShiroHelper.fortressSize(entity, INSTANCE.get());
		// Both the spacing and the footprint grow with fortress size. At scale 2, for example,
		// half is 3.0 and reach is 16.0 blocks.
		double half = HALF * scale;
		double reach = REACH * scale;

		List<LivingEntity> targets = inCone(entity, reach);
		if (targets.isEmpty()) {
			WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));
			// An empty cone costs only a 10-tick cooldown rather than the full one, so a missed
			// cast can be retried quickly.
			cooldownComponent.startCooldown(entity, 10.0F);
			return;
		}

		// Build the landing spots — greedily prefer the nearest targets up to MOST,
		// but keep them at least `half` apart so each portcullis covers its own zone.
		List<Vec3> spots = new ArrayList<>();
		for (LivingEntity target : targets) {
			// Caps the drops at MOST. Targets beyond the cap are still hurt if they stand under
			// one of the placed spots.
			if (spots.size() >= MOST) break;
			Vec3 p = target.m_20182_();
			// Only drop on a spot if it's not too close to an already-used spot.
			boolean tooClose = spots.stream().anyMatch(s ->
					Math.abs(s.f_82479_ - p.f_82479_) < half
							&& Math.abs(s.f_82481_ - p.f_82481_) < half);
			if (!tooClose) {
				spots.add(p);
				// Spawn a falling portcullis entity at the target's position.
				ShiroFallingEntity falling = new ShiroFallingEntity(
						MissingProjectiles.SHIRO_PORTCULLIS.get(), lvl,
						p.f_82479_, p.f_82480_, p.f_82481_,
						entity.m_146908_(), scale);
				lvl.m_7967_(falling);
				lvl.m_6263_(null, p.f_82479_, p.f_82480_, p.f_82481_,
						SoundEvents.f_11745_, SoundSource.PLAYERS, 1.6F, 0.6F);
			}
		}

		// Each entity is hurt at most once, even if several portcullises cover it.
		Set<LivingEntity> hitSet = new HashSet<>();
		// Impacts are resolved 8 ticks after the drop.
		AkumaTickQueue.runIn(8, () -> {
			// The spot positions were captured at drop time. Damage lands where the targets stood
			// then, not where they are after the 8-tick delay.
			for (Vec3 p : spots) {
				// Heavy impact sound when each portcullis hits the ground.
				lvl.m_6263_(null, p.f_82479_, p.f_82480_, p.f_82481_,
						SoundEvents.f_11668_, SoundSource.PLAYERS, 1.4F, 0.6F);
				// The dust spread is scaled to 0.6 of half, keeping the particles inside the
				// damage footprint.
				lvl.m_8767_(ParticleTypes.f_123796_, p.f_82479_, p.f_82480_ + 0.2, p.f_82481_,
						16, half * 0.6, 0.1, half * 0.6, 0.02);
				// Hurt everything under this portcullis.
				for (LivingEntity e : AbilityContext.fixed(() ->
						lvl.m_6443_(LivingEntity.class,
								new AABB(
										p.f_82479_ - half, p.f_82480_ - 0.5, p.f_82481_ - half,
										p.f_82479_ + half, p.f_82480_ + 3 * scale, p.f_82481_ + half),
								t -> t.m_6084_() && AkumaAim.mayFight(entity, t, INSTANCE.get())))) {
					// add returns false for an entity already hit under an earlier spot, which
					// skips the second hit.
					if (hitSet.add(e)) {
						// Heavy crushing blunt structure damage, dealt as a burst at impact.
						AkumaAbilityHelper.hurtBurst(e,
								TechniqueSource.of(entity, INSTANCE.get()),
								AkumaSize.damage(entity, this,
										AkumaAbilityHelper.scaledDamage(DAMAGE)));
					}
				}
			}
		});

		// The full cooldown starts at once, before the delayed impacts resolve. The ability is
		// already cooling down while the portcullises are still falling.
		cooldownComponent.startCooldown(entity, COOLDOWN);
	}

}
