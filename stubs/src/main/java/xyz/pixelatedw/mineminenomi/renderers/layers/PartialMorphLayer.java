// Stand-in for the base mod's layer that draws an entity's partial forms over its own model (plain: poses each active partial form's model from the wearer's model and renders it; draws nothing).
package xyz.pixelatedw.mineminenomi.renderers.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class PartialMorphLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    public PartialMorphLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        IDevilFruit devilFruit = DevilFruitCapability.get(entity).orElse(null);
        if (devilFruit == null || entity.m_20145_()) {
            return;
        }
        for (MorphInfo morph : devilFruit.getActiveMorphs()) {
            EntityModel<?> model = ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(morph);
            if (!morph.isPartial() || model == null || !morph.canRender(entity)) {
                continue;
            }
            ResourceLocation texture = morph.getTexture(entity);
            m_117359_(this.m_117386_(), (EntityModel<T>) model, texture != null ? texture : this.m_117347_(entity), poseStack, buffer, packedLight, entity,
                    limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick, 1.0F, 1.0F, 1.0F);
        }
    }
}
