/*
 * Builds a ten-segment body mesh with fins, two pairs of clawed legs and a detailed head, then
 * poses it on every call from the walk inputs and three fields that callers set on the instance.
 * createBodyLayer defines the part tree once. The constructor picks out the parts it animates,
 * using the same names. m_6973_ writes their angles and leg heights, and m_7695_ draws the tree
 * from segment0 down. Segments are nested, so a rotation written on one segment carries every
 * segment behind it, along with their fins and legs. Part angles and the wave, climb and coil
 * fields keep their values between calls, which is why m_6973_ overwrites every angle it animates
 * each time.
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
 * Model smoka: lancuch dziesieciu czlonow z pletwami, dwie pary nog (na segment1 i segment5)
 * oraz glowa ze szczeka i wasami.
 */
public class FudeDragonModel<T extends Entity> extends EntityModel<T> {
    /**
     * Names the layer fude_dragon/main in the inomissing namespace; being static and final, it
     * gives other code one shared key for the layer that createBodyLayer describes.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "fude_dragon"), "main");

    /**
     * Texture in the same namespace; the texture offsets in createBodyLayer assume a sheet of 256
     * by 128, the sizes passed at the end of that method.
     */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/fude_dragon.png");

    public static final float SEAT_UP = 0.994f;
    public static final float SEAT_FORWARD = 2.094f;


    /**
     * Eleven rows of five floats. The first value is 0 in every row. The third rises from -3.60 to
     * 3.42, in steps of about 0.66 between the middle rows, close to SEGMENT_SPACING. Rows 1 to 6
     * share 0.88 as the fourth value, and the fifth never rises from one row to the next, falling
     * from 1.85 to 0.80.
     */
    public static final float[][] HITBOXES = {
            { 0.00f, 0.02f, -3.60f, 2.24f, 1.85f },
            { 0.00f, 0.18f, -2.80f, 0.88f, 1.37f },
            { 0.00f, 0.18f, -2.14f, 0.88f, 1.37f },
            { 0.00f, 0.18f, -1.49f, 0.88f, 1.37f },
            { 0.00f, 0.18f, -0.82f, 0.88f, 1.37f },
            { 0.00f, 0.18f, -0.16f, 0.88f, 1.36f },
            { 0.00f, 0.18f, 0.50f, 0.88f, 1.36f },
            { 0.00f, 0.24f, 1.18f, 0.80f, 1.18f },
            { 0.00f, 0.29f, 1.84f, 0.78f, 1.04f },
            { 0.00f, 0.35f, 2.50f, 0.78f, 0.88f },
            { 0.00f, 0.34f, 3.42f, 1.29f, 0.80f },
    };

    /**
     * Equals 10.5 / 16 = 0.65625: the z offset between consecutive segments in createBodyLayer,
     * expressed at 16 model units per block.
     */
    public static final float SEGMENT_SPACING = 0.6562f;

    private static final float PI = (float) Math.PI;

    /**
     * Scales walkPos together with 0.6662 in both the body phase and the leg stride; the stride
     * uses twice this rate, so the legs cycle twice per body wave.
     */
    private static final float WAVE_RATE = 0.55f;       // tempo fali
    /**
     * Each segment's wave argument trails the previous one by this much, so segment9 lags segment1
     * by 8 × 0.75 = 6.
     */
    private static final float WAVE_K = 0.75f;       // przesuniecie fazy miedzy czlonami

    /**
     * Body amplitude before the wave and coil scaling is WAVE_IDLE + WAVE_WALK × w, which runs
     * from 0.06 standing to 0.32 at full walk speed.
     */
    private static final float WAVE_IDLE = 0.06f;       // amplituda w spoczynku
    private static final float WAVE_WALK = 0.26f;       // dodatek amplitudy przy chodzie

    /**
     * Multiplies animPos in the phase, so the body wave keeps advancing even while walkPos stands
     * still.
     */
    private static final float IDLE_SPEED = 0.05f;       // tempo fali w spoczynku

    /**
     * Peak upper-leg swing, reached only with w at 1 and coil at 0; the lower leg turns back by
     * half of it.
     */
    private static final float STRIDE = 0.55f;       // zakres, rad
    /**
     * Base sideways angle of every leg; it is also subtracted inside the leg height formula as the
     * reference angle.
     */
    private static final float LEG_SPLAY = 0.3142f;     // rozstaw nog, rad
    /**
     * Added to the splay in proportion to climb: at climb 1 the splay is 0.3142 + 0.733 = 1.0472
     * rad, and because climb is clamped it never goes further.
     */
    private static final float CLIMB_SPLAY = 0.733f;      // wspinaczka: rozwarcie w dol, rad

    /**
     * LEG, TOE and HEEL appear only in the leg height formula. LEG scales the swing-and-splay
     * term. TOE is paired with the negated swing and HEEL with the swing itself, and only the
     * larger of those two products counts.
     */
    private static final float LEG = 7.4f;   // dlugosc nogi
    private static final float TOE = 2.8f;   // wysuniecie palcow
    private static final float HEEL = 1.6f;   // odcinek piety

    /**
     * Added to each of segments 1 to 9 at full coil. Since each segment hangs on the previous one
     * the turns stack, giving 9 × 0.576 = 5.184 rad at segment9.
     */
    private static final float COIL_TURN = 0.576f;      // skret czlonu przy zwinieciu, rad
    /**
     * Added to the head pitch at full coil, on top of half the look pitch.
     */
    private static final float COIL_LIFT = -0.384f;     // uniesienie glowy przy zwinieciu
    /**
     * Applied to segments 7, 8 and 9 only; at full coil it stacks to 3 × 0.0698 = 0.2094 rad at
     * the tail tip.
     */
    private static final float COIL_TAIL = 0.0698f;      // opuszczenie ogona przy zwinieciu

