/*
 * Lets a second player climb onto a flying Pegasus on the server: the interaction is filtered, the
 * mount's rideable passive is checked through the ability capability, then the player is seated
 * and the passenger list is synced.
 */
package com.garrezo.inomissing.abilities.umaumapegasus;

import com.garrezo.akumalib.util.ZoanMounts;

import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class PegasusEvents {

	private PegasusEvents() {
	}

	// A flying Pegasus that already carries one rider takes a second player who interacts with
	// it; the new passenger list is sent to everyone tracking the rider.
	@SubscribeEvent
	public static void onSecondRider(PlayerInteractEvent.EntityInteract interact) {
		Player player = interact.getEntity();
		// Only the main hand counts, so one interaction is not handled twice, and the server alone
		// decides the seating.
		if (interact.getHand() != InteractionHand.MAIN_HAND || player.m_9236_().m_5776_())
			return;
		// The mount must be a player with exactly one passenger, and the interacting player must
		// not already be riding.
		if (!(interact.getTarget() instanceof Player mount) || player.m_20159_() || mount.m_20197_().size() != 1
				|| mount.m_20197_().size() >= 2 || !PegasusHelper.isFly(mount) || !rideable(mount)
				|| ZoanMounts.refused(mount, player))
			return;
		if (player.m_7998_(mount, true)) {
			((ServerLevel) player.m_9236_()).m_7726_().m_8394_(player,
					new ClientboundSetPassengersPacket(mount));
			// Cancelling after a successful seat stops any other handling of this interaction.
			interact.setCanceled(true);
		}
	}

	private static boolean rideable(Player mount) {
		return AbilityCapability.get(mount)
				.map(data -> data.getPassiveAbility(PegasusRideableAbility.INSTANCE.get()))
				.map(ability -> ability.canUse(mount).isSuccess()).orElse(false);
	}

}
