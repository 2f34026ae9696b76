/*
 * Covers the ground around the entity with plates, one per block column within radius, skipping
 * the centre column. Growth spreads outward: each column's plate height comes from smooth(grow *
 * REACH - ring / radius). The plate sits on the first solid surface found by scanning a few blocks
 * down, with a stable per-column rotation and size jitter. A burnt pass repeats the plates with
 * alpha equal to burnt.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.IbaLooks;
import com.garrezo.inomissing.entities.IbaThornBedEntity;
import com.garrezo.inomissing.models.entities.IbaThornBedModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.shapes.VoxelShape;

public class IbaThornBedRenderer extends EntityRenderer<IbaThornBedEntity> {

    /**
     * Used both as the growth multiplier in plates and as the height above y where ground starts
     * scanning.
     */
    private static final int REACH = 2;

    private final IbaThornBedModel<IbaThornBedEntity> model;

    public IbaThornBedRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new IbaThornBedModel<>(ctx.m_174023_(IbaThornBedModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(IbaThornBedEntity entity, float yaw, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        float grow = entity.grow(partial);
        float burnt = entity.getBurnt();
        float radius = entity.getRadius();

        // Nothing is drawn until both growth and radius are positive, which also keeps ring /
        // radius from dividing by zero.
        if (grow > 0f && radius > 0f) {
            plates(entity, pose, buffers.m_6299_(RenderType.m_110458_(
                    IbaLooks.texture(IbaThornBedModel.TEXTURE, entity.isHaki()))), grow, radius, 1f);

            if (burnt > 0f) {
                plates(entity, pose, buffers.m_6299_(RenderType.m_110473_(IbaThornBedModel.TEXTURE_BURNT)),
                        grow, radius, burnt);
            }
        }
        super.m_7392_(entity, yaw, partial, pose, buffers, light);
    }

    private void plates(IbaThornBedEntity entity, PoseStack pose, VertexConsumer vc,
                        float grow, float radius, float a) {
        Level level = entity.m_9236_();
        BlockPos center = entity.m_20183_();
        // Ceiling, so a fractional radius still reaches the outer columns. Example: radius 2.5
        // gives r = 3; (2,1) at 2.236 is kept, while (3,0) at 3 is skipped by the ring test.
        int r = Mth.m_14167_(radius);
        BlockPos.MutableBlockPos mut = new BlockPos.MutableBlockPos();
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                float ring = Mth.m_14116_(dx * dx + dz * dz);
                if (ring > radius || (dx == 0 && dz == 0)) continue;

                // Example with radius 3 at grow 0.5: ring 1 gives smooth(0.667), and ring 3 gives
                // smooth(0). At grow 1 the input is at least 1 everywhere.
                float weight = IbaChain.smooth(grow * (REACH) - ring / radius);
                // Near-flat plates are skipped.
                if (weight <= 0.02f) continue;

                int x = center.m_123341_() + dx;
                int z = center.m_123343_() + dz;
                double top = ground(level, mut, x, center.m_123342_(), z);
                if (Double.isNaN(top)) continue;

                // Per-column seed picks a stable size jitter and rotation
                long h = Mth.m_14130_(x, 0, z);
                // The byte from bits 8-15 maps to 0..1, so the factor runs from 0.8 to 1.1 and
                // stays the same for a column across frames.
                float size = weight * (0.8f + 0.3f * ((h >> 8 & 0xFF) / 255f));

                pose.m_85836_();
                // The pose origin is the entity, so the column centre and surface top are made
                // relative to it. The 0.01 lift keeps the plate off the ground face.
                pose.m_85837_(x + 0.5 - entity.m_20185_(), top + 0.01 - entity.m_20186_(), z + 0.5 - entity.m_20189_());
                IbaChain.modelSpace(pose);
                // Quarter turns of 0, 90, 180 or 270 degrees, chosen by the low two bits of h.
                pose.m_252781_(Axis.f_252436_.m_252977_(90f * (h & 3)));
                pose.m_85841_(1f, size, 1f);
                // mut was left wherever ground stopped, so it is reset to the block holding the
                // plate's base before light is read.
                int light = LevelRenderer.m_109541_(level, mut.m_122178_(x, Mth.m_14107_(top + 0.01), z));
                model.plate.m_104306_(pose, vc, light, OverlayTexture.f_118083_, 1f, 1f, 1f, a);
                pose.m_85849_();
            }
        }
    }

    // Top of the first solid shape scanning down from above y; NaN if the top of the scan is already solid or nothing is found
    private static double ground(Level level, BlockPos.MutableBlockPos mut, int x, int y, int z) {
        for (int dy = REACH; dy >= -3; dy--) {
            VoxelShape shape = level.m_8055_(mut.m_122178_(x, y + dy, z))
                    .m_60812_(level, mut);
            // A hit at the top of the scan means the column is buried, so it gives NaN. Otherwise
            // the result is the block's y plus the shape's max Y. Example: a full block at 63 with
            // y = 64 gives 63 + 1.0 = 64.
            if (!shape.m_83281_()) return dy == REACH ? Double.NaN : y + dy + shape.m_83297_(Direction.Axis.Y);
        }
        return Double.NaN;
    }

    @Override
    public ResourceLocation m_5478_(IbaThornBedEntity entity) {
        return IbaThornBedModel.TEXTURE;
    }
}
