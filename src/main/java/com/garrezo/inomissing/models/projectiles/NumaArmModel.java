/*
 * Builds and animates a model of a segmented arm that rises out of a flat base and opens or closes
 * its hand. createBodyLayer defines two root parts, the arm chain (arm, arm1, arm2, arm3, hand,
 * fingers and drips) and the base with its collar and splash, on a 128x128 texture. The
 * constructor looks up the same parts by name from the baked root. m_6973_ sets every pose value
 * from two public fields, rise and grip, plus ageInTicks for small periodic motion. m_7695_ then
 * draws both roots, which draws their children with them.
 */
package com.garrezo.inomissing.models.projectiles;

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
 * The type parameter only satisfies EntityModel; the pose code never reads the entity, so callers
 * steer the model through rise and grip.
 */
public class NumaArmModel<T extends Entity> extends EntityModel<T> {

    /**
     * Layer key for the geometry built by createBodyLayer; the root passed to the constructor must
     * come from that definition, or the name lookups there will not match.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "numa_arm"), "main");
    /**
     * UV offsets in createBodyLayer assume a 128x128 image at this path.
     */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/numa_arm.png");

    /**
     * Clamped to 0..1 in m_6973_, so a value such as 1.4 poses exactly like 1.0; the default
     * starts fully raised.
     */
    public float rise = 1.0F;   // 0 a 1 suave (sube/baja)
    /**
     * Also clamped in m_6973_; the default 0 gives the open-hand angles.
     */
    public float grip = 0.0F; // 0 abierta, 1 cerrada
    // ===== partes =====
    private final ModelPart arm;
    /**
     * Each segment is the child of the one before it, so a rotation on arm1 also carries arm2,
     * arm3, the hand and everything under it.
     */
    private final ModelPart arm1;
    private final ModelPart arm2;
    private final ModelPart arm3;
    /**
     * Parent of the fingers, the thumb and two of the drips.
     */
    private final ModelPart hand;

    /**
     * Each name ending in b is the child of the same name without it, so its rotation adds on top
     * of its parent's and a closing finger curls at both joints.
     */
    private final ModelPart f0, f0b, f1, f1b, f2, f2b, f3, f3b, th, thb;
    /**
     * wristDrip hangs from arm3 rather than the hand, so the hand's rotation does not move it.
     */
    private final ModelPart handDrip, handDrip2, wristDrip;
    /**
     * A second root beside arm, so changing arm's offset never moves the base.
     */
    private final ModelPart base;
    private final ModelPart collar;
    /**
     * Collar and splash are children of base and get their own scale values from rise.
     */
    private final ModelPart splash;

    /** Constructor recibiendo el ModelPart raíz */
    public NumaArmModel(ModelPart root) {
        // Each lookup is made on the part under which createBodyLayer registered that name, so the
        // parent must be resolved before its children and the two methods must stay in step.
        this.arm  = root.m_171324_("arm");
        this.arm1 = this.arm.m_171324_("arm1");
        this.arm2 = this.arm1.m_171324_("arm2");
        this.arm3 = this.arm2.m_171324_("arm3");
        this.hand = this.arm3.m_171324_("hand");

        this.f0  = this.hand.m_171324_("f0"); this.f0b = this.f0.m_171324_("f0b");
        this.f1  = this.hand.m_171324_("f1"); this.f1b = this.f1.m_171324_("f1b");
        this.f2  = this.hand.m_171324_("f2"); this.f2b = this.f2.m_171324_("f2b");
        this.f3  = this.hand.m_171324_("f3"); this.f3b = this.f3.m_171324_("f3b");
        this.th  = this.hand.m_171324_("th"); this.thb = this.th.m_171324_("thb");

        this.handDrip  = this.hand.m_171324_("handDrip");
        this.handDrip2 = this.hand.m_171324_("handDrip2");
        this.wristDrip = this.arm3.m_171324_("wristDrip");

        this.base     = root.m_171324_("base");     // base cuelga directamente de la raíz
        this.collar   = this.base.m_171324_("collar");
        this.splash   = this.base.m_171324_("splash");
    }

