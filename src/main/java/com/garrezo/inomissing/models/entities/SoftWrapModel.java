/*
 * Builds an entity model as a stack of five rolls with lumps and drips attached, and sinks and
 * flattens it as one melt amount rises. createBodyLayer builds the part tree under a single root
 * named wrap on a 256 by 128 texture. The constructor takes that built root and keeps the wrap,
 * the five rolls and the six drips by the same names. Each m_6973_ call reads the shared melt
 * field and rewrites those parts' offsets and factors from it, then m_7695_ draws the whole tree
 * from wrap. The lumps get no field, so they only follow the roll they hang under.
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
 * Generic over any Entity, but m_6973_ never reads the entity or its other arguments, so the pose
 * depends on melt alone.
 */
public class SoftWrapModel<T extends Entity> extends EntityModel<T> {

    /**
     * Pairs the inomissing:soft_wrap resource with the layer name main; the layer built by
     * createBodyLayer and the model built from it must be registered under this same value.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "soft_wrap"), "main");
    /**
     * Read only in m_6973_, which bounds it to 0..1 before use. Nothing in this class assigns it,
     * so it stays at the float default 0, the unmelted shape, until a caller sets it.
     */
    public float melt;

    private final ModelPart wrap;
    private final ModelPart roll0;
    private final ModelPart roll1;
    private final ModelPart roll2;
    private final ModelPart roll3;
    private final ModelPart roll4;
    private final ModelPart drip0;
    private final ModelPart drip1;
    private final ModelPart drip2;
    private final ModelPart drip3;
    private final ModelPart drip4;
    private final ModelPart drip5;

    /**
     * Expects root to be the tree from createBodyLayer. Every name here must match one given
     * there, and each drip is fetched under the roll it was added to: drip0 and drip1 under roll2,
     * drip2 and drip3 under roll3, drip4 and drip5 under roll4. Renaming or moving a part in one
     * place means changing the other too.
     */
    public SoftWrapModel(ModelPart root) {
        this.wrap = root.m_171324_("wrap");
        this.roll0 = this.wrap.m_171324_("roll0");
        this.roll1 = this.wrap.m_171324_("roll1");
        this.roll2 = this.wrap.m_171324_("roll2");
        this.roll3 = this.wrap.m_171324_("roll3");
        this.roll4 = this.wrap.m_171324_("roll4");
        this.drip0 = this.roll2.m_171324_("drip0");
        this.drip1 = this.roll2.m_171324_("drip1");
        this.drip2 = this.roll3.m_171324_("drip2");
        this.drip3 = this.roll3.m_171324_("drip3");
        this.drip4 = this.roll4.m_171324_("drip4");
        this.drip5 = this.roll4.m_171324_("drip5");
    }

