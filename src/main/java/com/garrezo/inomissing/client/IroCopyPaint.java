package com.garrezo.inomissing.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Draws a painted head over a player that copies another entity: the player's skin gets a new
 * head whose colors are sampled from the copied entity's face and top, rendered in place of the
 * player's own head and hat.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class IroCopyPaint {
    /** The entity a player copies, or null when it copies none. */
    public static Function<AbstractClientPlayer, LivingEntity> target = p -> null;
    /** Whether a viewer sees through the copy; the viewer's own player is always painted. */
    public static Predicate<Player> seesThrough = p -> false;

    /** Hue shift of the shaded half of the painted face. */
    public static final float HALVES_HUE = 0.45f;

    private static Method headParts;

    private IroCopyPaint() {}

    public static boolean shown(AbstractClientPlayer p) {
        // A player is painted only when it has a target and the m_20145_ check fails.
        if (p.m_20145_() || target.apply(p) == null) return false;
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        // With no local player the copy is painted. The viewer's own player is always painted,
        // even when seesThrough holds for it.
        return local == null || local == p || !seesThrough.test(local);
    }

    /**
     * Renders the painted head. The head part is hidden during the normal pass by
     * {@link #hideHead}, so it is made visible just for this draw and then restored.
     */
    public static class Layer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
        public Layer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
            super(parent);
        }

        @Override
        public void m_6494_(PoseStack poses, MultiBufferSource buffers, int light, AbstractClientPlayer p,
                float a, float b, float c, float age, float yaw, float tilt) {
            if (!shown(p)) return;
            ResourceLocation tex = texture(p);
            if (tex == null) return;
            ModelPart head = m_117386_().f_102808_;
            // The visibility flag is shared with the normal pass, so its previous value is
            // restored after this draw.
            boolean headShown = head.f_104207_;
            head.f_104207_ = true;
            head.m_104301_(poses, buffers.m_6299_(RenderType.m_110458_(tex)), light,
                    LivingEntityRenderer.m_115338_(p, 0));
            head.f_104207_ = headShown;
        }
    }

    /** Hides the player's own head and hat while the painted head is drawn instead. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void hideHead(RenderPlayerEvent.Pre e) {
        // The event runs at low priority and skips canceled events, so the head is only hidden
        // when the player is really going to be drawn.
        if (e.isCanceled() || !(e.getEntity() instanceof AbstractClientPlayer p)) return;
        if (!shown(p) || texture(p) == null) return;
        e.getRenderer().m_7200_().f_102808_.f_104207_ = false;
        e.getRenderer().m_7200_().f_102809_.f_104207_ = false;
    }

    @SubscribeEvent
    public static void showHead(RenderPlayerEvent.Post e) {
        // Both parts are made visible again unconditionally after every player render, whether or
        // not they were hidden.
        e.getRenderer().m_7200_().f_102808_.f_104207_ = true;
        e.getRenderer().m_7200_().f_102809_.f_104207_ = true;
    }

    /** The player's skin painted after the copied entity's face, or null when there is none. */
    public static ResourceLocation texture(AbstractClientPlayer p) {
        LivingEntity entity = target.apply(p);
        if (entity == null) return null;
        Face face = Face.of(entity);
        if (face == null) return null;
        ResourceLocation base = p.m_108560_();
        // The same hash is used as the random seed in paint, which keeps the face stable per
        // player.
        int seed = p.m_20148_().hashCode(); // stable per player
        // The cache key holds both the base skin and the face, so a change of either gives a new
        // painted texture.
        return IroSkins.painted("iro_copy_paint", p.m_20148_(), base + "|" + face, new ResourceLocation[] {base, face.texture()},
                images -> paint(images[0], images[1], face, seed));
    }

    /**
     * An entity's texture with the uv boxes of its head's front (u0..v1) and top (tu0..tv1),
     * as fractions of the texture size.
     */
    record Face(ResourceLocation texture, float u0, float v0, float u1, float v1, float tu0, float tv0, float tu1, float tv1) {
        static Face of(LivingEntity entity) {
            // Entities whose renderer is not a LivingEntityRenderer have no face to copy.
            if (!(Minecraft.m_91087_().m_91290_().m_114382_(entity) instanceof LivingEntityRenderer renderer)) return null;
            ResourceLocation tex = renderer.m_5478_(entity);
            ModelPart head = headOf(renderer.m_7200_());
            if (head == null || tex == null) return null;
            float[][] uv = capture(head);
            if (uv == null) return null;
            return new Face(tex, uv[0][0], uv[0][1], uv[0][2], uv[0][3], uv[1][0], uv[1][1], uv[1][2], uv[1][3]);
        }

        /** {front, top} uv boxes of the first cube of a head part, or null if it has fewer than six quads. */
        private static float[][] capture(ModelPart head) {
            float[][] uvs = new float[6][], normals = new float[6][];
            int[] emitted = {0};
            VertexConsumer recorder = new VertexConsumer() {
                @Override
                public void m_5954_(float x, float y, float z, float r, float g, float b, float a,
                        float u, float v, int ov, int l, float nx, float ny, float nz) {
                    int i = emitted[0]++;
                    // Only the first 24 vertices count: six quads of four vertices each, which is
                    // the first cube of the head. Vertices from later cubes or children are
                    // ignored.
                    if (i >= 24) return;
                    int side = i / 4;
                    // The first vertex of a side seeds its box, so the min/max below start from
                    // real uv values rather than from zero.
                    if (uvs[side] == null) {
                        uvs[side] = new float[] {u, v, u, v};
                        normals[side] = new float[] {nx, ny, nz};
                    }
                    uvs[side][0] = Math.min(uvs[side][0], u);
                    uvs[side][1] = Math.min(uvs[side][1], v);
                    uvs[side][2] = Math.max(uvs[side][2], u);
                    uvs[side][3] = Math.max(uvs[side][3], v);
                }
                @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
                @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
                @Override public VertexConsumer m_7421_(float u, float v) { return this; }
                @Override public VertexConsumer m_7122_(int u, int v) { return this; }
                @Override public VertexConsumer m_7120_(int u, int v) { return this; }
                @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
                @Override public void m_5752_() {}
                @Override public void m_7404_(int r, int g, int b, int a) {}
                @Override public void m_141991_() {}
            };
            // The pose is reset before drawing so the recorded uvs and normals come from the rest
            // pose, not the current animation. The saved pose and visibility are put back
            // afterwards, because the part belongs to the live renderer.
            PartPose pristine = head.m_171308_();
            boolean visible = head.f_104207_;
            head.m_233569_();
            head.f_104207_ = true; // a hidden part would emit no quads
            head.m_104301_(new PoseStack(), recorder, 0, 0);
            head.m_171322_(pristine);
            head.f_104207_ = visible;
            // Fewer than 24 vertices means fewer than six quads. Some sides would then have no uvs
            // or normals.
            if (emitted[0] < 24) return null;
            // front = the quad with the most negative z normal, top = the most negative y normal
            int front = -1, top = -1;
            for (int s = 0; s < 6; s++) {
                // On ties the earlier side is kept, so the choice is stable for a given model.
                if (front < 0 || normals[s][2] < normals[front][2]) front = s;
                if (top < 0 || normals[s][1] < normals[top][1]) top = s;
            }
            return new float[][] {uvs[front], uvs[top]};
        }
    }

    /**
     * The head part of a model: the head of a headed model, the "head" child (or else the first
     * other part) of a hierarchical model, or the first head part of an ageable list model,
     * read by reflection.
     */
    private static ModelPart headOf(EntityModel<?> model) {
        if (model instanceof HeadedModel headed) return headed.m_5585_();
        if (model instanceof HierarchicalModel<?> h) {
            // If there is no "head" child, the first part other than the root itself is taken.
            return h.m_142109_().m_233562_("head")
                    ? h.m_142109_().m_171324_("head")
                    : h.m_142109_().m_171331_().filter(c -> c != h.m_142109_()).findFirst().orElse(null);
        }
        if (model instanceof AgeableListModel<?> list) {
            try {
                // The method is looked up once and cached. Any failure below is swallowed, and the
                // result is then null.
                if (headParts == null) {
                    headParts = ObfuscationReflectionHelper.findMethod(AgeableListModel.class, "m_5607_");
                }
                // The first element that is a ModelPart is taken as the head.
                for (Object piece : (Iterable<?>) headParts.invoke(list)) {
                    if (piece instanceof ModelPart part) return part;
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
            }
        }
        return null;
    }

    /** A copy of the skin with its head and hat repainted in colors sampled from the face texture. */
    static NativeImage paint(NativeImage skin, NativeImage face, Face info, int expression) {
        // The scale of one skin pixel: a 64-wide skin gives 1 and a 128-wide skin gives 2. All
        // grid coordinates below are in 64-wide units.
        int frame = skin.m_84982_() / 64;
        NativeImage out = new NativeImage(skin.m_84982_(), skin.m_85084_(), true);
        out.m_85054_(skin);
        // The seed is the hash of the player's id. The fringe and mouth corners therefore come out
        // the same every time this player's skin is repainted.
        Random rng = new Random(expression);
        int[] hair = dominant(face, info.tu0, info.tv0, info.tu1, info.tv1, 0, 1);
        // Only the lower 38% of the front box is sampled (from 0.62 to 1 of its height).
        int[] flesh = dominant(face, info.u0, info.v0, info.u1, info.v1, 0.62f, 1);
        int[] iris = farthest(face, info, flesh);
        int[] shade = turn(flesh, 0.45f, 0.35f, 0.05f);
        int[] white = {246, 246, 240};
        int[] lip = {60, 30, 30};

        // Both head regions are cleared to transparent. With the hat layer cleared, the skin's own
        // overlay cannot cover the painted head.
        clear(out, frame, 32, 0, 32, 16); // hat layer
        clear(out, frame, 0, 0, 32, 16); // head

        // Front: left half in flesh, right half in the shaded tone.
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) put(out, frame, 8 + x, 8 + y, x < 4 ? flesh : shade);
        }
        // A fringe of one or two rows per column.
        for (int x = 0; x < 8; x++) {
            // One row with odds 1 in 3, otherwise two rows.
            int rise = rng.nextInt(3) == 0 ? 1 : 2;
            for (int y = 0; y < rise; y++) put(out, frame, 8 + x, 8 + y, hair);
        }
        // Eyes: white boxes with one iris pixel in the bottom row.
        for (int[] s : new int[][] {{1, 3, 2, 2}, {5, 3, 2, 3}}) {
            for (int y = 0; y < s[3]; y++) for (int x = 0; x < s[2]; x++) put(out, frame, 8 + s[0] + x, 8 + s[1] + y, white);
            // The iris sits in the bottom row of each eye. For the left eye (x offset 1) it is one
            // pixel in, at grid (10, 12); for the right eye it is at grid (13, 13).
            put(out, frame, 8 + s[0] + (s[0] < 4 ? 1 : 0), 8 + s[1] + s[3] - 1, iris);
        }
        // Mouth, its corners randomly dropped by a row.
        for (int x = 2; x < 6; x++) put(out, frame, 8 + x, 14 + ((x == 2 || x == 5) && rng.nextBoolean() ? 1 : 0), lip);

        rect(out, frame, 8, 0, 8, 8, hair); // top
        rect(out, frame, 24, 8, 8, 8, hair); // back
        rect(out, frame, 0, 8, 8, 8, flesh); // right side
        rect(out, frame, 16, 8, 8, 8, shade); // left side
        // These hair bands must come after the side fills so they overwrite the top three rows of
        // each side.
        rect(out, frame, 0, 8, 8, 3, hair); // hair over the right side
        rect(out, frame, 16, 8, 8, 3, hair); // hair over the left side
        // The bottom is flesh darkened to 85%, e.g. a channel of 200 becomes 170.
        rect(out, frame, 16, 0, 8, 8, new int[] {(int) (flesh[0] * 0.85f), (int) (flesh[1] * 0.85f), (int) (flesh[2] * 0.85f)}); // bottom
        return out;
    }

    private static void rect(NativeImage out, int frame, int x, int y, int w, int h, int[] rgb) {
        for (int j = 0; j < h; j++) for (int i = 0; i < w; i++) put(out, frame, x + i, y + j, rgb);
    }

    private static void clear(NativeImage out, int frame, int gx, int gy, int gw, int gh) {
        for (int y = gy * frame; y < (gy + gh) * frame; y++)
            for (int x = gx * frame; x < (gx + gw) * frame; x++)
                out.m_84988_(x, y, 0);
    }

    private static void put(NativeImage out, int frame, int gx, int gy, int[] rgb) {
        // The color is packed as ABGR with red in the low byte, the same channel order the reads
        // in dominant and farthest use. Each channel is clamped to 0..255 and alpha is always
        // opaque.
        int abgr = 0xFF000000 | (Mth.m_14045_(rgb[2], 0, 255) << 16) | (Mth.m_14045_(rgb[1], 0, 255) << 8) | Mth.m_14045_(rgb[0], 0, 255);
        for (int dy = 0; dy < frame; dy++)
            for (int dx = 0; dx < frame; dx++)
                out.m_84988_(gx * frame + dx, gy * frame + dy, abgr);
    }

    /** The average RGB of the most common color bucket among the opaque pixels of a uv box, within a vertical fraction band. */
    private static int[] dominant(NativeImage img, float u0, float v0, float u1, float v1, float lo, float hi) {
        int w = img.m_84982_(), h = img.m_85084_();
        // The box is at least one pixel wide even when the uvs round to the same column. For
        // example, u0 = 0.125 and u1 = 0.25 on a 64-wide texture give columns 8 to 16.
        int x0 = (int) (u0 * w), x1 = Math.max(x0 + 1, (int) (u1 * w));
        int y0 = (int) ((v0 + (v1 - v0) * lo) * h), y1 = Math.max(y0 + 1, (int) ((v0 + (v1 - v0) * hi) * h));
        Map<Integer, long[]> hist = new HashMap<>();
        for (int y = y0; y < Math.min(y1, h); y++)
            for (int x = x0; x < Math.min(x1, w); x++) {
                int p = img.m_84985_(x, y);
                // Pixels with alpha below 16 count as transparent and are skipped.
                if (p >>> 24 < 16) continue;
                int r = p & 0xFF, g = p >> 8 & 0xFF, b = p >> 16 & 0xFF;
                // Colors are bucketed by the top four bits of each channel, giving 4096 buckets;
                // for example red 200 falls in bucket 12. The bucket's average, not its corner, is
                // returned.
                long[] s = hist.computeIfAbsent((r >> 4) << 8 | (g >> 4) << 4 | (b >> 4), k -> new long[4]);
                s[0] += r;
                s[1] += g;
                s[2] += b;
                s[3]++;
            }
        long[] best = null;
        for (long[] s : hist.values()) if (best == null || s[3] > best[3]) best = s;
        // Mid gray is used when the box has no opaque pixel.
        if (best == null) return new int[] {128, 128, 128};
        return new int[] {(int) (best[0] / best[3]), (int) (best[1] / best[3]), (int) (best[2] / best[3])};
    }

    /** The opaque pixel in the middle band of the front face farthest in color from the skin. */
    private static int[] farthest(NativeImage img, Face face, int[] skin) {
        int w = img.m_84982_(), h = img.m_85084_();
        int x0 = (int) (face.u0 * w), x1 = Math.max(x0 + 1, (int) (face.u1 * w));
        // This is the middle quarter of the front's height (0.375 to 0.625). On an 8-pixel face
        // that covers rows 3 and 4.
        int y0 = (int) ((face.v0 + (face.v1 - face.v0) * 0.375f) * h), y1 = Math.max(y0 + 1, (int) ((face.v0 + (face.v1 - face.v0) * 0.625f) * h));
        // A dark default is returned when no pixel is opaque. Starting dist at -1 lets the first
        // opaque pixel always win.
        int[] best = {30, 30, 30};
        int dist = -1;
        for (int y = y0; y < Math.min(y1, h); y++)
            for (int x = x0; x < Math.min(x1, w); x++) {
                int p = img.m_84985_(x, y);
                if (p >>> 24 < 16) continue;
                int r = p & 0xFF, g = p >> 8 & 0xFF, b = p >> 16 & 0xFF;
                int d = (r - skin[0]) * (r - skin[0]) + (g - skin[1]) * (g - skin[1]) + (b - skin[2]) * (b - skin[2]);
                if (d > dist) {
                    dist = d;
                    best = new int[] {r, g, b};
                }
            }
        return best;
    }

    /** A color with its hue, saturation and value shifted. */
    private static int[] turn(int[] rgb, float dh, float ds, float dv) {
        float r = rgb[0] / 255f, g = rgb[1] / 255f, b = rgb[2] / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b)), delta = max - min;
        float h = 0;
        if (delta > 1e-5f) {
            // Java's % keeps the sign of the dividend, so h can come out negative here. The check
            // after the division wraps it back into 0..1.
            if (max == r) h = ((g - b) / delta) % 6;
            else if (max == g) h = (b - r) / delta + 2;
            else h = (r - g) / delta + 4;
            h /= 6;
            if (h < 0) h += 1;
        }
        float s = max <= 0 ? 0 : delta / max;
        // The hue wraps with % 1, while saturation and value are clamped to 0..1.
        int packed = Mth.m_14169_((h + dh) % 1, Mth.m_14036_(s + ds, 0, 1), Mth.m_14036_(max + dv, 0, 1));
        return new int[] {packed >> 16 & 255, packed >> 8 & 255, packed & 255};
    }
}
