/*
 * Builds and poses a client-side web model whose sag is driven by two public fields.
 * createBodyLayer registers a hub on a child named web, then puts twelve five-segment spokes, five
 * rings of twenty-four segments each, and sixteen drops chained onto ring segments under it, all
 * on a 256 by 128 texture. The constructor fetches each of these parts by the same string names
 * into final fields. Each m_6973_ call feeds spread into two scale fields of web, then passes
 * every spoke and ring segment with its two endpoints to coil. coil writes a height, a tilt and a
 * stretch ratio onto that part from a bowl-shaped sag curve. m_7695_ draws the tree through web,
 * so a change to spread or sag shows only after the next m_6973_ call.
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
 * GunyoWeb - Entity web formed by twelve radial spokes and five concentric rings,
 * with drops hanging from some ring segments.
 *
 * Animation parameters:
 * - spread: scales the web root on X and Y
 * - sag: applies sag depth to all segments — 0.0=flat, 1.0=full sag
 */
public class GunyoWebModel<T extends Entity> extends EntityModel<T> {
    /**
     * Public and static, so code outside this class can name the layer. It pairs the namespace
     * inomissing and the path gunyo_web with the layer name main. Whatever root is handed to the
     * constructor must contain the part names that createBodyLayer registers, or the lookups there
     * do not find their parts.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "gunyo_web"), "main");
    /**
     * A resource path under the same inomissing namespace as the layer. Every UV offset used in
     * createBodyLayer lies inside the 256 by 128 size given in its return statement: the largest u
     * is 250 and the largest v is 108.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/gunyo_web.png");

    /** Max sag at the web center, in model units. */
    private static final float SAG_DEPTH = 22.0F;
    /** Web outer radius in model units; the sag falls to zero there. */
    private static final float RADIUS = 40.0F;

    /** Radial spread: 1.0 = fully expanded, 0.0 = collapsed toward center. */
    public float spread = 1.0F;
    /** Sag multiplier: 0.0 = flat, 1.0 = full SAG_DEPTH sag. */
    public float sag = 0.0F;

    /**
     * The only part fetched straight from the constructor's root. Every spoke and ring field is
     * fetched from it, and m_6973_ writes the spread value into two of its scale fields each
     * frame. coil never reads spread, so segment positions and endpoints stay in the unscaled
     * coordinates where createBodyLayer placed them.
     */
    private final ModelPart web;

    // Spoke 0 and ring 0 (radius 8)
    private final ModelPart wS00, wS01, wS02, wS03, wS04;
    /**
     * Ring 0 has twenty-four segments, an a and a b for each of the twelve gaps between
     * neighbouring spokes. The field wR0ja holds the part named wR0_ja, so wR010a is gap 10 of
     * ring 0, not a ring 1 part. No ring 0 segment carries a drop.
     */
    private final ModelPart wR00a, wR00b, wR01a, wR01b, wR02a, wR02b, wR03a, wR03b;
    private final ModelPart wR04a, wR04b, wR05a, wR05b, wR06a, wR06b, wR07a, wR07b;
    /**
     * wR010a to wR011b cover the gaps after spokes 10 and 11. wR011b ends back on spoke 0 at (8,
     * -0), which closes ring 0.
     */
    private final ModelPart wR08a, wR08b, wR09a, wR09b, wR010a, wR010b, wR011a, wR011b;
    // Spoke 1 and ring 1 (radius 16)
    private final ModelPart wS10, wS11, wS12, wS13, wS14;
    /**
     * Field names lose the underscore here too, so wR110a (ring 1, gap 10) and wR11a (ring 1, gap
     * 1) differ only by a digit. The quoted string in the constructor is the key to go by.
     */
    private final ModelPart wR10a, wR10b, wR11a, wR11b, wR12a, wR12b, wR13a, wR13b;
    /**
     * Ring 1 has four drops. In this list each drop follows the segment that owns it: wD0 after
     * wR14b, wD1 after wR15b, and wD2 and wD3 on the next lines after wR17b and wR111b.
     */
    private final ModelPart wR14a, wR14b, wD0, wR15a, wR15b, wD1;
    private final ModelPart wR16a, wR16b, wR17a, wR17b, wD2, wR18a, wR18b;
    private final ModelPart wR19a, wR19b, wR110a, wR110b, wR111a, wR111b, wD3;
    // Spoke 2 and ring 2 (radius 24)
    private final ModelPart wS20, wS21, wS22, wS23, wS24;
    /**
     * Ring 2 sits at radius 24. Its two drops, wD4 and wD5, hang from wR29b and wR210b, the two b
     * segments on either side of spoke 10.
     */
    private final ModelPart wR20a, wR20b, wR21a, wR21b, wR22a, wR22b, wR23a, wR23b;
    private final ModelPart wR24a, wR24b, wR25a, wR25b, wR26a, wR26b, wR27a, wR27b;
    private final ModelPart wR28a, wR28b, wR29a, wR29b, wD4, wR210a, wR210b, wD5, wR211a, wR211b;
    // Spoke 3 and ring 3 (radius 32)
    private final ModelPart wS30, wS31, wS32, wS33, wS34;
    /**
     * Ring 3 sits at radius 32 and has four drops: wD6 on wR30b, wD7 on wR36b, wD8 on wR37b and
     * wD9 on wR39b. Only wD6 is on the +Y half of the web.
     */
    private final ModelPart wR30a, wR30b, wD6, wR31a, wR31b, wR32a, wR32b, wR33a, wR33b;
    private final ModelPart wR34a, wR34b, wR35a, wR35b, wR36a, wR36b, wD7, wR37a, wR37b, wD8;
    private final ModelPart wR38a, wR38b, wR39a, wR39b, wD9, wR310a, wR310b, wR311a, wR311b;
    // Spoke 4 and ring 4 (radius 40)
    private final ModelPart wS40, wS41, wS42, wS43, wS44;
    /**
     * Ring 4 is the rim at radius 40, the same value as RADIUS. It carries the most drops, six
     * (wD10 to wD15), on segments wR41b, wR42b, wR43b, wR44b, wR46b and wR49b. Every one of the
     * sixteen drops hangs from a b segment.
     */
    private final ModelPart wR40a, wR40b, wR41a, wR41b, wD10, wR42a, wR42b, wD11;
    private final ModelPart wR43a, wR43b, wD12, wR44a, wR44b, wD13, wR45a, wR45b;
    private final ModelPart wR46a, wR46b, wD14, wR47a, wR47b, wR48a, wR48b, wR49a, wR49b, wD15;
    private final ModelPart wR410a, wR410b, wR411a, wR411b;
    // Spoke 5
    private final ModelPart wS50, wS51, wS52, wS53, wS54;
    // Spoke 6
    private final ModelPart wS60, wS61, wS62, wS63, wS64;
    // Spoke 7
    private final ModelPart wS70, wS71, wS72, wS73, wS74;
    // Spoke 8
    private final ModelPart wS80, wS81, wS82, wS83, wS84;
    // Spoke 9
    private final ModelPart wS90, wS91, wS92, wS93, wS94;
    // Spoke 10
    private final ModelPart wS100, wS101, wS102, wS103, wS104;
    // Spoke 11
    private final ModelPart wS110, wS111, wS112, wS113, wS114;

    /**
     * Every lookup passes a literal name registered in createBodyLayer, and each field is final
     * and filled only here. The 60 spoke segments and 120 ring segments are fetched from web. Each
     * of the 16 drops is fetched from its ring segment, matching the chained builder calls that
     * added it there.
     */
    public GunyoWebModel(ModelPart root) {
        // Must be fetched first, because every later lookup in this constructor goes through
        // this.web.
        this.web = root.m_171324_("web");

        // Spoke parts are named wSk_j. k is the spoke, 0 to 11, pointing at angle k·0.5236 from +X
        // toward +Y. j is the segment counted outward from the hub, 0 to 4. The field name drops
        // the underscore, so wS0_3 becomes wS03.
        this.wS00 = this.web.m_171324_("wS0_0");
        this.wS01 = this.web.m_171324_("wS0_1");
        this.wS02 = this.web.m_171324_("wS0_2");
        this.wS03 = this.web.m_171324_("wS0_3");
        this.wS04 = this.web.m_171324_("wS0_4");
        this.wS10 = this.web.m_171324_("wS1_0");
        this.wS11 = this.web.m_171324_("wS1_1");
        this.wS12 = this.web.m_171324_("wS1_2");
        this.wS13 = this.web.m_171324_("wS1_3");
        this.wS14 = this.web.m_171324_("wS1_4");
        // Spoke 2 starts here. Its segment 0 starts at (1.3, 2.2517), which is radius 2.6 at 60°.
        this.wS20 = this.web.m_171324_("wS2_0");
        this.wS21 = this.web.m_171324_("wS2_1");
        this.wS22 = this.web.m_171324_("wS2_2");
        this.wS23 = this.web.m_171324_("wS2_3");
        this.wS24 = this.web.m_171324_("wS2_4");
        this.wS30 = this.web.m_171324_("wS3_0");
        this.wS31 = this.web.m_171324_("wS3_1");
        this.wS32 = this.web.m_171324_("wS3_2");
        this.wS33 = this.web.m_171324_("wS3_3");
        this.wS34 = this.web.m_171324_("wS3_4");
        this.wS40 = this.web.m_171324_("wS4_0");
        this.wS41 = this.web.m_171324_("wS4_1");
        this.wS42 = this.web.m_171324_("wS4_2");
        this.wS43 = this.web.m_171324_("wS4_3");
        this.wS44 = this.web.m_171324_("wS4_4");
        this.wS50 = this.web.m_171324_("wS5_0");
        this.wS51 = this.web.m_171324_("wS5_1");
        this.wS52 = this.web.m_171324_("wS5_2");
        this.wS53 = this.web.m_171324_("wS5_3");
        this.wS54 = this.web.m_171324_("wS5_4");
        this.wS60 = this.web.m_171324_("wS6_0");
        this.wS61 = this.web.m_171324_("wS6_1");
        this.wS62 = this.web.m_171324_("wS6_2");
        this.wS63 = this.web.m_171324_("wS6_3");
        this.wS64 = this.web.m_171324_("wS6_4");
        this.wS70 = this.web.m_171324_("wS7_0");
        this.wS71 = this.web.m_171324_("wS7_1");
        this.wS72 = this.web.m_171324_("wS7_2");
        this.wS73 = this.web.m_171324_("wS7_3");
        this.wS74 = this.web.m_171324_("wS7_4");
        this.wS80 = this.web.m_171324_("wS8_0");
        this.wS81 = this.web.m_171324_("wS8_1");
        this.wS82 = this.web.m_171324_("wS8_2");
        this.wS83 = this.web.m_171324_("wS8_3");
        this.wS84 = this.web.m_171324_("wS8_4");
        this.wS90 = this.web.m_171324_("wS9_0");
        this.wS91 = this.web.m_171324_("wS9_1");
        this.wS92 = this.web.m_171324_("wS9_2");
        this.wS93 = this.web.m_171324_("wS9_3");
        this.wS94 = this.web.m_171324_("wS9_4");
        // From here field names gain a digit. wS100 is spoke 10 segment 0, while wS10 above is
        // spoke 1 segment 0. Only the quoted string tells them apart without ambiguity.
        this.wS100 = this.web.m_171324_("wS10_0");
        this.wS101 = this.web.m_171324_("wS10_1");
        this.wS102 = this.web.m_171324_("wS10_2");
        this.wS103 = this.web.m_171324_("wS10_3");
        this.wS104 = this.web.m_171324_("wS10_4");
        // Spoke 11 is the last. The call order here has no effect on the result, since each line
        // fills a different field from a different name.
        this.wS110 = this.web.m_171324_("wS11_0");
        this.wS111 = this.web.m_171324_("wS11_1");
        this.wS112 = this.web.m_171324_("wS11_2");
        this.wS113 = this.web.m_171324_("wS11_3");
        this.wS114 = this.web.m_171324_("wS11_4");

        // Ring parts are named wRi_ja and wRi_jb: ring i lies at radius 8·(i+1), and gap j runs
        // from spoke j to spoke j+1. The a segment starts on spoke j and the b segment ends on the
        // next spoke, wrapping to spoke 0 after spoke 11.
        this.wR00a = this.web.m_171324_("wR0_0a");
        this.wR00b = this.web.m_171324_("wR0_0b");
        this.wR01a = this.web.m_171324_("wR0_1a");
        this.wR01b = this.web.m_171324_("wR0_1b");
        this.wR02a = this.web.m_171324_("wR0_2a");
        this.wR02b = this.web.m_171324_("wR0_2b");
        this.wR03a = this.web.m_171324_("wR0_3a");
        this.wR03b = this.web.m_171324_("wR0_3b");
        this.wR04a = this.web.m_171324_("wR0_4a");
        this.wR04b = this.web.m_171324_("wR0_4b");
        this.wR05a = this.web.m_171324_("wR0_5a");
        this.wR05b = this.web.m_171324_("wR0_5b");
        this.wR06a = this.web.m_171324_("wR0_6a");
        this.wR06b = this.web.m_171324_("wR0_6b");
        this.wR07a = this.web.m_171324_("wR0_7a");
        this.wR07b = this.web.m_171324_("wR0_7b");
        this.wR08a = this.web.m_171324_("wR0_8a");
        this.wR08b = this.web.m_171324_("wR0_8b");
        this.wR09a = this.web.m_171324_("wR0_9a");
        this.wR09b = this.web.m_171324_("wR0_9b");
        this.wR010a = this.web.m_171324_("wR0_10a");
        this.wR010b = this.web.m_171324_("wR0_10b");
        this.wR011a = this.web.m_171324_("wR0_11a");
        this.wR011b = this.web.m_171324_("wR0_11b");
        // Ring 1 begins here. Unlike ring 0, some of its b segments own a drop, so they are
        // fetched before their drop is.
        this.wR10a = this.web.m_171324_("wR1_0a");
        this.wR10b = this.web.m_171324_("wR1_0b");
        this.wR11a = this.web.m_171324_("wR1_1a");
        this.wR11b = this.web.m_171324_("wR1_1b");
        this.wR12a = this.web.m_171324_("wR1_2a");
        this.wR12b = this.web.m_171324_("wR1_2b");
        this.wR13a = this.web.m_171324_("wR1_3a");
        this.wR13b = this.web.m_171324_("wR1_3b");
        this.wR14a = this.web.m_171324_("wR1_4a");
        this.wR14b = this.web.m_171324_("wR1_4b");
        // The drop is fetched from wR14b, not from web, because createBodyLayer chained wD0's
        // definition onto that segment's definition. This line has to come after the assignment of
        // wR14b, which it reads.
        this.wD0 = this.wR14b.m_171324_("wD0");
        this.wR15a = this.web.m_171324_("wR1_5a");
        this.wR15b = this.web.m_171324_("wR1_5b");
        this.wD1 = this.wR15b.m_171324_("wD1");
        this.wR16a = this.web.m_171324_("wR1_6a");
        this.wR16b = this.web.m_171324_("wR1_6b");
        this.wR17a = this.web.m_171324_("wR1_7a");
        this.wR17b = this.web.m_171324_("wR1_7b");
        this.wD2 = this.wR17b.m_171324_("wD2");
        this.wR18a = this.web.m_171324_("wR1_8a");
        this.wR18b = this.web.m_171324_("wR1_8b");
        this.wR19a = this.web.m_171324_("wR1_9a");
        this.wR19b = this.web.m_171324_("wR1_9b");
        this.wR110a = this.web.m_171324_("wR1_10a");
        this.wR110b = this.web.m_171324_("wR1_10b");
        this.wR111a = this.web.m_171324_("wR1_11a");
        this.wR111b = this.web.m_171324_("wR1_11b");
        this.wD3 = this.wR111b.m_171324_("wD3");
        // Ring 2 begins. Its drops come late in the ring, at gaps 9 and 10.
        this.wR20a = this.web.m_171324_("wR2_0a");
        this.wR20b = this.web.m_171324_("wR2_0b");
        this.wR21a = this.web.m_171324_("wR2_1a");
        this.wR21b = this.web.m_171324_("wR2_1b");
        this.wR22a = this.web.m_171324_("wR2_2a");
        this.wR22b = this.web.m_171324_("wR2_2b");
        this.wR23a = this.web.m_171324_("wR2_3a");
        this.wR23b = this.web.m_171324_("wR2_3b");
        this.wR24a = this.web.m_171324_("wR2_4a");
        this.wR24b = this.web.m_171324_("wR2_4b");
        this.wR25a = this.web.m_171324_("wR2_5a");
        this.wR25b = this.web.m_171324_("wR2_5b");
        this.wR26a = this.web.m_171324_("wR2_6a");
        this.wR26b = this.web.m_171324_("wR2_6b");
        this.wR27a = this.web.m_171324_("wR2_7a");
        this.wR27b = this.web.m_171324_("wR2_7b");
        this.wR28a = this.web.m_171324_("wR2_8a");
        this.wR28b = this.web.m_171324_("wR2_8b");
        this.wR29a = this.web.m_171324_("wR2_9a");
        this.wR29b = this.web.m_171324_("wR2_9b");
        this.wD4 = this.wR29b.m_171324_("wD4");
        this.wR210a = this.web.m_171324_("wR2_10a");
        this.wR210b = this.web.m_171324_("wR2_10b");
        this.wD5 = this.wR210b.m_171324_("wD5");
        this.wR211a = this.web.m_171324_("wR2_11a");
        this.wR211b = this.web.m_171324_("wR2_11b");
        // Ring 3 begins with a drop at once: wD6 is read from wR30b, so that field is assigned on
        // the line before.
        this.wR30a = this.web.m_171324_("wR3_0a");
        this.wR30b = this.web.m_171324_("wR3_0b");
        this.wD6 = this.wR30b.m_171324_("wD6");
        this.wR31a = this.web.m_171324_("wR3_1a");
        this.wR31b = this.web.m_171324_("wR3_1b");
        this.wR32a = this.web.m_171324_("wR3_2a");
        this.wR32b = this.web.m_171324_("wR3_2b");
        this.wR33a = this.web.m_171324_("wR3_3a");
        this.wR33b = this.web.m_171324_("wR3_3b");
        this.wR34a = this.web.m_171324_("wR3_4a");
        this.wR34b = this.web.m_171324_("wR3_4b");
        this.wR35a = this.web.m_171324_("wR3_5a");
        this.wR35b = this.web.m_171324_("wR3_5b");
        this.wR36a = this.web.m_171324_("wR3_6a");
        this.wR36b = this.web.m_171324_("wR3_6b");
        this.wD7 = this.wR36b.m_171324_("wD7");
        this.wR37a = this.web.m_171324_("wR3_7a");
        this.wR37b = this.web.m_171324_("wR3_7b");
        this.wD8 = this.wR37b.m_171324_("wD8");
        this.wR38a = this.web.m_171324_("wR3_8a");
        this.wR38b = this.web.m_171324_("wR3_8b");
        this.wR39a = this.web.m_171324_("wR3_9a");
        this.wR39b = this.web.m_171324_("wR3_9b");
        this.wD9 = this.wR39b.m_171324_("wD9");
        this.wR310a = this.web.m_171324_("wR3_10a");
        this.wR310b = this.web.m_171324_("wR3_10b");
        this.wR311a = this.web.m_171324_("wR3_11a");
        this.wR311b = this.web.m_171324_("wR3_11b");
        // Ring 4, the rim. Six of its b segments are each followed straight away by their drop
        // lookup.
        this.wR40a = this.web.m_171324_("wR4_0a");
        this.wR40b = this.web.m_171324_("wR4_0b");
        this.wR41a = this.web.m_171324_("wR4_1a");
        this.wR41b = this.web.m_171324_("wR4_1b");
        this.wD10 = this.wR41b.m_171324_("wD10");
        this.wR42a = this.web.m_171324_("wR4_2a");
        this.wR42b = this.web.m_171324_("wR4_2b");
        this.wD11 = this.wR42b.m_171324_("wD11");
        this.wR43a = this.web.m_171324_("wR4_3a");
        this.wR43b = this.web.m_171324_("wR4_3b");
        this.wD12 = this.wR43b.m_171324_("wD12");
        this.wR44a = this.web.m_171324_("wR4_4a");
        this.wR44b = this.web.m_171324_("wR4_4b");
        this.wD13 = this.wR44b.m_171324_("wD13");
        this.wR45a = this.web.m_171324_("wR4_5a");
        this.wR45b = this.web.m_171324_("wR4_5b");
        this.wR46a = this.web.m_171324_("wR4_6a");
        this.wR46b = this.web.m_171324_("wR4_6b");
        this.wD14 = this.wR46b.m_171324_("wD14");
        this.wR47a = this.web.m_171324_("wR4_7a");
        this.wR47b = this.web.m_171324_("wR4_7b");
        this.wR48a = this.web.m_171324_("wR4_8a");
        this.wR48b = this.web.m_171324_("wR4_8b");
        this.wR49a = this.web.m_171324_("wR4_9a");
        this.wR49b = this.web.m_171324_("wR4_9b");
        this.wD15 = this.wR49b.m_171324_("wD15");
        this.wR410a = this.web.m_171324_("wR4_10a");
        this.wR410b = this.web.m_171324_("wR4_10b");
        this.wR411a = this.web.m_171324_("wR4_11a");
        this.wR411b = this.web.m_171324_("wR4_11b");
    }

