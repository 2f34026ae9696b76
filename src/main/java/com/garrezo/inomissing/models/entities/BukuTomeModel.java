/*
 * Client-side model of a book with a hard cover, stacked page blocks and two loose leaves, built
 * as one part tree: book, then binding, then covers, page blocks and leaves, with a tip under each
 * leaf. createBodyLayer declares the geometry, and the constructor looks up the same named parts
 * from the baked root. Callers set open, flutter and stand, then call m_6973_, which turns those
 * three values and ageInTicks into part offsets and angles. m_7695_ then draws the whole tree from
 * the book part.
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

public class BukuTomeModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "buku_tome"), "main");

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/buku_tome.png");
    public static final ResourceLocation TEXTURE_GREEN = new ResourceLocation("inomissing", "textures/models/entities/buku_tome_green.png");
    public static final ResourceLocation TEXTURE_BLUE = new ResourceLocation("inomissing", "textures/models/entities/buku_tome_blue.png");
    public static final ResourceLocation TEXTURE_BROWN = new ResourceLocation("inomissing", "textures/models/entities/buku_tome_brown.png");

    /**
     * Resting height of the book part; standing lifts it by STAND_LIFT, so stand = 1 gives 21 - 6
     * = 15.
     */
    private static final float HINGE_Y = 21.0F;
    /**
     * The closed book spans x from -1 (back of spine) to 11 (cover edge), so its middle is 5.
     * Shifting the binding by -5 centres the closed book on the book part's origin.
     */
    private static final float CENTER_X = 5.0F;
    private static final float STAND_LIFT = 6.0F;

    /**
     * Read by m_6973_ and clamped to 0..1 there, so callers may pass out-of-range values.
     */
    public float open;     // 0 closed  1 fully open
    public float flutter;  // 0 still   1 full page flutter
    public float stand;    // 0 lying flat  1 standing upright

    private final ModelPart book;
    private final ModelPart binding;
    private final ModelPart coverBottom;
    private final ModelPart pagesB0;
    private final ModelPart pagesB1;
    private final ModelPart leaf0;
    private final ModelPart leaf0Tip;
    private final ModelPart leaf1;
    private final ModelPart leaf1Tip;
    private final ModelPart pagesT1;
    private final ModelPart pagesT0;
    private final ModelPart coverTop;

    /**
     * Each name here must match a name given in createBodyLayer. leaf0Tip and leaf1Tip are looked
     * up under their leaf, not under the binding.
     */
    public BukuTomeModel(ModelPart root) {
        this.book = root.m_171324_("book");
        this.binding = this.book.m_171324_("binding");
        this.coverBottom = this.binding.m_171324_("coverBottom");
        this.pagesB0 = this.binding.m_171324_("pagesB0");
        this.pagesB1 = this.binding.m_171324_("pagesB1");
        this.leaf0 = this.binding.m_171324_("leaf0");
        this.leaf0Tip = this.leaf0.m_171324_("leaf0Tip");
        this.leaf1 = this.binding.m_171324_("leaf1");
        this.leaf1Tip = this.leaf1.m_171324_("leaf1Tip");
        this.pagesT1 = this.binding.m_171324_("pagesT1");
        this.pagesT0 = this.binding.m_171324_("pagesT0");
        this.coverTop = this.binding.m_171324_("coverTop");
    }

    /**
     * The slabs stack with no gaps along y, from 3 down to -3: coverBottom 2.25..3, pagesB0
     * 1.25..2.25, pagesB1 0.25..1.25, leaf0 0..0.25, leaf1 -0.25..0, pagesT1 -1.25..-0.25, pagesT0
     * -2.25..-1.25, coverTop -3..-2.25. Every child of the binding sits at the binding's origin on
     * the spine, so turning one of them swings it about the spine.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition book = partdefinition.m_171599_("book", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, HINGE_Y, 0.0F));
        PartDefinition binding = book.m_171599_("binding", CubeListBuilder.m_171558_(), PartPose.m_171419_(-CENTER_X, 0.0F, 0.0F));

        /*
         * The spine occupies x in [-1, 0]; the covers extend toward +X.
         * The top cover mirrors the bottom cover across y = 0.
         */
        binding.m_171599_("coverBottom", CubeListBuilder.m_171558_()
            .m_171514_(0, 21)
            .m_171488_(0.0F, 2.25F, -9.0F, 11.0F, 0.75F, 18.0F, new CubeDeformation(0.0F))
            .m_171514_(0, 0)
            .m_171488_(-1.0F, 0.0F, -9.0F, 1.0F, 3.0F, 18.0F, new CubeDeformation(0.0F))
            .m_171514_(122, 93)
            .m_171488_(-1.5F, 0.0F, -7.0F, 0.75F, 3.0F, 1.0F, new CubeDeformation(-0.03F))
            .m_171514_(0, 110)
            .m_171488_(-1.5F, 0.0F, -3.5F, 0.75F, 3.0F, 1.0F, new CubeDeformation(-0.03F))
            .m_171514_(4, 110)
            .m_171488_(-1.5F, 0.0F, 0.0F, 0.75F, 3.0F, 1.0F, new CubeDeformation(-0.03F))
            .m_171514_(8, 110)
            .m_171488_(-1.5F, 0.0F, 3.5F, 0.75F, 3.0F, 1.0F, new CubeDeformation(-0.03F))
            .m_171514_(12, 110)
            .m_171488_(-1.5F, 0.0F, 6.5F, 0.75F, 3.0F, 1.0F, new CubeDeformation(-0.03F))
            .m_171514_(86, 93)
            .m_171488_(9.0F, 2.0F, -9.25F, 2.25F, 1.25F, 2.25F, new CubeDeformation(0.02F))
            .m_171514_(95, 93)
            .m_171488_(9.0F, 2.0F, 7.0F, 2.25F, 1.25F, 2.25F, new CubeDeformation(0.02F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        /*
         * Bottom page blocks, resting on the lower cover.
         */
        binding.m_171599_("pagesB0", CubeListBuilder.m_171558_()
            .m_171514_(0, 40)
            .m_171488_(0.0F, 1.25F, -8.5F, 10.5F, 1.0F, 17.0F, new CubeDeformation(0.0F))
            .m_171514_(36, 110)
            .m_171488_(0.0F, 1.25F, -8.75F, 1.0F, 1.0F, 0.75F, new CubeDeformation(-0.04F))
            .m_171514_(40, 110)
            .m_171488_(0.0F, 1.25F, 8.0F, 1.0F, 1.0F, 0.75F, new CubeDeformation(-0.04F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Second bottom block, between pagesB0 and leaf0.
        binding.m_171599_("pagesB1", CubeListBuilder.m_171558_()
            .m_171514_(55, 40)
            .m_171488_(0.0F, 0.25F, -8.5F, 10.5F, 1.0F, 17.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        /*
         * Two fluttering leaves, each a base slab with a tip child hinged at x = 5.
         */
        PartDefinition leaf0 = binding.m_171599_("leaf0", CubeListBuilder.m_171558_()
            .m_171514_(0, 93)
            .m_171488_(0.0F, 0.0F, -8.25F, 5.0F, 0.25F, 16.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Placed at x = 5, the outer edge of the 5-wide base, so the tip bends there. Base plus
        // tip reach 10.25, just short of the 10.5-wide page blocks.
        leaf0.m_171599_("leaf0Tip", CubeListBuilder.m_171558_()
            .m_171514_(0, 76)
            .m_171488_(0.0F, 0.0F, -8.25F, 5.25F, 0.25F, 16.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(5.0F, 0.0F, 0.0F));
        // Lies just above leaf0 (y -0.25..0), so the two leaves meet at y = 0 when flat.
        PartDefinition leaf1 = binding.m_171599_("leaf1", CubeListBuilder.m_171558_()
            .m_171514_(43, 93)
            .m_171488_(0.0F, -0.25F, -8.25F, 5.0F, 0.25F, 16.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leaf1.m_171599_("leaf1Tip", CubeListBuilder.m_171558_()
            .m_171514_(44, 76)
            .m_171488_(0.0F, -0.25F, -8.25F, 5.25F, 0.25F, 16.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(5.0F, 0.0F, 0.0F));

        /*
         * Top page blocks, mirroring the bottom ones (negative Y offsets).
         */
        binding.m_171599_("pagesT1", CubeListBuilder.m_171558_()
            .m_171514_(0, 58)
            .m_171488_(0.0F, -1.25F, -8.5F, 10.5F, 1.0F, 17.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        binding.m_171599_("pagesT0", CubeListBuilder.m_171558_()
            .m_171514_(55, 58)
            .m_171488_(0.0F, -2.25F, -8.5F, 10.5F, 1.0F, 17.0F, new CubeDeformation(0.0F))
            .m_171514_(44, 110)
            .m_171488_(0.0F, -2.25F, -8.75F, 1.0F, 1.0F, 0.75F, new CubeDeformation(-0.04F))
            .m_171514_(48, 110)
            .m_171488_(0.0F, -2.25F, 8.0F, 1.0F, 1.0F, 0.75F, new CubeDeformation(-0.04F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        binding.m_171599_("coverTop", CubeListBuilder.m_171558_()
            .m_171514_(58, 21)
            .m_171488_(0.0F, -3.0F, -9.0F, 11.0F, 0.75F, 18.0F, new CubeDeformation(0.0F))
            .m_171514_(38, 0)
            .m_171488_(-1.0F, -3.0F, -9.0F, 1.0F, 3.0F, 18.0F, new CubeDeformation(0.0F))
            .m_171514_(16, 110)
            .m_171488_(-1.5F, -3.0F, -7.0F, 0.75F, 3.0F, 1.0F, new CubeDeformation(-0.03F))
            .m_171514_(20, 110)
            .m_171488_(-1.5F, -3.0F, -3.5F, 0.75F, 3.0F, 1.0F, new CubeDeformation(-0.03F))
            .m_171514_(24, 110)
            .m_171488_(-1.5F, -3.0F, 0.0F, 0.75F, 3.0F, 1.0F, new CubeDeformation(-0.03F))
            .m_171514_(28, 110)
            .m_171488_(-1.5F, -3.0F, 3.5F, 0.75F, 3.0F, 1.0F, new CubeDeformation(-0.03F))
            .m_171514_(32, 110)
            .m_171488_(-1.5F, -3.0F, 6.5F, 0.75F, 3.0F, 1.0F, new CubeDeformation(-0.03F))
            .m_171514_(104, 93)
            .m_171488_(9.0F, -3.25F, -9.25F, 2.25F, 1.25F, 2.25F, new CubeDeformation(0.01F))
            .m_171514_(113, 93)
            .m_171488_(9.0F, -3.25F, 7.0F, 2.25F, 1.25F, 2.25F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Every UV offset given above is laid out within this 128 by 128 texture.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Of its arguments only ageInTicks is used; the pose otherwise comes from the public open,
     * flutter and stand fields.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        final float closedOpen = Mth.m_14036_(this.open, 0.0f, 1.0f);
        // Flutter is scaled by openness, so a closed book shows no flutter whatever flutter holds.
        final float closedFlutter = Mth.m_14036_(this.flutter, 0.0f, 1.0f) * closedOpen;
        final float closedStand = Mth.m_14036_(this.stand, 0.0f, 1.0f);

        // Held at zero, so below the (1 - baseAngle) factor is 1 and the binding's second angle
        // works out to zero.
        float baseAngle = 0.0f;
        /* arcPulse peaks when the book is half open. */
        float arcPulse = Mth.m_14031_(closedOpen * (float) Math.PI);

        /* Standing lifts the book and turns it upright. */
        this.book.f_104201_ = HINGE_Y - STAND_LIFT * closedStand;
        // Both angles go from 0 to -pi/2 as stand goes from 0 to 1.
        this.book.f_104203_ = -1.5707964F * closedStand;
        this.book.f_104204_ = -1.5707964F * closedStand;

        /* The binding shifts toward the centre while the book is closed. */
        this.binding.f_104200_ = -CENTER_X * (1.0f - closedOpen) * (1.0f - baseAngle);
        this.binding.f_104205_ = -(1.5707964F - 1.5707964F * closedOpen) * baseAngle;

        // Quadratic in openness, so the leading page lags early and reaches pi only when fully
        // open. At open = 0.5, turnLead is about 0.785 and turnTrail is 0.6, since arcPulse is 1.
        final float turnLead = (float) Math.PI * closedOpen * closedOpen;
        final float turnTrail = 0.60f * arcPulse;
        // The bottom cover never turns; everything else swings over it.
        this.coverBottom.f_104205_ = 0.0f;
        // Full opening turns the top cover by pi, laying it flat on the opposite side of the
        // spine.
        this.coverTop.f_104205_ = -(float) Math.PI * closedOpen;
        // Eases in: at open = 0.5 this gives -pi * 0.5 * 0.775, about -1.22; at open = 1 it gives
        // -pi.
        this.pagesT0.f_104205_ = -(float) Math.PI * closedOpen * (0.55f + 0.45f * closedOpen);
        this.pagesT1.f_104205_ = -turnLead;
        this.pagesB1.f_104205_ = -turnTrail;
        this.pagesB0.f_104205_ = -0.30f * arcPulse;

        /* Each leaf stays between the trailing and the leading page angles. */
        final float strum0 = 0.22f * ageInTicks;
        // Resting leaf angle when there is no flutter. At open = 1 it is 0.1, since arcPulse is
        // sin(pi), about 0, so leaf0 lies near the bottom half.
        final float flatten0 = 0.10f * closedOpen + 0.35f * arcPulse;
        // Blends from the resting angle toward pi/2 + 1.42 sin(strum0), which swings between about
        // 0.15 and 2.99, as closedFlutter goes from 0 to 1.
        final float leaf0 = flatten0 + (1.5707964F + 1.42f * Mth.m_14031_(strum0 + 0.0f) - flatten0) * closedFlutter;
        // The tip bends at most 0.18 either way relative to its leaf, in step with the leaf's
        // swing.
        this.leaf0Tip.f_104205_ = 0.18f * Mth.m_14031_(strum0 + 0.0f) * closedFlutter;
        // Clamping to [turnTrail, turnLead] keeps the leaf between the page blocks. At open = 0.5
        // with no flutter, the raw 0.4 becomes 0.6. When closed both bounds are 0, so the leaf
        // lies flat.
        this.leaf0.f_104205_ = -Math.max(turnTrail, Math.min(turnLead, leaf0));

        /* leaf1 flutters out of phase with leaf0. */
        final float strum1 = 0.22f * ageInTicks + 2.10f;
        // At open = 1 this is 3.0416, which is pi - 0.1, so when still leaf1 rests near the top
        // half as the mirror of leaf0. At open = 0.5 it is about 2.07, which the clamp below cuts
        // to 0.785.
        final float flatten1 = 3.0416f * closedOpen + 0.5483f * arcPulse;
        // At 0.22 per tick one swing takes about 28.6 ticks, and the 2.10 phase offset keeps the
        // two leaves from moving together.
        final float leaf1 = flatten1 + (1.5707964F + 1.42f * Mth.m_14031_(strum1) - flatten1) * closedFlutter;
        this.leaf1Tip.f_104205_ = 0.18f * Mth.m_14031_(strum1) * closedFlutter;
        this.leaf1.f_104205_ = -Math.max(turnTrail, Math.min(turnLead, leaf1));
    }

    /**
     * Drawing the book part carries the poses set in m_6973_ down to every child part.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.book.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
