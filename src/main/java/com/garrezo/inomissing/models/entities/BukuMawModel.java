/*
 * Builds and poses a book-shaped model. createBodyLayer lays out a part tree: book holds binding,
 * and binding holds the two covers, four page slabs and four leaves, each leaf carrying a tip,
 * plus a strap under coverBottom. The constructor looks those parts up again by the same names and
 * nesting. The animation method then writes angles and offsets onto them from the open, flutter
 * and stand fields and the age in ticks. The draw method hands only book the draw call.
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

// Book creature model with four fluttering leaves between the page stacks.
// The pose is driven by open, flutter and stand, each clamped to [0, 1] when applied.

public class BukuMawModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "buku_maw"), "main");
    /**
     * The art behind this path is sized for the 128 by 128 passed at the end of createBodyLayer,
     * and the cube texture offsets there point into it.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/buku_maw.png");

    /**
     * Left unbounded here and clamped in the animation method: 0 keeps the top cover shut, and 1
     * turns it a full half turn (-PI) onto the far side.
     */
    public float open;
    /**
     * Scaled by the clamped open value before use, so any flutter is lost while the book is shut
     * and halves at open = 0.5.
     */
    public float flutter;
    /**
     * At 1 the book rises by STAND_LIFT, and the existing comment in the animation method gives
     * its turns.
     */
    public float stand;

    /**
     * Handles are resolved once in the constructor; strap hangs under coverBottom and each
     * leafNTip under leafN, so they inherit those parents' motion.
     */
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

    /**
     * Every string must match a name in createBodyLayer and be looked up from the same parent used
     * there, so renaming or re-parenting a part needs both places changed.
     */
    public BukuMawModel(ModelPart root) {
        this.book = root.m_171324_("book");
        this.binding = book.m_171324_("binding");
        this.coverBottom = binding.m_171324_("coverBottom");
        this.strap = coverBottom.m_171324_("strap");
        this.pagesB0 = binding.m_171324_("pagesB0");
        this.pagesB1 = binding.m_171324_("pagesB1");
        this.leaf0 = binding.m_171324_("leaf0");
        this.leaf0Tip = leaf0.m_171324_("leaf0Tip");
        this.leaf1 = binding.m_171324_("leaf1");
        this.leaf1Tip = leaf1.m_171324_("leaf1Tip");
        this.leaf2 = binding.m_171324_("leaf2");
        this.leaf2Tip = leaf2.m_171324_("leaf2Tip");
        this.leaf3 = binding.m_171324_("leaf3");
        this.leaf3Tip = leaf3.m_171324_("leaf3Tip");
        this.pagesT1 = binding.m_171324_("pagesT1");
        this.pagesT0 = binding.m_171324_("pagesT0");
        this.coverTop = binding.m_171324_("coverTop");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition md = new MeshDefinition();
        PartDefinition root = md.m_171576_();
        // The 20 here equals HINGE_Y, which the animation method writes onto book, so both should
        // change together.
        PartDefinition book = root.m_171599_("book", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 20.0F, 0.0F));
        // -5.375 equals -CENTER_X, which the animation method reproduces for a shut book: -5.375 *
        // (1 - 0) * (1 - 0).
        PartDefinition binding = book.m_171599_("binding", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.375F, 0.0F, 0.0F));
        PartDefinition coverBottom = binding.m_171599_("coverBottom", CubeListBuilder.m_171558_().m_171514_(70, 0).m_171488_(0.0F, 3.0F, -8.0F, 12.0F, 1.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-1.25F, 0.0F, -8.0F, 1.25F, 4.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(52, 101).m_171488_(-1.75F, 0.0F, -6.0F, 0.75F, 4.0F, 1.0F, new CubeDeformation(-0.03F)).m_171514_(56, 101).m_171488_(-1.75F, 0.0F, -0.5F, 0.75F, 4.0F, 1.0F, new CubeDeformation(-0.03F)).m_171514_(60, 101).m_171488_(-1.75F, 0.0F, 5.0F, 0.75F, 4.0F, 1.0F, new CubeDeformation(-0.03F)).m_171514_(88, 101).m_171488_(10.0F, 2.75F, -8.25F, 2.25F, 1.5F, 2.25F, new CubeDeformation(0.02F)).m_171514_(97, 101).m_171488_(10.0F, 2.75F, 6.0F, 2.25F, 1.5F, 2.25F, new CubeDeformation(0.02F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Built as a child of coverBottom, so the strap is carried along with that cover as well
        // as turned on its own.
        coverBottom.m_171599_("strap", CubeListBuilder.m_171558_().m_171514_(40, 101).m_171488_(-0.25F, -8.25F, -5.25F, 0.5F, 8.25F, 2.5F, new CubeDeformation(0.0F)).m_171514_(16, 116).m_171488_(-4.25F, -8.25F, -5.25F, 4.0F, 0.25F, 2.5F, new CubeDeformation(0.0F)).m_171514_(0, 116).m_171488_(-5.25F, -8.5F, -5.5F, 1.0F, 0.5F, 3.0F, new CubeDeformation(0.0F)).m_171514_(46, 101).m_171488_(-0.25F, -8.25F, 2.75F, 0.5F, 8.25F, 2.5F, new CubeDeformation(0.0F)).m_171514_(29, 116).m_171488_(-4.25F, -8.25F, 2.75F, 4.0F, 0.25F, 2.5F, new CubeDeformation(0.0F)).m_171514_(8, 116).m_171488_(-5.25F, -8.5F, 2.5F, 1.0F, 0.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(12.25F, 4.0F, 0.0F));
        binding.m_171599_("pagesB0", CubeListBuilder.m_171558_().m_171514_(56, 20).m_171488_(0.0F, 1.75F, -7.5F, 11.5F, 1.25F, 15.0F, new CubeDeformation(0.0F)).m_171514_(48, 116).m_171488_(0.0F, 1.75F, -7.75F, 1.0F, 1.25F, 0.75F, new CubeDeformation(-0.04F)).m_171514_(52, 116).m_171488_(0.0F, 1.75F, 7.0F, 1.0F, 1.25F, 0.75F, new CubeDeformation(-0.04F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        binding.m_171599_("pagesB1", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(0.0F, 0.5F, -7.5F, 11.5F, 1.25F, 15.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition leaf0 = binding.m_171599_("leaf0", CubeListBuilder.m_171558_().m_171514_(0, 86).m_171488_(0.0F, 0.25F, -7.25F, 5.5F, 0.25F, 14.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The tip's 5.5 pose offset matches the 5.5 extent given to its leaf slab, so each tip
        // starts where its leaf ends and bends from there.
        leaf0.m_171599_("leaf0Tip", CubeListBuilder.m_171558_().m_171514_(53, 54).m_171488_(0.0F, 0.25F, -7.25F, 5.75F, 0.25F, 14.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.5F, 0.0F, 0.0F));
        PartDefinition leaf1 = binding.m_171599_("leaf1", CubeListBuilder.m_171558_().m_171514_(40, 86).m_171488_(0.0F, 0.0F, -7.25F, 5.5F, 0.25F, 14.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leaf1.m_171599_("leaf1Tip", CubeListBuilder.m_171558_().m_171514_(0, 71).m_171488_(0.0F, 0.0F, -7.25F, 5.75F, 0.25F, 14.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.5F, 0.0F, 0.0F));
        PartDefinition leaf2 = binding.m_171599_("leaf2", CubeListBuilder.m_171558_().m_171514_(80, 86).m_171488_(0.0F, -0.25F, -7.25F, 5.5F, 0.25F, 14.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leaf2.m_171599_("leaf2Tip", CubeListBuilder.m_171558_().m_171514_(41, 71).m_171488_(0.0F, -0.25F, -7.25F, 5.75F, 0.25F, 14.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.5F, 0.0F, 0.0F));
        // The four leaves sit at stepped y values 0.25, 0, -0.25 and -0.5, which stack them
        // between pagesB1 and pagesT1.
        PartDefinition leaf3 = binding.m_171599_("leaf3", CubeListBuilder.m_171558_().m_171514_(0, 101).m_171488_(0.0F, -0.5F, -7.25F, 5.5F, 0.25F, 14.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leaf3.m_171599_("leaf3Tip", CubeListBuilder.m_171558_().m_171514_(82, 71).m_171488_(0.0F, -0.5F, -7.25F, 5.75F, 0.25F, 14.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.5F, 0.0F, 0.0F));
        binding.m_171599_("pagesT1", CubeListBuilder.m_171558_().m_171514_(53, 37).m_171488_(0.0F, -1.75F, -7.5F, 11.5F, 1.25F, 15.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        binding.m_171599_("pagesT0", CubeListBuilder.m_171558_().m_171514_(0, 54).m_171488_(0.0F, -3.0F, -7.5F, 11.5F, 1.25F, 15.0F, new CubeDeformation(0.0F)).m_171514_(56, 116).m_171488_(0.0F, -3.0F, -7.75F, 1.0F, 1.25F, 0.75F, new CubeDeformation(-0.04F)).m_171514_(60, 116).m_171488_(0.0F, -3.0F, 7.0F, 1.0F, 1.25F, 0.75F, new CubeDeformation(-0.04F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        binding.m_171599_("coverTop", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(0.0F, -4.0F, -8.0F, 12.0F, 1.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(35, 0).m_171488_(-1.25F, -4.0F, -8.0F, 1.25F, 4.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(64, 101).m_171488_(-1.75F, -4.0F, -6.0F, 0.75F, 4.0F, 1.0F, new CubeDeformation(-0.03F)).m_171514_(68, 101).m_171488_(-1.75F, -4.0F, -0.5F, 0.75F, 4.0F, 1.0F, new CubeDeformation(-0.03F)).m_171514_(72, 101).m_171488_(-1.75F, -4.0F, 5.0F, 0.75F, 4.0F, 1.0F, new CubeDeformation(-0.03F)).m_171514_(106, 101).m_171488_(10.0F, -4.25F, -8.25F, 2.25F, 1.5F, 2.25F, new CubeDeformation(0.01F)).m_171514_(115, 101).m_171488_(10.0F, -4.25F, 6.0F, 2.25F, 1.5F, 2.25F, new CubeDeformation(0.01F)).m_171514_(76, 101).m_171488_(4.5F, -4.75F, -1.5F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(42, 116).m_171488_(5.25F, -5.25F, -0.75F, 1.5F, 0.75F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        return LayerDefinition.m_171565_(md, 128, 128);
    }

    /**
     * With a full stand the book's y becomes 20 - 4 * 1 = 16; at stand 0.5 it is 18.
     */
    private static final float HINGE_Y = 20.0F;
    private static final float CENTER_X = 5.375F;
    private static final float STAND_LIFT = 4.0F;

    /**
     * ageInTicks feeds only the leaf wave; every other pose value comes from the three clamped
     * fields.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float openT = Mth.m_14036_(this.open, 0.0F, 1.0F);
        // Example: open 0.5 and flutter 1 give flutterT 0.5, so leaves move halfway from rest
        // toward the wave.
        float flutterT = Mth.m_14036_(this.flutter, 0.0F, 1.0F) * openT;
        float sT = Mth.m_14036_(this.stand, 0.0F, 1.0F);
        float amp = 0.0F;
        // s is 0 when shut, reaches 1 at open = 0.5 and drops back to about 0 fully open, so the
        // lifts it drives only show while the book is moving.
        float s = Mth.m_14031_(openT * (float)Math.PI);
        // stand lifts the whole book and turns it a quarter turn about the x and y axes
        this.book.f_104201_ = HINGE_Y - STAND_LIFT * sT;
        this.book.f_104203_ = -1.5707964F * sT;
        this.book.f_104204_ = -1.5707964F * sT;
        // With amp at 0 this slides binding from -5.375 when shut to 0 fully open; at open 0.5 it
        // is -2.6875.
        this.binding.f_104200_ = -CENTER_X * (1.0F - openT) * (1.0F - amp);
        this.binding.f_104205_ = -(1.5707964F - 1.5707964F * openT) * amp;
        // Squaring open makes pagesT1 lag the cover: at open 0.5 it is PI/4 (about 0.785) while
        // coverTop is at PI/2, and both reach PI at open 1.
        float rT0 = (float)Math.PI * openT * openT;
        float lift = 0.6F * s;
        this.coverBottom.f_104205_ = 0.0F;
        this.coverTop.f_104205_ = -(float)Math.PI * openT;
        // The factor 0.55 + 0.45 * open puts pagesT0 between cover and pagesT1: at open 0.5 it is
        // about -1.217, and at open 1 it is -PI, matching coverTop.
        this.pagesT0.f_104205_ = -(float)Math.PI * openT * (0.55F + 0.45F * openT);
        this.pagesT1.f_104205_ = -rT0;
        this.pagesB1.f_104205_ = -lift;
        this.pagesB0.f_104205_ = -0.3F * s;
        // each leaf swings toward upright while fluttering, kept between the pagesB1 and pagesT1 angles
        float sin0 = Mth.m_14031_(ageInTicks * 0.22F + 0.0F);
        // r0 is the leaf's rest angle; fully open s is near 0, so leaf0 rests at about 0.10 and
        // leaf1 at 0.14 on the bottom side.
        float r0 = 0.10F * openT + 0.35F * s;
        // Blends rest toward the wave by flutterT: at flutterT 1 the angle is PI/2 + 1.42 * sin0,
        // which spans about 0.15 to 2.99.
        float a0 = r0 + (1.5707964F + 1.42F * sin0 - r0) * flutterT;
        this.leaf0Tip.f_104205_ = 0.18F * sin0 * flutterT;
        // The clamp keeps the leaf no lower than pagesB1 and no higher than pagesT1; when shut,
        // lift, rT0 and a0 are all 0, so the leaf lies flat.
        this.leaf0.f_104205_ = -Math.max(lift, Math.min(rT0, a0));
        // Phase offsets step by 2.10, roughly a third of a cycle; leaf3's 6.30 is within about
        // 0.017 of a full cycle, so it waves nearly in step with leaf0.
        float sin1 = Mth.m_14031_(ageInTicks * 0.22F + 2.10F);
        float r1 = 0.14F * openT + 0.5483F * s;
        float a1 = r1 + (1.5707964F + 1.42F * sin1 - r1) * flutterT;
        this.leaf1Tip.f_104205_ = 0.18F * sin1 * flutterT;
        this.leaf1.f_104205_ = -Math.max(lift, Math.min(rT0, a1));
        float sin2 = Mth.m_14031_(ageInTicks * 0.22F + 4.20F);
        // Fully open, the 3.0016 and 3.0416 terms rest leaf2 and leaf3 close to PI, on the top
        // side, while leaf0 and leaf1 stay near the bottom.
        float r2 = 3.0016F * openT + 0.2989F * s;
        float a2 = r2 + (1.5707964F + 1.42F * sin2 - r2) * flutterT;
        this.leaf2Tip.f_104205_ = 0.18F * sin2 * flutterT;
        this.leaf2.f_104205_ = -Math.max(lift, Math.min(rT0, a2));
        float sin3 = Mth.m_14031_(ageInTicks * 0.22F + 6.30F);
        float r3 = 3.0416F * openT + 0.1648F * s;
        float a3 = r3 + (1.5707964F + 1.42F * sin3 - r3) * flutterT;
        this.leaf3Tip.f_104205_ = 0.18F * sin3 * flutterT;
        this.leaf3.f_104205_ = -Math.max(lift, Math.min(rT0, a3));
        // Multiplying by 4 finishes the strap's quarter turn by open = 0.25; at open 0.1 it is 0.4
        // * PI/2, about 0.628.
        this.strap.f_104205_ = 1.5707964F * Mth.m_14036_(openT * 4.0F, 0.0F, 1.0F);
        // True exactly while the strap angle is still short of its quarter turn, and false from
        // open 0.25 onward.
        this.strap.f_104207_ = openT < 0.25F;
    }

    /**
     * Only book receives the draw call; every other part sits beneath it in the tree built by
     * createBodyLayer.
     */
    @Override
    public void m_7695_(PoseStack matrices, VertexConsumer vertices, int light, int overlay, float r, float g, float b, float a) {
        this.book.m_104306_(matrices, vertices, light, overlay, r, g, b, a);
    }
}
