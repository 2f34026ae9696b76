// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.caps.command.CommandReceiverCapability (plain: the Forge capability through which an entity takes orders).
package xyz.pixelatedw.mineminenomi.api.caps.command;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;

public class CommandReceiverCapability {
    public static final Capability<ICommandReceiver> INSTANCE = CapabilityManager.get(new CapabilityToken<>() {
    });

    /** The entity's command receiver, as its capability providers offer it. */
    public static LazyOptional<ICommandReceiver> get(Entity entity) {
        return entity == null ? LazyOptional.empty() : entity.getCapability(INSTANCE);
    }
}
