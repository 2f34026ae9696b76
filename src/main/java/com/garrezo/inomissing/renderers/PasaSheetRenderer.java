package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.PasaSheetProjectile;
import com.garrezo.inomissing.models.projectiles.PasaSheetModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Locale;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Draws a {@link PasaSheetProjectile} spinning, turned to its yaw and tilted. Every kind except the
 * plain sheet gets its own texture and a second, full-bright glow pass over the same model.
 */
public class PasaSheetRenderer extends EntityRenderer<PasaSheetProjectile> {

	/** Spin per tick passed to the model. */
	private static final float SPIN = 0.9F;
	/** Tilt about the X axis, in degrees. */
	private static final float TILT = 45.0F;
	/** Drawn size of the model. */
	private static final float SCALE = 1.5F;

	private final PasaSheetModel<PasaSheetProjectile> model;
	// Indexed by Kind.ordinal().
	private final ResourceLocation[] textures;
	private final ResourceLocation[] glows;

	public PasaSheetRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.model = new PasaSheetModel<>(context.m_174023_(PasaSheetModel.LAYER_LOCATION));
		PasaSheetProjectile.Kind[] kinds = PasaSheetProjectile.Kind.values();
		this.textures = new ResourceLocation[kinds.length];
		this.glows = new ResourceLocation[kinds.length];
		for (PasaSheetProjectile.Kind kind : kinds) {
			// The kind's name picks the texture file.
			String colour = kind.name().toLowerCase(Locale.ROOT);
			textures[kind.ordinal()] = kind == PasaSheetProjectile.Kind.SHEET
				? PasaSheetModel.TEXTURE
				: new ResourceLocation("inomissing", "textures/models/projectiles/pasa_page_" + colour + ".png");
			glows[kind.ordinal()] = kind == PasaSheetProjectile.Kind.SHEET
				? null
				: new ResourceLocation("inomissing", "textures/models/projectiles/pasa_page_" + colour + "_glow.png");
		}
	}

	@Override
	public void m_7392_(PasaSheetProjectile entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource source, int light) {
		float age = entity.f_19797_ + partialTicks;
		int kind = entity.getKind().ordinal();
		// The spin is derived from age alone, so it does not depend on frame rate.
		this.model.spin = age * SPIN;
		this.model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

		pose.m_85836_();
		// Raising by half the entity's height makes the turns pivot about the middle of the sheet
		// rather than its base.
		pose.m_252880_(0.0F, entity.m_20206_() * 0.5F, 0.0F);
		// The yaw is interpolated between the previous and the current tick to avoid stepping
		// between frames.
		pose.m_252781_(Axis.f_252436_.m_252977_(-Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_())));
		pose.m_252781_(Axis.f_252529_.m_252977_(TILT));
		// The scale comes after the turns and the lift, so it does not move the pivot.
		pose.m_85841_(SCALE, SCALE, SCALE);

		this.model.m_7695_(pose, source.m_6299_(RenderType.m_110458_(this.textures[kind])), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		if (this.glows[kind] != null) {
			// Full-bright second pass for the glowing kinds.
			this.model.m_7695_(pose, source.m_6299_(RenderType.m_110488_(this.glows[kind])), 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		}
		pose.m_85849_();
	}

	@Override
	public ResourceLocation m_5478_(PasaSheetProjectile entity) {
		// Returns the same per-kind texture that the main pass uses.
		return this.textures[entity.getKind().ordinal()];
	}
}
