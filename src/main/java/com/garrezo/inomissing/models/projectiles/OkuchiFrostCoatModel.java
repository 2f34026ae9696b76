/*
 * Builds and drives a layered frost model: a squat core with four hanging pairs of boxes, and a
 * long bar reaching toward negative z that carries fourteen small spikes. createBodyLayer declares
 * the part tree once, and the constructor looks up the same parts by name from the root it is
 * given. m_6973_ reads the public grow and blade fields and sets a flag and three equal values on
 * frost, plus a flag on frostBlade. m_7695_ draws everything through frost. Callers set grow and
 * blade before m_6973_ runs, because it ignores its own arguments and reads only those two fields.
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

public class OkuchiFrostCoatModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "okuchi_frost_coat"), "main");
    /**
     * Progress value read by m_6973_, which passes it through Mth.m_14036_ with limits 0 and 1
     * before use; at the default 0 the frost flag ends up false.
     */
    public float grow = 0.0F;
    /**
     * Switch read by m_6973_: frostBlade's f_104207_ becomes true only when this is above 0.5, so
     * the default 1.0 gives true and exactly 0.5 gives false.
     */
    public float blade = 1.0F;
    /**
     * Top of the part tree; frostBlade and all fourteen spikes sit beneath it, so m_7695_ needs to
     * pass its arguments to this part alone.
     */
    private final ModelPart frost;
    private final ModelPart frostBlade;
    /**
     * Each spike field holds a part nested directly under frostBlade, not under another spike.
     */
    private final ModelPart frost0;
    private final ModelPart frost1;
    private final ModelPart frost2;
    private final ModelPart frost3;
    private final ModelPart frost4;
    private final ModelPart frost5;
    private final ModelPart frost6;
    private final ModelPart frost7;
    private final ModelPart frost8;
    private final ModelPart frost9;
    private final ModelPart frost10;
    private final ModelPart frost11;
    private final ModelPart frost12;
    private final ModelPart frost13;

    /**
     * Walks the tree in the same nesting that createBodyLayer declares: frost from root,
     * frostBlade from frost, then each spike from frostBlade. Every string must match a name given
     * there under the same parent, so renaming or re-parenting a part on one side means changing
     * the other.
     */
    public OkuchiFrostCoatModel(ModelPart root) {
        this.frost = root.m_171324_("frost");
        this.frostBlade = this.frost.m_171324_("frostBlade");
        this.frost0 = this.frostBlade.m_171324_("frost0");
        this.frost1 = this.frostBlade.m_171324_("frost1");
        this.frost2 = this.frostBlade.m_171324_("frost2");
        this.frost3 = this.frostBlade.m_171324_("frost3");
        this.frost4 = this.frostBlade.m_171324_("frost4");
        this.frost5 = this.frostBlade.m_171324_("frost5");
        this.frost6 = this.frostBlade.m_171324_("frost6");
        this.frost7 = this.frostBlade.m_171324_("frost7");
        this.frost8 = this.frostBlade.m_171324_("frost8");
        this.frost9 = this.frostBlade.m_171324_("frost9");
        this.frost10 = this.frostBlade.m_171324_("frost10");
        this.frost11 = this.frostBlade.m_171324_("frost11");
        this.frost12 = this.frostBlade.m_171324_("frost12");
        this.frost13 = this.frostBlade.m_171324_("frost13");
    }

    /**
     * Declares parents before children: frost on the mesh root, frostBlade on frost, then the
     * spikes on frostBlade, each under the name the constructor later looks up.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Core part posed at (-1, 9.875, 0). After its 4.75 by 2.75 by 4.75 body come four pairs
        // at z -1.8125, -0.8125, 0.1875 and 1.1875, one unit apart. In each pair a 0.75 by 1.0 by
        // 0.625 box spans y 0.625 to 1.625, and a narrower 0.5 by 0.625 by 0.375 box starts where
        // it ends. The CubeDeformation rises by 0.0015 from box to box, from 0.017 up to 0.029, so
        // no two boxes share an inflation amount.
        PartDefinition frost = partdefinition.m_171599_("frost", CubeListBuilder.m_171558_()
                        .m_171514_(32, 0)
                        .m_171488_(-2.375F, -2.125F, -2.375F, 4.75F, 2.75F, 4.75F, new CubeDeformation(0.017F, 0.017F, 0.017F))
                        .m_171514_(30, 16)
                        .m_171488_(-0.375F, 0.625F, -1.8125F, 0.75F, 1.0F, 0.625F, new CubeDeformation(0.0185F, 0.0185F, 0.0185F))
                        .m_171514_(6, 20)
                        .m_171488_(-0.25F, 1.625F, -1.6875F, 0.5F, 0.625F, 0.375F, new CubeDeformation(0.02F, 0.02F, 0.02F))
                        .m_171514_(33, 16)
                        .m_171488_(-0.375F, 0.625F, -0.8125F, 0.75F, 1.0F, 0.625F, new CubeDeformation(0.0215F, 0.0215F, 0.0215F))
                        .m_171514_(8, 20)
                        .m_171488_(-0.25F, 1.625F, -0.6875F, 0.5F, 0.625F, 0.375F, new CubeDeformation(0.023F, 0.023F, 0.023F))
                        .m_171514_(36, 16)
                        .m_171488_(-0.375F, 0.625F, 0.1875F, 0.75F, 1.0F, 0.625F, new CubeDeformation(0.0245F, 0.0245F, 0.0245F))
                        .m_171514_(10, 20)
                        .m_171488_(-0.25F, 1.625F, 0.3125F, 0.5F, 0.625F, 0.375F, new CubeDeformation(0.026F, 0.026F, 0.026F))
                        .m_171514_(39, 16)
                        .m_171488_(-0.375F, 0.625F, 1.1875F, 0.75F, 1.0F, 0.625F, new CubeDeformation(0.0275F, 0.0275F, 0.0275F))
                        .m_171514_(12, 20)
                        .m_171488_(-0.25F, 1.625F, 1.3125F, 0.5F, 0.625F, 0.375F, new CubeDeformation(0.029F, 0.029F, 0.029F)),
                PartPose.m_171419_(-1.0F, 9.875F, 0F));

        // Bar 1.5 by 1.5 in section, running from z -16.75 to -2.5 (start -16.75 plus length
        // 14.25), with no offset from frost. Its deformation of 0.032 is above every core box's
        // value.
        PartDefinition frostBlade = frost.m_171599_("frostBlade", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-0.75F, -0.75F, -16.75F, 1.5F, 1.5F, 14.25F, new CubeDeformation(0.032F, 0.032F, 0.032F)),
                        PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Each spike is offset only in z, starting at -1.75 and moving 1.05 further each time, so
        // frost13 lands at -1.75 - 13 × 1.05 = -15.4, inside the bar's far end at -16.75. frost0
        // at -1.75 sits just past the bar's near end at -2.5. The last pose value differs per
        // spike (4.7473 here). Each spike is a 0.75-wide column ending at y 0.25, with a 0.5-wide,
        // 0.75-tall tip on its other end: for frost0 the column spans -1.7414 to 0.25 and the tip
        // spans -2.4914 to -1.7414.
        frostBlade.m_171599_("frost0", CubeListBuilder.m_171558_()
                        .m_171514_(9, 16)
                        .m_171488_(-0.375F, -1.7414F, -0.375F, 0.75F, 1.9914F, 0.75F, new CubeDeformation(0.002F, 0.002F, 0.002F))
                        .m_171514_(42, 16)
                        .m_171488_(-0.25F, -2.4914F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.0035F, 0.0035F, 0.0035F)),
                PartPose.m_171423_(0.0F, 0.0F, -1.75F, 0.0F, 0.0F, 4.7473F));

        // Within a spike the tip's deformation is 0.0015 above its column's, and each column's is
        // 0.0045 above the previous column's (0.002, 0.0065, 0.011 and so on), ending at 0.062 on
        // frost13's tip.
        frostBlade.m_171599_("frost1", CubeListBuilder.m_171558_()
                        .m_171514_(51, 0)
                        .m_171488_(-0.375F, -2.5569F, -0.375F, 0.75F, 2.8069F, 0.75F, new CubeDeformation(0.0065F, 0.0065F, 0.0065F))
                        .m_171514_(44, 16)
                        .m_171488_(-0.25F, -3.3069F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.008F, 0.008F, 0.008F)),
                PartPose.m_171423_(0.0F, 0.0F, -2.8F, 0.0F, 0.0F, 3.4034F));

        frostBlade.m_171599_("frost2", CubeListBuilder.m_171558_()
                        .m_171514_(12, 16)
                        .m_171488_(-0.375F, -1.9992F, -0.375F, 0.75F, 2.2492F, 0.75F, new CubeDeformation(0.011F, 0.011F, 0.011F))
                        .m_171514_(46, 16)
                        .m_171488_(-0.25F, -2.7492F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.0125F, 0.0125F, 0.0125F)),
                PartPose.m_171423_(0.0F, 0.0F, -3.85F, 0.0F, 0.0F, 1.6930F));

        frostBlade.m_171599_("frost3", CubeListBuilder.m_171558_()
                        .m_171514_(54, 0)
                        .m_171488_(-0.375F, -2.5103F, -0.375F, 0.75F, 2.7603F, 0.75F, new CubeDeformation(0.0155F, 0.0155F, 0.0155F))
                        .m_171514_(48, 16)
                        .m_171488_(-0.25F, -3.2603F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.017F, 0.017F, 0.017F)),
                PartPose.m_171423_(0.0F, 0.0F, -4.9F, 0.0F, 0.0F, 4.3284F));

        frostBlade.m_171599_("frost4", CubeListBuilder.m_171558_()
                        .m_171514_(57, 0)
                        .m_171488_(-0.375F, -2.4845F, -0.375F, 0.75F, 2.7345F, 0.75F, new CubeDeformation(0.02F, 0.02F, 0.02F))
                        .m_171514_(50, 16)
                        .m_171488_(-0.25F, -3.2345F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.0215F, 0.0215F, 0.0215F)),
                PartPose.m_171423_(0.0F, 0.0F, -5.95F, 0.0F, 0.0F, 1.2217F));

        // Shortest column of the fourteen at 1.5973; the longest is frost1 at 2.8069, while every
        // tip stays 0.75 tall, so the spikes differ only in column length.
        frostBlade.m_171599_("frost5", CubeListBuilder.m_171558_()
                        .m_171514_(15, 16)
                        .m_171488_(-0.375F, -1.3473F, -0.375F, 0.75F, 1.5973F, 0.75F, new CubeDeformation(0.0245F, 0.0245F, 0.0245F))
                        .m_171514_(52, 16)
                        .m_171488_(-0.25F, -2.0973F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.026F, 0.026F, 0.026F)),
                PartPose.m_171423_(0.0F, 0.0F, -7.0F, 0.0F, 0.0F, 5.9865F));

        frostBlade.m_171599_("frost6", CubeListBuilder.m_171558_()
                        .m_171514_(60, 0)
                        .m_171488_(-0.375F, -2.1261F, -0.375F, 0.75F, 2.3761F, 0.75F, new CubeDeformation(0.029F, 0.029F, 0.029F))
                        .m_171514_(54, 16)
                        .m_171488_(-0.25F, -2.8761F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.0305F, 0.0305F, 0.0305F)),
                        PartPose.m_171423_(0.0F, 0.0F, -8.05F, 0.0F, 0.0F, 4.3633F));

        frostBlade.m_171599_("frost7", CubeListBuilder.m_171558_()
                        .m_171514_(0, 16)
                        .m_171488_(-0.375F, -2.3687F, -0.375F, 0.75F, 2.6187F, 0.75F, new CubeDeformation(0.0335F, 0.0335F, 0.0335F))
                        .m_171514_(56, 16)
                        .m_171488_(-0.25F, -3.1187F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.035F, 0.035F, 0.035F)),
                PartPose.m_171423_(0.0F, 0.0F, -9.1F, 0.0F, 0.0F, 5.2360F));

        frostBlade.m_171599_("frost8", CubeListBuilder.m_171558_()
                        .m_171514_(18, 16)
                        .m_171488_(-0.375F, -1.8573F, -0.375F, 0.75F, 2.1073F, 0.75F, new CubeDeformation(0.038F, 0.038F, 0.038F))
                        .m_171514_(58, 16)
                        .m_171488_(-0.25F, -2.6073F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.0395F, 0.0395F, 0.0395F)),
                PartPose.m_171423_(0.0F, 0.0F, -10.15F, 0.0F, 0.0F, 2.8449F));

        frostBlade.m_171599_("frost9", CubeListBuilder.m_171558_()
                        .m_171514_(3, 16)
                        .m_171488_(-0.375F, -2.2098F, -0.375F, 0.75F, 2.4598F, 0.75F, new CubeDeformation(0.0425F, 0.0425F, 0.0425F))
                        .m_171514_(60, 16)
                        .m_171488_(-0.25F, -2.9598F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.044F, 0.044F, 0.044F)),
                PartPose.m_171423_(0.0F, 0.0F, -11.2F, 0.0F, 0.0F, 3.3685F));

        frostBlade.m_171599_("frost10", CubeListBuilder.m_171558_()
                        .m_171514_(21, 16)
                        .m_171488_(-0.375F, -1.5814F, -0.375F, 0.75F, 1.8314F, 0.75F, new CubeDeformation(0.047F, 0.047F, 0.047F))
                        .m_171514_(62, 16)
                        .m_171488_(-0.25F, -2.3314F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.0485F, 0.0485F, 0.0485F)),
                PartPose.m_171423_(0.0F, 0.0F, -12.25F, 0.0F, 0.0F, 4.3982F));

        frostBlade.m_171599_("frost11", CubeListBuilder.m_171558_()
                        .m_171514_(24, 16)
                        .m_171488_(-0.375F, -1.9019F, -0.375F, 0.75F, 2.1519F, 0.75F, new CubeDeformation(0.0515F, 0.0515F, 0.0515F))
                        .m_171514_(0, 20)
                        .m_171488_(-0.25F, -2.6519F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.053F, 0.053F, 0.053F)),
                PartPose.m_171423_(0.0F, 0.0F, -13.3F, 0.0F, 0.0F, 1.9199F));

        frostBlade.m_171599_("frost12", CubeListBuilder.m_171558_()
                        .m_171514_(6, 16)
                        .m_171488_(-0.375F, -2.1001F, -0.375F, 0.75F, 2.3501F, 0.75F, new CubeDeformation(0.056F, 0.056F, 0.056F))
                        .m_171514_(2, 20)
                        .m_171488_(-0.25F, -2.8501F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.0575F, 0.0575F, 0.0575F)),
                PartPose.m_171423_(0.0F, 0.0F, -14.35F, 0.0F, 0.0F, 1.2741F));

        // Last spike at z -15.4, 1.35 short of the bar's end; its final pose value of 6.2657 is
        // the largest among the spikes.
        frostBlade.m_171599_("frost13", CubeListBuilder.m_171558_()
                        .m_171514_(27, 16)
                        .m_171488_(-0.375F, -1.4666F, -0.375F, 0.75F, 1.7166F, 0.75F, new CubeDeformation(0.0605F, 0.0605F, 0.0605F))
                        .m_171514_(4, 20)
                        .m_171488_(-0.25F, -2.2166F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.062F, 0.062F, 0.062F)),
                PartPose.m_171423_(0.0F, 0.0F, -15.4F, 0.0F, 0.0F, 6.2657F));
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Ignores every argument, including entity and ageInTicks, and reads only grow and blade, so
     * every entity drawn with this instance gets whatever values were set just before the call.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // f is grow after Mth.m_14036_ with limits 0 and 1; the formula below is written for f in
        // that range.
        float f = Mth.m_14036_(this.grow, 0F, 1.0F);
        // Only values above 0.01 turn this on: grow 0.005 leaves it false, while grow 0.02 makes
        // it true.
        this.frost.f_104207_ = f > 0.01F;
        // The three fields f_233553_ to f_233555_ all receive 0.4 + 0.6 × f, so f = 0 gives 0.4, f
        // = 0.5 gives 0.7 and f = 1 gives 1.0, and all three always stay equal.
        this.frost.f_233553_ = 0.4F + 0.6F * f;
        this.frost.f_233554_ = 0.4F + 0.6F * f;
        this.frost.f_233555_ = 0.4F + 0.6F * f;

        // Depends on blade alone, not on grow. The spikes nested under frostBlade receive no flag
        // of their own here.
        this.frostBlade.f_104207_ = this.blade > 0.5F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // All arguments pass unchanged to frost.m_104306_; frostBlade and the spikes are reached
        // only as children in frost's tree.
        this.frost.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
