/*
 * Fires an instant air strike at the first valid entity along the user's line of sight. Unlocking
 * is tied to ShiganAbility through SixPowersTechniques, and each use needs the heavy saber check,
 * SaberEvents.SHIGAN's free check and knowledge of Shigan. A use calls SHIGAN.spend, starts an
 * 8-tick continuous phase whose end starts the 200-tick cooldown, and plays the animation. On a
 * server level it then picks the target, draws the blast, plays a sound, and deals damage through
 * a source with 0.5 piercing added.
 */
package com.garrezo.inomissing.abilities.nekonekosabertiger;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SixPowersTechniques;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.ShiganAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/** Piercing air blast at the first enemy in sight; unlocked after Shigan. */
public class GaganAbility extends Ability {

	private static final float DAMAGE = 18F;
	/**
	 * Piercing amount added to this hit's damage source handler; the tooltip marks it through
	 * AkumaSourceTooltip.pierces.
	 */
	private static final float PIERCING = 0.5F;
	/**
	 * Base reach. The tooltip and the AI goal use this value directly, while the actual search
	 * distance comes from SizeRule.reach and may differ.
	 */
	private static final float REACH = 16F;

	public static final int TICKS = 8;
	private static final float COOLDOWN = 200;

	public static final RegistryObject<AbilityCore<GaganAbility>> INSTANCE = MissingRegistry.registerAbility("gagan", "Gagan",
			(name, displayName) -> new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, GaganAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
							ImmutablePair.of("The user shoots a blast of air shaped like their fangs from their mouth at the enemy they are looking at, it goes through part of its armor.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
							DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
							RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
							AkumaSourceTooltip.pierces(true, false), AkumaSourceTooltip.iconless())
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/gagan.png"))
					.setUnlockCheck(SixPowersTechniques.afterSixPowers(SaberHelper::hasFruit, ShiganAbility.INSTANCE))
					.setSourceHakiNature(SourceHakiNature.IMBUING)
					.setSourceType(SourceType.INDIRECT)
					.setSourceElement(SourceElement.AIR)
					.addGoalWrapper((entity, ability) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(entity, ability)
							.setMaxDistance(REACH))
					.build("inomissing"));

	/**
	 * The cooldown starts only when the 8-tick phase ends, not at use.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public GaganAbility(AbilityCore<GaganAbility> core) {
		super(core);
		this.addComponents(this.animationComponent, this.continuousComponent, this.dealDamageComponent);
		this.addCanUseCheck(SaberHelper.HEAVY_POINT);
		this.addCanUseCheck(SaberEvents.SHIGAN::free);
		this.addCanUseCheck(SixPowersTechniques.knowsSixPowers(ShiganAbility.INSTANCE));
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Ignores uses while the phase is still running.
		if (this.continuousComponent.isContinuous()) {
			return;
		}

		// Called before anything else with COOLDOWN + 8 = 208, a value 8 more than this ability's
		// own cooldown.
		SaberEvents.SHIGAN.spend(entity, this, COOLDOWN + 8);

		this.continuousComponent.startContinuity(entity, TICKS);
		this.animationComponent.start(entity, MissingAnimations.GAGAN, TICKS);

		if (!(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		// Computed once and reused for both the target search and the fallback aim point, so the
		// drawn blast and the search share one distance.
		float reach = (float) SizeRule.reach(entity, INSTANCE.get(), REACH);
		// Only entities passing AkumaAim.canStrike count; null means nothing valid is in sight.
		LivingEntity target = SizeGrabs.firstInSight(entity, reach, INSTANCE.get(), t -> AkumaAim.canStrike(entity, t, INSTANCE.get()));
		Vec3 eye = entity.m_146892_();
		// The muzzle sits 0.8 along the look vector from the eyes, then 0.25 lower. Looking level
		// along +Z with the eyes at y=65 puts it 0.8 ahead at y=64.75.
		Vec3 muzzle = eye.m_82549_(entity.m_20154_().m_82490_(0.8D)).m_82520_(0D, -0.25D, 0D);
		// With a target, the blast ends at the target's position raised by 0.6 times
		// target.m_20206_(). Without one, it ends at the aim point at full reach, and the last
		// argument tells BeastFx whether a target was found.
		BeastFx.gagan(level, muzzle,
				target != null ? target.m_20182_().m_82520_(0D, target.m_20206_() * 0.6D, 0D) : AkumaTargeting.aimPoint(entity, reach),
				target != null);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, 1.6F);

		// The blast and its sound still play on a miss; only the damage is skipped.
		if (target == null) {
			return;
		}
		// Piercing is added to this source object, and the same object is then passed to
		// hurtTarget, so the 0.5 applies to this hit.
		AbilityDamageSource source = this.dealDamageComponent.getDamageSource(entity);
		IDamageSourceHandler.getHandler(source).addAbilityPiercing(PIERCING, this.getCore());
		// The second sound plays only when the damage component reports that the hit landed.
		if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE), source)) {
			level.m_5594_(null, target.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 1F, 1.3F);
		}
	}
}
