/*
 * Defines a winged, tailed humanoid morph model and animates it, along with helpers that bend an
 * ordinary humanoid or player model to match it. createBodyLayer builds the part tree, and the
 * constructor looks up each part in that tree by name. m_6973_ runs every frame: it resets the
 * parts, runs the superclass pose, then layers on blends driven by the public flying, claws and
 * jinheim values, and records the entity that m_7695_ later uses to coat its main arm. posePlayer
 * repeats the same torso, head and arm math on another model, and fitArmour moves an armour
 * model's arms back off posePlayer's hold offsets. renderGraftOn and renderFirstPersonArm draw
 * this model's limbs in first person through FirstPersonLimbs and ArmCoating.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * The inherited head, body, arm and leg parts act as parents for the extra hy parts. HandGraft
 * lets first-person code ask this model to draw its own arm in the pose of another model's arm
 * part.
 */
public class NidhoggrHybridModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    /**
     * The model must be baked from createBodyLayer's definition, because the constructor looks up
     * every hy part by name and needs those children to exist.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "nidhoggr_hybrid"), "main");
    /**
     * Texture that renderGraftOn binds itself; m_7695_ instead draws into whatever buffer its
     * caller hands it.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/nidhoggr_hybrid.png");
    /**
     * posePlayer scales the target's body by these on x and z. TORSO_DEPTH also sets the head
     * pivot shift in both posing methods: 1.5 · 8 = 12, the same distance the body pivot is moved
     * by.
     */
    public static final float TORSO_WIDTH = 1.35F;
    public static final float TORSO_DEPTH = 1.50F;
    /**
     * Outward and upward offset of each arm pivot in m_6973_. fitArmour also uses SHOULDER_OUT, so
     * armour arms land on the same x as these pivots.
     */
    public static final float SHOULDER_OUT = 3.0F;
    public static final float SHOULDER_UP = 1.25F;
    /**
     * Used only by posePlayer and fitArmour. HOLD_OUT takes SHOULDER_OUT's place on x. (HOLD_Y,
     * −HOLD_Z) is a y/z displacement turned through the arm's x rotation, so it follows the arm as
     * it swings.
     */
    public static final float HOLD_OUT = 2.3F;
    public static final float HOLD_Y = 5.1F;
    public static final float HOLD_Z = 1.8F;
    /**
     * First-person scales that renderGraftOn puts on the drawn arm: 0.85 across x and z, 0.62
     * along y.
     */
    private static final float FP_WIDTH = 0.85F;
    private static final float FP_LENGTH = 0.62F;

    /**
     * Blend input written from outside and clamped to [0, 1] on each read, with 0 removing its
     * share. It leans the torso, spreads and flaps the wings, lifts the tail and fixes the legs in
     * a flying pose.
     */
    public float flying;
    /**
     * Attack progress per arm: index 0 drives the right arm and index 1 the left. Each value runs
     * from 0 to 1 through a strike, a short hold and a return; 0 and 1 both leave the arm
     * unchanged.
     */
    public float[] claws = new float[2];
    /**
     * Progress of a pose that raises only the right arm, opens the wings to 0.7 and tips the head.
     * It is full between 0.25 and 0.8 and fades to nothing at 0 and at 1.
     */
    public float jinheim;

    /**
     * Last entity passed to m_6973_. m_7695_ reads it to pick the arm to coat, so coating is
     * skipped until the first animation call has stored an entity.
     */
    private LivingEntity renderedEntity;

    /**
     * Handles into the baked tree, filled once by the constructor. Where each part sits in the
     * tree decides which parent rotations it inherits.
     */
    private final ModelPart hyHood;
    private final ModelPart hyTeeth;
    private final ModelPart hySpikeHead0;
    private final ModelPart hySpikeHead1;
    private final ModelPart hySpikeHead2;
    private final ModelPart hyBack;
    private final ModelPart hyTraps;
    private final ModelPart hyHips;
    private final ModelPart hyWingRight;
    private final ModelPart hyWingArmRight;
    private final ModelPart hyWingForeRight;
    private final ModelPart hyWingFingerRight0;
    private final ModelPart hyWebRight0;
    private final ModelPart hyWingFingerRight1;
    private final ModelPart hyWebRight1;
    private final ModelPart hyWingFingerRight2;
    private final ModelPart hyWebRight2;
    private final ModelPart hyWingClawRight;
    private final ModelPart hyWebRight3;
    private final ModelPart hyWebRight4;
    private final ModelPart hyWingLeft;
    private final ModelPart hyWingArmLeft;
    private final ModelPart hyWingForeLeft;
    private final ModelPart hyWingFingerLeft0;
    private final ModelPart hyWebLeft0;
    private final ModelPart hyWingFingerLeft1;
    private final ModelPart hyWebLeft1;
    private final ModelPart hyWingFingerLeft2;
    private final ModelPart hyWebLeft2;
    private final ModelPart hyWingClawLeft;
    private final ModelPart hyWebLeft3;
    private final ModelPart hyWebLeft4;
    private final ModelPart hySpikeBack0;
    private final ModelPart hySpikeBack1;
    private final ModelPart hySpikeBack2;
    private final ModelPart hySpikeBack3;
    private final ModelPart hyTail0;
    private final ModelPart hyTail1;
    private final ModelPart hyTail2;
    private final ModelPart hyTail3;
    private final ModelPart hyTail4;
    private final ModelPart hyTail5;
    private final ModelPart hySpikeTail4;
    private final ModelPart hySpikeTail3;
    private final ModelPart hySpikeTail2;
    private final ModelPart hySpikeTail1;
    private final ModelPart hySpikeTail0;
    private final ModelPart hyArmRight;
    private final ModelPart hyForeRight;
    private final ModelPart hyFingerRight0;
    private final ModelPart hyClawRight0;
    private final ModelPart hyFingerRight1;
    private final ModelPart hyClawRight1;
    private final ModelPart hyFingerRight2;
    private final ModelPart hyClawRight2;
    private final ModelPart hyThumbRight;
    private final ModelPart hyClawThumbRight;
    private final ModelPart hyArmLeft;
    private final ModelPart hyForeLeft;
    private final ModelPart hyFingerLeft0;
    private final ModelPart hyClawLeft0;
    private final ModelPart hyFingerLeft1;
    private final ModelPart hyClawLeft1;
    private final ModelPart hyFingerLeft2;
    private final ModelPart hyClawLeft2;
    private final ModelPart hyThumbLeft;
    private final ModelPart hyClawThumbLeft;
    private final ModelPart hyThighRight;
    private final ModelPart hyShinRight;
    private final ModelPart hyMetaRight;
    private final ModelPart hyFootRight;
    private final ModelPart hyToeRight0;
    private final ModelPart hyClawToeRight0;
    private final ModelPart hyToeRight1;
    private final ModelPart hyClawToeRight1;
    private final ModelPart hyToeRight2;
    private final ModelPart hyClawToeRight2;
    private final ModelPart hyClawSpurRight;
    private final ModelPart hyThighLeft;
    private final ModelPart hyShinLeft;
    private final ModelPart hyMetaLeft;
    private final ModelPart hyFootLeft;
    private final ModelPart hyToeLeft0;
    private final ModelPart hyClawToeLeft0;
    private final ModelPart hyToeLeft1;
    private final ModelPart hyClawToeLeft1;
    private final ModelPart hyToeLeft2;
    private final ModelPart hyClawToeLeft2;
    private final ModelPart hyClawSpurLeft;

    /**
     * Each lookup must name a child of the exact part it is called on, the same parent used in
     * createBodyLayer. Moving a part in the definition without changing its lookup here makes
     * construction fail.
     */
    public NidhoggrHybridModel(ModelPart root) {
        super(root);

        // The head carries the hood, teeth and crest spikes; the body carries the back, wings,
        // back spikes and tail.
        this.hyHood = this.f_102808_.m_171324_("hyHood");
        this.hyTeeth = this.f_102808_.m_171324_("hyTeeth");
        this.hySpikeHead0 = this.f_102808_.m_171324_("hySpikeHead0");
        this.hySpikeHead1 = this.f_102808_.m_171324_("hySpikeHead1");
        this.hySpikeHead2 = this.f_102808_.m_171324_("hySpikeHead2");
        this.hyBack = this.f_102810_.m_171324_("hyBack");
        this.hyTraps = this.f_102810_.m_171324_("hyTraps");
        this.hyHips = this.f_102810_.m_171324_("hyHips");
        this.hyWingRight = this.f_102810_.m_171324_("hyWingRight");
        // Wing chain: arm, forearm, then three fingers, each with its own web, plus a claw and one
        // web on the forearm and one web on the arm. Rotating any joint carries everything after
        // it.
        this.hyWingArmRight = this.hyWingRight.m_171324_("hyWingArmRight");
        this.hyWingForeRight = this.hyWingArmRight.m_171324_("hyWingForeRight");
        this.hyWingFingerRight0 = this.hyWingForeRight.m_171324_("hyWingFingerRight0");
        this.hyWebRight0 = this.hyWingFingerRight0.m_171324_("hyWebRight0");
        this.hyWingFingerRight1 = this.hyWingForeRight.m_171324_("hyWingFingerRight1");
        this.hyWebRight1 = this.hyWingFingerRight1.m_171324_("hyWebRight1");
        this.hyWingFingerRight2 = this.hyWingForeRight.m_171324_("hyWingFingerRight2");
        this.hyWebRight2 = this.hyWingFingerRight2.m_171324_("hyWebRight2");
        this.hyWingClawRight = this.hyWingForeRight.m_171324_("hyWingClawRight");
        this.hyWebRight3 = this.hyWingForeRight.m_171324_("hyWebRight3");
        this.hyWebRight4 = this.hyWingArmRight.m_171324_("hyWebRight4");
        this.hyWingLeft = this.f_102810_.m_171324_("hyWingLeft");
        this.hyWingArmLeft = this.hyWingLeft.m_171324_("hyWingArmLeft");
        this.hyWingForeLeft = this.hyWingArmLeft.m_171324_("hyWingForeLeft");
        this.hyWingFingerLeft0 = this.hyWingForeLeft.m_171324_("hyWingFingerLeft0");
        this.hyWebLeft0 = this.hyWingFingerLeft0.m_171324_("hyWebLeft0");
        this.hyWingFingerLeft1 = this.hyWingForeLeft.m_171324_("hyWingFingerLeft1");
        this.hyWebLeft1 = this.hyWingFingerLeft1.m_171324_("hyWebLeft1");
        this.hyWingFingerLeft2 = this.hyWingForeLeft.m_171324_("hyWingFingerLeft2");
        this.hyWebLeft2 = this.hyWingFingerLeft2.m_171324_("hyWebLeft2");
        this.hyWingClawLeft = this.hyWingForeLeft.m_171324_("hyWingClawLeft");
        this.hyWebLeft3 = this.hyWingForeLeft.m_171324_("hyWebLeft3");
        this.hyWebLeft4 = this.hyWingArmLeft.m_171324_("hyWebLeft4");
        this.hySpikeBack0 = this.f_102810_.m_171324_("hySpikeBack0");
        this.hySpikeBack1 = this.f_102810_.m_171324_("hySpikeBack1");
        this.hySpikeBack2 = this.f_102810_.m_171324_("hySpikeBack2");
        this.hySpikeBack3 = this.f_102810_.m_171324_("hySpikeBack3");
        this.hyTail0 = this.f_102810_.m_171324_("hyTail0");
        // Each tail segment hangs from the one before it, and each tail spike from its segment, so
        // the yaw set per segment in m_6973_ adds up toward the tip.
        this.hyTail1 = this.hyTail0.m_171324_("hyTail1");
        this.hyTail2 = this.hyTail1.m_171324_("hyTail2");
        this.hyTail3 = this.hyTail2.m_171324_("hyTail3");
        this.hyTail4 = this.hyTail3.m_171324_("hyTail4");
        this.hyTail5 = this.hyTail4.m_171324_("hyTail5");
        this.hySpikeTail4 = this.hyTail4.m_171324_("hySpikeTail4");
        this.hySpikeTail3 = this.hyTail3.m_171324_("hySpikeTail3");
        this.hySpikeTail2 = this.hyTail2.m_171324_("hySpikeTail2");
        this.hySpikeTail1 = this.hyTail1.m_171324_("hySpikeTail1");
        this.hySpikeTail0 = this.hyTail0.m_171324_("hySpikeTail0");
        this.hyArmRight = this.f_102811_.m_171324_("hyArmRight");
        // Fingers, claws and thumb are children of hyArmRight, not hyForeRight, so they follow the
        // whole arm but not the forearm's own rotation.
        this.hyForeRight = this.hyArmRight.m_171324_("hyForeRight");
        this.hyFingerRight0 = this.hyArmRight.m_171324_("hyFingerRight0");
        this.hyClawRight0 = this.hyArmRight.m_171324_("hyClawRight0");
        this.hyFingerRight1 = this.hyArmRight.m_171324_("hyFingerRight1");
        this.hyClawRight1 = this.hyArmRight.m_171324_("hyClawRight1");
        this.hyFingerRight2 = this.hyArmRight.m_171324_("hyFingerRight2");
        this.hyClawRight2 = this.hyArmRight.m_171324_("hyClawRight2");
        this.hyThumbRight = this.hyArmRight.m_171324_("hyThumbRight");
        this.hyClawThumbRight = this.hyArmRight.m_171324_("hyClawThumbRight");
        this.hyArmLeft = this.f_102812_.m_171324_("hyArmLeft");
        this.hyForeLeft = this.hyArmLeft.m_171324_("hyForeLeft");
        this.hyFingerLeft0 = this.hyArmLeft.m_171324_("hyFingerLeft0");
        this.hyClawLeft0 = this.hyArmLeft.m_171324_("hyClawLeft0");
        this.hyFingerLeft1 = this.hyArmLeft.m_171324_("hyFingerLeft1");
        this.hyClawLeft1 = this.hyArmLeft.m_171324_("hyClawLeft1");
        this.hyFingerLeft2 = this.hyArmLeft.m_171324_("hyFingerLeft2");
        this.hyClawLeft2 = this.hyArmLeft.m_171324_("hyClawLeft2");
        this.hyThumbLeft = this.hyArmLeft.m_171324_("hyThumbLeft");
        this.hyClawThumbLeft = this.hyArmLeft.m_171324_("hyClawThumbLeft");
        this.hyThighRight = this.f_102813_.m_171324_("hyThighRight");
        // Leg chain of thigh, shin, hyMeta and foot, with toes, toe claws and a spur below the
        // foot. m_6973_ relies on this nesting when it counter-rotates the foot.
        this.hyShinRight = this.hyThighRight.m_171324_("hyShinRight");
        this.hyMetaRight = this.hyShinRight.m_171324_("hyMetaRight");
        this.hyFootRight = this.hyMetaRight.m_171324_("hyFootRight");
        this.hyToeRight0 = this.hyFootRight.m_171324_("hyToeRight0");
        this.hyClawToeRight0 = this.hyToeRight0.m_171324_("hyClawToeRight0");
        this.hyToeRight1 = this.hyFootRight.m_171324_("hyToeRight1");
        this.hyClawToeRight1 = this.hyToeRight1.m_171324_("hyClawToeRight1");
        this.hyToeRight2 = this.hyFootRight.m_171324_("hyToeRight2");
        this.hyClawToeRight2 = this.hyToeRight2.m_171324_("hyClawToeRight2");
        this.hyClawSpurRight = this.hyFootRight.m_171324_("hyClawSpurRight");
        this.hyThighLeft = this.f_102814_.m_171324_("hyThighLeft");
        this.hyShinLeft = this.hyThighLeft.m_171324_("hyShinLeft");
        this.hyMetaLeft = this.hyShinLeft.m_171324_("hyMetaLeft");
        this.hyFootLeft = this.hyMetaLeft.m_171324_("hyFootLeft");
        this.hyToeLeft0 = this.hyFootLeft.m_171324_("hyToeLeft0");
        this.hyClawToeLeft0 = this.hyToeLeft0.m_171324_("hyClawToeLeft0");
        this.hyToeLeft1 = this.hyFootLeft.m_171324_("hyToeLeft1");
        this.hyClawToeLeft1 = this.hyToeLeft1.m_171324_("hyClawToeLeft1");
        this.hyToeLeft2 = this.hyFootLeft.m_171324_("hyToeLeft2");
        this.hyClawToeLeft2 = this.hyToeLeft2.m_171324_("hyClawToeLeft2");
        this.hyClawSpurLeft = this.hyFootLeft.m_171324_("hyClawSpurLeft");
    }

    /**
     * Starts from the plain humanoid mesh with no inflation, then replaces the head, body, arm,
     * leg and hat entries by name and attaches the hy parts beneath them. The 256 by 128 size
     * given at the end must cover every texture offset used here.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The head part itself has no boxes, so everything visible on it comes from its hy
        // children.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Each box is inflated a little more than the one before it, in steps of 0.006, so
        // overlapping or touching boxes never share exactly the same face depth. The second run of
        // boxes mirrors the first across x = 0, and the last four sit on the centre line.
        head.m_171599_("hyHood", CubeListBuilder.m_171558_().m_171514_(60, 52)
                        .m_171488_(-4.0F, -5.9F, -5.0F, 3.25F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(191, 46)
                        .m_171488_(-4.95F, -6.1F, -4.85F, 1.45F, 1.6F, 2.15F, new CubeDeformation(0.006F, 0.006F, 0.006F))
                        .m_171514_(95, 39)
                        .m_171488_(-4.8F, -6.7F, -4.2F, 0.8F, 4.4F, 1.9F, new CubeDeformation(0.012F, 0.012F, 0.012F))
                        .m_171514_(102, 52)
                        .m_171488_(-2.5F, -7.7F, -4.75F, 1.55F, 1.5F, 0.75F, new CubeDeformation(0.018F, 0.018F, 0.018F))
                        .m_171514_(91, 56)
                        .m_171488_(-4.3F, -7.3F, -4.7F, 1.6F, 1.0F, 0.7F, new CubeDeformation(0.024F, 0.024F, 0.024F))
                        .m_171514_(96, 56)
                        .m_171488_(-3.0F, -3.0F, -4.6F, 1.8F, 0.5F, 0.6F, new CubeDeformation(0.03F, 0.03F, 0.03F))
                        .m_171514_(107, 52)
                        .m_171488_(-4.4F, -3.0F, -4.7F, 1.4F, 1.5F, 0.7F, new CubeDeformation(0.036F, 0.036F, 0.036F))
                        .m_171514_(121, 56)
                        .m_171488_(-3.0F, -2.45F, -4.65F, 0.75F, 0.7F, 0.65F, new CubeDeformation(0.042F, 0.042F, 0.042F))
                        .m_171514_(143, 46)
                        .m_171488_(-4.7F, -8.85F, -4.7F, 3.4F, 0.85F, 2.4F, new CubeDeformation(0.048F, 0.048F, 0.048F))
                        .m_171514_(155, 46)
                        .m_171488_(-4.7F, -8.8F, 2.3F, 3.4F, 0.8F, 2.4F, new CubeDeformation(0.054F, 0.054F, 0.054F))
                        .m_171514_(175, 30)
                        .m_171488_(-4.85F, -8.2F, 2.4F, 0.85F, 5.0F, 2.2F, new CubeDeformation(0.06F, 0.06F, 0.06F))
                        .m_171514_(101, 56)
                        .m_171488_(-4.75F, -3.2F, 3.1F, 0.75F, 0.5F, 1.4F, new CubeDeformation(0.066F, 0.066F, 0.066F))
                        .m_171514_(36, 46)
                        .m_171488_(-4.4F, -8.1F, 4.0F, 3.0F, 3.5F, 0.8F, new CubeDeformation(0.072F, 0.072F, 0.072F))
                        .m_171514_(78, 52)
                        .m_171488_(-3.6F, -4.4F, 4.0F, 2.0F, 1.5F, 0.72F, new CubeDeformation(0.078F, 0.078F, 0.078F))
                        .m_171514_(69, 52)
                        .m_171488_(0.75f, -5.9F, -5.0F, 3.25F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(199, 46)
                        .m_171488_(3.5F, -6.1F, -4.85F, 1.45F, 1.6F, 2.15F, new CubeDeformation(0.006F, 0.006F, 0.006F))
                        .m_171514_(101, 39)
                        .m_171488_(4.0F, -6.7F, -4.2F, 0.8F, 4.4F, 1.9F, new CubeDeformation(0.012F, 0.012F, 0.012F))
                        .m_171514_(112, 52)
                        .m_171488_(0.95F, -7.7F, -4.75F, 1.55F, 1.5F, 0.75F, new CubeDeformation(0.018F, 0.018F, 0.018F))
                        .m_171514_(106, 56)
                        .m_171488_(2.7F, -7.3F, -4.7F, 1.6F, 1.0F, 0.7F, new CubeDeformation(0.024F, 0.024F, 0.024F))
                        .m_171514_(111, 56)
                        .m_171488_(1.2F, -3.0F, -4.6F, 1.8F, 0.5F, 0.6F, new CubeDeformation(0.03F, 0.03F, 0.03F))
                        .m_171514_(117, 52)
                        .m_171488_(3.0F, -3.0F, -4.7F, 1.4F, 1.5F, 0.7F, new CubeDeformation(0.036F, 0.036F, 0.036F))
                        .m_171514_(124, 56)
                        .m_171488_(2.25F, -2.45F, -4.65F, 0.75F, 0.7F, 0.65F, new CubeDeformation(0.042F, 0.042F, 0.042F))
                        .m_171514_(167, 46)
                        .m_171488_(1.3F, -8.85F, -4.7F, 3.4F, 0.85F, 2.4F, new CubeDeformation(0.048F, 0.048F, 0.048F))
                        .m_171514_(179, 46)
                        .m_171488_(1.3F, -8.8F, 2.3F, 3.4F, 0.8F, 2.4F, new CubeDeformation(0.054F, 0.054F, 0.054F))
                        .m_171514_(182, 30)
                        .m_171488_(4.0F, -8.2F, 2.4F, 0.85F, 5.0F, 2.2F, new CubeDeformation(0.06F, 0.06F, 0.06F))
                        .m_171514_(116, 56)
                        .m_171488_(4.0F, -3.2F, 3.1F, 0.75F, 0.5F, 1.4F, new CubeDeformation(0.066F, 0.066F, 0.066F))
                        .m_171514_(44, 46)
                        .m_171488_(1.4F, -8.1F, 4.0F, 3.0F, 3.5F, 0.8F, new CubeDeformation(0.072F, 0.072F, 0.072F))
                        .m_171514_(84, 52)
                        .m_171488_(1.6F, -4.4F, 4.0F, 2.0F, 1.5F, 0.72F, new CubeDeformation(0.078F, 0.078F, 0.078F))
                        .m_171514_(94, 46)
                        .m_171488_(-0.75F, -8.3F, -4.95F, 1.5F, 3.9F, 0.95F, new CubeDeformation(0.0F))
                        .m_171514_(122, 52)
                        .m_171488_(-0.5F, -4.4F, -4.75F, 1.0F, 1.3F, 0.75F, new CubeDeformation(0.006F, 0.006F, 0.006F))
                        .m_171514_(38, 19)
                        .m_171488_(-1.1F, -9.05F, -4.6F, 2.2F, 1.05F, 9.2F, new CubeDeformation(0.012F, 0.012F, 0.012F))
                        .m_171514_(88, 39)
                        .m_171488_(-1.1F, -8.6F, 4.0F, 2.2F, 5.8F, 0.95F, new CubeDeformation(0.018F, 0.018F, 0.018F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        head.m_171599_("hyTeeth", CubeListBuilder.m_171558_()
                        .m_171514_(127, 56)
                        .m_171488_(-2.0F, -2.0F, -4.6F, 0.5F, 1.1F, 0.6F, new CubeDeformation(0.0F))
                        .m_171514_(130, 56)
                        .m_171488_(1.5F, -2.0F, -4.6F, 0.5F, 1.1F, 0.6F, new CubeDeformation(0.006F, 0.006F, 0.006F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Three crest spikes pivot at y −8.3. The further back a spike sits in z, the more
        // negative its x rotation, so its upward box leans further toward +z.
        head.m_171599_("hySpikeHead0", CubeListBuilder.m_171558_()
                        .m_171514_(72, 39)
                        .m_171488_(-0.4F, -3.5F, -1.5F, 0.8F, 3.8F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -8.3F, -1.0F, -0.2094F, 0.0F, 0.0F));

        head.m_171599_("hySpikeHead1", CubeListBuilder.m_171558_()
                        .m_171514_(167, 30)
                        .m_171488_(-0.412F, -4.5F, -1.5F, 0.824F, 4.8F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -8.3F, 1.8F, -0.4189F, 0.0F, 0.0F));

        head.m_171599_("hySpikeHead2", CubeListBuilder.m_171558_()
                        .m_171514_(10, 30)
                        .m_171488_(-0.424F, -5.0F, -1.5F, 0.848F, 5.3F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -8.3F, 3.2F, -0.6981F, 0.0F, 0.0F));

        // The body part keeps only two thin side panels and a back plate; the bulk of the torso
        // comes from hyBack, hyTraps and hyHips.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-5.87F, -0.15F, -2.7F, 0.57F, 12.3F, 5.8F, new CubeDeformation(0.0F))
                        .m_171514_(13, 0)
                        .m_171488_(5.3F, -0.15F, -2.7F, 0.57F, 12.3F, 5.8F, new CubeDeformation(0.006F, 0.006F, 0.006F))
                        .m_171514_(26, 0)
                        .m_171488_(-5.5F, -0.3F, 2.8F, 11.0F, 12.6F, 0.65F, new CubeDeformation(0.012F, 0.012F, 0.012F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        body.m_171599_("hyBack", CubeListBuilder.m_171558_()
                        .m_171514_(50, 0)
                        .m_171488_(-5.45F, 0.3F, 1.7F, 10.9F, 10.0F, 2.85F, new CubeDeformation(0.0F))
                        .m_171514_(72, 30)
                        .m_171488_(-4.2F, 0.05F, 2.2F, 8.4F, 4.55F, 3.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        body.m_171599_("hyTraps", CubeListBuilder.m_171558_()
                        .m_171514_(42, 39)
                        .m_171488_(4.05F, -1.5F, -1.3F, 2.45F, 2.4F, 4.6F, new CubeDeformation(0.0F))
                        .m_171514_(57, 39)
                        .m_171488_(-6.5F, -1.5F, -1.3F, 2.45F, 2.4F, 4.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        body.m_171599_("hyHips", CubeListBuilder.m_171558_()
                        .m_171514_(0, 19)
                        .m_171488_(-5.95F, 9.3F, -3.25F, 11.9F, 3.2F, 6.85F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Wing roots sit at z 4.9 and are yawed ±0.6109 in mirrored pairs, and m_6973_ adds spread
        // yaw on top. Right-wing boxes reach toward −x from each pivot, left-wing boxes toward +x,
        // and every z rotation sign is flipped between the sides.
        PartDefinition hyWing = body.m_171599_("hyWingRight", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-2.5F, 1.5F, 4.9F, 0.0F, 0.6109F, 0.0F));

        PartDefinition hyWingArm = hyWing.m_171599_("hyWingArmRight", CubeListBuilder.m_171558_()
                        .m_171514_(99, 46)
                        .m_171488_(-8.3F, -0.8F, -0.8F, 9.2F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.8727F));

        // Each joint pivot sits near the far end of its parent box: the forearm at x −8 on the
        // 9.2-long arm, and the fingers and claw at x −10 on the forearm.
        PartDefinition hyWingFore = hyWingArm.m_171599_("hyWingForeRight", CubeListBuilder.m_171558_()
                        .m_171514_(12, 52)
                        .m_171488_(-10.25F, -0.6F, -0.6F, 10.55F, 1.2F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5585F));

        // Finger z rotations close to −π point the fingers back along the forearm at rest. m_6973_
        // opens them by adding up to 2.39 as spread rises.
        PartDefinition hyWingFinger0 = hyWingFore.m_171599_("hyWingFingerRight0", CubeListBuilder.m_171558_()
                        .m_171514_(158, 52)
                        .m_171488_(-14.12F, -0.4F, -0.4F, 14.42F, 0.8F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.0F, 0.0F, 0.0F, 0.0F, 0.0F, -2.8972F));

        // Webs are children of the bone they hang from and start at y 0.3 below its pivot, so the
        // y scale set each frame shrinks them toward that bone.
        hyWingFinger0.m_171599_("hyWebRight0", CubeListBuilder.m_171558_().m_171514_(189, 30)
                        .m_171488_(-14.0F, 0.3F, 0.1F, 14.0F, 6.7F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition hyWingFinger1 = hyWingFore.m_171599_("hyWingFingerRight1", CubeListBuilder.m_171558_()
                        .m_171514_(220, 52)
                        .m_171488_(-13.12F, -0.38F, -0.38F, 13.42F, 0.76F, 0.76F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.0F, 0.0F, 0.0F, 0.0F, 0.0F, -3.0369F));

        hyWingFinger1.m_171599_("hyWebRight1", CubeListBuilder.m_171558_().m_171514_(18, 30)
                        .m_171488_(-13.0F, 0.3F, 0.16F, 13.0F, 7.2F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition hyWingFinger2 = hyWingFore.m_171599_("hyWingFingerRight2", CubeListBuilder.m_171558_()
                        .m_171514_(29, 56)
                        .m_171488_(-11.12F, -0.36F, -0.36F, 11.42F, 0.72F, 0.72F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.0F, 0.0F, 0.0F, 0.0F, 0.0F, -3.1765F));

        hyWingFinger2.m_171599_("hyWebRight2", CubeListBuilder.m_171558_().m_171514_(107, 39)
                        .m_171488_(-11.0F, 0.3F, 0.22F, 11.0F, 5.7F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The wing claw has a small fixed tilt, and m_6973_ turns it by up to 0.96 as the wing
        // spreads.
        hyWingFore.m_171599_("hyWingClawRight", CubeListBuilder.m_171558_()
                        .m_171514_(79, 56)
                        .m_171488_(-2.0F, -0.3F, -0.3F, 2.0F, 0.6F, 0.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.2269F));

        hyWingFore.m_171599_("hyWebRight3", CubeListBuilder.m_171558_().m_171514_(0, 39)
                        .m_171488_(-10.0F, 0.5F, 0.28F, 10.0F, 6.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        hyWingArm.m_171599_("hyWebRight4", CubeListBuilder.m_171558_().m_171514_(96, 30)
                        .m_171488_(-8.0F, 0.7F, 0.34F, 8.8F, 6.8F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Left wing: the same bones and webs with boxes running toward +x and all rotation signs
        // reversed.
        PartDefinition hyWing2 = body.m_171599_("hyWingLeft", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(2.5F, 1.5F, 4.9F, 0.0F, -0.6109F, 0.0F));

        PartDefinition hyWingArm2 = hyWing2.m_171599_("hyWingArmLeft", CubeListBuilder.m_171558_()
                        .m_171514_(121, 46)
                        .m_171488_(-0.9F, -0.8F, -0.8F, 9.2F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.8727F));

        PartDefinition hyWingFore2 = hyWingArm2.m_171599_("hyWingForeLeft", CubeListBuilder.m_171558_()
                        .m_171514_(36, 52)
                        .m_171488_(-0.3F, -0.6F, -0.6F, 10.55F, 1.2F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.5585F));

        PartDefinition hyWingFinger02 = hyWingFore2.m_171599_("hyWingFingerLeft0", CubeListBuilder.m_171558_()
                        .m_171514_(189, 52)
                        .m_171488_(-0.3F, -0.4F, -0.4F, 14.42F, 0.8F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.8972F));

        hyWingFinger02.m_171599_("hyWebLeft0", CubeListBuilder.m_171558_().m_171514_(218, 30)
                        .m_171488_(0.0F, 0.3F, 0.1F, 14.0F, 6.7F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition hyWingFinger12 = hyWingFore2.m_171599_("hyWingFingerLeft1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 56)
                        .m_171488_(-0.3F, -0.38F, -0.38F, 13.42F, 0.76F, 0.76F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3.0369F));

        hyWingFinger12.m_171599_("hyWebLeft1", CubeListBuilder.m_171558_().m_171514_(45, 30)
                        .m_171488_(0.0F, 0.3F, 0.16F, 13.0F, 7.2F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition hyWingFinger22 = hyWingFore2.m_171599_("hyWingFingerLeft2", CubeListBuilder.m_171558_()
                        .m_171514_(54, 56)
                        .m_171488_(-0.3F, -0.36F, -0.36F, 11.42F, 0.72F, 0.72F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1765F));

        hyWingFinger22.m_171599_("hyWebLeft2", CubeListBuilder.m_171558_().m_171514_(130, 39)
                        .m_171488_(0.0F, 0.3F, 0.22F, 11.0F, 5.7F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        hyWingFore2.m_171599_("hyWingClawLeft", CubeListBuilder.m_171558_()
                        .m_171514_(85, 56)
                        .m_171488_(0.0F, -0.3F, -0.3F, 2.0F, 0.6F, 0.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2269F));

        hyWingFore2.m_171599_("hyWebLeft3", CubeListBuilder.m_171558_().m_171514_(21, 39)
                        .m_171488_(0.0F, 0.5F, 0.28F, 10.0F, 6.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        hyWingArm2.m_171599_("hyWebLeft4", CubeListBuilder.m_171558_().m_171514_(115, 30)
                        .m_171488_(-0.8F, 0.7F, 0.34F, 8.8F, 6.8F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Back spikes pivot at z 4.2 down the spine. Their x rotations grow from −1.0821 to
        // −1.4312, so the lower spikes lie flatter.
        body.m_171599_("hySpikeBack0", CubeListBuilder.m_171558_()
                        .m_171514_(117, 19)
                        .m_171488_(-0.436F, -6.5F, -1.8F, 0.872F, 7.1F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.8F, 4.2F, -1.0821F, 0.0F, 0.0F));

        body.m_171599_("hySpikeBack1", CubeListBuilder.m_171558_()
                        .m_171514_(126, 19)
                        .m_171488_(-0.448F, -6.5F, -1.8F, 0.896F, 7.1F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.0F, 4.2F, -1.2217F, 0.0F, 0.0F));

        body.m_171599_("hySpikeBack2", CubeListBuilder.m_171558_()
                        .m_171514_(150, 19)
                        .m_171488_(-0.46F, -5.5F, -1.8F, 0.92F, 6.1F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.0F, 4.2F, -1.3265F, 0.0F, 0.0F));

        body.m_171599_("hySpikeBack3", CubeListBuilder.m_171558_()
                        .m_171514_(0, 30)
                        .m_171488_(-0.472F, -4.5F, -1.8F, 0.944F, 5.1F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 9.6F, 4.2F, -1.4312F, 0.0F, 0.0F));

        // The tail root hangs from the lower back at y 10, z 2.4, pitched 0.6981. Each later
        // segment is offset by roughly its parent's length (5, 5, 4.5, 4.5, 4) and adds a small
        // pitch of its own, so the tail curls.
        PartDefinition hyTail0 = body.m_171599_("hyTail0", CubeListBuilder.m_171558_()
                        .m_171514_(99, 19)
                        .m_171488_(-2.2F, -1.0F, -2.2F, 4.4F, 6.4959F, 4.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 10.0F, 2.4F, 0.6981F, 0.0F, 0.0F));

        PartDefinition hyTail1 = hyTail0.m_171599_("hyTail1", CubeListBuilder.m_171558_()
                        .m_171514_(135, 19)
                        .m_171488_(-1.8F, -0.4959F, -1.8F, 3.6F, 5.8829F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 5.0F, 0.0F, 0.2618F, 0.0F, 0.0F));

        PartDefinition hyTail2 = hyTail1.m_171599_("hyTail2", CubeListBuilder.m_171558_()
                        .m_171514_(236, 19)
                        .m_171488_(-1.4F, -0.387F, -1.4F, 2.8F, 5.2068F, 2.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 5.0F, 0.0F, 0.2269F, 0.0F, 0.0F));

        PartDefinition hyTail3 = hyTail2.m_171599_("hyTail3", CubeListBuilder.m_171558_()
                        .m_171514_(158, 30)
                        .m_171488_(-1.1F, -0.3198F, -1.1F, 2.2F, 5.0761F, 2.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.5F, 0.0F, 0.2094F, 0.0F, 0.0F));

        PartDefinition hyTail4 = hyTail3.m_171599_("hyTail4", CubeListBuilder.m_171558_()
                        .m_171514_(26, 46)
                        .m_171488_(-0.75F, -0.2562F, -0.75F, 1.5F, 4.4716F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.5F, 0.0F, 0.2094F, 0.0F, 0.0F));

        hyTail4.m_171599_("hyTail5", CubeListBuilder.m_171558_()
                        .m_171514_(32, 46)
                        .m_171488_(-0.5F, -0.2154F, -0.5F, 1.0F, 4.7154F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.2269F, 0.0F, 0.0F));

        // Tail spikes are turned a quarter turn in x, so their boxes, which extend toward −y,
        // point toward +z.
        hyTail4.m_171599_("hySpikeTail4", CubeListBuilder.m_171558_()
                        .m_171514_(249, 46)
                        .m_171488_(-0.532F, -1.4F, -0.8F, 1.064F, 2.0F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.0F, 0.7F, -1.5708F, 0.0F, 0.0F));

        hyTail3.m_171599_("hySpikeTail3", CubeListBuilder.m_171558_()
                        .m_171514_(52, 46)
                        .m_171488_(-0.52F, -1.9F, -0.925F, 1.04F, 2.5F, 1.85F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.25F, 1.1F, -1.5708F, 0.0F, 0.0F));

        hyTail2.m_171599_("hySpikeTail2", CubeListBuilder.m_171558_()
                        .m_171514_(12, 46)
                        .m_171488_(-0.508F, -2.4F, -1.05F, 1.016F, 3.0F, 2.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.25F, 1.5F, -1.5708F, 0.0F, 0.0F));

        hyTail1.m_171599_("hySpikeTail1", CubeListBuilder.m_171558_()
                        .m_171514_(19, 46)
                        .m_171488_(-0.496F, -2.9F, -1.175F, 0.992F, 3.5F, 2.35F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.5F, 1.9F, -1.5708F, 0.0F, 0.0F));

        hyTail0.m_171599_("hySpikeTail0", CubeListBuilder.m_171558_()
                        .m_171514_(80, 39)
                        .m_171488_(-0.484F, -3.4F, -1.3F, 0.968F, 4.0F, 2.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.5F, 2.3F, -1.5708F, 0.0F, 0.0F));

        // Arm pivots sit at x ±8, y 0.75. The shoulder and upper-arm boxes belong to the arm part
        // itself, while the rest of the arm belongs to hyArmRight.
        PartDefinition arm0 = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(78, 0)
                        .m_171488_(-3.0F, -3.25F, -3.0F, 6.0F, 6.15F, 6.25F, new CubeDeformation(0.0F))
                        .m_171514_(61, 19)
                        .m_171488_(-2.8F, 2.6F, -1.9F, 4.4F, 6.146F, 4.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-8.0F, 0.75F, 0.0F));

        // hyArmRight has no offset or rotation of its own, so it moves exactly with the right arm
        // pose.
        PartDefinition hyArm = arm0.m_171599_("hyArmRight", CubeListBuilder.m_171558_()
                        .m_171514_(202, 19)
                        .m_171488_(-2.4F, 13.0F, -3.8F, 4.3F, 4.25F, 4.1F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The forearm only has a fixed rest rotation; neither animation method poses it.
        hyArm.m_171599_("hyForeRight", CubeListBuilder.m_171558_()
                        .m_171514_(128, 0)
                        .m_171488_(-2.4F, -0.9F, -2.4F, 4.8F, 7.9F, 4.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.0F, 7.2F, 1.0F, -0.4484F, -0.245F, 0.0F));

        // Fingers are yawed a quarter turn and spaced 1.5 apart in z. Each claw sits 2.6 lower
        // than its finger, with a steeper pitch.
        hyArm.m_171599_("hyFingerRight0", CubeListBuilder.m_171558_()
                        .m_171514_(58, 46)
                        .m_171488_(-0.7F, 0.0F, -0.7F, 1.4F, 2.9F, 1.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2F, 15.5F, -3.3F, -0.0384F, -1.5708F, 0.0F));

        hyArm.m_171599_("hyClawRight0", CubeListBuilder.m_171558_()
                        .m_171514_(126, 52)
                        .m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.1F, 18.1F, -3.3F, -0.5124F, -1.5708F, 0.0F));

        hyArm.m_171599_("hyFingerRight1", CubeListBuilder.m_171558_()
                        .m_171514_(64, 46)
                        .m_171488_(-0.7F, 0.0F, -0.7F, 1.4F, 2.9F, 1.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2F, 15.5F, -1.8F, -0.0384F, -1.5708F, 0.0F));

        hyArm.m_171599_("hyClawRight1", CubeListBuilder.m_171558_()
                        .m_171514_(130, 52)
                        .m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.1F, 18.1F, -1.8F, -0.5124F, -1.5708F, 0.0F));

        hyArm.m_171599_("hyFingerRight2", CubeListBuilder.m_171558_()
                        .m_171514_(70, 46)
                        .m_171488_(-0.7F, 0.0F, -0.7F, 1.4F, 2.9F, 1.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2F, 15.5F, -0.3F, -0.0384F, -1.5708F, 0.0F));

        hyArm.m_171599_("hyClawRight2", CubeListBuilder.m_171558_()
                        .m_171514_(134, 52)
                        .m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.1F, 18.1F, -0.3F, -0.5124F, -1.5708F, 0.0F));

        hyArm.m_171599_("hyThumbRight", CubeListBuilder.m_171558_()
                        .m_171514_(0, 52)
                        .m_171488_(-0.7F, 0.0F, -0.7F, 1.4F, 2.25F, 1.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.7F, 15.3F, -3.5F, -1.0863F, 0.0F, 0.0F));

        hyArm.m_171599_("hyClawThumbRight", CubeListBuilder.m_171558_()
                        .m_171514_(138, 52)
                        .m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.7F, 16.3F, -5.4F, -0.833F, 0.0F, 0.0F));

        // Left arm: the right arm's layout mirrored in x, with the same box sizes.
        PartDefinition arm1 = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(103, 0)
                        .m_171488_(-3.0F, -3.25F, -3.0F, 6.0F, 6.15F, 6.25F, new CubeDeformation(0.0F))
                        .m_171514_(80, 19)
                        .m_171488_(-1.6F, 2.6F, -1.9F, 4.4F, 6.146F, 4.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(8.0F, 0.75F, 0.0F));

        PartDefinition hyArm2 = arm1.m_171599_("hyArmLeft", CubeListBuilder.m_171558_()
                        .m_171514_(219, 19)
                        .m_171488_(-1.9F, 13.0F, -3.8F, 4.3F, 4.25F, 4.1F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        hyArm2.m_171599_("hyForeLeft", CubeListBuilder.m_171558_()
                        .m_171514_(148, 0)
                        .m_171488_(-2.4F, -0.9F, -2.4F, 4.8F, 7.9F, 4.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0F, 7.2F, 1.0F, -0.4484F, 0.245F, 0.0F));

        hyArm2.m_171599_("hyFingerLeft0", CubeListBuilder.m_171558_().m_171514_(76, 46)
                        .m_171488_(-0.7F, 0.0F, -0.7F, 1.4F, 2.9F, 1.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.2F, 15.5F, -3.3F, -0.0384F, 1.5708F, 0.0F));

        hyArm2.m_171599_("hyClawLeft0", CubeListBuilder.m_171558_()
                        .m_171514_(142, 52)
                        .m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.1F, 18.1F, -3.3F, -0.5124F, 1.5708F, 0.0F));

        hyArm2.m_171599_("hyFingerLeft1", CubeListBuilder.m_171558_().m_171514_(82, 46)
                        .m_171488_(-0.7F, 0.0F, -0.7F, 1.4F, 2.9F, 1.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.2F, 15.5F, -1.8F, -0.0384F, 1.5708F, 0.0F));

        hyArm2.m_171599_("hyClawLeft1", CubeListBuilder.m_171558_()
                        .m_171514_(146, 52)
                        .m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.1F, 18.1F, -1.8F, -0.5124F, 1.5708F, 0.0F));

        hyArm2.m_171599_("hyFingerLeft2", CubeListBuilder.m_171558_().m_171514_(88, 46)
                        .m_171488_(-0.7F, 0.0F, -0.7F, 1.4F, 2.9F, 1.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.2F, 15.5F, -0.3F, -0.0384F, 1.5708F, 0.0F));

        hyArm2.m_171599_("hyClawLeft2", CubeListBuilder.m_171558_()
                        .m_171514_(150, 52)
                        .m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.1F, 18.1F, -0.3F, -0.5124F, 1.5708F, 0.0F));

        hyArm2.m_171599_("hyThumbLeft", CubeListBuilder.m_171558_()
                        .m_171514_(6, 52)
                        .m_171488_(-0.7F, 0.0F, -0.7F, 1.4F, 2.25F, 1.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.7F, 15.3F, -3.5F, -1.0863F, -0.0F, 0.0F));

        hyArm2.m_171599_("hyClawThumbLeft", CubeListBuilder.m_171558_()
                        .m_171514_(154, 52)
                        .m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.7F, 16.3F, -5.4F, -0.833F, -0.0F, 0.0F));

        // The leg parts themselves are empty and pivot at x ±1.9, y 12; the visible leg is
        // entirely the hy chain.
        PartDefinition leg0 = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        // The rest x rotations of thigh, shin, hyMeta and foot (−0.4765, 1.345, −1.519 and 0.6504)
        // sum to about −0.0001, so at rest the foot lies almost flat. m_6973_ keeps that sum while
        // walking.
        PartDefinition hyThigh = leg0.m_171599_("hyThighRight", CubeListBuilder.m_171558_()
                        .m_171514_(200, 0)
                        .m_171488_(-4.4F, 0.0F, -3.5F, 6.0F, 4.7F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(160, 19)
                        .m_171488_(-3.9F, 4.4F, -2.7F, 5.0F, 3.096F, 5.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4765F, 0.0F, 0.0F));

        PartDefinition hyShin = hyThigh.m_171599_("hyShinRight", CubeListBuilder.m_171558_()
                        .m_171514_(168, 0)
                        .m_171488_(-3.4F, -0.97F, -1.9F, 4.0F, 9.17F, 3.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 6.9771F, 0.0F, 1.345F, 0.0F, 0.0F));

        PartDefinition hyMeta = hyShin.m_171599_("hyMetaRight", CubeListBuilder.m_171558_()
                        .m_171514_(134, 30)
                        .m_171488_(-2.9F, -0.97F, -1.5F, 3.0F, 4.07F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 6.8118F, 0.0F, -1.519F, 0.0F, 0.0F));

        PartDefinition hyFoot = hyMeta.m_171599_("hyFootRight", CubeListBuilder.m_171558_()
                        .m_171514_(153, 39)
                        .m_171488_(-3.9F, 0.0F, -2.6F, 5.0F, 1.1F, 4.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.8901F, 0.0F, 0.6504F, 0.0F, 0.0F));

        // The outer toes are yawed ±0.2967 so they splay; the middle toe is straight. Each toe
        // claw pivots at z −3.6 from its toe.
        PartDefinition hyToe0 = hyFoot.m_171599_("hyToeRight0", CubeListBuilder.m_171558_()
                        .m_171514_(193, 39)
                        .m_171488_(-0.7F, 0.04F, -3.8F, 1.4F, 1.01F, 4.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.1F, 0.0F, -2.0F, 0.0F, -0.2967F, 0.0F));

        hyToe0.m_171599_("hyClawToeRight0", CubeListBuilder.m_171558_()
                        .m_171514_(207, 46)
                        .m_171488_(-0.4F, -0.4F, -2.4F, 0.8F, 0.8F, 2.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.45F, -3.6F, -0.2443F, 0.0F, 0.0F));

        PartDefinition hyToe1 = hyFoot.m_171599_("hyToeRight1", CubeListBuilder.m_171558_()
                        .m_171514_(205, 39)
                        .m_171488_(-0.7F, 0.07F, -3.8F, 1.4F, 0.96F, 4.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.4F, 0.0F, -2.0F));

        hyToe1.m_171599_("hyClawToeRight1", CubeListBuilder.m_171558_()
                        .m_171514_(214, 46)
                        .m_171488_(-0.4F, -0.4F, -2.4F, 0.8F, 0.8F, 2.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.45F, -3.6F, -0.2443F, 0.0F, 0.0F));

        PartDefinition hyToe2 = hyFoot.m_171599_("hyToeRight2", CubeListBuilder.m_171558_()
                        .m_171514_(217, 39)
                        .m_171488_(-0.7F, 0.1F, -3.8F, 1.4F, 0.91F, 4.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.3F, 0.0F, -2.0F, 0.0F, 0.2967F, 0.0F));

        hyToe2.m_171599_("hyClawToeRight2", CubeListBuilder.m_171558_()
                        .m_171514_(221, 46)
                        .m_171488_(-0.4F, -0.4F, -2.4F, 0.8F, 0.8F, 2.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.45F, -3.6F, -0.2443F, 0.0F, 0.0F));

        hyFoot.m_171599_("hyClawSpurRight", CubeListBuilder.m_171558_()
                        .m_171514_(90, 52)
                        .m_171488_(-0.45F, -0.4F, -0.2F, 0.9F, 0.8F, 2.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.4F, 0.35F, 2.0F, 0.384F, 0.0F, 0.0F));

        // Left leg: the right leg's chain mirrored in x, with identical rest rotations.
        PartDefinition leg1 = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        PartDefinition hyThigh2 = leg1.m_171599_("hyThighLeft", CubeListBuilder.m_171558_()
                        .m_171514_(226, 0)
                        .m_171488_(-1.6F, 0.0F, -3.5F, 6.0F, 4.7F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(181, 19)
                        .m_171488_(-1.1F, 4.4F, -2.7F, 5.0F, 3.096F, 5.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4765F, 0.0F, 0.0F));

        PartDefinition hyShin2 = hyThigh2.m_171599_("hyShinLeft", CubeListBuilder.m_171558_()
                        .m_171514_(184, 0)
                        .m_171488_(-0.6F, -0.97F, -1.9F, 4.0F, 9.17F, 3.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 6.9771F, 0.0F, 1.345F, 0.0F, 0.0F));

        PartDefinition hyMeta2 = hyShin2.m_171599_("hyMetaLeft", CubeListBuilder.m_171558_()
                        .m_171514_(146, 30)
                        .m_171488_(-0.1F, -0.97F, -1.5F, 3.0F, 4.07F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 6.8118F, 0.0F, -1.519F, 0.0F, 0.0F));

        PartDefinition hyFoot2 = hyMeta2.m_171599_("hyFootLeft", CubeListBuilder.m_171558_()
                        .m_171514_(173, 39)
                        .m_171488_(-1.1F, 0.0F, -2.6F, 5.0F, 1.1F, 4.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.8901F, 0.0F, 0.6504F, 0.0F, 0.0F));

        PartDefinition hyToe02 = hyFoot2.m_171599_("hyToeLeft0", CubeListBuilder.m_171558_()
                        .m_171514_(229, 39)
                        .m_171488_(-0.7F, 0.04F, -3.8F, 1.4F, 1.01F, 4.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.3F, 0.0F, -2.0F, 0.0F, -0.2967F, 0.0F));

        hyToe02.m_171599_("hyClawToeLeft0", CubeListBuilder.m_171558_()
                        .m_171514_(228, 46)
                        .m_171488_(-0.4F, -0.4F, -2.4F, 0.8F, 0.8F, 2.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.45F, -3.6F, -0.2443F, 0.0F, 0.0F));

        PartDefinition hyToe12 = hyFoot2.m_171599_("hyToeLeft1", CubeListBuilder.m_171558_()
                        .m_171514_(241, 39)
                        .m_171488_(-0.7F, 0.07F, -3.8F, 1.4F, 0.96F, 4.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.4F, 0.0F, -2.0F));

        hyToe12.m_171599_("hyClawToeLeft1", CubeListBuilder.m_171558_()
                        .m_171514_(235, 46)
                        .m_171488_(-0.4F, -0.4F, -2.4F, 0.8F, 0.8F, 2.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.45F, -3.6F, -0.2443F, 0.0F, 0.0F));

        PartDefinition hyToe22 = hyFoot2.m_171599_("hyToeLeft2", CubeListBuilder.m_171558_()
                        .m_171514_(0, 46)
                        .m_171488_(-0.7F, 0.1F, -3.8F, 1.4F, 0.91F, 4.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.1F, 0.0F, -2.0F, 0.0F, 0.2967F, 0.0F));

        hyToe22.m_171599_("hyClawToeLeft2", CubeListBuilder.m_171558_()
                        .m_171514_(242, 46)
                        .m_171488_(-0.4F, -0.4F, -2.4F, 0.8F, 0.8F, 2.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.45F, -3.6F, -0.2443F, 0.0F, 0.0F));

        hyFoot2.m_171599_("hyClawSpurLeft", CubeListBuilder.m_171558_()
                        .m_171514_(96, 52)
                        .m_171488_(-0.45F, -0.4F, -0.2F, 0.9F, 0.8F, 2.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.4F, 0.35F, 2.0F, 0.384F, 0.0F, 0.0F));

        // The hat is replaced by an empty part, so nothing draws there; posePlayer still copies
        // the head pose onto a target's hat.
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 256, 128);
    }

    // Smoothstep of the clamped progress through [start, start + width].
    private static float intro(float value, float start, float width) {
        // For example, intro(0.4, 0.3, 0.2) gives t = 0.5 and returns 0.5 · 0.5 · (3 − 1) = 0.5.
        // Values at or before start give 0, and values at or past start + width give 1. Width must
        // be non-zero, as it is at every call here.
        float t = Mth.m_14036_((value - start) / width, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * Per-frame pose. The morph blends are layered in a fixed order after the superclass pose,
     * because later steps read values written earlier: the tail reads the body's final x rotation,
     * and the feet read the legs' final x rotation.
     */
    @Override
    public void m_6973_(T pLivingEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        // Most steps below add to a part's current rotation or offset instead of setting it, so
        // the parts must start each frame from the same state. That is why this reset comes before
        // the superclass pose and everything else.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(pLivingEntity, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);
        // Stored for m_7695_, which runs after this and needs the entity to choose which arm to
        // coat.
        renderedEntity = pLivingEntity;

        // Right-arm claw phases: a0 ramps in over [0, 0.3], h0 over [0.3, 0.5], and g0 over [0.55,
        // 1].
        float c0 = Mth.m_14036_(claws[0], 0.0F, 1.0F);
        float a0 = intro(c0, 0.0F, 0.3F);
        float h0 = intro(c0, 0.3F, 0.2F);
        float g0 = intro(c0, 0.55F, 0.45F);
        // strike0 peaks at c0 = 0.3 and is gone by 0.5. draw0 rises as strike0 falls, stays at 1
        // from 0.5 to 0.55, then eases out by 1. At c0 = 0.4: a0 = 1, h0 = 0.5 and g0 = 0, so
        // strike0 = 0.5 and draw0 = 0.5.
        float strike0 = a0 * (1.0F - h0);
        float draw0 = h0 * (1.0F - g0);

        // The same phases for the left arm, taken from claws[1].
        float c1 = Mth.m_14036_(claws[1], 0.0F, 1.0F);
        float a1 = intro(c1, 0.0F, 0.3F);
        float h1 = intro(c1, 0.3F, 0.2F);
        float g1 = intro(c1, 0.55F, 0.45F);
        float strike1 = a1 * (1.0F - h1);
        float draw1 = h1 * (1.0F - g1);

        float ji = Mth.m_14036_(jinheim, 0.0F, 1.0F);
        float j0 = intro(ji, 0.0F, 0.25F);
        float j1 = intro(ji, 0.8F, 0.2F);
        // Rises over [0, 0.25], holds at 1 until 0.8, then falls to 0 at 1. At ji = 0.9, j0 = 1
        // and j1 = 0.5, so the pose is at half strength.
        float jinheimPose = j0 * (1.0F - j1);

        float fly = Mth.m_14036_(flying, 0.0F, 1.0F);
        // wingBase is the torso lean in radians: 0.45 at full flight, reduced by 0.18 under full
        // jinheim. wingUp is added to the head's x rotation with the opposite sign, so the head
        // tips against the lean.
        float wingBase = fly * 0.45F - jinheimPose * 0.18F;
        float wingUp = -jinheimPose * 0.45F - fly * 0.35F;
        // 1 − cos and sin of the lean; they give the pivot shift that turns the lean about a point
        // below a pivot instead of about the pivot itself.
        float wingFlap = 1.0F - Mth.m_14089_(wingBase);
        float wingLift = Mth.m_14031_(wingBase);

        // Leaning the body about its top pivot would swing its lower end. Shifting the pivot by
        // (12 · (1 − cos), −12 · sin) puts the point 12 below the pivot back where it was. With
        // fly = 1 the lean is 0.45, y rises by about 1.19 and z drops by about 5.22.
        this.f_102810_.f_104203_ = this.f_102810_.f_104203_ + wingBase;
        this.f_102810_.f_104201_ = this.f_102810_.f_104201_ + 12.0F * wingFlap;
        this.f_102810_.f_104202_ = this.f_102810_.f_104202_ - 12.0F * wingLift;

        // The head pivot gets the same shift as the body pivot, because TORSO_DEPTH · 8 = 12, so
        // the head stays on the moved neck. At full flight it also tips by wingUp = −0.35.
        this.f_102808_.f_104201_ = this.f_102808_.f_104201_ + TORSO_DEPTH * 8.0F * wingFlap;
        this.f_102808_.f_104202_ = this.f_102808_.f_104202_ - TORSO_DEPTH * 8.0F * wingLift;
        this.f_102808_.f_104203_ = this.f_102808_.f_104203_ + wingUp;

        // Weight that replaces the superclass arm swing. It is full while the claw is active (c0
        // from 0.3 to 0.55) or while jinheim holds, and fades with g0 after that. At weight 1 the
        // arm drops its swing and takes wingBase instead, so it follows the torso lean.
        float rightArmPose = Math.max(a0 * (1.0F - g0), jinheimPose);
        // Strike adds up to −2.7 radians of x rotation, draw −0.55 and jinheim −2.9. At c0 = 0.4
        // with no flight or jinheim, the x rotation is 0 − 1.35 − 0.275 = −1.625.
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - rightArmPose) + wingBase * rightArmPose -
                strike0 * 2.7F - draw0 * 0.55F - jinheimPose * 2.9F;
        this.f_102811_.f_104204_ = this.f_102811_.f_104204_ * (1.0F - rightArmPose) + strike0 * 0.3F - draw0 * 0.75F;
        this.f_102811_.f_104205_ = this.f_102811_.f_104205_ * (1.0F - rightArmPose) + strike0 * 0.55F - draw0 * 0.45F + jinheimPose * 0.25F;

        // The left arm uses only its own claw weight; jinheim never reaches it. Its y and z terms
        // flip the right arm's signs, so the two strikes mirror each other.
        float leftArmPose = a1 * (1.0F - g1);
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - leftArmPose) + wingBase * leftArmPose -
                strike1 * 2.7F - draw1 * 0.55F;
        this.f_102812_.f_104204_ = this.f_102812_.f_104204_ * (1.0F - leftArmPose) - strike1 * 0.3F + draw1 * 0.75F;
        this.f_102812_.f_104205_ = this.f_102812_.f_104205_ * (1.0F - leftArmPose) - strike1 * 0.55F + draw1 * 0.45F;

        // Shoulders move out by SHOULDER_OUT and up by SHOULDER_UP every frame, and follow the
        // lean with a factor of 13 rather than the body's 12.
        this.f_102811_.f_104200_ = this.f_102811_.f_104200_ - SHOULDER_OUT;
        this.f_102811_.f_104201_ = this.f_102811_.f_104201_ - SHOULDER_UP + 13.0F * wingFlap;
        this.f_102811_.f_104202_ = this.f_102811_.f_104202_ - 13.0F * wingLift;

        this.f_102812_.f_104200_ = this.f_102812_.f_104200_ + SHOULDER_OUT;
        this.f_102812_.f_104201_ = this.f_102812_.f_104201_ - SHOULDER_UP + 13.0F * wingFlap;
        this.f_102812_.f_104202_ = this.f_102812_.f_104202_ - 13.0F * wingLift;

        // The wings open with flight, or to 0.7 under full jinheim, whichever is larger.
        float spread = Math.max(fly, jinheimPose * 0.7F);
        float wingTime = pAgeInTicks * 0.42F;
        // The flap waves advance 0.42 radians per tick, and the second lags 0.9 radians so the
        // forearm and fingers trail the wing arm. Both are multiplied by fly, so at fly = 0 the
        // wings can spread but never flap.
        float wingWave = Mth.m_14031_(wingTime) * fly;
        float wingWaveB = Mth.m_14031_(wingTime - 0.9F) * fly;
        // Spread is added to the rest angles from createBodyLayer. At spread 1, finger 0 on this
        // side goes from −2.8972 to about −0.506, which unfolds it away from the forearm.
        this.hyWingRight.f_104204_ = this.hyWingRight.f_104204_ + spread * -0.22689F;
        this.hyWingArmRight.f_104205_ = this.hyWingArmRight.f_104205_ + spread * -0.24435F + wingWave * 0.5F;
        this.hyWingForeRight.f_104205_ = this.hyWingForeRight.f_104205_ + spread * -0.97738F + wingWaveB * 0.35F;
        this.hyWingFingerRight0.f_104205_ = this.hyWingFingerRight0.f_104205_ + spread * 2.39110F + wingWaveB * 0.12F;
        this.hyWingFingerRight1.f_104205_ = this.hyWingFingerRight1.f_104205_ + spread * 1.91986F + wingWaveB * 0.12F;
        this.hyWingFingerRight2.f_104205_ = this.hyWingFingerRight2.f_104205_ + spread * 1.43117F + wingWaveB * 0.12F;
        this.hyWingClawRight.f_104205_ = this.hyWingClawRight.f_104205_ + spread * 0.95993F;
        // Web y scale runs from 0.45 when folded to 1 when fully spread; at spread 0.7 it is
        // 0.835. It is assigned, not added, so it does not pile up from frame to frame.
        this.hyWebRight0.f_233554_ = 0.45F + 0.55F * spread;
        this.hyWebRight1.f_233554_ = 0.45F + 0.55F * spread;
        this.hyWebRight2.f_233554_ = 0.45F + 0.55F * spread;
        this.hyWebRight3.f_233554_ = 0.45F + 0.55F * spread;
        this.hyWebRight4.f_233554_ = 0.45F + 0.55F * spread;

        // Left wing: the same amounts with every sign flipped, matching its mirrored rest angles.
        this.hyWingLeft.f_104204_ = this.hyWingLeft.f_104204_ + spread * 0.22689F;
        this.hyWingArmLeft.f_104205_ = this.hyWingArmLeft.f_104205_ + spread * 0.24435F + wingWave * -0.5F;
        this.hyWingForeLeft.f_104205_ = this.hyWingForeLeft.f_104205_ + spread * 0.97738F + wingWaveB * -0.35F;
        this.hyWingFingerLeft0.f_104205_ = this.hyWingFingerLeft0.f_104205_ + spread * -2.39110F + wingWaveB * -0.12F;
        this.hyWingFingerLeft1.f_104205_ = this.hyWingFingerLeft1.f_104205_ + spread * -1.91986F + wingWaveB * -0.12F;
        this.hyWingFingerLeft2.f_104205_ = this.hyWingFingerLeft2.f_104205_ + spread * -1.43117F + wingWaveB * -0.12F;
        this.hyWingClawLeft.f_104205_ = this.hyWingClawLeft.f_104205_ + spread * -0.95993F;
        this.hyWebLeft0.f_233554_ = 0.45F + 0.55F * spread;
        this.hyWebLeft1.f_233554_ = 0.45F + 0.55F * spread;
        this.hyWebLeft2.f_233554_ = 0.45F + 0.55F * spread;
        this.hyWebLeft3.f_233554_ = 0.45F + 0.55F * spread;
        this.hyWebLeft4.f_233554_ = 0.45F + 0.55F * spread;

        // Each segment's yaw is assigned a sine 0.6 radians behind the segment before, which sends
        // a wave down the tail. The amplitude is 0.05 at rest and grows by 0.10 per unit of limb
        // swing amount.
        float tailSpeed = pAgeInTicks * 0.09F;
        float tailAmp = 0.05F + pLimbSwingAmount * 0.10F;
        // Subtracting the body's final x rotation, including the lean added above, stops the tail
        // root pitching with the torso; this must stay after the body lean. Flight then raises the
        // root by 0.4, and each later segment drops 0.1.
        this.hyTail0.f_104203_ = this.hyTail0.f_104203_ - this.f_102810_.f_104203_ + fly * 0.4F;
        this.hyTail0.f_104204_ = Mth.m_14031_(tailSpeed - 0.0F) * tailAmp;
        this.hyTail1.f_104204_ = Mth.m_14031_(tailSpeed - 0.6F) * tailAmp;
        this.hyTail1.f_104203_ = this.hyTail1.f_104203_ - fly * 0.1F;
        this.hyTail2.f_104204_ = Mth.m_14031_(tailSpeed - 1.2F) * tailAmp;
        this.hyTail2.f_104203_ = this.hyTail2.f_104203_ - fly * 0.1F;
        this.hyTail3.f_104204_ = Mth.m_14031_(tailSpeed - 1.8F) * tailAmp;
        this.hyTail3.f_104203_ = this.hyTail3.f_104203_ - fly * 0.1F;
        this.hyTail4.f_104204_ = Mth.m_14031_(tailSpeed - 2.4F) * tailAmp;
        this.hyTail4.f_104203_ = this.hyTail4.f_104203_ - fly * 0.1F;
        this.hyTail5.f_104204_ = Mth.m_14031_(tailSpeed - 3.0F) * tailAmp;
        this.hyTail5.f_104203_ = this.hyTail5.f_104203_ - fly * 0.1F;

        // 0.6662 per unit of limb swing is the rate HumanoidModel uses for its leg swing, so the
        // shin bends stay in step with the legs.
        float walk = pLimbSwing * 0.6662F;
        // Legs keep 80% of the superclass swing on the ground and blend toward fixed x rotations
        // of 0.50 (right) and 0.42 (left) as flight rises. At fly = 1 the swing is gone entirely.
        this.f_102813_.f_104203_ = this.f_102813_.f_104203_ * 0.8F * (1.0F - fly) + fly * 0.50F;
        this.f_102814_.f_104203_ = this.f_102814_.f_104203_ * 0.8F * (1.0F - fly) + fly * 0.42F;
        // Each shin bends only on its half of the cycle: the right when sin(walk) > 0, the left
        // when it is negative, by up to 0.6 times the swing amount. At sin(walk) = 0.5 and swing
        // amount 1, the right shin bends 0.3 and the left 0.
        float shinRight = Math.max(0.0F, Mth.m_14031_(walk)) * 0.6F * pLimbSwingAmount * (1.0F - fly) + fly * 0.45F;
        float shinLeft = Math.max(0.0F, -Mth.m_14031_(walk)) * 0.6F * pLimbSwingAmount * (1.0F - fly) + fly * 0.45F;
        this.hyShinRight.f_104203_ = this.hyShinRight.f_104203_ + shinRight;
        this.hyShinLeft.f_104203_ = this.hyShinLeft.f_104203_ + shinLeft;
        // The foot subtracts the leg's and shin's added rotation, so its total pitch stays at the
        // chain's rest sum of about zero while walking. In flight that counter-rotation fades out
        // and the foot adds 0.50 instead.
        this.hyFootRight.f_104203_ = this.hyFootRight.f_104203_ - (this.f_102813_.f_104203_ + shinRight) * (1.0F - fly) + fly * 0.50F;
        this.hyFootLeft.f_104203_ = this.hyFootLeft.f_104203_ - (this.f_102814_.f_104203_ + shinLeft) * (1.0F - fly) + fly * 0.50F;
    }

    /**
     * Applies the morph's torso, head and arm math to another humanoid model so that model lines
     * up with this one; legs, wings and tail are untouched. It adds onto the target's current
     * values, so it should run once per frame, after the target's own pose is computed. Any change
     * to the blends in m_6973_ must be repeated here, since nothing ties the two copies together.
     */
    public void posePlayer(HumanoidModel<?> target) {
        float c0 = Mth.m_14036_(claws[0], 0.0F, 1.0F);
        float a0 = intro(c0, 0.0F, 0.3F);
        float h0 = intro(c0, 0.3F, 0.2F);
        float g0 = intro(c0, 0.55F, 0.45F);
        float strike0 = a0 * (1.0F - h0);
        float draw0 = h0 * (1.0F - g0);

        float c1 = Mth.m_14036_(claws[1], 0.0F, 1.0F);
        float a1 = intro(c1, 0.0F, 0.3F);
        float h1 = intro(c1, 0.3F, 0.2F);
        float g1 = intro(c1, 0.55F, 0.45F);
        float strike1 = a1 * (1.0F - h1);
        float draw1 = h1 * (1.0F - g1);

        float ji = Mth.m_14036_(jinheim, 0.0F, 1.0F);
        float j0 = intro(ji, 0.0F, 0.25F);
        float j1 = intro(ji, 0.8F, 0.2F);
        float jinheimPose = j0 * (1.0F - j1);

        float fly = Mth.m_14036_(flying, 0.0F, 1.0F);
        float wingBase = fly * 0.45F - jinheimPose * 0.18F;
        float wingUp = -jinheimPose * 0.45F - fly * 0.35F;
        float wingFlap = 1.0F - Mth.m_14089_(wingBase);
        float wingLift = Mth.m_14031_(wingBase);

        target.f_102810_.f_104203_ = target.f_102810_.f_104203_ + wingBase;
        target.f_102810_.f_104201_ = target.f_102810_.f_104201_ + 12.0F * wingFlap;
        target.f_102810_.f_104202_ = target.f_102810_.f_104202_ - 12.0F * wingLift;
        target.f_102808_.f_104201_ = target.f_102808_.f_104201_ + TORSO_DEPTH * 8.0F * wingFlap;
        target.f_102808_.f_104202_ = target.f_102808_.f_104202_ - TORSO_DEPTH * 8.0F * wingLift;
        target.f_102808_.f_104203_ = target.f_102808_.f_104203_ + wingUp;

        float rightArmPose = Math.max(a0 * (1.0F - g0), jinheimPose);
        target.f_102811_.f_104203_ = target.f_102811_.f_104203_ * (1.0F - rightArmPose) + wingBase * rightArmPose -
                strike0 * 2.7F - draw0 * 0.55F - jinheimPose * 2.9F;
        target.f_102811_.f_104204_ = target.f_102811_.f_104204_ * (1.0F - rightArmPose) + strike0 * 0.3F - draw0 * 0.75F;
        target.f_102811_.f_104205_ = target.f_102811_.f_104205_ * (1.0F - rightArmPose) + strike0 * 0.55F - draw0 * 0.45F + jinheimPose * 0.25F;

        float leftArmPose = a1 * (1.0F - g1);
        target.f_102812_.f_104203_ = target.f_102812_.f_104203_ * (1.0F - leftArmPose) + wingBase * leftArmPose -
                strike1 * 2.7F - draw1 * 0.55F;
        target.f_102812_.f_104204_ = target.f_102812_.f_104204_ * (1.0F - leftArmPose) - strike1 * 0.3F + draw1 * 0.75F;
        target.f_102812_.f_104205_ = target.f_102812_.f_104205_ * (1.0F - leftArmPose) - strike1 * 0.55F + draw1 * 0.45F;

        // Unlike m_6973_, each arm pivot moves out by HOLD_OUT and then by the hold vector turned
        // through the arm's final x rotation. At x rotation 0 the right pivot gains y +5.1 and z
        // −1.8; at −π/2 it gains y −1.8 and z −5.1.
        float rightC = Mth.m_14089_(target.f_102811_.f_104203_);
        float rightS = Mth.m_14031_(target.f_102811_.f_104203_);
        target.f_102811_.f_104200_ = target.f_102811_.f_104200_ - HOLD_OUT;
        target.f_102811_.f_104201_ = target.f_102811_.f_104201_ - SHOULDER_UP + 13.0F * wingFlap + HOLD_Y * rightC + HOLD_Z * rightS;
        target.f_102811_.f_104202_ = target.f_102811_.f_104202_ - 13.0F * wingLift + HOLD_Y * rightS - HOLD_Z * rightC;

        float leftC = Mth.m_14089_(target.f_102812_.f_104203_);
        float leftS = Mth.m_14031_(target.f_102812_.f_104203_);
        target.f_102812_.f_104200_ = target.f_102812_.f_104200_ + HOLD_OUT;
        target.f_102812_.f_104201_ = target.f_102812_.f_104201_ - SHOULDER_UP + 13.0F * wingFlap + HOLD_Y * leftC + HOLD_Z * leftS;
        target.f_102812_.f_104202_ = target.f_102812_.f_104202_ - 13.0F * wingLift + HOLD_Y * leftS - HOLD_Z * leftC;

        // The hat copies the head pose, and the body is scaled by TORSO_WIDTH on x and TORSO_DEPTH
        // on z. This all happens after the arms are posed, so on a player model the three extra
        // parts copy the body and both arms in their final pose.
        target.f_102809_.m_104315_(target.f_102808_);
        target.f_102810_.f_233553_ = TORSO_WIDTH;
        target.f_102810_.f_233555_ = TORSO_DEPTH;
        if (target instanceof PlayerModel<?> playerModel) {
            playerModel.f_103378_.m_104315_(target.f_102810_);
            playerModel.f_103374_.m_104315_(target.f_102812_);
            playerModel.f_103375_.m_104315_(target.f_102811_);
        }
    }

    /**
     * Answers true for every entity, so callers that check it always get this model's arm from
     * renderGraftOn.
     */
    @Override
    public boolean graftOnHands(LivingEntity entity) {
        return true;
    }

    /**
     * Copies the passed arm part's pose onto this model's arm for that side, then shifts it one
     * unit outward and applies the first-person scales. It renders with TEXTURE at full white and
     * opacity using the default overlay value, and ArmCoating draws any ability overlay over it.
     */
    @Override
    public void renderGraftOn(LivingEntity entity, ModelPart arm, HumanoidArm side, PoseStack stack,
                              MultiBufferSource source, int light, @Nullable AbilityOverlay overlay) {
        ModelPart hand = side == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
        hand.m_104315_(arm);
        // −1 on the right and +1 on the left. These changes land on the model's own arm part, the
        // same part m_6973_ poses.
        hand.f_104200_ += side == HumanoidArm.RIGHT ? -1.0F : 1.0F;
        hand.f_233553_ = FP_WIDTH;
        hand.f_233554_ = FP_LENGTH;
        hand.f_233555_ = FP_WIDTH;
        hand.m_104306_(stack, source.m_6299_(RenderType.m_110473_(TEXTURE)), light,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // With no ability overlay the arm is drawn plain and nothing more is added.
        if (overlay != null) {
            ArmCoating.coat(hand, overlay, stack, source, light);
        }
    }

    /**
     * Takes an armour model posed like posePlayer's target and moves its arms back toward this
     * model's layout. Body scale returns to 1, HOLD_OUT on x is swapped for SHOULDER_OUT, and the
     * rotated hold vector is subtracted. If the armour arm's x rotation equals the target's, the
     * hold offsets cancel exactly and the right pivot ends at −SHOULDER_OUT in x, as in m_6973_.
     */
    public static void fitArmour(HumanoidModel<?> armour) {
        armour.f_102810_.f_233553_ = 1.0F;
        armour.f_102810_.f_233555_ = 1.0F;
        float rightC = Mth.m_14089_(armour.f_102811_.f_104203_);
        float rightS = Mth.m_14031_(armour.f_102811_.f_104203_);
        armour.f_102811_.f_104200_ = armour.f_102811_.f_104200_ + HOLD_OUT - SHOULDER_OUT;
        armour.f_102811_.f_104201_ = armour.f_102811_.f_104201_ - HOLD_Y * rightC - HOLD_Z * rightS;
        armour.f_102811_.f_104202_ = armour.f_102811_.f_104202_ - HOLD_Y * rightS + HOLD_Z * rightC;
        float leftC = Mth.m_14089_(armour.f_102812_.f_104203_);
        float leftS = Mth.m_14031_(armour.f_102812_.f_104203_);
        armour.f_102812_.f_104200_ = armour.f_102812_.f_104200_ - HOLD_OUT + SHOULDER_OUT;
        armour.f_102812_.f_104201_ = armour.f_102812_.f_104201_ - HOLD_Y * leftC - HOLD_Z * leftS;
        armour.f_102812_.f_104202_ = armour.f_102812_.f_104202_ - HOLD_Y * leftS + HOLD_Z * leftC;
    }

    /**
     * Renders the six main parts and, through them, every hy child; the hat is skipped. If m_6973_
     * has stored an entity and ArmCoating finds a coating for its main arm, that arm is then
     * coated too.
     */
    @Override
    public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) {
        this.f_102808_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102810_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102811_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102812_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102813_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102814_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);

        // Copied to a local so the null check and the lambda both use the same entity.
        LivingEntity entity = renderedEntity;
        if (entity != null) {
            // coat needs a MultiBufferSource, and this method only has one VertexConsumer, so the
            // client's shared buffer source is fetched instead. The entity's main arm decides
            // whether the right or left arm part is coated.
            ArmCoating.onMainArm(entity).ifPresent(coat -> {
                ModelPart arm = entity.m_5737_() == HumanoidArm.RIGHT ? f_102811_ : f_102812_;
                ArmCoating.coat(arm, coat, pPoseStack, Minecraft.m_91087_().m_91269_().m_110104_(), pPackedLight);
            });
        }
    }

    /**
     * On a sleeve pass it returns whatever FirstPersonLimbs.leg reports for the part getLeg gives
     * for that side. Otherwise it draws the part m_102851_ returns for the side, with null as the
     * second part, and always returns true.
     */
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer vertexBuilder, int light, int overlay,
                                        float red, float green, float blue, float alpha, HumanoidArm arm, boolean sleeve) {
        if (sleeve) {
            return FirstPersonLimbs.leg(getLeg(arm), false, arm, stack, vertexBuilder, light, overlay, red, green, blue, alpha);
        }
        FirstPersonLimbs.render(this.m_102851_(arm), null, stack, vertexBuilder, light, overlay, red, green, blue, alpha);
        return true;
    }
}
