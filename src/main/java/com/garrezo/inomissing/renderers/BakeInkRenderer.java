/*
 * Draws the ink stroke model at the entity's yaw and at its own scale. The model's `age` field is
 * fed from the stroke's interpolated age, and the base renderer runs after the pose is restored.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.BakeInkEntity;
import com.garrezo.inomissing.models.morphs.BakeInkStrokeModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Trait d'encre de Bake, dessine avec {@link BakeInkStrokeModel} a l'echelle
 * et a l'orientation de l'entite.
 */
public class BakeInkRenderer extends EntityRenderer<BakeInkEntity>
{
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/morphs/bake_ink_stroke.png");

    /**
     * Its animation setup is never called here; the model is driven only through `age`.
     */
    private final BakeInkStrokeModel<LivingEntity> model;

    public BakeInkRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.model = new BakeInkStrokeModel<>(context.m_174023_(BakeInkStrokeModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(BakeInkEntity stroke, float entityYaw, float partialTicks, PoseStack pose,
                        MultiBufferSource source, int light)
    {
        // Refreshed every frame with the partial tick, so the model follows the stroke's age
        // smoothly.
        this.model.age = stroke.age(partialTicks);

        float scale = stroke.scale();
        pose.m_85836_();
        // `180 - yaw` turns the model to face the entity's heading.
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - stroke.m_146908_()));
        // Negative x and y flip the model into world orientation, and the magnitude sets its size.
        // Because the translation below comes after this scale, the -1.501 offset scales too,
        // which keeps the feet on the ground at any size.
        pose.m_85841_(-scale, -scale, scale);
        pose.m_85837_(0.0D, -1.501D, 0.0D); // pieds au sol
        this.model.m_7695_(pose, source.m_6299_(RenderType.m_110473_(TEXTURE)),
                light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        pose.m_85849_();
        // Called after the pop, so the base renderer sees the untransformed pose.
        super.m_7392_(stroke, entityYaw, partialTicks, pose, source, light);
    }

    @Override
    public ResourceLocation m_5478_(BakeInkEntity stroke)
    {
        return TEXTURE;
    }
}
