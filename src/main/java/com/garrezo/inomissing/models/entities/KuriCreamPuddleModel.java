/*
 * Builds and animates a layered cube model of a flat plate with a raised, rippling rim, ornaments
 * and four separate splash groups. createBodyLayer defines the part tree: a root "puddle" holds a
 * "pool" part and four swirl groups. The pool carries slab copies, lobe bands, 32 rim bands and 12
 * volutes, and each swirl group carries a dome and eight petals. The constructor looks up by name
 * the parts the animation writes to. m_6973_ reads the public fields spread, ripple, swell, swellX
 * and swellZ and overwrites part fields on each call. m_7695_ then draws everything through
 * puddle, so callers set the fields, call m_6973_, then render.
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
 * The animation takes its inputs from the public fields below, so whoever drives the model must
 * write spread, ripple and the swell arrays before m_6973_ runs. The fields carry no per-entity
 * state, so if one instance serves several entities, each entity's values must be written just
 * before its own call.
 */
public class KuriCreamPuddleModel<T extends Entity> extends EntityModel<T> {

	/**
	 * Layer key built from the inomissing namespace, the kuri_cream_puddle path and the layer name
	 * main. The root handed to the constructor is expected to come from the definition
	 * createBodyLayer returns, because the constructor looks parts up by the exact names defined
	 * there.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "kuri_cream_puddle"), "main");
	/**
	 * Texture path in the same namespace. Every UV origin set in createBodyLayer points into this
	 * image, so moving regions in the image means changing those origins too.
	 */
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/kuri_cream_puddle.png");

	// ----- Tunables -----
	public static final float RADIUS = 34.5f; // outer plate radius, model units

	// rest yaw of each of the 12 volutes on the plate
	private static final float[] VOL_YAW = {0.1745f, 1.3963f, 2.618f, 3.8397f, 5.236f, 0.6981f, 3.3161f, 2.0944f, 4.5379f, 5.7596f, 1.0472f, 1.7453f};

	/**
	 * Center value for each rim band's f_233554_. m_6973_ adds 0.12 times a sine to it, so the
	 * value swings between 1.18 and 1.42 and never nears zero; spread does not enter the rim
	 * formula at all.
	 */
	private static final float RIM_LIFT = 1.30f; // base Y-scale of the rim bands
	/**
	 * Upper factor for the petals' f_233554_, reached when the rising curve is full. The petal
	 * formula is (0.3 + 0.7 * upC) * PETAL_TALL, so a petal starts at 0.48 when a swell begins and
	 * sits at 1.6 from halfway through the swell to its end, because the settling curve never
	 * reduces it.
	 */
	private static final float PETAL_TALL = 1.60f; // petal Y-scale at full swell
	/**
	 * Petal ring distance used while the settling curve is still zero, which is the whole first
	 * half of a swell. The petal poses in createBodyLayer sit at distance 9.5, not 4.5, so once
	 * m_6973_ runs the petals are pulled in until the swell passes its midpoint.
	 */
	private static final float PETAL_R0 = 4.50f; // petal ring distance at rest, model px
	/**
	 * Petal ring distance at the end of a swell. The distance is PETAL_R0 + (PETAL_R1 - PETAL_R0)
	 * * curD; for example, swell 0.75 gives dn 0.5, eased curD 0.5 and a distance of 4.5 + 5.0 *
	 * 0.5 = 7.0. Raising it spreads the settled petals wider without changing the rise.
	 */
	private static final float PETAL_R1 = 9.5f; // petal ring distance once fully settled, model px

	// ----- Animation inputs -----

	public float spread = 1.0f;// 0..1, grows the plate

	/**
	 * Used only as a phase inside sines, at different rates: 0.18 for rims, 0.15 and 0.20 for
	 * volute turn and height, 0.3 for swirl turn, 0.4 for domes and 0.25 for petals. Nothing in
	 * this class advances it, so a caller that leaves it fixed gets a still pose; at the 0.18 rate
	 * one full rim cycle takes about 34.9 units of ripple.
	 */
	public float ripple;// ever-rising clock; drives the idle shimmer

	/**
	 * Index i drives swirl i, so the length must stay 4 to match the four swirl groups. Each value
	 * is clamped to 0..1 in m_6973_: 0 leaves that swirl's flag false, values up to 0.5 raise the
	 * dome and petals, and values from 0.5 to 1 settle them. Values above 1 act like 1.
	 */
	public final float[] swell = new float[4];// per-swirl swell phase, 0..1
	/**
	 * Written unchanged into the matching swirl group's f_104200_ on each call; the array holds
	 * zeros until a caller fills it.
	 */
	public final float[] swellX = new float[4];// per-swirl X offset
	/**
	 * Same as swellX, but written into the swirl group's f_104202_.
	 */
	public final float[] swellZ = new float[4];// per-swirl Z offset

	/**
	 * Top of the part tree. m_7695_ renders only this part, so every other part reaches the screen
	 * through it, and m_6973_ ties its f_104207_ flag to the eased spread.
	 */
	private final ModelPart puddle;
	/**
	 * Parent of the slab copies, lobe bands, rim bands and volutes. Its f_233553_ and f_233555_
	 * follow the eased spread on each call. The swirl groups are its siblings under puddle, so
	 * they are not inside this part.
	 */
	private final ModelPart pool;
	/**
	 * One of 32 rim bands held separately so m_6973_ can give each its own ripple phase. rim1 to
	 * rim31 follow the same pattern, and their indices fix the phase order in m_6973_.
	 */
	private final ModelPart rim0;
	private final ModelPart rim1;
	private final ModelPart rim2;
	private final ModelPart rim3;
	private final ModelPart rim4;
	private final ModelPart rim5;
	private final ModelPart rim6;
	private final ModelPart rim7;
	private final ModelPart rim8;
	private final ModelPart rim9;
	private final ModelPart rim10;
	private final ModelPart rim11;
	private final ModelPart rim12;
	private final ModelPart rim13;
	private final ModelPart rim14;
	private final ModelPart rim15;
	private final ModelPart rim16;
	private final ModelPart rim17;
	private final ModelPart rim18;
	private final ModelPart rim19;
	private final ModelPart rim20;
	private final ModelPart rim21;
	private final ModelPart rim22;
	private final ModelPart rim23;
	private final ModelPart rim24;
	private final ModelPart rim25;
	private final ModelPart rim26;
	private final ModelPart rim27;
	private final ModelPart rim28;
	private final ModelPart rim29;
	private final ModelPart rim30;
	private final ModelPart rim31;
	/**
	 * One of 12 volutes; volute i pairs with VOL_YAW[i] and with the i-th wobble and height phase
	 * in m_6973_.
	 */
	private final ModelPart volute0;
	private final ModelPart volute1;
	private final ModelPart volute2;
	private final ModelPart volute3;
	private final ModelPart volute4;
	private final ModelPart volute5;
	private final ModelPart volute6;
	private final ModelPart volute7;
	private final ModelPart volute8;
	private final ModelPart volute9;
	private final ModelPart volute10;
	private final ModelPart volute11;
	/**
	 * Group part for the first splash. It has no cubes of its own and carries the dome and eight
	 * petals, so values m_6973_ writes on it apply to all nine children together. swirl1 to swirl3
	 * repeat this layout and are driven by swell indices 1 to 3.
	 */
	private final ModelPart swirl0;
	/**
	 * Dome of swirl0; m_6973_ sets its f_233553_, f_233554_ and f_233555_ from the rise and settle
	 * curves.
	 */
	private final ModelPart swirl0Dome;
	/**
	 * First of eight petals around swirl0. Each frame, petal k is moved along a ring at the same
	 * angle its built pose uses.
	 */
	private final ModelPart swirl0Petal0;
	private final ModelPart swirl0Petal1;
	private final ModelPart swirl0Petal2;
	private final ModelPart swirl0Petal3;
	private final ModelPart swirl0Petal4;
	private final ModelPart swirl0Petal5;
	private final ModelPart swirl0Petal6;
	private final ModelPart swirl0Petal7;
	private final ModelPart swirl1;
	private final ModelPart swirl1Dome;
	private final ModelPart swirl1Petal0;
	private final ModelPart swirl1Petal1;
	private final ModelPart swirl1Petal2;
	private final ModelPart swirl1Petal3;
	private final ModelPart swirl1Petal4;
	private final ModelPart swirl1Petal5;
	private final ModelPart swirl1Petal6;
	private final ModelPart swirl1Petal7;
	private final ModelPart swirl2;
	private final ModelPart swirl2Dome;
	private final ModelPart swirl2Petal0;
	private final ModelPart swirl2Petal1;
	private final ModelPart swirl2Petal2;
	private final ModelPart swirl2Petal3;
	private final ModelPart swirl2Petal4;
	private final ModelPart swirl2Petal5;
	private final ModelPart swirl2Petal6;
	private final ModelPart swirl2Petal7;
	private final ModelPart swirl3;
	private final ModelPart swirl3Dome;
	private final ModelPart swirl3Petal0;
	private final ModelPart swirl3Petal1;
	private final ModelPart swirl3Petal2;
	private final ModelPart swirl3Petal3;
	private final ModelPart swirl3Petal4;
	private final ModelPart swirl3Petal5;
	private final ModelPart swirl3Petal6;
	private final ModelPart swirl3Petal7;

