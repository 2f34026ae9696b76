/*
 * Leaps the user along their horizontal facing and crushes the ground on landing. The use event is
 * gated to the walk form, to a grounded user and to the shared momentum condition. It resets the
 * airborne flag and starts continuity for up to MAX_AIR_TICKS, and only the server applies the
 * launch velocity. onTick clears fall distance and ends the leap on landing or on form loss. onEnd
 * always starts the cooldown, but deals the area damage, shove and particles only on the server,
 * when the user is alive, in the walk form and on the ground.
 */
package com.garrezo.inomissing.abilities.ryuryuspinosaurus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/*
 * Leaps along where the user is looking and, on landing in the full form,
 * damages and shoves away grounded enemies around the user.
 */
public class CrushingLeapAbility extends Ability {

	private static final float DAMAGE = 22.0F;
	private static final float RADIUS = 5.0F;
	private static final double LEAP_FORWARD = 1.6D;
	private static final double LEAP_UP = 1.1D;
	/** Minimum ticks before a landing ends the leap once the user has been airborne. */
	private static final int MIN_AIR_TICKS = 6;
	/** Ticks to wait for the user to leave the ground before giving up. */
	private static final int GRACE_TICKS = 12;
	/** Hard cap on the leap, grounded or not. */
	public static final int MAX_AIR_TICKS = MIN_AIR_TICKS + GRACE_TICKS + 62;
	private static final float COOLDOWN = 320.0F;

	public static final RegistryObject<AbilityCore<CrushingLeapAbility>> INSTANCE = MissingRegistry.registerAbility("crushing_leap",
			"Crushing Leap", (name, displayName) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
						Pair.of("While in the full spinosaurus form, the user leaps high where they are looking and crushes the ground when landing, "
								+ "damaging and pushing away all nearby enemies", null));

				return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, CrushingLeapAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/crushing_leap.png"))
						.setSourceType(SourceType.PHYSICAL)
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.build("inomissing");
			});

	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addTickEvent(this::onTick)
			.addEndEvent(this::onEnd);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	public CrushingLeapAbility(AbilityCore<CrushingLeapAbility> core) {
		super(core);

		this.addComponents(this.continuousComponent, this.dealDamageComponent);
		this.addCanUseCheck(SpinoHelper.WALK_POINT);
		// Must start from the ground; the slot is greyed out otherwise
		Ability.ICanUseEvent groundedCheck = (entity, ability) -> entity.m_20096_()
				? Result.success()
				: Result.fail(Component.m_237115_("ability.inomissing.needs_feet_on_ground"));
		this.addCanUseCheck(groundedCheck);
		GreyedSlots.unless(this, groundedCheck);
		this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// A use during a running leap is ignored, so the leap cannot be cancelled or restarted in
		// mid-air.
		if (this.continuousComponent.isContinuous()) {
			return;
		}

		// The flag is reset before the new continuity starts, so a flag left from the last leap
		// cannot end this one at the 6-tick threshold.
		this.airborne = false;
		this.continuousComponent.startContinuity(entity, MAX_AIR_TICKS);

		if (entity.m_9236_().m_5776_()) {
			return;
		}

		// Launch along the look direction's horizontal part with a fixed upward push
		Vec3 facing = AkumaAim.facing(entity);
		// Worked example: a facing of (0.6, 0, 0.8) gives a velocity of (0.96, 1.1, 1.28). A
		// facing with near-zero length falls back to the zero vector, which leaves only the 1.1
		// upward push.
		Vec3 bound = facing.m_82556_() > 1.0E-4 ? facing.m_82541_() : Vec3.f_82478_;
		AbilityHelper.setDeltaMovement(entity, bound.f_82479_ * LEAP_FORWARD, LEAP_UP, bound.f_82481_ * LEAP_FORWARD);
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12361_, SoundSource.PLAYERS, 1.4F, 0.6F);
	}

	// Whether the user has left the ground since the leap started.
	private boolean airborne;

	private void onTick(LivingEntity entity, IAbility ability) {
		if (entity.m_9236_().m_5776_() || !entity.m_6084_()) {
			return;
		}

		// No fall damage while leaping
		entity.f_19789_ = 0;

		if (!entity.m_20096_()) {
			this.airborne = true;
		}

		// Read this as "not walk form, or (grounded and past the threshold)". While the user is
		// still on the ground at the start, the threshold is GRACE_TICKS (12), giving the launch
		// time to lift off. Once the user has been airborne, any landing at or after 6 ticks ends
		// the leap.
		if (!SpinoHelper.isWalk(entity) || entity.m_20096_() && this.continuousComponent.getContinueTime() >= (this.airborne ? MIN_AIR_TICKS : GRACE_TICKS)) {
			this.continuousComponent.stopContinuity(entity);
		}
	}

	private void onEnd(LivingEntity entity, IAbility ability) {
		this.cooldownComponent.startCooldown(entity, COOLDOWN);

		// The landing effect needs the user to be on the ground, so a leap stopped by a form
		// change in mid-air or by the tick cap only costs the cooldown.
		if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || !SpinoHelper.isWalk(entity) || !entity.m_20096_()) {
			return;
		}

		entity.f_19789_ = 0;

		// Worked example: if SizeRule.reach returned 5 for a user 2 wide, the radius would be 5 +
		// 1 = 6.
		double radius = SizeRule.reach(entity, INSTANCE.get(), RADIUS) + entity.m_20205_() / 2.0D;
		double yReach = SizeRule.reach(entity, INSTANCE.get(), 2.0D);

		// Hit grounded enemies within the radius and push them away from the user
		for (LivingEntity victim : AkumaAim.within(entity, entity.m_20191_().m_82400_(radius), INSTANCE.get())) {
			// The Y component is zeroed, so this offset measures only the horizontal distance from
			// the user.
			Vec3 offset = victim.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);

			// A victim is skipped if it is airborne, if it is past the radius plus its own half
			// width, or if it is more than yReach above or below the user.
			if (!victim.m_20096_() || offset.m_82553_() > radius + victim.m_20205_() / 2.0D || Math.abs(victim.m_20186_() - entity.m_20186_()) > yReach) {
				continue;
			}

			// Only victims that actually took the damage are shoved.
			if (!this.dealDamageComponent.hurtTarget(entity, victim, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
				continue;
			}

			// The push points away from the user. When a victim stands almost at the user's
			// centre, it is pushed along the user's facing instead.
			AkumaMotion.shoveAlong(victim, offset.m_82556_() > 1.0E-4 ? offset.m_82541_() : AkumaAim.facing(entity), 0.65D, 0.45D);
		}

		// Debris from the block under the user, plus dust and a landing sound
		var ground = level.m_8055_(BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() - 0.2D, entity.m_20189_()));
		if (!ground.m_60795_()) {
			level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground), entity.m_20185_(), entity.m_20186_() + 0.1D, entity.m_20189_(),
					140, radius * 0.5D, 0.1D, radius * 0.5D, 0.15D);
		}

		// The dust spread scales with the radius, so a larger hit area gives a wider cloud.
		ParticleBursts.burst(level, MissingParticles.SPINO_DUST, entity.m_20185_(), entity.m_20186_() + 0.1D, entity.m_20189_(),
				24, radius * 0.4D, 0.05D, radius * 0.4D, 0.02D);

		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.9F, 0.6F);
	}
}
