package com.garrezo.inomissing.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Client look of Iro's decoy: its stiff pose, the rise and melt scaling,
 * the puddle under it and the crudely redrawn copy of the player's skin.
 */
public final class IroDecoyLook {
    /** Texture of the puddle under the decoy, tinted with {@link #puddleColour}. */
    public static final ResourceLocation PUDDLE = new ResourceLocation("inomissing", "textures/models/iro_decoy_puddle.png");
    /** RGB tint of the puddle. */
    public static int puddleColour = 0xC8463C;
    /** Ticks the decoy takes to rise. */
    public static final float RISE_TICKS = 6f;
    /** Ticks the decoy takes to melt away after death. */
    public static final float MELT_TICKS = 20f;
    /** Half the width of the puddle quad. */
    public static final float PUDDLE_SIZE = 9f / 16f;

    private IroDecoyLook() {}

    /** Player model that keeps the decoy in a fixed, stiff pose. */
    public static class Model<T extends LivingEntity> extends PlayerModel<T> {
        public Model(ModelPart root, boolean slim) {
            super(root, slim);
        }

        @Override
        public void m_6973_(T entity, float limb, float amount, float age, float yaw, float pitch) {
            super.m_6973_(entity, limb, amount, age, yaw, pitch);
            pose(this);
        }
    }

    /** Straightens arms, legs and body, with the arms and head tilted slightly. */
    public static void pose(PlayerModel<?> player) {
        ModelPart[] all = {player.f_102811_, player.f_102812_, player.f_102813_, player.f_102814_, player.f_102810_};
        for (ModelPart part : all) {
            part.f_104203_ = 0;
            part.f_104204_ = 0;
            part.f_104205_ = 0;
        }
        // Arms tilt slightly outwards.
        player.f_102811_.f_104205_ = 0.08f;
        player.f_102812_.f_104205_ = -0.08f;
        // And the head tilts a little to the side.
        player.f_102808_.f_104205_ = 0.06f;
        // The skin's outer layers must follow their parts.
        copyLayer(player.f_102809_, player.f_102808_);
        copyLayer(player.f_103378_, player.f_102810_);
        copyLayer(player.f_103375_, player.f_102811_);
        copyLayer(player.f_103374_, player.f_102812_);
        copyLayer(player.f_103377_, player.f_102813_);
        copyLayer(player.f_103376_, player.f_102814_);
    }
    private static void copyLayer(ModelPart layer, ModelPart part) {
        layer.m_104315_(part);
    }

    /**
     * How far the decoy has risen, eased from 0 to 1, and dropping back to 0
     * while it melts after death.
     */
    public static float standing(LivingEntity entity, float partial) {
        // Age in ticks plus the partial tick, clamped to 0..1; at RISE_TICKS of 6, tick 3 gives
        // 0.5.
        float rise = Mth.m_14036_((entity.f_19797_ + partial) / RISE_TICKS, 0f, 1f);
        // Smoothstep easing 3r²−2r³: 0.5 stays 0.5, 0.25 becomes about 0.16, so the rise starts
        // and ends slowly.
        rise = rise * rise * (3 - 2 * rise);
        // Melting takes it back down from wherever it had got to.
        float melt = entity.f_20919_ > 0 ? Mth.m_14036_((entity.f_20919_ + partial) / MELT_TICKS, 0f, 1f) : 0f;
        return rise * (1 - melt);
    }

    /** Scales the decoy by how far it has risen, and shakes it while hurt. */
    public static void shape(LivingEntity entity, PoseStack pose, float partial) {
        float rise = standing(entity, partial);
        // Squashed flat at first, full height once risen, and wider while low.
        float flatness = 0.08f + 0.92f * rise;
        // Width runs from 1.35 at rise 0 back to exactly 1 once risen.
        float spread = 1 + 0.35f * (1 - rise);
        // Sideways shake while hurt.
        if (entity.f_20916_ > 0) {
            // Fades the shake linearly as the hurt timer counts down; a timer of 10 gives full
            // strength.
            float twist = (entity.f_20916_ - partial) / 10f;
            // The phase advances 3.1 radians per tick since the hit, giving a fast side-to-side
            // wobble of at most 0.06 blocks.
            pose.m_252880_(Mth.m_14031_((10 - entity.f_20916_ + partial) * 3.1f) * 0.06f * twist, 0, 0);
        }
        // Applied after the shake translation, so the shake offset itself is not scaled.
        pose.m_85841_(spread, flatness, spread);
    }

