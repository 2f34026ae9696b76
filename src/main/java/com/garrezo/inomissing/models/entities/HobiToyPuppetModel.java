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
import net.minecraft.world.entity.LivingEntity;

/**
 * Marionnette tenue par une barre de contrôle.
 *
 * Chaîne de transforms (chaque ModelPart transforme tous ses enfants) :
 *   puppet  → corps
 *   head    → tête (yaw + roulis léger)
 *   legR/L  → jambes qui se balancent en marche
 *   armR/L  → bras : balancent en marche et se lèvent pendant le levage
 *   control → barre de contrôle, remonte pendant le levage
 *
 * Les ficelles (armXString, headString) sont réorientées et étirées à chaque frame
 * pour rester reliées à la barre de contrôle.
 */
public class HobiToyPuppetModel<T extends LivingEntity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "hobi_toy_puppet"), "main");

    /**
     * Unused by the code shown; the rest height of the bar is written out as -26 in
     * createBodyLayer and in the animation.
     */
    private static final float ANCHOR = -26.0F;      // y de la barre de contrôle au repos
    private static final float HAND = 6.0F;          // distance épaule → pivot de la ficelle du bras
    /**
     * Equals the shoulder pivot y of -13 minus the bar pivot y of -26, so both poses must change
     * together.
     */
    private static final float DROP = 13.0F;         // distance verticale épaule → barre de contrôle au repos
    /**
     * Must stay equal to the height of the arm-string cubes (19) because the stretch is a ratio
     * over it. At rest the arm pitch is 0, so the distance is HAND + DROP = 6 + 13 = 19 and the
     * ratio is exactly 1.
     */
    private static final float STRING = 19.0F;       // longueur du cube de chaque ficelle de bras
    /**
     * Bar y of -26 minus the head-string pivot y (head at -14 plus -5.375 = -19.375) gives 6.625,
     * so this tracks both poses.
     */
    private static final float HEADSTR = 6.625F;     // distance pivot de headString → barre de contrôle au repos

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart headString;
    private final ModelPart legR, shinR, legL, shinL;
    private final ModelPart armR, armRString, armL, armLString;
    private final ModelPart control;

    public HobiToyPuppetModel(ModelPart root) {
        this.root = root.m_171324_("puppet");
        this.head = this.root.m_171324_("head");
        this.jaw = this.head.m_171324_("jaw");
        this.headString = this.head.m_171324_("headString");
        this.legR = this.root.m_171324_("legR");
        this.shinR = this.legR.m_171324_("shinR");
        this.legL = this.root.m_171324_("legL");
        this.shinL = this.legL.m_171324_("shinL");
        this.armR = this.root.m_171324_("armR");
        this.armRString = this.armR.m_171324_("armRString");
        this.armL = this.root.m_171324_("armL");
        this.armLString = this.armL.m_171324_("armLString");
        this.control = this.root.m_171324_("control");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        PartDefinition puppet = root.m_171599_("puppet",
                CubeListBuilder.m_171558_()
                        .m_171514_(13, 20).m_171488_(-1.75F, -10.25F, -1.25F, 3.5F, 2.5F, 2.5F, new CubeDeformation(0.0F))    // ventre
                        .m_171514_(20, 0).m_171488_(-2.25F, -13.75F, -1.5F, 4.5F, 4.0F, 3.0F, new CubeDeformation(0.0F))      // torse
                        .m_171514_(0, 20).m_171488_(-2.0F, -15.25F, -1.25F, 4.0F, 2.0F, 2.5F, new CubeDeformation(0.0F)),     // poitrine
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        PartDefinition head = puppet.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(4, 0).m_171488_(-1.75F, -5.5F, -1.75F, 3.5F, 5.0F, 3.5F, new CubeDeformation(0.0F))       // crâne
                        .m_171514_(56, 25).m_171488_(-1.25F, -4.25F, -3.0F, 2.5F, 0.5F, 1.5F, new CubeDeformation(0.0F))      // œil
                        .m_171514_(0, 28).m_171488_(-0.5F, -2.5F, -2.25F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),       // nez
                PartPose.m_171419_(0.0F, -14.0F, 0.0F));

        head.m_171599_("jaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(57, 20).m_171488_(-1.0F, 0.25F, -2.0F, 2.0F, 1.5F, 1.5F, new CubeDeformation(0.0F)),        // bouche
                PartPose.m_171419_(0.0F, -1.75F, 0.0F));

        head.m_171599_("headString",
                CubeListBuilder.m_171558_()
                        .m_171514_(18, 0).m_171488_(-0.25F, -7.0F, -0.25F, 0.5F, 7.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -5.375F, 0.0F));

        // Jambes & tibias — pivot à la hanche et au genou.
        puppet.m_171599_("legR",
                CubeListBuilder.m_171558_()
                        .m_171514_(25, 20).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.5F, 1.0F, new CubeDeformation(0.0F))         // cuisse
                        // genou
                        .m_171514_(0, 25).m_171488_(-0.75F, 3.0F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.125F, -8.25F, 0.0F))
                .m_171599_("shinR",
                        CubeListBuilder.m_171558_()
                                .m_171514_(29, 20).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 3.5F, 1.0F, new CubeDeformation(0.0F))     // tibia
                                // pied
                                .m_171514_(41, 20).m_171488_(-0.75F, 3.0F, -1.75F, 1.5F, 1.5F, 2.5F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 3.75F, 0.0F));

        puppet.m_171599_("legL",
                CubeListBuilder.m_171558_()
                        .m_171514_(33, 20).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(6, 25).m_171488_(-0.75F, 3.0F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.125F, -8.25F, 0.0F))
                .m_171599_("shinL",
                        CubeListBuilder.m_171558_()
                                .m_171514_(37, 20).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 3.5F, 1.0F, new CubeDeformation(0.0F))
                                .m_171514_(49, 20).m_171488_(-0.75F, 3.0F, -1.75F, 1.5F, 1.5F, 2.5F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 3.75F, 0.0F));

        // Bras & ficelles (le pitch et la longueur de la ficelle sont mis à jour chaque frame)
        puppet.m_171599_("armR",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 25).m_171488_(-0.75F, -0.5F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F))       // épaule
                        .m_171514_(49, 0).m_171488_(-0.5F, 0.5F, -0.5F, 1.0F, 4.5F, 1.0F, new CubeDeformation(0.0F))           // avant-bras
                        // main
                        .m_171514_(24, 25).m_171488_(-0.75F, 5.0F, -0.5F, 1.5F, 1.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.75F, -13.0F, 0.0F))
                .m_171599_("armRString",
                        CubeListBuilder.m_171558_()
                                .m_171514_(0, 0).m_171488_(-0.25F, -19.0F, -0.25F, 0.5F, 19.0F, 0.5F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 6.0F, 0.0F));

        puppet.m_171599_("armL",
                CubeListBuilder.m_171558_()
                        .m_171514_(18, 25).m_171488_(-0.75F, -0.5F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(53, 0).m_171488_(-0.5F, 0.5F, -0.5F, 1.0F, 4.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(29, 25).m_171488_(-0.75F, 5.0F, -0.5F, 1.5F, 1.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(2.75F, -13.0F, 0.0F))
                .m_171599_("armLString",
                        CubeListBuilder.m_171558_()
                                .m_171514_(2, 0).m_171488_(-0.25F, -19.0F, -0.25F, 0.5F, 19.0F, 0.5F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 6.0F, 0.0F));

        // Barre de contrôle
        puppet.m_171599_("control",
                CubeListBuilder.m_171558_()
                        .m_171514_(36, 25).m_171488_(-4.5F, -0.5F, -0.5F, 9.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))  // barre
                        .m_171514_(35, 0).m_171488_(-0.5F, -0.75F, -3.0F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))  // barre transversale
                        .m_171514_(34, 25).m_171488_(-0.25F, -2.5F, -0.25F, 0.5F, 2.0F, 0.5F, new CubeDeformation(0.0F)), // ficelle
                PartPose.m_171419_(0.0F, -26.0F, 0.0F));

        // Every texture offset above must fit inside this 64×64 sheet.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        final float PI = (float) Math.PI;

        // Repos : toutes les parties à leur pose initiale (évite tout état résiduel)
        rest(root, 0.0F, 24.0F, 0.0F, 0f, 0f, 0f);
        // Every value below must mirror the PartPose given to the same part in createBodyLayer.
        // Otherwise the pose snaps on the first frame, and later assignments that add to these
        // bases drift.
        rest(head, 0.0F, -14.0F, 0.0F, 0f, 0f, 0f);
        rest(jaw, 0.0F, -1.75F, 0.0F, 0f, 0f, 0f);
        rest(headString, 0.0F, -5.375F, 0.0F, 0f, 0f, 0f);
        rest(legR, -1.125F, -8.25F, 0.0F, 0f, 0f, 0f);
        rest(shinR, 0.0F, 3.75F, 0.0F, 0f, 0f, 0f);
        rest(legL, 1.125F, -8.25F, 0.0F, 0f, 0f, 0f);
        rest(shinL, 0.0F, 3.75F, 0.0F, 0f, 0f, 0f);
        rest(armR, -2.75F, -13.0F, 0.0F, 0f, 0f, 0f);
        rest(armRString, 0.0F, 6.0F, 0.0F, 0f, 0f, 0f);
        rest(armL, 2.75F, -13.0F, 0.0F, 0f, 0f, 0f);
        rest(armLString, 0.0F, 6.0F, 0.0F, 0f, 0f, 0f);
        rest(control, 0.0F, -26.0F, 0.0F, 0f, 0f, 0f);

        // 1) Levage piloté par attackTime :
        //    montée lissée sur le premier quart, puis retour progressif à zéro à partir du seuil.
        final float raiseThreshold = 0.55f;   // fraction de attackTime où le levage commence à retomber
        // Progress in [0, 1]. lift rises over the first 0.25 and fades between 0.55 and 1. At u =
        // 0.125 the raw value is 0.5 and stays 0.5 after smoothstep. At u = 0.775 the fade is 0.5,
        // so lift is halved. At u = 1 lift is back to 0.
        float u = this.f_102608_;
        float lift = Mth.m_14036_(u / 0.25F, 0.0F, 1.0F);
        lift = lift * lift * (3f - 2f * lift);                          // lissage smoothstep
        // The fade's denominator is 1 - 0.55 = 0.45, never zero while the threshold stays below 1.
        float fade = Mth.m_14036_((u - raiseThreshold) / (1f - raiseThreshold), 0.0F, 1.0F);
        fade = fade * fade * (3f - 2f * fade);                          // fondu en fin
        lift *= (1f - fade);                                            // retour vers zéro
        // montée totale de la barre de contrôle (px)
        float totalLift = 3.0f;
        // Never exceeds totalLift (3 px), because lift is clamped to [0, 1] before the smoothstep
        // and the fade only scales it down.
        float liftY = lift * totalLift;     // montée verticale de la barre

        // 2) Animation de marche
        float speed = limbSwing * 0.6662F;
        // Capped at 1 so fast movement cannot exaggerate the swings. abs also keeps a negative
        // input from flipping their direction.
        float amount = Math.min(Math.abs(limbSwingAmount), 1.0F);
        float bounce = Mth.m_14031_(speed);
        float tilt = bounce * 0.05F * amount;
        float sway = Mth.m_14031_(ageInTicks * 0.12F) * 0.05F;

        // Corps (rebond de marche + levage ; remonte légèrement sur le rebond)
        root.f_104201_ = 24.0F - Math.abs(bounce) * 1.2F * amount - 1.0F * lift;
        root.f_104205_ = tilt;

        // Jambes : oscillent en opposition de phase, s'écartent pendant le levage.
        legR.f_104203_ = bounce * 0.5F * amount + 0.3F * lift;
        // The lift terms differ in sign and size (+0.3 / -0.2), so the legs spread asymmetrically
        // while raised.
        legL.f_104203_ = -bounce * 0.5F * amount - 0.2F * lift;

        // Tibias : se plient selon la cuisse, jamais dans l'autre sens
        shinR.f_104203_ = Math.max(0.0F, -legR.f_104203_) * 0.9F;
        shinL.f_104203_ = Math.max(0.0F, -legL.f_104203_) * 0.9F;

        // Bras : balancement en marche, levés vers l'avant pendant le levage
        float armLiftPitch = -1.9F * lift;
        // sway enters with opposite signs on the two arms, so the idle drift swings them against
        // each other.
        armR.f_104203_ = -bounce * 0.35F * amount + sway + armLiftPitch;
        armL.f_104203_ = bounce * 0.35F * amount - sway + armLiftPitch;

        // Tête : suit le yaw (réduit de moitié) avec un léger roulis
        float yaw = Mth.m_14036_(Mth.m_14177_(netHeadYaw), -60.0f, 60.0f);
        // The yaw is clamped to ±60 degrees, and dividing by 360 instead of 180 halves it while
        // converting to radians. 60 degrees gives π/6 ≈ 0.52 rad.
        head.f_104204_ = yaw * PI / 360.0F;
        head.f_104205_ = Mth.m_14031_(ageInTicks * 0.2F) * 0.08F;

        // Inclinaison de la tête pendant le levage
        head.f_104203_ = -0.2F * lift;

        // Mâchoire : claquement bref et périodique, bouche ouverte pendant le levage
        float m = Mth.m_14031_(ageInTicks * 0.15F);
        // Nonzero only when m is above 0.75, so the jaw clacks during a short top slice of each
        // cycle and is shut otherwise.
        float clack = Mth.m_14036_(4.0F * m - 3.0F, 0.0f, 1.0f);
        jaw.f_104203_ = 0.12F * clack + 0.5F * lift;

        // Barre de contrôle : reste au-dessus de la tête, monte avec le levage + oscillation légère
        control.f_104201_ = -26.0F - liftY;
        // A slow idle roll plus a walk roll that follows bounce, scaled by amount so it vanishes
        // when standing.
        control.f_104205_ = Mth.m_14031_(ageInTicks * 0.1F) * 0.04F + bounce * 0.04F * amount;

        // 3) Ficelles des bras : orientées de la main vers la barre de contrôle
        //    et étirées à la distance main → barre.
        float reach = DROP + liftY;   // distance verticale épaule → barre
        // Aims the string from the hand toward a point reach above the shoulder, then subtracts
        // the arm's own pitch because the string is a child of the arm and inherits it.
        armRString.f_104203_ = (float) Math.atan2(Mth.m_14031_(armR.f_104203_) * HAND, Mth.m_14089_(armR.f_104203_) * HAND + reach) - armR.f_104203_;
        // The hand-to-bar distance divided by STRING gives the stretch. With full lift, reach is
        // 16 and an unrotated arm gives 22/19 ≈ 1.16.
        armRString.f_233554_ = Mth.m_14116_((Mth.m_14031_(armR.f_104203_) * HAND) * (Mth.m_14031_(armR.f_104203_) * HAND) + (Mth.m_14089_(armR.f_104203_) * HAND + reach) * (Mth.m_14089_(armR.f_104203_) * HAND + reach)) / STRING;

        // Same geometry as the right arm, mirrored only through armL's own pitch.
        armLString.f_104203_ = (float) Math.atan2(Mth.m_14031_(armL.f_104203_) * HAND, Mth.m_14089_(armL.f_104203_) * HAND + reach) - armL.f_104203_;
        armLString.f_233554_ = Mth.m_14116_((Mth.m_14031_(armL.f_104203_) * HAND) * (Mth.m_14031_(armL.f_104203_) * HAND) + (Mth.m_14089_(armL.f_104203_) * HAND + reach) * (Mth.m_14089_(armL.f_104203_) * HAND + reach)) / STRING;

        // Ficelle de la tête : compense l'inclinaison de la tête et s'allonge avec la montée de la barre.
        headString.f_104203_ = -head.f_104203_;
        headString.f_104205_ = -head.f_104205_;
        // The bar rises by liftY, so the string stretches by that amount. At full lift (liftY = 3)
        // the scale is 9.625/6.625 ≈ 1.45. The string's position is never moved, only its length.
        headString.f_233554_ = (HEADSTR + liftY) / HEADSTR;
    }

    /**
     * Remet une partie à la pose donnée, à l'échelle 1 et visible.
     */
    private void rest(ModelPart p, float x, float y, float z, float xRot, float yRot, float zRot) {
        // Resets translation, rotation, all three scale factors and visibility, so no frame
        // inherits the previous frame's stretch.
        p.f_104200_ = x;
        p.f_104201_ = y;
        p.f_104202_ = z;
        p.f_104203_ = xRot;
        p.f_104204_ = yRot;
        p.f_104205_ = zRot;
        p.f_233553_ = 1.0F;
        p.f_233554_ = 1.0F;
        p.f_233555_ = 1.0F;
        p.f_104207_ = true;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay,
                               float r, float g, float b, float a) {
        // Rendering the puppet part draws every child with it, since each part carries its
        // children's transforms.
        root.m_104306_(poseStack, vertexConsumer, light, overlay, r, g, b, a);
    }
}
