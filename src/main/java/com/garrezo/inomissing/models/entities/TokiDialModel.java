/*
 * Builds and animates a clock-dial entity model from a fixed tree of boxes under one root part
 * named dial. That root holds a crown group, two hands, a hub and a glass group. createBodyLayer
 * defines every part, their offsets and their rotations. The constructor receives the baked root
 * and keeps dial, crown and the two hands by the same string names. Callers write longHand and
 * shortHand; m_6973_ copies them onto the hands and recomputes dial's vertical offset from
 * ageInTicks. m_7695_ then draws the whole tree through dial, so renaming a part in
 * createBodyLayer means changing the matching lookup in the constructor.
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
 * Generic over any Entity because m_6973_ never reads its entity argument. The pose depends only
 * on the two public hand fields and ageInTicks.
 */
public class TokiDialModel<T extends Entity> extends EntityModel<T> {

	/**
	 * Layer key pairing the inomissing:toki_dial location with the layer name main. The root
	 * handed to the constructor must be built from createBodyLayer, because the constructor
	 * fetches dial, crown, bigHand and smallHand by the names defined there.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "toki_dial"), "main");

	/**
	 * Paths of two images under textures/models/entities; GLOW names the _glow variant of TEXTURE.
	 * Both are public and static, so code can reach them without a model instance.
	 */
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing","textures/models/entities/toki_dial.png");
	public static final ResourceLocation GLOW = new ResourceLocation("inomissing","textures/models/entities/toki_dial_glow.png");
	/**
	 * Copied verbatim into bigHand.f_104204_ at the start of every m_6973_ call. Nothing clamps or
	 * wraps it, so any value, including negative or very large ones, reaches the part unchanged.
	 * The default 0 leaves the hand in its built pose, with its boxes reaching toward negative z
	 * and the tip at z = -15.
	 */
	public float longHand;
	/**
	 * Same contract as longHand but for smallHand, whose boxes reach only to z = -10, so it is the
	 * shorter hand in the built geometry.
	 */
	public float shortHand;
	/**
	 * Parent of every other part. m_6973_ rewrites its f_104201_ on each call, and m_7695_ draws
	 * the whole model through it alone.
	 */
	private final ModelPart dial;
	private final ModelPart crown;
	/**
	 * Together with smallHand, the only parts besides dial whose pose m_6973_ edits.
	 */
	private final ModelPart bigHand;
	private final ModelPart smallHand;

	/**
	 * Expects root to be the baked result of createBodyLayer. The glass and hub groups are not
	 * stored in fields, yet they are still drawn because they sit under dial.
	 */
	public TokiDialModel(ModelPart root) {
		// dial is taken from root because it is the only part createBodyLayer attaches at the top
		// level.
		this.dial = root.m_171324_("dial");
		// crown and both hands are looked up on dial, not on root, because that is where
		// createBodyLayer attaches them.
		this.crown = dial.m_171324_("crown");
		this.bigHand = dial.m_171324_("bigHand");
		this.smallHand = dial.m_171324_("smallHand");
	}

