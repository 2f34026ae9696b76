/*
 * Replaces the client renderer for one entity type, registered on the mod bus. A guided Mato
 * weapon shot is scaled by the ratio of its model's hand scale to its ground scale. Any other item
 * of that type is passed to the usual item drawing untouched.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.abilities.matomato.MatoClient;
import com.garrezo.inomissing.abilities.matomato.MatoShots;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws a guided Mato weapon shot at the size it has in the hand instead of the size it has
 * on the ground; any other item is drawn as usual.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class MatoThrownItemRenderer extends ItemEntityRenderer {

    private final ItemRenderer items;

    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityType.f_20461_, MatoThrownItemRenderer::new);
    }

    public MatoThrownItemRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.items = context.m_174025_();
    }

    @Override
    public void m_7392_(ItemEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Both checks must hold; an unguided weapon or a guided non-weapon keeps scale 1.
        float scale = MatoClient.guidedBy(entity.m_19879_()) != null && MatoShots.isWeapon(entity.m_32055_())
                ? handScale(entity)
                : 1;

        // With no rescale, the pose stack is left untouched.
        if (scale == 1) {
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            return;
        }

        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }

    /**
     * The third-person hand scale of the item's model over its ground scale, or 1 when either
     * is not positive.
     */
    private float handScale(ItemEntity entity) {
        ItemStack stack = entity.m_32055_();
        // The model is resolved for this stack in the entity's level, seeded with the entity's id.
        BakedModel model = this.items.m_174264_(stack, entity.m_9236_(), null, entity.m_19879_());
        float ground = model.m_7442_().m_269404_(ItemDisplayContext.GROUND).f_111757_.x();
        float hand = model.m_7442_().m_269404_(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND).f_111757_.x();
        // Only the x scale is compared. A ground scale of 0.5 and a hand scale of 0.85 give 1.7; a
        // zero or negative value on either side returns 1.
        return ground > 0 && hand > 0 ? hand / ground : 1;
    }
}
