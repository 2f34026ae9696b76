package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Predicate;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Painted bodies: splats for the hade mark, war stripes for the uragiri mark. Both are drawn
 *  after the entity by re-rendering its model through a recoloring, re-textured buffer source. */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class IroMarks {

    /** Hade mark; default false. */
    public static Predicate<LivingEntity> hade = e -> false;
    /** Uragiri mark; default false. */
    public static Predicate<LivingEntity> uragiri = e -> false;

    /** Splat color. */
    public static final int HADE_RGB = 0xFF40BE;
    public static final ResourceLocation SPLATS =
            new ResourceLocation("inomissing", "textures/models/iro_splats.png");
    public static final ResourceLocation STRIPES =
            new ResourceLocation("inomissing", "textures/models/iro_war_stripes.png");

    /** Offset along the vertex normal so the paint sits just above the surface. */
    public static final float LIFT = 0.006f;

    private static boolean drawing;

    private IroMarks() {
    }

    /** True while the overlay pass re-renders a model. */
    public static boolean isDrawing() {
        return drawing;
    }

    /**
     * LOWEST lets the other handlers of this event run before the overlay.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRendered(RenderLivingEvent.Post<?, ?> event) {
        // Re-rendering the entity through its renderer fires this event again; the flag stops that
        // from recursing.
        if (drawing) return;
        LivingEntity living = event.getEntity();
        boolean h = hade.test(living);
        boolean u = uragiri.test(living);
        if (!h && !u) return;
        drawing = true;
        try {
            LivingEntityRenderer er = event.getRenderer();
            float pt = event.getPartialTick();
            float yr = Mth.m_14179_(pt, living.f_19859_, living.m_146908_());
            // Stripes are drawn before splats, so splats land on top; white leaves the stripe
            // tile's own colors unchanged.
            if (u) er.m_7392_(living, yr, pt, event.getPoseStack(),
                    new Paint(event.getMultiBufferSource(), STRIPES, 0xFFFFFF, living, pt),
                    event.getPackedLight());
            if (h) {
                er.m_7392_(living, yr, pt, event.getPoseStack(),
                        new Paint(event.getMultiBufferSource(), SPLATS, HADE_RGB, living, pt),
                        event.getPackedLight());
            }
        } finally {
            // Reset in finally so an exception in one re-render does not suppress marks for every
            // later entity.
            drawing = false;
        }
    }

    /** Forwards to the real buffers with the paint tile's decal RenderType and recolors to the
     *  paint RGB. Also holds the rotations that map camera-space vertices back into the
     *  entity's body frame, so the tile can be projected there. */
    static final class Paint implements MultiBufferSource {
        private final MultiBufferSource inner;
        private final ResourceLocation tile;
        private final int rgb;
        final Quaternionf toWorld;  // inverse of the camera rotation
        final Quaternionf toLocal;  // rotation by the entity's body yaw
        final Vec3 origin;          // entity position relative to the camera

        Paint(MultiBufferSource inner, ResourceLocation tile, int rgb,
              LivingEntity living, float pt) {
            this.inner = inner;
            this.tile = tile;
            this.rgb = rgb;
            Camera cam = Minecraft.m_91087_().f_91063_.m_109153_();
            float yr = Mth.m_14179_(pt, living.f_20884_, living.f_20883_);
            // The camera rotation is pitch around X, then yaw + 180 around Y; its conjugate undoes
            // it, turning camera-space vertices into world offsets from the camera.
            this.toWorld = new Quaternionf().rotateX(cam.m_90589_() * (float) (Math.PI / 180))
                    .rotateY((cam.m_90590_() + 180f) * (float) (Math.PI / 180)).conjugate();
            this.toLocal = new Quaternionf().rotateY((yr - 180f) * (float) (Math.PI / 180));
            // Relative to the camera, so subtracting it from a world offset gives a position
            // relative to the entity.
            this.origin = living.m_20318_(pt).m_82546_(cam.m_90583_());
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            // Text, glint and shadow geometry is swallowed rather than painted.
            String k = type.toString();
            int c = k.indexOf(':');
            if (c >= 0) k = k.substring(0, c);
            // Matching is by substring of the type's name, so any type whose name contains one of
            // these words is dropped.
            if (k.contains("text") || k.contains("glint") || k.contains("shadow"))
                return Quads.NONE;
            return new Quads(inner.m_6299_(RenderType.m_110473_(tile)), this, rgb);
        }
    }

    /** Collects one quad's four vertices, then emits them recolored with UVs projected from
     *  the body-frame position. */
    static final class Quads implements VertexConsumer {
        /**
         * With no output every vertex returns early, so this shared instance never writes to its
         * arrays.
         */
        static final VertexConsumer NONE = new Quads(null, null, 0);

        private final VertexConsumer out;
        private final Paint src;
        private final float r, g, b;
        /**
         * Slots 4..8 are unused.
         */
        private final float[][] q = new float[4][14];  // [0..2] x y z, [3] a, [9] overlay, [10] light, [11..13] nx ny nz
        private final float[][] l = new float[4][3];   // body-frame position * 16
        private int n;

        Quads(VertexConsumer out, Paint src, int rgb) {
            this.out = out;
            this.src = src;
            // HADE_RGB 0xFF40BE gives r = 1.0, g = 64/255 ≈ 0.25, b = 190/255 ≈ 0.75.
            this.r = ((rgb >> 16) & 0xFF) / 255f;
            this.g = ((rgb >> 8) & 0xFF) / 255f;
            this.b = (rgb & 0xFF) / 255f;
        }

        @Override
        public void m_5954_(float x, float y, float z, float r, float g, float b, float a,
                            float u, float v, int overlay, int light, float nx, float ny, float nz) {
            if (out == null) return;
            float[] p = q[n];
            // The lift moves only the emitted position; the body-frame position below uses the
            // unlifted x, y, z, so UVs do not depend on LIFT.
            p[0] = x + nx * LIFT;
            p[1] = y + ny * LIFT;
            p[2] = z + nz * LIFT;
            // The incoming color is dropped except alpha; the paint RGB replaces it in flush.
            p[3] = a;
            p[9] = overlay; p[10] = light;
            p[11] = nx; p[12] = ny; p[13] = nz;
            // Body-frame position: undo the camera rotation, subtract the entity origin,
            // rotate by body yaw, scale to pixel units.
            Vector3f tmp = src.toWorld.transform(new Vector3f(x, y, z))
                    .sub((float) src.origin.f_82479_, (float) src.origin.f_82480_, (float) src.origin.f_82481_);
            src.toLocal.transform(tmp);
            // Scaling by 16 turns blocks into tile pixels: 0.25 blocks becomes 4.
            l[n][0] = tmp.x * 16f;
            l[n][1] = tmp.y * 16f;
            l[n][2] = tmp.z * 16f;
            // Vertices are grouped strictly by four; a trailing partial quad is never emitted.
            if (++n == 4) {
                flush();
                n = 0;
            }
        }

        private void flush() {
            // The body-frame face normal picks the dominant-axis projection for the UVs.
            Vector3f nw = src.toLocal.transform(
                    src.toWorld.transform(new Vector3f(q[0][11], q[0][12], q[0][13])));
            float ax = Math.abs(nw.x), ay = Math.abs(nw.y), az = Math.abs(nw.z);
            // X-facing quads project onto (z, y), Y-facing onto (x, z), Z-facing onto (x, y).
            int u = ax >= ay && ax >= az ? 2 : 0;
            int v = ay >= ax && ay >= az ? 2 : 1;
            float umin = Float.MAX_VALUE, umax = -Float.MAX_VALUE;
            float vmin = Float.MAX_VALUE, vmax = -Float.MAX_VALUE;
            for (float[] c : l) {
                umin = Math.min(umin, c[u]);
                umax = Math.max(umax, c[u]);
                vmin = Math.min(vmin, c[v]);
                vmax = Math.max(vmax, c[v]);
            }
            float us = fit(umin, umax - umin);
            float vs = fit(vmin, vmax - vmin);
            for (int i = 0; i < 4; i++) {
                float[] p = q[i];
                out.m_5954_(p[0], p[1], p[2], r, g, b, p[3],
                        (l[i][u] - umin + us) / 16f, (l[i][v] - vmin + vs) / 16f,
                        (int) p[9], (int) p[10], p[11], p[12], p[13]);
            }
        }

        /** Start offset inside the 16px tile: the wrapped start when the span fits, otherwise
         *  shifted so the span ends at the tile edge. */
        private static float fit(float umin, float span) {
            // Wraps the start into the tile: umin 20 gives 4.
            float off = umin - Mth.m_14143_(umin / 16f) * 16f;
            // umin 13 with span 5 would overrun 16, so the start moves to 11; span 20 clamps to 0.
            return off + span <= 16f ? off : Math.max(0f, 16f - span);
        }

        // Only the bulk vertex call is used; every other entry point is a no-op.
        @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { return this; }
        @Override public VertexConsumer m_7122_(int u, int v) { return this; }
        @Override public VertexConsumer m_7120_(int u, int v) { return this; }
        @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
        @Override public void m_5752_() { }
        @Override public void m_7404_(int r, int g, int b, int a) { }
        @Override public void m_141991_() { }
    }
}
