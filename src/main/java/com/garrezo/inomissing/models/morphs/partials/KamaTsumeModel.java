/*
 * Builds a humanoid morph model whose only geometry is jointed nails: a four-finger-plus-thumb
 * chain on each arm and four toe chains on each leg, with an empty head and body. createBodyLayer
 * defines the mesh, the fields fetch the finger chains from the baked arms, and each frame m_6973_
 * resets the pose, moves the finger roots for slim skins and shows either the hand set or the foot
 * set based on the ability state. m_7695_ then draws all four limbs and, using the entity captured
 * during m_6973_, so that call must come first, coats the main-side nailed limb. The remaining
 * public methods draw the nails grafted onto a first-person hand or leg and gate held items.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.abilities.kamakama.KamaTsumeAbility;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.morphs.kamakama.KamaTsumeMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class KamaTsumeModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    /**
     * Layer key under which the mesh from createBodyLayer is identified; namespace "inomissing",
     * path "kama_tsume", layer "main".
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "kama_tsume"), "main");

    /**
     * X pivot of the four finger roots on the right arm; the left arm uses its negation, 1.3. The
     * thumbs are placed separately at ±0.2 and never use this value.
     */
    private static final float FINGER_X = -1.3f;
    /**
     * Added to the right finger pivots and subtracted from the left ones for slim skins, so -1.3
     * becomes -0.8 on the right and 1.3 becomes 0.8 on the left.
     */
    private static final float SLIM_SHIFT = 0.5f;

    /**
     * Finger chains are fetched from the baked right arm part at construction, each segment from
     * the one before, so every name here must match a part added in createBodyLayer or
     * construction fails on the lookup.
     */
    private final ModelPart rightNailIndex = this.f_102811_.m_171324_("right_nail_index");
    private final ModelPart rightNailIndexB = this.rightNailIndex.m_171324_("right_nail_index_b");
    private final ModelPart rightNailIndexC = this.rightNailIndexB.m_171324_("right_nail_index_c");
    private final ModelPart rightNailIndexD = this.rightNailIndexC.m_171324_("right_nail_index_d");
    private final ModelPart rightNailMiddle = this.f_102811_.m_171324_("right_nail_middle");
    private final ModelPart rightNailMiddleB = this.rightNailMiddle.m_171324_("right_nail_middle_b");
    private final ModelPart rightNailMiddleC = this.rightNailMiddleB.m_171324_("right_nail_middle_c");
    private final ModelPart rightNailMiddleD = this.rightNailMiddleC.m_171324_("right_nail_middle_d");
    private final ModelPart rightNailRing = this.f_102811_.m_171324_("right_nail_ring");
    private final ModelPart rightNailRingB = this.rightNailRing.m_171324_("right_nail_ring_b");
    private final ModelPart rightNailRingC = this.rightNailRingB.m_171324_("right_nail_ring_c");
    private final ModelPart rightNailRingD = this.rightNailRingC.m_171324_("right_nail_ring_d");
    private final ModelPart rightNailPinky = this.f_102811_.m_171324_("right_nail_pinky");
    private final ModelPart rightNailPinkyB = this.rightNailPinky.m_171324_("right_nail_pinky_b");
    private final ModelPart rightNailPinkyC = this.rightNailPinkyB.m_171324_("right_nail_pinky_c");
    private final ModelPart rightNailPinkyD = this.rightNailPinkyC.m_171324_("right_nail_pinky_d");
    private final ModelPart rightNailThumb = this.f_102811_.m_171324_("right_nail_thumb");
    private final ModelPart rightNailThumbB = this.rightNailThumb.m_171324_("right_nail_thumb_b");
    private final ModelPart rightNailThumbC = this.rightNailThumbB.m_171324_("right_nail_thumb_c");

    /**
     * Same chain lookup on the left arm part, mirroring the right-hand names.
     */
    private final ModelPart leftNailIndex = this.f_102812_.m_171324_("left_nail_index");
    private final ModelPart leftNailIndexB = this.leftNailIndex.m_171324_("left_nail_index_b");
    private final ModelPart leftNailIndexC = this.leftNailIndexB.m_171324_("left_nail_index_c");
    private final ModelPart leftNailIndexD = this.leftNailIndexC.m_171324_("left_nail_index_d");
    private final ModelPart leftNailMiddle = this.f_102812_.m_171324_("left_nail_middle");
    private final ModelPart leftNailMiddleB = this.leftNailMiddle.m_171324_("left_nail_middle_b");
    private final ModelPart leftNailMiddleC = this.leftNailMiddleB.m_171324_("left_nail_middle_c");
    private final ModelPart leftNailMiddleD = this.leftNailMiddleC.m_171324_("left_nail_middle_d");
    private final ModelPart leftNailRing = this.f_102812_.m_171324_("left_nail_ring");
    private final ModelPart leftNailRingB = this.leftNailRing.m_171324_("left_nail_ring_b");
    private final ModelPart leftNailRingC = this.leftNailRingB.m_171324_("left_nail_ring_c");
    private final ModelPart leftNailRingD = this.leftNailRingC.m_171324_("left_nail_ring_d");
    private final ModelPart leftNailPinky = this.f_102812_.m_171324_("left_nail_pinky");
    private final ModelPart leftNailPinkyB = this.leftNailPinky.m_171324_("left_nail_pinky_b");
    private final ModelPart leftNailPinkyC = this.leftNailPinkyB.m_171324_("left_nail_pinky_c");
    private final ModelPart leftNailPinkyD = this.leftNailPinkyC.m_171324_("left_nail_pinky_d");
    private final ModelPart leftNailThumb = this.f_102812_.m_171324_("left_nail_thumb");
    private final ModelPart leftNailThumbB = this.leftNailThumb.m_171324_("left_nail_thumb_b");
    private final ModelPart leftNailThumbC = this.leftNailThumbB.m_171324_("left_nail_thumb_c");

    // Entity captured in m_6973_ so m_7695_ can apply the ability overlay coating.
    @Nullable
    private LivingEntity renderedEntity;

    /**
     * The root must be baked from createBodyLayer's mesh, since the field initialisers above look
     * up its nail parts by name.
     */
    public KamaTsumeModel(ModelPart root) {
        super(root);
    }

    /**
     * Each nail segment is a child of the previous one, so poses are relative and pitches add up
     * along a finger: the index curls by 0.3142 + 0.2618 + 0.4363 + 0.6109 = 1.6232 radians from
     * root to tip. Every child pivot sits at the far end of its parent's box, e.g. the index root
     * box spans y -0.8 to 2.5 and its B segment is offset 2.5. The texture is 128 by 128.
     */
    public static LayerDefinition createBodyLayer() {
        CubeDeformation deformation = CubeDeformation.f_171458_;
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(deformation, 0.0f);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Head and body are defined with no cubes, so only the limbs ever carry geometry.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Right arm nails: each finger is a chain of segments, each attached to the previous one.
        PartDefinition right_arm = partdefinition.m_171599_("right_arm",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(-5f, 2f, 0.0f));

        // The four finger roots share X and Y and are spaced 1.1 apart along Z (-1.65, -0.55,
        // 0.55, 1.65), with pitch rising from -0.3142 to 0.1745 to fan them; all share a roll of
        // 0.1396.
        PartDefinition rightArmIndex = right_arm.m_171599_("right_nail_index",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-0.5f, -0.8f, -0.5f, 1f, 3.3f, 1f, deformation),
                PartPose.m_171423_(FINGER_X, 10f, -1.65f, -0.3142f, 0.0000f, 0.1396f));
        PartDefinition rightArmIndexB = rightArmIndex.m_171599_("right_nail_index_b",
                CubeListBuilder.m_171558_()
                        .m_171514_(24, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 2.3f, 1f, deformation),
                PartPose.m_171423_(0.0f, 2.5f, 0.0f, -0.2618f, 0.0f, 0.0f));
        PartDefinition rightArmIndexC = rightArmIndexB.m_171599_("right_nail_index_c",
                CubeListBuilder.m_171558_()
                        .m_171514_(72, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 1.8f, 1f, deformation),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, -0.4363f, 0.0f, 0.0f));
        // The last segment holds two boxes: a 0.5-tall base ending at y 0.2 and a half-width tip
        // starting at that same 0.2, so the tip continues straight out of the base.
        rightArmIndexC.m_171599_("right_nail_index_d",
                CubeListBuilder.m_171558_()
                        .m_171514_(112, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 0.5f, 1f, deformation)
                        .m_171514_(24, 5)
                        .m_171488_(-0.25f, 0.2f, -0.25f, 0.5f, 0.8f, 0.5f, deformation),
                PartPose.m_171423_(0.0f, 1.5f, 0.0f, -0.6109f, 0.0f, 0.0f));

        PartDefinition rightArmMiddle = right_arm.m_171599_("right_nail_middle",
                CubeListBuilder.m_171558_()
                        .m_171514_(4, 0)
                        .m_171488_(-0.5f, -0.8f, -0.5f, 1f, 3.3f, 1f, deformation),
                PartPose.m_171423_(FINGER_X, 10f, -0.55f, -0.1396f, 0.0000f, 0.1396f));
        PartDefinition rightArmMiddleB = rightArmMiddle.m_171599_("right_nail_middle_b",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 2.3f, 1f, deformation),
                PartPose.m_171423_(0.0f, 2.5f, 0.0f, -0.2618f, 0.0f, 0.0f));
        PartDefinition rightArmMiddleC = rightArmMiddleB.m_171599_("right_nail_middle_c",
                CubeListBuilder.m_171558_()
                        .m_171514_(32, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 2.3f, 1f, deformation),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, -0.4363f, 0.0f, 0.0f));
        // The middle finger's C segment is 2.3 long, ending at y 2.0, so its D segment is offset
        // 2.0 instead of 1.5, and its base box is 1.0 tall, so the tip starts at 0.7.
        rightArmMiddleC.m_171599_("right_nail_middle_d",
                CubeListBuilder.m_171558_()
                        .m_171514_(116, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 1f, 1f, deformation)
                        .m_171514_(26, 5)
                        .m_171488_(-0.25f, 0.7f, -0.25f, 0.5f, 0.8f, 0.5f, deformation),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, -0.6109f, 0.0f, 0.0f));

        PartDefinition rightArmRing = right_arm.m_171599_("right_nail_ring",
                CubeListBuilder.m_171558_()
                        .m_171514_(8, 0)
                        .m_171488_(-0.5f, -0.8f, -0.5f, 1f, 3.3f, 1f, deformation),
                PartPose.m_171423_(FINGER_X, 10f, 0.55f, 0.0349f, 0.0000f, 0.1396f));
        PartDefinition rightArmRingB = rightArmRing.m_171599_("right_nail_ring_b",
                CubeListBuilder.m_171558_()
                        .m_171514_(36, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 2.3f, 1f, deformation),
                PartPose.m_171423_(0.0f, 2.5f, 0.0f, -0.2618f, 0.0f, 0.0f));
        PartDefinition rightArmRingC = rightArmRingB.m_171599_("right_nail_ring_c",
                CubeListBuilder.m_171558_()
                        .m_171514_(76, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 1.8f, 1f, deformation),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, -0.4363f, 0.0f, 0.0f));
        rightArmRingC.m_171599_("right_nail_ring_d",
                CubeListBuilder.m_171558_()
                        .m_171514_(120, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 0.5f, 1f, deformation)
                        .m_171514_(28, 5)
                        .m_171488_(-0.25f, 0.2f, -0.25f, 0.5f, 0.8f, 0.5f, deformation),
                PartPose.m_171423_(0.0f, 1.5f, 0.0f, -0.6109f, 0.0f, 0.0f));

        // The pinky root is 2.8 long, ending at y 2.0, so its B segment is offset 2.0 rather than
        // 2.5.
        PartDefinition rightArmPinky = right_arm.m_171599_("right_nail_pinky",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 0)
                        .m_171488_(-0.5f, -0.8f, -0.5f, 1f, 2.8f, 1f, deformation),
                PartPose.m_171423_(FINGER_X, 10f, 1.65f, 0.1745f, 0.0000f, 0.1396f));
        PartDefinition rightArmPinkyB = rightArmPinky.m_171599_("right_nail_pinky_b",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 1.8f, 1f, deformation),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, -0.2618f, 0.0f, 0.0f));
        PartDefinition rightArmPinkyC = rightArmPinkyB.m_171599_("right_nail_pinky_c",
                CubeListBuilder.m_171558_()
                        .m_171514_(84, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 1.8f, 1f, deformation),
                PartPose.m_171423_(0.0f, 1.5f, 0.0f, -0.4363f, 0.0f, 0.0f));
        rightArmPinkyC.m_171599_("right_nail_pinky_d",
                CubeListBuilder.m_171558_()
                        .m_171514_(124, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 0.5f, 1f, deformation)
                        .m_171514_(30, 5)
                        .m_171488_(-0.25f, 0.2f, -0.25f, 0.5f, 0.8f, 0.5f, deformation),
                PartPose.m_171423_(0.0f, 1.5f, 0.0f, -0.6109f, 0.0f, 0.0f));

        // The thumb sits apart from the fingers at X 0.2, slightly higher at Y 9.6, pitched
        // further forward at -0.5236 and with half the fingers' roll; its chain has three
        // segments, the tip on C.
        PartDefinition rightArmThumb = right_arm.m_171599_("right_nail_thumb",
                CubeListBuilder.m_171558_()
                        .m_171514_(44, 0)
                        .m_171488_(-0.5f, -0.8f, -0.5f, 1f, 2.3f, 1f, deformation),
                PartPose.m_171423_(0.2f, 9.6f, -1.2f, -0.5236f, 0.0000f, 0.0698f));
        PartDefinition rightArmThumbB = rightArmThumb.m_171599_("right_nail_thumb_b",
                CubeListBuilder.m_171558_()
                        .m_171514_(88, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 1.8f, 1f, deformation),
                PartPose.m_171423_(0.0f, 1.5f, 0.0f, -0.2618f, 0.0f, 0.0f));
        rightArmThumbB.m_171599_("right_nail_thumb_c",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 5)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 0.5f, 1f, deformation)
                        .m_171514_(32, 5)
                        .m_171488_(-0.25f, 0.2f, -0.25f, 0.5f, 0.8f, 0.5f, deformation),
                PartPose.m_171423_(0.0f, 1.5f, 0.0f, -0.4363f, 0.0f, 0.0f));

        // Left arm nails (mirror of right)
        PartDefinition left_arm = partdefinition.m_171599_("left_arm",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(5f, 2f, 0.0f));

        // The left chains mirror the right ones by negating X and roll, while pitch and segment
        // sizes stay the same; each left segment has its own texture offset.
        PartDefinition leftArmIndex = left_arm.m_171599_("left_nail_index",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 0)
                        .m_171488_(-0.5f, -0.8f, -0.5f, 1f, 3.3f, 1f, deformation),
                PartPose.m_171423_(-FINGER_X, 10f, -1.65f, -0.3142f, 0.0000f, -0.1396f));
        PartDefinition leftArmIndexB = leftArmIndex.m_171599_("left_nail_index_b",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 2.3f, 1f, deformation),
                PartPose.m_171423_(0.0f, 2.5f, 0.0f, -0.2618f, 0.0f, 0.0f));
        PartDefinition leftArmIndexC = leftArmIndexB.m_171599_("left_nail_index_c",
                CubeListBuilder.m_171558_()
                        .m_171514_(92, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 1.8f, 1f, deformation),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, -0.4363f, 0.0f, 0.0f));
        leftArmIndexC.m_171599_("left_nail_index_d",
                CubeListBuilder.m_171558_()
                        .m_171514_(4, 5)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 0.5f, 1f, deformation)
                        .m_171514_(34, 5)
                        .m_171488_(-0.25f, 0.2f, -0.25f, 0.5f, 0.8f, 0.5f, deformation),
                PartPose.m_171423_(0.0f, 1.5f, 0.0f, -0.6109f, 0.0f, 0.0f));

        PartDefinition leftArmMiddle = left_arm.m_171599_("left_nail_middle",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 0)
                        .m_171488_(-0.5f, -0.8f, -0.5f, 1f, 3.3f, 1f, deformation),
                PartPose.m_171423_(-FINGER_X, 10f, -0.55f, -0.1396f, 0.0000f, -0.1396f));
        PartDefinition leftArmMiddleB = leftArmMiddle.m_171599_("left_nail_middle_b",
                CubeListBuilder.m_171558_()
                        .m_171514_(52, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 2.3f, 1f, deformation),
                PartPose.m_171423_(0.0f, 2.5f, 0.0f, -0.2618f, 0.0f, 0.0f));
        PartDefinition leftArmMiddleC = leftArmMiddleB.m_171599_("left_nail_middle_c",
                CubeListBuilder.m_171558_()
                        .m_171514_(56, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 2.3f, 1f, deformation),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, -0.4363f, 0.0f, 0.0f));
        leftArmMiddleC.m_171599_("left_nail_middle_d",
                CubeListBuilder.m_171558_()
                        .m_171514_(8, 5)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 1f, 1f, deformation)
                        .m_171514_(36, 5)
                        .m_171488_(-0.25f, 0.7f, -0.25f, 0.5f, 0.8f, 0.5f, deformation),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, -0.6109f, 0.0f, 0.0f));

        PartDefinition leftArmRing = left_arm.m_171599_("left_nail_ring",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 0)
                        .m_171488_(-0.5f, -0.8f, -0.5f, 1f, 3.3f, 1f, deformation),
                PartPose.m_171423_(-FINGER_X, 10f, 0.55f, 0.0349f, 0.0000f, -0.1396f));
        PartDefinition leftArmRingB = leftArmRing.m_171599_("left_nail_ring_b",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 2.3f, 1f, deformation),
                PartPose.m_171423_(0.0f, 2.5f, 0.0f, -0.2618f, 0.0f, 0.0f));
        PartDefinition leftArmRingC = leftArmRingB.m_171599_("left_nail_ring_c",
                CubeListBuilder.m_171558_()
                        .m_171514_(96, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 1.8f, 1f, deformation),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, -0.4363f, 0.0f, 0.0f));
        leftArmRingC.m_171599_("left_nail_ring_d",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 5)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 0.5f, 1f, deformation)
                        .m_171514_(38, 5)
                        .m_171488_(-0.25f, 0.2f, -0.25f, 0.5f, 0.8f, 0.5f, deformation),
                PartPose.m_171423_(0.0f, 1.5f, 0.0f, -0.6109f, 0.0f, 0.0f));

        PartDefinition leftArmPinky = left_arm.m_171599_("left_nail_pinky",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 0)
                        .m_171488_(-0.5f, -0.8f, -0.5f, 1f, 2.8f, 1f, deformation),
                PartPose.m_171423_(-FINGER_X, 10f, 1.65f, 0.1745f, 0.0000f, -0.1396f));
        PartDefinition leftArmPinkyB = leftArmPinky.m_171599_("left_nail_pinky_b",
                CubeListBuilder.m_171558_()
                        .m_171514_(100, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 1.8f, 1f, deformation),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, -0.2618f, 0.0f, 0.0f));
        PartDefinition leftArmPinkyC = leftArmPinkyB.m_171599_("left_nail_pinky_c",
                CubeListBuilder.m_171558_()
                        .m_171514_(104, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 1.8f, 1f, deformation),
                PartPose.m_171423_(0.0f, 1.5f, 0.0f, -0.4363f, 0.0f, 0.0f));
        leftArmPinkyC.m_171599_("left_nail_pinky_d",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 5)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 0.5f, 1f, deformation)
                        .m_171514_(40, 5)
                        .m_171488_(-0.25f, 0.2f, -0.25f, 0.5f, 0.8f, 0.5f, deformation),
                PartPose.m_171423_(0.0f, 1.5f, 0.0f, -0.6109f, 0.0f, 0.0f));

        PartDefinition leftArmThumb = left_arm.m_171599_("left_nail_thumb",
                CubeListBuilder.m_171558_()
                        .m_171514_(68, 0)
                        .m_171488_(-0.5f, -0.8f, -0.5f, 1f, 2.3f, 1f, deformation),
                PartPose.m_171423_(-0.2f, 9.6f, -1.2f, -0.5236f, 0.0000f, -0.0698f));
        PartDefinition leftArmThumbB = leftArmThumb.m_171599_("left_nail_thumb_b",
                CubeListBuilder.m_171558_()
                        .m_171514_(108, 0)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 1.8f, 1f, deformation),
                PartPose.m_171423_(0.0f, 1.5f, 0.0f, -0.2618f, 0.0f, 0.0f));
        leftArmThumbB.m_171599_("left_nail_thumb_c",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 5)
                        .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 0.5f, 1f, deformation)
                        .m_171514_(42, 5)
                        .m_171488_(-0.25f, 0.2f, -0.25f, 0.5f, 0.8f, 0.5f, deformation),
                PartPose.m_171423_(0.0f, 1.5f, 0.0f, -0.4363f, 0.0f, 0.0f));

        // Legs carry 4 toe nails each, used when the nails are worn on the feet
        PartDefinition right_leg = partdefinition.m_171599_("right_leg",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12f, 0.0f));

        // Leg pivots sit at X ±1.9 and Y 12; the toe chains added below are their only children.
        PartDefinition left_leg = partdefinition.m_171599_("left_leg",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12f, 0.0f));

        addFootNails(right_leg, "right");
        addFootNails(left_leg, "left");

        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Adds four four-segment toe chains under the given leg, named side + "_toe_nail_" + index
     * with "_b", "_c" and "_d" appended for the segments, e.g. "right_toe_nail_0_b". These parts
     * are never fetched into fields; showNailsOn reaches them through the leg's part stream.
     */
    private static void addFootNails(PartDefinition legDef, String side) {
        // Toe X: -1.5, -0.5, 0.5, 1.5; yaw fans the toes outward.
        float[] toeX       = {-1.5f, -0.5f, 0.5f, 1.5f};
        // Matches toeX by index: the outer toes at X ±1.5 get the largest yaw, ±0.12, and the
        // inner ones ±0.04, with sign opposite to their X.
        float[] yaw        = {0.12f, 0.04f, -0.04f, -0.12f};

        // UV offsets per toe: root, part_b, part_c, part_d body and part_d tip (x,y pairs)
        int[][] uv = {
                {0, 0, 24, 0, 72, 0, 112, 0, 24, 5},  // toe 0
                {4, 0, 28, 0, 32, 0, 116, 0, 26, 5},  // toe 1
                {8, 0, 36, 0, 76, 0, 120, 0, 28, 5},  // toe 2
                {40, 0, 80, 0, 84, 0, 124, 0, 30, 5}  // toe 3
        };

        // Each m_171599_ call returns the part it adds, so chaining the calls nests b under the
        // root, c under b and d under c. The root sits at Y 11 and Z -2.2 with pitch -1.4208
        // (about 81 degrees) so the toe points forward, and segment offsets 1.5, 1.5 and 1.2 match
        // the lengths of the boxes before them.
        for (int i = 0; i < 4; i++) {
            int[] c = uv[i];
            String n = side + "_toe_nail_" + i;
            legDef.m_171599_(n,
                    CubeListBuilder.m_171558_()
                            .m_171514_(c[0], c[1])
                            .m_171488_(-0.5f, -0.8f, -0.5f, 1f, 2.3f, 1f, CubeDeformation.f_171458_),
                    PartPose.m_171423_(toeX[i], 11f, -2.2f, -1.4208f, yaw[i], 0.0f))
                    .m_171599_(n + "_b",
                    CubeListBuilder.m_171558_()
                            .m_171514_(c[2], c[3])
                            .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 1.8f, 1f, CubeDeformation.f_171458_),
                    PartPose.m_171423_(0.0f, 1.5f, 0.0f, -0.2618f, 0.0f, 0.0f))
                    .m_171599_(n + "_c",
                    CubeListBuilder.m_171558_()
                            .m_171514_(c[4], c[5])
                            .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 1.5f, 1f, CubeDeformation.f_171458_),
                    PartPose.m_171423_(0.0f, 1.5f, 0.0f, -0.4363f, 0.0f, 0.0f))
                    .m_171599_(n + "_d",
                    CubeListBuilder.m_171558_()
                            .m_171514_(c[6], c[7])
                            .m_171488_(-0.5f, -0.3f, -0.5f, 1f, 0.5f, 1f, CubeDeformation.f_171458_)
                            .m_171514_(c[8], c[9])
                            .m_171488_(-0.25f, 0.2f, -0.25f, 0.5f, 0.8f, 0.5f, CubeDeformation.f_171458_),
                    PartPose.m_171423_(0.0f, 1.2f, 0.0f, -0.6109f, 0.0f, 0.0f));
        }
    }

    /** True when the Kama Tsume should be shown on the feet. */
    private static boolean onFeet(LivingEntity entity) {
        // Feet versus hands is decided only by the ability's state for this entity; every choice
        // between the two sets in this model goes through here.
        return KamaTsumeAbility.nailsOnFeet(entity);
    }

    /**
     * Show either the hand nails (right_arm/left_arm) or toe nails (right_leg/left_leg),
     * and hide the other set.
     */
    private void showNailsOn(boolean feet) {
        // The stream from each limb includes the limb part itself as well as every nail segment,
        // so these loops also hide a whole limb. With feet true, all arm parts become invisible
        // and all leg parts visible; with false, the reverse.
        this.f_102811_.m_171331_().forEach(c -> c.f_104207_ = !feet); // right_arm children
        this.f_102812_.m_171331_().forEach(c -> c.f_104207_ = !feet); // left_arm children
        this.f_102813_.m_171331_().forEach(c -> c.f_104207_ = feet);  // right_leg children
        this.f_102814_.m_171331_().forEach(c -> c.f_104207_ = feet);  // left_leg children
        // Each limb container is marked visible so the subtree toggles above remain effective.
        this.f_102811_.f_104207_ = true;
        this.f_102812_.f_104207_ = true;
        this.f_102813_.f_104207_ = true;
        this.f_102814_.f_104207_ = true;
    }

    /**
     * Called before m_7695_ each frame: it stores the entity for the coating step, then resets and
     * re-poses the limbs, then overrides the finger root X positions and the visibility of each
     * set. placeNails comes after the super call so its X values are the last ones written.
     */
    @Override
    public void m_6973_(T entity, float lerpBody, float lerpLimbs, float ticks, float yaw, float pitch) {
        this.renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, lerpBody, lerpLimbs, ticks, yaw, pitch);

        // Slim arm skins shift the X pivots
        float shift = isSlimArms(entity) ? SLIM_SHIFT : 0.0f;
        placeNails(shift);
        showNailsOn(onFeet(entity));
    }

    /** Repositions every finger nail root along the X axis for slim-arm skins. */
    private void placeNails(float shift) {
        rightNailIndex.f_104200_ = FINGER_X + shift;
        leftNailIndex.f_104200_ = -FINGER_X - shift;
        rightNailMiddle.f_104200_ = FINGER_X + shift;
        leftNailMiddle.f_104200_ = -FINGER_X - shift;
        rightNailRing.f_104200_ = FINGER_X + shift;
        leftNailRing.f_104200_ = -FINGER_X - shift;
        rightNailPinky.f_104200_ = FINGER_X + shift;
        leftNailPinky.f_104200_ = -FINGER_X - shift;
    }

    /**
     * True only for client players whose skin model name is "slim"; any other entity or skin gets
     * no shift.
     */
    private static boolean isSlimArms(LivingEntity entity) {
        return entity instanceof AbstractClientPlayer p && "slim".equals(p.m_108564_());
    }

    /**
     * Draws the four limb parts into the given buffer; visibility set in m_6973_ decides whether
     * hand or toe nails appear. Head and body are never drawn here.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
                        float red, float green, float blue, float alpha) {
        f_102811_.m_104306_(poseStack, buffer, light, overlay, red, green, blue, alpha);
        f_102812_.m_104306_(poseStack, buffer, light, overlay, red, green, blue, alpha);
        f_102813_.m_104306_(poseStack, buffer, light, overlay, red, green, blue, alpha);
        f_102814_.m_104306_(poseStack, buffer, light, overlay, red, green, blue, alpha);

        // Coat the main-side limb carrying the nails with the active ability overlay, if any.
        if (renderedEntity != null) {
            // The coating is drawn into the client's shared buffer source rather than the buffer
            // passed in. The target limb matches the entity's main arm and the current nail set: a
            // right-handed entity with nails on the feet gets its right leg coated, with nails on
            // the hands its right arm.
            ArmCoating.onNailedLimb(renderedEntity).ifPresent(coat -> {
                boolean rightSide = renderedEntity.m_5737_() == HumanoidArm.RIGHT;
                ModelPart targetPart = onFeet(renderedEntity)
                        ? (rightSide ? f_102813_ : f_102814_)
                        : (rightSide ? f_102811_ : f_102812_);
                ArmCoating.coat(targetPart, coat,
                        poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), light);
            });
        }
    }

    /**
     * First-person render of the toe nails on the leg matching {@code arm}; does nothing
     * and returns false unless {@code alex} is set.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int light,
                                        int overlay, float red, float green, float blue,
                                        float alpha, HumanoidArm arm, boolean alex) {
        // Any false alex value returns before the visibility change, so the model state is left
        // untouched in that case.
        if (!alex) return false;
        // Switches to the toe set and hides the hand set; this stays in effect until the next
        // m_6973_ or showNailsOn call. The result is whatever the leg graft helper returns.
        showNailsOn(true);
        return FirstPersonLimbs.graftedLeg(poseStack, buffer, light, overlay, red, green, blue,
                alpha, arm, arm == HumanoidArm.RIGHT ? f_102813_ : f_102814_);
    }

    /**
     * Inverse of onFeet: hand grafting is offered only when the ability has the nails off the
     * feet.
     */
    public boolean graftOnHands(LivingEntity entity) {
        return !onFeet(entity);
    }

    /**
     * Draws this model's arm for the given side on top of a first-person hand: it forces the hand
     * set, recomputes the slim shift for the entity, and copies the dominant hand's pose so the
     * nails follow it. The arm is drawn with the morph texture, full light from packedLight, no
     * overlay and white color at full alpha; a coating, if given, is drawn over it afterwards.
     */
    public void renderGraftOn(LivingEntity entity, ModelPart dominantHand, HumanoidArm arm,
                              PoseStack pose, MultiBufferSource buffers, int packedLight,
                              @Nullable AbilityOverlay coating) {
        ModelPart target = m_102851_(arm);
        if (target == null) return;
        showNailsOn(false);
        placeNails(isSlimArms(entity) ? SLIM_SHIFT : 0f);
        // Copying the pose must come before rendering, otherwise the nails would draw at the
        // model's own arm position instead of the hand's.
        target.m_104315_(dominantHand);
        target.m_104306_(pose, buffers.m_6299_(RenderType.m_110473_(KamaTsumeMorphInfo.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        if (coating != null) ArmCoating.coat(target, coating, pose, buffers, packedLight);
    }

    /** Held items render only when {@link HeldItemRules#notInWeaponArm} allows it for this arm. */
    @Override
    public boolean renderItemInHand(T entity, HumanoidArm firstPersonArm, PoseStack poseStack) {
        // When the rule refuses this arm, false is returned without calling the parent, so no item
        // is drawn; otherwise the parent decides.
        if (!HeldItemRules.notInWeaponArm(entity, firstPersonArm)) return false;
        return super.renderItemInHand(entity, firstPersonArm, poseStack);
    }
}
