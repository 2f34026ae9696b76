/*
 * Builds and animates a four-needle spire standing on a flat collar. createBodyLayer defines the
 * part tree, and the constructor finds those parts again by the same names. The animation override
 * reads only the public rise and crumble fields. It writes offsets, a twist, scales and visibility
 * onto the parts, and the render override then draws the two root parts. Set rise and crumble
 * first, then call the animation override, then render, because the pose always reflects whatever
 * those two fields held when the animation override last ran.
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

/**
 * Soot obelisk: four segmented needles on a flat collar.
 *
 * The {@link #rise} driver slides the needles up from below into place, the
 * {@link #crumble} driver breaks the segments off and shrinks them away.
 */
public class SootObeliskModel<T extends Entity> extends EntityModel<T> {

	/**
	 * Names the layer whose geometry createBodyLayer supplies. The root passed to the constructor
	 * has to come from that definition, because every child lookup there uses the part names
	 * created in createBodyLayer.
	 */
	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(new ResourceLocation("inomissing", "soot_obelisk"), "main");

	/**
	 * This class never reads the path itself. The UV offsets in createBodyLayer are laid out
	 * against the 128 by 128 texture size that method passes to its layer definition.
	 */
	public static final ResourceLocation TEXTURE =
			new ResourceLocation("inomissing", "textures/models/entities/soot_obelisk.png");

	/** Total model height in model units. */
	public static final float HEIGHT = 96f;

	// ── Animation drivers ─────────────────────────────────────────────────────

	/** 1 = fully risen (default/settled state). */
	public float rise = 1f;

	/** 0 = fully intact. 1 = fully crumbled. */
	public float crumble = 0f;

	// ── Hierarchy ─────────────────────────────────────────────────────────────

	private final ModelPart obelisk;
	/**
	 * Collar is a second root beside obelisk, not a child of it. Hiding obelisk at full crumble
	 * therefore leaves the collar alone, and the collar has its own fade driven from the same
	 * crumble value.
	 */
	private final ModelPart collar;

	/**
	 * Each needle is an empty pivot group that holds its segments. The animation writes rise
	 * offsets only onto the group and crumble offsets only onto the segments, so the two effects
	 * stack without overwriting each other's fields.
	 */
	private final ModelPart needle0;
	/**
	 * Segments are numbered from the base (s0) up to the tip. Needle0 has fourteen, needle1 ten,
	 * needle2 eight and needle3 six.
	 */
	private final ModelPart needle0s0, needle0s1, needle0s2, needle0s3, needle0s4, needle0s5,
			needle0s6, needle0s7, needle0s8, needle0s9, needle0s10, needle0s11, needle0s12, needle0s13;

	private final ModelPart needle1;
	private final ModelPart needle1s0, needle1s1, needle1s2, needle1s3, needle1s4, needle1s5,
			needle1s6, needle1s7, needle1s8, needle1s9;

	private final ModelPart needle2;
	private final ModelPart needle2s0, needle2s1, needle2s2, needle2s3, needle2s4, needle2s5,
			needle2s6, needle2s7;

	private final ModelPart needle3;
	private final ModelPart needle3s0, needle3s1, needle3s2, needle3s3, needle3s4, needle3s5;

	// ── Constructor ───────────────────────────────────────────────────────────

	public SootObeliskModel(ModelPart root) {
		// Each lookup string must match a name given in createBodyLayer exactly. Segments are
		// fetched from their own needle and needles from obelisk, mirroring the tree built there,
		// so moving a part to another parent means changing both places.
		obelisk = root.m_171324_("obelisk");
		collar = root.m_171324_("collar");

		needle0 = obelisk.m_171324_("needle0");
		needle0s0 = needle0.m_171324_("needle0s0");
		needle0s1 = needle0.m_171324_("needle0s1");
		needle0s2 = needle0.m_171324_("needle0s2");
		needle0s3 = needle0.m_171324_("needle0s3");
		needle0s4 = needle0.m_171324_("needle0s4");
		needle0s5 = needle0.m_171324_("needle0s5");
		needle0s6 = needle0.m_171324_("needle0s6");
		needle0s7 = needle0.m_171324_("needle0s7");
		needle0s8 = needle0.m_171324_("needle0s8");
		needle0s9 = needle0.m_171324_("needle0s9");
		needle0s10 = needle0.m_171324_("needle0s10");
		needle0s11 = needle0.m_171324_("needle0s11");
		needle0s12 = needle0.m_171324_("needle0s12");
		needle0s13 = needle0.m_171324_("needle0s13");

		needle1 = obelisk.m_171324_("needle1");
		needle1s0 = needle1.m_171324_("needle1s0");
		needle1s1 = needle1.m_171324_("needle1s1");
		needle1s2 = needle1.m_171324_("needle1s2");
		needle1s3 = needle1.m_171324_("needle1s3");
		needle1s4 = needle1.m_171324_("needle1s4");
		needle1s5 = needle1.m_171324_("needle1s5");
		needle1s6 = needle1.m_171324_("needle1s6");
		needle1s7 = needle1.m_171324_("needle1s7");
		needle1s8 = needle1.m_171324_("needle1s8");
		needle1s9 = needle1.m_171324_("needle1s9");

		needle2 = obelisk.m_171324_("needle2");
		needle2s0 = needle2.m_171324_("needle2s0");
		needle2s1 = needle2.m_171324_("needle2s1");
		needle2s2 = needle2.m_171324_("needle2s2");
		needle2s3 = needle2.m_171324_("needle2s3");
		needle2s4 = needle2.m_171324_("needle2s4");
		needle2s5 = needle2.m_171324_("needle2s5");
		needle2s6 = needle2.m_171324_("needle2s6");
		needle2s7 = needle2.m_171324_("needle2s7");

		needle3 = obelisk.m_171324_("needle3");
		needle3s0 = needle3.m_171324_("needle3s0");
		needle3s1 = needle3.m_171324_("needle3s1");
		needle3s2 = needle3.m_171324_("needle3s2");
		needle3s3 = needle3.m_171324_("needle3s3");
		needle3s4 = needle3.m_171324_("needle3s4");
		needle3s5 = needle3.m_171324_("needle3s5");
	}

