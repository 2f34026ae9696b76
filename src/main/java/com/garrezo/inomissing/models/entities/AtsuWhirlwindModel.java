/*
 * Builds and animates a stacked model of four square rings and four sets of thin blades, each
 * level wider than the one before it. createBodyLayer lays out the mesh and its rest pose on a 128
 * by 128 texture, and the constructor keeps the eight top-level parts by name. m_6973_ rewrites
 * their heights, yaws and ring scales from the public spin and lift fields, and m_7695_ draws the
 * eight parts. Callers must set spin and lift before m_6973_ runs, because it is the only place
 * either field is read, and m_7695_ only draws the pose it last wrote.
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
 * The type parameter accepts any entity, but the entity argument passed to m_6973_ is never read,
 * so the pose depends only on spin, lift and ageInTicks.
 */
public class AtsuWhirlwindModel<T extends Entity> extends EntityModel<T> {
	/**
	 * The layer key and the texture path share the "inomissing" namespace and the "atsu_whirlwind"
	 * name, so renaming one without the other splits them apart.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("inomissing", "atsu_whirlwind"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
			"textures/models/entities/atsu_whirlwind.png");


	/**
	 * No wrapping or range limit is applied, and each part multiplies it by its own rate, so a
	 * large value simply makes every yaw larger.
	 */
	public float spin;            // yaw angle in radians driving the rings and wisps
	/**
	 * The field itself can hold any float; the clamp happens only where m_6973_ reads it, so 1.5
	 * acts like 1 and -0.2 acts like 0.
	 */
	public float lift;            // clamped to 0..1, vertical stretch amount

	/**
	 * With lift clamped to 1 the scale factor peaks at 1.0 + 0.8 = 1.8, which raises the top ring
	 * from 26 to 46.8 units above the base.
	 */
	private static final float STRETCH = 0.8F;   // extra vertical scale at `lift` = 1
	/**
	 * With spin = 1.0, every wisp yaws 1.45 before its wobble term is added, while the rings turn
	 * at their own rates between 0.8 and 1.25.
	 */
	private static final float WISP_SPEED = 1.45F;  // wisp spin = WISP_SPEED * basis spin

	/**
	 * Only the four main rings are kept; the turned second band of each ring is attached beneath
	 * it, so it follows the ring's height, yaw and scale without its own field.
	 */
	private final ModelPart ring0, ring1, ring2, ring3;
	private final ModelPart wisp0, wisp1, wisp2, wisp3;

	/**
	 * Each string must match a top-level name used in createBodyLayer; the blade and second-band
	 * names are nested deeper and are not looked up here.
	 */
	public AtsuWhirlwindModel(ModelPart root) {
		this.ring0 = root.m_171324_("ring0");
		this.ring1 = root.m_171324_("ring1");
		this.ring2 = root.m_171324_("ring2");
		this.ring3 = root.m_171324_("ring3");
		this.wisp0 = root.m_171324_("wisp0");
		this.wisp1 = root.m_171324_("wisp1");
		this.wisp2 = root.m_171324_("wisp2");
		this.wisp3 = root.m_171324_("wisp3");
	}

