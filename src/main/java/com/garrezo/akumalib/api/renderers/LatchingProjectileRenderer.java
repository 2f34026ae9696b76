package com.garrezo.akumalib.api.renderers;

import com.garrezo.akumalib.api.entities.projectiles.LatchingProjectile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Draws a projectile through another renderer, except while it is latched onto a target: a latched
 * projectile is not drawn at all (its effect is drawn on the target instead).
 */
public class LatchingProjectileRenderer<T extends Entity> extends EntityRenderer<T> {

    /**
     * Does all the drawing, and answers texture lookups, while the projectile is not latched.
     */
    private final EntityRenderer<T> inner;

    public LatchingProjectileRenderer(EntityRendererProvider.Context context, EntityRenderer<T> inner) {
        super(context);
        this.inner = inner;
    }

    /** Wraps a provider so its projectiles are hidden while latched. */
    public static <T extends Entity> EntityRendererProvider<T> hidingWhenLatched(EntityRendererProvider<T> inner) {
        // The inner renderer is built from the same context, so it is set up as it would be on its
        // own.
        return context -> new LatchingProjectileRenderer<>(context, inner.m_174009_(context));
    }

    /** Whether the entity is a projectile latched onto something. */
    public static boolean isLatched(Entity entity) {
        return entity instanceof LatchingProjectile projectile && projectile.isLatched();
    }

    @Override
    public boolean m_5523_(T entity, Frustum frustum, double x, double y, double z) {
        // A latched projectile fails this check whatever the frustum holds. Otherwise the inner
        // renderer decides.
        return !isLatched(entity) && this.inner.m_5523_(entity, frustum, x, y, z);
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack stack, MultiBufferSource buffers, int light) {
        // Checked again here, so a latched projectile draws nothing even if this call is reached.
        if (!isLatched(entity)) {
            this.inner.m_7392_(entity, yaw, partialTick, stack, buffers, light);
        }
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        // The texture always comes from the inner renderer, latched or not.
        return this.inner.m_5478_(entity);
    }
}
