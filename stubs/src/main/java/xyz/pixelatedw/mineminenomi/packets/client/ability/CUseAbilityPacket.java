// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.packets.client.ability.CUseAbilityPacket (plain: asks the server to use the ability in a combat-bar slot).
package xyz.pixelatedw.mineminenomi.packets.client.ability;

import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;

public class CUseAbilityPacket
{
    static
    {
        ModNetwork.registerHandler(CUseAbilityPacket.class, CUseAbilityPacket::handle);
    }

    private final int slot;

    public CUseAbilityPacket(int slot)
    {
        this.slot = slot;
    }

    public int getSlot()
    {
        return this.slot;
    }

    /**
     * On the server: {@code sender} uses the ability equipped in the slot, if any.
     */
    public static void handle(CUseAbilityPacket msg, Player sender)
    {
        if (sender == null)
        {
            return;
        }
        AbilityCapability.get(sender).ifPresent(data -> {
            IAbility ability = data.getEquippedAbility(msg.slot);
            if (ability != null)
            {
                ability.use(sender);
            }
        });
    }
}
