// Stand-in for Minecraft's net.minecraft.core.Vec3i (plain: an integer 3D vector with real math).
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i f_123288_ = new Vec3i(0, 0, 0);
    private int f_123285_;
    private int f_123286_;
    private int f_123289_;

    public Vec3i(int x, int y, int z) {
        this.f_123285_ = x;
        this.f_123286_ = y;
        this.f_123289_ = z;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Vec3i v)) {
            return false;
        }
        return m_123341_() == v.m_123341_() && m_123342_() == v.m_123342_() && m_123343_() == v.m_123343_();
    }

    @Override
    public int hashCode() {
        return (m_123342_() + m_123343_() * 31) * 31 + m_123341_();
    }

    @Override
    public int compareTo(Vec3i o) {
        if (m_123342_() == o.m_123342_()) {
            return m_123343_() == o.m_123343_() ? m_123341_() - o.m_123341_() : m_123343_() - o.m_123343_();
        }
        return m_123342_() - o.m_123342_();
    }

    public int m_123341_() {
        return f_123285_;
    }

    public int m_123342_() {
        return f_123286_;
    }

    public int m_123343_() {
        return f_123289_;
    }

    protected Vec3i m_142451_(int x) {
        this.f_123285_ = x;
        return this;
    }

    protected Vec3i m_142448_(int y) {
        this.f_123286_ = y;
        return this;
    }

    protected Vec3i m_142443_(int z) {
        this.f_123289_ = z;
        return this;
    }

    public Vec3i m_7918_(int x, int y, int z) {
        return x == 0 && y == 0 && z == 0 ? this : new Vec3i(m_123341_() + x, m_123342_() + y, m_123343_() + z);
    }

    public Vec3i m_121955_(Vec3i o) {
        return m_7918_(o.m_123341_(), o.m_123342_(), o.m_123343_());
    }

    public Vec3i m_7494_() {
        return m_6630_(1);
    }

    public Vec3i m_6630_(int n) {
        return m_5484_(Direction.UP, n);
    }

    public Vec3i m_7495_() {
        return m_6625_(1);
    }

    public Vec3i m_6625_(int n) {
        return m_5484_(Direction.DOWN, n);
    }

    public Vec3i m_121945_(Direction direction) {
        return m_5484_(direction, 1);
    }

    public Vec3i m_5484_(Direction direction, int n) {
        return n == 0 ? this : new Vec3i(m_123341_() + direction.m_122429_() * n, m_123342_() + direction.m_122430_() * n, m_123343_() + direction.m_122431_() * n);
    }

    public double m_123331_(Vec3i o) {
        return m_203198_(o.m_123341_(), o.m_123342_(), o.m_123343_());
    }

    public double m_203193_(Position p) {
        return m_203202_(p.m_7096_(), p.m_7098_(), p.m_7094_());
    }

    public double m_203202_(double x, double y, double z) {
        double dx = m_123341_() + 0.5D - x;
        double dy = m_123342_() + 0.5D - y;
        double dz = m_123343_() + 0.5D - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_203198_(double x, double y, double z) {
        double dx = m_123341_() - x;
        double dy = m_123342_() - y;
        double dz = m_123343_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public int m_123333_(Vec3i o) {
        return Math.abs(o.m_123341_() - m_123341_()) + Math.abs(o.m_123342_() - m_123342_()) + Math.abs(o.m_123343_() - m_123343_());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + m_123341_() + ", y=" + m_123342_() + ", z=" + m_123343_() + "}";
    }

    public String m_123344_() {
        return m_123341_() + ", " + m_123342_() + ", " + m_123343_();
    }
}
