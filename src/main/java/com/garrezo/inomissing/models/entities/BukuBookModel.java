/*
 * Builds and animates a hinged book model. createBodyLayer lays out a part tree of covers, page
 * stacks, four two-piece leaves, a strap and ribbons, all hinged at the origin of a binding part,
 * and the constructor looks each part up by the same names. The caller sets the public open,
 * flutter, stand and wing values, then the posing override turns the parts from them and from the
 * age in ticks. The render override draws the whole tree through its root, using whatever angles
 * the last posing call left in the parts.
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
 * Holds no state of its own beyond the four public animation inputs and the part handles cached at
 * construction.
 */
public class BukuBookModel<T extends Entity> extends EntityModel<T> {
    /**
     * Layer key under which createBodyLayer's definition is registered and later baked into the
     * part passed to the constructor.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "buku_book"), "main");
    /**
     * Four texture locations for the same 128 by 128 layout; none of them is chosen inside this
     * class.
     */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/buku_book.png");
    public static final ResourceLocation TEXTURE_GREEN =
            new ResourceLocation("inomissing", "textures/models/entities/buku_book_green.png");
    public static final ResourceLocation TEXTURE_BLUE =
            new ResourceLocation("inomissing", "textures/models/entities/buku_book_blue.png");
    public static final ResourceLocation TEXTURE_TAN =
            new ResourceLocation("inomissing", "textures/models/entities/buku_book_tan.png");
    /** Resting Y of the book root. */
    private static final float HINGE_Y = 21.75F;
    /** Offset of the spine from the book root on X. */
    private static final float CENTER_X = 4.625F;
    /** How far the book rises when standing. */
    private static final float STAND_LIFT = 4.25F;

    /**
     * Opening amount, read through m_14036_ with bounds 0 and 1; at 0 the book is shut and at 1
     * the top cover has turned a half turn.
     */
    public float open;
    /**
     * Leaf motion strength; it is multiplied by open, so leaves cannot flutter while the book is
     * shut.
     */
    public float flutter;
    /**
     * Blend toward the upright pose, read with bounds 0 and 1.
     */
    public float stand;
    /** Swings the binding around the spine while the book is open. */
    public float wing;

    private final ModelPart book;
    private final ModelPart binding;
    private final ModelPart coverBottom;
    private final ModelPart strap;
    private final ModelPart pagesB0;
    private final ModelPart pagesB1;
    private final ModelPart leaf0;
    private final ModelPart leaf0Tip;
    private final ModelPart leaf1;
    private final ModelPart leaf1Tip;
    private final ModelPart leaf2;
    private final ModelPart leaf2Tip;
    private final ModelPart leaf3;
    private final ModelPart leaf3Tip;
    private final ModelPart pagesT1;
    private final ModelPart pagesT0;
    private final ModelPart coverTop;
    private final ModelPart ribbons;

    /**
     * Walks the tree built by createBodyLayer: book holds binding, binding holds the covers,
     * pages, leaves and ribbons, the strap hangs under coverBottom and each tip under its leaf.
     * Any name that differs from the builder's breaks this lookup.
     */
    public BukuBookModel(ModelPart root) {
        this.book = root.m_171324_("book");
        this.binding = this.book.m_171324_("binding");
        this.coverBottom = this.binding.m_171324_("coverBottom");
        this.strap = this.coverBottom.m_171324_("strap");
        this.pagesB0 = this.binding.m_171324_("pagesB0");
        this.pagesB1 = this.binding.m_171324_("pagesB1");
        this.leaf0 = this.binding.m_171324_("leaf0");
        this.leaf0Tip = this.leaf0.m_171324_("leaf0Tip");
        this.leaf1 = this.binding.m_171324_("leaf1");
        this.leaf1Tip = this.leaf1.m_171324_("leaf1Tip");
        this.leaf2 = this.binding.m_171324_("leaf2");
        this.leaf2Tip = this.leaf2.m_171324_("leaf2Tip");
        this.leaf3 = this.binding.m_171324_("leaf3");
        this.leaf3Tip = this.leaf3.m_171324_("leaf3Tip");
        this.pagesT1 = this.binding.m_171324_("pagesT1");
        this.pagesT0 = this.binding.m_171324_("pagesT0");
        this.coverTop = this.binding.m_171324_("coverTop");
        this.ribbons = this.binding.m_171324_("ribbons");
    }

