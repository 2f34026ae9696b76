// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.CommandAbility (plain: gives commandable mobs the goal that follows their orders).
package xyz.pixelatedw.mineminenomi.abilities;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.caps.command.CommandReceiverCapability;
import xyz.pixelatedw.mineminenomi.api.caps.command.ICommandReceiver;
import xyz.pixelatedw.mineminenomi.api.enums.NPCCommand;

/**
 * On each use, steps to the next NPCCommand, wrapping from the last value to the first. It gives
 * that order to every other living entity with a command receiver inside the user's bounding box
 * grown by 20, then starts a cooldown of 20. CommandGoal, added at priority 1, stops the mob's
 * navigation under STAY. Under FOLLOW it paths toward the last sender once the squared distance
 * exceeds 9, that is, more than 3 blocks.
 */
public class CommandAbility extends Ability
{
    public static final RegistryObject<AbilityCore<CommandAbility>> INSTANCE = BaseAbilities.register("command", "Command", AbilityCategory.DEVIL_FRUITS, CommandAbility::new);

    private static final double RANGE = 20.0D;

    private NPCCommand command = NPCCommand.IDLE;

    public CommandAbility(AbilityCore<? extends IAbility> core)
    {
        super(core);
        this.addUseEvent(this::onUse);
    }

    /**
     * Moves to the next order and gives it to every command receiver within range of the user.
     */
    private void onUse(LivingEntity entity, IAbility ability)
    {
        NPCCommand[] all = NPCCommand.values();
        this.command = all[(this.command.ordinal() + 1) % all.length];
        for (LivingEntity target : entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(RANGE), target -> target != entity))
        {
            CommandReceiverCapability.get(target).ifPresent(receiver -> receiver.setCurrentCommand(entity, this.command));
        }
        this.cooldownComponent.startCooldown(entity, 20F);
    }

    public NPCCommand getCommand()
    {
        return this.command;
    }

    /**
     * Adds to {@code mob} the goal that carries out the orders {@code receiver} holds.
     */
    public static void addCommandGoals(Mob mob, ICommandReceiver receiver)
    {
        mob.f_21345_.m_25352_(1, new CommandGoal(mob, receiver));
    }

    private static final class CommandGoal extends Goal
    {
        private final Mob mob;
        private final ICommandReceiver receiver;

        private CommandGoal(Mob mob, ICommandReceiver receiver)
        {
            this.mob = mob;
            this.receiver = receiver;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_()
        {
            NPCCommand command = this.receiver.getCurrentCommand();
            return command == NPCCommand.STAY || command == NPCCommand.FOLLOW && this.receiver.getLastCommandSender() != null;
        }

        @Override
        public void m_8037_()
        {
            NPCCommand command = this.receiver.getCurrentCommand();
            LivingEntity sender = this.receiver.getLastCommandSender();
            if (command == NPCCommand.STAY)
            {
                this.mob.m_21573_().m_26573_();
            }
            else if (command == NPCCommand.FOLLOW && sender != null && this.mob.m_20280_(sender) > 9.0D)
            {
                this.mob.m_21573_().m_5624_(sender, 1.0D);
            }
        }
    }
}
