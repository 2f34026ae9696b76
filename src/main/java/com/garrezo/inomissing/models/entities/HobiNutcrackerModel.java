/*
 * Builds and animates a jointed puppet entity model. createBodyLayer defines a mesh whose parts
 * all hang from one root, the constructor looks the same named parts up again in the baked tree,
 * and m_6973_ poses them every frame before m_7695_ draws the root. Posing runs in a fixed order:
 * every part is reset to its authored pose, then walk, idle and attack motion add onto those
 * values, and finally the public form value scales and reveals parts one after another. Apart from
 * form and the inherited value read as hit, the pose depends only on the frame's arguments.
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

/**
 * The Hobi-Nutcracker body, a jointed wooden puppet.
 *
 * Hierarchy:
 *   root "nutcracker"            — carries the whole-body springy bob
 *     "torso"  ............................. wide top-heavy torso, shoulders
 *        "head"  ............................. large carved head + mane rings
 *            "jaw"  ....................... hinged chin — the attack snaps it
 *        "armR/L"  ........................... jointed arms with a forearm and hand sphere
 *     "legR/L"  ............................. sturdy legs with peg-pivot suggestion + feet
 */
public class HobiNutcrackerModel<T extends LivingEntity> extends EntityModel<T> {

    /**
     * Names this model's layer by namespace inomissing, path hobi_nutcracker and layer name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "hobi_nutcracker"), "main");

    /** Morph blend: 1.0 = the fully formed nutcracker, 0.0 = every part hidden. */
    public float form = 1f;

    /**
     * Handles into the baked part tree, resolved once in the constructor and then changed in place
     * by every posing pass.
     */
    private final ModelPart root, torso, head, jaw, maneDisc;
    private final ModelPart mane0_0, mane0_1, mane0_2, mane0_3, mane0_4, mane0_5, mane0_6, mane0_7;
    private final ModelPart mane0_8, mane0_9, mane0_10, mane0_11, mane0_12, mane0_13, mane0_14, mane0_15;
    private final ModelPart mane1_0, mane1_1, mane1_2, mane1_3, mane1_4, mane1_5, mane1_6, mane1_7;
    private final ModelPart mane1_8, mane1_9, mane1_10, mane1_11, mane1_12, mane1_13, mane1_14, mane1_15;
    /**
     * foreR and foreL are children of armR and armL, so forearm rotation adds on top of the upper
     * arm's.
     */
    private final ModelPart armR, foreR, armL, foreL, legR, legL;

    /**
     * Walks the tree with the same names and parenting that createBodyLayer uses: torso and both
     * legs under the root, head and arms under torso, and jaw, maneDisc and every mane pivot under
     * head. A name changed in one place must change in the other.
     */
    public HobiNutcrackerModel(ModelPart root) {
        this.root = root.m_171324_("nutcracker");
        this.torso = this.root.m_171324_("torso");
        this.head = this.torso.m_171324_("head");
        this.jaw = this.head.m_171324_("jaw");
        this.maneDisc = this.head.m_171324_("maneDisc");
        this.mane0_0 = this.head.m_171324_("mane0_0");
        this.mane0_1 = this.head.m_171324_("mane0_1");
        this.mane0_2 = this.head.m_171324_("mane0_2");
        this.mane0_3 = this.head.m_171324_("mane0_3");
        this.mane0_4 = this.head.m_171324_("mane0_4");
        this.mane0_5 = this.head.m_171324_("mane0_5");
        this.mane0_6 = this.head.m_171324_("mane0_6");
        this.mane0_7 = this.head.m_171324_("mane0_7");
        this.mane0_8 = this.head.m_171324_("mane0_8");
        this.mane0_9 = this.head.m_171324_("mane0_9");
        this.mane0_10 = this.head.m_171324_("mane0_10");
        this.mane0_11 = this.head.m_171324_("mane0_11");
        this.mane0_12 = this.head.m_171324_("mane0_12");
        this.mane0_13 = this.head.m_171324_("mane0_13");
        this.mane0_14 = this.head.m_171324_("mane0_14");
        this.mane0_15 = this.head.m_171324_("mane0_15");
        this.mane1_0 = this.head.m_171324_("mane1_0");
        this.mane1_1 = this.head.m_171324_("mane1_1");
        this.mane1_2 = this.head.m_171324_("mane1_2");
        this.mane1_3 = this.head.m_171324_("mane1_3");
        this.mane1_4 = this.head.m_171324_("mane1_4");
        this.mane1_5 = this.head.m_171324_("mane1_5");
        this.mane1_6 = this.head.m_171324_("mane1_6");
        this.mane1_7 = this.head.m_171324_("mane1_7");
        this.mane1_8 = this.head.m_171324_("mane1_8");
        this.mane1_9 = this.head.m_171324_("mane1_9");
        this.mane1_10 = this.head.m_171324_("mane1_10");
        this.mane1_11 = this.head.m_171324_("mane1_11");
        this.mane1_12 = this.head.m_171324_("mane1_12");
        this.mane1_13 = this.head.m_171324_("mane1_13");
        this.mane1_14 = this.head.m_171324_("mane1_14");
        this.mane1_15 = this.head.m_171324_("mane1_15");
        this.armR = this.torso.m_171324_("armR");
        this.foreR = this.armR.m_171324_("foreR");
        this.armL = this.torso.m_171324_("armL");
        this.foreL = this.armL.m_171324_("foreL");
        this.legR = this.root.m_171324_("legR");
        this.legL = this.root.m_171324_("legL");
    }

