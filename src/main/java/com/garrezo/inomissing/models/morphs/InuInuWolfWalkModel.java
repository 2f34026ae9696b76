/*
 * Defines and animates a wolf-shaped quadruped morph model. createBodyLayer builds the part tree,
 * with every visible cube hanging under the part named body, and the constructor then fetches
 * those parts by name into final fields. Each frame m_6973_ starts from the inherited quadruped
 * pose and lays a trot, gallop or airborne leg cycle on top. It then blends in four public
 * progress values (kamitsuki, shippu, toboe, kyukaku) set from outside, plus crouch and attack
 * tweaks; limb angles are gathered in locals and written to the legs only near the end. m_7695_
 * draws the inherited parts, and m_6002_ walks the head chain to place a held item at the skull.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.QuadrupedModel;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

/**
 * Generic over the living entity it is drawn for; the quadruped base supplies f_103492_, f_103493_
 * and the four leg parts that the render method draws.
 */
public class InuInuWolfWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T>
{
    /**
     * Layer id with namespace inomissing, path inu_inu_wolf_walk and variant main; the ModelPart
     * passed to the constructor must be built from createBodyLayer, because the field initializers
     * below look up its part names.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "inu_inu_wolf_walk"), "main");
    private static final float PI = (float) Math.PI;
    /**
     * Peak upper-leg swing on the ground when not sprinting; at full limbSwingAmount a leg swings
     * between -0.55 and 0.55 radians.
     */
    private static final float TROT_AMP = 0.55F;
    /**
     * Peak upper-leg swing while sprinting, used in place of TROT_AMP.
     */
    private static final float GALLOP_AMP = 0.9F;
    /**
     * Peak fold of the front Can parts during the half cycle in which their sine is positive.
     */
    private static final float FOLD_F = 0.95F;
    /**
     * Peak fold of the hind Can parts; applied with a negative sign, so hind joints bend the
     * opposite way to the front ones.
     */
    private static final float FOLD_H = 0.75F;
    /**
     * Body pitch amplitude during the gallop, scaled by limbSwingAmount.
     */
    private static final float FLEX = 0.13F;
    /**
     * Extra body lift during the gallop at the positive peak of sin(phase + 0.8).
     */
    private static final float BOB = 1.8F;
    /**
     * Progress of a staged lunge-and-bite pose, read only by m_6973_; its stages are eased windows
     * between 0 and 1, and a value at or below 0 skips the stage.
     */
    public float kamitsuki;
    /**
     * Strength of a crouched, ears-back stance; every effect is linear in this value and nothing
     * clamps it, so 2 gives twice the offsets of 1.
     */
    public float shippu;
    /**
     * Progress of a head-up howl pose: eases in over 0 to 0.2, holds until 0.8 and eases out by 1.
     */
    public float toboe;
    /**
     * Progress of a sniffing sequence: head raised over 0 to 0.15, a side-to-side sway until 0.6,
     * then a lowered, turned head from 0.6 to 0.85 that fades out by 1.
     */
    public float kyukaku;

