package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.TaifuGroundEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.RenderTypeHelper;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Draws the surface blocks taken up by a TaifuGroundEntity as clods that
 * rise off the ground and turn around the entity, using each block's own
 * model, tint and light.
 */
public class TaifuGroundRenderer extends EntityRenderer<TaifuGroundEntity> {
    /** A surface block taken by the entity, with light and tint cached
     * between refreshes.
     */
    private static final class Clod {
        /**
         * The block under the surface, taken once when the ground is sampled; later changes to the
         * world at this position are not picked up.
         */
        private final BlockPos pos;
        private final BlockState state;
        /**
         * Distance from the entity's centre divided by its radius, so 0 at the centre and about 1
         * at the rim.
         */
        private final float ring;
        private final float uneven;
        /**
         * Packed light and RGB tint, zero until the first refresh fills them in.
         */
        private int light;
        private int tint;

        private Clod(BlockPos pos, BlockState state, float ring, float uneven) {
            this.pos = pos;
            this.state = state;
            this.ring = ring;
            this.uneven = uneven;
        }
    }

    /** Horizontal faces, in the order of {@link Faces#sides}. */
    private static final Direction[] SIDES = {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};

    /** The quads of one render type of a block model, split by face. */
    private record Faces(RenderType type, List<BakedQuad> top, List<List<BakedQuad>> sides, List<BakedQuad> any) {
    }

    private final BlockRenderDispatcher blocks;

    /** Ticks between refreshes of the clods' light and tint. */
    private static final int RELIGHT = 20;

    /** Surface heights sampled once on a square grid around the entity,
     * together with the clods taken from it.
     */
    private static final class Ground {
        private final List<Clod> clods = new ArrayList<>();
        private final int minX;
        private final int minZ;
        private final int width;
        private final float[] heights;
        /**
         * Starts RELIGHT ticks in the past so the first frame at tick 0 already refreshes light
         * and tint.
         */
        private int litAt = -RELIGHT;

        private Ground(int minX, int minZ, int width) {
            this.minX = minX;
            this.minZ = minZ;
            this.width = width;
            // Square grid of width by width samples, stored row by row along z; unsampled columns
            // hold NaN.
            this.heights = new float[width * width];
        }

        private float at(int x, int z) {
            // Out of range gives NaN, which the interpolation below passes on so the caller can
            // fall back.
            if (x < 0 || z < 0 || x >= width || z >= width) return Float.NaN;
            return heights[z * width + x];
        }

        /** Bilinear surface height at a world position; where a neighbouring
         * sample is missing, the nearest sample is used instead.
         */
        private float height(double x, double z) {
            // Sample centres sit at block centres, so half a block is taken off before splitting
            // into cell and fraction; x = minX + 1.25 gives ix 0 and fx 0.75.
            double lx = x - minX - 0.5D;
            double lz = z - minZ - 0.5D;
            int ix = Mth.m_14107_(lx);
            int iz = Mth.m_14107_(lz);
            float fx = (float) (lx - ix);
            float fz = (float) (lz - iz);
            float h = Mth.m_14179_(fz,
                Mth.m_14179_(fx, at(ix, iz), at(ix + 1, iz)),
                Mth.m_14179_(fx, at(ix, iz + 1), at(ix + 1, iz + 1)));
            // A NaN corner spreads through the lerp; rounding to the nearest sample then gives a
            // height, or NaN outside the grid.
            return Float.isNaN(h) ? at(Mth.m_14107_(lx + 0.5D), Mth.m_14107_(lz + 0.5D)) : h;
        }
    }

    /** Weakly keyed, so the ground of removed entities can be collected. */
    private final Map<TaifuGroundEntity, Ground> grounds = new WeakHashMap<>();

