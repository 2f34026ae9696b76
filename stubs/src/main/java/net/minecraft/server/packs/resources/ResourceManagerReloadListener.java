// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManagerReloadListener (a listener told once resources are reloaded).
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.util.profiling.ProfilerFiller;

public interface ResourceManagerReloadListener extends PreparableReloadListener {
    @Override
    default CompletableFuture<Void> m_5540_(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller prepareProfiler,
                                            ProfilerFiller applyProfiler, Executor prepareExecutor, Executor applyExecutor) {
        // Both profilers go unused, unlike Minecraft's, which profiles the reload step.
        return barrier.m_6769_(net.minecraft.util.Unit.INSTANCE).thenRunAsync(() -> m_6213_(manager), applyExecutor);
    }

    void m_6213_(ResourceManager manager);
}
