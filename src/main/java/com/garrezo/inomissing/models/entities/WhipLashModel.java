/*
 * Builds and poses a whip lash made of twelve sections, each four nested box links plus a tapered
 * tip with three hairs, all under one lash root. createBodyLayer defines that nested part tree,
 * and the constructor fetches the same parts by name from the root it is given. m_6973_ rewrites
 * the parts' per-frame fields from the public length, curl and wave values, and m_7695_ passes the
 * draw call to the lash root. m_6973_ reads those three fields when it runs, so they must be set
 * before the call for that frame to reflect them.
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
 * Holds one reference per part, 97 in all: the lash root plus, for each of the twelve sections,
 * one tr link, three l links, one tip and three hairs.
 */
public class WhipLashModel<T extends Entity> extends EntityModel<T> {
    /**
     * Layer key; its namespace "inomissing" and path "whip_lash" match the folder and file names
     * used in the two texture paths below.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "whip_lash"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/whip_lash.png");
    public static final ResourceLocation TEXTURE_GLOW = new ResourceLocation("inomissing", "textures/models/entities/whip_lash_glow.png");

    /**
     * Number of sections in the part tree and entries in wave. m_6973_ also uses it as the upper
     * bound on length, so raising it needs matching new parts, fields and pose code.
     */
    public static final int SECTIONS = 12;

    /**
     * Links per section, the tr link plus three l links. m_6973_ multiplies the section count by
     * it to get mChain, the number of links counted from the root.
     */
    private static final int LINKS = 4;

    /**
     * How many links at the end of the chain get the full curl factor. With mChain 24 the curl
     * argument k - 24 + 12 reaches 1 for link indices 13 to 23, which is eleven links.
     */
    private static final float CURL_LINKS = 11.f;
    /**
     * Multiplier on each link's curl factor in its first rotation field. With curl 1, a fully
     * curled link gets 0.57 plus a quarter of its section's wave value.
     */
    private static final float CURL_STEP = 0.57f;
    /**
     * Multiplier on the curl factor written to each link's second rotation field. A fully curled
     * link gets 0.08 there, an uncurled one 0.
     */
    private static final float CURL_TWIST = 0.08f;
    /**
     * Subtracted from length before sections are counted, so the default length of 6 is passed on
     * as 5.4062.
     */
    private static final float TIP = 0.5938f;

    /**
     * Requested lash length in section units. m_6973_ passes length minus TIP to m_14036_ with
     * bounds 0.5 and 12 before turning it into a section count.
     */
    public float length = 6;

    /**
     * One value per section. m_6973_ adds a quarter of it to the first rotation field of all four
     * links of that section. Nothing in this class writes it, so it stays all zero unless set from
     * outside.
     */
    public final float[] wave = new float[SECTIONS];

    /**
     * Curl amount. m_6973_ passes it through m_14036_ with bounds 0 and 1 into a local of the same
     * name, and leaves this field unchanged.
     */
    public float curl = 0;

    /**
     * Root of the part tree. Every link, tip and hair is nested beneath it, so it is the only part
     * m_7695_ hands the draw call to.
     */
    private final ModelPart lash;

    /**
     * Section 0 parts. tr0 hangs from lash, l0_1 to l0_3 follow in a nested line, and tip0 with
     * its three hairs branches off l0_3. Each later group repeats this pattern, starting from the
     * previous group's third link.
     */
    private final ModelPart tr0;
    private final ModelPart l0_1;
    private final ModelPart l0_2;
    private final ModelPart l0_3;
    private final ModelPart tip0;
    private final ModelPart t0hair0;
    private final ModelPart t0hair1;
    private final ModelPart t0hair2;

    private final ModelPart tr1;
    private final ModelPart l1_1;
    private final ModelPart l1_2;
    private final ModelPart l1_3;
    private final ModelPart tip1;
    private final ModelPart t1hair0;
    private final ModelPart t1hair1;
    private final ModelPart t1hair2;

    private final ModelPart tr2;
    private final ModelPart l2_1;
    private final ModelPart l2_2;
    private final ModelPart l2_3;
    private final ModelPart tip2;
    private final ModelPart t2hair0;
    private final ModelPart t2hair1;
    private final ModelPart t2hair2;

    private final ModelPart tr3;
    private final ModelPart l3_1;
    private final ModelPart l3_2;
    private final ModelPart l3_3;
    private final ModelPart tip3;
    private final ModelPart t3hair0;
    private final ModelPart t3hair1;
    private final ModelPart t3hair2;

    private final ModelPart tr4;
    private final ModelPart l4_1;
    private final ModelPart l4_2;
    private final ModelPart l4_3;
    private final ModelPart tip4;
    private final ModelPart t4hair0;
    private final ModelPart t4hair1;
    private final ModelPart t4hair2;

    private final ModelPart tr5;
    private final ModelPart l5_1;
    private final ModelPart l5_2;
    private final ModelPart l5_3;
    private final ModelPart tip5;
    private final ModelPart t5hair0;
    private final ModelPart t5hair1;
    private final ModelPart t5hair2;

    private final ModelPart tr6;
    private final ModelPart l6_1;
    private final ModelPart l6_2;
    private final ModelPart l6_3;
    private final ModelPart tip6;
    private final ModelPart t6hair0;
    private final ModelPart t6hair1;
    private final ModelPart t6hair2;

    private final ModelPart tr7;
    private final ModelPart l7_1;
    private final ModelPart l7_2;
    private final ModelPart l7_3;
    private final ModelPart tip7;
    private final ModelPart t7hair0;
    private final ModelPart t7hair1;
    private final ModelPart t7hair2;

    private final ModelPart tr8;
    private final ModelPart l8_1;
    private final ModelPart l8_2;
    private final ModelPart l8_3;
    private final ModelPart tip8;
    private final ModelPart t8hair0;
    private final ModelPart t8hair1;
    private final ModelPart t8hair2;

    private final ModelPart tr9;
    private final ModelPart l9_1;
    private final ModelPart l9_2;
    private final ModelPart l9_3;
    private final ModelPart tip9;
    private final ModelPart t9hair0;
    private final ModelPart t9hair1;
    private final ModelPart t9hair2;

    private final ModelPart tr10;
    private final ModelPart l10_1;
    private final ModelPart l10_2;
    private final ModelPart l10_3;
    private final ModelPart tip10;
    private final ModelPart t10hair0;
    private final ModelPart t10hair1;
    private final ModelPart t10hair2;

