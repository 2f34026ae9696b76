/*
 * Draws the dome entity by scaling one dome model out to a growing radius. The visibility check
 * and the render both read the radius from the entity: the check uses the value without a partial
 * tick, and render uses the value for this frame. When the frame's radius is almost zero, nothing
 * is drawn.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.NetDomeEntity;
import com.garrezo.inomissing.models.projectiles.AmiNetDomeModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.AABB;

/**
 * Renders the standing net dome: the dome shell around the cast
 * point, at the radius the dome has grown to.
 */
public class NetDomeRenderer extends EntityRenderer<NetDomeEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/projectiles/ami_net_dome.png");

    private final AmiNetDomeModel<NetDomeEntity> model;

    public NetDomeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new AmiNetDomeModel<>(ctx.m_174023_(AmiNetDomeModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(NetDomeEntity dome, Frustum frustum,
                                double camX, double camY, double camZ) {
        // This radius has no partial tick, so between ticks the culling box can differ slightly
        // from the size actually drawn.
        float r = dome.getRadius();
        // The box reaches r out on X and Z but only from the base up to r on Y, covering the dome
        // above its centre. For example, r = 3 at (0, 64, 0) gives a box from (-3, 64, -3) to (3,
        // 67, 3).
        return frustum.m_113029_(new AABB(
                dome.m_20185_() - r, dome.m_20186_(), dome.m_20189_() - r,
                dome.m_20185_() + r, dome.m_20186_() + r, dome.m_20189_() + r));
    }

    @Override
    public void m_7392_(NetDomeEntity dome, float entityYaw,
                       float partialTicks, PoseStack pose,
                       MultiBufferSource buffers, int packedLight) {
        float r = dome.getRadius(partialTicks);
        // At a radius of 0.01 or less the dome is skipped, which also keeps a zero scale out of
        // the pose.
        if (r <= 0.01F) return;

        pose.m_85836_();
        // Scale the unit dome out to the current radius, flipped on
        // X and Y to match the model's orientation.
        pose.m_85841_(-r, -r, r);

        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(NetDomeEntity dome) {
        return TEXTURE;
    }
}
