/*
 * Builds and animates a toy rocking horse model for a living entity. createBodyLayer lays out a
 * tree of named, textured cubes under one "horse" node, and the constructor fetches those same
 * names from the root it is given, so each field holds one node of that tree. Each animation call
 * first puts every held part back to its modeled pose through rest, then adds a rocking pitch to
 * the whole body and smaller offsets to the neck and tail. Rendering draws only the "horse" node,
 * which carries every other part as a descendant.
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
import net.minecraft.world.entity.LivingEntity;

public class HobiToyRockingHorseModel<T extends LivingEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "hobi_toy_rocking_horse"), "main");

    /**
     * Each field is one node from the tree in createBodyLayer; the eight angled rocker segments
     * and the cubes folded into the body are not held here, so they only move with their parent
     * node.
     */
    private final ModelPart horse;
    private final ModelPart rockerR, rockerL, barF, barB;
    private final ModelPart legFR, legFL, legBR, legBL;
    private final ModelPart neck, mane, horseHead, earR, earL, handle;
    private final ModelPart tail, tailHair;

    /**
     * Fetches the parts with the same names and nesting that createBodyLayer uses: mane and
     * horseHead under neck, the ears and handle under horseHead, tailHair under tail, and every
     * other part under horse.
     */
    public HobiToyRockingHorseModel(ModelPart root) {
        this.horse = root.m_171324_("horse");
        this.rockerR = horse.m_171324_("rockerR");
        this.rockerL = horse.m_171324_("rockerL");
        this.barF = horse.m_171324_("barF");
        this.barB = horse.m_171324_("barB");
        this.legFR = horse.m_171324_("legFR");
        this.legFL = horse.m_171324_("legFL");
        this.legBR = horse.m_171324_("legBR");
        this.legBL = horse.m_171324_("legBL");
        this.neck = horse.m_171324_("neck");
        this.mane = neck.m_171324_("mane");
        this.horseHead = neck.m_171324_("horseHead");
        this.earR = horseHead.m_171324_("earR");
        this.earL = horseHead.m_171324_("earL");
        this.handle = horseHead.m_171324_("handle");
        this.tail = horse.m_171324_("tail");
        this.tailHair = tail.m_171324_("tailHair");
    }

    /**
     * Child parts inherit their parent's pose, so a pivot or rotation on horse, neck, horseHead or
     * tail moves every part below it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The body node pivots at (0, -1.875, 0) with no rotation. Its four cubes are the barrel,
        // a slightly wider block on top and two small pieces above it, all drawn as one part.
        PartDefinition horse = root.m_171599_("horse",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-3.0F, 9.5F, -6.5F,
                                6.0F, 6.0F, 13.5F, new CubeDeformation(0.0F))
                        .m_171514_(29, 20)
                        .m_171488_(-3.25F, 9.0F, -2.5F,
                                6.5F, 3.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(13, 52)
                        .m_171488_(-1.0F, 8.25F, -2.25F,
                                2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(3, 52)
                        .m_171488_(-2.0F, 8.25F, 2.25F,
                                4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.875F, 0.0F));
        // The right rocker is pivoted 3.75 units to the right and given 1.5708 on its second
        // rotation value. Its own cubes are a short base piece and two upright stubs at opposite
        // ends, 13 and -14.5 on the first axis, that meet the bars.
        PartDefinition rockerR = horse.m_171599_("rockerR",
                CubeListBuilder.m_171558_()
                        .m_171514_(32, 49)
                        .m_171488_(-2.0F, 24.2973F, -0.75F,
                                4.0F, 1.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(53, 33)
                        .m_171488_(13.0F, 18.75F, -0.75F,
                                1.5F, 2.5F, 1.5F, new CubeDeformation(0.0F, 0.0F, 0.05F))
                        .m_171514_(0, 42)
                        .m_171488_(-14.5F, 18.75F, -0.75F,
                                1.5F, 2.5F, 1.5F, new CubeDeformation(0.0F, 0.0F, 0.05F)),
                PartPose.m_171423_(-3.75F, 0.0F, 0.0F,
                        0.0F, 1.5708F, 0.0F));
        // Four segments with the same cube size but different texture offsets fan out from the
        // rocker pivot. The third rotation value is -0.2033 and 0.2033 for the inner pair and
        // -0.4552 and 0.4552 for the outer pair, so a straight piece tilts more the further it
        // sits from the middle.
        rockerR.m_171599_("rockerRf1",
                CubeListBuilder.m_171558_()
                        .m_171514_(18, 42)
                        .m_171488_(-3.25F, 24.1698F, -0.75F,
                                6.5F, 1.5F, 1.5F, new CubeDeformation(0.0F, 0.0F, 0.05F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F,
                        0.0F, 0.0F, -0.2033F));
        rockerR.m_171599_("rockerRb1",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 42)
                        .m_171488_(-3.25F, 24.1698F, -0.75F,
                                6.5F, 1.5F, 1.5F, new CubeDeformation(0.0F, 0.0F, 0.05F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F,
                        0.0F, 0.0F, 0.2033F));
        rockerR.m_171599_("rockerRf2",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 46)
                        .m_171488_(-3.25F, 24.1698F, -0.75F,
                                6.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F,
                        0.0F, 0.0F, -0.4552F));
        rockerR.m_171599_("rockerRb2",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 46)
                        .m_171488_(-3.25F, 24.1698F, -0.75F,
                                6.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F,
                        0.0F, 0.0F, 0.4552F));
        // Mirror of rockerR: the same cubes and the same segment angles, pivoted at +3.75 instead
        // of -3.75, with only the texture offsets changed.
        PartDefinition rockerL = horse.m_171599_("rockerL",
                CubeListBuilder.m_171558_()
                        .m_171514_(43, 49)
                        .m_171488_(-2.0F, 24.2973F, -0.75F,
                                4.0F, 1.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(6, 42)
                        .m_171488_(13.0F, 18.75F, -0.75F,
                                1.5F, 2.5F, 1.5F, new CubeDeformation(0.0F, 0.0F, 0.05F))
                        .m_171514_(12, 42)
                        .m_171488_(-14.5F, 18.75F, -0.75F,
                                1.5F, 2.5F, 1.5F, new CubeDeformation(0.0F, 0.0F, 0.05F)),
                PartPose.m_171423_(3.75F, 0.0F, 0.0F,
                        0.0F, 1.5708F, 0.0F));
        rockerL.m_171599_("rockerLf1",
                CubeListBuilder.m_171558_()
                        .m_171514_(32, 46)
                        .m_171488_(-3.25F, 24.1698F, -0.75F,
                                6.5F, 1.5F, 1.5F, new CubeDeformation(0.0F, 0.0F, 0.05F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F,
                        0.0F, 0.0F, -0.2033F));
        rockerL.m_171599_("rockerLb1",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 46)
                        .m_171488_(-3.25F, 24.1698F, -0.75F,
                                6.5F, 1.5F, 1.5F, new CubeDeformation(0.0F, 0.0F, 0.05F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F,
                        0.0F, 0.0F, 0.2033F));
        rockerL.m_171599_("rockerLf2",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 49)
                        .m_171488_(-3.25F, 24.1698F, -0.75F,
                                6.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F,
                        0.0F, 0.0F, -0.4552F));
        rockerL.m_171599_("rockerLb2",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 49)
                        .m_171488_(-3.25F, 24.1698F, -0.75F,
                                6.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F,
                        0.0F, 0.0F, 0.4552F));
        // The front and back bars share one 1x7x1 cube and one rotation and differ only in the
        // sign of the third pivot coordinate, -8.12 against 8.12.
        horse.m_171599_("barF",
                CubeListBuilder.m_171558_()
                        .m_171514_(17, 33)
                        .m_171488_(-0.5F, 0.0F, -0.5F,
                                1.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.5F, 22.38F, -8.12F,
                        -1.5708F, -1.5708F, 0.0F));
        horse.m_171599_("barB",
                CubeListBuilder.m_171558_()
                        .m_171514_(21, 33)
                        .m_171488_(-0.5F, 0.0F, -0.5F,
                                1.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.5F, 22.38F, 8.12F,
                        -1.5708F, -1.5708F, 0.0F));
        // The front legs differ only in the sign of the first pivot coordinate and of the second
        // rotation value, ±0.4398, which splays them outward symmetrically.
        horse.m_171599_("legFR",
                CubeListBuilder.m_171558_()
                        .m_171514_(39, 0)
                        .m_171488_(-1.0F, -0.5F, -1.0F,
                                2.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.75F, 13.88F, -4.0F,
                        -0.473F, 0.4398F, 0.0F));
        horse.m_171599_("legFL",
                CubeListBuilder.m_171558_()
                        .m_171514_(47, 0)
                        .m_171488_(-1.0F, -0.5F, -1.0F,
                                2.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.75F, 13.88F, -4.0F,
                        -0.473F, -0.4398F, 0.0F));
        // Back legs sit at z 4.5 instead of -4.0, with second rotation values of ±2.7018 rather
        // than ±0.4398, and a slightly different first rotation of -0.4814.
        horse.m_171599_("legBR",
                CubeListBuilder.m_171558_()
                        .m_171514_(55, 0)
                        .m_171488_(-1.0F, -0.5F, -1.0F,
                                2.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.75F, 13.88F, 4.5F,
                        -0.4814F, 2.7018F, 0.0F));
        horse.m_171599_("legBL",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 20)
                        .m_171488_(-1.0F, -0.5F, -1.0F,
                                2.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.75F, 13.88F, 4.5F,
                        -0.4814F, -2.7018F, 0.0F));
        // The neck pivots at (0, 10.875, -4.75) with 0.5934 on the first rotation value; the mane
        // and head hang from it, so the neck offset added in the animation carries both.
        PartDefinition neck = horse.m_171599_("neck",
                CubeListBuilder.m_171558_()
                        .m_171514_(8, 20)
                        .m_171488_(-1.5F, -5.75F, -2.0F,
                                3.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 10.875F, -4.75F,
                        0.5934F, 0.0F, 0.0F));
        neck.m_171599_("mane",
                CubeListBuilder.m_171558_()
                        .m_171514_(22, 20)
                        .m_171488_(-1.5F, -4.0F, -0.75F,
                                2.0F, 8.0F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.0F, 1.75F,
                        0.0F, 1.5708F, 0.0F));
        // The head node holds the head block, the muzzle, which reaches further forward to -6.25,
        // and a small top piece, and it is the parent of the ears and the handle.
        PartDefinition horseHead = neck.m_171599_("horseHead",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 33)
                        .m_171488_(-1.75F, -3.0F, -3.5F,
                                3.5F, 4.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(25, 33)
                        .m_171488_(-1.5F, -1.75F, -6.25F,
                                3.0F, 3.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(54, 49)
                        .m_171488_(-0.75F, -3.75F, -1.5F,
                                1.5F, 1.0F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -5.25F, 0.0F,
                        -0.1047F, 0.0F, 0.0F));
        horseHead.m_171599_("earR",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 49)
                        .m_171488_(-0.5F, -1.75F, -0.25F,
                                1.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.875F, -2.5F, 0.125F,
                        0.1396F, 0.0F, -0.2443F));
        horseHead.m_171599_("earL",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 52)
                        .m_171488_(-0.5F, -1.75F, -0.25F,
                                1.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.875F, -2.5F, 0.125F,
                        0.1396F, 0.0F, 0.2443F));
        // The handle is a thin 0.5x6x0.5 rod with a 1-unit cap at each end, turned 1.5708 on the
        // third rotation value so it lies across the head.
        horseHead.m_171599_("handle",
                CubeListBuilder.m_171558_()
                        .m_171514_(38, 33)
                        .m_171488_(-0.25F, -3.0F, -0.25F,
                                0.5F, 6.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(19, 52)
                        .m_171488_(-0.5F, -3.75F, -0.5F,
                                1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(23, 52)
                        .m_171488_(-0.5F, 2.75F, -0.5F,
                                1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -1.875F, -0.125F,
                        0.0F, 0.0F, 1.5708F));
        // The tail node has no cubes of its own; it exists as a pivot at (0, 11.125, 7) so that
        // the animation can swing tailHair through it.
        PartDefinition tail = horse.m_171599_("tail",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 11.125F, 7.0F,
                        0.6981F, 0.0F, 0.0F));
        tail.m_171599_("tailHair",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 33)
                        .m_171488_(-1.25F, -0.75F, -0.75F,
                                2.5F, 4.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(48, 33)
                        .m_171488_(-0.5F, 3.25F, -0.5F,
                                1.5F, 3.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F,
                        0.0F, 1.5708F, 0.0F));
        // Wraps the mesh with the sizes 64 and 128; every texture offset passed to m_171514_ above
        // uses a first value from 0 to 60 and a second from 0 to 52.
        return LayerDefinition.m_171565_(mesh, 64, 128);
    }

    /**
     * Writes fresh pose values to the parts on every call. Because the neck and tail pitches below
     * are added with += and -=, the reset to rest values must come first; without it those offsets
     * would pile up across calls.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        float PI = (float) Math.PI;

        // These rest values repeat the poses from createBodyLayer, with a few angles written to
        // five digits instead of four, so each call starts from the modeled shape.
        rest(horse, 0.0F, -1.875F,
                0.0F, 0.0F,
                0.0F, 0.0F);
        rest(rockerR, -3.75F, 0.0F,
                0.0F, 0.0F,
                1.5708F, 0.0F);
        rest(rockerL, 3.75F, 0.0F,
                0.0F, 0.0F,
                1.5708F, 0.0F);
        rest(barF, -3.5F, 22.38F,
                -8.12F, -1.5708F,
                -1.5708F, 0.0F);
        rest(barB, -3.5F, 22.38F,
                8.12F, -1.5708F,
                -1.5708F, 0.0F);

        rest(legFR, -1.75F, 13.88F,
                -4.0F, -0.473F,
                0.43984F, 0.0F);
        rest(legFL, 1.75F, 13.88F,
                -4.0F, -0.473F,
                -0.43984F, 0.0F);
        rest(legBR, -1.75F, 13.88F,
                4.5F, -0.4814F,
                2.70175F, 0.0F);
        rest(legBL, 1.75F, 13.88F,
                4.5F, -0.4814F,
                -2.70175F, 0.0F);

        rest(neck, 0.0F, 10.875F,
                -4.75F, 0.59341F, 0.0F, 0.0F);
        rest(mane, 0.0F, -2.0F,
                1.75F, 0.0F, 1.5708F, 0.0F);
        rest(horseHead, 0.0F, -5.25F,
                0.0F, -0.10472F, 0.0F, 0.0F);

        rest(earR, -0.875F, -2.5F,
                0.125F, 0.13963F,
                0.0F, -0.24435F);
        rest(earL, 0.875F, -2.5F,
                0.125F, 0.13963F,
                0.0F, 0.24435F);
        rest(handle, 0.0F, -1.875F,
                -0.125F, 0.0F, 0.0F, 1.5708F);

        rest(tail, 0.0F, 11.125F,
                7.0F, 0.69813F, 0.0F, 0.0F);
        rest(tailHair, 0.0F, 0.0F,
                0.0F, 0.0F, 1.5708F, 0.0F);

        // For example, a limbSwing of 3.0 gives a speed of about 2.0, and the neck below reuses
        // this same phase so it stays in step with the body.
        float speed = limbSwing * 0.6662F;
        // Takes the magnitude and caps it at 1.0. For example, -1.5 becomes 1.0 and 0.4 stays 0.4,
        // so a large or negative input never makes the rock wider than the 0.22 factor allows.
        float amp = Math.min(Math.abs(limbSwingAmount), 1.0F);
        // With amp at 0.4 the factor on the Mth result is 0.22 × 0.4 = 0.088, and with amp at 0
        // the movement term vanishes, so a still entity keeps only the idle and attack parts.
        float rockSwing = Mth.m_14031_(speed) * 0.22F * amp;
        // Depends only on ageInTicks and not on movement, so a small 0.03-scaled motion continues
        // even when limbSwingAmount is 0.
        float idleSwing = Mth.m_14031_(ageInTicks * 0.15F) * 0.03F;

        // Extra pitch driven by the attack animation progress
        float rideRock = -Mth.m_14031_(Mth.m_14036_(this.f_102608_, 0.0F, 1.0F) * PI * 2.0F) * 0.3F;

        // Assigned rather than added, so the body pitch is the sum of the three terms on top of
        // the body's zero rest pitch.
        horse.f_104203_ = rockSwing + idleSwing + rideRock;
        // Added on top of the neck's 0.59341 rest pitch: 0.08 of the movement phase scaled by amp,
        // minus half of rideRock, so the neck works partly against the attack rock of the body.
        neck.f_104203_ += Mth.m_14031_(speed) * 0.08F * amp - rideRock * 0.5F;
        // Subtracts 1.5 times the movement and idle rock from the tail's 0.69813 rest pitch. For
        // example, a combined rock of 0.1 lowers it by 0.15, to about 0.548. rideRock is left out
        // of this term.
        tail.f_104203_ -= (rockSwing + idleSwing) * 1.5F;
        // Assigned instead of added, which is sound only because the tail's rest value for this
        // field is 0; it swings on its own ageInTicks × 0.09 phase, scaled by 0.06.
        tail.f_104205_ = Mth.m_14031_(ageInTicks * 0.09F) * 0.06F;
    }

    /**
     * Writes a position and a rotation to the part, sets three further fields to 1.0 and a flag to
     * true, so whatever any earlier call left in them is overwritten.
     */
    private void rest(ModelPart part, float x, float y, float z, float rx, float ry, float rz) {
        part.f_104200_ = x;
        part.f_104201_ = y;
        part.f_104202_ = z;
        part.f_104203_ = rx;
        part.f_104204_ = ry;
        part.f_104205_ = rz;
        part.f_233553_ = 1.0F;
        part.f_233554_ = 1.0F;
        part.f_233555_ = 1.0F;
        part.f_104207_ = true;
    }

    /**
     * Drawing only the body node is enough, since every other part is a descendant of it and is
     * drawn through it with the same light, overlay and color values.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        horse.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
