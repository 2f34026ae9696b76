/*
 * Describes a flat pool morph only 0.25 tall, with eyes at 0.2 and a 0.6 shadow. On the client,
 * deciding whether a render layer is drawn is handed to HeldItemRules.
 */
package com.garrezo.inomissing.morphs.torotoro;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.client.HeldItemRules;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ToroPoolMorphInfo extends DataMorphInfo {

    /**
     * Standing and crouching share the same 0.6 by 0.25 size, so crouching does not change the
     * box.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6f, 0.25f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6f, 0.25f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/toro_pool.png");

    /**
     * The builder chain leaves out partial(), unlike the other morphs. The 0.2 eye heights stay
     * just under the 0.25 box top.
     */
    public ToroPoolMorphInfo() {
        super("morph.inomissing.toro_pool");
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes((float) 0.2, (float) 0.2)
                .shadow(0.6f);
    }

    /**
     * Decides from the layer alone. The entity, pose stack and partial tick are ignored, so the
     * outcome is the same for every entity and frame.
     */
    @OnlyIn(Dist.CLIENT)
    public boolean shouldRenderLayer(RenderLayer<?, ?> layer, LivingEntity livingentity, PoseStack poseStack, float partialTick) {
        return HeldItemRules.notHeldItems(layer);
    }
}