	/**
	 * Every curved piece is a run of identical boxes placed around the centre. Entry k of an n-box
	 * run sits at (r·sin θ, 0, r·cos θ) with θ = k·2π/n, and θ is also the fifth pose argument, so
	 * each box keeps the same orientation relative to the centre. Box widths equal 2·r·tan(π/n),
	 * which makes neighbouring boxes meet at their centre lines. Entries with θ = 0 use the
	 * shorter pose form without rotations.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		// partdefinition is the mesh's top level. Only dial is attached to it, which gives the
		// single root that the constructor and m_7695_ rely on.
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// dial has no boxes of its own and only positions its children. Its y offset of 23.95 is
		// also the base that m_6973_ uses for the bob, so the two must change together for the
		// animated rest height to match the built one.
		PartDefinition dial = partdefinition.m_171599_("dial", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 23.95F, 0.0F));

		// Grouping part with no offset that holds three runs: 24 ring boxes, 24 fil boxes and 12
		// tick boxes. Because it adds nothing, all their coordinates read directly in dial space.
		PartDefinition crown = dial.m_171599_("crown", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Run of 24 boxes at r = 15.35 in steps of 0.2618 (15°). Worked for ring1: θ = 0.2618
		// gives x = 15.35·sin θ ≈ 3.9729 and z = 15.35·cos θ ≈ 14.827. The width 4.0417 equals
		// 2·15.35·tan 7.5°. Each box spans -0.65 to 0.65 in local z, so the run forms a band from
		// r 14.7 to 16.0, 0.5 deep in y.
		crown.m_171599_("ring0", CubeListBuilder.m_171558_().m_171514_(113, 39).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 15.35F));

		crown.m_171599_("ring1", CubeListBuilder.m_171558_().m_171514_(0, 43).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.9729F, 0.0F, 14.827F, 0.0F, 0.2618F, 0.0F));

		crown.m_171599_("ring2", CubeListBuilder.m_171558_().m_171514_(11, 43).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.675F, 0.0F, 13.2935F, 0.0F, 0.5236F, 0.0F));

		crown.m_171599_("ring3", CubeListBuilder.m_171558_().m_171514_(22, 43).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.8541F, 0.0F, 10.8541F, 0.0F, 0.7854F, 0.0F));

		crown.m_171599_("ring4", CubeListBuilder.m_171558_().m_171514_(33, 43).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(13.2935F, 0.0F, 7.675F, 0.0F, 1.0472F, 0.0F));

		crown.m_171599_("ring5", CubeListBuilder.m_171558_().m_171514_(44, 43).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(14.827F, 0.0F, 3.9729F, 0.0F, 1.309F, 0.0F));

		crown.m_171599_("ring6", CubeListBuilder.m_171558_().m_171514_(55, 43).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(15.35F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));

		crown.m_171599_("ring7", CubeListBuilder.m_171558_().m_171514_(66, 43).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(14.827F, 0.0F, -3.9729F, 0.0F, 1.8326F, 0.0F));

		crown.m_171599_("ring8", CubeListBuilder.m_171558_().m_171514_(77, 43).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(13.2935F, 0.0F, -7.675F, 0.0F, 2.0944F, 0.0F));

		crown.m_171599_("ring9", CubeListBuilder.m_171558_().m_171514_(88, 43).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.8541F, 0.0F, -10.8541F, 0.0F, 2.3562F, 0.0F));

		crown.m_171599_("ring10", CubeListBuilder.m_171558_().m_171514_(99, 43).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.675F, 0.0F, -13.2935F, 0.0F, 2.618F, 0.0F));

		crown.m_171599_("ring11", CubeListBuilder.m_171558_().m_171514_(110, 43).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.9729F, 0.0F, -14.827F, 0.0F, 2.8798F, 0.0F));

		// Halfway through the run, θ = 3.1416 places ring12 at z = -15.35, directly opposite
		// ring0.
		crown.m_171599_("ring12", CubeListBuilder.m_171558_().m_171514_(0, 45).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -15.35F, 0.0F, 3.1416F, 0.0F));

		crown.m_171599_("ring13", CubeListBuilder.m_171558_().m_171514_(11, 45).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.9729F, 0.0F, -14.827F, 0.0F, 3.4034F, 0.0F));

		crown.m_171599_("ring14", CubeListBuilder.m_171558_().m_171514_(22, 45).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.675F, 0.0F, -13.2935F, 0.0F, 3.6652F, 0.0F));

		crown.m_171599_("ring15", CubeListBuilder.m_171558_().m_171514_(33, 45).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.8541F, 0.0F, -10.8541F, 0.0F, 3.927F, 0.0F));

		crown.m_171599_("ring16", CubeListBuilder.m_171558_().m_171514_(44, 45).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.2935F, 0.0F, -7.675F, 0.0F, 4.1888F, 0.0F));

		crown.m_171599_("ring17", CubeListBuilder.m_171558_().m_171514_(55, 45).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-14.827F, 0.0F, -3.9729F, 0.0F, 4.4506F, 0.0F));

		// -0.0F compares equal to 0.0F, so this offset is the same as zero.
		crown.m_171599_("ring18", CubeListBuilder.m_171558_().m_171514_(66, 45).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-15.35F, 0.0F, -0.0F, 0.0F, 4.7124F, 0.0F));

		crown.m_171599_("ring19", CubeListBuilder.m_171558_().m_171514_(77, 45).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-14.827F, 0.0F, 3.9729F, 0.0F, 4.9742F, 0.0F));

		crown.m_171599_("ring20", CubeListBuilder.m_171558_().m_171514_(88, 45).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.2935F, 0.0F, 7.675F, 0.0F, 5.236F, 0.0F));

		crown.m_171599_("ring21", CubeListBuilder.m_171558_().m_171514_(99, 45).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.8541F, 0.0F, 10.8541F, 0.0F, 5.4978F, 0.0F));

		crown.m_171599_("ring22", CubeListBuilder.m_171558_().m_171514_(110, 45).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.675F, 0.0F, 13.2935F, 0.0F, 5.7596F, 0.0F));

		// Last box at θ = 6.0214 (23·15°); one more step would reach 2π, which is ring0's
		// position, so the band closes here.
		crown.m_171599_("ring23", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-2.0209F, -0.5F, -0.65F, 4.0417F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.9729F, 0.0F, 14.827F, 0.0F, 6.0214F, 0.0F));

		// Second run of 24 at r = 12.6, shifted by half a step so that θ = (k + 0.5)·15°. For
		// fil0, θ = 0.1309 gives x = 12.6·sin 7.5° ≈ 1.6446 and z = 12.6·cos 7.5° ≈ 12.4922. The
		// width 3.3176 equals 2·12.6·tan 7.5°. These boxes are only 0.35 tall and 0.5 deep, so
		// this band is thinner and lower than the ring band.
		crown.m_171599_("fil0", CubeListBuilder.m_171558_().m_171514_(43, 47).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.6446F, 0.0F, 12.4922F, 0.0F, 0.1309F, 0.0F));

		crown.m_171599_("fil1", CubeListBuilder.m_171558_().m_171514_(51, 47).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.8218F, 0.0F, 11.6409F, 0.0F, 0.3927F, 0.0F));

		crown.m_171599_("fil2", CubeListBuilder.m_171558_().m_171514_(59, 47).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.6704F, 0.0F, 9.9963F, 0.0F, 0.6545F, 0.0F));

		crown.m_171599_("fil3", CubeListBuilder.m_171558_().m_171514_(67, 47).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.9963F, 0.0F, 7.6704F, 0.0F, 0.9163F, 0.0F));

		crown.m_171599_("fil4", CubeListBuilder.m_171558_().m_171514_(75, 47).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.6409F, 0.0F, 4.8218F, 0.0F, 1.1781F, 0.0F));

		// fil5 and fil6 mirror each other across the x axis (z = ±1.6446) because their angles sit
		// 7.5° on either side of π/2.
		crown.m_171599_("fil5", CubeListBuilder.m_171558_().m_171514_(83, 47).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(12.4922F, 0.0F, 1.6446F, 0.0F, 1.4399F, 0.0F));

		crown.m_171599_("fil6", CubeListBuilder.m_171558_().m_171514_(91, 47).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(12.4922F, 0.0F, -1.6446F, 0.0F, 1.7017F, 0.0F));

		crown.m_171599_("fil7", CubeListBuilder.m_171558_().m_171514_(99, 47).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.6409F, 0.0F, -4.8218F, 0.0F, 1.9635F, 0.0F));

		crown.m_171599_("fil8", CubeListBuilder.m_171558_().m_171514_(107, 47).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.9963F, 0.0F, -7.6704F, 0.0F, 2.2253F, 0.0F));

		crown.m_171599_("fil9", CubeListBuilder.m_171558_().m_171514_(115, 47).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.6704F, 0.0F, -9.9963F, 0.0F, 2.4871F, 0.0F));

		crown.m_171599_("fil10", CubeListBuilder.m_171558_().m_171514_(0, 49).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.8218F, 0.0F, -11.6409F, 0.0F, 2.7489F, 0.0F));

		crown.m_171599_("fil11", CubeListBuilder.m_171558_().m_171514_(8, 49).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.6446F, 0.0F, -12.4922F, 0.0F, 3.0107F, 0.0F));

		crown.m_171599_("fil12", CubeListBuilder.m_171558_().m_171514_(16, 49).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.6446F, 0.0F, -12.4922F, 0.0F, 3.2725F, 0.0F));

		crown.m_171599_("fil13", CubeListBuilder.m_171558_().m_171514_(24, 49).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.8218F, 0.0F, -11.6409F, 0.0F, 3.5343F, 0.0F));

		crown.m_171599_("fil14", CubeListBuilder.m_171558_().m_171514_(32, 49).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.6704F, 0.0F, -9.9963F, 0.0F, 3.7961F, 0.0F));

		crown.m_171599_("fil15", CubeListBuilder.m_171558_().m_171514_(40, 49).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.9963F, 0.0F, -7.6704F, 0.0F, 4.0579F, 0.0F));

		crown.m_171599_("fil16", CubeListBuilder.m_171558_().m_171514_(48, 49).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.6409F, 0.0F, -4.8218F, 0.0F, 4.3197F, 0.0F));

		crown.m_171599_("fil17", CubeListBuilder.m_171558_().m_171514_(56, 49).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-12.4922F, 0.0F, -1.6446F, 0.0F, 4.5815F, 0.0F));

		crown.m_171599_("fil18", CubeListBuilder.m_171558_().m_171514_(64, 49).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-12.4922F, 0.0F, 1.6446F, 0.0F, 4.8433F, 0.0F));

		crown.m_171599_("fil19", CubeListBuilder.m_171558_().m_171514_(72, 49).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.6409F, 0.0F, 4.8218F, 0.0F, 5.1051F, 0.0F));

		crown.m_171599_("fil20", CubeListBuilder.m_171558_().m_171514_(80, 49).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.9963F, 0.0F, 7.6704F, 0.0F, 5.3669F, 0.0F));

		crown.m_171599_("fil21", CubeListBuilder.m_171558_().m_171514_(88, 49).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.6704F, 0.0F, 9.9963F, 0.0F, 5.6287F, 0.0F));

		crown.m_171599_("fil22", CubeListBuilder.m_171558_().m_171514_(96, 49).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.8218F, 0.0F, 11.6409F, 0.0F, 5.8905F, 0.0F));

		crown.m_171599_("fil23", CubeListBuilder.m_171558_().m_171514_(104, 49).m_171488_(-1.6588F, -0.35F, -0.25F, 3.3176F, 0.35F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.6446F, 0.0F, 12.4922F, 0.0F, 6.1523F, 0.0F));

		// Twelve boxes in steps of 30°. tick0, tick3, tick6 and tick9 use a larger 1.1 × 3.3 box
		// at r = 11.2. The other eight use a 0.6 × 1.3 box at r = 13.2; for tick1, √(6.6² +
		// 11.4315²) = 13.2. Each box runs from its origin toward local +z, so tick0 covers z 11.2
		// to 14.5. The short boxes are sized so that 13.2 + 1.3 also gives 14.5.
		crown.m_171599_("tick0", CubeListBuilder.m_171558_().m_171514_(97, 35).m_171488_(-0.55F, -0.6F, 0.0F, 1.1F, 0.6F, 3.3F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 11.2F));

		crown.m_171599_("tick1", CubeListBuilder.m_171558_().m_171514_(11, 47).m_171488_(-0.3F, -0.6F, 0.0F, 0.6F, 0.6F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.6F, 0.0F, 11.4315F, 0.0F, 0.5236F, 0.0F));

		crown.m_171599_("tick2", CubeListBuilder.m_171558_().m_171514_(15, 47).m_171488_(-0.3F, -0.6F, 0.0F, 0.6F, 0.6F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.4315F, 0.0F, 6.6F, 0.0F, 1.0472F, 0.0F));

		crown.m_171599_("tick3", CubeListBuilder.m_171558_().m_171514_(106, 35).m_171488_(-0.55F, -0.6F, 0.0F, 1.1F, 0.6F, 3.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.2F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));

		crown.m_171599_("tick4", CubeListBuilder.m_171558_().m_171514_(19, 47).m_171488_(-0.3F, -0.6F, 0.0F, 0.6F, 0.6F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.4315F, 0.0F, -6.6F, 0.0F, 2.0944F, 0.0F));

		crown.m_171599_("tick5", CubeListBuilder.m_171558_().m_171514_(23, 47).m_171488_(-0.3F, -0.6F, 0.0F, 0.6F, 0.6F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.6F, 0.0F, -11.4315F, 0.0F, 2.618F, 0.0F));

		// Rotating by 3.1416 flips local +z to -z, so tick6 runs from z -11.2 to -14.5, mirroring
		// tick0.
		crown.m_171599_("tick6", CubeListBuilder.m_171558_().m_171514_(115, 35).m_171488_(-0.55F, -0.6F, 0.0F, 1.1F, 0.6F, 3.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -11.2F, 0.0F, 3.1416F, 0.0F));

		crown.m_171599_("tick7", CubeListBuilder.m_171558_().m_171514_(27, 47).m_171488_(-0.3F, -0.6F, 0.0F, 0.6F, 0.6F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.6F, 0.0F, -11.4315F, 0.0F, 3.6652F, 0.0F));

		crown.m_171599_("tick8", CubeListBuilder.m_171558_().m_171514_(31, 47).m_171488_(-0.3F, -0.6F, 0.0F, 0.6F, 0.6F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.4315F, 0.0F, -6.6F, 0.0F, 4.1888F, 0.0F));

		crown.m_171599_("tick9", CubeListBuilder.m_171558_().m_171514_(0, 39).m_171488_(-0.55F, -0.6F, 0.0F, 1.1F, 0.6F, 3.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.2F, 0.0F, -0.0F, 0.0F, 4.7124F, 0.0F));

		crown.m_171599_("tick10", CubeListBuilder.m_171558_().m_171514_(35, 47).m_171488_(-0.3F, -0.6F, 0.0F, 0.6F, 0.6F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.4315F, 0.0F, 6.6F, 0.0F, 5.236F, 0.0F));

		crown.m_171599_("tick11", CubeListBuilder.m_171558_().m_171514_(39, 47).m_171488_(-0.3F, -0.6F, 0.0F, 0.6F, 0.6F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.6F, 0.0F, 11.4315F, 0.0F, 5.7596F, 0.0F));

		// Three boxes stacked along negative z: a shaft from z 1.5 to -7.5, a wider piece from -7
		// to -9 and a narrower tip from -9 to -10. Their starting y values step -1.5, -1.6, -1.65,
		// so overlapping faces do not lie in the same plane. The pivot stays at x = z = 0, the
		// dial centre. With the -0.7 offset the hand occupies y -2.35 to -0.7.
		dial.m_171599_("smallHand", CubeListBuilder.m_171558_().m_171514_(29, 0).m_171488_(-0.75F, -1.5F, -7.5F, 1.5F, 1.5F, 9.0F, new CubeDeformation(0.0F))
		.m_171514_(77, 35).m_171488_(-1.5F, -1.6F, -9.0F, 3.0F, 1.5F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(101, 39).m_171488_(-1.0F, -1.65F, -10.0F, 2.0F, 1.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -0.7F, 0.0F));

		// Same three-box layout as smallHand but longer: shaft from z 2.0 to -11.5, wider piece
		// from -11 to -13.5 and tip from -13.5 to -15. With its -2.3 offset it occupies y -3.95 to
		// -2.3, a range separate from smallHand's -2.35 to -0.7. Its tip reaches r 15, inside the
		// ring band's radial span but in a different y range.
		dial.m_171599_("bigHand", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -1.5F, -11.5F, 1.0F, 1.5F, 13.5F, new CubeDeformation(0.0F))
		.m_171514_(87, 35).m_171488_(-1.25F, -1.6F, -13.5F, 2.5F, 1.5F, 2.5F, new CubeDeformation(0.0F))
		.m_171514_(107, 39).m_171488_(-0.75F, -1.65F, -15.0F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.3F, 0.0F));

		// Two crossed boxes centred on the shared pivot. After the -2.4 offset they span y -3.9 to
		// -1.9, which overlaps the y ranges of both hands at the point where the hands pivot. hub
		// is not stored in a field but is drawn through dial.
		dial.m_171599_("hub", CubeListBuilder.m_171558_().m_171514_(50, 0).m_171488_(-1.0F, -1.5F, -2.0F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(62, 0).m_171488_(-1.9F, -1.4F, -1.0F, 3.8F, 1.8F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.4F, 0.0F));

		// Grouping part offset by -0.1 in y that holds four concentric runs and a centre square:
		// g0 (24 boxes at r 11.1), g1 (24 at r 8.1), g2 (16 at r 5.1), g3 (8 at r 2.4) and gc.
		// Every box is 0.2 thick, so with the offset the group occupies y -0.3 to -0.1.
		PartDefinition glass = dial.m_171599_("glass", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -0.1F, 0.0F));

		// Outer glass run in 15° steps. Its width is 2.9227 = 2·11.1·tan 7.5°, and its radial
		// depth of 3.0 covers r 9.6 to 12.6. Traced for g0_1: x = 11.1·sin 15° ≈ 2.8729 and z =
		// 11.1·cos 15° ≈ 10.7218.
		glass.m_171599_("g0_0", CubeListBuilder.m_171558_().m_171514_(74, 0).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 11.1F));

		glass.m_171599_("g0_1", CubeListBuilder.m_171558_().m_171514_(86, 0).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.8729F, 0.0F, 10.7218F, 0.0F, 0.2618F, 0.0F));

		glass.m_171599_("g0_2", CubeListBuilder.m_171558_().m_171514_(98, 0).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.55F, 0.0F, 9.6129F, 0.0F, 0.5236F, 0.0F));

		glass.m_171599_("g0_3", CubeListBuilder.m_171558_().m_171514_(110, 0).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.8489F, 0.0F, 7.8489F, 0.0F, 0.7854F, 0.0F));

		glass.m_171599_("g0_4", CubeListBuilder.m_171558_().m_171514_(0, 15).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.6129F, 0.0F, 5.55F, 0.0F, 1.0472F, 0.0F));

		glass.m_171599_("g0_5", CubeListBuilder.m_171558_().m_171514_(12, 15).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.7218F, 0.0F, 2.8729F, 0.0F, 1.309F, 0.0F));

		glass.m_171599_("g0_6", CubeListBuilder.m_171558_().m_171514_(24, 15).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.1F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));

		glass.m_171599_("g0_7", CubeListBuilder.m_171558_().m_171514_(36, 15).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.7218F, 0.0F, -2.8729F, 0.0F, 1.8326F, 0.0F));

		glass.m_171599_("g0_8", CubeListBuilder.m_171558_().m_171514_(48, 15).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.6129F, 0.0F, -5.55F, 0.0F, 2.0944F, 0.0F));

		glass.m_171599_("g0_9", CubeListBuilder.m_171558_().m_171514_(60, 15).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.8489F, 0.0F, -7.8489F, 0.0F, 2.3562F, 0.0F));

		glass.m_171599_("g0_10", CubeListBuilder.m_171558_().m_171514_(72, 15).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.55F, 0.0F, -9.6129F, 0.0F, 2.618F, 0.0F));

		glass.m_171599_("g0_11", CubeListBuilder.m_171558_().m_171514_(84, 15).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.8729F, 0.0F, -10.7218F, 0.0F, 2.8798F, 0.0F));

		// θ = 3.1416 puts g0_12 at z = -11.1, opposite g0_0.
		glass.m_171599_("g0_12", CubeListBuilder.m_171558_().m_171514_(96, 15).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -11.1F, 0.0F, 3.1416F, 0.0F));

		glass.m_171599_("g0_13", CubeListBuilder.m_171558_().m_171514_(108, 15).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.8729F, 0.0F, -10.7218F, 0.0F, 3.4034F, 0.0F));

		glass.m_171599_("g0_14", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.55F, 0.0F, -9.6129F, 0.0F, 3.6652F, 0.0F));

		glass.m_171599_("g0_15", CubeListBuilder.m_171558_().m_171514_(12, 19).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.8489F, 0.0F, -7.8489F, 0.0F, 3.927F, 0.0F));

		glass.m_171599_("g0_16", CubeListBuilder.m_171558_().m_171514_(24, 19).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.6129F, 0.0F, -5.55F, 0.0F, 4.1888F, 0.0F));

		glass.m_171599_("g0_17", CubeListBuilder.m_171558_().m_171514_(36, 19).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.7218F, 0.0F, -2.8729F, 0.0F, 4.4506F, 0.0F));

		glass.m_171599_("g0_18", CubeListBuilder.m_171558_().m_171514_(48, 19).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.1F, 0.0F, -0.0F, 0.0F, 4.7124F, 0.0F));

		glass.m_171599_("g0_19", CubeListBuilder.m_171558_().m_171514_(60, 19).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.7218F, 0.0F, 2.8729F, 0.0F, 4.9742F, 0.0F));

		glass.m_171599_("g0_20", CubeListBuilder.m_171558_().m_171514_(72, 19).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.6129F, 0.0F, 5.55F, 0.0F, 5.236F, 0.0F));

		glass.m_171599_("g0_21", CubeListBuilder.m_171558_().m_171514_(84, 19).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.8489F, 0.0F, 7.8489F, 0.0F, 5.4978F, 0.0F));

		glass.m_171599_("g0_22", CubeListBuilder.m_171558_().m_171514_(96, 19).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.55F, 0.0F, 9.6129F, 0.0F, 5.7596F, 0.0F));

		glass.m_171599_("g0_23", CubeListBuilder.m_171558_().m_171514_(108, 19).m_171488_(-1.4613F, -0.2F, -1.5F, 2.9227F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.8729F, 0.0F, 10.7218F, 0.0F, 6.0214F, 0.0F));

		// Second glass run at r 8.1 with the same 15° steps. Its width is 2.1328 = 2·8.1·tan 7.5°,
		// and its depth of 3.0 covers r 6.6 to 9.6. That outer edge meets g0's inner edge at 9.6
		// (11.1 − 1.5).
		glass.m_171599_("g1_0", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 8.1F));

		glass.m_171599_("g1_1", CubeListBuilder.m_171558_().m_171514_(11, 23).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0964F, 0.0F, 7.824F, 0.0F, 0.2618F, 0.0F));

		glass.m_171599_("g1_2", CubeListBuilder.m_171558_().m_171514_(22, 23).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.05F, 0.0F, 7.0148F, 0.0F, 0.5236F, 0.0F));

		glass.m_171599_("g1_3", CubeListBuilder.m_171558_().m_171514_(33, 23).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.7276F, 0.0F, 5.7276F, 0.0F, 0.7854F, 0.0F));

		glass.m_171599_("g1_4", CubeListBuilder.m_171558_().m_171514_(44, 23).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.0148F, 0.0F, 4.05F, 0.0F, 1.0472F, 0.0F));

		glass.m_171599_("g1_5", CubeListBuilder.m_171558_().m_171514_(55, 23).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.824F, 0.0F, 2.0964F, 0.0F, 1.309F, 0.0F));

		glass.m_171599_("g1_6", CubeListBuilder.m_171558_().m_171514_(66, 23).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.1F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));

		glass.m_171599_("g1_7", CubeListBuilder.m_171558_().m_171514_(77, 23).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.824F, 0.0F, -2.0964F, 0.0F, 1.8326F, 0.0F));

		glass.m_171599_("g1_8", CubeListBuilder.m_171558_().m_171514_(88, 23).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.0148F, 0.0F, -4.05F, 0.0F, 2.0944F, 0.0F));

		glass.m_171599_("g1_9", CubeListBuilder.m_171558_().m_171514_(99, 23).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.7276F, 0.0F, -5.7276F, 0.0F, 2.3562F, 0.0F));

		glass.m_171599_("g1_10", CubeListBuilder.m_171558_().m_171514_(110, 23).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.05F, 0.0F, -7.0148F, 0.0F, 2.618F, 0.0F));

		glass.m_171599_("g1_11", CubeListBuilder.m_171558_().m_171514_(0, 27).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0964F, 0.0F, -7.824F, 0.0F, 2.8798F, 0.0F));

		glass.m_171599_("g1_12", CubeListBuilder.m_171558_().m_171514_(11, 27).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -8.1F, 0.0F, 3.1416F, 0.0F));

		glass.m_171599_("g1_13", CubeListBuilder.m_171558_().m_171514_(22, 27).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0964F, 0.0F, -7.824F, 0.0F, 3.4034F, 0.0F));

		glass.m_171599_("g1_14", CubeListBuilder.m_171558_().m_171514_(33, 27).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.05F, 0.0F, -7.0148F, 0.0F, 3.6652F, 0.0F));

		glass.m_171599_("g1_15", CubeListBuilder.m_171558_().m_171514_(44, 27).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.7276F, 0.0F, -5.7276F, 0.0F, 3.927F, 0.0F));

		glass.m_171599_("g1_16", CubeListBuilder.m_171558_().m_171514_(55, 27).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.0148F, 0.0F, -4.05F, 0.0F, 4.1888F, 0.0F));

		glass.m_171599_("g1_17", CubeListBuilder.m_171558_().m_171514_(66, 27).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.824F, 0.0F, -2.0964F, 0.0F, 4.4506F, 0.0F));

		glass.m_171599_("g1_18", CubeListBuilder.m_171558_().m_171514_(77, 27).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.1F, 0.0F, -0.0F, 0.0F, 4.7124F, 0.0F));

		glass.m_171599_("g1_19", CubeListBuilder.m_171558_().m_171514_(88, 27).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.824F, 0.0F, 2.0964F, 0.0F, 4.9742F, 0.0F));

		glass.m_171599_("g1_20", CubeListBuilder.m_171558_().m_171514_(99, 27).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.0148F, 0.0F, 4.05F, 0.0F, 5.236F, 0.0F));

		glass.m_171599_("g1_21", CubeListBuilder.m_171558_().m_171514_(110, 27).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.7276F, 0.0F, 5.7276F, 0.0F, 5.4978F, 0.0F));

		glass.m_171599_("g1_22", CubeListBuilder.m_171558_().m_171514_(0, 31).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.05F, 0.0F, 7.0148F, 0.0F, 5.7596F, 0.0F));

		glass.m_171599_("g1_23", CubeListBuilder.m_171558_().m_171514_(11, 31).m_171488_(-1.0664F, -0.2F, -1.5F, 2.1328F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0964F, 0.0F, 7.824F, 0.0F, 6.0214F, 0.0F));

		// Third run of 16 boxes in steps of 0.3927 (22.5°) at r 5.1. Its width is 2.0289 =
		// 2·5.1·tan 11.25°, and its depth of 3.0 covers r 3.6 to 6.6, meeting g1 at 6.6. Traced
		// for g2_1: x = 5.1·sin 22.5° ≈ 1.9517 and z = 5.1·cos 22.5° ≈ 4.7118.
		glass.m_171599_("g2_0", CubeListBuilder.m_171558_().m_171514_(22, 31).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 5.1F));

		glass.m_171599_("g2_1", CubeListBuilder.m_171558_().m_171514_(33, 31).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.9517F, 0.0F, 4.7118F, 0.0F, 0.3927F, 0.0F));

		glass.m_171599_("g2_2", CubeListBuilder.m_171558_().m_171514_(44, 31).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.6062F, 0.0F, 3.6062F, 0.0F, 0.7854F, 0.0F));

		glass.m_171599_("g2_3", CubeListBuilder.m_171558_().m_171514_(55, 31).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.7118F, 0.0F, 1.9517F, 0.0F, 1.1781F, 0.0F));

		glass.m_171599_("g2_4", CubeListBuilder.m_171558_().m_171514_(66, 31).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.1F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));

		glass.m_171599_("g2_5", CubeListBuilder.m_171558_().m_171514_(77, 31).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.7118F, 0.0F, -1.9517F, 0.0F, 1.9635F, 0.0F));

		glass.m_171599_("g2_6", CubeListBuilder.m_171558_().m_171514_(88, 31).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.6062F, 0.0F, -3.6062F, 0.0F, 2.3562F, 0.0F));

		glass.m_171599_("g2_7", CubeListBuilder.m_171558_().m_171514_(99, 31).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.9517F, 0.0F, -4.7118F, 0.0F, 2.7489F, 0.0F));

		glass.m_171599_("g2_8", CubeListBuilder.m_171558_().m_171514_(110, 31).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -5.1F, 0.0F, 3.1416F, 0.0F));

		glass.m_171599_("g2_9", CubeListBuilder.m_171558_().m_171514_(0, 35).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.9517F, 0.0F, -4.7118F, 0.0F, 3.5343F, 0.0F));

		glass.m_171599_("g2_10", CubeListBuilder.m_171558_().m_171514_(11, 35).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.6062F, 0.0F, -3.6062F, 0.0F, 3.927F, 0.0F));

		glass.m_171599_("g2_11", CubeListBuilder.m_171558_().m_171514_(22, 35).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.7118F, 0.0F, -1.9517F, 0.0F, 4.3197F, 0.0F));

		glass.m_171599_("g2_12", CubeListBuilder.m_171558_().m_171514_(33, 35).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.1F, 0.0F, -0.0F, 0.0F, 4.7124F, 0.0F));

		glass.m_171599_("g2_13", CubeListBuilder.m_171558_().m_171514_(44, 35).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.7118F, 0.0F, 1.9517F, 0.0F, 5.1051F, 0.0F));

		glass.m_171599_("g2_14", CubeListBuilder.m_171558_().m_171514_(55, 35).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.6062F, 0.0F, 3.6062F, 0.0F, 5.4978F, 0.0F));

		glass.m_171599_("g2_15", CubeListBuilder.m_171558_().m_171514_(66, 35).m_171488_(-1.0145F, -0.2F, -1.5F, 2.0289F, 0.2F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.9517F, 0.0F, 4.7118F, 0.0F, 5.8905F, 0.0F));

		// Innermost run of 8 boxes in steps of 0.7854 (45°) at r 2.4. Its width is 1.9882 =
		// 2·2.4·tan 22.5°, and its depth of 2.6 covers r 1.1 to 3.7, overlapping g2's inner edge
		// at 3.6. g3_1 sits at 2.4·sin 45° ≈ 1.6971 on both x and z.
		glass.m_171599_("g3_0", CubeListBuilder.m_171558_().m_171514_(21, 39).m_171488_(-0.9941F, -0.2F, -1.3F, 1.9882F, 0.2F, 2.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 2.4F));

		glass.m_171599_("g3_1", CubeListBuilder.m_171558_().m_171514_(31, 39).m_171488_(-0.9941F, -0.2F, -1.3F, 1.9882F, 0.2F, 2.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.6971F, 0.0F, 1.6971F, 0.0F, 0.7854F, 0.0F));

		glass.m_171599_("g3_2", CubeListBuilder.m_171558_().m_171514_(41, 39).m_171488_(-0.9941F, -0.2F, -1.3F, 1.9882F, 0.2F, 2.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.4F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));

		glass.m_171599_("g3_3", CubeListBuilder.m_171558_().m_171514_(51, 39).m_171488_(-0.9941F, -0.2F, -1.3F, 1.9882F, 0.2F, 2.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.6971F, 0.0F, -1.6971F, 0.0F, 2.3562F, 0.0F));

		glass.m_171599_("g3_4", CubeListBuilder.m_171558_().m_171514_(61, 39).m_171488_(-0.9941F, -0.2F, -1.3F, 1.9882F, 0.2F, 2.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -2.4F, 0.0F, 3.1416F, 0.0F));

		glass.m_171599_("g3_5", CubeListBuilder.m_171558_().m_171514_(71, 39).m_171488_(-0.9941F, -0.2F, -1.3F, 1.9882F, 0.2F, 2.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.6971F, 0.0F, -1.6971F, 0.0F, 3.927F, 0.0F));

		glass.m_171599_("g3_6", CubeListBuilder.m_171558_().m_171514_(81, 39).m_171488_(-0.9941F, -0.2F, -1.3F, 1.9882F, 0.2F, 2.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.4F, 0.0F, -0.0F, 0.0F, 4.7124F, 0.0F));

		glass.m_171599_("g3_7", CubeListBuilder.m_171558_().m_171514_(91, 39).m_171488_(-0.9941F, -0.2F, -1.3F, 1.9882F, 0.2F, 2.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.6971F, 0.0F, 1.6971F, 0.0F, 5.4978F, 0.0F));

		// A 2.8 × 2.8 square centred on the pivot, spanning ±1.4 on x and z. It reaches past g3's
		// inner edge at r 1.1, so no gap is left at the middle of the glass.
		glass.m_171599_("gc", CubeListBuilder.m_171558_().m_171514_(9, 39).m_171488_(-1.4F, -0.2F, -1.4F, 2.8F, 0.2F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The mesh is passed with the two values 128. The integer pairs given to m_171514_ in this
		// method, such as (113, 39) and (115, 47), all stay below 128.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Copies the externally set hand angles onto the parts on each call, then moves the whole dial
	 * up and down by a small amount. The argument ageInTicks is the age-in-ticks value.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Plain assignment with no interpolation, so each hand shows exactly the value last
		// written to its field before this call.
		this.bigHand.f_104204_ = this.longHand;
		// After the hands, dial's f_104201_ is rebuilt from 23.95 on every call rather than
		// adjusted, so it cannot drift over time. Writing s for the result of m_14031_, the offset
		// is 23.95 − (0.5·s + 0.5)·0.3. So s = −1 gives 23.95, s = 0 gives 23.8 and s = 1 gives
		// 23.65. The factor 0.08 scales ageInTicks, so an ageInTicks of 20 feeds 1.6.
		this.smallHand.f_104204_ = this.shortHand;

		// gentle vertical bob driven by the age-in-ticks argument
		this.dial.f_104201_ = 23.95F - (Mth.m_14031_(ageInTicks * 0.08F) * 0.5F + 0.5F) * 0.3F;
	}

	/**
	 * Draws by passing the caller's pose stack, light, overlay and colour to dial alone. Crown,
	 * both hands, hub and glass are all attached under dial in createBodyLayer, so they are drawn
	 * in whatever pose the most recent m_6973_ call left.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
		dial.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
	}
}
