/*
 * Builds and animates a humanoid morph model whose limbs become wheel hands and wheel feet, and
 * draws a single wheel-hand arm on request. createBodyLayer defines the mesh, and the constructor
 * looks up its named child parts. Each setupAnim call (m_6973_) does three things: it records the
 * entity, derives one spin angle from limbSwing, and places the hand pieces for slim or wide arms
 * before spinWheels writes that angle onto all four wheel groups. The full-body render (m_7695_)
 * re-runs spinWheels before drawing, and renderGraftOn re-runs both placeGrafts and spinWheels, so
 * neither depends on what an earlier setupAnim left behind. The static poseFourWheels and
 * poseTwoWheels blend any HumanoidModel toward fixed limb poses, and translateToHub moves a
 * PoseStack to a hand wheel's centre using the same constants as the mesh.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.api.animations.PoseTracks;
import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.korokoro.KoroWheelsMorphInfo;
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Koro Koro morph: large wheels on the feet and small wheels on the hands.
 */
public class KoroWheelsModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    /**
     * Layer key for this model's mesh; the geometry behind it is the LayerDefinition returned by
     * createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "koro_wheels"), "main");

    /**
     * Foot wheel radius in model pixels: the foot spokes span y -4 to 4, and wheelFR and wheelFL
     * hang FOOT_RADIUS * 2 = 8 below the foot origin. It is also the numerator of the hand spin
     * ratio in spinWheels.
     */
    public static final float FOOT_RADIUS = 1.0f * 4f;
    /**
     * Hand wheel radius, equal to half the hand spokes' 6.5 height (y -3.25 to 3.25). FOOT_RADIUS
     * divided by it is 4 / 3.25 ≈ 1.23, the factor by which the hand wheels turn faster than the
     * feet.
     */
    public static final float HAND_RADIUS = 3.25f;

    /**
     * Sideways offset of each hand piece from its arm pivot in model pixels: -1 on the right and
     * +1 on the left, as in createBodyLayer, placeGrafts and translateToHub.
     */
    public static final float HUB_X = 1.0f;
    /**
     * Distance below the hand piece's origin of the hand wheel's centre. Both createBodyLayer and
     * translateToHub read it, so changing it moves the drawn wheel and the computed hub together.
     */
    public static final float HUB_Y = 7.5f;

    /**
     * For slim arms, how far each hand moves toward the body: the hub x goes from ±1 to ±0.5.
     */
    private static final float SLIM_SHIFT = 0.5f;
    /**
     * Scale that placeGrafts writes on both hand pieces for slim arms; wide arms get 1.
     */
    private static final float SLIM_SCALE = 0.8f;

    /**
     * Current foot wheel angle in radians, rewritten by every setupAnim as limbSwing *
     * SPIN_PER_SWING. renderGraftOn and m_7695_ call spinWheels with whatever value the last
     * setupAnim left.
     */
    public float wheelSpin;

    /**
     * Radians of foot wheel turn per unit of limbSwing; for example, limbSwing 2.5 gives a
     * wheelSpin of 4.0.
     */
    private static final float SPIN_PER_SWING = 1.6f;

    /** Whether to show the wheel hands. */
    public boolean showHandWheels = true;

    /**
     * Entity from the latest setupAnim call. m_7695_ reads it to choose the main arm for the
     * overlay, and while it is still null, before any setupAnim, no overlay is drawn.
     */
    @Nullable
    private LivingEntity renderedEntity;

    // wheel hands, children of the vanilla arms
    private final ModelPart handR = f_102811_.m_171324_("handR");
    /**
     * Hub group placed at HUB_Y below the hand piece; spinWheels turns this group, and with it all
     * six spoke children, as one wheel.
     */
    private final ModelPart wheelHR = handR.m_171324_("wheelHR");
    /**
     * Each of the six spokes spans the full wheel height, and createBodyLayer rotates them by 0,
     * 30, 60, 90, 120 and 150 degrees, so their twelve ends sit every 30 degrees around the rim.
     */
    private final ModelPart wheelHR0 = wheelHR.m_171324_("wheelHR0");
    private final ModelPart wheelHR1 = wheelHR.m_171324_("wheelHR1");
    private final ModelPart wheelHR2 = wheelHR.m_171324_("wheelHR2");
    private final ModelPart wheelHR3 = wheelHR.m_171324_("wheelHR3");
    private final ModelPart wheelHR4 = wheelHR.m_171324_("wheelHR4");
    private final ModelPart wheelHR5 = wheelHR.m_171324_("wheelHR5");

    // left — mirrors the right
    private final ModelPart handL = f_102812_.m_171324_("handL");
    private final ModelPart wheelHL = handL.m_171324_("wheelHL");
    private final ModelPart wheelHL0 = wheelHL.m_171324_("wheelHL0");
    private final ModelPart wheelHL1 = wheelHL.m_171324_("wheelHL1");
    private final ModelPart wheelHL2 = wheelHL.m_171324_("wheelHL2");
    private final ModelPart wheelHL3 = wheelHL.m_171324_("wheelHL3");
    private final ModelPart wheelHL4 = wheelHL.m_171324_("wheelHL4");
    private final ModelPart wheelHL5 = wheelHL.m_171324_("wheelHL5");

    // feet, children of the vanilla legs
    private final ModelPart footR = f_102813_.m_171324_("footR");
    /**
     * Foot hub group, hung 8 below the foot origin; spinWheels writes wheelSpin on it directly,
     * without the hand ratio.
     */
    private final ModelPart wheelFR = footR.m_171324_("wheelFR");
    private final ModelPart wheelFR0 = wheelFR.m_171324_("wheelFR0");
    private final ModelPart wheelFR1 = wheelFR.m_171324_("wheelFR1");
    private final ModelPart wheelFR2 = wheelFR.m_171324_("wheelFR2");
    private final ModelPart wheelFR3 = wheelFR.m_171324_("wheelFR3");
    private final ModelPart wheelFR4 = wheelFR.m_171324_("wheelFR4");
    private final ModelPart wheelFR5 = wheelFR.m_171324_("wheelFR5");

    // left — mirrors the right
    private final ModelPart footL = f_102814_.m_171324_("footL");
    private final ModelPart wheelFL = footL.m_171324_("wheelFL");
    private final ModelPart wheelFL0 = wheelFL.m_171324_("wheelFL0");
    private final ModelPart wheelFL1 = wheelFL.m_171324_("wheelFL1");
    private final ModelPart wheelFL2 = wheelFL.m_171324_("wheelFL2");
    private final ModelPart wheelFL3 = wheelFL.m_171324_("wheelFL3");
    private final ModelPart wheelFL4 = wheelFL.m_171324_("wheelFL4");
    private final ModelPart wheelFL5 = wheelFL.m_171324_("wheelFL5");

    /**
     * The field initializers look up named children such as handR and wheelHR0 under the arm and
     * leg parts, so the parts passed in are expected to carry the tree built in createBodyLayer.
     */
    public KoroWheelsModel(ModelPart parts) {
        super(parts);
    }

    // =========================================================================
    // Layer
    // =========================================================================

    public static LayerDefinition createBodyLayer() {
        // Starts from the standard humanoid mesh with no cube deformation and no Y offset. The
        // calls below replace the head, the body and all four limbs with cube-less parts, so the
        // only geometry is in the hand and foot pieces added as their children.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Head and body get empty cube lists; m_7695_ draws only the four limbs, so nothing of
        // these two parts is ever rendered by this model.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The arm pivots stay at (-5, 2, 0) and (5, 2, 0), and the hand piece sits HUB_X
        // inward-facing at x -1, which placeGrafts overwrites on every setupAnim.
        PartDefinition right_arm = partdefinition.m_171599_("right_arm",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // hand piece on the arm; the wheel hangs from it at the hub height
        PartDefinition right_arm2 = right_arm.m_171599_("handR",
                CubeListBuilder.m_171558_()
                        .m_171514_(98, 11).m_171488_(-2.45F, 3.5F, -2.45F, 4.5F, 2.5F, 4.9F, new CubeDeformation(0.0F))
                        .m_171514_(66, 29).m_171488_(-2.2F, 3.0F, -2.2F, 4.1F, 0.75F, 4.4F, new CubeDeformation(0.0F))
                        .m_171514_(12, 11).m_171488_(-2.85F, 5.5F, -2.3F, 0.5F, 4.75F, 4.6F, new CubeDeformation(0.0F))
                        .m_171514_(78, 11).m_171488_(2.1F, 5.5F, -2.3F, 0.2F, 4.75F, 4.6F, new CubeDeformation(0.0F))
                        .m_171514_(17, 37).m_171488_(-3.1F, 7.0F, -0.5F, 0.25F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        // The hub sits at y 7.5 in hand space; with the arm pivot at y 2 that is 9.5 below the
        // root origin, and the rim's lowest point is at 9.5 + 3.25 = 12.75.
        PartDefinition rhg = right_arm2.m_171599_("wheelHR",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, HUB_Y, 0.0F));
        // From one spoke to the next, each x edge moves 0.05 toward the centre (-2.1..1.95, then
        // -2.05..1.90, down to -1.85..1.70), so no two spokes have side faces in the same plane
        // where they overlap at the hub.
        rhg.m_171599_("wheelHR0", CubeListBuilder.m_171558_().m_171514_(57, 21).m_171488_(-2.1F, -3.25F, -0.75F, 4.05F, 6.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rhg.m_171599_("wheelHR1", CubeListBuilder.m_171558_().m_171514_(81, 21).m_171488_(-2.05F, -3.25F, -0.75F, 3.95F, 6.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        rhg.m_171599_("wheelHR2", CubeListBuilder.m_171558_().m_171514_(92, 21).m_171488_(-2.0F, -3.25F, -0.75F, 3.85F, 6.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0472F, 0.0F, 0.0F));
        rhg.m_171599_("wheelHR3", CubeListBuilder.m_171558_().m_171514_(103, 21).m_171488_(-1.95F, -3.25F, -0.75F, 3.75F, 6.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        rhg.m_171599_("wheelHR4", CubeListBuilder.m_171558_().m_171514_(114, 21).m_171488_(-1.9F, -3.25F, -0.75F, 3.65F, 6.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.0944F, 0.0F, 0.0F));
        rhg.m_171599_("wheelHR5", CubeListBuilder.m_171558_().m_171514_(0, 29).m_171488_(-1.85F, -3.25F, -0.75F, 3.55F, 6.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.618F, 0.0F, 0.0F));

        PartDefinition left_arm = partdefinition.m_171599_("left_arm",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // The left hand boxes mirror the right ones across x = 0: the right cuff spans x -2.45 to
        // 2.05 and the left one -2.05 to 2.45. Only the texture offsets and the thin inner plate's
        // size and position differ slightly.
        PartDefinition left_arm2 = left_arm.m_171599_("handL",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 21).m_171488_(-2.05F, 3.5F, -2.45F, 4.5F, 2.5F, 4.9F, new CubeDeformation(0.0F))
                        .m_171514_(83, 29).m_171488_(-1.9F, 3.0F, -2.2F, 4.1F, 0.75F, 4.4F, new CubeDeformation(0.0F))
                        .m_171514_(23, 11).m_171488_(2.35F, 5.5F, -2.3F, 0.5F, 4.75F, 4.6F, new CubeDeformation(0.0F))
                        .m_171514_(88, 11).m_171488_(-2.3F, 5.55F, -2.25F, 0.2F, 4.65F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(20, 37).m_171488_(2.85F, 7.0F, -0.5F, 0.25F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        PartDefinition lhg = left_arm2.m_171599_("wheelHL",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, HUB_Y, 0.0F));
        lhg.m_171599_("wheelHL0", CubeListBuilder.m_171558_().m_171514_(69, 21).m_171488_(-1.95F, -3.25F, -0.75F, 4.05F, 6.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        lhg.m_171599_("wheelHL1", CubeListBuilder.m_171558_().m_171514_(11, 29).m_171488_(-1.9F, -3.25F, -0.75F, 3.95F, 6.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        lhg.m_171599_("wheelHL2", CubeListBuilder.m_171558_().m_171514_(22, 29).m_171488_(-1.85F, -3.25F, -0.75F, 3.85F, 6.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0472F, 0.0F, 0.0F));
        lhg.m_171599_("wheelHL3", CubeListBuilder.m_171558_().m_171514_(33, 29).m_171488_(-1.8F, -3.25F, -0.75F, 3.75F, 6.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        lhg.m_171599_("wheelHL4", CubeListBuilder.m_171558_().m_171514_(44, 29).m_171488_(-1.75F, -3.25F, -0.75F, 3.65F, 6.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.0944F, 0.0F, 0.0F));
        lhg.m_171599_("wheelHL5", CubeListBuilder.m_171558_().m_171514_(55, 29).m_171488_(-1.7F, -3.25F, -0.75F, 3.55F, 6.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.618F, 0.0F, 0.0F));

        // The legs pivot at x ∓1.9 and y 12, and the foot pieces have no offset, so the foot hub
        // lands at 12 + 8 = 20 below the root origin and the rim's lowest point at 24.
        PartDefinition right_leg = partdefinition.m_171599_("right_leg",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition right_leg2 = right_leg.m_171599_("footR",
                CubeListBuilder.m_171558_()
                        .m_171514_(19, 21).m_171488_(-2.45F, 3.0F, -2.45F, 4.25F, 2.5F, 4.9F, new CubeDeformation(0.0F))
                        .m_171514_(100, 29).m_171488_(-2.2F, 2.5F, -2.2F, 3.85F, 0.75F, 4.4F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-2.85F, 5.0F, -2.3F, 0.5F, 6.0F, 4.6F, new CubeDeformation(0.0F))
                        .m_171514_(22, 0).m_171488_(1.825F, 5.0F, -2.3F, 0.225F, 6.0F, 4.6F, new CubeDeformation(0.0F))
                        .m_171514_(23, 37).m_171488_(-3.1F, 7.5F, -0.5F, 0.25F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition rfg = right_leg2.m_171599_("wheelFR",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, FOOT_RADIUS * 2, 0.0F));
        // Foot spokes are 8 tall and 2 deep and follow the same 0.05 narrowing step and 30-degree
        // rotation pattern as the hand spokes.
        rfg.m_171599_("wheelFR0", CubeListBuilder.m_171558_().m_171514_(42, 0).m_171488_(-2.1F, -4.0F, -1.0F, 3.85F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rfg.m_171599_("wheelFR1", CubeListBuilder.m_171558_().m_171514_(54, 0).m_171488_(-2.05F, -4.0F, -1.0F, 3.75F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        rfg.m_171599_("wheelFR2", CubeListBuilder.m_171558_().m_171514_(66, 0).m_171488_(-2.0F, -4.0F, -1.0F, 3.65F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0472F, 0.0F, 0.0F));
        rfg.m_171599_("wheelFR3", CubeListBuilder.m_171558_().m_171514_(78, 0).m_171488_(-1.95F, -4.0F, -1.0F, 3.55F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        rfg.m_171599_("wheelFR4", CubeListBuilder.m_171558_().m_171514_(34, 11).m_171488_(-1.9F, -4.0F, -1.0F, 3.45F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.0944F, 0.0F, 0.0F));
        rfg.m_171599_("wheelFR5", CubeListBuilder.m_171558_().m_171514_(45, 11).m_171488_(-1.85F, -4.0F, -1.0F, 3.35F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.618F, 0.0F, 0.0F));

        PartDefinition left_leg = partdefinition.m_171599_("left_leg",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // Mirrors the right foot: the right base spans x -2.45 to 1.8, and this one spans -1.8 to
        // 2.45.
        PartDefinition left_leg2 = left_leg.m_171599_("footL",
                CubeListBuilder.m_171558_()
                        .m_171514_(38, 21).m_171488_(-1.8F, 3.0F, -2.45F, 4.25F, 2.5F, 4.9F, new CubeDeformation(0.0F))
                        .m_171514_(0, 37).m_171488_(-1.65F, 2.5F, -2.2F, 3.85F, 0.75F, 4.4F, new CubeDeformation(0.0F))
                        .m_171514_(11, 0).m_171488_(2.35F, 5.0F, -2.3F, 0.5F, 6.0F, 4.6F, new CubeDeformation(0.0F))
                        .m_171514_(32, 0).m_171488_(-2.05F, 5.05F, -2.25F, 0.225F, 5.9F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(26, 37).m_171488_(2.85F, 7.5F, -0.5F, 0.25F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition lfg = left_leg2.m_171599_("wheelFL",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, FOOT_RADIUS * 2, 0.0F));
        lfg.m_171599_("wheelFL0", CubeListBuilder.m_171558_().m_171514_(90, 0).m_171488_(-1.75F, -4.0F, -1.0F, 3.85F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        lfg.m_171599_("wheelFL1", CubeListBuilder.m_171558_().m_171514_(102, 0).m_171488_(-1.7F, -4.0F, -1.0F, 3.75F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        lfg.m_171599_("wheelFL2", CubeListBuilder.m_171558_().m_171514_(114, 0).m_171488_(-1.65F, -4.0F, -1.0F, 3.65F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0472F, 0.0F, 0.0F));
        lfg.m_171599_("wheelFL3", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171488_(-1.6F, -4.0F, -1.0F, 3.55F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        lfg.m_171599_("wheelFL4", CubeListBuilder.m_171558_().m_171514_(56, 11).m_171488_(-1.55F, -4.0F, -1.0F, 3.45F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.0944F, 0.0F, 0.0F));
        lfg.m_171599_("wheelFL5", CubeListBuilder.m_171558_().m_171514_(67, 11).m_171488_(-1.5F, -4.0F, -1.0F, 3.35F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.618F, 0.0F, 0.0F));

        // The texture offsets above reach up to 114 across and 37 down, all laid out within this
        // 128 by 64 texture.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }

    // =========================================================================
    // Animation
    // =========================================================================

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Stored first so that m_7695_ can later pick this entity's main arm for the overlay.
        this.renderedEntity = entity;

        // Runs before the parent setupAnim, so the parent's pose and everything set below land on
        // top of the reset instead of being undone by it.
        RendererHelper.resetModelToDefaultPivots(this);

        // The parent pose is applied before the spin and graft placement, so the hand offsets and
        // wheel angles written below are the last writes of this call.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Only limbSwing is used, not limbSwingAmount, so the wheels hold their angle while
        // limbSwing stays the same and turn back if it decreases.
        this.wheelSpin = limbSwing * SPIN_PER_SWING;

        // Slim or wide placement is chosen again on every call, because the hand fields hold
        // whatever the previous entity set.
        placeGrafts(isSlimArms(entity));
        spinWheels();
    }

    /** Spin all the wheels with the walking pose (called from setupAnim AND right before render). */
    private void spinWheels() {
        // The feet get the raw angle, and the hand groups turn FOOT_RADIUS / HAND_RADIUS times as
        // far so their rims cover the same arc. With wheelSpin 4.0, the hands reach 4.0 * 4 / 3.25
        // ≈ 4.92 rad, and both rims cover 16 pixels of arc.
        wheelFR.f_104203_ = wheelSpin;
        wheelFL.f_104203_ = wheelSpin;
        wheelHR.f_104203_ = wheelSpin * FOOT_RADIUS / HAND_RADIUS; // same ground speed as the feet
        wheelHL.f_104203_ = wheelSpin * FOOT_RADIUS / HAND_RADIUS;
        // The flag is copied onto both hand pieces on every call, so a change to showHandWheels
        // takes effect at the next spinWheels, whether it comes from setupAnim, m_7695_ or
        // renderGraftOn.
        handR.f_104207_ = showHandWheels;
        handL.f_104207_ = showHandWheels;
    }

    /** Place the hands on the hubs; slim arms are shifted inward and narrowed. */
    private void placeGrafts(boolean slim) {
        // Wide arms keep a shift of 0 and a scale of 1, so the hands stay at x ∓1 as built. Slim
        // arms give a right hand at -1 + 0.5 = -0.5, a left hand at 0.5, and a scale of 0.8.
        float shift = 0f;
        float scale = 1f;
        if (slim) {
            shift = SLIM_SHIFT;
            scale = SLIM_SCALE;
        }

        // These lines overwrite the hand x offsets from createBodyLayer on every call, so after
        // setupAnim HUB_X is the value in force, not the mesh literal.
        handR.f_104200_ = -HUB_X + shift;
        handL.f_104200_ = HUB_X - shift;
        handR.f_233553_ = scale;
        handL.f_233553_ = scale;
    }

    private static boolean isSlimArms(LivingEntity entity) {
        // Only client players can count as slim. The comparison is written as "slim".equals(...),
        // so a null model name counts as wide, and every other entity type is wide.
        return entity instanceof AbstractClientPlayer p && "slim".equals(p.m_108564_());
    }

    // =========================================================================
    // Poses
    // =========================================================================

    /** 4-wheel pose: body tipped forward, arms and legs blended towards fixed positions
     * by the given factor (clamped to 0..1). */
    public static void poseFourWheels(HumanoidModel<?> model, float ageInTicks) {
                // The ageInTicks argument serves as the blend weight, not as a tick count. Values
                // at or below 0 clamp to 0 and return early with no change, and values above 1 act
                // as 1.
                float factor = Mth.m_14036_(ageInTicks, 0.0F, 1.0F);
                if (factor <= 0.0F) return;

                // body turned 90° forward
                model.f_102810_.f_104200_ += (0.0F - model.f_102810_.f_104200_) * factor;
                // Each line moves a field by the fraction factor toward its target. With factor
                // 0.5 and a current value of 0 this one becomes 7; with factor 1 it becomes
                // exactly 14. Because the result starts from the value already there, a second
                // call without a reset moves it further toward the target.
                model.f_102810_.f_104201_ += (14.0F - model.f_102810_.f_104201_) * factor;
                model.f_102810_.f_104202_ += (-6.0F - model.f_102810_.f_104202_) * factor;
                model.f_102810_.f_104203_ += (1.5708F - model.f_102810_.f_104203_) * factor;
                model.f_102810_.f_104204_ += (0.0F - model.f_102810_.f_104204_) * factor;
                model.f_102810_.f_104205_ += (0.0F - model.f_102810_.f_104205_) * factor;
                // f_102808_ has only two of its fields moved, to 12 and -5; its other fields keep
                // their values.
                model.f_102808_.f_104201_ += (12.0F - model.f_102808_.f_104201_) * factor;
                model.f_102808_.f_104202_ += (-5.0F - model.f_102808_.f_104202_) * factor;

                // arms low and straight down
                model.f_102811_.f_104200_ += (-4.0F - model.f_102811_.f_104200_) * factor;
                // Both arm parts go to height 13.25 and depth -4 at x -4 and 4, and their three
                // remaining fields go to 0.
                model.f_102811_.f_104201_ += (13.25F - model.f_102811_.f_104201_) * factor;
                model.f_102811_.f_104202_ += (-4.0F - model.f_102811_.f_104202_) * factor;
                model.f_102811_.f_104203_ += (0.0F - model.f_102811_.f_104203_) * factor;
                model.f_102811_.f_104204_ += (0.0F - model.f_102811_.f_104204_) * factor;
                model.f_102811_.f_104205_ += (0.0F - model.f_102811_.f_104205_) * factor;
                model.f_102812_.f_104200_ += (4.0F - model.f_102812_.f_104200_) * factor;
                model.f_102812_.f_104201_ += (13.25F - model.f_102812_.f_104201_) * factor;
                model.f_102812_.f_104202_ += (-4.0F - model.f_102812_.f_104202_) * factor;
                model.f_102812_.f_104203_ += (0.0F - model.f_102812_.f_104203_) * factor;
                model.f_102812_.f_104204_ += (0.0F - model.f_102812_.f_104204_) * factor;
                model.f_102812_.f_104205_ += (0.0F - model.f_102812_.f_104205_) * factor;

                // The legs go to x ∓5, height 12 and depth 4. Their three remaining fields go to
                // 0, the same six targets poseTwoWheels uses.
                model.f_102813_.f_104200_ += (-5.0F - model.f_102813_.f_104200_) * factor;
                model.f_102813_.f_104201_ += (12.0F - model.f_102813_.f_104201_) * factor;
                model.f_102813_.f_104202_ += (4.0F - model.f_102813_.f_104202_) * factor;
                model.f_102813_.f_104203_ += (0.0F - model.f_102813_.f_104203_) * factor;
                model.f_102813_.f_104204_ += (0.0F - model.f_102813_.f_104204_) * factor;
                model.f_102813_.f_104205_ += (0.0F - model.f_102813_.f_104205_) * factor;

                model.f_102814_.f_104200_ += (5.0F - model.f_102814_.f_104200_) * factor;
                model.f_102814_.f_104201_ += (12.0F - model.f_102814_.f_104201_) * factor;
                model.f_102814_.f_104202_ += (4.0F - model.f_102814_.f_104202_) * factor;
                model.f_102814_.f_104203_ += (0.0F - model.f_102814_.f_104203_) * factor;
                model.f_102814_.f_104204_ += (0.0F - model.f_102814_.f_104204_) * factor;
                model.f_102814_.f_104205_ += (0.0F - model.f_102814_.f_104205_) * factor;
                // Runs after every field is blended, so it sees this call's final values; the
                // early return for factor 0 skips it as well.
                PoseTracks.copyLayers(model);
            }

    /** 2-wheel pose: only the leg rotations are blended towards zero. */
    public static void poseTwoWheels(HumanoidModel<?> model, float ageInTicks) {
        // Same clamp and early return as poseFourWheels, with ageInTicks used as the weight.
        final float factor = Mth.m_14036_(ageInTicks, 0.0F, 1.0F);
        if (factor <= 0.0F) return;

        // same leg rotations as in the 4-wheel pose
        model.f_102813_.f_104203_ += (0.0F - model.f_102813_.f_104203_) * factor;
        // Leg offsets are left untouched; only these three fields per leg move toward 0.
        model.f_102813_.f_104204_ += (0.0F - model.f_102813_.f_104204_) * factor;
        model.f_102813_.f_104205_ += (0.0F - model.f_102813_.f_104205_) * factor;
        model.f_102814_.f_104203_ += (0.0F - model.f_102814_.f_104203_) * factor;
        model.f_102814_.f_104204_ += (0.0F - model.f_102814_.f_104204_) * factor;
        model.f_102814_.f_104205_ += (0.0F - model.f_102814_.f_104205_) * factor;

        // As in poseFourWheels, this is called last, after all blending.
        PoseTracks.copyLayers(model);
    }

    /** Translate a PoseStack to a hand wheel's hub. */
    public static void translateToHub(HumanoidArm side, boolean slim, PoseStack poseStack) {
        // Example for a slim right arm: x = 1 - 0.5 = 0.5, negated to -0.5, which matches the
        // handR offset that placeGrafts writes.
        float x = HUB_X;
        if (slim) x = HUB_X - SLIM_SHIFT;
        if (side == HumanoidArm.RIGHT) x = -x;
        // Dividing by 16 turns model pixels into PoseStack units, so (-0.5, 7.5) becomes a
        // translation of (-0.03125, 0.46875).
        poseStack.m_252880_(x / 16.0f, HUB_Y / 16.0f, 0.0f);
    }

    // =========================================================================
                                // HandGraft
    // =========================================================================

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Draws only the four limb parts, and their hand and foot pieces come along as children;
        // the head and body, which have no cubes, are never drawn here.
        spinWheels(); // re-assert the wheel state before drawing
        this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102814_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        // overlay goes on the main-hand arm
        final LivingEntity morphed = this.renderedEntity;
        if (morphed != null && showHandWheels) {
            // Uses the right arm unless the entity's main arm (m_5737_) reports LEFT.
            ModelPart mainArm = this.f_102811_;
            if (morphed.m_5737_() == HumanoidArm.LEFT) {
                mainArm = f_102812_;
            }
            // A final copy is needed because the lambda below can only capture effectively final
            // locals.
            final ModelPart arm = mainArm;
            // The coating draws into the game's own buffer source rather than the vertexConsumer
            // passed in, because ArmCoating.coat takes a MultiBufferSource. When onMainArm yields
            // nothing, no coating is drawn.
            ArmCoating.onMainArm(morphed)
                    .ifPresent(hacs -> ArmCoating.coat(
                            arm, hacs, poseStack,
                            Minecraft.m_91087_().m_91269_().m_110104_(),
                            packedLight));
        }
    }

    // First-person 3D hands: nothing is drawn here.
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
                                        float red, float green, float blue, float alpha, HumanoidArm arm, boolean slim) {
        // Draws nothing and returns false for every arm and skin type.
        return false;
    }

    /**
     * Ignores the entity; the answer is the single showHandWheels flag shared by every entity
     * drawn with this model.
     */
    public boolean graftOnHands(LivingEntity entity) {
        // grafts only appear while the arms show wheels
        return showHandWheels;
    }

    /**
     * Render the arm with its wheel hand, copying the given part's pose, then the overlay if any.
     */
    public void renderGraftOn(LivingEntity entity, ModelPart wheel, HumanoidArm arm, PoseStack poseStack,
                              MultiBufferSource bufferSource, int light, @Nullable AbilityOverlay overlay) {
        // nothing to draw while the hand wheels are hidden
        if (!this.showHandWheels) {
            // Returns before touching any part, so a hidden call leaves the hand placement and
            // wheel angles as they were.
            return;
        }
        // Placement uses this entity's skin, because the hand fields hold whatever the last
        // setupAnim or renderGraftOn call wrote.
        placeGrafts(isSlimArms(entity));
        spinWheels(); // re-assert the wheel state outside of setupAnim


        // Only one arm part is drawn, not the whole model; its handR or handL piece and wheel are
        // drawn as its children.
        final ModelPart hand = (arm == HumanoidArm.LEFT) ? f_102812_ : f_102811_;
        // The arm takes the pose of the caller's wheel part before drawing, so the caller decides
        // where the arm appears.
        hand.m_104315_(wheel);
        // Drawn into a consumer for a render type built from KoroWheelsMorphInfo.TEXTURE, untinted
        // with all four colour values at 1, and with the caller's buffer source rather than the
        // game-wide one used in m_7695_.
        hand.m_104306_(poseStack, bufferSource.m_6299_(RenderType
                        .m_110458_(KoroWheelsMorphInfo.TEXTURE)), light, OverlayTexture.f_118083_
                , 1.0F, 1.0F, 1.0F, 1.0F);
        if (overlay != null) {
            // The overlay goes on the same arm just drawn, through the caller's buffer source; a
            // null overlay adds nothing.
            ArmCoating.coat(hand, overlay, poseStack, bufferSource, light);
        }
    }

}
