package com.garrezo.inomissing.client;

import com.garrezo.akumalib.renderers.layers.AwakenZoanSmokeLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Quaternionf;

/** Paints smoke at a skull part somewhere inside a model. */
@OnlyIn(Dist.CLIENT)
public final class ZoanSmoke {
	private final ModelPart[] chain;
	private final Quaternionf unturn;

	/**
	 * The chain starts at the from part itself and ends at the named skull.
	 */
	public ZoanSmoke(ModelPart from, String to) {
		var chain = ZoanHorns.path(from, to);
		// Fails at construction if the skull is missing, so a misnamed skull is found when the
		// layer is built.
		if (chain == null)
			throw new IllegalStateException("no skull part " + to);
		this.chain = chain.toArray(new ModelPart[0]);
		// The inverse of the chain's compound rotation, to cancel it out after posing.
		var tilt = new Quaternionf();
		for (var part: this.chain) {
			var pose = part.m_233566_();
			tilt.mul(new Quaternionf().rotationZYX(pose.f_171410_, pose.f_171409_, pose.f_171408_));
		}
		// Conjugating the rotation yields its inverse, as long as the quaternion stays unit
		// length.
		unturn = tilt.conjugate();
	}

	public void render(LivingEntity self, PoseStack stack, MultiBufferSource buffers, int light) {
		stack.m_85836_();
		// Compose the posing of all the limbs until the skull, then pop it all out.
		for (var part: chain)
			part.m_104299_(stack);
		// Undoing the rest rotation leaves the smoke upright at the skull's origin, while the
		// animated rotation is kept.
		stack.m_252781_(unturn);
		AwakenZoanSmokeLayer.drawHere(stack, buffers, light, self, null);
		stack.m_85849_();
	}

	/** For players/morphs that have a skull: rather than using the head, place the smoke at the skull. */
	public static final class Layer<T extends LivingEntity, M extends EntityModel<T>>
			extends AwakenZoanSmokeLayer<T, M> {
		private final ZoanSmoke smoke;

		public Layer(EntityRendererProvider.Context context, RenderLayerParent<T, M> holder, String skull) {
			super(context, holder);
			// The search starts at the torso, so the skull must lie somewhere beneath it.
			smoke = new ZoanSmoke(CapeFit.torso(holder.m_7200_()), skull);
		}

		@Override
		public void m_6494_(PoseStack stack, MultiBufferSource buffers, int light, T self, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
			// This replaces the parent's rendering entirely; the smoke is drawn only at the skull.
			smoke.render(self, stack, buffers, light);
		}
	}
}