    /**
     * The puddle under the decoy: grows in over the first ticks, spreads further
     * while the decoy melts, and is gone once the melt is complete.
     */
    public static void puddle(LivingEntity entity, PoseStack pose, MultiBufferSource buffers, int light, float partial) {
        // The puddle grows in over 4 ticks, faster than the decoy's own rise.
        float landed = Mth.m_14036_((entity.f_19797_ + partial) / 4f, 0f, 1f);
        float gone = entity.f_20919_ > 0 ? Mth.m_14036_((entity.f_20919_ + partial) / MELT_TICKS, 0f, 1f) : 0f;
        // Starts at 35% of PUDDLE_SIZE, reaches full size after 4 ticks, and spreads to 160% when
        // the melt finishes.
        float size = PUDDLE_SIZE * (0.35f + 0.65f * landed) * (1 + 0.6f * gone);
        // Alpha is only ever 0 or 1: the puddle stays opaque until the melt completes, then is
        // skipped entirely.
        float alpha = gone >= 1 ? 0 : 1;
        if (alpha <= 0) return;

        // puddleColour is read as 0xRRGGBB; the alpha byte, if any, is ignored.
        float red = (puddleColour >> 16 & 0xFF) / 255f;
        float green = (puddleColour >> 8 & 0xFF) / 255f;
        float blue = (puddleColour & 0xFF) / 255f;

        VertexConsumer vertices = buffers.m_6299_(RenderType.m_110473_(PUDDLE));
        // Pushed so the yaw rotation below does not leak into the decoy model drawn after the
        // puddle.
        pose.m_85836_();
        // Turned to the body's yaw.
        pose.m_252781_(Axis.f_252436_.m_252977_(-Mth.m_14179_(partial, entity.f_20884_, entity.f_20883_)));
        Matrix4f mat = pose.m_85850_().m_252922_();
        Matrix3f normal = pose.m_85850_().m_252943_();
        // Lifted just above the ground plane so the puddle does not z-fight with the block
        // surface.
        float ground = 0.01f;
        // Corners go around the square in order with UVs matching, so the whole texture maps once
        // onto the quad.
        vertex(vertices, mat, normal, -size, ground, -size, red, green, blue, alpha, 0, 0, light);
        vertex(vertices, mat, normal, -size, ground, size, red, green, blue, alpha, 0, 1, light);
        vertex(vertices, mat, normal, size, ground, size, red, green, blue, alpha, 1, 1, light);
        vertex(vertices, mat, normal, size, ground, -size, red, green, blue, alpha, 1, 0, light);
        pose.m_85849_();
    }

    private static void vertex(VertexConsumer vertices, Matrix4f mat, Matrix3f normal, float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, int light) {
        vertices.m_252986_(mat, x, y, z)
                .m_85950_(red, green, blue, alpha)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(normal, 0, 1, 0)
                .m_5752_();
    }

    /** The player's skin, crudely redrawn, cached per player, skin and model type. */
    public static ResourceLocation skin(AbstractClientPlayer player) {
        ResourceLocation original = player.m_108560_();
        boolean slim = "slim".equals(player.m_108564_());
        // Seeded from the UUID so each player's crude redraw comes out the same every time it is
        // rebuilt.
        int seed = player.m_20148_().hashCode();
        // The cache key includes the skin location and arm width, so a changed skin or model type
        // gets a fresh drawing.
        return IroSkins.painted("iro_decoy", player.m_20148_(), original + (slim ? "|slim" : "|wide"),
                new ResourceLocation[]{original},
                images -> crude(images[0], slim, seed));
    }

    /**
     * Every cube on the skin, as {@code {u, v, width, height, depth}}:
     * head, body, both arms and both legs.
     */
    private static int[][] boxes(boolean slim) {
        int arm = slim ? 3 : 4;
        return new int[][]{
                {0, 0, 8, 8, 8},
                {16, 16, 8, 12, 4},
                {40, 16, arm, 12, 4},
                {32, 48, arm, 12, 4},
                {0, 16, 4, 12, 4},
                {16, 48, 4, 12, 4}
        };
    }

