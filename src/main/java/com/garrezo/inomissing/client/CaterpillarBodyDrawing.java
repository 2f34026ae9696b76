/*
 * Draws the caterpillar forms' body rings along a body chain, both for the heavy partial form and
 * for the beast walk form. The Pre handler runs first in the frame and sets each model's chained
 * flag from whether the entity has a chain. The Post handler draws only when that flag is set. It
 * builds a vertex consumer from the model's texture and passes the ring table, start offset,
 * throat lift and squeeze to draw, which places each ring on the chain and hands it to the model's
 * renderRing.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.SmileColours;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.CaterpillarHelper;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.CaterpillarWalkModel;
import com.garrezo.inomissing.models.morphs.partials.CaterpillarHeavyModel;
import com.garrezo.inomissing.util.BodyChain;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Draws the caterpillar forms' body rings along their body chain once the entity itself has been
 * rendered.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class CaterpillarBodyDrawing {
	private CaterpillarBodyDrawing() {
	}

	/**
	 * LOWEST priority makes this run after the other Pre handlers, and onRender reads the flag it
	 * sets for the same frame.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
		var entity = event.getEntity();
		var morphRenderers = ModMorphs.Client.PARTIAL_MORPHS_RENDERERS;
		//Tell the form's model whether its rings are drawn along a body chain this frame.
		if (CaterpillarHelper.isHeavy(entity)
				&& morphRenderers.get(MissingMorphs.MUSHI_MUSHI_CATERPILLAR_HEAVY.get()) instanceof CaterpillarHeavyModel heavy) {
			// The flag is false when HYBRID_BODY gives no chain, so onRender then skips the heavy
			// rings.
			heavy.chained = CaterpillarHelper.HYBRID_BODY.of(entity) != null;
		} else if (CaterpillarHelper.isBeast(entity)
				&& event.getRenderer().m_7200_() instanceof CaterpillarWalkModel beast) {
			beast.chained = CaterpillarHelper.WHOLE_BODY.of(entity) != null;
		}
	}

	@SubscribeEvent
	public static void onRender(RenderLivingEvent.Post<?, ?> event) {
		var entity = event.getEntity();
		if (entity.m_20145_())
			return;
		float pt = event.getPartialTick();

		if (CaterpillarHelper.isHeavy(entity)
				&& ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.MUSHI_MUSHI_CATERPILLAR_HEAVY.get()) instanceof CaterpillarHeavyModel model
				&& model.chained) {
			VertexConsumer vc = event.getMultiBufferSource().m_6299_(RenderType.m_110458_(
					SmileColours.texture(entity, CaterpillarHeavyModel.TEXTURE, model)));
			// The heavy rings start 4 model units along the chain and the beast rings start 14;
			// both are lifted by 6 units.
			draw(event.getPoseStack(), vc, entity, pt, CaterpillarHelper.HYBRID_BODY, CaterpillarHeavyModel.RING_AT,
					4f, 6f, model.squeeze, model::renderRing);
		} else if (CaterpillarHelper.isBeast(entity)
				&& event.getRenderer().m_7200_() instanceof CaterpillarWalkModel model && model.chained) {
			VertexConsumer vc = event.getMultiBufferSource().m_6299_(RenderType.m_110458_(
					SmileColours.texture(entity, CaterpillarWalkModel.TEXTURE, model)));
			draw(event.getPoseStack(), vc, entity, pt, CaterpillarHelper.WHOLE_BODY, CaterpillarWalkModel.RING_AT,
					14f, 6f, model.squeeze, model::renderRing);
		}
	}

	/**
	 * Renders one ring of a model, already posed on the stack.
	 */
	private interface Rings {
		void ring(int index, PoseStack pose, VertexConsumer vc, int light, int overlay);
	}

	/**
	 * Draws the rings of {@code body} over {@code entity}, spread along the chain.
	 *
	 * @param squeeze factor applied to each ring's offset along the chain
	 */
	private static void draw(PoseStack pose, VertexConsumer vc, LivingEntity entity, float pt,
			BodyChain.Kind body, float[] ringAt, float start, float throat, float squeeze, Rings rings) {
		// The chain is looked up again here, so a null chain draws nothing even when the flag is
		// set.
		var chain = body.of(entity);
		if (chain == null)
			return;
		var origin = entity.m_20318_(pt);
		//Model units (1/16 block) scaled by the chain's scale.
		double scale = body.scale(entity) / 16.0;
		int overlay = LivingEntityRenderer.m_115338_(entity, 0f);

		for (int i = 0; i < ringAt.length; i++) {
			// For example, with start 4, ringAt[i] 10 and squeeze 0.5, at is 9 units. With a chain
			// scale of 1 that is 0.5625 blocks along the chain.
			double at = start + ringAt[i] * squeeze;
			Vec3 pos = chain.along(at * scale, pt).m_82520_(0, throat * scale, 0);
			//Direction back along the chain; the body's heading stands in when the chain is too
			//short to give one.
			Vec3 tangent = chain.along(Math.max(0, at - 6.0) * scale, pt)
					.m_82520_(0, throat * scale, 0).m_82546_(pos);
			// Both samples fall on the same point when at is 0, because at - 6 is clamped to 0.
			// The tangent then has zero length and gives no direction.
			if (tangent.m_82556_() < 1e-8) {
				// Degrees are converted to radians by multiplying by π/180.
				float yaw = entity.f_20883_ * 0.017453292F;
				tangent = new Vec3(-Mth.m_14031_(yaw), 0, Mth.m_14089_(yaw));
			}
			double horizontal = Math.sqrt(tangent.f_82479_ * tangent.f_82479_ + tangent.f_82481_ * tangent.f_82481_);
			// The tangent's heading is turned into yaw and pitch in degrees; 57.2957763671875 is
			// 180/π.
			float yRot = (float) (Mth.m_14136_(-tangent.f_82479_, tangent.f_82481_) * 57.2957763671875);
			float xRot = (float) (-Mth.m_14136_(tangent.f_82480_, horizontal) * 57.2957763671875);

			// Light is sampled at each ring's own block, so rings further along the chain are lit
			// where they are.
			int light = LevelRenderer.m_109541_(entity.m_9236_(), BlockPos.m_274446_(pos));
			float s = (float) (scale * 16.0);
			// Each push is matched by the pop after the ring is drawn, so the transforms of one
			// ring never carry over to the next.
			pose.m_85836_();
			// The pose stack is relative to the entity's interpolated position, so the ring's
			// world position is offset by that origin.
			pose.m_85837_(pos.f_82479_ - origin.f_82479_, pos.f_82480_ - origin.f_82480_, pos.f_82481_ - origin.f_82481_);
			pose.m_252781_(Axis.f_252436_.m_252977_(180 - yRot));
			pose.m_252781_(Axis.f_252529_.m_252977_(-xRot));
			pose.m_85841_(-s, -s, s);
			rings.ring(i, pose, vc, light, overlay);
			pose.m_85849_();
		}
	}
}
