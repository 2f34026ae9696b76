package com.garrezo.akumalib.api.races;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

/**
 * Body shapes (a broad chest, a thick waist, thick arms) that forms and techniques give the player's
 * drawn body; the player renderer asks the shape of each body.
 */
public final class AkumaBody {
    /** A body's proportions: chest and waist width and depth, arm thickness, as shares of a man's. */
    public static final class Shape {
        /** A plain man's body. */
        public static final Shape MAN = new Shape(1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F);

        private final float chestWidth;
        private final float chestDepth;
        private final float waistWidth;
        private final float waistDepth;
        private final float armWidth;
        private final float armDepth;

        /**
         * Shapes can only be made from MAN through chest, waist and armsThick, each returning a
         * new Shape, so MAN never changes. MAN.chest(1.3F, 1.2F) keeps the waist and arms at 1.
         */
        private Shape(float chestWidth, float chestDepth, float waistWidth, float waistDepth, float armWidth, float armDepth) {
            this.chestWidth = chestWidth;
            this.chestDepth = chestDepth;
            this.waistWidth = waistWidth;
            this.waistDepth = waistDepth;
            this.armWidth = armWidth;
            this.armDepth = armDepth;
        }

        public Shape chest(float width, float depth) {
            return new Shape(width, depth, this.waistWidth, this.waistDepth, this.armWidth, this.armDepth);
        }

        public Shape waist(float width, float depth) {
            return new Shape(this.chestWidth, this.chestDepth, width, depth, this.armWidth, this.armDepth);
        }

        public Shape armsThick(float width, float depth) {
            return new Shape(this.chestWidth, this.chestDepth, this.waistWidth, this.waistDepth, width, depth);
        }

        public float chestWidth() {
            return this.chestWidth;
        }

        public float chestDepth() {
            return this.chestDepth;
        }

        public float waistWidth() {
            return this.waistWidth;
        }

        public float waistDepth() {
            return this.waistDepth;
        }

        public float armWidth() {
            return this.armWidth;
        }

        public float armDepth() {
            return this.armDepth;
        }
    }

    /**
     * Rules are kept in registration order, and a rule added during a lookup does not disturb it.
     */
    private static final List<Function<LivingEntity, Shape>> SHAPES = new CopyOnWriteArrayList<>();

    private AkumaBody() {
    }

    /** Adds a rule giving some bodies a shape (null for the others). */
    public static void declare(Function<LivingEntity, Shape> shape) {
        SHAPES.add(shape);
    }

    /** The body's shape: the first rule's that gives one, a man's otherwise. */
    public static Shape of(@Nullable LivingEntity entity) {
        if (entity != null) {
            // The first registered rule that gives a shape wins, and later rules are not asked. A
            // null entity gets MAN.
            for (Function<LivingEntity, Shape> rule : SHAPES) {
                Shape shape = rule.apply(entity);
                if (shape != null) {
                    return shape;
                }
            }
        }
        return Shape.MAN;
    }
}
