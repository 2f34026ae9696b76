// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityAnchorArgument (an entity's feet or eyes).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;

public class EntityAnchorArgument implements ArgumentType<EntityAnchorArgument.Anchor> {
    private static final DynamicCommandExceptionType f_90346_ = new DynamicCommandExceptionType(name -> Component.m_237110_("argument.anchor.invalid", name));

    /**
     * listSuggestions is not overridden, so Brigadier's default suggests nothing; the real
     * argument offers feet and eyes.
     */
    @Override
    public Anchor parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String name = reader.readUnquotedString();
        Anchor anchor = Anchor.m_90384_(name);
        if (anchor == null) {
            reader.setCursor(start);
            throw f_90346_.createWithContext(reader, name);
        }
        return anchor;
    }

    public enum Anchor {
        FEET("feet"),
        EYES("eyes");

        private final String f_90364_;

        Anchor(String name) {
            this.f_90364_ = name;
        }

        @Nullable
        public static Anchor m_90384_(String name) {
            for (Anchor anchor : values()) {
                if (anchor.f_90364_.equals(name)) {
                    return anchor;
                }
            }
            return null;
        }
    }
}
