/*
 * Builds and animates a wall model made of a grid of eighteen equal boxes, three columns by six
 * rows, topped by a slab with four hanging strings and resting on a foot slab. createBodyLayer
 * describes the part tree once, and the constructor takes the wall part and its tile and wlTop
 * children from the given root by the same names. m_6973_ reads the public rise and dent fields,
 * clamps both to 0..1, and writes per-part values from them. m_7695_ draws the whole tree through
 * the single wall root, so every part follows its transform.
 */
package com.garrezo.inomissing.models.entities;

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

public class MochiWallModel<T extends Entity> extends EntityModel<T> {

	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "mochi_wall"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/mochi_wall.png");
	/**
	 * Shared multiplier for every dent term in m_6973_; with dent at 1 the centre tiles of rows 2
	 * and 3 move by 8 × 0.8 = 6.4 from their resting values.
	 */
	private static final float DENT = 8F;

	/**
	 * The range between {@code 0} and {@code 1} which decides whether the wall should be down or flat.
	 * 0 = almost fully flat
	 * 1 = fully rised
	 */
	public float rise = 1F;

	/**
	 * The range between {@code 0} and {@code 1} which decides whether the
	 * center tiles should be bent or not.
	 */
	public float dent = 0F;

	/**
	 * Root of the tree: m_7695_ draws only this part, and m_6973_ writes its f_233554_ from rise.
	 */
	private final ModelPart wall;
	/**
	 * Tiles are named tile<row><column>: row 0 is the bottom at y offset 0 and each next row sits
	 * 8 higher, while column 0, 1 and 2 sit at x offsets -5.3333, 0 and 5.3333.
	 */
	private final ModelPart tile00, tile01, tile02;
	private final ModelPart tile10, tile11, tile12;
	private final ModelPart tile20, tile21, tile22;
	private final ModelPart tile30, tile31, tile32;
	private final ModelPart tile40, tile41, tile42;
	private final ModelPart tile50, tile51, tile52;
	/**
	 * Top slab; its four string children are not kept as fields and move with it when m_6973_
	 * changes its f_104202_.
	 */
	private final ModelPart wlTop;

