/*
 * Builds a square framed barrier panel, about 32 px across, with a flat veil inside the frame and
 * a second veil that shows only while flash is above 0.01. A caller writes flash. m_6973_ then
 * swells the panel by up to 4 percent in two axes. m_7695_ draws the panel with the flash veil
 * hidden, then draws that veil alone with its colour and alpha scaled by flash.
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

/**
 * A framed barrier panel, plus a veil drawn over it that fades with {@link #flash}.
 */
public class KoteBarrierModel<T extends Entity> extends EntityModel<T>
{
  public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "kote_barrier"), "main");
  public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/kote_barrier.png");
  public static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/kote_barrier_glow.png");

  /** How much the panel grows at full flash. */
  private static final float POP = 0.04f;

  /** Flash strength, clamped to 0..1 where used. */
  public float flash;

  /**
   * flashVeil is a child of panel, so it picks up panel's scale when drawn with panel's transform.
   */
  private final ModelPart panel;
  private final ModelPart flashVeil;

  public KoteBarrierModel(ModelPart root) {
    this.panel = root.m_171324_("panel");
    this.flashVeil = panel.m_171324_("flashVeil");
  }

  public static LayerDefinition createBodyLayer() {
    MeshDefinition mesh = new MeshDefinition();
    // The variable named root holds the panel part returned from this call, so veil and flashVeil
    // below are added under panel, which is where the constructor looks for flashVeil.
    PartDefinition root = mesh.m_171576_()
        .m_171599_("panel", CubeListBuilder.m_171558_()
            .m_171514_(59, 31).m_171488_(-16.0F, -14.5F, -0.25F, 1.5F, 29.0F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(10, 0).m_171488_(-15.5F, -14.47F, -0.75F, 0.5F, 29.0F, 1.5F, new CubeDeformation(0.0F))
            .m_171514_(0, 0).m_171488_(-15.875F, -14.53F, -0.625F, 1.25F, 29.0F, 1.25F, new CubeDeformation(0.0F))
            .m_171514_(63, 31).m_171488_(14.5F, -14.5F, -0.25F, 1.5F, 29.0F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(14, 0).m_171488_(15.0F, -14.47F, -0.75F, 0.5F, 29.0F, 1.5F, new CubeDeformation(0.0F))
            .m_171514_(5, 0).m_171488_(14.625F, -14.53F, -0.625F, 1.25F, 29.0F, 1.25F, new CubeDeformation(0.0F))
            .m_171514_(0, 76).m_171488_(-14.5F, -16.0F, -0.25F, 29.0F, 1.5F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(0, 74).m_171488_(-14.47F, -15.5F, -0.75F, 29.0F, 0.5F, 1.5F, new CubeDeformation(0.0F))
            .m_171514_(8, 67).m_171488_(-14.53F, -15.875F, -0.625F, 29.0F, 1.25F, 1.25F, new CubeDeformation(0.0F))
            .m_171514_(59, 76).m_171488_(-14.5F, 14.5F, -0.25F, 29.0F, 1.5F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(61, 74).m_171488_(-14.47F, 15.0F, -0.75F, 29.0F, 0.5F, 1.5F, new CubeDeformation(0.0F))
            .m_171514_(0, 71).m_171488_(-14.53F, 14.625F, -0.625F, 29.0F, 1.25F, 1.25F, new CubeDeformation(0.0F))
            .m_171514_(48, 61).m_171488_(-17.25F, -15.75F, -1.25F, 4.0F, 1.0F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(67, 31).m_171488_(-15.75F, -17.25F, -1.22F, 1.0F, 4.0F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(95, 31).m_171488_(-16.875F, -16.875F, -1.28F, 3.25F, 3.25F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(61, 61).m_171488_(-17.25F, 14.75F, -1.25F, 4.0F, 1.0F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(74, 31).m_171488_(-15.75F, 13.25F, -1.22F, 1.0F, 4.0F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(107, 31).m_171488_(-16.875F, 13.625F, -1.28F, 3.25F, 3.25F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(74, 61).m_171488_(13.25F, -15.75F, -1.25F, 4.0F, 1.0F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(81, 31).m_171488_(14.75F, -17.25F, -1.22F, 1.0F, 4.0F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(0, 61).m_171488_(13.625F, -16.875F, -1.28F, 3.25F, 3.25F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(87, 61).m_171488_(13.25F, 14.75F, -1.25F, 4.0F, 1.0F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(88, 31).m_171488_(14.75F, 13.25F, -1.22F, 1.0F, 4.0F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(12, 61).m_171488_(13.625F, 13.625F, -1.28F, 3.25F, 3.25F, 2.5F, new CubeDeformation(0.0F))
            .m_171514_(61, 71).m_171488_(-1.25F, -15.75F, -1.0F, 2.5F, 1.0F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(24, 61).m_171488_(-0.5F, -16.5F, -0.97F, 1.0F, 2.5F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(100, 61).m_171488_(-1.0F, -16.25F, -1.03F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(70, 71).m_171488_(-1.25F, 14.75F, -1.0F, 2.5F, 1.0F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(30, 61).m_171488_(-0.5F, 14.0F, -0.97F, 1.0F, 2.5F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(108, 61).m_171488_(-1.0F, 14.25F, -1.03F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(79, 71).m_171488_(-16.5F, -0.5F, -1.0F, 2.5F, 1.0F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(36, 61).m_171488_(-15.75F, -1.25F, -0.97F, 1.0F, 2.5F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(116, 61).m_171488_(-16.25F, -1.0F, -1.03F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(88, 71).m_171488_(14.0F, -0.5F, -1.0F, 2.5F, 1.0F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(42, 61).m_171488_(14.75F, -1.25F, -0.97F, 1.0F, 2.5F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(0, 67).m_171488_(14.25F, -1.0F, -1.03F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));
    // The plain veil is never hidden, so it is drawn in every panel pass.
    root.m_171599_("veil", CubeListBuilder.m_171558_()
        .m_171514_(18, 0).m_171488_(-14.5F, -14.5F, -0.25F, 29.0F, 29.0F, 0.5F, new CubeDeformation(0.0F)),
        PartPose.m_171419_(0.0F, 0.0F, 0.0F));
    // Sits slightly in front of and behind the plain veil, 1 px deep against 0.5 px.
    root.m_171599_("flashVeil", CubeListBuilder.m_171558_()
        .m_171514_(0, 31).m_171488_(-14.25F, -14.25F, -0.5F, 28.5F, 28.5F, 1.0F, new CubeDeformation(0.0F)),
        PartPose.m_171419_(0.0F, 0.0F, 0.0F));
    // Texture offsets above assume a 128 by 128 texture.
    return LayerDefinition.m_171565_(mesh, 128, 128);
  }

  @Override
  public void m_6973_(T entity, float walkSpeed, float walkPos, float age, float yaw, float pitch)
  {
    // Clamping keeps the swell within 1.0..1.04; flash 0.5 gives 1.02 and flash 3 gives 1.04.
    float brightness = Mth.m_14036_(flash, 0.0F, 1.0F);
    // Swell the panel around its origin with the flash.
    panel.f_233553_ = 1.0F + POP * brightness;
    panel.f_233554_ = 1.0F + POP * brightness;
  }

  @Override
  public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha)
  {
    float brightness = Mth.m_14036_(flash, 0.0F, 1.0F);

    // The flash veil is hidden for the panel pass, then drawn alone, faded by the flash.
    flashVeil.f_104207_ = false;
    panel.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
    // Near-zero flash skips the extra pass.
    if (brightness > 0.01F) {
      flashVeil.f_104207_ = true;
      pose.m_85836_();
      // Drawing a child directly does not apply its parent's transform, so panel's transform,
      // including the flash swell, is applied here first.
      panel.m_104299_(pose);
      // Colour and alpha scale together, so at flash 0.5 the veil is drawn at half colour and half
      // alpha.
      flashVeil.m_104306_(pose, buffer, light, overlay, red * brightness, green * brightness, blue * brightness, alpha * brightness);
      pose.m_85849_();
    }
  }
}
