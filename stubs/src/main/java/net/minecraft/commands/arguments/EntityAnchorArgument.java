// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityAnchorArgument (an entity's feet or eyes).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import java.util.function.BiFunction;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityAnchorArgument implements ArgumentType<EntityAnchorArgument.Anchor> {
    private static final DynamicCommandExceptionType f_90346_ = new DynamicCommandExceptionType(name -> Component.m_237110_("argument.anchor.invalid", name));

    public static Anchor m_90353_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Anchor.class);
    }

    public static EntityAnchorArgument m_90350_() {
        return new EntityAnchorArgument();
    }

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
        FEET("feet", (pos, entity) -> pos),
        EYES("eyes", (pos, entity) -> new Vec3(pos.f_82479_, pos.f_82480_ + entity.m_20192_(), pos.f_82481_));

        private final String f_90364_;
        private final BiFunction<Vec3, Entity, Vec3> f_90365_;

        Anchor(String name, BiFunction<Vec3, Entity, Vec3> transform) {
            this.f_90364_ = name;
            this.f_90365_ = transform;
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

        public Vec3 m_90377_(Entity entity) {
            return f_90365_.apply(entity.m_20182_(), entity);
        }

        public Vec3 m_90379_(CommandSourceStack source) {
            Entity entity = source.m_81373_();
            return entity == null ? source.m_81371_() : f_90365_.apply(source.m_81371_(), entity);
        }
    }
}
