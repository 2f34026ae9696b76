/*
 * Builds and poses one body segment of a creature model: a central box with a spine ridge on top
 * and two jointed arms, each with a flame box on the forearm and a hand with four clawed fingers.
 * createBodyLayer defines the part tree and rest poses, and the constructor fetches the baked
 * parts back by the same names. Each frame, m_6973_ rewrites their rotations and scales from
 * ageInTicks and the public fields phase, claw and swipe, and m_7695_ draws the whole tree through
 * its root. Those fields are read only in m_6973_, so callers must set them before it runs for the
 * frame to show them.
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

public class SeiryuLegModel<T extends Entity> extends EntityModel<T>
{
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "seiryu_leg"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/seiryu_dragon.png");
    public static final ResourceLocation GLOW = new ResourceLocation("inomissing", "textures/models/entities/seiryu_dragon_glow.png");
    /**
     * m_6973_ places the segment at LENGTH * 1.5 = 24, the same height createBodyLayer gives it at
     * rest.
     */
    public static final float LENGTH = 16f;

    // 0 = right, 1 = left. Used for swipe and claw
    public float[] claw = new float[2];
    public float[] swipe = new float[2];
    /**
     * The whole part of phase picks the segment's scale step, and each unit of phase shifts the
     * wave clock by 0.9 rad, so segments given different phases move out of step.
     */
    public float phase;
    /**
     * Root of the tree, and every other field is a descendant of it, so a scale set on it and the
     * single render call in m_7695_ carry to all parts; nails have no fields because they only
     * follow their fingers.
     */
    private final ModelPart legSegment;
    private final ModelPart legSpine;
    private final ModelPart armLeft;
    private final ModelPart forearmLeft;
    private final ModelPart flameLeft;
    private final ModelPart handLeft;
    private final ModelPart fingerLeft0;
    private final ModelPart fingerLeft1;
    private final ModelPart fingerLeft2;
    private final ModelPart fingerLeft3;
    private final ModelPart armRight;
    private final ModelPart forearmRight;
    private final ModelPart flameRight;
    private final ModelPart handRight;
    private final ModelPart fingerRight0;
    private final ModelPart fingerRight1;
    private final ModelPart fingerRight2;
    private final ModelPart fingerRight3;

    /**
     * Each lookup is made on the parent part with the names and nesting used in createBodyLayer,
     * so renaming or reparenting a part there needs the matching change here.
     */
    public SeiryuLegModel(ModelPart root)
    {
        this.legSegment = root.m_171324_("legSegment");
        this.legSpine = legSegment.m_171324_("legSpine");
        this.armLeft = legSegment.m_171324_("armLeft");
        this.forearmLeft = armLeft.m_171324_("forearmLeft");
        this.flameLeft = forearmLeft.m_171324_("flameLeft");
        this.handLeft = forearmLeft.m_171324_("handLeft");
        this.fingerLeft0 = handLeft.m_171324_("fingerLeft0");
        this.fingerLeft1 = handLeft.m_171324_("fingerLeft1");
        this.fingerLeft2 = handLeft.m_171324_("fingerLeft2");
        this.fingerLeft3 = handLeft.m_171324_("fingerLeft3");
        this.armRight = legSegment.m_171324_("armRight");
        this.forearmRight = armRight.m_171324_("forearmRight");
        this.flameRight = forearmRight.m_171324_("flameRight");
        this.handRight = forearmRight.m_171324_("handRight");
        this.fingerRight0 = handRight.m_171324_("fingerRight0");
        this.fingerRight1 = handRight.m_171324_("fingerRight1");
        this.fingerRight2 = handRight.m_171324_("fingerRight2");
        this.fingerRight3 = handRight.m_171324_("fingerRight3");
    }

    /**
     * Every pose here is relative to its parent's pivot, so moving a parent moves all its
     * children; the sheet is 256 wide by 512 tall and every UV origin set below must fit inside
     * it.
     */
    public static LayerDefinition createBodyLayer() 
    {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partDefinition = meshDefinition.m_171576_();

        // Central box 20 by 20 by 25, centred on its pivot, with the pivot at height 24.
        PartDefinition legSegment = partDefinition.m_171599_(
            "legSegment", 
                CubeListBuilder.m_171558_()
                    .m_171514_(0, 47)
                    .m_171488_(-10.0F, -10.0F, -12.5F, 20.0F, 20.0F, 25.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0F, 24f, 0F)
        );

        // Two boxes, a 4-wide base and a 1-wide fin above it, pivoted at y -10, which is the top
        // face of the central box.
        legSegment.m_171599_(
            "legSpine",
                CubeListBuilder.m_171558_()
                    .m_171514_(130, 180)
                    .m_171488_(-2.0F, -4.0F, -9.5F, 4.0F, 5.0F, 19.0F, new CubeDeformation(0.0F))
                    .m_171514_(169, 93)
                    .m_171488_(-0.5F, -9.5F, -9.5F, 1.0F, 6.5F, 19.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0F, -10f, 0F)
        );

        // Hangs from x 8.5 on the segment; its rest pitch 0.2443 and roll -0.1745 are the base
        // values m_6973_ starts from each frame.
        PartDefinition armLeft = legSegment.m_171599_(
            "armLeft", 
                CubeListBuilder.m_171558_()
                    .m_171514_(157, 229)
                    .m_171488_(-3.5F, -4.0F, -3.5F, 7.0F, 11.5F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.5F, 5.0F, -2.0F, 0.2443F, 0.0F, -0.1745F)
        );

        // Pivot sits 7 down the upper arm, bent back by -0.8029 at rest.
        PartDefinition forearmLeft = armLeft.m_171599_(
            "forearmLeft", 
                CubeListBuilder.m_171558_()
                    .m_171514_(124, 291)
                    .m_171488_(-3.0F, -1.0F, -3.0F, 6.0F, 9.5F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.0F, 0.0F, -0.8029F, 0.0F, 0.0F)
        );

        // Flame box has no rotation of its own; m_6973_ only stretches it along one scale axis.
        forearmLeft.m_171599_(
            "flameLeft", 
                CubeListBuilder.m_171558_()
                    .m_171514_(136, 252)
                    .m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 12.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.0F, 0.0F)
        );

        // Hand pivots 8 down the forearm with a rest pitch of 0.5236, the base m_6973_ uses for
        // it.
        PartDefinition handLeft = forearmLeft.m_171599_(
            "handLeft", 
                CubeListBuilder.m_171558_()
                    .m_171514_(124, 350)
                    .m_171488_(-3.5F, 0.0F, -4.0F, 7.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 8.0F, 0.0F, 0.5236F, 0.0F, 0.0F)
        );

        // Fingers 0 and 2 sit at x ±2.5 on the front edge and splay out with yaw ±0.4189, while
        // finger 1 points straight ahead; each runs 6 units along -Z from its pivot.
        PartDefinition fingerLeft0 = handLeft.m_171599_(
            "fingerLeft0", 
                CubeListBuilder.m_171558_()
                    .m_171514_(16, 363)
                    .m_171488_(-1.0F, -1.0F, -6.0F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.5F, 1.5F, -3.5F, 0.2443F, -0.4189F, 0.0F)
        );

        // Each nail is attached at its finger's tip, z -6, bent by 0.8378, and moves only with
        // that finger.
        fingerLeft0.m_171599_(
            "nailLeft0", 
                CubeListBuilder.m_171558_()
                    .m_171514_(184, 363)
                    .m_171488_(-0.75F, -0.75F, -4.5F, 1.5F, 1.5F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.8378F, 0.0F, 0.0F)
        );

        PartDefinition fingerLeft1 = handLeft.m_171599_(
            "fingerLeft1", 
                CubeListBuilder.m_171558_()
                    .m_171514_(32, 363)
                    .m_171488_(-1.0F, -1.0F, -6.0F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.5F, -3.5F, 0.2443F, 0.0F, 0.0F)
        );

        fingerLeft1.m_171599_(
            "nailLeft1", 
                CubeListBuilder.m_171558_()
                    .m_171514_(197, 363)
                    .m_171488_(-0.75F, -0.75F, -4.5F, 1.5F, 1.5F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.8378F, 0.0F, 0.0F)
        );

        PartDefinition fingerLeft2 = handLeft.m_171599_(
            "fingerLeft2", 
                CubeListBuilder.m_171558_()
                    .m_171514_(48, 363)
                    .m_171488_(-1.0F, -1.0F, -6.0F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.5F, 1.5F, -3.5F, 0.2443F, 0.4189F, 0.0F)
        );

        fingerLeft2.m_171599_(
            "nailLeft2", 
                CubeListBuilder.m_171558_()
                    .m_171514_(210, 363)
                    .m_171488_(-0.75F, -0.75F, -4.5F, 1.5F, 1.5F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.8378F, 0.0F, 0.0F)
        );

        // Finger 3 sits at the back of the hand at z 2.5 and is turned 3.1416 in yaw, so it points
        // the opposite way from the other three; it is 5.5 long instead of 6.
        handLeft.m_171599_(
            "fingerLeft3", 
                CubeListBuilder.m_171558_()
                    .m_171514_(112, 363)
                    .m_171488_(-1.0F, -1.0F, -5.5F, 2.0F, 2.0F, 5.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.5F, 2.5F, 0.2443F, 3.1416F, 0.0F)
        );

        // Right side mirrors the left: x offsets and roll signs flip, and fingers 0 and 2 swap
        // sides, so finger 0 is at x -2.5 here.
        PartDefinition armRight = legSegment.m_171599_(
            "armRight", 
                CubeListBuilder.m_171558_()
                    .m_171514_(197, 229)
                    .m_171488_(-3.5F, -4.0F, -3.5F, 7.0F, 11.5F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.5F, 5.0F, -2.0F, 0.2443F, -0.0F, 0.1745F)
        );

        PartDefinition forearmRight = armRight.m_171599_(
            "forearmRight", 
                CubeListBuilder.m_171558_()
                    .m_171514_(148, 291)
                    .m_171488_(-3.0F, -1.0F, -3.0F, 6.0F, 9.5F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 7.0F, 0.0F, -0.8029F, -0.0F, -0.0F)
        );

        forearmRight.m_171599_(
            "flameRight", 
                CubeListBuilder.m_171558_()
                    .m_171514_(168, 252)
                    .m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 12.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.0F, 5.0F, 0.0F)
        );

        PartDefinition handRight = forearmRight.m_171599_(
            "handRight", 
                CubeListBuilder.m_171558_()
                    .m_171514_(152, 350)
                    .m_171488_(-3.5F, 0.0F, -4.0F, 7.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 8.0F, 0.0F, 0.5236F, -0.0F, -0.0F)
        );

        PartDefinition fingerRight0 = handRight.m_171599_(
            "fingerRight0", 
                CubeListBuilder.m_171558_()
                    .m_171514_(64, 363)
                    .m_171488_(-1.0F, -1.0F, -6.0F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.5F, 1.5F, -3.5F, 0.2443F, 0.4189F, -0.0F)
        );

        fingerRight0.m_171599_(
            "nailRight0", 
                CubeListBuilder.m_171558_()
                    .m_171514_(223, 363)
                    .m_171488_(-0.75F, -0.75F, -4.5F, 1.5F, 1.5F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 0.0F, -6.0F, 0.8378F, -0.0F, -0.0F)
        );

        PartDefinition fingerRight1 = handRight.m_171599_(
            "fingerRight1", 
                CubeListBuilder.m_171558_()
                    .m_171514_(80, 363)
                    .m_171488_(-1.0F, -1.0F, -6.0F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 1.5F, -3.5F, 0.2443F, -0.0F, -0.0F)
        );

        fingerRight1.m_171599_(
            "nailRight1", 
                CubeListBuilder.m_171558_()
                    .m_171514_(236, 363)
                    .m_171488_(-0.75F, -0.75F, -4.5F, 1.5F, 1.5F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 0.0F, -6.0F, 0.8378F, -0.0F, -0.0F)
        );

        PartDefinition fingerRight2 = handRight.m_171599_(
            "fingerRight2", 
                CubeListBuilder.m_171558_()
                    .m_171514_(96, 363)
                    .m_171488_(-1.0F, -1.0F, -6.0F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.5F, 1.5F, -3.5F, 0.2443F, -0.4189F, -0.0F)
        );

        fingerRight2.m_171599_(
            "nailRight2", 
                CubeListBuilder.m_171558_()
                    .m_171514_(0, 372)
                    .m_171488_(-0.75F, -0.75F, -4.5F, 1.5F, 1.5F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 0.0F, -6.0F, 0.8378F, -0.0F, -0.0F)
        );

        handRight.m_171599_(
            "fingerRight3", 
                CubeListBuilder.m_171558_()
                    .m_171514_(127, 363)
                    .m_171488_(-1.0F, -1.0F, -5.5F, 2.0F, 2.0F, 5.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 1.5F, 2.5F, 0.2443F, -3.1416F, -0.0F)
        );
        return LayerDefinition.m_171565_(meshDefinition, 256, 512);
    }

    /**
     * Assigns rather than adds every value it touches, so the pose is rebuilt from scratch each
     * frame. Its base constants equal the rest values from createBodyLayer, so with claw and swipe
     * at 0 and every sine term at 0 the parts sit exactly in the rest pose. The entity, limbSwing,
     * limbSwingAmount, netHeadYaw and headPitch arguments are not read.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) 
    {
        float s, t;
        float bw;

        // Reset every frame so the segment's height stays fixed at 24.
        legSegment.f_104201_ = LENGTH * 1.5f;

        // Segment scale varies slightly with the phase
        s = 1.0F + 0.02F * (((int)phase ) %3 );
        // Scale follows the whole part of phase modulo 3: phase 4.7 gives 4 % 3 = 1, so s = 1.02,
        // and the steps cycle 1.00, 1.02, 1.04; a negative phase leaves a negative remainder in
        // Java, so phase -1 gives 0.98.
        legSegment.f_233553_ = s;
        legSegment.f_233554_ = s;

        // Body wave
        t = ageInTicks * 0.11f + phase * 0.9f;
        // The clock t advances 0.11 rad per tick; the spine rolls by up to 0.06 and pitches by up
        // to half that at a slower rate, offset by 1 rad so the two don't peak together.
        bw = 0.06f;
        // Z roll
        legSpine.f_104205_ = Mth.m_14031_(t * 0.9f) * bw;
        // X pitch
        legSpine.f_104203_ = Mth.m_14031_(t * 0.6f + 1.0f) * (bw * 0.5f);

        // Right arm
        float cR = Mth.m_14036_(claw[0], 0F, 1F);
        float sR = swipe[0];
        // Swipe values outside 0..1 are clamped, so anything past 1 behaves as a finished swipe.
        float U = Mth.m_14036_(sR, 0F, 1F);
        // Three overlapping ramps split the swipe: u1 over 0 to 0.35, u2 over 0.35 to 0.55, u3
        // over 0.60 to 1. Each ramp is clamped to 0..1, then eased by u*u*(3-2u), so it starts and
        // ends with zero slope.
        float u1 = Mth.m_14036_((U - 0.00f) / 0.35f, 0F, 1F); u1 = u1*u1*(3f-2f*u1);
        float u2 = Mth.m_14036_((U - 0.35f) / 0.20f, 0F, 1F); u2 = u2*u2*(3f-2f*u2);
        float u3 = Mth.m_14036_((U - 0.60f) / 0.40f, 0F, 1F); u3 = u3*u3*(3f-2f*u3);
        // upR (raise) grows with u1 and fades as u2 rises, and swR grows with u2 and fades with
        // u3. At U = 0.45, u1 = 1, u2 = 0.5 (eased stays 0.5) and u3 = 0, so upR = 0.5 and swR =
        // 0.5. At U = 0 or U = 1 both are 0 and the arm is back at rest.
        float upR = u1 * (1f - u2);
        float swR = u2 * (1f - u3);
        // Idle swing amplitude per arm
        float bwR = 0.18f, bwL=0.18f;
        // The idle sway is damped by whichever is larger, claw or raise: with cR = 0 and upR = 0.5
        // it is halved, and a full claw (cR = 1) stops it.
        float idleArmR = 1f - Math.max(cR, upR * (1f - u3));

        // Pitch upper arm
        armRight.f_104203_ = (0.2443f + Mth.m_14031_(t+0.0f)*bwR*idleArmR) - cR * 1.25f - upR * 1.40f - swR * 0.30f;
        // Roll upper arm
        armRight.f_104205_ = (0.1745f + (upR*0.75f + swR*0.30f)) ;

        // Pitch forearm
        forearmRight.f_104203_ = (-0.8029f + Mth.m_14031_(t+0.0f-0.8f)*bwR*idleArmR) + cR * 0.50f + upR * 0.20f - swR * 0.45f;
        // Pitch hand
        handRight.f_104203_ = 0.5236f - cR * 0.30f - upR * 0.50f + swR * 0.60f;

        // All four fingers share one formula with phase offsets 0 to 3 rad, so they ripple in
        // turn; claw curls them by 1.10, raise opens them by 0.45 and strike curls them by 1.20.
        fingerRight0.f_104203_ = (0.2443f + Mth.m_14031_(t * 1.3f + 0.0f) * 0.08f) + cR * 1.10f - upR * 0.45f + swR * 1.20f;
        fingerRight1.f_104203_ = (0.2443f + Mth.m_14031_(t * 1.3f + 1.0f) * 0.08f) + cR * 1.10f - upR * 0.45f + swR * 1.20f;
        fingerRight2.f_104203_ = (0.2443f + Mth.m_14031_(t * 1.3f + 2.0f) * 0.08f) + cR * 1.10f - upR * 0.45f + swR * 1.20f;
        fingerRight3.f_104203_ = (0.2443f + Mth.m_14031_(t * 1.3f + 3.0f) * 0.08f) + cR * 1.10f - upR * 0.45f + swR * 1.20f;

        // Left arm
        float cL = Mth.m_14036_(claw[1], 0F, 1F);
        // Repeats the right-arm steps on index 1 of claw and swipe.
        float sL = swipe[1];
        float V = Mth.m_14036_(sL, 0F, 1F);
        float v1 = Mth.m_14036_((V - 0.00f) / 0.35f, 0F, 1F); v1 = v1*v1*(3f-2f*v1);
        float v2 = Mth.m_14036_((V - 0.35f) / 0.20f, 0F, 1F); v2 = v2*v2*(3f-2f*v2);
        float v3 = Mth.m_14036_((V - 0.60f) / 0.40f, 0F, 1F); v3 = v3*v3*(3f-2f*v3);
        float upL = v1 * (1f - v2);
        float swL = v2 * (1f - v3);
        // Idle waves for this arm are offset by 1.6 rad so the arms sway out of step, and the roll
        // below is negated to mirror the right arm.
        float idleArmL = 1f - Math.max(cL, upL * (1f - v3));

        // Pitch upper arm
        armLeft.f_104203_ = (0.2443f + Mth.m_14031_(t+1.6f)*bwL*idleArmL) - cL * 1.25f - upL * 1.4f - swL * 0.3f;
        // Roll upper arm
        armLeft.f_104205_ = (-0.1745f - (upL*0.75f + swL*0.3f)) ;
        // Pitch forearm
        forearmLeft.f_104203_ = (-0.8029f + Mth.m_14031_(t+1.6f-0.8f) * bwL*idleArmL) + cL * 0.50f + upL * 0.20f - swL * 0.45f;
        // Pitch hand
        handLeft.f_104203_ = 0.5236f - cL * 0.30f - upL * 0.50f + swL * 0.60f;

        // Same finger offsets as the right hand, so the two hands' fingers ripple in step with
        // each other.
        fingerLeft0.f_104203_ = (0.2443f + Mth.m_14031_(t * 1.3f + 0.0f) * 0.08f) + cL * 1.10f - upL * 0.45f + swL * 1.20f;
        fingerLeft1.f_104203_ = (0.2443f + Mth.m_14031_(t * 1.3f + 1.0f) * 0.08f) + cL * 1.10f - upL * 0.45f + swL * 1.20f;
        fingerLeft2.f_104203_ = (0.2443f + Mth.m_14031_(t * 1.3f + 2.0f) * 0.08f) + cL * 1.10f - upL * 0.45f + swL * 1.20f;
        fingerLeft3.f_104203_ = (0.2443f + Mth.m_14031_(t * 1.3f + 3.0f) * 0.08f) + cL * 1.10f - upL * 0.45f + swL * 1.20f;

        // Flames scale
        flameRight.f_233554_ = 1.0f + Mth.m_14031_(ageInTicks * 0.9f + 0.0f) * 0.20f;
        // Flames stretch between 0.8 and 1.2, driven by ageInTicks alone, so phase does not affect
        // them; the left flame lags the right by 0.8 rad.
        flameLeft.f_233554_  = 1.0f + Mth.m_14031_(ageInTicks * 0.9f + 0.8f) * 0.20f;
    }

    /**
     * Only the root is drawn; every other part, nails included, is its descendant and is drawn
     * through it with the poses set in m_6973_.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) 
    {
        legSegment.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
