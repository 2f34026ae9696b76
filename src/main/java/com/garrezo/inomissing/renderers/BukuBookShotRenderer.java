/*
 * Draws a fired book with the shared bird model. It is hidden for its first ticks in first-person
 * view when the camera entity owns it. It is turned to face its velocity and drawn through
 * BukuBookRenderer.bird, which also sets the flap amount. Its size grows from 0.18 to 0.9 over 1.5
 * ticks. The cover texture comes from the entity id, so each projectile keeps one colour.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.BukuBookProjectile;
import com.garrezo.inomissing.models.entities.BukuBookModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/** Renders the book projectile as a flapping bird facing its direction of travel. */
public class BukuBookShotRenderer extends EntityRenderer<BukuBookProjectile> {

	private final BukuBookModel<BukuBookProjectile> model;

	public BukuBookShotRenderer(EntityRendererProvider.Context ctx) {

		super(ctx);
		this.model = new BukuBookModel<>(ctx.m_174023_(BukuBookModel.LAYER_LOCATION));
	}

	@Override
	public void m_7392_(BukuBookProjectile projectile, float yaw, float ticks, PoseStack matrices, MultiBufferSource buffers, int light) {

		float t = projectile.f_19797_ + ticks;

		/* Hidden for its first ticks when fired by the first-person camera entity. */
		Minecraft mc = Minecraft.m_91087_();
		if (t < 2f && projectile.getOwner() == mc.m_91288_() && mc.f_91066_.m_92176_().m_90612_()) {

			return;
		}

		Vec3 velocity = projectile.m_20184_();
		// atan2(-x, z) in degrees gives the yaw of horizontal travel: moving along +Z gives 0 and
		// along -X gives 90. Vertical speed is ignored.
		float heading = (float) Math.toDegrees(Math.atan2(-velocity.f_82479_, velocity.f_82481_));
		// The open amount swings between 0.55 and 0.85. Adding the entity id shifts the phase, so
		// books fired together don't flap in step.
		float wings = 0.55f + 0.3f * (0.5f + 0.5f * Mth.m_14031_(t * 2.1f + projectile.m_19879_()));

		matrices.m_85836_();
		/* Centre on the hitbox. */
		matrices.m_252880_(0f, projectile.m_20206_() * 0.5f, 0f);
		// Turns the model by 180 minus the heading, the same form BukuBookRenderer uses for its
		// seen yaw.
		matrices.m_252781_(Axis.f_252436_.m_252977_(180f - heading));

		/* Grows in over the first ticks. */
		BukuBookRenderer.bird(
			this.model,
			projectile,
			t,
			this.m_5478_(projectile),
			matrices,
			buffers,
			light,
			0,
			0,
			0,
			0f,
			-0.1f,
			0.9f * Math.max(0.2f, BukuBookRenderer.s3(t / 1.5f)),
			wings,
			0f);

		matrices.m_85849_();
	}

	@Override
	public ResourceLocation m_5478_(BukuBookProjectile entity) {

		// floorMod keeps the index within the four covers even for a negative id; id 6 picks index
		// 2, the blue texture.
		return BukuBookRenderer.BIRDS[Math.floorMod(entity.m_19879_(), BukuBookRenderer.BIRDS.length)];
	}
}
