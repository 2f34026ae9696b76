package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.SilkPrisonEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class AtoGaleriaRenderer extends EntityRenderer<SilkPrisonEntity> {
    public static final ResourceLocation MOSAIC =
            new ResourceLocation("inomissing", "textures/models/projectiles/ato_mosaic.png");

    private static final int TILE = 4;       // one mosaic sheet spans a 4x4 block patch
    private static final int HIGH = 4;       // blocks scanned up and down from the feet
    private static final float OFF = 0.02F;  // quad offset off the block face, against z-fighting
    private static final int REREAD = 20;    // re-read the faces every 20 ticks

    // Every side but the underside.
    private static final Direction[] FACES = {
            Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST };

    /** One visible face of one block: where it is, which way it points, how far out it stands. */
    private record Face(BlockPos pos, Direction side, float far, int light) {}

    /** The faces read for one entity, and the tick they were read at. */
    private static final class Ground {
        private List<Face> faces = List.of();
        private int readAt = -REREAD;
    }

    // Per entity; the weak map drops an entity once nothing else holds it.
    private final Map<SilkPrisonEntity, Ground> grounds = new WeakHashMap<>();

    private final ResourceLocation texture;

    public AtoGaleriaRenderer(EntityRendererProvider.Context context, ResourceLocation texture) {
        super(context);
        this.texture = texture;
    }

    @Override
    public void m_7392_(SilkPrisonEntity entity, float yaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int light) {
        // One Ground is kept per entity, so the block scan is shared between frames rather than
        // redone each one.
        Ground ground = grounds.computeIfAbsent(entity, e -> new Ground());
        // Faces are re-read when 20 ticks have passed, or when the tick count has gone backwards.
        // The start value of -REREAD forces a read on the first frame.
        if (entity.f_19797_ - ground.readAt >= REREAD || ground.readAt > entity.f_19797_) {
            ground.readAt = entity.f_19797_;
            ground.faces = read(entity, high(entity));
        }

        // A near of -1 lets every face from distance 0 pass. The far edge is the radius scaled by
        // close(partialTick).
        draw(entity, poseStack, buffer, texture, -1F, entity.getRadius() * entity.close(partialTick), OFF);
    }

    /**
     * Draws the faces whose distance from the entity lies in ({@code near}, {@code far}],
     * {@code off} out from the block face.
     */
    protected void draw(SilkPrisonEntity entity, PoseStack poseStack, MultiBufferSource buffer,
                        ResourceLocation texture, float near, float far, float off) {
        poseStack.m_85836_();

        // Quads are placed in integer block space and translated into the entity's local frame.
        poseStack.m_85837_(-entity.m_20185_(), -entity.m_20186_(), -entity.m_20189_());
        BlockPos o = entity.m_20183_();
        poseStack.m_85837_(o.m_123341_(), o.m_123342_(), o.m_123343_());

        Matrix4f m = poseStack.m_85850_().m_252922_();
        Matrix3f n = poseStack.m_85850_().m_252943_();
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(texture));

        Vec3 eye = this.f_114476_.f_114358_.m_90583_();
        // Skip faces outside the view frustum.
        Frustum frustum = Minecraft.m_91087_().f_91060_.getFrustum();
        // This uses the Ground that m_7392_ or drawWhole stored. A call to draw for an entity
        // never read first finds no entry.
        for (Face face : grounds.get(entity).faces) {
            // The lower bound is exclusive and the upper inclusive, so callers that draw adjacent
            // bands never draw a face twice.
            if (!(face.far > near && face.far <= far)) continue;       // a band, never an overlap
            if (!seen(face, eye)) continue;
            // Culled per block with a 1x1x1 box, because the renderer's own frustum check covers
            // only the entity's box.
            if (!frustum.m_113029_(new AABB(face.pos))) continue;
            put(vc, m, n, face.pos.m_123341_() - o.m_123341_(),
                    face.pos.m_123342_() - o.m_123342_(),
                    face.pos.m_123343_() - o.m_123343_(),
                    face.pos, face.side, face.light, off);
        }

        poseStack.m_85849_();
    }

    /**
     * Draws every face within {@code near} at full brightness, with the texture turned by
     * {@code angle} around the entity.
     */
    protected void drawWhole(SilkPrisonEntity entity, PoseStack poseStack, MultiBufferSource buffer,
                             ResourceLocation texture, float near, float angle) {
        // The entry is created first so that grounds.get below is never null.
        grounds.computeIfAbsent(entity, e -> new Ground());
        // Read here too, in case the faces have not been read yet or are stale.
        Ground ground = grounds.get(entity);
        // The same staleness rule as in m_7392_, so either entry point keeps the faces current.
        if (entity.f_19797_ - ground.readAt >= REREAD || ground.readAt > entity.f_19797_) {
            ground.readAt = entity.f_19797_;
            ground.faces = read(entity, high(entity));
        }

        poseStack.m_85836_();

        Vec3 center = entity.m_20182_();
        poseStack.m_85837_(-center.f_82479_, -center.f_82480_, -center.f_82481_);
        BlockPos o = entity.m_20183_();
        poseStack.m_85837_(o.m_123341_(), o.m_123342_(), o.m_123343_());

        Matrix4f m = poseStack.m_85850_().m_252922_();
        Matrix3f n = poseStack.m_85850_().m_252943_();
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(texture));

        Vec3 eye = this.f_114476_.f_114358_.m_90583_();
        Frustum frustum = Minecraft.m_91087_().f_91060_.getFrustum();

        // UV rotation by the angle, scaled to fit the radius.
        float spin = Mth.m_14089_(angle) * 0.46F / entity.getRadius();
        float twist = Mth.m_14031_(angle) * 0.46F / entity.getRadius();

        for (Face face : ground.faces) {
            if (face.far > near) continue;
            if (!seen(face, eye)) continue;
            if (!frustum.m_113029_(new AABB(face.pos))) continue;

            // v runs through 0,1,2,3, which gives the (cu,cv) corners (0,0),(1,0),(1,1),(0,1) in
            // order around the face.
            for (int v = 0; v < 4; v++) {
                int cu = (v == 1 || v == 2) ? 1 : 0;
                int cv = (v >> 1) & 1;
                // Corner of the face, pushed 0.02 out along its normal.
                float du = face.side.m_122434_() == Direction.Axis.X
                        ? (face.side == Direction.EAST ? 1.02F : -0.02F) : cu;
                float dv = face.side == Direction.UP ? 1.02F : cv;
                float dw = face.side.m_122434_() == Direction.Axis.Z
                        ? (face.side == Direction.SOUTH ? 1.02F : -0.02F) : (face.side == Direction.UP ? cv : cu);

                float px = (float) (face.pos.m_123341_() + du - center.f_82479_);
                float pz = (float) (face.pos.m_123343_() + dw - center.f_82481_);

                // Horizontal distance, shifted by the corner's height above the entity and clamped.
                float arm = Math.max(0.5F, Mth.m_14116_(px * px + pz * pz));
                float floor = Mth.m_14036_(arm + (float) (face.pos.m_123342_() + dv - center.f_82480_),
                        0F, Math.max(arm, entity.getRadius() * 0.9F));
                float lift = floor / arm;
                float wx = px * lift, wz = pz * lift;

                // The light is fixed at full sky and block brightness, whatever the real lighting.
                vertex(vc, m, n, face.side, 0xF000F0, face.pos.m_123341_() - o.m_123341_() + du,
                        face.pos.m_123342_() - o.m_123342_() + dv,
                        face.pos.m_123343_() - o.m_123343_() + dw,
                        0.5F + wx * spin - wz * twist, 0.5F + wx * twist + wz * spin);
            }
        }

        poseStack.m_85849_();
    }

    /** Whether the face points toward the eye. */
    private static boolean seen(Face face, Vec3 eye) {
        return (eye.f_82479_ - face.pos.m_123341_() - 0.5) * face.side.m_122429_()
                + (eye.f_82480_ - face.pos.m_123342_() - 0.5) * face.side.m_122430_()
                + (eye.f_82481_ - face.pos.m_123343_() - 0.5) * face.side.m_122431_() > 0.5;
    }

    /** How far up and down from the feet blocks are scanned. */
    protected int high(SilkPrisonEntity entity) {
        return HIGH;
    }

    /** Every exposed block face within the radius, with the light of the block in front of it. */
    private static List<Face> read(SilkPrisonEntity entity, int high) {
        Level level = entity.m_9236_();
        // The scan square is rounded up so it covers the whole disc, and the distance check below
        // trims its corners.
        int r = Mth.m_14167_(entity.getRadius());
        BlockPos o = entity.m_20183_();
        List<Face> faces = new ArrayList<>();

        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                // Horizontal distance of the column's centre from the entity.
                double ox = o.m_123341_() + dx + 0.5 - entity.m_20185_();
                double oz = o.m_123343_() + dz + 0.5 - entity.m_20189_();
                float far = (float) Math.sqrt(ox * ox + oz * oz);
                if (far > entity.getRadius()) continue;

                // dy runs from -high to high - 1. For HIGH = 4 that is 8 layers, 4 below and 3
                // above the feet block along with the feet block itself.
                for (int dy = -high; dy < high; dy++) {
                    BlockPos pos = o.m_7918_(dx, dy, dz);
                    if (!level.m_8055_(pos).m_60804_(level, pos)) continue;

                    for (Direction side : FACES) {
                        BlockPos step = pos.m_121945_(side);
                        // Only faces that open onto a non-solid block are kept, and they are lit
                        // by that neighbour's light.
                        if (level.m_8055_(step).m_60804_(level, step)) continue;
                        faces.add(new Face(pos, side, far, LevelRenderer.m_109541_(level, step)));
                    }
                }
            }
        }
        return faces;
    }

    private static void put(VertexConsumer vc, Matrix4f m, Matrix3f n, float x, float y, float z,
                            BlockPos pos, Direction side, int light, float off) {
        float size = 1F / TILE;
        // floorMod keeps negative coordinates in 0..3, so the 4x4 sheet tiles seamlessly across
        // zero. For example, x = -1 gives tile 3.
        float u0 = Math.floorMod(side.m_122434_() == Direction.Axis.X ? pos.m_123343_() : pos.m_123341_(), TILE) * size;
        // Top faces take their row from z, side faces from the height.
        float v0 = Math.floorMod(side == Direction.UP ? pos.m_123343_() : -pos.m_123342_() - 1, TILE) * size;

        float x1 = x + 1, y1 = y + 1, z1 = z + 1;
        switch (side) {
            case UP    -> quad(vc, m, n, side, light, u0, v0, size, x, y1 + off, z,  x, y1 + off, z1, x1, y1 + off, z1, x1, y1 + off, z);
            case NORTH -> quad(vc, m, n, side, light, u0, v0, size, x, y1,     z - off,  x, y,      z - off, x1, y,      z - off, x1, y1,     z - off);
            case SOUTH -> quad(vc, m, n, side, light, u0, v0, size, x, y1,     z1 + off, x, y,      z1 + off, x1, y,     z1 + off, x1, y1,    z1 + off);
            case WEST  -> quad(vc, m, n, side, light, u0, v0, size, x - off,  y1, z,     x - off,  y,  z,     x - off,  y,  z1,    x - off,  y1, z1);
            default    -> quad(vc, m, n, side, light, u0, v0, size, x1 + off, y1, z,     x1 + off, y,  z,     x1 + off, y,  z1,    x1 + off, y1, z1);
        }
    }

    private static void quad(VertexConsumer vc, Matrix4f m, Matrix3f n, Direction side, int light,
                             float u0, float v0, float size,
                             float x0, float y0, float z0, float x1, float y1, float z1,
                             float x2, float y2, float z2, float x3, float y3, float z3) {
        vertex(vc, m, n, side, light, x0, y0, z0, u0, v0);
        vertex(vc, m, n, side, light, x1, y1, z1, u0, v0 + size);
        vertex(vc, m, n, side, light, x2, y2, z2, u0 + size, v0 + size);
        vertex(vc, m, n, side, light, x3, y3, z3, u0 + size, v0);
    }

    private static void vertex(VertexConsumer vc, Matrix4f m, Matrix3f n, Direction side, int light,
                               float x, float y, float z, float u, float v) {
        vc.m_252986_(m, x, y, z).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(n, side.m_122429_(), side.m_122430_(), side.m_122431_()).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(SilkPrisonEntity entity) {
        return texture;
    }
}
