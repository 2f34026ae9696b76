// Stand-in for Minecraft's net.minecraft.commands.Commands (plain: the server's dispatcher; Forge's RegisterCommandsEvent fills it,
// and a typed line is parsed and run through it, failures going back to the source).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> f_82090_ = new CommandDispatcher<>();

    public Commands(CommandSelection selection, CommandBuildContext context) {
        // Only the event's commands exist; Minecraft registers its own first.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(f_82090_, selection, context));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a typed line (a leading slash is dropped); syntax and command errors are sent to the source as failures. */
    public int m_230957_(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        return m_242611_(f_82090_.parse(line, source), line);
    }

    public int m_242611_(ParseResults<CommandSourceStack> parse, String command) {
        CommandSourceStack source = parse.getContext().getSource();
        try {
            return f_82090_.execute(parse);
        } catch (CommandSyntaxException e) {
            // One line with Brigadier's position text, unlike Minecraft's separate context line.
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237115_("command.failed").m_130946_(": " + e));
            return 0;
        }
    }

    public enum CommandSelection {
        ALL(true, true),
        DEDICATED(false, true),
        INTEGRATED(true, false);

        private final boolean f_82144_;
        private final boolean f_82145_;

        CommandSelection(boolean integrated, boolean dedicated) {
            this.f_82144_ = integrated;
            this.f_82145_ = dedicated;
        }
    }
}
