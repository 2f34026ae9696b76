package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.inomissing.util.BodyChain;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Seiryu dragon's body: a chain of {@link #PIECES} segments followed by a
 * few tapering tail boxes.
 */
public final class SeiryuBody {
    public static final int PIECES = 27;
    public static final float SIZE = 1.5F;
    /**
     * Index of the last chain piece.
     */
    public static final int TAIL = PIECES - 1;

    /** Segment indices of the front and back legs. */
    public static final int LEGS_FRONT = 3, LEGS_BACK = 13;

    /** Offset of the first segment and spacing between segments, in blocks. */
    public static final double FIRST = 1.125, STEP = SIZE;

    public static final float HEAD_WIDTH = SIZE * 2.5F, HEAD_HEIGHT = SIZE * 2;
    /**
     * Passed to the chain kind together with the head height when it is built.
     */
    public static final double AXIS = SIZE;

    /** Offsets of the extra tail boxes past the last segment box. */
    public static final double[] TAIL_BOXES_AT = { 0.0D, SIZE * 1.25D, SIZE * 2.5D, SIZE * 3.75D };
    public static final float[] TAIL_BOXES_SIZE = {
            SIZE * 1.1F, SIZE * 0.9F, SIZE * 0.7F, SIZE * 0.5F
    };

    /** Box size of a body segment. */
    public static final float SEGMENT_SIZE = SIZE * 1.25F;

    /**
     * Built once when the class loads, from the constants above, so they must be set before it.
     */
    public static final BodyChain.Kind KIND = kind();

    private SeiryuBody() {
    }

    private static BodyChain.Kind kind() {
        // PIECES - 1 = 26 segment boxes, followed by the four tail boxes: 30 boxes in all.
        int boxes = PIECES - 1;
        double[] boxAt = new double[boxes + TAIL_BOXES_AT.length];
        float[] boxSize = new float[boxAt.length];
        for (int i = 0; i < boxAt.length; i++) {
            boolean node = i < boxes;
            // Segment i is at 1.125 + 1.5 i; tail boxes start at 1.125 + 26 * 1.5 = 40.125, so
            // they are at 40.125, 42.0, 43.875 and 45.75.
            boxAt[i] = node ? FIRST + i * STEP : FIRST + boxes * STEP + TAIL_BOXES_AT[i - boxes];
            // Segments are all SEGMENT_SIZE = 1.875; tail boxes shrink from 1.65 down to 0.75.
            boxSize[i] = node ? SEGMENT_SIZE : TAIL_BOXES_SIZE[i - boxes];
        }
        return new BodyChain.Kind(PIECES, FIRST, STEP, AXIS, HEAD_HEIGHT, boxAt, boxSize)
                .neck(FIRST, true)
                .bend(STEP)
                .grows();
    }

    /** The entity's body chain, or null if it has none. */
    @Nullable
    public static BodyChain of(LivingEntity entity) {
        return KIND.of(entity);
    }

    /** Drops the entity's stored body chain. */
    public static void forget(LivingEntity entity) {
        KIND.forget(entity);
    }

    public static Vec3 nape(Vec3 eye, LivingEntity entity) {
        return KIND.nape(eye, entity);
    }

    public static Vec3 nape(LivingEntity entity) {
        return KIND.nape(entity);
    }

    /** A span of the body in segments, converted to world blocks. */
    public static double blocks(LivingEntity entity, double pieces) {
        // Example: 2 pieces at scale 1 span 2 * 1.5 = 3 blocks.
        return pieces * STEP * scale(entity);
    }

    /** Size multiplier of the entity's body. */
    public static double scale(LivingEntity entity) {
        return KIND.scale(entity);
    }

    /** A segment's hitbox around the given center. */
    public static AABB segmentBox(Vec3 center, float side) {
        return BodyChain.box(center, side);
    }
}
