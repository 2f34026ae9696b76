/*
 * Builds and animates a chick-shaped humanoid morph model whose head, body and arms carry only
 * decorative children: a beak with a hinged lower half, a cap with tufts, two belts and one wing
 * per arm. Each frame m_6973_ records the entity, resets pivots, runs the parent animation, then
 * places the wings for slim or wide arms and sets wing spread and beak opening. m_7695_ draws the
 * four top-level parts and coats the main arm, reading the entity kept by the last m_6973_ call.
 * The static posePeck and poseRun blend any HumanoidModel toward fixed poses, and renderGraftOn
 * draws one wing onto another model's arm pose.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.api.animations.PoseTracks;
import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.tamatama.TamaTamaChickMorphInfo;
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
 * The same wingR and wingL parts serve normal rendering and the HandGraft path, so renderGraftOn
 * overwrites whatever x offset and spread angle m_6973_ last left on them.
 */
public class TamaTamaChickModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    /**
     * Layer id under the "inomissing" namespace with the "main" layer name; its geometry comes
     * from createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "tama_tama_chick"), "main");

    /*翼の X 軸位置補正。左右で加減*/
    public static final float WING_X = -1.0F;
    /**
     * Added to WING_X for the right wing and subtracted for the left, so slim arms pull both wings
     * half a unit toward zero.
     */
    private static final float SLIM_SHIFT = 0.5F;
    /*翼の基本角・走りでの開き・羽ばたき振幅・羽ばたき周期*/
    private static final float WING_REST = 0.4F;
    private static final float WING_RUN = 0.45F;
    private static final float WING_FLAP = 0.45F;
    private static final float WING_RATE = 1.6F;
    /**
     * Largest f_104203_ rotation given to beakLow, reached when beakOpen is 1.
     */
    private static final float BEAK_OPEN = 0.6F;

    /*くちばしの開き具合(0〜1)*/
    public float beakOpen;
    /*羽ばたき量(0〜1)。負なら歩行速度から決める*/
    public float flap = -1.0F;
    /*描画時に利き腕を判定するため setupAnim で保持する*/
    @Nullable
    private LivingEntity renderedEntity;

    /*頭のくちばし*/
    private final ModelPart beak = f_102808_.m_171324_("beak");
    /*くちばしの開閉用に下側を分けた*/
    private final ModelPart beakLow = beak.m_171324_("beakLow");
    /**
     * The cap, cap0d to cap5d, tufts and belt fields bind children by the exact name strings used
     * in createBodyLayer, so renaming one side alone breaks the lookup.
     */
    private final ModelPart cap = f_102808_.m_171324_("cap");
    private final ModelPart cap0d = cap.m_171324_("cap0d");
    private final ModelPart cap1d = cap.m_171324_("cap1d");
    private final ModelPart cap2d = cap.m_171324_("cap2d");
    private final ModelPart cap3d = cap.m_171324_("cap3d");
    private final ModelPart cap4d = cap.m_171324_("cap4d");
    private final ModelPart cap5d = cap.m_171324_("cap5d");
    private final ModelPart tuft0 = cap.m_171324_("tuft0");
    private final ModelPart tuft1 = cap.m_171324_("tuft1");
    private final ModelPart tuft2 = cap.m_171324_("tuft2");
    private final ModelPart belt0 = f_102810_.m_171324_("belt0");
    private final ModelPart beltC00 = f_102810_.m_171324_("beltC0_0");
    private final ModelPart beltC01 = f_102810_.m_171324_("beltC0_1");
    private final ModelPart beltC02 = f_102810_.m_171324_("beltC0_2");
    private final ModelPart beltC03 = f_102810_.m_171324_("beltC0_3");
    private final ModelPart belt1 = f_102810_.m_171324_("belt1");
    private final ModelPart beltC10 = f_102810_.m_171324_("beltC1_0");
    private final ModelPart beltC11 = f_102810_.m_171324_("beltC1_1");
    private final ModelPart beltC12 = f_102810_.m_171324_("beltC1_2");
    private final ModelPart beltC13 = f_102810_.m_171324_("beltC1_3");
    /*腕に付く翼。立ち絵とグラフト描画の両方で使う*/
    private final ModelPart wingR = f_102811_.m_171324_("wingR");
    private final ModelPart wingL = f_102812_.m_171324_("wingL");

    /**
     * All child fields above are initialised from the parts the super constructor stores, which is
     * why they can be final field initialisers.
     */
    public TamaTamaChickModel(ModelPart part) {
        super(part);
    }

    /**
     * Starts from the HumanoidModel mesh and then redefines head, body, both arms and both legs
     * with empty cube lists, so only the attached children have geometry; the texture sheet is 64
     * by 32.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition mesh = meshdefinition.m_171576_();
        PartDefinition head = mesh.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        /*くちばし*/
        PartDefinition beak = head.m_171599_("beak", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-1.0F, -1.5F, -3.5F, 2.0F, 1.5F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(15, 29).m_171488_(-0.5F, -1.0F, -5.0F, 1.0F, 1.0F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.0F, -3.75F));
        // Hangs under beak with its top face at the beak pivot, so rotating it on f_104203_ swings
        // it open from the upper beak.
        beak.m_171599_("beakLow", CubeListBuilder.m_171558_().m_171514_(15, 25).m_171488_(-1.0F, 0.0F, -3.0F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -0.25F));
        /*鶏冠*/
        PartDefinition cap = head.m_171599_("cap", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.75F, -2.5F, -4.75F, 9.5F, 4.0F, 9.5F, new CubeDeformation(0.0F))
                .m_171514_(38, 11).m_171488_(-3.25F, -4.25F, -3.25F, 6.5F, 2.0F, 6.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.5F, -7.5F, 0.5F, -0.1571F, 0.0F, 0.192F));
        // These six cap children and the eight belt corner children hold only a rotation and no
        // cubes.
        cap.m_171599_("cap0d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        cap.m_171599_("cap1d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        cap.m_171599_("cap2d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        cap.m_171599_("cap3d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        cap.m_171599_("cap4d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        cap.m_171599_("cap5d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        /*飾り羽*/
        cap.m_171599_("tuft0", CubeListBuilder.m_171558_().m_171514_(11, 25).m_171488_(-0.5F, -3.5F, -0.5F, 1.0F, 3.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.5F, -3.5F, 0.0F, -0.5236F, 0.0F, 0.4538F));
        cap.m_171599_("tuft1", CubeListBuilder.m_171558_().m_171514_(60, 20).m_171488_(-0.5F, -5.0F, -0.5F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.25F, -3.5F, 0.0F, -0.6981F, 0.0F, -0.0698F));
        cap.m_171599_("tuft2", CubeListBuilder.m_171558_().m_171514_(25, 25).m_171488_(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.75F, -3.5F, 0.0F, -0.3491F, 0.0F, -0.5585F));
        /*body は空にして帯だけ付ける*/
        PartDefinition nb = mesh.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        /*帯*/
        nb.m_171599_("belt0", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-4.75F, 7.0F, -3.0F, 9.5F, 4.5F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Corner offsets are mirrored in x and z, with y rotations stepping round the four corners
        // of the belt.
        nb.m_171599_("beltC0_0", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.2812F, 0.0F, -2.6562F, 0.0F, 0.7854F, 0.0F));
        nb.m_171599_("beltC0_1", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.2812F, 0.0F, -2.6562F, 0.0F, -0.7854F, 0.0F));
        nb.m_171599_("beltC0_2", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.2812F, 0.0F, 2.6562F, 0.0F, -2.3562F, 0.0F));
        nb.m_171599_("beltC0_3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.2812F, 0.0F, 2.6562F, 0.0F, 2.3562F, 0.0F));
        nb.m_171599_("belt1", CubeListBuilder.m_171558_().m_171514_(31, 22).m_171488_(-4.5F, 11.5F, -2.75F, 9.0F, 1.5F, 5.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        nb.m_171599_("beltC1_0", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.9688F, 0.0F, -2.3438F, 0.0F, 0.7854F, 0.0F));
        nb.m_171599_("beltC1_1", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.9688F, 0.0F, -2.3438F, 0.0F, -0.7854F, 0.0F));
        nb.m_171599_("beltC1_2", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.9688F, 0.0F, 2.3438F, 0.0F, -2.3562F, 0.0F));
        nb.m_171599_("beltC1_3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.9688F, 0.0F, 2.3438F, 0.0F, 2.3562F, 0.0F));
        /*腕は空にして翼だけ付ける。左の翼はミラー*/
        mesh.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F)).m_171599_("wingR", CubeListBuilder.m_171558_().m_171514_(31, 14).m_171488_(-0.5F, 1.0F, -0.5F, 1.0F, 5.5F, 2.5F, new CubeDeformation(0.0F)).m_171514_(38, 0).m_171488_(-0.5F, 6.5F, -0.5F, 1.0F, 6.0F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, -1.0F, 2.35F));
        // Same cubes and texture offsets as wingR but mirrored and placed at x 1 instead of -1, so
        // the two wings are symmetric about the body.
        mesh.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F)).m_171599_("wingL", CubeListBuilder.m_171558_().m_171514_(31, 14).m_171480_().m_171488_(-0.5F, 1.0F, -0.5F, 1.0F, 5.5F, 2.5F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(38, 0).m_171480_().m_171488_(-0.5F, 6.5F, -0.5F, 1.0F, 6.0F, 4.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(1.0F, -1.0F, 2.35F));
        /*足は空パーツ*/
        mesh.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        mesh.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // Parts with no cubes still exist so the parent humanoid code can find and pose them.
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    /**
     * Order matters: the entity is stored for m_7695_, pivots are reset, the parent pose is
     * applied, and only then are wing x, wing spread and beak angle written, so these values are
     * the last written in this method.
     */
    @Override
    public void m_6973_(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        /*利き腕判定用に描画対象を保持する*/
        renderedEntity = livingEntity;
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(livingEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        placeGrafts(isSlimArms(livingEntity));
        beatWings(limbSwingAmount, ageInTicks);
    }

    /*歩行量か flap から開き具合を決め、翼とくちばしを動かす*/
    private void beatWings(float limbSwingAmount, float ageInTicks) {
        // Walking below 0.3 limbSwingAmount gives no extra spread; for example 0.6 gives (0.6 -
        // 0.3) / 0.6 = 0.5, and anything from 0.9 up gives 1 once bounded to 0..1.
        float f = Mth.m_14036_((limbSwingAmount - 0.3F) / 0.6F, 0.0F, 1.0F);
        // Any flap of zero or more replaces the walking value, so the default of -1 leaves walking
        // in control.
        if (flap >= 0.0F){f = Mth.m_14036_(flap, 0.0F, 1.0F);}
        // With f = 0 the wings sit at WING_REST 0.4; with f = 1 the spread swings around 0.4 +
        // 0.45 = 0.85 by up to 0.45 either way as ageInTicks advances at WING_RATE.
        float r = WING_REST + f * (WING_RUN + WING_FLAP * Mth.m_14031_(ageInTicks * WING_RATE));
        // Opposite signs mirror the spread so both wings open outward together.
        wingR.f_104204_ = -r;
        wingL.f_104204_ = r;
        // beakOpen 0.5 gives 0.6 * 0.5 = 0.3; values outside 0..1 are bounded first.
        beakLow.f_104203_ = BEAK_OPEN * Mth.m_14036_(beakOpen, 0.0F, 1.0F);
    }

    /*スリム腕なら翼を内側へずらす*/
    private void placeGrafts(boolean slim) {
        // Wide arms: wingR x = -1, wingL x = 1; slim arms: -0.5 and 0.5.
        float s = 0.0F;
        if (slim){s = SLIM_SHIFT;}
        wingR.f_104200_ = WING_X + s;
        wingL.f_104200_ = -WING_X - s;
    }

    private static boolean isSlimArms(LivingEntity e) {
        // False for any entity that is not an AbstractClientPlayer; the constant-first equals also
        // gives false when m_108564_ returns null.
        return e instanceof AbstractClientPlayer p && "slim".equals(p.m_108564_());
    }

    /*つつきポーズへ量 m だけ寄せる*/
    public static void posePeck(HumanoidModel<?> mo, float m) {
        // Each line below moves a field a fraction d of the way to its target, so d = 1 snaps to
        // the pose and d = 0.5 takes a value of 0 to half the target, e.g. 1.228 * 0.5 = 0.614.
        float d = Mth.m_14036_(m, 0.0F, 1.0F);
        // Zero or negative amounts leave the model and its copied layers untouched.
        if (d <= 0.0F){return;}

        mo.f_102808_.f_104201_ += (1.228F - mo.f_102808_.f_104201_) * d;
        mo.f_102808_.f_104202_ += (-5.615F - mo.f_102808_.f_104202_) * d;
        mo.f_102808_.f_104203_ += (0.55F - mo.f_102808_.f_104203_) * d;
        mo.f_102810_.f_104203_ += (0.35F - mo.f_102810_.f_104203_) * d;
        mo.f_102810_.f_104201_ += (0.728F - mo.f_102810_.f_104201_) * d;
        mo.f_102810_.f_104202_ += (-4.115F - mo.f_102810_.f_104202_) * d;
        // The two arm parts get matching targets except f_104205_, which is negated so the pose
        // stays symmetric.
        mo.f_102811_.f_104203_ += (0.8F - mo.f_102811_.f_104203_) * d;
        mo.f_102811_.f_104205_ += (0.45F - mo.f_102811_.f_104205_) * d;
        mo.f_102811_.f_104201_ += (2.606F - mo.f_102811_.f_104201_) * d;
        mo.f_102811_.f_104202_ += (-3.429F - mo.f_102811_.f_104202_) * d;
        mo.f_102812_.f_104203_ += (0.8F - mo.f_102812_.f_104203_) * d;
        mo.f_102812_.f_104205_ += (-0.45F - mo.f_102812_.f_104205_) * d;
        mo.f_102812_.f_104201_ += (2.606F - mo.f_102812_.f_104201_) * d;
        mo.f_102812_.f_104202_ += (-3.429F - mo.f_102812_.f_104202_) * d;
        // Runs after every blend so the copied layers match the final pose.
        PoseTracks.copyLayers(mo);
    }

    /*走りポーズへ量 amt だけ寄せる*/
    public static void poseRun(HumanoidModel<?> m, float amt) {
        // Same blending as posePeck with different targets; amt 1 snaps to the run pose.
        float g = Mth.m_14036_(amt, 0.0F, 1.0F);
        if (g <= 0.0F){return;}
        m.f_102808_.f_104201_ += (0.947F - m.f_102808_.f_104201_) * g;
        m.f_102808_.f_104202_ += (-4.673F - m.f_102808_.f_104202_) * g;
        m.f_102810_.f_104203_ += (0.4F - m.f_102810_.f_104203_) * g;
        m.f_102810_.f_104201_ += (0.947F - m.f_102810_.f_104201_) * g;
        m.f_102810_.f_104202_ += (-4.673F - m.f_102810_.f_104202_) * g;
        m.f_102811_.f_104203_ += (0.6F - m.f_102811_.f_104203_) * g;
        m.f_102811_.f_104205_ += (0.9F - m.f_102811_.f_104205_) * g;
        m.f_102811_.f_104201_ += (2.789F - m.f_102811_.f_104201_) * g;
        m.f_102811_.f_104202_ += (-3.894F - m.f_102811_.f_104202_) * g;
        m.f_102812_.f_104203_ += (0.6F - m.f_102812_.f_104203_) * g;
        // Opposite in sign to the 0.9 on f_102811_, keeping the arms mirrored.
        m.f_102812_.f_104205_ += (-0.9F - m.f_102812_.f_104205_) * g;
        m.f_102812_.f_104201_ += (2.789F - m.f_102812_.f_104201_) * g;
        m.f_102812_.f_104202_ += (-3.894F - m.f_102812_.f_104202_) * g;
        PoseTracks.copyLayers(m);
    }

    /**
     * Legs are not drawn, matching their empty definitions.
     */
    @Override
    public void m_7695_(PoseStack ps, VertexConsumer vc, int packedLight, int packedOverlay, float r, float gg, float b, float a) {
        f_102808_.m_104306_(ps, vc, packedLight, packedOverlay, r, gg, b, a);
        f_102810_.m_104306_(ps, vc, packedLight, packedOverlay, r, gg, b, a);
        f_102811_.m_104306_(ps, vc, packedLight, packedOverlay, r, gg, b, a);
        f_102812_.m_104306_(ps, vc, packedLight, packedOverlay, r, gg, b, a);
        /*利き腕にアビリティのオーバーレイを重ねる*/
        LivingEntity e = renderedEntity;
        if (e != null) {
            ModelPart arm = f_102811_;
            // f_102811_ is used unless the entity's m_5737_ reports LEFT.
            if (e.m_5737_() == HumanoidArm.LEFT){arm = f_102812_;}
            final ModelPart mainArm = arm;
            // The overlay is drawn through the game's own buffer source from Minecraft.m_91087_,
            // not through vc, and only when onMainArm yields a value.
            ArmCoating.onMainArm(e).ifPresent(ov -> ArmCoating.coat(mainArm, ov, ps,
                Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
        }
    }

    /*一人称の腕は自前で描かない*/
    public boolean renderFirstPersonArm(PoseStack ps, VertexConsumer vc, int packedLight, int packedOverlay, float r, float g, float b, float a, HumanoidArm arm, boolean slim) {
        // Returns false for every arm and slim flag.
        return false;
    }

    public boolean graftOnHands(LivingEntity entity) {
        // Returns true for every entity.
        return true;
    }

    /*渡された腕の姿勢をコピーして翼を描き、オーバーレイがあれば重ねる*/
    public void renderGraftOn(LivingEntity entity, ModelPart graft, HumanoidArm arm, PoseStack ps, MultiBufferSource buffer, int light, @Nullable AbilityOverlay over) {
        // Wing x is placed for the entity's arm type, and the spread is fixed at WING_REST, so
        // grafted wings never flap or follow beakOpen.
        placeGrafts(isSlimArms(entity));
        wingR.f_104204_ = -WING_REST;
        wingL.f_104204_ = WING_REST;
        ModelPart part = f_102811_;
        if (arm == HumanoidArm.LEFT){part = f_102812_;}
        // Copies the graft's pose onto the chosen arm so the wing follows the host arm.
        part.m_104315_(graft);
        // Always uses the morph texture, no overlay tint and full white, ignoring the host model's
        // colour.
        part.m_104306_(ps, buffer.m_6299_(RenderType.m_110458_(TamaTamaChickMorphInfo.TEXTURE)), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // A null overlay skips coating.
        if (over != null){ArmCoating.coat(part, over, ps, buffer, light);}
    }
}
