/*
 * Draws a 3 by 3 wall of standing books for one entity. A single shared BukuBookModel is posed
 * once per frame, then drawn nine times at different offsets and with different covers. The whole
 * wall is turned to face the entity's yaw and slides up out of the ground over its first 8 ticks.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.BukuWallEntity;
import com.garrezo.inomissing.models.entities.BukuBookModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** A wall of standing books: three rows, three books across. */
public class BukuWallRenderer extends EntityRenderer<BukuWallEntity> {
    /**
     * Indexed only through Math.floorMod, so any int, even a negative one, maps to 0, 1 or 2.
     */
    private static final ResourceLocation[] COVERS = {
            BukuBookModel.TEXTURE, BukuBookModel.TEXTURE_GREEN, BukuBookModel.TEXTURE_BLUE
    };
    private static final int ROWS = 3;
    private static final int ACROSS = 3;
    private static final float SIZE = 1.22f;

    private final BukuBookModel<BukuWallEntity> model;

    public BukuWallRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new BukuBookModel<>(ctx.m_174023_(BukuBookModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(BukuWallEntity entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        float time = entity.f_19797_ + partial;
        // At time 0 rise is 0.05, at time 4 it is 0.5, and from time 8 on it stays at 1.
        float rise = Mth.m_14036_(time / 8f, 0.05f, 1f);
        // The model instance is shared, so these fields are reset every frame before m_6973_ reads
        // them, and all nine books reuse that one posing.
        model.open = 0f;
        model.flutter = 0f;
        model.stand = 1f;
        model.m_6973_(entity, 0f, 0f, time, 0f, 0f);

        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(180f - entity.m_146908_()));
        // At rise 0.5 the wall sits (0.5 - 1) * 3 = 1.5 below its resting height, and at rise 1
        // the offset is 0.
        pose.m_252880_(0f, (rise - 1f) * ROWS, 0f); // the wall climbs into being
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < ACROSS; col++) {
                pose.m_85836_();
                // Columns land at x = -1/3, 0 and 1/3, and rows sit one unit apart at y = 0, 1 and
                // 2; this comes before the scale, so these are unscaled units.
                pose.m_252880_((col - 1f) / ACROSS, row, 0f);
                pose.m_85841_(SIZE, SIZE, SIZE);
                pose.m_85841_(-1f, -1f, 1f);
                pose.m_252880_(0f, -1.501f, 0f);
                // For entity id 5, row 0 gives 35, 36 and 37, which is covers 2, 0 and 1 across,
                // and each further row shifts the pattern by 2.
                ResourceLocation texture = COVERS[Math.floorMod(entity.m_19879_() * 7 + row * 2 + col, COVERS.length)];
                model.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(texture)),
                        light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
                pose.m_85849_();
            }
        }
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(BukuWallEntity entity) {
        // Since 7 mod 3 is 1, this matches the cover of the book at row 0, column 0 whenever id *
        // 7 does not overflow.
        return COVERS[Math.floorMod(entity.m_19879_(), COVERS.length)];
    }
}
