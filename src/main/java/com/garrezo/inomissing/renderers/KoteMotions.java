package com.garrezo.inomissing.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Pose helpers for the gauntlets: orienting a pose stack along a direction,
 * and the path of the grand strike.
 */
public final class KoteMotions {
    /**
     * Total strike length in ticks; the return home ends 4 ticks before this.
     */
    public static final float STRIKE_TICKS = 20F;

    /** The tick the strike's sweep reaches the target. */
    public static final float STRIKE_HIT = 7F;

    private KoteMotions() {
    }

    /**
     * Turn the pose stack's +Y onto {@code dir} and its +Z onto the opposite
     * of {@code up}, made perpendicular to {@code dir}.
     */
    public static void orient(PoseStack stack, Vector3f dir, Vector3f up) {
        // Dir need not be unit length; up loses its component along f, so any up not parallel to
        // dir works. A parallel up normalizes a zero vector.
        Vector3f f = new Vector3f(dir).normalize();
        Vector3f upish = new Vector3f(up).negate();
        upish.sub(new Vector3f(f).mul(upish.dot(f))).normalize();
        // Columns r, f, upish form a right-handed basis, taking the model's X, Y, Z axes onto
        // them.
        Vector3f r = new Vector3f(f).cross(upish);
        stack.m_252781_(new Quaternionf().setFromNormalized(new Matrix3f(r, f, upish)));
    }

    /** Smoothstep between {@code a} and {@code b} as {@code t} crosses them. */
    private static float smooth(float a, float b, float t) {
        // Clamped at both ends, so ticks outside [a, b] hold at 0 or 1; a must be below b.
        if (t <= a) return 0;
        if (t >= b) return 1;
        t = (t - a) / (b - a);
        return t * t * (3 - 2 * t);
    }

    private static Vector3f lerp(Vector3f a, Vector3f b, float t) {
        return new Vector3f(a).lerp(b, t);
    }

    /**
     * Poses the gauntlet at {@code tick} of a grand strike toward the point
     * {@code (tx, ty, tz)}: it rises from its home beside the wielder to an
     * apex, sweeps down to just above the target, holds there, then returns
     * home.
     *
     * <p>Returns the glow alpha, which fades in over the first ticks and
     * back out near the end.
     */
    public static float grandeStrike(PoseStack stack, float size, int sideSign,
            float tx, float ty, float tz, float tick) {
        // Offsets scale with the gauntlet's size.
        float k = size / 5F;

        Vector3f up = new Vector3f(0F, 1F, 0F);
        Vector3f T = new Vector3f(tx, ty, tz);
        Vector3f flat = new Vector3f(tx, 0F, tz);
        // A target straight above or below has no horizontal heading, so +Z is used.
        if (flat.lengthSquared() < 1.0E-6F) flat.set(0F, 0F, 1F);
        flat.normalize();
        // Out is flat turned a quarter turn about Y, horizontal and perpendicular to the target
        // heading.
        Vector3f out = new Vector3f(-flat.z, 0F, flat.x);

        // Resting pose beside the wielder.
        Vector3f home = new Vector3f(sideSign * size * 0.22F, size + 0.35F, 0F);
        Vector3f homeDir = new Vector3f(sideSign, 0F, 0F);
        Vector3f homeUp = new Vector3f(0F, -1F, 0F);

        // The apex: up, back and out to the gauntlet's side.
        Vector3f apex = new Vector3f(home)
                .add(new Vector3f(up).mul(2.2F * k))
                .sub(new Vector3f(flat).mul(1.2F * k))
                .add(new Vector3f(out).mul(sideSign * 0.6F * k));

        // Where the sweep ends: just above the target.
        Vector3f tip = new Vector3f(T).add(new Vector3f(up).mul(0.5F * k));

        Vector3f apexDir = new Vector3f(up).sub(new Vector3f(flat).mul(0.3F)).normalize();
        Vector3f strikeDir = new Vector3f(up).negate().add(new Vector3f(flat).mul(0.25F)).normalize();
        Vector3f apexUp = new Vector3f(apexDir).cross(out);
        Vector3f strikeUp = new Vector3f(strikeDir).cross(out);

        float f;
        // Alpha starts at 0.1, reaches 1.0 by tick 3 and falls back to 0.1 by tick 15; the clamp
        // is only a guard.
        float alpha = 0.1F + 0.9F * smooth(0, 3, tick) - 0.9F * smooth(10, 15, tick);

        Vector3f pos;
        Vector3f dir;
        Vector3f bup;

        // Phases: 0-4 rise, 4-7 sweep, 7-9 hold at the tip, 9-16 return; after 16 the gauntlet
        // rests at home.
        if (tick <= 4F) {
            // Home to the apex.
            f = smooth(0, 4, tick);
            pos = lerp(home, apex, f);
            dir = lerp(homeDir, apexDir, f);
            bup = lerp(homeUp, apexUp, f);
        } else if (tick <= STRIKE_HIT) {
            // The sweep: a quadratic curve from the apex, over a raised
            // midpoint, down to the tip.
            f = (float) Math.pow(smooth(4, STRIKE_HIT, tick), 1.4);
            // Control point is the apex-tip midpoint raised 2.5k, so the Bezier arcs above the
            // straight line.
            Vector3f arcCenter = new Vector3f(apex).add(tip).mul(0.5F).add(new Vector3f(up).mul(2.5F * k));
            pos = new Vector3f(apex).mul((1F - f) * (1F - f))
                    .add(new Vector3f(arcCenter).mul(2F * (1F - f) * f))
                    .add(new Vector3f(tip).mul(f * f));
            dir = lerp(apexDir, strikeDir, f);
            // Bank is rebuilt from the current heading so it stays perpendicular while the
            // direction swings.
            bup = new Vector3f(dir).normalize().cross(out);
        } else if (tick <= STRIKE_HIT + 2F) {
            // Held at the tip.
            pos = tip;
            dir = strikeDir;
            bup = strikeUp;
        } else {
            // Back home.
            f = smooth(STRIKE_HIT + 2F, STRIKE_TICKS - 4F, tick);
            pos = lerp(tip, home, f);
            dir = lerp(strikeDir, homeDir, f);
            bup = lerp(strikeUp, homeUp, f);
        }

        stack.m_252880_(pos.x, pos.y, pos.z);
        orient(stack, dir, bup);
        return Mth.m_14036_(alpha, 0F, 1F);
    }
}
