/*
 * Defines, poses and draws a client-side entity model of 24 small ice shards stacked around a
 * vertical axis under one parent part, each shard built from three narrowing cubes.
 * createBodyLayer builds the part tree. The constructor pulls the parent out of the root part it
 * is given, then each child out of the parent, using the same string names. m_6973_ turns the
 * public shatter value into per-shard offsets, rotations and scales, and m_7695_ draws the parent.
 * shatter is shared state: the driving code must set it before m_6973_ runs, and m_6973_ must run
 * before m_7695_ for that frame's pose to show.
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
 * The pose set in m_6973_ is computed from shatter alone, so every entity of type T with the same
 * shatter value gets the same shape.
 */
public class OkuchiIceShardsModel<T extends Entity> extends EntityModel<T> {
    /**
     * Layer key made of the namespace "inomissing", the path "okuchi_ice_shards" and the layer
     * name "main"; being public and static, it gives other code one shared value for this model's
     * layer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "okuchi_ice_shards"), "main");
    /**
     * Parent of all 24 shards. m_6973_ reloads it and sets its f_104207_ flag, and m_7695_ draws
     * only this part, so the shards are reached through it.
     */
    private final ModelPart shards;
    /**
     * shard0 to shard23 each hold the child with the matching name string. A change to one shard
     * has to be made in three places: its field lookup, its child in createBodyLayer and its block
     * in m_6973_.
     */
    private final ModelPart shard0;
    private final ModelPart shard1;
    private final ModelPart shard2;
    private final ModelPart shard3;
    private final ModelPart shard4;
    private final ModelPart shard5;
    private final ModelPart shard6;
    private final ModelPart shard7;
    private final ModelPart shard8;
    private final ModelPart shard9;
    private final ModelPart shard10;
    private final ModelPart shard11;
    private final ModelPart shard12;
    private final ModelPart shard13;
    private final ModelPart shard14;
    private final ModelPart shard15;
    private final ModelPart shard16;
    private final ModelPart shard17;
    private final ModelPart shard18;
    private final ModelPart shard19;
    private final ModelPart shard20;
    private final ModelPart shard21;
    private final ModelPart shard22;
    private final ModelPart shard23;
    /**
     * Shatter progress written by outside code. Any float is accepted here because m_6973_ clamps
     * it to 0..1 before use, so 1.4 acts as 1 and -0.2 acts as 0. It is only read in m_6973_, so a
     * new value changes nothing drawn until that method runs again.
     */
    public float shatter;

    /**
     * Each name string here must match a name given in createBodyLayer. The children are looked up
     * on shards, not on root, because createBodyLayer adds them under the "shards" part rather
     * than directly under the root.
     */
    public OkuchiIceShardsModel(ModelPart root) {
        this.shards = root.m_171324_("shards");
        this.shard0 = this.shards.m_171324_("shard0");
        this.shard1 = this.shards.m_171324_("shard1");
        this.shard2 = this.shards.m_171324_("shard2");
        this.shard3 = this.shards.m_171324_("shard3");
        this.shard4 = this.shards.m_171324_("shard4");
        this.shard5 = this.shards.m_171324_("shard5");
        this.shard6 = this.shards.m_171324_("shard6");
        this.shard7 = this.shards.m_171324_("shard7");
        this.shard8 = this.shards.m_171324_("shard8");
        this.shard9 = this.shards.m_171324_("shard9");
        this.shard10 = this.shards.m_171324_("shard10");
        this.shard11 = this.shards.m_171324_("shard11");
        this.shard12 = this.shards.m_171324_("shard12");
        this.shard13 = this.shards.m_171324_("shard13");
        this.shard14 = this.shards.m_171324_("shard14");
        this.shard15 = this.shards.m_171324_("shard15");
        this.shard16 = this.shards.m_171324_("shard16");
        this.shard17 = this.shards.m_171324_("shard17");
        this.shard18 = this.shards.m_171324_("shard18");
        this.shard19 = this.shards.m_171324_("shard19");
        this.shard20 = this.shards.m_171324_("shard20");
        this.shard21 = this.shards.m_171324_("shard21");
        this.shard22 = this.shards.m_171324_("shard22");
        this.shard23 = this.shards.m_171324_("shard23");
    }

