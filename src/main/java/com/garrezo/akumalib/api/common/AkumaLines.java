package com.garrezo.akumalib.api.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Lines drawn between two anchors (threads, straps, chains): opened in a level with a style, they
 * stay until closed, until their lifetime runs out, or until an anchor's entity is gone. The line
 * renderer draws the open lines of a level.
 */
public final class AkumaLines {
    /** An open line. */
    public record Line(UUID id, ResourceKey<Level> level, LineAnchor from, LineAnchor to, LineStyle style, long openedAt) {
    }

    /**
     * Keeps the order lines were opened in. Every access locks on the map itself.
     */
    private static final Map<UUID, Line> OPEN = new LinkedHashMap<>();

    private AkumaLines() {
    }

    /** Opens a line; its id closes it. */
    public static UUID open(Level level, LineAnchor from, LineAnchor to, LineStyle style) {
        UUID id = UUID.randomUUID();
        synchronized (OPEN) {
            OPEN.put(id, new Line(id, level.m_46472_(), from, to, style, level.m_46467_()));
        }
        return id;
    }

    public static void close(Level level, UUID id) {
        synchronized (OPEN) {
            // Closing an unknown or already dropped id does nothing.
            OPEN.remove(id);
        }
    }

    /** The open lines of a level (those run out or whose anchors are gone are dropped first). */
    public static List<Line> lines(Level level) {
        List<Line> lines = new ArrayList<>();
        long now = level.m_46467_();
        synchronized (OPEN) {
            // Only lines of this level are checked; other levels' lines wait until their own level
            // is asked. A lifetime of zero or less means no time limit. With a lifetime of 40 and
            // an opening at tick 100, the line is kept at tick 140 and dropped at 141.
            OPEN.values().removeIf(line -> line.level() == level.m_46472_()
                    && (line.style().lifetime() > 0 && now - line.openedAt() > line.style().lifetime()
                    || !line.from().holds(level) || !line.to().holds(level)));
            for (Line line : OPEN.values()) {
                if (line.level() == level.m_46472_()) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    public static boolean isOpen(UUID id) {
        synchronized (OPEN) {
            return OPEN.containsKey(id);
        }
    }
}