    /**
     * Built into every fin pose, but m_6973_ rewrites each fin around this centre on every call,
     * so changing only the built pose has no lasting effect.
     */
    private static final float FIN_REST = 0.5934f;     // spoczynkowy kat pletw
    private static final float FIN_FLUTTER = 0.09f;       // trzepotanie pletw, rad

    /**
     * The jaw angle is JAW_REST plus JAW_BITE times emit, so JAW_REST alone sets the jaw's
     * built-in opening.
     */
    private static final float JAW_REST = 0.28f;       // spoczynkowe otwarcie szczeki, rad
    private static final float JAW_BITE = 0.45f;       // dodatkowe otwarcie przy ataku, rad

    private static final float WHISKER_SWAY = 0.12f;       // kolysanie wasow, rad
    /**
     * Whiskers are built with an x angle of -0.2443, almost this value, but m_6973_ replaces it on
     * every call with WHISKER_X plus sway, so this constant is what actually sets their base.
     */
    private static final float WHISKER_X = -0.2444f;     // bazowy kat wasow

    // stan ustawiany z zewnatrz przed renderem
    public float wave = 1f;
    /**
     * m_6973_ clamps this to 0..1 with m_14036_, and it only widens the leg splay. wave, above, is
     * used unclamped as a multiplier on the body amplitude, so 0 stills the wave and 2 doubles it.
     */
    public float climb = 0f;
    /**
     * Also clamped to 0..1. At 1 it removes the walk wave, the leg stride and the head yaw through
     * running = 1 - coil, and adds the full coil turns, head lift and tail drop; values in between
     * blend linearly.
     */
    public float coil = 0f;

    /**
     * The ten body segments, head end first; each is a child of the one before, so segment0 is the
     * root of the whole drawn tree.
     */
    public final ModelPart segment0, segment1, segment2, segment3, segment4;
    public final ModelPart segment5, segment6, segment7, segment8, segment9;
    /**
     * Fins, legs, jaw and whiskers are held only to be posed in m_6973_; brows, horns, tufts and
     * claws are never fetched and move only with their parents.
     */
    private final ModelPart fin9, fin8, fin7, fin6, fin5;
    private final ModelPart legHR, legHRLow, legHL, legHLLow;
    private final ModelPart fin4, fin3, fin2, fin1;
    private final ModelPart legFR, legFRLow, legFL, legFLLow;
    private final ModelPart fin0, head, jaw, whiskerR, whiskerL;

    /**
     * Fetches each animated part by the name it was given in createBodyLayer, always from the
     * parent it was attached to there, so a renamed or re-parented part in the layer must be
     * changed here too. Segments resolve in chain order because each lookup starts from the
     * segment before it.
     */
    public FudeDragonModel(ModelPart root) {
        segment0 = root.m_171324_("segment0");
        segment1 = segment0.m_171324_("segment1");
        segment2 = segment1.m_171324_("segment2");
        segment3 = segment2.m_171324_("segment3");
        segment4 = segment3.m_171324_("segment4");
        segment5 = segment4.m_171324_("segment5");
        segment6 = segment5.m_171324_("segment6");
        segment7 = segment6.m_171324_("segment7");
        segment8 = segment7.m_171324_("segment8");
        segment9 = segment8.m_171324_("segment9");
        fin9 = segment9.m_171324_("fin9");
        fin8 = segment8.m_171324_("fin8");
        fin7 = segment7.m_171324_("fin7");
        fin6 = segment6.m_171324_("fin6");
        fin5 = segment5.m_171324_("fin5");
        // Hind legs hang on segment5 and front legs on segment1, so each pair is carried by its
        // segment's wave and coil turn.
        legHR = segment5.m_171324_("legHR");
        legHRLow = legHR.m_171324_("legHRLow");
        legHL = segment5.m_171324_("legHL");
        legHLLow = legHL.m_171324_("legHLLow");
        fin4 = segment4.m_171324_("fin4");
        fin3 = segment3.m_171324_("fin3");
        fin2 = segment2.m_171324_("fin2");
        fin1 = segment1.m_171324_("fin1");
        legFR = segment1.m_171324_("legFR");
        legFRLow = legFR.m_171324_("legFRLow");
        legFL = segment1.m_171324_("legFL");
        legFLLow = legFL.m_171324_("legFLLow");
        fin0 = segment0.m_171324_("fin0");
        head = segment0.m_171324_("head");
        jaw = head.m_171324_("jaw");
        whiskerR = head.m_171324_("whiskerR");
        whiskerL = head.m_171324_("whiskerL");
    }

