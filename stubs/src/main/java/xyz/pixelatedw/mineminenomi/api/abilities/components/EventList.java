// Part of the stand-in for the base mod's ability components (plain: callbacks kept in priority order; lower runs first, equal priorities in the order added).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class EventList<T>
{
    static final int DEFAULT_PRIORITY = 100;

    private record Entry<T>(int priority, T event)
    {
    }

    private final List<Entry<T>> entries = new ArrayList<>();

    void add(T event)
    {
        this.add(DEFAULT_PRIORITY, event);
    }

    void add(int priority, T event)
    {
        this.entries.add(new Entry<>(priority, event));
        this.entries.sort(Comparator.comparingInt(Entry::priority));
    }

    /**
     * The callbacks in order, copied so that callbacks may add more while they run.
     */
    List<T> snapshot()
    {
        List<T> events = new ArrayList<>(this.entries.size());
        for (Entry<T> entry : this.entries)
        {
            events.add(entry.event());
        }
        return events;
    }
}
