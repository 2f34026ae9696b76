/*
 * Builds and animates a jointed tail model for an entity. createBodyLayer defines a tree of parts:
 * a root tail, four chained segments, five spine anchors, a tuft and seven thin plates named
 * fireTongue. The constructor pulls those parts back out by the same name strings. m_6973_ poses
 * them each frame from its time argument and four public fields, and m_7695_ draws the tree from
 * its root. The public fields are shared state that m_6973_ reads on every call, so whatever sets
 * them must do so before that call for the values to show in the frame. Segment motion adds a
 * bounded sweep, a time wave that lags further down the chain, and an eased lash that starts later
 * at each segment.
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

public class SeiryuFireTailModel<T extends Entity> extends EntityModel<T> {
    /**
     * Layer key for this model's part tree; the same key is needed wherever the layer is
     * registered or baked.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        new ResourceLocation("inomissing", "seiryu_fire_tail"),
        "main"
    );
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/seiryu_fire.png");

    /**
     * Side-to-side bias for the whole chain; m_6973_ passes it through Mth.m_14036_ with -1 and 1
     * and weights it more heavily toward the tip.
     */
    public float sweep;
    /**
     * Lash position; m_6973_ bounds it with 0 and 1, and 0.7 onward is the curl window in which
     * the lash fades out.
     */
    public float lash;
    /**
     * Sign or scale of every lash term; it multiplies each segment's lash before the segment's own
     * factor, so -1 mirrors the lash.
     */
    public float lashSide = 1.0F;
    /**
     * Strength of the fire tongue motion; at 0 each tongue keeps 0.31416 and 1.0 for the three
     * values m_6973_ sets on it.
     */
    public float flicker = 1.0F;

    private final ModelPart fireTongue0;
    private final ModelPart fireTongue1;
    private final ModelPart fireTongue2;
    private final ModelPart fireTongue3;
    private final ModelPart fireTongue4;
    private final ModelPart fireTongue5;
    private final ModelPart fireTongue6;
    private final ModelPart tail;
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart tail4;
    private final ModelPart tailSpine0;
    private final ModelPart tailSpine1;
    private final ModelPart tailSpine2;
    private final ModelPart tailSpine3;
    private final ModelPart tailSpine4;
    private final ModelPart tailTuft;

    /**
     * Each field is taken from the part it was attached to in createBodyLayer, so a part renamed
     * or moved there must be changed here too. tail4 must be read before tailSpine4, tailTuft,
     * fireTongue5 and fireTongue6, which are read from it.
     */
    public SeiryuFireTailModel(ModelPart part) {
        this.tail = part.m_171324_("tail");
        this.tail1 = this.tail.m_171324_("tail1");
        this.tail2 = this.tail1.m_171324_("tail2");
        this.tail3 = this.tail2.m_171324_("tail3");
        this.tail4 = this.tail3.m_171324_("tail4");
        this.tailSpine0 = this.tail.m_171324_("tailSpine0");
        this.tailSpine1 = this.tail1.m_171324_("tailSpine1");
        this.tailSpine2 = this.tail2.m_171324_("tailSpine2");
        this.tailSpine3 = this.tail3.m_171324_("tailSpine3");
        this.tailSpine4 = this.tail4.m_171324_("tailSpine4");
        this.tailTuft = this.tail4.m_171324_("tailTuft");
        this.fireTongue0 = this.tail.m_171324_("fireTongue0");
        this.fireTongue1 = this.tail.m_171324_("fireTongue1");
        this.fireTongue2 = this.tail.m_171324_("fireTongue2");
        this.fireTongue3 = this.tail2.m_171324_("fireTongue3");
        this.fireTongue4 = this.tail2.m_171324_("fireTongue4");
        this.fireTongue5 = this.tail4.m_171324_("fireTongue5");
        this.fireTongue6 = this.tail4.m_171324_("fireTongue6");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition definition = meshDefinition.m_171576_();

        // Each segment pairs two cubes in which the second swaps the first two size values, here
        // 25 by 18 and then 18 by 25. The second cube's deformation is 0.003 above the first's.
        PartDefinition tail = definition.m_171599_(
            "tail",
            CubeListBuilder.m_171558_()
                .m_171514_(232, 236)
                .m_171488_(-12.5F, -9.0F, -15.5F, 25.0F, 18.0F, 27.5F, new CubeDeformation(0.0F))
                .m_171514_(256, 181)
                .m_171488_(-9.0F, -12.5F, -15.0F, 18.0F, 25.0F, 26.5F, new CubeDeformation(0.003F)),
            PartPose.m_171419_(0.0F, 24.0F, 0.0F)
        );
        // Segments nest, each hanging off the previous one. tail1 sits 11 along z from tail, and
        // each later segment sits 14 from its parent, with sizes shrinking toward the tip.
        PartDefinition tail1 = tail.m_171599_(
            "tail1",
            CubeListBuilder.m_171558_()
                .m_171514_(77, 328)
                .m_171488_(-11.0F, -7.5F, -1.5F, 21.5F, 15.5F, 16.0F, new CubeDeformation(0.01F))
                .m_171514_(217, 287)
                .m_171488_(-7.5F, -11.0F, -1.0F, 15.5F, 21.5F, 15.5F, new CubeDeformation(0.013F)),
            PartPose.m_171419_(0.0F, 0.0F, 11.0F)
        );
        PartDefinition tail2 = tail1.m_171599_(
            "tail2",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 360)
                .m_171488_(-9.0F, -6.5F, -1.5F, 18.0F, 12.5F, 16.0F, new CubeDeformation(0.02F))
                .m_171514_(411, 287)
                .m_171488_(-6.5F, -9.0F, -1.0F, 12.5F, 18.0F, 15.5F, new CubeDeformation(0.023F)),
            PartPose.m_171419_(0.0F, 0.0F, 14.0F)
        );
        PartDefinition tail3 = tail2.m_171599_(
            "tail3",
            CubeListBuilder.m_171558_()
                .m_171514_(68, 360)
                .m_171488_(-7.0F, -5.0F, -1.5F, 14.0F, 10.0F, 16.0F, new CubeDeformation(0.03F))
                .m_171514_(409, 328)
                .m_171488_(-5.0F, -7.0F, -1.0F, 10.0F, 14.0F, 15.5F, new CubeDeformation(0.033F)),
            PartPose.m_171419_(0.0F, 0.0F, 14.0F)
        );
        PartDefinition tail4 = tail3.m_171599_(
            "tail4",
            CubeListBuilder.m_171558_()
                .m_171514_(171, 360)
                .m_171488_(-5.0F, -3.5F, -1.5F, 10.0F, 7.0F, 15.5F, new CubeDeformation(0.04F))
                .m_171514_(128, 360)
                .m_171488_(-3.5F, -5.0F, -1.0F, 7.0F, 10.0F, 14.5F, new CubeDeformation(0.043F)),
            PartPose.m_171419_(0.0F, 0.0F, 14.0F)
        );
        // The tuft and spine parts are given no cubes; they exist only as named parts that m_6973_
        // can rotate.
        tail4.m_171599_("tailTuft", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.5F));
        tail4.m_171599_("tailSpine4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.5F, 0.0F));
        // fireTongue5 and fireTongue6 mirror each other at y -2 and +2. fireTongue6 also carries
        // -3.1416 as its last rotation value, which turns it over to the underside.
        tail4.m_171599_(
            "fireTongue5",
            CubeListBuilder.m_171558_().m_171514_(165, 287).m_171488_(-0.5F, -13.0F, -1.0F, 1.0F, 13.5F, 25.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, -2.0F, 4.0F, 0.3142F, 0.0F, 0.0F)
        );
        tail4.m_171599_(
            "fireTongue6",
            CubeListBuilder.m_171558_().m_171514_(467, 287).m_171488_(-0.5F, -12.0F, -1.0F, 1.0F, 12.5F, 21.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 2.0F, 4.0F, 0.3142F, 0.0F, -3.1416F)
        );
        tail3.m_171599_("tailSpine3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -5.5F, 0.0F));
        tail2.m_171599_("tailSpine2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -7.5F, 0.0F));
        // fireTongue3 and fireTongue4 mirror in x (-4 and 4) and in their last rotation value
        // (0.8727 and -0.8727). Every tongue shares 0.3142 as its first rotation value.
        tail2.m_171599_(
            "fireTongue3",
            CubeListBuilder.m_171558_().m_171514_(152, 328).m_171488_(-0.5F, -12.0F, -1.0F, 1.0F, 12.5F, 19.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-4.0F, -3.0F, 0.0F, 0.3142F, 0.0F, 0.8727F)
        );
        tail2.m_171599_(
            "fireTongue4",
            CubeListBuilder.m_171558_().m_171514_(192, 328).m_171488_(-0.5F, -12.0F, -1.0F, 1.0F, 12.5F, 19.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(4.0F, -3.0F, 0.0F, 0.3142F, 0.0F, -0.8727F)
        );
        tail1.m_171599_("tailSpine1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -9.5F, 0.0F));
        tail.m_171599_("tailSpine0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -11.0F, 0.0F));
        // fireTongue0 and fireTongue2 mirror around fireTongue1 at x -8 and 8 with -1.0472 and
        // 1.0472 as their last rotation values, while fireTongue1 stands at x 0.
        tail.m_171599_(
            "fireTongue0",
            CubeListBuilder.m_171558_().m_171514_(279, 287).m_171488_(-0.5F, -14.0F, -1.0F, 1.0F, 14.5F, 21.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-8.0F, -4.5F, -6.0F, 0.3142F, 0.0F, 1.0472F)
        );
        tail.m_171599_(
            "fireTongue1",
            CubeListBuilder.m_171558_().m_171514_(323, 287).m_171488_(-0.5F, -14.0F, -1.0F, 1.0F, 14.5F, 21.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, -9.0F, -6.0F, 0.3142F, 0.0F, 0.0F)
        );
        tail.m_171599_(
            "fireTongue2",
            CubeListBuilder.m_171558_().m_171514_(367, 287).m_171488_(-0.5F, -14.0F, -1.0F, 1.0F, 14.5F, 21.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(8.0F, -4.5F, -6.0F, 0.3142F, 0.0F, -1.0472F)
        );
        // The 512 by 512 size must match the texture image at TEXTURE.
        return LayerDefinition.m_171565_(meshDefinition, 512, 512);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // phase drives the segment, spine and tuft waves. The fire tongues use ageInTicks directly
        // at faster rates (0.35, 0.6, 0.5).
        float phase = ageInTicks * 0.12F;
        float sweepClamped = Mth.m_14036_(this.sweep, -1.0F, 1.0F);
        // Writes 24 on every frame, the same value tail is given at y in createBodyLayer.
        this.tail.f_104201_ = 24.0F;

        // Lash progress is eased with smoothstep; each segment starts later, and the curl fades the lash out near the end
        float lashClamped = Mth.m_14036_(this.lash, 0.0F, 1.0F);
        // curl is the smoothstep t*t*(3-2t) of lash over 0.7 to 1.0. For example, lash 0.9 gives t
        // = 0.667 and curl = 0.741, so each lash term is scaled by 1 - curl = 0.259.
        float curlProgress = Mth.m_14036_((lashClamped - 0.7F) / 0.3F, 0.0F, 1.0F);
        float curl = curlProgress * curlProgress * (3.0F - 2.0F * curlProgress);

        // The base progress is the same for all four segments (lash 0 to 0.3). Only the lag window
        // differs per segment: it starts 0.05 later down the chain (0.3, 0.35, 0.4, 0.45) and
        // lasts 0.25.
        float tail1Progress = Mth.m_14036_((lashClamped - 0.0F) / 0.3F, 0.0F, 1.0F);
        float tail1Base = tail1Progress * tail1Progress * (3.0F - 2.0F * tail1Progress);
        float tail1Lag = Mth.m_14036_((lashClamped - 0.3F) / 0.25F, 0.0F, 1.0F);
        // Subtracting 0.55 of the base first swings the segment against lashSide, and the lagged
        // ease then carries it across. With curl at 0, base 1 and lag 0 give -0.55 * 0.5 = -0.275
        // here, and lag 1 gives 0.45 * 0.5 = 0.225.
        float tail1Lash = this.lashSide * ((tail1Lag * tail1Lag * (3.0F - 2.0F * tail1Lag) - tail1Base * 0.55F) * (1.0F - curl)) * 0.5F;
        // Down the chain, the sweep weight (0.17 to 0.32), the wave size (0.1 to 0.22) and the
        // wave offset (0.6 to 2.4) all grow. The tip therefore moves furthest and latest.
        this.tail1.f_104204_ = sweepClamped * 0.17F + Mth.m_14031_(phase - 0.6F) * 0.1F + tail1Lash;
        this.tail1.f_104203_ = Mth.m_14031_(phase * 0.7F - 0.4F) * 0.05F;

        float tail2Progress = Mth.m_14036_((lashClamped - 0.0F) / 0.3F, 0.0F, 1.0F);
        float tail2Base = tail2Progress * tail2Progress * (3.0F - 2.0F * tail2Progress);
        float tail2Lag = Mth.m_14036_((lashClamped - 0.35F) / 0.25F, 0.0F, 1.0F);
        // Same formula as tail1, with the lag starting at 0.35 and a final factor of 0.6.
        float tail2Lash = this.lashSide * ((tail2Lag * tail2Lag * (3.0F - 2.0F * tail2Lag) - tail2Base * 0.55F) * (1.0F - curl)) * 0.6F;
        this.tail2.f_104204_ = sweepClamped * 0.22F + Mth.m_14031_(phase - 1.2F) * 0.14F + tail2Lash;
        this.tail2.f_104203_ = Mth.m_14031_(phase * 0.7F - 0.8F) * 0.05F;

        float tail3Progress = Mth.m_14036_((lashClamped - 0.0F) / 0.3F, 0.0F, 1.0F);
        float tail3Base = tail3Progress * tail3Progress * (3.0F - 2.0F * tail3Progress);
        float tail3Lag = Mth.m_14036_((lashClamped - 0.4F) / 0.25F, 0.0F, 1.0F);
        // Same formula, lag from 0.4, factor 0.7.
        float tail3Lash = this.lashSide * ((tail3Lag * tail3Lag * (3.0F - 2.0F * tail3Lag) - tail3Base * 0.55F) * (1.0F - curl)) * 0.7F;
        this.tail3.f_104204_ = sweepClamped * 0.27F + Mth.m_14031_(phase - 1.8F) * 0.18F + tail3Lash;
        this.tail3.f_104203_ = Mth.m_14031_(phase * 0.7F - 1.2F) * 0.05F;

        float tail4Progress = Mth.m_14036_((lashClamped - 0.0F) / 0.3F, 0.0F, 1.0F);
        float tail4Base = tail4Progress * tail4Progress * (3.0F - 2.0F * tail4Progress);
        float tail4Lag = Mth.m_14036_((lashClamped - 0.45F) / 0.25F, 0.0F, 1.0F);
        // Same formula, lag from 0.45, factor 0.8, the largest lash of the four segments.
        float tail4Lash = this.lashSide * ((tail4Lag * tail4Lag * (3.0F - 2.0F * tail4Lag) - tail4Base * 0.55F) * (1.0F - curl)) * 0.8F;
        this.tail4.f_104204_ = sweepClamped * 0.32F + Mth.m_14031_(phase - 2.4F) * 0.22F + tail4Lash;
        this.tail4.f_104203_ = Mth.m_14031_(phase * 0.7F - 1.6F) * 0.05F;

        // The spine anchors share rate 0.9 and size 0.16, and each one's offset is 0.5 more than
        // the previous one's, so the motion runs toward the tip.
        this.tailSpine0.f_104205_ = Mth.m_14031_(phase * 0.9F - 0.0F) * 0.16F;
        this.tailSpine1.f_104205_ = Mth.m_14031_(phase * 0.9F - 0.5F) * 0.16F;
        this.tailSpine2.f_104205_ = Mth.m_14031_(phase * 0.9F - 1.0F) * 0.16F;
        this.tailSpine3.f_104205_ = Mth.m_14031_(phase * 0.9F - 1.5F) * 0.16F;
        this.tailSpine4.f_104205_ = Mth.m_14031_(phase * 0.9F - 2.0F) * 0.16F;
        // The tuft takes sweep at 0.4 and the largest time wave (0.35) but no lash term, so lash
        // reaches it only through tail4, its parent.
        this.tailTuft.f_104204_ = sweepClamped * 0.4F + Mth.m_14031_(phase - 3.4F) * 0.35F;
        this.tailTuft.f_104203_ = Mth.m_14031_(phase * 0.8F - 2.8F) * 0.15F;

        // flickerClamped scales every tongue term, so the fire motion can be damped or stopped
        // without touching the tail motion.
        float flickerClamped = Mth.m_14036_(this.flicker, 0.0F, 1.0F);
        // Each tongue's first value centres on 0.31416, its rest rotation from createBodyLayer,
        // and the two values after it centre on 1.0. Offsets step per tongue by 1.3, 2.1 and 0.7,
        // which keeps the seven tongues out of step.
        this.fireTongue0.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 0.0F) * 0.18F * flickerClamped;
        this.fireTongue0.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 0.0F) * 0.2F * flickerClamped;
        this.fireTongue0.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 0.0F) * 0.15F * flickerClamped;
        this.fireTongue1.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 1.3F) * 0.18F * flickerClamped;
        this.fireTongue1.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 2.1F) * 0.2F * flickerClamped;
        this.fireTongue1.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 0.7F) * 0.15F * flickerClamped;
        this.fireTongue2.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 2.6F) * 0.18F * flickerClamped;
        this.fireTongue2.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 4.2F) * 0.2F * flickerClamped;
        this.fireTongue2.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 1.4F) * 0.15F * flickerClamped;
        this.fireTongue3.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 3.9F) * 0.18F * flickerClamped;
        this.fireTongue3.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 6.3F) * 0.2F * flickerClamped;
        this.fireTongue3.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 2.1F) * 0.15F * flickerClamped;
        this.fireTongue4.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 5.2F) * 0.18F * flickerClamped;
        this.fireTongue4.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 8.4F) * 0.2F * flickerClamped;
        this.fireTongue4.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 2.8F) * 0.15F * flickerClamped;
        this.fireTongue5.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 6.5F) * 0.18F * flickerClamped;
        this.fireTongue5.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 10.5F) * 0.2F * flickerClamped;
        this.fireTongue5.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 3.5F) * 0.15F * flickerClamped;
        this.fireTongue6.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 7.8F) * 0.18F * flickerClamped;
        this.fireTongue6.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 12.6F) * 0.2F * flickerClamped;
        this.fireTongue6.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 4.2F) * 0.15F * flickerClamped;
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only tail is drawn here. Every other part was attached beneath tail in createBodyLayer,
        // so tail is the single root that is handed the stack, light, overlay and colour.
        this.tail.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
