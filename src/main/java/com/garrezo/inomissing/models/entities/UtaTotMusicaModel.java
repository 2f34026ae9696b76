/*
 * Builds and animates a Minecraft entity model made of a torso with five hanging flaps, a head
 * with hat, jaw and nose, a ring of six skulls and two jointed arms with five fingers each.
 * createBodyLayer defines the part tree and a 256×80 texture layout, and the constructor fetches
 * the same parts by name from the baked root. The pose method turns the public raise, strike,
 * roar, skullSpin and rise fields plus the entity's age into offsets and angles. The render method
 * then draws the torso, which carries every other part, so values written to the fields show from
 * the next pose call on.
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

/**
 * Modelo del Uta Tot Musica: torso central, brazos, yelmo, salto y seis calaveras en anillo.
 */
public class UtaTotMusicaModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "uta_tot_musica"), "main");
    public static final ResourceLocation GLOW_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/uta_tot_musica_glow.png");

    public static final float SCALE = 4.0f;

    /**
     * Tunables read only by the pose method; the angles are radians, as the π-based math there
     * implies, so RAISE 1.05 is about 60 degrees. BASE_Y is the torso's resting vertical offset,
     * and BOB_SPEED 0.05 gives a bob period of 2π/0.05 ≈ 126 ticks.
     */
    private static final float BASE_Y = -3.75f;
    private static final float BOB = 1.0f;
    private static final float BOB_SPEED = 0.05f;
    private static final float DROOP = 0.14f;
    private static final float BEND = 0.12f;
    private static final float SWAY = 0.05f;
    private static final float RAISE = 1.05f;
    private static final float RAISE_BEND = -0.35f;
    private static final float STRIKE_YAW = 1.25f;
    private static final float STRIKE_DROP = 0.12f;
    private static final float STRIKE_BEND = 0.58f;
    private static final float JAW_OPEN = 0.75f;
    private static final float ROAR_HEAD = -0.3f;
    private static final float FLAP_SWAY = 0.10f;

    /** Estados de animacion asignados desde fuera del modelo. */
    public float raise;
    /**
     * strike, raise and roar are clamped to 0..1 when posing, so values outside that range only
     * saturate the pose; strike bends only the right arm.
     */
    public float strike;
    public float roar;
    /**
     * skullSpin is used as a raw angle with no clamp, so it can grow without bound and still give
     * a valid rotation for the whole skull ring.
     */
    public float skullSpin;

    /**
     * Progreso de la salida desde el subsuelo (0 = enterrado, 1 = salida completada).
     */
    public float rise = 1.0f;
    /**
     * Distance added to the torso's vertical offset when rise is 0; it fades out smoothly as rise
     * goes from 0 to 0.7, and larger values sit lower.
     */
    public static final float RISE_DEPTH = 56.0f;
    public static final float RISE_TICKS = 40.0f;

    private final ModelPart tTorso;
    private final ModelPart cFlap0;
    private final ModelPart cFlap1;
    private final ModelPart cFlap2;
    private final ModelPart cFlap3;
    private final ModelPart cFlap4;
    private final ModelPart tHead;
    private final ModelPart tHat;
    private final ModelPart tJaw;
    private final ModelPart tNose;
    /**
     * tSkulls has no boxes of its own; it is only the shared pivot that skullSpin turns, carrying
     * sk0 to sk5 around it.
     */
    private final ModelPart tSkulls;
    private final ModelPart sk0;
    private final ModelPart sk1;
    private final ModelPart sk2;
    private final ModelPart sk3;
    private final ModelPart sk4;
    private final ModelPart sk5;
    private final ModelPart rArm;
    private final ModelPart rArm2;
    private final ModelPart rArm3;
    private final ModelPart rHand;
    private final ModelPart rFinger0;
    private final ModelPart rFinger1;
    private final ModelPart rFinger2;
    private final ModelPart rFinger3;
    private final ModelPart rFinger4;
    private final ModelPart lArm;
    private final ModelPart lArm2;
    private final ModelPart lArm3;
    private final ModelPart lHand;
    private final ModelPart lFinger0;
    private final ModelPart lFinger1;
    private final ModelPart lFinger2;
    private final ModelPart lFinger3;
    private final ModelPart lFinger4;

    /**
     * Each lookup goes through a parent fetched just above it, so a parent must be resolved before
     * its children. The name strings must match the ones given in createBodyLayer exactly, since
     * that tree is what the root comes from.
     */
    public UtaTotMusicaModel(ModelPart root) {
        this.tTorso = root.m_171324_("tTorso");
        this.cFlap0 = this.tTorso.m_171324_("cFlap0");
        this.cFlap1 = this.tTorso.m_171324_("cFlap1");
        this.cFlap2 = this.tTorso.m_171324_("cFlap2");
        this.cFlap3 = this.tTorso.m_171324_("cFlap3");
        this.cFlap4 = this.tTorso.m_171324_("cFlap4");
        this.tHead = this.tTorso.m_171324_("tHead");
        this.tHat = this.tHead.m_171324_("tHat");
        this.tJaw = this.tHead.m_171324_("tJaw");
        this.tNose = this.tHead.m_171324_("tNose");
        this.tSkulls = this.tTorso.m_171324_("tSkulls");
        this.sk0 = this.tSkulls.m_171324_("sk0");
        this.sk1 = this.tSkulls.m_171324_("sk1");
        this.sk2 = this.tSkulls.m_171324_("sk2");
        this.sk3 = this.tSkulls.m_171324_("sk3");
        this.sk4 = this.tSkulls.m_171324_("sk4");
        this.sk5 = this.tSkulls.m_171324_("sk5");
        this.rArm = this.tTorso.m_171324_("rArm");
        this.rArm2 = this.rArm.m_171324_("rArm2");
        this.rArm3 = this.rArm2.m_171324_("rArm3");
        this.rHand = this.rArm3.m_171324_("rHand");
        this.rFinger0 = this.rHand.m_171324_("rFinger0");
        this.rFinger1 = this.rHand.m_171324_("rFinger1");
        this.rFinger2 = this.rHand.m_171324_("rFinger2");
        this.rFinger3 = this.rHand.m_171324_("rFinger3");
        this.rFinger4 = this.rHand.m_171324_("rFinger4");
        this.lArm = this.tTorso.m_171324_("lArm");
        this.lArm2 = this.lArm.m_171324_("lArm2");
        this.lArm3 = this.lArm2.m_171324_("lArm3");
        this.lHand = this.lArm3.m_171324_("lHand");
        this.lFinger0 = this.lHand.m_171324_("lFinger0");
        this.lFinger1 = this.lHand.m_171324_("lFinger1");
        this.lFinger2 = this.lHand.m_171324_("lFinger2");
        this.lFinger3 = this.lHand.m_171324_("lFinger3");
        this.lFinger4 = this.lHand.m_171324_("lFinger4");
    }

    /**
     * Every part is added under tTorso, directly or through a chain, so posing or drawing tTorso
     * carries the whole model. Child pivots are given relative to their parent's pivot.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Four boxes share the torso part and move as one: the main block (18×14×13 centred on the
        // pivot) and three thinner pieces around its top and front.
        PartDefinition tTorso = root.m_171599_("tTorso", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-9.0f, -7.0f, -6.5f, 18.0f, 14.0f, 13.0f, CubeDeformation.f_171458_)
                .m_171514_(32, 47).m_171488_(-8.5f, -12.0f, 3.0f, 17.0f, 6.0f, 4.0f, CubeDeformation.f_171458_)
                .m_171514_(189, 27).m_171488_(-10.5f, -9.0f, -2.5f, 21.0f, 3.5f, 8.0f, CubeDeformation.f_171458_)
                .m_171514_(181, 27).m_171488_(-1.75f, -5.0f, -7.0f, 3.5f, 13.0f, 0.5f, CubeDeformation.f_171458_),
                PartPose.m_171419_(0, 0, 0));
        // The five flaps hang from pivots near the torso's lower edge at y 6.25 to 6.5, with boxes
        // that start at y 0 and extend downward. A rotation therefore swings each flap from its
        // top, and the x pivots step by 3 from -6 to 6 across the width.
        tTorso.m_171599_("cFlap0", CubeListBuilder.m_171558_()
                .m_171514_(125, 0).m_171488_(-1.75f, 0.0f, -3.5f, 3.5f, 16.0f, 7.0f, CubeDeformation.f_171458_),
                PartPose.m_171419_(-6.0f, 6.5f, -1.0f));
        tTorso.m_171599_("cFlap1", CubeListBuilder.m_171558_()
                .m_171514_(83, 0).m_171488_(-1.75f, 0.0f, -3.25f, 3.5f, 19.0f, 6.5f, CubeDeformation.f_171458_),
                PartPose.m_171419_(-3.0f, 6.25f, -0.5f));
        tTorso.m_171599_("cFlap2", CubeListBuilder.m_171558_()
                .m_171514_(103, 0).m_171488_(-1.75f, 0.0f, -3.625f, 3.5f, 17.0f, 7.25f, CubeDeformation.f_171458_),
                PartPose.m_171419_(0.0f, 6.5f, -1.0f));
        tTorso.m_171599_("cFlap3", CubeListBuilder.m_171558_()
                .m_171514_(62, 0).m_171488_(-1.75f, 0.0f, -3.375f, 3.5f, 20.0f, 6.75f, CubeDeformation.f_171458_),
                PartPose.m_171419_(3.0f, 6.25f, -0.5f));
        tTorso.m_171599_("cFlap4", CubeListBuilder.m_171558_()
                .m_171514_(146, 0).m_171488_(-1.75f, 0.0f, -3.5f, 3.5f, 15.0f, 7.0f, CubeDeformation.f_171458_),
                PartPose.m_171419_(6.0f, 6.5f, -1.0f));

        // The head pivot sits 6 units above the torso pivot, so pitching the head for a roar turns
        // the head, hat, jaw and nose together around that point.
        PartDefinition tHead = tTorso.m_171599_("tHead", CubeListBuilder.m_171558_()
                .m_171514_(84, 27).m_171488_(-5.0f, -9.0f, -5.0f, 10.0f, 6.5f, 9.5f, CubeDeformation.f_171458_)
                .m_171514_(0, 27).m_171488_(-9.5f, -12.5f, 2.5f, 19.0f, 15.0f, 5.0f, CubeDeformation.f_171458_)
                .m_171514_(167, 0).m_171488_(-9.75f, -11.5f, -4.5f, 4.75f, 13.0f, 7.25f, CubeDeformation.f_171458_)
                .m_171514_(191, 0).m_171488_(5.0f, -11.5f, -4.5f, 4.75f, 13.0f, 7.25f, CubeDeformation.f_171458_),
                PartPose.m_171419_(0, -6.0f, 0));
        // The hat is fixed with a roll of -0.1396 (about 8 degrees) and is never reposed.
        tHead.m_171599_("tHat", CubeListBuilder.m_171558_()
                .m_171514_(123, 27).m_171488_(-7.5f, -1.0f, -7.0f, 15.0f, 1.0f, 14.0f, CubeDeformation.f_171458_)
                .m_171514_(48, 27).m_171488_(-4.5f, -11.0f, -4.5f, 9.0f, 10.0f, 9.0f, CubeDeformation.f_171458_),
                PartPose.m_171423_(0, -9.0f, 0, 0, 0, -0.1396f));
        // The jaw pivot is at y -2.5, z 2, and its boxes extend forward to z -7. Opening it by
        // JAW_OPEN in the pose method therefore swings the front of the jaw around that rear
        // hinge.
        tHead.m_171599_("tJaw", CubeListBuilder.m_171558_()
                .m_171514_(0, 47).m_171488_(-4.5f, 0.0f, -7.0f, 9.0f, 4.0f, 7.0f, CubeDeformation.f_171458_)
                .m_171514_(70, 58).m_171488_(-3.5f, 3.5f, -6.5f, 7.0f, 3.0f, 5.0f, CubeDeformation.f_171458_),
                PartPose.m_171419_(0, -2.5f, 2.0f));
        tHead.m_171599_("tNose", CubeListBuilder.m_171558_()
                .m_171514_(222, 47).m_171488_(-1.25f, -1.25f, -6.0f, 2.5f, 2.5f, 6.0f, CubeDeformation.f_171458_)
                .m_171514_(60, 67).m_171488_(-0.5f, -0.5f, -10.0f, 1.0f, 1.0f, 4.0f, CubeDeformation.f_171458_),
                PartPose.m_171423_(0, -4.5f, -4.5f, 0.3491f, 0, 0));

        // The six skulls sit at radius 10 around this pivot, 60 degrees apart: 10·cos 30° ≈ 8.66
        // gives the x of the four side positions, and z steps -10, -5, 5, 10, 5, -5.
        PartDefinition tSkulls = tTorso.m_171599_("tSkulls", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0, -4.0f, 0));
        // Each skull's fixed yaw decreases by 1.0472 (60 degrees) per index, from 0 for sk0 down
        // to -5.236 for sk5, so the yaw advances in step with its place on the ring.
        tSkulls.m_171599_("sk0", CubeListBuilder.m_171558_()
                .m_171514_(138, 58).m_171488_(-2.0f, -2.0f, -2.0f, 4.0f, 3.5f, 4.0f, CubeDeformation.f_171458_)
                .m_171514_(234, 58).m_171488_(-1.5f, 1.5f, -2.0f, 3.0f, 1.25f, 3.0f, CubeDeformation.f_171458_)
                .m_171514_(239, 47).m_171488_(-1.75f, -7.0f, -0.75f, 3.5f, 5.0f, 3.5f, CubeDeformation.f_171458_),
                PartPose.m_171419_(0, 0, -10.0f));
        tSkulls.m_171599_("sk1", CubeListBuilder.m_171558_()
                .m_171514_(154, 58).m_171488_(-2.0f, -2.0f, -2.0f, 4.0f, 3.5f, 4.0f, CubeDeformation.f_171458_)
                .m_171514_(0, 67).m_171488_(-1.5f, 1.5f, -2.0f, 3.0f, 1.25f, 3.0f, CubeDeformation.f_171458_)
                .m_171514_(0, 58).m_171488_(-1.75f, -7.0f, -0.75f, 3.5f, 5.0f, 3.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(8.66f, 0, -5.0f, 0, -1.0472f, 0));
        tSkulls.m_171599_("sk2", CubeListBuilder.m_171558_()
                .m_171514_(170, 58).m_171488_(-2.0f, -2.0f, -2.0f, 4.0f, 3.5f, 4.0f, CubeDeformation.f_171458_)
                .m_171514_(12, 67).m_171488_(-1.5f, 1.5f, -2.0f, 3.0f, 1.25f, 3.0f, CubeDeformation.f_171458_)
                .m_171514_(14, 58).m_171488_(-1.75f, -7.0f, -0.75f, 3.5f, 5.0f, 3.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(8.66f, 0, 5.0f, 0, -2.0944f, 0));
        tSkulls.m_171599_("sk3", CubeListBuilder.m_171558_()
                .m_171514_(186, 58).m_171488_(-2.0f, -2.0f, -2.0f, 4.0f, 3.5f, 4.0f, CubeDeformation.f_171458_)
                .m_171514_(24, 67).m_171488_(-1.5f, 1.5f, -2.0f, 3.0f, 1.25f, 3.0f, CubeDeformation.f_171458_)
                .m_171514_(28, 58).m_171488_(-1.75f, -7.0f, -0.75f, 3.5f, 5.0f, 3.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(0, 0, 10.0f, 0, -3.1416f, 0));
        tSkulls.m_171599_("sk4", CubeListBuilder.m_171558_()
                .m_171514_(202, 58).m_171488_(-2.0f, -2.0f, -2.0f, 4.0f, 3.5f, 4.0f, CubeDeformation.f_171458_)
                .m_171514_(36, 67).m_171488_(-1.5f, 1.5f, -2.0f, 3.0f, 1.25f, 3.0f, CubeDeformation.f_171458_)
                .m_171514_(42, 58).m_171488_(-1.75f, -7.0f, -0.75f, 3.5f, 5.0f, 3.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(-8.66f, 0, 5.0f, 0, -4.1888f, 0));
        tSkulls.m_171599_("sk5", CubeListBuilder.m_171558_()
                .m_171514_(218, 58).m_171488_(-2.0f, -2.0f, -2.0f, 4.0f, 3.5f, 4.0f, CubeDeformation.f_171458_)
                .m_171514_(48, 67).m_171488_(-1.5f, 1.5f, -2.0f, 3.0f, 1.25f, 3.0f, CubeDeformation.f_171458_)
                .m_171514_(56, 58).m_171488_(-1.75f, -7.0f, -0.75f, 3.5f, 5.0f, 3.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(-8.66f, 0, -5.0f, 0, -5.236f, 0));

        // The right arm is a chain of four segments whose boxes extend toward negative x. Each
        // child's pivot sits at its parent's far end (-13, -11, -9), so a rotation on any segment
        // also carries every segment and finger beyond it.
        PartDefinition rArm = tTorso.m_171599_("rArm", CubeListBuilder.m_171558_()
                .m_171514_(74, 47).m_171488_(-13.0f, -3.5f, -1.25f, 13.0f, 7.0f, 2.5f, CubeDeformation.f_171458_),
                PartPose.m_171419_(-7.5f, -3.5f, 0));
        PartDefinition rArm2 = rArm.m_171599_("rArm2", CubeListBuilder.m_171558_()
                .m_171514_(168, 47).m_171488_(-11.0f, -3.25f, -1.125f, 11.0f, 6.5f, 2.25f, CubeDeformation.f_171458_),
                PartPose.m_171419_(-13.0f, 0, 0));
        PartDefinition rArm3 = rArm2.m_171599_("rArm3", CubeListBuilder.m_171558_()
                .m_171514_(94, 58).m_171488_(-9.0f, -3.0f, -1.0f, 9.0f, 6.0f, 2.0f, CubeDeformation.f_171458_),
                PartPose.m_171419_(-11.0f, 0, 0));
        PartDefinition rHand = rArm3.m_171599_("rHand", CubeListBuilder.m_171558_()
                .m_171514_(136, 47).m_171488_(-5.0f, -3.5f, -1.5f, 5.0f, 7.0f, 3.0f, CubeDeformation.f_171458_),
                PartPose.m_171419_(-9.0f, 0, 0));
        // The fingers start at the hand's far end (x -5) and fan out by roll, from 0.4363 at the
        // top finger down to -0.8727 for the lowest, shortest one.
        rHand.m_171599_("rFinger0", CubeListBuilder.m_171558_()
                .m_171514_(196, 67).m_171488_(-8.0f, -0.75f, -0.75f, 8.0f, 1.5f, 1.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(-5.0f, -2.5f, 0, 0, 0, 0.4363f));
        rHand.m_171599_("rFinger1", CubeListBuilder.m_171558_()
                .m_171514_(114, 67).m_171488_(-9.0f, -0.75f, -0.76f, 9.0f, 1.5f, 1.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(-5.0f, -1.0f, 0, 0, 0, 0.1396f));
        rHand.m_171599_("rFinger2", CubeListBuilder.m_171558_()
                .m_171514_(70, 67).m_171488_(-9.5f, -0.75f, -0.77f, 9.5f, 1.5f, 1.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(-5.0f, 0.5f, 0, 0, 0, -0.1047f));
        rHand.m_171599_("rFinger3", CubeListBuilder.m_171558_()
                .m_171514_(156, 67).m_171488_(-8.5f, -0.75f, -0.78f, 8.5f, 1.5f, 1.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(-5.0f, 2.0f, 0, 0, 0, -0.3142f));
        rHand.m_171599_("rFinger4", CubeListBuilder.m_171558_()
                .m_171514_(234, 67).m_171488_(-6.0f, -0.75f, -0.79f, 6.0f, 1.5f, 1.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(-5.0f, 2.5f, -1.5f, 0, 0, -0.8727f));

        // The left arm mirrors the right one: boxes extend toward positive x from pivots at +7.5,
        // +13, +11 and +9, and the finger rolls carry opposite signs.
        PartDefinition lArm = tTorso.m_171599_("lArm", CubeListBuilder.m_171558_()
                .m_171514_(105, 47).m_171488_(0.0f, -3.5f, -1.25f, 13.0f, 7.0f, 2.5f, CubeDeformation.f_171458_),
                PartPose.m_171419_(7.5f, -3.5f, 0));
        PartDefinition lArm2 = lArm.m_171599_("lArm2", CubeListBuilder.m_171558_()
                .m_171514_(195, 47).m_171488_(0.0f, -3.25f, -1.125f, 11.0f, 6.5f, 2.25f, CubeDeformation.f_171458_),
                PartPose.m_171419_(13.0f, 0, 0));
        PartDefinition lArm3 = lArm2.m_171599_("lArm3", CubeListBuilder.m_171558_()
                .m_171514_(116, 58).m_171488_(0.0f, -3.0f, -1.0f, 9.0f, 6.0f, 2.0f, CubeDeformation.f_171458_),
                PartPose.m_171419_(11.0f, 0, 0));
        PartDefinition lHand = lArm3.m_171599_("lHand", CubeListBuilder.m_171558_()
                .m_171514_(152, 47).m_171488_(0.0f, -3.5f, -1.5f, 5.0f, 7.0f, 3.0f, CubeDeformation.f_171458_),
                PartPose.m_171419_(9.0f, 0, 0));
        lHand.m_171599_("lFinger0", CubeListBuilder.m_171558_()
                .m_171514_(215, 67).m_171488_(0.0f, -0.75f, -0.75f, 8.0f, 1.5f, 1.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(5.0f, -2.5f, 0, 0, 0, -0.4363f));
        lHand.m_171599_("lFinger1", CubeListBuilder.m_171558_()
                .m_171514_(135, 67).m_171488_(0.0f, -0.75f, -0.76f, 9.0f, 1.5f, 1.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(5.0f, -1.0f, 0, 0, 0, -0.1396f));
        lHand.m_171599_("lFinger2", CubeListBuilder.m_171558_()
                .m_171514_(92, 67).m_171488_(0.0f, -0.75f, -0.77f, 9.5f, 1.5f, 1.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(5.0f, 0.5f, 0, 0, 0, 0.1047f));
        lHand.m_171599_("lFinger3", CubeListBuilder.m_171558_()
                .m_171514_(176, 67).m_171488_(0.0f, -0.75f, -0.78f, 8.5f, 1.5f, 1.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(5.0f, 2.0f, 0, 0, 0, 0.3142f));
        lHand.m_171599_("lFinger4", CubeListBuilder.m_171558_()
                .m_171514_(0, 72).m_171488_(0.0f, -0.75f, -0.79f, 6.0f, 1.5f, 1.5f, CubeDeformation.f_171458_),
                PartPose.m_171423_(5.0f, 2.5f, -1.5f, 0, 0, 0.8727f));

        // The texture is 256 wide by 80 high, and every texture offset used above must fit its
        // box's unwrapped faces within that area.
        return LayerDefinition.m_171565_(mesh, 256, 80);
    }

    /**
     * Computes the pose from the clamped fields and ageInTicks; limbSwing, netHeadYaw and
     * headPitch are not read. The rise progress can only raise the effective raise and roar
     * values, since both are combined with max, so outside code can still animate during
     * emergence.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Salida del subsuelo: sube hasta el 70% del progreso, baja los brazos entre 70% y 85%
        // y ruge entre 80% y 100%.
        float riseT = Mth.m_14036_(this.rise, 0.0f, 1.0f);
        // held is 1 until rise reaches 0.7, then eases to 0 by 0.85. With the default rise of 1 it
        // is 0, so raise alone controls the arms.
        float held = 1.0f - window(riseT, 0.7f, 0.85f);
        float raised = Math.max(Mth.m_14036_(this.raise, 0.0f, 1.0f), held);
        float strike = Mth.m_14036_(this.strike, 0.0f, 1.0f);
        // Rise adds a one-off roar hump of sin(window·π): at riseT 0.9 the window is 0.5, giving
        // sin(π/2) = 1 (a fully open jaw), while it is about 0 at 0.8 and at 1.0.
        float roar = Math.max(Mth.m_14036_(this.roar, 0.0f, 1.0f),
                Mth.m_14031_(window(riseT, 0.8f, 1.0f) * 3.1415927f));
        // The sway period is 2π/0.06 ≈ 105 ticks with an amplitude of 0.05, and it is shared by
        // both shoulders.
        float sway = Mth.m_14031_(ageInTicks * 0.06f) * SWAY;

        // At riseT 0 the torso sits 56 units lower, at -3.75 + 56 = 52.25 plus the bob. From riseT
        // 0.7 on, only the base offset and the ±1 bob remain.
        this.tTorso.f_104201_ = BASE_Y
                + Mth.m_14031_(ageInTicks * BOB_SPEED) * BOB
                + RISE_DEPTH * (1.0f - window(riseT, 0.0f, 0.7f));
        // Written every frame, so the ring's angle always equals skullSpin and never accumulates
        // within the model.
        this.tSkulls.f_104204_ = this.skullSpin;

        // The shoulder blends from DROOP (0.14) at raised 0 to -1.05 at raised 1. Sway enters with
        // the same sign as the droop on each side, so both arms dip and lift together.
        this.lArm.f_104205_ = DROOP * (1.0f - raised) + RAISE * -raised + sway;
        this.lArm2.f_104205_ = BEND * (1.0f - raised) + RAISE_BEND * raised;
        this.lArm3.f_104205_ = BEND * (1.0f - raised) + RAISE_BEND * raised;

        // Mirror of the left shoulder: -0.14 at raised 0, 1.05 at raised 1.
        float rightRest = -DROOP * (1.0f - raised) + RAISE * raised;
        // Linear blend from the rest angle to -STRIKE_DROP: at raised 1 and strike 0.5 this gives
        // 1.05 + (-0.12 - 1.05)·0.5 = 0.465, and at strike 1 it is -0.12 whatever raise is.
        float rightStrike = rightRest + (-STRIKE_DROP - rightRest) * strike;
        this.rArm.f_104205_ = rightStrike - sway;
        // The shoulder also turns by up to -1.25 on the same rotation field that skullSpin drives
        // for the ring, so a strike sweeps the whole arm sideways.
        this.rArm.f_104204_ = -STRIKE_YAW * strike;
        // The elbow bends fade out with (1 - strike) while STRIKE_BEND fades in. At raised 0 this
        // goes from -0.12 at strike 0 to -0.58 at strike 1, and the same formula is applied to
        // rArm3.
        this.rArm2.f_104205_ = -(BEND * (1.0f - raised) + RAISE_BEND * raised) * (1.0f - strike)
                - STRIKE_BEND * strike;
        this.rArm3.f_104205_ = -(BEND * (1.0f - raised) + RAISE_BEND * raised) * (1.0f - strike)
                - STRIKE_BEND * strike;

        // The jaw opens by up to 0.75 while the head tilts by up to -0.3, both scaled by the same
        // roar value, so the two stay in step.
        this.tJaw.f_104203_ = JAW_OPEN * roar;
        this.tHead.f_104203_ = ROAR_HEAD * roar;

        // The five flaps share one wave at 0.08 per tick with phases 1.1 apart and an amplitude of
        // 0.10, so the motion ripples across them from cFlap0 to cFlap4.
        float flapT = ageInTicks * 0.08f;
        this.cFlap0.f_104203_ = Mth.m_14031_(flapT) * FLAP_SWAY;
        this.cFlap1.f_104203_ = Mth.m_14031_(flapT + 1.1f) * FLAP_SWAY;
        this.cFlap2.f_104203_ = Mth.m_14031_(flapT + 2.2f) * FLAP_SWAY;
        this.cFlap3.f_104203_ = Mth.m_14031_(flapT + 3.3f) * FLAP_SWAY;
        this.cFlap4.f_104203_ = Mth.m_14031_(flapT + 4.4f) * FLAP_SWAY;
    }

    /**
     * Drawing tTorso is enough because every other part descends from it and inherits its
     * transforms. The colour, light and overlay arguments pass straight through.
     */
    @Override
    public void m_7695_(PoseStack root, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        this.tTorso.m_104306_(root, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Smoothstep over [a, b]: 0 at or below a, 1 at or above b, eased in between. For example, t
     * 0.775 on [0.7, 0.85] maps to 0.5, and 0.5·0.5·(3 - 1) = 0.5. Every call here passes a < b.
     */
    private static float window(float t, float a, float b) {
        float value = Mth.m_14036_((t - a) / (b - a), 0.0f, 1.0f);
        return value * value * (3.0f - 2.0f * value);
    }
}
