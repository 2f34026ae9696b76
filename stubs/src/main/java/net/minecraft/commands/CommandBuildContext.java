// Stand-in for Minecraft's net.minecraft.commands.CommandBuildContext (what argument types may look up while commands are built).
package net.minecraft.commands;

import net.minecraft.core.RegistryAccess;

public interface CommandBuildContext {
    /**
     * The access is ignored, unlike Minecraft.
     */
    static CommandBuildContext m_255082_(RegistryAccess access) {
        return new CommandBuildContext() {
        };
    }
}
