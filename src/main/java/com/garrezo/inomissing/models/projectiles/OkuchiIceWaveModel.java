/*
 * Builds and animates an entity model made of 25 tapered spikes in two curved rows plus 13 flat
 * blocks, all hung under a single parent part named wave. createBodyLayer describes that geometry
 * once. The constructor then receives the baked root and looks up wave and each child by the same
 * names used there. m_6973_ derives one value from ageInTicks and writes it, with a slight wobble
 * on one component, onto fields of wave. m_7695_ hands drawing to wave alone, so wave is the only
 * state those two methods share.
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

/**
 * Generic over any Entity subtype because nothing here reads the entity: m_6973_ uses only
 * ageInTicks, and m_7695_ only its drawing arguments.
 */
public class OkuchiIceWaveModel<T extends Entity> extends EntityModel<T> {

	/**
	 * Key for this model's layer, made of namespace inomissing, path okuchi_ice_wave and layer
	 * name main; all three together form its identity, and being public static final it gives
	 * other code one shared constant instead of rebuilt strings.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "okuchi_ice_wave"), "main");

	/**
	 * Span of age that the ratio in m_6973_ is measured against: ageInTicks divided by 3.0 reaches
	 * 1.0 at tick 3, gives 0.5 at tick 1.5 and about 0.33 at tick 1. It must stay non-zero because
	 * it is a divisor; float division by zero yields infinity or NaN rather than an exception.
	 */
	private static final float RISE_TICKS = 3.0F;

	/**
	 * Parent of every other part, holding no boxes of its own; m_6973_ writes its fields and
	 * m_7695_ draws only this part, so anything applied to the whole group goes through this
	 * reference.
	 */
	private final ModelPart wave;
	/**
	 * crystal0 to crystal24 hold the 25 spikes in the order createBodyLayer adds them: 0 to 12
	 * form the front row, 13 to 24 the back row.
	 */
	private final ModelPart crystal0;
	private final ModelPart crystal1;
	private final ModelPart crystal2;
	private final ModelPart crystal3;
	private final ModelPart crystal4;
	private final ModelPart crystal5;
	private final ModelPart crystal6;
	private final ModelPart crystal7;
	private final ModelPart crystal8;
	private final ModelPart crystal9;
	private final ModelPart crystal10;
	private final ModelPart crystal11;
	private final ModelPart crystal12;
	private final ModelPart crystal13;
	private final ModelPart crystal14;
	private final ModelPart crystal15;
	private final ModelPart crystal16;
	private final ModelPart crystal17;
	private final ModelPart crystal18;
	private final ModelPart crystal19;
	private final ModelPart crystal20;
	private final ModelPart crystal21;
	private final ModelPart crystal22;
	private final ModelPart crystal23;
	private final ModelPart crystal24;
	/**
	 * foot0 to foot12 are the 13 base blocks; foot n sits at the same x as front-row crystal n,
	 * one unit further along z (crystal0 at z 6, foot0 at z 7).
	 */
	private final ModelPart foot0;
	private final ModelPart foot1;
	private final ModelPart foot2;
	private final ModelPart foot3;
	private final ModelPart foot4;
	private final ModelPart foot5;
	private final ModelPart foot6;
	private final ModelPart foot7;
	private final ModelPart foot8;
	private final ModelPart foot9;
	private final ModelPart foot10;
	private final ModelPart foot11;
	private final ModelPart foot12;

	/**
	 * Resolves parts in two levels, wave from root and then the 38 others from wave. Every string
	 * here must equal a name given when that part was added in createBodyLayer, under the same
	 * parent, or the lookup will not match it.
	 */
	public OkuchiIceWaveModel(ModelPart root) {
		// Has to come first: the lines below read the wave field, and Java rejects reading a blank
		// final field before it is definitely assigned.
		this.wave = root.m_171324_("wave");
		this.crystal0 = wave.m_171324_("crystal0");
		this.crystal1 = wave.m_171324_("crystal1");
		this.crystal2 = wave.m_171324_("crystal2");
		this.crystal3 = wave.m_171324_("crystal3");
		this.crystal4 = wave.m_171324_("crystal4");
		this.crystal5 = wave.m_171324_("crystal5");
		this.crystal6 = wave.m_171324_("crystal6");
		this.crystal7 = wave.m_171324_("crystal7");
		this.crystal8 = wave.m_171324_("crystal8");
		this.crystal9 = wave.m_171324_("crystal9");
		this.crystal10 = wave.m_171324_("crystal10");
		this.crystal11 = wave.m_171324_("crystal11");
		this.crystal12 = wave.m_171324_("crystal12");
		this.crystal13 = wave.m_171324_("crystal13");
		this.crystal14 = wave.m_171324_("crystal14");
		this.crystal15 = wave.m_171324_("crystal15");
		this.crystal16 = wave.m_171324_("crystal16");
		this.crystal17 = wave.m_171324_("crystal17");
		this.crystal18 = wave.m_171324_("crystal18");
		this.crystal19 = wave.m_171324_("crystal19");
		this.crystal20 = wave.m_171324_("crystal20");
		this.crystal21 = wave.m_171324_("crystal21");
		this.crystal22 = wave.m_171324_("crystal22");
		this.crystal23 = wave.m_171324_("crystal23");
		this.crystal24 = wave.m_171324_("crystal24");
		// The feet are looked up from wave as well, not from root, matching the parent they were
		// added under in createBodyLayer.
		this.foot0 = wave.m_171324_("foot0");
		this.foot1 = wave.m_171324_("foot1");
		this.foot2 = wave.m_171324_("foot2");
		this.foot3 = wave.m_171324_("foot3");
		this.foot4 = wave.m_171324_("foot4");
		this.foot5 = wave.m_171324_("foot5");
		this.foot6 = wave.m_171324_("foot6");
		this.foot7 = wave.m_171324_("foot7");
		this.foot8 = wave.m_171324_("foot8");
		this.foot9 = wave.m_171324_("foot9");
		this.foot10 = wave.m_171324_("foot10");
		this.foot11 = wave.m_171324_("foot11");
		this.foot12 = wave.m_171324_("foot12");
	}

