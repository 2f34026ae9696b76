// Stand-in for Minecraft's net.minecraft.util.Mth (plain: the math helpers with real math).
package net.minecraft.util;

import net.minecraft.core.Vec3i;

public class Mth {
    public static final float f_144830_ = (float) Math.PI;
    public static final float f_144832_ = (float) (Math.PI * 2.0D);
    public static final float f_144833_ = (float) (Math.PI / 180.0D);
    public static final float f_144834_ = (float) (180.0D / Math.PI);
    // Names the addon's files use for the same constants (degrees to radians, radians to degrees, pi).
    public static final float f_82361_ = f_144833_;
    public static final float f_14131_ = f_144833_;
    public static final float f_14143_ = f_144833_;
    public static final float f_14356_ = f_144834_;
    public static final float f_14133_ = f_144830_;
    public static final float f_14285_ = f_144830_;

    /**
     * Exact Math.sin here; the game reads a 65536-entry lookup table, so its values can differ
     * slightly from these.
     */
    public static float m_14031_(float value) {
        return (float) Math.sin(value);
    }

    /**
     * Exact Math.cos here, unlike the game's table lookup, which can give slightly different
     * values.
     */
    public static float m_14089_(float value) {
        return (float) Math.cos(value);
    }

    public static float m_14116_(float value) {
        return (float) Math.sqrt(value);
    }

    public static int m_14143_(float value) {
        return (int) Math.floor(value);
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static long m_14134_(double value) {
        return (long) Math.floor(value);
    }

    public static float m_14154_(float value) {
        return Math.abs(value);
    }

    public static int m_14167_(float value) {
        return (int) Math.ceil(value);
    }

    public static int m_14165_(double value) {
        return (int) Math.ceil(value);
    }

    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static boolean m_14082_(double a, double b) {
        return Math.abs(b - a) < 1.0E-5F;
    }

    public static float m_14091_(float a, float b) {
        return (a % b + b) % b;
    }

    public static float m_14177_(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) {
            d -= 360.0F;
        }
        if (d < -180.0F) {
            d += 360.0F;
        }
        return d;
    }

    public static double m_14175_(double degrees) {
        double d = degrees % 360.0D;
        if (d >= 180.0D) {
            d -= 360.0D;
        }
        if (d < -180.0D) {
            d += 360.0D;
        }
        return d;
    }

    public static float m_14118_(float from, float to) {
        return m_14177_(to - from);
    }

    public static float m_14121_(float value, float target, float step) {
        step = Math.abs(step);
        return value < target ? m_14036_(value + step, value, target) : m_14036_(value - step, target, value);
    }

    public static float m_14148_(float value, float target, float step) {
        return m_14121_(value, value + m_14118_(value, target), step);
    }

    public static float m_14187_(float value) {
        return value - (float) m_14143_(value);
    }

    public static double m_14185_(double value) {
        return value - (double) m_14134_(value);
    }

    public static long m_14057_(Vec3i pos) {
        return m_14130_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public static long m_14130_(int x, int y, int z) {
        long h = (long) (x * 3129871) ^ (long) z * 116129781L ^ (long) y;
        h = h * h * 42317861L + h * 11L;
        return h >> 16;
    }

    /**
     * Plain Math.atan2 here; the game's version is a table-based approximation, so its angles can
     * differ slightly.
     */
    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    public static int m_14169_(float hue, float saturation, float value) {
        int i = (int) (hue * 6.0F) % 6;
        float f = hue * 6.0F - (float) i;
        float p = value * (1.0F - saturation);
        float q = value * (1.0F - f * saturation);
        float t = value * (1.0F - (1.0F - f) * saturation);
        float r;
        float g;
        float b;
        switch (i) {
            case 0 -> { r = value; g = t; b = p; }
            case 1 -> { r = q; g = value; b = p; }
            case 2 -> { r = p; g = value; b = t; }
            case 3 -> { r = p; g = q; b = value; }
            case 4 -> { r = t; g = p; b = value; }
            case 5 -> { r = value; g = p; b = q; }
            default -> throw new RuntimeException("Something went wrong when converting from HSV to RGB. Input was " + hue + ", " + saturation + ", " + value);
        }
        return m_14045_((int) (r * 255.0F), 0, 255) << 16 | m_14045_((int) (g * 255.0F), 0, 255) << 8 | m_14045_((int) (b * 255.0F), 0, 255);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float m_14189_(float delta, float start, float end) {
        return start + delta * m_14177_(end - start);
    }

    public static float m_14207_(float value) {
        return value * value;
    }

    public static double m_144952_(double value) {
        return value * value;
    }
}
