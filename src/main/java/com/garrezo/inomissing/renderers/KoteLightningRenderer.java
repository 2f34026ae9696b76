/*
 * Wraps the library's lightning discharge renderer and hands it drawing, texture lookup and
 * culling. The one change is that the local player's own lightning is hidden while it sits near
 * that player's eyes. The constructor builds the wrapped renderer from the same context, and every
 * override reads it.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.KoteFirstPerson;
import com.garrezo.inomissing.entities.KoteLightningEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.renderers.entities.LightningDischargeRenderer;

public class KoteLightningRenderer extends EntityRenderer<KoteLightningEntity> {
    /**
     * Typed for LightningDischargeEntity yet passed KoteLightningEntity instances, which the
     * compiler accepts only because they are that type.
     */
    private final EntityRenderer<LightningDischargeEntity> base;

    public KoteLightningRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.base = new LightningDischargeRenderer.Factory().m_174009_(context);
    }

    /**
     * Ownership is matched by UUID. The eye check uses the entity's current position with a
     * partial tick of 1. Every other case falls through to the wrapped renderer's own culling.
     */
    @Override
    public boolean m_5523_(KoteLightningEntity entity, Frustum frustum, double x, double y, double z) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        // Not drawn for its owner while it is near the owner's eyes.
        if (player != null && player.m_20148_().equals(entity.getOwnerId()) && KoteFirstPerson.nearOwnEyes(entity.m_20182_(), 1.0F)) {
            return false;
        }

        return this.base.m_5523_(entity, frustum, x, y, z);
    }

    /**
     * Drawing is fully delegated, with no pose pushed or changed here.
     */
    @Override
    public void m_7392_(KoteLightningEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource source, int packedLight) {
        this.base.m_7392_(entity, entityYaw, partialTicks, stack, source, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(KoteLightningEntity entity) {
        return this.base.m_5478_(entity);
    }
}