    /**
     * Describes the full part tree. segment0 sits on the root at (0, 14.6, -44), and each later
     * segment sits 10.5 further along z under the one before, putting segment9 at -44 + 9 × 10.5 =
     * 50.5 at rest. Fins, legs and head attach to segments so they inherit the body wave.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Korpus: kazdy czlon jest dzieckiem poprzedniego, co 10.5 px wzdluz Z
        PartDefinition segment0 = root.m_171599_("segment0",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-7.0f, -6.5f, -6.5f, 14f, 13f, 13f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 14.6f, -44f));
        // Each fin is a zero-thickness panel 10 long. Fins 0 to 5 share one texture area and
        // height 8, and the tail fins 6 to 9 each get their own, with heights 7, 6, 5 and 4.
        segment0.m_171599_("fin0",
                CubeListBuilder.m_171558_().m_171514_(190, 26)
                        .m_171488_(-0.12f, -7.5f, -3.0f, 0f, 8f, 10f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -6.1f, -1.0f, FIN_REST, 0f, 0f));
        // Odd segments shrink their cube by 0.06 while even ones keep full size. Consecutive
        // 13-deep cubes placed 10.5 apart overlap by 2.5, so this keeps the side faces of
        // neighbours out of a shared plane.
        PartDefinition segment1 = segment0.m_171599_("segment1",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-7.0f, -6.5f, -6.5f, 14f, 13f, 13f, new CubeDeformation(-0.06f)),
                PartPose.m_171419_(0.0f, 0.0f, 10.5f));
        // Fin x offsets cycle -0.12, 0, 0.12 down the body, so neighbouring fin planes never share
        // the same x.
        segment1.m_171599_("fin1",
                CubeListBuilder.m_171558_().m_171514_(190, 26)
                        .m_171488_(0f, -7.5f, -3.0f, 0f, 8f, 10f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -6.1f, -1.0f, FIN_REST, 0f, 0f));
        PartDefinition segment2 = segment1.m_171599_("segment2",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-7.0f, -6.5f, -6.5f, 14f, 13f, 13f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 10.5f));
        segment2.m_171599_("fin2",
                CubeListBuilder.m_171558_().m_171514_(190, 26)
                        .m_171488_(0.12f, -7.5f, -3.0f, 0f, 8f, 10f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -6.1f, -1.0f, FIN_REST, 0f, 0f));
        PartDefinition segment3 = segment2.m_171599_("segment3",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-7.0f, -6.5f, -6.5f, 14f, 13f, 13f, new CubeDeformation(-0.06f)),
                PartPose.m_171419_(0.0f, 0.0f, 10.5f));
        segment3.m_171599_("fin3",
                CubeListBuilder.m_171558_().m_171514_(190, 26)
                        .m_171488_(-0.12f, -7.5f, -3.0f, 0f, 8f, 10f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -6.1f, -1.0f, FIN_REST, 0f, 0f));
        PartDefinition segment4 = segment3.m_171599_("segment4",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-7.0f, -6.5f, -6.5f, 14f, 13f, 13f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 10.5f));
        segment4.m_171599_("fin4",
                CubeListBuilder.m_171558_().m_171514_(190, 26)
                        .m_171488_(0f, -7.5f, -3.0f, 0f, 8f, 10f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -6.1f, -1.0f, FIN_REST, 0f, 0f));
        PartDefinition segment5 = segment4.m_171599_("segment5",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-7.0f, -6.5f, -6.5f, 14f, 13f, 13f, new CubeDeformation(-0.06f)),
                PartPose.m_171419_(0.0f, 0.0f, 10.5f));
        segment5.m_171599_("fin5",
                CubeListBuilder.m_171558_().m_171514_(190, 26)
                        .m_171488_(0.12f, -7.5f, -3.0f, 0f, 8f, 10f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -6.1f, -1.0f, FIN_REST, 0f, 0f));
        // From segment6 the body tapers, with widths 12, 10, 8, 6 and heights 11, 9, 8, 6 across
        // segments 6 to 9. The fin pivots follow the lower tops, moving from -6.1 to -5.1, -4.3,
        // -3.4 and -2.5.
        PartDefinition segment6 = segment5.m_171599_("segment6",
                CubeListBuilder.m_171558_().m_171514_(54, 0)
                        .m_171488_(-6.0f, -5.5f, -6.5f, 12f, 11f, 13f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 10.5f));
        segment6.m_171599_("fin6",
                CubeListBuilder.m_171558_().m_171514_(210, 26)
                        .m_171488_(-0.12f, -6.5f, -3.0f, 0f, 7f, 10f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -5.1f, -1.0f, FIN_REST, 0f, 0f));
        PartDefinition segment7 = segment6.m_171599_("segment7",
                CubeListBuilder.m_171558_().m_171514_(204, 0)
                        .m_171488_(-5.0f, -4.5f, -6.5f, 10f, 9f, 13f, new CubeDeformation(-0.06f)),
                PartPose.m_171419_(0.0f, 0.0f, 10.5f));
        segment7.m_171599_("fin7",
                CubeListBuilder.m_171558_().m_171514_(42, 47)
                        .m_171488_(0f, -5.5f, -3.0f, 0f, 6f, 10f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -4.3f, -1.0f, FIN_REST, 0f, 0f));
        PartDefinition segment8 = segment7.m_171599_("segment8",
                CubeListBuilder.m_171558_().m_171514_(0, 26)
                        .m_171488_(-4.0f, -4.0f, -6.5f, 8f, 8f, 13f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 10.5f));
        segment8.m_171599_("fin8",
                CubeListBuilder.m_171558_().m_171514_(62, 47)
                        .m_171488_(0.12f, -4.5f, -3.0f, 0f, 5f, 10f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -3.4f, -1.0f, FIN_REST, 0f, 0f));
        PartDefinition segment9 = segment8.m_171599_("segment9",
                CubeListBuilder.m_171558_().m_171514_(152, 26)
                        .m_171488_(-3.0f, -3.0f, -6.5f, 6f, 6f, 13f, new CubeDeformation(-0.06f)),
                PartPose.m_171419_(0.0f, 0.0f, 10.5f));
        segment9.m_171599_("fin9",
                CubeListBuilder.m_171558_().m_171514_(100, 47)
                        .m_171488_(-0.12f, -3.5f, -3.0f, 0f, 4f, 10f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -2.5f, -1.0f, FIN_REST, 0f, 0f));
        // koncowka ogona: dwie skrzyzowane plaszczyzny
        segment9.m_171599_("tuft", CubeListBuilder.m_171558_()
                        .m_171514_(104, 0)
                        .m_171488_(0.25f, -5f, -1f, 0f, 10f, 13f, new CubeDeformation(0.0f))
                        .m_171514_(128, 47)
                        .m_171488_(-5f, 0f, -1f, 10f, 0f, 13f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 5f));
        // Nogi: pazury sa dziecmi dolnej czesci nogi
        PartDefinition legFR = segment1.m_171599_("legFR",
                CubeListBuilder.m_171558_().m_171514_(220, 47)
                        .m_171488_(-2.5f, -2.0f, -2.5f, 5f, 6f, 5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-6.2f, 2.34f, 0.0f));
        // The lower leg pivots 4.4 below the upper leg's pivot, just past the upper cube's lower
        // face at 4, and carries the foot block plus three claws.
        PartDefinition legFRLow = legFR.m_171599_("legFRLow",
                CubeListBuilder.m_171558_().m_171514_(54, 63)
                        .m_171488_(-1.5f, -1.0f, -1.5f, 3f, 3f, 3f, new CubeDeformation(0.0f))
                        .m_171514_(36, 63)
                        .m_171488_(-2.5f, 0.4f, -2.6f, 5f, 2f, 4f, new CubeDeformation(-0.03f)),
                PartPose.m_171419_(0.0f, 4.4f, 0.0f));
        // The outer claws carry rotations of 0.3 and -0.3 and the middle claw none, so they fan
        // out. The three use deformations -0.02, -0.04 and -0.06 and heights 1.3, 1.24 and 1.18.
        legFRLow.m_171599_("legFRC0",
                CubeListBuilder.m_171558_().m_171514_(66, 63)
                        .m_171488_(-0.5f, 0.0f, -3.0f, 1f, 1f, 3f, new CubeDeformation(-0.02f)),
                PartPose.m_171423_(-1.5f, 1.3f, -2.2f, 0.0f, 0.3f, 0.0f));
        legFRLow.m_171599_("legFRC1",
                CubeListBuilder.m_171558_().m_171514_(66, 63)
                        .m_171488_(-0.5f, 0.0f, -3.0f, 1f, 1f, 3f, new CubeDeformation(-0.04f)),
                PartPose.m_171419_(0.0f, 1.24f, -2.2f));
        legFRLow.m_171599_("legFRC2",
                CubeListBuilder.m_171558_().m_171514_(66, 63)
                        .m_171488_(-0.5f, 0.0f, -3.0f, 1f, 1f, 3f, new CubeDeformation(-0.06f)),
                PartPose.m_171423_(1.5f, 1.18f, -2.2f, 0.0f, -0.3f, 0.0f));
        // Left legs sit at x = +6.2 where right legs sit at -6.2, and wrap their cubes in
        // m_171480_ and m_171555_(false); their claws are built exactly like the right side's.
        PartDefinition legFL = segment1.m_171599_("legFL",
                CubeListBuilder.m_171558_().m_171514_(220, 47).m_171480_()
                        .m_171488_(-2.5f, -2.0f, -2.5f, 5f, 6f, 5f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171419_(6.2f, 2.34f, 0.0f));
        PartDefinition legFLLow = legFL.m_171599_("legFLLow",
                CubeListBuilder.m_171558_().m_171514_(54, 63).m_171480_()
                        .m_171488_(-1.5f, -1.0f, -1.5f, 3f, 3f, 3f, new CubeDeformation(0.0f)).m_171555_(false)
                        .m_171514_(36, 63).m_171480_()
                        .m_171488_(-2.5f, 0.4f, -2.6f, 5f, 2f, 4f, new CubeDeformation(-0.03f)).m_171555_(false),
                PartPose.m_171419_(0.0f, 4.4f, 0.0f));
        legFLLow.m_171599_("legFLC0",
                CubeListBuilder.m_171558_().m_171514_(66, 63)
                        .m_171488_(-0.5f, 0.0f, -3.0f, 1f, 1f, 3f, new CubeDeformation(-0.02f)),
                PartPose.m_171423_(-1.5f, 1.3f, -2.2f, 0.0f, 0.3f, 0.0f));
        legFLLow.m_171599_("legFLC1",
                CubeListBuilder.m_171558_().m_171514_(66, 63)
                        .m_171488_(-0.5f, 0.0f, -3.0f, 1f, 1f, 3f, new CubeDeformation(-0.04f)),
                PartPose.m_171419_(0.0f, 1.24f, -2.2f));
        legFLLow.m_171599_("legFLC2",
                CubeListBuilder.m_171558_().m_171514_(66, 63)
                        .m_171488_(-0.5f, 0.0f, -3.0f, 1f, 1f, 3f, new CubeDeformation(-0.06f)),
                PartPose.m_171423_(1.5f, 1.18f, -2.2f, 0.0f, -0.3f, 0.0f));
        // The hind pair repeats the front pair's geometry and offsets exactly, so any shape change
        // to one pair has to be copied to the other to keep them matching.
        PartDefinition legHR = segment5.m_171599_("legHR",
                CubeListBuilder.m_171558_().m_171514_(220, 47)
                        .m_171488_(-2.5f, -2.0f, -2.5f, 5f, 6f, 5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-6.2f, 2.34f, 0.0f));
        PartDefinition legHRLow = legHR.m_171599_("legHRLow",
                CubeListBuilder.m_171558_().m_171514_(54, 63)
                        .m_171488_(-1.5f, -1.0f, -1.5f, 3f, 3f, 3f, new CubeDeformation(0.0f))
                        .m_171514_(36, 63)
                        .m_171488_(-2.5f, 0.4f, -2.6f, 5f, 2f, 4f, new CubeDeformation(-0.03f)),
                PartPose.m_171419_(0.0f, 4.4f, 0.0f));
        legHRLow.m_171599_("legHRC0",
                CubeListBuilder.m_171558_().m_171514_(66, 63)
                        .m_171488_(-0.5f, 0.0f, -3.0f, 1f, 1f, 3f, new CubeDeformation(-0.02f)),
                PartPose.m_171423_(-1.5f, 1.3f, -2.2f, 0.0f, 0.3f, 0.0f));
        legHRLow.m_171599_("legHRC1",
                CubeListBuilder.m_171558_().m_171514_(66, 63)
                        .m_171488_(-0.5f, 0.0f, -3.0f, 1f, 1f, 3f, new CubeDeformation(-0.04f)),
                PartPose.m_171419_(0.0f, 1.24f, -2.2f));
        legHRLow.m_171599_("legHRC2",
                CubeListBuilder.m_171558_().m_171514_(66, 63)
                        .m_171488_(-0.5f, 0.0f, -3.0f, 1f, 1f, 3f, new CubeDeformation(-0.06f)),
                PartPose.m_171423_(1.5f, 1.18f, -2.2f, 0.0f, -0.3f, 0.0f));
        PartDefinition legHL = segment5.m_171599_("legHL",
                CubeListBuilder.m_171558_().m_171514_(220, 47).m_171480_()
                        .m_171488_(-2.5f, -2.0f, -2.5f, 5f, 6f, 5f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171419_(6.2f, 2.34f, 0.0f));
        PartDefinition legHLLow = legHL.m_171599_("legHLLow",
                CubeListBuilder.m_171558_().m_171514_(54, 63).m_171480_()
                        .m_171488_(-1.5f, -1.0f, -1.5f, 3f, 3f, 3f, new CubeDeformation(0.0f)).m_171555_(false)
                        .m_171514_(36, 63).m_171480_()
                        .m_171488_(-2.5f, 0.4f, -2.6f, 5f, 2f, 4f, new CubeDeformation(-0.03f)).m_171555_(false),
                PartPose.m_171419_(0.0f, 4.4f, 0.0f));
        legHLLow.m_171599_("legHLC0",
                CubeListBuilder.m_171558_().m_171514_(66, 63)
                        .m_171488_(-0.5f, 0.0f, -3.0f, 1f, 1f, 3f, new CubeDeformation(-0.02f)),
                PartPose.m_171423_(-1.5f, 1.3f, -2.2f, 0.0f, 0.3f, 0.0f));
        legHLLow.m_171599_("legHLC1",
                CubeListBuilder.m_171558_().m_171514_(66, 63)
                        .m_171488_(-0.5f, 0.0f, -3.0f, 1f, 1f, 3f, new CubeDeformation(-0.04f)),
                PartPose.m_171419_(0.0f, 1.24f, -2.2f));
        legHLLow.m_171599_("legHLC2",
                CubeListBuilder.m_171558_().m_171514_(66, 63)
                        .m_171488_(-0.5f, 0.0f, -3.0f, 1f, 1f, 3f, new CubeDeformation(-0.06f)),
                PartPose.m_171423_(1.5f, 1.18f, -2.2f, 0.0f, -0.3f, 0.0f));
        // Glowa z pyskiem, szczeka, brwiami, rogami, wasami i kepkami siersci
        PartDefinition head = segment0.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(156, 0)
                        .m_171488_(-6.0f, -6.0f, -11.0f, 12f, 10f, 12f, new CubeDeformation(0.0f))
                        .m_171514_(108, 26)
                        .m_171488_(-4.5f, -3.0f, -23.0f, 9f, 6f, 13f, new CubeDeformation(0.0f))
                        .m_171514_(8, 63)
                        .m_171488_(-5.0f, -5.0f, -25.0f, 10f, 4f, 4f, new CubeDeformation(0.0f))
                        .m_171514_(74, 63)
                        .m_171488_(-4.0f, 2.5f, -22.5f, 1f, 3f, 1f, new CubeDeformation(0.0f))
                        .m_171514_(74, 63).m_171480_()
                        .m_171488_(3.0f, 2.5f, -22.5f, 1f, 3f, 1f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171419_(0.0f, -0.6f, -6.0f));
        // The jaw pivots at (0, 2.86, -10.66) in head space and is built unrotated; its whole
        // opening angle comes from m_6973_.
        head.m_171599_("jaw",
                CubeListBuilder.m_171558_().m_171514_(0, 47)
                        .m_171488_(-4.0f, 0.0f, -12.5f, 8f, 3f, 13f, new CubeDeformation(0.0f))
                        .m_171514_(78, 63)
                        .m_171488_(-3.5f, -2.0f, -12.0f, 1f, 2f, 1f, new CubeDeformation(0.0f))
                        .m_171514_(78, 63).m_171480_()
                        .m_171488_(2.5f, -2.0f, -12.0f, 1f, 2f, 1f, new CubeDeformation(0.0f)).m_171555_(false)
                        .m_171514_(240, 47)
                        .m_171488_(0.0f, 2.0f, -8.0f, 0f, 4f, 7f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 2.86f, -10.66f));
        // Brows, horns and tufts are never fetched by the constructor, so they keep these built
        // angles and only follow the head.
        head.m_171599_("browR",
                CubeListBuilder.m_171558_().m_171514_(174, 47)
                        .m_171488_(-2.5f, -1.5f, -1.5f, 4f, 3f, 8f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-3.51f, -6.63f, -10.92f, -0.2793f, -0.3142f, 0.0f));
        // The horn tip is a child of the horn, pivoting 6.5 up its length, so its extra bend is
        // applied on top of the horn's own rotation.
        head.m_171599_("hornR",
                CubeListBuilder.m_171558_().m_171514_(120, 47)
                        .m_171488_(-1.0f, -12.0f, -1.0f, 2f, 12f, 2f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-3.64f, -6.76f, -3.9f, -0.6632f, 0.0f, -0.3142f))
                .m_171599_("hornRT",
                        CubeListBuilder.m_171558_().m_171514_(0, 63)
                                .m_171488_(-1.0f, -6.0f, -1.0f, 2f, 7f, 2f, new CubeDeformation(-0.05f)),
                        PartPose.m_171423_(0.0f, -6.5f, 0.0f, -0.8727f, 0.0f, -0.1745f));
        // Only the built x angle here is replaced by m_6973_. The yaw of -0.5585 and the second
        // piece keep their built angles; that piece is a child pivoting at 18.98, near the end of
        // the 19-long first piece.
        head.m_171599_("whiskerR",
                CubeListBuilder.m_171558_().m_171514_(68, 26)
                        .m_171488_(-0.5f, -0.5f, 0.0f, 1f, 1f, 19f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-4.68f, -1.3f, -21.32f, -0.2443f, -0.5585f, 0.0f))
                .m_171599_("whiskerR2",
                        CubeListBuilder.m_171558_().m_171514_(198, 47)
                                .m_171488_(-0.5f, -0.5f, -0.5f, 1f, 1f, 10f, new CubeDeformation(-0.1f)),
                        PartPose.m_171423_(0.0f, 0.0f, 18.98f, -0.4538f, -0.1745f, 0.0f));
        head.m_171599_("tuftR",
                CubeListBuilder.m_171558_().m_171514_(130, 0)
                        .m_171488_(0f, -6.0f, 0f, 0f, 10f, 13f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-5.98f, -2.08f, 0.0f, 0.4538f, -0.5585f, 0.0f));
        head.m_171599_("cheekTuftR",
                CubeListBuilder.m_171558_().m_171514_(82, 47)
                        .m_171488_(0f, -2.0f, 0f, 0f, 6f, 9f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-7.02f, 0.78f, -5.72f, 0.2443f, -0.8029f, 0.0f));
        // The left side mirrors the right: x offsets and the second and third rotations change
        // sign while the first rotations stay the same. browL's cube starts at -1.5 instead of
        // -2.5 so that it mirrors around its pivot.
        head.m_171599_("browL",
                CubeListBuilder.m_171558_().m_171514_(174, 47).m_171480_()
                        .m_171488_(-1.5f, -1.5f, -1.5f, 4f, 3f, 8f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(3.51f, -6.63f, -10.92f, -0.2793f, 0.3142f, 0.0f));
        head.m_171599_("hornL",
                CubeListBuilder.m_171558_().m_171514_(120, 47).m_171480_()
                        .m_171488_(-1.0f, -12.0f, -1.0f, 2f, 12f, 2f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(3.64f, -6.76f, -3.9f, -0.6632f, 0.0f, 0.3142f))
                .m_171599_("hornLT",
                        CubeListBuilder.m_171558_().m_171514_(0, 63).m_171480_()
                                .m_171488_(-1.0f, -6.0f, -1.0f, 2f, 7f, 2f, new CubeDeformation(-0.05f)).m_171555_(false),
                        PartPose.m_171423_(0.0f, -6.5f, 0.0f, -0.8727f, 0.0f, 0.1745f));
        head.m_171599_("whiskerL",
                CubeListBuilder.m_171558_().m_171514_(68, 26).m_171480_()
                        .m_171488_(-0.5f, -0.5f, 0.0f, 1f, 1f, 19f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(4.68f, -1.3f, -21.32f, -0.2443f, 0.5585f, 0.0f))
                .m_171599_("whiskerL2",
                        CubeListBuilder.m_171558_().m_171514_(198, 47).m_171480_()
                                .m_171488_(-0.5f, -0.5f, -0.5f, 1f, 1f, 10f, new CubeDeformation(-0.1f)).m_171555_(false),
                        PartPose.m_171423_(0.0f, 0.0f, 18.98f, -0.4538f, 0.1745f, 0.0f));
        head.m_171599_("tuftL",
                CubeListBuilder.m_171558_().m_171514_(130, 0).m_171480_()
                        .m_171488_(0f, -6.0f, 0f, 0f, 10f, 13f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(5.98f, -2.08f, 0.0f, 0.4538f, 0.5585f, 0.0f));
        head.m_171599_("cheekTuftL",
                CubeListBuilder.m_171558_().m_171514_(82, 47).m_171480_()
                        .m_171488_(0f, -2.0f, 0f, 0f, 6f, 9f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(7.02f, 0.78f, -5.72f, 0.2443f, 0.8029f, 0.0f));
        head.m_171599_("tuftTop",
                CubeListBuilder.m_171558_().m_171514_(42, 26)
                        .m_171488_(0.25f, -7.0f, 0f, 0f, 8f, 13f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -7.02f, 0.52f, 0.6981f, 0.0f, 0.0f));
        // 256 and 128 are the texture width and height that every offset above is measured
        // against.
        return LayerDefinition.m_171565_(mesh, 256, 128);
    }

    /**
     * Poses the model from walkPos, walkSpeed, animPos, the head angles, the wave, climb and coil
     * fields, and the inherited f_102608_. The angles are recomputed from scratch on every call,
     * so the result does not depend on any earlier call.
     */
    @Override
    public void m_6973_(T entity, float walkPos, float walkSpeed, float animPos, float headYaw, float headPitch) {
        // walkSpeed is clamped so a fast entity cannot push the amplitude past WAVE_IDLE +
        // WAVE_WALK or the stride past STRIDE.
        float w = Mth.m_14036_(walkSpeed, 0.0f, 1.0f);
        float cl = Mth.m_14036_(climb, 0.0f, 1.0f);
        float cz = Mth.m_14036_(coil, 0.0f, 1.0f);
        // running reaches 0 at coil 1, which also zeroes the leg stride computed below.
        float running = 1.0f - cz;   // przy zwinieciu fala i skret glowy zanikaja

        // Fala ciala: kazdy kolejny czlon ma wieksza amplitude i opozniona faze
        float phase = walkPos * 0.6662f * WAVE_RATE + animPos * IDLE_SPEED;
        // Example at walkPos 10, animPos 20, full walk speed, wave 1 and coil 0: phase = 10 ×
        // 0.6662 × 0.55 + 20 × 0.05 = 3.664 + 1.0 = 4.664, and amp = (0.06 + 0.26) × 1 × 1 = 0.32.
        float amp = (WAVE_IDLE + WAVE_WALK * w) * wave * running;
        // segment0 applies m_14031_ to the raw phase with the smallest multiplier, 0.6, and gets
        // no coil turn. Segments 1 to 9 apply m_14089_ with multipliers rising by 0.08, from 1.08
        // to 1.72, so the swing grows toward the tail.
        segment0.f_104204_ = amp * 0.6f * Mth.m_14031_(phase);
        // Each segment's f_104203_ is rewritten on every call, to 0 or to the tail drop, because
        // part angles otherwise keep whatever the last call left.
        segment0.f_104203_ = 0f;
        // Trace at phase 4.664 and coil 0.5: segment1's argument is 4.664 - 0.75 = 3.914, and it
        // gets 0.576 × 0.5 = 0.288 of coil turn on top of the wave term.
        segment1.f_104204_ = amp * 1.08f * Mth.m_14089_(phase - WAVE_K) + COIL_TURN * cz;
        segment1.f_104203_ = 0f;
        segment2.f_104204_ = amp * 1.16f * Mth.m_14089_(phase - 2 * WAVE_K) + COIL_TURN * cz;
        segment2.f_104203_ = 0f;
        segment3.f_104204_ = amp * 1.24f * Mth.m_14089_(phase - 3 * WAVE_K) + COIL_TURN * cz;
        segment3.f_104203_ = 0f;
        segment4.f_104204_ = amp * 1.32f * Mth.m_14089_(phase - 4 * WAVE_K) + COIL_TURN * cz;
        segment4.f_104203_ = 0f;
        segment5.f_104204_ = amp * 1.4f * Mth.m_14089_(phase - 5 * WAVE_K) + COIL_TURN * cz;
        segment5.f_104203_ = 0f;
        segment6.f_104204_ = amp * 1.48f * Mth.m_14089_(phase - 6 * WAVE_K) + COIL_TURN * cz;
        segment6.f_104203_ = 0f;
        segment7.f_104204_ = amp * 1.56f * Mth.m_14089_(phase - 7 * WAVE_K) + COIL_TURN * cz;
        // Only the last three segments droop with coil; segments 0 to 6 stay at 0 here.
        segment7.f_104203_ = COIL_TAIL * cz;
        segment8.f_104204_ = amp * 1.64f * Mth.m_14089_(phase - 8 * WAVE_K) + COIL_TURN * cz;
        segment8.f_104203_ = COIL_TAIL * cz;
        segment9.f_104204_ = amp * 1.72f * Mth.m_14089_(phase - 9 * WAVE_K) + COIL_TURN * cz;
        segment9.f_104203_ = COIL_TAIL * cz;

        // Fins flutter on animPos alone, unaffected by walking or coil. Each fin's offset is 0.7
        // more than the one ahead, from 0 at fin0 to 6.3 at fin9.
        fin0.f_104203_ = FIN_REST + Mth.m_14031_(animPos * 0.1f + 0f) * FIN_FLUTTER;
        fin1.f_104203_ = FIN_REST + Mth.m_14031_(animPos * 0.1f + 0.7f) * FIN_FLUTTER;
        fin2.f_104203_ = FIN_REST + Mth.m_14031_(animPos * 0.1f + 1.4f) * FIN_FLUTTER;
        fin3.f_104203_ = FIN_REST + Mth.m_14031_(animPos * 0.1f + 2.1f) * FIN_FLUTTER;
        fin4.f_104203_ = FIN_REST + Mth.m_14031_(animPos * 0.1f + 2.8f) * FIN_FLUTTER;
        fin5.f_104203_ = FIN_REST + Mth.m_14031_(animPos * 0.1f + 3.5f) * FIN_FLUTTER;
        fin6.f_104203_ = FIN_REST + Mth.m_14031_(animPos * 0.1f + 4.2f) * FIN_FLUTTER;
        fin7.f_104203_ = FIN_REST + Mth.m_14031_(animPos * 0.1f + 4.9f) * FIN_FLUTTER;
        fin8.f_104203_ = FIN_REST + Mth.m_14031_(animPos * 0.1f + 5.6f) * FIN_FLUTTER;
        fin9.f_104203_ = FIN_REST + Mth.m_14031_(animPos * 0.1f + 6.3f) * FIN_FLUTTER;

        // Glowa podaza za wzrokiem z polowa kata
        head.f_104203_ = headPitch * PI / 180f * 0.5f + COIL_LIFT * cz;
        // Follows half the head yaw in radians, e.g. 60 degrees gives 60 × π / 180 × 0.5 ≈ 0.524,
        // scaled by running so that a full coil holds it at 0. The pitch above keeps following at
        // any coil.
        head.f_104204_ = headYaw * PI / 180f * 0.5f * running;

        // szczeka otwiera sie szerzej w pierwszej polowie ataku
        float emit = Mth.m_14031_(Mth.m_14036_(f_102608_ * 2.0f, 0.0f, 1.0f) * PI);
        // emit's argument climbs from 0 to π as f_102608_ goes from 0 to 0.5, and stays at π
        // afterwards; for example, 0.25 gives π / 2.
        jaw.f_104203_ = JAW_REST + JAW_BITE * emit;
        // Both whiskers sway at rate 0.08 on animPos, with the left one offset by 1.3 so the two
        // do not move in step.
        whiskerR.f_104203_ = WHISKER_X + Mth.m_14031_(animPos * 0.08f) * WHISKER_SWAY;
        whiskerL.f_104203_ = WHISKER_X + Mth.m_14031_(animPos * 0.08f + 1.3f) * WHISKER_SWAY;

        // Nogi po przekatnej w tej samej fazie; wysokosc stawu tak, by stopa nie wchodzila pod ziemie
        float stride = Mth.m_14089_(walkPos * 0.6662f * WAVE_RATE * 2f) * STRIDE * w * running;
        // At climb 1 this is 1.0472 rad. legFR and legHR take +splay and the left legs -splay, and
        // each lower leg turns by 60% of it in the opposite direction.
        float splay = LEG_SPLAY + CLIMB_SPLAY * cl;       // rozstaw boczny, wiekszy przy wspinaczce
        // stride's argument runs at twice the body-wave rate and is 0 when w is 0 or coil is 1. cs
        // carries the signed swing of the leg being posed, and its sign decides which of the TOE
        // and HEEL products wins below.
        float cs = stride;
        legFR.f_104203_ = cs;
        legFR.f_104205_ = splay;
        // Math.max with 0 keeps the subtracted amount non-negative, so y is never above 2.34, the
        // value the leg was built at. Any swing or splay can only move the joint to a smaller y.
        legFR.f_104201_ = 2.34f - Math.max(0f, LEG * (Mth.m_14089_(cs) * Mth.m_14089_(splay) - Mth.m_14089_(LEG_SPLAY))
                + Math.max(TOE * Mth.m_14031_(-cs), HEEL * Mth.m_14031_(cs)));
        // The lower leg turns back by half of cs: at cs = 0.55 the upper leg is at 0.55 and the
        // lower leg at -0.275 relative to it.
        legFRLow.f_104203_ = -cs * 0.5f;
        legFRLow.f_104205_ = -splay * 0.6f;
        // The left front takes the opposite swing; with cs negated, the TOE and HEEL products swap
        // roles compared with legFR.
        cs = -stride;
        legFL.f_104203_ = cs;
        legFL.f_104205_ = -splay;
        legFL.f_104201_ = 2.34f - Math.max(0f, LEG * (Mth.m_14089_(cs) * Mth.m_14089_(splay) - Mth.m_14089_(LEG_SPLAY))
                + Math.max(TOE * Mth.m_14031_(-cs), HEEL * Mth.m_14031_(cs)));
        legFLLow.f_104203_ = -cs * 0.5f;
        legFLLow.f_104205_ = splay * 0.6f;
        // The right hind uses -stride like the left front, and the left hind uses +stride like the
        // right front, so FR pairs with HL and FL with HR.
        cs = -stride;
        legHR.f_104203_ = cs;
        legHR.f_104205_ = splay;
        legHR.f_104201_ = 2.34f - Math.max(0f, LEG * (Mth.m_14089_(cs) * Mth.m_14089_(splay) - Mth.m_14089_(LEG_SPLAY))
                + Math.max(TOE * Mth.m_14031_(-cs), HEEL * Mth.m_14031_(cs)));
        legHRLow.f_104203_ = -cs * 0.5f;
        legHRLow.f_104205_ = -splay * 0.6f;
        cs = stride;
        legHL.f_104203_ = cs;
        legHL.f_104205_ = -splay;
        legHL.f_104201_ = 2.34f - Math.max(0f, LEG * (Mth.m_14089_(cs) * Mth.m_14089_(splay) - Mth.m_14089_(LEG_SPLAY))
                + Math.max(TOE * Mth.m_14031_(-cs), HEEL * Mth.m_14031_(cs)));
        legHLLow.f_104203_ = -cs * 0.5f;
        legHLLow.f_104205_ = splay * 0.6f;
    }

    /**
     * Draws only segment0. Every other part is a descendant of segment0 in createBodyLayer, so
     * this one call renders the whole mesh with the given light, overlay and colour.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        segment0.m_104306_(stack, consumer, light, overlay, r, g, b, a);
    }

}
