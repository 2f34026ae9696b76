/*
 * Builds and animates a three-headed humanoid morph with flame-tipped limbs on top of
 * HumanoidMorphModel, and draws its limbs for first-person and grafted-hand views. createBodyLayer
 * defines the part tree, and the constructor fetches the same named children, so the two must stay
 * in step. Each frame m_6973_ stores the entity, hands the public ability fields to CerberusPose,
 * and then layers eased bite, howl, look, tail and flame motion on top. m_7695_ draws the six
 * top-level parts, then uses the entity stored by m_6973_ to draw the two side skin heads with
 * that entity's skin texture. smoothStep and bump turn each ability value used here into a weight
 * from 0 to 1.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.api.morph.AutoAwakenedForms;
import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.CerberusPose;
import com.garrezo.inomissing.client.MorphSkins;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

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
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Implements HandGraft, so other code can ask this model to draw its own arm geometry on a hand
 * (renderGraftOn) or replace the first-person arm (renderFirstPersonArm).
 */
public class InuInuCerberusHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "inu_inu_cerberus_heavy"), "main");
    /**
     * Bound by renderGraftOn for the grafted arm; the sheet has to match the 128 by 128 size that
     * createBodyLayer declares.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_cerberus_heavy.png");

    /**
     * Scales both horizontal pivot offsets of each arm after the base pose is set, so a pivot x of
     * -8 becomes -12.8 and the arms sit wider apart.
     */
    public static final float ARM_WIDE = 1.6F;
    public static final float FLAME_GAP = 0.025F;
    /**
     * Written into all three scale fields of both side necks every frame, so each side neck and
     * everything under it draws at 70% size.
     */
    public static final float SIDE_HEAD = 0.7F;

    /**
     * Set at the start of m_6973_ and read by m_7695_ to pick the skin texture; while it is null,
     * m_7695_ skips the skin heads.
     */
    private LivingEntity renderedEntity;

    /**
     * Ability progress values passed to CerberusPose.pose and shaped by bump and smoothStep in
     * m_6973_. The easing windows there lie between 0 and 1, and smoothStep clamps anything
     * outside them, so values past 1 hold the end pose.
     */
    public float tripleBite = 0;
    public float spikedCollars = 0;
    public float tripleHowl = 0;
    public float pounceCrouch = 0;
    public float pounceLeap = 0;
    public float pounceLand = 0;
    public float blackFlameFangs = 0;
    public float smokeLeash = 0;

    /**
     * Each field holds the child of the same name built in createBodyLayer; m_6973_, m_7695_ and
     * the render helpers change these in place every frame.
     */
    private final ModelPart hyMidEarRight;
    private final ModelPart hyMidEarInRight;
    private final ModelPart hyMidEarLeft;
    private final ModelPart hyMidEarInLeft;
    private final ModelPart hyMidMuzzle;
    private final ModelPart hyMidNose;
    private final ModelPart hyCollarMid;
    private final ModelPart hyCollarMidSpike0;
    private final ModelPart hyCollarMidSpike1;
    private final ModelPart hyCollarMidSpike2;
    private final ModelPart hyCollarMidSpike3;
    private final ModelPart hyCollarMidSpike4;
    private final ModelPart hyCollarMidSpike5;
    private final ModelPart hyCollarMidSpike6;
    private final ModelPart hyCollarMidSpike7;
    private final ModelPart hyNeckLeft;
    private final ModelPart hyCollarLeft;
    private final ModelPart hyCollarLeftSpike0;
    private final ModelPart hyCollarLeftSpike1;
    private final ModelPart hyCollarLeftSpike2;
    private final ModelPart hyCollarLeftSpike3;
    private final ModelPart hyCollarLeftSpike4;
    private final ModelPart hyCollarLeftSpike5;
    private final ModelPart hyCollarLeftSpike6;
    private final ModelPart hyCollarLeftSpike7;
    private final ModelPart hyHeadLeft;
    private final ModelPart hyLeftEarRight;
    private final ModelPart hyLeftEarInRight;
    private final ModelPart hyLeftEarLeft;
    private final ModelPart hyLeftEarInLeft;
    private final ModelPart hyLeftMuzzle;
    private final ModelPart hyLeftNose;
    private final ModelPart hySkinHeadLeft;
    private final ModelPart hyNeckRight;
    private final ModelPart hyCollarRight;
    private final ModelPart hyCollarRightSpike0;
    private final ModelPart hyCollarRightSpike1;
    private final ModelPart hyCollarRightSpike2;
    private final ModelPart hyCollarRightSpike3;
    private final ModelPart hyCollarRightSpike4;
    private final ModelPart hyCollarRightSpike5;
    private final ModelPart hyCollarRightSpike6;
    private final ModelPart hyCollarRightSpike7;
    private final ModelPart hyHeadRight;
    private final ModelPart hyRightEarLeft;
    private final ModelPart hyRightEarInLeft;
    private final ModelPart hyRightEarRight;
    private final ModelPart hyRightEarInRight;
    private final ModelPart hyRightMuzzle;
    private final ModelPart hyRightNose;
    private final ModelPart hySkinHeadRight;
    private final ModelPart hyChest;
    private final ModelPart hyBackFur;
    private final ModelPart hyTail;
    private final ModelPart hyTail1;
    private final ModelPart hyTail2;
    private final ModelPart hyTail3;
    private final ModelPart hyArmFurRight;
    private final ModelPart hyElbowFringeRight;
    private final ModelPart hyHandFurRight;
    private final ModelPart hyFingerRight;
    private final ModelPart hyClawRight;
    private final ModelPart hyFlameHandRight;
    private final ModelPart hyArmFurLeft;
    private final ModelPart hyElbowFringeLeft;
    private final ModelPart hyHandFurLeft;
    private final ModelPart hyFingerLeft;
    private final ModelPart hyClawLeft;
    private final ModelPart hyFlameHandLeft;
    private final ModelPart hyLegFurRight;
    private final ModelPart hyPawRight;
    private final ModelPart hyClawFootRight;
    private final ModelPart hyFlameFootRight;
    private final ModelPart hyLegFurLeft;
    private final ModelPart hyPawLeft;
    private final ModelPart hyClawFootLeft;
    private final ModelPart hyFlameFootLeft;

    /**
     * Walks the tree under the parts the superclass exposes, fetching every named child from the
     * same parent it was added to in createBodyLayer. A renamed or re-parented part has to change
     * in both places, or the lookup here no longer finds it.
     */
    public InuInuCerberusHeavyModel(ModelPart root) {
        super(root);
        this.hyMidEarRight = f_102808_.m_171324_("hyMidEarRight");
        this.hyMidEarInRight = hyMidEarRight.m_171324_("hyMidEarInRight");
        this.hyMidEarLeft = f_102808_.m_171324_("hyMidEarLeft");
        this.hyMidEarInLeft = hyMidEarLeft.m_171324_("hyMidEarInLeft");
        this.hyMidMuzzle = f_102808_.m_171324_("hyMidMuzzle");
        this.hyMidNose = f_102808_.m_171324_("hyMidNose");
        this.hyCollarMid = f_102810_.m_171324_("hyCollarMid");
        this.hyCollarMidSpike0 = hyCollarMid.m_171324_("hyCollarMidSpike0");
        this.hyCollarMidSpike1 = hyCollarMid.m_171324_("hyCollarMidSpike1");
        this.hyCollarMidSpike2 = hyCollarMid.m_171324_("hyCollarMidSpike2");
        this.hyCollarMidSpike3 = hyCollarMid.m_171324_("hyCollarMidSpike3");
        this.hyCollarMidSpike4 = hyCollarMid.m_171324_("hyCollarMidSpike4");
        this.hyCollarMidSpike5 = hyCollarMid.m_171324_("hyCollarMidSpike5");
        this.hyCollarMidSpike6 = hyCollarMid.m_171324_("hyCollarMidSpike6");
        this.hyCollarMidSpike7 = hyCollarMid.m_171324_("hyCollarMidSpike7");
        this.hyNeckLeft = f_102810_.m_171324_("hyNeckLeft");
        this.hyCollarLeft = hyNeckLeft.m_171324_("hyCollarLeft");
        this.hyCollarLeftSpike0 = hyCollarLeft.m_171324_("hyCollarLeftSpike0");
        this.hyCollarLeftSpike1 = hyCollarLeft.m_171324_("hyCollarLeftSpike1");
        this.hyCollarLeftSpike2 = hyCollarLeft.m_171324_("hyCollarLeftSpike2");
        this.hyCollarLeftSpike3 = hyCollarLeft.m_171324_("hyCollarLeftSpike3");
        this.hyCollarLeftSpike4 = hyCollarLeft.m_171324_("hyCollarLeftSpike4");
        this.hyCollarLeftSpike5 = hyCollarLeft.m_171324_("hyCollarLeftSpike5");
        this.hyCollarLeftSpike6 = hyCollarLeft.m_171324_("hyCollarLeftSpike6");
        this.hyCollarLeftSpike7 = hyCollarLeft.m_171324_("hyCollarLeftSpike7");
        this.hyHeadLeft = hyNeckLeft.m_171324_("hyHeadLeft");
        this.hyLeftEarRight = hyHeadLeft.m_171324_("hyLeftEarRight");
        this.hyLeftEarInRight = hyLeftEarRight.m_171324_("hyLeftEarInRight");
        this.hyLeftEarLeft = hyHeadLeft.m_171324_("hyLeftEarLeft");
        this.hyLeftEarInLeft = hyLeftEarLeft.m_171324_("hyLeftEarInLeft");
        this.hyLeftMuzzle = hyHeadLeft.m_171324_("hyLeftMuzzle");
        this.hyLeftNose = hyHeadLeft.m_171324_("hyLeftNose");
        this.hySkinHeadLeft = hyNeckLeft.m_171324_("hySkinHeadLeft");
        this.hyNeckRight = f_102810_.m_171324_("hyNeckRight");
        this.hyCollarRight = hyNeckRight.m_171324_("hyCollarRight");
        this.hyCollarRightSpike0 = hyCollarRight.m_171324_("hyCollarRightSpike0");
        this.hyCollarRightSpike1 = hyCollarRight.m_171324_("hyCollarRightSpike1");
        this.hyCollarRightSpike2 = hyCollarRight.m_171324_("hyCollarRightSpike2");
        this.hyCollarRightSpike3 = hyCollarRight.m_171324_("hyCollarRightSpike3");
        this.hyCollarRightSpike4 = hyCollarRight.m_171324_("hyCollarRightSpike4");
        this.hyCollarRightSpike5 = hyCollarRight.m_171324_("hyCollarRightSpike5");
        this.hyCollarRightSpike6 = hyCollarRight.m_171324_("hyCollarRightSpike6");
        this.hyCollarRightSpike7 = hyCollarRight.m_171324_("hyCollarRightSpike7");
        this.hyHeadRight = hyNeckRight.m_171324_("hyHeadRight");
        this.hyRightEarLeft = hyHeadRight.m_171324_("hyRightEarLeft");
        this.hyRightEarInLeft = hyRightEarLeft.m_171324_("hyRightEarInLeft");
        this.hyRightEarRight = hyHeadRight.m_171324_("hyRightEarRight");
        this.hyRightEarInRight = hyRightEarRight.m_171324_("hyRightEarInRight");
        this.hyRightMuzzle = hyHeadRight.m_171324_("hyRightMuzzle");
        this.hyRightNose = hyHeadRight.m_171324_("hyRightNose");
        this.hySkinHeadRight = hyNeckRight.m_171324_("hySkinHeadRight");
        this.hyChest = f_102810_.m_171324_("hyChest");
        this.hyBackFur = f_102810_.m_171324_("hyBackFur");
        this.hyTail = f_102810_.m_171324_("hyTail");
        this.hyTail1 = hyTail.m_171324_("hyTail1");
        this.hyTail2 = hyTail1.m_171324_("hyTail2");
        this.hyTail3 = hyTail2.m_171324_("hyTail3");
        this.hyArmFurRight = f_102811_.m_171324_("hyArmFurRight");
        this.hyElbowFringeRight = f_102811_.m_171324_("hyElbowFringeRight");
        this.hyHandFurRight = f_102811_.m_171324_("hyHandFurRight");
        this.hyFingerRight = f_102811_.m_171324_("hyFingerRight");
        this.hyClawRight = hyFingerRight.m_171324_("hyClawRight");
        this.hyFlameHandRight = f_102811_.m_171324_("hyFlameHandRight");
        this.hyArmFurLeft = f_102812_.m_171324_("hyArmFurLeft");
        this.hyElbowFringeLeft = f_102812_.m_171324_("hyElbowFringeLeft");
        this.hyHandFurLeft = f_102812_.m_171324_("hyHandFurLeft");
        this.hyFingerLeft = f_102812_.m_171324_("hyFingerLeft");
        this.hyClawLeft = hyFingerLeft.m_171324_("hyClawLeft");
        this.hyFlameHandLeft = f_102812_.m_171324_("hyFlameHandLeft");
        this.hyLegFurRight = f_102813_.m_171324_("hyLegFurRight");
        this.hyPawRight = f_102813_.m_171324_("hyPawRight");
        this.hyClawFootRight = f_102813_.m_171324_("hyClawFootRight");
        this.hyFlameFootRight = f_102813_.m_171324_("hyFlameFootRight");
        this.hyLegFurLeft = f_102814_.m_171324_("hyLegFurLeft");
        this.hyPawLeft = f_102814_.m_171324_("hyPawLeft");
        this.hyClawFootLeft = f_102814_.m_171324_("hyClawFootLeft");
        this.hyFlameFootLeft = f_102814_.m_171324_("hyFlameFootLeft");
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh with no inflation, then re-adds each top-level part
        // below with an empty cube list, so only the hy children carry geometry.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Mid-head ears are mirror pairs: x of -2.9 and 2.9, with the y and z angles negated
        // (0.2443 against -0.2443, -0.1571 against 0.1571).
        PartDefinition hyMidEarRight = head.m_171599_("hyMidEarRight", CubeListBuilder.m_171558_().m_171514_(22, 38).m_171488_(-2.0F, -4.0F, -0.5F, 4.0F, 4.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.9F, -8.1F, 1.0F, 0.0F, 0.2443F, -0.1571F));
        PartDefinition hyMidEarInRight = hyMidEarRight.m_171599_("hyMidEarInRight", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // m_171480_ flips the texture for this cube and m_171555_(false) turns it off again, so
        // only this ear is mirrored and later cubes are not.
        PartDefinition hyMidEarLeft = head.m_171599_("hyMidEarLeft", CubeListBuilder.m_171558_().m_171514_(22, 38).m_171480_().m_171488_(-2.0F, -4.0F, -0.5F, 4.0F, 4.5F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.9F, -8.1F, 1.0F, 0.0F, -0.2443F, 0.1571F));
        PartDefinition hyMidEarInLeft = hyMidEarLeft.m_171599_("hyMidEarInLeft", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyMidMuzzle = head.m_171599_("hyMidMuzzle", CubeListBuilder.m_171558_().m_171514_(8, 38).m_171488_(-2.0F, -3.0F, -6.5F, 4.0F, 2.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyMidNose = head.m_171599_("hyMidNose", CubeListBuilder.m_171558_().m_171514_(76, 38).m_171488_(-1.0F, -3.25F, -7.25F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Collar ring sits 0.8 below the body pivot; its spike children all share its origin and
        // differ only in angle.
        PartDefinition hyCollarMid = body.m_171599_("hyCollarMid", CubeListBuilder.m_171558_().m_171514_(66, 0).m_171488_(-3.5F, -0.75F, -4.0F, 7.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.8F, 0.0F));
        // Each spike is a 1×1×3 box starting 2.75 out along z, so the angle of its part decides
        // where on the ring it points.
        PartDefinition hyCollarMidSpike0 = hyCollarMid.m_171599_("hyCollarMidSpike0", CubeListBuilder.m_171558_().m_171514_(44, 38).m_171488_(-0.5F, -0.5F, 2.75F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Spike angles step by 0.7854 (a quarter of pi), giving eight slots 45 degrees apart
        // around the ring; on this ring only slots 0 and 4 carry a cube.
        PartDefinition hyCollarMidSpike1 = hyCollarMid.m_171599_("hyCollarMidSpike1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        PartDefinition hyCollarMidSpike2 = hyCollarMid.m_171599_("hyCollarMidSpike2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        PartDefinition hyCollarMidSpike3 = hyCollarMid.m_171599_("hyCollarMidSpike3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));
        PartDefinition hyCollarMidSpike4 = hyCollarMid.m_171599_("hyCollarMidSpike4", CubeListBuilder.m_171558_().m_171514_(44, 38).m_171488_(-0.5F, -0.5F, 2.75F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.1416F, 0.0F));
        PartDefinition hyCollarMidSpike5 = hyCollarMid.m_171599_("hyCollarMidSpike5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.927F, 0.0F));
        PartDefinition hyCollarMidSpike6 = hyCollarMid.m_171599_("hyCollarMidSpike6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 4.7124F, 0.0F));
        PartDefinition hyCollarMidSpike7 = hyCollarMid.m_171599_("hyCollarMidSpike7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 5.4978F, 0.0F));
        // Left neck stands 6.6 to the side and 2 back, angled -0.4363 on y; the right neck uses
        // the opposite x and angle.
        PartDefinition hyNeckLeft = body.m_171599_("hyNeckLeft", CubeListBuilder.m_171558_().m_171514_(46, 0).m_171488_(-2.625F, -2.25F, -2.625F, 5.0F, 6.25F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.6F, 0.0F, 2.0F, 0.0F, -0.4363F, 0.0F));
        // Side collars sit 1.5 above the neck pivot, and their spikes start at 2.25, closer in
        // than the mid ring's 2.75 because the ring is 6 wide rather than 7 by 8.
        PartDefinition hyCollarLeft = hyNeckLeft.m_171599_("hyCollarLeft", CubeListBuilder.m_171558_().m_171514_(94, 20).m_171488_(-3.0F, -0.875F, -3.0F, 6.0F, 1.75F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.5F, 0.0F));
        // Only slots 0, 2 and 4 of the side rings carry a spike cube; the remaining slots are
        // empty parts with angles only.
        PartDefinition hyCollarLeftSpike0 = hyCollarLeft.m_171599_("hyCollarLeftSpike0", CubeListBuilder.m_171558_().m_171514_(52, 38).m_171488_(-0.5F, -0.5F, 2.25F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyCollarLeftSpike1 = hyCollarLeft.m_171599_("hyCollarLeftSpike1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        PartDefinition hyCollarLeftSpike2 = hyCollarLeft.m_171599_("hyCollarLeftSpike2", CubeListBuilder.m_171558_().m_171514_(52, 38).m_171488_(-0.5F, -0.5F, 2.25F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        PartDefinition hyCollarLeftSpike3 = hyCollarLeft.m_171599_("hyCollarLeftSpike3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));
        PartDefinition hyCollarLeftSpike4 = hyCollarLeft.m_171599_("hyCollarLeftSpike4", CubeListBuilder.m_171558_().m_171514_(52, 38).m_171488_(-0.5F, -0.5F, 2.25F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.1416F, 0.0F));
        PartDefinition hyCollarLeftSpike5 = hyCollarLeft.m_171599_("hyCollarLeftSpike5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.927F, 0.0F));
        PartDefinition hyCollarLeftSpike6 = hyCollarLeft.m_171599_("hyCollarLeftSpike6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 4.7124F, 0.0F));
        PartDefinition hyCollarLeftSpike7 = hyCollarLeft.m_171599_("hyCollarLeftSpike7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 5.4978F, 0.0F));
        // Empty pivot raised 2.2 above the neck, so ears, muzzle and nose rotate with the neck;
        // they reuse the mid head's exact offsets.
        PartDefinition hyHeadLeft = hyNeckLeft.m_171599_("hyHeadLeft", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.2F, 0.0F));
        PartDefinition hyLeftEarRight = hyHeadLeft.m_171599_("hyLeftEarRight", CubeListBuilder.m_171558_().m_171514_(22, 38).m_171488_(-2.0F, -4.0F, -0.5F, 4.0F, 4.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.9F, -8.1F, 1.0F, 0.0F, 0.2443F, -0.1571F));
        PartDefinition hyLeftEarInRight = hyLeftEarRight.m_171599_("hyLeftEarInRight", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyLeftEarLeft = hyHeadLeft.m_171599_("hyLeftEarLeft", CubeListBuilder.m_171558_().m_171514_(22, 38).m_171480_().m_171488_(-2.0F, -4.0F, -0.5F, 4.0F, 4.5F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.9F, -8.1F, 1.0F, 0.0F, -0.2443F, 0.1571F));
        PartDefinition hyLeftEarInLeft = hyLeftEarLeft.m_171599_("hyLeftEarInLeft", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyLeftMuzzle = hyHeadLeft.m_171599_("hyLeftMuzzle", CubeListBuilder.m_171558_().m_171514_(8, 38).m_171488_(-2.0F, -3.0F, -6.5F, 4.0F, 2.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyLeftNose = hyHeadLeft.m_171599_("hyLeftNose", CubeListBuilder.m_171558_().m_171514_(76, 38).m_171488_(-1.0F, -3.25F, -7.25F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Two 16-unit cubes on the same spot, the second from texture (64,0) and inflated by 1.0
        // as an outer layer. drawSkinHead scales the part by 0.5, giving an 8-unit head with a
        // 9-unit shell on the same -2.2 pivot as hyHeadLeft.
        PartDefinition hySkinHeadLeft = hyNeckLeft.m_171599_("hySkinHeadLeft", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-8.0F, -16.0F, -8.0F, 16.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(64, 0).m_171488_(-8.0F, -16.0F, -8.0F, 16.0F, 16.0F, 16.0F, new CubeDeformation(1.0F)), PartPose.m_171419_(0.0F, -2.2F, 0.0F));
        // Mirrored copy of the left neck: the 5-wide box spans -2.375 to 2.625 instead of -2.625
        // to 2.375, so it lines up once flipped.
        PartDefinition hyNeckRight = body.m_171599_("hyNeckRight", CubeListBuilder.m_171558_().m_171514_(46, 0).m_171480_().m_171488_(-2.375F, -2.25F, -2.625F, 5.0F, 6.25F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-6.6F, 0.0F, 2.0F, 0.0F, 0.4363F, -0.0F));
        PartDefinition hyCollarRight = hyNeckRight.m_171599_("hyCollarRight", CubeListBuilder.m_171558_().m_171514_(94, 20).m_171488_(-3.0F, -0.875F, -3.0F, 6.0F, 1.75F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.5F, 0.0F));
        PartDefinition hyCollarRightSpike0 = hyCollarRight.m_171599_("hyCollarRightSpike0", CubeListBuilder.m_171558_().m_171514_(52, 38).m_171488_(-0.5F, -0.5F, 2.25F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Right-ring spike angles are the negatives of the left ring's, so the two side collars
        // are mirror images.
        PartDefinition hyCollarRightSpike1 = hyCollarRight.m_171599_("hyCollarRightSpike1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.7854F, 0.0F));
        PartDefinition hyCollarRightSpike2 = hyCollarRight.m_171599_("hyCollarRightSpike2", CubeListBuilder.m_171558_().m_171514_(52, 38).m_171488_(-0.5F, -0.5F, 2.25F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));
        PartDefinition hyCollarRightSpike3 = hyCollarRight.m_171599_("hyCollarRightSpike3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -2.3562F, 0.0F));
        PartDefinition hyCollarRightSpike4 = hyCollarRight.m_171599_("hyCollarRightSpike4", CubeListBuilder.m_171558_().m_171514_(52, 38).m_171488_(-0.5F, -0.5F, 2.25F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -3.1416F, 0.0F));
        PartDefinition hyCollarRightSpike5 = hyCollarRight.m_171599_("hyCollarRightSpike5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -3.927F, 0.0F));
        PartDefinition hyCollarRightSpike6 = hyCollarRight.m_171599_("hyCollarRightSpike6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -4.7124F, 0.0F));
        PartDefinition hyCollarRightSpike7 = hyCollarRight.m_171599_("hyCollarRightSpike7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -5.4978F, 0.0F));
        PartDefinition hyHeadRight = hyNeckRight.m_171599_("hyHeadRight", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.2F, 0.0F));
        PartDefinition hyRightEarLeft = hyHeadRight.m_171599_("hyRightEarLeft", CubeListBuilder.m_171558_().m_171514_(22, 38).m_171480_().m_171488_(-2.0F, -4.0F, -0.5F, 4.0F, 4.5F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.9F, -8.1F, 1.0F, 0.0F, -0.2443F, 0.1571F));
        PartDefinition hyRightEarInLeft = hyRightEarLeft.m_171599_("hyRightEarInLeft", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyRightEarRight = hyHeadRight.m_171599_("hyRightEarRight", CubeListBuilder.m_171558_().m_171514_(22, 38).m_171488_(-2.0F, -4.0F, -0.5F, 4.0F, 4.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.9F, -8.1F, 1.0F, 0.0F, 0.2443F, -0.1571F));
        PartDefinition hyRightEarInRight = hyRightEarRight.m_171599_("hyRightEarInRight", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyRightMuzzle = hyHeadRight.m_171599_("hyRightMuzzle", CubeListBuilder.m_171558_().m_171514_(8, 38).m_171488_(-2.0F, -3.0F, -6.5F, 4.0F, 2.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyRightNose = hyHeadRight.m_171599_("hyRightNose", CubeListBuilder.m_171558_().m_171514_(76, 38).m_171488_(-1.0F, -3.25F, -7.25F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hySkinHeadRight = hyNeckRight.m_171599_("hySkinHeadRight", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-8.0F, -16.0F, -8.0F, 16.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(64, 0).m_171488_(-8.0F, -16.0F, -8.0F, 16.0F, 16.0F, 16.0F, new CubeDeformation(1.0F)), PartPose.m_171419_(0.0F, -2.2F, 0.0F));
        // Chest fur is two cubes: a 10×5 plate on the front and a smaller 4×2.5 piece below it,
        // both placed by cube offset with the part left at the body origin.
        PartDefinition hyChest = body.m_171599_("hyChest", CubeListBuilder.m_171558_().m_171514_(60, 30).m_171488_(-5.0F, 1.625F, -4.375F, 10.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(32, 38).m_171488_(-2.0F, 6.125F, -4.125F, 4.0F, 2.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyBackFur = body.m_171599_("hyBackFur", CubeListBuilder.m_171558_().m_171514_(84, 30).m_171488_(-5.0F, 1.625F, 2.375F, 10.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Tail chain: each segment hangs 4.0 down from its parent's pivot (3.6 for the last), and
        // their baked x angles 1.0821, 0.384, 0.3491 and 0.3142 add up along the chain into a
        // curve.
        PartDefinition hyTail = body.m_171599_("hyTail", CubeListBuilder.m_171558_().m_171514_(82, 20).m_171488_(-1.5F, -0.625F, -1.5F, 3.0F, 5.25F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 10.6F, 2.4F, 1.0821F, 0.0F, 0.0F));
        PartDefinition hyTail1 = hyTail.m_171599_("hyTail1", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-2.0F, -0.625F, -2.0F, 4.0F, 5.25F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition hyTail2 = hyTail1.m_171599_("hyTail2", CubeListBuilder.m_171558_().m_171514_(48, 30).m_171488_(-1.5F, -0.625F, -1.5F, 3.0F, 4.875F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.3491F, 0.0F, 0.0F));
        PartDefinition hyTail3 = hyTail2.m_171599_("hyTail3", CubeListBuilder.m_171558_().m_171514_(0, 38).m_171488_(-1.0F, -0.625F, -1.0F, 2.0F, 4.25F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.6F, 0.0F, 0.3142F, 0.0F, 0.0F));

        // Empty right arm pivot at (-8, 2, 0); m_6973_ later widens its offsets by ARM_WIDE.
        PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-8.0F, 2.0F, 0.0F));
        PartDefinition hyArmFurRight = right_arm.m_171599_("hyArmFurRight", CubeListBuilder.m_171558_().m_171514_(62, 20).m_171488_(-3.5F, 4.5F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyElbowFringeRight = right_arm.m_171599_("hyElbowFringeRight", CubeListBuilder.m_171558_().m_171514_(0, 30).m_171488_(-4.0F, 3.5F, -3.0F, 6.0F, 1.5F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyHandFurRight = right_arm.m_171599_("hyHandFurRight", CubeListBuilder.m_171558_().m_171514_(108, 30).m_171488_(-3.5F, 8.5F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyFingerRight = right_arm.m_171599_("hyFingerRight", CubeListBuilder.m_171558_().m_171514_(60, 38).m_171488_(0.0F, 9.25F, -3.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Three claw cubes at z -2.5, -0.5 and 1.5, each 2 apart across the hand, placed by cube
        // offset while the part stays at the origin.
        PartDefinition hyClawRight = hyFingerRight.m_171599_("hyClawRight", CubeListBuilder.m_171558_().m_171514_(64, 38).m_171488_(-3.5F, 10.5F, -2.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)).m_171514_(68, 38).m_171488_(-3.5F, 10.5F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)).m_171514_(72, 38).m_171488_(-3.5F, 10.5F, 1.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Two zero-thickness quads, one flat in z and one flat in x, cross at the hand; the part's
        // 0.7854 y angle turns the cross 45 degrees. The tiny CubeDeformation values keep the two
        // quads from drawing on the same plane where they meet.
        PartDefinition hyFlameHandRight = right_arm.m_171599_("hyFlameHandRight", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-5.5F, -8.5F, 0.0F, 11.0F, 8.5F, 0.0F, new CubeDeformation(0.0F, -0.01F, 0.025F)).m_171514_(24, 0).m_171488_(0.0F, -8.5F, -5.5F, 0.0F, 8.5F, 11.0F, new CubeDeformation(0.025F, -0.02F, 0.0F)), PartPose.m_171423_(-1.0F, 11.5F, 0.0F, 0.0F, 0.7854F, 0.0F));

        PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(8.0F, 2.0F, 0.0F));
        // Left arm cubes mirror the right ones by spanning -1.5 to 3.5 instead of -3.5 to 1.5 in
        // x, with the texture flipped for each.
        PartDefinition hyArmFurLeft = left_arm.m_171599_("hyArmFurLeft", CubeListBuilder.m_171558_().m_171514_(62, 20).m_171480_().m_171488_(-1.5F, 4.5F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyElbowFringeLeft = left_arm.m_171599_("hyElbowFringeLeft", CubeListBuilder.m_171558_().m_171514_(0, 30).m_171480_().m_171488_(-2.0F, 3.5F, -3.0F, 6.0F, 1.5F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyHandFurLeft = left_arm.m_171599_("hyHandFurLeft", CubeListBuilder.m_171558_().m_171514_(108, 30).m_171480_().m_171488_(-1.5F, 8.5F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyFingerLeft = left_arm.m_171599_("hyFingerLeft", CubeListBuilder.m_171558_().m_171514_(60, 38).m_171480_().m_171488_(-1.0F, 9.25F, -3.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyClawLeft = hyFingerLeft.m_171599_("hyClawLeft", CubeListBuilder.m_171558_().m_171514_(64, 38).m_171480_().m_171488_(2.5F, 10.5F, -2.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(68, 38).m_171480_().m_171488_(2.5F, 10.5F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(72, 38).m_171480_().m_171488_(2.5F, 10.5F, 1.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyFlameHandLeft = left_arm.m_171599_("hyFlameHandLeft", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-5.5F, -8.5F, 0.0F, 11.0F, 8.5F, 0.0F, new CubeDeformation(0.0F, -0.01F, 0.025F)).m_171514_(24, 0).m_171488_(-0.0F, -8.5F, -5.5F, 0.0F, 8.5F, 11.0F, new CubeDeformation(0.025F, -0.02F, 0.0F)), PartPose.m_171423_(1.0F, 11.5F, 0.0F, 0.0F, 0.7854F, 0.0F));

        PartDefinition right_leg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition hyLegFurRight = right_leg.m_171599_("hyLegFurRight", CubeListBuilder.m_171558_().m_171514_(96, 0).m_171488_(-3.25F, 5.5F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The 0.015 inflation lets the paw sit just outside the leg fur it overlaps so the faces
        // don't share a plane.
        PartDefinition hyPawRight = right_leg.m_171599_("hyPawRight", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171488_(-3.25F, 10.5F, -4.5F, 5.0F, 1.5F, 7.0F, new CubeDeformation(0.015F, 0.015F, 0.015F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyClawFootRight = right_leg.m_171599_("hyClawFootRight", CubeListBuilder.m_171558_().m_171514_(82, 38).m_171488_(-3.0F, 11.0F, -5.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(86, 38).m_171488_(-1.25F, 11.0F, -5.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(90, 38).m_171488_(0.5F, 11.0F, -5.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Foot flames sit at the bottom of the leg (y 12), pulled 0.875 forward, and are built as
        // the same crossed quad pair as the hand flames.
        PartDefinition hyFlameFootRight = right_leg.m_171599_("hyFlameFootRight", CubeListBuilder.m_171558_().m_171514_(24, 30).m_171488_(-6.0F, -8.0F, 0.0F, 12.0F, 8.0F, 0.0F, new CubeDeformation(0.0F, -0.01F, 0.025F)).m_171514_(0, 0).m_171488_(0.0F, -8.0F, -6.0F, 0.0F, 8.0F, 12.0F, new CubeDeformation(0.025F, -0.02F, 0.0F)), PartPose.m_171423_(0.0F, 12.0F, -0.875F, 0.0F, 0.7854F, 0.0F));

        PartDefinition left_leg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        PartDefinition hyLegFurLeft = left_leg.m_171599_("hyLegFurLeft", CubeListBuilder.m_171558_().m_171514_(96, 0).m_171480_().m_171488_(-1.75F, 5.5F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyPawLeft = left_leg.m_171599_("hyPawLeft", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171480_().m_171488_(-1.75F, 10.5F, -4.5F, 5.0F, 1.5F, 7.0F, new CubeDeformation(0.015F, 0.015F, 0.015F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyClawFootLeft = left_leg.m_171599_("hyClawFootLeft", CubeListBuilder.m_171558_().m_171514_(82, 38).m_171480_().m_171488_(2.0F, 11.0F, -5.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(86, 38).m_171480_().m_171488_(0.25F, 11.0F, -5.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(90, 38).m_171480_().m_171488_(-1.5F, 11.0F, -5.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hyFlameFootLeft = left_leg.m_171599_("hyFlameFootLeft", CubeListBuilder.m_171558_().m_171514_(24, 30).m_171488_(-6.0F, -8.0F, 0.0F, 12.0F, 8.0F, 0.0F, new CubeDeformation(0.0F, -0.01F, 0.025F)).m_171514_(0, 0).m_171488_(-0.0F, -8.0F, -6.0F, 0.0F, 8.0F, 12.0F, new CubeDeformation(0.025F, -0.02F, 0.0F)), PartPose.m_171423_(0.0F, 12.0F, -0.875F, 0.0F, 0.7854F, 0.0F));

        // Every texture offset used above has to fall inside this 128 by 128 sheet.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Per-frame pose. Order matters: flames are toggled, pivots reset, the superclass pose and
     * CerberusPose.pose applied, and only then are the += offsets below added, so they stack on
     * top of that pose.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Kept for m_7695_, which runs after this method and needs the entity to choose the skin
        // texture.
        this.renderedEntity = entity;

        // Runs before the ability fields are read below, so this frame's pose uses whatever values
        // CerberusPose.read leaves in them.
        CerberusPose.read(this, entity);

        // Flames on hands and feet show only while AutoAwakenedForms returns a form for this
        // entity.
        boolean autoForm = AutoAwakenedForms.autoForm(entity) != null;
        this.hyFlameHandRight.f_104207_ = autoForm;
        this.hyFlameHandLeft.f_104207_ = autoForm;
        this.hyFlameFootRight.f_104207_ = autoForm;
        this.hyFlameFootLeft.f_104207_ = autoForm;

        // Runs before the superclass pose and before any += below, so those additions start from
        // the default pivots.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Widens the arm offsets after super.m_6973_ has placed them, since that call would
        // overwrite a change made earlier.
        this.f_102811_.f_104200_ *= ARM_WIDE;
        this.f_102811_.f_104202_ *= ARM_WIDE;
        this.f_102812_.f_104200_ *= ARM_WIDE;
        this.f_102812_.f_104202_ *= ARM_WIDE;

        // Set on every call rather than once, after the pivot reset, so the side necks keep their
        // 0.7 scale.
        this.hyNeckLeft.f_233553_ = SIDE_HEAD;
        this.hyNeckLeft.f_233554_ = SIDE_HEAD;
        this.hyNeckLeft.f_233555_ = SIDE_HEAD;
        this.hyNeckRight.f_233553_ = SIDE_HEAD;
        this.hyNeckRight.f_233554_ = SIDE_HEAD;
        this.hyNeckRight.f_233555_ = SIDE_HEAD;

        // Applies the ability-driven pose first; every neck, collar and tail += below adds on top
        // of what it sets.
        CerberusPose.pose(this,
            tripleBite, spikedCollars, tripleHowl, pounceCrouch, pounceLeap,
            pounceLand, blackFlameFangs, smokeLeash);

        // Look angles are clamped in degrees and then turned into radians with 0.01745 (pi over
        // 180): a yaw of 90 clamps to 60 and becomes about 1.047.
        float yawRad = Mth.m_14036_(netHeadYaw, -60, 60) * 0.01745F;
        float pitchRad = Mth.m_14036_(headPitch, -40, 40) * 0.01745F;

        float bite = this.tripleBite;
        // rise jumps from 0 to 1 over the first 0.02 of tripleBite and pins fan to 0 while
        // tripleBite is 0. snap alone would still be about 0.945 there, because its rise window
        // begins below zero.
        float rise = smoothStep(bite, 0.00F, 0.02F);
        // Worked values: at tripleBite 0.02 fan is 1, at 0.2 the fall window is halfway through so
        // fan is 0.5, and from 0.30 on fan is 0.
        float snap = bump(bite, -0.12F, 0.02F, 0.10F, 0.30F);
        float fan = rise * snap;
        // biteLead and biteInnerLag hand off over blackFlameFangs. At 0.375 biteLead has fallen to
        // 0.5 while biteInnerLag has started its 0.34 to 0.43 rise, and from 0.43 to 0.60 only
        // biteInnerLag is at full strength.
        float biteLead = bump(blackFlameFangs, 0.00F, 0.25F, 0.32F, 0.43F);
        float biteInnerLag = bump(blackFlameFangs, 0.34F, 0.43F, 0.60F, 0.90F);

        // Capped at 1 so a fast walk can't push the tail swing and tail dip beyond their full
        // amounts.
        float walk = Math.min(limbSwingAmount, 1.0F);

        // ── Left head ──
        float head0Fan = fan + biteInnerLag;
        // The left head howls over tripleHowl 0.06 to 0.98, fully raised from 0.375 to 0.74; at
        // 0.86 it is halfway back down.
        float head0Howl = bump(tripleHowl, 0.06F, 0.375F, 0.74F, 0.98F);
        // Grows with how far the player looks aside or up or down. Yaw 60 degrees (1.047) gives 1
        // from the yaw term, pitch 20 degrees (0.349) gives about 0.298, so head0Pitch is about
        // 1.179.
        float head0Pitch = smoothStep(Math.abs(yawRad), 0.10F, 0.90F) + 0.6F * smoothStep(Math.abs(pitchRad), 0.15F, 0.70F);
        // Ramps up as the left arm's f_104203_ goes from -1.30 to -2.50; at -1.9 it is 0.5.
        float head0Brace = smoothStep(-this.f_102812_.f_104203_, 1.30F, 2.50F);
        // With head0Brace 0.5 this adds -0.05 here and, on the line further down, -0.375 to
        // f_104203_.
        this.hyNeckLeft.f_104205_ += 0.6F * head0Pitch + -0.10F * head0Brace;
        // Phase 2.1 here against 4.3 on the right head, so the two idle sways don't move together.
        this.hyNeckLeft.f_104204_ += yawRad * 0.3F + Mth.m_14031_(ageInTicks * 0.04F + 2.1F) * 0.06F;
        // Sums every left-head influence: a share of the look, idle bob, bite, howl, leash,
        // look-driven tilt and arm brace. The smokeLeash bump is identical for both heads.
        this.hyNeckLeft.f_104203_ += pitchRad * 0.3F + Mth.m_14031_(ageInTicks * 0.05F + 2.1F) * 0.04F + 0.5F * head0Fan - 0.25F * biteLead - 0.5F * head0Howl + 0.12F * bump(smokeLeash, 0.20F, 0.355F, 0.93F, 1.0F) - 0.25F * head0Pitch - 0.75F * head0Brace;
        // 18.85 is about six pi, so at spikedCollars 1 the ring has turned three full times; at
        // 0.5 it has turned one and a half.
        this.hyCollarLeft.f_104204_ += smoothStep(spikedCollars, 0.0F, 1.0F) * -18.85F;

        // ── Right head ──
        float head1Fan = rise * bump(tripleBite, 0.5467F, 0.6867F, 0.7667F, 0.9667F) + biteInnerLag;
        // Same shape as the left howl but shifted 0.12 later, so the right head rises and falls
        // after the left.
        float head1Howl = bump(tripleHowl, 0.18F, 0.495F, 0.86F, 0.98F);
        float head1Pitch = smoothStep(Math.abs(yawRad), 0.10F, 0.90F) + 0.6F * smoothStep(Math.abs(pitchRad), 0.15F, 0.70F);
        // Reads the opposite arm from the left head, so each side head braces with the arm on its
        // own side.
        float head1Brace = smoothStep(-this.f_102811_.f_104203_, 1.30F, 2.50F);
        // Signs flipped from the left neck, so the two heads tilt away from each other by the same
        // amount.
        this.hyNeckRight.f_104205_ += -0.6F * head1Pitch + 0.10F * head1Brace;
        this.hyNeckRight.f_104204_ += yawRad * 0.3F + Mth.m_14031_(ageInTicks * 0.04F + 4.3F) * 0.06F;
        this.hyNeckRight.f_104203_ += pitchRad * 0.3F + Mth.m_14031_(ageInTicks * 0.05F + 4.3F) * 0.04F + 0.5F * head1Fan - 0.25F * biteLead - 0.5F * head1Howl + 0.12F * bump(smokeLeash, 0.20F, 0.355F, 0.93F, 1.0F) - 0.25F * head1Pitch - 0.75F * head1Brace;
        this.hyCollarRight.f_104204_ += smoothStep(spikedCollars, 0.0F, 1.0F) * -18.85F;
        // Turns the opposite way to the two side collars.
        this.hyCollarMid.f_104204_ += smoothStep(spikedCollars, 0.0F, 1.0F) * 18.85F;

        // ── Tail baked rest + idle wag ──
        this.hyTail.f_104205_ = Mth.m_14031_(ageInTicks * 0.1F) * 0.15F + Mth.m_14089_(limbSwing * 0.6662F) * 0.2F * walk;
        // Lowers the tail in proportion to walking, on top of its baked 1.0821 angle.
        this.hyTail.f_104203_ += -0.25F * walk;
        // Each segment's phase trails the one before by 0.7 while its strength grows from 0.18 to
        // 0.22, so the wag travels toward the tip.
        this.hyTail1.f_104205_ = Mth.m_14031_(ageInTicks * 0.1F - 0.7F) * 0.18F;
        this.hyTail2.f_104205_ = Mth.m_14031_(ageInTicks * 0.1F - 1.4F) * 0.20F;
        this.hyTail3.f_104205_ = Mth.m_14031_(ageInTicks * 0.1F - 2.1F) * 0.22F;

        // ── Flame flap ──
        this.hyFlameHandLeft.f_104204_ = 0.7854F + Mth.m_14031_(ageInTicks * 0.3142F + 0.0F) * 0.22F;
        // Centred on 1.0 and varying by 0.14, with a different rate from the angle so the flame's
        // height and twist don't repeat together.
        this.hyFlameHandLeft.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.3927F + 0.0F) * 0.14F;
        // Every flame has its own phase offsets, so the four flames flicker independently around
        // the 0.7854 angle baked in createBodyLayer.
        this.hyFlameHandRight.f_104204_ = 0.7854F + Mth.m_14031_(ageInTicks * 0.3142F + 1.7F) * 0.22F;
        this.hyFlameHandRight.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.3927F + 2.3F) * 0.14F;
        this.hyFlameFootLeft.f_104204_ = 0.7854F + Mth.m_14031_(ageInTicks * 0.3142F + 3.4F) * 0.22F;
        this.hyFlameFootLeft.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.3927F + 4.6F) * 0.14F;
        this.hyFlameFootRight.f_104204_ = 0.7854F + Mth.m_14031_(ageInTicks * 0.3142F + 5.1F) * 0.22F;
        this.hyFlameFootRight.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.3927F + 6.9F) * 0.14F;
    }

    /**
     * First-person view draws the leg for the given side in place of an arm, with that side's foot
     * flame following the local player's form.
     */
    @Override
    public boolean renderFirstPersonArm(PoseStack pose, VertexConsumer buffer, int light, int overlay, float limbSwing, float limbSwingAmount, float age, float headYaw, HumanoidArm side, boolean hasAbility) {
        // With no ability active this draws nothing and returns false.
        if (!hasAbility) return false;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Uses the foot flame because it is the leg that gets drawn.
        ModelPart flame = side == HumanoidArm.RIGHT ? this.hyFlameFootRight : this.hyFlameFootLeft;
        // The flag is saved here and restored after drawing, so the visibility m_6973_ set for the
        // world view is left as it was.
        boolean savedFlame = flame.f_104207_;
        // A missing local player counts as no form, so the flame stays hidden.
        flame.f_104207_ = player != null && AutoAwakenedForms.autoForm(player) != null;
        boolean handled = FirstPersonLimbs.leg(getLeg(side), true, side, pose, buffer, light, overlay, limbSwing, limbSwingAmount, age, headYaw);
        flame.f_104207_ = savedFlame;
        return handled;
    }

    /**
     * Returns true for every entity, so grafting onto hands is always on for this model.
     */
    @Override
    public boolean graftOnHands(LivingEntity entity) {
        return true;
    }

    /**
     * Draws this model's arm on a hand. Every child pose is saved and reset, the arm copies
     * clawRoot's pose, the hand flame is hidden, and all of it is put back after drawing.
     */
    @Override
    public void renderGraftOn(LivingEntity entity, ModelPart clawRoot, HumanoidArm side, PoseStack pose, MultiBufferSource bufferSource, int light, @Nullable AbilityOverlay coating) {
        ModelPart arm = side == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
        // The same list is used for saving and restoring, so index i matches the same part both
        // times.
        List<ModelPart> cubes = arm.m_171331_().toList();
        PartPose[] savedCubes = new PartPose[cubes.size()];
        for (int i = 0; i < savedCubes.length; i++) {
            savedCubes[i] = cubes.get(i).m_171308_();
            cubes.get(i).m_233569_();
        }
        // Takes its pose from clawRoot, so the drawn arm follows the hand it is grafted onto.
        arm.m_104315_(clawRoot);
        ModelPart flame = side == HumanoidArm.RIGHT ? this.hyFlameHandRight : this.hyFlameHandLeft;
        boolean savedFlame = flame.f_104207_;
        // The hand flame is kept out of the grafted arm, whatever m_6973_ last set.
        flame.f_104207_ = false;
        // Uses this model's TEXTURE with white color and full alpha, not the caller's colors.
        arm.m_104306_(pose, bufferSource.m_6299_(RenderType.m_110473_(TEXTURE)), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // The coating pass is optional; a null overlay draws just the plain arm.
        if (coating != null) {
            ArmCoating.coat(arm, coating, pose, bufferSource, light);
        }
        // Restores the flame flag and child poses so the next normal frame starts from what
        // m_6973_ set.
        flame.f_104207_ = savedFlame;
        for (int i = 0; i < savedCubes.length; i++) cubes.get(i).m_171322_(savedCubes[i]);
    }

    /**
     * Maps value onto 0 to 1 between start and end with an eased curve. Every call here passes
     * start below end.
     */
    private static float smoothStep(float value, float start, float end) {
        // Values at or below start give 0 and at or above end give 1; this clamp is what makes
        // ability values outside a window hold still.
        float t = Mth.m_14036_((value - start) / (end - start), 0.0F, 1.0F);
        // Eased so it changes slowly at both ends: t of 0.5 gives 0.5, t of 0.25 gives about
        // 0.156.
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * Rises from 0 to 1 between riseStart and riseEnd, stays at 1, then falls back to 0 between
     * fallStart and fallEnd. When the two windows overlap, the peak stays under 1.
     */
    private static float bump(float value, float riseStart, float riseEnd, float fallStart, float fallEnd) {
        return smoothStep(value, riseStart, riseEnd) * (1.0F - smoothStep(value, fallStart, fallEnd));
    }

    /**
     * Copies the pose of each of the six top-level parts from another humanoid model, so this
     * model matches it part for part.
     */
    public void follow(HumanoidModel<?> model) {
        this.f_102808_.m_104315_(model.f_102808_);
        this.f_102810_.m_104315_(model.f_102810_);
        this.f_102811_.m_104315_(model.f_102811_);
        this.f_102812_.m_104315_(model.f_102812_);
        this.f_102813_.m_104315_(model.f_102813_);
        this.f_102814_.m_104315_(model.f_102814_);
    }

    /**
     * Draws the six top-level parts into the caller's buffer, then the two skin heads into a
     * separate buffer bound to the entity's skin.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        // Hidden first so the skin heads, which sit under the necks inside f_102810_, aren't drawn
        // here with this model's texture.
        this.hySkinHeadLeft.f_104207_ = false;
        this.hySkinHeadRight.f_104207_ = false;
        f_102808_.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
        f_102810_.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
        f_102811_.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
        f_102812_.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
        f_102813_.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
        f_102814_.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);

        // Whichever entity the latest m_6973_ call stored, so m_6973_ has to run first for the
        // right skin to be used.
        LivingEntity entity = this.renderedEntity;
        if (entity == null) return;
        // Gets its own buffer from the client's render buffers rather than the caller's, because
        // the skin texture differs from the one the caller bound.
        VertexConsumer skinConsumer = Minecraft.m_91087_().m_91269_().m_110104_()
            .m_6299_(RenderType.m_110473_(MorphSkins.skinOf(entity)));
        // Both heads share one buffer and texture and differ only in the neck pivot used.
        drawSkinHead(pose, skinConsumer, light, overlay, alpha, this.hyNeckLeft, this.hySkinHeadLeft);
        drawSkinHead(pose, skinConsumer, light, overlay, alpha, this.hyNeckRight, this.hySkinHeadRight);
    }

    /**
     * Moves the pose stack through f_102810_ and then the given neck, so the skin head lands where
     * the neck is, then draws it at half size and hides it again.
     */
    private void drawSkinHead(PoseStack pose, VertexConsumer buffer, int light, int overlay, float alpha, ModelPart headPivotPart, ModelPart skinHead) {
        // m_85836_ and m_85849_ bracket the work, so these transforms don't leak into whatever the
        // caller draws next.
        pose.m_85836_();
        // Only f_102810_ and the neck are applied, because the skin head hangs from the neck,
        // which hangs from f_102810_.
        f_102810_.m_104299_(pose);
        headPivotPart.m_104299_(pose);
        // Visible only for this single draw.
        skinHead.f_104207_ = true;
        // Half scale turns the 16-unit cube into an 8-unit head, and the 1.0-inflated outer shell
        // into 9 units.
        skinHead.f_233553_ = 0.5F;
        skinHead.f_233554_ = 0.5F;
        skinHead.f_233555_ = 0.5F;
        // Color is fixed at white, and only the caller's alpha is passed on.
        skinHead.m_104306_(pose, buffer, light, overlay, 1.0F, 1.0F, 1.0F, alpha);
        // Hidden again so any other draw of the tree leaves the skin head out.
        skinHead.f_104207_ = false;
        pose.m_85849_();
    }
}
