/*
 * Builds and animates a bird-like humanoid morph: createBodyLayer defines a 128x64 mesh whose
 * head, body, arms and legs carry extra named children, the field initializers look those children
 * up, and setupAnim poses them every frame. setupAnim reads a wall blend and a beak blend from
 * AlbatrossHelper and runs the base humanoid animation. It then weights the arms between a
 * wing-wall pose, a flying spread with a flap, and a folded wing, and these three weights always
 * sum to one. The instance keeps state between calls: the last animated entity drives limb coating
 * in the render pass, and renderGraftOn and renderFirstPersonArm change fold, arm scale and foot
 * pitch on the shared parts, which only the next setupAnim resets. The static helpers poseBeak and
 * posePlayer apply parts of this look to another humanoid or player model.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.inomissing.abilities.toritorialbatross.AlbatrossHelper;
import com.garrezo.inomissing.morphs.toritorialbatross.ToriToriAlbatrossAssaultMorphInfo;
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
 * Albatross assault morph model: a humanoid skeleton carrying a beak, mane,
 * tail feathers, folding wings on the arms and webbed feet on the legs.
 */
public class ToriToriAlbatrossAssaultModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    /**
     * The ModelPart baked for this layer must come from createBodyLayer's mesh, because every part
     * field below looks up a child by a name only that mesh creates.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "tori_tori_albatross_assault"), "main");

    /**
     * X scale that posePlayer writes onto another model's body; at 1.35 a box 8 units wide renders
     * 10.8 units wide.
     */
    public static final float TORSO_WIDTH = 1.35F;
    /**
     * Used only by renderGraftOn to widen the upper and fore arm boxes in X and Z; the 4-unit-wide
     * upper arm grows to about 5.72 units.
     */
    private static final float FP_WIDTH = 1.43F;

    // ---- pose values (radians, model pixels)
    private static final float ARM_X = 6.75F;
    /**
     * fold(1) writes this as rAW1's roll and its negation as rAW2's, the same rotations
     * createBodyLayer bakes into those parts, so the mesh's rest pose is the folded wing.
     */
    private static final float FOLD = (float) Math.PI;
    /**
     * Roll targets while flying: the right arm moves toward FLY_SPREAD plus the flap and the left
     * toward the negated sum, so at the flap peak of 0.4 they reach 1.75 and -1.75.
     */
    private static final float FLY_SPREAD = 1.35F;
    private static final float FLY_PITCH = -0.15F;
    /**
     * The flap is sin(ticks * 0.35) * 0.4, so one full beat takes 2π / 0.35, about 18 ticks, and
     * the flap stays within ±0.4.
     */
    private static final float FLY_FLAP_SPEED = 0.35F;
    private static final float FLY_FLAP_AMP = 0.4F;
    /**
     * Wing-wall arm targets: both arms pitch toward -1.2, the right yaws toward -0.6 and the left
     * toward +0.6, and both roll toward 0.
     */
    private static final float WALL_X = -1.2F;
    private static final float WALL_Y = -0.6F;
    private static final float WALL_Z = 0.0F;
    /**
     * Jaw pitch at a beak blend of 1; a blend of 0.5 opens it to 0.275.
     */
    private static final float JAW_OPEN = 0.55F;

    /** Wall and beak blend values, read from {@link AlbatrossHelper} in setupAnim. */
    public float wingWall;
    /**
     * Both fields are overwritten at the start of every setupAnim, so values set from elsewhere
     * last only until the next frame; each is clamped to [0, 1] where it is used.
     */
    public float beak;

    /**
     * These initializers run after super(root) has set the inherited head, body, arm and leg parts
     * they read from; ModelPart's child lookup throws when a name is absent, so renaming a part in
     * createBodyLayer alone breaks construction.
     */
    private final ModelPart hBeak = f_102808_.m_171324_("hBeak");
    /**
     * hHook and hJaw hang from hBeak and follow it; of the head's children only hJaw is animated,
     * by pitch.
     */
    private final ModelPart hHook = hBeak.m_171324_("hHook");
    private final ModelPart hJaw = hBeak.m_171324_("hJaw");
    private final ModelPart hHood = f_102808_.m_171324_("hHood");
    private final ModelPart hLidR = f_102808_.m_171324_("hLidR");
    private final ModelPart hLidL = f_102808_.m_171324_("hLidL");
    /**
     * Nine of the sixteen mane parts are created with no cubes, so they draw nothing but still
     * need to exist for these lookups.
     */
    private final ModelPart hMane0 = f_102808_.m_171324_("hMane0");
    private final ModelPart hMane1 = f_102808_.m_171324_("hMane1");
    private final ModelPart hMane2 = f_102808_.m_171324_("hMane2");
    private final ModelPart hMane3 = f_102808_.m_171324_("hMane3");
    private final ModelPart hMane4 = f_102808_.m_171324_("hMane4");
    private final ModelPart hMane5 = f_102808_.m_171324_("hMane5");
    private final ModelPart hMane6 = f_102808_.m_171324_("hMane6");
    private final ModelPart hMane7 = f_102808_.m_171324_("hMane7");
    private final ModelPart hMane8 = f_102808_.m_171324_("hMane8");
    private final ModelPart hMane9 = f_102808_.m_171324_("hMane9");
    private final ModelPart hMane10 = f_102808_.m_171324_("hMane10");
    private final ModelPart hMane11 = f_102808_.m_171324_("hMane11");
    private final ModelPart hMane12 = f_102808_.m_171324_("hMane12");
    private final ModelPart hMane13 = f_102808_.m_171324_("hMane13");
    private final ModelPart hMane14 = f_102808_.m_171324_("hMane14");
    private final ModelPart hMane15 = f_102808_.m_171324_("hMane15");
    /**
     * bTail is a cubeless pivot; the yaw sway setupAnim gives it turns all five feathers together,
     * and bTail1 and bTail3 have no cubes of their own.
     */
    private final ModelPart bTail = f_102810_.m_171324_("bTail");
    private final ModelPart bTail0 = bTail.m_171324_("bTail0");
    private final ModelPart bTail1 = bTail.m_171324_("bTail1");
    private final ModelPart bTail2 = bTail.m_171324_("bTail2");
    private final ModelPart bTail3 = bTail.m_171324_("bTail3");
    private final ModelPart bTail4 = bTail.m_171324_("bTail4");
    /**
     * Arm children: the upper and fore boxes are the ones armWidth scales, the wing chain hangs
     * from rAWing, and the hand carries four cubeless finger pivots and a one-box thumb.
     */
    private final ModelPart rAUpper = f_102811_.m_171324_("rAUpper");
    private final ModelPart rAFore = f_102811_.m_171324_("rAFore");
    private final ModelPart rAWing = f_102811_.m_171324_("rAWing");
    /**
     * Each wing segment is a child of the previous one, so rotating rAW1 or rAW2 also carries
     * every segment beyond it.
     */
    private final ModelPart rAW1 = rAWing.m_171324_("rAW1");
    private final ModelPart rAW2 = rAW1.m_171324_("rAW2");
    private final ModelPart rAW3 = rAW2.m_171324_("rAW3");
    private final ModelPart rAHand = f_102811_.m_171324_("rAHand");
    private final ModelPart rAF0 = rAHand.m_171324_("rAF0");
    private final ModelPart rAF1 = rAHand.m_171324_("rAF1");
    private final ModelPart rAF2 = rAHand.m_171324_("rAF2");
    private final ModelPart rAF3 = rAHand.m_171324_("rAF3");
    private final ModelPart rAThumb = rAHand.m_171324_("rAThumb");
    /**
     * The left arm mirrors the right, with the X offsets, wing-root yaw, hand yaw and wing rolls
     * negated.
     */
    private final ModelPart lAUpper = f_102812_.m_171324_("lAUpper");
    private final ModelPart lAFore = f_102812_.m_171324_("lAFore");
    private final ModelPart lAWing = f_102812_.m_171324_("lAWing");
    private final ModelPart lAW1 = lAWing.m_171324_("lAW1");
    private final ModelPart lAW2 = lAW1.m_171324_("lAW2");
    private final ModelPart lAW3 = lAW2.m_171324_("lAW3");
    private final ModelPart lAHand = f_102812_.m_171324_("lAHand");
    private final ModelPart lAF0 = lAHand.m_171324_("lAF0");
    private final ModelPart lAF1 = lAHand.m_171324_("lAF1");
    private final ModelPart lAF2 = lAHand.m_171324_("lAF2");
    private final ModelPart lAF3 = lAHand.m_171324_("lAF3");
    private final ModelPart lAThumb = lAHand.m_171324_("lAThumb");
    /**
     * Leg children: a sheath box and a foot pivot holding three toes and two flat webs; of these
     * only the foot's pitch is animated.
     */
    private final ModelPart rLSheath = f_102813_.m_171324_("rLSheath");
    private final ModelPart rLFoot = f_102813_.m_171324_("rLFoot");
    private final ModelPart rLT0 = rLFoot.m_171324_("rLT0");
    private final ModelPart rLT1 = rLFoot.m_171324_("rLT1");
    private final ModelPart rLT2 = rLFoot.m_171324_("rLT2");
    private final ModelPart rLWeb0 = rLFoot.m_171324_("rLWeb0");
    private final ModelPart rLWeb1 = rLFoot.m_171324_("rLWeb1");
    private final ModelPart lLSheath = f_102814_.m_171324_("lLSheath");
    private final ModelPart lLFoot = f_102814_.m_171324_("lLFoot");
    private final ModelPart lLT0 = lLFoot.m_171324_("lLT0");
    private final ModelPart lLT1 = lLFoot.m_171324_("lLT1");
    private final ModelPart lLT2 = lLFoot.m_171324_("lLT2");
    private final ModelPart lLWeb0 = lLFoot.m_171324_("lLWeb0");
    private final ModelPart lLWeb1 = lLFoot.m_171324_("lLWeb1");

    /**
     * The base constructor gets root first, and only then do the field initializers above resolve
     * the named children from the parts it set.
     */
    public ToriToriAlbatrossAssaultModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Standard humanoid mesh with no inflation; each part re-added below under the same name
        // replaces its standard definition.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Replacing the head with an empty cube list removes its stock box, leaving a pivot at the
        // origin whose geometry comes only from its children.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Beak root 4.05 units in front of the head pivot, holding a 5x4x4 base and a 3x3x6 bill
        // that reaches z -8.75, the point where hHook is placed.
        PartDefinition hBeak = head.m_171599_("hBeak", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-2.5F, -3.5F, -3.5F, 5.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(86, 18).m_171488_(-1.5F, -3.0F, -8.75F, 3.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.25F, -4.05F));
        hBeak.m_171599_("hHook", CubeListBuilder.m_171558_().m_171514_(80, 45).m_171488_(-1.0F, -0.45F, -1.75F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.6F, -8.75F));
        // The jaw's 8-deep box runs forward from its pivot near the back of the beak, so pitching
        // it in setupAnim swings the front end about that back edge.
        hBeak.m_171599_("hJaw", CubeListBuilder.m_171558_().m_171514_(66, 18).m_171488_(-1.0F, 0.0F, -8.0F, 2.0F, 1.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -0.4F));
        // A 9x8x6 box inflated 0.25 on each side renders as 9.5x8.5x6.5.
        head.m_171599_("hHood", CubeListBuilder.m_171558_().m_171514_(36, 0).m_171488_(-4.5F, -8.5F, -1.5F, 9.0F, 8.0F, 6.0F, new CubeDeformation(0.25F, 0.25F, 0.25F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        head.m_171599_("hLidR", CubeListBuilder.m_171558_().m_171514_(84, 53).m_171488_(-1.5F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -4.55F, -4.6F, 0.0F, 0.0F, -0.2443F));
        head.m_171599_("hLidL", CubeListBuilder.m_171558_().m_171514_(92, 53).m_171488_(-1.5F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, -4.55F, -4.6F, 0.0F, 0.0F, 0.2443F));
        // The mane comes in mirrored pairs that share Y, Z and pitch while X and roll flip sign,
        // for example hMane0 at x -3 with roll 0.384 and hMane4 at x 3 with roll -0.384.
        head.m_171599_("hMane0", CubeListBuilder.m_171558_().m_171514_(68, 45).m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, -6.5F, 4.55F, 0.4887F, 0.0F, 0.384F));
        head.m_171599_("hMane1", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.5F, -7.2F, 4.65F, 0.384F, 0.0F, 0.1571F));
        head.m_171599_("hMane2", CubeListBuilder.m_171558_().m_171514_(104, 18).m_171488_(-2.0F, 0.0F, -0.5F, 4.0F, 8.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -7.6F, 4.7F, 0.3142F, 0.0F, 0.0F));
        head.m_171599_("hMane3", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.5F, -7.2F, 4.65F, 0.384F, 0.0F, -0.1571F));
        head.m_171599_("hMane4", CubeListBuilder.m_171558_().m_171514_(74, 45).m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, -6.5F, 4.55F, 0.4887F, 0.0F, -0.384F));
        head.m_171599_("hMane5", CubeListBuilder.m_171558_().m_171514_(96, 45).m_171488_(-1.0F, 0.0F, -0.45F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.2F, -3.2F, 4.65F, 0.6109F, 0.0F, 0.2618F));
        head.m_171599_("hMane6", CubeListBuilder.m_171558_().m_171514_(102, 45).m_171488_(-1.0F, 0.0F, -0.45F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.2F, -3.2F, 4.65F, 0.6109F, 0.0F, -0.2618F));
        // The side rows at x ±4.6 step down and back (y -3.6, -2.0, -0.6; z 1.0, 1.8, 2.4) while
        // their pitch grows from 1.0472 to 1.4835.
        head.m_171599_("hMane7", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.6F, -3.6F, 1.0F, 1.0472F, 0.0F, 0.5585F));
        head.m_171599_("hMane8", CubeListBuilder.m_171558_().m_171514_(108, 45).m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.6F, -2.0F, 1.8F, 1.2566F, 0.0F, 0.6981F));
        head.m_171599_("hMane9", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.6F, -0.6F, 2.4F, 1.4835F, 0.0F, 0.7854F));
        head.m_171599_("hMane10", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.6F, -3.6F, 1.0F, 1.0472F, 0.0F, -0.5585F));
        head.m_171599_("hMane11", CubeListBuilder.m_171558_().m_171514_(114, 45).m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.6F, -2.0F, 1.8F, 1.2566F, 0.0F, -0.6981F));
        head.m_171599_("hMane12", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.6F, -0.6F, 2.4F, 1.4835F, 0.0F, -0.7854F));
        // The three top parts at y -8.6 are pitched past a right angle, 2.618 and 2.7925, unlike
        // the lower ones.
        head.m_171599_("hMane13", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.8F, -8.6F, 1.6F, 2.618F, 0.0F, -0.3142F));
        head.m_171599_("hMane14", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -8.6F, 0.8F, 2.7925F, 0.0F, 0.0F));
        head.m_171599_("hMane15", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.8F, -8.6F, 1.6F, 2.618F, 0.0F, 0.3142F));
        // The body keeps three stacked boxes of its own: a 12.35-wide band from y -0.75 and two
        // 12-wide boxes covering y 0.5 to 10.5, wider than the standard 8-wide torso.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 29).m_171488_(-6.175F, -0.75F, -2.75F, 12.35F, 2.0F, 5.5F, new CubeDeformation(0.0F)).m_171514_(86, 0).m_171488_(-6.0F, 0.5F, -2.5F, 12.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)).m_171514_(32, 18).m_171488_(-6.0F, 6.5F, -2.5F, 12.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The five feathers share the tail pivot's origin and differ only in roll, -0.4538,
        // -0.2269, 0, 0.2269 and 0.4538, giving a symmetric fan that bTail pitches by 1.0821 as a
        // whole.
        PartDefinition bTail = body.m_171599_("bTail", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 11.2F, 2.7F, 1.0821F, 0.0F, 0.0F));
        bTail.m_171599_("bTail0", CubeListBuilder.m_171558_().m_171514_(64, 53).m_171488_(-1.0F, -1.0F, -0.45F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.4538F));
        bTail.m_171599_("bTail1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2269F));
        bTail.m_171599_("bTail2", CubeListBuilder.m_171558_().m_171514_(88, 45).m_171488_(-1.5F, -1.0F, -0.5F, 3.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        bTail.m_171599_("bTail3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.2269F));
        bTail.m_171599_("bTail4", CubeListBuilder.m_171558_().m_171514_(70, 53).m_171488_(-1.0F, -1.0F, -0.55F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.4538F));
        // The arm pivot's x of -6.75 is the same value setupAnim and posePlayer reassign through
        // ARM_X, so these must change together.
        PartDefinition rArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-6.75F, 2.0F, 0.0F));
        rArm.m_171599_("rAUpper", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-1.75F, -2.25F, -2.25F, 4.0F, 7.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        rArm.m_171599_("rAFore", CubeListBuilder.m_171558_().m_171514_(18, 37).m_171488_(-1.75F, 4.75F, -2.25F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        // The wing root sits 2.6 units back and yaws -0.4887; segment lengths 10 and 14 equal the
        // pivot offsets of rAW2 and rAW3, so each segment starts where the previous ends.
        PartDefinition rAWing = rArm.m_171599_("rAWing", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.0F, -1.5F, 2.6F, 0.0F, -0.4887F, 0.0F));
        PartDefinition rAW1 = rAWing.m_171599_("rAW1", CubeListBuilder.m_171558_().m_171514_(66, 0).m_171488_(-0.5F, 0.0F, -0.75F, 1.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));
        PartDefinition rAW2 = rAW1.m_171599_("rAW2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.5F, -0.5F, 1.0F, 14.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 10.0F, 0.0F, 0.0F, 0.0F, -3.1416F));
        rAW2.m_171599_("rAW3", CubeListBuilder.m_171558_().m_171514_(20, 0).m_171488_(-0.95F, -0.5F, -0.45F, 1.0F, 15.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 14.0F, 0.0F));
        // Hand box 8.8 units below the shoulder, yawed -π/2; its four finger pivots step back in z
        // from 2.4 to 2.16 and carry no cubes.
        PartDefinition rAHand = rArm.m_171599_("rAHand", CubeListBuilder.m_171558_().m_171514_(76, 29).m_171488_(-3.35F, -0.2F, -2.35F, 4.7F, 3.0F, 4.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 8.8F, 1.0F, 0.0F, -1.5708F, 0.0F));
        rAHand.m_171599_("rAF0", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.6F, 2.4F, -0.1396F, 0.0F, 0.0F));
        rAHand.m_171599_("rAF1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.6F, 2.32F, -0.1396F, 0.0F, 0.0F));
        rAHand.m_171599_("rAF2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.6F, 2.24F, -0.1396F, 0.0F, 0.0F));
        rAHand.m_171599_("rAF3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.6F, 2.16F, -0.1396F, 0.0F, 0.0F));
        rAHand.m_171599_("rAThumb", CubeListBuilder.m_171558_().m_171514_(76, 53).m_171488_(1.0F, 0.0F, -1.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.6F, 0.6F, -1.0F, -0.4363F, 1.5708F, 0.0F));
        PartDefinition lArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(6.75F, 2.0F, 0.0F));
        lArm.m_171599_("lAUpper", CubeListBuilder.m_171558_().m_171514_(16, 18).m_171488_(-2.25F, -2.25F, -2.25F, 4.0F, 7.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        lArm.m_171599_("lAFore", CubeListBuilder.m_171558_().m_171514_(34, 37).m_171488_(-2.25F, 4.75F, -2.25F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        PartDefinition lAWing = lArm.m_171599_("lAWing", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.0F, -1.5F, 2.6F, 0.0F, 0.4887F, 0.0F));
        PartDefinition lAW1 = lAWing.m_171599_("lAW1", CubeListBuilder.m_171558_().m_171514_(76, 0).m_171488_(-0.5F, 0.0F, -0.75F, 1.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -3.1416F));
        PartDefinition lAW2 = lAW1.m_171599_("lAW2", CubeListBuilder.m_171558_().m_171514_(10, 0).m_171488_(0.0F, -0.5F, -0.5F, 1.0F, 14.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 10.0F, 0.0F, 0.0F, 0.0F, 3.1416F));
        lAW2.m_171599_("lAW3", CubeListBuilder.m_171558_().m_171514_(28, 0).m_171488_(-0.05F, -0.5F, -0.45F, 1.0F, 15.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 14.0F, 0.0F));
        PartDefinition lAHand = lArm.m_171599_("lAHand", CubeListBuilder.m_171558_().m_171514_(95, 29).m_171488_(-1.35F, -0.2F, -2.35F, 4.7F, 3.0F, 4.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 8.8F, 1.0F, 0.0F, 1.5708F, 0.0F));
        lAHand.m_171599_("lAF0", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.6F, 2.4F, -0.1396F, 0.0F, 0.0F));
        lAHand.m_171599_("lAF1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.6F, 2.32F, -0.1396F, 0.0F, 0.0F));
        lAHand.m_171599_("lAF2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.6F, 2.24F, -0.1396F, 0.0F, 0.0F));
        lAHand.m_171599_("lAF3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.6F, 2.16F, -0.1396F, 0.0F, 0.0F));
        lAHand.m_171599_("lAThumb", CubeListBuilder.m_171558_().m_171514_(80, 53).m_171488_(-2.0F, 0.0F, -1.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.6F, 0.6F, -1.0F, -0.4363F, -1.5708F, 0.0F));
        // The legs keep the standard hip position, x ±1.9 at y 12, but become empty pivots whose
        // geometry is in their children.
        PartDefinition rLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        // The sheath covers y 8.5 to 11.5 of the leg, with a small inflation of 0.03 here and
        // 0.042 on the left leg.
        rLeg.m_171599_("rLSheath", CubeListBuilder.m_171558_().m_171514_(36, 29).m_171488_(-2.375F, 8.5F, -2.5F, 4.75F, 3.0F, 5.0F, new CubeDeformation(0.03F, 0.03F, 0.03F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The foot pivot sits 11 units down the leg, so with the leg at y 12 its 1.95-high box is
        // centred 23 units down the model.
        PartDefinition rLFoot = rLeg.m_171599_("rLFoot", CubeListBuilder.m_171558_().m_171514_(32, 45).m_171488_(-2.0F, -0.975F, -2.5F, 4.0F, 1.95F, 5.0F, new CubeDeformation(0.05F, 0.0F, 0.05F)), PartPose.m_171419_(0.0F, 11.0F, 0.0F));
        // Three 7-deep toes leave the same point at z -1.6 yawed -0.4538, 0 and 0.4538; by angle
        // each zero-height web at ±0.2269 lies between the middle toe and an outer one.
        rLFoot.m_171599_("rLT0", CubeListBuilder.m_171558_().m_171514_(50, 37).m_171488_(-0.5F, -0.08F, -6.5F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -1.6F, 0.0F, -0.4538F, 0.0F));
        rLFoot.m_171599_("rLT1", CubeListBuilder.m_171558_().m_171514_(66, 37).m_171488_(-0.5F, -0.07F, -6.5F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -1.6F));
        rLFoot.m_171599_("rLT2", CubeListBuilder.m_171558_().m_171514_(82, 37).m_171488_(-0.5F, -0.06F, -6.5F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -1.6F, 0.0F, 0.4538F, 0.0F));
        rLFoot.m_171599_("rLWeb0", CubeListBuilder.m_171558_().m_171514_(0, 53).m_171488_(-1.5F, 0.45F, -5.0F, 3.0F, 0.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -1.6F, 0.0F, -0.2269F, 0.0F));
        rLFoot.m_171599_("rLWeb1", CubeListBuilder.m_171558_().m_171514_(16, 53).m_171488_(-1.5F, 0.5F, -5.0F, 3.0F, 0.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -1.6F, 0.0F, 0.2269F, 0.0F));
        PartDefinition lLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        lLeg.m_171599_("lLSheath", CubeListBuilder.m_171558_().m_171514_(56, 29).m_171488_(-2.375F, 8.5F, -2.5F, 4.75F, 3.0F, 5.0F, new CubeDeformation(0.042F, 0.042F, 0.042F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition lLFoot = lLeg.m_171599_("lLFoot", CubeListBuilder.m_171558_().m_171514_(50, 45).m_171488_(-2.0F, -0.975F, -2.5F, 4.0F, 1.95F, 5.0F, new CubeDeformation(0.062F, 0.012F, 0.062F)), PartPose.m_171419_(0.0F, 11.0F, 0.0F));
        lLFoot.m_171599_("lLT0", CubeListBuilder.m_171558_().m_171514_(98, 37).m_171488_(-0.5F, -0.08F, -6.5F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -1.6F, 0.0F, -0.4538F, 0.0F));
        lLFoot.m_171599_("lLT1", CubeListBuilder.m_171558_().m_171514_(0, 45).m_171488_(-0.5F, -0.07F, -6.5F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -1.6F));
        lLFoot.m_171599_("lLT2", CubeListBuilder.m_171558_().m_171514_(16, 45).m_171488_(-0.5F, -0.06F, -6.5F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -1.6F, 0.0F, 0.4538F, 0.0F));
        lLFoot.m_171599_("lLWeb0", CubeListBuilder.m_171558_().m_171514_(32, 53).m_171488_(-1.5F, 0.45F, -5.0F, 3.0F, 0.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -1.6F, 0.0F, -0.2269F, 0.0F));
        lLFoot.m_171599_("lLWeb1", CubeListBuilder.m_171558_().m_171514_(48, 53).m_171488_(-1.5F, 0.5F, -5.0F, 3.0F, 0.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -1.6F, 0.0F, 0.2269F, 0.0F));
        // Every texOffs above indexes into this 128 by 64 texture sheet.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }

    // ====== Animation ======
    @Nullable
    private LivingEntity renderedEntity;

    /**
     * Step order matters: the blend values are read, pivots reset, the base animation runs, and
     * each later block blends from whatever the previous one left, so moving a step changes the
     * final pose.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ticks, float netHeadYaw, float headPitch) {
        // Remember the entity for render() and refresh the blend values before
        // the base animation runs on freshly reset pivots.
        this.renderedEntity = entity;
        this.wingWall = AlbatrossHelper.wall(entity);
        this.beak = AlbatrossHelper.beak(entity);
        // Runs before super so the base animation and the blends below start from the layer pose
        // rather than last frame's result.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ticks, netHeadYaw, headPitch);
        // Undoes the FP_WIDTH scale renderGraftOn may have left on the arm boxes.
        armWidth(1.0F);

        // Clamping keeps every blend weight within [0, 1] and stops fly, which is 1 - wall, from
        // going negative.
        float wall = Mth.m_14036_(this.wingWall, 0.0F, 1.0F);
        // Reapplied after the base animation so the shoulders stay at the ±6.75 offset
        // createBodyLayer gives them.
        this.f_102811_.f_104200_ = -ARM_X;
        this.f_102812_.f_104200_ = ARM_X;
        // cos(ticks * 0.07) * 0.05 sways the tail up to ±0.05 radians, one cycle about every 90
        // ticks.
        this.bTail.f_104204_ = Mth.m_14089_(ticks * 0.07F) * 0.05F;
        this.hJaw.f_104203_ = JAW_OPEN * Mth.m_14036_(this.beak, 0.0F, 1.0F);
        // Counter-rotate the feet against the leg swing so they stay level.
        this.rLFoot.f_104203_ = -f_102813_.f_104203_;
        // Each foot is a child of its leg, so the negated pitch cancels the swing: a leg pitched
        // 0.6 gives the foot -0.6 and a net 0.
        this.lLFoot.f_104203_ = -f_102814_.f_104203_;

        // Blend both arms toward the wing-wall pose (Y mirrored on the left arm).
        this.f_102811_.f_104203_ += (WALL_X - this.f_102811_.f_104203_) * wall;
        // Each line moves the value toward its target by the wall weight: an arm pitched 0 with
        // wall 0.5 ends at 0 + (-1.2 - 0) * 0.5 = -0.6.
        this.f_102812_.f_104203_ += (WALL_X - this.f_102812_.f_104203_) * wall;
        this.f_102811_.f_104204_ += (WALL_Y - this.f_102811_.f_104204_) * wall;
        this.f_102812_.f_104204_ += (-WALL_Y - this.f_102812_.f_104204_) * wall;
        this.f_102811_.f_104205_ += (WALL_Z - this.f_102811_.f_104205_) * wall;
        this.f_102812_.f_104205_ += (WALL_Z - this.f_102812_.f_104205_) * wall;

        // While flying (and not walled), spread the arms sideways with a mirrored flap.
        float fly = AkumaFlight.isFlying(entity) ? 1.0F - wall : 0.0F;
        // fly is 1 - wall only while flying, so at wall 1 it is 0 and the whole flying block is
        // skipped.
        if (fly > 0.0F) {
            float flap = Mth.m_14031_(ticks * FLY_FLAP_SPEED) * FLY_FLAP_AMP;
            this.f_102811_.f_104203_ += (FLY_PITCH - this.f_102811_.f_104203_) * fly;
            this.f_102812_.f_104203_ += (FLY_PITCH - this.f_102812_.f_104203_) * fly;
            // Yaw is scaled by 1 - fly, so a full fly weight zeroes the yaw the wall blend left.
            this.f_102811_.f_104204_ -= this.f_102811_.f_104204_ * fly;
            this.f_102812_.f_104204_ -= this.f_102812_.f_104204_ * fly;
            // The targets are mirrored, so a flap of 0.2 at fly 1 gives roll 1.55 on the right arm
            // and -1.55 on the left.
            this.f_102811_.f_104205_ += ((FLY_SPREAD + flap) - this.f_102811_.f_104205_) * fly;
            this.f_102812_.f_104205_ += ((-FLY_SPREAD - flap) - this.f_102812_.f_104205_) * fly;
        }
        // The fold weight makes wall, fly and fold sum to one: flying gives fold 0 and spread
        // wings, while on the ground wall 0 folds fully and wall 0.3 folds by 0.7; Math.max keeps
        // float rounding from going below 0.
        fold(Math.max(0.0F, 1.0F - wall - fly));
    }

    /** Folds the wing segments back along the arm; 0 leaves them extended, 1 folds them fully. */
    private void fold(float folded) {
        // rAW1 and rAW2 both turn only about Z and get opposite angles, so rAW2 and rAW3 stay
        // parallel to rAWing while rAW1 swings; at folded 0.5 rAW1 rolls π/2 and rAW2 -π/2.
        this.rAW1.f_104205_ = FOLD * folded;
        this.rAW2.f_104205_ = -FOLD * folded;
        // The left wing uses the opposite signs to match its mirrored baked rolls.
        this.lAW1.f_104205_ = -FOLD * folded;
        this.lAW2.f_104205_ = FOLD * folded;
    }

    /** Blends the head, body and arms of {@code m} toward the beak-forward pose by
     * {@code t}, clamped to [0, 1]; does nothing when {@code t} is not positive. */
    public static void poseBeak(HumanoidModel<?> m, float t) {
        // Values above 1 act as 1; negative values clamp to 0 and hit the early return.
        t = Mth.m_14036_(t, 0.0F, 1.0F);
        if (t <= 0.0F) {
            return;
        }
        // Each line is a linear blend toward a fixed beak-forward pose; with t 0.5, a head y of 0
        // becomes 0 + (1.547 - 0) * 0.5 = 0.7735.
        m.f_102808_.f_104201_ += (1.547F - m.f_102808_.f_104201_) * t;
        m.f_102808_.f_104202_ += (-7.173F - m.f_102808_.f_104202_) * t;
        m.f_102808_.f_104203_ += (0.45F - m.f_102808_.f_104203_) * t;
        m.f_102810_.f_104203_ += (0.4F - m.f_102810_.f_104203_) * t;
        m.f_102810_.f_104201_ += (0.947F - m.f_102810_.f_104201_) * t;
        m.f_102810_.f_104202_ += (-4.673F - m.f_102810_.f_104202_) * t;
        // Both arms get identical targets, pitch 0.7, y 2.789 and z -3.894, rather than mirrored
        // ones, and their x positions are left as they were.
        m.f_102811_.f_104203_ += (0.7F - m.f_102811_.f_104203_) * t;
        m.f_102811_.f_104201_ += (2.789F - m.f_102811_.f_104201_) * t;
        m.f_102811_.f_104202_ += (-3.894F - m.f_102811_.f_104202_) * t;
        m.f_102812_.f_104203_ += (0.7F - m.f_102812_.f_104203_) * t;
        m.f_102812_.f_104201_ += (2.789F - m.f_102812_.f_104201_) * t;
        m.f_102812_.f_104202_ += (-3.894F - m.f_102812_.f_104202_) * t;
        // Copies the head's final pose onto f_102809_ so that part moves with the head; it has to
        // follow the head lines above.
        m.f_102809_.m_104315_(m.f_102808_);
    }

    /** Sets the X and Z scale of the upper and fore arm parts. */
    private void armWidth(float widen) {
        // Only the X and Z scales are written, so the boxes widen without lengthening, and the
        // hands and wings keep their own scale.
        this.rAUpper.f_233553_ = widen;
        this.rAUpper.f_233555_ = widen;
        this.lAUpper.f_233553_ = widen;
        this.lAUpper.f_233555_ = widen;
        this.rAFore.f_233553_ = widen;
        this.rAFore.f_233555_ = widen;
        this.lAFore.f_233553_ = widen;
        this.lAFore.f_233555_ = widen;
    }

    /** Widens the torso and moves the arms out to this model's shoulders on a
     * player model, copying the result onto the jacket and sleeves. */
    public static void posePlayer(HumanoidModel<?> m) {
        // These are absolute assignments, not blends, so calling posePlayer more than once gives
        // the same result.
        m.f_102810_.f_233553_ = TORSO_WIDTH;
        m.f_102811_.f_104200_ = -ARM_X;
        m.f_102812_.f_104200_ = ARM_X;
        // Only a PlayerModel gets the extra copies; any other humanoid just gets the widened body
        // and moved arms.
        if (m instanceof PlayerModel<?> p) {
            // The copies come after the three assignments so each overlay part picks up the
            // updated body or arm.
            p.f_103378_.m_104315_(m.f_102810_);
            p.f_103375_.m_104315_(m.f_102811_);
            p.f_103374_.m_104315_(m.f_102812_);
        }
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float alpha) {
        // Only these six root parts and their children are drawn; any other root part of the mesh
        // is skipped.
        f_102808_.m_104306_(stack, consumer, light, overlay, r, g, b, alpha);
        f_102810_.m_104306_(stack, consumer, light, overlay, r, g, b, alpha);
        f_102811_.m_104306_(stack, consumer, light, overlay, r, g, b, alpha);
        f_102812_.m_104306_(stack, consumer, light, overlay, r, g, b, alpha);
        f_102813_.m_104306_(stack, consumer, light, overlay, r, g, b, alpha);
        f_102814_.m_104306_(stack, consumer, light, overlay, r, g, b, alpha);
        // renderedEntity is set only in setupAnim, so before the first setupAnim it is null and
        // the coating step is skipped.
        LivingEntity entity = this.renderedEntity;
        if (entity != null) {
            // Coat the main-side leg for black-leg users, otherwise the main-side arm.
            ArmCoating.onNailedLimb(entity).ifPresent(skin -> {
                // A left-handed entity gets its left limb coated.
                boolean right = entity.m_5737_() == HumanoidArm.RIGHT;
                // The coating draws into the game's shared buffer source instead of the consumer
                // passed in, since coat takes a MultiBufferSource.
                ArmCoating.coat(ArmCoating.isBlackLeg(entity)
                        ? (right ? f_102813_ : f_102814_)
                        : (right ? f_102811_ : f_102812_),
                        skin, stack, Minecraft.m_91087_().m_91269_().m_110104_(), light);
            });
        }
    }

    @Override
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer consumer,
            int light, int overlay, float r, float g, float b, float alpha,
            HumanoidArm arm, boolean ownLimbs) {
        // Returns false without drawing or touching the feet.
        if (!ownLimbs) {
            return false;
        }
        // Draw the leg on that side in place of the arm, with the foot level.
        this.rLFoot.f_104203_ = 0.0F;
        this.lLFoot.f_104203_ = 0.0F;
        // The grafted leg's result is returned as is; a right arm request draws the right leg and
        // a left one the left leg.
        return FirstPersonLimbs.graftedLeg(stack, consumer, light, overlay, r, g, b, alpha,
                arm, arm == HumanoidArm.RIGHT ? this.f_102813_ : this.f_102814_);
    }

    // ====== Grafted limb (HandGraft) ======
    @Override
    public boolean graftOnHands(LivingEntity e) {
        // Returns true for any entity without reading it.
        return true;
    }

    @Override
    public void renderGraftOn(LivingEntity e, ModelPart src, HumanoidArm arm, PoseStack stack, MultiBufferSource buffers, int light, @Nullable AbilityOverlay overlay) {
        // The arm part for the requested side is the target; if none comes back, nothing is drawn
        // and the fold and width are left unchanged.
        ModelPart target = m_102851_(arm);
        if (target == null) return;
        // Fold the wing and widen the arm for the grafted view, then follow the source part's pose.
        fold(1.0F);
        armWidth(FP_WIDTH);
        // The source's pose is copied onto the arm root after the fold and width are set, so the
        // wing segments keep their full fold.
        target.m_104315_(src);
        // Draws with this morph's own texture in a buffer chosen from the supplied source.
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(ToriToriAlbatrossAssaultMorphInfo.TEXTURE));
        // White colour, full alpha and no overlay texture, so the arm is drawn untinted.
        target.m_104306_(stack, vc, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // The coating is only added when an overlay is supplied.
        if (overlay != null) {
            ArmCoating.coat(target, overlay, stack, buffers, light);
        }
    }
}
