/*
 * Supplies the small Tama Tama yolk form: a fixed 0.9 by 0.6 box, low eyes and a 0.6 shadow, with
 * no zoom or partial flag. Held-item layers are filtered out through HeldItemRules. Each render
 * writes TamaHelper.yolk into the model's grow field when the model is a TamaTamaYolkModel.
 */
package com.garrezo.inomissing.morphs.tamatama;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.tamatama.TamaHelper;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.models.morphs.TamaTamaYolkModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The Tama Tama yolk form. The model's growth is driven by
 * {@link TamaHelper#yolk}.
 */
public class TamaTamaYolkMorphInfo extends DataMorphInfo {

    /**
     * Crouching is not given its own size, so the single 0.9 wide by 0.6 tall box is passed to
     * box.
     */
    private static final EntityDimensions SIZE = EntityDimensions.m_20395_(0.9f, 0.6f);
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/morphs/tama_tama_yolk.png");

    public TamaTamaYolkMorphInfo() {
        super("morph.inomissing.tama_tama_yolk");

        // The eye height of 0.33 is used for both values and lies a little over halfway up the 0.6
        // box.
        texture(TEXTURE)
                .box(SIZE)
                .eyes(0.33f, 0.33f)
                .shadow(0.6f);
    }

    @OnlyIn(Dist.CLIENT)
    public boolean shouldRenderLayer(RenderLayer<?, ?> layer, LivingEntity entity, PoseStack poseStack, float partialTick) {
        // The result depends only on the layer; held-item layers are dropped for this form.
        return HeldItemRules.notHeldItems(layer);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTick) {
        if (renderer.m_7200_() instanceof TamaTamaYolkModel model) {
            // The partial tick is passed through to TamaHelper.yolk, so grow is recomputed for
            // each rendered frame, not once per tick.
            model.grow = TamaHelper.yolk(entity, partialTick);
        }
    }
}
