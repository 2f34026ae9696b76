/*
 * Draws the entity as one textured square that keeps facing the camera, with the texture chosen
 * from the entity's kind. Rendering pushes a pose, lifts it by `HALF`, applies the camera
 * orientation and a half turn about the vertical axis, then writes four corners through `vertex`.
 * It then pops the pose and calls the base renderer.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.AtoStillLifeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Dessine une nature morte en billboard, face a la camera.
 */
public class AtoStillLifeRenderer extends EntityRenderer<AtoStillLifeEntity>
{
    /**
     * Selected by the entity's kind wrapped into range, so each position in this array is tied to
     * a kind value; reordering or adding entries changes which picture a given kind shows.
     */
    private static final ResourceLocation[] PIECES = {
            new ResourceLocation("inomissing", "textures/items/ato_still_life_apple.png"),
            new ResourceLocation("inomissing", "textures/items/ato_still_life_vase.png"),
            new ResourceLocation("inomissing", "textures/items/ato_still_life_canvas.png")
    };

    /** demi-taille de la nature morte, en blocs */
    private static final float HALF = 0.25F;

    public AtoStillLifeRenderer(EntityRendererProvider.Context context)
    {
        super(context);
    }

    @Override
    public void m_7392_(AtoStillLifeEntity entity, float entityYaw, float partialTicks, PoseStack pose,
                        MultiBufferSource source, int light)
    {
        pose.m_85836_();
        pose.m_252880_(0.0F, HALF, 0.0F); // pose sur le sol plutot que flottant
        pose.m_252781_(this.f_114476_.m_253208_());
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        PoseStack.Pose last = pose.m_85850_();
        Matrix4f matrix = last.m_252922_();
        Matrix3f normal = last.m_252943_();

        // The texture comes from this class's own lookup method, so the drawn quad and the texture
        // reported for the entity always agree.
        VertexConsumer consumer = source.m_6299_(RenderType.m_110458_(m_5478_(entity)));
        // The corners go around the square from (-HALF, -HALF) to (HALF, HALF), so the square is
        // 0.5 units wide. The texture's top row (v = 0) is on the +y corners.
        vertex(consumer, matrix, normal, -HALF, -HALF, 0.0F, 1.0F, light);
        vertex(consumer, matrix, normal, HALF, -HALF, 1.0F, 1.0F, light);
        vertex(consumer, matrix, normal, HALF, HALF, 1.0F, 0.0F, light);
        vertex(consumer, matrix, normal, -HALF, HALF, 0.0F, 0.0F, light);

        // The pose is popped before the base call, so the base renderer works in the entity's
        // unrotated frame rather than the camera-facing one.
        pose.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, pose, source, light);
    }

    /**
     * Writes one corner at z = 0 in opaque white with the default overlay, the given packed light
     * and a fixed upward normal passed through the normal matrix. The chain must end with the last
     * call, or the vertex is never finished.
     */
    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, float x, float y, float u, float v, int light)
    {
        consumer
                .m_252986_(matrix, x, y, 0.0F)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(AtoStillLifeEntity entity)
    {
        // Wraps any kind into 0..2: kind 4 gives 1, the vase, and kind -1 gives 2, the canvas, so
        // no value can index outside the array.
        return PIECES[Math.floorMod(entity.getKind(), PIECES.length)];
    }
}