	/**
	 * Describes all geometry in one pass. Each crystal is three boxes stacked along its own y
	 * axis, each narrower than the last. In crystal0 the first box spans y 0 to 3.25, the second
	 * starts at 3.125 and ends at 5.0, the third starts at 4.875 and ends at 6.0. Every crystal
	 * starts each box 0.125 below the previous top, as crystal4 shows: 0 to 9.0, then 8.875 to
	 * 13.75, then 13.625 to 16.25.
	 */
	public static LayerDefinition createBodyLayer() {
		// Each box's x and z start at minus half its size (-1.25 with width 2.5, -0.25 with depth
		// 0.5, -1.6 with 3.2 for feet), which centres it on its pose point; feet span y -1.5 to
		// 1.0. CubeDeformation values rise by 0.0015 from box to box, restarting at 0.002 after
		// 0.0755, with the feet opening their own run at 0.062. That gives overlapping neighbours
		// different amounts.
		MeshDefinition meshdefinition = new MeshDefinition();
		// Only wave is added directly to this root; every other part is added under wave, which is
		// why the constructor resolves them from wave rather than from root.
		PartDefinition root = meshdefinition.m_171576_();

		// Front-row crystals 0 to 12 sit at x -16.8 to 16.8 in steps of 2.8, all at y 7, with z
		// curving from 6 at both ends to 0 at the centre (6, 4.167, 2.667, 1.5, 0.667, 0.167, 0).
		// Back-row crystals 13 to 24 cover x -14 to 16.8 at the front-row z plus 3, so 4.167 at x
		// -14 becomes 7.167. Of each crystal pose's last three values, the first stays between
		// -2.83 and -2.65. The second mirrors x: 0.6283 at -16.8, 0 at 0, -0.6283 at 16.8. Feet
		// get a three-value pose only.
		PartDefinition wave = root.m_171599_("wave", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		/* --- Cristal 0 (-16.8F, 7, 6) --- */
		wave.m_171599_("crystal0", CubeListBuilder.m_171558_()
				.m_171514_(14, 45).m_171488_(-1.25F,  0.0F, -0.25F,  2.5F,   3.25F, 0.5F,
						new CubeDeformation(0.002F, 0.002F, 0.002F))
				.m_171514_(29, 49).m_171488_(-0.75F,  3.125F, -0.25F, 1.5F,  1.875F, 0.5F,
						new CubeDeformation(0.0035F, 0.0035F, 0.0035F))
				.m_171514_(7, 53).m_171488_(-0.25F,   4.875F, -0.25F, 0.5F,  1.125F, 0.5F,
						new CubeDeformation(0.005F, 0.005F, 0.005F)),
				PartPose.m_171423_(-16.8F, 7.0F, 6.0F, -2.6704F, 0.6283F, 0.1396F));

		/* --- Cristal 1 (-14, 7, 4.167) --- */
		wave.m_171599_("crystal1", CubeListBuilder.m_171558_()
				.m_171514_(44, 32).m_171488_(-1.125F,  0.0F, -0.25F,  2.25F,  5.25F,  0.5F,
						new CubeDeformation(0.0065F, 0.0065F, 0.0065F))
				.m_171514_(46, 45).m_171488_(-0.75F,   5.125F, -0.25F, 1.5F,  3.125F, 0.5F,
						new CubeDeformation(0.008F, 0.008F, 0.008F))
				.m_171514_(45, 49).m_171488_(-0.25F,   8.125F, -0.25F, 0.5F,  1.625F, 0.5F,
						new CubeDeformation(0.0095F, 0.0095F, 0.0095F)),
				PartPose.m_171423_(-14.0F, 7.0F, 4.167F, -2.6704F, 0.5411F, 0.0698F));

		/* --- Cristal 2 (-11.2, 7, 2.667) --- */
		wave.m_171599_("crystal2", CubeListBuilder.m_171558_()
				.m_171514_(39, 0).m_171488_(-1.125F,  0.0F, -0.25F,  2.25F,  7.0F,   0.5F,
						new CubeDeformation(0.011F, 0.011F, 0.011F))
				.m_171514_(53, 39).m_171488_(-0.75F,  6.875F, -0.25F, 1.5F,  3.875F, 0.5F,
						new CubeDeformation(0.0125F, 0.0125F, 0.0125F))
				.m_171514_(47, 49).m_171488_(-0.25F,  10.625F, -0.25F, 0.5F,  2.125F, 0.5F,
						new CubeDeformation(0.014F, 0.014F, 0.014F)),
				PartPose.m_171423_(-11.2F, 7.0F, 2.667F, -2.6529F, 0.4363F, 0.0698F));

		/* --- Cristal 3 (-8.4, 7, 1.5) --- */
		wave.m_171599_("crystal3", CubeListBuilder.m_171558_()
				.m_171514_(14, 32).m_171488_(-1.25F,  0.0F, -0.25F,  2.5F,  6.5F,   0.5F,
						new CubeDeformation(0.0155F, 0.0155F, 0.0155F))
				.m_171514_(57, 39).m_171488_(-0.75F,  6.375F, -0.25F, 1.5F,  3.875F, 0.5F,
						new CubeDeformation(0.017F, 0.017F, 0.017F))
				.m_171514_(49, 49).m_171488_(-0.25F,  10.125F, -0.25F, 0.5F,  1.875F, 0.5F,
						new CubeDeformation(0.0185F, 0.0185F, 0.0185F)),
				PartPose.m_171423_(-8.4F, 7.0F, 1.5F, -2.6878F, 0.3491F, 0.1047F));

		/* --- Cristal 4 (-5.6, 7, 0.667) --- */
		wave.m_171599_("crystal4", CubeListBuilder.m_171558_()
				.m_171514_(13, 0).m_171488_(-1.25F,   0.0F, -0.25F,  2.5F,   9.0F,   0.5F,
						new CubeDeformation(0.02F, 0.02F, 0.02F))
				.m_171514_(5, 39).m_171488_(-0.75F,   8.875F, -0.25F, 1.5F,   4.875F, 0.5F,
						new CubeDeformation(0.0215F, 0.0215F, 0.0215F))
				.m_171514_(4, 49).m_171488_(-0.25F,   13.625F, -0.25F, 0.5F,   2.625F, 0.5F,
						new CubeDeformation(0.023F, 0.023F, 0.023F)),
				PartPose.m_171423_(-5.6F, 7.0F, 0.667F, -2.7402F, 0.2269F, 0.1047F));

		/* --- Cristal 5 (-2.8, 7, 0.167) --- */
		wave.m_171599_("crystal5", CubeListBuilder.m_171558_()
				.m_171514_(19, 0).m_171488_(-1.25F,   0.0F, -0.25F,  2.5F,   9.5F,   0.5F,
						new CubeDeformation(0.0245F, 0.0245F, 0.0245F))
				.m_171514_(9, 39).m_171488_(-0.75F,   9.375F, -0.25F, 1.5F,   5.375F, 0.5F,
						new CubeDeformation(0.026F, 0.026F, 0.026F))
				.m_171514_(6, 49).m_171488_(-0.25F,   14.625F, -0.25F, 0.5F,   2.625F, 0.5F,
						new CubeDeformation(0.0275F, 0.0275F, 0.0275F)),
				PartPose.m_171423_(-2.8F, 7.0F, 0.167F, -2.7751F, 0.1222F, 0.0698F));

		/* --- Cristal 6 (0, 7, 0) --- */
		wave.m_171599_("crystal6", CubeListBuilder.m_171558_()
				.m_171514_(7, 0).m_171488_(-1.125F,  0.0F, -0.25F,  2.25F,  10.0F,  0.5F,
						new CubeDeformation(0.029F, 0.029F, 0.029F))
				.m_171514_(13, 39).m_171488_(-0.75F,  9.875F, -0.25F, 1.5F,  5.375F, 0.5F,
						new CubeDeformation(0.0305F, 0.0305F, 0.0305F))
				.m_171514_(8, 49).m_171488_(-0.25F,   15.125F, -0.25F, 0.5F,  2.875F, 0.5F,
						new CubeDeformation(0.032F, 0.032F, 0.032F)),
				PartPose.m_171423_(0.0F, 7.0F, 0.0F, -2.7751F, 0.0F, -0.0524F));

		/* --- Cristal 7 (2.8, 7, 0.167) --- */
		wave.m_171599_("crystal7", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171488_(-1.375F,  0.0F, -0.25F,  2.75F,  10.5F,  0.5F,
						new CubeDeformation(0.0335F, 0.0335F, 0.0335F))
				.m_171514_(32, 32).m_171488_(-1.0F,  10.375F, -0.25F, 2.0F,  5.875F, 0.5F,
						new CubeDeformation(0.035F, 0.035F, 0.035F))
				.m_171514_(10, 49).m_171488_(-0.25F, 16.125F, -0.25F, 0.5F,  2.875F, 0.5F,
						new CubeDeformation(0.0365F, 0.0365F, 0.0365F)),
				PartPose.m_171423_(2.8F, 7.0F, 0.167F, -2.7925F, -0.1222F, -0.0349F));

		/* --- Cristal 8 (5.6, 7, 0.667) --- */
		wave.m_171599_("crystal8", CubeListBuilder.m_171558_()
				.m_171514_(25, 0).m_171488_(-1.5F,   0.0F, -0.25F,  3.0F,  7.75F,  0.5F,
						new CubeDeformation(0.038F, 0.038F, 0.038F))
				.m_171514_(43, 39).m_171488_(-1.0F,  7.625F, -0.25F, 2.0F,  4.375F, 0.5F,
						new CubeDeformation(0.0395F, 0.0395F, 0.0395F))
				.m_171514_(51, 49).m_171488_(-0.25F, 11.875F, -0.25F, 0.5F,  2.375F, 0.5F,
						new CubeDeformation(0.041F, 0.041F, 0.041F)),
				PartPose.m_171423_(5.6F, 7.0F, 0.667F, -2.7576F, -0.2269F, -0.1222F));

		/* --- Cristal 9 (8.4, 7, 1.5) --- */
		wave.m_171599_("crystal9", CubeListBuilder.m_171558_()
				.m_171514_(32, 0).m_171488_(-1.375F,  0.0F, -0.25F,  2.75F,  8.25F,  0.5F,
						new CubeDeformation(0.0425F, 0.0425F, 0.0425F))
				.m_171514_(0, 39).m_171488_(-1.0F,   8.125F, -0.25F, 2.0F,  4.625F, 0.5F,
						new CubeDeformation(0.044F, 0.044F, 0.044F))
				.m_171514_(53, 49).m_171488_(-0.25F, 12.625F, -0.25F, 0.5F,  2.375F, 0.5F,
						new CubeDeformation(0.0455F, 0.0455F, 0.0455F)),
				PartPose.m_171423_(8.4F, 7.0F, 1.5F, -2.8274F, -0.3491F, 0.1047F));

		/* --- Cristal 10 (11.2, 7, 2.667) --- */
		wave.m_171599_("crystal10", CubeListBuilder.m_171558_()
				.m_171514_(0, 32).m_171488_(-1.5F,   0.0F, -0.25F,  3.0F,  6.0F,   0.5F,
						new CubeDeformation(0.047F, 0.047F, 0.047F))
				.m_171514_(26, 45).m_171488_(-1.0F,  5.875F, -0.25F, 2.0F,  3.375F, 0.5F,
						new CubeDeformation(0.0485F, 0.0485F, 0.0485F))
				.m_171514_(55, 49).m_171488_(-0.25F, 9.125F, -0.25F, 0.5F,  1.625F, 0.5F,
						new CubeDeformation(0.05F, 0.05F, 0.05F)),
				PartPose.m_171423_(11.2F, 7.0F, 2.667F, -2.6704F, -0.4363F, 0.0698F));

		/* --- Cristal 11 (14, 7, 4.167) --- */
		wave.m_171599_("crystal11", CubeListBuilder.m_171558_()
				.m_171514_(50, 32).m_171488_(-1.25F,  0.0F, -0.25F,  2.5F,  4.75F,  0.5F,
						new CubeDeformation(0.0515F, 0.0515F, 0.0515F))
				.m_171514_(50, 45).m_171488_(-0.75F,  4.625F, -0.25F, 1.5F,  2.875F, 0.5F,
						new CubeDeformation(0.053F, 0.053F, 0.053F))
				.m_171514_(9, 53).m_171488_(-0.25F,   7.375F, -0.25F, 0.5F,  1.375F, 0.5F,
						new CubeDeformation(0.0545F, 0.0545F, 0.0545F)),
				PartPose.m_171423_(14.0F, 7.0F, 4.167F, -2.7227F, -0.5411F, 0.0349F));

		/* --- Cristal 12 (16.8, 7, 6) --- */
		wave.m_171599_("crystal12", CubeListBuilder.m_171558_()
				.m_171514_(20, 45).m_171488_(-1.25F,  0.0F, -0.25F,  2.5F,  2.75F,  0.5F,
						new CubeDeformation(0.056F, 0.056F, 0.056F))
				.m_171514_(33, 49).m_171488_(-0.75F,  2.625F, -0.25F, 1.5F, 1.625F, 0.5F,
						new CubeDeformation(0.0575F, 0.0575F, 0.0575F))
				.m_171514_(11, 53).m_171488_(-0.25F,  4.125F, -0.25F, 0.5F, 0.875F, 0.5F,
						new CubeDeformation(0.059F, 0.059F, 0.059F)),
				PartPose.m_171423_(16.8F, 7.0F, 6.0F, -2.8274F, -0.6283F, -0.0873F));

		/* --- Cristal 13 (-14, 7, 7.167) --- */
		wave.m_171599_("crystal13", CubeListBuilder.m_171558_()
				.m_171514_(0, 45).m_171488_(-1.375F,  0.0F, -0.25F,  2.75F,  3.25F,  0.5F,
						new CubeDeformation(0.0605F, 0.0605F, 0.0605F))
				.m_171514_(19, 49).m_171488_(-1.0F,   3.125F, -0.25F, 2.0F,  1.875F, 0.5F,
						new CubeDeformation(0.062F, 0.062F, 0.062F))
				.m_171514_(13, 53).m_171488_(-0.25F,  4.875F, -0.25F, 0.5F,  1.125F, 0.5F,
						new CubeDeformation(0.0635F, 0.0635F, 0.0635F)),
				PartPose.m_171423_(-14.0F, 7.0F, 7.167F, -2.6878F, 0.5411F, 0.1047F));

		/* --- Cristal 14 (-11.2, 7, 5.667) --- */
		wave.m_171599_("crystal14", CubeListBuilder.m_171558_()
				.m_171514_(31, 39).m_171488_(-1.25F,  0.0F, -0.25F,  2.5F,  4.25F,  0.5F,
						new CubeDeformation(0.065F, 0.065F, 0.065F))
				.m_171514_(37, 49).m_171488_(-0.75F,  4.125F, -0.25F, 1.5F,  2.375F, 0.5F,
						new CubeDeformation(0.0665F, 0.0665F, 0.0665F))
				.m_171514_(15, 53).m_171488_(-0.25F,  6.375F, -0.25F, 0.5F,  1.375F, 0.5F,
						new CubeDeformation(0.068F, 0.068F, 0.068F)),
				PartPose.m_171423_(-11.2F, 7.0F, 5.667F, -2.81F, 0.4363F, -0.0873F));

		/* --- Cristal 15 (-8.4, 7, 4.5) --- */
		wave.m_171599_("crystal15", CubeListBuilder.m_171558_()
				.m_171514_(17, 39).m_171488_(-1.375F,  0.0F, -0.25F,  2.75F,  4.0F,   0.5F,
						new CubeDeformation(0.0695F, 0.0695F, 0.0695F))
				.m_171514_(31, 45).m_171488_(-1.0F,   3.875F, -0.25F, 2.0F,  2.625F, 0.5F,
						new CubeDeformation(0.071F, 0.071F, 0.071F))
				.m_171514_(17, 53).m_171488_(-0.25F,  6.375F, -0.25F, 0.5F,  1.125F, 0.5F,
						new CubeDeformation(0.0725F, 0.0725F, 0.0725F)),
				PartPose.m_171423_(-8.4F, 7.0F, 4.5F, -2.7925F, 0.3491F, 0.1222F));

		/* --- Cristal 16 (-5.6, 7, 3.667) --- */
		wave.m_171599_("crystal16", CubeListBuilder.m_171558_()
				.m_171514_(20, 32).m_171488_(-1.25F,  0.0F, -0.25F,  2.5F,  6.0F,   0.5F,
						new CubeDeformation(0.074F, 0.074F, 0.074F))
				.m_171514_(54, 45).m_171488_(-0.75F,  5.875F, -0.25F, 1.5F,  3.375F, 0.5F,
						new CubeDeformation(0.0755F, 0.0755F, 0.0755F))
				.m_171514_(57, 49).m_171488_(-0.25F,  9.125F, -0.25F, 0.5F,  1.875F, 0.5F,
						new CubeDeformation(0.002F, 0.002F, 0.002F)),
				PartPose.m_171423_(-5.6F, 7.0F, 3.667F, -2.6878F, 0.2269F, -0.0524F));

		/* --- Cristal 17 (-2.8, 7, 3.167) --- */
		wave.m_171599_("crystal17", CubeListBuilder.m_171558_()
				.m_171514_(7, 32).m_171488_(-1.375F,  0.0F, -0.25F,  2.75F,  6.25F,  0.5F,
						new CubeDeformation(0.0035F, 0.0035F, 0.0035F))
				.m_171514_(48, 39).m_171488_(-1.0F,   6.125F, -0.25F, 2.0F,  3.625F, 0.5F,
						new CubeDeformation(0.005F, 0.005F, 0.005F))
				.m_171514_(59, 49).m_171488_(-0.25F,  9.625F, -0.25F, 0.5F,  1.875F, 0.5F,
						new CubeDeformation(0.0065F, 0.0065F, 0.0065F)),
				PartPose.m_171423_(-2.8F, 7.0F, 3.167F, -2.8274F, 0.1222F, 0.0349F));

		/* --- Cristal 18 (0, 7, 3) --- */
		wave.m_171599_("crystal18", CubeListBuilder.m_171558_()
				.m_171514_(37, 32).m_171488_(-1.375F,  0.0F, -0.25F,  2.75F,  5.25F,  0.5F,
						new CubeDeformation(0.008F, 0.008F, 0.008F))
				.m_171514_(36, 45).m_171488_(-1.0F,   5.125F, -0.25F, 2.0F,  3.125F, 0.5F,
						new CubeDeformation(0.0095F, 0.0095F, 0.0095F))
				.m_171514_(61, 49).m_171488_(-0.25F,  8.125F, -0.25F, 0.5F,  1.625F, 0.5F,
						new CubeDeformation(0.011F, 0.011F, 0.011F)),
				PartPose.m_171423_(0.0F, 7.0F, 3.0F, -2.7402F, 0.0F, -0.0524F));

		/* --- Cristal 19 (2.8, 7, 3.167) --- */
		wave.m_171599_("crystal19", CubeListBuilder.m_171558_()
				.m_171514_(26, 32).m_171488_(-1.25F,  0.0F, -0.25F,  2.5F,  6.0F,   0.5F,
						new CubeDeformation(0.0125F, 0.0125F, 0.0125F))
				.m_171514_(58, 45).m_171488_(-0.75F,  5.875F, -0.25F, 1.5F,  3.375F, 0.5F,
						new CubeDeformation(0.014F, 0.014F, 0.014F))
				.m_171514_(0, 53).m_171488_(-0.25F,   9.125F, -0.25F, 0.5F,  1.875F, 0.5F,
						new CubeDeformation(0.0155F, 0.0155F, 0.0155F)),
				PartPose.m_171423_(2.8F, 7.0F, 3.167F, -2.6704F, -0.1222F, -0.1222F));

		/* --- Cristal 20 (5.6, 7, 3.667) --- */
		wave.m_171599_("crystal20", CubeListBuilder.m_171558_()
				.m_171514_(56, 32).m_171488_(-1.125F, 0.0F, -0.25F,  2.25F,  5.0F,   0.5F,
						new CubeDeformation(0.017F, 0.017F, 0.017F))
				.m_171514_(0, 49).m_171488_(-0.75F,   4.875F, -0.25F, 1.5F,  2.875F, 0.5F,
						new CubeDeformation(0.0185F, 0.0185F, 0.0185F))
				.m_171514_(19, 53).m_171488_(-0.25F,  7.625F, -0.25F, 0.5F,  1.375F, 0.5F,
						new CubeDeformation(0.02F, 0.02F, 0.02F)),
				PartPose.m_171423_(5.6F, 7.0F, 3.667F, -2.7402F, -0.2269F, 0.0F));

		/* --- Cristal 21 (8.4, 7, 4.5) --- */
		wave.m_171599_("crystal21", CubeListBuilder.m_171558_()
				.m_171514_(37, 39).m_171488_(-1.25F,  0.0F, -0.25F,  2.5F,  4.25F,  0.5F,
						new CubeDeformation(0.0215F, 0.0215F, 0.0215F))
				.m_171514_(41, 49).m_171488_(-0.75F,  4.125F, -0.25F, 1.5F,  2.375F, 0.5F,
						new CubeDeformation(0.023F, 0.023F, 0.023F))
				.m_171514_(21, 53).m_171488_(-0.25F,  6.375F, -0.25F, 0.5F,  1.375F, 0.5F,
						new CubeDeformation(0.0245F, 0.0245F, 0.0245F)),
				PartPose.m_171423_(8.4F, 7.0F, 4.5F, -2.6529F, -0.3491F, 0.0524F));

		/* --- Cristal 22 (11.2, 7, 5.667) --- */
		wave.m_171599_("crystal22", CubeListBuilder.m_171558_()
				.m_171514_(24, 39).m_171488_(-1.375F, 0.0F, -0.25F,  2.75F,  4.0F,   0.5F,
						new CubeDeformation(0.026F, 0.026F, 0.026F))
				.m_171514_(41, 45).m_171488_(-1.0F,  3.875F, -0.25F, 2.0F,  2.625F, 0.5F,
						new CubeDeformation(0.0275F, 0.0275F, 0.0275F))
				.m_171514_(23, 53).m_171488_(-0.25F, 6.375F, -0.25F, 0.5F,  1.125F, 0.5F,
						new CubeDeformation(0.029F, 0.029F, 0.029F)),
				PartPose.m_171423_(11.2F, 7.0F, 5.667F, -2.7576F, -0.4363F, -0.1222F));

		/* --- Cristal 23 (14, 7, 7.167) --- */
		wave.m_171599_("crystal23", CubeListBuilder.m_171558_()
				.m_171514_(7, 45).m_171488_(-1.5F,   0.0F, -0.25F,  3.0F,  2.75F,  0.5F,
						new CubeDeformation(0.0305F, 0.0305F, 0.0305F))
				.m_171514_(24, 49).m_171488_(-1.0F,  2.625F, -0.25F, 2.0F,  1.625F, 0.5F,
						new CubeDeformation(0.032F, 0.032F, 0.032F))
				.m_171514_(25, 53).m_171488_(-0.25F, 4.125F, -0.25F, 0.5F,  0.875F, 0.5F,
						new CubeDeformation(0.0335F, 0.0335F, 0.0335F)),
				PartPose.m_171423_(14.0F, 7.0F, 7.167F, -2.7576F, -0.5411F, 0.0698F));

		/* --- Cristal 24 (16.8, 7, 9) --- */
		wave.m_171599_("crystal24", CubeListBuilder.m_171558_()
				.m_171514_(12, 49).m_171488_(-1.375F, 0.0F, -0.25F,  2.75F,  2.0F,   0.5F,
						new CubeDeformation(0.035F, 0.035F, 0.035F))
				.m_171514_(2, 53).m_171488_(-1.0F,   1.875F, -0.25F, 2.0F,  1.125F, 0.5F,
						new CubeDeformation(0.0365F, 0.0365F, 0.0365F))
				.m_171514_(27, 53).m_171488_(-0.25F, 2.875F, -0.25F, 0.5F,  0.625F, 0.5F,
						new CubeDeformation(0.038F, 0.038F, 0.038F)),
				PartPose.m_171423_(16.8F, 7.0F, 9.0F, -2.8274F, -0.6283F, -0.1222F));

		/*
		 * Les "foot" sont des petites briques a la base de la vague, a la hauteur
		 * des cristaux.
		 */
		/* --- Brique 0 (-16.8, 7, 7) --- */
		wave.m_171599_("foot0", CubeListBuilder.m_171558_()
				.m_171514_(45, 0).m_171488_(-1.6F, -1.5F, -2.0F, 3.2F, 2.5F, 4.0F,
						new CubeDeformation(0.062F, 0.062F, 0.062F)),
				PartPose.m_171419_(-16.8F, 7.0F, 7.0F));

		/* --- Brique 1 (-14, 7, 5.167) --- */
		wave.m_171599_("foot1", CubeListBuilder.m_171558_()
				.m_171514_(0, 11).m_171488_(-1.6F, -1.5F, -2.0F, 3.2F, 2.5F, 4.0F,
						new CubeDeformation(0.0635F, 0.0635F, 0.0635F)),
				PartPose.m_171419_(-14.0F, 7.0F, 5.167F));

		/* --- Brique 2 (-11.2, 7, 3.667) --- */
		wave.m_171599_("foot2", CubeListBuilder.m_171558_()
				.m_171514_(15, 11).m_171488_(-1.6F, -1.5F, -2.0F, 3.2F, 2.5F, 4.0F,
						new CubeDeformation(0.065F, 0.065F, 0.065F)),
				PartPose.m_171419_(-11.2F, 7.0F, 3.667F));

		/* --- Brique 3 (-8.4, 7, 2.5) --- */
		wave.m_171599_("foot3", CubeListBuilder.m_171558_()
				.m_171514_(30, 11).m_171488_(-1.6F, -1.5F, -2.0F, 3.2F, 2.5F, 4.0F,
						new CubeDeformation(0.0665F, 0.0665F, 0.0665F)),
				PartPose.m_171419_(-8.4F, 7.0F, 2.5F));

		/* --- Brique 4 (-5.6, 7, 1.667) --- */
		wave.m_171599_("foot4", CubeListBuilder.m_171558_()
				.m_171514_(45, 11).m_171488_(-1.6F, -1.5F, -2.0F, 3.2F, 2.5F, 4.0F,
						new CubeDeformation(0.068F, 0.068F, 0.068F)),
				PartPose.m_171419_(-5.6F, 7.0F, 1.667F));

		/* --- Brique 5 (-2.8, 7, 1.167) --- */
		wave.m_171599_("foot5", CubeListBuilder.m_171558_()
				.m_171514_(0, 18).m_171488_(-1.6F, -1.5F, -2.0F, 3.2F, 2.5F, 4.0F,
						new CubeDeformation(0.0695F, 0.0695F, 0.0695F)),
				PartPose.m_171419_(-2.8F, 7.0F, 1.167F));

		/* --- Brique 6 (0, 7, 1) --- */
		wave.m_171599_("foot6", CubeListBuilder.m_171558_()
				.m_171514_(15, 18).m_171488_(-1.6F, -1.5F, -2.0F, 3.2F, 2.5F, 4.0F,
						new CubeDeformation(0.071F, 0.071F, 0.071F)),
				PartPose.m_171419_(0.0F, 7.0F, 1.0F));

		/* --- Brique 7 (2.8, 7, 1.167) --- */
		wave.m_171599_("foot7", CubeListBuilder.m_171558_()
				.m_171514_(30, 18).m_171488_(-1.6F, -1.5F, -2.0F, 3.2F, 2.5F, 4.0F,
						new CubeDeformation(0.0725F, 0.0725F, 0.0725F)),
				PartPose.m_171419_(2.8F, 7.0F, 1.167F));

		/* --- Brique 8 (5.6, 7, 1.667) --- */
		wave.m_171599_("foot8", CubeListBuilder.m_171558_()
				.m_171514_(45, 18).m_171488_(-1.6F, -1.5F, -2.0F, 3.2F, 2.5F, 4.0F,
						new CubeDeformation(0.074F, 0.074F, 0.074F)),
				PartPose.m_171419_(5.6F, 7.0F, 1.667F));

		/* --- Brique 9 (8.4, 7, 2.5) --- */
		wave.m_171599_("foot9", CubeListBuilder.m_171558_()
				.m_171514_(0, 25).m_171488_(-1.6F, -1.5F, -2.0F, 3.2F, 2.5F, 4.0F,
						new CubeDeformation(0.0755F, 0.0755F, 0.0755F)),
				PartPose.m_171419_(8.4F, 7.0F, 2.5F));

		/* --- Brique 10 (11.2, 7, 3.667) --- */
		wave.m_171599_("foot10", CubeListBuilder.m_171558_()
				.m_171514_(15, 25).m_171488_(-1.6F, -1.5F, -2.0F, 3.2F, 2.5F, 4.0F,
						new CubeDeformation(0.002F, 0.002F, 0.002F)),
				PartPose.m_171419_(11.2F, 7.0F, 3.667F));

		/* --- Brique 11 (14, 7, 5.167) --- */
		wave.m_171599_("foot11", CubeListBuilder.m_171558_()
				.m_171514_(30, 25).m_171488_(-1.6F, -1.5F, -2.0F, 3.2F, 2.5F, 4.0F,
						new CubeDeformation(0.0035F, 0.0035F, 0.0035F)),
				PartPose.m_171419_(14.0F, 7.0F, 5.167F));

		/* --- Brique 12 (16.8, 7, 7) --- */
		wave.m_171599_("foot12", CubeListBuilder.m_171558_()
				.m_171514_(45, 25).m_171488_(-1.6F, -1.5F, -2.0F, 3.2F, 2.5F, 4.0F,
						new CubeDeformation(0.005F, 0.005F, 0.005F)),
				PartPose.m_171419_(16.8F, 7.0F, 7.0F));

		// Finishes with the mesh and the integers 64 and 64; every box and pose is fixed at this
		// point, and within this class later changes come only from m_6973_ writing to wave.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	/**
	 * Ignores entity, limbSwing, limbSwingAmount, netHeadYaw and headPitch, so two entities with
	 * equal ageInTicks get identical values; it overwrites four fields of wave on each call and
	 * keeps nothing of its own between calls.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Written again on every call, so 3.1415927 (pi as a float) is on wave whenever m_7695_
		// follows, whatever had been set there before.
		wave.f_104204_ = 3.1415927F;

		// Mth.m_14036_ receives the ratio ageInTicks / RISE_TICKS together with 0.3 and 1. The
		// ratio alone is 0.1 at tick 0.3, 0.5 at tick 1.5, 1.0 at tick 3 and 2.0 at tick 6. It
		// crosses the first bound at tick 0.9 and the second at tick 3.
		float animation = Mth.m_14036_(ageInTicks / RISE_TICKS, 0.3F, 1F);

		// This field and the last one get the identical value, while the middle one gets it with
		// an extra factor, so only the middle one can differ from the other two.
		wave.f_233553_ = animation;
		// Multiplies animation by 1 + 0.05 × Mth.m_14031_(ageInTicks × 1.1). If Mth.m_14031_
		// returns values within -1 to 1, the factor stays within 0.95 to 1.05. For example, at
		// ageInTicks 10 the argument is 11; with animation 1 and a result of 0.5, this field
		// becomes 1.025.
		wave.f_233554_ = animation * (1.0F + 0.05F * Mth.m_14031_(ageInTicks * 1.1F));
		wave.f_233555_ = animation;
	}

	/**
	 * Only wave is handed the draw call; the crystals and feet reach the screen as its children
	 * from createBodyLayer. Whatever it shows reflects the fields last written by m_6973_ on this
	 * same instance.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Light, overlay, colour and alpha pass through unchanged, so no part gets its own tint
		// here.
		wave.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
