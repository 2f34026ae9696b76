// Stand-in for Minecraft's net.minecraft.server.TickTask (plain: keeps state, runs the addon's code where the host would).
package net.minecraft.server;

public class TickTask implements Runnable {
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
