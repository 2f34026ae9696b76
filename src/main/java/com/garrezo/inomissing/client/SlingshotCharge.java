/*
 * On each client movement-input update, checks whether the equipped Slingshot ability is charging,
 * and if so sends a CUseAbilityPacket for its slot to the server about every sixth update. A
 * single static countdown is shared across calls. A missing capability, no charge, or
 * RikiLeapCharge.held returning true each reset that countdown to 0, so the next send goes out at
 * once.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.ameame.SlingshotAbility;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.client.ability.CUseAbilityPacket;

/**
 * While the equipped Slingshot ability is charging, periodically resends its use packet to the server,
 * unless the ability's key is held per {@link RikiLeapCharge#held}.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SlingshotCharge
{
    /** Input updates to wait between resent use packets while charging. */
    private static final int RESEND = 5;
    /**
     * Countdown to the next send; a value of 0 or below means the packet is sent on this update.
     */
    private static int wait = 0;

    private SlingshotCharge()
    {
    }

    @SubscribeEvent
    public static void onInput(MovementInputUpdateEvent event)
    {
        Player player = event.getEntity();
        IAbilityData data = AbilityCapability.get(player).orElse(null);

        // A null capability short-circuits to a null ability, and the check below treats that the
        // same as not charging.
        SlingshotAbility slingshot = data == null ? null : (SlingshotAbility) data.getEquippedAbility(SlingshotAbility.INSTANCE.get());

        if (slingshot == null || !slingshot.isCharging())
        {
            wait = 0;
            return;
        }

        int slot = data.getEquippedAbilitySlot(SlingshotAbility.INSTANCE.get());

        if (RikiLeapCharge.held(data, slot))
        {
            wait = 0;
            return;
        }

        // This uses post-decrement. After a send sets wait to 5, the next five updates see 5, 4,
        // 3, 2 and 1 and return early. The sixth update sees 0, leaves wait at -1 and sends.
        if (wait-- > 0)
        {
            return;
        }

        ModNetwork.sendToServer(new CUseAbilityPacket(slot));

        wait = RESEND;
    }
}
