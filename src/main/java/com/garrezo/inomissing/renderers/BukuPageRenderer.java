/*
 * Draws a flying page with its model spun by age and yawed to face its horizontal velocity. It
 * reuses BukuBookRenderer.draw at full scale with no extra offset or rotation.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.BukuPageProjectile;
import com.garrezo.inomissing.models.projectiles.BukuPageModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/** Renders the page projectile, spinning and facing its direction of travel. */
public class BukuPageRenderer extends EntityRenderer<BukuPageProjectile> {

	private final BukuPageModel<BukuPageProjectile> model;

	public BukuPageRenderer(EntityRendererProvider.Context ctx) {

		super(ctx);
		this.model = new BukuPageModel<>(ctx.m_174023_(BukuPageModel.LAYER_LOCATION));
	}

	@Override
	public void m_7392_(BukuPageProjectile projectile, float yaw, float ticks, PoseStack matrices, MultiBufferSource buffers, int light) {

		float t = projectile.f_19797_ + ticks;
		Vec3 velocity = projectile.m_20184_();
		// Spin grows by 1.3 per tick with no wrap, so at age 10 it is 13. It is set before draw so
		// the model's animation sees it.
		this.model.spin = t * 1.3f;

		matrices.m_85836_();
		// Lifts the pivot to half the hitbox height; draw gets a homeline of 0, so the page is
		// centred here.
		matrices.m_252880_(0f, projectile.m_20206_() * 0.5f, 0f);
		// Same atan2(-x, z) heading as the book shot, so a page moving along +Z is turned 180
		// degrees.
		matrices.m_252781_(Axis.f_252436_.m_252977_(180f - (float) Math.toDegrees(Math.atan2(-velocity.f_82479_, velocity.f_82481_))));

		BukuBookRenderer.draw(this.model, projectile, t, BukuPageModel.TEXTURE, matrices, buffers, light, 0, 0, 0, 0f, 0f, 0f, 1f, 0f);

		matrices.m_85849_();
	}

	@Override
	public ResourceLocation m_5478_(BukuPageProjectile entity) {

		// The texture is fixed; draw is passed the same constant directly.
		return BukuPageModel.TEXTURE;
	}
}
