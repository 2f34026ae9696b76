/*
 * Renders the dream cloud entity only through the shared shard-cloud drawing, turning its tick age
 * plus partial tick into a size (grow) and a spread (fade) value. An arriving cloud grows from
 * near zero to full size over 14 ticks, then spreads over 6 more ticks; a leaving one stays at
 * full size and spreads over 12 ticks.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.UtaShardsDrawing;
import com.garrezo.inomissing.entities.UtaDreamCloudEntity;
import com.garrezo.inomissing.models.entities.UtaShardsModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Draws the dream cloud as a shard cloud: an arriving cloud grows and then
 * spreads out, a leaving one starts full size and only spreads.
 */
public class UtaDreamCloudRenderer extends EntityRenderer<UtaDreamCloudEntity> {
    public UtaDreamCloudRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(UtaDreamCloudEntity entity, float yaw, float partialTick, PoseStack p, MultiBufferSource s, int light) {
        float age = entity.f_19797_ + partialTick;
        float grow;
        float fade;
        if (entity.coming()) {
            // The 0.001 floor keeps the size just above zero at age 0; for example, age 7 gives
            // grow 0.5 and fade 0, and age 17 gives grow 1 and fade 0.5.
            grow = Mth.m_14036_(age / 14f, 0.001f, 1f);
            fade = Mth.m_14036_((age - 14f) / 6f, 0f, 1f);
        } else {
            grow = 1f;
            fade = Mth.m_14036_(age / 12f, 0f, 1f);
        }
        UtaShardsDrawing.draw(p, s, light, entity.tall(), entity.m_146908_(), grow, fade, age);
        super.m_7392_(entity, yaw, partialTick, p, s, light);
    }

    @Override
    public ResourceLocation m_5478_(UtaDreamCloudEntity entity) {
        return UtaShardsModel.TEXTURE;
    }
}
