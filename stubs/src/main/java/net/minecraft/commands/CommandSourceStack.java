// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (plain: who runs a command, where, with which permission;
// success and failure messages go to its source).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    public static final SimpleCommandExceptionType f_81286_ = new SimpleCommandExceptionType(Component.m_237115_("permissions.requires.player"));
    public static final SimpleCommandExceptionType f_81287_ = new SimpleCommandExceptionType(Component.m_237115_("permissions.requires.entity"));
    private final CommandSource f_81288_;
    private final Vec3 f_81289_;
    private final ServerLevel f_81290_;
    private final int f_81291_;
    private final String f_81292_;
    private final Component f_81293_;
    private final MinecraftServer f_81294_;
    private final boolean f_81295_;
    @Nullable
    private final Entity f_81296_;
    private final Vec2 f_81299_;

    public CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission, String textName,
                              Component displayName, MinecraftServer server, @Nullable Entity entity) {
        this(source, position, rotation, level, permission, textName, displayName, server, entity, false);
    }

    protected CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission, String textName,
                                 Component displayName, MinecraftServer server, @Nullable Entity entity, boolean silent) {
        this.f_81288_ = source;
        this.f_81289_ = position;
        this.f_81299_ = rotation;
        this.f_81290_ = level;
        this.f_81291_ = permission;
        this.f_81292_ = textName;
        this.f_81293_ = displayName;
        this.f_81294_ = server;
        this.f_81296_ = entity;
        this.f_81295_ = silent;
    }

    public CommandSourceStack m_81329_(Entity entity) {
        return f_81296_ == entity ? this : new CommandSourceStack(f_81288_, f_81289_, f_81299_, f_81290_, f_81291_, entity.m_7755_().getString(), entity.m_5446_(), f_81294_, entity, f_81295_);
    }

    public CommandSourceStack m_81348_(Vec3 position) {
        return new CommandSourceStack(f_81288_, position, f_81299_, f_81290_, f_81291_, f_81292_, f_81293_, f_81294_, f_81296_, f_81295_);
    }

    public CommandSourceStack m_81327_(ServerLevel level) {
        return new CommandSourceStack(f_81288_, f_81289_, f_81299_, level, f_81291_, f_81292_, f_81293_, f_81294_, f_81296_, f_81295_);
    }

    public CommandSourceStack m_81325_(int permission) {
        return new CommandSourceStack(f_81288_, f_81289_, f_81299_, f_81290_, permission, f_81292_, f_81293_, f_81294_, f_81296_, f_81295_);
    }

    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(f_81288_, f_81289_, f_81299_, f_81290_, f_81291_, f_81292_, f_81293_, f_81294_, f_81296_, true);
    }

    public Component m_81357_() {
        return f_81293_;
    }

    public String m_81368_() {
        return f_81292_;
    }

    @Override
    public boolean m_6761_(int level) {
        return f_81291_ >= level;
    }

    public Vec3 m_81371_() {
        return f_81289_;
    }

    public Vec2 m_81376_() {
        return f_81299_;
    }

    public ServerLevel m_81372_() {
        return f_81290_;
    }

    @Nullable
    public Entity m_81373_() {
        return f_81296_;
    }

    public Entity m_81374_() throws CommandSyntaxException {
        if (f_81296_ == null) {
            throw f_81287_.create();
        }
        return f_81296_;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (f_81296_ instanceof ServerPlayer player) {
            return player;
        }
        throw f_81286_.create();
    }

    @Nullable
    public ServerPlayer m_230896_() {
        return f_81296_ instanceof ServerPlayer player ? player : null;
    }

    public boolean m_230897_() {
        return f_81296_ instanceof ServerPlayer;
    }

    public MinecraftServer m_81377_() {
        return f_81294_;
    }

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

    public void m_243053_(Component message) {
        if (!f_81295_) {
            f_81288_.m_213846_(message);
        }
    }

    @Override
    public Collection<String> m_5982_() {
        return java.util.Arrays.asList(f_81294_.m_7641_());
    }
}
