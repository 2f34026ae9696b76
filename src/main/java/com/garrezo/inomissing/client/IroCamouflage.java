/*
 * Intercepts the render of every living entity that has a non-negative applied time, cancels it,
 * and redraws the entity itself with invisibility cleared through a wrapping buffer source. The
 * wrapper gathers each quad. The plain pass fades out above a descending boundary and tints
 * vertices near it toward an edge colour. A second pass on the dedicated CAMO buffer paints the
 * same quad with the sprite and tint of the block seen behind the wearer. Coverage ramps over
 * RUN_TICKS using the replaceable appliedAt and endsAt hooks, and the drawing flag keeps the
 * nested render from being intercepted again.
 */
package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * 迷彩の客側演出: {@link RenderLivingEvent.Pre} で着用者の描画を横取りし、透明を外したうえで描き直す。
 * 体は頭の上から足元へ向かって、背後に見えるブロックの絵と色へ塗り替えられていく。
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class IroCamouflage
{
    private IroCamouflage() { }

    /** 着用者ごとの適用開始ゲーム時刻(未適用は負)。 */
    public static ToLongFunction<LivingEntity> appliedAt = e -> -1L;
    /** 着用者ごとの解除開始ゲーム時刻(解除なし = 負)。 */
    public static ToLongFunction<LivingEntity> endsAt = e -> -1L;
    /** 味方識別: 味方から見ると迷彩は薄くなる。 */
    public static BiPredicate<Player, LivingEntity> isAlly = (viewer, wearer) -> viewer == wearer;
    /** 迷彩を見通す視点かどうか。見通すなら塗り替えずに描く。 */
    public static Predicate<Player> seesThrough = p -> false;
    public static final float RUN_TICKS = 20f; // 被覆が満ちる(解ける)までの tick 数
    public static final float COVER = 0.92f; // 迷彩の不透明度
    public static final float COVER_ALLY = 0.75f;  // 味方から見たときの不透明度
    public static final int PAINT_EDGE = 0x78D68C;  // 塗り替えの境目の色
    public static final double LOOK_BEHIND = 6.0;    // 着用者の向こう側を探る距離
    /**
     * Set while this class redraws an entity, so the Pre event raised by that nested render passes
     * straight through.
     */
    private static boolean drawing;
    /** 迷彩の描画だけに使う専用のバッファ(元の描画と作業領域を分ける)。 */
    private static final MultiBufferSource.BufferSource CAMO = MultiBufferSource.m_109898_(new BufferBuilder(256));

    /** 着用者の被覆 0 → 1: 適用から {@link #RUN_TICKS} で満ち、解除時刻へ向けて同じ速さで解ける。 */
    public static float coverage(LivingEntity e, float pt)
    {
        long a = appliedAt.applyAsLong(e);
        if (a < 0) return 0f;
        float age = e.m_9236_().m_46467_() + pt;
        float v = (age - a) / RUN_TICKS;
        long z = endsAt.applyAsLong(e);
        // An end time caps the ramp symmetrically: applied at 100, ending at 125, age 120 gives
        // min(1.0, 0.25) = 0.25, and past the end the clamp yields 0.
        if (z >= 0) v = Math.min(v, (z - age) / RUN_TICKS);
        return Mth.m_14036_(v, 0f, 1f);
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void onRender(RenderLivingEvent.Pre<?, ?> e)
    {
        // Also yields when IroMarks is mid-draw or another handler already cancelled, leaving that
        // render alone.
        if (drawing || IroMarks.isDrawing() || e.isCanceled()) return;
        LivingEntity user = e.getEntity();
        // Entities with no applied time keep their normal render.
        if (appliedAt.applyAsLong(user) < 0) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer viewer = mc.f_91074_;
        float pt = e.getPartialTick();
        float cover = coverage(user, pt);
        // Only a viewer other than the wearer can see through; the wearer always sees its own
        // camouflage.
        boolean pierce = viewer != null && viewer != user && seesThrough.test(viewer);

        // Cancelled before drawing so the normal render does not also draw the entity.
        e.setCanceled(true);
        boolean wasInv = user.m_20145_();
        drawing = true;
        try
        {
            // Invisibility is cleared so the renderer emits the model at all; the finally block
            // restores the saved value even if rendering throws.
            user.m_6842_(false);
            MultiBufferSource buffer = e.getMultiBufferSource();
            // When the viewer sees through or coverage is 0, the event's own buffer is used and
            // the entity draws unchanged.
            if (!pierce && cover > 0f)
            {
                float strength = viewer != null && isAlly.test(viewer, user) ? COVER_ALLY : COVER;
                // Look.find may return null, in which case CamoBuffers only fades the plain pass
                // without painting anything.
                buffer = new CamoBuffers(buffer, Look.find(user, mc.f_91063_.m_109153_()), user, cover, strength);
            }
            ((LivingEntityRenderer) e.getRenderer()).m_7392_(user, Mth.m_14179_(pt, user.f_19859_, user.m_146908_()),
                    pt, e.getPoseStack(), buffer, e.getPackedLight());
            // CAMO is separate from the event's buffers, so its batch must be ended here or the
            // painted quads would never be submitted.
            CAMO.m_109911_();
        }
        finally
        {
            user.m_6842_(wasInv);
            drawing = false;
        }
    }

    /** 着用者の背後に見えるブロックの絵と色。 */
    record Look(TextureAtlasSprite sprite, int tint)
    {
        /** 視点から着用者を貫いた向こうで最初に当たるブロック、無ければ足元の下を探す。どちらも無ければ null。 */
        static Look find(LivingEntity user, Camera cam)
        {
            Level level = user.m_9236_();
            Vec3 eye = cam.m_90583_();
            // Aims through the middle of the body, half the entity height above its position.
            Vec3 felt = user.m_20182_().m_82520_(0, user.m_20206_() * 0.5, 0);
            Vec3 to = felt.m_82546_(eye);
            // If the camera sits almost at the body centre, the direction falls back to one built
            // from the entity's yaw.
            if (to.m_82556_() < 1.0e-4) to = Vec3.m_82498_(0, user.m_146908_());
            Vec3 dir = to.m_82541_();
            // Sampling starts half the larger of width and height out, past the wearer's own body,
            // then steps 0.25 up to LOOK_BEHIND further.
            double start = Math.max(user.m_20205_(), user.m_20206_()) * 0.5;
            for (double t = start; t <= start + LOOK_BEHIND; t += 0.25)
            {
                Look found = of(level, BlockPos.m_274446_(felt.m_82549_(dir.m_82490_(t))));
                if (found != null) return found;
            }
            // 向こう側に何も無ければ足元の下を四段まで探す
            for (int d = 1; d <= 4; d++)
            {
                // Checks one to four blocks straight down from the entity's block position.
                Look found = of(level, user.m_20183_().m_6625_(d));
                if (found != null) return found;
            }
            return null;
        }

        private static Look of(Level level, BlockPos pos)
        {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()) return null;
            // A block with an empty collision shape and no fluid is skipped, so it does not stop
            // the search.
            if (state.m_60812_(level, pos).m_83281_() && state.m_60819_().m_76178_()) return null;
            Minecraft mc = Minecraft.m_91087_();
            TextureAtlasSprite icon = mc.m_91289_().m_110910_(state)
                    .getParticleIcon(ModelData.EMPTY);
            // Non-fluid blocks take their block colour at tint index 0; fluid blocks take a fixed
            // colour.
            int tint = state.m_60819_().m_76178_() ? mc.m_91298_().m_92577_(state, level, pos, 0) : 0x3F76E4;
            // 色の指定が無いブロックは白
            if (tint < 0) tint = 0xFFFFFF;
            return new Look(icon, tint);
        }
    }

    /** 何も描かない頂点の受け口。 */
    private static final VertexConsumer NONE = new VertexConsumer()
    {
        // Every call is swallowed, so layers routed here produce no geometry at all.
        @Override
        public VertexConsumer m_5483_(double x, double y, double z) { return this; }
        @Override
        public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        @Override
        public VertexConsumer m_7421_(float u, float v) { return this; }
        @Override
        public VertexConsumer m_7122_(int u, int v) { return this; }
        @Override
        public VertexConsumer m_7120_(int u, int v) { return this; }
        @Override
        public VertexConsumer m_5601_(float x, float y, float z) { return this; }
        @Override
        public void m_5752_() { }
        @Override
        public void m_7404_(int r, int g, int b, int a) { }
        @Override
        public void m_141991_() { }
    };

    /** 着用者の描画を包むバッファ: 元の描画と迷彩の描画の二枚へ振り分ける。 */
    static final class CamoBuffers implements MultiBufferSource
    {
        private final MultiBufferSource inner;
        private final Look look; // null: 背後に絵になるブロックが無い
        /**
         * World y of the paint boundary; points above it are painted.
         */
        private final float line;
        private final float strength;
        /**
         * Undoes the camera's pitch and yaw so that, with cam added, vertex positions become world
         * coordinates.
         */
        private final Quaternionf toWorld;
        private final Vec3 cam;

        CamoBuffers(MultiBufferSource inner, Look look, LivingEntity user, float cover, float strength)
        {
            this.inner = inner;
            this.look = look;
            this.strength = strength;
            AABB box = user.m_20191_();
            // 塗り替えの境目: 頭の少し上から始まり、被覆に応じて足元の少し下まで下がる
            float hi = (float) box.f_82292_ + 0.15f;
            float lo = (float) box.f_82289_ - 0.15f;
            // Example: box from y 64 to 65.8 gives hi 65.95 and lo 63.85, so cover 0.5 places the
            // line at 64.9.
            line = hi - (hi - lo) * cover;
            Camera cam = Minecraft.m_91087_().f_91063_.m_109153_();
            this.cam = cam.m_90583_();
            // The factor converts degrees to radians.
            toWorld = new Quaternionf().rotateX(cam.m_90589_() * 0.017453292F)
                    .rotateY((cam.m_90590_() + 180.0F) * 0.017453292F).conjugate();
        }

        @Override
        public VertexConsumer m_6299_(RenderType type)
        {
            // 文字と輝き(glint)は描かない
            String name = type.toString();
            // The render type's text before the first colon is its name, and text or glint layers
            // are dropped by name.
            int c = name.indexOf(':');
            if (c >= 0) name = name.substring(0, c);
            if (name.contains("text") || name.contains("glint")) return NONE;
            VertexConsumer vc = inner.m_6299_(type);
            // With no block to copy, Split still fades the plain pass but has no camo target.
            if (look == null) return new Split(vc, null, this);
            // The paint pass draws into CAMO on a render type over the block atlas, the atlas the
            // block's particle sprite is taken from.
            return new Split(vc, CAMO.m_6299_(RenderType.m_110473_(
                    InventoryMenu.f_39692_)), this);
        }

        /** 体のこの点が境目より上(=塗り替え側)であるぶんの強さ 0 → 1。境目は少し波打たせる。 */
        float painted(float wx, float wy, float wz)
        {
            // The two sine waves move the boundary by at most 0.1 up or down, depending on
            // horizontal position.
            float jitter = 0.06f * Mth.m_14031_(wx * 7.1f + wz * 5.3f)
                    + 0.04f * Mth.m_14031_(wx * 13.7f - wz * 11.9f);
            // Ramp 0.05 wide around the wavy line: at the line k is 0.5, 0.025 above it is 1, and
            // 0.025 below it is 0.
            return Mth.m_14036_((wy - (line + jitter)) / 0.05f + 0.5f, 0f, 1f);
        }
    }

    /** 四角形ごとに頂点を溜め、ワールド座標で測って元の描画と迷彩の描画へ送る。 */
    static final class Split implements VertexConsumer
    {
        private final VertexConsumer plain;
        private final VertexConsumer camo;
        private final CamoBuffers src;
        /**
         * Holds one quad: per vertex, the fourteen values of the bulk vertex call.
         */
        private final float[][] quads = new float[4][15];
        private final float[][] world = new float[4][3];
        /**
         * Vertices gathered so far for the current quad, 0 to 3.
         */
        private int count;

        Split(VertexConsumer plain, VertexConsumer camo, CamoBuffers src)
        {
            this.plain = plain;
            this.camo = camo;
            this.src = src;
        }

        /**
         * Per-element builder calls are ignored; only vertices passed through the bulk call below
         * are captured.
         */
        @Override
        public VertexConsumer m_5483_(double x, double y, double z) { return this; }
        @Override
        public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        @Override
        public VertexConsumer m_7421_(float u, float v) { return this; }
        @Override
        public VertexConsumer m_7122_(int u, int v) { return this; }
        @Override
        public VertexConsumer m_7120_(int u, int v) { return this; }
        @Override
        public VertexConsumer m_5601_(float x, float y, float z) { return this; }

        @Override
        public void m_5954_(float x, float y, float z, float r, float g, float b, float a,
                           float u, float v, int overlay, int light, float nx, float ny, float nz)
        {
            float[] q = quads[count];
            q[0] = x; q[1] = y; q[2] = z; q[3] = r; q[4] = g; q[5] = b; q[6] = a;
            q[7] = u; q[8] = v; q[9] = overlay; q[10] = light; q[11] = nx; q[12] = ny; q[13] = nz;
            // World position of the vertex, used for the boundary test and for texture projection.
            Vector3f w = src.toWorld.transform(new Vector3f(x, y, z));
            world[count][0] = (float) (w.x + src.cam.f_82479_);
            world[count][1] = (float) (w.y + src.cam.f_82480_);
            world[count][2] = (float) (w.z + src.cam.f_82481_);
            // Assumes vertices arrive in groups of four, one quad per group.
            if (++count == 4)
            {
                flush();
                count = 0;
            }
        }

        private void flush()
        {
            // 境目付近の頂点はこの色へ寄せ、塗り替え側は元の描画を透明にする
            final float SPIRIT_R = 0x78 / 255f, SPIRIT_G = 0xD6 / 255f, SPIRIT_B = 0x8C / 255f;
            for (int i = 0; i < 4; i++)
            {
                float[] q = quads[i];
                float k = src.painted(world[i][0], world[i][1], world[i][2]);
                // Edge weight t peaks at the boundary: k 0.5 gives min(1, 1.4) = 1, k 0.25 gives
                // 0.7, and k 0 or 1 gives 0.
                float t = Math.min(1f, (1f - Math.abs(k - 0.5f) * 2f) * 1.4f);
                // Plain alpha is scaled by 1 − k, so the painted side turns transparent as the
                // paint pass fills it in.
                plain.m_5954_(q[0], q[1], q[2],
                        Mth.m_14179_(t, q[3], SPIRIT_R), Mth.m_14179_(t, q[4], SPIRIT_G), Mth.m_14179_(t, q[5], SPIRIT_B),
                        q[6] * (1f - k), q[7], q[8], (int) q[9], (int) q[10], q[11], q[12], q[13]);
            }
            if (camo == null) return;
            Look look = src.look;
            // 法線の向きから、面を投影するワールド軸を二つ選ぶ
            Vector3f n = src.toWorld.transform(new Vector3f(quads[0][11], quads[0][12], quads[0][13]));
            float ax = Math.abs(n.x), ay = Math.abs(n.y), az = Math.abs(n.z);
            int du = ax >= ay && ax >= az ? 2 : 0;
            int dv = (ay >= ax && ay >= az) ? 2 : 1;
            // Examples: an upward normal projects onto x and z, an x-facing normal onto z and y,
            // and a z-facing normal onto x and y; a tie between x and y would pick z twice, so v
            // falls back to y.
            if (du == 2 && dv == 2) dv = 1;
            float u0 = Float.MAX_VALUE, u1 = -Float.MAX_VALUE, v0 = Float.MAX_VALUE, v1 = -Float.MAX_VALUE;
            for (float[] w : world)
            {
                u0 = Math.min(u0, w[du]); u1 = Math.max(u1, w[du]);
                v0 = Math.min(v0, w[dv]); v1 = Math.max(v1, w[dv]);
            }
            float ou = fit(u0, u1 - u0);
            float ov = fit(v0, v1 - v0);
            float tr = (look.tint >> 16 & 255) / 255f;
            float tg = (look.tint >> 8 & 255) / 255f;
            float tb = (look.tint & 255) / 255f;
            for (int i = 0; i < 4; i++)
            {
                float[] q = quads[i];
                float k = src.painted(world[i][0], world[i][1], world[i][2]);
                // u and v are block-unit offsets within the quad plus the fit shift, clamped to
                // one texture; v is flipped so the sprite stays upright.
                float u = Mth.m_14036_(world[i][du] - u0 + ou, 0f, 1f);
                float v = Mth.m_14036_(1f - (world[i][dv] - v0 + ov), 0f, 1f);
                // Paint alpha grows with k and is capped by the viewer's strength; the 0–1
                // coordinates are scaled to the sprite's 0–16 range.
                camo.m_5954_(q[0], q[1], q[2], tr, tg, tb, src.strength * k,
                        look.sprite.m_118367_(u * 16f), look.sprite.m_118393_(v * 16f),
                        (int) q[9], (int) q[10], q[11], q[12], q[13]);
            }
        }

        /** 面の始点のテクスチャ上のずれ: 面が一枚のテクスチャに収まるなら始点の端数、収まらなければ詰める。 */
        private static float fit(float lo, float span)
        {
            float frac = lo - Mth.m_14143_(lo);
            // Example: lo 3.3 with span 0.5 keeps 0.3; span 0.9 would overrun, so 0.1; span 2
            // clamps to 0.
            return frac + span <= 1f ? frac : Math.max(0f, 1f - span);
        }

        /**
         * Completing a vertex does nothing, because the bulk call already forwards each finished
         * quad.
         */
        @Override
        public void m_5752_() { }
        @Override
        public void m_7404_(int r, int g, int b, int a) { }
        @Override
        public void m_141991_() { }
    }
}
