/*
 * Builds and animates a model made of 28 thin plates hung from one parent part. createBodyLayer
 * declares the parent "swarm" and its children "s0" to "s27". The constructor looks up those same
 * names in the baked root to fill the fields. m_6973_ recomputes six pose fields on every plate
 * from ageInTicks and the public scatter value, and m_7695_ hands drawing to the parent. The only
 * state kept between calls is scatter, which callers may change at any time and which each
 * animation call reads once. The part names in the layer and in the constructor must stay in step.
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
 * Procedural mass of sheets. 28 thin upright plates circling on
 * sine-driven orbits.
 *
 * {@link #scatter} sets how far the swarm spreads (0 = tight cluster,
 * 1 = full scatter).
 */
public class PasaSwarmModel<T extends Entity> extends EntityModel<T> {
    /**
     * Pairs the "inomissing:pasa_swarm" location with the layer name "main", so one value can
     * identify this layer wherever it is registered or baked.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "pasa_swarm"), "main");
    /**
     * Texture in the same namespace; createBodyLayer declares 64 and 32 as the layer's texture
     * size, and the plates take their columns from within that.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/pasa_swarm.png");

    /**
     * Equals the number of plate fields and named children (s0 to s27). Changing it alone adds or
     * removes no plates, because every plate is written out by hand in the layer, the constructor
     * and m_6973_.
     */
    public static final int SHEETS = 28;

    /** Body box size. */
    public static final float BODY_WIDTH = 0.60F;
    public static final float BODY_HEIGHT = 1.80F;

    /** Scatter amount, 0 = clustered, 1 = full swarm. */
    public float scatter = 1.0F;

    /**
     * Parent of every plate. The layer places it at 0, 24, 0, and the plate offsets are given
     * relative to it, which is why every plate base height is negative (from -5.6 down to -29.2).
     */
    private final ModelPart swarm;
    /**
     * One field per child, in index order. Each is filled once in the constructor and rewritten on
     * every m_6973_ call.
     */
    private final ModelPart s0;
    private final ModelPart s1;
    private final ModelPart s2;
    private final ModelPart s3;
    private final ModelPart s4;
    private final ModelPart s5;
    private final ModelPart s6;
    private final ModelPart s7;
    private final ModelPart s8;
    private final ModelPart s9;
    private final ModelPart s10;
    private final ModelPart s11;
    private final ModelPart s12;
    private final ModelPart s13;
    private final ModelPart s14;
    private final ModelPart s15;
    private final ModelPart s16;
    private final ModelPart s17;
    private final ModelPart s18;
    private final ModelPart s19;
    private final ModelPart s20;
    private final ModelPart s21;
    private final ModelPart s22;
    private final ModelPart s23;
    private final ModelPart s24;
    private final ModelPart s25;
    private final ModelPart s26;
    private final ModelPart s27;

    /**
     * Takes the baked root of the layer from createBodyLayer. It pulls "swarm" from that root,
     * then each plate from swarm rather than from root, because the layer adds the plates as
     * children of swarm. The string names must match the layer's exactly.
     */
    public PasaSwarmModel(ModelPart root) {
        this.swarm = root.m_171324_("swarm");
        // Plates are fetched one by one in index order. Adding a plate means adding a field, a
        // lookup here, a child in the layer and a block in m_6973_.
        this.s0 = this.swarm.m_171324_("s0");
        this.s1 = this.swarm.m_171324_("s1");
        this.s2 = this.swarm.m_171324_("s2");
        this.s3 = this.swarm.m_171324_("s3");
        this.s4 = this.swarm.m_171324_("s4");
        this.s5 = this.swarm.m_171324_("s5");
        this.s6 = this.swarm.m_171324_("s6");
        this.s7 = this.swarm.m_171324_("s7");
        this.s8 = this.swarm.m_171324_("s8");
        this.s9 = this.swarm.m_171324_("s9");
        this.s10 = this.swarm.m_171324_("s10");
        this.s11 = this.swarm.m_171324_("s11");
        this.s12 = this.swarm.m_171324_("s12");
        this.s13 = this.swarm.m_171324_("s13");
        this.s14 = this.swarm.m_171324_("s14");
        this.s15 = this.swarm.m_171324_("s15");
        this.s16 = this.swarm.m_171324_("s16");
        this.s17 = this.swarm.m_171324_("s17");
        this.s18 = this.swarm.m_171324_("s18");
        this.s19 = this.swarm.m_171324_("s19");
        this.s20 = this.swarm.m_171324_("s20");
        this.s21 = this.swarm.m_171324_("s21");
        this.s22 = this.swarm.m_171324_("s22");
        this.s23 = this.swarm.m_171324_("s23");
        this.s24 = this.swarm.m_171324_("s24");
        this.s25 = this.swarm.m_171324_("s25");
        this.s26 = this.swarm.m_171324_("s26");
        this.s27 = this.swarm.m_171324_("s27");
    }

