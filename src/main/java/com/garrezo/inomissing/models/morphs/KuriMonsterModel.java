/*
 * Builds and animates a large humanoid morph whose body, arms and four segmented back tentacles
 * are defined once in createBodyLayer, looked up by name in the constructor, and posed every frame
 * by m_6973_. The constructor's lookups must use exactly the part names the layer defines. The
 * BENDS table must match the rest x-rotations of the tentacle segments there, because the
 * animation overwrites those rotations rather than adding to them. At render time the public tier
 * field picks a colour multiplier from KuriHelper that tints every part except the face, which is
 * drawn separately. renderFirstPersonArm reuses the same arm parts at a reduced scale and leaves
 * their pose changed until the next m_6973_ call sets it again.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.inomissing.abilities.kurikuri.KuriHelper;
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

import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Kuri Kuri no Mi monster morph: an oversized humanoid body with a
 * swirl-haired head, a layered suit, large hands and four 7-segment
 * tentacles on the back. The tier tints the model's colour through
 * {@link KuriHelper}.
 */
public class KuriMonsterModel<T extends LivingEntity> extends HumanoidMorphModel<T>
{
    /**
     * Layer key in the "inomissing" namespace; createBodyLayer has to be registered against this
     * same location for the constructor to receive the part tree it expects.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "kuri_monster"), "main");

    /**
     * Sizes of the tentacles array; the constructor and m_6973_ loop over these counts, so they
     * must equal the number of chains and segments per chain built in createBodyLayer (4 and 7).
     */
    private static final int    TENTACLES          = 4;
    private static final int    SEGMENTS           = 7;
    /**
     * Rest x-rotation per segment index, equal to the segment poses in createBodyLayer, e.g. index
     * 0 is 1.0123 for tentacle0_0 through tentacle3_0. m_6973_ sets each segment's xRot to this
     * value plus a sway of at most 0.10 rad, so a changed bend in the layer has no visible effect
     * once the model has been animated unless this table changes too.
     */
    private static final float[] BENDS             = {1.0123f, -0.2793f, -0.3491f, -0.2443f, 0.1396f, 0.7679f, 1.0123f};
    /**
     * Outward roll of both upper arms, used with opposite signs for right and left in the layer
     * pose and as the centre of the idle sway in m_6973_.
     */
    private static final float  ARM_OUT            = 0.2443f;   // 14 deg
    private static final float  ELBOW              = -0.8029f;  // 46 deg bend
    /**
     * Fraction of the inherited walking x-rotation each arm keeps; an inherited 1.0 rad becomes
     * 0.35 rad before the 0.1 rad forward offset is added.
     */
    private static final float  SWING              = 0.35f;
    /**
     * Uniform scale used in renderFirstPersonArm, so the oversized arm is drawn at 42% of its
     * model size.
     */
    private static final float  FIRST_PERSON       = 0.42f;

    /**
     * Read on every render call, not at construction, so it must be set before m_7695_ or
     * renderFirstPersonArm runs for the intended colour to appear; the value is passed straight to
     * KuriHelper.
     */
    public int tier;

    /**
     * Cached children that are not inherited fields: the face is hidden and drawn alone in
     * m_7695_, and the forearms get their x-rotation set in both m_6973_ and renderFirstPersonArm.
     */
    private final ModelPart face;
    private final ModelPart rightFore;
    private final ModelPart leftFore;
    /**
     * Indexed [tentacle][segment]; segment 0 sits nearest the back and segment 6 is the tip.
     */
    private final ModelPart[][] tentacles = new ModelPart[TENTACLES][SEGMENTS];

    public KuriMonsterModel(ModelPart root)
    {
        super(root);
        // f_102808_ is the part the layer names "head", parent of "face"; likewise f_102811_ and
        // f_102812_ are "right_arm" and "left_arm" and f_102810_ is "body", so each lookup here
        // goes one level below an inherited part.
        this.face = this.f_102808_.m_171324_("face");
        this.rightFore = this.f_102811_.m_171324_("right_fore");
        this.leftFore = this.f_102812_.m_171324_("left_fore");
        // Each chain is walked down from its empty root "tentacle<t>" because every segment is a
        // child of the previous one, not of the body; for t = 2 the lookups are tentacle2, then
        // tentacle2_0 inside it, tentacle2_1 inside that, and on to tentacle2_6.
        for (int t = 0; t < TENTACLES; t++)
        {
            ModelPart segment = this.f_102810_.m_171324_("tentacle" + t);
            for (int s = 0; s < SEGMENTS; s++)
            {
                // Reassigning segment makes the next lookup start from the segment just stored,
                // which lets a flat loop follow the nested chain.
                segment = segment.m_171324_("tentacle" + t + "_" + s);
                this.tentacles[t][s] = segment;
            }
        }
    }

