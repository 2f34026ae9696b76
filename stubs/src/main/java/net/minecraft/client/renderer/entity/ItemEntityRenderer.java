// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemEntityRenderer (plain: renders a dropped item; draws nothing).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;

public class ItemEntityRenderer extends EntityRenderer<ItemEntity> {
    private final ItemRenderer itemRenderer;

    public ItemEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.f_114477_ = 0.15F;
        this.f_114478_ = 0.75F;
    }

    @Override
    public ResourceLocation m_5478_(ItemEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
