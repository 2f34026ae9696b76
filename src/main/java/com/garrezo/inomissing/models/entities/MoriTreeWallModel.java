/*
 * Defines an entity model shaped as a wall of five trees, builds its part tree once in
 * createBodyLayer, and then poses and tints it each frame from three public floats. The
 * constructor looks up the parts that change later, using the same names and parent chain as the
 * definition. m_6973_ reads grow and damage to sink the wall, scale the crown, set boolean flags
 * on weaves, leaves and chip groups, and tilt two top sections. m_7695_ reads burn to darken the
 * color it passes down while drawing the whole tree from root. Every posed value is assigned
 * outright on each call, so nothing carries over between frames.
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
 * Modelo del Muro de Árboles Mori.
 *
 * <p>Cinco troncos ({@code trunk0..trunk4}) de tres secciones ({@code t*s0/s1/s2}) con
 * astillas ({@code t*chips}) y raíces ({@code t*f*}), cuatro trenzados ({@code weave0..weave3})
 * y una copa ({@code crown}) con siete grupos de hojas.
 *
 * <p>El estado se controla con {@link #grow}, {@link #damage} y {@link #burn}, todos en 0..1:
 * el crecimiento hace subir el muro desde bajo el suelo y escala la copa, el daño oculta
 * trenzados y hojas por escalones, muestra astillas y abre los troncos, y el quemado oscurece
 * el color al renderizar.
 */
public class MoriTreeWallModel<T extends Entity> extends EntityModel<T> {

	/**
	 * Layer key in the inomissing namespace, with path mori_tree_wall and layer name main.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "mori_tree_wall"), "main");

	/** Textura por defecto. */
	public static final ResourceLocation TEXTURE          = new ResourceLocation("inomissing", "textures/models/entities/mori_tree_wall.png");
	/** Textura del estado dañado. */
	public static final ResourceLocation TEXTURE_DAMAGED  = new ResourceLocation("inomissing", "textures/models/entities/mori_tree_wall_damaged.png");
	/** Textura del estado quemado. */
	public static final ResourceLocation TEXTURE_BURNT    = new ResourceLocation("inomissing", "textures/models/entities/mori_tree_wall_burnt.png");

	public static final float GROW_TICKS = 16.0f;
	public static final float DAMAGED_FROM = 0.5f;

	/** Píxeles que el muro queda hundido bajo el suelo cuando aún no ha crecido. */
	private static final float SINK = 86.0f;
	/** Giro extra de las secciones superiores de trunk1 y trunk3 con daño máximo. */
	private static final float SPLIT_LEAN = 0.22f;
	/** Oscurecimiento máximo del quemado. */
	private static final float BURN_DARK = 0.55f;
	/**
	 * Growth progress read by m_6973_. The default of 1 leaves the wall at full height with the
	 * crown at full scale. Values outside 0..1 are clamped there before use.
	 */
	public float grow = 1.0f;
	/**
	 * Damage level read by m_6973_. At the default of 0, every weave and leaf flag set there is
	 * true, every chip group flag is false, and the two split sections keep their defined angles.
	 */
	public float damage = 0.0f;
	/**
	 * Burn level read only by m_7695_. At 0 the color passes through unchanged; at 1 each color
	 * channel is scaled to 0.45.
	 */
	public float burn = 0.0f;
	/** Umbrales de daño de los escalones. */
	private static final float STAGE_0 = 0.25f;
	private static final float STAGE_1 = 0.5f;
	private static final float STAGE_2 = 0.75f;

	/**
	 * Top of the part tree as handed to the constructor; m_7695_ draws everything from this part.
	 */
	private final ModelPart root;
	/**
	 * The single parent of all trunks, weaves and the crown, so the vertical offset written to it
	 * in m_6973_ moves the whole wall at once.
	 */
	private final ModelPart wall;
	/**
	 * Handles for each trunk, its three stacked sections and its chip group. Of these, m_6973_
	 * changes only the chip groups and the top sections of trunk1 and trunk3.
	 */
	private final ModelPart trunk0, t0s0, t0s1, t0s2, t0chips;
	private final ModelPart trunk1, t1s0, t1s1, t1s2, t1chips;
	private final ModelPart trunk2, t2s0, t2s1, t2s2, t2chips;
	private final ModelPart trunk3, t3s0, t3s1, t3s2, t3chips;
	private final ModelPart trunk4, t4s0, t4s1, t4s2, t4chips;
	/**
	 * Weave groups, each the parent of four branches, so one flag per group covers all of its
	 * branches.
	 */
	private final ModelPart weave0, weave1, weave2, weave3;
	/**
	 * leaves0..6 are children of crown, so the crown scale set in m_6973_ shrinks every cluster
	 * around the crown pivot together.
	 */
	private final ModelPart crown, leaves0, leaves1, leaves2, leaves3, leaves4, leaves5, leaves6;