    /**
     * Builds the mesh once. The root gets a single child, web. Every spoke and ring segment is
     * then registered on web at an absolute position in web's frame, while drops are registered on
     * a segment with a zero position. Each spoke and ring box is as long as the straight distance
     * between the two endpoints that m_6973_ later passes to coil for the same part, so with no
     * sag each bar exactly spans its two joints.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // The mesh's root gets only one child, web, so the constructor's first lookup is the only
        // one made on the root.
        PartDefinition root = meshdefinition.m_171576_();
        // The hub is three overlapping boxes centred on the origin, 6.8×4.8×1.88, 4.68×6.8×2.0 and
        // 4.8×4.68×4.0. web is placed at (0, 0, 0) with the three-number pose. Spoke positions
        // given in web's frame are therefore also positions from the hub's centre.
        PartDefinition web = root.m_171599_("web", CubeListBuilder.m_171558_()
                .m_171514_(135, 25).m_171488_(-3.4F, -2.4F, -0.94F, 6.8F, 4.8F, 1.88F, new CubeDeformation(0.0F))
                .m_171514_(18, 0).m_171488_(-2.34F, -3.4F, -1.0F, 4.68F, 6.8F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-2.4F, -2.34F, -2.0F, 4.8F, 4.68F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Spokes: twelve arms of five segments each
        web.m_171599_("wS0_0", CubeListBuilder.m_171558_()
                .m_171514_(231, 57).m_171488_(0.0F, -1.3F, -1.3F, 5.4F, 2.6F, 2.6F, new CubeDeformation(0.0F))
                .m_171514_(153, 25).m_171488_(3.7F, -1.7F, -1.8F, 3.4F, 3.4F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(2.6F, 0.0F, 0.0F));
        // Each spoke segment after the first is an 8-long bar from its pose point plus a knot box
        // further along. Here the bar runs from x = 8 to 16 and the 3.5 knot covers 14.25 to
        // 17.75, straddling ring 1 at radius 16. The first segment, wS0_0, is only 5.4 long from
        // radius 2.6, so it ends at 8, with its knot over 6.3 to 9.7 around ring 0.
        web.m_171599_("wS0_1", CubeListBuilder.m_171558_()
                .m_171514_(23, 45).m_171488_(0.0F, -1.3F, -1.345F, 8.0F, 2.6F, 2.69F, new CubeDeformation(0.0F))
                .m_171514_(32, 0).m_171488_(6.25F, -1.75F, -1.85F, 3.5F, 3.5F, 3.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(8.0F, 0.0F, 0.0F));
        // Knots alternate from one segment to the next: a 3.4 box at 6.3, then a 3.5 box at 6.25.
        // Both are centred 8 along the bar (6.3 + 1.7 and 6.25 + 1.75), so each sits on the ring
        // joint at the bar's far end.
        web.m_171599_("wS0_2", CubeListBuilder.m_171558_()
                .m_171514_(45, 45).m_171488_(0.0F, -1.3F, -1.39F, 8.0F, 2.6F, 2.78F, new CubeDeformation(0.0F))
                .m_171514_(167, 25).m_171488_(6.3F, -1.7F, -1.8F, 3.4F, 3.4F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(16.0F, 0.0F, 0.0F));
        // Bar depth grows by 0.09 per segment along a spoke (2.6, 2.69, 2.78, 2.87, 2.96 on spoke
        // 0) and by 0.034 per spoke (2.6, 2.634, 2.668 for segment 0 of spokes 0 to 2). Two bars
        // share a depth only if 34·Δk = 90·Δj. With Δk under 12 and Δj under 5 that needs both to
        // be zero, so all 60 bars have distinct depths.
        web.m_171599_("wS0_3", CubeListBuilder.m_171558_()
                .m_171514_(67, 45).m_171488_(0.0F, -1.3F, -1.435F, 8.0F, 2.6F, 2.87F, new CubeDeformation(0.0F))
                .m_171514_(47, 0).m_171488_(6.25F, -1.75F, -1.85F, 3.5F, 3.5F, 3.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(24.0F, 0.0F, 0.0F));
        // The outer segment runs from radius 32 to 40, ending on ring 4. That is where coil's sag
        // curve reaches zero, and this knot straddles the rim.
        web.m_171599_("wS0_4", CubeListBuilder.m_171558_()
                .m_171514_(89, 45).m_171488_(0.0F, -1.3F, -1.48F, 8.0F, 2.6F, 2.96F, new CubeDeformation(0.0F))
                .m_171514_(181, 25).m_171488_(6.3F, -1.7F, -1.8F, 3.4F, 3.4F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(32.0F, 0.0F, 0.0F));
        // Spokes 1 to 11 use the six-number pose. Its first two numbers are the same start point
        // passed to coil for wS10. The last, 0.5236 (π/6), is that point's direction from the
        // centre: 2.6·cos30° = 2.2517 and 2.6·sin30° = 1.3. Spoke 0 lies on +X and is the only
        // spoke placed with the three-number pose.
        web.m_171599_("wS1_0", CubeListBuilder.m_171558_()
                .m_171514_(44, 57).m_171488_(0.0F, -1.3F, -1.317F, 5.4F, 2.6F, 2.634F, new CubeDeformation(0.0F))
                .m_171514_(62, 0).m_171488_(3.7F, -1.7F, -1.811F, 3.4F, 3.4F, 3.622F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.2517F, 1.3F, 0.0F, 0.0F, 0.0F, 0.5236F));
        // Later segment starts on spoke 1 are whole multiples of (6.9282, 4) = 8·(cos30°, sin30°):
        // 13.8564 and 8 is twice that, 20.7846 and 12 three times, 27.7128 and 16 four times.
        web.m_171599_("wS1_1", CubeListBuilder.m_171558_()
                .m_171514_(111, 45).m_171488_(0.0F, -1.3F, -1.362F, 8.0F, 2.6F, 2.724F, new CubeDeformation(0.0F))
                .m_171514_(77, 0).m_171488_(6.25F, -1.75F, -1.861F, 3.5F, 3.5F, 3.722F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.9282F, 4.0F, 0.0F, 0.0F, 0.0F, 0.5236F));
        web.m_171599_("wS1_2", CubeListBuilder.m_171558_()
                .m_171514_(133, 45).m_171488_(0.0F, -1.3F, -1.407F, 8.0F, 2.6F, 2.814F, new CubeDeformation(0.0F))
                .m_171514_(92, 0).m_171488_(6.3F, -1.7F, -1.811F, 3.4F, 3.4F, 3.622F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(13.8564F, 8.0F, 0.0F, 0.0F, 0.0F, 0.5236F));
        web.m_171599_("wS1_3", CubeListBuilder.m_171558_()
                .m_171514_(155, 45).m_171488_(0.0F, -1.3F, -1.452F, 8.0F, 2.6F, 2.904F, new CubeDeformation(0.0F))
                .m_171514_(107, 0).m_171488_(6.25F, -1.75F, -1.861F, 3.5F, 3.5F, 3.722F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(20.7846F, 12.0F, 0.0F, 0.0F, 0.0F, 0.5236F));
        web.m_171599_("wS1_4", CubeListBuilder.m_171558_()
                .m_171514_(177, 45).m_171488_(0.0F, -1.3F, -1.497F, 8.0F, 2.6F, 2.994F, new CubeDeformation(0.0F))
                .m_171514_(122, 0).m_171488_(6.3F, -1.7F, -1.811F, 3.4F, 3.4F, 3.622F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(27.7128F, 16.0F, 0.0F, 0.0F, 0.0F, 0.5236F));
        // Spoke 2 is spoke 1 mirrored across the 45° line, with x and y swapped, and its direction
        // 1.0472 is π/3. Its bar depths continue the 0.034-per-spoke step: 2.668 here against
        // spoke 1's 2.634.
        web.m_171599_("wS2_0", CubeListBuilder.m_171558_()
                .m_171514_(61, 57).m_171488_(0.0F, -1.3F, -1.334F, 5.4F, 2.6F, 2.668F, new CubeDeformation(0.0F))
                .m_171514_(137, 0).m_171488_(3.7F, -1.7F, -1.822F, 3.4F, 3.4F, 3.644F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.3F, 2.2517F, 0.0F, 0.0F, 0.0F, 1.0472F));
        web.m_171599_("wS2_1", CubeListBuilder.m_171558_()
                .m_171514_(199, 45).m_171488_(0.0F, -1.3F, -1.379F, 8.0F, 2.6F, 2.758F, new CubeDeformation(0.0F))
                .m_171514_(152, 0).m_171488_(6.25F, -1.75F, -1.872F, 3.5F, 3.5F, 3.744F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, 6.9282F, 0.0F, 0.0F, 0.0F, 1.0472F));
        web.m_171599_("wS2_2", CubeListBuilder.m_171558_()
                .m_171514_(221, 45).m_171488_(0.0F, -1.3F, -1.424F, 8.0F, 2.6F, 2.848F, new CubeDeformation(0.0F))
                .m_171514_(167, 0).m_171488_(6.3F, -1.7F, -1.822F, 3.4F, 3.4F, 3.644F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0F, 13.8564F, 0.0F, 0.0F, 0.0F, 1.0472F));
        web.m_171599_("wS2_3", CubeListBuilder.m_171558_()
                .m_171514_(0, 51).m_171488_(0.0F, -1.3F, -1.469F, 8.0F, 2.6F, 2.938F, new CubeDeformation(0.0F))
                .m_171514_(182, 0).m_171488_(6.25F, -1.75F, -1.872F, 3.5F, 3.5F, 3.744F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(12.0F, 20.7846F, 0.0F, 0.0F, 0.0F, 1.0472F));
        web.m_171599_("wS2_4", CubeListBuilder.m_171558_()
                .m_171514_(195, 25).m_171488_(0.0F, -1.3F, -1.514F, 8.0F, 2.6F, 3.028F, new CubeDeformation(0.0F))
                .m_171514_(197, 0).m_171488_(6.3F, -1.7F, -1.822F, 3.4F, 3.4F, 3.644F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.0F, 27.7128F, 0.0F, 0.0F, 0.0F, 1.0472F));
        // Spoke 3 lies on the +Y axis, with start x at 0 and direction 1.5708 (π/2). Its segment
        // starts at y = 2.6, 8, 16, 24 and 32 match spoke 0's x values.
        web.m_171599_("wS3_0", CubeListBuilder.m_171558_()
                .m_171514_(78, 57).m_171488_(0.0F, -1.3F, -1.351F, 5.4F, 2.6F, 2.702F, new CubeDeformation(0.0F))
                .m_171514_(212, 0).m_171488_(3.7F, -1.7F, -1.833F, 3.4F, 3.4F, 3.666F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.6F, 0.0F, 0.0F, 0.0F, 1.5708F));
        web.m_171599_("wS3_1", CubeListBuilder.m_171558_()
                .m_171514_(22, 51).m_171488_(0.0F, -1.3F, -1.396F, 8.0F, 2.6F, 2.792F, new CubeDeformation(0.0F))
                .m_171514_(227, 0).m_171488_(6.25F, -1.75F, -1.883F, 3.5F, 3.5F, 3.766F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 8.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        web.m_171599_("wS3_2", CubeListBuilder.m_171558_()
                .m_171514_(44, 51).m_171488_(0.0F, -1.3F, -1.441F, 8.0F, 2.6F, 2.882F, new CubeDeformation(0.0F))
                .m_171514_(0, 9).m_171488_(6.3F, -1.7F, -1.833F, 3.4F, 3.4F, 3.666F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        web.m_171599_("wS3_3", CubeListBuilder.m_171558_()
                .m_171514_(66, 51).m_171488_(0.0F, -1.3F, -1.486F, 8.0F, 2.6F, 2.972F, new CubeDeformation(0.0F))
                .m_171514_(15, 9).m_171488_(6.25F, -1.75F, -1.883F, 3.5F, 3.5F, 3.766F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 24.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        web.m_171599_("wS3_4", CubeListBuilder.m_171558_()
                .m_171514_(218, 25).m_171488_(0.0F, -1.3F, -1.531F, 8.0F, 2.6F, 3.062F, new CubeDeformation(0.0F))
                .m_171514_(30, 9).m_171488_(6.3F, -1.7F, -1.833F, 3.4F, 3.4F, 3.666F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 32.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        // Spoke 4 is spoke 2 mirrored across the Y axis, so x changes sign and the direction
        // becomes 2.0944 (2π/3 = π − π/3).
        web.m_171599_("wS4_0", CubeListBuilder.m_171558_()
                .m_171514_(95, 57).m_171488_(0.0F, -1.3F, -1.368F, 5.4F, 2.6F, 2.736F, new CubeDeformation(0.0F))
                .m_171514_(45, 9).m_171488_(3.7F, -1.7F, -1.844F, 3.4F, 3.4F, 3.688F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.3F, 2.2517F, 0.0F, 0.0F, 0.0F, 2.0944F));
        web.m_171599_("wS4_1", CubeListBuilder.m_171558_()
                .m_171514_(88, 51).m_171488_(0.0F, -1.3F, -1.413F, 8.0F, 2.6F, 2.826F, new CubeDeformation(0.0F))
                .m_171514_(60, 9).m_171488_(6.25F, -1.75F, -1.894F, 3.5F, 3.5F, 3.788F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0F, 6.9282F, 0.0F, 0.0F, 0.0F, 2.0944F));
        web.m_171599_("wS4_2", CubeListBuilder.m_171558_()
                .m_171514_(110, 51).m_171488_(0.0F, -1.3F, -1.458F, 8.0F, 2.6F, 2.916F, new CubeDeformation(0.0F))
                .m_171514_(75, 9).m_171488_(6.3F, -1.7F, -1.844F, 3.4F, 3.4F, 3.688F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, 13.8564F, 0.0F, 0.0F, 0.0F, 2.0944F));
        web.m_171599_("wS4_3", CubeListBuilder.m_171558_()
                .m_171514_(0, 33).m_171488_(0.0F, -1.3F, -1.503F, 8.0F, 2.6F, 3.006F, new CubeDeformation(0.0F))
                .m_171514_(90, 9).m_171488_(6.25F, -1.75F, -1.894F, 3.5F, 3.5F, 3.788F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-12.0F, 20.7846F, 0.0F, 0.0F, 0.0F, 2.0944F));
        web.m_171599_("wS4_4", CubeListBuilder.m_171558_()
                .m_171514_(23, 33).m_171488_(0.0F, -1.3F, -1.548F, 8.0F, 2.6F, 3.096F, new CubeDeformation(0.0F))
                .m_171514_(105, 9).m_171488_(6.3F, -1.7F, -1.844F, 3.4F, 3.4F, 3.688F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-16.0F, 27.7128F, 0.0F, 0.0F, 0.0F, 2.0944F));
        // Spoke 5 mirrors spoke 1 across the Y axis, with direction 2.618 (5π/6). Its bar depths
        // have reached 2.77 for segment 0.
        web.m_171599_("wS5_0", CubeListBuilder.m_171558_()
                .m_171514_(112, 57).m_171488_(0.0F, -1.3F, -1.385F, 5.4F, 2.6F, 2.77F, new CubeDeformation(0.0F))
                .m_171514_(120, 9).m_171488_(3.7F, -1.7F, -1.855F, 3.4F, 3.4F, 3.71F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2517F, 1.3F, 0.0F, 0.0F, 0.0F, 2.618F));
        web.m_171599_("wS5_1", CubeListBuilder.m_171558_()
                .m_171514_(132, 51).m_171488_(0.0F, -1.3F, -1.43F, 8.0F, 2.6F, 2.86F, new CubeDeformation(0.0F))
                .m_171514_(135, 9).m_171488_(6.25F, -1.75F, -1.905F, 3.5F, 3.5F, 3.81F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.9282F, 4.0F, 0.0F, 0.0F, 0.0F, 2.618F));
        web.m_171599_("wS5_2", CubeListBuilder.m_171558_()
                .m_171514_(154, 51).m_171488_(0.0F, -1.3F, -1.475F, 8.0F, 2.6F, 2.95F, new CubeDeformation(0.0F))
                .m_171514_(150, 9).m_171488_(6.3F, -1.7F, -1.855F, 3.4F, 3.4F, 3.71F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-13.8564F, 8.0F, 0.0F, 0.0F, 0.0F, 2.618F));
        web.m_171599_("wS5_3", CubeListBuilder.m_171558_()
                .m_171514_(46, 33).m_171488_(0.0F, -1.3F, -1.52F, 8.0F, 2.6F, 3.04F, new CubeDeformation(0.0F))
                .m_171514_(165, 9).m_171488_(6.25F, -1.75F, -1.905F, 3.5F, 3.5F, 3.81F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-20.7846F, 12.0F, 0.0F, 0.0F, 0.0F, 2.618F));
        web.m_171599_("wS5_4", CubeListBuilder.m_171558_()
                .m_171514_(69, 33).m_171488_(0.0F, -1.3F, -1.565F, 8.0F, 2.6F, 3.13F, new CubeDeformation(0.0F))
                .m_171514_(180, 9).m_171488_(6.3F, -1.7F, -1.855F, 3.4F, 3.4F, 3.71F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-27.7128F, 16.0F, 0.0F, 0.0F, 0.0F, 2.618F));
        // Spoke 6 lies on −X with direction 3.1416 (π). Its starts at −2.6, −8, … −32 are spoke
        // 0's values with the sign flipped.
        web.m_171599_("wS6_0", CubeListBuilder.m_171558_()
                .m_171514_(129, 57).m_171488_(0.0F, -1.3F, -1.402F, 5.4F, 2.6F, 2.804F, new CubeDeformation(0.0F))
                .m_171514_(195, 9).m_171488_(3.7F, -1.7F, -1.866F, 3.4F, 3.4F, 3.732F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.6F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));
        web.m_171599_("wS6_1", CubeListBuilder.m_171558_()
                .m_171514_(176, 51).m_171488_(0.0F, -1.3F, -1.447F, 8.0F, 2.6F, 2.894F, new CubeDeformation(0.0F))
                .m_171514_(210, 9).m_171488_(6.25F, -1.75F, -1.916F, 3.5F, 3.5F, 3.832F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));
        web.m_171599_("wS6_2", CubeListBuilder.m_171558_()
                .m_171514_(198, 51).m_171488_(0.0F, -1.3F, -1.492F, 8.0F, 2.6F, 2.984F, new CubeDeformation(0.0F))
                .m_171514_(225, 9).m_171488_(6.3F, -1.7F, -1.866F, 3.4F, 3.4F, 3.732F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-16.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));
        web.m_171599_("wS6_3", CubeListBuilder.m_171558_()
                .m_171514_(92, 33).m_171488_(0.0F, -1.3F, -1.537F, 8.0F, 2.6F, 3.074F, new CubeDeformation(0.0F))
                .m_171514_(240, 9).m_171488_(6.25F, -1.75F, -1.916F, 3.5F, 3.5F, 3.832F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-24.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));
        web.m_171599_("wS6_4", CubeListBuilder.m_171558_()
                .m_171514_(115, 33).m_171488_(0.0F, -1.3F, -1.582F, 8.0F, 2.6F, 3.164F, new CubeDeformation(0.0F))
                .m_171514_(0, 17).m_171488_(6.3F, -1.7F, -1.866F, 3.4F, 3.4F, 3.732F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-32.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));
        // Spokes 7 to 11 give their directions as negatives. −2.618 is 7π/6 less a full turn.
        // Their start points mirror those of spokes 5 down to 1 across the X axis, so wS7_0 starts
        // at (−2.2517, −1.3), below spoke 5's (−2.2517, 1.3).
        web.m_171599_("wS7_0", CubeListBuilder.m_171558_()
                .m_171514_(146, 57).m_171488_(0.0F, -1.3F, -1.419F, 5.4F, 2.6F, 2.838F, new CubeDeformation(0.0F))
                .m_171514_(15, 17).m_171488_(3.7F, -1.7F, -1.877F, 3.4F, 3.4F, 3.754F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2517F, -1.3F, 0.0F, 0.0F, 0.0F, -2.618F));
        web.m_171599_("wS7_1", CubeListBuilder.m_171558_()
                .m_171514_(220, 51).m_171488_(0.0F, -1.3F, -1.464F, 8.0F, 2.6F, 2.928F, new CubeDeformation(0.0F))
                .m_171514_(30, 17).m_171488_(6.25F, -1.75F, -1.927F, 3.5F, 3.5F, 3.854F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.9282F, -4.0F, 0.0F, 0.0F, 0.0F, -2.618F));
        web.m_171599_("wS7_2", CubeListBuilder.m_171558_()
                .m_171514_(138, 33).m_171488_(0.0F, -1.3F, -1.509F, 8.0F, 2.6F, 3.018F, new CubeDeformation(0.0F))
                .m_171514_(45, 17).m_171488_(6.3F, -1.7F, -1.877F, 3.4F, 3.4F, 3.754F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-13.8564F, -8.0F, 0.0F, 0.0F, 0.0F, -2.618F));
        web.m_171599_("wS7_3", CubeListBuilder.m_171558_()
                .m_171514_(161, 33).m_171488_(0.0F, -1.3F, -1.554F, 8.0F, 2.6F, 3.108F, new CubeDeformation(0.0F))
                .m_171514_(60, 17).m_171488_(6.25F, -1.75F, -1.927F, 3.5F, 3.5F, 3.854F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-20.7846F, -12.0F, 0.0F, 0.0F, 0.0F, -2.618F));
        web.m_171599_("wS7_4", CubeListBuilder.m_171558_()
                .m_171514_(184, 33).m_171488_(0.0F, -1.3F, -1.599F, 8.0F, 2.6F, 3.198F, new CubeDeformation(0.0F))
                .m_171514_(75, 17).m_171488_(6.3F, -1.7F, -1.877F, 3.4F, 3.4F, 3.754F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-27.7128F, -16.0F, 0.0F, 0.0F, 0.0F, -2.618F));
        // Spoke 8 mirrors spoke 4 across the X axis, so the y values change sign and the direction
        // is −2.0944.
        web.m_171599_("wS8_0", CubeListBuilder.m_171558_()
                .m_171514_(163, 57).m_171488_(0.0F, -1.3F, -1.436F, 5.4F, 2.6F, 2.872F, new CubeDeformation(0.0F))
                .m_171514_(90, 17).m_171488_(3.7F, -1.7F, -1.888F, 3.4F, 3.4F, 3.776F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.3F, -2.2517F, 0.0F, 0.0F, 0.0F, -2.0944F));
        web.m_171599_("wS8_1", CubeListBuilder.m_171558_()
                .m_171514_(0, 57).m_171488_(0.0F, -1.3F, -1.481F, 8.0F, 2.6F, 2.962F, new CubeDeformation(0.0F))
                .m_171514_(105, 17).m_171488_(6.25F, -1.75F, -1.938F, 3.5F, 3.5F, 3.876F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0F, -6.9282F, 0.0F, 0.0F, 0.0F, -2.0944F));
        web.m_171599_("wS8_2", CubeListBuilder.m_171558_()
                .m_171514_(207, 33).m_171488_(0.0F, -1.3F, -1.526F, 8.0F, 2.6F, 3.052F, new CubeDeformation(0.0F))
                .m_171514_(120, 17).m_171488_(6.3F, -1.7F, -1.888F, 3.4F, 3.4F, 3.776F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, -13.8564F, 0.0F, 0.0F, 0.0F, -2.0944F));
        web.m_171599_("wS8_3", CubeListBuilder.m_171558_()
                .m_171514_(230, 33).m_171488_(0.0F, -1.3F, -1.571F, 8.0F, 2.6F, 3.142F, new CubeDeformation(0.0F))
                .m_171514_(135, 17).m_171488_(6.25F, -1.75F, -1.938F, 3.5F, 3.5F, 3.876F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-12.0F, -20.7846F, 0.0F, 0.0F, 0.0F, -2.0944F));
        web.m_171599_("wS8_4", CubeListBuilder.m_171558_()
                .m_171514_(0, 39).m_171488_(0.0F, -1.3F, -1.616F, 8.0F, 2.6F, 3.232F, new CubeDeformation(0.0F))
                .m_171514_(150, 17).m_171488_(6.3F, -1.7F, -1.888F, 3.4F, 3.4F, 3.776F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-16.0F, -27.7128F, 0.0F, 0.0F, 0.0F, -2.0944F));
        // Spoke 9 lies on −Y with direction −1.5708. Its x is written as −0.0F, which equals 0.0F
        // under ==; the matching coil calls use the same −0.0F values.
        web.m_171599_("wS9_0", CubeListBuilder.m_171558_()
                .m_171514_(180, 57).m_171488_(0.0F, -1.3F, -1.453F, 5.4F, 2.6F, 2.906F, new CubeDeformation(0.0F))
                .m_171514_(165, 17).m_171488_(3.7F, -1.7F, -1.899F, 3.4F, 3.4F, 3.798F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, -2.6F, 0.0F, 0.0F, 0.0F, -1.5708F));
        web.m_171599_("wS9_1", CubeListBuilder.m_171558_()
                .m_171514_(22, 57).m_171488_(0.0F, -1.3F, -1.498F, 8.0F, 2.6F, 2.996F, new CubeDeformation(0.0F))
                .m_171514_(180, 17).m_171488_(6.25F, -1.75F, -1.949F, 3.5F, 3.5F, 3.898F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, -8.0F, 0.0F, 0.0F, 0.0F, -1.5708F));
        web.m_171599_("wS9_2", CubeListBuilder.m_171558_()
                .m_171514_(23, 39).m_171488_(0.0F, -1.3F, -1.543F, 8.0F, 2.6F, 3.086F, new CubeDeformation(0.0F))
                .m_171514_(195, 17).m_171488_(6.3F, -1.7F, -1.899F, 3.4F, 3.4F, 3.798F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, -16.0F, 0.0F, 0.0F, 0.0F, -1.5708F));
        web.m_171599_("wS9_3", CubeListBuilder.m_171558_()
                .m_171514_(46, 39).m_171488_(0.0F, -1.3F, -1.588F, 8.0F, 2.6F, 3.176F, new CubeDeformation(0.0F))
                .m_171514_(210, 17).m_171488_(6.25F, -1.75F, -1.949F, 3.5F, 3.5F, 3.898F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, -24.0F, 0.0F, 0.0F, 0.0F, -1.5708F));
        web.m_171599_("wS9_4", CubeListBuilder.m_171558_()
                .m_171514_(69, 39).m_171488_(0.0F, -1.3F, -1.633F, 8.0F, 2.6F, 3.266F, new CubeDeformation(0.0F))
                .m_171514_(225, 17).m_171488_(6.3F, -1.7F, -1.899F, 3.4F, 3.4F, 3.798F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, -32.0F, 0.0F, 0.0F, 0.0F, -1.5708F));
        // Spoke 10 mirrors spoke 2 across the X axis, with direction −1.0472. Bar depths here
        // start at 2.94 for segment 0.
        web.m_171599_("wS10_0", CubeListBuilder.m_171558_()
                .m_171514_(197, 57).m_171488_(0.0F, -1.3F, -1.47F, 5.4F, 2.6F, 2.94F, new CubeDeformation(0.0F))
                .m_171514_(240, 17).m_171488_(3.7F, -1.7F, -1.91F, 3.4F, 3.4F, 3.82F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.3F, -2.2517F, 0.0F, 0.0F, 0.0F, -1.0472F));
        web.m_171599_("wS10_1", CubeListBuilder.m_171558_()
                .m_171514_(92, 39).m_171488_(0.0F, -1.3F, -1.515F, 8.0F, 2.6F, 3.03F, new CubeDeformation(0.0F))
                .m_171514_(0, 25).m_171488_(6.25F, -1.75F, -1.96F, 3.5F, 3.5F, 3.92F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, -6.9282F, 0.0F, 0.0F, 0.0F, -1.0472F));
        web.m_171599_("wS10_2", CubeListBuilder.m_171558_()
                .m_171514_(115, 39).m_171488_(0.0F, -1.3F, -1.56F, 8.0F, 2.6F, 3.12F, new CubeDeformation(0.0F))
                .m_171514_(15, 25).m_171488_(6.3F, -1.7F, -1.91F, 3.4F, 3.4F, 3.82F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0F, -13.8564F, 0.0F, 0.0F, 0.0F, -1.0472F));
        web.m_171599_("wS10_3", CubeListBuilder.m_171558_()
                .m_171514_(138, 39).m_171488_(0.0F, -1.3F, -1.605F, 8.0F, 2.6F, 3.21F, new CubeDeformation(0.0F))
                .m_171514_(30, 25).m_171488_(6.25F, -1.75F, -1.96F, 3.5F, 3.5F, 3.92F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(12.0F, -20.7846F, 0.0F, 0.0F, 0.0F, -1.0472F));
        web.m_171599_("wS10_4", CubeListBuilder.m_171558_()
                .m_171514_(161, 39).m_171488_(0.0F, -1.3F, -1.65F, 8.0F, 2.6F, 3.3F, new CubeDeformation(0.0F))
                .m_171514_(45, 25).m_171488_(6.3F, -1.7F, -1.91F, 3.4F, 3.4F, 3.82F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.0F, -27.7128F, 0.0F, 0.0F, 0.0F, -1.0472F));
        // Spoke 11 mirrors spoke 1, with direction −0.5236. Its outer bar, at 3.334, is the
        // deepest of all 60, from 2.6 + 11·0.034 + 4·0.09.
        web.m_171599_("wS11_0", CubeListBuilder.m_171558_()
                .m_171514_(214, 57).m_171488_(0.0F, -1.3F, -1.487F, 5.4F, 2.6F, 2.974F, new CubeDeformation(0.0F))
                .m_171514_(60, 25).m_171488_(3.7F, -1.7F, -1.921F, 3.4F, 3.4F, 3.842F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.2517F, -1.3F, 0.0F, 0.0F, 0.0F, -0.5236F));
        web.m_171599_("wS11_1", CubeListBuilder.m_171558_()
                .m_171514_(184, 39).m_171488_(0.0F, -1.3F, -1.532F, 8.0F, 2.6F, 3.064F, new CubeDeformation(0.0F))
                .m_171514_(75, 25).m_171488_(6.25F, -1.75F, -1.971F, 3.5F, 3.5F, 3.942F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.9282F, -4.0F, 0.0F, 0.0F, 0.0F, -0.5236F));
        web.m_171599_("wS11_2", CubeListBuilder.m_171558_()
                .m_171514_(207, 39).m_171488_(0.0F, -1.3F, -1.577F, 8.0F, 2.6F, 3.154F, new CubeDeformation(0.0F))
                .m_171514_(90, 25).m_171488_(6.3F, -1.7F, -1.921F, 3.4F, 3.4F, 3.842F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(13.8564F, -8.0F, 0.0F, 0.0F, 0.0F, -0.5236F));
        web.m_171599_("wS11_3", CubeListBuilder.m_171558_()
                .m_171514_(230, 39).m_171488_(0.0F, -1.3F, -1.622F, 8.0F, 2.6F, 3.244F, new CubeDeformation(0.0F))
                .m_171514_(105, 25).m_171488_(6.25F, -1.75F, -1.971F, 3.5F, 3.5F, 3.942F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(20.7846F, -12.0F, 0.0F, 0.0F, 0.0F, -0.5236F));
        web.m_171599_("wS11_4", CubeListBuilder.m_171558_()
                .m_171514_(0, 45).m_171488_(0.0F, -1.3F, -1.667F, 8.0F, 2.6F, 3.334F, new CubeDeformation(0.0F))
                .m_171514_(120, 25).m_171488_(6.3F, -1.7F, -1.921F, 3.4F, 3.4F, 3.842F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(27.7128F, -16.0F, 0.0F, 0.0F, 0.0F, -0.5236F));
        // Rings: two segments between neighbouring spokes; some carry a hanging drop
        web.m_171599_("wR0_0a", CubeListBuilder.m_171558_()
                .m_171514_(155, 103).m_171488_(0.0F, -1.0F, -0.95F, 3.1657F, 2.0F, 1.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.7409F));
        // wR0_0a spans (8, 0) to (7.4641, 3.12): dx −0.5359 and dy 3.12 give length 3.1657, its
        // box's X size, and direction atan2(3.12, −0.5359) = 1.7409, its last pose number. This b
        // segment carries on from that split point to spoke 1 at (6.9282, 4), with length 1.0303
        // and direction 2.1178.
        web.m_171599_("wR0_0b", CubeListBuilder.m_171558_()
                .m_171514_(202, 103).m_171488_(0.0F, -1.0F, -0.956F, 1.0303F, 2.0F, 1.912F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.4641F, 3.12F, 0.0F, 0.0F, 0.0F, 2.1178F));
        // Every split point is the midpoint of the straight chord between two spoke joints, moved
        // +Y by a fixed amount per ring, 1.12 on ring 0. Between (6.9282, 4) and (4, 6.9282) the
        // midpoint is (5.4641, 5.4641). Adding 1.12 to y gives 6.5841, the point that wR0_1a ends
        // on and wR0_1b starts from.
        web.m_171599_("wR0_1a", CubeListBuilder.m_171558_()
                .m_171514_(166, 103).m_171488_(0.0F, -1.015F, -0.962F, 2.97F, 2.03F, 1.924F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.9282F, 4.0F, 0.0F, 0.0F, 0.0F, 2.0863F));
        web.m_171599_("wR0_1b", CubeListBuilder.m_171558_()
                .m_171514_(195, 103).m_171488_(0.0F, -1.015F, -0.968F, 1.504F, 2.03F, 1.936F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.4641F, 6.5841F, 0.0F, 0.0F, 0.0F, 2.9108F));
        // The shift is always +Y. Split points on the +Y half therefore end up farther from the
        // centre than their chord midpoints, and those on the −Y half nearer. For example, (2,
        // 8.5841) lies beyond radius 8 while (2, −6.3441) lies inside it, so the a and b lengths
        // of one gap differ.
        web.m_171599_("wR0_2a", CubeListBuilder.m_171558_()
                .m_171514_(204, 98).m_171488_(0.0F, -1.03F, -0.974F, 2.5965F, 2.06F, 1.948F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, 6.9282F, 0.0F, 0.0F, 0.0F, 2.45F));
        web.m_171599_("wR0_2b", CubeListBuilder.m_171558_()
                .m_171514_(30, 103).m_171488_(0.0F, -1.03F, -0.98F, 2.0835F, 2.06F, 1.96F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, 8.5841F, 0.0F, 0.0F, 0.0F, -2.8574F));
        // Box heights cycle 2.0, 2.03, 2.06 per gap, with a gap's a and b sharing one height.
        // Depths rise by 0.012 per segment around each ring, from 1.9 up to 2.176 on ring 0. Two
        // segments meeting at a spoke joint always differ in both height and depth, including gap
        // 11 meeting gap 0.
        web.m_171599_("wR0_3a", CubeListBuilder.m_171558_()
                .m_171514_(186, 103).m_171488_(0.0F, -1.0F, -0.986F, 2.0835F, 2.0F, 1.972F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 8.0F, 0.0F, 0.0F, 0.0F, 2.8574F));
        web.m_171599_("wR0_3b", CubeListBuilder.m_171558_()
                .m_171514_(176, 103).m_171488_(0.0F, -1.0F, -0.992F, 2.5965F, 2.0F, 1.984F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, 8.5841F, 0.0F, 0.0F, 0.0F, -2.45F));
        // Gap 3 is gap 2 mirrored across the Y axis and run backwards. The lengths swap order
        // (2.0835 then 2.5965), and each angle is the negative of its counterpart's: a reversed
        // and mirrored direction θ becomes π − (θ + π) = −θ.
        web.m_171599_("wR0_4a", CubeListBuilder.m_171558_()
                .m_171514_(73, 103).m_171488_(0.0F, -1.015F, -0.998F, 1.504F, 2.03F, 1.996F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0F, 6.9282F, 0.0F, 0.0F, 0.0F, -2.9108F));
        web.m_171599_("wR0_4b", CubeListBuilder.m_171558_()
                .m_171514_(214, 98).m_171488_(0.0F, -1.015F, -1.004F, 2.97F, 2.03F, 2.008F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.4641F, 6.5841F, 0.0F, 0.0F, 0.0F, -2.0863F));
        web.m_171599_("wR0_5a", CubeListBuilder.m_171558_()
                .m_171514_(80, 103).m_171488_(0.0F, -1.03F, -1.01F, 1.0303F, 2.06F, 2.02F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.9282F, 4.0F, 0.0F, 0.0F, 0.0F, -2.1178F));
        web.m_171599_("wR0_5b", CubeListBuilder.m_171558_()
                .m_171514_(105, 98).m_171488_(0.0F, -1.03F, -1.016F, 3.1657F, 2.06F, 2.032F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.4641F, 3.12F, 0.0F, 0.0F, 0.0F, -1.7409F));
        // On the −Y side the split point (−7.4641, −0.88) is the chord midpoint (−7.4641, −2)
        // moved +Y by 1.12. That puts it at a radius of about 7.52 against the joints' 8.
        web.m_171599_("wR0_6a", CubeListBuilder.m_171558_()
                .m_171514_(87, 103).m_171488_(0.0F, -1.0F, -1.022F, 1.0303F, 2.0F, 2.044F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.0238F));
        web.m_171599_("wR0_6b", CubeListBuilder.m_171558_()
                .m_171514_(116, 98).m_171488_(0.0F, -1.0F, -1.028F, 3.1657F, 2.0F, 2.056F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.4641F, -0.88F, 0.0F, 0.0F, 0.0F, -1.4007F));
        web.m_171599_("wR0_7a", CubeListBuilder.m_171558_()
                .m_171514_(57, 103).m_171488_(0.0F, -1.015F, -1.034F, 1.504F, 2.03F, 2.068F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.9282F, -4.0F, 0.0F, 0.0F, 0.0F, -0.2308F));
        web.m_171599_("wR0_7b", CubeListBuilder.m_171558_()
                .m_171514_(127, 98).m_171488_(0.0F, -1.015F, -1.04F, 2.97F, 2.03F, 2.08F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.4641F, -4.3441F, 0.0F, 0.0F, 0.0F, -1.0553F));
        // wR0_8a runs from spoke 8 at (−4, −6.9282) to (−2, −6.3441), the chord midpoint (−2,
        // −7.4641) plus 1.12. Its small positive angle 0.2841 reflects that short rise in y over
        // an x step of 2.
        web.m_171599_("wR0_8a", CubeListBuilder.m_171558_()
                .m_171514_(39, 103).m_171488_(0.0F, -1.03F, -1.046F, 2.0835F, 2.06F, 2.092F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0F, -6.9282F, 0.0F, 0.0F, 0.0F, 0.2841F));
        web.m_171599_("wR0_8b", CubeListBuilder.m_171558_()
                .m_171514_(224, 98).m_171488_(0.0F, -1.03F, -1.052F, 2.5965F, 2.06F, 2.104F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, -6.3441F, 0.0F, 0.0F, 0.0F, -0.6916F));
        web.m_171599_("wR0_9a", CubeListBuilder.m_171558_()
                .m_171514_(234, 98).m_171488_(0.0F, -1.0F, -1.058F, 2.5965F, 2.0F, 2.116F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, -8.0F, 0.0F, 0.0F, 0.0F, 0.6916F));
        web.m_171599_("wR0_9b", CubeListBuilder.m_171558_()
                .m_171514_(48, 103).m_171488_(0.0F, -1.0F, -1.064F, 2.0835F, 2.0F, 2.128F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, -6.3441F, 0.0F, 0.0F, 0.0F, -0.2841F));
        web.m_171599_("wR0_10a", CubeListBuilder.m_171558_()
                .m_171514_(138, 98).m_171488_(0.0F, -1.015F, -1.07F, 2.97F, 2.03F, 2.14F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, -6.9282F, 0.0F, 0.0F, 0.0F, 1.0553F));
        web.m_171599_("wR0_10b", CubeListBuilder.m_171558_()
                .m_171514_(65, 103).m_171488_(0.0F, -1.015F, -1.076F, 1.504F, 2.03F, 2.152F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.4641F, -4.3441F, 0.0F, 0.0F, 0.0F, 0.2308F));
        // The last gap of ring 0 runs from spoke 11 to spoke 0. wR0_11b ends at (8, −0), the same
        // joint wR0_0a starts from, so the ring closes.
        web.m_171599_("wR0_11a", CubeListBuilder.m_171558_()
                .m_171514_(149, 98).m_171488_(0.0F, -1.03F, -1.082F, 3.1657F, 2.06F, 2.164F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.9282F, -4.0F, 0.0F, 0.0F, 0.0F, 1.4007F));
        web.m_171599_("wR0_11b", CubeListBuilder.m_171558_()
                .m_171514_(94, 103).m_171488_(0.0F, -1.03F, -1.088F, 1.0303F, 2.06F, 2.176F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.4641F, -0.88F, 0.0F, 0.0F, 0.0F, 1.0238F));
        // Ring 1 moves its split points by 1.64. The chord midpoint (14.9282, 4) becomes (14.9282,
        // 5.64). The box is 5.7409 long because dx is −1.0718 and dy 5.64, a squared sum of
        // 32.958.
        web.m_171599_("wR1_0a", CubeListBuilder.m_171558_()
                .m_171514_(0, 93).m_171488_(0.0F, -1.015F, -1.0F, 5.7409F, 2.03F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.7586F));
        web.m_171599_("wR1_0b", CubeListBuilder.m_171558_()
                .m_171514_(244, 98).m_171488_(0.0F, -1.015F, -1.006F, 2.592F, 2.03F, 2.012F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(14.9282F, 5.64F, 0.0F, 0.0F, 0.0F, 1.9971F));
        web.m_171599_("wR1_1a", CubeListBuilder.m_171558_()
                .m_171514_(112, 93).m_171488_(0.0F, -1.03F, -1.012F, 5.4261F, 2.06F, 2.024F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(13.8564F, 8.0F, 0.0F, 0.0F, 0.0F, 2.1408F));
        web.m_171599_("wR1_1b", CubeListBuilder.m_171558_()
                .m_171514_(160, 98).m_171488_(0.0F, -1.03F, -1.018F, 3.199F, 2.06F, 2.036F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.9282F, 12.5682F, 0.0F, 0.0F, 0.0F, 2.7271F));
        web.m_171599_("wR1_2a", CubeListBuilder.m_171558_()
                .m_171514_(217, 93).m_171488_(0.0F, -1.0F, -1.024F, 4.8326F, 2.0F, 2.048F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0F, 13.8564F, 0.0F, 0.0F, 0.0F, 2.5458F));
        web.m_171599_("wR1_2b", CubeListBuilder.m_171558_()
                .m_171514_(14, 98).m_171488_(0.0F, -1.0F, -1.03F, 4.0402F, 2.0F, 2.06F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, 16.5682F, 0.0F, 0.0F, 0.0F, -3.0005F));
        web.m_171599_("wR1_3a", CubeListBuilder.m_171558_()
                .m_171514_(27, 98).m_171488_(0.0F, -1.015F, -1.036F, 4.0402F, 2.03F, 2.072F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 3.0005F));
        web.m_171599_("wR1_3b", CubeListBuilder.m_171558_()
                .m_171514_(231, 93).m_171488_(0.0F, -1.015F, -1.042F, 4.8326F, 2.03F, 2.084F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0F, 16.5682F, 0.0F, 0.0F, 0.0F, -2.5458F));
        web.m_171599_("wR1_4a", CubeListBuilder.m_171558_()
                .m_171514_(171, 98).m_171488_(0.0F, -1.03F, -1.048F, 3.199F, 2.06F, 2.096F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, 13.8564F, 0.0F, 0.0F, 0.0F, -2.7271F));
        // wR1_4b is the first segment given a drop: the chained call adds wD0 to this segment, not
        // to web. The drop's last pose number, 2.1408, is the negative of the segment's −2.1408,
        // so in the layer as built their turns cancel. The drop's boxes run in +Y from 0.6, and
        // its 0.9 bead starts 0.1 before its 1.5-wide thread ends (0.6 + 2.53 = 3.13 against
        // 3.03).
        web.m_171599_("wR1_4b", CubeListBuilder.m_171558_()
                .m_171514_(16, 93).m_171488_(0.0F, -1.03F, -1.054F, 5.4261F, 2.06F, 2.108F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.9282F, 12.5682F, 0.0F, 0.0F, 0.0F, -2.1408F))
                .m_171599_("wD0", CubeListBuilder.m_171558_()
                .m_171514_(101, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 2.53F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(250, 103).m_171488_(-0.45F, 3.03F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.1408F));
        web.m_171599_("wR1_5a", CubeListBuilder.m_171558_()
                .m_171514_(0, 103).m_171488_(0.0F, -1.0F, -1.06F, 2.592F, 2.0F, 2.12F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-13.8564F, 8.0F, 0.0F, 0.0F, 0.0F, -1.9971F));
        // Thread lengths differ between drops, 1.947 here against wD0's 2.53. In every drop the
        // bead starts at the thread's end minus 0.1: 0.6 + 1.947 − 0.1 = 2.447.
        web.m_171599_("wR1_5b", CubeListBuilder.m_171558_()
                .m_171514_(32, 93).m_171488_(0.0F, -1.0F, -1.066F, 5.7409F, 2.0F, 2.132F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-14.9282F, 5.64F, 0.0F, 0.0F, 0.0F, -1.7586F))
                .m_171599_("wD1", CubeListBuilder.m_171558_()
                .m_171514_(208, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 1.947F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 108).m_171488_(-0.45F, 2.447F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.7586F));
        web.m_171599_("wR1_6a", CubeListBuilder.m_171558_()
                .m_171514_(10, 103).m_171488_(0.0F, -1.015F, -1.072F, 2.592F, 2.03F, 2.144F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-16.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.1445F));
        web.m_171599_("wR1_6b", CubeListBuilder.m_171558_()
                .m_171514_(48, 93).m_171488_(0.0F, -1.015F, -1.078F, 5.7409F, 2.03F, 2.156F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-14.9282F, -2.36F, 0.0F, 0.0F, 0.0F, -1.383F));
        web.m_171599_("wR1_7a", CubeListBuilder.m_171558_()
                .m_171514_(182, 98).m_171488_(0.0F, -1.03F, -1.084F, 3.199F, 2.06F, 2.168F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-13.8564F, -8.0F, 0.0F, 0.0F, 0.0F, -0.4144F));
        // wD2 turns by 1.0008 to cancel its segment's −1.0008. It is the only ring 1 drop on the
        // −Y half of the web.
        web.m_171599_("wR1_7b", CubeListBuilder.m_171558_()
                .m_171514_(64, 93).m_171488_(0.0F, -1.03F, -1.09F, 5.4261F, 2.06F, 2.18F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.9282F, -9.2882F, 0.0F, 0.0F, 0.0F, -1.0008F))
                .m_171599_("wD2", CubeListBuilder.m_171558_()
                .m_171514_(107, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 2.789F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(4, 108).m_171488_(-0.45F, 3.289F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0008F));
        // wR1_8a starts on spoke 8 at (−8, −13.8564) and reaches (−4, −13.2882), the chord
        // midpoint (−4, −14.9282) moved +Y by 1.64.
        web.m_171599_("wR1_8a", CubeListBuilder.m_171558_()
                .m_171514_(40, 98).m_171488_(0.0F, -1.0F, -1.096F, 4.0402F, 2.0F, 2.192F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, -13.8564F, 0.0F, 0.0F, 0.0F, 0.1411F));
        web.m_171599_("wR1_8b", CubeListBuilder.m_171558_()
                .m_171514_(127, 93).m_171488_(0.0F, -1.0F, -1.102F, 4.8326F, 2.0F, 2.204F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0F, -13.2882F, 0.0F, 0.0F, 0.0F, -0.5958F));
        web.m_171599_("wR1_9a", CubeListBuilder.m_171558_()
                .m_171514_(142, 93).m_171488_(0.0F, -1.015F, -1.108F, 4.8326F, 2.03F, 2.216F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, -16.0F, 0.0F, 0.0F, 0.0F, 0.5958F));
        web.m_171599_("wR1_9b", CubeListBuilder.m_171558_()
                .m_171514_(53, 98).m_171488_(0.0F, -1.015F, -1.114F, 4.0402F, 2.03F, 2.228F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, -13.2882F, 0.0F, 0.0F, 0.0F, -0.1411F));
        web.m_171599_("wR1_10a", CubeListBuilder.m_171558_()
                .m_171514_(80, 93).m_171488_(0.0F, -1.03F, -1.12F, 5.4261F, 2.06F, 2.24F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0F, -13.8564F, 0.0F, 0.0F, 0.0F, 1.0008F));
        web.m_171599_("wR1_10b", CubeListBuilder.m_171558_()
                .m_171514_(193, 98).m_171488_(0.0F, -1.03F, -1.126F, 3.199F, 2.06F, 2.252F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.9282F, -9.2882F, 0.0F, 0.0F, 0.0F, 0.4144F));
        web.m_171599_("wR1_11a", CubeListBuilder.m_171558_()
                .m_171514_(112, 88).m_171488_(0.0F, -1.0F, -1.132F, 5.7409F, 2.0F, 2.264F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(13.8564F, -8.0F, 0.0F, 0.0F, 0.0F, 1.383F));
        // wD3 on wR1_11b turns by −1.1445 against the segment's 1.1445. The same cancelling pair
        // appears on all sixteen drops.
        web.m_171599_("wR1_11b", CubeListBuilder.m_171558_()
                .m_171514_(20, 103).m_171488_(0.0F, -1.0F, -1.138F, 2.592F, 2.0F, 2.276F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(14.9282F, -2.36F, 0.0F, 0.0F, 0.0F, 1.1445F))
                .m_171599_("wD3", CubeListBuilder.m_171558_()
                .m_171514_(214, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 1.913F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(8, 108).m_171488_(-0.45F, 2.413F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.1445F));
        // Ring 2 moves split points by 2.16: the chord midpoint (22.3923, 6) becomes (22.3923,
        // 8.16). The box is 8.3169 long, from dx −1.6077 and dy 8.16.
        web.m_171599_("wR2_0a", CubeListBuilder.m_171558_()
                .m_171514_(178, 78).m_171488_(0.0F, -1.03F, -1.05F, 8.3169F, 2.06F, 2.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(24.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.7653F));
        web.m_171599_("wR2_0b", CubeListBuilder.m_171558_()
                .m_171514_(66, 98).m_171488_(0.0F, -1.03F, -1.056F, 4.163F, 2.06F, 2.112F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(22.3923F, 8.16F, 0.0F, 0.0F, 0.0F, 1.9673F));
        web.m_171599_("wR2_1a", CubeListBuilder.m_171558_()
                .m_171514_(199, 78).m_171488_(0.0F, -1.0F, -1.062F, 7.8883F, 2.0F, 2.124F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(20.7846F, 12.0F, 0.0F, 0.0F, 0.0F, 2.1613F));
        web.m_171599_("wR2_1b", CubeListBuilder.m_171558_()
                .m_171514_(157, 93).m_171488_(0.0F, -1.0F, -1.068F, 4.927F, 2.0F, 2.136F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.3923F, 18.5523F, 0.0F, 0.0F, 0.0F, 2.6714F));
        web.m_171599_("wR2_2a", CubeListBuilder.m_171558_()
                .m_171514_(206, 83).m_171488_(0.0F, -1.015F, -1.074F, 7.0849F, 2.03F, 2.148F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(12.0F, 20.7846F, 0.0F, 0.0F, 0.0F, 2.5809F));
        web.m_171599_("wR2_2b", CubeListBuilder.m_171558_()
                .m_171514_(129, 88).m_171488_(0.0F, -1.015F, -1.08F, 6.0254F, 2.03F, 2.16F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.0F, 24.5523F, 0.0F, 0.0F, 0.0F, -3.0498F));
        web.m_171599_("wR2_3a", CubeListBuilder.m_171558_()
                .m_171514_(146, 88).m_171488_(0.0F, -1.03F, -1.086F, 6.0254F, 2.06F, 2.172F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 24.0F, 0.0F, 0.0F, 0.0F, 3.0498F));
        web.m_171599_("wR2_3b", CubeListBuilder.m_171558_()
                .m_171514_(225, 83).m_171488_(0.0F, -1.03F, -1.092F, 7.0849F, 2.06F, 2.184F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.0F, 24.5523F, 0.0F, 0.0F, 0.0F, -2.5809F));
        web.m_171599_("wR2_4a", CubeListBuilder.m_171558_()
                .m_171514_(172, 93).m_171488_(0.0F, -1.0F, -1.098F, 4.927F, 2.0F, 2.196F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-12.0F, 20.7846F, 0.0F, 0.0F, 0.0F, -2.6714F));
        web.m_171599_("wR2_4b", CubeListBuilder.m_171558_()
                .m_171514_(220, 78).m_171488_(0.0F, -1.0F, -1.104F, 7.8883F, 2.0F, 2.208F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-16.3923F, 18.5523F, 0.0F, 0.0F, 0.0F, -2.1613F));
        web.m_171599_("wR2_5a", CubeListBuilder.m_171558_()
                .m_171514_(79, 98).m_171488_(0.0F, -1.015F, -1.11F, 4.163F, 2.03F, 2.22F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-20.7846F, 12.0F, 0.0F, 0.0F, 0.0F, -1.9673F));
        web.m_171599_("wR2_5b", CubeListBuilder.m_171558_()
                .m_171514_(24, 78).m_171488_(0.0F, -1.015F, -1.116F, 8.3169F, 2.03F, 2.232F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-22.3923F, 8.16F, 0.0F, 0.0F, 0.0F, -1.7653F));
        // Gap 6 of ring 2 starts on −X at (−24, 0). Its split point (−22.3923, −3.84) is the
        // midpoint (−22.3923, −6) plus 2.16.
        web.m_171599_("wR2_6a", CubeListBuilder.m_171558_()
                .m_171514_(92, 98).m_171488_(0.0F, -1.03F, -1.122F, 4.163F, 2.06F, 2.244F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-24.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.1743F));
        web.m_171599_("wR2_6b", CubeListBuilder.m_171558_()
                .m_171514_(46, 78).m_171488_(0.0F, -1.03F, -1.128F, 8.3169F, 2.06F, 2.256F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-22.3923F, -3.84F, 0.0F, 0.0F, 0.0F, -1.3763F));
        web.m_171599_("wR2_7a", CubeListBuilder.m_171558_()
                .m_171514_(187, 93).m_171488_(0.0F, -1.0F, -1.134F, 4.927F, 2.0F, 2.268F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-20.7846F, -12.0F, 0.0F, 0.0F, 0.0F, -0.4702F));
        web.m_171599_("wR2_7b", CubeListBuilder.m_171558_()
                .m_171514_(0, 83).m_171488_(0.0F, -1.0F, -1.14F, 7.8883F, 2.0F, 2.28F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-16.3923F, -14.2323F, 0.0F, 0.0F, 0.0F, -0.9803F));
        web.m_171599_("wR2_8a", CubeListBuilder.m_171558_()
                .m_171514_(163, 88).m_171488_(0.0F, -1.015F, -1.146F, 6.0254F, 2.03F, 2.292F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-12.0F, -20.7846F, 0.0F, 0.0F, 0.0F, 0.0918F));
        web.m_171599_("wR2_8b", CubeListBuilder.m_171558_()
                .m_171514_(0, 88).m_171488_(0.0F, -1.015F, -1.152F, 7.0849F, 2.03F, 2.304F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.0F, -20.2323F, 0.0F, 0.0F, 0.0F, -0.5607F));
        web.m_171599_("wR2_9a", CubeListBuilder.m_171558_()
                .m_171514_(19, 88).m_171488_(0.0F, -1.03F, -1.158F, 7.0849F, 2.06F, 2.316F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, -24.0F, 0.0F, 0.0F, 0.0F, 0.5607F));
        // wD4 hangs from wR2_9b, which runs from (6, −20.2323) to spoke 10. The drop's 0.0918
        // cancels the segment's −0.0918.
        web.m_171599_("wR2_9b", CubeListBuilder.m_171558_()
                .m_171514_(180, 88).m_171488_(0.0F, -1.03F, -1.164F, 6.0254F, 2.06F, 2.328F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.0F, -20.2323F, 0.0F, 0.0F, 0.0F, -0.0918F))
                .m_171599_("wD4", CubeListBuilder.m_171558_()
                .m_171514_(220, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 2.027F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(12, 108).m_171488_(-0.45F, 2.527F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0918F));
        web.m_171599_("wR2_10a", CubeListBuilder.m_171558_()
                .m_171514_(21, 83).m_171488_(0.0F, -1.0F, -1.17F, 7.8883F, 2.0F, 2.34F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(12.0F, -20.7846F, 0.0F, 0.0F, 0.0F, 0.9803F));
        // wD5 is on the b segment of the next gap, wR2_10b. Its thread is 2.127 long and its bead
        // starts at 2.627.
        web.m_171599_("wR2_10b", CubeListBuilder.m_171558_()
                .m_171514_(202, 93).m_171488_(0.0F, -1.0F, -1.176F, 4.927F, 2.0F, 2.352F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.3923F, -14.2323F, 0.0F, 0.0F, 0.0F, 0.4702F))
                .m_171599_("wD5", CubeListBuilder.m_171558_()
                .m_171514_(226, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 2.127F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 108).m_171488_(-0.45F, 2.627F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.4702F));
        web.m_171599_("wR2_11a", CubeListBuilder.m_171558_()
                .m_171514_(68, 78).m_171488_(0.0F, -1.015F, -1.182F, 8.3169F, 2.03F, 2.364F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(20.7846F, -12.0F, 0.0F, 0.0F, 0.0F, 1.3763F));
        web.m_171599_("wR2_11b", CubeListBuilder.m_171558_()
                .m_171514_(0, 98).m_171488_(0.0F, -1.015F, -1.188F, 4.163F, 2.03F, 2.376F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(22.3923F, -3.84F, 0.0F, 0.0F, 0.0F, 1.1743F));
        // Ring 3 moves split points by 2.68: the midpoint (29.8564, 8) becomes (29.8564, 10.68).
        // dx −2.1436 and dy 10.68 give the 10.893 box length.
        web.m_171599_("wR3_0a", CubeListBuilder.m_171558_()
                .m_171514_(114, 68).m_171488_(0.0F, -1.0F, -1.1F, 10.893F, 2.0F, 2.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(32.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.7689F));
        // wD6 on wR3_0b turns by −1.9538 against the segment's 1.9538, with a 2.762 thread and a
        // bead at 3.262.
        web.m_171599_("wR3_0b", CubeListBuilder.m_171558_()
                .m_171514_(96, 93).m_171488_(0.0F, -1.0F, -1.106F, 5.7356F, 2.0F, 2.212F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(29.8564F, 10.68F, 0.0F, 0.0F, 0.0F, 1.9538F))
                .m_171599_("wD6", CubeListBuilder.m_171558_()
                .m_171514_(113, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 2.762F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(20, 108).m_171488_(-0.45F, 3.262F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.9538F));
        web.m_171599_("wR3_1a", CubeListBuilder.m_171558_()
                .m_171514_(222, 68).m_171488_(0.0F, -1.015F, -1.112F, 10.3522F, 2.03F, 2.224F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(27.7128F, 16.0F, 0.0F, 0.0F, 0.0F, 2.1721F));
        web.m_171599_("wR3_1b", CubeListBuilder.m_171558_()
                .m_171514_(76, 88).m_171488_(0.0F, -1.015F, -1.118F, 6.6624F, 2.03F, 2.236F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(21.8564F, 24.5364F, 0.0F, 0.0F, 0.0F, 2.6446F));
        web.m_171599_("wR3_2a", CubeListBuilder.m_171558_()
                .m_171514_(180, 73).m_171488_(0.0F, -1.03F, -1.124F, 9.3417F, 2.06F, 2.248F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.0F, 27.7128F, 0.0F, 0.0F, 0.0F, 2.599F));
        web.m_171599_("wR3_2b", CubeListBuilder.m_171558_()
                .m_171514_(42, 83).m_171488_(0.0F, -1.03F, -1.13F, 8.018F, 2.06F, 2.26F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0F, 32.5364F, 0.0F, 0.0F, 0.0F, -3.0746F));
        web.m_171599_("wR3_3a", CubeListBuilder.m_171558_()
                .m_171514_(63, 83).m_171488_(0.0F, -1.0F, -1.136F, 8.018F, 2.0F, 2.272F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 32.0F, 0.0F, 0.0F, 0.0F, 3.0746F));
        web.m_171599_("wR3_3b", CubeListBuilder.m_171558_()
                .m_171514_(204, 73).m_171488_(0.0F, -1.0F, -1.142F, 9.3417F, 2.0F, 2.284F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, 32.5364F, 0.0F, 0.0F, 0.0F, -2.599F));
        web.m_171599_("wR3_4a", CubeListBuilder.m_171558_()
                .m_171514_(94, 88).m_171488_(0.0F, -1.015F, -1.148F, 6.6624F, 2.03F, 2.296F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-16.0F, 27.7128F, 0.0F, 0.0F, 0.0F, -2.6446F));
        web.m_171599_("wR3_4b", CubeListBuilder.m_171558_()
                .m_171514_(0, 73).m_171488_(0.0F, -1.015F, -1.154F, 10.3522F, 2.03F, 2.308F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-21.8564F, 24.5364F, 0.0F, 0.0F, 0.0F, -2.1721F));
        web.m_171599_("wR3_5a", CubeListBuilder.m_171558_()
                .m_171514_(197, 88).m_171488_(0.0F, -1.03F, -1.16F, 5.7356F, 2.06F, 2.32F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-27.7128F, 16.0F, 0.0F, 0.0F, 0.0F, -1.9538F));
        web.m_171599_("wR3_5b", CubeListBuilder.m_171558_()
                .m_171514_(141, 68).m_171488_(0.0F, -1.03F, -1.166F, 10.893F, 2.06F, 2.332F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-29.8564F, 10.68F, 0.0F, 0.0F, 0.0F, -1.7689F));
        web.m_171599_("wR3_6a", CubeListBuilder.m_171558_()
                .m_171514_(214, 88).m_171488_(0.0F, -1.0F, -1.172F, 5.7356F, 2.0F, 2.344F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-32.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.1878F));
        // wD7 is on gap 6's b segment, running from (−29.8564, −5.32) to spoke 7, with turn 1.3727
        // against −1.3727.
        web.m_171599_("wR3_6b", CubeListBuilder.m_171558_()
                .m_171514_(168, 68).m_171488_(0.0F, -1.0F, -1.178F, 10.893F, 2.0F, 2.356F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-29.8564F, -5.32F, 0.0F, 0.0F, 0.0F, -1.3727F))
                .m_171599_("wD7", CubeListBuilder.m_171558_()
                .m_171514_(232, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 2.123F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(24, 108).m_171488_(-0.45F, 2.623F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.3727F));
        web.m_171599_("wR3_7a", CubeListBuilder.m_171558_()
                .m_171514_(38, 88).m_171488_(0.0F, -1.015F, -1.184F, 6.6624F, 2.03F, 2.368F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-27.7128F, -16.0F, 0.0F, 0.0F, 0.0F, -0.497F));
        // wD8 is on the next gap's b segment, wR3_7b. Its 2.516 thread puts the bead at 3.016.
        web.m_171599_("wR3_7b", CubeListBuilder.m_171558_()
                .m_171514_(26, 73).m_171488_(0.0F, -1.015F, -1.19F, 10.3522F, 2.03F, 2.38F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-21.8564F, -19.1764F, 0.0F, 0.0F, 0.0F, -0.9695F))
                .m_171599_("wD8", CubeListBuilder.m_171558_()
                .m_171514_(119, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 2.516F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(28, 108).m_171488_(-0.45F, 3.016F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.9695F));
        web.m_171599_("wR3_8a", CubeListBuilder.m_171558_()
                .m_171514_(84, 83).m_171488_(0.0F, -1.03F, -1.196F, 8.018F, 2.06F, 2.392F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-16.0F, -27.7128F, 0.0F, 0.0F, 0.0F, 0.067F));
        web.m_171599_("wR3_8b", CubeListBuilder.m_171558_()
                .m_171514_(228, 73).m_171488_(0.0F, -1.03F, -1.202F, 9.3417F, 2.06F, 2.404F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, -27.1764F, 0.0F, 0.0F, 0.0F, -0.5426F));
        web.m_171599_("wR3_9a", CubeListBuilder.m_171558_()
                .m_171514_(0, 78).m_171488_(0.0F, -1.0F, -1.208F, 9.3417F, 2.0F, 2.416F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, -32.0F, 0.0F, 0.0F, 0.0F, 0.5426F));
        // wD9 on wR3_9b has the smallest turn of the ring 3 drops, 0.067, matching the nearly
        // level segment from (8, −27.1764) to (16, −27.7128).
        web.m_171599_("wR3_9b", CubeListBuilder.m_171558_()
                .m_171514_(105, 83).m_171488_(0.0F, -1.0F, -1.214F, 8.018F, 2.0F, 2.428F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0F, -27.1764F, 0.0F, 0.0F, 0.0F, -0.067F))
                .m_171599_("wD9", CubeListBuilder.m_171558_()
                .m_171514_(238, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 1.99F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(32, 108).m_171488_(-0.45F, 2.49F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.067F));
        web.m_171599_("wR3_10a", CubeListBuilder.m_171558_()
                .m_171514_(52, 73).m_171488_(0.0F, -1.015F, -1.22F, 10.3522F, 2.03F, 2.44F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.0F, -27.7128F, 0.0F, 0.0F, 0.0F, 0.9695F));
        web.m_171599_("wR3_10b", CubeListBuilder.m_171558_()
                .m_171514_(57, 88).m_171488_(0.0F, -1.015F, -1.226F, 6.6624F, 2.03F, 2.452F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(21.8564F, -19.1764F, 0.0F, 0.0F, 0.0F, 0.497F));
        web.m_171599_("wR3_11a", CubeListBuilder.m_171558_()
                .m_171514_(195, 68).m_171488_(0.0F, -1.03F, -1.232F, 10.893F, 2.06F, 2.464F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(27.7128F, -16.0F, 0.0F, 0.0F, 0.0F, 1.3727F));
        web.m_171599_("wR3_11b", CubeListBuilder.m_171558_()
                .m_171514_(231, 88).m_171488_(0.0F, -1.03F, -1.238F, 5.7356F, 2.06F, 2.476F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(29.8564F, -5.32F, 0.0F, 0.0F, 0.0F, 1.1878F));
        // Ring 4 moves split points by 3.2: the midpoint (37.3205, 10) becomes (37.3205, 13.2). dx
        // −2.6795 and dy 13.2 give the 13.4692 box. Across rings the shift grows by 0.52 each
        // time: 1.12, 1.64, 2.16, 2.68, 3.2.
        web.m_171599_("wR4_0a", CubeListBuilder.m_171558_()
                .m_171514_(33, 63).m_171488_(0.0F, -1.015F, -1.15F, 13.4692F, 2.03F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(40.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.7711F));
        web.m_171599_("wR4_0b", CubeListBuilder.m_171558_()
                .m_171514_(126, 83).m_171488_(0.0F, -1.015F, -1.156F, 7.3089F, 2.03F, 2.312F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(37.3205F, 13.2F, 0.0F, 0.0F, 0.0F, 1.9462F));
        web.m_171599_("wR4_1a", CubeListBuilder.m_171558_()
                .m_171514_(129, 63).m_171488_(0.0F, -1.03F, -1.162F, 12.8168F, 2.06F, 2.324F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(34.641F, 20.0F, 0.0F, 0.0F, 0.0F, 2.1787F));
        // wD10 turns by −2.6289 against its segment's 2.6289. Its bead sits at 2.754, after a
        // 2.254 thread.
        web.m_171599_("wR4_1b", CubeListBuilder.m_171558_()
                .m_171514_(90, 78).m_171488_(0.0F, -1.03F, -1.168F, 8.4005F, 2.06F, 2.336F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(27.3205F, 30.5205F, 0.0F, 0.0F, 0.0F, 2.6289F))
                .m_171599_("wD10", CubeListBuilder.m_171558_()
                .m_171514_(244, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 2.254F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(36, 108).m_171488_(-0.45F, 2.754F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -2.6289F));
        web.m_171599_("wR4_2a", CubeListBuilder.m_171558_()
                .m_171514_(58, 68).m_171488_(0.0F, -1.0F, -1.174F, 11.6004F, 2.0F, 2.348F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(20.0F, 34.641F, 0.0F, 0.0F, 0.0F, 2.6101F));
        // wR4_2b starts at (10, 40.5205): the midpoint (10, 37.3205) plus 3.2. That point lies
        // beyond radius 40 (squared radius 1741.9 against 1600), which in coil gives it a height
        // below zero.
        web.m_171599_("wR4_2b", CubeListBuilder.m_171558_()
                .m_171514_(130, 73).m_171488_(0.0F, -1.0F, -1.18F, 10.0135F, 2.0F, 2.36F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.0F, 40.5205F, 0.0F, 0.0F, 0.0F, -3.0896F))
                .m_171599_("wD11", CubeListBuilder.m_171558_()
                .m_171514_(125, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 3.046F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(40, 108).m_171488_(-0.45F, 3.546F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3.0896F));
        web.m_171599_("wR4_3a", CubeListBuilder.m_171558_()
                .m_171514_(155, 73).m_171488_(0.0F, -1.015F, -1.186F, 10.0135F, 2.03F, 2.372F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 40.0F, 0.0F, 0.0F, 0.0F, 3.0896F));
        // wD12 is one of three consecutive ring 4 drops on the +Y half, on gaps 2, 3 and 4. Its
        // turn of 2.6101 cancels the segment's −2.6101.
        web.m_171599_("wR4_3b", CubeListBuilder.m_171558_()
                .m_171514_(86, 68).m_171488_(0.0F, -1.015F, -1.192F, 11.6004F, 2.03F, 2.384F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.0F, 40.5205F, 0.0F, 0.0F, 0.0F, -2.6101F))
                .m_171599_("wD12", CubeListBuilder.m_171558_()
                .m_171514_(131, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 2.578F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(44, 108).m_171488_(-0.45F, 3.078F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.6101F));
        web.m_171599_("wR4_4a", CubeListBuilder.m_171558_()
                .m_171514_(112, 78).m_171488_(0.0F, -1.03F, -1.198F, 8.4005F, 2.06F, 2.396F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-20.0F, 34.641F, 0.0F, 0.0F, 0.0F, -2.6289F));
        // wD13 has the longest thread, 3.106, so its bead starts at 3.606.
        web.m_171599_("wR4_4b", CubeListBuilder.m_171558_()
                .m_171514_(160, 63).m_171488_(0.0F, -1.03F, -1.204F, 12.8168F, 2.06F, 2.408F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-27.3205F, 30.5205F, 0.0F, 0.0F, 0.0F, -2.1787F))
                .m_171599_("wD13", CubeListBuilder.m_171558_()
                .m_171514_(137, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 3.106F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(48, 108).m_171488_(-0.45F, 3.606F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.1787F));
        web.m_171599_("wR4_5a", CubeListBuilder.m_171558_()
                .m_171514_(146, 83).m_171488_(0.0F, -1.0F, -1.21F, 7.3089F, 2.0F, 2.42F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-34.641F, 20.0F, 0.0F, 0.0F, 0.0F, -1.9462F));
        web.m_171599_("wR4_5b", CubeListBuilder.m_171558_()
                .m_171514_(65, 63).m_171488_(0.0F, -1.0F, -1.216F, 13.4692F, 2.0F, 2.432F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-37.3205F, 13.2F, 0.0F, 0.0F, 0.0F, -1.7711F));
        web.m_171599_("wR4_6a", CubeListBuilder.m_171558_()
                .m_171514_(166, 83).m_171488_(0.0F, -1.015F, -1.222F, 7.3089F, 2.03F, 2.444F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-40.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.1954F));
        // wD14 hangs from gap 6's b segment, which starts at (−37.3205, −6.8), the midpoint
        // (−37.3205, −10) plus 3.2.
        web.m_171599_("wR4_6b", CubeListBuilder.m_171558_()
                .m_171514_(97, 63).m_171488_(0.0F, -1.015F, -1.228F, 13.4692F, 2.03F, 2.456F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-37.3205F, -6.8F, 0.0F, 0.0F, 0.0F, -1.3705F))
                .m_171599_("wD14", CubeListBuilder.m_171558_()
                .m_171514_(143, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 3.03F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(52, 108).m_171488_(-0.45F, 3.53F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.3705F));
        web.m_171599_("wR4_7a", CubeListBuilder.m_171558_()
                .m_171514_(134, 78).m_171488_(0.0F, -1.03F, -1.234F, 8.4005F, 2.06F, 2.468F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-34.641F, -20.0F, 0.0F, 0.0F, 0.0F, -0.5127F));
        web.m_171599_("wR4_7b", CubeListBuilder.m_171558_()
                .m_171514_(191, 63).m_171488_(0.0F, -1.03F, -1.24F, 12.8168F, 2.06F, 2.48F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-27.3205F, -24.1205F, 0.0F, 0.0F, 0.0F, -0.9629F));
        web.m_171599_("wR4_8a", CubeListBuilder.m_171558_()
                .m_171514_(78, 73).m_171488_(0.0F, -1.0F, -1.246F, 10.0135F, 2.0F, 2.492F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-20.0F, -34.641F, 0.0F, 0.0F, 0.0F, 0.052F));
        web.m_171599_("wR4_8b", CubeListBuilder.m_171558_()
                .m_171514_(0, 68).m_171488_(0.0F, -1.0F, -1.252F, 11.6004F, 2.0F, 2.504F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.0F, -34.1205F, 0.0F, 0.0F, 0.0F, -0.5315F));
        web.m_171599_("wR4_9a", CubeListBuilder.m_171558_()
                .m_171514_(29, 68).m_171488_(0.0F, -1.015F, -1.258F, 11.6004F, 2.03F, 2.516F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, -40.0F, 0.0F, 0.0F, 0.0F, 0.5315F));
        // wD15 is the last drop. Its turn of 0.052 cancels the nearly level segment's −0.052.
        web.m_171599_("wR4_9b", CubeListBuilder.m_171558_()
                .m_171514_(104, 73).m_171488_(0.0F, -1.015F, -1.264F, 10.0135F, 2.03F, 2.528F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.0F, -34.1205F, 0.0F, 0.0F, 0.0F, -0.052F))
                .m_171599_("wD15", CubeListBuilder.m_171558_()
                .m_171514_(149, 103).m_171488_(-0.75F, 0.6F, -0.75F, 1.5F, 2.931F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 108).m_171488_(-0.45F, 3.431F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.052F));
        web.m_171599_("wR4_10a", CubeListBuilder.m_171558_()
                .m_171514_(222, 63).m_171488_(0.0F, -1.03F, -1.27F, 12.8168F, 2.06F, 2.54F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(20.0F, -34.641F, 0.0F, 0.0F, 0.0F, 0.9629F));
        web.m_171599_("wR4_10b", CubeListBuilder.m_171558_()
                .m_171514_(156, 78).m_171488_(0.0F, -1.03F, -1.276F, 8.4005F, 2.06F, 2.552F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(27.3205F, -24.1205F, 0.0F, 0.0F, 0.0F, 0.5127F));
        web.m_171599_("wR4_11a", CubeListBuilder.m_171558_()
                .m_171514_(0, 63).m_171488_(0.0F, -1.0F, -1.282F, 13.4692F, 2.0F, 2.564F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(34.641F, -20.0F, 0.0F, 0.0F, 0.0F, 1.3705F));
        // wR4_11b closes the rim at spoke 0. Its depth, 2.576, is the largest on ring 4, from 2.3
        // + 23·0.012.
        web.m_171599_("wR4_11b", CubeListBuilder.m_171558_()
                .m_171514_(186, 83).m_171488_(0.0F, -1.0F, -1.288F, 7.3089F, 2.0F, 2.576F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(37.3205F, -6.8F, 0.0F, 0.0F, 0.0F, 1.1954F));
        // The mesh is returned with a texture size of 256 by 128. Every UV offset used above stays
        // inside it: u reaches 250 and v 108.
        return LayerDefinition.m_171565_(meshdefinition, 256, 128);
    }

    /**
     * Poses the model from its own spread and sag fields. Each call rewrites the scales of web and
     * three fields on every spoke and ring segment, so nothing carries over between calls, and the
     * order of the coil calls has no effect because each writes only its own part. The sixteen
     * drops get no call of their own.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Spread: X and Y scale of the web root
        float clampedSpread = Mth.m_14036_(this.spread, 0.0F, 1.0F);
        // Math.max keeps the scale at 0.01 or more. Spread 0, or anything m_14036_ maps to 0 with
        // bounds 0.0 and 1.0, still gives a nonzero 0.01, putting the rim at 0.4 units from the
        // centre. Spread 0.5 gives 0.5.
        this.web.f_233553_ = Math.max(0.01F, clampedSpread);
        // The same value goes into the second scale field, so spread never gives the two in-plane
        // directions different scales.
        this.web.f_233554_ = Math.max(0.01F, clampedSpread);
        // Written every frame, so any other value put in this field between calls is replaced
        // here.
        this.web.f_233555_ = 1.0F; // Z scale always 1 — sag handled separately

        // Sag depth at the center for this frame
        float sagAmount = SAG_DEPTH * Mth.m_14036_(this.sag, 0.0F, 1.0F);

        // Spokes
        coil(this.wS00, 2.6F, 0.0F, 8.0F, 0.0F, sagAmount);
        // The endpoints match the part's pose start in createBodyLayer and the next segment's
        // start. At sag 0.5, sagAmount is 11. For this segment, h1 = 11·(1 − 64/1600) = 10.56 and
        // h2 = 11·(1 − 256/1600) = 9.24, so deltaY is −1.32 and m_14116_ is given 64.
        coil(this.wS01, 8.0F, 0.0F, 16.0F, 0.0F, sagAmount);
        coil(this.wS02, 16.0F, 0.0F, 24.0F, 0.0F, sagAmount);
        coil(this.wS03, 24.0F, 0.0F, 32.0F, 0.0F, sagAmount);
        coil(this.wS04, 32.0F, 0.0F, 40.0F, 0.0F, sagAmount);
        // Spoke 1's endpoints are the pose points from createBodyLayer, each ending where the next
        // segment starts. The last segment ends at (34.641, 20), whose squared radius is 1600, so
        // its end height is about 0 at any sag.
        coil(this.wS10, 2.2517F, 1.3F, 6.9282F, 4.0F, sagAmount);
        coil(this.wS11, 6.9282F, 4.0F, 13.8564F, 8.0F, sagAmount);
        coil(this.wS12, 13.8564F, 8.0F, 20.7846F, 12.0F, sagAmount);
        coil(this.wS13, 20.7846F, 12.0F, 27.7128F, 16.0F, sagAmount);
        coil(this.wS14, 27.7128F, 16.0F, 34.641F, 20.0F, sagAmount);
        coil(this.wS20, 1.3F, 2.2517F, 4.0F, 6.9282F, sagAmount);
        coil(this.wS21, 4.0F, 6.9282F, 8.0F, 13.8564F, sagAmount);
        coil(this.wS22, 8.0F, 13.8564F, 12.0F, 20.7846F, sagAmount);
        coil(this.wS23, 12.0F, 20.7846F, 16.0F, 27.7128F, sagAmount);
        coil(this.wS24, 16.0F, 27.7128F, 20.0F, 34.641F, sagAmount);
        // Spoke 3's points lie on x = 0, so only y affects the sag. The segment from 0 to 8 on y
        // has start height 22·(1 − 6.76/1600) = 21.907 at full sag.
        coil(this.wS30, 0.0F, 2.6F, 0.0F, 8.0F, sagAmount);
        coil(this.wS31, 0.0F, 8.0F, 0.0F, 16.0F, sagAmount);
        coil(this.wS32, 0.0F, 16.0F, 0.0F, 24.0F, sagAmount);
        coil(this.wS33, 0.0F, 24.0F, 0.0F, 32.0F, sagAmount);
        coil(this.wS34, 0.0F, 32.0F, 0.0F, 40.0F, sagAmount);
        coil(this.wS40, -1.3F, 2.2517F, -4.0F, 6.9282F, sagAmount);
        coil(this.wS41, -4.0F, 6.9282F, -8.0F, 13.8564F, sagAmount);
        coil(this.wS42, -8.0F, 13.8564F, -12.0F, 20.7846F, sagAmount);
        coil(this.wS43, -12.0F, 20.7846F, -16.0F, 27.7128F, sagAmount);
        coil(this.wS44, -16.0F, 27.7128F, -20.0F, 34.641F, sagAmount);
        coil(this.wS50, -2.2517F, 1.3F, -6.9282F, 4.0F, sagAmount);
        coil(this.wS51, -6.9282F, 4.0F, -13.8564F, 8.0F, sagAmount);
        coil(this.wS52, -13.8564F, 8.0F, -20.7846F, 12.0F, sagAmount);
        coil(this.wS53, -20.7846F, 12.0F, -27.7128F, 16.0F, sagAmount);
        coil(this.wS54, -27.7128F, 16.0F, -34.641F, 20.0F, sagAmount);
        // Spoke 6's endpoints repeat spoke 0's with the sign flipped. Because the sag curve uses
        // x², each height matches spoke 0's.
        coil(this.wS60, -2.6F, 0.0F, -8.0F, 0.0F, sagAmount);
        coil(this.wS61, -8.0F, 0.0F, -16.0F, 0.0F, sagAmount);
        coil(this.wS62, -16.0F, 0.0F, -24.0F, 0.0F, sagAmount);
        coil(this.wS63, -24.0F, 0.0F, -32.0F, 0.0F, sagAmount);
        coil(this.wS64, -32.0F, 0.0F, -40.0F, 0.0F, sagAmount);
        // Spokes 7 to 11 mirror spokes 5 to 1 across the X axis. The sag depends on y², so each
        // gets the same heights as its mirror.
        coil(this.wS70, -2.2517F, -1.3F, -6.9282F, -4.0F, sagAmount);
        coil(this.wS71, -6.9282F, -4.0F, -13.8564F, -8.0F, sagAmount);
        coil(this.wS72, -13.8564F, -8.0F, -20.7846F, -12.0F, sagAmount);
        coil(this.wS73, -20.7846F, -12.0F, -27.7128F, -16.0F, sagAmount);
        coil(this.wS74, -27.7128F, -16.0F, -34.641F, -20.0F, sagAmount);
        coil(this.wS80, -1.3F, -2.2517F, -4.0F, -6.9282F, sagAmount);
        coil(this.wS81, -4.0F, -6.9282F, -8.0F, -13.8564F, sagAmount);
        coil(this.wS82, -8.0F, -13.8564F, -12.0F, -20.7846F, sagAmount);
        coil(this.wS83, -12.0F, -20.7846F, -16.0F, -27.7128F, sagAmount);
        coil(this.wS84, -16.0F, -27.7128F, -20.0F, -34.641F, sagAmount);
        // −0.0F equals 0.0F in the squared radius, so spoke 9 gets spoke 3's heights.
        coil(this.wS90, -0.0F, -2.6F, -0.0F, -8.0F, sagAmount);
        coil(this.wS91, -0.0F, -8.0F, -0.0F, -16.0F, sagAmount);
        coil(this.wS92, -0.0F, -16.0F, -0.0F, -24.0F, sagAmount);
        coil(this.wS93, -0.0F, -24.0F, -0.0F, -32.0F, sagAmount);
        coil(this.wS94, -0.0F, -32.0F, -0.0F, -40.0F, sagAmount);
        coil(this.wS100, 1.3F, -2.2517F, 4.0F, -6.9282F, sagAmount);
        coil(this.wS101, 4.0F, -6.9282F, 8.0F, -13.8564F, sagAmount);
        coil(this.wS102, 8.0F, -13.8564F, 12.0F, -20.7846F, sagAmount);
        coil(this.wS103, 12.0F, -20.7846F, 16.0F, -27.7128F, sagAmount);
        coil(this.wS104, 16.0F, -27.7128F, 20.0F, -34.641F, sagAmount);
        coil(this.wS110, 2.2517F, -1.3F, 6.9282F, -4.0F, sagAmount);
        coil(this.wS111, 6.9282F, -4.0F, 13.8564F, -8.0F, sagAmount);
        coil(this.wS112, 13.8564F, -8.0F, 20.7846F, -12.0F, sagAmount);
        coil(this.wS113, 20.7846F, -12.0F, 27.7128F, -16.0F, sagAmount);
        coil(this.wS114, 27.7128F, -16.0F, 34.641F, -20.0F, sagAmount);

        // Ring 0 (radius 8)
        coil(this.wR00a, 8.0F, 0.0F, 7.4641F, 3.12F, sagAmount);
        // Ring 0 segments tilt only slightly. At full sag, (8, 0) has height 21.12 and (7.4641,
        // 3.12) has 21.100, so wR00a's deltaY is about −0.02.
        coil(this.wR00b, 7.4641F, 3.12F, 6.9282F, 4.0F, sagAmount);
        coil(this.wR01a, 6.9282F, 4.0F, 5.4641F, 6.5841F, sagAmount);
        coil(this.wR01b, 5.4641F, 6.5841F, 4.0F, 6.9282F, sagAmount);
        coil(this.wR02a, 4.0F, 6.9282F, 2.0F, 8.5841F, sagAmount);
        coil(this.wR02b, 2.0F, 8.5841F, 0.0F, 8.0F, sagAmount);
        coil(this.wR03a, 0.0F, 8.0F, -2.0F, 8.5841F, sagAmount);
        coil(this.wR03b, -2.0F, 8.5841F, -4.0F, 6.9282F, sagAmount);
        coil(this.wR04a, -4.0F, 6.9282F, -5.4641F, 6.5841F, sagAmount);
        coil(this.wR04b, -5.4641F, 6.5841F, -6.9282F, 4.0F, sagAmount);
        coil(this.wR05a, -6.9282F, 4.0F, -7.4641F, 3.12F, sagAmount);
        coil(this.wR05b, -7.4641F, 3.12F, -8.0F, 0.0F, sagAmount);
        // On the −Y half the split point lies nearer the centre. (−7.4641, −0.88) has a squared
        // radius of 56.49, so its height is above that of the joints at radius 8.
        coil(this.wR06a, -8.0F, 0.0F, -7.4641F, -0.88F, sagAmount);
        coil(this.wR06b, -7.4641F, -0.88F, -6.9282F, -4.0F, sagAmount);
        coil(this.wR07a, -6.9282F, -4.0F, -5.4641F, -4.3441F, sagAmount);
        coil(this.wR07b, -5.4641F, -4.3441F, -4.0F, -6.9282F, sagAmount);
        coil(this.wR08a, -4.0F, -6.9282F, -2.0F, -6.3441F, sagAmount);
        coil(this.wR08b, -2.0F, -6.3441F, -0.0F, -8.0F, sagAmount);
        coil(this.wR09a, -0.0F, -8.0F, 2.0F, -6.3441F, sagAmount);
        coil(this.wR09b, 2.0F, -6.3441F, 4.0F, -6.9282F, sagAmount);
        coil(this.wR010a, 4.0F, -6.9282F, 5.4641F, -4.3441F, sagAmount);
        coil(this.wR010b, 5.4641F, -4.3441F, 6.9282F, -4.0F, sagAmount);
        coil(this.wR011a, 6.9282F, -4.0F, 7.4641F, -0.88F, sagAmount);
        coil(this.wR011b, 7.4641F, -0.88F, 8.0F, -0.0F, sagAmount);

        // Ring 1 (radius 16)
        coil(this.wR10a, 16.0F, 0.0F, 14.9282F, 5.64F, sagAmount);
        // Ring 1 joints sit at radius 16, a height of 22·(1 − 256/1600) = 18.48 at full sag.
        coil(this.wR10b, 14.9282F, 5.64F, 13.8564F, 8.0F, sagAmount);
        coil(this.wR11a, 13.8564F, 8.0F, 10.9282F, 12.5682F, sagAmount);
        coil(this.wR11b, 10.9282F, 12.5682F, 8.0F, 13.8564F, sagAmount);
        coil(this.wR12a, 8.0F, 13.8564F, 4.0F, 16.5682F, sagAmount);
        coil(this.wR12b, 4.0F, 16.5682F, 0.0F, 16.0F, sagAmount);
        coil(this.wR13a, 0.0F, 16.0F, -4.0F, 16.5682F, sagAmount);
        coil(this.wR13b, -4.0F, 16.5682F, -8.0F, 13.8564F, sagAmount);
        coil(this.wR14a, -8.0F, 13.8564F, -10.9282F, 12.5682F, sagAmount);
        coil(this.wR14b, -10.9282F, 12.5682F, -13.8564F, 8.0F, sagAmount);
        coil(this.wR15a, -13.8564F, 8.0F, -14.9282F, 5.64F, sagAmount);
        coil(this.wR15b, -14.9282F, 5.64F, -16.0F, 0.0F, sagAmount);
        coil(this.wR16a, -16.0F, 0.0F, -14.9282F, -2.36F, sagAmount);
        coil(this.wR16b, -14.9282F, -2.36F, -13.8564F, -8.0F, sagAmount);
        coil(this.wR17a, -13.8564F, -8.0F, -10.9282F, -9.2882F, sagAmount);
        coil(this.wR17b, -10.9282F, -9.2882F, -8.0F, -13.8564F, sagAmount);
        coil(this.wR18a, -8.0F, -13.8564F, -4.0F, -13.2882F, sagAmount);
        coil(this.wR18b, -4.0F, -13.2882F, -0.0F, -16.0F, sagAmount);
        coil(this.wR19a, -0.0F, -16.0F, 4.0F, -13.2882F, sagAmount);
        coil(this.wR19b, 4.0F, -13.2882F, 8.0F, -13.8564F, sagAmount);
        coil(this.wR110a, 8.0F, -13.8564F, 10.9282F, -9.2882F, sagAmount);
        coil(this.wR110b, 10.9282F, -9.2882F, 13.8564F, -8.0F, sagAmount);
        coil(this.wR111a, 13.8564F, -8.0F, 14.9282F, -2.36F, sagAmount);
        coil(this.wR111b, 14.9282F, -2.36F, 16.0F, -0.0F, sagAmount);

        // Ring 2 (radius 24)
        coil(this.wR20a, 24.0F, 0.0F, 22.3923F, 8.16F, sagAmount);
        // At full sag, (24, 0) has height 14.08 and (22.3923, 8.16) has a squared radius of 568.0,
        // so its height is 14.19. The split point is just inside radius 24, and wR20a's deltaY is
        // +0.11.
        coil(this.wR20b, 22.3923F, 8.16F, 20.7846F, 12.0F, sagAmount);
        coil(this.wR21a, 20.7846F, 12.0F, 16.3923F, 18.5523F, sagAmount);
        coil(this.wR21b, 16.3923F, 18.5523F, 12.0F, 20.7846F, sagAmount);
        coil(this.wR22a, 12.0F, 20.7846F, 6.0F, 24.5523F, sagAmount);
        coil(this.wR22b, 6.0F, 24.5523F, 0.0F, 24.0F, sagAmount);
        coil(this.wR23a, 0.0F, 24.0F, -6.0F, 24.5523F, sagAmount);
        coil(this.wR23b, -6.0F, 24.5523F, -12.0F, 20.7846F, sagAmount);
        coil(this.wR24a, -12.0F, 20.7846F, -16.3923F, 18.5523F, sagAmount);
        coil(this.wR24b, -16.3923F, 18.5523F, -20.7846F, 12.0F, sagAmount);
        coil(this.wR25a, -20.7846F, 12.0F, -22.3923F, 8.16F, sagAmount);
        coil(this.wR25b, -22.3923F, 8.16F, -24.0F, 0.0F, sagAmount);
        coil(this.wR26a, -24.0F, 0.0F, -22.3923F, -3.84F, sagAmount);
        coil(this.wR26b, -22.3923F, -3.84F, -20.7846F, -12.0F, sagAmount);
        coil(this.wR27a, -20.7846F, -12.0F, -16.3923F, -14.2323F, sagAmount);
        coil(this.wR27b, -16.3923F, -14.2323F, -12.0F, -20.7846F, sagAmount);
        coil(this.wR28a, -12.0F, -20.7846F, -6.0F, -20.2323F, sagAmount);
        coil(this.wR28b, -6.0F, -20.2323F, -0.0F, -24.0F, sagAmount);
        coil(this.wR29a, -0.0F, -24.0F, 6.0F, -20.2323F, sagAmount);
        coil(this.wR29b, 6.0F, -20.2323F, 12.0F, -20.7846F, sagAmount);
        coil(this.wR210a, 12.0F, -20.7846F, 16.3923F, -14.2323F, sagAmount);
        coil(this.wR210b, 16.3923F, -14.2323F, 20.7846F, -12.0F, sagAmount);
        coil(this.wR211a, 20.7846F, -12.0F, 22.3923F, -3.84F, sagAmount);
        coil(this.wR211b, 22.3923F, -3.84F, 24.0F, -0.0F, sagAmount);

        // Ring 3 (radius 32)
        coil(this.wR30a, 32.0F, 0.0F, 29.8564F, 10.68F, sagAmount);
        // Ring 3 joints sit at radius 32: height 22·(1 − 1024/1600) = 7.92 at full sag.
        coil(this.wR30b, 29.8564F, 10.68F, 27.7128F, 16.0F, sagAmount);
        coil(this.wR31a, 27.7128F, 16.0F, 21.8564F, 24.5364F, sagAmount);
        coil(this.wR31b, 21.8564F, 24.5364F, 16.0F, 27.7128F, sagAmount);
        coil(this.wR32a, 16.0F, 27.7128F, 8.0F, 32.5364F, sagAmount);
        coil(this.wR32b, 8.0F, 32.5364F, 0.0F, 32.0F, sagAmount);
        coil(this.wR33a, 0.0F, 32.0F, -8.0F, 32.5364F, sagAmount);
        coil(this.wR33b, -8.0F, 32.5364F, -16.0F, 27.7128F, sagAmount);
        coil(this.wR34a, -16.0F, 27.7128F, -21.8564F, 24.5364F, sagAmount);
        coil(this.wR34b, -21.8564F, 24.5364F, -27.7128F, 16.0F, sagAmount);
        coil(this.wR35a, -27.7128F, 16.0F, -29.8564F, 10.68F, sagAmount);
        coil(this.wR35b, -29.8564F, 10.68F, -32.0F, 0.0F, sagAmount);
        coil(this.wR36a, -32.0F, 0.0F, -29.8564F, -5.32F, sagAmount);
        coil(this.wR36b, -29.8564F, -5.32F, -27.7128F, -16.0F, sagAmount);
        coil(this.wR37a, -27.7128F, -16.0F, -21.8564F, -19.1764F, sagAmount);
        coil(this.wR37b, -21.8564F, -19.1764F, -16.0F, -27.7128F, sagAmount);
        coil(this.wR38a, -16.0F, -27.7128F, -8.0F, -27.1764F, sagAmount);
        coil(this.wR38b, -8.0F, -27.1764F, -0.0F, -32.0F, sagAmount);
        coil(this.wR39a, -0.0F, -32.0F, 8.0F, -27.1764F, sagAmount);
        coil(this.wR39b, 8.0F, -27.1764F, 16.0F, -27.7128F, sagAmount);
        coil(this.wR310a, 16.0F, -27.7128F, 21.8564F, -19.1764F, sagAmount);
        coil(this.wR310b, 21.8564F, -19.1764F, 27.7128F, -16.0F, sagAmount);
        coil(this.wR311a, 27.7128F, -16.0F, 29.8564F, -5.32F, sagAmount);
        coil(this.wR311b, 29.8564F, -5.32F, 32.0F, -0.0F, sagAmount);

        // Ring 4 (radius 40)
        coil(this.wR40a, 40.0F, 0.0F, 37.3205F, 13.2F, sagAmount);
        // The rim is nearly flat. (40, 0) gives height 0 and (37.3205, 13.2) gives 22·(1 −
        // 1567.06/1600) = 0.453 at full sag.
        coil(this.wR40b, 37.3205F, 13.2F, 34.641F, 20.0F, sagAmount);
        coil(this.wR41a, 34.641F, 20.0F, 27.3205F, 30.5205F, sagAmount);
        coil(this.wR41b, 27.3205F, 30.5205F, 20.0F, 34.641F, sagAmount);
        coil(this.wR42a, 20.0F, 34.641F, 10.0F, 40.5205F, sagAmount);
        // (10, 40.5205) lies beyond RADIUS, so its height is 22·(1 − 1.08869) = −1.951 at full
        // sag. This segment starts below the rim's zero level and rises to 0 at (0, 40).
        coil(this.wR42b, 10.0F, 40.5205F, 0.0F, 40.0F, sagAmount);
        coil(this.wR43a, 0.0F, 40.0F, -10.0F, 40.5205F, sagAmount);
        coil(this.wR43b, -10.0F, 40.5205F, -20.0F, 34.641F, sagAmount);
        coil(this.wR44a, -20.0F, 34.641F, -27.3205F, 30.5205F, sagAmount);
        coil(this.wR44b, -27.3205F, 30.5205F, -34.641F, 20.0F, sagAmount);
        coil(this.wR45a, -34.641F, 20.0F, -37.3205F, 13.2F, sagAmount);
        coil(this.wR45b, -37.3205F, 13.2F, -40.0F, 0.0F, sagAmount);
        coil(this.wR46a, -40.0F, 0.0F, -37.3205F, -6.8F, sagAmount);
        coil(this.wR46b, -37.3205F, -6.8F, -34.641F, -20.0F, sagAmount);
        coil(this.wR47a, -34.641F, -20.0F, -27.3205F, -24.1205F, sagAmount);
        coil(this.wR47b, -27.3205F, -24.1205F, -20.0F, -34.641F, sagAmount);
        coil(this.wR48a, -20.0F, -34.641F, -10.0F, -34.1205F, sagAmount);
        coil(this.wR48b, -10.0F, -34.1205F, -0.0F, -40.0F, sagAmount);
        coil(this.wR49a, -0.0F, -40.0F, 10.0F, -34.1205F, sagAmount);
        coil(this.wR49b, 10.0F, -34.1205F, 20.0F, -34.641F, sagAmount);
        coil(this.wR410a, 20.0F, -34.641F, 27.3205F, -24.1205F, sagAmount);
        coil(this.wR410b, 27.3205F, -24.1205F, 34.641F, -20.0F, sagAmount);
        coil(this.wR411a, 34.641F, -20.0F, 37.3205F, -6.8F, sagAmount);
        // The last call ends at (40, −0), the rim point where ring 4 started, with height 0 at any
        // sag.
        coil(this.wR411b, 37.3205F, -6.8F, 40.0F, -0.0F, sagAmount);
    }

    /**
     * Applies the sag to one segment running from (x1, y1) to (x2, y2).
     * The sag at a point is sagDepth * (1 - r² / RADIUS²): deepest at the center, zero at the rim.
     * The segment is moved along Z to the sag of its start point, turned around Y toward the
     * sag of its end point, and stretched on X so it still reaches that point.
     */
    private void coil(ModelPart part, float x1, float y1, float x2, float y2, float sagDepth) {
        // The height of the start point on the sag curve. At radius 0 it is the full sagDepth, at
        // radius 40 it is zero, and beyond 40 it is negative. For (2.6, 0) at sagDepth 22: 22·(1 −
        // 6.76/1600) = 21.907.
        float h1 = sagDepth * (1.0F - (x1*x1 + y1*y1) / (RADIUS * RADIUS));
        // The same curve at the end point. The tilt and stretch below come from the difference
        // between the two heights.
        float h2 = sagDepth * (1.0F - (x2*x2 + y2*y2) / (RADIUS * RADIUS));
        // Only the in-plane endpoints feed chordLen, never the heights. Callers must pass two
        // different endpoints, because chordLen is also the divisor on the last line. Every call
        // in m_6973_ does so.
        float chordLen = Mth.m_14116_((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        // Negative when the end lies farther out than the start and sagDepth is positive, as on
        // every spoke segment.
        float deltaY = h2 - h1;

        // h1 is written every frame, so this field never keeps an earlier value. At sag 0 it is 0
        // for every part.
        part.f_104202_ = h1;
        // Math.atan2 with a positive second argument returns a value between −π/2 and π/2. The
        // sign is negated, so this field's sign is opposite to deltaY's. At zero sag the result is
        // −0.0.
        part.f_104204_ = -(float) Math.atan2(deltaY, chordLen);
        // The stretch is m_14116_ of chordLen² + deltaY² over chordLen. It is written to
        // f_233553_, the same field m_6973_ sets on web from spread, so segment stretch and web
        // spread are kept on different parts.
        part.f_233553_ = Mth.m_14116_(chordLen * chordLen + deltaY * deltaY) / chordLen;
    }

    /**
     * Draws only through web. Every spoke and ring segment was registered on web and every drop on
     * a segment, so this one call covers the whole tree. It shows whatever values the last m_6973_
     * call wrote.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
            int packedOverlay, float red, float green, float blue, float alpha) {
        // Light, overlay and colour arguments go to web unchanged, with no tinting of its own.
        this.web.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
