/*
 * Builds and poses a player-shaped model with a larger head, a rescaled body and limbs, a wooden
 * peg hanging off each arm and leg part and a wind key on the torso, then draws it in three
 * passes. create bakes a layer from createBodyLayer or createSlimBodyLayer and hands it to the
 * constructor, which looks up the peg and key parts by the names those builders gave them. On each
 * frame m_6973_ must run before m_7695_: it poses every part and stores the entity's parts texture
 * in partsTexture, which m_7695_ then reads. The pegs stay hidden except inside renderParts, so
 * neither the skin pass nor the varnish pass draws them.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/**
 * Player model reshaped as a wooden toy. Vanilla player box UVs are kept,
 * the head is enlarged, the body and limbs are rescaled, a wooden peg is
 * attached to each arm and leg, and a rotating wind key is attached to the
 * body. The wooden parts render with a separate parts texture, and the base
 * parts are drawn a second time with a varnish texture.
 */
public class HobiToyModel<T extends LivingEntity> extends PlayerModel<T> {

    /**
     * Default parts texture, first entry of PARTS_VARIANTS, and the first-person fallback when
     * there is no local player.
     */
    public static final ResourceLocation PARTS_TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/hobi_toy_parts.png");
    public static final ResourceLocation VARNISH_TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/hobi_toy_varnish.png");
    public static final ResourceLocation VARNISH_SLIM_TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/hobi_toy_varnish_slim.png");

    /** Painted-wood variants; the entity's UUID hash picks one per entity. */
    private static final ResourceLocation[] PARTS_VARIANTS = {
            PARTS_TEXTURE,
            new ResourceLocation("inomissing", "textures/models/morphs/hobi_toy_parts_v1.png"),
            new ResourceLocation("inomissing", "textures/models/morphs/hobi_toy_parts_v2.png")
    };

    /**
     * Written by each m_6973_ call and read by the next m_7695_, so a render with no pose before
     * it uses the last posed entity's texture, or PARTS_TEXTURE before any pose.
     */
    private ResourceLocation partsTexture = PARTS_TEXTURE;

    /** Selects the slim varnish texture. */
    private final boolean slimArms;

    /**
     * One uniform factor put on all three scale fields of f_102808_, and carried to f_102809_ by
     * copyOuterLayers.
     */
    private static final float HEAD_SCALE = 1.4F;

    /**
     * Assigned to f_102810_ on each full pose, so the torso gets wider and deeper but, at 0.75,
     * shorter.
     */
    private static final float BODY_SCALE_X = 1.1F;
    private static final float BODY_SCALE_Y = 0.75F;
    private static final float BODY_SCALE_Z = 1.15F;
    /**
     * Used for all four limbs through scaleLimb, with X and Z sharing 0.9 and Y at 0.7.
     */
    private static final float LIMB_SCALE_XZ = 0.9F;
    private static final float LIMB_SCALE_Y = 0.7F;

    /**
     * Leg pivot height; unlike the body, head and arms it gets no crouch drop, so the legs stay in
     * place while crouching.
     */
    private static final float LEG_Y = 15.6F;

    /** Pivot height of the body and head. */
    private static final float BODY_TOP = 6.6F;
    /**
     * Arm pivot distance from the body axis, split between X and Z by the body's f_104204_ in
     * m_6973_.
     */
    private static final float ARM_X = 5.4F;
    private static final float ARM_Y = 8.0F;
    /**
     * Negated for f_102813_ and used as is for f_102814_, in both the idle and the full pose.
     */
    private static final float LEG_X = 1.9F;
    /** How far the body, head and arms drop while crouching. */
    private static final float CROUCH_DROP = 4.8F;
    /** Forward torso lean (radians) the toy takes while crouching, wind key shifted in step. */
    private static final float CROUCH_LEAN = 0.3F;
    /** Arm pivot height for the idle pose, when all animation inputs are zero. */
    private static final float FP_ARM_Y = 7.5F;
    private static final float KEY_Y = 4.5F;

