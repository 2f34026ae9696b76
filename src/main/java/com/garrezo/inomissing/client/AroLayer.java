/*
 * Draws the arrow gear on a humanoid while it bears the effect and keeps each wearer's first-drawn
 * age in a weak map so the gear grows in. The entry is removed when the effect ends or the wearer
 * turns invisible, so the gear grows in again next time.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.models.AroGauntletsBootsModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws the arrow gauntlets and boots on a humanoid while it bears the Arrow Gauntlets effect; they
 * grow in over {@link #GROW_TICKS} ticks from the first frame they are seen.
 */
public class AroLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

    public static final float GROW_TICKS = 10.0F;

    private final AroGauntletsBootsModel<T> gear;
    /** The age at which each wearer's gear was first drawn. */
    private final Map<LivingEntity, Float> since = new WeakHashMap<>();

    public AroLayer(RenderLayerParent<T, M> renderer, EntityModelSet models) {
        super(renderer);
        this.gear = new AroGauntletsBootsModel<>(models.m_171103_(AroGauntletsBootsModel.LAYER_LOCATION));
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing,
            float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.m_20145_() || !entity.m_21023_(MissingEffects.ARROW_GAUNTLETS.get())) {
            this.since.remove(entity);
            return;
        }
        // Only the first frame stores its age, which fixes the start of the growth.
        float start = this.since.computeIfAbsent(entity, e -> ageInTicks);
        // For example, first drawn at age 100: at 105 grow is 0.5, and from 110 on it stays at 1.
        this.gear.grow = Math.min(1.0F, (ageInTicks - start) / GROW_TICKS);
        // Copies the parent model's pose to the gear, so the gear follows the body before its own
        // angles are set.
        this.m_117386_().m_102872_(this.gear);
        this.gear.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        this.gear.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(AroGauntletsBootsModel.TEXTURE)), light,
                LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
