/*
 * Builds and animates a four-legged morph with a jointed head, front legs of three parts, hind
 * legs of four parts, and a fan of nine tails of six segments each, all hung under the body part.
 * createBodyLayer defines the part tree and its rest poses, and the constructor looks each named
 * part up once. m_6973_ then poses every part on each frame. It reads the walk input, the look
 * rotation left on f_103492_, the attack time, and three public fields set from outside: sit,
 * sweep and the per-tail strike array. It blends a trot, a sitting pose, a circling sweep, idle
 * tail flutter and per-tail strikes into one pose. m_7695_ draws the root parts, and m_6002_
 * chains the body, neck and head transforms to place content at the head.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.QuadrupedModel;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

/**
 * The body part is f_103493_, which is inherited from QuadrupedMorphModel; the constructor finds
 * wNeckP beneath it, and createBodyLayer names it "body". Every drawn cube hangs under that part,
 * so moving or rotating f_103493_ carries the whole figure. The type parameter is bounded only to
 * LivingEntity, and m_6973_ uses the entity only for its m_20142_ check, which picks the faster
 * leg swing.
 */
public class InuInuKyubiWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
    /**
     * Key for this model's layer, with namespace inomissing, path inu_inu_kyubi_walk and layer
     * name main. The root handed to the constructor must come from the mesh that createBodyLayer
     * returns, because the constructor asks for each w-prefixed child by name.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "inu_inu_kyubi_walk"), "main");
    /**
     * Single-precision π; m_6973_ uses the same literal to turn the clamped attack progress into a
     * half sine wave.
     */
    private static final float PI = 3.1415927f;
    /**
     * Count of tails. It matches the nine entries in FAN, AZIM, SIT_TAIL, STRIKE_PATH and strike,
     * and the nine wTailN chains, so changing this value by itself resizes none of them.
     */
    public static final int TAILS = 9;
    /**
     * Height of the body pivot. createBodyLayer places the body at y 10, and m_6973_ starts the
     * walk bob from 10 before subtracting from it.
     */
    private static final float BODY_Y = 10.0f;
    /**
     * Depth of the body pivot. It is also the radius m_6973_ uses to circle the body during a
     * sweep, so at sweep 0 the circle returns the body to z 5, its built position.
     */
    private static final float BODY_Z = 5.0f;
    /**
     * The neck and head rest pitches are equal and opposite, so at rest the head's frame has no
     * net pitch relative to the body. m_6973_ then adds HEAD_REST, −0.12, on top.
     */
    private static final float NECK_REST = 0.6109f;
    private static final float HEAD_TILT = -0.6109f;
    /**
     * Hind-leg rest pitches for the thigh, shin and lower segment. Adding PAW_REST gives −0.384 +
     * 1.0472 − 0.7854 + 0.1745 = 0.0523, so at rest the paw ends almost level with the body.
     */
    private static final float HIND_REST = -0.384f;
    private static final float SHIN_REST = 1.0472f;
    private static final float META_REST = -0.7854f;
    /**
     * Rest roll of each tail, spaced 0.3491 apart and mirrored about the centre tail at 0.
     * createBodyLayer bakes the same values into wTail0 to wTail8, and m_6973_ lets each standing
     * tail idle around FAN[i].
     */
    private static final float[] FAN = new float[]{-1.3963f, -1.0472f, -0.6981f, -0.3491f, 0.0f, 0.3491f, 0.6981f, 1.0472f, 1.3963f};
    /**
     * Shared rest pitch of every tail root, also baked into the layer. m_6973_ starts each tail's
     * pitch from this value and subtracts 0.7424963 more at full sweep blend, reaching −1.3708.
     */
    private static final float TILT = -0.6283f;
    /**
     * Yaw each tail root takes at full sweep blend, spaced 0.4538 apart and symmetric about 0. At
     * that blend the FAN roll has faded to zero, so the fan changes from a spread in roll to a
     * spread in yaw.
     */
    private static final float[] AZIM = new float[]{-1.8151f, -1.3614f, -0.9076f, -0.4538f, 0.0f, 0.4538f, 0.9076f, 1.3614f, 1.8151f};
    /**
     * Rest pitch of each tail segment after the root, baked into the layer. m_6973_ keeps this
     * bend while standing and not sweeping, and fades it toward 0 as sweepBlend rises or as the
     * pose sits.
     */
    private static final float SEG_CURL = -0.0698f;
    /**
     * Size of the idle roll offset per tail segment. Tails 0 to 3 use −0.0873, tail 4 uses 0, and
     * tails 5 to 8 use +0.0873, each matching the sign of that tail's FAN roll.
     */
    private static final float SEG_OUT = 0.0873f;
    /**
     * Factor that turns sweep into its fade-in and fade-out. With a value of 3, the tail blend
     * eases in over sweep 0 to 1/3, holds at 1 through the middle third, and eases out over 2/3 to
     * 1.
     */
    private static final float SWEEP_LIFT = 3.0f;
    /**
     * Idle timing. Each tail root's flutter is sin(ageInTicks·0.07 − phase), and IDLE_AMP 0.06
     * scales it into roll. The segments sway at a rate of 0.07·1.3 per tick with amplitude
     * WAVE_AMP, 0.07.
     */
    private static final float IDLE_RATE = 0.07f;
    private static final float IDLE_AMP = 0.06f;
    private static final float WAVE_AMP = 0.07f;
    /**
     * Gait factors. walkPhase is limbSwing·0.6662·TROT_RATE, and the upper legs swing by TROT
     * 0.62, or RUN 0.95, times cos(walkPhase). KNEE and HOCK scale the lower-joint bends taken
     * from sin(walkPhase), and BOB is the largest drop of the body in a stride.
     */
    private static final float TROT_RATE = 1.0f;
    private static final float TROT = 0.62f;
    private static final float RUN = 0.95f;
    private static final float KNEE = 0.75f;
    private static final float HOCK = 0.6f;
    private static final float BOB = 0.6f;
    /**
     * Full-sit targets. Body pitch SIT_PITCH and drop SIT_DROP scale linearly with sit. The thigh,
     * shin and lower-segment pitches lerp toward SIT_THIGH, SIT_SHIN and SIT_META. SIT_PAW is
     * added to PAW_REST, giving a paw pitch of 1.4195 at sit 1.
     */
    private static final float SIT_PITCH = -0.865f;
    private static final float SIT_THIGH = -0.608f;
    private static final float SIT_SHIN = 2.42f;
    private static final float SIT_META = -2.366f;
    private static final float SIT_PAW = 1.245f;
    private static final float SIT_DROP = 8.98f;
    private static final float PAW_REST = 0.1745f;
    /**
     * Shares of the look rotation passed down the neck chain. The neck takes 0.55 of f_103492_'s
     * yaw and the head, its child, takes 0.45, so the two shares sum to 1.0. The head alone takes
     * 0.7 of the look pitch.
     */
    private static final float LOOK_YAW = 0.55f;
    private static final float LOOK_PITCH = 0.7f;
    private static final float HEAD_REST = -0.12f;
    /**
     * Bite amounts at the peak of the attack swing: the neck shifts 1.4 units along z and pitches
     * 0.35 further. The jaw opens up to 0.7 on a phase that runs twice as fast.
     */
    private static final float BITE_REACH = 1.4f;
    private static final float BITE_NOD = 0.35f;
    private static final float BITE_JAW = 0.7f;
    private static final float JAW_REST = 0.0f;
    /**
     * One row per tail, read by m_6973_ as five values at full sit: the root's pitch, yaw and
     * roll, then the pitch and roll shared by every later segment. Row 8 mirrors row 0 with yaw,
     * roll and segment roll negated. Row 4, the centre tail, has zero yaw, roll and segment roll.
     */
    private static final float[][] SIT_TAIL = new float[][]{{-2.13f, -1.37f, 0.706f, -0.109f, -0.607f}, {-0.816f, -0.589f, -0.586f, 0.227f, -0.497f}, {-0.778f, -0.627f, -0.125f, 0.367f, -0.363f}, {-0.716f, -0.3f, -0.101f, 0.355f, -0.068f}, {-0.536f, 0.0f, 0.0f, 0.24f, 0.0f}, {-0.716f, 0.3f, 0.101f, 0.355f, 0.068f}, {-0.778f, 0.627f, 0.125f, 0.367f, 0.363f}, {-0.816f, 0.589f, 0.586f, 0.227f, 0.497f}, {-2.13f, 1.37f, -0.706f, -0.109f, 0.607f}};
    /**
     * One row per tail, with fourteen columns. Columns 0–2 hold the root pitch, yaw and roll at
     * the strike's midpoint, and columns 5–7 hold them at its end. Columns 3 and 4 hold the
     * segment yaw and pitch at the midpoint. Columns 8 and 9 hold the end yaw of segments b–c and
     * of segment d, and column 10 holds the end pitch of b–d. Column 11 is the end scale of
     * segment d, and columns 12–13 are the root's x and z offsets. Rows 5–8 mirror rows 3–0 with
     * columns 1, 2, 3, 6, 7, 8, 9 and 12 negated.
     */
    private static final float[][] STRIKE_PATH = new float[][]{{-1.4368f, 0.5215f, 0.1642f, 0.3336f, -0.0161f, -0.1058f, -0.2684f, -1.601f, 0.2128f, -0.2446f, 0.5879f, 1.709f, -1.4257f, 0.1156f}, {-0.8614f, -0.2812f, -0.1146f, -0.3605f, -0.0592f, -0.072f, 0.2022f, -1.6317f, -0.0807f, -0.0267f, 0.5906f, 1.7127f, -1.4783f, -0.0875f}, {-1.0644f, 0.1663f, -0.4498f, 0.2793f, 0.0078f, 0.5323f, 0.8011f, -1.4879f, 1.0831f, 0.0744f, -0.5718f, 1.5181f, -2.4457f, -0.1153f}, {-1.3589f, -0.2028f, -0.5092f, 0.0448f, -0.0795f, 0.3641f, 0.1082f, -1.7987f, -0.0405f, -0.2379f, 0.419f, 1.5668f, -2.4559f, 0.0259f}, {-1.3169f, -0.4012f, -0.1844f, -0.4398f, 0.0135f, 0.0739f, -0.5936f, -1.5171f, 0.1236f, 0.4168f, 0.5514f, 1.6811f, -2.1714f, -0.4104f}, {-1.3589f, 0.2028f, 0.5092f, -0.0448f, -0.0795f, 0.3641f, -0.1082f, 1.7987f, 0.0405f, 0.2379f, 0.419f, 1.5668f, 2.4559f, 0.0259f}, {-1.0644f, -0.1663f, 0.4498f, -0.2793f, 0.0078f, 0.5323f, -0.8011f, 1.4879f, -1.0831f, -0.0744f, -0.5718f, 1.5181f, 2.4457f, -0.1153f}, {-0.8614f, 0.2812f, 0.1146f, 0.3605f, -0.0592f, -0.072f, -0.2022f, 1.6317f, 0.0807f, 0.0267f, 0.5906f, 1.7127f, 1.4783f, -0.0875f}, {-1.4368f, -0.5215f, -0.1642f, -0.3336f, -0.0161f, -0.1058f, 0.2684f, 1.601f, -0.2128f, 0.2446f, 0.5879f, 1.709f, 1.4257f, 0.1156f}};
    /**
     * Handles into the part tree. The constructor fills each one once, m_6973_ poses them every
     * frame, and each name matches a child that createBodyLayer defines.
     */
    private final ModelPart wNeckP;
    private final ModelPart wHead;
    private final ModelPart wJaw;
    private final ModelPart wEarR;
    private final ModelPart wCheekR;
    private final ModelPart wEarL;
    private final ModelPart wCheekL;
    private final ModelPart wEyeR;
    private final ModelPart wEyeLidR;
    private final ModelPart wEyeL;
    private final ModelPart wEyeLidL;
    private final ModelPart wFrontR;
    private final ModelPart wFrontRLow;
    private final ModelPart wFrontRPaw;
    private final ModelPart wHindR;
    private final ModelPart wHindRShin;
    private final ModelPart wHindRMeta;
    private final ModelPart wHindRPaw;
    private final ModelPart wFrontL;
    private final ModelPart wFrontLLow;
    private final ModelPart wFrontLPaw;
    private final ModelPart wHindL;
    private final ModelPart wHindLShin;
    private final ModelPart wHindLMeta;
    private final ModelPart wHindLPaw;
    /**
     * wTails is the hub that the nine tail roots hang from. Each wTailN is a root, and its b to f
     * fields are five further segments, each a child of the one before, so rotating a segment
     * carries every segment after it.
     */
    private final ModelPart wTails;
    private final ModelPart wTail0;
    private final ModelPart wTail0b;
    private final ModelPart wTail0c;
    private final ModelPart wTail0d;
    private final ModelPart wTail0e;
    private final ModelPart wTail0f;
    private final ModelPart wTail1;
    private final ModelPart wTail1b;
    private final ModelPart wTail1c;
    private final ModelPart wTail1d;
    private final ModelPart wTail1e;
    private final ModelPart wTail1f;
    private final ModelPart wTail2;
    private final ModelPart wTail2b;
    private final ModelPart wTail2c;
    private final ModelPart wTail2d;
    private final ModelPart wTail2e;
    private final ModelPart wTail2f;
    private final ModelPart wTail3;
    private final ModelPart wTail3b;
    private final ModelPart wTail3c;
    private final ModelPart wTail3d;
    private final ModelPart wTail3e;
    private final ModelPart wTail3f;
    private final ModelPart wTail4;
    private final ModelPart wTail4b;
    private final ModelPart wTail4c;
    private final ModelPart wTail4d;
    private final ModelPart wTail4e;
    private final ModelPart wTail4f;
    private final ModelPart wTail5;
    private final ModelPart wTail5b;
    private final ModelPart wTail5c;
    private final ModelPart wTail5d;
    private final ModelPart wTail5e;
    private final ModelPart wTail5f;
    private final ModelPart wTail6;
    private final ModelPart wTail6b;
    private final ModelPart wTail6c;
    private final ModelPart wTail6d;
    private final ModelPart wTail6e;
    private final ModelPart wTail6f;
    private final ModelPart wTail7;
    private final ModelPart wTail7b;
    private final ModelPart wTail7c;
    private final ModelPart wTail7d;
    private final ModelPart wTail7e;
    private final ModelPart wTail7f;
    private final ModelPart wTail8;
    private final ModelPart wTail8b;
    private final ModelPart wTail8c;
    private final ModelPart wTail8d;
    private final ModelPart wTail8e;
    private final ModelPart wTail8f;
    /**
     * Sit blend, read by m_6973_ and clamped to 0..1: 0 is standing and 1 is a full sit.
     * standAmount = 1 − sit scales down the gait and idle tail motion as sit rises, so sit 0.25
     * leaves them at 75% strength.
     */
    public float sit;
    /**
     * Progress through one sweep, clamped to 0..1. The body yaw makes one full turn as sweep goes
     * from 0 to 1, and the tails blend toward their AZIM spread, fully so in the middle third.
     */
    public float sweep;
    /**
     * Per-tail strike progress, one element per tail index, each clamped to 0..1. At 0 the tail
     * keeps its idle, sit or sweep pose, at 0.5 it reaches its STRIKE_PATH midpoint, and at 1 it
     * reaches the end pose. The array reference is final, but its elements are public and
     * writable.
     */
    public final float[] strike = new float[9];

    /**
     * Walks the tree top-down with m_171324_, looking each part up on its parent, so a parent must
     * be fetched before its children. The names must match createBodyLayer exactly: wNeckP, then
     * wHead and its face parts, the four leg chains, and wTails with nine chains of six parts
     * each.
     */
    public InuInuKyubiWalkModel(ModelPart root) {
        // The base constructor receives the whole root and leaves f_103493_ ready for the lookups
        // below.
        super(root);
        this.wNeckP = f_103493_.m_171324_("wNeckP");
        this.wHead = this.wNeckP.m_171324_("wHead");
        this.wJaw = this.wHead.m_171324_("wJaw");
        this.wEarR = this.wHead.m_171324_("wEarR");
        this.wCheekR = this.wHead.m_171324_("wCheekR");
        this.wEarL = this.wHead.m_171324_("wEarL");
        this.wCheekL = this.wHead.m_171324_("wCheekL");
        this.wEyeR = this.wHead.m_171324_("wEyeR");
        this.wEyeLidR = this.wHead.m_171324_("wEyeLidR");
        this.wEyeL = this.wHead.m_171324_("wEyeL");
        this.wEyeLidL = this.wHead.m_171324_("wEyeLidL");
        this.wFrontR = f_103493_.m_171324_("wFrontR");
        this.wFrontRLow = this.wFrontR.m_171324_("wFrontRLow");
        this.wFrontRPaw = this.wFrontRLow.m_171324_("wFrontRPaw");
        this.wHindR = f_103493_.m_171324_("wHindR");
        this.wHindRShin = this.wHindR.m_171324_("wHindRShin");
        this.wHindRMeta = this.wHindRShin.m_171324_("wHindRMeta");
        this.wHindRPaw = this.wHindRMeta.m_171324_("wHindRPaw");
        this.wFrontL = f_103493_.m_171324_("wFrontL");
        this.wFrontLLow = this.wFrontL.m_171324_("wFrontLLow");
        this.wFrontLPaw = this.wFrontLLow.m_171324_("wFrontLPaw");
        this.wHindL = f_103493_.m_171324_("wHindL");
        this.wHindLShin = this.wHindL.m_171324_("wHindLShin");
        this.wHindLMeta = this.wHindLShin.m_171324_("wHindLMeta");
        this.wHindLPaw = this.wHindLMeta.m_171324_("wHindLPaw");
        // Each tail's chain is fetched from the segment before it, matching the nesting in
        // createBodyLayer where wTailNb is added to wTailN, wTailNc to wTailNb, and so on through
        // f.
        this.wTails = f_103493_.m_171324_("wTails");
        this.wTail0 = this.wTails.m_171324_("wTail0");
        this.wTail0b = this.wTail0.m_171324_("wTail0b");
        this.wTail0c = this.wTail0b.m_171324_("wTail0c");
        this.wTail0d = this.wTail0c.m_171324_("wTail0d");
        this.wTail0e = this.wTail0d.m_171324_("wTail0e");
        this.wTail0f = this.wTail0e.m_171324_("wTail0f");
        this.wTail1 = this.wTails.m_171324_("wTail1");
        this.wTail1b = this.wTail1.m_171324_("wTail1b");
        this.wTail1c = this.wTail1b.m_171324_("wTail1c");
        this.wTail1d = this.wTail1c.m_171324_("wTail1d");
        this.wTail1e = this.wTail1d.m_171324_("wTail1e");
        this.wTail1f = this.wTail1e.m_171324_("wTail1f");
        this.wTail2 = this.wTails.m_171324_("wTail2");
        this.wTail2b = this.wTail2.m_171324_("wTail2b");
        this.wTail2c = this.wTail2b.m_171324_("wTail2c");
        this.wTail2d = this.wTail2c.m_171324_("wTail2d");
        this.wTail2e = this.wTail2d.m_171324_("wTail2e");
        this.wTail2f = this.wTail2e.m_171324_("wTail2f");
        this.wTail3 = this.wTails.m_171324_("wTail3");
        this.wTail3b = this.wTail3.m_171324_("wTail3b");
        this.wTail3c = this.wTail3b.m_171324_("wTail3c");
        this.wTail3d = this.wTail3c.m_171324_("wTail3d");
        this.wTail3e = this.wTail3d.m_171324_("wTail3e");
        this.wTail3f = this.wTail3e.m_171324_("wTail3f");
        this.wTail4 = this.wTails.m_171324_("wTail4");
        this.wTail4b = this.wTail4.m_171324_("wTail4b");
        this.wTail4c = this.wTail4b.m_171324_("wTail4c");
        this.wTail4d = this.wTail4c.m_171324_("wTail4d");
        this.wTail4e = this.wTail4d.m_171324_("wTail4e");
        this.wTail4f = this.wTail4e.m_171324_("wTail4f");
        this.wTail5 = this.wTails.m_171324_("wTail5");
        this.wTail5b = this.wTail5.m_171324_("wTail5b");
        this.wTail5c = this.wTail5b.m_171324_("wTail5c");
        this.wTail5d = this.wTail5c.m_171324_("wTail5d");
        this.wTail5e = this.wTail5d.m_171324_("wTail5e");
        this.wTail5f = this.wTail5e.m_171324_("wTail5f");
        this.wTail6 = this.wTails.m_171324_("wTail6");
        this.wTail6b = this.wTail6.m_171324_("wTail6b");
        this.wTail6c = this.wTail6b.m_171324_("wTail6c");
        this.wTail6d = this.wTail6c.m_171324_("wTail6d");
        this.wTail6e = this.wTail6d.m_171324_("wTail6e");
        this.wTail6f = this.wTail6e.m_171324_("wTail6f");
        this.wTail7 = this.wTails.m_171324_("wTail7");
        this.wTail7b = this.wTail7.m_171324_("wTail7b");
        this.wTail7c = this.wTail7b.m_171324_("wTail7c");
        this.wTail7d = this.wTail7c.m_171324_("wTail7d");
        this.wTail7e = this.wTail7d.m_171324_("wTail7e");
        this.wTail7f = this.wTail7e.m_171324_("wTail7f");
        this.wTail8 = this.wTails.m_171324_("wTail8");
        this.wTail8b = this.wTail8.m_171324_("wTail8b");
        this.wTail8c = this.wTail8b.m_171324_("wTail8c");
        this.wTail8d = this.wTail8c.m_171324_("wTail8d");
        this.wTail8e = this.wTail8d.m_171324_("wTail8e");
        this.wTail8f = this.wTail8e.m_171324_("wTail8f");
    }

    /**
     * Returns the mesh the constructor expects: a quadruped base whose head and four legs are
     * replaced by parts with no cubes, and a body that holds every drawn piece. Offsets are in
     * model units and angles in radians. m_6973_ overwrites most rotations with expressions built
     * on the class constants rather than on these literals, so a rest angle changed only here is
     * lost once animation runs.
     */
    public static LayerDefinition createBodyLayer() {
        // Starts from the stock quadruped mesh with zero leg height and no inflation. The parts it
        // adds are then replaced by name below, because m_171599_ given an existing name replaces
        // that child.
        MeshDefinition meshDefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = meshDefinition.m_171576_();
        // The root part named head is replaced with an empty cube list at (0, 4, −8). It still
        // exists to carry a pose but draws nothing; the modelled head is wHead, under the body.
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 4.0f, -8.0f));
        // The body holds two boxes: a 6×7×6 chest spanning z −13 to −7 and a 5×5×11 barrel
        // spanning z −8 to 3. It is pivoted at (0, BODY_Y, BODY_Z), and everything added below is
        // its descendant, so body pitch, drop and circling move the whole figure.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(32, 15).m_171488_(-3.0f, -2.0f, -13.0f, 6.0f, 7.0f, 6.0f, new CubeDeformation(0.0f)).m_171514_(0, 0).m_171488_(-2.5f, -1.5f, -8.0f, 5.0f, 5.0f, 11.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(0.0f, 10.0f, 5.0f));
        // The neck pivots near the front of the chest with a pitch of +0.6109, and the head sits
        // 4.6 along the neck's −y with a pitch of −0.6109, so at rest the two cancel. The head
        // holds a skull box, a muzzle and a nose, and the returned head definition becomes the
        // parent of the face parts that follow.
        PartDefinition head = body.m_171599_("wNeckP", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2.0f, -5.0f, -2.0f, 4.0f, 7.0f, 4.0f, new CubeDeformation(0.0f)).m_171514_(12, 38).m_171488_(-1.5f, -3.0f, -4.0f, 3.0f, 6.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -0.5f, -11.5f, 0.6109f, 0.0f, 0.0f)).m_171599_("wHead", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-3.25f, -6.5f, -3.25f, 6.5f, 7.5f, 6.75f, new CubeDeformation(0.0f)).m_171514_(24, 38).m_171488_(-1.5f, -2.5f, -7.5f, 3.0f, 3.0f, 5.0f, new CubeDeformation(0.0f)).m_171514_(0, 47).m_171488_(-1.0f, -2.0f, -10.25f, 2.0f, 2.0f, 4.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -4.6f, -0.8f, -0.6109f, 0.0f, 0.0f));
        // The jaw hangs 0.5 below and 3 ahead of the head pivot, with one 2×1×6 box stretching
        // forward; m_6973_ opens it by pitch alone.
        head.m_171599_("wJaw", CubeListBuilder.m_171558_().m_171514_(24, 46).m_171488_(-1.0f, -0.5f, -6.25f, 2.0f, 1.0f, 6.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(0.0f, 0.5f, -3.0f));
        // Each ear has a base box and a tip box. Position and roll swap sign between the right and
        // left copies.
        head.m_171599_("wEarR", CubeListBuilder.m_171558_().m_171514_(12, 47).m_171488_(-1.5f, -3.0f, -0.5f, 3.0f, 4.0f, 1.0f, new CubeDeformation(0.0f)).m_171514_(56, 48).m_171488_(-1.0f, -6.0f, -0.5f, 2.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-2.0f, -6.0f, 0.75f, -0.1745f, 0.0f, -0.2443f));
        // The cheeks and, further down, the eyelids are empty pivots with only a pose. They add no
        // geometry, and m_6973_ does not move them.
        head.m_171599_("wCheekR", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.0f, -0.75f, -1.0f, 0.0f, 0.3142f, -0.1745f));
        // Each left-side box is wrapped between m_171480_, which mirrors its texture, and
        // m_171555_(false), which switches mirroring off again, so the mirroring does not carry
        // into the next cube added to the builder.
        head.m_171599_("wEarL", CubeListBuilder.m_171558_().m_171514_(12, 47).m_171480_().m_171488_(-1.5f, -3.0f, -0.5f, 3.0f, 4.0f, 1.0f, new CubeDeformation(0.0f)).m_171555_(false).m_171514_(56, 48).m_171480_().m_171488_(-1.0f, -6.0f, -0.5f, 2.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)).m_171555_(false), PartPose.m_171423_(2.0f, -6.0f, 0.75f, -0.1745f, 0.0f, 0.2443f));
        head.m_171599_("wCheekL", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.0f, -0.75f, -1.0f, 0.0f, -0.3142f, 0.1745f));
        // The eyes are flat 2×1×0 boxes of zero depth, set 3.58 ahead of the head pivot at x
        // ±2.25; the left eye uses the mirrored texture.
        head.m_171599_("wEyeR", CubeListBuilder.m_171558_().m_171514_(56, 52).m_171488_(-1.0f, -0.5f, 0.25f, 2.0f, 1.0f, 0.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-2.25f, -3.0f, -3.58f));
        head.m_171599_("wEyeLidR", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.25f, -4.05f, -3.6f, 0.0f, 0.0f, 0.3142f));
        head.m_171599_("wEyeL", CubeListBuilder.m_171558_().m_171514_(56, 52).m_171480_().m_171488_(-1.0f, -0.5f, 0.25f, 2.0f, 1.0f, 0.0f, new CubeDeformation(0.0f)).m_171555_(false), PartPose.m_171419_(2.25f, -3.0f, -3.58f));
        head.m_171599_("wEyeLidL", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.25f, -4.05f, -3.6f, 0.0f, 0.0f, -0.3142f));
        // The front leg chains an upper part, a lower part and a paw, each placed 5 and then 5.2
        // along its parent's y, so swinging the upper part carries the rest. The upper box spans y
        // −2 to 6 and the lower starts at 5, overlapping by 1 unit. The lower box is inset by 0.03
        // on x and z to stay inside the upper box there.
        body.m_171599_("wFrontR", CubeListBuilder.m_171558_().m_171514_(56, 15).m_171488_(-1.4f, -2.0f, -1.0f, 2.0f, 8.0f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-2.1f, 2.2f, -10.4f)).m_171599_("wFrontRLow", CubeListBuilder.m_171558_().m_171514_(56, 25).m_171488_(-1.4f, 0.0f, -1.0f, 2.0f, 6.0f, 2.0f, new CubeDeformation(-0.03f, 0.0f, -0.03f)), PartPose.m_171419_(0.0f, 5.0f, 0.0f)).m_171599_("wFrontRPaw", CubeListBuilder.m_171558_().m_171514_(12, 52).m_171488_(-1.4f, 0.25f, -2.0f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(0.0f, 5.2f, 0.0f));
        // The hind leg chains a thigh, shin, lower segment and paw with rest pitches of −0.384,
        // 1.0472, −0.7854 and 0.1745. Each frame, m_6973_ rebuilds the first three from HIND_REST,
        // SHIN_REST and META_REST, and it sets the paw from PAW_REST only while sitting.
        body.m_171599_("wHindR", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-1.5f, -1.0f, -2.0f, 3.0f, 7.0f, 4.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-2.4f, 0.0f, 0.2f, -0.384f, 0.0f, 0.0f)).m_171599_("wHindRShin", CubeListBuilder.m_171558_().m_171514_(54, 33).m_171488_(-1.0f, -1.0f, -1.0f, 2.0f, 6.0f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 5.0f, 0.0f, 1.0472f, 0.0f, 0.0f)).m_171599_("wHindRMeta", CubeListBuilder.m_171558_().m_171514_(54, 41).m_171488_(-1.0f, 0.0f, -1.0f, 2.0f, 5.0f, 2.0f, new CubeDeformation(-0.03f, 0.0f, 0.0f)), PartPose.m_171423_(0.0f, 4.4f, 0.0f, -0.7854f, 0.0f, 0.0f)).m_171599_("wHindRPaw", CubeListBuilder.m_171558_().m_171514_(0, 53).m_171488_(-1.0f, 0.25f, -2.0f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 4.4f, 0.0f, 0.1745f, 0.0f, 0.0f));
        // The left legs copy the right legs with x mirrored: the pivot is at +x, the front boxes
        // start at −0.6 instead of −1.4, and each box uses the mirrored texture.
        body.m_171599_("wFrontL", CubeListBuilder.m_171558_().m_171514_(56, 15).m_171480_().m_171488_(-0.6f, -2.0f, -1.0f, 2.0f, 8.0f, 2.0f, new CubeDeformation(0.0f)).m_171555_(false), PartPose.m_171419_(2.1f, 2.2f, -10.4f)).m_171599_("wFrontLLow", CubeListBuilder.m_171558_().m_171514_(56, 25).m_171480_().m_171488_(-0.6f, 0.0f, -1.0f, 2.0f, 6.0f, 2.0f, new CubeDeformation(-0.03f, 0.0f, -0.03f)).m_171555_(false), PartPose.m_171419_(0.0f, 5.0f, 0.0f)).m_171599_("wFrontLPaw", CubeListBuilder.m_171558_().m_171514_(12, 52).m_171480_().m_171488_(-0.6f, 0.25f, -2.0f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)).m_171555_(false), PartPose.m_171419_(0.0f, 5.2f, 0.0f));
        body.m_171599_("wHindL", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171480_().m_171488_(-1.5f, -1.0f, -2.0f, 3.0f, 7.0f, 4.0f, new CubeDeformation(0.0f)).m_171555_(false), PartPose.m_171423_(2.4f, 0.0f, 0.2f, -0.384f, 0.0f, 0.0f)).m_171599_("wHindLShin", CubeListBuilder.m_171558_().m_171514_(54, 33).m_171480_().m_171488_(-1.0f, -1.0f, -1.0f, 2.0f, 6.0f, 2.0f, new CubeDeformation(0.0f)).m_171555_(false), PartPose.m_171423_(0.0f, 5.0f, 0.0f, 1.0472f, 0.0f, 0.0f)).m_171599_("wHindLMeta", CubeListBuilder.m_171558_().m_171514_(54, 41).m_171480_().m_171488_(-1.0f, 0.0f, -1.0f, 2.0f, 5.0f, 2.0f, new CubeDeformation(-0.03f, 0.0f, 0.0f)).m_171555_(false), PartPose.m_171423_(0.0f, 4.4f, 0.0f, -0.7854f, 0.0f, 0.0f)).m_171599_("wHindLPaw", CubeListBuilder.m_171558_().m_171514_(0, 53).m_171480_().m_171488_(-1.0f, 0.25f, -2.0f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)).m_171555_(false), PartPose.m_171423_(0.0f, 4.4f, 0.0f, 0.1745f, 0.0f, 0.0f));
        // The tail hub is a 5×5×5 block at (0, −0.8, 3.2) on the body. Every tail root hangs at
        // the hub's pivot with zero offset, so a hub pitch, which m_6973_ sets from sit, swings
        // all nine tails together.
        PartDefinition tails = body.m_171599_("wTails", CubeListBuilder.m_171558_().m_171514_(0, 27).m_171488_(-2.5f, -2.5f, -3.0f, 5.0f, 5.0f, 5.0f, new CubeDeformation(-0.03f, 0.0f, 0.0f)), PartPose.m_171419_(0.0f, -0.8f, 3.2f));
        // Each tail root is pitched by TILT and rolled by its FAN value. Five segments then sit
        // 3.75, 5, 6, 5.5 and 4.5 units further along the local −y, each bent by SEG_CURL.
        // Segments c and e are shrunk by 0.04 on every axis, so they stay slightly inside their
        // wider neighbours b and d.
        tails.m_171599_("wTail0", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-1.0f, -4.5f, -2.4f, 2.0f, 5.0f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, -0.6283f, 0.0f, -1.3963f)).m_171599_("wTail0b", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-1.5f, -6.0f, -3.5f, 3.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -3.75f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail0c", CubeListBuilder.m_171558_().m_171514_(38, 28).m_171488_(-2.5f, -6.5f, -3.75f, 5.0f, 7.0f, 3.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail0d", CubeListBuilder.m_171558_().m_171514_(20, 28).m_171488_(-3.0f, -6.5f, -3.9f, 6.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -6.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail0e", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171488_(-2.5f, -5.5f, -2.85f, 5.0f, 6.0f, 2.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.5f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail0f", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.5f, -3.5f, -1.75f, 3.0f, 4.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -4.5f, 0.0f, -0.0698f, 0.0f, 0.0f));
        // Odd-numbered tails place their boxes on the +z side of the pivot and even-numbered tails
        // on the −z side. The box depth also shifts by 0.06 per tail (root box z −2.4, 0.43,
        // −2.46, 0.49 and so on), so neighbouring tails in the fan sit at slightly different
        // depths.
        tails.m_171599_("wTail1", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-1.0f, -4.5f, 0.43f, 2.0f, 5.0f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, -0.6283f, 0.0f, -1.0472f)).m_171599_("wTail1b", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-1.5f, -6.0f, 0.53f, 3.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -3.75f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail1c", CubeListBuilder.m_171558_().m_171514_(38, 28).m_171488_(-2.5f, -6.5f, 0.78f, 5.0f, 7.0f, 3.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail1d", CubeListBuilder.m_171558_().m_171514_(20, 28).m_171488_(-3.0f, -6.5f, 0.93f, 6.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -6.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail1e", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171488_(-2.5f, -5.5f, 0.88f, 5.0f, 6.0f, 2.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.5f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail1f", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.5f, -3.5f, 0.78f, 3.0f, 4.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -4.5f, 0.0f, -0.0698f, 0.0f, 0.0f));
        tails.m_171599_("wTail2", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-1.0f, -4.5f, -2.46f, 2.0f, 5.0f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, -0.6283f, 0.0f, -0.6981f)).m_171599_("wTail2b", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-1.5f, -6.0f, -3.56f, 3.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -3.75f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail2c", CubeListBuilder.m_171558_().m_171514_(38, 28).m_171488_(-2.5f, -6.5f, -3.81f, 5.0f, 7.0f, 3.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail2d", CubeListBuilder.m_171558_().m_171514_(20, 28).m_171488_(-3.0f, -6.5f, -3.96f, 6.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -6.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail2e", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171488_(-2.5f, -5.5f, -2.91f, 5.0f, 6.0f, 2.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.5f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail2f", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.5f, -3.5f, -1.81f, 3.0f, 4.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -4.5f, 0.0f, -0.0698f, 0.0f, 0.0f));
        tails.m_171599_("wTail3", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-1.0f, -4.5f, 0.49f, 2.0f, 5.0f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, -0.6283f, 0.0f, -0.3491f)).m_171599_("wTail3b", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-1.5f, -6.0f, 0.59f, 3.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -3.75f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail3c", CubeListBuilder.m_171558_().m_171514_(38, 28).m_171488_(-2.5f, -6.5f, 0.84f, 5.0f, 7.0f, 3.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail3d", CubeListBuilder.m_171558_().m_171514_(20, 28).m_171488_(-3.0f, -6.5f, 0.99f, 6.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -6.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail3e", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171488_(-2.5f, -5.5f, 0.94f, 5.0f, 6.0f, 2.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.5f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail3f", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.5f, -3.5f, 0.84f, 3.0f, 4.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -4.5f, 0.0f, -0.0698f, 0.0f, 0.0f));
        // The centre tail, index 4, has zero roll, so at rest it points straight back along the
        // TILT pitch.
        tails.m_171599_("wTail4", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-1.0f, -4.5f, -2.52f, 2.0f, 5.0f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, -0.6283f, 0.0f, 0.0f)).m_171599_("wTail4b", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-1.5f, -6.0f, -3.62f, 3.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -3.75f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail4c", CubeListBuilder.m_171558_().m_171514_(38, 28).m_171488_(-2.5f, -6.5f, -3.87f, 5.0f, 7.0f, 3.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail4d", CubeListBuilder.m_171558_().m_171514_(20, 28).m_171488_(-3.0f, -6.5f, -4.02f, 6.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -6.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail4e", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171488_(-2.5f, -5.5f, -2.97f, 5.0f, 6.0f, 2.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.5f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail4f", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.5f, -3.5f, -1.87f, 3.0f, 4.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -4.5f, 0.0f, -0.0698f, 0.0f, 0.0f));
        tails.m_171599_("wTail5", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-1.0f, -4.5f, 0.55f, 2.0f, 5.0f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, -0.6283f, 0.0f, 0.3491f)).m_171599_("wTail5b", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-1.5f, -6.0f, 0.65f, 3.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -3.75f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail5c", CubeListBuilder.m_171558_().m_171514_(38, 28).m_171488_(-2.5f, -6.5f, 0.9f, 5.0f, 7.0f, 3.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail5d", CubeListBuilder.m_171558_().m_171514_(20, 28).m_171488_(-3.0f, -6.5f, 1.05f, 6.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -6.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail5e", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171488_(-2.5f, -5.5f, 1.0f, 5.0f, 6.0f, 2.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.5f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail5f", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.5f, -3.5f, 0.9f, 3.0f, 4.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -4.5f, 0.0f, -0.0698f, 0.0f, 0.0f));
        tails.m_171599_("wTail6", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-1.0f, -4.5f, -2.58f, 2.0f, 5.0f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, -0.6283f, 0.0f, 0.6981f)).m_171599_("wTail6b", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-1.5f, -6.0f, -3.68f, 3.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -3.75f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail6c", CubeListBuilder.m_171558_().m_171514_(38, 28).m_171488_(-2.5f, -6.5f, -3.93f, 5.0f, 7.0f, 3.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail6d", CubeListBuilder.m_171558_().m_171514_(20, 28).m_171488_(-3.0f, -6.5f, -4.08f, 6.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -6.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail6e", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171488_(-2.5f, -5.5f, -3.03f, 5.0f, 6.0f, 2.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.5f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail6f", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.5f, -3.5f, -1.93f, 3.0f, 4.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -4.5f, 0.0f, -0.0698f, 0.0f, 0.0f));
        tails.m_171599_("wTail7", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-1.0f, -4.5f, 0.61f, 2.0f, 5.0f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, -0.6283f, 0.0f, 1.0472f)).m_171599_("wTail7b", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-1.5f, -6.0f, 0.71f, 3.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -3.75f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail7c", CubeListBuilder.m_171558_().m_171514_(38, 28).m_171488_(-2.5f, -6.5f, 0.96f, 5.0f, 7.0f, 3.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail7d", CubeListBuilder.m_171558_().m_171514_(20, 28).m_171488_(-3.0f, -6.5f, 1.11f, 6.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -6.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail7e", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171488_(-2.5f, -5.5f, 1.06f, 5.0f, 6.0f, 2.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.5f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail7f", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.5f, -3.5f, 0.96f, 3.0f, 4.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -4.5f, 0.0f, -0.0698f, 0.0f, 0.0f));
        tails.m_171599_("wTail8", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-1.0f, -4.5f, -2.64f, 2.0f, 5.0f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, -0.6283f, 0.0f, 1.3963f)).m_171599_("wTail8b", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-1.5f, -6.0f, -3.74f, 3.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -3.75f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail8c", CubeListBuilder.m_171558_().m_171514_(38, 28).m_171488_(-2.5f, -6.5f, -3.99f, 5.0f, 7.0f, 3.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail8d", CubeListBuilder.m_171558_().m_171514_(20, 28).m_171488_(-3.0f, -6.5f, -4.14f, 6.0f, 7.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -6.0f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail8e", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171488_(-2.5f, -5.5f, -3.09f, 5.0f, 6.0f, 2.0f, new CubeDeformation(-0.04f, -0.04f, -0.04f)), PartPose.m_171423_(0.0f, -5.5f, 0.0f, -0.0698f, 0.0f, 0.0f)).m_171599_("wTail8f", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.5f, -3.5f, -1.99f, 3.0f, 4.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, -4.5f, 0.0f, -0.0698f, 0.0f, 0.0f));
        // The root parts for the four stock legs are replaced with empty cube lists at the stock
        // positions. Every visible leg is a w-prefixed chain under the body.
        root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0f, 12.0f, 5.0f));
        root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0f, 12.0f, 5.0f));
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0f, 12.0f, -5.0f));
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0f, 12.0f, -5.0f));
        // The texture offsets above index into a 64×64 sheet.
        return LayerDefinition.m_171565_(meshDefinition, 64, 64);
    }

    /**
     * Poses the model for one frame, in an order that matters. The look and legs come first, then
     * the sit block, which lerps from the walk values just set. Then sweep poses the body and tail
     * hub, each tail blends from its idle, sit or sweep base toward its strike pose, and the bite
     * comes last, adding to the neck values set earlier. Several steps build on a part's current
     * value, so a step moved earlier or later changes what it builds on.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs before super and before every assignment below. The neck's z offset is only
        // adjusted in this method and never assigned outright, so the bite step builds on whatever
        // value this call and super leave there.
        RendererHelper.resetModelToDefaultPivots(this);
        // super runs first so that f_103492_ carries the rotation the neck and head read just
        // below.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // walkPhase = limbSwing·0.6662·TROT_RATE. The legs use its cosine and the knee bends use
        // its sine, so the lower joints lag the swing by a quarter cycle. The tails add 0.4 rad of
        // walk phase per index.
        float walkPhase = limbSwing * 0.6662f * 1.0f;
        float walkAmount = Mth.m_14036_(limbSwingAmount, 0.0f, 1.0f);
        // Both blends are clamped to 0..1, and standAmount is their complement. At sit 1,
        // standAmount is 0, which removes the gait, the bob, the FAN roll and the idle sway.
        float sitAmount = Mth.m_14036_(this.sit, 0.0f, 1.0f);
        float standAmount = 1.0f - sitAmount;
        // The swing scale starts at TROT 0.62 and becomes RUN 0.95 when m_20142_ returns true. At
        // walkAmount 1, standAmount 1 and cos 1, the upper front leg swings 0.62 when trotting and
        // 0.95 when running.
        float legSwingScale = 0.62f;
        if (entity.m_20142_()) {
            legSwingScale = 0.95f;
        }
        // The neck's yaw takes 0.55 of f_103492_'s yaw, and the head, a child of the neck, adds
        // 0.45 in its own frame. A look yaw of 1.0 therefore gives 0.55 at the neck and 0.45 at
        // the head.
        this.wNeckP.f_104204_ = this.f_103492_.f_104204_ * 0.55f;
        // The neck's default pitch.
        this.wNeckP.f_104203_ = NECK_REST;
        // HEAD_TILT plus HEAD_REST is −0.7309 (−0.6109 − 0.12). Only 0.7 of the look pitch reaches
        // the head.
        this.wHead.f_104203_ = HEAD_TILT + HEAD_REST + this.f_103492_.f_104203_ * 0.7f;
        this.wHead.f_104204_ = this.f_103492_.f_104204_ * 0.45f;
        // Both values are 0 when still (walkAmount 0) or fully sitting (standAmount 0). At
        // walkPhase π/2 with walk and stand both 1, legSwing is 0 and stride is 1.
        float legSwing = Mth.m_14089_(walkPhase) * legSwingScale * walkAmount * standAmount;
        float stride = Mth.m_14031_(walkPhase) * walkAmount * standAmount;
        // Diagonal pairs move together: front right and hind left take +legSwing, while front left
        // and hind right take −legSwing, giving a trot. The hind thighs swing around HIND_REST,
        // −0.384.
        this.wFrontR.f_104203_ = legSwing;
        this.wHindL.f_104203_ = -0.384f + legSwing;
        this.wFrontL.f_104203_ = -legSwing;
        this.wHindR.f_104203_ = -0.384f - legSwing;
        // Each lower joint bends only on its own half of the stride. At stride 1, the front-right
        // lower part is 0.75, the left shin is 1.0472 + 0.6 = 1.6472, and the left lower segment
        // is −0.7854 − 0.6 = −1.3854, while the front-left and hind-right joints stay at rest.
        this.wFrontRLow.f_104203_ = 0.75f * Math.max(0.0f, stride);
        this.wFrontLLow.f_104203_ = 0.75f * Math.max(0.0f, -stride);
        this.wHindLShin.f_104203_ = 1.0472f + 0.6f * Math.max(0.0f, stride);
        this.wHindRShin.f_104203_ = 1.0472f + 0.6f * Math.max(0.0f, -stride);
        this.wHindLMeta.f_104203_ = -0.7854f - 0.6f * Math.max(0.0f, stride);
        this.wHindRMeta.f_104203_ = -0.7854f - 0.6f * Math.max(0.0f, -stride);
        // Body height is BODY_Y minus BOB·|sin(walkPhase)|·walk·stand. The body dips twice per
        // stride, by up to 0.6 where sin is ±1, and stays at 10 when still. This assignment
        // replaces any y that super set.
        this.f_103493_.f_104201_ = 10.0f - Mth.m_14154_(Mth.m_14031_(walkPhase)) * 0.6f * walkAmount * standAmount;
        // This block runs only when sitAmount is above 0. At sit 0, this method assigns neither
        // the body pitch nor the hind paw pitch.
        if (sitAmount > 0.0f) {
            // Body pitch and drop scale linearly with sit. At sit 1 the pitch is −0.865 and y is
            // 10 + 8.98 = 18.98, since standAmount 0 has already removed the walk dip.
            this.f_103493_.f_104203_ = -0.865f * sitAmount;
            this.f_103493_.f_104201_ = this.f_103493_.f_104201_ + 8.98f * sitAmount;
            // The front upper legs subtract the body pitch, which adds 0.865·sit, so they counter
            // the body's tilt and keep roughly their standing angle relative to the ground.
            this.wFrontR.f_104203_ = this.wFrontR.f_104203_ - -0.865f * sitAmount;
            this.wFrontL.f_104203_ = this.wFrontL.f_104203_ - -0.865f * sitAmount;
            // The hind joints lerp from their walk values toward the sit targets by sitAmount.
            // Standing still at sit 0.5, the thigh becomes −0.384 + (−0.608 + 0.384)·0.5 = −0.496,
            // and the shin becomes 1.0472 + (2.42 − 1.0472)·0.5 ≈ 1.7336.
            this.wHindR.f_104203_ = this.wHindR.f_104203_ + (-0.608f - this.wHindR.f_104203_) * sitAmount;
            this.wHindL.f_104203_ = this.wHindL.f_104203_ + (-0.608f - this.wHindL.f_104203_) * sitAmount;
            this.wHindRShin.f_104203_ = this.wHindRShin.f_104203_ + (2.42f - this.wHindRShin.f_104203_) * sitAmount;
            this.wHindLShin.f_104203_ = this.wHindLShin.f_104203_ + (2.42f - this.wHindLShin.f_104203_) * sitAmount;
            this.wHindRMeta.f_104203_ = this.wHindRMeta.f_104203_ + (-2.366f - this.wHindRMeta.f_104203_) * sitAmount;
            this.wHindLMeta.f_104203_ = this.wHindLMeta.f_104203_ + (-2.366f - this.wHindLMeta.f_104203_) * sitAmount;
            // The paws are assigned outright here, not lerped: PAW_REST plus SIT_PAW·sit, which is
            // 0.8970 at sit 0.5 and 1.4195 at sit 1.
            this.wHindRPaw.f_104203_ = 0.1745f + 1.245f * sitAmount;
            this.wHindLPaw.f_104203_ = 0.1745f + 1.245f * sitAmount;
            // The neck takes back 0.519, which is 0.6·0.865, of the body pitch, and the head takes
            // back 0.346, which is 0.4·0.865. The two shares sum to the full 0.865 the body tilts.
            this.wNeckP.f_104203_ = this.wNeckP.f_104203_ - -0.51900005f * sitAmount;
            this.wHead.f_104203_ = this.wHead.f_104203_ - -0.34600002f * sitAmount;
        }
        // sweepBlend is a smoothstep, 3r² − 2r³ with r = 3·sweep, capped by the same curve run
        // backward from the end. Sweep 0.1 gives r = 0.3 and a blend of 0.216, sweep 0.5 gives 1,
        // and sweep 0.9 gives 0.216 again; at sweep 0 and at sweep 1 the blend is 0.
        float sweepAmount = Mth.m_14036_(this.sweep, 0.0f, 1.0f);
        float sweepRise = Mth.m_14036_(sweepAmount * 3.0f, 0.0f, 1.0f);
        float sweepEaseA = sweepRise * sweepRise * (3.0f - 2.0f * sweepRise);
        float sweepFall = Mth.m_14036_((1.0f - sweepAmount) * 3.0f, 0.0f, 1.0f);
        float sweepBlend = Math.min(sweepEaseA, sweepFall * sweepFall * (3.0f - 2.0f * sweepFall));
        // The body circles around its pivot over one full sweep.
        float bodyAngle = (float) (Math.PI * 2) * sweepAmount;
        // Body yaw and position are assigned every frame from sweep, so at sweep 0 the yaw is 0
        // and the body sits at (0, y, 5). At sweep 0.25 the yaw is π/2 and the body moves to x 5,
        // z ≈ 0. The pivot stays 5 from the origin all the way round.
        this.f_103493_.f_104204_ = bodyAngle;
        this.f_103493_.f_104200_ = 5.0f * Mth.m_14031_(bodyAngle);
        this.f_103493_.f_104202_ = 5.0f * Mth.m_14089_(bodyAngle);
        // The tail hub pitches by +0.865·sit, the negative of the body's sit pitch, so the hub
        // keeps its standing tilt while the body tilts.
        this.wTails.f_104203_ = 0.865f * sitAmount;
        // Each tail strike eases toward the first pose in the first half and the second pose in the second half.
        float strikeAmount0 = Mth.m_14036_(this.strike[0], 0.0f, 1.0f);
        // The first ease runs over strike 0 to 0.5 and the second over 0.5 to 1. Strike 0.25 gives
        // rise 0.5, easeA 0.5 and easeB 0. Strike 0.75 gives easeA 1 and easeB 0.5. At strike 1
        // both eases are 1.
        float strikeRise0 = Mth.m_14036_(strikeAmount0 * 2.0f, 0.0f, 1.0f);
        float strikeEaseA0 = strikeRise0 * strikeRise0 * (3.0f - 2.0f * strikeRise0);
        float strikeFall0 = Mth.m_14036_(strikeAmount0 * 2.0f - 1.0f, 0.0f, 1.0f);
        float strikeEaseB0 = strikeFall0 * strikeFall0 * (3.0f - 2.0f * strikeFall0);
        // Idle flutter for tail 0 is sin(age·0.07) plus 0.6 of sin(walkPhase) scaled by walk. Each
        // later tail shifts the two phases by 0.55 and 0.4 per index, so the flutter ripples
        // across the fan.
        float flutter0 = Mth.m_14031_(ageInTicks * 0.07f - 0.0f) + 0.6f * Mth.m_14031_(walkPhase - 0.0f) * walkAmount;
        // Root base pitch starts at TILT, subtracts 0.7424963 at full sweep blend for −1.3708 in
        // total, and lerps toward SIT_TAIL[0][0] by sit. At sit 1 and sweep 0, this is exactly
        // −2.13.
        float baseX0 = -0.6283f + -0.7424963f * sweepBlend + (SIT_TAIL[0][0] - -0.6283f) * sitAmount;
        // The base yaw is 0 when standing with no sweep. It rises to AZIM[0] with the sweep blend
        // and adds the sit yaw, −1.37 at sit 1.
        float baseY0 = AZIM[0] * sweepBlend + SIT_TAIL[0][1] * sitAmount;
        // Root roll is the FAN spread plus 0.06·flutter, faded out by both the sweep blend and
        // sitting, with the sit roll then added. At sweep blend 1 and sit 0 it is 0, leaving only
        // the yaw spread from AZIM.
        float baseZ0 = (FAN[0] + 0.06f * flutter0) * (1.0f - sweepBlend) * standAmount + SIT_TAIL[0][2] * sitAmount;
        // The root moves from its base to columns 0–2 over the first half of the strike, then from
        // columns 0–2 to 5–7 over the second half. At strike 0.5 the pitch is exactly
        // STRIKE_PATH[0][0], and at strike 1 the terms sum to STRIKE_PATH[0][5] whatever the base
        // was.
        this.wTail0.f_104203_ = baseX0 + (STRIKE_PATH[0][0] - baseX0) * strikeEaseA0 + (STRIKE_PATH[0][5] - STRIKE_PATH[0][0]) * strikeEaseB0;
        this.wTail0.f_104204_ = baseY0 + (STRIKE_PATH[0][1] - baseY0) * strikeEaseA0 + (STRIKE_PATH[0][6] - STRIKE_PATH[0][1]) * strikeEaseB0;
        this.wTail0.f_104205_ = baseZ0 + (STRIKE_PATH[0][2] - baseZ0) * strikeEaseA0 + (STRIKE_PATH[0][7] - STRIKE_PATH[0][2]) * strikeEaseB0;
        // The root's x and z offsets follow easeA only. They reach columns 12 and 13 by mid-strike
        // and hold there through the second half; at strike 0 the tail returns to the hub's pivot.
        this.wTail0.f_104200_ = STRIKE_PATH[0][12] * strikeEaseA0;
        this.wTail0.f_104202_ = STRIKE_PATH[0][13] * strikeEaseA0;
        // Segment pitch base is SEG_CURL, faded by sweep and by sitting, plus SIT_TAIL[0][3]·sit.
        // All five segments of a tail compute the same base, so sitting gives every segment the
        // same bend.
        float base0b = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[0][3] * sitAmount;
        // Segment roll sways at a rate of 0.07·1.3 per tick with amplitude 0.07 around −0.0873.
        // Each later segment runs 0.7 rad behind the one before (phases 0.7, 1.4, 2.1, 2.8 and 3.5
        // here), so a wave travels down the tail.
        float sway0b = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 0.7f)) * standAmount + SIT_TAIL[0][4] * sitAmount;
        // In pitch, segments b, c and d go from their base to column 4 and then to column 10.
        // Their yaw has no base term: it starts at 0, goes to column 3, then to column 8 for b and
        // c and to column 9 for d.
        this.wTail0b.f_104203_ = base0b + (STRIKE_PATH[0][4] - base0b) * strikeEaseA0 + (STRIKE_PATH[0][10] - STRIKE_PATH[0][4]) * strikeEaseB0;
        this.wTail0b.f_104204_ = STRIKE_PATH[0][3] * strikeEaseA0 + (STRIKE_PATH[0][8] - STRIKE_PATH[0][3]) * strikeEaseB0;
        // Segment roll fades out as easeA rises and stays at zero through the second half, so a
        // strike at 0.5 or above shows no sway.
        this.wTail0b.f_104205_ = sway0b * (1.0f - strikeEaseA0);
        float base0c = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[0][3] * sitAmount;
        float sway0c = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 1.4f)) * standAmount + SIT_TAIL[0][4] * sitAmount;
        this.wTail0c.f_104203_ = base0c + (STRIKE_PATH[0][4] - base0c) * strikeEaseA0 + (STRIKE_PATH[0][10] - STRIKE_PATH[0][4]) * strikeEaseB0;
        this.wTail0c.f_104204_ = STRIKE_PATH[0][3] * strikeEaseA0 + (STRIKE_PATH[0][8] - STRIKE_PATH[0][3]) * strikeEaseB0;
        this.wTail0c.f_104205_ = sway0c * (1.0f - strikeEaseA0);
        float base0d = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[0][3] * sitAmount;
        float sway0d = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 2.1f)) * standAmount + SIT_TAIL[0][4] * sitAmount;
        this.wTail0d.f_104203_ = base0d + (STRIKE_PATH[0][4] - base0d) * strikeEaseA0 + (STRIKE_PATH[0][10] - STRIKE_PATH[0][4]) * strikeEaseB0;
        this.wTail0d.f_104204_ = STRIKE_PATH[0][3] * strikeEaseA0 + (STRIKE_PATH[0][9] - STRIKE_PATH[0][3]) * strikeEaseB0;
        this.wTail0d.f_104205_ = sway0d * (1.0f - strikeEaseA0);
        // Segment d's f_233554_ scale goes from 1 to STRIKE_PATH[0][11] over the second half only:
        // 1.3545 at strike 0.75 and 1.709 at strike 1. Since easeB is 0 below strike 0.5, the
        // scale stays at 1 until then.
        this.wTail0d.f_233554_ = 1.0f + (STRIKE_PATH[0][11] - 1.0f) * strikeEaseB0;
        float base0e = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[0][3] * sitAmount;
        float sway0e = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 2.8f)) * standAmount + SIT_TAIL[0][4] * sitAmount;
        // The last two segments, e and f, follow columns 4 and 3 over the first half but return to
        // 0 pitch and 0 yaw by strike 1. At the end of a strike, only the root and segments b to d
        // keep a bend.
        this.wTail0e.f_104203_ = base0e + (STRIKE_PATH[0][4] - base0e) * strikeEaseA0 + (0.0f - STRIKE_PATH[0][4]) * strikeEaseB0;
        this.wTail0e.f_104204_ = STRIKE_PATH[0][3] * strikeEaseA0 + (0.0f - STRIKE_PATH[0][3]) * strikeEaseB0;
        this.wTail0e.f_104205_ = sway0e * (1.0f - strikeEaseA0);
        float base0f = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[0][3] * sitAmount;
        float sway0f = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 3.5f)) * standAmount + SIT_TAIL[0][4] * sitAmount;
        this.wTail0f.f_104203_ = base0f + (STRIKE_PATH[0][4] - base0f) * strikeEaseA0 + (0.0f - STRIKE_PATH[0][4]) * strikeEaseB0;
        this.wTail0f.f_104204_ = STRIKE_PATH[0][3] * strikeEaseA0 + (0.0f - STRIKE_PATH[0][3]) * strikeEaseB0;
        this.wTail0f.f_104205_ = sway0f * (1.0f - strikeEaseA0);
        // Tail 1 repeats the tail-0 steps with row 1 of each table. Its flutter phases are 0.55
        // and 0.4, and its segment sway phases start at 1.25 and step by 0.7 per segment.
        float strikeAmount1 = Mth.m_14036_(this.strike[1], 0.0f, 1.0f);
        float strikeRise1 = Mth.m_14036_(strikeAmount1 * 2.0f, 0.0f, 1.0f);
        float strikeEaseA1 = strikeRise1 * strikeRise1 * (3.0f - 2.0f * strikeRise1);
        float strikeFall1 = Mth.m_14036_(strikeAmount1 * 2.0f - 1.0f, 0.0f, 1.0f);
        float strikeEaseB1 = strikeFall1 * strikeFall1 * (3.0f - 2.0f * strikeFall1);
        float flutter1 = Mth.m_14031_(ageInTicks * 0.07f - 0.55f) + 0.6f * Mth.m_14031_(walkPhase - 0.4f) * walkAmount;
        float baseX1 = -0.6283f + -0.7424963f * sweepBlend + (SIT_TAIL[1][0] - -0.6283f) * sitAmount;
        float baseY1 = AZIM[1] * sweepBlend + SIT_TAIL[1][1] * sitAmount;
        float baseZ1 = (FAN[1] + 0.06f * flutter1) * (1.0f - sweepBlend) * standAmount + SIT_TAIL[1][2] * sitAmount;
        this.wTail1.f_104203_ = baseX1 + (STRIKE_PATH[1][0] - baseX1) * strikeEaseA1 + (STRIKE_PATH[1][5] - STRIKE_PATH[1][0]) * strikeEaseB1;
        this.wTail1.f_104204_ = baseY1 + (STRIKE_PATH[1][1] - baseY1) * strikeEaseA1 + (STRIKE_PATH[1][6] - STRIKE_PATH[1][1]) * strikeEaseB1;
        this.wTail1.f_104205_ = baseZ1 + (STRIKE_PATH[1][2] - baseZ1) * strikeEaseA1 + (STRIKE_PATH[1][7] - STRIKE_PATH[1][2]) * strikeEaseB1;
        this.wTail1.f_104200_ = STRIKE_PATH[1][12] * strikeEaseA1;
        this.wTail1.f_104202_ = STRIKE_PATH[1][13] * strikeEaseA1;
        float base1b = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[1][3] * sitAmount;
        float sway1b = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 1.25f)) * standAmount + SIT_TAIL[1][4] * sitAmount;
        this.wTail1b.f_104203_ = base1b + (STRIKE_PATH[1][4] - base1b) * strikeEaseA1 + (STRIKE_PATH[1][10] - STRIKE_PATH[1][4]) * strikeEaseB1;
        this.wTail1b.f_104204_ = STRIKE_PATH[1][3] * strikeEaseA1 + (STRIKE_PATH[1][8] - STRIKE_PATH[1][3]) * strikeEaseB1;
        this.wTail1b.f_104205_ = sway1b * (1.0f - strikeEaseA1);
        float base1c = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[1][3] * sitAmount;
        float sway1c = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 1.95f)) * standAmount + SIT_TAIL[1][4] * sitAmount;
        this.wTail1c.f_104203_ = base1c + (STRIKE_PATH[1][4] - base1c) * strikeEaseA1 + (STRIKE_PATH[1][10] - STRIKE_PATH[1][4]) * strikeEaseB1;
        this.wTail1c.f_104204_ = STRIKE_PATH[1][3] * strikeEaseA1 + (STRIKE_PATH[1][8] - STRIKE_PATH[1][3]) * strikeEaseB1;
        this.wTail1c.f_104205_ = sway1c * (1.0f - strikeEaseA1);
        float base1d = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[1][3] * sitAmount;
        float sway1d = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 2.65f)) * standAmount + SIT_TAIL[1][4] * sitAmount;
        this.wTail1d.f_104203_ = base1d + (STRIKE_PATH[1][4] - base1d) * strikeEaseA1 + (STRIKE_PATH[1][10] - STRIKE_PATH[1][4]) * strikeEaseB1;
        this.wTail1d.f_104204_ = STRIKE_PATH[1][3] * strikeEaseA1 + (STRIKE_PATH[1][9] - STRIKE_PATH[1][3]) * strikeEaseB1;
        this.wTail1d.f_104205_ = sway1d * (1.0f - strikeEaseA1);
        this.wTail1d.f_233554_ = 1.0f + (STRIKE_PATH[1][11] - 1.0f) * strikeEaseB1;
        float base1e = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[1][3] * sitAmount;
        float sway1e = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 3.35f)) * standAmount + SIT_TAIL[1][4] * sitAmount;
        this.wTail1e.f_104203_ = base1e + (STRIKE_PATH[1][4] - base1e) * strikeEaseA1 + (0.0f - STRIKE_PATH[1][4]) * strikeEaseB1;
        this.wTail1e.f_104204_ = STRIKE_PATH[1][3] * strikeEaseA1 + (0.0f - STRIKE_PATH[1][3]) * strikeEaseB1;
        this.wTail1e.f_104205_ = sway1e * (1.0f - strikeEaseA1);
        float base1f = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[1][3] * sitAmount;
        float sway1f = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 4.05f)) * standAmount + SIT_TAIL[1][4] * sitAmount;
        this.wTail1f.f_104203_ = base1f + (STRIKE_PATH[1][4] - base1f) * strikeEaseA1 + (0.0f - STRIKE_PATH[1][4]) * strikeEaseB1;
        this.wTail1f.f_104204_ = STRIKE_PATH[1][3] * strikeEaseA1 + (0.0f - STRIKE_PATH[1][3]) * strikeEaseB1;
        this.wTail1f.f_104205_ = sway1f * (1.0f - strikeEaseA1);
        // Tail 2 uses row 2, flutter phases 1.1 and 0.8, and segment sway phases from 1.8 to 4.6.
        // Its sway still centres on −0.0873, the same sign as FAN[2].
        float strikeAmount2 = Mth.m_14036_(this.strike[2], 0.0f, 1.0f);
        float strikeRise2 = Mth.m_14036_(strikeAmount2 * 2.0f, 0.0f, 1.0f);
        float strikeEaseA2 = strikeRise2 * strikeRise2 * (3.0f - 2.0f * strikeRise2);
        float strikeFall2 = Mth.m_14036_(strikeAmount2 * 2.0f - 1.0f, 0.0f, 1.0f);
        float strikeEaseB2 = strikeFall2 * strikeFall2 * (3.0f - 2.0f * strikeFall2);
        float flutter2 = Mth.m_14031_(ageInTicks * 0.07f - 1.1f) + 0.6f * Mth.m_14031_(walkPhase - 0.8f) * walkAmount;
        float baseX2 = -0.6283f + -0.7424963f * sweepBlend + (SIT_TAIL[2][0] - -0.6283f) * sitAmount;
        float baseY2 = AZIM[2] * sweepBlend + SIT_TAIL[2][1] * sitAmount;
        float baseZ2 = (FAN[2] + 0.06f * flutter2) * (1.0f - sweepBlend) * standAmount + SIT_TAIL[2][2] * sitAmount;
        this.wTail2.f_104203_ = baseX2 + (STRIKE_PATH[2][0] - baseX2) * strikeEaseA2 + (STRIKE_PATH[2][5] - STRIKE_PATH[2][0]) * strikeEaseB2;
        this.wTail2.f_104204_ = baseY2 + (STRIKE_PATH[2][1] - baseY2) * strikeEaseA2 + (STRIKE_PATH[2][6] - STRIKE_PATH[2][1]) * strikeEaseB2;
        this.wTail2.f_104205_ = baseZ2 + (STRIKE_PATH[2][2] - baseZ2) * strikeEaseA2 + (STRIKE_PATH[2][7] - STRIKE_PATH[2][2]) * strikeEaseB2;
        this.wTail2.f_104200_ = STRIKE_PATH[2][12] * strikeEaseA2;
        this.wTail2.f_104202_ = STRIKE_PATH[2][13] * strikeEaseA2;
        float base2b = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[2][3] * sitAmount;
        float sway2b = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 1.8f)) * standAmount + SIT_TAIL[2][4] * sitAmount;
        this.wTail2b.f_104203_ = base2b + (STRIKE_PATH[2][4] - base2b) * strikeEaseA2 + (STRIKE_PATH[2][10] - STRIKE_PATH[2][4]) * strikeEaseB2;
        this.wTail2b.f_104204_ = STRIKE_PATH[2][3] * strikeEaseA2 + (STRIKE_PATH[2][8] - STRIKE_PATH[2][3]) * strikeEaseB2;
        this.wTail2b.f_104205_ = sway2b * (1.0f - strikeEaseA2);
        float base2c = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[2][3] * sitAmount;
        float sway2c = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 2.5f)) * standAmount + SIT_TAIL[2][4] * sitAmount;
        this.wTail2c.f_104203_ = base2c + (STRIKE_PATH[2][4] - base2c) * strikeEaseA2 + (STRIKE_PATH[2][10] - STRIKE_PATH[2][4]) * strikeEaseB2;
        this.wTail2c.f_104204_ = STRIKE_PATH[2][3] * strikeEaseA2 + (STRIKE_PATH[2][8] - STRIKE_PATH[2][3]) * strikeEaseB2;
        this.wTail2c.f_104205_ = sway2c * (1.0f - strikeEaseA2);
        float base2d = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[2][3] * sitAmount;
        float sway2d = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 3.2f)) * standAmount + SIT_TAIL[2][4] * sitAmount;
        this.wTail2d.f_104203_ = base2d + (STRIKE_PATH[2][4] - base2d) * strikeEaseA2 + (STRIKE_PATH[2][10] - STRIKE_PATH[2][4]) * strikeEaseB2;
        this.wTail2d.f_104204_ = STRIKE_PATH[2][3] * strikeEaseA2 + (STRIKE_PATH[2][9] - STRIKE_PATH[2][3]) * strikeEaseB2;
        this.wTail2d.f_104205_ = sway2d * (1.0f - strikeEaseA2);
        this.wTail2d.f_233554_ = 1.0f + (STRIKE_PATH[2][11] - 1.0f) * strikeEaseB2;
        float base2e = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[2][3] * sitAmount;
        float sway2e = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 3.9f)) * standAmount + SIT_TAIL[2][4] * sitAmount;
        this.wTail2e.f_104203_ = base2e + (STRIKE_PATH[2][4] - base2e) * strikeEaseA2 + (0.0f - STRIKE_PATH[2][4]) * strikeEaseB2;
        this.wTail2e.f_104204_ = STRIKE_PATH[2][3] * strikeEaseA2 + (0.0f - STRIKE_PATH[2][3]) * strikeEaseB2;
        this.wTail2e.f_104205_ = sway2e * (1.0f - strikeEaseA2);
        float base2f = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[2][3] * sitAmount;
        float sway2f = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 4.6f)) * standAmount + SIT_TAIL[2][4] * sitAmount;
        this.wTail2f.f_104203_ = base2f + (STRIKE_PATH[2][4] - base2f) * strikeEaseA2 + (0.0f - STRIKE_PATH[2][4]) * strikeEaseB2;
        this.wTail2f.f_104204_ = STRIKE_PATH[2][3] * strikeEaseA2 + (0.0f - STRIKE_PATH[2][3]) * strikeEaseB2;
        this.wTail2f.f_104205_ = sway2f * (1.0f - strikeEaseA2);
        // Tail 3 is the last tail on the negative-roll side: its flutter phases are 1.65 and 1.2,
        // and its sway runs from 2.35 to 5.15 around −0.0873.
        float strikeAmount3 = Mth.m_14036_(this.strike[3], 0.0f, 1.0f);
        float strikeRise3 = Mth.m_14036_(strikeAmount3 * 2.0f, 0.0f, 1.0f);
        float strikeEaseA3 = strikeRise3 * strikeRise3 * (3.0f - 2.0f * strikeRise3);
        float strikeFall3 = Mth.m_14036_(strikeAmount3 * 2.0f - 1.0f, 0.0f, 1.0f);
        float strikeEaseB3 = strikeFall3 * strikeFall3 * (3.0f - 2.0f * strikeFall3);
        float flutter3 = Mth.m_14031_(ageInTicks * 0.07f - 1.65f) + 0.6f * Mth.m_14031_(walkPhase - 1.2f) * walkAmount;
        float baseX3 = -0.6283f + -0.7424963f * sweepBlend + (SIT_TAIL[3][0] - -0.6283f) * sitAmount;
        float baseY3 = AZIM[3] * sweepBlend + SIT_TAIL[3][1] * sitAmount;
        float baseZ3 = (FAN[3] + 0.06f * flutter3) * (1.0f - sweepBlend) * standAmount + SIT_TAIL[3][2] * sitAmount;
        this.wTail3.f_104203_ = baseX3 + (STRIKE_PATH[3][0] - baseX3) * strikeEaseA3 + (STRIKE_PATH[3][5] - STRIKE_PATH[3][0]) * strikeEaseB3;
        this.wTail3.f_104204_ = baseY3 + (STRIKE_PATH[3][1] - baseY3) * strikeEaseA3 + (STRIKE_PATH[3][6] - STRIKE_PATH[3][1]) * strikeEaseB3;
        this.wTail3.f_104205_ = baseZ3 + (STRIKE_PATH[3][2] - baseZ3) * strikeEaseA3 + (STRIKE_PATH[3][7] - STRIKE_PATH[3][2]) * strikeEaseB3;
        this.wTail3.f_104200_ = STRIKE_PATH[3][12] * strikeEaseA3;
        this.wTail3.f_104202_ = STRIKE_PATH[3][13] * strikeEaseA3;
        float base3b = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[3][3] * sitAmount;
        float sway3b = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 2.35f)) * standAmount + SIT_TAIL[3][4] * sitAmount;
        this.wTail3b.f_104203_ = base3b + (STRIKE_PATH[3][4] - base3b) * strikeEaseA3 + (STRIKE_PATH[3][10] - STRIKE_PATH[3][4]) * strikeEaseB3;
        this.wTail3b.f_104204_ = STRIKE_PATH[3][3] * strikeEaseA3 + (STRIKE_PATH[3][8] - STRIKE_PATH[3][3]) * strikeEaseB3;
        this.wTail3b.f_104205_ = sway3b * (1.0f - strikeEaseA3);
        float base3c = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[3][3] * sitAmount;
        float sway3c = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 3.05f)) * standAmount + SIT_TAIL[3][4] * sitAmount;
        this.wTail3c.f_104203_ = base3c + (STRIKE_PATH[3][4] - base3c) * strikeEaseA3 + (STRIKE_PATH[3][10] - STRIKE_PATH[3][4]) * strikeEaseB3;
        this.wTail3c.f_104204_ = STRIKE_PATH[3][3] * strikeEaseA3 + (STRIKE_PATH[3][8] - STRIKE_PATH[3][3]) * strikeEaseB3;
        this.wTail3c.f_104205_ = sway3c * (1.0f - strikeEaseA3);
        float base3d = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[3][3] * sitAmount;
        float sway3d = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 3.75f)) * standAmount + SIT_TAIL[3][4] * sitAmount;
        this.wTail3d.f_104203_ = base3d + (STRIKE_PATH[3][4] - base3d) * strikeEaseA3 + (STRIKE_PATH[3][10] - STRIKE_PATH[3][4]) * strikeEaseB3;
        this.wTail3d.f_104204_ = STRIKE_PATH[3][3] * strikeEaseA3 + (STRIKE_PATH[3][9] - STRIKE_PATH[3][3]) * strikeEaseB3;
        this.wTail3d.f_104205_ = sway3d * (1.0f - strikeEaseA3);
        this.wTail3d.f_233554_ = 1.0f + (STRIKE_PATH[3][11] - 1.0f) * strikeEaseB3;
        float base3e = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[3][3] * sitAmount;
        float sway3e = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 4.45f)) * standAmount + SIT_TAIL[3][4] * sitAmount;
        this.wTail3e.f_104203_ = base3e + (STRIKE_PATH[3][4] - base3e) * strikeEaseA3 + (0.0f - STRIKE_PATH[3][4]) * strikeEaseB3;
        this.wTail3e.f_104204_ = STRIKE_PATH[3][3] * strikeEaseA3 + (0.0f - STRIKE_PATH[3][3]) * strikeEaseB3;
        this.wTail3e.f_104205_ = sway3e * (1.0f - strikeEaseA3);
        float base3f = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[3][3] * sitAmount;
        float sway3f = (-0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 5.15f)) * standAmount + SIT_TAIL[3][4] * sitAmount;
        this.wTail3f.f_104203_ = base3f + (STRIKE_PATH[3][4] - base3f) * strikeEaseA3 + (0.0f - STRIKE_PATH[3][4]) * strikeEaseB3;
        this.wTail3f.f_104204_ = STRIKE_PATH[3][3] * strikeEaseA3 + (0.0f - STRIKE_PATH[3][3]) * strikeEaseB3;
        this.wTail3f.f_104205_ = sway3f * (1.0f - strikeEaseA3);
        // Tail 4 is the centre tail: FAN[4] and AZIM[4] are 0, so with no sit and no strike its
        // root roll is just 0.06·flutter and its yaw is 0.
        float strikeAmount4 = Mth.m_14036_(this.strike[4], 0.0f, 1.0f);
        float strikeRise4 = Mth.m_14036_(strikeAmount4 * 2.0f, 0.0f, 1.0f);
        float strikeEaseA4 = strikeRise4 * strikeRise4 * (3.0f - 2.0f * strikeRise4);
        float strikeFall4 = Mth.m_14036_(strikeAmount4 * 2.0f - 1.0f, 0.0f, 1.0f);
        float strikeEaseB4 = strikeFall4 * strikeFall4 * (3.0f - 2.0f * strikeFall4);
        float flutter4 = Mth.m_14031_(ageInTicks * 0.07f - 2.2f) + 0.6f * Mth.m_14031_(walkPhase - 1.6f) * walkAmount;
        float baseX4 = -0.6283f + -0.7424963f * sweepBlend + (SIT_TAIL[4][0] - -0.6283f) * sitAmount;
        float baseY4 = AZIM[4] * sweepBlend + SIT_TAIL[4][1] * sitAmount;
        float baseZ4 = (FAN[4] + 0.06f * flutter4) * (1.0f - sweepBlend) * standAmount + SIT_TAIL[4][2] * sitAmount;
        this.wTail4.f_104203_ = baseX4 + (STRIKE_PATH[4][0] - baseX4) * strikeEaseA4 + (STRIKE_PATH[4][5] - STRIKE_PATH[4][0]) * strikeEaseB4;
        this.wTail4.f_104204_ = baseY4 + (STRIKE_PATH[4][1] - baseY4) * strikeEaseA4 + (STRIKE_PATH[4][6] - STRIKE_PATH[4][1]) * strikeEaseB4;
        this.wTail4.f_104205_ = baseZ4 + (STRIKE_PATH[4][2] - baseZ4) * strikeEaseA4 + (STRIKE_PATH[4][7] - STRIKE_PATH[4][2]) * strikeEaseB4;
        this.wTail4.f_104200_ = STRIKE_PATH[4][12] * strikeEaseA4;
        this.wTail4.f_104202_ = STRIKE_PATH[4][13] * strikeEaseA4;
        float base4b = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[4][3] * sitAmount;
        // The centre tail's segments sway around 0 instead of ±0.0873, so they wave evenly to both
        // sides.
        float sway4b = (0.0f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 2.9f)) * standAmount + SIT_TAIL[4][4] * sitAmount;
        this.wTail4b.f_104203_ = base4b + (STRIKE_PATH[4][4] - base4b) * strikeEaseA4 + (STRIKE_PATH[4][10] - STRIKE_PATH[4][4]) * strikeEaseB4;
        this.wTail4b.f_104204_ = STRIKE_PATH[4][3] * strikeEaseA4 + (STRIKE_PATH[4][8] - STRIKE_PATH[4][3]) * strikeEaseB4;
        this.wTail4b.f_104205_ = sway4b * (1.0f - strikeEaseA4);
        float base4c = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[4][3] * sitAmount;
        float sway4c = (0.0f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 3.6f)) * standAmount + SIT_TAIL[4][4] * sitAmount;
        this.wTail4c.f_104203_ = base4c + (STRIKE_PATH[4][4] - base4c) * strikeEaseA4 + (STRIKE_PATH[4][10] - STRIKE_PATH[4][4]) * strikeEaseB4;
        this.wTail4c.f_104204_ = STRIKE_PATH[4][3] * strikeEaseA4 + (STRIKE_PATH[4][8] - STRIKE_PATH[4][3]) * strikeEaseB4;
        this.wTail4c.f_104205_ = sway4c * (1.0f - strikeEaseA4);
        float base4d = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[4][3] * sitAmount;
        float sway4d = (0.0f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 4.3f)) * standAmount + SIT_TAIL[4][4] * sitAmount;
        this.wTail4d.f_104203_ = base4d + (STRIKE_PATH[4][4] - base4d) * strikeEaseA4 + (STRIKE_PATH[4][10] - STRIKE_PATH[4][4]) * strikeEaseB4;
        this.wTail4d.f_104204_ = STRIKE_PATH[4][3] * strikeEaseA4 + (STRIKE_PATH[4][9] - STRIKE_PATH[4][3]) * strikeEaseB4;
        this.wTail4d.f_104205_ = sway4d * (1.0f - strikeEaseA4);
        this.wTail4d.f_233554_ = 1.0f + (STRIKE_PATH[4][11] - 1.0f) * strikeEaseB4;
        float base4e = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[4][3] * sitAmount;
        float sway4e = (0.0f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 5.0f)) * standAmount + SIT_TAIL[4][4] * sitAmount;
        this.wTail4e.f_104203_ = base4e + (STRIKE_PATH[4][4] - base4e) * strikeEaseA4 + (0.0f - STRIKE_PATH[4][4]) * strikeEaseB4;
        this.wTail4e.f_104204_ = STRIKE_PATH[4][3] * strikeEaseA4 + (0.0f - STRIKE_PATH[4][3]) * strikeEaseB4;
        this.wTail4e.f_104205_ = sway4e * (1.0f - strikeEaseA4);
        float base4f = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[4][3] * sitAmount;
        float sway4f = (0.0f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 5.7f)) * standAmount + SIT_TAIL[4][4] * sitAmount;
        this.wTail4f.f_104203_ = base4f + (STRIKE_PATH[4][4] - base4f) * strikeEaseA4 + (0.0f - STRIKE_PATH[4][4]) * strikeEaseB4;
        this.wTail4f.f_104204_ = STRIKE_PATH[4][3] * strikeEaseA4 + (0.0f - STRIKE_PATH[4][3]) * strikeEaseB4;
        this.wTail4f.f_104205_ = sway4f * (1.0f - strikeEaseA4);
        // From tail 5 on, the sway offset flips to +0.0873, matching the positive FAN roll on this
        // side. Tail 5's flutter phases are 2.75 and 2.0, and its sway starts at 3.45.
        float strikeAmount5 = Mth.m_14036_(this.strike[5], 0.0f, 1.0f);
        float strikeRise5 = Mth.m_14036_(strikeAmount5 * 2.0f, 0.0f, 1.0f);
        float strikeEaseA5 = strikeRise5 * strikeRise5 * (3.0f - 2.0f * strikeRise5);
        float strikeFall5 = Mth.m_14036_(strikeAmount5 * 2.0f - 1.0f, 0.0f, 1.0f);
        float strikeEaseB5 = strikeFall5 * strikeFall5 * (3.0f - 2.0f * strikeFall5);
        float flutter5 = Mth.m_14031_(ageInTicks * 0.07f - 2.75f) + 0.6f * Mth.m_14031_(walkPhase - 2.0f) * walkAmount;
        float baseX5 = -0.6283f + -0.7424963f * sweepBlend + (SIT_TAIL[5][0] - -0.6283f) * sitAmount;
        float baseY5 = AZIM[5] * sweepBlend + SIT_TAIL[5][1] * sitAmount;
        float baseZ5 = (FAN[5] + 0.06f * flutter5) * (1.0f - sweepBlend) * standAmount + SIT_TAIL[5][2] * sitAmount;
        this.wTail5.f_104203_ = baseX5 + (STRIKE_PATH[5][0] - baseX5) * strikeEaseA5 + (STRIKE_PATH[5][5] - STRIKE_PATH[5][0]) * strikeEaseB5;
        this.wTail5.f_104204_ = baseY5 + (STRIKE_PATH[5][1] - baseY5) * strikeEaseA5 + (STRIKE_PATH[5][6] - STRIKE_PATH[5][1]) * strikeEaseB5;
        this.wTail5.f_104205_ = baseZ5 + (STRIKE_PATH[5][2] - baseZ5) * strikeEaseA5 + (STRIKE_PATH[5][7] - STRIKE_PATH[5][2]) * strikeEaseB5;
        this.wTail5.f_104200_ = STRIKE_PATH[5][12] * strikeEaseA5;
        this.wTail5.f_104202_ = STRIKE_PATH[5][13] * strikeEaseA5;
        float base5b = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[5][3] * sitAmount;
        float sway5b = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 3.45f)) * standAmount + SIT_TAIL[5][4] * sitAmount;
        this.wTail5b.f_104203_ = base5b + (STRIKE_PATH[5][4] - base5b) * strikeEaseA5 + (STRIKE_PATH[5][10] - STRIKE_PATH[5][4]) * strikeEaseB5;
        this.wTail5b.f_104204_ = STRIKE_PATH[5][3] * strikeEaseA5 + (STRIKE_PATH[5][8] - STRIKE_PATH[5][3]) * strikeEaseB5;
        this.wTail5b.f_104205_ = sway5b * (1.0f - strikeEaseA5);
        float base5c = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[5][3] * sitAmount;
        float sway5c = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 4.15f)) * standAmount + SIT_TAIL[5][4] * sitAmount;
        this.wTail5c.f_104203_ = base5c + (STRIKE_PATH[5][4] - base5c) * strikeEaseA5 + (STRIKE_PATH[5][10] - STRIKE_PATH[5][4]) * strikeEaseB5;
        this.wTail5c.f_104204_ = STRIKE_PATH[5][3] * strikeEaseA5 + (STRIKE_PATH[5][8] - STRIKE_PATH[5][3]) * strikeEaseB5;
        this.wTail5c.f_104205_ = sway5c * (1.0f - strikeEaseA5);
        float base5d = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[5][3] * sitAmount;
        float sway5d = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 4.85f)) * standAmount + SIT_TAIL[5][4] * sitAmount;
        this.wTail5d.f_104203_ = base5d + (STRIKE_PATH[5][4] - base5d) * strikeEaseA5 + (STRIKE_PATH[5][10] - STRIKE_PATH[5][4]) * strikeEaseB5;
        this.wTail5d.f_104204_ = STRIKE_PATH[5][3] * strikeEaseA5 + (STRIKE_PATH[5][9] - STRIKE_PATH[5][3]) * strikeEaseB5;
        this.wTail5d.f_104205_ = sway5d * (1.0f - strikeEaseA5);
        this.wTail5d.f_233554_ = 1.0f + (STRIKE_PATH[5][11] - 1.0f) * strikeEaseB5;
        float base5e = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[5][3] * sitAmount;
        float sway5e = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 5.55f)) * standAmount + SIT_TAIL[5][4] * sitAmount;
        this.wTail5e.f_104203_ = base5e + (STRIKE_PATH[5][4] - base5e) * strikeEaseA5 + (0.0f - STRIKE_PATH[5][4]) * strikeEaseB5;
        this.wTail5e.f_104204_ = STRIKE_PATH[5][3] * strikeEaseA5 + (0.0f - STRIKE_PATH[5][3]) * strikeEaseB5;
        this.wTail5e.f_104205_ = sway5e * (1.0f - strikeEaseA5);
        float base5f = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[5][3] * sitAmount;
        float sway5f = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 6.25f)) * standAmount + SIT_TAIL[5][4] * sitAmount;
        this.wTail5f.f_104203_ = base5f + (STRIKE_PATH[5][4] - base5f) * strikeEaseA5 + (0.0f - STRIKE_PATH[5][4]) * strikeEaseB5;
        this.wTail5f.f_104204_ = STRIKE_PATH[5][3] * strikeEaseA5 + (0.0f - STRIKE_PATH[5][3]) * strikeEaseB5;
        this.wTail5f.f_104205_ = sway5f * (1.0f - strikeEaseA5);
        // Tail 6 uses row 6, which mirrors row 2 in STRIKE_PATH and SIT_TAIL. Its flutter phases
        // are 3.3 and 2.4.
        float strikeAmount6 = Mth.m_14036_(this.strike[6], 0.0f, 1.0f);
        float strikeRise6 = Mth.m_14036_(strikeAmount6 * 2.0f, 0.0f, 1.0f);
        float strikeEaseA6 = strikeRise6 * strikeRise6 * (3.0f - 2.0f * strikeRise6);
        float strikeFall6 = Mth.m_14036_(strikeAmount6 * 2.0f - 1.0f, 0.0f, 1.0f);
        float strikeEaseB6 = strikeFall6 * strikeFall6 * (3.0f - 2.0f * strikeFall6);
        float flutter6 = Mth.m_14031_(ageInTicks * 0.07f - 3.3f) + 0.6f * Mth.m_14031_(walkPhase - 2.4f) * walkAmount;
        float baseX6 = -0.6283f + -0.7424963f * sweepBlend + (SIT_TAIL[6][0] - -0.6283f) * sitAmount;
        float baseY6 = AZIM[6] * sweepBlend + SIT_TAIL[6][1] * sitAmount;
        float baseZ6 = (FAN[6] + 0.06f * flutter6) * (1.0f - sweepBlend) * standAmount + SIT_TAIL[6][2] * sitAmount;
        this.wTail6.f_104203_ = baseX6 + (STRIKE_PATH[6][0] - baseX6) * strikeEaseA6 + (STRIKE_PATH[6][5] - STRIKE_PATH[6][0]) * strikeEaseB6;
        this.wTail6.f_104204_ = baseY6 + (STRIKE_PATH[6][1] - baseY6) * strikeEaseA6 + (STRIKE_PATH[6][6] - STRIKE_PATH[6][1]) * strikeEaseB6;
        this.wTail6.f_104205_ = baseZ6 + (STRIKE_PATH[6][2] - baseZ6) * strikeEaseA6 + (STRIKE_PATH[6][7] - STRIKE_PATH[6][2]) * strikeEaseB6;
        this.wTail6.f_104200_ = STRIKE_PATH[6][12] * strikeEaseA6;
        this.wTail6.f_104202_ = STRIKE_PATH[6][13] * strikeEaseA6;
        float base6b = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[6][3] * sitAmount;
        float sway6b = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 4.0f)) * standAmount + SIT_TAIL[6][4] * sitAmount;
        this.wTail6b.f_104203_ = base6b + (STRIKE_PATH[6][4] - base6b) * strikeEaseA6 + (STRIKE_PATH[6][10] - STRIKE_PATH[6][4]) * strikeEaseB6;
        this.wTail6b.f_104204_ = STRIKE_PATH[6][3] * strikeEaseA6 + (STRIKE_PATH[6][8] - STRIKE_PATH[6][3]) * strikeEaseB6;
        this.wTail6b.f_104205_ = sway6b * (1.0f - strikeEaseA6);
        float base6c = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[6][3] * sitAmount;
        float sway6c = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 4.7f)) * standAmount + SIT_TAIL[6][4] * sitAmount;
        this.wTail6c.f_104203_ = base6c + (STRIKE_PATH[6][4] - base6c) * strikeEaseA6 + (STRIKE_PATH[6][10] - STRIKE_PATH[6][4]) * strikeEaseB6;
        this.wTail6c.f_104204_ = STRIKE_PATH[6][3] * strikeEaseA6 + (STRIKE_PATH[6][8] - STRIKE_PATH[6][3]) * strikeEaseB6;
        this.wTail6c.f_104205_ = sway6c * (1.0f - strikeEaseA6);
        float base6d = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[6][3] * sitAmount;
        float sway6d = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 5.4f)) * standAmount + SIT_TAIL[6][4] * sitAmount;
        this.wTail6d.f_104203_ = base6d + (STRIKE_PATH[6][4] - base6d) * strikeEaseA6 + (STRIKE_PATH[6][10] - STRIKE_PATH[6][4]) * strikeEaseB6;
        this.wTail6d.f_104204_ = STRIKE_PATH[6][3] * strikeEaseA6 + (STRIKE_PATH[6][9] - STRIKE_PATH[6][3]) * strikeEaseB6;
        this.wTail6d.f_104205_ = sway6d * (1.0f - strikeEaseA6);
        this.wTail6d.f_233554_ = 1.0f + (STRIKE_PATH[6][11] - 1.0f) * strikeEaseB6;
        float base6e = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[6][3] * sitAmount;
        float sway6e = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 6.1f)) * standAmount + SIT_TAIL[6][4] * sitAmount;
        this.wTail6e.f_104203_ = base6e + (STRIKE_PATH[6][4] - base6e) * strikeEaseA6 + (0.0f - STRIKE_PATH[6][4]) * strikeEaseB6;
        this.wTail6e.f_104204_ = STRIKE_PATH[6][3] * strikeEaseA6 + (0.0f - STRIKE_PATH[6][3]) * strikeEaseB6;
        this.wTail6e.f_104205_ = sway6e * (1.0f - strikeEaseA6);
        float base6f = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[6][3] * sitAmount;
        float sway6f = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 6.8f)) * standAmount + SIT_TAIL[6][4] * sitAmount;
        this.wTail6f.f_104203_ = base6f + (STRIKE_PATH[6][4] - base6f) * strikeEaseA6 + (0.0f - STRIKE_PATH[6][4]) * strikeEaseB6;
        this.wTail6f.f_104204_ = STRIKE_PATH[6][3] * strikeEaseA6 + (0.0f - STRIKE_PATH[6][3]) * strikeEaseB6;
        this.wTail6f.f_104205_ = sway6f * (1.0f - strikeEaseA6);
        // Tail 7 uses row 7, which mirrors row 1. Its flutter phases are 3.85 and 2.8, and its
        // sway runs from 4.55 to 7.35.
        float strikeAmount7 = Mth.m_14036_(this.strike[7], 0.0f, 1.0f);
        float strikeRise7 = Mth.m_14036_(strikeAmount7 * 2.0f, 0.0f, 1.0f);
        float strikeEaseA7 = strikeRise7 * strikeRise7 * (3.0f - 2.0f * strikeRise7);
        float strikeFall7 = Mth.m_14036_(strikeAmount7 * 2.0f - 1.0f, 0.0f, 1.0f);
        float strikeEaseB7 = strikeFall7 * strikeFall7 * (3.0f - 2.0f * strikeFall7);
        float flutter7 = Mth.m_14031_(ageInTicks * 0.07f - 3.85f) + 0.6f * Mth.m_14031_(walkPhase - 2.8f) * walkAmount;
        float baseX7 = -0.6283f + -0.7424963f * sweepBlend + (SIT_TAIL[7][0] - -0.6283f) * sitAmount;
        float baseY7 = AZIM[7] * sweepBlend + SIT_TAIL[7][1] * sitAmount;
        float baseZ7 = (FAN[7] + 0.06f * flutter7) * (1.0f - sweepBlend) * standAmount + SIT_TAIL[7][2] * sitAmount;
        this.wTail7.f_104203_ = baseX7 + (STRIKE_PATH[7][0] - baseX7) * strikeEaseA7 + (STRIKE_PATH[7][5] - STRIKE_PATH[7][0]) * strikeEaseB7;
        this.wTail7.f_104204_ = baseY7 + (STRIKE_PATH[7][1] - baseY7) * strikeEaseA7 + (STRIKE_PATH[7][6] - STRIKE_PATH[7][1]) * strikeEaseB7;
        this.wTail7.f_104205_ = baseZ7 + (STRIKE_PATH[7][2] - baseZ7) * strikeEaseA7 + (STRIKE_PATH[7][7] - STRIKE_PATH[7][2]) * strikeEaseB7;
        this.wTail7.f_104200_ = STRIKE_PATH[7][12] * strikeEaseA7;
        this.wTail7.f_104202_ = STRIKE_PATH[7][13] * strikeEaseA7;
        float base7b = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[7][3] * sitAmount;
        float sway7b = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 4.55f)) * standAmount + SIT_TAIL[7][4] * sitAmount;
        this.wTail7b.f_104203_ = base7b + (STRIKE_PATH[7][4] - base7b) * strikeEaseA7 + (STRIKE_PATH[7][10] - STRIKE_PATH[7][4]) * strikeEaseB7;
        this.wTail7b.f_104204_ = STRIKE_PATH[7][3] * strikeEaseA7 + (STRIKE_PATH[7][8] - STRIKE_PATH[7][3]) * strikeEaseB7;
        this.wTail7b.f_104205_ = sway7b * (1.0f - strikeEaseA7);
        float base7c = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[7][3] * sitAmount;
        float sway7c = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 5.25f)) * standAmount + SIT_TAIL[7][4] * sitAmount;
        this.wTail7c.f_104203_ = base7c + (STRIKE_PATH[7][4] - base7c) * strikeEaseA7 + (STRIKE_PATH[7][10] - STRIKE_PATH[7][4]) * strikeEaseB7;
        this.wTail7c.f_104204_ = STRIKE_PATH[7][3] * strikeEaseA7 + (STRIKE_PATH[7][8] - STRIKE_PATH[7][3]) * strikeEaseB7;
        this.wTail7c.f_104205_ = sway7c * (1.0f - strikeEaseA7);
        float base7d = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[7][3] * sitAmount;
        float sway7d = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 5.95f)) * standAmount + SIT_TAIL[7][4] * sitAmount;
        this.wTail7d.f_104203_ = base7d + (STRIKE_PATH[7][4] - base7d) * strikeEaseA7 + (STRIKE_PATH[7][10] - STRIKE_PATH[7][4]) * strikeEaseB7;
        this.wTail7d.f_104204_ = STRIKE_PATH[7][3] * strikeEaseA7 + (STRIKE_PATH[7][9] - STRIKE_PATH[7][3]) * strikeEaseB7;
        this.wTail7d.f_104205_ = sway7d * (1.0f - strikeEaseA7);
        this.wTail7d.f_233554_ = 1.0f + (STRIKE_PATH[7][11] - 1.0f) * strikeEaseB7;
        float base7e = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[7][3] * sitAmount;
        float sway7e = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 6.65f)) * standAmount + SIT_TAIL[7][4] * sitAmount;
        this.wTail7e.f_104203_ = base7e + (STRIKE_PATH[7][4] - base7e) * strikeEaseA7 + (0.0f - STRIKE_PATH[7][4]) * strikeEaseB7;
        this.wTail7e.f_104204_ = STRIKE_PATH[7][3] * strikeEaseA7 + (0.0f - STRIKE_PATH[7][3]) * strikeEaseB7;
        this.wTail7e.f_104205_ = sway7e * (1.0f - strikeEaseA7);
        float base7f = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[7][3] * sitAmount;
        float sway7f = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 7.35f)) * standAmount + SIT_TAIL[7][4] * sitAmount;
        this.wTail7f.f_104203_ = base7f + (STRIKE_PATH[7][4] - base7f) * strikeEaseA7 + (0.0f - STRIKE_PATH[7][4]) * strikeEaseB7;
        this.wTail7f.f_104204_ = STRIKE_PATH[7][3] * strikeEaseA7 + (0.0f - STRIKE_PATH[7][3]) * strikeEaseB7;
        this.wTail7f.f_104205_ = sway7f * (1.0f - strikeEaseA7);
        // Tail 8 uses row 8, which mirrors row 0, so a strike on tail 8 traces tail 0's path
        // reflected across the body's centre line. Its flutter phases are 4.4 and 3.2.
        float strikeAmount8 = Mth.m_14036_(this.strike[8], 0.0f, 1.0f);
        float strikeRise8 = Mth.m_14036_(strikeAmount8 * 2.0f, 0.0f, 1.0f);
        float strikeEaseA8 = strikeRise8 * strikeRise8 * (3.0f - 2.0f * strikeRise8);
        float strikeFall8 = Mth.m_14036_(strikeAmount8 * 2.0f - 1.0f, 0.0f, 1.0f);
        float strikeEaseB8 = strikeFall8 * strikeFall8 * (3.0f - 2.0f * strikeFall8);
        float flutter8 = Mth.m_14031_(ageInTicks * 0.07f - 4.4f) + 0.6f * Mth.m_14031_(walkPhase - 3.2f) * walkAmount;
        float baseX8 = -0.6283f + -0.7424963f * sweepBlend + (SIT_TAIL[8][0] - -0.6283f) * sitAmount;
        float baseY8 = AZIM[8] * sweepBlend + SIT_TAIL[8][1] * sitAmount;
        float baseZ8 = (FAN[8] + 0.06f * flutter8) * (1.0f - sweepBlend) * standAmount + SIT_TAIL[8][2] * sitAmount;
        this.wTail8.f_104203_ = baseX8 + (STRIKE_PATH[8][0] - baseX8) * strikeEaseA8 + (STRIKE_PATH[8][5] - STRIKE_PATH[8][0]) * strikeEaseB8;
        this.wTail8.f_104204_ = baseY8 + (STRIKE_PATH[8][1] - baseY8) * strikeEaseA8 + (STRIKE_PATH[8][6] - STRIKE_PATH[8][1]) * strikeEaseB8;
        this.wTail8.f_104205_ = baseZ8 + (STRIKE_PATH[8][2] - baseZ8) * strikeEaseA8 + (STRIKE_PATH[8][7] - STRIKE_PATH[8][2]) * strikeEaseB8;
        this.wTail8.f_104200_ = STRIKE_PATH[8][12] * strikeEaseA8;
        this.wTail8.f_104202_ = STRIKE_PATH[8][13] * strikeEaseA8;
        float base8b = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[8][3] * sitAmount;
        float sway8b = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 5.1f)) * standAmount + SIT_TAIL[8][4] * sitAmount;
        this.wTail8b.f_104203_ = base8b + (STRIKE_PATH[8][4] - base8b) * strikeEaseA8 + (STRIKE_PATH[8][10] - STRIKE_PATH[8][4]) * strikeEaseB8;
        this.wTail8b.f_104204_ = STRIKE_PATH[8][3] * strikeEaseA8 + (STRIKE_PATH[8][8] - STRIKE_PATH[8][3]) * strikeEaseB8;
        this.wTail8b.f_104205_ = sway8b * (1.0f - strikeEaseA8);
        float base8c = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[8][3] * sitAmount;
        float sway8c = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 5.8f)) * standAmount + SIT_TAIL[8][4] * sitAmount;
        this.wTail8c.f_104203_ = base8c + (STRIKE_PATH[8][4] - base8c) * strikeEaseA8 + (STRIKE_PATH[8][10] - STRIKE_PATH[8][4]) * strikeEaseB8;
        this.wTail8c.f_104204_ = STRIKE_PATH[8][3] * strikeEaseA8 + (STRIKE_PATH[8][8] - STRIKE_PATH[8][3]) * strikeEaseB8;
        this.wTail8c.f_104205_ = sway8c * (1.0f - strikeEaseA8);
        float base8d = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[8][3] * sitAmount;
        float sway8d = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 6.5f)) * standAmount + SIT_TAIL[8][4] * sitAmount;
        this.wTail8d.f_104203_ = base8d + (STRIKE_PATH[8][4] - base8d) * strikeEaseA8 + (STRIKE_PATH[8][10] - STRIKE_PATH[8][4]) * strikeEaseB8;
        this.wTail8d.f_104204_ = STRIKE_PATH[8][3] * strikeEaseA8 + (STRIKE_PATH[8][9] - STRIKE_PATH[8][3]) * strikeEaseB8;
        this.wTail8d.f_104205_ = sway8d * (1.0f - strikeEaseA8);
        this.wTail8d.f_233554_ = 1.0f + (STRIKE_PATH[8][11] - 1.0f) * strikeEaseB8;
        float base8e = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[8][3] * sitAmount;
        float sway8e = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 7.2f)) * standAmount + SIT_TAIL[8][4] * sitAmount;
        this.wTail8e.f_104203_ = base8e + (STRIKE_PATH[8][4] - base8e) * strikeEaseA8 + (0.0f - STRIKE_PATH[8][4]) * strikeEaseB8;
        this.wTail8e.f_104204_ = STRIKE_PATH[8][3] * strikeEaseA8 + (0.0f - STRIKE_PATH[8][3]) * strikeEaseB8;
        this.wTail8e.f_104205_ = sway8e * (1.0f - strikeEaseA8);
        float base8f = -0.0698f * (1.0f - sweepBlend) * standAmount + SIT_TAIL[8][3] * sitAmount;
        // Phases reach 7.9 at this last segment; sin repeats every 2π, so only the differences
        // between phases shape the wave.
        float sway8f = (0.0873f + 0.07f * Mth.m_14031_(ageInTicks * 0.07f * 1.3f - 7.9f)) * standAmount + SIT_TAIL[8][4] * sitAmount;
        this.wTail8f.f_104203_ = base8f + (STRIKE_PATH[8][4] - base8f) * strikeEaseA8 + (0.0f - STRIKE_PATH[8][4]) * strikeEaseB8;
        this.wTail8f.f_104204_ = STRIKE_PATH[8][3] * strikeEaseA8 + (0.0f - STRIKE_PATH[8][3]) * strikeEaseB8;
        this.wTail8f.f_104205_ = sway8f * (1.0f - strikeEaseA8);
        // f_102608_ is read as the attack progress t, and attackSwing stays 0 unless t is above 0.
        float attackTime = this.f_102608_;
        float attackSwing = 0.0f;
        if (attackTime > 0.0f) {
            // attackSwing is sin(π·clamp(1.6·t)). It peaks at t = 0.3125 and is back to 0 from t =
            // 0.625 onward; for example, t = 0.15625 gives sin(π/4) ≈ 0.707.
            attackSwing = Mth.m_14031_(Mth.m_14036_(attackTime * 1.6f, 0.0f, 1.0f) * 3.1415927f);
        }
        // The bite adds to the neck values already set: z decreases by up to 1.4, toward the side
        // the head faces in the layout, and the pitch rises by up to 0.35 on top of NECK_REST and
        // any sit correction.
        this.wNeckP.f_104202_ = this.wNeckP.f_104202_ - 1.4f * attackSwing;
        this.wNeckP.f_104203_ = this.wNeckP.f_104203_ + 0.35f * attackSwing;
        // The jaw runs the same half sine at twice the rate. It opens to 0.7 at t = 0.15625 and is
        // closed again from t = 0.3125, all within the neck's forward move. It is assigned every
        // frame, so the jaw is 0 when t is 0.
        this.wJaw.f_104203_ = 0.7f * Mth.m_14031_(Mth.m_14036_(attackTime * 3.2f, 0.0f, 1.0f) * 3.1415927f);
    }

    /**
     * Renders f_103492_, the body part with its whole w-prefixed tree, and f_170852_ to f_170855_,
     * passing the same light, overlay and colour to each. The body's subtree holds every cube that
     * createBodyLayer defines.
     */
    @Override
    public void m_7695_(PoseStack matrixStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_103492_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_103493_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170852_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170853_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170854_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170855_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Composes the body, neck and head transforms in parent-to-child order, so the result follows
     * sit pitch, sweep circling, look and bite. It then translates 0.05 and −0.52 in stack units
     * (8.32 model units, since m_104299_ divides part offsets by 16) and applies two rotations.
     */
    public void m_6002_(HumanoidArm side, PoseStack stack) {
        this.f_103493_.m_104299_(stack);
        this.wNeckP.m_104299_(stack);
        this.wHead.m_104299_(stack);
        stack.m_85837_(0.0, 0.05, -0.52);
        // Each m_252781_ multiplies onto the existing pose, so content drawn afterward is turned
        // by the 260° rotation first and then by this 90° one.
        stack.m_252781_(Axis.f_252403_.m_252977_(90.0f));
        stack.m_252781_(Axis.f_252529_.m_252977_(260.0f));
    }

    /**
     * Returns f_103492_, the same part m_6973_ reads the look rotation from, not wHead, which is
     * the head drawn under the neck.
     */
    public ModelPart m_5585_() {
        return this.f_103492_;
    }
}
