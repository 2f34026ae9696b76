/*
 * Draws a crow entity with the item it carries hanging below it. A single pushed pose is scaled by
 * the entity's size and turned by its yaw. The item is drawn in a nested pose inside it and swings
 * over time. Then the model is flipped, shifted and drawn with fixed flap and dive values plus the
 * entity's crumble progress. The item is drawn before the flip, so it shares the size and yaw but
 * not the model's inverted axes.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.SootCarrierEntity;
import com.garrezo.inomissing.models.entities.SootCrowModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Renderer for the soot crow carrying an item. */
public class SootCarrierRenderer extends EntityRenderer<SootCarrierEntity> {

    private final SootCrowModel<SootCarrierEntity> model;

    public SootCarrierRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SootCrowModel<>(
                context.m_174023_(SootCrowModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(SootCarrierEntity entity, float entityYaw, float partialTick,
                        PoseStack stack, MultiBufferSource source, int light) {
        // Animations run on the entity's own tick clock.
        float age = entity.f_19797_ + partialTick;
        float size = entity.size();
        stack.m_85836_();
        // Scaled before the rotation and everything after it, so both the item and the crow take
        // the entity's size.
        stack.m_85841_(size, size, size);
        stack.m_252781_(Axis.f_252436_.m_252977_(180 - entity.m_146908_()));

        // The carried item hangs below the carrier and sways.
        ItemStack item = entity.carried();
        // An empty stack skips the item entirely, and the crow is still drawn.
        if (!item.m_41619_()) {
            stack.m_85836_();
            stack.m_252880_(0, -0.5f, 0);
            // The swing angle is sin(age * 0.6) * 15, so it stays within 15 degrees either way and
            // repeats about every 10.5 ticks.
            stack.m_252781_(Axis.f_252403_.m_252977_(
                    Mth.m_14031_(age * 0.6F) * 15.0F));
            Minecraft.m_91087_().m_91291_().m_269128_(item,
                    ItemDisplayContext.GROUND, light,
                    OverlayTexture.f_118083_, stack, source,
                    entity.m_9236_(), entity.m_19879_());
            // Pops the hang offset and swing, so the crow model below is not moved by them.
            stack.m_85849_();
        }

        stack.m_85841_(-1.0F, -1.0F, 1.0F);
        stack.m_252880_(0, -1.501f, 0);
        // The model's fields are overwritten every frame, so a carrier always flaps fully and
        // never shows a dive, whatever another renderer set before.
        model.flap = 1f;
        model.dive = 0f;
        model.crumble = entity.crumble(partialTick);
        model.m_6973_(entity, 0, 0, age, 0, 0);
        model.m_7695_(stack,
                source.m_6299_(RenderType.m_110458_(SootCrowModel.TEXTURE)),
                light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        // Pops the size and yaw pose pushed at the start.
        stack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(SootCarrierEntity entity) {
        return SootCrowModel.TEXTURE;
    }
}