    /**
     * Declares one parent with no cubes and 28 plate boxes under it. Every plate uses the same box
     * numbers, -2.5, -3.5, -0.25 with 5, 7, 0.5, so each of the first three is minus half the
     * matching one of the last three. Plates differ only in texture column and initial pose.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The parent's builder gets no boxes, so swarm draws nothing itself and only carries the
        // plates. Its pose 0, 24, 0 is the point that all plate positions below are measured from.
        PartDefinition swarm = root.m_171599_("swarm", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The second position value is the base height m_6973_ also uses for this plate (-5.6).
        // The last angle, -0.0799, sits next to the constant -0.08 in this plate's f_104205_ line
        // there.
        swarm.m_171599_("s0", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.89F, -5.6F, 1.259F, 0.0F, 1.3188F, -0.0799F));
        // Texture columns step by 11, so plate n uses column 11 × (n mod 3). For s1, 1 mod 3 = 1,
        // giving 11; for s2 the column is 22.
        swarm.m_171599_("s1", CubeListBuilder.m_171558_().m_171514_(11, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.306F, -15.21F, 3.504F, 0.0F, 0.3568F, 0.31F));
        swarm.m_171599_("s2", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.265F, -24.83F, 4.424F, 0.0F, -0.4732F, -0.4F));
        swarm.m_171599_("s3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.482F, -9.97F, -0.402F, 0.0F, -1.6602F, 0.2201F));
        // s4 is index 4, and 4 mod 3 = 1, so it shares column 11 with s1, s7 and s10.
        swarm.m_171599_("s4", CubeListBuilder.m_171558_().m_171514_(11, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.383F, -19.59F, -4.019F, 0.0F, -2.8102F, -0.06F));
        swarm.m_171599_("s5", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.791F, -29.2F, -2.921F, 0.0F, -3.9042F, 0.1201F));
        swarm.m_171599_("s6", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.307F, -14.34F, 1.779F, 0.0F, -5.1042F, -0.2499F));
        swarm.m_171599_("s7", CubeListBuilder.m_171558_().m_171514_(11, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.111F, -23.96F, 5.039F, 0.0F, -6.0662F, 0.37F));
        swarm.m_171599_("s8", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.967F, -9.1F, 2.187F, 0.0F, -7.3502F, 0.03F));
        swarm.m_171599_("s9", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.464F, -18.71F, -3.619F, 0.0F, -8.6612F, -0.3901F));
        swarm.m_171599_("s10", CubeListBuilder.m_171558_().m_171514_(11, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.657F, -28.33F, -4.739F, 0.0F, -9.7612F, -0.06F));
        swarm.m_171599_("s11", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.174F, -13.47F, -0.992F, 0.0F, -10.7622F, -0.3499F));
        swarm.m_171599_("s12", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.11F, -23.08F, 4.61F, 0.0F, -12.1372F, -0.16F));
        swarm.m_171599_("s13", CubeListBuilder.m_171558_().m_171514_(11, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.172F, -8.22F, 3.774F, 0.0F, -13.2652F, -0.1201F));
        swarm.m_171599_("s14", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.564F, -17.84F, 1.387F, 0.0F, -13.8422F, -0.1901F));
        swarm.m_171599_("s15", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.357F, -27.45F, -4.374F, 0.0F, -15.4072F, 0.37F));
        swarm.m_171599_("s16", CubeListBuilder.m_171558_().m_171514_(11, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.78F, -12.59F, -3.827F, 0.0F, -16.3362F, -0.43F));
        swarm.m_171599_("s17", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.674F, -22.21F, 0.219F, 0.0F, -17.3382F, 0.2499F));
        swarm.m_171599_("s18", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.445F, -7.35F, 5.141F, 0.0F, -18.7632F, -0.2901F));
        swarm.m_171599_("s19", CubeListBuilder.m_171558_().m_171514_(11, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.669F, -16.96F, 1.981F, 0.0F, -19.9252F, -0.0201F));
        swarm.m_171599_("s20", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.723F, -26.58F, -1.612F, 0.0F, -20.7492F, -0.1499F));
        swarm.m_171599_("s21", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.18F, -11.72F, -4.436F, 0.0F, -21.7312F, 0.28F));
        swarm.m_171599_("s22", CubeListBuilder.m_171558_().m_171514_(11, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.449F, -21.33F, -2.077F, 0.0F, -23.1252F, 0.28F));
        swarm.m_171599_("s23", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.934F, -6.47F, 2.335F, 0.0F, -24.2342F, -0.4F));
        swarm.m_171599_("s24", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.789F, -16.09F, 4.776F, 0.0F, -25.4912F, -0.0099F));
        swarm.m_171599_("s25", CubeListBuilder.m_171558_().m_171514_(11, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.548F, -25.7F, 0.325F, 0.0F, -26.6322F, -0.3499F));
        swarm.m_171599_("s26", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.539F, -10.84F, -3.365F, 0.0F, -27.8452F, -0.11F));
        // s27 is index 27, and 27 mod 3 = 0, so it returns to column 0 like s0, s3 and s24.
        swarm.m_171599_("s27", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -3.5F, -0.25F, 5.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.503F, -20.46F, -4.146F, 0.0F, -28.6222F, -0.21F));
        // Returned with 64 and 32 as the texture size. With a column step of 11, the last column
        // used starts at 22.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /**
     * Recomputes the pose of all 28 plates, and the result depends only on ageInTicks and scatter.
     * Each plate follows one template: phase off = start + ageInTicks × speed, and radius rad =
     * inner + spread × sc. f_104200_ and f_104202_ take the two Mth functions of off times rad.
     * f_104201_ is a base height plus a bob, f_104204_ is 1.5707964 − off, and f_104203_ and
     * f_104205_ come from tilt waves. Nothing carries over between calls, so frames may be
     * computed in any order.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Each sheet circles the centre on its own sine orbit. `scatter`
        // widens the orbit radius and scales the bob and tilt.
        float sc = Mth.m_14036_(this.scatter, 0.0F, 1.0F);
        // sheet 0
        float off0 = 0.252F + ageInTicks * 0.449F;
        // Radius is linear in sc: 5.05 at sc = 0, 5.05 + 3.76 = 8.81 at sc = 1, and 5.05 + 1.88 =
        // 6.93 at sc = 0.5.
        float rad0 = 5.05F + 3.76F * sc;
        // Both fields share the phase off0 and the radius rad0, one through m_14089_ and the other
        // through m_14031_. At ageInTicks = 10 the phase is 0.252 + 10 × 0.449 = 4.742, and it
        // advances 0.449 each tick.
        this.s0.f_104200_ = Mth.m_14089_(off0) * rad0;
        this.s0.f_104202_ = Mth.m_14031_(off0) * rad0;
        // The constant -5.6 matches this plate's height in the layer. Since the bob term is
        // multiplied by sc, at sc = 0 the plate sits exactly at -5.6, and at sc = 0.5 the bob
        // amplitude is 0.45.
        this.s0.f_104201_ = -5.6F + Mth.m_14031_(ageInTicks * 0.35F + 0.78F) * 0.9F * sc;
        // 1.5707964 minus the phase changes at −0.449 per tick, the phase's rate with the sign
        // flipped. At ageInTicks = 10 it is 1.5707964 − 4.742 ≈ −3.171.
        this.s0.f_104204_ = 1.5707964F - off0 + 0.0F;
        // The wave rates 0.35, 0.60 and 0.45 are the same for every plate; only the per-plate
        // phase, here 0.78, differs, which keeps plates out of step. At sc = 0 these two fields
        // reduce to their constants, 0 and -0.08.
        this.s0.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 0.78F) * 0.7F * sc;
        this.s0.f_104205_ = -0.08F + Mth.m_14089_(ageInTicks * 0.45F + 0.78F) * 0.4F * sc;
        // sheet 1
        float off1 = 1.214F + ageInTicks * 0.391F;
        // A wider spread than plate 0: 3.74 at sc = 0 and 3.74 + 6.97 = 10.71 at sc = 1, so full
        // clustering pulls it in by about two thirds.
        float rad1 = 3.74F + 6.97F * sc;
        this.s1.f_104200_ = Mth.m_14089_(off1) * rad1;
        this.s1.f_104202_ = Mth.m_14031_(off1) * rad1;
        // Wave phase 4.66 for plate 1, against 0.78 for plate 0; the same phase is reused in all
        // three wave lines of a plate, so its bob and tilts keep a fixed relation to each other.
        this.s1.f_104201_ = -15.21F + Mth.m_14031_(ageInTicks * 0.35F + 4.66F) * 0.9F * sc;
        this.s1.f_104204_ = 1.5707964F - off1 + 0.0F;
        this.s1.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 4.66F) * 0.7F * sc;
        this.s1.f_104205_ = 0.31F + Mth.m_14089_(ageInTicks * 0.45F + 4.66F) * 0.4F * sc;
        // sheet 2
        float off2 = 2.044F + ageInTicks * 0.363F;
        float rad2 = 4.97F + 6.24F * sc;
        this.s2.f_104200_ = Mth.m_14089_(off2) * rad2;
        this.s2.f_104202_ = Mth.m_14031_(off2) * rad2;
        this.s2.f_104201_ = -24.83F + Mth.m_14031_(ageInTicks * 0.35F + 0.81F) * 0.9F * sc;
        this.s2.f_104204_ = 1.5707964F - off2 + 0.0F;
        this.s2.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 0.81F) * 0.7F * sc;
        this.s2.f_104205_ = -0.4F + Mth.m_14089_(ageInTicks * 0.45F + 0.81F) * 0.4F * sc;
        // sheet 3
        float off3 = 3.231F + ageInTicks * -0.442F;
        float rad3 = 4.5F + 5.01F * sc;
        // This plate's speed is -0.442, so off3 falls over time and it circles the other way. The
        // same holds for plates 7, 11, 15, 19, 23 and 27, every fourth plate from 3.
        this.s3.f_104200_ = Mth.m_14089_(off3) * rad3;
        this.s3.f_104202_ = Mth.m_14031_(off3) * rad3;
        this.s3.f_104201_ = -9.97F + Mth.m_14031_(ageInTicks * 0.35F + 1.78F) * 0.9F * sc;
        // With the falling phase, 1.5707964 − off3 rises by 0.442 per tick. The f_104204_ rate
        // thus always has the opposite sign of the phase rate, whichever way a plate circles.
        this.s3.f_104204_ = 1.5707964F - off3 + 0.0F;
        this.s3.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 1.78F) * 0.7F * sc;
        this.s3.f_104205_ = 0.22F + Mth.m_14089_(ageInTicks * 0.45F + 1.78F) * 0.4F * sc;
        // sheet 4
        float off4 = 4.381F + ageInTicks * 0.359F;
        // Start phases climb with the index, from 0.252 at plate 0 to 30.193 at plate 27, roughly
        // 1.1 per plate, so plates begin at different points of their orbits when ageInTicks is 0.
        float rad4 = 4.25F + 4.33F * sc;
        this.s4.f_104200_ = Mth.m_14089_(off4) * rad4;
        this.s4.f_104202_ = Mth.m_14031_(off4) * rad4;
        this.s4.f_104201_ = -19.59F + Mth.m_14031_(ageInTicks * 0.35F + 3.48F) * 0.9F * sc;
        this.s4.f_104204_ = 1.5707964F - off4 + 0.0F;
        this.s4.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 3.48F) * 0.7F * sc;
        this.s4.f_104205_ = -0.06F + Mth.m_14089_(ageInTicks * 0.45F + 3.48F) * 0.4F * sc;
        // sheet 5
        float off5 = 5.475F + ageInTicks * 0.431F;
        float rad5 = 4.04F + 6.19F * sc;
        this.s5.f_104200_ = Mth.m_14089_(off5) * rad5;
        this.s5.f_104202_ = Mth.m_14031_(off5) * rad5;
        // Plate 5 has the most negative base height of all, -29.2, while plate 23 has the least
        // negative, -6.47. The bob adds at most 0.9 × sc on top of these bases.
        this.s5.f_104201_ = -29.2F + Mth.m_14031_(ageInTicks * 0.35F + 6.07F) * 0.9F * sc;
        this.s5.f_104204_ = 1.5707964F - off5 + 0.0F;
        this.s5.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 6.07F) * 0.7F * sc;
        this.s5.f_104205_ = 0.12F + Mth.m_14089_(ageInTicks * 0.45F + 6.07F) * 0.4F * sc;
        // sheet 6
        float off6 = 6.675F + ageInTicks * 0.441F;
        float rad6 = 4.66F + 7.92F * sc;
        this.s6.f_104200_ = Mth.m_14089_(off6) * rad6;
        this.s6.f_104202_ = Mth.m_14031_(off6) * rad6;
        this.s6.f_104201_ = -14.34F + Mth.m_14031_(ageInTicks * 0.35F + 2.55F) * 0.9F * sc;
        this.s6.f_104204_ = 1.5707964F - off6 + 0.0F;
        this.s6.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 2.55F) * 0.7F * sc;
        this.s6.f_104205_ = -0.25F + Mth.m_14089_(ageInTicks * 0.45F + 2.55F) * 0.4F * sc;
        // sheet 7
        float off7 = 7.637F + ageInTicks * -0.363F;
        float rad7 = 5.16F + 7.48F * sc;
        this.s7.f_104200_ = Mth.m_14089_(off7) * rad7;
        this.s7.f_104202_ = Mth.m_14031_(off7) * rad7;
        this.s7.f_104201_ = -23.96F + Mth.m_14031_(ageInTicks * 0.35F + 1.82F) * 0.9F * sc;
        this.s7.f_104204_ = 1.5707964F - off7 + 0.0F;
        this.s7.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 1.82F) * 0.7F * sc;
        this.s7.f_104205_ = 0.37F + Mth.m_14089_(ageInTicks * 0.45F + 1.82F) * 0.4F * sc;
        // sheet 8
        float off8 = 8.921F + ageInTicks * 0.373F;
        // rad8 spans 4.53 at sc = 0 to 13.79 at sc = 1. At sc = 0.25 it is 4.53 + 2.315 = 6.845.
        float rad8 = 4.53F + 9.26F * sc;
        this.s8.f_104200_ = Mth.m_14089_(off8) * rad8;
        this.s8.f_104202_ = Mth.m_14031_(off8) * rad8;
        this.s8.f_104201_ = -9.1F + Mth.m_14031_(ageInTicks * 0.35F + 0.46F) * 0.9F * sc;
        this.s8.f_104204_ = 1.5707964F - off8 + 0.0F;
        this.s8.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 0.46F) * 0.7F * sc;
        this.s8.f_104205_ = 0.03F + Mth.m_14089_(ageInTicks * 0.45F + 0.46F) * 0.4F * sc;
        // sheet 9
        float off9 = 10.232F + ageInTicks * 0.367F;
        float rad9 = 5.01F + 5.05F * sc;
        this.s9.f_104200_ = Mth.m_14089_(off9) * rad9;
        this.s9.f_104202_ = Mth.m_14031_(off9) * rad9;
        this.s9.f_104201_ = -18.71F + Mth.m_14031_(ageInTicks * 0.35F + 5.76F) * 0.9F * sc;
        this.s9.f_104204_ = 1.5707964F - off9 + 0.0F;
        this.s9.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 5.76F) * 0.7F * sc;
        this.s9.f_104205_ = -0.39F + Mth.m_14089_(ageInTicks * 0.45F + 5.76F) * 0.4F * sc;
        // sheet 10
        float off10 = 11.332F + ageInTicks * 0.372F;
        // Plate 10 keeps a base f_104205_ of -0.06, the same constant as plate 4, while its wave
        // phase 4.34 differs from plate 4's 3.48.
        float rad10 = 5.02F + 8.09F * sc;
        this.s10.f_104200_ = Mth.m_14089_(off10) * rad10;
        this.s10.f_104202_ = Mth.m_14031_(off10) * rad10;
        this.s10.f_104201_ = -28.33F + Mth.m_14031_(ageInTicks * 0.35F + 4.34F) * 0.9F * sc;
        this.s10.f_104204_ = 1.5707964F - off10 + 0.0F;
        this.s10.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 4.34F) * 0.7F * sc;
        this.s10.f_104205_ = -0.06F + Mth.m_14089_(ageInTicks * 0.45F + 4.34F) * 0.4F * sc;
        // sheet 11
        float off11 = 12.333F + ageInTicks * -0.342F;
        float rad11 = 4.29F + 7.77F * sc;
        this.s11.f_104200_ = Mth.m_14089_(off11) * rad11;
        this.s11.f_104202_ = Mth.m_14031_(off11) * rad11;
        this.s11.f_104201_ = -13.47F + Mth.m_14031_(ageInTicks * 0.35F + 3.93F) * 0.9F * sc;
        this.s11.f_104204_ = 1.5707964F - off11 + 0.0F;
        this.s11.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 3.93F) * 0.7F * sc;
        this.s11.f_104205_ = -0.35F + Mth.m_14089_(ageInTicks * 0.45F + 3.93F) * 0.4F * sc;
        // sheet 12
        float off12 = 13.708F + ageInTicks * 0.465F;
        float rad12 = 5.07F + 6.61F * sc;
        this.s12.f_104200_ = Mth.m_14089_(off12) * rad12;
        this.s12.f_104202_ = Mth.m_14031_(off12) * rad12;
        this.s12.f_104201_ = -23.08F + Mth.m_14031_(ageInTicks * 0.35F + 4.24F) * 0.9F * sc;
        this.s12.f_104204_ = 1.5707964F - off12 + 0.0F;
        this.s12.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 4.24F) * 0.7F * sc;
        this.s12.f_104205_ = -0.16F + Mth.m_14089_(ageInTicks * 0.45F + 4.24F) * 0.4F * sc;
        // sheet 13
        float off13 = 14.836F + ageInTicks * 0.41F;
        // Plate 13's spread term of 4.39 is among the smallest, so it stays within 4.93 to 9.32
        // whatever scatter is set to.
        float rad13 = 4.93F + 4.39F * sc;
        this.s13.f_104200_ = Mth.m_14089_(off13) * rad13;
        this.s13.f_104202_ = Mth.m_14031_(off13) * rad13;
        this.s13.f_104201_ = -8.22F + Mth.m_14031_(ageInTicks * 0.35F + 0.82F) * 0.9F * sc;
        this.s13.f_104204_ = 1.5707964F - off13 + 0.0F;
        this.s13.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 0.82F) * 0.7F * sc;
        this.s13.f_104205_ = -0.12F + Mth.m_14089_(ageInTicks * 0.45F + 0.82F) * 0.4F * sc;
        // sheet 14
        float off14 = 15.413F + ageInTicks * 0.419F;
        float rad14 = 4.77F + 8.64F * sc;
        this.s14.f_104200_ = Mth.m_14089_(off14) * rad14;
        this.s14.f_104202_ = Mth.m_14031_(off14) * rad14;
        this.s14.f_104201_ = -17.84F + Mth.m_14031_(ageInTicks * 0.35F + 3.71F) * 0.9F * sc;
        this.s14.f_104204_ = 1.5707964F - off14 + 0.0F;
        this.s14.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 3.71F) * 0.7F * sc;
        this.s14.f_104205_ = -0.19F + Mth.m_14089_(ageInTicks * 0.45F + 3.71F) * 0.4F * sc;
        // sheet 15
        float off15 = 16.978F + ageInTicks * -0.474F;
        // Plate 15 combines the fastest reverse speed, -0.474, with a wide spread: 4.58 at sc = 0
        // and 13.93 at sc = 1.
        float rad15 = 4.58F + 9.35F * sc;
        this.s15.f_104200_ = Mth.m_14089_(off15) * rad15;
        this.s15.f_104202_ = Mth.m_14031_(off15) * rad15;
        this.s15.f_104201_ = -27.45F + Mth.m_14031_(ageInTicks * 0.35F + 2.29F) * 0.9F * sc;
        this.s15.f_104204_ = 1.5707964F - off15 + 0.0F;
        this.s15.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 2.29F) * 0.7F * sc;
        this.s15.f_104205_ = 0.37F + Mth.m_14089_(ageInTicks * 0.45F + 2.29F) * 0.4F * sc;
        // sheet 16
        float off16 = 17.907F + ageInTicks * 0.449F;
        // Plate 16 moves least with sc, reaching only 4.73 + 3.38 = 8.11, against 13.8 for plate
        // 23.
        float rad16 = 4.73F + 3.38F * sc;
        this.s16.f_104200_ = Mth.m_14089_(off16) * rad16;
        this.s16.f_104202_ = Mth.m_14031_(off16) * rad16;
        this.s16.f_104201_ = -12.59F + Mth.m_14031_(ageInTicks * 0.35F + 4.79F) * 0.9F * sc;
        this.s16.f_104204_ = 1.5707964F - off16 + 0.0F;
        this.s16.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 4.79F) * 0.7F * sc;
        this.s16.f_104205_ = -0.43F + Mth.m_14089_(ageInTicks * 0.45F + 4.79F) * 0.4F * sc;
        // sheet 17
        float off17 = 18.909F + ageInTicks * 0.449F;
        // At sc = 0 the inner radii run from 3.68 here (plate 17) to 5.16 (plates 7 and 18), so
        // the cluster is a ring rather than a single point.
        float rad17 = 3.68F + 6.17F * sc;
        this.s17.f_104200_ = Mth.m_14089_(off17) * rad17;
        this.s17.f_104202_ = Mth.m_14031_(off17) * rad17;
        this.s17.f_104201_ = -22.21F + Mth.m_14031_(ageInTicks * 0.35F + 1.43F) * 0.9F * sc;
        this.s17.f_104204_ = 1.5707964F - off17 + 0.0F;
        this.s17.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 1.43F) * 0.7F * sc;
        this.s17.f_104205_ = 0.25F + Mth.m_14089_(ageInTicks * 0.45F + 1.43F) * 0.4F * sc;
        // sheet 18
        float off18 = 20.334F + ageInTicks * 0.346F;
        float rad18 = 5.16F + 4.39F * sc;
        this.s18.f_104200_ = Mth.m_14089_(off18) * rad18;
        this.s18.f_104202_ = Mth.m_14031_(off18) * rad18;
        this.s18.f_104201_ = -7.35F + Mth.m_14031_(ageInTicks * 0.35F + 2.8F) * 0.9F * sc;
        this.s18.f_104204_ = 1.5707964F - off18 + 0.0F;
        this.s18.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 2.8F) * 0.7F * sc;
        this.s18.f_104205_ = -0.29F + Mth.m_14089_(ageInTicks * 0.45F + 2.8F) * 0.4F * sc;
        // sheet 19
        float off19 = 21.496F + ageInTicks * -0.35F;
        // Reverse speed -0.35: at ageInTicks = 20, off19 is 21.496 − 7 = 14.496, and the f_104204_
        // value grows by 0.35 per tick.
        float rad19 = 4.17F + 6.96F * sc;
        this.s19.f_104200_ = Mth.m_14089_(off19) * rad19;
        this.s19.f_104202_ = Mth.m_14031_(off19) * rad19;
        this.s19.f_104201_ = -16.96F + Mth.m_14031_(ageInTicks * 0.35F + 2.05F) * 0.9F * sc;
        this.s19.f_104204_ = 1.5707964F - off19 + 0.0F;
        this.s19.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 2.05F) * 0.7F * sc;
        this.s19.f_104205_ = -0.02F + Mth.m_14089_(ageInTicks * 0.45F + 2.05F) * 0.4F * sc;
        // sheet 20
        float off20 = 22.32F + ageInTicks * 0.477F;
        // Plate 20 has the fastest speed of all, 0.477. The slowest speeds are 0.342 and -0.342
        // (plates 11 and 27), so every plate advances between 0.342 and 0.477 in phase per tick.
        float rad20 = 4.99F + 8.29F * sc;
        this.s20.f_104200_ = Mth.m_14089_(off20) * rad20;
        this.s20.f_104202_ = Mth.m_14031_(off20) * rad20;
        this.s20.f_104201_ = -26.58F + Mth.m_14031_(ageInTicks * 0.35F + 4.5F) * 0.9F * sc;
        this.s20.f_104204_ = 1.5707964F - off20 + 0.0F;
        this.s20.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 4.5F) * 0.7F * sc;
        this.s20.f_104205_ = -0.15F + Mth.m_14089_(ageInTicks * 0.45F + 4.5F) * 0.4F * sc;
        // sheet 21
        float off21 = 23.302F + ageInTicks * 0.396F;
        float rad21 = 4.59F + 7.16F * sc;
        this.s21.f_104200_ = Mth.m_14089_(off21) * rad21;
        this.s21.f_104202_ = Mth.m_14031_(off21) * rad21;
        this.s21.f_104201_ = -11.72F + Mth.m_14031_(ageInTicks * 0.35F + 1.15F) * 0.9F * sc;
        this.s21.f_104204_ = 1.5707964F - off21 + 0.0F;
        this.s21.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 1.15F) * 0.7F * sc;
        this.s21.f_104205_ = 0.28F + Mth.m_14089_(ageInTicks * 0.45F + 1.15F) * 0.4F * sc;
        // sheet 22
        float off22 = 24.696F + ageInTicks * 0.396F;
        // Plates 21 and 22 share speed 0.396 and base f_104205_ 0.28, but start 24.696 − 23.302 =
        // 1.394 apart in phase. They keep that gap as they circle, while their radii differ.
        float rad22 = 4.91F + 5.65F * sc;
        this.s22.f_104200_ = Mth.m_14089_(off22) * rad22;
        this.s22.f_104202_ = Mth.m_14031_(off22) * rad22;
        this.s22.f_104201_ = -21.33F + Mth.m_14031_(ageInTicks * 0.35F + 2.97F) * 0.9F * sc;
        this.s22.f_104204_ = 1.5707964F - off22 + 0.0F;
        this.s22.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 2.97F) * 0.7F * sc;
        this.s22.f_104205_ = 0.28F + Mth.m_14089_(ageInTicks * 0.45F + 2.97F) * 0.4F * sc;
        // sheet 23
        float off23 = 25.805F + ageInTicks * -0.418F;
        // Plate 23 has the largest spread term, 10.05, ranging from 3.75 at sc = 0 to 13.8 at sc =
        // 1, the widest orbit of all at full scatter.
        float rad23 = 3.75F + 10.05F * sc;
        this.s23.f_104200_ = Mth.m_14089_(off23) * rad23;
        this.s23.f_104202_ = Mth.m_14031_(off23) * rad23;
        this.s23.f_104201_ = -6.47F + Mth.m_14031_(ageInTicks * 0.35F + 4.88F) * 0.9F * sc;
        this.s23.f_104204_ = 1.5707964F - off23 + 0.0F;
        this.s23.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 4.88F) * 0.7F * sc;
        this.s23.f_104205_ = -0.4F + Mth.m_14089_(ageInTicks * 0.45F + 4.88F) * 0.4F * sc;
        // sheet 24
        float off24 = 27.062F + ageInTicks * 0.451F;
        float rad24 = 5.1F + 4.33F * sc;
        this.s24.f_104200_ = Mth.m_14089_(off24) * rad24;
        this.s24.f_104202_ = Mth.m_14031_(off24) * rad24;
        this.s24.f_104201_ = -16.09F + Mth.m_14031_(ageInTicks * 0.35F + 1.42F) * 0.9F * sc;
        this.s24.f_104204_ = 1.5707964F - off24 + 0.0F;
        this.s24.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 1.42F) * 0.7F * sc;
        this.s24.f_104205_ = -0.01F + Mth.m_14089_(ageInTicks * 0.45F + 1.42F) * 0.4F * sc;
        // sheet 25
        float off25 = 28.203F + ageInTicks * 0.355F;
        float rad25 = 4.56F + 7.1F * sc;
        this.s25.f_104200_ = Mth.m_14089_(off25) * rad25;
        this.s25.f_104202_ = Mth.m_14031_(off25) * rad25;
        // Plate 25's base height, -25.7, is within 0.9 of nothing else's bob range but plate 20
        // (-26.58). With sc = 1 those two can come within a fraction of a unit vertically.
        this.s25.f_104201_ = -25.7F + Mth.m_14031_(ageInTicks * 0.35F + 3.8F) * 0.9F * sc;
        this.s25.f_104204_ = 1.5707964F - off25 + 0.0F;
        this.s25.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 3.8F) * 0.7F * sc;
        this.s25.f_104205_ = -0.35F + Mth.m_14089_(ageInTicks * 0.45F + 3.8F) * 0.4F * sc;
        // sheet 26
        float off26 = 29.416F + ageInTicks * 0.368F;
        float rad26 = 3.7F + 9.02F * sc;
        this.s26.f_104200_ = Mth.m_14089_(off26) * rad26;
        this.s26.f_104202_ = Mth.m_14031_(off26) * rad26;
        // Plate 26's radius grows from 3.7 to 12.72, more than tripling between sc = 0 and sc = 1.
        this.s26.f_104201_ = -10.84F + Mth.m_14031_(ageInTicks * 0.35F + 3.52F) * 0.9F * sc;
        this.s26.f_104204_ = 1.5707964F - off26 + 0.0F;
        this.s26.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 3.52F) * 0.7F * sc;
        this.s26.f_104205_ = -0.11F + Mth.m_14089_(ageInTicks * 0.45F + 3.52F) * 0.4F * sc;
        // sheet 27
        float off27 = 30.193F + ageInTicks * -0.342F;
        float rad27 = 4.41F + 6.97F * sc;
        this.s27.f_104200_ = Mth.m_14089_(off27) * rad27;
        this.s27.f_104202_ = Mth.m_14031_(off27) * rad27;
        // The wave phase 5.99 is independent of the orbit phase off27. The bob and tilts therefore
        // do not follow the plate's position around its orbit.
        this.s27.f_104201_ = -20.46F + Mth.m_14031_(ageInTicks * 0.35F + 5.99F) * 0.9F * sc;
        this.s27.f_104204_ = 1.5707964F - off27 + 0.0F;
        this.s27.f_104203_ = Mth.m_14031_(ageInTicks * 0.60F + 5.99F) * 0.7F * sc;
        this.s27.f_104205_ = -0.21F + Mth.m_14089_(ageInTicks * 0.45F + 5.99F) * 0.4F * sc;
    }

    /**
     * Draws by passing every argument to swarm alone. The plates are children of swarm in the
     * layer, so they are drawn through it with the poses m_6973_ last set, and the same r, g, b, a
     * reach all of them.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        this.swarm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
    }
}
