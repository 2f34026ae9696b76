/*
 * Defines a wind-up melee ability that works only in the heavy spider form, built on
 * WindUpStrikeAbility: the constructor hands TICKS, STRIKE and COOLDOWN to that base class, and
 * inForm and strike override its hooks. strike damages every allowed entity in a line ahead of the
 * user and shoves only those actually hurt along the user's facing. It then queues six particle
 * frames on later ticks and plays one sound. Use also needs the heavy-form check and the momentum
 * condition.
 */
package com.garrezo.inomissing.abilities.kumokumoonigumo;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * While in the heavy spider form, the user winds up and thrusts all eight arms
 * ahead together, piercing and pushing back every enemy in a line.
 */
public class DemonSpiderThrustAbility extends WindUpStrikeAbility
{
	/**
	 * Total wind-up length and the strike tick, both passed to the base class constructor.
	 */
	public static final int TICKS = 22;
	public static final int STRIKE = 8;

	/**
	 * The line reaches 6 blocks ahead and is 1.2 wide; the range tooltip shows the same length.
	 */
	private static final float LENGTH = 6;
	private static final float WIDTH = 1.2F;
	/**
	 * The tooltip and the actual hit both pass this through AkumaAbilityHelper.scaledDamage, so
	 * they use the same scaled figure.
	 */
	private static final float DAMAGE = 24;
	private static final float COOLDOWN = 300;

	public static final RegistryObject<AbilityCore<DemonSpiderThrustAbility>> INSTANCE = MissingRegistry
			.registerAbility("demon_spider_thrust", "Demon Spider Thrust", (id, name) ->
			{
				var description = AbilityHelper.registerDescriptionText("inomissing", id,
						ImmutablePair.of("While a spider-man, the user draws all eight arms back and thrusts them straight ahead together. Every enemy in the line gets pierced and pushed back.", null));
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, DemonSpiderThrustAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								RangeComponent.getTooltip(LENGTH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/demon_spider_thrust.png"))
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.setSourceType(SourceType.PHYSICAL)
						.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
								.setActivationDistance(5))
						.build("inomissing");
			});

	private final DealDamageComponent dealDamageComponent;
	private final RangeComponent rangeComponent;

	public DemonSpiderThrustAbility(AbilityCore<DemonSpiderThrustAbility> core)
	{
		super(core, TICKS, STRIKE, COOLDOWN);

		this.dealDamageComponent = new DealDamageComponent(this);
		this.rangeComponent = new RangeComponent(this);

		// continuousComponent comes from the base class and is registered here alongside this
		// class's own components.
		this.addComponents(this.continuousComponent, this.dealDamageComponent, this.rangeComponent);
		// Use needs both OnigumoHelper.HEAVY_POINT and the momentum condition to pass.
		this.addCanUseCheck(OnigumoHelper.HEAVY_POINT);
		this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
	}

	@Override
	protected boolean inForm(LivingEntity entity)
	{
		// The heavy spider form is the only form that counts for this ability.
		return OnigumoHelper.isHeavy(entity);
	}

	@Override
	protected void strike(LivingEntity entity, ServerLevel level)
	{
		// The raw target list is cast to LivingEntity; each entry is then passed through
		// AkumaAim.canStrike before it is hurt.
		for (LivingEntity target : (List<LivingEntity>) (List) this.rangeComponent.getTargetsInLine(entity, LENGTH, WIDTH))
		{
			if (!AkumaAim.canStrike(entity, target, INSTANCE.get()))
				continue;
			// Only targets that hurtTarget reports as damaged get shoved and hit particles, so a
			// failed hit leaves them where they are.
			if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
			{
				AkumaMotion.shoveAlong(target, AkumaAim.facing(entity), 1.0, 0.2);
				OnigumoParticles.hit(level, target, 2);
			}
		}

		// thrust particles, one frame per tick over six ticks
		for (int wave = 1; wave <= 6; wave++)
		{
			// Copied into a final local because the lambda cannot capture the changing loop
			// variable.
			final int frame = wave;
			// A delay of wave-1 runs frame 1 at once and frame 6 five ticks later; a frame is
			// skipped if the user is no longer alive by then.
			AkumaTickQueue.runIn(wave - 1, () ->
			{
				if (entity.m_6084_())
					OnigumoParticles.thrust(level, entity, INSTANCE.get(), frame);
			});
		}
		// Played once per strike at the user's position, however many targets were hit.
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1.2F, 0.7F);
	}
}