	// ── Mesh definition ───────────────────────────────────────────────────────

	public static LayerDefinition createBodyLayer() {
		// All needles and the collar hang off this root part definition. Each needle's segments
		// are boxes centred on their own pivot and stacked end to end, so the pivot is the middle
		// of the segment and the crumble twist and shrink act about that middle.
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// ── Root ──────────────────────────────────────────────────────────────
		// Standing at ground level.
		PartDefinition obelisk = partdefinition.m_171599_("obelisk",
				CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0f, 24f, 0f));

		// ── Needle 0: tallest, 14 segments ───────────────────────────────────
		PartDefinition needle0 = obelisk.m_171599_("needle0",
				CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0f, -0.4f, 0f, -0.0298f, 0f, 0.082f));

		// The base segment is 15 tall and centred at -7.5, so it spans 0 to -15. Every later
		// segment starts exactly where the one below ends, and the tip (centre -93, half height 3)
		// ends at -96, which matches HEIGHT. Resizing one segment means moving every centre above
		// it and the matching rest values in the crumble code.
		needle0.m_171599_("needle0s0", CubeListBuilder.m_171558_()
						.m_171514_(0, 31).m_171488_(-3.5f, -7.5f, -3.5f, 7f, 15f, 7f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -7.5f, 0f));

		// Spans -15 to -28 (centre -21.5, half height 6.5). Each segment of this needle narrows by
		// 0.5 in width and depth from the one below.
		needle0.m_171599_("needle0s1", CubeListBuilder.m_171558_()
						.m_171514_(28, 31).m_171488_(-3.25f, -6.5f, -3.25f, 6.5f, 13f, 6.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -21.5f, 0f));

		needle0.m_171599_("needle0s2", CubeListBuilder.m_171558_()
						.m_171514_(74, 31).m_171488_(-3.0f, -4.5f, -3.0f, 6f, 9f, 6f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -32.5f, 0f));

		needle0.m_171599_("needle0s3", CubeListBuilder.m_171558_()
						.m_171514_(64, 53).m_171488_(-2.75f, -3.75f, -2.75f, 5.5f, 7.5f, 5.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -40.75f, 0f));

		needle0.m_171599_("needle0s4", CubeListBuilder.m_171558_()
						.m_171514_(86, 53).m_171488_(-2.5f, -3.25f, -2.5f, 5f, 6.5f, 5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -47.75f, 0f));

		needle0.m_171599_("needle0s5", CubeListBuilder.m_171558_()
						.m_171514_(12, 68).m_171488_(-2.25f, -3.0f, -2.25f, 4.5f, 6f, 4.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -54f, 0f));

		needle0.m_171599_("needle0s6", CubeListBuilder.m_171558_()
						.m_171514_(46, 68).m_171488_(-2.0f, -2.75f, -2.0f, 4f, 5.5f, 4f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -59.75f, 0f));

		needle0.m_171599_("needle0s7", CubeListBuilder.m_171558_()
						.m_171514_(86, 68).m_171488_(-1.75f, -2.75f, -1.75f, 3.5f, 5.5f, 3.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -65.25f, 0f));

		needle0.m_171599_("needle0s8", CubeListBuilder.m_171558_()
						.m_171514_(0, 80).m_171488_(-1.5f, -2.5f, -1.5f, 3f, 5f, 3f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -70.5f, 0f));

		needle0.m_171599_("needle0s9", CubeListBuilder.m_171558_()
						.m_171514_(40, 80).m_171488_(-1.25f, -2.25f, -1.25f, 2.5f, 4.5f, 2.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -75.25f, 0f));

		needle0.m_171599_("needle0s10", CubeListBuilder.m_171558_()
						.m_171514_(50, 80).m_171488_(-1f, -2.25f, -1f, 2f, 4.5f, 2f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -79.75f, 0f));

		needle0.m_171599_("needle0s11", CubeListBuilder.m_171558_()
						.m_171514_(76, 80).m_171488_(-0.75f, -2f, -0.75f, 1.5f, 4f, 1.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -84f, 0f));

		needle0.m_171599_("needle0s12", CubeListBuilder.m_171558_()
						.m_171514_(106, 80).m_171488_(-0.5f, -2f, -0.5f, 1f, 4f, 1f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -88f, 0f));

		// Narrow tip
		needle0.m_171599_("needle0s13", CubeListBuilder.m_171558_()
						.m_171514_(74, 80).m_171488_(-0.25f, -3f, -0.25f, 0.5f, 6f, 0.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -93f, 0f));

		// ── Needle 1: 10 segments ────────────────────────────────────────────
		PartDefinition needle1 = obelisk.m_171599_("needle1",
				CubeListBuilder.m_171558_(),
				PartPose.m_171423_(3f, -0.74f, 1f, 0f, 0f, 0.2967f));

		// Needle1 stacks from 0 up to -64: the base spans 0 to -12 and the tip (centre -61.25,
		// half height 2.75) ends at -64. Its group pose is offset (3, -0.74, 1), which the rise
		// code restores as the settled position.
		needle1.m_171599_("needle1s0", CubeListBuilder.m_171558_()
						.m_171514_(54, 31).m_171488_(-2.5f, -6.0f, -2.5f, 5f, 12f, 5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -6.0f, 0f));

		needle1.m_171599_("needle1s1", CubeListBuilder.m_171558_()
						.m_171514_(98, 31).m_171488_(-2.25f, -5.25f, -2.25f, 4.5f, 10.5f, 4.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -17.25f, 0f));

		needle1.m_171599_("needle1s2", CubeListBuilder.m_171558_()
						.m_171514_(30, 68).m_171488_(-2.0f, -3.5f, -2.0f, 4f, 7f, 4f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -26f, 0f));

		needle1.m_171599_("needle1s3", CubeListBuilder.m_171558_()
						.m_171514_(62, 68).m_171488_(-1.75f, -3.0f, -1.75f, 3.5f, 6f, 3.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -32.5f, 0f));

		needle1.m_171599_("needle1s4", CubeListBuilder.m_171558_()
						.m_171514_(100, 68).m_171488_(-1.5f, -2.75f, -1.5f, 3f, 5.5f, 3f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -38.25f, 0f));

		needle1.m_171599_("needle1s5", CubeListBuilder.m_171558_()
						.m_171514_(12, 80).m_171488_(-1.25f, -2.5f, -1.25f, 2.5f, 5f, 2.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -43.5f, 0f));

		needle1.m_171599_("needle1s6", CubeListBuilder.m_171558_()
						.m_171514_(58, 80).m_171488_(-1f, -2.25f, -1f, 2f, 4.5f, 2f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -48.25f, 0f));

		needle1.m_171599_("needle1s7", CubeListBuilder.m_171558_()
						.m_171514_(82, 80).m_171488_(-0.75f, -2f, -0.75f, 1.5f, 4f, 1.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -52.5f, 0f));

		needle1.m_171599_("needle1s8", CubeListBuilder.m_171558_()
						.m_171514_(110, 80).m_171488_(-0.5f, -2f, -0.5f, 1f, 4f, 1f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -56.5f, 0f));

		needle1.m_171599_("needle1s9", CubeListBuilder.m_171558_()
						.m_171514_(100, 80).m_171488_(-0.25f, -2.75f, -0.25f, 0.5f, 5.5f, 0.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -61.25f, 0f));

		// ── Needle 2: 8 segments ─────────────────────────────────────────────
		PartDefinition needle2 = obelisk.m_171599_("needle2",
				CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-2.5f, -0.69f, 2.5f, -0.1719f, 0f, -0.1745f));

		// Needle2 stacks from 0 up to -48, with the base spanning 0 to -10.5 and the tip ending at
		// -48. Its group rest offset (-2.5, -0.69, 2.5) is repeated in the rise code.
		needle2.m_171599_("needle2s0", CubeListBuilder.m_171558_()
						.m_171514_(0, 53).m_171488_(-2.0f, -5.25f, -2.0f, 4f, 10.5f, 4f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -5.25f, 0f));

		needle2.m_171599_("needle2s1", CubeListBuilder.m_171558_()
						.m_171514_(106, 53).m_171488_(-1.75f, -4.25f, -1.75f, 3.5f, 8.5f, 3.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -14.75f, 0f));

		needle2.m_171599_("needle2s2", CubeListBuilder.m_171558_()
						.m_171514_(112, 68).m_171488_(-1.5f, -3.0f, -1.5f, 3f, 6f, 3f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -22f, 0f));

		needle2.m_171599_("needle2s3", CubeListBuilder.m_171558_()
						.m_171514_(22, 80).m_171488_(-1.25f, -2.75f, -1.25f, 2.5f, 5.5f, 2.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -27.75f, 0f));

		needle2.m_171599_("needle2s4", CubeListBuilder.m_171558_()
						.m_171514_(66, 80).m_171488_(-1f, -2.25f, -1f, 2f, 4.5f, 2f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -32.75f, 0f));

		needle2.m_171599_("needle2s5", CubeListBuilder.m_171558_()
						.m_171514_(88, 80).m_171488_(-0.75f, -2f, -0.75f, 1.5f, 4f, 1.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -37f, 0f));

		needle2.m_171599_("needle2s6", CubeListBuilder.m_171558_()
						.m_171514_(114, 80).m_171488_(-0.5f, -2f, -0.5f, 1f, 4f, 1f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -41f, 0f));

		needle2.m_171599_("needle2s7", CubeListBuilder.m_171558_()
						.m_171514_(102, 80).m_171488_(-0.25f, -2.5f, -0.25f, 0.5f, 5f, 0.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -45.5f, 0f));

		// ── Needle 3: 6 segments ─────────────────────────────────────────────
		PartDefinition needle3 = obelisk.m_171599_("needle3",
				CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-0.5f, -0.67f, -3.0f, 0.3535f, 0f, -0.099f));

		// Needle3 stacks from 0 up to -34, with the base spanning 0 to -8.5 and the tip ending at
		// -34. Its group rest offset (-0.5, -0.67, -3) is repeated in the rise code.
		needle3.m_171599_("needle3s0", CubeListBuilder.m_171558_()
						.m_171514_(0, 68).m_171488_(-1.5f, -4.25f, -1.5f, 3f, 8.5f, 3f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -4.25f, 0f));

		needle3.m_171599_("needle3s1", CubeListBuilder.m_171558_()
						.m_171514_(76, 68).m_171488_(-1.25f, -3.5f, -1.25f, 2.5f, 7f, 2.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -12f, 0f));

		needle3.m_171599_("needle3s2", CubeListBuilder.m_171558_()
						.m_171514_(32, 80).m_171488_(-1f, -2.75f, -1f, 2f, 5.5f, 2f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -18.25f, 0f));

		needle3.m_171599_("needle3s3", CubeListBuilder.m_171558_()
						.m_171514_(94, 80).m_171488_(-0.75f, -2f, -0.75f, 1.5f, 4f, 1.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -23f, 0f));

		needle3.m_171599_("needle3s4", CubeListBuilder.m_171558_()
						.m_171514_(118, 80).m_171488_(-0.5f, -2f, -0.5f, 1f, 4f, 1f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -27f, 0f));

		needle3.m_171599_("needle3s5", CubeListBuilder.m_171558_()
						.m_171514_(104, 80).m_171488_(-0.25f, -2.5f, -0.25f, 0.5f, 5f, 0.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, -31.5f, 0f));

		// ── Collar: flat disc and a raised ring at the obelisk base ──────────
		partdefinition.m_171599_("collar", CubeListBuilder.m_171558_()
						.m_171514_(0, 0).m_171488_(-15, -0.55f, -15, 30, 0.5f, 30, new CubeDeformation(0))
						.m_171514_(16, 53).m_171488_(-6, -2, -6, 12, 1.7f, 12, new CubeDeformation(0)),
				PartPose.m_171419_(0f, 24f, 0f));

		// The width and height given here are the texture size that every offset passed to
		// m_171514_ above indexes into. The largest offset used is 118 in the first value and 80
		// in the second.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	// ── Animation ─────────────────────────────────────────────────────────────

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
						  float ageInTicks, float netHeadYaw, float headPitch) {

		// Both drivers are public and can be set to anything, so they are clamped to 0..1 before
		// use. Out-of-range values therefore hold the end poses instead of pushing parts past
		// them. With the defaults rise 1 and crumble 0, the result is the settled, intact pose.
		float t = Mth.m_14036_(rise, 0f, 1f);
		float ct = Mth.m_14036_(crumble, 0f, 1f);

		// The whole needle tree is switched off only once crumble reaches 0.999. By then every
		// segment factor is at least (0.999 - 0.6) / 0.4, about 0.9975, so the segments are
		// already almost fully shrunk and the cut-off is not visible.
		obelisk.f_104207_ = ct < 0.999f;

		// ── Rise ──────────────────────────────────────────────────────────────
		// Each needle starts displaced below the obelisk and slides into its
		// resting offset. Needles start 0.1 apart and each takes 0.7 of the range.

		float l0 = 1f - Mth.m_14036_((t - 0.0f) / 0.7f, 0f, 1f);
		// The three values added at l0 = 0 are the resting offset from createBodyLayer. The
		// displacement vector has length 98, which is needle0's height of 96 plus 2, and it points
		// along the needle's tilt, so the needle slides out lengthwise from fully sunk. At t =
		// 0.35, l0 = 1 - 0.5 = 0.5, and the y offset is -0.4 + 48.81 = 48.41.
		needle0.f_104200_ = 0f         + l0 * -8.02616f;
		needle0.f_104201_ = -0.4f      + l0 * 97.62708f;
		needle0.f_104202_ = 0f         + l0 * -2.92128f;

		// Needle1 begins moving only once t passes 0.1. Its displacement of (-19.29653, 63.11611,
		// 0) has length 66, which is its height of 64 plus 2, split by the sine and cosine of its
		// 0.2967 tilt: 66 × 0.2924 ≈ 19.30 and 66 × 0.9563 ≈ 63.12. Only the group offsets are
		// written, so the tilt from createBodyLayer stays fixed throughout.
		float l1 = 1f - Mth.m_14036_((t - 0.1f) / 0.7f, 0f, 1f);
		needle1.f_104200_ = 3f + l1 * -19.29653f;
		needle1.f_104201_ = -0.74f + l1 * 63.11611f;
		needle1.f_104202_ = 1f + l1 * 0f;

		// Needle2 starts at t = 0.2, and its displacement has length 50, which is its height of 48
		// plus 2. If its tilt in createBodyLayer changes, these three multipliers no longer follow
		// its axis and have to be recomputed.
		float l2 = 1f - Mth.m_14036_((t - 0.2f) / 0.7f, 0f, 1f);
		needle2.f_104200_ = -2.5f + l2 * 8.55323f;
		needle2.f_104201_ = -0.69f + l2 * 48.51479f;
		needle2.f_104202_ = 2.5f + l2 * -8.55323f;

		// Needle3 starts last, at t = 0.3, and 0.3 + 0.7 = 1.0, so every needle is exactly at rest
		// when rise is 1. Its displacement has length 36, which is its height of 34 plus 2.
		// Changing either the stagger or the 0.7 span without keeping that sum at 1 would leave a
		// needle short of its rest pose at rise 1.
		float l3 = 1f - Mth.m_14036_((t - 0.3f) / 0.7f, 0f, 1f);
		needle3.f_104200_ = -0.5f + l3 * 3.33909f;
		needle3.f_104201_ = -0.67f + l3 * 33.6089f;
		needle3.f_104202_ = -3f + l3 * 12.46165f;

		// ── Crumble ───────────────────────────────────────────────────────────
		// Segments break off from the tip downwards: each one drifts sideways,
		// twists, drops and shrinks away over 0.4 of the range.
		//   factor = clamp((crumble - tStart) / 0.4, 0, 1)

		float a0 = Mth.m_14036_((ct - 0.6f) / 0.4f, 0f, 1f);
		// Each segment follows the same pattern. The factor a runs 0..1 over a 0.4-wide window of
		// crumble. f_104200_ and f_104202_ move linearly, with the second value always -0.6 times
		// the first, and f_104205_ reaches ±0.5. Signs alternate between even and odd segments, so
		// neighbours fly apart in opposite directions. The sideways amount drops by 0.125 per
		// segment up the needle, to 1.625 at every tip.
		needle0s0.f_104200_ = 0f + a0 * 3.25f;
		// The rest value, -7.5 here, is the segment's centre from createBodyLayer. The added term
		// grows with a squared, so it starts slowly and reaches +3 at a = 1. For example, a = 0.5
		// adds 0.75.
		needle0s0.f_104201_ = -7.5f + a0 * a0 * 3.0f;
		needle0s0.f_104202_ = 0f + a0 * -1.95f;
		needle0s0.f_104205_ = 0f + a0 * 0.5f;
		// All three scales are set from one value and reach 0 at a = 1, so a segment that has
		// finished crumbling collapses to nothing rather than being hidden.
		needle0s0.f_233553_ = needle0s0.f_233554_ = needle0s0.f_233555_ = 1f - a0;

		// Start times step down by 0.6 / 13 ≈ 0.04615 per segment toward the tip. Each window
		// lasts 0.4, so the base segment (start 0.6) finishes exactly at crumble 1. Example with
		// a5 at crumble 0.5: (0.5 - 0.36923) / 0.4 ≈ 0.327, giving x ≈ -0.858, y ≈ -54 + 0.32 =
		// -53.68 and scale ≈ 0.673.
		float a1 = Mth.m_14036_((ct - 0.55385f) / 0.4f, 0f, 1f);
		needle0s1.f_104200_ = 0f + a1 * -3.125f;
		needle0s1.f_104201_ = -21.5f + a1 * a1 * 3.0f;
		needle0s1.f_104202_ = 0f + a1 * 1.875f;
		needle0s1.f_104205_ = 0f + a1 * -0.5f;
		needle0s1.f_233553_ = needle0s1.f_233554_ = needle0s1.f_233555_ = 1f - a1;

		float a2 = Mth.m_14036_((ct - 0.50769f) / 0.4f, 0f, 1f);
		needle0s2.f_104200_ = 0f + a2 * 3.0f;
		needle0s2.f_104201_ = -32.5f + a2 * a2 * 3.0f;
		needle0s2.f_104202_ = 0f + a2 * -1.8f;
		needle0s2.f_104205_ = 0f + a2 * 0.5f;
		needle0s2.f_233553_ = needle0s2.f_233554_ = needle0s2.f_233555_ = 1f - a2;

		float a3 = Mth.m_14036_((ct - 0.46154f) / 0.4f, 0f, 1f);
		needle0s3.f_104200_ = 0f + a3 * -2.875f;
		needle0s3.f_104201_ = -40.75f + a3 * a3 * 3.0f;
		needle0s3.f_104202_ = 0f + a3 * 1.725f;
		needle0s3.f_104205_ = 0f + a3 * -0.5f;
		needle0s3.f_233553_ = needle0s3.f_233554_ = needle0s3.f_233555_ = 1f - a3;

		float a4 = Mth.m_14036_((ct - 0.41538f) / 0.4f, 0f, 1f);
		needle0s4.f_104200_ = 0f + a4 * 2.75f;
		needle0s4.f_104201_ = -47.75f + a4 * a4 * 3.0f;
		needle0s4.f_104202_ = 0f + a4 * -1.65f;
		needle0s4.f_104205_ = 0f + a4 * 0.5f;
		needle0s4.f_233553_ = needle0s4.f_233554_ = needle0s4.f_233555_ = 1f - a4;

		float a5 = Mth.m_14036_((ct - 0.36923f) / 0.4f, 0f, 1f);
		needle0s5.f_104200_ = 0f + a5 * -2.625f;
		needle0s5.f_104201_ = -54f + a5 * a5 * 3.0f;
		needle0s5.f_104202_ = 0f + a5 * 1.575f;
		needle0s5.f_104205_ = 0f + a5 * -0.5f;
		needle0s5.f_233553_ = needle0s5.f_233554_ = needle0s5.f_233555_ = 1f - a5;

		float a6 = Mth.m_14036_((ct - 0.32308f) / 0.4f, 0f, 1f);
		needle0s6.f_104200_ = 0f + a6 * 2.5f;
		needle0s6.f_104201_ = -59.75f + a6 * a6 * 3.0f;
		needle0s6.f_104202_ = 0f + a6 * -1.5f;
		needle0s6.f_104205_ = 0f + a6 * 0.5f;
		needle0s6.f_233553_ = needle0s6.f_233554_ = needle0s6.f_233555_ = 1f - a6;

		float a7 = Mth.m_14036_((ct - 0.27692f) / 0.4f, 0f, 1f);
		needle0s7.f_104200_ = 0f + a7 * -2.375f;
		needle0s7.f_104201_ = -65.25f + a7 * a7 * 3.0f;
		needle0s7.f_104202_ = 0f + a7 * 1.425f;
		needle0s7.f_104205_ = 0f + a7 * -0.5f;
		needle0s7.f_233553_ = needle0s7.f_233554_ = needle0s7.f_233555_ = 1f - a7;

		float a8 = Mth.m_14036_((ct - 0.23077f) / 0.4f, 0f, 1f);
		needle0s8.f_104200_ = 0f + a8 * 2.25f;
		needle0s8.f_104201_ = -70.5f + a8 * a8 * 3.0f;
		needle0s8.f_104202_ = 0f + a8 * -1.35f;
		needle0s8.f_104205_ = 0f + a8 * 0.5f;
		needle0s8.f_233553_ = needle0s8.f_233554_ = needle0s8.f_233555_ = 1f - a8;

		float a9 = Mth.m_14036_((ct - 0.18462f) / 0.4f, 0f, 1f);
		needle0s9.f_104200_ = 0f + a9 * -2.125f;
		needle0s9.f_104201_ = -75.25f + a9 * a9 * 3.0f;
		needle0s9.f_104202_ = 0f + a9 * 1.275f;
		needle0s9.f_104205_ = 0f + a9 * -0.5f;
		needle0s9.f_233553_ = needle0s9.f_233554_ = needle0s9.f_233555_ = 1f - a9;

		float a10 = Mth.m_14036_((ct - 0.13846f) / 0.4f, 0f, 1f);
		needle0s10.f_104200_ = 0f + a10 * 2f;
		needle0s10.f_104201_ = -79.75f + a10 * a10 * 3.0f;
		needle0s10.f_104202_ = 0f + a10 * -1.2f;
		needle0s10.f_104205_ = 0f + a10 * 0.5f;
		needle0s10.f_233553_ = needle0s10.f_233554_ = needle0s10.f_233555_ = 1f - a10;

		float a11 = Mth.m_14036_((ct - 0.09231f) / 0.4f, 0f, 1f);
		needle0s11.f_104200_ = 0f + a11 * -1.875f;
		needle0s11.f_104201_ = -84f + a11 * a11 * 3.0f;
		needle0s11.f_104202_ = 0f + a11 * 1.125f;
		needle0s11.f_104205_ = 0f + a11 * -0.5f;
		needle0s11.f_233553_ = needle0s11.f_233554_ = needle0s11.f_233555_ = 1f - a11;

		float a12 = Mth.m_14036_((ct - 0.04615f) / 0.4f, 0f, 1f);
		needle0s12.f_104200_ = 0f + a12 * 1.75f;
		needle0s12.f_104201_ = -88f + a12 * a12 * 3.0f;
		needle0s12.f_104202_ = 0f + a12 * -1.05f;
		needle0s12.f_104205_ = 0f + a12 * 0.5f;
		needle0s12.f_233553_ = needle0s12.f_233554_ = needle0s12.f_233555_ = 1f - a12;

		// The tip starts at crumble 0 and is fully shrunk by 0.4. At that point the base segment,
		// which starts at 0.6, has not yet moved.
		float a13 = Mth.m_14036_((ct - 0.0f) / 0.4f, 0f, 1f);
		needle0s13.f_104200_ = 0f + a13 * -1.625f;
		needle0s13.f_104201_ = -93f + a13 * a13 * 3.0f;
		needle0s13.f_104202_ = 0f + a13 * 0.975f;
		needle0s13.f_104205_ = 0f + a13 * -0.5f;
		needle0s13.f_233553_ = needle0s13.f_233554_ = needle0s13.f_233555_ = 1f - a13;

		// Needle1 uses the same 0.6 to 0 spread over its ten segments, so its start times step by
		// 0.6 / 9 ≈ 0.06667. Every needle's base therefore finishes together at crumble 1,
		// whatever its segment count.
		float b0 = Mth.m_14036_((ct - 0.6f) / 0.4f, 0f, 1f);
		needle1s0.f_104200_ = 0f + b0 * 2.75f;
		needle1s0.f_104201_ = -6f + b0 * b0 * 3.0f;
		needle1s0.f_104202_ = 0f + b0 * -1.65f;
		needle1s0.f_104205_ = 0f + b0 * 0.5f;
		needle1s0.f_233553_ = needle1s0.f_233554_ = needle1s0.f_233555_ = 1f - b0;

		// The start for segment i of needle1 is 0.6 - i × 0.06667, giving 0.53333 for i = 1.
		// Adding a segment to this needle means recomputing every start here so the tip still
		// begins at 0.
		float b1 = Mth.m_14036_((ct - 0.53333f) / 0.4f, 0f, 1f);
		needle1s1.f_104200_ = 0f + b1 * -2.625f;
		needle1s1.f_104201_ = -17.25f + b1 * b1 * 3.0f;
		needle1s1.f_104202_ = 0f + b1 * 1.575f;
		needle1s1.f_104205_ = 0f + b1 * -0.5f;
		needle1s1.f_233553_ = needle1s1.f_233554_ = needle1s1.f_233555_ = 1f - b1;

		float b2 = Mth.m_14036_((ct - 0.46667f) / 0.4f, 0f, 1f);
		needle1s2.f_104200_ = 0f + b2 * 2.5f;
		needle1s2.f_104201_ = -26f + b2 * b2 * 3.0f;
		needle1s2.f_104202_ = 0f + b2 * -1.5f;
		needle1s2.f_104205_ = 0f + b2 * 0.5f;
		needle1s2.f_233553_ = needle1s2.f_233554_ = needle1s2.f_233555_ = 1f - b2;

		float b3 = Mth.m_14036_((ct - 0.4f) / 0.4f, 0f, 1f);
		needle1s3.f_104200_ = 0f + b3 * -2.375f;
		needle1s3.f_104201_ = -32.5f + b3 * b3 * 3.0f;
		needle1s3.f_104202_ = 0f + b3 * 1.425f;
		needle1s3.f_104205_ = 0f + b3 * -0.5f;
		needle1s3.f_233553_ = needle1s3.f_233554_ = needle1s3.f_233555_ = 1f - b3;

		float b4 = Mth.m_14036_((ct - 0.33333f) / 0.4f, 0f, 1f);
		needle1s4.f_104200_ = 0f + b4 * 2.25f;
		needle1s4.f_104201_ = -38.25f + b4 * b4 * 3.0f;
		needle1s4.f_104202_ = 0f + b4 * -1.35f;
		needle1s4.f_104205_ = 0f + b4 * 0.5f;
		needle1s4.f_233553_ = needle1s4.f_233554_ = needle1s4.f_233555_ = 1f - b4;

		float b5 = Mth.m_14036_((ct - 0.26667f) / 0.4f, 0f, 1f);
		needle1s5.f_104200_ = 0f + b5 * -2.125f;
		needle1s5.f_104201_ = -43.5f + b5 * b5 * 3.0f;
		needle1s5.f_104202_ = 0f + b5 * 1.275f;
		needle1s5.f_104205_ = 0f + b5 * -0.5f;
		needle1s5.f_233553_ = needle1s5.f_233554_ = needle1s5.f_233555_ = 1f - b5;

		float b6 = Mth.m_14036_((ct - 0.2f) / 0.4f, 0f, 1f);
		needle1s6.f_104200_ = 0f + b6 * 2f;
		needle1s6.f_104201_ = -48.25f + b6 * b6 * 3.0f;
		needle1s6.f_104202_ = 0f + b6 * -1.2f;
		needle1s6.f_104205_ = 0f + b6 * 0.5f;
		needle1s6.f_233553_ = needle1s6.f_233554_ = needle1s6.f_233555_ = 1f - b6;

		float b7 = Mth.m_14036_((ct - 0.13333f) / 0.4f, 0f, 1f);
		needle1s7.f_104200_ = 0f + b7 * -1.875f;
		needle1s7.f_104201_ = -52.5f + b7 * b7 * 3.0f;
		needle1s7.f_104202_ = 0f + b7 * 1.125f;
		needle1s7.f_104205_ = 0f + b7 * -0.5f;
		needle1s7.f_233553_ = needle1s7.f_233554_ = needle1s7.f_233555_ = 1f - b7;

		float b8 = Mth.m_14036_((ct - 0.06667f) / 0.4f, 0f, 1f);
		needle1s8.f_104200_ = 0f + b8 * 1.75f;
		needle1s8.f_104201_ = -56.5f + b8 * b8 * 3.0f;
		needle1s8.f_104202_ = 0f + b8 * -1.05f;
		needle1s8.f_104205_ = 0f + b8 * 0.5f;
		needle1s8.f_233553_ = needle1s8.f_233554_ = needle1s8.f_233555_ = 1f - b8;

		// The tip of needle1 starts at 0, in step with the tips of the other three needles, so all
		// four needles begin crumbling at the same moment.
		float b9 = Mth.m_14036_((ct - 0.0f) / 0.4f, 0f, 1f);
		needle1s9.f_104200_ = 0f + b9 * -1.625f;
		needle1s9.f_104201_ = -61.25f + b9 * b9 * 3.0f;
		needle1s9.f_104202_ = 0f + b9 * 0.975f;
		needle1s9.f_104205_ = 0f + b9 * -0.5f;
		needle1s9.f_233553_ = needle1s9.f_233554_ = needle1s9.f_233555_ = 1f - b9;

		// Needle2 has eight segments, so its starts step by 0.6 / 7 ≈ 0.08571. The sideways amount
		// starts at 2.5 on the base and drops by 0.125 per segment to 1.625 on the tip.
		float c0 = Mth.m_14036_((ct - 0.6f) / 0.4f, 0f, 1f);
		needle2s0.f_104200_ = 0f + c0 * 2.5f;
		needle2s0.f_104201_ = -5.25f + c0 * c0 * 3.0f;
		needle2s0.f_104202_ = 0f + c0 * -1.5f;
		needle2s0.f_104205_ = 0f + c0 * 0.5f;
		needle2s0.f_233553_ = needle2s0.f_233554_ = needle2s0.f_233555_ = 1f - c0;

		float c1 = Mth.m_14036_((ct - 0.51429f) / 0.4f, 0f, 1f);
		needle2s1.f_104200_ = 0f + c1 * -2.375f;
		needle2s1.f_104201_ = -14.75f + c1 * c1 * 3.0f;
		needle2s1.f_104202_ = 0f + c1 * 1.425f;
		needle2s1.f_104205_ = 0f + c1 * -0.5f;
		needle2s1.f_233553_ = needle2s1.f_233554_ = needle2s1.f_233555_ = 1f - c1;

		float c2 = Mth.m_14036_((ct - 0.42857f) / 0.4f, 0f, 1f);
		needle2s2.f_104200_ = 0f + c2 * 2.25f;
		needle2s2.f_104201_ = -22f + c2 * c2 * 3.0f;
		needle2s2.f_104202_ = 0f + c2 * -1.35f;
		needle2s2.f_104205_ = 0f + c2 * 0.5f;
		needle2s2.f_233553_ = needle2s2.f_233554_ = needle2s2.f_233555_ = 1f - c2;

		float c3 = Mth.m_14036_((ct - 0.34286f) / 0.4f, 0f, 1f);
		needle2s3.f_104200_ = 0f + c3 * -2.125f;
		needle2s3.f_104201_ = -27.75f + c3 * c3 * 3.0f;
		needle2s3.f_104202_ = 0f + c3 * 1.275f;
		needle2s3.f_104205_ = 0f + c3 * -0.5f;
		needle2s3.f_233553_ = needle2s3.f_233554_ = needle2s3.f_233555_ = 1f - c3;

		float c4 = Mth.m_14036_((ct - 0.25714f) / 0.4f, 0f, 1f);
		needle2s4.f_104200_ = 0f + c4 * 2f;
		needle2s4.f_104201_ = -32.75f + c4 * c4 * 3.0f;
		needle2s4.f_104202_ = 0f + c4 * -1.2f;
		needle2s4.f_104205_ = 0f + c4 * 0.5f;
		needle2s4.f_233553_ = needle2s4.f_233554_ = needle2s4.f_233555_ = 1f - c4;

		float c5 = Mth.m_14036_((ct - 0.17143f) / 0.4f, 0f, 1f);
		needle2s5.f_104200_ = 0f + c5 * -1.875f;
		needle2s5.f_104201_ = -37f + c5 * c5 * 3.0f;
		needle2s5.f_104202_ = 0f + c5 * 1.125f;
		needle2s5.f_104205_ = 0f + c5 * -0.5f;
		needle2s5.f_233553_ = needle2s5.f_233554_ = needle2s5.f_233555_ = 1f - c5;

		float c6 = Mth.m_14036_((ct - 0.08571f) / 0.4f, 0f, 1f);
		needle2s6.f_104200_ = 0f + c6 * 1.75f;
		needle2s6.f_104201_ = -41f + c6 * c6 * 3.0f;
		needle2s6.f_104202_ = 0f + c6 * -1.05f;
		needle2s6.f_104205_ = 0f + c6 * 0.5f;
		needle2s6.f_233553_ = needle2s6.f_233554_ = needle2s6.f_233555_ = 1f - c6;

		float c7 = Mth.m_14036_((ct - 0.0f) / 0.4f, 0f, 1f);
		needle2s7.f_104200_ = 0f + c7 * -1.625f;
		needle2s7.f_104201_ = -45.5f + c7 * c7 * 3.0f;
		needle2s7.f_104202_ = 0f + c7 * 0.975f;
		needle2s7.f_104205_ = 0f + c7 * -0.5f;
		needle2s7.f_233553_ = needle2s7.f_233554_ = needle2s7.f_233555_ = 1f - c7;

		// Needle3 has six segments, so its starts step by 0.6 / 5 = 0.12. The sideways amount runs
		// from 2.25 at the base down to the shared tip value of 1.625.
		float d0 = Mth.m_14036_((ct - 0.6f) / 0.4f, 0f, 1f);
		needle3s0.f_104200_ = 0f + d0 * 2.25f;
		needle3s0.f_104201_ = -4.25f + d0 * d0 * 3.0f;
		needle3s0.f_104202_ = 0f + d0 * -1.35f;
		needle3s0.f_104205_ = 0f + d0 * 0.5f;
		needle3s0.f_233553_ = needle3s0.f_233554_ = needle3s0.f_233555_ = 1f - d0;

		float d1 = Mth.m_14036_((ct - 0.48f) / 0.4f, 0f, 1f);
		needle3s1.f_104200_ = 0f + d1 * -2.125f;
		needle3s1.f_104201_ = -12f + d1 * d1 * 3.0f;
		needle3s1.f_104202_ = 0f + d1 * 1.275f;
		needle3s1.f_104205_ = 0f + d1 * -0.5f;
		needle3s1.f_233553_ = needle3s1.f_233554_ = needle3s1.f_233555_ = 1f - d1;

		float d2 = Mth.m_14036_((ct - 0.36f) / 0.4f, 0f, 1f);
		needle3s2.f_104200_ = 0f + d2 * 2f;
		needle3s2.f_104201_ = -18.25f + d2 * d2 * 3.0f;
		needle3s2.f_104202_ = 0f + d2 * -1.2f;
		needle3s2.f_104205_ = 0f + d2 * 0.5f;
		needle3s2.f_233553_ = needle3s2.f_233554_ = needle3s2.f_233555_ = 1f - d2;

		float d3 = Mth.m_14036_((ct - 0.24f) / 0.4f, 0f, 1f);
		needle3s3.f_104200_ = 0f + d3 * -1.875f;
		needle3s3.f_104201_ = -23f + d3 * d3 * 3.0f;
		needle3s3.f_104202_ = 0f + d3 * 1.125f;
		needle3s3.f_104205_ = 0f + d3 * -0.5f;
		needle3s3.f_233553_ = needle3s3.f_233554_ = needle3s3.f_233555_ = 1f - d3;

		float d4 = Mth.m_14036_((ct - 0.12f) / 0.4f, 0f, 1f);
		needle3s4.f_104200_ = 0f + d4 * 1.75f;
		needle3s4.f_104201_ = -27f + d4 * d4 * 3.0f;
		needle3s4.f_104202_ = 0f + d4 * -1.05f;
		needle3s4.f_104205_ = 0f + d4 * 0.5f;
		needle3s4.f_233553_ = needle3s4.f_233554_ = needle3s4.f_233555_ = 1f - d4;

		// A factor of (crumble - 0) / 0.4 makes this tip fully shrunk at crumble 0.4.
		float d5 = Mth.m_14036_((ct - 0.0f) / 0.4f, 0f, 1f);
		needle3s5.f_104200_ = 0f + d5 * -1.625f;
		needle3s5.f_104201_ = -31.5f + d5 * d5 * 3.0f;
		needle3s5.f_104202_ = 0f + d5 * 0.975f;
		needle3s5.f_104205_ = 0f + d5 * -0.5f;
		needle3s5.f_233553_ = needle3s5.f_233554_ = needle3s5.f_233555_ = 1f - d5;

		// ── Collar fade ───────────────────────────────────────────────────────
		// Collar shrinks horizontally and hides as the obelisk crumbles.
		float ca = Mth.m_14036_((ct - 0.55f) / 0.45f, 0f, 1f);
		// Only f_233553_ and f_233555_ are driven, so the collar keeps its thickness while it
		// narrows. Its window starts at 0.55 and lasts 0.45, ending at crumble 1 like the needle
		// bases. At crumble 0.775, ca = 0.5 and both scales are 0.5.
		collar.f_233553_ = 1f - ca;
		collar.f_233555_ = 1f - ca;
		// The collar's visibility is switched off only at ca 0.999, when its scales are already
		// near 0. This is separate from the obelisk cut-off because the collar is not in the
		// obelisk tree.
		collar.f_104207_ = ca < 0.999f;
	}

	/**
	 * Draws both root parts with whatever pose the animation override last set. The light, overlay
	 * and colour arguments are passed through unchanged to each part.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
							   int packedLight, int packedOverlay,
							   float red, float green, float blue, float alpha) {
		// Drawing obelisk carries every needle and segment below it, using the offsets, scales and
		// visibility written during animation.
		obelisk.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		// The collar is drawn after the obelisk and as its own root, so its visibility is
		// independent of the obelisk's.
		collar.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
