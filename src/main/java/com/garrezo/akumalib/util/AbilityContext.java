package com.garrezo.akumalib.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * The ability that is running right now, per thread: abilities open a context around work that
 * scales with the user's size, and the library's size rules read it back.
 */
public final class AbilityContext {
    /**
     * Each thread keeps its own stack. Frames are pushed at the head, so iterating runs from the
     * innermost frame outwards.
     */
    private static final ThreadLocal<Deque<Frame>> FRAMES = ThreadLocal.withInitial(ArrayDeque::new);

    private record Frame(@Nullable LivingEntity entity, @Nullable IAbility ability, boolean fixed) {
    }

    private AbilityContext() {
    }

    /** Opens a context: until the matching close, ability() names this ability and factor() this user's size. */
    public static void open(LivingEntity entity, @Nullable IAbility ability) {
        // A frame with a null ability still names the entity, and ability() looks past it to an
        // outer frame's ability.
        FRAMES.get().push(new Frame(entity, ability, false));
    }

    /** Closes the innermost context opened for this entity (and any left open inside it). */
    public static void close(LivingEntity entity) {
        Deque<Frame> frames = FRAMES.get();
        // Frames are popped until one for this same entity (by identity) comes off, dropping any
        // opened inside it. If none matches, the stack ends up empty.
        while (!frames.isEmpty()) {
            Frame frame = frames.pop();
            if (frame.entity() == entity) {
                return;
            }
        }
    }

    /** The ability of the innermost open context, or null outside any. */
    @Nullable
    public static IAbility ability() {
        // The search walks outwards, so a frame without an ability (such as a fixed one) does not
        // hide an outer ability.
        for (Frame frame : FRAMES.get()) {
            if (frame.ability() != null) {
                return frame.ability();
            }
        }
        return null;
    }

    /** The user of the innermost open context, or null outside any. */
    @Nullable
    public static LivingEntity entity() {
        for (Frame frame : FRAMES.get()) {
            if (frame.entity() != null) {
                return frame.entity();
            }
        }
        return null;
    }

    /**
     * The size factor the current context applies to reaches: the user's reach factor, or 1 outside
     * a context and inside fixed().
     */
    public static double factor() {
        Deque<Frame> frames = FRAMES.get();
        // Only the innermost frame decides. A context opened inside fixed() applies its user's
        // factor again.
        if (frames.isEmpty() || frames.peek().fixed()) {
            return 1.0D;
        }
        LivingEntity entity = entity();
        if (entity == null) {
            return 1.0D;
        }
        IAbility ability = ability();
        // The ability's core is passed on, or null when no frame has an ability.
        return AkumaSize.factorFor(entity, ability == null ? null : ability.getCore(), AkumaSize.Family.REACH);
    }

    /**
     * Runs a query with the size factor fixed at 1 (what it measures is already scaled) and hands
     * back its result; a list result is copied, so changes made while looping over it do not change
     * which entities it holds.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fixed(Supplier<T> query) {
        Deque<Frame> frames = FRAMES.get();
        // A marker frame with no entity or ability. It is popped in finally even when the query
        // throws.
        frames.push(new Frame(null, null, true));
        try {
            T result = query.get();
            if (result instanceof List<?> list) {
                // Only List results are copied, and only one level deep. Other collections are
                // handed back as they are.
                return (T) new ArrayList<>(list);
            }
            return result;
        } finally {
            frames.pop();
        }
    }
}
