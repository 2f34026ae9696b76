/*
 * Builds and animates a cluster model of 52 lump parts and 5 jointed frond stems, all declared
 * under one part named fungus. createBodyLayer declares the part tree and its boxes. The
 * constructor takes a root built from that tree, fetches the lump and frond parts by the same
 * string keys, and stores them in one 57-entry array. m_6973_ turns the shared public grow value
 * into a per-part progress using the DELAY table and writes it into each array entry's fields.
 * m_7695_ then hands the whole tree to the fungus part for drawing. The array order, the DELAY
 * order and the loop counts in m_6973_ must stay aligned.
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
 * Nothing in this class reads the entity argument or the limb and head values. Animation depends
 * only on the grow field and ageInTicks, so two entities rendered with the same grow and tick
 * count get the same part values.
 */
public class NokoFungusModel<T extends Entity> extends EntityModel<T> {

    /**
     * Public static key built from the namespace inomissing, the path noko_fungus and the layer
     * name main. Nothing inside this class reads it.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        new ResourceLocation("inomissing", "noko_fungus"), "main");

    /**
     * One start threshold per animated part, indexed like the lumps array: entries 0 to 51 go to
     * lump0..lump51 and entries 52 to 56 to frond0..frond4, 57 values in total. A part keeps zero
     * progress until grow passes its entry, so smaller numbers start earlier. Entries 42 to 47
     * (about 0.06) begin before all others, while 48 to 51 (0.78) and the fronds (0.82) begin
     * last. Every entry must stay below 1, because m_6973_ divides by 1 minus the entry.
     */
    private static final float[] DELAY = {
        0.120f, 0.120f, 0.152f, 0.150f, 0.122f, 0.133f, 0.123f, 0.142f, 0.271f, 0.313f,
        0.242f, 0.219f, 0.288f, 0.265f, 0.308f, 0.272f, 0.419f, 0.396f, 0.393f, 0.410f,
        0.396f, 0.429f, 0.459f, 0.422f, 0.399f, 0.609f, 0.549f, 0.541f, 0.561f, 0.543f,
        0.579f, 0.551f, 0.536f, 0.561f, 0.642f, 0.694f, 0.656f, 0.693f, 0.693f, 0.706f,
        0.667f, 0.691f, 0.064f, 0.064f, 0.056f, 0.065f, 0.085f, 0.058f, 0.780f, 0.780f,
        0.780f, 0.780f, 0.820f, 0.820f, 0.820f, 0.820f, 0.820f
    };

    /**
     * 0.0 = totalement rétracté, 1.0 = pleinement poussé.
     */
    public float grow;

    /**
     * Fetched from the constructor's root under the key fungus. Every lump and frond is fetched
     * from it, and m_7695_ makes its call on this part alone, so any part meant to be drawn must
     * be declared under fungus in createBodyLayer.
     */
    private final ModelPart fungus;
    /**
     * Holds the 52 lumps at indexes 0 to 51, followed by the 5 fronds at 52 to 56, so a single
     * index selects both the part and its DELAY entry. m_6973_ writes only through this array and
     * never through the named fields.
     */
    private final ModelPart[] lumps;

    // 52 lumps
    private final ModelPart lump0;  private final ModelPart lump1;  private final ModelPart lump2;
    /**
     * The named lump fields are read only in the constructor, to fill the lumps array. Renaming or
     * reordering them changes nothing at run time unless the array literal changes with them.
     */
    private final ModelPart lump3;  private final ModelPart lump4;  private final ModelPart lump5;
    private final ModelPart lump6;  private final ModelPart lump7;  private final ModelPart lump8;
    private final ModelPart lump9;  private final ModelPart lump10; private final ModelPart lump11;
    private final ModelPart lump12; private final ModelPart lump13; private final ModelPart lump14;
    private final ModelPart lump15; private final ModelPart lump16; private final ModelPart lump17;
    private final ModelPart lump18; private final ModelPart lump19; private final ModelPart lump20;
    private final ModelPart lump21; private final ModelPart lump22; private final ModelPart lump23;
    private final ModelPart lump24; private final ModelPart lump25; private final ModelPart lump26;
    private final ModelPart lump27; private final ModelPart lump28; private final ModelPart lump29;
    private final ModelPart lump30; private final ModelPart lump31; private final ModelPart lump32;
    private final ModelPart lump33; private final ModelPart lump34; private final ModelPart lump35;
    private final ModelPart lump36; private final ModelPart lump37; private final ModelPart lump38;
    private final ModelPart lump39; private final ModelPart lump40; private final ModelPart lump41;
    private final ModelPart lump42; private final ModelPart lump43; private final ModelPart lump44;
    private final ModelPart lump45; private final ModelPart lump46; private final ModelPart lump47;
    private final ModelPart lump48; private final ModelPart lump49; private final ModelPart lump50;
    private final ModelPart lump51;

    // 5 frond
    private final ModelPart frond0; private final ModelPart frond1; private final ModelPart frond2;
    /**
     * Only the base segment of each stem gets a field. The a, b and tip segments declared under it
     * in createBodyLayer are never fetched, so m_6973_ never sets them directly.
     */
    private final ModelPart frond3; private final ModelPart frond4;

    /**
     * Expects a root built from the tree that createBodyLayer returns. The keys passed here are
     * exactly the strings fungus, b0 to b51 and f0 to f4 registered in that method, so a key
     * renamed on one side must be renamed on the other.
     */
    public NokoFungusModel(ModelPart root) {
        // fungus is fetched first because every other lookup in the constructor is made on it
        // rather than on the root.
        this.fungus = root.m_171324_("fungus");

        // Field lumpN is fetched under key bN for every N, which ties it to DELAY index N and to
        // the part named bN in createBodyLayer. Breaking that one-to-one naming would give a lump
        // another lump's delay.
        this.lump0  = this.fungus.m_171324_("b0");  this.lump1  = this.fungus.m_171324_("b1");  this.lump2  = this.fungus.m_171324_("b2");
        this.lump3  = this.fungus.m_171324_("b3");  this.lump4  = this.fungus.m_171324_("b4");  this.lump5  = this.fungus.m_171324_("b5");
        this.lump6  = this.fungus.m_171324_("b6");  this.lump7  = this.fungus.m_171324_("b7");  this.lump8  = this.fungus.m_171324_("b8");
        this.lump9  = this.fungus.m_171324_("b9");  this.lump10 = this.fungus.m_171324_("b10"); this.lump11 = this.fungus.m_171324_("b11");
        this.lump12 = this.fungus.m_171324_("b12"); this.lump13 = this.fungus.m_171324_("b13"); this.lump14 = this.fungus.m_171324_("b14");
        this.lump15 = this.fungus.m_171324_("b15"); this.lump16 = this.fungus.m_171324_("b16"); this.lump17 = this.fungus.m_171324_("b17");
        this.lump18 = this.fungus.m_171324_("b18"); this.lump19 = this.fungus.m_171324_("b19"); this.lump20 = this.fungus.m_171324_("b20");
        this.lump21 = this.fungus.m_171324_("b21"); this.lump22 = this.fungus.m_171324_("b22"); this.lump23 = this.fungus.m_171324_("b23");
        this.lump24 = this.fungus.m_171324_("b24"); this.lump25 = this.fungus.m_171324_("b25"); this.lump26 = this.fungus.m_171324_("b26");
        this.lump27 = this.fungus.m_171324_("b27"); this.lump28 = this.fungus.m_171324_("b28"); this.lump29 = this.fungus.m_171324_("b29");
        this.lump30 = this.fungus.m_171324_("b30"); this.lump31 = this.fungus.m_171324_("b31"); this.lump32 = this.fungus.m_171324_("b32");
        this.lump33 = this.fungus.m_171324_("b33"); this.lump34 = this.fungus.m_171324_("b34"); this.lump35 = this.fungus.m_171324_("b35");
        this.lump36 = this.fungus.m_171324_("b36"); this.lump37 = this.fungus.m_171324_("b37"); this.lump38 = this.fungus.m_171324_("b38");
        this.lump39 = this.fungus.m_171324_("b39"); this.lump40 = this.fungus.m_171324_("b40"); this.lump41 = this.fungus.m_171324_("b41");
        this.lump42 = this.fungus.m_171324_("b42"); this.lump43 = this.fungus.m_171324_("b43"); this.lump44 = this.fungus.m_171324_("b44");
        this.lump45 = this.fungus.m_171324_("b45"); this.lump46 = this.fungus.m_171324_("b46"); this.lump47 = this.fungus.m_171324_("b47");
        this.lump48 = this.fungus.m_171324_("b48"); this.lump49 = this.fungus.m_171324_("b49"); this.lump50 = this.fungus.m_171324_("b50");
        this.lump51 = this.fungus.m_171324_("b51");

        // The fronds come after all lumps here only by layout. What fixes their DELAY entries is
        // their position after lump51 in the array below.
        this.frond0 = this.fungus.m_171324_("f0"); this.frond1 = this.fungus.m_171324_("f1"); this.frond2 = this.fungus.m_171324_("f2");
        this.frond3 = this.fungus.m_171324_("f3"); this.frond4 = this.fungus.m_171324_("f4");

        // Array order is the contract with DELAY and m_6973_: position i uses DELAY[i], so lump
        // entries must run from 0 to 51 without gaps and the five fronds must follow at 52 to 56.
        // Adding a part means growing this array, DELAY and the loop bounds 52 and 5 together.
        // Otherwise the loops either skip parts or index past an array end.
        this.lumps = new ModelPart[]{
            this.lump0,  this.lump1,  this.lump2,  this.lump3,  this.lump4,  this.lump5,  this.lump6,  this.lump7,
            this.lump8,  this.lump9,  this.lump10, this.lump11, this.lump12, this.lump13, this.lump14, this.lump15,
            this.lump16, this.lump17, this.lump18, this.lump19, this.lump20, this.lump21, this.lump22, this.lump23,
            this.lump24, this.lump25, this.lump26, this.lump27, this.lump28, this.lump29, this.lump30, this.lump31,
            this.lump32, this.lump33, this.lump34, this.lump35, this.lump36, this.lump37, this.lump38, this.lump39,
            this.lump40, this.lump41, this.lump42, this.lump43, this.lump44, this.lump45, this.lump46, this.lump47,
            this.lump48, this.lump49, this.lump50, this.lump51,
            this.frond0,  this.frond1,  this.frond2,  this.frond3,  this.frond4
        };
    }

