// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.renderers.layers.GlowingLayer (plain: a glowing copy of the parent's model at a scale and colour; draws nothing).
package xyz.pixelatedw.mineminenomi.renderers.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public class GlowingLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private final float scale;
    private final int color;

    public GlowingLayer(RenderLayerParent<T, M> parent, float scale, int color) {
        super(parent);
        this.scale = scale;
        this.color = color;
    }

    public float getScale() {
        return this.scale;
    }

    public int getColor() {
        return this.color;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Nothing is drawn between push and pop, so the colour is never applied; the real layer
        // draws the glowing model copy.
        poseStack.m_85836_();
        poseStack.m_85841_(this.scale, this.scale, this.scale);
        poseStack.m_85849_();
    }
}
