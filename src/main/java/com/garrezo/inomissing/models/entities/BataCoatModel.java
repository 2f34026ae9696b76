/*
 * Builds and animates a humanoid-shaped layer model made of forty-one small boxes. The boxes hang
 * on the body, arm and leg parts, and the head and hat are left empty. createBodyLayer defines the
 * geometry on a 128 by 128 texture. The constructor pulls each named box back out of the baked
 * root, and the per-frame pose method rescales and moves every box from the public grow, melt and
 * slim fields. Callers set those fields on the instance before the pose method runs, because it
 * reads them only there. Grow staggers each box's appearance over its own window, melt widens,
 * squashes and lowers boxes and reveals a flat slab, and slim pulls arm boxes inward by half a
 * unit.
 */
package com.garrezo.inomissing.models.entities;

import net.minecraft.client.model.HumanoidModel;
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
import net.minecraft.world.entity.LivingEntity;

/**
 * Extends the humanoid model so the five limb parents keep their standard names and pivots. The ct
 * boxes are children of those parents, so anything that poses a parent also carries its boxes
 * along.
 */
public class BataCoatModel<T extends LivingEntity> extends HumanoidModel<T> {
	/**
	 * Layer key with namespace inomissing, path bata_coat and layer main. The root handed to the
	 * constructor has to be baked from createBodyLayer under this key, because the constructor
	 * asks for every ct child by name.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "bata_coat"), "main");
	/**
	 * Image the boxes sample. The texOffs values in createBodyLayer index into the 128 by 128 size
	 * passed to LayerDefinition at the end of that method.
	 */
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/bata_coat.png");
	/**
	 * Inputs read by the pose method. With grow at 0 every box sits at 0.3 scale, and at 1 every
	 * box is full size. Melt drives the widening, squashing and drop. Both are clamped to 0..1
	 * there, so out-of-range values act as the nearest end. The defaults of 1 and 0 show full size
	 * with no melt.
	 */
	public float grow = 1.0f, melt = 0;
	/**
	 * When true, arm boxes shift 0.5 in arm-local x: right-arm boxes by +0.5 and left-arm boxes by
	 * -0.5. Body and leg boxes ignore it.
	 */
	public boolean slim = false;
	/**
	 * Handles for the boxes, numbered to match the names in createBodyLayer. Each is fetched from
	 * the parent it was added to there, and the pose method overwrites its scale and offset fields
	 * on every call.
	 */
	private final ModelPart ct0;
	private final ModelPart ct1;
	private final ModelPart ct2;
	private final ModelPart ct3;
	private final ModelPart ct4;
	private final ModelPart ct5;
	private final ModelPart ct6;
	private final ModelPart ct7;
	private final ModelPart ct8;
	private final ModelPart ct9;
	private final ModelPart ct10;
	private final ModelPart ct11;
	private final ModelPart ct12;
	private final ModelPart ct13;
	private final ModelPart ct14;
	private final ModelPart ct15;
	private final ModelPart ct16;
	private final ModelPart ct17;
	private final ModelPart ct18;
	private final ModelPart ct19;
	private final ModelPart ct20;
	private final ModelPart ct21;
	private final ModelPart ct22;
	private final ModelPart ct23;
	private final ModelPart ct24;
	private final ModelPart ct25;
	private final ModelPart ct26;
	private final ModelPart ct27;
	private final ModelPart ct28;
	private final ModelPart ct29;
	private final ModelPart ct30;
	private final ModelPart ct31;
	private final ModelPart ct32;
	private final ModelPart ct33;
	private final ModelPart ct34;
	private final ModelPart ct35;
	private final ModelPart ct36;
	private final ModelPart ct37;
	private final ModelPart ct38;
	private final ModelPart ct39;
	private final ModelPart ct40;

	/**
	 * super(root) resolves the standard humanoid parts first. Each ct box is then read from the
	 * same parent it was added under in createBodyLayer: f_102810_ holds the body boxes, f_102811_
	 * and f_102812_ the right and left arm boxes, and f_102813_ and f_102814_ the right and left
	 * leg boxes. Moving a box to another parent in the layer requires changing its line here too,
	 * or the named child will not be found.
	 */
	public BataCoatModel(ModelPart root) {
		super(root);
		this.ct0 = this.f_102810_.m_171324_("ct0");
		this.ct1 = this.f_102810_.m_171324_("ct1");
		this.ct2 = this.f_102810_.m_171324_("ct2");
		this.ct3 = this.f_102810_.m_171324_("ct3");
		this.ct4 = this.f_102811_.m_171324_("ct4");
		this.ct5 = this.f_102811_.m_171324_("ct5");
		this.ct6 = this.f_102810_.m_171324_("ct6");
		this.ct7 = this.f_102810_.m_171324_("ct7");
		this.ct8 = this.f_102812_.m_171324_("ct8");
		this.ct9 = this.f_102812_.m_171324_("ct9");
		this.ct10 = this.f_102810_.m_171324_("ct10");
		this.ct11 = this.f_102810_.m_171324_("ct11");
		this.ct12 = this.f_102813_.m_171324_("ct12");
		this.ct13 = this.f_102813_.m_171324_("ct13");
		this.ct14 = this.f_102814_.m_171324_("ct14");
		this.ct15 = this.f_102814_.m_171324_("ct15");
		this.ct16 = this.f_102810_.m_171324_("ct16");
		this.ct17 = this.f_102810_.m_171324_("ct17");
		this.ct18 = this.f_102810_.m_171324_("ct18");
		this.ct19 = this.f_102810_.m_171324_("ct19");
		this.ct20 = this.f_102813_.m_171324_("ct20");
		this.ct21 = this.f_102814_.m_171324_("ct21");
		this.ct22 = this.f_102811_.m_171324_("ct22");
		this.ct23 = this.f_102812_.m_171324_("ct23");
		this.ct24 = this.f_102810_.m_171324_("ct24");
		this.ct25 = this.f_102811_.m_171324_("ct25");
		this.ct26 = this.f_102812_.m_171324_("ct26");
		this.ct27 = this.f_102811_.m_171324_("ct27");
		this.ct28 = this.f_102812_.m_171324_("ct28");
		this.ct29 = this.f_102810_.m_171324_("ct29");
		this.ct30 = this.f_102810_.m_171324_("ct30");
		this.ct31 = this.f_102813_.m_171324_("ct31");
		this.ct32 = this.f_102814_.m_171324_("ct32");
		this.ct33 = this.f_102810_.m_171324_("ct33");
		this.ct34 = this.f_102810_.m_171324_("ct34");
		this.ct35 = this.f_102810_.m_171324_("ct35");
		this.ct36 = this.f_102811_.m_171324_("ct36");
		this.ct37 = this.f_102812_.m_171324_("ct37");
		this.ct38 = this.f_102810_.m_171324_("ct38");
		this.ct39 = this.f_102813_.m_171324_("ct39");
		this.ct40 = this.f_102810_.m_171324_("ct40");
	}

