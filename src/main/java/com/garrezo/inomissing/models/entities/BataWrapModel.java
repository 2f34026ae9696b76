/*
 * Defines and updates an eighty-part entity model under one root part named "wrap", driven by the
 * two public floats grow and melt. createBodyLayer declares the root and its children wr0 to wr79,
 * each with fixed sizes, coordinates, m_171514_ pairs and a CubeDeformation value. The constructor
 * passes the same name strings to m_171324_ and keeps each result in its own final field. Each
 * m_6973_ call turns grow and melt into g and m and rewrites four fields on every wr part from
 * per-part constants. m_7695_ only forwards its arguments to the root, so grow and melt must be
 * set and m_6973_ run before it for changes to show.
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
 * Generic over any Entity type, but m_6973_ never reads its entity argument. All per-update
 * variation comes from grow and melt, so whatever values those fields hold when m_6973_ runs
 * decide every part's numbers, whichever entity is being drawn.
 */
public class BataWrapModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "bata_wrap"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/bata_wrap.png");
	/**
	 * Growth input read by m_6973_. The default 1.0 is the top of the 0.0 to 1.0 bounds that
	 * m_6973_ gives m_14036_. With g at 1.0, every part's ramp input (g minus its threshold,
	 * divided by 0.3) is at least about 1.0, because the largest threshold in the class is 0.7
	 * (wr4).
	 */
	public float grow = 1.0f;
	/**
	 * Melt input read by m_6973_. When m comes out as 0.0, every melt factor there reduces to 1.0
	 * and every offset to its base; for example wr0's f_104201_ becomes 23.0 + 0.17 × 0 = 23.0,
	 * and wr79's test 0.0 > 0.01 is false.
	 */
	public float melt = 0.0f;
	/**
	 * Root part holding all eighty wr children. The constructor reads every child through it, and
	 * m_7695_ calls its m_104306_. m_6973_ never writes its fields, so it keeps the three 0.0
	 * values createBodyLayer passed to m_171419_ for it.
	 */
	private final ModelPart wrap;
	/**
	 * wrapPart0 to wrapPart79 each hold the child named "wr" plus the same number. m_6973_ updates
	 * each by that index with its own threshold and coefficients, and the index also fixes the
	 * part's CubeDeformation value in createBodyLayer. Renumbering a field without moving its
	 * constants in both methods would mix up the pairings.
	 */
	private final ModelPart wrapPart0;
	private final ModelPart wrapPart1;
	private final ModelPart wrapPart2;
	private final ModelPart wrapPart3;
	private final ModelPart wrapPart4;
	private final ModelPart wrapPart5;
	private final ModelPart wrapPart6;
	private final ModelPart wrapPart7;
	private final ModelPart wrapPart8;
	private final ModelPart wrapPart9;
	private final ModelPart wrapPart10;
	private final ModelPart wrapPart11;
	private final ModelPart wrapPart12;
	private final ModelPart wrapPart13;
	private final ModelPart wrapPart14;
	private final ModelPart wrapPart15;
	private final ModelPart wrapPart16;
	private final ModelPart wrapPart17;
	private final ModelPart wrapPart18;
	private final ModelPart wrapPart19;
	private final ModelPart wrapPart20;
	private final ModelPart wrapPart21;
	private final ModelPart wrapPart22;
	private final ModelPart wrapPart23;
	private final ModelPart wrapPart24;
	private final ModelPart wrapPart25;
	private final ModelPart wrapPart26;
	private final ModelPart wrapPart27;
	private final ModelPart wrapPart28;
	private final ModelPart wrapPart29;
	private final ModelPart wrapPart30;
	private final ModelPart wrapPart31;
	private final ModelPart wrapPart32;
	private final ModelPart wrapPart33;
	private final ModelPart wrapPart34;
	private final ModelPart wrapPart35;
	private final ModelPart wrapPart36;
	private final ModelPart wrapPart37;
	private final ModelPart wrapPart38;
	private final ModelPart wrapPart39;
	private final ModelPart wrapPart40;
	private final ModelPart wrapPart41;
	private final ModelPart wrapPart42;
	private final ModelPart wrapPart43;
	private final ModelPart wrapPart44;
	private final ModelPart wrapPart45;
	private final ModelPart wrapPart46;
	private final ModelPart wrapPart47;
	private final ModelPart wrapPart48;
	private final ModelPart wrapPart49;
	private final ModelPart wrapPart50;
	private final ModelPart wrapPart51;
	private final ModelPart wrapPart52;
	private final ModelPart wrapPart53;
	private final ModelPart wrapPart54;
	private final ModelPart wrapPart55;
	private final ModelPart wrapPart56;
	private final ModelPart wrapPart57;
	private final ModelPart wrapPart58;
	private final ModelPart wrapPart59;
	private final ModelPart wrapPart60;
	private final ModelPart wrapPart61;
	private final ModelPart wrapPart62;
	private final ModelPart wrapPart63;
	private final ModelPart wrapPart64;
	private final ModelPart wrapPart65;
	private final ModelPart wrapPart66;
	private final ModelPart wrapPart67;
	private final ModelPart wrapPart68;
	private final ModelPart wrapPart69;
	private final ModelPart wrapPart70;
	private final ModelPart wrapPart71;
	private final ModelPart wrapPart72;
	private final ModelPart wrapPart73;
	private final ModelPart wrapPart74;
	private final ModelPart wrapPart75;
	private final ModelPart wrapPart76;
	private final ModelPart wrapPart77;
	private final ModelPart wrapPart78;
	private final ModelPart wrapPart79;

	/**
	 * Expects a root part carrying a "wrap" child, with wr0 to wr79 under it, as createBodyLayer
	 * declares them. Each name string here has to stay identical to the one used there; renaming
	 * it on one side only breaks the pairing between field and part.
	 */
	public BataWrapModel(ModelPart root) {
		// Every later line in the constructor calls m_171324_ on this.wrap, so the root lookup has
		// to come first.
		this.wrap = root.m_171324_("wrap");
		// Children are looked up on wrap rather than on root, matching createBodyLayer, where
		// every "wrN" is added through the wrap PartDefinition and not through the mesh's top
		// part.
		this.wrapPart0 = this.wrap.m_171324_("wr0");
		this.wrapPart1 = this.wrap.m_171324_("wr1");
		this.wrapPart2 = this.wrap.m_171324_("wr2");
		this.wrapPart3 = this.wrap.m_171324_("wr3");
		this.wrapPart4 = this.wrap.m_171324_("wr4");
		this.wrapPart5 = this.wrap.m_171324_("wr5");
		this.wrapPart6 = this.wrap.m_171324_("wr6");
		this.wrapPart7 = this.wrap.m_171324_("wr7");
		this.wrapPart8 = this.wrap.m_171324_("wr8");
		this.wrapPart9 = this.wrap.m_171324_("wr9");
		this.wrapPart10 = this.wrap.m_171324_("wr10");
		this.wrapPart11 = this.wrap.m_171324_("wr11");
		this.wrapPart12 = this.wrap.m_171324_("wr12");
		this.wrapPart13 = this.wrap.m_171324_("wr13");
		this.wrapPart14 = this.wrap.m_171324_("wr14");
		this.wrapPart15 = this.wrap.m_171324_("wr15");
		this.wrapPart16 = this.wrap.m_171324_("wr16");
		this.wrapPart17 = this.wrap.m_171324_("wr17");
		this.wrapPart18 = this.wrap.m_171324_("wr18");
		this.wrapPart19 = this.wrap.m_171324_("wr19");
		this.wrapPart20 = this.wrap.m_171324_("wr20");
		this.wrapPart21 = this.wrap.m_171324_("wr21");
		this.wrapPart22 = this.wrap.m_171324_("wr22");
		this.wrapPart23 = this.wrap.m_171324_("wr23");
		this.wrapPart24 = this.wrap.m_171324_("wr24");
		this.wrapPart25 = this.wrap.m_171324_("wr25");
		this.wrapPart26 = this.wrap.m_171324_("wr26");
		this.wrapPart27 = this.wrap.m_171324_("wr27");
		this.wrapPart28 = this.wrap.m_171324_("wr28");
		this.wrapPart29 = this.wrap.m_171324_("wr29");
		this.wrapPart30 = this.wrap.m_171324_("wr30");
		this.wrapPart31 = this.wrap.m_171324_("wr31");
		this.wrapPart32 = this.wrap.m_171324_("wr32");
		this.wrapPart33 = this.wrap.m_171324_("wr33");
		this.wrapPart34 = this.wrap.m_171324_("wr34");
		this.wrapPart35 = this.wrap.m_171324_("wr35");
		this.wrapPart36 = this.wrap.m_171324_("wr36");
		this.wrapPart37 = this.wrap.m_171324_("wr37");
		this.wrapPart38 = this.wrap.m_171324_("wr38");
		this.wrapPart39 = this.wrap.m_171324_("wr39");
		this.wrapPart40 = this.wrap.m_171324_("wr40");
		this.wrapPart41 = this.wrap.m_171324_("wr41");
		this.wrapPart42 = this.wrap.m_171324_("wr42");
		this.wrapPart43 = this.wrap.m_171324_("wr43");
		this.wrapPart44 = this.wrap.m_171324_("wr44");
		this.wrapPart45 = this.wrap.m_171324_("wr45");
		this.wrapPart46 = this.wrap.m_171324_("wr46");
		this.wrapPart47 = this.wrap.m_171324_("wr47");
		this.wrapPart48 = this.wrap.m_171324_("wr48");
		this.wrapPart49 = this.wrap.m_171324_("wr49");
		this.wrapPart50 = this.wrap.m_171324_("wr50");
		this.wrapPart51 = this.wrap.m_171324_("wr51");
		this.wrapPart52 = this.wrap.m_171324_("wr52");
		this.wrapPart53 = this.wrap.m_171324_("wr53");
		this.wrapPart54 = this.wrap.m_171324_("wr54");
		this.wrapPart55 = this.wrap.m_171324_("wr55");
		this.wrapPart56 = this.wrap.m_171324_("wr56");
		this.wrapPart57 = this.wrap.m_171324_("wr57");
		this.wrapPart58 = this.wrap.m_171324_("wr58");
		this.wrapPart59 = this.wrap.m_171324_("wr59");
		this.wrapPart60 = this.wrap.m_171324_("wr60");
		this.wrapPart61 = this.wrap.m_171324_("wr61");
		this.wrapPart62 = this.wrap.m_171324_("wr62");
		this.wrapPart63 = this.wrap.m_171324_("wr63");
		this.wrapPart64 = this.wrap.m_171324_("wr64");
		this.wrapPart65 = this.wrap.m_171324_("wr65");
		this.wrapPart66 = this.wrap.m_171324_("wr66");
		this.wrapPart67 = this.wrap.m_171324_("wr67");
		this.wrapPart68 = this.wrap.m_171324_("wr68");
		this.wrapPart69 = this.wrap.m_171324_("wr69");
		this.wrapPart70 = this.wrap.m_171324_("wr70");
		this.wrapPart71 = this.wrap.m_171324_("wr71");
		this.wrapPart72 = this.wrap.m_171324_("wr72");
		this.wrapPart73 = this.wrap.m_171324_("wr73");
		this.wrapPart74 = this.wrap.m_171324_("wr74");
		this.wrapPart75 = this.wrap.m_171324_("wr75");
		this.wrapPart76 = this.wrap.m_171324_("wr76");
		this.wrapPart77 = this.wrap.m_171324_("wr77");
		this.wrapPart78 = this.wrap.m_171324_("wr78");
		// wr79 is the one part whose update in m_6973_ ignores grow. It is still fetched like the
		// others so that update has a field to write to.
		this.wrapPart79 = this.wrap.m_171324_("wr79");
	}

	/**
	 * Declares the whole part tree in one pass: an empty root "wrap" and eighty children, each
	 * with a single m_171488_ call. In every such call the first three floats are minus half of
	 * the next three, as with wr0's -2.5, -2.0, -2.25 against 5.0, 4.0, 4.5. Children fall into
	 * groups by their second m_171419_ coordinate: seven groups of ten (one large piece with first
	 * and third coordinates 0.0, plus nine around it), three triples of 1 × 2 × 1 cubes, and the
	 * single wide wr79.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		// Only "wrap" is added to this top part directly; every wr part is added through wrap
		// instead.
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The root gets an empty CubeListBuilder and three 0.0 coordinates. It carries no cube of
		// its own and serves only as the parent that the constructor and m_7695_ go through.
		PartDefinition wrap = partdefinition.m_171599_("wrap", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));

		// First group, with second coordinates 22.75 to 23.25: wr0 is the centre piece and wr1 to
		// wr9 surround it. The CubeDeformation argument starts here at 0.004 and climbs by 0.0013
		// per part index, for example 0.004 + 0.0013 × 30 = 0.043 for wr30, reaching 0.1067 at
		// wr79, so no two parts share a value.
		wrap.m_171599_("wr0", CubeListBuilder.m_171558_().m_171514_(20, 26).m_171488_(-2.5f, -2.0f, -2.25f, 5.0f, 4.0f, 4.5f, new CubeDeformation(0.004f))
				, PartPose.m_171419_(0.0f, 23.0f, 0.0f));

		// Each m_171514_ pair in this method differs from every other, as 90, 53 does here. Across
		// all eighty parts the first value of a pair stays between 0 and 116 and the second
		// between 0 and 85.
		wrap.m_171599_("wr1", CubeListBuilder.m_171558_().m_171514_(90, 53).m_171488_(-2.0f, -2.5f, -1.5f, 4.0f, 5.0f, 3.0f, new CubeDeformation(0.0053f))
				, PartPose.m_171419_(3.25f, 23.25f, 0.0f));

		wrap.m_171599_("wr2", CubeListBuilder.m_171558_().m_171514_(39, 26).m_171488_(-2.0f, -2.5f, -1.75f, 4.0f, 5.0f, 3.5f, new CubeDeformation(0.0066f))
				, PartPose.m_171419_(2.5f, 23.25f, 1.75f));

		wrap.m_171599_("wr3", CubeListBuilder.m_171558_().m_171514_(28, 61).m_171488_(-1.75f, -2.5f, -1.5f, 3.5f, 5.0f, 3.0f, new CubeDeformation(0.0079f))
				, PartPose.m_171419_(0.5f, 23.0f, 2.75f));

		wrap.m_171599_("wr4", CubeListBuilder.m_171558_().m_171514_(41, 61).m_171488_(-1.75f, -2.25f, -1.5f, 3.5f, 4.5f, 3.0f, new CubeDeformation(0.0092f))
				, PartPose.m_171419_(-1.5f, 23.25f, 2.25f));

		wrap.m_171599_("wr5", CubeListBuilder.m_171558_().m_171514_(14, 85).m_171488_(-1.75f, -2.0f, -1.5f, 3.5f, 4.0f, 3.0f, new CubeDeformation(0.0105f))
				, PartPose.m_171419_(-3.0f, 22.75f, 1.0f));

		wrap.m_171599_("wr6", CubeListBuilder.m_171558_().m_171514_(54, 61).m_171488_(-1.75f, -2.25f, -1.5f, 3.5f, 4.5f, 3.0f, new CubeDeformation(0.0118f))
				, PartPose.m_171419_(-3.0f, 22.75f, -1.0f));

		wrap.m_171599_("wr7", CubeListBuilder.m_171558_().m_171514_(54, 26).m_171488_(-2.0f, -2.5f, -1.75f, 4.0f, 5.0f, 3.5f, new CubeDeformation(0.0131f))
				, PartPose.m_171419_(-1.5f, 23.25f, -2.25f));

		wrap.m_171599_("wr8", CubeListBuilder.m_171558_().m_171514_(28, 44).m_171488_(-2.0f, -2.25f, -1.75f, 4.0f, 4.5f, 3.5f, new CubeDeformation(0.0144f))
				, PartPose.m_171419_(0.5f, 23.0f, -2.75f));

		wrap.m_171599_("wr9", CubeListBuilder.m_171558_().m_171514_(67, 61).m_171488_(-1.75f, -2.5f, -1.5f, 3.5f, 5.0f, 3.0f, new CubeDeformation(0.0157f))
				, PartPose.m_171419_(2.5f, 23.0f, -1.75f));

		// Second group, with second coordinates 19.0 to 19.5, centred on wr10. Its centre cube's
		// first size value is 5.5, against 5.0 for wr0.
		wrap.m_171599_("wr10", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(-2.75f, -2.0f, -2.25f, 5.5f, 4.0f, 4.5f, new CubeDeformation(0.017f))
				, PartPose.m_171419_(0.0f, 19.25f, 0.0f));

		wrap.m_171599_("wr11", CubeListBuilder.m_171558_().m_171514_(80, 61).m_171488_(-1.75f, -2.5f, -1.5f, 3.5f, 5.0f, 3.0f, new CubeDeformation(0.0183f))
				, PartPose.m_171419_(3.25f, 19.25f, 1.0f));

		wrap.m_171599_("wr12", CubeListBuilder.m_171558_().m_171514_(93, 61).m_171488_(-1.75f, -2.25f, -1.5f, 3.5f, 4.5f, 3.0f, new CubeDeformation(0.0196f))
				, PartPose.m_171419_(1.75f, 19.25f, 2.5f));

		wrap.m_171599_("wr13", CubeListBuilder.m_171558_().m_171514_(69, 26).m_171488_(-2.0f, -2.5f, -1.75f, 4.0f, 5.0f, 3.5f, new CubeDeformation(0.0209f))
				, PartPose.m_171419_(-0.5f, 19.25f, 2.75f));

		wrap.m_171599_("wr14", CubeListBuilder.m_171558_().m_171514_(106, 61).m_171488_(-1.75f, -2.5f, -1.5f, 3.5f, 5.0f, 3.0f, new CubeDeformation(0.0222f))
				, PartPose.m_171419_(-2.75f, 19.0f, 1.75f));

		wrap.m_171599_("wr15", CubeListBuilder.m_171558_().m_171514_(43, 44).m_171488_(-2.0f, -2.25f, -1.75f, 4.0f, 4.5f, 3.5f, new CubeDeformation(0.0235f))
				, PartPose.m_171419_(-3.5f, 19.25f, 0.0f));

		wrap.m_171599_("wr16", CubeListBuilder.m_171558_().m_171514_(27, 85).m_171488_(-1.75f, -2.0f, -1.5f, 3.5f, 4.0f, 3.0f, new CubeDeformation(0.0248f))
				, PartPose.m_171419_(-2.75f, 19.25f, -1.75f));

		wrap.m_171599_("wr17", CubeListBuilder.m_171558_().m_171514_(84, 26).m_171488_(-2.0f, -2.5f, -1.75f, 4.0f, 5.0f, 3.5f, new CubeDeformation(0.0261f))
				, PartPose.m_171419_(-0.5f, 19.5f, -2.75f));

		wrap.m_171599_("wr18", CubeListBuilder.m_171558_().m_171514_(58, 44).m_171488_(-2.0f, -2.25f, -1.75f, 4.0f, 4.5f, 3.5f, new CubeDeformation(0.0274f))
				, PartPose.m_171419_(1.75f, 19.0f, -2.5f));

		wrap.m_171599_("wr19", CubeListBuilder.m_171558_().m_171514_(0, 69).m_171488_(-1.75f, -2.5f, -1.5f, 3.5f, 5.0f, 3.0f, new CubeDeformation(0.0287f))
				, PartPose.m_171419_(3.25f, 19.5f, -1.0f));

		// Third group, with second coordinates 15.0 to 15.5, centred on wr20, whose sizes are 6.5
		// × 4.0 × 5.0.
		wrap.m_171599_("wr20", CubeListBuilder.m_171558_().m_171514_(95, 16).m_171488_(-3.25f, -2.0f, -2.5f, 6.5f, 4.0f, 5.0f, new CubeDeformation(0.03f))
				, PartPose.m_171419_(0.0f, 15.25f, 0.0f));

		wrap.m_171599_("wr21", CubeListBuilder.m_171558_().m_171514_(99, 26).m_171488_(-2.0f, -2.5f, -1.75f, 4.0f, 5.0f, 3.5f, new CubeDeformation(0.0313f))
				, PartPose.m_171419_(4.25f, 15.5f, 0.0f));

		wrap.m_171599_("wr22", CubeListBuilder.m_171558_().m_171514_(13, 69).m_171488_(-1.75f, -2.5f, -1.5f, 3.5f, 5.0f, 3.0f, new CubeDeformation(0.0326f))
				, PartPose.m_171419_(3.25f, 15.5f, 2.0f));

		wrap.m_171599_("wr23", CubeListBuilder.m_171558_().m_171514_(73, 44).m_171488_(-2.0f, -2.25f, -1.75f, 4.0f, 4.5f, 3.5f, new CubeDeformation(0.0339f))
				, PartPose.m_171419_(0.75f, 15.0f, 3.0f));

		wrap.m_171599_("wr24", CubeListBuilder.m_171558_().m_171514_(0, 35).m_171488_(-2.0f, -2.5f, -1.75f, 4.0f, 5.0f, 3.5f, new CubeDeformation(0.0352f))
				, PartPose.m_171419_(-2.0f, 15.25f, 2.75f));

		wrap.m_171599_("wr25", CubeListBuilder.m_171558_().m_171514_(88, 44).m_171488_(-2.0f, -2.0f, -1.75f, 4.0f, 4.0f, 3.5f, new CubeDeformation(0.0365f))
				, PartPose.m_171419_(-4.0f, 15.5f, 1.0f));

		wrap.m_171599_("wr26", CubeListBuilder.m_171558_().m_171514_(26, 69).m_171488_(-1.75f, -2.5f, -1.5f, 3.5f, 5.0f, 3.0f, new CubeDeformation(0.0378f))
				, PartPose.m_171419_(-4.0f, 15.0f, -1.0f));

		wrap.m_171599_("wr27", CubeListBuilder.m_171558_().m_171514_(15, 35).m_171488_(-2.0f, -2.75f, -1.75f, 4.0f, 5.5f, 3.5f, new CubeDeformation(0.0391f))
				, PartPose.m_171419_(-2.0f, 15.25f, -2.75f));

		wrap.m_171599_("wr28", CubeListBuilder.m_171558_().m_171514_(103, 44).m_171488_(-2.0f, -2.25f, -1.75f, 4.0f, 4.5f, 3.5f, new CubeDeformation(0.0404f))
				, PartPose.m_171419_(0.75f, 15.0f, -3.0f));

		wrap.m_171599_("wr29", CubeListBuilder.m_171558_().m_171514_(39, 69).m_171488_(-1.75f, -2.5f, -1.5f, 3.5f, 5.0f, 3.0f, new CubeDeformation(0.0417f))
				, PartPose.m_171419_(3.25f, 15.0f, -2.0f));

		// wr30 to wr32 are 1.0 × 2.0 × 1.0 cubes at second coordinate 17.0, between the 19 and 15
		// groups. m_6973_ treats these and the other two triples, wr53–wr55 and wr76–wr78,
		// differently from the ten-part groups.
		wrap.m_171599_("wr30", CubeListBuilder.m_171558_().m_171514_(79, 85).m_171488_(-0.5f, -1.0f, -0.5f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.043f))
				, PartPose.m_171419_(3.0f, 17.0f, -2.25f));

		wrap.m_171599_("wr31", CubeListBuilder.m_171558_().m_171514_(83, 85).m_171488_(-0.5f, -1.0f, -0.5f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.0443f))
				, PartPose.m_171419_(2.0f, 17.0f, 2.75f));

		wrap.m_171599_("wr32", CubeListBuilder.m_171558_().m_171514_(87, 85).m_171488_(-0.5f, -1.0f, -0.5f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.0456f))
				, PartPose.m_171419_(-4.25f, 17.0f, -0.25f));

		// Fourth group, with second coordinates 11.0 to 11.5, centred on wr33 with a first size of
		// 11.0; wr34 to wr42 surround it.
		wrap.m_171599_("wr33", CubeListBuilder.m_171558_().m_171514_(35, 16).m_171488_(-5.5f, -2.0f, -3.0f, 11.0f, 4.0f, 6.0f, new CubeDeformation(0.0469f))
				, PartPose.m_171419_(0.0f, 11.25f, 0.0f));

		wrap.m_171599_("wr34", CubeListBuilder.m_171558_().m_171514_(104, 77).m_171488_(-1.5f, -2.25f, -1.5f, 3.0f, 4.5f, 3.0f, new CubeDeformation(0.0482f))
				, PartPose.m_171419_(6.25f, 11.25f, 1.25f));

		wrap.m_171599_("wr35", CubeListBuilder.m_171558_().m_171514_(30, 35).m_171488_(-2.0f, -2.5f, -1.75f, 4.0f, 5.0f, 3.5f, new CubeDeformation(0.0495f))
				, PartPose.m_171419_(3.25f, 11.5f, 3.25f));

		wrap.m_171599_("wr36", CubeListBuilder.m_171558_().m_171514_(45, 35).m_171488_(-2.0f, -2.5f, -1.75f, 4.0f, 5.0f, 3.5f, new CubeDeformation(0.0508f))
				, PartPose.m_171419_(-1.25f, 11.0f, 3.5f));

		wrap.m_171599_("wr37", CubeListBuilder.m_171558_().m_171514_(52, 69).m_171488_(-1.75f, -2.25f, -1.5f, 3.5f, 4.5f, 3.0f, new CubeDeformation(0.0521f))
				, PartPose.m_171419_(-5.25f, 11.5f, 2.25f));

		wrap.m_171599_("wr38", CubeListBuilder.m_171558_().m_171514_(0, 53).m_171488_(-2.0f, -2.0f, -1.75f, 4.0f, 4.0f, 3.5f, new CubeDeformation(0.0534f))
				, PartPose.m_171419_(-6.75f, 11.25f, 0.0f));

		wrap.m_171599_("wr39", CubeListBuilder.m_171558_().m_171514_(40, 85).m_171488_(-1.75f, -2.0f, -1.5f, 3.5f, 4.0f, 3.0f, new CubeDeformation(0.0547f))
				, PartPose.m_171419_(-5.25f, 11.5f, -2.25f));

		wrap.m_171599_("wr40", CubeListBuilder.m_171558_().m_171514_(53, 85).m_171488_(-1.75f, -2.0f, -1.5f, 3.5f, 4.0f, 3.0f, new CubeDeformation(0.056f))
				, PartPose.m_171419_(-1.25f, 11.25f, -3.5f));

		wrap.m_171599_("wr41", CubeListBuilder.m_171558_().m_171514_(0, 85).m_171488_(-2.0f, -2.0f, -1.5f, 4.0f, 4.0f, 3.0f, new CubeDeformation(0.0573f))
				, PartPose.m_171419_(3.25f, 11.5f, -3.25f));

		wrap.m_171599_("wr42", CubeListBuilder.m_171558_().m_171514_(65, 69).m_171488_(-1.75f, -2.25f, -1.5f, 3.5f, 4.5f, 3.0f, new CubeDeformation(0.0586f))
				, PartPose.m_171419_(6.25f, 11.25f, -1.25f));

		// Fifth group, with second coordinates 7.0 to 7.5, centred on wr43. At 12.0 it has the
		// largest first size of the seven centre cubes.
		wrap.m_171599_("wr43", CubeListBuilder.m_171558_().m_171514_(66, 0).m_171488_(-6.0f, -2.0f, -3.0f, 12.0f, 4.0f, 6.0f, new CubeDeformation(0.0599f))
				, PartPose.m_171419_(0.0f, 7.25f, 0.0f));

		wrap.m_171599_("wr44", CubeListBuilder.m_171558_().m_171514_(78, 69).m_171488_(-1.75f, -2.5f, -1.5f, 3.5f, 5.0f, 3.0f, new CubeDeformation(0.0612f))
				, PartPose.m_171419_(7.25f, 7.25f, 0.0f));

		wrap.m_171599_("wr45", CubeListBuilder.m_171558_().m_171514_(91, 69).m_171488_(-1.75f, -2.5f, -1.5f, 3.5f, 5.0f, 3.0f, new CubeDeformation(0.0625f))
				, PartPose.m_171419_(5.75f, 7.0f, 2.5f));

		wrap.m_171599_("wr46", CubeListBuilder.m_171558_().m_171514_(104, 69).m_171488_(-1.75f, -2.25f, -1.5f, 3.5f, 4.5f, 3.0f, new CubeDeformation(0.0638f))
				, PartPose.m_171419_(1.25f, 7.0f, 3.75f));

		wrap.m_171599_("wr47", CubeListBuilder.m_171558_().m_171514_(0, 77).m_171488_(-1.75f, -2.25f, -1.5f, 3.5f, 4.5f, 3.0f, new CubeDeformation(0.0651f))
				, PartPose.m_171419_(-3.75f, 7.25f, 3.25f));

		wrap.m_171599_("wr48", CubeListBuilder.m_171558_().m_171514_(60, 35).m_171488_(-2.0f, -2.5f, -1.75f, 4.0f, 5.0f, 3.5f, new CubeDeformation(0.0664f))
				, PartPose.m_171419_(-7.0f, 7.0f, 1.25f));

		wrap.m_171599_("wr49", CubeListBuilder.m_171558_().m_171514_(75, 35).m_171488_(-2.0f, -2.75f, -1.75f, 4.0f, 5.5f, 3.5f, new CubeDeformation(0.0677f))
				, PartPose.m_171419_(-7.0f, 7.25f, -1.25f));

		wrap.m_171599_("wr50", CubeListBuilder.m_171558_().m_171514_(13, 77).m_171488_(-1.75f, -2.5f, -1.5f, 3.5f, 5.0f, 3.0f, new CubeDeformation(0.069f))
				, PartPose.m_171419_(-3.75f, 7.5f, -3.25f));

		wrap.m_171599_("wr51", CubeListBuilder.m_171558_().m_171514_(90, 35).m_171488_(-2.0f, -2.5f, -1.75f, 4.0f, 5.0f, 3.5f, new CubeDeformation(0.0703f))
				, PartPose.m_171419_(1.25f, 7.25f, -3.75f));

		wrap.m_171599_("wr52", CubeListBuilder.m_171558_().m_171514_(15, 53).m_171488_(-2.0f, -2.25f, -1.75f, 4.0f, 4.5f, 3.5f, new CubeDeformation(0.0716f))
				, PartPose.m_171419_(5.75f, 7.25f, -2.5f));

		// Second triple of 1 × 2 × 1 cubes, at second coordinate 9.0, between the 11 and 7 groups.
		wrap.m_171599_("wr53", CubeListBuilder.m_171558_().m_171514_(91, 85).m_171488_(-0.5f, -1.0f, -0.5f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.0729f))
				, PartPose.m_171419_(-7.5f, 9.0f, 0.5f));

		wrap.m_171599_("wr54", CubeListBuilder.m_171558_().m_171514_(95, 85).m_171488_(-0.5f, -1.0f, -0.5f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.0742f))
				, PartPose.m_171419_(-4.5f, 9.0f, -3.0f));

		// wr55 differs from wr54 only by 0.25 in its first m_171419_ coordinate, by its m_171514_
		// pair and by its deformation value.
		wrap.m_171599_("wr55", CubeListBuilder.m_171558_().m_171514_(99, 85).m_171488_(-0.5f, -1.0f, -0.5f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.0755f))
				, PartPose.m_171419_(-4.75f, 9.0f, -3.0f));

		// Sixth group, with second coordinates 3.25 to 3.75, centred on wr56 with a first size of
		// 11.5.
		wrap.m_171599_("wr56", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-5.75f, -2.0f, -3.0f, 11.5f, 4.0f, 6.0f, new CubeDeformation(0.0768f))
				, PartPose.m_171419_(0.0f, 3.5f, 0.0f));

		wrap.m_171599_("wr57", CubeListBuilder.m_171558_().m_171514_(30, 53).m_171488_(-2.0f, -2.0f, -1.75f, 4.0f, 4.0f, 3.5f, new CubeDeformation(0.0781f))
				, PartPose.m_171419_(6.5f, 3.75f, 1.25f));

		wrap.m_171599_("wr58", CubeListBuilder.m_171558_().m_171514_(15, 44).m_171488_(-1.75f, -2.75f, -1.5f, 3.5f, 5.5f, 3.0f, new CubeDeformation(0.0794f))
				, PartPose.m_171419_(3.5f, 3.5f, 3.25f));

		wrap.m_171599_("wr59", CubeListBuilder.m_171558_().m_171514_(26, 77).m_171488_(-1.75f, -2.25f, -1.5f, 3.5f, 4.5f, 3.0f, new CubeDeformation(0.0807f))
				, PartPose.m_171419_(-1.25f, 3.25f, 3.75f));

		wrap.m_171599_("wr60", CubeListBuilder.m_171558_().m_171514_(45, 53).m_171488_(-2.0f, -2.25f, -1.75f, 4.0f, 4.5f, 3.5f, new CubeDeformation(0.082f))
				, PartPose.m_171419_(-5.5f, 3.5f, 2.5f));

		wrap.m_171599_("wr61", CubeListBuilder.m_171558_().m_171514_(104, 53).m_171488_(-2.0f, -2.25f, -1.5f, 4.0f, 4.5f, 3.0f, new CubeDeformation(0.0833f))
				, PartPose.m_171419_(-7.0f, 3.75f, 0.0f));

		wrap.m_171599_("wr62", CubeListBuilder.m_171558_().m_171514_(116, 77).m_171488_(-1.5f, -2.75f, -1.25f, 3.0f, 5.5f, 2.5f, new CubeDeformation(0.0846f))
				, PartPose.m_171419_(-5.5f, 3.75f, -2.5f));

		wrap.m_171599_("wr63", CubeListBuilder.m_171558_().m_171514_(105, 35).m_171488_(-2.0f, -2.5f, -1.75f, 4.0f, 5.0f, 3.5f, new CubeDeformation(0.0859f))
				, PartPose.m_171419_(-1.25f, 3.25f, -3.75f));

		wrap.m_171599_("wr64", CubeListBuilder.m_171558_().m_171514_(39, 77).m_171488_(-1.75f, -2.5f, -1.5f, 3.5f, 5.0f, 3.0f, new CubeDeformation(0.0872f))
				, PartPose.m_171419_(3.5f, 3.5f, -3.25f));

		wrap.m_171599_("wr65", CubeListBuilder.m_171558_().m_171514_(60, 53).m_171488_(-2.0f, -2.25f, -1.75f, 4.0f, 4.5f, 3.5f, new CubeDeformation(0.0885f))
				, PartPose.m_171419_(6.5f, 3.75f, -1.25f));

		// Seventh group, with second coordinates 1.0 to 1.5, the smallest of all. Its centre wr66
		// has sizes 7.5 × 4.0 × 5.5.
		wrap.m_171599_("wr66", CubeListBuilder.m_171558_().m_171514_(69, 16).m_171488_(-3.75f, -2.0f, -2.75f, 7.5f, 4.0f, 5.5f, new CubeDeformation(0.0898f))
				, PartPose.m_171419_(0.0f, 1.25f, 0.0f));

		wrap.m_171599_("wr67", CubeListBuilder.m_171558_().m_171514_(52, 77).m_171488_(-1.75f, -2.25f, -1.5f, 3.5f, 4.5f, 3.0f, new CubeDeformation(0.0911f))
				, PartPose.m_171419_(4.75f, 1.0f, 0.0f));

		wrap.m_171599_("wr68", CubeListBuilder.m_171558_().m_171514_(75, 53).m_171488_(-2.0f, -2.25f, -1.75f, 4.0f, 4.5f, 3.5f, new CubeDeformation(0.0924f))
				, PartPose.m_171419_(3.75f, 1.5f, 2.25f));

		wrap.m_171599_("wr69", CubeListBuilder.m_171558_().m_171514_(65, 77).m_171488_(-1.75f, -2.5f, -1.5f, 3.5f, 5.0f, 3.0f, new CubeDeformation(0.0937f))
				, PartPose.m_171419_(0.75f, 1.0f, 3.25f));

		wrap.m_171599_("wr70", CubeListBuilder.m_171558_().m_171514_(78, 77).m_171488_(-1.75f, -2.25f, -1.5f, 3.5f, 4.5f, 3.0f, new CubeDeformation(0.095f))
				, PartPose.m_171419_(-2.5f, 1.5f, 3.0f));

		wrap.m_171599_("wr71", CubeListBuilder.m_171558_().m_171514_(91, 77).m_171488_(-1.75f, -2.25f, -1.5f, 3.5f, 4.5f, 3.0f, new CubeDeformation(0.0963f))
				, PartPose.m_171419_(-4.5f, 1.5f, 1.25f));

		wrap.m_171599_("wr72", CubeListBuilder.m_171558_().m_171514_(66, 85).m_171488_(-1.75f, -2.0f, -1.5f, 3.5f, 4.0f, 3.0f, new CubeDeformation(0.0976f))
				, PartPose.m_171419_(-4.5f, 1.25f, -1.25f));

		wrap.m_171599_("wr73", CubeListBuilder.m_171558_().m_171514_(0, 44).m_171488_(-2.0f, -2.5f, -1.75f, 4.0f, 5.0f, 3.5f, new CubeDeformation(0.0989f))
				, PartPose.m_171419_(-2.5f, 1.5f, -3.0f));

		wrap.m_171599_("wr74", CubeListBuilder.m_171558_().m_171514_(0, 61).m_171488_(-2.0f, -2.5f, -1.5f, 4.0f, 5.0f, 3.0f, new CubeDeformation(0.1002f))
				, PartPose.m_171419_(0.75f, 1.0f, -3.25f));

		wrap.m_171599_("wr75", CubeListBuilder.m_171558_().m_171514_(14, 61).m_171488_(-2.0f, -2.25f, -1.5f, 4.0f, 4.5f, 3.0f, new CubeDeformation(0.1015f))
				, PartPose.m_171419_(3.75f, 1.5f, -2.25f));

		// Third triple, at second coordinate 3.25, which lies inside the range of the sixth group.
		wrap.m_171599_("wr76", CubeListBuilder.m_171558_().m_171514_(103, 85).m_171488_(-0.5f, -1.0f, -0.5f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.1028f))
				, PartPose.m_171419_(1.75f, 3.25f, 3.25f));

		wrap.m_171599_("wr77", CubeListBuilder.m_171558_().m_171514_(107, 85).m_171488_(-0.5f, -1.0f, -0.5f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.1041f))
				, PartPose.m_171419_(2.25f, 3.25f, -3.0f));

		wrap.m_171599_("wr78", CubeListBuilder.m_171558_().m_171514_(111, 85).m_171488_(-0.5f, -1.0f, -0.5f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.1054f))
				, PartPose.m_171419_(-1.75f, 3.25f, 3.25f));

		// wr79 is the only cube this flat, 18.0 × 0.5 × 15.0. Its second coordinate, 23.5, is
		// larger than every other part's, whose maximum is 23.25. m_6973_ switches its f_104207_
		// and widens it using melt alone.
		wrap.m_171599_("wr79", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-9.0f, -0.25f, -7.5f, 18.0f, 0.5f, 15.0f, new CubeDeformation(0.1067f))
				, PartPose.m_171419_(0.0f, 23.5f, 0.0f));

		// The two 128 values passed with the mesh are not exceeded by any m_171514_ pair above,
		// whose largest values are 116 and 85.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Runs once per update, but reads none of its entity arguments. It recomputes every wr part
	 * from grow and melt alone, so calls made with the same two values write the same numbers.
	 * Parts in the ten-part groups get a widening factor 1 + 0.25m on f_233553_ and f_233555_ and
	 * a narrowing factor 1 − 0.15m on f_233554_. The three triples keep s unchanged on the first
	 * two fields and get 1 + 1.28m on the third.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Each part fades in with a smoothstep once grow passes its own threshold;
		// melt spreads and flattens the parts and lowers them toward the ground.
		float m = Mth.m_14036_(melt, 0.0f, 1.0f);
		// g is m_14036_ of grow with bounds 0.0 and 1.0. Every ramp below reads g and never grow
		// itself; wr79 does not read g at all.
		float g = Mth.m_14036_(grow, 0.0f, 1.0f);
		// Per-part ramp input: the part's threshold is subtracted, the rest is divided by the
		// shared span 0.3, and the result is passed to m_14036_ with bounds 0.0 and 1.0. With g =
		// 0.812, wr0 gets (0.812 − 0.662) / 0.3 = 0.5. Its input leaves 0 once g passes 0.662 and
		// reaches 1.0 at g = 0.962.
		float g0 = Mth.m_14036_((g - 0.662f) / 0.3f, 0.0f, 1.0f);
		// Smoothstep t²(3 − 2t), rescaled into 0.3 to 1.0: t = 0 gives 0.3, t = 1 gives 0.3 + 0.7
		// = 1.0, and t = 0.5 gives 0.3 + 0.7 × 0.25 × 2 = 0.65. Because of the 0.3 floor, no
		// part's value falls to zero at the low end. The curve's zero slope at both ends makes
		// each ramp start and stop gently.
		float s0 = 0.3f + 0.7f * g0 * g0 * (3.0f - 2.0f * g0);
		// Melt widens this field and f_233555_ by the same factor. At m = 1 the factor is 1.25, so
		// wr0 with s0 = 0.65 gets 0.8125.
		this.wrapPart0.f_233553_ = s0 * (1.0f + 0.25f * m);
		this.wrapPart0.f_233555_ = s0 * (1.0f + 0.25f * m);
		// The third field shrinks instead: 1 − 0.15m gives 0.85 × s0 at m = 1, for example 0.65 ×
		// 0.85 = 0.5525. Because this factor differs from the other two, melt changes the part's
		// proportions and not only its size.
		this.wrapPart0.f_233554_ = s0 * (1.0f - 0.15f * m);
		// The base 23.0 equals the second coordinate wr0 got from m_171419_ in createBodyLayer, so
		// at m = 0 this field holds that value, and melt adds up to 0.17. Every part's base here
		// mirrors its createBodyLayer value, so moving a part there needs the same change here, or
		// the part jumps when this method runs.
		this.wrapPart0.f_104201_ = 23.0f + 0.17f * m;
		float g1 = Mth.m_14036_((g - 0.681f) / 0.3f, 0.0f, 1.0f);
		float s1 = 0.3f + 0.7f * g1 * g1 * (3.0f - 2.0f * g1);
		this.wrapPart1.f_233553_ = s1 * (1.0f + 0.25f * m);
		this.wrapPart1.f_233555_ = s1 * (1.0f + 0.25f * m);
		this.wrapPart1.f_233554_ = s1 * (1.0f - 0.15f * m);
		this.wrapPart1.f_104201_ = 23.25f + 0.13f * m;
		float g2 = Mth.m_14036_((g - 0.69f) / 0.3f, 0.0f, 1.0f);
		float s2 = 0.3f + 0.7f * g2 * g2 * (3.0f - 2.0f * g2);
		this.wrapPart2.f_233553_ = s2 * (1.0f + 0.25f * m);
		this.wrapPart2.f_233555_ = s2 * (1.0f + 0.25f * m);
		this.wrapPart2.f_233554_ = s2 * (1.0f - 0.15f * m);
		this.wrapPart2.f_104201_ = 23.25f + 0.15f * m;
		float g3 = Mth.m_14036_((g - 0.688f) / 0.3f, 0.0f, 1.0f);
		float s3 = 0.3f + 0.7f * g3 * g3 * (3.0f - 2.0f * g3);
		this.wrapPart3.f_233553_ = s3 * (1.0f + 0.25f * m);
		this.wrapPart3.f_233555_ = s3 * (1.0f + 0.25f * m);
		this.wrapPart3.f_233554_ = s3 * (1.0f - 0.15f * m);
		this.wrapPart3.f_104201_ = 23.0f + 0.19f * m;
		// wr4 has the largest threshold in the method, 0.7. Its input (g − 0.7) / 0.3 only reaches
		// about 1.0 at g = 1.0, so wr4 is the last part to finish its ramp and does so only at
		// full grow.
		float g4 = Mth.m_14036_((g - 0.7f) / 0.3f, 0.0f, 1.0f);
		float s4 = 0.3f + 0.7f * g4 * g4 * (3.0f - 2.0f * g4);
		this.wrapPart4.f_233553_ = s4 * (1.0f + 0.25f * m);
		this.wrapPart4.f_233555_ = s4 * (1.0f + 0.25f * m);
		this.wrapPart4.f_233554_ = s4 * (1.0f - 0.15f * m);
		this.wrapPart4.f_104201_ = 23.25f + 0.12f * m;
		float g5 = Mth.m_14036_((g - 0.669f) / 0.3f, 0.0f, 1.0f);
		float s5 = 0.3f + 0.7f * g5 * g5 * (3.0f - 2.0f * g5);
		this.wrapPart5.f_233553_ = s5 * (1.0f + 0.25f * m);
		this.wrapPart5.f_233555_ = s5 * (1.0f + 0.25f * m);
		this.wrapPart5.f_233554_ = s5 * (1.0f - 0.15f * m);
		// wr5 and wr6 have the lowest base in this group, 22.75, and its largest melt
		// coefficients, 0.23 and 0.22. At m = 1 they end near 22.98 and 22.97.
		this.wrapPart5.f_104201_ = 22.75f + 0.23f * m;
		float g6 = Mth.m_14036_((g - 0.653f) / 0.3f, 0.0f, 1.0f);
		float s6 = 0.3f + 0.7f * g6 * g6 * (3.0f - 2.0f * g6);
		this.wrapPart6.f_233553_ = s6 * (1.0f + 0.25f * m);
		this.wrapPart6.f_233555_ = s6 * (1.0f + 0.25f * m);
		this.wrapPart6.f_233554_ = s6 * (1.0f - 0.15f * m);
		this.wrapPart6.f_104201_ = 22.75f + 0.22f * m;
		float g7 = Mth.m_14036_((g - 0.655f) / 0.3f, 0.0f, 1.0f);
		float s7 = 0.3f + 0.7f * g7 * g7 * (3.0f - 2.0f * g7);
		this.wrapPart7.f_233553_ = s7 * (1.0f + 0.25f * m);
		this.wrapPart7.f_233555_ = s7 * (1.0f + 0.25f * m);
		this.wrapPart7.f_233554_ = s7 * (1.0f - 0.15f * m);
		this.wrapPart7.f_104201_ = 23.25f + 0.14f * m;
		float g8 = Mth.m_14036_((g - 0.641f) / 0.3f, 0.0f, 1.0f);
		float s8 = 0.3f + 0.7f * g8 * g8 * (3.0f - 2.0f * g8);
		this.wrapPart8.f_233553_ = s8 * (1.0f + 0.25f * m);
		this.wrapPart8.f_233555_ = s8 * (1.0f + 0.25f * m);
		this.wrapPart8.f_233554_ = s8 * (1.0f - 0.15f * m);
		this.wrapPart8.f_104201_ = 23.0f + 0.19f * m;
		float g9 = Mth.m_14036_((g - 0.653f) / 0.3f, 0.0f, 1.0f);
		float s9 = 0.3f + 0.7f * g9 * g9 * (3.0f - 2.0f * g9);
		this.wrapPart9.f_233553_ = s9 * (1.0f + 0.25f * m);
		this.wrapPart9.f_233555_ = s9 * (1.0f + 0.25f * m);
		this.wrapPart9.f_233554_ = s9 * (1.0f - 0.15f * m);
		this.wrapPart9.f_104201_ = 23.0f + 0.19f * m;
		// The second group starts here. For the first three groups the thresholds drop group by
		// group: wr0–wr9 span 0.641 to 0.7, wr10–wr19 span 0.502 to 0.568, and wr20–wr29 span
		// 0.351 to 0.445. Each part of an earlier group therefore starts later than every part of
		// the group after it. From the fourth group on, the ranges overlap.
		float g10 = Mth.m_14036_((g - 0.526f) / 0.3f, 0.0f, 1.0f);
		float s10 = 0.3f + 0.7f * g10 * g10 * (3.0f - 2.0f * g10);
		this.wrapPart10.f_233553_ = s10 * (1.0f + 0.25f * m);
		this.wrapPart10.f_233555_ = s10 * (1.0f + 0.25f * m);
		this.wrapPart10.f_233554_ = s10 * (1.0f - 0.15f * m);
		// Melt offsets grow as the base shrinks: 0.12 to 0.23 for bases near 23, 0.81 to 0.9 for
		// bases near 19, 1.53 to 1.61 near 15, 2.23 to 2.3 near 11, 2.94 to 3.05 near 7, 3.6 to
		// 3.71 near 3.5, and 4.0 near 1.25. At m = 1, wr10 moves from 19.25 to 20.11.
		this.wrapPart10.f_104201_ = 19.25f + 0.86f * m;
		float g11 = Mth.m_14036_((g - 0.556f) / 0.3f, 0.0f, 1.0f);
		float s11 = 0.3f + 0.7f * g11 * g11 * (3.0f - 2.0f * g11);
		this.wrapPart11.f_233553_ = s11 * (1.0f + 0.25f * m);
		this.wrapPart11.f_233555_ = s11 * (1.0f + 0.25f * m);
		this.wrapPart11.f_233554_ = s11 * (1.0f - 0.15f * m);
		this.wrapPart11.f_104201_ = 19.25f + 0.83f * m;
		float g12 = Mth.m_14036_((g - 0.568f) / 0.3f, 0.0f, 1.0f);
		float s12 = 0.3f + 0.7f * g12 * g12 * (3.0f - 2.0f * g12);
		this.wrapPart12.f_233553_ = s12 * (1.0f + 0.25f * m);
		this.wrapPart12.f_233555_ = s12 * (1.0f + 0.25f * m);
		this.wrapPart12.f_233554_ = s12 * (1.0f - 0.15f * m);
		this.wrapPart12.f_104201_ = 19.25f + 0.83f * m;
		float g13 = Mth.m_14036_((g - 0.567f) / 0.3f, 0.0f, 1.0f);
		float s13 = 0.3f + 0.7f * g13 * g13 * (3.0f - 2.0f * g13);
		this.wrapPart13.f_233553_ = s13 * (1.0f + 0.25f * m);
		this.wrapPart13.f_233555_ = s13 * (1.0f + 0.25f * m);
		this.wrapPart13.f_233554_ = s13 * (1.0f - 0.15f * m);
		this.wrapPart13.f_104201_ = 19.25f + 0.85f * m;
		float g14 = Mth.m_14036_((g - 0.55f) / 0.3f, 0.0f, 1.0f);
		float s14 = 0.3f + 0.7f * g14 * g14 * (3.0f - 2.0f * g14);
		this.wrapPart14.f_233553_ = s14 * (1.0f + 0.25f * m);
		this.wrapPart14.f_233555_ = s14 * (1.0f + 0.25f * m);
		this.wrapPart14.f_233554_ = s14 * (1.0f - 0.15f * m);
		this.wrapPart14.f_104201_ = 19.0f + 0.9f * m;
		float g15 = Mth.m_14036_((g - 0.54f) / 0.3f, 0.0f, 1.0f);
		float s15 = 0.3f + 0.7f * g15 * g15 * (3.0f - 2.0f * g15);
		this.wrapPart15.f_233553_ = s15 * (1.0f + 0.25f * m);
		this.wrapPart15.f_233555_ = s15 * (1.0f + 0.25f * m);
		this.wrapPart15.f_233554_ = s15 * (1.0f - 0.15f * m);
		this.wrapPart15.f_104201_ = 19.25f + 0.86f * m;
		float g16 = Mth.m_14036_((g - 0.516f) / 0.3f, 0.0f, 1.0f);
		float s16 = 0.3f + 0.7f * g16 * g16 * (3.0f - 2.0f * g16);
		this.wrapPart16.f_233553_ = s16 * (1.0f + 0.25f * m);
		this.wrapPart16.f_233555_ = s16 * (1.0f + 0.25f * m);
		this.wrapPart16.f_233554_ = s16 * (1.0f - 0.15f * m);
		this.wrapPart16.f_104201_ = 19.25f + 0.87f * m;
		float g17 = Mth.m_14036_((g - 0.512f) / 0.3f, 0.0f, 1.0f);
		float s17 = 0.3f + 0.7f * g17 * g17 * (3.0f - 2.0f * g17);
		this.wrapPart17.f_233553_ = s17 * (1.0f + 0.25f * m);
		this.wrapPart17.f_233555_ = s17 * (1.0f + 0.25f * m);
		this.wrapPart17.f_233554_ = s17 * (1.0f - 0.15f * m);
		this.wrapPart17.f_104201_ = 19.5f + 0.82f * m;
		float g18 = Mth.m_14036_((g - 0.502f) / 0.3f, 0.0f, 1.0f);
		float s18 = 0.3f + 0.7f * g18 * g18 * (3.0f - 2.0f * g18);
		this.wrapPart18.f_233553_ = s18 * (1.0f + 0.25f * m);
		this.wrapPart18.f_233555_ = s18 * (1.0f + 0.25f * m);
		this.wrapPart18.f_233554_ = s18 * (1.0f - 0.15f * m);
		this.wrapPart18.f_104201_ = 19.0f + 0.89f * m;
		float g19 = Mth.m_14036_((g - 0.539f) / 0.3f, 0.0f, 1.0f);
		float s19 = 0.3f + 0.7f * g19 * g19 * (3.0f - 2.0f * g19);
		this.wrapPart19.f_233553_ = s19 * (1.0f + 0.25f * m);
		this.wrapPart19.f_233555_ = s19 * (1.0f + 0.25f * m);
		this.wrapPart19.f_233554_ = s19 * (1.0f - 0.15f * m);
		this.wrapPart19.f_104201_ = 19.5f + 0.81f * m;
		// The third group starts at wr20. Its threshold of 0.388 gives an input that runs from 0
		// at g = 0.388 to 1.0 at about g = 0.688.
		float g20 = Mth.m_14036_((g - 0.388f) / 0.3f, 0.0f, 1.0f);
		float s20 = 0.3f + 0.7f * g20 * g20 * (3.0f - 2.0f * g20);
		this.wrapPart20.f_233553_ = s20 * (1.0f + 0.25f * m);
		this.wrapPart20.f_233555_ = s20 * (1.0f + 0.25f * m);
		this.wrapPart20.f_233554_ = s20 * (1.0f - 0.15f * m);
		this.wrapPart20.f_104201_ = 15.25f + 1.57f * m;
		float g21 = Mth.m_14036_((g - 0.425f) / 0.3f, 0.0f, 1.0f);
		float s21 = 0.3f + 0.7f * g21 * g21 * (3.0f - 2.0f * g21);
		this.wrapPart21.f_233553_ = s21 * (1.0f + 0.25f * m);
		this.wrapPart21.f_233555_ = s21 * (1.0f + 0.25f * m);
		this.wrapPart21.f_233554_ = s21 * (1.0f - 0.15f * m);
		this.wrapPart21.f_104201_ = 15.5f + 1.53f * m;
		float g22 = Mth.m_14036_((g - 0.445f) / 0.3f, 0.0f, 1.0f);
		float s22 = 0.3f + 0.7f * g22 * g22 * (3.0f - 2.0f * g22);
		this.wrapPart22.f_233553_ = s22 * (1.0f + 0.25f * m);
		this.wrapPart22.f_233555_ = s22 * (1.0f + 0.25f * m);
		this.wrapPart22.f_233554_ = s22 * (1.0f - 0.15f * m);
		this.wrapPart22.f_104201_ = 15.5f + 1.53f * m;
		float g23 = Mth.m_14036_((g - 0.439f) / 0.3f, 0.0f, 1.0f);
		float s23 = 0.3f + 0.7f * g23 * g23 * (3.0f - 2.0f * g23);
		this.wrapPart23.f_233553_ = s23 * (1.0f + 0.25f * m);
		this.wrapPart23.f_233555_ = s23 * (1.0f + 0.25f * m);
		this.wrapPart23.f_233554_ = s23 * (1.0f - 0.15f * m);
		this.wrapPart23.f_104201_ = 15.0f + 1.61f * m;
		float g24 = Mth.m_14036_((g - 0.443f) / 0.3f, 0.0f, 1.0f);
		float s24 = 0.3f + 0.7f * g24 * g24 * (3.0f - 2.0f * g24);
		this.wrapPart24.f_233553_ = s24 * (1.0f + 0.25f * m);
		this.wrapPart24.f_233555_ = s24 * (1.0f + 0.25f * m);
		this.wrapPart24.f_233554_ = s24 * (1.0f - 0.15f * m);
		this.wrapPart24.f_104201_ = 15.25f + 1.57f * m;
		float g25 = Mth.m_14036_((g - 0.437f) / 0.3f, 0.0f, 1.0f);
		float s25 = 0.3f + 0.7f * g25 * g25 * (3.0f - 2.0f * g25);
		this.wrapPart25.f_233553_ = s25 * (1.0f + 0.25f * m);
		this.wrapPart25.f_233555_ = s25 * (1.0f + 0.25f * m);
		this.wrapPart25.f_233554_ = s25 * (1.0f - 0.15f * m);
		this.wrapPart25.f_104201_ = 15.5f + 1.53f * m;
		float g26 = Mth.m_14036_((g - 0.396f) / 0.3f, 0.0f, 1.0f);
		float s26 = 0.3f + 0.7f * g26 * g26 * (3.0f - 2.0f * g26);
		this.wrapPart26.f_233553_ = s26 * (1.0f + 0.25f * m);
		this.wrapPart26.f_233555_ = s26 * (1.0f + 0.25f * m);
		this.wrapPart26.f_233554_ = s26 * (1.0f - 0.15f * m);
		this.wrapPart26.f_104201_ = 15.0f + 1.6f * m;
		float g27 = Mth.m_14036_((g - 0.373f) / 0.3f, 0.0f, 1.0f);
		float s27 = 0.3f + 0.7f * g27 * g27 * (3.0f - 2.0f * g27);
		this.wrapPart27.f_233553_ = s27 * (1.0f + 0.25f * m);
		this.wrapPart27.f_233555_ = s27 * (1.0f + 0.25f * m);
		this.wrapPart27.f_233554_ = s27 * (1.0f - 0.15f * m);
		this.wrapPart27.f_104201_ = 15.25f + 1.55f * m;
		float g28 = Mth.m_14036_((g - 0.351f) / 0.3f, 0.0f, 1.0f);
		float s28 = 0.3f + 0.7f * g28 * g28 * (3.0f - 2.0f * g28);
		this.wrapPart28.f_233553_ = s28 * (1.0f + 0.25f * m);
		this.wrapPart28.f_233555_ = s28 * (1.0f + 0.25f * m);
		this.wrapPart28.f_233554_ = s28 * (1.0f - 0.15f * m);
		this.wrapPart28.f_104201_ = 15.0f + 1.61f * m;
		float g29 = Mth.m_14036_((g - 0.378f) / 0.3f, 0.0f, 1.0f);
		float s29 = 0.3f + 0.7f * g29 * g29 * (3.0f - 2.0f * g29);
		this.wrapPart29.f_233553_ = s29 * (1.0f + 0.25f * m);
		this.wrapPart29.f_233555_ = s29 * (1.0f + 0.25f * m);
		this.wrapPart29.f_233554_ = s29 * (1.0f - 0.15f * m);
		this.wrapPart29.f_104201_ = 15.0f + 1.6f * m;
		// First triple part. s30 goes straight into f_233553_ and f_233555_ with no melt factor,
		// so melt leaves those two fields at s30, unlike in the ten-part groups.
		float g30 = Mth.m_14036_((g - 0.444f) / 0.3f, 0.0f, 1.0f);
		float s30 = 0.3f + 0.7f * g30 * g30 * (3.0f - 2.0f * g30);
		this.wrapPart30.f_233553_ = s30;
		this.wrapPart30.f_233555_ = s30;
		// Here the third field grows with melt instead of shrinking. At m = 1 it is 2.28 × s30, so
		// 1.0 becomes 2.28, where a part from a ten-part group would drop to 0.85.
		this.wrapPart30.f_233554_ = s30 * (1.0f + 1.28f * m);
		// All nine triple parts share the 1.44 coefficient whatever their base. At m = 1, wr30
		// moves from 17.0 to 18.44, wr53 from 9.0 to 10.44 and wr76 from 3.25 to 4.69.
		this.wrapPart30.f_104201_ = 17.0f + 1.44f * m;
		float g31 = Mth.m_14036_((g - 0.503f) / 0.3f, 0.0f, 1.0f);
		float s31 = 0.3f + 0.7f * g31 * g31 * (3.0f - 2.0f * g31);
		this.wrapPart31.f_233553_ = s31;
		this.wrapPart31.f_233555_ = s31;
		this.wrapPart31.f_233554_ = s31 * (1.0f + 1.28f * m);
		this.wrapPart31.f_104201_ = 17.0f + 1.44f * m;
		float g32 = Mth.m_14036_((g - 0.477f) / 0.3f, 0.0f, 1.0f);
		float s32 = 0.3f + 0.7f * g32 * g32 * (3.0f - 2.0f * g32);
		this.wrapPart32.f_233553_ = s32;
		this.wrapPart32.f_233555_ = s32;
		this.wrapPart32.f_233554_ = s32 * (1.0f + 1.28f * m);
		this.wrapPart32.f_104201_ = 17.0f + 1.44f * m;
		// Fourth group centre. The group's thresholds run from 0.215 (wr40) to 0.379 (wr37),
		// overlapping the low end of the third group, which starts at 0.351.
		float g33 = Mth.m_14036_((g - 0.261f) / 0.3f, 0.0f, 1.0f);
		float s33 = 0.3f + 0.7f * g33 * g33 * (3.0f - 2.0f * g33);
		this.wrapPart33.f_233553_ = s33 * (1.0f + 0.25f * m);
		this.wrapPart33.f_233555_ = s33 * (1.0f + 0.25f * m);
		this.wrapPart33.f_233554_ = s33 * (1.0f - 0.15f * m);
		this.wrapPart33.f_104201_ = 11.25f + 2.29f * m;
		float g34 = Mth.m_14036_((g - 0.373f) / 0.3f, 0.0f, 1.0f);
		float s34 = 0.3f + 0.7f * g34 * g34 * (3.0f - 2.0f * g34);
		this.wrapPart34.f_233553_ = s34 * (1.0f + 0.25f * m);
		this.wrapPart34.f_233555_ = s34 * (1.0f + 0.25f * m);
		this.wrapPart34.f_233554_ = s34 * (1.0f - 0.15f * m);
		this.wrapPart34.f_104201_ = 11.25f + 2.28f * m;
		float g35 = Mth.m_14036_((g - 0.371f) / 0.3f, 0.0f, 1.0f);
		float s35 = 0.3f + 0.7f * g35 * g35 * (3.0f - 2.0f * g35);
		this.wrapPart35.f_233553_ = s35 * (1.0f + 0.25f * m);
		this.wrapPart35.f_233555_ = s35 * (1.0f + 0.25f * m);
		this.wrapPart35.f_233554_ = s35 * (1.0f - 0.15f * m);
		this.wrapPart35.f_104201_ = 11.5f + 2.24f * m;
		float g36 = Mth.m_14036_((g - 0.359f) / 0.3f, 0.0f, 1.0f);
		float s36 = 0.3f + 0.7f * g36 * g36 * (3.0f - 2.0f * g36);
		this.wrapPart36.f_233553_ = s36 * (1.0f + 0.25f * m);
		this.wrapPart36.f_233555_ = s36 * (1.0f + 0.25f * m);
		this.wrapPart36.f_233554_ = s36 * (1.0f - 0.15f * m);
		this.wrapPart36.f_104201_ = 11.0f + 2.3f * m;
		float g37 = Mth.m_14036_((g - 0.379f) / 0.3f, 0.0f, 1.0f);
		float s37 = 0.3f + 0.7f * g37 * g37 * (3.0f - 2.0f * g37);
		this.wrapPart37.f_233553_ = s37 * (1.0f + 0.25f * m);
		this.wrapPart37.f_233555_ = s37 * (1.0f + 0.25f * m);
		this.wrapPart37.f_233554_ = s37 * (1.0f - 0.15f * m);
		this.wrapPart37.f_104201_ = 11.5f + 2.23f * m;
		float g38 = Mth.m_14036_((g - 0.358f) / 0.3f, 0.0f, 1.0f);
		float s38 = 0.3f + 0.7f * g38 * g38 * (3.0f - 2.0f * g38);
		this.wrapPart38.f_233553_ = s38 * (1.0f + 0.25f * m);
		this.wrapPart38.f_233555_ = s38 * (1.0f + 0.25f * m);
		this.wrapPart38.f_233554_ = s38 * (1.0f - 0.15f * m);
		this.wrapPart38.f_104201_ = 11.25f + 2.29f * m;
		float g39 = Mth.m_14036_((g - 0.297f) / 0.3f, 0.0f, 1.0f);
		float s39 = 0.3f + 0.7f * g39 * g39 * (3.0f - 2.0f * g39);
		this.wrapPart39.f_233553_ = s39 * (1.0f + 0.25f * m);
		this.wrapPart39.f_233555_ = s39 * (1.0f + 0.25f * m);
		this.wrapPart39.f_233554_ = s39 * (1.0f - 0.15f * m);
		this.wrapPart39.f_104201_ = 11.5f + 2.23f * m;
		float g40 = Mth.m_14036_((g - 0.215f) / 0.3f, 0.0f, 1.0f);
		float s40 = 0.3f + 0.7f * g40 * g40 * (3.0f - 2.0f * g40);
		this.wrapPart40.f_233553_ = s40 * (1.0f + 0.25f * m);
		this.wrapPart40.f_233555_ = s40 * (1.0f + 0.25f * m);
		this.wrapPart40.f_233554_ = s40 * (1.0f - 0.15f * m);
		this.wrapPart40.f_104201_ = 11.25f + 2.27f * m;
		float g41 = Mth.m_14036_((g - 0.253f) / 0.3f, 0.0f, 1.0f);
		float s41 = 0.3f + 0.7f * g41 * g41 * (3.0f - 2.0f * g41);
		this.wrapPart41.f_233553_ = s41 * (1.0f + 0.25f * m);
		this.wrapPart41.f_233555_ = s41 * (1.0f + 0.25f * m);
		this.wrapPart41.f_233554_ = s41 * (1.0f - 0.15f * m);
		this.wrapPart41.f_104201_ = 11.5f + 2.24f * m;
		float g42 = Mth.m_14036_((g - 0.334f) / 0.3f, 0.0f, 1.0f);
		float s42 = 0.3f + 0.7f * g42 * g42 * (3.0f - 2.0f * g42);
		this.wrapPart42.f_233553_ = s42 * (1.0f + 0.25f * m);
		this.wrapPart42.f_233555_ = s42 * (1.0f + 0.25f * m);
		this.wrapPart42.f_233554_ = s42 * (1.0f - 0.15f * m);
		this.wrapPart42.f_104201_ = 11.25f + 2.26f * m;
		// The fifth group's thresholds run from 0.08 (wr51) to 0.332 (wr48), with centre wr43 at
		// 0.17. Most of the group starts well after wr43 itself.
		float g43 = Mth.m_14036_((g - 0.17f) / 0.3f, 0.0f, 1.0f);
		float s43 = 0.3f + 0.7f * g43 * g43 * (3.0f - 2.0f * g43);
		this.wrapPart43.f_233553_ = s43 * (1.0f + 0.25f * m);
		this.wrapPart43.f_233555_ = s43 * (1.0f + 0.25f * m);
		this.wrapPart43.f_233554_ = s43 * (1.0f - 0.15f * m);
		this.wrapPart43.f_104201_ = 7.25f + 3.0f * m;
		float g44 = Mth.m_14036_((g - 0.32f) / 0.3f, 0.0f, 1.0f);
		float s44 = 0.3f + 0.7f * g44 * g44 * (3.0f - 2.0f * g44);
		this.wrapPart44.f_233553_ = s44 * (1.0f + 0.25f * m);
		this.wrapPart44.f_233555_ = s44 * (1.0f + 0.25f * m);
		this.wrapPart44.f_233554_ = s44 * (1.0f - 0.15f * m);
		this.wrapPart44.f_104201_ = 7.25f + 2.97f * m;
		float g45 = Mth.m_14036_((g - 0.329f) / 0.3f, 0.0f, 1.0f);
		float s45 = 0.3f + 0.7f * g45 * g45 * (3.0f - 2.0f * g45);
		this.wrapPart45.f_233553_ = s45 * (1.0f + 0.25f * m);
		this.wrapPart45.f_233555_ = s45 * (1.0f + 0.25f * m);
		this.wrapPart45.f_233554_ = s45 * (1.0f - 0.15f * m);
		this.wrapPart45.f_104201_ = 7.0f + 3.02f * m;
		float g46 = Mth.m_14036_((g - 0.306f) / 0.3f, 0.0f, 1.0f);
		float s46 = 0.3f + 0.7f * g46 * g46 * (3.0f - 2.0f * g46);
		this.wrapPart46.f_233553_ = s46 * (1.0f + 0.25f * m);
		this.wrapPart46.f_233555_ = s46 * (1.0f + 0.25f * m);
		this.wrapPart46.f_233554_ = s46 * (1.0f - 0.15f * m);
		this.wrapPart46.f_104201_ = 7.0f + 3.05f * m;
		float g47 = Mth.m_14036_((g - 0.319f) / 0.3f, 0.0f, 1.0f);
		float s47 = 0.3f + 0.7f * g47 * g47 * (3.0f - 2.0f * g47);
		this.wrapPart47.f_233553_ = s47 * (1.0f + 0.25f * m);
		this.wrapPart47.f_233555_ = s47 * (1.0f + 0.25f * m);
		this.wrapPart47.f_233554_ = s47 * (1.0f - 0.15f * m);
		this.wrapPart47.f_104201_ = 7.25f + 2.97f * m;
		float g48 = Mth.m_14036_((g - 0.332f) / 0.3f, 0.0f, 1.0f);
		float s48 = 0.3f + 0.7f * g48 * g48 * (3.0f - 2.0f * g48);
		this.wrapPart48.f_233553_ = s48 * (1.0f + 0.25f * m);
		this.wrapPart48.f_233555_ = s48 * (1.0f + 0.25f * m);
		this.wrapPart48.f_233554_ = s48 * (1.0f - 0.15f * m);
		this.wrapPart48.f_104201_ = 7.0f + 3.05f * m;
		float g49 = Mth.m_14036_((g - 0.283f) / 0.3f, 0.0f, 1.0f);
		float s49 = 0.3f + 0.7f * g49 * g49 * (3.0f - 2.0f * g49);
		this.wrapPart49.f_233553_ = s49 * (1.0f + 0.25f * m);
		this.wrapPart49.f_233555_ = s49 * (1.0f + 0.25f * m);
		this.wrapPart49.f_233554_ = s49 * (1.0f - 0.15f * m);
		this.wrapPart49.f_104201_ = 7.25f + 3.01f * m;
		float g50 = Mth.m_14036_((g - 0.157f) / 0.3f, 0.0f, 1.0f);
		float s50 = 0.3f + 0.7f * g50 * g50 * (3.0f - 2.0f * g50);
		this.wrapPart50.f_233553_ = s50 * (1.0f + 0.25f * m);
		this.wrapPart50.f_233555_ = s50 * (1.0f + 0.25f * m);
		this.wrapPart50.f_233554_ = s50 * (1.0f - 0.15f * m);
		this.wrapPart50.f_104201_ = 7.5f + 2.94f * m;
		// wr51 has the smallest threshold in the method, 0.08, so it is the first part to leave
		// 0.3. At g = 0.23 its input is (0.23 − 0.08) / 0.3 = 0.5 and s51 is 0.65, and its input
		// reaches 1.0 at g = 0.38.
		float g51 = Mth.m_14036_((g - 0.08f) / 0.3f, 0.0f, 1.0f);
		float s51 = 0.3f + 0.7f * g51 * g51 * (3.0f - 2.0f * g51);
		this.wrapPart51.f_233553_ = s51 * (1.0f + 0.25f * m);
		this.wrapPart51.f_233555_ = s51 * (1.0f + 0.25f * m);
		this.wrapPart51.f_233554_ = s51 * (1.0f - 0.15f * m);
		this.wrapPart51.f_104201_ = 7.25f + 3.0f * m;
		float g52 = Mth.m_14036_((g - 0.226f) / 0.3f, 0.0f, 1.0f);
		float s52 = 0.3f + 0.7f * g52 * g52 * (3.0f - 2.0f * g52);
		this.wrapPart52.f_233553_ = s52 * (1.0f + 0.25f * m);
		this.wrapPart52.f_233555_ = s52 * (1.0f + 0.25f * m);
		this.wrapPart52.f_233554_ = s52 * (1.0f - 0.15f * m);
		this.wrapPart52.f_104201_ = 7.25f + 3.0f * m;
		float g53 = Mth.m_14036_((g - 0.351f) / 0.3f, 0.0f, 1.0f);
		float s53 = 0.3f + 0.7f * g53 * g53 * (3.0f - 2.0f * g53);
		// Second triple, following the same pattern as wr30–wr32 with createBodyLayer's 9.0 base.
		// Its thresholds, 0.351, 0.218 and 0.222, are lower than those of the first triple.
		this.wrapPart53.f_233553_ = s53;
		this.wrapPart53.f_233555_ = s53;
		this.wrapPart53.f_233554_ = s53 * (1.0f + 1.28f * m);
		this.wrapPart53.f_104201_ = 9.0f + 1.44f * m;
		float g54 = Mth.m_14036_((g - 0.218f) / 0.3f, 0.0f, 1.0f);
		float s54 = 0.3f + 0.7f * g54 * g54 * (3.0f - 2.0f * g54);
		this.wrapPart54.f_233553_ = s54;
		this.wrapPart54.f_233555_ = s54;
		this.wrapPart54.f_233554_ = s54 * (1.0f + 1.28f * m);
		this.wrapPart54.f_104201_ = 9.0f + 1.44f * m;
		float g55 = Mth.m_14036_((g - 0.222f) / 0.3f, 0.0f, 1.0f);
		float s55 = 0.3f + 0.7f * g55 * g55 * (3.0f - 2.0f * g55);
		this.wrapPart55.f_233553_ = s55;
		this.wrapPart55.f_233555_ = s55;
		this.wrapPart55.f_233554_ = s55 * (1.0f + 1.28f * m);
		this.wrapPart55.f_104201_ = 9.0f + 1.44f * m;
		// Sixth group centre wr56 starts at 0.176. The group's thresholds run from 0.098 (wr63) to
		// 0.327 (wr60). Its offsets of 3.6 to 3.71 put each part between about 6.9 and 7.4 at m =
		// 1.
		float g56 = Mth.m_14036_((g - 0.176f) / 0.3f, 0.0f, 1.0f);
		float s56 = 0.3f + 0.7f * g56 * g56 * (3.0f - 2.0f * g56);
		this.wrapPart56.f_233553_ = s56 * (1.0f + 0.25f * m);
		this.wrapPart56.f_233555_ = s56 * (1.0f + 0.25f * m);
		this.wrapPart56.f_233554_ = s56 * (1.0f - 0.15f * m);
		this.wrapPart56.f_104201_ = 3.5f + 3.66f * m;
		float g57 = Mth.m_14036_((g - 0.326f) / 0.3f, 0.0f, 1.0f);
		float s57 = 0.3f + 0.7f * g57 * g57 * (3.0f - 2.0f * g57);
		this.wrapPart57.f_233553_ = s57 * (1.0f + 0.25f * m);
		this.wrapPart57.f_233555_ = s57 * (1.0f + 0.25f * m);
		this.wrapPart57.f_233554_ = s57 * (1.0f - 0.15f * m);
		this.wrapPart57.f_104201_ = 3.75f + 3.62f * m;
		float g58 = Mth.m_14036_((g - 0.318f) / 0.3f, 0.0f, 1.0f);
		float s58 = 0.3f + 0.7f * g58 * g58 * (3.0f - 2.0f * g58);
		this.wrapPart58.f_233553_ = s58 * (1.0f + 0.25f * m);
		this.wrapPart58.f_233555_ = s58 * (1.0f + 0.25f * m);
		this.wrapPart58.f_233554_ = s58 * (1.0f - 0.15f * m);
		this.wrapPart58.f_104201_ = 3.5f + 3.64f * m;
		float g59 = Mth.m_14036_((g - 0.312f) / 0.3f, 0.0f, 1.0f);
		float s59 = 0.3f + 0.7f * g59 * g59 * (3.0f - 2.0f * g59);
		this.wrapPart59.f_233553_ = s59 * (1.0f + 0.25f * m);
		this.wrapPart59.f_233555_ = s59 * (1.0f + 0.25f * m);
		this.wrapPart59.f_233554_ = s59 * (1.0f - 0.15f * m);
		this.wrapPart59.f_104201_ = 3.25f + 3.69f * m;
		float g60 = Mth.m_14036_((g - 0.327f) / 0.3f, 0.0f, 1.0f);
		float s60 = 0.3f + 0.7f * g60 * g60 * (3.0f - 2.0f * g60);
		this.wrapPart60.f_233553_ = s60 * (1.0f + 0.25f * m);
		this.wrapPart60.f_233555_ = s60 * (1.0f + 0.25f * m);
		this.wrapPart60.f_233554_ = s60 * (1.0f - 0.15f * m);
		this.wrapPart60.f_104201_ = 3.5f + 3.65f * m;
		float g61 = Mth.m_14036_((g - 0.311f) / 0.3f, 0.0f, 1.0f);
		float s61 = 0.3f + 0.7f * g61 * g61 * (3.0f - 2.0f * g61);
		this.wrapPart61.f_233553_ = s61 * (1.0f + 0.25f * m);
		this.wrapPart61.f_233555_ = s61 * (1.0f + 0.25f * m);
		this.wrapPart61.f_233554_ = s61 * (1.0f - 0.15f * m);
		this.wrapPart61.f_104201_ = 3.75f + 3.63f * m;
		float g62 = Mth.m_14036_((g - 0.219f) / 0.3f, 0.0f, 1.0f);
		float s62 = 0.3f + 0.7f * g62 * g62 * (3.0f - 2.0f * g62);
		this.wrapPart62.f_233553_ = s62 * (1.0f + 0.25f * m);
		this.wrapPart62.f_233555_ = s62 * (1.0f + 0.25f * m);
		this.wrapPart62.f_233554_ = s62 * (1.0f - 0.15f * m);
		this.wrapPart62.f_104201_ = 3.75f + 3.61f * m;
		float g63 = Mth.m_14036_((g - 0.098f) / 0.3f, 0.0f, 1.0f);
		float s63 = 0.3f + 0.7f * g63 * g63 * (3.0f - 2.0f * g63);
		this.wrapPart63.f_233553_ = s63 * (1.0f + 0.25f * m);
		this.wrapPart63.f_233555_ = s63 * (1.0f + 0.25f * m);
		this.wrapPart63.f_233554_ = s63 * (1.0f - 0.15f * m);
		this.wrapPart63.f_104201_ = 3.25f + 3.71f * m;
		float g64 = Mth.m_14036_((g - 0.154f) / 0.3f, 0.0f, 1.0f);
		float s64 = 0.3f + 0.7f * g64 * g64 * (3.0f - 2.0f * g64);
		this.wrapPart64.f_233553_ = s64 * (1.0f + 0.25f * m);
		this.wrapPart64.f_233555_ = s64 * (1.0f + 0.25f * m);
		this.wrapPart64.f_233554_ = s64 * (1.0f - 0.15f * m);
		this.wrapPart64.f_104201_ = 3.5f + 3.66f * m;
		float g65 = Mth.m_14036_((g - 0.275f) / 0.3f, 0.0f, 1.0f);
		float s65 = 0.3f + 0.7f * g65 * g65 * (3.0f - 2.0f * g65);
		this.wrapPart65.f_233553_ = s65 * (1.0f + 0.25f * m);
		this.wrapPart65.f_233555_ = s65 * (1.0f + 0.25f * m);
		this.wrapPart65.f_233554_ = s65 * (1.0f - 0.15f * m);
		this.wrapPart65.f_104201_ = 3.75f + 3.6f * m;
		// Seventh group: its thresholds run from 0.175 (wr74) to 0.327 (wr69), with centre wr66 at
		// 0.224.
		float g66 = Mth.m_14036_((g - 0.224f) / 0.3f, 0.0f, 1.0f);
		float s66 = 0.3f + 0.7f * g66 * g66 * (3.0f - 2.0f * g66);
		this.wrapPart66.f_233553_ = s66 * (1.0f + 0.25f * m);
		this.wrapPart66.f_233555_ = s66 * (1.0f + 0.25f * m);
		this.wrapPart66.f_233554_ = s66 * (1.0f - 0.15f * m);
		// Every part of the seventh group uses 4.0 as its offset coefficient, the largest in the
		// method. At m = 1, wr66 goes from 1.25 to 5.25.
		this.wrapPart66.f_104201_ = 1.25f + 4.0f * m;
		float g67 = Mth.m_14036_((g - 0.29f) / 0.3f, 0.0f, 1.0f);
		float s67 = 0.3f + 0.7f * g67 * g67 * (3.0f - 2.0f * g67);
		this.wrapPart67.f_233553_ = s67 * (1.0f + 0.25f * m);
		this.wrapPart67.f_233555_ = s67 * (1.0f + 0.25f * m);
		this.wrapPart67.f_233554_ = s67 * (1.0f - 0.15f * m);
		this.wrapPart67.f_104201_ = 1.0f + 4.0f * m;
		float g68 = Mth.m_14036_((g - 0.312f) / 0.3f, 0.0f, 1.0f);
		float s68 = 0.3f + 0.7f * g68 * g68 * (3.0f - 2.0f * g68);
		this.wrapPart68.f_233553_ = s68 * (1.0f + 0.25f * m);
		this.wrapPart68.f_233555_ = s68 * (1.0f + 0.25f * m);
		this.wrapPart68.f_233554_ = s68 * (1.0f - 0.15f * m);
		this.wrapPart68.f_104201_ = 1.5f + 4.0f * m;
		float g69 = Mth.m_14036_((g - 0.327f) / 0.3f, 0.0f, 1.0f);
		float s69 = 0.3f + 0.7f * g69 * g69 * (3.0f - 2.0f * g69);
		this.wrapPart69.f_233553_ = s69 * (1.0f + 0.25f * m);
		this.wrapPart69.f_233555_ = s69 * (1.0f + 0.25f * m);
		this.wrapPart69.f_233554_ = s69 * (1.0f - 0.15f * m);
		this.wrapPart69.f_104201_ = 1.0f + 4.0f * m;
		float g70 = Mth.m_14036_((g - 0.316f) / 0.3f, 0.0f, 1.0f);
		float s70 = 0.3f + 0.7f * g70 * g70 * (3.0f - 2.0f * g70);
		this.wrapPart70.f_233553_ = s70 * (1.0f + 0.25f * m);
		this.wrapPart70.f_233555_ = s70 * (1.0f + 0.25f * m);
		this.wrapPart70.f_233554_ = s70 * (1.0f - 0.15f * m);
		this.wrapPart70.f_104201_ = 1.5f + 4.0f * m;
		float g71 = Mth.m_14036_((g - 0.302f) / 0.3f, 0.0f, 1.0f);
		float s71 = 0.3f + 0.7f * g71 * g71 * (3.0f - 2.0f * g71);
		this.wrapPart71.f_233553_ = s71 * (1.0f + 0.25f * m);
		this.wrapPart71.f_233555_ = s71 * (1.0f + 0.25f * m);
		this.wrapPart71.f_233554_ = s71 * (1.0f - 0.15f * m);
		this.wrapPart71.f_104201_ = 1.5f + 4.0f * m;
		float g72 = Mth.m_14036_((g - 0.256f) / 0.3f, 0.0f, 1.0f);
		float s72 = 0.3f + 0.7f * g72 * g72 * (3.0f - 2.0f * g72);
		this.wrapPart72.f_233553_ = s72 * (1.0f + 0.25f * m);
		this.wrapPart72.f_233555_ = s72 * (1.0f + 0.25f * m);
		this.wrapPart72.f_233554_ = s72 * (1.0f - 0.15f * m);
		this.wrapPart72.f_104201_ = 1.25f + 4.0f * m;
		float g73 = Mth.m_14036_((g - 0.181f) / 0.3f, 0.0f, 1.0f);
		float s73 = 0.3f + 0.7f * g73 * g73 * (3.0f - 2.0f * g73);
		this.wrapPart73.f_233553_ = s73 * (1.0f + 0.25f * m);
		this.wrapPart73.f_233555_ = s73 * (1.0f + 0.25f * m);
		this.wrapPart73.f_233554_ = s73 * (1.0f - 0.15f * m);
		this.wrapPart73.f_104201_ = 1.5f + 4.0f * m;
		float g74 = Mth.m_14036_((g - 0.175f) / 0.3f, 0.0f, 1.0f);
		float s74 = 0.3f + 0.7f * g74 * g74 * (3.0f - 2.0f * g74);
		this.wrapPart74.f_233553_ = s74 * (1.0f + 0.25f * m);
		this.wrapPart74.f_233555_ = s74 * (1.0f + 0.25f * m);
		this.wrapPart74.f_233554_ = s74 * (1.0f - 0.15f * m);
		this.wrapPart74.f_104201_ = 1.0f + 4.0f * m;
		float g75 = Mth.m_14036_((g - 0.215f) / 0.3f, 0.0f, 1.0f);
		float s75 = 0.3f + 0.7f * g75 * g75 * (3.0f - 2.0f * g75);
		this.wrapPart75.f_233553_ = s75 * (1.0f + 0.25f * m);
		this.wrapPart75.f_233555_ = s75 * (1.0f + 0.25f * m);
		this.wrapPart75.f_233554_ = s75 * (1.0f - 0.15f * m);
		this.wrapPart75.f_104201_ = 1.5f + 4.0f * m;
		float g76 = Mth.m_14036_((g - 0.297f) / 0.3f, 0.0f, 1.0f);
		float s76 = 0.3f + 0.7f * g76 * g76 * (3.0f - 2.0f * g76);
		// Third triple. wr76 and wr78 share the threshold 0.297, while wr77 starts much earlier,
		// at 0.128.
		this.wrapPart76.f_233553_ = s76;
		this.wrapPart76.f_233555_ = s76;
		this.wrapPart76.f_233554_ = s76 * (1.0f + 1.28f * m);
		this.wrapPart76.f_104201_ = 3.25f + 1.44f * m;
		float g77 = Mth.m_14036_((g - 0.128f) / 0.3f, 0.0f, 1.0f);
		float s77 = 0.3f + 0.7f * g77 * g77 * (3.0f - 2.0f * g77);
		this.wrapPart77.f_233553_ = s77;
		this.wrapPart77.f_233555_ = s77;
		this.wrapPart77.f_233554_ = s77 * (1.0f + 1.28f * m);
		this.wrapPart77.f_104201_ = 3.25f + 1.44f * m;
		float g78 = Mth.m_14036_((g - 0.297f) / 0.3f, 0.0f, 1.0f);
		float s78 = 0.3f + 0.7f * g78 * g78 * (3.0f - 2.0f * g78);
		this.wrapPart78.f_233553_ = s78;
		this.wrapPart78.f_233555_ = s78;
		this.wrapPart78.f_233554_ = s78 * (1.0f + 1.28f * m);
		this.wrapPart78.f_104201_ = 3.25f + 1.44f * m;
		// wr79 sits outside the ramps. f_104207_ depends on melt only: true once m exceeds 0.01,
		// false at exactly 0.01 or below. It is reassigned on every call, so it switches back to
		// false when melt drops again.
		this.wrapPart79.f_104207_ = m > 0.01f;
		// Grows linearly with m: 0.3 at m = 0, 0.75 at m = 0.5 and 1.2 at m = 1. f_233555_ gets
		// the same value, and neither reads g.
		this.wrapPart79.f_233553_ = 0.3f + 0.9f * m;
		this.wrapPart79.f_233555_ = 0.3f + 0.9f * m;
		// Set to 1.0 on every call, so this field of wr79 never changes, whatever grow or melt
		// hold.
		this.wrapPart79.f_233554_ = 1.0f;
	}

	/**
	 * Draws nothing itself and reads neither grow nor melt. It passes every argument unchanged to
	 * the root's m_104306_, so it shows whatever the last m_6973_ call wrote into the wr parts.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		wrap.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
