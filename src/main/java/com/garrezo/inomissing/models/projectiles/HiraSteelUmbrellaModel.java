/*
 * Describes and draws a fixed, unanimated mesh: a vertical shaft with eight canopy panels, eight
 * spokes and eight struts spaced evenly around it, mapped onto a 64 by 64 texture. createBodyLayer
 * builds that part tree. The constructor takes a root made from that tree and picks out its
 * "umbrella" part by name, so the layer has to exist before the model is constructed. The
 * per-frame hook is empty, so the pose set in the layer is always the pose that gets drawn.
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
import net.minecraft.world.entity.Entity;

/**
 * The entity type is left generic because nothing reads the entity; the empty per-frame hook below
 * ignores every argument.
 */
public class HiraSteelUmbrellaModel<T extends Entity> extends EntityModel<T> {
	/**
	 * Pairs the "inomissing:hira_steel_umbrella" id with the "main" layer name; whatever root is
	 * baked for this key must carry the tree that createBodyLayer builds.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "hira_steel_umbrella"), "main");
	/**
	 * The one top-level part; every other piece hangs beneath it, so drawing it draws the whole
	 * mesh.
	 */
	private final ModelPart umbrella;

	public HiraSteelUmbrellaModel(ModelPart root) {
		// The name must match the child added to the root at the top of createBodyLayer; renaming
		// either side breaks this lookup.
		this.umbrella = root.m_171324_("umbrella");
	}