	/**
	 * Each lookup uses the exact name given in createBodyLayer, and the tiles and wlTop are looked
	 * up under wall rather than root because that is where they were added, so a part renamed in
	 * one place must be renamed in the other.
	 */
	public MochiWallModel(ModelPart root) {
		this.wall = root.m_171324_("wall");
		this.tile00 = wall.m_171324_("tile00");
		this.tile01 = wall.m_171324_("tile01");
		this.tile02 = wall.m_171324_("tile02");
		this.tile10 = wall.m_171324_("tile10");
		this.tile11 = wall.m_171324_("tile11");
		this.tile12 = wall.m_171324_("tile12");
		this.tile20 = wall.m_171324_("tile20");
		this.tile21 = wall.m_171324_("tile21");
		this.tile22 = wall.m_171324_("tile22");
		this.tile30 = wall.m_171324_("tile30");
		this.tile31 = wall.m_171324_("tile31");
		this.tile32 = wall.m_171324_("tile32");
		this.tile40 = wall.m_171324_("tile40");
		this.tile41 = wall.m_171324_("tile41");
		this.tile42 = wall.m_171324_("tile42");
		this.tile50 = wall.m_171324_("tile50");
		this.tile51 = wall.m_171324_("tile51");
		this.tile52 = wall.m_171324_("tile52");
		this.wlTop = wall.m_171324_("wlTop");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();

		// Every other part is added under wall, so moving or drawing wall carries all of them.
		PartDefinition wall = root.m_171599_("wall", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
		// @formatter:off
		wall.m_171599_("tile00", CubeListBuilder.m_171558_()
					.m_171514_(0, 0)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-5.3333F, -0.0F, 0.0F));
		wall.m_171599_("tile01", CubeListBuilder.m_171558_()
					.m_171514_(27, 0)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-0.0F, -0.0F, 0.0F));
		wall.m_171599_("tile02", CubeListBuilder.m_171558_()
					.m_171514_(54, 0)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(5.3333F, -0.0F, 0.0F));
		// Row 1 repeats row 0 eight units higher; three tiles 5.3333 wide span about 16 across,
		// edge to edge.
		wall.m_171599_("tile10", CubeListBuilder.m_171558_()
					.m_171514_(81, 0)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-5.3333F, -8.0F, 0.0F));
		wall.m_171599_("tile11", CubeListBuilder.m_171558_()
					.m_171514_(0, 16)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-0.0F, -8.0F, 0.0F));
		wall.m_171599_("tile12", CubeListBuilder.m_171558_()
					.m_171514_(27, 16)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(5.3333F, -8.0F, 0.0F));
		wall.m_171599_("tile20", CubeListBuilder.m_171558_()
					.m_171514_(54, 16)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-5.3333F, -16.0F, 0.0F));
		wall.m_171599_("tile21", CubeListBuilder.m_171558_()
					.m_171514_(81, 16)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-0.0F, -16.0F, 0.0F));
		wall.m_171599_("tile22", CubeListBuilder.m_171558_()
					.m_171514_(0, 32)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(5.3333F, -16.0F, 0.0F));
		wall.m_171599_("tile30", CubeListBuilder.m_171558_()
					.m_171514_(27, 32)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-5.3333F, -24.0F, 0.0F));
		wall.m_171599_("tile31", CubeListBuilder.m_171558_()
					.m_171514_(54, 32)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-0.0F, -24.0F, 0.0F));
		wall.m_171599_("tile32", CubeListBuilder.m_171558_()
					.m_171514_(81, 32)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(5.3333F, -24.0F, 0.0F));
		wall.m_171599_("tile40", CubeListBuilder.m_171558_()
					.m_171514_(0, 48)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-5.3333F, -32.0F, 0.0F));
		wall.m_171599_("tile41", CubeListBuilder.m_171558_()
					.m_171514_(27, 48)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-0.0F, -32.0F, 0.0F));
		wall.m_171599_("tile42", CubeListBuilder.m_171558_()
					.m_171514_(54, 48)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(5.3333F, -32.0F, 0.0F));
		// Top row at y -40; its upper face reaches -48, the height where wlTop is placed.
		wall.m_171599_("tile50", CubeListBuilder.m_171558_()
					.m_171514_(81, 48)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-5.3333F, -40.0F, 0.0F));
		wall.m_171599_("tile51", CubeListBuilder.m_171558_()
					.m_171514_(0, 64)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-0.0F, -40.0F, 0.0F));
		wall.m_171599_("tile52", CubeListBuilder.m_171558_()
					.m_171514_(27, 64)
					.m_171488_(-2.6667F, -8.0F, -4.0F, 5.3333F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(5.3333F, -40.0F, 0.0F));
		// @formatter:on

		PartDefinition wlTop = wall.m_171599_("wlTop", CubeListBuilder.m_171558_()
				.m_171514_(0, 80)
				.m_171488_(-15.0F / 2, -1.5F, -7.0F / 2, 15.0F, 1.5F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, -48, 0.0F));

		// @formatter:off
		wlTop.m_171599_("string0", CubeListBuilder.m_171558_()
				.m_171514_(52, 80)
				.m_171488_(-0.5F, 0.0F, -0.6F / 2, 1.0F, 5.0F, 0.6F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(-5.0F, 0.0F, -4.3F));
		// The strings hang from wlTop with lengths 5, 7, 6 and 4, two at z -4.3 and two at z 4.3,
		// just outside the slab's half depth of 3.5.
		wlTop.m_171599_("string1", CubeListBuilder.m_171558_()
				.m_171514_(44, 80)
				.m_171488_(-0.5F, 0.0F, -0.6F / 2, 1.0F, 7.0F, 0.6F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(1.5F, 0.0F, -4.3F));
		wlTop.m_171599_("string2", CubeListBuilder.m_171558_()
				.m_171514_(48, 80)
				.m_171488_(-0.5F, 0.0F, -0.6F / 2, 1.0F, 6.0F, 0.6F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(4.5F, 0.0F, 4.3F));
		wlTop.m_171599_("string3", CubeListBuilder.m_171558_()
				.m_171514_(56, 80)
				.m_171488_(-0.5F, 0.0F, -0.6F / 2, 1.0F, 4.0F, 0.6F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(-2.0F, 0.0F, 4.3F));
		// @formatter:on

		wall.m_171599_("wlFoot", CubeListBuilder.m_171558_()
				.m_171514_(54, 64)
				.m_171488_(-15.9F / 2, -1.25F, -12.0F / 2, 15.9F, 1.28F, 12.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	/**
	 * Ignores every argument and reads only the rise and dent fields, so those must be set before
	 * this call for the change to show.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Clamping lets callers store any float in rise and dent; for example, dent 1.5 is treated
		// as 1 and rise -2 as 0.
		float clampedRise = Mth.m_14036_(rise, 0F, 1F);
		float clampedDent = Mth.m_14036_(dent, 0F, 1F);

		// Zero rise is raised to 0.01, so f_233554_ never becomes 0, while rise 0.5 passes through
		// as 0.5.
		wall.f_233554_ = Math.max(clampedRise, 0.01F);

		// bottom row stays in place
		tile00.f_104202_ = 0F;
		tile01.f_104202_ = 0F;
		tile02.f_104202_ = 0F;
		// Each value is a resting offset plus DENT × dent × a row weight: at dent 0 tile11 is
		// -1.0, at dent 1 it is -1.0 + 8 × 0.4 = 2.2, while the side tiles tile10 and tile12 go
		// from -0.4 to 0.72.
		tile10.f_104202_ = -0.4F + DENT * clampedDent * 0.14F;
		tile11.f_104202_ = -1.0F + DENT * clampedDent * 0.4F;
		tile12.f_104202_ = -0.4F + DENT * clampedDent * 0.14F;
		// Rows 2 and 3 share the largest weights, so the middle of the grid moves most: tile21
		// goes from -1.6 to -1.6 + 6.4 = 4.8, and tile20 from -0.64 to 1.6.
		tile20.f_104202_ = -0.64F + DENT * clampedDent * 0.28F;
		tile21.f_104202_ = -1.6F + DENT * clampedDent * 0.8F;
		tile22.f_104202_ = -0.64F + DENT * clampedDent * 0.28F;
		tile30.f_104202_ = -0.64F + DENT * clampedDent * 0.28F;
		tile31.f_104202_ = -1.6F + DENT * clampedDent * 0.8F;
		tile32.f_104202_ = -0.64F + DENT * clampedDent * 0.28F;
		// Row 4 mirrors row 1, so the offsets rise and fall symmetrically about the middle two
		// rows.
		tile40.f_104202_ = -0.4F + DENT * clampedDent * 0.14F;
		tile41.f_104202_ = -1.0F + DENT * clampedDent * 0.4F;
		tile42.f_104202_ = -0.4F + DENT * clampedDent * 0.14F;
		// Row 5 has weight 0, so its values stay at -0.12 and -0.3 whatever dent is.
		tile50.f_104202_ = -0.12F + DENT * clampedDent * 0.0F;
		tile51.f_104202_ = -0.3F + DENT * clampedDent * 0.0F;
		tile52.f_104202_ = -0.12F + DENT * clampedDent * 0.0F;

		// wlTop goes from 0 at dent 0 to -8 × 0.15 = -1.2 at dent 1, taking its strings with it.
		wlTop.f_104202_ = -DENT * clampedDent * 0.15F;
	}

	/**
	 * Draws the whole model through wall alone; its children, including wlFoot and the strings
	 * that have no fields, are drawn with it, and the light, overlay and colour arguments are
	 * passed on unchanged.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// @formatter:off
		wall.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay,
				red, green, blue, alpha);
		// @formatter:on
	}

}