    /**
     * Defines the whole part tree in model pixels with UVs on a 512 by 512 texture; the part names
     * given here are the contract with the constructor and with the inherited fields.
     */
    public static LayerDefinition createBodyLayer()
    {
        // Starts from the standard humanoid mesh so every part name the parent model expects
        // exists; adding a child under a name that already exists replaces that default part,
        // which is how head, body and both arms get their new shapes.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f);
        PartDefinition root = mesh.m_171576_();

        // Unused vanilla parts, left empty.
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // ---- Head ----
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(268, 104).m_171481_(-9.0f, -15.0f, -8.0f, 18.0f, 17.0f, 16.0f)
                .m_171514_(164, 279).m_171481_(-8.0f, -17.0f, -7.0f, 16.0f, 2.0f, 14.0f)
                .m_171514_(408, 279).m_171481_(-5.0f, 2.0f, -6.0f, 10.0f, 5.0f, 10.0f),
                PartPose.m_171419_(0.0f, -24.0f, -5.0f));
        // The brows are mirror images: the same cube at x -5 and 5 with z-rolls of 0.2443 and
        // -0.2443 (14 degrees), tilting them in opposite directions.
        head.m_171599_("brow_right", CubeListBuilder.m_171558_()
                .m_171514_(292, 311).m_171481_(-4.0f, -1.0f, -2.0f, 8.0f, 3.0f, 3.0f),
                PartPose.m_171423_(-5.0f, -12.0f, -8.0f, 0.0f, 0.0f, 0.2443f));
        head.m_171599_("brow_left", CubeListBuilder.m_171558_()
                .m_171514_(314, 311).m_171481_(-4.0f, -1.0f, -2.0f, 8.0f, 3.0f, 3.0f),
                PartPose.m_171423_(5.0f, -12.0f, -8.0f, 0.0f, 0.0f, -0.2443f));
        // Hair swirl.
        head.m_171599_("swirl0", CubeListBuilder.m_171558_()
                .m_171514_(184, 311).m_171481_(-6.0f, -5.0f, -2.0f, 12.0f, 5.0f, 4.0f)
                .m_171514_(462, 259).m_171481_(-2.0f, -5.03f, -6.0f, 4.0f, 5.0f, 12.0f)
                .m_171514_(336, 311).m_171481_(-4.0f, -7.0f, -2.0f, 8.0f, 2.0f, 4.0f)
                .m_171514_(120, 311).m_171481_(-2.0f, -7.03f, -4.0f, 4.0f, 2.0f, 8.0f),
                PartPose.m_171423_(0.0f, -15.0f, 0.0f, 0.0f, 0.3491f, 0.0f));
        // The same four cubes as swirl0, raised by 0.06 and turned 0.7854 rad (45 degrees) further
        // round (1.1345 - 0.3491), so the two crossed shapes give an eight-pointed outline; the
        // 0.03 to 0.06 offsets keep overlapping cube faces out of the same plane.
        head.m_171599_("swirl1", CubeListBuilder.m_171558_()
                .m_171514_(216, 311).m_171481_(-6.0f, -5.0f, -2.0f, 12.0f, 5.0f, 4.0f)
                .m_171514_(0, 279).m_171481_(-2.0f, -5.03f, -6.0f, 4.0f, 5.0f, 12.0f)
                .m_171514_(360, 311).m_171481_(-4.0f, -7.0f, -2.0f, 8.0f, 2.0f, 4.0f)
                .m_171514_(144, 311).m_171481_(-2.0f, -7.03f, -4.0f, 4.0f, 2.0f, 8.0f),
                PartPose.m_171423_(0.0f, -15.06f, 0.0f, 0.0f, 1.1345f, 0.0f));
        // Tip above the swirl, tilted 0.1745 rad (10 degrees) on both x and z.
        head.m_171599_("point", CubeListBuilder.m_171558_()
                .m_171514_(168, 311).m_171481_(-2.0f, -4.0f, -2.0f, 4.0f, 6.0f, 4.0f)
                .m_171514_(384, 311).m_171481_(-1.0f, -7.0f, 0.0f, 2.0f, 4.0f, 2.0f),
                PartPose.m_171423_(0.0f, -20.0f, 0.0f, 0.1745f, 0.0f, 0.1745f));
        // A zero-depth plane at z -8.02, 0.02 in front of the head's front face at -8.0, so it
        // shows over that face; it is a separate part so m_7695_ can draw it without the tier
        // tint.
        head.m_171599_("face", CubeListBuilder.m_171558_()
                .m_171514_(32, 279).m_171481_(-9.0f, -15.0f, -8.02f, 18.0f, 17.0f, 0.0f),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // ---- Suit parts, children of the body ----
        PartDefinition suit = root.m_171599_("body", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Suit layers stack from bottom to top, skirt at y 24, hem at 18, waist at 8 and chest at
        // -1, each a pair of crossed boxes (for skirt0 a 46 by 20 box crossed with a 20 by 46 one)
        // topped by a narrower crossed rim.
        suit.m_171599_("skirt0", CubeListBuilder.m_171558_()
                .m_171514_(0, 180).m_171481_(-23.0f, -9.0f, -10.0f, 46.0f, 9.0f, 20.0f)
                .m_171514_(0, 0).m_171481_(-10.0f, -9.03f, -23.0f, 20.0f, 9.0f, 46.0f)
                .m_171514_(96, 259).m_171481_(-20.0f, -12.0f, -8.0f, 40.0f, 3.0f, 16.0f)
                .m_171514_(200, 55).m_171481_(-8.0f, -12.03f, -20.0f, 16.0f, 3.0f, 40.0f),
                PartPose.m_171419_(0.0f, 24.0f, 0.0f));
        // Turned 0.7854 rad (45 degrees) against skirt0 and lowered by 0.06; the hem, waist and
        // chest pairs follow the same rule, e.g. hem1 at 1.1694 is 0.7854 past hem0 at 0.384 and
        // chest1 at 1.309 is 0.7854 past chest0 at 0.5236.
        suit.m_171599_("skirt1", CubeListBuilder.m_171558_()
                .m_171514_(132, 180).m_171481_(-23.0f, -9.0f, -10.0f, 46.0f, 9.0f, 20.0f)
                .m_171514_(132, 0).m_171481_(-10.0f, -9.03f, -23.0f, 20.0f, 9.0f, 46.0f)
                .m_171514_(208, 259).m_171481_(-20.0f, -12.0f, -8.0f, 40.0f, 3.0f, 16.0f)
                .m_171514_(312, 55).m_171481_(-8.0f, -12.03f, -20.0f, 16.0f, 3.0f, 40.0f),
                PartPose.m_171423_(0.0f, 23.94f, 0.0f, 0.0f, 0.7854f, 0.0f));
        suit.m_171599_("hem0", CubeListBuilder.m_171558_()
                .m_171514_(408, 180).m_171481_(-18.0f, -13.0f, -7.0f, 36.0f, 13.0f, 14.0f)
                .m_171514_(0, 55).m_171481_(-7.0f, -13.03f, -18.0f, 14.0f, 13.0f, 36.0f)
                .m_171514_(224, 279).m_171481_(-16.0f, -15.0f, -7.0f, 32.0f, 2.0f, 14.0f)
                .m_171514_(84, 104).m_171481_(-7.0f, -15.03f, -16.0f, 14.0f, 2.0f, 32.0f),
                PartPose.m_171423_(0.0f, 18.0f, 0.0f, 0.0f, 0.384f, 0.0f));
        suit.m_171599_("hem1", CubeListBuilder.m_171558_()
                .m_171514_(0, 209).m_171481_(-18.0f, -13.0f, -7.0f, 36.0f, 13.0f, 14.0f)
                .m_171514_(100, 55).m_171481_(-7.0f, -13.03f, -18.0f, 14.0f, 13.0f, 36.0f)
                .m_171514_(316, 279).m_171481_(-16.0f, -15.0f, -7.0f, 32.0f, 2.0f, 14.0f)
                .m_171514_(176, 104).m_171481_(-7.0f, -15.03f, -16.0f, 14.0f, 2.0f, 32.0f),
                PartPose.m_171423_(0.0f, 17.94f, 0.0f, 0.0f, 1.1694f, 0.0f));
        suit.m_171599_("waist0", CubeListBuilder.m_171558_()
                .m_171514_(140, 209).m_171481_(-15.0f, -13.0f, -6.0f, 30.0f, 13.0f, 12.0f)
                .m_171514_(424, 55).m_171481_(-6.0f, -13.03f, -15.0f, 12.0f, 13.0f, 30.0f)
                .m_171514_(416, 296).m_171481_(-13.0f, -15.0f, -5.0f, 26.0f, 2.0f, 10.0f)
                .m_171514_(264, 180).m_171481_(-5.0f, -15.03f, -13.0f, 10.0f, 2.0f, 26.0f),
                PartPose.m_171423_(0.0f, 8.0f, 0.0f, 0.0f, 0.1396f, 0.0f));
        suit.m_171599_("waist1", CubeListBuilder.m_171558_()
                .m_171514_(224, 209).m_171481_(-15.0f, -13.0f, -6.0f, 30.0f, 13.0f, 12.0f)
                .m_171514_(0, 104).m_171481_(-6.0f, -13.03f, -15.0f, 12.0f, 13.0f, 30.0f)
                .m_171514_(0, 311).m_171481_(-13.0f, -15.0f, -5.0f, 26.0f, 2.0f, 10.0f)
                .m_171514_(336, 180).m_171481_(-5.0f, -15.03f, -13.0f, 10.0f, 2.0f, 26.0f),
                PartPose.m_171423_(0.0f, 7.94f, 0.0f, 0.0f, 0.925f, 0.0f));
        suit.m_171599_("chest0", CubeListBuilder.m_171558_()
                .m_171514_(336, 104).m_171481_(-18.0f, -19.0f, -7.0f, 36.0f, 19.0f, 14.0f)
                .m_171514_(264, 0).m_171481_(-7.0f, -19.03f, -18.0f, 14.0f, 19.0f, 36.0f)
                .m_171514_(0, 296).m_171481_(-15.0f, -22.0f, -6.0f, 30.0f, 3.0f, 12.0f)
                .m_171514_(0, 147).m_171481_(-6.0f, -22.03f, -15.0f, 12.0f, 3.0f, 30.0f),
                PartPose.m_171423_(0.0f, -1.0f, 0.0f, 0.0f, 0.5236f, 0.0f));
        suit.m_171599_("chest1", CubeListBuilder.m_171558_()
                .m_171514_(84, 147).m_171481_(-18.0f, -19.0f, -7.0f, 36.0f, 19.0f, 14.0f)
                .m_171514_(364, 0).m_171481_(-7.0f, -19.03f, -18.0f, 14.0f, 19.0f, 36.0f)
                .m_171514_(84, 296).m_171481_(-15.0f, -22.0f, -6.0f, 30.0f, 3.0f, 12.0f)
                .m_171514_(184, 147).m_171481_(-6.0f, -22.03f, -15.0f, 12.0f, 3.0f, 30.0f),
                PartPose.m_171423_(0.0f, -1.06f, 0.0f, 0.0f, 1.309f, 0.0f));
        // ---- Hanging "run" pieces on the suit ----
        suit.m_171599_("run0", CubeListBuilder.m_171558_()
                .m_171514_(112, 236).m_171481_(-4.5f, 0.0f, -3.0f, 9.0f, 16.0f, 6.0f)
                .m_171514_(392, 311).m_171481_(-3.5f, -1.0f, -2.0f, 7.0f, 1.0f, 4.0f),
                PartPose.m_171423_(-11.0f, -4.0f, -13.0f, 0.0f, 0.5934f, 0.0f));
        // run0 and run1 hang from the front corners (z -13 and -12) with yaws of opposite sign;
        // each cube runs downward from its pivot, with a thin cap one pixel above it.
        suit.m_171599_("run1", CubeListBuilder.m_171558_()
                .m_171514_(316, 236).m_171481_(-4.0f, 0.0f, -3.0f, 8.0f, 15.0f, 6.0f)
                .m_171514_(414, 311).m_171481_(-3.0f, -1.0f, -2.0f, 6.0f, 1.0f, 4.0f),
                PartPose.m_171423_(12.0f, -2.0f, -12.0f, 0.0f, -0.6632f, 0.0f));
        // run2 hangs unrotated at the back (z 17) and run3 unrotated at the front (z -14).
        suit.m_171599_("run2", CubeListBuilder.m_171558_()
                .m_171514_(100, 209).m_171481_(-7.0f, 0.0f, -3.0f, 14.0f, 20.0f, 6.0f)
                .m_171514_(434, 311).m_171481_(-6.0f, -1.0f, -2.0f, 12.0f, 1.0f, 4.0f),
                PartPose.m_171419_(0.0f, -12.0f, 17.0f));
        suit.m_171599_("run3", CubeListBuilder.m_171558_()
                .m_171514_(320, 259).m_171481_(-5.0f, 0.0f, -2.5f, 10.0f, 14.0f, 5.0f)
                .m_171514_(466, 311).m_171481_(-4.0f, -1.0f, -1.5f, 8.0f, 1.0f, 3.0f),
                PartPose.m_171419_(0.0f, 3.0f, -14.0f));
        suit.m_171599_("run4", CubeListBuilder.m_171558_()
                .m_171514_(142, 236).m_171481_(-3.0f, 0.0f, -4.5f, 6.0f, 13.0f, 9.0f)
                .m_171514_(248, 311).m_171481_(-2.0f, -1.0f, -3.5f, 4.0f, 1.0f, 7.0f),
                PartPose.m_171423_(-15.0f, 6.0f, 6.0f, 0.0f, 0.3491f, 0.0f));
        // run4 and run5 are exact mirrors on the sides, at x -15 and 15 with yaw 0.3491 and
        // -0.3491.
        suit.m_171599_("run5", CubeListBuilder.m_171558_()
                .m_171514_(428, 209).m_171481_(-3.0f, 0.0f, -4.5f, 6.0f, 14.0f, 9.0f)
                .m_171514_(270, 311).m_171481_(-2.0f, -1.0f, -3.5f, 4.0f, 1.0f, 7.0f),
                PartPose.m_171423_(15.0f, 5.0f, 6.0f, 0.0f, -0.3491f, 0.0f));

        // ---- Back tentacles: 4 chains of 7 segments, each segment a child
        //      of the previous one ----
        suit.m_171599_("tentacle0", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-8.0f, -15.0f, 11.0f, 0.0f, 2.5831f, 0.0f))
                .m_171599_("tentacle0_0", CubeListBuilder.m_171558_()
                        .m_171514_(172, 236).m_171481_(-4.5f, -11.0f, -4.5f, 9.0f, 13.0f, 9.0f),
                        PartPose.m_171423_(0.0f, 0.0f, 0.0f, 1.0123f, 0.0f, 0.0f))
                .m_171599_("tentacle0_1", CubeListBuilder.m_171558_()
                        .m_171514_(344, 236).m_171481_(-4.0f, -10.0f, -4.0f, 8.0f, 12.0f, 8.0f),
                        PartPose.m_171423_(0.0f, -9.0f, 0.0f, -0.2793f, 0.0f, 0.0f))
                .m_171599_("tentacle0_2", CubeListBuilder.m_171558_()
                        .m_171514_(376, 236).m_171481_(-4.0f, -10.0f, -4.0f, 8.0f, 12.0f, 8.0f),
                        PartPose.m_171423_(0.0f, -8.0f, 0.0f, -0.3491f, 0.0f, 0.0f))
                .m_171599_("tentacle0_3", CubeListBuilder.m_171558_()
                        .m_171514_(350, 259).m_171481_(-3.5f, -9.0f, -3.5f, 7.0f, 11.0f, 7.0f),
                        PartPose.m_171423_(0.0f, -8.0f, 0.0f, -0.2443f, 0.0f, 0.0f))
                .m_171599_("tentacle0_4", CubeListBuilder.m_171558_()
                        .m_171514_(68, 279).m_171481_(-3.0f, -9.0f, -3.0f, 6.0f, 11.0f, 6.0f),
                        PartPose.m_171423_(0.0f, -7.0f, 0.0f, 0.1396f, 0.0f, 0.0f))
                .m_171599_("tentacle0_5", CubeListBuilder.m_171558_()
                        .m_171514_(168, 296).m_171481_(-2.5f, -8.0f, -2.5f, 5.0f, 10.0f, 5.0f),
                        PartPose.m_171423_(0.0f, -7.0f, 0.0f, 0.7679f, 0.0f, 0.0f))
                .m_171599_("tentacle0_6", CubeListBuilder.m_171558_()
                        .m_171514_(72, 311).m_171481_(-1.5f, -7.0f, -1.5f, 3.0f, 9.0f, 3.0f),
                        PartPose.m_171423_(0.0f, -6.0f, 0.0f, 1.0123f, 0.0f, 0.0f));
        // Root yaws mirror about pi: tentacle0 at 2.5831 and tentacle1 at 3.7001 both sit 0.5585
        // rad from pi, pointing the upper pair backward and apart; each root has no cube and only
        // sets where its chain starts and faces.
        suit.m_171599_("tentacle1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(8.0f, -15.0f, 11.0f, 0.0f, 3.7001f, 0.0f))
                .m_171599_("tentacle1_0", CubeListBuilder.m_171558_()
                        .m_171514_(208, 236).m_171481_(-4.5f, -11.0f, -4.5f, 9.0f, 13.0f, 9.0f),
                        PartPose.m_171423_(0.0f, 0.0f, 0.0f, 1.0123f, 0.0f, 0.0f))
                .m_171599_("tentacle1_1", CubeListBuilder.m_171558_()
                        .m_171514_(408, 236).m_171481_(-4.0f, -10.0f, -4.0f, 8.0f, 12.0f, 8.0f),
                        PartPose.m_171423_(0.0f, -9.0f, 0.0f, -0.2793f, 0.0f, 0.0f))
                .m_171599_("tentacle1_2", CubeListBuilder.m_171558_()
                        .m_171514_(440, 236).m_171481_(-4.0f, -10.0f, -4.0f, 8.0f, 12.0f, 8.0f),
                        PartPose.m_171423_(0.0f, -8.0f, 0.0f, -0.3491f, 0.0f, 0.0f))
                .m_171599_("tentacle1_3", CubeListBuilder.m_171558_()
                        .m_171514_(378, 259).m_171481_(-3.5f, -9.0f, -3.5f, 7.0f, 11.0f, 7.0f),
                        PartPose.m_171423_(0.0f, -8.0f, 0.0f, -0.2443f, 0.0f, 0.0f))
                .m_171599_("tentacle1_4", CubeListBuilder.m_171558_()
                        .m_171514_(92, 279).m_171481_(-3.0f, -9.0f, -3.0f, 6.0f, 11.0f, 6.0f),
                        PartPose.m_171423_(0.0f, -7.0f, 0.0f, 0.1396f, 0.0f, 0.0f))
                .m_171599_("tentacle1_5", CubeListBuilder.m_171558_()
                        .m_171514_(188, 296).m_171481_(-2.5f, -8.0f, -2.5f, 5.0f, 10.0f, 5.0f),
                        PartPose.m_171423_(0.0f, -7.0f, 0.0f, 0.7679f, 0.0f, 0.0f))
                .m_171599_("tentacle1_6", CubeListBuilder.m_171558_()
                        .m_171514_(84, 311).m_171481_(-1.5f, -7.0f, -1.5f, 3.0f, 9.0f, 3.0f),
                        PartPose.m_171423_(0.0f, -6.0f, 0.0f, 1.0123f, 0.0f, 0.0f));
        // The lower pair at y 0 repeats the mirroring with a wider splay, since 2.234 and 4.0492
        // are each 0.9076 rad from pi.
        suit.m_171599_("tentacle2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-10.0f, 0.0f, 11.0f, 0.0f, 2.234f, 0.0f))
                .m_171599_("tentacle2_0", CubeListBuilder.m_171558_()
                        .m_171514_(244, 236).m_171481_(-4.5f, -11.0f, -4.5f, 9.0f, 13.0f, 9.0f),
                        PartPose.m_171423_(0.0f, 0.0f, 0.0f, 1.0123f, 0.0f, 0.0f))
                .m_171599_("tentacle2_1", CubeListBuilder.m_171558_()
                        .m_171514_(472, 236).m_171481_(-4.0f, -10.0f, -4.0f, 8.0f, 12.0f, 8.0f),
                        PartPose.m_171423_(0.0f, -9.0f, 0.0f, -0.2793f, 0.0f, 0.0f))
                .m_171599_("tentacle2_2", CubeListBuilder.m_171558_()
                        .m_171514_(0, 259).m_171481_(-4.0f, -10.0f, -4.0f, 8.0f, 12.0f, 8.0f),
                        PartPose.m_171423_(0.0f, -8.0f, 0.0f, -0.3491f, 0.0f, 0.0f))
                .m_171599_("tentacle2_3", CubeListBuilder.m_171558_()
                        .m_171514_(406, 259).m_171481_(-3.5f, -9.0f, -3.5f, 7.0f, 11.0f, 7.0f),
                        PartPose.m_171423_(0.0f, -8.0f, 0.0f, -0.2443f, 0.0f, 0.0f))
                .m_171599_("tentacle2_4", CubeListBuilder.m_171558_()
                        .m_171514_(116, 279).m_171481_(-3.0f, -9.0f, -3.0f, 6.0f, 11.0f, 6.0f),
                        PartPose.m_171423_(0.0f, -7.0f, 0.0f, 0.1396f, 0.0f, 0.0f))
                .m_171599_("tentacle2_5", CubeListBuilder.m_171558_()
                        .m_171514_(208, 296).m_171481_(-2.5f, -8.0f, -2.5f, 5.0f, 10.0f, 5.0f),
                        PartPose.m_171423_(0.0f, -7.0f, 0.0f, 0.7679f, 0.0f, 0.0f))
                .m_171599_("tentacle2_6", CubeListBuilder.m_171558_()
                        .m_171514_(96, 311).m_171481_(-1.5f, -7.0f, -1.5f, 3.0f, 9.0f, 3.0f),
                        PartPose.m_171423_(0.0f, -6.0f, 0.0f, 1.0123f, 0.0f, 0.0f));
        // Segments narrow from 9 to 3 pixels toward the tip and are pivoted 9, 8, 8, 7, 7 and 6
        // pixels up their parent; m_6973_ drives only their xRot and zRot, so these offsets and
        // the zero yaw stay as defined here.
        suit.m_171599_("tentacle3", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(10.0f, 0.0f, 11.0f, 0.0f, 4.0492f, 0.0f))
                .m_171599_("tentacle3_0", CubeListBuilder.m_171558_()
                        .m_171514_(280, 236).m_171481_(-4.5f, -11.0f, -4.5f, 9.0f, 13.0f, 9.0f),
                        PartPose.m_171423_(0.0f, 0.0f, 0.0f, 1.0123f, 0.0f, 0.0f))
                .m_171599_("tentacle3_1", CubeListBuilder.m_171558_()
                        .m_171514_(32, 259).m_171481_(-4.0f, -10.0f, -4.0f, 8.0f, 12.0f, 8.0f),
                        PartPose.m_171423_(0.0f, -9.0f, 0.0f, -0.2793f, 0.0f, 0.0f))
                .m_171599_("tentacle3_2", CubeListBuilder.m_171558_()
                        .m_171514_(64, 259).m_171481_(-4.0f, -10.0f, -4.0f, 8.0f, 12.0f, 8.0f),
                        PartPose.m_171423_(0.0f, -8.0f, 0.0f, -0.3491f, 0.0f, 0.0f))
                .m_171599_("tentacle3_3", CubeListBuilder.m_171558_()
                        .m_171514_(434, 259).m_171481_(-3.5f, -9.0f, -3.5f, 7.0f, 11.0f, 7.0f),
                        PartPose.m_171423_(0.0f, -8.0f, 0.0f, -0.2443f, 0.0f, 0.0f))
                .m_171599_("tentacle3_4", CubeListBuilder.m_171558_()
                        .m_171514_(140, 279).m_171481_(-3.0f, -9.0f, -3.0f, 6.0f, 11.0f, 6.0f),
                        PartPose.m_171423_(0.0f, -7.0f, 0.0f, 0.1396f, 0.0f, 0.0f))
                .m_171599_("tentacle3_5", CubeListBuilder.m_171558_()
                        .m_171514_(228, 296).m_171481_(-2.5f, -8.0f, -2.5f, 5.0f, 10.0f, 5.0f),
                        PartPose.m_171423_(0.0f, -7.0f, 0.0f, 0.7679f, 0.0f, 0.0f))
                .m_171599_("tentacle3_6", CubeListBuilder.m_171558_()
                        .m_171514_(108, 311).m_171481_(-1.5f, -7.0f, -1.5f, 3.0f, 9.0f, 3.0f),
                        PartPose.m_171423_(0.0f, -6.0f, 0.0f, 1.0123f, 0.0f, 0.0f));

        // ---- Arms: upper arm -> forearm -> hand ----
        PartDefinition rightArmA = root.m_171599_("right_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(268, 147).m_171481_(-5.0f, -4.0f, -5.0f, 10.0f, 20.0f, 10.0f)
                        .m_171514_(0, 236).m_171481_(-7.0f, -6.0f, -7.0f, 14.0f, 9.0f, 14.0f),
                PartPose.m_171423_(-23.0f, -14.0f, 0.0f, 0.1047f, 0.0f, ARM_OUT));
        // The forearm pivots 15 pixels down the upper arm with the ELBOW bend and a 0.1396 roll;
        // the hand pivots 14 pixels below that with a fixed 0.2443 x-tilt that nothing animates,
        // and is built from a palm, three finger cubes at x -8, -2.5 and 3, and a thumb at x 8.
        rightArmA.m_171599_("right_fore", CubeListBuilder.m_171558_()
                .m_171514_(308, 147).m_171481_(-6.0f, -3.0f, -6.0f, 12.0f, 18.0f, 12.0f),
                PartPose.m_171423_(0.0f, 15.0f, 0.0f, ELBOW, 0.0f, -0.1396f))
                .m_171599_("right_hand", CubeListBuilder.m_171558_()
                .m_171514_(308, 209).m_171481_(-8.0f, 0.0f, -7.0f, 16.0f, 10.0f, 14.0f)
                .m_171514_(248, 296).m_171481_(-8.0f, 8.0f, -7.0f, 5.0f, 8.0f, 6.0f)
                .m_171514_(270, 296).m_171481_(-2.5f, 8.0f, -7.0f, 5.0f, 8.0f, 6.0f)
                .m_171514_(292, 296).m_171481_(3.0f, 8.0f, -7.0f, 5.0f, 8.0f, 6.0f)
                .m_171514_(380, 296).m_171481_(8.0f, 1.0f, -4.0f, 4.0f, 8.0f, 5.0f),
                PartPose.m_171423_(0.0f, 14.0f, 0.0f, 0.2443f, 0.0f, 0.0f));

        // Mirror of the right arm: pivot x 23 instead of -23, roll -ARM_OUT, forearm roll +0.1396,
        // and the thumb cube moved to x -12 on the other side of the palm.
        PartDefinition leftArmA = root.m_171599_("left_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(356, 147).m_171481_(-5.0f, -4.0f, -5.0f, 10.0f, 20.0f, 10.0f)
                        .m_171514_(56, 236).m_171481_(-7.0f, -6.0f, -7.0f, 14.0f, 9.0f, 14.0f),
                PartPose.m_171423_(23.0f, -14.0f, 0.0f, 0.1047f, 0.0f, -ARM_OUT));
        leftArmA.m_171599_("left_fore", CubeListBuilder.m_171558_()
                .m_171514_(396, 147).m_171481_(-6.0f, -3.0f, -6.0f, 12.0f, 18.0f, 12.0f),
                PartPose.m_171423_(0.0f, 15.0f, 0.0f, ELBOW, 0.0f, 0.1396f))
                .m_171599_("left_hand", CubeListBuilder.m_171558_()
                .m_171514_(368, 209).m_171481_(-8.0f, 0.0f, -7.0f, 16.0f, 10.0f, 14.0f)
                .m_171514_(314, 296).m_171481_(-8.0f, 8.0f, -7.0f, 5.0f, 8.0f, 6.0f)
                .m_171514_(336, 296).m_171481_(-2.5f, 8.0f, -7.0f, 5.0f, 8.0f, 6.0f)
                .m_171514_(358, 296).m_171481_(3.0f, 8.0f, -7.0f, 5.0f, 8.0f, 6.0f)
                .m_171514_(398, 296).m_171481_(-12.0f, 1.0f, -4.0f, 4.0f, 8.0f, 5.0f),
                PartPose.m_171423_(0.0f, 14.0f, 0.0f, 0.2443f, 0.0f, 0.0f));

        // The UV offsets above are divided by this 512 by 512 size, so they only line up with a
        // texture of that size.
        return LayerDefinition.m_171565_(mesh, 512, 512);
    }

    /**
     * Runs the inherited animation first, then overwrites the pivots and rotations the oversized
     * body needs; only the fields assigned below are replaced.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch)
    {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Fixed pivots for the oversized body; head pitch is clamped.
        this.f_102808_.m_104227_(0.0f, -24.0f, -5.0f);
        // Limits head pitch to -0.45..0.35 rad (about -26 to 20 degrees); a pitch of 0.8 from the
        // parent comes out as 0.35.
        this.f_102808_.f_104203_ = Mth.m_14036_(this.f_102808_.f_104203_, -0.45f, 0.35f);
        // Body pivot at the origin, as in the layer, so the suit pieces and tentacle chains under
        // it stay where the layer placed them.
        this.f_102810_.m_104227_(0.0f, 0.0f, 0.0f);
        // Body follows only half of its yaw.
        float bodyYaw = this.f_102810_.f_104204_;
        // Setting the rotation replaces all three angles, so any x or z rotation the parent gave
        // the body is dropped while the yaw is halved, e.g. 0.6 rad becomes 0.3; the suit and
        // tentacles turn with it as its children.
        this.f_102810_.m_171327_(0.0f, bodyYaw * 0.5f, 0.0f);

        // Arms: splayed stance with idle sway, attack swing on the attacking side.
        this.f_102811_.m_104227_(-23.0f, -14.0f, 0.0f);
        // Arm pivots are reapplied after super with the same values as the layer, (-23, -14) and
        // (23, -14), so whatever placement the parent set is overwritten each frame.
        this.f_102812_.m_104227_(23.0f, -14.0f, 0.0f);
        // f_102608_ passes through a square root and a half sine wave: 0 gives 0, 0.25 gives
        // sin(0.5 pi) = 1, and 1 gives sin(pi) = 0, so the swing peaks a quarter of the way
        // through and returns to zero.
        float swing = Mth.m_14031_(Mth.m_14116_(this.f_102608_) * (float) Math.PI);
        // Only the arm on the attack side gets the swing; the other keeps its idle pose.
        boolean rightAttack = this.getAttackSide(entity) == HumanoidArm.RIGHT;
        // x-rotation is 35% of the inherited walking value plus 0.1, minus up to 0.9 rad at the
        // attack peak; y is forced to 0; z is ARM_OUT plus a cosine sway of at most 0.03 with a
        // period of about 105 ticks (2 pi / 0.06).
        this.f_102811_.m_171327_(this.f_102811_.f_104203_ * SWING + 0.1f
                        - (rightAttack ? swing * 0.9f : 0.0f), 0.0f,
                ARM_OUT + Mth.m_14089_(ageInTicks * 0.06f) * 0.03f);
        // Mirrors the right arm with the roll negated, so the sway moves both arms out and back in
        // together; this arm takes the attack swing whenever the attack side is not RIGHT.
        this.f_102812_.m_171327_(this.f_102812_.f_104203_ * SWING + 0.1f
                        - (rightAttack ? 0.0f : swing * 0.9f), 0.0f,
                -ARM_OUT - Mth.m_14089_(ageInTicks * 0.06f) * 0.03f);
        // Forearm x-rotation is set outright around ELBOW: a sine sway of at most 0.06 plus up to
        // 0.6 rad at the attack peak, which takes the bend from -0.80 to about -0.20 while the
        // upper arm swings by -0.9.
        this.rightFore.f_104203_ = ELBOW + Mth.m_14031_(ageInTicks * 0.06f) * 0.06f
                + (rightAttack ? swing * 0.6f : 0.0f);
        // The extra 1.0 in the phase keeps the left forearm's sway out of step with the right one.
        this.leftFore.f_104203_ = ELBOW + Mth.m_14031_(ageInTicks * 0.06f + 1.0f) * 0.06f
                + (rightAttack ? 0.0f : swing * 0.6f);

        // Tentacles: each segment sways around its rest bend, phase-shifted
        // along the chain and between tentacles.
        for (int t = 0; t < TENTACLES; t++)
        {
            for (int s = 0; s < SEGMENTS; s++)
            {
                // The phase advances 0.11 per tick and 0.1 per unit of limbSwing, lags 0.7 rad per
                // segment so the wave runs from root to tip, and shifts 1.4 rad per tentacle so
                // the four chains never move in unison.
                float phase = ageInTicks * 0.11f + limbSwing * 0.1f - s * 0.7f + t * 1.4f;
                // Example: ageInTicks 10, limbSwing 0, s 0, t 0 gives phase 1.1 and sin 0.891, so
                // xRot = 1.0123 + 0.089 = 1.101.
                this.tentacles[t][s].f_104203_ = BENDS[s] + Mth.m_14031_(phase) * 0.10f;
                // Side roll sways by at most 0.07 rad at 0.8 of the phase rate, replacing the
                // layer's rest roll of 0.
                this.tentacles[t][s].f_104205_ = Mth.m_14089_(phase * 0.8f) * 0.07f;
            }
        }
    }

    /**
     * Draws in two passes: first the whole tree tinted through the parent renderer with the face
     * hidden, then the face alone untinted. The face's visible flag is shared state and must be
     * true again before the second pass, or that draw skips it.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
            int packedOverlay, float red, float green, float blue, float alpha)
    {
        // Everything but the face is tinted by the tier colour.
        this.face.f_104207_ = false;
        // Each channel is multiplied by KuriHelper's factor for the current tier, so the tint
        // scales whatever colour the caller passed instead of replacing it.
        super.m_7695_(poseStack, buffer, packedLight, packedOverlay,
                red * KuriHelper.red(this.tier),
                green * KuriHelper.green(this.tier),
                blue * KuriHelper.blue(this.tier), alpha);
        // Restored right after the tinted pass; left false, it would also hide the face from the
        // separate draw below and from later frames.
        this.face.f_104207_ = true;

        // The face is rendered untinted with the head's transform.
        poseStack.m_85836_();
        // The face is a child of the head, so drawing it alone needs the head's translation and
        // rotation applied by hand; the head hangs directly off the root, so no other parent
        // transform is needed.
        this.f_102808_.m_104299_(poseStack);
        // Uses the caller's colour unchanged, so the face keeps its texture colours at every tier.
        this.face.m_104306_(poseStack, buffer, packedLight, packedOverlay,
                red, green, blue, alpha);
        // Pops the head transform so the caller's PoseStack is back to the state it was passed in.
        poseStack.m_85849_();
    }

    /**
     * Draws one arm (upper arm, forearm and hand) for the first-person view; it moves that arm's
     * pivot, clears its rotation and straightens its forearm on the shared parts, and these values
     * stay until m_6973_ next sets them.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer,
            int packedLight, int packedOverlay, float red, float green, float blue, float alpha,
            HumanoidArm side, boolean dominantSide)
    {
        // The side picks the upper arm and its forearm, and a sign of -1 for right or +1 for left
        // that flips every x offset below.
        ModelPart arm = side == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
        ModelPart fore = side == HumanoidArm.RIGHT ? this.rightFore : this.leftFore;
        float sign = side == HumanoidArm.RIGHT ? -1.0f : 1.0f;

        // Pivot at x -5 for the right arm or 5 for the left, y -1 pixel, in place of the -23 / 23
        // shoulder used in the body pose.
        arm.m_104227_(sign * 5.0f, -1.0f, 0.0f);
        arm.m_171327_(0.0f, 0.0f, 0.0f);
        fore.f_104203_ = 0.0f;   // straight forearm

        // Scale the arm down around a point near the shoulder.
        poseStack.m_85836_();
        // Translate, scale, translate back scales around the arm's own pivot: (sign*5, -1) pixels
        // is about (sign*0.31, -0.06) at 16 pixels per unit, so the pivot stays put and every
        // other point moves toward it, e.g. a point 1 unit below ends 0.42 below.
        poseStack.m_252880_(sign * 0.31f, -0.06f, 0.0f);
        poseStack.m_85841_(FIRST_PERSON, FIRST_PERSON, FIRST_PERSON);
        poseStack.m_252880_(-sign * 0.31f, 0.06f, 0.0f);

        // Unlike m_7695_, this path has no untinted step, so the whole arm, hand included, takes
        // the tier tint.
        arm.m_104306_(poseStack, buffer, packedLight, packedOverlay,
                red * KuriHelper.red(this.tier),
                green * KuriHelper.green(this.tier),
                blue * KuriHelper.blue(this.tier), alpha);
        // Pops the scale so the caller's PoseStack is unchanged afterwards.
        poseStack.m_85849_();
        // Returns true on every call.
        return true;
    }
}