    /** Redraws the skin with a few flat colours per face, plain eyes and mouth, and some drips. */
    static NativeImage crude(NativeImage skin, boolean slim, int seed) {
        // Texel size of one 64-wide skin pixel; a 128-wide skin gives 2, and anything narrower
        // than 64 still uses 1.
        int scale = Math.max(1, skin.m_84982_() / 64);
        NativeImage out = new NativeImage(skin.m_84982_(), skin.m_85084_(), true);
        // Starts fully transparent, so areas no face covers, including the outer layer, stay
        // see-through.
        out.m_84997_(0, 0, out.m_84982_(), out.m_85084_(), 0);
        Random random = new Random(seed);
        // A skin shorter than it is wide is taken as the old 64x32 layout.
        boolean legacy = skin.m_85084_() < skin.m_84982_();
        for (int[] place : boxes(slim)) {
            // Legacy 64x32 skins have no lower half.
            if (legacy && place[1] >= 32) continue;
            int u = place[0], v = place[1], sw = place[2], sh = place[3], sd = place[4];
            // The six faces of a box in the standard skin net: top, bottom, then the four sides in
            // a row beneath them.
            int[][] faces = {
                    {u + sd, v, sw, sd},
                    {u + sd + sw, v, sw, sd},
                    {u, v + sd, sd, sh},
                    {u + sd, v + sd, sw, sh},
                    {u + sd + sw, v + sd, sd, sh},
                    {u + 2 * sd + sw, v + sd, sw, sh}
            };
            for (int[] face : faces) {
                stroke(skin, out, scale, face[0], face[1], face[2], face[3], random);
            }
        }
        // Sampled from the original skin, not the redraw, so the pupils keep the player's own most
        // distinct eye colour.
        int[] pupil = farthestOnEyes(skin, scale);
        int[] highlight = {246, 246, 240};
        // Eye whites, then pupils and mouth over the redrawn face.
        rect(out, scale, 9, 11, 2, 2, highlight);
        rect(out, scale, 13, 11, 2, 2, highlight);
        put(out, scale, 10, 12, pupil);
        put(out, scale, 13, 12, pupil);
        rect(out, scale, 10, 14, 4, 1, new int[]{70, 40, 36});
        // Drips hang from the bottom of the body's front face.
        drips(out, scale, 20, 20, 8, 12, random);
        // And on the face.
        drips(out, scale, 8, 8, 8, 8, random);
        return out;
    }

    /**
     * Averages each 2x2 cell of a face, then paints every texel with whichever of
     * the face's three most common colour buckets is nearest to its cell.
     */
    private static void stroke(NativeImage skin, NativeImage out, int scale, int u, int v, int w, int h, Random random) {
        // Faces narrower than 2 still get one cell; odd widths fold their last column into the
        // final cell.
        int cellsX = Math.max(1, w / 2);
        int cellsY = Math.max(1, h / 2);
        int[][] colours = new int[cellsX * cellsY][];
        Map<Integer, long[]> buckets = new HashMap<>();
        for (int cy = 0; cy < cellsY; cy++) {
            for (int cx = 0; cx < cellsX; cx++) {
                long r = 0, g = 0, b = 0, count = 0;
                for (int dy = cy * 2; dy < Math.min(h, cy * 2 + 2); dy++) {
                    for (int dx = cx * 2; dx < Math.min(w, cx * 2 + 2); dx++) {
                        for (int y = 0; y < scale; y++) {
                            for (int x = 0; x < scale; x++) {
                                int color = skin.m_84985_((u + dx) * scale + x, (v + dy) * scale + y);
                                // Nearly transparent texels are left out of the average; a cell
                                // with none stays null and is never painted.
                                if ((color >>> 24) < 0x10) continue;
                                r += color & 0xFF;
                                g += color >> 8 & 0xFF;
                                // NativeImage pixels are ABGR, so red is the low byte and blue
                                // sits at bits 16–23.
                                b += color >> 16 & 0xFF;
                                count++;
                            }
                        }
                    }
                }
                if (count == 0) continue;
                int[] cell = {(int) (r / count), (int) (g / count), (int) (b / count)};
                colours[cy * cellsX + cx] = cell;
                // Buckets quantise each channel to 3 bits, so cells within the same 32-step band
                // count as one colour.
                long[] bucket = buckets.computeIfAbsent((cell[0] >> 5) << 6 | (cell[1] >> 5) << 3 | cell[2] >> 5,
                        k -> new long[4]);
                bucket[0] += cell[0];
                bucket[1] += cell[1];
                bucket[2] += cell[2];
                bucket[3]++;
            }
        }
        if (buckets.isEmpty()) return;
        // At most three buckets, most frequent first; a face with fewer distinct bands gets a
        // smaller palette.
        long[][] ranked = buckets.values().stream().sorted((a, b) -> Long.compare(b[3], a[3])).limit(3).toArray(long[][]::new);
        int[][] palette = new int[ranked.length][];
        for (int i = 0; i < ranked.length; i++) {
            palette[i] = new int[]{(int) (ranked[i][0] / ranked[i][3]), (int) (ranked[i][1] / ranked[i][3]), (int) (ranked[i][2] / ranked[i][3])};
        }
        for (int y = 0; y < h; y++) {
            // Some rows are sampled one texel to the side.
            int drift = random.nextInt(10) < 3 ? (random.nextBoolean() ? 1 : -1) : 0;
            for (int x = 0; x < w; x++) {
                int sampled = Mth.m_14045_(x - drift, 0, w - 1);
                // Rows and columns past the last full cell reuse the last cell, matching how the
                // averaging folded them.
                int[] cell = colours[Math.min(cellsY - 1, y / 2) * cellsX + Math.min(cellsX - 1, sampled / 2)];
                if (cell == null) continue;
                int nearest = 0;
                int distance = Integer.MAX_VALUE;
                for (int i = 0; i < palette.length; i++) {
                    int dist = sq(cell[0] - palette[i][0]) + sq(cell[1] - palette[i][1]) + sq(cell[2] - palette[i][2]);
                    if (dist < distance) {
                        distance = dist;
                        nearest = i;
                    }
                }
                put(out, scale, u + x, v + y, palette[nearest]);
            }
        }
    }

