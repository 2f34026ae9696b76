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
 * Modelo del {@code hobi_toy_windup}: juguete de cuerda con caparazón, ojos,
 * llave, mandíbula, brazos con pinza y dos patas. Anima la marcha, la llave
 * girando, los ojos siguiendo al objetivo, la boca y el golpe de ataque.
 */
public class HobiToyWindupModel<T extends LivingEntity>
        extends EntityModel<T> {
    /**
     * Layer key for this model. It must be registered with createBodyLayer for the constructor's
     * lookups to succeed.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "hobi_toy_windup"), "main");

    private final ModelPart root;
    private final ModelPart shell;
    private final ModelPart eyeR;
    private final ModelPart eyeL;
    private final ModelPart keyBase;
    private final ModelPart key;
    private final ModelPart jaw;
    private final ModelPart armR;
    private final ModelPart armRClaw;
    private final ModelPart armRTip;
    private final ModelPart armL;
    private final ModelPart armLClaw;
    private final ModelPart armLTip;
    private final ModelPart legR;
    private final ModelPart legL;

    /**
     * The hierarchy here must follow createBodyLayer: the eyes and keyBase hang from shell, key
     * from keyBase, and each tip from its claw. A lookup on the wrong parent fails for that name.
     */
    public HobiToyWindupModel(ModelPart root) {
        this.root = root.m_171324_("windup");
        this.shell = this.root.m_171324_("shell");
        this.eyeR = this.shell.m_171324_("eyeR");
        this.eyeL = this.shell.m_171324_("eyeL");
        this.keyBase = this.shell.m_171324_("keyBase");
        this.key = this.keyBase.m_171324_("key");
        this.jaw = this.root.m_171324_("jaw");
        this.armR = this.root.m_171324_("armR");
        this.armRClaw = this.armR.m_171324_("armRClaw");
        this.armRTip = this.armRClaw.m_171324_("armRTip");
        this.armL = this.root.m_171324_("armL");
        this.armLClaw = this.armL.m_171324_("armLClaw");
        this.armLTip = this.armLClaw.m_171324_("armLTip");
        this.legR = this.root.m_171324_("legR");
        this.legL = this.root.m_171324_("legL");
    }

    /**
     * Pivots and sizes are in pixels (16 px = 1 block). Children inherit the parent's transform,
     * so the shell tilt also moves the eyes and the key.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        CubeDeformation none = new CubeDeformation(0.0F);

        // Raíz vacía del windup, pivote en el suelo; todas las partes cuelgan de ella.
        PartDefinition windup = root.m_171599_("windup",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Caparazón superior; lleva los ojos y la llave.
        PartDefinition shell = windup.m_171599_("shell", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-5.75F, -4.0F, -10.0F, 11.5F, 4.0F, 10.5F, none)
                .m_171514_(0, 15).m_171488_(-4.5F, -5.5F, -8.0F, 9.0F, 1.5F, 6.5F, none)
                .m_171514_(7, 23).m_171488_(-4.5F, 0.0F, -10.0F, 9.0F, 2.0F, 0.5F, none),
                PartPose.m_171419_(0.0F, -8.5F, 5.0F));
        // Ojos: pivote en el centro de cada cubo para girar con la mirada.
        shell.m_171599_("eyeR", CubeListBuilder.m_171558_()
                .m_171514_(31, 15)
                .m_171488_(-1.75F, -1.75F, -1.75F, 3.5F, 3.5F, 3.5F, none),
                PartPose.m_171419_(-2.25F, -5.25F, -6.875F));
        // Mirrored from eyeR on X, using the same UV-sized cube.
        shell.m_171599_("eyeL", CubeListBuilder.m_171558_()
                .m_171514_(45, 15)
                .m_171488_(-1.75F, -1.75F, -1.75F, 3.5F, 3.5F, 3.5F, none),
                PartPose.m_171419_(2.25F, -5.25F, -6.875F));

        // Base de la llave, en la parte trasera del caparazón.
        PartDefinition keyBase = shell.m_171599_("keyBase", CubeListBuilder.m_171558_()
                .m_171514_(111, 15).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 2.5F, none),
                PartPose.m_171419_(0.0F, -2.5F, 0.0F));
        // Llave: dos aletas y el eje central; gira sobre la base.
        keyBase.m_171599_("key", CubeListBuilder.m_171558_()
                .m_171514_(118, 15).m_171488_(-4.25F, -1.5F, 0.0F, 3.0F, 3.0F, 0.5F, none)
                .m_171514_(43, 23).m_171488_(-1.5F, -0.75F, -0.25F, 3.0F, 1.5F, 1.0F, none)
                .m_171514_(0, 23).m_171488_(1.25F, -1.5F, 0.0F, 3.0F, 3.0F, 0.5F, none),
                PartPose.m_171419_(0.0F, 0.0F, 2.0F));

        // Mandíbula inferior, mismo pivote que el caparazón.
        windup.m_171599_("jaw", CubeListBuilder.m_171558_()
                        .m_171514_(44, 0).m_171488_(-5.5F, 0.0F, -9.75F, 11.0F, 2.5F, 10.0F, none)
                        .m_171514_(86, 0).m_171488_(-4.0F, 2.5F, -8.25F, 8.0F, 1.5F, 7.0F, none)
                        .m_171514_(26, 23).m_171488_(-3.75F, -2.0F, -10.25F, 7.5F, 2.0F, 1.0F, none),
                PartPose.m_171419_(0.0F, -8.5F, 5.0F));

        // Brazos: pivote en el hombro, apuntando hacia delante y algo abiertos;
        // cada uno termina en una pinza con punta móvil.
        PartDefinition rightArm = windup.m_171599_("armR", CubeListBuilder.m_171558_()
                .m_171514_(73, 15).m_171488_(-0.75F, -1.0F, -0.75F, 1.5F, 4.5F, 1.5F, none),
                PartPose.m_171423_(-5.375F, -10.25F, -0.75F, -1.5708F, 0.3491F, 0.0F));
        // -1.5708 rad X turns the arm to point forward. ±0.3491 rad (20°) of yaw opens each arm
        // outward, mirrored between the two sides.
        PartDefinition leftArm = windup.m_171599_("armL", CubeListBuilder.m_171558_()
                .m_171514_(79, 15).m_171488_(-0.75F, -1.0F, -0.75F, 1.5F, 4.5F, 1.5F, none),
                PartPose.m_171423_(5.375F, -10.25F, -0.75F, -1.5708F, -0.3491F, 0.0F));
        // Claw and tip pivots are relative to the arm, so they follow any arm rotation.
        PartDefinition rArmClaw = rightArm.m_171599_("armRClaw", CubeListBuilder.m_171558_()
                .m_171514_(51, 23).m_171488_(-0.5F, 0.0F, 0.5F, 1.0F, 2.5F, 0.5F, none),
                PartPose.m_171419_(0.0F, 3.0F, 0.0F));
        rArmClaw.m_171599_("armRTip", CubeListBuilder.m_171558_()
                .m_171514_(54, 23).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.5F, 0.5F, none),
                PartPose.m_171419_(0.0F, 0.5F, -0.25F));
        PartDefinition lArmClaw = leftArm.m_171599_("armLClaw", CubeListBuilder.m_171558_()
                .m_171514_(57, 23).m_171488_(-0.5F, 0.0F, 0.5F, 1.0F, 2.5F, 0.5F, none),
                PartPose.m_171419_(0.0F, 3.0F, 0.0F));
        lArmClaw.m_171599_("armLTip", CubeListBuilder.m_171558_()
                .m_171514_(60, 23).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.5F, 0.5F, none),
                PartPose.m_171419_(0.0F, 0.5F, -0.25F));

        // Patas: pata y pie, pivote en la cadera.
        windup.m_171599_("legR", CubeListBuilder.m_171558_()
                .m_171514_(59, 15).m_171488_(-1.0F, -0.5F, -0.75F, 2.0F, 4.0F, 1.5F, none)
                .m_171514_(85, 15).m_171488_(-1.5F, 3.5F, -2.5F, 3.0F, 1.5F, 3.5F, none),
                PartPose.m_171419_(-2.25F, -5.0F, 0.5F));
        windup.m_171599_("legL", CubeListBuilder.m_171558_()
                .m_171514_(66, 15).m_171488_(-1.0F, -0.5F, -0.75F, 2.0F, 4.0F, 1.5F, none)
                .m_171514_(98, 15).m_171488_(-1.5F, 3.5F, -2.5F, 3.0F, 1.5F, 3.5F, none),
                PartPose.m_171419_(2.25F, -5.0F, 0.5F));

        // 128×64, unlike the soldier's texture. The key UVs at x 111 to 121 require the wider
        // sheet.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        float pi = (float) Math.PI;

        // Postura de reposo antes de animar.
        this.rest(this.root, 0.0F, 24.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // These must repeat the PartPose values from createBodyLayer. The arms' -1.5708 and
        // ±0.34907 are the values that the += lines below add to.
        this.rest(this.shell, 0.0F, -8.5F, 5.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.eyeR, -2.25F, -5.25F, -6.875F, 0.0F, 0.0F, 0.0F);
        this.rest(this.eyeL, 2.25F, -5.25F, -6.875F, 0.0F, 0.0F, 0.0F);
        this.rest(this.keyBase, 0.0F, -2.5F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.key, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.jaw, 0.0F, -8.5F, 5.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.armR, -5.375F, -10.25F, -0.75F, -1.5708F, 0.34907F, 0.0F);
        this.rest(this.armRClaw, 0.0F, 3.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.armRTip, 0.0F, 0.5F, -0.25F, 0.0F, 0.0F, 0.0F);
        this.rest(this.armL, 5.375F, -10.25F, -0.75F, -1.5708F, -0.34907F, 0.0F);
        this.rest(this.armLClaw, 0.0F, 3.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.armLTip, 0.0F, 0.5F, -0.25F, 0.0F, 0.0F, 0.0F);
        this.rest(this.legR, -2.25F, -5.0F, 0.5F, 0.0F, 0.0F, 0.0F);
        this.rest(this.legL, 2.25F, -5.0F, 0.5F, 0.0F, 0.0F, 0.0F);

        // Marcha: la onda se recorta a [-1, 1] para un paso más brusco, de juguete.
        float swing = limbSwing * 0.6662F;
        float blend = Math.min(Math.abs(limbSwingAmount), 1.0F);
        float stride = Mth.m_14036_(Mth.m_14031_(swing) * 3.0F, -1.0F, 1.0F) * blend;
        // Patas alternas.
        this.legR.f_104203_ = stride * 0.5F;
        this.legL.f_104203_ = -stride * 0.5F;
        // Balanceo lateral y bote del cuerpo.
        this.root.f_104205_ = stride * 0.07F;
        // At most 1.5 px of bob at full stride. The attack crouch below subtracts from this value,
        // so this assignment must come first.
        this.root.f_104201_ = 24.0F - Math.abs(stride) * 1.5F;

        // Los brazos se balancean en contra de las patas.
        this.armR.f_104203_ += -stride * 0.25F;
        this.armL.f_104203_ += stride * 0.25F;

        // Llave girando.
        this.key.f_104205_ = ageInTicks * 0.3F;

        // Mirada: los ojos giran hacia el objetivo (limitado a ±60°, a media escala).
        float yaw = Mth.m_14036_(Mth.m_14177_(netHeadYaw), -60.0F, 60.0F) * pi / 360.0F;
        this.eyeR.f_104204_ = yaw;
        this.eyeL.f_104204_ = yaw;

        // Boca: castañeteo leve continuo que se abre de golpe durante el ataque;
        // el caparazón se inclina en sentido contrario a la mandíbula.
        float blink = 0.03F + 0.05F * Math.abs(Mth.m_14031_(ageInTicks * 0.9F));
        // Three half-waves over one attack, so the mouth snaps open three times. It is zero at
        // both the start and the end of the attack.
        float attackPulse = Math.abs(Mth.m_14031_(this.f_102608_ * 3.0F * pi));
        // max rather than a sum, so the attack opening (up to 0.34 rad) replaces the chatter
        // instead of stacking on it.
        float openness = Math.max(blink, 0.34F * attackPulse);
        this.jaw.f_104203_ = openness;
        // The shell tilts the opposite way to the jaw, so the mouth opens from both halves.
        this.shell.f_104203_ = -0.75F * openness;

        // Las puntas de las pinzas se abren con la boca y el ataque.
        float accent = 0.12F + 1.5F * blink + 0.5F * attackPulse;
        this.armRTip.f_104203_ = -accent;
        this.armLTip.f_104203_ = -accent;

        // Golpe: el cuerpo se agacha e inclina hacia delante y los brazos bajan.
        float grrr = Mth.m_14031_(this.f_102608_ * pi);
        // Subtracts from the walk-bob Y set above, so the crouch and the bob combine.
        this.root.f_104201_ -= 1.2F * grrr;
        this.root.f_104203_ = 0.12F * grrr;
        // Lowers both arms by up to 0.6 rad on top of the rest pose and the walk swing.
        this.armR.f_104203_ += -0.6F * grrr;
        this.armL.f_104203_ += -0.6F * grrr;
    }

    /**
     * Pose de reposo antes de cada animación: posición y rotación dadas,
     * escala 1 y parte visible.
     */
    private void rest(ModelPart part, float x, float y, float z, float xRot, float yRot, float zRot) {
        part.f_104200_ = x;
        part.f_104201_ = y;
        part.f_104202_ = z;
        part.f_104203_ = xRot;
        part.f_104204_ = yRot;
        part.f_104205_ = zRot;
        // Resets scale and visibility as well, since ModelPart state persists from the previous
        // frame.
        part.f_233553_ = 1.0F;
        part.f_233554_ = 1.0F;
        part.f_233555_ = 1.0F;
        part.f_104207_ = true;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight,
                               int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the "windup" root is rendered; every other part is drawn through it as a
        // descendant.
        this.root.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
