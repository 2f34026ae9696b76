/*
 * Builds and animates an entity model: seven flat discs stacked along the second coordinate, with
 * twelve lobes ringed at their lower end, all defined as children of one pouch part.
 * createBodyLayer describes the whole part tree once from literal numbers. The constructor takes
 * the resulting root and binds one field per named part. The overridden per-frame method then
 * rewrites pouch, disc and lobe values from the public close field and ageInTicks. The draw method
 * hands everything to pouch alone, and close is read only inside the per-frame method, so a new
 * close value shows up after that method next runs.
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

/**
 * Numa Sphere — a pouch of seven stacked discs with twelve hanging lobes around its base.
 */
public class NumaSphereModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "numa_sphere"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/numa_sphere.png");

    /** 0 = fully open, 1 = fully closed. */
    public float close = 1.0F;

    /**
     * Parent of every other part defined in createBodyLayer: 7 discs, their 21 plates, 12 lobes
     * and 4 drips. Its builder gets no further calls, unlike the plates and lobes.
     */
    private final ModelPart pouch;

    // 7 discs, each made of 3 rotated plates
    private final ModelPart disc0;  private final ModelPart d0p0, d0p1, d0p2;
    /**
     * Each discN is the parent of plates dNp0 to dNp2, so a value set on a disc field in the
     * per-frame method applies to its three plates together.
     */
    private final ModelPart disc1;  private final ModelPart d1p0, d1p1, d1p2;
    private final ModelPart disc2;  private final ModelPart d2p0, d2p1, d2p2;
    private final ModelPart disc3;  private final ModelPart d3p0, d3p1, d3p2;
    private final ModelPart disc4;  private final ModelPart d4p0, d4p1, d4p2;
    private final ModelPart disc5;  private final ModelPart d5p0, d5p1, d5p2;
    private final ModelPart disc6;  private final ModelPart d6p0, d6p1, d6p2;

    /**
     * Only lobes 0, 3, 6 and 9 have a drip child, matching every third lobe in createBodyLayer.
     */
    private final ModelPart lobe0, lobeDrip0;
    private final ModelPart lobe1;
    private final ModelPart lobe2;
    private final ModelPart lobe3, lobeDrip3;
    private final ModelPart lobe4;
    private final ModelPart lobe5;
    private final ModelPart lobe6, lobeDrip6;
    private final ModelPart lobe7;
    private final ModelPart lobe8;
    private final ModelPart lobe9, lobeDrip9;
    private final ModelPart lobe10;
    private final ModelPart lobe11;


    /**
     * Each string looked up here repeats a name given in createBodyLayer. Plate and drip names are
     * looked up on their own disc or lobe rather than on pouch, following the nesting there, so
     * renaming or moving a part on one side breaks the pairing.
     */
    public NumaSphereModel(ModelPart root) {
        this.pouch = root.m_171324_("pouch");

        this.disc0 = pouch.m_171324_("disc0");
        this.d0p0 = disc0.m_171324_("d0p0");
        this.d0p1 = disc0.m_171324_("d0p1");
        this.d0p2 = disc0.m_171324_("d0p2");

        this.disc1 = pouch.m_171324_("disc1");
        this.d1p0 = disc1.m_171324_("d1p0");
        this.d1p1 = disc1.m_171324_("d1p1");
        this.d1p2 = disc1.m_171324_("d1p2");

        this.disc2 = pouch.m_171324_("disc2");
        this.d2p0 = disc2.m_171324_("d2p0");
        this.d2p1 = disc2.m_171324_("d2p1");
        this.d2p2 = disc2.m_171324_("d2p2");

        this.disc3 = pouch.m_171324_("disc3");
        this.d3p0 = disc3.m_171324_("d3p0");
        this.d3p1 = disc3.m_171324_("d3p1");
        this.d3p2 = disc3.m_171324_("d3p2");

        this.disc4 = pouch.m_171324_("disc4");
        this.d4p0 = disc4.m_171324_("d4p0");
        this.d4p1 = disc4.m_171324_("d4p1");
        this.d4p2 = disc4.m_171324_("d4p2");

        this.disc5 = pouch.m_171324_("disc5");
        this.d5p0 = disc5.m_171324_("d5p0");
        this.d5p1 = disc5.m_171324_("d5p1");
        this.d5p2 = disc5.m_171324_("d5p2");

        this.disc6 = pouch.m_171324_("disc6");
        this.d6p0 = disc6.m_171324_("d6p0");
        this.d6p1 = disc6.m_171324_("d6p1");
        this.d6p2 = disc6.m_171324_("d6p2");

        this.lobe0 = pouch.m_171324_("lobe0");
        this.lobeDrip0 = lobe0.m_171324_("lobeDrip0");
        this.lobe1 = pouch.m_171324_("lobe1");
        this.lobe2 = pouch.m_171324_("lobe2");
        this.lobe3 = pouch.m_171324_("lobe3");
        this.lobeDrip3 = lobe3.m_171324_("lobeDrip3");
        this.lobe4 = pouch.m_171324_("lobe4");
        this.lobe5 = pouch.m_171324_("lobe5");
        this.lobe6 = pouch.m_171324_("lobe6");
        this.lobeDrip6 = lobe6.m_171324_("lobeDrip6");
        this.lobe7 = pouch.m_171324_("lobe7");
        this.lobe8 = pouch.m_171324_("lobe8");
        this.lobe9 = pouch.m_171324_("lobe9");
        this.lobeDrip9 = lobe9.m_171324_("lobeDrip9");
        this.lobe10 = pouch.m_171324_("lobe10");
        this.lobe11 = pouch.m_171324_("lobe11");
    }

    /**
     * Every size and placement here is a literal number, and nothing reads close or any instance
     * state, so this can run before any model object exists.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Every part hangs off the pouch, which is moved up and down as it opens
        PartDefinition pouch = root.m_171599_("pouch", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Disc 0 (3 plates)
        PartDefinition disc0 = pouch.m_171599_("disc0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // A disc's three plates are the same centred box: its first and third numbers are minus
        // half of its width 11.2 and depth 6.496. The plates differ only in the two numbers of the
        // first builder call and in the sixth pose number, which steps by 1.0472 from plate to
        // plate (0, 1.0472, 2.0944).
        disc0.m_171599_("d0p0", CubeListBuilder.m_171558_().m_171514_(90, 88).m_171488_(-5.6F, -8.6F, -3.248F, 11.2F, 0.6F, 6.496F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        disc0.m_171599_("d0p1", CubeListBuilder.m_171558_().m_171514_(0, 98).m_171488_(-5.6F, -8.6F, -3.248F, 11.2F, 0.6F, 6.496F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.0472F, 0.0F));
        disc0.m_171599_("d0p2", CubeListBuilder.m_171558_().m_171514_(36, 98).m_171488_(-5.6F, -8.6F, -3.248F, 11.2F, 0.6F, 6.496F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.0944F, 0.0F));

        // Disc 1 (3 plates)
        PartDefinition disc1 = pouch.m_171599_("disc1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Disc 1 starts its second coordinate at -8.0, exactly where disc 0 ends (-8.6 + 0.6).
        // Each later disc continues the chain: -7.0, -5.6, -3.8, -2.2, -0.8, ending at 0.2.
        // Changing one thickness therefore means moving every following start.
        disc1.m_171599_("d1p0", CubeListBuilder.m_171558_().m_171514_(46, 78).m_171488_(-7.0F, -8.0F, -4.06F, 14.0F, 1.0F, 8.12F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.31F, 0.0F));
        disc1.m_171599_("d1p1", CubeListBuilder.m_171558_().m_171514_(0, 88).m_171488_(-7.0F, -8.0F, -4.06F, 14.0F, 1.0F, 8.12F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.3572F, 0.0F));
        disc1.m_171599_("d1p2", CubeListBuilder.m_171558_().m_171514_(45, 88).m_171488_(-7.0F, -8.0F, -4.06F, 14.0F, 1.0F, 8.12F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.4044F, 0.0F));

        // Disc 2 (3 plates)
        PartDefinition disc2 = pouch.m_171599_("disc2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // In every disc the depth is 0.58 of the width, for example 15.6 × 0.58 = 9.048 here and
        // 14 × 0.58 = 8.12 above.
        disc2.m_171599_("d2p0", CubeListBuilder.m_171558_().m_171514_(0, 35).m_171488_(-7.8F, -7.0F, -4.524F, 15.6F, 1.4F, 9.048F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.62F, 0.0F));
        disc2.m_171599_("d2p1", CubeListBuilder.m_171558_().m_171514_(50, 35).m_171488_(-7.8F, -7.0F, -4.524F, 15.6F, 1.4F, 9.048F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.6672F, 0.0F));
        disc2.m_171599_("d2p2", CubeListBuilder.m_171558_().m_171514_(0, 46).m_171488_(-7.8F, -7.0F, -4.524F, 15.6F, 1.4F, 9.048F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.7144F, 0.0F));

        // Disc 3 (3 plates)
        PartDefinition disc3 = pouch.m_171599_("disc3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The first plate's sixth pose number grows by 0.31 per disc (0, 0.31, 0.62, 0.93, and so
        // on). The other two plates add 1.0472 and 2.0944 to it, giving 0.93, 1.9772 and 3.0244
        // here.
        disc3.m_171599_("d3p0", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-8.0F, -5.6F, -4.64F, 16.0F, 1.8F, 9.28F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.93F, 0.0F));
        disc3.m_171599_("d3p1", CubeListBuilder.m_171558_().m_171514_(51, 0).m_171488_(-8.0F, -5.6F, -4.64F, 16.0F, 1.8F, 9.28F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.9772F, 0.0F));
        disc3.m_171599_("d3p2", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171488_(-8.0F, -5.6F, -4.64F, 16.0F, 1.8F, 9.28F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.0244F, 0.0F));

        // Disc 4 (3 plates)
        PartDefinition disc4 = pouch.m_171599_("disc4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Discs 3 and 4 share the widest size, 16 by 9.28, and differ only in start height and
        // thickness (1.8 against 1.6).
        disc4.m_171599_("d4p0", CubeListBuilder.m_171558_().m_171514_(51, 12).m_171488_(-8.0F, -3.8F, -4.64F, 16.0F, 1.6F, 9.28F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.24F, 0.0F));
        disc4.m_171599_("d4p1", CubeListBuilder.m_171558_().m_171514_(0, 24).m_171488_(-8.0F, -3.8F, -4.64F, 16.0F, 1.6F, 9.28F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.2872F, 0.0F));
        disc4.m_171599_("d4p2", CubeListBuilder.m_171558_().m_171514_(51, 24).m_171488_(-8.0F, -3.8F, -4.64F, 16.0F, 1.6F, 9.28F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.3344F, 0.0F));

        // Disc 5 (3 plates)
        PartDefinition disc5 = pouch.m_171599_("disc5", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Disc 5 narrows to 15.4 and disc 6 to 14.4, so widths rise from 11.2 to 16 across the
        // stack and then fall back.
        disc5.m_171599_("d5p0", CubeListBuilder.m_171558_().m_171514_(50, 46).m_171488_(-7.7F, -2.2F, -4.466F, 15.4F, 1.4F, 8.932F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.55F, 0.0F));
        disc5.m_171599_("d5p1", CubeListBuilder.m_171558_().m_171514_(0, 57).m_171488_(-7.7F, -2.2F, -4.466F, 15.4F, 1.4F, 8.932F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.5972F, 0.0F));
        disc5.m_171599_("d5p2", CubeListBuilder.m_171558_().m_171514_(49, 57).m_171488_(-7.7F, -2.2F, -4.466F, 15.4F, 1.4F, 8.932F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.6444F, 0.0F));

        // Disc 6 (3 plates)
        PartDefinition disc6 = pouch.m_171599_("disc6", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Disc 6 spans -0.8 to 0.2 in the second coordinate, and every lobe below is posed at
        // -0.2, a height inside that span.
        disc6.m_171599_("d6p0", CubeListBuilder.m_171558_().m_171514_(0, 68).m_171488_(-7.2F, -0.8F, -4.176F, 14.4F, 1.0F, 8.352F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.86F, 0.0F));
        disc6.m_171599_("d6p1", CubeListBuilder.m_171558_().m_171514_(46, 68).m_171488_(-7.2F, -0.8F, -4.176F, 14.4F, 1.0F, 8.352F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.9072F, 0.0F));
        disc6.m_171599_("d6p2", CubeListBuilder.m_171558_().m_171514_(0, 78).m_171488_(-7.2F, -0.8F, -4.176F, 14.4F, 1.0F, 8.352F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.9544F, 0.0F));

        // Twelve lobes around the base; every third one carries a drip
        pouch.m_171599_("lobe0", CubeListBuilder.m_171558_()
                        .m_171514_(116, 98).m_171488_(-1.8F, 0.0F, -0.9F, 3.6F, 1.4F, 1.8F, new CubeDeformation(0.0F))
                        .m_171514_(93, 106).m_171488_(-1.2F, 1.2F, -0.6F, 2.4F, 0.8F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.8556F, -0.2F, -6.5443F, 0.0F, -0.13F, 0.0F)).m_171599_("lobeDrip0",
                CubeListBuilder.m_171558_().m_171514_(77, 106).m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 1.2F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 1.4F, 0.0F));
        // Every lobe sits at distance 6.6 from the centre in its first and third pose numbers:
        // 4.0131² + 5.2397² ≈ 43.56 = 6.6². Its sixth pose number is 0.5236 lower than the
        // previous lobe's, so from lobe 0 at -0.13 eleven steps reach -5.8896.
        pouch.m_171599_("lobe1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 106).m_171488_(-1.8F, 0.0F, -0.9F, 3.6F, 2.2F, 1.8F, new CubeDeformation(0.0F))
                        .m_171514_(101, 106).m_171488_(-1.2F, 2.0F, -0.6F, 2.4F, 0.8F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0131F, -0.2F, -5.2397F, 0.0F, -0.6536F, 0.0F));
        // Each lobe is two boxes: a 3.6 by 1.8 body whose height cycles 1.4, 2.2, 3.0, 1.8, 2.6
        // around the ring, and a narrower 2.4 by 1.2 tip. The tip starts 0.2 before the body ends,
        // here at 2.8 for a body of 3.0.
        pouch.m_171599_("lobe2", CubeListBuilder.m_171558_()
                        .m_171514_(72, 98).m_171488_(-1.8F, 0.0F, -0.9F, 3.6F, 3.0F, 1.8F, new CubeDeformation(0.0F))
                        .m_171514_(109, 106).m_171488_(-1.2F, 2.8F, -0.6F, 2.4F, 0.8F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.0953F, -0.2F, -2.5312F, 0.0F, -1.1772F, 0.0F));
        // A drip is posed at its lobe's body height, 1.8 here, so it begins where the body ends;
        // the other drips follow the same rule with 1.4, 2.2 and 2.6.
        pouch.m_171599_("lobe3", CubeListBuilder.m_171558_()
                        .m_171514_(11, 106).m_171488_(-1.8F, 0.0F, -0.9F, 3.6F, 1.8F, 1.8F, new CubeDeformation(0.0F))
                        .m_171514_(117, 106).m_171488_(-1.2F, 1.6F, -0.6F, 2.4F, 0.8F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.5443F, -0.2F, 0.8556F, 0.0F, -1.7008F, 0.0F)).m_171599_("lobeDrip3",
                CubeListBuilder.m_171558_().m_171514_(81, 106).m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 1.2F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 1.8F, 0.0F));
        // Lobes 3 and 4 repeat lobes 0 and 1 with the first and third numbers swapped and the new
        // first one negated, so (0.8556, -6.5443) becomes (6.5443, 0.8556): the ring pattern
        // repeats every three lobes.
        pouch.m_171599_("lobe4", CubeListBuilder.m_171558_()
                        .m_171514_(83, 98).m_171488_(-1.8F, 0.0F, -0.9F, 3.6F, 2.6F, 1.8F, new CubeDeformation(0.0F))
                        .m_171514_(0, 110).m_171488_(-1.2F, 2.4F, -0.6F, 2.4F, 0.8F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.2397F, -0.2F, 4.0131F, 0.0F, -2.2244F, 0.0F));
        pouch.m_171599_("lobe5", CubeListBuilder.m_171558_()
                        .m_171514_(22, 106).m_171488_(-1.8F, 0.0F, -0.9F, 3.6F, 1.4F, 1.8F, new CubeDeformation(0.0F))
                        .m_171514_(8, 110).m_171488_(-1.2F, 1.2F, -0.6F, 2.4F, 0.8F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.5312F, -0.2F, 6.0953F, 0.0F, -2.748F, 0.0F));
        // Lobe 6 mirrors lobe 0 through the centre: both position numbers change sign, and its
        // sixth pose number is 3.1416 lower (-0.13 − 3.1416 = -3.2716).
        pouch.m_171599_("lobe6", CubeListBuilder.m_171558_()
                        .m_171514_(33, 106).m_171488_(-1.8F, 0.0F, -0.9F, 3.6F, 2.2F, 1.8F, new CubeDeformation(0.0F))
                        .m_171514_(16, 110).m_171488_(-1.2F, 2.0F, -0.6F, 2.4F, 0.8F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.8556F, -0.2F, 6.5443F, 0.0F, -3.2716F, 0.0F)).m_171599_("lobeDrip6",
                CubeListBuilder.m_171558_().m_171514_(85, 106).m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 1.2F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 2.2F, 0.0F));
        pouch.m_171599_("lobe7", CubeListBuilder.m_171558_()
                        .m_171514_(94, 98).m_171488_(-1.8F, 0.0F, -0.9F, 3.6F, 3.0F, 1.8F, new CubeDeformation(0.0F))
                        .m_171514_(24, 110).m_171488_(-1.2F, 2.8F, -0.6F, 2.4F, 0.8F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0131F, -0.2F, 5.2397F, 0.0F, -3.7952F, 0.0F));
        pouch.m_171599_("lobe8", CubeListBuilder.m_171558_()
                        .m_171514_(44, 106).m_171488_(-1.8F, 0.0F, -0.9F, 3.6F, 1.8F, 1.8F, new CubeDeformation(0.0F))
                        .m_171514_(32, 110).m_171488_(-1.2F, 1.6F, -0.6F, 2.4F, 0.8F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.0953F, -0.2F, 2.5312F, 0.0F, -4.3188F, 0.0F));
        // Lobe 9 is the last of the four drip-carrying lobes, each three indices apart. The
        // per-frame method reaches each drip through its own field, so adding a drip here also
        // needs a field and a lookup in the constructor.
        pouch.m_171599_("lobe9", CubeListBuilder.m_171558_()
                        .m_171514_(105, 98).m_171488_(-1.8F, 0.0F, -0.9F, 3.6F, 2.6F, 1.8F, new CubeDeformation(0.0F))
                        .m_171514_(40, 110).m_171488_(-1.2F, 2.4F, -0.6F, 2.4F, 0.8F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.5443F, -0.2F, -0.8556F, 0.0F, -4.8424F, 0.0F)).m_171599_("lobeDrip9",
                CubeListBuilder.m_171558_().m_171514_(89, 106).m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 1.2F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 2.6F, 0.0F));
        pouch.m_171599_("lobe10", CubeListBuilder.m_171558_()
                        .m_171514_(55, 106).m_171488_(-1.8F, 0.0F, -0.9F, 3.6F, 1.4F, 1.8F, new CubeDeformation(0.0F))
                        .m_171514_(48, 110).m_171488_(-1.2F, 1.2F, -0.6F, 2.4F, 0.8F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.2397F, -0.2F, -4.0131F, 0.0F, -5.366F, 0.0F));
        // Lobe 11 sits just before lobe 0 on the ring: one more step from -5.8896 gives -6.4132,
        // which is -0.13 less a full 6.2832.
        pouch.m_171599_("lobe11", CubeListBuilder.m_171558_()
                        .m_171514_(66, 106).m_171488_(-1.8F, 0.0F, -0.9F, 3.6F, 2.2F, 1.8F, new CubeDeformation(0.0F))
                        .m_171514_(56, 110).m_171488_(-1.2F, 2.0F, -0.6F, 2.4F, 0.8F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.5312F, -0.2F, -6.0953F, 0.0F, -5.8896F, 0.0F));

        // The returned mesh holds 45 named parts, and the constructor binds exactly those 45, one
        // field each.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Recomputes the pose from close and ageInTicks alone on each call. The entity, limb and head
     * arguments are not read, so two instances with equal close and age look the same.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // All formulas below use c rather than close, so any range handling of close happens in
        // this one call.
        float c = Mth.m_14036_(close, 0.0F, 1.0F);

        // Raise the pouch by up to 6 units as it opens
        pouch.f_104201_ = (1.0F - c) * -6.0F;

        // Each disc pulses horizontally at its own phase; the discs shrink to 70%
        // of their width when fully open.
        float t = ageInTicks;

        // lift runs linearly from 0.7 at c = 0 to 1.0 at c = 1; at c = 0.5 it is 0.85.
        float lift = 0.7F + 0.3F * c;   // base horizontal scale of each disc

        // sc is overwritten before each disc uses it, so each assignment must stay directly above
        // the disc it feeds.
        float sc;

        // With wave value w, sc = lift × (1 + 0.035w). At c = 1 and w = 1 that is 1.035; at c = 0
        // and w = 1 it is 0.7 × 1.035 = 0.7245.
        sc = lift * (1.0F + 0.035F * Mth.m_14031_(t * 0.5F + 0.0F));
        // The chained assignment gives both fields the same sc, so the disc changes evenly in
        // those two directions; the disc's third scale field is not set here.
        disc0.f_233553_ = disc0.f_233555_ = sc;

        // Discs differ only in the constant added to t * 0.5, one per index, so neighbouring discs
        // stay a fixed phase of 1.0 apart at every tick.
        sc = lift * (1.0F + 0.035F * Mth.m_14031_(t * 0.5F + 1.0F));
        disc1.f_233553_ = disc1.f_233555_ = sc;

        sc = lift * (1.0F + 0.035F * Mth.m_14031_(t * 0.5F + 2.0F));
        disc2.f_233553_ = disc2.f_233555_ = sc;

        sc = lift * (1.0F + 0.035F * Mth.m_14031_(t * 0.5F + 3.0F));
        disc3.f_233553_ = disc3.f_233555_ = sc;

        sc = lift * (1.0F + 0.035F * Mth.m_14031_(t * 0.5F + 4.0F));
        disc4.f_233553_ = disc4.f_233555_ = sc;

        sc = lift * (1.0F + 0.035F * Mth.m_14031_(t * 0.5F + 5.0F));
        disc5.f_233553_ = disc5.f_233555_ = sc;

        sc = lift * (1.0F + 0.035F * Mth.m_14031_(t * 0.5F + 6.0F));
        // disc6 takes offset 6.0, the last of the sequence 0.0 to 6.0.
        disc6.f_233553_ = disc6.f_233555_ = sc;

        // Lobes stretch vertically with `close` and sway; drips only ever lengthen
        lobe0.f_233554_ = 0.4F + 0.6F * c + 0.25F * Mth.m_14031_(t * 0.35F + 0.0F);
        // Math.max keeps the wave term at zero or above, so this scale is never below 1.0. The
        // drip uses rate 0.4 against its lobe's 0.35, so the two drift out of step over time.
        lobeDrip0.f_233554_ = 1.0F + 0.6F * Math.max(0.0F, Mth.m_14031_(t * 0.4F + 0.0F));
        // Lobe scale is 0.4 + 0.6c plus a 0.25-weighted wave. At c = 1 and a zero wave it is 1.0;
        // at c = 0 and a wave of -1 it is 0.4 − 0.25 = 0.15.
        lobe1.f_233554_ = 0.4F + 0.6F * c + 0.25F * Mth.m_14031_(t * 0.35F + 1.0F);
        lobe2.f_233554_ = 0.4F + 0.6F * c + 0.25F * Mth.m_14031_(t * 0.35F + 2.0F);
        lobe3.f_233554_ = 0.4F + 0.6F * c + 0.25F * Mth.m_14031_(t * 0.35F + 3.0F);
        // Each drip reuses its lobe's index as its phase offset, 3.0 here, but at its own rate.
        lobeDrip3.f_233554_ = 1.0F + 0.6F * Math.max(0.0F, Mth.m_14031_(t * 0.4F + 3.0F));
        lobe4.f_233554_ = 0.4F + 0.6F * c + 0.25F * Mth.m_14031_(t * 0.35F + 4.0F);
        lobe5.f_233554_ = 0.4F + 0.6F * c + 0.25F * Mth.m_14031_(t * 0.35F + 5.0F);
        lobe6.f_233554_ = 0.4F + 0.6F * c + 0.25F * Mth.m_14031_(t * 0.35F + 6.0F);
        lobeDrip6.f_233554_ = 1.0F + 0.6F * Math.max(0.0F, Mth.m_14031_(t * 0.4F + 6.0F));
        lobe7.f_233554_ = 0.4F + 0.6F * c + 0.25F * Mth.m_14031_(t * 0.35F + 7.0F);
        lobe8.f_233554_ = 0.4F + 0.6F * c + 0.25F * Mth.m_14031_(t * 0.35F + 8.0F);
        // Lobe phase offsets run from 0.0 to 11.0 in steps of 1.0, one per lobe index, the same
        // scheme the discs use with 0.0 to 6.0.
        lobe9.f_233554_ = 0.4F + 0.6F * c + 0.25F * Mth.m_14031_(t * 0.35F + 9.0F);
        lobeDrip9.f_233554_ = 1.0F + 0.6F * Math.max(0.0F, Mth.m_14031_(t * 0.4F + 9.0F));
        lobe10.f_233554_ = 0.4F + 0.6F * c + 0.25F * Mth.m_14031_(t * 0.35F + 10.0F);
        lobe11.f_233554_ = 0.4F + 0.6F * c + 0.25F * Mth.m_14031_(t * 0.35F + 11.0F);
    }

    /**
     * Draws only pouch and passes light, overlay and colour values through unchanged. Every other
     * part is defined beneath pouch, so a part added outside pouch in createBodyLayer would need
     * its own call here.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        pouch.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
