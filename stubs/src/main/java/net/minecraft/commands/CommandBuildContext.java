// Stand-in for Minecraft's net.minecraft.commands.CommandBuildContext (what argument types may look up while commands are built).
package net.minecraft.commands;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;

public interface CommandBuildContext {
    <T> HolderLookup<T> m_227133_(ResourceKey<? extends Registry<T>> registry);

    static CommandBuildContext m_255082_(RegistryAccess access) {
        return new CommandBuildContext() {
            @Override
            public <T> HolderLookup<T> m_227133_(ResourceKey<? extends Registry<T>> registry) {
                Registry<T> found = access.m_175515_(registry);
                return found.m_255303_()::m_254902_;
            }
        };
    }
}
