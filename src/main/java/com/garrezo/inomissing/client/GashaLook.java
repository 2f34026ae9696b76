package com.garrezo.inomissing.client;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Tints Gasha effects by the ground under an entity: the map colour of the
 * first non-air block below the feet becomes a multiply tint.
 */
public final class GashaLook {

    /**
     * At 0.65 a pure red, packed 0xFF0000, becomes the tint {1, 0.35, 0.35}.
     */
    private static final float STRENGTH = 0.65F; // how far the pure hue pulls from white
    /**
     * An entity asked about every tick keeps its first tint; it is read again only after a gap of
     * over 40 ticks.
     */
    private static final long FORGET = 40L; // ticks unseen after which the ground is read again

    /**
     * Weak keys let unloaded entities drop out without explicit removal.
     */
    private static final Map<Entity, Look> LOOKS = new WeakHashMap<>();

    private GashaLook() {
    }

    /** No tint (white), used when the ground colour is black. */
    public static final float[] NONE = {1, 1, 1};

    /**
     * A {@code MapColor.f_283871_} packed RGB to a multiply tint: the hue,
     * normalised to its brightest channel, pulled {@link #STRENGTH} of the
     * way from white.
     */
    public static float[] tint(int packed) {
        float r = ((packed >> 16) & 0xFF) / 255F;
        float g = ((packed >> 8) & 0xFF) / 255F;
        float b = (packed & 0xFF) / 255F;
        float peak = Math.max(r, Math.max(g, b));
        // Only an all-zero colour reaches here, which would otherwise divide by zero.
        if (peak <= 0F) {
            return NONE; // black carries no hue to scale up
        }
        // Each channel is scaled so the brightest becomes 1 before pulling toward white; a dark
        // green 0x004000 gives the same tint as a bright 0x00FF00, {0.35, 1, 0.35}.
        return new float[] {
                1F + (r / peak - 1F) * STRENGTH,
                1F + (g / peak - 1F) * STRENGTH,
                1F + (b / peak - 1F) * STRENGTH
        };
    }

    /**
     * The cached tint of {@code entity}. The ground is read again only when
     * there is no tint yet or the entity was last asked for more than
     * {@link #FORGET} ticks ago. The map holds its entities weakly.
     */
    public static float[] tintOf(Entity entity) {
        long now = entity.m_9236_().m_46467_();
        Look look = LOOKS.computeIfAbsent(entity, e -> new Look());
        // A missing tint or a gap of more than 40 ticks since the last ask triggers a new ground
        // read.
        if (look.tint == null || now - look.seen > FORGET) {
            look.tint = tint(groundColour(entity));
        }
        // The time is stamped on every call, so the gap is counted from the last ask, not the last
        // read.
        look.seen = now;
        return look.tint;
    }

    /** Cached tint of one entity and the game time it was last asked for. */
    private static final class Look {
        private float[] tint;
        private long seen;
    }

    /**
     * The map colour of the first non-air block among the six below the
     * feet, or 0 if all are air.
     */
    private static int groundColour(Entity entity) {
        // Starting 0.2 below the feet makes an entity standing on a block's top surface read that
        // block, not the air at its feet.
        BlockPos origin = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() - 0.2, entity.m_20189_());
        // Six blocks down is the limit; past that the colour is 0 and the tint is white.
        for (int d = 0; d < 6; ++d) {
            BlockState state = entity.m_9236_().m_8055_(origin.m_6625_(d));
            if (!state.m_60795_()) {
                return state.m_284242_(entity.m_9236_(), origin.m_6625_(d)).f_283871_;
            }
        }
        return 0;
    }
}
