// Stand-in for Minecraft's net.minecraft.world.phys.AABB (plain: an immutable axis-aligned box with real math).
package net.minecraft.world.phys;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;

public class AABB {
    private static final double EPSILON = 1.0E-7D;
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB(BlockPos a, BlockPos b) {
        this(a.m_123341_(), a.m_123342_(), a.m_123343_(), b.m_123341_(), b.m_123342_(), b.m_123343_());
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    public AABB m_165887_(double v) {
        return new AABB(f_82288_, v, f_82290_, f_82291_, f_82292_, f_82293_);
    }

    public AABB m_165893_(double v) {
        return new AABB(f_82288_, f_82289_, f_82290_, f_82291_, v, f_82293_);
    }

    public double m_82340_(Direction.Axis axis) {
        return axis.m_6150_(f_82288_, f_82289_, f_82290_);
    }

    public double m_82374_(Direction.Axis axis) {
        return axis.m_6150_(f_82291_, f_82292_, f_82293_);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AABB b)) {
            return false;
        }
        return Double.compare(b.f_82288_, f_82288_) == 0 && Double.compare(b.f_82289_, f_82289_) == 0 && Double.compare(b.f_82290_, f_82290_) == 0
            && Double.compare(b.f_82291_, f_82291_) == 0 && Double.compare(b.f_82292_, f_82292_) == 0 && Double.compare(b.f_82293_, f_82293_) == 0;
    }

    @Override
    public int hashCode() {
        int h = Double.hashCode(f_82288_);
        h = 31 * h + Double.hashCode(f_82289_);
        h = 31 * h + Double.hashCode(f_82290_);
        h = 31 * h + Double.hashCode(f_82291_);
        h = 31 * h + Double.hashCode(f_82292_);
        return 31 * h + Double.hashCode(f_82293_);
    }

    public AABB m_82369_(Vec3 v) {
        return m_82363_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public AABB m_82363_(double x, double y, double z) {
        double x0 = f_82288_;
        double y0 = f_82289_;
        double z0 = f_82290_;
        double x1 = f_82291_;
        double y1 = f_82292_;
        double z1 = f_82293_;
        if (x < 0.0D) {
            x0 += x;
        } else if (x > 0.0D) {
            x1 += x;
        }
        if (y < 0.0D) {
            y0 += y;
        } else if (y > 0.0D) {
            y1 += y;
        }
        if (z < 0.0D) {
            z0 += z;
        } else if (z > 0.0D) {
            z1 += z;
        }
        return new AABB(x0, y0, z0, x1, y1, z1);
    }

    public AABB m_82377_(double x, double y, double z) {
        return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    public AABB m_82400_(double v) {
        return m_82377_(v, v, v);
    }

    public AABB m_82367_(AABB o) {
        return new AABB(Math.min(f_82288_, o.f_82288_), Math.min(f_82289_, o.f_82289_), Math.min(f_82290_, o.f_82290_),
            Math.max(f_82291_, o.f_82291_), Math.max(f_82292_, o.f_82292_), Math.max(f_82293_, o.f_82293_));
    }

    public AABB m_82386_(double x, double y, double z) {
        return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    public AABB m_82338_(BlockPos pos) {
        return m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public AABB m_82383_(Vec3 v) {
        return m_82386_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public boolean m_82381_(AABB o) {
        return m_82314_(o.f_82288_, o.f_82289_, o.f_82290_, o.f_82291_, o.f_82292_, o.f_82293_);
    }

    public boolean m_82314_(double x0, double y0, double z0, double x1, double y1, double z1) {
        return f_82288_ < x1 && f_82291_ > x0 && f_82289_ < y1 && f_82292_ > y0 && f_82290_ < z1 && f_82293_ > z0;
    }

    public boolean m_82390_(Vec3 v) {
        return m_82393_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public boolean m_82393_(double x, double y, double z) {
        return x >= f_82288_ && x < f_82291_ && y >= f_82289_ && y < f_82292_ && z >= f_82290_ && z < f_82293_;
    }

    public double m_82309_() {
        return (m_82362_() + m_82376_() + m_82385_()) / 3.0D;
    }

    public double m_82362_() {
        return f_82291_ - f_82288_;
    }

    public double m_82376_() {
        return f_82292_ - f_82289_;
    }

    public double m_82385_() {
        return f_82293_ - f_82290_;
    }

    public AABB m_165897_(double x, double y, double z) {
        return m_82377_(-x, -y, -z);
    }

    public AABB m_82406_(double v) {
        return m_82400_(-v);
    }

    public double m_272282_(Vec3 point) {
        double dx = Math.max(Math.max(f_82288_ - point.f_82479_, point.f_82479_ - f_82291_), 0.0D);
        double dy = Math.max(Math.max(f_82289_ - point.f_82480_, point.f_82480_ - f_82292_), 0.0D);
        double dz = Math.max(Math.max(f_82290_ - point.f_82481_, point.f_82481_ - f_82293_), 0.0D);
        return dx * dx + dy * dy + dz * dz;
    }

    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] t = {1.0D};
        Direction face = clipFace(this, from, t, null, to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_);
        if (face == null) {
            return Optional.empty();
        }
        return Optional.of(from.m_165921_(to, t[0]));
    }

    @Nullable
    public static BlockHitResult m_82342_(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double[] t = {1.0D};
        Direction face = null;
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        for (AABB box : boxes) {
            face = clipFace(box.m_82338_(pos), from, t, face, dx, dy, dz);
        }
        if (face == null) {
            return null;
        }
        return new BlockHitResult(from.m_82520_(t[0] * dx, t[0] * dy, t[0] * dz), face, pos, false);
    }

    // Slab test: for each face the ray moves towards, the crossing time if it lands inside that face.
    @Nullable
    private static Direction clipFace(AABB box, Vec3 from, double[] t, @Nullable Direction face, double dx, double dy, double dz) {
        if (dx > EPSILON) {
            face = clipPlane(t, face, (box.f_82288_ - from.f_82479_) / dx, from, dx, dy, dz, box, Direction.WEST);
        } else if (dx < -EPSILON) {
            face = clipPlane(t, face, (box.f_82291_ - from.f_82479_) / dx, from, dx, dy, dz, box, Direction.EAST);
        }
        if (dy > EPSILON) {
            face = clipPlane(t, face, (box.f_82289_ - from.f_82480_) / dy, from, dx, dy, dz, box, Direction.DOWN);
        } else if (dy < -EPSILON) {
            face = clipPlane(t, face, (box.f_82292_ - from.f_82480_) / dy, from, dx, dy, dz, box, Direction.UP);
        }
        if (dz > EPSILON) {
            face = clipPlane(t, face, (box.f_82290_ - from.f_82481_) / dz, from, dx, dy, dz, box, Direction.NORTH);
        } else if (dz < -EPSILON) {
            face = clipPlane(t, face, (box.f_82293_ - from.f_82481_) / dz, from, dx, dy, dz, box, Direction.SOUTH);
        }
        return face;
    }

    @Nullable
    private static Direction clipPlane(double[] t, @Nullable Direction face, double time, Vec3 from, double dx, double dy, double dz, AABB box, Direction side) {
        if (!(time > 0.0D && time < t[0])) {
            return face;
        }
        double x = from.f_82479_ + dx * time;
        double y = from.f_82480_ + dy * time;
        double z = from.f_82481_ + dz * time;
        Direction.Axis axis = side.m_122434_();
        boolean inX = axis == Direction.Axis.X || (x > box.f_82288_ - EPSILON && x < box.f_82291_ + EPSILON);
        boolean inY = axis == Direction.Axis.Y || (y > box.f_82289_ - EPSILON && y < box.f_82292_ + EPSILON);
        boolean inZ = axis == Direction.Axis.Z || (z > box.f_82290_ - EPSILON && z < box.f_82293_ + EPSILON);
        if (inX && inY && inZ) {
            t[0] = time;
            return side;
        }
        return face;
    }

    @Override
    public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }

    public Vec3 m_82399_() {
        return new Vec3(Mth.m_14139_(0.5D, f_82288_, f_82291_), Mth.m_14139_(0.5D, f_82289_, f_82292_), Mth.m_14139_(0.5D, f_82290_, f_82293_));
    }
}
