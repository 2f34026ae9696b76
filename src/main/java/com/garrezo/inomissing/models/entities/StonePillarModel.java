/*
 * Builds and animates a stone pillar made of boxes. The static builder describes the part tree and
 * texture layout, and the constructor looks the same named parts back up from the baked tree.
 * Callers set the public rise and strike fields, and the animation hook turns them into a vertical
 * drop of the root and a forward slide of the core. The mound hangs off the root beside the
 * pillar, so it sinks and rises with everything else but stays in place when the core strikes.
 * Only root is drawn directly, and every other part is reached as one of its descendants.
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
 * Cube-built mesh of the stone pillar: three crossed blocks and a core carrying
 * a crown of six tusks, set in a mound of nine boulders.
 *   {@link #rise} lifts the whole prop out of the ground;
 *   {@link #strike} pushes the core forward.
 */
public class StonePillarModel<T extends Entity> extends EntityModel<T> {

    private static final float PI = (float) Math.PI;

    /** Buried sink depth in model units. */
    private static final float SINK = 28.0F;

    /** Forward travel of the core at full strike, in model units. */
    private static final float REACH = 24.0F;

    /**
     * Layer key with namespace inomissing, path stone_pillar and layer name main; createBodyLayer
     * supplies the geometry for it.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "stone_pillar"), "main");

    /** ground → ready (0 = fully sunk, 1 = resting at ground) */
    public float rise;

    /** ready → strike (0 = resting, 1 = core fully extended) */
    public float strike;

    /**
     * Top of the part tree and the only part rendered; its y offset carries the rise animation.
     */
    private final ModelPart root;
    private final ModelPart pillar;
    private final ModelPart block0;
    private final ModelPart block0B;
    private final ModelPart block1;
    private final ModelPart block1B;
    private final ModelPart block2;
    private final ModelPart block2B;
    /**
     * Its z offset carries the strike animation, so coreB and all six tip parts attached to it
     * move with it.
     */
    private final ModelPart core;
    private final ModelPart coreB;
    private final ModelPart crownTip;
    private final ModelPart crown0;
    private final ModelPart crown1;
    private final ModelPart crown2;
    private final ModelPart crown3;
    private final ModelPart crown4;
    /**
     * Attached to root rather than pillar, so it follows rise but not strike.
     */
    private final ModelPart mound;
    private final ModelPart mound0;
    private final ModelPart mound1;
    private final ModelPart mound2;
    private final ModelPart mound3;
    private final ModelPart mound4;
    private final ModelPart mound5;
    private final ModelPart mound6;
    private final ModelPart mound7;
    private final ModelPart mound8;

