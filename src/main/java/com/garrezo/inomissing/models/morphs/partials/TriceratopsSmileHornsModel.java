/*
 * Builds and animates extra cube geometry for a humanoid: a three-segment horn chain under the
 * part named head and two mirrored four-segment chains under the part named body, all posed from
 * two progress values, whirl and guard. createBodyLayer builds the mesh, and the field
 * initializers look its chain parts up again by the same names. m_6973_ turns whirl and guard into
 * smoothstep envelopes that lift, tilt and spin the model's parts. m_7695_ then draws f_102808_
 * and f_102810_. posePlayer repeats that pose math on a separate HumanoidModel so the wearer's own
 * parts follow the same motion, and copies the results onto a PlayerModel's extra parts.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Extends HumanoidMorphModel, whose constructor receives the baked root part; the f_1028xx parts
 * used throughout are inherited, since none is declared here.
 */
@SuppressWarnings("all")
public class TriceratopsSmileHornsModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

	public static final float WHIRL_TICKS = 16f;
	public static final float WHIRL_KEY = 8f;

	public static final float GUARD_TICKS = 100f;
	public static final float GUARD_KEY = 2f;
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "triceratops_smile_horns"), "main");

	/**
	 * Whirl progress, read by m_6973_ directly and by posePlayer through its hornsModel argument.
	 * It passes through m_14036_ with bounds 0 and 1 before use. At 0 the raise slice is 0 and the
	 * spin slice is negative, so both the whirl envelope and whirlAngle come out 0.
	 */
	public float whirl = 0;
	/**
	 * Guard progress, read the same way. Its rise takes only the first 0.03 of the range and its
	 * fall the last 0.08, so most of the range holds the full guard pose.
	 */
	public float guard = 0;

	/**
	 * These initializers run after super(part) returns, so they read f_102808_ and f_102810_ as
	 * the superclass constructor left them. Each name must match one given to m_171599_ in
	 * createBodyLayer. Each child is looked up from its own parent, following the nesting there:
	 * foreHorn0 under head, foreHorn1 under foreHorn0, and foreHorn2 under foreHorn1.
	 */
	private final ModelPart foreHorn0 = f_102808_.m_171324_("foreHorn0");
	private final ModelPart foreHorn1 = foreHorn0.m_171324_("foreHorn1");
	private final ModelPart foreHorn2 = foreHorn1.m_171324_("foreHorn2");

	/**
	 * Both shoulder chains hang from f_102810_, which must therefore be the part built as "body",
	 * since shHornR0 and shHornL0 are children of that part in createBodyLayer.
	 */
	private final ModelPart shHornR0 = f_102810_.m_171324_("shHornR0");
	private final ModelPart shHornR1 = shHornR0.m_171324_("shHornR1");
	private final ModelPart shHornR2 = shHornR1.m_171324_("shHornR2");
	private final ModelPart shHornR3 = shHornR2.m_171324_("shHornR3");

	private final ModelPart shHornL0 = f_102810_.m_171324_("shHornL0");
	private final ModelPart shHornL1 = shHornL0.m_171324_("shHornL1");
	private final ModelPart shHornL2 = shHornL1.m_171324_("shHornL2");
	private final ModelPart shHornL3 = shHornL2.m_171324_("shHornL3");

	/**
	 * part goes straight to the superclass; the horn fields above are then filled from the parts
	 * it set up.
	 */
	public TriceratopsSmileHornsModel(ModelPart part) {
		super(part);
	}

	/**
	 * Starts from the mesh returned by HumanoidModel.m_170681_ and adds named parts to its root.
	 * These are a head ring of thin cubes, a three-segment chain under it, a body with cube
	 * clusters on both sides, two four-segment chains under the body, and four limbs without
	 * cubes. Part names here are the contract with the field lookups above, so a rename must be
	 * made in both places.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition partDefinition = meshdefinition.m_171576_();

		// Fifteen cubes, all with a second coordinate between -7.85 and -5.10 and a third between
		// -4.975 and -4.225. The zero pose leaves head at the root origin.
		PartDefinition head = partDefinition.m_171599_("head", CubeListBuilder.m_171558_()
				.m_171514_(24, 24).m_171488_(-0.8500F, -7.8500F, -4.7250F, 1.7500F, 0.2500F, 0.5000F, new CubeDeformation(0.0F))
				.m_171514_(110, 22).m_171488_(-1.2210F, -7.6000F, -4.8460F, 2.4920F, 0.2500F, 0.7420F, new CubeDeformation(0.0F))
				.m_171514_(78, 22).m_171488_(-1.6000F, -7.3500F, -4.8500F, 3.2500F, 0.2500F, 0.7500F, new CubeDeformation(0.0F))
				.m_171514_(86, 22).m_171488_(-1.7210F, -7.1000F, -4.7210F, 3.4920F, 0.2500F, 0.4920F, new CubeDeformation(0.0F))
				.m_171514_(0, 24).m_171488_(-1.3460F, -7.1000F, -4.9710F, 2.7420F, 0.2500F, 0.2500F, new CubeDeformation(0.0F))
				.m_171514_(6, 24).m_171488_(-1.3460F, -7.1000F, -4.2290F, 2.7420F, 0.2500F, 0.2500F, new CubeDeformation(0.0F))
				.m_171514_(35, 17).m_171488_(-1.8500F, -6.8500F, -4.7250F, 3.7500F, 1.0000F, 0.5000F, new CubeDeformation(0.0F))
				.m_171514_(58, 20).m_171488_(-1.3500F, -6.8500F, -4.9750F, 2.7500F, 1.0000F, 0.2500F, new CubeDeformation(0.0F))
				.m_171514_(64, 20).m_171488_(-1.3500F, -6.8500F, -4.2250F, 2.7500F, 1.0000F, 0.2500F, new CubeDeformation(0.0F))
				.m_171514_(94, 22).m_171488_(-1.7210F, -5.8500F, -4.7210F, 3.4920F, 0.2500F, 0.4920F, new CubeDeformation(0.0F))
				.m_171514_(12, 24).m_171488_(-1.3460F, -5.8500F, -4.9710F, 2.7420F, 0.2500F, 0.2500F, new CubeDeformation(0.0F))
				.m_171514_(18, 24).m_171488_(-1.3460F, -5.8500F, -4.2290F, 2.7420F, 0.2500F, 0.2500F, new CubeDeformation(0.0F))
				.m_171514_(102, 22).m_171488_(-1.4750F, -5.6000F, -4.8500F, 3.0000F, 0.2500F, 0.7500F, new CubeDeformation(0.0F))
				.m_171514_(117, 22).m_171488_(-1.2210F, -5.3500F, -4.8460F, 2.4920F, 0.2500F, 0.7420F, new CubeDeformation(0.0F))
				.m_171514_(29, 24).m_171488_(-0.6000F, -5.1000F, -4.7250F, 1.2500F, 0.2500F, 0.5000F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The offset (0, -6.40, -4.55) falls inside the head cubes' span on the second and third
		// coordinates. The last angle, -3.1416, is a half turn, and foreHorn1 and foreHorn2
		// inherit it because they are added to this part rather than to head.
		PartDefinition foreHorn0 = head.m_171599_("foreHorn0", CubeListBuilder.m_171558_()
				.m_171514_(74, 10).m_171488_(-1.1235F, 0.0015F, -0.7485F, 2.2500F, 1.0000F, 1.5000F, new CubeDeformation(0.0F))
				.m_171514_(106, 20).m_171488_(-0.8735F, 0.0015F, -1.1235F, 1.7500F, 1.0000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(111, 20).m_171488_(-0.8735F, 0.0015F, 0.7515F, 1.7500F, 1.0000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(98, 10).m_171488_(-0.9945F, 1.0015F, -0.6195F, 1.9920F, 1.3750F, 1.2420F, new CubeDeformation(0.0F))
				.m_171514_(20, 22).m_171488_(-0.7445F, 1.0015F, -0.9945F, 1.4920F, 1.3750F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(24, 22).m_171488_(-0.7445F, 1.0015F, 0.6225F, 1.4920F, 1.3750F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(70, 20).m_171488_(-0.8735F, 2.3765F, -0.4985F, 1.7500F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(33, 24).m_171488_(-0.6235F, 2.3765F, -0.8735F, 1.2500F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(37, 24).m_171488_(-0.6235F, 2.3765F, 0.5015F, 1.2500F, 0.5000F, 0.3750F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -6.4000F, -4.5500F, -0.7977F, -0.0000F, -3.1416F));

		// Each later segment moves along its parent by its second pose value (2.8640 here, 2.9206
		// for foreHorn2) and adds its own first-axis bend (-0.1090, then -0.3543), so the bends
		// build up toward the tip.
		PartDefinition foreHorn1 = foreHorn0.m_171599_("foreHorn1", CubeListBuilder.m_171558_()
				.m_171514_(76, 20).m_171488_(-0.8650F, -0.2933F, -0.4900F, 1.7500F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(41, 24).m_171488_(-0.6150F, -0.2933F, -0.8650F, 1.2500F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(45, 24).m_171488_(-0.6150F, -0.2933F, 0.5100F, 1.2500F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(16, 10).m_171488_(-0.7360F, 0.2067F, -0.7360F, 1.4920F, 1.6250F, 1.4920F, new CubeDeformation(0.0F))
				.m_171514_(30, 14).m_171488_(-0.6150F, 1.8317F, -0.6150F, 1.2500F, 1.1250F, 1.2500F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.8640F, 0.0F, -0.1090F, -0.0000F, 0.0F));

		PartDefinition foreHorn2 = foreHorn1.m_171599_("foreHorn2", CubeListBuilder.m_171558_()
				.m_171514_(105, 14).m_171488_(-0.4815F, -0.1857F, -0.4815F, 1.0000F, 1.3750F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(8, 17).m_171488_(-0.3525F, 1.1893F, -0.3525F, 0.7420F, 1.5000F, 0.7420F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.9206F, 0.0F, -0.3543F, -0.0000F, 0.0F));

		// Most cubes come in pairs with the same sizes and first coordinates of opposite sign, for
		// example -5.2050 and 4.3450 with size 0.95 by 0.5 by 4.75, giving a cluster on each side.
		// The three cubes at third coordinate 4.3450 are about 8 wide and span the middle.
		PartDefinition body = partDefinition.m_171599_("body", CubeListBuilder.m_171558_()
				.m_171514_(74, 0).m_171488_(-4.3260F, -1.3300F, -1.0760F, 0.0710F, 0.5000F, 3.9920F, new CubeDeformation(0.0F))
				.m_171514_(83, 0).m_171488_(4.3450F, -1.3300F, -1.0760F, 0.0710F, 0.5000F, 3.9920F, new CubeDeformation(0.0F))
				.m_171514_(26, 0).m_171488_(-5.2050F, -0.8300F, -1.4550F, 0.9500F, 0.5000F, 4.7500F, new CubeDeformation(0.0F))
				.m_171514_(38, 0).m_171488_(4.3450F, -0.8300F, -1.4550F, 0.9500F, 0.5000F, 4.7500F, new CubeDeformation(0.0F))
				.m_171514_(44, 22).m_171488_(-3.9550F, -0.8300F, 4.3450F, 8.0000F, 0.5000F, 0.3250F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-5.4510F, -0.3300F, -1.5760F, 1.1960F, 0.5000F, 4.9920F, new CubeDeformation(0.0F))
				.m_171514_(13, 0).m_171488_(4.3450F, -0.3300F, -1.5760F, 1.1960F, 0.5000F, 4.9920F, new CubeDeformation(0.0F))
				.m_171514_(17, 17).m_171488_(-4.0760F, -0.3300F, 4.3450F, 8.2420F, 0.5000F, 0.5710F, new CubeDeformation(0.0F))
				.m_171514_(50, 0).m_171488_(-5.2050F, 0.1700F, -1.4550F, 0.9500F, 0.5000F, 4.7500F, new CubeDeformation(0.0F))
				.m_171514_(62, 0).m_171488_(4.3450F, 0.1700F, -1.4550F, 0.9500F, 0.5000F, 4.7500F, new CubeDeformation(0.0F))
				.m_171514_(61, 22).m_171488_(-3.9550F, 0.1700F, 4.3450F, 8.0000F, 0.5000F, 0.4500F, new CubeDeformation(0.0F))
				.m_171514_(92, 0).m_171488_(-4.4510F, 0.6700F, -1.0760F, 0.1960F, 0.5000F, 3.9920F, new CubeDeformation(0.0F))
				.m_171514_(101, 0).m_171488_(4.3450F, 0.6700F, -1.0760F, 0.1960F, 0.5000F, 3.9920F, new CubeDeformation(0.0F))
				.m_171514_(56, 10).m_171488_(-7.4250F, -0.9750F, -0.7250F, 2.5000F, 0.5000F, 2.0000F, new CubeDeformation(0.0F))
				.m_171514_(82, 20).m_171488_(-7.1750F, -0.9750F, -1.3500F, 2.0000F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(88, 20).m_171488_(-7.1750F, -0.9750F, 1.2750F, 2.0000F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(16, 6).m_171488_(-8.0460F, -0.4750F, -1.2210F, 3.7420F, 0.5000F, 2.9920F, new CubeDeformation(0.0F))
				.m_171514_(80, 17).m_171488_(-7.5460F, -0.4750F, -2.2210F, 2.7420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(88, 17).m_171488_(-7.5460F, -0.4750F, 1.7710F, 2.7420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(110, 0).m_171488_(-8.3000F, 0.0250F, -1.4750F, 4.2500F, 0.5000F, 3.5000F, new CubeDeformation(0.0F))
				.m_171514_(44, 17).m_171488_(-7.8000F, 0.0250F, -2.4750F, 3.2500F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(53, 17).m_171488_(-7.8000F, 0.0250F, 2.0250F, 3.2500F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(30, 6).m_171488_(-8.0460F, 0.5250F, -1.2210F, 3.7420F, 0.6250F, 2.9920F, new CubeDeformation(0.0F))
				.m_171514_(96, 17).m_171488_(-7.5460F, 0.5250F, -2.2210F, 2.7420F, 0.6250F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(104, 17).m_171488_(-7.5460F, 0.5250F, 1.7710F, 2.7420F, 0.6250F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(82, 10).m_171488_(-7.3000F, 1.1500F, -0.6000F, 2.2500F, 0.5000F, 1.7500F, new CubeDeformation(0.0F))
				.m_171514_(116, 20).m_171488_(-7.0500F, 1.1500F, -1.2250F, 1.7500F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(121, 20).m_171488_(-7.0500F, 1.1500F, 1.1500F, 1.7500F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(65, 10).m_171488_(4.9850F, -0.9650F, -0.7150F, 2.5000F, 0.5000F, 2.0000F, new CubeDeformation(0.0F))
				.m_171514_(94, 20).m_171488_(5.2350F, -0.9650F, -1.3400F, 2.0000F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(100, 20).m_171488_(5.2350F, -0.9650F, 1.2850F, 2.0000F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(44, 6).m_171488_(4.3640F, -0.4650F, -1.2110F, 3.7420F, 0.5000F, 2.9920F, new CubeDeformation(0.0F))
				.m_171514_(112, 17).m_171488_(4.8640F, -0.4650F, -2.2110F, 2.7420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(120, 17).m_171488_(4.8640F, -0.4650F, 1.7810F, 2.7420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(0, 6).m_171488_(4.1100F, 0.0350F, -1.4780F, 4.2500F, 0.5000F, 3.5000F, new CubeDeformation(0.0F))
				.m_171514_(62, 17).m_171488_(4.6100F, 0.0350F, -2.4650F, 3.2500F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(71, 17).m_171488_(4.6100F, 0.0350F, 2.0350F, 3.2500F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(58, 6).m_171488_(4.3640F, 0.5610F, -1.2110F, 3.7420F, 0.6250F, 2.9920F, new CubeDeformation(0.0F))
				.m_171514_(0, 20).m_171488_(4.8640F, 0.5350F, -2.2110F, 2.7420F, 0.6250F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(8, 20).m_171488_(4.8640F, 0.5350F, 1.7810F, 2.7420F, 0.6250F, 1.0000F, new CubeDeformation(0.0F))
				.m_171514_(90, 10).m_171488_(5.1100F, 1.1600F, -0.5900F, 2.2500F, 0.5000F, 1.7500F, new CubeDeformation(0.0F))
				.m_171514_(0, 22).m_171488_(5.3600F, 1.1600F, -1.2150F, 1.7500F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(5, 22).m_171488_(5.3600F, 1.1600F, 1.1600F, 1.7500F, 0.5000F, 0.6250F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// shHornR0 and shHornL0 share every cube coordinate and size; only the m_171514_ arguments
		// differ. Their poses mirror: the first offset is -6 here against +6, and the last angle
		// is 2.8357 against -2.8357.
		PartDefinition shHornR0 = body.m_171599_("shHornR0", CubeListBuilder.m_171558_()
				.m_171514_(34, 10).m_171488_(-1.6235F, 0.0015F, -0.9985F, 3.2500F, 1.0000F, 2.0000F, new CubeDeformation(0.0F))
				.m_171514_(16, 20).m_171488_(-1.2485F, 0.0015F, -1.6235F, 2.5000F, 1.0000F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(23, 20).m_171488_(-1.2485F, 0.0015F, 1.0015F, 2.5000F, 1.0000F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(72, 6).m_171488_(-1.4945F, 1.0015F, -0.8695F, 2.9920F, 2.1250F, 1.7420F, new CubeDeformation(0.0F))
				.m_171514_(119, 10).m_171488_(-1.1195F, 1.0015F, -1.4945F, 2.2420F, 2.1250F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(0, 14).m_171488_(-1.1195F, 1.0015F, 0.8725F, 2.2420F, 2.1250F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(92, 6).m_171488_(-1.3735F, 3.1265F, -0.8735F, 2.7500F, 1.6250F, 1.7500F, new CubeDeformation(0.0F))
				.m_171514_(35, 14).m_171488_(-0.9985F, 3.1265F, -1.3735F, 2.0000F, 1.6250F, 0.5000F, new CubeDeformation(0.0F))
				.m_171514_(40, 14).m_171488_(-0.9985F, 3.1265F, 0.8765F, 2.0000F, 1.6250F, 0.5000F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-6.0000F, 0.4000F, 0.3000F, -0.5603F, -0.0000F, 2.8357F));

		// The children keep the mirror rule. The third angle flips sign between sides (0.0510,
		// 0.0672, 0.0734), while the offsets and first angles (-0.3303, -0.3430, -0.2661) match,
		// so editing one side alone breaks the symmetry.
		PartDefinition shHornR1 = shHornR0.m_171599_("shHornR1", CubeListBuilder.m_171558_()
				.m_171514_(110, 6).m_171488_(-1.2400F, -0.4494F, -0.7400F, 2.5000F, 2.0000F, 1.5000F, new CubeDeformation(0.0F))
				.m_171514_(45, 14).m_171488_(-0.9900F, -0.4494F, -1.2400F, 2.0000F, 2.0000F, 0.5000F, new CubeDeformation(0.0F))
				.m_171514_(50, 14).m_171488_(-0.9900F, -0.4494F, 0.7600F, 2.0000F, 2.0000F, 0.5000F, new CubeDeformation(0.0F))
				.m_171514_(118, 6).m_171488_(-1.1110F, 1.5506F, -0.7360F, 2.2420F, 1.8750F, 1.4920F, new CubeDeformation(0.0F))
				.m_171514_(55, 14).m_171488_(-0.8610F, 1.5506F, -1.1110F, 1.7420F, 1.8750F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(60, 14).m_171488_(-0.8610F, 1.5506F, 0.7560F, 1.7420F, 1.8750F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(105, 10).m_171488_(-0.9900F, 3.4256F, -0.6150F, 2.0000F, 1.5000F, 1.2500F, new CubeDeformation(0.0F))
				.m_171514_(28, 22).m_171488_(-0.7400F, 3.4256F, -0.9900F, 1.5000F, 1.5000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(32, 22).m_171488_(-0.7400F, 3.4256F, 0.6350F, 1.5000F, 1.5000F, 0.3750F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 4.7043F, 0.0F, -0.3303F, -0.0000F, 0.0510F));

		PartDefinition shHornR2 = shHornR1.m_171599_("shHornR2", CubeListBuilder.m_171558_()
				.m_171514_(30, 20).m_171488_(-0.9815F, -0.3227F, -0.6065F, 2.0000F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
				.m_171514_(49, 24).m_171488_(-0.7315F, -0.3227F, -0.9815F, 1.5000F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(53, 24).m_171488_(-0.7315F, -0.3227F, 0.6435F, 1.5000F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(6, 14).m_171488_(-0.8525F, 0.1773F, -0.4775F, 1.7420F, 2.0000F, 0.9920F, new CubeDeformation(0.0F))
				.m_171514_(109, 14).m_171488_(-0.6025F, 0.1773F, -0.8525F, 1.2420F, 2.0000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(113, 14).m_171488_(-0.6025F, 0.1773F, 0.5145F, 1.2420F, 2.0000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(22, 10).m_171488_(-0.7315F, 2.1772F, -0.7315F, 1.5000F, 2.0000F, 1.5000F, new CubeDeformation(0.0F))
				.m_171514_(10, 22).m_171488_(-0.6025F, 4.1773F, -0.6025F, 1.2420F, 0.5000F, 1.2420F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 4.8918F, 0.0F, -0.3430F, 0.0000F, 0.0672F));

		// Tip segment of the right chain; its three cubes narrow from 1.25 to 0.992 to 0.75
		// across, exactly as shHornL3 does.
		PartDefinition shHornR3 = shHornR2.m_171599_("shHornR3", CubeListBuilder.m_171558_()
				.m_171514_(65, 14).m_171488_(-0.5980F, -0.1961F, -0.5980F, 1.2500F, 1.0000F, 1.2500F, new CubeDeformation(0.0F))
				.m_171514_(117, 14).m_171488_(-0.4690F, 0.8039F, -0.4690F, 0.9920F, 1.5000F, 0.9920F, new CubeDeformation(0.0F))
				.m_171514_(11, 17).m_171488_(-0.3480F, 2.3039F, -0.3480F, 0.7500F, 1.6250F, 0.7500F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 4.6819F, 0.0F, -0.2661F, 0.0000F, 0.0734F));

		PartDefinition shHornL0 = body.m_171599_("shHornL0", CubeListBuilder.m_171558_()
				.m_171514_(45, 10).m_171488_(-1.6235F, 0.0015F, -0.9985F, 3.2500F, 1.0000F, 2.0000F, new CubeDeformation(0.0F))
				.m_171514_(37, 20).m_171488_(-1.2485F, 0.0015F, -1.6235F, 2.5000F, 1.0000F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(44, 20).m_171488_(-1.2485F, 0.0015F, 1.0015F, 2.5000F, 1.0000F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(82, 6).m_171488_(-1.4945F, 1.0015F, -0.8695F, 2.9920F, 2.1250F, 1.7420F, new CubeDeformation(0.0F))
				.m_171514_(12, 14).m_171488_(-1.1195F, 1.0015F, -1.4945F, 2.2420F, 2.1250F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(18, 14).m_171488_(-1.1195F, 1.0015F, 0.8725F, 2.2420F, 2.1250F, 0.6250F, new CubeDeformation(0.0F))
				.m_171514_(101, 6).m_171488_(-1.3735F, 3.1265F, -0.8735F, 2.7500F, 1.6250F, 1.7500F, new CubeDeformation(0.0F))
				.m_171514_(70, 14).m_171488_(-0.9985F, 3.1265F, -1.3735F, 2.0000F, 1.6250F, 0.5000F, new CubeDeformation(0.0F))
				.m_171514_(75, 14).m_171488_(-0.9985F, 3.1265F, 0.8765F, 2.0000F, 1.6250F, 0.5000F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(6.0000F, 0.4000F, 0.3000F, -0.5603F, 0.0000F, -2.8357F));

		PartDefinition shHornL1 = shHornL0.m_171599_("shHornL1", CubeListBuilder.m_171558_()
				.m_171514_(0, 10).m_171488_(-1.2400F, -0.4494F, -0.7400F, 2.5000F, 2.0000F, 1.5000F, new CubeDeformation(0.0F))
				.m_171514_(80, 14).m_171488_(-0.9900F, -0.4494F, -1.2400F, 2.0000F, 2.0000F, 0.5000F, new CubeDeformation(0.0F))
				.m_171514_(85, 14).m_171488_(-0.9900F, -0.4494F, 0.7600F, 2.0000F, 2.0000F, 0.5000F, new CubeDeformation(0.0F))
				.m_171514_(8, 10).m_171488_(-1.1110F, 1.5506F, -0.7360F, 2.2420F, 1.8750F, 1.4920F, new CubeDeformation(0.0F))
				.m_171514_(90, 14).m_171488_(-0.8610F, 1.5506F, -1.1110F, 1.7420F, 1.8750F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(95, 14).m_171488_(-0.8610F, 1.5506F, 0.7560F, 1.7420F, 1.8750F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(112, 10).m_171488_(-0.9900F, 3.4256F, -0.6150F, 2.0000F, 1.5000F, 1.2500F, new CubeDeformation(0.0F))
				.m_171514_(36, 22).m_171488_(-0.7400F, 3.4256F, -0.9900F, 1.5000F, 1.5000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(40, 22).m_171488_(-0.7400F, 3.4256F, 0.6350F, 1.5000F, 1.5000F, 0.3750F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0000F, 4.7043F, 0.0000F, -0.3303F, 0.0000F, -0.0510F));

		PartDefinition shHornL2 = shHornL1.m_171599_("shHornL2", CubeListBuilder.m_171558_()
				.m_171514_(51, 20).m_171488_(-0.9815F, -0.3227F, -0.6065F, 2.0000F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
				.m_171514_(57, 24).m_171488_(-0.7315F, -0.3227F, -0.9815F, 1.5000F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(61, 24).m_171488_(-0.7315F, -0.3227F, 0.6435F, 1.5000F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(24, 14).m_171488_(-0.8525F, 0.1773F, -0.4775F, 1.7420F, 2.0000F, 0.9920F, new CubeDeformation(0.0F))
				.m_171514_(121, 14).m_171488_(-0.6025F, 0.1773F, -0.8525F, 1.2420F, 2.0000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(0, 17).m_171488_(-0.6025F, 0.1773F, 0.5145F, 1.2420F, 2.0000F, 0.3750F, new CubeDeformation(0.0F))
				.m_171514_(28, 10).m_171488_(-0.7315F, 2.1772F, -0.7315F, 1.5000F, 2.0000F, 1.5000F, new CubeDeformation(0.0F))
				.m_171514_(15, 22).m_171488_(-0.6025F, 4.1773F, -0.6025F, 1.2420F, 0.5000F, 1.2420F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0000F, 4.8918F, 0.0000F, -0.3430F, -0.0000F, -0.0672F));

		PartDefinition shHornL3 = shHornL2.m_171599_("shHornL3", CubeListBuilder.m_171558_()
				.m_171514_(100, 14).m_171488_(-0.5980F, -0.1961F, -0.5980F, 1.2500F, 1.0000F, 1.2500F, new CubeDeformation(0.0F))
				.m_171514_(4, 17).m_171488_(-0.4690F, 0.8039F, -0.4690F, 0.9920F, 1.5000F, 0.9920F, new CubeDeformation(0.0F))
				.m_171514_(14, 17).m_171488_(-0.3480F, 2.3039F, -0.3480F, 0.7500F, 1.6250F, 0.7500F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0000F, 4.6819F, 0.0000F, -0.2661F, -0.0000F, -0.0734F));

		// The four limbs get empty cube lists, so this layer adds no geometry for them, and
		// m_7695_ does not draw them either. Their offsets still mirror on the first value (-5/5,
		// -1.9/1.9).
		partDefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		partDefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		partDefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		partDefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
		// Every first m_171514_ argument in this method stays below 128 (the largest is 121), and
		// every second one stays below 25.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Recomputes the pose on each call from whirl, guard and ageInTicks. The order is: reset,
	 * superclass pose, envelopes, lifts and tilts, guard blends that override earlier
	 * f_102811_/f_102812_ angles, a spin of six part pivots, then f_102809_ and the shoulder chain
	 * tilt. posePlayer repeats everything from the envelopes through f_102809_; a change here
	 * needs the same change there, or the worn horns and the wearer's parts drift apart.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Runs before the superclass pose and before every offset below. Many later lines use +=
		// on part fields, so without a fresh start they would build on the previous call's result,
		// except where the super call overwrites those same fields.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// each phase is a smoothstep over its slice of the normalized progress
		float normalizedWhirl = Mth.m_14036_(this.whirl, 0f, 1f);
		// Raise covers whirl 0 to 0.30, spin 0.32 to 0.68 and lower 0.72 to 1.0; in the short gaps
		// the previous slice sits at 1 and the next at 0. Example at whirl 0.15: (0.15 - 0) / 0.30
		// = 0.5, and the smoothstep gives 0.5 * 0.5 * (3 - 1) = 0.5.
		float whirlRaiseProgress = Mth.m_14036_((normalizedWhirl - 0.00f) / 0.30f, 0f, 1f);
		whirlRaiseProgress = whirlRaiseProgress * whirlRaiseProgress * (3f - 2f * whirlRaiseProgress);
		float whirlSpinProgress = Mth.m_14036_((normalizedWhirl - 0.32f) / 0.36f, 0f, 1f);
		whirlSpinProgress = whirlSpinProgress * whirlSpinProgress * (3f - 2f * whirlSpinProgress);
		float whirlLowerProgress = Mth.m_14036_((normalizedWhirl - 0.72f) / 0.28f, 0f, 1f);
		whirlLowerProgress = whirlLowerProgress * whirlLowerProgress * (3f - 2f * whirlLowerProgress);
		// Climbs to 1 over the raise and stays 1 from 0.30 to 0.72; the lower term then pulls it
		// back to 0 by whirl 1.0. Example at whirl 0.86: the lower slice is (0.86 - 0.72) / 0.28 =
		// 0.5, its smoothstep is 0.5, raise is already 1, so the envelope is 0.5.
		float whirlEnvelope = whirlRaiseProgress * (1f - whirlLowerProgress);
		// During the raise the first term winds back to -0.6 while spin is still 0. During the
		// spin that term fades as the second climbs to 2π, one full turn. Example at whirl 0.50:
		// the spin slice is (0.50 - 0.32) / 0.36 = 0.5 and its smoothstep 0.5, so the angle is
		// -0.6 * 1 * 0.5 + 0.5 * 6.2832 = 2.8416. After 0.68 the angle stays at 2π.
		float whirlAngle = (-0.6f * whirlRaiseProgress * (1f - whirlSpinProgress)) + (whirlSpinProgress * (float) (Math.PI * 2f));

		float normalizedGuard = Mth.m_14036_(this.guard, 0f, 1f);
		// Guard has no spin phase, only rise and fall; the envelope is 1 across 0.03 to 0.92.
		// Example at guard 0.96: the lower slice is (0.96 - 0.92) / 0.08 = 0.5 and its smoothstep
		// 0.5, so the envelope is 1 * (1 - 0.5) = 0.5.
		float guardRaiseProgress = Mth.m_14036_((normalizedGuard - 0.00f) / 0.03f, 0f, 1f);
		guardRaiseProgress = guardRaiseProgress * guardRaiseProgress * (3f - 2f * guardRaiseProgress);
		float guardLowerProgress = Mth.m_14036_((normalizedGuard - 0.92f) / 0.08f, 0f, 1f);
		guardLowerProgress = guardLowerProgress * guardLowerProgress * (3f - 2f * guardLowerProgress);
		float guardEnvelope = guardRaiseProgress * (1f - guardLowerProgress);

		// A base of 0.28 plus a small term driven by ageInTicks, with factor 0.03, scaled by the
		// envelope. The wobble therefore fades in and out with the guard pose instead of appearing
		// at full size.
		float guardHoldAngle = 0.28f + (0.03f * Mth.m_14031_(ageInTicks * 0.2f) * guardEnvelope);
		// Whirl and guard add, so overlapping phases give a larger drive. With the whirl hold
		// alone it is 0.30; with the guard hold alone it is guardHoldAngle, 0.28 plus the wobble.
		float hornDrive = whirlEnvelope * 0.30f + guardEnvelope * guardHoldAngle;
		// Both lifts come from hornDrive with a factor of 12. The same pair goes to f_102810_ and
		// f_102808_, so these two shift together while f_102810_ also tilts by the full drive.
		float hornYLift = 12.0f - (12.0f * Mth.m_14089_(hornDrive));
		float hornZLift = -12.0f * Mth.m_14031_(hornDrive);
		this.f_102810_.f_104203_ += hornDrive;
		this.f_102810_.f_104201_ += hornYLift;
		this.f_102810_.f_104202_ += hornZLift;
		this.f_102808_.f_104201_ += hornYLift;
		this.f_102808_.f_104202_ += hornZLift;
		// Written as assignments, but with the old value added back, so the effect matches +=.
		// f_102811_ and f_102812_ get the shared lift plus a factor-2 term in the same functions
		// of hornDrive, minus a constant 2.
		this.f_102811_.f_104201_ = this.f_102811_.f_104201_ + hornYLift + 2f * Mth.m_14089_(hornDrive) - 2f;
		this.f_102811_.f_104202_ = this.f_102811_.f_104202_ + hornZLift + 2f * Mth.m_14031_(hornDrive);
		this.f_102812_.f_104201_ = this.f_102812_.f_104201_ + hornYLift + 2f * Mth.m_14089_(hornDrive) - 2f;
		this.f_102812_.f_104202_ = this.f_102812_.f_104202_ + hornZLift + 2f * Mth.m_14031_(hornDrive);
		// Only a 0.30 share of the drive tilts f_102811_ and f_102812_; at full guard the blend
		// further down replaces it.
		this.f_102811_.f_104203_ += hornDrive * 0.30f;
		this.f_102812_.f_104203_ += hornDrive * 0.30f;
		// f_102808_ takes fixed shares rather than hornDrive: 0.30 per unit of whirl envelope and
		// 0.40 per unit of guard envelope. At full guard it gains 0.40 regardless of the wobble.
		this.f_102808_.f_104203_ = this.f_102808_.f_104203_ + whirlEnvelope * 0.30f + guardEnvelope * 0.40f;

		// Opposite signs keep the pair symmetric: at full whirl envelope f_102811_ gains 0.90 on
		// f_104205_ and f_102812_ loses 0.90.
		this.f_102811_.f_104205_ += whirlEnvelope * 0.90f;
		this.f_102812_.f_104205_ -= whirlEnvelope * 0.90f;
		// Blends rather than adds. The current value is weighted by 1 - guardEnvelope and the
		// target -1.25 by guardEnvelope, so at full guard the superclass value and the 0.30 share
		// are both replaced by -1.25. Example: prior 0.2 at envelope 0.5 gives 0.2 * 0.5 - 0.625 =
		// -0.525. It must come after those additions for the override to hold.
		this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1f - guardEnvelope) - guardEnvelope * 1.25f;
		this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1f - guardEnvelope) - guardEnvelope * 1.25f;
		// The same blend on f_104204_, toward -0.35 and +0.35. It runs before the spin, which then
		// adds whirlAngle to these fields.
		this.f_102811_.f_104204_ = this.f_102811_.f_104204_ * (1f - guardEnvelope) - guardEnvelope * 0.35f;
		this.f_102812_.f_104204_ = this.f_102812_.f_104204_ * (1f - guardEnvelope) + guardEnvelope * 0.35f;

		// f_102813_ and f_102814_ react only to guard, with mirrored ±0.12 on f_104205_.
		this.f_102813_.f_104205_ += guardEnvelope * 0.12f;
		this.f_102814_.f_104205_ -= guardEnvelope * 0.12f;

		// spin every part's pivot around the vertical axis by the whirl angle
		float cos = Mth.m_14089_(whirlAngle);
		float sin = Mth.m_14031_(whirlAngle);
		// rx keeps the first coordinate from before the rotation: the next line overwrites
		// f_104200_, and the line after still needs the old value. The same save-then-rotate
		// pattern repeats for each part. Because the spin comes after every lift above, the lifted
		// pivots are carried round too.
		float rx = this.f_102808_.f_104200_;
		this.f_102808_.f_104200_ = rx * cos + this.f_102808_.f_104202_ * sin;
		this.f_102808_.f_104202_ = -rx * sin + this.f_102808_.f_104202_ * cos;
		// Adding the same angle to f_104204_ advances each part's own orientation by the angle its
		// pivot was carried through.
		this.f_102808_.f_104204_ += whirlAngle;

		float phornRx = this.f_102810_.f_104200_;
		this.f_102810_.f_104200_ = phornRx * cos + this.f_102810_.f_104202_ * sin;
		this.f_102810_.f_104202_ = -phornRx * sin + this.f_102810_.f_104202_ * cos;
		this.f_102810_.f_104204_ += whirlAngle;

		float fhRx = this.f_102811_.f_104200_;
		this.f_102811_.f_104200_ = fhRx * cos + this.f_102811_.f_104202_ * sin;
		this.f_102811_.f_104202_ = -fhRx * sin + this.f_102811_.f_104202_ * cos;
		this.f_102811_.f_104204_ += whirlAngle;

		float fhLx = this.f_102812_.f_104200_;
		this.f_102812_.f_104200_ = fhLx * cos + this.f_102812_.f_104202_ * sin;
		this.f_102812_.f_104202_ = -fhLx * sin + this.f_102812_.f_104202_ * cos;
		this.f_102812_.f_104204_ += whirlAngle;

		float raRx = this.f_102813_.f_104200_;
		this.f_102813_.f_104200_ = raRx * cos + this.f_102813_.f_104202_ * sin;
		this.f_102813_.f_104202_ = -raRx * sin + this.f_102813_.f_104202_ * cos;
		this.f_102813_.f_104204_ += whirlAngle;

		float laRx = this.f_102814_.f_104200_;
		this.f_102814_.f_104200_ = laRx * cos + this.f_102814_.f_104202_ * sin;
		this.f_102814_.f_104202_ = -laRx * sin + this.f_102814_.f_104202_ * cos;
		this.f_102814_.f_104204_ += whirlAngle;

		// f_102809_ is not spun directly. It receives f_102808_ through m_104315_ only after
		// f_102808_ has all its lifts, tilts and spin.
		this.f_102809_.m_104315_(this.f_102808_);

		// Applied last, and only to the roots of the two shoulder chains; both get the same +0.12
		// per unit of guard, and the segments nested under them follow. posePlayer has no
		// counterpart, since these parts exist only in this model.
		this.shHornR0.f_104203_ += guardEnvelope * 0.12f;
		this.shHornL0.f_104203_ += guardEnvelope * 0.12f;
	}

	/**
	 * Poses another HumanoidModel from this horn model's whirl and guard by repeating the math of
	 * m_6973_. Unlike m_6973_ it neither resets nor applies a superclass pose, so its += steps add
	 * to whatever model already holds. Calling it twice in one frame would apply every offset
	 * twice. With the same starting pose, model's parts land where the horn model's matching parts
	 * do.
	 */
	public static void posePlayer(HumanoidModel<?> model, TriceratopsSmileHornsModel<?> hornsModel, float limbSwing, float limbSwingAmount, float ageInTicks) {
		// hornsModel supplies only whirl and guard; none of its parts are read or changed here.
		float normalizedWhirl = Mth.m_14036_(hornsModel.whirl, 0f, 1f);
		float whirlRaiseProgress = Mth.m_14036_((normalizedWhirl - 0.00f) / 0.30f, 0f, 1f);
		whirlRaiseProgress = whirlRaiseProgress * whirlRaiseProgress * (3f - 2f * whirlRaiseProgress);
		float whirlSpinProgress = Mth.m_14036_((normalizedWhirl - 0.32f) / 0.36f, 0f, 1f);
		whirlSpinProgress = whirlSpinProgress * whirlSpinProgress * (3f - 2f * whirlSpinProgress);
		float whirlLowerProgress = Mth.m_14036_((normalizedWhirl - 0.72f) / 0.28f, 0f, 1f);
		whirlLowerProgress = whirlLowerProgress * whirlLowerProgress * (3f - 2f * whirlLowerProgress);
		float whirlEnvelope = whirlRaiseProgress * (1f - whirlLowerProgress);
		float whirlAngle = (-0.6f * whirlRaiseProgress * (1f - whirlSpinProgress)) + (whirlSpinProgress * (float) (Math.PI * 2f));

		float normalizedGuard = Mth.m_14036_(hornsModel.guard, 0f, 1f);
		float guardRaiseProgress = Mth.m_14036_((normalizedGuard - 0.00f) / 0.03f, 0f, 1f);
		guardRaiseProgress = guardRaiseProgress * guardRaiseProgress * (3f - 2f * guardRaiseProgress);
		float guardLowerProgress = Mth.m_14036_((normalizedGuard - 0.92f) / 0.08f, 0f, 1f);
		guardLowerProgress = guardLowerProgress * guardLowerProgress * (3f - 2f * guardLowerProgress);
		float guardEnvelope = guardRaiseProgress * (1f - guardLowerProgress);

		// ageInTicks enters only here, through the guard wobble, so both methods must receive the
		// same value for the wobble to line up.
		float guardHoldAngle = 0.28f + (0.03f * Mth.m_14031_(ageInTicks * 0.2f) * guardEnvelope);
		float hornDrive = whirlEnvelope * 0.30f + guardEnvelope * guardHoldAngle;
		float hornYLift = 12.0f - (12.0f * Mth.m_14089_(hornDrive));
		float hornZLift = -12.0f * Mth.m_14031_(hornDrive);
		model.f_102810_.f_104203_ += hornDrive;
		model.f_102810_.f_104201_ += hornYLift;
		model.f_102810_.f_104202_ += hornZLift;
		model.f_102808_.f_104201_ += hornYLift;
		model.f_102808_.f_104202_ += hornZLift;
		model.f_102811_.f_104201_ = model.f_102811_.f_104201_ + hornYLift + 2f * Mth.m_14089_(hornDrive) - 2f;
		model.f_102811_.f_104202_ = model.f_102811_.f_104202_ + hornZLift + 2f * Mth.m_14031_(hornDrive);
		model.f_102812_.f_104201_ = model.f_102812_.f_104201_ + hornYLift + 2f * Mth.m_14089_(hornDrive) - 2f;
		model.f_102812_.f_104202_ = model.f_102812_.f_104202_ + hornZLift + 2f * Mth.m_14031_(hornDrive);
		model.f_102811_.f_104203_ += hornDrive * 0.30f;
		model.f_102812_.f_104203_ += hornDrive * 0.30f;
		model.f_102808_.f_104203_ = model.f_102808_.f_104203_ + whirlEnvelope * 0.30f + guardEnvelope * 0.40f;

		model.f_102811_.f_104205_ += whirlEnvelope * 0.90f;
		model.f_102812_.f_104205_ -= whirlEnvelope * 0.90f;
		model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1f - guardEnvelope) - guardEnvelope * 1.25f;
		model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1f - guardEnvelope) - guardEnvelope * 1.25f;
		model.f_102811_.f_104204_ = model.f_102811_.f_104204_ * (1f - guardEnvelope) - guardEnvelope * 0.35f;
		model.f_102812_.f_104204_ = model.f_102812_.f_104204_ * (1f - guardEnvelope) + guardEnvelope * 0.35f;

		model.f_102813_.f_104205_ += guardEnvelope * 0.12f;
		model.f_102814_.f_104205_ -= guardEnvelope * 0.12f;

		float cos = Mth.m_14089_(whirlAngle);
		float sin = Mth.m_14031_(whirlAngle);
		float rx = model.f_102808_.f_104200_;
		model.f_102808_.f_104200_ = rx * cos + model.f_102808_.f_104202_ * sin;
		model.f_102808_.f_104202_ = -rx * sin + model.f_102808_.f_104202_ * cos;
		model.f_102808_.f_104204_ += whirlAngle;

		float phornRx = model.f_102810_.f_104200_;
		model.f_102810_.f_104200_ = phornRx * cos + model.f_102810_.f_104202_ * sin;
		model.f_102810_.f_104202_ = -phornRx * sin + model.f_102810_.f_104202_ * cos;
		model.f_102810_.f_104204_ += whirlAngle;

		float fhRx = model.f_102811_.f_104200_;
		model.f_102811_.f_104200_ = fhRx * cos + model.f_102811_.f_104202_ * sin;
		model.f_102811_.f_104202_ = -fhRx * sin + model.f_102811_.f_104202_ * cos;
		model.f_102811_.f_104204_ += whirlAngle;

		float fhLx = model.f_102812_.f_104200_;
		model.f_102812_.f_104200_ = fhLx * cos + model.f_102812_.f_104202_ * sin;
		model.f_102812_.f_104202_ = -fhLx * sin + model.f_102812_.f_104202_ * cos;
		model.f_102812_.f_104204_ += whirlAngle;

		float raRx = model.f_102813_.f_104200_;
		model.f_102813_.f_104200_ = raRx * cos + model.f_102813_.f_104202_ * sin;
		model.f_102813_.f_104202_ = -raRx * sin + model.f_102813_.f_104202_ * cos;
		model.f_102813_.f_104204_ += whirlAngle;

		float laRx = model.f_102814_.f_104200_;
		model.f_102814_.f_104200_ = laRx * cos + model.f_102814_.f_104202_ * sin;
		model.f_102814_.f_104202_ = -laRx * sin + model.f_102814_.f_104202_ * cos;
		model.f_102814_.f_104204_ += whirlAngle;

		// As in m_6973_, f_102809_ is handed f_102808_ only after every change to it.
		model.f_102809_.m_104315_(model.f_102808_);
		// keep the outer skin layers in sync with the moved parts
		if (model instanceof PlayerModel<?> playerModel) {
			// Reached only when model is a PlayerModel; a plain HumanoidModel skips this block.
			// Each of these five parts is passed its base part after the spin, so this block must
			// stay after the rotation code.
			playerModel.f_103378_.m_104315_(playerModel.f_102810_);
			playerModel.f_103375_.m_104315_(playerModel.f_102811_);
			playerModel.f_103374_.m_104315_(playerModel.f_102812_);
			playerModel.f_103377_.m_104315_(playerModel.f_102813_);
			playerModel.f_103376_.m_104315_(playerModel.f_102814_);
		}
	}

	/**
	 * Draws only f_102808_ and f_102810_, under which all three horn chains are nested. The empty
	 * limb parts and f_102809_ are not drawn here. Light, overlay and colour arguments pass
	 * through unchanged.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		this.f_102808_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/**
	 * Returns false for either side and either hasItem, and draws nothing; the arm parts in this
	 * layer hold no cubes.
	 */
	public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean hasItem) {
		return false;
	}
}
