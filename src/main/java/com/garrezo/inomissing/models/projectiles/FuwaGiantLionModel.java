/*
 * Builds and animates a box model with a head, hinged jaw, mane panels, neck and shoulder mass
 * that rises out of the ground and sheds falling fragments. createBodyLayer declares the mesh
 * once: a root whose single child, giant, holds the body, the collar with its neck pieces, the
 * head with jaw and mane, eight small fragments and splash droplets. The constructor fetches back
 * only the parts that are animated. Each frame, setupAnim clamps the four public float controls
 * and turns them into the giant's sink offset, head and jaw pitch, collar scale and a looping fall
 * of the fragments. Rendering draws the giant part, which carries every other part with it.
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

public class FuwaGiantLionModel<T extends Entity> extends EntityModel<T>
{
	/**
	 * Layer key for the mesh from createBodyLayer; the part given to the constructor must be baked
	 * from that mesh, because the constructor looks up children by these exact names.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
		new ResourceLocation("inomissing", "fuwa_giant_lion"), "main");
	/**
	 * Both textures are drawn with the same UV offsets, so each must follow the 512 by 240 sheet
	 * layout declared at the end of createBodyLayer.
	 */
	public static final ResourceLocation TEXTURE =
		new ResourceLocation("inomissing", "textures/models/projectiles/fuwa_giant_lion.png");
	public static final ResourceLocation TEXTURE_SNOW =
		new ResourceLocation("inomissing", "textures/models/projectiles/fuwa_giant_lion_snow.png");

	public static final float SCALE = 4F;

	/**
	 * Extra downward offset when rise is 0; added to the base height 24 in setupAnim.
	 */
	private static final float SINK = 72F;
	/**
	 * Upward head pitch in radians at a fully open jaw.
	 */
	private static final float HEAD_LIFT = 0.3F;
	/**
	 * Base jaw pitch in radians at a fully open jaw; ROAR wobbles around it.
	 */
	private static final float JAW_OPEN = 0.95F;
	private static final float ROAR = 0.05F;
	private static final float ROAR_SPEED = 1.3F;
	private static final float NOD = 0.035F;
	/**
	 * Radians per tick fed to the sine, so one nod cycle takes about 14 ticks (2π / 0.45).
	 */
	private static final float NOD_SPEED = 0.45F;
	/**
	 * Fall progress per tick; each fragment completes one drop every 20 ticks.
	 */
	private static final float FALL_SPEED = 0.05F;
	/**
	 * Collar scale at stretch 0; setupAnim maps stretch 0..1 linearly onto 0.25..1.
	 */
	private static final float STRETCH_MIN = 0.25F;

	/**
	 * Animation controls written from outside before setupAnim runs; setupAnim clamps each to
	 * 0..1, so other values act like the nearest end. The defaults give a fully risen giant with
	 * open jaw, full collar and no fragments shown.
	 */
	public float jaw = 1F;
	public float crumble = 0F;
	public float rise = 1F;
	public float stretch = 1F;

	private final ModelPart giant;
	private final ModelPart head;
	private final ModelPart jawPart;
	private final ModelPart collar;
	/**
	 * Fragment parts in the same order as the phase, fallFrom and fallLen arrays in setupAnim;
	 * slots 0 to 5 are children of giant, 6 and 7 of collar.
	 */
	private final ModelPart[] chunk = new ModelPart[8];

	public FuwaGiantLionModel(ModelPart part)
	{
		// Each lookup walks the tree declared in createBodyLayer, so head and jaw must be fetched
		// through their parents.
		this.giant = part.m_171324_("giant");
		this.head = giant.m_171324_("head");
		this.jawPart = head.m_171324_("jaw");
		this.collar = giant.m_171324_("collar");
		for (int i = 0; i < 6; i++) this.chunk[i] = giant.m_171324_("chunk" + i);
		// These two hang off the collar, so they also inherit its stretch scale and its z offset
		// of 6.
		this.chunk[6] = collar.m_171324_("chunk6");
		this.chunk[7] = collar.m_171324_("chunk7");
	}

	/**
	 * Declares every part with its boxes, texture offsets and rest pose; the names used here are
	 * what the constructor relies on.
	 */
	public static LayerDefinition createBodyLayer()
	{
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();

		// Pivot height 24 is the same base value setupAnim writes back when rise is 1, so a fully
		// risen giant sits exactly at this pose.
		PartDefinition giant = root.m_171599_("giant", CubeListBuilder.m_171558_(),
			PartPose.m_171419_(0F, 24F, 0F));

		// Lower-chest block plus the two side blocks.
		giant.m_171599_("body", CubeListBuilder.m_171558_()
			.m_171514_(138, 56).m_171488_(-19F, -16F, -9F, 38F, 18F, 26F, new CubeDeformation(0F))
			.m_171514_(0, 104).m_171488_(14F, -12F, -2F, 14F, 13.5F, 24F, new CubeDeformation(0F))
			.m_171514_(76, 104).m_171488_(-28F, -12F, -2F, 14F, 13.5F, 24F, new CubeDeformation(0F)),
			PartPose.m_171419_(0F, 0F, 0F));

		// Shoulder dome, built from overlapping boxes.
		PartDefinition collar = giant.m_171599_("collar", CubeListBuilder.m_171558_()
			.m_171514_(0, 0).m_171488_(-22F, -25F, 9F, 44F, 25.5F, 30F, new CubeDeformation(0F))
			.m_171514_(250, 104).m_171488_(-25F, -13F, 35F, 50F, 15.5F, 18F, new CubeDeformation(0F)),
			PartPose.m_171419_(0F, 0F, 6F));

		// Stack of four tilted neck segments.
		collar.m_171599_("neck0", CubeListBuilder.m_171558_()
			.m_171514_(282, 0).m_171488_(-18.75F, -1F, -13.75F, 37.5F, 21F, 27.5F, new CubeDeformation(0F)),
			PartPose.m_171423_(0F, -46F, 0F, 1.0122F, 0F, 0F));
		// Each further segment sits lower and farther back (y -46, -36, -24, -11; z 0, 16, 30, 43)
		// with less pitch (about 58° down to 38°), so the stack slopes down from the head toward
		// the back.
		collar.m_171599_("neck1", CubeListBuilder.m_171558_()
			.m_171514_(148, 0).m_171488_(-20.75F, -5F, -12.75F, 41.5F, 24.5F, 25.5F, new CubeDeformation(0F)),
			PartPose.m_171423_(0F, -36F, 16F, 0.8622F, 0F, 0F));
		collar.m_171599_("neck2", CubeListBuilder.m_171558_()
			.m_171514_(0, 56).m_171488_(-22.75F, -5F, -11.75F, 45.5F, 24.5F, 23.5F, new CubeDeformation(0F)),
			PartPose.m_171423_(0F, -24F, 30F, 0.7854F, 0F, 0F));
		collar.m_171599_("neck3", CubeListBuilder.m_171558_()
			.m_171514_(366, 56).m_171488_(-25.75F, -5F, -9.5F, 51.5F, 23F, 19F, new CubeDeformation(0F)),
			PartPose.m_171423_(0F, -11F, 43F, 0.666F, 0F, 0F));
		// Spine ridge notches along the neck.
		collar.m_171599_("ridge0", CubeListBuilder.m_171558_()
			.m_171514_(118, 199).m_171488_(-5F, -4F, -6F, 10F, 8F, 12F, new CubeDeformation(0F)),
			PartPose.m_171423_(6F, -40F, 18F, -0.5236F, 0.3491F, 0.1745F));
		// Ridge notches are turned on all three axes so they do not line up with the neck
		// segments.
		collar.m_171599_("ridge1", CubeListBuilder.m_171558_()
			.m_171514_(272, 199).m_171488_(-6F, -4F, -5F, 12F, 8F, 10F, new CubeDeformation(0F)),
			PartPose.m_171423_(-8F, -30F, 30F, -0.6981F, -0.2618F, -0.1396F));
		collar.m_171599_("ridge2", CubeListBuilder.m_171558_()
			.m_171514_(162, 199).m_171488_(-5F, -3.5F, -6F, 10F, 7F, 12F, new CubeDeformation(0F)),
			PartPose.m_171423_(4F, -18F, 44F, -0.7854F, 0.1745F, 0.2094F));
		// Two crumble fragments attached to the neck.
		collar.m_171599_("chunk6", CubeListBuilder.m_171558_()
			.m_171514_(262, 223).m_171488_(-1.5F, -1.5F, -1.5F, 3F, 3F, 3F, new CubeDeformation(0F)),
			PartPose.m_171419_(-17F, -44F, 16F));
		// Both collar fragments are later repositioned in y by setupAnim, which replaces the y
		// given here.
		collar.m_171599_("chunk7", CubeListBuilder.m_171558_()
			.m_171514_(310, 223).m_171488_(-1.25F, -1.25F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0F)),
			PartPose.m_171419_(16F, -40F, 20F));

		// Head pivots at the neck junction; the jaw is its child.
		PartDefinition head = giant.m_171599_("head", CubeListBuilder.m_171558_(),
			PartPose.m_171419_(0F, -28F, 6F));

		// Pose at the head origin, so the skull turns with the head pivot set above at the neck
		// junction.
		head.m_171599_("skull", CubeListBuilder.m_171558_()
			.m_171514_(266, 56).m_171488_(-14F, -28F, -18F, 28F, 22F, 22F, new CubeDeformation(0F))
			.m_171514_(386, 104).m_171488_(9F, -14F, -21F, 9F, 14F, 18F, new CubeDeformation(0F))
			.m_171514_(440, 104).m_171488_(-18F, -14F, -21F, 9F, 14F, 18F, new CubeDeformation(0F))
			.m_171514_(306, 172).m_171488_(-9F, -12F, -28F, 18F, 10F, 14F, new CubeDeformation(0F))
			.m_171514_(368, 199).m_171488_(-3F, -18.5F, -24F, 6F, 7F, 8F, new CubeDeformation(0F))
			.m_171514_(472, 199).m_171488_(-5.5F, -14.5F, -31F, 11F, 5.5F, 4.5F, new CubeDeformation(0F))
			.m_171514_(50, 199).m_171488_(-9.5F, -3F, -16F, 19F, 5F, 15F, new CubeDeformation(0F)),
			PartPose.m_171419_(0F, 0F, 0F));
		// Brows sweep up and back over the eyes.
		head.m_171599_("browR", CubeListBuilder.m_171558_()
			.m_171514_(88, 223).m_171488_(-6F, -2F, -2.5F, 12F, 4F, 5F, new CubeDeformation(0F)),
			PartPose.m_171423_(-6.5F, -19.5F, -19F, -0.1396F, 0F, 0.2443F));
		// Mirror of browR: x position and roll are negated.
		head.m_171599_("browL", CubeListBuilder.m_171558_()
			.m_171514_(122, 223).m_171488_(-6F, -2F, -2.5F, 12F, 4F, 5F, new CubeDeformation(0F)),
			PartPose.m_171423_(6.5F, -19.5F, -19F, -0.1396F, 0F, -0.2443F));
		// Upper teeth hanging below the snout.
		head.m_171599_("upperTeeth", CubeListBuilder.m_171558_()
			.m_171514_(40, 223).m_171488_(5.5F, -2.5F, -27F, 3F, 6.5F, 3F, new CubeDeformation(0F))
			.m_171514_(52, 223).m_171488_(-8.5F, -2.5F, -27F, 3F, 6.5F, 3F, new CubeDeformation(0F))
			.m_171514_(216, 223).m_171488_(-5F, -2.5F, -27.5F, 10F, 3.5F, 2F, new CubeDeformation(0F))
			.m_171514_(396, 199).m_171488_(6.5F, -2.5F, -24F, 2F, 4F, 11F, new CubeDeformation(0F))
			.m_171514_(422, 199).m_171488_(-8.5F, -2.5F, -24F, 2F, 4F, 11F, new CubeDeformation(0F)),
			PartPose.m_171419_(0F, 0F, 0F));
		// Lower jaw plate with its teeth.
		head.m_171599_("jaw", CubeListBuilder.m_171558_()
			.m_171514_(152, 104).m_171488_(-11F, -2F, -27F, 22F, 8F, 27F, new CubeDeformation(0F))
			.m_171514_(108, 172).m_171488_(10.5F, -1F, -22F, 4.5F, 6.5F, 20F, new CubeDeformation(0F))
			.m_171514_(157, 172).m_171488_(-15F, -1F, -22F, 4.5F, 6.5F, 20F, new CubeDeformation(0F))
			.m_171514_(316, 199).m_171488_(-7F, 5F, -26F, 14F, 3.5F, 12F, new CubeDeformation(0F))
			.m_171514_(64, 223).m_171488_(5F, -8F, -25.5F, 3F, 6.5F, 3F, new CubeDeformation(0F))
			.m_171514_(76, 223).m_171488_(-8F, -8F, -25.5F, 3F, 6.5F, 3F, new CubeDeformation(0F))
			.m_171514_(240, 223).m_171488_(-4.5F, -5F, -26.5F, 9F, 3.5F, 2F, new CubeDeformation(0F))
			.m_171514_(206, 199).m_171488_(8F, -5.5F, -21.5F, 2F, 4F, 14.5F, new CubeDeformation(0F))
			.m_171514_(239, 199).m_171488_(-10F, -5.5F, -21.5F, 2F, 4F, 14.5F, new CubeDeformation(0F)),
			PartPose.m_171419_(0F, 0F, -2F));

		// Mane panels arranged around the head.
		// 0 top crest
		head.m_171599_("mane0", CubeListBuilder.m_171558_()
			.m_171514_(370, 172).m_171488_(-7F, -5.5F, -6.5F, 14F, 11F, 13F, new CubeDeformation(0F)),
			PartPose.m_171423_(0F, -28F, -3F, -0.3142F, 0F, 0F));
		// 1 upper-right panel
		head.m_171599_("mane1", CubeListBuilder.m_171558_()
			.m_171514_(232, 142).m_171488_(-7F, -6.5F, -8F, 14F, 13F, 16F, new CubeDeformation(0F)),
			PartPose.m_171423_(9.8035F, -25.2649F, -2.1579F, -0.1745F, 0.111F, -0.2793F));
		// 2 upper-left panel
		head.m_171599_("mane2", CubeListBuilder.m_171558_()
			.m_171514_(292, 142).m_171488_(-7F, -6.5F, -8F, 14F, 13F, 16F, new CubeDeformation(0F)),
			PartPose.m_171423_(-9.8035F, -25.2649F, -2.1579F, -0.0349F, -0.111F, 0.2793F));
		// 3 right cheek panel
		head.m_171599_("mane3", CubeListBuilder.m_171558_()
			.m_171514_(0, 142).m_171488_(-6.5F, -7F, -8F, 13F, 14F, 16F, new CubeDeformation(0F)),
			PartPose.m_171423_(16.6277F, -17.8907F, -1.3158F, -0.2793F, 0.1883F, -0.5585F));
		// 4 left cheek panel
		head.m_171599_("mane4", CubeListBuilder.m_171558_()
			.m_171514_(58, 142).m_171488_(-6.5F, -7F, -8F, 13F, 14F, 16F, new CubeDeformation(0F)),
			PartPose.m_171423_(-16.6277F, -17.8907F, -1.3158F, -0.1396F, -0.1883F, 0.5585F));
		// 5 right shoulder panel
		head.m_171599_("mane5", CubeListBuilder.m_171558_()
			.m_171514_(116, 142).m_171488_(-6.5F, -7F, -8F, 13F, 14F, 16F, new CubeDeformation(0F)),
			PartPose.m_171423_(18.3987F, -8.1185F, -0.4737F, 0F, 0.2083F, -0.8378F));
		// 6 left shoulder panel
		head.m_171599_("mane6", CubeListBuilder.m_171558_()
			.m_171514_(174, 142).m_171488_(-6.5F, -7F, -8F, 13F, 14F, 16F, new CubeDeformation(0F)),
			PartPose.m_171423_(-18.3987F, -8.1185F, -0.4737F, -0.2443F, -0.2083F, 0.8378F));
		// 7 right chest panel
		head.m_171599_("mane7", CubeListBuilder.m_171558_()
			.m_171514_(352, 142).m_171488_(-6.5F, -6.5F, -8F, 13F, 13F, 16F, new CubeDeformation(0F)),
			PartPose.m_171423_(14.5782F, 1.0819F, 0.3684F, -0.1047F, 0.165F, -1.117F));
		// 8 left chest panel
		head.m_171599_("mane8", CubeListBuilder.m_171558_()
			.m_171514_(410, 142).m_171488_(-6.5F, -6.5F, -8F, 13F, 13F, 16F, new CubeDeformation(0F)),
			PartPose.m_171423_(-14.5782F, 1.0819F, 0.3684F, 0.0349F, -0.165F, 1.117F));
		// 9 right lower chest panel
		head.m_171599_("mane9", CubeListBuilder.m_171558_()
			.m_171514_(0, 172).m_171488_(-6F, -6F, -7.5F, 12F, 12F, 15F, new CubeDeformation(0F)),
			PartPose.m_171423_(8.6852F, 5.8931F, 1F, -0.2094F, 0.0983F, -1.3265F));
		// 10 left lower chest panel
		head.m_171599_("mane10", CubeListBuilder.m_171558_()
			.m_171514_(54, 172).m_171488_(-6F, -6F, -7.5F, 12F, 12F, 15F, new CubeDeformation(0F)),
			PartPose.m_171423_(-8.6852F, 5.8931F, 1F, -0.0698F, -0.0983F, 1.3265F));
		// 11 upper-right back panel
		head.m_171599_("mane11", CubeListBuilder.m_171558_()
			.m_171514_(424, 172).m_171488_(-6F, -5.5F, -6.5F, 12F, 11F, 13F, new CubeDeformation(0F)),
			PartPose.m_171423_(6.064F, -30.1865F, 5.4211F, -0.4538F, 0.0577F, -0.1396F));
		// 12 upper-left back panel
		head.m_171599_("mane12", CubeListBuilder.m_171558_()
			.m_171514_(0, 199).m_171488_(-6F, -5.5F, -6.5F, 12F, 11F, 13F, new CubeDeformation(0F)),
			PartPose.m_171423_(-6.064F, -30.1865F, 5.4211F, -0.3142F, -0.0577F, 0.1396F));
		// 15 rear right panel
		head.m_171599_("mane15", CubeListBuilder.m_171558_()
			.m_171514_(206, 172).m_171488_(-5.5F, -6F, -7F, 11F, 12F, 14F, new CubeDeformation(0F)),
			PartPose.m_171423_(21.6658F, -13.6466F, 7.1053F, -0.2793F, 0.2063F, -0.6981F));
		// 16 rear left panel
		head.m_171599_("mane16", CubeListBuilder.m_171558_()
			.m_171514_(256, 172).m_171488_(-5.5F, -6F, -7F, 11F, 12F, 14F, new CubeDeformation(0F)),
			PartPose.m_171423_(-21.6658F, -13.6466F, 7.1053F, -0.1396F, -0.2063F, 0.6981F));

		// Crumble fragments that fall from the giant.
		giant.m_171599_("chunk0", CubeListBuilder.m_171558_()
			.m_171514_(274, 223).m_171488_(-1.5F, -1.5F, -1.5F, 3F, 3F, 3F, new CubeDeformation(0F)),
			PartPose.m_171419_(-21F, -50F, 4F));
		// Every fragment's starting height here equals its fallFrom entry in setupAnim, so the
		// first frame of a drop matches the rest pose.
		giant.m_171599_("chunk1", CubeListBuilder.m_171558_()
			.m_171514_(188, 223).m_171488_(-1.75F, -1.75F, -1.75F, 3.5F, 3.5F, 3.5F, new CubeDeformation(0F)),
			PartPose.m_171419_(19F, -54F, 6F));
		giant.m_171599_("chunk2", CubeListBuilder.m_171558_()
			.m_171514_(320, 223).m_171488_(-1.25F, -1.25F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0F)),
			PartPose.m_171419_(-24F, -32F, 8F));
		giant.m_171599_("chunk3", CubeListBuilder.m_171558_()
			.m_171514_(286, 223).m_171488_(-1.5F, -1.5F, -1.5F, 3F, 3F, 3F, new CubeDeformation(0F)),
			PartPose.m_171419_(23F, -36F, 4F));
		giant.m_171599_("chunk4", CubeListBuilder.m_171558_()
			.m_171514_(330, 223).m_171488_(-1.25F, -1.25F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0F)),
			PartPose.m_171419_(-10F, -62F, 10F));
		giant.m_171599_("chunk5", CubeListBuilder.m_171558_()
			.m_171514_(298, 223).m_171488_(-1.5F, -1.5F, -1.5F, 3F, 3F, 3F, new CubeDeformation(0F)),
			PartPose.m_171419_(12F, -60F, 12F));
		// Splash droplets around the base.
		giant.m_171599_("splash", CubeListBuilder.m_171558_()
			.m_171514_(156, 223).m_171488_(-32F, -3F, 14F, 4F, 4F, 4F, new CubeDeformation(0F))
			.m_171514_(  0, 223).m_171488_( 27.5F, -4F, 17.5F, 5F, 5F, 5F, new CubeDeformation(0F))
			.m_171514_( 20, 223).m_171488_(-28.5F, -4F, -6.5F, 5F, 5F, 5F, new CubeDeformation(0F))
			.m_171514_(448, 199).m_171488_( 21.5F, -5F, -5F, 6F, 6F, 6F, new CubeDeformation(0F))
			.m_171514_(172, 223).m_171488_(-16F, -3F, -16F, 4F, 4F, 4F, new CubeDeformation(0F))
			.m_171514_(202, 223).m_171488_( 13.25F, -2.5F, -14.75F, 3.5F, 3.5F, 3.5F, new CubeDeformation(0F)),
			PartPose.m_171419_(0F, 0F, 0F));

		// Texture sheet size in pixels; every texture offset above must fall inside 512 by 240.
		return LayerDefinition.m_171565_(mesh, 512, 240);
	}

	/**
	 * Runs every frame before rendering; it sets positions, pitches, scales and visibility from
	 * the four controls and ageInTicks, and ignores the limb and look arguments.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
	{
		// Clamped to 0..1 before use, so the formulas below stay within their intended range.
		final float jawOpen = Mth.m_14036_(jaw, 0F, 1F);
		final float crumbling = Mth.m_14036_(crumble, 0F, 1F);
		final float emergence = Mth.m_14036_(rise, 0F, 1F);

		// Sink into the ground: rise 1 = fully emerged, 0 = submerged.
		giant.f_104201_ = 24F + (1F - emergence) * SINK;

		// Head lifts with the open jaw and nods while crumbling; the jaw roars while open.
		head.f_104203_ = -jawOpen * HEAD_LIFT
			+ crumbling * NOD * Mth.m_14031_(ageInTicks * NOD_SPEED);
		// At jaw 1 the pitch swings between 0.90 and 1.00 radians; at jaw 0 both the base and the
		// wobble vanish and the jaw closes.
		jawPart.f_104203_ = jawOpen * (JAW_OPEN + ROAR * Mth.m_14031_(ageInTicks * ROAR_SPEED));

		// Stretch: scales the collar from STRETCH_MIN up to 1.
		collar.f_233555_ = STRETCH_MIN + 0.75F * Mth.m_14036_(stretch, 0F, 1F);

		// Crumble: each fragment repeatedly falls from its origin and shrinks away near the end
		// of its drop; per-chunk phases keep them from falling in lockstep. Hidden while crumble is 0.
		final float[] phase    = {0.00F, 0.37F, 0.71F, 0.18F, 0.55F, 0.87F, 0.29F, 0.63F};
		// Starting heights, matching each fragment's pivot y from createBodyLayer.
		final float[] fallFrom = {-50F, -54F, -32F, -36F, -62F, -60F, -44F, -40F};
		// Distance each fragment falls. For slots 0 to 5, fallFrom plus fallLen equals minus the
		// cube's half size (for example -50 + 48.5 = -1.5 for a 3-unit cube), so the drop ends
		// with its bottom face at the giant's origin.
		final float[] fallLen  = {48.5F, 52.25F, 30.75F, 34.5F, 60.75F, 58.5F, 42.25F, 38.75F};
		// Each frame recomputes every fragment from scratch, so nothing carries over between
		// frames except ageInTicks.
		for (int i = 0; i < 8; i++)
		{
			ModelPart c = chunk[i];
			// Phase offsets in units of one drop; 0.37 shifts slot 1 by 7.4 ticks relative to slot
			// 0.
			float local = phase[i];
			float t = ageInTicks * FALL_SPEED + local;
			// Fractional part of t, in 0 (inclusive) to 1 (exclusive); it wraps back to 0 at each
			// whole number, which restarts the drop at its top.
			float drop = t - Mth.m_14143_(t);
			// Squared progress makes the fall speed up over each drop. With drop 0.5, slot 0 is at
			// -50 + 0.25 × 48.5 = -37.875.
			c.f_104201_ = fallFrom[i] + drop * drop * fallLen[i];
			// The fade factor stays 1 until drop reaches 0.8, then falls linearly to 0: at drop
			// 0.9 it is (0.1 × 5) = 0.5. Multiplying by crumbling shrinks all fragments together
			// as crumble falls.
			float iScale = crumbling * Mth.m_14036_((1F - drop) * 5F, 0F, 1F);
			// Hides fragments that are nearly zero size, which covers the whole set whenever
			// crumble is 0.
			c.f_104207_ = iScale > 0.01F;
			// All three axes get the same factor, so fragments shrink evenly toward their pivot.
			c.f_233553_ = iScale;
			c.f_233554_ = iScale;
			c.f_233555_ = iScale;
		}
	}

	/**
	 * Draws the giant part, which carries its whole subtree; the root itself has no boxes.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
		float red, float green, float blue, float alpha)
	{
		giant.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
