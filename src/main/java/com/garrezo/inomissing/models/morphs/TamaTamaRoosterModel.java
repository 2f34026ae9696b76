/*
 * Builds and animates a rooster-shaped humanoid morph model. createBodyLayer defines the part tree
 * and texture. The constructor looks up the extra named children from that tree. m_6973_ poses the
 * torso, head, arms, legs and tail on each call, and m_7695_ draws the six root parts. The public
 * flurry and crow fields are read by m_6973_, which clamps them to 0..1 and never writes them, so
 * outside code must set them before posing. renderFirstPersonArm draws a single arm part at a
 * fixed pose and then puts its offsets back.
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
 * Player-size rooster model for the Tama Tama morph.
 *
 * <p>The head carries a comb, wattle and beak with a separate lower beak
 * ({@code beakLow}) that opens while striking or crowing. The body carries a
 * five-sickle tail fan and a rump block; the arms are the wings and the legs
 * carry empty toe pivots.
 *
 * <p>This model owns its own {@code LayerDefinition} (128x64). {@link #flurry}
 * blends the wings into rapid flapping and {@link #crow} lifts the head and
 * flares the wings; both also raise the tail fan.
 */
public class TamaTamaRoosterModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "tama_tama_rooster"), "main");

    // Posture anchors.
    private static final float HIP_Y = 13.0F;
    /**
     * HIP_Y and HIP_Z repeat the body and leg pivots written in createBodyLayer (y 13, z 0.5), and
     * SHOULDER_X and LEG_X repeat the arm and leg pivot x values; m_6973_ writes these constants
     * over the pivots each time, so editing only the layer definition will not move the posed
     * parts.
     */
    private static final float HIP_Z = 0.5F;
    /**
     * Neck offset from the hip to the head pivot, before torso pitch; m_6973_ rotates the vector
     * (0, NECK_DY, NECK_DZ) by the torso pitch so the head stays on the chest as it leans.
     */
    private static final float NECK_DY = -12.25F;
    private static final float NECK_DZ = -0.25F;
    private static final float SHOULDER_X = 5.75F;
    private static final float SHOULDER_DY = -9.75F;
    private static final float SHOULDER_DZ = 0.0F;
    private static final float LEG_X = 2.75F;

    // Torso pitch terms.
    private static final float PROUD = -0.08F;   // resting torso pitch
    /**
     * Pitch terms are summed in m_6973_: resting -0.08, plus 0.45 at the strike peak and 0.30 when
     * crouching, minus 0.30 at full flurry and 0.18 at full crow; for example, strike peak while
     * crouching gives -0.08 + 0.45 + 0.30 = 0.67.
     */
    private static final float STRIKE_LEAN = 0.45F;
    private static final float CROUCH_LEAN = 0.30F;
    private static final float REAR = 0.30F;
    private static final float CROW_CHEST = 0.18F;
    private static final float BOB = 1.0F;

    // Strike: forward lunge.
    private static final float THRUST = 3.0F;
    /**
     * THRUST moves the head forward by up to 3 units at the strike peak, and STRIKE_DIP adds up to
     * 0.55 to the head pitch at the same moment.
     */
    private static final float STRIKE_DIP = 0.55F;

    // Crow: head up, beak open.
    private static final float CROW_UP = 2.0F;
    private static final float CROW_TILT = 0.7F;
    private static final float BEAK_OPEN = 0.75F;

    // Wings.
    private static final float WING_SWING = 0.25F;
    private static final float WING_REST_Z = 0.10F; // resting outward tilt of the wings
    // Flurry: rapid wing flapping.
    private static final float FLURRY_X = -1.45F;
    /**
     * At full flurry the wing pitch oscillates between FLURRY_X - FLURRY_FLAP and FLURRY_X +
     * FLURRY_FLAP, i.e. -2.0 to -0.9.
     */
    private static final float FLURRY_FLAP = 0.55F;   // pitch amplitude of the flap
    private static final float FLURRY_Z = 0.35F;
    private static final float FLURRY_FLAP_Z = 0.45F; // lateral rise/drop amplitude
    /**
     * Multiplies ageInTicks inside a sine, so one flap cycle lasts 2π / 1.9, about 3.3 ticks.
     */
    private static final float FLURRY_RATE = 1.9F;
    private static final float CROW_WING = 0.55F;
    private static final float LEG_SWING = 0.8F;
    // Tail fan: raised by flurry or crow.
    private static final float TAIL_REST = 0.0F;
    private static final float TAIL_FAN = 0.25F;

    // Wing-flapping strength (0..1).
    public float flurry;
    // Crowing strength (0..1).
    public float crow;

    private final ModelPart beakLow;      // sub-model of head
    private final ModelPart shellChip;    // sub-model of head
    private final ModelPart eyeR;         // sub-model of head
    private final ModelPart eyeL;         // sub-model of head
    // Empty pivot nodes on the body.
    private final ModelPart body0d, body1d, body2d, body3d, body4d, body5d, body6d;
    /**
     * Only sickle2 and sickle2b carry cubes; the other four sickles and their tips are empty
     * pivots. Each tip is fetched through its own sickle rather than through tail.
     */
    private final ModelPart tail, sickle0, sickle0b, sickle1, sickle1b, sickle2, sickle2b,
            sickle3, sickle3b, sickle4, sickle4b;
    private final ModelPart rump;         // block where the tail meets the back

    /**
     * Empty toe pivots at each leg origin, yawed ±0.5585 from the leg; they are looked up here but
     * not posed in m_6973_.
     */
    private final ModelPart toeR0, toeR1;
    private final ModelPart toeL0, toeL1;

    /**
     * Each name looked up here is created in createBodyLayer under the same parent, so a part
     * renamed or moved there must be changed here too.
     */
    public TamaTamaRoosterModel(ModelPart root) {
        super(root);
        this.beakLow = f_102808_.m_171324_("beakLow");
        this.shellChip = f_102808_.m_171324_("shellChip");
        this.eyeR = f_102808_.m_171324_("eyeR");
        this.eyeL = f_102808_.m_171324_("eyeL");
        this.body0d = f_102810_.m_171324_("body0d");
        this.body1d = f_102810_.m_171324_("body1d");
        this.body2d = f_102810_.m_171324_("body2d");
        this.body3d = f_102810_.m_171324_("body3d");
        this.body4d = f_102810_.m_171324_("body4d");
        this.body5d = f_102810_.m_171324_("body5d");
        this.body6d = f_102810_.m_171324_("body6d");
        this.tail = f_102810_.m_171324_("tail");
        this.sickle0 = tail.m_171324_("sickle0");
        this.sickle0b = sickle0.m_171324_("sickle0b");
        this.sickle1 = tail.m_171324_("sickle1");
        this.sickle1b = sickle1.m_171324_("sickle1b");
        this.sickle2 = tail.m_171324_("sickle2");
        this.sickle2b = sickle2.m_171324_("sickle2b");
        this.sickle3 = tail.m_171324_("sickle3");
        this.sickle3b = sickle3.m_171324_("sickle3b");
        this.sickle4 = tail.m_171324_("sickle4");
        this.sickle4b = sickle4.m_171324_("sickle4b");
        this.rump = f_102810_.m_171324_("rump");
        this.toeR0 = f_102813_.m_171324_("toeR0");
        this.toeR1 = f_102813_.m_171324_("toeR1");
        this.toeL0 = f_102814_.m_171324_("toeL0");
        this.toeL1 = f_102814_.m_171324_("toeL1");
    }

    /**
     * Starts from the mesh returned by HumanoidModel.m_170681_ and then redefines head, body,
     * arms, legs and hat with rooster geometry; child pivots are relative to their parent's pivot.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        // Head: neck, skull, beak, wattle and comb.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(84, 17).m_171488_(-2.75F, -3.0F, -2.5F, 5.5F, 4.5F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(65, 28).m_171488_(-1.75F, -6.5F, -1.75F, 3.5F, 3.5F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 22).m_171488_(-2.5F, -10.75F, -3.0F, 5.0F, 4.5F, 5.5F, new CubeDeformation(0.0F))
                        .m_171514_(40, 29).m_171488_(-1.25F, -9.5F, -7.0F, 2.5F, 2.0F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(123, 24).m_171488_(-0.75F, -7.5F, -7.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(113, 29).m_171488_(-1.25F, -7.0F, -4.0F, 2.5F, 3.5F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(84, 27).m_171488_(-0.75F, -12.5F, -3.5F, 1.5F, 2.0F, 5.5F, new CubeDeformation(0.0F))
                        .m_171514_(54, 29).m_171488_(-0.5F, -15.0F, -3.0F, 1.0F, 2.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.75F, 0.25F));

        // The lower beak's cube spans z -3..0 from its pivot, so its hinge is the back edge; the
        // pitch set in m_6973_ swings the front end while the back stays on the head.
        head.m_171599_("beakLow", CubeListBuilder.m_171558_()
                        .m_171514_(21, 30).m_171488_(-1.0F, 0.0F, -3.0F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -7.5F, -3.0F));

        // Empty head pivots for the shell chip and the eyes.
        head.m_171599_("shellChip", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-0.8F, -7.8F, 2.85F, 0.0F, 0.0F, 0.2618F));
         // Eye pivots mirror each other at x ±2.58 and hold no cubes.
         head.m_171599_("eyeR", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.58F, -8.5F, -1.0F));
         head.m_171599_("eyeL", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.58F, -8.5F, -1.0F));

        // Body: plump lower block with a smaller chest block on top; the
        // five-sickle tail fan hangs from the tail pivot at the back.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-6.25F, -7.19F, -6.25F, 12.5F, 9.0F, 12.5F, new CubeDeformation(0.0F))
                        .m_171514_(50, 0).m_171488_(-5.25F, -12.56F, -5.25F, 10.5F, 6.5F, 10.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 13.0F, 0.5F));
        // All seven body pivots share one pose: the body origin with a yaw of 0.7854 (π/4), and no
        // cubes.
        body.m_171599_("body0d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, 0, 0, 0.7854F, 0));
        body.m_171599_("body1d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, 0, 0, 0.7854F, 0));
        body.m_171599_("body2d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, 0, 0, 0.7854F, 0));
        body.m_171599_("body3d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, 0, 0, 0.7854F, 0));
        body.m_171599_("body4d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, 0, 0, 0.7854F, 0));
        body.m_171599_("body5d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, 0, 0, 0.7854F, 0));
        body.m_171599_("body6d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, 0, 0, 0.7854F, 0));
        // Tail pivot sits 6.5 up and 5.25 back from the body pivot; its pitch and yaw are driven
        // in m_6973_, so all five sickles move as one fan.
        PartDefinition tail = body.m_171599_("tail", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, -6.5F, 5.25F));
        // The fan is symmetric about the centre sickle2: the outer pair sits at x ±2.2 with yaw
        // and roll ±0.3840/±0.3142, and the inner pair at x ±1.1 with ±0.1920/±0.1571; each tip
        // hangs 8 to 9 units down its sickle with an extra pitch of -0.4538.
        tail.m_171599_("sickle0", CubeListBuilder.m_171558_(),
                 PartPose.m_171423_(-2.2F, 0.0F, 0.0F, 0.8203F, 0.3840F, 0.3142F)).m_171599_("sickle0b", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 8.0F, 0, -0.4538F, 0, 0));
         tail.m_171599_("sickle1", CubeListBuilder.m_171558_(),
                 PartPose.m_171423_(-1.1F, 0.0F, 0.0F, 0.8901F, 0.1920F, 0.1571F)).m_171599_("sickle1b", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 8.5F, 0, -0.4538F, 0, 0));
         tail.m_171599_("sickle2", CubeListBuilder.m_171558_()
                 .m_171514_(50, 17).m_171488_(-2.5F, 0.0F, -1.25F, 5.0F, 9.0F, 2.5F, new CubeDeformation(0.0F)),
                 PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.9599F, -0.0F, -0.0F)).m_171599_("sickle2b", CubeListBuilder.m_171558_()
                 .m_171514_(107, 16).m_171488_(-2.0F, -0.5F, -1.0F, 4.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0, 9.0F, 0, -0.4538F, 0, 0));
         tail.m_171599_("sickle3", CubeListBuilder.m_171558_(),
                 PartPose.m_171423_(1.1F, 0.0F, 0.0F, 0.8901F, -0.1920F, -0.1571F)).m_171599_("sickle3b", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 8.5F, 0, -0.4538F, 0, 0));
         tail.m_171599_("sickle4", CubeListBuilder.m_171558_(),
                 PartPose.m_171423_(2.2F, 0.0F, 0.0F, 0.8203F, -0.3840F, -0.3142F)).m_171599_("sickle4b", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 8.0F, 0, -0.4538F, 0, 0));
        // Rump — a small block on the back where the tail fan attaches; it is a
        // child of the body, so it moves with the torso.
        body.m_171599_("rump", CubeListBuilder.m_171558_()
                        .m_171514_(98, 29).m_171488_(-2.75F, -2.0F, -0.25F, 5.5F, 3.5F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -6.0F, 5.0F));

        // Wings on the arm parts.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(107, 0).m_171488_(-2.75F, -1.75F, -2.0F, 3.5F, 11.0F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(92, 0).m_171488_(-1.75F, 2.5F, 0.5F, 1.5F, 11.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.75F, 3.25F, 0.5F));
        // The left wing repeats the right wing's cubes mirrored about its pivot: the right cube
        // spans x -2.75..0.75 and the left spans -0.75..2.75, with pivots at x ∓5.75.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(107, 0).m_171480_().m_171488_(-0.75F, -1.75F, -2.0F, 3.5F, 11.0F, 4.5F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(92, 0).m_171480_().m_171488_(0.25F, 2.5F, 0.5F, 1.5F, 11.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(5.75F, 3.25F, 0.5F));

        // Legs: drumstick, shank and foot, with empty toe pivots.
        PartDefinition leg = root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(65, 17).m_171488_(-2.25F, -1.0F, -2.5F, 4.5F, 5.5F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(119, 16).m_171488_(-1.0F, 4.0F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(21, 22).m_171488_(-1.5F, 10.0F, -4.5F, 3.0F, 1.0F, 6.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.75F, 13.0F, 0.5F));
         // The right leg's two toe pivots splay ±0.5585 in yaw from a point 0.25 forward of the
         // leg pivot.
         leg.m_171599_("toeR0", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, -0.25F, 0, 0.5585F, 0));
         leg.m_171599_("toeR1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, -0.25F, 0, -0.5585F, 0));
        // Same three cubes as the right leg, mirrored, with the pivot at x +2.75.
        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(65, 17).m_171480_().m_171488_(-2.25F, -1.0F, -2.5F, 4.5F, 5.5F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(119, 16).m_171480_().m_171488_(-1.0F, 4.0F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(21, 22).m_171480_().m_171488_(-1.5F, 10.0F, -4.5F, 3.0F, 1.0F, 6.5F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(2.75F, 13.0F, 0.5F));
         leftLeg.m_171599_("toeL0", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, -0.25F, 0, 0.5585F, 0));
         leftLeg.m_171599_("toeL1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, -0.25F, 0, -0.5585F, 0));

        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    /**
     * Poses every part from entity motion plus the flurry and crow blends. Body, arms and legs get
     * all six offset/rotation fields written outright, while the head adds to values already set
     * by super.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Pivots are reset before super runs, so super and the assignments below start from the
        // layer's default pose rather than the previous call's.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        float PI = (float) Math.PI;
        // Clamping keeps each blend weight in 0..1, so a flurry of 2 acts like 1, and the 1 -
        // flurr weight below never goes negative.
        float moveAmount = Mth.m_14036_(limbSwingAmount, 0.0F, 1.0F);
        float flurr = Mth.m_14036_(this.flurry, 0.0F, 1.0F);
        float crowA = Mth.m_14036_(this.crow, 0.0F, 1.0F);
        // Maps the clamped f_102608_ through sin(x·π): 0 at 0 and 1, peaking at 1 at 0.5, so the
        // strike rises and falls over one swing.
        float swing = Mth.m_14031_(Mth.m_14036_(this.f_102608_, 0.0F, 1.0F) * PI);

        float crouchA = 0.0F;
        // Crouching is all or nothing: f_102817_ true adds the full 0.30 lean.
        if (this.f_102817_)  crouchA = 1.0F;
        // Torso pitch: resting tilt plus strike lean and crouch, eased back by flurry and crow.
        float wPitch = PROUD + STRIKE_LEAN * swing + crouchA * CROUCH_LEAN - flurr * REAR - crowA * CROW_CHEST;
        // Cosine and sine of the torso pitch rotate the neck and shoulder offsets: y' = y·cos −
        // z·sin, z' = y·sin + z·cos.
        float wCos = Mth.m_14089_(wPitch);
        float wSin = Mth.m_14031_(wPitch);

        // The body pivot is pinned to the hip anchors, and only its pitch varies.
        f_102810_.f_104200_ = 0.0F;
        f_102810_.f_104201_ = HIP_Y;
        f_102810_.f_104202_ = HIP_Z;
        f_102810_.f_104203_ = wPitch;
        f_102810_.f_104204_ = 0.0F;
        f_102810_.f_104205_ = 0.0F;

        // Head sits on the neck offset rotated with the torso; the strike thrusts
        // it forward, walking bobs it and crowing lifts it.
        float walkBob = Mth.m_14031_(limbSwing * 0.6662F * 2.0F) * BOB * moveAmount;
        // walkBob uses twice the leg frequency, so the head bobs twice per stride, scaled by the
        // clamped walk amount.
        float engageY = THRUST * swing;
        // At rest, wPitch = -0.08 gives headDY ≈ -12.23 and headDZ ≈ 1.23, putting the head pivot
        // near y 0.77, close to the layer's 0.75. Full crow raises it 2 more units.
        float headDY = NECK_DY * wCos - NECK_DZ * wSin - crowA * CROW_UP;
        float headDZ = HIP_Z + NECK_DY * wSin + NECK_DZ * wCos - engageY - walkBob;
        // The strike thrust and walk bob move the head only along z, subtracted from headDZ, and
        // do not change its height.
        f_102808_.f_104200_ = 0.0F;
        f_102808_.f_104201_ = HIP_Y + headDY;
        f_102808_.f_104202_ = headDZ;
        // Beak dips on the strike and tilts up while crowing.
        f_102808_.f_104203_ = f_102808_.f_104203_ + STRIKE_DIP * swing - crowA * CROW_TILT;
        // Lower beak opens while striking or crowing.
        beakLow.f_104203_ = BEAK_OPEN * Math.max(crowA, swing);

        // Shoulders follow the torso pitch.
        float armDY = SHOULDER_DY * wCos - SHOULDER_DZ * wSin;
        // At rest armDY ≈ -9.72, so the shoulder pivot lands near y 3.28, close to the layer's
        // 3.25, and armDZ ≈ 1.28.
        float armDZ = HIP_Z + SHOULDER_DY * wSin + SHOULDER_DZ * wCos;
        // Shared flap phase for both wings, so they flap in step instead of alternating.
        float ridPitch = Mth.m_14031_(ageInTicks * FLURRY_RATE);
        // Walking wing swing, opposite per side, tilted with the torso.
        float ridYawL = WING_SWING * Mth.m_14089_(limbSwing * 0.6662F) * moveAmount + 0.5F * wPitch;
        // A π offset makes the right wing swing opposite the left. Both add half the torso pitch,
        // e.g. -0.04 at rest.
        float ridYawR = WING_SWING * Mth.m_14089_(limbSwing * 0.6662F + PI) * moveAmount + 0.5F * wPitch;
        // Flurry blends the walk swing into rapid flapping; crowing flares the wings out.
        f_102811_.f_104200_ = -SHOULDER_X;
        // Both wings use the same height and depth offset; only x differs by side.
        f_102811_.f_104201_ = HIP_Y + armDY;
        f_102811_.f_104202_ = armDZ;
        // Linear blend: at flurr 0 only the walk swing remains, and at flurr 1 only the flap does;
        // at 0.5 each contributes half.
        f_102811_.f_104203_ = ridYawR * (1.0F - flurr) + (FLURRY_X + FLURRY_FLAP * ridPitch) * flurr;
        f_102811_.f_104204_ = 0.0F;
        // Right roll at full crow without flurry is 0.10 + 0.55 = 0.65. At full flurry without
        // crow it ranges over 0.10 + 0.35 ± 0.45, i.e. 0.0 to 0.9.
        f_102811_.f_104205_ = WING_REST_Z + CROW_WING * crowA + (FLURRY_Z + FLURRY_FLAP_Z * ridPitch) * flurr;
        f_102812_.f_104200_ = SHOULDER_X;
        f_102812_.f_104201_ = HIP_Y + armDY;
        f_102812_.f_104202_ = armDZ;
        f_102812_.f_104203_ = ridYawL * (1.0F - flurr) + (FLURRY_X + FLURRY_FLAP * ridPitch) * flurr;
        f_102812_.f_104204_ = 0.0F;
        // The left roll is the exact negation of the right, so the two wings flare symmetrically
        // outward.
        f_102812_.f_104205_ = -WING_REST_Z - CROW_WING * crowA - (FLURRY_Z + FLURRY_FLAP_Z * ridPitch) * flurr;

        // Legs stay at the hip; only the walk swing moves them.
        f_102813_.f_104200_ = -LEG_X;
        f_102813_.f_104201_ = HIP_Y;
        f_102813_.f_104202_ = HIP_Z;
        // Legs swing with cos of limbSwing and the left leg is offset by π, so they alternate; at
        // limbSwingAmount 1 each reaches ±0.8.
        f_102813_.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * LEG_SWING * limbSwingAmount;
        f_102813_.f_104204_ = 0.0F;
        f_102813_.f_104205_ = 0.0F;
        f_102814_.f_104200_ = LEG_X;
        f_102814_.f_104201_ = HIP_Y;
        f_102814_.f_104202_ = HIP_Z;
        // Same formula as the right leg, half a cycle later.
        f_102814_.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + PI) * LEG_SWING * limbSwingAmount;
        f_102814_.f_104204_ = 0.0F;
        f_102814_.f_104205_ = 0.0F;

        // Tail counters the torso pitch, fans up during flurry or crow, and sways gently.
        tail.f_104203_ = TAIL_REST - wPitch + TAIL_FAN * Math.max(flurr, crowA) + Mth.m_14031_(ageInTicks * 0.1F) * 0.04F;
        // The pitch set just above subtracts wPitch, because tail is a child of the body, so the
        // fan keeps its angle as the torso leans. At full flurry, wPitch = -0.38, giving a tail
        // pitch of 0.38 + 0.25 = 0.63 plus a ±0.04 sway with a period of about 63 ticks. The yaw
        // here adds a side sway of up to ±0.08 while walking.
        tail.f_104204_ = Mth.m_14031_(limbSwing * 0.6662F) * 0.08F * moveAmount;
    }

    /**
     * Draws only the six root parts; children such as the beak, tail and toes come along with
     * their parents, and hat is not drawn here.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Child parts render through their parents.
        f_102808_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102810_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102811_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102812_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102813_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102814_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns false without drawing when sleeve is true; otherwise draws one arm part alone and
     * returns true.
     */
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean sleeve) {
        if (sleeve)
            return false;

        // The right arm part at x -5 is the default; a LEFT side switches to the other part at x
        // +5.
        ModelPart wing = this.f_102811_;
        float xOffset = -5.0F;

        if (side == HumanoidArm.LEFT) {
            wing = this.f_102812_;
            xOffset = 5.0F;
        }

        // The posed x/y/z offsets are saved so the part can be moved to the fixed first-person
        // spot and then written back once it has been drawn.
        float oldX = wing.f_104200_;
        float oldY = wing.f_104201_;
        float oldZ = wing.f_104202_;

        // Fixed first-person pose: 2 units down, no depth offset, all rotations zeroed, so the
        // arm's flap or crow pose does not show here.
        wing.f_104200_ = xOffset;
        wing.f_104201_ = 2.0F;
        wing.f_104202_ = 0.0F;
        wing.f_104203_ = 0.0F;
        wing.f_104204_ = 0.0F;
        wing.f_104205_ = 0.0F;
        wing.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);

        wing.f_104200_ = oldX;
        wing.f_104201_ = oldY;
        wing.f_104202_ = oldZ;
        return true;
    }
}
