/*
 * Builds and animates a model whose visible geometry (a layered shell with four legs, a head and a
 * tail) hangs entirely under the humanoid right-leg part, while the other humanoid parts are left
 * empty. createBodyLayer defines the mesh, the constructor looks up the six child parts by the
 * names given there, and setupAnim poses everything each frame from limb swing, age and the two
 * public 0..1 fields retreat and crush. Retreat lowers the body and pulls the legs, head and tail
 * in; crush tips all parts about a fixed hind pivot through a rise, a slam and a fade-out.
 * posePlayer repeats the same retreat and crush math on a second humanoid model, and
 * renderToBuffer draws only the right-leg subtree.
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
 * Subclass of the humanoid morph model, so the standard head, body, arm and leg parts still exist
 * and still receive super's pose each frame; this class empties their geometry and then rewrites
 * their pivots and rotations.
 */
public class KameSmileUsunoroModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

   /**
    * Layer id with namespace inomissing, path kame_smile_usunoro and layer name main; the part
    * handed to the constructor has to be baked from createBodyLayer, or the child lookups there
    * fail.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
         new ResourceLocation("inomissing", "kame_smile_usunoro"), "main");

   /**
    * Height of the pitch pivot in model units, where +y points down; 24 is the level of the bottom
    * of the standard humanoid legs, which pivot at 12 and are 12 tall.
    */
   public static final float HIND_Y = 24.0F;
   /**
    * Depth of the pitch pivot, 9 units toward +z, the side where the hind legs and tail sit, so
    * pitching swings the front of the model around the back.
    */
   public static final float HIND_Z = 9.0F;
   public static final float RETREAT_SINK = 3.0F;
   /**
    * Extra downward offset of the right-leg root at full retreat: with sm = 1 its y becomes 12 +
    * 1.6 = 13.6 before the pitch rotation is applied.
    */
   public static final float RETREAT_DROP = 1.6F;
   /**
    * Leg swing amplitude in radians per unit of limbSwingAmount; with limbSwingAmount 1 and no
    * retreat or rearing, each leg swings between −0.5 and +0.5.
    */
   public static final float GAIT = 0.5F;
   /**
    * Whole-model pitch in radians at the top of the rise (crush 0.45); a negative angle lifts
    * points in front of the pivot, e.g. a point 10 units ahead at pivot height moves up by about
    * 5.8.
    */
   public static final float CRUSH_REAR = -0.62F;
   /**
    * Small positive pitch held while crush is between 0.55 and 0.70, right after the slam, then
    * faded to zero with hopScale.
    */
   public static final float CRUSH_SLAM = 0.04F;

   /**
    * Retreat progress, read clamped to 0..1 by setupAnim and posePlayer, so out-of-range values
    * act as the nearest end. The derived weight is zero at both 0 and 1, so a value parked at
    * either end shows no retreat at all.
    */
   public float retreat = 0.0F;
   /**
    * Crush progress, clamped to 0..1 the same way; both 0 and 1 give zero pitch, zero rear and
    * zero sit, so the crush pose only shows while the value is strictly between them.
    */
   public float crush = 0.0F;

   /**
    * Children of the right-leg root, fetched once by name. tLegFR and tLegFL pivot at z −5.35 on
    * the −x and +x sides; tLegHR and tLegHL pivot at z 8, x −5.8 and 5.8.
    */
   private final ModelPart tLegFR;
   private final ModelPart tLegFL;
   private final ModelPart tLegHR;
   private final ModelPart tLegHL;
   /**
    * Pivots at (0, 6, −8.6) relative to the right-leg root; setupAnim shifts its z and assigns its
    * x and y rotations.
    */
   private final ModelPart tHead;
   /**
    * Pivots at (0, 5.6, 10.6) with a base x rotation of −0.3491 rad; setupAnim only assigns its z
    * rotation and shifts its y, so that base tilt is kept.
    */
   private final ModelPart tTail;

   /**
    * Takes the part baked from createBodyLayer; each getChild lookup throws if its name is absent,
    * so renaming a child there has to be mirrored here.
    */
   public KameSmileUsunoroModel(ModelPart part) {
      super(part);
      // f_102813_ is the right_leg part, the parent every added child in createBodyLayer was
      // attached to.
      this.tLegFR = this.f_102813_.m_171324_("tLegFR");
      this.tLegFL = this.f_102813_.m_171324_("tLegFL");
      this.tLegHR = this.f_102813_.m_171324_("tLegHR");
      this.tLegHL = this.f_102813_.m_171324_("tLegHL");
      this.tHead = this.f_102813_.m_171324_("tHead");
      this.tTail = this.f_102813_.m_171324_("tTail");
   }

   /**
    * Starts from the stock humanoid mesh, replaces its parts by name, and attaches every visible
    * box to right_leg; the result is baked against a 128 by 256 texture.
    */
   public static LayerDefinition createBodyLayer() {
      // Stock humanoid mesh with no cube inflation and a zero y offset; it already contains the
      // standard named parts, and each addOrReplaceChild below swaps one out by the same name.
      MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition root = meshdefinition.m_171576_();

      // Head, body and both arms are replaced with parts that hold no cubes, so they draw nothing
      // but keep pivots that setupAnim and super still move; the arms keep the stock pivots at x
      // ±5, y 2.
      root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
      root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

      // The whole turtle (shell and limbs) hangs off the right leg part
      PartDefinition rightleg = root.m_171599_("right_leg",
            CubeListBuilder.m_171558_()
                  .m_171514_(56, 187)
                  .m_171488_(-2.375F, -1.625F, 2.05F, 4.75F, 0.5F, 0.825F,
                        new CubeDeformation(0.0F))
                  .m_171514_(55, 190)
                  .m_171488_(-1.75F, -1.625F, 2.875F, 3.5F, 0.5F, 1.125F,
                        new CubeDeformation(0.0F))
                  .m_171514_(75, 98)
                  .m_171488_(-4.246F, -1.125F, -2.121F, 0.196F, 0.5F, 6.242F,
                        new CubeDeformation(0.0F))
                  .m_171514_(88, 98)
                  .m_171488_(4.05F, -1.125F, -2.121F, 0.196F, 0.5F, 6.242F,
                        new CubeDeformation(0.0F))
                  .m_171514_(55, 202)
                  .m_171488_(-4.05F, -1.125F, -2.121F, 8.1F, 0.5F, 0.071F,
                        new CubeDeformation(0.0F))
                  .m_171514_(7, 177)
                  .m_171488_(-4.05F, -1.125F, 2.05F, 8.1F, 0.5F, 2.071F,
                        new CubeDeformation(0.0F))
                  .m_171514_(68, 177)
                  .m_171488_(-3.246F, -1.125F, -4.121F, 6.492F, 0.5F, 2.0F,
                        new CubeDeformation(0.0F))
                  .m_171514_(85, 177)
                  .m_171488_(-3.246F, -1.125F, 4.121F, 6.492F, 0.5F, 2.0F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 98)
                  .m_171488_(-5.5F, -0.625F, -3.125F, 1.45F, 0.625F, 8.25F,
                        new CubeDeformation(0.0F))
                  .m_171514_(20, 98)
                  .m_171488_(4.05F, -0.625F, -3.125F, 1.45F, 0.625F, 8.25F,
                        new CubeDeformation(0.0F))
                  .m_171514_(37, 187)
                  .m_171488_(-4.05F, -0.625F, -3.125F, 8.1F, 0.625F, 1.075F,
                        new CubeDeformation(0.0F))
                  .m_171514_(72, 149)
                  .m_171488_(-4.05F, -0.625F, 2.05F, 8.1F, 0.625F, 3.075F,
                        new CubeDeformation(0.0F))
                  .m_171514_(95, 149)
                  .m_171488_(-4.125F, -0.625F, -5.75F, 8.25F, 0.625F, 2.625F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 153)
                  .m_171488_(-4.125F, -0.625F, 5.125F, 8.25F, 0.625F, 2.625F,
                        new CubeDeformation(0.0F))
                  .m_171514_(79, 88)
                  .m_171488_(-6.371F, 0.0F, -3.746F, 2.321F, 0.5F, 9.492F,
                        new CubeDeformation(0.0F))
                  .m_171514_(103, 88)
                  .m_171488_(4.05F, 0.0F, -3.746F, 2.321F, 0.5F, 9.492F,
                        new CubeDeformation(0.0F))
                  .m_171514_(43, 88)
                  .m_171488_(-4.05F, 0.05F, -3.746F, 8.1F, 0.45F, 9.492F,
                        new CubeDeformation(0.0F))
                  .m_171514_(17, 187)
                  .m_171488_(-4.05F, 0.0F, -3.746F, 8.1F, 0.05F, 1.696F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 149)
                  .m_171488_(-4.05F, 0.0F, 2.05F, 8.1F, 0.05F, 3.696F,
                        new CubeDeformation(0.0F))
                  .m_171514_(54, 145)
                  .m_171488_(-4.871F, 0.0F, -6.746F, 9.742F, 0.5F, 3.0F,
                        new CubeDeformation(0.0F))
                  .m_171514_(80, 145)
                  .m_171488_(-4.871F, 0.0F, 5.746F, 9.742F, 0.5F, 3.0F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 77)
                  .m_171488_(-7.0F, 0.5F, -4.25F, 14.0F, 0.5F, 10.5F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 141)
                  .m_171488_(-5.375F, 0.5F, -7.5F, 10.75F, 0.5F, 3.25F,
                        new CubeDeformation(0.0F))
                  .m_171514_(28, 141)
                  .m_171488_(-5.375F, 0.5F, 6.25F, 10.75F, 0.5F, 3.25F,
                        new CubeDeformation(0.0F))
                  .m_171514_(53, 53)
                  .m_171488_(-7.371F, 1.0F, -4.621F, 14.742F, 0.5F, 11.242F,
                        new CubeDeformation(0.0F))
                  .m_171514_(63, 132)
                  .m_171488_(-5.621F, 1.0F, -7.996F, 11.242F, 0.5F, 3.375F,
                        new CubeDeformation(0.0F))
                  .m_171514_(93, 132)
                  .m_171488_(-5.621F, 1.0F, 6.621F, 11.242F, 0.5F, 3.375F,
                        new CubeDeformation(0.0F))
                  .m_171514_(56, 40)
                  .m_171488_(-7.75F, 1.5F, -4.875F, 15.5F, 0.5F, 11.75F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 127)
                  .m_171488_(-5.875F, 1.5F, -8.5F, 11.75F, 0.5F, 3.625F,
                        new CubeDeformation(0.0F))
                  .m_171514_(31, 127)
                  .m_171488_(-5.875F, 1.5F, 6.875F, 11.75F, 0.5F, 3.625F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 27)
                  .m_171488_(-7.996F, 2.0F, -4.996F, 15.992F, 0.5F, 11.992F,
                        new CubeDeformation(0.0F))
                  .m_171514_(33, 112)
                  .m_171488_(-6.121F, 2.0F, -8.746F, 12.242F, 0.5F, 3.75F,
                        new CubeDeformation(0.0F))
                  .m_171514_(65, 112)
                  .m_171488_(-6.121F, 2.0F, 6.996F, 12.242F, 0.5F, 3.75F,
                        new CubeDeformation(0.0F))
                  .m_171514_(58, 14)
                  .m_171488_(-8.125F, 2.5F, -5.125F, 16.25F, 0.5F, 12.25F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 117)
                  .m_171488_(-6.125F, 2.5F, -8.875F, 12.25F, 0.5F, 3.75F,
                        new CubeDeformation(0.0F))
                  .m_171514_(32, 117)
                  .m_171488_(-6.125F, 2.5F, 7.125F, 12.25F, 0.5F, 3.75F,
                        new CubeDeformation(0.0F))
                  .m_171514_(62, 0)
                  .m_171488_(-8.246F, 3.0F, -5.246F, 16.492F, 0.625F, 12.492F,
                        new CubeDeformation(0.0F))
                  .m_171514_(72, 107)
                  .m_171488_(-6.246F, 3.0F, -8.996F, 12.492F, 0.625F, 3.75F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 112)
                  .m_171488_(-6.246F, 3.0F, 7.246F, 12.492F, 0.625F, 3.75F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 14)
                  .m_171488_(-8.125F, 3.625F, -5.25F, 16.25F, 0.5F, 12.5F,
                        new CubeDeformation(0.0F))
                  .m_171514_(64, 117)
                  .m_171488_(-6.125F, 3.625F, -9.0F, 12.25F, 0.5F, 3.75F,
                        new CubeDeformation(0.0F))
                  .m_171514_(96, 117)
                  .m_171488_(-6.125F, 3.625F, 7.25F, 12.25F, 0.5F, 3.75F,
                        new CubeDeformation(0.0F))
                  .m_171514_(56, 27)
                  .m_171488_(-7.996F, 4.125F, -4.996F, 15.992F, 0.5F, 11.992F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 122)
                  .m_171488_(-6.121F, 4.125F, -8.746F, 12.242F, 0.5F, 3.75F,
                        new CubeDeformation(0.0F))
                  .m_171514_(32, 122)
                  .m_171488_(-6.121F, 4.125F, 6.996F, 12.242F, 0.5F, 3.75F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 40)
                  .m_171488_(-7.935F, 4.315F, -4.935F, 16.0F, 0.5F, 12.0F,
                        new CubeDeformation(0.0F))
                  .m_171514_(64, 122)
                  .m_171488_(-6.06F, 4.315F, -8.56F, 12.25F, 0.5F, 3.625F,
                        new CubeDeformation(0.0F))
                  .m_171514_(96, 122)
                  .m_171488_(-6.06F, 4.315F, 7.065F, 12.25F, 0.5F, 3.625F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 0)
                  .m_171488_(-8.806F, 4.815F, -5.556F, 17.742F, 0.375F, 13.242F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 107)
                  .m_171488_(-6.681F, 4.815F, -9.681F, 13.492F, 0.375F, 4.125F,
                        new CubeDeformation(0.0F))
                  .m_171514_(36, 107)
                  .m_171488_(-6.681F, 4.815F, 7.686F, 13.492F, 0.375F, 4.125F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 53)
                  .m_171488_(-7.435F, 5.19F, -4.56F, 15.0F, 0.5F, 11.25F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 137)
                  .m_171488_(-5.685F, 5.19F, -8.06F, 11.5F, 0.5F, 3.5F,
                        new CubeDeformation(0.0F))
                  .m_171514_(30, 137)
                  .m_171488_(-5.685F, 5.19F, 6.69F, 11.5F, 0.5F, 3.5F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 65)
                  .m_171488_(-7.145F, 5.48F, -4.27F, 14.5F, 0.5F, 10.75F,
                        new CubeDeformation(0.0F))
                  .m_171514_(60, 137)
                  .m_171488_(-5.395F, 5.48F, -7.645F, 11.0F, 0.5F, 3.375F,
                        new CubeDeformation(0.0F))
                  .m_171514_(89, 137)
                  .m_171488_(-5.395F, 5.48F, 6.48F, 11.0F, 0.5F, 3.375F,
                        new CubeDeformation(0.0F))
                  .m_171514_(51, 65)
                  .m_171488_(-6.891F, 5.98F, -4.266F, 13.992F, 0.5F, 10.742F,
                        new CubeDeformation(0.0F))
                  .m_171514_(56, 141)
                  .m_171488_(-5.266F, 5.98F, -7.516F, 10.742F, 0.5F, 3.25F,
                        new CubeDeformation(0.0F))
                  .m_171514_(84, 141)
                  .m_171488_(-5.266F, 5.98F, 6.476F, 10.742F, 0.5F, 3.25F,
                        new CubeDeformation(0.0F))
                  .m_171514_(49, 77)
                  .m_171488_(-6.645F, 6.48F, -3.895F, 13.5F, 0.375F, 10.0F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 145)
                  .m_171488_(-5.02F, 6.48F, -7.02F, 10.25F, 0.375F, 3.125F,
                        new CubeDeformation(0.0F))
                  .m_171514_(27, 145)
                  .m_171488_(-5.02F, 6.48F, 6.105F, 10.25F, 0.375F, 3.125F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 88)
                  .m_171488_(-6.016F, 6.855F, -3.516F, 12.242F, 0.5F, 9.242F,
                        new CubeDeformation(0.0F))
                  .m_171514_(24, 149)
                  .m_171488_(-4.516F, 6.855F, -6.266F, 9.242F, 0.5F, 2.75F,
                        new CubeDeformation(0.0F))
                  .m_171514_(48, 149)
                  .m_171488_(-4.516F, 6.855F, 5.726F, 9.242F, 0.5F, 2.75F,
                        new CubeDeformation(0.0F))
                  .m_171514_(40, 98)
                  .m_171488_(-4.77F, 7.355F, -2.645F, 9.75F, 0.5F, 7.5F,
                        new CubeDeformation(0.0F))
                  .m_171514_(28, 177)
                  .m_171488_(-3.645F, 7.355F, -4.895F, 7.5F, 0.5F, 2.25F,
                        new CubeDeformation(0.0F))
                  .m_171514_(48, 177)
                  .m_171488_(-3.645F, 7.355F, 4.855F, 7.5F, 0.5F, 2.25F,
                        new CubeDeformation(0.0F))
                  .m_171514_(104, 127)
                  .m_171488_(-2.641F, 7.855F, -1.016F, 5.492F, 0.5F, 4.242F,
                        new CubeDeformation(0.0F))
                  .m_171514_(116, 187)
                  .m_171488_(-2.016F, 7.855F, -2.266F, 4.242F, 0.5F, 1.25F,
                        new CubeDeformation(0.0F))
                  .m_171514_(0, 190)
                  .m_171488_(-2.016F, 7.855F, 3.226F, 4.242F, 0.5F, 1.25F,
                        new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 12.0F, 0.0F)
      );

      // The shell above is a stack of thin horizontal slabs from y −1.625 to about 8.36, each
      // level being a wide central box plus narrower front and back strips, which steps the
      // outline toward an oval. This leg pivots at (−6, 5, −5.35) and is itself a slab stack
      // reaching down to y ≈ 6.93, ending with four 0.26 by 0.35 by 0.35 boxes spaced about 1.443
      // apart along x at z ≈ −4.2.
      rightleg.m_171599_("tLegFR",
            CubeListBuilder.m_171558_().m_171514_(84, 169)
                  .m_171488_(-1.975F, 0.025F, -1.225F, 4.0F, 1.5F, 2.5F, new CubeDeformation(0.0F))
                  .m_171514_(9, 184)
                  .m_171488_(-1.475F, 0.025F, -1.975F, 3.0F, 1.5F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(17, 184)
                  .m_171488_(-1.475F, 0.025F, 1.275F, 3.0F, 1.5F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(15, 132)
                  .m_171488_(-1.846F, 1.525F, -1.096F, 3.742F, 2.625F, 2.242F, new CubeDeformation(0.0F))
                  .m_171514_(73, 173)
                  .m_171488_(-1.346F, 1.525F, -1.846F, 2.742F, 2.625F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(80, 173)
                  .m_171488_(-1.346F, 1.525F, 1.146F, 2.742F, 2.625F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(13, 173)
                  .m_171488_(-1.725F, 4.15F, -1.1F, 3.5F, 1.5F, 2.25F, new CubeDeformation(0.0F))
                  .m_171514_(73, 184)
                  .m_171488_(-1.35F, 4.15F, -1.725F, 2.75F, 1.5F, 0.625F, new CubeDeformation(0.0F))
                  .m_171514_(80, 184)
                  .m_171488_(-1.35F, 4.15F, 1.15F, 2.75F, 1.5F, 0.625F, new CubeDeformation(0.0F))
                  .m_171514_(32, 200)
                  .m_171488_(-0.95F, 4.175F, -1.7F, 2.0F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                  .m_171514_(56, 204)
                  .m_171488_(-0.7F, 4.175F, -2.2F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(60, 204)
                  .m_171488_(-0.7F, 4.175F, -0.2F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(0, 181)
                  .m_171488_(-1.571F, 4.425F, -2.196F, 3.242F, 0.25F, 2.492F, new CubeDeformation(0.0F))
                  .m_171514_(72, 202)
                  .m_171488_(-1.196F, 4.425F, -2.946F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(79, 202)
                  .m_171488_(-1.196F, 4.425F, 0.296F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(64, 165)
                  .m_171488_(-1.95F, 4.675F, -2.45F, 4.0F, 0.25F, 3.0F, new CubeDeformation(0.0F))
                  .m_171514_(0, 198)
                  .m_171488_(-1.45F, 4.675F, -3.45F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(8, 198)
                  .m_171488_(-1.45F, 4.675F, 0.55F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(17, 161)
                  .m_171488_(-2.071F, 4.925F, -2.696F, 4.242F, 0.25F, 3.492F, new CubeDeformation(0.0F))
                  .m_171514_(60, 194)
                  .m_171488_(-1.571F, 4.925F, -3.696F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(69, 194)
                  .m_171488_(-1.571F, 4.925F, 0.796F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(60, 153)
                  .m_171488_(-2.2F, 5.175F, -2.825F, 4.5F, 0.25F, 3.75F, new CubeDeformation(0.0F))
                  .m_171514_(65, 190)
                  .m_171488_(-1.7F, 5.175F, -3.95F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(75, 190)
                  .m_171488_(-1.7F, 5.175F, 0.925F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(77, 153)
                  .m_171488_(-2.321F, 5.425F, -2.821F, 4.742F, 0.25F, 3.742F, new CubeDeformation(0.0F))
                  .m_171514_(85, 190)
                  .m_171488_(-1.696F, 5.425F, -3.946F, 3.492F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(95, 190)
                  .m_171488_(-1.696F, 5.425F, 0.921F, 3.492F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(94, 153)
                  .m_171488_(-2.2F, 5.675F, -2.825F, 4.5F, 0.25F, 3.75F, new CubeDeformation(0.0F))
                  .m_171514_(105, 190)
                  .m_171488_(-1.7F, 5.675F, -3.95F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(115, 190)
                  .m_171488_(-1.7F, 5.675F, 0.925F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(33, 161)
                  .m_171488_(-2.071F, 5.925F, -2.696F, 4.242F, 0.25F, 3.492F, new CubeDeformation(0.0F))
                  .m_171514_(78, 194)
                  .m_171488_(-1.571F, 5.925F, -3.696F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(87, 194)
                  .m_171488_(-1.571F, 5.925F, 0.796F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(78, 165)
                  .m_171488_(-1.95F, 6.175F, -2.45F, 4.0F, 0.25F, 3.0F, new CubeDeformation(0.0F))
                  .m_171514_(16, 198)
                  .m_171488_(-1.45F, 6.175F, -3.45F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(24, 198)
                  .m_171488_(-1.45F, 6.175F, 0.55F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(12, 181)
                  .m_171488_(-1.571F, 6.425F, -2.196F, 3.242F, 0.25F, 2.492F, new CubeDeformation(0.0F))
                  .m_171514_(86, 202)
                  .m_171488_(-1.196F, 6.425F, -2.946F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(93, 202)
                  .m_171488_(-1.196F, 6.425F, 0.296F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(39, 200)
                  .m_171488_(-0.95F, 6.675F, -1.7F, 2.0F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                  .m_171514_(64, 204)
                  .m_171488_(-0.7F, 6.675F, -2.2F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(68, 204)
                  .m_171488_(-0.7F, 6.675F, -0.2F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(24, 205)
                  .m_171488_(-2.2694F, 5.825F, -4.2252F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F))
                  .m_171514_(26, 205)
                  .m_171488_(-0.8265F, 5.825F, -4.2252F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F))
                  .m_171514_(28, 205)
                  .m_171488_(0.6165F, 5.825F, -4.2252F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F))
                  .m_171514_(30, 205)
                  .m_171488_(2.0594F, 5.825F, -4.2252F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(-6.0F, 5.0F, -5.35F));

      // Same box stack as tLegFR on the opposite side (pivot 6, 5, −5.35), with every box moved
      // 0.025 along each axis and its own texture offsets, so no two legs share a UV region.
      rightleg.m_171599_("tLegFL",
            CubeListBuilder.m_171558_().m_171514_(97, 169)
                  .m_171488_(-1.95F, 0.05F, -1.2F, 4.0F, 1.5F, 2.5F, new CubeDeformation(0.0F))
                  .m_171514_(25, 184)
                  .m_171488_(-1.45F, 0.05F, -1.95F, 3.0F, 1.5F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(33, 184)
                  .m_171488_(-1.45F, 0.05F, 1.3F, 3.0F, 1.5F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(27, 132)
                  .m_171488_(-1.821F, 1.55F, -1.071F, 3.742F, 2.625F, 2.242F, new CubeDeformation(0.0F))
                  .m_171514_(87, 173)
                  .m_171488_(-1.321F, 1.55F, -1.821F, 2.742F, 2.625F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(94, 173)
                  .m_171488_(-1.321F, 1.55F, 1.171F, 2.742F, 2.625F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(25, 173)
                  .m_171488_(-1.7F, 4.175F, -1.075F, 3.5F, 1.5F, 2.25F, new CubeDeformation(0.0F))
                  .m_171514_(87, 184)
                  .m_171488_(-1.325F, 4.175F, -1.7F, 2.75F, 1.5F, 0.625F, new CubeDeformation(0.0F))
                  .m_171514_(94, 184)
                  .m_171488_(-1.325F, 4.175F, 1.175F, 2.75F, 1.5F, 0.625F, new CubeDeformation(0.0F))
                  .m_171514_(46, 200)
                  .m_171488_(-0.925F, 4.2F, -1.675F, 2.0F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                  .m_171514_(72, 204)
                  .m_171488_(-0.675F, 4.2F, -2.175F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(76, 204)
                  .m_171488_(-0.675F, 4.2F, -0.175F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(24, 181)
                  .m_171488_(-1.546F, 4.45F, -2.171F, 3.242F, 0.25F, 2.492F, new CubeDeformation(0.0F))
                  .m_171514_(100, 202)
                  .m_171488_(-1.171F, 4.45F, -2.921F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(107, 202)
                  .m_171488_(-1.171F, 4.45F, 0.321F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(92, 165)
                  .m_171488_(-1.925F, 4.7F, -2.425F, 4.0F, 0.25F, 3.0F, new CubeDeformation(0.0F))
                  .m_171514_(32, 198)
                  .m_171488_(-1.425F, 4.7F, -3.425F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(40, 198)
                  .m_171488_(-1.425F, 4.7F, 0.575F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(49, 161)
                  .m_171488_(-2.046F, 4.95F, -2.671F, 4.242F, 0.25F, 3.492F, new CubeDeformation(0.0F))
                  .m_171514_(96, 194)
                  .m_171488_(-1.546F, 4.95F, -3.671F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(105, 194)
                  .m_171488_(-1.546F, 4.95F, 0.821F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(111, 153)
                  .m_171488_(-2.175F, 5.2F, -2.8F, 4.5F, 0.25F, 3.75F, new CubeDeformation(0.0F))
                  .m_171514_(0, 192)
                  .m_171488_(-1.675F, 5.2F, -3.925F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(10, 192)
                  .m_171488_(-1.675F, 5.2F, 0.95F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(0, 157)
                  .m_171488_(-2.296F, 5.45F, -2.796F, 4.742F, 0.25F, 3.742F, new CubeDeformation(0.0F))
                  .m_171514_(20, 192)
                  .m_171488_(-1.671F, 5.45F, -3.921F, 3.492F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(30, 192)
                  .m_171488_(-1.671F, 5.45F, 0.946F, 3.492F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(17, 157)
                  .m_171488_(-2.175F, 5.7F, -2.8F, 4.5F, 0.25F, 3.75F, new CubeDeformation(0.0F))
                  .m_171514_(40, 192)
                  .m_171488_(-1.675F, 5.7F, -3.925F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(50, 192)
                  .m_171488_(-1.675F, 5.7F, 0.95F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(65, 161)
                  .m_171488_(-2.046F, 5.95F, -2.671F, 4.242F, 0.25F, 3.492F, new CubeDeformation(0.0F))
                  .m_171514_(114, 194)
                  .m_171488_(-1.546F, 5.95F, -3.671F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(0, 196)
                  .m_171488_(-1.546F, 5.95F, 0.821F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(106, 165)
                  .m_171488_(-1.925F, 6.2F, -2.425F, 4.0F, 0.25F, 3.0F, new CubeDeformation(0.0F))
                  .m_171514_(48, 198)
                  .m_171488_(-1.425F, 6.2F, -3.425F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(56, 198)
                  .m_171488_(-1.425F, 6.2F, 0.575F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(36, 181)
                  .m_171488_(-1.546F, 6.45F, -2.171F, 3.242F, 0.25F, 2.492F, new CubeDeformation(0.0F))
                  .m_171514_(114, 202)
                  .m_171488_(-1.171F, 6.45F, -2.921F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(121, 202)
                  .m_171488_(-1.171F, 6.45F, 0.321F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(53, 200)
                  .m_171488_(-0.925F, 6.7F, -1.675F, 2.0F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                  .m_171514_(80, 204)
                  .m_171488_(-0.675F, 6.7F, -2.175F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(84, 204)
                  .m_171488_(-0.675F, 6.7F, -0.175F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(32, 205)
                  .m_171488_(-2.2444F, 5.85F, -4.2002F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F))
                  .m_171514_(34, 205)
                  .m_171488_(-0.8015F, 5.85F, -4.2002F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F))
                  .m_171514_(36, 205)
                  .m_171488_(0.6415F, 5.85F, -4.2002F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F))
                  .m_171514_(38, 205)
                  .m_171488_(2.0844F, 5.85F, -4.2002F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(6.0F, 5.0F, -5.35F));

      // Pivot (−5.8, 5, 8), 13.35 units behind the legs at z −5.35; the box stack is again moved
      // another 0.025 on each axis relative to the previous leg.
      rightleg.m_171599_("tLegHR",
            CubeListBuilder.m_171558_().m_171514_(110, 169)
                  .m_171488_(-1.925F, 0.075F, -1.175F, 4.0F, 1.5F, 2.5F, new CubeDeformation(0.0F))
                  .m_171514_(41, 184)
                  .m_171488_(-1.425F, 0.075F, -1.925F, 3.0F, 1.5F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(49, 184)
                  .m_171488_(-1.425F, 0.075F, 1.325F, 3.0F, 1.5F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(39, 132)
                  .m_171488_(-1.796F, 1.575F, -1.046F, 3.742F, 2.625F, 2.242F, new CubeDeformation(0.0F))
                  .m_171514_(101, 173)
                  .m_171488_(-1.296F, 1.575F, -1.796F, 2.742F, 2.625F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(108, 173)
                  .m_171488_(-1.296F, 1.575F, 1.196F, 2.742F, 2.625F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(37, 173)
                  .m_171488_(-1.675F, 4.2F, -1.05F, 3.5F, 1.5F, 2.25F, new CubeDeformation(0.0F))
                  .m_171514_(101, 184)
                  .m_171488_(-1.3F, 4.2F, -1.675F, 2.75F, 1.5F, 0.625F, new CubeDeformation(0.0F))
                  .m_171514_(108, 184)
                  .m_171488_(-1.3F, 4.2F, 1.2F, 2.75F, 1.5F, 0.625F, new CubeDeformation(0.0F))
                  .m_171514_(60, 200)
                  .m_171488_(-0.9F, 4.225F, -1.65F, 2.0F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                  .m_171514_(88, 204)
                  .m_171488_(-0.65F, 4.225F, -2.15F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(92, 204)
                  .m_171488_(-0.65F, 4.225F, -0.15F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(48, 181)
                  .m_171488_(-1.521F, 4.475F, -2.146F, 3.242F, 0.25F, 2.492F, new CubeDeformation(0.0F))
                  .m_171514_(0, 204)
                  .m_171488_(-1.146F, 4.475F, -2.896F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(7, 204)
                  .m_171488_(-1.146F, 4.475F, 0.346F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(0, 169)
                  .m_171488_(-1.9F, 4.725F, -2.4F, 4.0F, 0.25F, 3.0F, new CubeDeformation(0.0F))
                  .m_171514_(64, 198)
                  .m_171488_(-1.4F, 4.725F, -3.4F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(72, 198)
                  .m_171488_(-1.4F, 4.725F, 0.6F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(81, 161)
                  .m_171488_(-2.021F, 4.975F, -2.646F, 4.242F, 0.25F, 3.492F, new CubeDeformation(0.0F))
                  .m_171514_(9, 196)
                  .m_171488_(-1.521F, 4.975F, -3.646F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(18, 196)
                  .m_171488_(-1.521F, 4.975F, 0.846F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(34, 157)
                  .m_171488_(-2.15F, 5.225F, -2.775F, 4.5F, 0.25F, 3.75F, new CubeDeformation(0.0F))
                  .m_171514_(60, 192)
                  .m_171488_(-1.65F, 5.225F, -3.9F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(70, 192)
                  .m_171488_(-1.65F, 5.225F, 0.975F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(51, 157)
                  .m_171488_(-2.271F, 5.475F, -2.771F, 4.742F, 0.25F, 3.742F, new CubeDeformation(0.0F))
                  .m_171514_(80, 192)
                  .m_171488_(-1.646F, 5.475F, -3.896F, 3.492F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(90, 192)
                  .m_171488_(-1.646F, 5.475F, 0.971F, 3.492F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(68, 157)
                  .m_171488_(-2.15F, 5.725F, -2.775F, 4.5F, 0.25F, 3.75F, new CubeDeformation(0.0F))
                  .m_171514_(100, 192)
                  .m_171488_(-1.65F, 5.725F, -3.9F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(110, 192)
                  .m_171488_(-1.65F, 5.725F, 0.975F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(97, 161)
                  .m_171488_(-2.021F, 5.975F, -2.646F, 4.242F, 0.25F, 3.492F, new CubeDeformation(0.0F))
                  .m_171514_(27, 196)
                  .m_171488_(-1.521F, 5.975F, -3.646F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(36, 196)
                  .m_171488_(-1.521F, 5.975F, 0.846F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(14, 169)
                  .m_171488_(-1.9F, 6.225F, -2.4F, 4.0F, 0.25F, 3.0F, new CubeDeformation(0.0F))
                  .m_171514_(80, 198)
                  .m_171488_(-1.4F, 6.225F, -3.4F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(88, 198)
                  .m_171488_(-1.4F, 6.225F, 0.6F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(60, 181)
                  .m_171488_(-1.521F, 6.475F, -2.146F, 3.242F, 0.25F, 2.492F, new CubeDeformation(0.0F))
                  .m_171514_(14, 204)
                  .m_171488_(-1.146F, 6.475F, -2.896F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(21, 204)
                  .m_171488_(-1.146F, 6.475F, 0.346F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(67, 200)
                  .m_171488_(-0.9F, 6.725F, -1.65F, 2.0F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                  .m_171514_(96, 204)
                  .m_171488_(-0.65F, 6.725F, -2.15F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(100, 204)
                  .m_171488_(-0.65F, 6.725F, -0.15F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(40, 205)
                  .m_171488_(-2.2194F, 5.875F, -4.1752F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F))
                  .m_171514_(42, 205)
                  .m_171488_(-0.7765F, 5.875F, -4.1752F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F))
                  .m_171514_(44, 205)
                  .m_171488_(0.6665F, 5.875F, -4.1752F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F))
                  .m_171514_(46, 205)
                  .m_171488_(2.1094F, 5.875F, -4.1752F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(-5.8F, 5.0F, 8.0F));

      // Pivot (5.8, 5, 8), the last of the four legs, with the box stack shifted a further 0.025
      // on each axis and its own texture offsets.
      rightleg.m_171599_("tLegHL",
            CubeListBuilder.m_171558_().m_171514_(0, 173)
                  .m_171488_(-1.9F, 0.1F, -1.15F, 4.0F, 1.5F, 2.5F, new CubeDeformation(0.0F))
                  .m_171514_(57, 184)
                  .m_171488_(-1.4F, 0.1F, -1.9F, 3.0F, 1.5F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(65, 184)
                  .m_171488_(-1.4F, 0.1F, 1.35F, 3.0F, 1.5F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(51, 132)
                  .m_171488_(-1.771F, 1.6F, -1.021F, 3.742F, 2.625F, 2.242F, new CubeDeformation(0.0F))
                  .m_171514_(115, 173)
                  .m_171488_(-1.271F, 1.6F, -1.771F, 2.742F, 2.625F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(0, 177)
                  .m_171488_(-1.271F, 1.6F, 1.221F, 2.742F, 2.625F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(49, 173)
                  .m_171488_(-1.65F, 4.225F, -1.025F, 3.5F, 1.5F, 2.25F, new CubeDeformation(0.0F))
                  .m_171514_(115, 184)
                  .m_171488_(-1.275F, 4.225F, -1.65F, 2.75F, 1.5F, 0.625F, new CubeDeformation(0.0F))
                  .m_171514_(0, 187)
                  .m_171488_(-1.275F, 4.225F, 1.225F, 2.75F, 1.5F, 0.625F, new CubeDeformation(0.0F))
                  .m_171514_(74, 200)
                  .m_171488_(-0.875F, 4.25F, -1.625F, 2.0F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                  .m_171514_(104, 204)
                  .m_171488_(-0.625F, 4.25F, -2.125F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(108, 204)
                  .m_171488_(-0.625F, 4.25F, -0.125F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(72, 181)
                  .m_171488_(-1.496F, 4.5F, -2.121F, 3.242F, 0.25F, 2.492F, new CubeDeformation(0.0F))
                  .m_171514_(28, 204)
                  .m_171488_(-1.121F, 4.5F, -2.871F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(35, 204)
                  .m_171488_(-1.121F, 4.5F, 0.371F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(28, 169)
                  .m_171488_(-1.875F, 4.75F, -2.375F, 4.0F, 0.25F, 3.0F, new CubeDeformation(0.0F))
                  .m_171514_(96, 198)
                  .m_171488_(-1.375F, 4.75F, -3.375F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(104, 198)
                  .m_171488_(-1.375F, 4.75F, 0.625F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(0, 165)
                  .m_171488_(-1.996F, 5.0F, -2.621F, 4.242F, 0.25F, 3.492F, new CubeDeformation(0.0F))
                  .m_171514_(45, 196)
                  .m_171488_(-1.496F, 5.0F, -3.621F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(54, 196)
                  .m_171488_(-1.496F, 5.0F, 0.871F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(85, 157)
                  .m_171488_(-2.125F, 5.25F, -2.75F, 4.5F, 0.25F, 3.75F, new CubeDeformation(0.0F))
                  .m_171514_(0, 194)
                  .m_171488_(-1.625F, 5.25F, -3.875F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(10, 194)
                  .m_171488_(-1.625F, 5.25F, 1.0F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(102, 157)
                  .m_171488_(-2.246F, 5.5F, -2.746F, 4.742F, 0.25F, 3.742F, new CubeDeformation(0.0F))
                  .m_171514_(20, 194)
                  .m_171488_(-1.621F, 5.5F, -3.871F, 3.492F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(30, 194)
                  .m_171488_(-1.621F, 5.5F, 0.996F, 3.492F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(0, 161)
                  .m_171488_(-2.125F, 5.75F, -2.75F, 4.5F, 0.25F, 3.75F, new CubeDeformation(0.0F))
                  .m_171514_(40, 194)
                  .m_171488_(-1.625F, 5.75F, -3.875F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(50, 194)
                  .m_171488_(-1.625F, 5.75F, 1.0F, 3.5F, 0.25F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(16, 165)
                  .m_171488_(-1.996F, 6.0F, -2.621F, 4.242F, 0.25F, 3.492F, new CubeDeformation(0.0F))
                  .m_171514_(63, 196)
                  .m_171488_(-1.496F, 6.0F, -3.621F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(72, 196)
                  .m_171488_(-1.496F, 6.0F, 0.871F, 3.242F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(42, 169)
                  .m_171488_(-1.875F, 6.25F, -2.375F, 4.0F, 0.25F, 3.0F, new CubeDeformation(0.0F))
                  .m_171514_(112, 198)
                  .m_171488_(-1.375F, 6.25F, -3.375F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(120, 198)
                  .m_171488_(-1.375F, 6.25F, 0.625F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(84, 181)
                  .m_171488_(-1.496F, 6.5F, -2.121F, 3.242F, 0.25F, 2.492F, new CubeDeformation(0.0F))
                  .m_171514_(42, 204)
                  .m_171488_(-1.121F, 6.5F, -2.871F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(49, 204)
                  .m_171488_(-1.121F, 6.5F, 0.371F, 2.492F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(81, 200)
                  .m_171488_(-0.875F, 6.75F, -1.625F, 2.0F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                  .m_171514_(112, 204)
                  .m_171488_(-0.625F, 6.75F, -2.125F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(116, 204)
                  .m_171488_(-0.625F, 6.75F, -0.125F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(48, 205)
                  .m_171488_(-2.1944F, 5.9F, -4.1502F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F))
                  .m_171514_(50, 205)
                  .m_171488_(-0.7515F, 5.9F, -4.1502F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F))
                  .m_171514_(52, 205)
                  .m_171488_(0.6915F, 5.9F, -4.1502F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F))
                  .m_171514_(54, 205)
                  .m_171488_(2.1344F, 5.9F, -4.1502F, 0.26F, 0.35F, 0.35F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(5.8F, 5.0F, 8.0F));

      // Pivot (0, 6, −8.6). The boxes form two stacks: a small one spanning z about −4.2 to 0.75
      // and y −1.5 to 2.25, and a larger one spanning z about −8.7 to −1.9 and y −2.695 to 2.805,
      // finished by a mirrored pair of 1.7 by 1.8 by 0.3 boxes at z −8.375.
      rightleg.m_171599_("tHead",
            CubeListBuilder.m_171558_().m_171514_(88, 200)
                  .m_171488_(-1.0F, -1.5F, -2.375F, 2.0F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                  .m_171514_(120, 204)
                  .m_171488_(-0.75F, -1.5F, -2.875F, 1.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(124, 204)
                  .m_171488_(-0.75F, -1.5F, -0.875F, 1.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(61, 173)
                  .m_171488_(-1.621F, -1.0F, -2.996F, 3.242F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                  .m_171514_(95, 200)
                  .m_171488_(-1.246F, -1.0F, -3.746F, 2.492F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(102, 200)
                  .m_171488_(-1.246F, -1.0F, -0.254F, 2.492F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(56, 169)
                  .m_171488_(-2.0F, -0.5F, -3.125F, 4.0F, 0.375F, 3.0F, new CubeDeformation(0.0F))
                  .m_171514_(0, 200)
                  .m_171488_(-1.5F, -0.5F, -4.0F, 3.0F, 0.375F, 0.875F, new CubeDeformation(0.0F))
                  .m_171514_(8, 200)
                  .m_171488_(-1.5F, -0.5F, -0.125F, 3.0F, 0.375F, 0.875F, new CubeDeformation(0.0F))
                  .m_171514_(0, 132)
                  .m_171488_(-2.121F, -0.125F, -3.246F, 4.242F, 1.0F, 3.242F, new CubeDeformation(0.0F))
                  .m_171514_(0, 184)
                  .m_171488_(-1.621F, -0.125F, -4.246F, 3.242F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(81, 196)
                  .m_171488_(-1.621F, -0.125F, -0.004F, 3.242F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                  .m_171514_(70, 169)
                  .m_171488_(-2.0F, 0.875F, -3.125F, 4.0F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                  .m_171514_(16, 200)
                  .m_171488_(-1.5F, 0.875F, -4.0F, 3.0F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                  .m_171514_(24, 200)
                  .m_171488_(-1.5F, 0.875F, -0.125F, 3.0F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                  .m_171514_(96, 181)
                  .m_171488_(-1.621F, 1.375F, -2.871F, 3.242F, 0.5F, 2.492F, new CubeDeformation(0.0F))
                  .m_171514_(109, 200)
                  .m_171488_(-1.246F, 1.375F, -3.621F, 2.492F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(116, 200)
                  .m_171488_(-1.246F, 1.375F, -0.379F, 2.492F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                  .m_171514_(0, 202)
                  .m_171488_(-1.0F, 1.875F, -2.375F, 2.0F, 0.375F, 1.5F, new CubeDeformation(0.0F))
                  .m_171514_(0, 205)
                  .m_171488_(-0.75F, 1.875F, -2.875F, 1.5F, 0.375F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(4, 205)
                  .m_171488_(-0.75F, 1.875F, -0.875F, 1.5F, 0.375F, 0.5F, new CubeDeformation(0.0F))
                  .m_171514_(108, 181)
                  .m_171488_(-1.445F, -2.695F, -6.195F, 3.0F, 0.5F, 1.75F, new CubeDeformation(0.0F))
                  .m_171514_(7, 202)
                  .m_171488_(-1.07F, -2.695F, -6.82F, 2.25F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                  .m_171514_(13, 202)
                  .m_171488_(-1.07F, -2.695F, -4.445F, 2.25F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                  .m_171514_(32, 165)
                  .m_171488_(-2.316F, -2.195F, -6.816F, 4.742F, 0.5F, 2.992F, new CubeDeformation(0.0F))
                  .m_171514_(90, 196)
                  .m_171488_(-1.691F, -2.195F, -7.691F, 3.492F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                  .m_171514_(99, 196)
                  .m_171488_(-1.691F, -2.195F, -3.824F, 3.492F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                  .m_171514_(22, 153)
                  .m_171488_(-2.82F, -1.695F, -7.07F, 5.75F, 0.5F, 3.5F, new CubeDeformation(0.0F))
                  .m_171514_(11, 190)
                  .m_171488_(-2.07F, -1.695F, -8.195F, 4.25F, 0.5F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(22, 190)
                  .m_171488_(-2.07F, -1.695F, -3.57F, 4.25F, 0.5F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(62, 127)
                  .m_171488_(-3.066F, -1.195F, -7.316F, 6.242F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                  .m_171514_(68, 187)
                  .m_171488_(-2.316F, -1.195F, -8.441F, 4.742F, 0.5F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(80, 187)
                  .m_171488_(-2.316F, -1.195F, -3.324F, 4.742F, 0.5F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(101, 98)
                  .m_171488_(-3.32F, -0.695F, -7.445F, 6.75F, 1.5F, 4.25F, new CubeDeformation(0.0F))
                  .m_171514_(102, 177)
                  .m_171488_(-2.57F, -0.695F, -8.695F, 5.25F, 1.5F, 1.25F, new CubeDeformation(0.0F))
                  .m_171514_(115, 177)
                  .m_171488_(-2.57F, -0.695F, -3.195F, 5.25F, 1.5F, 1.25F, new CubeDeformation(0.0F))
                  .m_171514_(83, 127)
                  .m_171488_(-3.066F, 0.805F, -7.316F, 6.242F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                  .m_171514_(92, 187)
                  .m_171488_(-2.316F, 0.805F, -8.441F, 4.742F, 0.5F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(104, 187)
                  .m_171488_(-2.316F, 0.805F, -3.324F, 4.742F, 0.5F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(41, 153)
                  .m_171488_(-2.82F, 1.305F, -7.07F, 5.75F, 0.5F, 3.5F, new CubeDeformation(0.0F))
                  .m_171514_(33, 190)
                  .m_171488_(-2.07F, 1.305F, -8.195F, 4.25F, 0.5F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(44, 190)
                  .m_171488_(-2.07F, 1.305F, -3.57F, 4.25F, 0.5F, 1.125F, new CubeDeformation(0.0F))
                  .m_171514_(48, 165)
                  .m_171488_(-2.316F, 1.805F, -6.816F, 4.742F, 0.5F, 2.992F, new CubeDeformation(0.0F))
                  .m_171514_(108, 196)
                  .m_171488_(-1.691F, 1.805F, -7.691F, 3.492F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                  .m_171514_(117, 196)
                  .m_171488_(-1.691F, 1.805F, -3.824F, 3.492F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                  .m_171514_(118, 181)
                  .m_171488_(-1.445F, 2.305F, -6.195F, 3.0F, 0.5F, 1.75F, new CubeDeformation(0.0F))
                  .m_171514_(19, 202)
                  .m_171488_(-1.07F, 2.305F, -6.82F, 2.25F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                  .m_171514_(25, 202)
                  .m_171488_(-1.07F, 2.305F, -4.445F, 2.25F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                  .m_171514_(7, 187)
                  .m_171488_(-2.35F, -2.2F, -8.375F, 1.7F, 1.8F, 0.3F, new CubeDeformation(0.0F))
                  .m_171514_(12, 187)
                  .m_171488_(0.65F, -2.2F, -8.375F, 1.7F, 1.8F, 0.3F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 6.0F, -8.6F)
      );

      // Boxes shrink step by step along +z from a 2 by 1.25 face to a 0.742 square, ending at z
      // 3.25; offsetAndRotation sets the pivot (0, 5.6, 10.6) and the −0.3491 rad x rotation in
      // one call.
      rightleg.m_171599_("tTail", CubeListBuilder.m_171558_().m_171514_(31, 202)
            .m_171488_(-1.0F, -0.625F, 0.0F, 2.0F, 1.25F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(8, 205)
            .m_171488_(-0.75F, -1.0F, 0.0F, 1.5F, 0.375F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(12, 205)
            .m_171488_(-0.75F, 0.625F, 0.0F, 1.5F, 0.375F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(36, 202)
            .m_171488_(-0.871F, -0.496F, 0.5F, 1.742F, 0.992F, 0.625F, new CubeDeformation(0.0F))
            .m_171514_(16, 205)
            .m_171488_(-0.621F, -0.871F, 0.5F, 1.242F, 0.375F, 0.625F, new CubeDeformation(0.0F))
            .m_171514_(20, 205)
            .m_171488_(-0.621F, 0.496F, 0.5F, 1.242F, 0.375F, 0.625F, new CubeDeformation(0.0F))
            .m_171514_(41, 202)
            .m_171488_(-0.75F, -0.75F, 1.125F, 1.5F, 1.5F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(45, 202)
            .m_171488_(-0.621F, -0.621F, 1.625F, 1.242F, 1.242F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(49, 202)
            .m_171488_(-0.5F, -0.5F, 2.125F, 1.0F, 1.0F, 0.5F, new CubeDeformation(0.0F))
            .m_171514_(52, 202)
            .m_171488_(-0.371F, -0.371F, 2.625F, 0.742F, 0.742F, 0.625F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.6F, 10.6F, -0.3491F, 0.0F, 0.0F));

      // left_leg stays empty at the stock pivot (1.9, 12, 0), while right_leg was moved to x 0 so
      // the visible body is centred.
      root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
      // Every texOffs used above must fall inside this 128 wide by 256 tall UV space.
      return LayerDefinition.m_171565_(meshdefinition, 128, 256);
   }

   /**
    * Order matters throughout: the retreat shift, arm blends and sit terms are applied before the
    * pitch rotation so they are rotated with the rest, and the right-leg root is reassigned before
    * it too is rotated about the hind pivot.
    */
   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                       float ageInTicks, float netHeadYaw, float headPitch) {
      // Several steps below add to y and z with += or -=, so each frame has to start from the
      // default pivots; the reset runs first, before super lays down its own pose.
      RendererHelper.resetModelToDefaultPivots(this);
      // super's walking pose becomes the base that the retreat blends and sit terms below partly
      // or fully override.
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

      // Retreat weight: ramps in over the first 8% and out over the last 8%, smoothstepped
      float tRetreat = Mth.m_14036_(this.retreat, 0.0F, 1.0F);
      // Example: retreat 0.04 gives tUp 0.5, tDown 1, m 0.5 and sm = 0.25 × 2 = 0.5; retreat 0.5
      // gives sm 1; retreat 0.96 gives tDown 0.5 and sm 0.5 again.
      float tUp = Mth.m_14036_(tRetreat / 0.08F, 0.0F, 1.0F);
      // tDown leaves 1 only above 0.92 and tUp reaches 1 by 0.08, so the two ramps never overlap
      // and m equals whichever one is active.
      float tDown = 1.0F - Mth.m_14036_((tRetreat - 0.92F) / 0.08F, 0.0F, 1.0F);
      float m = tUp * tDown;
      // Smoothstep 3m² − 2m³ keeps sm in 0..1 with flat ends; every retreat effect below is
      // weighted by sm.
      float sm = m * m * (3.0F - 2.0F * m);
      // Crush phases: rear up, slam down, then ease back out
      float tCrush = Mth.m_14036_(this.crush, 0.0F, 1.0F);
      // The rise covers crush 0..0.45: fu goes linearly from 0 to 1 and riseEased smoothsteps it,
      // e.g. crush 0.225 gives fu 0.5 and riseEased 0.5.
      float fu = Mth.m_14036_(tCrush / 0.45F, 0.0F, 1.0F);
      float riseEased = fu * fu * (3.0F - 2.0F * fu);
      // The slam ramps linearly over crush 0.45..0.55, a tenth of the cycle, with no smoothing.
      float crSlam = Mth.m_14036_((tCrush - 0.45F) / 0.10F, 0.0F, 1.0F);
      // t2 covers the last 0.30 of crush; hopScale is 1 up to 0.70, 0.5 at 0.85 and 0 at 1, and it
      // scales every crush term so all of them end at zero.
      float t2 = Mth.m_14036_((tCrush - 0.70F) / 0.30F, 0.0F, 1.0F);
      float earlyAbort = t2 * t2 * (3.0F - 2.0F * t2);
      float hopScale = 1.0F - earlyAbort;
      // Worked values: crush 0.45 gives −0.62; 0.50 gives 0.5 × −0.62 + 0.5 × 0.04 = −0.29; 0.55
      // to 0.70 gives 0.04; 0.85 gives 0.02; 1 gives 0.
      float pitch = (riseEased * (1.0F - crSlam) * CRUSH_REAR + crSlam * CRUSH_SLAM) * hopScale;
      // rear is 1 at the top of the rise, falls to 0 across the slam and stays 0 after it, because
      // riseEased is already 1 once crSlam starts to grow.
      float rear = riseEased * (1.0F - crSlam) * hopScale;
      // At most 4.6 units of downward shift, at full retreat.
      float shift = sm * 4.6F;

      // Only body, head and arms get this shift; the right-leg root is reassigned further down and
      // gets RETREAT_DROP instead.
      this.f_102810_.f_104201_ += shift;
      this.f_102808_.f_104201_ += shift;
      this.f_102811_.f_104201_ += shift;
      this.f_102812_.f_104201_ += shift;

      // Adds up to 0.25 rad to the body's x rotation on top of whatever super set.
      this.f_102810_.f_104203_ += sm * 0.25F;
      // Linear blends from super's arm rotations toward fixed targets: at sm 0 nothing changes, at
      // sm 1 the right arm ends at x −1.05, y −0.80 and the left at x −0.90, y 0.80 regardless of
      // super, and at sm 0.5 the right arm's x is half its prior value minus 0.525.
      this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - sm) - 1.05F * sm;
      this.f_102811_.f_104204_ = this.f_102811_.f_104204_ * (1.0F - sm) - 0.80F * sm;
      this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - sm) - 0.90F * sm;
      this.f_102812_.f_104204_ = this.f_102812_.f_104204_ * (1.0F - sm) + 0.80F * sm;

      // Example: crush 0.45 gives rear 1 and sit 2.7; crush 0.50 gives 1.35 + 0.45 = 1.8; from
      // 0.55 to 0.70 sit is 0.9; it then fades with hopScale to 0 at crush 1.
      float sit = rear * 2.7F + crSlam * hopScale * 0.9F;
      // min(1, sit) caps the blend: once sit reaches 1 the prior x rotation is dropped and the arm
      // is set to exactly −sit, e.g. −2.7 at the top of the rise; at sit 0.9 only a tenth of the
      // prior value survives. This also overrides the retreat blend when both are active.
      this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - Math.min(1.0F, sit)) - sit;
      this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - Math.min(1.0F, sit)) - sit;

      // Mirrored z rotations of up to 0.25 rad, present only while rear is above zero.
      this.f_102811_.f_104205_ -= rear * 0.25F;
      this.f_102812_.f_104205_ += rear * 0.25F;

      // Rotate each part's pivot around the hind pivot (HIND_Y, HIND_Z) by the pitch
      float cp = Mth.m_14089_(pitch);
      // cp and sp serve all four part rotations below; pitch 0 gives cp 1 and sp 0, which leaves
      // every pivot where it was.
      float sp = Mth.m_14031_(pitch);
      // ropx holds the part's y offset from the pivot and ropy its z offset; the rotation works in
      // the y–z plane and never touches x.
      float ropx = this.f_102810_.f_104201_ - HIND_Y;
      float ropy = this.f_102810_.f_104202_ - HIND_Z;
      // Example: body at y 0, z 0 with pitch −0.62 has offsets −24 and −9, cos 0.8139 and sin
      // −0.5810, so y = 24 − 19.53 − 5.23 ≈ −0.76 and z = 9 + 13.94 − 7.33 ≈ 15.62.
      this.f_102810_.f_104201_ = HIND_Y + ropx * cp - ropy * sp;
      this.f_102810_.f_104202_ = HIND_Z + ropx * sp + ropy * cp;
      // Adding the same angle to the part's own x rotation turns its geometry along with its moved
      // pivot, so the whole figure tips rigidly instead of parts sliding while staying upright.
      this.f_102810_.f_104203_ += pitch;

      // Head and both arms get the same rotation, each using its offsets as left by the shift,
      // blend and sit steps above.
      float ropx2 = this.f_102808_.f_104201_ - HIND_Y;
      float ropy2 = this.f_102808_.f_104202_ - HIND_Z;
      this.f_102808_.f_104201_ = HIND_Y + ropx2 * cp - ropy2 * sp;
      this.f_102808_.f_104202_ = HIND_Z + ropx2 * sp + ropy2 * cp;
      this.f_102808_.f_104203_ += pitch;

      float ropx3 = this.f_102811_.f_104201_ - HIND_Y;
      float ropy3 = this.f_102811_.f_104202_ - HIND_Z;
      this.f_102811_.f_104201_ = HIND_Y + ropx3 * cp - ropy3 * sp;
      this.f_102811_.f_104202_ = HIND_Z + ropx3 * sp + ropy3 * cp;
      this.f_102811_.f_104203_ += pitch;

      float ropx4 = this.f_102812_.f_104201_ - HIND_Y;
      float ropy4 = this.f_102812_.f_104202_ - HIND_Z;
      this.f_102812_.f_104201_ = HIND_Y + ropx4 * cp - ropy4 * sp;
      this.f_102812_.f_104202_ = HIND_Z + ropx4 * sp + ropy4 * cp;
      this.f_102812_.f_104203_ += pitch;

      // The hat copies the head's finished pose; copying any earlier would leave out the pitch
      // rotation.
      this.f_102809_.m_104315_(this.f_102808_);

      // The root of all visible geometry is assigned outright, discarding any pose super or the
      // reset left on it, so the standard leg swing never reaches the shell; x 0 matches the
      // centred pivot from createBodyLayer.
      this.f_102813_.f_104200_ = 0.0F;
      // Example: sm 1 gives y 13.6, sm 0 gives 12.
      this.f_102813_.f_104201_ = 12.0F + sm * RETREAT_DROP;
      this.f_102813_.f_104202_ = 0.0F;
      this.f_102813_.f_104203_ = 0.0F;
      this.f_102813_.f_104204_ = 0.0F;
      this.f_102813_.f_104205_ = 0.0F;

      // lcp and lsp equal cp and sp, recomputed from the same pitch.
      float lcp = Mth.m_14089_(pitch);
      float lsp = Mth.m_14031_(pitch);
      float ropx5 = this.f_102813_.f_104201_ - HIND_Y;
      float ropy5 = this.f_102813_.f_104202_ - HIND_Z;
      // Example: sm 0 and pitch −0.62 give offsets −12 and −9, so y = 24 − 9.77 − 5.23 ≈ 9.00 and
      // z = 9 + 6.97 − 7.33 ≈ 8.65: the root rises about 3 units and moves about 8.65 toward +z.
      this.f_102813_.f_104201_ = HIND_Y + ropx5 * lcp - ropy5 * lsp;
      this.f_102813_.f_104202_ = HIND_Z + ropx5 * lsp + ropy5 * lcp;
      // All children inherit this x rotation, which is why the hind legs subtract pitch below.
      this.f_102813_.f_104203_ += pitch;

      // (1 − sm) and (1 − rear) stop the gait during retreat or rearing; for example
      // limbSwingAmount 1 with sm 0.5 halves the swing to ±0.25 rad.
      float walk = Mth.m_14089_(limbSwing * 0.6662F) * GAIT * limbSwingAmount * (1.0F - sm) * (1.0F - rear);
      // Nonzero only while rearing; at rear 1 it swings between 0.55 and 1.25 rad with a period of
      // about 7 ticks (2π / 0.9).
      float sitFront = rear * (0.90F + 0.35F * Mth.m_14031_(ageInTicks * 0.9F));

      // tLegFR and tLegHL take +walk while tLegFL and tLegHR take −walk, so diagonal legs move
      // together; the front legs also subtract sitFront, tLegFL by only 85% of it, so they lift
      // unevenly while rearing.
      this.tLegFR.f_104203_ = walk - sitFront;
      this.tLegFL.f_104203_ = -walk - sitFront * 0.85F;
      // Subtracting pitch cancels the x rotation inherited from the right-leg root, so the hind
      // legs keep their world angle while the rest tips.
      this.tLegHR.f_104203_ = -walk - pitch;
      this.tLegHL.f_104203_ = walk - pitch;

      // Relative to the current y, so each leg has to begin the frame at its default; at sm 1
      // every leg moves 5 units up toward the shell.
      this.tLegFR.f_104201_ -= sm * 5.0F;
      this.tLegFL.f_104201_ -= sm * 5.0F;
      this.tLegHR.f_104201_ -= sm * 5.0F;
      this.tLegHL.f_104201_ -= sm * 5.0F;

      // At full retreat the head moves 6.5 units toward +z, from its pivot at −8.6 to −2.1, back
      // toward the shell.
      this.tHead.f_104202_ += sm * 6.5F;
      // Assigned rather than added: an idle nod of ±0.05 with a period near 70 ticks, a step nod
      // at twice the gait frequency, minus half the inherited pitch, plus 0.2 at full retreat.
      this.tHead.f_104203_ = 0.05F * Mth.m_14031_(ageInTicks * 0.09F)
            + 0.05F * Mth.m_14089_(limbSwing * 0.6662F * 2.0F) * limbSwingAmount
            - pitch * 0.5F
            + sm * 0.2F;
      // Slow side-to-side look of ±0.12 rad with a period near 203 ticks, scaled to zero as
      // retreat completes.
      this.tHead.f_104204_ = 0.12F * Mth.m_14031_(ageInTicks * 0.031F) * (1.0F - sm);

      // Tail sway of ±0.3 rad with a period near 48 ticks (2π / 0.13), running regardless of
      // retreat or crush.
      this.tTail.f_104205_ = 0.3F * Mth.m_14031_(ageInTicks * 0.13F);
      // Relative like the legs; at full retreat the tail rises 1.5 units.
      this.tTail.f_104201_ -= sm * 1.5F;
   }

   /**
    * Applies the body, head and arm portion of setupAnim's pose to another humanoid model, driven
    * by kame's retreat and crush. It neither resets player's parts nor calls setupAnim, so player
    * must already hold this frame's fresh pose or the += shifts pile up. The formulas copy
    * setupAnim step for step; changing one without the other puts the two models out of step.
    * player's legs are never moved here.
    */
   public static void posePlayer(HumanoidModel<?> player, KameSmileUsunoroModel<?> kame,
         float limbSwing, float limbSwingAmount, float ageInTicks) {

      // Same clamps, ramps and smoothsteps as setupAnim, so for the same field values sm, pitch,
      // rear and sit come out identical.
      float tRetreat = Mth.m_14036_(kame.retreat, 0.0F, 1.0F);
      float tUp = Mth.m_14036_(tRetreat / 0.08F, 0.0F, 1.0F);
      float tDown = 1.0F - Mth.m_14036_((tRetreat - 0.92F) / 0.08F, 0.0F, 1.0F);
      float m = tUp * tDown;
      float sm = m * m * (3.0F - 2.0F * m);
      float tCrush = Mth.m_14036_(kame.crush, 0.0F, 1.0F);
      float fu = Mth.m_14036_(tCrush / 0.45F, 0.0F, 1.0F);
      float riseEased = fu * fu * (3.0F - 2.0F * fu);
      float crSlam = Mth.m_14036_((tCrush - 0.45F) / 0.10F, 0.0F, 1.0F);
      float t2 = Mth.m_14036_((tCrush - 0.70F) / 0.30F, 0.0F, 1.0F);
      float earlyAbort = t2 * t2 * (3.0F - 2.0F * t2);
      float hopScale = 1.0F - earlyAbort;
      float pitch = (riseEased * (1.0F - crSlam) * CRUSH_REAR + crSlam * CRUSH_SLAM) * hopScale;
      float rear = riseEased * (1.0F - crSlam) * hopScale;
      float shift = sm * 4.6F;

      // Same 4.6-unit shift, 0.25 rad body tilt and fixed arm targets as setupAnim, applied to
      // player's parts.
      player.f_102810_.f_104201_ += shift;
      player.f_102808_.f_104201_ += shift;
      player.f_102811_.f_104201_ += shift;
      player.f_102812_.f_104201_ += shift;

      player.f_102810_.f_104203_ += sm * 0.25F;
      player.f_102811_.f_104203_ = player.f_102811_.f_104203_ * (1.0F - sm) - 1.05F * sm;
      player.f_102811_.f_104204_ = player.f_102811_.f_104204_ * (1.0F - sm) - 0.80F * sm;
      player.f_102812_.f_104203_ = player.f_102812_.f_104203_ * (1.0F - sm) - 0.90F * sm;
      player.f_102812_.f_104204_ = player.f_102812_.f_104204_ * (1.0F - sm) + 0.80F * sm;

      // Same sit override as setupAnim: once sit reaches 1, player's arm x rotations are set to
      // exactly −sit.
      float sit = rear * 2.7F + crSlam * hopScale * 0.9F;
      player.f_102811_.f_104203_ = player.f_102811_.f_104203_ * (1.0F - Math.min(1.0F, sit)) - sit;
      player.f_102812_.f_104203_ = player.f_102812_.f_104203_ * (1.0F - Math.min(1.0F, sit)) - sit;

      player.f_102811_.f_104205_ -= rear * 0.25F;
      player.f_102812_.f_104205_ += rear * 0.25F;

      // Same rotation about (24, 9); only body, head and arms swing, so at strong pitch they
      // separate from player's unmoved legs.
      float cp = Mth.m_14089_(pitch);
      float sp = Mth.m_14031_(pitch);
      float ropx = player.f_102810_.f_104201_ - HIND_Y;
      float ropy = player.f_102810_.f_104202_ - HIND_Z;
      player.f_102810_.f_104201_ = HIND_Y + ropx * cp - ropy * sp;
      player.f_102810_.f_104202_ = HIND_Z + ropx * sp + ropy * cp;
      player.f_102810_.f_104203_ += pitch;

      float ropx2 = player.f_102808_.f_104201_ - HIND_Y;
      float ropy2 = player.f_102808_.f_104202_ - HIND_Z;
      player.f_102808_.f_104201_ = HIND_Y + ropx2 * cp - ropy2 * sp;
      player.f_102808_.f_104202_ = HIND_Z + ropx2 * sp + ropy2 * cp;
      player.f_102808_.f_104203_ += pitch;

      float ropx3 = player.f_102811_.f_104201_ - HIND_Y;
      float ropy3 = player.f_102811_.f_104202_ - HIND_Z;
      player.f_102811_.f_104201_ = HIND_Y + ropx3 * cp - ropy3 * sp;
      player.f_102811_.f_104202_ = HIND_Z + ropx3 * sp + ropy3 * cp;
      player.f_102811_.f_104203_ += pitch;

      float ropx4 = player.f_102812_.f_104201_ - HIND_Y;
      float ropy4 = player.f_102812_.f_104202_ - HIND_Z;
      player.f_102812_.f_104201_ = HIND_Y + ropx4 * cp - ropy4 * sp;
      player.f_102812_.f_104202_ = HIND_Z + ropx4 * sp + ropy4 * cp;
      player.f_102812_.f_104203_ += pitch;

      // player's hat follows its finished head pose.
      player.f_102809_.m_104315_(player.f_102808_);

      // Keep the outer layers in sync with their base parts
      if (player instanceof PlayerModel pm) {
         // Outer layers copy their base parts only after every change above: jacket from body,
         // sleeves from arms, pants from legs. The pants just repeat the legs' existing pose,
         // since this method leaves the legs alone; a plain HumanoidModel skips this block.
         pm.f_103378_.m_104315_(pm.f_102810_);
         pm.f_103375_.m_104315_(pm.f_102811_);
         pm.f_103374_.m_104315_(pm.f_102812_);
         pm.f_103377_.m_104315_(pm.f_102813_);
         pm.f_103376_.m_104315_(pm.f_102814_);
      }
   }

   /**
    * Draws only the right-leg part, whose children are the shell, legs, head and tail; the
    * humanoid head, body, arms and left leg are never drawn here, so their poses affect only code
    * that reads them.
    */
   @Override
   public void m_7695_(PoseStack p_104192_, VertexConsumer p_104193_, int p_104194_,
         int p_104195_, float p_104196_, float p_104197_, float p_104198_, float p_104199_) {
      // Pose stack, vertex consumer, packed light, packed overlay and the four colour factors are
      // passed through unchanged.
      this.f_102813_.m_104306_(p_104192_, p_104193_, p_104194_, p_104195_,
            p_104196_, p_104197_, p_104198_, p_104199_);
   }

   /**
    * Draws nothing for either arm or sleeve choice and always returns false.
    */
   public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer consumer,
         int packedLight, int packedOverlay,
         float r, float g, float b, float a, HumanoidArm arm, boolean rightSleeve) {
      return false;
   }
}
