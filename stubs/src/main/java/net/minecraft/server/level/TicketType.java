// Stand-in for Minecraft's net.minecraft.server.level.TicketType (a kind of chunk-loading ticket; chunks here are always loaded).
package net.minecraft.server.level;

import java.util.Comparator;

public class TicketType<T> {
    public static final TicketType<net.minecraft.core.BlockPos> f_9447_ = m_9465_("portal", net.minecraft.core.Vec3i::compareTo, 300);
    private final String f_9449_;

    protected TicketType(String name, Comparator<T> comparator, long timeout) {
        // Unlike Minecraft, the comparator and timeout are dropped.
        this.f_9449_ = name;
    }

    public static <T> TicketType<T> m_9465_(String name, Comparator<T> comparator, int timeout) {
        return new TicketType<>(name, comparator, timeout);
    }

    @Override
    public String toString() {
        return f_9449_;
    }
}