    /**
     * Declares the whole part tree in one pass: an empty fungus part at the origin, 52 lump
     * children of three crossed boxes each, and five frond stems, each built as a four-level
     * chain. The tree is then returned with a 128 by 128 pair of values. Child offsets and angles
     * are given relative to the part they are declared under, so moving fungus or a frond base
     * moves its descendants with it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDef = new MeshDefinition();
        // Every part below hangs from this root through fungus; the root gets no boxes of its own.
        PartDefinition root = meshDef.m_171576_();

        // fungus has an empty box list and a zero offset, so each lump and frond offset below
        // reads directly in the root's coordinates.
        PartDefinition fungus = root.m_171599_("fungus",
            CubeListBuilder.m_171558_(),
            PartPose.m_171419_(0, 0, 0));

        // Each lump is three boxes of the same volume, centred on the part origin, with the long
        // side on a different axis in each. The other sides keep fixed ratios to the long side L:
        // here L = 6.8, giving 4.42 = 0.65 × 6.8 and 4.828 = 0.71 × 6.8. Each box starts at minus
        // half its size, e.g. -3.4 for 6.8. A new size must keep that centring, or the lump will
        // sit off its pose point.
        fungus.m_171599_("b0", CubeListBuilder.m_171558_()
            .m_171514_(35, 12).m_171488_(-3.4f, -2.21f, -2.414f, 6.8f, 4.42f, 4.828f, new CubeDeformation(0)) // axeX
            .m_171514_(23, 0).m_171488_(-2.414f, -3.4f, -2.21f, 4.828f, 6.8f, 4.42f, new CubeDeformation(0)) // axeY
            .m_171514_(0, 0).m_171488_(-2.21f, -2.414f, -3.4f, 4.42f, 4.828f, 6.8f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(6.126f, 20.41f, -1.256f, 0, 0.2969f, 0));

        // Same three boxes and integer pairs as b0. Lumps differ only in box size, integer pairs
        // and pose, and for every lump only the middle of the three trailing angle arguments is
        // nonzero. b0 to b7 sit at heights 19.4 to 20.4, about 6 to 6.7 out from the centre.
        fungus.m_171599_("b1", CubeListBuilder.m_171558_()
            .m_171514_(35, 12).m_171488_(-3.4f, -2.21f, -2.414f, 6.8f, 4.42f, 4.828f, new CubeDeformation(0)) // axeX
            .m_171514_(23, 0).m_171488_(-2.414f, -3.4f, -2.21f, 4.828f, 6.8f, 4.42f, new CubeDeformation(0)) // axeY
            .m_171514_(0, 0).m_171488_(-2.21f, -2.414f, -3.4f, 4.42f, 4.828f, 6.8f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(5.679f, 20.393f, 2.223f, 0, 1.2175f, 0));

        // Smaller size with L = 5.84, where 3.796 and 4.146 follow the same 0.65 and 0.71 ratios.
        // Lumps of one size also share one set of three integer pairs, here (81,43), (52,23) and
        // (59,12), which b5 repeats; within b0 to b7 only b2 and b5 use this size.
        fungus.m_171599_("b2", CubeListBuilder.m_171558_()
            .m_171514_(81, 43).m_171488_(-2.92f, -1.898f, -2.073f, 5.84f, 3.796f, 4.146f, new CubeDeformation(0)) // axeX
            .m_171514_(52, 23).m_171488_(-2.073f, -2.92f, -1.898f, 4.146f, 5.84f, 3.796f, new CubeDeformation(0)) // axeY
            .m_171514_(59, 12).m_171488_(-1.898f, -2.073f, -2.92f, 3.796f, 4.146f, 5.84f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(1.88f, 19.453f, 6.396f, 0, 1.0324f, 0));

        fungus.m_171599_("b3", CubeListBuilder.m_171558_()
            .m_171514_(35, 12).m_171488_(-3.4f, -2.21f, -2.414f, 6.8f, 4.42f, 4.828f, new CubeDeformation(0)) // axeX
            .m_171514_(23, 0).m_171488_(-2.414f, -3.4f, -2.21f, 4.828f, 6.8f, 4.42f, new CubeDeformation(0)) // axeY
            .m_171514_(0, 0).m_171488_(-2.21f, -2.414f, -3.4f, 4.42f, 4.828f, 6.8f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-2.138f, 19.504f, 5.523f, 0, 1.5364f, 0));

        fungus.m_171599_("b4", CubeListBuilder.m_171558_()
            .m_171514_(35, 12).m_171488_(-3.4f, -2.21f, -2.414f, 6.8f, 4.42f, 4.828f, new CubeDeformation(0)) // axeX
            .m_171514_(23, 0).m_171488_(-2.414f, -3.4f, -2.21f, 4.828f, 6.8f, 4.42f, new CubeDeformation(0)) // axeY
            .m_171514_(0, 0).m_171488_(-2.21f, -2.414f, -3.4f, 4.42f, 4.828f, 6.8f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-6.189f, 20.342f, 0.895f, 0, 1.4961f, 0));

        fungus.m_171599_("b5", CubeListBuilder.m_171558_()
            .m_171514_(81, 43).m_171488_(-2.92f, -1.898f, -2.073f, 5.84f, 3.796f, 4.146f, new CubeDeformation(0)) // axeX
            .m_171514_(52, 23).m_171488_(-2.073f, -2.92f, -1.898f, 4.146f, 5.84f, 3.796f, new CubeDeformation(0)) // axeY
            .m_171514_(59, 12).m_171488_(-1.898f, -2.073f, -2.92f, 3.796f, 4.146f, 5.84f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-5.707f, 20.006f, -3.232f, 0, 1.1057f, 0));

        fungus.m_171599_("b6", CubeListBuilder.m_171558_()
            .m_171514_(35, 12).m_171488_(-3.4f, -2.21f, -2.414f, 6.8f, 4.42f, 4.828f, new CubeDeformation(0)) // axeX
            .m_171514_(23, 0).m_171488_(-2.414f, -3.4f, -2.21f, 4.828f, 6.8f, 4.42f, new CubeDeformation(0)) // axeY
            .m_171514_(0, 0).m_171488_(-2.21f, -2.414f, -3.4f, 4.42f, 4.828f, 6.8f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-0.492f, 20.308f, -6.059f, 0, 1.1463f, 0));

        fungus.m_171599_("b7", CubeListBuilder.m_171558_()
            .m_171514_(35, 12).m_171488_(-3.4f, -2.21f, -2.414f, 6.8f, 4.42f, 4.828f, new CubeDeformation(0)) // axeX
            .m_171514_(23, 0).m_171488_(-2.414f, -3.4f, -2.21f, 4.828f, 6.8f, 4.42f, new CubeDeformation(0)) // axeY
            .m_171514_(0, 0).m_171488_(-2.21f, -2.414f, -3.4f, 4.42f, 4.828f, 6.8f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(2.482f, 19.737f, -5.964f, 0, 0.4552f, 0));

        // From b8 to b15 the heights drop to about 14.6 to 17.4 from the 19.4 to 20.4 of b0 to b7.
        // The matching DELAY entries rise from 0.120–0.152 to 0.219–0.313, so this band starts
        // after the first.
        fungus.m_171599_("b8", CubeListBuilder.m_171558_()
            .m_171514_(10, 33).m_171488_(-3.2f, -2.08f, -2.272f, 6.4f, 4.16f, 4.544f, new CubeDeformation(0)) // axeX
            .m_171514_(0, 12).m_171488_(-2.272f, -3.2f, -2.08f, 4.544f, 6.4f, 4.16f, new CubeDeformation(0)) // axeY
            .m_171514_(42, 0).m_171488_(-2.08f, -2.272f, -3.2f, 4.16f, 4.544f, 6.4f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(0.854f, 15.857f, 5.828f, 0, 1.3456f, 0));

        fungus.m_171599_("b9", CubeListBuilder.m_171558_()
            .m_171514_(10, 33).m_171488_(-3.2f, -2.08f, -2.272f, 6.4f, 4.16f, 4.544f, new CubeDeformation(0)) // axeX
            .m_171514_(0, 12).m_171488_(-2.272f, -3.2f, -2.08f, 4.544f, 6.4f, 4.16f, new CubeDeformation(0)) // axeY
            .m_171514_(42, 0).m_171488_(-2.08f, -2.272f, -3.2f, 4.16f, 4.544f, 6.4f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-2.884f, 14.599f, 4.421f, 0, 0.7433f, 0));

        // L = 5.5 appears here and again in b13, b49 and b51, always with the integer pairs
        // (0,52), (84,23) and (99,12).
        fungus.m_171599_("b10", CubeListBuilder.m_171558_()
            .m_171514_(0, 52).m_171488_(-2.75f, -1.7875f, -1.9525f, 5.5f, 3.575f, 3.905f, new CubeDeformation(0)) // axeX
            .m_171514_(84, 23).m_171488_(-1.9525f, -2.75f, -1.7875f, 3.905f, 5.5f, 3.575f, new CubeDeformation(0)) // axeY
            .m_171514_(99, 12).m_171488_(-1.7875f, -1.9525f, -2.75f, 3.575f, 3.905f, 5.5f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-5.469f, 16.729f, -0.734f, 0, 0.2569f, 0));

        fungus.m_171599_("b11", CubeListBuilder.m_171558_()
            .m_171514_(10, 33).m_171488_(-3.2f, -2.08f, -2.272f, 6.4f, 4.16f, 4.544f, new CubeDeformation(0)) // axeX
            .m_171514_(0, 12).m_171488_(-2.272f, -3.2f, -2.08f, 4.544f, 6.4f, 4.16f, new CubeDeformation(0)) // axeY
            .m_171514_(42, 0).m_171488_(-2.08f, -2.272f, -3.2f, 4.16f, 4.544f, 6.4f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-4.493f, 17.436f, -2.728f, 0, 1.0952f, 0));

        fungus.m_171599_("b12", CubeListBuilder.m_171558_()
            .m_171514_(10, 33).m_171488_(-3.2f, -2.08f, -2.272f, 6.4f, 4.16f, 4.544f, new CubeDeformation(0)) // axeX
            .m_171514_(0, 12).m_171488_(-2.272f, -3.2f, -2.08f, 4.544f, 6.4f, 4.16f, new CubeDeformation(0)) // axeY
            .m_171514_(42, 0).m_171488_(-2.08f, -2.272f, -3.2f, 4.16f, 4.544f, 6.4f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(0.715f, 15.368f, -5.697f, 0, 0.3005f, 0));

        fungus.m_171599_("b13", CubeListBuilder.m_171558_()
            .m_171514_(0, 52).m_171488_(-2.75f, -1.7875f, -1.9525f, 5.5f, 3.575f, 3.905f, new CubeDeformation(0)) // axeX
            .m_171514_(84, 23).m_171488_(-1.9525f, -2.75f, -1.7875f, 3.905f, 5.5f, 3.575f, new CubeDeformation(0)) // axeY
            .m_171514_(99, 12).m_171488_(-1.7875f, -1.9525f, -2.75f, 3.575f, 3.905f, 5.5f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(3.636f, 16.045f, -3.695f, 0, 0.8453f, 0));

        fungus.m_171599_("b14", CubeListBuilder.m_171558_()
            .m_171514_(10, 33).m_171488_(-3.2f, -2.08f, -2.272f, 6.4f, 4.16f, 4.544f, new CubeDeformation(0)) // axeX
            .m_171514_(0, 12).m_171488_(-2.272f, -3.2f, -2.08f, 4.544f, 6.4f, 4.16f, new CubeDeformation(0)) // axeY
            .m_171514_(42, 0).m_171488_(-2.08f, -2.272f, -3.2f, 4.16f, 4.544f, 6.4f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(5.84f, 14.774f, -0.936f, 0, 1.4519f, 0));

        fungus.m_171599_("b15", CubeListBuilder.m_171558_()
            .m_171514_(10, 33).m_171488_(-3.2f, -2.08f, -2.272f, 6.4f, 4.16f, 4.544f, new CubeDeformation(0)) // axeX
            .m_171514_(0, 12).m_171488_(-2.272f, -3.2f, -2.08f, 4.544f, 6.4f, 4.16f, new CubeDeformation(0)) // axeY
            .m_171514_(42, 0).m_171488_(-2.08f, -2.272f, -3.2f, 4.16f, 4.544f, 6.4f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(5.078f, 15.838f, 3.028f, 0, 0.2381f, 0));

        // b16 to b24 form the next band, with heights 10.2 to 12.2 and DELAY entries 0.393 to
        // 0.459. Most use L = 6.2; b18, b21 and b24 use 5.34.
        fungus.m_171599_("b16", CubeListBuilder.m_171558_()
            .m_171514_(32, 33).m_171488_(-3.1f, -2.015f, -2.201f, 6.2f, 4.03f, 4.402f, new CubeDeformation(0)) // axeX
            .m_171514_(18, 12).m_171488_(-2.201f, -3.1f, -2.015f, 4.402f, 6.2f, 4.03f, new CubeDeformation(0)) // axeY
            .m_171514_(64, 0).m_171488_(-2.015f, -2.201f, -3.1f, 4.03f, 4.402f, 6.2f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-3.422f, 11.442f, -4.061f, 0, 1.0486f, 0));

        fungus.m_171599_("b17", CubeListBuilder.m_171558_()
            .m_171514_(32, 33).m_171488_(-3.1f, -2.015f, -2.201f, 6.2f, 4.03f, 4.402f, new CubeDeformation(0)) // axeX
            .m_171514_(18, 12).m_171488_(-2.201f, -3.1f, -2.015f, 4.402f, 6.2f, 4.03f, new CubeDeformation(0)) // axeY
            .m_171514_(64, 0).m_171488_(-2.015f, -2.201f, -3.1f, 4.03f, 4.402f, 6.2f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-0.959f, 12.117f, -5.149f, 0, 0.7161f, 0));

        fungus.m_171599_("b18", CubeListBuilder.m_171558_()
            .m_171514_(19, 52).m_171488_(-2.67f, -1.7355f, -1.8955f, 5.34f, 3.471f, 3.791f, new CubeDeformation(0)) // axeX
            .m_171514_(17, 43).m_171488_(-1.8955f, -2.67f, -1.7355f, 3.791f, 5.34f, 3.471f, new CubeDeformation(0)) // axeY
            .m_171514_(0, 23).m_171488_(-1.7355f, -1.8955f, -2.67f, 3.471f, 3.791f, 5.34f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(3.645f, 12.205f, -3.921f, 0, 0.8573f, 0));

        fungus.m_171599_("b19", CubeListBuilder.m_171558_()
            .m_171514_(32, 33).m_171488_(-3.1f, -2.015f, -2.201f, 6.2f, 4.03f, 4.402f, new CubeDeformation(0)) // axeX
            .m_171514_(18, 12).m_171488_(-2.201f, -3.1f, -2.015f, 4.402f, 6.2f, 4.03f, new CubeDeformation(0)) // axeY
            .m_171514_(64, 0).m_171488_(-2.015f, -2.201f, -3.1f, 4.03f, 4.402f, 6.2f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(4.919f, 11.71f, -1.927f, 0, 0.7423f, 0));

        fungus.m_171599_("b20", CubeListBuilder.m_171558_()
            .m_171514_(32, 33).m_171488_(-3.1f, -2.015f, -2.201f, 6.2f, 4.03f, 4.402f, new CubeDeformation(0)) // axeX
            .m_171514_(18, 12).m_171488_(-2.201f, -3.1f, -2.015f, 4.402f, 6.2f, 4.03f, new CubeDeformation(0)) // axeY
            .m_171514_(64, 0).m_171488_(-2.015f, -2.201f, -3.1f, 4.03f, 4.402f, 6.2f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(4.817f, 12.126f, 2.757f, 0, 0.3831f, 0));

        fungus.m_171599_("b21", CubeListBuilder.m_171558_()
            .m_171514_(19, 52).m_171488_(-2.67f, -1.7355f, -1.8955f, 5.34f, 3.471f, 3.791f, new CubeDeformation(0)) // axeX
            .m_171514_(17, 43).m_171488_(-1.8955f, -2.67f, -1.7355f, 3.791f, 5.34f, 3.471f, new CubeDeformation(0)) // axeY
            .m_171514_(0, 23).m_171488_(-1.7355f, -1.8955f, -2.67f, 3.471f, 3.791f, 5.34f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(1.617f, 11.123f, 5.526f, 0, 1.4169f, 0));

        fungus.m_171599_("b22", CubeListBuilder.m_171558_()
            .m_171514_(32, 33).m_171488_(-3.1f, -2.015f, -2.201f, 6.2f, 4.03f, 4.402f, new CubeDeformation(0)) // axeX
            .m_171514_(18, 12).m_171488_(-2.201f, -3.1f, -2.015f, 4.402f, 6.2f, 4.03f, new CubeDeformation(0)) // axeY
            .m_171514_(64, 0).m_171488_(-2.015f, -2.201f, -3.1f, 4.03f, 4.402f, 6.2f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-1.287f, 10.243f, 5.041f, 0, 1.0784f, 0));

        fungus.m_171599_("b23", CubeListBuilder.m_171558_()
            .m_171514_(32, 33).m_171488_(-3.1f, -2.015f, -2.201f, 6.2f, 4.03f, 4.402f, new CubeDeformation(0)) // axeX
            .m_171514_(18, 12).m_171488_(-2.201f, -3.1f, -2.015f, 4.402f, 6.2f, 4.03f, new CubeDeformation(0)) // axeY
            .m_171514_(64, 0).m_171488_(-2.015f, -2.201f, -3.1f, 4.03f, 4.402f, 6.2f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-4.766f, 11.333f, 2.819f, 0, 0.1511f, 0));

        fungus.m_171599_("b24", CubeListBuilder.m_171558_()
            .m_171514_(19, 52).m_171488_(-2.67f, -1.7355f, -1.8955f, 5.34f, 3.471f, 3.791f, new CubeDeformation(0)) // axeX
            .m_171514_(17, 43).m_171488_(-1.8955f, -2.67f, -1.7355f, 3.791f, 5.34f, 3.471f, new CubeDeformation(0)) // axeY
            .m_171514_(0, 23).m_171488_(-1.7355f, -1.8955f, -2.67f, 3.471f, 3.791f, 5.34f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-5.461f, 12.032f, 0.674f, 0, 1.4968f, 0));

        // b25 to b33 sit between heights 5.7 and 7.9 and use DELAY entries 0.536 to 0.609. Most
        // use L = 6.0, while b27, b30 and b33 use 5.16.
        fungus.m_171599_("b25", CubeListBuilder.m_171558_()
            .m_171514_(54, 33).m_171488_(-3.0f, -1.95f, -2.13f, 6.0f, 3.9f, 4.26f, new CubeDeformation(0)) // axeX
            .m_171514_(18, 23).m_171488_(-2.13f, -3.0f, -1.95f, 4.26f, 6.0f, 3.9f, new CubeDeformation(0)) // axeY
            .m_171514_(85, 0).m_171488_(-1.95f, -2.13f, -3.0f, 3.9f, 4.26f, 6.0f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(2.269f, 5.718f, -5.817f, 0, 1.4711f, 0));

        fungus.m_171599_("b26", CubeListBuilder.m_171558_()
            .m_171514_(54, 33).m_171488_(-3.0f, -1.95f, -2.13f, 6.0f, 3.9f, 4.26f, new CubeDeformation(0)) // axeX
            .m_171514_(18, 23).m_171488_(-2.13f, -3.0f, -1.95f, 4.26f, 6.0f, 3.9f, new CubeDeformation(0)) // axeY
            .m_171514_(85, 0).m_171488_(-1.95f, -2.13f, -3.0f, 3.9f, 4.26f, 6.0f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(5.02f, 7.533f, -2.842f, 0, 0.5538f, 0));

        fungus.m_171599_("b27", CubeListBuilder.m_171558_()
            .m_171514_(38, 52).m_171488_(-2.58f, -1.677f, -1.832f, 5.16f, 3.354f, 3.664f, new CubeDeformation(0)) // axeX
            .m_171514_(32, 43).m_171488_(-1.832f, -2.58f, -1.677f, 3.664f, 5.16f, 3.354f, new CubeDeformation(0)) // axeY
            .m_171514_(96, 33).m_171488_(-1.677f, -1.832f, -2.58f, 3.354f, 3.664f, 5.16f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(6.055f, 7.764f, 1.094f, 0, 1.4345f, 0));

        fungus.m_171599_("b28", CubeListBuilder.m_171558_()
            .m_171514_(54, 33).m_171488_(-3.0f, -1.95f, -2.13f, 6.0f, 3.9f, 4.26f, new CubeDeformation(0)) // axeX
            .m_171514_(18, 23).m_171488_(-2.13f, -3.0f, -1.95f, 4.26f, 6.0f, 3.9f, new CubeDeformation(0)) // axeY
            .m_171514_(85, 0).m_171488_(-1.95f, -2.13f, -3.0f, 3.9f, 4.26f, 6.0f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(3.54f, 7.161f, 4.218f, 0, 1.1772f, 0));

        fungus.m_171599_("b29", CubeListBuilder.m_171558_()
            .m_171514_(54, 33).m_171488_(-3.0f, -1.95f, -2.13f, 6.0f, 3.9f, 4.26f, new CubeDeformation(0)) // axeX
            .m_171514_(18, 23).m_171488_(-2.13f, -3.0f, -1.95f, 4.26f, 6.0f, 3.9f, new CubeDeformation(0)) // axeY
            .m_171514_(85, 0).m_171488_(-1.95f, -2.13f, -3.0f, 3.9f, 4.26f, 6.0f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(0.446f, 7.721f, 5.897f, 0, 0.5705f, 0));

        fungus.m_171599_("b30", CubeListBuilder.m_171558_()
            .m_171514_(38, 52).m_171488_(-2.58f, -1.677f, -1.832f, 5.16f, 3.354f, 3.664f, new CubeDeformation(0)) // axeX
            .m_171514_(32, 43).m_171488_(-1.832f, -2.58f, -1.677f, 3.664f, 5.16f, 3.354f, new CubeDeformation(0)) // axeY
            .m_171514_(96, 33).m_171488_(-1.677f, -1.832f, -2.58f, 3.354f, 3.664f, 5.16f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-2.831f, 6.615f, 5.283f, 0, 1.5502f, 0));

        fungus.m_171599_("b31", CubeListBuilder.m_171558_()
            .m_171514_(54, 33).m_171488_(-3.0f, -1.95f, -2.13f, 6.0f, 3.9f, 4.26f, new CubeDeformation(0)) // axeX
            .m_171514_(18, 23).m_171488_(-2.13f, -3.0f, -1.95f, 4.26f, 6.0f, 3.9f, new CubeDeformation(0)) // axeY
            .m_171514_(85, 0).m_171488_(-1.95f, -2.13f, -3.0f, 3.9f, 4.26f, 6.0f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-5.571f, 7.478f, 2.198f, 0, 1.3907f, 0));

        fungus.m_171599_("b32", CubeListBuilder.m_171558_()
            .m_171514_(54, 33).m_171488_(-3.0f, -1.95f, -2.13f, 6.0f, 3.9f, 4.26f, new CubeDeformation(0)) // axeX
            .m_171514_(18, 23).m_171488_(-2.13f, -3.0f, -1.95f, 4.26f, 6.0f, 3.9f, new CubeDeformation(0)) // axeY
            .m_171514_(85, 0).m_171488_(-1.95f, -2.13f, -3.0f, 3.9f, 4.26f, 6.0f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-4.817f, 7.906f, -3.82f, 0, 1.0332f, 0));

        fungus.m_171599_("b33", CubeListBuilder.m_171558_()
            .m_171514_(38, 52).m_171488_(-2.58f, -1.677f, -1.832f, 5.16f, 3.354f, 3.664f, new CubeDeformation(0)) // axeX
            .m_171514_(32, 43).m_171488_(-1.832f, -2.58f, -1.677f, 3.664f, 5.16f, 3.354f, new CubeDeformation(0)) // axeY
            .m_171514_(96, 33).m_171488_(-1.677f, -1.832f, -2.58f, 3.354f, 3.664f, 5.16f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-1.477f, 7.176f, -5.832f, 0, 0.5882f, 0));

        // b34 to b41 have the smallest heights of the banded lumps, 2.8 to 4.7, and DELAY entries
        // 0.642 to 0.706. Sizes are L = 5.8, except b36 and b39 at 4.98.
        fungus.m_171599_("b34", CubeListBuilder.m_171558_()
            .m_171514_(101, 43).m_171488_(-2.9f, -1.885f, -2.059f, 5.8f, 3.77f, 4.118f, new CubeDeformation(0)) // axeX
            .m_171514_(68, 23).m_171488_(-2.059f, -2.9f, -1.885f, 4.118f, 5.8f, 3.77f, new CubeDeformation(0)) // axeY
            .m_171514_(79, 12).m_171488_(-1.885f, -2.059f, -2.9f, 3.77f, 4.118f, 5.8f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(3.071f, 4.743f, 5.062f, 0, 0.3766f, 0));

        fungus.m_171599_("b35", CubeListBuilder.m_171558_()
            .m_171514_(101, 43).m_171488_(-2.9f, -1.885f, -2.059f, 5.8f, 3.77f, 4.118f, new CubeDeformation(0)) // axeX
            .m_171514_(68, 23).m_171488_(-2.059f, -2.9f, -1.885f, 4.118f, 5.8f, 3.77f, new CubeDeformation(0)) // axeY
            .m_171514_(79, 12).m_171488_(-1.885f, -2.059f, -2.9f, 3.77f, 4.118f, 5.8f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-2.668f, 3.17f, 5.557f, 0, 1.0571f, 0));

        fungus.m_171599_("b36", CubeListBuilder.m_171558_()
            .m_171514_(0, 60).m_171488_(-2.49f, -1.6185f, -1.768f, 4.98f, 3.237f, 3.536f, new CubeDeformation(0)) // axeX
            .m_171514_(47, 43).m_171488_(-1.768f, -2.49f, -1.6185f, 3.536f, 4.98f, 3.237f, new CubeDeformation(0)) // axeY
            .m_171514_(0, 43).m_171488_(-1.6185f, -1.768f, -2.49f, 3.237f, 3.536f, 4.98f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-5.983f, 4.331f, 1.853f, 0, 0.529f, 0));

        fungus.m_171599_("b37", CubeListBuilder.m_171558_()
            .m_171514_(101, 43).m_171488_(-2.9f, -1.885f, -2.059f, 5.8f, 3.77f, 4.118f, new CubeDeformation(0)) // axeX
            .m_171514_(68, 23).m_171488_(-2.059f, -2.9f, -1.885f, 4.118f, 5.8f, 3.77f, new CubeDeformation(0)) // axeY
            .m_171514_(79, 12).m_171488_(-1.885f, -2.059f, -2.9f, 3.77f, 4.118f, 5.8f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-5.638f, 3.204f, -1.354f, 0, 0.7124f, 0));

        fungus.m_171599_("b38", CubeListBuilder.m_171558_()
            .m_171514_(101, 43).m_171488_(-2.9f, -1.885f, -2.059f, 5.8f, 3.77f, 4.118f, new CubeDeformation(0)) // axeX
            .m_171514_(68, 23).m_171488_(-2.059f, -2.9f, -1.885f, 4.118f, 5.8f, 3.77f, new CubeDeformation(0)) // axeY
            .m_171514_(79, 12).m_171488_(-1.885f, -2.059f, -2.9f, 3.77f, 4.118f, 5.8f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-2.161f, 3.221f, -5.727f, 0, 1.0348f, 0));

        fungus.m_171599_("b39", CubeListBuilder.m_171558_()
            .m_171514_(0, 60).m_171488_(-2.49f, -1.6185f, -1.768f, 4.98f, 3.237f, 3.536f, new CubeDeformation(0)) // axeX
            .m_171514_(47, 43).m_171488_(-1.768f, -2.49f, -1.6185f, 3.536f, 4.98f, 3.237f, new CubeDeformation(0)) // axeY
            .m_171514_(0, 43).m_171488_(-1.6185f, -1.768f, -2.49f, 3.237f, 3.536f, 4.98f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(1.734f, 2.828f, -5.241f, 0, 0.4032f, 0));

        fungus.m_171599_("b40", CubeListBuilder.m_171558_()
            .m_171514_(101, 43).m_171488_(-2.9f, -1.885f, -2.059f, 5.8f, 3.77f, 4.118f, new CubeDeformation(0)) // axeX
            .m_171514_(68, 23).m_171488_(-2.059f, -2.9f, -1.885f, 4.118f, 5.8f, 3.77f, new CubeDeformation(0)) // axeY
            .m_171514_(79, 12).m_171488_(-1.885f, -2.059f, -2.9f, 3.77f, 4.118f, 5.8f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(4.738f, 3.992f, -3.806f, 0, 0.5742f, 0));

        fungus.m_171599_("b41", CubeListBuilder.m_171558_()
            .m_171514_(101, 43).m_171488_(-2.9f, -1.885f, -2.059f, 5.8f, 3.77f, 4.118f, new CubeDeformation(0)) // axeX
            .m_171514_(68, 23).m_171488_(-2.059f, -2.9f, -1.885f, 4.118f, 5.8f, 3.77f, new CubeDeformation(0)) // axeY
            .m_171514_(79, 12).m_171488_(-1.885f, -2.059f, -2.9f, 3.77f, 4.118f, 5.8f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(5.191f, 3.272f, 2.615f, 0, 0.6721f, 0));

        // b42 to b47 break the height pattern. They sit near heights 21.4 to 22.3 but farther out,
        // with x or z offsets up to about 9.9, and are much smaller (L = 3.6 or 3.1). They have
        // the lowest DELAY entries, 0.056 to 0.085, so they start growing before any other part.
        fungus.m_171599_("b42", CubeListBuilder.m_171558_()
            .m_171514_(24, 67).m_171488_(-1.8f, -1.17f, -1.278f, 3.6f, 2.34f, 2.556f, new CubeDeformation(0)) // axeX
            .m_171514_(75, 60).m_171488_(-1.278f, -1.8f, -1.17f, 2.556f, 3.6f, 2.34f, new CubeDeformation(0)) // axeY
            .m_171514_(18, 60).m_171488_(-1.17f, -1.278f, -1.8f, 2.34f, 2.556f, 3.6f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-7.414f, 22.09f, 5.735f, 0, 0.983f, 0));

        fungus.m_171599_("b43", CubeListBuilder.m_171558_()
            .m_171514_(24, 67).m_171488_(-1.8f, -1.17f, -1.278f, 3.6f, 2.34f, 2.556f, new CubeDeformation(0)) // axeX
            .m_171514_(75, 60).m_171488_(-1.278f, -1.8f, -1.17f, 2.556f, 3.6f, 2.34f, new CubeDeformation(0)) // axeY
            .m_171514_(18, 60).m_171488_(-1.17f, -1.278f, -1.8f, 2.34f, 2.556f, 3.6f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-9.24f, 22.073f, -3.409f, 0, 0.1529f, 0));

        // L = 3.1 is the smallest lump size; only b44 and b47 use it.
        fungus.m_171599_("b44", CubeListBuilder.m_171558_()
            .m_171514_(37, 67).m_171488_(-1.55f, -1.0075f, -1.1005f, 3.1f, 2.015f, 2.201f, new CubeDeformation(0)) // axeX
            .m_171514_(85, 60).m_171488_(-1.1005f, -1.55f, -1.0075f, 2.201f, 3.1f, 2.015f, new CubeDeformation(0)) // axeY
            .m_171514_(64, 60).m_171488_(-1.0075f, -1.1005f, -1.55f, 2.015f, 2.201f, 3.1f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-0.892f, 22.319f, -9.886f, 0, 1.2327f, 0));

        fungus.m_171599_("b45", CubeListBuilder.m_171558_()
            .m_171514_(24, 67).m_171488_(-1.8f, -1.17f, -1.278f, 3.6f, 2.34f, 2.556f, new CubeDeformation(0)) // axeX
            .m_171514_(75, 60).m_171488_(-1.278f, -1.8f, -1.17f, 2.556f, 3.6f, 2.34f, new CubeDeformation(0)) // axeY
            .m_171514_(18, 60).m_171488_(-1.17f, -1.278f, -1.8f, 2.34f, 2.556f, 3.6f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(8.448f, 22.039f, -5.693f, 0, 1.029f, 0));

        fungus.m_171599_("b46", CubeListBuilder.m_171558_()
            .m_171514_(24, 67).m_171488_(-1.8f, -1.17f, -1.278f, 3.6f, 2.34f, 2.556f, new CubeDeformation(0)) // axeX
            .m_171514_(75, 60).m_171488_(-1.278f, -1.8f, -1.17f, 2.556f, 3.6f, 2.34f, new CubeDeformation(0)) // axeY
            .m_171514_(18, 60).m_171488_(-1.17f, -1.278f, -1.8f, 2.34f, 2.556f, 3.6f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(8.451f, 21.449f, 3.942f, 0, 0.2042f, 0));

        fungus.m_171599_("b47", CubeListBuilder.m_171558_()
            .m_171514_(37, 67).m_171488_(-1.55f, -1.0075f, -1.1005f, 3.1f, 2.015f, 2.201f, new CubeDeformation(0)) // axeX
            .m_171514_(85, 60).m_171488_(-1.1005f, -1.55f, -1.0075f, 2.201f, 3.1f, 2.015f, new CubeDeformation(0)) // axeY
            .m_171514_(64, 60).m_171488_(-1.0075f, -1.1005f, -1.55f, 2.015f, 2.201f, 3.1f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-0.771f, 22.267f, 8.935f, 0, 0.6608f, 0));

        // b48 to b51 sit at x = ±6.6 and ±6.9 near heights 3.4 to 3.6, beside the frond bases f0
        // to f3. They share DELAY 0.78, so they start only shortly before the fronds at 0.82.
        fungus.m_171599_("b48", CubeListBuilder.m_171558_()
            .m_171514_(75, 33).m_171488_(-2.95f, -1.9175f, -2.0945f, 5.9f, 3.835f, 4.189f, new CubeDeformation(0)) // axeX
            .m_171514_(35, 23).m_171488_(-2.0945f, -2.95f, -1.9175f, 4.189f, 5.9f, 3.835f, new CubeDeformation(0)) // axeY
            .m_171514_(105, 0).m_171488_(-1.9175f, -2.0945f, -2.95f, 3.835f, 4.189f, 5.9f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-6.6f, 3.37f, -1.6f, 0, 0.1745f, 0));

        // b48 and b50 (L = 5.9) take angles 0.1745 and 0.5236, while b49 and b51 (L = 5.5) take
        // 0.7854 and 1.1345. The offsets mirror in x but the angles do not.
        fungus.m_171599_("b49", CubeListBuilder.m_171558_()
            .m_171514_(0, 52).m_171488_(-2.75f, -1.7875f, -1.9525f, 5.5f, 3.575f, 3.905f, new CubeDeformation(0)) // axeX
            .m_171514_(84, 23).m_171488_(-1.9525f, -2.75f, -1.7875f, 3.905f, 5.5f, 3.575f, new CubeDeformation(0)) // axeY
            .m_171514_(99, 12).m_171488_(-1.7875f, -1.9525f, -2.75f, 3.575f, 3.905f, 5.5f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(-6.9f, 3.61f, 1.7f, 0, 0.7854f, 0));

        fungus.m_171599_("b50", CubeListBuilder.m_171558_()
            .m_171514_(75, 33).m_171488_(-2.95f, -1.9175f, -2.0945f, 5.9f, 3.835f, 4.189f, new CubeDeformation(0)) // axeX
            .m_171514_(35, 23).m_171488_(-2.0945f, -2.95f, -1.9175f, 4.189f, 5.9f, 3.835f, new CubeDeformation(0)) // axeY
            .m_171514_(105, 0).m_171488_(-1.9175f, -2.0945f, -2.95f, 3.835f, 4.189f, 5.9f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(6.6f, 3.393f, -1.6f, 0, 0.5236f, 0));

        fungus.m_171599_("b51", CubeListBuilder.m_171558_()
            .m_171514_(0, 52).m_171488_(-2.75f, -1.7875f, -1.9525f, 5.5f, 3.575f, 3.905f, new CubeDeformation(0)) // axeX
            .m_171514_(84, 23).m_171488_(-1.9525f, -2.75f, -1.7875f, 3.905f, 5.5f, 3.575f, new CubeDeformation(0)) // axeY
            .m_171514_(99, 12).m_171488_(-1.7875f, -1.9525f, -2.75f, 3.575f, 3.905f, 5.5f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171423_(6.9f, 3.633f, 1.7f, 0, 1.1345f, 0));

        // Chaque tige : segments fN -> fNa -> fNb enchaînés, puis la pointe fNt au bout de fNb.
        PartDefinition f0 = fungus.m_171599_("f0", CubeListBuilder.m_171558_()
            .m_171514_(61, 43).m_171488_(-1.3f, -6.3f, -1.04f, 2.6f, 6.6f, 2.08f, new CubeDeformation(0))
            .m_171514_(99, 23).m_171488_(-1.04f, -6.45f, -1.3f, 2.08f, 6.75f, 2.6f, new CubeDeformation(0)),
            PartPose.m_171423_(-7.2f, 1.75f, -1.2f, 0, 0, -0.1396f));
        // Each segment is two crossed boxes with swapped x and z widths, the second 0.15 longer at
        // each end. A child is offset 0.3 back from the far end of its parent's first box: f0's
        // box runs from y = -6.3 to 0.3, so f0a sits at -6.0. Since every box also reaches 0.3
        // past its own origin, the joints overlap. Changing a segment length means moving the next
        // offset by the same amount.
        PartDefinition f0a = f0.m_171599_("f0a", CubeListBuilder.m_171558_()
            .m_171514_(40, 60).m_171488_(-1.0f, -4.8f, -0.8f, 2.0f, 5.1f, 1.6f, new CubeDeformation(0))
            .m_171514_(96, 52).m_171488_(-0.8f, -4.95f, -1.0f, 1.6f, 5.25f, 2.0f, new CubeDeformation(0)),
            PartPose.m_171423_(0, -6.0f, 0, 0, 0, -0.4887f));
        // Angles along the chain grow from -0.1396 at the base to -0.4887 and then -0.733. Each is
        // relative to its parent, so the bend adds up toward the tip. f0b's box ends at -3.6, and
        // the tip is placed at -3.3.
        PartDefinition f0b = f0a.m_171599_("f0b", CubeListBuilder.m_171558_()
            .m_171514_(0, 67).m_171488_(-0.75f, -3.6f, -0.6f, 1.5f, 3.9f, 1.2f, new CubeDeformation(0))
            .m_171514_(6, 67).m_171488_(-0.6f, -3.75f, -0.75f, 1.2f, 4.05f, 1.5f, new CubeDeformation(0)),
            PartPose.m_171423_(0, -4.5f, 0, 0, 0, -0.733f));
        // Every tip, f0t to f4t, uses the lumps' three-axis shape with L = 2.1 (1.365 and 1.491
        // keep the 0.65 and 0.71 ratios) and the same integer pairs. Its pose takes only an offset
        // and no angles.
        f0b.m_171599_("f0t", CubeListBuilder.m_171558_()
            .m_171514_(97, 67).m_171488_(-1.05f, -0.6825f, -0.7455f, 2.1f, 1.365f, 1.491f, new CubeDeformation(0)) // axeX
            .m_171514_(85, 67).m_171488_(-0.7455f, -1.05f, -0.6825f, 1.491f, 2.1f, 1.365f, new CubeDeformation(0)) // axeY
            .m_171514_(78, 67).m_171488_(-0.6825f, -0.7455f, -1.05f, 1.365f, 1.491f, 2.1f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171419_(0, -3.3f, 0));

        // f1 repeats f0's build with shorter segments. The base box ends at -4.8, so f1a sits at
        // -4.5; f1a ends at -3.675, so f1b sits at -3.375; f1b ends at -2.775, so the tip sits at
        // -2.475.
        PartDefinition f1 = fungus.m_171599_("f1", CubeListBuilder.m_171558_()
            .m_171514_(56, 52).m_171488_(-1.3f, -4.8f, -1.04f, 2.6f, 5.1f, 2.08f, new CubeDeformation(0))
            .m_171514_(66, 52).m_171488_(-1.04f, -4.95f, -1.3f, 2.08f, 5.25f, 2.6f, new CubeDeformation(0)),
            PartPose.m_171423_(-6.4f, 1.75f, 2.4f, 0, 0, -0.1396f));
        // Widths narrow from 2.6 by 2.08 in the base to 2.0 by 1.6 here and 1.5 by 1.2 in the b
        // segment. All five stems share these widths and differ only in lengths and poses.
        PartDefinition f1a = f1.m_171599_("f1a", CubeListBuilder.m_171558_()
            .m_171514_(94, 60).m_171488_(-1.0f, -3.675f, -0.8f, 2.0f, 3.975f, 1.6f, new CubeDeformation(0))
            .m_171514_(48, 60).m_171488_(-0.8f, -3.825f, -1.0f, 1.6f, 4.125f, 2.0f, new CubeDeformation(0)),
            PartPose.m_171423_(0, -4.5f, 0, 0, 0, -0.4887f));
        PartDefinition f1b = f1a.m_171599_("f1b", CubeListBuilder.m_171558_()
            .m_171514_(48, 67).m_171488_(-0.75f, -2.775f, -0.6f, 1.5f, 3.075f, 1.2f, new CubeDeformation(0))
            .m_171514_(54, 67).m_171488_(-0.6f, -2.925f, -0.75f, 1.2f, 3.225f, 1.5f, new CubeDeformation(0)),
            PartPose.m_171423_(0, -3.375f, 0, 0, 0, -0.733f));
        f1b.m_171599_("f1t", CubeListBuilder.m_171558_()
            .m_171514_(97, 67).m_171488_(-1.05f, -0.6825f, -0.7455f, 2.1f, 1.365f, 1.491f, new CubeDeformation(0)) // axeX
            .m_171514_(85, 67).m_171488_(-0.7455f, -1.05f, -0.6825f, 1.491f, 2.1f, 1.365f, new CubeDeformation(0)) // axeY
            .m_171514_(78, 67).m_171488_(-0.6825f, -0.7455f, -1.05f, 1.365f, 1.491f, 2.1f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171419_(0, -2.475f, 0));

        // f2 and f3 stand on the positive x side and use positive angles (0.1396, 0.4887, 0.733)
        // in the same slot where f0 and f1, on the negative x side, use negative ones. The joint
        // rule holds here too: -6.8 to -6.5, -5.175 to -4.875, -3.875 to -3.575.
        PartDefinition f2 = fungus.m_171599_("f2", CubeListBuilder.m_171558_()
            .m_171514_(109, 23).m_171488_(-1.3f, -6.8f, -1.04f, 2.6f, 7.1f, 2.08f, new CubeDeformation(0))
            .m_171514_(0, 33).m_171488_(-1.04f, -6.95f, -1.3f, 2.08f, 7.25f, 2.6f, new CubeDeformation(0)),
            PartPose.m_171423_(7.2f, 1.75f, 0.8f, 0, 0, 0.1396f));
        PartDefinition f2a = f2.m_171599_("f2a", CubeListBuilder.m_171558_()
            .m_171514_(104, 52).m_171488_(-1.0f, -5.175f, -0.8f, 2.0f, 5.475f, 1.6f, new CubeDeformation(0))
            .m_171514_(112, 52).m_171488_(-0.8f, -5.325f, -1.0f, 1.6f, 5.625f, 2.0f, new CubeDeformation(0)),
            PartPose.m_171423_(0, -6.5f, 0, 0, 0, 0.4887f));
        PartDefinition f2b = f2a.m_171599_("f2b", CubeListBuilder.m_171558_()
            .m_171514_(12, 67).m_171488_(-0.75f, -3.875f, -0.6f, 1.5f, 4.175f, 1.2f, new CubeDeformation(0))
            .m_171514_(18, 67).m_171488_(-0.6f, -4.025f, -0.75f, 1.2f, 4.325f, 1.5f, new CubeDeformation(0)),
            PartPose.m_171423_(0, -4.875f, 0, 0, 0, 0.733f));
        f2b.m_171599_("f2t", CubeListBuilder.m_171558_()
            .m_171514_(97, 67).m_171488_(-1.05f, -0.6825f, -0.7455f, 2.1f, 1.365f, 1.491f, new CubeDeformation(0)) // axeX
            .m_171514_(85, 67).m_171488_(-0.7455f, -1.05f, -0.6825f, 1.491f, 2.1f, 1.365f, new CubeDeformation(0)) // axeY
            .m_171514_(78, 67).m_171488_(-0.6825f, -0.7455f, -1.05f, 1.365f, 1.491f, 2.1f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171419_(0, -3.575f, 0));

        PartDefinition f3 = fungus.m_171599_("f3", CubeListBuilder.m_171558_()
            .m_171514_(30, 60).m_171488_(-1.3f, -4.3f, -1.04f, 2.6f, 4.6f, 2.08f, new CubeDeformation(0))
            .m_171514_(76, 52).m_171488_(-1.04f, -4.45f, -1.3f, 2.08f, 4.75f, 2.6f, new CubeDeformation(0)),
            PartPose.m_171423_(6.2f, 1.75f, -2.4f, 0, 0, 0.1396f));
        PartDefinition f3a = f3.m_171599_("f3a", CubeListBuilder.m_171558_()
            .m_171514_(102, 60).m_171488_(-1.0f, -3.3f, -0.8f, 2.0f, 3.6f, 1.6f, new CubeDeformation(0))
            .m_171514_(110, 60).m_171488_(-0.8f, -3.45f, -1.0f, 1.6f, 3.75f, 2.0f, new CubeDeformation(0)),
            PartPose.m_171423_(0, -4.0f, 0, 0, 0, 0.4887f));
        PartDefinition f3b = f3a.m_171599_("f3b", CubeListBuilder.m_171558_()
            .m_171514_(91, 67).m_171488_(-0.75f, -2.5f, -0.6f, 1.5f, 2.8f, 1.2f, new CubeDeformation(0))
            .m_171514_(60, 67).m_171488_(-0.6f, -2.65f, -0.75f, 1.2f, 2.95f, 1.5f, new CubeDeformation(0)),
            PartPose.m_171423_(0, -3.0f, 0, 0, 0, 0.733f));
        f3b.m_171599_("f3t", CubeListBuilder.m_171558_()
            .m_171514_(97, 67).m_171488_(-1.05f, -0.6825f, -0.7455f, 2.1f, 1.365f, 1.491f, new CubeDeformation(0)) // axeX
            .m_171514_(85, 67).m_171488_(-0.7455f, -1.05f, -0.6825f, 1.491f, 2.1f, 1.365f, new CubeDeformation(0)) // axeY
            .m_171514_(78, 67).m_171488_(-0.6825f, -0.7455f, -1.05f, 1.365f, 1.491f, 2.1f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171419_(0, -2.2f, 0));

        // f4 is the only stem that uses the first angle argument instead of the last. It stands at
        // z = 6.4, and its chain bends with -0.1396, -0.4887 and -0.733 in that first slot. Its
        // joints follow the same rule: -5.3 to -5.0, -4.05 to -3.75, -3.05 to -2.75.
        PartDefinition f4 = fungus.m_171599_("f4", CubeListBuilder.m_171558_()
            .m_171514_(86, 52).m_171488_(-1.3f, -5.3f, -1.04f, 2.6f, 5.6f, 2.08f, new CubeDeformation(0))
            .m_171514_(71, 43).m_171488_(-1.04f, -5.45f, -1.3f, 2.08f, 5.75f, 2.6f, new CubeDeformation(0)),
            PartPose.m_171423_(0.6f, 1.75f, 6.4f, -0.1396f, 0, 0));
        PartDefinition f4a = f4.m_171599_("f4a", CubeListBuilder.m_171558_()
            .m_171514_(118, 60).m_171488_(-1.0f, -4.05f, -0.8f, 2.0f, 4.35f, 1.6f, new CubeDeformation(0))
            .m_171514_(56, 60).m_171488_(-0.8f, -4.2f, -1.0f, 1.6f, 4.5f, 2.0f, new CubeDeformation(0)),
            PartPose.m_171423_(0, -5.0f, 0, -0.4887f, 0, 0));
        PartDefinition f4b = f4a.m_171599_("f4b", CubeListBuilder.m_171558_()
            .m_171514_(66, 67).m_171488_(-0.75f, -3.05f, -0.6f, 1.5f, 3.35f, 1.2f, new CubeDeformation(0))
            .m_171514_(72, 67).m_171488_(-0.6f, -3.2f, -0.75f, 1.2f, 3.5f, 1.5f, new CubeDeformation(0)),
            PartPose.m_171423_(0, -3.75f, 0, -0.733f, 0, 0));
        f4b.m_171599_("f4t", CubeListBuilder.m_171558_()
            .m_171514_(97, 67).m_171488_(-1.05f, -0.6825f, -0.7455f, 2.1f, 1.365f, 1.491f, new CubeDeformation(0)) // axeX
            .m_171514_(85, 67).m_171488_(-0.7455f, -1.05f, -0.6825f, 1.491f, 2.1f, 1.365f, new CubeDeformation(0)) // axeY
            .m_171514_(78, 67).m_171488_(-0.6825f, -0.7455f, -1.05f, 1.365f, 1.491f, 2.1f, new CubeDeformation(0)),  // axeZ
            PartPose.m_171419_(0, -2.75f, 0));

        // meshDef is returned with the pair 128, 128. Every integer pair used above stays below
        // 128 in both values (largest first value 118, largest second 67).
        return LayerDefinition.m_171565_(meshDef, 128, 128);
    }

    /**
     * Turns grow into a progress t for each part and writes values derived from t into every array
     * entry. Only grow and ageInTicks are read. Each call sets the flag and all three float fields
     * on all 57 entries, so the result never depends on earlier calls.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Chaque partie pousse avec son propre délai ; au-delà de grow = 0.95, une légère pulsation s'ajoute.
        float g = Mth.m_14036_(grow, 0f, 1f);
        // Before the Mth.m_14036_ call, (g - 0.95) / 0.05 is 0 at g = 0.95, 0.6 at g = 0.98 and 1
        // at g = 1. It is negative for any g under 0.95 (−1 at g = 0.9), and the call then
        // receives 0f and 1f, like the one on grow above.
        float oscFactor = Mth.m_14036_((g - 0.95f) / 0.05f, 0f, 1f);
        // When oscFactor is 1, osc is 0.04; for g = 0.98 it is 0.6 × 0.04 = 0.024.
        float osc = oscFactor * 0.04f;

        // ── Lumps ────────────────────────────────────────────────────────────────
        for (int i = 0; i < 52; i++) {
            // The value before the call with 0f and 1f is (g − DELAY[i]) / (1 − DELAY[i]) × 1.6.
            // The factor 1.6 makes the raw value reach 1 at g = DELAY[i] + 0.625 × (1 − DELAY[i]),
            // before g reaches 1. For DELAY[0] = 0.12, g = 0.5 gives 0.38 / 0.88 × 1.6 ≈ 0.691,
            // and the raw value hits 1 at g = 0.67. Below g = 0.12 it is negative.
            float t = Mth.m_14036_((g - DELAY[i]) / (1f - DELAY[i]) * 1.6f, 0f, 1f);
            // The argument grows by 0.15 per tick and shifts by 1.7 per index, so neighbouring
            // parts get different values at the same tick. At ageInTicks = 20, lump 0 passes 3.0
            // and lump 1 passes 4.7.
            float wave = Mth.m_14031_(ageInTicks * 0.15f + i * 1.7f);
            // Whenever osc is 0, s equals t exactly. At osc = 0.04, s is t × (1 + 0.04 × wave), so
            // the added term is never larger than 0.04 of t times wave.
            float s = t * (1f + osc * wave);
            // The flag tests t, not s, against 0.001, so a part that has not started (t at or
            // below 0.001) gets false whatever the wave term gives.
            lumps[i].f_104207_ = t > 0.001f;
            // The same s goes into all three float fields, so they always hold equal values for a
            // given part.
            lumps[i].f_233553_ = s;
            lumps[i].f_233554_ = s;
            lumps[i].f_233555_ = s;
        }

        // ── Fronds ───────────────────────────────────────────────────────────────
        for (int i = 0; i < 5; i++) {
            // Same formula as the lump loop, offset by 52 into DELAY and the array. All five frond
            // entries are 0.82, so each stem's raw value reaches 1 at g = 0.82 + 0.625 × 0.18 =
            // 0.9325; g = 0.9 gives 0.08 / 0.18 × 1.6 ≈ 0.711.
            float t = Mth.m_14036_((g - DELAY[52 + i]) / (1f - DELAY[52 + i]) * 1.6f, 0f, 1f);
            // The offset 52 + i continues the lump sequence, so frond 0 adds 52 × 1.7 = 88.4 to
            // the tick term.
            float wave = Mth.m_14031_(ageInTicks * 0.15f + (52 + i) * 1.7f);
            float s = t * (1f + osc * wave);
            // Only the base parts f0 to f4 receive the flag and the three values. Their a, b and
            // tip segments are never written by this class.
            lumps[52 + i].f_104207_ = t > 0.001f;
            lumps[52 + i].f_233553_ = s;
            lumps[52 + i].f_233554_ = s;
            lumps[52 + i].f_233555_ = s;
        }
    }

    /**
     * Passes every argument unchanged to the fungus part, including the four colour values. The
     * parameter g here is one of those colour values and is unrelated to the local g in m_6973_.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer,
                        int packedLight, int packedOverlay,
                        float r, float g, float b, float a) {
        fungus.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
    }
}
