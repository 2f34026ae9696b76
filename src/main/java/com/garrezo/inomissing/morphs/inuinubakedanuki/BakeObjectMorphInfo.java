/*
 * Object disguise morphs used by HengeAbility; one class serves two shapes, built through the
 * static factories. The private constructor builds the texture path from a name, uses the same box
 * and eye height for standing and crouching, and disallows mounting. The brush flag decides at
 * render time whether BakePose.brush runs. For both forms, HeldItemRules decides which render
 * layers are drawn.
 */
package com.garrezo.inomissing.morphs.inuinubakedanuki;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.inuinubakedanuki.HengeAbility;
import com.garrezo.inomissing.client.BakePose;
import com.garrezo.inomissing.client.HeldItemRules;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class BakeObjectMorphInfo extends DataMorphInfo {
    /**
     * Set only by the factories; true turns on brush posing in preRenderCallback.
     */
    private final boolean brush;

    private BakeObjectMorphInfo(String textureName, EntityDimensions size, float eyes, boolean brush) {
        super(HengeAbility.INSTANCE);
        this.brush = brush;
        // The path comes from the name, so umbrella() points at
        // textures/models/morphs/bake_umbrella.png in the inomissing namespace.
        this.texture(new ResourceLocation("inomissing", "textures/models/morphs/" + textureName + ".png"))
                .box(size, size)
                .eyes(eyes, eyes)
                .shadow(0.5F)
                .noMount();
    }

    public static BakeObjectMorphInfo umbrella() {
        // A 1.7 tall box with eyes at 1.45, which is 0.25 below the top.
        return new BakeObjectMorphInfo("bake_umbrella", EntityDimensions.m_20395_(0.8F, 1.7F), 1.45F, false);
    }

    public static BakeObjectMorphInfo brush() {
        // A low 0.6 box with eyes at 0.45; the only factory that sets the brush flag.
        return new BakeObjectMorphInfo("bake_brush", EntityDimensions.m_20395_(0.8F, 0.6F), 0.45F, true);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack,
            float partialRenderTick) {
        // The umbrella gets no per-frame posing, and neither form calls super.
        if (this.brush) {
            BakePose.brush(entity, renderer, partialRenderTick);
        }
    }

    @OnlyIn(Dist.CLIENT)
    public boolean shouldRenderLayer(RenderLayer<?, ?> layer, LivingEntity entity, PoseStack matrixStack,
            float partialRenderTick) {
        // Whether each layer is drawn depends only on HeldItemRules.notHeldItems.
        return HeldItemRules.notHeldItems(layer);
    }
}
