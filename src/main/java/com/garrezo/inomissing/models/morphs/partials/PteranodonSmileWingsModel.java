/*
 * Builds and animates a partial morph model that replaces a humanoid's head and arms with a ridged
 * head piece, banded arm pieces and two fans of six stacked wing panels, one fan on each arm part.
 * Two public blend values, dive and gust, are written from outside. m_6973_ turns them into body
 * pitch, pivot shifts and arm roll, then spreads each fan from its arm's final roll. posePlayer
 * repeats the same math on a separate player model so the wearer's body matches the wings, while
 * m_7695_ and renderGraftOn draw the head and arm parts with their wing children.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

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
 * Extends the morph base with the HandGraft hooks. graftOnHands and renderGraftOn let a single arm
 * part be drawn over a hand model, and renderFirstPersonArm draws nothing.
 */
public class PteranodonSmileWingsModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    /**
     * Layer key for createBodyLayer's definition. The ModelPart passed to the constructor must
     * carry the wingR and wingL children that this definition creates.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "pteranodon_smile_wings"), "main");

    /**
     * Dive blend, read on each pose call and clamped to 0..1, so values outside that range act as
     * 0 or 1. Rising from 0, it pitches the body forward and opens the arms, then reaches a held
     * pose at 0.75. By 1.0 it is back at rest, where every dive term is zero.
     */
    public float dive = 0.0F;
    /**
     * Gust blend, clamped to 0..1 the same way. The arms reach a full gustDown pose at 0.4 and
     * hand over to gustUp between 0.4 and 0.5. They hold from 0.5 to 0.6, then ease back to rest
     * by 1.0.
     */
    public float gust = 0.0F;

    /**
     * Smallest fan spread. When an arm's roll is below this value, its wing panels still fan out
     * to at least this angle, plus a ±0.03 idle wobble.
     */
    public static final float REST_SPREAD = 0.30F;
    /**
     * DIVE_OPEN, GUST_RAISE and GUST_BEAT open the arms in the gateOpen lines of both pose methods.
     */
    public static final float DIVE_OPEN = 1.35F;
    public static final float GUST_RAISE = 2.55F;
    public static final float GUST_BEAT = 0.75F;

    /**
     * The six right panels, looked up by name on f_102811_, so they are tied to the wingR names
     * created in createBodyLayer, and a missing name fails construction. These initializers run
     * after super(root) has returned, which is why they can read f_102811_ and f_102812_.
     */
    private final ModelPart wingR0 = f_102811_.m_171324_("wingR0");
    private final ModelPart wingR1 = f_102811_.m_171324_("wingR1");
    private final ModelPart wingR2 = f_102811_.m_171324_("wingR2");
    private final ModelPart wingR3 = f_102811_.m_171324_("wingR3");
    private final ModelPart wingR4 = f_102811_.m_171324_("wingR4");
    private final ModelPart wingR5 = f_102811_.m_171324_("wingR5");
    /**
     * Left counterparts under f_102812_. Index k on either side gets the same fan fraction, k *
     * 0.2, in m_6973_, with the opposite sign.
     */
    private final ModelPart wingL0 = f_102812_.m_171324_("wingL0");
    private final ModelPart wingL1 = f_102812_.m_171324_("wingL1");
    private final ModelPart wingL2 = f_102812_.m_171324_("wingL2");
    private final ModelPart wingL3 = f_102812_.m_171324_("wingL3");
    private final ModelPart wingL4 = f_102812_.m_171324_("wingL4");
    private final ModelPart wingL5 = f_102812_.m_171324_("wingL5");

    /**
     * root must be baked from createBodyLayer's definition, because the wing fields are resolved
     * from its arm parts as soon as this super call returns.
     */
    public PteranodonSmileWingsModel(ModelPart root) {
        super(root);
    }

    /**
     * Defines the mesh on a 128x128 texture, starting from the stock humanoid mesh and replacing
     * each standard part by name. Head and arms get new cubes, while body and both legs become
     * empty parts that keep only their pivots. Each arm also gets six wing children whose cubes
     * are the same staircase of strips, shifted a little further each time.
     */
    public static LayerDefinition createBodyLayer()
    {
        // The root of this stock mesh is the parent for every part replaced below.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();


        // Head ridge: fifteen slices, each 1.2 wide and 1 deep, step back along z from -2.985 to
        // 11.015. Their heights rise from 0.9 to 2.8, then taper to 0.45, and a flat 3.2 by 6.8
        // plate 0.3 thick follows.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(12, 28).m_171488_(-0.585F, -9.335F, -2.985F, 1.2F, 0.9F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 8).m_171488_(-0.585F, -9.935F, -1.985F, 1.2F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(95, 8).m_171488_(-0.585F, -10.435F, -0.985F, 1.2F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(60, 8).m_171488_(-0.585F, -10.835F, 0.015F, 1.2F, 2.4F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(65, 8).m_171488_(-0.585F, -11.135F, 1.015F, 1.2F, 2.7F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(70, 8).m_171488_(-0.585F, -11.235F, 2.015F, 1.2F, 2.8F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(75, 8).m_171488_(-0.585F, -11.135F, 3.015F, 1.2F, 2.7F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(80, 8).m_171488_(-0.585F, -11.255F, 4.015F, 1.2F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(85, 8).m_171488_(-0.585F, -11.275F, 5.015F, 1.2F, 2.2F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(100, 8).m_171488_(-0.585F, -11.295F, 6.015F, 1.2F, 1.9F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(105, 8).m_171488_(-0.585F, -11.315F, 7.015F, 1.2F, 1.6F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(110, 8).m_171488_(-0.585F, -11.335F, 8.015F, 1.2F, 1.3F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 28).m_171488_(-0.585F, -11.355F, 9.015F, 1.2F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(22, 28).m_171488_(-0.585F, -11.375F, 10.015F, 1.2F, 0.7F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(27, 28).m_171488_(-0.585F, -11.445F, 11.015F, 1.2F, 0.45F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.595F, -8.719F, -3.195F, 3.2F, 0.3F, 6.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The body part has no cubes, so it draws nothing. Its pivot and pitch are still moved in
        // m_6973_, and m_7695_ does not render it.
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Right arm, with its pivot at (-5, 2, 0). Bands of thin plates wrap it from y 4.45 down
        // to 8.95, with thicknesses 0.075, 0.196, 0.325, 0.446, 0.325 and 0.196. Below them come a
        // three-cube plate at y 10.25, three two-cube prongs at z -1.335, -0.035 and 1.265, and a
        // long 1.6 by 7.6 slab.
        PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(112, 0).m_171488_(-2.925F, 4.45F, -1.175F, 0.075F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(118, 0).m_171488_(1.25F, 4.45F, -1.175F, 0.075F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(24, 32).m_171488_(-2.425F, 4.45F, -1.925F, 3.25F, 0.5F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(31, 32).m_171488_(-2.425F, 4.45F, 2.25F, 3.25F, 0.5F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(0, 8).m_171488_(-3.046F, 4.95F, -1.171F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(6, 8).m_171488_(1.25F, 4.95F, -1.171F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(84, 30).m_171488_(-2.546F, 4.95F, -2.046F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(92, 30).m_171488_(-2.546F, 4.95F, 2.25F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(28, 0).m_171488_(-3.175F, 5.45F, -1.3F, 0.325F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(35, 0).m_171488_(1.25F, 5.45F, -1.3F, 0.325F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(72, 22).m_171488_(-2.55F, 5.45F, -2.175F, 3.5F, 1.0F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(80, 22).m_171488_(-2.55F, 5.45F, 2.25F, 3.5F, 1.0F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(42, 0).m_171488_(-3.296F, 6.45F, -1.296F, 0.446F, 1.0F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(49, 0).m_171488_(1.25F, 6.45F, -1.296F, 0.446F, 1.0F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(50, 20).m_171488_(-2.671F, 6.45F, -2.296F, 3.742F, 1.0F, 0.446F, new CubeDeformation(0.0F))
                .m_171514_(59, 20).m_171488_(-2.671F, 6.45F, 2.25F, 3.742F, 1.0F, 0.446F, new CubeDeformation(0.0F))
                .m_171514_(56, 0).m_171488_(-3.175F, 7.45F, -1.3F, 0.325F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(63, 0).m_171488_(1.25F, 7.45F, -1.3F, 0.325F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(88, 22).m_171488_(-2.55F, 7.45F, -2.175F, 3.5F, 1.0F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(96, 22).m_171488_(-2.55F, 7.45F, 2.25F, 3.5F, 1.0F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(12, 8).m_171488_(-3.046F, 8.45F, -1.171F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(18, 8).m_171488_(1.25F, 8.45F, -1.171F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(100, 30).m_171488_(-2.546F, 8.45F, -2.046F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(108, 30).m_171488_(-2.546F, 8.45F, 2.25F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(33, 18).m_171488_(-2.3F, 10.25F, -0.675F, 3.0F, 0.2F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(52, 32).m_171488_(-1.925F, 10.25F, -1.3F, 2.25F, 0.2F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(58, 32).m_171488_(-1.925F, 10.25F, 1.075F, 2.25F, 0.2F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(12, 30).m_171488_(-1.235F, 10.115F, -1.335F, 0.6F, 1.0F, 0.6F, new CubeDeformation(0.0F))
                .m_171514_(15, 30).m_171488_(-1.155F, 11.115F, -1.655F, 0.44F, 0.6F, 0.6F, new CubeDeformation(0.0F))
                .m_171514_(18, 30).m_171488_(-1.235F, 10.115F, -0.035F, 0.6F, 1.0F, 0.6F, new CubeDeformation(0.0F))
                .m_171514_(21, 30).m_171488_(-1.155F, 11.115F, -0.355F, 0.44F, 0.6F, 0.6F, new CubeDeformation(0.0F))
                .m_171514_(24, 30).m_171488_(-1.235F, 10.115F, 1.265F, 0.6F, 1.0F, 0.6F, new CubeDeformation(0.0F))
                .m_171514_(27, 30).m_171488_(-1.155F, 11.115F, 0.945F, 0.44F, 0.6F, 0.6F, new CubeDeformation(0.0F))
                .m_171514_(20, 0).m_171488_(2.015F, 3.285F, -1.335F, 1.6F, 7.6F, 0.37F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // Right panel 0 has eleven strips, each one unit tall and 0.18 thick, stacked down from y
        // 0. Their width grows by 0.5 per row from 0.85 to 5.35, with a last row of 5.025, and
        // every strip starts at x 0, so the panel extends in +x. The pivot (0.6, 0.8) is on the
        // arm part, so the panel turns with the arm.
        right_arm.m_171599_("wingR0", CubeListBuilder.m_171558_().m_171514_(30, 30).m_171488_(0.0F, 0.0F, 2.2F, 0.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(92, 28).m_171488_(0.0F, 1.0F, 2.2F, 1.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(32, 28).m_171488_(0.0F, 2.0F, 2.2F, 1.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(63, 26).m_171488_(0.0F, 3.0F, 2.2F, 2.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(104, 24).m_171488_(0.0F, 4.0F, 2.2F, 2.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(104, 22).m_171488_(0.0F, 5.0F, 2.2F, 3.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(68, 20).m_171488_(0.0F, 6.0F, 2.2F, 3.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(43, 18).m_171488_(0.0F, 7.0F, 2.2F, 4.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(12, 14).m_171488_(0.0F, 8.0F, 2.2F, 4.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(115, 8).m_171488_(0.0F, 9.0F, 2.2F, 5.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(23, 14).m_171488_(0.0F, 10.0F, 2.2F, 5.025F, 1.0F, 0.18F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.6F, 0.8F, 0.0F));

        // Panels 1 to 5 repeat panel 0, shifted by 0.0155 per step in x and y and by 0.0855 in z.
        // Panel k therefore starts at (0.0155k, 0.0155k, 2.2 + 0.0855k). The z step keeps the
        // stacked copies on separate planes even when their fan angles are close.
        right_arm.m_171599_("wingR1", CubeListBuilder.m_171558_().m_171514_(33, 30).m_171488_(0.0155F, 0.0155F, 2.2855F, 0.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(96, 28).m_171488_(0.0155F, 1.0155F, 2.2855F, 1.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(37, 28).m_171488_(0.0155F, 2.0155F, 2.2855F, 1.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(69, 26).m_171488_(0.0155F, 3.0155F, 2.2855F, 2.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(111, 24).m_171488_(0.0155F, 4.0155F, 2.2855F, 2.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(112, 22).m_171488_(0.0155F, 5.0155F, 2.2855F, 3.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(77, 20).m_171488_(0.0155F, 6.0155F, 2.2855F, 3.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(53, 18).m_171488_(0.0155F, 7.0155F, 2.2855F, 4.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(34, 14).m_171488_(0.0155F, 8.0155F, 2.2855F, 4.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(0, 12).m_171488_(0.0155F, 9.0155F, 2.2855F, 5.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(45, 14).m_171488_(0.0155F, 10.0155F, 2.2855F, 5.025F, 1.0F, 0.18F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.6F, 0.8F, 0.0F));

        right_arm.m_171599_("wingR2", CubeListBuilder.m_171558_().m_171514_(36, 30).m_171488_(0.031F, 0.031F, 2.371F, 0.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(100, 28).m_171488_(0.031F, 1.031F, 2.371F, 1.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(42, 28).m_171488_(0.031F, 2.031F, 2.371F, 1.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(75, 26).m_171488_(0.031F, 3.031F, 2.371F, 2.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(118, 24).m_171488_(0.031F, 4.031F, 2.371F, 2.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(120, 22).m_171488_(0.031F, 5.031F, 2.371F, 3.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(86, 20).m_171488_(0.031F, 6.031F, 2.371F, 3.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(63, 18).m_171488_(0.031F, 7.031F, 2.371F, 4.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(56, 14).m_171488_(0.031F, 8.031F, 2.371F, 4.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(12, 12).m_171488_(0.031F, 9.031F, 2.371F, 5.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(67, 14).m_171488_(0.031F, 10.031F, 2.371F, 5.025F, 1.0F, 0.18F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.6F, 0.8F, 0.0F));

        right_arm.m_171599_("wingR3", CubeListBuilder.m_171558_().m_171514_(39, 30).m_171488_(0.0465F, 0.0465F, 2.4565F, 0.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(104, 28).m_171488_(0.0465F, 1.0465F, 2.4565F, 1.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(47, 28).m_171488_(0.0465F, 2.0465F, 2.4565F, 1.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(81, 26).m_171488_(0.0465F, 3.0465F, 2.4565F, 2.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(0, 26).m_171488_(0.0465F, 4.0465F, 2.4565F, 2.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(0, 24).m_171488_(0.0465F, 5.0465F, 2.4565F, 3.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(95, 20).m_171488_(0.0465F, 6.0465F, 2.4565F, 3.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(73, 18).m_171488_(0.0465F, 7.0465F, 2.4565F, 4.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(78, 14).m_171488_(0.0465F, 8.0465F, 2.4565F, 4.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(24, 12).m_171488_(0.0465F, 9.0465F, 2.4565F, 5.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(89, 14).m_171488_(0.0465F, 10.0465F, 2.4565F, 5.025F, 1.0F, 0.18F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.6F, 0.8F, 0.0F));

        right_arm.m_171599_("wingR4", CubeListBuilder.m_171558_().m_171514_(42, 30).m_171488_(0.062F, 0.062F, 2.542F, 0.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(108, 28).m_171488_(0.062F, 1.062F, 2.542F, 1.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(52, 28).m_171488_(0.062F, 2.062F, 2.542F, 1.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(87, 26).m_171488_(0.062F, 3.062F, 2.542F, 2.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(7, 26).m_171488_(0.062F, 4.062F, 2.542F, 2.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(8, 24).m_171488_(0.062F, 5.062F, 2.542F, 3.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(104, 20).m_171488_(0.062F, 6.062F, 2.542F, 3.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(83, 18).m_171488_(0.062F, 7.062F, 2.542F, 4.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(100, 14).m_171488_(0.062F, 8.062F, 2.542F, 4.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(36, 12).m_171488_(0.062F, 9.062F, 2.542F, 5.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(111, 14).m_171488_(0.062F, 10.062F, 2.542F, 5.025F, 1.0F, 0.18F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.6F, 0.8F, 0.0F));

        right_arm.m_171599_("wingR5", CubeListBuilder.m_171558_().m_171514_(45, 30).m_171488_(0.0775F, 0.0775F, 2.6275F, 0.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(112, 28).m_171488_(0.0775F, 1.0775F, 2.6275F, 1.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(57, 28).m_171488_(0.0775F, 2.0775F, 2.6275F, 1.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(93, 26).m_171488_(0.0775F, 3.0775F, 2.6275F, 2.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(14, 26).m_171488_(0.0775F, 4.0775F, 2.6275F, 2.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(16, 24).m_171488_(0.0775F, 5.0775F, 2.6275F, 3.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(113, 20).m_171488_(0.0775F, 6.0775F, 2.6275F, 3.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(93, 18).m_171488_(0.0775F, 7.0775F, 2.6275F, 4.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(0, 16).m_171488_(0.0775F, 8.0775F, 2.6275F, 4.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(48, 12).m_171488_(0.0775F, 9.0775F, 2.6275F, 5.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(11, 16).m_171488_(0.0775F, 10.0775F, 2.6275F, 5.025F, 1.0F, 0.18F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.6F, 0.8F, 0.0F));

        // Left arm, with its pivot at (5, 2, 0). It is built from the same kinds of bands, plate,
        // prongs and slab as the right arm, at its own x offsets, with the bands starting 0.025
        // lower at y 4.475.
        PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(24, 8).m_171488_(-0.9F, 4.475F, -1.15F, 0.075F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(30, 8).m_171488_(3.275F, 4.475F, -1.15F, 0.075F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(38, 32).m_171488_(-0.4F, 4.475F, -1.9F, 3.25F, 0.5F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(45, 32).m_171488_(-0.4F, 4.475F, 2.275F, 3.25F, 0.5F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(36, 8).m_171488_(-1.021F, 4.975F, -1.146F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(42, 8).m_171488_(3.275F, 4.975F, -1.146F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(116, 30).m_171488_(-0.521F, 4.975F, -2.021F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(0, 32).m_171488_(-0.521F, 4.975F, 2.275F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(70, 0).m_171488_(-1.15F, 5.475F, -1.275F, 0.325F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(77, 0).m_171488_(3.275F, 5.475F, -1.275F, 0.325F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 24).m_171488_(-0.525F, 5.475F, -2.15F, 3.5F, 1.0F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(32, 24).m_171488_(-0.525F, 5.475F, 2.275F, 3.5F, 1.0F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(84, 0).m_171488_(-1.271F, 6.475F, -1.271F, 0.446F, 1.0F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(91, 0).m_171488_(3.275F, 6.475F, -1.271F, 0.446F, 1.0F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(0, 22).m_171488_(-0.646F, 6.475F, -2.271F, 3.742F, 1.0F, 0.446F, new CubeDeformation(0.0F))
                .m_171514_(9, 22).m_171488_(-0.646F, 6.475F, 2.275F, 3.742F, 1.0F, 0.446F, new CubeDeformation(0.0F))
                .m_171514_(98, 0).m_171488_(-1.15F, 7.475F, -1.275F, 0.325F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(105, 0).m_171488_(3.275F, 7.475F, -1.275F, 0.325F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(40, 24).m_171488_(-0.525F, 7.475F, -2.15F, 3.5F, 1.0F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(48, 24).m_171488_(-0.525F, 7.475F, 2.275F, 3.5F, 1.0F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(48, 8).m_171488_(-1.021F, 8.475F, -1.146F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(54, 8).m_171488_(3.275F, 8.475F, -1.146F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(8, 32).m_171488_(-0.521F, 8.475F, -2.021F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(16, 32).m_171488_(-0.521F, 8.475F, 2.275F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(103, 18).m_171488_(-0.275F, 10.275F, -0.65F, 3.0F, 0.2F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(64, 32).m_171488_(0.1F, 10.275F, -1.275F, 2.25F, 0.2F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(70, 32).m_171488_(0.1F, 10.275F, 1.1F, 2.25F, 0.2F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(48, 30).m_171488_(1.165F, 10.115F, -1.335F, 0.6F, 1.0F, 0.6F, new CubeDeformation(0.0F))
                .m_171514_(51, 30).m_171488_(1.245F, 11.115F, -1.655F, 0.44F, 0.6F, 0.6F, new CubeDeformation(0.0F))
                .m_171514_(54, 30).m_171488_(1.165F, 10.115F, -0.035F, 0.6F, 1.0F, 0.6F, new CubeDeformation(0.0F))
                .m_171514_(57, 30).m_171488_(1.245F, 11.115F, -0.355F, 0.44F, 0.6F, 0.6F, new CubeDeformation(0.0F))
                .m_171514_(60, 30).m_171488_(1.165F, 10.115F, 1.265F, 0.6F, 1.0F, 0.6F, new CubeDeformation(0.0F))
                .m_171514_(63, 30).m_171488_(1.245F, 11.115F, 0.945F, 0.44F, 0.6F, 0.6F, new CubeDeformation(0.0F))
                .m_171514_(24, 0).m_171488_(-3.045F, 3.285F, -1.335F, 1.6F, 7.6F, 0.37F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // Left panels run the other way in x: each strip ends at x 0.0055 + 0.0155k and extends
        // into -x. Their pivot is (-0.6, 0.8). Per panel, the step is +0.0155 in x and y and
        // +0.0855 in z, starting from (-0.8445, 0.0055, 2.2055) for the top strip of wingL0.
        left_arm.m_171599_("wingL0", CubeListBuilder.m_171558_().m_171514_(66, 30).m_171488_(-0.8445F, 0.0055F, 2.2055F, 0.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(116, 28).m_171488_(-1.3445F, 1.0055F, 2.2055F, 1.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(62, 28).m_171488_(-1.8445F, 2.0055F, 2.2055F, 1.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(99, 26).m_171488_(-2.3445F, 3.0055F, 2.2055F, 2.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(21, 26).m_171488_(-2.8445F, 4.0055F, 2.2055F, 2.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(56, 24).m_171488_(-3.3445F, 5.0055F, 2.2055F, 3.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(18, 22).m_171488_(-3.8445F, 6.0055F, 2.2055F, 3.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(113, 18).m_171488_(-4.3445F, 7.0055F, 2.2055F, 4.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(22, 16).m_171488_(-4.8445F, 8.0055F, 2.2055F, 4.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(60, 12).m_171488_(-5.3445F, 9.0055F, 2.2055F, 5.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(33, 16).m_171488_(-5.0195F, 10.0055F, 2.2055F, 5.025F, 1.0F, 0.18F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.6F, 0.8F, 0.0F));

        left_arm.m_171599_("wingL1", CubeListBuilder.m_171558_().m_171514_(69, 30).m_171488_(-0.829F, 0.021F, 2.291F, 0.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(120, 28).m_171488_(-1.329F, 1.021F, 2.291F, 1.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(67, 28).m_171488_(-1.829F, 2.021F, 2.291F, 1.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(105, 26).m_171488_(-2.329F, 3.021F, 2.291F, 2.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(28, 26).m_171488_(-2.829F, 4.021F, 2.291F, 2.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(64, 24).m_171488_(-3.329F, 5.021F, 2.291F, 3.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(27, 22).m_171488_(-3.829F, 6.021F, 2.291F, 3.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(0, 20).m_171488_(-4.329F, 7.021F, 2.291F, 4.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(44, 16).m_171488_(-4.829F, 8.021F, 2.291F, 4.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(72, 12).m_171488_(-5.329F, 9.021F, 2.291F, 5.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(55, 16).m_171488_(-5.004F, 10.021F, 2.291F, 5.025F, 1.0F, 0.18F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.6F, 0.8F, 0.0F));

        left_arm.m_171599_("wingL2", CubeListBuilder.m_171558_().m_171514_(72, 30).m_171488_(-0.8135F, 0.0365F, 2.3765F, 0.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(124, 28).m_171488_(-1.3135F, 1.0365F, 2.3765F, 1.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(72, 28).m_171488_(-1.8135F, 2.0365F, 2.3765F, 1.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(111, 26).m_171488_(-2.3135F, 3.0365F, 2.3765F, 2.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(35, 26).m_171488_(-2.8135F, 4.0365F, 2.3765F, 2.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(72, 24).m_171488_(-3.3135F, 5.0365F, 2.3765F, 3.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(36, 22).m_171488_(-3.8135F, 6.0365F, 2.3765F, 3.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(10, 20).m_171488_(-4.3135F, 7.0365F, 2.3765F, 4.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(66, 16).m_171488_(-4.8135F, 8.0365F, 2.3765F, 4.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(84, 12).m_171488_(-5.3135F, 9.0365F, 2.3765F, 5.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(77, 16).m_171488_(-4.9885F, 10.0365F, 2.3765F, 5.025F, 1.0F, 0.18F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.6F, 0.8F, 0.0F));

        left_arm.m_171599_("wingL3", CubeListBuilder.m_171558_().m_171514_(75, 30).m_171488_(-0.798F, 0.052F, 2.462F, 0.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(0, 30).m_171488_(-1.298F, 1.052F, 2.462F, 1.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(77, 28).m_171488_(-1.798F, 2.052F, 2.462F, 1.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(117, 26).m_171488_(-2.298F, 3.052F, 2.462F, 2.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(42, 26).m_171488_(-2.798F, 4.052F, 2.462F, 2.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(80, 24).m_171488_(-3.298F, 5.052F, 2.462F, 3.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(45, 22).m_171488_(-3.798F, 6.052F, 2.462F, 3.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(20, 20).m_171488_(-4.298F, 7.052F, 2.462F, 4.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(88, 16).m_171488_(-4.798F, 8.052F, 2.462F, 4.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(96, 12).m_171488_(-5.298F, 9.052F, 2.462F, 5.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(99, 16).m_171488_(-4.973F, 10.052F, 2.462F, 5.025F, 1.0F, 0.18F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.6F, 0.8F, 0.0F));

        left_arm.m_171599_("wingL4", CubeListBuilder.m_171558_().m_171514_(78, 30).m_171488_(-0.7825F, 0.0675F, 2.5475F, 0.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(4, 30).m_171488_(-1.2825F, 1.0675F, 2.5475F, 1.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(82, 28).m_171488_(-1.7825F, 2.0675F, 2.5475F, 1.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(0, 28).m_171488_(-2.2825F, 3.0675F, 2.5475F, 2.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(49, 26).m_171488_(-2.7825F, 4.0675F, 2.5475F, 2.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(88, 24).m_171488_(-3.2825F, 5.0675F, 2.5475F, 3.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(54, 22).m_171488_(-3.7825F, 6.0675F, 2.5475F, 3.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(30, 20).m_171488_(-4.2825F, 7.0675F, 2.5475F, 4.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(110, 16).m_171488_(-4.7825F, 8.0675F, 2.5475F, 4.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(108, 12).m_171488_(-5.2825F, 9.0675F, 2.5475F, 5.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(0, 18).m_171488_(-4.9575F, 10.0675F, 2.5475F, 5.025F, 1.0F, 0.18F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.6F, 0.8F, 0.0F));

        left_arm.m_171599_("wingL5", CubeListBuilder.m_171558_().m_171514_(81, 30).m_171488_(-0.767F, 0.083F, 2.633F, 0.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(8, 30).m_171488_(-1.267F, 1.083F, 2.633F, 1.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(87, 28).m_171488_(-1.767F, 2.083F, 2.633F, 1.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(6, 28).m_171488_(-2.267F, 3.083F, 2.633F, 2.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(56, 26).m_171488_(-2.767F, 4.083F, 2.633F, 2.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(96, 24).m_171488_(-3.267F, 5.083F, 2.633F, 3.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(63, 22).m_171488_(-3.767F, 6.083F, 2.633F, 3.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(40, 20).m_171488_(-4.267F, 7.083F, 2.633F, 4.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(11, 18).m_171488_(-4.767F, 8.083F, 2.633F, 4.85F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(0, 14).m_171488_(-5.267F, 9.083F, 2.633F, 5.35F, 1.0F, 0.18F, new CubeDeformation(0.0F))
                .m_171514_(22, 18).m_171488_(-4.942F, 10.083F, 2.633F, 5.025F, 1.0F, 0.18F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.6F, 0.8F, 0.0F));

        // Empty leg parts at the usual hip pivots. m_7695_ never renders them, and m_6973_ leaves
        // them as its base call poses them.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The 128x128 size must match the image at TEXTURE for the texture offsets above to line
        // up.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Poses the model each frame. It resets pivots and runs the base humanoid animation, then
     * derives phase weights from dive and gust. With those weights it pitches the body around its
     * hip point, moves the head and arm pivots to follow, and overrides arm roll and pitch.
     * Finally it fans the wing panels from the resulting arm roll.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The steps below adjust pivots and pitch with +=. They rely on this reset and the base
        // call to start from the same baseline every frame; otherwise the offsets would add up
        // from frame to frame.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Dive is split into overlapping ramps. dive1 eases in by smoothstep over 0..0.30, dive2
        // ramps linearly over 0.30..0.75, dive3 over 0.66..0.75, and diveCtl eases over 0.80..1.0
        // to fade everything out. Example, d = 0.15: dp = 0.5, dive1 = 0.25 * 2 = 0.5, and the
        // other ramps are 0.
        float d = Mth.m_14036_(this.dive, 0.0F, 1.0F);
        float dp = Mth.m_14036_(d / 0.30F, 0.0F, 1.0F);
        float dive1 = dp * dp * (3.0F - 2.0F * dp);
        float dive2 = Mth.m_14036_((d - 0.30F) / 0.45F, 0.0F, 1.0F);
        float dive3 = Mth.m_14036_((d - 0.66F) / 0.09F, 0.0F, 1.0F);
        float ctl = Mth.m_14036_((d - 0.80F) / 0.20F, 0.0F, 1.0F);
        float diveCtl = ctl * ctl * (3.0F - 2.0F * ctl);
        // diveDown is the opening phase, which fades as dive3 takes over, and diveMid is the held
        // phase; diveCtl scales both down. At d = 0.75, dive1 = dive2 = dive3 = 1 and ctl = 0, so
        // diveDown = 0 and diveMid = 1. At d = 0.9, diveCtl = 0.5 and diveMid = 0.5.
        float diveDown = dive1 * (1.0F - dive3) * (1.0F - diveCtl);
        float diveMid = dive3 * (1.0F - diveCtl);
        // Gust follows the same pattern. gust1 smoothsteps over 0..0.40, gust2 ramps over
        // 0.40..0.50 to hand gustDown over to gustUp, and gctl smoothsteps over 0.60..1.0 to fade
        // both out.
        float g = Mth.m_14036_(this.gust, 0.0F, 1.0F);
        float gp = Mth.m_14036_(g / 0.40F, 0.0F, 1.0F);
        float gust1 = gp * gp * (3.0F - 2.0F * gp);
        float gust2 = Mth.m_14036_((g - 0.40F) / 0.10F, 0.0F, 1.0F);
        float gust3 = Mth.m_14036_((g - 0.60F) / 0.40F, 0.0F, 1.0F);
        float gctl = gust3 * gust3 * (3.0F - 2.0F * gust3);
        // Worked values: at g = 0.4, gustDown = 1 and gustUp = 0. At g = 0.5, gustDown = 0 and
        // gustUp = 1. At g = 0.8, gctl = 0.5, so gustUp = 0.5.
        float gustDown = gust1 * (1.0F - gust2) * (1.0F - gctl);
        float gustUp = gust2 * (1.0F - gctl);
        // Forward pitch builds with dive to 0.15 + 0.45 + 0.20 = 0.80 at d = 0.75 and falls to 0
        // by d = 1. Gust tips it back by 0.12 during gustDown and forward by 0.20 during gustUp.
        // At d = 0.5, dive2 ≈ 0.444, so the pitch is 0.15 + 0.45 * 0.444 ≈ 0.35.
        float bodyPitch = (0.15F * dive1 + 0.45F * dive2 + 0.20F * diveMid) * (1.0F - diveCtl) - 0.12F * gustDown + 0.20F * gustUp;
        // shift pivots so the body pitches around the hips instead of the neck
        float pivotY = 12.0F - 12.0F * Mth.m_14089_(bodyPitch);
        // A point 12 units below the pivot moves to (12cos, 12sin) when pitched, and these
        // offsets, 12 - 12cos and -12sin, put it back. At pitch 0.35, cos ≈ 0.939 and sin ≈ 0.343,
        // giving pivotY ≈ 0.73 and pivotZ ≈ -4.12.
        float pivotZ = -12.0F * Mth.m_14031_(bodyPitch);
        this.f_102810_.f_104203_ += bodyPitch;
        this.f_102810_.f_104201_ += pivotY;
        this.f_102810_.f_104202_ += pivotZ;
        // f_102808_ is defined at the same pivot origin as the body, so it takes the same shift
        // and stays at the body's moved pivot.
        this.f_102808_.f_104201_ += pivotY;
        this.f_102808_.f_104202_ += pivotZ;
        // The arm pivots sit 2 units below the body pivot, so they move to where that point lands
        // after pitching. The net shift is 10 - 10cos in y and -10sin in z, which at pitch 0.35 is
        // about 0.61 and -3.43.
        this.f_102811_.f_104201_ += pivotY + 2.0F * Mth.m_14089_(bodyPitch) - 2.0F;
        this.f_102811_.f_104202_ += pivotZ + 2.0F * Mth.m_14031_(bodyPitch);
        this.f_102812_.f_104201_ += pivotY + 2.0F * Mth.m_14089_(bodyPitch) - 2.0F;
        this.f_102812_.f_104202_ += pivotZ + 2.0F * Mth.m_14031_(bodyPitch);
        this.f_102811_.f_104203_ += bodyPitch * 0.0F;
        this.f_102812_.f_104203_ += bodyPitch * 0.0F;
        // Tilts f_102808_ by 60% of the dive ramps' pitch, with the opposite sign; diveMid and
        // gust play no part here. At d = 0.5 the tilt is -(0.15 + 0.2) * 0.6 = -0.21.
        this.f_102808_.f_104203_ += -(0.15F * dive1 + 0.45F * dive2) * (1.0F - diveCtl) * 0.60F;
        // Target arm roll. At d = 0.15, diveDown = 0.5, so gateOpen = 0.675; at a full gustDown,
        // gateOpen is 2.55.
        float gateOpen = diveDown * DIVE_OPEN + gustDown * GUST_RAISE + gustUp * GUST_BEAT;
        // carry is the share of the base animation's arm roll and pitch that survives. It drops to
        // 0 once the active phase weights sum to 1 or more, so a fully active phase replaces the
        // base pose instead of adding to it. At d = 0.15, carry = 0.5.
        float carry = 1.0F - Math.min(1.0F, diveDown + gustDown + gustUp + diveMid);
        // The left roll takes the negated target, so each arm opens to its own side.
        this.f_102811_.f_104205_ = this.f_102811_.f_104205_ * carry + gateOpen;
        this.f_102812_.f_104205_ = this.f_102812_.f_104205_ * carry - gateOpen;
        // Shared arm pitch offset. It grows with dive2 during the opening phase, is 0.55 while the
        // dive is held, 0.25 for gustDown and -0.95 for gustUp. At d = 0.5, diveDown = 1 and dive2
        // ≈ 0.444, so stretch ≈ 0.24.
        float stretch = diveDown * dive2 * 0.55F + gustDown * 0.25F - gustUp * 0.95F + diveMid * 0.55F;
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * carry + stretch;
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * carry + stretch;
        // Adds an extra roll of 0.12 on each side while the dive is held. It comes after the carry
        // blend, so carry does not scale it.
        this.f_102811_.f_104205_ = this.f_102811_.f_104205_ + diveMid * 0.12F;
        this.f_102812_.f_104205_ = this.f_102812_.f_104205_ - diveMid * 0.12F;
        // f_102809_ copies the final f_102808_ pose, so this line must follow every change to
        // f_102808_ above.
        this.f_102809_.m_104315_(this.f_102808_);
        // The fan spread follows the arm's final roll, negated on the left because that roll is
        // negative when open. It never drops below REST_SPREAD and wobbles by ±0.03 with a period
        // of about 90 ticks (2π / 0.07). With a full gustDown, the right roll is 2.55, so spreadR
        // ≈ 2.55.
        float spreadR = Math.max(REST_SPREAD, this.f_102811_.f_104205_) + Mth.m_14031_(ageInTicks * 0.07F) * 0.03F;
        float spreadL = Math.max(REST_SPREAD, -this.f_102812_.f_104205_) + Mth.m_14031_(ageInTicks * 0.07F) * 0.03F;
        // Panel k turns by k * 0.2 of the spread, so wingR0 stays level with its arm and wingR5
        // takes the whole spread; right panels get the negative sign and left panels the positive.
        // At a rest spread of 0.30, wingR3 gets -0.18 and wingR5 gets -0.30.
        this.wingR0.f_104205_ = -spreadR * 0.00F;
        this.wingL0.f_104205_ = spreadL * 0.00F;
        this.wingR1.f_104205_ = -spreadR * 0.20F;
        this.wingL1.f_104205_ = spreadL * 0.20F;
        this.wingR2.f_104205_ = -spreadR * 0.40F;
        this.wingL2.f_104205_ = spreadL * 0.40F;
        this.wingR3.f_104205_ = -spreadR * 0.60F;
        this.wingL3.f_104205_ = spreadL * 0.60F;
        this.wingR4.f_104205_ = -spreadR * 0.80F;
        this.wingL4.f_104205_ = spreadL * 0.80F;
        this.wingR5.f_104205_ = -spreadR * 1.0F;
        this.wingL5.f_104205_ = spreadL * 1.0F;
    }

    /**
     * Applies the same dive and gust pose to another humanoid model, reading both blends from the
     * wings instance, so the wearer's body and arms match the wing model. The formulas and
     * constants are copied from m_6973_, and changing only one copy puts the two models out of
     * step. There is no reset here and the pivots use +=, so the player model must already hold
     * this frame's fresh pose, and this must run only once per frame. The wing fan is not set
     * here.
     */
    public static void posePlayer(HumanoidModel<?> player, PteranodonSmileWingsModel<?> wings, float limbSwing, float limbSwingAmount, float ageInTicks) {
        // The phase weights match m_6973_ step for step, so the worked values given there hold
        // here too.
        float d = Mth.m_14036_(wings.dive, 0.0F, 1.0F);
        float dp = Mth.m_14036_(d / 0.30F, 0.0F, 1.0F);
        float dive1 = dp * dp * (3.0F - 2.0F * dp);
        float dive2 = Mth.m_14036_((d - 0.30F) / 0.45F, 0.0F, 1.0F);
        float dive3 = Mth.m_14036_((d - 0.66F) / 0.09F, 0.0F, 1.0F);
        float ctl = Mth.m_14036_((d - 0.80F) / 0.20F, 0.0F, 1.0F);
        float diveCtl = ctl * ctl * (3.0F - 2.0F * ctl);
        float diveDown = dive1 * (1.0F - dive3) * (1.0F - diveCtl);
        float diveMid = dive3 * (1.0F - diveCtl);
        float g = Mth.m_14036_(wings.gust, 0.0F, 1.0F);
        float gp = Mth.m_14036_(g / 0.40F, 0.0F, 1.0F);
        float gust1 = gp * gp * (3.0F - 2.0F * gp);
        float gust2 = Mth.m_14036_((g - 0.40F) / 0.10F, 0.0F, 1.0F);
        float gust3 = Mth.m_14036_((g - 0.60F) / 0.40F, 0.0F, 1.0F);
        float gctl = gust3 * gust3 * (3.0F - 2.0F * gust3);
        float gustDown = gust1 * (1.0F - gust2) * (1.0F - gctl);
        float gustUp = gust2 * (1.0F - gctl);
        float bodyPitch = (0.15F * dive1 + 0.45F * dive2 + 0.20F * diveMid) * (1.0F - diveCtl) - 0.12F * gustDown + 0.20F * gustUp;
        float pivotY = 12.0F - 12.0F * Mth.m_14089_(bodyPitch);
        float pivotZ = -12.0F * Mth.m_14031_(bodyPitch);
        player.f_102810_.f_104203_ += bodyPitch;
        player.f_102810_.f_104201_ += pivotY;
        player.f_102810_.f_104202_ += pivotZ;
        player.f_102808_.f_104201_ += pivotY;
        player.f_102808_.f_104202_ += pivotZ;
        player.f_102811_.f_104201_ += pivotY + 2.0F * Mth.m_14089_(bodyPitch) - 2.0F;
        player.f_102811_.f_104202_ += pivotZ + 2.0F * Mth.m_14031_(bodyPitch);
        player.f_102812_.f_104201_ += pivotY + 2.0F * Mth.m_14089_(bodyPitch) - 2.0F;
        player.f_102812_.f_104202_ += pivotZ + 2.0F * Mth.m_14031_(bodyPitch);
        player.f_102811_.f_104203_ += bodyPitch * 0.0F;
        player.f_102812_.f_104203_ += bodyPitch * 0.0F;
        player.f_102808_.f_104203_ += -(0.15F * dive1 + 0.45F * dive2) * (1.0F - diveCtl) * 0.60F;
        float gateOpen = diveDown * DIVE_OPEN + gustDown * GUST_RAISE + gustUp * GUST_BEAT;
        float carry = 1.0F - Math.min(1.0F, diveDown + gustDown + gustUp + diveMid);
        // As in m_6973_, the blended arm roll and pitch replace the player's own arm pose whenever
        // a phase is fully active.
        player.f_102811_.f_104205_ = player.f_102811_.f_104205_ * carry + gateOpen;
        player.f_102812_.f_104205_ = player.f_102812_.f_104205_ * carry - gateOpen;
        float stretch = diveDown * dive2 * 0.55F + gustDown * 0.25F - gustUp * 0.95F + diveMid * 0.55F;
        player.f_102811_.f_104203_ = player.f_102811_.f_104203_ * carry + stretch;
        player.f_102812_.f_104203_ = player.f_102812_.f_104203_ * carry + stretch;
        player.f_102811_.f_104205_ = player.f_102811_.f_104205_ + diveMid * 0.12F;
        player.f_102812_.f_104205_ = player.f_102812_.f_104205_ - diveMid * 0.12F;
        // Copies f_102808_'s final pose to f_102809_, after every head change above.
        player.f_102809_.m_104315_(player.f_102808_);
        // Only a PlayerModel has these extra parts. Each one copies the final pose of the part
        // named on its line, so this must run after all the base parts have been moved.
        if (player instanceof PlayerModel<?> pm) {
            pm.f_103378_.m_104315_(pm.f_102810_);
            pm.f_103375_.m_104315_(pm.f_102811_);
            pm.f_103374_.m_104315_(pm.f_102812_);
            pm.f_103377_.m_104315_(pm.f_102813_);
            pm.f_103376_.m_104315_(pm.f_102814_);
        }
    }

    /**
     * Draws only f_102808_ and the two arm parts, and leaves f_102809_ out. A ModelPart renders
     * its children too, so the wing panels are drawn with their arm parts at the fan angles last
     * set in m_6973_.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        this.f_102808_.m_104306_(stack, consumer, light, overlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(stack, consumer, light, overlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(stack, consumer, light, overlay, red, green, blue, alpha);
    }

    /**
     * Draws nothing and returns false, for either arm and either arm width.
     */
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean slim) {
        return false;
    }

    /**
     * Texture used by renderGraftOn. It must be 128x128 to match the size declared in
     * createBodyLayer.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/pteranodon_smile_wings.png");

    /**
     * Returns true for every entity, whatever its state.
     */
    public boolean graftOnHands(LivingEntity entity) {
        return true;
    }

    /**
     * Draws one arm part with its wing children over a hand model. The part takes the hand's pose,
     * is drawn with TEXTURE in white at full alpha with no overlay tint, and is then coated if an
     * overlay is given.
     */
    public void renderGraftOn(LivingEntity entity, ModelPart handModel, HumanoidArm arm, PoseStack ms, MultiBufferSource buffer, int packedLight, @Nullable AbilityOverlay overlay) {
        // Any arm other than RIGHT gets the f_102812_ part.
        ModelPart wingPart = arm == HumanoidArm.RIGHT ? f_102811_ : f_102812_;
        // This overwrites the pose that m_6973_ left on the shared arm part, so the arm keeps the
        // hand's pose until m_6973_ runs again. Only this part's own transform is copied; its wing
        // children keep the angles from the last fan.
        wingPart.m_104315_(handModel);
        wingPart.m_104306_(ms, buffer.m_6299_(RenderType.m_110458_(TEXTURE)), packedLight, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        // A null overlay skips the coating pass, leaving only the textured draw.
        if (overlay != null) {
            ArmCoating.coat(wingPart, overlay, ms, buffer, packedLight);
        }
    }

}
