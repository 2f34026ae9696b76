/*
 * Defines a poisoning stab on top of StingAbility's charge, hit and recovery flow, passing damage,
 * cooldown and hit-sound pitch to the parent and overriding reach, effect and particles. Reach is
 * looked up per user, so one value drives both the can-use check that needs a target in line and
 * the target chosen when the stab starts. The parent applies venom and mark only after the hit
 * deals damage.
 */
package com.garrezo.inomissing.abilities.mushisuzumebachi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Stinger — a hardened stab that poisons the target.
 *
 * <ul>
 * <li>Normal: 3 block reach.</li>
 * <li>Awakened: 6 block reach.</li>
 * </ul>
 */
public class StingerAbility extends StingAbility
{
	/**
	 * Base damage, scaled by the parent with scaledDamage and then by the user's size when the
	 * stab lands.
	 */
	private static final float DAMAGE = 7F;

	/** Stab reach when awakened. */
	private static final float AWAKENED_REACH = 6F;

	/** Poison duration, in ticks. */
	private static final int POISON_TICKS = 120;

	/**
	 * Started by the parent when recovery ends; at a third of Numbing Sting's 360, this stab comes
	 * back sooner.
	 */
	private static final float COOLDOWN = 120F;

	/**
	 * The AI goal activates at the fixed REACH of 3 blocks even for awakened users, while the
	 * range tooltip lists both reaches through Awakened.either.
	 */
	public static final RegistryObject<AbilityCore<StingerAbility>> INSTANCE = MissingRegistry.registerAbility("stinger", "Stinger", (id, name) ->
			new AbilityCore.Builder<StingerAbility>(id, name, AbilityCategory.DEVIL_FRUITS, StingerAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("The user stabs the enemy in front of them with their stinger and gives it a strong poison.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(StingAbility.STAB_TICK),
							Awakened.either(RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), RangeComponent.getTooltip(AWAKENED_REACH, RangeComponent.RangeType.LINE)), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), SuzumeHelper.awakenedPoison(POISON_TICKS), AkumaSourceTooltip.iconless())
					.addGoalWrapper((mob, ability) -> new OneShotGoals.CloseMelee<>(mob, ability).setActivationDistance(REACH))
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/stinger.png"))
					.setSourceType(SourceType.PHYSICAL).setSourceHakiNature(SourceHakiNature.HARDENING)
					.build("inomissing"));

	public StingerAbility(AbilityCore<StingerAbility> core)
	{
		// 0.7F is the hit-sound pitch, higher than Numbing Sting's 0.5F.
		super(core, DAMAGE, COOLDOWN, 0.7F);
	}

	@Override
	protected float reach(LivingEntity entity)
	{
		// Both hasTarget and inFront in the parent call this, so an awakened user may start the
		// stab and hit at up to 6 blocks, and anyone else at 3.
		return Awakened.pick(entity, REACH, AWAKENED_REACH);
	}

	@Override
	protected MobEffectInstance venom(LivingEntity entity)
	{
		// POISON_TICKS of 120 is six seconds at 20 ticks per second; SuzumeHelper.poison builds
		// the instance from this length and the user, and the tooltip describes it through
		// awakenedPoison with the same value.
		return SuzumeHelper.poison(entity, POISON_TICKS);
	}

	@Override
	protected void mark(ServerLevel level, LivingEntity entity, LivingEntity target)
	{
		// Shown only for a stab that dealt damage, on the server level the target shares with the
		// user.
		SuzumeParticles.venomDrops(level, entity, target);
	}
}