    /** Definición programática del modelo (textura 128x128) */
    public static LayerDefinition createBodyLayer() {
        // All parts below are added under this mesh's root part.
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partDefinition = meshDefinition.m_171576_();

        // Empty pivot at y 24; m_6973_ overwrites its y on every call, so this value holds only
        // until the first pose update.
        PartDefinition arm = partDefinition.m_171599_("arm",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Cubes span y from about -9.7 to 0.3, so the segment grows in negative y from its pivot;
        // the -0.1047 tilt is the centre that m_6973_ oscillates around.
        PartDefinition arm1 = arm.m_171599_("arm1",
                CubeListBuilder.m_171558_()
                        .m_171514_(68, 0).m_171488_(-3.1F, -9.6F, -2.3F, 6.2F, 9.8F, 4.6F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-2.3F, -9.7F, -3.1F, 4.6F, 10.0F, 6.2F, new CubeDeformation(0.0F))
                        .m_171514_(0, 30).m_171488_(-3.6F, -3.0F, -3.6F, 7.2F, 3.0F, 7.2F, new CubeDeformation(0.0F))
                        .m_171514_(119, 30).m_171488_(2.6F, -7.6F, -1.6F, 1.0F, 3.2F, 3.2F, new CubeDeformation(0.0F))
                        .m_171514_(104, 41).m_171488_(-3.6F, -6.0F, 0.4F, 1.0F, 2.6F, 2.6F, new CubeDeformation(0.0F))
                        .m_171514_(115, 30).m_171488_(1.0F, -8.6F, -3.6F, 1.3F, 7.0F, 0.6F, new CubeDeformation(0.0F))
                        .m_171514_(24, 48).m_171488_(-2.2F, -6.8F, 2.6F, 1.2F, 5.2F, 0.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.1047F, 0.0F, 0.0F));

        // Pivot at -9 sits just under the top of arm1's cubes; 0.1745 matches the rest value
        // m_6973_ uses.
        PartDefinition arm2 = arm1.m_171599_("arm2",
                CubeListBuilder.m_171558_()
                        .m_171514_(50, 17).m_171488_(-2.8F, -8.0F, -1.6F, 5.6F, 8.2F, 3.2F, new CubeDeformation(0.0F))
                        .m_171514_(32, 17).m_171488_(-2.1F, -8.1F, -2.3F, 4.2F, 8.4F, 4.6F, new CubeDeformation(0.0F))
                        .m_171514_(41, 48).m_171488_(-1.5F, -5.6F, 2.1F, 3.0F, 3.6F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 48).m_171488_(2.6F, -3.2F, -1.2F, 0.9F, 2.6F, 2.4F, new CubeDeformation(0.0F))
                        .m_171514_(36, 41).m_171488_(-0.7F, -7.4F, -2.9F, 1.4F, 6.0F, 0.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -9.0F, 0.0F, 0.1745F, 0.0F, 0.0F));

        // The 0.5411 tilt equals m_6973_'s arm3 angle with rise 1, grip 0 and no wobble.
        PartDefinition arm3 = arm2.m_171599_("arm3",
                CubeListBuilder.m_171558_()
                        .m_171514_(101, 30).m_171488_(-2.4F, -5.6F, -1.1F, 4.8F, 5.8F, 2.2F, new CubeDeformation(0.0F))
                        .m_171514_(87, 30).m_171488_(-1.7F, -5.7F, -1.8F, 3.4F, 6.0F, 3.6F, new CubeDeformation(0.0F))
                        .m_171514_(63, 48).m_171488_(-1.6F, -4.2F, 1.7F, 3.2F, 2.6F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -7.4F, 0.0F, 0.5411F, 0.0F, 0.0F));

        // The 0.7505 tilt equals m_6973_'s hand angle with rise 1 and grip 0.
        PartDefinition hand = arm3.m_171599_("hand",
                CubeListBuilder.m_171558_()
                        .m_171514_(63, 30).m_171488_(-4.2F, -6.4F, -1.6F, 8.4F, 6.8F, 3.2F, new CubeDeformation(0.0F))
                        .m_171514_(72, 41).m_171488_(-3.6F, -5.8F, 1.4F, 7.2F, 4.6F, 0.6F, new CubeDeformation(0.0F))
                        .m_171514_(77, 48).m_171488_(-3.2F, -1.0F, -2.0F, 6.4F, 1.6F, 0.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -5.0F, 0.0F, 0.7505F, 0.0F, 0.0F));

        // dedos
        PartDefinition f0 = hand.m_171599_("f0",
                CubeListBuilder.m_171558_().m_171514_(0, 41).m_171488_(-1.0F, -3.8F, -1.05F, 2.0F, 4.2F, 2.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.15F, -6.0F, -0.3F, -0.3142F, 0.0F, 0.0F));
        // Tip pivot at -3.6 sits 0.2 below the top of f0's cube (-3.8); the middle fingers use
        // -4.2 for their longer -4.4 cubes.
        f0.m_171599_("f0b",
                CubeListBuilder.m_171558_().m_171514_(112, 41).m_171488_(-0.9F, -3.4F, -0.95F, 1.8F, 3.6F, 1.9F, new CubeDeformation(0.0F))
                        .m_171514_(91, 48).m_171488_(-1.05F, -3.9F, -0.85F, 2.1F, 1.0F, 1.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -3.6F, 0.0F, -0.1047F, 0.0F, 0.0F));

        // Fingers sit at x -3.15, -1.05, 1.05 and 3.15, 2.1 apart, so the 2.0-wide cubes leave a
        // 0.1 gap.
        PartDefinition f1 = hand.m_171599_("f1",
                CubeListBuilder.m_171558_().m_171514_(9, 41).m_171488_(-1.0F, -4.4F, -1.05F, 2.0F, 4.8F, 2.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.05F, -6.0F, -0.3F, -0.3142F, 0.0F, 0.0F));
        f1.m_171599_("f1b",
                CubeListBuilder.m_171558_().m_171514_(120, 41).m_171488_(-0.9F, -3.4F, -0.95F, 1.8F, 3.6F, 1.9F, new CubeDeformation(0.0F))
                        .m_171514_(99, 48).m_171488_(-1.05F, -3.9F, -0.85F, 2.1F, 1.0F, 1.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.2F, 0.0F, -0.1047F, 0.0F, 0.0F));

        PartDefinition f2 = hand.m_171599_("f2",
                CubeListBuilder.m_171558_().m_171514_(18, 41).m_171488_(-1.0F, -4.4F, -1.05F, 2.0F, 4.8F, 2.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.05F, -6.0F, -0.3F, -0.3142F, 0.0F, 0.0F));
        f2.m_171599_("f2b",
                CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-0.90F, -3.4F, -0.95F, 1.8F, 3.6F, 1.9F, new CubeDeformation(0.0F))
                        .m_171514_(107, 48).m_171488_(-1.05F, -3.9F, -0.85F, 2.1F, 1.0F, 1.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.2F, 0.0F, -0.1047F, 0.0F, 0.0F));

        PartDefinition f3 = hand.m_171599_("f3",
                CubeListBuilder.m_171558_().m_171514_(27, 41).m_171488_(-1.0F, -3.8F, -1.05F, 2.0F, 4.2F, 2.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.15F, -6.0F, -0.3F, -0.3142F, 0.0F, 0.0F));
        f3.m_171599_("f3b",
                CubeListBuilder.m_171558_().m_171514_(8, 48).m_171488_(-0.9F, -3.4F, -0.95F, 1.8F, 3.6F, 1.9F, new CubeDeformation(0.0F))
                        .m_171514_(115, 48).m_171488_(-1.05F, -3.9F, -0.85F, 2.1F, 1.0F, 1.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -3.6F, 0.0F, -0.1047F, 0.0F, 0.0F));

        // The thumb sits on the hand's +x side, rolled 0.5934 about z, the same open value m_6973_
        // assigns.
        PartDefinition th = hand.m_171599_("th",
                CubeListBuilder.m_171558_().m_171514_(16, 48).m_171488_(-0.95F, -3.4F, -1.0F, 1.9F, 3.6F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, -1.4F, -0.6F, 0.2094F, 0.0F, 0.5934F));
        // No rest rotation; m_6973_ adds up to 0.69813 of curl when the grip closes.
        th.m_171599_("thb",
                CubeListBuilder.m_171558_().m_171514_(56, 48).m_171488_(-0.85F, -2.8F, -0.9F, 1.7F, 3.0F, 1.8F, new CubeDeformation(0.0F))
                        .m_171514_(0, 54).m_171488_(-1.0F, -3.3F, -0.8F, 2.0F, 0.9F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -3.2F, 0.0F));

        // Rotated -1.6406 about x, and only their scale changes at run time.
        hand.m_171599_("handDrip",
                CubeListBuilder.m_171558_().m_171514_(72, 48).m_171488_(-0.55F, -0.2F, -0.55F, 1.1F, 2.4F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.9F, -3.4F, -1.5F, -1.6406F, 0.0F, 0.0F));
        hand.m_171599_("handDrip2",
                CubeListBuilder.m_171558_().m_171514_(8, 54).m_171488_(-0.45F, -0.2F, -0.45F, 0.9F, 1.7F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2F, -1.6F, -1.5F, -1.6406F, 0.0F, 0.0F));
        arm3.m_171599_("wristDrip",
                CubeListBuilder.m_171558_().m_171514_(12, 54).m_171488_(-0.5F, -0.2F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.6F, -2.6F, -2.6F, -0.6109F, 0.0F, 0.0F));

        // BASE
        PartDefinition base = partDefinition.m_171599_("base",
                CubeListBuilder.m_171558_()
                        .m_171514_(68, 17).m_171488_(-6.2F, -0.25F, -5.2F, 12.4F, 0.25F, 10.4F, new CubeDeformation(0.0F))
                        .m_171514_(22, 0).m_171488_(-4.4F, -0.3F, -7.2F, 8.8F, 0.3F, 14.2F, new CubeDeformation(0.0F))
                        .m_171514_(88, 41).m_171488_(-7.8F, -0.2F, -2.6F, 2.0F, 0.2F, 5.6F, new CubeDeformation(0.0F))
                        .m_171514_(28, 48).m_171488_(5.6F, -0.35F, -1.0F, 2.2F, 0.35F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(16, 54).m_171488_(-2.6F, -0.4F, 6.4F, 4.6F, 0.4F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(29, 54).m_171488_(0.4F, -0.22F, -8.0F, 2.8F, 0.22F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Pivot at the base origin with cubes extending into negative y, so shrinking the collar's
        // scale in m_6973_ flattens it toward the base's top surface.
        base.m_171599_("collar",
                CubeListBuilder.m_171558_()
                        .m_171514_(29, 30).m_171488_(-4.8F, -2.4F, -3.6F, 9.6F, 2.4F, 7.2F, new CubeDeformation(0.0F))
                        .m_171514_(90, 0).m_171488_(-3.6F, -2.5F, -4.8F, 7.2F, 2.6F, 9.6F, new CubeDeformation(0.0F))
                        .m_171514_(40, 41).m_171488_(-5.6F, -1.3F, -2.2F, 11.2F, 1.3F, 4.4F, new CubeDeformation(0.0F))
                        .m_171514_(0, 17).m_171488_(-2.0F, -1.4F, -5.8F, 4.0F, 1.4F, 11.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Three small cubes whose scale m_6973_ sets straight from rise, so they are flattened to
        // zero height when rise is 0.
        base.m_171599_("splash",
                CubeListBuilder.m_171558_()
                        .m_171514_(37, 54).m_171488_(-6.0F, -1.1F, 2.4F, 1.2F, 0.8F, 1.2F, new CubeDeformation(0.0F))
                        .m_171514_(47, 54).m_171488_(4.4F, -0.9F, -5.4F, 1.0F, 0.7F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(42, 54).m_171488_(5.0F, -1.0F, 3.6F, 1.1F, 0.75F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // textura de 128x128
        return LayerDefinition.m_171565_(meshDefinition, 128, 128);
    }

    /**
     * Every value is assigned outright rather than added to, so poses never build up across calls;
     * of the inputs only ageInTicks is read.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {

        // Clamped rise feeds the arm pivot's y as 24 + (1 - r) * 34: r = 1 gives 24, r = 0.5 gives
        // 41 and r = 0 gives 58, which moves the arm 34 units along y away from the base, which
        // stays at 24.
        float r = Mth.m_14036_(rise, 0f, 1f);
        // Each angle below runs linearly from its open value at g = 0 to its closed value at g =
        // 1.
        float g = Mth.m_14036_(grip, 0f, 1f);
        // ageInTicks keeps growing, so the periodic terms cycle; a different multiplier per part
        // gives each its own period.
        float t = ageInTicks; // usamos tiempo global para micro-movimientos

        // --- SUBIDA/BAJADA ---
        arm.f_104201_ = 24.0F + (1f - r) * 34.0F; // 58 -> 24
        // Collar height scale runs from 0.3 at r = 0 to 1.0 at r = 1; at r = 0.5 it is 0.65.
        collar.f_233554_ = 0.3F + 0.7F * r;
        // slight XZ compression to unfurl out of water/fog
        collar.f_233553_ = 0.85F + 0.15F * r;
        // Collar depth scale matches the width scale, 0.85 at r = 0 and 1.0 at r = 1. The
        // following straight factor, 0.55 to 1.0, scales only arm3 and hand, so a lowered arm
        // bends less at those two joints.
        collar.f_233555_ = 0.85F + 0.15F * r;
        // splash grows while rising
        splash.f_233554_ = r;

        // "partStraight" dinámica: más relajada cuando está abajo
        float straight = 0.55F + 0.45F * r;      // 0.55 a 1.0

        // --- CADENA DE BRAZO con micro-movimientos ---
        // Base del brazo: respiración/parpadeo sutil
        arm1.f_104203_ =  -0.10472F + 0.04F * Mth.m_14031_(t*0.11F);
        // arm1 and arm2 tilts share multiplier 0.11, with arm2 shifted by phase 0.9 and arm3 by
        // 1.8, while the z rolls use 0.13 with phases 0 and 1.0, so the segments do not peak
        // together.
        arm1.f_104205_ =  0.05F * Mth.m_14031_(t*0.13F);

        // Segmento 2 con pequeña inercia
        arm2.f_104203_ =  0.17453F + 0.05F * Mth.m_14031_(t*0.11F + 0.9F);
        // Trace for arm3 without wobble: at r = 1, g = 0 it is 0.54105; at r = 1, g = 1 it is
        // 0.71558; at r = 0, g = 0 it is about 0.2976. The hand follows the same pattern: 0.75049
        // at rest, 0.95993 closed at r = 1.
        arm2.f_104205_ =  0.06F * Mth.m_14031_(t*0.13F + 1.0F);

        // Segmento 3 se cierra con el agarre
        arm3.f_104203_ =  (0.54105F + g*0.17453F) * straight + 0.05F * Mth.m_14031_(t*0.11F + 1.8F);

        // Mano
        hand.f_104203_ =  (0.75049F + g*0.20944F) * straight;

        // --- DEDOS (θx apertura/cierre, θz abducción) ---

        // f0
        f0.f_104203_  = -0.31416F + g*1.32645F;
        // All four fingers share the x formula, -0.31416 open to 1.01229 closed; f0 rolls from
        // -0.36652 toward -0.04582, pulling the outer finger in.
        f0.f_104205_  = -0.36652F + g*0.3207F;
        // Tip bend goes from -0.10472 to 1.0821, added on top of f0's own rotation because f0b is
        // its child.
        f0b.f_104203_ = -0.10472F + g*1.18682F;

        // f1
        f1.f_104203_  = -0.31416F + g*1.32645F;
        // Inner finger rolls less, -0.12217 open to -0.01527 closed.
        f1.f_104205_  = -0.12217F + g*0.1069F;
        f1b.f_104203_ = -0.10472F + g*1.18682F;

        // f2
        f2.f_104203_  = -0.31416F + g*1.32645F;
        // Mirrors f1 with opposite signs, so at g = 1 both middle fingers sit near zero roll.
        f2.f_104205_  =  0.12217F + g*-0.1069F;
        f2b.f_104203_ = -0.10472F + g*1.18682F;

        // f3
        f3.f_104203_  = -0.31416F + g*1.32645F;
        // Mirrors f0: 0.36652 open to 0.04582 closed.
        f3.f_104205_  =  0.36652F + g*-0.3207F;
        f3b.f_104203_ = -0.10472F + g*1.18682F;

        // th
        th.f_104203_  =  0.20944F + g*0.97738F;
        // Thumb pitch runs 0.20944 to 1.18682 and its roll drops from 0.59341 to 0.24434, bringing
        // it across the palm.
        th.f_104205_  =  0.59341F + g*-0.34907F;
        // Starts at 0 to match the tip's unrotated rest pose in createBodyLayer.
        thb.f_104203_ =  0.0F     + g*0.69813F;

        // gotas (gravedad/parpadeo)
        handDrip. f_233554_  = 1.0F + 0.5F * Math.max(0, Mth.m_14031_(t*0.3F));
        // Math.max keeps the added term non-negative, so each drip's scale never drops below 1.0
        // and only swells above it; the 2.1 phase offsets the second drip from the first.
        handDrip2.f_233554_  = 1.0F + 0.5F * Math.max(0, Mth.m_14031_(t*0.3F + 2.1F));
        // Slower multiplier 0.25 and smaller amplitude 0.4 than the hand drips.
        wristDrip.f_233554_  = 1.0F + 0.4F * Math.max(0, Mth.m_14031_(t*0.25F + 1.0F));
    }

    /**
     * Draws only the two roots; each draws its children with the pose stack it receives, so the
     * finger, drip, collar and splash poses set above show without separate calls.
     */
    @Override
    public void m_7695_(PoseStack poseStack,
                        VertexConsumer buffer,
                        int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // pintamos solo 'arm' (incluye 'hand') y 'base'
        arm.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        // base gets the same stack and colour but none of arm's offsets, since the two are
        // siblings under the mesh root.
        base.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

}
