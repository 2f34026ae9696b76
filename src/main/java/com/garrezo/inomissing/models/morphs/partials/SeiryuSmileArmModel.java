/*
 * Builds and animates a model whose only geometry is a sleeve of cubes on the part registered as
 * right_arm, with a jointed neck, head, jaw and several side chains hung beneath it. It also
 * provides a static helper that bends a separate player model the same way. The public bite and
 * scales fields, each read clamped to [0, 1], drive the extra motion. m_6973_ turns them into
 * smoothstep curves that lean the body, swing the limbs, open the jaw and sway the neck, and
 * posePlayer recomputes the same curves for the player model. m_7695_ draws only the part that
 * owns this mesh, and through the HandGraft methods that part can instead be drawn over another
 * limb with TEXTURE and an optional coating.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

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

public class SeiryuSmileArmModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
   /**
    * Layer key for this mesh, in the inomissing namespace with layer name main. The root given to
    * the constructor must contain the part names that createBodyLayer defines, because the
    * constructor's lookups depend on those exact strings.
    */
   public static final ModelLayerLocation LAYER_LOCATION =
         new ModelLayerLocation(new ResourceLocation("inomissing", "seiryu_smile_arm"), "main");
   // Open–close cycle ~0.7s (14 ticks) at 20 TPS.
   public static final float BITE_TICKS = 14F;
   public static final float BITE_KEY = 7F;
   // Jaw-to-arm conversion: ~5s (100 ticks) at 20 TPS
   public static final float SCALES_TICKS = 100F;
   public static final float SCALES_KEY = 2F;

   // Animation progress, clamped to [0, 1] when used: bite = jaw cycle,
   // scales = jaw-to-arm conversion. Both drive the pose in m_6973_ and posePlayer.
   public float bite = 0F;
   public float scales = 0F;

   /**
    * Handles to the neck chain and everything hung from the head. As built in createBodyLayer,
    * sNeckHub holds sNeck0, which holds sNeck1, then sNeck2, then sHead. sHead directly holds
    * shJaw and the first link of each side chain: shHR00 then shHR01 then shHR02, shHR10 then
    * shHR11, shWR0 through shWR3, and their L counterparts. Keeping a handle per joint lets
    * m_6973_ rotate single joints, and a rotation on any parent carries every part below it.
    */
   private final ModelPart sNeckHub;
   private final ModelPart sNeck0;
   private final ModelPart sNeck1;
   private final ModelPart sNeck2;
   private final ModelPart sHead;
   private final ModelPart shJaw;
   private final ModelPart shHR00;
   private final ModelPart shHR01;
   private final ModelPart shHR02;
   private final ModelPart shHR10;
   private final ModelPart shHR11;
   private final ModelPart shHL00;
   private final ModelPart shHL01;
   private final ModelPart shHL02;
   private final ModelPart shHL10;
   private final ModelPart shHL11;
   private final ModelPart shWR0;
   private final ModelPart shWR1;
   private final ModelPart shWR2;
   private final ModelPart shWR3;
   private final ModelPart shWL0;
   private final ModelPart shWL1;
   private final ModelPart shWL2;
   private final ModelPart shWL3;

   /**
    * Looks up each part by name from the part already found above it, starting from f_102811_, so
    * parents are fetched before their children. Every string must match a name used in
    * createBodyLayer, and the nesting must match too, so adding, renaming or re-parenting a part
    * there needs the matching change here.
    */
   public SeiryuSmileArmModel(ModelPart root) {
      super(root);
      this.sNeckHub = this.f_102811_.m_171324_("sNeckHub");
      this.sNeck0 = this.sNeckHub.m_171324_("sNeck0");
      this.sNeck1 = this.sNeck0.m_171324_("sNeck1");
      this.sNeck2 = this.sNeck1.m_171324_("sNeck2");
      this.sHead = this.sNeck2.m_171324_("sHead");
      this.shJaw = this.sHead.m_171324_("shJaw");
      this.shHR00 = this.sHead.m_171324_("shHR00");
      this.shHR01 = this.shHR00.m_171324_("shHR01");
      this.shHR02 = this.shHR01.m_171324_("shHR02");
      this.shHR10 = this.sHead.m_171324_("shHR10");
      this.shHR11 = this.shHR10.m_171324_("shHR11");
      this.shHL00 = this.sHead.m_171324_("shHL00");
      this.shHL01 = this.shHL00.m_171324_("shHL01");
      this.shHL02 = this.shHL01.m_171324_("shHL02");
      this.shHL10 = this.sHead.m_171324_("shHL10");
      this.shHL11 = this.shHL10.m_171324_("shHL11");
      this.shWR0 = this.sHead.m_171324_("shWR0");
      this.shWR1 = this.shWR0.m_171324_("shWR1");
      this.shWR2 = this.shWR1.m_171324_("shWR2");
      this.shWR3 = this.shWR2.m_171324_("shWR3");
      this.shWL0 = this.sHead.m_171324_("shWL0");
      this.shWL1 = this.shWL0.m_171324_("shWL1");
      this.shWL2 = this.shWL1.m_171324_("shWL2");
      this.shWL3 = this.shWL2.m_171324_("shWL3");
   }

   /**
    * Builds the mesh: a humanoid base whose head, body, left arm and legs carry no cubes, with all
    * geometry on right_arm and the chain hung beneath it. The nesting created here is the one the
    * constructor walks. Each child's offset and rotation are given in its parent's space, so
    * moving a parent moves its whole subtree. Texture offsets are laid out on a 128 by 128 sheet.
    */
   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition partdefinition = meshdefinition.m_171576_();
      // head and body are given no cubes at a zero offset, so this model draws nothing for them.
      // m_6973_ still shifts their offsets during the lean.
      partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // right_arm holds the full sleeve of cubes and is the parent of sNeckHub. Any pose given to
      // this part, whether in m_6973_ or when another limb's pose is copied in renderGraftOn,
      // therefore carries the whole neck, head, jaw and side chains with it. Its base offset is
      // (-5, 2, 0).
      PartDefinition rightArm = partdefinition.m_171599_("right_arm",
            CubeListBuilder.m_171558_().m_171514_(109, 11).m_171488_(-3.110F, 1.640F, -1.360F, 0.030F, 0.500F, 2.750F, new CubeDeformation(0.0F))
                  .m_171514_(86, 30).m_171488_(-2.610F, 1.640F, -2.110F, 2.910F, 0.500F, 0.030F, new CubeDeformation(0.0F))
                  .m_171514_(92, 30).m_171488_(-2.610F, 1.640F, 2.080F, 2.910F, 0.500F, 0.060F, new CubeDeformation(0.0F))
                  .m_171514_(81, 11).m_171488_(-3.356F, 2.140F, -1.481F, 0.276F, 0.500F, 2.992F, new CubeDeformation(0.0F))
                  .m_171514_(72, 30).m_171488_(-2.731F, 2.140F, -2.356F, 3.031F, 0.500F, 0.276F, new CubeDeformation(0.0F))
                  .m_171514_(79, 30).m_171488_(-2.731F, 2.140F, 2.080F, 3.031F, 0.500F, 0.306F, new CubeDeformation(0.0F))
                  .m_171514_(88, 11).m_171488_(-3.485F, 2.640F, -1.485F, 0.405F, 0.500F, 3.000F, new CubeDeformation(0.0F))
                  .m_171514_(103, 28).m_171488_(-2.860F, 2.640F, -2.485F, 3.160F, 0.500F, 0.405F, new CubeDeformation(0.0F))
                  .m_171514_(111, 28).m_171488_(-2.860F, 2.640F, 2.080F, 3.160F, 0.500F, 0.435F, new CubeDeformation(0.0F))
                  .m_171514_(11, 11).m_171488_(-3.731F, 3.140F, -1.731F, 0.651F, 0.500F, 3.492F, new CubeDeformation(0.0F))
                  .m_171514_(33, 28).m_171488_(-3.106F, 3.140F, -2.731F, 0.026F, 0.500F, 1.000F, new CubeDeformation(0.0F))
                  .m_171514_(80, 22).m_171488_(-3.080F, 3.140F, -2.731F, 3.380F, 0.500F, 0.651F, new CubeDeformation(0.0F))
                  .m_171514_(36, 28).m_171488_(-3.106F, 3.140F, 1.761F, 0.026F, 0.500F, 1.000F, new CubeDeformation(0.0F))
                  .m_171514_(89, 22).m_171488_(-3.080F, 3.140F, 2.080F, 3.380F, 0.500F, 0.681F, new CubeDeformation(0.0F))
                  .m_171514_(68, 0).m_171488_(-3.860F, 3.640F, -1.735F, 0.780F, 1.000F, 3.500F, new CubeDeformation(0.0F))
                  .m_171514_(20, 11).m_171488_(1.080F, 4.600F, -1.735F, 0.810F, 0.040F, 3.500F, new CubeDeformation(0.0F))
                  .m_171514_(28, 19).m_171488_(-3.110F, 3.640F, -2.860F, 0.030F, 1.000F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(39, 28).m_171488_(1.080F, 4.600F, -2.860F, 0.060F, 0.040F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(98, 22).m_171488_(-3.080F, 3.640F, -2.860F, 3.380F, 1.000F, 0.780F, new CubeDeformation(0.0F))
                  .m_171514_(26, 31).m_171488_(0.300F, 4.600F, -2.860F, 0.780F, 0.040F, 0.780F, new CubeDeformation(0.0F))
                  .m_171514_(31, 19).m_171488_(-3.110F, 3.640F, 1.765F, 0.030F, 1.000F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(42, 28).m_171488_(1.080F, 4.600F, 1.765F, 0.060F, 0.040F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(107, 22).m_171488_(-3.080F, 3.640F, 2.080F, 3.380F, 1.000F, 0.810F, new CubeDeformation(0.0F))
                  .m_171514_(30, 31).m_171488_(0.300F, 4.600F, 2.080F, 0.780F, 0.040F, 0.810F, new CubeDeformation(0.0F))
                  .m_171514_(0, 0).m_171488_(-3.981F, 4.640F, -1.856F, 0.901F, 3.000F, 3.742F, new CubeDeformation(0.0F))
                  .m_171514_(10, 0).m_171488_(1.080F, 4.640F, -1.856F, 0.931F, 3.000F, 3.742F, new CubeDeformation(0.0F))
                  .m_171514_(95, 0).m_171488_(-3.231F, 4.640F, -2.981F, 0.151F, 3.000F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(98, 0).m_171488_(1.080F, 4.640F, -2.981F, 0.181F, 3.000F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(100, 7).m_171488_(-3.080F, 4.640F, -2.981F, 4.160F, 3.000F, 0.901F, new CubeDeformation(0.0F))
                  .m_171514_(101, 0).m_171488_(-3.231F, 4.640F, 1.886F, 0.151F, 3.000F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(104, 0).m_171488_(1.080F, 4.640F, 1.886F, 0.181F, 3.000F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(111, 7).m_171488_(-3.080F, 4.640F, 2.080F, 4.160F, 3.000F, 0.931F, new CubeDeformation(0.0F))
                  .m_171514_(77, 0).m_171488_(-3.860F, 7.640F, -1.735F, 0.780F, 0.500F, 3.500F, new CubeDeformation(0.0F))
                  .m_171514_(86, 0).m_171488_(1.080F, 7.640F, -1.735F, 0.810F, 0.500F, 3.500F, new CubeDeformation(0.0F))
                  .m_171514_(45, 28).m_171488_(-3.110F, 7.640F, -2.860F, 0.030F, 0.500F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(48, 28).m_171488_(1.080F, 7.640F, -2.860F, 0.060F, 0.500F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(100, 19).m_171488_(-3.080F, 7.640F, -2.860F, 4.160F, 0.500F, 0.780F, new CubeDeformation(0.0F))
                  .m_171514_(51, 28).m_171488_(-3.110F, 7.640F, 1.765F, 0.030F, 0.500F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(54, 28).m_171488_(1.080F, 7.640F, 1.765F, 0.060F, 0.500F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(110, 19).m_171488_(-3.080F, 7.640F, 2.080F, 4.160F, 0.500F, 0.810F, new CubeDeformation(0.0F))
                  .m_171514_(29, 11).m_171488_(-3.731F, 8.140F, -1.731F, 0.651F, 0.500F, 3.492F, new CubeDeformation(0.0F))
                  .m_171514_(38, 11).m_171488_(1.080F, 8.140F, -1.731F, 0.681F, 0.500F, 3.492F, new CubeDeformation(0.0F))
                  .m_171514_(57, 28).m_171488_(-3.106F, 8.140F, -2.731F, 0.026F, 0.500F, 1.000F, new CubeDeformation(0.0F))
                  .m_171514_(60, 28).m_171488_(1.080F, 8.140F, -2.731F, 0.056F, 0.500F, 1.000F, new CubeDeformation(0.0F))
                  .m_171514_(0, 22).m_171488_(-3.080F, 8.140F, -2.731F, 4.160F, 0.500F, 0.651F, new CubeDeformation(0.0F))
                  .m_171514_(63, 28).m_171488_(-3.106F, 8.140F, 1.761F, 0.026F, 0.500F, 1.000F, new CubeDeformation(0.0F))
                  .m_171514_(66, 28).m_171488_(1.080F, 8.140F, 1.761F, 0.056F, 0.500F, 1.000F, new CubeDeformation(0.0F))
                  .m_171514_(10, 22).m_171488_(-3.080F, 8.140F, 2.080F, 4.160F, 0.500F, 0.681F, new CubeDeformation(0.0F))
                  .m_171514_(65, 11).m_171488_(-3.610F, 8.640F, -1.610F, 0.530F, 0.500F, 3.250F, new CubeDeformation(0.0F))
                  .m_171514_(73, 11).m_171488_(1.080F, 8.640F, -1.610F, 0.560F, 0.500F, 3.250F, new CubeDeformation(0.0F))
                  .m_171514_(20, 22).m_171488_(-2.985F, 8.640F, -2.610F, 4.000F, 0.500F, 0.530F, new CubeDeformation(0.0F))
                  .m_171514_(30, 22).m_171488_(-2.985F, 8.640F, 2.080F, 4.000F, 0.500F, 0.560F, new CubeDeformation(0.0F))
                  .m_171514_(95, 11).m_171488_(-3.356F, 9.140F, -1.481F, 0.276F, 0.500F, 2.992F, new CubeDeformation(0.0F))
                  .m_171514_(102, 11).m_171488_(1.080F, 9.140F, -1.481F, 0.306F, 0.500F, 2.992F, new CubeDeformation(0.0F))
                  .m_171514_(119, 28).m_171488_(-2.731F, 9.140F, -2.356F, 3.492F, 0.500F, 0.276F, new CubeDeformation(0.0F))
                  .m_171514_(0, 30).m_171488_(-2.731F, 9.140F, 2.080F, 3.492F, 0.500F, 0.306F, new CubeDeformation(0.0F))
                  .m_171514_(115, 11).m_171488_(-3.235F, 9.640F, -1.360F, 0.155F, 0.500F, 2.750F, new CubeDeformation(0.0F))
                  .m_171514_(121, 11).m_171488_(1.080F, 9.640F, -1.360F, 0.185F, 0.500F, 2.750F, new CubeDeformation(0.0F))
                  .m_171514_(18, 15).m_171488_(-3.080F, 10.080F, -1.360F, 4.160F, 0.060F, 2.750F, new CubeDeformation(0.0F))
                  .m_171514_(85, 28).m_171488_(-2.735F, 10.080F, -2.235F, 3.500F, 0.060F, 0.875F, new CubeDeformation(0.0F))
                  .m_171514_(8, 30).m_171488_(-2.735F, 9.640F, -2.235F, 3.500F, 0.440F, 0.155F, new CubeDeformation(0.0F))
                  .m_171514_(94, 28).m_171488_(-2.735F, 10.080F, 1.390F, 3.500F, 0.060F, 0.875F, new CubeDeformation(0.0F))
                  .m_171514_(16, 30).m_171488_(-2.735F, 9.640F, 2.080F, 3.500F, 0.440F, 0.185F, new CubeDeformation(0.0F))
                  .m_171514_(32, 15).m_171488_(-2.856F, 10.140F, -1.106F, 3.742F, 0.500F, 2.242F, new CubeDeformation(0.0F))
                  .m_171514_(111, 24).m_171488_(-2.356F, 10.140F, -1.856F, 2.742F, 0.500F, 0.750F, new CubeDeformation(0.0F))
                  .m_171514_(118, 24).m_171488_(-2.356F, 10.140F, 1.136F, 2.742F, 0.500F, 0.750F, new CubeDeformation(0.0F))
                  .m_171514_(16, 19).m_171488_(-1.195F, 2.205F, 3.155F, 0.800F, 1.000F, 1.0166F, new CubeDeformation(0.0F))
                  .m_171514_(5, 28).m_171488_(-1.195F, 3.205F, 3.155F, 0.800F, 1.000F, 0.914F, new CubeDeformation(0.0F))
                  .m_171514_(9, 28).m_171488_(-1.195F, 4.205F, 3.155F, 0.800F, 1.000F, 0.8336F, new CubeDeformation(0.0F))
                  .m_171514_(13, 28).m_171488_(-1.195F, 5.205F, 3.155F, 0.800F, 1.000F, 0.8224F, new CubeDeformation(0.0F))
                  .m_171514_(17, 28).m_171488_(-1.195F, 6.205F, 3.155F, 0.800F, 1.000F, 0.8069F, new CubeDeformation(0.0F))
                  .m_171514_(21, 28).m_171488_(-1.195F, 7.205F, 3.155F, 0.800F, 1.000F, 0.7042F, new CubeDeformation(0.0F))
                  .m_171514_(20, 19).m_171488_(-1.195F, 8.205F, 3.155F, 0.800F, 1.000F, 1.1214F, new CubeDeformation(0.0F))
                  .m_171514_(24, 19).m_171488_(-1.195F, 9.205F, 3.155F, 0.800F, 1.000F, 1.1127F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

      // Empty joint at offset (-1, 9.4, 0) from the arm. It has no cubes and exists only so
      // m_6973_ can write neckYaw into it, which turns sNeck0 and everything below it as one
      // piece.
      PartDefinition neckHub = rightArm.m_171599_("sNeckHub",
            CubeListBuilder.m_171558_(),
            PartPose.m_171419_(-1.0F, 9.4F, 0.0F));

      // First neck segment. Its rotation is set only here and nothing in this class changes it
      // later, so it fixes the base direction the rest of the neck extends from.
      PartDefinition neck0 = neckHub.m_171599_("sNeck0",
            CubeListBuilder.m_171558_()
                  .m_171514_(51, 0).m_171488_(-2.4085F, 0.2165F, -1.4085F, 5.250F, 1.625F, 3.250F, new CubeDeformation(0.000F))
                  .m_171514_(68, 15).m_171488_(-1.7835F, 0.2165F, -2.4085F, 4.000F, 1.625F, 1.000F, new CubeDeformation(0.000F))
                  .m_171514_(78, 15).m_171488_(-1.7835F, 0.2165F, 1.8415F, 4.000F, 1.625F, 1.000F, new CubeDeformation(0.000F))
                  .m_171514_(107, 0).m_171488_(-2.2795F, 1.8415F, -1.2795F, 4.992F, 0.625F, 2.992F, new CubeDeformation(0.000F))
                  .m_171514_(40, 22).m_171488_(-1.6545F, 1.8415F, -2.2795F, 3.742F, 0.625F, 1.000F, new CubeDeformation(0.000F))
                  .m_171514_(50, 22).m_171488_(-1.6545F, 1.8415F, 1.7125F, 3.742F, 0.625F, 1.000F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.5933F, 1.4353F, -1.5708F));

      // Second segment, offset 2.2209 along its parent's y axis. m_6973_ adds a jaw-phase bend and
      // a slow idle term to one of its rotations, and that bend also carries sNeck2 and the head.
      PartDefinition neck1 = neck0.m_171599_("sNeck1",
            CubeListBuilder.m_171558_()
                  .m_171514_(0, 7).m_171488_(-2.275F, -0.650F, -1.275F, 5.000F, 1.000F, 3.000F, new CubeDeformation(0.000F))
                  .m_171514_(60, 22).m_171488_(-1.650F, -0.650F, -2.275F, 3.750F, 1.000F, 1.000F, new CubeDeformation(0.000F))
                  .m_171514_(70, 22).m_171488_(-1.650F, -0.650F, 1.725F, 3.750F, 1.000F, 1.000F, new CubeDeformation(0.000F))
                  .m_171514_(20, 0).m_171488_(-2.146F, 0.350F, -1.271F, 4.742F, 2.125F, 2.992F, new CubeDeformation(0.000F))
                  .m_171514_(88, 15).m_171488_(-1.521F, 0.350F, -2.146F, 3.492F, 2.125F, 0.875F, new CubeDeformation(0.000F))
                  .m_171514_(97, 15).m_171488_(-1.521F, 0.350F, 1.721F, 3.492F, 2.125F, 0.875F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 2.2209F, 0.0F, -0.024F, 0.0F, -0.2871F));

      // Third segment. m_6973_ adds the same jaw-phase bend as for sNeck1, so during the bite the
      // two bends stack along the neck.
      PartDefinition neck2 = neck1.m_171599_("sNeck2",
            CubeListBuilder.m_171558_()
                  .m_171514_(36, 0).m_171488_(-2.0165F, -0.5715F, -1.1415F, 4.500F, 2.500F, 2.750F, new CubeDeformation(0.000F))
                  .m_171514_(47, 11).m_171488_(-1.5165F, -0.5715F, -2.0165F, 3.500F, 2.500F, 0.875F, new CubeDeformation(0.000F))
                  .m_171514_(56, 11).m_171488_(-1.5165F, -0.5715F, 1.608500F, 3.500F, 2.500F, 0.875F, new CubeDeformation(0.000F))
                  .m_171514_(46, 7).m_171488_(-1.8875F, 1.9285F, -1.1375F, 4.242F, 0.375F, 2.742F, new CubeDeformation(0.000F))
                  .m_171514_(63, 24).m_171488_(-1.3875F, 1.9285F, -1.8875F, 3.242F, 0.375F, 0.750F, new CubeDeformation(0.000F))
                  .m_171514_(71, 24).m_171488_(-1.3875F, 1.9285F, 1.604500F, 3.242F, 0.375F, 0.750F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 2.1954F, 0.0F, -0.0053F, -0.0F, -0.2956F));

      // The head carries the jaw and all four side chains as direct children, so its rotation
      // moves all of them. m_6973_ offsets that rotation on two axes, and the base pose here is
      // the starting value those offsets are added to.
      PartDefinition head = neck2.m_171599_("sHead",
            CubeListBuilder.m_171558_()
                  .m_171514_(0, 26).m_171488_(-1.000F, -3.250F, -2.750F, 2.000F, 0.500F, 1.500F, new CubeDeformation(0.000F))
                  .m_171514_(34, 31).m_171488_(-0.750F, -3.250F, -3.125F, 1.500F, 0.500F, 0.375F, new CubeDeformation(0.000F))
                  .m_171514_(38, 31).m_171488_(-0.750F, -3.250F, -1.250F, 1.500F, 0.500F, 0.375F, new CubeDeformation(0.000F))
                  .m_171514_(44, 15).m_171488_(-1.746F, -2.750F, -3.121F, 3.492F, 0.500F, 2.242F, new CubeDeformation(0.000F))
                  .m_171514_(7, 26).m_171488_(-1.371F, -2.750F, -3.871F, 2.742F, 0.500F, 0.750F, new CubeDeformation(0.000F))
                  .m_171514_(14, 26).m_171488_(-1.371F, -2.750F, -0.879F, 2.742F, 0.500F, 0.750F, new CubeDeformation(0.000F))
                  .m_171514_(60, 7).m_171488_(-2.000F, -2.250F, -3.375F, 4.000F, 0.500F, 2.750F, new CubeDeformation(0.000F))
                  .m_171514_(79, 24).m_171488_(-1.500F, -2.250F, -4.250F, 3.000F, 0.500F, 0.875F, new CubeDeformation(0.000F))
                  .m_171514_(87, 24).m_171488_(-1.500F, -2.250F, -0.625F, 3.000F, 0.500F, 0.875F, new CubeDeformation(0.000F))
                  .m_171514_(16, 7).m_171488_(-2.246F, -1.750F, -3.496F, 4.492F, 0.500F, 2.992F, new CubeDeformation(0.000F))
                  .m_171514_(116, 22).m_171488_(-1.746F, -1.750F, -4.371F, 3.492F, 0.500F, 0.875F, new CubeDeformation(0.000F))
                  .m_171514_(0, 24).m_171488_(-1.746F, -1.750F, -0.504F, 3.492F, 0.500F, 0.875F, new CubeDeformation(0.000F))
                  .m_171514_(31, 7).m_171488_(-2.125F, -1.250F, -3.500F, 4.250F, 0.375F, 3.000F, new CubeDeformation(0.000F))
                  .m_171514_(9, 24).m_171488_(-1.625F, -1.250F, -4.375F, 3.250F, 0.375F, 0.875F, new CubeDeformation(0.000F))
                  .m_171514_(18, 24).m_171488_(-1.625F, -1.250F, -0.500F, 3.250F, 0.375F, 0.875F, new CubeDeformation(0.000F))
                  .m_171514_(74, 7).m_171488_(-1.996F, -0.875F, -3.371F, 3.992F, 0.500F, 2.742F, new CubeDeformation(0.000F))
                  .m_171514_(95, 24).m_171488_(-1.496F, -0.875F, -4.246F, 2.992F, 0.500F, 0.875F, new CubeDeformation(0.000F))
                  .m_171514_(103, 24).m_171488_(-1.496F, -0.875F, -0.629F, 2.992F, 0.500F, 0.875F, new CubeDeformation(0.000F))
                  .m_171514_(56, 15).m_171488_(-1.750F, -0.375F, -3.125F, 3.500F, 0.500F, 2.250F, new CubeDeformation(0.000F))
                  .m_171514_(21, 26).m_171488_(-1.375F, -0.375F, -3.875F, 2.750F, 0.500F, 0.750F, new CubeDeformation(0.000F))
                  .m_171514_(28, 26).m_171488_(-1.375F, -0.375F, -0.875F, 2.750F, 0.500F, 0.750F, new CubeDeformation(0.000F))
                  .m_171514_(35, 26).m_171488_(-0.996F, 0.125F, -2.746F, 1.992F, 0.500F, 1.492F, new CubeDeformation(0.000F))
                  .m_171514_(42, 31).m_171488_(-0.746F, 0.125F, -3.121F, 1.492F, 0.500F, 0.375F, new CubeDeformation(0.000F))
                  .m_171514_(46, 31).m_171488_(-0.746F, 0.125F, -1.254F, 1.492F, 0.500F, 0.375F, new CubeDeformation(0.000F))
                  .m_171514_(106, 15).m_171488_(-1.080F, -1.955F, -6.330F, 2.250F, 0.500F, 2.000F, new CubeDeformation(0.000F))
                  .m_171514_(92, 26).m_171488_(-0.830F, -1.955F, -6.955F, 1.750F, 0.500F, 0.625F, new CubeDeformation(0.000F))
                  .m_171514_(97, 26).m_171488_(-0.830F, -1.955F, -4.330F, 1.750F, 0.500F, 0.625F, new CubeDeformation(0.000F))
                  .m_171514_(88, 7).m_171488_(-1.451F, -1.455F, -6.701F, 2.992F, 1.000F, 2.742F, new CubeDeformation(0.000F))
                  .m_171514_(42, 26).m_171488_(-1.076F, -1.455F, -7.576F, 2.242F, 1.000F, 0.875F, new CubeDeformation(0.000F))
                  .m_171514_(49, 26).m_171488_(-1.076F, -1.455F, -3.959F, 2.242F, 1.000F, 0.875F, new CubeDeformation(0.000F))
                  .m_171514_(115, 15).m_171488_(-1.080F, -0.455F, -6.330F, 2.250F, 0.500F, 2.000F, new CubeDeformation(0.000F))
                  .m_171514_(102, 26).m_171488_(-0.830F, -0.455F, -6.955F, 1.750F, 0.500F, 0.625F, new CubeDeformation(0.000F))
                  .m_171514_(107, 26).m_171488_(-0.830F, -0.455F, -4.330F, 1.750F, 0.500F, 0.625F, new CubeDeformation(0.000F))
                  .m_171514_(6, 31).m_171488_(-0.675F, -2.175F, -7.550F, 1.500F, 0.250F, 0.750F, new CubeDeformation(0.000F))
                  .m_171514_(98, 30).m_171488_(-0.921F, -1.925F, -7.546F, 1.992F, 0.250F, 0.742F, new CubeDeformation(0.000F))
                  .m_171514_(50, 31).m_171488_(-0.671F, -1.925F, -7.796F, 1.492F, 0.250F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(54, 31).m_171488_(-0.671F, -1.925F, -6.804F, 1.492F, 0.250F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(56, 26).m_171488_(-1.050F, -1.675F, -7.550F, 2.250F, 0.500F, 0.750F, new CubeDeformation(0.000F))
                  .m_171514_(58, 31).m_171488_(-0.800F, -1.675F, -7.800F, 1.750F, 0.500F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(62, 31).m_171488_(-0.800F, -1.675F, -6.800F, 1.750F, 0.500F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(11, 31).m_171488_(-0.921F, -1.175F, -7.421F, 1.992F, 0.250F, 0.492F, new CubeDeformation(0.000F))
                  .m_171514_(66, 31).m_171488_(-0.671F, -1.175F, -7.671F, 1.492F, 0.250F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(70, 31).m_171488_(-0.671F, -1.175F, -6.929F, 1.492F, 0.250F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(106, 31).m_171488_(-0.425F, -0.925F, -7.425F, 1.000F, 0.250F, 0.500F, new CubeDeformation(0.000F))
                  .m_171514_(112, 26).m_171488_(-1.830F, -3.405F, -3.530F, 1.250F, 0.250F, 1.250F, new CubeDeformation(0.000F))
                  .m_171514_(62, 26).m_171488_(-2.076F, -3.155F, -3.526F, 1.742F, 0.500F, 1.242F, new CubeDeformation(0.000F))
                  .m_171514_(74, 31).m_171488_(-1.826F, -3.155F, -3.901F, 1.242F, 0.500F, 0.375F, new CubeDeformation(0.000F))
                  .m_171514_(78, 31).m_171488_(-1.826F, -3.155F, -2.284F, 1.242F, 0.500F, 0.375F, new CubeDeformation(0.000F))
                  .m_171514_(117, 26).m_171488_(-1.830F, -2.655F, -3.530F, 1.250F, 0.250F, 1.250F, new CubeDeformation(0.000F))
                  .m_171514_(122, 26).m_171488_(0.775F, -3.400F, -3.525F, 1.250F, 0.250F, 1.250F, new CubeDeformation(0.000F))
                  .m_171514_(68, 26).m_171488_(0.529F, -3.150F, -3.521F, 1.742F, 0.500F, 1.242F, new CubeDeformation(0.000F))
                  .m_171514_(82, 31).m_171488_(0.779F, -3.150F, -3.896F, 1.242F, 0.500F, 0.375F, new CubeDeformation(0.000F))
                  .m_171514_(86, 31).m_171488_(0.779F, -3.150F, -2.279F, 1.242F, 0.500F, 0.375F, new CubeDeformation(0.000F))
                  .m_171514_(0, 28).m_171488_(0.775F, -2.650F, -3.525F, 1.250F, 0.250F, 1.250F, new CubeDeformation(0.000F))
                  .m_171514_(69, 28).m_171488_(-2.120F, -2.575F, -3.850F, 0.200F, 0.750F, 1.100F, new CubeDeformation(0.000F))
                  .m_171514_(72, 28).m_171488_(1.920F, -2.575F, -3.850F, 0.200F, 0.750F, 1.100F, new CubeDeformation(0.000F))
                  .m_171514_(115, 31).m_171488_(-1.015F, 0.035F, -7.215F, 0.300F, 0.450F, 0.300F, new CubeDeformation(0.000F))
                  .m_171514_(117, 31).m_171488_(-1.015F, 0.035F, -6.215F, 0.300F, 0.450F, 0.300F, new CubeDeformation(0.000F))
                  .m_171514_(119, 31).m_171488_(-1.015F, 0.035F, -5.215F, 0.300F, 0.450F, 0.300F, new CubeDeformation(0.000F))
                  .m_171514_(121, 31).m_171488_(-1.015F, 0.035F, -4.215F, 0.300F, 0.450F, 0.300F, new CubeDeformation(0.000F))
                  .m_171514_(123, 31).m_171488_(0.985F, 0.035F, -7.215F, 0.300F, 0.450F, 0.300F, new CubeDeformation(0.000F))
                  .m_171514_(125, 31).m_171488_(0.985F, 0.035F, -6.215F, 0.300F, 0.450F, 0.300F, new CubeDeformation(0.000F))
                  .m_171514_(0, 32).m_171488_(0.985F, 0.035F, -5.215F, 0.300F, 0.450F, 0.300F, new CubeDeformation(0.000F))
                  .m_171514_(2, 32).m_171488_(0.985F, 0.035F, -4.215F, 0.300F, 0.450F, 0.300F, new CubeDeformation(0.000F))
                  .m_171514_(104, 30).m_171488_(-1.135F, -3.635F, 0.115F, 2.500F, 0.500F, 0.500F, new CubeDeformation(0.000F))
                  .m_171514_(16, 31).m_171488_(-0.885F, -3.635F, -0.135F, 2.000F, 0.500F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(21, 31).m_171488_(-0.885F, -3.635F, 0.615F, 2.000F, 0.500F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(27, 24).m_171488_(-1.756F, -3.135F, -0.006F, 3.742F, 0.375F, 0.742F, new CubeDeformation(0.000F))
                  .m_171514_(110, 30).m_171488_(-1.256F, -3.135F, -0.256F, 2.742F, 0.375F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(116, 30).m_171488_(-1.256F, -3.135F, 0.736F, 2.742F, 0.375F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(78, 19).m_171488_(-2.135F, -2.760F, -0.135F, 4.500F, 0.500F, 1.000F, new CubeDeformation(0.000F))
                  .m_171514_(24, 30).m_171488_(-1.635F, -2.773F, -0.359F, 3.500F, 0.500F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(32, 30).m_171488_(-1.635F, -2.760F, 0.865F, 3.500F, 0.500F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(54, 19).m_171488_(-2.256F, -2.273F, -0.131F, 4.742F, 0.500F, 0.992F, new CubeDeformation(0.000F))
                  .m_171514_(40, 30).m_171488_(-1.631F, -2.273F, -0.506F, 3.492F, 0.500F, 0.375F, new CubeDeformation(0.000F))
                  .m_171514_(48, 30).m_171488_(-1.631F, -2.260F, 0.861F, 3.492F, 0.500F, 0.375F, new CubeDeformation(0.000F))
                  .m_171514_(66, 19).m_171488_(-2.385F, -1.773F, -0.135F, 5.000F, 1.000F, 1.000F, new CubeDeformation(0.000F))
                  .m_171514_(36, 24).m_171488_(-1.760F, -1.773F, -0.523F, 3.750F, 1.000F, 0.375F, new CubeDeformation(0.000F))
                  .m_171514_(45, 24).m_171488_(-1.760F, -1.760F, 0.865F, 3.750F, 1.000F, 0.375F, new CubeDeformation(0.000F))
                  .m_171514_(89, 19).m_171488_(-2.131F, -0.760F, -0.131F, 4.492F, 0.500F, 0.992F, new CubeDeformation(0.000F))
                  .m_171514_(56, 30).m_171488_(-1.631F, -0.760F, -0.355F, 3.492F, 0.500F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(64, 30).m_171488_(-1.631F, -0.760F, 0.861F, 3.492F, 0.500F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(54, 24).m_171488_(-1.760F, -0.260F, -0.010F, 3.750F, 0.500F, 0.750F, new CubeDeformation(0.000F))
                  .m_171514_(122, 30).m_171488_(-1.260F, -0.260F, -0.260F, 2.750F, 0.500F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(0, 31).m_171488_(-1.260F, -0.260F, 0.740F, 2.750F, 0.500F, 0.250F, new CubeDeformation(0.000F))
                  .m_171514_(74, 26).m_171488_(-1.006F, 0.240F, -0.006F, 2.242F, 0.500F, 0.742F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 2.1284F, 0.0F, 1.5708F, 0.0F, 0.0F));

      // The jaw has no children, so its definition is not kept in a local. Its base pose here is
      // what m_6973_ adds the opening, snap and chatter offsets to.
      head.m_171599_("shJaw",
            CubeListBuilder.m_171558_()
                  .m_171514_(0, 19).m_171488_(-0.720F, 0.155F, -3.720F, 1.750F, 0.250F, 2.250F, new CubeDeformation(0.000F))
                  .m_171514_(90, 31).m_171488_(-0.470F, 0.155F, -4.345F, 1.250F, 0.250F, 0.625F, new CubeDeformation(0.000F))
                  .m_171514_(94, 31).m_171488_(-0.470F, 0.155F, -1.470F, 1.250F, 0.250F, 0.625F, new CubeDeformation(0.000F))
                  .m_171514_(0, 11).m_171488_(-1.091F, 0.405F, -4.091F, 2.492F, 0.500F, 2.992F, new CubeDeformation(0.000F))
                  .m_171514_(80, 26).m_171488_(-0.841F, 0.405F, -5.091F, 1.992F, 0.500F, 1.000F, new CubeDeformation(0.000F))
                  .m_171514_(86, 26).m_171488_(-0.841F, 0.405F, -1.099F, 1.992F, 0.500F, 1.000F, new CubeDeformation(0.000F))
                  .m_171514_(8, 19).m_171488_(-0.720F, 0.905F, -3.720F, 1.750F, 0.250F, 2.250F, new CubeDeformation(0.000F))
                  .m_171514_(98, 31).m_171488_(-0.470F, 0.905F, -4.345F, 1.250F, 0.250F, 0.625F, new CubeDeformation(0.000F))
                  .m_171514_(102, 31).m_171488_(-0.470F, 0.905F, -1.470F, 1.250F, 0.250F, 0.625F, new CubeDeformation(0.000F))
                  .m_171514_(4, 32).m_171488_(-0.875F, -0.085F, -4.835F, 0.280F, 0.300F, 0.300F, new CubeDeformation(0.000F))
                  .m_171514_(6, 32).m_171488_(-0.875F, -0.085F, -3.835F, 0.280F, 0.300F, 0.300F, new CubeDeformation(0.000F))
                  .m_171514_(8, 32).m_171488_(-0.875F, -0.085F, -2.835F, 0.280F, 0.300F, 0.300F, new CubeDeformation(0.000F))
                  .m_171514_(10, 32).m_171488_(0.925F, -0.085F, -4.835F, 0.280F, 0.300F, 0.300F, new CubeDeformation(0.000F))
                  .m_171514_(12, 32).m_171488_(0.925F, -0.085F, -3.835F, 0.280F, 0.300F, 0.300F, new CubeDeformation(0.000F))
                  .m_171514_(14, 32).m_171488_(0.925F, -0.085F, -2.835F, 0.280F, 0.300F, 0.300F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, -0.1F, -0.6F, 0.1F, 0.0F, 0.0F));

      // Three-link chain starting at (-1.1, -3.0, -1.2) on the head. Each child sits close to
      // where its parent's long cube ends (2.4678, then 2.4413, along the parent's y), so the
      // links bend in sequence. No code in this class moves these links after this point, so they
      // keep this fixed shape.
      PartDefinition hr00 = head.m_171599_("shHR00",
            CubeListBuilder.m_171558_()
                  .m_171514_(0, 15).m_171488_(-0.498500F, 0.0015F, -0.498500F, 1.000F, 2.500F, 1.000F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(-1.1F, -3.0F, -1.2F, 0.4172F, -0.0F, 2.9181F));

      PartDefinition hr01 = hr00.m_171599_("shHR01",
            CubeListBuilder.m_171558_()
                  .m_171514_(25, 28).m_171488_(-0.490000F, -0.1475F, -0.490000F, 1.000F, 0.250F, 1.000F, new CubeDeformation(0.000F))
                  .m_171514_(8, 15).m_171488_(-0.361000F, 0.1025F, -0.361000F, 0.742F, 2.375F, 0.742F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 2.4678F, 0.0F, 0.2975F, -0.0F, 0.0038F));

      hr01.m_171599_("shHR02",
            CubeListBuilder.m_171558_()
                  .m_171514_(75, 28).m_171488_(-0.356500F, -0.104F, -0.356500F, 0.750F, 0.500F, 0.750F, new CubeDeformation(0.000F))
                  .m_171514_(34, 19).m_171488_(-0.227500F, 0.3960F, -0.227500F, 0.492F, 1.875F, 0.492F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 2.4413F, 0.0F, 0.3847F, 0.0F, 0.0096F));

      // Shorter two-link chain starting at (-1.6, -5.2, -0.2). Like shHR00, it is posed only here.
      PartDefinition hr10 = head.m_171599_("shHR10",
            CubeListBuilder.m_171558_()
                  .m_171514_(109, 31).m_171488_(-0.348500F, 0.0265F, -0.348500F, 0.750F, 0.250F, 0.750F, new CubeDeformation(0.000F))
                  .m_171514_(36, 19).m_171488_(-0.219500F, 0.2765F, -0.219500F, 0.492F, 1.625F, 0.492F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(-1.6F, -5.2F, -0.2F, -0.7036F, -0.0F, 2.9997F));

      hr10.m_171599_("shHR11",
            CubeListBuilder.m_171558_()
                  .m_171514_(81, 28).m_171488_(-0.215F, -0.049F, -0.215F, 0.500F, 0.875F, 0.500F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 1.8547F, 0.0F, 0.4604F, 0.0F, 0.019F));

      // Mirror of shHR00: it has the same y and z offsets, with the x offset and the last rotation
      // value negated. The same sign flip holds for shHL01, shHL02, shHL10 and shHL11 against
      // their R partners, so a change to one side needs the sign-flipped change on the other.
      PartDefinition hl00 = head.m_171599_("shHL00",
            CubeListBuilder.m_171558_()
                  .m_171514_(4, 15).m_171488_(-0.498500F, 0.0015F, -0.498500F, 1.000F, 2.500F, 1.000F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(1.1F, -3.0F, -1.2F, 0.4172F, -0.0F, -2.9181F));

      PartDefinition hl01 = hl00.m_171599_("shHL01",
            CubeListBuilder.m_171558_()
                  .m_171514_(29, 28).m_171488_(-0.490000F, -0.1475F, -0.490000F, 1.000F, 0.250F, 1.000F, new CubeDeformation(0.000F))
                  .m_171514_(11, 15).m_171488_(-0.361000F, 0.1025F, -0.361000F, 0.742F, 2.375F, 0.742F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 2.4678F, 0.0F, 0.2975F, 0.0F, -0.0038F));

      hl01.m_171599_("shHL02",
            CubeListBuilder.m_171558_()
                  .m_171514_(78, 28).m_171488_(-0.356500F, -0.104F, -0.356500F, 0.750F, 0.500F, 0.750F, new CubeDeformation(0.000F))
                  .m_171514_(38, 19).m_171488_(-0.227500F, 0.3960F, -0.227500F, 0.492F, 1.875F, 0.492F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 2.4413F, 0.0F, 0.3847F, -0.0F, -0.0096F));

      PartDefinition hl10 = head.m_171599_("shHL10",
            CubeListBuilder.m_171558_()
                  .m_171514_(112, 31).m_171488_(-0.348500F, 0.0265F, -0.348500F, 0.750F, 0.250F, 0.750F, new CubeDeformation(0.000F))
                  .m_171514_(40, 19).m_171488_(-0.219500F, 0.2765F, -0.219500F, 0.492F, 1.625F, 0.492F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(1.6F, -5.2F, -0.2F, -0.7036F, -0.0F, -2.9997F));

      hl10.m_171599_("shHL11",
            CubeListBuilder.m_171558_()
                  .m_171514_(83, 28).m_171488_(-0.215F, -0.049F, -0.215F, 0.500F, 0.875F, 0.500F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 1.8547F, 0.0F, 0.4604F, -0.0F, -0.019F));

      // Four-link chain starting at (-1.2, -0.8, -6.6) on the head. m_6973_ gives shWR1, shWR2 and
      // shWR3 a small sway, and because each is a child of the one before, the sways accumulate
      // toward the tip.
      PartDefinition wr0 = head.m_171599_("shWR0",
            CubeListBuilder.m_171558_()
                  .m_171514_(42, 19).m_171488_(-0.063500F, 0.1865F, -0.063500F, 0.500F, 1.625F, 0.500F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(-1.2F, -0.8F, -6.6F, 0.1839F, -0.0F, 1.4464F));

      PartDefinition wr1 = wr0.m_171599_("shWR1",
            CubeListBuilder.m_171558_()
                  .m_171514_(44, 19).m_171488_(-0.055F, 0.1040F, -0.055F, 0.500F, 2.125F, 0.500F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 1.6401F, 0.0F, 0.5183F, -0.0F, -0.2992F));

      PartDefinition wr2 = wr1.m_171599_("shWR2",
            CubeListBuilder.m_171558_()
                  .m_171514_(46, 19).m_171488_(-0.046500F, 0.1265F, -0.046500F, 0.500F, 2.500F, 0.500F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 2.0347F, 0.0F, 0.3411F, -0.0F, -0.2531F));

      wr2.m_171599_("shWR3",
            CubeListBuilder.m_171558_()
                  .m_171514_(14, 15).m_171488_(-0.038000F, 0.149F, -0.038000F, 0.500F, 2.625F, 0.500F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 2.4187F, 0.0F, 0.1761F, -0.0F, -0.1291F));

      // The pose mirrors shWR0, with the x offset and last rotation negated, and the same holds
      // down the L chain. The cube start offsets differ slightly between the two sides.
      PartDefinition wl0 = head.m_171599_("shWL0",
            CubeListBuilder.m_171558_()
                  .m_171514_(48, 19).m_171488_(-0.058500F, 0.1915F, -0.058500F, 0.500F, 1.625F, 0.500F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(1.2F, -0.8F, -6.6F, 0.1839F, -0.0F, -1.4464F));

      PartDefinition wl1 = wl0.m_171599_("shWL1",
            CubeListBuilder.m_171558_()
                  .m_171514_(50, 19).m_171488_(-0.050F, 0.109F, -0.050F, 0.500F, 2.125F, 0.500F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 1.6401F, 0.0F, 0.5183F, 0.0F, 0.2992F));

      PartDefinition wl2 = wl1.m_171599_("shWL2",
            CubeListBuilder.m_171558_()
                  .m_171514_(52, 19).m_171488_(-0.041500F, 0.1315F, -0.041500F, 0.500F, 2.500F, 0.500F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 2.0347F, 0.0F, 0.3411F, 0.0F, 0.2531F));

      wl2.m_171599_("shWL3",
            CubeListBuilder.m_171558_()
                  .m_171514_(16, 15).m_171488_(-0.033000F, 0.154F, -0.033000F, 0.500F, 2.625F, 0.500F, new CubeDeformation(0.000F)),
            PartPose.m_171423_(0.0F, 2.4187F, 0.0F, 0.1761F, 0.0F, 0.1291F));

      // The left arm and both legs are defined without cubes, at (5, 2, 0) and (-1.9 or 1.9, 12,
      // 0), so they add no geometry, only joint positions.
      partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
      partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
      partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
      // Every texture offset above is laid out against this 128 by 128 size. Changing the size
      // would remap all of them.
      return LayerDefinition.m_171565_(meshdefinition, 128, 128);
   }

   /**
    * Resets joint positions, lets the parent pose the humanoid parts, then layers the bite and
    * scales motion on top. It derives curves from the two clamped progress values, adds the body
    * lean and its position offsets, blends arm and leg rotations toward fixed targets, and finally
    * gives the neck, head, jaw and side chains phase offsets plus sway driven by ageInTicks.
    * posePlayer repeats the body, arm and leg part with the same constants, so edits to those
    * steps have to be made in both places to keep the player and this model aligned.
    */
   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Many lines below add to the current values rather than setting them. Each call therefore
      // has to start from a pose that does not already hold the previous call's offsets, or the
      // lean and bends would pile up from call to call.
      RendererHelper.resetModelToDefaultPivots(this);
      // The parent's pose is the base that the blends below scale down. For example, the leg
      // rotations are multiplied by (1 - jawClose), so with jawClose at 1 the parent's leg swing
      // is discarded entirely.
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

      // ---- cycle curves: bite = smooth open-close cycle, scales = converge motion ----
      // Each phase is a smoothstep over its own window of the progress value.
      float b = Mth.m_14036_(this.bite, 0f, 1f);

      // Opening ramp over b from 0 to 0.38: bUpT is the clamped linear position in that window and
      // bUpS is its smoothstep. For b = 0.19, bUpT = 0.5 and bUpS = 0.25 × (3 - 1) = 0.5. From b =
      // 0.38 on it stays at 1.
      float bUpT = Mth.m_14036_((b - 0.00f) / 0.38f, 0f, 1f);
      float bUpS = bUpT * bUpT * (3f - 2f * bUpT);

      // Snap ramp over b from 0.40 to 0.50. Its window is about a quarter the length of the
      // opening window, so the close is much quicker than the open. At b = 0.45, bSnapT = 0.5 and
      // bSnapS = 0.5.
      float bSnapT = Mth.m_14036_((b - 0.40f) / 0.10f, 0f, 1f);
      float bSnapS = bSnapT * bSnapT * (3f - 2f * bSnapT);

      // Release ramp over b from 0.68 to 1.0. At b = 0.84, bDownT = 0.5 and bDownS = 0.5. Between
      // 0.50 and 0.68 none of the three ramps change, which holds the closed pose.
      float bDownT = Mth.m_14036_((b - 0.68f) / 0.32f, 0f, 1f);
      float bDownS = bDownT * bDownT * (3f - 2f * bDownT);

      // jawOpen rises with the opening ramp and falls as the snap ramp rises. It is 1 for b
      // between 0.38 and 0.40 and back to 0 by b = 0.50. Worked: b = 0.19 gives 0.5 × (1 - 0) =
      // 0.5, and b = 0.45 gives 1 × (1 - 0.5) = 0.5.
      float jawOpen = (bUpS * (1f - bSnapS));
      // jawClose rises with the snap and falls with the release. Its values are 0.5 at b = 0.45, 1
      // from 0.50 to 0.68, 0.5 at b = 0.84 and 0 at b = 1. Because jawOpen and jawClose are both 0
      // at b = 0 and at b = 1, a full cycle begins and ends on the rest pose.
      float jawClose = (bSnapS * (1f - bDownS));
      // jawSnap is a plain linear ramp, not smoothed, over the short window 0.46 to 0.51, and then
      // it fades with the release. At b = 0.50 it is 0.04 / 0.05 = 0.8, and at b = 0.84 it is 1 ×
      // (1 - 0.5) = 0.5.
      float jawSnap = Mth.m_14036_((b - 0.46f) / 0.05f, 0f, 1f) * (1f - bDownS);

      // scales goes through the same clamp, so any value below 0 acts as 0 and any value above 1
      // acts as 1.
      float s = Mth.m_14036_(this.scales, 0f, 1f);
      float sUpT = Mth.m_14036_((s - 0.00f) / 0.03f, 0f, 1f);
      float sUpS = sUpT * sUpT * (3f - 2f * sUpT);

      float sDownT = Mth.m_14036_((s - 0.92f) / 0.08f, 0f, 1f);
      // sDownS is a plateau envelope: it ramps up over s from 0 to 0.03, stays at 1 from 0.03 to
      // 0.92, then ramps down over 0.92 to 1.0 because the release smoothstep is subtracted from 1
      // and multiplied by sUpS. Values: 0.5 at s = 0.015, 1 at s = 0.5, 0.5 at s = 0.96, and 0 at
      // s = 0 or s = 1. The conversion therefore also returns to rest at both ends.
      float sDownS = sUpS * (1f - sDownT * sDownT * (3f - 2f * sDownT));

      // ---- body lean: body, head and arms move around the lean pivot ----
      float biteSwing = jawClose * 0.18f - jawOpen * 0.06f + sDownS * 0.08f;
      // biteSwing is the lean angle: closing adds up to 0.18, opening subtracts up to 0.06, and
      // the scales envelope adds up to 0.08. Worked at b = 0.45 and s = 0: 0.5 × 0.18 - 0.5 × 0.06
      // = 0.06. armPivotUp and armPivotFwd are computed from biteSwing alone with a scale of 12,
      // so the same angle always yields the same displacement, whichever phase produced it.
      float armPivotUp = 12.0f - 12.0f * Mth.m_14089_(biteSwing);
      float armPivotFwd = -12.0f * Mth.m_14031_(biteSwing);

      // The body gets the lean angle itself plus both offsets. f_102808_ gets only the offsets, so
      // it shifts with the body but keeps the rotation the parent call gave it.
      this.f_102810_.f_104203_ = this.f_102810_.f_104203_ + biteSwing;
      this.f_102810_.f_104201_ = this.f_102810_.f_104201_ + armPivotUp;
      this.f_102810_.f_104202_ = this.f_102810_.f_104202_ + armPivotFwd;
      this.f_102808_.f_104201_ = this.f_102808_.f_104201_ + armPivotUp;
      this.f_102808_.f_104202_ = this.f_102808_.f_104202_ + armPivotFwd;
      // Both arm parts receive the body offsets plus two extra terms scaled by 2. The same amounts
      // are applied to each side, so the two arms keep their positions relative to each other
      // throughout the lean.
      this.f_102811_.f_104201_ = this.f_102811_.f_104201_ + armPivotUp + 2.0f * Mth.m_14089_(biteSwing) - 2.0f;
      this.f_102811_.f_104202_ = this.f_102811_.f_104202_ + armPivotFwd + 2.0f * Mth.m_14031_(biteSwing);
      this.f_102812_.f_104201_ = this.f_102812_.f_104201_ + armPivotUp + 2.0f * Mth.m_14089_(biteSwing) - 2.0f;
      this.f_102812_.f_104202_ = this.f_102812_.f_104202_ + armPivotFwd + 2.0f * Mth.m_14031_(biteSwing);
      this.f_102811_.f_104203_ = this.f_102811_.f_104203_ + biteSwing * 0.0f;
      this.f_102812_.f_104203_ = this.f_102812_.f_104203_ + biteSwing * 0.0f;

      // ---- arm motion ----
      float smooth = Math.max(jawClose, sDownS);
      // The parent's arm rotation is kept with weight (1 - smooth - jawOpen), and the rest is
      // replaced by fixed targets: +0.7 while opening, -(1.5 + 0.7 × the f_102808_ rotation) while
      // closing, and -1.35 during the scales envelope. smooth takes the larger of jawClose and
      // sDownS, so the two never cut the weight twice. At b = 0.45 and s = 0 the weight is 1 - 0.5
      // - 0.5 = 0, so the result is -0.5 × (1.5 + 0.7h) + 0.35, with h the f_102808_ value. This
      // line reads f_102808_, so it must stay after the parent call.
      this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0f - smooth - jawOpen)
            - jawClose * (1.5f + this.f_102808_.f_104203_ * 0.7f) + jawOpen * 0.7f - sDownS * 1.35f;
      // The second arm axis blends the same way, but only smooth reduces the parent value. While
      // closing, it adds 0.7 of f_102808_'s matching rotation, and it moves by up to -0.95 during
      // conversion.
      this.f_102811_.f_104204_ = this.f_102811_.f_104204_ * (1.0f - smooth)
            + jawClose * this.f_102808_.f_104204_ * 0.7f - sDownS * 0.95f;
      // Blends toward 0.40 as jawOpen goes to 1. At jawOpen = 0.5 the result is half the parent
      // value plus 0.20.
      this.f_102811_.f_104205_ = this.f_102811_.f_104205_ * (1.0f - jawOpen) + jawOpen * 0.40f;
      // f_102812_ is driven only by the scales envelope. At sDownS = 1 the parent rotation is
      // dropped entirely and replaced by -0.30.
      this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0f - sDownS) - sDownS * 0.30f;

      // ---- legs brace during the bite; hat follows the head ----
      this.f_102813_.f_104203_ = this.f_102813_.f_104203_ * (1.0f - jawClose) - jawClose * 0.50f;
      // With jawClose at 1, the two legs are set to fixed rotations of opposite sign: -0.50 on the
      // line above and +0.35 here. At jawClose = 0.5, each keeps half its parent swing plus half
      // its target.
      this.f_102814_.f_104203_ = this.f_102814_.f_104203_ * (1.0f - jawClose) + jawClose * 0.35f;
      // During the scales envelope the two legs get equal and opposite offsets, 0.10 each at
      // sDownS = 1.
      this.f_102813_.f_104205_ = this.f_102813_.f_104205_ + sDownS * 0.10f;
      this.f_102814_.f_104205_ = this.f_102814_.f_104205_ - sDownS * 0.10f;
      // This runs after every change to f_102808_ above, so the copy includes the lean offsets.
      // Moving it earlier would leave f_102809_ at the parent's unbent pose.
      this.f_102809_.m_104315_(this.f_102808_);

      // ---- neck/head/jaw idle motion ----
      float neckYaw = Mth.m_14031_(ageInTicks * 0.031f) * 0.15f * (1.0f - jawClose - sDownS);
      // neckYaw is assigned, not added, so it replaces whatever that rotation held. The sway is
      // scaled by 0.15 and weighted by (1 - jawClose - sDownS), so it fades while closing or
      // during conversion. With both at 0 the full amount applies.
      this.sNeckHub.f_104204_ = neckYaw;
      // sNeck1 and sNeck2 each bend by +0.35 × jawOpen and -0.30 × jawClose, so at full opening
      // the neck bends by 0.70 in total across the two joints. sNeck1 alone also gets an idle term
      // from ageInTicks, scaled by 0.04.
      this.sNeck1.f_104203_ = this.sNeck1.f_104203_ + jawOpen * 0.35f - jawClose * 0.30f + Mth.m_14031_(ageInTicks * 0.07f) * 0.04f;
      this.sNeck2.f_104203_ = this.sNeck2.f_104203_ + jawOpen * 0.35f - jawClose * 0.30f;
      // The head offset is -0.75 at rest, when jawClose, sDownS and jawOpen are all 0, and that
      // product term vanishes as any of them reaches 1. At jawOpen = 1 alone the result is -0.40,
      // and at sDownS = 1 alone it is -0.50. At jawClose = 1 alone it is 0, which leaves the head
      // at its base value during the closed hold.
      this.sHead.f_104203_ = this.sHead.f_104203_ - 0.75f * (1.0f - jawClose) * (1.0f - sDownS) * (1.0f - jawOpen) - jawOpen * 0.40f - sDownS * 0.50f;
      // Only the scales envelope changes this second head axis, by -0.90 × sDownS.
      this.sHead.f_104205_ = this.sHead.f_104205_ - sDownS * 0.90f;

      // The max with zero keeps toothSnap from going negative, so this idle term only ever adds to
      // the jaw rotation and spends part of each cycle at zero. The 0.08 factor sets its size.
      float toothSnap = Math.max(0.0f, Mth.m_14031_(ageInTicks * 0.05f)) * 0.08f;
      // The jaw adds 0.75 × jawOpen while opening and loses 0.10 × jawSnap at the snap. During
      // conversion it gains 0.35 plus an ageInTicks term at rate 1.3 scaled by 0.05, far faster
      // than the other idle terms here, whose rates run from 0.031 to 0.09.
      this.shJaw.f_104203_ = this.shJaw.f_104203_ + toothSnap + jawOpen * 0.75f - jawSnap * 0.10f
            + sDownS * (0.35f + Mth.m_14031_(ageInTicks * 1.3f) * 0.05f);

      // Each link from shWR1 to shWR3 sways by an amount scaled by 0.08, with a phase 0.7 later
      // than the link before, so the motion travels along the chain. The first link, shWR0, is
      // left still and carries the other three.
      this.shWR1.f_104205_ = this.shWR1.f_104205_ + Mth.m_14031_(ageInTicks * 0.09f + 0.7f) * 0.08f;
      this.shWR2.f_104205_ = this.shWR2.f_104205_ + Mth.m_14031_(ageInTicks * 0.09f + 1.4f) * 0.08f;
      this.shWR3.f_104205_ = this.shWR3.f_104205_ + Mth.m_14031_(ageInTicks * 0.09f + 2.1f) * 0.08f;
      // The L chain uses the same rate and the same 0.7 phase steps but starts at 2.0 instead of
      // 0.7, so the two sides do not move in step.
      this.shWL1.f_104205_ = this.shWL1.f_104205_ + Mth.m_14031_(ageInTicks * 0.09f + 2.0f) * 0.08f;
      this.shWL2.f_104205_ = this.shWL2.f_104205_ + Mth.m_14031_(ageInTicks * 0.09f + 2.7f) * 0.08f;
      this.shWL3.f_104205_ = this.shWL3.f_104205_ + Mth.m_14031_(ageInTicks * 0.09f + 3.4f) * 0.08f;
   }

   /**
    * Bends a separate humanoid model with the lean, arm and leg motion that m_6973_ gives this
    * model, reading only puppet.bite and puppet.scales. The curve code and every constant are
    * copies of those in m_6973_, so the two stay matched only if both are edited together. It
    * touches none of the puppet's parts and does not reset player first. It adds to several of
    * player's current values, so running it twice on one pose adds those offsets twice.
    */
   public static void posePlayer(HumanoidModel<?> player, SeiryuSmileArmModel<?> puppet, float limbSwing, float limbSwingAmount, float ageInTicks) {
      // Reads the puppet's public progress field with the same clamp, so the player follows
      // whatever value the puppet currently holds.
      float b = Mth.m_14036_(puppet.bite, 0F, 1F);

      // These are the same three windows as in m_6973_: opening over 0 to 0.38, snap over 0.40 to
      // 0.50 and release over 0.68 to 1.0.
      float bUpT = Mth.m_14036_((b - 0.00F) / 0.38F, 0F, 1F);
      float bUpS = bUpT * bUpT * (3F - 2F * bUpT);

      float bSnapT = Mth.m_14036_((b - 0.40F) / 0.10F, 0F, 1F);
      float bSnapS = bSnapT * bSnapT * (3F - 2F * bSnapT);

      float bDownT = Mth.m_14036_((b - 0.68F) / 0.32F, 0F, 1F);
      float bDownS = bDownT * bDownT * (3F - 2F * bDownT);

      // Worked at b = 0.6: jawOpen = 1 × (1 - 1) = 0, jawClose = 1 × (1 - 0) = 1, and jawSnap = 1
      // × 1 = 1, which is the fully closed hold.
      float jawOpen = (bUpS * (1F - bSnapS));
      float jawClose = (bSnapS * (1F - bDownS));
      float jawSnap = Mth.m_14036_((b - 0.46F) / 0.05F, 0F, 1F) * (1F - bDownS);

      float s = Mth.m_14036_(puppet.scales, 0F, 1F);
      float sUpT = Mth.m_14036_((s - 0.00F) / 0.03F, 0F, 1F);
      float sUpS = sUpT * sUpT * (3F - 2F * sUpT);

      float sDownT = Mth.m_14036_((s - 0.92F) / 0.08F, 0F, 1F);
      // This is the same envelope as in m_6973_: 0 at s = 0 and s = 1, and 1 across s = 0.03 to
      // 0.92.
      float sDownS = sUpS * (1F - sDownT * sDownT * (3F - 2F * sDownT));

      // At b = 0.6 and s = 0.5 the lean is 1 × 0.18 - 0 + 1 × 0.08 = 0.26. That is the largest
      // value possible, because jawClose can reach 1 only when jawOpen is 0.
      float biteSwing = jawClose * 0.18F - jawOpen * 0.06F + sDownS * 0.08F;
      float armPivotUp = 12.0F - 12.0F * Mth.m_14089_(biteSwing);
      float armPivotFwd = -12.0F * Mth.m_14031_(biteSwing);

      // Compound assignment here has the same effect as the written-out additions in m_6973_.
      player.f_102810_.f_104203_ += biteSwing;
      player.f_102810_.f_104201_ += armPivotUp;
      player.f_102810_.f_104202_ += armPivotFwd;
      player.f_102808_.f_104201_ += armPivotUp;
      player.f_102808_.f_104202_ += armPivotFwd;
      // The arm offsets get the same extra terms as in m_6973_, identical for both sides.
      player.f_102811_.f_104201_ = player.f_102811_.f_104201_ + armPivotUp + 2.0F * Mth.m_14089_(biteSwing) - 2.0F;
      player.f_102811_.f_104202_ = player.f_102811_.f_104202_ + armPivotFwd + 2.0F * Mth.m_14031_(biteSwing);
      player.f_102812_.f_104201_ = player.f_102812_.f_104201_ + armPivotUp + 2.0F * Mth.m_14089_(biteSwing) - 2.0F;
      player.f_102812_.f_104202_ = player.f_102812_.f_104202_ + armPivotFwd + 2.0F * Mth.m_14031_(biteSwing);
      player.f_102811_.f_104203_ += biteSwing * 0.0F;
      player.f_102812_.f_104203_ += biteSwing * 0.0F;

      float smooth = Math.max(jawClose, sDownS);
      // This is the same blend as in m_6973_, but it reads the player's own f_102808_ rotation, so
      // the arm follows the player model's pose rather than the puppet's.
      player.f_102811_.f_104203_ = player.f_102811_.f_104203_ * (1F - smooth - jawOpen)
            - jawClose * (1.5F + player.f_102808_.f_104203_ * 0.7F) + jawOpen * 0.7F - sDownS * 1.35F;
      player.f_102811_.f_104204_ = player.f_102811_.f_104204_ * (1F - smooth)
            + jawClose * player.f_102808_.f_104204_ * 0.7F - sDownS * 0.95F;
      player.f_102811_.f_104205_ = player.f_102811_.f_104205_ * (1F - jawOpen) + jawOpen * 0.40F;
      player.f_102812_.f_104203_ = player.f_102812_.f_104203_ * (1F - sDownS) - sDownS * 0.30F;

      // The legs blend as in m_6973_: at jawClose = 1 they end at -0.50 and +0.35 whatever the
      // player's walk swing was.
      player.f_102813_.f_104203_ = player.f_102813_.f_104203_ * (1F - jawClose) - jawClose * 0.50F;
      player.f_102814_.f_104203_ = player.f_102814_.f_104203_ * (1F - jawClose) + jawClose * 0.35F;
      player.f_102813_.f_104205_ += sDownS * 0.10F;
      player.f_102814_.f_104205_ -= sDownS * 0.10F;
      // This comes after the offsets are added to player.f_102808_, as in m_6973_, so f_102809_
      // copies the moved pose.
      player.f_102809_.m_104315_(player.f_102808_);

      // Only a PlayerModel has these extra parts. For any other HumanoidModel the block is
      // skipped, and only the base parts are posed.
      if (player instanceof PlayerModel) {
         PlayerModel<?> playerModel = (PlayerModel<?>) player;
         // Each of the five extra parts copies the pose of one base part after all the changes
         // above, so it moves with the bent body, arms and legs. Copying earlier would leave them
         // at the unbent pose.
         playerModel.f_103378_.m_104315_(playerModel.f_102810_);
         playerModel.f_103375_.m_104315_(playerModel.f_102811_);
         playerModel.f_103374_.m_104315_(playerModel.f_102812_);
         playerModel.f_103377_.m_104315_(playerModel.f_102813_);
         playerModel.f_103376_.m_104315_(playerModel.f_102814_);
      }
   }

   /**
    * Draws only f_102811_ and, through it, the neck, head, jaw and side chains hung beneath it.
    * The other humanoid parts are never drawn here, even though m_6973_ moves them. Light,
    * overlay, colour and alpha are passed through as given.
    */
   @Override
   public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                       float red, float green, float blue, float alpha) {
      this.f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
   }

   /**
    * Draws nothing and returns false for every arm and swing value.
    */
   @Override
   public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                                       float red, float green, float blue, float alpha, HumanoidArm arm,
                                       boolean swing) {
      return false;
   }

   // Texture used when this model is grafted onto a player's arm.
   public static final ResourceLocation TEXTURE =
         new ResourceLocation("inomissing", "textures/models/morphs/seiryu_smile_arm.png");

   /**
    * Returns true for every entity passed in.
    */
   @Override
   public boolean graftOnHands(LivingEntity player) {
      return true;
   }

   /**
    * Picks the part for the requested side, copies the given limb's pose into it, draws it with
    * TEXTURE through a render type obtained from buffers, and then hands the same part to
    * ArmCoating when a coating is given. The copy writes into this model's own part, so the part
    * keeps the limb's pose until m_6973_ or another graft call changes it.
    */
   @Override
   public void renderGraftOn(LivingEntity player, ModelPart limb, HumanoidArm side,
                             PoseStack ps, MultiBufferSource buffers, int light,
                             @Nullable AbilityOverlay coating) {
      // RIGHT gets f_102811_, the part that holds sNeckHub and its chain. Every other value gets
      // f_102812_.
      ModelPart part = side == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
      // The copy happens before drawing so the part is drawn where the limb is. Without it, the
      // part would be drawn at whatever pose it was last given.
      part.m_104315_(limb);
      // Light comes from the caller, while the overlay is a fixed library value and the four 1F
      // arguments leave the texture's colours and alpha unscaled.
      part.m_104306_(ps, buffers.m_6299_(RenderType.m_110458_(TEXTURE)),
            light, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
      // A null coating means nothing more is drawn. Otherwise ArmCoating receives the same part,
      // pose stack, buffers and light used for the draw just made.
      if (coating != null) ArmCoating.coat(part, coating, ps, buffers, light);
   }
}
