/*
 * Builds and animates a creature model made of two coils, A and B. Each coil has sixteen stacked
 * segments, two neck pieces and a head, and each head carries a jaw that carries a tongue.
 * createBodyLayer defines the geometry and the constructor fetches every part by the same names.
 * m_6973_ rewrites every pose from the public fields wind, squeeze and bite plus ageInTicks.
 * m_7695_ passes the posed top-level parts the render arguments, and chain and head let outside
 * code reach a coil's parts or its head. The poses persist in the parts between calls, so m_7695_
 * draws whatever the last m_6973_ call left.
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

public class FudeSnakeModel<T extends Entity> extends EntityModel<T> {

    /**
     * Identifier under the inomissing namespace with path fude_snake and layer name main. Code
     * that pairs this model with its layer has to use this exact value.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "fude_snake"), "main");
    /**
     * Public so outside rendering code can reach the texture path. The model itself only draws
     * into the buffer that m_7695_ receives.
     */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/fude_snake.png");

    /**
     * Equal to Math.PI rounded to float. m_6973_ multiplies the bounded bite value by it, so bite
     * 1 gives an argument of PI and bite 0.5 gives about 1.5708.
     */
    private static final float PI = 3.1415927f;
    /**
     * Head A rest values: the first, second, third and fifth numbers of headA's pose in
     * createBodyLayer. m_6973_ rebuilds headA's pose from these constants on every call, so the
     * two places must be edited together to keep the built pose and the animated rest pose the
     * same.
     */
    private static final float HEADA_X = 9.4f, HEADA_Y = -3.4f, HEADA_Z = -3.2f, HEADA_YAW = 1.41f;
    /**
     * Head B mirrors head A: the first value and the yaw are negated, while the second and third
     * values are equal.
     */
    private static final float HEADB_X = -9.4f, HEADB_Y = -3.4f, HEADB_Z = -3.2f, HEADB_YAW = -1.41f;
    /**
     * Ring pulse shape. At squeeze 1 the base scale drops to 1 − 0.16 = 0.84 and the wave
     * amplitude becomes 0.025 × 1.4 = 0.035. At squeeze 0 they are 1 and 0.025 × 0.4 = 0.01.
     * PULSE_SPEED multiplies ageInTicks inside every segment's wave argument.
     */
    private static final float SQUEEZE = 0.16f, PULSE = 0.025f, PULSE_SPEED = 0.08f;
    /**
     * BITE_REACH scales how far the heads' first and third values shift when biteK is 1. BITE_JAW
     * is added on top of JAW_REST, so jaw's value runs from 0.12 at rest to 0.82 at full bite.
     */
    private static final float BITE_REACH = 5.0f, BITE_JAW = 0.70f, JAW_REST = 0.12f;
    /**
     * TONGUE_FLICK multiplies ageInTicks for both tongue waves. HEAD_SWAY scales the idle yaw
     * wobble on each head, which the factor (1 − biteK) fades out as a bite peaks.
     */
    private static final float TONGUE_FLICK = 0.9f, HEAD_SWAY = 0.08f;

    /** Emergence progress: 0 hides every part, 1 shows the whole body. */
    public float wind = 1.0f;
    /**
     * Read only by m_6973_, passed to Mth.m_14036_ with 0 and 1 and stored as bellyK. It sets the
     * shrink and pulse strength of all 32 segments but not of the necks, whose scale is fixed at
     * 1.
     */
    public float squeeze = 0.0f;
    /**
     * Read only by m_6973_: passed to Mth.m_14036_ with 0 and 1, multiplied by PI and then given
     * to Mth.m_14031_ as biteK. biteK drives head lunge, head tilt and jaw, and it suppresses sway
     * and tongue. A change here shows in the poses only after the next m_6973_ call.
     */
    public float bite = 0.0f;

    /**
     * Segment index 0 is the lowest. Its second pose value is 21.2 and it falls by 1 per index
     * down to 6.2 at index 15. Segment k is the k-th step of the emerge sequence.
     */
    private final ModelPart segmentA0;
    private final ModelPart segmentA1;
    private final ModelPart segmentA2;
    private final ModelPart segmentA3;
    private final ModelPart segmentA4;
    private final ModelPart segmentA5;
    private final ModelPart segmentA6;
    private final ModelPart segmentA7;
    private final ModelPart segmentA8;
    private final ModelPart segmentA9;
    private final ModelPart segmentA10;
    private final ModelPart segmentA11;
    private final ModelPart segmentA12;
    private final ModelPart segmentA13;
    private final ModelPart segmentA14;
    private final ModelPart segmentA15;
    /**
     * Neck pieces follow segment 15 on each side. They take emerge steps 16 and 17, and their
     * pulse is fixed at 1.
     */
    private final ModelPart neckA0;
    private final ModelPart neckA1;
    /**
     * Head is emerge step 18, the last, and createBodyLayer nests jawA under it and tongueA under
     * jawA.
     */
    private final ModelPart headA;
    /**
     * Side B uses the same cube sizes, second values, emerge steps and wave phases per index as
     * side A, with the placement changes described in createBodyLayer.
     */
    private final ModelPart segmentB0;
    private final ModelPart segmentB1;
    private final ModelPart segmentB2;
    private final ModelPart segmentB3;
    private final ModelPart segmentB4;
    private final ModelPart segmentB5;
    private final ModelPart segmentB6;
    private final ModelPart segmentB7;
    private final ModelPart segmentB8;
    private final ModelPart segmentB9;
    private final ModelPart segmentB10;
    private final ModelPart segmentB11;
    private final ModelPart segmentB12;
    private final ModelPart segmentB13;
    private final ModelPart segmentB14;
    private final ModelPart segmentB15;
    private final ModelPart neckB0;
    private final ModelPart neckB1;
    private final ModelPart headB;
    /**
     * Children fetched from the heads. m_6973_ assigns only one field on each, so their other pose
     * values stay as createBodyLayer built them.
     */
    private final ModelPart jawA;
    private final ModelPart tongueA;
    private final ModelPart jawB;
    private final ModelPart tongueB;

    /**
     * Fetches all 42 parts from the baked root. Each string passed to m_171324_ must equal a name
     * used in createBodyLayer. Renaming a part in one place and not the other breaks the lookup
     * for that part.
     */
    public FudeSnakeModel(ModelPart root) {
        this.segmentA0 = root.m_171324_("segmentA0");
        this.segmentA1 = root.m_171324_("segmentA1");
        this.segmentA2 = root.m_171324_("segmentA2");
        this.segmentA3 = root.m_171324_("segmentA3");
        this.segmentA4 = root.m_171324_("segmentA4");
        this.segmentA5 = root.m_171324_("segmentA5");
        this.segmentA6 = root.m_171324_("segmentA6");
        this.segmentA7 = root.m_171324_("segmentA7");
        this.segmentA8 = root.m_171324_("segmentA8");
        this.segmentA9 = root.m_171324_("segmentA9");
        this.segmentA10 = root.m_171324_("segmentA10");
        this.segmentA11 = root.m_171324_("segmentA11");
        this.segmentA12 = root.m_171324_("segmentA12");
        this.segmentA13 = root.m_171324_("segmentA13");
        this.segmentA14 = root.m_171324_("segmentA14");
        this.segmentA15 = root.m_171324_("segmentA15");
        this.neckA0 = root.m_171324_("neckA0");
        this.neckA1 = root.m_171324_("neckA1");
        this.headA = root.m_171324_("headA");
        this.segmentB0 = root.m_171324_("segmentB0");
        this.segmentB1 = root.m_171324_("segmentB1");
        this.segmentB2 = root.m_171324_("segmentB2");
        this.segmentB3 = root.m_171324_("segmentB3");
        this.segmentB4 = root.m_171324_("segmentB4");
        this.segmentB5 = root.m_171324_("segmentB5");
        this.segmentB6 = root.m_171324_("segmentB6");
        this.segmentB7 = root.m_171324_("segmentB7");
        this.segmentB8 = root.m_171324_("segmentB8");
        this.segmentB9 = root.m_171324_("segmentB9");
        this.segmentB10 = root.m_171324_("segmentB10");
        this.segmentB11 = root.m_171324_("segmentB11");
        this.segmentB12 = root.m_171324_("segmentB12");
        this.segmentB13 = root.m_171324_("segmentB13");
        this.segmentB14 = root.m_171324_("segmentB14");
        this.segmentB15 = root.m_171324_("segmentB15");
        this.neckB0 = root.m_171324_("neckB0");
        this.neckB1 = root.m_171324_("neckB1");
        this.headB = root.m_171324_("headB");
        // Must run after headA and headB are assigned, because jaws are looked up on the heads and
        // tongues on the jaws, matching the nesting in createBodyLayer rather than the root.
        this.jawA = this.headA.m_171324_("jawA");
        this.tongueA = this.jawA.m_171324_("tongueA");
        this.jawB = this.headB.m_171324_("jawB");
        this.tongueB = this.jawB.m_171324_("tongueB");
    }

    /**
     * Lists one coil from its head end to its tail: neck 1, neck 0, then segments 15 down to 0.
     * Side 0 selects A and every other int, including negatives, selects B. A new 18-element array
     * is built on each call, so callers may reorder it without touching the model. The order is
     * the reverse of the order used in m_7695_.
     */
    public ModelPart[] chain(int side) {
        return side == 0
                ? new ModelPart[]{ neckA1, neckA0, segmentA15, segmentA14, segmentA13, segmentA12, segmentA11, segmentA10, segmentA9, segmentA8, segmentA7, segmentA6, segmentA5, segmentA4, segmentA3, segmentA2, segmentA1, segmentA0 }
                : new ModelPart[]{ neckB1, neckB0, segmentB15, segmentB14, segmentB13, segmentB12, segmentB11, segmentB10, segmentB9, segmentB8, segmentB7, segmentB6, segmentB5, segmentB4, segmentB3, segmentB2, segmentB1, segmentB0 };
    }

    /**
     * Same side rule as chain: 0 gives headA and any other value gives headB.
     */
    public ModelPart head(int side) { return side == 0 ? headA : headB; }

    /**
     * Defines all 38 top-level parts on the root plus one jaw and one tongue under each head. The
     * six-number poses here are the same numbers that m_6973_ writes back on every call, so a
     * geometry edit has to be repeated there or the animation will overwrite it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Side A coil. Indices 0 to 6 sit on a ring of radius 6.4 in the first and third values
        // (4.5255² + 4.5255² ≈ 6.4²), stepping an eighth turn per index. Their fifth value rises
        // by 0.7854 each step, as in −2.7489, −1.9635, −1.1781.
        root.m_171599_("segmentA0", CubeListBuilder.m_171558_()
                        .m_171514_(38, 15).m_171488_(-1.0F, -1.0F, -0.50050F, 2.0F, 2.0F, 6.0F, new CubeDeformation(-0.30000F, -0.30000F, 0.0F)),
                PartPose.m_171423_(6.4F, 21.2F, -0.0F, 0.20140F, -2.74890F, 0.0F));
        root.m_171599_("segmentA1", CubeListBuilder.m_171558_()
                        .m_171514_(38, 15).m_171488_(-1.0F, -1.0F, -0.50050F, 2.0F, 2.0F, 6.0F, new CubeDeformation(-0.20500F, -0.20500F, 0.0F)),
                PartPose.m_171423_(4.5255F, 20.2F, -4.5255F, 0.20140F, -1.96350F, 0.0F));
        root.m_171599_("segmentA2", CubeListBuilder.m_171558_()
                        .m_171514_(38, 15).m_171488_(-1.0F, -1.0F, -0.50050F, 2.0F, 2.0F, 6.0F, new CubeDeformation(-0.03000F, -0.03000F, 0.0F)),
                PartPose.m_171423_(-0.0F, 19.2F, -6.4F, 0.20140F, -1.17810F, 0.0F));
        root.m_171599_("segmentA3", CubeListBuilder.m_171558_()
                        .m_171514_(38, 15).m_171488_(-1.0F, -1.0F, -0.50050F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.06500F, 0.06500F, 0.0F)),
                PartPose.m_171423_(-4.5255F, 18.2F, -4.5255F, 0.20140F, -0.39270F, 0.0F));
        // Indices 4 to 6 widen the cube from 2 by 2 to 3 by 3, starting at −1.5 instead of −1.0.
        // The length of 6 and the deformation pattern of indices 0 to 3 are kept.
        root.m_171599_("segmentA4", CubeListBuilder.m_171558_()
                        .m_171514_(20, 15).m_171488_(-1.5F, -1.5F, -0.50050F, 3.0F, 3.0F, 6.0F, new CubeDeformation(-0.25500F, -0.25500F, 0.0F)),
                PartPose.m_171423_(-6.4F, 17.2F, 0.0F, 0.20140F, 0.39270F, 0.0F));
        root.m_171599_("segmentA5", CubeListBuilder.m_171558_()
                        .m_171514_(20, 15).m_171488_(-1.5F, -1.5F, -0.50050F, 3.0F, 3.0F, 6.0F, new CubeDeformation(-0.16000F, -0.16000F, 0.0F)),
                PartPose.m_171423_(-4.5255F, 16.2F, 4.5255F, 0.20140F, 1.17810F, 0.0F));
        root.m_171599_("segmentA6", CubeListBuilder.m_171558_()
                        .m_171514_(20, 15).m_171488_(-1.5F, -1.5F, -0.50050F, 3.0F, 3.0F, 6.0F, new CubeDeformation(0.01500F, 0.01500F, 0.0F)),
                PartPose.m_171423_(0.0F, 15.2F, 6.4F, 0.20140F, 1.96350F, 0.0F));
        // From index 7 the cube is 4 by 4 and the deformation alternates between −0.39 and −0.35.
        // The third size grows from 6 through 7 and 8 to 9. The ring widens to about 6.80 at A8,
        // 8.02 at A9 (5.6681 × √2), 9.38 at A10, 10.17 at A11 and 10.2 from A12 on.
        root.m_171599_("segmentA7", CubeListBuilder.m_171558_()
                        .m_171514_(0, 15).m_171488_(-2.0F, -2.0F, -0.41950F, 4.0F, 4.0F, 6.0F, new CubeDeformation(-0.39000F, -0.39000F, 0.0F)),
                PartPose.m_171423_(4.5255F, 14.2F, 4.5255F, 0.19500F, 2.67670F, 0.0F));
        root.m_171599_("segmentA8", CubeListBuilder.m_171558_()
                        .m_171514_(80, 0).m_171488_(-2.0F, -2.0F, -0.56750F, 4.0F, 4.0F, 7.0F, new CubeDeformation(-0.35000F, -0.35000F, 0.0F)),
                PartPose.m_171423_(6.7952F, 13.2F, -0.0F, 0.17130F, -2.94530F, 0.0F));
        root.m_171599_("segmentA9", CubeListBuilder.m_171558_()
                        .m_171514_(56, 0).m_171488_(-2.0F, -2.0F, -0.57600F, 4.0F, 4.0F, 8.0F, new CubeDeformation(-0.39000F, -0.39000F, 0.0F)),
                PartPose.m_171423_(5.6681F, 12.2F, -5.6681F, 0.14650F, -2.15050F, 0.0F));
        root.m_171599_("segmentA10", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171488_(-2.0F, -2.0F, -0.70800F, 4.0F, 4.0F, 9.0F, new CubeDeformation(-0.35000F, -0.35000F, 0.0F)),
                PartPose.m_171423_(-0.0F, 11.2F, -9.3792F, 0.13220F, -1.27570F, 0.0F));
        root.m_171599_("segmentA11", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171488_(-2.0F, -2.0F, -0.57000F, 4.0F, 4.0F, 9.0F, new CubeDeformation(-0.39000F, -0.39000F, 0.0F)),
                PartPose.m_171423_(-7.193F, 10.2F, -7.193F, 0.12760F, -0.39600F, 0.0F));
        root.m_171599_("segmentA12", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171488_(-2.0F, -2.0F, -0.56450F, 4.0F, 4.0F, 9.0F, new CubeDeformation(-0.35000F, -0.35000F, 0.0F)),
                PartPose.m_171423_(-10.2F, 9.2F, 0.0F, 0.12740F, 0.39270F, 0.0F));
        root.m_171599_("segmentA13", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171488_(-2.0F, -2.0F, -0.56450F, 4.0F, 4.0F, 9.0F, new CubeDeformation(-0.39000F, -0.39000F, 0.0F)),
                PartPose.m_171423_(-7.2125F, 8.2F, 7.2125F, 0.12740F, 1.17810F, 0.0F));
        root.m_171599_("segmentA14", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171488_(-2.0F, -2.0F, -0.56450F, 4.0F, 4.0F, 9.0F, new CubeDeformation(-0.35000F, -0.35000F, 0.0F)),
                PartPose.m_171423_(0.0F, 7.2F, 10.2F, 0.12740F, 1.96350F, 0.0F));
        root.m_171599_("segmentA15", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171488_(-2.0F, -2.0F, -0.56450F, 4.0F, 4.0F, 9.0F, new CubeDeformation(-0.39000F, -0.39000F, 0.0F)),
                PartPose.m_171423_(7.2125F, 6.2F, 7.2125F, 0.12740F, 2.74890F, 0.0F));
        // The first neck piece leaves the ring at 10.2, 5.2, 0. Its fourth value of 1.4995 is far
        // above the segments' range of 0.13 to 0.20, and its cube has a third size of 11. neckA1
        // then sits at second value −4.9, which is 10.1 lower in that value.
        root.m_171599_("neckA0", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-2.0F, -2.0F, -0.43700F, 4.0F, 4.0F, 11.0F, new CubeDeformation(-0.35000F, -0.35000F, 0.0F)),
                PartPose.m_171423_(10.2F, 5.2F, 0.0F, 1.49950F, -2.55360F, 0.0F));
        root.m_171599_("neckA1", CubeListBuilder.m_171558_()
                        .m_171514_(54, 15).m_171488_(-2.0F, -2.0F, -0.48600F, 4.0F, 4.0F, 4.0F, new CubeDeformation(-0.39000F, -0.39000F, 0.0F)),
                PartPose.m_171423_(9.8F, -4.9F, -0.6F, -0.51820F, -2.98890F, 0.0F));
        // The head holds two cubes: a 5 by 3 by 7 block and a 4 by 2 piece with zero third size.
        // Its pose repeats the HEADA constants, with a fourth value of 0 that matches 0.15 × biteK
        // when biteK is 0.
        PartDefinition headA = root.m_171599_("headA", CubeListBuilder.m_171558_()
                        .m_171514_(102, 0).m_171488_(-2.5F, -2.2F, -6.5F, 5.0F, 3.0F, 7.0F, new CubeDeformation(-0.05000F))
                        .m_171514_(104, 15).m_171488_(-2.0F, 0.6F, -6.2F, 4.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(9.4F, -3.4F, -3.2F, 0.0F, 1.41F, 0.0F));
        // The chained m_171599_ builds tongueA on the result of the jawA call. The constructor
        // therefore looks tongueA up on jawA, not on headA.
        headA.m_171599_("jawA", CubeListBuilder.m_171558_()
                        .m_171514_(70, 15).m_171488_(-2.0F, 0.0F, -5.8F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.7F, -0.2F))
                .m_171599_("tongueA", CubeListBuilder.m_171558_()
                        .m_171514_(90, 15).m_171488_(-1.0F, 0.0F, -5.0F, 2.0F, 0.0F, 5.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 0.2F, -5.4F));

        // Side B segment k copies A segment k's cube, deformation, second and fourth values. Its
        // first and third values are negated and its fifth value differs by PI, which is a half
        // turn of the coil. For example, B0 has (−6.4, 0, 0.3927) against A0's (6.4, 0, −2.7489),
        // and −2.7489 + 3.1416 = 0.3927.
        root.m_171599_("segmentB0", CubeListBuilder.m_171558_()
                        .m_171514_(38, 15).m_171488_(-1.0F, -1.0F, -0.50050F, 2.0F, 2.0F, 6.0F, new CubeDeformation(-0.30000F, -0.30000F, 0.0F)),
                PartPose.m_171423_(-6.4F, 21.2F, 0.0F, 0.20140F, 0.39270F, 0.0F));
        root.m_171599_("segmentB1", CubeListBuilder.m_171558_()
                        .m_171514_(38, 15).m_171488_(-1.0F, -1.0F, -0.50050F, 2.0F, 2.0F, 6.0F, new CubeDeformation(-0.20500F, -0.20500F, 0.0F)),
                PartPose.m_171423_(-4.5255F, 20.2F, 4.5255F, 0.20140F, 1.17810F, 0.0F));
        root.m_171599_("segmentB2", CubeListBuilder.m_171558_()
                        .m_171514_(38, 15).m_171488_(-1.0F, -1.0F, -0.50050F, 2.0F, 2.0F, 6.0F, new CubeDeformation(-0.03000F, -0.03000F, 0.0F)),
                PartPose.m_171423_(0.0F, 19.2F, 6.4F, 0.20140F, 1.96350F, 0.0F));
        root.m_171599_("segmentB3", CubeListBuilder.m_171558_()
                        .m_171514_(38, 15).m_171488_(-1.0F, -1.0F, -0.50050F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.06500F, 0.06500F, 0.0F)),
                PartPose.m_171423_(4.5255F, 18.2F, 4.5255F, 0.20140F, 2.74890F, 0.0F));
        root.m_171599_("segmentB4", CubeListBuilder.m_171558_()
                        .m_171514_(20, 15).m_171488_(-1.5F, -1.5F, -0.50050F, 3.0F, 3.0F, 6.0F, new CubeDeformation(-0.25500F, -0.25500F, 0.0F)),
                PartPose.m_171423_(6.4F, 17.2F, -0.0F, 0.20140F, -2.74890F, 0.0F));
        root.m_171599_("segmentB5", CubeListBuilder.m_171558_()
                        .m_171514_(20, 15).m_171488_(-1.5F, -1.5F, -0.50050F, 3.0F, 3.0F, 6.0F, new CubeDeformation(-0.16000F, -0.16000F, 0.0F)),
                PartPose.m_171423_(4.5255F, 16.2F, -4.5255F, 0.20140F, -1.96350F, 0.0F));
        root.m_171599_("segmentB6", CubeListBuilder.m_171558_()
                        .m_171514_(20, 15).m_171488_(-1.5F, -1.5F, -0.50050F, 3.0F, 3.0F, 6.0F, new CubeDeformation(0.01500F, 0.01500F, 0.0F)),
                PartPose.m_171423_(-0.0F, 15.2F, -6.4F, 0.20140F, -1.17810F, 0.0F));
        // Same half-turn rule at index 7: A7's fifth value 2.6767 minus PI gives −0.4649, and both
        // first and third values flip from 4.5255 to −4.5255.
        root.m_171599_("segmentB7", CubeListBuilder.m_171558_()
                        .m_171514_(0, 15).m_171488_(-2.0F, -2.0F, -0.41950F, 4.0F, 4.0F, 6.0F, new CubeDeformation(-0.39000F, -0.39000F, 0.0F)),
                PartPose.m_171423_(-4.5255F, 14.2F, -4.5255F, 0.19500F, -0.46490F, 0.0F));
        root.m_171599_("segmentB8", CubeListBuilder.m_171558_()
                        .m_171514_(80, 0).m_171488_(-2.0F, -2.0F, -0.56750F, 4.0F, 4.0F, 7.0F, new CubeDeformation(-0.35000F, -0.35000F, 0.0F)),
                PartPose.m_171423_(-6.7952F, 13.2F, 0.0F, 0.17130F, 0.19630F, 0.0F));
        root.m_171599_("segmentB9", CubeListBuilder.m_171558_()
                        .m_171514_(56, 0).m_171488_(-2.0F, -2.0F, -0.57600F, 4.0F, 4.0F, 8.0F, new CubeDeformation(-0.39000F, -0.39000F, 0.0F)),
                PartPose.m_171423_(-5.6681F, 12.2F, 5.6681F, 0.14650F, 0.99110F, 0.0F));
        root.m_171599_("segmentB10", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171488_(-2.0F, -2.0F, -0.70800F, 4.0F, 4.0F, 9.0F, new CubeDeformation(-0.35000F, -0.35000F, 0.0F)),
                PartPose.m_171423_(0.0F, 11.2F, 9.3792F, 0.13220F, 1.86590F, 0.0F));
        root.m_171599_("segmentB11", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171488_(-2.0F, -2.0F, -0.57000F, 4.0F, 4.0F, 9.0F, new CubeDeformation(-0.39000F, -0.39000F, 0.0F)),
                PartPose.m_171423_(7.193F, 10.2F, 7.193F, 0.12760F, 2.74560F, 0.0F));
        root.m_171599_("segmentB12", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171488_(-2.0F, -2.0F, -0.56450F, 4.0F, 4.0F, 9.0F, new CubeDeformation(-0.35000F, -0.35000F, 0.0F)),
                PartPose.m_171423_(10.2F, 9.2F, -0.0F, 0.12740F, -2.74890F, 0.0F));
        root.m_171599_("segmentB13", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171488_(-2.0F, -2.0F, -0.56450F, 4.0F, 4.0F, 9.0F, new CubeDeformation(-0.39000F, -0.39000F, 0.0F)),
                PartPose.m_171423_(7.2125F, 8.2F, -7.2125F, 0.12740F, -1.96350F, 0.0F));
        root.m_171599_("segmentB14", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171488_(-2.0F, -2.0F, -0.56450F, 4.0F, 4.0F, 9.0F, new CubeDeformation(-0.35000F, -0.35000F, 0.0F)),
                PartPose.m_171423_(-0.0F, 7.2F, -10.2F, 0.12740F, -1.17810F, 0.0F));
        root.m_171599_("segmentB15", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171488_(-2.0F, -2.0F, -0.56450F, 4.0F, 4.0F, 9.0F, new CubeDeformation(-0.39000F, -0.39000F, 0.0F)),
                PartPose.m_171423_(-7.2125F, 6.2F, -7.2125F, 0.12740F, -0.39270F, 0.0F));
        // Unlike the coil, side B's necks and head are mirrored rather than half-turned. Only the
        // first and fifth values flip sign, so neckA0's (10.2, −2.5536) becomes (−10.2, 2.5536)
        // and the third value 0.0 is kept.
        root.m_171599_("neckB0", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-2.0F, -2.0F, -0.43700F, 4.0F, 4.0F, 11.0F, new CubeDeformation(-0.35000F, -0.35000F, 0.0F)),
                PartPose.m_171423_(-10.2F, 5.2F, 0.0F, 1.49950F, 2.55360F, 0.0F));
        // Mirror rule again: 9.8 and −2.9889 become −9.8 and 2.9889, while −4.9, −0.6 and −0.5182
        // are unchanged.
        root.m_171599_("neckB1", CubeListBuilder.m_171558_()
                        .m_171514_(54, 15).m_171488_(-2.0F, -2.0F, -0.48600F, 4.0F, 4.0F, 4.0F, new CubeDeformation(-0.39000F, -0.39000F, 0.0F)),
                PartPose.m_171423_(-9.8F, -4.9F, -0.6F, -0.51820F, 2.98890F, 0.0F));
        // Same two cubes as headA, with the HEADB constants' numbers in the pose.
        PartDefinition headB = root.m_171599_("headB", CubeListBuilder.m_171558_()
                        .m_171514_(102, 0).m_171488_(-2.5F, -2.2F, -6.5F, 5.0F, 3.0F, 7.0F, new CubeDeformation(-0.05000F))
                        .m_171514_(104, 15).m_171488_(-2.0F, 0.6F, -6.2F, 4.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-9.4F, -3.4F, -3.2F, 0.0F, -1.41F, 0.0F));
        // As for side A, tongueB is built on jawB, which the constructor's lookup of tongueB on
        // jawB depends on.
        headB.m_171599_("jawB", CubeListBuilder.m_171558_()
                        .m_171514_(70, 15).m_171488_(-2.0F, 0.0F, -5.8F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.7F, -0.2F))
                .m_171599_("tongueB", CubeListBuilder.m_171558_()
                        .m_171514_(90, 15).m_171488_(-1.0F, 0.0F, -5.0F, 2.0F, 0.0F, 5.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 0.2F, -5.4F));
        // Each part name is unique under its parent. The constructor relies on that, since it
        // fetches each part by name alone.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    /**
     * Assigns rather than adds every value, so the result depends only on wind, squeeze, bite and
     * ageInTicks and never drifts across calls. The parameters e, limbSwing, limbSwingAmount,
     * netHeadYaw and headPitch are not read.
     */
    @Override
    public void m_6973_(T e, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Splits wind into 19 unit steps: segments 0 to 15, necks 16 and 17, heads 18. Part k's
        // argument windSpan − k crosses the band from 0 to 1 while windSpan runs from k to k + 1.
        // With a span of 9.5, segment 9 gets 0.5 and segment 10 gets −0.5.
        final float windSpan = Mth.m_14036_(this.wind, 0f, 1f) * 19f;
        // bellyK feeds every segment's pulse below and none of the neck or head values.
        final float bellyK = Mth.m_14036_(this.squeeze, 0f, 1f);
        // Computed once and shared by both heads, jaws and tongues, so the two sides always bite
        // in step.
        final float biteK = Mth.m_14031_(Mth.m_14036_(this.bite, 0f, 1f) * PI);

        // Segment 0 has offset 0, so it is the first part whose argument leaves 0 as windSpan
        // grows.
        float emergeA0 = Mth.m_14036_(windSpan - 0f, 0f, 1f);
        // Pulse for segment k is 1 − 0.16 × bellyK + 0.025 × Mth.m_14031_(ageInTicks × 0.08 −
        // 0.35k) × (0.4 + bellyK). At bellyK 0.5 the base is 0.92 and the wave factor is 0.0225.
        // The 0.35 step makes each higher segment lag the one below.
        float pulseA0 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 0f) * (0.4f + bellyK);
        // Only the first and third values are scaled by the pulse. At squeeze 1 with a zero wave
        // term, 6.4 becomes 6.4 × 0.84 = 5.376, pulling the segment toward the coil's axis.
        segmentA0.f_104200_ = 6.4f * pulseA0;
        // The second value is never pulsed, so the 1-unit step between neighbouring segments holds
        // whatever squeeze does.
        segmentA0.f_104201_ = 21.2f;
        segmentA0.f_104202_ = -0.0f * pulseA0;
        // Fourth and fifth values are rewritten with the built numbers every call and never vary.
        // Any edit to them in createBodyLayer must be copied here.
        segmentA0.f_104203_ = 0.20140f;
        segmentA0.f_104204_ = -2.74890f;
        // All three fields get the same emerge factor. A segment whose argument is at or below 0
        // receives Mth.m_14036_ of that argument with 0 and 1.
        segmentA0.f_233553_ = emergeA0;
        segmentA0.f_233554_ = emergeA0;
        segmentA0.f_233555_ = emergeA0;
        float emergeA1 = Mth.m_14036_(windSpan - 1f, 0f, 1f);
        // The offset 0.35 shifts this segment's wave one step behind segment 0. Every later index
        // adds another 0.35.
        float pulseA1 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 0.35f) * (0.4f + bellyK);
        segmentA1.f_104200_ = 4.5255f * pulseA1;
        segmentA1.f_104201_ = 20.2f;
        segmentA1.f_104202_ = -4.5255f * pulseA1;
        segmentA1.f_104203_ = 0.20140f;
        segmentA1.f_104204_ = -1.96350f;
        segmentA1.f_233553_ = emergeA1;
        segmentA1.f_233554_ = emergeA1;
        segmentA1.f_233555_ = emergeA1;
        float emergeA2 = Mth.m_14036_(windSpan - 2f, 0f, 1f);
        float pulseA2 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 0.7f) * (0.4f + bellyK);
        segmentA2.f_104200_ = -0.0f * pulseA2;
        segmentA2.f_104201_ = 19.2f;
        segmentA2.f_104202_ = -6.4f * pulseA2;
        segmentA2.f_104203_ = 0.20140f;
        segmentA2.f_104204_ = -1.17810f;
        segmentA2.f_233553_ = emergeA2;
        segmentA2.f_233554_ = emergeA2;
        segmentA2.f_233555_ = emergeA2;
        float emergeA3 = Mth.m_14036_(windSpan - 3f, 0f, 1f);
        float pulseA3 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 1.05f) * (0.4f + bellyK);
        segmentA3.f_104200_ = -4.5255f * pulseA3;
        segmentA3.f_104201_ = 18.2f;
        segmentA3.f_104202_ = -4.5255f * pulseA3;
        segmentA3.f_104203_ = 0.20140f;
        segmentA3.f_104204_ = -0.39270f;
        segmentA3.f_233553_ = emergeA3;
        segmentA3.f_233554_ = emergeA3;
        segmentA3.f_233555_ = emergeA3;
        float emergeA4 = Mth.m_14036_(windSpan - 4f, 0f, 1f);
        float pulseA4 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 1.4f) * (0.4f + bellyK);
        segmentA4.f_104200_ = -6.4f * pulseA4;
        segmentA4.f_104201_ = 17.2f;
        segmentA4.f_104202_ = 0.0f * pulseA4;
        segmentA4.f_104203_ = 0.20140f;
        segmentA4.f_104204_ = 0.39270f;
        segmentA4.f_233553_ = emergeA4;
        segmentA4.f_233554_ = emergeA4;
        segmentA4.f_233555_ = emergeA4;
        float emergeA5 = Mth.m_14036_(windSpan - 5f, 0f, 1f);
        float pulseA5 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 1.75f) * (0.4f + bellyK);
        segmentA5.f_104200_ = -4.5255f * pulseA5;
        segmentA5.f_104201_ = 16.2f;
        segmentA5.f_104202_ = 4.5255f * pulseA5;
        segmentA5.f_104203_ = 0.20140f;
        segmentA5.f_104204_ = 1.17810f;
        segmentA5.f_233553_ = emergeA5;
        segmentA5.f_233554_ = emergeA5;
        segmentA5.f_233555_ = emergeA5;
        float emergeA6 = Mth.m_14036_(windSpan - 6f, 0f, 1f);
        float pulseA6 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 2.1f) * (0.4f + bellyK);
        segmentA6.f_104200_ = 0.0f * pulseA6;
        segmentA6.f_104201_ = 15.2f;
        segmentA6.f_104202_ = 6.4f * pulseA6;
        segmentA6.f_104203_ = 0.20140f;
        segmentA6.f_104204_ = 1.96350f;
        segmentA6.f_233553_ = emergeA6;
        segmentA6.f_233554_ = emergeA6;
        segmentA6.f_233555_ = emergeA6;
        // Index 7 switches to fourth value 0.195 and fifth value 2.6767, matching its built pose,
        // which breaks the 0.2014 and 0.7854 pattern of indices 0 to 6.
        float emergeA7 = Mth.m_14036_(windSpan - 7f, 0f, 1f);
        float pulseA7 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 2.45f) * (0.4f + bellyK);
        segmentA7.f_104200_ = 4.5255f * pulseA7;
        segmentA7.f_104201_ = 14.2f;
        segmentA7.f_104202_ = 4.5255f * pulseA7;
        segmentA7.f_104203_ = 0.19500f;
        segmentA7.f_104204_ = 2.67670f;
        segmentA7.f_233553_ = emergeA7;
        segmentA7.f_233554_ = emergeA7;
        segmentA7.f_233555_ = emergeA7;
        float emergeA8 = Mth.m_14036_(windSpan - 8f, 0f, 1f);
        float pulseA8 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 2.8f) * (0.4f + bellyK);
        segmentA8.f_104200_ = 6.7952f * pulseA8;
        segmentA8.f_104201_ = 13.2f;
        segmentA8.f_104202_ = -0.0f * pulseA8;
        segmentA8.f_104203_ = 0.17130f;
        segmentA8.f_104204_ = -2.94530f;
        segmentA8.f_233553_ = emergeA8;
        segmentA8.f_233554_ = emergeA8;
        segmentA8.f_233555_ = emergeA8;
        float emergeA9 = Mth.m_14036_(windSpan - 9f, 0f, 1f);
        float pulseA9 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 3.15f) * (0.4f + bellyK);
        segmentA9.f_104200_ = 5.6681f * pulseA9;
        segmentA9.f_104201_ = 12.2f;
        segmentA9.f_104202_ = -5.6681f * pulseA9;
        segmentA9.f_104203_ = 0.14650f;
        segmentA9.f_104204_ = -2.15050f;
        segmentA9.f_233553_ = emergeA9;
        segmentA9.f_233554_ = emergeA9;
        segmentA9.f_233555_ = emergeA9;
        float emergeA10 = Mth.m_14036_(windSpan - 10f, 0f, 1f);
        float pulseA10 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 3.5f) * (0.4f + bellyK);
        segmentA10.f_104200_ = -0.0f * pulseA10;
        segmentA10.f_104201_ = 11.2f;
        segmentA10.f_104202_ = -9.3792f * pulseA10;
        segmentA10.f_104203_ = 0.13220f;
        segmentA10.f_104204_ = -1.27570f;
        segmentA10.f_233553_ = emergeA10;
        segmentA10.f_233554_ = emergeA10;
        segmentA10.f_233555_ = emergeA10;
        float emergeA11 = Mth.m_14036_(windSpan - 11f, 0f, 1f);
        float pulseA11 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 3.85f) * (0.4f + bellyK);
        segmentA11.f_104200_ = -7.193f * pulseA11;
        segmentA11.f_104201_ = 10.2f;
        segmentA11.f_104202_ = -7.193f * pulseA11;
        segmentA11.f_104203_ = 0.12760f;
        segmentA11.f_104204_ = -0.39600f;
        segmentA11.f_233553_ = emergeA11;
        segmentA11.f_233554_ = emergeA11;
        segmentA11.f_233555_ = emergeA11;
        float emergeA12 = Mth.m_14036_(windSpan - 12f, 0f, 1f);
        float pulseA12 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 4.2f) * (0.4f + bellyK);
        segmentA12.f_104200_ = -10.2f * pulseA12;
        segmentA12.f_104201_ = 9.2f;
        segmentA12.f_104202_ = 0.0f * pulseA12;
        segmentA12.f_104203_ = 0.12740f;
        segmentA12.f_104204_ = 0.39270f;
        segmentA12.f_233553_ = emergeA12;
        segmentA12.f_233554_ = emergeA12;
        segmentA12.f_233555_ = emergeA12;
        float emergeA13 = Mth.m_14036_(windSpan - 13f, 0f, 1f);
        float pulseA13 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 4.55f) * (0.4f + bellyK);
        segmentA13.f_104200_ = -7.2125f * pulseA13;
        segmentA13.f_104201_ = 8.2f;
        segmentA13.f_104202_ = 7.2125f * pulseA13;
        segmentA13.f_104203_ = 0.12740f;
        segmentA13.f_104204_ = 1.17810f;
        segmentA13.f_233553_ = emergeA13;
        segmentA13.f_233554_ = emergeA13;
        segmentA13.f_233555_ = emergeA13;
        float emergeA14 = Mth.m_14036_(windSpan - 14f, 0f, 1f);
        float pulseA14 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 4.9f) * (0.4f + bellyK);
        segmentA14.f_104200_ = 0.0f * pulseA14;
        segmentA14.f_104201_ = 7.2f;
        segmentA14.f_104202_ = 10.2f * pulseA14;
        segmentA14.f_104203_ = 0.12740f;
        segmentA14.f_104204_ = 1.96350f;
        segmentA14.f_233553_ = emergeA14;
        segmentA14.f_233554_ = emergeA14;
        segmentA14.f_233555_ = emergeA14;
        // Last segment: phase offset 15 × 0.35 = 5.25 and emerge offset 15. At squeeze 1 its first
        // and third values become 7.2125 × 0.84 ≈ 6.06.
        float emergeA15 = Mth.m_14036_(windSpan - 15f, 0f, 1f);
        float pulseA15 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 5.25f) * (0.4f + bellyK);
        segmentA15.f_104200_ = 7.2125f * pulseA15;
        segmentA15.f_104201_ = 6.2f;
        segmentA15.f_104202_ = 7.2125f * pulseA15;
        segmentA15.f_104203_ = 0.12740f;
        segmentA15.f_104204_ = 2.74890f;
        segmentA15.f_233553_ = emergeA15;
        segmentA15.f_233554_ = emergeA15;
        segmentA15.f_233555_ = emergeA15;
        // First neck piece at emerge step 16. With pulse fixed at 1 the multiplications leave the
        // built 10.2 and 0.0 unchanged, so squeezing the segments widens the gap between segment
        // 15 and the neck.
        float emergeC0 = Mth.m_14036_(windSpan - 16f, 0f, 1f);
        float pulseC0 = 1f;
        neckA0.f_104200_ = 10.2f * pulseC0;
        neckA0.f_104201_ = 5.2f;
        neckA0.f_104202_ = 0.0f * pulseC0;
        neckA0.f_104203_ = 1.49950f;
        neckA0.f_104204_ = -2.55360f;
        neckA0.f_233553_ = emergeC0;
        neckA0.f_233554_ = emergeC0;
        neckA0.f_233555_ = emergeC0;
        // Second neck piece at step 17. Its −4.9 second value stays fixed and, like neckA0, it
        // ignores squeeze.
        float emergeC1 = Mth.m_14036_(windSpan - 17f, 0f, 1f);
        float pulseC1 = 1f;
        neckA1.f_104200_ = 9.8f * pulseC1;
        neckA1.f_104201_ = -4.9f;
        neckA1.f_104202_ = -0.6f * pulseC1;
        neckA1.f_104203_ = -0.51820f;
        neckA1.f_104204_ = -2.98890f;
        neckA1.f_233553_ = emergeC1;
        neckA1.f_233554_ = emergeC1;
        neckA1.f_233555_ = emergeC1;

        // Side B repeats side A's emerge offsets and wave phases index by index, so segment k of
        // both coils emerges and pulses together.
        float emergeB0 = Mth.m_14036_(windSpan - 0f, 0f, 1f);
        // Same formula and the same 0 offset as pulseA0. The two coils differ only in the sign
        // pattern of the positions they scale.
        float pulseB0 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 0f) * (0.4f + bellyK);
        // Negated and half-turned from segmentA0, following the side B rule in createBodyLayer.
        segmentB0.f_104200_ = -6.4f * pulseB0;
        segmentB0.f_104201_ = 21.2f;
        segmentB0.f_104202_ = 0.0f * pulseB0;
        segmentB0.f_104203_ = 0.20140f;
        segmentB0.f_104204_ = 0.39270f;
        segmentB0.f_233553_ = emergeB0;
        segmentB0.f_233554_ = emergeB0;
        segmentB0.f_233555_ = emergeB0;
        float emergeB1 = Mth.m_14036_(windSpan - 1f, 0f, 1f);
        float pulseB1 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 0.35f) * (0.4f + bellyK);
        segmentB1.f_104200_ = -4.5255f * pulseB1;
        segmentB1.f_104201_ = 20.2f;
        segmentB1.f_104202_ = 4.5255f * pulseB1;
        segmentB1.f_104203_ = 0.20140f;
        segmentB1.f_104204_ = 1.17810f;
        segmentB1.f_233553_ = emergeB1;
        segmentB1.f_233554_ = emergeB1;
        segmentB1.f_233555_ = emergeB1;
        float emergeB2 = Mth.m_14036_(windSpan - 2f, 0f, 1f);
        float pulseB2 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 0.7f) * (0.4f + bellyK);
        segmentB2.f_104200_ = 0.0f * pulseB2;
        segmentB2.f_104201_ = 19.2f;
        segmentB2.f_104202_ = 6.4f * pulseB2;
        segmentB2.f_104203_ = 0.20140f;
        segmentB2.f_104204_ = 1.96350f;
        segmentB2.f_233553_ = emergeB2;
        segmentB2.f_233554_ = emergeB2;
        segmentB2.f_233555_ = emergeB2;
        float emergeB3 = Mth.m_14036_(windSpan - 3f, 0f, 1f);
        float pulseB3 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 1.05f) * (0.4f + bellyK);
        segmentB3.f_104200_ = 4.5255f * pulseB3;
        segmentB3.f_104201_ = 18.2f;
        segmentB3.f_104202_ = 4.5255f * pulseB3;
        segmentB3.f_104203_ = 0.20140f;
        segmentB3.f_104204_ = 2.74890f;
        segmentB3.f_233553_ = emergeB3;
        segmentB3.f_233554_ = emergeB3;
        segmentB3.f_233555_ = emergeB3;
        float emergeB4 = Mth.m_14036_(windSpan - 4f, 0f, 1f);
        float pulseB4 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 1.4f) * (0.4f + bellyK);
        segmentB4.f_104200_ = 6.4f * pulseB4;
        segmentB4.f_104201_ = 17.2f;
        segmentB4.f_104202_ = -0.0f * pulseB4;
        segmentB4.f_104203_ = 0.20140f;
        segmentB4.f_104204_ = -2.74890f;
        segmentB4.f_233553_ = emergeB4;
        segmentB4.f_233554_ = emergeB4;
        segmentB4.f_233555_ = emergeB4;
        float emergeB5 = Mth.m_14036_(windSpan - 5f, 0f, 1f);
        float pulseB5 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 1.75f) * (0.4f + bellyK);
        segmentB5.f_104200_ = 4.5255f * pulseB5;
        segmentB5.f_104201_ = 16.2f;
        segmentB5.f_104202_ = -4.5255f * pulseB5;
        segmentB5.f_104203_ = 0.20140f;
        segmentB5.f_104204_ = -1.96350f;
        segmentB5.f_233553_ = emergeB5;
        segmentB5.f_233554_ = emergeB5;
        segmentB5.f_233555_ = emergeB5;
        float emergeB6 = Mth.m_14036_(windSpan - 6f, 0f, 1f);
        float pulseB6 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 2.1f) * (0.4f + bellyK);
        segmentB6.f_104200_ = -0.0f * pulseB6;
        segmentB6.f_104201_ = 15.2f;
        segmentB6.f_104202_ = -6.4f * pulseB6;
        segmentB6.f_104203_ = 0.20140f;
        segmentB6.f_104204_ = -1.17810f;
        segmentB6.f_233553_ = emergeB6;
        segmentB6.f_233554_ = emergeB6;
        segmentB6.f_233555_ = emergeB6;
        // Half-turn values at index 7: −4.5255 on both first and third values and −0.4649 for the
        // fifth.
        float emergeB7 = Mth.m_14036_(windSpan - 7f, 0f, 1f);
        float pulseB7 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 2.45f) * (0.4f + bellyK);
        segmentB7.f_104200_ = -4.5255f * pulseB7;
        segmentB7.f_104201_ = 14.2f;
        segmentB7.f_104202_ = -4.5255f * pulseB7;
        segmentB7.f_104203_ = 0.19500f;
        segmentB7.f_104204_ = -0.46490f;
        segmentB7.f_233553_ = emergeB7;
        segmentB7.f_233554_ = emergeB7;
        segmentB7.f_233555_ = emergeB7;
        float emergeB8 = Mth.m_14036_(windSpan - 8f, 0f, 1f);
        float pulseB8 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 2.8f) * (0.4f + bellyK);
        segmentB8.f_104200_ = -6.7952f * pulseB8;
        segmentB8.f_104201_ = 13.2f;
        segmentB8.f_104202_ = 0.0f * pulseB8;
        segmentB8.f_104203_ = 0.17130f;
        segmentB8.f_104204_ = 0.19630f;
        segmentB8.f_233553_ = emergeB8;
        segmentB8.f_233554_ = emergeB8;
        segmentB8.f_233555_ = emergeB8;
        float emergeB9 = Mth.m_14036_(windSpan - 9f, 0f, 1f);
        float pulseB9 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 3.15f) * (0.4f + bellyK);
        segmentB9.f_104200_ = -5.6681f * pulseB9;
        segmentB9.f_104201_ = 12.2f;
        segmentB9.f_104202_ = 5.6681f * pulseB9;
        segmentB9.f_104203_ = 0.14650f;
        segmentB9.f_104204_ = 0.99110f;
        segmentB9.f_233553_ = emergeB9;
        segmentB9.f_233554_ = emergeB9;
        segmentB9.f_233555_ = emergeB9;
        float emergeB10 = Mth.m_14036_(windSpan - 10f, 0f, 1f);
        float pulseB10 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 3.5f) * (0.4f + bellyK);
        segmentB10.f_104200_ = 0.0f * pulseB10;
        segmentB10.f_104201_ = 11.2f;
        segmentB10.f_104202_ = 9.3792f * pulseB10;
        segmentB10.f_104203_ = 0.13220f;
        segmentB10.f_104204_ = 1.86590f;
        segmentB10.f_233553_ = emergeB10;
        segmentB10.f_233554_ = emergeB10;
        segmentB10.f_233555_ = emergeB10;
        float emergeB11 = Mth.m_14036_(windSpan - 11f, 0f, 1f);
        float pulseB11 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 3.85f) * (0.4f + bellyK);
        segmentB11.f_104200_ = 7.193f * pulseB11;
        segmentB11.f_104201_ = 10.2f;
        segmentB11.f_104202_ = 7.193f * pulseB11;
        segmentB11.f_104203_ = 0.12760f;
        segmentB11.f_104204_ = 2.74560f;
        segmentB11.f_233553_ = emergeB11;
        segmentB11.f_233554_ = emergeB11;
        segmentB11.f_233555_ = emergeB11;
        float emergeB12 = Mth.m_14036_(windSpan - 12f, 0f, 1f);
        float pulseB12 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 4.2f) * (0.4f + bellyK);
        segmentB12.f_104200_ = 10.2f * pulseB12;
        segmentB12.f_104201_ = 9.2f;
        segmentB12.f_104202_ = -0.0f * pulseB12;
        segmentB12.f_104203_ = 0.12740f;
        segmentB12.f_104204_ = -2.74890f;
        segmentB12.f_233553_ = emergeB12;
        segmentB12.f_233554_ = emergeB12;
        segmentB12.f_233555_ = emergeB12;
        float emergeB13 = Mth.m_14036_(windSpan - 13f, 0f, 1f);
        float pulseB13 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 4.55f) * (0.4f + bellyK);
        segmentB13.f_104200_ = 7.2125f * pulseB13;
        segmentB13.f_104201_ = 8.2f;
        segmentB13.f_104202_ = -7.2125f * pulseB13;
        segmentB13.f_104203_ = 0.12740f;
        segmentB13.f_104204_ = -1.96350f;
        segmentB13.f_233553_ = emergeB13;
        segmentB13.f_233554_ = emergeB13;
        segmentB13.f_233555_ = emergeB13;
        float emergeB14 = Mth.m_14036_(windSpan - 14f, 0f, 1f);
        float pulseB14 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 4.9f) * (0.4f + bellyK);
        segmentB14.f_104200_ = -0.0f * pulseB14;
        segmentB14.f_104201_ = 7.2f;
        segmentB14.f_104202_ = -10.2f * pulseB14;
        segmentB14.f_104203_ = 0.12740f;
        segmentB14.f_104204_ = -1.17810f;
        segmentB14.f_233553_ = emergeB14;
        segmentB14.f_233554_ = emergeB14;
        segmentB14.f_233555_ = emergeB14;
        float emergeB15 = Mth.m_14036_(windSpan - 15f, 0f, 1f);
        float pulseB15 = 1f - SQUEEZE * bellyK + PULSE * Mth.m_14031_(ageInTicks * PULSE_SPEED - 5.25f) * (0.4f + bellyK);
        segmentB15.f_104200_ = -7.2125f * pulseB15;
        segmentB15.f_104201_ = 6.2f;
        segmentB15.f_104202_ = -7.2125f * pulseB15;
        segmentB15.f_104203_ = 0.12740f;
        segmentB15.f_104204_ = -0.39270f;
        segmentB15.f_233553_ = emergeB15;
        segmentB15.f_233554_ = emergeB15;
        segmentB15.f_233555_ = emergeB15;
        // Neck B pieces use the D labels with steps 16 and 17 and pulse fixed at 1, so their
        // mirrored built positions are kept exactly.
        float emergeD0 = Mth.m_14036_(windSpan - 16f, 0f, 1f);
        float pulseD0 = 1f;
        neckB0.f_104200_ = -10.2f * pulseD0;
        neckB0.f_104201_ = 5.2f;
        neckB0.f_104202_ = 0.0f * pulseD0;
        neckB0.f_104203_ = 1.49950f;
        neckB0.f_104204_ = 2.55360f;
        neckB0.f_233553_ = emergeD0;
        neckB0.f_233554_ = emergeD0;
        neckB0.f_233555_ = emergeD0;
        // Matches neckB1's built pose, with the same emerge step as neckA1.
        float emergeD1 = Mth.m_14036_(windSpan - 17f, 0f, 1f);
        float pulseD1 = 1f;
        neckB1.f_104200_ = -9.8f * pulseD1;
        neckB1.f_104201_ = -4.9f;
        neckB1.f_104202_ = -0.6f * pulseD1;
        neckB1.f_104203_ = -0.51820f;
        neckB1.f_104204_ = 2.98890f;
        neckB1.f_233553_ = emergeD1;
        neckB1.f_233554_ = emergeD1;
        neckB1.f_233555_ = emergeD1;

        // One factor for both heads. windSpan − 18 reaches 1 only when windSpan reaches 19, that
        // is at the top of wind's range, so the heads finish last.
        float emergeH = Mth.m_14036_(windSpan - 18f, 0f, 1f);
        // Used only by headA; headB computes its own wave with the argument shifted by 1.7 so the
        // two heads do not sway in unison.
        float flickerH = Mth.m_14031_(ageInTicks * 0.05f);

        // At biteK 0 this gives exactly HEADA_X, 9.4. At biteK 1 the value moves by BITE_REACH ×
        // Mth.m_14031_(HEADA_YAW), and the third value below moves by the matching Mth.m_14089_
        // term.
        headA.f_104200_ = HEADA_X - Mth.m_14031_(HEADA_YAW) * BITE_REACH * biteK;
        // Shifts the head by 6 while it is hidden. emergeH 0 gives −3.4 + 6 = 2.6, emergeH 0.5
        // gives −0.4 and emergeH 1 gives the rest value −3.4.
        headA.f_104201_ = HEADA_Y + (1f - emergeH) * 6f;
        headA.f_104202_ = HEADA_Z - Mth.m_14089_(HEADA_YAW) * BITE_REACH * biteK;
        // Zero at rest, matching the built fourth value of 0, and 0.15 at full bite.
        headA.f_104203_ = 0.15f * biteK;
        // At biteK 1 the sway term is multiplied by 0, so the yaw is exactly 1.41. At biteK 0 it
        // wobbles by up to 0.08 times flickerH.
        headA.f_104204_ = HEADA_YAW + HEAD_SWAY * flickerH * (1f - biteK);
        headA.f_233553_ = emergeH;
        headA.f_233554_ = emergeH;
        headA.f_233555_ = emergeH;
        // Jaw's fourth value is 0.12 at biteK 0 and 0.12 + 0.70 = 0.82 at biteK 1. The built jaw
        // pose has only three numbers, so this value comes from m_6973_ alone.
        jawA.f_104203_ = JAW_REST + BITE_JAW * biteK;
        // Only this one field of the tongue is set. Math.max raises negative results of
        // Mth.m_14031_ to 0, and (1 − biteK) zeroes it during a full bite.
        tongueA.f_233555_ = Math.max(0f, Mth.m_14031_(ageInTicks * TONGUE_FLICK)) * (1f - biteK);

        // Same formula as headA with HEADB_X and HEADB_YAW, so at biteK 0 the value is −9.4.
        headB.f_104200_ = HEADB_X - Mth.m_14031_(HEADB_YAW) * BITE_REACH * biteK;
        headB.f_104201_ = HEADB_Y + (1f - emergeH) * 6f;
        headB.f_104202_ = HEADB_Z - Mth.m_14089_(HEADB_YAW) * BITE_REACH * biteK;
        headB.f_104203_ = 0.15f * biteK;
        // The extra 1.7 in the wave argument offsets headB's sway from headA's flickerH.
        headB.f_104204_ = HEADB_YAW + HEAD_SWAY * Mth.m_14031_(ageInTicks * 0.05f + 1.7f) * (1f - biteK);
        headB.f_233553_ = emergeH;
        headB.f_233554_ = emergeH;
        headB.f_233555_ = emergeH;
        jawB.f_104203_ = JAW_REST + BITE_JAW * biteK;
        // Same offset of 1.7 as headB's sway, so tongue B flicks out of step with tongue A but is
        // silenced by the same bite.
        tongueB.f_233555_ = Math.max(0f, Mth.m_14031_(ageInTicks * TONGUE_FLICK + 1.7f)) * (1f - biteK);
    }

    /**
     * Passes the same eight arguments to each of the 38 top-level parts. Jaws and tongues are not
     * listed here; they were built under the heads in createBodyLayer and reach the screen through
     * them.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Draws coil A from tail to head, then coil B, the reverse of the order chain returns.
        segmentA0.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA1.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA2.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA3.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA4.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA5.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA6.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA7.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA8.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA9.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA10.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA11.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA12.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA13.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA14.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentA15.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        neckA0.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        neckA1.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        // Head A comes last on its side and carries jawA and tongueA with the single values
        // m_6973_ set on them.
        headA.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB0.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB1.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB2.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB3.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB4.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB5.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB6.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB7.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB8.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB9.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB10.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB11.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB12.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB13.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB14.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        segmentB15.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        neckB0.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        neckB1.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        // Final part; only the poses left by the most recent m_6973_ call are drawn.
        headB.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
