/*
 * Render layer that draws the parent humanoid model a second time with the cream coat texture for
 * a visible entity holding the fruit, tinted by the colour KuriHelper gives for the entity's cream
 * tier.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.kurikuri.HotCreamAbility;
import com.garrezo.inomissing.abilities.kurikuri.KuriHelper;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws the cream coat texture over the parent humanoid model of a visible fruit user, tinted by the
 * cream tier.
 */
public class KuriCoatLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

    private final ResourceLocation coat;

    /**
     * slim selects the _slim coat texture, meant to match the narrow-armed player model.
     */
    public KuriCoatLayer(RenderLayerParent<T, M> parent, boolean slim) {
        super(parent);

        this.coat = new ResourceLocation("inomissing", "textures/models/morphs/kuri_coat_skin" + (slim ? "_slim" : "") + ".png");
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int packedLight, T livingEntity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Invisible entities and entities without the fruit get no coat.
        if (livingEntity.m_20145_() || !KuriHelper.hasFruit(livingEntity)) {
            return;
        }

        int tier = HotCreamAbility.tier(livingEntity);
        // The parent's own model is reused, so the coat takes whatever pose the body was given.
        M model = this.m_117386_();
        VertexConsumer cream = buffer.m_6299_(RenderType.m_110473_(this.coat));

        // The overlay is computed from the entity with no white flash, so the coat reddens on hurt
        // like the body underneath.
        model.m_7695_(pose, cream, packedLight, LivingEntityRenderer.m_115338_(livingEntity, 0f),
                KuriHelper.red(tier), KuriHelper.green(tier), KuriHelper.blue(tier), 1.0f);
    }
}