    /**
     * Every page, leaf and cover part sits at the binding origin, so turning one hinges it on the
     * spine. The stack is layered by Y offset: bottom cover at 1.5, pagesB0 1.0, pagesB1 0.5,
     * leaves 0.25 down to -0.5, pagesT1 -1.0, pagesT0 -1.5 and top cover -2.25.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        PartDefinition book = root.m_171599_("book", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, HINGE_Y, 0.0F));

        // Binding sits on the spine, shifted left of the book root
        PartDefinition binding = book.m_171599_("binding", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-CENTER_X, 0.0F, 0.0F));

        // A 10 by 13 board plus a thin spine slab reaching 0.75 to the left of the hinge.
        PartDefinition coverBottom = binding.m_171599_("coverBottom", CubeListBuilder.m_171558_()
                        .m_171514_(56, 0).m_171488_(0.0F, 1.5F, -6.5F, 10.0F, 0.75F, 13.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-0.75F, 0.0F, -6.5F, 0.75F, 2.25F, 13.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Pivoted at x 10.25, just past the board's far edge at 10, so it swings about the cover's
        // outer side.
        coverBottom.m_171599_("strap", CubeListBuilder.m_171558_()
                        .m_171514_(96, 68).m_171488_(-0.25F, -4.75F, -1.25F, 0.5F, 4.75F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 80).m_171488_(-2.25F, -4.75F, -1.25F, 2.0F, 0.25F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(113, 68).m_171488_(-3.25F, -5.0F, -1.5F, 1.0F, 0.5F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(10.25F, 2.25F, 0.0F));

        // The two small tabs are shrunk by 0.04 and stick 0.25 past the 12-deep page block at both
        // ends.
        binding.m_171599_("pagesB0", CubeListBuilder.m_171558_()
                        .m_171514_(46, 16).m_171488_(0.0F, 1.0F, -6.0F, 9.5F, 0.5F, 12.0F, new CubeDeformation(0.0F))
                        // tabs
                        .m_171514_(9, 80).m_171488_(0.0F, 1.0F, -6.25F, 1.0F, 0.5F, 0.75F, new CubeDeformation(-0.04F))
                        .m_171514_(13, 80).m_171488_(0.0F, 1.0F, 5.5F, 1.0F, 0.5F, 0.75F, new CubeDeformation(-0.04F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        binding.m_171599_("pagesB1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 30).m_171488_(0.0F, 0.5F, -6.0F, 9.5F, 0.5F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Each leaf is split at 4.5: the tip is pivoted at x 4.5, so it can bend against its base
        // on top of the base's own turn.
        PartDefinition leaf0 = binding.m_171599_("leaf0", CubeListBuilder.m_171558_()
                        .m_171514_(66, 56).m_171488_(0.0F, 0.25F, -5.75F, 4.5F, 0.25F, 11.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leaf0.m_171599_("leaf0Tip", CubeListBuilder.m_171558_()
                        .m_171514_(43, 43).m_171488_(0.0F, 0.25F, -5.75F, 4.75F, 0.25F, 11.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(4.5F, 0.0F, 0.0F));

        PartDefinition leaf1 = binding.m_171599_("leaf1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 68).m_171488_(0.0F, 0.0F, -5.75F, 4.5F, 0.25F, 11.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leaf1.m_171599_("leaf1Tip", CubeListBuilder.m_171558_()
                        .m_171514_(76, 43).m_171488_(0.0F, 0.0F, -5.75F, 4.75F, 0.25F, 11.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(4.5F, 0.0F, 0.0F));

        PartDefinition leaf2 = binding.m_171599_("leaf2", CubeListBuilder.m_171558_()
                        .m_171514_(32, 68).m_171488_(0.0F, -0.25F, -5.75F, 4.5F, 0.25F, 11.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leaf2.m_171599_("leaf2Tip", CubeListBuilder.m_171558_()
                        .m_171514_(0, 56).m_171488_(0.0F, -0.25F, -5.75F, 4.75F, 0.25F, 11.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(4.5F, 0.0F, 0.0F));

        PartDefinition leaf3 = binding.m_171599_("leaf3", CubeListBuilder.m_171558_()
                        .m_171514_(64, 68).m_171488_(0.0F, -0.5F, -5.75F, 4.5F, 0.25F, 11.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leaf3.m_171599_("leaf3Tip", CubeListBuilder.m_171558_()
                        .m_171514_(33, 56).m_171488_(0.0F, -0.5F, -5.75F, 4.75F, 0.25F, 11.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(4.5F, 0.0F, 0.0F));

        binding.m_171599_("pagesT1", CubeListBuilder.m_171558_()
                        .m_171514_(43, 30).m_171488_(0.0F, -1.0F, -6.0F, 9.5F, 0.5F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        binding.m_171599_("pagesT0", CubeListBuilder.m_171558_()
                        .m_171514_(0, 43).m_171488_(0.0F, -1.5F, -6.0F, 9.5F, 0.5F, 12.0F, new CubeDeformation(0.0F))
                        // top tabs
                        .m_171514_(17, 80).m_171488_(0.0F, -1.5F, -6.25F, 1.0F, 0.5F, 0.75F, new CubeDeformation(-0.04F))
                        .m_171514_(21, 80).m_171488_(0.0F, -1.5F, 5.5F, 1.0F, 0.5F, 0.75F, new CubeDeformation(-0.04F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        binding.m_171599_("coverTop", CubeListBuilder.m_171558_()
                        .m_171514_(0, 16).m_171488_(0.0F, -2.25F, -6.5F, 10.0F, 0.75F, 13.0F, new CubeDeformation(0.0F))
                        .m_171514_(28, 0).m_171488_(-0.75F, -2.25F, -6.5F, 0.75F, 2.25F, 13.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The strip spans z 4 to 8.5 and so reaches past the 6.5 edge of the covers; it turns with
        // pagesB1.
        binding.m_171599_("ribbons", CubeListBuilder.m_171558_()
                .m_171514_(102, 68).m_171488_(2.0F, 0.25F, 4.0F, 0.75F, 0.25F, 4.5F, new CubeDeformation(-0.05F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // 128 by 128 matches the UV offsets above, which reach up to x 113 and y 80.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * All angles are in radians and negated, so a positive input lifts a part the same way for
     * every piece.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        float open = Mth.m_14036_(this.open, 0.0F, 1.0F);
        float flutter = Mth.m_14036_(this.flutter, 0.0F, 1.0F) * open;
        float stand = Mth.m_14036_(this.stand, 0.0F, 1.0F);
        float wingK = Mth.m_14036_(this.wing, 0.0F, 1.0F) * open;
        // wave is m_14031_ of open scaled by pi, and it drives the parts that rise and settle back
        // during opening.
        float wave = Mth.m_14031_(open * (float) Math.PI);

        // Standing lifts the book and turns it upright.
        this.book.f_104201_ = HINGE_Y - STAND_LIFT * stand;
        // At stand 1 the root sits at 21.75 - 4.25 = 17.5 and is turned by a quarter turn on two
        // axes.
        this.book.f_104203_ = -((float) Math.PI / 2F) * stand;
        this.book.f_104204_ = -((float) Math.PI / 2F) * stand;

        // The spine shift fades as the book opens or as wing acts. At open 0 wingK is 0, so x is
        // -4.625; at open 1 it is 0. With open 0.5 and wing 1, wingK is 0.5 and x is -4.625 * 0.5
        // * 0.5 = -1.156.
        this.binding.f_104200_ = -CENTER_X * (1.0F - open) * (1.0F - wingK);
        // This is zero at both ends of opening, so the wing swing only shows part way. With open
        // 0.5 and wing 1 it gives -(pi/4) * 0.5 ≈ -0.393.
        this.binding.f_104205_ = -((float) Math.PI / 2F - (float) Math.PI / 2F * open) * wingK;

        // The quadratic makes the upper stack lag the cover: at open 0.5, yaw is pi/4 ≈ 0.785
        // while coverTop is at pi/2.
        float yaw = (float) Math.PI * open * open;
        float pageMid = wave * 0.6F;

        // This is reset every call so the bottom board stays flat and serves as the reference for
        // the other angles.
        this.coverBottom.f_104205_ = 0.0F;
        this.coverTop.f_104205_ = -(float) Math.PI * open;
        // This page stack trails the cover and catches up at the end. At open 0.5 it reaches pi *
        // 0.5 * 0.775 ≈ 1.217 against the cover's 1.571, and at open 1 both reach pi.
        this.pagesT0.f_104205_ = -(float) Math.PI * open * (0.55F + 0.45F * open);
        this.pagesT1.f_104205_ = -yaw;
        this.pagesB1.f_104205_ = -pageMid;
        this.pagesB0.f_104205_ = -wave * 0.3F;
        this.ribbons.f_104205_ = -pageMid;

        // All four leaves share this phase, which is offset by 2.1 per leaf so they do not move in
        // unison.
        float s = ageInTicks * 0.22F;
        // Leaves stay between the lower pages (pageMid) and the upper pages (yaw).
        float behindMax = yaw;
        float leaf0Div = 0.10F * open + 0.35F * wave;
        // With flutter 0 the leaf rests at its Div angle, and with flutter 1 it swings around pi/2
        // by up to 1.42. Math.min caps the angle at yaw first, then Math.max raises it to pageMid,
        // so pageMid wins if the two bounds cross.
        this.leaf0.f_104205_ = -Math.max(pageMid, Math.min(behindMax,
                leaf0Div + ((float) Math.PI / 2F + 1.42F * Mth.m_14031_(s) - leaf0Div) * flutter));
        // The tip flexes in step with its leaf's phase and lies flat whenever flutter or open is
        // zero.
        this.leaf0Tip.f_104205_ = 0.18F * Mth.m_14031_(s) * flutter;

        float leaf1Div = 0.14F * open + 0.5483F * wave;
        this.leaf1.f_104205_ = -Math.max(pageMid, Math.min(behindMax,
                leaf1Div + ((float) Math.PI / 2F + 1.42F * Mth.m_14031_(s + 2.1F) - leaf1Div) * flutter));
        this.leaf1Tip.f_104205_ = 0.18F * Mth.m_14031_(s + 2.1F) * flutter;

        // The open coefficients of leaf2 and leaf3 are near 3, against 0.10 and 0.14 for the first
        // two leaves. At full opening these two rest close to the pi bound and turn over with the
        // upper pages, while leaf0 and leaf1 stay low.
        float leaf2Div = 3.0016F * open + 0.2989F * wave;
        this.leaf2.f_104205_ = -Math.max(pageMid, Math.min(behindMax,
                leaf2Div + ((float) Math.PI / 2F + 1.42F * Mth.m_14031_(s + 4.2F) - leaf2Div) * flutter));
        this.leaf2Tip.f_104205_ = 0.18F * Mth.m_14031_(s + 4.2F) * flutter;

        float leaf3Div = 3.0416F * open + 0.1648F * wave;
        this.leaf3.f_104205_ = -Math.max(pageMid, Math.min(behindMax,
                leaf3Div + ((float) Math.PI / 2F + 1.42F * Mth.m_14031_(s + 6.3F) - leaf3Div) * flutter));
        this.leaf3Tip.f_104205_ = 0.18F * Mth.m_14031_(s + 6.3F) * flutter;

        // The strap reaches its full quarter turn once open is 0.25. At open 0.1 it is at 0.4 *
        // pi/2 ≈ 0.628.
        this.strap.f_104205_ = (float) Math.PI / 2F * Mth.m_14036_(open * 4.0F, 0.0F, 1.0F);
    }

    /**
     * Only the root is passed to m_104306_, and every other part is drawn beneath it in the tree,
     * with the given light, overlay and colour applied to all of them.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        this.book.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
