// Stand-in for Forge's net.minecraftforge.fml.util.thread.EffectiveSide (the logical side of the running code). Forge
// tells it by the thread; the stand-in runs its server and its client on one thread, so the side is the server's
// while a server runs, else the client's.
package net.minecraftforge.fml.util.thread;

import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class EffectiveSide {
    private EffectiveSide() {
    }

    public static LogicalSide get() {
        return ServerLifecycleHooks.getCurrentServer() != null ? LogicalSide.SERVER : LogicalSide.CLIENT;
    }
}
