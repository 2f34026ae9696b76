package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.MoaBladeProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

/**
 * Draws the projectile as the item it shows, through vanilla's
 * {@link ItemRenderer}: laid flat, leaned, wobbling and spinning along its
 * yaw, scaled to the projectile's span.
 */
public class MoaBladeRenderer extends EntityRenderer<MoaBladeProjectile>
{
    /** Spin speed, degrees per tick. */
    private static final float SPIN = 42f;

    /** Built-in lean, so the blade never flies perfectly upright. */
    private static final float LEAN = 32f;

    /** Wobble amplitude, degrees. */
    private static final float ROLL = 26f;

    /** Wobble speed, radians per tick. */
    private static final float ROLL_PACE = 0.32f;

    /** The span the item is drawn at when unscaled. */
    private static final float ITEM_SPAN = 0.5F;

    private final ItemRenderer items;

    public MoaBladeRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.items = context.m_174025_();
    }

    /**
     * Forwards every vertex call to the wrapped consumer unchanged, except the
     * normal, which is replaced by a fixed "up" vector so the item shades flat.
     */
    private record FlatNormals(VertexConsumer inner, Vector3f up) implements VertexConsumer
    {
        @Override public VertexConsumer m_5483_(double x, double y, double z) { inner.m_5483_(x, y, z); return this; }
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { inner.m_6122_(r, g, b, a); return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { inner.m_7421_(u, v); return this; }
        @Override public VertexConsumer m_7122_(int u, int v) { inner.m_7122_(u, v); return this; }
        @Override public VertexConsumer m_7120_(int u, int v) { inner.m_7120_(u, v); return this; }

        @Override public VertexConsumer m_5601_(float x, float y, float z)
        {
            // The incoming normal is ignored and every vertex gets the same up vector.
            inner.m_5601_(up.x(), up.y(), up.z());
            return this;
        }

        /**
         * Non-attribute calls are forwarded unchanged.
         */
        @Override public void m_5752_() { inner.m_5752_(); }
        @Override public void m_7404_(int r, int g, int b, int a) { inner.m_7404_(r, g, b, a); }
        @Override public void m_141991_() { inner.m_141991_(); }
    }

    @Override
    public void m_7392_(MoaBladeProjectile projectile, float entityYaw, float tick, PoseStack poseStack, MultiBufferSource buffer, int light)
    {
        ItemStack shown = projectile.getShown();
        // An empty stack draws nothing at all, including whatever the base renderer adds below.
        if (shown.m_41619_()) return;

        // Scale to the shown span.
        float scale = projectile.getSpan(tick) / ITEM_SPAN;

        // The direction of "up" as seen from this view, read out of the pose before any rotation is applied.
        Vector3f normalUp = poseStack.m_85850_().m_252943_()
                .transform(new Vector3f(0, 1, 0));

        poseStack.m_85836_();

        // Sit on the hitbox's centre.
        poseStack.m_85837_(0, projectile.m_20206_() * 0.5D, 0);
        float age = projectile.f_19797_ + tick;

        // Follow the yaw, lean, wobble about the lean axis, spin, then lay the item flat.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(tick,
                projectile.f_19859_, projectile.m_146908_())));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-LEAN));
        // Swings ±ROLL degrees. At ROLL_PACE 0.32, one full swing takes about 19.6 ticks.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14031_(age * ROLL_PACE) * ROLL));
        // At 42 degrees per tick, one full turn takes about 8.6 ticks.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-age * SPIN));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90));
        // A span of 1.0 gives a scale of 2.
        poseStack.m_85841_(scale, scale, scale);

        // Lit by the block it is in.
        int blockLight = LevelRenderer.m_109541_(
                projectile.m_9236_(),
                BlockPos.m_274446_(projectile.m_20191_().m_82399_()));

        // Every buffer the item renderer asks for is wrapped, so all of its vertices get the flat
        // normal.
        MultiBufferSource flat = type -> new FlatNormals(buffer.m_6299_(type), normalUp);
        this.items.m_269128_(shown, ItemDisplayContext.FIXED, blockLight,
                OverlayTexture.f_118083_, poseStack, flat,
                projectile.m_9236_(), projectile.m_19879_());

        poseStack.m_85849_();

        // Called after the pop, so the base renderer draws in the entity's own frame.
        super.m_7392_(projectile, entityYaw, tick, poseStack, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(MoaBladeProjectile projectile)
    {
        return InventoryMenu.f_39692_;
    }
}