	/**
	 * Adds one top-level part holding the shaft boxes, then eight repeats of the same three
	 * children (panel, spoke, strut), each turned about the vertical axis by its own angle. The
	 * repeats differ only in that angle. Panels and spokes each carry an outer child whose pose is
	 * relative to its parent, so the outer pieces bend further than the inner ones.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partDefinition = meshdefinition.m_171576_();

		// Stacked shaft boxes, traced by their y ranges: base -0.6 to 0.4, grip -4.6 to -0.4, pole
		// -20.5 to -4.6, a collar -14.8 to -13.2 around the strut pivot at -14.0, a cap -21.5 to
		// -20.3 around the panel pivot at -20.5, and a tip -23.5 to -21.5. The zero offset makes
		// this part's origin the model origin.
		PartDefinition umbrella = partDefinition.m_171599_("umbrella", CubeListBuilder.m_171558_().m_171514_(51, 25).m_171488_(-1.0F, -0.6F, -1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(25, 25).m_171488_(-0.9F, -4.6F, -0.9F, 1.8F, 4.2F, 1.8F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.5F, -20.5F, -0.5F, 1.0F, 15.9F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(43, 25).m_171488_(-0.9F, -14.8F, -0.9F, 1.8F, 1.6F, 1.8F, new CubeDeformation(0.0F))
				.m_171514_(33, 25).m_171488_(-1.2F, -21.5F, -1.2F, 2.4F, 1.2F, 2.4F, new CubeDeformation(0.0F))
				.m_171514_(59, 25).m_171488_(-0.4F, -23.5F, -0.4F, 0.8F, 2.0F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Inner panel: it spans z -6.6 to 0.1 from a pivot at the top of the pole and is tilted
		// 0.3142 about x. Its turn of 0.3927 is half the 0.7854 step between spokes, so each panel
		// sits between two spokes.
		PartDefinition gore0 = umbrella.m_171599_("gore0", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(-2.6F, -0.5F, -6.6F, 5.2F, 0.5F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.5F, 0.0F, 0.3142F, 0.3927F, 0.0F));

		// Outer panel, pivoted at z -6.5 so it starts 0.1 inside the inner panel's end at -6.6,
		// and tilted a further 0.4189. Its two boxes widen outward, 7.6 then 10.2, and overlap by
		// 0.15 in z: the first reaches -4.5528, the second starts at -4.4028.
		PartDefinition goreOut0 = gore0.m_171599_("goreOut0", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-3.8F, -0.5F, -4.5528F, 7.6F, 0.5F, 4.6528F, new CubeDeformation(0.0F))
				.m_171514_(31, 17).m_171488_(-5.1F, -0.5F, -8.9556F, 10.2F, 0.5F, 4.5528F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		// Inner spoke, pivoted at -20.45, 0.05 below the panels' pivot, with the same 0.3142 tilt
		// as the panels. Spoke k is turned k × 0.7854, so the eight spokes run from 0 to 5.4978.
		PartDefinition rib0 = umbrella.m_171599_("rib0", CubeListBuilder.m_171558_().m_171514_(16, 17).m_171488_(-0.3F, 0.0F, -6.6F, 0.6F, 0.6F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.45F, 0.0F, 0.3142F, 0.0F, 0.0F));

		// Outer spoke with the same -6.5 pivot and 0.4189 extra tilt as the outer panel, so it
		// follows the panel's bend. The second box is a slightly wider 0.9 piece placed at
		// -10.4056 to -9.7056, at the far end of the 9.9056-long bar.
		PartDefinition ribOut0 = rib0.m_171599_("ribOut0", CubeListBuilder.m_171558_().m_171514_(4, 0).m_171488_(-0.3F, 0.0F, -9.8056F, 0.6F, 0.6F, 9.9056F, new CubeDeformation(0.0F))
				.m_171514_(0, 31).m_171488_(-0.45F, -0.1F, -10.4056F, 0.9F, 0.9F, 0.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		// Strut from the collar at y -14.0, 7.101 long in -z and tilted -0.597, the opposite sign
		// to the spokes. It shares each spoke's turn, so every strut lies under one spoke.
		PartDefinition stretcher0 = umbrella.m_171599_("stretcher0", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-0.25F, -0.25F, -7.101F, 0.5F, 0.5F, 7.101F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -14.0F, 0.0F, -0.597F, 0.0F, 0.0F));

		// Second panel: 0.3927 + 0.7854 = 1.1781. Each later panel adds another 0.7854, ending at
		// 5.8905 for the eighth.
		PartDefinition gore1 = umbrella.m_171599_("gore1", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(-2.6F, -0.5F, -6.6F, 5.2F, 0.5F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.5F, 0.0F, 0.3142F, 1.1781F, 0.0F));

		PartDefinition goreOut1 = gore1.m_171599_("goreOut1", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-3.8F, -0.5F, -4.5528F, 7.6F, 0.5F, 4.6528F, new CubeDeformation(0.0F))
				.m_171514_(31, 17).m_171488_(-5.1F, -0.5F, -8.9556F, 10.2F, 0.5F, 4.5528F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		// Every spoke and strut pair uses the same turn; here that is 1 × 0.7854.
		PartDefinition rib1 = umbrella.m_171599_("rib1", CubeListBuilder.m_171558_().m_171514_(16, 17).m_171488_(-0.3F, 0.0F, -6.6F, 0.6F, 0.6F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.45F, 0.0F, 0.3142F, 0.7854F, 0.0F));

		PartDefinition ribOut1 = rib1.m_171599_("ribOut1", CubeListBuilder.m_171558_().m_171514_(4, 0).m_171488_(-0.3F, 0.0F, -9.8056F, 0.6F, 0.6F, 9.9056F, new CubeDeformation(0.0F))
				.m_171514_(0, 31).m_171488_(-0.45F, -0.1F, -10.4056F, 0.9F, 0.9F, 0.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		PartDefinition stretcher1 = umbrella.m_171599_("stretcher1", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-0.25F, -0.25F, -7.101F, 0.5F, 0.5F, 7.101F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -14.0F, 0.0F, -0.597F, 0.7854F, 0.0F));

		// All eight panels share texture offset 26,0, and all outer panels share 0,25 and 31,17,
		// so they draw the same texture region.
		PartDefinition gore2 = umbrella.m_171599_("gore2", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(-2.6F, -0.5F, -6.6F, 5.2F, 0.5F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.5F, 0.0F, 0.3142F, 1.9635F, 0.0F));

		PartDefinition goreOut2 = gore2.m_171599_("goreOut2", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-3.8F, -0.5F, -4.5528F, 7.6F, 0.5F, 4.6528F, new CubeDeformation(0.0F))
				.m_171514_(31, 17).m_171488_(-5.1F, -0.5F, -8.9556F, 10.2F, 0.5F, 4.5528F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		PartDefinition rib2 = umbrella.m_171599_("rib2", CubeListBuilder.m_171558_().m_171514_(16, 17).m_171488_(-0.3F, 0.0F, -6.6F, 0.6F, 0.6F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.45F, 0.0F, 0.3142F, 1.5708F, 0.0F));

		PartDefinition ribOut2 = rib2.m_171599_("ribOut2", CubeListBuilder.m_171558_().m_171514_(4, 0).m_171488_(-0.3F, 0.0F, -9.8056F, 0.6F, 0.6F, 9.9056F, new CubeDeformation(0.0F))
				.m_171514_(0, 31).m_171488_(-0.45F, -0.1F, -10.4056F, 0.9F, 0.9F, 0.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		PartDefinition stretcher2 = umbrella.m_171599_("stretcher2", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-0.25F, -0.25F, -7.101F, 0.5F, 0.5F, 7.101F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -14.0F, 0.0F, -0.597F, 1.5708F, 0.0F));

		PartDefinition gore3 = umbrella.m_171599_("gore3", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(-2.6F, -0.5F, -6.6F, 5.2F, 0.5F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.5F, 0.0F, 0.3142F, 2.7489F, 0.0F));

		PartDefinition goreOut3 = gore3.m_171599_("goreOut3", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-3.8F, -0.5F, -4.5528F, 7.6F, 0.5F, 4.6528F, new CubeDeformation(0.0F))
				.m_171514_(31, 17).m_171488_(-5.1F, -0.5F, -8.9556F, 10.2F, 0.5F, 4.5528F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		PartDefinition rib3 = umbrella.m_171599_("rib3", CubeListBuilder.m_171558_().m_171514_(16, 17).m_171488_(-0.3F, 0.0F, -6.6F, 0.6F, 0.6F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.45F, 0.0F, 0.3142F, 2.3562F, 0.0F));

		PartDefinition ribOut3 = rib3.m_171599_("ribOut3", CubeListBuilder.m_171558_().m_171514_(4, 0).m_171488_(-0.3F, 0.0F, -9.8056F, 0.6F, 0.6F, 9.9056F, new CubeDeformation(0.0F))
				.m_171514_(0, 31).m_171488_(-0.45F, -0.1F, -10.4056F, 0.9F, 0.9F, 0.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		PartDefinition stretcher3 = umbrella.m_171599_("stretcher3", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-0.25F, -0.25F, -7.101F, 0.5F, 0.5F, 7.101F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -14.0F, 0.0F, -0.597F, 2.3562F, 0.0F));

		// At 3.5343 this panel's turn passes pi, which is the spoke angle 3.1416 used just below
		// it.
		PartDefinition gore4 = umbrella.m_171599_("gore4", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(-2.6F, -0.5F, -6.6F, 5.2F, 0.5F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.5F, 0.0F, 0.3142F, 3.5343F, 0.0F));

		PartDefinition goreOut4 = gore4.m_171599_("goreOut4", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-3.8F, -0.5F, -4.5528F, 7.6F, 0.5F, 4.6528F, new CubeDeformation(0.0F))
				.m_171514_(31, 17).m_171488_(-5.1F, -0.5F, -8.9556F, 10.2F, 0.5F, 4.5528F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		PartDefinition rib4 = umbrella.m_171599_("rib4", CubeListBuilder.m_171558_().m_171514_(16, 17).m_171488_(-0.3F, 0.0F, -6.6F, 0.6F, 0.6F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.45F, 0.0F, 0.3142F, 3.1416F, 0.0F));

		PartDefinition ribOut4 = rib4.m_171599_("ribOut4", CubeListBuilder.m_171558_().m_171514_(4, 0).m_171488_(-0.3F, 0.0F, -9.8056F, 0.6F, 0.6F, 9.9056F, new CubeDeformation(0.0F))
				.m_171514_(0, 31).m_171488_(-0.45F, -0.1F, -10.4056F, 0.9F, 0.9F, 0.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		PartDefinition stretcher4 = umbrella.m_171599_("stretcher4", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-0.25F, -0.25F, -7.101F, 0.5F, 0.5F, 7.101F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -14.0F, 0.0F, -0.597F, 3.1416F, 0.0F));

		PartDefinition gore5 = umbrella.m_171599_("gore5", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(-2.6F, -0.5F, -6.6F, 5.2F, 0.5F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.5F, 0.0F, 0.3142F, 4.3197F, 0.0F));

		PartDefinition goreOut5 = gore5.m_171599_("goreOut5", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-3.8F, -0.5F, -4.5528F, 7.6F, 0.5F, 4.6528F, new CubeDeformation(0.0F))
				.m_171514_(31, 17).m_171488_(-5.1F, -0.5F, -8.9556F, 10.2F, 0.5F, 4.5528F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		PartDefinition rib5 = umbrella.m_171599_("rib5", CubeListBuilder.m_171558_().m_171514_(16, 17).m_171488_(-0.3F, 0.0F, -6.6F, 0.6F, 0.6F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.45F, 0.0F, 0.3142F, 3.927F, 0.0F));

		PartDefinition ribOut5 = rib5.m_171599_("ribOut5", CubeListBuilder.m_171558_().m_171514_(4, 0).m_171488_(-0.3F, 0.0F, -9.8056F, 0.6F, 0.6F, 9.9056F, new CubeDeformation(0.0F))
				.m_171514_(0, 31).m_171488_(-0.45F, -0.1F, -10.4056F, 0.9F, 0.9F, 0.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		PartDefinition stretcher5 = umbrella.m_171599_("stretcher5", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-0.25F, -0.25F, -7.101F, 0.5F, 0.5F, 7.101F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -14.0F, 0.0F, -0.597F, 3.927F, 0.0F));

		PartDefinition gore6 = umbrella.m_171599_("gore6", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(-2.6F, -0.5F, -6.6F, 5.2F, 0.5F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.5F, 0.0F, 0.3142F, 5.1051F, 0.0F));

		PartDefinition goreOut6 = gore6.m_171599_("goreOut6", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-3.8F, -0.5F, -4.5528F, 7.6F, 0.5F, 4.6528F, new CubeDeformation(0.0F))
				.m_171514_(31, 17).m_171488_(-5.1F, -0.5F, -8.9556F, 10.2F, 0.5F, 4.5528F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		PartDefinition rib6 = umbrella.m_171599_("rib6", CubeListBuilder.m_171558_().m_171514_(16, 17).m_171488_(-0.3F, 0.0F, -6.6F, 0.6F, 0.6F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.45F, 0.0F, 0.3142F, 4.7124F, 0.0F));

		PartDefinition ribOut6 = rib6.m_171599_("ribOut6", CubeListBuilder.m_171558_().m_171514_(4, 0).m_171488_(-0.3F, 0.0F, -9.8056F, 0.6F, 0.6F, 9.9056F, new CubeDeformation(0.0F))
				.m_171514_(0, 31).m_171488_(-0.45F, -0.1F, -10.4056F, 0.9F, 0.9F, 0.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		PartDefinition stretcher6 = umbrella.m_171599_("stretcher6", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-0.25F, -0.25F, -7.101F, 0.5F, 0.5F, 7.101F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -14.0F, 0.0F, -0.597F, 4.7124F, 0.0F));

		// Last panel, at 5.8905. Adding one more step of 0.7854 gives about 6.676, that is 2π plus
		// 0.3927, which brings the ring back to the first panel's angle.
		PartDefinition gore7 = umbrella.m_171599_("gore7", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(-2.6F, -0.5F, -6.6F, 5.2F, 0.5F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.5F, 0.0F, 0.3142F, 5.8905F, 0.0F));

		PartDefinition goreOut7 = gore7.m_171599_("goreOut7", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-3.8F, -0.5F, -4.5528F, 7.6F, 0.5F, 4.6528F, new CubeDeformation(0.0F))
				.m_171514_(31, 17).m_171488_(-5.1F, -0.5F, -8.9556F, 10.2F, 0.5F, 4.5528F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		// Last spoke, at 7 × 0.7854 = 5.4978, so the spokes split the full circle into eight equal
		// parts.
		PartDefinition rib7 = umbrella.m_171599_("rib7", CubeListBuilder.m_171558_().m_171514_(16, 17).m_171488_(-0.3F, 0.0F, -6.6F, 0.6F, 0.6F, 6.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.45F, 0.0F, 0.3142F, 5.4978F, 0.0F));

		PartDefinition ribOut7 = rib7.m_171599_("ribOut7", CubeListBuilder.m_171558_().m_171514_(4, 0).m_171488_(-0.3F, 0.0F, -9.8056F, 0.6F, 0.6F, 9.9056F, new CubeDeformation(0.0F))
				.m_171514_(0, 31).m_171488_(-0.45F, -0.1F, -10.4056F, 0.9F, 0.9F, 0.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.5F, 0.4189F, 0.0F, 0.0F));

		PartDefinition stretcher7 = umbrella.m_171599_("stretcher7", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-0.25F, -0.25F, -7.101F, 0.5F, 0.5F, 7.101F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -14.0F, 0.0F, -0.597F, 5.4978F, 0.0F));

		// The 64 by 64 size sets the texture space that every offset above indexes into. The
		// largest offset used is 59,25, for the shaft tip.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	/**
	 * Left empty: nothing here changes any part, so limb, age and head values have no effect on
	 * the mesh.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	/**
	 * The light, overlay and colour arguments pass straight through to the one top-level part.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Drawing the top-level part also draws its children, because every panel, spoke and strut
		// was added under it in createBodyLayer.
		umbrella.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