    /**
     * Builds one empty parent named "shards" with 24 children, each holding three cubes that
     * narrow along the second axis. In shard0 the first cube spans 0 to 1.75, the second starts at
     * 1.625 (0.125 inside the first) and ends at 2.75, and the third runs from 2.625 to 3.25, each
     * 0.5 deep from -0.25. Every shard repeats this layout with its own sizes and the same 0.125
     * overlap, and every third cube is 0.5 wide.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The parent has no cubes and sits at 0, 24, 0. The children's pivot second coordinates
        // run from -2.562 to -28.438 in steps of about 1.125, one step per shard in index order.
        // Added to the parent's 24, the column therefore spans from about 21.4 down to about -4.4.
        PartDefinition shards = partdefinition.m_171599_("shards", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Pivot x and z put every shard between about 5.6 and 6.5 units from the vertical axis
        // (here 5.714, 0), and m_6973_ pushes each shard outward along that same direction. The
        // CubeDeformation values rise by 0.0015 per cube, starting at 0.002 here, and the count
        // carries on from one shard to the next.
        PartDefinition shard0 = shards.m_171599_("shard0", CubeListBuilder.m_171558_().m_171514_(14, 0).m_171488_(-1.125F, 0.0F, -0.25F, 2.25F, 1.75F, 0.5F, new CubeDeformation(0.002F))
                .m_171514_(21, 6).m_171488_(-0.75F, 1.625F, -0.25F, 1.5F, 1.125F, 0.5F, new CubeDeformation(0.0035F))
                .m_171514_(39, 8).m_171488_(-0.25F, 2.625F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.005F)), PartPose.m_171423_(5.714F, -2.562F, 0.0F, 1.9199F, 0.0F, 0.2618F));

        // Between blocks only sizes, m_171514_ pairs, deformation and pose change; the three-cube
        // layout stays the same. shard1's pivot at -4.168, -3.818 in x and z lies about 5.65 from
        // the axis.
        PartDefinition shard1 = shards.m_171599_("shard1", CubeListBuilder.m_171558_().m_171514_(6, 3).m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 2.25F, 0.5F, new CubeDeformation(0.0065F))
                .m_171514_(12, 8).m_171488_(-0.5F, 2.125F, -0.25F, 1.0F, 1.375F, 0.5F, new CubeDeformation(0.008F))
                .m_171514_(41, 8).m_171488_(-0.25F, 3.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0095F)), PartPose.m_171423_(-4.168F, -3.688F, -3.818F, -2.3562F, -3.8746F, 0.2443F));

        PartDefinition shard2 = shards.m_171599_("shard2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.375F, 0.0F, -0.25F, 2.75F, 2.0F, 0.5F, new CubeDeformation(0.011F))
                .m_171514_(6, 6).m_171488_(-1.0F, 1.875F, -0.25F, 2.0F, 1.125F, 0.5F, new CubeDeformation(0.0125F))
                .m_171514_(43, 8).m_171488_(-0.25F, 2.875F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.014F)), PartPose.m_171423_(0.495F, -4.812F, 5.641F, 3.0369F, -1.4835F, 0.1222F));

        PartDefinition shard3 = shards.m_171599_("shard3", CubeListBuilder.m_171558_().m_171514_(51, 3).m_171488_(-0.75F, 0.0F, -0.25F, 1.5F, 2.0F, 0.5F, new CubeDeformation(0.0155F))
                .m_171514_(15, 8).m_171488_(-0.5F, 1.875F, -0.25F, 1.0F, 1.375F, 0.5F, new CubeDeformation(0.017F))
                .m_171514_(45, 8).m_171488_(-0.25F, 3.125F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.0185F)), PartPose.m_171423_(3.813F, -5.938F, -4.973F, -2.7925F, -5.3582F, 0.6807F));

        PartDefinition shard4 = shards.m_171599_("shard4", CubeListBuilder.m_171558_().m_171514_(20, 0).m_171488_(-1.25F, 0.0F, -0.25F, 2.5F, 2.25F, 0.5F, new CubeDeformation(0.02F))
                .m_171514_(25, 6).m_171488_(-0.75F, 2.125F, -0.25F, 1.5F, 1.375F, 0.5F, new CubeDeformation(0.0215F))
                .m_171514_(47, 8).m_171488_(-0.25F, 3.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.023F)), PartPose.m_171423_(-6.104F, -7.062F, 1.08F, -2.234F, -2.9671F, 0.0873F));

        PartDefinition shard5 = shards.m_171599_("shard5", CubeListBuilder.m_171558_().m_171514_(11, 3).m_171488_(-1.0F, 0.0F, -0.25F, 2.0F, 2.0F, 0.5F, new CubeDeformation(0.0245F))
                .m_171514_(29, 6).m_171488_(-0.75F, 1.875F, -0.25F, 1.5F, 1.375F, 0.5F, new CubeDeformation(0.026F))
                .m_171514_(49, 8).m_171488_(-0.25F, 3.125F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.0275F)), PartPose.m_171423_(5.027F, -8.188F, 3.198F, 0.4189F, -0.5585F, 0.2618F));

        PartDefinition shard6 = shards.m_171599_("shard6", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(-1.25F, 0.0F, -0.25F, 2.5F, 2.5F, 0.5F, new CubeDeformation(0.029F))
                .m_171514_(33, 6).m_171488_(-0.75F, 2.375F, -0.25F, 1.5F, 1.375F, 0.5F, new CubeDeformation(0.0305F))
                .m_171514_(51, 8).m_171488_(-0.25F, 3.625F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.032F)), PartPose.m_171423_(-1.59F, -9.312F, -5.915F, -1.2741F, -4.4506F, -0.0349F));

        PartDefinition shard7 = shards.m_171599_("shard7", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(-1.25F, 0.0F, -0.25F, 2.5F, 1.5F, 0.5F, new CubeDeformation(0.0335F))
                .m_171514_(37, 6).m_171488_(-0.75F, 1.375F, -0.25F, 1.5F, 0.875F, 0.5F, new CubeDeformation(0.035F))
                .m_171514_(53, 8).m_171488_(-0.25F, 2.125F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.0365F)), PartPose.m_171423_(-2.649F, -10.438F, 5.101F, -1.7628F, -2.042F, 0.1222F));

        PartDefinition shard8 = shards.m_171599_("shard8", CubeListBuilder.m_171558_().m_171514_(7, 0).m_171488_(-1.375F, 0.0F, -0.25F, 2.75F, 2.0F, 0.5F, new CubeDeformation(0.038F))
                .m_171514_(11, 6).m_171488_(-1.0F, 1.875F, -0.25F, 2.0F, 1.125F, 0.5F, new CubeDeformation(0.0395F))
                .m_171514_(55, 8).m_171488_(-0.25F, 2.875F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.041F)), PartPose.m_171423_(5.957F, -11.562F, -2.176F, -2.2689F, -5.9341F, 0.2443F));

        PartDefinition shard9 = shards.m_171599_("shard9", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-1.125F, 0.0F, -0.25F, 2.25F, 2.25F, 0.5F, new CubeDeformation(0.0425F))
                .m_171514_(41, 6).m_171488_(-0.75F, 2.125F, -0.25F, 1.5F, 1.375F, 0.5F, new CubeDeformation(0.044F))
                .m_171514_(57, 8).m_171488_(-0.25F, 3.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0455F)), PartPose.m_171423_(-5.33F, -12.688F, -2.2F, -0.5411F, -3.5256F, -0.192F));

        PartDefinition shard10 = shards.m_171599_("shard10", CubeListBuilder.m_171558_().m_171514_(16, 3).m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 2.5F, 0.5F, new CubeDeformation(0.047F))
                .m_171514_(18, 8).m_171488_(-0.5F, 2.375F, -0.25F, 1.0F, 1.375F, 0.5F, new CubeDeformation(0.0485F))
                .m_171514_(59, 8).m_171488_(-0.25F, 3.625F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.05F)), PartPose.m_171423_(2.398F, -13.812F, 5.124F, -2.0595F, -1.1345F, 0.2269F));

        PartDefinition shard11 = shards.m_171599_("shard11", CubeListBuilder.m_171558_().m_171514_(21, 3).m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 2.0F, 0.5F, new CubeDeformation(0.0515F))
                .m_171514_(21, 8).m_171488_(-0.5F, 1.875F, -0.25F, 1.0F, 1.125F, 0.5F, new CubeDeformation(0.053F))
                .m_171514_(61, 8).m_171488_(-0.25F, 2.875F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.0545F)), PartPose.m_171423_(1.855F, -14.938F, -5.916F, 0.4712F, -5.0091F, 0.3491F));

        PartDefinition shard12 = shards.m_171599_("shard12", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171488_(-1.125F, 0.0F, -0.25F, 2.25F, 1.75F, 0.5F, new CubeDeformation(0.056F))
                .m_171514_(45, 6).m_171488_(-0.75F, 1.625F, -0.25F, 1.5F, 1.125F, 0.5F, new CubeDeformation(0.0575F))
                .m_171514_(0, 10).m_171488_(-0.25F, 2.625F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.059F)), PartPose.m_171423_(-4.945F, -16.062F, 2.866F, -0.4189F, -2.618F, -0.2094F));

        PartDefinition shard13 = shards.m_171599_("shard13", CubeListBuilder.m_171558_().m_171514_(44, 0).m_171488_(-1.125F, 0.0F, -0.25F, 2.25F, 2.0F, 0.5F, new CubeDeformation(0.0605F))
                .m_171514_(49, 6).m_171488_(-0.75F, 1.875F, -0.25F, 1.5F, 1.125F, 0.5F, new CubeDeformation(0.062F))
                .m_171514_(2, 10).m_171488_(-0.25F, 2.875F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.0635F)), PartPose.m_171423_(5.882F, -17.188F, 1.293F, -0.7679F, -0.2094F, 0.576F));

        PartDefinition shard14 = shards.m_171599_("shard14", CubeListBuilder.m_171558_().m_171514_(26, 3).m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 1.75F, 0.5F, new CubeDeformation(0.065F))
                .m_171514_(24, 8).m_171488_(-0.5F, 1.625F, -0.25F, 1.0F, 0.875F, 0.5F, new CubeDeformation(0.0665F))
                .m_171514_(4, 10).m_171488_(-0.25F, 2.375F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.068F)), PartPose.m_171423_(-3.39F, -18.312F, -4.822F, -2.81F, -4.1015F, -0.3665F));

        PartDefinition shard15 = shards.m_171599_("shard15", CubeListBuilder.m_171558_().m_171514_(50, 0).m_171488_(-1.125F, 0.0F, -0.25F, 2.25F, 2.25F, 0.5F, new CubeDeformation(0.0695F))
                .m_171514_(53, 6).m_171488_(-0.75F, 2.125F, -0.25F, 1.5F, 1.375F, 0.5F, new CubeDeformation(0.071F))
                .m_171514_(6, 10).m_171488_(-0.25F, 3.375F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.0725F)), PartPose.m_171423_(-0.778F, -19.438F, 6.006F, 2.8449F, -1.693F, -0.3665F));

        // The deformation sequence wraps here: after 0.0755 on the second cube, the third cube
        // drops back to 0.002, shard0's first value. shard17 then continues with 0.0035, 0.005 and
        // 0.0065, repeating shard0's sequence.
        PartDefinition shard16 = shards.m_171599_("shard16", CubeListBuilder.m_171558_().m_171514_(31, 3).m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 2.25F, 0.5F, new CubeDeformation(0.074F))
                .m_171514_(27, 8).m_171488_(-0.5F, 2.125F, -0.25F, 1.0F, 1.375F, 0.5F, new CubeDeformation(0.0755F))
                .m_171514_(8, 10).m_171488_(-0.25F, 3.375F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.002F)), PartPose.m_171423_(4.919F, -20.562F, -4.146F, -1.4486F, -5.5851F, 0.3665F));

        PartDefinition shard17 = shards.m_171599_("shard17", CubeListBuilder.m_171558_().m_171514_(36, 3).m_171488_(-1.0F, 0.0F, -0.25F, 2.0F, 1.75F, 0.5F, new CubeDeformation(0.0035F))
                .m_171514_(57, 6).m_171488_(-0.75F, 1.625F, -0.25F, 1.5F, 0.875F, 0.5F, new CubeDeformation(0.005F))
                .m_171514_(10, 10).m_171488_(-0.25F, 2.375F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.0065F)), PartPose.m_171423_(-6.243F, -21.688F, -0.258F, -0.8378F, -3.1765F, 0.0873F));

        PartDefinition shard18 = shards.m_171599_("shard18", CubeListBuilder.m_171558_().m_171514_(41, 3).m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 2.5F, 0.5F, new CubeDeformation(0.008F))
                .m_171514_(30, 8).m_171488_(-0.5F, 2.375F, -0.25F, 1.0F, 1.375F, 0.5F, new CubeDeformation(0.0095F))
                .m_171514_(12, 10).m_171488_(-0.25F, 3.625F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.011F)), PartPose.m_171423_(4.234F, -22.812F, 4.214F, -0.576F, -0.7854F, -0.384F));

        PartDefinition shard19 = shards.m_171599_("shard19", CubeListBuilder.m_171558_().m_171514_(46, 3).m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 1.75F, 0.5F, new CubeDeformation(0.0125F))
                .m_171514_(33, 8).m_171488_(-0.5F, 1.625F, -0.25F, 1.0F, 1.125F, 0.5F, new CubeDeformation(0.014F))
                .m_171514_(14, 10).m_171488_(-0.25F, 2.625F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.0155F)), PartPose.m_171423_(-0.271F, -23.938F, -5.864F, 2.0595F, -4.66F, 0.5236F));

        PartDefinition shard20 = shards.m_171599_("shard20", CubeListBuilder.m_171558_().m_171514_(56, 0).m_171488_(-1.125F, 0.0F, -0.25F, 2.25F, 2.25F, 0.5F, new CubeDeformation(0.017F))
                .m_171514_(0, 8).m_171488_(-0.75F, 2.125F, -0.25F, 1.5F, 1.375F, 0.5F, new CubeDeformation(0.0185F))
                .m_171514_(16, 10).m_171488_(-0.25F, 3.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(-3.786F, -25.062F, 4.537F, 0.5236F, -2.2689F, 0.4712F));

        PartDefinition shard21 = shards.m_171599_("shard21", CubeListBuilder.m_171558_().m_171514_(0, 3).m_171488_(-1.25F, 0.0F, -0.25F, 2.5F, 2.0F, 0.5F, new CubeDeformation(0.0215F))
                .m_171514_(4, 8).m_171488_(-0.75F, 1.875F, -0.25F, 1.5F, 1.125F, 0.5F, new CubeDeformation(0.023F))
                .m_171514_(18, 10).m_171488_(-0.25F, 2.875F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.0245F)), PartPose.m_171423_(5.781F, -26.188F, -0.778F, 2.7402F, -6.1436F, -0.4014F));

        PartDefinition shard22 = shards.m_171599_("shard22", CubeListBuilder.m_171558_().m_171514_(55, 3).m_171488_(-1.375F, 0.0F, -0.25F, 2.75F, 1.5F, 0.5F, new CubeDeformation(0.026F))
                .m_171514_(16, 6).m_171488_(-1.0F, 1.375F, -0.25F, 2.0F, 0.875F, 0.5F, new CubeDeformation(0.0275F))
                .m_171514_(20, 10).m_171488_(-0.25F, 2.125F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.029F)), PartPose.m_171423_(-4.682F, -27.312F, -3.258F, -2.9671F, -3.7525F, -0.1571F));

        // shard23 is the far end of the column from shard0, with pivot second coordinate -28.438
        // against -2.562. Its base cube, 1.5 by 1.5, is the smallest of the 24.
        PartDefinition shard23 = shards.m_171599_("shard23", CubeListBuilder.m_171558_().m_171514_(8, 8).m_171488_(-0.75F, 0.0F, -0.25F, 1.5F, 1.5F, 0.5F, new CubeDeformation(0.0305F))
                .m_171514_(36, 8).m_171488_(-0.5F, 1.375F, -0.25F, 1.0F, 0.875F, 0.5F, new CubeDeformation(0.032F))
                .m_171514_(22, 10).m_171488_(-0.25F, 2.125F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.0335F)), PartPose.m_171423_(1.263F, -28.438F, 5.613F, -0.192F, -1.3439F, -0.6807F));

        // The 64, 64 passed here sets the size that the m_171514_ pairs above are measured in;
        // those pairs reach up to 61 across and 10 down.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Recomputes every shard pose from scratch on each call. The parent and each child are first
     * put back to their defined pose, then offsets linear or quadratic in S are added to it. Only
     * shatter drives the result.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Reloads the parent from its own m_233566_ pose before anything else is changed. The
        // parent receives no offsets, only the f_104207_ flag below.
        this.shards.m_171322_(shards.m_233566_());

        // Shatter progress in [0, 1]: each shard flies outward, drops, spins and shrinks; hidden once fully shattered
        float S = Mth.m_14036_(this.shatter, 0.0F, 1.0F);
        // The cut-off is 0.999 rather than 1, so the group is already hidden slightly before the
        // clamp reaches its top. A shatter of 0.9995, or any value above 1, hides it, while 0.998
        // still shows all shards at scale about 0.502.
        this.shards.f_104207_ = S < 0.999F;

        // Each block starts from the shard's m_233566_ pose because the lines after it use +=. If
        // this load were dropped or moved below them, the offsets would build on whatever the part
        // held from the previous call, and the shards would drift further every frame.
        this.shard0.m_171322_(shard0.m_233566_());
        // The horizontal offset is the pivot's x and z scaled by one factor per shard, so the
        // shard moves straight out from the axis. For shard0, 11.349 / 5.714 is about 1.99, so at
        // S = 0.5 it moves 5.67 further out. Factors run from about 1.75 (shard6) to 2.98
        // (shard19).
        this.shard0.f_104200_ += 11.349F * S;
        // The gain is zero because shard0's pivot z is 0, which keeps the outward push on the same
        // line as the pivot.
        this.shard0.f_104202_ += 0.0F * S;
        // Every shard shares the 34 S² term and has its own negative linear term, between -3.159
        // and -6.23. For shard0 the value dips to about -0.13 at S = 0.0625, is 6.375 at S = 0.5
        // and reaches 29.75 at S = 1. The early move the other way is therefore tiny next to the
        // later one.
        this.shard0.f_104201_ += -4.25F * S + 34.0F * S * S;
        // The second rotation gain is 0.6 times the first in every block, here 4.328 ≈ 0.6 ×
        // 7.213. Each shard therefore turns about both axes in a fixed ratio as S grows.
        this.shard0.f_104203_ += 7.213F * S;
        this.shard0.f_104205_ += 4.328F * S;
        // Only these two scale fields change, both set to 1 - 0.5 S²: 1 at S = 0, 0.875 at S = 0.5
        // and 0.5 at S = 1. They are assigned rather than added, so their result does not depend
        // on what the load above restored.
        this.shard0.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard0.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard1.m_171322_(shard1.m_233566_());
        // shard1's factor is about 2.76 on both axes (-11.514 / -4.168 and -10.548 / -3.818). A
        // moved pivot needs both horizontal gains recomputed with one shared factor, or the shard
        // will leave its outward line.
        this.shard1.f_104200_ += -11.514F * S;
        this.shard1.f_104202_ += -10.548F * S;
        this.shard1.f_104201_ += -4.237F * S + 34.0F * S * S;
        this.shard1.f_104203_ += 4.896F * S;
        this.shard1.f_104205_ += 2.937F * S;
        this.shard1.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard1.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard2.m_171322_(shard2.m_233566_());
        this.shard2.f_104200_ += 1.081F * S;
        this.shard2.f_104202_ += 12.315F * S;
        this.shard2.f_104201_ += -5.841F * S + 34.0F * S * S;
        this.shard2.f_104203_ += 6.6F * S;
        this.shard2.f_104205_ += 3.96F * S;
        this.shard2.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard2.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard3.m_171322_(shard3.m_233566_());
        this.shard3.f_104200_ += 9.016F * S;
        this.shard3.f_104202_ += -11.759F * S;
        this.shard3.f_104201_ += -5.384F * S + 34.0F * S * S;
        this.shard3.f_104203_ += 9.834F * S;
        this.shard3.f_104205_ += 5.9F * S;
        this.shard3.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard3.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard4.m_171322_(shard4.m_233566_());
        this.shard4.f_104200_ += -13.791F * S;
        this.shard4.f_104202_ += 2.44F * S;
        this.shard4.f_104201_ += -6.23F * S + 34.0F * S * S;
        this.shard4.f_104203_ += 6.087F * S;
        this.shard4.f_104205_ += 3.652F * S;
        this.shard4.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard4.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard5.m_171322_(shard5.m_233566_());
        this.shard5.f_104200_ += 13.185F * S;
        this.shard5.f_104202_ += 8.388F * S;
        this.shard5.f_104201_ += -5.827F * S + 34.0F * S * S;
        this.shard5.f_104203_ += 9.983F * S;
        this.shard5.f_104205_ += 5.99F * S;
        this.shard5.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard5.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard6.m_171322_(shard6.m_233566_());
        this.shard6.f_104200_ += -2.787F * S;
        this.shard6.f_104202_ += -10.367F * S;
        this.shard6.f_104201_ += -5.657F * S + 34.0F * S * S;
        this.shard6.f_104203_ += 5.136F * S;
        this.shard6.f_104205_ += 3.082F * S;
        this.shard6.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard6.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard7.m_171322_(shard7.m_233566_());
        this.shard7.f_104200_ += -4.974F * S;
        this.shard7.f_104202_ += 9.579F * S;
        this.shard7.f_104201_ += -3.811F * S + 34.0F * S * S;
        this.shard7.f_104203_ += 5.901F * S;
        this.shard7.f_104205_ += 3.541F * S;
        this.shard7.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard7.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard8.m_171322_(shard8.m_233566_());
        // 15.762 is the largest x gain in the file, from shard8's 5.957 pivot x times a factor of
        // about 2.65.
        this.shard8.f_104200_ += 15.762F * S;
        this.shard8.f_104202_ += -5.758F * S;
        this.shard8.f_104201_ += -4.042F * S + 34.0F * S * S;
        this.shard8.f_104203_ += 8.748F * S;
        this.shard8.f_104205_ += 5.249F * S;
        this.shard8.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard8.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard9.m_171322_(shard9.m_233566_());
        this.shard9.f_104200_ += -9.449F * S;
        this.shard9.f_104202_ += -3.9F * S;
        this.shard9.f_104201_ += -3.159F * S + 34.0F * S * S;
        this.shard9.f_104203_ += 6.179F * S;
        this.shard9.f_104205_ += 3.708F * S;
        this.shard9.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard9.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard10.m_171322_(shard10.m_233566_());
        this.shard10.f_104200_ += 6.634F * S;
        this.shard10.f_104202_ += 14.175F * S;
        this.shard10.f_104201_ += -4.959F * S + 34.0F * S * S;
        this.shard10.f_104203_ += 4.295F * S;
        this.shard10.f_104205_ += 2.577F * S;
        this.shard10.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard10.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard11.m_171322_(shard11.m_233566_());
        this.shard11.f_104200_ += 4.222F * S;
        this.shard11.f_104202_ += -13.465F * S;
        this.shard11.f_104201_ += -5.04F * S + 34.0F * S * S;
        this.shard11.f_104203_ += 6.663F * S;
        this.shard11.f_104205_ += 3.998F * S;
        this.shard11.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard11.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard12.m_171322_(shard12.m_233566_());
        this.shard12.f_104200_ += -10.211F * S;
        this.shard12.f_104202_ += 5.918F * S;
        this.shard12.f_104201_ += -4.122F * S + 34.0F * S * S;
        this.shard12.f_104203_ += 8.073F * S;
        this.shard12.f_104205_ += 4.844F * S;
        this.shard12.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard12.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard13.m_171322_(shard13.m_233566_());
        this.shard13.f_104200_ += 13.903F * S;
        this.shard13.f_104202_ += 3.056F * S;
        this.shard13.f_104201_ += -4.458F * S + 34.0F * S * S;
        this.shard13.f_104203_ += 4.257F * S;
        this.shard13.f_104205_ += 2.554F * S;
        this.shard13.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard13.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard14.m_171322_(shard14.m_233566_());
        this.shard14.f_104200_ += -6.804F * S;
        this.shard14.f_104202_ += -9.678F * S;
        this.shard14.f_104201_ += -4.357F * S + 34.0F * S * S;
        this.shard14.f_104203_ += 9.62F * S;
        this.shard14.f_104205_ += 5.772F * S;
        this.shard14.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard14.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard15.m_171322_(shard15.m_233566_());
        this.shard15.f_104200_ += -1.768F * S;
        this.shard15.f_104202_ += 13.646F * S;
        this.shard15.f_104201_ += -5.729F * S + 34.0F * S * S;
        this.shard15.f_104203_ += 9.837F * S;
        this.shard15.f_104205_ += 5.902F * S;
        this.shard15.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard15.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard16.m_171322_(shard16.m_233566_());
        this.shard16.f_104200_ += 12.733F * S;
        this.shard16.f_104202_ += -10.732F * S;
        this.shard16.f_104201_ += -6.065F * S + 34.0F * S * S;
        this.shard16.f_104203_ += 4.783F * S;
        this.shard16.f_104205_ += 2.87F * S;
        this.shard16.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard16.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard17.m_171322_(shard17.m_233566_());
        this.shard17.f_104200_ += -11.317F * S;
        this.shard17.f_104202_ += -0.468F * S;
        this.shard17.f_104201_ += -4.152F * S + 34.0F * S * S;
        this.shard17.f_104203_ += 7.525F * S;
        this.shard17.f_104205_ += 4.515F * S;
        this.shard17.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard17.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard18.m_171322_(shard18.m_233566_());
        this.shard18.f_104200_ += 8.351F * S;
        this.shard18.f_104202_ += 8.312F * S;
        this.shard18.f_104201_ += -4.148F * S + 34.0F * S * S;
        this.shard18.f_104203_ += 6.681F * S;
        this.shard18.f_104205_ += 4.009F * S;
        this.shard18.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard18.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard19.m_171322_(shard19.m_233566_());
        this.shard19.f_104200_ += -0.807F * S;
        // -17.472 is the largest horizontal gain in the file: the 2.98 factor times the -5.864
        // pivot z. At S = 1 this shard's pivot ends about 23.4 from the axis, farther out than any
        // other shard's.
        this.shard19.f_104202_ += -17.472F * S;
        this.shard19.f_104201_ += -4.499F * S + 34.0F * S * S;
        this.shard19.f_104203_ += 6.789F * S;
        this.shard19.f_104205_ += 4.074F * S;
        this.shard19.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard19.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard20.m_171322_(shard20.m_233566_());
        this.shard20.f_104200_ += -10.931F * S;
        this.shard20.f_104202_ += 13.1F * S;
        this.shard20.f_104201_ += -3.838F * S + 34.0F * S * S;
        this.shard20.f_104203_ += 6.774F * S;
        this.shard20.f_104205_ += 4.064F * S;
        this.shard20.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard20.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard21.m_171322_(shard21.m_233566_());
        this.shard21.f_104200_ += 13.937F * S;
        this.shard21.f_104202_ += -1.876F * S;
        this.shard21.f_104201_ += -3.294F * S + 34.0F * S * S;
        this.shard21.f_104203_ += 7.818F * S;
        this.shard21.f_104205_ += 4.691F * S;
        this.shard21.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard21.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard22.m_171322_(shard22.m_233566_());
        this.shard22.f_104200_ += -12.874F * S;
        this.shard22.f_104202_ += -8.959F * S;
        this.shard22.f_104201_ += -5.235F * S + 34.0F * S * S;
        this.shard22.f_104203_ += 7.037F * S;
        this.shard22.f_104205_ += 4.222F * S;
        this.shard22.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard22.f_233554_ = 1.0F - 0.5F * S * S;

        this.shard23.m_171322_(shard23.m_233566_());
        // shard23's factor is about 2.455 (3.101 / 1.263 and 13.782 / 5.613). A shard added after
        // this one needs its own field, constructor lookup, createBodyLayer child and a block like
        // this.
        this.shard23.f_104200_ += 3.101F * S;
        this.shard23.f_104202_ += 13.782F * S;
        this.shard23.f_104201_ += -4.491F * S + 34.0F * S * S;
        this.shard23.f_104203_ += 8.84F * S;
        this.shard23.f_104205_ += 5.304F * S;
        this.shard23.f_233553_ = 1.0F - 0.5F * S * S;
        this.shard23.f_233554_ = 1.0F - 0.5F * S * S;
    }

    /**
     * Draws only the parent part, passing the caller's stack, light, overlay and colour values;
     * the children defined under it in createBodyLayer are drawn through it. The pose shown is
     * whatever the last m_6973_ call left, including the hidden state once S reaches 0.999.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        this.shards.m_104306_(stack, consumer, light, overlay, r, g, b, a);
    }
}
