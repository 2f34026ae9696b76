/*
 * Draws a thorn projectile centred at half its height and rotated to point along its flight.
 * aimAlongFlight is public and static, so any pose can be aimed from an entity's velocity, with
 * the look direction used when the entity is nearly still.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.IbaLooks;
import com.garrezo.inomissing.entities.projectiles.IbaThornProjectile;
import com.garrezo.inomissing.models.projectiles.IbaThornModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class IbaThornRenderer extends EntityRenderer<IbaThornProjectile> {

    private final IbaThornModel<IbaThornProjectile> model;

    public IbaThornRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new IbaThornModel<>(ctx.m_174023_(IbaThornModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(IbaThornProjectile thorn, float yaw, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        pose.m_85836_();
        // Lifted by half the height, so rotations pivot around the thorn's middle rather than its
        // feet.
        pose.m_252880_(0f, thorn.m_20206_() * 0.5f, 0f);
        IbaChain.modelSpace(pose);
        aimAlongFlight(pose, thorn);

        model.m_7695_(pose,
                buffers.m_6299_(RenderType.m_110458_(
                        IbaLooks.texture(IbaThornModel.TEXTURE, thorn.isHaki()))),
                light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        pose.m_85849_();
        super.m_7392_(thorn, yaw, partial, pose, buffers, light);
    }

    public static void aimAlongFlight(PoseStack pose, Entity e) {
        Vec3 vel = e.m_20184_();
        // Nearly still: face where the entity looks instead
        if (vel.m_82556_() < 1.0E-6) vel = e.m_20154_();

        // x and y are negated to match the model space the other renderers build their points in.
        Vector3f flight = new Vector3f((float) -vel.f_82479_, (float) -vel.f_82480_, (float) vel.f_82481_);
        Vector3f scratch = new Vector3f();
        // scratch is still the zero vector here, and is passed as the second point to both aim
        // calls.
        IbaChain.place(pose, 0f, 0f, 0f, IbaChain.aimX(flight, scratch), IbaChain.aimY(flight, scratch), 0f);
    }

    @Override
    public ResourceLocation m_5478_(IbaThornProjectile thorn) {
        return IbaThornModel.TEXTURE;
    }
}
