/*
 * Builds a chain of LINKS boxes in which each link is the child of the one before, so a pitch on
 * one link carries every link after it. createBodyLayer defines the chain, and the constructor
 * walks the same names to collect the parts into links. m_6973_ sets per-link pitches from the
 * public length and sway fields, and m_7695_ then draws the whole chain through the tether root.
 */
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

// A tether built from a chain of nested links, each one child of the previous.
public class AroTetherModel<T extends Entity> extends EntityModel<T>
{
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "aro_tether"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/aro_tether.png");

	/**
	 * Both createBodyLayer and the constructor build the names link0 up to link(LINKS-1) from this
	 * count, and with 4 the texture offsets run 0, 13, 26, 39 across the 64-wide sheet.
	 */
	private static final int LINKS = 4;
	private static final float SAG = 0.22F;

	public float length = 1.0F;
	public float sway;

	private final ModelPart tether;
	private final ModelPart[] links = new ModelPart[LINKS];

	public AroTetherModel(ModelPart root)
	{
		this.tether = root.m_171324_("tether");

		ModelPart parent = this.tether;
		for (int i = 0; i < LINKS; ++i)
		{
			// Each lookup is made on the previous link rather than on tether, so links[i] is the
			// child of links[i-1].
			parent = parent.m_171324_("link" + i);
			this.links[i] = parent;
		}
	}

	public static LayerDefinition createBodyLayer()
	{
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition tether = mesh.m_171576_().m_171599_("tether", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// every link hangs off the end of the previous one; even links are slightly inflated
		PartDefinition parent = tether;
		for (int i = 0; i < LINKS; ++i)
		{
			// Every box spans z -4 to 0, and each link after the first is placed at z -4, which is
			// where its parent's box ends.
			parent = parent.m_171599_("link" + i, CubeListBuilder.m_171558_().m_171514_(13 * i, 0).m_171488_(-1.25F, -0.25F, -4.0F, 2.5F, 0.5F, 4.0F, new CubeDeformation(i % 2 == 0 ? 0.03F : 0.0F)), PartPose.m_171419_(0.0F, 0.0F, i == 0 ? 0.0F : -4.0F));
		}

		return LayerDefinition.m_171565_(mesh, 64, 8);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
	{
		// Math.max keeps f_233555_ at 0.05 or more, so a length of 0 still yields 0.05; f_233554_
		// takes half the length passed to m_14036_ with 1.0 and 3.0.
		this.tether.f_233555_ = Math.max(0.05F, this.length);
		this.tether.f_233554_ = Mth.m_14036_(this.length * 0.5F, 1.0F, 3.0F);

		// links are nested, so each gets only the difference to the previous link's pitch
		float previous = 0.0F;
		for (int i = 0; i < LINKS; ++i)
		{
			float s = Mth.m_14089_((float) Math.PI * (i + 0.5F) / LINKS);
			// Links 0 to 3 use angles of π·0.125, 0.375, 0.625 and 0.875 in the first factor, and
			// each link reads sway offset by a further 1.2.
			float pitch = s * (SAG + 0.06F * Mth.m_14031_(this.sway - i * 1.2F));
			// Example: if links 0 and 1 want pitches of 0.20 and 0.15, link 1 gets -0.05, because
			// it already inherits 0.20 from link 0.
			this.links[i].f_104203_ = pitch - previous;
			previous = pitch;
		}
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
	{
		this.tether.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
