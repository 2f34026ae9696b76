/*
 * Builds and animates a small robot entity model. createBodyLayer makes a part tree: a body with a
 * head and antenna, two arms that each end in a claw with two fingers, and two legs with feet. The
 * constructor looks those parts up by the same names. m_6973_ poses the parts each frame, and
 * m_7695_ draws the whole tree from the body part. The animation first puts every part back to the
 * pose from createBodyLayer, then adds walking sway, head turn, the attack swing and finger
 * opening on top, so the order of its blocks matters.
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
import net.minecraft.world.entity.LivingEntity;

/**
 * Boneco Robô — torso, cabeça com antena, dois braços com garra de dois dedos e duas pernas com pés.
 */
public class HobiToyRobotModel<T extends LivingEntity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "hobi_toy_robot"), "main");

    /**
     * Holds the "robot" part, one level below the root given to the constructor; whole-body roll,
     * bounce and pitch are written to it, and drawing starts from it.
     */
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart antenna;
    /**
     * Right-arm chain: the claw hangs under the arm and both fingers under the claw, so a rotation
     * on the arm carries the claw and fingers with it.
     */
    private final ModelPart armR, armRClaw, armRFingerA, armRFingerB;
    private final ModelPart armL, armLClaw, armLFingerA, armLFingerB;
    private final ModelPart legR, legL;

    /**
     * Each lookup uses a name registered in createBodyLayer and goes through the same parent, so
     * renaming or moving a part means changing both places.
     */
    public HobiToyRobotModel(ModelPart root) {
        this.root = root.m_171324_("robot");
        this.head = this.root.m_171324_("head");
        this.antenna = this.head.m_171324_("antenna");
        this.armR = this.root.m_171324_("armR");
        this.armRClaw = this.armR.m_171324_("armRClaw");
        this.armRFingerA = this.armRClaw.m_171324_("armRFingerA");
        this.armRFingerB = this.armRClaw.m_171324_("armRFingerB");
        this.armL = this.root.m_171324_("armL");
        this.armLClaw = this.armL.m_171324_("armLClaw");
        this.armLFingerA = this.armLClaw.m_171324_("armLFingerA");
        this.armLFingerB = this.armLClaw.m_171324_("armLFingerB");
        this.legR = this.root.m_171324_("legR");
        this.legL = this.root.m_171324_("legL");
    }

    /** A) Definição do modelo — textura 64×64. */
    public static LayerDefinition createBodyLayer() {
        // Parts are added parent first, since each child is created from its parent's
        // PartDefinition.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition rootPart = mesh.m_171576_();

        // Relative to this pivot, the torso spans y -14 to -6.5. The head (pivot -13.75, cube -5
        // to 0) sinks 0.25 into its top. Each leg (pivot -6.75, shin -0.75 to 4.75, foot 4.75 to
        // 6.75) ends at exactly y 0.
        PartDefinition robot = rootPart.m_171599_("robot",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        // Torso principal — 7 (largura) × 7.5 (altura) × 4.5 (profundidade).
                        .m_171514_(0, 0).m_171488_(-3.5F, -14.0F, -2.25F, 7.0F, 7.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Cabeça com olhos no rosto.
        PartDefinition head = robot.m_171599_("head",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        // Cabeça base — 5.5 largura × 5 altura × 5 profundidade
                        .m_171514_(23, 0).m_171488_(-2.75F, -5.0F, -2.5F, 5.5F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                        // Olhos 2×2 no rosto + barra lateral atravessando a cabeça
                        .m_171514_(32, 20).m_171488_(-2.25F, -4.5F, -3.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(38, 20).m_171488_(0.25F, -4.5F, -3.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(46, 20).m_171488_(-3.25F, -3.5F, -0.5F, 6.5F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -13.75F, 0.0F));

        // Antena com gema no topo
        head.m_171599_("antenna",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(44, 20).m_171488_(-0.25F, -2.0F, -0.25F, 0.5F, 2.5F, 0.5F, new CubeDeformation(0.0F))
                        // Gema no topo da antena
                        .m_171514_(0, 25).m_171488_(-0.5F, -3.0F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -5.0F, 0.0F));

        // Braço D — 2.5×5.5×2.5, com a garra e os dedos como filhos.
        PartDefinition armR = robot.m_171599_("armR",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(44, 0).m_171488_(-1.25F, -1.0F, -1.25F, 2.5F, 5.5F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-4.125F, -12.5F, 0.0F));

        // Claw central — fica na ponta do braço (y=+4.5)
        PartDefinition clawR = armR.m_171599_("armRClaw",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        // Claw base — 3×1.5×3
                        .m_171514_(48, 12).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 1.5F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 4.5F, 0.0F));

        // Dedos com pivô próprio — animáveis via Z rotation.
        // FingerA (lateral -X): 1 largura × 2 altura × 1.5 espess.
        clawR.m_171599_("armRFingerA",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(12, 20).m_171488_(-0.75F, -0.25F, -0.75F, 1.0F, 2.0F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.5F, 0.75F, 0.0F));
        // FingerB (lateral +X): posicionada logo ao lado de A
        clawR.m_171599_("armRFingerB",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(17, 20).m_171488_(-0.25F, -0.25F, -0.75F, 1.0F, 2.0F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.5F, 0.75F, 0.0F));

        // Braço E — igual ao D, posicionado no lado +X
        PartDefinition armL = robot.m_171599_("armL",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(54, 0).m_171488_(-1.25F, -1.0F, -1.25F, 2.5F, 5.5F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(4.125F, -12.5F, 0.0F));

        // Mirrors the right claw, with its pivot at y 4.5, the bottom of the arm cube (-1 plus
        // height 5.5).
        PartDefinition clawL = armL.m_171599_("armLClaw",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        // Claw base
                        .m_171514_(0, 20).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 1.5F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 4.5F, 0.0F));

        // With their offsets added, finger A spans x -1.25 to -0.25 and finger B spans 0.25 to
        // 1.25, leaving a 0.5 gap. Each has its own pivot, so the roll set in the animation swings
        // it alone.
        clawL.m_171599_("armLFingerA",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(22, 20).m_171488_(-0.75F, -0.25F, -0.75F, 1.0F, 2.0F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.5F, 0.75F, 0.0F));
        // B's cube runs from -0.25 to 0.75 against A's -0.75 to 0.25, so the two shapes mirror
        // each other about the claw centre.
        clawL.m_171599_("armLFingerB",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(27, 20).m_171488_(-0.25F, -0.25F, -0.75F, 1.0F, 2.0F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.5F, 0.75F, 0.0F));

        // Pernas R/L — canela 2.5×5.5×2.5 + pé.
        robot.m_171599_("legR",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(0, 12).m_171488_(-1.25F, -0.75F, -1.25F, 2.5F, 5.5F, 2.5F, new CubeDeformation(0.0F))
                        // Pé — 3 largura × 2 altura × 4 profundidade (feet largos projetando em Z)
                        .m_171514_(20, 12).m_171488_(-1.5F, 4.75F, -2.5F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.625F, -6.75F, 0.0F));

        // Both legs sit 1.625 from the centre, so the two 2.5-wide shins leave a 0.75 gap between
        // them.
        robot.m_171599_("legL",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(10, 12).m_171488_(-1.25F, -0.75F, -1.25F, 2.5F, 5.5F, 2.5F, new CubeDeformation(0.0F))
                        // Pé
                        .m_171514_(34, 12).m_171488_(-1.5F, 4.75F, -2.5F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.625F, -6.75F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * C) Animação principal — repouso, caminhada, cabeça/antena, golpe e abertura dos dedos.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // π, used in the attack-swing argument and to scale the head yaw.
        float f = (float) Math.PI;

        // ═══ 1) REPOUSO ═══
        this.rest(this.root,       0.0F, 24.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // Parts are fields, so values written on an earlier frame stay. Resetting every part first
        // stops the += of the attack step from adding up across frames. These offsets repeat the
        // PartPose values in createBodyLayer and must stay equal to them.
        this.rest(this.head,       0.0F, -13.75F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.antenna,    0.0F, -5.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.armR,      -4.125F, -12.5F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.armRClaw,   0.0F, 4.5F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.armRFingerA,-0.5F, 0.75F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.armRFingerB, 0.5F, 0.75F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.armL,       4.125F, -12.5F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.armLClaw,   0.0F, 4.5F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.armLFingerA,-0.5F, 0.75F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.armLFingerB, 0.5F, 0.75F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.legR,      -1.625F, -6.75F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.rest(this.legL,       1.625F, -6.75F, 0.0F, 0.0F, 0.0F, 0.0F);

        // ═══ 2) BASE FÍSICO — locodrift ondulante ═══
        float base = limbSwing * 0.6662F;
        // base scales limbSwing, so limbSwing 3 gives about 2.0. walk caps the amount at 1
        // whatever its sign: -1.4 becomes 1.0, and 0 gives no sway at all.
        float walk = Math.min(Math.abs(limbSwingAmount), 1.0F);
        // Legs, arms, body roll and part of the antenna are all multiples of sway, so they move in
        // one phase.
        float sway = Mth.m_14031_(base) * walk;
        // Pernas: ondulação pra frente/trás
        this.legR.f_104203_ = sway * 0.45F;
        // Legs take opposite signs so one swings forward while the other swings back. Each arm
        // below takes the sign opposite its own side's leg.
        this.legL.f_104203_ = -sway * 0.45F;
        // Corpo oscila com rolamento lateral
        this.root.f_104205_ = sway * 0.08F;
        // Rebote vertical sincronizado
        this.root.f_104201_ = 24.0F - 2.6F * Math.abs(Mth.m_14031_(sway * 0.45F)) - 3.25F * Math.abs(Mth.m_14031_(sway * 0.08F));
        // Braços swing arms
        this.armR.f_104203_ = -sway * 0.4F;
        // Arm pitch is assigned here and only added to in the attack step, so this block must run
        // first. Root height above starts at the rest value 24 and only subtracts absolute values,
        // so walking never lifts the body above it.
        this.armL.f_104203_ = sway * 0.4F;
        // Cabeça + antena
        float headYaw = Mth.m_14036_(Mth.m_14177_(netHeadYaw), -60.0F, 60.0F) * f / 360.0F;
        // netHeadYaw goes through calls with bounds -60 and 60 and is then multiplied by π/360, so
        // 60 becomes about 0.52. An age term of amplitude 0.2 is added, so the head drifts even
        // when looking straight.
        this.head.f_104204_ = headYaw + Mth.m_14031_(ageInTicks * 0.05F) * 0.2F;
        // The antenna's age term runs ten times faster than the head's (0.5 against 0.05 per
        // tick), plus a small share of the walk sway.
        this.antenna.f_104205_ = Mth.m_14031_(ageInTicks * 0.5F) * 0.15F + sway * 0.12F;

        // ═══ 3) ATTACK SWING ═══
        float att = this.f_102608_;
        // s comes from att·π and drives every attack offset below.
        float s = Mth.m_14031_(att * f);
        // Added to, not assigned, so the walking swing and the strike combine. Both arms get the
        // same offset here, unlike walking, where they move opposite.
        this.armR.f_104203_ += -1.5F * s;
        this.armL.f_104203_ += -1.5F * s;
        // Root pitch is set only here after the reset. Root height drops by a further 0.3·s on top
        // of the walking bounce.
        this.root.f_104203_ = 0.08F * s;
        this.root.f_104201_ -= 0.3F * s;

        // ═══ 4) DEDOS ═══
        // Abrem no começo do golpe e fecham depois; fora dele, leve abre-fecha ocioso.
        float grip = Mth.m_14036_(att / 0.3F, 0.0F, 1.0F)
                * (1.0F - Mth.m_14036_((att - 0.42F) / 0.08F, 0.0F, 1.0F));
        // grip multiplies a rising factor (argument att/0.3, 0.5 at att 0.15) by one minus a
        // falling factor (argument (att-0.42)/0.08, 0.5 at att 0.46). open takes the larger of
        // 0.65·grip and the idle term, which is never negative and at most 0.3.
        float open = Math.max(Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.3F)) * 0.3F, 0.65F * grip);
        // A and B get opposite rolls so each claw's fingers spread apart; both claws use the same
        // open value.
        this.armRFingerA.f_104205_ = open;
        this.armRFingerB.f_104205_ = -open;
        this.armLFingerA.f_104205_ = open;
        this.armLFingerB.f_104205_ = -open;
    }

    /**
     * Writes a full pose: offset, rotation, 1.0 into three more fields and true into a flag, so
     * each frame starts from the same known state.
     */
    private void rest(ModelPart bone, float x, float y, float z, float pitch, float yaw, float roll) {
        bone.f_104200_ = x;
        bone.f_104201_ = y;
        bone.f_104202_ = z;
        bone.f_104203_ = pitch;
        bone.f_104204_ = yaw;
        bone.f_104205_ = roll;
        bone.f_233553_ = 1.0F;
        bone.f_233554_ = 1.0F;
        bone.f_233555_ = 1.0F;
        bone.f_104207_ = true;
    }

    /**
     * Only the robot part is drawn directly with the given pose stack, buffer, light, overlay and
     * colour; every other part sits under it in the tree.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay,
                        float r, float g, float b, float a) {
        this.root.m_104306_(poseStack, vertexConsumer, light, overlay, r, g, b, a);
    }
}