    /**
     * Each roll is three overlapping boxes of differing width and depth. The rolls stack by
     * vertical offsets 24, 21.5, 15.5, 9.5 and 3.5, from roll0 up to roll4. m_6973_ repeats these
     * offsets as its melt-zero values, so an offset changed here must be changed there too.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The wrap sits at zero offset, so each roll's offset below is measured from the root
        // itself.
        PartDefinition wrap = mesh.m_171576_().m_171599_("wrap",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Chaque roll est formé de trois couches superposées
        wrap.m_171599_("roll0", CubeListBuilder.m_171558_()
                        .m_171514_(202, 32).m_171488_(-8.5F, -3.0F, -4.0F, 17.0F, 2.5F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 17).m_171488_(-7.0F, -3.5F, -5.5F, 14.0F, 3.5F, 11.0F, new CubeDeformation(0.0F))
                        .m_171514_(154, 0).m_171488_(-5.0F, -2.5F, -7.0F, 10.0F, 1.5F, 14.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Kept in a local only so lump0 and lump1 can be attached under it; roll0 has no children
        // and so needs no local.
        PartDefinition roll1 = wrap.m_171599_("roll1", CubeListBuilder.m_171558_()
                        .m_171514_(108, 32).m_171488_(-6.75F, -6.5F, -3.0F, 14.0F, 6.0F, 6.0F, new CubeDeformation(0.002F))
                        .m_171514_(50, 17).m_171488_(-5.25F, -7.0F, -4.0F, 11.0F, 7.0F, 8.0F, new CubeDeformation(0.002F))
                        .m_171514_(88, 17).m_171488_(-3.75F, -6.0F, -5.0F, 8.0F, 5.0F, 10.0F, new CubeDeformation(0.002F)),
                PartPose.m_171419_(0.0F, 21.5F, 0.0F));

        // Lumps du roll1
        roll1.m_171599_("lump0",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 53).m_171488_(-2.0F, -3.0F, -1.0F, 4.0F, 2.5F, 2.0F, new CubeDeformation(0.01F))
                        .m_171514_(84, 45).m_171488_(-1.5F, -3.5F, -1.5F, 3.0F, 3.5F, 3.0F, new CubeDeformation(0.01F))
                        .m_171514_(198, 45).m_171488_(-1.0F, -2.5F, -2.0F, 2.0F, 1.5F, 4.0F, new CubeDeformation(0.01F)),
                PartPose.m_171423_(5.01F, -1.75F, 2.75F, 0.0F, -0.5236F, 0.0F));

        // The lumps use a CubeDeformation that grows from part to part, 0.01 and 0.012 here, up to
        // 0.026 on lump8. Each lump hangs under its roll, so every change m_6973_ makes to roll1
        // also carries it.
        roll1.m_171599_("lump1",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 59).m_171488_(-2.0F, -2.3F, -0.5F, 4.0F, 1.8F, 1.0F, new CubeDeformation(0.012F))
                        .m_171514_(102, 53).m_171488_(-1.5F, -2.8F, -1.0F, 3.0F, 2.8F, 2.0F, new CubeDeformation(0.012F))
                        .m_171514_(136, 53).m_171488_(-1.0F, -1.8F, -1.5F, 2.0F, 0.8F, 3.0F, new CubeDeformation(0.012F)),
                PartPose.m_171423_(-5.26F, -2.8F, -2.01F, 0.0F, -3.4907F, 0.0F));

        // Held as a local because lump2, lump3, drip0 and drip1 are attached to it. It is the roll
        // whose squash factor the drip0 and drip1 stretch in m_6973_ divides by.
        PartDefinition roll2 = wrap.m_171599_("roll2", CubeListBuilder.m_171558_()
                        .m_171514_(56, 32).m_171488_(-9.75F, -6.5F, -3.25F, 19.0F, 6.0F, 7.0F, new CubeDeformation(0.004F))
                        .m_171514_(104, 0).m_171488_(-8.25F, -7.0F, -4.25F, 16.0F, 7.0F, 9.0F, new CubeDeformation(0.004F))
                        .m_171514_(202, 0).m_171488_(-5.75F, -6.0F, -5.25F, 11.0F, 5.0F, 11.0F, new CubeDeformation(0.004F)),
                PartPose.m_171419_(0.0F, 15.5F, 0.0F));

        // Lumps du roll2
        roll2.m_171599_("lump2",
                CubeListBuilder.m_171558_()
                        .m_171514_(156, 45).m_171488_(-2.5F, -3.7F, -1.0F, 5.0F, 3.2F, 2.0F, new CubeDeformation(0.014F))
                        .m_171514_(0, 45).m_171488_(-2.0F, -4.2F, -1.5F, 4.0F, 4.2F, 3.0F, new CubeDeformation(0.014F))
                        .m_171514_(42, 45).m_171488_(-1.5F, -3.2F, -2.0F, 3.0F, 2.2F, 4.0F, new CubeDeformation(0.014F)),
                PartPose.m_171423_(-1.95F, -0.7F, 4.91F, 0.0F, -1.9199F, 0.0F));

        // lump3 reuses lump0's three box sizes with a larger CubeDeformation of 0.016.
        roll2.m_171599_("lump3",
                CubeListBuilder.m_171558_()
                        .m_171514_(54, 53).m_171488_(-2.0F, -3.0F, -1.0F, 4.0F, 2.5F, 2.0F, new CubeDeformation(0.016F))
                        .m_171514_(96, 45).m_171488_(-1.5F, -3.5F, -1.5F, 3.0F, 3.5F, 3.0F, new CubeDeformation(0.016F))
                        .m_171514_(210, 45).m_171488_(-1.0F, -2.5F, -2.0F, 2.0F, 1.5F, 4.0F, new CubeDeformation(0.016F)),
                PartPose.m_171423_(1.45F, -1.75F, -4.41F, 0.0F, -5.0615F, 0.0F));

        // Goutes sous le roll2 (drips) : tige puis goutte en bas
        roll2.m_171599_("drip0", CubeListBuilder.m_171558_()
                        .m_171514_(112, 53).m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.02F))
                        .m_171514_(12, 53).m_171488_(-0.5F, 0.25F, -1.0F, 1.0F, 3.5F, 2.0F, new CubeDeformation(0.02F))
                        .m_171514_(146, 53).m_171488_(-1.5F, 3.5F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.03F))
                        .m_171514_(156, 53).m_171488_(-1.0F, 4.0F, -1.5F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.03F)),
                PartPose.m_171419_(3.92F, -0.5F, 4.42F));

        // Like drip0, every box here starts at y 0 or lower, so scaling about the pivot stretches
        // the drip away from the roll while its top stays at the pivot. drip1 reaches down to 4.5
        // against drip0's 5.5, so the two differ in length at every melt value.
        roll2.m_171599_("drip1", CubeListBuilder.m_171558_()
                        .m_171514_(10, 59).m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.02F))
                        .m_171514_(118, 53).m_171488_(-0.5F, 0.25F, -1.0F, 1.0F, 2.5F, 2.0F, new CubeDeformation(0.02F))
                        .m_171514_(166, 53).m_171488_(-1.5F, 2.5F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.03F))
                        .m_171514_(176, 53).m_171488_(-1.0F, 3.0F, -1.5F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.03F)),
                PartPose.m_171419_(-1.95F, -0.5F, -4.41F));

        // Widest roll: its first box spans 21 across, from -10.5 to 10.5. lump4 sits at x 9.75,
        // near that edge.
        PartDefinition roll3 = wrap.m_171599_("roll3", CubeListBuilder.m_171558_()
                        .m_171514_(0, 32).m_171488_(-10.5F, -6.5F, -3.5F, 21.0F, 6.0F, 7.0F, new CubeDeformation(0.006F))
                        .m_171514_(0, 0).m_171488_(-8.5F, -7.0F, -5.0F, 17.0F, 7.0F, 10.0F, new CubeDeformation(0.006F))
                        .m_171514_(54, 0).m_171488_(-6.5F, -6.0F, -6.0F, 13.0F, 5.0F, 12.0F, new CubeDeformation(0.006F)),
                PartPose.m_171419_(0.0F, 9.5F, 0.0F));

        // Lumps du roll3
        roll3.m_171599_("lump4",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 45).m_171488_(-2.5F, -3.7F, -1.0F, 5.0F, 3.2F, 2.0F, new CubeDeformation(0.018F))
                        .m_171514_(14, 45).m_171488_(-2.0F, -4.2F, -1.5F, 4.0F, 4.2F, 3.0F, new CubeDeformation(0.018F))
                        .m_171514_(56, 45).m_171488_(-1.5F, -3.2F, -2.0F, 3.0F, 2.2F, 4.0F, new CubeDeformation(0.018F)),
                PartPose.m_171419_(9.75F, -1.75F, 0.0F));

        // lump5 and lump4 share box sizes but differ in CubeDeformation, 0.02 against 0.018.
        roll3.m_171599_("lump5",
                CubeListBuilder.m_171558_()
                        .m_171514_(184, 45).m_171488_(-2.5F, -3.7F, -1.0F, 5.0F, 3.2F, 2.0F, new CubeDeformation(0.02F))
                        .m_171514_(28, 45).m_171488_(-2.0F, -4.2F, -1.5F, 4.0F, 4.2F, 3.0F, new CubeDeformation(0.02F))
                        .m_171514_(70, 45).m_171488_(-1.5F, -3.2F, -2.0F, 3.0F, 2.2F, 4.0F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(-8.08F, -1.05F, 2.94F, 0.0F, -2.7925F, 0.0F));

        // The last roll3 lump, with CubeDeformation 0.022.
        roll3.m_171599_("lump6",
                CubeListBuilder.m_171558_()
                        .m_171514_(66, 53).m_171488_(-2.0F, -3.0F, -1.0F, 4.0F, 2.5F, 2.0F, new CubeDeformation(0.022F))
                        .m_171514_(108, 45).m_171488_(-1.5F, -3.5F, -1.5F, 3.0F, 3.5F, 3.0F, new CubeDeformation(0.022F))
                        .m_171514_(222, 45).m_171488_(-1.0F, -2.5F, -2.0F, 2.0F, 1.5F, 4.0F, new CubeDeformation(0.022F)),
                PartPose.m_171423_(-1.88F, -2.45F, -5.15F, 0.0F, -4.3633F, 0.0F));

        // Goutes sous le roll3 (drips)
        roll3.m_171599_("drip2", CubeListBuilder.m_171558_()
                        .m_171514_(18, 53).m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.02F))
                        .m_171514_(144, 45).m_171488_(-0.5F, 0.25F, -1.0F, 1.0F, 4.5F, 2.0F, new CubeDeformation(0.02F))
                        .m_171514_(186, 53).m_171488_(-1.5F, 4.5F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.03F))
                        .m_171514_(196, 53).m_171488_(-1.0F, 5.0F, -1.5F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.03F)),
                PartPose.m_171419_(-2.89F, -0.5F, 5.01F));

        // Mirrors drip2's position through the roll's center: (2.89, -5.01) against (-2.89, 5.01).
        // drip3 ends at 5.5, drip2 at 6.5.
        roll3.m_171599_("drip3", CubeListBuilder.m_171558_()
                        .m_171514_(124, 53).m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.02F))
                        .m_171514_(24, 53).m_171488_(-0.5F, 0.25F, -1.0F, 1.0F, 3.5F, 2.0F, new CubeDeformation(0.02F))
                        .m_171514_(206, 53).m_171488_(-1.5F, 3.5F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.03F))
                        .m_171514_(216, 53).m_171488_(-1.0F, 4.0F, -1.5F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.03F)),
                PartPose.m_171419_(2.89F, -0.5F, -5.01F));

        // The top roll. Its offset of 3.5 changes the most in m_6973_, reaching 13.615 at full
        // melt.
        PartDefinition roll4 = wrap.m_171599_("roll4", CubeListBuilder.m_171558_()
                        .m_171514_(148, 32).m_171488_(-9.75F, -4.5F, -3.75F, 20.0F, 4.0F, 7.0F, new CubeDeformation(0.008F))
                        .m_171514_(124, 17).m_171488_(-7.75F, -5.0F, -4.75F, 16.0F, 5.0F, 9.0F, new CubeDeformation(0.008F))
                        .m_171514_(174, 17).m_171488_(-5.75F, -4.0F, -5.75F, 12.0F, 3.0F, 11.0F, new CubeDeformation(0.008F)),
                PartPose.m_171419_(0.0F, 3.5F, 0.0F));

        // Lumps du roll4
        roll4.m_171599_("lump7",
                CubeListBuilder.m_171558_()
                        .m_171514_(78, 53).m_171488_(-2.0F, -3.0F, -1.0F, 4.0F, 2.5F, 2.0F, new CubeDeformation(0.024F))
                        .m_171514_(120, 45).m_171488_(-1.5F, -3.5F, -1.5F, 3.0F, 3.5F, 3.0F, new CubeDeformation(0.024F))
                        .m_171514_(234, 45).m_171488_(-1.0F, -2.5F, -2.0F, 2.0F, 1.5F, 4.0F, new CubeDeformation(0.024F)),
                PartPose.m_171423_(1.95F, -0.75F, 4.42F, 0.0F, -1.2217F, 0.0F));

        // lump8's CubeDeformation of 0.026 is the largest of any lump.
        roll4.m_171599_("lump8",
                CubeListBuilder.m_171558_()
                        .m_171514_(90, 53).m_171488_(-2.0F, -3.0F, -1.0F, 4.0F, 2.5F, 2.0F, new CubeDeformation(0.026F))
                        .m_171514_(132, 45).m_171488_(-1.5F, -3.5F, -1.5F, 3.0F, 3.5F, 3.0F, new CubeDeformation(0.026F))
                        .m_171514_(0, 53).m_171488_(-1.0F, -2.5F, -2.0F, 2.0F, 1.5F, 4.0F, new CubeDeformation(0.026F)),
                PartPose.m_171423_(-4.58F, -0.75F, -4.3F, 0.0F, -3.8397F, 0.0F));

        // Goutes sous le roll4 (drips)
        roll4.m_171599_("drip4", CubeListBuilder.m_171558_()
                        .m_171514_(130, 53).m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.02F))
                        .m_171514_(30, 53).m_171488_(-0.5F, 0.25F, -1.0F, 1.0F, 3.5F, 2.0F, new CubeDeformation(0.02F))
                        .m_171514_(226, 53).m_171488_(-1.5F, 3.5F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.03F))
                        .m_171514_(236, 53).m_171488_(-1.0F, 4.0F, -1.5F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.03F)),
                PartPose.m_171419_(9.0F, -0.5F, 1.29F));

        // Hangs at x -9.0, opposite drip4's 9.0. Both lie inside this roll's first box, which
        // spans -9.75 to 10.25.
        roll4.m_171599_("drip5", CubeListBuilder.m_171558_()
                        .m_171514_(36, 53).m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.02F))
                        .m_171514_(150, 45).m_171488_(-0.5F, 0.25F, -1.0F, 1.0F, 4.5F, 2.0F, new CubeDeformation(0.02F))
                        .m_171514_(246, 53).m_171488_(-1.5F, 4.5F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.03F))
                        .m_171514_(0, 59).m_171488_(-1.0F, 5.0F, -1.5F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.03F)),
                PartPose.m_171419_(-9.0F, -0.5F, -0.25F));

        // The 256 by 128 size is the sheet every integer pair passed to the builders above is laid
        // out against.
        return LayerDefinition.m_171565_(mesh, 256, 128);
    }

    /**
     * Every value written is recomputed from melt alone on each call, so nothing builds up from
     * one frame to the next.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // All coefficients below assume fondK in 0..1. At 0 each roll gets back its build offset
        // and a factor of 1; at 1 the full drop and squash apply.
        float fondK = Mth.m_14036_(this.melt, 0.0F, 1.0F);
        
        // Roll 0 - stays on the ground, squashed vertically and spread horizontally
        float k0 = fondK * 0.31F;
        // Multiplying by zero keeps roll0 at its build offset of 24 at any melt, so only its shape
        // changes.
        this.roll0.f_104201_ = 24.0F + (0.0F * fondK);
        // At full melt this factor is 0.69, while both values below reach 1.9, so the bottom roll
        // spreads out far more than any roll above it.
        this.roll0.f_233554_ = 1.0F - k0;
        this.roll0.f_233553_ = 1.0F + fondK * 0.9F;
        this.roll0.f_233555_ = 1.0F + fondK * 0.9F;
        
        // Les rolls supérieurs descendent et s'aplatissent de plus en plus
        float k1 = fondK * 0.37F;
        // Drop coefficients grow toward the top: 0, 1.085, 3.675, 6.685 and 10.115. Higher rolls
        // therefore close in on roll0. At full melt roll1 sits at 22.585 with factor 0.63 and
        // spread 1.148.
        this.roll1.f_104201_ = 21.5F + fondK * 1.085F;
        this.roll1.f_233554_ = 1.0F - k1;
        this.roll1.f_233553_ = 1.0F + fondK * 0.148F;
        this.roll1.f_233555_ = 1.0F + fondK * 0.148F;

        float k2 = fondK * 0.43F;
        // At half melt (fondK 0.5) the offset is 15.5 + 1.8375 = 17.3375 and the factor below is
        // 0.785. At full melt they are 19.175 and 0.57.
        this.roll2.f_104201_ = 15.5F + fondK * 3.675F;
        this.roll2.f_233554_ = 1.0F - k2;
        this.roll2.f_233553_ = 1.0F + fondK * 0.172F;
        this.roll2.f_233555_ = 1.0F + fondK * 0.172F;

        float k3 = fondK * 0.49F;
        // At full melt roll3 sits at 16.185 with factor 0.51 and spread 1.196.
        this.roll3.f_104201_ = 9.5F + fondK * 6.685F;
        this.roll3.f_233554_ = 1.0F - k3;
        this.roll3.f_233553_ = 1.0F + fondK * 0.196F;
        this.roll3.f_233555_ = 1.0F + fondK * 0.196F;
        
        // Roll 4 drops and squashes the most
        float k4 = fondK * 0.55F;
        // At full melt roll4 sits at 13.615 with factor 0.45, the smallest of the five, and spread
        // 1.22.
        this.roll4.f_104201_ = 3.5F + fondK * 10.115F;
        this.roll4.f_233554_ = 1.0F - k4;
        this.roll4.f_233553_ = 1.0F + fondK * 0.22F;
        this.roll4.f_233555_ = 1.0F + fondK * 0.22F;

        // Drips lengthen, compensating for their parent roll's vertical squash
        final float k = 0.35f + 1.10f * fondK;
        // The divisor equals roll2's factor set at 225, so drip factor times parent factor stays
        // k: 0.35 at melt 0 and 1.45 at melt 1. At melt 1, drip0 gets 1.45 / 0.57 ≈ 2.544. Its
        // 5.5-unit length comes to about 7.98 once roll2's 0.57 is applied, and 1.925 at melt 0.
        // The 0.43 here must stay equal to the one in k2.
        this.drip0.f_233554_ = k / (1f - fondK * 0.43f);
        this.drip1.f_233554_ = k / (1f - fondK * 0.43f);
        // Divides by roll3's factor from 231, so 0.49 must track k3. At melt 1 this gives 1.45 /
        // 0.51 ≈ 2.843.
        this.drip2.f_233554_ = k / (1f - fondK * 0.49f);
        this.drip3.f_233554_ = k / (1f - fondK * 0.49f);
        // Divides by roll4's factor from 238, so 0.55 must track k4. At melt 1 this gives 1.45 /
        // 0.45 ≈ 3.222. With fondK at most 1, the smallest divisor is 0.45, never zero.
        this.drip4.f_233554_ = k / (1f - fondK * 0.55f);
        this.drip5.f_233554_ = k / (1f - fondK * 0.55f);
    }

    /**
     * Draws from wrap alone; createBodyLayer builds every roll, lump and drip beneath it, so no
     * part needs its own draw call.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.wrap.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