    /**
     * Last group. Its third link l11_3 carries tip11 only, since there is no thirteenth section to
     * attach.
     */
    private final ModelPart tr11;
    private final ModelPart l11_1;
    private final ModelPart l11_2;
    private final ModelPart l11_3;
    private final ModelPart tip11;
    private final ModelPart t11hair0;
    private final ModelPart t11hair1;
    private final ModelPart t11hair2;

    /**
     * Fetches every part by the name createBodyLayer gave it, asking the part that was its parent
     * in the definition. Names and nesting here must stay in step with createBodyLayer.
     */
    public WhipLashModel(ModelPart root) {
        // Only this lookup uses root directly; every other part is reached through lash.
        this.lash = root.m_171324_("lash");

        this.tr0 = this.lash.m_171324_("tr0");
        this.l0_1 = this.tr0.m_171324_("l0_1");
        // Each l link is fetched from the link before it, not from tr0, mirroring the nested chain
        // of the definition.
        this.l0_2 = this.l0_1.m_171324_("l0_2");
        this.l0_3 = this.l0_2.m_171324_("l0_3");
        this.tip0 = this.l0_3.m_171324_("tip0");
        // The three hairs are all children of tip0, side by side rather than chained.
        this.t0hair0 = this.tip0.m_171324_("t0hair0");
        this.t0hair1 = this.tip0.m_171324_("t0hair1");
        this.t0hair2 = this.tip0.m_171324_("t0hair2");

        // tr1 is looked up under l0_3, the same parent as tip0. Each section's tip and the next
        // section therefore sit side by side under that section's third link.
        this.tr1 = this.l0_3.m_171324_("tr1");
        this.l1_1 = this.tr1.m_171324_("l1_1");
        this.l1_2 = this.l1_1.m_171324_("l1_2");
        this.l1_3 = this.l1_2.m_171324_("l1_3");
        this.tip1 = this.l1_3.m_171324_("tip1");
        this.t1hair0 = this.tip1.m_171324_("t1hair0");
        this.t1hair1 = this.tip1.m_171324_("t1hair1");
        this.t1hair2 = this.tip1.m_171324_("t1hair2");

        // Section 2 starts under l1_3, after eight links. Sections 3 to 11 below follow the same
        // rule, each starting from the prior section's third link.
        this.tr2 = this.l1_3.m_171324_("tr2");
        this.l2_1 = this.tr2.m_171324_("l2_1");
        this.l2_2 = this.l2_1.m_171324_("l2_2");
        this.l2_3 = this.l2_2.m_171324_("l2_3");
        this.tip2 = this.l2_3.m_171324_("tip2");
        this.t2hair0 = this.tip2.m_171324_("t2hair0");
        this.t2hair1 = this.tip2.m_171324_("t2hair1");
        this.t2hair2 = this.tip2.m_171324_("t2hair2");

        this.tr3 = this.l2_3.m_171324_("tr3");
        this.l3_1 = this.tr3.m_171324_("l3_1");
        this.l3_2 = this.l3_1.m_171324_("l3_2");
        this.l3_3 = this.l3_2.m_171324_("l3_3");
        this.tip3 = this.l3_3.m_171324_("tip3");
        this.t3hair0 = this.tip3.m_171324_("t3hair0");
        this.t3hair1 = this.tip3.m_171324_("t3hair1");
        this.t3hair2 = this.tip3.m_171324_("t3hair2");

        // tr4 has sixteen links above it, tr0 through l3_3, so it is link index 16.
        this.tr4 = this.l3_3.m_171324_("tr4");
        this.l4_1 = this.tr4.m_171324_("l4_1");
        this.l4_2 = this.l4_1.m_171324_("l4_2");
        this.l4_3 = this.l4_2.m_171324_("l4_3");
        this.tip4 = this.l4_3.m_171324_("tip4");
        this.t4hair0 = this.tip4.m_171324_("t4hair0");
        this.t4hair1 = this.tip4.m_171324_("t4hair1");
        this.t4hair2 = this.tip4.m_171324_("t4hair2");

        this.tr5 = this.l4_3.m_171324_("tr5");
        this.l5_1 = this.tr5.m_171324_("l5_1");
        this.l5_2 = this.l5_1.m_171324_("l5_2");
        this.l5_3 = this.l5_2.m_171324_("l5_3");
        this.tip5 = this.l5_3.m_171324_("tip5");
        this.t5hair0 = this.tip5.m_171324_("t5hair0");
        this.t5hair1 = this.tip5.m_171324_("t5hair1");
        this.t5hair2 = this.tip5.m_171324_("t5hair2");

        // tr6 is link index 24, the first link past a six-section chain such as the default length
        // produces.
        this.tr6 = this.l5_3.m_171324_("tr6");
        this.l6_1 = this.tr6.m_171324_("l6_1");
        this.l6_2 = this.l6_1.m_171324_("l6_2");
        this.l6_3 = this.l6_2.m_171324_("l6_3");
        this.tip6 = this.l6_3.m_171324_("tip6");
        this.t6hair0 = this.tip6.m_171324_("t6hair0");
        this.t6hair1 = this.tip6.m_171324_("t6hair1");
        this.t6hair2 = this.tip6.m_171324_("t6hair2");

        this.tr7 = this.l6_3.m_171324_("tr7");
        this.l7_1 = this.tr7.m_171324_("l7_1");
        this.l7_2 = this.l7_1.m_171324_("l7_2");
        this.l7_3 = this.l7_2.m_171324_("l7_3");
        this.tip7 = this.l7_3.m_171324_("tip7");
        this.t7hair0 = this.tip7.m_171324_("t7hair0");
        this.t7hair1 = this.tip7.m_171324_("t7hair1");
        this.t7hair2 = this.tip7.m_171324_("t7hair2");

        this.tr8 = this.l7_3.m_171324_("tr8");
        this.l8_1 = this.tr8.m_171324_("l8_1");
        this.l8_2 = this.l8_1.m_171324_("l8_2");
        this.l8_3 = this.l8_2.m_171324_("l8_3");
        this.tip8 = this.l8_3.m_171324_("tip8");
        this.t8hair0 = this.tip8.m_171324_("t8hair0");
        this.t8hair1 = this.tip8.m_171324_("t8hair1");
        this.t8hair2 = this.tip8.m_171324_("t8hair2");

        // tr9 is link index 36; with all twelve sections in use, that is the last link m_6973_
        // leaves uncurled.
        this.tr9 = this.l8_3.m_171324_("tr9");
        this.l9_1 = this.tr9.m_171324_("l9_1");
        this.l9_2 = this.l9_1.m_171324_("l9_2");
        this.l9_3 = this.l9_2.m_171324_("l9_3");
        this.tip9 = this.l9_3.m_171324_("tip9");
        this.t9hair0 = this.tip9.m_171324_("t9hair0");
        this.t9hair1 = this.tip9.m_171324_("t9hair1");
        this.t9hair2 = this.tip9.m_171324_("t9hair2");

        this.tr10 = this.l9_3.m_171324_("tr10");
        this.l10_1 = this.tr10.m_171324_("l10_1");
        this.l10_2 = this.l10_1.m_171324_("l10_2");
        this.l10_3 = this.l10_2.m_171324_("l10_3");
        this.tip10 = this.l10_3.m_171324_("tip10");
        this.t10hair0 = this.tip10.m_171324_("t10hair0");
        this.t10hair1 = this.tip10.m_171324_("t10hair1");
        this.t10hair2 = this.tip10.m_171324_("t10hair2");

        // tr11 is link index 44, and l11_3 two lines below is index 47, the last of the 48 links.
        this.tr11 = this.l10_3.m_171324_("tr11");
        this.l11_1 = this.tr11.m_171324_("l11_1");
        this.l11_2 = this.l11_1.m_171324_("l11_2");
        this.l11_3 = this.l11_2.m_171324_("l11_3");
        this.tip11 = this.l11_3.m_171324_("tip11");
        this.t11hair0 = this.tip11.m_171324_("t11hair0");
        this.t11hair1 = this.tip11.m_171324_("t11hair1");
        this.t11hair2 = this.tip11.m_171324_("t11hair2");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // Root of the mesh; lash is its only direct child.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // lash has no cubes. It only places the whole chain 24 units along the second axis from
        // the root.
        PartDefinition lash = partdefinition.m_171599_("lash", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // First link: a 1.5 by 1.5 by 4.5 box spanning z -4.25 to 0.25 around its own origin, with
        // no offset from lash.
        PartDefinition tr0 = lash.m_171599_("tr0", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Each link sits 4 units further along negative z than its parent while its box is 4.5
        // long, so neighbouring boxes overlap by 0.5. Odd links use 12, 0 in place of 0, 0 and a
        // CubeDeformation of 0.02, so their surfaces in that overlap do not coincide with their
        // neighbours'.
        PartDefinition l0_1 = tr0.m_171599_("l0_1", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        // Even links go back to 0, 0 and no deformation, giving the alternating pattern that runs
        // through all 48 links.
        PartDefinition l0_2 = l0_1.m_171599_("l0_2", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        // Third link of the section, whose origin is 12 units along negative z from tr0's. Both
        // the tip and the next section attach 4 units further on.
        PartDefinition l0_3 = l0_2.m_171599_("l0_3", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        // Tip: a 1 by 1 by 3.5 box from z -3.25 to 0.25, then a 0.5 box from z -6.25 to -3.0,
        // overlapping the first by 0.25. The pose adds 1.5708, about a right angle, as its second
        // rotation value.
        PartDefinition tip0 = l0_3.m_171599_("tip0", CubeListBuilder.m_171558_().m_171514_(0, 6)
                        .m_171488_(-0.5F, -0.5F, -3.25F, 1.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(9, 6)
                        .m_171488_(-0.25F, -0.25F, -6.25F, 0.5F, 0.5F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -4.0F, 0.0F, 1.5708F, 0.0F));

        // Hair 0 starts at z -6, 0.25 before the thin box ends, angled 0.1047 (about 6 degrees)
        // and -0.2443 (about 14 degrees).
        tip0.m_171599_("t0hair0", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, -0.2443F, 0.0F));

        // Hair 1 tilts only in the first angle, by -0.1745 (about 10 degrees), opposite in sign to
        // the other two hairs.
        tip0.m_171599_("t0hair1", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, -0.1745F, 0.0F, 0.0F));

        // Hair 2 mirrors hair 0 by flipping the sign of the second angle, so the three spread
        // symmetrically.
        tip0.m_171599_("t0hair2", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, 0.2443F, 0.0F));

        // tr1 attaches to l0_3 at the same offset as tip0, so in the unposed tree section 1 starts
        // at z -16 from lash; section N starts at -16 times N.
        PartDefinition tr1 = l0_3.m_171599_("tr1", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        // Section 1's links repeat section 0's boxes and offsets exactly; only names and parents
        // change.
        PartDefinition l1_1 = tr1.m_171599_("l1_1", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l1_2 = l1_1.m_171599_("l1_2", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l1_3 = l1_2.m_171599_("l1_3", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        // tip1 copies tip0's geometry. Every section carries a tip, and m_6973_ chooses which
        // tip's flag is set.
        PartDefinition tip1 = l1_3.m_171599_("tip1", CubeListBuilder.m_171558_().m_171514_(0, 6)
                        .m_171488_(-0.5F, -0.5F, -3.25F, 1.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(9, 6)
                        .m_171488_(-0.25F, -0.25F, -6.25F, 0.5F, 0.5F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -4.0F, 0.0F, 1.5708F, 0.0F));

        tip1.m_171599_("t1hair0", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, -0.2443F, 0.0F));

        tip1.m_171599_("t1hair1", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, -0.1745F, 0.0F, 0.0F));

        tip1.m_171599_("t1hair2", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, 0.2443F, 0.0F));

        // Section 2 starts at z -32 in the unposed tree.
        PartDefinition tr2 = l1_3.m_171599_("tr2", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l2_1 = tr2.m_171599_("l2_1", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l2_2 = l2_1.m_171599_("l2_2", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l2_3 = l2_2.m_171599_("l2_3", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition tip2 = l2_3.m_171599_("tip2", CubeListBuilder.m_171558_().m_171514_(0, 6)
                        .m_171488_(-0.5F, -0.5F, -3.25F, 1.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(9, 6)
                        .m_171488_(-0.25F, -0.25F, -6.25F, 0.5F, 0.5F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -4.0F, 0.0F, 1.5708F, 0.0F));

        tip2.m_171599_("t2hair0", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, -0.2443F, 0.0F));

        tip2.m_171599_("t2hair1", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, -0.1745F, 0.0F, 0.0F));

        tip2.m_171599_("t2hair2", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, 0.2443F, 0.0F));


        // Section 3 starts at z -48 in the unposed tree.
        PartDefinition tr3 = l2_3.m_171599_("tr3", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l3_1 = tr3.m_171599_("l3_1", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l3_2 = l3_1.m_171599_("l3_2", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l3_3 = l3_2.m_171599_("l3_3", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        // Tip N's origin is 16 units past its section's start, here z -64.
        PartDefinition tip3 = l3_3.m_171599_("tip3", CubeListBuilder.m_171558_().m_171514_(0, 6)
                        .m_171488_(-0.5F, -0.5F, -3.25F, 1.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(9, 6)
                        .m_171488_(-0.25F, -0.25F, -6.25F, 0.5F, 0.5F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -4.0F, 0.0F, 1.5708F, 0.0F));

        tip3.m_171599_("t3hair0", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, -0.2443F, 0.0F));

        tip3.m_171599_("t3hair1", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, -0.1745F, 0.0F, 0.0F));

        tip3.m_171599_("t3hair2", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, 0.2443F, 0.0F));


        // Section 4 starts at z -64, the same point as tip3's origin, because both hang from l3_3
        // at offset -4.
        PartDefinition tr4 = l3_3.m_171599_("tr4", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l4_1 = tr4.m_171599_("l4_1", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l4_2 = l4_1.m_171599_("l4_2", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l4_3 = l4_2.m_171599_("l4_3", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition tip4 = l4_3.m_171599_("tip4", CubeListBuilder.m_171558_().m_171514_(0, 6)
                        .m_171488_(-0.5F, -0.5F, -3.25F, 1.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(9, 6)
                        .m_171488_(-0.25F, -0.25F, -6.25F, 0.5F, 0.5F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -4.0F, 0.0F, 1.5708F, 0.0F));

        tip4.m_171599_("t4hair0", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, -0.2443F, 0.0F));

        tip4.m_171599_("t4hair1", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, -0.1745F, 0.0F, 0.0F));

        tip4.m_171599_("t4hair2", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, 0.2443F, 0.0F));

        // Section 5 starts at z -80; with the default length it is the last section m_6973_ flags.
        PartDefinition tr5 = l4_3.m_171599_("tr5", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l5_1 = tr5.m_171599_("l5_1", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l5_2 = l5_1.m_171599_("l5_2", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l5_3 = l5_2.m_171599_("l5_3", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition tip5 = l5_3.m_171599_("tip5", CubeListBuilder.m_171558_().m_171514_(0, 6)
                        .m_171488_(-0.5F, -0.5F, -3.25F, 1.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(9, 6)
                        .m_171488_(-0.25F, -0.25F, -6.25F, 0.5F, 0.5F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -4.0F, 0.0F, 1.5708F, 0.0F));

        tip5.m_171599_("t5hair0", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, -0.2443F, 0.0F));

        tip5.m_171599_("t5hair1", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, -0.1745F, 0.0F, 0.0F));

        tip5.m_171599_("t5hair2", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, 0.2443F, 0.0F));


        // Section 6 starts at z -96.
        PartDefinition tr6 = l5_3.m_171599_("tr6", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l6_1 = tr6.m_171599_("l6_1", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l6_2 = l6_1.m_171599_("l6_2", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l6_3 = l6_2.m_171599_("l6_3", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition tip6 = l6_3.m_171599_("tip6", CubeListBuilder.m_171558_().m_171514_(0, 6)
                        .m_171488_(-0.5F, -0.5F, -3.25F, 1.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(9, 6)
                        .m_171488_(-0.25F, -0.25F, -6.25F, 0.5F, 0.5F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -4.0F, 0.0F, 1.5708F, 0.0F));

        tip6.m_171599_("t6hair0", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, -0.2443F, 0.0F));

        tip6.m_171599_("t6hair1", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, -0.1745F, 0.0F, 0.0F));

        tip6.m_171599_("t6hair2", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, 0.2443F, 0.0F));


        // Section 7 starts at z -112.
        PartDefinition tr7 = l6_3.m_171599_("tr7", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l7_1 = tr7.m_171599_("l7_1", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l7_2 = l7_1.m_171599_("l7_2", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l7_3 = l7_2.m_171599_("l7_3", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition tip7 = l7_3.m_171599_("tip7", CubeListBuilder.m_171558_().m_171514_(0, 6)
                        .m_171488_(-0.5F, -0.5F, -3.25F, 1.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(9, 6)
                        .m_171488_(-0.25F, -0.25F, -6.25F, 0.5F, 0.5F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -4.0F, 0.0F, 1.5708F, 0.0F));

        tip7.m_171599_("t7hair0", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, -0.2443F, 0.0F));

        tip7.m_171599_("t7hair1", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, -0.1745F, 0.0F, 0.0F));

        tip7.m_171599_("t7hair2", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, 0.2443F, 0.0F));


        // Section 8 starts at z -128.
        PartDefinition tr8 = l7_3.m_171599_("tr8", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l8_1 = tr8.m_171599_("l8_1", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l8_2 = l8_1.m_171599_("l8_2", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l8_3 = l8_2.m_171599_("l8_3", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition tip8 = l8_3.m_171599_("tip8", CubeListBuilder.m_171558_().m_171514_(0, 6)
                        .m_171488_(-0.5F, -0.5F, -3.25F, 1.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(9, 6)
                        .m_171488_(-0.25F, -0.25F, -6.25F, 0.5F, 0.5F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -4.0F, 0.0F, 1.5708F, 0.0F));

        tip8.m_171599_("t8hair0", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, -0.2443F, 0.0F));

        tip8.m_171599_("t8hair1", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, -0.1745F, 0.0F, 0.0F));

        tip8.m_171599_("t8hair2", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, 0.2443F, 0.0F));


        // Section 9 starts at z -144.
        PartDefinition tr9 = l8_3.m_171599_("tr9", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l9_1 = tr9.m_171599_("l9_1", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l9_2 = l9_1.m_171599_("l9_2", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l9_3 = l9_2.m_171599_("l9_3", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition tip9 = l9_3.m_171599_("tip9", CubeListBuilder.m_171558_().m_171514_(0, 6)
                        .m_171488_(-0.5F, -0.5F, -3.25F, 1.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(9, 6)
                        .m_171488_(-0.25F, -0.25F, -6.25F, 0.5F, 0.5F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -4.0F, 0.0F, 1.5708F, 0.0F));

        tip9.m_171599_("t9hair0", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, -0.2443F, 0.0F));

        tip9.m_171599_("t9hair1", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, -0.1745F, 0.0F, 0.0F));

        tip9.m_171599_("t9hair2", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, 0.2443F, 0.0F));


        // Section 10 starts at z -160.
        PartDefinition tr10 = l9_3.m_171599_("tr10", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l10_1 = tr10.m_171599_("l10_1", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l10_2 = l10_1.m_171599_("l10_2", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l10_3 = l10_2.m_171599_("l10_3", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition tip10 = l10_3.m_171599_("tip10", CubeListBuilder.m_171558_().m_171514_(0, 6)
                        .m_171488_(-0.5F, -0.5F, -3.25F, 1.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(9, 6)
                        .m_171488_(-0.25F, -0.25F, -6.25F, 0.5F, 0.5F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -4.0F, 0.0F, 1.5708F, 0.0F));

        tip10.m_171599_("t10hair0", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, -0.2443F, 0.0F));

        tip10.m_171599_("t10hair1", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, -0.1745F, 0.0F, 0.0F));

        tip10.m_171599_("t10hair2", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, 0.2443F, 0.0F));


        // Section 11 starts at z -176, the last section in the tree.
        PartDefinition tr11 = l10_3.m_171599_("tr11", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l11_1 = tr11.m_171599_("l11_1", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l11_2 = l11_1.m_171599_("l11_2", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        PartDefinition l11_3 = l11_2.m_171599_("l11_3", CubeListBuilder.m_171558_().m_171514_(12, 0)
                        .m_171488_(-0.75F, -0.75F, -4.25F, 1.5F, 1.5F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));

        // tip11's origin lies at z -192 in the unposed tree, the furthest part of the chain.
        PartDefinition tip11 = l11_3.m_171599_("tip11", CubeListBuilder.m_171558_().m_171514_(0, 6)
                        .m_171488_(-0.5F, -0.5F, -3.25F, 1.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(9, 6)
                        .m_171488_(-0.25F, -0.25F, -6.25F, 0.5F, 0.5F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -4.0F, 0.0F, 1.5708F, 0.0F));

        tip11.m_171599_("t11hair0", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, -0.2443F, 0.0F));

        tip11.m_171599_("t11hair1", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, -0.1745F, 0.0F, 0.0F));

        tip11.m_171599_("t11hair2", CubeListBuilder.m_171558_().m_171514_(17, 6)
                        .m_171488_(-0.25F, -0.25F, -3.25F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.1047F, 0.2443F, 0.0F));

        // Everything is now in the mesh: 48 links, 12 tips and 36 hairs under the single lash
        // part.
        return LayerDefinition.m_171565_(meshdefinition, 32, 16);
    }

    /**
     * Recomputes the pose from length, curl and wave. Every tr, l and tip field it touches is
     * written on each call, so nothing carries over from an earlier length.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Unit value; the 1, 0.5 and 0.25 below are limit, limit / 2 and limit / 4.
        final float limit = 1.f;

        // For length 6 this passes 5.4062, inside the bounds 0.5 and 12. A length of 13 passes
        // 12.4062, above the bound 12.
        float clampedLength = Mth.m_14036_(this.length - TIP, limit / 2.f, SECTIONS);
        // The examples below take rawCount as 6, the section count used with length 6.
        float rawCount = Mth.m_14167_(clampedLength);
        // Length left for the last section: 5.4062 - (6 - 1) = 0.4062. The 0.25 floor keeps it
        // away from zero because the tip lines divide by it, so limit / fullCount never exceeds 4.
        float fullCount = Math.max(clampedLength - (rawCount - limit), limit / 4.f);

        // Link count from the root: 6 sections times 4 gives 24.
        float mChain = rawCount * LINKS;

        // Local copy that shadows the field; every curl factor below multiplies by this value.
        float curl = Mth.m_14036_(this.curl, 0, 1);

        // Each section: the last partial section is stretched by fullCount and its tip compensates;
        // links near the end of the chain curl by a factor ramping from 0 to 1.
        float chainPercent0 = Mth.m_14036_(1 - Math.abs(rawCount - limit), 0, 1);
        // Section N's flag is N < rawCount, so with rawCount 6 sections 0 to 5 are flagged and 6
        // to 11 are not.
        this.tr0.f_104207_ = 0 < rawCount;
        // Blends from 1 at chainPercent 0 to fullCount at chainPercent 1; with rawCount 6 section
        // 0 stays at 1.
        this.tr0.f_233555_ = limit + (fullCount - limit) * chainPercent0;
        // Set only above the 0.5 midpoint. When rawCount is whole, the argument is 1 for one
        // section and 0 or less for the rest, so a single tip flag is true.
        this.tip0.f_104207_ = chainPercent0 > 0.5f;
        // Reciprocal blend: at chainPercent 1 it equals 1 / fullCount, about 2.4618 for 0.4062, so
        // multiplied by the tr value of 0.4062 the product is 1.
        this.tip0.f_233555_ = limit + ((limit / fullCount) - limit) * chainPercent0;
        // Written as 0 on every call, the same for all twelve tips.
        this.tip0.f_104204_ = 0.f;

        // Link index 0. The argument k - (mChain - CURL_LINKS) + 1 simplifies to k - mChain + 12,
        // here -12 with mChain 24, so no curl reaches the first link.
        float curlAngle0 = Mth.m_14036_(0 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        // Every link uses this formula: a quarter of its section's wave value plus CURL_STEP times
        // its curl factor.
        this.tr0.f_104203_ = wave[0] * 0.25f + CURL_STEP * curlAngle0;
        // Twist grows with the same curl factor, so links with factor 0 get exactly 0 here.
        this.tr0.f_104204_ = CURL_TWIST * curlAngle0;

        // Link index 1, written as limit, which equals 1; argument -11 with mChain 24.
        curlAngle0 = Mth.m_14036_(limit - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l0_1.f_104203_ = wave[0] * 0.25f + CURL_STEP * curlAngle0;
        this.l0_1.f_104204_ = CURL_TWIST * curlAngle0;

        // Link index 2; argument -10 with mChain 24.
        curlAngle0 = Mth.m_14036_(2 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l0_2.f_104203_ = wave[0] * 0.25f + CURL_STEP * curlAngle0;
        this.l0_2.f_104204_ = CURL_TWIST * curlAngle0;

        // Link index 3, the parent of tip0 and tr1; argument -9 with mChain 24.
        curlAngle0 = Mth.m_14036_(3 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l0_3.f_104203_ = wave[0] * 0.25f + CURL_STEP * curlAngle0;
        this.l0_3.f_104204_ = CURL_TWIST * curlAngle0;

        // Section 1 takes the stretch when rawCount is 2: the argument 1 - |2 - 2| is 1, and it is
        // 0 for rawCount 1 or 3.
        float chainPercent1 = Mth.m_14036_(1 - Math.abs(rawCount - 2), 0, 1);
        // True when rawCount exceeds 1, since limit is 1.
        this.tr1.f_104207_ = limit < rawCount;
        this.tr1.f_233555_ = limit + (fullCount - limit) * chainPercent1;
        this.tip1.f_104207_ = chainPercent1 > 0.5f;
        // Length 2 gives 1.4062 and, with rawCount 2, a fullCount of 0.4062 again; any whole
        // length leaves 0.4062 for the last section.
        this.tip1.f_233555_ = limit + ((limit / fullCount) - limit) * chainPercent1;
        this.tip1.f_104204_ = 0.f;

        // Links 4 to 7 belong to section 1; with mChain 24 their arguments run from -8 to -5.
        float curlAngle1 = Mth.m_14036_(4 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.tr1.f_104203_ = wave[1] * 0.25f + CURL_STEP * curlAngle1;
        this.tr1.f_104204_ = CURL_TWIST * curlAngle1;

        curlAngle1 = Mth.m_14036_(5 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l1_1.f_104203_ = wave[1] * 0.25f + CURL_STEP * curlAngle1;
        this.l1_1.f_104204_ = CURL_TWIST * curlAngle1;

        curlAngle1 = Mth.m_14036_(6 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l1_2.f_104203_ = wave[1] * 0.25f + CURL_STEP * curlAngle1;
        this.l1_2.f_104204_ = CURL_TWIST * curlAngle1;

        curlAngle1 = Mth.m_14036_(7 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l1_3.f_104203_ = wave[1] * 0.25f + CURL_STEP * curlAngle1;
        this.l1_3.f_104204_ = CURL_TWIST * curlAngle1;

        // Section 2 takes the stretch when rawCount is 3.
        float chainPercent2 = Mth.m_14036_(1 - Math.abs(rawCount - 3), 0, 1);
        this.tr2.f_104207_ = 2 < rawCount;
        // Length 3.5 gives 2.9062, so with rawCount 3 fullCount is 0.9062 and tr2's value is
        // 0.9062.
        this.tr2.f_233555_ = limit + (fullCount - limit) * chainPercent2;
        this.tip2.f_104207_ = chainPercent2 > 0.5f;
        // For that same length, tip2 gets 1 / 0.9062, about 1.1035.
        this.tip2.f_233555_ = limit + ((limit / fullCount) - limit) * chainPercent2;
        this.tip2.f_104204_ = 0.f;

        // Links 8 to 11; with mChain 24 their arguments run from -4 to -1.
        float curlAngle2 = Mth.m_14036_(8 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.tr2.f_104203_ = wave[2] * 0.25f + CURL_STEP * curlAngle2;
        this.tr2.f_104204_ = CURL_TWIST * curlAngle2;

        curlAngle2 = Mth.m_14036_(9 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l2_1.f_104203_ = wave[2] * 0.25f + CURL_STEP * curlAngle2;
        this.l2_1.f_104204_ = CURL_TWIST * curlAngle2;

        curlAngle2 = Mth.m_14036_(10 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l2_2.f_104203_ = wave[2] * 0.25f + CURL_STEP * curlAngle2;
        this.l2_2.f_104204_ = CURL_TWIST * curlAngle2;

        curlAngle2 = Mth.m_14036_(11 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l2_3.f_104203_ = wave[2] * 0.25f + CURL_STEP * curlAngle2;
        this.l2_3.f_104204_ = CURL_TWIST * curlAngle2;

        // Section 3 takes the stretch when rawCount is 4.
        float chainPercent3 = Mth.m_14036_(1 - Math.abs(rawCount - 4), 0, 1);
        this.tr3.f_104207_ = 3 < rawCount;
        // Length 3.7 gives 3.1062 and, with rawCount 4, 3.1062 - 3 = 0.1062, which the 0.25 floor
        // raises, so tr3's value is 0.25.
        this.tr3.f_233555_ = limit + (fullCount - limit) * chainPercent3;
        this.tip3.f_104207_ = chainPercent3 > 0.5f;
        // In that floor case tip3 gets 1 / 0.25 = 4, the largest value a tip can take.
        this.tip3.f_233555_ = limit + ((limit / fullCount) - limit) * chainPercent3;
        this.tip3.f_104204_ = 0.f;

        // Link 12; with mChain 24 its argument is exactly 0, so it is the last link left uncurled.
        float curlAngle3 = Mth.m_14036_(12 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.tr3.f_104203_ = wave[3] * 0.25f + CURL_STEP * curlAngle3;
        this.tr3.f_104204_ = CURL_TWIST * curlAngle3;

        // Link 13; its argument is 1 with mChain 24, the first fully curled link, and every link
        // after it up to 23 also gets the full factor.
        curlAngle3 = Mth.m_14036_(13 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l3_1.f_104203_ = wave[3] * 0.25f + CURL_STEP * curlAngle3;
        this.l3_1.f_104204_ = CURL_TWIST * curlAngle3;

        curlAngle3 = Mth.m_14036_(14 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l3_2.f_104203_ = wave[3] * 0.25f + CURL_STEP * curlAngle3;
        this.l3_2.f_104204_ = CURL_TWIST * curlAngle3;

        curlAngle3 = Mth.m_14036_(15 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l3_3.f_104203_ = wave[3] * 0.25f + CURL_STEP * curlAngle3;
        this.l3_3.f_104204_ = CURL_TWIST * curlAngle3;

        // Section 4 takes the stretch when rawCount is 5.
        float chainPercent4 = Mth.m_14036_(1 - Math.abs(rawCount - 5), 0, 1);
        this.tr4.f_104207_ = 4 < rawCount;
        this.tr4.f_233555_ = limit + (fullCount - limit) * chainPercent4;
        this.tip4.f_104207_ = chainPercent4 > 0.5f;
        this.tip4.f_233555_ = limit + ((limit / fullCount) - limit) * chainPercent4;
        this.tip4.f_104204_ = 0.f;

        // Links 16 to 19; with mChain 24 their arguments are 4 to 7, so each gets the full curl.
        float curlAngle4 = Mth.m_14036_(16 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.tr4.f_104203_ = wave[4] * 0.25f + CURL_STEP * curlAngle4;
        this.tr4.f_104204_ = CURL_TWIST * curlAngle4;

        curlAngle4 = Mth.m_14036_(17 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l4_1.f_104203_ = wave[4] * 0.25f + CURL_STEP * curlAngle4;
        this.l4_1.f_104204_ = CURL_TWIST * curlAngle4;

        curlAngle4 = Mth.m_14036_(18 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l4_2.f_104203_ = wave[4] * 0.25f + CURL_STEP * curlAngle4;
        this.l4_2.f_104204_ = CURL_TWIST * curlAngle4;

        curlAngle4 = Mth.m_14036_(19 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l4_3.f_104203_ = wave[4] * 0.25f + CURL_STEP * curlAngle4;
        this.l4_3.f_104204_ = CURL_TWIST * curlAngle4;

        // Section 5 takes the stretch at the default length: chainPercent5 is 1, tr5 is flagged
        // with value 0.4062, and tip5 is flagged with value about 2.4618.
        float chainPercent5 = Mth.m_14036_(1 - Math.abs(rawCount - 6), 0, 1);
        this.tr5.f_104207_ = 5 < rawCount;
        this.tr5.f_233555_ = limit + (fullCount - limit) * chainPercent5;
        this.tip5.f_104207_ = chainPercent5 > 0.5f;
        this.tip5.f_233555_ = limit + ((limit / fullCount) - limit) * chainPercent5;
        this.tip5.f_104204_ = 0.f;

        // Links 20 to 23, the last four links of a six-section chain; arguments 8 to 11 with
        // mChain 24.
        float curlAngle5 = Mth.m_14036_(20 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.tr5.f_104203_ = wave[5] * 0.25f + CURL_STEP * curlAngle5;
        this.tr5.f_104204_ = CURL_TWIST * curlAngle5;

        curlAngle5 = Mth.m_14036_(21 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l5_1.f_104203_ = wave[5] * 0.25f + CURL_STEP * curlAngle5;
        this.l5_1.f_104204_ = CURL_TWIST * curlAngle5;

        curlAngle5 = Mth.m_14036_(22 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l5_2.f_104203_ = wave[5] * 0.25f + CURL_STEP * curlAngle5;
        this.l5_2.f_104204_ = CURL_TWIST * curlAngle5;

        curlAngle5 = Mth.m_14036_(23 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l5_3.f_104203_ = wave[5] * 0.25f + CURL_STEP * curlAngle5;
        this.l5_3.f_104204_ = CURL_TWIST * curlAngle5;

        // With rawCount 6 the argument is 1 - |6 - 7| = 0. tr6's flag 6 < 6 is false, its value
        // stays 1, and tip6 is not flagged.
        float chainPercent6 = Mth.m_14036_(1 - Math.abs(rawCount - 7), 0, 1);
        this.tr6.f_104207_ = 6 < rawCount;
        this.tr6.f_233555_ = limit + (fullCount - limit) * chainPercent6;
        this.tip6.f_104207_ = chainPercent6 > 0.5f;
        this.tip6.f_233555_ = limit + ((limit / fullCount) - limit) * chainPercent6;
        this.tip6.f_104204_ = 0.f;

        // Links 24 to 27 have arguments 12 to 15 with mChain 24, so they also get full curl
        // values, even though their section is not flagged.
        float curlAngle6 = Mth.m_14036_(24 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.tr6.f_104203_ = wave[6] * 0.25f + CURL_STEP * curlAngle6;
        this.tr6.f_104204_ = CURL_TWIST * curlAngle6;

        curlAngle6 = Mth.m_14036_(25 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l6_1.f_104203_ = wave[6] * 0.25f + CURL_STEP * curlAngle6;
        this.l6_1.f_104204_ = CURL_TWIST * curlAngle6;

        curlAngle6 = Mth.m_14036_(26 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l6_2.f_104203_ = wave[6] * 0.25f + CURL_STEP * curlAngle6;
        this.l6_2.f_104204_ = CURL_TWIST * curlAngle6;

        curlAngle6 = Mth.m_14036_(27 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l6_3.f_104203_ = wave[6] * 0.25f + CURL_STEP * curlAngle6;
        this.l6_3.f_104204_ = CURL_TWIST * curlAngle6;

        // Section 7 takes the stretch when rawCount is 8.
        float chainPercent7 = Mth.m_14036_(1 - Math.abs(rawCount - 8), 0, 1);
        this.tr7.f_104207_ = 7 < rawCount;
        this.tr7.f_233555_ = limit + (fullCount - limit) * chainPercent7;
        this.tip7.f_104207_ = chainPercent7 > 0.5f;
        this.tip7.f_233555_ = limit + ((limit / fullCount) - limit) * chainPercent7;
        this.tip7.f_104204_ = 0.f;

        // Links 28 to 31; the curl factor is taken from the same formula whatever rawCount is.
        float curlAngle7 = Mth.m_14036_(28 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.tr7.f_104203_ = wave[7] * 0.25f + CURL_STEP * curlAngle7;
        this.tr7.f_104204_ = CURL_TWIST * curlAngle7;

        curlAngle7 = Mth.m_14036_(29 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l7_1.f_104203_ = wave[7] * 0.25f + CURL_STEP * curlAngle7;
        this.l7_1.f_104204_ = CURL_TWIST * curlAngle7;

        curlAngle7 = Mth.m_14036_(30 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l7_2.f_104203_ = wave[7] * 0.25f + CURL_STEP * curlAngle7;
        this.l7_2.f_104204_ = CURL_TWIST * curlAngle7;

        curlAngle7 = Mth.m_14036_(31 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l7_3.f_104203_ = wave[7] * 0.25f + CURL_STEP * curlAngle7;
        this.l7_3.f_104204_ = CURL_TWIST * curlAngle7;

        // Section 8 takes the stretch when rawCount is 9.
        float chainPercent8 = Mth.m_14036_(1 - Math.abs(rawCount - 9), 0, 1);
        this.tr8.f_104207_ = 8 < rawCount;
        this.tr8.f_233555_ = limit + (fullCount - limit) * chainPercent8;
        this.tip8.f_104207_ = chainPercent8 > 0.5f;
        this.tip8.f_233555_ = limit + ((limit / fullCount) - limit) * chainPercent8;
        this.tip8.f_104204_ = 0.f;

        // Links 32 to 35.
        float curlAngle8 = Mth.m_14036_(32 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.tr8.f_104203_ = wave[8] * 0.25f + CURL_STEP * curlAngle8;
        this.tr8.f_104204_ = CURL_TWIST * curlAngle8;

        curlAngle8 = Mth.m_14036_(33 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l8_1.f_104203_ = wave[8] * 0.25f + CURL_STEP * curlAngle8;
        this.l8_1.f_104204_ = CURL_TWIST * curlAngle8;

        curlAngle8 = Mth.m_14036_(34 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l8_2.f_104203_ = wave[8] * 0.25f + CURL_STEP * curlAngle8;
        this.l8_2.f_104204_ = CURL_TWIST * curlAngle8;

        curlAngle8 = Mth.m_14036_(35 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l8_3.f_104203_ = wave[8] * 0.25f + CURL_STEP * curlAngle8;
        this.l8_3.f_104204_ = CURL_TWIST * curlAngle8;

        // Section 9 takes the stretch when rawCount is 10.
        float chainPercent9 = Mth.m_14036_(1 - Math.abs(rawCount - 10), 0, 1);
        this.tr9.f_104207_ = 9 < rawCount;
        this.tr9.f_233555_ = limit + (fullCount - limit) * chainPercent9;
        this.tip9.f_104207_ = chainPercent9 > 0.5f;
        this.tip9.f_233555_ = limit + ((limit / fullCount) - limit) * chainPercent9;
        this.tip9.f_104204_ = 0.f;

        // Link 36. With mChain 48, the most twelve sections give, its argument is 36 - 48 + 12 =
        // 0, so it is the last uncurled link of a full-length lash.
        float curlAngle9 = Mth.m_14036_(36 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.tr9.f_104203_ = wave[9] * 0.25f + CURL_STEP * curlAngle9;
        this.tr9.f_104204_ = CURL_TWIST * curlAngle9;

        // Link 37; its argument is 1 when mChain is 48, the first fully curled link in that case.
        curlAngle9 = Mth.m_14036_(37 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l9_1.f_104203_ = wave[9] * 0.25f + CURL_STEP * curlAngle9;
        this.l9_1.f_104204_ = CURL_TWIST * curlAngle9;

        curlAngle9 = Mth.m_14036_(38 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l9_2.f_104203_ = wave[9] * 0.25f + CURL_STEP * curlAngle9;
        this.l9_2.f_104204_ = CURL_TWIST * curlAngle9;

        curlAngle9 = Mth.m_14036_(39 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l9_3.f_104203_ = wave[9] * 0.25f + CURL_STEP * curlAngle9;
        this.l9_3.f_104204_ = CURL_TWIST * curlAngle9;

        // Section 10 takes the stretch when rawCount is 11.
        float chainPercent10 = Mth.m_14036_(1 - Math.abs(rawCount - 11), 0, 1);
        this.tr10.f_104207_ = 10 < rawCount;
        this.tr10.f_233555_ = limit + (fullCount - limit) * chainPercent10;
        this.tip10.f_104207_ = chainPercent10 > 0.5f;
        this.tip10.f_233555_ = limit + ((limit / fullCount) - limit) * chainPercent10;
        this.tip10.f_104204_ = 0.f;

        // Links 40 to 43.
        float curlAngle10 = Mth.m_14036_(40 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.tr10.f_104203_ = wave[10] * 0.25f + CURL_STEP * curlAngle10;
        this.tr10.f_104204_ = CURL_TWIST * curlAngle10;

        curlAngle10 = Mth.m_14036_(41 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l10_1.f_104203_ = wave[10] * 0.25f + CURL_STEP * curlAngle10;
        this.l10_1.f_104204_ = CURL_TWIST * curlAngle10;

        curlAngle10 = Mth.m_14036_(42 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l10_2.f_104203_ = wave[10] * 0.25f + CURL_STEP * curlAngle10;
        this.l10_2.f_104204_ = CURL_TWIST * curlAngle10;

        curlAngle10 = Mth.m_14036_(43 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l10_3.f_104203_ = wave[10] * 0.25f + CURL_STEP * curlAngle10;
        this.l10_3.f_104204_ = CURL_TWIST * curlAngle10;

        // Section 11 takes the stretch when rawCount is 12. Any length from 12.5938 up passes 12,
        // so fullCount is 12 - 11 = 1 and the tr11 and tip11 values both stay 1.
        float chainPercent11 = Mth.m_14036_(1 - Math.abs(rawCount - 12), 0, 1);
        // Only true when rawCount is 12.
        this.tr11.f_104207_ = 11 < rawCount;
        this.tr11.f_233555_ = limit + (fullCount - limit) * chainPercent11;
        this.tip11.f_104207_ = chainPercent11 > 0.5f;
        this.tip11.f_233555_ = limit + ((limit / fullCount) - limit) * chainPercent11;
        this.tip11.f_104204_ = 0.f;

        // Links 44 to 47; with mChain 48 their arguments are 8 to 11.
        float curlAngle11 = Mth.m_14036_(44 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.tr11.f_104203_ = wave[11] * 0.25f + CURL_STEP * curlAngle11;
        this.tr11.f_104204_ = CURL_TWIST * curlAngle11;

        curlAngle11 = Mth.m_14036_(45 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l11_1.f_104203_ = wave[11] * 0.25f + CURL_STEP * curlAngle11;
        this.l11_1.f_104204_ = CURL_TWIST * curlAngle11;

        curlAngle11 = Mth.m_14036_(46 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l11_2.f_104203_ = wave[11] * 0.25f + CURL_STEP * curlAngle11;
        this.l11_2.f_104204_ = CURL_TWIST * curlAngle11;

        // Link 47, the final link. Its argument 59 - mChain is at least 11 for any mChain up to
        // 48, so it always gets the full curl factor.
        curlAngle11 = Mth.m_14036_(47 - (mChain - CURL_LINKS) + 1, 0, 1) * curl;
        this.l11_3.f_104203_ = wave[11] * 0.25f + CURL_STEP * curlAngle11;
        this.l11_3.f_104204_ = CURL_TWIST * curlAngle11;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexBuilder, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
    {
        // Only lash receives the call, with every argument passed unchanged; every other part is
        // nested beneath it.
        this.lash.m_104306_(poseStack, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
