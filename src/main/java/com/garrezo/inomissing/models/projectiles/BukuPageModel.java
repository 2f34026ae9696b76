package com.garrezo.inomissing.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Paper page projectile: a flat sheet with two tilted side flaps that flutter,
 * turned as a whole by {@link #spin}.
 */
public class BukuPageModel<T extends Entity> extends EntityModel<T> {
	/**
	 * Layer key the part tree is registered and baked under; createBodyLayer must be the
	 * definition bound to it.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "buku_page"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/buku_page.png");

	/** Flutter amplitude for the side flaps. */
	private static final float FLUTTER = 0.08F;

	/** Resting tilt (radians) of the top and bottom flaps; the bottom tilts the other way. */
	private static final float CURL_TOP = 0.17453F;
	/**
	 * Kept as a magnitude; setupAnim negates it, so it must stay positive for the bottom flap to
	 * tilt opposite the top.
	 */
	private static final float CURL_BOTTOM = 0.27925F;

	/**
	 * Yaw in radians for the whole page, read each setupAnim; it starts at 0 and is not wrapped
	 * here.
	 */
	public float spin;

	private final ModelPart page;
	private final ModelPart pageTop;
	private final ModelPart pageBottom;

	public BukuPageModel(ModelPart modelPart) {
		// Child names must match those in createBodyLayer exactly, or the lookup fails when the
		// model is built.
		this.page = modelPart.m_171324_("page");
		this.pageTop = page.m_171324_("pageTop");
		// The flaps are children of the page, so they inherit its spin and only their own pitch is
		// set below.
		this.pageBottom = page.m_171324_("pageBottom");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();

		// Centre sheet: a thin flat box, 6.5 x 0.5 x 3 px.
		PartDefinition page = root.m_171599_("page", CubeListBuilder.m_171558_().m_171514_(0, 0)
			.m_171488_(-3.25F, -0.25F, -1.5F, 6.5F, 0.5F, 3.0F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, -0.4F, 0.0F));

		// Top flap, hinged at the sheet's front edge.
		page.m_171599_("pageTop", CubeListBuilder.m_171558_().m_171514_(0, 4)
			.m_171488_(-3.25F, -0.25F, -3.0F, 6.5F, 0.5F, 3.0F, new CubeDeformation(0.004F)),
			PartPose.m_171423_(0.0F, 0.0F, -1.5F, 0.1745F, 0.0F, 0.0F));

		// Bottom flap, hinged at the back edge and tilted the other way.
		page.m_171599_("pageBottom", CubeListBuilder.m_171558_().m_171514_(0, 8)
			.m_171488_(-3.25F, -0.25F, 0.0F, 6.5F, 0.5F, 3.0F, new CubeDeformation(0.008F)),
			PartPose.m_171423_(0.0F, 0.0F, 1.5F, -0.2793F, 0.0F, 0.0F));

		// The texture is 32 x 32, so the UV offsets above must fit; the flaps sit at rows 4 and 8,
		// below the 3 px tall sheet.
		return LayerDefinition.m_171565_(mesh, 32, 32);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Overwritten every frame, so spin must be set before this call to take effect.
		this.page.f_104204_ = this.spin;

		// Both flaps flutter together around their resting tilt.
		float sway = Mth.m_14031_(ageInTicks * 1.1F) * FLUTTER;
		this.pageTop.f_104203_ = CURL_TOP + sway;
		// Adding the same sway to both flaps moves them in the same rotational direction, so one
		// opens as the other closes. With sway at its peak of 0.08: top 0.2545, bottom -0.1993.
		this.pageBottom.f_104203_ = -CURL_BOTTOM + sway;
	}

	@Override
	public void m_7695_(PoseStack matrixStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		this.page.m_104306_(matrixStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
