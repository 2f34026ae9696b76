/*
 * Draws a serpent mount as a head followed by a chain of body segments that trace the path the
 * entity actually moved along, not a rigid line behind it. Each frame the entity's Trail records
 * at most one new position per tick. The renderer then builds 38 model-space control points: a
 * head point ahead of the body yaw, a nape point behind it, and the rest sampled back along the
 * trail. The head is aimed along the first STEP of that polyline, and IbaChain.chain lays segments
 * and the tail over the same points. Points sink as emerge falls.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.client.IbaLooks;
import com.garrezo.inomissing.entities.IbaSerpentMountEntity;
import com.garrezo.inomissing.models.entities.IbaSerpentModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class IbaSerpentMountRenderer extends EntityRenderer<IbaSerpentMountEntity> {

    /**
     * Heights in model units (16 per block) lifted above the root; points blend from NAPE_UP to
     * BODY_UP over SLOPE units past the nape. For example, dist 38 gives smooth((38 - 18) / 40) =
     * smooth(0.5).
     */
    private static final float NAPE_UP = 16f;
    private static final float BODY_UP = 6f;

    private static final float HEAD_AHEAD = 10f;

    private static final float NAPE_BACK = 18f;
    private static final float SLOPE = 40f;
    /**
     * SEGMENTS pieces are drawn, spaced STEP units along the control polyline.
     */
    private static final int SEGMENTS = 17;
    private static final float STEP = 8f;

    /**
     * Depth when emerge is 0: sink = (1 - emerge) * 36. It is added to y, the opposite sign to the
     * height lift, so at emerge 0.5 every point drops 18 units.
     */
    private static final float SUNK = 36f;

    /**
     * Static, so all renderer instances share one map. Weak keys let an entity's trail be
     * collected once nothing else holds the entity.
     */
    private static final Map<IbaSerpentMountEntity, Trail> TRAILS = new WeakHashMap<>();

    private final IbaSerpentModel<IbaSerpentMountEntity> model;

    public IbaSerpentMountRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new IbaSerpentModel<>(ctx.m_174023_(IbaSerpentModel.LAYER_LOCATION));
        this.f_114477_ = 0.6f;
    }

    @Override
    public void m_7392_(IbaSerpentMountEntity entity, float yaw, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        float emerge = entity.emerge(partial);
        float scale = SizeScale.get(entity);

        Vec3 root = entity.m_20318_(partial);
        // Interpolated body rotation in degrees, times pi/180 to get radians.
        float bodyYaw = Mth.m_14189_(partial, entity.f_20884_, entity.f_20883_) * 0.017453292F;
        float fx = Mth.m_14031_(bodyYaw);
        float fz = Mth.m_14089_(bodyYaw);

        // The trail must be updated before it is sampled, so the newest position is part of the
        // path.
        Trail trail = TRAILS.computeIfAbsent(entity, e -> new Trail());
        trail.follow(entity);

        // Points 2..37 sit at dist 22, 26, ... 162 units, which is up to 10.125 blocks before
        // scale. Past the kept path length, behind extrapolates.
        int count = 38;
        float[][] pts = new float[count][];
        float sink = (1f - emerge) * SUNK;

        pts[0] = new float[]{fx * HEAD_AHEAD, -NAPE_UP + sink, fz * HEAD_AHEAD};

        pts[1] = new float[]{-fx * NAPE_BACK, -NAPE_UP + sink, -fz * NAPE_BACK};

        // Remaining points follow the path the entity actually travelled
        Vec3 flatForward = new Vec3(Mth.m_14031_(bodyYaw), 0, -Mth.m_14089_(bodyYaw));
        for (int i = 2; i < count; i++) {
            float dist = NAPE_BACK + (i - 1) * 4f;
            // Distance goes to blocks and is multiplied by scale to walk the real-sized world
            // path, then the result is divided by scale because the pose is scaled later. Example:
            // scale 2, dist 22 gives 2.75 blocks walked, then halved back.
            Vec3 p = trail.behind(root, entity.m_20182_(), flatForward, dist / 16f * scale).m_82490_(1.0 / scale);
            float up = Mth.m_14179_(IbaChain.smooth((dist - NAPE_BACK) / SLOPE), NAPE_UP, BODY_UP);
            // World offset to model units: times 16, with x and y negated to match pts[0] and
            // pts[1]. Subtracting up raises the point.
            pts[i] = new float[]{(float) -p.f_82479_ * 16f, (float) -p.f_82480_ * 16f - up + sink, (float) p.f_82481_ * 16f};
        }

        VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(
                IbaLooks.texture(IbaSerpentModel.TEXTURE, entity.isHaki())));
        int overlay = LivingEntityRenderer.m_115338_(entity, 0f);

        pose.m_85836_();
        pose.m_85841_(scale, scale, scale);
        IbaChain.modelSpace(pose);

        Vector3f a = IbaChain.along(pts, 0f, new Vector3f());
        Vector3f b = IbaChain.along(pts, STEP, new Vector3f());
        // The head gets its own push, so its placement does not leak into the chain drawn next.
        pose.m_85836_();
        IbaChain.place(pose, a.x, a.y, a.z, IbaChain.aimX(a, b), IbaChain.aimY(a, b), 0f);
        // The mouth opens wider while the entity's f_20916_ counter is positive.
        model.mouth(entity.f_20916_ > 0 ? 0.8f : 0.2f);
        model.head.m_104306_(pose, vc, light, overlay, 1f, 1f, 1f, 1f);
        pose.m_85849_();

        // The chain starts at arc 0 on the same points the head was aimed along, so the body
        // continues from the head.
        IbaChain.chain(pose, pts, 0f, SEGMENTS, STEP, model.segment, model.tail, Float.MAX_VALUE, vc, light, overlay, 1f);

        pose.m_85849_();
        super.m_7392_(entity, yaw, partial, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(IbaSerpentMountEntity entity) {
        return IbaSerpentModel.TEXTURE;
    }

    // Recent positions of the entity, newest first
    private static final class Trail {
        /**
         * Minimum movement, in blocks, before a new point is kept. It is compared squared against
         * the squared distance.
         */
        private static final double EVERY = 0.2;

        /**
         * Maximum path length, in blocks, kept behind the newest point.
         */
        private static final double KEPT = 14.0;

        private final Deque<Vec3> points = new ArrayDeque<>();
        /**
         * Tick of the last update, starting at -1 so the first call records. Frames repeat within
         * a tick, and this limits recording to once per tick.
         */
        private int seen = -1;

        void follow(IbaSerpentMountEntity entity) {
            if (entity.f_19797_ == seen) return;
            seen = entity.f_19797_;

            Vec3 here = entity.m_20182_();
            Vec3 newest = points.peekFirst();
            // Squared distance 64 means a jump of more than 8 blocks, treated like a teleport. The
            // old path is dropped so the body does not stretch across the gap.
            if (newest == null || newest.m_82557_(here) > 64.0) {
                points.clear();
                points.addFirst(here);
                return;
            }

            if (newest.m_82557_(here) >= EVERY * EVERY) {
                points.addFirst(here);

                // Drop points beyond the kept path length
                double walked = 0;
                Vec3 prev = null;
                Iterator<Vec3> it = points.iterator();
                while (it.hasNext()) {
                    Vec3 cur = it.next();
                    if (prev != null) {
                        walked += prev.m_82554_(cur);
                        if (walked > KEPT) {
                            it.remove();
                            continue;
                        }
                    }
                    prev = cur;
                }
            }
        }

        /**
         * Returns the point dist blocks back along the path, measured from ref (the current
         * position), as an offset from root (the interpolated render position). The ref-to-root
         * gap is added to left to cover that lag. Steps under 1e-4 are skipped to avoid dividing
         * by near zero. Example: root = ref, dist 1, points (0,0,0), (0,0,-0.5), (0,0,-2): the
         * first step is skipped, 0.5 is used up, and the result is (0,0,-1).
         */
        Vec3 behind(Vec3 root, Vec3 ref, Vec3 fallback, double dist) {
            Vec3 prev = ref;
            double left = dist + ref.m_82554_(root);
            Vec3 dir = fallback;

            for (Vec3 cur : points) {
                double seg = prev.m_82554_(cur);
                if (seg > 1.0E-4) {
                    dir = cur.m_82546_(prev).m_82490_(1 / seg);
                    if (left <= seg) return prev.m_82549_(dir.m_82490_(left)).m_82546_(root);
                    left -= seg;
                    prev = cur;
                }
            }
            // When the path runs out, the remainder is extended along the last direction, or along
            // fallback if no step was long enough.
            return prev.m_82549_(dir.m_82490_(left)).m_82546_(root);
        }
    }
}
