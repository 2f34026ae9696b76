// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (plain: who runs a command, where, with which permission;
// success and failure messages go to its source).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    public static final SimpleCommandExceptionType f_81286_ = new SimpleCommandExceptionType(Component.m_237115_("permissions.requires.player"));
    public static final SimpleCommandExceptionType f_81287_ = new SimpleCommandExceptionType(Component.m_237115_("permissions.requires.entity"));
    private final CommandSource f_81288_;
    private final Vec3 f_81289_;
    private final int f_81291_;
    private final MinecraftServer f_81294_;
    private final boolean f_81295_;
    @Nullable
    private final Entity f_81296_;

    public CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission, String textName,
                              Component displayName, MinecraftServer server, @Nullable Entity entity) {
        this(source, position, rotation, level, permission, textName, displayName, server, entity, false);
    }

    /**
     * Rotation, level and both names are dropped here, while the real stack keeps them for its
     * getters.
     */
    protected CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission, String textName,
                                 Component displayName, MinecraftServer server, @Nullable Entity entity, boolean silent) {
        this.f_81288_ = source;
        this.f_81289_ = position;
        this.f_81291_ = permission;
        this.f_81294_ = server;
        this.f_81296_ = entity;
        this.f_81295_ = silent;
    }

    @Override
    public boolean m_6761_(int level) {
        return f_81291_ >= level;
    }

    public Vec3 m_81371_() {
        return f_81289_;
    }

    @Nullable
    public Entity m_81373_() {
        return f_81296_;
    }

    public MinecraftServer m_81377_() {
        return f_81294_;
    }

    /**
     * broadcastToAdmins is ignored; the real method also tells operators when it is true and the
     * source allows it.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        if (f_81288_.m_6999_() && !f_81295_) {
            f_81288_.m_213846_(message.get());
        }
    }

    public void m_81352_(Component message) {
        if (f_81288_.m_7028_() && !f_81295_) {
            f_81288_.m_213846_(Component.m_237119_().m_7220_(message).m_130940_(net.minecraft.ChatFormatting.RED));
        }
    }
}