	/**
	 * Starts from the stock humanoid mesh, then replaces each standard part with an empty cube
	 * list at the usual pivot, so only the ct boxes draw. The body sits at the origin, the arms at
	 * x ±5, y 2, and the legs at x ±1.9, y 12. Every box below is centred on its own pivot, for
	 * example ct0 spans -4.75 to 4.75 in x. That lets the pose method scale a box about its centre
	 * and move it by rewriting its offset.
	 */
	public static LayerDefinition createBodyLayer() {
		// No inflation and zero y shift. The head, hat, body, arms and legs this mesh starts with
		// are all replaced below.
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0);
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Empty head and hat keep the part names the humanoid constructor looks up while drawing
		// nothing.
		partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
		partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));

		// Each box gets its own tiny inflation, 0.004 plus 0.0013 per index, up to 0.056 for ct40,
		// so touching or overlapping boxes never share exactly the same face plane. The pivot
		// given here is the melt-0 offset the pose method starts from; ct0 sits at y 6.25.
		body.m_171599_("ct0", CubeListBuilder.m_171558_().m_171514_(44, 0).m_171488_(-4.75F, -6.25F, -2.75F, 9.5F, 12.5F, 5.5F, new CubeDeformation(0.004F)), PartPose.m_171419_(0, 6.25F, 0));
		body.m_171599_("ct1", CubeListBuilder.m_171558_().m_171514_(0, 35).m_171488_(-5.25F, -1.25F, -3.25F, 10.5F, 2.5F, 6.5F, new CubeDeformation(0.0053F)), PartPose.m_171419_(0, 1, 0));
		body.m_171599_("ct2", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171488_(-1.5F, -5.5F, -2.5F, 3, 11, 5, new CubeDeformation(0.0066F)), PartPose.m_171419_(0, 18.5F, 0));
		body.m_171599_("ct3", CubeListBuilder.m_171558_().m_171514_(82, 35).m_171488_(-4.5F, -1, -3, 9, 2, 6, new CubeDeformation(0.0079F)), PartPose.m_171419_(0, 12.5F, 0));

		// Four 2.5 by 8 by 1.5 boxes at x ±4 and z ±2.75, all at y 5. The pose method moves all
		// four down by the same amount. The two at z -2.75 start growing at 0.170 and the two at z
		// 2.75 at 0.311.
		body.m_171599_("ct6", CubeListBuilder.m_171558_().m_171514_(66, 19).m_171488_(-1.25F, -4, -0.75F, 2.5F, 8, 1.5F, new CubeDeformation(0.0118F)), PartPose.m_171419_(-4, 5, -2.75F));
		body.m_171599_("ct7", CubeListBuilder.m_171558_().m_171514_(74, 19).m_171488_(-1.25F, -4, -0.75F, 2.5F, 8, 1.5F, new CubeDeformation(0.0131F)), PartPose.m_171419_(-4, 5, 2.75F));
		body.m_171599_("ct10", CubeListBuilder.m_171558_().m_171514_(82, 19).m_171488_(-1.25F, -4, -0.75F, 2.5F, 8, 1.5F, new CubeDeformation(0.017F)), PartPose.m_171419_(4, 5, -2.75F));
		body.m_171599_("ct11", CubeListBuilder.m_171558_().m_171514_(90, 19).m_171488_(-1.25F, -4, -0.75F, 2.5F, 8, 1.5F, new CubeDeformation(0.0183F)), PartPose.m_171419_(4, 5, 2.75F));

		body.m_171599_("ct16", CubeListBuilder.m_171558_().m_171514_(99, 52).m_171488_(-1.25F, -1, -0.5F, 2.5F, 2, 1, new CubeDeformation(0.0248F)), PartPose.m_171419_(0, 6.5F, 3));
		body.m_171599_("ct17", CubeListBuilder.m_171558_().m_171514_(45, 52).m_171488_(-1, -1.25F, -0.5F, 2, 2.5F, 1, new CubeDeformation(0.0261F)), PartPose.m_171419_(-0.5F, 2.75F, -3));
		body.m_171599_("ct18", CubeListBuilder.m_171558_().m_171514_(38, 52).m_171488_(-1.25F, -1.25F, -0.5F, 2.5F, 2.5F, 1, new CubeDeformation(0.0274F)), PartPose.m_171419_(-1.25F, 8.5F, 3));
		body.m_171599_("ct19", CubeListBuilder.m_171558_().m_171514_(75, 52).m_171488_(-1.5F, -1, -0.5F, 3, 2, 1, new CubeDeformation(0.0287F)), PartPose.m_171419_(0.25F, 9.75F, 3));

		body.m_171599_("ct24", CubeListBuilder.m_171558_().m_171514_(83, 52).m_171488_(-1.5F, -0.75F, -0.5F, 3, 1.5F, 1, new CubeDeformation(0.0352F)), PartPose.m_171419_(2.75F, 5.5F, 3));

		body.m_171599_("ct29", CubeListBuilder.m_171558_().m_171514_(46, 44).m_171488_(-1.75F, -0.75F, -2.75F, 3.5F, 1.5F, 5.5F, new CubeDeformation(0.0417F)), PartPose.m_171419_(-2.5F, -0.5F, 0));
		body.m_171599_("ct30", CubeListBuilder.m_171558_().m_171514_(64, 44).m_171488_(-1.5F, -0.75F, -2.5F, 3, 1.5F, 5, new CubeDeformation(0.043F)), PartPose.m_171419_(2.75F, -0.25F, 0.5F));

		body.m_171599_("ct33", CubeListBuilder.m_171558_().m_171514_(51, 52).m_171488_(-0.5F, -1.5F, -0.5F, 1, 3, 1, new CubeDeformation(0.0469F)), PartPose.m_171419_(-2.5F, 2.5F, -3.25F));
		body.m_171599_("ct34", CubeListBuilder.m_171558_().m_171514_(55, 52).m_171488_(-0.5F, -1.5F, -0.5F, 1, 3, 1, new CubeDeformation(0.0482F)), PartPose.m_171419_(1.75F, 2.5F, -3.25F));
		body.m_171599_("ct35", CubeListBuilder.m_171558_().m_171514_(113, 52).m_171488_(-0.5F, -1, -0.5F, 1, 2, 1, new CubeDeformation(0.0495F)), PartPose.m_171419_(3, 13.75F, -3));

		body.m_171599_("ct38", CubeListBuilder.m_171558_().m_171514_(59, 52).m_171488_(-0.5F, -1.25F, -0.5F, 1, 2.5F, 1, new CubeDeformation(0.0534F)), PartPose.m_171419_(-0.75F, 2.5F, 3.25F));

		// Flat 14 by 0.5 by 11 slab at body y 23.5. It is the only box the pose method hides, and
		// its scale ignores grow.
		body.m_171599_("ct40", CubeListBuilder.m_171558_().m_171514_(16, 19).m_171488_(-7, -0.25F, -5.5F, 14, 0.5F, 11, new CubeDeformation(0.056F)), PartPose.m_171419_(0, 23.5F, -0.5F));

		// Arm boxes below use arm-local coordinates around this pivot, and their x offsets are the
		// ones slim shifts.
		PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5, 2, 0));

		// Right and left arm shells mirror each other in x, with ct4 at -1 and ct8 at 1, and share
		// the same growth window, so both arms fill in together.
		right_arm.m_171599_("ct4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.75F, -6.5F, -2.75F, 5.5F, 13, 5.5F, new CubeDeformation(0.0092F)), PartPose.m_171419_(-1, 4, 0));
		right_arm.m_171599_("ct5", CubeListBuilder.m_171558_().m_171514_(34, 35).m_171488_(-3, -1.25F, -3, 6, 2.5F, 6, new CubeDeformation(0.0105F)), PartPose.m_171419_(-1, 9.75F, -0.25F));

		right_arm.m_171599_("ct22", CubeListBuilder.m_171558_().m_171514_(91, 52).m_171488_(-1.5F, -1, -0.5F, 3, 2, 1, new CubeDeformation(0.0326F)), PartPose.m_171419_(0.75F, 2.75F, 2.75F));
		right_arm.m_171599_("ct25", CubeListBuilder.m_171558_().m_171514_(91, 44).m_171488_(-0.75F, -1.5F, -1.75F, 1.5F, 3, 3.5F, new CubeDeformation(0.0365F)), PartPose.m_171419_(-3.5F, 1, 0.5F));
		right_arm.m_171599_("ct27", CubeListBuilder.m_171558_().m_171514_(10, 52).m_171488_(-0.75F, -1.25F, -1.5F, 1.5F, 2.5F, 3, new CubeDeformation(0.0391F)), PartPose.m_171419_(-3.5F, 8, -0.75F));

		right_arm.m_171599_("ct36", CubeListBuilder.m_171558_().m_171514_(63, 52).m_171488_(-0.5F, -1.25F, -0.5F, 1, 2.5F, 1, new CubeDeformation(0.0508F)), PartPose.m_171419_(-1.5F, 11.5F, -1.5F));

		PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5, 2, 0));

		left_arm.m_171599_("ct8", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(-2.75F, -6.5F, -2.75F, 5.5F, 13, 5.5F, new CubeDeformation(0.0144F)), PartPose.m_171419_(1, 4, 0));
		left_arm.m_171599_("ct9", CubeListBuilder.m_171558_().m_171514_(58, 35).m_171488_(-3, -1.25F, -3, 6, 2.5F, 6, new CubeDeformation(0.0157F)), PartPose.m_171419_(1, 9.75F, -0.25F));

		left_arm.m_171599_("ct23", CubeListBuilder.m_171558_().m_171514_(19, 52).m_171488_(-2, -1.5F, -0.5F, 4, 3, 1, new CubeDeformation(0.0339F)), PartPose.m_171419_(1.25F, 4.5F, 2.75F));
		left_arm.m_171599_("ct26", CubeListBuilder.m_171558_().m_171514_(101, 44).m_171488_(-0.75F, -1.75F, -1.75F, 1.5F, 3.5F, 3.5F, new CubeDeformation(0.0378F)), PartPose.m_171419_(3.5F, 6.5F, -0.5F));
		left_arm.m_171599_("ct28", CubeListBuilder.m_171558_().m_171514_(80, 44).m_171488_(-0.75F, -1.25F, -2, 1.5F, 2.5F, 4, new CubeDeformation(0.0404F)), PartPose.m_171419_(3.5F, 0.5F, 0.5F));

		left_arm.m_171599_("ct37", CubeListBuilder.m_171558_().m_171514_(67, 52).m_171488_(-0.5F, -1.25F, -0.5F, 1, 2.5F, 1, new CubeDeformation(0.0521F)), PartPose.m_171419_(1.75F, 11.5F, 1));

		// Leg boxes ct12/ct14 and ct13/ct15 are mirrored pairs with shared windows. The smaller
		// detail boxes on each leg differ in size, place and timing.
		PartDefinition right_leg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12, 0));

		right_leg.m_171599_("ct12", CubeListBuilder.m_171558_().m_171514_(74, 0).m_171488_(-2.5F, -5.75F, -2.5F, 5, 11.5F, 5, new CubeDeformation(0.0196F)), PartPose.m_171419_(0, 5.5F, 0));
		right_leg.m_171599_("ct13", CubeListBuilder.m_171558_().m_171514_(0, 44).m_171488_(-2.75F, -0.75F, -3, 5.5F, 1.5F, 6, new CubeDeformation(0.0209F)), PartPose.m_171419_(0, 11.5F, -0.5F));

		right_leg.m_171599_("ct20", CubeListBuilder.m_171558_().m_171514_(29, 52).m_171488_(-1.75F, -1.25F, -0.5F, 3.5F, 2.5F, 1, new CubeDeformation(0.03F)), PartPose.m_171419_(1.25F, 8.75F, -2.75F));
		right_leg.m_171599_("ct31", CubeListBuilder.m_171558_().m_171514_(111, 44).m_171488_(-0.75F, -1.75F, -1.75F, 1.5F, 3.5F, 3.5F, new CubeDeformation(0.0443F)), PartPose.m_171419_(-2.75F, 5, 0));
		right_leg.m_171599_("ct39", CubeListBuilder.m_171558_().m_171514_(71, 52).m_171488_(-0.5F, -1.25F, -0.5F, 1, 2.5F, 1, new CubeDeformation(0.0547F)), PartPose.m_171419_(1, 7, -2.75F));

		PartDefinition left_leg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12, 0));

		left_leg.m_171599_("ct14", CubeListBuilder.m_171558_().m_171514_(94, 0).m_171488_(-2.5F, -5.75F, -2.5F, 5, 11.5F, 5, new CubeDeformation(0.0222F)), PartPose.m_171419_(0, 5.5F, 0));
		left_leg.m_171599_("ct15", CubeListBuilder.m_171558_().m_171514_(23, 44).m_171488_(-2.75F, -0.75F, -3, 5.5F, 1.5F, 6, new CubeDeformation(0.0235F)), PartPose.m_171419_(0, 11.5F, -0.5F));

		left_leg.m_171599_("ct21", CubeListBuilder.m_171558_().m_171514_(106, 52).m_171488_(-1.25F, -0.75F, -0.5F, 2.5F, 1.5F, 1, new CubeDeformation(0.0313F)), PartPose.m_171419_(1, 5.75F, 2.75F));
		left_leg.m_171599_("ct32", CubeListBuilder.m_171558_().m_171514_(0, 52).m_171488_(-0.75F, -1.5F, -1.75F, 1.5F, 3, 3.5F, new CubeDeformation(0.0456F)), PartPose.m_171419_(2.75F, 8.25F, 0.5F));

		// Texture size 128 by 128, the space all the texOffs values above index into.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Recomputes every ct box's scale, and most offsets, from the clamped fields on each call. It
	 * reads nothing from the entity, limb swing, age or head angles, and it does not set the limb
	 * parents' poses. Every written value is rebuilt from constants and the three fields, so
	 * calling it twice with the same fields gives the same pose.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// clamped copies; the public fields themselves are left untouched
		float melt = Mth.m_14036_(this.melt, 0, 1);
		// Clamped like melt, so a grow of 1.4 acts as 1 and -0.2 acts as 0.
		float grow = Mth.m_14036_(this.grow, 0, 1);
		// Half-unit shift used only for arm boxes' x offsets. It is added on the right arm and
		// subtracted on the left, so when slim is true ct4 moves from -1 to -0.5 and ct8 from 1 to
		// 0.5.
		float slimOffset = slim ? 0.5f : 0;

		// Growth window for ct0: size rises linearly from 0 at grow 0.166 to 1 at grow 0.466. The
		// 0.300 divisor is the window width shared by every box, and only the start differs. The
		// earliest start is 0.117 (ct17) and the latest 0.700 (ct13, ct15), which reaches 1
		// exactly at grow 1, so at full grow every box is full size.
		float size0 = Mth.m_14036_((grow - 0.166f) / 0.300f, 0, 1);
		// Smoothstep eased up from a floor of 0.3, so anim never drops below 0.3 even before the
		// box's window opens. Example: grow 0.316 gives size0 0.5, and 0.5 squared times 2 is 0.5,
		// so anim0 = 0.3 + 0.7 × 0.5 = 0.65.
		float anim0 = 0.3f + 0.7f * size0 * size0 * (3 - 2 * size0);
		// Melt widens the two horizontal scale fields by up to a quarter. At grow 1 and melt 1,
		// ct0 is 1.25 times as wide and deep.
		ct0.f_233553_ = anim0 * (1f + 0.25f * melt);
		ct0.f_233555_ = anim0 * (1f + 0.25f * melt);
		// The vertical scale shrinks with melt instead, to 0.85 of anim at melt 1. Boxes ct0 to
		// ct32 use this squash, while ct33 to ct39 stretch instead.
		ct0.f_233554_ = anim0 * (1f - 0.15f * melt);
		// The vertical offset restarts from the layer pivot of 6.25 on each call and grows with
		// melt, reaching 8.85 at melt 1. Positive y points down in model space, so the box sinks.
		// Body boxes near the top drop more: ct29 at -0.5 gains 3.5, while ct2 at 18.5 gains only
		// 0.8.
		ct0.f_104201_ = 6.25f + 2.6f * melt;
		// Same pattern with a later start: ct1 begins at grow 0.244 and is full size by 0.544.
		float size1 = Mth.m_14036_((grow - 0.244f) / 0.300f, 0, 1);
		float anim1 = 0.3f + 0.7f * size1 * size1 * (3 - 2 * size1);
		ct1.f_233553_ = anim1 * (1f + 0.25f * melt);
		ct1.f_233555_ = anim1 * (1f + 0.25f * melt);
		ct1.f_233554_ = anim1 * (1f - 0.15f * melt);
		ct1.f_104201_ = 1f + 3.37f * melt;
		float size2 = Mth.m_14036_((grow - 0.519f) / 0.300f, 0, 1);
		float anim2 = 0.3f + 0.7f * size2 * size2 * (3 - 2 * size2);
		ct2.f_233553_ = anim2 * (1f + 0.25f * melt);
		ct2.f_233555_ = anim2 * (1f + 0.25f * melt);
		ct2.f_233554_ = anim2 * (1f - 0.15f * melt);
		ct2.f_104201_ = 18.5f + 0.8f * melt;
		float size3 = Mth.m_14036_((grow - 0.307f) / 0.300f, 0, 1);
		float anim3 = 0.3f + 0.7f * size3 * size3 * (3 - 2 * size3);
		ct3.f_233553_ = anim3 * (1f + 0.25f * melt);
		ct3.f_233555_ = anim3 * (1f + 0.25f * melt);
		ct3.f_233554_ = anim3 * (1f - 0.15f * melt);
		ct3.f_104201_ = 12.5f + 1.69f * melt;
		// Right-arm shell window, 0.288 to 0.588. ct8 on the left arm uses the identical window.
		float size4 = Mth.m_14036_((grow - 0.288f) / 0.300f, 0, 1);
		float anim4 = 0.3f + 0.7f * size4 * size4 * (3 - 2 * size4);
		ct4.f_233553_ = anim4 * (1f + 0.25f * melt);
		ct4.f_233555_ = anim4 * (1f + 0.25f * melt);
		ct4.f_233554_ = anim4 * (1f - 0.15f * melt);
		ct4.f_104201_ = 4f + 2.63f * melt;
		// Right-arm box, so slim is added: -1 becomes -0.5. The x offset is rewritten on every
		// call, so a change to slim shows up on the next pose.
		ct4.f_104200_ = -1 + slimOffset;
		float size5 = Mth.m_14036_((grow - 0.373f) / 0.300f, 0, 1);
		float anim5 = 0.3f + 0.7f * size5 * size5 * (3 - 2 * size5);
		ct5.f_233553_ = anim5 * (1f + 0.25f * melt);
		ct5.f_233555_ = anim5 * (1f + 0.25f * melt);
		ct5.f_233554_ = anim5 * (1f - 0.15f * melt);
		ct5.f_104201_ = 9.75f + 1.79f * melt;
		ct5.f_104200_ = -1 + slimOffset;
		float size6 = Mth.m_14036_((grow - 0.170f) / 0.300f, 0, 1);
		float anim6 = 0.3f + 0.7f * size6 * size6 * (3 - 2 * size6);
		ct6.f_233553_ = anim6 * (1f + 0.25f * melt);
		ct6.f_233555_ = anim6 * (1f + 0.25f * melt);
		ct6.f_233554_ = anim6 * (1f - 0.15f * melt);
		ct6.f_104201_ = 5f + 2.77f * melt;
		float size7 = Mth.m_14036_((grow - 0.311f) / 0.300f, 0, 1);
		float anim7 = 0.3f + 0.7f * size7 * size7 * (3 - 2 * size7);
		ct7.f_233553_ = anim7 * (1f + 0.25f * melt);
		ct7.f_233555_ = anim7 * (1f + 0.25f * melt);
		ct7.f_233554_ = anim7 * (1f - 0.15f * melt);
		ct7.f_104201_ = 5f + 2.77f * melt;
		float size8 = Mth.m_14036_((grow - 0.288f) / 0.300f, 0, 1);
		float anim8 = 0.3f + 0.7f * size8 * size8 * (3 - 2 * size8);
		ct8.f_233553_ = anim8 * (1f + 0.25f * melt);
		ct8.f_233555_ = anim8 * (1f + 0.25f * melt);
		ct8.f_233554_ = anim8 * (1f - 0.15f * melt);
		ct8.f_104201_ = 4f + 2.63f * melt;
		// Left-arm mirror of ct4, with the same window and melt terms. The x is mirrored and slim
		// is subtracted, so 1 becomes 0.5.
		ct8.f_104200_ = 1 - slimOffset;
		float size9 = Mth.m_14036_((grow - 0.373f) / 0.300f, 0, 1);
		float anim9 = 0.3f + 0.7f * size9 * size9 * (3 - 2 * size9);
		ct9.f_233553_ = anim9 * (1f + 0.25f * melt);
		ct9.f_233555_ = anim9 * (1f + 0.25f * melt);
		ct9.f_233554_ = anim9 * (1f - 0.15f * melt);
		ct9.f_104201_ = 9.75f + 1.79f * melt;
		ct9.f_104200_ = 1 - slimOffset;
		float size10 = Mth.m_14036_((grow - 0.170f) / 0.300f, 0, 1);
		float anim10 = 0.3f + 0.7f * size10 * size10 * (3 - 2 * size10);
		ct10.f_233553_ = anim10 * (1f + 0.25f * melt);
		ct10.f_233555_ = anim10 * (1f + 0.25f * melt);
		ct10.f_233554_ = anim10 * (1f - 0.15f * melt);
		ct10.f_104201_ = 5f + 2.77f * melt;
		float size11 = Mth.m_14036_((grow - 0.311f) / 0.300f, 0, 1);
		float anim11 = 0.3f + 0.7f * size11 * size11 * (3 - 2 * size11);
		ct11.f_233553_ = anim11 * (1f + 0.25f * melt);
		ct11.f_233555_ = anim11 * (1f + 0.25f * melt);
		ct11.f_233554_ = anim11 * (1f - 0.15f * melt);
		ct11.f_104201_ = 5f + 2.77f * melt;
		// The leg shells ct12 and ct14 both start at 0.492 and drop only 0.94 at full melt, well
		// below the 2.6 of the body shell ct0.
		float size12 = Mth.m_14036_((grow - 0.492f) / 0.300f, 0, 1);
		float anim12 = 0.3f + 0.7f * size12 * size12 * (3 - 2 * size12);
		ct12.f_233553_ = anim12 * (1f + 0.25f * melt);
		ct12.f_233555_ = anim12 * (1f + 0.25f * melt);
		ct12.f_233554_ = anim12 * (1f - 0.15f * melt);
		ct12.f_104201_ = 5.5f + 0.94f * melt;
		// ct13 and ct15 start last, at 0.700, and finish exactly at grow 1. Their 0.09 melt drop
		// keeps them almost in place.
		float size13 = Mth.m_14036_((grow - 0.700f) / 0.300f, 0, 1);
		float anim13 = 0.3f + 0.7f * size13 * size13 * (3 - 2 * size13);
		ct13.f_233553_ = anim13 * (1f + 0.25f * melt);
		ct13.f_233555_ = anim13 * (1f + 0.25f * melt);
		ct13.f_233554_ = anim13 * (1f - 0.15f * melt);
		ct13.f_104201_ = 11.5f + 0.09f * melt;
		float size14 = Mth.m_14036_((grow - 0.492f) / 0.300f, 0, 1);
		float anim14 = 0.3f + 0.7f * size14 * size14 * (3 - 2 * size14);
		ct14.f_233553_ = anim14 * (1f + 0.25f * melt);
		ct14.f_233555_ = anim14 * (1f + 0.25f * melt);
		ct14.f_233554_ = anim14 * (1f - 0.15f * melt);
		ct14.f_104201_ = 5.5f + 0.94f * melt;
		float size15 = Mth.m_14036_((grow - 0.700f) / 0.300f, 0, 1);
		float anim15 = 0.3f + 0.7f * size15 * size15 * (3 - 2 * size15);
		ct15.f_233553_ = anim15 * (1f + 0.25f * melt);
		ct15.f_233555_ = anim15 * (1f + 0.25f * melt);
		ct15.f_233554_ = anim15 * (1f - 0.15f * melt);
		ct15.f_104201_ = 11.5f + 0.09f * melt;
		float size16 = Mth.m_14036_((grow - 0.281f) / 0.300f, 0, 1);
		float anim16 = 0.3f + 0.7f * size16 * size16 * (3 - 2 * size16);
		ct16.f_233553_ = anim16 * (1f + 0.25f * melt);
		ct16.f_233555_ = anim16 * (1f + 0.25f * melt);
		ct16.f_233554_ = anim16 * (1f - 0.15f * melt);
		ct16.f_104201_ = 6.5f + 2.57f * melt;
		// ct17 has the earliest start, 0.117, so it is the first box to leave the 0.3 floor. Below
		// grow 0.117, every box still sits at 0.3 scale.
		float size17 = Mth.m_14036_((grow - 0.117f) / 0.300f, 0, 1);
		float anim17 = 0.3f + 0.7f * size17 * size17 * (3 - 2 * size17);
		ct17.f_233553_ = anim17 * (1f + 0.25f * melt);
		ct17.f_233555_ = anim17 * (1f + 0.25f * melt);
		ct17.f_233554_ = anim17 * (1f - 0.15f * melt);
		ct17.f_104201_ = 2.75f + 3.08f * melt;
		float size18 = Mth.m_14036_((grow - 0.305f) / 0.300f, 0, 1);
		float anim18 = 0.3f + 0.7f * size18 * size18 * (3 - 2 * size18);
		ct18.f_233553_ = anim18 * (1f + 0.25f * melt);
		ct18.f_233555_ = anim18 * (1f + 0.25f * melt);
		ct18.f_233554_ = anim18 * (1f - 0.15f * melt);
		ct18.f_104201_ = 8.5f + 2.25f * melt;
		float size19 = Mth.m_14036_((grow - 0.322f) / 0.300f, 0, 1);
		float anim19 = 0.3f + 0.7f * size19 * size19 * (3 - 2 * size19);
		ct19.f_233553_ = anim19 * (1f + 0.25f * melt);
		ct19.f_233555_ = anim19 * (1f + 0.25f * melt);
		ct19.f_233554_ = anim19 * (1f - 0.15f * melt);
		ct19.f_104201_ = 9.75f + 2.07f * melt;
		float size20 = Mth.m_14036_((grow - 0.586f) / 0.300f, 0, 1);
		float anim20 = 0.3f + 0.7f * size20 * size20 * (3 - 2 * size20);
		ct20.f_233553_ = anim20 * (1f + 0.25f * melt);
		ct20.f_233555_ = anim20 * (1f + 0.25f * melt);
		ct20.f_233554_ = anim20 * (1f - 0.15f * melt);
		ct20.f_104201_ = 8.75f + 0.46f * melt;
		float size21 = Mth.m_14036_((grow - 0.551f) / 0.300f, 0, 1);
		float anim21 = 0.3f + 0.7f * size21 * size21 * (3 - 2 * size21);
		ct21.f_233553_ = anim21 * (1f + 0.25f * melt);
		ct21.f_233555_ = anim21 * (1f + 0.25f * melt);
		ct21.f_233554_ = anim21 * (1f - 0.15f * melt);
		ct21.f_104201_ = 5.75f + 0.9f * melt;
		float size22 = Mth.m_14036_((grow - 0.321f) / 0.300f, 0, 1);
		float anim22 = 0.3f + 0.7f * size22 * size22 * (3 - 2 * size22);
		ct22.f_233553_ = anim22 * (1f + 0.25f * melt);
		ct22.f_233555_ = anim22 * (1f + 0.25f * melt);
		ct22.f_233554_ = anim22 * (1f - 0.15f * melt);
		ct22.f_104201_ = 2.75f + 2.81f * melt;
		// Right-arm detail box, so slim is added to its 0.75 base. Its left-arm counterpart ct23
		// subtracts slim from 1.25.
		ct22.f_104200_ = 0.75f + slimOffset;
		float size23 = Mth.m_14036_((grow - 0.366f) / 0.300f, 0, 1);
		float anim23 = 0.3f + 0.7f * size23 * size23 * (3 - 2 * size23);
		ct23.f_233553_ = anim23 * (1f + 0.25f * melt);
		ct23.f_233555_ = anim23 * (1f + 0.25f * melt);
		ct23.f_233554_ = anim23 * (1f - 0.15f * melt);
		ct23.f_104201_ = 4.5f + 2.57f * melt;
		ct23.f_104200_ = 1.25f - slimOffset;
		float size24 = Mth.m_14036_((grow - 0.299f) / 0.300f, 0, 1);
		float anim24 = 0.3f + 0.7f * size24 * size24 * (3 - 2 * size24);
		ct24.f_233553_ = anim24 * (1f + 0.25f * melt);
		ct24.f_233555_ = anim24 * (1f + 0.25f * melt);
		ct24.f_233554_ = anim24 * (1f - 0.15f * melt);
		ct24.f_104201_ = 5.5f + 2.69f * melt;
		float size25 = Mth.m_14036_((grow - 0.390f) / 0.300f, 0, 1);
		float anim25 = 0.3f + 0.7f * size25 * size25 * (3 - 2 * size25);
		ct25.f_233553_ = anim25 * (1f + 0.25f * melt);
		ct25.f_233555_ = anim25 * (1f + 0.25f * melt);
		ct25.f_233554_ = anim25 * (1f - 0.15f * melt);
		ct25.f_104201_ = 1f + 3.09f * melt;
		// ct25 and ct27 sit on the outer side of the right arm at x -3.5, and slim moves them to
		// -3. ct26 and ct28 mirror them at 3.5 on the left arm.
		ct25.f_104200_ = -3.5f + slimOffset;
		float size26 = Mth.m_14036_((grow - 0.384f) / 0.300f, 0, 1);
		float anim26 = 0.3f + 0.7f * size26 * size26 * (3 - 2 * size26);
		ct26.f_233553_ = anim26 * (1f + 0.25f * melt);
		ct26.f_233555_ = anim26 * (1f + 0.25f * melt);
		ct26.f_233554_ = anim26 * (1f - 0.15f * melt);
		ct26.f_104201_ = 6.5f + 2.28f * melt;
		ct26.f_104200_ = 3.5f - slimOffset;
		float size27 = Mth.m_14036_((grow - 0.394f) / 0.300f, 0, 1);
		float anim27 = 0.3f + 0.7f * size27 * size27 * (3 - 2 * size27);
		ct27.f_233553_ = anim27 * (1f + 0.25f * melt);
		ct27.f_233555_ = anim27 * (1f + 0.25f * melt);
		ct27.f_233554_ = anim27 * (1f - 0.15f * melt);
		ct27.f_104201_ = 8f + 2.06f * melt;
		ct27.f_104200_ = -3.5f + slimOffset;
		float size28 = Mth.m_14036_((grow - 0.394f) / 0.300f, 0, 1);
		float anim28 = 0.3f + 0.7f * size28 * size28 * (3 - 2 * size28);
		ct28.f_233553_ = anim28 * (1f + 0.25f * melt);
		ct28.f_233555_ = anim28 * (1f + 0.25f * melt);
		ct28.f_233554_ = anim28 * (1f - 0.15f * melt);
		ct28.f_104201_ = 0.5f + 3.17f * melt;
		ct28.f_104200_ = 3.5f - slimOffset;
		float size29 = Mth.m_14036_((grow - 0.300f) / 0.300f, 0, 1);
		float anim29 = 0.3f + 0.7f * size29 * size29 * (3 - 2 * size29);
		ct29.f_233553_ = anim29 * (1f + 0.25f * melt);
		ct29.f_233555_ = anim29 * (1f + 0.25f * melt);
		ct29.f_233554_ = anim29 * (1f - 0.15f * melt);
		ct29.f_104201_ = -0.5f + 3.5f * melt;
		float size30 = Mth.m_14036_((grow - 0.308f) / 0.300f, 0, 1);
		float anim30 = 0.3f + 0.7f * size30 * size30 * (3 - 2 * size30);
		ct30.f_233553_ = anim30 * (1f + 0.25f * melt);
		ct30.f_233555_ = anim30 * (1f + 0.25f * melt);
		ct30.f_233554_ = anim30 * (1f - 0.15f * melt);
		ct30.f_104201_ = -0.25f + 3.5f * melt;
		float size31 = Mth.m_14036_((grow - 0.498f) / 0.300f, 0, 1);
		float anim31 = 0.3f + 0.7f * size31 * size31 * (3 - 2 * size31);
		ct31.f_233553_ = anim31 * (1f + 0.25f * melt);
		ct31.f_233555_ = anim31 * (1f + 0.25f * melt);
		ct31.f_233554_ = anim31 * (1f - 0.15f * melt);
		ct31.f_104201_ = 5f + 1.03f * melt;
		float size32 = Mth.m_14036_((grow - 0.612f) / 0.300f, 0, 1);
		float anim32 = 0.3f + 0.7f * size32 * size32 * (3 - 2 * size32);
		ct32.f_233553_ = anim32 * (1f + 0.25f * melt);
		ct32.f_233555_ = anim32 * (1f + 0.25f * melt);
		ct32.f_233554_ = anim32 * (1f - 0.15f * melt);
		ct32.f_104201_ = 8.25f + 0.56f * melt;
		float size33 = Mth.m_14036_((grow - 0.156f) / 0.300f, 0, 1);
		float anim33 = 0.3f + 0.7f * size33 * size33 * (3 - 2 * size33);
		ct33.f_233553_ = anim33 * (1f + 0.25f * melt);
		ct33.f_233555_ = anim33 * (1f + 0.25f * melt);
		// From ct33 through ct39, melt stretches the vertical scale instead of squashing it. With
		// factor 1.119, ct33 at full growth is 2.119 times as tall at melt 1. Its y offset grows
		// by 5.309 to 7.809, further than any larger box moves.
		ct33.f_233554_ = anim33 * (1f + 1.119f * melt);
		ct33.f_104201_ = 2.5f + 5.309f * melt;
		float size34 = Mth.m_14036_((grow - 0.147f) / 0.300f, 0, 1);
		float anim34 = 0.3f + 0.7f * size34 * size34 * (3 - 2 * size34);
		ct34.f_233553_ = anim34 * (1f + 0.25f * melt);
		ct34.f_233555_ = anim34 * (1f + 0.25f * melt);
		ct34.f_233554_ = anim34 * (1f + 1.247f * melt);
		// ct34 is placed like ct33 but at x 1.75, with its own stretch of 1.247 and drop of 5.418.
		ct34.f_104201_ = 2.5f + 5.418f * melt;
		float size35 = Mth.m_14036_((grow - 0.337f) / 0.300f, 0, 1);
		float anim35 = 0.3f + 0.7f * size35 * size35 * (3 - 2 * size35);
		ct35.f_233553_ = anim35 * (1f + 0.25f * melt);
		ct35.f_233555_ = anim35 * (1f + 0.25f * melt);
		ct35.f_233554_ = anim35 * (1f + 1.849f * melt);
		ct35.f_104201_ = 13.75f + 3.589f * melt;
		float size36 = Mth.m_14036_((grow - 0.416f) / 0.300f, 0, 1);
		float anim36 = 0.3f + 0.7f * size36 * size36 * (3 - 2 * size36);
		ct36.f_233553_ = anim36 * (1f + 0.25f * melt);
		ct36.f_233555_ = anim36 * (1f + 0.25f * melt);
		ct36.f_233554_ = anim36 * (1f + 1.283f * melt);
		ct36.f_104201_ = 11.5f + 3.486f * melt;
		// ct36 hangs on the right arm, so slim is added to -1.5, while ct37 on the left arm
		// subtracts slim from 1.75. ct39 is on the right leg and has no x line, so slim leaves it
		// alone.
		ct36.f_104200_ = -1.5f + slimOffset;
		float size37 = Mth.m_14036_((grow - 0.457f) / 0.300f, 0, 1);
		float anim37 = 0.3f + 0.7f * size37 * size37 * (3 - 2 * size37);
		ct37.f_233553_ = anim37 * (1f + 0.25f * melt);
		ct37.f_233555_ = anim37 * (1f + 0.25f * melt);
		ct37.f_233554_ = anim37 * (1f + 1.928f * melt);
		ct37.f_104201_ = 11.5f + 4.037f * melt;
		ct37.f_104200_ = 1.75f - slimOffset;
		float size38 = Mth.m_14036_((grow - 0.311f) / 0.300f, 0, 1);
		float anim38 = 0.3f + 0.7f * size38 * size38 * (3 - 2 * size38);
		ct38.f_233553_ = anim38 * (1f + 0.25f * melt);
		ct38.f_233555_ = anim38 * (1f + 0.25f * melt);
		ct38.f_233554_ = anim38 * (1f + 2.018f * melt);
		ct38.f_104201_ = 2.5f + 5.872f * melt;
		float size39 = Mth.m_14036_((grow - 0.517f) / 0.300f, 0, 1);
		float anim39 = 0.3f + 0.7f * size39 * size39 * (3 - 2 * size39);
		ct39.f_233553_ = anim39 * (1f + 0.25f * melt);
		ct39.f_233555_ = anim39 * (1f + 0.25f * melt);
		ct39.f_233554_ = anim39 * (1f + 1.288f * melt);
		ct39.f_104201_ = 7f + 2.339f * melt;
		// The slab is drawn only once melt exceeds 0.01. At melt 0 it is hidden, and at melt 0.02
		// it appears at about 0.32 scale.
		ct40.f_104207_ = melt > 0.01f;
		// Horizontal scale depends only on melt, not on grow. It runs from 0.3 at melt 0 to 1.2 at
		// melt 1, so the 14 by 11 slab spreads to about 16.8 by 13.2.
		ct40.f_233553_ = 0.3f + 0.9f * melt;
		ct40.f_233555_ = 0.3f + 0.9f * melt;
		// Vertical scale stays fixed at 1 and the y offset is never written. The slab keeps its
		// 0.5 thickness and stays at y 23.5 however far the other boxes drop.
		ct40.f_233554_ = 1f;
	}


}
