/*
 * Defines a paralysing stab on top of StingAbility's charge, hit and recovery flow, passing its
 * damage, cooldown and hit-sound pitch to the parent and overriding only the effect and particles
 * left on a hit. The parent picks the target when use starts, strikes it after STAB_TICK charge
 * ticks, and calls venom and mark only when that strike deals damage. The registration builds its
 * tooltips from the same constants, so changing DAMAGE or COOLDOWN changes both behaviour and
 * description.
 */
package com.garrezo.inomissing.abilities.mushisuzumebachi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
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
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Numbing Sting — a hardened stab that paralyses the target.
 *
 * <p>Uses the {@link StingAbility} stab, but the effect it leaves is a
 * paralysis instead of poison.</p>
 */
public class NumbingStingAbility extends StingAbility
{
	/**
	 * Base damage before scaling; the parent passes it through scaledDamage and then
	 * AkumaSize.damage when the stab lands, while the tooltip shows only the scaledDamage value.
	 */
	private static final float DAMAGE = 9.0F;

	/** The paralysis hung on the target, in ticks. */
	private static final int NUMB_TICKS = 60;

	/**
	 * Handed to the parent, which starts this cooldown when the recovery phase after the stab
	 * ends, not when the stab lands.
	 */
	private static final float COOLDOWN = 360F;

	/**
	 * With no reach override here, the range tooltip, the AI goal's activation distance and the
	 * parent's target search all use the default REACH of 3 blocks.
	 */
	public static final RegistryObject<AbilityCore<NumbingStingAbility>> INSTANCE = MissingRegistry.registerAbility("numbing_sting", "Numbing Sting", (id, name) ->
			new AbilityCore.Builder<NumbingStingAbility>(id, name, AbilityCategory.DEVIL_FRUITS, NumbingStingAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("The user stabs the enemy in front of them with their stinger. The venom paralyses it for 3 seconds.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(StingAbility.STAB_TICK),
							RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), AkumaSourceTooltip.iconless())
					.addGoalWrapper((mob, ability) -> new OneShotGoals.CloseMelee<>(mob, ability).setActivationDistance(REACH))
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/numbing_sting.png"))
					.setSourceType(SourceType.PHYSICAL).setSourceHakiNature(SourceHakiNature.HARDENING)
					.build("inomissing"));

	public NumbingStingAbility(AbilityCore<NumbingStingAbility> core)
	{
		// 0.5F is the pitch of the hit sound, lower than Stinger's 0.7F.
		super(core, DAMAGE, COOLDOWN, 0.5F);
	}

	@Override
	protected MobEffectInstance venom(LivingEntity entity)
	{
		// NUMB_TICKS of 60 gives the 3 seconds in the description at 20 ticks per second;
		// amplifier 1 is the second level, and the flags make the effect non-ambient with
		// particles hidden but its icon shown.
		return new MobEffectInstance((MobEffect) ModEffects.PARALYSIS.get(), NUMB_TICKS, 1, false, false, true);
	}

	@Override
	protected void mark(ServerLevel level, LivingEntity entity, LivingEntity target)
	{
		// Runs only after a damaging hit, on the server level that the target shares with the
		// user.
		SuzumeParticles.numb(level, entity, target);
	}
}
