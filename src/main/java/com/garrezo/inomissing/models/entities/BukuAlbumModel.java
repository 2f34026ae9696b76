/*
 * Builds and animates a book-shaped entity model with two covers, stacked page blocks, two waving
 * loose leaves, ribbons and a spike that slides into the top cover. createBodyLayer defines the
 * part tree and its 128×128 texture layout, and the constructor pulls the same named parts back
 * out of the baked root. Callers set the public open, flutter, stand and nail fields, then call
 * m_6973_, which clamps them to 0..1 and turns them into part offsets and angles. m_7695_ then
 * draws the whole tree from the book root, so the fields must be set before the pose step each
 * frame.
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

public class BukuAlbumModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "buku_album"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/buku_album.png");

    /**
     * Shared by the mesh and the pose step: HINGE_Y is the book's resting height, CENTER_X centres
     * the closed book on the spine, STAND_LIFT is both the lift when standing and the spike's x
     * offset, and NAIL_Y is the spike's seated height.
     */
    private static final float HINGE_Y = 21.5F,
            CENTER_X = 6.0F,
            STAND_LIFT = 6.5F,
            NAIL_Y = -2.5F;

    /**
     * Animation inputs written by callers; any float is accepted because each is clamped to 0..1
     * before use.
     */
    public float open, flutter, stand, nail;

    /**
     * Tree layout: book holds binding, binding holds the covers, pages, leaves and ribbons, each
     * leaf holds its tip, and coverTop holds the spike, so the spike turns with the top cover.
     */
    private final ModelPart book, binding,
            coverBottom, pagesB0, pagesB1,
            leaf0, leaf0Tip, leaf1, leaf1Tip,
            pagesT1, pagesT0, coverTop,
            spike, ribbons;

    /**
     * The child names must match those registered in createBodyLayer exactly, and each parent is
     * fetched before its children.
     */
    public BukuAlbumModel(ModelPart root) {
        this.book       = root.m_171324_("book");
        this.binding    = book.m_171324_("binding");
        this.coverBottom= binding.m_171324_("coverBottom");
        this.pagesB0    = binding.m_171324_("pagesB0");
        this.pagesB1    = binding.m_171324_("pagesB1");
        this.leaf0      = binding.m_171324_("leaf0");
        this.leaf0Tip   = leaf0.m_171324_("leaf0Tip");
        this.leaf1      = binding.m_171324_("leaf1");
        this.leaf1Tip   = leaf1.m_171324_("leaf1Tip");
        this.pagesT1    = binding.m_171324_("pagesT1");
        this.pagesT0    = binding.m_171324_("pagesT0");
        this.coverTop   = binding.m_171324_("coverTop");
        this.spike      = coverTop.m_171324_("spike");
        this.ribbons    = binding.m_171324_("ribbons");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        PartDefinition book = root.m_171599_("book",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0, HINGE_Y, 0));

        // Shifting binding by -CENTER_X puts the closed covers (local x 0..13) and the spine strip
        // (-1..0) at -7..7 overall, centred on the book origin.
        PartDefinition binding = book.m_171599_("binding",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-CENTER_X, 0, 0));

        // Every part under binding sits at the binding origin, so all covers, pages and leaves
        // pivot on the same spine line.
        binding.m_171599_("coverBottom",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 21).m_171488_(0, 1.5F, -9, 13, 1, 18, new CubeDeformation(0))
                        .m_171514_(0, 0).m_171488_(-1, 0, -9, 1, 2.5F, 18, new CubeDeformation(0))
                        .m_171514_(0, 110).m_171488_(11, 1.25F, -9.25F, 2.25F, 1.5F, 2.25F, new CubeDeformation(0.02F))
                        .m_171514_(9, 110).m_171488_(11, 1.25F, 7, 2.25F, 1.5F, 2.25F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0, 0, 0));

        binding.m_171599_("pagesB0",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 40).m_171488_(0, 1, -8.5F, 12.5F, 0.5F, 17, new CubeDeformation(0))
                        .m_171514_(36, 110).m_171488_(0, 1, -8.75F, 1F, 0.5F, 0.75F, new CubeDeformation(-0.04F))
                        .m_171514_(40, 110).m_171488_(0, 1, 8, 1F, 0.5F, 0.75F, new CubeDeformation(-0.04F)),
                PartPose.m_171419_(0, 0, 0));
        binding.m_171599_("pagesB1",
                CubeListBuilder.m_171558_()
                        .m_171514_(59, 40).m_171488_(0, 0.25F, -8.5F, 12.5F, 0.75F, 17, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, 0));

        // leaf0Tip is attached 6 units out, at the leaf's outer edge, so it bends from there; 6 +
        // 6.25 = 12.25 stays within the 12.5-wide page blocks.
        binding.m_171599_("leaf0",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 93).m_171488_(0, 0, -8.25F, 6, 0.25F, 16.5F, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, 0))
                .m_171599_("leaf0Tip",
                        CubeListBuilder.m_171558_()
                                .m_171514_(0, 76).m_171488_(0, 0, -8.25F, 6.25F, 0.25F, 16.5F, new CubeDeformation(0)),
                        PartPose.m_171419_(6, 0, 0));
        // leaf1 lies just below y = 0 and leaf0 just above it, so the two leaves do not overlap
        // when flat.
        binding.m_171599_("leaf1",
                CubeListBuilder.m_171558_()
                        .m_171514_(45, 93).m_171488_(0, -0.25F, -8.25F, 6, 0.25F, 16.5F, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, 0))
                .m_171599_("leaf1Tip",
                        CubeListBuilder.m_171558_()
                                .m_171514_(46, 76).m_171488_(0, -0.25F, -8.25F, 6.25F, 0.25F, 16.5F, new CubeDeformation(0)),
                        PartPose.m_171419_(6, 0, 0));

        binding.m_171599_("pagesT1",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 58).m_171488_(0, -1, -8.5F, 12.5F, 0.75F, 17, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, 0));
        binding.m_171599_("pagesT0",
                CubeListBuilder.m_171558_()
                        .m_171514_(59, 58).m_171488_(0, -1.5F, -8.5F, 12.5F, 0.5F, 17, new CubeDeformation(0))
                        .m_171514_(44, 110).m_171488_(0, -1.5F, -8.75F, 1F, 0.5F, 0.75F, new CubeDeformation(-0.04F))
                        .m_171514_(48, 110).m_171488_(0, -1.5F, 8, 1F, 0.5F, 0.75F, new CubeDeformation(-0.04F)),
                PartPose.m_171419_(0, 0, 0));

        PartDefinition coverTop = binding.m_171599_("coverTop",
                CubeListBuilder.m_171558_()
                        .m_171514_(62, 21).m_171488_(0, -2.5F, -9, 13, 1, 18, new CubeDeformation(0))
                        .m_171514_(38, 0).m_171488_(-1, -2.5F, -9, 1, 2.5F, 18, new CubeDeformation(0))
                        .m_171514_(18, 110).m_171488_(11, -2.75F, -9.25F, 2.25F, 1.5F, 2.25F, new CubeDeformation(0.01F))
                        .m_171514_(27, 110).m_171488_(11, -2.75F, 7, 2.25F, 1.5F, 2.25F, new CubeDeformation(0.01F)),
                PartPose.m_171419_(0, 0, 0));

        // Seats the spike near a corner of the top cover, at x 6.5 and z 6.25.
        coverTop.m_171599_("spike",
                CubeListBuilder.m_171558_()
                        .m_171514_(90, 93).m_171488_(-0.75F, -0.25F, -0.75F, 1.5F, 5, 1.5F, new CubeDeformation(0))
                        .m_171514_(96, 93).m_171488_(-2, -1.25F, -2, 4, 1, 4, new CubeDeformation(0)),
                PartPose.m_171419_(STAND_LIFT, NAIL_Y, CENTER_X + 0.25F));

        binding.m_171599_("ribbons",
                CubeListBuilder.m_171558_()
                        .m_171514_(112, 93).m_171488_(2, 0, 6.5F, 0.75F, 0.25F, 4.5F, new CubeDeformation(-0.05F)),
                PartPose.m_171419_(0, 0, 0));

        // The 128×128 size covers the highest UV rows used above, starting at 110.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // sd = sin(open·π) peaks mid-opening and is zero when shut or fully open; open 0.5 gives
        // 1. Flutter is scaled by open, so a closed book never flutters.
        float open = Mth.m_14036_(this.open, 0.0F, 1.0F),
                flutter = Mth.m_14036_(this.flutter, 0.0F, 1.0F) * open,
                stand = Mth.m_14036_(this.stand, 0.0F, 1.0F),
                shut = 0.0F,
                sd = Mth.m_14031_(open * 3.1415927F);

        // Standing raises the book by up to 6.5 units (y 21.5 to 15) and turns it a quarter turn
        // on two axes.
        book.f_104201_ = HINGE_Y - STAND_LIFT * stand;
        book.f_104203_ = -1.5707964F * stand;
        book.f_104204_ = -1.5707964F * stand;

        // Slides the spine from -6 when closed to 0 when fully open, so the open spread stays
        // centred; open 0.5 gives -3.
        binding.f_104200_ = -CENTER_X * (1.0F - open) * (1.0F - shut);
        binding.f_104205_ = -(1.5707964F - 1.5707964F * open) * shut;

        // coverOpen grows with the square of open, so pagesT1 lags the top cover: at open 0.5 it
        // is π/4, while coverTop is at -π/2 and pagesT0 at about -1.22.
        float coverOpen = (float) Math.PI * open * open,
                ribbonOpen = sd * 0.60F;

        // Reset each frame so the bottom cover always lies flat.
        coverBottom.f_104205_ = 0.0F;

        coverTop.f_104205_ = (float) -Math.PI * open;
        pagesT0.f_104205_ = -(float) Math.PI * open * (0.55F + 0.45F * open);
        pagesT1.f_104205_ = -coverOpen;
        pagesB1.f_104205_ = -ribbonOpen;
        pagesB0.f_104205_ = -(sd * 0.30F);
        ribbons.f_104205_ = -ribbonOpen;

        // Each loose leaf swings between its resting angle and an upright, waving pose, kept between the page stacks
        float leaf0_w = Mth.m_14031_(ageInTicks * 0.22F + 0.0F),
                base0 = 0.10F * open + 0.35F * sd,
                angle0 = base0 + (1.5707964F + 1.42F * leaf0_w - base0) * flutter;
        // With flutter 0 the leaf keeps base0; with flutter 1 it waves around upright (π/2 ±
        // 1.42). The tip adds up to ±0.18 rad of bend.
        leaf0Tip.f_104205_ = 0.18F * leaf0_w * flutter;
        // The final angle is clamped between the two page-stack angles; when ribbonOpen exceeds
        // coverOpen, early in opening, the max wins, e.g. open 0.1 gives coverOpen ≈ 0.031 and
        // ribbonOpen ≈ 0.185, so the leaf uses 0.185.
        leaf0.f_104205_ = -Math.max(ribbonOpen, Math.min(coverOpen, angle0));

        // The 2.10 rad phase keeps the leaves out of step. At open 1, base1 ≈ 3.04, so leaf1 rests
        // near the top side while leaf0 rests near 0.10.
        float leaf1_w = Mth.m_14031_(ageInTicks * 0.22F + 2.10F),
                base1 = 3.0416F * open + 0.5483F * sd,
                angle1 = base1 + (1.5707964F + 1.42F * leaf1_w - base1) * flutter;
        leaf1Tip.f_104205_ = 0.18F * leaf1_w * flutter;
        leaf1.f_104205_ = -Math.max(ribbonOpen, Math.min(coverOpen, angle1));

        // The spike slides down from above into the cover as nail goes to 1
        float nail = Mth.m_14036_(this.nail, 0.0F, 1.0F);
        // The spike is hidden until nail exceeds 0.02, so it does not hang in the air at rest.
        spike.f_104207_ = nail > 0.02F;
        // Moves the spike from y -12.5 at nail 0 to its seat at -2.5 at nail 1; nail 0.5 gives
        // -7.5.
        spike.f_104201_ = NAIL_Y - 10.0F * (1 - nail);
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        // Only the root is drawn; its children follow through it, using the caller's light,
        // overlay and colour.
        book.m_104306_(pose, vc, light, overlay, r, g, b, a);
    }
}
