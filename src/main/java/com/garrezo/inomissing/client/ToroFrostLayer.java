/*
 * Draws the entity's model a second time with a frost texture while ToroHelper.isFrozen reports it
 * frozen, ramping alpha from 0 to 1 over FADE ticks. The static SEEN map remembers, for each
 * entity, the tick count at its first frozen frame.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.torotoro.ToroHelper;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws a translucent frost overlay over frozen entities, fading it in over {@link #FADE} ticks.
 */
public class ToroFrostLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation FROST =
            new ResourceLocation("inomissing", "textures/models/morphs/toro_frost.png");
    private static final float FADE = 3.0F;

    /** tick count at which each entity was first drawn frozen, used for the fade-in */
    private static final Map<LivingEntity, Integer> SEEN =
            new WeakHashMap<>();

    public ToroFrostLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack stack, MultiBufferSource source, int light, T entity, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float headYaw, float headPitch) {
        // Dropping the entry here makes the next freeze start its fade from zero again.
        if (entity.m_20145_() || !ToroHelper.isFrozen(entity)) {
            SEEN.remove(entity);
            return;
        }
        // Example: first frozen at tick 100 and drawn at tick 101 with partialTick 0.5 gives (101
        // - 100 + 0.5) / 3 = 0.5. From tick 103 on, alpha stays clamped at 1.
        float alpha = Mth.m_14036_((entity.f_19797_ - SEEN.computeIfAbsent(entity, e -> e.f_19797_) + partialTick) / FADE, 0.0F, 1.0F);
        m_117386_().m_7695_(stack, source.m_6299_(RenderType.m_110473_(FROST)),
                light, LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, alpha);
    }
}