    private static int sq(int x) {
        return x * x;
    }

    /** Extends three random bottom-row texels of a region one or two texels upwards. */
    private static void drips(NativeImage out, int scale, int left, int top, int width, int height, Random random) {
        for (int i = 0; i < 3; i++) {
            int x = left + random.nextInt(width);
            int bottom = out.m_84985_(x * scale, (top + height - 1) * scale);
            // Skips spots where the bottom row is empty, so drips never come out of transparency.
            if ((bottom >>> 24) == 0) continue;
            int[] ink = {bottom & 0xFF, bottom >> 8 & 0xFF, bottom >> 16 & 0xFF};
            // The upper bound is redrawn on each loop check, so the drip length varies from the
            // random draws as it grows.
            for (int d = 1; d <= 1 + random.nextInt(2); d++) {
                put(out, scale, x, top + height - 1 - d, ink);
            }
        }
    }

    /** The texel in the eye rows whose colour differs most from the average of the face below them. */
    private static int[] farthestOnEyes(NativeImage skin, int scale) {
        // Rows 13–15 of the face front serve as the skin-tone reference the eye rows are compared
        // against.
        long r = 0, g = 0, b = 0, count = 0;
        for (int y = 13; y < 16; y++) {
            for (int x = 8; x < 16; x++) {
                int color = skin.m_84985_(x * scale, y * scale);
                r += color & 0xFF;
                g += color >> 8 & 0xFF;
                b += color >> 16 & 0xFF;
                count++;
            }
        }
        int[] centre = {(int) (r / count), (int) (g / count), (int) (b / count)};
        // Only kept if every eye texel ties at distance -1, which cannot happen, so some eye texel
        // is always chosen.
        int[] deepest = {30, 30, 30};
        int far = -1;
        for (int y = 11; y < 13; y++) {
            for (int x = 8; x < 16; x++) {
                int color = skin.m_84985_(x * scale, y * scale);
                int[] c = {color & 0xFF, color >> 8 & 0xFF, color >> 16 & 0xFF};
                int dist = sq(c[0] - centre[0]) + sq(c[1] - centre[1]) + sq(c[2] - centre[2]);
                if (dist > far) {
                    far = dist;
                    deepest = c;
                }
            }
        }
        return deepest;
    }

    private static void rect(NativeImage out, int scale, int x, int y, int w, int h, int[] colour) {
        for (int dy = 0; dy < h; dy++) {
            for (int dx = 0; dx < w; dx++) {
                put(out, scale, x + dx, y + dy, colour);
            }
        }
    }

    private static void put(NativeImage out, int scale, int x, int y, int[] colour) {
        // Takes RGB and packs it as opaque ABGR, clamping each channel to 0..255.
        int abgr = 0xFF000000 | Mth.m_14045_(colour[2], 0, 255) << 16 | Mth.m_14045_(colour[1], 0, 255) << 8 | Mth.m_14045_(colour[0], 0, 255);
        for (int dy = 0; dy < scale; dy++) {
            for (int dx = 0; dx < scale; dx++) {
                out.m_84988_(x * scale + dx, y * scale + dy, abgr);
            }
        }
    }
}