    /**
     * The peg parts are children of the limb parts, so drawing a limb also draws its peg unless
     * showParts has hidden it.
     */
    private final ModelPart rightShoulderPeg;
    private final ModelPart leftShoulderPeg;
    private final ModelPart rightHipPeg;
    private final ModelPart leftHipPeg;
    /**
     * windKey is a child of the root rather than of the torso, so m_6973_ sets its position by
     * hand to follow the torso; windKeyBow is its child and only spins.
     */
    private final ModelPart windKey;
    private final ModelPart windKeyBow;

    /**
     * The root must come from one of this class's layer definitions, because the lookups below
     * expect the peg and key child names those builders use.
     */
    public HobiToyModel(ModelPart root, boolean slim) {
        super(root, slim);
        this.slimArms = slim;
        // Each peg is looked up under the same limb field it was added to in the builders, e.g.
        // right_shoulder_peg under the part that also holds the right arm cube.
        this.rightShoulderPeg = this.f_102811_.m_171324_("right_shoulder_peg");
        this.leftShoulderPeg = this.f_102812_.m_171324_("left_shoulder_peg");
        this.rightHipPeg = this.f_102813_.m_171324_("right_hip_peg");
        this.leftHipPeg = this.f_102814_.m_171324_("left_hip_peg");
        this.windKey = root.m_171324_("wind_key");
        this.windKeyBow = this.windKey.m_171324_("wind_key_bow");
        // Pegs start hidden so that the first skin pass cannot draw them with the skin texture.
        this.showParts(false);
    }

    /**
     * Picks the slim or wide layout from the flag, bakes it and passes the same flag on, so the
     * geometry and the varnish texture choice agree.
     */
    public static <T extends LivingEntity> HobiToyModel<T> create(EntityRendererProvider.Context context, boolean slim) {
        LayerDefinition definition = slim ? createSlimBodyLayer() : createBodyLayer();
        return new HobiToyModel<>(definition.m_171564_(), slim);
    }

