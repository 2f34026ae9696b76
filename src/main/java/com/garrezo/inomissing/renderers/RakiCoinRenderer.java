/*
 * Draws a coin projectile as a tumbling lucky-coin item. The pose is centred on the entity's
 * height, turned to its interpolated yaw, flipped end over end by age and scaled down before the
 * item renderer draws it. After that the base renderer adds its own extras, such as the name tag.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.RakiCoinProjectile;
import com.garrezo.inomissing.init.MissingItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class RakiCoinRenderer extends EntityRenderer<RakiCoinProjectile> {
    private static final float SCALE = 0.8f;
    private static final float FLIP = 40f;
    private final ItemRenderer items;

    public RakiCoinRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Item renderer taken from the context once and reused every frame.
        items = context.m_174025_();
    }

    @Override
    public void m_7392_(RakiCoinProjectile coin, float yaw, float partialTick, PoseStack stack,
                        MultiBufferSource buffers, int light) {
        stack.m_85836_();
        stack.m_85837_(0d, coin.m_20206_() / 2d, 0d);
        stack.m_252781_(Axis.f_252436_.m_252977_(
                -Mth.m_14179_(partialTick, coin.f_19859_, coin.m_146908_())));
        // Tumbles 40 degrees per tick about X. At tick 9 with partialTick 0.5 that is 380 degrees:
        // one full flip plus 20.
        stack.m_252781_(Axis.f_252529_.m_252977_((coin.f_19797_ + partialTick) * FLIP));
        stack.m_85841_(SCALE, SCALE, SCALE);
        // The entity id is passed as the render seed, so a given coin draws the same way every
        // frame.
        items.m_269128_(new ItemStack(MissingItems.LUCKY_COIN.get()), ItemDisplayContext.FIXED,
                light, OverlayTexture.f_118083_, stack, buffers, coin.m_9236_(), coin.m_19879_());
        stack.m_85849_();
        super.m_7392_(coin, yaw, partialTick, stack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(RakiCoinProjectile coin) {
        // The drawing above takes its textures through the item renderer, so the block atlas is
        // returned here.
        return TextureAtlas.f_118259_;
    }
}
