package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.inuinuhound.HoldFastAbility;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.client.ability.CUseAbilityPacket;

/**
 * Keeps Hold Fast going while it is held: the client re-sends the use packet for its slot every
 * {@link #RESEND} ticks. Nothing is sent while {@link RikiLeapCharge} reports that slot held, and
 * the countdown resets whenever Hold Fast is not holding.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class HoundHoldKey {

    private static final int RESEND = 5;
    /**
     * Ticks left before the next resend; shared by the whole client, and reset to 0 whenever Hold
     * Fast stops holding so the first held tick sends at once.
     */
    private static int wait;

    private HoundHoldKey() {}

    @SubscribeEvent
    public static void onInput(MovementInputUpdateEvent event) {
        IAbilityData data = AbilityCapability.get(event.getEntity()).orElse(null);
        HoldFastAbility ability = data == null ? null : (HoldFastAbility) data.getEquippedAbility(HoldFastAbility.INSTANCE.get());
        // Covers a missing ability capability, Hold Fast not equipped, and Hold Fast equipped but
        // not holding.
        if (ability == null || !ability.isHolding()) {
            wait = 0;
            return;
        }
        int slot = data.getEquippedAbilitySlot(HoldFastAbility.INSTANCE.get());
        // A held slot suppresses resends and clears the countdown, so the packet goes out as soon
        // as the slot is released.
        if (RikiLeapCharge.held(data, slot)) {
            wait = 0;
        } else if (wait-- <= 0) {
            ModNetwork.sendToServer(new CUseAbilityPacket(slot));
            wait = RESEND;
        }
    }
}