	/**
	 * The rest heights match the animated pose at lift 0: rings at 24, 15, 6.5 and -2 equal 24
	 * minus 0, 9, 17.5 and 26, and wisps at 18, 9.5, 1 and -8 equal 24 minus 6, 14.5, 23 and 32.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();
		// Each ring: four panels around the vertical axis, plus a second band of
		// panels turned 45 degrees.
		partdefinition.m_171599_("ring0", CubeListBuilder.m_171558_().m_171514_(24, 57).m_171488_(-3.5F, -9.5F, -7.5F, 7.0F, 9.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(40, 57).m_171488_(-3.5F, -9.5F, 6.5F, 7.0F, 9.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(18, 40).m_171488_(-7.5F, -9.5F, -3.5F, 1.0F, 9.5F, 7.0F, new CubeDeformation(0.0F)).m_171514_(34, 40).m_171488_(6.5F, -9.5F, -3.5F, 1.0F, 9.5F, 7.0F, new CubeDeformation(0.0F))
		, PartPose.m_171419_(0.0F, 24.0F, 0.0F)).m_171599_("ring0b", CubeListBuilder.m_171558_().m_171514_(18, 78).m_171488_(-3.5F, -9.25F, -7.5F, 7.0F, 9.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(34, 78).m_171488_(-3.5F, -9.25F, 6.5F, 7.0F, 9.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(50, 40).m_171488_(-7.5F, -9.25F, -3.5F, 1.0F, 9.0F, 7.0F, new CubeDeformation(0.0F)).m_171514_(66, 40).m_171488_(6.5F, -9.25F, -3.5F, 1.0F, 9.0F, 7.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		// Each ring's panels sit farther from the axis than the last (7.5, 8.75, 10.25, then 12
		// units). The second band is 0.5 units shorter and starts 0.25 lower, so it stays inside
		// its ring's height.
		partdefinition.m_171599_("ring1", CubeListBuilder.m_171558_().m_171514_(63, 68).m_171488_(-4.0F, -9.0F, -8.75F, 8.0F, 9.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(81, 68).m_171488_(-4.0F, -9.0F, 7.75F, 8.0F, 9.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(63, 21).m_171488_(-8.75F, -9.0F, -4.0F, 1.0F, 9.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(81, 21).m_171488_(7.75F, -9.0F, -4.0F, 1.0F, 9.0F, 8.0F, new CubeDeformation(0.0F))
		, PartPose.m_171419_(0.0F, 15.0F, 0.0F)).m_171599_("ring1b", CubeListBuilder.m_171558_().m_171514_(99, 68).m_171488_(-4.0F, -8.75F, -8.75F, 8.0F, 8.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 78).m_171488_(-4.0F, -8.75F, 7.75F, 8.0F, 8.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(99, 21).m_171488_(-8.75F, -8.75F, -4.0F, 1.0F, 8.5F, 8.0F, new CubeDeformation(0.0F)).m_171514_(0, 40).m_171488_(7.75F, -8.75F, -4.0F, 1.0F, 8.5F, 8.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		partdefinition.m_171599_("ring2", CubeListBuilder.m_171558_().m_171514_(104, 57).m_171488_(-4.625F, -9.0F, -10.25F, 9.25F, 9.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 68).m_171488_(-4.625F, -9.0F, 9.25F, 9.25F, 9.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(96, 0).m_171488_(-10.25F, -9.0F, -4.625F, 1.0F, 9.0F, 9.25F, new CubeDeformation(0.0F)).m_171514_(0, 21).m_171488_(9.25F, -9.0F, -4.625F, 1.0F, 9.0F, 9.25F, new CubeDeformation(0.0F))
		, PartPose.m_171419_(0.0F, 6.5F, 0.0F)).m_171599_("ring2b", CubeListBuilder.m_171558_().m_171514_(21, 68).m_171488_(-4.625F, -8.75F, -10.25F, 9.25F, 8.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(42, 68).m_171488_(-4.625F, -8.75F, 9.25F, 9.25F, 8.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(21, 21).m_171488_(-10.25F, -8.75F, -4.625F, 1.0F, 8.5F, 9.25F, new CubeDeformation(0.0F)).m_171514_(42, 21).m_171488_(9.25F, -8.75F, -4.625F, 1.0F, 8.5F, 9.25F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		partdefinition.m_171599_("ring3", CubeListBuilder.m_171558_().m_171514_(82, 40).m_171488_(-5.375F, -9.5F, -12.0F, 10.75F, 9.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 57).m_171488_(-5.375F, -9.5F, 11.0F, 10.75F, 9.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-12.0F, -9.5F, -5.375F, 1.0F, 9.5F, 10.75F, new CubeDeformation(0.0F)).m_171514_(24, 0).m_171488_(11.0F, -9.5F, -5.375F, 1.0F, 9.5F, 10.75F, new CubeDeformation(0.0F))
		, PartPose.m_171419_(0.0F, -2.0F, 0.0F)).m_171599_("ring3b", CubeListBuilder.m_171558_().m_171514_(56, 57).m_171488_(-5.375F, -9.25F, -12.0F, 10.75F, 9.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(80, 57).m_171488_(-5.375F, -9.25F, 11.0F, 10.75F, 9.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(48, 0).m_171488_(-12.0F, -9.25F, -5.375F, 1.0F, 9.0F, 10.75F, new CubeDeformation(0.0F)).m_171514_(72, 0).m_171488_(11.0F, -9.25F, -5.375F, 1.0F, 9.0F, 10.75F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

		// Wisps: each carries three thin blades at increasing yaw, each blade rolled
		// slightly on its own pivot.
		PartDefinition part = partdefinition.m_171599_("wisp0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 18.0F, 0.0F));
		// The arm only carries the yaw, and the blade under it carries the roll, so the roll tilts
		// each blade about its own pivot after the arm has turned it around the axis.
		PartDefinition arm = part.m_171599_("wisp0a", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.3491F, 0.0F));
		arm.m_171599_("wisp0as", CubeListBuilder.m_171558_().m_171514_(105, 78).m_171488_(-3.5F, -1.0F, -10.5F, 7.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2443F));
		// Within a level, the blades get thinner (2, 1.5, then 1 unit tall) and each sits 0.25
		// farther out. All three share the same roll.
		part.m_171599_("wisp0b", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.9808F, 0.0F)).m_171599_("wisp0bs", CubeListBuilder.m_171558_().m_171514_(110, 88).m_171488_(-3.5F, -0.75F, -10.75F, 7.0F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2443F));
		part.m_171599_("wisp0c", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.6126F, 0.0F)).m_171599_("wisp0cs", CubeListBuilder.m_171558_().m_171514_(0, 90).m_171488_(-3.5F, -0.5F, -11.0F, 7.0F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2443F));

		// The first blade's yaw differs per level (0.3491, 2.7925, 4.8869, 1.5708), and the blades
		// within a level step by about 0.58 to 0.63 radians.
		part = partdefinition.m_171599_("wisp1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 9.5F, 0.0F));
		arm = part.m_171599_("wisp1a", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.7925F, 0.0F));
		arm.m_171599_("wisp1as", CubeListBuilder.m_171558_().m_171514_(88, 78).m_171488_(-4.0F, -1.0F, -12.25F, 8.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2793F));
		part.m_171599_("wisp1b", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.4107F, 0.0F)).m_171599_("wisp1bs", CubeListBuilder.m_171558_().m_171514_(76, 88).m_171488_(-4.0F, -0.75F, -12.5F, 8.0F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2793F));
		part.m_171599_("wisp1c", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 4.0288F, 0.0F)).m_171599_("wisp1cs", CubeListBuilder.m_171558_().m_171514_(93, 88).m_171488_(-4.0F, -0.5F, -12.75F, 8.0F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2793F));

		part = partdefinition.m_171599_("wisp2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 0.0F));
		arm = part.m_171599_("wisp2a", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 4.8869F, 0.0F));
		arm.m_171599_("wisp2as", CubeListBuilder.m_171558_().m_171514_(70, 78).m_171488_(-4.25F, -1.0F, -13.75F, 8.5F, 2.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2094F));
		part.m_171599_("wisp2b", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 5.4702F, 0.0F)).m_171599_("wisp2bs", CubeListBuilder.m_171558_().m_171514_(40, 88).m_171488_(-4.25F, -0.75F, -14.0F, 8.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2094F));
		part.m_171599_("wisp2c", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 6.0535F, 0.0F)).m_171599_("wisp2cs", CubeListBuilder.m_171558_().m_171514_(58, 88).m_171488_(-4.25F, -0.5F, -14.25F, 8.5F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2094F));

		// The top level has the widest blades (9.5 units) and the largest roll (-0.3142), and the
		// blades reach out to 16 units, past the widest ring.
		part = partdefinition.m_171599_("wisp3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -8.0F, 0.0F));
		arm = part.m_171599_("wisp3a", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		arm.m_171599_("wisp3as", CubeListBuilder.m_171558_().m_171514_(50, 78).m_171488_(-4.75F, -1.0F, -15.5F, 9.5F, 2.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.3142F));
		part.m_171599_("wisp3b", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.1488F, 0.0F)).m_171599_("wisp3bs", CubeListBuilder.m_171558_().m_171514_(0, 88).m_171488_(-4.75F, -0.75F, -15.75F, 9.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.3142F));
		part.m_171599_("wisp3c", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.7268F, 0.0F)).m_171599_("wisp3cs", CubeListBuilder.m_171558_().m_171514_(20, 88).m_171488_(-4.75F, -0.5F, -16.0F, 9.5F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.3142F));

		// The largest texture offsets used above start at 110,88 and 105,78, all inside the
		// declared 128 by 128 size.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}


	/**
	 * Only lift, spin and ageInTicks are read; the limb and head arguments are ignored.
	 */
	@Override
	public void m_6973_(T entityIn,
						float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The model stretches vertically with `lift`: each level's height above the base
		// and each ring's vertical scale grow by this factor.
		final float scale = 1.0F + STRETCH * Mth.m_14036_(this.lift, 0.0F, 1.0F);

		// Rings alternate spin direction at different rates with phase offsets; wisps follow
		// the spin faster and wobble slowly over time.
		this.ring0.f_104201_ = 24.0F - 0.0F * scale;
		// The same factor scales the height of each ring above the base and the ring's own
		// vertical size. For example, lift 0.5 gives scale 1.4, which puts ring1 at 24 - 9 * 1.4 =
		// 11.4 instead of 15.
		this.ring0.f_233554_ = scale;
		this.ring0.f_104204_ = 1.00F * this.spin + 0.00F;
		this.ring1.f_104201_ = 24.0F - 9.0F * scale;
		this.ring1.f_233554_ = scale;
		// The signs alternate between levels, so neighbouring rings turn opposite ways. With spin
		// 2.0 this ring's yaw is -0.80 * 2.0 + 0.50 = -1.1, while ring0 reaches 2.0.
		this.ring1.f_104204_ = -0.80F * this.spin + 0.50F;
		this.ring2.f_104201_ = 24.0F - 17.5F * scale;
		this.ring2.f_233554_ = scale;
		this.ring2.f_104204_ = 1.25F * this.spin + 1.10F;
		this.ring3.f_104201_ = 24.0F - 26.0F * scale;
		this.ring3.f_233554_ = scale;
		this.ring3.f_104204_ = -0.95F * this.spin + 1.70F;

		// Each wisp level sits 5.5 to 6 units above the ring below it, and its height scales with
		// the same factor, so the spacing grows with lift. Wisp scale is never set here.
		this.wisp0.f_104201_ = 24.0F - 6.0F * scale;
		// The wobble amplitude is 0.00 for this level, so wisp0 follows spin exactly, with no
		// time-based offset.
		this.wisp0.f_104204_ = WISP_SPEED * this.spin + 0.00F * Mth.m_14031_(ageInTicks * 0.05F + 0.0F);
		this.wisp1.f_104201_ = 24.0F - 14.5F * scale;
		this.wisp1.f_104204_ = WISP_SPEED * this.spin + 0.40F * Mth.m_14031_(ageInTicks * 0.05F + 1.0F);
		this.wisp2.f_104201_ = 24.0F - 23.0F * scale;
		this.wisp2.f_104204_ = WISP_SPEED * this.spin + 0.80F * Mth.m_14031_(ageInTicks * 0.05F + 2.0F);
		this.wisp3.f_104201_ = 24.0F - 32.0F * scale;
		// The amplitudes grow by 0.40 per level and the phases by 1.0, so higher wisps swing wider
		// and out of step. The 0.05 rate on ageInTicks repeats about every 126 ticks (2π / 0.05).
		this.wisp3.f_104204_ = WISP_SPEED * this.spin + 1.20F * Mth.m_14031_(ageInTicks * 0.05F + 3.0F);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// The parts are drawn with the same colour, light and overlay values passed through
		// unchanged. The second bands and blades are not listed because they hang beneath these
		// parts.
		this.ring0.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.ring1.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.ring2.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.ring3.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.wisp0.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.wisp1.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.wisp2.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.wisp3.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
