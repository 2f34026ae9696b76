/*
 * Builds and animates a humanoid morph whose head is replaced by a layered alpaca neck, head and
 * jaw, and copies the same body motion onto a second humanoid model. createBodyLayer defines the
 * mesh: four nested parts hang under the part named head, the body is a layered slab, and the arms
 * and legs are empty. The field initializers fetch the nested parts by the same string names, so
 * the names in both places must agree. On each pose call m_6973_ turns the public bite and alarm
 * fractions into eased weights that tilt the body and swing the neck, head and jaw. posePlayer
 * repeats the shared part of that math on another model so the two line up, and rendering draws
 * only f_102808_ and f_102810_.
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

/**
 * Generic over the entity being drawn. bite and alarm are plain public fields, so whoever sets
 * them before the pose call decides the animation. posePlayer reads the same instance's values
 * again.
 */
public class AlpacaSmileAlpacamanModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "alpaca_smile_alpacaman"), "main");

   public static final float BITE_TICKS = 12F;
   public static final float BITE_KEY = 7F;
   public static final float ALARM_TICKS = 40F;
   public static final float ALARM_KEY = 6F;

   /**
    * Bite progress, read by m_6973_ and posePlayer. Both clamp it to 0..1, so 1.5 poses exactly
    * like 1.0 and any negative value poses like 0, the resting pose. At 1.0 every bite weight has
    * faded back to zero as well.
    */
   public float bite = 0;
   /**
    * Alarm progress, clamped to 0..1 in the same way. At both 0 and 1 the alarm weight is zero,
    * and it is full only between 0.12 and 0.75.
    */
   public float alarm = 0;

   /**
    * Java runs these field initializers after super(root) returns, so whatever that call stores in
    * f_102808_ is visible here. Each later field reads the one before it, so these five
    * declarations must keep this order. The strings must match the names given to m_171599_ in
    * createBodyLayer, where aNeck0 is added under head, aNeck1 under aNeck0, and so on down to
    * aJaw.
    */
   private final ModelPart aNeck0 = this.f_102808_.m_171324_("aNeck0");
   private final ModelPart aNeck1 = this.aNeck0.m_171324_("aNeck1");
   private final ModelPart aNeck2 = this.aNeck1.m_171324_("aNeck2");
   private final ModelPart aHead = this.aNeck2.m_171324_("aHead");
   private final ModelPart aJaw = this.aHead.m_171324_("aJaw");

   /**
    * root goes straight to the superclass. It must carry the aNeck0 to aJaw nesting under
    * f_102808_, because the field initializers look those names up as soon as this call returns.
    */
   public AlpacaSmileAlpacamanModel(ModelPart root) {
      super(root);
   }

   /**
    * Static and holds no state, so each call builds a fresh mesh. It starts from the stock
    * humanoid mesh, adds parts under the names head, body and the four limb names, and hangs the
    * alpaca chain under head. It returns the result with a 128 by 128 size.
    */
   public static LayerDefinition createBodyLayer() {
      // The base humanoid mesh is built with CubeDeformation.f_171458_ and a 0 offset. Its root
      // part is fetched next so that every named part below attaches directly to it.
      MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition partdefinition = meshdefinition.m_171576_();
      // head gets an empty builder and a zero offset, so it has no boxes of its own and serves
      // only as the parent of the alpaca chain.
      PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // Each layer is three boxes at one height: a wide middle box and two narrower boxes directly
      // before and behind it along z, which gives a rounded cross-section. In the first layer the
      // middle box spans z −0.86 to 0.89 (−0.86 + 1.75). The front box ends at −0.86 (−1.485 +
      // 0.625) and the back box starts at 0.89, so the three abut without overlap. Layers step
      // down by about 0.5 in y, widening from 3.25 at the top to about 8.5 in the middle and
      // narrowing again to about 3 at the bottom.
      PartDefinition aNeck0 = head.m_171599_("aNeck0", CubeListBuilder.m_171558_().m_171514_(33, 52)
         .m_171488_(-1.6100F, -6.3600F, -0.8600F, 3.2500F, 0.5000F, 1.7500F, new CubeDeformation(0.0F))
         .m_171514_(84, 77)
         .m_171488_(-1.2350F, -6.3600F, -1.4850F, 2.5000F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(91, 77)
         .m_171488_(-1.2350F, -6.3600F, 0.8900F, 2.5000F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(92, 37)
         .m_171488_(-2.7310F, -5.8600F, -1.4810F, 5.4920F, 0.5000F, 2.9920F, new CubeDeformation(0.0F))
         .m_171514_(0, 69)
         .m_171488_(-2.1060F, -5.8600F, -2.4810F, 4.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(11, 69)
         .m_171488_(-2.1060F, -5.8600F, 1.5110F, 4.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(44, 22)
         .m_171488_(-3.3600F, -5.3600F, -1.8600F, 6.7500F, 0.5000F, 3.7500F, new CubeDeformation(0.0F))
         .m_171514_(28, 63)
         .m_171488_(-2.6100F, -5.3600F, -2.9850F, 5.2500F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(41, 63)
         .m_171488_(-2.6100F, -5.3600F, 1.8900F, 5.2500F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(25, 7)
         .m_171488_(-3.7310F, -4.8600F, -2.1060F, 7.4920F, 0.5000F, 4.2420F, new CubeDeformation(0.0F))
         .m_171514_(90, 59)
         .m_171488_(-2.8560F, -4.8600F, -3.3560F, 5.7420F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(104, 59)
         .m_171488_(-2.8560F, -4.8600F, 2.1360F, 5.7420F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(102, 0)
         .m_171488_(-3.9850F, -4.3600F, -2.2350F, 8.0000F, 0.5000F, 4.5000F, new CubeDeformation(0.0F))
         .m_171514_(32, 57)
         .m_171488_(-2.9850F, -4.3600F, -3.6100F, 6.0000F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
         .m_171514_(47, 57)
         .m_171488_(-2.9850F, -4.3600F, 2.2650F, 6.0000F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
         .m_171514_(0, 0)
         .m_171488_(-4.2310F, -3.8600F, -2.3560F, 8.4920F, 1.5000F, 4.7420F, new CubeDeformation(0.0F))
         .m_171514_(54, 45)
         .m_171488_(-3.2310F, -3.8600F, -3.8560F, 6.4920F, 1.5000F, 1.5000F, new CubeDeformation(0.0F))
         .m_171514_(70, 45)
         .m_171488_(-3.2310F, -3.8600F, 2.3860F, 6.4920F, 1.5000F, 1.5000F, new CubeDeformation(0.0F))
         .m_171514_(27, 0)
         .m_171488_(-4.2350F, -2.3600F, -2.3600F, 8.5000F, 0.5000F, 4.7500F, new CubeDeformation(0.0F))
         .m_171514_(105, 55)
         .m_171488_(-3.2350F, -2.3600F, -3.7350F, 6.5000F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
         .m_171514_(0, 57)
         .m_171488_(-3.2350F, -2.3600F, 2.3900F, 6.5000F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
         .m_171514_(0, 7)
         .m_171488_(-3.9810F, -1.8600F, -2.2310F, 7.9920F, 0.5000F, 4.4920F, new CubeDeformation(0.0F))
         .m_171514_(62, 57)
         .m_171488_(-2.9810F, -1.8600F, -3.6060F, 5.9920F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
         .m_171514_(77, 57)
         .m_171488_(-2.9810F, -1.8600F, 2.2610F, 5.9920F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
         .m_171514_(49, 7)
         .m_171488_(-3.7350F, -1.3600F, -2.1100F, 7.5000F, 0.5000F, 4.2500F, new CubeDeformation(0.0F))
         .m_171514_(0, 61)
         .m_171488_(-2.8600F, -1.3600F, -3.3600F, 5.7500F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(14, 61)
         .m_171488_(-2.8600F, -1.3600F, 2.1400F, 5.7500F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(65, 22)
         .m_171488_(-3.2310F, -0.8600F, -1.8560F, 6.4920F, 0.5000F, 3.7420F, new CubeDeformation(0.0F))
         .m_171514_(54, 63)
         .m_171488_(-2.4810F, -0.8600F, -2.9810F, 4.9920F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(67, 63)
         .m_171488_(-2.4810F, -0.8600F, 1.8860F, 4.9920F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(109, 37)
         .m_171488_(-2.6100F, -0.3600F, -1.4850F, 5.2500F, 0.5000F, 3.0000F, new CubeDeformation(0.0F))
         .m_171514_(99, 71)
         .m_171488_(-1.9850F, -0.3600F, -2.3600F, 4.0000F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
         .m_171514_(109, 71)
         .m_171488_(-1.9850F, -0.3600F, 1.5150F, 4.0000F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
         .m_171514_(43, 52)
         .m_171488_(-1.4810F, 0.1400F, -0.8560F, 2.9920F, 0.5000F, 1.7420F, new CubeDeformation(0.0F))
         .m_171514_(14, 81)
         .m_171488_(-1.1060F, 0.1400F, -1.3560F, 2.2420F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(20, 81)
         .m_171488_(-1.1060F, 0.1400F, 0.8860F, 2.2420F, 0.5000F, 0.5000F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // aNeck1 repeats the three-box layering and is offset by (0, −5, −0.3) from aNeck0's origin.
      // Its layers run from y −6.225 to about 0.525, so after the −5 shift they reach −11.225 to
      // −4.475 in aNeck0's frame. That range overlaps aNeck0's own span of −6.36 to 0.64, leaving
      // no gap between the segments.
      PartDefinition aNeck1 = aNeck0.m_171599_("aNeck1", CubeListBuilder.m_171558_().m_171514_(73, 52)
         .m_171488_(-1.3500F, -6.2250F, -0.8500F, 2.7500F, 0.3750F, 1.7500F, new CubeDeformation(0.0F))
         .m_171514_(122, 81)
         .m_171488_(-0.9750F, -6.2250F, -1.3500F, 2.0000F, 0.3750F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(0, 82)
         .m_171488_(-0.9750F, -6.2250F, 0.9000F, 2.0000F, 0.3750F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(82, 41)
         .m_171488_(-2.3460F, -5.8500F, -1.3460F, 4.7420F, 0.5000F, 2.7420F, new CubeDeformation(0.0F))
         .m_171514_(20, 75)
         .m_171488_(-1.7210F, -5.8500F, -2.0960F, 3.4920F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
         .m_171514_(29, 75)
         .m_171488_(-1.7210F, -5.8500F, 1.3960F, 3.4920F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
         .m_171514_(96, 32)
         .m_171488_(-2.9750F, -5.3500F, -1.7250F, 6.0000F, 0.5000F, 3.5000F, new CubeDeformation(0.0F))
         .m_171514_(22, 69)
         .m_171488_(-2.2250F, -5.3500F, -2.7250F, 4.5000F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(33, 69)
         .m_171488_(-2.2250F, -5.3500F, 1.7750F, 4.5000F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(23, 17)
         .m_171488_(-3.3460F, -4.8500F, -1.9710F, 6.7420F, 0.5000F, 3.9920F, new CubeDeformation(0.0F))
         .m_171514_(80, 63)
         .m_171488_(-2.5960F, -4.8500F, -3.0960F, 5.2420F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(93, 63)
         .m_171488_(-2.5960F, -4.8500F, 2.0210F, 5.2420F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(72, 12)
         .m_171488_(-3.6000F, -4.3500F, -2.1000F, 7.2500F, 0.5000F, 4.2500F, new CubeDeformation(0.0F))
         .m_171514_(28, 61)
         .m_171488_(-2.7250F, -4.3500F, -3.3500F, 5.5000F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(42, 61)
         .m_171488_(-2.7250F, -4.3500F, 2.1500F, 5.5000F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(73, 7)
         .m_171488_(-3.7210F, -3.8500F, -2.0960F, 7.4920F, 0.5000F, 4.2420F, new CubeDeformation(0.0F))
         .m_171514_(92, 57)
         .m_171488_(-2.8460F, -3.8500F, -3.4710F, 5.7420F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
         .m_171514_(107, 57)
         .m_171488_(-2.8460F, -3.8500F, 2.1460F, 5.7420F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
         .m_171514_(54, 0)
         .m_171488_(-3.8500F, -3.3500F, -2.2250F, 7.7500F, 1.0000F, 4.5000F, new CubeDeformation(0.0F))
         .m_171514_(86, 45)
         .m_171488_(-2.9750F, -3.3500F, -3.6000F, 6.0000F, 1.0000F, 1.3750F, new CubeDeformation(0.0F))
         .m_171514_(101, 45)
         .m_171488_(-2.9750F, -3.3500F, 2.2750F, 6.0000F, 1.0000F, 1.3750F, new CubeDeformation(0.0F))
         .m_171514_(97, 7)
         .m_171488_(-3.7210F, -2.3500F, -2.0960F, 7.4920F, 0.5000F, 4.2420F, new CubeDeformation(0.0F))
         .m_171514_(0, 59)
         .m_171488_(-2.8460F, -2.3500F, -3.4710F, 5.7420F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
         .m_171514_(15, 59)
         .m_171488_(-2.8460F, -2.3500F, 2.1460F, 5.7420F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
         .m_171514_(95, 12)
         .m_171488_(-3.6000F, -1.8500F, -2.1000F, 7.2500F, 0.3750F, 4.2500F, new CubeDeformation(0.0F))
         .m_171514_(56, 61)
         .m_171488_(-2.7250F, -1.8500F, -3.3500F, 5.5000F, 0.3750F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(70, 61)
         .m_171488_(-2.7250F, -1.8500F, 2.1500F, 5.5000F, 0.3750F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(45, 17)
         .m_171488_(-3.3460F, -1.4750F, -1.9710F, 6.7420F, 0.5000F, 3.9920F, new CubeDeformation(0.0F))
         .m_171514_(106, 63)
         .m_171488_(-2.5960F, -1.4750F, -3.0960F, 5.2420F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(0, 65)
         .m_171488_(-2.5960F, -1.4750F, 2.0210F, 5.2420F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(0, 37)
         .m_171488_(-2.9750F, -0.9750F, -1.7250F, 6.0000F, 0.5000F, 3.5000F, new CubeDeformation(0.0F))
         .m_171514_(44, 69)
         .m_171488_(-2.2250F, -0.9750F, -2.7250F, 4.5000F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(55, 69)
         .m_171488_(-2.2250F, -0.9750F, 1.7750F, 4.5000F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(34, 41)
         .m_171488_(-2.4710F, -0.4750F, -1.3460F, 4.9920F, 0.5000F, 2.7420F, new CubeDeformation(0.0F))
         .m_171514_(0, 73)
         .m_171488_(-1.8460F, -0.4750F, -2.2210F, 3.7420F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
         .m_171514_(10, 73)
         .m_171488_(-1.8460F, -0.4750F, 1.3960F, 3.7420F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
         .m_171514_(53, 52)
         .m_171488_(-1.4750F, 0.0250F, -0.8500F, 3.0000F, 0.5000F, 1.7500F, new CubeDeformation(0.0F))
         .m_171514_(26, 81)
         .m_171488_(-1.1000F, 0.0250F, -1.3500F, 2.2500F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(32, 81)
         .m_171488_(-1.1000F, 0.0250F, 0.9000F, 2.2500F, 0.5000F, 0.5000F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, -5.0F, -0.3F));
      // aNeck2 uses the same layering and is offset by (0, −5, −0.6) from aNeck1. The z offsets
      // down the chain (−0.3, then −0.6, then −0.5 for aHead) move each segment further along −z
      // as it rises.
      PartDefinition aNeck2 = aNeck1.m_171599_("aNeck2", CubeListBuilder.m_171558_().m_171514_(36, 77)
         .m_171488_(-1.2150F, -6.2150F, -0.7150F, 2.5000F, 0.5000F, 1.5000F, new CubeDeformation(0.0F))
         .m_171514_(5, 82)
         .m_171488_(-0.9650F, -6.2150F, -1.0900F, 2.0000F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
         .m_171514_(10, 82)
         .m_171488_(-0.9650F, -6.2150F, 0.7850F, 2.0000F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
         .m_171514_(97, 41)
         .m_171488_(-2.2110F, -5.7150F, -1.3360F, 4.4920F, 0.6250F, 2.7420F, new CubeDeformation(0.0F))
         .m_171514_(38, 75)
         .m_171488_(-1.7110F, -5.7150F, -2.0860F, 3.4920F, 0.6250F, 0.7500F, new CubeDeformation(0.0F))
         .m_171514_(47, 75)
         .m_171488_(-1.7110F, -5.7150F, 1.4060F, 3.4920F, 0.6250F, 0.7500F, new CubeDeformation(0.0F))
         .m_171514_(19, 37)
         .m_171488_(-2.8400F, -5.0900F, -1.7150F, 5.7500F, 0.5000F, 3.5000F, new CubeDeformation(0.0F))
         .m_171514_(66, 69)
         .m_171488_(-2.0900F, -5.0900F, -2.7150F, 4.2500F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(77, 69)
         .m_171488_(-2.0900F, -5.0900F, 1.7850F, 4.2500F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(86, 22)
         .m_171488_(-3.2110F, -4.5900F, -1.8360F, 6.4920F, 0.5000F, 3.7420F, new CubeDeformation(0.0F))
         .m_171514_(13, 65)
         .m_171488_(-2.4610F, -4.5900F, -2.9610F, 4.9920F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(26, 65)
         .m_171488_(-2.4610F, -4.5900F, 1.9060F, 4.9920F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(67, 17)
         .m_171488_(-3.4650F, -4.0900F, -1.9650F, 7.0000F, 0.5000F, 4.0000F, new CubeDeformation(0.0F))
         .m_171514_(39, 65)
         .m_171488_(-2.5900F, -4.0900F, -3.2150F, 5.2500F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(52, 65)
         .m_171488_(-2.5900F, -4.0900F, 2.0350F, 5.2500F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(79, 0)
         .m_171488_(-3.5860F, -3.5900F, -2.0860F, 7.2420F, 1.0000F, 4.2420F, new CubeDeformation(0.0F))
         .m_171514_(15, 49)
         .m_171488_(-2.7110F, -3.5900F, -3.3360F, 5.4920F, 1.0000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(29, 49)
         .m_171488_(-2.7110F, -3.5900F, 2.1560F, 5.4920F, 1.0000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(0, 17)
         .m_171488_(-3.4650F, -2.5900F, -2.0900F, 7.0000F, 0.5000F, 4.2500F, new CubeDeformation(0.0F))
         .m_171514_(65, 65)
         .m_171488_(-2.5900F, -2.5900F, -3.3400F, 5.2500F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(78, 65)
         .m_171488_(-2.5900F, -2.5900F, 2.1600F, 5.2500F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(89, 17)
         .m_171488_(-3.3360F, -2.0900F, -1.9610F, 6.7420F, 0.5000F, 3.9920F, new CubeDeformation(0.0F))
         .m_171514_(91, 65)
         .m_171488_(-2.5860F, -2.0900F, -3.2110F, 5.2420F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(104, 65)
         .m_171488_(-2.5860F, -2.0900F, 2.0310F, 5.2420F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(107, 22)
         .m_171488_(-3.2150F, -1.5900F, -1.8400F, 6.5000F, 0.5000F, 3.7500F, new CubeDeformation(0.0F))
         .m_171514_(0, 67)
         .m_171488_(-2.4650F, -1.5900F, -2.9650F, 5.0000F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(13, 67)
         .m_171488_(-2.4650F, -1.5900F, 1.9100F, 5.0000F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(38, 37)
         .m_171488_(-2.8360F, -1.0900F, -1.5860F, 5.7420F, 0.5000F, 3.2420F, new CubeDeformation(0.0F))
         .m_171514_(88, 69)
         .m_171488_(-2.0860F, -1.0900F, -2.5860F, 4.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(99, 69)
         .m_171488_(-2.0860F, -1.0900F, 1.6560F, 4.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(112, 41)
         .m_171488_(-2.3400F, -0.5900F, -1.3400F, 4.7500F, 0.5000F, 2.7500F, new CubeDeformation(0.0F))
         .m_171514_(56, 75)
         .m_171488_(-1.7150F, -0.5900F, -2.2150F, 3.5000F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
         .m_171514_(65, 75)
         .m_171488_(-1.7150F, -0.5900F, 1.4100F, 3.5000F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
         .m_171514_(63, 52)
         .m_171488_(-1.4610F, -0.0900F, -0.8360F, 2.9920F, 0.5000F, 1.7420F, new CubeDeformation(0.0F))
         .m_171514_(38, 81)
         .m_171488_(-1.0860F, -0.0900F, -1.3360F, 2.2420F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(44, 81)
         .m_171488_(-1.0860F, -0.0900F, 0.9060F, 2.2420F, 0.5000F, 0.5000F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, -5.0F, -0.6F));
      // aHead holds several stacks in one part. The first block of layers, from y −6.5 to about
      // −0.75, continues the neck shape. A second block, from y −8.225 to −3.725, sits further
      // along +z, and a third block, from y −4.715 to −0.59, sits along −z. A block of thin
      // 0.25-high layers reaches z −5.595. The last eight boxes are a left and a right three-box
      // stack rising to y −11.535 at x about ±2 to 3, plus two thin 0.3-wide boxes on opposite
      // sides.
      PartDefinition aHead = aNeck2.m_171599_("aHead", CubeListBuilder.m_171558_().m_171514_(82, 52)
         .m_171488_(-1.2500F, -6.5000F, -0.6250F, 2.5000F, 0.5000F, 1.7500F, new CubeDeformation(0.0F))
         .m_171514_(15, 82)
         .m_171488_(-1.0000F, -6.5000F, -1.1250F, 2.0000F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(20, 82)
         .m_171488_(-1.0000F, -6.5000F, 1.1250F, 2.0000F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(0, 45)
         .m_171488_(-2.1210F, -6.0000F, -1.1210F, 4.2420F, 0.5000F, 2.7420F, new CubeDeformation(0.0F))
         .m_171514_(74, 75)
         .m_171488_(-1.6210F, -6.0000F, -1.9960F, 3.2420F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
         .m_171514_(83, 75)
         .m_171488_(-1.6210F, -6.0000F, 1.6210F, 3.2420F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
         .m_171514_(0, 41)
         .m_171488_(-2.5000F, -5.5000F, -1.5000F, 5.0000F, 0.5000F, 3.5000F, new CubeDeformation(0.0F))
         .m_171514_(20, 73)
         .m_171488_(-1.8750F, -5.5000F, -2.5000F, 3.7500F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(30, 73)
         .m_171488_(-1.8750F, -5.5000F, 2.0000F, 3.7500F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(61, 27)
         .m_171488_(-2.8710F, -5.0000F, -1.6210F, 5.7420F, 0.3750F, 3.7420F, new CubeDeformation(0.0F))
         .m_171514_(110, 69)
         .m_171488_(-2.1210F, -5.0000F, -2.7460F, 4.2420F, 0.3750F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(0, 71)
         .m_171488_(-2.1210F, -5.0000F, 2.1210F, 4.2420F, 0.3750F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(21, 27)
         .m_171488_(-3.0000F, -4.6250F, -1.7500F, 6.0000F, 0.5000F, 4.0000F, new CubeDeformation(0.0F))
         .m_171514_(78, 67)
         .m_171488_(-2.2500F, -4.6250F, -2.8750F, 4.5000F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(90, 67)
         .m_171488_(-2.2500F, -4.6250F, 2.2500F, 4.5000F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(0, 27)
         .m_171488_(-3.1210F, -4.1250F, -1.7460F, 6.2420F, 1.0000F, 3.9920F, new CubeDeformation(0.0F))
         .m_171514_(71, 49)
         .m_171488_(-2.3710F, -4.1250F, -2.9960F, 4.7420F, 1.0000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(83, 49)
         .m_171488_(-2.3710F, -4.1250F, 2.2460F, 4.7420F, 1.0000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(41, 27)
         .m_171488_(-3.0000F, -3.1250F, -1.7500F, 6.0000F, 0.5000F, 4.0000F, new CubeDeformation(0.0F))
         .m_171514_(102, 67)
         .m_171488_(-2.2500F, -3.1250F, -3.0000F, 4.5000F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(114, 67)
         .m_171488_(-2.2500F, -3.1250F, 2.2500F, 4.5000F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(80, 27)
         .m_171488_(-2.7460F, -2.6250F, -1.6210F, 5.4920F, 0.5000F, 3.7420F, new CubeDeformation(0.0F))
         .m_171514_(11, 71)
         .m_171488_(-2.1210F, -2.6250F, -2.7460F, 4.2420F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(22, 71)
         .m_171488_(-2.1210F, -2.6250F, 2.1210F, 4.2420F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(17, 41)
         .m_171488_(-2.5000F, -2.1250F, -1.3750F, 5.0000F, 0.5000F, 3.2500F, new CubeDeformation(0.0F))
         .m_171514_(40, 73)
         .m_171488_(-1.8750F, -2.1250F, -2.3750F, 3.7500F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(50, 73)
         .m_171488_(-1.8750F, -2.1250F, 1.8750F, 3.7500F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(14, 45)
         .m_171488_(-1.9960F, -1.6250F, -1.1210F, 3.9920F, 0.5000F, 2.7420F, new CubeDeformation(0.0F))
         .m_171514_(44, 77)
         .m_171488_(-1.4960F, -1.6250F, -1.8710F, 2.9920F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
         .m_171514_(52, 77)
         .m_171488_(-1.4960F, -1.6250F, 1.6210F, 2.9920F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
         .m_171514_(60, 77)
         .m_171488_(-1.2500F, -1.1250F, -0.5000F, 2.5000F, 0.3750F, 1.5000F, new CubeDeformation(0.0F))
         .m_171514_(25, 82)
         .m_171488_(-1.0000F, -1.1250F, -1.0000F, 2.0000F, 0.3750F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(30, 82)
         .m_171488_(-1.0000F, -1.1250F, 1.0000F, 2.0000F, 0.3750F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(95, 49)
         .m_171488_(-1.8500F, -8.2250F, -0.2250F, 3.7500F, 0.5000F, 2.2500F, new CubeDeformation(0.0F))
         .m_171514_(98, 77)
         .m_171488_(-1.3500F, -8.2250F, -0.8500F, 2.7500F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(105, 77)
         .m_171488_(-1.3500F, -8.2250F, 2.0250F, 2.7500F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(56, 37)
         .m_171488_(-2.8460F, -7.7250F, -0.7210F, 5.7420F, 0.5000F, 3.2420F, new CubeDeformation(0.0F))
         .m_171514_(33, 71)
         .m_171488_(-2.0960F, -7.7250F, -1.7210F, 4.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(44, 71)
         .m_171488_(-2.0960F, -7.7250F, 2.5210F, 4.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(0, 22)
         .m_171488_(-3.3500F, -7.2250F, -1.1000F, 6.7500F, 0.5000F, 4.0000F, new CubeDeformation(0.0F))
         .m_171514_(26, 67)
         .m_171488_(-2.6000F, -7.2250F, -2.2250F, 5.2500F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(39, 67)
         .m_171488_(-2.6000F, -7.2250F, 2.9000F, 5.2500F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(0, 12)
         .m_171488_(-3.7210F, -6.7250F, -1.2210F, 7.4920F, 0.5000F, 4.2420F, new CubeDeformation(0.0F))
         .m_171514_(84, 61)
         .m_171488_(-2.8460F, -6.7250F, -2.4710F, 5.7420F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(98, 61)
         .m_171488_(-2.8460F, -6.7250F, 3.0210F, 5.7420F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(24, 12)
         .m_171488_(-3.7250F, -6.2250F, -1.2250F, 7.5000F, 0.5000F, 4.2500F, new CubeDeformation(0.0F))
         .m_171514_(30, 59)
         .m_171488_(-2.8500F, -6.2250F, -2.6000F, 5.7500F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
         .m_171514_(45, 59)
         .m_171488_(-2.8500F, -6.2250F, 3.0250F, 5.7500F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
         .m_171514_(48, 12)
         .m_171488_(-3.7210F, -5.7250F, -1.2210F, 7.4920F, 0.5000F, 4.2420F, new CubeDeformation(0.0F))
         .m_171514_(112, 61)
         .m_171488_(-2.8460F, -5.7250F, -2.4710F, 5.7420F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(0, 63)
         .m_171488_(-2.8460F, -5.7250F, 3.0210F, 5.7420F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(22, 22)
         .m_171488_(-3.3500F, -5.2250F, -1.1000F, 6.7500F, 0.5000F, 4.0000F, new CubeDeformation(0.0F))
         .m_171514_(52, 67)
         .m_171488_(-2.6000F, -5.2250F, -2.2250F, 5.2500F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(65, 67)
         .m_171488_(-2.6000F, -5.2250F, 2.9000F, 5.2500F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
         .m_171514_(74, 37)
         .m_171488_(-2.8460F, -4.7250F, -0.7210F, 5.7420F, 0.5000F, 3.2420F, new CubeDeformation(0.0F))
         .m_171514_(55, 71)
         .m_171488_(-2.0960F, -4.7250F, -1.7210F, 4.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(66, 71)
         .m_171488_(-2.0960F, -4.7250F, 2.5210F, 4.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
         .m_171514_(107, 49)
         .m_171488_(-1.8500F, -4.2250F, -0.2250F, 3.7500F, 0.5000F, 2.2500F, new CubeDeformation(0.0F))
         .m_171514_(112, 77)
         .m_171488_(-1.3500F, -4.2250F, -0.8500F, 2.7500F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(119, 77)
         .m_171488_(-1.3500F, -4.2250F, 2.0250F, 2.7500F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(92, 75)
         .m_171488_(-1.4650F, -4.7150F, -2.2150F, 3.0000F, 0.5000F, 1.5000F, new CubeDeformation(0.0F))
         .m_171514_(50, 81)
         .m_171488_(-1.0900F, -4.7150F, -2.7150F, 2.2500F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(56, 81)
         .m_171488_(-1.0900F, -4.7150F, -0.7150F, 2.2500F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(43, 49)
         .m_171488_(-2.2110F, -4.2150F, -2.5860F, 4.4920F, 0.5000F, 2.2420F, new CubeDeformation(0.0F))
         .m_171514_(101, 75)
         .m_171488_(-1.7110F, -4.2150F, -3.3360F, 3.4920F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
         .m_171514_(110, 75)
         .m_171488_(-1.7110F, -4.2150F, -0.3440F, 3.4920F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
         .m_171514_(50, 41)
         .m_171488_(-2.5900F, -3.7150F, -2.8400F, 5.2500F, 0.5000F, 2.7500F, new CubeDeformation(0.0F))
         .m_171514_(60, 73)
         .m_171488_(-1.9650F, -3.7150F, -3.7150F, 4.0000F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
         .m_171514_(70, 73)
         .m_171488_(-1.9650F, -3.7150F, -0.0900F, 4.0000F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
         .m_171514_(99, 27)
         .m_171488_(-2.8360F, -3.2150F, -2.9610F, 5.7420F, 1.1250F, 2.9920F, new CubeDeformation(0.0F))
         .m_171514_(77, 71)
         .m_171488_(-2.0860F, -3.2150F, -3.8360F, 4.2420F, 1.1250F, 0.8750F, new CubeDeformation(0.0F))
         .m_171514_(88, 71)
         .m_171488_(-2.0860F, -3.2150F, 0.0310F, 4.2420F, 1.1250F, 0.8750F, new CubeDeformation(0.0F))
         .m_171514_(66, 41)
         .m_171488_(-2.5900F, -2.0900F, -2.8400F, 5.2500F, 0.5000F, 2.7500F, new CubeDeformation(0.0F))
         .m_171514_(80, 73)
         .m_171488_(-1.9650F, -2.0900F, -3.7150F, 4.0000F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
         .m_171514_(90, 73)
         .m_171488_(-1.9650F, -2.0900F, -0.0900F, 4.0000F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
         .m_171514_(57, 49)
         .m_171488_(-2.2110F, -1.5900F, -2.5860F, 4.4920F, 0.5000F, 2.2420F, new CubeDeformation(0.0F))
         .m_171514_(119, 75)
         .m_171488_(-1.7110F, -1.5900F, -3.3360F, 3.4920F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
         .m_171514_(0, 77)
         .m_171488_(-1.7110F, -1.5900F, -0.3440F, 3.4920F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
         .m_171514_(9, 77)
         .m_171488_(-1.3400F, -1.0900F, -2.2150F, 2.7500F, 0.5000F, 1.5000F, new CubeDeformation(0.0F))
         .m_171514_(35, 82)
         .m_171488_(-0.9650F, -1.0900F, -2.5900F, 2.0000F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
         .m_171514_(40, 82)
         .m_171488_(-0.9650F, -1.0900F, -0.7150F, 2.0000F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
         .m_171514_(14, 79)
         .m_171488_(-0.7050F, -3.4550F, -4.4550F, 1.5000F, 0.2500F, 1.5000F, new CubeDeformation(0.0F))
         .m_171514_(68, 77)
         .m_171488_(-1.2010F, -3.2050F, -4.4510F, 2.4920F, 0.2500F, 1.4920F, new CubeDeformation(0.0F))
         .m_171514_(45, 82)
         .m_171488_(-0.9510F, -3.2050F, -4.9510F, 1.9920F, 0.2500F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(50, 82)
         .m_171488_(-0.9510F, -3.2050F, -2.9590F, 1.9920F, 0.2500F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(100, 73)
         .m_171488_(-1.4550F, -2.9550F, -4.5800F, 3.0000F, 0.2500F, 1.7500F, new CubeDeformation(0.0F))
         .m_171514_(62, 81)
         .m_171488_(-1.0800F, -2.9550F, -5.2050F, 2.2500F, 0.2500F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(68, 81)
         .m_171488_(-1.0800F, -2.9550F, -2.8300F, 2.2500F, 0.2500F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(0, 52)
         .m_171488_(-1.7010F, -2.7050F, -4.7010F, 3.4920F, 0.2500F, 1.9920F, new CubeDeformation(0.0F))
         .m_171514_(110, 79)
         .m_171488_(-1.3260F, -2.7050F, -5.3260F, 2.7420F, 0.2500F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(117, 79)
         .m_171488_(-1.3260F, -2.7050F, -2.7090F, 2.7420F, 0.2500F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(28, 45)
         .m_171488_(-1.8300F, -2.4550F, -4.8300F, 3.7500F, 1.0000F, 2.2500F, new CubeDeformation(0.0F))
         .m_171514_(0, 79)
         .m_171488_(-1.3300F, -2.4550F, -5.4550F, 2.7500F, 1.0000F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(7, 79)
         .m_171488_(-1.3300F, -2.4550F, -2.5800F, 2.7500F, 1.0000F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(11, 52)
         .m_171488_(-1.7010F, -1.4550F, -4.7010F, 3.4920F, 0.2500F, 1.9920F, new CubeDeformation(0.0F))
         .m_171514_(0, 81)
         .m_171488_(-1.3260F, -1.4550F, -5.3260F, 2.7420F, 0.2500F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(7, 81)
         .m_171488_(-1.3260F, -1.4550F, -2.7090F, 2.7420F, 0.2500F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(110, 73)
         .m_171488_(-1.4550F, -1.2050F, -4.5800F, 3.0000F, 0.2500F, 1.7500F, new CubeDeformation(0.0F))
         .m_171514_(74, 81)
         .m_171488_(-1.0800F, -1.2050F, -5.2050F, 2.2500F, 0.2500F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(80, 81)
         .m_171488_(-1.0800F, -1.2050F, -2.8300F, 2.2500F, 0.2500F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(76, 77)
         .m_171488_(-1.2010F, -0.9550F, -4.4510F, 2.4920F, 0.2500F, 1.4920F, new CubeDeformation(0.0F))
         .m_171514_(55, 82)
         .m_171488_(-0.9510F, -0.9550F, -4.9510F, 1.9920F, 0.2500F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(60, 82)
         .m_171488_(-0.9510F, -0.9550F, -2.9590F, 1.9920F, 0.2500F, 0.5000F, new CubeDeformation(0.0F))
         .m_171514_(20, 79)
         .m_171488_(-0.7050F, -0.7050F, -4.4550F, 1.5000F, 0.2500F, 1.5000F, new CubeDeformation(0.0F))
         .m_171514_(65, 82)
         .m_171488_(-0.9450F, -2.7950F, -5.5950F, 2.0000F, 0.4500F, 0.3000F, new CubeDeformation(0.0F))
         .m_171514_(91, 52)
         .m_171488_(-2.8850F, -9.1350F, 0.0150F, 1.5000F, 1.6000F, 0.9000F, new CubeDeformation(0.0F))
         .m_171514_(96, 52)
         .m_171488_(-3.0150F, -10.5350F, -0.1350F, 1.2600F, 1.4000F, 0.9000F, new CubeDeformation(0.0F))
         .m_171514_(38, 79)
         .m_171488_(-3.0950F, -11.5350F, -0.3850F, 1.0200F, 1.0000F, 0.9000F, new CubeDeformation(0.0F))
         .m_171514_(101, 52)
         .m_171488_(1.5150F, -9.1350F, 0.0150F, 1.5000F, 1.6000F, 0.9000F, new CubeDeformation(0.0F))
         .m_171514_(106, 52)
         .m_171488_(1.8850F, -10.5350F, -0.1350F, 1.2600F, 1.4000F, 0.9000F, new CubeDeformation(0.0F))
         .m_171514_(42, 79)
         .m_171488_(2.2050F, -11.5350F, -0.3850F, 1.0200F, 1.0000F, 0.9000F, new CubeDeformation(0.0F))
         .m_171514_(111, 52)
         .m_171488_(-2.4760F, -4.4000F, -2.5250F, 0.3000F, 1.3500F, 1.2000F, new CubeDeformation(0.0F))
         .m_171514_(114, 52)
         .m_171488_(3.0760F, -4.4000F, 1.4750F, 0.3000F, 1.3500F, 1.2000F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, -5.0F, -0.5F));
      // aJaw is not kept in a local because nothing attaches under it; the constructor reaches it
      // through aHead by this name. Its offset (0, −1.3, −2) puts its origin inside the −z block
      // of aHead. Its boxes are small 0.25-high layers, so the value m_6973_ assigns to its
      // f_104203_ moves only this group.
      aHead.m_171599_("aJaw", CubeListBuilder.m_171558_().m_171514_(26, 79)
         .m_171488_(-0.7900F, -0.5400F, -2.2900F, 1.7500F, 0.2500F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(70, 82)
         .m_171488_(-0.5400F, -0.5400F, -2.6650F, 1.2500F, 0.2500F, 0.3750F, new CubeDeformation(0.0F))
         .m_171514_(74, 82)
         .m_171488_(-0.5400F, -0.5400F, -1.0400F, 1.2500F, 0.2500F, 0.3750F, new CubeDeformation(0.0F))
         .m_171514_(18, 77)
         .m_171488_(-1.2860F, -0.2900F, -2.5360F, 2.7420F, 0.2500F, 1.7420F, new CubeDeformation(0.0F))
         .m_171514_(86, 81)
         .m_171488_(-0.9110F, -0.2900F, -3.1610F, 1.9920F, 0.2500F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(92, 81)
         .m_171488_(-0.9110F, -0.2900F, -0.7940F, 1.9920F, 0.2500F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(22, 52)
         .m_171488_(-1.4150F, -0.0400F, -2.7900F, 3.0000F, 0.2500F, 2.2500F, new CubeDeformation(0.0F))
         .m_171514_(98, 81)
         .m_171488_(-1.0400F, -0.0400F, -3.4150F, 2.2500F, 0.2500F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(104, 81)
         .m_171488_(-1.0400F, -0.0400F, -0.5400F, 2.2500F, 0.2500F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(27, 77)
         .m_171488_(-1.2860F, 0.2100F, -2.5360F, 2.7420F, 0.2500F, 1.7420F, new CubeDeformation(0.0F))
         .m_171514_(110, 81)
         .m_171488_(-0.9110F, 0.2100F, -3.1610F, 1.9920F, 0.2500F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(116, 81)
         .m_171488_(-0.9110F, 0.2100F, -0.7940F, 1.9920F, 0.2500F, 0.6250F, new CubeDeformation(0.0F))
         .m_171514_(32, 79)
         .m_171488_(-0.7900F, 0.4600F, -2.2900F, 1.7500F, 0.2500F, 1.2500F, new CubeDeformation(0.0F))
         .m_171514_(78, 82)
         .m_171488_(-0.5400F, 0.4600F, -2.6650F, 1.2500F, 0.2500F, 0.3750F, new CubeDeformation(0.0F))
         .m_171514_(82, 82)
         .m_171488_(-0.5400F, 0.4600F, -1.0400F, 1.2500F, 0.2500F, 0.3750F, new CubeDeformation(0.0F))
         .m_171514_(86, 82)
         .m_171488_(-0.6550F, -0.6550F, -3.4050F, 1.5000F, 0.4500F, 0.2500F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, -1.3F, -2.0F));

      // body is a flat stack of layers about 3.1 units tall, from y −1.185 to 1.94, not a full
      // torso. Narrow boxes at x about ±4.1 to ±4.9 form its two sides, and it sits at a zero
      // offset.
      partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 49)
            .m_171488_(-2.5600F, -1.1850F, -0.6850F, 5.2500F, 0.6250F, 2.0000F, new CubeDeformation(0.0F))
            .m_171514_(0, 75)
            .m_171488_(-1.9350F, -1.1850F, -1.3100F, 4.0000F, 0.6250F, 0.6250F, new CubeDeformation(0.0F))
            .m_171514_(10, 75)
            .m_171488_(-1.9350F, -1.1850F, 1.3150F, 4.0000F, 0.6250F, 0.6250F, new CubeDeformation(0.0F))
            .m_171514_(48, 32)
            .m_171488_(-4.1810F, -0.5600F, -1.3060F, 8.4920F, 0.5000F, 3.2420F, new CubeDeformation(0.0F))
            .m_171514_(60, 59)
            .m_171488_(-3.1810F, -0.5600F, -2.3060F, 6.4920F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
            .m_171514_(75, 59)
            .m_171488_(-3.1810F, -0.5600F, 1.9360F, 6.4920F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
            .m_171514_(117, 27)
            .m_171488_(-4.8100F, -0.0600F, -1.5600F, 0.8250F, 0.5000F, 3.7500F, new CubeDeformation(0.0F))
            .m_171514_(0, 32)
            .m_171488_(4.1150F, -0.0600F, -1.5600F, 0.8250F, 0.5000F, 3.7500F, new CubeDeformation(0.0F))
            .m_171514_(72, 32)
            .m_171488_(-3.9850F, -0.0600F, -1.5600F, 8.1000F, 0.0750F, 3.7500F, new CubeDeformation(0.0F))
            .m_171514_(46, 79)
            .m_171488_(-3.9850F, 0.0150F, 2.1150F, 8.1000F, 0.4250F, 0.0750F, new CubeDeformation(0.0F))
            .m_171514_(0, 55)
            .m_171488_(-3.6850F, -0.0600F, -2.6850F, 7.5000F, 0.0750F, 1.1250F, new CubeDeformation(0.0F))
            .m_171514_(54, 55)
            .m_171488_(-3.6850F, 0.0150F, -2.6850F, 7.5000F, 0.4250F, 0.7000F, new CubeDeformation(0.0F))
            .m_171514_(18, 55)
            .m_171488_(-3.6850F, -0.0600F, 2.1900F, 7.5000F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
            .m_171514_(10, 32)
            .m_171488_(-4.9310F, 0.4400F, -1.6810F, 0.9460F, 0.5000F, 3.9920F, new CubeDeformation(0.0F))
            .m_171514_(20, 32)
            .m_171488_(4.1150F, 0.4400F, -1.6810F, 0.9460F, 0.5000F, 3.9920F, new CubeDeformation(0.0F))
            .m_171514_(63, 79)
            .m_171488_(-3.9850F, 0.4400F, 2.1150F, 8.1000F, 0.5000F, 0.1960F, new CubeDeformation(0.0F))
            .m_171514_(71, 55)
            .m_171488_(-3.6810F, 0.4400F, -2.8060F, 7.4920F, 0.5000F, 0.8210F, new CubeDeformation(0.0F))
            .m_171514_(36, 55)
            .m_171488_(-3.6810F, 0.4400F, 2.3110F, 7.4920F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
            .m_171514_(30, 32)
            .m_171488_(-4.6850F, 0.9400F, -1.5600F, 0.7000F, 0.5000F, 3.7500F, new CubeDeformation(0.0F))
            .m_171514_(39, 32)
            .m_171488_(4.1150F, 0.9400F, -1.5600F, 0.7000F, 0.5000F, 3.7500F, new CubeDeformation(0.0F))
            .m_171514_(80, 79)
            .m_171488_(-3.9850F, 0.9400F, 2.1150F, 8.1000F, 0.5000F, 0.0750F, new CubeDeformation(0.0F))
            .m_171514_(16, 57)
            .m_171488_(-3.5600F, 0.9400F, -2.6850F, 7.2500F, 0.5000F, 0.7000F, new CubeDeformation(0.0F))
            .m_171514_(88, 55)
            .m_171488_(-3.5600F, 0.9400F, 2.1900F, 7.2500F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
            .m_171514_(40, 45)
            .m_171488_(-4.0560F, 1.4400F, -1.1810F, 0.0710F, 0.5000F, 2.9920F, new CubeDeformation(0.0F))
            .m_171514_(47, 45)
            .m_171488_(4.1150F, 1.4400F, -1.1810F, 0.0710F, 0.5000F, 2.9920F, new CubeDeformation(0.0F))
            .m_171514_(97, 79)
            .m_171488_(-3.0560F, 1.4400F, -2.1810F, 6.2420F, 0.5000F, 0.1960F, new CubeDeformation(0.0F))
            .m_171514_(14, 63)
            .m_171488_(-3.0560F, 1.4400F, 2.1150F, 6.2420F, 0.5000F, 0.6960F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));

      // Arms and legs get empty builders and keep only their offsets: ±5 in x and 2 in y for the
      // arms, ±1.9 in x and 12 in y for the legs. They carry no boxes, and m_7695_ never draws
      // them.
      partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
      partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
      partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
      partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

      // Every m_171514_ coordinate above lies below 128 (the largest are 122 and 82), so all of
      // them fall inside the 128 by 128 size passed here.
      return LayerDefinition.m_171565_(meshdefinition, 128, 128);
   } // fin createBodyLayer()

   // anim de morphose
   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // The adjustments below add to the values left after this reset and the super call, so both
      // calls must stay ahead of them. super runs second, and its pose is the base that the
      // circular shift and tilt build on.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      // Each phase maps a window of bite onto 0..1 and passes it through t·t·(3 − 2t). That curve
      // is 0 at t = 0, 1 at t = 1, and flat at both ends. Opening covers bite 0 to 0.42: for bite
      // 0.3, t is 0.714 and the weight is about 0.80.
      float mChew = Mth.m_14036_(this.bite, 0.0F, 1.0F);
      float mOpenT = Mth.m_14036_((mChew - 0.0F) / 0.42F, 0.0F, 1.0F);
      float mOpen = mOpenT * mOpenT * (3.0F - 2.0F * mOpenT);
      // Hold ramps in over bite 0.45 to 0.58 and close over 0.72 to 1.0. Below 0.45 both stay 0.
      // Between 0.58 and 0.72 hold is full while close is still 0.
      float mHoldT = Mth.m_14036_((mChew - 0.45F) / 0.13F, 0.0F, 1.0F);
      float mHold = mHoldT * mHoldT * (3.0F - 2.0F * mHoldT);
      float mCloseT = Mth.m_14036_((mChew - 0.72F) / 0.28F, 0.0F, 1.0F);
      float mClose = mCloseT * mCloseT * (3.0F - 2.0F * mCloseT);
      // Open is suppressed once hold or close rises, and bite-in fades as close rises. At bite
      // 0.6, open and hold are both 1, so mOpenAmt is 0 and mBiteIn is 1. At bite 0.86, close t is
      // 0.5, close is 0.5, and mBiteIn drops to 0.5.
      float mOpenAmt = mOpen * (1.0F - mHold) * (1.0F - mClose);
      float mBiteIn = mHold * (1.0F - mClose);
      // Alarm uses the same easing, ramping in over 0 to 0.12 and out over 0.75 to 1. At alarm
      // 0.06 the in-weight is 0.5, and at 0.875 the out-weight is 0.5. So mAlertAmt is 0.5 at
      // those two points and 1 anywhere between 0.12 and 0.75.
      float mAlert = Mth.m_14036_(this.alarm, 0.0F, 1.0F);
      float mAlertInT = Mth.m_14036_((mAlert - 0.0F) / 0.12F, 0.0F, 1.0F);
      float mAlertIn = mAlertInT * mAlertInT * (3.0F - 2.0F * mAlertInT);
      float mAlertOutT = Mth.m_14036_((mAlert - 0.75F) / 0.25F, 0.0F, 1.0F);
      float mAlertOut = mAlertOutT * mAlertOutT * (3.0F - 2.0F * mAlertOutT);
      float mAlertAmt = mAlertIn * (1.0F - mAlertOut);
      // Fast tremor scaled by the alarm weight, at most ±0.05. Because ageInTicks is multiplied by
      // 2.6, one full cycle takes about 2.4 ticks. The tremor vanishes whenever mAlertAmt is 0.
      float mNeckWobble = Mth.m_14031_(ageInTicks * 2.6F) * 0.05F * mAlertAmt;
      // Shared tilt angle. A full bite-in adds 0.25 and a full alarm subtracts 0.08, so the range
      // is −0.08 to 0.25, and both at once give 0.17.
      float mJawTarget = mBiteIn * 0.25F - mAlertAmt * 0.08F;
      // These are the offsets of a point 12 units from a centre swung by mJawTarget, so body and
      // f_102808_ move along a circle instead of only turning. At 0.25 they come to about 0.37 in
      // y and −2.97 in z. At 0 both are 0 and the pose is unchanged.
      float mOrbitY = 12.0F - 12.0F * Mth.m_14089_(mJawTarget);
      float mOrbitZ = -12.0F * Mth.m_14031_(mJawTarget);
      // The tilt is added only to f_102810_, while f_102810_ and f_102808_ both get the same
      // circular shift. The head therefore follows the body's swing without taking the tilt
      // itself.
      this.f_102810_.f_104203_ += mJawTarget;
      this.f_102810_.f_104201_ += mOrbitY;
      this.f_102810_.f_104202_ += mOrbitZ;
      this.f_102808_.f_104201_ += mOrbitY;
      this.f_102808_.f_104202_ += mOrbitZ;
      // For this pair, the 2·m_14089_ − 2 and 2·m_14031_ terms cut the radius from 12 to 10. At
      // 0.25 the shift is about 0.31 in y and −2.47 in z, against 0.37 and −2.97 for the body.
      this.f_102811_.f_104201_ += mOrbitY + 2.0F * Mth.m_14089_(mJawTarget) - 2.0F;
      this.f_102811_.f_104202_ += mOrbitZ + 2.0F * Mth.m_14031_(mJawTarget);
      this.f_102812_.f_104201_ += mOrbitY + 2.0F * Mth.m_14089_(mJawTarget) - 2.0F;
      this.f_102812_.f_104202_ += mOrbitZ + 2.0F * Mth.m_14031_(mJawTarget);
      // Each of this pair takes half the tilt, which is 0.125 at a full bite-in.
      this.f_102811_.f_104203_ += mJawTarget * 0.5F;
      this.f_102812_.f_104203_ += mJawTarget * 0.5F;
      // Opposite signs spread the pair symmetrically, by up to 0.25 each at full alarm.
      this.f_102811_.f_104205_ += mAlertAmt * 0.25F;
      this.f_102812_.f_104205_ -= mAlertAmt * 0.25F;
      // This must come after every change to f_102808_ above, so that f_102809_ is aligned with
      // the final values and not with the ones super left.
      this.f_102809_.m_104315_(this.f_102808_);
      // Slow idle sway of ±0.05 on a cycle of about 126 ticks. The walk term is 0 when
      // limbSwingAmount is 0 and otherwise at most ±0.1 times limbSwingAmount. Their sum, mBob,
      // feeds the neck and head.
      float mIdle = Mth.m_14031_(ageInTicks * 0.05F) * 0.05F;
      float mWalk = Mth.m_14089_(limbSwing * 0.6662F) * 0.1F * limbSwingAmount;
      float mBob = mIdle + mWalk;
      // From here on the alpaca parts use plain assignment, not +=, so each call recomputes them
      // fully and they do not depend on the reset. aNeck0 cancels half of f_102808_'s own
      // f_104203_. With that value at 0 it rests at 0.05, and a full bite-in raises it to 0.90.
      this.aNeck0.f_104203_ = -this.f_102808_.f_104203_ * 0.5F + 0.05F - mOpenAmt * 0.25F + mBiteIn * 0.85F - mAlertAmt * 0.15F;
      // aNeck1 and aNeck2 start from 0.08 and 0.16, so the resting values grow up the neck. aNeck2
      // takes the full mBob and aNeck1 only 0.6 of it, and both get the alarm tremor.
      this.aNeck1.f_104203_ = 0.08F + mBob * 0.6F - mOpenAmt * 0.3F + mBiteIn * 0.35F - mAlertAmt * 0.1F + mNeckWobble;
      this.aNeck2.f_104203_ = 0.16F + mBob - mOpenAmt * 0.2F + mBiteIn * 0.15F + mNeckWobble;
      // Slow side sway of ±0.03, shifted in phase by 1 and on a cycle of about 157 ticks, plus 0.6
      // of the alarm tremor.
      this.aNeck1.f_104205_ = Mth.m_14031_(ageInTicks * 0.04F + 1.0F) * 0.03F + mNeckWobble * 0.6F;
      // The head counters the neck. It rests at −0.22, takes 0.3 of f_102808_'s value, and gets
      // mBob with factor −1.2 against the +1.0 in aNeck2. A full alarm adds −0.85 and a full
      // bite-in adds −0.55.
      this.aHead.f_104203_ = -0.22F + this.f_102808_.f_104203_ * 0.3F - mBob * 1.2F + mOpenAmt * 0.35F - mBiteIn * 0.55F - mAlertAmt * 0.85F;
      // The jaw value is 0.03 plus a ±0.03 flutter on a cycle of about 57 ticks, so at rest it
      // stays between 0 and 0.06. A full open adds 0.55 and a full alarm adds 0.7; there is no
      // bite-in term.
      this.aJaw.f_104203_ = 0.03F + mOpenAmt * 0.55F + mAlertAmt * 0.7F + Mth.m_14031_(ageInTicks * 0.11F) * 0.03F;
   }

   /**
    * Static, so it can pose another humanoid model from an alpaca instance's bite and alarm. The
    * weights and offsets repeat those in m_6973_ line for line, so a change to one must be copied
    * to the other or the two models drift apart. It does no reset of its own and touches no alpaca
    * parts. Every change here is added onto the model's current values, so the caller's model must
    * already hold its base pose.
    */
   public static void posePlayer(HumanoidModel<?> model, AlpacaSmileAlpacamanModel<?> alpaca, float limbSwing, float limbSwingAmount, float ageInTicks) {
      // Same clamp and easing as in m_6973_, read from the alpaca instance passed in, so whatever
      // was set on alpaca.bite and alpaca.alarm is seen here too.
      float mChew = Mth.m_14036_(alpaca.bite, 0.0F, 1.0F);
      float mOpenT = Mth.m_14036_((mChew - 0.00F) / 0.42F, 0.0F, 1.0F);
      float mOpen = mOpenT * mOpenT * (3.0F - 2.0F * mOpenT);
      float mHoldT = Mth.m_14036_((mChew - 0.45F) / 0.13F, 0.0F, 1.0F);
      float mHold = mHoldT * mHoldT * (3.0F - 2.0F * mHoldT);
      float mCloseT = Mth.m_14036_((mChew - 0.72F) / 0.28F, 0.0F, 1.0F);
      float mClose = mCloseT * mCloseT * (3.0F - 2.0F * mCloseT);
      float mOpenAmt = mOpen * (1.0F - mHold) * (1.0F - mClose);
      float mBiteIn = mHold * (1.0F - mClose);
      float mAlert = Mth.m_14036_(alpaca.alarm, 0.0F, 1.0F);
      float mAlertInT = Mth.m_14036_((mAlert - 0.00F) / 0.12F, 0.0F, 1.0F);
      float mAlertIn = mAlertInT * mAlertInT * (3.0F - 2.0F * mAlertInT);
      float mAlertOutT = Mth.m_14036_((mAlert - 0.75F) / 0.25F, 0.0F, 1.0F);
      float mAlertOut = mAlertOutT * mAlertOutT * (3.0F - 2.0F * mAlertOutT);
      float mAlertAmt = mAlertIn * (1.0F - mAlertOut);
      float mNeckWobble = Mth.m_14031_(ageInTicks * 2.6F) * 0.05F * mAlertAmt;
      float mJawTarget = mBiteIn * 0.25F - mAlertAmt * 0.08F;
      float mOrbitY = 12.0F - 12.0F * Mth.m_14089_(mJawTarget);
      float mOrbitZ = -12.0F * Mth.m_14031_(mJawTarget);
      // Same tilt and circular shift as in m_6973_, applied to the other model's parts: radius 12
      // for f_102810_ and f_102808_, and radius 10 for f_102811_ and f_102812_.
      model.f_102810_.f_104203_ += mJawTarget;
      model.f_102810_.f_104201_ += mOrbitY;
      model.f_102810_.f_104202_ += mOrbitZ;
      model.f_102808_.f_104201_ += mOrbitY;
      model.f_102808_.f_104202_ += mOrbitZ;
      model.f_102811_.f_104201_ += mOrbitY + 2.0F * Mth.m_14089_(mJawTarget) - 2.0F;
      model.f_102811_.f_104202_ += mOrbitZ + 2.0F * Mth.m_14031_(mJawTarget);
      model.f_102812_.f_104201_ += mOrbitY + 2.0F * Mth.m_14089_(mJawTarget) - 2.0F;
      model.f_102812_.f_104202_ += mOrbitZ + 2.0F * Mth.m_14031_(mJawTarget);
      model.f_102811_.f_104203_ += mJawTarget * 0.5F;
      model.f_102812_.f_104203_ += mJawTarget * 0.5F;
      model.f_102811_.f_104205_ += mAlertAmt * 0.25F;
      model.f_102812_.f_104205_ -= mAlertAmt * 0.25F;
      // Aligns f_102809_ with f_102808_ after the shift, as in m_6973_, and before the PlayerModel
      // block.
      model.f_102809_.m_104315_(model.f_102808_);
      // Only a PlayerModel has these five extra parts. Each is aligned with its partner after that
      // partner's offsets above are final. f_102813_ and f_102814_ are not moved in this method,
      // so their two partners simply follow whatever those already hold. Models of other types
      // skip the block.
      if (model instanceof PlayerModel) { // aligne les couches overlay
         PlayerModel<?> pm = (PlayerModel<?>) model;
         pm.f_103378_.m_104315_(pm.f_102810_);
         pm.f_103375_.m_104315_(pm.f_102811_);
         pm.f_103374_.m_104315_(pm.f_102812_);
         pm.f_103377_.m_104315_(pm.f_102813_);
         pm.f_103376_.m_104315_(pm.f_102814_);
      }
   }

   /**
    * Draws f_102808_ and then f_102810_ with the same pose stack, buffer, light, overlay and
    * colour. The limb parts are never passed here, so neither their empty definitions nor their
    * moved offsets produce any output.
    */
   @Override
   public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) { // on rend seulement la tête et le corps
      this.f_102808_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
   }

   /**
    * Returns false on every call and draws nothing, whatever arm or sleeve flag it is given.
    */
   public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
         float red, float green, float blue, float alpha, HumanoidArm arm, boolean sleeve) {
      return false;
   }
}
