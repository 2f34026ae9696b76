/*
 * Defines and animates a small bear. createBodyLayer builds a part named bear that holds the torso
 * box and five children: head, two arms and two legs. The constructor fetches those same six
 * names. On each frame the setup method first calls rest() on every part to restore the built
 * values. It then adds a walk tilt, a bob and alternating leg lifts from limbSwing. Next it turns
 * and sways the head, and finally it swings the arms from the walk and from the value in
 * f_102608_. The draw method renders only bear, so the children appear through it.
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

public class HobiBlackBearModel<T extends LivingEntity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "hobi_black_bear"), "main");
    /**
     * This holds the part named bear, not the mesh root, and every other field is looked up under
     * it.
     */
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart armR;
    private final ModelPart armL;
    private final ModelPart legR;
    private final ModelPart legL;

    /**
     * The given part must contain bear, and bear must contain the five names used below, matching
     * the nesting in createBodyLayer.
     */
    public HobiBlackBearModel(ModelPart part) {
        this.root = part.m_171324_("bear");
        this.head = root.m_171324_("head");
        this.armR = root.m_171324_("armR");
        this.armL = root.m_171324_("armL");
        this.legR = root.m_171324_("legR");
        this.legL = root.m_171324_("legL");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();

        // The torso box spans y -9 to -2.5 below a pivot at y 24.
        PartDefinition root = mesh.m_171576_()
                .m_171599_("bear",
                        CubeListBuilder.m_171558_()
                                .m_171514_(0, 0)
                                .m_171488_(-3.0f, -9.0f, -2.5f, 6.0f, 6.5f, 5.5f, new CubeDeformation(0)),
                        PartPose.m_171419_(0, 24f, 0));
        // The head pivots at y -8.25 relative to bear, just below the torso top at -9. Its two
        // 2-by-2-by-1 boxes at y -5.5 sit mirrored at x -3.75 and 1.75.
        root.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(23, 0)
                        .m_171488_(-3.25f, -4.5f, -2.75f, 6.5f, 5.0f, 5.5f, new CubeDeformation(0))
                        .m_171514_(48, 12)
                        .m_171488_(-1.5f, -1.75f, -3.5f, 3.0f, 2.0f, 1.0f, new CubeDeformation(0))
                        .m_171514_(6, 20)
                        .m_171488_(-0.5f, -2.0f, -4.0f, 1.0f, 1.0f, 1.0f, new CubeDeformation(0))
                        .m_171514_(10, 20)
                        .m_171488_(-1.75f, -3.0f, -3.25f, 1.0f, 1.0f, 1.0f, new CubeDeformation(0))
                        .m_171514_(56, 12)
                        .m_171488_(-3.75f, -5.5f, -0.25f, 2.0f, 2.0f, 1.0f, new CubeDeformation(0))
                        .m_171514_(14, 20)
                        .m_171488_(0.75f, -3.0f, -3.25f, 1.0f, 1.0f, 1.0f, new CubeDeformation(0))
                        .m_171514_(0, 20)
                        .m_171488_(1.75f, -5.5f, -0.25f, 2.0f, 2.0f, 1.0f, new CubeDeformation(0)),
                PartPose.m_171419_(0, -8.25f, 0));
        // Both arms pivot at y -7.75, 2.5 either side of the centre. Their last pose values, 0.384
        // and -0.384, mirror each other.
        root.m_171599_("armR",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 12)
                        .m_171488_(-1, -0.5f, -1f, 2.0f, 4.0f, 2.0f, new CubeDeformation(0))
                        .m_171514_(28, 12)
                        .m_171488_(-1.25f, 3f, -1.25f, 2.5f, 2.0f, 2.5f, new CubeDeformation(0)),
                PartPose.m_171423_(-2.5f, -7.75f, 0, 0, 0, 0.384f));
        root.m_171599_("armL",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 12)
                        .m_171488_(-1, -0.5f, -1f, 2.0f, 4.0f, 2.0f, new CubeDeformation(0))
                        .m_171514_(38, 12)
                        .m_171488_(-1.25f, 3f, -1.25f, 2.5f, 2.0f, 2.5f, new CubeDeformation(0)),
                PartPose.m_171423_(2.5f, -7.75f, 0, 0, 0, -0.384f));
        // legR's box spans x -1 to 1.5 and legL's spans -1.5 to 1, which mirrors them around their
        // pivots at ±1.75.
        root.m_171599_("legR",
                CubeListBuilder.m_171558_()
                        .m_171514_(47, 0)
                        .m_171488_(-1, -0.5f, -2f, 2.5f, 4.0f, 3.5f, new CubeDeformation(0)),
                PartPose.m_171419_(-1.75f, -3.5f, 0));
        root.m_171599_("legL",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 12)
                        .m_171488_(-1.5f, -0.5f, -2f, 2.5f, 4.0f, 3.5f, new CubeDeformation(0)),
                PartPose.m_171419_(1.75f, -3.5f, 0));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float pi = (float) Math.PI;
        // reset every part to its rest pose
        this.rest(root, 0, 24.0f, 0, 0, 0, 0);
        // rest() writes every value that the walk, head and attack steps touch, so each frame
        // starts from the same pose.
        this.rest(this.head, 0, -8.25f, 0, 0, 0, 0);
        this.rest(this.armR, -2.5f, -7.75f, 0.0f, 0f, 0f, 0.38397f);
        this.rest(this.armL, 2.5f, -7.75f, 0.0f, 0f, 0f, -0.38397f);
        // The legs must be reset first because lines below add to their y with +=. Without the
        // reset, those lifts would pile up frame after frame.
        this.rest(this.legR, -1.75f, -3.5f, 0.0f, 0f, 0f, 0f);
        this.rest(this.legL, 1.75f, -3.5f, 0.0f, 0f, 0f, 0f);
        // walk animation
        float walkPhase = limbSwing * 0.6662f;
        // The clamp keeps the walk from exceeding full strength: a limbSwingAmount of 1.4 gives 1,
        // and -0.5 gives 0.5.
        float walkAmount = Math.min(Math.abs(limbSwingAmount), 1);
        float walkSwing = Mth.m_14031_(walkPhase);
        this.root.f_104205_ = walkSwing * 0.16f * walkAmount;
        // Using the absolute value bobs the torso down at both ends of the swing. With walkSwing
        // at ±1 and walkAmount 1, y drops from 24 to 23.54, while the tilt swings between -0.16
        // and 0.16.
        this.root.f_104201_ = 24.0f - Math.abs(walkSwing) * 0.46f * walkAmount;
        // Only one leg lifts at a time. At walkSwing 1 legR goes from -3.5 to -4.4, while legL
        // gets max(0, -1) = 0 and stays at -3.5.
        this.legR.f_104201_ += -Math.max(0.0f ,walkSwing) * 0.9f * walkAmount;
        this.legL.f_104201_ += -Math.max(0.0f ,-walkSwing) * 0.9f * walkAmount;
        // head animation
        float tilt = Mth.m_14036_(Mth.m_14177_(netHeadYaw), -60f, 60f);
        // Dividing by 360 instead of 180 gives half the angle in radians: a tilt of 60 becomes
        // 60π/360 ≈ 0.524.
        this.head.f_104204_ = tilt * pi / 360f;
        // The first term leans the head against the torso's tilt at half its strength (0.08
        // against 0.16). The second term depends only on ageInTicks, so the head keeps swaying up
        // to ±0.05 even when the bear is standing still.
        this.head.f_104205_ = -walkSwing * 0.08f * walkAmount + Mth.m_14031_(ageInTicks * 0.07f) * 0.05f;
        // attack animation
        float attack = Mth.m_14031_(this.f_102608_ * pi);
        // armForward is added to one arm and subtracted from the other, so the arms swing in
        // opposite directions.
        float armForward = Mth.m_14089_(walkPhase) * 0.3f * walkAmount;
        this.armR.f_104203_ = -armForward - 1.7f * attack;
        this.armL.f_104203_ = armForward - 1.7f * attack;
        // With attack at 1, xr drops by 1.7 on both arms and yr goes to -0.5 and 0.5, pulling the
        // arms inward together. With attack at 0, only the walk swing remains.
        this.armR.f_104204_ = -0.5f * attack;
        this.armL.f_104204_ = 0.5f * attack;
    }

    /**
     * Besides the six position and angle values, rest() sets three more fields to 1.0 and
     * f_104207_ to true. This means a change to any of them between frames is also undone.
     */
    private void rest(ModelPart part, float x, float y, float z, float xr, float yr, float zr) {
        part.f_104200_ = x;
        part.f_104201_ = y;
        part.f_104202_ = z;
        part.f_104203_ = xr;
        part.f_104204_ = yr;
        part.f_104205_ = zr;
        part.f_233553_ = 1.0f;
        part.f_233554_ = 1.0f;
        part.f_233555_ = 1.0f;
        part.f_104207_ = true;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // The colour and overlay arguments pass through unchanged to bear and, through it, to its
        // five children.
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
    }
}
