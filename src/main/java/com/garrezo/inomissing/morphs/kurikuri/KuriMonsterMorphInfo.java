/*
 * Sets up a large morph on a 2.4 by 4.4 box tied to CreamMonsterAbility, and reshapes it on the
 * client each frame. Before rendering, the base callback runs first. The model is then squashed
 * vertically by the ability's height at the partial tick and narrowed less strongly sideways. A
 * KuriMonsterModel also receives the current HotCreamAbility tier. Layers are kept only when
 * HeldItemRules.notHeldItems accepts them.
 */
package com.garrezo.inomissing.morphs.kurikuri;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.kurikuri.CreamMonsterAbility;
import com.garrezo.inomissing.abilities.kurikuri.HotCreamAbility;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.models.morphs.KuriMonsterModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class KuriMonsterMorphInfo extends DataMorphInfo {
    public static final float HEIGHT = 4.4F;
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/kuri_monster.png");
    private static final EntityDimensions SIZE = EntityDimensions.m_20395_(2.4F, HEIGHT);

    public KuriMonsterMorphInfo() {
        super(CreamMonsterAbility.INSTANCE);
        texture(TEXTURE)
                .box(SIZE)
                .eyes(3.6F, 3.6F)
                .shadow(1.4F)
                .zoom(7.0)
                .noMount();
    }

    @OnlyIn(Dist.CLIENT)
    public boolean shouldRenderLayer(RenderLayer<?, ?> layer, LivingEntity entity, PoseStack matrixStack, float partialTicks) {
        return HeldItemRules.notHeldItems(layer);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack, float partialTick) {
        super.preRenderCallback(entity, renderer, matrixStack, partialTick);

        float height = CreamMonsterAbility.height(entity, partialTick);
        // Width follows height at 30 percent. Height 1 gives width 1.0, height 0.5 gives 0.85, and
        // height 0 gives 0.7. The vertical factor is clamped to at least 0.05, so the model never
        // gets a zero scale.
        float widthScale = 0.7f + height * 0.3f;
        matrixStack.m_85841_(widthScale, Math.max(0.05f, height), widthScale);

        // The tier is written into the model every frame before it draws. A renderer holding any
        // other model type gets no tier.
        if (renderer.m_7200_() instanceof KuriMonsterModel model) {
            model.tier = HotCreamAbility.tier(entity);
        }
    }
}
