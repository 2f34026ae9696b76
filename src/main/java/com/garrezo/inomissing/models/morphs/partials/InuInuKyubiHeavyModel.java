/*
 * Builds, poses and draws a humanoid morph model with extra head parts, fur-covered arms,
 * four-link leg chains and nine jointed tails, and can also draw one of its arms as a first-person
 * hand graft. createBodyLayer builds the part tree, and the constructor fetches the same parts by
 * name, so the two must stay in step. On each frame m_6973_ records the entity, restores pivots
 * and runs the parent animation. It then picks slim or wide arm fur and poses every tail link from
 * the public sweep and strike progress fields, ageInTicks and the STRIKE_PATH table. m_7695_ draws
 * the six top-level parts and coats the main arm of the entity recorded by the last m_6973_ call,
 * while renderGraftOn draws one arm copied from a pose the caller supplies.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.inuinukyubi.InuInuKyubiHeavyMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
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
 * A HumanoidMorphModel whose standard head, body, arm and leg parts are rebuilt with extra
 * children. As a HandGraft it also supplies its own arm geometry for first-person hand rendering.
 * Apart from the entity and the animation arguments, its only inputs are the public sweep and
 * strike fields.
 */
public class InuInuKyubiHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "inu_inu_kyubi_heavy"), "main");

    /**
     * Head children looked up in the constructor. Each ear and cheek pair mirrors its partner
     * across x, with opposite yaw and roll and the same pitch.
     */
    private final ModelPart hEarR;
    private final ModelPart hCheekR;
    /**
     * hCheekRB and hCheekLB hang under the cheeks and carry no cubes in the layer, so they only
     * supply a pivot and a rotation.
     */
    private final ModelPart hCheekRB;
    private final ModelPart hEarL;
    private final ModelPart hCheekL;
    private final ModelPart hCheekLB;
    /**
     * The tail base on the body. Its yaw is driven by sweep, so all nine tails turn with it.
     */
    private final ModelPart bTails;
    /**
     * Each row holds one tail as a six-link chain: the root bTailN and segments b to f, each the
     * child of the one before. A rotation on an early link therefore carries every later link with
     * it.
     */
    private final ModelPart bTail0, bTail0b, bTail0c, bTail0d, bTail0e, bTail0f;
    private final ModelPart bTail1, bTail1b, bTail1c, bTail1d, bTail1e, bTail1f;
    private final ModelPart bTail2, bTail2b, bTail2c, bTail2d, bTail2e, bTail2f;
    private final ModelPart bTail3, bTail3b, bTail3c, bTail3d, bTail3e, bTail3f;
    private final ModelPart bTail4, bTail4b, bTail4c, bTail4d, bTail4e, bTail4f;
    private final ModelPart bTail5, bTail5b, bTail5c, bTail5d, bTail5e, bTail5f;
    private final ModelPart bTail6, bTail6b, bTail6c, bTail6d, bTail6e, bTail6f;
    private final ModelPart bTail7, bTail7b, bTail7c, bTail7d, bTail7e, bTail7f;
    private final ModelPart bTail8, bTail8b, bTail8c, bTail8d, bTail8e, bTail8f;
    /**
     * Wide-arm fur group. m_6973_ and renderGraftOn show it only when isSlimArms is false.
     */
    private final ModelPart rAFur;
    /**
     * Slim-arm counterpart with narrower boxes, shown only when isSlimArms is true.
     */
    private final ModelPart rAFurS;
    private final ModelPart lAFur;
    private final ModelPart lAFurS;
    /**
     * Four-link leg chains hung under the standard leg parts. This class never writes to them
     * after construction, so their poses come from createBodyLayer.
     */
    private final ModelPart rLThigh;
    private final ModelPart rLShin;
    private final ModelPart rLMeta;
    private final ModelPart rLPaw;
    private final ModelPart lLThigh;
    private final ModelPart lLShin;
    private final ModelPart lLMeta;
    private final ModelPart lLPaw;

    /**
     * Float copy of Math.PI, used to turn the tail base one full revolution over a sweep.
     */
    private static final float PI = (float) Math.PI;
    /**
     * Tail count, used as the length of strike. FAN, AZIM and STRIKE_PATH each hold nine entries
     * to match, and m_6973_ reads indices 0 to 8 one by one, so changing this value alone does not
     * add or remove tails.
     */
    public static final int TAILS = 9;
    /**
     * Resting roll of each tail root, indexed by tail. These equal the roll in each bTailN pose in
     * createBodyLayer: they are spaced 0.3491 apart and symmetric about the middle tail's 0, so
     * zero lift reproduces the layer's fan.
     */
    private static final float[] FAN = {-1.3963f, -1.0472f, -0.6981f, -0.3491f, 0.0f, 0.3491f, 0.6981f, 1.0472f, 1.3963f};
    private static final float TILT = -0.3142f; // rest pitch of every tail
    /**
     * Yaw each tail root reaches at full lift. Adjacent entries are 0.6981 apart, and the two end
     * values are also 0.6981 apart across the wrap at plus or minus PI, so the nine raised tails
     * end up evenly spaced around a full turn.
     */
    private static final float[] AZIM = {-2.7925f, -2.0944f, -1.3963f, -0.6981f, 0.0f, 0.6981f, 1.3963f, 2.0944f, 2.7925f};
    /**
     * Equals the pitch given to every segment b to f in createBodyLayer. m_6973_ scales it by (1 -
     * liftEase), so the chains straighten as the tails lift.
     */
    private static final float SEG_CURL = -0.0698f; // rest curl of each tail segment (-4deg)
    /**
     * The sign is chosen per side: tails 0 to 3 use -SEG_OUT, tails 5 to 8 use +SEG_OUT and tail 4
     * uses none. The lean fades during the first half of a strike, not with lift.
     */
    private static final float SEG_OUT  =  0.0873f; // side lean of the tail segments (5deg)
    /**
     * With a factor of 3, lift reaches full at sweep 1/3 and starts dropping at 2/3. For example,
     * sweep 0.1 gives a raw value of 0.3 and a smoothstep of 0.216, and sweep 0.9 gives the same
     * 0.216 on the falling side.
     */
    private static final float SWEEP_LIFT = 3.0f; // ease window: ease=clamp01(liftPhase * 3)
    /**
     * One row per tail, fourteen columns. Columns 0 to 2 are root pitch, yaw and roll at the
     * strike midpoint, and 5 to 7 the same at its end. Columns 3 and 4 are segment yaw and pitch
     * at the midpoint. Column 8 is the end yaw of segments b and c, 9 the end yaw of d, 10 the end
     * pitch of b to d, and 11 the end scale of d. Columns 12 and 13 are root x and z positions,
     * reached at the midpoint and then held.
     */
    private static final float[][] STRIKE_PATH = {{-0.4824f, 0.0366f, 0.0299f, 0.4559f, -0.0127f, -0.6934f, -0.1687f, -1.4949f, 0.0778f, -0.0951f, 0.8095f, 1.6981f, -3.7457f, 0.1356f}, {-0.6489f, -0.0159f, 0.6285f, 0.3209f, -0.0964f, -0.2927f, -0.9821f, -1.3809f, 0.1894f, 0.2019f, 0.6627f, 1.5042f, -4.9961f, 0.6640f}, {-0.2586f, 0.7066f, -1.3934f, -0.0453f, 0.1053f, -1.0458f, -1.2912f, 0.0105f, -0.8676f, -0.2107f, -0.7946f, 1.3187f, -4.9444f, 1.0706f}, {-0.2291f, -0.1215f, -0.1815f, 0.2210f, 0.0089f, -0.1846f, 0.2155f, -1.5115f, -0.0501f, -0.3319f, 0.6616f, 1.6683f, -4.9966f, 1.2436f}, {-0.8755f, 0.0829f, -0.5358f, 0.1438f, -0.0853f, -1.2797f, 0.8975f, 0.0008f, -0.6940f, 0.7288f, 0.7866f, 1.6207f, 4.9768f, 0.1920f}, {-0.2291f, 0.1215f, 0.1815f, -0.2210f, 0.0089f, -0.1846f, -0.2155f, 1.5115f, 0.0501f, 0.3319f, 0.6616f, 1.6683f, 4.9966f, 1.2436f}, {-0.2586f, -0.7066f, 1.3934f, 0.0453f, 0.1053f, -1.0458f, 1.2912f, -0.0105f, 0.8676f, 0.2107f, -0.7946f, 1.3187f, 4.9444f, 1.0706f}, {-0.6489f, 0.0159f, -0.6285f, -0.3209f, -0.0964f, -0.2927f, 0.9821f, 1.3809f, -0.1894f, -0.2019f, 0.6627f, 1.5042f, 4.9961f, 0.6640f}, {-0.4824f, -0.0366f, -0.0299f, -0.4559f, -0.0127f, -0.6934f, 0.1687f, 1.4949f, -0.0778f, 0.0951f, 0.8095f, 1.6981f, 3.7457f, 0.1356f}};
    /**
     * Radians per tick for the root roll idle. sin(age × 0.07) repeats every 2π / 0.07, about 89.8
     * ticks; the segment waves use 1.3 times this rate, about 69 ticks per cycle.
     */
    private static final float IDLE_RATE = 0.07f;
    /**
     * Root idle amplitude: the rest roll swings ±0.06 around FAN, then the whole roll, idle
     * included, is scaled by (1 - liftEase).
     */
    private static final float IDLE_AMP  = 0.06f;
    /**
     * Segment roll wave amplitude, ±0.07 around the side lean. It is multiplied by (1 -
     * easeEarly), so it stops during a strike but keeps going while the tails are lifted.
     */
    private static final float WAVE_AMP = 0.07f;
    private static final float FIRE_X = -1.45f, FIRE_Y = -0.2f, FIRE_Z = -1.25f;

    /**
     * Sweep progress, clamped to [0, 1] before use. In this class only m_6973_ reads it: 0 and 1
     * both give the rest pose, and the middle third gives full lift.
     */
    public float sweep;
    /**
     * Per-tail strike progress; entry i drives bTail i. Each entry is clamped to [0, 1]: the first
     * half moves the tail to its midpoint pose and the second half to its end pose in STRIKE_PATH.
     */
    public final float[] strike = new float[TAILS];
    /**
     * Entity passed to the most recent m_6973_ call. It is kept so that m_7695_, whose signature
     * carries no entity, can coat that entity's main arm. It is null until the first m_6973_ call.
     */
    @Nullable
    private LivingEntity renderedEntity;

    /**
     * Fetches every added part by the names used in createBodyLayer, walking each chain link by
     * link down from the inherited humanoid parts. A name or parent that differs from the layer
     * breaks the lookup.
     */
    public InuInuKyubiHeavyModel(ModelPart root) {
        // Java requires this call first. It also fills the inherited part fields that the lookups
        // below start from.
        super(root);
        // f_102808_ holds the part named head in the layer, which is the parent of the ears and
        // cheeks.
        this.hEarR  = f_102808_.m_171324_("hEarR");
        this.hCheekR  = f_102808_.m_171324_("hCheekR");
        this.hCheekRB  = hCheekR.m_171324_("hCheekRB");
        this.hEarL  = f_102808_.m_171324_("hEarL");
        this.hCheekL  = f_102808_.m_171324_("hCheekL");
        this.hCheekLB  = hCheekL.m_171324_("hCheekLB");
        // f_102810_ holds the layer's body part, under which bTails sits.
        this.bTails  = f_102810_.m_171324_("bTails");
        // Each tail root is a child of bTails, and each later link is fetched from the link before
        // it, matching the nesting in createBodyLayer.
        this.bTail0  = bTails.m_171324_("bTail0");
        this.bTail0b  = bTail0.m_171324_("bTail0b");
        this.bTail0c  = bTail0b.m_171324_("bTail0c");
        this.bTail0d  = bTail0c.m_171324_("bTail0d");
        this.bTail0e  = bTail0d.m_171324_("bTail0e");
        this.bTail0f  = bTail0e.m_171324_("bTail0f");
        this.bTail1  = bTails.m_171324_("bTail1");
        this.bTail1b  = bTail1.m_171324_("bTail1b");
        this.bTail1c  = bTail1b.m_171324_("bTail1c");
        this.bTail1d  = bTail1c.m_171324_("bTail1d");
        this.bTail1e  = bTail1d.m_171324_("bTail1e");
        this.bTail1f  = bTail1e.m_171324_("bTail1f");
        this.bTail2  = bTails.m_171324_("bTail2");
        this.bTail2b  = bTail2.m_171324_("bTail2b");
        this.bTail2c  = bTail2b.m_171324_("bTail2c");
        this.bTail2d  = bTail2c.m_171324_("bTail2d");
        this.bTail2e  = bTail2d.m_171324_("bTail2e");
        this.bTail2f  = bTail2e.m_171324_("bTail2f");
        this.bTail3  = bTails.m_171324_("bTail3");
        this.bTail3b  = bTail3.m_171324_("bTail3b");
        this.bTail3c  = bTail3b.m_171324_("bTail3c");
        this.bTail3d  = bTail3c.m_171324_("bTail3d");
        this.bTail3e  = bTail3d.m_171324_("bTail3e");
        this.bTail3f  = bTail3e.m_171324_("bTail3f");
        this.bTail4  = bTails.m_171324_("bTail4");
        this.bTail4b  = bTail4.m_171324_("bTail4b");
        this.bTail4c  = bTail4b.m_171324_("bTail4c");
        this.bTail4d  = bTail4c.m_171324_("bTail4d");
        this.bTail4e  = bTail4d.m_171324_("bTail4e");
        this.bTail4f  = bTail4e.m_171324_("bTail4f");
        this.bTail5  = bTails.m_171324_("bTail5");
        this.bTail5b  = bTail5.m_171324_("bTail5b");
        this.bTail5c  = bTail5b.m_171324_("bTail5c");
        this.bTail5d  = bTail5c.m_171324_("bTail5d");
        this.bTail5e  = bTail5d.m_171324_("bTail5e");
        this.bTail5f  = bTail5e.m_171324_("bTail5f");
        this.bTail6  = bTails.m_171324_("bTail6");
        this.bTail6b  = bTail6.m_171324_("bTail6b");
        this.bTail6c  = bTail6b.m_171324_("bTail6c");
        this.bTail6d  = bTail6c.m_171324_("bTail6d");
        this.bTail6e  = bTail6d.m_171324_("bTail6e");
        this.bTail6f  = bTail6e.m_171324_("bTail6f");
        this.bTail7  = bTails.m_171324_("bTail7");
        this.bTail7b  = bTail7.m_171324_("bTail7b");
        this.bTail7c  = bTail7b.m_171324_("bTail7c");
        this.bTail7d  = bTail7c.m_171324_("bTail7d");
        this.bTail7e  = bTail7d.m_171324_("bTail7e");
        this.bTail7f  = bTail7e.m_171324_("bTail7f");
        this.bTail8  = bTails.m_171324_("bTail8");
        this.bTail8b  = bTail8.m_171324_("bTail8b");
        this.bTail8c  = bTail8b.m_171324_("bTail8c");
        this.bTail8d  = bTail8c.m_171324_("bTail8d");
        this.bTail8e  = bTail8d.m_171324_("bTail8e");
        this.bTail8f  = bTail8e.m_171324_("bTail8f");
        // f_102811_ and f_102812_ hold the right_arm and left_arm parts. Both fur variants of a
        // side are children of the same arm part, so they share its pose.
        this.rAFur  = f_102811_.m_171324_("rAFur");
        this.rAFurS  = f_102811_.m_171324_("rAFurS");
        this.lAFur  = f_102812_.m_171324_("lAFur");
        this.lAFurS  = f_102812_.m_171324_("lAFurS");
        // f_102813_ and f_102814_ hold right_leg and left_leg. The thigh, shin, meta and paw chain
        // is walked down from each.
        this.rLThigh  = f_102813_.m_171324_("rLThigh");
        this.rLShin  = rLThigh.m_171324_("rLShin");
        this.rLMeta  = rLShin.m_171324_("rLMeta");
        this.rLPaw  = rLMeta.m_171324_("rLPaw");
        this.lLThigh  = f_102814_.m_171324_("lLThigh");
        this.lLShin  = lLThigh.m_171324_("lLShin");
        this.lLMeta  = lLShin.m_171324_("lLMeta");
        this.lLPaw  = lLMeta.m_171324_("lLPaw");
    }

    /**
     * Starts from the stock humanoid mesh and re-adds head, body, both arms and both legs under
     * their standard names, so the inherited fields pick up this geometry. All extra parts then
     * hang under those six.
     */
    public static LayerDefinition createBodyLayer() {
        // Zero deformation and zero y offset. Parts of the stock mesh that are not re-added below
        // keep their stock definitions.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f);
        PartDefinition root = mesh.m_171576_();

        // The head keeps its pivot at the origin and gets three boxes in place of the stock cube.
        // Each m_171514_ call sets the texture offset for the m_171488_ box after it, and the last
        // box has depth 0, a flat 8 by 5 plane at z -4.625.
        PartDefinition hHead = root.m_171599_("head", CubeListBuilder.m_171558_()
                    .m_171514_(24, 40)
                    .m_171488_(-2.0F, -3.0F, -7.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0f))
                    .m_171514_(40, 40)
                    .m_171488_(-1.0F, -2.75F, -10.5F, 2.0F, 1.5F, 4.0F, new CubeDeformation(0.0f))
                    .m_171514_(6, 47)
                    .m_171488_(-4.0F, -8.0F, -4.625F, 8.0F, 5.0F, 0.0F, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0F, 0.0f, 0.0F));
        // Both boxes of the ear share one pivot and one rotation, so the tip box above stays
        // attached when the ear tilts.
        hHead.m_171599_("hEarR", CubeListBuilder.m_171558_()
                        .m_171514_(22, 47)
                        .m_171488_(-2.0F, -3.0F, -0.5F, 4.0F, 4.0F, 1.0F, new CubeDeformation(0.0f))
                        .m_171514_(32, 47)
                        .m_171488_(-1.0F, -6.5F, -0.5F, 2.0F, 3.5F, 1.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-2.5F, -8.0F, 0.4F, -0.1047f, 0.0f, -0.2094f)
        );
        // The cheek definition is kept in a variable because hCheekRB is attached to it next.
        PartDefinition hCheekR = hHead.m_171599_("hCheekR", CubeListBuilder.m_171558_()
                        .m_171514_(52, 40)
                        .m_171488_(-1.5F, -1.5F, -2.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-3.75F, -1.75F, -1.5F, 0.0f, 0.2443f, -0.2094f)
        );
        // An empty builder gives a part with no cubes, so hCheekRB contributes only a pivot at (0,
        // 1.25, 0.25) and a rotation.
        hCheekR.m_171599_("hCheekRB", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 1.25F, 0.25F, 0.0f, 0.1745f, -0.384f)
        );
        // Left-side parts reuse the right-side UVs. m_171480_ turns mirroring on before each box
        // and m_171555_(false) turns it off after, so each box's mirroring is set explicitly
        // rather than inherited.
        hHead.m_171599_("hEarL", CubeListBuilder.m_171558_()
                        .m_171514_(22, 47)
                        .m_171480_()
                        .m_171488_(-2.0F, -3.0F, -0.5F, 4.0F, 4.0F, 1.0F, new CubeDeformation(0.0f)).m_171555_(false)
                        .m_171514_(32, 47)
                        .m_171480_()
                        .m_171488_(-1.0F, -6.5F, -0.5F, 2.0F, 3.5F, 1.0F, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(2.5F, -8.0F, 0.4F, -0.1047f, 0.0f, 0.2094f));
        // The left cheek box starts at x -0.5 instead of -1.5. With the same width of 2 it covers
        // -0.5 to 1.5, the mirror image of the right cheek's -1.5 to 0.5 about its pivot.
        PartDefinition hCheekL = hHead.m_171599_("hCheekL", CubeListBuilder.m_171558_()
                        .m_171514_(52, 40)
                        .m_171480_()
                        .m_171488_(-0.5F, -1.5F, -2.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(3.75F, -1.75F, -1.5F, 0.0f, -0.2443f, 0.2094f));
        hCheekL.m_171599_("hCheekLB", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 1.25F, 0.25F, 0.0f, -0.1745f, 0.384f));
        // The body is re-added with no cubes of its own, so only the tail base and tails are drawn
        // from this part.
        PartDefinition hBody = root.m_171599_("body", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The tail base sits at (0, 10, 5.5) from the body pivot and holds a 4.5 by 4.5 by 4.75
        // box. Every tail root is its child with zero offset, so all nine tails pivot at this one
        // point.
        PartDefinition hTails = hBody.m_171599_("bTails", CubeListBuilder.m_171558_()
                        .m_171514_(20, 12)
                        .m_171488_(-2.25F, -2.0F, -4.0F, 4.5F, 4.5F, 4.75F, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0F, 10.0F, 5.5F));
        // Tail 0 rest pose: pitch -0.3142 and roll -1.3963, the same values as TILT and FAN[0].
        // m_6973_ at zero sweep and strike therefore reproduces this pose, apart from the idle
        // roll.
        PartDefinition hTail0 = hTails.m_171599_("bTail0", CubeListBuilder.m_171558_()
                        .m_171514_(58, 32)
                        .m_171488_(-0.5F, -4.75F, -2.365F, 1.0F, 5.25F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3142f, 0.0f, -1.3963f));
        // Segment pivots sit -3.5, -4.5, -5.5, -5.0 and -4.0 along the parent's y for b to f,
        // adding up to 22.5 units, and each carries the SEG_CURL pitch so the chain curls a little
        // at every joint.
        PartDefinition hTail0b = hTail0.m_171599_("bTail0b", CubeListBuilder.m_171558_()
                .m_171514_(0, 22)
                .m_171488_(-1.0F, -5.75F, -3.24F, 2.0F, 7.0F, 3.0F, new CubeDeformation(0.0f)
        ), PartPose.m_171423_(0.0F, -3.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        // A negative CubeDeformation shrinks this box by 0.04 on each axis, so its faces sit just
        // inside the nominal 3 by 8 by 3 size.
        PartDefinition hTail0c = hTail0b.m_171599_("bTail0c", CubeListBuilder.m_171558_()
                        .m_171514_(36, 0)
                        .m_171488_(-1.5F, -6.75F, -3.24F, 3.0F, 8.0F, 3.0F, new CubeDeformation(-0.04f, -0.04f, -0.04f)),
                PartPose.m_171423_(0.0F, -4.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        // Segment d is the widest link at 5 units across. m_6973_ scales it during the second half
        // of a strike.
        PartDefinition hTail0d = hTail0c.m_171599_("bTail0d", CubeListBuilder.m_171558_()
                        .m_171514_(20, 0)
                        .m_171488_(-2.5F, -6.25F, -3.24F, 5.0F, 7.5F, 3.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail0e = hTail0d.m_171599_("bTail0e", CubeListBuilder.m_171558_()
                        .m_171514_(10, 22)
                        .m_171488_(-2.0F, -5.25F, -2.49F, 4.0F, 6.5F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        // Tail tip. Its definition is not kept because nothing attaches under it.
        hTail0e.m_171599_("bTail0f", CubeListBuilder.m_171558_()
                        .m_171514_(0, 47)
                        .m_171488_(-1.0F, -3.75F, -1.74F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -4.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        // Odd tails place their boxes on the other side in z from even tails: tail 0's root box
        // starts at z -2.365 and tail 1's at 0.395. Within each parity the z start moves by 0.02
        // per tail, so no two tails share a depth.
        PartDefinition hTail1 = hTails.m_171599_("bTail1", CubeListBuilder.m_171558_()
                        .m_171514_(58, 32)
                        .m_171488_(-0.5F, -4.75F, 0.395F, 1.0F, 5.25F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3142f, 0.0f, -1.0472f));
        PartDefinition hTail1b = hTail1.m_171599_("bTail1b", CubeListBuilder.m_171558_()
                .m_171514_(0, 22)
                .m_171488_(-1.0F, -5.75F, 0.27F, 2.0F, 7.0F, 3.0F, new CubeDeformation(0.0f)
        ), PartPose.m_171423_(0.0F, -3.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail1c = hTail1b.m_171599_("bTail1c", CubeListBuilder.m_171558_()
                        .m_171514_(36, 0)
                        .m_171488_(-1.5F, -6.75F, 0.27F, 3.0F, 8.0F, 3.0F, new CubeDeformation(-0.04f, -0.04f, -0.04f)),
                PartPose.m_171423_(0.0F, -4.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail1d = hTail1c.m_171599_("bTail1d", CubeListBuilder.m_171558_()
                        .m_171514_(20, 0)
                        .m_171488_(-2.5F, -6.25F, 0.27F, 5.0F, 7.5F, 3.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail1e = hTail1d.m_171599_("bTail1e", CubeListBuilder.m_171558_()
                        .m_171514_(10, 22)
                        .m_171488_(-2.0F, -5.25F, 0.52F, 4.0F, 6.5F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        hTail1e.m_171599_("bTail1f", CubeListBuilder.m_171558_()
                        .m_171514_(0, 47)
                        .m_171488_(-1.0F, -3.75F, 0.77F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -4.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        // Tail 2 repeats tail 0's boxes 0.02 further along z, with root roll -0.6981.
        PartDefinition hTail2 = hTails.m_171599_("bTail2", CubeListBuilder.m_171558_()
                        .m_171514_(58, 32)
                        .m_171488_(-0.5F, -4.75F, -2.345F, 1.0F, 5.25F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3142f, 0.0f, -0.6981f));
        PartDefinition hTail2b = hTail2.m_171599_("bTail2b", CubeListBuilder.m_171558_()
                .m_171514_(0, 22)
                .m_171488_(-1.0F, -5.75F, -3.22F, 2.0F, 7.0F, 3.0F, new CubeDeformation(0.0f)
        ), PartPose.m_171423_(0.0F, -3.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail2c = hTail2b.m_171599_("bTail2c", CubeListBuilder.m_171558_()
                        .m_171514_(36, 0)
                        .m_171488_(-1.5F, -6.75F, -3.22F, 3.0F, 8.0F, 3.0F, new CubeDeformation(-0.04f, -0.04f, -0.04f)),
                PartPose.m_171423_(0.0F, -4.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail2d = hTail2c.m_171599_("bTail2d", CubeListBuilder.m_171558_()
                        .m_171514_(20, 0)
                        .m_171488_(-2.5F, -6.25F, -3.22F, 5.0F, 7.5F, 3.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail2e = hTail2d.m_171599_("bTail2e", CubeListBuilder.m_171558_()
                        .m_171514_(10, 22)
                        .m_171488_(-2.0F, -5.25F, -2.47F, 4.0F, 6.5F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        hTail2e.m_171599_("bTail2f", CubeListBuilder.m_171558_()
                        .m_171514_(0, 47)
                        .m_171488_(-1.0F, -3.75F, -1.72F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -4.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail3 = hTails.m_171599_("bTail3", CubeListBuilder.m_171558_()
                        .m_171514_(58, 32)
                        .m_171488_(-0.5F, -4.75F, 0.415F, 1.0F, 5.25F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3142f, 0.0f, -0.3491f));
        PartDefinition hTail3b = hTail3.m_171599_("bTail3b", CubeListBuilder.m_171558_()
                .m_171514_(0, 22)
                .m_171488_(-1.0F, -5.75F, 0.29F, 2.0F, 7.0F, 3.0F, new CubeDeformation(0.0f)
        ), PartPose.m_171423_(0.0F, -3.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail3c = hTail3b.m_171599_("bTail3c", CubeListBuilder.m_171558_()
                        .m_171514_(36, 0)
                        .m_171488_(-1.5F, -6.75F, 0.29F, 3.0F, 8.0F, 3.0F, new CubeDeformation(-0.04f, -0.04f, -0.04f)),
                PartPose.m_171423_(0.0F, -4.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail3d = hTail3c.m_171599_("bTail3d", CubeListBuilder.m_171558_()
                        .m_171514_(20, 0)
                        .m_171488_(-2.5F, -6.25F, 0.29F, 5.0F, 7.5F, 3.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail3e = hTail3d.m_171599_("bTail3e", CubeListBuilder.m_171558_()
                        .m_171514_(10, 22)
                        .m_171488_(-2.0F, -5.25F, 0.54F, 4.0F, 6.5F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        hTail3e.m_171599_("bTail3f", CubeListBuilder.m_171558_()
                        .m_171514_(0, 47)
                        .m_171488_(-1.0F, -3.75F, 0.79F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -4.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        // Tail 4 has roll 0, the middle of the fan, so at rest it leans only by the shared pitch.
        PartDefinition hTail4 = hTails.m_171599_("bTail4", CubeListBuilder.m_171558_()
                        .m_171514_(58, 32)
                        .m_171488_(-0.5F, -4.75F, -2.325F, 1.0F, 5.25F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3142f, 0.0f, 0.0f));
        PartDefinition hTail4b = hTail4.m_171599_("bTail4b", CubeListBuilder.m_171558_()
                .m_171514_(0, 22)
                .m_171488_(-1.0F, -5.75F, -3.2F, 2.0F, 7.0F, 3.0F, new CubeDeformation(0.0f)
        ), PartPose.m_171423_(0.0F, -3.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail4c = hTail4b.m_171599_("bTail4c", CubeListBuilder.m_171558_()
                        .m_171514_(36, 0)
                        .m_171488_(-1.5F, -6.75F, -3.2F, 3.0F, 8.0F, 3.0F, new CubeDeformation(-0.04f, -0.04f, -0.04f)),
                PartPose.m_171423_(0.0F, -4.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail4d = hTail4c.m_171599_("bTail4d", CubeListBuilder.m_171558_()
                        .m_171514_(20, 0)
                        .m_171488_(-2.5F, -6.25F, -3.2F, 5.0F, 7.5F, 3.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail4e = hTail4d.m_171599_("bTail4e", CubeListBuilder.m_171558_()
                        .m_171514_(10, 22)
                        .m_171488_(-2.0F, -5.25F, -2.45F, 4.0F, 6.5F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        hTail4e.m_171599_("bTail4f", CubeListBuilder.m_171558_()
                        .m_171514_(0, 47)
                        .m_171488_(-1.0F, -3.75F, -1.7F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -4.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail5 = hTails.m_171599_("bTail5", CubeListBuilder.m_171558_()
                        .m_171514_(58, 32)
                        .m_171488_(-0.5F, -4.75F, 0.435F, 1.0F, 5.25F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3142f, 0.0f, 0.3491f));
        PartDefinition hTail5b = hTail5.m_171599_("bTail5b", CubeListBuilder.m_171558_()
                .m_171514_(0, 22)
                .m_171488_(-1.0F, -5.75F, 0.31F, 2.0F, 7.0F, 3.0F, new CubeDeformation(0.0f)
        ), PartPose.m_171423_(0.0F, -3.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail5c = hTail5b.m_171599_("bTail5c", CubeListBuilder.m_171558_()
                        .m_171514_(36, 0)
                        .m_171488_(-1.5F, -6.75F, 0.31F, 3.0F, 8.0F, 3.0F, new CubeDeformation(-0.04f, -0.04f, -0.04f)),
                PartPose.m_171423_(0.0F, -4.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail5d = hTail5c.m_171599_("bTail5d", CubeListBuilder.m_171558_()
                        .m_171514_(20, 0)
                        .m_171488_(-2.5F, -6.25F, 0.31F, 5.0F, 7.5F, 3.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail5e = hTail5d.m_171599_("bTail5e", CubeListBuilder.m_171558_()
                        .m_171514_(10, 22)
                        .m_171488_(-2.0F, -5.25F, 0.56F, 4.0F, 6.5F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        hTail5e.m_171599_("bTail5f", CubeListBuilder.m_171558_()
                        .m_171514_(0, 47)
                        .m_171488_(-1.0F, -3.75F, 0.81F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -4.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail6 = hTails.m_171599_("bTail6", CubeListBuilder.m_171558_()
                        .m_171514_(58, 32)
                        .m_171488_(-0.5F, -4.75F, -2.305F, 1.0F, 5.25F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3142f, 0.0f, 0.6981f));
        PartDefinition hTail6b = hTail6.m_171599_("bTail6b", CubeListBuilder.m_171558_()
                .m_171514_(0, 22)
                .m_171488_(-1.0F, -5.75F, -3.18F, 2.0F, 7.0F, 3.0F, new CubeDeformation(0.0f)
        ), PartPose.m_171423_(0.0F, -3.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail6c = hTail6b.m_171599_("bTail6c", CubeListBuilder.m_171558_()
                        .m_171514_(36, 0)
                        .m_171488_(-1.5F, -6.75F, -3.18F, 3.0F, 8.0F, 3.0F, new CubeDeformation(-0.04f, -0.04f, -0.04f)),
                PartPose.m_171423_(0.0F, -4.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail6d = hTail6c.m_171599_("bTail6d", CubeListBuilder.m_171558_()
                        .m_171514_(20, 0)
                        .m_171488_(-2.5F, -6.25F, -3.18F, 5.0F, 7.5F, 3.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail6e = hTail6d.m_171599_("bTail6e", CubeListBuilder.m_171558_()
                        .m_171514_(10, 22)
                        .m_171488_(-2.0F, -5.25F, -2.43F, 4.0F, 6.5F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        hTail6e.m_171599_("bTail6f", CubeListBuilder.m_171558_()
                        .m_171514_(0, 47)
                        .m_171488_(-1.0F, -3.75F, -1.68F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -4.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail7 = hTails.m_171599_("bTail7", CubeListBuilder.m_171558_()
                        .m_171514_(58, 32)
                        .m_171488_(-0.5F, -4.75F, 0.455F, 1.0F, 5.25F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3142f, 0.0f, 1.0472f));
        PartDefinition hTail7b = hTail7.m_171599_("bTail7b", CubeListBuilder.m_171558_()
                .m_171514_(0, 22)
                .m_171488_(-1.0F, -5.75F, 0.33F, 2.0F, 7.0F, 3.0F, new CubeDeformation(0.0f)
        ), PartPose.m_171423_(0.0F, -3.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail7c = hTail7b.m_171599_("bTail7c", CubeListBuilder.m_171558_()
                        .m_171514_(36, 0)
                        .m_171488_(-1.5F, -6.75F, 0.33F, 3.0F, 8.0F, 3.0F, new CubeDeformation(-0.04f, -0.04f, -0.04f)),
                PartPose.m_171423_(0.0F, -4.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail7d = hTail7c.m_171599_("bTail7d", CubeListBuilder.m_171558_()
                        .m_171514_(20, 0)
                        .m_171488_(-2.5F, -6.25F, 0.33F, 5.0F, 7.5F, 3.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail7e = hTail7d.m_171599_("bTail7e", CubeListBuilder.m_171558_()
                        .m_171514_(10, 22)
                        .m_171488_(-2.0F, -5.25F, 0.58F, 4.0F, 6.5F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        hTail7e.m_171599_("bTail7f", CubeListBuilder.m_171558_()
                        .m_171514_(0, 47)
                        .m_171488_(-1.0F, -3.75F, 0.83F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -4.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        // The last tail, roll 1.3963, mirrors tail 0 across the middle tail.
        PartDefinition hTail8 = hTails.m_171599_("bTail8", CubeListBuilder.m_171558_()
                        .m_171514_(58, 32)
                        .m_171488_(-0.5F, -4.75F, -2.285F, 1.0F, 5.25F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3142f, 0.0f, 1.3963f));
        PartDefinition hTail8b = hTail8.m_171599_("bTail8b", CubeListBuilder.m_171558_()
                .m_171514_(0, 22)
                .m_171488_(-1.0F, -5.75F, -3.16F, 2.0F, 7.0F, 3.0F, new CubeDeformation(0.0f)
        ), PartPose.m_171423_(0.0F, -3.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail8c = hTail8b.m_171599_("bTail8c", CubeListBuilder.m_171558_()
                        .m_171514_(36, 0)
                        .m_171488_(-1.5F, -6.75F, -3.16F, 3.0F, 8.0F, 3.0F, new CubeDeformation(-0.04f, -0.04f, -0.04f)),
                PartPose.m_171423_(0.0F, -4.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail8d = hTail8c.m_171599_("bTail8d", CubeListBuilder.m_171558_()
                        .m_171514_(20, 0)
                        .m_171488_(-2.5F, -6.25F, -3.16F, 5.0F, 7.5F, 3.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.5F, 0.0F, -0.0698f, 0.0f, 0.0f));
        PartDefinition hTail8e = hTail8d.m_171599_("bTail8e", CubeListBuilder.m_171558_()
                        .m_171514_(10, 22)
                        .m_171488_(-2.0F, -5.25F, -2.41F, 4.0F, 6.5F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -5.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        hTail8e.m_171599_("bTail8f", CubeListBuilder.m_171558_()
                        .m_171514_(0, 47)
                        .m_171488_(-1.0F, -3.75F, -1.66F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, -4.0F, 0.0F, -0.0698f, 0.0f, 0.0f));
        // Arm parts are re-added with no cubes, so all arm geometry comes from the fur children.
        // The right arm pivots at (-5, 2, 0) and the left at (5, 2, 0).
        PartDefinition hRightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // Wide fur is three boxes spanning y 3.2 to 11.3: a 5.5-wide cap over 5-wide middle and
        // lower boxes. The lower box starts at 8.3999 and so meets the middle box, which ends at
        // 8.4.
        hRightArm.m_171599_("rAFur", CubeListBuilder.m_171558_()
                        .m_171514_(34, 22)
                        .m_171488_(-3.75F, 3.2F, -2.75F, 5.5F, 1.8F, 5.5F, new CubeDeformation(0.0f))
                        .m_171514_(0, 12)
                        .m_171488_(-3.5F, 3.6F, -2.5F, 5.0F, 4.8F, 5.0F, new CubeDeformation(0.0f))
                        .m_171514_(0, 32)
                        .m_171488_(-3.5F, 8.3999F, -2.5F, 5.0F, 2.9001F, 5.0F, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );
        // Slim fur uses the same heights, with widths cut by 1 on the -x side. For example, its
        // cap spans -2.75 to 1.75 instead of -3.75 to 1.75.
        hRightArm.m_171599_("rAFurS", CubeListBuilder.m_171558_()
                        .m_171514_(20, 32)
                        .m_171488_(-2.75F, 3.2F, -2.75F, 4.5F, 1.8F, 5.5F, new CubeDeformation(0.0f))
                        .m_171514_(39, 12)
                        .m_171488_(-2.5F, 3.6F, -2.5F, 4.0F, 4.8F, 5.0F, new CubeDeformation(0.0f))
                        .m_171514_(40, 32)
                        .m_171488_(-2.5F, 8.3999F, -2.5F, 4.0F, 2.9001F, 5.0F, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );
        PartDefinition hLeftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Left fur mirrors the right: each box's range is the right box's range negated, with
        // mirrored UVs. For example, the cap spans -1.75 to 3.75 against the right's -3.75 to
        // 1.75.
        hLeftArm.m_171599_("lAFur", CubeListBuilder.m_171558_()
                        .m_171514_(34, 22)
                        .m_171480_()
                        .m_171488_(-1.75F, 3.2F, -2.75F, 5.5F, 1.8F, 5.5F, new CubeDeformation(0.0f)).m_171555_(false)
                        .m_171514_(0, 12)
                        .m_171480_()
                        .m_171488_(-1.5F, 3.6F, -2.5F, 5.0F, 4.8F, 5.0F, new CubeDeformation(0.0f)).m_171555_(false)
                        .m_171514_(0, 32)
                        .m_171480_()
                        .m_171488_(-1.5F, 8.3999F, -2.5F, 5.0F, 2.9001F, 5.0F, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );
        hLeftArm.m_171599_("lAFurS", CubeListBuilder.m_171558_()
                        .m_171514_(20, 32)
                        .m_171480_()
                        .m_171488_(-1.75F, 3.2F, -2.75F, 4.5F, 1.8F, 5.5F, new CubeDeformation(0.0f)).m_171555_(false)
                        .m_171514_(39, 12)
                        .m_171480_()
                        .m_171488_(-1.5F, 3.6F, -2.5F, 4.0F, 4.8F, 5.0F, new CubeDeformation(0.0f)).m_171555_(false)
                        .m_171514_(40, 32)
                        .m_171480_()
                        .m_171488_(-1.5F, 8.3999F, -2.5F, 4.0F, 2.9001F, 5.0F, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );
        // The leg parts also lose their stock cubes; the thigh chain under each carries all the
        // leg geometry.
        PartDefinition hRightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        // A thigh box plus a thin 4 by 3 by 1 plate on its -z face at z -3.1.
        PartDefinition hRLThigh = hRightLeg.m_171599_("rLThigh", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-2.4F, -0.6F, -2.7F, 4.8F, 6.0F, 5.2F, new CubeDeformation(0.0f))
                        .m_171514_(38, 47)
                        .m_171488_(-2.0F, 1.5F, -3.1F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Joint pitches along the chain are 0.6109 at the shin, -1.0472 at the meta and 0.4363 at
        // the paw. They sum to 0, so the paw's frame ends parallel to the thigh's.
        PartDefinition hRLShin = hRLThigh.m_171599_("rLShin", CubeListBuilder.m_171558_()
                        .m_171514_(22, 22)
                        .m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 5.5F, 3.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, 4.3F, -0.9F, 0.6109f, 0.0f, 0.0f));
        PartDefinition hRLMeta = hRLShin.m_171599_("rLMeta", CubeListBuilder.m_171558_()
                        .m_171514_(16, 40)
                        .m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 4.5F, 2.0F, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0F, 4.4F, 0.0F, -1.0472f, 0.0f, 0.0f));
        hRLMeta.m_171599_("rLPaw", CubeListBuilder.m_171558_()
                .m_171514_(0, 40)
                .m_171488_(-1.5F, -0.25F, -4.0F, 3.0F, 1.5F, 5.0F, new CubeDeformation(0.0f)
        ), PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0.4363f, 0.0f, 0.0f));
        PartDefinition hLeftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        PartDefinition hLLThigh = hLeftLeg.m_171599_("lLThigh", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171480_()
                        .m_171488_(-2.4F, -0.6F, -2.7F, 4.8F, 6.0F, 5.2F, new CubeDeformation(0.0f)).m_171555_(false)
                        .m_171514_(38, 47)
                        .m_171480_()
                        .m_171488_(-2.0F, 1.5F, -3.1F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hLLShin = hLLThigh.m_171599_("lLShin", CubeListBuilder.m_171558_()
                        .m_171514_(22, 22)
                        .m_171480_()
                        .m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 5.5F, 3.0F, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(0.0F, 4.3F, -0.9F, 0.6109f, 0.0f, 0.0f));
        PartDefinition hLLMeta = hLLShin.m_171599_("lLMeta", CubeListBuilder.m_171558_()
                        .m_171514_(16, 40)
                        .m_171480_()
                        .m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 4.5F, 2.0F, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(0.0F, 4.4F, 0.0F, -1.0472f, 0.0f, 0.0f));
        hLLMeta.m_171599_("lLPaw", CubeListBuilder.m_171558_()
                .m_171514_(0, 40)
                .m_171480_()
                .m_171488_(-1.5F, -0.25F, -4.0F, 3.0F, 1.5F, 5.0F, new CubeDeformation(0.0f)
        ).m_171555_(false), PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0.4363f, 0.0f, 0.0f));
        // The texture offsets in all the boxes above assume a 64 by 64 texture.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Poses the model for one frame: records the entity, restores default pivots, runs the parent
     * animation, toggles arm fur by skin model, then sets every tail link from sweep, the matching
     * strike entry and ageInTicks. Every tail value is assigned outright rather than added to, so
     * nothing carries over from earlier frames.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Stored for m_7695_. It stays set after this call, so the coat drawn there belongs to
        // whichever entity was posed last.
        this.renderedEntity = entity;
        // Runs before the parent call and the tail code, so both write onto the restored pose.
        // Moving it later would discard their work.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Non-player entities always count as wide-armed. Exactly one fur group per arm is made
        // visible.
        boolean slimArms = isSlimArms(entity);
        this.rAFur.f_104207_ = !slimArms;
        this.lAFur.f_104207_ = !slimArms;
        this.rAFurS.f_104207_ = slimArms;
        this.lAFurS.f_104207_ = slimArms;
        // Sweep outside [0, 1] is clamped, so any value of 1 or more gives the end of the sweep:
        // lift 0 and a base yaw of 2·PI, the same facing as 0.
        float liftPhase = Mth.m_14036_(this.sweep, 0.0F, 1.0F);
        float liftRaw = Mth.m_14036_(liftPhase * SWEEP_LIFT, 0.0F, 1.0F);
        // Smoothstep x²(3 - 2x) is 0 at 0 and 1 at 1, with zero slope at both ends, so the tails
        // ease into and out of the lift.
        float easeIn = liftRaw * liftRaw * (3.0F - 2.0F * liftRaw);
        // The falling edge mirrors the rising one from the other end: its raw value stays 1 until
        // sweep passes 2/3, then falls to 0 at sweep 1.
        float liftRawOut = Mth.m_14036_((1.0F - liftPhase) * SWEEP_LIFT, 0.0F, 1.0F);
        float easeOut = liftRawOut * liftRawOut * (3.0F - 2.0F * liftRawOut);
        // Taking the smaller edge gives a plateau. Sweep 0.5 gives 1 from both edges, sweep 0.9
        // gives min(1, 0.216) = 0.216, and sweep 0 or 1 gives 0, so the tails rest at both ends of
        // a sweep.
        float liftEase = Math.min(easeIn, easeOut);
        // The base yaw runs linearly, not eased, from 0 to 2·PI over the sweep; at sweep 0.5 it is
        // PI.
        this.bTails.f_104204_ = 2.0F * PI * liftPhase;
        // While sweeping, the tails tilt down towards horizontal and spread around the body;
        // each strike runs in two halves (early/late) along its STRIKE_PATH row.
        float easeT = Mth.m_14036_(this.strike[0], 0.0F, 1.0F);
        // Splits strike progress into two halves. easeE runs 0 to 1 while easeT goes from 0 to
        // 0.5, and easeL runs 0 to 1 while easeT goes from 0.5 to 1. For example, easeT 0.75 gives
        // easeEarly 1 and easeL 0.5, so easeLate is 0.5.
        float easeE = Mth.m_14036_(easeT * 2.0F, 0.0F, 1.0F);
        float easeEarly = easeE * easeE * (3.0F - 2.0F * easeE);
        float easeL = Mth.m_14036_(easeT * 2.0F - 1.0F, 0.0F, 1.0F);
        float easeLate = easeL * easeL * (3.0F - 2.0F * easeL);
        // Root idle sine for tail 0, at phase 0. Each later tail subtracts another 0.55, so tail 8
        // lags by 4.4 radians and the roll wobble ripples across the fan.
        float idle = Mth.m_14031_(ageInTicks * IDLE_RATE - 0.0F);
        // Lift pitch is TILT plus -1.2565963 × liftEase. At full lift that is -0.3142 - 1.2566 =
        // -1.5708, a quarter turn; every tail computes the same value.
        float baseP0 = TILT + -1.2565963F * liftEase;
        // Lift yaw grows from 0 at rest to AZIM[0] = -2.7925 at full lift.
        float baseY0 = AZIM[0] * liftEase;
        // Rest roll with idle wobble, fading to 0 at full lift so that the raised roots are spread
        // by yaw alone.
        float baseR0 = (FAN[0] + IDLE_AMP * idle) * (1.0F - liftEase);
        // Two-stage blend. With easeEarly and easeLate both 0 this is the lift pose; easeEarly 1
        // cancels the base and gives column 0; easeLate 1 then adds column 5 minus column 0,
        // ending at column 5. For tail 0 the pitch goes from -0.3142 at rest to -0.4824 at the
        // midpoint and -0.6934 at the end. Past the midpoint, sweep no longer affects the root.
        this.bTail0.f_104203_ = baseP0 + (STRIKE_PATH[0][0] - baseP0) * easeEarly + (STRIKE_PATH[0][5] - STRIKE_PATH[0][0]) * easeLate;
        this.bTail0.f_104204_ = baseY0 + (STRIKE_PATH[0][1] - baseY0) * easeEarly + (STRIKE_PATH[0][6] - STRIKE_PATH[0][1]) * easeLate;
        this.bTail0.f_104205_ = baseR0 + (STRIKE_PATH[0][2] - baseR0) * easeEarly + (STRIKE_PATH[0][7] - STRIKE_PATH[0][2]) * easeLate;
        // Root x and z positions are written outright: 0 at rest, reaching columns 12 and 13
        // (-3.7457 and 0.1356 for tail 0) at the strike midpoint. They hold there through the
        // second half, because easeEarly stays 1.
        this.bTail0.f_104200_ = STRIKE_PATH[0][12] * easeEarly;
        this.bTail0.f_104202_ = STRIKE_PATH[0][13] * easeEarly;
        // Segment curl fades with lift, like the root roll, so with full lift and no strike the
        // segments go straight with pitch 0.
        float segCurl0 = SEG_CURL * (1.0F - liftEase);
        // Segments b, c and d blend from segCurl to column 4 (-0.0127 for tail 0) in the first
        // half, then to column 10 (0.8095) in the second.
        this.bTail0b.f_104203_ = segCurl0 + (STRIKE_PATH[0][4] - segCurl0) * easeEarly + (STRIKE_PATH[0][10] - STRIKE_PATH[0][4]) * easeLate;
        // Segment yaw has no lift term: it starts at 0, reaches column 3 at the midpoint and, for
        // b and c, column 8 at the end.
        this.bTail0b.f_104204_ = STRIKE_PATH[0][3] * easeEarly + (STRIKE_PATH[0][8] - STRIKE_PATH[0][3]) * easeLate;
        // Segment roll is the side lean plus a wave at 1.3 × IDLE_RATE whose phase drops by 0.7
        // per link, from 0.7 for b to 3.5 for f, so the wave travels down the tail. The factor (1
        // - easeEarly) removes both by the strike midpoint.
        this.bTail0b.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 0.7F)) * (1.0F - easeEarly);
        this.bTail0c.f_104203_ = segCurl0 + (STRIKE_PATH[0][4] - segCurl0) * easeEarly + (STRIKE_PATH[0][10] - STRIKE_PATH[0][4]) * easeLate;
        this.bTail0c.f_104204_ = STRIKE_PATH[0][3] * easeEarly + (STRIKE_PATH[0][8] - STRIKE_PATH[0][3]) * easeLate;
        this.bTail0c.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 1.4F)) * (1.0F - easeEarly);
        this.bTail0d.f_104203_ = segCurl0 + (STRIKE_PATH[0][4] - segCurl0) * easeEarly + (STRIKE_PATH[0][10] - STRIKE_PATH[0][4]) * easeLate;
        // Segment d differs from b and c only in its end yaw, which comes from column 9 (-0.0951
        // for tail 0) instead of column 8.
        this.bTail0d.f_104204_ = STRIKE_PATH[0][3] * easeEarly + (STRIKE_PATH[0][9] - STRIKE_PATH[0][3]) * easeLate;
        this.bTail0d.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 2.1F)) * (1.0F - easeEarly);
        // The scale field f_233554_ on d stays 1 through the first half and grows to column 11 by
        // the end, 1.6981 for tail 0. It applies in d's frame, so e and f, drawn as d's children,
        // are scaled with it.
        this.bTail0d.f_233554_ = 1.0F + (STRIKE_PATH[0][11] - 1.0F) * easeLate;
        // The last two links return from column 4 to 0 in the second half, so at the end of a
        // strike e and f sit straight in line with d.
        this.bTail0e.f_104203_ = segCurl0 + (STRIKE_PATH[0][4] - segCurl0) * easeEarly + (0.0F - STRIKE_PATH[0][4]) * easeLate;
        this.bTail0e.f_104204_ = STRIKE_PATH[0][3] * easeEarly + (0.0F - STRIKE_PATH[0][3]) * easeLate;
        this.bTail0e.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 2.8F)) * (1.0F - easeEarly);
        this.bTail0f.f_104203_ = segCurl0 + (STRIKE_PATH[0][4] - segCurl0) * easeEarly + (0.0F - STRIKE_PATH[0][4]) * easeLate;
        this.bTail0f.f_104204_ = STRIKE_PATH[0][3] * easeEarly + (0.0F - STRIKE_PATH[0][3]) * easeLate;
        this.bTail0f.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 3.5F)) * (1.0F - easeEarly);
        // Tail 1 repeats tail 0's steps with strike[1], STRIKE_PATH row 1, AZIM[1] and FAN[1]. The
        // easing locals are numbered one higher than the tail index.
        float easeT2 = Mth.m_14036_(this.strike[1], 0.0F, 1.0F);
        float easeE2 = Mth.m_14036_(easeT2 * 2.0F, 0.0F, 1.0F);
        float easeEarly2 = easeE2 * easeE2 * (3.0F - 2.0F * easeE2);
        float easeL2 = Mth.m_14036_(easeT2 * 2.0F - 1.0F, 0.0F, 1.0F);
        float easeLate2 = easeL2 * easeL2 * (3.0F - 2.0F * easeL2);
        // Idle phase sits 0.55 behind tail 0.
        float idle2 = Mth.m_14031_(ageInTicks * IDLE_RATE - 0.55F);
        float baseP1 = TILT + -1.2565963F * liftEase;
        float baseY1 = AZIM[1] * liftEase;
        float baseR1 = (FAN[1] + IDLE_AMP * idle2) * (1.0F - liftEase);
        this.bTail1.f_104203_ = baseP1 + (STRIKE_PATH[1][0] - baseP1) * easeEarly2 + (STRIKE_PATH[1][5] - STRIKE_PATH[1][0]) * easeLate2;
        this.bTail1.f_104204_ = baseY1 + (STRIKE_PATH[1][1] - baseY1) * easeEarly2 + (STRIKE_PATH[1][6] - STRIKE_PATH[1][1]) * easeLate2;
        this.bTail1.f_104205_ = baseR1 + (STRIKE_PATH[1][2] - baseR1) * easeEarly2 + (STRIKE_PATH[1][7] - STRIKE_PATH[1][2]) * easeLate2;
        this.bTail1.f_104200_ = STRIKE_PATH[1][12] * easeEarly2;
        this.bTail1.f_104202_ = STRIKE_PATH[1][13] * easeEarly2;
        float segCurl1 = SEG_CURL * (1.0F - liftEase);
        this.bTail1b.f_104203_ = segCurl1 + (STRIKE_PATH[1][4] - segCurl1) * easeEarly2 + (STRIKE_PATH[1][10] - STRIKE_PATH[1][4]) * easeLate2;
        this.bTail1b.f_104204_ = STRIKE_PATH[1][3] * easeEarly2 + (STRIKE_PATH[1][8] - STRIKE_PATH[1][3]) * easeLate2;
        // Segment wave phases start 0.55 later than tail 0's: 1.25 for b, rising by 0.7 per link
        // to 4.05 for f.
        this.bTail1b.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 1.25F)) * (1.0F - easeEarly2);
        this.bTail1c.f_104203_ = segCurl1 + (STRIKE_PATH[1][4] - segCurl1) * easeEarly2 + (STRIKE_PATH[1][10] - STRIKE_PATH[1][4]) * easeLate2;
        this.bTail1c.f_104204_ = STRIKE_PATH[1][3] * easeEarly2 + (STRIKE_PATH[1][8] - STRIKE_PATH[1][3]) * easeLate2;
        this.bTail1c.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 1.95F)) * (1.0F - easeEarly2);
        this.bTail1d.f_104203_ = segCurl1 + (STRIKE_PATH[1][4] - segCurl1) * easeEarly2 + (STRIKE_PATH[1][10] - STRIKE_PATH[1][4]) * easeLate2;
        this.bTail1d.f_104204_ = STRIKE_PATH[1][3] * easeEarly2 + (STRIKE_PATH[1][9] - STRIKE_PATH[1][3]) * easeLate2;
        this.bTail1d.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 2.65F)) * (1.0F - easeEarly2);
        this.bTail1d.f_233554_ = 1.0F + (STRIKE_PATH[1][11] - 1.0F) * easeLate2;
        this.bTail1e.f_104203_ = segCurl1 + (STRIKE_PATH[1][4] - segCurl1) * easeEarly2 + (0.0F - STRIKE_PATH[1][4]) * easeLate2;
        this.bTail1e.f_104204_ = STRIKE_PATH[1][3] * easeEarly2 + (0.0F - STRIKE_PATH[1][3]) * easeLate2;
        this.bTail1e.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 3.35F)) * (1.0F - easeEarly2);
        this.bTail1f.f_104203_ = segCurl1 + (STRIKE_PATH[1][4] - segCurl1) * easeEarly2 + (0.0F - STRIKE_PATH[1][4]) * easeLate2;
        this.bTail1f.f_104204_ = STRIKE_PATH[1][3] * easeEarly2 + (0.0F - STRIKE_PATH[1][3]) * easeLate2;
        this.bTail1f.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 4.05F)) * (1.0F - easeEarly2);
        // Tail 2 uses strike[2], row 2 and idle phase 1.1. Row 2 is the mirror of row 6.
        float easeT3 = Mth.m_14036_(this.strike[2], 0.0F, 1.0F);
        float easeE3 = Mth.m_14036_(easeT3 * 2.0F, 0.0F, 1.0F);
        float easeEarly3 = easeE3 * easeE3 * (3.0F - 2.0F * easeE3);
        float easeL3 = Mth.m_14036_(easeT3 * 2.0F - 1.0F, 0.0F, 1.0F);
        float easeLate3 = easeL3 * easeL3 * (3.0F - 2.0F * easeL3);
        float idle3 = Mth.m_14031_(ageInTicks * IDLE_RATE - 1.1F);
        float baseP2 = TILT + -1.2565963F * liftEase;
        float baseY2 = AZIM[2] * liftEase;
        float baseR2 = (FAN[2] + IDLE_AMP * idle3) * (1.0F - liftEase);
        this.bTail2.f_104203_ = baseP2 + (STRIKE_PATH[2][0] - baseP2) * easeEarly3 + (STRIKE_PATH[2][5] - STRIKE_PATH[2][0]) * easeLate3;
        this.bTail2.f_104204_ = baseY2 + (STRIKE_PATH[2][1] - baseY2) * easeEarly3 + (STRIKE_PATH[2][6] - STRIKE_PATH[2][1]) * easeLate3;
        this.bTail2.f_104205_ = baseR2 + (STRIKE_PATH[2][2] - baseR2) * easeEarly3 + (STRIKE_PATH[2][7] - STRIKE_PATH[2][2]) * easeLate3;
        this.bTail2.f_104200_ = STRIKE_PATH[2][12] * easeEarly3;
        this.bTail2.f_104202_ = STRIKE_PATH[2][13] * easeEarly3;
        float segCurl2 = SEG_CURL * (1.0F - liftEase);
        this.bTail2b.f_104203_ = segCurl2 + (STRIKE_PATH[2][4] - segCurl2) * easeEarly3 + (STRIKE_PATH[2][10] - STRIKE_PATH[2][4]) * easeLate3;
        this.bTail2b.f_104204_ = STRIKE_PATH[2][3] * easeEarly3 + (STRIKE_PATH[2][8] - STRIKE_PATH[2][3]) * easeLate3;
        this.bTail2b.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 1.8F)) * (1.0F - easeEarly3);
        this.bTail2c.f_104203_ = segCurl2 + (STRIKE_PATH[2][4] - segCurl2) * easeEarly3 + (STRIKE_PATH[2][10] - STRIKE_PATH[2][4]) * easeLate3;
        this.bTail2c.f_104204_ = STRIKE_PATH[2][3] * easeEarly3 + (STRIKE_PATH[2][8] - STRIKE_PATH[2][3]) * easeLate3;
        this.bTail2c.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 2.5F)) * (1.0F - easeEarly3);
        this.bTail2d.f_104203_ = segCurl2 + (STRIKE_PATH[2][4] - segCurl2) * easeEarly3 + (STRIKE_PATH[2][10] - STRIKE_PATH[2][4]) * easeLate3;
        this.bTail2d.f_104204_ = STRIKE_PATH[2][3] * easeEarly3 + (STRIKE_PATH[2][9] - STRIKE_PATH[2][3]) * easeLate3;
        this.bTail2d.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 3.2F)) * (1.0F - easeEarly3);
        this.bTail2d.f_233554_ = 1.0F + (STRIKE_PATH[2][11] - 1.0F) * easeLate3;
        this.bTail2e.f_104203_ = segCurl2 + (STRIKE_PATH[2][4] - segCurl2) * easeEarly3 + (0.0F - STRIKE_PATH[2][4]) * easeLate3;
        this.bTail2e.f_104204_ = STRIKE_PATH[2][3] * easeEarly3 + (0.0F - STRIKE_PATH[2][3]) * easeLate3;
        this.bTail2e.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 3.9F)) * (1.0F - easeEarly3);
        this.bTail2f.f_104203_ = segCurl2 + (STRIKE_PATH[2][4] - segCurl2) * easeEarly3 + (0.0F - STRIKE_PATH[2][4]) * easeLate3;
        this.bTail2f.f_104204_ = STRIKE_PATH[2][3] * easeEarly3 + (0.0F - STRIKE_PATH[2][3]) * easeLate3;
        this.bTail2f.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 4.6F)) * (1.0F - easeEarly3);
        // Tail 3 uses strike[3], row 3 and idle phase 1.65. It is the last tail whose segments
        // lean with -SEG_OUT.
        float easeT4 = Mth.m_14036_(this.strike[3], 0.0F, 1.0F);
        float easeE4 = Mth.m_14036_(easeT4 * 2.0F, 0.0F, 1.0F);
        float easeEarly4 = easeE4 * easeE4 * (3.0F - 2.0F * easeE4);
        float easeL4 = Mth.m_14036_(easeT4 * 2.0F - 1.0F, 0.0F, 1.0F);
        float easeLate4 = easeL4 * easeL4 * (3.0F - 2.0F * easeL4);
        float idle4 = Mth.m_14031_(ageInTicks * IDLE_RATE - 1.65F);
        float baseP3 = TILT + -1.2565963F * liftEase;
        float baseY3 = AZIM[3] * liftEase;
        float baseR3 = (FAN[3] + IDLE_AMP * idle4) * (1.0F - liftEase);
        this.bTail3.f_104203_ = baseP3 + (STRIKE_PATH[3][0] - baseP3) * easeEarly4 + (STRIKE_PATH[3][5] - STRIKE_PATH[3][0]) * easeLate4;
        this.bTail3.f_104204_ = baseY3 + (STRIKE_PATH[3][1] - baseY3) * easeEarly4 + (STRIKE_PATH[3][6] - STRIKE_PATH[3][1]) * easeLate4;
        this.bTail3.f_104205_ = baseR3 + (STRIKE_PATH[3][2] - baseR3) * easeEarly4 + (STRIKE_PATH[3][7] - STRIKE_PATH[3][2]) * easeLate4;
        this.bTail3.f_104200_ = STRIKE_PATH[3][12] * easeEarly4;
        this.bTail3.f_104202_ = STRIKE_PATH[3][13] * easeEarly4;
        float segCurl3 = SEG_CURL * (1.0F - liftEase);
        this.bTail3b.f_104203_ = segCurl3 + (STRIKE_PATH[3][4] - segCurl3) * easeEarly4 + (STRIKE_PATH[3][10] - STRIKE_PATH[3][4]) * easeLate4;
        this.bTail3b.f_104204_ = STRIKE_PATH[3][3] * easeEarly4 + (STRIKE_PATH[3][8] - STRIKE_PATH[3][3]) * easeLate4;
        this.bTail3b.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 2.35F)) * (1.0F - easeEarly4);
        this.bTail3c.f_104203_ = segCurl3 + (STRIKE_PATH[3][4] - segCurl3) * easeEarly4 + (STRIKE_PATH[3][10] - STRIKE_PATH[3][4]) * easeLate4;
        this.bTail3c.f_104204_ = STRIKE_PATH[3][3] * easeEarly4 + (STRIKE_PATH[3][8] - STRIKE_PATH[3][3]) * easeLate4;
        this.bTail3c.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 3.05F)) * (1.0F - easeEarly4);
        this.bTail3d.f_104203_ = segCurl3 + (STRIKE_PATH[3][4] - segCurl3) * easeEarly4 + (STRIKE_PATH[3][10] - STRIKE_PATH[3][4]) * easeLate4;
        this.bTail3d.f_104204_ = STRIKE_PATH[3][3] * easeEarly4 + (STRIKE_PATH[3][9] - STRIKE_PATH[3][3]) * easeLate4;
        this.bTail3d.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 3.75F)) * (1.0F - easeEarly4);
        this.bTail3d.f_233554_ = 1.0F + (STRIKE_PATH[3][11] - 1.0F) * easeLate4;
        this.bTail3e.f_104203_ = segCurl3 + (STRIKE_PATH[3][4] - segCurl3) * easeEarly4 + (0.0F - STRIKE_PATH[3][4]) * easeLate4;
        this.bTail3e.f_104204_ = STRIKE_PATH[3][3] * easeEarly4 + (0.0F - STRIKE_PATH[3][3]) * easeLate4;
        this.bTail3e.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 4.45F)) * (1.0F - easeEarly4);
        this.bTail3f.f_104203_ = segCurl3 + (STRIKE_PATH[3][4] - segCurl3) * easeEarly4 + (0.0F - STRIKE_PATH[3][4]) * easeLate4;
        this.bTail3f.f_104204_ = STRIKE_PATH[3][3] * easeEarly4 + (0.0F - STRIKE_PATH[3][3]) * easeLate4;
        this.bTail3f.f_104205_ = (-SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 5.15F)) * (1.0F - easeEarly4);
        // Tail 4, the middle one: FAN[4] and AZIM[4] are 0, so at rest its root roll is only the
        // idle wobble, and at full lift its yaw stays 0.
        float easeT5 = Mth.m_14036_(this.strike[4], 0.0F, 1.0F);
        float easeE5 = Mth.m_14036_(easeT5 * 2.0F, 0.0F, 1.0F);
        float easeEarly5 = easeE5 * easeE5 * (3.0F - 2.0F * easeE5);
        float easeL5 = Mth.m_14036_(easeT5 * 2.0F - 1.0F, 0.0F, 1.0F);
        float easeLate5 = easeL5 * easeL5 * (3.0F - 2.0F * easeL5);
        float idle5 = Mth.m_14031_(ageInTicks * IDLE_RATE - 2.2F);
        float baseP4 = TILT + -1.2565963F * liftEase;
        float baseY4 = AZIM[4] * liftEase;
        float baseR4 = (FAN[4] + IDLE_AMP * idle5) * (1.0F - liftEase);
        this.bTail4.f_104203_ = baseP4 + (STRIKE_PATH[4][0] - baseP4) * easeEarly5 + (STRIKE_PATH[4][5] - STRIKE_PATH[4][0]) * easeLate5;
        this.bTail4.f_104204_ = baseY4 + (STRIKE_PATH[4][1] - baseY4) * easeEarly5 + (STRIKE_PATH[4][6] - STRIKE_PATH[4][1]) * easeLate5;
        this.bTail4.f_104205_ = baseR4 + (STRIKE_PATH[4][2] - baseR4) * easeEarly5 + (STRIKE_PATH[4][7] - STRIKE_PATH[4][2]) * easeLate5;
        // Row 4 has no mirror partner among the other rows.
        this.bTail4.f_104200_ = STRIKE_PATH[4][12] * easeEarly5;
        this.bTail4.f_104202_ = STRIKE_PATH[4][13] * easeEarly5;
        // the middle tail waves without a side lean
        float segCurl4 = SEG_CURL * (1.0F - liftEase);
        this.bTail4b.f_104203_ = segCurl4 + (STRIKE_PATH[4][4] - segCurl4) * easeEarly5 + (STRIKE_PATH[4][10] - STRIKE_PATH[4][4]) * easeLate5;
        this.bTail4b.f_104204_ = STRIKE_PATH[4][3] * easeEarly5 + (STRIKE_PATH[4][8] - STRIKE_PATH[4][3]) * easeLate5;
        // Phase 2.9 for b equals 0.7 plus 4 × 0.55, continuing the per-tail and per-link pattern.
        this.bTail4b.f_104205_ = (WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 2.9F)) * (1.0F - easeEarly5);
        this.bTail4c.f_104203_ = segCurl4 + (STRIKE_PATH[4][4] - segCurl4) * easeEarly5 + (STRIKE_PATH[4][10] - STRIKE_PATH[4][4]) * easeLate5;
        this.bTail4c.f_104204_ = STRIKE_PATH[4][3] * easeEarly5 + (STRIKE_PATH[4][8] - STRIKE_PATH[4][3]) * easeLate5;
        this.bTail4c.f_104205_ = (WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 3.6F)) * (1.0F - easeEarly5);
        this.bTail4d.f_104203_ = segCurl4 + (STRIKE_PATH[4][4] - segCurl4) * easeEarly5 + (STRIKE_PATH[4][10] - STRIKE_PATH[4][4]) * easeLate5;
        this.bTail4d.f_104204_ = STRIKE_PATH[4][3] * easeEarly5 + (STRIKE_PATH[4][9] - STRIKE_PATH[4][3]) * easeLate5;
        this.bTail4d.f_104205_ = (WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 4.3F)) * (1.0F - easeEarly5);
        this.bTail4d.f_233554_ = 1.0F + (STRIKE_PATH[4][11] - 1.0F) * easeLate5;
        this.bTail4e.f_104203_ = segCurl4 + (STRIKE_PATH[4][4] - segCurl4) * easeEarly5 + (0.0F - STRIKE_PATH[4][4]) * easeLate5;
        this.bTail4e.f_104204_ = STRIKE_PATH[4][3] * easeEarly5 + (0.0F - STRIKE_PATH[4][3]) * easeLate5;
        this.bTail4e.f_104205_ = (WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 5.0F)) * (1.0F - easeEarly5);
        this.bTail4f.f_104203_ = segCurl4 + (STRIKE_PATH[4][4] - segCurl4) * easeEarly5 + (0.0F - STRIKE_PATH[4][4]) * easeLate5;
        this.bTail4f.f_104204_ = STRIKE_PATH[4][3] * easeEarly5 + (0.0F - STRIKE_PATH[4][3]) * easeLate5;
        this.bTail4f.f_104205_ = (WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 5.7F)) * (1.0F - easeEarly5);
        // Tail 5 starts the right-hand group and mirrors tail 3. Its row has the same pitch,
        // x-free and scale columns, and negated yaw, roll and x columns.
        float easeT6 = Mth.m_14036_(this.strike[5], 0.0F, 1.0F);
        float easeE6 = Mth.m_14036_(easeT6 * 2.0F, 0.0F, 1.0F);
        float easeEarly6 = easeE6 * easeE6 * (3.0F - 2.0F * easeE6);
        float easeL6 = Mth.m_14036_(easeT6 * 2.0F - 1.0F, 0.0F, 1.0F);
        float easeLate6 = easeL6 * easeL6 * (3.0F - 2.0F * easeL6);
        float idle6 = Mth.m_14031_(ageInTicks * IDLE_RATE - 2.75F);
        float baseP5 = TILT + -1.2565963F * liftEase;
        float baseY5 = AZIM[5] * liftEase;
        float baseR5 = (FAN[5] + IDLE_AMP * idle6) * (1.0F - liftEase);
        this.bTail5.f_104203_ = baseP5 + (STRIKE_PATH[5][0] - baseP5) * easeEarly6 + (STRIKE_PATH[5][5] - STRIKE_PATH[5][0]) * easeLate6;
        this.bTail5.f_104204_ = baseY5 + (STRIKE_PATH[5][1] - baseY5) * easeEarly6 + (STRIKE_PATH[5][6] - STRIKE_PATH[5][1]) * easeLate6;
        this.bTail5.f_104205_ = baseR5 + (STRIKE_PATH[5][2] - baseR5) * easeEarly6 + (STRIKE_PATH[5][7] - STRIKE_PATH[5][2]) * easeLate6;
        this.bTail5.f_104200_ = STRIKE_PATH[5][12] * easeEarly6;
        this.bTail5.f_104202_ = STRIKE_PATH[5][13] * easeEarly6;
        float segCurl5 = SEG_CURL * (1.0F - liftEase);
        this.bTail5b.f_104203_ = segCurl5 + (STRIKE_PATH[5][4] - segCurl5) * easeEarly6 + (STRIKE_PATH[5][10] - STRIKE_PATH[5][4]) * easeLate6;
        this.bTail5b.f_104204_ = STRIKE_PATH[5][3] * easeEarly6 + (STRIKE_PATH[5][8] - STRIKE_PATH[5][3]) * easeLate6;
        // The right-hand tails lean with +SEG_OUT, opposite to tails 0 to 3, so the side leans of
        // the two halves are equal and opposite.
        this.bTail5b.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 3.45F)) * (1.0F - easeEarly6);
        this.bTail5c.f_104203_ = segCurl5 + (STRIKE_PATH[5][4] - segCurl5) * easeEarly6 + (STRIKE_PATH[5][10] - STRIKE_PATH[5][4]) * easeLate6;
        this.bTail5c.f_104204_ = STRIKE_PATH[5][3] * easeEarly6 + (STRIKE_PATH[5][8] - STRIKE_PATH[5][3]) * easeLate6;
        this.bTail5c.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 4.15F)) * (1.0F - easeEarly6);
        this.bTail5d.f_104203_ = segCurl5 + (STRIKE_PATH[5][4] - segCurl5) * easeEarly6 + (STRIKE_PATH[5][10] - STRIKE_PATH[5][4]) * easeLate6;
        this.bTail5d.f_104204_ = STRIKE_PATH[5][3] * easeEarly6 + (STRIKE_PATH[5][9] - STRIKE_PATH[5][3]) * easeLate6;
        this.bTail5d.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 4.85F)) * (1.0F - easeEarly6);
        this.bTail5d.f_233554_ = 1.0F + (STRIKE_PATH[5][11] - 1.0F) * easeLate6;
        this.bTail5e.f_104203_ = segCurl5 + (STRIKE_PATH[5][4] - segCurl5) * easeEarly6 + (0.0F - STRIKE_PATH[5][4]) * easeLate6;
        this.bTail5e.f_104204_ = STRIKE_PATH[5][3] * easeEarly6 + (0.0F - STRIKE_PATH[5][3]) * easeLate6;
        this.bTail5e.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 5.55F)) * (1.0F - easeEarly6);
        this.bTail5f.f_104203_ = segCurl5 + (STRIKE_PATH[5][4] - segCurl5) * easeEarly6 + (0.0F - STRIKE_PATH[5][4]) * easeLate6;
        this.bTail5f.f_104204_ = STRIKE_PATH[5][3] * easeEarly6 + (0.0F - STRIKE_PATH[5][3]) * easeLate6;
        this.bTail5f.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 6.25F)) * (1.0F - easeEarly6);
        // Tail 6 mirrors tail 2; idle phase 3.3.
        float easeT7 = Mth.m_14036_(this.strike[6], 0.0F, 1.0F);
        float easeE7 = Mth.m_14036_(easeT7 * 2.0F, 0.0F, 1.0F);
        float easeEarly7 = easeE7 * easeE7 * (3.0F - 2.0F * easeE7);
        float easeL7 = Mth.m_14036_(easeT7 * 2.0F - 1.0F, 0.0F, 1.0F);
        float easeLate7 = easeL7 * easeL7 * (3.0F - 2.0F * easeL7);
        float idle7 = Mth.m_14031_(ageInTicks * IDLE_RATE - 3.3F);
        float baseP6 = TILT + -1.2565963F * liftEase;
        float baseY6 = AZIM[6] * liftEase;
        float baseR6 = (FAN[6] + IDLE_AMP * idle7) * (1.0F - liftEase);
        this.bTail6.f_104203_ = baseP6 + (STRIKE_PATH[6][0] - baseP6) * easeEarly7 + (STRIKE_PATH[6][5] - STRIKE_PATH[6][0]) * easeLate7;
        this.bTail6.f_104204_ = baseY6 + (STRIKE_PATH[6][1] - baseY6) * easeEarly7 + (STRIKE_PATH[6][6] - STRIKE_PATH[6][1]) * easeLate7;
        this.bTail6.f_104205_ = baseR6 + (STRIKE_PATH[6][2] - baseR6) * easeEarly7 + (STRIKE_PATH[6][7] - STRIKE_PATH[6][2]) * easeLate7;
        this.bTail6.f_104200_ = STRIKE_PATH[6][12] * easeEarly7;
        this.bTail6.f_104202_ = STRIKE_PATH[6][13] * easeEarly7;
        float segCurl6 = SEG_CURL * (1.0F - liftEase);
        this.bTail6b.f_104203_ = segCurl6 + (STRIKE_PATH[6][4] - segCurl6) * easeEarly7 + (STRIKE_PATH[6][10] - STRIKE_PATH[6][4]) * easeLate7;
        this.bTail6b.f_104204_ = STRIKE_PATH[6][3] * easeEarly7 + (STRIKE_PATH[6][8] - STRIKE_PATH[6][3]) * easeLate7;
        this.bTail6b.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 4.0F)) * (1.0F - easeEarly7);
        this.bTail6c.f_104203_ = segCurl6 + (STRIKE_PATH[6][4] - segCurl6) * easeEarly7 + (STRIKE_PATH[6][10] - STRIKE_PATH[6][4]) * easeLate7;
        this.bTail6c.f_104204_ = STRIKE_PATH[6][3] * easeEarly7 + (STRIKE_PATH[6][8] - STRIKE_PATH[6][3]) * easeLate7;
        this.bTail6c.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 4.7F)) * (1.0F - easeEarly7);
        this.bTail6d.f_104203_ = segCurl6 + (STRIKE_PATH[6][4] - segCurl6) * easeEarly7 + (STRIKE_PATH[6][10] - STRIKE_PATH[6][4]) * easeLate7;
        this.bTail6d.f_104204_ = STRIKE_PATH[6][3] * easeEarly7 + (STRIKE_PATH[6][9] - STRIKE_PATH[6][3]) * easeLate7;
        this.bTail6d.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 5.4F)) * (1.0F - easeEarly7);
        this.bTail6d.f_233554_ = 1.0F + (STRIKE_PATH[6][11] - 1.0F) * easeLate7;
        this.bTail6e.f_104203_ = segCurl6 + (STRIKE_PATH[6][4] - segCurl6) * easeEarly7 + (0.0F - STRIKE_PATH[6][4]) * easeLate7;
        this.bTail6e.f_104204_ = STRIKE_PATH[6][3] * easeEarly7 + (0.0F - STRIKE_PATH[6][3]) * easeLate7;
        this.bTail6e.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 6.1F)) * (1.0F - easeEarly7);
        this.bTail6f.f_104203_ = segCurl6 + (STRIKE_PATH[6][4] - segCurl6) * easeEarly7 + (0.0F - STRIKE_PATH[6][4]) * easeLate7;
        this.bTail6f.f_104204_ = STRIKE_PATH[6][3] * easeEarly7 + (0.0F - STRIKE_PATH[6][3]) * easeLate7;
        this.bTail6f.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 6.8F)) * (1.0F - easeEarly7);
        // Tail 7 mirrors tail 1; idle phase 3.85.
        float easeT8 = Mth.m_14036_(this.strike[7], 0.0F, 1.0F);
        float easeE8 = Mth.m_14036_(easeT8 * 2.0F, 0.0F, 1.0F);
        float easeEarly8 = easeE8 * easeE8 * (3.0F - 2.0F * easeE8);
        float easeL8 = Mth.m_14036_(easeT8 * 2.0F - 1.0F, 0.0F, 1.0F);
        float easeLate8 = easeL8 * easeL8 * (3.0F - 2.0F * easeL8);
        float idle8 = Mth.m_14031_(ageInTicks * IDLE_RATE - 3.85F);
        float baseP7 = TILT + -1.2565963F * liftEase;
        float baseY7 = AZIM[7] * liftEase;
        float baseR7 = (FAN[7] + IDLE_AMP * idle8) * (1.0F - liftEase);
        this.bTail7.f_104203_ = baseP7 + (STRIKE_PATH[7][0] - baseP7) * easeEarly8 + (STRIKE_PATH[7][5] - STRIKE_PATH[7][0]) * easeLate8;
        this.bTail7.f_104204_ = baseY7 + (STRIKE_PATH[7][1] - baseY7) * easeEarly8 + (STRIKE_PATH[7][6] - STRIKE_PATH[7][1]) * easeLate8;
        this.bTail7.f_104205_ = baseR7 + (STRIKE_PATH[7][2] - baseR7) * easeEarly8 + (STRIKE_PATH[7][7] - STRIKE_PATH[7][2]) * easeLate8;
        this.bTail7.f_104200_ = STRIKE_PATH[7][12] * easeEarly8;
        this.bTail7.f_104202_ = STRIKE_PATH[7][13] * easeEarly8;
        float segCurl7 = SEG_CURL * (1.0F - liftEase);
        this.bTail7b.f_104203_ = segCurl7 + (STRIKE_PATH[7][4] - segCurl7) * easeEarly8 + (STRIKE_PATH[7][10] - STRIKE_PATH[7][4]) * easeLate8;
        this.bTail7b.f_104204_ = STRIKE_PATH[7][3] * easeEarly8 + (STRIKE_PATH[7][8] - STRIKE_PATH[7][3]) * easeLate8;
        this.bTail7b.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 4.55F)) * (1.0F - easeEarly8);
        this.bTail7c.f_104203_ = segCurl7 + (STRIKE_PATH[7][4] - segCurl7) * easeEarly8 + (STRIKE_PATH[7][10] - STRIKE_PATH[7][4]) * easeLate8;
        this.bTail7c.f_104204_ = STRIKE_PATH[7][3] * easeEarly8 + (STRIKE_PATH[7][8] - STRIKE_PATH[7][3]) * easeLate8;
        this.bTail7c.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 5.25F)) * (1.0F - easeEarly8);
        this.bTail7d.f_104203_ = segCurl7 + (STRIKE_PATH[7][4] - segCurl7) * easeEarly8 + (STRIKE_PATH[7][10] - STRIKE_PATH[7][4]) * easeLate8;
        this.bTail7d.f_104204_ = STRIKE_PATH[7][3] * easeEarly8 + (STRIKE_PATH[7][9] - STRIKE_PATH[7][3]) * easeLate8;
        this.bTail7d.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 5.95F)) * (1.0F - easeEarly8);
        this.bTail7d.f_233554_ = 1.0F + (STRIKE_PATH[7][11] - 1.0F) * easeLate8;
        this.bTail7e.f_104203_ = segCurl7 + (STRIKE_PATH[7][4] - segCurl7) * easeEarly8 + (0.0F - STRIKE_PATH[7][4]) * easeLate8;
        this.bTail7e.f_104204_ = STRIKE_PATH[7][3] * easeEarly8 + (0.0F - STRIKE_PATH[7][3]) * easeLate8;
        this.bTail7e.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 6.65F)) * (1.0F - easeEarly8);
        this.bTail7f.f_104203_ = segCurl7 + (STRIKE_PATH[7][4] - segCurl7) * easeEarly8 + (0.0F - STRIKE_PATH[7][4]) * easeLate8;
        this.bTail7f.f_104204_ = STRIKE_PATH[7][3] * easeEarly8 + (0.0F - STRIKE_PATH[7][3]) * easeLate8;
        this.bTail7f.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 7.35F)) * (1.0F - easeEarly8);
        // Tail 8 mirrors tail 0. In rows 0 and 8, columns 0, 4, 5, 10, 11 and 13 are equal, while
        // columns 1, 2, 3, 6, 7, 8, 9 and 12 are negated; for example, the x position is -3.7457
        // against 3.7457. A strike on one end tail is therefore the reflection of a strike on the
        // other.
        float easeT9 = Mth.m_14036_(this.strike[8], 0.0F, 1.0F);
        float easeE9 = Mth.m_14036_(easeT9 * 2.0F, 0.0F, 1.0F);
        float easeEarly9 = easeE9 * easeE9 * (3.0F - 2.0F * easeE9);
        float easeL9 = Mth.m_14036_(easeT9 * 2.0F - 1.0F, 0.0F, 1.0F);
        float easeLate9 = easeL9 * easeL9 * (3.0F - 2.0F * easeL9);
        float idle9 = Mth.m_14031_(ageInTicks * IDLE_RATE - 4.4F);
        float baseP8 = TILT + -1.2565963F * liftEase;
        float baseY8 = AZIM[8] * liftEase;
        float baseR8 = (FAN[8] + IDLE_AMP * idle9) * (1.0F - liftEase);
        this.bTail8.f_104203_ = baseP8 + (STRIKE_PATH[8][0] - baseP8) * easeEarly9 + (STRIKE_PATH[8][5] - STRIKE_PATH[8][0]) * easeLate9;
        this.bTail8.f_104204_ = baseY8 + (STRIKE_PATH[8][1] - baseY8) * easeEarly9 + (STRIKE_PATH[8][6] - STRIKE_PATH[8][1]) * easeLate9;
        this.bTail8.f_104205_ = baseR8 + (STRIKE_PATH[8][2] - baseR8) * easeEarly9 + (STRIKE_PATH[8][7] - STRIKE_PATH[8][2]) * easeLate9;
        this.bTail8.f_104200_ = STRIKE_PATH[8][12] * easeEarly9;
        this.bTail8.f_104202_ = STRIKE_PATH[8][13] * easeEarly9;
        float segCurl8 = SEG_CURL * (1.0F - liftEase);
        this.bTail8b.f_104203_ = segCurl8 + (STRIKE_PATH[8][4] - segCurl8) * easeEarly9 + (STRIKE_PATH[8][10] - STRIKE_PATH[8][4]) * easeLate9;
        this.bTail8b.f_104204_ = STRIKE_PATH[8][3] * easeEarly9 + (STRIKE_PATH[8][8] - STRIKE_PATH[8][3]) * easeLate9;
        // Segment phases run from 5.1 to 7.9, the last step of the 0.55-per-tail, 0.7-per-link
        // pattern.
        this.bTail8b.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 5.1F)) * (1.0F - easeEarly9);
        this.bTail8c.f_104203_ = segCurl8 + (STRIKE_PATH[8][4] - segCurl8) * easeEarly9 + (STRIKE_PATH[8][10] - STRIKE_PATH[8][4]) * easeLate9;
        this.bTail8c.f_104204_ = STRIKE_PATH[8][3] * easeEarly9 + (STRIKE_PATH[8][8] - STRIKE_PATH[8][3]) * easeLate9;
        this.bTail8c.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 5.8F)) * (1.0F - easeEarly9);
        this.bTail8d.f_104203_ = segCurl8 + (STRIKE_PATH[8][4] - segCurl8) * easeEarly9 + (STRIKE_PATH[8][10] - STRIKE_PATH[8][4]) * easeLate9;
        this.bTail8d.f_104204_ = STRIKE_PATH[8][3] * easeEarly9 + (STRIKE_PATH[8][9] - STRIKE_PATH[8][3]) * easeLate9;
        this.bTail8d.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 6.5F)) * (1.0F - easeEarly9);
        // Tail 8's d ends at scale 1.6981, the same as tail 0's.
        this.bTail8d.f_233554_ = 1.0F + (STRIKE_PATH[8][11] - 1.0F) * easeLate9;
        this.bTail8e.f_104203_ = segCurl8 + (STRIKE_PATH[8][4] - segCurl8) * easeEarly9 + (0.0F - STRIKE_PATH[8][4]) * easeLate9;
        this.bTail8e.f_104204_ = STRIKE_PATH[8][3] * easeEarly9 + (0.0F - STRIKE_PATH[8][3]) * easeLate9;
        this.bTail8e.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 7.2F)) * (1.0F - easeEarly9);
        this.bTail8f.f_104203_ = segCurl8 + (STRIKE_PATH[8][4] - segCurl8) * easeEarly9 + (0.0F - STRIKE_PATH[8][4]) * easeLate9;
        this.bTail8f.f_104204_ = STRIKE_PATH[8][3] * easeEarly9 + (0.0F - STRIKE_PATH[8][3]) * easeLate9;
        this.bTail8f.f_104205_ = (SEG_OUT + WAVE_AMP * Mth.m_14031_(ageInTicks * IDLE_RATE * 1.3F - 7.9F)) * (1.0F - easeEarly9);
    }

    // Raises the right arm into the fox-fire pose, blended by t.
    public static void poseFoxFire(HumanoidModel<?> model, float t) {
        // After clamping, any t of 1 or more gives the full pose, and any t of 0 or less leaves
        // the arm untouched.
        t = Mth.m_14036_(t, 0.0f, 1.0f);
        // At t 0 nothing is written, so the arm keeps whatever yaw and roll it had. For any t
        // above 0, yaw and roll are overwritten outright rather than blended from their current
        // values.
        if (t > 0.0F) {
            // Pitch moves from its current value toward -1.45 by the fraction t: from 0 with t 0.5
            // it becomes -0.725. Because the step is added to the current pitch, a second call in
            // the same frame moves it further, to -1.0875 in that example.
            model.f_102811_.f_104203_ += (-1.45f - model.f_102811_.f_104203_) * t;
            // Yaw and roll scale linearly with t, reaching -0.2 and -1.25 at t 1; at t 0.5 they
            // are -0.1 and -0.625.
            model.f_102811_.f_104204_ = -0.2f * t;
            model.f_102811_.f_104205_ = -1.25f * t;
        }
    }

    /**
     * True only for a client player whose m_108564_ string is exactly "slim". Any other entity,
     * and a null string, give false.
     */
    private static boolean isSlimArms(LivingEntity entity) {
        return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }

    /**
     * Draws the six top-level parts, which carry every added child, then the main-arm coating if
     * m_6973_ has recorded an entity.
     */
    @Override
    public void m_7695_(PoseStack matrixStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102808_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102810_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102813_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102814_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        // Copied into a local so the lambda captures the same value that passed the null check.
        LivingEntity entity = this.renderedEntity;
        if (entity != null) {
            // The coat is drawn only when ArmCoating.onMainArm returns a value for this entity; an
            // empty result draws nothing extra.
            ArmCoating.onMainArm(entity).ifPresent(coating -> {
                // RIGHT from m_5737_ picks f_102811_; any other value picks f_102812_.
                ModelPart coatedArm = entity.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
                // The coat goes through the buffer source taken from the Minecraft instance, not
                // through the buffer this method was given, and uses the same packedLight.
                ArmCoating.coat(coatedArm, coating, matrixStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight);
            });
        }
    }

    /**
     * Draws nothing and returns false when isFrontVisible is false. Otherwise it draws f_102813_
     * for RIGHT or f_102814_ for the other side with the given colour and returns true.
     */
    public boolean renderFirstPersonArm(PoseStack pPoseStack, VertexConsumer pVertexConsumer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha, HumanoidArm arm, boolean isFrontVisible) {
        if (isFrontVisible) {
            ModelPart leg = arm == HumanoidArm.RIGHT ? this.f_102813_ : this.f_102814_;
            leg.m_104306_(pPoseStack, pVertexConsumer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
            return true;
        }
        return false;
    }

    /**
     * Returns true for every entity, so this model never switches hand grafting off for a
     * particular entity.
     */
    @Override
    public boolean graftOnHands(LivingEntity entity) {
        return true;
    }

    /**
     * Draws one of this model's arm parts in place of a standard arm. It copies armModel's pose
     * onto that part, picks the fur group for the entity's skin, draws the arm with this morph's
     * texture, then coats it when an overlay is given.
     */
    @Override
    public void renderGraftOn(LivingEntity entity, ModelPart armModel, HumanoidArm side, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, @Nullable AbilityOverlay abilityOverlay) {
        boolean right = side == HumanoidArm.RIGHT;
        boolean slimArms = isSlimArms(entity);
        ModelPart handArm = right ? this.f_102811_ : this.f_102812_;
        ModelPart handFur = right ? this.rAFur : this.lAFur;
        ModelPart handFurS = right ? this.rAFurS : this.lAFurS;
        // Copying the pose first makes the grafted arm follow the caller's arm; without it the arm
        // would be drawn in whatever pose this model last had.
        handArm.m_104315_(armModel);
        // Only this side's fur flags are set. The other side keeps the flags from its last m_6973_
        // or renderGraftOn call.
        handFur.f_104207_ = !slimArms;
        handFurS.f_104207_ = slimArms;
        // Draws with a full white tint, alpha 1 and the no-overlay constant, so any colour the
        // caller used for the standard arm is not applied. The vertex buffer comes from
        // bufferSource, using a render type built from InuInuKyubiHeavyMorphInfo.TEXTURE.
        handArm.m_104306_(poseStack, bufferSource.m_6299_(RenderType.m_110473_(InuInuKyubiHeavyMorphInfo.TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        // A null overlay skips the coat; the arm itself is drawn either way.
        if (abilityOverlay != null) {
            ArmCoating.coat(handArm, abilityOverlay, poseStack, bufferSource, packedLight);
        }
    }
}
