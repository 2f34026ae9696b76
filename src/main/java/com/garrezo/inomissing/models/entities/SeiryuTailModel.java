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
 * Seiryu Dragon — segmented tail with an idle sway and a lash motion.
 *
 * {@link #lash} drives the lash, clamped to 0..1:
 * lash 0→0.3: every segment winds back against {@link #lashSide}.
 * lash 0.3→0.7: segments swing toward {@link #lashSide}, each starting a little
 * later than the one before, so the motion travels down the tail as a wave.
 * lash 0.7→1: the lash eases out back to the idle pose.
 *
 * tail  — root, fixed in place
 * tail1 — smallest sway
 * tail2 — more sway
 * tail3 — more sway
 * tail4 — widest sway, carries the tuft
 */
public class SeiryuTailModel<T extends Entity> extends EntityModel<T> {
    /**
     * Layer key for this model; the renderer that bakes the model must register it with the
     * definition from createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "seiryu_tail"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/entities/seiryu_dragon.png");

    /**
     * Side-to-side bias, clamped to -1..1 when posed. Each segment adds its own multiple of it,
     * from 0.17 at tail1 up to 0.40 at the tuft, so a full sweep bends the tip more than the base.
     */
    public float sweep;
    /** Lash progress, clamped to 0..1 when posed. */
    public float lash;
    /** Direction multiplier for the lash swing. */
    public float lashSide  = 1.0F;

    /**
     * Parts are looked up by the names given in createBodyLayer. Renaming a part there without
     * changing it here makes the constructor fail.
     */
    private final ModelPart tail;
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart tail4;
    private final ModelPart tailTuft;
    /**
     * The spines hang off the root, tail1 and tail2, so they follow those segments' sway without
     * any pose of their own beyond the ripple.
     */
    private final ModelPart tailSpine2;
    private final ModelPart tailSpine1;
    private final ModelPart tailSpine0;

    public SeiryuTailModel(ModelPart root) {
        this.tail       = root.m_171324_("tail");
        this.tail1      = this.tail.m_171324_("tail1");
        this.tail2      = this.tail1.m_171324_("tail2");
        this.tail3      = this.tail2.m_171324_("tail3");
        this.tail4      = this.tail3.m_171324_("tail4");
        this.tailTuft   = this.tail4.m_171324_("tailTuft");
        this.tailSpine2 = this.tail2.m_171324_("tailSpine2");
        this.tailSpine1 = this.tail1.m_171324_("tailSpine1");
        this.tailSpine0 = this.tail.m_171324_("tailSpine0");
    }

    /**
     * Each segment is 14 units from its parent's pivot (tail1 is 8 from the root). The second cube
     * of each segment starts at z 10, so it overlaps the next segment's joint and hides the gap
     * when segments turn.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Each segment is parented to the previous one and extends along +Z.
        PartDefinition tail = root.m_171599_("tail",
                CubeListBuilder.m_171558_()
                        .m_171514_(182, 47).m_171488_(-10.0F, -10.0F, -12.5F, 20.0F, 20.0F, 16.5F, new CubeDeformation(0.0F))
                        .m_171514_( 36,180).m_171488_(-9.25F, -9.25F, 4.0F, 18.5F, 18.5F, 5.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The segment widths step down by 1.5 each side (17, 14, 11, 8) so the tail tapers toward
        // the tuft.
        PartDefinition tail1 = tail.m_171599_("tail1",
                CubeListBuilder.m_171558_()
                        .m_171514_(  0,125).m_171488_(-8.5F, -8.5F, -2.0F, 17.0F, 17.0F, 12.0F, new CubeDeformation(0.0F))
                        .m_171514_( 55,252).m_171488_(-7.75F, -7.75F, 10.0F, 15.5F, 15.5F, 5.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 8.0F));

        PartDefinition tail2 = tail1.m_171599_("tail2",
                CubeListBuilder.m_171558_()
                        .m_171514_(154,125).m_171488_(-7.0F, -7.0F, -2.0F, 14.0F, 14.0F, 12.0F, new CubeDeformation(0.0F))
                        .m_171514_(  0,273).m_171488_(-6.25F, -6.25F, 10.0F, 12.5F, 12.5F, 5.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 14.0F));

        PartDefinition tail3 = tail2.m_171599_("tail3",
                CubeListBuilder.m_171558_()
                        .m_171514_( 70,229).m_171488_(-5.5F, -5.5F, -2.0F, 11.0F, 11.0F, 12.0F, new CubeDeformation(0.0F))
                        .m_171514_( 58,307).m_171488_(-4.75F, -4.75F, 10.0F, 9.5F, 9.5F, 5.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 14.0F));

        PartDefinition tail4 = tail3.m_171599_("tail4",
                CubeListBuilder.m_171558_()
                        .m_171514_(195,154).m_171488_(-4.0F, -4.0F, -2.0F, 8.0F, 8.0F, 17.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 14.0F));

        // tailTuft: two blades forming a + cross, each 18 wide, 15 long, 1 thick.
        tail4.m_171599_("tailTuft",
                CubeListBuilder.m_171558_()
                        .m_171514_( 80,273).m_171488_(-9.0F, -0.5F, -1.0F, 18.0F, 1.0F, 15.0F, new CubeDeformation(0.0F))
                        .m_171514_(  0, 92).m_171488_(-0.5F, -9.0F, -0.9F, 1.0F, 18.0F, 15.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 14.0F));

        // tailSpine2: ridge on top of tail2
        tail2.m_171599_("tailSpine2",
                CubeListBuilder.m_171558_()
                        .m_171514_( 97,252).m_171488_(-1.5F, -3.0F, -1.5F, 3.0F, 4.0F, 16.5F, new CubeDeformation(0.0F))
                        .m_171514_(207,126).m_171488_(-0.5F, -7.5F, -1.5F, 1.0F, 5.5F, 16.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -7.0F, 0.0F));

        // tailSpine1: ridge on top of tail1
        tail1.m_171599_("tailSpine1",
                CubeListBuilder.m_171558_()
                        .m_171514_(116,229).m_171488_(-2.0F, -4.0F, -1.5F, 4.0F, 5.0F, 16.5F, new CubeDeformation(0.0F))
                        .m_171514_(  1,155).m_171488_(-0.5F, -8.5F, -1.5F, 1.0F, 5.5F, 16.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -8.5F, 0.0F));

        // tailSpine0: ridge on top of the root tail segment
        tail.m_171599_("tailSpine0",
                CubeListBuilder.m_171558_()
                        .m_171514_(176,180).m_171488_(-2.0F, -4.0F, -9.5F, 4.0F, 5.0F, 18.5F, new CubeDeformation(0.0F))
                        .m_171514_( 59,126).m_171488_(-0.5F, -9.5F, -9.5F, 1.0F, 6.5F, 18.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -10.0F, 0.0F));

        // Texture size 256x512. It must match the image at TEXTURE, or every UV offset above lands
        // in the wrong place.
        return LayerDefinition.m_171565_(mesh, 256, 512);
    }

    /**
     * Runs every frame and overwrites every pose it touches. Nothing is carried over from the
     * previous frame except the public sweep, lash and lashSide fields.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Shared clock for every idle wave. Each part subtracts a larger phase (0.6, 1.2, 1.8,
        // 2.4, then 3.4 for the tuft), so the sway reaches the tip later than the base.
        float t     = ageInTicks * 0.12F;
        // Clamped into a local so an out-of-range field cannot bend the tail past its designed
        // range. The field itself is left as set.
        float sweep = Mth.m_14036_(this.sweep, -1.0F, 1.0F);

        // Root tail: fixed at y 24, scaled up slightly in X and Y
        this.tail.f_104201_      = 24.0F;
        // The root is scaled 1.04 in X and Y only. Children inherit this, so the whole chain is
        // slightly thicker but no longer.
        this.tail.f_233553_     = 1.04F;
        this.tail.f_233554_     = 1.04F;

        // Lash: wind back, staggered swing toward lashSide, then ease out (curl).
        float lash = Mth.m_14036_(this.lash, 0.0F, 1.0F);
        // curl is 0 until lash reaches 0.7, then eases to 1 at lash 1 through the x*x*(3-2x)
        // curve. It multiplies every segment's lash term, so lash 1 always returns to pure idle
        // sway.
        float curlT = Mth.m_14036_((lash - 0.7F) / 0.3F, 0.0F, 1.0F);
        float curl  = curlT * curlT * (3.0F - 2.0F * curlT);

        // Segment 1: earliest swing
        float wind1 = Mth.m_14036_((lash - 0.0F) / 0.3F, 0.0F, 1.0F);
        // All four wind values use the same 0..0.3 window, so every segment winds back together.
        // Only the swing windows below are staggered.
        wind1 = wind1 * wind1 * (3.0F - 2.0F * wind1);
        float p1 = Mth.m_14036_((lash - 0.3F) / 0.25F, 0.0F, 1.0F);
        p1 = p1 * p1 * (3.0F - 2.0F * p1);
        // Example at lash 0.3: wind is 1 and p is 0, so tail1 gets -0.55*0.5 = -0.275 times
        // lashSide (wound back). At lash 0.5: p eases 0.8 to 0.896, giving (0.896-0.55)*0.5 =
        // 0.173 times lashSide. At lash 0 both are 0, leaving only the idle sway and sweep.
        p1 = lashSide * ((p1 - wind1 * 0.55F) * (1.0F - curl)) * 0.5F;
        this.tail1.f_104204_ = Mth.m_14031_(t - 0.6F) * 0.10F + sweep * 0.17F + p1;
        this.tail1.f_104203_ = Mth.m_14031_(t * 0.7F - 0.4F) * 0.05F;

        // Segment 2: small delay
        float wind2 = Mth.m_14036_((lash - 0.0F) / 0.3F, 0.0F, 1.0F);
        wind2 = wind2 * wind2 * (3.0F - 2.0F * wind2);
        // The swing window starts 0.05 later per segment (0.3, 0.35, 0.4, 0.45), each lasting
        // 0.25. tail4 finishes at 0.7, exactly when curl begins.
        float p2 = Mth.m_14036_((lash - 0.35F) / 0.25F, 0.0F, 1.0F);
        p2 = p2 * p2 * (3.0F - 2.0F * p2);
        // The final scale grows 0.5, 0.6, 0.7, 0.8 down the chain. Rotations also add up through
        // the parenting, so the tip swings furthest.
        p2 = lashSide * ((p2 - wind2 * 0.55F) * (1.0F - curl)) * 0.6F;
        this.tail2.f_104204_ = Mth.m_14031_(t - 1.2F) * 0.14F + sweep * 0.22F + p2;
        this.tail2.f_104203_ = Mth.m_14031_(t * 0.7F - 0.8F) * 0.05F;

        // Segment 3: moderate delay
        float wind3 = Mth.m_14036_((lash - 0.0F) / 0.3F, 0.0F, 1.0F);
        wind3 = wind3 * wind3 * (3.0F - 2.0F * wind3);
        float p3 = Mth.m_14036_((lash - 0.4F) / 0.25F, 0.0F, 1.0F);
        p3 = p3 * p3 * (3.0F - 2.0F * p3);
        p3 = lashSide * ((p3 - wind3 * 0.55F) * (1.0F - curl)) * 0.7F;
        this.tail3.f_104204_ = Mth.m_14031_(t - 1.8F) * 0.18F + sweep * 0.27F + p3;
        this.tail3.f_104203_ = Mth.m_14031_(t * 0.7F - 1.2F) * 0.05F;

        // Segment 4: most delay, most effect
        float wind4 = Mth.m_14036_((lash - 0.0F) / 0.3F, 0.0F, 1.0F);
        wind4 = wind4 * wind4 * (3.0F - 2.0F * wind4);
        float p4 = Mth.m_14036_((lash - 0.45F) / 0.25F, 0.0F, 1.0F);
        p4 = p4 * p4 * (3.0F - 2.0F * p4);
        p4 = lashSide * ((p4 - wind4 * 0.55F) * (1.0F - curl)) * 0.8F;
        this.tail4.f_104204_ = Mth.m_14031_(t - 2.4F) * 0.22F + sweep * 0.32F + p4;
        this.tail4.f_104203_ = Mth.m_14031_(t * 0.7F - 1.6F) * 0.05F;

        // Spines ripple gently
        this.tailSpine0.f_104205_ = Mth.m_14031_(t * 0.9F - 0.0F) * 0.06F;
        // The spine ripple is on Z, independent of the Y-axis lash, so the spines do not react to
        // lash or sweep.
        this.tailSpine1.f_104205_ = Mth.m_14031_(t * 0.9F - 0.5F) * 0.06F;
        this.tailSpine2.f_104205_ = Mth.m_14031_(t * 0.9F - 1.0F) * 0.06F;

        // Tuft: tracks tip movement, drags behind on lag
        this.tailTuft.f_104204_ = Mth.m_14031_(t - 3.4F) * 0.35F + sweep * 0.40F;
        // The tuft gets no lash term of its own; it receives the lash only through tail4, its
        // parent.
        this.tailTuft.f_104203_ = Mth.m_14031_(t * 0.8F - 2.8F) * 0.15F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay,
                        float red, float green, float blue, float alpha) {
        // Segments are cumulatively parented — rendering the root renders the whole chain.
        this.tail.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
    }
}
