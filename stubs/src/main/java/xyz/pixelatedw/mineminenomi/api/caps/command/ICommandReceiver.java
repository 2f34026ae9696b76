// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.caps.command.ICommandReceiver (plain: an NPC that takes orders).
package xyz.pixelatedw.mineminenomi.api.caps.command;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.enums.NPCCommand;

public interface ICommandReceiver {
    void setCurrentCommand(@Nullable LivingEntity sender, NPCCommand command);

    NPCCommand getCurrentCommand();

    /** Who gave the current order, when the receiver keeps it. */
    @Nullable
    default LivingEntity getLastCommandSender() {
        return null;
    }
}