    /**
     * Positions are in model units relative to the parent pivot: the root pivot is at y 24, so the
     * torso pivot is at 24-17=7 and the head pivot 16 above that. The rest calls in m_6973_ repeat
     * these pivots and angles and overwrite the pose every frame, so a pivot edited only here is
     * undone on the first animated frame.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("nutcracker",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 24f, 0f));

        // The main block runs from y -16.5 to 0 below the pivot. The two shoulder slabs span x
        // -8.75..-3.75 and 3.75..8.75, so each overhangs the 12-wide body by 2.75.
        PartDefinition torso = root.m_171599_("torso", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-6f, -16.5f, -5.25f, 12f, 16.5f, 10.5f, new CubeDeformation(0f))
                        .m_171514_(36, 57).m_171488_(-8.75f, -17f, -2.75f, 5f, 2.5f, 5.5f, new CubeDeformation(0f))
                        .m_171514_(57, 57).m_171488_(3.75f, -17f, -2.75f, 5f, 2.5f, 5.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, -17f, 0f));

        // The head pivot is 16 above the torso pivot, and its cubes stack upward from it; the
        // tallest reaches y -31.
        PartDefinition head = torso.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(43, 27).m_171488_(-5.75f, -15.25f, -4.25f, 11.5f, 8.5f, 8.5f, new CubeDeformation(0f))
                        .m_171514_(28, 44).m_171488_(-5.5f, -16f, -4.75f, 11f, 1f, 9.5f, new CubeDeformation(0f))
                        .m_171514_(45, 0).m_171488_(-4.5f, -31f, -4f, 9f, 15.5f, 8f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, -16f, 0f));

        // The jaw pivot is at z 4.5, behind its cubes, which extend toward negative z as far as
        // -9.5. A rotation around x therefore swings the chin's far end while its back stays near
        // the hinge.
        head.m_171599_("jaw", CubeListBuilder.m_171558_()
                        .m_171514_(0, 27).m_171488_(-6.25f, -0.5f, -9.5f, 12.5f, 7.5f, 9f, new CubeDeformation(0f))
                        .m_171514_(28, 67).m_171488_(-1f, 0.5f, -1f, 2f, 3f, 3.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, -7.25f, 4.5f));

        // Two crossed plates, 21 by 13 and 13 by 21, are both centred on a pivot 5 units behind
        // the head pivot.
        head.m_171599_("maneDisc", CubeListBuilder.m_171558_()
                        .m_171514_(83, 27).m_171488_(-10.5f, -6.5f, -1.45f, 21f, 13f, 1f, new CubeDeformation(0f))
                        .m_171514_(79, 0).m_171488_(-6.5f, -10.5f, -1.2f, 13f, 21f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, -8.5f, 5f));
        // Mane rings: two rings of 16 pivots spaced 22.5deg apart; the outer ring (mane1_x) sits
        // one unit further back and is offset by half a spacing. Only some inner pivots carry tufts.
        head.m_171599_("mane0_0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, -8.5f, 2f));
        // Each pivot's z rotation is its index times 0.3927, so mane0_8 lands at 8*0.3927=3.1416,
        // directly opposite mane0_0.
        head.m_171599_("mane0_1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 0.3927f));
        // Tufts come in pairs with equal cubes at angles that sum to a full turn: 2 with 14, 4
        // with 12, 6 with 10 (0.7854+5.4978=6.2832). This mirrors the mane left to right.
        head.m_171599_("mane0_2", CubeListBuilder.m_171558_()
                        .m_171514_(0, 44).m_171488_(-2.5f, -14.5f, -0.5f, 5f, 10.5f, 2f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 0.7854f));
        head.m_171599_("mane0_3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 1.1781f));
        head.m_171599_("mane0_4", CubeListBuilder.m_171558_()
                        .m_171514_(69, 44).m_171488_(-2.5f, -12.5f, -1f, 5f, 8.5f, 2f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 1.5708f));
        head.m_171599_("mane0_5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 1.9635f));
        head.m_171599_("mane0_6", CubeListBuilder.m_171558_()
                        .m_171514_(8, 57).m_171488_(-2.5f, -10.5f, -0.5f, 5f, 6.5f, 2f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 2.3562f));
        head.m_171599_("mane0_7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 2.7489f));
        head.m_171599_("mane0_8", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 3.1416f));
        head.m_171599_("mane0_9", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 3.5343f));
        head.m_171599_("mane0_10", CubeListBuilder.m_171558_()
                        .m_171514_(22, 57).m_171488_(-2.5f, -10.5f, -0.5f, 5f, 6.5f, 2f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 3.927f));
        head.m_171599_("mane0_11", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 4.3197f));
        head.m_171599_("mane0_12", CubeListBuilder.m_171558_()
                        .m_171514_(83, 44).m_171488_(-2.5f, -12.5f, -1f, 5f, 8.5f, 2f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 4.7124f));
        head.m_171599_("mane0_13", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 5.1051f));
        head.m_171599_("mane0_14", CubeListBuilder.m_171558_()
                        .m_171514_(14, 44).m_171488_(-2.5f, -14.5f, -0.5f, 5f, 10.5f, 2f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 5.4978f));
        head.m_171599_("mane0_15", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 2f, 0f, 0f, 5.8905f));
        head.m_171599_("mane1_0", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 0.1963f));
        head.m_171599_("mane1_1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 0.589f));
        head.m_171599_("mane1_2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 0.9817f));
        head.m_171599_("mane1_3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 1.3744f));
        head.m_171599_("mane1_4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 1.7671f));
        head.m_171599_("mane1_5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 2.1598f));
        head.m_171599_("mane1_6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 2.5525f));
        head.m_171599_("mane1_7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 2.9452f));
        head.m_171599_("mane1_8", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 3.3379f));
        head.m_171599_("mane1_9", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 3.7306f));
        head.m_171599_("mane1_10", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 4.1233f));
        head.m_171599_("mane1_11", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 4.516f));
        head.m_171599_("mane1_12", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 4.9087f));
        head.m_171599_("mane1_13", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 5.3014f));
        head.m_171599_("mane1_14", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 5.6941f));
        head.m_171599_("mane1_15", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, -8.5f, 3f, 0f, 0f, 6.0868f));

        // Arm pivots sit at x ±7.25, 14 above the torso pivot. They have mirrored y turns of
        // +1.5708 and -1.5708, a quarter turn each way, and the same -0.155 x tilt.
        PartDefinition armR = torso.m_171599_("armR", CubeListBuilder.m_171558_()
                        .m_171514_(97, 44).m_171488_(-1.25f, -0.5f, -1f, 2.5f, 8.5f, 2f, new CubeDeformation(0f))
                        .m_171514_(39, 67).m_171488_(-1.75f, -0.75f, -1.75f, 3.5f, 1.5f, 3.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(-7.25f, -14f, 0f, -0.155f, 1.5708f, 0f));
        // The forearm pivot is 8.1 down the upper arm, just past the end of its cube at 8, and is
        // bent by -0.2618, which is pi/12. The third cube, at y 7.5, is the hand.
        armR.m_171599_("foreR", CubeListBuilder.m_171558_()
                        .m_171514_(115, 44).m_171488_(-1f, 0f, -1f, 2f, 8f, 2f, new CubeDeformation(0f))
                        .m_171514_(95, 67).m_171488_(-1.5f, -0.75f, -1.5f, 3f, 1.5f, 3f, new CubeDeformation(0f))
                        .m_171514_(0, 67).m_171488_(-1.75f, 7.5f, -1.75f, 3.5f, 3.5f, 3.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 8.1f, 0f, -0.2618f, 0f, 0f));

        PartDefinition armL = torso.m_171599_("armL", CubeListBuilder.m_171558_()
                        .m_171514_(106, 44).m_171488_(-1.25f, -0.5f, -1f, 2.5f, 8.5f, 2f, new CubeDeformation(0f))
                        .m_171514_(53, 67).m_171488_(-1.75f, -0.75f, -1.75f, 3.5f, 1.5f, 3.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(7.25f, -14f, 0f, -0.155f, -1.5708f, 0f));
        armL.m_171599_("foreL", CubeListBuilder.m_171558_()
                        .m_171514_(0, 57).m_171488_(-1f, 0f, -1f, 2f, 8f, 2f, new CubeDeformation(0f))
                        .m_171514_(107, 67).m_171488_(-1.5f, -0.75f, -1.5f, 3f, 1.5f, 3f, new CubeDeformation(0f))
                        .m_171514_(14, 67).m_171488_(-1.75f, 7.5f, -1.75f, 3.5f, 3.5f, 3.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 8.1f, 0f, -0.2618f, 0f, 0f));

        // Leg pivots share the torso pivot's y of -17 and sit 3 units to either side. The shaft
        // runs from -0.5 to 15 and the foot from 14.5 to 17, so the sole ends exactly at the root
        // pivot's height.
        root.m_171599_("legR", CubeListBuilder.m_171558_()
                        .m_171514_(67, 67).m_171488_(-1.75f, -0.75f, -1.75f, 3.5f, 1.5f, 3.5f, new CubeDeformation(0f)) // peg pivot suggestion
                        .m_171514_(106, 0).m_171488_(-1.25f, -0.5f, -1.25f, 2.5f, 15.5f, 2.5f, new CubeDeformation(0f))
                        .m_171514_(78, 57).m_171488_(-2f, 14.5f, -3.75f, 4f, 2.5f, 5.5f, new CubeDeformation(0f)), // foot
                PartPose.m_171419_(-3f, -17f, 0f));
        root.m_171599_("legL", CubeListBuilder.m_171558_()
                        .m_171514_(81, 67).m_171488_(-1.75f, -0.75f, -1.75f, 3.5f, 1.5f, 3.5f, new CubeDeformation(0f))
                        .m_171514_(116, 0).m_171488_(-1.25f, -0.5f, -1.25f, 2.5f, 15.5f, 2.5f, new CubeDeformation(0f))
                        .m_171514_(97, 57).m_171488_(-2f, 14.5f, -3.75f, 4f, 2.5f, 5.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(3f, -17f, 0f));

        // Bakes the mesh together with a 128 by 128 texture size, which the cube texture offsets
        // above address.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Rebuilds the whole pose each frame. The five numbered stages must keep their order: stages 2
     * and 4 add onto the values stage 1 resets, and stage 5 sets scale, visibility and the head's
     * landing offsets last.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Single-precision pi, used only to turn the head yaw into radians.
        float pi = 3.1415927f;
        // 1. Rest pose — every part snapped to default, every transform setter zeroes here so
        // nothing accumulates frame over frame.
        rest(root, 0f, 24f, 0f, 0f, 0f, 0f);
        // Torso, head and arms descend from root, so the bob and tilt that stage 2 puts on root
        // carry through all of them.
        rest(torso, 0f, -17f, 0f, 0f, 0f, 0f);
        rest(head, 0f, -16f, 0f, 0f, 0f, 0f);
        rest(jaw, 0f, -7.25f, 4.5f, 0f, 0f, 0f);
        rest(maneDisc, 0f, -8.5f, 5f, 0f, 0f, 0f);
        // Mane rings rest at their authored angles, 22.5deg apart.
        rest(mane0_0, 0f, -8.5f, 2f, 0f, 0f, 0f);
        rest(mane0_1, 0f, -8.5f, 2f, 0f, 0f, 0.3927f);
        rest(mane0_2, 0f, -8.5f, 2f, 0f, 0f, 0.7854f);
        rest(mane0_3, 0f, -8.5f, 2f, 0f, 0f, 1.1781f);
        rest(mane0_4, 0f, -8.5f, 2f, 0f, 0f, 1.5708f);
        rest(mane0_5, 0f, -8.5f, 2f, 0f, 0f, 1.9635f);
        rest(mane0_6, 0f, -8.5f, 2f, 0f, 0f, 2.35619f);
        rest(mane0_7, 0f, -8.5f, 2f, 0f, 0f, 2.74889f);
        rest(mane0_8, 0f, -8.5f, 2f, 0f, 0f, 3.14159f);
        rest(mane0_9, 0f, -8.5f, 2f, 0f, 0f, 3.53429f);
        rest(mane0_10, 0f, -8.5f, 2f, 0f, 0f, 3.92699f);
        rest(mane0_11, 0f, -8.5f, 2f, 0f, 0f, 4.31969f);
        rest(mane0_12, 0f, -8.5f, 2f, 0f, 0f, 4.71239f);
        rest(mane0_13, 0f, -8.5f, 2f, 0f, 0f, 5.10509f);
        rest(mane0_14, 0f, -8.5f, 2f, 0f, 0f, 5.49779f);
        rest(mane0_15, 0f, -8.5f, 2f, 0f, 0f, 5.89049f);
        rest(mane1_0, 0f, -8.5f, 3f, 0f, 0f, 0.19635f);
        rest(mane1_1, 0f, -8.5f, 3f, 0f, 0f, 0.58905f);
        rest(mane1_2, 0f, -8.5f, 3f, 0f, 0f, 0.98175f);
        rest(mane1_3, 0f, -8.5f, 3f, 0f, 0f, 1.37445f);
        rest(mane1_4, 0f, -8.5f, 3f, 0f, 0f, 1.76715f);
        rest(mane1_5, 0f, -8.5f, 3f, 0f, 0f, 2.15984f);
        rest(mane1_6, 0f, -8.5f, 3f, 0f, 0f, 2.55254f);
        rest(mane1_7, 0f, -8.5f, 3f, 0f, 0f, 2.94524f);
        rest(mane1_8, 0f, -8.5f, 3f, 0f, 0f, 3.33794f);
        rest(mane1_9, 0f, -8.5f, 3f, 0f, 0f, 3.73064f);
        rest(mane1_10, 0f, -8.5f, 3f, 0f, 0f, 4.12334f);
        rest(mane1_11, 0f, -8.5f, 3f, 0f, 0f, 4.51604f);
        rest(mane1_12, 0f, -8.5f, 3f, 0f, 0f, 4.90874f);
        rest(mane1_13, 0f, -8.5f, 3f, 0f, 0f, 5.30144f);
        rest(mane1_14, 0f, -8.5f, 3f, 0f, 0f, 5.69414f);
        rest(mane1_15, 0f, -8.5f, 3f, 0f, 0f, 6.08684f);
        // Later stages only add to the arms' x and z rotations, so the quarter-turn y rest angle
        // is kept throughout.
        rest(armR, -7.25f, -14f, 0f, -0.155f, 1.5708f, 0f);
        rest(foreR, 0f, 8.1f, 0f, -0.2618f, 0f, 0f);
        rest(armL, 7.25f, -14f, 0f, -0.155f, -1.5708f, 0f);
        rest(foreL, 0f, 8.1f, 0f, -0.2618f, 0f, 0f);
        rest(legR, -3f, -17f, 0f, 0f, 0f, 0f);
        rest(legL, 3f, -17f, 0f, 0f, 0f, 0f);

        // spd is capped at 1 wherever it scales motion, so faster movement never widens the gait.
        // At 0 the leg swing, the bob and the tilt all vanish, leaving root at y 24.
        float spd = limbSwingAmount;

        // 2. Gait — soft puppet walk: feet alternate, body bobs twice per stride.
        float phase = limbSwing * 0.6662f;
        // phase advances 0.6662 per unit of limbSwing. leg takes opposite signs on the two sides,
        // so when the Mth term is 1 at full speed, legR's x rotation is +0.35 and legL's is -0.35.
        float leg = Mth.m_14089_(phase) * 0.35f * Math.min(spd, 1f);
        legR.f_104203_ = leg;
        legL.f_104203_ = -leg;
        // Both terms are absolute values, so root's y only ever decreases from 24. At full speed,
        // with the first Mth term at 1 and the second at 0, it sits at 24-0.28=23.72.
        root.f_104201_ = 24f - (Math.abs(Mth.m_14089_(phase)) * 0.28f + Math.abs(Mth.m_14031_(phase)) * 0.5f) * Math.min(spd, 1f);
        root.f_104205_ = Mth.m_14031_(phase) * 0.03f * Math.min(spd, 1f);
        // Each arm swings at 0.6 of the leg angle, opposite its own side's leg. Using += keeps the
        // -0.155 rest tilt underneath.
        armR.f_104203_ += -leg * 0.6f;
        armL.f_104203_ += leg * 0.6f;

        // 3. Idle life — head glances (clamped), a slow sway, and a slow jaw motion.
        float yaw = Mth.m_14036_(Mth.m_14177_(netHeadYaw), -60f, 60f);
        // Dividing by 360 rather than 180 gives half the yaw in radians. A bounded yaw of 60
        // becomes 60*pi/360, about 0.524.
        head.f_104204_ = yaw * pi / 360f;
        head.f_104205_ = Mth.m_14031_(ageInTicks * 0.045f) * 0.035f;
        // When the Mth term is 0 the jaw sits at 0.05+0.1*0.5=0.1. With the term spanning -1..1,
        // the angle stays between 0.05 and 0.15.
        jaw.f_104203_ = 0.05f + 0.1f * (0.5f + 0.5f * Mth.m_14031_(ageInTicks * 0.09f));

        // 4. Crack — lean the bust forward with the arms raised, and snap the jaw.
        float hit = this.f_102608_;
        float raiseIn = Mth.m_14036_(hit / 0.35f, 0f, 1f);
        // u*u*(3-2u) eases the bounded ramp at both ends: u=0.5 stays 0.5, and u=0.25 becomes
        // 0.0625*2.5, about 0.156.
        raiseIn = raiseIn * raiseIn * (3f - 2f * raiseIn);
        float raiseOut = Mth.m_14036_((hit - 0.62f) / 0.38f, 0f, 1f);
        raiseOut = raiseOut * raiseOut * (3f - 2f * raiseOut);
        // pose rises over hit 0 to 0.35, holds at 1 until 0.62, then falls to 0 by 1.0. At hit 0.5
        // it is 1. At hit 0.81 the out ramp is (0.81-0.62)/0.38=0.5, easing to 0.5, so pose is
        // 0.5.
        float pose = raiseIn * (1f - raiseOut);
        // Jaw cycle: opens while the attack swing is between 0.1 and 0.4, then shuts by 0.55.
        float jcL = Mth.m_14036_((hit - 0.10f) / 0.30f, 0f, 1f);
        float jcO = jcL * jcL * (3f - 2f * jcL);
        // The close ramp spans only 0.07, from 0.48 to 0.55, and has no easing, so the jaw shuts
        // far faster than it opened.
        float jcC = Mth.m_14036_((hit - 0.48f) / 0.07f, 0f, 1f);
        float jcurl = jcO * (1f - jcC);           // 1 -> 0: wide-open -> shut
        torso.f_104203_ += 0.5f * pose;                 // bust leaning forward into the crack
        // The head tips a further 0.25 on top of the torso's 0.5 lean, since it is the torso's
        // child.
        head.f_104203_ += 0.25f * pose;
        // Math.max lets the snap override the idle jaw only when it is larger. At hit 0.25 the
        // open ramp is (0.25-0.10)/0.30=0.5, which eases to 0.5 while the close ramp is 0, so the
        // target 0.9*0.5=0.45 wins. Once jcurl returns to 0, the idle angle shows again.
        jaw.f_104203_ = Math.max(jaw.f_104203_, 0.9f * jcurl);
        // At full pose each upper arm's x rotation drops by 1.2 and its z rotation moves by 0.22,
        // with mirrored signs. The forearms add -0.45 to their -0.2618 rest bend.
        armR.f_104203_ += -1.2f * pose;
        armL.f_104203_ += -1.2f * pose;
        armR.f_104205_ += -0.22f * pose;
        armL.f_104205_ += 0.22f * pose;
        foreR.f_104203_ += -0.45f * pose;
        foreL.f_104203_ += -0.45f * pose;

        // 5. Materialise part by part as the form blend rises.
        float f = Mth.m_14036_(this.form, 0f, 1f);

        // Each window is (f - start)/length: legR 0..0.30, legL 0.04..0.34, torso 0.22..0.55, armR
        // 0.50..0.75 and armL 0.54..0.79. At f 0.6 the torso is complete, armR is at 0.1/0.25=0.4
        // and armL at 0.06/0.25=0.24.
        mould(legR, f / 0.30f);
        mould(legL, (f - 0.04f) / 0.30f);
        mould(torso, (f - 0.22f) / 0.33f);
        mould(armR, (f - 0.50f) / 0.25f);
        mould(armL, (f - 0.54f) / 0.25f);
        // Head lands last.
        float headV = Mth.m_14036_((f - 0.70f) / 0.30f, 0f, 1f);
        float headInv = 1f - headV;
        head.f_104207_ = headV > 0.0f;
        // Squaring headInv makes the drop slow down as the head arrives. At f 0.85, headV is 0.5,
        // so the head is 28*0.25=7 units off its rest y and turned 1.25 extra in y. At f 1 both
        // offsets are 0.
        head.f_104201_ -= 28f * headInv * headInv; // drops in from above to slot onto the shoulders
        head.f_104204_ += 2.5f * headInv;           // twists into place as it lands
    }

    /** Scales a part in with a slight overshoot; the part is hidden while the clamped value is 0. */
    private void mould(ModelPart part, float rawV) {
        float v = Mth.m_14036_(rawV, 0f, 1f);
        float s = v + 0.25f * Mth.m_14031_(v * 3.1415927f);
        part.f_104207_ = v > 0.0f;
        part.f_233553_ = s;
        part.f_233554_ = s;
        part.f_233555_ = s;
    }

    /** Restores a part to its pose with every transform reset — rest frames only. */
    private void rest(ModelPart part, float x, float y, float z, float xRot, float yRot, float zRot) {
        part.f_104200_ = x;
        part.f_104201_ = y;
        part.f_104202_ = z;
        part.f_104203_ = xRot;
        part.f_104204_ = yRot;
        part.f_104205_ = zRot;
        part.f_233553_ = 1f;
        part.f_233554_ = 1f;
        part.f_233555_ = 1f;
        part.f_104207_ = true;
    }

    /**
     * Draws the whole body through root alone, since every other part is its descendant. Light,
     * overlay and colour arguments pass through unchanged.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
