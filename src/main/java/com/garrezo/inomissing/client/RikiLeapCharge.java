package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.ChargedLeapAbility;

import net.minecraft.client.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModKeybindings;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.client.ability.CUseAbilityPacket;

/**
 * Pins the player's movement while a {@link ChargedLeapAbility} is being charged
 *
 * <p>For as long as the charge lasts the player is held sneaking, with jumping off and sprinting dropped
 *
 * <p>Once the ability's combat-bar key is no longer down, the use packet is sent to the server, and re-sent at a
 * paced interval while the charge keeps going, so a single dropped packet does not lose the release
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class RikiLeapCharge
{
	/** How many client ticks to wait between re-sends of the use packet */
	private static final int RESEND = 5;

	/**
	 * Ticks left before the next re-send; 0 makes the next released-key tick send at once
	 */
	private static int wait;

	private RikiLeapCharge()
	{
	}

	@SubscribeEvent
	public static void onInput(MovementInputUpdateEvent event)
	{
		Player player = event.getEntity();
		// Without ability data there can be no charging leap, which takes the reset branch below
		IAbilityData data = AbilityCapability.get(player).orElse(null);
		ChargedLeapAbility ability =
				data == null ? null
						: data.getEquippedAbilities().stream().filter(a -> a instanceof ChargedLeapAbility leap
								&& leap.isCharging()).map(a -> (ChargedLeapAbility) a).findFirst().orElse(null);

		if (ability == null)
		{
			// Reset so the next charge sends its release without delay
			wait = 0;
			return;
		}

		Input input = event.getInput();

		// Held sneaking with jump off for every input update while charging, overriding what the
		// keys pressed
		input.f_108573_ = true;
		input.f_108572_ = false;
		player.m_6858_(false);

		int slot = data.getEquippedAbilitySlot(ability);

		// While the key is down the countdown stays at 0, so the release tick sends straight away
		if (held(data, slot))
		{
			wait = 0;
		}
		else if (wait-- <= 0)
		{
			ModNetwork.sendToServer(new CUseAbilityPacket(slot));
			wait = RESEND;
		}
	}

	/**
	 * Whether the combat-bar key bound to this slot is down, counted from the currently selected bar set
	 */
	static boolean held(IAbilityData data, int slot)
	{
		// Slot 10 with bar set 1 maps to key (1 - 1) * 8 + 2 = 2; slots on a bar other than the
		// selected one fall outside the key range
		int key = (slot / 8 - data.getCombatBarSet()) * 8 + slot % 8;

		return key >= 0 && key < ModKeybindings.COMBAT_BAR_KEYS.size()
				&& ModKeybindings.COMBAT_BAR_KEYS.get(key).m_90857_();
	}
}
