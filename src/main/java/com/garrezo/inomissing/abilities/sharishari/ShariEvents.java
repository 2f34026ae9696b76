/*
 * Links the wheel techniques to their morphs and adds wheel effects to melee hits. The register
 * method hands ExternalMorphs predicates for the wheels and hoop morphs, and onWheelBlow, which
 * Forge finds through the subscriber annotation, adjusts damage as it is dealt.
 */
package com.garrezo.inomissing.abilities.sharishari;

import com.garrezo.akumalib.api.morph.ExternalMorphs;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class ShariEvents
{
	private ShariEvents() {}

	public static void register()
	{
		// The wheels morph gets a predicate that holds while wheel arms, wheel feet or spinning
		// top is running.
		ExternalMorphs.keep(MissingMorphs.SHARI_WHEELS, player -> Techniques.isRunning(player, WheelArmsAbility.INSTANCE.get())
				|| Techniques.isRunning(player, WheelFeetAbility.INSTANCE.get())
				|| Techniques.isRunning(player, SpinningTopAbility.INSTANCE.get()));
		ExternalMorphs.keep(MissingMorphs.SHARI_HOOP, WheelRollAbility::isRolling);
	}

	// Direct melee hits while gliding on wheel feet deal extra damage and grind the target;
	// bare-handed hits with spinning wheel arms grind as well.
	@SubscribeEvent
	public static void onWheelBlow(LivingHurtEvent event)
	{
		DamageSource source = event.getSource();
		LivingEntity target = event.getEntity();
		// Requires the damage's two entity sources to be the same LivingEntity, so hits delivered
		// through another entity are ignored.
		if (!(target.m_9236_() instanceof ServerLevel level) || !(source.m_7639_() instanceof LivingEntity attacker) || source.m_7640_() != attacker)
			return;
		if (!source.m_276093_(DamageTypes.f_268464_) && !source.m_276093_(DamageTypes.f_268566_))
			return;
		if (WheelFeetAbility.gliding(attacker))
		{
			// The feet bonus is added first, so when both branches apply, the arms grind below
			// receives the boosted amount; for example, 6 base plus a SizeRule result of 4 passes
			// 10.
			event.setAmount(event.getAmount() + SizeRule.damage(attacker, WheelFeetAbility.INSTANCE.get(), 4.0f));
			ShariHelper.grind(level, target, 4);
		}
		if (attacker.m_21205_().m_41619_() && WheelArmsAbility.spinning(attacker))
			WheelArmsAbility.grind(level, attacker, target, source, event.getAmount());
	}
}
