package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.PasaWallEntity;
import com.garrezo.inomissing.models.entities.PasaWallModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Draws the wall of pages rising over its first eight ticks and fluttering for a short while after
 * each hit.
 */
public class PasaWallRenderer extends EntityRenderer<PasaWallEntity> {

	/** Ticks a flutter lasts after a hit. */
	private static final float FLUTTER_TICKS = 8.0F;

	private final PasaWallModel<PasaWallEntity> model;

	public PasaWallRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.model = new PasaWallModel<>(context.m_174023_(PasaWallModel.LAYER_LOCATION));
	}

	@Override
	public void m_7392_(PasaWallEntity entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource source, int light) {
		float age = entity.f_19797_ + partialTicks;
		// The model rises over its first eight ticks of age. At 4.0 ticks the rise is 0.5.
		this.model.rise = Mth.m_14036_(age / 8.0F, 0.0F, 1.0F);
		// The flutter is 1 at the moment of a hit and falls to 0 over FLUTTER_TICKS. Four ticks
		// after a hit it is 0.5. A new hit restarts it.
		this.model.flutter = Mth.m_14036_(1.0F - ((int) entity.m_9236_().m_46467_() + partialTicks - entity.lastHit()) / FLUTTER_TICKS, 0.0F, 1.0F);
		this.model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

		pose.m_85836_();
		// Together with the negative scale below, this turn sets the model's facing to the
		// entity's yaw.
		pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
		pose.m_85841_(-1.0F, -1.0F, 1.0F);
		// Flip the model into world orientation and set it on the ground.
		pose.m_252880_(0.0F, -1.501F, 0.0F);

		this.model.m_7695_(pose, source.m_6299_(RenderType.m_110458_(PasaWallModel.TEXTURE)), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		pose.m_85849_();
	}

	@Override
	public ResourceLocation m_5478_(PasaWallEntity entity) {
		return PasaWallModel.TEXTURE;
	}
}
