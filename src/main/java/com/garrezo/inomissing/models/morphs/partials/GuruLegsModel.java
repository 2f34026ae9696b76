/*
 * Builds and animates a legs-only humanoid morph in which each leg carries a four-bladed calf
 * rotor with two trailing translucent afterimage sets. createBodyLayer defines the part tree that
 * the constructor looks up by name. m_6973_ stores the entity and spins the rotors, and m_7695_
 * later reads that stored entity to draw the legs, an optional coating and the afterimages.
 * Afterimage visibility is shared state: it is switched off while the opaque legs are drawn and
 * back on afterwards, both in m_7695_ and in the first-person path. m_6973_ must run before
 * m_7695_ for the extra layers to appear.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.MorphSkins;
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelPart;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Implements HandGraft so that a leg is drawn in place of the first-person arm and no graft is
 * applied to the hands.
 */
public class GuruLegsModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "guru_legs"), "main");

    // Rotor spin rates: per unit of limb swing, per tick, and extra per tick while airborne.
    private static final float ROLL = 1.1f;
    private static final float IDLE_SPIN = 0.25f;
    private static final float AIR_SPIN = 1.2f;

    // Alpha factors of the two afterimage blade sets.
    private static final float GHOST_ALPHA_1 = 0.45f;
    private static final float GHOST_ALPHA_2 = 0.22f;

    private final ModelPart rightLegSkin;
    private final ModelPart rightPantsSkin;
    /**
     * Parent of its leg's blades and both ghost groups, so the yaw set on it in m_6973_ turns all
     * of them together.
     */
    private final ModelPart rightCalfRotor;
    /**
     * Afterimage groups; they are hidden during the opaque pass and drawn separately by drawGhost
     * at reduced alpha.
     */
    private final ModelPart rightCalfGhost1;
    private final ModelPart rightCalfGhost2;

    private final ModelPart leftLegSkin;
    private final ModelPart leftPantsSkin;
    private final ModelPart leftCalfRotor;
    private final ModelPart leftCalfGhost1;
    private final ModelPart leftCalfGhost2;

    /**
     * Last entity passed to m_6973_, kept because the render call receives no entity. It stays
     * null until the first setup call, and while it is null m_7695_ draws only the legs.
     */
    @Nullable
    private LivingEntity renderedEntity;

    /**
     * Looks up the skin, pants and rotor under each leg and the ghost groups under each rotor,
     * following the tree built in createBodyLayer; renaming a part there needs the same change
     * here.
     */
    public GuruLegsModel(ModelPart part) {
        super(part);

        this.rightLegSkin = f_102813_.m_171324_("rightLegSkin");
        this.rightPantsSkin = f_102813_.m_171324_("rightPantsSkin");
        this.rightCalfRotor = f_102813_.m_171324_("rightCalfRotor");
        this.rightCalfGhost1 = rightCalfRotor.m_171324_("rightCalfGhost1");
        this.rightCalfGhost2 = rightCalfRotor.m_171324_("rightCalfGhost2");

        this.leftLegSkin = f_102814_.m_171324_("leftLegSkin");
        this.leftPantsSkin = f_102814_.m_171324_("leftPantsSkin");
        this.leftCalfRotor = f_102814_.m_171324_("leftCalfRotor");
        this.leftCalfGhost1 = leftCalfRotor.m_171324_("leftCalfGhost1");
        this.leftCalfGhost2 = leftCalfRotor.m_171324_("leftCalfGhost2");
    }

    /**
     * Replaces both legs of a humanoid mesh with a tree of skin, pants, rotor and two ghost groups
     * per leg, on a 64×64 texture.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Each leg pivots at the hip and carries the vanilla 4/12/4 leg box plus a pants box inflated by 0.25.
        PartDefinition rightLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition leftLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // Both boxes use the standard player-skin areas, leg at (0,16) and pants at (0,32), so an
        // ordinary skin texture lines up.
        rightLeg.m_171599_("rightLegSkin", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rightLeg.m_171599_("rightPantsSkin", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Calf rotor sits 8.4 below the hip.
        PartDefinition rightRotor = rightLeg.m_171599_("rightCalfRotor", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 8.4F, 0.0F));
        // Four blades 90° apart, each tilted 0.0698 rad about X.
        rightRotor.m_171599_("rightBlade0", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(0, 25).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0698F, 0.0F, 0.0F));
        // Yaws of 0, 1.5708, 3.1416 and 4.7124 rad give the four quarter turns, and the 0.0698 rad
        // tilt is about 4°. Each blade is a bar 6 long from x 1.75 to 7.75 with a wider tip, 1.5
        // long and 3 deep, from 6.5 to 8.0 that overlaps its end. The texture offsets (0,26) and
        // (0,25) fall inside the right-leg skin area.
        rightRotor.m_171599_("rightBlade1", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(0, 25).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0698F, 1.5708F, 0.0F));
        rightRotor.m_171599_("rightBlade2", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(0, 25).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0698F, 3.1416F, 0.0F));
        rightRotor.m_171599_("rightBlade3", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(0, 25).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0698F, 4.7124F, 0.0F));

        // Ghost blade sets trail the rotor by 30° and 60°.
        PartDefinition rightGhost1 = rightRotor.m_171599_("rightCalfGhost1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.5236F, 0.0F));
        // Ghost blades copy the rotor blades with less tilt (0.0419 rad, about 2.4°) and shrink by
        // 0.03 per set: the blade goes to −0.03 then −0.06 and the tip to 0.03 then 0.0, so each
        // afterimage is a little thinner than the one before.
        rightGhost1.m_171599_("rightBladeG10", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(-0.03F)).m_171514_(0, 25).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.03F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0419F, 0.0F, 0.0F));
        rightGhost1.m_171599_("rightBladeG11", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(-0.03F)).m_171514_(0, 25).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.03F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0419F, 1.5708F, 0.0F));
        rightGhost1.m_171599_("rightBladeG12", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(-0.03F)).m_171514_(0, 25).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.03F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0419F, 3.1416F, 0.0F));
        rightGhost1.m_171599_("rightBladeG13", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(-0.03F)).m_171514_(0, 25).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.03F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0419F, 4.7124F, 0.0F));

        // As children of the rotor, both ghost groups keep their fixed angular lag while the rotor
        // spins.
        PartDefinition rightGhost2 = rightRotor.m_171599_("rightCalfGhost2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.0472F, 0.0F));
        rightGhost2.m_171599_("rightBladeG20", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(-0.06F)).m_171514_(0, 25).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0419F, 0.0F, 0.0F));
        rightGhost2.m_171599_("rightBladeG21", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(-0.06F)).m_171514_(0, 25).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0419F, 1.5708F, 0.0F));
        rightGhost2.m_171599_("rightBladeG22", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(-0.06F)).m_171514_(0, 25).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0419F, 3.1416F, 0.0F));
        rightGhost2.m_171599_("rightBladeG23", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(-0.06F)).m_171514_(0, 25).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0419F, 4.7124F, 0.0F));

        // Left leg uses the vanilla left-leg skin at (16,48) and its pants at (0,48).
        leftLeg.m_171599_("leftLegSkin", CubeListBuilder.m_171558_().m_171514_(16, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Pants use the same 0.25 inflation as the right leg, so both legs keep the same outline.
        leftLeg.m_171599_("leftPantsSkin", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Left blades mirror the right ones with the opposite tilt.
        PartDefinition leftRotor = leftLeg.m_171599_("leftCalfRotor", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 8.4F, 0.0F));
        // Left blades take their texture from the left-leg skin area at (16,58) and (16,57) and
        // are inflated 0.03 more than the right ones (blade 0.03, tip 0.09). Their ghost sets drop
        // to 0.0/0.06 and then −0.03/0.03.
        leftRotor.m_171599_("leftBlade0", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.03F)).m_171514_(16, 57).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.09F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0698F, 0.0F, 0.0F));
        leftRotor.m_171599_("leftBlade1", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.03F)).m_171514_(16, 57).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.09F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0698F, 1.5708F, 0.0F));
        leftRotor.m_171599_("leftBlade2", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.03F)).m_171514_(16, 57).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.09F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0698F, 3.1416F, 0.0F));
        leftRotor.m_171599_("leftBlade3", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.03F)).m_171514_(16, 57).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.09F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0698F, 4.7124F, 0.0F));

        // Left ghost sets trail in the opposite direction.
        PartDefinition leftGhost1 = leftRotor.m_171599_("leftCalfGhost1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.5236F, 0.0F));
        leftGhost1.m_171599_("leftBladeG10", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(16, 57).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0419F, 0.0F, 0.0F));
        leftGhost1.m_171599_("leftBladeG11", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(16, 57).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0419F, 1.5708F, 0.0F));
        leftGhost1.m_171599_("leftBladeG12", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(16, 57).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0419F, 3.1416F, 0.0F));
        leftGhost1.m_171599_("leftBladeG13", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(16, 57).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0419F, 4.7124F, 0.0F));

        PartDefinition leftGhost2 = leftRotor.m_171599_("leftCalfGhost2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.0472F, 0.0F));
        leftGhost2.m_171599_("leftBladeG20", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(-0.03F)).m_171514_(16, 57).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.03F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0419F, 0.0F, 0.0F));
        leftGhost2.m_171599_("leftBladeG21", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(-0.03F)).m_171514_(16, 57).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.03F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0419F, 1.5708F, 0.0F));
        leftGhost2.m_171599_("leftBladeG22", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(-0.03F)).m_171514_(16, 57).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.03F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0419F, 3.1416F, 0.0F));
        leftGhost2.m_171599_("leftBladeG23", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(1.75F, -0.5F, -1.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(-0.03F)).m_171514_(16, 57).m_171488_(6.5F, -0.5F, -1.5F, 1.5F, 1.0F, 3.0F, new CubeDeformation(0.03F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0419F, 4.7124F, 0.0F));

        // Head, body and arms are replaced by empty parts that carry only a pivot, so they exist
        // in the tree but draw nothing. The arm pivots at ±5, 2 keep the usual shoulder positions.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Remembers the entity for m_7695_, resets pivots, lets the parent pose the model, then
     * overrides the legs and drives the rotors.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Legs stay unposed; only the calf rotors move.
        f_102813_.f_104203_ = 0.0f;
        // Zeroing comes after the parent call so any swing it put on the legs is overwritten.
        f_102813_.f_104204_ = 0.0f;
        f_102813_.f_104205_ = 0.0f;
        f_102814_.f_104203_ = 0.0f;
        f_102814_.f_104204_ = 0.0f;
        f_102814_.f_104205_ = 0.0f;

        // Spin follows walking and time, and speeds up while off the ground.
        float spin = limbSwing * ROLL + ageInTicks * IDLE_SPIN;
        // The airborne term also scales with the full tick age, so in the air the rotor turns at
        // 1.45 rad per tick instead of 0.25, on top of the walking term.
        if (!entity.m_20096_()) {
            spin += ageInTicks * AIR_SPIN;
        }

        // With limbSwing 10 and age 100 on the ground, spin = 11 + 25 = 36 rad; in the air 120 is
        // added, giving 156. The left rotor gets the negated angle so the two turn in opposite
        // directions.
        rightCalfRotor.f_104204_ = spin;
        leftCalfRotor.f_104204_ = -spin;
    }

    /**
     * Draws both legs with the caller's buffer and colour. Only when a stored entity exists does
     * it add the coating and the translucent afterimages through the client's shared buffer
     * source.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        LivingEntity entity = this.renderedEntity;

        this.showPants(entity);
        // Ghosts are hidden for this pass so the leg renders below don't draw them opaque into the
        // caller's buffer; drawGhost draws them later.
        this.showGhosts(false);

        f_102813_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102814_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);

        // With no entity there is no skin for the afterimage pass, so the ghosts are only made
        // visible again and the extra layers are skipped.
        if (entity == null) {
            this.showGhosts(true);
            return;
        }

        // The coating and afterimages need their own render types, so they go through the client's
        // shared buffer source rather than the buffer passed in.
        MultiBufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();

        // The coated leg is on the entity's main-arm side: a right main arm coats the right leg,
        // anything else coats the left. Nothing is drawn when onNailedLimb returns empty.
        if (ArmCoating.isBlackLeg(entity)) {
            ModelPart limb = entity.m_5737_() == HumanoidArm.RIGHT ? f_102813_ : f_102814_;

            ArmCoating.onNailedLimb(entity)
                    .ifPresent(overlay -> ArmCoating.coat(limb, overlay, poseStack, bufferSource, packedLight));
        }

        // Afterimages are drawn translucent with the entity's morph skin.
        this.showGhosts(true);

        // Translucent render type bound to the entity's morph skin, so the ghost blades read their
        // texture offsets from that skin.
        VertexConsumer ghostBuffer = bufferSource.m_6299_(RenderType.m_110473_(MorphSkins.skinOf(entity)));

        // With alpha 1.0 the first sets draw at 0.45 and the second sets at 0.22. The tint is
        // fixed white in drawGhost, so the caller's red, green and blue don't reach the ghosts.
        drawGhost(poseStack, ghostBuffer, packedLight, packedOverlay, alpha * GHOST_ALPHA_1,
                rightCalfGhost1, f_102813_, rightCalfRotor);
        drawGhost(poseStack, ghostBuffer, packedLight, packedOverlay, alpha * GHOST_ALPHA_2,
                rightCalfGhost2, f_102813_, rightCalfRotor);
        drawGhost(poseStack, ghostBuffer, packedLight, packedOverlay, alpha * GHOST_ALPHA_1,
                leftCalfGhost1, f_102814_, leftCalfRotor);
        drawGhost(poseStack, ghostBuffer, packedLight, packedOverlay, alpha * GHOST_ALPHA_2,
                leftCalfGhost2, f_102814_, leftCalfRotor);
    }

    /**
     * Non-player entities, null included, always show both pants layers. Players follow their own
     * pants-leg model part setting for each side.
     */
    private void showPants(@Nullable LivingEntity entity) {
        boolean showRight = true;
        boolean showLeft = true;

        if (entity instanceof AbstractClientPlayer player) {
            showRight = player.m_36170_(PlayerModelPart.RIGHT_PANTS_LEG);
            showLeft = player.m_36170_(PlayerModelPart.LEFT_PANTS_LEG);
        }

        this.rightPantsSkin.f_104207_ = showRight;
        this.leftPantsSkin.f_104207_ = showLeft;
    }

    /**
     * Toggles all four ghost groups together. Every caller that hides them turns them back on
     * before returning, so other renders find them visible.
     */
    private void showGhosts(boolean show) {
        this.rightCalfGhost1.f_104207_ = show;
        this.rightCalfGhost2.f_104207_ = show;
        this.leftCalfGhost1.f_104207_ = show;
        this.leftCalfGhost2.f_104207_ = show;
    }

    /**
     * Draws the leg on the requested arm's side in place of the first-person arm, for right-handed
     * players only; left-handed calls return false and draw nothing. Ghosts are hidden so only the
     * solid leg and rotor appear, and graftedLeg's result is passed back.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                                        float red, float green, float blue, float alpha, HumanoidArm arm, boolean rightHanded) {
        if (!rightHanded) {
            return false;
        }

        this.showGhosts(false);

        boolean rendered = FirstPersonLimbs.graftedLeg(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha,
                arm, arm == HumanoidArm.RIGHT ? this.f_102813_ : this.f_102814_);

        this.showGhosts(true);

        return rendered;
    }

    // This morph grafts nothing onto the hands.
    public boolean graftOnHands(LivingEntity entity) {
        return false;
    }

    public void renderGraftOn(LivingEntity entity, ModelPart arm, HumanoidArm side, PoseStack poseStack,
                              MultiBufferSource multiBufferSource, int packedLight, @Nullable AbilityOverlay abilityOverlay) {
    }

    /**
     * Renders one ghost group on its own. It pushes the pose, applies the transforms the group
     * would otherwise inherit from the leg and the rotor, renders with white tint and the given
     * alpha, then pops so the caller's stack is left unchanged. The passed leg must be the rotor's
     * parent and the rotor the ghost's parent for the placement to match.
     */
    private static void drawGhost(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                                  float alpha, ModelPart ghost, ModelPart leg, ModelPart rotor) {
        poseStack.m_85836_();

        // The leg then the rotor, in tree order, so the ghost lands at the rotor's 8.4 offset and
        // takes its current spin before applying its own lag.
        leg.m_104299_(poseStack);
        rotor.m_104299_(poseStack);
        ghost.m_104306_(poseStack, buffer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, alpha);

        poseStack.m_85849_();
    }
}
