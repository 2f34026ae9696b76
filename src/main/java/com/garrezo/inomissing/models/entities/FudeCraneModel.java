/*
 * Builds the jointed mesh for a large bird-like entity and poses it every frame by blending three
 * pose sets: grounded walking, flapping flight and gliding. Callers set the public flight, glide
 * and takeoff weights, then the animation method mixes fixed ground and air angles by those
 * weights and adds flap, sway and stride motion. Every animated part is reached through body, so
 * rendering body draws the whole mesh. The vertical flap offset is kept in a field so seatBob can
 * report it after the animation method has run.
 */
package com.garrezo.inomissing.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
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
import net.minecraft.world.entity.Entity;

public class FudeCraneModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "fude_crane"), "main");
    /**
     * The texture offsets in createBodyLayer all fall inside the 256 by 256 sheet declared when
     * the layer is returned.
     */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/fude_crane.png");

    // Rider seat offset from the body centre.
    public static final float SEAT_UP = 3.38f;
    public static final float SEAT_FORWARD = 0.80f;

    // Hitbox parts for the ground and flight poses.
    public static final float[][] HITBOXES_GROUND = {
            {0f, 1.86f, -0.58f, 1.99f, 1.52f},
            {0f, 1.74f, 1.41f, 1.99f, 1.64f},
            {0f, 2.88f, -2.08f, 1.63f, 2.47f},
            {0f, 5.00f, -3.59f, 1.74f, 0.59f},
            {0f, 0.00f, 0.30f, 1.17f, 2.04f},
    };
    /**
     * Both hitbox tables hold five rows of five floats each.
     */
    public static final float[][] HITBOXES_AIR = {
            {0f, 1.86f, -0.45f, 2.25f, 1.52f},
            {0f, 1.86f, 1.80f, 2.25f, 1.52f},
            {0f, 3.38f, -3.53f, 1.47f, 0.30f},
            {0f, 2.86f, -2.06f, 1.47f, 0.70f},
            {0f, 3.32f, -5.03f, 1.74f, 0.59f},
    };

    // Model-space pivots.
    private static final float BODY_Y = -17.92f;
    /**
     * These pivots must match the body and wing pivots in createBodyLayer, because the animation
     * method writes them back every frame and would otherwise snap parts to new positions.
     */
    private static final float BODY_Z = 3.20f;
    /**
     * The right wing uses the negated X, so the two shoulders stay mirror images.
     */
    private static final float SHOULDER_X = 9.28f;
    private static final float SHOULDER_Y = -8.96f;
    private static final float SHOULDER_Z = -14.4f;

    // ----- Neck and head pitch -----
    private static final float NECK0_GROUND = -0.7854f; // ~-45 deg on the ground
    /**
     * The ground neck and head pitches equal the rotations baked into createBodyLayer, so a fully
     * grounded pose matches the layer's rest pose.
     */
    private static final float NECK1_GROUND = -0.8727f;
    private static final float NECK2_GROUND = 1.0123f;
    private static final float HEAD_GROUND  = 0.6458f;

    private static final float NECK0_AIR = -0.3142f;    // flight pose
    private static final float NECK1_AIR =  0.1396f;
    private static final float NECK2_AIR =  0.1396f;
    private static final float HEAD_AIR  =  0.0349f;

    /**
     * Added to neck0 but subtracted from head, so at full takeoff the neck tips by -0.384 while
     * the head tips back by +0.384.
     */
    private static final float NECK_TAKEOFF = -0.384f;
    private static final float TAIL_REST = -0.5236f;   // matches ground tail
    /**
     * Blended against TAIL_REST by the flight weight: halfway airborne gives -0.5236*0.5 +
     * 0.2792*0.5 = -0.1222.
     */
    private static final float TAIL_AIR  = 0.2792f;


    // ----- Wing fold (applied when grounded) -----
    private static final float FOLD_Y = 1.5708f;
    /**
     * Used with opposite signs on the two wings, as FOLD_Y is, so the folded wings mirror each
     * other.
     */
    private static final float FOLD_Z = 1.501f;
    private static final float FOLD_SHIFT = 1.44f;     // shifts each wing root away from the shoulder
    private static final float FOLD_OUT_Z = 3.1067f;
    private static final float FOLD_OUT_LIFT = 1.6f;   // wing tip offset when folded

    // ----- In-flight wing motion -----
    private static final float FLAP_SPEED = 0.32f;
    private static final float FLAP_AMP   = 0.62f;
    /**
     * The wing tips use the flap phase minus this value, so they trail the wing roots through each
     * stroke.
     */
    private static final float FLAP_LAG   = 0.90f;
    private static final float FLAP_OUT   = 0.45f;
    private static final float TAKEOFF_AMP = 0.35f;

    // ----- Glide pose -----
    private static final float GLIDE_DIHEDRAL = 0.12f;
    /**
     * Sets both the speed of the glide sway and its amplitude.
     */
    private static final float GLIDE_SWAY     = 0.05f;

    // ----- Motion -----
    private static final float BOB = 1.92f;
    /**
     * Scaled by both takeoff and flight, so a grounded model never pitches from takeoff alone.
     */
    private static final float TAKEOFF_PITCH = 0.35f;
    private static final float WALK_RATE  = 0.7f;
    private static final float WALK = 0.55f;
    private static final float KNEE = 0.7f;
    /**
     * Used at zero takeoff; the leg trail falls linearly toward LEG_DANGLE as takeoff rises, so
     * 0.5 takeoff gives 1.4312*0.5 + 0.35*0.5 = 0.8906.
     */
    private static final float LEG_TRAIL  = 1.4312f;
    private static final float LEG_DANGLE = 0.35f;
    private static final float TOE_CURL   = 1.1f;

    /**
     * Each of these three is read through m_14036_ with bounds 0 and 1 before use, and they must
     * be set before the animation method runs to take effect that frame.
     */
    public float flight;     // 0 = grounded (walk), 1 = airborne (fly)
    public float glide;      // 0 = flapping, 1 = gliding
    public float takeoff;    // takeoff blend
    /**
     * Written only by the animation method and read by seatBob, so it lags if seatBob is called
     * first.
     */
    private float bob;

    /**
     * Only the parts stored here are animated; breast, rump, plumes, toes and drips move only with
     * their parents.
     */
    private final ModelPart body;
    private final ModelPart neck0, neck1, neck2, head;
    private final ModelPart tail;
    private final ModelPart wingR, wingR2, wingL, wingL2;
    private final ModelPart legR, legRShin, legRFoot, legL, legLShin, legLFoot;

    /**
     * Walks the part tree by the same names createBodyLayer gives, each child taken from the part
     * it was added under, so a renamed or reparented part in the layer must be changed here too.
     */
    public FudeCraneModel(ModelPart root) {
        this.body = root.m_171324_("body");
        this.neck0 = body.m_171324_("neck0");
        this.neck1 = neck0.m_171324_("neck1");
        this.neck2 = neck1.m_171324_("neck2");
        this.head  = neck2.m_171324_("head");
        this.tail  = body.m_171324_("tail");
        this.wingR = body.m_171324_("wingR");
        this.wingR2 = wingR.m_171324_("wingR2");
        this.wingL = body.m_171324_("wingL");
        this.wingL2 = wingL.m_171324_("wingL2");
        this.legR = body.m_171324_("legR");
        this.legRShin = legR.m_171324_("legRShin");
        this.legRFoot = legRShin.m_171324_("legRFoot");
        this.legL = body.m_171324_("legL");
        this.legLShin = legL.m_171324_("legLShin");
        this.legLFoot = legLShin.m_171324_("legLFoot");
    }

    /**
     * Defines every cube and its pivot; children are placed relative to their parent's pivot, so
     * moving a parent moves its whole branch.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Body is the only part added to the root, which is why rendering body alone draws
        // everything.
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-9f, -12.16f, -21f, 18, 17, 32, new CubeDeformation(0))
                        .m_171514_(100, 0)
                        .m_171488_(-7f, 4.84f, -17f, 14, 7, 24, new CubeDeformation(0)),
                PartPose.m_171419_(0, -17.92f, 3.20f));

        // The breast sits at the front and is tilted by -0.35 radians; it is not animated.
        body.m_171599_("breast",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 49)
                        .m_171488_(-8f, -8f, -8f, 16, 15, 10, new CubeDeformation(0)),
                PartPose.m_171423_(0, -3.5f, -20, -0.35f, 0, 0));

        body.m_171599_("rump",
                CubeListBuilder.m_171558_()
                        .m_171514_(176, 0)
                        .m_171488_(-7f, -6f, -2f, 14, 12, 14, new CubeDeformation(0)),
                PartPose.m_171423_(0, -5f, 10, -0.28f, 0, 0));

        // Its pivot sits at the front of the body, and each later neck part is pivoted near the
        // far end of the one before, so pitch bends along the neck chain.
        PartDefinition neck0 = body.m_171599_("neck0",
                CubeListBuilder.m_171558_()
                        .m_171514_(202, 74)
                        .m_171488_(-3.5f, -3.5f, -8f, 7, 7, 9, new CubeDeformation(0))
                        .m_171514_(30, 95)
                        .m_171488_(-3f, -3f, -16f, 6, 6, 8, new CubeDeformation(0)),
                PartPose.m_171423_(0, -7.04f, -26.24f, -0.7854f, 0, 0));

        // The pivot at -15.68 lies just inside neck0's longest cube, which reaches -16.
        PartDefinition neck1 = neck0.m_171599_("neck1",
                CubeListBuilder.m_171558_()
                        .m_171514_(128, 49)
                        .m_171488_(-2.5f, -2.5f, -16f, 5, 5, 18, new CubeDeformation(0)),
                PartPose.m_171423_(0, 0, -15.68f, -0.8727f, 0, 0));

        PartDefinition neck2 = neck1.m_171599_("neck2",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 74)
                        .m_171488_(-2f, -2f, -15f, 4, 4, 17, new CubeDeformation(0)),
                PartPose.m_171423_(0, 0, -15.36f, 1.0123f, 0, 0));

        neck2.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(142, 74)
                        .m_171488_(-4f, -4.5f, -9f, 8, 8, 10, new CubeDeformation(0))
                        .m_171514_(0, 95)
                        .m_171488_(-2f, -1.5f, -20f, 4, 3, 11, new CubeDeformation(0))
                        .m_171514_(136, 109)
                        .m_171488_(-1f, -1f, -26.5f, 2, 2, 7, new CubeDeformation(0))
                        .m_171514_(154, 109)
                        .m_171488_(-3f, -5.5f, -8.5f, 6, 1, 7, new CubeDeformation(0)),
                PartPose.m_171423_(0, 0, -14.72f, 0.6458f, 0, 0));

        // The rest pitch here equals TAIL_REST.
        PartDefinition tail = body.m_171599_("tail",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 109)
                        .m_171488_(-6f, -2f, -3f, 12, 4, 6, new CubeDeformation(0)),
                PartPose.m_171423_(0, -5.76f, 20.16f, -0.5236f, 0, 0));

        // plume0/2 are a mirrored pair at +/- 3.5 on either side of plume1.
        tail.m_171599_("plume0",
                CubeListBuilder.m_171558_()
                        .m_171514_(174, 49)
                        .m_171488_(-4f, 0f, -1f, 8, 1, 21, new CubeDeformation(0)),
                PartPose.m_171423_(-3.5f, 0.2f, 1f, -0.20f, -0.32f, -0.42f));
        tail.m_171599_("plume1",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 49)
                        .m_171488_(-4f, 0f, -1f, 8, 1, 24, new CubeDeformation(0)),
                PartPose.m_171423_(0, -0.6f, 1f, -0.28f, 0, 0));
        tail.m_171599_("plume2",
                CubeListBuilder.m_171558_()
                        .m_171514_(174, 49).m_171480_()
                        .m_171488_(-4f, 0f, -1f, 8, 1, 21, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171423_(3.5f, 0.2f, 1f, -0.20f, 0.32f, 0.42f));
        // Unnamed in any field, so it only follows the tail's pose.
        tail.m_171599_("tailDrip",
                CubeListBuilder.m_171558_()
                        .m_171514_(188, 109)
                        .m_171488_(-0.5f, 0f, -0.5f, 1, 2, 1, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0.2f, 14.4f));

        // The second cube has zero height, making a flat sheet behind the solid wing bone.
        PartDefinition wingR = body.m_171599_("wingR",
                CubeListBuilder.m_171558_()
                        .m_171514_(58, 95)
                        .m_171488_(-26f, -0.2f, -3.2f, 28, 1, 12, new CubeDeformation(0))
                        .m_171514_(166, 95)
                        .m_171488_(-26f, 0.3f, 8f, 27, 0, 12, new CubeDeformation(0)),
                PartPose.m_171419_(-9.28f, -8.96f, -14.4f));
        // Pivoted at -25.6, near the outer end of wingR's 28-long cube running from -26 to 2, so
        // the tip folds at the wing's end.
        wingR.m_171599_("wingR2",
                CubeListBuilder.m_171558_()
                        .m_171514_(36, 109)
                        .m_171488_(-22f, -0.2f, -1.6f, 22, 1, 8, new CubeDeformation(-0.04f))
                        .m_171514_(42, 74)
                        .m_171488_(-30f, 0.36f, -1.6f, 30, 0, 20, new CubeDeformation(0)),
                PartPose.m_171419_(-25.6f, 0.0f, 0.0f));
        wingR.m_171599_("wingRDrip",
                CubeListBuilder.m_171558_()
                        .m_171514_(180, 109)
                        .m_171488_(-0.5f, -0.4f, -0.5f, 1, 3, 1, new CubeDeformation(0)),
                PartPose.m_171419_(-12.8f, 0.8f, 18.0f));

        // Reuses the right wing's texture regions, but its cubes start at -2 and -1 instead of -26
        // so they extend toward +X, away from the body on the left side.
        PartDefinition wingL = body.m_171599_("wingL",
                CubeListBuilder.m_171558_()
                        .m_171514_(58, 95).m_171480_()
                        .m_171488_(-2f, -0.2f, -3.2f, 28, 1, 12, new CubeDeformation(0)).m_171555_(false)
                        .m_171514_(166, 95).m_171480_()
                        .m_171488_(-1f, 0.3f, 8f, 27, 0, 12, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171419_(9.28f, -8.96f, -14.4f));
        wingL.m_171599_("wingL2",
                CubeListBuilder.m_171558_()
                        .m_171514_(36, 109).m_171480_()
                        .m_171488_(0f, -0.2f, -1.6f, 22, 1, 8, new CubeDeformation(-0.04f)).m_171555_(false)
                        .m_171514_(42, 74).m_171480_()
                        .m_171488_(0f, 0.36f, -1.6f, 30, 0, 20, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171419_(25.6f, 0.0f, 0.0f));
        wingL.m_171599_("wingLDrip",
                CubeListBuilder.m_171558_()
                        .m_171514_(180, 109).m_171480_()
                        .m_171488_(-0.5f, -0.4f, -0.5f, 1, 3, 1, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171419_(12.8f, 0.8f, 18.0f));

        // The legs get no rest rotation here; all leg pitch comes from the animation method.
        PartDefinition legR = body.m_171599_("legR",
                CubeListBuilder.m_171558_()
                        .m_171514_(178, 74)
                        .m_171488_(-3f, -2f, -3f, 6, 12, 6, new CubeDeformation(0)),
                PartPose.m_171419_(-5.12f, 10.56f, 4.80f));
        PartDefinition legRShin = legR.m_171599_("legRShin",
                CubeListBuilder.m_171558_()
                        .m_171514_(116, 49)
                        .m_171488_(-1.5f, -1f, -1.5f, 3, 22, 3, new CubeDeformation(0)),
                PartPose.m_171419_(0, 10.24f, 0));
        // Pivoted at 21.12, near the bottom of the shin cube, which spans -1 to 21.
        PartDefinition legRFoot = legRShin.m_171599_("legRFoot",
                CubeListBuilder.m_171558_()
                        .m_171514_(138, 95)
                        .m_171488_(-1f, -1f, -9f, 2, 1, 12, new CubeDeformation(0)),
                PartPose.m_171419_(0, 21.12f, 0));
        // Toes spread to either side of the foot.
        legRFoot.m_171599_("legRToeA",
                CubeListBuilder.m_171558_()
                        .m_171514_(96, 109)
                        .m_171488_(-1f, -0.96f, -8f, 2, 0.92f, 8, new CubeDeformation(0)),
                PartPose.m_171423_(0, 0, 0, 0, 0.5236f, 0));
        // The two toes are yawed by +0.5236 and -0.5236 radians, about 30 degrees each way, from
        // the same pivot.
        legRFoot.m_171599_("legRToeB",
                CubeListBuilder.m_171558_()
                        .m_171514_(116, 109)
                        .m_171488_(-1f, -0.92f, -8f, 2, 0.84f, 8, new CubeDeformation(0)),
                PartPose.m_171423_(0, 0, 0, 0, -0.5236f, 0));

        PartDefinition legL = body.m_171599_("legL",
                CubeListBuilder.m_171558_()
                        .m_171514_(178, 74).m_171480_()
                        .m_171488_(-3f, -2f, -3f, 6, 12, 6, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171419_(5.12f, 10.56f, 4.80f));
        PartDefinition legLShin = legL.m_171599_("legLShin",
                CubeListBuilder.m_171558_()
                        .m_171514_(116, 49).m_171480_()
                        .m_171488_(-1.5f, -1f, -1.5f, 3, 22, 3, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171419_(0, 10.24f, 0));
        PartDefinition legLFoot = legLShin.m_171599_("legLFoot",
                CubeListBuilder.m_171558_()
                        .m_171514_(138, 95).m_171480_()
                        .m_171488_(-1f, -1f, -9f, 2, 1, 12, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171419_(0, 21.12f, 0));
        legLFoot.m_171599_("legLToeA",
                CubeListBuilder.m_171558_()
                        .m_171514_(96, 109).m_171480_()
                        .m_171488_(-1f, -0.96f, -8f, 2, 0.92f, 8, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171423_(0, 0, 0, 0, 0.5236f, 0));
        legLFoot.m_171599_("legLToeB",
                CubeListBuilder.m_171558_()
                        .m_171514_(116, 109).m_171480_()
                        .m_171488_(-1f, -0.92f, -8f, 2, 0.84f, 8, new CubeDeformation(0)).m_171555_(false),
                PartPose.m_171423_(0, 0, 0, 0, -0.5236f, 0));

        // Hung from body directly, so it moves with body bob and pitch but not with the legs.
        body.m_171599_("bellyDrip",
                CubeListBuilder.m_171558_()
                        .m_171514_(184, 109)
                        .m_171488_(-0.5f, 0f, -0.5f, 1, 3, 1, new CubeDeformation(0)),
                PartPose.m_171419_(-2.56f, 11.04f, -4.80f));

        // The 256 by 256 texture size must match the sheet used for TEXTURE.
        return LayerDefinition.m_171565_(mesh, 256, 256);
    }

    /**
     * Every pose field the method drives is written absolutely each call, not added to, so nothing
     * builds up between frames.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float age, float yaw, float pitch) {
        // After this, fl and grnd always sum to 1 and act as the air and ground blend weights.
        float fl = Mth.m_14036_(flight, 0f, 1f);
        float grnd = 1f - fl;
        // Glide only counts while airborne: with fl at 0.5 and glide at 1, glideF is 0.5.
        float glideF = Mth.m_14036_(glide, 0f, 1f) * fl;
        float tk = Mth.m_14036_(takeoff, 0f, 1f);
        // flapF and glideF together equal fl, so with fl at 1 and glideF at 0.25 flapping carries
        // 0.75 of the air pose.
        float flapF = (1f - glideF) * fl;

        // Takeoff speeds the flap: at full takeoff the phase advances 0.32*1.4 = 0.448 per age
        // unit instead of 0.32.
        float phase = age * FLAP_SPEED * (1f + 0.4f * tk);
        // The flap part's amplitude grows from 0.62 to 0.97 with takeoff; the glide part adds a
        // steady dihedral plus a small slow sway, and each part is weighted by its own blend
        // factor.
        float roll = Mth.m_14031_(phase) * (FLAP_AMP + TAKEOFF_AMP * tk) * flapF
                + (GLIDE_DIHEDRAL + Mth.m_14031_(age * GLIDE_SWAY) * GLIDE_SWAY) * glideF;
        // Weighted by flapF, so the tips stop lagging when grounded or fully gliding.
        float tipFold = Mth.m_14031_(phase - FLAP_LAG) * FLAP_OUT * flapF;
        // Zero whenever flapF is zero, so walking and pure gliding never bob.
        bob = -Mth.m_14089_(phase) * BOB * flapF;

        // Body bobs with the flap and pitches up during takeoff.
        body.f_104200_ = 0;
        // BODY_Y and BODY_Z restore the layer pivot, so bob is the only vertical change.
        body.f_104201_ = BODY_Y + bob;
        body.f_104202_ = BODY_Z;
        // Full takeoff at full flight gives -0.35 radians.
        body.f_104203_ = -TAKEOFF_PITCH * tk * fl;
        body.f_104204_ = 0;
        body.f_104205_ = 0;

        // Wings fold when grounded and flap or glide in flight; folded roots are shifted off the shoulder.
        wingR.f_104204_ = FOLD_Y * grnd;
        // Grounded, the right root moves from -9.28 to -9.28 - 1.44 = -10.72; in flight it returns
        // to the shoulder pivot.
        wingR.f_104200_ = -SHOULDER_X - FOLD_SHIFT * grnd;
        wingR.f_104205_ = FOLD_Z * grnd + roll * fl;
        wingL.f_104204_ = -FOLD_Y * grnd;
        wingL.f_104200_ = SHOULDER_X + FOLD_SHIFT * grnd;
        wingL.f_104205_ = -FOLD_Z * grnd - roll * fl;

        // Height, depth and pitch of the wing roots stay at their rest values in every pose.
        wingR.f_104201_ = SHOULDER_Y;
        wingR.f_104202_ = SHOULDER_Z;
        wingL.f_104201_ = SHOULDER_Y;
        wingL.f_104202_ = SHOULDER_Z;
        wingR.f_104203_ = 0;
        wingL.f_104203_ = 0;

        // Wing tips (wingR2/L2): folded when grounded, lagging flap fold in flight.
        wingR2.f_104201_ = FOLD_OUT_LIFT * grnd;
        // The tips are driven only through their offset and roll fields; the left tip gets the
        // same values with roll negated.
        wingR2.f_104205_ = FOLD_OUT_Z * grnd + tipFold;
        wingL2.f_104201_ = FOLD_OUT_LIFT * grnd;
        wingL2.f_104205_ = -FOLD_OUT_Z * grnd - tipFold;

        // Weighted by grnd, so the idle neck sway disappears in flight.
        float idleSway = Mth.m_14031_(age * 0.05f) * 0.04f * grnd;
        // Stride effects fade out as the model leaves the ground, because walkW carries the grnd
        // factor.
        float walkW = Mth.m_14036_(limbSwingAmount, 0f, 1f) * grnd;
        // The extra factor of 2 makes the neck bob at twice the leg stride rate.
        float neckBob = Mth.m_14031_(limbSwing * 0.6662f * WALK_RATE * 2f) * 0.08f * walkW;

        // neck0 and neck2 take the sway with one sign and neck1 with the other, while neckBob on
        // neck0 is taken back off the head.
        neck0.f_104203_ = NECK0_GROUND * grnd + (NECK0_AIR + NECK_TAKEOFF * tk) * fl + idleSway + neckBob;
        neck0.f_104204_ = 0;
        neck1.f_104203_ = NECK1_GROUND * grnd + NECK1_AIR * fl - idleSway;
        neck2.f_104203_ = NECK2_GROUND * grnd + NECK2_AIR * fl + idleSway * 0.5f;
        head.f_104203_ = HEAD_GROUND * grnd + (HEAD_AIR - NECK_TAKEOFF * tk) * fl - neckBob;
        head.f_104204_ = 0;

        // Tail pitch has no motion term, only the ground and air blend.
        tail.f_104203_ = TAIL_REST * grnd + TAIL_AIR * fl;

        // Legs swing while walking and trail behind in flight, dangling more during takeoff.
        float swing = Mth.m_14089_(limbSwing * 0.6662f * WALK_RATE) * WALK * walkW;
        // Uses takeoff alone, but legs only get it multiplied by fl below.
        float trail = LEG_TRAIL * (1f - tk) + LEG_DANGLE * tk;
        // The two legs take the swing with opposite signs, so they step in turn.
        legR.f_104203_ = swing + trail * fl;
        legL.f_104203_ = -swing + trail * fl;
        // Right knee bends only on the positive half of the stride wave and the left only on the
        // negative half, so one knee bends at a time.
        legRShin.f_104203_ = KNEE * Math.max(0f, Mth.m_14031_(limbSwing * 0.6662f * WALK_RATE)) * walkW;
        legLShin.f_104203_ = KNEE * Math.max(0f, -Mth.m_14031_(limbSwing * 0.6662f * WALK_RATE)) * walkW;
        // Foot curls in flight; on the ground it cancels the leg and shin pitch so the sole stays flat.
        legRFoot.f_104203_ = TOE_CURL * fl - legR.f_104203_ * grnd - legRShin.f_104203_;
        // Grounded with fl 0, the foot pitch equals minus leg pitch minus shin pitch, so the three
        // joints sum to zero; in flight walkW and the shin are zero and the foot curls to 1.1.
        legLFoot.f_104203_ = TOE_CURL * fl - legL.f_104203_ * grnd - legLShin.f_104203_;
    }

    /**
     * Converts the bob from model units to blocks by dividing by 16, so a bob of -1.92 gives
     * -0.12.
     */
    public float seatBob() {
        return bob / 16f;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Drawing body draws its whole child tree, which holds every part the layer defines.
        body.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