    /**
     * Starts from PlayerModel's own mesh for the wide layout and re-adds the four limbs so each
     * can carry a peg child, then adds the wind key as a new root child.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = PlayerModel.m_170825_(CubeDeformation.f_171458_, false);
        PartDefinition root = meshDefinition.m_171576_();

        // The right arm cube spans X -3 to 1, so its peg plates run from -3.8889 to -3.0, flush
        // with the outer face, and the tip from -4.2778 to -3.8889; the left arm mirrors this from
        // 3.0 out to 4.2778.
        root.m_171599_("right_arm",
                CubeListBuilder.m_171558_().m_171514_(40, 16)
                        .m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F))
                .m_171599_("right_shoulder_peg", woodenPeg(-3.8889F, -4.2778F), PartPose.m_171419_(0.0F, 0.2857F, 0.0F));

        root.m_171599_("left_arm",
                CubeListBuilder.m_171558_().m_171514_(32, 48)
                        .m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F))
                .m_171599_("left_shoulder_peg", woodenPeg(3.0F, 3.8889F), PartPose.m_171419_(0.0F, 0.2857F, 0.0F));

        // Leg cubes span X -2 to 2, so the right hip plates run -2.8889 to -2.0; the hip peg pivot
        // is 2.2857 down the limb against 0.2857 for the shoulder pegs, placing it 2 units lower.
        root.m_171599_("right_leg",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F))
                .m_171599_("right_hip_peg", woodenPeg(-2.8889F, -3.2778F), PartPose.m_171419_(0.0F, 2.2857F, 0.0F));

        root.m_171599_("left_leg",
                CubeListBuilder.m_171558_().m_171514_(16, 48)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F))
                .m_171599_("left_hip_peg", woodenPeg(2.0F, 2.8889F), PartPose.m_171419_(0.0F, 2.2857F, 0.0F));

        // Empty holder at the root origin whose pose m_6973_ overwrites; the seven bow cubes hang
        // off its child, so turning windKeyBow spins them together.
        PartDefinition windKey = root.m_171599_("wind_key", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // A thin shaft runs from Z 0 to 2.2, a collar covers 2.0 to 2.8, and the remaining five
        // cubes share Z 2.6 with depth 0.7, forming the flat grip.
        windKey.m_171599_("wind_key_bow",
                CubeListBuilder.m_171558_()
                        .m_171514_(27, 0)
                        .m_171488_(-0.4F, -0.4F, 0.0F, 0.8F, 0.8F, 2.2F, new CubeDeformation(0.0F))
                        .m_171514_(41, 0)
                        .m_171488_(-0.6F, -0.6F, 2.0F, 1.2F, 1.2F, 0.8F, new CubeDeformation(0.0F))
                        .m_171514_(20, 0)
                        .m_171488_(-3.4F, -1.0F, 2.6F, 2.8F, 2.0F, 0.7F, new CubeDeformation(0.0F))
                        .m_171514_(20, 0)
                        .m_171488_(0.6F, -1.0F, 2.6F, 2.8F, 2.0F, 0.7F, new CubeDeformation(0.0F))
                        .m_171514_(14, 0)
                        .m_171488_(-3.0F, -1.5F, 2.6F, 2.0F, 3.0F, 0.7F, new CubeDeformation(0.0F))
                        .m_171514_(14, 0)
                        .m_171488_(1.0F, -1.5F, 2.6F, 2.0F, 3.0F, 0.7F, new CubeDeformation(0.0F))
                        .m_171514_(37, 0)
                        .m_171488_(-0.6F, -0.8F, 2.6F, 1.2F, 1.6F, 0.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The 64 by 64 texture size applies to every UV offset set above, the peg and key cubes
        // included.
        return LayerDefinition.m_171565_(meshDefinition, 64, 64);
    }

    /**
     * Same as createBodyLayer except the arms, which are 3 wide instead of 4, pivot at Y 2.5
     * instead of 2.0 and move their shoulder pegs in to match: the right arm spans X -2 to 1, so
     * its plates run -2.8889 to -2.0.
     */
    public static LayerDefinition createSlimBodyLayer() {
        MeshDefinition meshDefinition = PlayerModel.m_170825_(CubeDeformation.f_171458_, true);
        PartDefinition root = meshDefinition.m_171576_();

        root.m_171599_("right_arm",
                CubeListBuilder.m_171558_().m_171514_(40, 16)
                        .m_171488_(-2.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, 2.5F, 0.0F))
                .m_171599_("right_shoulder_peg", woodenPeg(-2.8889F, -3.2778F), PartPose.m_171419_(0.0F, 0.2857F, 0.0F));

        root.m_171599_("left_arm",
                CubeListBuilder.m_171558_().m_171514_(32, 48)
                        .m_171488_(-1.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.0F, 2.5F, 0.0F))
                .m_171599_("left_shoulder_peg", woodenPeg(2.0F, 2.8889F), PartPose.m_171419_(0.0F, 0.2857F, 0.0F));

        // Legs stay the standard 4-wide layout in the slim (Alex) variant.
        root.m_171599_("right_leg",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F))
                .m_171599_("right_hip_peg", woodenPeg(-2.8889F, -3.2778F), PartPose.m_171419_(0.0F, 2.2857F, 0.0F));

