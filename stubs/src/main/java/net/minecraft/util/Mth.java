// Stand-in for Minecraft's net.minecraft.util.Mth (plain: the math helpers with real math).
package net.minecraft.util;

import java.util.UUID;
import net.minecraft.core.Vec3i;

public class Mth {
    public static final float f_144830_ = (float) Math.PI;
    public static final float f_144831_ = (float) (Math.PI / 2.0D);
    public static final float f_144832_ = (float) (Math.PI * 2.0D);
    public static final float f_144833_ = (float) (Math.PI / 180.0D);
    public static final float f_144834_ = (float) (180.0D / Math.PI);
    public static final float f_144835_ = 1.0E-5F;
    public static final float f_13994_ = (float) Math.sqrt(2.0D);
    // Names the addon's files use for the same constants (degrees to radians, radians to degrees, pi).
    public static final float f_82361_ = f_144833_;
    public static final float f_14131_ = f_144833_;
    public static final float f_14143_ = f_144833_;
    public static final float f_14356_ = f_144834_;
    public static final float f_14133_ = f_144830_;
    public static final float f_14285_ = f_144830_;

    public static float m_14031_(float value) {
        return (float) Math.sin(value);
    }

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

    public static int m_14040_(int value) {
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

    public static long m_14053_(long value, long min, long max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double m_14085_(double start, double end, double delta) {
        return delta < 0.0D ? start : (delta > 1.0D ? end : m_14139_(delta, start, end));
    }

    public static float m_144920_(float start, float end, float delta) {
        return delta < 0.0F ? start : (delta > 1.0F ? end : m_14179_(delta, start, end));
    }

    public static int m_216271_(RandomSource random, int min, int max) {
        return min >= max ? min : random.m_188503_(max - min + 1) + min;
    }

    public static float m_216267_(RandomSource random, float min, float max) {
        return min >= max ? min : random.m_188501_() * (max - min) + min;
    }

    public static double m_216263_(RandomSource random, double min, double max) {
        return min >= max ? min : random.m_188500_() * (max - min) + min;
    }

    public static boolean m_14033_(float a, float b) {
        return Math.abs(b - a) < 1.0E-5F;
    }

    public static boolean m_14082_(double a, double b) {
        return Math.abs(b - a) < 1.0E-5F;
    }

    public static int m_14100_(int a, int b) {
        return Math.floorMod(a, b);
    }

    public static float m_14091_(float a, float b) {
        return (a % b + b) % b;
    }

    public static double m_14109_(double a, double b) {
        return (a % b + b) % b;
    }

    public static int m_14098_(int degrees) {
        int d = degrees % 360;
        if (d >= 180) {
            d -= 360;
        }
        if (d < -180) {
            d += 360;
        }
        return d;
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

    public static float m_14145_(float from, float to) {
        return Math.abs(m_14118_(from, to));
    }

    public static float m_14094_(float from, float to, float max) {
        return to - m_14036_(m_14118_(from, to), -max, max);
    }

    public static float m_14121_(float value, float target, float step) {
        step = Math.abs(step);
        return value < target ? m_14036_(value + step, value, target) : m_14036_(value - step, target, value);
    }

    public static float m_14148_(float value, float target, float step) {
        return m_14121_(value, value + m_14118_(value, target), step);
    }

    public static int m_14159_(float r, float g, float b) {
        return m_14103_(m_14143_(r * 255.0F), m_14143_(g * 255.0F), m_14143_(b * 255.0F));
    }

    public static int m_14103_(int r, int g, int b) {
        return ((r << 8) + g << 8) + b;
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

    public static UUID m_216261_(RandomSource random) {
        long most = random.m_188505_() & -61441L | 16384L;
        long least = random.m_188505_() & 4611686018427387903L | Long.MIN_VALUE;
        return new UUID(most, least);
    }

    public static UUID m_14002_() {
        return UUID.randomUUID();
    }

    public static double m_14112_(double value, double start, double end) {
        return (value - start) / (end - start);
    }

    public static float m_184655_(float value, float start, float end) {
        return (value - start) / (end - start);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float m_14195_(float value) {
        return (float) (1.0D / Math.sqrt(value));
    }

    public static double m_14193_(double value) {
        return 1.0D / Math.sqrt(value);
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

    public static double m_14197_(double t) {
        return t * t * t * (t * (t * 6.0D - 15.0D) + 10.0D);
    }

    public static int m_14205_(double value) {
        return value == 0.0D ? 0 : (value > 0.0D ? 1 : -1);
    }

    public static float m_14189_(float delta, float start, float end) {
        return start + delta * m_14177_(end - start);
    }

    public static float m_14156_(float value, float period) {
        return (Math.abs(value % period - period * 0.5F) - period * 0.25F) / (period * 0.25F);
    }

    public static float m_14207_(float value) {
        return value * value;
    }

    public static double m_144952_(double value) {
        return value * value;
    }

    public static int m_144944_(int value) {
        return value * value;
    }

    public static double m_144914_(double value, double fromStart, double fromEnd, double toStart, double toEnd) {
        return m_14139_(m_14112_(value, fromStart, fromEnd), toStart, toEnd);
    }

    public static float m_184637_(float value, float fromStart, float fromEnd, float toStart, float toEnd) {
        return m_14179_(m_184655_(value, fromStart, fromEnd), toStart, toEnd);
    }

    public static double m_144851_(double value, double fromStart, double fromEnd, double toStart, double toEnd) {
        return m_14085_(toStart, toEnd, m_14112_(value, fromStart, fromEnd));
    }

    public static float m_184631_(float value, float fromStart, float fromEnd, float toStart, float toEnd) {
        return m_144920_(toStart, toEnd, m_184655_(value, fromStart, fromEnd));
    }

    public static int m_216287_(RandomSource random, int min, int max) {
        return random.m_188503_(max - min + 1) + min;
    }

    public static float m_216283_(RandomSource random, float min, float max) {
        return random.m_188501_() * (max - min) + min;
    }

    public static float m_216291_(RandomSource random, float mean, float deviation) {
        return mean + (float) random.m_188583_() * deviation;
    }

    public static double m_211589_(double x, double z) {
        return x * x + z * z;
    }

    public static double m_184645_(double x, double z) {
        return Math.sqrt(m_211589_(x, z));
    }

    public static double m_211592_(double x, double y, double z) {
        return x * x + y * y + z * z;
    }

    public static double m_184648_(double x, double y, double z) {
        return Math.sqrt(m_211592_(x, y, z));
    }
}
