package com.garrezo.akumalib.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;

/**
 * The entities the local player sees highlighted, each with a colour (0xAARRGGBB) and the ticks it has
 * left. Marks come from the server (the library's highlight messages land in {@link #show}); providers
 * added here are asked every client tick for the entities they highlight right now, in
 * {@link #DEFAULT_COLOUR}.
 */
public final class ClientEntityHighlights {

    /** The colour of provider highlights and of marks sent without one. */
    public static final int DEFAULT_COLOUR = 0xFFFFFFFF;
    /** What {@link #colourOf} answers for an entity that is not highlighted. */
    public static final int NONE = 0;

    /**
     * Immutable, so the tick countdown replaces each mark with a new one.
     */
    private record Mark(int colour, int ticks) {
    }

    /**
     * Copy-on-write because providers can be added without the lock while the tick loop walks the
     * list.
     */
    private static final List<Function<LocalPlayer, List<Entity>>> PROVIDERS = new CopyOnWriteArrayList<>();
    /** Marks by entity id. */
    private static final Map<Integer, Mark> MARKS = new HashMap<>();
    /** Entities the providers named on the last tick, by id. */
    private static final Map<Integer, Integer> PROVIDED = new HashMap<>();

    private ClientEntityHighlights() {
    }

    /** Adds a provider of entities to highlight, asked every client tick. */
    public static void addProvider(Function<LocalPlayer, List<Entity>> provider) {
        PROVIDERS.add(provider);
        AkumaLibClient.join();
    }

    /** Highlights an entity in a colour for a number of ticks (a later mark replaces an earlier one). */
    public static synchronized void show(int entityId, int ticks, int colour) {
        // A zero or negative duration clears the mark instead of storing one that the next tick
        // would drop.
        if (ticks <= 0) {
            MARKS.remove(entityId);
        } else {
            MARKS.put(entityId, new Mark(colour, ticks));
        }
        AkumaLibClient.join();
    }

    /** Whether the entity is highlighted now. */
    public static synchronized boolean isHighlighted(Entity entity) {
        return entity != null && (MARKS.containsKey(entity.m_19879_()) || PROVIDED.containsKey(entity.m_19879_()));
    }

    /** The entity's highlight colour: its mark's, else a provider's, else {@link #NONE}. */
    public static synchronized int colourOf(Entity entity) {
        if (entity == null) {
            return NONE;
        }
        Mark mark = MARKS.get(entity.m_19879_());
        if (mark != null) {
            return mark.colour();
        }
        return PROVIDED.getOrDefault(entity.m_19879_(), NONE);
    }

    /** Counts the marks down and asks the providers again. */
    static synchronized void onClientTick(TickEvent.ClientTickEvent event) {
        // Counted on the END phase only, so a mark loses exactly one tick per client tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Count down first, then drop: a mark shown for 3 ticks is still there after two END
        // phases and gone after the third.
        MARKS.replaceAll((id, mark) -> new Mark(mark.colour(), mark.ticks() - 1));
        MARKS.values().removeIf(mark -> mark.ticks() <= 0);
        // Rebuilt every tick, so a provider highlight lasts only while a provider keeps naming the
        // entity.
        PROVIDED.clear();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            // With no local player every mark is dropped, so none outlive the world they were sent
            // in.
            MARKS.clear();
            return;
        }
        for (Function<LocalPlayer, List<Entity>> provider : PROVIDERS) {
            List<Entity> seen = provider.apply(player);
            if (seen != null) {
                for (Entity entity : seen) {
                    // Every provider highlight has the same colour, so an entity named twice keeps
                    // one entry.
                    PROVIDED.putIfAbsent(entity.m_19879_(), DEFAULT_COLOUR);
                }
            }
        }
    }
}