    /**
     * Field initializers run after super(root) returns, so f_103493_ is already set here. It is
     * the part holding neck, legs, mane and tail, matching body in createBodyLayer; each name must
     * exist as a child of the given parent in that mesh.
     */
    private final ModelPart neck = f_103493_.m_171324_("neck");
    /**
     * nTop undoes the neck's tilt, so the head chain below it starts level; see the poses in
     * createBodyLayer.
     */
    private final ModelPart nTop = this.neck.m_171324_("nTop");
    /**
     * hYaw takes the larger share of head yaw in m_6973_, kept apart from the skull's pitch.
     */
    private final ModelPart hYaw = this.nTop.m_171324_("hYaw");
    private final ModelPart skull = this.hYaw.m_171324_("skull");
    /**
     * The jaw opens through xRot additions from the bite, howl and attack stages.
     */
    private final ModelPart jaw = this.skull.m_171324_("jaw");
    /**
     * jawP0 to jawP9, the cheeks, eyelids, snout pieces, mane pieces, elbows and breeches are
     * declared with no cubes and fixed poses, and m_6973_ never changes them, so they just follow
     * their parents.
     */
    private final ModelPart jawP0 = this.jaw.m_171324_("jawP0");
    private final ModelPart jawP1 = this.jaw.m_171324_("jawP1");
    private final ModelPart jawP2 = this.jaw.m_171324_("jawP2");
    private final ModelPart jawP3 = this.jaw.m_171324_("jawP3");
    private final ModelPart jawP4 = this.jaw.m_171324_("jawP4");
    private final ModelPart jawP5 = this.jaw.m_171324_("jawP5");
    private final ModelPart jawP6 = this.jaw.m_171324_("jawP6");
    private final ModelPart jawP7 = this.jaw.m_171324_("jawP7");
    private final ModelPart jawP8 = this.jaw.m_171324_("jawP8");
    private final ModelPart jawP9 = this.jaw.m_171324_("jawP9");
    private final ModelPart earR = this.skull.m_171324_("earR");
    private final ModelPart cheekR = this.skull.m_171324_("cheekR");
    private final ModelPart cheekLowR = this.skull.m_171324_("cheekLowR");
    private final ModelPart earL = this.skull.m_171324_("earL");
    private final ModelPart cheekL = this.skull.m_171324_("cheekL");
    private final ModelPart cheekLowL = this.skull.m_171324_("cheekLowL");
    private final ModelPart eyeR = this.skull.m_171324_("eyeR");
    private final ModelPart eyeLidR = this.skull.m_171324_("eyeLidR");
    private final ModelPart eyeL = this.skull.m_171324_("eyeL");
    private final ModelPart eyeLidL = this.skull.m_171324_("eyeLidL");
    private final ModelPart snoutP0 = this.skull.m_171324_("snoutP0");
    private final ModelPart snoutP1 = this.skull.m_171324_("snoutP1");
    private final ModelPart snoutP2 = this.skull.m_171324_("snoutP2");
    private final ModelPart snoutP3 = this.skull.m_171324_("snoutP3");
    private final ModelPart snoutP4 = this.skull.m_171324_("snoutP4");
    private final ModelPart snoutP5 = this.skull.m_171324_("snoutP5");
    private final ModelPart snoutP6 = this.skull.m_171324_("snoutP6");
    private final ModelPart snoutP7 = this.skull.m_171324_("snoutP7");
    private final ModelPart snoutP8 = this.skull.m_171324_("snoutP8");
    private final ModelPart snoutP9 = this.skull.m_171324_("snoutP9");
    private final ModelPart snoutP10 = this.skull.m_171324_("snoutP10");
    private final ModelPart snoutP11 = this.skull.m_171324_("snoutP11");
    private final ModelPart snoutP12 = this.skull.m_171324_("snoutP12");
    private final ModelPart snoutP13 = this.skull.m_171324_("snoutP13");
    private final ModelPart snoutP14 = this.skull.m_171324_("snoutP14");
    private final ModelPart snoutP15 = this.skull.m_171324_("snoutP15");
    private final ModelPart snoutP16 = this.skull.m_171324_("snoutP16");
    private final ModelPart snoutP17 = this.skull.m_171324_("snoutP17");
    private final ModelPart snoutP18 = this.skull.m_171324_("snoutP18");
    private final ModelPart snoutP19 = this.skull.m_171324_("snoutP19");
    private final ModelPart wMane0 = f_103493_.m_171324_("wMane0");
    private final ModelPart wMane1 = f_103493_.m_171324_("wMane1");
    private final ModelPart wMane2 = f_103493_.m_171324_("wMane2");
    private final ModelPart wMane3 = f_103493_.m_171324_("wMane3");
    private final ModelPart wManeSide0R = f_103493_.m_171324_("wManeSide0R");
    private final ModelPart wManeSide0L = f_103493_.m_171324_("wManeSide0L");
    private final ModelPart wManeSide1R = f_103493_.m_171324_("wManeSide1R");
    private final ModelPart wManeSide1L = f_103493_.m_171324_("wManeSide1L");
    private final ModelPart wManeSide2R = f_103493_.m_171324_("wManeSide2R");
    private final ModelPart wManeSide2L = f_103493_.m_171324_("wManeSide2L");
    private final ModelPart wManeSide3R = f_103493_.m_171324_("wManeSide3R");
    private final ModelPart wManeSide3L = f_103493_.m_171324_("wManeSide3L");
    /**
     * Each leg is a four-link chain of upper part, Mid, Can and Paw; m_6973_ animates the upper
     * part, the Can and the Paw and leaves Mid at its rest pose.
     */
    private final ModelPart frontR = f_103493_.m_171324_("frontR");
    private final ModelPart frontRMid = this.frontR.m_171324_("frontRMid");
    private final ModelPart frontRCan = this.frontRMid.m_171324_("frontRCan");
    private final ModelPart frontRPaw = this.frontRCan.m_171324_("frontRPaw");
    private final ModelPart wElbowR = this.frontR.m_171324_("wElbowR");
    private final ModelPart hindR = f_103493_.m_171324_("hindR");
    private final ModelPart hindRMid = this.hindR.m_171324_("hindRMid");
    private final ModelPart hindRCan = this.hindRMid.m_171324_("hindRCan");
    private final ModelPart hindRPaw = this.hindRCan.m_171324_("hindRPaw");
    private final ModelPart wBreechR = this.hindR.m_171324_("wBreechR");
    private final ModelPart frontL = f_103493_.m_171324_("frontL");
    private final ModelPart frontLMid = this.frontL.m_171324_("frontLMid");
    private final ModelPart frontLCan = this.frontLMid.m_171324_("frontLCan");
    private final ModelPart frontLPaw = this.frontLCan.m_171324_("frontLPaw");
    private final ModelPart wElbowL = this.frontL.m_171324_("wElbowL");
    private final ModelPart hindL = f_103493_.m_171324_("hindL");
    private final ModelPart hindLMid = this.hindL.m_171324_("hindLMid");
    private final ModelPart hindLCan = this.hindLMid.m_171324_("hindLCan");
    private final ModelPart hindLPaw = this.hindLCan.m_171324_("hindLPaw");
    private final ModelPart wBreechL = this.hindL.m_171324_("wBreechL");
    /**
     * tail, tailB and tailC form a chain; m_6973_ pitches and yaws tail and counter-pitches tailB,
     * while tailC only follows.
     */
    private final ModelPart tail = f_103493_.m_171324_("tail");
    private final ModelPart tailB = this.tail.m_171324_("tailB");
    private final ModelPart tailC = this.tailB.m_171324_("tailC");

    /**
     * root must be built from createBodyLayer, since the field initializers look up its part names
     * right after super(root).
     */
    public InuInuWolfWalkModel(ModelPart root)
    {
        super(root);
    }

