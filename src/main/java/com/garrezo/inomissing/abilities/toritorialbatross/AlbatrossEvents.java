package com.garrezo.inomissing.abilities.toritorialbatross;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;

/**
 * Albatross event rules: an entity guarding with its {@link WingWallAbility}
 * cannot land direct, non-ability attacks.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class AlbatrossEvents {

	private AlbatrossEvents() {
	}

	@SubscribeEvent
	public static void onWingWallStrikes(LivingAttackEvent event) {
		// The direct entity is compared with the causing entity below, so projectiles and other
		// indirect hits fall through.
		var entity = event.getSource().m_7640_();
		if (!(entity instanceof LivingEntity liv
				// direct hits only
				&& liv == event.getSource().m_7639_()
				// ability damage is not blocked
				&& !(event.getSource() instanceof AbilityDamageSource)
				// the attacker's wing wall is up
				&& WingWallAbility.isUp(liv))) {
			return;
		}
		// Cancels the attack of a direct, non-ability hit from an entity whose wing wall is up.
		event.setCanceled(true);
	}
}
