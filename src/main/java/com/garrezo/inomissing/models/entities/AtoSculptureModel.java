/*
 * Builds a sculpture model: a three-box plinth, plus a "piece" group that sits on the plinth and
 * holds a tilted cube, a tilted prism carrying an eight-segment ring, and a tapering spike.
 * createBodyLayer nests the parts as root → plinth/piece, piece → cube/prism/spike, prism → ring,
 * ring → ring0–ring7, and the constructor looks each part up along that same chain. The public
 * spin field is the only animated input: m_6973_ copies it into one field of piece. m_7695_ draws
 * just the plinth and the piece, and the rest are drawn as descendants of piece.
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
import net.minecraft.world.entity.Entity;

/**
 * m_6973_ never reads the entity, so T only fixes the signatures.
 */
public class AtoSculptureModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "ato_sculpture"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/ato_sculpture.png");

    /**
     * Read only by m_6973_ and never clamped or wrapped. While it stays 0, the piece keeps the
     * pose it was built with.
     */
    public float spin = 0.0F;

    /**
     * A direct child of root, so spin does not move it.
     */
    private final ModelPart plinth;
    private final ModelPart piece;
    private final ModelPart cube;
    private final ModelPart prism;
    private final ModelPart ring;
    private final ModelPart ring0;
    private final ModelPart ring1;
    private final ModelPart ring2;
    private final ModelPart ring3;
    private final ModelPart ring4;
    private final ModelPart ring5;
    private final ModelPart ring6;
    private final ModelPart ring7;
    private final ModelPart spike;

    /**
     * Each name is looked up on the part it was registered under in createBodyLayer; for example,
     * ring0 is looked up on ring, not on root or prism.
     */
    public AtoSculptureModel(ModelPart root) {
        this.plinth = root.m_171324_("plinth");
        this.piece = root.m_171324_("piece");
        this.cube = this.piece.m_171324_("cube");
        this.prism = this.piece.m_171324_("prism");
        this.ring = this.prism.m_171324_("ring");
        this.ring0 = this.ring.m_171324_("ring0");
        this.ring1 = this.ring.m_171324_("ring1");
        this.ring2 = this.ring.m_171324_("ring2");
        this.ring3 = this.ring.m_171324_("ring3");
        this.ring4 = this.ring.m_171324_("ring4");
        this.ring5 = this.ring.m_171324_("ring5");
        this.ring6 = this.ring.m_171324_("ring6");
        this.ring7 = this.ring.m_171324_("ring7");
        this.spike = this.piece.m_171324_("spike");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The base spans y -1..0 and is 14 wide, the body spans -4.4..-0.8 and is 12.4 wide, and
        // the cap spans -5..-4 and is 13.6 wide. With the offset of 24, the top face of the cap
        // sits at y 19.
        root.m_171599_("plinth",
                CubeListBuilder.m_171558_()
                        .m_171514_(50, 0).m_171488_(-7.0F, -1.0F, -7.0F, 14.0F, 1.0F, 14.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-6.2F, -4.4F, -6.2F, 12.4F, 3.6F, 12.4F, new CubeDeformation(0.0F))
                        .m_171514_(0, 16).m_171488_(-6.8F, -5.0F, -6.8F, 13.6F, 1.0F, 13.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Holds no boxes of its own. Its y of 19 is 24 + (-5), the top of the plinth cap, so the
        // children stand on the plinth.
        PartDefinition piece = root.m_171599_("piece", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 19.0F, 0.0F));

        // A 6-unit box centred on its pivot, which is raised 4.2 above the piece origin. It is
        // turned 0.3142 rad about y and 0.7854 rad (45°) about z.
        piece.m_171599_("cube",
                CubeListBuilder.m_171558_()
                        .m_171514_(55, 16).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.6F, -4.2F, 0.3F, 0.0F, 0.3142F, 0.7854F));

        // A 3.2 by 7.4 by 3.2 column spanning y -7.2..0.2 from its pivot, tilted 0.1396 rad about
        // x and -0.3491 rad about z.
        PartDefinition prism = piece.m_171599_("prism",
                CubeListBuilder.m_171558_()
                        .m_171514_(79, 16).m_171488_(-1.6F, -7.2F, -1.6F, 3.2F, 7.4F, 3.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.9F, -7.9F, 0.2F, 0.1396F, 0.0F, -0.3491F));

        // Holds no boxes. It is placed 10.1 units along the prism's own axis, which is 2.9 beyond
        // the prism top at -7.2, and its rotation is applied on top of the prism's tilt.
        PartDefinition ring = prism.m_171599_("ring",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, -10.1F, 0.0F, 0.0F, 0.6109F, 0.2443F));

        // Eight segments rotated in 45° steps around the ring's Z axis.
        ring.m_171599_("ring0",
                CubeListBuilder.m_171558_()
                        .m_171514_(52, 31).m_171488_(-1.6583F, 2.3F, -0.9F, 3.3167F, 2.2F, 1.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Odd-numbered segments are 1.86 deep (z -0.93..0.93), against 1.8 for even ones, and are
        // still centred on z.
        ring.m_171599_("ring1",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 31).m_171488_(-1.6583F, 2.3F, -0.93F, 3.3167F, 2.2F, 1.86F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.7854F));

        ring.m_171599_("ring2",
                CubeListBuilder.m_171558_()
                        .m_171514_(63, 31).m_171488_(-1.6583F, 2.3F, -0.9F, 3.3167F, 2.2F, 1.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));

        ring.m_171599_("ring3",
                CubeListBuilder.m_171558_()
                        .m_171514_(11, 31).m_171488_(-1.6583F, 2.3F, -0.93F, 3.3167F, 2.2F, 1.86F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.3562F));

        // Each box spans y 2.3..4.5 from the ring origin and is centred on x, so the half turn of
        // 3.1416 puts this segment directly opposite ring0.
        ring.m_171599_("ring4",
                CubeListBuilder.m_171558_()
                        .m_171514_(74, 31).m_171488_(-1.6583F, 2.3F, -0.9F, 3.3167F, 2.2F, 1.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));

        ring.m_171599_("ring5",
                CubeListBuilder.m_171558_()
                        .m_171514_(22, 31).m_171488_(-1.6583F, 2.3F, -0.93F, 3.3167F, 2.2F, 1.86F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3.927F));

        ring.m_171599_("ring6",
                CubeListBuilder.m_171558_()
                        .m_171514_(85, 31).m_171488_(-1.6583F, 2.3F, -0.9F, 3.3167F, 2.2F, 1.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 4.7124F));

        // 5.4978 is 7 × 0.7854; one more step would reach 2π, which is where ring0 already sits.
        ring.m_171599_("ring7",
                CubeListBuilder.m_171558_()
                        .m_171514_(33, 31).m_171488_(-1.6583F, 2.3F, -0.93F, 3.3167F, 2.2F, 1.86F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 5.4978F));

        // Three stacked boxes narrowing from 4 to 3 to 2 wide, spanning y -3..0.2, -5.8..-2.8 and
        // -8.4..-5.6, so each overlaps the one below by 0.2. The whole spike leans -0.7679 rad
        // about z.
        piece.m_171599_("spike",
                CubeListBuilder.m_171558_()
                        .m_171514_(92, 16).m_171488_(-2.0F, -3.0F, -2.0F, 4.0F, 3.2F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(108, 16).m_171488_(-1.5F, -5.8F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(44, 31).m_171488_(-1.0F, -8.4F, -1.0F, 2.0F, 2.8F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2F, -4.4F, 0.5F, 0.2094F, 0.0F, -0.7679F));

        // The texture offsets above are all given against this 128 by 128 size.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Only piece is given the value; cube, prism, ring and spike follow it as its descendants,
        // while the plinth stays put.
        this.piece.f_104204_ = this.spin;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        // Two calls cover the whole model, because every other part hangs under piece.
        this.plinth.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.piece.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