    /**
     * Each lookup name must match a name given in createBodyLayer, and each part must be looked up
     * from the parent it was attached to there. Renaming a part in only one place breaks
     * construction.
     */
    public StonePillarModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.pillar = this.root.m_171324_("pillar");
        this.block0 = this.pillar.m_171324_("block0");
        this.block0B = this.block0.m_171324_("block0B");
        this.block1 = this.pillar.m_171324_("block1");
        this.block1B = this.block1.m_171324_("block1B");
        this.block2 = this.pillar.m_171324_("block2");
        this.block2B = this.block2.m_171324_("block2B");
        this.core = this.pillar.m_171324_("core");
        this.coreB = this.core.m_171324_("coreB");
        this.crownTip = this.core.m_171324_("crownTip");
        this.crown0 = this.core.m_171324_("crown0");
        this.crown1 = this.core.m_171324_("crown1");
        this.crown2 = this.core.m_171324_("crown2");
        this.crown3 = this.core.m_171324_("crown3");
        this.crown4 = this.core.m_171324_("crown4");
        this.mound = this.root.m_171324_("mound");
        this.mound0 = this.mound.m_171324_("mound0");
        this.mound1 = this.mound.m_171324_("mound1");
        this.mound2 = this.mound.m_171324_("mound2");
        this.mound3 = this.mound.m_171324_("mound3");
        this.mound4 = this.mound.m_171324_("mound4");
        this.mound5 = this.mound.m_171324_("mound5");
        this.mound6 = this.mound.m_171324_("mound6");
        this.mound7 = this.mound.m_171324_("mound7");
        this.mound8 = this.mound.m_171324_("mound8");
    }

    /**
     * Positive y points down in this space. The texture is 128 by 128, and each UV offset marks
     * where that box's unwrap starts on the sheet.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Root rests at y 24, the same value setupAnim gives at full rise. A fully risen pillar
        // therefore sits exactly at its authored pose.
        PartDefinition root = mesh.m_171576_().m_171599_("root",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Lifts the pillar 11 units above root, roughly level with the middle of the mound's base
        // block.
        PartDefinition pillar = root.m_171599_("pillar",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, -11.0F, 0.0F));
        // The three blocks tile the pillar along negative z: block0 spans z -12 to 6, block1 spans
        // -28 to -12, and block2 spans -44 to -28. Each B twin repeats its block turned a quarter
        // turn about z (1.5708 rad) and inflated by 0.02. Because the sections are wider than tall
        // (14.4 by 10.368), the pair forms a cross, and the inflation keeps the twin's faces out
        // of the original's planes.
        pillar.m_171599_("block0", CubeListBuilder.m_171558_().m_171514_(0, 36).m_171488_(-7.2F, -5.184F, -12.0F, 14.4F, 10.368F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F)).m_171599_("block0B", CubeListBuilder.m_171558_().m_171514_(0, 36).m_171488_(-7.2F, -5.184F, -12.0F, 14.4F, 10.368F, 18.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        pillar.m_171599_("block1", CubeListBuilder.m_171558_().m_171514_(0, 65).m_171488_(-7.0F, -5.04F, -28.0F, 14.0F, 10.08F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F)).m_171599_("block1B", CubeListBuilder.m_171558_().m_171514_(0, 65).m_171488_(-7.0F, -5.04F, -28.0F, 14.0F, 10.08F, 16.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        pillar.m_171599_("block2", CubeListBuilder.m_171558_().m_171514_(65, 36).m_171488_(-7.3F, -5.256F, -44.0F, 14.6F, 10.512F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F)).m_171599_("block2B", CubeListBuilder.m_171558_().m_171514_(65, 36).m_171488_(-7.3F, -5.256F, -44.0F, 14.6F, 10.512F, 16.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        // Core spans z -44.6 to -18 and is narrower than the blocks (12 against 14 to 14.6), so it
        // slides inside them. At strike 0 its front face sits 0.6 units past block2's front at
        // -44.
        PartDefinition core = pillar.m_171599_("core", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6.0F, -4.32F, -44.6F, 12.0F, 8.64F, 26.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        core.m_171599_("coreB", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6.0F, -4.32F, -44.6F, 12.0F, 8.64F, 26.6F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        // Anchored on the core's front face. Three boxes taper from 4.4 to 2.6 to 1.2 wide and end
        // 10 units further forward, at z -54.6 in core space.
        core.m_171599_("crownTip", CubeListBuilder.m_171558_().m_171514_(20, 105).m_171488_(-2.2F, -2.2F, -4.0F, 4.4F, 4.4F, 4.0F, new CubeDeformation(0.0F)).m_171514_(36, 114).m_171488_(-1.3F, -1.3F, -7.5F, 2.6F, 2.6F, 3.7F, new CubeDeformation(0.0F)).m_171514_(109, 114).m_171488_(-0.6F, -0.6F, -10.0F, 1.2F, 1.2F, 2.7F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -44.6F));
        // Crown0 to crown4 sit at z -44, just behind the front face, at points around the core's
        // section. Each has a small pitch and yaw so it fans outward, and each uses the same
        // three-box taper with its own UV cells.
        core.m_171599_("crown0", CubeListBuilder.m_171558_().m_171514_(37, 105).m_171488_(-1.6F, -1.6F, -5.0F, 3.2F, 3.2F, 5.2F, new CubeDeformation(0.0F)).m_171514_(49, 114).m_171488_(-0.9F, -0.9F, -9.0F, 1.8F, 1.8F, 4.2F, new CubeDeformation(0.0F)).m_171514_(117, 114).m_171488_(-0.4F, -0.4F, -11.5F, 0.8F, 0.8F, 2.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.2F, 1.3F, -44.0F, 0.1449F, -0.466F, 0.0F));
        core.m_171599_("crown1", CubeListBuilder.m_171558_().m_171514_(54, 105).m_171488_(-1.6F, -1.6F, -5.0F, 3.2F, 3.2F, 5.2F, new CubeDeformation(0.0F)).m_171514_(61, 114).m_171488_(-0.9F, -0.9F, -9.0F, 1.8F, 1.8F, 4.2F, new CubeDeformation(0.0F)).m_171514_(0, 123).m_171488_(-0.4F, -0.4F, -11.5F, 0.8F, 0.8F, 2.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.06F, 4.4F, -44.0F, 0.4887F, -0.007F, 0.0F));
        core.m_171599_("crown2", CubeListBuilder.m_171558_().m_171514_(71, 105).m_171488_(-1.6F, -1.6F, -5.0F, 3.2F, 3.2F, 5.2F, new CubeDeformation(0.0F)).m_171514_(73, 114).m_171488_(-0.9F, -0.9F, -9.0F, 1.8F, 1.8F, 4.2F, new CubeDeformation(0.0F)).m_171514_(7, 123).m_171488_(-0.4F, -0.4F, -11.5F, 0.8F, 0.8F, 2.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.16F, 1.42F, -44.0F, 0.1571F, 0.4625F, 0.0F));
        core.m_171599_("crown3", CubeListBuilder.m_171558_().m_171514_(88, 105).m_171488_(-1.6F, -1.6F, -5.0F, 3.2F, 3.2F, 5.2F, new CubeDeformation(0.0F)).m_171514_(85, 114).m_171488_(-0.9F, -0.9F, -9.0F, 1.8F, 1.8F, 4.2F, new CubeDeformation(0.0F)).m_171514_(14, 123).m_171488_(-0.4F, -0.4F, -11.5F, 0.8F, 0.8F, 2.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.64F, -3.52F, -44.0F, -0.391F, 0.2932F, 0.0F));
        core.m_171599_("crown4", CubeListBuilder.m_171558_().m_171514_(105, 105).m_171488_(-1.6F, -1.6F, -5.0F, 3.2F, 3.2F, 5.2F, new CubeDeformation(0.0F)).m_171514_(97, 114).m_171488_(-0.9F, -0.9F, -9.0F, 1.8F, 1.8F, 4.2F, new CubeDeformation(0.0F)).m_171514_(21, 123).m_171488_(-0.4F, -0.4F, -11.5F, 0.8F, 0.8F, 2.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.54F, -3.6F, -44.0F, -0.3997F, -0.281F, 0.0F));

        // Base block of the mound, offset 6 units toward positive z. It spans y -11 to 1 relative
        // to root, so it reaches just below the root's resting level.
        PartDefinition mound = root.m_171599_("mound", CubeListBuilder.m_171558_().m_171514_(60, 65).m_171488_(-8.0F, -11.0F, -5.0F, 16.0F, 12.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 6.0F));
        // Nine boulders ring the base at y 0, each yawed and tilted differently. Their inflation
        // rises in steps of 0.01, from 0 on mound0 to 0.08 on mound8, so overlapping boulders
        // never share a face plane.
        mound.m_171599_("mound0", CubeListBuilder.m_171558_().m_171514_(0, 92).m_171488_(-2.5F, -3.48F, -3.2F, 5.0F, 5.8F, 6.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.4F, 0.0F, 0.15F, 0.0087F, 0.0209F, 0.1623F));
        mound.m_171599_("mound1", CubeListBuilder.m_171558_().m_171514_(16, 114).m_171488_(-2.8F, -1.86F, -2.05F, 5.6F, 3.1F, 4.1F, new CubeDeformation(0.01F)), PartPose.m_171423_(5.67F, 0.0F, 5.32F, -0.2583F, 0.4765F, 0.1169F));
        mound.m_171599_("mound2", CubeListBuilder.m_171558_().m_171514_(0, 114).m_171488_(-2.0F, -3.0F, -1.85F, 4.0F, 5.0F, 3.7F, new CubeDeformation(0.02F)), PartPose.m_171423_(1.16F, 0.0F, 6.29F, -0.0384F, 0.3124F, 0.2862F));
        mound.m_171599_("mound3", CubeListBuilder.m_171558_().m_171514_(97, 92).m_171488_(-2.75F, -2.22F, -2.3F, 5.5F, 3.7F, 4.6F, new CubeDeformation(0.03F)), PartPose.m_171423_(-4.89F, 0.0F, 6.24F, 0.0698F, 1.3928F, 0.1902F));
        mound.m_171599_("mound4", CubeListBuilder.m_171558_().m_171514_(23, 92).m_171488_(-1.8F, -3.18F, -3.05F, 3.6F, 5.3F, 6.1F, new CubeDeformation(0.04F)), PartPose.m_171423_(-7.7F, 0.0F, 1.38F, -0.1623F, 0.651F, 0.0175F));
        mound.m_171599_("mound5", CubeListBuilder.m_171558_().m_171514_(80, 92).m_171488_(-2.0F, -3.36F, -2.2F, 4.0F, 5.6F, 4.4F, new CubeDeformation(0.05F)), PartPose.m_171423_(-4.86F, 0.0F, -2.16F, 0.2758F, 0.6597F, 0.2286F));
        mound.m_171599_("mound6", CubeListBuilder.m_171558_().m_171514_(0, 105).m_171488_(-2.6F, -2.52F, -2.3F, 5.2F, 4.2F, 4.6F, new CubeDeformation(0.06F)), PartPose.m_171423_(-3.68F, 0.0F, -5.73F, -0.2112F, 1.2462F, -0.0279F));
        mound.m_171599_("mound7", CubeListBuilder.m_171558_().m_171514_(62, 92).m_171488_(-2.4F, -3.18F, -2.0F, 4.8F, 5.3F, 4.0F, new CubeDeformation(0.07F)), PartPose.m_171423_(2.34F, 0.0F, -6.16F, -0.0768F, 1.1292F, -0.1955F));
        mound.m_171599_("mound8", CubeListBuilder.m_171558_().m_171514_(43, 92).m_171488_(-2.35F, -3.3F, -2.4F, 4.7F, 5.5F, 4.8F, new CubeDeformation(0.08F)), PartPose.m_171423_(6.64F, 0.0F, -4.28F, 0.2391F, 0.8901F, -0.1239F));
        // Every UV cell must fit the 128 by 128 sheet. For example, the core's unwrap from (0, 0)
        // is 2 times (12 + 26.6), which is about 77 texels wide, and 26.6 + 8.64, which is about
        // 35 tall. It ends just above block0's cell at v 36.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * The limb, age and head arguments are ignored, and the pose comes only from the rise and
     * strike fields. Both are absolute, so every call rewrites the same two offsets rather than
     * adding to them.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Clamping rise to 0..1 bounds the drop to between 0 and SINK. At rise 0 root y is 52,
        // fully buried; at 0.5 it is 38; at 1 it is 24, the authored rest.
        root.f_104201_ = 24.0F + (1.0F - Mth.m_14036_(rise, 0.0F, 1.0F)) * SINK;
        // Clamped so the eased curve below stays within 0..1. Without the clamp, values beyond the
        // range would overshoot REACH or push the core backward.
        float s = Mth.m_14036_(strike, 0.0F, 1.0F);
        // smoothstep easing of the core's forward thrust
        core.f_104202_ = -REACH * s * s * (3.0F - 2.0F * s);
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        // Drawing root walks the whole tree with the offsets set in setupAnim. Light, overlay and
        // the colour multipliers pass through unchanged.
        root.m_104306_(stack, buffer, light, overlay, red, green, blue, alpha);
    }
}
