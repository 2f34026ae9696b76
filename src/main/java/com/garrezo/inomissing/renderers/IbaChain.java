package com.garrezo.inomissing.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Shared helpers for the Iba limbs drawn as strings of links: sample a polyline for a point and aim a
 * shell at the next point.
 */
public final class IbaChain {

    private IbaChain() {}

    /** Flips x and y to turn entity space into model space. */
    public static void modelSpace(PoseStack poseStack) {
        poseStack.m_85841_(-1F, -1F, 1F);
    }

    /** A model::setPos-style placement: pixels in, blocks out, optionally the model's ZYX angles (z, y, x). */
    public static void place(PoseStack poseStack, float x, float y, float z, float rx, float ry, float rz) {
        poseStack.m_252880_(x / 16F, y / 16F, z / 16F);
        // The rotation is skipped when all angles are zero.
        if (rx != 0F || ry != 0F || rz != 0F)
            poseStack.m_252781_(new Quaternionf().rotationZYX(rz, ry, rx));
    }

    /** The point a distance along a polyline; past the end it continues along the last segment. */
    public static Vector3f along(float[][] path, float distance, Vector3f out) {
        // A path with fewer than two points skips the loop and returns its first point.
        for (int i = 0; i + 1 < path.length; i++) {
            float[] a = path[i];
            float[] b = path[i + 1];
            float length = Mth.m_14116_(
                Mth.m_14207_(b[0] - a[0]) + Mth.m_14207_(b[1] - a[1]) + Mth.m_14207_(b[2] - a[2]));
            // On the last segment t can exceed 1, which extends the line past the end.
            if (distance <= length || i + 2 == path.length) {
                // A segment shorter than 1.0E-4 yields its start point to avoid dividing by almost
                // zero.
                float t = length < 1.0E-4F ? 0F : distance / length;
                return out.set(a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t, a[2] + (b[2] - a[2]) * t);
            }
            distance -= length;
        }
        // Reached only when the path has fewer than two points, and with an empty path this
        // indexing throws.
        return out.set(path[0][0], path[0][1], path[0][2]);
    }

    /** The ZYX x pitch that aims a shell's long axis from one point to another. */
    public static float aimX(Vector3f from, Vector3f to) {
        float length = from.distance(to);
        // The ratio is clamped to [-1, 1] so rounding cannot push asin out of range and return
        // NaN.
        return length < 1.0E-4F ? 0F : -(float) Math.asin(Mth.m_14036_((to.y - from.y) / length, -1F, 1F));
    }

    /** The ZYX y yaw that turns a shell in the horizontal, once the pitch has carried it upright. */
    public static float aimY(Vector3f from, Vector3f to) {
        return (float) Mth.m_14136_(to.x - from.x, to.z - from.z);
    }

    /**
     * Strings shells along a polyline. Every second shell is pinched slightly, so the string reads as
     * interlocking links rather than a tube.
     */
    public static void chain(PoseStack poseStack, float[][] path, float start, int links, float spacing,
                             ModelPart part, ModelPart tip, float cullAbove, VertexConsumer vertex,
                             int packedLight, int packedOverlay, float alpha) {
        Vector3f from = new Vector3f();
        Vector3f to = new Vector3f();
        for (int i = 0; i < links; i++) {
            along(path, start + i * spacing, from);
            along(path, start + (i + 1) * spacing, to);

            // Links lying entirely beyond the cull height are skipped.
            if (Math.min(from.y, to.y) > cullAbove)
                continue;

            // The pinch is on odd links only, at 97% width.
            float width = i % 2 == 1 ? 0.97F : 1F;
            poseStack.m_85836_();
            place(poseStack, from.x, from.y, from.z, aimX(from, to), aimY(from, to), 0F);
            poseStack.m_85841_(width, width, 1F);
            (tip != null && i == links - 1 ? tip : part).m_104306_(poseStack, vertex, packedLight, packedOverlay, 1, 1, 1, alpha);
            poseStack.m_85849_();
        }
    }

    /** The hermite curve of an ease-in-ease-out. */
    public static float smooth(float x) {
        float v = Mth.m_14036_(x, 0F, 1F);
        return v * v * (3F - 2F * v);
    }

}
