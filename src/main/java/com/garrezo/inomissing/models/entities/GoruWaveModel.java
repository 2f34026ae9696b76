/*
 * Builds and animates a wave-shaped entity model made of six identical slices laid side by side
 * along x, each a stack of cubes with a smaller lip part on its top front. createBodyLayer defines
 * the mesh once on a 128 by 128 texture. The constructor takes the resulting root and keeps
 * references to the root, each slice and each lip. The per-frame method poses those parts from the
 * public rise, curl, fall and width fields, which a caller sets before it runs. Rendering goes
 * through the root part, under which every slice and lip is defined.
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

public class GoruWaveModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "goru_wave"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/goru_wave.png");
    /**
     * Matches the six slices s0 to s5, and is also the upper bound that width is clamped to in the
     * pose method.
     */
    public static final int SLICES = 6;
    private final ModelPart wave; 
    private final ModelPart s0, lip0, s1, lip1, s2, lip2, s3, lip3, s4, lip4, s5, lip5;
    /**
     * Animation inputs are public and mutable so a caller can set them before each pose pass. When
     * read, rise, curl and fall are clamped to 0..1 and width to 1..SLICES, so out-of-range values
     * are tolerated. The defaults give full rise and curl, no fall and all six slices shown.
     */
    public float rise = 1.0F;  
    public float curl = 1.0F;  
    public float fall = 0.0F;  
    public float width = 6.0F; 
    /**
     * Expects the root built from createBodyLayer's definition. The names looked up here (wave, s0
     * to s5, and lip under each slice) must match the names given there.
     */
    public GoruWaveModel(ModelPart root){
      this.wave = root.m_171324_("wave");
      this.s0 = wave.m_171324_("s0"); this.lip0 = s0.m_171324_("lip");
      this.s1 = wave.m_171324_("s1"); this.lip1 = s1.m_171324_("lip");
      this.s2 = wave.m_171324_("s2"); this.lip2 = s2.m_171324_("lip");
      this.s3 = wave.m_171324_("s3"); this.lip3 = s3.m_171324_("lip");
      this.s4 = wave.m_171324_("s4"); this.lip4 = s4.m_171324_("lip");
      this.s5 = wave.m_171324_("s5"); this.lip5 = s5.m_171324_("lip");
    }
  
    /**
     * Each slice is the same eight cubes, each 16 wide from x -8 to 8. They stack 4 high from y -4
     * up to -28, with a 3-high cap reaching -31. Their front faces go from z -8 back to -5 and
     * then forward to -14, so the upper part leans out over the base.
     */
    public static LayerDefinition createBodyLayer(){
      MeshDefinition m = new MeshDefinition();
      PartDefinition r = m.m_171576_();
  
      // The root is offset by 24 on y, and the slice cubes extend from y 0 up to -31 relative to
      // it.
      PartDefinition wave = r.m_171599_("wave", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
  
      // Slice offsets along x are -40, -24, -8, 8, 24 and 40. They are 16 apart, matching each
      // slice's 16-unit cube width, so the six slices touch without gaps over x -48 to 48, centred
      // on the root.
      PartDefinition s0 = wave.m_171599_("s0", CubeListBuilder.m_171558_()
        .m_171514_(0,0).m_171488_(-8.0F,-4.0F,-8.0F, 16,4,26, new CubeDeformation(0))
        .m_171514_(0,30).m_171488_(-8.0F,-8.0F,-6.0F, 16,4,20, new CubeDeformation(0))
        .m_171514_(0,54).m_171488_(-8.0F,-12.0F,-5.0F, 16,4,15, new CubeDeformation(0))
        .m_171514_(62,54).m_171488_(-8.0F,-16.0F,-5.0F, 16,4,12, new CubeDeformation(0))
        .m_171514_(0,73).m_171488_(-8.0F,-20.0F,-6.0F, 16,4,11, new CubeDeformation(0))
        .m_171514_(54,73).m_171488_(-8.0F,-24.0F,-8.0F, 16,4,11, new CubeDeformation(0))
        .m_171514_(0,88).m_171488_(-8.0F,-28.0F,-11.0F, 16,4,13, new CubeDeformation(0))
        .m_171514_(58,88).m_171488_(-8.0F,-31.0F,-14.0F, 16,3,14, new CubeDeformation(0)),
        PartPose.m_171419_(-40.0F, 0.0F, 0.0F));
  
      // The lip pivot at (0, -29.5, -14) is halfway up the 3-high top cube (y -31 to -28) and on
      // its front face at z -14, so the lip's tilt swings it about the crest's leading edge.
      s0.m_171599_("lip", CubeListBuilder.m_171558_()
        .m_171514_(0,105).m_171488_(-8.0F,-1.5F,-6.0F, 16,3,6.5F, new CubeDeformation(0))
        .m_171514_(45,105).m_171488_(-8.0F,1.5F,-6.5F, 16,3,3, new CubeDeformation(0))
        .m_171514_(83,105).m_171488_(-6.0F,4.0F,-6.0F, 2.5F,4,2.5F, new CubeDeformation(0))
        .m_171514_(93,105).m_171488_(2.5F,4.0F,-5.5F, 2,3,2, new CubeDeformation(0)),
        PartPose.m_171419_(0.0F, -29.5F, -14.0F));
  
      PartDefinition s1 = wave.m_171599_("s1", CubeListBuilder.m_171558_()
        .m_171514_(0,0).m_171488_(-8.0F,-4.0F,-8.0F, 16,4,26, new CubeDeformation(0))
        .m_171514_(0,30).m_171488_(-8.0F,-8.0F,-6.0F, 16,4,20, new CubeDeformation(0))
        .m_171514_(0,54).m_171488_(-8.0F,-12.0F,-5.0F, 16,4,15, new CubeDeformation(0))
        .m_171514_(62,54).m_171488_(-8.0F,-16.0F,-5.0F, 16,4,12, new CubeDeformation(0))
        .m_171514_(0,73).m_171488_(-8.0F,-20.0F,-6.0F, 16,4,11, new CubeDeformation(0))
        .m_171514_(54,73).m_171488_(-8.0F,-24.0F,-8.0F, 16,4,11, new CubeDeformation(0))
        .m_171514_(0,88).m_171488_(-8.0F,-28.0F,-11.0F, 16,4,13, new CubeDeformation(0))
        .m_171514_(58,88).m_171488_(-8.0F,-31.0F,-14.0F, 16,3,14, new CubeDeformation(0)),
        PartPose.m_171419_(-24.0F, 0.0F, 0.0F));
  
      s1.m_171599_("lip", CubeListBuilder.m_171558_()
        .m_171514_(0,105).m_171488_(-8.0F,-1.5F,-6.0F, 16,3,6.5F, new CubeDeformation(0))
        .m_171514_(45,105).m_171488_(-8.0F,1.5F,-6.5F, 16,3,3, new CubeDeformation(0))
        .m_171514_(83,105).m_171488_(-6.0F,4.0F,-6.0F, 2.5F,4,2.5F, new CubeDeformation(0))
        .m_171514_(93,105).m_171488_(2.5F,4.0F,-5.5F, 2,3,2, new CubeDeformation(0)),
        PartPose.m_171419_(0.0F, -29.5F, -14.0F));
  
      PartDefinition s2 = wave.m_171599_("s2", CubeListBuilder.m_171558_()
        .m_171514_(0,0).m_171488_(-8.0F,-4.0F,-8.0F, 16,4,26, new CubeDeformation(0))
        .m_171514_(0,30).m_171488_(-8.0F,-8.0F,-6.0F, 16,4,20, new CubeDeformation(0))
        .m_171514_(0,54).m_171488_(-8.0F,-12.0F,-5.0F, 16,4,15, new CubeDeformation(0))
        .m_171514_(62,54).m_171488_(-8.0F,-16.0F,-5.0F, 16,4,12, new CubeDeformation(0))
        .m_171514_(0,73).m_171488_(-8.0F,-20.0F,-6.0F, 16,4,11, new CubeDeformation(0))
        .m_171514_(54,73).m_171488_(-8.0F,-24.0F,-8.0F, 16,4,11, new CubeDeformation(0))
        .m_171514_(0,88).m_171488_(-8.0F,-28.0F,-11.0F, 16,4,13, new CubeDeformation(0))
        .m_171514_(58,88).m_171488_(-8.0F,-31.0F,-14.0F, 16,3,14, new CubeDeformation(0)),
        PartPose.m_171419_(-8.0F, 0.0F, 0.0F));
  
      s2.m_171599_("lip", CubeListBuilder.m_171558_()
        .m_171514_(0,105).m_171488_(-8.0F,-1.5F,-6.0F, 16,3,6.5F, new CubeDeformation(0))
        .m_171514_(45,105).m_171488_(-8.0F,1.5F,-6.5F, 16,3,3, new CubeDeformation(0))
        .m_171514_(83,105).m_171488_(-6.0F,4.0F,-6.0F, 2.5F,4,2.5F, new CubeDeformation(0))
        .m_171514_(93,105).m_171488_(2.5F,4.0F,-5.5F, 2,3,2, new CubeDeformation(0)),
        PartPose.m_171419_(0.0F, -29.5F, -14.0F));
  
      PartDefinition s3 = wave.m_171599_("s3", CubeListBuilder.m_171558_()
        .m_171514_(0,0).m_171488_(-8.0F,-4.0F,-8.0F, 16,4,26, new CubeDeformation(0))
        .m_171514_(0,30).m_171488_(-8.0F,-8.0F,-6.0F, 16,4,20, new CubeDeformation(0))
        .m_171514_(0,54).m_171488_(-8.0F,-12.0F,-5.0F, 16,4,15, new CubeDeformation(0))
        .m_171514_(62,54).m_171488_(-8.0F,-16.0F,-5.0F, 16,4,12, new CubeDeformation(0))
        .m_171514_(0,73).m_171488_(-8.0F,-20.0F,-6.0F, 16,4,11, new CubeDeformation(0))
        .m_171514_(54,73).m_171488_(-8.0F,-24.0F,-8.0F, 16,4,11, new CubeDeformation(0))
        .m_171514_(0,88).m_171488_(-8.0F,-28.0F,-11.0F, 16,4,13, new CubeDeformation(0))
        .m_171514_(58,88).m_171488_(-8.0F,-31.0F,-14.0F, 16,3,14, new CubeDeformation(0)),
        PartPose.m_171419_(8.0F, 0.0F, 0.0F));
  
      s3.m_171599_("lip", CubeListBuilder.m_171558_()
        .m_171514_(0,105).m_171488_(-8.0F,-1.5F,-6.0F, 16,3,6.5F, new CubeDeformation(0))
        .m_171514_(45,105).m_171488_(-8.0F,1.5F,-6.5F, 16,3,3, new CubeDeformation(0))
        .m_171514_(83,105).m_171488_(-6.0F,4.0F,-6.0F, 2.5F,4,2.5F, new CubeDeformation(0))
        .m_171514_(93,105).m_171488_(2.5F,4.0F,-5.5F, 2,3,2, new CubeDeformation(0)),
        PartPose.m_171419_(0.0F, -29.5F, -14.0F));
  
      // s3 to s5 mirror s2 to s0 across x = 0, and the visibility thresholds in the pose method
      // pair them the same way: s2 with s3, s1 with s4, s0 with s5.
      PartDefinition s4 = wave.m_171599_("s4", CubeListBuilder.m_171558_()
        .m_171514_(0,0).m_171488_(-8.0F,-4.0F,-8.0F, 16,4,26, new CubeDeformation(0))
        .m_171514_(0,30).m_171488_(-8.0F,-8.0F,-6.0F, 16,4,20, new CubeDeformation(0))
        .m_171514_(0,54).m_171488_(-8.0F,-12.0F,-5.0F, 16,4,15, new CubeDeformation(0))
        .m_171514_(62,54).m_171488_(-8.0F,-16.0F,-5.0F, 16,4,12, new CubeDeformation(0))
        .m_171514_(0,73).m_171488_(-8.0F,-20.0F,-6.0F, 16,4,11, new CubeDeformation(0))
        .m_171514_(54,73).m_171488_(-8.0F,-24.0F,-8.0F, 16,4,11, new CubeDeformation(0))
        .m_171514_(0,88).m_171488_(-8.0F,-28.0F,-11.0F, 16,4,13, new CubeDeformation(0))
        .m_171514_(58,88).m_171488_(-8.0F,-31.0F,-14.0F, 16,3,14, new CubeDeformation(0)),
        PartPose.m_171419_(24.0F, 0.0F, 0.0F));
  
      s4.m_171599_("lip", CubeListBuilder.m_171558_()
        .m_171514_(0,105).m_171488_(-8.0F,-1.5F,-6.0F, 16,3,6.5F, new CubeDeformation(0))
        .m_171514_(45,105).m_171488_(-8.0F,1.5F,-6.5F, 16,3,3, new CubeDeformation(0))
        .m_171514_(83,105).m_171488_(-6.0F,4.0F,-6.0F, 2.5F,4,2.5F, new CubeDeformation(0))
        .m_171514_(93,105).m_171488_(2.5F,4.0F,-5.5F, 2,3,2, new CubeDeformation(0)),
        PartPose.m_171419_(0.0F, -29.5F, -14.0F));
  
      PartDefinition s5 = wave.m_171599_("s5", CubeListBuilder.m_171558_()
        .m_171514_(0,0).m_171488_(-8.0F,-4.0F,-8.0F, 16,4,26, new CubeDeformation(0))
        .m_171514_(0,30).m_171488_(-8.0F,-8.0F,-6.0F, 16,4,20, new CubeDeformation(0))
        .m_171514_(0,54).m_171488_(-8.0F,-12.0F,-5.0F, 16,4,15, new CubeDeformation(0))
        .m_171514_(62,54).m_171488_(-8.0F,-16.0F,-5.0F, 16,4,12, new CubeDeformation(0))
        .m_171514_(0,73).m_171488_(-8.0F,-20.0F,-6.0F, 16,4,11, new CubeDeformation(0))
        .m_171514_(54,73).m_171488_(-8.0F,-24.0F,-8.0F, 16,4,11, new CubeDeformation(0))
        .m_171514_(0,88).m_171488_(-8.0F,-28.0F,-11.0F, 16,4,13, new CubeDeformation(0))
        .m_171514_(58,88).m_171488_(-8.0F,-31.0F,-14.0F, 16,3,14, new CubeDeformation(0)),
        PartPose.m_171419_(40.0F, 0.0F, 0.0F));
  
      s5.m_171599_("lip", CubeListBuilder.m_171558_()
        .m_171514_(0,105).m_171488_(-8.0F,-1.5F,-6.0F, 16,3,6.5F, new CubeDeformation(0))
        .m_171514_(45,105).m_171488_(-8.0F,1.5F,-6.5F, 16,3,3, new CubeDeformation(0))
        .m_171514_(83,105).m_171488_(-6.0F,4.0F,-6.0F, 2.5F,4,2.5F, new CubeDeformation(0))
        .m_171514_(93,105).m_171488_(2.5F,4.0F,-5.5F, 2,3,2, new CubeDeformation(0)),
        PartPose.m_171419_(0.0F, -29.5F, -14.0F));
  
      // UV origins in the builders above reach up to (93, 105), which lies inside the 128 by 128
      // texture size given here.
      return LayerDefinition.m_171565_(m, 128, 128);
    }
  
    /**
     * Recomputes every slice and lip value from the clamped inputs and ageInTicks on each call, so
     * no pose value depends on the previous frame.
     */
    @Override
    public void m_6973_(T e, float limbSwing, float limbSwingAmount, float ageInTicks, float yaw, float pitch){
      float t = ageInTicks;
      float rise = Mth.m_14036_(this.rise, 0f, 1f);
      float curl = Mth.m_14036_(this.curl, 0f, 1f);
      float fall = Mth.m_14036_(this.fall, 0f, 1f);
      // With the thresholds below, width*0.5 must exceed 0.5, 1.5 or 2.5. Width above 1 shows s2
      // and s3, above 3 adds s1 and s4, and above 5 adds s0 and s5. At exactly 1 no slice is
      // shown; at 4 the middle four are.
      float width = Mth.m_14036_(this.width, 1f, SLICES);
  
      // Fall takes away up to 85 percent of rise. For example, rise 1 and fall 0 give 1.0; rise 1
      // and fall 1 give 0.15; rise 0.5 and fall 0.5 give 0.5 * 0.575 = 0.2875.
      float heightScaleY = rise * (1.0F - 0.85F * fall); 
  
      // slices are shown outward from the centre as width grows
      // s0
      s0.f_104207_ = (2.5f < width * 0.5f);
      // Phase offsets step by 1.3 per slice (0.0, 1.3, up to 6.5), so neighbouring slices get
      // different w values at the same t. The 0.035 factor keeps w's share of the height factor
      // small.
      float w0 = Mth.m_14031_(0.45f * t + 0.0f) * 0.035f; 
      // The 0.02 floor keeps this value positive even when rise is 0 or the product drops toward
      // zero; for example, rise 0 gives 0.02 rather than 0.
      s0.f_233554_ = Math.max(0.02f, heightScaleY * (1f + w0));
      // Grows linearly with fall from 1.0 to 1.35, independent of rise, curl and width.
      s0.f_233555_ = 1.0f + 0.35f * fall; 
      // Each slice gets a constant (0, 0.69, -0.7, 0.01, 0.68, -0.7) written on every call, so any
      // change made to this value elsewhere is overwritten each frame.
      s0.f_104202_ = 0.0f;
      // Lip tilt is 1.1*curl minus 0.9*fall. Curl 1 and fall 0 give 1.1; curl 0 and fall 1 give
      // -0.9; both at 1 give 0.2.
      float segTiltNear =  1.1f * curl; float segTiltFar = -0.9f * fall; lip0.f_104203_ = segTiltNear + segTiltFar;
  
      // s1
      s1.f_104207_ = (1.5f < width * 0.5f);
      float w1 = Mth.m_14031_(0.45f * t + 1.3f) * 0.035f;
      s1.f_233554_ = Math.max(0.02f, heightScaleY * (1f + w1));
      s1.f_233555_ = 1.0f + 0.35f * fall; 
      s1.f_104202_ = 0.69f;
      segTiltNear =  1.1f * curl; segTiltFar = -0.9f * fall; lip1.f_104203_ = segTiltNear + segTiltFar;
  
      // s2
      s2.f_104207_ = (0.5f < width * 0.5f);
      float w2 = Mth.m_14031_(0.45f * t + 2.6f) * 0.035f;
      s2.f_233554_ = Math.max(0.02f, heightScaleY * (1f + w2));
      s2.f_233555_ = 1.0f + 0.35f * fall;
      s2.f_104202_ = -0.7f;
      segTiltNear =  1.1f * curl; segTiltFar = -0.9f * fall; lip2.f_104203_ = segTiltNear + segTiltFar;
  
      // s3
      s3.f_104207_ = (0.5f < width * 0.5f);
      // Same formulas as the other slices; only the phase offset (3.9 here) and the constant below
      // differ from s2.
      float w3 = Mth.m_14031_(0.45f * t + 3.9f) * 0.035f;
      s3.f_233554_ = Math.max(0.02f, heightScaleY * (1f + w3));
      s3.f_233555_ = 1.0f + 0.35f * fall;
      s3.f_104202_ = 0.01f;
      segTiltNear =  1.1f * curl; segTiltFar = -0.9f * fall; lip3.f_104203_ = segTiltNear + segTiltFar;
  
      // s4
      s4.f_104207_ = (1.5f < width * 0.5f);
      float w4 = Mth.m_14031_(0.45f * t + 5.2f) * 0.035f;
      s4.f_233554_ = Math.max(0.02f, heightScaleY * (1f + w4));
      s4.f_233555_ = 1.0f + 0.35f * fall;
      s4.f_104202_ = 0.68f;
      segTiltNear =  1.1f * curl; segTiltFar = -0.9f * fall; lip4.f_104203_ = segTiltNear + segTiltFar;
  
      // s5
      s5.f_104207_ = (2.5f < width * 0.5f);
      float w5 = Mth.m_14031_(0.45f * t + 6.5f) * 0.035f;
      s5.f_233554_ = Math.max(0.02f, heightScaleY * (1f + w5));
      s5.f_233555_ = 1.0f + 0.35f * fall;
      s5.f_104202_ = -0.7f;
      // The locals segTiltNear and segTiltFar are reassigned from the same inputs for each lip, so
      // all six lips end with equal tilt. Giving one lip a different tilt means editing its own
      // line.
      segTiltNear =  1.1f * curl; segTiltFar = -0.9f * fall; lip5.f_104203_ = segTiltNear + segTiltFar;
    }
  
    @Override 
    public void m_7695_(PoseStack ms, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a){
      // Only the root is drawn directly; the slices and lips were defined under it in
      // createBodyLayer and are drawn with it, using the colour and light values passed in.
      wave.m_104306_(ms, vc, light, overlay, r, g, b, a);
    }
}
