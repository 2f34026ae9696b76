/*
 * Builds and animates an armoured gauntlet model. A static builder lays out a palm with four
 * three-segment fingers and a two-segment thumb, a cuff with twelve hanging bells, and one
 * enclosing halo box for every finger and thumb segment, the palm and the cuff. The constructor
 * looks up the moving segments by the names the builder gave them. Each animation call turns the
 * public grip field into a curl amount and its complement, then writes those into the segments so
 * the hand closes as grip rises and sways slightly while open. Drawing goes through the single
 * top-level gauntlet part, and grip must be written before the animation call it should affect.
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
 * The type parameter accepts any entity because the animation never reads the entity argument; the
 * pose depends only on grip and ageInTicks.
 */
public class KoteGauntletModel<T extends Entity> extends EntityModel<T> {

    /**
     * Key for this model's layer. The root handed to the constructor has to be built from the
     * definition createBodyLayer returns, or the named lookups there will not find their parts.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "kote_gauntlet"), "main");
    /**
     * Any texture drawn with this model is sampled through the one set of offsets passed to
     * m_171514_ in createBodyLayer, so this sheet and the glow sheet below must share that layout.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing","textures/models/entities/kote_gauntlet.png");
    public static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("inomissing","textures/models/entities/kote_gauntlet_glow.png");

    /**
     * Fixed points in the model's own units, exposed for other code. GRIP_Y of -9.17 lies inside
     * the palm's vertical span of -12 to 0, and GRIP_Z of -6.52 lies further toward -Z than any
     * palm box.
     */
    public static final float GRIP_X = 0.83F;
    public static final float GRIP_Y = -9.17F;
    public static final float GRIP_Z = -6.52F;
    /**
     * Equals the -Z face of the deepest main palm box, which starts at z -2.5.
     */
    public static final float PALM_Z = -2.5F;

    /**
     * Peak sway size before scaling. It is multiplied by open, so at grip 0.5 it shrinks to 0.0175
     * and at grip 1 it reaches 0, leaving a closed fist still.
     */
    private static final float BREATH = 0.035F;

    /**
     * Read on every animation call and never written inside this class. At 0 the fingers take
     * their open rest pose, and at 1 they take the full fist angles, so the caller must set it
     * before that call for the frame.
     */
    public float grip;

    /**
     * The only top-level part built in createBodyLayer; palm, fingers, halos, cuff and bells all
     * hang beneath it.
     */
    private final ModelPart gauntlet;
    /**
     * Per finger, A is attached to the palm, B to A and C to B, so a value written to A also
     * carries B and C with it. The animation adds B's and C's own values on top.
     */
    private final ModelPart indexA, indexB, indexC;
    private final ModelPart middleA, middleB, middleC;
    private final ModelPart ringA, ringB, ringC;
    private final ModelPart pinkyA, pinkyB, pinkyC;
    private final ModelPart thumbA, thumbB;

    /**
     * Every string here must match a name given in createBodyLayer, and each lookup is made on the
     * same parent that part was added to there; a renamed or re-parented part makes its lookup
     * here fail.
     */
    public KoteGauntletModel(ModelPart root) {
        this.gauntlet = root.m_171324_("gauntlet");
        // The palm is kept in a local only because the animation never changes it; it serves
        // purely as the parent of the fingers and thumb.
        ModelPart palm = gauntlet.m_171324_("palm");
        ModelPart iA = palm.m_171324_("indexA");
        // indexB is assigned earlier in this same statement sequence, so the read of indexB that
        // finds indexC sees the part and not null. Swapping these assignments would break that.
        // The same order holds on the three lines below.
        this.indexA = iA; this.indexB = iA.m_171324_("indexB"); this.indexC = indexB.m_171324_("indexC");
        ModelPart mA = palm.m_171324_("middleA");
        this.middleA = mA; this.middleB = mA.m_171324_("middleB"); this.middleC = middleB.m_171324_("middleC");
        ModelPart rA = palm.m_171324_("ringA");
        this.ringA = rA; this.ringB = rA.m_171324_("ringB"); this.ringC = ringB.m_171324_("ringC");
        ModelPart pkA = palm.m_171324_("pinkyA");
        this.pinkyA = pkA; this.pinkyB = pkA.m_171324_("pinkyB"); this.pinkyC = pinkyB.m_171324_("pinkyC");
        // The thumb has no third segment, so only two lookups are made for it.
        ModelPart tA = palm.m_171324_("thumbA");
        this.thumbA = tA; this.thumbB = tA.m_171324_("thumbB");
    }

