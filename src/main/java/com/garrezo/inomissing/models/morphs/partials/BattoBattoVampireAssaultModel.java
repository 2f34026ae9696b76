/*
 * Builds and animates a bat-winged humanoid morph. createBodyLayer defines a mesh whose part names
 * and parent chains the constructor looks up. m_6973_ poses that mesh on each call from the
 * entity's flight, wing-slash, bite and scream state. m_7695_ then draws it, adds a full-bright
 * glow pass at night and coats the main-side limb. m_6973_ stores the entity and the night and
 * swarm flags in fields that m_7695_ reads, so it must run before each render. The static
 * poseBite, poseScream and posePlayer helpers apply similar poses to any HumanoidModel, and the
 * HandGraft methods redraw single limbs for first person.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.inomissing.abilities.battobattovampire.VampireHelper;
import com.garrezo.inomissing.morphs.battobattovampire.BattoBattoVampireAssaultMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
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

import org.joml.Quaternionf;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * The superclass supplies the standard humanoid root parts (f_102808_, f_102810_, f_102811_ to
 * f_102814_). createBodyLayer leaves those parts cube-less, so everything visible hangs off them
 * as named children.
 */
public class BattoBattoVampireAssaultModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "batto_batto_vampire_assault"), "main");

    // mouth position for the bite
    public static final float BITE_X = 0, BITE_Y = 2.943f, BITE_Z = -0.817f;

    // wing flap
    private static final float FLAP_SPEED = 0.3F;
    /**
     * FLAP_Y is the wing-yaw flap amplitude in radians at full flap depth, driven by the pump wave
     * in poseWings.
     */
    private static final float FLAP_Y = 0.2F;
    /**
     * FLAP_Z is the wing-roll flap amplitude, driven by the down wave, which runs 0.6 rad ahead of
     * pump.
     */
    private static final float FLAP_Z = 0.4F;
    /**
     * FLAP_HAND adds roll to the wing hand on the down wave, on top of the fold term.
     */
    private static final float FLAP_HAND = 0.18f;
    // mouth poses
    private static final float SCREAM_HEAD = -0.62f, JAW_OPEN = 0.75f, SCREAM_FLARE = 0.65f;
    /**
     * BITE_HEAD is the head pitch that poseBite blends toward.
     */
    private static final float BITE_HEAD = 0.5f;
    /**
     * BITE_ARM_X and BITE_ARM_Y are poseBite's arm pitch and yaw targets, with the yaw negated for
     * the right arm. m_6973_ adds BITE_WRAP, scaled by the bite amount, to both wing roots' pitch.
     */
    private static final float BITE_ARM_X = -1.0f, BITE_ARM_Y = 0.12f, BITE_WRAP = -0.45f;

    /**
     * posePlayer uses these as the vertical scale of the body and legs on a plain humanoid model.
     */
    public static final float TORSO_HEIGHT = 1.35F;
    public static final float LEG_HEIGHT   = 1.35F;

    // first person arm fit
    private static final float ELBOW_Y    = 5.25f;   // forearm pivot below the shoulder
    private static final float GRIP_DOWN  = 3.0f;    // grip offset along the arm
    private static final float GRIP_BACK  = 0.5f;    // grip offset toward the back
    private static final float FP_LENGTH  = 1.0f;    // first person length scale
    /**
     * renderGraftOn passes FP_UPPER, FP_FORE and FP_HAND to armFit. With hand and forearm both
     * 1.75, the hand's own width scale comes out as 1.75 / 1.75 = 1.
     */
    private static final float FP_UPPER   = 1.65f;   // first person upper arm width
    private static final float FP_FORE    = 1.75f;   // first person forearm width
    private static final float FP_HAND    = 1.75f;   // first person hand width

    // flight pose
    private static final float FLY_LEAN     = 0.8F;   // body lean while flying
    /**
     * m_6973_ subtracts pitch * FLY_LOOK from the head pitch, so -1 gives the head the same pitch
     * as the body's lean, and 0 would leave the head out of the lean.
     */
    private static final float FLY_LOOK    = -1F;     // head pitch relative to the lean
    private static final float FLY_ARM_X    = 0.05f;  // slight forward reach for arms
    private static final float FLY_ARM_Z    = 0.22f;  // arms rest this far outward (left sign flipped at apply site)
    private static final float FLY_LEG      = 0.25f;  // extra leg pitch while flying

    // wing fold during the flap
    private static final float FLAP_FOLD = 0.7f;

    /**
     * fly is a 0..1 blend that persists between m_6973_ calls. Each call moves it a quarter of the
     * way toward 1 when flying and toward 0 otherwise.
     */
    public float fly;
    /**
     * wingSlash is refreshed from VampireHelper on each m_6973_ call without easing. It is clamped
     * to 0..1 before poseWings uses it.
     */
    public float wingSlash;
    /**
     * night and swarm are cached by m_6973_ so that m_7695_, which gets no entity, can pick its
     * passes.
     */
    private boolean night;
    private boolean swarm;
    /**
     * renderedEntity holds the entity from the latest m_6973_ call. It stays null until the first
     * call, and m_7695_ checks it before coating.
     */
    @Nullable private LivingEntity renderedEntity;

    /**
     * These are the head attachments. The six hCrest children hang under hCrest rather than under
     * the head.
     */
    private final ModelPart hMask, hCrest, hCrest0, hCrest1, hCrest2, hCrest3, hCrest4, hCrest5, hEarR, hEarL, hGrin, hJaw;
    private final ModelPart bPad;
    /**
     * The left wing chain runs lW on the body, then lHum, lFore and lHand, with fingers lF1 to lF3
     * under the hand. Membranes lM1 and lM2 ride on lF1 and lF2, while lPH and lPF ride on the
     * upper and fore segments.
     */
    private final ModelPart lW, lHum, lPH, lFore, lPF, lHand, lF1, lM1, lF2, lM2, lF3, lThumb, lThumbC;
    private final ModelPart rW, rHum, rPH, rFore, rPF, rHand, rF1, rM1, rF2, rM2, rF3, rThumb, rThumbC;
    /**
     * rArmG and rAFore are both direct children of the right arm. rAHand sits under rAFore, and it
     * carries the four claws plus rACT, each with a K child.
     */
    private final ModelPart rArmG, rAFore, rAHand, rAC0, rAC0K, rAC1, rAC1K, rAC2, rAC2K, rAC3, rAC3K, rACT, rACTK;
    private final ModelPart lArmG, lAFore, lAHand, lAC0, lAC0K, lAC1, lAC1K, lAC2, lAC2K, lAC3, lAC3K, lACT, lACTK;
    /**
     * The leg gear and the three toe anchors are all direct children of each leg.
     */
    private final ModelPart rLegG, rLT0, rLT1, rLT2;
    private final ModelPart lLegG, lLT0, lLT1, lLT2;

    /**
     * Each lookup must match a name and parent in createBodyLayer. ModelPart's child lookup throws
     * when a name is absent, so renaming a part in one place but not the other fails at
     * construction.
     */
    public BattoBattoVampireAssaultModel(ModelPart root) {
        super(root);

        this.hMask      = this.f_102808_.m_171324_("hMask");
        this.hCrest     = this.f_102808_.m_171324_("hCrest");
        // The crest spikes are looked up on hCrest, not on the head, because createBodyLayer adds
        // them to the hCrest definition.
        this.hCrest0    = this.hCrest.m_171324_("hCrest0");
        this.hCrest1    = this.hCrest.m_171324_("hCrest1");
        this.hCrest2    = this.hCrest.m_171324_("hCrest2");
        this.hCrest3    = this.hCrest.m_171324_("hCrest3");
        this.hCrest4    = this.hCrest.m_171324_("hCrest4");
        this.hCrest5    = this.hCrest.m_171324_("hCrest5");
        this.hEarR      = this.f_102808_.m_171324_("hEarR");
        this.hEarL      = this.f_102808_.m_171324_("hEarL");
        this.hGrin      = this.f_102808_.m_171324_("hGrin");
        this.hJaw       = this.f_102808_.m_171324_("hJaw");

        this.bPad       = this.f_102810_.m_171324_("bPad");

        this.lW         = this.f_102810_.m_171324_("lW");
        this.lHum       = this.lW.m_171324_("lHum");
        // lPH and lFore are looked up on lHum. In createBodyLayer the chained call leaves the
        // local variable lW holding the lHum definition, so both were attached there.
        this.lPH        = this.lHum.m_171324_("lPH");
        this.lFore      = this.lHum.m_171324_("lFore");
        this.lPF        = this.lFore.m_171324_("lPF");
        this.lHand      = this.lFore.m_171324_("lHand");
        this.lF1        = this.lHand.m_171324_("lF1");
        // lM1 is looked up on lF1 because createBodyLayer chains lM1 directly onto the lF1
        // definition, and lM2 is handled the same way on lF2.
        this.lM1        = this.lF1.m_171324_("lM1");
        this.lF2        = this.lHand.m_171324_("lF2");
        this.lM2        = this.lF2.m_171324_("lM2");
        this.lF3        = this.lHand.m_171324_("lF3");
        this.lThumb     = this.lHand.m_171324_("lThumb");
        this.lThumbC    = this.lThumb.m_171324_("lThumbC");

        this.rW         = this.f_102810_.m_171324_("rW");
        this.rHum       = this.rW.m_171324_("rHum");
        this.rPH        = this.rHum.m_171324_("rPH");
        this.rFore      = this.rHum.m_171324_("rFore");
        this.rPF        = this.rFore.m_171324_("rPF");
        this.rHand      = this.rFore.m_171324_("rHand");
        this.rF1        = this.rHand.m_171324_("rF1");
        this.rM1        = this.rF1.m_171324_("rM1");
        this.rF2        = this.rHand.m_171324_("rF2");
        this.rM2        = this.rF2.m_171324_("rM2");
        this.rF3        = this.rHand.m_171324_("rF3");
        this.rThumb     = this.rHand.m_171324_("rThumb");
        this.rThumbC    = this.rThumb.m_171324_("rThumbC");

        // rAFore is a sibling of rArmG, not its child, so scaling rArmG in armFit does not carry
        // into the forearm. armFit places rAFore itself instead.
        this.rArmG      = this.f_102811_.m_171324_("rArmG");
        this.rAFore     = this.f_102811_.m_171324_("rAFore");
        this.rAHand     = this.rAFore.m_171324_("rAHand");
        this.rAC0       = this.rAHand.m_171324_("rAC0");
        this.rAC0K      = this.rAC0.m_171324_("rAC0K");
        this.rAC1       = this.rAHand.m_171324_("rAC1");
        this.rAC1K      = this.rAC1.m_171324_("rAC1K");
        this.rAC2       = this.rAHand.m_171324_("rAC2");
        this.rAC2K      = this.rAC2.m_171324_("rAC2K");
        this.rAC3       = this.rAHand.m_171324_("rAC3");
        this.rAC3K      = this.rAC3.m_171324_("rAC3K");
        this.rACT       = this.rAHand.m_171324_("rACT");
        this.rACTK      = this.rACT.m_171324_("rACTK");

        this.lArmG      = this.f_102812_.m_171324_("lArmG");
        this.lAFore     = this.f_102812_.m_171324_("lAFore");
        this.lAHand     = this.lAFore.m_171324_("lAHand");
        this.lAC0       = this.lAHand.m_171324_("lAC0");
        this.lAC0K      = this.lAC0.m_171324_("lAC0K");
        this.lAC1       = this.lAHand.m_171324_("lAC1");
        this.lAC1K      = this.lAC1.m_171324_("lAC1K");
        this.lAC2       = this.lAHand.m_171324_("lAC2");
        this.lAC2K      = this.lAC2.m_171324_("lAC2K");
        this.lAC3       = this.lAHand.m_171324_("lAC3");
        this.lAC3K      = this.lAC3.m_171324_("lAC3K");
        this.lACT       = this.lAHand.m_171324_("lACT");
        this.lACTK      = this.lACT.m_171324_("lACTK");

        this.rLegG      = this.f_102813_.m_171324_("rLegG");
        // The toes are siblings of the leg gear under the leg, so the gear's Y override in m_6973_
        // does not move them.
        this.rLT0       = this.f_102813_.m_171324_("rLT0");
        this.rLT1       = this.f_102813_.m_171324_("rLT1");
        this.rLT2       = this.f_102813_.m_171324_("rLT2");

        this.lLegG      = this.f_102814_.m_171324_("lLegG");
        this.lLT0       = this.f_102814_.m_171324_("lLT0");
        this.lLT1       = this.f_102814_.m_171324_("lLT1");
        this.lLT2       = this.f_102814_.m_171324_("lLT2");
    }

    /**
     * Starts from the stock humanoid mesh with zero deformation. It then replaces head, body, both
     * arms and both legs with cube-less parts at the same pivots, so only the children added here
     * carry cubes. UVs refer to a 64x64 texture.
     */
    public static LayerDefinition createBodyLayer() {

        CubeDeformation noSnap = CubeDeformation.f_171458_;
        MeshDefinition meshDefinition = HumanoidModel.m_170681_(noSnap, 0.0F);
        PartDefinition humanoidRoot = meshDefinition.m_171576_();

        PartDefinition head = humanoidRoot.m_171599_("head",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The mask box spans y -9 to -3 over the head, inflated by 0.1 on every side.
        head.m_171599_("hMask",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.5F, -9.0F, -4.5F, 9.0F, 6.0F, 9.0F, new CubeDeformation(0.1f, 0.1f, 0.1f)),
                PartPose.m_171419_(0, 0, 0));
        // hCrest holds six spike anchors along the head's centre line at z -3.0 to 3.7. Each one
        // further back is pitched further back, from -0.4887 to -1.2915 rad. Only hCrest1 and
        // hCrest3 carry cubes.
        PartDefinition hCrest = head.m_171599_("hCrest",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0, 0, 0));
        hCrest.m_171599_("hCrest0",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0, -8.55f, -3.0f, -0.4887f, 0, 0));
        hCrest.m_171599_("hCrest1",
                CubeListBuilder.m_171558_().m_171514_(19, 25).m_171488_(-1.5F, -4.5F, -1.5F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0, -8.55f, -1.70f, -0.6632f, 0, 0));
        hCrest.m_171599_("hCrest2",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0, -8.55f, -0.3f, -0.8378f, 0, 0));
        hCrest.m_171599_("hCrest3",
                CubeListBuilder.m_171558_().m_171514_(38, 37).m_171488_(-1.0F, -3.5F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0, -8.55f, 1.10f, -1.0123f, 0, 0));
        hCrest.m_171599_("hCrest4",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0, -8.55f, 2.5f, -1.1519f, 0, 0));
        hCrest.m_171599_("hCrest5",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0, -8.55f, 3.7F, -1.2915f, 0, 0));

        // The ears are flat 14x4 planes of zero depth. The left ear reuses UV 0,43 mirrored, with
        // its box shifted to extend outward on its own side and its yaw and roll negated.
        head.m_171599_("hEarR",
                CubeListBuilder.m_171558_().m_171514_(0, 43).m_171488_(-13.5F, -2.0F, 0.0F, 14.0F, 4.0F, 0.0F, new CubeDeformation(0)),
                PartPose.m_171423_(-4.5f, -5.0F, 0.6f, 0, 0.2094f, 0.6283f));
        head.m_171599_("hEarL",
                CubeListBuilder.m_171558_().m_171514_(0, 43).m_171480_().m_171488_(-0.5F, -2.0F, 0.0F, 14.0F, 4.0F, 0.0F, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171423_(4.5f, -5.0F, 0.6f, 0, -0.2094f, -0.6283f));
        head.m_171599_("hGrin",
                CubeListBuilder.m_171558_().m_171514_(46, 37).m_171488_(-4.0F, -3.0F, -5.0F, 8.0F, 2.0F, 1.0F, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, 0));
        // The jaw bar is pivoted at (0, -0.75, -4.2) at the front of the face. The hJaw pitch set
        // in m_6973_ swings it open about that point.
        head.m_171599_("hJaw",
                CubeListBuilder.m_171558_().m_171514_(46, 47).m_171488_(-3.5F, -0.25F, -0.8F, 7.0F, 1.0F, 1.0F, new CubeDeformation(0)),
                PartPose.m_171419_(0, -0.75f, -4.2f));

        PartDefinition body = humanoidRoot.m_171599_("body",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0, 0, 0));
        body.m_171599_("bPad",
                CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(-3.5F, 0.5F, 2.25F, 7.0F, 5.0F, 2.25F, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, 0));

        // The chained m_171599_ returns the lHum definition, so the variable named lW actually
        // holds lHum. Every part added through it below becomes a child of lHum.
        PartDefinition lW = body.m_171599_("lW",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(2.4f, 1.8f, 4.5f, 0, 0.384f, -0.2443F))
                .m_171599_("lHum",
                CubeListBuilder.m_171558_().m_171514_(0, 49).m_171480_().m_171488_(-0.25F, -0.5F, -0.5F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.1F, 0.1F, 0.1F)).m_171555_(false),
                PartPose.m_171423_(0, 0, 0, 0, 0, -0.3491F));
        // The membranes (lPH, lPF, lM1, lM2) are zero-depth planes that poseWings stretches only
        // along Y.
        lW.m_171599_("lPH",
                CubeListBuilder.m_171558_().m_171514_(54, 0).m_171480_().m_171488_(0, 0, 0.2F, 5.0F, 10.0F, 0.0F, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171419_(0, 0, 0));
        // The forearm pivot sits 5 along the humerus and the hand 9 along the forearm. Their rest
        // rolls of 0.1745 and 0.0873 equal the values poseWings gives at full spread.
        PartDefinition lFore = lW.m_171599_("lFore",
                CubeListBuilder.m_171558_().m_171514_(24, 47).m_171480_().m_171488_(-1.0F, -0.5F, -0.5F, 10.0F, 1.0F, 1.0F, new CubeDeformation(0.05F, 0.05F, 0.05F)).m_171555_(false),
                PartPose.m_171423_(5.0F, 0, 0, 0, 0, 0.1745F));
        lFore.m_171599_("lPF",
                CubeListBuilder.m_171558_().m_171514_(36, 0).m_171480_().m_171488_(0, 0, 0.15f, 9.0F, 11.0F, 0.0F, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171419_(0, 0, 0));
        PartDefinition lHand = lFore.m_171599_("lHand",
                CubeListBuilder.m_171558_().m_171514_(14, 49).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.15F, 0.15F, 0.15F)).m_171555_(false),
                PartPose.m_171423_(9.0F, 0, 0, 0, 0, 0.0873F));
        // The three fingers fan out from the hand at rolls of 0.2094, 0.7854 and 1.5359. These
        // also equal poseWings' spread values, so the membrane stretch ratio there is 1.
        lHand.m_171599_("lF1",
                CubeListBuilder.m_171558_().m_171514_(28, 45).m_171480_().m_171488_(0, -0.5F, -0.5F, 13.0F, 1.0F, 1.0F, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0.2094f))
                .m_171599_("lM1",
                        CubeListBuilder.m_171558_().m_171514_(0, 34).m_171480_().m_171488_(0, 0, 0.05F, 13.0F, 7.0F, 0.0F, new CubeDeformation(0)).m_171555_(false),
                        PartPose.m_171419_(0, 0, 0));
        lHand.m_171599_("lF2",
                CubeListBuilder.m_171558_().m_171514_(28, 43).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 14.0F, 1.0F, 1.0F, new CubeDeformation(0, 0, 0.03F)).m_171555_(false),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0.7854f))
                .m_171599_("lM2",
                        CubeListBuilder.m_171558_().m_171514_(31, 30).m_171480_().m_171488_(0, 0, 0.1F, 14.0F, 7.0F, 0.0F, new CubeDeformation(0)).m_171555_(false),
                        PartPose.m_171419_(0, 0, 0));
        lHand.m_171599_("lF3",
                CubeListBuilder.m_171558_().m_171514_(0, 47).m_171480_().m_171488_(0, -0.5F, -0.5F, 11.0F, 1.0F, 1.0F, new CubeDeformation(0, 0, 0.06F)).m_171555_(false),
                PartPose.m_171423_(0, 0, 0, 0, 0, 1.5359f));
        // The thumb and its child are cube-less anchors with opposing rolls.
        PartDefinition lThumb = lHand.m_171599_("lThumb",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0, 0, 0, 0, 0, -1.0472f));
        lThumb.m_171599_("lThumbC",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.3f, 0, 0, 0, 0, 1.2217f));

        // The right wing mirrors the left, with x negated, yaw and roll signs flipped and boxes
        // running along -x. Its root sits at z 4.8 where the left sits at 4.5.
        PartDefinition rW = body.m_171599_("rW",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-2.4f, 1.8f, 4.8F, 0, -0.384F, 0.2443F))
                .m_171599_("rHum",
                CubeListBuilder.m_171558_().m_171514_(0, 49).m_171488_(-5.75F, -0.5F, -0.5F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.1F, 0.1F, 0.1F)),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0.3491F));
        rW.m_171599_("rPH",
                CubeListBuilder.m_171558_().m_171514_(54, 0).m_171488_(-5.0F, 0, 0.45F, 5.0F, 10.0F, 0.0F, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, 0));
        PartDefinition rFore = rW.m_171599_("rFore",
                CubeListBuilder.m_171558_().m_171514_(24, 47).m_171488_(-9.0F, -0.5F, -0.5F, 10.0F, 1.0F, 1.0F, new CubeDeformation(0.05F, 0.05F, 0.05F)),
                PartPose.m_171423_(-5.0F, 0, 0, 0, 0, -0.1745F));
        rFore.m_171599_("rPF",
                CubeListBuilder.m_171558_().m_171514_(36, 0).m_171488_(-9.0F, 0, 0.15F, 9.0F, 11.0F, 0.0F, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, 0));
        PartDefinition rHand = rFore.m_171599_("rHand",
                CubeListBuilder.m_171558_().m_171514_(14, 49).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.15F, 0.15F, 0.15F)),
                PartPose.m_171423_(-9.0F, 0, 0, 0, 0, -0.0873F));
        rHand.m_171599_("rF1",
                CubeListBuilder.m_171558_().m_171514_(28, 45).m_171488_(-13.0F, -0.5F, -0.5F, 13.0F, 1.0F, 1.0F, new CubeDeformation(0)),
                PartPose.m_171423_(0, 0, 0, 0, 0, -0.2094f))
                .m_171599_("rM1",
                        CubeListBuilder.m_171558_().m_171514_(0, 34).m_171488_(-13.0F, 0, -0.05F, 13.0F, 7.0F, 0.0F, new CubeDeformation(0)),
                        PartPose.m_171419_(0, 0, 0));
        rHand.m_171599_("rF2",
                CubeListBuilder.m_171558_().m_171514_(28, 43).m_171488_(-13.5F, -0.5F, -0.5F, 14.0F, 1.0F, 1.0F, new CubeDeformation(0, 0, 0.03F)),
                PartPose.m_171423_(0, 0, 0, 0, 0, -0.7854f))
                .m_171599_("rM2",
                        CubeListBuilder.m_171558_().m_171514_(31, 30).m_171488_(-14.0F, 0, 0, 14.0F, 7.0F, 0.0F, new CubeDeformation(0)),
                        PartPose.m_171419_(0, 0, 0));
        rHand.m_171599_("rF3",
                CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-11.0F, -0.5F, -0.5F, 11.0F, 1.0F, 1.0F, new CubeDeformation(0, 0, 0.06F)),
                PartPose.m_171423_(0, 0, 0, 0, 0, -1.5359f));
        PartDefinition rThumb = rHand.m_171599_("rThumb",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0, 0, 0, 0, 0, 1.0472f));
        rThumb.m_171599_("rThumbC",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-0.3f, 0, 0, 0, 0, -1.2217f));

        // The right arm keeps the stock shoulder pivot (-5, 2, 0). The gear offset of -2 puts the
        // top of its 7-tall box level with the root origin.
        PartDefinition rArm = humanoidRoot.m_171599_("right_arm",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        rArm.m_171599_("rArmG",
                CubeListBuilder.m_171558_().m_171514_(36, 11).m_171488_(-2.5F, 0.0F, -2.25F, 4.0F, 7.0F, 4.0F, new CubeDeformation(0)),
                PartPose.m_171419_(-1.0F, -2.0F, 0.0F));
        // The forearm offset of 5.25 equals armFit's -2 + 7.25 * 1, so armFit(1, 1, 1, 1) restores
        // exactly this layout.
        PartDefinition rAFore = rArm.m_171599_("rAFore",
                CubeListBuilder.m_171558_().m_171514_(16, 15).m_171488_(-2.5F, -0.25F, -2.25F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0)).m_171514_(18, 49).m_171488_(1.25F, 0.0F, 1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0)),
                PartPose.m_171419_(-1.0F, 5.25F, 0.0F));
        PartDefinition rAHand = rAFore.m_171599_("rAHand",
                CubeListBuilder.m_171558_().m_171514_(26, 37).m_171488_(-2.0F, 0.0F, -1.75F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0)),
                PartPose.m_171419_(0, 5.5F, 0));
        // The claws are cube-less anchors spaced 0.75 apart along z, from -1.125 to 1.125. Each
        // has a knuckle child 2 or 2.5 further down, and rACT is pitched forward by -0.6981.
        rAHand.m_171599_("rAC0",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.0F, 1.5F, -1.125F, 0, 0, -0.3142F))
                .m_171599_("rAC0K", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 2.0F, 0));
        rAHand.m_171599_("rAC1",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.0F, 1.5F, -0.375F, 0, 0, -0.384f))
                .m_171599_("rAC1K", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 2.5F, 0));
        rAHand.m_171599_("rAC2",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.0F, 1.5F, 0.375F, 0, 0, -0.3142F))
                .m_171599_("rAC2K", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 2.5F, 0));
        rAHand.m_171599_("rAC3",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.0F, 1.5F, 1.125F, 0, 0, -0.384f))
                .m_171599_("rAC3K", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 2.0F, 0));
        rAHand.m_171599_("rACT",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.75F, 1.0F, -1.25F, -0.6981f, 0, 0))
                .m_171599_("rACTK", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 1.75F, 0));

        // The left arm mirrors the right: x offsets negated, mirrored UVs and claw rolls of
        // opposite sign.
        PartDefinition lArm = humanoidRoot.m_171599_("left_arm",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        lArm.m_171599_("lArmG",
                CubeListBuilder.m_171558_().m_171514_(0, 15).m_171488_(-1.5F, 0.0F, -2.25F, 4.0F, 7.0F, 4.0F, new CubeDeformation(0)),
                PartPose.m_171419_(1.0F, -2.0F, 0.0F));
        PartDefinition lAFore = lArm.m_171599_("lAFore",
                CubeListBuilder.m_171558_().m_171514_(16, 15).m_171480_().m_171488_(-1.5F, -0.25F, -2.25F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0)).m_171555_(false).m_171514_(18, 49).m_171480_().m_171488_(-2.25F, 0.0F, 1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171419_(1.0F, 5.25F, 0.0F));
        PartDefinition lAHand = lAFore.m_171599_("lAHand",
                CubeListBuilder.m_171558_().m_171514_(26, 37).m_171480_().m_171488_(-1.0F, 0.0F, -1.75F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171419_(0, 5.5F, 0));
        lAHand.m_171599_("lAC0",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(1.0F, 1.5F, -1.125F, 0, 0, 0.3142F))
                .m_171599_("lAC0K", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 2.0F, 0));
        lAHand.m_171599_("lAC1",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(1.0F, 1.5F, -0.375F, 0, 0, 0.384f))
                .m_171599_("lAC1K", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 2.5F, 0));
        lAHand.m_171599_("lAC2",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(1.0F, 1.5F, 0.375F, 0, 0, 0.3142F))
                .m_171599_("lAC2K", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 2.5F, 0));
        lAHand.m_171599_("lAC3",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(1.0F, 1.5F, 1.125F, 0, 0, 0.384f))
                .m_171599_("lAC3K", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 2.0F, 0));
        lAHand.m_171599_("lACT",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-0.75f, 1.0F, -1.25f, -0.6981f, 0, 0))
                .m_171599_("lACTK", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 1.75F, 0));

        // The legs keep the stock hip pivots. The gear box runs from y 8.4 to 10.7, near the
        // 12-long leg's lower end, which m_6973_ relies on when it shifts the legs.
        PartDefinition rLegPart = humanoidRoot.m_171599_("right_leg",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.9f, 12.0F, 0));
        rLegPart.m_171599_("rLegG",
                CubeListBuilder.m_171558_().m_171514_(32, 22).m_171488_(-2.6f, 8.4f, -2.6f, 5.2f, 2.3f, 5.2f, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, 0));
        // The toe anchors sit at y 11.25, spaced 1.3 apart across x. The outer two are splayed by
        // ±0.2443 yaw.
        rLegPart.m_171599_("rLT0",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.3f, 11.25f, -2.3f, 0.1396f, -0.2443F, 0));
        rLegPart.m_171599_("rLT1",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0, 11.25f, -2.3f, 0.1396f, 0, 0));
        rLegPart.m_171599_("rLT2",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(1.3f, 11.25f, -2.3f, 0.1396f, 0.2443F, 0));

        PartDefinition lLegPart = humanoidRoot.m_171599_("left_leg",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.9f, 12.0F, 0));
        lLegPart.m_171599_("lLegG",
                CubeListBuilder.m_171558_().m_171514_(32, 22).m_171480_().m_171488_(-2.6f, 8.4f, -2.6f, 5.2f, 2.3f, 5.2f, new CubeDeformation(0.05f, 0.05f, 0.05f)).m_171555_(false),
                PartPose.m_171419_(0, 0, 0));
        lLegPart.m_171599_("lLT0",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.3f, 11.25f, -2.3f, 0.1396f, -0.2443F, 0));
        lLegPart.m_171599_("lLT1",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0, 11.25f, -2.3f, 0.1396f, 0, 0));
        lLegPart.m_171599_("lLT2",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(1.3f, 11.25f, -2.3f, 0.1396f, 0.2443F, 0));

        // This must match the 64x64 size the UV offsets above were laid out for.
        return LayerDefinition.m_171565_(meshDefinition, 64, 64);
    }

    /**
     * Order matters here. The reset must come before super's base pose, and the body, arm and leg
     * offsets are added to that pose. poseWings overwrites the wing rotations, so the bite and
     * scream adjustments have to follow it.
     */
    @Override
    public void m_6973_(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // remember the entity so the render pass can coat its nailed limb
        this.renderedEntity = livingEntity;
        // clear stale translations/rotations so overrides never accumulate across frames or ticks
        RendererHelper.resetModelToDefaultPivots(this);
        // Super writes the base humanoid pose (walk swing, head look). Later lines either add to
        // it or blend away from it by the flight amount.
        super.m_6973_(livingEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // fitBack is -8.4 and fitDown is -4.2. Negative Y is up in model space, so head, body and
        // arms rise 8.4 while the legs rise only 4.2.
        float fitDown = -4.2f, fitBack = fitDown + -4.2f;
        this.f_102808_.f_104201_ += fitBack;
        this.f_102810_.f_104201_ += fitBack;
        this.f_102811_.f_104201_ += fitBack;
        this.f_102812_.f_104201_ += fitBack;
        this.f_102813_.f_104201_ += fitDown;
        this.f_102814_.f_104201_ += fitDown;
        // the leg gear undoes the leg drop so it stays at the feet
        this.rLegG.f_104201_ = 0f - fitDown;
        // 0 - (-4.2) = 4.2, so the gear moves 4.2 down inside the raised leg and lands where it
        // sat before the shift.
        this.lLegG.f_104201_ = 0f - fitDown;

        // reset the arm region scales the first-person graft may have changed
        armFit(1, 1, 1, 1);

        // ease the fly blend toward the flight state
        boolean flying = AkumaFlight.isFlying(livingEntity);
        // Worked example starting from 0 while flying: successive calls give 0.25, 0.4375, then
        // about 0.578. Landing decays at the same rate toward 0.
        fly += ((flying ? 1f : 0f) - fly) * 0.25f;
        wingSlash = VampireHelper.wingSlash(livingEntity);
        // These flags are read only by m_7695_, which has no entity of its own.
        this.night = VampireHelper.isNight(livingEntity);
        this.swarm = VampireHelper.isSwarm(livingEntity);
        // mouths default closed each frame, emotes below open them
        this.hJaw.f_104203_ = 0f;

        // fly is clamped here, and wingSlash on the next line, because smoothstep and the lerps
        // below expect 0..1.
        float f = Mth.m_14036_(fly, 0f, 1f);
        float w = Mth.m_14036_(wingSlash, 0f, 1f);
        // smoothstep the fly blend
        float s = f * f * (3f - 2f * f);
        // Smoothstep eases the ends of the blend: f = 0.25 gives s ≈ 0.156, and f = 0.5 gives 0.5.
        // At s = 1 the lean is 0.8 rad.
        float pitch = FLY_LEAN * s;
        // lift and push move a pivot as if it swung through pitch about a point 16.2 units below
        // it. At pitch 0.8, lift ≈ 4.91 and push ≈ -11.62.
        float lift = 16.2f * (1f - Mth.m_14089_(pitch));
        float push = -16.2f * Mth.m_14031_(pitch);
        // chest and head lean forward while flying
        this.f_102810_.f_104203_ += pitch;
        this.f_102810_.f_104201_ += lift;
        this.f_102810_.f_104202_ += push;
        // The head pivot is at the same height as the body pivot, so it takes the same lift and
        // push to stay on the body's arc.
        this.f_102808_.f_104201_ += lift;
        this.f_102808_.f_104202_ += push;
        // head tilts along with the lean
        this.f_102808_.f_104203_ -= pitch * FLY_LOOK;
        // arms follow the shoulder arc of the lean
        this.f_102811_.f_104201_ += lift - 2.0f * (1f - Mth.m_14089_(pitch));
        // The arm pivots sit 2 units lower, so their swing radius is 14.2 about the same centre.
        // At pitch 0.8 that gives about +4.31 in y and -10.19 in z.
        this.f_102811_.f_104202_ += push + 2.0f * Mth.m_14031_(pitch);
        this.f_102812_.f_104201_ += lift - 2.0f * (1f - Mth.m_14089_(pitch));
        this.f_102812_.f_104202_ += push + 2.0f * Mth.m_14031_(pitch);
        // At s = 0 the walk pose from super is kept. At s = 1 arm pitch becomes the lean plus
        // 0.05, for example 0.85 at full lean.
        this.f_102811_.f_104203_ = Mth.m_14179_(s, this.f_102811_.f_104203_, pitch + FLY_ARM_X);
        this.f_102811_.f_104205_ = Mth.m_14179_(s, this.f_102811_.f_104205_, FLY_ARM_Z);
        this.f_102812_.f_104203_ = Mth.m_14179_(s, this.f_102812_.f_104203_, pitch + FLY_ARM_X);
        // left arm flips Z offset so both hands rest FLY_ARM_Z outward
        this.f_102812_.f_104205_ = Mth.m_14179_(s, this.f_102812_.f_104205_, -FLY_ARM_Z);
        // legs follow the lean
        this.f_102813_.f_104203_ = Mth.m_14179_(s, this.f_102813_.f_104203_, pitch + FLY_LEG);
        // Legs blend the same way, toward the lean plus 0.25.
        this.f_102814_.f_104203_ = Mth.m_14179_(s, this.f_102814_.f_104203_, pitch + FLY_LEG);

        // vertical speed drives the flap strength
        float flapDrive = Mth.m_14036_((float) livingEntity.m_20184_().f_82480_ * 6f + 0.6f, 0f, 1f);
        // flapDrive is vertical speed * 6 + 0.6, clamped to 0..1. Hovering gives 0.6, rising at
        // 0.067 or more per tick gives 1, and falling at 0.1 or more gives 0, which stops the
        // flap.
        poseWings(f, w, ageInTicks, flapDrive);

        // bite opens the mouth and pulls both wings forward
        float bite = Mth.m_14036_(VampireHelper.bite(livingEntity), 0f, 1f);
        // This comes after poseWings, which sets both wing roots' pitch to 0 and would erase an
        // earlier add. At bite 1 the jaw opens to 0.45 and each wing pitches -0.45.
        if (bite > 0f) {
            this.hJaw.f_104203_ = JAW_OPEN * 0.6f * bite;
            this.lW.f_104203_ += BITE_WRAP * bite;
            this.rW.f_104203_ += BITE_WRAP * bite;
        }
        // scream opens the mouth and flares the wings even when not flying
        float scream = Mth.m_14036_(VampireHelper.scream(livingEntity), 0f, 1f);
        // The scream's jaw value replaces the bite's. Rerunning poseWings with full wingwork
        // resets the wing pitch to 0, dropping any bite wrap. At scream 1 on the ground, the wing
        // blend is 0.65, which smooths to about 0.718.
        if (scream > 0f) {
            this.hJaw.f_104203_ = JAW_OPEN * scream;
            poseWings(Math.max(f, SCREAM_FLARE * scream), w, ageInTicks, 1f);
        }
    }

    // wing pose for flight and the scream flare; wingwork scales the flap strength
    private void poseWings(float f, float w, float ageInTicks, float wingwork) {
        // s, the smoothed blend, drives the left wing alone. deploy also covers the wing slash, so
        // the right wing opens during a slash even on the ground.
        float fly = f;
        float s = fly * fly * (3f - 2f * fly);
        float deploy = Math.max(s, w);
        // All three waves share a period of 2π / 0.3 ≈ 20.9 ticks. down and up run 0.6 rad ahead
        // of pump, and up keeps only the positive half of its cosine.
        float pump = Mth.m_14031_(ageInTicks * FLAP_SPEED);
        float down = Mth.m_14031_(ageInTicks * FLAP_SPEED + 0.6f);
        float closed = s;
        // depth is zero when folded or when wingwork is 0, which stops all flap terms on the left
        // wing.
        float depth = closed * 1f * wingwork;
        float up = Math.max(0f, Mth.m_14089_(ageInTicks * FLAP_SPEED + 0.6f));
        // Left wing rotations move linearly from folded (closed = 0) to spread (closed = 1). For
        // example, the root roll goes 1.5708 → -0.2443 and the forearm roll 2.1293 → 0.1745. The
        // 0-coefficient terms contribute nothing.
        this.lW.f_104203_ = 0f + 0f * closed;
        this.lW.f_104204_ = 0f + 0f * closed + 1f * depth * FLAP_Y * pump;
        this.lW.f_104205_ = 1.5708f + -1.81514f * closed - 1f * depth * FLAP_Z * down;
        this.lHum.f_104205_ = -2.40855f + 2.40855f * closed;
        // The up term bends the forearm, and the hand at 0.6 of it, only during the positive half
        // of the cosine. The outer fingers lF2 and lF3 counter it by 0.25 and 0.5.
        this.lFore.f_104205_ = 2.1293f + -1.95477f * closed + 1f * depth * FLAP_FOLD * up;
        this.lHand.f_104205_ = 0.0f + 0.08727f * closed + 1f * depth * FLAP_HAND * down + 1f * depth * FLAP_FOLD * 0.6f * up;
        this.lF1.f_104205_ = 0.27925f + -0.06981f * closed - 0f * depth * FLAP_FOLD * up;
        this.lF2.f_104205_ = 0.87266f + -0.08727f * closed - 0.25f * depth * FLAP_FOLD * up;
        this.lF3.f_104205_ = 1.53589f + 0.0f * closed - 0.5f * depth * FLAP_FOLD * up;
        // stretch the membranes to span the finger gaps
        float ju1 = 1f * (this.lF2.f_104205_ - this.lF1.f_104205_);
        // The Y scale is the tangent of the current finger gap divided by the tangent of the
        // spread gap. At spread the gap is 0.576 rad, tan ≈ 0.6494, so the scale is 1. Folded, the
        // gap is 0.5934 and the scale ≈ 1.04. The 0.05 floor keeps a closed or inverted gap from
        // collapsing the membrane or flipping it.
        this.lM1.f_233554_ = Math.max(0.05f, Mth.m_14031_(ju1) / Mth.m_14089_(ju1) / 0.64941f);
        float ju2 = 1f * (this.lF3.f_104205_ - this.lF2.f_104205_);
        // The spread gap between lF3 and lF2 is 0.7505 rad, with tan ≈ 0.9325, so this membrane
        // also scales to 1 at full spread.
        this.lM2.f_233554_ = Math.max(0.05f, Mth.m_14031_(ju2) / Mth.m_14089_(ju2) / 0.93252f);
        // arm membranes fold with the wing
        this.lPF.f_233554_ = 0.86f + 0.14f * closed;
        // The upper membrane shrinks to 0.35 of its height when folded and the forearm membrane to
        // 0.86, both reaching 1 at spread.
        this.lPH.f_233554_ = 0.35f + 0.65f * closed;

        // right wing mirrors the left
        float ur = deploy * (1f - w) * wingwork;
        // ur fades the right-wing flap as the slash rises. With deploy 1, wing slash 0.5 and
        // wingwork 1, ur is 0.5, and at slash 1 the flap stops.
        this.rW.f_104203_ = 0f + 0f * deploy;
        // The yaw and roll flap terms carry the opposite sign from the left wing so the two wings
        // beat as mirror images.
        float wingYaw = -0f + -0f * deploy + -1f * ur * FLAP_Y * pump;
        float wingRoll = -1.5708f + 1.81514f * deploy - -1f * ur * FLAP_Z * down;
        // the wing slash blends the right wing toward its strike pose
        this.rW.f_104204_ = wingYaw + (1.74533f - wingYaw) * w;
        // The slash lerps the right root toward yaw 1.74533 and roll -0.13963. At slash 0.5 the
        // root is halfway between the flap pose and the strike pose.
        this.rW.f_104205_ = wingRoll + (-0.13963f - wingRoll) * w;
        // right sign is negative
        this.rHum.f_104205_ = 2.40855f + -2.40855f * deploy;
        // The right chain uses deploy, not closed, so a wing slash alone spreads the arm and
        // fingers along with the root.
        this.rFore.f_104205_ = -2.1293f + 1.95477f * deploy + -1f * ur * FLAP_FOLD * up;
        this.rHand.f_104205_ = -0.0f + -0.08727f * deploy + -1f * ur * FLAP_HAND * down + -1f * ur * FLAP_FOLD * 0.6f * up;
        this.rF1.f_104205_ = -0.27925f + 0.06981f * deploy - -0f * ur * FLAP_FOLD * up;
        this.rF2.f_104205_ = -0.87266f + 0.08727f * deploy - -0.25f * ur * FLAP_FOLD * up;
        this.rF3.f_104205_ = -1.53589f + 0.0f * deploy - -0.5f * ur * FLAP_FOLD * up;
        // mirrored sign for the right membranes
        float ju1r = -1f * (this.rF2.f_104205_ - this.rF1.f_104205_);
        // The differences are negated because the right fingers roll negatively, which keeps the
        // gaps positive and the ratio at 1 when spread.
        this.rM1.f_233554_ = Math.max(0.05f, Mth.m_14031_(ju1r) / Mth.m_14089_(ju1r) / 0.64941f);
        float ju2r = -1f * (this.rF3.f_104205_ - this.rF2.f_104205_);
        this.rM2.f_233554_ = Math.max(0.05f, Mth.m_14031_(ju2r) / Mth.m_14089_(ju2r) / 0.93252f);
        // The right membranes fold by deploy, matching the right chain.
        this.rPF.f_233554_ = 0.86f + 0.14f * deploy;
        this.rPH.f_233554_ = 0.35f + 0.65f * deploy;
    }

    // head dips and both arms reach forward for the bite
    public static void poseBite(HumanoidModel<?> m, float s) {
        // Each angle moves from its current value toward the target by t. For example, a head
        // pitch of 0 at t = 0.5 becomes 0.25. Call this after the base pose, since it blends from
        // whatever is already set.
        float t = Mth.m_14036_(s, 0f, 1f);
        m.f_102808_.f_104203_ = Mth.m_14179_(t, m.f_102808_.f_104203_, BITE_HEAD);
        m.f_102808_.f_104204_ = Mth.m_14179_(t, m.f_102808_.f_104204_, 0.0F);
        // copy the head pose onto the hat
        m.f_102809_.m_104315_(m.f_102808_);
        // The right arm's yaw target is -BITE_ARM_Y and the left's is +BITE_ARM_Y, so the arms
        // turn inward symmetrically. Both rolls blend to 0.
        m.f_102811_.f_104203_ = Mth.m_14179_(t, m.f_102811_.f_104203_, BITE_ARM_X);
        m.f_102811_.f_104204_ = Mth.m_14179_(t, m.f_102811_.f_104204_, -BITE_ARM_Y);
        m.f_102811_.f_104205_ = Mth.m_14179_(t, m.f_102811_.f_104205_, 0.0f);
        m.f_102812_.f_104203_ = Mth.m_14179_(t, m.f_102812_.f_104203_, BITE_ARM_X);
        m.f_102812_.f_104204_ = Mth.m_14179_(t, m.f_102812_.f_104204_, BITE_ARM_Y);
        m.f_102812_.f_104205_ = Mth.m_14179_(t, m.f_102812_.f_104205_, 0.0f);
    }

    // head tilts back to scream
    public static void poseScream(HumanoidModel<?> m, float s) {
        // At t = 1 the head pitch is -0.62. The hat copy must follow, or the hat keeps the
        // pre-scream angle.
        float t = Mth.m_14036_(s, 0f, 1f);
        m.f_102808_.f_104203_ = Mth.m_14179_(t, m.f_102808_.f_104203_, SCREAM_HEAD);
        // copy the head pose onto the hat
        m.f_102809_.m_104315_(m.f_102808_);
    }

    // applies the morph proportions and the flight lean to a plain humanoid model
    public static void posePlayer(HumanoidModel<?> model, float fly) {
        // This repeats m_6973_'s offsets and lean on a model without the custom parts, and adds
        // the 1.35 height scales. It adds to the current offsets, so the model's positions should
        // be freshly set before each call.
        float fitDown = -4.2f, fitBack = fitDown + -4.2f;
        model.f_102810_.f_233554_ = TORSO_HEIGHT;
        model.f_102810_.f_104201_ += fitBack;
        model.f_102808_.f_104201_ += fitBack;
        model.f_102813_.f_233554_ = LEG_HEIGHT;
        model.f_102813_.f_104201_ += fitDown;
        model.f_102814_.f_233554_ = LEG_HEIGHT;
        model.f_102814_.f_104201_ += fitDown;
        model.f_102811_.f_104201_ += fitBack;
        model.f_102812_.f_104201_ += fitBack;

        // The lean uses the fly value passed in, not this model's field, so the caller supplies
        // and eases the blend.
        float f = Mth.m_14036_(fly, 0f, 1f);
        float s = f * f * (3f - 2f * f);
        float pitch = FLY_LEAN * s;
        float lift = 16.2f * (1f - Mth.m_14089_(pitch));
        float push = -16.2f * Mth.m_14031_(pitch);
        model.f_102810_.f_104203_ += pitch;
        model.f_102810_.f_104201_ += lift;
        model.f_102810_.f_104202_ += push;
        model.f_102808_.f_104201_ += lift;
        model.f_102808_.f_104202_ += push;
        model.f_102808_.f_104203_ -= pitch * FLY_LOOK;
        // copy the head pose onto the hat
        model.f_102809_.m_104315_(model.f_102808_);
        // arms follow the shoulder arc of the lean
        model.f_102811_.f_104201_ += lift - 2.0f * (1f - Mth.m_14089_(pitch));
        // This uses the same 14.2-radius shoulder arc as in m_6973_.
        model.f_102811_.f_104202_ += push + 2.0f * Mth.m_14031_(pitch);
        model.f_102812_.f_104201_ += lift - 2.0f * (1f - Mth.m_14089_(pitch));
        model.f_102812_.f_104202_ += push + 2.0f * Mth.m_14031_(pitch);
        model.f_102811_.f_104203_ = Mth.m_14179_(s, model.f_102811_.f_104203_, pitch + FLY_ARM_X);
        model.f_102811_.f_104205_ = Mth.m_14179_(s, model.f_102811_.f_104205_, FLY_ARM_Z);
        model.f_102812_.f_104203_ = Mth.m_14179_(s, model.f_102812_.f_104203_, pitch + FLY_ARM_X);
        model.f_102812_.f_104205_ = Mth.m_14179_(s, model.f_102812_.f_104205_, -FLY_ARM_Z);
        model.f_102813_.f_104203_ = Mth.m_14179_(s, model.f_102813_.f_104203_, pitch + FLY_LEG);
        model.f_102814_.f_104203_ = Mth.m_14179_(s, model.f_102814_.f_104203_, pitch + FLY_LEG);
        // holdInHand must run after the rotations above, because it reads each arm's final angles.
        holdInHand(model.f_102811_);
        holdInHand(model.f_102812_);
        // copy the poses onto the player's outer layer
        if (model instanceof PlayerModel<?> p) {
            // Each outer-layer part copies the part it covers, so the jacket, trouser and sleeve
            // layers follow the new offsets and lean.
            p.f_103378_.m_104315_(model.f_102810_);
            p.f_103377_.m_104315_(model.f_102813_);
            p.f_103376_.m_104315_(model.f_102814_);
            p.f_103375_.m_104315_(model.f_102811_);
            p.f_103374_.m_104315_(model.f_102812_);
        }
    }

    // moves the arm pivot by the grip offset rotated with the arm
    private static void holdInHand(ModelPart arm) {
        // The grip vector (0, 3, 0.5) is rotated by the arm's Z, Y and X angles, and the result is
        // added to the pivot. With no rotation the pivot moves 3 down and 0.5 back.
        Vector3f grip = new Quaternionf().rotationZYX(arm.f_104205_, arm.f_104204_, arm.f_104203_).transform(new Vector3f(0f, GRIP_DOWN, GRIP_BACK));
        arm.f_104200_ += grip.x;
        arm.f_104201_ += grip.y;
        arm.f_104202_ += grip.z;
    }

    // scales the arm regions: upper sets the length, the rest the widths
    private void armFit(float upper, float upperW, float fore, float hand) {
        // armFit(1, 1, 1, 1) restores the layout from createBodyLayer. m_6973_ calls it on every
        // pass, so a first-person fit never leaks into the world model.
        this.rArmG.f_233554_ = upper;
        this.rArmG.f_233553_ = upperW;
        this.rArmG.f_233555_ = upperW;
        this.lArmG.f_233554_ = upper;
        this.lArmG.f_233553_ = upperW;
        this.lArmG.f_233555_ = upperW;
        // forearm start hangs off elbow
        this.rAFore.f_104201_ = -2.0F + 7.25f * upper;
        // The forearm starts 0.25 * upper below the scaled gear's lower end (-2 + 7 * upper).
        // upper = 1 gives 5.25, and upper = 1.2 gives 6.7.
        this.rAFore.f_233554_ = upper;
        this.rAFore.f_233553_ = fore;
        this.rAFore.f_233555_ = fore;
        this.lAFore.f_104201_ = -2.0F + 7.25f * upper;
        this.lAFore.f_233554_ = upper;
        this.lAFore.f_233553_ = fore;
        this.lAFore.f_233555_ = fore;
        // the hand cancels the scale inherited from the forearm
        this.rAHand.f_233554_ = 1f / upper;
        // The hand inherits the forearm's scale. 1 / upper and hand / fore leave it with net
        // length 1 and net width hand. For first person, 1.75 / 1.75 gives a local width of 1.
        this.rAHand.f_233553_ = hand / fore;
        this.rAHand.f_233555_ = hand / fore;
        this.lAHand.f_233554_ = 1f / upper;
        this.lAHand.f_233553_ = hand / fore;
        this.lAHand.f_233555_ = hand / fore;
    }

    /**
     * Only the six root parts and their children are drawn, each with the caller's light, overlay
     * and tint.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, float red, float green, float blue, float alpha) {
        // the swarm form hides the body
        if (this.swarm) return;

        // Swarm returns before this point, so the night glow and the limb coating are skipped too.
        this.f_102808_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        this.f_102810_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        this.f_102813_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        this.f_102814_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        // at night the glow texture is drawn again at full brightness
        if (this.night) {
            // The glow pass takes its buffer from the client's shared buffer source instead of the
            // passed consumer. It uses fixed light 15728880 and white at full alpha, ignoring the
            // caller's tint.
            VertexConsumer node = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(RenderType.m_110488_(BattoBattoVampireAssaultMorphInfo.GLOW_TEXTURE));
            this.f_102808_.m_104306_(poseStack, node, 15728880, overlay, 1f, 1f, 1f, 1f);
            this.f_102810_.m_104306_(poseStack, node, 15728880, overlay, 1f, 1f, 1f, 1f);
            this.f_102811_.m_104306_(poseStack, node, 15728880, overlay, 1f, 1f, 1f, 1f);
            this.f_102812_.m_104306_(poseStack, node, 15728880, overlay, 1f, 1f, 1f, 1f);
            this.f_102813_.m_104306_(poseStack, node, 15728880, overlay, 1f, 1f, 1f, 1f);
            this.f_102814_.m_104306_(poseStack, node, 15728880, overlay, 1f, 1f, 1f, 1f);
        }
        // coat the main-side arm, or leg for black leg users
        final LivingEntity doll = this.renderedEntity;
        // The entity comes from the last m_6973_ call. If no set-up call has run, it is null and
        // the coating is skipped.
        if (doll != null) {
            // The coating runs only when ArmCoating reports a nailed-limb value, which is passed
            // on as p.
            ArmCoating.onNailedLimb(doll).ifPresent(p -> {
                // A right main arm picks the right leg or arm, otherwise the left. The leg is
                // chosen only for black leg users.
                boolean r = (doll.m_5737_() == HumanoidArm.RIGHT);
                ArmCoating.coat(ArmCoating.isBlackLeg(doll) ? (r ? f_102813_ : f_102814_) : (r ? f_102811_ : f_102812_), p, poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), light);
            });
        }
    }

    /**
     * A non-empty hand returns false without drawing anything. For an empty hand the result is
     * whatever graftedLeg returns.
     */
    @Override
    public boolean renderFirstPersonArm(PoseStack matrixStack, VertexConsumer vertexBuilder, int light, int overlay, float red, float green, float blue, float alpha, HumanoidArm handSide, boolean isEmptyHand) {
        // only an empty hand is drawn, with the leg grafted in place of the arm
        if (!isEmptyHand) return false;
        // the leg gear goes back to its rest offset for the first-person view
        this.rLegG.f_104201_ = 0f;
        // First person wants the gear at its layer offset of 0 instead of the 4.2 set in m_6973_.
        // The next m_6973_ call sets 4.2 again.
        this.lLegG.f_104201_ = 0f;
        // The right hand shows the right leg part and the left hand the left leg part.
        return FirstPersonLimbs.graftedLeg(matrixStack, vertexBuilder, light, overlay, red, green, blue, alpha, handSide, handSide == HumanoidArm.RIGHT ? this.f_102813_ : this.f_102814_);
    }

    /**
     * Returns true for every wearer, so hands are always grafted with this model.
     */
    @Override
    public boolean graftOnHands(LivingEntity wearer) { return true; }

    @Override
    public void renderGraftOn(LivingEntity wearer, ModelPart graft, HumanoidArm handSide, PoseStack matrixStack, MultiBufferSource bufferSource, int light, @Nullable AbilityOverlay overlay) {
        // If the superclass has no arm for this side, nothing is drawn and armFit is left
        // untouched.
        ModelPart arm = this.m_102851_(handSide);
        if (arm == null) return;
        // fit the arm regions to the first-person arm
        armFit(1, FP_UPPER, FP_FORE, FP_HAND);
        // take the graft's pose and draw the arm with the morph texture
        arm.m_104315_(graft);
        // The arm first copies the graft's pose and is then drawn with the morph texture, the
        // default overlay and white tint. The first-person armFit scales stay until the next
        // m_6973_ resets them with armFit(1, 1, 1, 1).
        arm.m_104306_(matrixStack, bufferSource.m_6299_(RenderType.m_110458_(BattoBattoVampireAssaultMorphInfo.TEXTURE)), light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        // coat the arm with the ability overlay, if any
        if (overlay != null) ArmCoating.coat(arm, overlay, matrixStack, bufferSource, light);
    }
}
