/*
 * Draws the ground effect of a JuryokuGroundEntity as lifted edge blocks, called clods, set in up
 * to four rings, plus cracks spread over the floor. read scans the world once for each entity, and
 * the result is kept in a weak map keyed by that entity together with the state of the weight
 * blend. On each frame, a change in getStep starts a RISE-tick blend from the current weight
 * toward step + 1. That weight lifts the inner rings one after another and reveals more cracks,
 * while entity.close scales the lift, the tilt and the crack fade.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.JuryokuGroundEntity;
import com.garrezo.inomissing.models.projectiles.TonGroundMarkModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.RenderTypeHelper;
import net.minecraftforge.client.model.data.ModelData;

public class JuryokuGroundRenderer extends EntityRenderer<JuryokuGroundEntity> {

    private static final ResourceLocation CRACK = new ResourceLocation("inomissing",
            "textures/models/projectiles/ton_crack.png");

    // Ticks the weight takes to rise to the next step.
    private static final float RISE = 8.0f;
    // Golden-angle spiral, so splits spread evenly over the floor at any size.
    private static final double SPLIT_AREA = 40.0;
    /**
     * SPLIT_AREA is the disc area, in square blocks, that read assigns to each crack. TURN is the
     * spiral's angle step in radians.
     */
    private static final double TURN = 2.39996;

    // One clod at the edge: its block, which ring it belongs to, its outward angle, lift factor, light and tint.
    private record Clod(BlockPos pos, BlockState state, int ring, float out, float lift, int light, int tint) {}
    // One crack: centre on its own floor, its spread, how it turns, how bright.
    private record Split(double x, double y, double z, float half, float yaw, int light) {}

    // The clods and cracks of one entity, with the state of the weight blend.
    private static final class Ground {
        final List<Clod> edge = new ArrayList<>();
        final List<Split> splits = new ArrayList<>();
        /**
         * step is the last entity step seen, and from and since are the weight and the age at
         * which the current blend began.
         */
        int step;
        float from;
        float since;
    }

    /**
     * The scan is done only once for each entity through computeIfAbsent, so block changes made
     * later are not picked up. The weak keys let an entry be dropped once nothing else refers to
     * its entity.
     */
    private final Map<JuryokuGroundEntity, Ground> cache = new WeakHashMap<>();
    private final BlockRenderDispatcher blocks;
    private final TonGroundMarkModel<Entity> mark;

    public JuryokuGroundRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.blocks = ctx.m_234597_();
        this.mark = new TonGroundMarkModel<>(ctx.m_174023_(TonGroundMarkModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(JuryokuGroundEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        Ground ground = cache.computeIfAbsent(entity, JuryokuGroundRenderer::read);
        float age = entity.f_19797_ + partialTicks;

        // On a step change, the blend restarts from the weight shown at that moment, so a change
        // in the middle of a rise carries on without a jump.
        if (entity.getStep() != ground.step) {
            ground.from = weight(ground, age);
            ground.step = entity.getStep();
            ground.since = age;
        }
        float w = weight(ground, age);
        float close = entity.close(partialTicks);

        // Clods outside the view frustum are skipped.
        Frustum frustum = Minecraft.m_91087_().f_91060_.getFrustum();
        for (Clod c : ground.edge) {
            // Ring 0 follows w directly, while ring n lifts only once w passes n and reaches 1.2
            // at n + 1. At w 2.5, ring 1 is at 1.2, ring 2 is at 0.6 and ring 3 stays hidden.
            float half = c.ring == 0 ? w : Mth.m_14036_(w - c.ring, 0f, 1f) * 1.2f;
            if (half <= 0f) continue;

            double x = c.pos.m_123341_() + 0.5 - entity.m_20185_();
            // The raise grows with half and the clod's lift factor, all scaled by close. At close
            // 0, a clod sits 0.5 below its pivot row, which is exactly its block position.
            double y = c.pos.m_123342_() - entity.m_20186_() + (0.05f + 0.26f * half * c.lift) * close;
            double z = c.pos.m_123343_() + 0.5 - entity.m_20189_();

            // Padded box around the clod, moved into world space.
            var box = new AABB(x - 0.9, y - 0.4, z - 0.9, x + 0.9, y + 1.4, z + 0.9)
                    .m_82383_(entity.m_20182_());
            if (!frustum.m_113029_(box)) continue;

            // Rotate about the block's centre: face outward, then tip by the lift.
            poseStack.m_85836_();
            poseStack.m_85837_(x, y + 0.5, z);
            poseStack.m_252781_(Axis.f_252436_.m_252961_(-c.out));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(-7f * half * c.lift * close));
            poseStack.m_85837_(-0.5, -0.5, -0.5);
            block(c, poseStack, buffer);
            poseStack.m_85849_();
        }

        // Cracks appear one after another as the weight rises, fading and widening in.
        int ripe = Mth.m_14167_(ground.splits.size() * w / 4f);
        for (int i = 0; i < ripe; i++) {
            Split sp = ground.splits.get(i);
            if (!frustum.m_113029_(new AABB(sp.x - sp.half, sp.y, sp.z - sp.half,
                    sp.x + sp.half, sp.y + 0.2, sp.z + sp.half))) {
                continue;
            }
            // born is how far crack i is through its own fade. With 7.5 as above, crack 7 gets 0.5
            // and the earlier cracks get 1, before scaling by close.
            float born = Mth.m_14036_(ground.splits.size() * w / 4f - i, 0f, 1f) * close;
            // A crack starts at 40% of its full width and reaches the full width, twice half, when
            // born is 1.
            float spread = sp.half * 2f * (0.4f + 0.6f * born);

            poseStack.m_85836_();
            poseStack.m_85837_(sp.x - entity.m_20185_(), sp.y - entity.m_20186_() + 0.01, sp.z - entity.m_20189_());
            poseStack.m_252781_(Axis.f_252436_.m_252977_(sp.yaw));
            poseStack.m_85841_(spread, 1.0f, spread);
            poseStack.m_85841_(-1, -1, 1);
            // Undo the model's usual 1.5 block offset so the crack lies on the floor.
            poseStack.m_85837_(0.0, -1.501, 0.0);
            mark.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(CRACK)),
                    sp.light, OverlayTexture.f_118083_, 1f, 1f, 1f, born);
            poseStack.m_85849_();
        }
    }

    private static float weight(Ground g, float age) {
        // The weight moves in a straight line over RISE ticks from from to step + 1. Four ticks
        // into a blend from 1 toward 2, it is 1.5.
        float blend = Mth.m_14036_((age - g.since) / RISE, 0f, 1f);
        return Mth.m_14179_(blend, g.from, g.step + 1f);
    }

    private void block(Clod c, PoseStack poseStack, MultiBufferSource buffer) {
        BakedModel model = blocks.m_110910_(c.state);
        ModelBlockRenderer doing = blocks.m_110937_();
        // Each render type that the baked model reports is drawn in its entity form. The fixed
        // seed 42 keeps the model's random choices the same on every frame.
        for (RenderType type : model.getRenderTypes(c.state, RandomSource.m_216335_(42L), ModelData.EMPTY)) {
            VertexConsumer to = buffer.m_6299_(RenderTypeHelper.getEntityRenderType(type, false));
            // The clod's tint is unpacked into RGB fractions, so 0xFF8000 becomes 1.0, about 0.5
            // and 0.
            doing.renderModel(poseStack.m_85850_(), to, c.state, model,
                    ((c.tint >> 16) & 0xFF) / 255f, ((c.tint >> 8) & 0xFF) / 255f, (c.tint & 0xFF) / 255f,
                    c.light, OverlayTexture.f_118083_, ModelData.EMPTY, type);
        }
    }

    private static Ground read(JuryokuGroundEntity entity) {
        Level level = entity.m_9236_();
        double radius = entity.getRadius();
        // The scan square reaches one block beyond m_14165_ of the radius so that the outer ring's
        // tolerance band fits inside it.
        int r = Mth.m_14165_(radius) + 1;
        BlockPos c = entity.m_20183_();
        Ground g = new Ground();

        // Only the layer at the entity's block y is walked, and surface then searches up and down
        // from each column.
        for (BlockPos at : BlockPos.m_121940_(c.m_7918_(-r, 0, -r), c.m_7918_(r, 0, r))) {
            double dx = at.m_123341_() + 0.5 - entity.m_20185_();
            double dz = at.m_123343_() + 0.5 - entity.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            // Ring whose radius this column lies on; the innermost match wins.
            int ring = -1;
            for (int i = 0; i < 4; i++) {
                // Ring i lies at radius times (4 - i) / 4, so with radius 8 the rings sit at 8, 6,
                // 4 and 2. The outer ring allows 0.6 of tolerance and the others 0.5, and a later
                // i overwrites an earlier match.
                if (Math.abs(dist - radius * (4 - i) / 4.0) <= (i == 0 ? 0.6 : 0.5)) ring = i;
            }
            if (ring < 0) continue;

            BlockPos top = surface(level, at);
            if (top == null) continue;

            BlockState state = level.m_8055_(top);
            // dark is a fixed value between 0 and 1 in steps of one sixth, derived from the
            // block's x and z. It makes the lift vary from 0.55 to 1.0 by position and stay the
            // same between scans.
            float dark = Math.floorMod(top.m_123341_() * 31 + top.m_123343_() * 17, 7) / 6f;
            g.edge.add(new Clod(top, state, ring, (float) Math.atan2(dz, dx), 0.55f + 0.45f * dark,
                    LevelRenderer.m_109541_(level, top.m_7494_()),
                    Minecraft.m_91087_().m_91298_().m_92577_(state, level, top, 0)));
        }

        // One crack is made per SPLIT_AREA of disc area. Radius 8 gives 201.06 / 40 = 5.03 before
        // m_14165_.
        int count = Mth.m_14165_(Math.PI * radius * radius / SPLIT_AREA);
        for (int i = 0; i < count; i++) {
            // i * 29 mod count changes which spiral point each i takes, so the next crack revealed
            // need not neighbour the last one. This ordering is a permutation only when count
            // shares no factor with 29.
            int k = Math.floorMod(i * 29, count);
            // The square root spaces the points by equal area, and the factor 0.94 keeps the
            // outermost point just inside the radius.
            double work = radius * 0.94 * Math.sqrt((k + 0.5) / count);
            double x = entity.m_20185_() + Math.cos(k * TURN) * work;
            double z = entity.m_20189_() + Math.sin(k * TURN) * work;

            BlockPos top = surface(level, BlockPos.m_274561_(x, entity.m_20186_(), z));
            if (top == null) continue;

            // y is the top face of the surface block.
            g.splits.add(new Split(x, top.m_123342_() + 1.0, z, 1.0f + 0.3f * (i % 4), i * 67f,
                    LevelRenderer.m_109541_(level, top.m_7494_())));
        }
        return g;
    }

    // Nearest solid full block around this spot, searching down and up, with no full block above it.
    @Nullable
    private static BlockPos surface(Level level, BlockPos from) {
        // The offsets tried are -1, 0, -2, 1, -3, 2 and so on, alternating around the level just
        // below from. The 17 tries reach from 9 below to 7 above.
        for (int i = 0; i <= 16; i++) {
            BlockPos at = from.m_7918_(0, -1 + (i % 2 == 0 ? -i / 2 : i / 2 + 1), 0);
            BlockState state = level.m_8055_(at);
            if (state.m_60799_() == RenderShape.MODEL
                    && !state.m_204336_(BlockTags.f_13035_) && !state.m_204336_(BlockTags.f_13106_)
                    && state.m_60838_(level, at)
                    && !level.m_8055_(at.m_7494_()).m_60838_(level, at.m_7494_())) {
                return at;
            }
        }
        return null;
    }

    @Override
    public ResourceLocation m_5478_(JuryokuGroundEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
