/*
 * Builds and poses a large humanoid morph model. createBodyLayer defines the mesh on a 128 by 128
 * texture, the constructor looks up the extra child parts by name, and m_6973_ poses the bones on
 * each call. Posing runs in a fixed order: reset, the superclass pose, this model's pivots, crouch
 * and walk swing, plate and bead sway, finger curl, then the sweep, thrust, guard and smash
 * blocks, and last a hip-height correction that reads the final leg angles. The public weights and
 * grip flags are set from outside and read on every pass. m_6002_ walks the same shoulder, forearm
 * and hand chain to place a held item.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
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
 * Morph model for the Hito Hito no Mi Onyudo guard form, built on the humanoid skeleton with extra head, robe, bead and
 * skirt-plate pieces, plus weighted skill poses (sweep, thrust, guard, smash) layered over the walk animation.
 */
public class HitoHitoOnyudoGuardModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    /**
     * Layer id with namespace "inomissing", path "hito_hito_onyudo_guard" and layer name "main".
     * The ModelPart given to the constructor must contain every child name that the field
     * initializers look up, and those are the names createBodyLayer defines.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "hito_hito_onyudo_guard"), "main");

    // -- Base pose constants ----------------------------------------------------------------------------------------------
    private static final float PI = 3.1415927F;
    /** head/body pivot rest positions */
    private static final float HEAD_Y = -4.4F;
    /**
     * HEAD_Y and HEAD_Z match the literal head pose in createBodyLayer (0, -4.4, -0.4). m_6973_
     * rewrites the pivot from these constants on every pass, so changing a constant moves the
     * posed head but not the layer's rest pose. The thrust and smash blocks also hard-code -0.4F
     * rather than HEAD_Z.
     */
    private static final float HEAD_Z = -0.4F;
    /**
     * Equal to the body pose y in createBodyLayer. The crouch drop is added to it each pass, not
     * accumulated.
     */
    private static final float BODY_Y = -4.4F;
    /** shoulder pivot distance from the body centre and shoulder height */
    private static final float ARM_X = 11.6F;
    /**
     * ARM_X is the radius of the circle m_6973_ places the shoulder pivots on. ARM_Y plus the
     * crouch drop is their height. Both match the ±11.6 / -2.0 arm poses in createBodyLayer.
     */
    private static final float ARM_Y = -2.0F;
    /** hip pivot offsets */
    private static final float LEG_X = 4.8F;
    /**
     * LEG_X and LEG_Y are used directly in createBodyLayer as well as in m_6973_. LEG_Y is the
     * highest pivot y a hip can have, because the foot correction only ever subtracts from it.
     */
    private static final float LEG_Y = 9.2F;
    /** scale on the vanilla leg swing */
    private static final float LEG_K = 0.55F;
    private static final float ARM_K = 0.3F;
    /** crouch drops the whole visual body */
    private static final float CROUCH_DROP = 1.6F;
    /** leg length and foot extents used to keep the feet from sinking when the legs swing or spread */
    private static final float FOOT = 14.8F;
    /**
     * Used only in the foot correction at the end of m_6973_. TOE weights a positive pitch term,
     * HEEL a negative one, and EDGE the roll term from a spread leg.
     */
    private static final float TOE = 5.4F;
    private static final float HEEL = 2.8F;
    private static final float EDGE = 2.8F;
    // -- Onyudo pose constants --------------------------------------------------
    /** rest tilt of the skirt plates */
    private static final float PLATE_REST = 0.1396F;
    /** plate swing amplitude at full walk stride */
    private static final float PLATE_SWAY = 0.16F;
    /** bead chain swing amplitude */
    private static final float BEAD_SWAY = 0.05F;
    /** finger curl of a closed hand */
    private static final float FIST = 1.25F;
    /** relaxed finger curl */
    private static final float FINGER_REST = 0.7F;
    // -- Skill animation constants --------------------------------------------
    /** arm pitch at full sweep weight */
    private static final float SWEEP_RAISE = -1.0F;
    /** peak yaw of the sweep arc */
    private static final float SWEEP_YAW = 0.75F;
    /** share of the sweep yaw given to the torso */
    private static final float SWEEP_TWIST = 0.45F;
    /** arm yaw spread during the sweep */
    private static final float SWEEP_CONVERGE = 0.5F;
    /** elbow bend during the sweep */
    private static final float SWEEP_ELBOW = -0.35F;
    /** summed arm-chain pitch that keeps a held item level */
    private static final float ITEM_LEVEL = 0.96F;
    /** thrust: chambered arm pitch and elbow bend */
    private static final float THRUST_CHAMBER = -0.55F;
    /**
     * THRUST_ELBOW is scaled by tw*(1-tp)*tfade. The elbow is fully bent only once chambered and
     * before the push starts, then straightens as the push grows.
     */
    private static final float THRUST_ELBOW = -1.3F;
    /** thrust: arm pitch at full reach */
    private static final float THRUST_REACH = -1.55F;
    /** thrust: forward push of the arms and torso lean */
    private static final float THRUST_PUSH = 3.0F;
    /**
     * Subtracted, times tp, from the pivot z of both f_102810_ and f_102808_, so torso and head
     * move together by the same amount.
     */
    private static final float THRUST_LEAN = 1.6F;
    /** thrust: arm yaw toward the centre */
    private static final float THRUST_CONVERGE = 0.28F;
    /** guard: right arm pitch, yaw and wrist fold */
    private static final float GUARD_ARM = -1.3F;
    /**
     * GUARD_YAW and GUARD_WRIST are assigned scaled by the guard weight rather than blended. Any
     * yaw or hand pitch set earlier in the pass is replaced whenever guard is above 0.
     */
    private static final float GUARD_YAW = -0.15F;
    private static final float GUARD_WRIST = -1.25F;
    /** guard: leg spread and left arm pitch */
    private static final float GUARD_SPREAD = 0.12F;
    /**
     * Target pitch for f_102812_ in the guard block. The current pitch is blended toward it by the
     * guard weight.
     */
    private static final float GUARD_BACK = -0.3F;

    /**
     * Skill animation channels, each a 0..1 weight set from outside the model. The base idle/walk pose runs first, then these
     * weighted poses override the bones they touch; 0 leaves the pose untouched.
     */
    /** sweep attack weight */
    public float sweep = 0f;
    /** thrust attack weight */
    public float thrust = 0f;
    /** guard pose weight */
    public float guard = 0f;
    /** overhead smash weight */
    public float smash = 0f;
    // -- smash constants --
    private static final float SMASH_RAISE = -2.85F;
    /**
     * SMASH_RAISE is the wind-up arm pitch and SMASH_DOWN the pitch after the chop. The
     * difference, 2.1, is covered as sSlam goes from 0 to 1.
     */
    private static final float SMASH_DOWN = -0.75F;
    /**
     * Elbow bend scaled by (1 - sSlam), so it is gone once the chop completes.
     */
    private static final float SMASH_ELBOW = -0.5F;
    /**
     * Opposite-signed arm yaw for the two shoulders, scaled by the smash envelope sA.
     */
    private static final float SMASH_CONVERGE = 0.30F;
    /**
     * Forward z shift for torso and head, scaled by sSlam*sFade. It is therefore 0 before the chop
     * starts.
     */
    private static final float SMASH_LEAN = 2.2F;

    /** When true the right hand's fingers close into a fist. */
    public boolean rightGrip = false;
    /** Mirror of {@link #rightGrip} for the left hand. */
    public boolean leftGrip = false;

    /** cheek puffs */
    private final net.minecraft.client.model.geom.ModelPart hPuffR = f_102808_.m_171324_("hPuffR");
    /**
     * Each lookup runs during construction and needs the named child to exist in the baked part. A
     * missing name fails when the model is constructed, not when it is rendered.
     */
    private final net.minecraft.client.model.geom.ModelPart hPuffL = f_102808_.m_171324_("hPuffL");
    private final net.minecraft.client.model.geom.ModelPart hNose = f_102808_.m_171324_("hNose");
    /** 16 empty anchor parts in a ring around the face */
    private final net.minecraft.client.model.geom.ModelPart hRim0 = f_102808_.m_171324_("hRim0");
    private final net.minecraft.client.model.geom.ModelPart hRim1 = f_102808_.m_171324_("hRim1");
    private final net.minecraft.client.model.geom.ModelPart hRim2 = f_102808_.m_171324_("hRim2");
    private final net.minecraft.client.model.geom.ModelPart hRim3 = f_102808_.m_171324_("hRim3");
    private final net.minecraft.client.model.geom.ModelPart hRim4 = f_102808_.m_171324_("hRim4");
    private final net.minecraft.client.model.geom.ModelPart hRim5 = f_102808_.m_171324_("hRim5");
    private final net.minecraft.client.model.geom.ModelPart hRim6 = f_102808_.m_171324_("hRim6");
    private final net.minecraft.client.model.geom.ModelPart hRim7 = f_102808_.m_171324_("hRim7");
    private final net.minecraft.client.model.geom.ModelPart hRim8 = f_102808_.m_171324_("hRim8");
    private final net.minecraft.client.model.geom.ModelPart hRim9 = f_102808_.m_171324_("hRim9");
    private final net.minecraft.client.model.geom.ModelPart hRim10 = f_102808_.m_171324_("hRim10");
    private final net.minecraft.client.model.geom.ModelPart hRim11 = f_102808_.m_171324_("hRim11");
    private final net.minecraft.client.model.geom.ModelPart hRim12 = f_102808_.m_171324_("hRim12");
    private final net.minecraft.client.model.geom.ModelPart hRim13 = f_102808_.m_171324_("hRim13");
    private final net.minecraft.client.model.geom.ModelPart hRim14 = f_102808_.m_171324_("hRim14");
    private final net.minecraft.client.model.geom.ModelPart hRim15 = f_102808_.m_171324_("hRim15");
    /**
     * Children of f_102810_, so they follow the torso's yaw, lean and crouch drop without being
     * posed themselves.
     */
    private final net.minecraft.client.model.geom.ModelPart bMantle = f_102810_.m_171324_("bMantle");
    private final net.minecraft.client.model.geom.ModelPart bCapeR = f_102810_.m_171324_("bCapeR");
    private final net.minecraft.client.model.geom.ModelPart bCapeL = f_102810_.m_171324_("bCapeL");
    private final net.minecraft.client.model.geom.ModelPart bCapeB = f_102810_.m_171324_("bCapeB");
    /** bead chain: one parent swings all beads and tassels together */
    private final net.minecraft.client.model.geom.ModelPart bBeads = f_102810_.m_171324_("bBeads");
    /**
     * Children of bBeads, so the pitch and roll m_6973_ writes to bBeads move all nine beads and
     * both tassels as one.
     */
    private final net.minecraft.client.model.geom.ModelPart bBead0 = bBeads.m_171324_("bBead0");
    private final net.minecraft.client.model.geom.ModelPart bBead1 = bBeads.m_171324_("bBead1");
    private final net.minecraft.client.model.geom.ModelPart bBead2 = bBeads.m_171324_("bBead2");
    private final net.minecraft.client.model.geom.ModelPart bBead3 = bBeads.m_171324_("bBead3");
    private final net.minecraft.client.model.geom.ModelPart bBead4 = bBeads.m_171324_("bBead4");
    private final net.minecraft.client.model.geom.ModelPart bBead5 = bBeads.m_171324_("bBead5");
    private final net.minecraft.client.model.geom.ModelPart bBead6 = bBeads.m_171324_("bBead6");
    private final net.minecraft.client.model.geom.ModelPart bBead7 = bBeads.m_171324_("bBead7");
    private final net.minecraft.client.model.geom.ModelPart bBead8 = bBeads.m_171324_("bBead8");
    private final net.minecraft.client.model.geom.ModelPart bBeadTasR = bBeads.m_171324_("bBeadTasR");
    private final net.minecraft.client.model.geom.ModelPart bBeadTasL = bBeads.m_171324_("bBeadTasL");
    /** skirt plates around the waist; walk sway scaled by stride */
    private final net.minecraft.client.model.geom.ModelPart bPlateF = f_102810_.m_171324_("bPlateF");
    /**
     * Each plate's pitch is rewritten every pass from PLATE_REST plus a stride-scaled sway. The
     * pitch set in createBodyLayer is only the rest value.
     */
    private final net.minecraft.client.model.geom.ModelPart bPlateFR = f_102810_.m_171324_("bPlateFR");
    private final net.minecraft.client.model.geom.ModelPart bPlateFL = f_102810_.m_171324_("bPlateFL");
    private final net.minecraft.client.model.geom.ModelPart bPlateR = f_102810_.m_171324_("bPlateR");
    private final net.minecraft.client.model.geom.ModelPart bPlateL = f_102810_.m_171324_("bPlateL");
    private final net.minecraft.client.model.geom.ModelPart bPlateBR = f_102810_.m_171324_("bPlateBR");
    private final net.minecraft.client.model.geom.ModelPart bPlateBL = f_102810_.m_171324_("bPlateBL");
    /**
     * These waist tassels hang directly from f_102810_, not from bBeads, so the bead sway does not
     * move them.
     */
    private final net.minecraft.client.model.geom.ModelPart bTasR = f_102810_.m_171324_("bTasR");
    private final net.minecraft.client.model.geom.ModelPart bTasL = f_102810_.m_171324_("bTasL");
    /**
     * Chain f_102811_ → rAFore → rAHand → rAFingers/rAThumb. Each pitch adds to its parent's,
     * which the ITEM_LEVEL cancellation in the skill blocks relies on.
     */
    private final net.minecraft.client.model.geom.ModelPart rAFore = f_102811_.m_171324_("rAFore");
    private final net.minecraft.client.model.geom.ModelPart rAHand = rAFore.m_171324_("rAHand");
    private final net.minecraft.client.model.geom.ModelPart rAFingers = rAHand.m_171324_("rAFingers");
    private final net.minecraft.client.model.geom.ModelPart rAThumb = rAHand.m_171324_("rAThumb");
    /**
     * The sleeve is a child of the shoulder, not of the forearm, so elbow bends do not move it.
     */
    private final net.minecraft.client.model.geom.ModelPart rASleeve = f_102811_.m_171324_("rASleeve");
    private final net.minecraft.client.model.geom.ModelPart lAFore = f_102812_.m_171324_("lAFore");
    private final net.minecraft.client.model.geom.ModelPart lAHand = lAFore.m_171324_("lAHand");
    private final net.minecraft.client.model.geom.ModelPart lAFingers = lAHand.m_171324_("lAFingers");
    private final net.minecraft.client.model.geom.ModelPart lAThumb = lAHand.m_171324_("lAThumb");
    private final net.minecraft.client.model.geom.ModelPart lASleeve = f_102812_.m_171324_("lASleeve");
    /**
     * Foot parts are children of the leg bones and get no pose of their own. The hip-height
     * correction keeps them above the ground line.
     */
    private final net.minecraft.client.model.geom.ModelPart rLFoot = f_102813_.m_171324_("rLFoot");
    private final net.minecraft.client.model.geom.ModelPart lLFoot = f_102814_.m_171324_("lLFoot");

    /**
     * Java runs the field initializers only after super(part) returns. The child lookups therefore
     * read the inherited bone fields set during super construction.
     */
    public HitoHitoOnyudoGuardModel(ModelPart part) {
        super(part);
    }

    /**
     * Redefines the six humanoid root children with this model's geometry. It keeps the vanilla
     * names, so the inherited bone fields resolve to these parts.
     */
    public static LayerDefinition createBodyLayer() {
        // Starts from the vanilla humanoid mesh. The m_171599_ calls below then replace the root
        // children of the same names.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        // -- Head: main block + rear band, cheek puffs, nose and the ring of rim anchors.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(60, 0).m_171488_(-6.0F, -7.6F, -4.7F, 12.0F, 10.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(70, 98).m_171488_(-6.3750F, -5.6000F, 6.0716F, 12.7500F, 7.0000F, 1.0000F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -4.4F, -0.4F));
        // Cheek puffs mirror each other. Both sit 6 units off centre with opposite 0.0698 rolls.
        head.m_171599_("hPuffR", CubeListBuilder.m_171558_().m_171514_(28, 84)
                .m_171488_(-1.5F, -2.5F, -3.5F, 3.0F, 5.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, -0.8F, -0.2F, 0.0F, 0.0F, 0.0698F));
        head.m_171599_("hPuffL", CubeListBuilder.m_171558_().m_171514_(48, 84)
                .m_171488_(-1.5F, -2.5F, -3.5F, 3.0F, 5.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.0F, -0.8F, -0.2F, 0.0F, 0.0F, -0.0698F));
        head.m_171599_("hNose", CubeListBuilder.m_171558_().m_171514_(64, 115)
                .m_171488_(-1.0F, -0.8F, -1.05F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.8F, -4.75F, -0.1396F, 0.0F, 0.0F));
        // Rim anchors: empty parts placed in a ring around the face, each rolled to face outward.
        head.m_171599_("hRim0", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.7500F, -2.4000F, -4.3500F, 0.0F, 0.0F, 1.5708F));
        // Each mirror pair, such as hRim1 and hRim7, shares y and z and negates x and roll. The
        // ring is centred on y = -2.4: hRim4 sits at 1.65 and hRim12 at -6.45, which are 4.05
        // either side. hRim0 and hRim8 sit 4.75 to each side at that centre height.
        head.m_171599_("hRim1", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.3884F, -0.8501F, -4.3000F, 0.0F, 0.0F, 2.0230F));
        head.m_171599_("hRim2", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.3588F, 0.4638F, -4.3500F, 0.0F, 0.0F, 2.4356F));
        head.m_171599_("hRim3", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.8177F, 1.3417F, -4.3000F, 0.0F, 0.0F, 2.8021F));
        head.m_171599_("hRim4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.6500F, -4.3500F, 0.0F, 0.0F, 3.1416F));
        head.m_171599_("hRim5", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.8177F, 1.3417F, -4.3000F, 0.0F, 0.0F, -2.8021F));
        head.m_171599_("hRim6", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.3588F, 0.4638F, -4.3500F, 0.0F, 0.0F, -2.4356F));
        head.m_171599_("hRim7", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.3884F, -0.8501F, -4.3000F, 0.0F, 0.0F, -2.0230F));
        // z alternates between -4.35 on even indices and -4.30 on odd ones.
        head.m_171599_("hRim8", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.7500F, -2.4000F, -4.3500F, 0.0F, 0.0F, -1.5708F));
        head.m_171599_("hRim9", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.3884F, -3.9499F, -4.3000F, 0.0F, 0.0F, -1.1186F));
        head.m_171599_("hRim10", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.3588F, -5.2638F, -4.3500F, 0.0F, 0.0F, -0.7060F));
        head.m_171599_("hRim11", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.8177F, -6.1417F, -4.3000F, 0.0F, 0.0F, -0.3395F));
        // The one rim anchor built with m_171419_ and no rotation, at the top of the ring.
        head.m_171599_("hRim12", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.0000F, -6.4500F, -4.3500F));
        head.m_171599_("hRim13", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.8177F, -6.1417F, -4.3000F, 0.0F, 0.0F, 0.3395F));
        head.m_171599_("hRim14", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.3588F, -5.2638F, -4.3500F, 0.0F, 0.0F, 0.7060F));
        head.m_171599_("hRim15", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.3884F, -3.9499F, -4.3000F, 0.0F, 0.0F, 1.1186F));

        // -- Body: torso, mantle, shoulder capes, back cape, bead chain, skirt plates and tassels.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-9.0F, 2.0F, -6.75F, 18.0F, 12.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -4.4F, 0.0F));
        // Slightly larger than the torso cube on each side (19 by 13 against 18 by 12) and at the
        // top of the body.
        body.m_171599_("bMantle", CubeListBuilder.m_171558_()
                .m_171514_(36, 65).m_171488_(-9.5F, 0.0F, -7.25F, 19.0F, 5.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // bCapeR and bCapeL mirror each other at x = ±9.8 with opposite ±0.1396 rolls.
        body.m_171599_("bCapeR", CubeListBuilder.m_171558_()
                .m_171514_(0, 45).m_171488_(-5.0F, -3.625F, -6.75F, 10.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.8F, 2.0F, 0.4F, 0.0F, 0.0F, -0.1396F));
        body.m_171599_("bCapeL", CubeListBuilder.m_171558_()
                .m_171514_(46, 45).m_171488_(-5.0F, -3.625F, -6.75F, 10.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.8F, 2.0F, 0.4F, 0.0F, 0.0F, 0.1396F));
        // A thin panel at z 5 to 6, behind the torso cube, whose back face is at 5.25.
        body.m_171599_("bCapeB", CubeListBuilder.m_171558_()
                .m_171514_(68, 84).m_171488_(-7.5F, 4.5F, 5.0F, 15.0F, 9.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Bead chain hanging across the chest; the empty parent part carries the swing.
        PartDefinition beads = body.m_171599_("bBeads", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Beads pair up mirrored around bBead4 at x = 0, with negated x and yaw. z grows more
        // negative toward the centre, from -6.523 to -7.25, and yaw shrinks toward 0, so the chain
        // bows outward across the front.
        beads.m_171599_("bBead0", CubeListBuilder.m_171558_()
                .m_171514_(72, 115).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.9320F, 4.6534F, -6.5230F, 0.0F, 0.6702F, 0.0F));
        beads.m_171599_("bBead1", CubeListBuilder.m_171558_()
                .m_171514_(80, 115).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.9048F, 5.5223F, -6.7530F, 0.0F, 0.5027F, 0.0F));
        beads.m_171599_("bBead2", CubeListBuilder.m_171558_()
                .m_171514_(88, 115).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.4975F, 6.4452F, -6.9973F, 0.0F, 0.3351F, 0.0F));
        beads.m_171599_("bBead3", CubeListBuilder.m_171558_()
                .m_171514_(96, 115).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8192F, 7.1417F, -7.1816F, 0.0F, 0.1676F, 0.0F));
        beads.m_171599_("bBead4", CubeListBuilder.m_171558_()
                .m_171514_(104, 115).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 7.4F, -7.25F));
        beads.m_171599_("bBead5", CubeListBuilder.m_171558_()
                .m_171514_(112, 115).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.8192F, 7.1417F, -7.1816F, 0.0F, -0.1676F, 0.0F));
        beads.m_171599_("bBead6", CubeListBuilder.m_171558_()
                .m_171514_(120, 115).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.4975F, 6.4452F, -6.9973F, 0.0F, -0.3351F, 0.0F));
        beads.m_171599_("bBead7", CubeListBuilder.m_171558_()
                .m_171514_(0, 121).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.9048F, 5.5223F, -6.7530F, 0.0F, -0.5027F, 0.0F));
        beads.m_171599_("bBead8", CubeListBuilder.m_171558_()
                .m_171514_(8, 121).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.9320F, 4.6534F, -6.5230F, 0.0F, -0.6702F, 0.0F));
        // Bead tassels hang from bBeads at x = ±4.4, so they swing with the chain.
        beads.m_171599_("bBeadTasR", CubeListBuilder.m_171558_()
                .m_171514_(12, 115).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-4.4F, 6.7F, -7.7F));
        beads.m_171599_("bBeadTasL", CubeListBuilder.m_171558_()
                .m_171514_(20, 115).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.4F, 6.7F, -7.7F));
        // Skirt plates fanned around the waist, each tilted outward by PLATE_REST.
        body.m_171599_("bPlateF", CubeListBuilder.m_171558_()
                .m_171514_(52, 107).m_171488_(-2.5F, 0.0F, -1.0F, 5.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 13.6F, -6.4F, PLATE_REST, 0.0F, 0.0F));
        // bPlateFR and bPlateFL mirror each other with yaw ±0.2443.
        body.m_171599_("bPlateFR", CubeListBuilder.m_171558_()
                .m_171514_(64, 107).m_171488_(-2.5F, 0.0F, -1.0F, 5.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.4F, 13.6F, -5.9F, PLATE_REST, -0.2443F, 0.0F));
        body.m_171599_("bPlateFL", CubeListBuilder.m_171558_()
                .m_171514_(76, 107).m_171488_(-2.5F, 0.0F, -1.0F, 5.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.4F, 13.6F, -5.9F, PLATE_REST, 0.2443F, 0.0F));
        // The side plates are yawed ±1.5708. Their cube starts at z 0 instead of -1.
        body.m_171599_("bPlateR", CubeListBuilder.m_171558_()
                .m_171514_(88, 107).m_171488_(-2.5F, 0.0F, 0.0F, 5.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.2F, 13.6F, -0.4F, PLATE_REST, -1.5708F, 0.0F));
        body.m_171599_("bPlateL", CubeListBuilder.m_171558_()
                .m_171514_(100, 107).m_171488_(-2.5F, 0.0F, 0.0F, 5.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.2F, 13.6F, -0.4F, PLATE_REST, 1.5708F, 0.0F));
        // 3.3859 and 2.8972 each differ from 3.1416 by 0.2443, the same offset as the front corner
        // plates, so the back pair mirrors the front pair.
        body.m_171599_("bPlateBR", CubeListBuilder.m_171558_()
                .m_171514_(112, 107).m_171488_(-2.5F, 0.0F, -1.0F, 5.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.4F, 13.6F, 5.6F, PLATE_REST, 3.3859F, 0.0F));
        body.m_171599_("bPlateBL", CubeListBuilder.m_171558_()
                .m_171514_(0, 115).m_171488_(-2.5F, 0.0F, -1.0F, 5.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.4F, 13.6F, 5.6F, PLATE_REST, 2.8972F, 0.0F));
        // Small tassels fixed to the torso just below the waist front.
        body.m_171599_("bTasR", CubeListBuilder.m_171558_().m_171514_(28, 115)
                .m_171488_(-1.0F, 0.0F, -0.875F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.6F, 13.2F, -7.1F));
        body.m_171599_("bTasL", CubeListBuilder.m_171558_().m_171514_(36, 115)
                .m_171488_(-1.0F, 0.0F, -0.875F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.6F, 13.2F, -7.1F));

        // -- Arms: empty shoulder bone carrying sleeve, forearm, hand, fingers and thumb.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-11.6F, -2.0F, 0.0F));
        // The forearm pivot is 7 below the shoulder and the hand pivot 6 below the forearm.
        // m_6002_ composes these same offsets when placing an item.
        PartDefinition rForearm = rightArm.m_171599_("rAFore", CubeListBuilder.m_171558_().m_171514_(100, 65).m_171488_(-3.5F, -0.5F, -3.5F, 7.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 7.0F, 0.0F));
        PartDefinition rHand = rForearm.m_171599_("rAHand", CubeListBuilder.m_171558_().m_171514_(20, 107).m_171488_(-2.0F, -0.5F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        // Fingers are turned 1.5708 in yaw. Their pitch is the curl that m_6973_ sets every pass.
        rHand.m_171599_("rAFingers", CubeListBuilder.m_171558_().m_171514_(44, 115).m_171488_(-1.95F, -0.5F, -0.5F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.25F, 3.25F, 0.0F, 0.0F, 1.5708F, 0.0F));
        rHand.m_171599_("rAThumb", CubeListBuilder.m_171558_().m_171514_(16, 121).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 1.25F, -1.6F, -0.6981F, 0.0F, -0.2094F));
        // The sleeve sits at the shoulder pivot and wraps the top of the arm.
        rightArm.m_171599_("rASleeve", CubeListBuilder.m_171558_().m_171514_(92, 45).m_171488_(-4.5F, -1.5F, -4.5F, 9.0F, 10.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Mirror of the right arm with x negated and the finger and thumb angles flipped.
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(11.6F, -2.0F, 0.0F));
        PartDefinition lForearm = leftArm.m_171599_("lAFore", CubeListBuilder.m_171558_().m_171514_(0, 84).m_171488_(-3.5F, -0.5F, -3.5F, 7.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 7.0F, 0.0F));
        PartDefinition lHand = lForearm.m_171599_("lAHand", CubeListBuilder.m_171558_().m_171514_(36, 107).m_171488_(-2.0F, -0.5F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        lHand.m_171599_("lAFingers", CubeListBuilder.m_171558_().m_171514_(54, 115).m_171488_(-2.05F, -0.5F, -0.5F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.25F, 3.25F, 0.0F, 0.0F, -1.5708F, 0.0F));
        lHand.m_171599_("lAThumb", CubeListBuilder.m_171558_().m_171514_(20, 121).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 1.25F, -1.6F, -0.6981F, 0.0F, 0.2094F));
        leftArm.m_171599_("lASleeve", CubeListBuilder.m_171558_().m_171514_(0, 65).m_171488_(-4.5F, -1.5F, -4.5F, 9.0F, 10.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // -- Legs: thigh block + shin, then a foot with sole.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 24).m_171488_(-5.0F, 0.2F, -5.5F, 10.0F, 10.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(98, 98).m_171488_(-2.5F, 9.5F, -2.5F, 5.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-LEG_X, LEG_Y, 0.0F))
                .m_171599_("rLFoot", CubeListBuilder.m_171558_().m_171514_(26, 98)
                        .m_171488_(-2.0F, -0.6F, -4.6F, 4.0F, 2.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(100, 84).m_171488_(-2.5F, 1.4F, -5.4F, 5.0F, 1.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 12.4F, 0.0F));
        // Same layout as right_leg, except the thigh cube is inflated by 0.02 on each axis.
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(42, 24).m_171488_(-5.0F, 0.2F, -5.5F, 10.0F, 10.0F, 11.0F, new CubeDeformation(0.02F, 0.02F, 0.02F))
                .m_171514_(0, 107).m_171488_(-2.5F, 9.5F, -2.5F, 5.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(LEG_X, LEG_Y, 0.0F))
                .m_171599_("lLFoot", CubeListBuilder.m_171558_().m_171514_(48, 98)
                        .m_171488_(-2.0F, -0.6F, -4.6F, 4.0F, 2.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 98).m_171488_(-2.5F, 1.4F, -5.4F, 5.0F, 1.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 12.4F, 0.0F));

        // Texture size 128 by 128, which every UV offset above fits within.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Poses the model once per call. Each section writes absolute values or blends from the value
     * left by the section before, so the order of the sections is the order of priority.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Clears pivots left by the previous pass before the superclass pose is applied.
        RendererHelper.resetModelToDefaultPivots(this);
        // Keep the vanilla humanoid pose (walk, attack, swim); the code below layers this model's body language on top.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // walk is the gait phase shared by the arm swing, plate sway and bead sway. stride scales
        // every one of those amplitudes, so at stride 0 they all vanish and only the idle bead
        // drift remains.
        float walk = limbSwing * 0.6662F;
        float stride = limbSwingAmount;
        // The drop is added to absolute base values below rather than to the current pivot. That
        // keeps it from stacking across frames.
        float drop = f_102817_ ? CROUCH_DROP : 0.0F;   // crouched: drop the whole visual body

        // -------- Body / head / arms ---------------------------------------------------------------------------------------
        // Reset the body and head each frame so the crouch offset never compounds.
        f_102810_.f_104203_ = 0.0F;
        // Pitch, x and z of f_102810_ are zeroed here. Its yaw is kept from the superclass pose
        // and read below.
        f_102810_.f_104200_ = 0.0F;
        f_102810_.f_104201_ = BODY_Y + drop;
        f_102810_.f_104202_ = 0.0F;

        f_102808_.f_104200_ = 0.0F;
        f_102808_.f_104201_ = HEAD_Y + drop;
        f_102808_.f_104202_ = HEAD_Z;

        // The two shoulders take opposite points on a circle of radius ARM_X around the body
        // centre, driven by the body yaw. A turned torso then carries the arms around instead of
        // leaving them at fixed x.
        float bodyYaw = f_102810_.f_104204_;
        // Keep the arms anchored to the body contour so the yaw sweeps the sleeves around the torso instead of pivoting them off the side.
        f_102811_.f_104200_ = -Mth.m_14089_(bodyYaw) * ARM_X;
        f_102811_.f_104202_ = Mth.m_14031_(bodyYaw) * ARM_X;
        f_102811_.f_104201_ = ARM_Y + drop;
        f_102812_.f_104200_ = Mth.m_14089_(bodyYaw) * ARM_X;
        f_102812_.f_104202_ = -Mth.m_14031_(bodyYaw) * ARM_X;
        f_102812_.f_104201_ = ARM_Y + drop;

        // -------- Legs: fixed hip sockets --------------------------------------------------------------------------------
        f_102813_.f_104200_ = -LEG_X;
        // Hip pivots are reset to fixed sockets here. Their y is recomputed at the end from the
        // final leg angles.
        f_102813_.f_104201_ = LEG_Y;
        f_102813_.f_104202_ = 0.0F;

        f_102814_.f_104200_ = LEG_X;
        f_102814_.f_104201_ = LEG_Y;
        f_102814_.f_104202_ = 0.0F;

        // Crouching subtracts 0.4 from whatever arm pitch the superclass left.
        if (f_102817_) {
            f_102811_.f_104203_ -= 0.4F;
            f_102812_.f_104203_ -= 0.4F;
        }
        // Damp the vanilla leg swing, then add an arm swing opposite to the legs.
        f_102813_.f_104203_ *= LEG_K;
        // The vanilla leg pitch is scaled by LEG_K, so a pitch of 0.8 becomes 0.44.
        f_102814_.f_104203_ *= LEG_K;
        // The right arm uses walk + PI and the left uses walk, so they swing in opposite phase.
        // The 0.7 factor sets the amplitude.
        f_102811_.f_104203_ -= 0.7F * Mth.m_14089_(walk + PI) * stride;
        f_102812_.f_104203_ -= 0.7F * Mth.m_14089_(walk) * stride;

        // -------- Skirt plate swing: each plate sways from its rest tilt, scaled by stride -----------------------------------
        bPlateF.f_104203_  = PLATE_REST + PLATE_SWAY * Mth.m_14154_(Mth.m_14031_(walk)) * stride;
        // Left and right plates take opposite signs. The back corners are reversed against the
        // front corners, and the side plates get half amplitude. At stride 0 every plate returns
        // to PLATE_REST, 0.1396.
        bPlateFR.f_104203_ = PLATE_REST + PLATE_SWAY * Mth.m_14089_(walk) * stride;
        bPlateFL.f_104203_ = PLATE_REST - PLATE_SWAY * Mth.m_14089_(walk) * stride;
        bPlateR.f_104203_ = PLATE_REST + PLATE_SWAY * 0.5F * Mth.m_14089_(walk) * stride;
        bPlateL.f_104203_ = PLATE_REST - PLATE_SWAY * 0.5F * Mth.m_14089_(walk) * stride;
        bPlateBR.f_104203_ = PLATE_REST - PLATE_SWAY * Mth.m_14089_(walk) * stride;
        bPlateBL.f_104203_ = PLATE_REST + PLATE_SWAY * Mth.m_14089_(walk) * stride;

        // Bead chain: walk sway plus a slow idle drift.
        bBeads.f_104203_ = -BEAD_SWAY * Mth.m_14154_(Mth.m_14031_(walk)) * stride + Mth.m_14031_(ageInTicks * 0.05F) * 0.01F;
        // Roll follows the gait phase. The pitch above also adds a slow term from ageInTicks*0.05
        // that does not depend on stride.
        bBeads.f_104205_ =  BEAD_SWAY * Mth.m_14089_(walk) * stride;

        // -------- Grip flag: relaxed finger curl, closed into a fist while gripping -----------------------------------------
        rAFingers.f_104203_ = FINGER_REST;
        // Fingers start relaxed each pass and close only while the matching grip flag is set. The
        // skill blocks below may then override either curl.
        lAFingers.f_104203_ = FINGER_REST;
        if (rightGrip) rAFingers.f_104203_ = FIST;
        if (leftGrip) lAFingers.f_104203_ = FIST;

        // -------- Skill animation overrides (run last so they win the shared bones they touch) -----------------------------

        // -------- Sweep: torso twist with both arms raised, swinging from one side to the other --------------------------
        float sweepIn = Mth.m_14036_(this.sweep, 0.0F, 1.0F);
        // Active only for a weight above 0 after bounding to 0..1 with m_14036_.
        if (sweepIn > 0.0F) {
            // The raw envelope is 6 × min(w, 1 - w). A sweep of 0.1 gives 0.6, and a sweep of 0.5
            // gives 3.0, which is above the 1.0F bound given to m_14036_.
            float sweepW = Mth.m_14036_(Math.min(sweepIn, 1.0F - sweepIn) * 6.0F, 0.0F, 1.0F);   // eases in over the first sixth and out over the last
            // The arc's sign flips at the midpoint. A sweep of 0.1 with sweepW 0.6 gives
            // (0.4)(2)(0.75)(0.6) = 0.36, a sweep of 0.9 gives -0.36, and 0.5 gives 0.
            float swing = (0.5F - sweepIn) * 2.0F * SWEEP_YAW * sweepW;
            // The torso takes 45% of the arc: a swing of 0.36 gives a torso yaw of 0.162.
            f_102810_.f_104204_ = swing * SWEEP_TWIST;
            // The shoulder pivots are recomputed from the new torso yaw. Without this they would
            // stay where the superclass body yaw put them and detach from the twisted torso.
            f_102811_.f_104200_ = -Mth.m_14089_(f_102810_.f_104204_) * ARM_X;
            f_102811_.f_104202_ = Mth.m_14031_(f_102810_.f_104204_) * ARM_X;
            f_102812_.f_104200_ = Mth.m_14089_(f_102810_.f_104204_) * ARM_X;
            f_102812_.f_104202_ = -Mth.m_14031_(f_102810_.f_104204_) * ARM_X;
            // Linear blend from the current pitch. A pitch of 0.2 at sweepW 0.6 becomes 0.2 +
            // (-1.2 × 0.6) = -0.52.
            f_102811_.f_104203_ += ( SWEEP_RAISE - f_102811_.f_104203_) * sweepW;   // blend to the raised angle
            f_102812_.f_104203_ += ( SWEEP_RAISE - f_102812_.f_104203_) * sweepW;
            // Both arms share the swing yaw and are spread by ±0.5 × sweepW.
            f_102811_.f_104204_ = swing - SWEEP_CONVERGE * sweepW;
            f_102812_.f_104204_ = swing + SWEEP_CONVERGE * sweepW;
            // Clears any roll the superclass pose set on the shoulders.
            f_102811_.f_104205_ = 0.0F;
            f_102812_.f_104205_ = 0.0F;
            rAFore.f_104203_ = SWEEP_ELBOW * sweepW;
            lAFore.f_104203_ = SWEEP_ELBOW * sweepW;
            // Fists are forced here regardless of rightGrip and leftGrip.
            rAFingers.f_104203_ = FIST;
            lAFingers.f_104203_ = FIST;
            // Shoulder, forearm and hand pitch sum to ITEM_LEVEL. At sweepW 1, a shoulder of -1.0
            // and an elbow of -0.35 give a hand of 0.96 + 1.0 + 0.35 = 2.31.
            rAHand.f_104203_ = (ITEM_LEVEL - f_102811_.f_104203_ - rAFore.f_104203_) * sweepW;   // cancel the arm chain pitch so the held item stays level
            lAHand.f_104203_ = (ITEM_LEVEL - f_102812_.f_104203_ - lAFore.f_104203_) * sweepW;
        }

        // -------- Thrust: arms chamber, then push forward with a torso lean, then retract -----------------------------------
        float thrustIn = Mth.m_14036_(this.thrust, 0.0F, 1.0F);
        // The thrust phase is built from three ramps of the bounded weight. tw rises over the
        // first 35%. tp is the product of a rise from 35% and a fall over the last 40%. tfade
        // falls over the last 15%.
        if (thrustIn > 0.0F) {
            float tw = Mth.m_14036_(thrustIn / 0.35F, 0.0F, 1.0F);   // chambered fully by 35%
            // At a thrust of 0.9, with the first factor taken as 1, the second factor is 0.1 / 0.4
            // = 0.25, so tp = 0.25.
            float tp = Mth.m_14036_((thrustIn - 0.35F) / 0.25F, 0.0F, 1.0F)
                    * Mth.m_14036_((1.0F - thrustIn) / 0.4F, 0.0F, 1.0F);   // push 35-60%, released over the last 40%
            float tfade = Mth.m_14036_((1.0F - thrustIn) / 0.15F, 0.0F, 1.0F);   // fade out over the last 15%
            // THRUST_REACH - THRUST_CHAMBER is -1.0, so tp = 0 gives -0.55 and tp = 1 gives -1.55.
            // With tp 0.25 and tfade 0.1 / 0.15 ≈ 0.667, the result is -0.8 × 0.667 ≈ -0.533.
            float tArm = (THRUST_CHAMBER + (THRUST_REACH - THRUST_CHAMBER) * tp) * tfade;
            // Assigned, not blended, so the walk swing and any sweep pitch are replaced while
            // thrust is active.
            f_102811_.f_104203_ = tArm;
            f_102812_.f_104203_ = tArm;
            f_102811_.f_104204_ = -THRUST_CONVERGE * tfade;
            f_102812_.f_104204_ = THRUST_CONVERGE * tfade;
            f_102811_.f_104205_ = 0.0F;
            f_102812_.f_104205_ = 0.0F;
            // The push is subtracted from the pivot z already placed on the body circle, so it
            // adds to that position rather than replacing it.
            f_102811_.f_104202_ -= THRUST_PUSH * tp;
            f_102812_.f_104202_ -= THRUST_PUSH * tp;
            rAFore.f_104203_ = THRUST_ELBOW * tw * (1.0F - tp) * tfade;
            lAFore.f_104203_ = THRUST_ELBOW * tw * (1.0F - tp) * tfade;
            rAFingers.f_104203_ = FIST;
            lAFingers.f_104203_ = FIST;
            // Hand levelling is weighted by tfade rather than tp, so the item stays level through
            // chamber and push and releases only in the final fade.
            rAHand.f_104203_ = (ITEM_LEVEL - f_102811_.f_104203_ - rAFore.f_104203_) * tfade;
            lAHand.f_104203_ = (ITEM_LEVEL - f_102812_.f_104203_ - lAFore.f_104203_) * tfade;
            // lean the torso and head forward with the push
            f_102810_.f_104202_ = -THRUST_LEAN * tp;
            // The base -0.4 equals HEAD_Z, so the head keeps its rest offset plus the same lean as
            // the torso.
            f_102808_.f_104202_ = -0.4F - THRUST_LEAN * tp;
        }

        // -------- Guard: right forearm raised across the front, left arm pulled back, legs spread ---------------------------
        float gaIn = Mth.m_14036_(this.guard, 0.0F, 1.0F);
        // Runs after sweep and thrust. With several weights active, guard blends from whatever
        // pitch those blocks left.
        if (gaIn > 0.0F) {
            f_102811_.f_104203_ += (GUARD_ARM - f_102811_.f_104203_) * gaIn;
            f_102811_.f_104204_ = GUARD_YAW * gaIn;
            rAFore.f_104203_ = -0.2F * gaIn;
            rAHand.f_104203_ = GUARD_WRIST * gaIn;
            // Curl goes from FINGER_REST at guard 0 to 0 at guard 1. This overrides a FIST from
            // the grip flags or from earlier skills.
            rAFingers.f_104203_ = FINGER_REST * (1.0F - gaIn);  // fingers open flat
            f_102812_.f_104203_ += (GUARD_BACK - f_102812_.f_104203_) * gaIn;
            // Opposite leg rolls spread the legs. The foot correction below reads these rolls
            // through its EDGE term and its fcs factor.
            f_102813_.f_104205_ = GUARD_SPREAD * gaIn;
            f_102814_.f_104205_ = -GUARD_SPREAD * gaIn;
        }

        // -------- Smash: arms raised overhead, then chopped down with a forward lean ---------------------------------------
        float smIn = Mth.m_14036_(this.smash, 0.0F, 1.0F);
        // Runs last among the skills, so it wins any bone it assigns.
        if (smIn > 0.0F) {
            // sRaise reaches 1 at 45%, sSlam moves from 0 to 1 between 50% and 62%, and sFade
            // falls over the last 20%.
            float sRaise = Mth.m_14036_(smIn / 0.45F, 0.0F, 1.0F);           // windup ends by 45%
            float sSlam = Mth.m_14036_((smIn - 0.50F) / 0.12F, 0.0F, 1.0F);  // chop 50-62%
            float sFade = Mth.m_14036_((1.0F - smIn) / 0.20F, 0.0F, 1.0F);   // recover the last 20%
            // At sSlam 0.5 this is -2.85 + 2.1 × 0.5 = -1.8.
            float sArm = SMASH_RAISE + (SMASH_DOWN - SMASH_RAISE) * sSlam;   // raised -> down
            // The raw sRaise is at least 1 from 45% on, and the raw sFade is at least 1 up to 80%.
            // The envelope is therefore full between those points and ramps on each side.
            float sA = Math.min(sRaise, sFade);
            f_102811_.f_104203_ += (sArm - f_102811_.f_104203_) * sA;
            f_102812_.f_104203_ += (sArm - f_102812_.f_104203_) * sA;
            f_102811_.f_104204_ = -SMASH_CONVERGE * sA;                      // both hands meet while raised
            f_102812_.f_104204_ = SMASH_CONVERGE * sA;
            f_102811_.f_104205_ = 0.0F;
            f_102812_.f_104205_ = 0.0F;
            // At sA 1 the elbow is -0.5 before the chop and 0 once sSlam reaches 1.
            rAFore.f_104203_ = SMASH_ELBOW * (1.0F - sSlam) * sA;            // soft bend while raised, straight at the slam
            lAFore.f_104203_ = SMASH_ELBOW * (1.0F - sSlam) * sA;
            rAFingers.f_104203_ = FIST;
            lAFingers.f_104203_ = FIST;
            // Because the lean uses sSlam × sFade, there is no forward lean during the wind-up.
            f_102808_.f_104202_ = -0.4F - SMASH_LEAN * sSlam * sFade;
            f_102810_.f_104202_ = -SMASH_LEAN * sSlam * sFade;
        }

        // -------- Foot right: lift the hip so the swung or spread foot doesn't sink below the ground ------------------------
        float fh = Mth.m_14031_(f_102813_.f_104203_);
        float fcs = Mth.m_14089_(f_102813_.f_104203_) * Mth.m_14089_(f_102813_.f_104205_);
        float drop2d = FOOT * (fcs - 1.0F) + Math.max(TOE * fh, -HEEL * fh) + EDGE * Mth.m_14154_(Mth.m_14031_(f_102813_.f_104205_));
        // A negative drop2d is ignored, so the pivot y never exceeds LEG_Y.
        f_102813_.f_104201_ = LEG_Y - Math.max(0.0F, drop2d);

        // -------- Foot left ------------------------------------------------------------------------------------------------
        float fhL = Mth.m_14031_(f_102814_.f_104203_);
        float fcsL = Mth.m_14089_(f_102814_.f_104203_) * Mth.m_14089_(f_102814_.f_104205_);
        float drop2dL = FOOT * (fcsL - 1.0F) + Math.max(TOE * fhL, -HEEL * fhL) + EDGE * Mth.m_14154_(Mth.m_14031_(f_102814_.f_104205_));
        f_102814_.f_104201_ = LEG_Y - Math.max(0.0F, drop2dL);

    }

    /**
     * Passes the same pose stack, consumer, light, overlay and colour to m_104306_ of the six root
     * bones in turn. All the extra pieces built in createBodyLayer are children of these six.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102814_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Applies m_104299_ for shoulder, forearm and hand in parent-to-child order, matching the
     * hierarchy, then adds a fixed offset into the palm. It reads the pose left by the last
     * m_6973_ call.
     */
    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        boolean right = arm == HumanoidArm.RIGHT;
        ModelPart shoulder = right ? this.f_102811_ : this.f_102812_;
        ModelPart forearm = right ? this.rAFore : this.lAFore;
        ModelPart hand = right ? rAHand : lAHand;
        shoulder.m_104299_(poseStack);
        forearm.m_104299_(poseStack);
        hand.m_104299_(poseStack);
        // Move the held item from the hand pivot into the palm.
        float px = right ? 1.0F : -1.0F;
        // px / 16 gives ±0.0625 sideways, mirrored between the two hands, plus fixed offsets of
        // -0.3625 and 0.0875 on the other axes.
        poseStack.m_252880_(px / 16.0F, -0.3625F, 0.0875F);
    }
}