        root.m_171599_("left_leg",
                CubeListBuilder.m_171558_().m_171514_(16, 48)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F))
                .m_171599_("left_hip_peg", woodenPeg(2.0F, 2.8889F), PartPose.m_171419_(0.0F, 2.2857F, 0.0F));

        PartDefinition windKey = root.m_171599_("wind_key", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        windKey.m_171599_("wind_key_bow",
                CubeListBuilder.m_171558_()
                        .m_171514_(27, 0)
                        .m_171488_(-0.4F, -0.4F, 0.0F, 0.8F, 0.8F, 2.2F, new CubeDeformation(0.0F))
                        .m_171514_(41, 0)
                        .m_171488_(-0.6F, -0.6F, 2.0F, 1.2F, 1.2F, 0.8F, new CubeDeformation(0.0F))
                        .m_171514_(20, 0)
                        .m_171488_(-3.4F, -1.0F, 2.6F, 2.8F, 2.0F, 0.7F, new CubeDeformation(0.0F))
                        .m_171514_(20, 0)
                        .m_171488_(0.6F, -1.0F, 2.6F, 2.8F, 2.0F, 0.7F, new CubeDeformation(0.0F))
                        .m_171514_(14, 0)
                        .m_171488_(-3.0F, -1.5F, 2.6F, 2.0F, 3.0F, 0.7F, new CubeDeformation(0.0F))
                        .m_171514_(14, 0)
                        .m_171488_(1.0F, -1.5F, 2.6F, 2.0F, 3.0F, 0.7F, new CubeDeformation(0.0F))
                        .m_171514_(37, 0)
                        .m_171488_(-0.6F, -0.8F, 2.6F, 1.2F, 1.6F, 0.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshDefinition, 64, 64);
    }

    /** Wooden peg: two plates at pegX and a small tip at tipX. */
    private static CubeListBuilder woodenPeg(float pegX, float tipX) {
        // Both plates share pegX and width 0.8889; on the positive side pegX is the limb's outer
        // face and tipX is pegX + 0.8889, e.g. 3.0 and 3.8889, while on the negative side pegX is
        // the face minus 0.8889 and tipX is pegX - 0.3889, e.g. -3.8889 and -4.2778, so the tip
        // always continues outward.
        return CubeListBuilder.m_171558_()
                .m_171514_(8, 0)
                .m_171488_(pegX, -1.8571F, -0.8378F, 0.8889F, 3.7143F, 1.6756F, new CubeDeformation(0.0F))
                .m_171514_(0, 0)
                .m_171488_(pegX, -1.0771F, -1.4444F, 0.8889F, 2.1543F, 2.8889F, new CubeDeformation(0.0F))
                .m_171514_(33, 0)
                .m_171488_(tipX, -0.8171F, -0.6356F, 0.3889F, 1.6343F, 1.2711F, new CubeDeformation(0.0F));
    }

    /**
     * Runs the PlayerModel pose first, then reshapes it: limbs are rescaled, and the model either
     * snaps to a fixed idle pose or adds its own gait, crouch and wobble before setting pivots,
     * outer layers and the wind key.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Stored here because m_7695_ takes no entity argument.
        this.partsTexture = partsFor(entity);

        // Scale is set before the branch, so the idle return below still leaves scaled limbs.
        this.scaleLimb(this.f_102811_);
        this.scaleLimb(this.f_102812_);
        this.scaleLimb(this.f_102813_);
        this.scaleLimb(this.f_102814_);

        // Only an exact float zero on all five inputs takes this path, and any nonzero input takes
        // the full path. On this path the method leaves the body, head and wind key unset, so they
        // keep what super.m_6973_ or the previous full call left.
        if (ageInTicks == 0.0F && limbSwing == 0.0F && limbSwingAmount == 0.0F && netHeadYaw == 0.0F && headPitch == 0.0F) {
            // 7.5 here against ARM_Y 8.0 on the full path, with no crouch drop.
            this.f_102811_.f_104201_ = FP_ARM_Y;
            this.f_102812_.f_104201_ = FP_ARM_Y;
            this.f_102813_.f_104200_ = -LEG_X;
            this.f_102814_.f_104200_ = LEG_X;
            this.copyOuterLayers();
            return;
        }

        // Gait phase, e.g. limbSwing 10 gives 6.662; every swing term below is multiplied by
        // limbSwingAmount, so a zero amount adds nothing.
        float leg = limbSwing * 0.6662F;
        // rightArm is taken at the phase shifted by PI, while leftArm and radians share the
        // unshifted value with weights 1.4 and 0.8.
        float rightArm = Mth.m_14089_(leg + (float) Math.PI) * limbSwingAmount;
        float leftArm = Mth.m_14089_(leg) * 1.4F * limbSwingAmount;
        float radians = Mth.m_14089_(leg) * 0.8F * limbSwingAmount;

        // These add to the rotation super.m_6973_ produced rather than replacing it; the two legs
        // get opposite amounts, as do the two arms, which use 0.7 of radians plus rightArm.
        this.f_102813_.f_104203_ += radians - leftArm;
        this.f_102814_.f_104203_ += -radians + leftArm;
        this.f_102811_.f_104203_ += (-radians * 0.7F) - rightArm;
        this.f_102812_.f_104203_ += radians * 0.7F + rightArm;

        // Clears the other rotation fields on the limbs so that only the gait above shows on them.
        this.f_102811_.f_104205_ = 0.0F;
        this.f_102812_.f_104205_ = 0.0F;
        this.f_102813_.f_104204_ = 0.0F;
        this.f_102814_.f_104204_ = 0.0F;
        this.f_102813_.f_104205_ = 0.0F;
        this.f_102814_.f_104205_ = 0.0F;

        // Side-to-side tip used by the body, the head at 0.6 strength and the wind key; it is zero
        // whenever limbSwingAmount is zero.
        float wobble = Mth.m_14031_(leg) * 0.1F * limbSwingAmount;

        // Crouching: the body, head and arms drop and the torso leans
        // forward, wind key shifted in step with it.
        float drop = 0.0F;
        float lean = 0.0F;
        // With f_102817_ set, the body and head pivot move from 6.6 to 11.4 and the arms from 8.0
        // to 12.8, while the legs stay at 15.6.
        if (this.f_102817_) {
            drop = CROUCH_DROP;
            lean = CROUCH_LEAN;
        }

        // Position, lean and scale are assigned rather than added, so only the body's f_104204_
        // survives from the super pose; it is read below.
        this.f_102810_.f_104200_ = 0.0F;
        this.f_102810_.f_104201_ = BODY_TOP + drop;
        this.f_102810_.f_104202_ = 0.0F;
        this.f_102810_.f_104203_ = lean;
        this.f_102810_.f_104205_ = wobble;
        this.f_102810_.f_233553_ = BODY_SCALE_X;
        this.f_102810_.f_233554_ = BODY_SCALE_Y;
        this.f_102810_.f_233555_ = BODY_SCALE_Z;

        // The head pivot matches the body pivot including the drop, but the head takes no lean and
        // only 0.6 of the wobble.
        this.f_102808_.f_104200_ = 0.0F;
        this.f_102808_.f_104201_ = BODY_TOP + drop;
        this.f_102808_.f_104202_ = 0.0F;
        this.f_102808_.f_104205_ = wobble * 0.6F;
        this.f_102808_.f_233553_ = HEAD_SCALE;
        this.f_102808_.f_233554_ = HEAD_SCALE;
        this.f_102808_.f_233555_ = HEAD_SCALE;

        // Places the arms at radius ARM_X around the body axis using this value, with the right
        // arm on the opposite side from the left.
        float yaw = this.f_102810_.f_104204_;
        this.f_102811_.f_104200_ = -Mth.m_14089_(yaw) * ARM_X;
        this.f_102811_.f_104201_ = ARM_Y + drop;
        this.f_102811_.f_104202_ = Mth.m_14031_(yaw) * ARM_X;
        this.f_102812_.f_104200_ = Mth.m_14089_(yaw) * ARM_X;
        this.f_102812_.f_104201_ = ARM_Y + drop;
        this.f_102812_.f_104202_ = -Mth.m_14031_(yaw) * ARM_X;

        // The legs get fixed pivots with no drop and no yaw offset.
        this.f_102813_.f_104200_ = -LEG_X;
        this.f_102813_.f_104201_ = LEG_Y;
        this.f_102813_.f_104202_ = 0.0F;
        this.f_102814_.f_104200_ = LEG_X;
        this.f_102814_.f_104201_ = LEG_Y;
        this.f_102814_.f_104202_ = 0.0F;

        // The hat, jacket, sleeves and pants follow the scaled parts.
        this.copyOuterLayers();

        // The wind key sits on the torso's back, following its pivot,
        // crouch drop and lean, and tipped by the same wobble as the body.
        float keyRing = 3.375F;
        // keyRing and keyDepth are the key's height and back offset in the torso's frame; lean
        // rotates them into the Y value and keyPitch, and yaw then splits keyPitch between X and Z
        // in the same way it places the arms.
        float keyDepth = 2.3F;
        float keyPitch = keyRing * Mth.m_14031_(lean) + keyDepth * Mth.m_14089_(lean);
        this.windKey.f_104200_ = Mth.m_14031_(yaw) * keyPitch;
        this.windKey.f_104201_ = BODY_TOP + drop + keyRing * Mth.m_14089_(lean) - keyDepth * Mth.m_14031_(lean);
        this.windKey.f_104202_ = Mth.m_14089_(yaw) * keyPitch;
        this.windKey.f_104203_ = lean;
        this.windKey.f_104204_ = this.f_102810_.f_104204_;
        this.windKey.f_104205_ = wobble;
        // Grows by 0.15 per tick with no wrap, e.g. 3.0 at ageInTicks 20; only the bow turns,
        // while its parent carries the lean and wobble.
        this.windKeyBow.f_104205_ = ageInTicks * 0.15F;

    }

    /** Applies the toy's limb scale to a limb. */
    private void scaleLimb(ModelPart part) {
        // Fixed values are assigned on each call, so repeated calls never compound the scale.
        part.f_233553_ = LIMB_SCALE_XZ;
        part.f_233554_ = LIMB_SCALE_Y;
        part.f_233555_ = LIMB_SCALE_XZ;
    }

    /** Copies pose and scale of the head, body and limbs onto the hat, jacket, sleeves and pants. */
    private void copyOuterLayers() {
        // Must run after every base-part assignment, since it copies their final pose; the scale
        // fields are then set one by one below.
        this.f_102809_.m_104315_(this.f_102808_);
        this.f_103378_.m_104315_(this.f_102810_);
        this.f_103375_.m_104315_(this.f_102811_);
        this.f_103374_.m_104315_(this.f_102812_);
        this.f_103377_.m_104315_(this.f_102813_);
        this.f_103376_.m_104315_(this.f_102814_);
        this.f_102809_.f_233553_ = this.f_102808_.f_233553_;
        this.f_102809_.f_233554_ = this.f_102808_.f_233554_;
        this.f_102809_.f_233555_ = this.f_102808_.f_233555_;
        this.f_103378_.f_233553_ = this.f_102810_.f_233553_;
        this.f_103378_.f_233554_ = this.f_102810_.f_233554_;
        this.f_103378_.f_233555_ = this.f_102810_.f_233555_;
        this.f_103375_.f_233553_ = this.f_102811_.f_233553_;
        this.f_103375_.f_233554_ = this.f_102811_.f_233554_;
        this.f_103375_.f_233555_ = this.f_102811_.f_233555_;
        this.f_103374_.f_233553_ = this.f_102812_.f_233553_;
        this.f_103374_.f_233554_ = this.f_102812_.f_233554_;
        this.f_103374_.f_233555_ = this.f_102812_.f_233555_;
        this.f_103377_.f_233553_ = this.f_102813_.f_233553_;
        this.f_103377_.f_233554_ = this.f_102813_.f_233554_;
        this.f_103377_.f_233555_ = this.f_102813_.f_233555_;
        this.f_103376_.f_233553_ = this.f_102814_.f_233553_;
        this.f_103376_.f_233554_ = this.f_102814_.f_233554_;
        this.f_103376_.f_233555_ = this.f_102814_.f_233555_;
    }

    /**
     * Changes f_104207_ on the four pegs only; the wind key has its own explicit draw in m_7695_.
     */
    private void showParts(boolean visible) {
        this.rightShoulderPeg.f_104207_ = visible;
        this.leftShoulderPeg.f_104207_ = visible;
        this.rightHipPeg.f_104207_ = visible;
        this.leftHipPeg.f_104207_ = visible;
    }

    /**
     * Draws in a fixed order: the base parts into the caller's buffer with the pegs hidden, then
     * the pegs and wind key with partsTexture, then the varnish pass. The last two buffers come
     * from the client's buffer source, not from the buffer argument.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Forces the pegs hidden for the base pass, whatever state they were left in.
        this.showParts(false);
        super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);

        // Fetched on each call because partsTexture can change from one entity to the next.
        VertexConsumer partBuffer = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(RenderType.m_110458_(this.partsTexture));
        this.renderParts(poseStack, partBuffer, packedLight, packedOverlay, red, green, blue, alpha,
                this.f_102811_, this.f_102812_, this.f_102813_, this.f_102814_);
        // Drawn on its own into the parts buffer, so the key takes the parts texture like the
        // pegs.
        this.windKey.m_104306_(poseStack, partBuffer, packedLight, packedOverlay, red, green, blue, alpha);

        // Varnish pass over the base parts last.
        VertexConsumer varnishBuffer = Minecraft.m_91087_().m_91269_().m_110104_()
                .m_6299_(RenderType.m_110473_(this.slimArms ? VARNISH_SLIM_TEXTURE : VARNISH_TEXTURE));
        // The slim or wide varnish texture is chosen from the slim flag given to the constructor.
        this.renderVarnish(poseStack, varnishBuffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Draws the base parts (head, body, arms, legs) with the varnish
     * texture. The hat, jacket, sleeves and pants are hidden for this pass
     * and their visibility is restored afterwards.
     */
    private void renderVarnish(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The six outer-part visibility flags are saved so that exactly these values are put back
        // after the draw.
        boolean hat = this.f_102809_.f_104207_;
        boolean jacket = this.f_103378_.f_104207_;
        boolean rightSleeve = this.f_103375_.f_104207_;
        boolean leftSleeve = this.f_103374_.f_104207_;
        boolean rightPants = this.f_103377_.f_104207_;
        boolean leftPants = this.f_103376_.f_104207_;

        this.f_102809_.f_104207_ = false;
        this.f_103378_.f_104207_ = false;
        this.f_103375_.f_104207_ = false;
        this.f_103374_.f_104207_ = false;
        this.f_103377_.f_104207_ = false;
        this.f_103376_.f_104207_ = false;
        // Pegs are hidden too, so neither the outer parts nor the pegs receive the varnish
        // texture.
        this.showParts(false);
        super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);

        this.f_102809_.f_104207_ = hat;
        this.f_103378_.f_104207_ = jacket;
        this.f_103375_.f_104207_ = rightSleeve;
        this.f_103374_.f_104207_ = leftSleeve;
        this.f_103377_.f_104207_ = rightPants;
        this.f_103376_.f_104207_ = leftPants;
    }

    /** Draws the pegs on the given limbs, skipping the limbs' own cubes for the duration. */
    private void renderParts(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, ModelPart... limbs) {
        // Pegs become visible only for this loop and are hidden again at its end, which keeps them
        // hidden outside renderParts.
        this.showParts(true);
        for (ModelPart limb : limbs) {
            // Each limb's own f_233556_ value is put back after its draw; the limb's m_104306_
            // call carries the peg children through the limb's pose.
            boolean wasSkipped = limb.f_233556_;
            limb.f_233556_ = true;
            limb.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
            limb.f_233556_ = wasSkipped;
        }
        this.showParts(false);
    }

    /**
     * First-person hook: draws the peg of one arm with the local player's
     * parts texture, or the default parts texture when there is no player.
     */
    public void renderFirstPersonParts(PoseStack poseStack, MultiBufferSource buffer, int packedLight, HumanoidArm arm) {
        // Uses the local player's variant so first-person pegs match what partsFor gives that
        // player elsewhere; colour is fixed at 1.0 with overlay f_118083_.
        VertexConsumer partBuffer = buffer.m_6299_(RenderType.m_110458_(Minecraft.m_91087_().f_91074_ != null
                ? partsFor(Minecraft.m_91087_().f_91074_) : PARTS_TEXTURE));
        // Any arm value other than HumanoidArm.RIGHT selects f_102812_.
        ModelPart limb = arm == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
        this.renderParts(poseStack, partBuffer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F, limb);
    }

    /** The entity's painted-wood variant, picked from its UUID. */
    public static ResourceLocation partsFor(LivingEntity entity) {
        // floorMod keeps the index between 0 and 2 even for a negative hash: a hash of -7 gives 2,
        // where % would give -1. The same UUID therefore always maps to the same variant.
        return PARTS_VARIANTS[Math.floorMod(entity.m_20148_().hashCode(), PARTS_VARIANTS.length)];
    }
}
