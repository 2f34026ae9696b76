package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.GunyoGolemEntity;
import com.garrezo.inomissing.models.entities.GunyoGiantGolemModel;
import com.garrezo.inomissing.models.entities.GunyoGolemModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders a Gunyo Golem (regular or giant) from the entity's own synced flags, switching between the
 * regular and giant model per render.
 */
public class GunyoGolemRenderer extends MobRenderer<GunyoGolemEntity, GunyoGolemModel<GunyoGolemEntity>> {

    private final GunyoGolemModel<GunyoGolemEntity> golem;
    private final GunyoGolemModel<GunyoGolemEntity> giant;

    public GunyoGolemRenderer(EntityRendererProvider.Context context) {
        // The regular model is handed to the base renderer first; the field it lands in is swapped
        // per frame below.
        super(context, new GunyoGolemModel<>(context.m_174023_(GunyoGolemModel.LAYER_LOCATION)), 1f);
        this.golem = this.f_115290_;
        this.giant = new GunyoGiantGolemModel<>(context.m_174023_(GunyoGiantGolemModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(GunyoGolemEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // The base renderer's model field is replaced on every call, so the choice must happen
        // before super render reads it.
        this.f_115290_ = entity.isGiant() ? this.giant : this.golem;
        // The giant always uses head shape 0.
        this.f_115290_.headShape = entity.isGiant() ? 0 : entity.headShape();
        // Interpolated melt progress for the model.
        this.f_115290_.melt = entity.melt(partialTicks);
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, light);
    }

    @Override
    protected void m_7546_(GunyoGolemEntity entity, PoseStack poseStack, float partialTickTime) {
        // Both sizes scale about the entity's feet, so a giant grows upward and not into the
        // ground.
        float scale = entity.isGiant() ? 2.36f : 1.44f;
        poseStack.m_85841_(scale, scale, scale);
    }

    @Override
    protected float m_6441_(GunyoGolemEntity entity) {
        // No sideways tip-over on death.
        return 0f;
    }

    @Override
    public ResourceLocation m_5478_(GunyoGolemEntity entity) {
        // Wet variant while the golem is wet; otherwise the dry one.
        if (entity.isGiant()) {
            // The texture choice follows the same giant flag as the model choice, so a model never
            // gets the other size's texture.
            return entity.isWet() ? GunyoGiantGolemModel.WET_TEXTURE : GunyoGiantGolemModel.TEXTURE;
        }
        return entity.isWet() ? GunyoGolemModel.WET_TEXTURE : GunyoGolemModel.TEXTURE;
    }
}
