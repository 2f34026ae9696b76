/*
 * Builds and animates a seated drummer, a drum kit and six loose shards as one Minecraft entity
 * model. createBodyLayer declares the part tree and rest poses, and the constructor looks up the
 * same parts by name from the baked root. setupAnim reads the public beat and form fields and puts
 * the parts back to their rest poses. It then adds beat-driven rotations, offsets and scales, and
 * applies assembly offsets driven by form last. Drawing walks the tree from the root, so what
 * appears is the pose left by the latest setupAnim call.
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
 * A drummer seated at a full drum kit.
 *
 * <p><b>Transform:</b> the root carries a {@link #SCALE} scale and a -12 y offset.
 *
 * <p><b>Performance:</b> every part is reset to its rest pose each frame, then the
 * groove is layered on from {@link #beat}: a 4-beat bar, 8th and 16th-note strikes
 * and an 8-beat fill.
 *
 * <p><b>Assembly:</b> below 1, {@link #form} shows converging shards and moulds the
 * kit and drummer into place part by part.
 */
public class UtaBandDrumsModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "uta_band_drums"), "main");

    /** Scale applied to the root part. */
    public static final float SCALE = 1.5f;

    /**
     * Peak animation amplitudes used in setupAnim. WHACK rotates a forearm back between strikes,
     * NOD tilts the head on the beat and KICK_SWELL enlarges the kick drum. PEDAL rotates the
     * right foot between kick beats, and CRASH_SWAY rolls the cymbal near the end of the fill.
     */
    private static final float WHACK = 0.42f;
    private static final float NOD = 0.12f;
    private static final float KICK_SWELL = 0.06f;
    private static final float PEDAL = 0.22f;
    private static final float CRASH_SWAY = 0.3f;
    // Arm and forearm rotation deltas for the reach pose (R_, L_) and the fill raise (UR_, UL_).
    private static final float R_UX = 1.00349f;
    private static final float R_UY = 0.09811f;
    private static final float R_FX = 0.14157f;
    private static final float R_FY = -5.31786f;
    private static final float L_UX = 0.2776f;
    private static final float L_UY = 0.20024f;
    private static final float L_FX = -0.15814f;
    private static final float L_FY = 5.52095f;
    /**
     * Rise deltas are scaled by the smoothed rise weight and added after the reach deltas. Between
     * scW 6.5 and 6.75 of the 8-beat cycle both weights are nonzero, and the two sets sum.
     */
    private static final float UR_UX = -1.92602f;
    private static final float UR_UY = -1.08065f;
    private static final float UR_FX = 2.16188f;
    private static final float UR_FY = 0.99355f;
    private static final float UL_UX = -1.93078f;
    private static final float UL_UY = 1.08172f;
    private static final float UL_FX = 2.13988f;
    private static final float UL_FY = -1.00358f;

    /** Current beat position; negative values are treated as 0. */
    public float beat;

    /** 0 = not yet formed, 1 = fully formed. */
    public float form = 1f;

    /**
     * Part named drums; the kit, drummer and shards all hang beneath it, so the scale and y offset
     * set on it each frame move and size the whole model.
     */
    private final ModelPart root;
    // ── kit (parented to root) ──────────────────────────────────────────
    private final ModelPart kit, kick, snare, tom0, tom1, floor, hat0, hat1, cymbal;
    private final ModelPart pole0, pole1, pole2, pole3, stool;
    // ── drummer (parented to root) ──────────────────────────────────────
    private final ModelPart hips, pelvis;
    private final ModelPart legR, thighR, shinR, shinTR, footR;
    private final ModelPart legL, thighL, shinL, shinTL, footL;
    private final ModelPart torso, chest, head, hat, earR, earL;
    private final ModelPart armR, foreR, stickR, armL, foreL, stickL;
    // scatter shards (parented to root, not kit)
    private final ModelPart shard0, shard1, shard2, shard3, shard4, shard5;

    /**
     * Binds each field to the baked part with the same name under the same parent as declared in
     * createBodyLayer. If a part is renamed or moved there, the matching lookup here must change
     * too, or the lookup fails when the model is built.
     */
    public UtaBandDrumsModel(ModelPart part) {
        this.root = part.m_171324_("drums");
        this.kit = root.m_171324_("kit");
        this.kick = kit.m_171324_("kick");
        this.snare = kit.m_171324_("snare");
        this.tom0 = kit.m_171324_("tom0");
        this.tom1 = kit.m_171324_("tom1");
        this.floor = kit.m_171324_("floor");
        this.hat0 = kit.m_171324_("hat0");
        this.hat1 = kit.m_171324_("hat1");
        this.cymbal = kit.m_171324_("cymbal");
        this.pole0 = kit.m_171324_("pole0");
        this.pole1 = kit.m_171324_("pole1");
        this.pole2 = kit.m_171324_("pole2");
        this.pole3 = kit.m_171324_("pole3");
        this.stool = kit.m_171324_("stool");
        // Drummer parts hang from hips rather than kit, so hiding or moulding the kit leaves the
        // drummer alone. Each limb pivot, legR, legL, armR and armL, carries its lower segments.
        this.hips = root.m_171324_("hips");
        this.pelvis = hips.m_171324_("pelvis");
        this.legR = hips.m_171324_("legR");
        this.thighR = legR.m_171324_("thighR");
        this.shinR = legR.m_171324_("shinR");
        this.shinTR = shinR.m_171324_("shinTR");
        this.footR = shinR.m_171324_("footR");
        this.legL = hips.m_171324_("legL");
        this.thighL = legL.m_171324_("thighL");
        this.shinL = legL.m_171324_("shinL");
        this.shinTL = shinL.m_171324_("shinTL");
        this.footL = shinL.m_171324_("footL");
        this.torso = hips.m_171324_("torso");
        this.chest = torso.m_171324_("chest");
        this.head = torso.m_171324_("head");
        this.hat = head.m_171324_("hat");
        this.earR = head.m_171324_("earR");
        this.earL = head.m_171324_("earL");
        this.armR = torso.m_171324_("armR");
        this.foreR = armR.m_171324_("foreR");
        this.stickR = foreR.m_171324_("stickR");
        this.armL = torso.m_171324_("armL");
        this.foreL = armL.m_171324_("foreL");
        this.stickL = foreL.m_171324_("stickL");
        this.shard0 = root.m_171324_("shard0");
        this.shard1 = root.m_171324_("shard1");
        this.shard2 = root.m_171324_("shard2");
        this.shard3 = root.m_171324_("shard3");
        this.shard4 = root.m_171324_("shard4");
        this.shard5 = root.m_171324_("shard5");
    }

    /**
     * Declares the part tree: root drums with the children kit, hips and the six shards. Each cube
     * list gives texture offsets and boxes by corner and size. Each pose gives the pivot and,
     * where present, x, y and z rotations in radians. Every box uses a zero deformation.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("drums", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0, 0, 0));

        // ── kit ──
        PartDefinition kit = root.m_171599_("kit", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
        // Each part pose declared below the root is restated by a rest call in setupAnim. A change
        // to one must be copied to the other, or the part snaps to the setupAnim value once
        // animation runs.
        kit.m_171599_("kick", CubeListBuilder.m_171558_()
                        .m_171514_(4, 0).m_171488_(-3.464f, 0.036f, -3.464f, 6.958f, 3.333f, 6.958f, new CubeDeformation(0f))
                        .m_171514_(61, 0).m_171488_(-4.046f, 0.204f, -4.046f, 8.422f, 0.422f, 8.422f, new CubeDeformation(0f))
                        .m_171514_(95, 0).m_171488_(-4.079f, 3.171f, -4.079f, 8.488f, 0.363f, 8.488f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 19.3f, -6.6f, -1.5708f, -3.1416f, 0f));
        kit.m_171599_("snare", CubeListBuilder.m_171558_()
                        .m_171514_(16, 22).m_171488_(-1.702f, 0.048f, -1.702f, 3.464f, 1.464f, 3.464f, new CubeDeformation(0f))
                        .m_171514_(104, 16).m_171488_(-2.061f, 0.189f, -2.061f, 4.452f, 0.452f, 4.452f, new CubeDeformation(0f))
                        .m_171514_(122, 16).m_171488_(-2.079f, 1.171f, -2.079f, 4.488f, 0.488f, 4.488f, new CubeDeformation(0f)),
                PartPose.m_171419_(2.8f, 13.7f, -3f));
        kit.m_171599_("tom0", CubeListBuilder.m_171558_()
                        .m_171514_(30, 22).m_171488_(-1.44f, 0.06f, -1.44f, 2.97f, 1.72f, 2.97f, new CubeDeformation(0f))
                        .m_171514_(176, 16).m_171488_(-1.808f, 0.192f, -1.808f, 3.946f, 0.446f, 3.946f, new CubeDeformation(0f))
                        .m_171514_(192, 16).m_171488_(-1.802f, 1.573f, -1.802f, 3.934f, 0.309f, 3.934f, new CubeDeformation(0f)),
                PartPose.m_171423_(-2.3f, 12.6f, -6f, -0.3142f, 0f, 0f));
        kit.m_171599_("tom1", CubeListBuilder.m_171558_()
                        .m_171514_(42, 22).m_171488_(-1.425f, 0.075f, -1.425f, 2.97f, 1.72f, 2.97f, new CubeDeformation(0f))
                        .m_171514_(208, 16).m_171488_(-1.808f, 0.192f, -1.808f, 3.946f, 0.446f, 3.946f, new CubeDeformation(0f))
                        .m_171514_(224, 16).m_171488_(-1.802f, 1.573f, -1.802f, 3.934f, 0.309f, 3.934f, new CubeDeformation(0f)),
                PartPose.m_171423_(2.3f, 12.7f, -6f, -0.3142f, 0f, 0f));
        kit.m_171599_("floor", CubeListBuilder.m_171558_()
                        .m_171514_(176, 0).m_171488_(-1.666f, 0.084f, -1.666f, 3.482f, 4.232f, 3.482f, new CubeDeformation(0f))
                        .m_171514_(140, 16).m_171488_(-2.061f, 0.189f, -2.061f, 4.452f, 0.452f, 4.452f, new CubeDeformation(0f))
                        .m_171514_(158, 16).m_171488_(-2.07f, 3.93f, -2.07f, 4.47f, 0.47f, 4.47f, new CubeDeformation(0f)),
                PartPose.m_171419_(-6.4f, 15.2f, 0.2f));
        kit.m_171599_("hat0", CubeListBuilder.m_171558_()
                        .m_171514_(240, 16).m_171488_(-1.948f, -0.198f, -1.948f, 3.946f, 0.321f, 3.946f, new CubeDeformation(0f)),
                PartPose.m_171419_(-4.8f, 11.8f, -2.4f));
        kit.m_171599_("hat1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 22).m_171488_(-1.928f, -0.178f, -1.928f, 3.946f, 0.321f, 3.946f, new CubeDeformation(0f)),
                PartPose.m_171419_(-4.8f, 12.35f, -2.4f));
        kit.m_171599_("cymbal", CubeListBuilder.m_171558_()
                        .m_171514_(0, 16).m_171488_(-2.461f, -0.211f, -2.461f, 4.922f, 0.422f, 4.922f, new CubeDeformation(0f))
                        .m_171514_(148, 22).m_171488_(-0.437f, -0.312f, -0.437f, 0.964f, 0.339f, 0.964f, new CubeDeformation(0f)),
                PartPose.m_171423_(5f, 8.6f, -5.6f, -0.384f, 0f, 0.2443f));
        kit.m_171599_("pole0", CubeListBuilder.m_171558_()
                        .m_171514_(2, 0).m_171488_(-0.205f, 0.045f, -0.205f, 0.44f, 11.315f, 0.44f, new CubeDeformation(0f)),
                PartPose.m_171419_(-4.8f, 12.4f, -2.4f));
        kit.m_171599_("pole1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.193f, 0.057f, -0.193f, 0.446f, 14.696f, 0.446f, new CubeDeformation(0f)),
                PartPose.m_171423_(5f, 9.1f, -5.6f, -0.091f, -2.6779f, 0f));
        kit.m_171599_("pole2", CubeListBuilder.m_171558_()
                        .m_171514_(59, 0).m_171488_(-0.202f, 0.048f, -0.202f, 0.494f, 8.619f, 0.494f, new CubeDeformation(0f)),
                PartPose.m_171419_(2.8f, 15.2f, -3f));
        kit.m_171599_("pole3", CubeListBuilder.m_171558_()
                        .m_171514_(152, 22).m_171488_(-0.175f, 0.075f, -0.175f, 0.47f, 1.345f, 0.47f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 15f, -5.6f));
        // The stool's boxes carry their own offsets in box coordinates while its pivot stays at
        // the origin, which is why its rest call is all zeros.
        kit.m_171599_("stool", CubeListBuilder.m_171558_()
                        .m_171514_(20, 16).m_171488_(-2.22f, 15.03f, -0.22f, 4.44f, 1.19f, 4.44f, new CubeDeformation(0f))
                        .m_171514_(129, 0).m_171488_(-0.42f, 16.33f, 1.58f, 0.9f, 7.6f, 0.9f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // ── drummer ──
        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 14.6f, 1.8f));
        hips.m_171599_("pelvis", CubeListBuilder.m_171558_()
                        .m_171514_(38, 16).m_171488_(-1.979f, -1.354f, -1.479f, 3.958f, 2.333f, 2.958f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));
        // Legs are empty pivots. The thigh and shin hang off them, and the shin is itself an empty
        // pivot for the shin box and the foot, so moulding legR moves the whole right leg.
        PartDefinition legR = hips.m_171599_("legR", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.4f, 0.4f, 0f));
        legR.m_171599_("thighR", CubeListBuilder.m_171558_()
                        .m_171514_(204, 0).m_171488_(-0.702f, 0.048f, -0.702f, 1.494f, 5.369f, 1.494f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, 0f, -1.4598f, 0.3805f, 0f));
        PartDefinition shinR = legR.m_171599_("shinR", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2f, 0.6f, -5f));
        shinR.m_171599_("shinTR", CubeListBuilder.m_171558_()
                        .m_171514_(47, 0).m_171488_(-0.657f, 0.093f, -0.657f, 1.464f, 7.714f, 1.464f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, 0f, -0.0928f, 0.588f, 0f));
        shinR.m_171599_("footR", CubeListBuilder.m_171558_()
                        .m_171514_(104, 22).m_171488_(-0.614f, -0.239f, -2.614f, 1.428f, 0.803f, 2.428f, new CubeDeformation(0f)),
                PartPose.m_171419_(-0.4f, 7.75f, -0.6f));
        PartDefinition legL = hips.m_171599_("legL", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.4f, 0.4f, 0f));
        legL.m_171599_("thighL", CubeListBuilder.m_171558_()
                        .m_171514_(210, 0).m_171488_(-0.687f, 0.063f, -0.687f, 1.494f, 5.369f, 1.494f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, 0f, -1.4598f, -0.3805f, 0f));
        PartDefinition shinL = legL.m_171599_("shinL", CubeListBuilder.m_171558_(), PartPose.m_171419_(2f, 0.6f, -5f));
        shinL.m_171599_("shinTL", CubeListBuilder.m_171558_()
                        .m_171514_(53, 0).m_171488_(-0.642f, 0.108f, -0.642f, 1.464f, 7.714f, 1.464f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, 0f, -0.0729f, -2.3562f, 0f));
        shinL.m_171599_("footL", CubeListBuilder.m_171558_()
                        .m_171514_(112, 22).m_171488_(-0.614f, -0.239f, -2.614f, 1.428f, 0.803f, 2.428f, new CubeDeformation(0f)),
                PartPose.m_171419_(0.4f, 7.75f, 0.4f));
        // Chest, head and both arms are children of torso, so the torso's x tilt and z sway in
        // setupAnim carry all of them.
        PartDefinition torso = hips.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, -1.2f, -0.2f));
        torso.m_171599_("chest", CubeListBuilder.m_171558_()
                        .m_171514_(32, 0).m_171488_(-2.214f, -7.989f, -1.814f, 4.428f, 8.053f, 2.928f, new CubeDeformation(0f))
                        .m_171514_(128, 22).m_171488_(-0.709f, -9.359f, -1.059f, 1.488f, 1.863f, 1.238f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));
        PartDefinition head = torso.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(161, 0).m_171488_(-1.985f, -4.835f, -1.985f, 3.97f, 4.47f, 3.47f, new CubeDeformation(0f))
                        .m_171514_(120, 22).m_171488_(-1.186f, -2.536f, -2.686f, 2.422f, 1.922f, 1.172f, new CubeDeformation(0f))
                        .m_171514_(52, 16).m_171488_(-4.229f, -4.829f, -1.479f, 2.238f, 2.988f, 2.238f, new CubeDeformation(0f))
                        .m_171514_(61, 16).m_171488_(2.096f, -4.754f, -1.404f, 2.238f, 2.988f, 2.238f, new CubeDeformation(0f))
                        .m_171514_(70, 16).m_171488_(-4.711f, -3.186f, -0.961f, 2.232f, 2.857f, 2.232f, new CubeDeformation(0f))
                        .m_171514_(79, 16).m_171488_(2.614f, -3.111f, -0.886f, 2.232f, 2.857f, 2.232f, new CubeDeformation(0f))
                        .m_171514_(72, 22).m_171488_(-3.94f, -1.79f, -1.69f, 1.97f, 2.47f, 1.97f, new CubeDeformation(0f))
                        .m_171514_(80, 22).m_171488_(2.135f, -1.715f, -1.615f, 1.97f, 2.47f, 1.97f, new CubeDeformation(0f))
                        .m_171514_(54, 22).m_171488_(-3.663f, -3.388f, 0.337f, 2.196f, 2.571f, 1.946f, new CubeDeformation(0f))
                        .m_171514_(63, 22).m_171488_(1.662f, -3.313f, 0.412f, 2.196f, 2.571f, 1.946f, new CubeDeformation(0f))
                        .m_171514_(88, 22).m_171488_(-4.663f, -4.263f, 0.087f, 1.726f, 2.226f, 1.976f, new CubeDeformation(0f))
                        .m_171514_(96, 22).m_171488_(3.162f, -4.188f, 0.162f, 1.726f, 2.226f, 1.976f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, -8.8f, -0.6f));
        head.m_171599_("hat", CubeListBuilder.m_171558_()
                        .m_171514_(133, 0).m_171488_(-3.488f, -0.238f, -3.488f, 6.976f, 0.476f, 6.976f, new CubeDeformation(0f))
                        .m_171514_(190, 0).m_171488_(-1.708f, -2.708f, -1.708f, 3.476f, 2.601f, 3.476f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -5.8f, -0.2f, -0.1047f, 0f, 0f));
        head.m_171599_("earR", CubeListBuilder.m_171558_()
                        .m_171514_(134, 22).m_171488_(-0.437f, 0.063f, -0.187f, 0.934f, 3.559f, 0.434f, new CubeDeformation(0f)),
                PartPose.m_171423_(-1.6f, -4.7f, -0.1f, -2.8884f, 1.6815f, 0f));
        head.m_171599_("earL", CubeListBuilder.m_171558_()
                        .m_171514_(137, 22).m_171488_(-0.422f, 0.078f, -0.172f, 0.934f, 3.559f, 0.434f, new CubeDeformation(0f)),
                PartPose.m_171423_(1.6f, -4.7f, -0.1f, -2.8884f, -1.6815f, 0f));
        // Arm chain is armR, then foreR, then stickR. The stick sits 4.6 down the forearm, so any
        // forearm rotation also swings the stick.
        PartDefinition armR = torso.m_171599_("armR", CubeListBuilder.m_171558_()
                        .m_171514_(88, 16).m_171488_(-0.449f, 0.051f, -0.449f, 0.928f, 4.803f, 0.928f, new CubeDeformation(0f)),
                PartPose.m_171423_(-3f, -6.8f, -0.2f, -1.8497f, 1.6557f, 0f));
        PartDefinition foreR = armR.m_171599_("foreR", CubeListBuilder.m_171558_()
                        .m_171514_(92, 16).m_171488_(-0.469f, 0.031f, -0.469f, 0.988f, 4.363f, 0.988f, new CubeDeformation(0f))
                        .m_171514_(140, 22).m_171488_(-0.428f, 4.072f, -0.428f, 0.976f, 1.226f, 0.976f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 4.6f, 0f, -2.3333f, 2.752f, 0f));
        foreR.m_171599_("stickR", CubeListBuilder.m_171558_()
                        .m_171514_(252, 0).m_171488_(0.091f, 0.091f, 0.091f, 0.178f, 6.428f, 0.178f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 4.6f, 0f, -1.3456f, 1.4109f, 0f));
        PartDefinition armL = torso.m_171599_("armL", CubeListBuilder.m_171558_()
                        .m_171514_(96, 16).m_171488_(-0.449f, 0.051f, -0.449f, 0.928f, 4.803f, 0.928f, new CubeDeformation(0f)),
                PartPose.m_171423_(3f, -6.8f, -0.2f, -1.119f, -1.9551f, 0f));
        PartDefinition foreL = armL.m_171599_("foreL", CubeListBuilder.m_171558_()
                        .m_171514_(100, 16).m_171488_(-0.469f, 0.031f, -0.469f, 0.988f, 4.363f, 0.988f, new CubeDeformation(0f))
                        .m_171514_(144, 22).m_171488_(-0.428f, 4.072f, -0.428f, 0.976f, 1.226f, 0.976f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 4.6f, 0f, -2.0116f, -2.945f, 0f));
        foreL.m_171599_("stickL", CubeListBuilder.m_171558_()
                        .m_171514_(253, 0).m_171488_(0.091f, 0.091f, 0.091f, 0.178f, 6.428f, 0.178f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 4.6f, 0f, -1.1152f, -1.5379f, 0f));

        // ── scatter shards ──
        root.m_171599_("shard0", CubeListBuilder.m_171558_()
                        .m_171514_(216, 0).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5f, 1.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(10f, 1f, 17.25f, 0.6109f, 0.7854f, 0f));
        // Shards sit about 20 units from the vertical axis at heights alternating between 1 and
        // 15, with yaw stepping by about 0.349 from one shard to the next. shard() later pulls
        // them from these spots toward (0, 8, 0).
        root.m_171599_("shard1", CubeListBuilder.m_171558_()
                        .m_171514_(222, 0).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5f, 1.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(20f, 15f, 0f, 0.6109f, 1.1345f, 0f));
        root.m_171599_("shard2", CubeListBuilder.m_171558_()
                        .m_171514_(228, 0).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5f, 1.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(10f, 1f, -17.25f, 0.6109f, 1.4835f, 0f));
        root.m_171599_("shard3", CubeListBuilder.m_171558_()
                        .m_171514_(234, 0).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5f, 1.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(-10f, 15f, -17.25f, 0.6109f, 1.8326f, 0f));
        root.m_171599_("shard4", CubeListBuilder.m_171558_()
                        .m_171514_(240, 0).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5f, 1.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(-20f, 1f, 0f, 0.6109f, 2.1817f, 0f));
        root.m_171599_("shard5", CubeListBuilder.m_171558_()
                        .m_171514_(246, 0).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5f, 1.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(-10f, 15f, 17.25f, 0.6109f, 2.5307f, 0f));

        // The texture sheet is declared as 256 wide and 32 tall, the space the texture offsets
        // above index into.
        return LayerDefinition.m_171565_(mesh, 256, 32);
    }

    /**
     * Poses the model for one frame. It computes beat-phase weights, resets the parts, layers on
     * the groove, fill and cymbal motion, then applies assembly. The entity, limb, age and head
     * arguments are not read; timing comes only from beat and form.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        float PI = (float) Math.PI;
        // Negative beats are clamped to 0, so the floor-based phases below never see a negative
        // input.
        float b = Math.max(beat, 0f);
        // Position within a 4-beat bar: b minus 4 times the floor of b / 4. For b = 5.3 the floor
        // is 1 and quarter is 1.3.
        float quarter = b - 4f * Mth.m_14143_(b / 4f);
        // Cosine pulse peaking on each whole beat, squared for a sharper bob.
        float pulse = 0.5f + 0.5f * Mth.m_14089_((b - Mth.m_14143_(b)) * 2f * PI);
        // At a whole beat the fraction is 0, so pulse and bob are 1. At a quarter beat pulse is
        // 0.5 and bob 0.25, and halfway between beats both are 0.
        float bob = pulse * pulse;
        float barEnd = Mth.m_14036_(Math.min((quarter - 2.5f) * 2f, (4f - quarter) * 2f), 0f, 1f);
        float barEase = barEnd * barEnd * (3f - 2f * barEnd);
        // Position within an 8-beat cycle, found the same way as quarter; the weights below use
        // its first four beats for the groove and the last four for the fill.
        float scW = b - 8f * Mth.m_14143_(b / 8f);
        // Ramp weight is 0 up to scW 4, 1 from 4.5 to 7.5 and 0 again at 8, then smoothed into cap
        // with 3u² - 2u³. At scW 4.25, fillUp is 0.5 and cap is 0.5.
        float fillUp = Mth.m_14036_(Math.min((scW - 4f) * 2f, (8f - scW) * 2f), 0f, 1f);
        float cap = fillUp * fillUp * (3f - 2f * fillUp);

        // Every part is reset to its rest pose before the groove is layered on.
        root.f_233553_ = SCALE; root.f_233554_ = SCALE; root.f_233555_ = SCALE;
        // Root is not passed through rest, so its scale and y offset are reassigned here each
        // frame.
        root.f_104201_ = -12f;
        // Most animation below adds to these values with +=, so the reset must come first; without
        // it, offsets would pile up from frame to frame. The values repeat the poses from
        // createBodyLayer.
        rest(kit, 0,0,0, 0,0,0);
        rest(kick, 0,19.3f,-6.6f, -1.5708f,-3.14159f,0f);
        rest(snare, 2.8f,13.7f,-3f, -0f,0f,0f);
        rest(tom0, -2.3f,12.6f,-6f, -0.31416f,0f,0f);
        rest(tom1, 2.3f,12.7f,-6f, -0.31416f,0f,0f);
        rest(floor, -6.4f,15.2f,0.2f, -0f,0f,0f);
        rest(hat0, -4.8f,11.8f,-2.4f, 0f,0f,0f);
        rest(hat1, -4.8f,12.35f,-2.4f, 0f,0f,0f);
        rest(cymbal, 5f,8.6f,-5.6f, -0.38397f,0f,0.24435f);
        rest(pole0, -4.8f,12.4f,-2.4f, -0f,0f,0f);
        rest(pole1, 5f,9.1f,-5.6f, -0.09102f,-2.67795f,0f);
        rest(pole2, 2.8f,15.2f,-3f, -0f,0f,0f);
        rest(pole3, 0f,15f,-5.6f, -0f,0f,0f);
        rest(stool, 0,0,0, 0,0,0);
        rest(hips, 0,14.6f,1.8f, 0f,0f,0f);
        rest(pelvis, 0,0,0, 0,0,0);
        rest(legR, -1.4f,0.4f,0f, 0f,0f,0f);
        rest(thighR, 0f,0f,0f, -1.45983f,0.3805f,0f);
        rest(shinR, -2f,0.6f,-5f, 0f,0f,0f);
        rest(shinTR, 0f,0f,0f, -0.09278f,0.588f,0f);
        rest(footR, -0.4f,7.75f,-0.6f, 0f,0f,0f);
        rest(legL, 1.4f,0.4f,0f, 0f,0f,0f);
        rest(thighL, 0f,0f,0f, -1.45983f,-0.3805f,0f);
        rest(shinL, 2f,0.6f,-5f, 0f,0f,0f);
        rest(shinTL, 0f,0f,0f, -0.07287f,-2.35619f,0f);
        rest(footL, 0.4f,7.75f,0.4f, 0f,0f,0f);
        rest(torso, 0f,-1.2f,-0.2f, 0f,0f,0f);
        rest(chest, 0,0,0, 0,0,0);
        rest(head, 0f,-8.8f,-0.6f, 0f,0f,0f);
        rest(hat, 0f,-5.8f,-0.2f, -0.10472f,0f,0f);
        rest(earR, -1.6f,-4.7f,-0.1f, -2.88842f,1.68145f,0f);
        rest(earL, 1.6f,-4.7f,-0.1f, -2.88842f,-1.68145f,0f);
        rest(armR, -3f,-6.8f,-0.2f, -1.84965f,1.65565f,0f);
        rest(foreR, 0f,4.6f,0f, -2.33327f,2.75199f,0f);
        rest(stickR, 0f,4.6f,0f, -1.34556f,1.41087f,0f);
        rest(armL, 3f,-6.8f,-0.2f, -1.119f,-1.95507f,0f);
        rest(foreL, 0f,4.6f,0f, -2.01156f,-2.94505f,0f);
        rest(stickL, 0f,4.6f,0f, -1.11517f,-1.53786f,0f);
        rest(shard0, 10f,1f,17.25f, 0.61087f,0.7854f,0f);
        rest(shard1, 20f,15f,0f, 0.61087f,1.13446f,0f);
        rest(shard2, 10f,1f,-17.25f, 0.61087f,1.48353f,0f);
        rest(shard3, -10f,15f,-17.25f, 0.61087f,1.8326f,0f);
        rest(shard4, -20f,1f,0f, 0.61087f,2.18166f,0f);
        rest(shard5, -10f,15f,17.25f, 0.61087f,2.53073f,0f);

        // Groove weight: fades out over the second half of the 8-beat cycle.
        float off = 1f - cap;
        // Sharp tap at the start of every 8th note.
        float htL = 2f * b - Mth.m_14143_(2f * b);
        // gate is 1 at the start of each 8th note and falls to 0 a quarter of the way through. At
        // b = 0.5625, htL is 0.125 and gate is 0.5.
        float gate = Mth.m_14036_(1f - htL * 4f, 0f, 1f);
        // Triangle peaks 0.25 wide on each side at quarter 1 and 3, the second and fourth beats;
        // quarter 1.1 gives 0.6.
        float hatL = Mth.m_14036_(1f - Math.abs(quarter - 1f) * 4f, 0f, 1f)
                + Mth.m_14036_(1f - Math.abs(quarter - 3f) * 4f, 0f, 1f);
        // Peaks at quarter 0 and 2. The first term only has its falling side, since quarter
        // restarts at 0 each bar.
        float hatR = Mth.m_14036_(1f - quarter * 4f, 0f, 1f)
                + Mth.m_14036_(1f - Math.abs(quarter - 2f) * 4f, 0f, 1f);
        // reach ramps from 0 at scW 4 to 1 at 4.25, holds until 6.5 and returns to 0 at 6.75.
        float s8 = Math.min((scW - 4f) * 4f, (6.75f - scW) * 4f);
        float reach = Mth.m_14036_(s8, 0f, 1f);
        // rise is 0 until scW 6.5, reaches 1 at about 6.83, holds to 7.5 and falls to 0 at 8, then
        // is smoothed like cap.
        float rise = Mth.m_14036_(Math.min((scW - 6.5f) * 3f, (8f - scW) * 2f), 0f, 1f);
        rise = rise * rise * (3f - 2f * rise);
        // 16th-note strikes alternating between the hands during the reach.
        float bce = Mth.m_14036_(1f - (b * 4f - Mth.m_14143_(b * 4f)) * 3f, 0f, 1f);
        // offBeat is 0 on even 16ths and 1 on odd ones: b = 0.1 gives 0 - 0 = 0, and b = 0.3 gives
        // 1 - 0 = 1. bce above is 1 at each 16th start and 0 a third of the way in.
        float offBeat = Mth.m_14143_(b * 4f) - 2f * Mth.m_14143_(b * 2f);

        // Reach deltas scale linearly with reach, so at reach 0.5 the right upper arm gains about
        // 0.502 in x rotation.
        armR.f_104203_ += R_UX * reach;
        armR.f_104204_ += R_UY * reach;
        foreR.f_104203_ += R_FX * reach;
        foreR.f_104204_ += R_FY * reach;
        armL.f_104203_ += L_UX * reach;
        armL.f_104204_ += L_UY * reach;
        foreL.f_104203_ += L_FX * reach;
        foreL.f_104204_ += L_FY * reach;
        armR.f_104203_ += UR_UX * rise;
        armR.f_104204_ += UR_UY * rise;
        foreR.f_104203_ += UR_FX * rise;
        foreR.f_104204_ += UR_FY * rise;
        armL.f_104203_ += UL_UX * rise;
        armL.f_104204_ += UL_UY * rise;
        foreL.f_104203_ += UL_FX * rise;
        foreL.f_104204_ += UL_FY * rise;
        // Each forearm is rotated back by up to WHACK and returns at its strike. In the groove the
        // right hand strikes at each 8th start through gate. In the reach it has no lift when
        // offBeat is 0 and bce is 1, and is fully lifted on odd 16ths.
        foreR.f_104203_ += -WHACK * (1f - gate) * off - WHACK * (1f - bce * (1f - offBeat)) * reach;
        // Left hand does the same with other timing: in the groove it strikes on the second and
        // fourth beats through hatL, and in the reach on odd 16ths, where offBeat is 1.
        foreL.f_104203_ += -WHACK * (1f - hatL) * off - WHACK * (1f - bce * offBeat) * reach;
        // Steady offset of 0.168 per unit of groove plus reach weight, and -0.6 at full rise. With
        // off 1 and reach 0, a right forearm between strikes sits at -0.42 + 0.168 = -0.252 from
        // rest.
        foreR.f_104203_ += 0.168f * (off + reach) - 0.6f * rise;
        foreL.f_104203_ += 0.168f * (off + reach) - 0.6f * rise;

        // Right foot is rotated by -PEDAL except near quarter 0 and 2, where hatR brings it back
        // to rest on the kick beats.
        footR.f_104203_ += -PEDAL * (1f - hatR) * off;
        // Kick grows to 1.06 in x and y on those same beats; z keeps the scale of 1 from rest.
        float swell = 1f + KICK_SWELL * hatR * off;
        kick.f_233553_ = swell;
        kick.f_233554_ = swell;
        // Moves the upper hi-hat 0.3 in y at each 8th-note start, decaying as gate falls.
        hat1.f_104201_ += 0.3f * gate * off;
        // crash ramps from 0 at scW 7 to 1 at 8, across the last beat of the cycle.
        float crash = Mth.m_14036_((scW - 7f) * 1f, 0f, 1f);
        // sin(3π·crash)·(1 - crash) gives one and a half swings that die out at crash 1. At crash
        // 0.5 it is -1·0.5, a roll of -0.15 at full rise.
        cymbal.f_104205_ += CRASH_SWAY * Mth.m_14031_(crash * 3f * PI) * (1f - crash) * rise;
        // One full wobble per beat with a 0.12 peak, weighted by the groove only.
        cymbal.f_104203_ += 0.12f * Mth.m_14031_(b * 2f * PI) * off;
        // Hat moves up to 1.2 in -y during the rise, ramping in over scW 6.8 to 7.05.
        hat.f_104201_ += -1.2f * rise * Mth.m_14036_((scW - 6.8f) * 4f, 0f, 1f);

        // Head nods by NOD on each beat in the groove and changes by -0.25 at full rise, while the
        // torso follows at half the nod.
        head.f_104203_ += NOD * bob * off - 0.25f * rise;
        torso.f_104203_ += 0.06f * bob * off;
        // Sway completes one cycle every two beats, and only while reaching.
        float sway = 0.05f * Mth.m_14031_(b * PI) * reach;
        torso.f_104205_ += sway;

        // Assembly: shards converge first, then the kit, pelvis, legs, chest, arms and head last.
        float f = Mth.m_14036_(form, 0f, 1f);
        // Shard progress reaches 1 at form 0.6, so by then the shards have shrunk to scale 0.
        float t = f / 0.6f;
        // All six shards head to the same point, (0, 8, 0) in root space.
        shard(shard0, t, 0f, 8f, 0f);
        shard(shard1, t, 0f, 8f, 0f);
        shard(shard2, t, 0f, 8f, 0f);
        shard(shard3, t, 0f, 8f, 0f);
        shard(shard4, t, 0f, 8f, 0f);
        shard(shard5, t, 0f, 8f, 0f);
        // Windows by form are kit 0.08 to 0.4, pelvis 0.18 to 0.54, right and left legs 0.2 to
        // 0.56 and 0.24 to 0.6, chest 0.3 to 0.7, right and left arms 0.42 to 0.82 and 0.48 to
        // 0.88, and head 0.56 to 0.98. Each ends at or before 1, so at form 1 mould adds no offset
        // and leaves scale 1.
        mould(kit, (f - 0.08f) / 0.32f, 0f, 8f, -14f, 1f);
        mould(pelvis, (f - 0.18f) / 0.36f, 0f, 8f, 10f, 1f);
        // Left and right limbs come in from mirrored x offsets with opposite spin signs.
        mould(legR, (f - 0.2f) / 0.36f, -10f, 6f, 0f, -1f);
        mould(legL, (f - 0.24f) / 0.36f, 10f, 6f, 0f, 1f);
        mould(chest, (f - 0.3f) / 0.4f, 0f, -6f, 12f, -1f);
        mould(armR, (f - 0.42f) / 0.4f, -12f, -4f, 0f, 1f);
        mould(armL, (f - 0.48f) / 0.4f, 12f, -4f, 0f, -1f);
        mould(head, (f - 0.56f) / 0.42f, 0f, -14f, 6f, 1f);
    }

    /**
     * Writes position, rotation, unit scale and visibility, which is the state that the groove,
     * mould and shard later change.
     */
    private void rest(ModelPart p, float x, float y, float z, float rx, float ry, float rz) {
        p.f_104200_ = x; p.f_104201_ = y; p.f_104202_ = z;
        p.f_104203_ = rx; p.f_104204_ = ry; p.f_104205_ = rz;
        p.f_233553_ = 1f; p.f_233554_ = 1f; p.f_233555_ = 1f;
        // mould hides parts during assembly, so visibility has to be restored each frame as well.
        p.f_104207_ = true;
    }

    /**
     * Moulds a part into place: below f = 1 it is offset by (x, y, z), spun and
     * scaled down to as little as 0.2; it is hidden while f <= 0.
     */
    private void mould(ModelPart p, float f, float x, float y, float z, float spin) {
        // u is the clamped progress, smoothed with 3u² - 2u³.
        float u = Mth.m_14036_(f, 0f, 1f);
        u = u * u * (3f - 2f * u);
        // Offset weight e is (1 - u)^1.5. At u 0.5, e is about 0.354, which puts the kit 2.83 in y
        // and -4.95 in z from its pose.
        float po = 1f - u, e = po * Mth.m_14116_(po);
        // A part is hidden until its window opens. Hiding a pivot such as kit or legR also hides
        // its child parts, since children are drawn through their parent.
        p.f_104207_ = u > 0f;
        p.f_104200_ += x * e; p.f_104201_ += y * e; p.f_104202_ += z * e;
        // Spin uses the unflattened 1 - u, so at u 0 the part is turned 1.2, 2.4 and 0.8 times
        // spin on x, y and z.
        p.f_104203_ += 1.2f * spin * po;
        p.f_104204_ += 2.4f * spin * po;
        p.f_104205_ += 0.8f * spin * po;
        // Scale runs from 0.2 at u 0 to 1 at u 1 and replaces the scale left by rest rather than
        // multiplying it.
        float g = 0.2f + 0.8f * u;
        p.f_233553_ = g; p.f_233554_ = g; p.f_233555_ = g;
    }

    /**
     * Shard that flies toward (x, y, z), spinning and shrinking to nothing as f
     * reaches 1; shown only while the model is not fully formed.
     */
    private void shard(ModelPart s, float f, float x, float y, float z) {
        // Squared progress starts slowly, then the shard speeds in; at t 0.5, u is 0.25.
        float u = Mth.m_14036_(f, 0f, 1f);
        u = u * u;
        // Visibility follows the raw form field, not the clamped progress. Shards therefore stay
        // shown for any form below 1, even after shrinking to scale 0 at form 0.6.
        s.f_104207_ = form < 1f;
        // Moves a fraction u of the way from the rest position toward the target; at u 1 it sits
        // on the target.
        s.f_104200_ += (x - s.f_104200_) * u;
        s.f_104201_ += (y - s.f_104201_) * u;
        s.f_104202_ += (z - s.f_104202_) * u;
        s.f_104203_ += 3f * u; s.f_104204_ += 5f * u;
        // Scale falls linearly to 0 as u reaches 1.
        float g = 1f - u; s.f_233553_ = g; s.f_233554_ = g; s.f_233555_ = g;
    }

    /**
     * Draws the whole tree from the root with the given light, overlay and colour; poses and
     * visibility come from the last setupAnim call.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay,
                        float r, float g, float b, float a) {
        root.m_104306_(pose, vc, light, overlay, r, g, b, a);
    }
}