    public TaifuGroundRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blocks = context.m_234597_();
    }

    @Override
    public void m_7392_(TaifuGroundEntity entity, float rotX, float rot, PoseStack poseStack, MultiBufferSource buffers, int light) {
        float time = entity.f_19797_ + rot;
        // The ground is sampled on the first frame only, so terrain changes after that are not
        // seen.
        Ground ground = this.grounds.computeIfAbsent(entity, TaifuGroundRenderer::memorize);
        /* Refresh light and tint every RELIGHT ticks, or when the tick count went back. */
        boolean relight = entity.f_19797_ - ground.litAt >= RELIGHT || ground.litAt > entity.f_19797_;
        if (relight) ground.litAt = entity.f_19797_;
        // Camera position relative to the entity, in the same frame as rx, y and rz.
        Vec3 eye = this.f_114476_.f_114358_.m_90583_().m_82546_(entity.m_20182_());
        Frustum frustum = Minecraft.m_91087_().f_91060_.getFrustum();
        /* Model faces per block state, built once per frame. */
        Map<BlockState, List<Faces>> models = new HashMap<>();
        for (Clod clod : ground.clods) {
            if (relight) {
                // Light is read from the block above, since the clod's own position is a solid
                // block and reads dark.
                clod.light = LevelRenderer.m_109541_(entity.m_9236_(), clod.pos.m_7494_());
                clod.tint = Minecraft.m_91087_().m_91298_().m_92577_(clod.state, entity.m_9236_(), clod.pos, 0);
            }
            float rise = entity.rise(clod.ring, clod.uneven, time, rot);
            // A negative rise means this clod is not drawn at this moment.
            if (rise < 0.0F) continue;
            float turn = entity.turn(clod.ring, time);
            /* The clod's offset from the entity, rotated about the vertical by the turn. */
            double dx = clod.pos.m_123341_() + 0.5D - entity.m_20185_();
            double dz = clod.pos.m_123343_() + 0.5D - entity.m_20189_();
            float sin = Mth.m_14031_(turn);
            float cos = Mth.m_14089_(turn);
            // The same rotation the pose stack applies below, so the height is read where the clod
            // is actually drawn.
            double rx = dx * cos + dz * sin;
            double rz = dz * cos - dx * sin;
            float height = ground.height(entity.m_20185_() + rx, entity.m_20189_() + rz);
            /* Outside the sampled grid. */
            if (Float.isNaN(height)) continue;
            // Lifted from the surface under its turned position, lowered a little so a resting
            // clod does not sit above the ground.
            double y = height - entity.m_20186_() - 0.02D + rise;
            // A box of half width 0.71, a little over half the diagonal of a block, holds the clod
            // at any turn.
            if (!frustum.m_113029_(new AABB(rx - 0.71D, y, rz - 0.71D, rx + 0.71D, y + 1.0D, rz + 0.71D).m_82383_(entity.m_20182_())))
                continue;
            // The tint is packed as 0xRRGGBB.
            float r = ((clod.tint >> 16) & 255) / 255.0F;
            float g = ((clod.tint >> 8) & 255) / 255.0F;
            float b = (clod.tint & 255) / 255.0F;
            poseStack.m_85836_();
            // Rotating before the translate swings the clod around the entity rather than about
            // its own centre.
            poseStack.m_252781_(Axis.f_252436_.m_252961_(turn));
            // The offset is the unrotated one, as the rotation above turns it; minus half a block
            // puts the model corner at the block corner.
            poseStack.m_85837_(dx - 0.5D, y, dz - 0.5D);
            for (Faces faces : models.computeIfAbsent(clod.state, this::faces)) {
                VertexConsumer consumer = buffers.m_6299_(faces.type);
                put(consumer, poseStack.m_85850_(), faces.any, r, g, b, clod.light);
                /* The top only when the camera is above it. */
                if (eye.f_82480_ > y)
                    put(consumer, poseStack.m_85850_(), faces.top, r, g, b, clod.light);
                for (int side = 0; side < SIDES.length; side++) {
                    /* The side's outward normal, turned with the clod. */
                    double nx = SIDES[side].m_122429_() * cos + SIDES[side].m_122431_() * sin;
                    double nz = SIDES[side].m_122431_() * cos - SIDES[side].m_122429_() * sin;
                    /* Only sides facing the camera. */
                    if ((eye.f_82479_ - rx) * nx + (eye.f_82481_ - rz) * nz > 0.0D)
                        put(consumer, poseStack.m_85850_(), faces.sides.get(side), r, g, b, clod.light);
                }
            }
            poseStack.m_85849_();
        }
    }

    private static void put(VertexConsumer consumer, PoseStack.Pose pose, List<BakedQuad> quads, float r, float g, float b, int light) {
        for (BakedQuad quad : quads) {
            /* Only tinted quads take the block colour. */
            boolean tinted = quad.m_111304_();
            consumer.m_85987_(pose, quad,
                tinted ? r : 1.0F, tinted ? g : 1.0F, tinted ? b : 1.0F,
                light, OverlayTexture.f_118083_);
        }
    }

    /** Splits the block's model into faces per render type, using a fixed random seed. */
    private List<Faces> faces(BlockState state) {
        BakedModel model = this.blocks.m_110910_(state);
        List<Faces> caches = new ArrayList<>();
        // Every call gets a new random with the same seed, so the render types and all face lists
        // come from the same model variant.
        for (RenderType type : model.getRenderTypes(state, RandomSource.m_216335_(42L), ModelData.EMPTY)) {
            List<List<BakedQuad>> sides = new ArrayList<>();
            for (Direction side : SIDES)
                sides.add(model.getQuads(state, side, RandomSource.m_216335_(42L), ModelData.EMPTY, type));
            caches.add(new Faces(
                RenderTypeHelper.getEntityRenderType(type, false),
                model.getQuads(state, Direction.UP, RandomSource.m_216335_(42L), ModelData.EMPTY, type),
                sides,
                model.getQuads(state, null, RandomSource.m_216335_(42L), ModelData.EMPTY, type)));
        }
        return caches;
    }

    /** Reads the surface heights around the entity and the clods it takes,
     * once per entity.
     */
    private static Ground memorize(TaifuGroundEntity slice) {
        Level level = slice.m_9236_();
        double radius = slice.getRadius();
        // Rounded up so the grid covers the full radius; radius 2.3 gives reach 3 and a 7 by 7
        // grid.
        int reach = Mth.m_14165_(radius);
        BlockPos home = slice.m_20183_();
        Ground ground = new Ground(home.m_123341_() - reach, home.m_123343_() - reach, reach * 2 + 1);
        for (BlockPos settled : BlockPos.m_121940_(home.m_7918_(-reach, 0, -reach), home.m_7918_(reach, 0, reach))) {
            BlockPos pos = surface(level, settled);
            // Height is the surface block's y, or NaN if no surface was found in this column.
            ground.heights[(settled.m_123343_() - ground.minZ) * ground.width + settled.m_123341_() - ground.minX] = pos == null ? Float.NaN : pos.m_123342_();
            double dx = settled.m_123341_() + 0.5D - slice.m_20185_();
            double dz = settled.m_123343_() + 0.5D - slice.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (pos == null || !slice.takes(dist, dx, dz)) continue;
            /* A fixed per-position value in 0..1. */
            float uneven = Math.floorMod(pos.m_123341_() * 31 + pos.m_123343_() * 17, 7) / 6.0F;
            ground.clods.add(new Clod(pos, level.m_8055_(pos), (float) (dist / radius), uneven));
        }
        return ground;
    }

    /** Searches near the block below the given position, alternating down
     * and up, for a solid model block outside two excluded block tags with
     * no solid block on top of it.
     */
    @Nullable
    private static BlockPos surface(Level level, BlockPos top) {
        for (int step = 0; step <= 8; step++) {
            // Steps give offsets -1, -2, 0, -3, 1, -4, 2, -5, 3 from the given y, looking below
            // first.
            BlockPos pos = top.m_7918_(0, -1 + ((step & 1) == 0 ? -step / 2 : step / 2 + 1), 0);
            BlockState state = level.m_8055_(pos);
            if (state.m_60799_() != RenderShape.MODEL
                || state.m_204336_(BlockTags.f_13035_)
                || state.m_204336_(BlockTags.f_13106_)
                || !state.m_60838_(level, pos)) continue;
            // A block with a solid block on top is buried, not the surface.
            if (level.m_8055_(pos.m_7494_()).m_60838_(level, pos.m_7494_())) continue;
            return pos;
        }
        return null;
    }

    @Override
    public ResourceLocation m_5478_(TaifuGroundEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
