/*
 * Supplies the giant Shiro Shiro tank form. The constructor registers its texture, collision box,
 * eye heights, shadow, zoom and a no-mount flag under a translation key. On each render it first
 * scales the pose stack uniformly. When the model is a ShiroBigFatherModel, it then sets the
 * tread, scroll and gate values from the entity's state. A separate layer filter drops held-item
 * layers through HeldItemRules.
 */
package com.garrezo.inomissing.morphs.shiroshiro;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.shiroshiro.CastleTankAbility;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.models.morphs.ShiroBigFatherModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The Shiro Shiro "Big Father" form. A scaled-up tank model whose treads run
 * while the castle tank is rolling.
 */
public class ShiroBigFatherMorphInfo extends DataMorphInfo {

    /** Render scale of the Big Father model. */
    public static final float SCALE = 3.173F;

    /**
     * Resolves to assets/inomissing/textures/models/morphs/shiro_big_father.png under the standard
     * resource layout.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/morphs/shiro_big_father.png");

    // Collision box of the form.
    private static final EntityDimensions SIZE = EntityDimensions.m_20395_(2.0f * 4.75f, 3.0f * 4.0f);

    public ShiroBigFatherMorphInfo() {
        super("morph.inomissing.shiro_big_father");

        // SIZE works out to 2.0 × 4.75 = 9.5 wide and 3.0 × 4.0 = 12 tall. The same eye height of
        // 9.85 is used for both values.
        texture(TEXTURE)
                .box(SIZE)
                .eyes(9.85f, 9.85f)
                .shadow(4.8f)
                .zoom(4)
                .noMount();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTick) {
        // The scale is applied before the model draws, so the rendered body becomes 3.173 times
        // larger on every axis. The collision box stays the separately set 9.5 by 12.
        poseStack.m_85841_(SCALE, SCALE, SCALE);

        // Drive the model's treads / scroll / rear gate from the morph's state.
        if (renderer.m_7200_() instanceof ShiroBigFatherModel model) {
            // Treads are fully on while CastleTankAbility.rolling returns anything non-null, and
            // fully off when it returns null.
            model.treads = (CastleTankAbility.rolling(entity) != null) ? 1.0f : 0.0f;
            // The scroll offset is the interpolated value times 0.05, so a value of 20 gives an
            // offset of 1.0.
            model.treadScroll = entity.f_267362_.m_267590_(partialTick) * 0.05f;
            // The gate is reset to 0 on every frame this form renders.
            model.gate = 0.0f;
        }
    }

    @OnlyIn(Dist.CLIENT)
    public boolean shouldRenderLayer(RenderLayer<?, ?> layer, LivingEntity entity, PoseStack poseStack, float partialTick) {
        // Each layer is kept or skipped purely by HeldItemRules.notHeldItems; entity, pose and
        // tick are ignored.
        return HeldItemRules.notHeldItems(layer);
    }
}