	/**
	 * Every name looked up here must exist under the named parent in the definition from
	 * createBodyLayer: rims and volutes under pool, swirls under puddle, and domes and petals
	 * under their own swirl. The slab copies and lobe bands are never fetched, so they keep their
	 * built poses and only follow what happens to pool.
	 */
	public KuriCreamPuddleModel(final ModelPart root) {
		// Starts from the root handed in. Each later lookup starts from a part fetched above, so
		// these assignments must keep their top-down order through the tree.
		this.puddle = root.m_171324_("puddle");
		this.pool = this.puddle.m_171324_("pool");
		this.rim0 = this.pool.m_171324_("rim0");
		this.rim1 = this.pool.m_171324_("rim1");
		this.rim2 = this.pool.m_171324_("rim2");
		this.rim3 = this.pool.m_171324_("rim3");
		this.rim4 = this.pool.m_171324_("rim4");
		this.rim5 = this.pool.m_171324_("rim5");
		this.rim6 = this.pool.m_171324_("rim6");
		this.rim7 = this.pool.m_171324_("rim7");
		this.rim8 = this.pool.m_171324_("rim8");
		this.rim9 = this.pool.m_171324_("rim9");
		this.rim10 = this.pool.m_171324_("rim10");
		this.rim11 = this.pool.m_171324_("rim11");
		this.rim12 = this.pool.m_171324_("rim12");
		this.rim13 = this.pool.m_171324_("rim13");
		this.rim14 = this.pool.m_171324_("rim14");
		this.rim15 = this.pool.m_171324_("rim15");
		this.rim16 = this.pool.m_171324_("rim16");
		this.rim17 = this.pool.m_171324_("rim17");
		this.rim18 = this.pool.m_171324_("rim18");
		this.rim19 = this.pool.m_171324_("rim19");
		this.rim20 = this.pool.m_171324_("rim20");
		this.rim21 = this.pool.m_171324_("rim21");
		this.rim22 = this.pool.m_171324_("rim22");
		this.rim23 = this.pool.m_171324_("rim23");
		this.rim24 = this.pool.m_171324_("rim24");
		this.rim25 = this.pool.m_171324_("rim25");
		this.rim26 = this.pool.m_171324_("rim26");
		this.rim27 = this.pool.m_171324_("rim27");
		this.rim28 = this.pool.m_171324_("rim28");
		this.rim29 = this.pool.m_171324_("rim29");
		this.rim30 = this.pool.m_171324_("rim30");
		this.rim31 = this.pool.m_171324_("rim31");
		this.volute0 = this.pool.m_171324_("volute0");
		this.volute1 = this.pool.m_171324_("volute1");
		this.volute2 = this.pool.m_171324_("volute2");
		this.volute3 = this.pool.m_171324_("volute3");
		this.volute4 = this.pool.m_171324_("volute4");
		this.volute5 = this.pool.m_171324_("volute5");
		this.volute6 = this.pool.m_171324_("volute6");
		this.volute7 = this.pool.m_171324_("volute7");
		this.volute8 = this.pool.m_171324_("volute8");
		this.volute9 = this.pool.m_171324_("volute9");
		this.volute10 = this.pool.m_171324_("volute10");
		this.volute11 = this.pool.m_171324_("volute11");
		// Fetched from puddle, not pool, matching where createBodyLayer attaches the swirl groups.
		this.swirl0 = this.puddle.m_171324_("swirl0");
		this.swirl0Dome = this.swirl0.m_171324_("swirl0Dome");
		this.swirl0Petal0 = this.swirl0.m_171324_("swirl0Petal0");
		this.swirl0Petal1 = this.swirl0.m_171324_("swirl0Petal1");
		this.swirl0Petal2 = this.swirl0.m_171324_("swirl0Petal2");
		this.swirl0Petal3 = this.swirl0.m_171324_("swirl0Petal3");
		this.swirl0Petal4 = this.swirl0.m_171324_("swirl0Petal4");
		this.swirl0Petal5 = this.swirl0.m_171324_("swirl0Petal5");
		this.swirl0Petal6 = this.swirl0.m_171324_("swirl0Petal6");
		this.swirl0Petal7 = this.swirl0.m_171324_("swirl0Petal7");
		this.swirl1 = this.puddle.m_171324_("swirl1");
		this.swirl1Dome = this.swirl1.m_171324_("swirl1Dome");
		this.swirl1Petal0 = this.swirl1.m_171324_("swirl1Petal0");
		this.swirl1Petal1 = this.swirl1.m_171324_("swirl1Petal1");
		this.swirl1Petal2 = this.swirl1.m_171324_("swirl1Petal2");
		this.swirl1Petal3 = this.swirl1.m_171324_("swirl1Petal3");
		this.swirl1Petal4 = this.swirl1.m_171324_("swirl1Petal4");
		this.swirl1Petal5 = this.swirl1.m_171324_("swirl1Petal5");
		this.swirl1Petal6 = this.swirl1.m_171324_("swirl1Petal6");
		this.swirl1Petal7 = this.swirl1.m_171324_("swirl1Petal7");
		this.swirl2 = this.puddle.m_171324_("swirl2");
		this.swirl2Dome = this.swirl2.m_171324_("swirl2Dome");
		this.swirl2Petal0 = this.swirl2.m_171324_("swirl2Petal0");
		this.swirl2Petal1 = this.swirl2.m_171324_("swirl2Petal1");
		this.swirl2Petal2 = this.swirl2.m_171324_("swirl2Petal2");
		this.swirl2Petal3 = this.swirl2.m_171324_("swirl2Petal3");
		this.swirl2Petal4 = this.swirl2.m_171324_("swirl2Petal4");
		this.swirl2Petal5 = this.swirl2.m_171324_("swirl2Petal5");
		this.swirl2Petal6 = this.swirl2.m_171324_("swirl2Petal6");
		this.swirl2Petal7 = this.swirl2.m_171324_("swirl2Petal7");
		this.swirl3 = this.puddle.m_171324_("swirl3");
		this.swirl3Dome = this.swirl3.m_171324_("swirl3Dome");
		this.swirl3Petal0 = this.swirl3.m_171324_("swirl3Petal0");
		this.swirl3Petal1 = this.swirl3.m_171324_("swirl3Petal1");
		this.swirl3Petal2 = this.swirl3.m_171324_("swirl3Petal2");
		this.swirl3Petal3 = this.swirl3.m_171324_("swirl3Petal3");
		this.swirl3Petal4 = this.swirl3.m_171324_("swirl3Petal4");
		this.swirl3Petal5 = this.swirl3.m_171324_("swirl3Petal5");
		this.swirl3Petal6 = this.swirl3.m_171324_("swirl3Petal6");
		this.swirl3Petal7 = this.swirl3.m_171324_("swirl3Petal7");
	}
	/**
	 * Builds the full mesh once: the root puddle part, the pool plate with eight slab copies, five
	 * lobes of three bands each, 32 rim bands, 12 volutes and four swirl groups. Overlapping cubes
	 * get CubeDeformation inflation values that differ from each other. Any part the constructor
	 * names must keep the same name here.
	 */
	public static LayerDefinition createBodyLayer() {
		final MeshDefinition mesh = new MeshDefinition();
		// The root part has no cubes and is posed at 0, 24, 0; all later parts are placed relative
		// to it.
		final PartDefinition root = mesh.m_171576_().m_171599_("puddle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 24.0f, 0.0f));

		// Base slab of the plate: 58 by 1 by 12, from x -29 to 29 and z -6 to 6, with zero
		// inflation so each turned copy below is slightly larger than the one before. The last
		// copy is turned 7 * 0.3927 = 2.7489, one step short of half a turn. That is enough,
		// because a slab reaching both ways from the center already covers the opposite direction,
		// and its corners lie about 29.6 out.
		final PartDefinition pool = root.m_171599_("pool", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-29.0f, -1.5f, -6.0f, 58.0f, 1.0f, 12.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
		// copies of the slab turned in 22.5 degree steps round it into a plate; growing inflation avoids z-fighting
		pool.m_171599_("poolTurn1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-29.0f, -1.5f, -6.0f, 58.0f, 1.0f, 12.0f, new CubeDeformation(0.01f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.3927f, 0.0f));
		pool.m_171599_("poolTurn2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-29.0f, -1.5f, -6.0f, 58.0f, 1.0f, 12.0f, new CubeDeformation(0.02f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.7854f, 0.0f));
		pool.m_171599_("poolTurn3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-29.0f, -1.5f, -6.0f, 58.0f, 1.0f, 12.0f, new CubeDeformation(0.03f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 1.1781f, 0.0f));
		pool.m_171599_("poolTurn4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-29.0f, -1.5f, -6.0f, 58.0f, 1.0f, 12.0f, new CubeDeformation(0.04f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f));
		pool.m_171599_("poolTurn5", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-29.0f, -1.5f, -6.0f, 58.0f, 1.0f, 12.0f, new CubeDeformation(0.05f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 1.9635f, 0.0f));
		pool.m_171599_("poolTurn6", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-29.0f, -1.5f, -6.0f, 58.0f, 1.0f, 12.0f, new CubeDeformation(0.06f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 2.3562f, 0.0f));
		// Last slab copy, with inflation 0.07. The lobe bands start at 0.08, so the inflation
		// sequence keeps rising past the slabs.
		pool.m_171599_("poolTurn7", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-29.0f, -1.5f, -6.0f, 58.0f, 1.0f, 12.0f, new CubeDeformation(0.07f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 2.7489f, 0.0f));
		// Lobe 0: three 12 by 1 by 5 bands sharing one center about 27 units out (25.372, 9.235),
		// turned 0, 1.0472 and 2.0944 so they cross in 60 degree steps. Inflation rises 0.08,
		// 0.09, 0.10 across the three, continuing the slab sequence so crossing bands never share
		// a surface. Each band has its own UV origin.
		pool.m_171599_("lobe0Band0", CubeListBuilder.m_171558_().m_171514_(108, 13).m_171488_(-6.0f, -1.5f, -2.5f, 12.0f, 1.0f, 5.0f, new CubeDeformation(0.08f)), PartPose.m_171419_(25.372f, 0.0f, 9.235f));
		pool.m_171599_("lobe0Band1", CubeListBuilder.m_171558_().m_171514_(142, 13).m_171488_(-6.0f, -1.5f, -2.5f, 12.0f, 1.0f, 5.0f, new CubeDeformation(0.09f)), PartPose.m_171423_(25.372f, 0.0f, 9.235f, 0.0f, 1.0472f, 0.0f));
		pool.m_171599_("lobe0Band2", CubeListBuilder.m_171558_().m_171514_(176, 13).m_171488_(-6.0f, -1.5f, -2.5f, 12.0f, 1.0f, 5.0f, new CubeDeformation(0.1f)), PartPose.m_171423_(25.372f, 0.0f, 9.235f, 0.0f, 2.0944f, 0.0f));
		// Lobe 1 repeats the three-band pattern with smaller 10 by 4 bands, centered about 27.5
		// units out on the +z side.
		pool.m_171599_("lobe1Band0", CubeListBuilder.m_171558_().m_171514_(144, 19).m_171488_(-5.0f, -1.5f, -2.0f, 10.0f, 1.0f, 4.0f, new CubeDeformation(0.08f)), PartPose.m_171419_(-2.397f, 0.0f, 27.395f));
		pool.m_171599_("lobe1Band1", CubeListBuilder.m_171558_().m_171514_(172, 19).m_171488_(-5.0f, -1.5f, -2.0f, 10.0f, 1.0f, 4.0f, new CubeDeformation(0.09f)), PartPose.m_171423_(-2.397f, 0.0f, 27.395f, 0.0f, 1.0472f, 0.0f));
		pool.m_171599_("lobe1Band2", CubeListBuilder.m_171558_().m_171514_(200, 19).m_171488_(-5.0f, -1.5f, -2.0f, 10.0f, 1.0f, 4.0f, new CubeDeformation(0.1f)), PartPose.m_171423_(-2.397f, 0.0f, 27.395f, 0.0f, 2.0944f, 0.0f));
		// Lobe 2 uses 13 by 5 bands centered about 26.5 units out on the -x side.
		pool.m_171599_("lobe2Band0", CubeListBuilder.m_171558_().m_171514_(192, 0).m_171488_(-6.5f, -1.5f, -2.5f, 13.0f, 1.0f, 5.0f, new CubeDeformation(0.08f)), PartPose.m_171419_(-24.902f, 0.0f, 9.064f));
		pool.m_171599_("lobe2Band1", CubeListBuilder.m_171558_().m_171514_(0, 13).m_171488_(-6.5f, -1.5f, -2.5f, 13.0f, 1.0f, 5.0f, new CubeDeformation(0.09f)), PartPose.m_171423_(-24.902f, 0.0f, 9.064f, 0.0f, 1.0472f, 0.0f));
		pool.m_171599_("lobe2Band2", CubeListBuilder.m_171558_().m_171514_(36, 13).m_171488_(-6.5f, -1.5f, -2.5f, 13.0f, 1.0f, 5.0f, new CubeDeformation(0.1f)), PartPose.m_171423_(-24.902f, 0.0f, 9.064f, 0.0f, 2.0944f, 0.0f));
		// Lobe 3 uses 9 by 4 bands centered 28 units out, where both x and z are negative.
		pool.m_171599_("lobe3Band0", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-4.5f, -1.5f, -2.0f, 9.0f, 1.0f, 4.0f, new CubeDeformation(0.08f)), PartPose.m_171419_(-17.998f, 0.0f, -21.449f));
		pool.m_171599_("lobe3Band1", CubeListBuilder.m_171558_().m_171514_(26, 25).m_171488_(-4.5f, -1.5f, -2.0f, 9.0f, 1.0f, 4.0f, new CubeDeformation(0.09f)), PartPose.m_171423_(-17.998f, 0.0f, -21.449f, 0.0f, 1.0472f, 0.0f));
		pool.m_171599_("lobe3Band2", CubeListBuilder.m_171558_().m_171514_(52, 25).m_171488_(-4.5f, -1.5f, -2.0f, 9.0f, 1.0f, 4.0f, new CubeDeformation(0.1f)), PartPose.m_171423_(-17.998f, 0.0f, -21.449f, 0.0f, 2.0944f, 0.0f));
		// Lobe 4 uses 11 by 5 bands centered 27 units out at 13.5, -23.383. The five lobes differ
		// in size and distance, so the plate edge is uneven rather than round.
		pool.m_171599_("lobe4Band0", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171488_(-5.5f, -1.5f, -2.5f, 11.0f, 1.0f, 5.0f, new CubeDeformation(0.08f)), PartPose.m_171419_(13.5f, 0.0f, -23.383f));
		pool.m_171599_("lobe4Band1", CubeListBuilder.m_171558_().m_171514_(32, 19).m_171488_(-5.5f, -1.5f, -2.5f, 11.0f, 1.0f, 5.0f, new CubeDeformation(0.09f)), PartPose.m_171423_(13.5f, 0.0f, -23.383f, 0.0f, 1.0472f, 0.0f));
		pool.m_171599_("lobe4Band2", CubeListBuilder.m_171558_().m_171514_(64, 19).m_171488_(-5.5f, -1.5f, -2.5f, 11.0f, 1.0f, 5.0f, new CubeDeformation(0.1f)), PartPose.m_171423_(13.5f, 0.0f, -23.383f, 0.0f, 2.0944f, 0.0f));
		// Rim bands: 32 identical 6.5 by 1.5 by 3 blocks sharing UV 167, 25, placed about 28 to 32
		// units from the center (rim0 at 30.471, 4.969 is about 30.9) at y -0.5. Inflation
		// alternates 0.12 and 0.13 by index, so overlapping neighbours never share an outer
		// surface. Positions and turns are set here; m_6973_ writes only each band's f_233554_.
		pool.m_171599_("rim0", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(30.471f, -0.5f, 4.969f, 0.0f, 4.8261f, 0.0f));
		pool.m_171599_("rim1", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(30.614f, -0.5f, 10.928f, 0.0f, 4.3968f, 0.0f));
		pool.m_171599_("rim2", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(26.784f, -0.5f, 15.548f, 0.0f, 3.8893f, 0.0f));
		pool.m_171599_("rim3", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(22.395f, -0.5f, 19.721f, 0.0f, 3.9139f, 0.0f));
		pool.m_171599_("rim4", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(17.71f, -0.5f, 23.522f, 0.0f, 3.6865f, 0.0f));
		pool.m_171599_("rim5", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(12.219f, -0.5f, 26.045f, 0.0f, 3.4853f, 0.0f));
		pool.m_171599_("rim6", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(6.412f, -0.5f, 27.781f, 0.0f, 3.5079f, 0.0f));
		pool.m_171599_("rim7", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(1.067f, -0.5f, 30.58f, 0.0f, 3.6051f, 0.0f));
		pool.m_171599_("rim8", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(-4.518f, -0.5f, 31.092f, 0.0f, 2.7787f, 0.0f));
		pool.m_171599_("rim9", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(-9.755f, -0.5f, 28.094f, 0.0f, 2.6322f, 0.0f));
		pool.m_171599_("rim10", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(-15.133f, -0.5f, 25.306f, 0.0f, 2.6042f, 0.0f));
		pool.m_171599_("rim11", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(-20.142f, -0.5f, 21.906f, 0.0f, 2.4756f, 0.0f));
		pool.m_171599_("rim12", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(-24.634f, -0.5f, 17.841f, 0.0f, 2.3816f, 0.0f));
		pool.m_171599_("rim13", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(-28.964f, -0.5f, 13.623f, 0.0f, 2.2406f, 0.0f));
		pool.m_171599_("rim14", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(-30.728f, -0.5f, 8.131f, 0.0f, 1.5154f, 0.0f));
		pool.m_171599_("rim15", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(-29.322f, -0.5f, 2.271f, 0.0f, 1.3376f, 0.0f));
		pool.m_171599_("rim16", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(-28.546f, -0.5f, -3.733f, 0.0f, 1.4589f, 0.0f));
		pool.m_171599_("rim17", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(-27.509f, -0.5f, -9.688f, 0.0f, 1.271f, 0.0f));
		pool.m_171599_("rim18", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(-24.872f, -0.5f, -15.121f, 0.0f, 1.0936f, 0.0f));
		pool.m_171599_("rim19", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(-22.568f, -0.5f, -20.705f, 0.0f, 1.1912f, 0.0f));
		pool.m_171599_("rim20", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(-18.943f, -0.5f, -25.046f, 0.0f, 0.4608f, 0.0f));
		pool.m_171599_("rim21", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(-13.205f, -0.5f, -26.965f, 0.0f, 0.3805f, 0.0f));
		pool.m_171599_("rim22", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(-7.64f, -0.5f, -29.282f, 0.0f, 0.2408f, 0.0f));
		pool.m_171599_("rim23", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(-1.641f, -0.5f, -29.859f, 0.0f, 6.2408f, 0.0f));
		pool.m_171599_("rim24", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(4.349f, -0.5f, -28.967f, 0.0f, 6.138f, 0.0f));
		pool.m_171599_("rim25", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(10.382f, -0.5f, -28.583f, 0.0f, 6.2664f, 0.0f));
		pool.m_171599_("rim26", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(16.132f, -0.5f, -27.377f, 0.0f, 5.7076f, 0.0f));
		pool.m_171599_("rim27", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(19.767f, -0.5f, -22.749f, 0.0f, 5.2031f, 0.0f));
		pool.m_171599_("rim28", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(22.718f, -0.5f, -17.467f, 0.0f, 5.2798f, 0.0f));
		pool.m_171599_("rim29", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(25.969f, -0.5f, -12.354f, 0.0f, 5.2396f, 0.0f));
		pool.m_171599_("rim30", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.12f)), PartPose.m_171423_(28.657f, -0.5f, -6.93f, 0.0f, 5.0678f, 0.0f));
		pool.m_171599_("rim31", CubeListBuilder.m_171558_().m_171514_(167, 25).m_171488_(-3.25f, -1.5f, -1.5f, 6.5f, 1.5f, 3.0f, new CubeDeformation(0.13f)), PartPose.m_171423_(30.024f, -0.5f, -1.065f, 0.0f, 4.7983f, 0.0f));
		// Volute made of two crossed cubes, a 4 by 1.5 by 2 bar and a 2 by 1 by 4 bar. The fifth
		// pose value, 0.1745, equals VOL_YAW[0], and each volute's built value matches its VOL_YAW
		// entry in order, so editing one means editing the other. All volutes share the last pose
		// value 0.0873 and sit at y -1.
		pool.m_171599_("volute0", CubeListBuilder.m_171558_().m_171514_(74, 30).m_171488_(-2.0f, -1.5f, -1.0f, 4.0f, 1.5f, 2.0f, new CubeDeformation(0.0f)).m_171514_(204, 25).m_171488_(-1.0f, -1.25f, -2.0f, 2.0f, 1.0f, 4.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(11.0f, -1.0f, -4.0f, 0.0f, 0.1745f, 0.0873f));
		pool.m_171599_("volute1", CubeListBuilder.m_171558_().m_171514_(74, 30).m_171488_(-2.0f, -1.5f, -1.0f, 4.0f, 1.5f, 2.0f, new CubeDeformation(0.0f)).m_171514_(204, 25).m_171488_(-1.0f, -1.25f, -2.0f, 2.0f, 1.0f, 4.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-9.0f, -1.0f, 8.0f, 0.0f, 1.3963f, 0.0873f));
		pool.m_171599_("volute2", CubeListBuilder.m_171558_().m_171514_(74, 30).m_171488_(-2.0f, -1.5f, -1.0f, 4.0f, 1.5f, 2.0f, new CubeDeformation(0.0f)).m_171514_(204, 25).m_171488_(-1.0f, -1.25f, -2.0f, 2.0f, 1.0f, 4.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(3.0f, -1.0f, 15.0f, 0.0f, 2.618f, 0.0873f));
		pool.m_171599_("volute3", CubeListBuilder.m_171558_().m_171514_(74, 30).m_171488_(-2.0f, -1.5f, -1.0f, 4.0f, 1.5f, 2.0f, new CubeDeformation(0.0f)).m_171514_(204, 25).m_171488_(-1.0f, -1.25f, -2.0f, 2.0f, 1.0f, 4.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-14.0f, -1.0f, -9.0f, 0.0f, 3.8397f, 0.0873f));
		// Smaller volute shape, a 3 by 1.5 by 2 bar crossed with a 2 by 1 by 3 bar on their own
		// UVs. Volutes 4, 6, 8, 9 and 11 use this shape; the other seven use the larger one.
		pool.m_171599_("volute4", CubeListBuilder.m_171558_().m_171514_(86, 30).m_171488_(-1.5f, -1.5f, -1.0f, 3.0f, 1.5f, 2.0f, new CubeDeformation(0.0f)).m_171514_(96, 30).m_171488_(-1.0f, -1.25f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(18.0f, -1.0f, 9.5f, 0.0f, 5.236f, 0.0873f));
		pool.m_171599_("volute5", CubeListBuilder.m_171558_().m_171514_(74, 30).m_171488_(-2.0f, -1.5f, -1.0f, 4.0f, 1.5f, 2.0f, new CubeDeformation(0.0f)).m_171514_(204, 25).m_171488_(-1.0f, -1.25f, -2.0f, 2.0f, 1.0f, 4.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-4.0f, -1.0f, -17.0f, 0.0f, 0.6981f, 0.0873f));
		pool.m_171599_("volute6", CubeListBuilder.m_171558_().m_171514_(86, 30).m_171488_(-1.5f, -1.5f, -1.0f, 3.0f, 1.5f, 2.0f, new CubeDeformation(0.0f)).m_171514_(96, 30).m_171488_(-1.0f, -1.25f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(8.0f, -1.0f, -20.0f, 0.0f, 3.3161f, 0.0873f));
		pool.m_171599_("volute7", CubeListBuilder.m_171558_().m_171514_(74, 30).m_171488_(-2.0f, -1.5f, -1.0f, 4.0f, 1.5f, 2.0f, new CubeDeformation(0.0f)).m_171514_(204, 25).m_171488_(-1.0f, -1.25f, -2.0f, 2.0f, 1.0f, 4.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(22.0f, -1.0f, -9.0f, 0.0f, 2.0944f, 0.0873f));
		pool.m_171599_("volute8", CubeListBuilder.m_171558_().m_171514_(86, 30).m_171488_(-1.5f, -1.5f, -1.0f, 3.0f, 1.5f, 2.0f, new CubeDeformation(0.0f)).m_171514_(96, 30).m_171488_(-1.0f, -1.25f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-21.0f, -1.0f, 4.0f, 0.0f, 4.5379f, 0.0873f));
		pool.m_171599_("volute9", CubeListBuilder.m_171558_().m_171514_(86, 30).m_171488_(-1.5f, -1.5f, -1.0f, 3.0f, 1.5f, 2.0f, new CubeDeformation(0.0f)).m_171514_(96, 30).m_171488_(-1.0f, -1.25f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-10.0f, -1.0f, 21.5f, 0.0f, 5.7596f, 0.0873f));
		pool.m_171599_("volute10", CubeListBuilder.m_171558_().m_171514_(74, 30).m_171488_(-2.0f, -1.5f, -1.0f, 4.0f, 1.5f, 2.0f, new CubeDeformation(0.0f)).m_171514_(204, 25).m_171488_(-1.0f, -1.25f, -2.0f, 2.0f, 1.0f, 4.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(14.0f, -1.0f, 21.0f, 0.0f, 1.0472f, 0.0873f));
		pool.m_171599_("volute11", CubeListBuilder.m_171558_().m_171514_(86, 30).m_171488_(-1.5f, -1.5f, -1.0f, 3.0f, 1.5f, 2.0f, new CubeDeformation(0.0f)).m_171514_(96, 30).m_171488_(-1.0f, -1.25f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-22.0f, -1.0f, -17.0f, 0.0f, 1.7453f, 0.0873f));
		// Swirl groups are empty parts placed at x -64, -104, -144 and -184, 40 apart, all at z
		// -64, well outside the plate's 34.5 radius. m_6973_ writes swellX and swellZ into the
		// group on each call.
		final PartDefinition swirl0 = root.m_171599_("swirl0", CubeListBuilder.m_171558_(), PartPose.m_171419_(-64.0f, 0.0f, -64.0f));
		// Dome of three stacked cubes: an 8 by 2 by 5 body, a crossing 5 by 1 by 8 piece and a 5
		// by 1 by 3 cap from y -2.5 to -1.5. The cap uses 0.21 inflation against 0.2 for the other
		// two, so its faces sit just outside theirs, and the petals use 0.22 and 0.23, keeping
		// every layer distinct.
		swirl0.m_171599_("swirl0Dome", CubeListBuilder.m_171558_().m_171514_(166, 0).m_171488_(-4.0f, -1.5f, -2.5f, 8.0f, 2.0f, 5.0f, new CubeDeformation(0.2f))
				// swirl0Ray1
				.m_171514_(140, 0).m_171488_(-2.5f, -1.0f, -4.0f, 5.0f, 1.0f, 8.0f, new CubeDeformation(0.2f))
				// swirl0Cap
				.m_171514_(16, 30).m_171488_(-2.5f, -2.5f, -1.5f, 5.0f, 1.0f, 3.0f, new CubeDeformation(0.21f)), PartPose.m_171419_(0.0f, -1.0f, 0.0f));
		// Eight petals, 7.5 by 1.5 by 3, spaced 0.7854 apart and 9.5 units from the group origin;
		// for example, petal1 sits at 6.718, 6.718, which is 9.5 times 0.70711. A petal at turn a
		// sits at x = 9.5 sin a and z = 9.5 cos a, the same sine and cosine pairs m_6973_
		// multiplies by its radius. Inflation alternates 0.23 and 0.22, so adjacent petals differ.
		swirl0.m_171599_("swirl0Petal0", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(0.0f, -1.5f, 9.5f, 0.0f, 0.0f, 0.0f));
		swirl0.m_171599_("swirl0Petal1", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(6.718f, -1.5f, 6.718f, 0.0f, 0.7854f, 0.0f));
		swirl0.m_171599_("swirl0Petal2", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(9.5f, -1.5f, 0.0f, 0.0f, 1.5708f, 0.0f));
		swirl0.m_171599_("swirl0Petal3", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(6.718f, -1.5f, -6.718f, 0.0f, 2.3562f, 0.0f));
		swirl0.m_171599_("swirl0Petal4", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(0.0f, -1.5f, -9.5f, 0.0f, 3.1416f, 0.0f));
		swirl0.m_171599_("swirl0Petal5", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(-6.718f, -1.5f, -6.718f, 0.0f, 3.927f, 0.0f));
		swirl0.m_171599_("swirl0Petal6", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(-9.5f, -1.5f, 0.0f, 0.0f, 4.7124f, 0.0f));
		swirl0.m_171599_("swirl0Petal7", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(-6.718f, -1.5f, 6.718f, 0.0f, 5.4978f, 0.0f));
		// swirl1 sits 40 units further along x than swirl0 and repeats its dome exactly.
		final PartDefinition swirl1 = root.m_171599_("swirl1", CubeListBuilder.m_171558_(), PartPose.m_171419_(-104.0f, 0.0f, -64.0f));
		swirl1.m_171599_("swirl1Dome", CubeListBuilder.m_171558_().m_171514_(166, 0).m_171488_(-4.0f, -1.5f, -2.5f, 8.0f, 2.0f, 5.0f, new CubeDeformation(0.2f))
				// swirl1Ray1
				.m_171514_(140, 0).m_171488_(-2.5f, -1.0f, -4.0f, 5.0f, 1.0f, 8.0f, new CubeDeformation(0.2f))
				// swirl1Cap
				.m_171514_(16, 30).m_171488_(-2.5f, -2.5f, -1.5f, 5.0f, 1.0f, 3.0f, new CubeDeformation(0.21f)), PartPose.m_171419_(0.0f, -1.0f, 0.0f));
		// swirl1's petals are turned half a step (0.3927) against swirl0's: 3.635 and 8.777 are
		// 9.5 times 0.38268 and 0.92388, so the ring distance stays 9.5. swirl3 copies this layout
		// and swirl2 copies swirl0's, and m_6973_ uses the matching multipliers for each.
		swirl1.m_171599_("swirl1Petal0", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(3.635f, -1.5f, 8.777f, 0.0f, 0.3927f, 0.0f));
		swirl1.m_171599_("swirl1Petal1", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(8.777f, -1.5f, 3.635f, 0.0f, 1.1781f, 0.0f));
		swirl1.m_171599_("swirl1Petal2", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(8.777f, -1.5f, -3.635f, 0.0f, 1.9635f, 0.0f));
		swirl1.m_171599_("swirl1Petal3", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(3.635f, -1.5f, -8.777f, 0.0f, 2.7489f, 0.0f));
		swirl1.m_171599_("swirl1Petal4", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(-3.635f, -1.5f, -8.777f, 0.0f, 3.5343f, 0.0f));
		swirl1.m_171599_("swirl1Petal5", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(-8.777f, -1.5f, -3.635f, 0.0f, 4.3197f, 0.0f));
		swirl1.m_171599_("swirl1Petal6", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(-8.777f, -1.5f, 3.635f, 0.0f, 5.1051f, 0.0f));
		swirl1.m_171599_("swirl1Petal7", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(-3.635f, -1.5f, 8.777f, 0.0f, 5.8905f, 0.0f));
		// swirl2 repeats swirl0's dome and unturned petal ring at x -144.
		final PartDefinition swirl2 = root.m_171599_("swirl2", CubeListBuilder.m_171558_(), PartPose.m_171419_(-144.0f, 0.0f, -64.0f));
		swirl2.m_171599_("swirl2Dome", CubeListBuilder.m_171558_().m_171514_(166, 0).m_171488_(-4.0f, -1.5f, -2.5f, 8.0f, 2.0f, 5.0f, new CubeDeformation(0.2f))
				// swirl2Ray1
				.m_171514_(140, 0).m_171488_(-2.5f, -1.0f, -4.0f, 5.0f, 1.0f, 8.0f, new CubeDeformation(0.2f))
				// swirl2Cap
				.m_171514_(16, 30).m_171488_(-2.5f, -2.5f, -1.5f, 5.0f, 1.0f, 3.0f, new CubeDeformation(0.21f)), PartPose.m_171419_(0.0f, -1.0f, 0.0f));
		swirl2.m_171599_("swirl2Petal0", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(0.0f, -1.5f, 9.5f, 0.0f, 0.0f, 0.0f));
		swirl2.m_171599_("swirl2Petal1", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(6.718f, -1.5f, 6.718f, 0.0f, 0.7854f, 0.0f));
		swirl2.m_171599_("swirl2Petal2", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(9.5f, -1.5f, 0.0f, 0.0f, 1.5708f, 0.0f));
		swirl2.m_171599_("swirl2Petal3", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(6.718f, -1.5f, -6.718f, 0.0f, 2.3562f, 0.0f));
		swirl2.m_171599_("swirl2Petal4", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(0.0f, -1.5f, -9.5f, 0.0f, 3.1416f, 0.0f));
		swirl2.m_171599_("swirl2Petal5", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(-6.718f, -1.5f, -6.718f, 0.0f, 3.927f, 0.0f));
		swirl2.m_171599_("swirl2Petal6", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(-9.5f, -1.5f, 0.0f, 0.0f, 4.7124f, 0.0f));
		swirl2.m_171599_("swirl2Petal7", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(-6.718f, -1.5f, 6.718f, 0.0f, 5.4978f, 0.0f));
		// swirl3 repeats swirl1's dome and half-step petal ring at x -184.
		final PartDefinition swirl3 = root.m_171599_("swirl3", CubeListBuilder.m_171558_(), PartPose.m_171419_(-184.0f, 0.0f, -64.0f));
		swirl3.m_171599_("swirl3Dome", CubeListBuilder.m_171558_().m_171514_(166, 0).m_171488_(-4.0f, -1.5f, -2.5f, 8.0f, 2.0f, 5.0f, new CubeDeformation(0.2f))
				// swirl3Ray1
				.m_171514_(140, 0).m_171488_(-2.5f, -1.0f, -4.0f, 5.0f, 1.0f, 8.0f, new CubeDeformation(0.2f))
				// swirl3Cap
				.m_171514_(16, 30).m_171488_(-2.5f, -2.5f, -1.5f, 5.0f, 1.0f, 3.0f, new CubeDeformation(0.21f)), PartPose.m_171419_(0.0f, -1.0f, 0.0f));
		swirl3.m_171599_("swirl3Petal0", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(3.635f, -1.5f, 8.777f, 0.0f, 0.3927f, 0.0f));
		swirl3.m_171599_("swirl3Petal1", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(8.777f, -1.5f, 3.635f, 0.0f, 1.1781f, 0.0f));
		swirl3.m_171599_("swirl3Petal2", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(8.777f, -1.5f, -3.635f, 0.0f, 1.9635f, 0.0f));
		swirl3.m_171599_("swirl3Petal3", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(3.635f, -1.5f, -8.777f, 0.0f, 2.7489f, 0.0f));
		swirl3.m_171599_("swirl3Petal4", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(-3.635f, -1.5f, -8.777f, 0.0f, 3.5343f, 0.0f));
		swirl3.m_171599_("swirl3Petal5", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(-8.777f, -1.5f, -3.635f, 0.0f, 4.3197f, 0.0f));
		swirl3.m_171599_("swirl3Petal6", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.23f)), PartPose.m_171423_(-8.777f, -1.5f, 3.635f, 0.0f, 5.1051f, 0.0f));
		swirl3.m_171599_("swirl3Petal7", CubeListBuilder.m_171558_().m_171514_(126, 25).m_171488_(-3.75f, -1.5f, -1.5f, 7.5f, 1.5f, 3.0f, new CubeDeformation(0.22f)), PartPose.m_171423_(-3.635f, -1.5f, 8.777f, 0.0f, 5.8905f, 0.0f));
		// Packs the mesh with 256 and 64; the UV origins above go up to 204 and 30, within those
		// numbers.
		return LayerDefinition.m_171565_(mesh, 256, 64);
	}

	/**
	 * Runs the animation in a fixed order: ease spread, scale the pool, ripple the rims, wobble
	 * the volutes, then drive each of the four swirls from its own swell value. Every step
	 * overwrites its fields from scratch, so the pose depends only on the current field values and
	 * never on earlier calls. Skipping a call leaves the last pose in place.
	 */
	@Override
	public void m_6973_(final T entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch) {
		// spread is clamped before easing, so values outside 0..1 act like the nearest end. The
		// next line is the smoothstep s * s * (3 - 2s): spread 0.25 gives 0.15625, 0.5 gives 0.5
		// and 0.75 gives 0.84375, so the plate grows slowly at both ends and fastest in the
		// middle.
		final float s = Mth.m_14036_(spread, 0f, 1f);
		final float sCurv = s * s * (3f - 2f * s); // eased 0..1
		// Read once, so every sine below uses the same clock value within one call.
		final float r = ripple;

		// sCurv is exactly 0 only when the clamped spread is 0, so any positive spread, however
		// small, sets this flag true.
		this.puddle.f_104207_ = sCurv > 0f; // hide fully when collapsed
		// The 0.01 floor keeps the factor nonzero even at spread 0, when the flag above is false
		// anyway; spread 0.5 gives 0.5 here. The next line writes the same value, so the two
		// fields always stay equal.
		this.pool.f_233553_ = Math.max(sCurv, 0.01f); // 0 = folded flat
		this.pool.f_233555_ = Math.max(sCurv, 0.01f);

		// Crown band ripple; staggered by band so the rim "laps" in sequence
		this.rim0.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 0.0f);
		// Each band's phase is 1.35 greater than the one before it, so rim31's is 41.85, about 6.7
		// full turns after rim0's, and the crest moves from band to band. At r = 0, rim0 gets 1.30
		// and rim1 gets 1.30 + 0.12 * sin(1.35), about 1.417. Adding a band means extending this
		// 1.35 step and adding the matching part, field and lookup.
		this.rim1.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 1.35f);
		this.rim2.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 2.7f);
		this.rim3.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 4.05f);
		this.rim4.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 5.4f);
		this.rim5.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 6.75f);
		this.rim6.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 8.1f);
		this.rim7.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 9.45f);
		this.rim8.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 10.8f);
		this.rim9.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 12.15f);
		this.rim10.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 13.5f);
		this.rim11.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 14.85f);
		this.rim12.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 16.2f);
		this.rim13.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 17.55f);
		this.rim14.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 18.9f);
		this.rim15.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 20.25f);
		this.rim16.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 21.6f);
		this.rim17.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 22.95f);
		this.rim18.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 24.3f);
		this.rim19.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 25.65f);
		this.rim20.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 27.0f);
		this.rim21.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 28.35f);
		this.rim22.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 29.7f);
		this.rim23.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 31.05f);
		this.rim24.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 32.4f);
		this.rim25.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 33.75f);
		this.rim26.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 35.1f);
		this.rim27.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 36.45f);
		this.rim28.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 37.8f);
		this.rim29.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 39.15f);
		this.rim30.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 40.5f);
		this.rim31.f_233554_ = RIM_LIFT + 0.12f * Mth.m_14031_((r * 0.18f) + 41.85f);

		// Volutes wobble around their rest yaw and pulse in height, scaled with the plate's spread
		this.volute0.f_104204_ = VOL_YAW[0] + (0.25f * Mth.m_14031_((r * 0.15f) + 0.0f));
		// Height factor for volute0: the eased spread, floored at 0.01, times a pulse of plus or
		// minus 8 percent. With sCurv 0.5 and the sine at 1 it is 0.54; at spread 0 it is 0.01
		// times the pulse. The floor matches the pool's, so a volute never gets a zero factor.
		this.volute0.f_233554_ = Math.max(sCurv, 0.01f) * (1.0f + 0.08f * Mth.m_14031_((r * 0.20f) + 0.0f));
		// f_104204_ swings 0.25 either side of VOL_YAW[i] at rate 0.15, with a phase 1.3 further
		// on for each volute. The height pulses at rate 0.20, with a phase 1.0 further on for each
		// volute. Because the two rates differ, a volute's turn and pulse drift apart over time
		// instead of moving in lockstep.
		this.volute1.f_104204_ = VOL_YAW[1] + (0.25f * Mth.m_14031_((r * 0.15f) + 1.3f));
		this.volute1.f_233554_ = Math.max(sCurv, 0.01f) * (1.0f + 0.08f * Mth.m_14031_((r * 0.20f) + 1.0f));
		this.volute2.f_104204_ = VOL_YAW[2] + (0.25f * Mth.m_14031_((r * 0.15f) + 2.6f));
		this.volute2.f_233554_ = Math.max(sCurv, 0.01f) * (1.0f + 0.08f * Mth.m_14031_((r * 0.20f) + 2.0f));
		this.volute3.f_104204_ = VOL_YAW[3] + (0.25f * Mth.m_14031_((r * 0.15f) + 3.9f));
		this.volute3.f_233554_ = Math.max(sCurv, 0.01f) * (1.0f + 0.08f * Mth.m_14031_((r * 0.20f) + 3.0f));
		this.volute4.f_104204_ = VOL_YAW[4] + (0.25f * Mth.m_14031_((r * 0.15f) + 5.2f));
		this.volute4.f_233554_ = Math.max(sCurv, 0.01f) * (1.0f + 0.08f * Mth.m_14031_((r * 0.20f) + 4.0f));
		this.volute5.f_104204_ = VOL_YAW[5] + (0.25f * Mth.m_14031_((r * 0.15f) + 6.5f));
		this.volute5.f_233554_ = Math.max(sCurv, 0.01f) * (1.0f + 0.08f * Mth.m_14031_((r * 0.20f) + 5.0f));
		this.volute6.f_104204_ = VOL_YAW[6] + (0.25f * Mth.m_14031_((r * 0.15f) + 7.8f));
		this.volute6.f_233554_ = Math.max(sCurv, 0.01f) * (1.0f + 0.08f * Mth.m_14031_((r * 0.20f) + 6.0f));
		this.volute7.f_104204_ = VOL_YAW[7] + (0.25f * Mth.m_14031_((r * 0.15f) + 9.1f));
		this.volute7.f_233554_ = Math.max(sCurv, 0.01f) * (1.0f + 0.08f * Mth.m_14031_((r * 0.20f) + 7.0f));
		this.volute8.f_104204_ = VOL_YAW[8] + (0.25f * Mth.m_14031_((r * 0.15f) + 10.4f));
		this.volute8.f_233554_ = Math.max(sCurv, 0.01f) * (1.0f + 0.08f * Mth.m_14031_((r * 0.20f) + 8.0f));
		this.volute9.f_104204_ = VOL_YAW[9] + (0.25f * Mth.m_14031_((r * 0.15f) + 11.7f));
		this.volute9.f_233554_ = Math.max(sCurv, 0.01f) * (1.0f + 0.08f * Mth.m_14031_((r * 0.20f) + 9.0f));
		this.volute10.f_104204_ = VOL_YAW[10] + (0.25f * Mth.m_14031_((r * 0.15f) + 13.0f));
		this.volute10.f_233554_ = Math.max(sCurv, 0.01f) * (1.0f + 0.08f * Mth.m_14031_((r * 0.20f) + 10.0f));
		// Last volute: phases 14.3 and 11.0 continue the 1.3 and 1.0 steps from volute0's zero.
		this.volute11.f_104204_ = VOL_YAW[11] + (0.25f * Mth.m_14031_((r * 0.15f) + 14.3f));
		this.volute11.f_233554_ = Math.max(sCurv, 0.01f) * (1.0f + 0.08f * Mth.m_14031_((r * 0.20f) + 11.0f));

		// swirl 0
		final float phase0 = Mth.m_14036_(this.swell[0], 0f, 1f);
		// The swell is split into two halves. up0 doubles the phase and clamps, so it reaches 1 at
		// phase 0.5 and stays there; for example, phase 0.25 gives up0 0.5 and, after the
		// smoothstep on the next line, upC0 0.5.
		final float up0 = Mth.m_14036_(phase0 * 2f, 0f, 1f);
		final float upC0 = up0 * up0 * (3f - 2f * up0); // 0..1 rising
		// dn0 stays 0 until phase 0.5 and climbs to 1 at phase 1; for example, phase 0.75 gives
		// dn0 0.5 and curD0 0.5. Because up0 is already 1 by then, the rise and the settle never
		// overlap, and each curve changes only in its own half.
		final float dn0 = Mth.m_14036_((phase0 * 2f) - 1f, 0f, 1f);
		final float curD0 = dn0 * dn0 * (3f - 2f * dn0); // 0..1 settling
		// Only a phase of exactly 0, the clamped value of any swell at or below 0, leaves this
		// flag false. The values below are still computed for a swirl whose flag is false.
		this.swirl0.f_104207_ = phase0 > 0f; // appears once the swell starts
		// Offsets are copied without clamping or scaling, and spread does not affect them, so a
		// swirl goes wherever the caller puts it, whatever the plate size.
		this.swirl0.f_104200_ = this.swellX[0];
		this.swirl0.f_104202_ = this.swellZ[0];
		// f_104204_ on the group gains up to 0.6 while settling, plus a jitter of plus or minus
		// 0.04 at rate 0.3. Children follow the group, so the dome and all eight petals turn with
		// it; phase 0.75 gives 0.3 plus jitter.
		this.swirl0.f_104204_ = 0.6f * curD0 + 0.04f * Mth.m_14031_((r * 0.3f) + 0.0f);
		// a swelling dome: rises with the swell until it crests, then collapses as it settles
		this.swirl0Dome.f_233553_ = Math.max(0.4f + 0.6f * upC0 - 0.9f * curD0, 0.01f);
		// Same formula as f_233553_ above, so both stay equal. 0.4 + 0.6 * upC - 0.9 * curD gives
		// 0.4 at phase 0, 1.0 at phase 0.5, 0.55 at phase 0.75 and 0.1 at phase 1.
		this.swirl0Dome.f_233555_ = Math.max(0.4f + 0.6f * upC0 - 0.9f * curD0, 0.01f);
		// upC0 * (1 - curD0) is 0 at both ends and 1 at phase 0.5, before the pulse of plus or
		// minus 10 percent at rate 0.4 is applied; phase 0.75 gives 0.5 before the pulse. The 0.01
		// floor takes over at phase 0 and phase 1, so the dome keeps a sliver instead of a zero
		// factor.
		this.swirl0Dome.f_233554_ = Math.max((upC0 * (1f - curD0)) * (1f + 0.1f * Mth.m_14031_((r * 0.4f) + 0.0f)), 0.01f);
		// ray petals: radiate outward as the splash crests, then fold back as it falls
		final float radius0 = PETAL_R0 + ((PETAL_R1 - PETAL_R0) * curD0);
		// The x and z multipliers are the sine and cosine of petal0's built turn, 0 and 1, so the
		// petal moves only along its own direction. Each petal below follows the same pattern at
		// 45 degree steps; at phase 0.75 radius0 is 7.0, which puts petal1 at 4.95, 4.95.
		this.swirl0Petal0.f_104200_ = radius0 * 0.00000f;
		this.swirl0Petal0.f_104202_ = radius0 * 1.00000f;
		// f_104203_ rises to 0.55 at phase 0.5 through 0.55 * upC0 * (1 - curD0), then -0.5 *
		// curD0 takes it to -0.5 at phase 1; at phase 0.75 it is 0.275 - 0.25 = 0.025. Each petal
		// adds its own jitter of plus or minus 0.06, with a phase 0.8 further on for each petal.
		this.swirl0Petal0.f_104203_ = (0.55f * upC0 * (1f - curD0)) - (0.5f * curD0) + (0.06f * Mth.m_14031_((r * 0.25f) + 0.0f));
		// Petal f_233554_ depends only on the rise, so it holds at 1.6 through the settle while
		// the distance and f_104203_ keep changing; at phase 0.25 it is (0.3 + 0.35) * 1.6 = 1.04.
		this.swirl0Petal0.f_233554_ = Math.max((0.3f + 0.7f * upC0) * PETAL_TALL, 0.01f);
		this.swirl0Petal1.f_104200_ = radius0 * 0.70711f;
		this.swirl0Petal1.f_104202_ = radius0 * 0.70711f;
		this.swirl0Petal1.f_104203_ = (0.55f * upC0 * (1f - curD0)) - (0.5f * curD0) + (0.06f * Mth.m_14031_((r * 0.25f) + 0.8f));
		this.swirl0Petal1.f_233554_ = Math.max((0.3f + 0.7f * upC0) * PETAL_TALL, 0.01f);
		// Petal2, built at turn 1.5708, uses sine 1 and cosine 0, so it slides along x only.
		this.swirl0Petal2.f_104200_ = radius0 * 1.00000f;
		this.swirl0Petal2.f_104202_ = radius0 * 0.00000f;
		this.swirl0Petal2.f_104203_ = (0.55f * upC0 * (1f - curD0)) - (0.5f * curD0) + (0.06f * Mth.m_14031_((r * 0.25f) + 1.6f));
		this.swirl0Petal2.f_233554_ = Math.max((0.3f + 0.7f * upC0) * PETAL_TALL, 0.01f);
		this.swirl0Petal3.f_104200_ = radius0 * 0.70711f;
		this.swirl0Petal3.f_104202_ = radius0 * -0.70711f;
		this.swirl0Petal3.f_104203_ = (0.55f * upC0 * (1f - curD0)) - (0.5f * curD0) + (0.06f * Mth.m_14031_((r * 0.25f) + 2.4f));
		this.swirl0Petal3.f_233554_ = Math.max((0.3f + 0.7f * upC0) * PETAL_TALL, 0.01f);
		// Petal4, built at half a turn, moves along negative z as the radius grows.
		this.swirl0Petal4.f_104200_ = radius0 * 0.00000f;
		this.swirl0Petal4.f_104202_ = radius0 * -1.00000f;
		this.swirl0Petal4.f_104203_ = (0.55f * upC0 * (1f - curD0)) - (0.5f * curD0) + (0.06f * Mth.m_14031_((r * 0.25f) + 3.2f));
		this.swirl0Petal4.f_233554_ = Math.max((0.3f + 0.7f * upC0) * PETAL_TALL, 0.01f);
		this.swirl0Petal5.f_104200_ = radius0 * -0.70711f;
		this.swirl0Petal5.f_104202_ = radius0 * -0.70711f;
		this.swirl0Petal5.f_104203_ = (0.55f * upC0 * (1f - curD0)) - (0.5f * curD0) + (0.06f * Mth.m_14031_((r * 0.25f) + 4.0f));
		this.swirl0Petal5.f_233554_ = Math.max((0.3f + 0.7f * upC0) * PETAL_TALL, 0.01f);
		// Petal6, at turn 4.7124, moves along negative x.
		this.swirl0Petal6.f_104200_ = radius0 * -1.00000f;
		this.swirl0Petal6.f_104202_ = radius0 * 0.00000f;
		this.swirl0Petal6.f_104203_ = (0.55f * upC0 * (1f - curD0)) - (0.5f * curD0) + (0.06f * Mth.m_14031_((r * 0.25f) + 4.8f));
		this.swirl0Petal6.f_233554_ = Math.max((0.3f + 0.7f * upC0) * PETAL_TALL, 0.01f);
		this.swirl0Petal7.f_104200_ = radius0 * -0.70711f;
		this.swirl0Petal7.f_104202_ = radius0 * 0.70711f;
		this.swirl0Petal7.f_104203_ = (0.55f * upC0 * (1f - curD0)) - (0.5f * curD0) + (0.06f * Mth.m_14031_((r * 0.25f) + 5.6f));
		this.swirl0Petal7.f_233554_ = Math.max((0.3f + 0.7f * upC0) * PETAL_TALL, 0.01f);

		// swirl 1
		final float phase1 = Mth.m_14036_(this.swell[1], 0f, 1f);
		// swirl1 repeats swirl0's rise and settle split. Only its phase offsets (1.7 for the group
		// jitter, 1.0 for the dome pulse and for petal0's jitter) and its petal multipliers
		// differ.
		final float up1 = Mth.m_14036_(phase1 * 2f, 0f, 1f);
		final float upC1 = up1 * up1 * (3f - 2f * up1);
		final float dn1 = Mth.m_14036_((phase1 * 2f) - 1f, 0f, 1f);
		final float curD1 = dn1 * dn1 * (3f - 2f * dn1);
		this.swirl1.f_104207_ = phase1 > 0f;
		this.swirl1.f_104200_ = this.swellX[1];
		this.swirl1.f_104202_ = this.swellZ[1];
		this.swirl1.f_104204_ = 0.6f * curD1 + 0.04f * Mth.m_14031_((r * 0.3f) + 1.7f);
		this.swirl1Dome.f_233553_ = Math.max(0.4f + 0.6f * upC1 - 0.9f * curD1, 0.01f);
		this.swirl1Dome.f_233555_ = Math.max(0.4f + 0.6f * upC1 - 0.9f * curD1, 0.01f);
		this.swirl1Dome.f_233554_ = Math.max((upC1 * (1f - curD1)) * (1f + 0.1f * Mth.m_14031_((r * 0.4f) + 1.0f)), 0.01f);
		// Same ring distance formula as swirl0, so all four swirls share PETAL_R0 and PETAL_R1.
		final float radius1 = PETAL_R0 + ((PETAL_R1 - PETAL_R0) * curD1);
		// 0.38268 and 0.92388 are the sine and cosine of 0.3927, swirl1Petal0's built turn, so the
		// petal stays on its half-step direction. The eight pairs then go round in 45 degree steps
		// and match the 3.635, 8.777 poses from createBodyLayer at radius 9.5.
		this.swirl1Petal0.f_104200_ = radius1 * 0.38268f;
		this.swirl1Petal0.f_104202_ = radius1 * 0.92388f;
		this.swirl1Petal0.f_104203_ = (0.55f * upC1 * (1f - curD1)) - (0.5f * curD1) + (0.06f * Mth.m_14031_((r * 0.25f) + 1.0f));
		this.swirl1Petal0.f_233554_ = Math.max((0.3f + 0.7f * upC1) * PETAL_TALL, 0.01f);
		this.swirl1Petal1.f_104200_ = radius1 * 0.92388f;
		this.swirl1Petal1.f_104202_ = radius1 * 0.38268f;
		this.swirl1Petal1.f_104203_ = (0.55f * upC1 * (1f - curD1)) - (0.5f * curD1) + (0.06f * Mth.m_14031_((r * 0.25f) + 1.8f));
		this.swirl1Petal1.f_233554_ = Math.max((0.3f + 0.7f * upC1) * PETAL_TALL, 0.01f);
		this.swirl1Petal2.f_104200_ = radius1 * 0.92388f;
		this.swirl1Petal2.f_104202_ = radius1 * -0.38268f;
		this.swirl1Petal2.f_104203_ = (0.55f * upC1 * (1f - curD1)) - (0.5f * curD1) + (0.06f * Mth.m_14031_((r * 0.25f) + 2.6f));
		this.swirl1Petal2.f_233554_ = Math.max((0.3f + 0.7f * upC1) * PETAL_TALL, 0.01f);
		this.swirl1Petal3.f_104200_ = radius1 * 0.38268f;
		this.swirl1Petal3.f_104202_ = radius1 * -0.92388f;
		this.swirl1Petal3.f_104203_ = (0.55f * upC1 * (1f - curD1)) - (0.5f * curD1) + (0.06f * Mth.m_14031_((r * 0.25f) + 3.4f));
		this.swirl1Petal3.f_233554_ = Math.max((0.3f + 0.7f * upC1) * PETAL_TALL, 0.01f);
		this.swirl1Petal4.f_104200_ = radius1 * -0.38268f;
		this.swirl1Petal4.f_104202_ = radius1 * -0.92388f;
		this.swirl1Petal4.f_104203_ = (0.55f * upC1 * (1f - curD1)) - (0.5f * curD1) + (0.06f * Mth.m_14031_((r * 0.25f) + 4.2f));
		this.swirl1Petal4.f_233554_ = Math.max((0.3f + 0.7f * upC1) * PETAL_TALL, 0.01f);
		this.swirl1Petal5.f_104200_ = radius1 * -0.92388f;
		this.swirl1Petal5.f_104202_ = radius1 * -0.38268f;
		this.swirl1Petal5.f_104203_ = (0.55f * upC1 * (1f - curD1)) - (0.5f * curD1) + (0.06f * Mth.m_14031_((r * 0.25f) + 5.0f));
		this.swirl1Petal5.f_233554_ = Math.max((0.3f + 0.7f * upC1) * PETAL_TALL, 0.01f);
		this.swirl1Petal6.f_104200_ = radius1 * -0.92388f;
		this.swirl1Petal6.f_104202_ = radius1 * 0.38268f;
		this.swirl1Petal6.f_104203_ = (0.55f * upC1 * (1f - curD1)) - (0.5f * curD1) + (0.06f * Mth.m_14031_((r * 0.25f) + 5.8f));
		this.swirl1Petal6.f_233554_ = Math.max((0.3f + 0.7f * upC1) * PETAL_TALL, 0.01f);
		this.swirl1Petal7.f_104200_ = radius1 * -0.38268f;
		this.swirl1Petal7.f_104202_ = radius1 * 0.92388f;
		// Last petal of swirl1: jitter phase 6.6, continuing the 0.8 step from 1.0.
		this.swirl1Petal7.f_104203_ = (0.55f * upC1 * (1f - curD1)) - (0.5f * curD1) + (0.06f * Mth.m_14031_((r * 0.25f) + 6.6f));
		this.swirl1Petal7.f_233554_ = Math.max((0.3f + 0.7f * upC1) * PETAL_TALL, 0.01f);

		// swirl 2
		final float phase2 = Mth.m_14036_(this.swell[2], 0f, 1f);
		// swirl2 follows swirl0 except for its phase offsets, 3.4 on the group and 2.0 on the dome
		// and petal0, so at the same swell its jitter is out of step with swirls 0 and 1.
		final float up2 = Mth.m_14036_(phase2 * 2f, 0f, 1f);
		final float upC2 = up2 * up2 * (3f - 2f * up2);
		final float dn2 = Mth.m_14036_((phase2 * 2f) - 1f, 0f, 1f);
		final float curD2 = dn2 * dn2 * (3f - 2f * dn2);
		this.swirl2.f_104207_ = phase2 > 0f;
		this.swirl2.f_104200_ = this.swellX[2];
		this.swirl2.f_104202_ = this.swellZ[2];
		this.swirl2.f_104204_ = 0.6f * curD2 + 0.04f * Mth.m_14031_((r * 0.3f) + 3.4f);
		this.swirl2Dome.f_233553_ = Math.max(0.4f + 0.6f * upC2 - 0.9f * curD2, 0.01f);
		this.swirl2Dome.f_233555_ = Math.max(0.4f + 0.6f * upC2 - 0.9f * curD2, 0.01f);
		this.swirl2Dome.f_233554_ = Math.max((upC2 * (1f - curD2)) * (1f + 0.1f * Mth.m_14031_((r * 0.4f) + 2.0f)), 0.01f);
		// The petal multipliers below are swirl0's, because swirl2's petals were built at the same
		// turns.
		final float radius2 = PETAL_R0 + ((PETAL_R1 - PETAL_R0) * curD2);
		this.swirl2Petal0.f_104200_ = radius2 * 0.00000f;
		this.swirl2Petal0.f_104202_ = radius2 * 1.00000f;
		this.swirl2Petal0.f_104203_ = (0.55f * upC2 * (1f - curD2)) - (0.5f * curD2) + (0.06f * Mth.m_14031_((r * 0.25f) + 2.0f));
		this.swirl2Petal0.f_233554_ = Math.max((0.3f + 0.7f * upC2) * PETAL_TALL, 0.01f);
		this.swirl2Petal1.f_104200_ = radius2 * 0.70711f;
		this.swirl2Petal1.f_104202_ = radius2 * 0.70711f;
		this.swirl2Petal1.f_104203_ = (0.55f * upC2 * (1f - curD2)) - (0.5f * curD2) + (0.06f * Mth.m_14031_((r * 0.25f) + 2.8f));
		this.swirl2Petal1.f_233554_ = Math.max((0.3f + 0.7f * upC2) * PETAL_TALL, 0.01f);
		this.swirl2Petal2.f_104200_ = radius2 * 1.00000f;
		this.swirl2Petal2.f_104202_ = radius2 * 0.00000f;
		this.swirl2Petal2.f_104203_ = (0.55f * upC2 * (1f - curD2)) - (0.5f * curD2) + (0.06f * Mth.m_14031_((r * 0.25f) + 3.6f));
		this.swirl2Petal2.f_233554_ = Math.max((0.3f + 0.7f * upC2) * PETAL_TALL, 0.01f);
		this.swirl2Petal3.f_104200_ = radius2 * 0.70711f;
		this.swirl2Petal3.f_104202_ = radius2 * -0.70711f;
		this.swirl2Petal3.f_104203_ = (0.55f * upC2 * (1f - curD2)) - (0.5f * curD2) + (0.06f * Mth.m_14031_((r * 0.25f) + 4.4f));
		this.swirl2Petal3.f_233554_ = Math.max((0.3f + 0.7f * upC2) * PETAL_TALL, 0.01f);
		this.swirl2Petal4.f_104200_ = radius2 * 0.00000f;
		this.swirl2Petal4.f_104202_ = radius2 * -1.00000f;
		this.swirl2Petal4.f_104203_ = (0.55f * upC2 * (1f - curD2)) - (0.5f * curD2) + (0.06f * Mth.m_14031_((r * 0.25f) + 5.2f));
		this.swirl2Petal4.f_233554_ = Math.max((0.3f + 0.7f * upC2) * PETAL_TALL, 0.01f);
		this.swirl2Petal5.f_104200_ = radius2 * -0.70711f;
		this.swirl2Petal5.f_104202_ = radius2 * -0.70711f;
		this.swirl2Petal5.f_104203_ = (0.55f * upC2 * (1f - curD2)) - (0.5f * curD2) + (0.06f * Mth.m_14031_((r * 0.25f) + 6.0f));
		this.swirl2Petal5.f_233554_ = Math.max((0.3f + 0.7f * upC2) * PETAL_TALL, 0.01f);
		this.swirl2Petal6.f_104200_ = radius2 * -1.00000f;
		this.swirl2Petal6.f_104202_ = radius2 * 0.00000f;
		this.swirl2Petal6.f_104203_ = (0.55f * upC2 * (1f - curD2)) - (0.5f * curD2) + (0.06f * Mth.m_14031_((r * 0.25f) + 6.8f));
		this.swirl2Petal6.f_233554_ = Math.max((0.3f + 0.7f * upC2) * PETAL_TALL, 0.01f);
		this.swirl2Petal7.f_104200_ = radius2 * -0.70711f;
		this.swirl2Petal7.f_104202_ = radius2 * 0.70711f;
		this.swirl2Petal7.f_104203_ = (0.55f * upC2 * (1f - curD2)) - (0.5f * curD2) + (0.06f * Mth.m_14031_((r * 0.25f) + 7.6f));
		this.swirl2Petal7.f_233554_ = Math.max((0.3f + 0.7f * upC2) * PETAL_TALL, 0.01f);

		// swirl 3
		final float phase3 = Mth.m_14036_(this.swell[3], 0f, 1f);
		// swirl3 goes with swirl1's half-step petal ring and uses offsets of 5.1 on the group and
		// 3.0 on the dome and petal0. From swirl0 to swirl3 the group offsets rise in steps of
		// 1.7.
		final float up3 = Mth.m_14036_(phase3 * 2f, 0f, 1f);
		final float upC3 = up3 * up3 * (3f - 2f * up3);
		final float dn3 = Mth.m_14036_((phase3 * 2f) - 1f, 0f, 1f);
		final float curD3 = dn3 * dn3 * (3f - 2f * dn3);
		this.swirl3.f_104207_ = phase3 > 0f;
		this.swirl3.f_104200_ = this.swellX[3];
		this.swirl3.f_104202_ = this.swellZ[3];
		this.swirl3.f_104204_ = 0.6f * curD3 + 0.04f * Mth.m_14031_((r * 0.3f) + 5.1f);
		this.swirl3Dome.f_233553_ = Math.max(0.4f + 0.6f * upC3 - 0.9f * curD3, 0.01f);
		this.swirl3Dome.f_233555_ = Math.max(0.4f + 0.6f * upC3 - 0.9f * curD3, 0.01f);
		this.swirl3Dome.f_233554_ = Math.max((upC3 * (1f - curD3)) * (1f + 0.1f * Mth.m_14031_((r * 0.4f) + 3.0f)), 0.01f);
		// Last ring distance. A change to PETAL_R0 or PETAL_R1 reaches all four swirls through
		// these identical formulas.
		final float radius3 = PETAL_R0 + ((PETAL_R1 - PETAL_R0) * curD3);
		this.swirl3Petal0.f_104200_ = radius3 * 0.38268f;
		this.swirl3Petal0.f_104202_ = radius3 * 0.92388f;
		this.swirl3Petal0.f_104203_ = (0.55f * upC3 * (1f - curD3)) - (0.5f * curD3) + (0.06f * Mth.m_14031_((r * 0.25f) + 3.0f));
		this.swirl3Petal0.f_233554_ = Math.max((0.3f + 0.7f * upC3) * PETAL_TALL, 0.01f);
		this.swirl3Petal1.f_104200_ = radius3 * 0.92388f;
		this.swirl3Petal1.f_104202_ = radius3 * 0.38268f;
		this.swirl3Petal1.f_104203_ = (0.55f * upC3 * (1f - curD3)) - (0.5f * curD3) + (0.06f * Mth.m_14031_((r * 0.25f) + 3.8f));
		this.swirl3Petal1.f_233554_ = Math.max((0.3f + 0.7f * upC3) * PETAL_TALL, 0.01f);
		this.swirl3Petal2.f_104200_ = radius3 * 0.92388f;
		this.swirl3Petal2.f_104202_ = radius3 * -0.38268f;
		this.swirl3Petal2.f_104203_ = (0.55f * upC3 * (1f - curD3)) - (0.5f * curD3) + (0.06f * Mth.m_14031_((r * 0.25f) + 4.6f));
		this.swirl3Petal2.f_233554_ = Math.max((0.3f + 0.7f * upC3) * PETAL_TALL, 0.01f);
		this.swirl3Petal3.f_104200_ = radius3 * 0.38268f;
		this.swirl3Petal3.f_104202_ = radius3 * -0.92388f;
		this.swirl3Petal3.f_104203_ = (0.55f * upC3 * (1f - curD3)) - (0.5f * curD3) + (0.06f * Mth.m_14031_((r * 0.25f) + 5.4f));
		this.swirl3Petal3.f_233554_ = Math.max((0.3f + 0.7f * upC3) * PETAL_TALL, 0.01f);
		this.swirl3Petal4.f_104200_ = radius3 * -0.38268f;
		this.swirl3Petal4.f_104202_ = radius3 * -0.92388f;
		this.swirl3Petal4.f_104203_ = (0.55f * upC3 * (1f - curD3)) - (0.5f * curD3) + (0.06f * Mth.m_14031_((r * 0.25f) + 6.2f));
		this.swirl3Petal4.f_233554_ = Math.max((0.3f + 0.7f * upC3) * PETAL_TALL, 0.01f);
		this.swirl3Petal5.f_104200_ = radius3 * -0.92388f;
		this.swirl3Petal5.f_104202_ = radius3 * -0.38268f;
		this.swirl3Petal5.f_104203_ = (0.55f * upC3 * (1f - curD3)) - (0.5f * curD3) + (0.06f * Mth.m_14031_((r * 0.25f) + 7.0f));
		this.swirl3Petal5.f_233554_ = Math.max((0.3f + 0.7f * upC3) * PETAL_TALL, 0.01f);
		this.swirl3Petal6.f_104200_ = radius3 * -0.92388f;
		this.swirl3Petal6.f_104202_ = radius3 * 0.38268f;
		this.swirl3Petal6.f_104203_ = (0.55f * upC3 * (1f - curD3)) - (0.5f * curD3) + (0.06f * Mth.m_14031_((r * 0.25f) + 7.8f));
		this.swirl3Petal6.f_233554_ = Math.max((0.3f + 0.7f * upC3) * PETAL_TALL, 0.01f);
		this.swirl3Petal7.f_104200_ = radius3 * -0.38268f;
		this.swirl3Petal7.f_104202_ = radius3 * 0.92388f;
		this.swirl3Petal7.f_104203_ = (0.55f * upC3 * (1f - curD3)) - (0.5f * curD3) + (0.06f * Mth.m_14031_((r * 0.25f) + 8.6f));
		// Last write of the call. Nothing is kept between calls, so the next call rebuilds every
		// value from the fields again.
		this.swirl3Petal7.f_233554_ = Math.max((0.3f + 0.7f * upC3) * PETAL_TALL, 0.01f);
	}

	/**
	 * Draws the whole model in one call on puddle. Parts that are never animated, such as the slab
	 * copies and lobe bands, are drawn with their built poses along with the rest.
	 */
	@Override
	public void m_7695_(final PoseStack poseStack, final VertexConsumer vertexConsumer, final int packedLight, final int packedOverlay, final float red, final float green, final float blue, final float alpha) {
		// The light, overlay and four colour values pass through unchanged. The f_104207_ flags
		// and other fields written by m_6973_ are read from the parts here, so that method must
		// run first for the current frame's values to show.
		this.puddle.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
