package com.garrezo.inomissing.client;

import com.garrezo.inomissing.models.projectiles.JaraChainLinkModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Lays chain links along straight runs.
 */
public final class JaraChainDraw {
    public static final float SIZE = 0.75f;

    public static final float TIP_BACK = 0.42f;

    private JaraChainDraw() {
    }

    /**
     * Draws one straight run of chain, from {@code from} to {@code to}.
     *
     * <p>Link positions are counted from {@code offset}, so consecutive runs continue the
     * same link pattern.
     *
     * @param roundAt {@code null} to lay every link along the run; otherwise the point the
     *                odd links are turned towards and drawn as edges
     * @return {@code offset} advanced by the length of the run
     */
    public static float between(
        PoseStack pose, VertexConsumer vertex, JaraChainLinkModel<?> model,
        Vec3 from, Vec3 to, float size, float offset, @Nullable Vec3 roundAt,
        int packedLight, int tint, float alpha
    ) {
        Vec3 span = to.m_82546_(from);
        float length = (float)span.m_82553_();

        // A near-zero run has no direction to normalise, so it draws nothing and leaves the offset
        // unchanged.
        if (length < 0.0001f) {
            return offset;
        }

        Vec3 direction = span.m_82490_(1.0 / length);
        // Link pitch is 4.4 model pixels scaled by size; at SIZE 0.75 that is 0.20625 blocks.
        float spacing = 4.4f * size / 16f;
        float red = (tint >> 16 & 0xFF) / 255f;
        float green = (tint >> 8 & 0xFF) / 255f;
        float blue = (tint & 0xFF) / 255f;

        // Link indices are counted from the start of the whole chain, so their parity carries
        // across runs. Example: offset 0.4125 at spacing 0.20625 starts at link 2, exactly on
        // from. The small epsilon stops float error from pushing a link lying right at the offset
        // on to the next index.
        for (int link = (int)Math.ceil(offset / spacing - 1e-4f); link * spacing < offset + length; link++) {
            Vec3 at = from.m_82549_(direction.m_82490_(link * spacing - offset));

            // Every other link is turned to interlock with its neighbours.
            boolean edge = (link & 1) == 1;

            pose.m_85836_();
            orient(pose, at, direction, size, roundAt == null ? null : roundAt.m_82546_(at), roundAt == null && edge);

            if (roundAt != null && edge) {
                model.renderEdge(pose, vertex, packedLight, OverlayTexture.f_118083_, red, green, blue, alpha);
            } else {
                model.renderLink(pose, vertex, packedLight, OverlayTexture.f_118083_, red, green, blue, alpha);
            }

            pose.m_85849_();
        }

        return offset + length;
    }

    /**
     * Moves the pose to {@code at} and turns it so the link's axis runs along {@code length},
     * optionally rolled a quarter turn about that axis.
     */
    public static void orient(PoseStack pose, Vec3 at, Vec3 length, float size, @Nullable Vec3 round, boolean lie) {
        Vector3f axis = new Vector3f((float)length.f_82479_, (float)length.f_82480_, (float)length.f_82481_).normalize();
        // The up direction: towards the given point, or world up when there is none.
        Vector3f across = round == null ? new Vector3f(0, 1, 0) : new Vector3f((float)round.f_82479_, (float)round.f_82480_, (float)round.f_82481_);
        // Removes the part of the up vector that lies along the axis, leaving it perpendicular to
        // the axis.
        across.sub(new Vector3f(axis).mul(across.dot(axis)));

        // Up parallel to the axis: fall back to a direction perpendicular to it.
        if (across.lengthSquared() < 1e-6f) {
            across = new Vector3f(axis).cross(1, 0, 0);
        }

        across.normalize();

        Vector3f forward = new Vector3f(axis).negate();
        Vector3f upward = new Vector3f(across).negate();
        // sideways, upward and forward are orthonormal, so the matrix below is a pure rotation
        // that setFromNormalized can take.
        Vector3f sideways = new Vector3f(upward).cross(forward);

        pose.m_85837_(at.f_82479_, at.f_82480_, at.f_82481_);
        pose.m_252781_(new Quaternionf().setFromNormalized(new Matrix3f(sideways, upward, forward)));

        if (lie) {
            pose.m_252781_(new Quaternionf().rotationZ((float)(Math.PI / 2)));
        }

        pose.m_85841_(size, size, size);
    }
}
