/*
 * Builds and animates a humanoid morph model: a custom head carrying a four-segment horn that
 * splits into two prongs, and a body carrying an extra pair of three-joint arms. createBodyLayer
 * defines the mesh, and the constructor looks up the added child parts by the same names along the
 * same parent chain. Each frame, m_6973_ turns the public hug and shove progress values, each
 * clamped to 0..1, into overlapping smoothstep phase weights. Those weights drive a body lean, the
 * vanilla arm parts and the extra arms. posePlayer repeats the same phase math on a separate
 * humanoid model so it leans and moves in step, and only the head and body trees are drawn.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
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
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Generic over any LivingEntity. The only per-instance animation state is the pair hug and shove,
 * plus the part references cached by the constructor.
 */
public class KabutoSmileBeetlemanModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Identifies this model's layer by namespace, path and layer name "main"; the mesh for it
     * comes from createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "kabuto_smile_beetleman"), "main");

    /**
     * Hug progress, read and clamped to 0..1 by m_6973_ and posePlayer; values outside that range
     * act like 0 or 1. At 0 and at 1 every hug weight works out to zero, so the model rests at
     * both ends. This class itself only gives it a starting value.
     */
    public float hug = 0.0F;
    /**
     * The key values are half the tick totals here and in the shove pair (7 of 14, 6 of 12).
     */
    public static final float HUG_TICKS = 14.0F;
    public static final float HUG_KEY = 7.0F;
    /**
     * Shove progress, handled like hug: clamped to 0..1, rest pose at both ends, no assignment in
     * this class beyond its starting value.
     */
    public float shove = 0.0F;
    public static final float SHOVE_TICKS = 12.0F;
    public static final float SHOVE_KEY = 6.0F;

    /**
     * Cached so m_6973_ can set rotations directly each frame. Each horn field is a child of the
     * one above it, so a rotation on an early segment carries every later segment and both prongs
     * with it.
     */
    private final ModelPart kHorn0;
    private final ModelPart kHorn1;
    private final ModelPart kHorn2;
    private final ModelPart kHorn3;
    private final ModelPart kProngR0;
    private final ModelPart kProngR1;
    private final ModelPart kProngL0;
    private final ModelPart kProngL1;
    private final ModelPart kArmR;
    private final ModelPart kForeR;
    private final ModelPart kHandR;
    private final ModelPart kArmL;
    private final ModelPart kForeL;
    private final ModelPart kHandL;

    /**
     * The names and the parent each lookup starts from must match the tree built in
     * createBodyLayer exactly, or the lookup fails when the model is constructed.
     */
    public KabutoSmileBeetlemanModel(ModelPart pRoot) {
        super(pRoot);
        // Starts from f_102808_, the part that createBodyLayer registers as "head" and that holds
        // kHorn0.
        this.kHorn0 = this.f_102808_.m_171324_("kHorn0");
        this.kHorn1 = this.kHorn0.m_171324_("kHorn1");
        this.kHorn2 = this.kHorn1.m_171324_("kHorn2");
        this.kHorn3 = this.kHorn2.m_171324_("kHorn3");
        // Both prongs hang from kHorn3, so they branch from the last horn segment rather than from
        // each other.
        this.kProngR0 = this.kHorn3.m_171324_("kProngR0");
        this.kProngR1 = this.kProngR0.m_171324_("kProngR1");
        this.kProngL0 = this.kHorn3.m_171324_("kProngL0");
        this.kProngL1 = this.kProngL0.m_171324_("kProngL1");
        // The extra arms are children of f_102810_, the "body" part, so the body lean in m_6973_
        // carries them along.
        this.kArmR = this.f_102810_.m_171324_("kArmR");
        this.kForeR = this.kArmR.m_171324_("kForeR");
        this.kHandR = this.kForeR.m_171324_("kHandR");
        this.kArmL = this.f_102810_.m_171324_("kArmL");
        this.kForeL = this.kArmL.m_171324_("kForeL");
        this.kHandL = this.kForeL.m_171324_("kHandL");
    }

    /**
     * Static and stateless, so it can be called once to produce the layer the constructor's root
     * comes from.
     */
    public static LayerDefinition createBodyLayer() {
        // Starts from the standard humanoid mesh with no cube deformation. Children added below
        // under an existing name such as "head" or "right_arm" replace the standard part of that
        // name.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Replaces the standard head cubes with thin stacked slabs, all at the part origin with no
        // offset or rotation, so the head still pivots where the humanoid head does.
        PartDefinition Head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(15, 14).m_171488_(-0.735F, -7.61F, -4.735F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(61, 11).m_171488_(-1.231F, -7.36F, -4.856F, 2.492F, 0.25F, 0.742F, new CubeDeformation(0.0F))
                .m_171514_(37, 11).m_171488_(-1.61F, -7.11F, -4.735F, 3.25F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(89, 11).m_171488_(-1.235F, -7.11F, -4.985F, 2.5F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(95, 11).m_171488_(-1.235F, -7.11F, -4.235F, 2.5F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(45, 11).m_171488_(-1.731F, -6.86F, -4.731F, 3.492F, 0.25F, 0.492F, new CubeDeformation(0.0F))
                .m_171514_(101, 11).m_171488_(-1.356F, -6.86F, -4.981F, 2.742F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(107, 11).m_171488_(-1.356F, -6.86F, -4.239F, 2.742F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(19, 11).m_171488_(-1.86F, -6.61F, -4.735F, 3.75F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(113, 11).m_171488_(-1.36F, -6.61F, -4.985F, 2.75F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(119, 11).m_171488_(-1.36F, -6.61F, -4.235F, 2.75F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(12, 4).m_171488_(-1.981F, -6.36F, -4.731F, 3.992F, 0.75F, 0.492F, new CubeDeformation(0.0F))
                .m_171514_(68, 11).m_171488_(-1.481F, -6.36F, -4.981F, 2.992F, 0.75F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(75, 11).m_171488_(-1.481F, -6.36F, -4.239F, 2.992F, 0.75F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(28, 11).m_171488_(-1.86F, -5.61F, -4.735F, 3.75F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 13).m_171488_(-1.36F, -5.61F, -4.985F, 2.75F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(6, 13).m_171488_(-1.36F, -5.61F, -4.235F, 2.75F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(53, 11).m_171488_(-1.606F, -5.36F, -4.731F, 3.242F, 0.25F, 0.492F, new CubeDeformation(0.0F))
                .m_171514_(12, 13).m_171488_(-1.231F, -5.36F, -4.981F, 2.492F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(18, 13).m_171488_(-1.231F, -5.36F, -4.239F, 2.492F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(82, 11).m_171488_(-1.36F, -5.11F, -4.86F, 2.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(24, 13).m_171488_(-0.856F, -4.86F, -4.731F, 1.742F, 0.25F, 0.492F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // kHorn0 sits 5.9 above and 4.35 in front of the head pivot, pitched -2.7105 rad, about
        // -155 degrees. This turns the chain's local +Y, along which every later segment is
        // stacked, roughly up and slightly forward.
        PartDefinition kHorn0 = Head.m_171599_("kHorn0", CubeListBuilder.m_171558_().m_171514_(41, 0).m_171488_(-1.2485F, 0.0015F, -0.7485F, 2.5F, 1.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(112, 7).m_171488_(-0.9985F, 0.0015F, -1.2485F, 2.0F, 1.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(117, 7).m_171488_(-0.9985F, 0.0015F, 0.7515F, 2.0F, 1.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(49, 0).m_171488_(-1.1195F, 1.5015F, -0.7445F, 2.242F, 1.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(122, 7).m_171488_(-0.8695F, 1.5015F, -1.1195F, 1.742F, 1.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 9).m_171488_(-0.8695F, 1.5015F, 0.7475F, 1.742F, 1.25F, 0.375F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -5.9F, -4.35F, -2.7105F, -0.0F, 0.0F));

        // Each further segment sits about 2.5 to 2.8 units along its parent's local Y and adds its
        // own pitch. Across kHorn0 to kHorn3, -2.7105, -0.3598, -0.3931 and -0.4012 sum to about
        // -3.865 rad, so the horn curves back as it rises.
        PartDefinition kHorn1 = kHorn0.m_171599_("kHorn1", CubeListBuilder.m_171558_().m_171514_(21, 4).m_171488_(-1.115F, -0.375F, -0.74F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(29, 13).m_171488_(-0.865F, -0.375F, -1.115F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(34, 13).m_171488_(-0.865F, -0.375F, 0.76F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(16, 0).m_171488_(-0.986F, 0.125F, -0.611F, 1.992F, 2.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(116, 0).m_171488_(-0.736F, 0.125F, -0.986F, 1.492F, 2.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(120, 0).m_171488_(-0.736F, 0.125F, 0.631F, 1.492F, 2.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(28, 7).m_171488_(-0.865F, 2.375F, -0.49F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(19, 14).m_171488_(-0.615F, 2.375F, -0.865F, 1.25F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(23, 14).m_171488_(-0.615F, 2.375F, 0.51F, 1.25F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 2.7518F, 0.0F, -0.3598F, -0.0F, 0.0F));

        PartDefinition kHorn2 = kHorn1.m_171599_("kHorn2", CubeListBuilder.m_171558_().m_171514_(85, 0).m_171488_(-0.8565F, -0.2965F, -0.4815F, 1.75F, 1.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(25, 9).m_171488_(-0.6065F, -0.2965F, -0.8565F, 1.25F, 1.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(29, 9).m_171488_(-0.6065F, -0.2965F, 0.5185F, 1.25F, 1.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(23, 0).m_171488_(-0.7275F, 0.9535F, -0.7275F, 1.492F, 1.625F, 1.492F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 2.8071F, 0.0F, -0.3931F, -0.0F, 0.0F));

        PartDefinition kHorn3 = kHorn2.m_171599_("kHorn3", CubeListBuilder.m_171558_().m_171514_(34, 7).m_171488_(-0.723F, -0.225F, -0.723F, 1.5F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(91, 0).m_171488_(-0.594F, 0.275F, -0.594F, 1.242F, 1.75F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(33, 9).m_171488_(-0.473F, 2.025F, -0.473F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 2.5298F, 0.0F, -0.4012F, -0.0F, 0.0F));

        // The right prong rolls +0.6055 rad and the left prong -0.6055 rad from the same point
        // 2.0672 up kHorn3, which splits the tip into a V. The small second segments then roll
        // back toward the centre by ±0.2008.
        PartDefinition kProngR0 = kHorn3.m_171599_("kProngR0", CubeListBuilder.m_171558_().m_171514_(37, 9).m_171488_(-0.3485F, 0.1515F, -0.3485F, 1.0F, 0.75F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(117, 9).m_171488_(-0.2195F, 0.9015F, -0.2195F, 0.742F, 0.875F, 0.742F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 2.0672F, 0.0F, 0.1875F, -0.0F, 0.6055F));

        kProngR0.m_171599_("kProngR1", CubeListBuilder.m_171558_().m_171514_(120, 9).m_171488_(-0.215F, 0.027F, -0.215F, 0.75F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(3, 11).m_171488_(-0.086F, 0.527F, -0.086F, 0.492F, 1.0F, 0.492F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 1.6093F, 0.0F, 0.4555F, 0.0F, -0.2008F));

        // Mirrors kProngR0: same offset, same pitch 0.1875, opposite roll, with box corners nudged
        // by about 0.015.
        PartDefinition kProngL0 = kHorn3.m_171599_("kProngL0", CubeListBuilder.m_171558_().m_171514_(41, 9).m_171488_(-0.3335F, 0.1665F, -0.3335F, 1.0F, 0.75F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(123, 9).m_171488_(-0.2045F, 0.9165F, -0.2045F, 0.742F, 0.875F, 0.742F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 2.0672F, 0.0F, 0.1875F, 0.0F, -0.6055F));

        kProngL0.m_171599_("kProngL1", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171488_(-0.2F, 0.042F, -0.2F, 0.75F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(5, 11).m_171488_(-0.071F, 0.542F, -0.071F, 0.492F, 1.0F, 0.492F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 1.6093F, 0.0F, 0.4555F, -0.0F, 0.2008F));

        // Replaces the standard body cubes with two small symmetric clusters near x ±3, 5 to 7
        // units down the front; the body pivot stays at the origin.
        PartDefinition Body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(27, 14).m_171488_(-3.386F, 4.41F, -2.336F, 1.242F, 0.5F, 0.321F, new CubeDeformation(0.0F))
                .m_171514_(5, 9).m_171488_(-3.765F, 4.91F, -2.09F, 2.0F, 1.5F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(45, 9).m_171488_(-3.515F, 4.91F, -2.59F, 1.5F, 1.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(31, 14).m_171488_(-3.386F, 6.41F, -2.336F, 1.242F, 0.5F, 0.321F, new CubeDeformation(0.0F))
                .m_171514_(35, 14).m_171488_(2.224F, 4.42F, -2.326F, 1.242F, 0.5F, 0.321F, new CubeDeformation(0.0F))
                .m_171514_(10, 9).m_171488_(1.845F, 4.92F, -2.08F, 2.0F, 1.5F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(49, 9).m_171488_(2.095F, 4.92F, -2.58F, 1.5F, 1.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(39, 14).m_171488_(2.224F, 6.42F, -2.326F, 1.242F, 0.5F, 0.321F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // kArmR is pinned at x -2.6, 5.6 down and 1.4 forward on the body, and kArmL mirrors it at
        // x +2.6. These pivots are where the rotations from m_6973_ turn the extra arms.
        PartDefinition kArmR = Body.m_171599_("kArmR", CubeListBuilder.m_171558_().m_171514_(53, 9).m_171488_(-0.475F, -0.975F, -0.475F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(40, 7).m_171488_(-0.846F, -0.725F, -0.471F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(43, 14).m_171488_(-0.596F, -0.725F, -0.846F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(47, 14).m_171488_(-0.596F, -0.725F, 0.521F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(29, 4).m_171488_(-1.1F, -0.475F, -0.725F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(39, 13).m_171488_(-0.85F, -0.475F, -1.1F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(44, 13).m_171488_(-0.85F, -0.475F, 0.775F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(37, 4).m_171488_(-1.221F, 0.025F, -0.721F, 2.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(49, 13).m_171488_(-0.971F, 0.025F, -1.221F, 1.992F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(54, 13).m_171488_(-0.971F, 0.025F, 0.771F, 1.992F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(45, 4).m_171488_(-1.1F, 0.275F, -0.725F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(59, 13).m_171488_(-0.85F, 0.275F, -1.1F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(64, 13).m_171488_(-0.85F, 0.275F, 0.775F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(109, 4).m_171488_(-0.971F, 0.525F, -0.596F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(51, 14).m_171488_(-0.721F, 0.525F, -0.971F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(55, 14).m_171488_(-0.721F, 0.525F, 0.646F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(46, 7).m_171488_(-0.85F, 0.775F, -0.475F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(59, 14).m_171488_(-0.6F, 0.775F, -0.85F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(63, 14).m_171488_(-0.6F, 0.775F, 0.525F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(28, 15).m_171488_(-0.346F, 1.025F, -0.346F, 0.742F, 0.25F, 0.742F, new CubeDeformation(0.0F))
                .m_171514_(53, 4).m_171488_(-1.205F, 0.045F, -0.705F, 2.5F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(69, 13).m_171488_(-0.955F, 0.045F, -1.205F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(74, 13).m_171488_(-0.955F, 0.045F, 0.795F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.076F, 0.295F, -0.701F, 2.242F, 2.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(96, 0).m_171488_(-0.826F, 0.295F, -1.076F, 1.742F, 2.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(101, 0).m_171488_(-0.826F, 0.295F, 0.791F, 1.742F, 2.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(57, 0).m_171488_(-0.955F, 2.545F, -0.58F, 2.0F, 1.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(57, 9).m_171488_(-0.705F, 2.545F, -0.955F, 1.5F, 1.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(61, 9).m_171488_(-0.705F, 2.545F, 0.67F, 1.5F, 1.25F, 0.375F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-2.6F, 5.6F, -1.4F));

        // The forearm pivots 3.8 down the upper arm, near the bottom of its boxes (about 3.8 units
        // tall), so it bends like an elbow.
        PartDefinition kForeR = kArmR.m_171599_("kForeR", CubeListBuilder.m_171558_().m_171514_(65, 9).m_171488_(-0.435F, -0.935F, -0.435F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(52, 7).m_171488_(-0.806F, -0.685F, -0.431F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(67, 14).m_171488_(-0.556F, -0.685F, -0.806F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(71, 14).m_171488_(-0.556F, -0.685F, 0.561F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(116, 4).m_171488_(-0.935F, -0.435F, -0.56F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(75, 14).m_171488_(-0.685F, -0.435F, -0.935F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(79, 14).m_171488_(-0.685F, -0.435F, 0.69F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(61, 4).m_171488_(-1.056F, -0.185F, -0.681F, 2.242F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(79, 13).m_171488_(-0.806F, -0.185F, -1.056F, 1.742F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(84, 13).m_171488_(-0.806F, -0.185F, 0.811F, 1.742F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 7).m_171488_(-0.935F, 0.315F, -0.56F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(83, 14).m_171488_(-0.685F, 0.315F, -0.935F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(87, 14).m_171488_(-0.685F, 0.315F, 0.69F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(58, 7).m_171488_(-0.806F, 0.565F, -0.431F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(91, 14).m_171488_(-0.556F, 0.565F, -0.806F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(95, 14).m_171488_(-0.556F, 0.565F, 0.561F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(69, 9).m_171488_(-0.435F, 0.815F, -0.435F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(64, 0).m_171488_(-0.915F, 0.085F, -0.54F, 2.0F, 1.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(73, 9).m_171488_(-0.665F, 0.085F, -0.915F, 1.5F, 1.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(77, 9).m_171488_(-0.665F, 0.085F, 0.71F, 1.5F, 1.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(29, 0).m_171488_(-0.786F, 1.585F, -0.411F, 1.742F, 2.625F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(124, 0).m_171488_(-0.536F, 1.585F, -0.786F, 1.242F, 2.625F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 4).m_171488_(-0.536F, 1.585F, 0.581F, 1.242F, 2.625F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(64, 7).m_171488_(-0.665F, 4.21F, -0.665F, 1.5F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 3.8F, 0.0F));

        // The hand pivots 4.4 down the forearm. Three thin digits with small tips sit around its
        // underside, two in front and one behind.
        kForeR.m_171599_("kHandR", CubeListBuilder.m_171558_().m_171514_(81, 9).m_171488_(-0.395F, -0.395F, -0.395F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(70, 7).m_171488_(-0.641F, -0.145F, -0.641F, 1.492F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(15, 9).m_171488_(-0.52F, 0.355F, -0.52F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(31, 15).m_171488_(-0.266F, 0.605F, -0.266F, 0.742F, 0.25F, 0.742F, new CubeDeformation(0.0F))
                .m_171514_(7, 11).m_171488_(-0.495F, 0.525F, -0.325F, 0.4F, 1.3F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(40, 15).m_171488_(-0.465F, 1.725F, -0.845F, 0.34F, 0.4F, 0.34F, new CubeDeformation(0.0F))
                .m_171514_(9, 11).m_171488_(0.345F, 0.525F, -0.325F, 0.4F, 1.3F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(42, 15).m_171488_(0.375F, 1.725F, -0.845F, 0.34F, 0.4F, 0.34F, new CubeDeformation(0.0F))
                .m_171514_(11, 11).m_171488_(-0.075F, 0.525F, 0.345F, 0.4F, 1.3F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(44, 15).m_171488_(-0.045F, 1.725F, 0.925F, 0.34F, 0.4F, 0.34F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 4.4F, 0.0F));

        // Mirrors kArmR across x with the same drop and forward offset; its box coordinates differ
        // only by about 0.01.
        PartDefinition kArmL = Body.m_171599_("kArmL", CubeListBuilder.m_171558_().m_171514_(85, 9).m_171488_(-0.465F, -0.965F, -0.465F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(76, 7).m_171488_(-0.836F, -0.715F, -0.461F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(99, 14).m_171488_(-0.586F, -0.715F, -0.836F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(103, 14).m_171488_(-0.586F, -0.715F, 0.531F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(69, 4).m_171488_(-1.09F, -0.465F, -0.715F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(89, 13).m_171488_(-0.84F, -0.465F, -1.09F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(94, 13).m_171488_(-0.84F, -0.465F, 0.785F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(77, 4).m_171488_(-1.211F, 0.035F, -0.711F, 2.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(99, 13).m_171488_(-0.961F, 0.035F, -1.211F, 1.992F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(104, 13).m_171488_(-0.961F, 0.035F, 0.781F, 1.992F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(85, 4).m_171488_(-1.09F, 0.285F, -0.715F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(109, 13).m_171488_(-0.84F, 0.285F, -1.09F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(114, 13).m_171488_(-0.84F, 0.285F, 0.785F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(7, 7).m_171488_(-0.961F, 0.535F, -0.586F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(107, 14).m_171488_(-0.711F, 0.535F, -0.961F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(111, 14).m_171488_(-0.711F, 0.535F, 0.656F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(82, 7).m_171488_(-0.84F, 0.785F, -0.465F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(115, 14).m_171488_(-0.59F, 0.785F, -0.84F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(119, 14).m_171488_(-0.59F, 0.785F, 0.535F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(34, 15).m_171488_(-0.336F, 1.035F, -0.336F, 0.742F, 0.25F, 0.742F, new CubeDeformation(0.0F))
                .m_171514_(93, 4).m_171488_(-1.195F, 0.055F, -0.695F, 2.5F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(119, 13).m_171488_(-0.945F, 0.055F, -1.195F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 14).m_171488_(-0.945F, 0.055F, 0.805F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(8, 0).m_171488_(-1.066F, 0.305F, -0.691F, 2.242F, 2.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(106, 0).m_171488_(-0.816F, 0.305F, -1.066F, 1.742F, 2.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(111, 0).m_171488_(-0.816F, 0.305F, 0.801F, 1.742F, 2.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(71, 0).m_171488_(-0.945F, 2.555F, -0.57F, 2.0F, 1.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(89, 9).m_171488_(-0.695F, 2.555F, -0.945F, 1.5F, 1.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(93, 9).m_171488_(-0.695F, 2.555F, 0.68F, 1.5F, 1.25F, 0.375F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(2.6F, 5.6F, -1.4F));

        PartDefinition kForeL = kArmL.m_171599_("kForeL", CubeListBuilder.m_171558_().m_171514_(97, 9).m_171488_(-0.425F, -0.925F, -0.425F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(88, 7).m_171488_(-0.796F, -0.675F, -0.421F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(123, 14).m_171488_(-0.546F, -0.675F, -0.796F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 15).m_171488_(-0.546F, -0.675F, 0.571F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(14, 7).m_171488_(-0.925F, -0.425F, -0.55F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(4, 15).m_171488_(-0.675F, -0.425F, -0.925F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(8, 15).m_171488_(-0.675F, -0.425F, 0.7F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(101, 4).m_171488_(-1.046F, -0.175F, -0.671F, 2.242F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(5, 14).m_171488_(-0.796F, -0.175F, -1.046F, 1.742F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(10, 14).m_171488_(-0.796F, -0.175F, 0.821F, 1.742F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(21, 7).m_171488_(-0.925F, 0.325F, -0.55F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(12, 15).m_171488_(-0.675F, 0.325F, -0.925F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(16, 15).m_171488_(-0.675F, 0.325F, 0.7F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(94, 7).m_171488_(-0.796F, 0.575F, -0.421F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(20, 15).m_171488_(-0.546F, 0.575F, -0.796F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(24, 15).m_171488_(-0.546F, 0.575F, 0.571F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(101, 9).m_171488_(-0.425F, 0.825F, -0.425F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(78, 0).m_171488_(-0.905F, 0.095F, -0.53F, 2.0F, 1.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(105, 9).m_171488_(-0.655F, 0.095F, -0.905F, 1.5F, 1.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(109, 9).m_171488_(-0.655F, 0.095F, 0.72F, 1.5F, 1.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(35, 0).m_171488_(-0.776F, 1.595F, -0.401F, 1.742F, 2.625F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(4, 4).m_171488_(-0.526F, 1.595F, -0.776F, 1.242F, 2.625F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(8, 4).m_171488_(-0.526F, 1.595F, 0.591F, 1.242F, 2.625F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(100, 7).m_171488_(-0.655F, 4.22F, -0.655F, 1.5F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 3.8F, 0.0F));

        kForeL.m_171599_("kHandL", CubeListBuilder.m_171558_().m_171514_(113, 9).m_171488_(-0.385F, -0.385F, -0.385F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(106, 7).m_171488_(-0.631F, -0.135F, -0.631F, 1.492F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(20, 9).m_171488_(-0.51F, 0.365F, -0.51F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(37, 15).m_171488_(-0.256F, 0.615F, -0.256F, 0.742F, 0.25F, 0.742F, new CubeDeformation(0.0F))
                .m_171514_(13, 11).m_171488_(-0.485F, 0.535F, -0.315F, 0.4F, 1.3F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(46, 15).m_171488_(-0.455F, 1.735F, -0.835F, 0.34F, 0.4F, 0.34F, new CubeDeformation(0.0F))
                .m_171514_(15, 11).m_171488_(0.355F, 0.535F, -0.315F, 0.4F, 1.3F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(48, 15).m_171488_(0.385F, 1.735F, -0.835F, 0.34F, 0.4F, 0.34F, new CubeDeformation(0.0F))
                .m_171514_(17, 11).m_171488_(-0.065F, 0.535F, 0.355F, 0.4F, 1.3F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(50, 15).m_171488_(-0.035F, 1.735F, 0.935F, 0.34F, 0.4F, 0.34F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 4.4F, 0.0F));

        // Both standard arms are replaced by parts with no cubes at the humanoid shoulder pivots.
        // The parts still exist for the arm posing in m_6973_, but they draw nothing.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(),PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(),PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // The legs are emptied the same way at the standard hip pivots (±1.9, 12).
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(),PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(),PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The texture is 128 by 128; every texOffs pair used above must fit inside it, with room
        // for the box's unfolded faces.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }


    /**
     * Per-frame pose. Hug and shove both feed the shared weights below, so running both at once
     * sums their effects and can push the vanilla arm pitch past a single action's value.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Order matters: the reset and then super run before all the += lines below, which add
        // offsets on top of the pose those two leave. Running them afterwards would overwrite the
        // action offsets.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // === Hug animation phases (smoothstep blends over the hug progress) ===
        float t = Mth.m_14036_(this.hug, 0.0F, 1.0F);
        // Each blend maps one window of progress onto 0..1. For hug the windows are 0..0.38
        // (reach), 0.4..0.5 (strike), 0.8..1.0 (release) and, further down, 0.7..0.88 (hold ends).
        // At t = 0.19, blend1 = 0.5.
        float blend1 = Mth.m_14036_((t - 0.0F) / 0.38F, 0.0F, 1.0F);
        // Smoothstep 3b² − 2b³ has zero slope at both ends, so each weight starts and stops
        // without a jump. For example, b = 0.5 gives s1 = 0.5 and b = 0.75 gives 0.84375.
        float s1 = blend1 * blend1 * (3.0F - 2.0F * blend1);
        float blend2 = Mth.m_14036_((t - 0.4F) / 0.1F, 0.0F, 1.0F);
        float s2 = blend2 * blend2 * (3.0F - 2.0F * blend2);
        float blend3 = Mth.m_14036_((t - 0.8F) / 0.2F, 0.0F, 1.0F);
        float s3 = blend3 * blend3 * (3.0F - 2.0F * blend3);
        // huggin is high once the reach completes, then is cancelled by the strike and the
        // release. Past t = 0.38, s1 = 1, so huggin + smash = 1 − s3: the two weights hand over
        // without the sum ever exceeding 1.
        float huggin = s1 * (1.0F - s2) * (1.0F - s3);
        float smash = s2 * (1.0F - s3);
        float blendHug4 = Mth.m_14036_((t - 0.7F) / 0.18F, 0.0F, 1.0F);
        float s4 = blendHug4 * blendHug4 * (3.0F - 2.0F * blendHug4);
        // holdHug follows the strike in but fades out over 0.7..0.88, before smash. For t = 0.45:
        // s1 = 1, s2 = 0.5, s3 = 0 and s4 = 0, giving huggin 0.5, smash 0.5 and holdHug 0.5.
        float holdHug = s2 * (1.0F - s4);

        // === Shove animation phases (smoothstep blends over the shove progress) ===
        float tShove = Mth.m_14036_(this.shove, 0.0F, 1.0F);
        // The shove has no hold: coil runs over 0..0.38, strike over 0.4..0.5 and a longer release
        // over 0.65..1.0.
        float bSh1 = Mth.m_14036_((tShove - 0.0F) / 0.38F, 0.0F, 1.0F);
        float sh1 = bSh1 * bSh1 * (3.0F - 2.0F * bSh1);
        float bSh2 = Mth.m_14036_((tShove - 0.4F) / 0.1F, 0.0F, 1.0F);
        float sh2 = bSh2 * bSh2 * (3.0F - 2.0F * bSh2);
        float bSh3 = Mth.m_14036_((tShove - 0.65F) / 0.35F, 0.0F, 1.0F);
        float sh3 = bSh3 * bSh3 * (3.0F - 2.0F * bSh3);
        // At tShove = 0.3, sh1 ≈ 0.885 and sh2 = 0, so coil ≈ 0.885. At 0.55, coil is 0 and strike
        // is 1. At 0.825, sh3 = 0.5, so strike is 0.5.
        float shoveCoil = sh1 * (1.0F - sh2) * (1.0F - sh3);
        float shoveStrike = sh2 * (1.0F - sh3);

        // Body forward tilt, pivoting 12 pixels below the neck, scaled per phase
        float bodyTilt = -huggin * 0.08F + smash * 0.15F - shoveCoil * 0.1F + shoveStrike * 0.25F;
        float tiltO = 12.0F;
        // bodyY and bodyZ move the pivot so that the point 12 units below it stays put while the
        // body rotates. With bodyTilt 0.15, bodyY = 12 − 12·cos 0.15 ≈ 0.135 and bodyZ = −12·sin
        // 0.15 ≈ −1.793; at tilt 0 both are 0.
        float bodyY = tiltO - tiltO * Mth.m_14089_(bodyTilt);
        float bodyZ = -tiltO * Mth.m_14031_(bodyTilt);
        this.f_102810_.f_104203_ += bodyTilt;
        this.f_102810_.f_104201_ += bodyY;
        this.f_102810_.f_104202_ += bodyZ;
        // The head receives the same pivot shift but no rotation, so it moves with the neck and
        // keeps its own look angles.
        this.f_102808_.f_104201_ += bodyY;
        this.f_102808_.f_104202_ += bodyZ;
        // The shoulders sit 2 units below the body pivot, so each arm adds the motion of that
        // point under the tilt. For tilt 0.15, y gains 0.135 + (2·cos 0.15 − 2) ≈ 0.113 and z
        // gains −1.793 + 2·sin 0.15 ≈ −1.494.
        this.f_102811_.f_104201_ = this.f_102811_.f_104201_ + bodyY + 2.0F * Mth.m_14089_(bodyTilt) - 2.0F;
        this.f_102811_.f_104202_ = this.f_102811_.f_104202_ + bodyZ + 2.0F * Mth.m_14031_(bodyTilt);
        this.f_102812_.f_104201_ = this.f_102812_.f_104201_ + bodyY + 2.0F * Mth.m_14089_(bodyTilt) - 2.0F;
        this.f_102812_.f_104202_ = this.f_102812_.f_104202_ + bodyZ + 2.0F * Mth.m_14031_(bodyTilt);
        this.f_102811_.f_104203_ += bodyTilt * 0.0F;
        this.f_102812_.f_104203_ += bodyTilt * 0.0F;

        // Arm pitch, blended from the regular pose toward the action pose
        float armAct = Math.min(1.0F, huggin + holdHug + shoveCoil + shoveStrike);
        // Smash is left out of armAct and of the arm terms, so from t = 0.7 the vanilla arms drift
        // back to their normal pitch while the body still leans forward.
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - armAct)
                - huggin * 0.3F - holdHug * 1.6F + shoveCoil * 0.5F - shoveStrike * 1.5F;
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - armAct)
                - huggin * 0.3F - holdHug * 1.6F + shoveCoil * 0.5F - shoveStrike * 1.5F;

        // Arms swing inward for the hug, with a shake while it is held
        float struggle = Mth.m_14031_(s4 * 3.1415927F) * s2;
        this.f_102811_.f_104205_ = this.f_102811_.f_104205_ + huggin * 1.2F + shoveCoil * 0.2F + struggle * 0.7F;
        this.f_102812_.f_104205_ = this.f_102812_.f_104205_ - huggin * 1.2F - shoveCoil * 0.2F - struggle * 0.7F;
        // Opposite yaw signs on the two arms keep the held pose symmetric, up to 0.55 rad each
        // while holdHug is 1.
        this.f_102811_.f_104204_ -= holdHug * 0.55F;
        this.f_102812_.f_104204_ += holdHug * 0.55F;

        // Keep the hat layer on the head
        this.f_102809_.m_104315_(this.f_102808_);

        // === Kabuto arms: idle guard pose blended out during the actions ===
        float breath = Mth.m_14031_(ageInTicks * 0.08F) * 0.04F;
        // fight is the weight of the idle guard pose. It is 1 with no action running and 0 once
        // the action weights sum to 1 or more, so the guard is fully replaced during the main hug
        // phases.
        float fight = 1.0F - Math.min(1.0F, huggin + smash + shoveCoil + shoveStrike);
        // The extra arms are assigned outright with =, not added, so their pose each frame depends
        // only on the weights and ageInTicks, not on last frame's rotations.
        this.kArmR.f_104203_ = fight * (-0.2F + breath) - huggin * 0.2F - smash * 0.7F + shoveCoil * 0.45F - shoveStrike * 1.45F;
        // The right side uses a −1 factor on yaw and roll, and the left side +1, so both extra
        // arms open or close symmetrically from one set of numbers.
        this.kArmR.f_104204_ = -1.0F * (huggin * 0.2F - smash * 0.25F);
        this.kArmR.f_104205_ = -1.0F * (fight * -0.22F - huggin * 1.25F - shoveCoil * 0.25F);
        // The guard bends the right forearm by −1.89 rad and the left by −1.71, so the idle stance
        // is deliberately uneven. Action terms are the same on both sides.
        this.kForeR.f_104203_ = fight * -1.89F - huggin * 0.3F - smash * 0.5F - shoveCoil * 1.6F - shoveStrike * 0.1F;
        this.kForeR.f_104204_ = -1.0F * (fight * 1.3F + smash * 0.9F);
        // The hand sway uses a faster sine than the breath, at 0.13 per tick. The left hand is
        // offset by 1 rad of phase, so the hands never move in lockstep.
        this.kHandR.f_104203_ = fight * -0.2F - huggin * 0.4F - smash * 0.6F + shoveStrike * 0.3F
                + Mth.m_14031_(ageInTicks * 0.13F + 0.0F) * 0.06F;
        this.kArmL.f_104203_ = fight * (-0.2F + breath) - huggin * 0.2F - smash * 0.7F + shoveCoil * 0.45F - shoveStrike * 1.45F;
        this.kArmL.f_104204_ = 1.0F * (huggin * 0.2F - smash * 0.25F);
        this.kArmL.f_104205_ = 1.0F * (fight * -0.22F - huggin * 1.25F - shoveCoil * 0.25F);
        // −1.7099999 is the float nearest to −1.71.
        this.kForeL.f_104203_ = fight * -1.7099999F - huggin * 0.3F - smash * 0.5F - shoveCoil * 1.6F - shoveStrike * 0.1F;
        this.kForeL.f_104204_ = 1.0F * (fight * 1.3F + smash * 0.9F);
        this.kHandL.f_104203_ = fight * -0.2F - huggin * 0.4F - smash * 0.6F + shoveStrike * 0.3F
                + Mth.m_14031_(ageInTicks * 0.13F + 1.0F) * 0.06F;
    }

    /**
     * Applies the same lean and vanilla arm pose to a different humanoid model, reading only hug
     * and shove from beetle. It adds to the pivot positions with += and resets nothing first, so
     * it expects a freshly set-up model; calling it twice on one pose stacks the lean.
     */
    public static void posePlayer(HumanoidModel<?> playerModel, KabutoSmileBeetlemanModel<?> beetle, float ageInTicks, float partialTick, float netHeadYaw) {
        // A copy of the phase math in m_6973_. Both copies must keep the same windows and factors,
        // or the model posed here drifts out of step with the morph.
        float t = Mth.m_14036_(beetle.hug, 0.0F, 1.0F);
        float blend1 = Mth.m_14036_((t - 0.0F) / 0.38F, 0.0F, 1.0F);
        float s1 = blend1 * blend1 * (3.0F - 2.0F * blend1);
        float blend2 = Mth.m_14036_((t - 0.4F) / 0.1F, 0.0F, 1.0F);
        float s2 = blend2 * blend2 * (3.0F - 2.0F * blend2);
        float blend3 = Mth.m_14036_((t - 0.8F) / 0.2F, 0.0F, 1.0F);
        float s3 = blend3 * blend3 * (3.0F - 2.0F * blend3);
        float huggin = s1 * (1.0F - s2) * (1.0F - s3);
        float smash = s2 * (1.0F - s3);
        float blendHug4 = Mth.m_14036_((t - 0.7F) / 0.18F, 0.0F, 1.0F);
        float s4 = blendHug4 * blendHug4 * (3.0F - 2.0F * blendHug4);
        float holdHug = s2 * (1.0F - s4);

        float tShove = Mth.m_14036_(beetle.shove, 0.0F, 1.0F);
        float bSh1 = Mth.m_14036_((tShove - 0.0F) / 0.38F, 0.0F, 1.0F);
        float sh1 = bSh1 * bSh1 * (3.0F - 2.0F * bSh1);
        float bSh2 = Mth.m_14036_((tShove - 0.4F) / 0.1F, 0.0F, 1.0F);
        float sh2 = bSh2 * bSh2 * (3.0F - 2.0F * bSh2);
        float bSh3 = Mth.m_14036_((tShove - 0.65F) / 0.35F, 0.0F, 1.0F);
        float sh3 = bSh3 * bSh3 * (3.0F - 2.0F * bSh3);
        float shoveCoil = sh1 * (1.0F - sh2) * (1.0F - sh3);
        float shoveStrike = sh2 * (1.0F - sh3);

        float bodyTilt = -huggin * 0.08F + smash * 0.15F - shoveCoil * 0.1F + shoveStrike * 0.25F;
        float tiltO = 12.0F;
        float bodyY = tiltO - tiltO * Mth.m_14089_(bodyTilt);
        float bodyZ = -tiltO * Mth.m_14031_(bodyTilt);
        // The same tilt, pivot shift and shoulder correction as in m_6973_, applied to the given
        // model's own parts.
        playerModel.f_102810_.f_104203_ += bodyTilt;
        playerModel.f_102810_.f_104201_ += bodyY;
        playerModel.f_102810_.f_104202_ += bodyZ;
        playerModel.f_102808_.f_104201_ += bodyY;
        playerModel.f_102808_.f_104202_ += bodyZ;
        playerModel.f_102811_.f_104201_ = playerModel.f_102811_.f_104201_ + bodyY + 2.0F * Mth.m_14089_(bodyTilt) - 2.0F;
        playerModel.f_102811_.f_104202_ = playerModel.f_102811_.f_104202_ + bodyZ + 2.0F * Mth.m_14031_(bodyTilt);
        playerModel.f_102812_.f_104201_ = playerModel.f_102812_.f_104201_ + bodyY + 2.0F * Mth.m_14089_(bodyTilt) - 2.0F;
        playerModel.f_102812_.f_104202_ = playerModel.f_102812_.f_104202_ + bodyZ + 2.0F * Mth.m_14031_(bodyTilt);
        playerModel.f_102811_.f_104203_ += bodyTilt * 0.0F;
        playerModel.f_102812_.f_104203_ += bodyTilt * 0.0F;

        // The same arm blend as in m_6973_, so its arms track the morph's vanilla arm parts at
        // every progress value.
        float armAct = Math.min(1.0F, huggin + holdHug + shoveCoil + shoveStrike);
        playerModel.f_102811_.f_104203_ = playerModel.f_102811_.f_104203_ * (1.0F - armAct)
                - huggin * 0.3F - holdHug * 1.6F + shoveCoil * 0.5F - shoveStrike * 1.5F;
        playerModel.f_102812_.f_104203_ = playerModel.f_102812_.f_104203_ * (1.0F - armAct)
                - huggin * 0.3F - holdHug * 1.6F + shoveCoil * 0.5F - shoveStrike * 1.5F;
        float struggle = Mth.m_14031_(s4 * 3.1415927F) * s2;
        playerModel.f_102811_.f_104205_ = playerModel.f_102811_.f_104205_ + huggin * 1.2F + shoveCoil * 0.2F + struggle * 0.7F;
        playerModel.f_102812_.f_104205_ = playerModel.f_102812_.f_104205_ - huggin * 1.2F - shoveCoil * 0.2F - struggle * 0.7F;
        playerModel.f_102811_.f_104204_ -= holdHug * 0.55F;
        playerModel.f_102812_.f_104204_ += holdHug * 0.55F;

        // Only the hat follows the head here; the head itself receives only the pivot shift, as in
        // m_6973_.
        playerModel.f_102809_.m_104315_(playerModel.f_102808_);

        // For a PlayerModel, the outer layer parts copy the final pose of the body, arms and legs.
        // Without this step the outer layer would stay at the pose it had before these offsets.
        if (playerModel instanceof PlayerModel<?> pm) {
            pm.f_103378_.m_104315_(pm.f_102810_);
            pm.f_103375_.m_104315_(pm.f_102811_);
            pm.f_103374_.m_104315_(pm.f_102812_);
            pm.f_103377_.m_104315_(pm.f_102813_);
            pm.f_103376_.m_104315_(pm.f_102814_);
        }
    }

    /**
     * Draws the head tree and the body tree with the caller's light, overlay and colour. The horn
     * and the extra arms are children of these two parts, so they are drawn with them, and the
     * emptied arm and leg parts are never drawn.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102808_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns false for either arm and either fullShoulder value, and draws nothing into the
     * buffer.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean fullShoulder) {
        return false;
    }
}