    /**
     * Builds on the inherited quadruped base mesh and then declares head, body and the four leg
     * names again, so those names resolve to the parts defined here; textures map onto a 64 by 64
     * sheet.
     */
    public static LayerDefinition createBodyLayer()
    {
        MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // head carries no cubes, so drawing it shows nothing on its own.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 10.0F, -14.0F));

        // body holds a chest box and a longer barrel box behind it; its pivot at y 13 is what
        // m_6973_ moves to bob and tilt the whole wolf, and every visible part below is its
        // descendant.
        PartDefinition body = partdefinition.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-5.0F, -4.0F, -12.0F, 10.0F, 9.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 16).m_171488_(-3.0F, -3.0F, -6.0F, 6.0F, 7.0F, 16.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 13.0F, 0.0F));

        // The neck is pitched by -1.9513 and nTop by exactly +1.9513, so below nTop the head chain
        // is unrotated relative to body yet sits 5.3852 units along the tilted neck axis.
        PartDefinition neck = body.m_171599_("neck",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 39).m_171488_(-2.5F, -1.0F, -3.0F, 5.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -1.0F, -9.0F, -1.9513F, -0.0F, 0.0F));

        PartDefinition nTop = neck.m_171599_("nTop",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 5.3852F, -0.0F, 1.9513F, -0.0F, 0.0F));

        // hYaw has no cubes and no rest rotation, so head yaw can be set on it apart from the
        // skull's rest pitch of 0.1047.
        PartDefinition hYaw = nTop.m_171599_("hYaw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition skull = hYaw.m_171599_("skull",
                CubeListBuilder.m_171558_()
                        .m_171514_(22, 39).m_171488_(-3.0F, -3.0F, -4.0F, 6.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(46, 20).m_171488_(-1.5F, -1.0F, -9.5F, 3.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.1047F, -0.0F, 0.0F));

        // The jaw box runs from z -5.25 to -0.25 relative to its pivot, so the pivot is at the
        // back and an x rotation swings the front of the jaw.
        PartDefinition jaw = skull.m_171599_("jaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 52).m_171488_(-1.0F, -0.5F, -5.25F, 2.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 1.25F, -3.5F));

        jaw.m_171599_("jawP0", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.3872F, -0.1678F, 0.0F, 0.1104F, -0.0325F, 1.856F));
        jaw.m_171599_("jawP1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.9411F, 0.3133F, 0.0F, 0.0357F, -0.0697F, 2.6672F));
        jaw.m_171599_("jawP2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.4621F, 0.0F, 0.0F, -0.0F, 3.1416F));
        jaw.m_171599_("jawP3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.9411F, 0.3133F, 0.0F, 0.0357F, 0.0697F, -2.6672F));
        jaw.m_171599_("jawP4", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.3872F, -0.1678F, 0.0F, 0.1104F, 0.0325F, -1.856F));
        jaw.m_171599_("jawP5", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.0404F, -0.1678F, -3.0F, 0.2057F, -0.009F, 1.7916F));
        jaw.m_171599_("jawP6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.7058F, 0.3133F, -3.0F, 0.1518F, -0.0639F, 2.5416F));
        jaw.m_171599_("jawP7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.4621F, -3.0F, 0.1065F, 0.0F, 3.1416F));
        jaw.m_171599_("jawP8", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.7058F, 0.3133F, -3.0F, 0.1518F, 0.0639F, -2.5416F));
        jaw.m_171599_("jawP9", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.0404F, -0.1678F, -3.0F, 0.2057F, 0.009F, -1.7916F));

        skull.m_171599_("earR",
                CubeListBuilder.m_171558_()
                        .m_171514_(58, 48).m_171488_(-1.0F, -3.0F, -0.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.75F, -2.5F, -1.25F, -0.2094F, 0.0F, -0.2443F));

        skull.m_171599_("cheekR", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.25F, 0.25F, -2.0F, 0.1745F, 0.2094F, 0.0F));
        skull.m_171599_("cheekLowR", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.75F, 1.25F, -1.75F, 0.5236F, 0.1745F, 0.0F));

        // The left ear mirrors the right: same box and texture with mirroring on, x offset and z
        // rotation negated, and mirroring switched off again after the box.
        skull.m_171599_("earL",
                CubeListBuilder.m_171558_()
                        .m_171514_(58, 48).m_171480_().m_171488_(-1.0F, -3.0F, -0.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.75F, -2.5F, -1.25F, -0.2094F, 0.0F, 0.2443F));

        skull.m_171599_("cheekL", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.25F, 0.25F, -2.0F, 0.1745F, -0.2094F, 0.0F));
        skull.m_171599_("cheekLowL", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.75F, 1.25F, -1.75F, 0.5236F, -0.1745F, 0.0F));

        skull.m_171599_("eyeR",
                CubeListBuilder.m_171558_()
                        .m_171514_(58, 52).m_171488_(-1.0F, -0.55F, -0.27F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.625F, -1.5F, -3.83F));

        skull.m_171599_("eyeLidR", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.625F, -2.55F, -3.85F, 0.0F, 0.0F, 0.3142F));

        skull.m_171599_("eyeL",
                CubeListBuilder.m_171558_()
                        .m_171514_(58, 52).m_171480_().m_171488_(-1.0F, -0.55F, -0.27F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(1.625F, -1.5F, -3.83F));

        skull.m_171599_("eyeLidL", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.625F, -2.55F, -3.85F, 0.0F, 0.0F, -0.3142F));

        skull.m_171599_("snoutP0", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.6229F, -1.3357F, -3.5F, 0.0808F, 0.0199F, 0.2373F));
        skull.m_171599_("snoutP1", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.5249F, -0.9325F, -3.5F, 0.1101F, 0.0221F, 0.7855F));
        skull.m_171599_("snoutP2", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.804F, -0.1875F, -3.5F, 0.1106F, -0.038F, 1.5666F));
        skull.m_171599_("snoutP3", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.5249F, 0.5575F, -3.5F, 0.0561F, -0.0762F, 2.3543F));
        skull.m_171599_("snoutP4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.6229F, 0.9107F, -3.5F, 0.0029F, -0.0383F, 2.9917F));
        skull.m_171599_("snoutP5", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.6229F, 0.9107F, -3.5F, 0.0029F, 0.0383F, -2.9917F));
        skull.m_171599_("snoutP6", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.5249F, 0.5575F, -3.5F, 0.0561F, 0.0762F, -2.3543F));
        skull.m_171599_("snoutP7", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.804F, -0.1875F, -3.5F, 0.1106F, 0.038F, -1.5666F));
        skull.m_171599_("snoutP8", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.5249F, -0.9325F, -3.5F, 0.1101F, -0.0221F, -0.7855F));
        skull.m_171599_("snoutP9", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.6229F, -1.3357F, -3.5F, 0.0808F, -0.0199F, -0.2373F));

        skull.m_171599_("snoutP10", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4984F, -1.0951F, -6.75F, 0.1022F, 0.0471F, 0.3013F));
        skull.m_171599_("snoutP11", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.22F, -0.7291F, -6.75F, 0.1765F, 0.0736F, 0.8803F));
        skull.m_171599_("snoutP12", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.4432F, -0.0625F, -6.75F, 0.2153F, -0.0F, 1.5708F));
        skull.m_171599_("snoutP13", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.22F, 0.6041F, -6.75F, 0.1765F, -0.0736F, 2.2613F));
        skull.m_171599_("snoutP14", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4984F, 0.9201F, -6.75F, 0.0959F, -0.0589F, 2.9591F));
        skull.m_171599_("snoutP15", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.4984F, 0.9201F, -6.75F, 0.0959F, 0.0589F, -2.9591F));
        skull.m_171599_("snoutP16", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.22F, 0.6041F, -6.75F, 0.1765F, 0.0736F, -2.2613F));
        skull.m_171599_("snoutP17", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.4432F, -0.0625F, -6.75F, 0.2153F, 0.0F, -1.5708F));
        skull.m_171599_("snoutP18", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.22F, -0.7291F, -6.75F, 0.1765F, -0.0736F, -0.8803F));
        skull.m_171599_("snoutP19", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.4984F, -1.0951F, -6.75F, 0.1022F, -0.0471F, -0.3013F));

        body.m_171599_("wMane0", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -3.5F, -9.25F, 1.693F, 0.0F, 0.0F));
        body.m_171599_("wMane1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -3.25F, -7.0F, 1.6232F, 0.0F, 0.0F));
        body.m_171599_("wMane2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 4.5F, -11.0F, 0.4363F, 0.0F, 0.0F));
        body.m_171599_("wMane3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 5.25F, -9.25F, 0.1745F, 0.0F, 0.0F));

        body.m_171599_("wManeSide0R", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.0F, -2.75F, -9.5F, 1.7104F, 0.0F, 0.4887F));
        body.m_171599_("wManeSide0L", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.0F, -2.75F, -9.5F, 1.7104F, 0.0F, -0.4887F));
        body.m_171599_("wManeSide1R", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.75F, 0.5F, -10.5F, 1.0472F, 0.0F, 0.7854F));
        body.m_171599_("wManeSide1L", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.75F, 0.5F, -10.5F, 1.0472F, 0.0F, -0.7854F));
        body.m_171599_("wManeSide2R", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.5F, 3.0F, -11.0F, 0.3491F, 0.0F, 0.5236F));
        body.m_171599_("wManeSide2L", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.5F, 3.0F, -11.0F, 0.3491F, 0.0F, -0.5236F));
        body.m_171599_("wManeSide3R", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.5F, 0.0F, -7.75F, 1.3963F, 0.0F, 0.8727F));
        body.m_171599_("wManeSide3L", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.5F, 0.0F, -7.75F, 1.3963F, 0.0F, -0.8727F));

        // Upper front leg; its small rest rotations are the base that m_6973_ adds rotF to.
        PartDefinition frontR = body.m_171599_("frontR",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 38).m_171488_(-1.5F, -1.0F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, -0.8F, -7.8F, 0.1718F, -0.011F, 0.0632F));

        PartDefinition frontRMid = frontR.m_171599_("frontRMid",
                CubeListBuilder.m_171558_()
                        .m_171514_(14, 52).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 4.6787F, -0.0F, -0.3016F, -0.0128F, -0.1053F));

        // The Can box is shrunk by 0.03 on z only.
        PartDefinition frontRCan = frontRMid.m_171599_("frontRCan",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 58).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F, 0.0F, -0.03F)),
                PartPose.m_171423_(-0.0F, 4.6433F, -0.0F, -0.0556F, 0.0F, 0.0431F));

        // The x rotations down the front chain, 0.1718 - 0.3016 - 0.0556 + 0.1854, sum to zero, so
        // at rest the paw sits level in the body's frame; m_6973_ keeps that by subtracting the
        // animated angles from the paw.
        frontRCan.m_171599_("frontRPaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 56).m_171488_(-1.5F, -1.0F, -2.0F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.6279F, 0.0F, 0.1854F, -0.0F, 0.0F));

        frontR.m_171599_("wElbowR", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.5F, 1.25F, 0.6109F, 0.0F, 0.0F));

        // The hind chain rests in a zigzag: upper -0.5183, Mid +1.5244 and Can -1.2272 about x.
        PartDefinition hindR = body.m_171599_("hindR",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 0).m_171488_(-2.0F, -1.0F, -2.5F, 4.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2F, -0.6F, 6.4F, -0.5183F, 0.0307F, 0.0538F));

        PartDefinition hindRMid = hindR.m_171599_("hindRMid",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 28).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.8466F, 0.0F, 1.5244F, 0.0324F, -0.0634F));

        PartDefinition hindRCan = hindRMid.m_171599_("hindRCan",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 50).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 6.162F, 0.0F, -1.2272F, -0.0296F, 0.0219F));

        // With this paw's 0.2221 the hind x rotations sum to about 0.001, so this paw also rests
        // nearly level with the body.
        hindRCan.m_171599_("hindRPaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 56).m_171488_(-1.5F, -1.0F, -2.0F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.1796F, 0.0F, 0.2221F, -0.0F, 0.0315F));

        hindR.m_171599_("wBreechR", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.25F, 1.75F, 0.4363F, 0.0F, 0.0F));

        // Left limbs copy the right ones with mirroring, negated x offsets and negated y and z
        // rotations; hindL below follows the same pattern.
        PartDefinition frontL = body.m_171599_("frontL",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 38).m_171480_().m_171488_(-1.5F, -1.0F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(2.0F, -0.8F, -7.8F, 0.1718F, 0.011F, -0.0632F));

        PartDefinition frontLMid = frontL.m_171599_("frontLMid",
                CubeListBuilder.m_171558_()
                        .m_171514_(14, 52).m_171480_().m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 4.6787F, -0.0F, -0.3016F, 0.0128F, 0.1053F));

        PartDefinition frontLCan = frontLMid.m_171599_("frontLCan",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 58).m_171480_().m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F, 0.0F, -0.03F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 4.6433F, -0.0F, -0.0556F, -0.0F, -0.0431F));

        frontLCan.m_171599_("frontLPaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 56).m_171480_().m_171488_(-1.5F, -1.0F, -2.0F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 1.6279F, 0.0F, 0.1854F, -0.0F, 0.0F));

        frontL.m_171599_("wElbowL", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.5F, 1.25F, 0.6109F, 0.0F, 0.0F));

        PartDefinition hindL = body.m_171599_("hindL",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 0).m_171480_().m_171488_(-2.0F, -1.0F, -2.5F, 4.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(2.2F, -0.6F, 6.4F, -0.5183F, -0.0307F, -0.0538F));

        PartDefinition hindLMid = hindL.m_171599_("hindLMid",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 28).m_171480_().m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-0.0F, 4.8466F, 0.0F, 1.5244F, -0.0324F, 0.0634F));

        PartDefinition hindLCan = hindLMid.m_171599_("hindLCan",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 50).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-0.0F, 6.162F, 0.0F, -1.2272F, 0.0296F, -0.0219F));

        hindLCan.m_171599_("hindLPaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 56).m_171480_().m_171488_(-1.5F, -1.0F, -2.0F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 3.1796F, 0.0F, 0.2221F, 0.0F, -0.0315F));

        hindL.m_171599_("wBreechL", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.25F, 1.75F, 0.4363F, 0.0F, 0.0F));

        // The tail angles down and back at 0.8622 from the rear of the body; tailB and tailC curl
        // back by -0.3498 and -0.327.
        PartDefinition tail = body.m_171599_("tail",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 48).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -1.2F, 9.6F, 0.8622F, -0.0F, 0.0F));

        PartDefinition tailB = tail.m_171599_("tailB",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 11).m_171488_(-2.0F, -0.5F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.6878F, -0.0F, -0.3498F, -0.0F, 0.0F));

        tailB.m_171599_("tailC",
                CubeListBuilder.m_171558_()
                        .m_171514_(22, 50).m_171488_(-1.5F, -1.25F, -1.5F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.6715F, 0.0F, -0.327F, -0.0F, 0.0F));

        // Empty parts under the base leg names, kept so the inherited quadruped parts still
        // resolve; they draw nothing, and their poses do not move the visible legs, which hang
        // under body.
        partdefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 12.0F, 6.0F));
        partdefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 12.0F, 6.0F));
        partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 12.0F, -7.0F));
        partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 12.0F, -7.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Rebuilds the pose every frame. Upper-leg swings go into rotF, rotC, rotW and rotT for
     * frontR, frontL, hindR and hindL, and folds into rotFC to rotTC for the matching Can parts;
     * each stage overwrites or adjusts them in turn. Stage order matters: kamitsuki replaces the
     * gait values, then shippu and toboe scale and offset whatever is there, and only after that
     * are the locals added to the legs.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Both calls must come first: every later line adds to rotations or positions with += or
        // sets them outright, building on the pose they leave.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Head yaw is clamped to ±1.1 and split 40/60 between neck and hYaw, so the two sum to the
        // clamped yaw; a yaw of 1.5 gives neck 0.44 and hYaw 0.66.
        float yawSplit = Mth.m_14036_(f_103492_.f_104204_, -1.1F, 1.1F);
        this.neck.f_104204_ = yawSplit * 0.4F;
        this.hYaw.f_104204_ = yawSplit * 0.6F;

        // Head pitch is shared in the same way, 0.4 to the neck and 0.5 to the skull, on top of
        // their rest pitches.
        this.neck.f_104203_ += f_103492_.f_104203_ * 0.4F;
        this.skull.f_104203_ += f_103492_.f_104203_ * 0.5F;

        // The sine minus 0.8, floored at zero, makes a brief twitch only while the sine exceeds
        // 0.8; the peak is (1 - 0.8) * 2 = 0.4 radians, and most of the cycle gives 0.
        float earFlick = Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.13F) - 0.8F) * 2.0F;
        this.earR.f_104205_ -= earFlick;
        this.earR.f_104203_ -= earFlick * 0.5F;
        // The left ear gets a small continuous sway of ±0.08 instead of the twitch.
        this.earL.f_104205_ += Mth.m_14031_(ageInTicks * 0.09F) * 0.08F;

        // phase drives every gait sine and the tail yaw; amt scales every gait amplitude, so an
        // entity with limbSwingAmount 0 gets no swing or fold.
        float phase = limbSwing * 0.6662F;
        float amt = limbSwingAmount;

        float rotF;
        float rotC;
        float rotW;
        float rotT;
        float rotFC;
        float rotCC;
        float rotWC;
        float rotTC;

        // On the ground the legs cycle; in the air a fixed tucked pose is used and amt is ignored.
        if (entity.m_20096_())
        {
            float trotAmp = TROT_AMP;
            // Phase offsets per leg are m0 for frontR, m2 for frontL, m3 for hindR and m1 for
            // hindL. In the trot frontR and hindL share 0 and frontL and hindR share π, so
            // diagonal pairs move together.
            float m0 = 0.0F, m1 = 0.0F, m2 = (float) Math.PI, m3 = (float) Math.PI;
            if (entity.m_20142_())
            {
                // Sprinting switches to a gallop: the hind legs sit at offsets 0 and 0.45 and the
                // front legs at π and π + 0.45, so each pair lands slightly staggered.
                trotAmp = GALLOP_AMP;
                m0 = (float) Math.PI;
                m1 = 0.45F;
                m2 = (float) Math.PI + 0.45F;
                m3 = 0.0F;

                // Body pitch is set, not added, to sin(phase) * 0.13 * amt, replacing any pitch
                // the base left.
                f_103493_.f_104203_ = Mth.m_14031_(phase) * FLEX * amt;
                // Lowering y by |pitch| * 7 offsets the tilt; at a pitch of 0.13, y drops by 0.91.
                f_103493_.f_104201_ -= Mth.m_14154_(f_103493_.f_104203_) * 7.0F;
                // A one-sided bob: only the positive half of sin(phase + 0.8) counts, up to 1.8 *
                // amt.
                f_103493_.f_104201_ -= Math.max(0.0F, Mth.m_14031_(phase + 0.8F)) * BOB * amt;
            }
            // Each upper leg swings as cos(phase + offset) * amplitude * amt; at amt 1 in a trot,
            // phase 0 gives frontR 0.55 and frontL -0.55.
            rotF = Mth.m_14089_(phase + m0) * trotAmp * amt;
            rotC = Mth.m_14089_(phase + m2) * trotAmp * amt;
            rotW = Mth.m_14089_(phase + m3) * trotAmp * amt;
            rotT = Mth.m_14089_(phase + m1) * trotAmp * amt;
            // Folds use the sine of the same phase floored at zero, so each lower leg bends only
            // during half its cycle, a quarter cycle away from its swing peak; hind folds are
            // negated. Example: phase + m0 = π/2 at amt 1 gives rotF 0 and rotFC 0.95.
            rotFC = Math.max(0.0F, Mth.m_14031_(phase + m0)) * FOLD_F * amt;
            rotCC = Math.max(0.0F, Mth.m_14031_(phase + m2)) * FOLD_F * amt;
            rotWC = -Math.max(0.0F, Mth.m_14031_(phase + m3)) * FOLD_H * amt;
            rotTC = -Math.max(0.0F, Mth.m_14031_(phase + m1)) * FOLD_H * amt;
            // A y offset of 0.15 * amt applied in both gaits.
            f_103493_.f_104201_ -= 0.15F * amt;
        }
        else
        {
            // Airborne pose: front legs forward (negative), hind legs back (positive), lower legs
            // slightly bent, body pitch set to a fixed -0.12.
            rotF = -0.95F;
            rotC = -0.85F;
            rotW = 0.95F;
            rotT = 0.85F;
            rotFC = -0.15F;
            rotCC = -0.15F;
            rotWC = 0.25F;
            rotTC = 0.25F;
            f_103493_.f_104203_ = -0.12F;
        }

        // Five eased windows over kamitsuki: kA 0 to 0.30, kB 0.30 to 0.45, kC 0.35 to 0.65, kD
        // 0.68 to 0.72, kE 0.75 to 1. Each clamps to [0, 1] and maps t to t * t * (3 - 2t), so
        // kamitsuki 0.15 gives kA 0.5, which stays 0.5 after easing.
        float kA = Mth.m_14036_((this.kamitsuki - 0.00F) / (0.30F - 0.00F), 0.0F, 1.0F);
        kA = kA * kA * (3.0F - 2.0F * kA);
        float kB = Mth.m_14036_((this.kamitsuki - 0.30F) / 0.15F, 0.0F, 1.0F);
        kB = kB * kB * (3.0F - 2.0F * kB);
        float kC = Mth.m_14036_((this.kamitsuki - 0.35F) / 0.30F, 0.0F, 1.0F);
        kC = kC * kC * (3.0F - 2.0F * kC);
        float kD = Mth.m_14036_((this.kamitsuki - 0.68F) / 0.04F, 0.0F, 1.0F);
        kD = kD * kD * (3.0F - 2.0F * kD);
        float kE = Mth.m_14036_((this.kamitsuki - 0.75F) / (1.00F - 0.75F), 0.0F, 1.0F);
        kE = kE * kE * (3.0F - 2.0F * kE);

        if (this.kamitsuki > 0.0F)
        {
            // bite rises and falls once over kE, peaking at 0.7 when kamitsuki is 0.875 and
            // returning to about zero at kE 1.
            float bite = Mth.m_14031_(kE * (float) Math.PI) * 0.7F;
            // chargeCoil is the crouch before the lunge plus the bite; recover is the extended
            // pose, which holds from kB's end until kE fades it.
            float chargeCoil = kA * (1.0F - kB) + bite;
            float recover = kB * (1.0F - kE);
            // These assignments replace the gait values, so the walk cycle stops whenever
            // kamitsuki is above 0. At kamitsuki 0.5: kA 1, kB 1, kE 0, so chargeCoil 0 and
            // recover 1, giving front legs -1.10 and -0.98, hind legs 1.00 and 0.90, and all folds
            // 0.
            float frontCoiled = -0.50F * chargeCoil - 1.10F * recover;
            rotF = frontCoiled;
            rotC = frontCoiled + 0.12F * recover;
            float hindCoiled = -0.45F * chargeCoil + 1.00F * recover;
            rotW = hindCoiled;
            rotT = hindCoiled - 0.10F * recover;
            rotFC = 0.85F * chargeCoil;
            rotCC = 0.85F * chargeCoil;
            rotWC = -0.85F * chargeCoil;
            rotTC = -0.85F * chargeCoil;
            // Coiling shifts body y quadratically in chargeCoil, and recover shifts it by -0.60;
            // body pitch is set, not added.
            f_103493_.f_104201_ += 1.20F * chargeCoil * chargeCoil - 0.60F * recover;
            f_103493_.f_104203_ = -0.10F * recover;
            this.neck.f_104203_ += 0.30F * chargeCoil - 0.35F * recover;
            this.skull.f_104203_ += 0.15F * recover;
            // The jaw opens with kC and closes over the short kD window from 0.68 to 0.72; at
            // kamitsuki 0.5, kC is 0.5 and the jaw opens by 0.425.
            this.jaw.f_104203_ += 0.85F * kC * (1.0F - kD);
            // Both ears flatten by half of the combined coil and recovery.
            this.earR.f_104203_ -= 0.50F * (chargeCoil + recover);
            this.earL.f_104203_ -= 0.50F * (chargeCoil + recover);
            this.tail.f_104203_ += 0.50F * recover;
        }

        // shippu scales the four upper-leg swings by 1 + 0.15 * shippu but not the folds; shippu 1
        // gives a factor of 1.15. Since this runs after kamitsuki, it scales the bite pose as
        // well.
        float shipp = this.shippu;
        float suit = 0.15F * shipp;
        float shK = 1.0F + suit;
        rotF *= shK;
        rotC *= shK;
        rotW *= shK;
        rotT *= shK;
        // It also shifts body y, lowers the neck, tips the skull and pins both ears back, all
        // linear in shippu.
        f_103493_.f_104201_ += 0.6F * shipp;
        this.neck.f_104203_ -= 0.25F * shipp;
        this.skull.f_104203_ += 0.20F * shipp;
        this.earR.f_104203_ -= 0.70F * shipp;
        this.earL.f_104203_ -= 0.70F * shipp;

        float tc = this.toboe;
        // Howl envelope: in eases over 0 to 0.2 and out over 0.8 to 1, so life = in * (1 - out) is
        // 1 from 0.2 to 0.8 and 0 at or below 0 and at or above 1.
        float in = Mth.m_14036_((tc - 0.00F) / (0.20F - 0.00F), 0.0F, 1.0F);
        in = in * in * (3.0F - 2.0F * in);
        float hold = in;
        float out = Mth.m_14036_((tc - 0.80F) / 0.20F, 0.0F, 1.0F);
        out = out * out * (3.0F - 2.0F * out);
        float life = hold * (1.0F - out);
        // A small skull tremor of ±0.04 scaled by life; at toboe 0.5 it is sin(5.25) * 0.04, about
        // -0.034.
        float wob = Mth.m_14031_(tc * 30.0F * 0.35F) * 0.04F * life;
        // Body pitch changes by -0.16 and y by -0.4 at full life.
        f_103493_.f_104203_ -= 0.16F * life;
        f_103493_.f_104201_ -= 0.4F * life;

        // Hind legs swing a further 0.30 and hind folds 0.50, while the front legs get -0.10; the
        // front folds rotFC and rotCC are left unchanged.
        float scW = rotW + 0.30F * life;
        float scT = rotT + 0.30F * life;
        float scWC = rotWC - 0.50F * life;
        float scTC = rotTC - 0.50F * life;

        float scF = rotF;
        float scC = rotC;
        scF -= 0.10F * life;
        scC -= 0.10F * life;

        // Neck and skull pitch together raise the head, and the jaw opens by 0.50.
        this.neck.f_104203_ -= 0.95F * life;
        this.skull.f_104203_ -= 0.45F * life + wob;
        this.jaw.f_104203_ += 0.50F * life;
        this.earR.f_104203_ -= 0.30F * life;
        this.earL.f_104203_ -= 0.30F * life;

        // The adjusted copies are written back so the limb write-out below sees them.
        rotF = scF;
        rotC = scC;
        rotW = scW;
        rotT = scT;
        rotWC = scWC;
        rotTC = scTC;

        // Sniff windows: kyRaise 0 to 0.15, kyBreathe 0.60 to 0.70, kyLower 0.85 to 1, eased like
        // the kamitsuki windows.
        float kyRaise = Mth.m_14036_((this.kyukaku - 0.00F) / (0.15F - 0.00F), 0.0F, 1.0F);
        kyRaise = kyRaise * kyRaise * (3.0F - 2.0F * kyRaise);
        float kyBreathe = Mth.m_14036_((this.kyukaku - 0.60F) / 0.10F, 0.0F, 1.0F);
        kyBreathe = kyBreathe * kyBreathe * (3.0F - 2.0F * kyBreathe);
        float kyLower = Mth.m_14036_((this.kyukaku - 0.85F) / 0.15F, 0.0F, 1.0F);
        kyLower = kyLower * kyLower * (3.0F - 2.0F * kyLower);

        // raiseHold is 1 from 0.15 to 0.60 and fades over 0.60 to 0.70; lowerTay rises over 0.60
        // to 0.70 and fades over 0.85 to 1, so at 0.65 both are 0.5.
        float raiseHold = kyRaise * (1.0F - kyBreathe);
        float lowerTay = kyBreathe * (1.0F - kyLower);

        // One full sine over kyukaku 0.15 to 0.60, zero at both ends; at 0.2625 the clamped input
        // is 0.25, so yawSway is 1 and, with raiseHold 1, hYaw gains 0.50 and the neck 0.20.
        float yawSway = Mth.m_14031_(Mth.m_14036_((this.kyukaku - 0.15F) / 0.45F, 0.0F, 1.0F) * 2.0F * (float) Math.PI);

        this.neck.f_104203_ += 0.95F * raiseHold - 0.30F * lowerTay;
        this.skull.f_104203_ += 0.25F * raiseHold - 0.10F * lowerTay;
        // hYaw and neck yaw were set with = earlier in this method, so these additions land on the
        // head-yaw split; lowerTay adds a fixed turn of 0.45 and 0.15.
        this.hYaw.f_104204_ += 0.50F * yawSway * raiseHold + 0.45F * lowerTay;
        this.neck.f_104204_ += 0.20F * yawSway * raiseHold + 0.15F * lowerTay;
        this.earR.f_104203_ += 0.25F * (raiseHold + lowerTay);
        this.earL.f_104203_ += 0.25F * (raiseHold + lowerTay);

        // Upper legs and Can parts receive the locals as additions to their rest rotations.
        this.frontR.f_104203_ += rotF;
        this.frontL.f_104203_ += rotC;
        this.hindR.f_104203_ += rotW;
        this.hindL.f_104203_ += rotT;
        this.frontRCan.f_104203_ += rotFC;
        this.frontLCan.f_104203_ += rotCC;
        this.hindRCan.f_104203_ += rotWC;
        this.hindLCan.f_104203_ += rotTC;

        // Each paw subtracts the animated x rotation of its upper leg, its Can and the body,
        // keeping roughly the level rest tilt set in createBodyLayer. With rotF 0.55, rotFC 0 and
        // body pitch 0.1, the frontR paw turns by -0.65. The Mid parts are not animated, so there
        // is nothing of theirs to cancel.
        this.frontRPaw.f_104203_ -= rotF + rotFC + f_103493_.f_104203_;
        this.frontLPaw.f_104203_ -= rotC + rotCC + f_103493_.f_104203_;
        this.hindRPaw.f_104203_ -= rotW + rotWC + f_103493_.f_104203_;
        this.hindLPaw.f_104203_ -= rotT + rotTC + f_103493_.f_104203_;

        // Tail lift grows with amt, more when sprinting: at amt 1 it is 0.55, or 1.00 when
        // sprinting, and tailB bends back by 30% of it to keep a curve.
        float tailBase = 0.55F * amt;
        if (entity.m_20142_()) tailBase = 1.00F * amt;
        this.tail.f_104203_ += tailBase;
        // Tail yaw is set, not added: a gait swing of up to 0.25 * amt plus a slow ±0.08 idle sway
        // that runs even when standing.
        this.tail.f_104204_ = Mth.m_14089_(phase) * 0.25F * amt + Mth.m_14031_(ageInTicks * 0.08F) * 0.08F;
        this.tailB.f_104203_ -= tailBase * 0.30F;

        // Crouching lowers the head and tail on top of every stage above.
        if (entity.m_6047_())
        {
            this.neck.f_104203_ += 0.75F;
            this.skull.f_104203_ += 0.30F;
            this.tail.f_104203_ -= 0.15F;
        }

        // sa = sin(f_102608_ * π) is 1 when f_102608_ is 0.5 and 0 at 0 and 1, giving a head dip
        // and a jaw snap of up to 0.70.
        if (this.f_102608_ > 0.0F)
        {
            float sa = Mth.m_14031_(this.f_102608_ * (float) Math.PI);
            this.neck.f_104203_ += sa * 0.35F;
            this.skull.f_104203_ -= sa * 0.20F;
            this.jaw.f_104203_ += sa * 0.70F;
        }

        // Final tail pitch comes last because raiseHold and lowerTay exist only after the sniff
        // block; shippu and lowerTay add to it, while life and raiseHold take from it.
        this.tail.f_104203_ += 0.45F * shipp - 0.25F * life - 0.10F * raiseHold + 0.35F * lowerTay;
    }

    /**
     * Draws the six inherited parts with the given light, overlay and colour; the neck, head
     * chain, legs, mane and tail are drawn through f_103493_ as its descendants.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
    {
        f_103492_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_103493_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_170852_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_170853_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_170854_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_170855_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Places a held item at the skull by applying the transforms of f_103493_, neck, nTop, hYaw
     * and skull in parent-to-child order, the same path the skull's own pose takes. It then shifts
     * 0.1 along y and -0.42 along z and rotates by 90 and then 260 degrees. arm is not read, so
     * both hands get the same spot.
     */
    public void m_6002_(HumanoidArm arm, PoseStack poseStack)
    {
        this.f_103493_.m_104299_(poseStack);
        this.neck.m_104299_(poseStack);
        this.nTop.m_104299_(poseStack);
        this.hYaw.m_104299_(poseStack);
        this.skull.m_104299_(poseStack);

        poseStack.m_85837_(0.0D, 0.1D, -0.42D);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
    }

    /**
     * Returns f_103492_, the part whose rotations m_6973_ splits across neck, hYaw and skull.
     */
    public ModelPart m_5585_()
    {
        return this.f_103492_;
    }
}
