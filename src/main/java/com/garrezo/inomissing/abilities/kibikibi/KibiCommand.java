package com.garrezo.inomissing.abilities.kibikibi;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.abilities.CommandAbility;
import xyz.pixelatedw.mineminenomi.api.caps.command.ICommandReceiver;
import xyz.pixelatedw.mineminenomi.api.enums.NPCCommand;

/// Command receiver for a Kibi servant. Only the servant's master may order it,
/// and the order falls back to idle while it has no master.
///
/// The current order is kept in the servant's persistent data and read back
/// when the receiver is created.
public class KibiCommand implements ICommandReceiver {

    /**
     * Key under which the current order's enum name is kept in the servant's persistent data; an
     * idle servant has no entry.
     */
    public static final String ORDER = "inomissing:kibi_order";

    private final Mob servant;
    private long lastCommandTime;
    @Nullable
    private LivingEntity lastCommandSender;
    private NPCCommand currentCommand = NPCCommand.IDLE;

    public KibiCommand(Mob servant) {
        this.servant = servant;
        String order = servant.getPersistentData().m_128461_(ORDER);
        // An unknown or missing name matches no command, so the servant keeps the idle default.
        for (NPCCommand command : NPCCommand.values()) {
            if (command.name().equals(order)) {
                this.currentCommand = command;
            }
        }
        // Goals are added only after the stored order is read, so they start from the restored
        // command.
        CommandAbility.addCommandGoals(servant, this);
    }

    public boolean canReceiveCommandFrom(LivingEntity entity) {
        return KibiHelper.serves(this.servant, entity);
    }

    /**
     * Without a master no order holds, which makes getCurrentCommand report idle.
     */
    public boolean canMaintainCommand() {
        return KibiHelper.masterOf(this.servant) != null;
    }

    @Override
    public void setCurrentCommand(@Nullable LivingEntity sender, NPCCommand command) {
        this.lastCommandTime = this.servant.m_9236_().m_46467_();
        this.lastCommandSender = sender;
        this.currentCommand = command;
        // Idle removes the key rather than storing its name; the constructor falls back to idle
        // when the key is absent.
        if (command == NPCCommand.IDLE) {
            this.servant.getPersistentData().m_128473_(ORDER);
        } else {
            this.servant.getPersistentData().m_128359_(ORDER, command.name());
        }
    }

    @Override
    public NPCCommand getCurrentCommand() {
        // The stored order is kept while the servant has no master and comes back once it has one
        // again.
        return this.canMaintainCommand() ? this.currentCommand : NPCCommand.IDLE;
    }

    @Nullable
    public LivingEntity getLastCommandSender() {
        return this.lastCommandSender;
    }

    public long getLastCommandTime() {
        return this.lastCommandTime;
    }
}
