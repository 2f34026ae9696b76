package com.garrezo.inomissing.abilities.nekonekosabertiger;

import com.garrezo.akumalib.util.CooldownFamily;
import com.garrezo.akumalib.util.GatedUnlocks;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.ShiganAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.TekkaiAbility;

/**
 * Cooldown families, unlock checks and damage hooks for the Saber.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class SaberEvents {

	/**
	 * Holder of static hooks and families only; never instantiated.
	 */
	private SaberEvents() {
	}

	/** Gagan, Shigan Madara and Shigan share one cooldown. */
	public static final CooldownFamily SHIGAN = CooldownFamily.of(
			GaganAbility.INSTANCE, ShiganMadaraAbility.INSTANCE, ShiganAbility.INSTANCE);

	/** Tekkai Kibasen and Tekkai share one cooldown. */
	public static final CooldownFamily TEKKAI = CooldownFamily.of(
			TekkaiKibasenAbility.INSTANCE, TekkaiAbility.INSTANCE);

	/** Unlocks the gated abilities only for users who have the fruit. */
	public static void register() {
		// Re-evaluates the three gated abilities against hasFruit so users without the fruit don't
		// keep them.
		GatedUnlocks.recheck(SaberHelper::hasFruit,
				GaganAbility.INSTANCE, TekkaiKibasenAbility.INSTANCE, ShiganMadaraAbility.INSTANCE);
	}

	/** Halves damage taken while Tekkai Kibasen is flying, unless it bypasses invulnerability. */
	@SubscribeEvent
	public static void onSaberDamaged(LivingDamageEvent event) {
		LivingEntity entity = event.getEntity();
		// Server only; damage tagged as bypassing invulnerability is never reduced.
		if (entity.m_9236_().m_5776_() || event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
			return;
		}
		if (TekkaiKibasenAbility.isFlying(entity)) {
			// Cuts the final damage in half, so 10 damage becomes 5.
			event.setAmount(event.getAmount() * 0.5F);
		}
	}

	/** Cancels attacks during an evasive leap, unless they bypass invulnerability. */
	@SubscribeEvent
	public static void onSaberAttacked(LivingAttackEvent event) {
		LivingEntity entity = event.getEntity();
		// Server only; attacks tagged as bypassing invulnerability are never cancelled, even
		// mid-leap.
		if (entity.m_9236_().m_5776_() || event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
			return;
		}
		if (EvasiveLeapAbility.isLeaping(entity)) {
			// Cancelling the attack event stops the hit entirely, not just its damage.
			event.setCanceled(true);
		}
	}

}
