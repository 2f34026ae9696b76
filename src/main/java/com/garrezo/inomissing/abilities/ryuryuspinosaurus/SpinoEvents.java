package com.garrezo.inomissing.abilities.ryuryuspinosaurus;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Multiplies the damage a Frenzy user deals to a target that is below half
 * of its maximum health.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class SpinoEvents {

	private SpinoEvents() {
	}

	/**
	 * LOW priority runs after NORMAL and higher handlers, so the 1.25 factor applies to the amount
	 * they have already changed.
	 */
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onSpinoHurts(LivingDamageEvent event) {
		LivingEntity taker = event.getEntity();
		// Returns early when the level check holds, so the bonus is only applied on one side.
		if (taker.m_9236_().m_5776_()) {
			return;
		}
		// Needs a living source entity; damage a user deals to itself is never boosted.
		if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == taker) {
			return;
		}

		// Uses the target's health before this hit lands; for example, 9 of 20 qualifies and 10 of
		// 20 does not.
		if (taker.m_21223_() < taker.m_21233_() * 0.5F
				&& FrenzyAbility.has(attacker)) {
			// For example, 8 damage becomes 10.
			event.setAmount(event.getAmount() * 1.25F);
		}
	}
}