	/**
	 * Walks the baked part tree by the names used in createBodyLayer, along the same parent chain:
	 * t*s1 under t*s0, t*s2 and t*chips under t*s1, and the leaves under crown. A part renamed or
	 * reparented in the layer definition has to be fetched the same way here.
	 */
	public MoriTreeWallModel(ModelPart root) {
		this.root = root;
		this.wall = root.m_171324_("wall");

		this.trunk0 = wall.m_171324_("trunk0");
		this.t0s0 = trunk0.m_171324_("t0s0");
		this.t0s1 = t0s0.m_171324_("t0s1");
		// t0s2 and t0chips are both children of t0s1, matching the definition, so the chips follow
		// the middle section's tilt.
		this.t0s2 = t0s1.m_171324_("t0s2");
		this.t0chips = t0s1.m_171324_("t0chips");
		this.trunk1 = wall.m_171324_("trunk1");
		this.t1s0 = trunk1.m_171324_("t1s0");
		this.t1s1 = t1s0.m_171324_("t1s1");
		this.t1s2 = t1s1.m_171324_("t1s2");
		this.t1chips = t1s1.m_171324_("t1chips");
		this.trunk2 = wall.m_171324_("trunk2");
		this.t2s0 = trunk2.m_171324_("t2s0");
		this.t2s1 = t2s0.m_171324_("t2s1");
		this.t2s2 = t2s1.m_171324_("t2s2");
		this.t2chips = t2s1.m_171324_("t2chips");
		this.trunk3 = wall.m_171324_("trunk3");
		this.t3s0 = trunk3.m_171324_("t3s0");
		this.t3s1 = t3s0.m_171324_("t3s1");
		this.t3s2 = t3s1.m_171324_("t3s2");
		this.t3chips = t3s1.m_171324_("t3chips");
		this.trunk4 = wall.m_171324_("trunk4");
		this.t4s0 = trunk4.m_171324_("t4s0");
		this.t4s1 = t4s0.m_171324_("t4s1");
		this.t4s2 = t4s1.m_171324_("t4s2");
		this.t4chips = t4s1.m_171324_("t4chips");

		// Weaves hang directly off wall rather than off any trunk, so tilting a trunk section does
		// not move them.
		this.weave0 = wall.m_171324_("weave0");
		this.weave1 = wall.m_171324_("weave1");
		this.weave2 = wall.m_171324_("weave2");
		this.weave3 = wall.m_171324_("weave3");

		this.crown = wall.m_171324_("crown");
		// Leaf clusters are looked up under crown, not under wall.
		this.leaves0 = crown.m_171324_("leaves0");
		this.leaves1 = crown.m_171324_("leaves1");
		this.leaves2 = crown.m_171324_("leaves2");
		this.leaves3 = crown.m_171324_("leaves3");
		this.leaves4 = crown.m_171324_("leaves4");
		this.leaves5 = crown.m_171324_("leaves5");
		this.leaves6 = crown.m_171324_("leaves6");
	}

