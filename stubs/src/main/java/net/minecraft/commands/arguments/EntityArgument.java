// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument (plain: one or many entities or players, by selector,
// name or UUID).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    public static final SimpleCommandExceptionType f_91436_ = new SimpleCommandExceptionType(Component.m_237115_("argument.entity.toomany"));
    public static final SimpleCommandExceptionType f_91437_ = new SimpleCommandExceptionType(Component.m_237115_("argument.player.toomany"));
    public static final SimpleCommandExceptionType f_91438_ = new SimpleCommandExceptionType(Component.m_237115_("argument.player.entities"));
    public static final SimpleCommandExceptionType f_91439_ = new SimpleCommandExceptionType(Component.m_237115_("argument.entity.notfound.entity"));
    public static final SimpleCommandExceptionType f_91440_ = new SimpleCommandExceptionType(Component.m_237115_("argument.entity.notfound.player"));
    public static final SimpleCommandExceptionType f_91441_ = new SimpleCommandExceptionType(Component.m_237115_("argument.entity.selector.not_allowed"));
    private final boolean f_91442_;
    private final boolean f_91443_;

    protected EntityArgument(boolean single, boolean playersOnly) {
        this.f_91442_ = single;
        this.f_91443_ = playersOnly;
    }

    public static EntityArgument m_91466_() {
        return new EntityArgument(true, true);
    }

    public static EntityArgument m_91470_() {
        return new EntityArgument(false, true);
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121163_(context.getSource());
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<ServerPlayer> found = context.getArgument(name, EntitySelector.class).m_121166_(context.getSource());
        if (found.isEmpty()) {
            throw f_91440_.create();
        }
        return found;
    }

    /**
     * listSuggestions is not overridden, so nothing is suggested; the real argument suggests
     * selectors and player names.
     */
    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        EntitySelector selector;
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) {
                throw new SimpleCommandExceptionType(Component.m_237115_("argument.entity.selector.missing")).createWithContext(reader);
            }
            char kind = reader.read();
            int max = Integer.MAX_VALUE;
            boolean entities = true;
            switch (kind) {
                case 'p', 'r' -> {
                    max = 1;
                    entities = false;
                }
                case 'a' -> entities = false;
                case 's' -> max = 1;
                case 'e' -> {
                }
                default -> {
                    reader.setCursor(start);
                    throw new SimpleCommandExceptionType(Component.m_237110_("argument.entity.selector.unknown", "@" + kind)).createWithContext(reader);
                }
            }
            // Bracketed options are only skipped by counting nesting, and are never read, so
            // options such as limit or type never change the maximum or the player flag, unlike
            // the real parser.
            if (reader.canRead() && reader.peek() == '[') {
                int depth = 0;
                do {
                    char c = reader.read();
                    if (c == '[') {
                        depth++;
                    } else if (c == ']') {
                        depth--;
                    }
                } while (depth > 0 && reader.canRead());
            }
            selector = new EntitySelector(kind, max, entities, null, null);
        } else {
            // Reads up to the next space, with no quoting and no length limit; the real parser
            // reads a quoted or unquoted string and rejects names over 16 characters.
            String text = readName(reader);
            UUID uuid = null;
            try {
                uuid = UUID.fromString(text);
            } catch (IllegalArgumentException ignored) {
            }
            if (text.isEmpty()) {
                throw new SimpleCommandExceptionType(Component.m_237115_("argument.entity.invalid")).createWithContext(reader);
            }
            selector = uuid != null ? new EntitySelector('\0', 1, true, null, uuid) : new EntitySelector('\0', 1, false, text, null);
        }
        if (selector.m_121138_() > 1 && f_91442_) {
            reader.setCursor(start);
            throw (f_91443_ ? f_91437_ : f_91436_).createWithContext(reader);
        }
        if (selector.m_121159_() && f_91443_ && !selector.m_121164_()) {
            reader.setCursor(start);
            throw f_91438_.createWithContext(reader);
        }
        return selector;
    }

    private static String readName(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        return reader.getString().substring(start, reader.getCursor());
    }
}
