/*
 * Builds and animates a hanging scroll made of a bottom rod with a dangling cord, sixteen stacked
 * flat bands, a top rod carrying a roll and a lip, and a seal drawn from a separate layer.
 * createBodyLayer and createSealLayer define the two part trees, and the constructors look those
 * parts up again by the same string names. Callers set the public fields unroll, length, full,
 * snap and flutter, then m_6973_ turns them into per-part values. Each band starts where the
 * previous one ended, the top rod follows the last shown band, and the sealZone is pinned halfway
 * along the open length. m_7695_ draws only the scroll tree; renderSeal draws the seal through the
 * scroll and sealZone transforms and needs m_6973_ to have run first so the sealZone visibility
 * flag is current.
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

/* Maki scroll model with 16 bendable segments and a separate seal layer.
 * @param <T> The entity type of the model.
 */
public class MakiScrollModel<T extends Entity> extends EntityModel<T> {

    // Scroll layer location.
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        new ResourceLocation("inomissing", "maki_scroll"), "main");
    
    // Seal layer location.
    public static final ModelLayerLocation SEAL_LAYER = new ModelLayerLocation(
        new ResourceLocation("inomissing", "maki_scroll"), "seal");

    // Texture location.
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", 
        "textures/models/entities/maki_scroll.png");

    /**
     * Besides feeding SEG, SEGMENTS is the upper bound given to Mth.m_14036_ for length in both
     * openBlocks and m_6973_, matching the sixteen parts band0 to band15.
     */
    public static final int SEGMENTS = 16;
    public static final int UNROLL_TICKS = 8;
    public static final float WIDTH_BLOCKS = 1.0F;
    private static final float PI = (float) Math.PI;
    /**
     * With WIDTH_BLOCKS at 1.0 this is 16, the same as the 16-pixel band cube height; the per-band
     * steps in m_6973_ use the literal 16.0F rather than SEG, so the two agree only while
     * WIDTH_BLOCKS stays 1.
     */
    private static final float SEG = SEGMENTS * WIDTH_BLOCKS; // Height of one segment in pixels.
    /**
     * rollR in m_6973_ runs from R_TOP_OPEN up to R_TOP_CLOSED: it is 2.0 plus 1.5 (the difference
     * of the two) times Mth.m_14116_ of one minus unroll.
     */
    private static final float R_TOP_CLOSED = 3.5F * WIDTH_BLOCKS;
    private static final float R_TOP_OPEN = 2.0F * WIDTH_BLOCKS;
    private static final float R_BOT = 1.0F * WIDTH_BLOCKS;
    private static final float LIP = 4.7F * WIDTH_BLOCKS;   // Modelled lip height.
    private static final float ZONE = 12.0F * WIDTH_BLOCKS; // Open length at which the seal zone reaches full size.
    /**
     * 14 pixels, the seal cube's width in createSealLayer, times 0.8571 gives about 12, which is
     * the width of the sealZone cube and the ZONE length.
     */
    private static final float SEAL_FIT = 0.8571F;          // Seal size multiplier

    /**
     * unroll is passed through Mth.m_14036_ with bounds 0 and 1, and length with bounds 1 and
     * SEGMENTS, before use; with these defaults open is 16 × 1 × 4 = 64, so m_6973_ lays out bands
     * 0 to 3.
     */
    public float unroll = 1.0F;
    public float length = 4.0F;

    /**
     * full and snap start at the Java default of 0, so their terms in every band's bend add
     * nothing until a caller sets them; m_6973_ bounds both to 0 and 1 before use.
     */
    public float full;
    public float snap;
    /**
     * Defaults to 1, so the slow idle terms on the rods, cord and bands are active unless a caller
     * sets it to 0.
     */
    public float flutter = 1.0F;
    /**
     * Filled once by the constructor and rewritten on each m_6973_ call; cord and cordEnd are
     * nested under bottomRod, and topRoll and lip under topRod, mirroring createBodyLayer.
     */
    private final ModelPart scroll, bottomRod, cord, cordEnd, topRod, topRoll, lip, sealZone;
    private final ModelPart band0,  band1,  band2,  band3,  band4,  band5,  band6,  band7,
                            band8,  band9,  band10, band11, band12, band13, band14, band15, seal;

    /**
     * Every string passed to m_171324_ must match a name given in createBodyLayer, so root has to
     * come from that layer's definition; sealRoot is expected to come from createSealLayer or be
     * null.
     */
    public MakiScrollModel(ModelPart root, ModelPart sealRoot) {
        scroll = root.m_171324_("scroll");
        bottomRod = scroll.m_171324_("bottomRod");
        cord = bottomRod.m_171324_("cord");
        cordEnd = cord.m_171324_("cordEnd");
        topRod = scroll.m_171324_("topRod");
        topRoll = topRod.m_171324_("topRoll");
        lip = topRod.m_171324_("lip");
        sealZone = scroll.m_171324_("sealZone");

        band0 = scroll.m_171324_("band0");
        band1 = scroll.m_171324_("band1");
        band2 = scroll.m_171324_("band2");
        band3 = scroll.m_171324_("band3");

        band4 = scroll.m_171324_("band4");
        band5 = scroll.m_171324_("band5");
        band6 = scroll.m_171324_("band6");
        band7 = scroll.m_171324_("band7");

        band8 = scroll.m_171324_("band8");
        band9 = scroll.m_171324_("band9");
        band10 = scroll.m_171324_("band10");
        band11 = scroll.m_171324_("band11");

        band12 = scroll.m_171324_("band12");
        band13 = scroll.m_171324_("band13");
        band14 = scroll.m_171324_("band14");
        band15 = scroll.m_171324_("band15");

        // A null sealRoot leaves seal null, and renderSeal then returns without drawing anything.
        seal = sealRoot == null ? null : sealRoot.m_171324_("seal");

        // Scale down the seal so it better fits the sealZone.
        if (seal != null) {
            // Set once here and never touched by m_6973_; the two 0.8571 factors fit the 14-pixel
            // seal to the 12-pixel sealZone, and the third factor is 0.1.
            seal.f_233553_ = SEAL_FIT;
            seal.f_233554_ = SEAL_FIT;
            seal.f_233555_ = 0.1F;
        }
    }

    /**
     * Builds the model without a seal layer, so only m_7695_ draws anything and renderSeal is a
     * no-op.
     */
    public MakiScrollModel(ModelPart root) {
        this(root, null);
    }

    /*  body layer  */ 
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.m_171576_();

        // The scroll part is the parent of every other part in this layer, so its offset of 24 on
        // the second axis and the values m_6973_ writes to it carry to all bands and rods.
        PartDefinition scroll = root.m_171599_("scroll", CubeListBuilder.m_171558_(),
            PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The rod spans from -10 to 10 on the first axis, with two crossed cubes at each end; its
        // 2.25 offset is the same initial offset band0 gets, so the two start level.
        PartDefinition bottomRod = scroll.m_171599_("bottomRod", CubeListBuilder.m_171558_()
            .m_171514_(0, 35).m_171488_(-8.5F, -0.5F, -1.0F, 17.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(38, 35).m_171488_(-8.4F, -1.0F, -0.5F, 16.8F, 2.0F, 1.0F, new CubeDeformation(0.0F))
            .m_171514_(44, 29).m_171488_(-10.0F, -0.7F, -1.4F, 1.8F, 1.4F, 2.8F, new CubeDeformation(0.0F))
            .m_171514_(64, 29).m_171488_(-9.9F, -1.4F, -0.7F, 1.6F, 2.8F, 1.4F, new CubeDeformation(0.0F))
            .m_171514_(54, 29).m_171488_(8.2F, -0.7F, -1.4F, 1.8F, 1.4F, 2.8F, new CubeDeformation(0.0F))
            .m_171514_(70, 29).m_171488_(8.3F, -1.4F, -0.7F, 1.6F, 2.8F, 1.4F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 2.25F, 0.0F));

        // cordEnd is a child of cord, which is a child of bottomRod, so values set on an ancestor
        // carry down, and the cord's two pieces move together with the rod.
        PartDefinition cord = bottomRod.m_171599_("cord", CubeListBuilder.m_171558_()
            .m_171514_(76, 29).m_171488_(-0.4F, 0.0F, -0.4F, 0.8F, 3.6F, 0.8F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.8F, 0.0F));

        cord.m_171599_("cordEnd", CubeListBuilder.m_171558_()
            .m_171514_(99, 29).m_171488_(-0.35F, 0.0F, -0.35F, 0.7F, 3.2F, 0.7F, new CubeDeformation(0.0F))
            .m_171514_(80, 29).m_171488_(-0.8F, 2.8F, -0.8F, 1.6F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 3.4F, 0.0F));

        // Scroll segments. 16 segments total, each 16 pixels tall.
        scroll.m_171599_("band0", CubeListBuilder.m_171558_().m_171514_(0, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 2.25F, 0.0F));

        // Initial offsets step by 16 per band, from 2.25 for band0 down to -237.75 for band15, so
        // each 16-pixel cube abuts the previous one; texture offsets cycle through 0, 33 and 66.
        scroll.m_171599_("band1", CubeListBuilder.m_171558_().m_171514_(33, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -13.75F, 0.0F));

        scroll.m_171599_("band2", CubeListBuilder.m_171558_().m_171514_(66, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -29.75F, 0.0F));

        scroll.m_171599_("band3", CubeListBuilder.m_171558_().m_171514_(0, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -45.75F, 0.0F));

        scroll.m_171599_("band4", CubeListBuilder.m_171558_().m_171514_(33, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -61.75F, 0.0F));

        scroll.m_171599_("band5", CubeListBuilder.m_171558_().m_171514_(66, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -77.75F, 0.0F));

        scroll.m_171599_("band6", CubeListBuilder.m_171558_().m_171514_(0, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -93.75F, 0.0F));

        scroll.m_171599_("band7", CubeListBuilder.m_171558_().m_171514_(33, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -109.75F, 0.0F));

        scroll.m_171599_("band8", CubeListBuilder.m_171558_().m_171514_(66, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -125.75F, 0.0F));

        scroll.m_171599_("band9", CubeListBuilder.m_171558_().m_171514_(0, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -141.75F, 0.0F));

        scroll.m_171599_("band10", CubeListBuilder.m_171558_().m_171514_(33, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -157.75F, 0.0F));

        scroll.m_171599_("band11", CubeListBuilder.m_171558_().m_171514_(66, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -173.75F, 0.0F));

        scroll.m_171599_("band12", CubeListBuilder.m_171558_().m_171514_(0, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -189.75F, 0.0F));

        scroll.m_171599_("band13", CubeListBuilder.m_171558_().m_171514_(33, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -205.75F, 0.0F));

        scroll.m_171599_("band14", CubeListBuilder.m_171558_().m_171514_(66, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -221.75F, 0.0F));

        // -237.75 is 2.25 minus 15 × 16, the last step of the sixteen-band stack.
        scroll.m_171599_("band15", CubeListBuilder.m_171558_().m_171514_(0, 0)
            .m_171488_(-8.0F, -16.0F, -0.25F, 16.0F, 16.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -237.75F, 0.0F));

        // Topmost-rod (the open roll).
        PartDefinition topRod = scroll.m_171599_("topRod", CubeListBuilder.m_171558_()
            .m_171514_(0, 29).m_171488_(-10.2F, -0.9F, -1.7F, 2.8F, 1.8F, 3.4F, new CubeDeformation(0.0F))
            .m_171514_(26, 29).m_171488_(-10.1F, -1.7F, -0.9F, 2.6F, 3.4F, 1.8F, new CubeDeformation(0.0F))
            .m_171514_(13, 29).m_171488_(7.4F, -0.9F, -1.7F, 2.8F, 1.8F, 3.4F, new CubeDeformation(0.0F))
            .m_171514_(35, 29).m_171488_(7.5F, -1.7F, -0.9F, 2.6F, 3.4F, 1.8F, new CubeDeformation(0.0F))
            .m_171514_(87, 29).m_171488_(-10.9F, -1.0F, -1.0F, 0.9F, 2.0F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(93, 29).m_171488_(10.0F, -1.0F, -1.0F, 0.9F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -2.25F, 0.0F));

        // Both crossed cubes are 7 pixels across, twice R_TOP_CLOSED, which is why m_6973_ scales
        // topRoll by rollR divided by R_TOP_CLOSED.
        topRod.m_171599_("topRoll", CubeListBuilder.m_171558_()
            .m_171514_(0, 17).m_171488_(-8.0F, -2.1F, -3.5F, 16.0F, 4.2F, 7.0F, new CubeDeformation(0.0F))
            .m_171514_(46, 17).m_171488_(-7.9F, -3.5F, -2.1F, 15.8F, 7.0F, 4.2F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The cube's 4.7-pixel height equals LIP, so the factor m_6973_ sets, (topGap + 0.2) /
        // LIP, makes the lip span topGap + 0.2 pixels.
        topRod.m_171599_("lip", CubeListBuilder.m_171558_()
            .m_171514_(86, 17).m_171488_(-7.8F, 0.0F, -0.2F, 15.6F, 4.7F, 0.4F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Seal zone: visible only once the scroll is open far enough.
        scroll.m_171599_("sealZone", CubeListBuilder.m_171558_()
            .m_171514_(99, 0).m_171488_(-6.0F, -6.0F, -0.45F, 12.0F, 12.0F, 0.1F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // 128 by 64 is the texture size all texture offsets above must fit within.
        return LayerDefinition.m_171565_(meshDefinition, 128, 64);
    }

    /*  seal layer  */
    public static LayerDefinition createSealLayer() {
        // A separate tree whose only part is the seal, so it can be drawn on its own by
        // renderSeal.
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.m_171576_();

        // The 14 by 14 by 1 cube sits 0.55 toward negative z; the sealZone cube starts at -0.45 on
        // that axis.
        root.m_171599_("seal", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171488_(-7.0F, -7.0F, -1.0F, 14.0F, 14.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, -0.55F));

        // The seal uses its own 16 by 16 texture size, independent of the 128 by 64 body texture.
        return LayerDefinition.m_171565_(meshDefinition, 16, 16);
    }

    /**
     * Gives the open length in blocks using the same bounding as m_6973_; m_6973_'s open equals
     * SEG times this, so the defaults give 1 × 4 = 4 blocks and 64 pixels.
     */
    public float openBlocks() {
        return Mth.m_14036_(unroll, 0.0F, 1.0F) * Mth.m_14036_(length, 1.0F, SEGMENTS);
    }

    /**
     * Runs the whole layout top-down each call: derived amounts first, then the bottom rod and
     * cord, then the sixteen bands in order, each starting from the running end point, and finally
     * the top rod, roll and lip.
     */
    @Override
    public void m_6973_(T entity, float limb, float speed, float age,
                        float headYaw, float headPitch) {
        float unroll = Mth.m_14036_(this.unroll, 0.0F, 1.0F); // Amount of how open (or closed).
        // Pixels of scroll shown; for example unroll 0.5 and length 4 give 16 × 0.5 × 4 = 32,
        // which covers bands 0 and 1.
        float open = SEG * unroll * Mth.m_14036_(length, 1.0F, SEGMENTS);
        float flutter = Mth.m_14036_(this.flutter, 0.0F, 1.0F); // Idle flutter amount.
        float full = Mth.m_14036_(this.full, 0.0F, 1.0F);       // Flourish amount.
        float snap = Mth.m_14036_(this.snap, 0.0F, 1.0F);       // Snap progress.
        // The trailing factor falls from 1 at snap 0 to 0.5 at snap 1; this value feeds topGap,
        // the cord and the third term of each band's bend.
        float snapWave = Mth.m_14031_(snap * PI) * (1.0F - snap * 0.5F);
        // Roll radius shrinks as the scroll opens.
        float rollR = R_TOP_OPEN + (R_TOP_CLOSED - R_TOP_OPEN) * Mth.m_14116_(1.0F - unroll);
        // Distance from the end of the last band to the top rod.
        float topGap = rollR + R_BOT + snapWave * 1.5F;
        // Bottom rod height; centres the open scroll around the origin.
        float startY = (open + topGap) * 0.5F;

        /*
         * Overall scroll wobble, scaled by the flourish amount.
         */
        scroll.f_104200_ = Mth.m_14031_(age * 2.3F) * 0.12F * full;
        // full multiplies both values, so at the default full of 0 the whole scroll gets 0 here.
        scroll.f_104202_ = Mth.m_14089_(age * 1.9F) * 0.12F * full;

        // startY is half of open plus topGap, so with open 64 and topGap 4 the bottom rod and
        // band0 both start at 34.
        bottomRod.f_104201_ = startY;
        bottomRod.f_104202_ = 0.0F;
        bottomRod.f_104203_ = Mth.m_14031_(age * 0.09F) * 0.05F * flutter;

        // The cord and cordEnd share a 0.11 rate with different phase offsets (0.6 and -0.4), and
        // both add a share of snapWave, 0.9 and 0.5.
        cord.f_104203_ = Mth.m_14031_(age * 0.11F + 0.6F) * 0.25F * flutter + snapWave * 0.9F;
        cord.f_104205_ = Mth.m_14031_(age * 0.07F) * 0.12F * flutter;
        cordEnd.f_104203_ = Mth.m_14031_(age * 0.11F - 0.4F) * 0.2F * flutter + snapWave * 0.5F;

        // The seal zone appears once the scroll is slightly open and grows up to ZONE.
        sealZone.f_104207_ = open > 2.0F;
        // Sized by open / ZONE: open 6 gives the argument 0.5 and open 12 gives 1; the second
        // factor copies the first so the zone grows evenly.
        sealZone.f_233553_ = Mth.m_14036_(open / ZONE, 0.0F, 1.0F);
        sealZone.f_233554_ = sealZone.f_233553_;
    
        // #0 Bottom-most segment.
        float bc0 = Mth.m_14036_(open / 16.0F - 0.0F, 0.0F, 1.0F);
        // Three terms: a slow 0.09-rate term scaled by flutter, a 1.9-rate term scaled by full,
        // and a snap term weighted by snapWave; later bands shift each term's phase by a fixed
        // step.
        float br0 = Mth.m_14031_(age * 0.09F - 0.0F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 0.0F) * 0.07F * full
            + Mth.m_14031_(0.0F - snap * 7.0F) * 0.42F * snapWave;
        // Only x0 and z0 are read below; y0 is used for band0's f_104202_ and is 0.
        float x0 = startY, y0 = 0.0F, z0 = 0.0F;   // The starting point (Y-Z origin).

        // A band is shown only while its bounded share of open, open / 16 minus its index, is
        // above 0; for open 40 the arguments for bands 0 to 3 are 2.5, 1.5, 0.5 and -0.5.
        band0.f_104207_ = bc0 > 0.0F;
        band0.f_104201_ = x0;
        band0.f_104202_ = y0;
        band0.f_104203_ = br0;
        // Never written below 0.001, even when the band is hidden and bc0 is 0.
        band0.f_233554_ = Math.max(bc0, 0.001F);

        // The sealZone is placed at the midpoint of open; rel0 is that midpoint measured from
        // band0's start, and each later rel subtracts 16 per band.
        float rel0 = (open * 0.5F) - (16.0F * (0.0F)); // Seal offset from this segment's start.
        // The ranges [16k, 16k + 16) for different k do not overlap, so at most one band places
        // the sealZone; with open 40 only rel1 = 4 qualifies. If none does, sealZone keeps the
        // values from the previous call.
        if (bc0 > 0.0F && rel0 >= 0.0F && rel0 < 16.0F) {
            sealZone.f_104201_ = x0 - rel0 * Mth.m_14089_(br0);
            sealZone.f_104202_ = z0 - rel0 * Mth.m_14031_(br0);
            sealZone.f_104203_ = br0;
        }

        // The running end point moves 16 × bc0 pixels along band0's bend, so a band with bc0 of 0
        // adds nothing and the next band starts at the same spot.
        float endX = x0 - 16.0F * bc0 * Mth.m_14089_(br0);
        float endZ = z0 - 16.0F * bc0 * Mth.m_14031_(br0);
        // Holds the bend of the highest shown band, or 0 if none is shown; the top rod takes this
        // bend.
        float lastBend = bc0 > 0.0F ? br0 : 0.0F;

        // #1 segment.
        float bc1 = Mth.m_14036_(open / 16.0F - 1.0F, 0.0F, 1.0F);
        // Each band's phases step by -0.7, +1.3 and +0.9 from the previous band, so neighbouring
        // bands bend slightly out of step.
        float br1 = Mth.m_14031_(age * 0.09F - 0.7F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 1.3F) * 0.07F * full
            + Mth.m_14031_(0.9F - snap * 7.0F) * 0.42F * snapWave;
        
        band1.f_104207_ = bc1 > 0.0F;
        band1.f_104201_ = endX;
        band1.f_104202_ = endZ;
        band1.f_104203_ = br1;
        band1.f_233554_ = Math.max(bc1, 0.001F);

        // For band1 the midpoint must lie between 16 and 32 pixels of open, so open between 32 and
        // 64.
        float rel1 = (open * 0.5F) - (16.0F * (1.0F));
        if (bc1 > 0.0F && rel1 >= 0.0F && rel1 < 16.0F) {
            sealZone.f_104201_ = endX - rel1 * Mth.m_14089_(br1);
            sealZone.f_104202_ = endZ - rel1 * Mth.m_14031_(br1);
            sealZone.f_104203_ = br1;
        }

        // From band1 on, the start point is the previous band's end, so bands form a chain whose
        // bends accumulate along its length.
        endX -= 16.0F * bc1 * Mth.m_14089_(br1);
        endZ -= 16.0F * bc1 * Mth.m_14031_(br1);
        // A hidden band keeps the previous lastBend, so the top rod follows the last band actually
        // shown.
        lastBend = bc1 > 0.0F ? br1 : lastBend;

        // #2 segment.
        float bc2 = Mth.m_14036_(open / 16.0F - 2.0F, 0.0F, 1.0F);
        float br2 = Mth.m_14031_(age * 0.09F - 1.4F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 2.6F) * 0.07F * full
            + Mth.m_14031_(1.8F - snap * 7.0F) * 0.42F * snapWave;

        band2.f_104207_ = bc2 > 0.0F;
        band2.f_104201_ = endX;
        band2.f_104202_ = endZ;
        band2.f_104203_ = br2;
        band2.f_233554_ = Math.max(bc2, 0.001F);

        float rel2 = (open * 0.5F) - (16.0F * (2.0F));
        if (bc2 > 0.0F && rel2 >= 0.0F && rel2 < 16.0F) {
            sealZone.f_104201_ = endX - rel2 * Mth.m_14089_(br2);
            sealZone.f_104202_ = endZ - rel2 * Mth.m_14031_(br2);
            sealZone.f_104203_ = br2;
        }

        endX -= 16.0F * bc2 * Mth.m_14089_(br2);
        endZ -= 16.0F * bc2 * Mth.m_14031_(br2);
        lastBend = bc2 > 0.0F ? br2 : lastBend;

        // #3 segment.
        float bc3 = Mth.m_14036_(open / 16.0F - 3.0F, 0.0F, 1.0F);
        // Same pattern as band0 with index 3: the phases are -2.1, 3.9 and 2.7, that is three
        // steps of -0.7, 1.3 and 0.9.
        float br3 = Mth.m_14031_(age * 0.09F - 2.1F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 3.9F) * 0.07F * full
            + Mth.m_14031_(2.7F - snap * 7.0F) * 0.42F * snapWave;
        
        band3.f_104207_ = bc3 > 0.0F;
        band3.f_104201_ = endX;
        band3.f_104202_ = endZ;
        band3.f_104203_ = br3;
        band3.f_233554_ = Math.max(bc3, 0.001F);

        float rel3 = (open * 0.5F) - (16.0F * (3.0F));
        if (bc3 > 0.0F && rel3 >= 0.0F && rel3 < 16.0F) {
            sealZone.f_104201_ = endX - rel3 * Mth.m_14089_(br3);
            sealZone.f_104202_ = endZ - rel3 * Mth.m_14031_(br3);
            sealZone.f_104203_ = br3;
        }

        endX -= 16.0F * bc3 * Mth.m_14089_(br3);
        endZ -= 16.0F * bc3 * Mth.m_14031_(br3);
        lastBend = bc3 > 0.0F ? br3 : lastBend;

        // #4 segment.
        float bc4 = Mth.m_14036_(open / 16.0F - 4.0F, 0.0F, 1.0F);
        float br4 = Mth.m_14031_(age * 0.09F - 2.8F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 5.2F) * 0.07F * full
            + Mth.m_14031_(3.6F - snap * 7.0F) * 0.42F * snapWave;

        // Band4 is shown only once open exceeds 64 pixels, which needs length above 4 when unroll
        // is 1.
        band4.f_104207_ = bc4 > 0.0F;
        band4.f_104201_ = endX;
        band4.f_104202_ = endZ;
        band4.f_104203_ = br4;
        band4.f_233554_ = Math.max(bc4, 0.001F);

        float rel4 = (open * 0.5F) - (16.0F * (4.0F));
        if (bc4 > 0.0F && rel4 >= 0.0F && rel4 < 16.0F) {
            sealZone.f_104201_ = endX - rel4 * Mth.m_14089_(br4);
            sealZone.f_104202_ = endZ - rel4 * Mth.m_14031_(br4);
            sealZone.f_104203_ = br4;
        }

        endX -= 16.0F * bc4 * Mth.m_14089_(br4);
        endZ -= 16.0F * bc4 * Mth.m_14031_(br4);
        lastBend = bc4 > 0.0F ? br4 : lastBend;
        
        // #5 segment.
        float bc5 = Mth.m_14036_(open / 16.0F - 5.0F, 0.0F, 1.0F);
        float br5 = Mth.m_14031_(age * 0.09F - 3.5F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 6.5F) * 0.07F * full
            + Mth.m_14031_(4.5F - snap * 7.0F) * 0.42F * snapWave;

        band5.f_104207_ = bc5 > 0.0F;
        band5.f_104201_ = endX;
        band5.f_104202_ = endZ;
        band5.f_104203_ = br5;
        band5.f_233554_ = Math.max(bc5, 0.001F);

        // Band5 holds the seal when the midpoint of open is between 80 and 96 pixels, so open
        // between 160 and 192.
        float rel5 = (open * 0.5F) - (16.0F * (5.0F));
        if (bc5 > 0.0F && rel5 >= 0.0F && rel5 < 16.0F) {
            sealZone.f_104201_ = endX - rel5 * Mth.m_14089_(br5);
            sealZone.f_104202_ = endZ - rel5 * Mth.m_14031_(br5);
            sealZone.f_104203_ = br5;
        }

        endX -= 16.0F * bc5 * Mth.m_14089_(br5);
        endZ -= 16.0F * bc5 * Mth.m_14031_(br5);
        lastBend = bc5 > 0.0F ? br5 : lastBend;

        // #6 segment.
        float bc6 = Mth.m_14036_(open / 16.0F - 6.0F, 0.0F, 1.0F);
        float br6 = Mth.m_14031_(age * 0.09F - 4.2F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 7.8F) * 0.07F * full
            + Mth.m_14031_(5.4F - snap * 7.0F) * 0.42F * snapWave;

        band6.f_104207_ = bc6 > 0.0F;
        band6.f_104201_ = endX;
        band6.f_104202_ = endZ;
        band6.f_104203_ = br6;
        band6.f_233554_ = Math.max(bc6, 0.001F);

        float rel6 = (open * 0.5F) - (16.0F * (6.0F));
        if (bc6 > 0.0F && rel6 >= 0.0F && rel6 < 16.0F) {
            sealZone.f_104201_ = endX - rel6 * Mth.m_14089_(br6);
            sealZone.f_104202_ = endZ - rel6 * Mth.m_14031_(br6);
            sealZone.f_104203_ = br6;
        }

        endX -= 16.0F * bc6 * Mth.m_14089_(br6);
        endZ -= 16.0F * bc6 * Mth.m_14031_(br6);
        lastBend = bc6 > 0.0F ? br6 : lastBend;

        // #7 segment.
        float bc7 = Mth.m_14036_(open / 16.0F - 7.0F, 0.0F, 1.0F);
        float br7 = Mth.m_14031_(age * 0.09F - 4.9F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 9.1F) * 0.07F * full
            + Mth.m_14031_(6.3F - snap * 7.0F) * 0.42F * snapWave;

        band7.f_104207_ = bc7 > 0.0F;
        band7.f_104201_ = endX;
        band7.f_104202_ = endZ;
        band7.f_104203_ = br7;
        band7.f_233554_ = Math.max(bc7, 0.001F);

        float rel7 = (open * 0.5F) - (16.0F * (7.0F));
        if (bc7 > 0.0F && rel7 >= 0.0F && rel7 < 16.0F) {
            sealZone.f_104201_ = endX - rel7 * Mth.m_14089_(br7);
            sealZone.f_104202_ = endZ - rel7 * Mth.m_14031_(br7);
            sealZone.f_104203_ = br7;
        }

        // Each step moves the end point by 16 × bc7 times Mth.m_14089_ and Mth.m_14031_ of br7 on
        // the two axes.
        endX -= 16.0F * bc7 * Mth.m_14089_(br7);
        endZ -= 16.0F * bc7 * Mth.m_14031_(br7);
        lastBend = bc7 > 0.0F ? br7 : lastBend;

        // #8 segment.
        float bc8 = Mth.m_14036_(open / 16.0F - 8.0F, 0.0F, 1.0F);
        float br8 = Mth.m_14031_(age * 0.09F - 5.6F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 10.4F) * 0.07F * full
            + Mth.m_14031_(7.2F - snap * 7.0F) * 0.42F * snapWave;

        band8.f_104207_ = bc8 > 0.0F;
        band8.f_104201_ = endX;
        band8.f_104202_ = endZ;
        band8.f_104203_ = br8;
        band8.f_233554_ = Math.max(bc8, 0.001F);

        float rel8 = (open * 0.5F) - (16.0F * (8.0F));
        if (bc8 > 0.0F && rel8 >= 0.0F && rel8 < 16.0F) {
            sealZone.f_104201_ = endX - rel8 * Mth.m_14089_(br8);
            sealZone.f_104202_ = endZ - rel8 * Mth.m_14031_(br8);
            sealZone.f_104203_ = br8;
        }

        // The end point after band8 is the start for band9; changing any earlier band's bend
        // shifts every later band and the top rod.
        endX -= 16.0F * bc8 * Mth.m_14089_(br8);
        endZ -= 16.0F * bc8 * Mth.m_14031_(br8);
        lastBend = bc8 > 0.0F ? br8 : lastBend;

        // #9 segment.
        float bc9 = Mth.m_14036_(open / 16.0F - 9.0F, 0.0F, 1.0F);
        float br9 = Mth.m_14031_(age * 0.09F - 6.3F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 11.7F) * 0.07F * full
            + Mth.m_14031_(8.1F - snap * 7.0F) * 0.42F * snapWave;

        band9.f_104207_ = bc9 > 0.0F;
        band9.f_104201_ = endX;
        band9.f_104202_ = endZ;
        band9.f_104203_ = br9;
        band9.f_233554_ = Math.max(bc9, 0.001F);

        float rel9 = (open * 0.5F) - (16.0F * (9.0F));
        if (bc9 > 0.0F && rel9 >= 0.0F && rel9 < 16.0F) {
            sealZone.f_104201_ = endX - rel9 * Mth.m_14089_(br9);
            sealZone.f_104202_ = endZ - rel9 * Mth.m_14031_(br9);
            sealZone.f_104203_ = br9;
        }

        endX -= 16.0F * bc9 * Mth.m_14089_(br9);
        endZ -= 16.0F * bc9 * Mth.m_14031_(br9);
        lastBend = bc9 > 0.0F ? br9 : lastBend;

        // #10 segment.
        float bc10 = Mth.m_14036_(open / 16.0F - 10.0F, 0.0F, 1.0F);
        // Band10's phases are -7.0, 13.0 and 9.0, ten steps of -0.7, 1.3 and 0.9.
        float br10 = Mth.m_14031_(age * 0.09F - 7.0F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 13.0F) * 0.07F * full
            + Mth.m_14031_(9.0F - snap * 7.0F) * 0.42F * snapWave;

        band10.f_104207_ = bc10 > 0.0F;
        band10.f_104201_ = endX;
        band10.f_104202_ = endZ;
        band10.f_104203_ = br10;
        band10.f_233554_ = Math.max(bc10, 0.001F);

        float rel10 = (open * 0.5F) - (16.0F * (10.0F));
        if (bc10 > 0.0F && rel10 >= 0.0F && rel10 < 16.0F) {
            sealZone.f_104201_ = endX - rel10 * Mth.m_14089_(br10);
            sealZone.f_104202_ = endZ - rel10 * Mth.m_14031_(br10);
            sealZone.f_104203_ = br10;
        }

        endX -= 16.0F * bc10 * Mth.m_14089_(br10);
        endZ -= 16.0F * bc10 * Mth.m_14031_(br10);
        lastBend = bc10 > 0.0F ? br10 : lastBend;

        // #11 segment.
        float bc11 = Mth.m_14036_(open / 16.0F - 11.0F, 0.0F, 1.0F);
        float br11 = Mth.m_14031_(age * 0.09F - 7.7F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 14.3F) * 0.07F * full
            + Mth.m_14031_(9.9F - snap * 7.0F) * 0.42F * snapWave;

        band11.f_104207_ = bc11 > 0.0F;
        band11.f_104201_ = endX;
        band11.f_104202_ = endZ;
        band11.f_104203_ = br11;
        band11.f_233554_ = Math.max(bc11, 0.001F);

        float rel11 = (open * 0.5F) - (16.0F * (11.0F));
        if (bc11 > 0.0F && rel11 >= 0.0F && rel11 < 16.0F) {
            sealZone.f_104201_ = endX - rel11 * Mth.m_14089_(br11);
            sealZone.f_104202_ = endZ - rel11 * Mth.m_14031_(br11);
            sealZone.f_104203_ = br11;
        }

        endX -= 16.0F * bc11 * Mth.m_14089_(br11);
        endZ -= 16.0F * bc11 * Mth.m_14031_(br11);
        lastBend = bc11 > 0.0F ? br11 : lastBend;

        // #12 segment.
        float bc12 = Mth.m_14036_(open / 16.0F - 12.0F, 0.0F, 1.0F);
        float br12 = Mth.m_14031_(age * 0.09F - 8.4F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 15.6F) * 0.07F * full
            + Mth.m_14031_(10.8F - snap * 7.0F) * 0.42F * snapWave;

        band12.f_104207_ = bc12 > 0.0F;
        band12.f_104201_ = endX;
        band12.f_104202_ = endZ;
        band12.f_104203_ = br12;
        band12.f_233554_ = Math.max(bc12, 0.001F);

        // The midpoint of open can reach 192 only when open reaches 384, which the bounds on
        // unroll and length keep out of reach, so bands 12 to 15 never hold the seal.
        float rel12 = (open * 0.5F) - (16.0F * (12.0F));
        if (bc12 > 0.0F && rel12 >= 0.0F && rel12 < 16.0F) {
            sealZone.f_104201_ = endX - rel12 * Mth.m_14089_(br12);
            sealZone.f_104202_ = endZ - rel12 * Mth.m_14031_(br12);
            sealZone.f_104203_ = br12;
        }

        endX -= 16.0F * bc12 * Mth.m_14089_(br12);
        endZ -= 16.0F * bc12 * Mth.m_14031_(br12);
        lastBend = bc12 > 0.0F ? br12 : lastBend;

        // #13 segment.
        float bc13 = Mth.m_14036_(open / 16.0F - 13.0F, 0.0F, 1.0F);
        float br13 = Mth.m_14031_(age * 0.09F - 9.1F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 16.9F) * 0.07F * full
            + Mth.m_14031_(11.7F - snap * 7.0F) * 0.42F * snapWave;

        band13.f_104207_ = bc13 > 0.0F;
        band13.f_104201_ = endX;
        band13.f_104202_ = endZ;
        band13.f_104203_ = br13;
        band13.f_233554_ = Math.max(bc13, 0.001F);

        float rel13 = (open * 0.5F) - (16.0F * (13.0F));
        if (bc13 > 0.0F && rel13 >= 0.0F && rel13 < 16.0F) {
            sealZone.f_104201_ = endX - rel13 * Mth.m_14089_(br13);
            sealZone.f_104202_ = endZ - rel13 * Mth.m_14031_(br13);
            sealZone.f_104203_ = br13;
        }

        endX -= 16.0F * bc13 * Mth.m_14089_(br13);
        endZ -= 16.0F * bc13 * Mth.m_14031_(br13);
        lastBend = bc13 > 0.0F ? br13 : lastBend;

        // #14 segment.
        float bc14 = Mth.m_14036_(open / 16.0F - 14.0F, 0.0F, 1.0F);
        float br14 = Mth.m_14031_(age * 0.09F - 9.8F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 18.2F) * 0.07F * full
            + Mth.m_14031_(12.6F - snap * 7.0F) * 0.42F * snapWave;

        band14.f_104207_ = bc14 > 0.0F;
        band14.f_104201_ = endX;
        band14.f_104202_ = endZ;
        band14.f_104203_ = br14;
        band14.f_233554_ = Math.max(bc14, 0.001F);

        float rel14 = (open * 0.5F) - (16.0F * (14.0F));
        if (bc14 > 0.0F && rel14 >= 0.0F && rel14 < 16.0F) {
            sealZone.f_104201_ = endX - rel14 * Mth.m_14089_(br14);
            sealZone.f_104202_ = endZ - rel14 * Mth.m_14031_(br14);
            sealZone.f_104203_ = br14;
        }

        endX -= 16.0F * bc14 * Mth.m_14089_(br14);
        endZ -= 16.0F * bc14 * Mth.m_14031_(br14);
        lastBend = bc14 > 0.0F ? br14 : lastBend;

        // #15 segment.
        float bc15 = Mth.m_14036_(open / 16.0F - 15.0F, 0.0F, 1.0F);
        // The last band's phases are -10.5, 19.5 and 13.5, fifteen steps of the per-band
        // increments.
        float br15 = Mth.m_14031_(age * 0.09F - 10.5F) * 0.05F * flutter
            + Mth.m_14031_(age * 1.9F + 19.5F) * 0.07F * full
            + Mth.m_14031_(13.5F - snap * 7.0F) * 0.42F * snapWave;

        band15.f_104207_ = bc15 > 0.0F;
        band15.f_104201_ = endX;
        band15.f_104202_ = endZ;
        band15.f_104203_ = br15;
        band15.f_233554_ = Math.max(bc15, 0.001F);

        // rel15 is open / 2 minus 240; it can be positive only when open exceeds 480.
        float rel15 = (open * 0.5F) - (16.0F * (15.0F));
        if (bc15 > 0.0F && rel15 >= 0.0F && rel15 < 16.0F) {
            sealZone.f_104201_ = endX - rel15 * Mth.m_14089_(br15);
            sealZone.f_104202_ = endZ - rel15 * Mth.m_14031_(br15);
            sealZone.f_104203_ = br15;
        }

        // After band15 the end point marks the far end of the last shown band, which the top rod
        // builds on.
        endX -= 16.0F * bc15 * Mth.m_14089_(br15);
        endZ -= 16.0F * bc15 * Mth.m_14031_(br15);
        // If no band is shown, lastBend stays 0 from band0's step, so the top rod sits topGap
        // beyond startY with no bend.
        lastBend = bc15 > 0.0F ? br15 : lastBend;

        // Top rod sits past the end of the last open band, following its bend.
        topRod.f_104201_ = endX - topGap * Mth.m_14089_(lastBend);
        // topRod is offset topGap beyond that end point along lastBend, using the same
        // Mth.m_14089_ and Mth.m_14031_ split as the band steps.
        topRod.f_104202_ = endZ - topGap * Mth.m_14031_(lastBend);
        // Matching the last shown band's bend keeps the top rod in line with it.
        topRod.f_104203_ = lastBend;

        // roll visual.
        topRoll.f_104203_ = -open / rollR;
        // Equals 1 when rollR is R_TOP_CLOSED and 2.0 / 3.5 ≈ 0.571 when it is R_TOP_OPEN,
        // shrinking the 7-pixel roll cubes with rollR; the 2.1 and 4.2 sides of those cubes are
        // left at their defined size.
        topRoll.f_233554_ = rollR / R_TOP_CLOSED;
        topRoll.f_233555_ = rollR / R_TOP_CLOSED;
        
        // Example: topGap of 3 gives 3.2 / 4.7 ≈ 0.681, so the 4.7-pixel lip spans 3.2 pixels.
        lip.f_233554_ = (topGap + 0.2F) / LIP; // Stretch the lip to span the gap to the roll.
    }

    /**
     * Draws only the scroll tree from the body layer; the seal lives in a different root and is
     * drawn only through renderSeal.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay,
                        float r, float g, float b, float a) {
        scroll.m_104306_(pose, buffer, light, overlay, r, g, b, a);
    }

    /**
     * Must be called after m_6973_ for the same frame, because it reads sealZone's visibility and
     * applies its current values to pose.
     */
    public void renderSeal(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        // Skips drawing when the model was built without a seal layer or while open is 2 pixels or
        // less.
        if (seal == null || !sealZone.f_104207_) return;
        pose.m_85836_();
        // scroll is applied before sealZone, parent before child, matching the body tree, so the
        // seal lands where sealZone is.
        scroll.m_104299_(pose);
        sealZone.m_104299_(pose);
        // The seal is drawn with the same light, overlay and colour arguments as the body, but the
        // caller passes its own buffer.
        seal.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        pose.m_85849_();
    }
}
