// Stand-in for Minecraft's net.minecraft.core.Direction (plain: the six directions with their axes and steps).
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, 1, -1, "down", AxisDirection.NEGATIVE, Axis.Y, new Vec3i(0, -1, 0)),
    UP(1, 0, -1, "up", AxisDirection.POSITIVE, Axis.Y, new Vec3i(0, 1, 0)),
    NORTH(2, 3, 2, "north", AxisDirection.NEGATIVE, Axis.Z, new Vec3i(0, 0, -1)),
    SOUTH(3, 2, 0, "south", AxisDirection.POSITIVE, Axis.Z, new Vec3i(0, 0, 1)),
    WEST(4, 5, 1, "west", AxisDirection.NEGATIVE, Axis.X, new Vec3i(-1, 0, 0)),
    EAST(5, 4, 3, "east", AxisDirection.POSITIVE, Axis.X, new Vec3i(1, 0, 0));

    private static final Direction[] BY_3D = values();
    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final int data3d;
    private final int oppositeIndex;
    private final int data2d;
    private final String name;
    private final AxisDirection axisDirection;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int data3d, int oppositeIndex, int data2d, String name, AxisDirection axisDirection, Axis axis, Vec3i normal) {
        this.data3d = data3d;
        this.oppositeIndex = oppositeIndex;
        this.data2d = data2d;
        this.name = name;
        this.axisDirection = axisDirection;
        this.axis = axis;
        this.normal = normal;
    }

    public static Stream<Direction> m_235666_() {
        return Stream.of(BY_3D);
    }

    public int m_122411_() {
        return data3d;
    }

    public int m_122416_() {
        return data2d;
    }

    public AxisDirection m_122421_() {
        return axisDirection;
    }

    public Direction m_122424_() {
        return m_122376_(oppositeIndex);
    }

    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public Direction m_122428_() {
        return switch (this) {
            case NORTH -> WEST;
            case EAST -> NORTH;
            case SOUTH -> EAST;
            case WEST -> SOUTH;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }

    public int m_122429_() {
        return normal.m_123341_();
    }

    public int m_122430_() {
        return normal.m_123342_();
    }

    public int m_122431_() {
        return normal.m_123343_();
    }

    public String m_122433_() {
        return name;
    }

    public Axis m_122434_() {
        return axis;
    }

    @Nullable
    public static Direction m_122402_(@Nullable String name) {
        for (Direction d : BY_3D) {
            if (d.name.equals(name)) {
                return d;
            }
        }
        return null;
    }

    public static Direction m_122376_(int index) {
        return BY_3D[Math.abs(index % BY_3D.length)];
    }

    public static Direction m_122407_(int index) {
        return BY_2D[Math.abs(index % BY_2D.length)];
    }

    public static Direction m_122364_(double yRot) {
        return m_122407_(Mth.m_14107_(yRot / 90.0D + 0.5D) & 3);
    }

    public static Direction m_122387_(Axis axis, AxisDirection direction) {
        return switch (axis) {
            case X -> direction == AxisDirection.POSITIVE ? EAST : WEST;
            case Y -> direction == AxisDirection.POSITIVE ? UP : DOWN;
            case Z -> direction == AxisDirection.POSITIVE ? SOUTH : NORTH;
        };
    }

    public static Direction m_122390_(AxisDirection direction, Axis axis) {
        return m_122387_(axis, direction);
    }

    public float m_122435_() {
        return (float) ((data2d & 3) * 90);
    }

    public static Direction m_235672_(RandomSource random) {
        return BY_3D[random.m_188503_(BY_3D.length)];
    }

    public static Direction m_122366_(double x, double y, double z) {
        return m_122372_((float) x, (float) y, (float) z);
    }

    public static Direction m_122372_(float x, float y, float z) {
        Direction best = NORTH;
        float max = Float.MIN_VALUE;
        for (Direction d : BY_3D) {
            float dot = x * d.normal.m_123341_() + y * d.normal.m_123342_() + z * d.normal.m_123343_();
            if (dot > max) {
                max = dot;
                best = d;
            }
        }
        return best;
    }

    public Vec3i m_122436_() {
        return normal;
    }

    public boolean m_122370_(float yRot) {
        float r = yRot * Mth.f_144833_;
        return normal.m_123341_() * -Mth.m_14031_(r) + normal.m_123343_() * Mth.m_14089_(r) > 0.0F;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String m_7912_() {
        return name;
    }

    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X("x"),
        Y("y"),
        Z("z");

        private final String name;

        Axis(String name) {
            this.name = name;
        }

        public String m_122477_() {
            return name;
        }

        public boolean m_122478_() {
            return this == Y;
        }

        public boolean m_122479_() {
            return this != Y;
        }

        public int m_7863_(int x, int y, int z) {
            return this == X ? x : (this == Y ? y : z);
        }

        public double m_6150_(double x, double y, double z) {
            return this == X ? x : (this == Y ? y : z);
        }

        public static Axis m_235688_(RandomSource random) {
            return values()[random.m_188503_(3)];
        }

        @Override
        public boolean test(@Nullable Direction direction) {
            return direction != null && direction.m_122434_() == this;
        }

        public Plane m_122493_() {
            return this == Y ? Plane.VERTICAL : Plane.HORIZONTAL;
        }

        @Override
        public String m_7912_() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum AxisDirection {
        POSITIVE(1, "Towards positive"),
        NEGATIVE(-1, "Towards negative");

        private final int step;
        private final String name;

        AxisDirection(int step, String name) {
            this.step = step;
            this.name = name;
        }

        public int m_122540_() {
            return step;
        }

        public AxisDirection m_122547_() {
            return this == POSITIVE ? NEGATIVE : POSITIVE;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(new Direction[]{NORTH, EAST, SOUTH, WEST}, new Axis[]{Axis.X, Axis.Z}),
        VERTICAL(new Direction[]{UP, DOWN}, new Axis[]{Axis.Y});

        private final Direction[] faces;
        private final Axis[] axis;

        Plane(Direction[] faces, Axis[] axis) {
            this.faces = faces;
            this.axis = axis;
        }

        public Direction m_235690_(RandomSource random) {
            return faces[random.m_188503_(faces.length)];
        }

        public Axis m_235692_(RandomSource random) {
            return axis[random.m_188503_(axis.length)];
        }

        @Override
        public boolean test(@Nullable Direction direction) {
            return direction != null && direction.m_122434_().m_122493_() == this;
        }

        @Override
        public Iterator<Direction> iterator() {
            return Arrays.asList(faces).iterator();
        }

        public Stream<Direction> m_122557_() {
            return Arrays.stream(faces);
        }
    }
}
