/*
 * Server-side event handlers for the fruit, registered on the Forge bus by the annotation.
 * Fire-tagged attacks on Furnace owners are cancelled. A newly tracking player is sent the owner's
 * non-empty Furnace. Forged weapons held by non-players are melted once they expire.
 */
package com.garrezo.inomissing.abilities.gutsugutsu;

import com.garrezo.inomissing.items.GutsuWeaponItem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class GutsuEvents {
	private GutsuEvents() {
	}

	/** Users of the fruit take no fire damage. */
	@SubscribeEvent
	public static void onFurnaceBurned(LivingAttackEvent event) {
		// Cancelling the attack event stops the fire damage before it lands. Any entity with the
		// Furnace passive counts as a fruit user.
		if (event.getSource().m_269533_(DamageTypeTags.f_268745_) && GutsuHelper.hasFruit(event.getEntity()))
			event.setCanceled(true);
	}

	/** Sends a non-empty furnace to a player who starts tracking its owner. */
	@SubscribeEvent
	public static void onFurnaceSeen(PlayerEvent.StartTracking event) {
		if (!(event.getTarget() instanceof LivingEntity entity) || !(event.getEntity() instanceof ServerPlayer player))
			return;

		FurnaceAbility ability = GutsuHelper.furnace(entity);
		// Fills in a player who missed the stage-change syncs that FurnaceAbility sends to
		// trackers while the gauge moves.
		if (ability != null && ability.getValue() > 0)
			ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, ability), player);
	}

	/** Once a second, melts expired forged weapons held by non-player entities. */
	@SubscribeEvent
	public static void onArmedCreatureLives(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		// Players are skipped. The tick-count modulo makes each creature check once every 20
		// ticks, about once a second.
		if (entity instanceof Player || entity.f_19797_ % 20 != 0)
			return;
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;

		// Both hands are checked. An expired weapon bursts at 60% of the holder's height, and its
		// hand is then cleared.
		for (InteractionHand hand : InteractionHand.values()) {
			ItemStack stack = entity.m_21120_(hand);
			if (stack.m_41720_() instanceof GutsuWeaponItem && GutsuWeaponItem.melted(stack, level)) {
				GutsuWeaponItem.melt(stack, level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0));
				entity.m_21008_(hand, ItemStack.f_41583_);
			}
		}
	}
}