	/**
	 * Builds the full mesh. root holds a single wall part at the origin; wall holds five trunks
	 * spread along x from -38.5 to 38, four weave groups and the crown. Each cube gets its own
	 * inflation, starting at 0.003 and rising by 0.003 per cube in definition order up to 0.306
	 * across the 102 cubes, so no two cubes share a value. The part names given here are the keys
	 * the constructor looks up.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();

		// wall carries no cubes of its own and sits at the origin. m_6973_ rewrites its vertical
		// offset, which is how the whole wall sinks.
		PartDefinition wall = root.m_171599_("wall", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Cada tronco: tres secciones encadenadas (s0 -> s1 -> s2), astillas colgadas de s1 y tres raíces en la base.

			PartDefinition trunk0 = wall.m_171599_("trunk0", CubeListBuilder.m_171558_(),
					PartPose.m_171419_(-38.5f, 24.0f, 1.0f));
					// Each section is made of two overlapping cubes, one wide and shallow and one
					// narrow and deep. Here they span y -18.8333 to 2.5 around the trunk pivot.
					PartDefinition t0s0 = trunk0.m_171599_("t0s0", CubeListBuilder.m_171558_()
					.m_171514_(262, 102).m_171488_(-6.5f, -18.8333f, -3.0f, 13.0f, 21.3333f, 6.0f, new CubeDeformation(0.003f))
					.m_171514_(0, 70).m_171488_(-4.0f, -18.5833f, -5.5f, 8.0f, 20.8333f, 11.0f, new CubeDeformation(0.006f)),
					PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -0.0698f));
					// s1 is pivoted at y -19.3333 from s0's pivot, so anything that turns s0 also
					// carries s1, s2 and the chips. The opposite small z tilts on s1 and s2
					// (-0.0419 and 0.0419) bend the trunk slightly one way and then back.
					PartDefinition t0s1 = t0s0.m_171599_("t0s1", CubeListBuilder.m_171558_()
					.m_171514_(374, 102).m_171488_(-5.75f, -20.3333f, -3.0f, 11.5f, 21.3333f, 6.0f, new CubeDeformation(0.009f))
					.m_171514_(156, 70).m_171488_(-3.75f, -20.0833f, -5.0f, 7.5f, 20.8333f, 10.0f, new CubeDeformation(0.012f)),
					PartPose.m_171423_(0.0f, -19.3333f, 0.0f, 0.0f, 0.0f, -0.0419f));
					t0s1.m_171599_("t0s2", CubeListBuilder.m_171558_()
					.m_171514_(140, 132).m_171488_(-5.0f, -18.3333f, -2.5f, 10.0f, 19.3333f, 5.0f, new CubeDeformation(0.015f))
					.m_171514_(444, 102).m_171488_(-3.0f, -18.0833f, -4.5f, 6.0f, 18.8333f, 9.0f, new CubeDeformation(0.018f)),
					PartPose.m_171423_(0.0f, -19.3333f, 0.0f, 0.0f, 0.0f, 0.0419f));
					// Empty group at the s1 pivot that holds the four chip cubes, so m_6973_ can
					// switch all four with one flag.
					PartDefinition t0chips = t0s1.m_171599_("t0chips", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));

					// All four chips of trunk0 are placed at z -4 and turned about x between
					// -0.728 and -1.2185 rad, with no y rotation.
					t0chips.m_171599_("t0x0", CubeListBuilder.m_171558_()
					.m_171514_(122, 179).m_171488_(-1.0f, -6.0f, -0.75f, 2.0f, 6.0f, 1.5f, new CubeDeformation(0.021f)),
					PartPose.m_171423_(2.4406f, -9.5459f, -4.0f, -0.8136f, 0.0f, -0.235f));
					t0chips.m_171599_("t0x1", CubeListBuilder.m_171558_()
					.m_171514_(80, 179).m_171488_(-1.0f, -8.0f, -0.75f, 2.0f, 8.0f, 1.5f, new CubeDeformation(0.024f)),
					PartPose.m_171423_(2.7344f, -9.2947f, -4.0f, -0.728f, 0.0f, -0.0508f));
					t0chips.m_171599_("t0x2", CubeListBuilder.m_171558_()
					.m_171514_(192, 179).m_171488_(-1.0f, -5.5f, -0.75f, 2.0f, 5.5f, 1.5f, new CubeDeformation(0.027f)),
					PartPose.m_171423_(3.1417f, -14.6846f, -4.0f, -0.8078f, 0.0f, -0.2629f));
					t0chips.m_171599_("t0x3", CubeListBuilder.m_171558_()
					.m_171514_(199, 179).m_171488_(-1.0f, -5.0f, -0.75f, 2.0f, 5.0f, 1.5f, new CubeDeformation(0.03f)),
					PartPose.m_171423_(-1.9535f, -12.3103f, -4.0f, -1.2185f, 0.0f, 0.2754f));
					// Raíces de la base
					trunk0.m_171599_("t0f0", CubeListBuilder.m_171558_()
					.m_171514_(404, 159).m_171488_(-2.5f, -11.0f, -2.5f, 5.0f, 11.0f, 4.5f, new CubeDeformation(0.033f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 0.0f, 1.0123f));
					// Roots hang off the trunk part itself, not off s0, at y 3. t0f0 and t0f1 use
					// mirrored z angles of +1.0123 and -1.0123, and t0f2 is given a quarter turn
					// about y.
					trunk0.m_171599_("t0f1", CubeListBuilder.m_171558_()
					.m_171514_(423, 159).m_171488_(-2.5f, -11.0f, -2.5f, 5.0f, 11.0f, 4.5f, new CubeDeformation(0.036f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 0.0f, -1.0123f));
					trunk0.m_171599_("t0f2", CubeListBuilder.m_171558_()
					.m_171514_(42, 179).m_171488_(-2.5f, -9.0f, -2.5f, 5.0f, 9.0f, 4.5f, new CubeDeformation(0.039f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 1.5708f, 0.9076f));

			// trunk1 sits at x -19, z -1 and repeats trunk0's layout with larger cubes and
			// different tilts.
			PartDefinition trunk1 = wall.m_171599_("trunk1", CubeListBuilder.m_171558_(),
					PartPose.m_171419_(-19.0f, 24.0f, -1.0f));
					PartDefinition t1s0 = trunk1.m_171599_("t1s0", CubeListBuilder.m_171558_()
					.m_171514_(0, 102).m_171488_(-7.0f, -20.1667f, -3.5f, 14.0f, 22.6667f, 7.0f, new CubeDeformation(0.042f))
					.m_171514_(218, 0).m_171488_(-4.5f, -19.9167f, -6.0f, 9.0f, 22.1667f, 12.0f, new CubeDeformation(0.045f)),
					PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0349f));
					PartDefinition t1s1 = t1s0.m_171599_("t1s1", CubeListBuilder.m_171558_()
					.m_171514_(42, 102).m_171488_(-6.25f, -21.6667f, -3.5f, 12.5f, 22.6667f, 7.0f, new CubeDeformation(0.048f))
					.m_171514_(54, 36).m_171488_(-4.25f, -21.4167f, -5.5f, 8.5f, 22.1667f, 11.0f, new CubeDeformation(0.051f)),
					PartPose.m_171423_(0.0f, -20.6667f, 0.0f, 0.0f, 0.0f, 0.0209f));
					// The z angle of -0.0209 on t1s2 is the same literal m_6973_ starts from when
					// it adds the damage lean, so at zero damage the pose equals this definition.
					// Changing one without the other shifts the undamaged pose.
					t1s1.m_171599_("t1s2", CubeListBuilder.m_171558_()
					.m_171514_(0, 132).m_171488_(-5.25f, -19.6667f, -3.0f, 10.5f, 20.6667f, 6.0f, new CubeDeformation(0.054f))
					.m_171514_(226, 70).m_171488_(-3.25f, -19.4167f, -5.0f, 6.5f, 20.1667f, 10.0f, new CubeDeformation(0.057f)),
					PartPose.m_171423_(0.0f, -20.6667f, 0.0f, 0.0f, 0.0f, -0.0209f));
					PartDefinition t1chips = t1s1.m_171599_("t1chips", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));

					t1chips.m_171599_("t1x0", CubeListBuilder.m_171558_()
					.m_171514_(129, 179).m_171488_(-1.0f, -6.5f, -0.75f, 2.0f, 6.5f, 1.5f, new CubeDeformation(0.06f)),
					PartPose.m_171423_(2.7202f, -13.6555f, -4.5f, -0.8061f, 0.0f, -0.0028f));
					t1chips.m_171599_("t1x1", CubeListBuilder.m_171558_()
					.m_171514_(87, 179).m_171488_(-1.0f, -8.0f, -0.75f, 2.0f, 8.0f, 1.5f, new CubeDeformation(0.063f)),
					PartPose.m_171423_(-2.6267f, -13.6055f, -4.5f, -0.8713f, 0.0f, -0.1315f));
					t1chips.m_171599_("t1x2", CubeListBuilder.m_171558_()
					.m_171514_(94, 179).m_171488_(-1.0f, -8.0f, -0.75f, 2.0f, 8.0f, 1.5f, new CubeDeformation(0.066f)),
					PartPose.m_171423_(1.4757f, -3.0834f, -4.5f, -0.8268f, 0.0f, -0.3818f));
					t1chips.m_171599_("t1x3", CubeListBuilder.m_171558_()
					.m_171514_(136, 179).m_171488_(-1.0f, -6.5f, -0.75f, 2.0f, 6.5f, 1.5f, new CubeDeformation(0.069f)),
					PartPose.m_171423_(-4.1013f, -11.6664f, -4.5f, -0.7136f, 0.0f, 0.2163f));
					// Root y angles grow by about 0.122 rad per trunk: 0 to 0.4887 for the first
					// two roots and 1.5708 to 2.0595 for the third. Each trunk's roots therefore
					// face a slightly different way.
					trunk1.m_171599_("t1f0", CubeListBuilder.m_171558_()
					.m_171514_(278, 159).m_171488_(-2.75f, -11.0f, -2.75f, 5.5f, 11.0f, 4.95f, new CubeDeformation(0.072f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 0.1222f, 1.0821f));
					trunk1.m_171599_("t1f1", CubeListBuilder.m_171558_()
					.m_171514_(299, 159).m_171488_(-2.75f, -11.0f, -2.75f, 5.5f, 11.0f, 4.95f, new CubeDeformation(0.075f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 0.1222f, -0.9425f));
					trunk1.m_171599_("t1f2", CubeListBuilder.m_171558_()
					.m_171514_(480, 159).m_171488_(-2.75f, -9.0f, -2.75f, 5.5f, 9.0f, 4.95f, new CubeDeformation(0.078f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 1.693f, 0.9774f));

			// trunk2 is the middle trunk at x 0 and the tallest. Its sections are pivoted 21.3333
			// apart, against 20.6667, 20, 19.3333 and 18.6667 for the others.
			PartDefinition trunk2 = wall.m_171599_("trunk2", CubeListBuilder.m_171558_(),
					PartPose.m_171419_(0.0f, 24.0f, 0.5f));
					PartDefinition t2s0 = trunk2.m_171599_("t2s0", CubeListBuilder.m_171558_()
					.m_171514_(112, 70).m_171488_(-7.5f, -20.8333f, -3.5f, 15.0f, 23.3333f, 7.0f, new CubeDeformation(0.081f))
					.m_171514_(174, 0).m_171488_(-5.0f, -20.5833f, -6.0f, 10.0f, 22.8333f, 12.0f, new CubeDeformation(0.084f)),
					PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -0.0175f));
					PartDefinition t2s1 = t2s0.m_171599_("t2s1", CubeListBuilder.m_171558_()
					.m_171514_(81, 102).m_171488_(-6.5f, -22.3333f, -3.0f, 13.0f, 23.3333f, 6.0f, new CubeDeformation(0.087f))
					.m_171514_(93, 36).m_171488_(-4.0f, -22.0833f, -5.5f, 8.0f, 22.8333f, 11.0f, new CubeDeformation(0.09f)),
					PartPose.m_171423_(0.0f, -21.3333f, 0.0f, 0.0f, 0.0f, -0.0105f));
					t2s1.m_171599_("t2s2", CubeListBuilder.m_171558_()
					.m_171514_(409, 102).m_171488_(-5.75f, -20.3333f, -3.0f, 11.5f, 21.3333f, 6.0f, new CubeDeformation(0.093f))
					.m_171514_(191, 70).m_171488_(-3.75f, -20.0833f, -5.0f, 7.5f, 20.8333f, 10.0f, new CubeDeformation(0.096f)),
					PartPose.m_171423_(0.0f, -21.3333f, 0.0f, 0.0f, 0.0f, 0.0105f));
					// Same chip group pattern as the other trunks, hung from t2s1. m_6973_ turns
					// this group on last, at damage 0.75.
					PartDefinition t2chips = t2s1.m_171599_("t2chips", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));

					t2chips.m_171599_("t2x0", CubeListBuilder.m_171558_()
					.m_171514_(206, 179).m_171488_(-1.0f, -5.5f, -0.75f, 2.0f, 5.5f, 1.5f, new CubeDeformation(0.099f)),
					PartPose.m_171423_(1.2808f, -8.2197f, -4.5f, -0.934f, 0.0f, 0.3933f));
					t2chips.m_171599_("t2x1", CubeListBuilder.m_171558_()
					.m_171514_(143, 179).m_171488_(-1.0f, -6.0f, -0.75f, 2.0f, 6.0f, 1.5f, new CubeDeformation(0.102f)),
					PartPose.m_171423_(1.6392f, -14.8746f, -4.5f, -1.132f, 0.0f, -0.1111f));
					t2chips.m_171599_("t2x2", CubeListBuilder.m_171558_()
					.m_171514_(101, 179).m_171488_(-1.0f, -7.0f, -0.75f, 2.0f, 7.0f, 1.5f, new CubeDeformation(0.105f)),
					PartPose.m_171423_(-0.2019f, -12.6283f, -4.5f, -0.8246f, 0.0f, 0.3275f));
					t2chips.m_171599_("t2x3", CubeListBuilder.m_171558_()
					.m_171514_(150, 179).m_171488_(-1.0f, -6.5f, -0.75f, 2.0f, 6.5f, 1.5f, new CubeDeformation(0.108f)),
					PartPose.m_171423_(2.9155f, -13.8518f, -4.5f, -0.9717f, 0.0f, 0.2332f));
					trunk2.m_171599_("t2f0", CubeListBuilder.m_171558_()
					.m_171514_(320, 159).m_171488_(-2.75f, -11.0f, -2.75f, 5.5f, 11.0f, 4.95f, new CubeDeformation(0.111f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 0.2443f, 1.0123f));
					trunk2.m_171599_("t2f1", CubeListBuilder.m_171558_()
					.m_171514_(341, 159).m_171488_(-2.75f, -11.0f, -2.75f, 5.5f, 11.0f, 4.95f, new CubeDeformation(0.114f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 0.2443f, -1.0123f));
					trunk2.m_171599_("t2f2", CubeListBuilder.m_171558_()
					.m_171514_(0, 179).m_171488_(-2.75f, -9.0f, -2.75f, 5.5f, 9.0f, 4.95f, new CubeDeformation(0.117f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 1.8151f, 0.9076f));

			PartDefinition trunk3 = wall.m_171599_("trunk3", CubeListBuilder.m_171558_(),
					PartPose.m_171419_(19.5f, 24.0f, -0.5f));
					PartDefinition t3s0 = trunk3.m_171599_("t3s0", CubeListBuilder.m_171558_()
					.m_171514_(182, 102).m_171488_(-7.0f, -19.5f, -3.0f, 14.0f, 22.0f, 6.0f, new CubeDeformation(0.12f))
					.m_171514_(159, 36).m_171488_(-4.5f, -19.25f, -5.5f, 9.0f, 21.5f, 11.0f, new CubeDeformation(0.123f)),
					PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0524f));
					PartDefinition t3s1 = t3s0.m_171599_("t3s1", CubeListBuilder.m_171558_()
					.m_171514_(300, 102).m_171488_(-6.25f, -21.0f, -3.0f, 12.5f, 22.0f, 6.0f, new CubeDeformation(0.126f))
					.m_171514_(38, 70).m_171488_(-4.25f, -20.75f, -5.0f, 8.5f, 21.5f, 10.0f, new CubeDeformation(0.129f)),
					PartPose.m_171423_(0.0f, -20.0f, 0.0f, 0.0f, 0.0f, 0.0314f));
					// t3s2 starts at -0.0314, the same literal m_6973_ adds the damage lean to.
					t3s1.m_171599_("t3s2", CubeListBuilder.m_171558_()
					.m_171514_(109, 132).m_171488_(-5.25f, -19.0f, -2.5f, 10.5f, 20.0f, 5.0f, new CubeDeformation(0.132f))
					.m_171514_(151, 102).m_171488_(-3.25f, -18.75f, -4.5f, 6.5f, 19.5f, 9.0f, new CubeDeformation(0.135f)),
					PartPose.m_171423_(0.0f, -20.0f, 0.0f, 0.0f, 0.0f, -0.0314f));
					PartDefinition t3chips = t3s1.m_171599_("t3chips", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));

					t3chips.m_171599_("t3x0", CubeListBuilder.m_171558_()
					.m_171514_(157, 179).m_171488_(-1.0f, -6.0f, -0.75f, 2.0f, 6.0f, 1.5f, new CubeDeformation(0.138f)),
					PartPose.m_171423_(2.389f, -14.5721f, -4.0f, -0.703f, 0.0f, -0.3059f));
					t3chips.m_171599_("t3x1", CubeListBuilder.m_171558_()
					.m_171514_(164, 179).m_171488_(-1.0f, -6.5f, -0.75f, 2.0f, 6.5f, 1.5f, new CubeDeformation(0.141f)),
					PartPose.m_171423_(4.1015f, -14.3014f, -4.0f, -0.7803f, 0.0f, 0.2842f));
					t3chips.m_171599_("t3x2", CubeListBuilder.m_171558_()
					.m_171514_(108, 179).m_171488_(-1.0f, -7.5f, -0.75f, 2.0f, 7.5f, 1.5f, new CubeDeformation(0.144f)),
					PartPose.m_171423_(-0.8575f, -11.7215f, -4.0f, -0.7171f, 0.0f, 0.2987f));
					t3chips.m_171599_("t3x3", CubeListBuilder.m_171558_()
					.m_171514_(115, 179).m_171488_(-1.0f, -7.5f, -0.75f, 2.0f, 7.5f, 1.5f, new CubeDeformation(0.147f)),
					PartPose.m_171423_(3.4796f, -4.0894f, -4.0f, -1.1386f, 0.0f, 0.1872f));
					trunk3.m_171599_("t3f0", CubeListBuilder.m_171558_()
					.m_171514_(362, 159).m_171488_(-2.75f, -11.0f, -2.75f, 5.5f, 11.0f, 4.95f, new CubeDeformation(0.15f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 0.3665f, 1.0821f));
					trunk3.m_171599_("t3f1", CubeListBuilder.m_171558_()
					.m_171514_(383, 159).m_171488_(-2.75f, -11.0f, -2.75f, 5.5f, 11.0f, 4.95f, new CubeDeformation(0.153f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 0.3665f, -0.9425f));
					trunk3.m_171599_("t3f2", CubeListBuilder.m_171558_()
					.m_171514_(21, 179).m_171488_(-2.75f, -9.0f, -2.75f, 5.5f, 9.0f, 4.95f, new CubeDeformation(0.156f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 1.9373f, 0.9774f));

			// trunk4 at x 38 is the shortest trunk, with sections 18.6667 apart.
			PartDefinition trunk4 = wall.m_171599_("trunk4", CubeListBuilder.m_171558_(),
					PartPose.m_171419_(38.0f, 24.0f, 1.5f));
					PartDefinition t4s0 = trunk4.m_171599_("t4s0", CubeListBuilder.m_171558_()
					.m_171514_(222, 102).m_171488_(-6.5f, -18.1667f, -3.5f, 13.0f, 20.6667f, 7.0f, new CubeDeformation(0.159f))
					.m_171514_(199, 36).m_171488_(-4.0f, -17.9167f, -6.0f, 8.0f, 20.1667f, 12.0f, new CubeDeformation(0.162f)),
					PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0873f));
					PartDefinition t4s1 = t4s0.m_171599_("t4s1", CubeListBuilder.m_171558_()
					.m_171514_(337, 102).m_171488_(-5.75f, -19.6667f, -3.5f, 11.5f, 20.6667f, 7.0f, new CubeDeformation(0.165f))
					.m_171514_(75, 70).m_171488_(-3.75f, -19.4167f, -5.5f, 7.5f, 20.1667f, 11.0f, new CubeDeformation(0.168f)),
					PartPose.m_171423_(0.0f, -18.6667f, 0.0f, 0.0f, 0.0f, 0.0524f));
					t4s1.m_171599_("t4s2", CubeListBuilder.m_171558_()
					.m_171514_(77, 132).m_171488_(-5.0f, -17.6667f, -3.0f, 10.0f, 18.6667f, 6.0f, new CubeDeformation(0.171f))
					.m_171514_(119, 102).m_171488_(-3.0f, -17.4167f, -5.0f, 6.0f, 18.1667f, 10.0f, new CubeDeformation(0.174f)),
					PartPose.m_171423_(0.0f, -18.6667f, 0.0f, 0.0f, 0.0f, -0.0524f));
					PartDefinition t4chips = t4s1.m_171599_("t4chips", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));

					t4chips.m_171599_("t4x0", CubeListBuilder.m_171558_()
					.m_171514_(171, 179).m_171488_(-1.0f, -6.0f, -0.75f, 2.0f, 6.0f, 1.5f, new CubeDeformation(0.177f)),
					PartPose.m_171423_(-3.8746f, -3.1838f, -4.5f, -0.9093f, 0.0f, -0.504f));
					t4chips.m_171599_("t4x1", CubeListBuilder.m_171558_()
					.m_171514_(178, 179).m_171488_(-1.0f, -6.0f, -0.75f, 2.0f, 6.0f, 1.5f, new CubeDeformation(0.18f)),
					PartPose.m_171423_(-3.1194f, -13.1782f, -4.5f, -0.8721f, 0.0f, -0.2043f));
					t4chips.m_171599_("t4x2", CubeListBuilder.m_171558_()
					.m_171514_(185, 179).m_171488_(-1.0f, -6.5f, -0.75f, 2.0f, 6.5f, 1.5f, new CubeDeformation(0.183f)),
					PartPose.m_171423_(-2.5031f, -9.4178f, -4.5f, -0.8291f, 0.0f, -0.0245f));
					t4chips.m_171599_("t4x3", CubeListBuilder.m_171558_()
					.m_171514_(213, 179).m_171488_(-1.0f, -5.5f, -0.75f, 2.0f, 5.5f, 1.5f, new CubeDeformation(0.186f)),
					PartPose.m_171423_(0.0475f, -3.6775f, -4.5f, -1.0079f, 0.0f, -0.3864f));
					trunk4.m_171599_("t4f0", CubeListBuilder.m_171558_()
					.m_171514_(442, 159).m_171488_(-2.5f, -11.0f, -2.5f, 5.0f, 11.0f, 4.5f, new CubeDeformation(0.189f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 0.4887f, 1.0123f));
					trunk4.m_171599_("t4f1", CubeListBuilder.m_171558_()
					.m_171514_(461, 159).m_171488_(-2.5f, -11.0f, -2.5f, 5.0f, 11.0f, 4.5f, new CubeDeformation(0.192f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 0.4887f, -1.0123f));
					trunk4.m_171599_("t4f2", CubeListBuilder.m_171558_()
					.m_171514_(61, 179).m_171488_(-2.5f, -9.0f, -2.5f, 5.0f, 9.0f, 4.5f, new CubeDeformation(0.195f)),
					PartPose.m_171423_(0.0f, 3.0f, 0.0f, 0.0f, 2.0595f, 0.9076f));

			// ---- Trenzados entre troncos: cuatro ramas inclinadas cada uno ----
			PartDefinition weave0 = wall.m_171599_("weave0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
			// Each weave group sits at the wall origin, so its branch positions are given directly
			// in wall coordinates: weave0 near x -35, weave1 near -16, weave2 near 3 and weave3
			// near 22.
			weave0.m_171599_("w0a", CubeListBuilder.m_171558_()
			.m_171514_(142, 0).m_171488_(-2.0f, -1.0f, -2.0f, 4.0f, 31.5f, 4.0f, new CubeDeformation(0.198f)),
			PartPose.m_171423_(-35.5f, 10.0f, -3.25f, 0.0f, 0.0f, -2.6627f));
			weave0.m_171599_("w0b", CubeListBuilder.m_171558_()
			.m_171514_(131, 36).m_171488_(-1.75f, -1.0f, -1.75f, 3.5f, 30.5f, 3.5f, new CubeDeformation(0.201f)),
			PartPose.m_171423_(-35.5f, -18.0f, 3.0f, 0.0f, 0.0f, -0.4951f));
			// The c branches sit low, at y 18 to 21, and the d branches high, at y -26 to -32,
			// with a and b in between. Within each weave, a and b share the same x.
			weave0.m_171599_("w0c", CubeListBuilder.m_171558_()
			.m_171514_(74, 159).m_171488_(-2.25f, -1.0f, -2.25f, 4.5f, 14.0f, 4.5f, new CubeDeformation(0.204f)),
			PartPose.m_171423_(-34.5f, 21.0f, -0.75f, 0.0f, 0.0f, -1.826f));
			weave0.m_171599_("w0d", CubeListBuilder.m_171558_()
			.m_171514_(380, 132).m_171488_(-1.5f, -1.0f, -1.5f, 3.0f, 18.5f, 3.0f, new CubeDeformation(0.207f)),
			PartPose.m_171423_(-36.5f, -26.0f, 0.5f, 0.0f, 0.0f, -1.8828f));
			PartDefinition weave1 = wall.m_171599_("weave1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
			// weave1 and weave3 use shorter a and b branches, about 23 px, than weave0 and weave2
			// at 31.5 and 30.5.
			weave1.m_171599_("w1a", CubeListBuilder.m_171558_()
			.m_171514_(474, 102).m_171488_(-2.0f, -1.0f, -2.0f, 4.0f, 23.5f, 4.0f, new CubeDeformation(0.21f)),
			PartPose.m_171423_(-16.0f, 5.0f, -3.5f, 0.0f, 0.0f, -2.4887f));
			weave1.m_171599_("w1b", CubeListBuilder.m_171558_()
			.m_171514_(49, 132).m_171488_(-1.75f, -1.0f, -1.75f, 3.5f, 22.5f, 3.5f, new CubeDeformation(0.213f)),
			PartPose.m_171423_(-16.0f, -14.0f, 3.25f, 0.0f, 0.0f, -0.6823f));
			weave1.m_171599_("w1c", CubeListBuilder.m_171558_()
			.m_171514_(224, 159).m_171488_(-2.25f, -1.0f, -2.25f, 4.5f, 13.0f, 4.5f, new CubeDeformation(0.216f)),
			PartPose.m_171423_(-15.0f, 20.0f, -0.25f, 0.0f, 0.0f, -1.7063f));
			weave1.m_171599_("w1d", CubeListBuilder.m_171558_()
			.m_171514_(62, 159).m_171488_(-1.5f, -1.0f, -1.5f, 3.0f, 17.0f, 3.0f, new CubeDeformation(0.219f)),
			PartPose.m_171423_(-17.0f, -28.0f, 0.25f, 0.0f, 0.0f, -1.6374f));
			PartDefinition weave2 = wall.m_171599_("weave2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
			// weave2 repeats weave0's a and b branches exactly in size and angle, shifted 38.5 px
			// along x; only its c and d branches differ.
			weave2.m_171599_("w2a", CubeListBuilder.m_171558_()
			.m_171514_(158, 0).m_171488_(-2.0f, -1.0f, -2.0f, 4.0f, 31.5f, 4.0f, new CubeDeformation(0.222f)),
			PartPose.m_171423_(3.0f, 10.0f, -3.75f, 0.0f, 0.0f, -2.6627f));
			weave2.m_171599_("w2b", CubeListBuilder.m_171558_()
			.m_171514_(145, 36).m_171488_(-1.75f, -1.0f, -1.75f, 3.5f, 30.5f, 3.5f, new CubeDeformation(0.225f)),
			PartPose.m_171423_(3.0f, -18.0f, 3.5f, 0.0f, 0.0f, -0.4951f));
			weave2.m_171599_("w2c", CubeListBuilder.m_171558_()
			.m_171514_(242, 159).m_171488_(-2.25f, -1.0f, -2.25f, 4.5f, 13.5f, 4.5f, new CubeDeformation(0.228f)),
			PartPose.m_171423_(4.0f, 19.0f, 0.25f, 0.0f, 0.0f, -1.5708f));
			weave2.m_171599_("w2d", CubeListBuilder.m_171558_()
			.m_171514_(392, 132).m_171488_(-1.5f, -1.0f, -1.5f, 3.0f, 18.0f, 3.0f, new CubeDeformation(0.231f)),
			PartPose.m_171423_(2.0f, -30.0f, 0.0f, 0.0f, 0.0f, -1.3796f));
			PartDefinition weave3 = wall.m_171599_("weave3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
			weave3.m_171599_("w3a", CubeListBuilder.m_171558_()
			.m_171514_(33, 132).m_171488_(-2.0f, -1.0f, -2.0f, 4.0f, 23.0f, 4.0f, new CubeDeformation(0.234f)),
			PartPose.m_171423_(22.5f, 5.0f, -4.0f, 0.0f, 0.0f, -2.5076f));
			weave3.m_171599_("w3b", CubeListBuilder.m_171558_()
			.m_171514_(63, 132).m_171488_(-1.75f, -1.0f, -1.75f, 3.5f, 22.5f, 3.5f, new CubeDeformation(0.237f)),
			PartPose.m_171423_(22.5f, -14.0f, 3.75f, 0.0f, 0.0f, -0.6632f));
			weave3.m_171599_("w3c", CubeListBuilder.m_171558_()
			.m_171514_(260, 159).m_171488_(-2.25f, -1.0f, -2.25f, 4.5f, 12.5f, 4.5f, new CubeDeformation(0.24f)),
			PartPose.m_171423_(23.5f, 18.0f, 0.75f, 0.0f, 0.0f, -1.4289f));
			// The pivots of the d branches climb by 2 px per weave: -26, -28, -30 and -32.
			weave3.m_171599_("w3d", CubeListBuilder.m_171558_()
			.m_171514_(404, 132).m_171488_(-1.5f, -1.0f, -1.5f, 3.0f, 18.0f, 3.0f, new CubeDeformation(0.243f)),
			PartPose.m_171423_(21.5f, -32.0f, -0.25f, 0.0f, 0.0f, -1.121f));

			// ---- Copa, 38 px sobre el origen ----
			PartDefinition crown = wall.m_171599_("crown", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, -38.0f, 0.0f));

			// Siete grupos de hojas repartidos a lo ancho, cada uno con tres cubos superpuestos.
			crown.m_171599_("leaves0", CubeListBuilder.m_171558_()
			.m_171514_(259, 70).m_171488_(-8.0f, -8.5f, -10.0f, 16.0f, 10.0f, 20.0f, new CubeDeformation(0.246f))
					.m_171514_(403, 70).m_171488_(-5.5f, -10.5f, -8.0f, 11.0f, 13.5f, 16.0f, new CubeDeformation(0.249f))
					.m_171514_(92, 159).m_171488_(-10.0f, -5.5f, -6.5f, 20.0f, 4.5f, 13.0f, new CubeDeformation(0.252f)),
					PartPose.m_171419_(-38.0f, 0.0f, 0.0f));

			// Cluster x offsets of -38, -26, -13, 0, 13, 26 and 38 run symmetrically about the
			// middle. leaves0 and leaves6 at the ends are the flattest, with 10 px tall main cubes
			// against 16 px for the inner clusters.
			crown.m_171599_("leaves1", CubeListBuilder.m_171558_()
			.m_171514_(260, 0).m_171488_(-10.0f, -19.0f, -9.0f, 20.0f, 16.0f, 18.0f, new CubeDeformation(0.255f))
					.m_171514_(408, 0).m_171488_(-7.5f, -21.25f, -7.0f, 15.0f, 19.5f, 14.0f, new CubeDeformation(0.258f))
					.m_171514_(244, 132).m_171488_(-12.0f, -16.0f, -5.25f, 24.0f, 10.5f, 11.0f, new CubeDeformation(0.261f)),
					PartPose.m_171419_(-26.0f, 0.0f, 0.25f));

			crown.m_171599_("leaves2", CubeListBuilder.m_171558_()
			.m_171514_(311, 36).m_171488_(-9.0f, -15.0f, -8.0f, 18.0f, 16.0f, 16.0f, new CubeDeformation(0.264f))
					.m_171514_(433, 36).m_171488_(-6.5f, -17.5f, -6.0f, 13.0f, 19.5f, 12.0f, new CubeDeformation(0.267f))
					.m_171514_(0, 159).m_171488_(-11.0f, -12.0f, -4.0f, 22.0f, 10.5f, 9.0f, new CubeDeformation(0.27f)),
					PartPose.m_171419_(-13.0f, 0.0f, 0.0f));

			// leaves3 at x 0 is the middle cluster. It drops out at damage 0.5, together with
			// weave3.
			crown.m_171599_("leaves3", CubeListBuilder.m_171558_()
			.m_171514_(0, 0).m_171488_(-10.0f, -20.5f, -10.0f, 20.0f, 16.0f, 20.0f, new CubeDeformation(0.273f))
					.m_171514_(80, 0).m_171488_(-7.5f, -23.25f, -8.0f, 15.0f, 19.5f, 16.0f, new CubeDeformation(0.276f))
					.m_171514_(170, 132).m_171488_(-12.0f, -17.5f, -5.75f, 24.0f, 10.5f, 13.0f, new CubeDeformation(0.279f)),
					PartPose.m_171419_(0.0f, 0.0f, 0.25f));

			crown.m_171599_("leaves4", CubeListBuilder.m_171558_()
			.m_171514_(336, 0).m_171488_(-9.0f, -15.5f, -9.0f, 18.0f, 16.0f, 18.0f, new CubeDeformation(0.282f))
					.m_171514_(0, 36).m_171488_(-6.5f, -18.5f, -7.0f, 13.0f, 19.5f, 14.0f, new CubeDeformation(0.285f))
					.m_171514_(314, 132).m_171488_(-11.0f, -12.5f, -4.5f, 22.0f, 10.5f, 11.0f, new CubeDeformation(0.288f)),
					PartPose.m_171419_(13.0f, 0.0f, 0.0f));

			crown.m_171599_("leaves5", CubeListBuilder.m_171558_()
			.m_171514_(239, 36).m_171488_(-10.0f, -18.5f, -8.0f, 20.0f, 16.0f, 16.0f, new CubeDeformation(0.291f))
					.m_171514_(379, 36).m_171488_(-7.5f, -21.75f, -6.0f, 15.0f, 19.5f, 12.0f, new CubeDeformation(0.294f))
					.m_171514_(416, 132).m_171488_(-12.0f, -15.5f, -3.25f, 24.0f, 10.5f, 9.0f, new CubeDeformation(0.297f)),
					PartPose.m_171419_(26.0f, 0.0f, 0.25f));

			// leaves6 uses the same cube sizes as leaves0; only some cube origins differ.
			crown.m_171599_("leaves6", CubeListBuilder.m_171558_()
			.m_171514_(331, 70).m_171488_(-8.0f, -7.0f, -10.0f, 16.0f, 10.0f, 20.0f, new CubeDeformation(0.3f))
					.m_171514_(457, 70).m_171488_(-5.5f, -10.5f, -8.0f, 11.0f, 13.5f, 16.0f, new CubeDeformation(0.303f))
					.m_171514_(158, 159).m_171488_(-10.0f, -4.0f, -5.0f, 20.0f, 4.5f, 13.0f, new CubeDeformation(0.306f)),
					PartPose.m_171419_(38.0f, 0.0f, 0.0f));

		// 512 and 256 exceed every first and second offset passed above, whose largest values are
		// 480 and 179.
		return LayerDefinition.m_171565_(mesh, 512, 256);
	}

	/**
	 * Rewrites the pose from grow and damage only; the entity and the five motion arguments are
	 * not read. Every value it touches is assigned outright, never adjusted from the last frame,
	 * so lowering damage or grow puts parts back in the matching earlier state.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Crecimiento suavizado (smoothstep): el muro sube desde SINK px bajo su posición.
		final float g = Mth.m_14036_(grow, 0.0f, 1.0f);
		// Smoothstep 3g² - 2g³ is 0 at g = 0 and 1 at g = 1, and flat at both ends. For example, g
		// = 0.25 gives 0.15625 and g = 0.5 gives 0.5.
		final float sg = g * g * (3.0f - 2.0f * g);
		// Damage is clamped once here and used for all stage tests and the lean below, so a damage
		// of 1.4 behaves like 1.
		final float dm = Mth.m_14036_(damage, 0.0f, 1.0f);
		// The offset SINK * (1 - sg) is 86 px at g = 0, 72.5625 at g = 0.25 (0.84375 × 86), 43 at
		// g = 0.5 and 0 once fully grown.
		wall.f_104201_ = (1.0f - sg) * SINK;
		// La copa escala del 35% al 100% durante el último tercio del crecimiento.
		final float gc = 0.35f + 0.65f * Mth.m_14036_(g * 3.0f - 2.0f, 0.0f, 1.0f);
		// While g is at or below 2/3, 3g - 2 is at or below 0, so gc stays 0.35. At g = 0.8 the
		// clamped term is 0.4 and gc = 0.61; at g = 1, gc = 1. The same factor goes to all three
		// axes, so the crown keeps its proportions.
		crown.f_233553_ = gc;
		crown.f_233554_ = gc;
		crown.f_233555_ = gc;

		// ---- Daño por escalones: trenzados y hojas desaparecen en 0.25, 0.5 y 0.75 ----
				weave1.f_104207_ = dm < 0.25f;
				// Each flag is true below its threshold and false from it on. At dm = 0.5, weave1,
				// leaves2, leaves3 and weave3 are false, while leaves5, leaves6 and weave0 are
				// still true. leaves0, leaves1, leaves4 and weave2 get no flag here, so damage
				// alone never drops them.
				leaves2 .f_104207_ = dm < 0.25f; 
				leaves3 .f_104207_ = dm < 0.5f;
				weave3 .f_104207_ = dm < 0.5f; 
				// The 0.75 stage flips three parts at once, the most of any stage.
				leaves5 .f_104207_ = dm < 0.75f;
				leaves6 .f_104207_ = dm < 0.75f;
				weave0.f_104207_ = dm < 0.75f;

		// Las astillas de cada tronco aparecen a partir de su escalón de daño.
		t0chips.f_104207_ = dm >= 0.25f; t1chips.f_104207_ = dm >= 0.5f;
		// Chip flags use >= with the same thresholds, the opposite of the weave and leaf flags.
		// trunk0 and trunk3 show chips from 0.25, trunk1 and trunk4 from 0.5, and trunk2 from
		// 0.75, so at dm = 0.6 four of the five groups are on.
		t2chips.f_104207_ = dm >= 0.75f; t3chips.f_104207_ = dm >= 0.25f;
			t4chips.f_104207_ = dm >= 0.5f;
			// Las secciones superiores de trunk1 y trunk3 se inclinan hacia fuera con el daño.
			t1s2.f_104205_ = -0.0209f - dm * SPLIT_LEAN;
			// Here the lean is added rather than subtracted, so the two top sections turn in
			// opposite directions.
			t3s2.f_104205_ = -0.0314f + dm * SPLIT_LEAN;
	}

	/**
	 * Draws the whole tree from root with the incoming color scaled by k; light and overlay pass
	 * through unchanged.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Burn is clamped, so k stays between 0.45 and 1: b = 0.5 gives k = 0.725, b = 1 gives
		// 0.45, and a negative burn cannot brighten past the incoming color.
		final float b = Mth.m_14036_(burn, 0.0f, 1.0f);
		// El quemado oscurece el color hasta BURN_DARK; el alfa no cambia.
		final float k = 1.0f - BURN_DARK * b;
		// Red, green and blue are all multiplied by the same k, so the tint darkens evenly without
		// changing hue.
		root.m_104306_(poseStack, consumer, packedLight, packedOverlay, red * k, green * k, blue * k, alpha);
	}
}