    /**
     * Returns the full part tree for the layer. Every box is added with a zero CubeDeformation,
     * and most finger segments use three overlapping boxes whose y starts differ by 0.03, so that
     * none of their top or bottom faces share a plane.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();

        // Everything below is attached to this root through the single gauntlet child.
        PartDefinition root = mesh.m_171576_();

        // An empty holder at the origin. Its only job is to give the palm and the cuff one common
        // parent for lookup and drawing.
        PartDefinition gauntlet = root.m_171599_("gauntlet", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));

        // ---- Palm group.
        PartDefinition palm = gauntlet.m_171599_("palm", CubeListBuilder.m_171558_()
            .m_171514_(84,140).m_171488_(-7.0F, -12.0F, -1.125F, 14, 6.5F, 2.25F, new CubeDeformation(0.0F))
            .m_171514_(54,85).m_171488_(-5.625F, -11.97F, -2.5F, 11.25F, 6.5F, 5, new CubeDeformation(0.0F))
            .m_171514_(55,98).m_171488_(-6.625F, -12.03F, -2.125F, 13.25F, 6.5F, 4.25F, new CubeDeformation(0.0F))
            .m_171514_(9,159).m_171488_(-6.5F, -5.5F, -1.125F, 13, 5.5F, 2.25F, new CubeDeformation(0.0F))
            .m_171514_(90,98).m_171488_(-5.25F, -5.47F, -2.375F, 10.5F, 5.5F, 4.75F, new CubeDeformation(0.0F))
            .m_171514_(0,130).m_171488_(-6.125F, -5.53F, -2.0F, 12.25F, 5.5F, 4, new CubeDeformation(0.0F))
            // raised ornaments on the -Z face of the palm.
            .m_171514_(71,203).m_171488_(-2.75F, -6.75F, -3.0F, 5.5F, 1.5F, 0.625F, new CubeDeformation(0.0F))
            .m_171514_(56,176).m_171488_(-0.75F, -8.75F, -2.97F, 1.5F, 5.5F, 0.625F, new CubeDeformation(0.0F))
            .m_171514_(100,189).m_171488_(-2.125F, -8.125F, -3.03F, 4.25F, 4.25F, 0.625F, new CubeDeformation(0.0F))
            .m_171514_(46,194).m_171488_(2.75F, -3.75F, -3.0F, 3.5F, 2.0F, 1.5F, new CubeDeformation(0.0F))
            .m_171514_(40,183).m_171488_(4.0F, -5.0F, -2.97F, 1.0F, 4.5F, 1.5F, new CubeDeformation(0.0F))
            .m_171514_(119,176).m_171488_(3.125F, -4.625F, -3.03F, 2.75F, 3.75F, 1.5F, new CubeDeformation(0.0F))
            .m_171514_(84,203).m_171488_(-6.0F, -3.75F, -2.875F, 2.75F, 1.75F, 1.125F, new CubeDeformation(0.0F))
            .m_171514_(14,194).m_171488_(-5.0F, -4.75F, -2.845F, 0.75F, 3.75F, 1.125F, new CubeDeformation(0.0F))
            .m_171514_(118,189).m_171488_(-5.75F, -4.5F, -2.905F, 2.25F, 3.25F, 1.125F, new CubeDeformation(0.0F))
            , PartPose.m_171419_(0, 0, 0));

        // ---- INDEX finger.
        PartDefinition indexA = palm.m_171599_("indexA", CubeListBuilder.m_171558_()
            .m_171514_(0,168).m_171488_(-1.625F, -6.0F, -0.625F, 3.25F, 6.5F, 1.25F, new CubeDeformation(0.0F))
            .m_171514_(119,130).m_171488_(-0.5F, -5.97F, -1.75F, 1.0F, 6.5F, 3.5F, new CubeDeformation(0.0F))
            .m_171514_(97,130).m_171488_(-1.25F, -6.03F, -1.375F, 2.5F, 6.5F, 2.75F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(5.1F, -11.5F, 0, 0, 0, 0.2269f));
        // Placed at y -6, the top of indexA's main boxes, which run from -6 down to 0.5; the 0.5
        // overhang below indexA's origin covers the joint with the palm. Each later segment is
        // placed the same way at its parent's top.
        PartDefinition indexB = indexA.m_171599_("indexB", CubeListBuilder.m_171558_()
            .m_171514_(9,183).m_171488_(-1.5F, -4.5F, -0.5F, 3, 4.75F, 1, new CubeDeformation(0.0F))
            .m_171514_(18,168).m_171488_(-0.375F, -4.47F, -1.625F, 0.75F, 4.75F, 3.25F, new CubeDeformation(0.0F))
            .m_171514_(82,159).m_171488_(-1.125F, -4.53F, -1.25F, 2.25F, 4.75F, 2.5F, new CubeDeformation(0.0F))
            , PartPose.m_171419_(0, -6.0F, 0));
        // Besides the three main boxes, indexC carries three smaller tip boxes starting at y -4.5,
        // above the top of the main boxes at -3.75.
        PartDefinition indexC = indexB.m_171599_("indexC", CubeListBuilder.m_171558_()
            .m_171514_(0,194).m_171488_(-1.375F, -3.75F, -0.375F, 2.75F, 4, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(42,176).m_171488_(-0.25F, -3.72F, -1.5F, 0.5F, 4, 3, new CubeDeformation(0.0F))
            .m_171514_(95,168).m_171488_(-1.0F, -3.78F, -1.125F, 2, 4, 2.25F, new CubeDeformation(0.0F))
            .m_171514_(106,203).m_171488_(-0.875F, -4.5F, -0.625F, 1.75F, 1.25F, 1.25F, new CubeDeformation(0.0F))
            .m_171514_(107,194).m_171488_(-0.5F, -4.47F, -1.0F, 1.0F, 1.25F, 2, new CubeDeformation(0.0F))
            .m_171514_(72,194).m_171488_(-0.75F, -4.53F, -0.875F, 1.5F, 1.25F, 1.75F, new CubeDeformation(0.0F))
            , PartPose.m_171419_(0, -4.5F, 0));

        // ---- MIDDLE finger.
        PartDefinition middleA = palm.m_171599_("middleA", CubeListBuilder.m_171558_()
            .m_171514_(101,150).m_171488_(-1.625F, -6.5F, -0.875F, 3.25F, 7, 1.75F, new CubeDeformation(0.0F))
            .m_171514_(67,109).m_171488_(-0.5F, -6.47F, -2.0F, 1.0F, 7, 4, new CubeDeformation(0.0F))
            .m_171514_(55,109).m_171488_(-1.25F, -6.53F, -1.625F, 2.5F, 7, 3.25F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(1.65F, -11.5F, 0, 0, 0, 0.0524f));
        // The middle finger is longer than the others: its segments start at -6.5 and -5.0,
        // against -6.0 and -4.5 for index and ring.
        PartDefinition middleB = middleA.m_171599_("middleB", CubeListBuilder.m_171558_()
            .m_171514_(104,168).m_171488_(-1.5F, -5.0F, -0.75F, 3, 5.25F, 1.5F, new CubeDeformation(0.0F))
            .m_171514_(111,150).m_171488_(-0.375F, -4.97F, -1.875F, 0.75F, 5.25F, 3.75F, new CubeDeformation(0.0F))
            .m_171514_(79,150).m_171488_(-1.125F, -5.03F, -1.5F, 2.25F, 5.25F, 3, new CubeDeformation(0.0F))
            , PartPose.m_171419_(0, -6.5F, 0));
        // Placed at y -5.0, the top of middleB's main boxes, with the same three-box tip as the
        // other fingers.
        PartDefinition middleC = middleB.m_171599_("middleC", CubeListBuilder.m_171558_()
            .m_171514_(17,183).m_171488_(-1.375F, -4.0F, -0.625F, 2.75F, 4.25F, 1.25F, new CubeDeformation(0.0F))
            .m_171514_(26,168).m_171488_(-0.25F, -3.97F, -1.75F, 0.5F, 4.25F, 3.5F, new CubeDeformation(0.0F))
            .m_171514_(75,168).m_171488_(-1.0F, -4.03F, -1.375F, 2, 4.25F, 2.75F, new CubeDeformation(0.0F))
            .m_171514_(92,203).m_171488_(-0.875F, -4.75F, -0.875F, 1.75F, 1.25F, 1.75F, new CubeDeformation(0.0F))
            .m_171514_(79,194).m_171488_(-0.5F, -4.72F, -1.25F, 1.0F, 1.25F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(56,194).m_171488_(-0.75F, -4.78F, -1.125F, 1.5F, 1.25F, 2.25F, new CubeDeformation(0.0F))
            , PartPose.m_171419_(0, -5.0F, 0));

        // ---- RING finger.
        PartDefinition ringA = palm.m_171599_("ringA", CubeListBuilder.m_171558_()
            .m_171514_(9,168).m_171488_(-1.625F, -6.0F, -0.625F, 3.25F, 6.5F, 1.25F, new CubeDeformation(0.0F))
            .m_171514_(0,140).m_171488_(-0.5F, -5.97F, -1.75F, 1.0F, 6.5F, 3.5F, new CubeDeformation(0.0F))
            .m_171514_(108,130).m_171488_(-1.25F, -6.03F, -1.375F, 2.5F, 6.5F, 2.75F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(-1.8F, -11.5F, 0, 0, 0, -0.1396f));
        // The ring finger reuses the index finger's box sizes and offsets and differs only in
        // texture offsets and base placement, so a size change to one should be made to the other
        // as well.
        PartDefinition ringB = ringA.m_171599_("ringB", CubeListBuilder.m_171558_()
            .m_171514_(25,183).m_171488_(-1.5F, -4.5F, -0.5F, 3, 4.75F, 1, new CubeDeformation(0.0F))
            .m_171514_(34,168).m_171488_(-0.375F, -4.47F, -1.625F, 0.75F, 4.75F, 3.25F, new CubeDeformation(0.0F))
            .m_171514_(92,159).m_171488_(-1.125F, -4.53F, -1.25F, 2.25F, 4.75F, 2.5F, new CubeDeformation(0.0F))
            , PartPose.m_171419_(0, -6.0F, 0));
        // Placed at y -4.5, matching ringB's top.
        PartDefinition ringC = ringB.m_171599_("ringC", CubeListBuilder.m_171558_()
            .m_171514_(7,194).m_171488_(-1.375F, -3.75F, -0.375F, 2.75F, 4, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(49,176).m_171488_(-0.25F, -3.72F, -1.5F, 0.5F, 4, 3, new CubeDeformation(0.0F))
            .m_171514_(113,168).m_171488_(-1.0F, -3.78F, -1.125F, 2, 4, 2.25F, new CubeDeformation(0.0F))
            .m_171514_(112,203).m_171488_(-0.875F, -4.5F, -0.625F, 1.75F, 1.25F, 1.25F, new CubeDeformation(0.0F))
            .m_171514_(113,194).m_171488_(-0.5F, -4.47F, -1.0F, 1.0F, 1.25F, 2, new CubeDeformation(0.0F))
            .m_171514_(86,194).m_171488_(-0.75F, -4.53F, -0.875F, 1.5F, 1.25F, 1.75F, new CubeDeformation(0.0F))
            , PartPose.m_171419_(0, -4.5F, 0));

        // ---- PINKY finger.
        PartDefinition pinkyA = palm.m_171599_("pinkyA", CubeListBuilder.m_171558_()
            .m_171514_(0,176).m_171488_(-1.625F, -5.0F, -0.5F, 3.25F, 5.5F, 1, new CubeDeformation(0.0F))
            .m_171514_(0,159).m_171488_(-0.625F, -4.97F, -1.5F, 1.25F, 5.5F, 3, new CubeDeformation(0.0F))
            .m_171514_(71,159).m_171488_(-1.375F, -5.03F, -1.25F, 2.75F, 5.5F, 2.5F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(-5.15F, -11.5F, 0, 0, 0, -0.3491f));
        // The pinky is the shortest finger: its three segments start at -5.0, -3.75 and -3.25, and
        // pinkyB sits at y -5.0, the top of pinkyA.
        PartDefinition pinkyB = pinkyA.m_171599_("pinkyB", CubeListBuilder.m_171558_()
            .m_171514_(110,189).m_171488_(-1.5F, -3.75F, -0.375F, 3, 4, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(18,176).m_171488_(-0.5F, -3.72F, -1.375F, 1.0F, 4, 2.75F, new CubeDeformation(0.0F))
            .m_171514_(85,168).m_171488_(-1.25F, -3.78F, -1.125F, 2.5F, 4, 2.25F, new CubeDeformation(0.0F))
            , PartPose.m_171419_(0, -5.0F, 0));
        // Placed at y -3.75, matching pinkyB's top, with its tip boxes starting at -4.0.
        PartDefinition pinkyC = pinkyB.m_171599_("pinkyC", CubeListBuilder.m_171558_()
            .m_171514_(93,194).m_171488_(-1.375F, -3.25F, -0.25F, 2.75F, 3.5F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(33,183).m_171488_(-0.375F, -3.22F, -1.25F, 0.75F, 3.5F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(0,183).m_171488_(-1.125F, -3.28F, -1.0F, 2.25F, 3.5F, 2, new CubeDeformation(0.0F))
            .m_171514_(21,206).m_171488_(-0.875F, -4.0F, -0.375F, 1.75F, 1.25F, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(0,206).m_171488_(-0.5F, -3.97F, -0.75F, 1.0F, 1.25F, 1.5F, new CubeDeformation(0.0F))
            .m_171514_(118,203).m_171488_(-0.75F, -4.03F, -0.625F, 1.5F, 1.25F, 1.25F, new CubeDeformation(0.0F))
            , PartPose.m_171419_(0, -3.75F, 0));

        // ---- THUMB.  Rests rolled ~40° about Z.
        PartDefinition thumbA = palm.m_171599_("thumbA", CubeListBuilder.m_171558_()
            .m_171514_(9,176).m_171488_(-2.0F, -6.0F, -0.25F, 4.0F, 6.5F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(77,109).m_171488_(-0.25F, -5.97F, -2.0F, 0.5F, 6.5F, 4, new CubeDeformation(0.0F))
            .m_171514_(85,130).m_171488_(-1.5F, -6.03F, -1.5F, 3, 6.5F, 3, new CubeDeformation(0.0F))
            , PartPose.m_171423_(5.75F, -2.5F, -0.75F, 0, 0, 0.6981f));
        // Placed at y -6.0, the top of thumbA. The thumb's base is set low on the palm at y -2.5
        // on the +X side, next to the index finger base at x 5.1.
        PartDefinition thumbB = thumbA.m_171599_("thumbB", CubeListBuilder.m_171558_()
            .m_171514_(42,168).m_171488_(-1.875F, -5.0F, -0.875F, 3.75F, 5.25F, 1.75F, new CubeDeformation(0.0F))
            .m_171514_(90,150).m_171488_(-0.875F, -4.97F, -1.875F, 1.75F, 5.25F, 3.75F, new CubeDeformation(0.0F))
            .m_171514_(66,150).m_171488_(-1.625F, -5.03F, -1.625F, 3.25F, 5.25F, 3.25F, new CubeDeformation(0.0F))
            .m_171514_(99,203).m_171488_(-1.25F, -5.75F, -0.5F, 2.5F, 1.25F, 1, new CubeDeformation(0.0F))
            .m_171514_(100,194).m_171488_(-0.5F, -5.72F, -1.25F, 1.0F, 1.25F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(64,194).m_171488_(-1.0F, -5.78F, -1.0F, 2, 1.25F, 2, new CubeDeformation(0.0F))
            , PartPose.m_171419_(0, -6.0F, 0));

        // ---- Halo boxes enclosing each finger segment.
        indexB.m_171599_("indexBHalo", CubeListBuilder.m_171558_().m_171514_(0,150).m_171488_(-2.0F, -4.5F, -2.125F, 4.0F, 4.75F, 4.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        // Each halo is added at its segment's origin with a zero offset, so it moves with that
        // segment. It is slightly wider than the segment's boxes: indexB's main box spans x -1.5
        // to 1.5, while its halo spans -2.0 to 2.0.
        indexC.m_171599_("indexCHalo", CubeListBuilder.m_171558_().m_171514_(34,150).m_171488_(-1.875F, -4.35F, -2.0F, 3.75F, 4.6F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        indexA.m_171599_("indexAHalo", CubeListBuilder.m_171558_().m_171514_(19,109).m_171488_(-2.125F, -6.0F, -2.25F, 4.25F, 6.5F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        middleB.m_171599_("middleBHalo", CubeListBuilder.m_171558_().m_171514_(33,130).m_171488_(-2.0F, -5.0F, -2.375F, 4.0F, 5.25F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        middleC.m_171599_("middleCHalo", CubeListBuilder.m_171558_().m_171514_(51,130).m_171488_(-1.875F, -4.6F, -2.25F, 3.75F, 4.85F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        middleA.m_171599_("middleAHalo", CubeListBuilder.m_171558_().m_171514_(107,85).m_171488_(-2.125F, -6.5F, -2.5F, 4.25F, 7, 5, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        // The ring halos repeat the index halo sizes, matching the shared box sizes of those two
        // fingers.
        ringB.m_171599_("ringBHalo", CubeListBuilder.m_171558_().m_171514_(17,150).m_171488_(-2.0F, -4.5F, -2.125F, 4.0F, 4.75F, 4.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        ringC.m_171599_("ringCHalo", CubeListBuilder.m_171558_().m_171514_(50,150).m_171488_(-1.875F, -4.35F, -2.0F, 3.75F, 4.6F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        ringA.m_171599_("ringAHalo", CubeListBuilder.m_171558_().m_171514_(37,109).m_171488_(-2.125F, -6.0F, -2.25F, 4.25F, 6.5F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        // Pinky halos are shallower to fit the pinky's thinner boxes, for example z -1.875 to
        // 1.875 for pinkyB.
        pinkyB.m_171599_("pinkyBHalo", CubeListBuilder.m_171558_().m_171514_(40,159).m_171488_(-2.0F, -3.75F, -1.875F, 4.0F, 4, 3.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        pinkyC.m_171599_("pinkyCHalo", CubeListBuilder.m_171558_().m_171514_(56,159).m_171488_(-1.875F, -3.85F, -1.75F, 3.75F, 4.1F, 3.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        pinkyA.m_171599_("pinkyAHalo", CubeListBuilder.m_171558_().m_171514_(68,130).m_171488_(-2.125F, -5.0F, -2.0F, 4.25F, 5.5F, 4, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        // The thumb halos are the widest per segment, 4.75 and 5 units across, to enclose the
        // thumb's thicker boxes.
        thumbB.m_171599_("thumbBHalo", CubeListBuilder.m_171558_().m_171514_(0,109).m_171488_(-2.375F, -5.6F, -2.375F, 4.75F, 5.85F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        thumbA.m_171599_("thumbAHalo", CubeListBuilder.m_171558_().m_171514_(87,85).m_171488_(-2.5F, -6.0F, -2.5F, 5, 6.5F, 5, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        // ---- PALM HALO: one box over the whole palm.
        palm.m_171599_("palmHalo", CubeListBuilder.m_171558_().m_171514_(50,21)
            .m_171488_(-7.5F, -12.0F, -3.0F, 15, 12, 6, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));

        // ---- CUFF ----
        PartDefinition cuff = gauntlet.m_171599_("cuff", CubeListBuilder.m_171558_()
            .m_171514_(61,176).m_171488_(-7.25F, -0.75F, -1.75F, 14.5F, 2.5F, 3.5F, new CubeDeformation(0.0F))
            .m_171514_(48,140).m_171488_(-5.75F, -0.72F, -3.25F, 11.5F, 2.5F, 6.5F, new CubeDeformation(0.0F))
            .m_171514_(9,140).m_171488_(-6.875F, -0.78F, -2.875F, 13.75F, 2.5F, 5.75F, new CubeDeformation(0.0F))
            .m_171514_(55,40).m_171488_(-8.0F, 1.75F, -3.5F, 16, 8.5F, 7, new CubeDeformation(0.0F))
            .m_171514_(59,0).m_171488_(-5.75F, 1.78F, -5.75F, 11.5F, 8.5F, 11.5F, new CubeDeformation(0.0F))
            .m_171514_(0,21).m_171488_(-7.375F, 1.72F, -5.125F, 14.75F, 8.5F, 10.25F, new CubeDeformation(0.0F))
            .m_171514_(52,120).m_171488_(-8.5F, 2.25F, -4.0F, 17, 1.25F, 8, new CubeDeformation(0.0F))
            .m_171514_(0,71).m_171488_(-6.25F, 2.28F, -6.25F, 12.5F, 1.25F, 12.5F, new CubeDeformation(0.0F))
            .m_171514_(0,85).m_171488_(-7.875F, 2.22F, -5.625F, 15.75F, 1.25F, 11.25F, new CubeDeformation(0.0F))
            .m_171514_(0,120).m_171488_(-8.75F, 9.25F, -4.25F, 17.5F, 1.25F, 8.5F, new CubeDeformation(0.0F))
            .m_171514_(0,56).m_171488_(-6.5F, 9.28F, -6.5F, 13, 1.25F, 13, new CubeDeformation(0.0F))
            .m_171514_(50,71).m_171488_(-8.125F, 9.22F, -5.875F, 16.25F, 1.25F, 11.75F, new CubeDeformation(0.0F))
            .m_171514_(0,98).m_171488_(-9.25F, 10.5F, -4.5F, 18.5F, 1.25F, 9, new CubeDeformation(0.0F))
            .m_171514_(0,40).m_171488_(-6.75F, 10.53F, -7.0F, 13.5F, 1.25F, 14, new CubeDeformation(0.0F))
            .m_171514_(52,56).m_171488_(-8.5F, 10.47F, -6.25F, 17, 1.25F, 12.5F, new CubeDeformation(0.0F))
            .m_171514_(18,194).m_171488_(-3.0F, 5.0F, -6.25F, 6, 3, 0.625F, new CubeDeformation(0.0F))
            .m_171514_(97,176).m_171488_(-2.25F, 4.25F, -6.22F, 4.5F, 4.5F, 0.625F, new CubeDeformation(0.0F))
            .m_171514_(101,183).m_171488_(-2.75F, 4.5F, -6.28F, 5.5F, 4, 0.625F, new CubeDeformation(0.0F))
            .m_171514_(32,194).m_171488_(-3.0F, 5.0F, 5.625F, 6, 3, 0.625F, new CubeDeformation(0.0F))
            .m_171514_(108,176).m_171488_(-2.25F, 4.25F, 5.655F, 4.5F, 4.5F, 0.625F, new CubeDeformation(0.0F))
            .m_171514_(114,183).m_171488_(-2.75F, 4.5F, 5.595F, 5.5F, 4, 0.625F, new CubeDeformation(0.0F))
            .m_171514_(5,206).m_171488_(3.875F, 5.375F, -6.125F, 1.5F, 2.25F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(8,199).m_171488_(4.5F, 4.75F, -6.095F, 0.25F, 3.5F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(119,194).m_171488_(4.0F, 4.875F, -6.155F, 1.25F, 3.25F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(9,206).m_171488_(-5.375F, 5.375F, -6.125F, 1.5F, 2.25F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(10,199).m_171488_(-4.75F, 4.75F, -6.095F, 0.25F, 3.5F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(123,194).m_171488_(-5.25F, 4.875F, -6.155F, 1.25F, 3.25F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(13,206).m_171488_(3.875F, 5.375F, 5.625F, 1.5F, 2.25F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(12,199).m_171488_(4.5F, 4.75F, 5.655F, 0.25F, 3.5F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(0,199).m_171488_(4.0F, 4.875F, 5.595F, 1.25F, 3.25F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(17,206).m_171488_(-5.375F, 5.375F, 5.625F, 1.5F, 2.25F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(14,199).m_171488_(-4.75F, 4.75F, 5.655F, 0.25F, 3.5F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(4,199).m_171488_(-5.25F, 4.875F, 5.595F, 1.25F, 3.25F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(26,176).m_171488_(7.875F, 4.5F, -1.5F, 0.625F, 4, 3, new CubeDeformation(0.0F)) // +X side bands
            .m_171514_(53,168).m_171488_(7.905F, 5.25F, -2.25F, 0.625F, 2.5F, 4.5F, new CubeDeformation(0.0F))
            .m_171514_(102,159).m_171488_(7.845F, 4.75F, -2.0F, 0.625F, 3.5F, 4, new CubeDeformation(0.0F))
            .m_171514_(34,176).m_171488_(-8.5F, 4.5F, -1.5F, 0.625F, 4, 3, new CubeDeformation(0.0F)) // -X side bands
            .m_171514_(64,168).m_171488_(-8.47F, 5.25F, -2.25F, 0.625F, 2.5F, 4.5F, new CubeDeformation(0.0F))
            .m_171514_(112,159).m_171488_(-8.53F, 4.75F, -2.0F, 0.625F, 3.5F, 4, new CubeDeformation(0.0F))
            , PartPose.m_171419_(0, 0, 0));
        // ---- CUFF BELLS: twelve bells hung around the lower rim of the cuff.
        cuff.m_171599_("bell0", CubeListBuilder.m_171558_()
            .m_171514_(52,189).m_171488_(-2.4375F, -0.25F, -0.375F, 4.875F, 3.75F, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(15,203).m_171488_(-2.5625F, 3.25F, -1.0F, 5.125F, 1.25F, 1.5F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(8.9348F, 11.75F, 1.8117F, -0.2793F, -1.9111F, 0));
        // Bells are placed in mirror pairs at y 11.75, the bottom of the lowest cuff rim band,
        // which starts at 10.5 and is 1.25 tall; each bell box starts at y -0.25, so it overlaps
        // that rim. Mirroring across x keeps z and negates the second angle, as bell1 and bell4
        // show. Mirroring across z negates z and maps the angle a to -pi minus a, as with bell0 at
        // -1.9111 and bell11 at -1.2305.
        cuff.m_171599_("bell1", CubeListBuilder.m_171558_()
            .m_171514_(0,189).m_171488_(-2.75F, -0.25F, -0.395F, 5.5F, 3.75F, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(80,199).m_171488_(-2.875F, 3.25F, -1.02F, 5.75F, 1.25F, 1.5F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(6.5407F, 11.75F, 4.9497F, -0.2793F, -2.4938F, 0));
        // bell2, bell3, bell8 and bell9 sit closest to the centre line in x, at plus or minus
        // 2.3941, and use the widest bell boxes, 6.125 across.
        cuff.m_171599_("bell2", CubeListBuilder.m_171558_()
            .m_171514_(45,183).m_171488_(-3.0625F, -0.25F, -0.375F, 6.125F, 3.75F, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(16,199).m_171488_(-3.1875F, 3.25F, -1.0F, 6.375F, 1.25F, 1.5F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(2.3941F, 11.75F, 6.7615F, -0.2793F, -2.9415F, 0));
        cuff.m_171599_("bell3", CubeListBuilder.m_171558_()
            .m_171514_(59,183).m_171488_(-3.0625F, -0.25F, -0.395F, 6.125F, 3.75F, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(32,199).m_171488_(-3.1875F, 3.25F, -1.02F, 6.375F, 1.25F, 1.5F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(-2.3941F, 11.75F, 6.7615F, -0.2793F, 2.9415F, 0));
        cuff.m_171599_("bell4", CubeListBuilder.m_171558_()
            .m_171514_(13,189).m_171488_(-2.75F, -0.25F, -0.375F, 5.5F, 3.75F, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(95,199).m_171488_(-2.875F, 3.25F, -1.0F, 5.75F, 1.25F, 1.5F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(-6.5407F, 11.75F, 4.9497F, -0.2793F, 2.4938F, 0));
        // bell5 mirrors bell0 across x, with x negated and the second angle going from -1.9111 to
        // 1.9111.
        cuff.m_171599_("bell5", CubeListBuilder.m_171558_()
            .m_171514_(64,189).m_171488_(-2.4375F, -0.25F, -0.395F, 4.875F, 3.75F, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(29,203).m_171488_(-2.5625F, 3.25F, -1.02F, 5.125F, 1.25F, 1.5F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(-8.9348F, 11.75F, 1.8117F, -0.2793F, 1.9111F, 0));
        cuff.m_171599_("bell6", CubeListBuilder.m_171558_()
            .m_171514_(76,189).m_171488_(-2.4375F, -0.25F, -0.375F, 4.875F, 3.75F, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(43,203).m_171488_(-2.5625F, 3.25F, -1.0F, 5.125F, 1.25F, 1.5F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(-8.9348F, 11.75F, -1.8117F, -0.2793F, 1.2305F, 0));
        // Every bell shares the first angle -0.2793, so all of them lean by the same amount.
        cuff.m_171599_("bell7", CubeListBuilder.m_171558_()
            .m_171514_(26,189).m_171488_(-2.75F, -0.25F, -0.395F, 5.5F, 3.75F, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(110,199).m_171488_(-2.875F, 3.25F, -1.02F, 5.75F, 1.25F, 1.5F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(-6.5407F, 11.75F, -4.9497F, -0.2793F, 0.6478F, 0));
        cuff.m_171599_("bell8", CubeListBuilder.m_171558_()
            .m_171514_(73,183).m_171488_(-3.0625F, -0.25F, -0.375F, 6.125F, 3.75F, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(48,199).m_171488_(-3.1875F, 3.25F, -1.0F, 6.375F, 1.25F, 1.5F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(-2.3941F, 11.75F, -6.7615F, -0.2793F, 0.2001F, 0));
        // bell9 mirrors bell8 across x, with the second angle going from 0.2001 to -0.2001.
        cuff.m_171599_("bell9", CubeListBuilder.m_171558_()
            .m_171514_(87,183).m_171488_(-3.0625F, -0.25F, -0.395F, 6.125F, 3.75F, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(64,199).m_171488_(-3.1875F, 3.25F, -1.02F, 6.375F, 1.25F, 1.5F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(2.3941F, 11.75F, -6.7615F, -0.2793F, -0.2001F, 0));
        cuff.m_171599_("bell10", CubeListBuilder.m_171558_()
            .m_171514_(39,189).m_171488_(-2.75F, -0.25F, -0.375F, 5.5F, 3.75F, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(0,203).m_171488_(-2.875F, 3.25F, -1.0F, 5.75F, 1.25F, 1.5F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(6.5407F, 11.75F, -4.9497F, -0.2793F, -0.6478F, 0));
        // bell11 closes the ring next to bell0 on the +X side, so the bells run through bell0 to
        // bell11 in order around the cuff.
        cuff.m_171599_("bell11", CubeListBuilder.m_171558_()
            .m_171514_(88,189).m_171488_(-2.4375F, -0.25F, -0.395F, 4.875F, 3.75F, 0.75F, new CubeDeformation(0.0F))
            .m_171514_(57,203).m_171488_(-2.5625F, 3.25F, -1.02F, 5.125F, 1.25F, 1.5F, new CubeDeformation(0.0F))
            , PartPose.m_171423_(8.9348F, 11.75F, -1.8117F, -0.2793F, -1.2305F, 0));
        // ---- CUFF HALO: one box over the cuff body.
        cuff.m_171599_("cuffHalo", CubeListBuilder.m_171558_().m_171514_(0,0)
            .m_171488_(-8.5F, 1.75F, -6.25F, 17, 8.5F, 12.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        // The numbers 128 and 256 bound the texture offsets: every first value passed to m_171514_
        // above is below 128, topping out at 123, and every second value is below 256, topping out
        // at 206.
        return LayerDefinition.m_171565_(mesh, 128, 256);
    }

    /** Curls the fingers and thumb by {@link #grip}; an open hand sways slightly over time. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // curl comes from grip through the call with bounds 0 and 1, and open is its complement,
        // so the two always sum to 1. For grip 0.5 both are 0.5.
        float curl = Mth.m_14036_(grip, 0.0F, 1.0F);
        float open = 1.0F - curl;
        // idle sway, fading out as the hand closes
        float breath = BREATH * open * Mth.m_14031_(ageInTicks * 0.15F);
        // Only the A segments multiply breath by a second time-based factor. The phase offsets
        // step by 0.7 per finger (0, 0.7, 1.4, 2.1), so the four bases do not sway in unison,
        // while B and C add breath directly.
        indexA.f_104203_ = curl * 1.309F + breath * Mth.m_14031_(ageInTicks * 0.11F + 0.0F);
        // At grip 0 this gives 0.22689, matching the last pose argument 0.2269 given to indexA in
        // createBodyLayer, so the open hand returns to the built splay. At grip 1 it gives 0, and
        // at grip 0.5 it gives 0.113445.
        indexA.f_104205_ = open * 0.22689F;
        // The three curl factors 1.309, 1.65806 and 1.22173 are shared by all four fingers, so at
        // grip 1 each finger bends by the same total and at grip 0.5 indexB gets 0.82903 plus
        // breath.
        indexB.f_104203_ = curl * 1.65806F + breath;
        indexC.f_104203_ = curl * 1.22173F + breath;
        middleA.f_104203_ = curl * 1.309F + breath * Mth.m_14031_(ageInTicks * 0.11F + 0.7F);
        // 0.05236 matches middleA's built pose value 0.0524, just as for the index finger.
        middleA.f_104205_ = open * 0.05236F;
        middleB.f_104203_ = curl * 1.65806F + breath;
        middleC.f_104203_ = curl * 1.22173F + breath;
        ringA.f_104203_ = curl * 1.309F + breath * Mth.m_14031_(ageInTicks * 0.11F + 1.4F);
        // The negative factor matches ringA's built value -0.1396, fanning the ring finger the
        // opposite way to index and middle.
        ringA.f_104205_ = open * -0.13963F;
        ringB.f_104203_ = curl * 1.65806F + breath;
        ringC.f_104203_ = curl * 1.22173F + breath;
        pinkyA.f_104203_ = curl * 1.309F + breath * Mth.m_14031_(ageInTicks * 0.11F + 2.1F);
        // -0.34907 matches pinkyA's built value -0.3491, the widest splay, which likewise fades to
        // 0 as the hand closes.
        pinkyA.f_104205_ = open * -0.34907F;
        pinkyB.f_104203_ = curl * 1.65806F + breath;
        pinkyC.f_104203_ = curl * 1.22173F + breath;
        // The thumb receives no breath term, so it stays still while open and moves only with
        // grip.
        thumbA.f_104203_ = curl * 0.95F;
        thumbA.f_104204_ = curl * 0.75F;
        // Starts from 0.69813, the thumb's built roll of about 40 degrees, and removes up to 0.55
        // of it; at grip 1 this leaves 0.14813, and at grip 0.5 it leaves 0.42313.
        thumbA.f_104205_ = 0.69813F + curl * -0.55F;
        thumbB.f_104203_ = curl * 0.9F;
        // thumbB curls with the thumb base but carries no built offset, so at grip 0 both of its
        // values are 0.
        thumbB.f_104205_ = curl * -0.45F;
    }


    /**
     * Draws the whole model through gauntlet alone, passing the stack, light, overlay and colour
     * unchanged; the pose set by the animation call is whatever the parts hold at the moment of
     * drawing.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        gauntlet.m_104306_(stack, consumer, light, overlay, r, g, b, a);
    }
}
