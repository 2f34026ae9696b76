/*
 * Builds and animates a humanoid mob model with a beamed head, tiered torso, back reactor, spear
 * and shield. createBodyLayer describes every cube and child part. The constructor wraps the baked
 * root, and the field initializers fetch four child parts by name. Each frame m_6973_ first lets
 * HumanoidModel pose the limbs. It then blends arm and leg rotations toward fixed poses using
 * three 0..1 weights: attack progress from f_102608_, and the public fields aim and fly, which
 * this class only reads.
 */
package com.garrezo.inomissing.models.entities;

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
import net.minecraft.world.entity.Mob;

/**
 * Modele humanoide du soldat "fat" : casque a poutre, torse a paliers avec reacteur dorsal,
 * une lance au bras droit et un bouclier au bras gauche.
 *
 * Animations :
 *  - marche  : balancement des bras (lance a droite, bouclier a gauche).
 *  - attaque : le bras droit ramene la lance vers l'avant selon la progression du coup.
 *  - visee   : le bras gauche leve le bouclier vers la cible selon {@link #aim}.
 *  - vol     : jambes repliees selon {@link #fly}.
 */
public class UtaNoteSoldierFatModel<T extends Mob> extends HumanoidModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "uta_note_soldier_fat"), "main");
    public static final ResourceLocation GLOW_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/uta_note_soldier_fat_glow.png");

    public static final float SCALE = 1.3f;

    // Angles (rad) des poses — constantes nommees pour la lisibilite de l'animation.
    private static final float HOLD_ARM = -0.8f;   // bras droit tenant la lance au repos (-X)
    private static final float GUN_REST = -0.1f;   // bras gauche (bouclier) au repos
    private static final float ARM_SWING = 0.3f;   // amplitude balancement marche
    /**
     * COUCH_ARM is the pitch reached at full attack weight, against HOLD_ARM at rest, so the arm
     * rises by 0.72 rad over the thrust.
     */
    private static final float COUCH_ARM = -0.08f; // bras droit pendant le coup de lance
    private static final float COUCH_OUT = 0.14f;  // abduction laterale (+Z) du bras droit pendant le coup
    /**
     * Measured in model pixels, not radians; it is the only constant here used as an offset,
     * applied negated to rSpear's f_104202_.
     */
    private static final float SPEAR_PUSH = 4.0f;  // deplacement de la lance au point d'impact
    /**
     * About minus a quarter turn, since pi/2 is 1.5708; this is the largest angle among these
     * constants.
     */
    private static final float AIM_ARM = -1.5708f; // bras gauche leve (bouclier dresse)
    private static final float AIM_YAW = 0.12f;    // rotation laterale du bras gauche pendant la visee
    /**
     * Only the first leg line in m_6973_ uses this constant; the other leg uses the literal 0.57.
     */
    private static final float FLY_LEG = 0.45f;    // jambe droite repliee en vol

    // Progression de la pose (0..1).
    public float aim;  // 0 = repos, 1 = bouclier dresse vers la cible
    /**
     * Neither weight is ever reset here, so a pose holds until the field is changed again.
     */
    public float fly;  // 0 = normal, 1 = jambes repliees en vol

    /**
     * Field initializers run after super(root) returns, so the parts set by HumanoidModel already
     * exist; each string must match a child name added under that parent in createBodyLayer.
     */
    private final ModelPart hBeam = this.f_102808_.m_171324_("hBeam");
    private final ModelPart bReactor = this.f_102810_.m_171324_("bReactor");
    private final ModelPart rSpear = this.f_102811_.m_171324_("rSpear");
    private final ModelPart lShield = this.f_102812_.m_171324_("lShield");

    public UtaNoteSoldierFatModel(ModelPart root) {
        super(root);
    }

    /**
     * Coordinates are model pixels, child poses are relative to their parent's pivot, and the 128
     * by 128 size passed at the end bounds every texture offset given to m_171514_.
     */
    public static LayerDefinition createBodyLayer() {
        // Starts from HumanoidModel's base mesh; each standard part is then defined again below by
        // name with this model's own cubes.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = meshdefinition.m_171576_();

        // The head stacks two overlapping cubes with different texture offsets; hBeam sits 6.25
        // above the head pivot with a roll of -0.1396 rad, roughly 8 degrees, so the beam tilts
        // sideways.
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 30)
                        .m_171488_(-3.0F, -6.0F, -2.75F, 6.0F, 6.0F, 5.5F, new CubeDeformation(0.0F))
                        .m_171514_(100, 0).m_171488_(-2.5F, -6.5F, -3.25F, 5.0F, 7.0F, 6.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F))
                .m_171599_("hBeam", CubeListBuilder.m_171558_().m_171514_(0, 53)
                        .m_171488_(-4.5F, -1.5F, -3.75F, 9.0F, 1.5F, 7.5F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, -6.25F, 0.0F, 0.0F, 0.0F, -0.1396F));
        // hat gets an empty cube list, so a part with that name is present but has no geometry to
        // draw.
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The torso is built in tiers: a 12-wide chest, a 10-wide waist from y 7.5, front and back
        // plates, two shoulder blocks and a 14-wide band; bReactor is hung behind it from z 5
        // outward.
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(62, 0)
                        .m_171488_(-6.0F, 0.0F, -3.5F, 12.0F, 8.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(89, 30).m_171488_(-5.0F, 7.5F, -3.0F, 10.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(28, 70).m_171488_(-5.5F, -1.0F, -5.0F, 11.0F, 3.0F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(18, 62).m_171488_(-5.5F, -3.0F, 3.25F, 11.0F, 5.0F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(44, 42).m_171488_(3.25F, -2.5F, -3.25F, 3.25F, 4.5F, 6.5F, new CubeDeformation(0.0F))
                        .m_171514_(64, 42).m_171488_(-6.5F, -2.5F, -3.25F, 3.25F, 4.5F, 6.5F, new CubeDeformation(0.0F))
                        .m_171514_(43, 30).m_171488_(-7.0F, 1.5F, -4.5F, 14.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F))
                .m_171599_("bReactor", CubeListBuilder.m_171558_().m_171514_(96, 70)
                                .m_171488_(-6.5F, -5.0F, 5.0F, 13.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                                .m_171514_(97, 53).m_171488_(-6.5F, -3.0F, 5.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                                .m_171514_(105, 53).m_171488_(4.5F, -3.0F, 5.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                                .m_171514_(49, 53).m_171488_(-5.5F, 1.0F, 7.75F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                                .m_171514_(104, 42).m_171488_(-4.5F, 1.25F, 6.75F, 2.0F, 6.5F, 4.0F, new CubeDeformation(0.0F))
                                .m_171514_(54, 70).m_171488_(-4.75F, 7.5F, 7.5F, 2.5F, 2.0F, 2.5F, new CubeDeformation(0.0F))
                                .m_171514_(61, 53).m_171488_(1.5F, 1.0F, 7.75F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                                .m_171514_(116, 42).m_171488_(2.5F, 1.25F, 6.75F, 2.0F, 6.5F, 4.0F, new CubeDeformation(0.0F))
                                .m_171514_(64, 70).m_171488_(2.25F, 7.5F, 7.5F, 2.5F, 2.0F, 2.5F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The pivot sits at x -5, y 2, and the cubes extend toward negative x, away from the body;
        // rSpear is placed 12.5 down near the hand and turned 1.5708 rad on its first axis, so the
        // 28-long shaft and its tip reaching y -35 lie across the arm instead of along it.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(0, 42)
                        .m_171488_(-5.5F, -3.0F, -3.0F, 5.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(73, 53).m_171488_(-4.5F, 1.0F, -1.5F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(33, 53).m_171488_(-5.0F, 6.5F, -2.0F, 4.0F, 4.5F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 70).m_171488_(-5.25F, 10.0F, -2.25F, 4.5F, 1.5F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(96, 62).m_171488_(-4.75F, 11.0F, -1.75F, 3.5F, 3.0F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F))
                .m_171599_("rSpear", CubeListBuilder.m_171558_()
                                .m_171514_(0, 0).m_171488_(-0.75F, -22.0F, -0.75F, 1.5F, 28.0F, 1.5F, new CubeDeformation(0.0F))
                                .m_171514_(74, 70).m_171488_(-1.25F, -24.5F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0.0F))
                                .m_171514_(110, 62).m_171488_(-1.75F, -28.0F, -1.75F, 3.5F, 3.5F, 3.5F, new CubeDeformation(0.0F))
                                .m_171514_(18, 70).m_171488_(-1.25F, -31.5F, -1.25F, 2.5F, 3.5F, 2.5F, new CubeDeformation(0.0F))
                                .m_171514_(92, 70).m_171488_(-0.5F, -35.0F, -0.5F, 1.0F, 3.5F, 1.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-3.0F, 12.5F, 0.0F, 1.5708F, 0.0F, 0.0F));

        // Mirrors the other arm on positive x with a longer forearm reaching y 18; lShield is
        // fixed at x 6.1 and y 9, just outside the forearm cube that ends at x 6.0.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(22, 42)
                        .m_171488_(0.5F, -3.0F, -3.0F, 5.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(85, 53).m_171488_(1.5F, 1.0F, -1.5F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(84, 42).m_171488_(1.0F, 6.5F, -2.5F, 5.0F, 5.5F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(44, 62).m_171488_(0.75F, 11.0F, -2.75F, 5.5F, 1.5F, 5.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 62).m_171488_(1.25F, 12.0F, -2.25F, 4.5F, 3.0F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(84, 70).m_171488_(2.5F, 14.5F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 76).m_171488_(2.25F, 17.0F, -1.25F, 2.5F, 1.0F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F))
                .m_171599_("lShield", CubeListBuilder.m_171558_()
                                .m_171514_(6, 0).m_171488_(0.0F, -4.5F, -4.5F, 1.5F, 9.0F, 9.0F, new CubeDeformation(0.0F))
                                .m_171514_(27, 0).m_171488_(0.25F, -2.5F, -5.5F, 1.0F, 5.0F, 11.0F, new CubeDeformation(0.0F))
                                .m_171514_(51, 0).m_171488_(0.5F, -5.5F, -2.5F, 0.5F, 11.0F, 5.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(6.1F, 9.0F, 0.0F));

        // Both legs use identical cube sizes and differ only in pivot x and texture offsets; each
        // has a 9.5-tall shin, a foot block and a toe cap reaching forward to z -3.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(23, 30)
                        .m_171488_(-1.25F, 0.0F, -1.25F, 2.5F, 9.5F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(66, 62).m_171488_(-1.75F, 9.0F, -2.0F, 3.5F, 3.0F, 3.75F, new CubeDeformation(0.0F))
                        .m_171514_(10, 76).m_171488_(-1.5F, 10.0F, -3.0F, 3.0F, 1.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(33, 30)
                        .m_171488_(-1.25F, 0.0F, -1.25F, 2.5F, 9.5F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(81, 62).m_171488_(-1.75F, 9.0F, -2.0F, 3.5F, 3.0F, 3.75F, new CubeDeformation(0.0F))
                        .m_171514_(19, 76).m_171488_(-1.5F, 10.0F, -3.0F, 3.0F, 1.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * super.m_6973_ must run first, because later lines read the rotations it leaves on the limbs
     * and blend away from them; running it afterwards would erase the spear, shield and flight
     * poses.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        float pi = 3.1415927f;
        // Bounding the public weights to 0..1 keeps every blend below between its rest and target
        // pose; an aim of 1.4, for example, acts as 1.
        float aim = Mth.m_14036_(this.aim, 0.0f, 1.0f);
        float fly = Mth.m_14036_(this.fly, 0.0f, 1.0f);
        // Attack progress is held to 0..1 and scaled to 0..pi before m_14031_, giving the weight
        // swing; every right-arm blend and the spear offset share this one weight.
        float swing = Mth.m_14031_(Mth.m_14036_(this.f_102608_, 0.0f, 1.0f) * pi);
        // s is the shared walk phase; the right arm adds pi to it, keeping the two arms' swing
        // terms half a cycle apart.
        float s = limbSwing * 0.6662f;

        // --- Bras droit + lance (coup de lance pendant l'attaque) ---
        float armR = Mth.m_14089_(s + pi) * limbSwingAmount * ARM_SWING + HOLD_ARM;
        // Linear blend from the walking pitch armR toward COUCH_ARM: with no walking armR is -0.8,
        // so swing 0.5 gives -0.8 + 0.72 * 0.5 = -0.44, and swing 1 lands exactly on -0.08.
        this.f_102811_.f_104203_ = armR + (COUCH_ARM - armR) * swing;
        // Scales down the yaw left by super, reaching zero at full swing so the thrust points
        // straight ahead.
        this.f_102811_.f_104204_ *= (1.0f - swing);
        // The same blend on roll, from super's value toward COUCH_OUT; at swing 1 the roll is 0.14
        // whatever super set.
        this.f_102811_.f_104205_ = this.f_102811_.f_104205_ * (1.0f - swing) + COUCH_OUT * swing;
        // The offset grows with swing: 0 at rest, -2 at swing 0.5 and -4 at swing 1.
        this.rSpear.f_104202_ = -SPEAR_PUSH * swing;

        // --- Bras gauche + bouclier (balancement leger, se dresse vers la cible) ---
        float armL = Mth.m_14089_(s) * limbSwingAmount * ARM_SWING + GUN_REST;
        // With no walking armL is -0.1; aim 0.5 gives -0.1 + (-1.4708) * 0.5 = -0.8354, and aim 1
        // gives -1.5708 with the walking swing fully suppressed.
        this.f_102812_.f_104203_ = armL + (AIM_ARM - armL) * aim;
        // Yaw blends from super's value toward AIM_YAW, so at aim 0 this arm keeps exactly what
        // super computed.
        this.f_102812_.f_104204_ = this.f_102812_.f_104204_ * (1.0f - aim) + AIM_YAW * aim;

        // --- Vol : jambes repliees ---
        this.f_102813_.f_104203_ = this.f_102813_.f_104203_ * (1.0f - fly) + FLY_LEG * fly;
        // This leg's target is the literal 0.57, so the legs fold unevenly, and changing FLY_LEG
        // affects only the line above.
        this.f_102814_.f_104203_ = this.f_102814_.f_104203_ * (1.0f - fly) + 0.57f * fly;
    }
}
