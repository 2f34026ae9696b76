/*
 * Defines a morph model whose only drawn geometry is the part tree under f_102810_: loose body
 * cubes, two three-level chains (zArmR/zForeR/zHandR and zArmL/zForeL/zHandL) and four zWing
 * parts. createBodyLayer registers every part under a string name, and the constructor looks up
 * the same names to cache the custom parts. Each frame, setupAnim clamps the public slaps and buzz
 * progress values into blend weights and turns them into angles for the humanoid parts and the
 * cached custom parts. The static posePlayer repeats the same weight math to pose a separate
 * humanoid model, so that model's arms, body and head match the morph. Callers set slaps and buzz
 * before the pose methods run; the fields persist between frames until changed.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class SuzumeSmileBeegirlModel<T extends LivingEntity> extends HumanoidMorphModel<T>
{
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "suzume_smile_beegirl"), "main");
   public static final float SLAPS_TICKS = 14;
   public static final float SLAPS_KEY = 7f;
   public static final float BUZZ_TICKS = 60f;
   public static final float BUZZ_KEY = 2f;

   // Animation progress of the slap and buzz poses, clamped to 0..1 when applied
   public float slaps = 0;
   public float buzz = 0;

   /**
    * Cached handles for the custom parts, filled once in the constructor so setupAnim can write
    * their angles each frame without a name lookup.
    */
   private final ModelPart zArmR;
   private final ModelPart zForeR;
   private final ModelPart zHandR;
   private final ModelPart zArmL;
   private final ModelPart zForeL;
   private final ModelPart zHandL;
   private final ModelPart zWingForeR;
   private final ModelPart zWingForeL;
   private final ModelPart zWingHindR;
   private final ModelPart zWingHindL;

   public SuzumeSmileBeegirlModel(ModelPart root)
   {
      super(root);
      // Each lookup name and parent must match the nesting in createBodyLayer: zForeR is found
      // under zArmR and zHandR under zForeR, so looking a child up on the wrong parent would not
      // find the part that was built.
      this.zArmR = this.f_102810_.m_171324_("zArmR");
      this.zForeR = this.zArmR.m_171324_("zForeR");
      this.zHandR = this.zForeR.m_171324_("zHandR");
      this.zArmL = this.f_102810_.m_171324_("zArmL");
      this.zForeL = this.zArmL.m_171324_("zForeL");
      this.zHandL = this.zForeL.m_171324_("zHandL");
      this.zWingForeR = this.f_102810_.m_171324_("zWingForeR");
      this.zWingForeL = this.f_102810_.m_171324_("zWingForeL");
      this.zWingHindR = this.f_102810_.m_171324_("zWingHindR");
      this.zWingHindL = this.f_102810_.m_171324_("zWingHindL");
   }

   public static LayerDefinition createBodyLayer()
   {
      // One deformation value is shared by the base mesh and every cube below, so all boxes are
      // inflated the same way.
      CubeDeformation cube = CubeDeformation.f_171458_;

      MeshDefinition meshdefinition = HumanoidModel.m_170681_(cube, 0.0f);
      PartDefinition partdefinition = meshdefinition.m_171576_();

      // head is registered again with an empty cube list, so the part still exists for setupAnim
      // to tilt and copy but carries no geometry of its own.
      partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0F, 0.0f));

      // Every cube is written as a pair of calls: first two integers inside the 128 by 128 sheet
      // declared at the end, then three position floats, three size floats and the shared
      // deformation. The implant groups are near mirror images: the left box at x -3.386 and the
      // right at 2.224 are both 1.242 wide.
      PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
            // implant, left::
            .m_171514_(120, 13).m_171488_(-3.386f, 4.410f, -2.336f, 1.242f, 0.500f, 0.321f, cube)
            .m_171514_(79, 9).m_171488_(-3.765f, 4.910f, -2.090f, 2.000f, 1.500f, 0.075f, cube)
            .m_171514_(99, 9).m_171488_(-3.515f, 4.910f, -2.590f, 1.500f, 1.500f, 0.500f, cube)
            .m_171514_(124, 13).m_171488_(-3.386f, 6.410f, -2.336f, 1.242f, 0.500f, 0.321f, cube)
            // implant, right::
            .m_171514_(0, 14).m_171488_(2.224f, 4.420f, -2.326f, 1.242f, 0.500f, 0.321f, cube)
            .m_171514_(84, 9).m_171488_(1.845f, 4.920f, -2.080f, 2.000f, 1.500f, 0.075f, cube)
            .m_171514_(103, 9).m_171488_(2.095f, 4.920f, -2.580f, 1.500f, 1.500f, 0.500f, cube)
            .m_171514_(4, 14).m_171488_(2.224f, 6.420f, -2.326f, 1.242f, 0.500f, 0.321f, cube)
            // belt::
            .m_171514_(8, 13).m_171488_(-1.320f, 7.055f, 2.105f, 2.750f, 0.500f, 0.200f, cube)
            .m_171514_(83, 11).m_171488_(-2.191f, 7.555f, 2.105f, 4.492f, 0.625f, 0.196f, cube)
            .m_171514_(112, 11).m_171488_(-1.691f, 7.555f, 2.301f, 3.492f, 0.625f, 0.250f, cube)
            .m_171514_(60, 11).m_171488_(-2.570f, 8.180f, 2.105f, 5.250f, 0.500f, 0.325f, cube)
            .m_171514_(103, 11).m_171488_(-1.945f, 8.180f, 2.430f, 4.000f, 0.500f, 0.250f, cube)
            .m_171514_(72, 11).m_171488_(-2.441f, 8.680f, 2.105f, 4.992f, 0.500f, 0.321f, cube)
            .m_171514_(120, 11).m_171488_(-1.816f, 8.680f, 2.426f, 3.742f, 0.500f, 0.250f, cube)
            .m_171514_(93, 11).m_171488_(-2.195f, 9.180f, 2.105f, 4.500f, 0.500f, 0.200f, cube)
            .m_171514_(0, 13).m_171488_(-1.695f, 9.180f, 2.305f, 3.500f, 0.500f, 0.250f, cube)
            .m_171514_(14, 13).m_171488_(-1.316f, 9.680f, 2.105f, 2.742f, 0.625f, 0.196f, cube),
            PartPose.m_171419_(0.0f, 0.0F, 0.0f));

      // right arm: claw:
      PartDefinition zArmR = body.m_171599_("zArmR", CubeListBuilder.m_171558_()
            .m_171514_(107, 9).m_171488_(-0.475f, -0.975f, -0.475f, 1.000f, 0.250f, 1.000f, cube)
            .m_171514_(7, 9).m_171488_(-0.846f, -0.725f, -0.471f, 1.742f, 0.250f, 0.992f, cube)
            .m_171514_(8, 14).m_171488_(-0.596f, -0.725f, -0.846f, 1.242f, 0.250f, 0.375f, cube)
            .m_171514_(12, 14).m_171488_(-0.596f, -0.725f, 0.521f, 1.242f, 0.250f, 0.375f, cube)
            .m_171514_(12, 6).m_171488_(-1.100f, -0.475f, -0.725f, 2.250f, 0.500f, 1.500f, cube)
            .m_171514_(20, 13).m_171488_(-0.850f, -0.475f, -1.100f, 1.750f, 0.500f, 0.375f, cube)
            .m_171514_(25, 13).m_171488_(-0.850f, -0.475f, 0.775f, 1.750f, 0.500f, 0.375f, cube)
            .m_171514_(20, 6).m_171488_(-1.221f, 0.025f, -0.721f, 2.492f, 0.250f, 1.492f, cube)
            .m_171514_(30, 13).m_171488_(-0.971f, 0.025f, -1.221f, 1.992f, 0.250f, 0.500f, cube)
            .m_171514_(35, 13).m_171488_(-0.971f, 0.025f, 0.771f, 1.992f, 0.250f, 0.500f, cube)
            .m_171514_(28, 6).m_171488_(-1.100f, 0.275f, -0.725f, 2.250f, 0.250f, 1.500f, cube)
            .m_171514_(40, 13).m_171488_(-0.850f, 0.275f, -1.100f, 1.750f, 0.250f, 0.375f, cube)
            .m_171514_(45, 13).m_171488_(-0.850f, 0.275f, 0.775f, 1.750f, 0.250f, 0.375f, cube)
            .m_171514_(92, 6).m_171488_(-0.971f, 0.525f, -0.596f, 1.992f, 0.250f, 1.242f, cube)
            .m_171514_(16, 14).m_171488_(-0.721f, 0.525f, -0.971f, 1.492f, 0.250f, 0.375f, cube)
            .m_171514_(20, 14).m_171488_(-0.721f, 0.525f, 0.646f, 1.492f, 0.250f, 0.375f, cube)
            .m_171514_(13, 9).m_171488_(-0.850f, 0.775f, -0.475f, 1.750f, 0.250f, 1.000f, cube)
            .m_171514_(24, 14).m_171488_(-0.600f, 0.775f, -0.850f, 1.250f, 0.250f, 0.375f, cube)
            .m_171514_(28, 14).m_171488_(-0.600f, 0.775f, 0.525f, 1.250f, 0.250f, 0.375f, cube)
            .m_171514_(120, 14).m_171488_(-0.346f, 1.025f, -0.346f, 0.742f, 0.250f, 0.742f, cube)
            .m_171514_(36, 6).m_171488_(-1.205f, 0.045f, -0.705f, 2.500f, 0.250f, 1.500f, cube)
            .m_171514_(50, 13).m_171488_(-0.955f, 0.045f, -1.205f, 2.000f, 0.250f, 0.500f, cube)
            .m_171514_(55, 13).m_171488_(-0.955f, 0.045f, 0.795f, 2.000f, 0.250f, 0.500f, cube)
            .m_171514_(24, 0).m_171488_(-1.076f, 0.295f, -0.701f, 2.242f, 2.250f, 1.492f, cube)
            .m_171514_(96, 0).m_171488_(-0.826f, 0.295f, -1.076f, 1.742f, 2.250f, 0.375f, cube)
            .m_171514_(101, 0).m_171488_(-0.826f, 0.295f, 0.791f, 1.742f, 2.250f, 0.375f, cube)
            .m_171514_(68, 0).m_171488_(-0.955f, 2.545f, -0.580f, 2.000f, 1.250f, 1.250f, cube)
            .m_171514_(111, 9).m_171488_(-0.705f, 2.545f, -0.955f, 1.500f, 1.250f, 0.375f, cube)
            .m_171514_(115, 9).m_171488_(-0.705f, 2.545f, 0.670f, 1.500f, 1.250f, 0.375f, cube),
            PartPose.m_171419_(-2.6f, 5.6f, -1.4f));

      // The forearm pivot at y 3.8 sits where the zArmR boxes end (2.545 + 1.25 = 3.795), so
      // bending zForeR swings it from the bottom of the upper segment.
      PartDefinition zForeR = zArmR.m_171599_("zForeR", CubeListBuilder.m_171558_()
            .m_171514_(119, 9).m_171488_(-0.435f, -0.935f, -0.435f, 1.000f, 0.250f, 1.000f, cube)
            .m_171514_(19, 9).m_171488_(-0.806f, -0.685f, -0.431f, 1.742f, 0.250f, 0.992f, cube)
            .m_171514_(32, 14).m_171488_(-0.556f, -0.685f, -0.806f, 1.242f, 0.250f, 0.375f, cube)
            .m_171514_(36, 14).m_171488_(-0.556f, -0.685f, 0.561f, 1.242f, 0.250f, 0.375f, cube)
            .m_171514_(99, 6).m_171488_(-0.935f, -0.435f, -0.560f, 2.000f, 0.250f, 1.250f, cube)
            .m_171514_(40, 14).m_171488_(-0.685f, -0.435f, -0.935f, 1.500f, 0.250f, 0.375f, cube)
            .m_171514_(44, 14).m_171488_(-0.685f, -0.435f, 0.690f, 1.500f, 0.250f, 0.375f, cube)
            .m_171514_(44, 6).m_171488_(-1.056f, -0.185f, -0.681f, 2.242f, 0.500f, 1.492f, cube)
            .m_171514_(60, 13).m_171488_(-0.806f, -0.185f, -1.056f, 1.742f, 0.500f, 0.375f, cube)
            .m_171514_(65, 13).m_171488_(-0.806f, -0.185f, 0.811f, 1.742f, 0.500f, 0.375f, cube)
            .m_171514_(106, 6).m_171488_(-0.935f, 0.315f, -0.560f, 2.000f, 0.250f, 1.250f, cube)
            .m_171514_(48, 14).m_171488_(-0.685f, 0.315f, -0.935f, 1.500f, 0.250f, 0.375f, cube)
            .m_171514_(52, 14).m_171488_(-0.685f, 0.315f, 0.690f, 1.500f, 0.250f, 0.375f, cube)
            .m_171514_(25, 9).m_171488_(-0.806f, 0.565f, -0.431f, 1.742f, 0.250f, 0.992f, cube)
            .m_171514_(56, 14).m_171488_(-0.556f, 0.565f, -0.806f, 1.242f, 0.250f, 0.375f, cube)
            .m_171514_(60, 14).m_171488_(-0.556f, 0.565f, 0.561f, 1.242f, 0.250f, 0.375f, cube)
            .m_171514_(123, 9).m_171488_(-0.435f, 0.815f, -0.435f, 1.000f, 0.250f, 1.000f, cube)
            .m_171514_(75, 0).m_171488_(-0.915f, 0.085f, -0.540f, 2.000f, 1.500f, 1.250f, cube)
            .m_171514_(0, 11).m_171488_(-0.665f, 0.085f, -0.915f, 1.500f, 1.500f, 0.375f, cube)
            .m_171514_(4, 11).m_171488_(-0.665f, 0.085f, 0.710f, 1.500f, 1.500f, 0.375f, cube)
            .m_171514_(40, 0).m_171488_(-0.786f, 1.585f, -0.411f, 1.742f, 2.625f, 0.992f, cube)
            .m_171514_(116, 0).m_171488_(-0.536f, 1.585f, -0.786f, 1.242f, 2.625f, 0.375f, cube)
            .m_171514_(120, 0).m_171488_(-0.536f, 1.585f, 0.581f, 1.242f, 2.625f, 0.375f, cube)
            .m_171514_(31, 9).m_171488_(-0.665f, 4.210f, -0.665f, 1.500f, 0.250f, 1.500f, cube)
            .m_171514_(6, 15).m_171488_(-0.150f, 0.800f, 0.600f, 0.300f, 0.350f, 0.650f, cube)
            .m_171514_(8, 15).m_171488_(-0.150f, 1.550f, 0.600f, 0.300f, 0.350f, 0.650f, cube)
            .m_171514_(10, 15).m_171488_(-0.150f, 2.300f, 0.600f, 0.300f, 0.350f, 0.650f, cube)
            .m_171514_(12, 15).m_171488_(-0.150f, 3.050f, 0.600f, 0.300f, 0.350f, 0.650f, cube)
            .m_171514_(14, 15).m_171488_(-0.150f, 3.800f, 0.600f, 0.300f, 0.350f, 0.650f, cube),
            PartPose.m_171419_(0.0f, 3.8F, 0.0f));

      // zHandR is not kept in a local because nothing is nested under it; its pivot at y 4.4 is
      // close to where the last forearm box ends (4.21 + 0.25 = 4.46).
      zForeR.m_171599_("zHandR", CubeListBuilder.m_171558_()
            .m_171514_(8, 11).m_171488_(-0.395f, -0.395f, -0.395f, 1.000f, 0.250f, 1.000f, cube)
            .m_171514_(37, 9).m_171488_(-0.641f, -0.145f, -0.641f, 1.492f, 0.500f, 1.492f, cube)
            .m_171514_(89, 9).m_171488_(-0.520f, 0.355f, -0.520f, 1.250f, 0.250f, 1.250f, cube)
            .m_171514_(123, 14).m_171488_(-0.266f, 0.605f, -0.266f, 0.742f, 0.250f, 0.742f, cube)
            .m_171514_(44, 11).m_171488_(-0.495f, 0.525f, -0.325f, 0.400f, 1.300f, 0.400f, cube)
            .m_171514_(16, 15).m_171488_(-0.465f, 1.725f, -0.845f, 0.340f, 0.400f, 0.340f, cube)
            .m_171514_(46, 11).m_171488_(0.345f, 0.525f, -0.325f, 0.400f, 1.300f, 0.400f, cube)
            .m_171514_(18, 15).m_171488_(0.375f, 1.725f, -0.845f, 0.340f, 0.400f, 0.340f, cube)
            .m_171514_(48, 11).m_171488_(-0.075f, 0.525f, 0.345f, 0.400f, 1.300f, 0.400f, cube)
            .m_171514_(20, 15).m_171488_(-0.045f, 1.725f, 0.925f, 0.340f, 0.400f, 0.340f, cube),
            PartPose.m_171419_(0.0f, 4.4F, 0.0f));

      // left arm::
      PartDefinition zArmL = body.m_171599_("zArmL", CubeListBuilder.m_171558_()
            .m_171514_(12, 11).m_171488_(-0.465f, -0.965f, -0.465f, 1.000f, 0.250f, 1.000f, cube)
            .m_171514_(43, 9).m_171488_(-0.836f, -0.715f, -0.461f, 1.742f, 0.250f, 0.992f, cube)
            .m_171514_(64, 14).m_171488_(-0.586f, -0.715f, -0.836f, 1.242f, 0.250f, 0.375f, cube)
            .m_171514_(68, 14).m_171488_(-0.586f, -0.715f, 0.531f, 1.242f, 0.250f, 0.375f, cube)
            .m_171514_(52, 6).m_171488_(-1.090f, -0.465f, -0.715f, 2.250f, 0.500f, 1.500f, cube)
            .m_171514_(70, 13).m_171488_(-0.840f, -0.465f, -1.090f, 1.750f, 0.500f, 0.375f, cube)
            .m_171514_(75, 13).m_171488_(-0.840f, -0.465f, 0.785f, 1.750f, 0.500f, 0.375f, cube)
            .m_171514_(60, 6).m_171488_(-1.211f, 0.035f, -0.711f, 2.492f, 0.250f, 1.492f, cube)
            .m_171514_(80, 13).m_171488_(-0.961f, 0.035f, -1.211f, 1.992f, 0.250f, 0.500f, cube)
            .m_171514_(85, 13).m_171488_(-0.961f, 0.035f, 0.781f, 1.992f, 0.250f, 0.500f, cube)
            .m_171514_(68, 6).m_171488_(-1.090f, 0.285f, -0.715f, 2.250f, 0.250f, 1.500f, cube)
            .m_171514_(90, 13).m_171488_(-0.840f, 0.285f, -1.090f, 1.750f, 0.250f, 0.375f, cube)
            .m_171514_(95, 13).m_171488_(-0.840f, 0.285f, 0.785f, 1.750f, 0.250f, 0.375f, cube)
            .m_171514_(113, 6).m_171488_(-0.961f, 0.535f, -0.586f, 1.992f, 0.250f, 1.242f, cube)
            .m_171514_(72, 14).m_171488_(-0.711f, 0.535f, -0.961f, 1.492f, 0.250f, 0.375f, cube)
            .m_171514_(76, 14).m_171488_(-0.711f, 0.535f, 0.656f, 1.492f, 0.250f, 0.375f, cube)
            .m_171514_(49, 9).m_171488_(-0.840f, 0.785f, -0.465f, 1.750f, 0.250f, 1.000f, cube)
            .m_171514_(80, 14).m_171488_(-0.590f, 0.785f, -0.840f, 1.250f, 0.250f, 0.375f, cube)
            .m_171514_(84, 14).m_171488_(-0.590f, 0.785f, 0.535f, 1.250f, 0.250f, 0.375f, cube)
            .m_171514_(0, 15).m_171488_(-0.336f, 1.035f, -0.336f, 0.742f, 0.250f, 0.742f, cube)
            .m_171514_(76, 6).m_171488_(-1.195f, 0.055f, -0.695f, 2.500f, 0.250f, 1.500f, cube)
            .m_171514_(100, 13).m_171488_(-0.945f, 0.055f, -1.195f, 2.000f, 0.250f, 0.500f, cube)
            .m_171514_(105, 13).m_171488_(-0.945f, 0.055f, 0.805f, 2.000f, 0.250f, 0.500f, cube)
            .m_171514_(32, 0).m_171488_(-1.066f, 0.305f, -0.691f, 2.242f, 2.250f, 1.492f, cube)
            .m_171514_(106, 0).m_171488_(-0.816f, 0.305f, -1.066f, 1.742f, 2.250f, 0.375f, cube)
            .m_171514_(111, 0).m_171488_(-0.816f, 0.305f, 0.801f, 1.742f, 2.250f, 0.375f, cube)
            .m_171514_(82, 0).m_171488_(-0.945f, 2.555f, -0.570f, 2.000f, 1.250f, 1.250f, cube)
            .m_171514_(16, 11).m_171488_(-0.695f, 2.555f, -0.945f, 1.500f, 1.250f, 0.375f, cube)
            .m_171514_(20, 11).m_171488_(-0.695f, 2.555f, 0.680f, 1.500f, 1.250f, 0.375f, cube),
            PartPose.m_171419_(2.6f, 5.6F, -1.4f));
      // zForeL repeats zForeR with coordinates shifted by about 0.01; zArmL's pivot x of 2.6
      // mirrors zArmR's -2.6, so the two chains sit symmetrically on the body.
      PartDefinition zForeL = zArmL.m_171599_("zForeL", CubeListBuilder.m_171558_()
            .m_171514_(24, 11).m_171488_(-0.425f, -0.925f, -0.425f, 1.000f, 0.250f, 1.000f, cube)
            .m_171514_(55, 9).m_171488_(-0.796f, -0.675f, -0.421f, 1.742f, 0.250f, 0.992f, cube)
            .m_171514_(88, 14).m_171488_(-0.546f, -0.675f, -0.796f, 1.242f, 0.250f, 0.375f, cube)
            .m_171514_(92, 14).m_171488_(-0.546f, -0.675f, 0.571f, 1.242f, 0.250f, 0.375f, cube)
            .m_171514_(120, 6).m_171488_(-0.925f, -0.425f, -0.550f, 2.000f, 0.250f, 1.250f, cube)
            .m_171514_(96, 14).m_171488_(-0.675f, -0.425f, -0.925f, 1.500f, 0.250f, 0.375f, cube)
            .m_171514_(100, 14).m_171488_(-0.675f, -0.425f, 0.700f, 1.500f, 0.250f, 0.375f, cube)
            .m_171514_(84, 6).m_171488_(-1.046f, -0.175f, -0.671f, 2.242f, 0.500f, 1.492f, cube)
            .m_171514_(110, 13).m_171488_(-0.796f, -0.175f, -1.046f, 1.742f, 0.500f, 0.375f, cube)
            .m_171514_(115, 13).m_171488_(-0.796f, -0.175f, 0.821f, 1.742f, 0.500f, 0.375f, cube)
            .m_171514_(0, 9).m_171488_(-0.925f, 0.325f, -0.550f, 2.000f, 0.250f, 1.250f, cube)
            .m_171514_(104, 14).m_171488_(-0.675f, 0.325f, -0.925f, 1.500f, 0.250f, 0.375f, cube)
            .m_171514_(108, 14).m_171488_(-0.675f, 0.325f, 0.700f, 1.500f, 0.250f, 0.375f, cube)
            .m_171514_(61, 9).m_171488_(-0.796f, 0.575f, -0.421f, 1.742f, 0.250f, 0.992f, cube)
            .m_171514_(112, 14).m_171488_(-0.546f, 0.575f, -0.796f, 1.242f, 0.250f, 0.375f, cube)
            .m_171514_(116, 14).m_171488_(-0.546f, 0.575f, 0.571f, 1.242f, 0.250f, 0.375f, cube)
            .m_171514_(28, 11).m_171488_(-0.425f, 0.825f, -0.425f, 1.000f, 0.250f, 1.000f, cube)
            .m_171514_(89, 0).m_171488_(-0.905f, 0.095f, -0.530f, 2.000f, 1.500f, 1.250f, cube)
            .m_171514_(32, 11).m_171488_(-0.655f, 0.095f, -0.905f, 1.500f, 1.500f, 0.375f, cube)
            .m_171514_(36, 11).m_171488_(-0.655f, 0.095f, 0.720f, 1.500f, 1.500f, 0.375f, cube)
            .m_171514_(46, 0).m_171488_(-0.776f, 1.595f, -0.401f, 1.742f, 2.625f, 0.992f, cube)
            .m_171514_(124, 0).m_171488_(-0.526f, 1.595f, -0.776f, 1.242f, 2.625f, 0.375f, cube)
            .m_171514_(0, 6).m_171488_(-0.526f, 1.595f, 0.591f, 1.242f, 2.625f, 0.375f, cube)
            .m_171514_(67, 9).m_171488_(-0.655f, 4.220f, -0.655f, 1.500f, 0.250f, 1.500f, cube)
            .m_171514_(22, 15).m_171488_(-0.150f, 0.800f, 0.600f, 0.300f, 0.350f, 0.650f, cube)
            .m_171514_(24, 15).m_171488_(-0.150f, 1.550f, 0.574f, 0.300f, 0.350f, 0.650f, cube)
            .m_171514_(26, 15).m_171488_(-0.150f, 2.300f, 0.574f, 0.300f, 0.350f, 0.650f, cube)
            .m_171514_(28, 15).m_171488_(-0.150f, 3.050f, 0.574f, 0.300f, 0.350f, 0.650f, cube)
            .m_171514_(30, 15).m_171488_(-0.150f, 3.800f, 0.574f, 0.300f, 0.350f, 0.650f, cube),
            PartPose.m_171419_(0.0f, 3.8F, 0.0f));

      // zHandL has the same layout as zHandR, shifted by 0.01 in each axis, and the same 4.4 pivot
      // below its forearm.
      zForeL.m_171599_("zHandL", CubeListBuilder.m_171558_()
            .m_171514_(40, 11).m_171488_(-0.385f, -0.385f, -0.385f, 1.000f, 0.250f, 1.000f, cube)
            .m_171514_(73, 9).m_171488_(-0.631f, -0.135f, -0.631f, 1.492f, 0.500f, 1.492f, cube)
            .m_171514_(94, 9).m_171488_(-0.510f, 0.365f, -0.510f, 1.250f, 0.250f, 1.250f, cube)
            .m_171514_(3, 15).m_171488_(-0.256f, 0.615f, -0.256f, 0.742f, 0.250f, 0.742f, cube)
            .m_171514_(50, 11).m_171488_(-0.485f, 0.535f, -0.315f, 0.400f, 1.300f, 0.400f, cube)
            .m_171514_(32, 15).m_171488_(-0.455f, 1.735f, -0.835f, 0.340f, 0.400f, 0.340f, cube)
            .m_171514_(52, 11).m_171488_(0.355f, 0.535f, -0.315f, 0.400f, 1.300f, 0.400f, cube)
            .m_171514_(34, 15).m_171488_(0.385f, 1.735f, -0.835f, 0.340f, 0.400f, 0.340f, cube)
            .m_171514_(54, 11).m_171488_(-0.065f, 0.535f, 0.355f, 0.400f, 1.300f, 0.400f, cube)
            .m_171514_(36, 15).m_171488_(-0.035f, 1.735f, 0.935f, 0.340f, 0.400f, 0.340f, cube),
            PartPose.m_171419_(0.0f, 4.4F, 0.0f));

      // wings, fore::
      body.m_171599_("zWingForeR", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171488_(-0.550f, -5.175f, -0.175f, 0.750f, 5.000f, 0.500f, cube)
            .m_171514_(12, 0).m_171488_(-1.050f, -4.925f, -0.175f, 0.500f, 4.500f, 0.500f, cube)
            .m_171514_(14, 0).m_171488_(0.200f, -4.675f, -0.175f, 0.250f, 4.250f, 0.500f, cube)
            .m_171514_(16, 0).m_171488_(-1.300f, -4.675f, -0.175f, 0.250f, 4.000f, 0.500f, cube)
            .m_171514_(52, 0).m_171488_(-1.550f, -4.175f, -0.175f, 0.250f, 3.250f, 0.500f, cube)
            .m_171514_(4, 6).m_171488_(-1.800f, -3.675f, -0.175f, 0.250f, 2.250f, 0.500f, cube)
            .m_171514_(38, 15).m_171488_(-0.800f, -0.425f, -0.175f, 0.250f, 0.250f, 0.500f, cube)
            .m_171514_(40, 15).m_171488_(-0.300f, -0.175f, -0.175f, 0.500f, 0.250f, 0.500f, cube),
            PartPose.m_171423_(-1.0F, 8.0F, 2.15f, -0.4538F, -0.35f, -0.55f));
      // The pose mirrors zWingForeR: x position and the last two angle values flip sign. setupAnim
      // assigns all three angle fields of every wing outright, so with no buzz and no beat the
      // frame values (-0.45, -0.35, -0.55) stand close to the pose values declared here.
      body.m_171599_("zWingForeL", CubeListBuilder.m_171558_()
            .m_171514_(3, 0).m_171488_(-0.040f, -5.165f, -0.165f, 0.750f, 5.000f, 0.500f, cube)
            .m_171514_(18, 0).m_171488_(0.710f, -4.915f, -0.165f, 0.500f, 4.500f, 0.500f, cube)
            .m_171514_(20, 0).m_171488_(-0.290f, -4.665f, -0.165f, 0.250f, 4.250f, 0.500f, cube)
            .m_171514_(22, 0).m_171488_(1.210f, -4.665f, -0.165f, 0.250f, 4.000f, 0.500f, cube)
            .m_171514_(54, 0).m_171488_(1.460f, -4.165f, -0.165f, 0.250f, 3.250f, 0.500f, cube)
            .m_171514_(6, 6).m_171488_(1.710f, -3.665f, -0.165f, 0.250f, 2.250f, 0.500f, cube)
            .m_171514_(42, 15).m_171488_(0.710f, -0.415f, -0.165f, 0.250f, 0.250f, 0.500f, cube)
            .m_171514_(44, 15).m_171488_(-0.040f, -0.165f, -0.165f, 0.500f, 0.250f, 0.500f, cube),
            PartPose.m_171423_(1.0F, 8.0F, 2.15f, -0.4538F, 0.35f, 0.55f));

      // wings, hind::
      body.m_171599_("zWingHindR", CubeListBuilder.m_171558_()
            .m_171514_(6, 0).m_171488_(-0.530f, -3.780f, -0.155f, 0.750f, 3.750f, 0.500f, cube)
            .m_171514_(56, 0).m_171488_(0.220f, -3.530f, -0.155f, 0.250f, 3.250f, 0.500f, cube)
            .m_171514_(58, 0).m_171488_(-0.780f, -3.530f, -0.155f, 0.250f, 3.500f, 0.500f, cube)
            .m_171514_(60, 0).m_171488_(-1.030f, -3.280f, -0.155f, 0.250f, 3.000f, 0.500f, cube)
            .m_171514_(8, 6).m_171488_(-1.280f, -3.030f, -0.155f, 0.250f, 2.500f, 0.500f, cube)
            .m_171514_(56, 11).m_171488_(-1.530f, -2.530f, -0.155f, 0.250f, 1.250f, 0.500f, cube)
            .m_171514_(46, 15).m_171488_(-0.030f, -0.030f, -0.155f, 0.250f, 0.250f, 0.500f, cube),
            PartPose.m_171423_(-1.0F, 9.2f, 2.5f, -0.4538F, -0.30f, -1.05f));
      // Mirrors zWingHindR the same way: x, the second angle and the third angle flip sign, while
      // the pivot height of 9.2 and depth of 2.5 match.
      body.m_171599_("zWingHindL", CubeListBuilder.m_171558_()
            .m_171514_(9, 0).m_171488_(-0.020f, -3.770f, -0.145f, 0.750f, 3.750f, 0.500f, cube)
            .m_171514_(62, 0).m_171488_(-0.270f, -3.520f, -0.145f, 0.250f, 3.250f, 0.500f, cube)
            .m_171514_(64, 0).m_171488_(0.730f, -3.520f, -0.145f, 0.250f, 3.500f, 0.500f, cube)
            .m_171514_(66, 0).m_171488_(0.980f, -3.270f, -0.145f, 0.250f, 3.000f, 0.500f, cube)
            .m_171514_(10, 6).m_171488_(1.230f, -3.020f, -0.145f, 0.250f, 2.500f, 0.500f, cube)
            .m_171514_(58, 11).m_171488_(1.480f, -2.520f, -0.145f, 0.250f, 1.250f, 0.500f, cube)
            .m_171514_(48, 15).m_171488_(-0.020f, -0.020f, -0.145f, 0.250f, 0.250f, 0.500f, cube),
            PartPose.m_171423_(1.0F, 9.2f, 2.5f, -0.4538F, 0.30f, 1.05f));

      // The four limbs get empty cube lists and fixed pivots, so setupAnim can still write their
      // angles but this model draws nothing for them.
      partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0f, 2.0F, 0.0f));
      partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0f, 2.0F, 0.0f));
      partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12.0F, 0.0f));
      partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12.0F, 0.0f));

      // The texture size of 128 by 128 must cover every integer offset given above; the largest
      // used here is 124.
      return LayerDefinition.m_171565_(meshdefinition, 128, 128);
   }

   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
   {
      // Pivots are reset before the base animation runs, and the base call must come before the
      // blending below, because several lines add to or blend with the angles it leaves behind.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

      // slaps, claw slap-out sequence
      float slp = Mth.m_14036_(this.slaps, 0, 1);
      // s1 eases in over the first quarter of the slap with the curve r*r*(3-2r): at slp 0.125, r
      // is 0.5 and s1 is 0.25 * 2 = 0.5.
      float s1r = Mth.m_14036_((slp - 0f) / 0.25f, 0, 1);
      float s1 = s1r * s1r * (3 - 2 * s1r);
      // sWith multiplies the ease-in by an ease-out over the last 22 percent, so the slap pose
      // fades back to zero: at slp 0.89, s2r is 0.5 and sWith is 1 * (1 - 0.5) = 0.5.
      float s2r = Mth.m_14036_((slp - 0.78f) / 0.22f, 0, 1);
      float sWith = s1 * (1 - s2r * s2r * (3 - 2 * s2r));

      // Four staggered pulses, each starting 0.08 later than the one before (0.30, 0.38, 0.46,
      // 0.54). Each rises linearly over 0.08, holds 1 for 0.02, then falls over 0.2. For sEarly at
      // slp 0.5, the rise factor is 1 and the fall factor is 1 - 0.5, so sEarly is 0.5.
      float sEarly = Mth.m_14036_((slp - 0.3f) / 0.08f, 0, 1) * (1 - Mth.m_14036_((slp - 0.4f) / 0.2f, 0, 1));
      float sRise = Mth.m_14036_((slp - 0.38f) / 0.08f, 0, 1) * (1 - Mth.m_14036_((slp - 0.48f) / 0.2f, 0, 1));
      float sSlap = Mth.m_14036_((slp - 0.46f) / 0.08f, 0, 1) * (1 - Mth.m_14036_((slp - 0.56f) / 0.2f, 0, 1));
      float sLate = Mth.m_14036_((slp - 0.54f) / 0.08f, 0, 1) * (1 - Mth.m_14036_((slp - 0.64f) / 0.2f, 0, 1));

      // buzz, insect wing buzz sequence
      float bzz = Mth.m_14036_(this.buzz, 0, 1);
      // The buzz ramps in over just the first 4 percent and out over the last 8 percent: at bzz
      // 0.02, w1 is 0.5, and at bzz 0.96, w2 is w1 * 0.5 = 0.5.
      float w1r = Mth.m_14036_((bzz - 0f) / 0.04f, 0, 1);
      float w1 = w1r * w1r * (3 - 2 * w1r);
      float w2r = Mth.m_14036_((bzz - 0.92f) / 0.08f, 0, 1);
      float w2 = w1 * (1 - w2r * w2r * (3 - 2 * w2r));

      // base raised hand
      this.f_102811_.f_104205_ += sWith * (1.3f - sEarly * 1.7f) + w2 * 0.35f;
      this.f_102812_.f_104205_ -= sWith * (1.3f - sRise * 1.7f) + w2 * 0.35f;
      // Blends between the incoming angle and a slap target by sWith. With an incoming angle of
      // 0.2, sWith 0.5 and sEarly 0, the result is 0.1 - 0.3 = -0.2; at sWith 1 the incoming value
      // is ignored completely.
      this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1 - sWith) - sWith * (0.6f + sEarly * 1.0f);
      this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1 - sWith) - sWith * (0.6f + sRise * 1.0f);
      // The pulses alternate in sign, so the body twists back and forth through the slap. At slp
      // 0.42, sEarly is 0.9, sRise is 0.5 and the others are 0, giving 1 * 0.4 * 0.25 = 0.1.
      this.f_102810_.f_104204_ += sWith * (sEarly - sRise + sSlap - sLate) * 0.25f;
      this.f_102808_.f_104203_ -= w2 * 0.12f;
      // f_102809_ copies f_102808_ only after the head tilt above, so the copy includes the buzz
      // offset; moving this line earlier would leave the two out of step.
      this.f_102809_.m_104315_(this.f_102808_);

      // sw is a slow idle sway with amplitude 0.05. ws is the idle weight, and the min keeps it at
      // 0 or above when the slap and buzz overlap: sWith 0.7 plus w2 0.6 gives ws = 1 - 1 = 0.
      float sw = Mth.m_14031_(ageInTicks * 0.09f) * 0.05f;
      float ws = 1 - Math.min(1, sWith + w2);
      // claw fights
      this.zArmR.f_104203_ = ws * (-0.35f + sw) - sWith * (0.25f + sSlap * 0.8f) - w2 * 0.3f;
      this.zArmR.f_104204_ = 0;
      this.zArmR.f_104205_ = -(ws * -0.1f - sWith * (1.0f - sSlap * 1.45f) - w2 * 0.55f);
      this.zForeR.f_104203_ = ws * (0.0f - 0.65f) - sWith * (0.5f - sSlap * 0.3f) - w2 * 0.4f;
      // The hand wobble ignores slaps and buzz; it swings 0.1 around -0.2, and zHandL uses a phase
      // offset of 1.0 so the two hands move out of step.
      this.zHandR.f_104203_ = -0.2f + Mth.m_14031_(ageInTicks * 0.21f + 0.0f) * 0.1f;
      // The left chain uses sLate where the right uses sSlap, so it strikes 0.08 of progress later
      // than the right.
      this.zArmL.f_104203_ = ws * (-0.35f + sw) - sWith * (0.25f + sLate * 0.8f) - w2 * 0.3f;
      this.zArmL.f_104204_ = 0;
      this.zArmL.f_104205_ = (ws * -0.1f - sWith * (1.0f - sLate * 1.45f) - w2 * 0.55f);
      this.zForeL.f_104203_ = ws * (0.0f - 0.65f) - sWith * (0.5f - sLate * 0.3f) - w2 * 0.4f;
      this.zHandL.f_104203_ = -0.2f + Mth.m_14031_(ageInTicks * 0.21f + 1.0f) * 0.1f;

      // insect wings
      float outBeat = Mth.m_14036_(Mth.m_14031_(ageInTicks * 0.05f) * 4.0f - 3.0f, 0, 1);
      // The beat amplitude is 0.25 * outBeat + 0.45 * w2. It is 0 when both are 0, which leaves
      // the wings still, and it can reach 0.7 during a full buzz burst.
      float beat = Mth.m_14031_(ageInTicks * 2.6f) * (0.25f * outBeat + 0.45f * w2);
      // Wing angles are assigned outright and not added, so nothing from the base animation
      // carries over. The left values mirror the right by sign in the last two angle fields.
      this.zWingForeR.f_104203_ = -0.45f - w2 * 0.3f;
      this.zWingForeL.f_104203_ = -0.45f - w2 * 0.3f;
      this.zWingHindR.f_104203_ = -0.45f - w2 * 0.25f;
      this.zWingHindL.f_104203_ = -0.45f - w2 * 0.25f;
      this.zWingForeR.f_104205_ = -0.55f - w2 * 0.35f - beat;
      this.zWingForeL.f_104205_ = 0.55f + w2 * 0.35f + beat;
      this.zWingForeR.f_104204_ = -0.35f + w2 * 0.3f;
      this.zWingForeL.f_104204_ = 0.35f - w2 * 0.3f;
      // The hind wings take 0.8 of the beat, so their flap is smaller than the fore wings'.
      this.zWingHindR.f_104205_ = -1.05f - w2 * 0.3f - beat * 0.8f;
      this.zWingHindL.f_104205_ = 1.05f + w2 * 0.3f + beat * 0.8f;
      this.zWingHindR.f_104204_ = -0.3f + w2 * 0.25f;
      this.zWingHindL.f_104204_ = 0.3f - w2 * 0.25f;
   }

   /**
    * Applies the slap and buzz poses of the morph onto the given humanoid model,
    * and syncs the player's outer layer parts when it is a player model.
    */
   public static void posePlayer(HumanoidModel<?> armorModel, SuzumeSmileBeegirlModel<?> morph, float limbSwing, float limbSwingAmount, float ageInTicks)
   {
      // slaps, claw slap-out
      float slp = Mth.m_14036_(morph.slaps, 0, 1);
      // This repeats the weight math of setupAnim line for line; if either copy changes, the other
      // must change too or the two models will no longer match.
      float s1r = Mth.m_14036_((slp - 0f) / 0.25f, 0, 1);
      float s1 = s1r * s1r * (3 - 2 * s1r);
      float s2r = Mth.m_14036_((slp - 0.78f) / 0.22f, 0, 1);
      float sWith = s1 * (1 - s2r * s2r * (3 - 2 * s2r));
      float sEarly = Mth.m_14036_((slp - 0.3f) / 0.08f, 0, 1) * (1 - Mth.m_14036_((slp - 0.4f) / 0.2f, 0, 1));
      float sRise = Mth.m_14036_((slp - 0.38f) / 0.08f, 0, 1) * (1 - Mth.m_14036_((slp - 0.48f) / 0.2f, 0, 1));
      float sSlap = Mth.m_14036_((slp - 0.46f) / 0.08f, 0, 1) * (1 - Mth.m_14036_((slp - 0.56f) / 0.2f, 0, 1));
      float sLate = Mth.m_14036_((slp - 0.54f) / 0.08f, 0, 1) * (1 - Mth.m_14036_((slp - 0.64f) / 0.2f, 0, 1));
      // buzz
      float bzz = Mth.m_14036_(morph.buzz, 0, 1);
      float w1r = Mth.m_14036_((bzz - 0f) / 0.04f, 0, 1);
      float w1 = w1r * w1r * (3 - 2 * w1r);
      float w2r = Mth.m_14036_((bzz - 0.92f) / 0.08f, 0, 1);
      float w2 = w1 * (1 - w2r * w2r * (3 - 2 * w2r));

      // Writes the same offsets and blends as setupAnim onto the given model's f_102811_,
      // f_102812_, f_102810_ and f_102808_ parts, adding to whatever pose that model already
      // holds.
      armorModel.f_102811_.f_104205_ += sWith * (1.3f - sEarly * 1.7f) + w2 * 0.35f;
      armorModel.f_102812_.f_104205_ -= sWith * (1.3f - sRise * 1.7f) + w2 * 0.35f;
      armorModel.f_102811_.f_104203_ = armorModel.f_102811_.f_104203_ * (1 - sWith) - sWith * (0.6f + sEarly * 1.0f);
      armorModel.f_102812_.f_104203_ = armorModel.f_102812_.f_104203_ * (1 - sWith) - sWith * (0.6f + sRise * 1.0f);
      armorModel.f_102810_.f_104204_ += sWith * (sEarly - sRise + sSlap - sLate) * 0.25f;
      armorModel.f_102808_.f_104203_ -= w2 * 0.12f;
      // Copied after the head tilt so f_102809_ includes it.
      armorModel.f_102809_.m_104315_(armorModel.f_102808_);

      // Only a PlayerModel has the extra parts below. Each one copies its counterpart after all
      // the angles above are written, so the copies pick up the slap and buzz offsets.
      if (armorModel instanceof PlayerModel<?> player)
      {
         player.f_103378_.m_104315_(player.f_102810_);
         player.f_103375_.m_104315_(player.f_102811_);
         player.f_103374_.m_104315_(player.f_102812_);
         player.f_103377_.m_104315_(player.f_102813_);
         player.f_103376_.m_104315_(player.f_102814_);
      }
   }

   @Override
   public void m_7695_(PoseStack matrixStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
   {
      // Only the part tree rooted at f_102810_ is given the buffer, so the head and limb parts
      // registered in createBodyLayer are not drawn by this model.
      this.f_102810_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
   }

   /**
    * Returns false for either arm and draws nothing; none of the parameters are read.
    */
   public boolean renderFirstPersonArm(PoseStack matrixStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean leftHand)
   {
      return false;
   }
}
