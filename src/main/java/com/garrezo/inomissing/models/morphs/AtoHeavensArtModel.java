/*
 * Builds and animates a cosmetic overlay of thin flat plates: nine spikes and an eye hang from a
 * body part, and five crests hang from a head part. createBodyLayer defines the geometry on a
 * 64x64 texture, and the constructor looks the parts up again by the same names. follow copies the
 * body and head poses from a humanoid model, and m_6973_ turns the public unfold value into
 * angles, scales and visibility for each plate. m_7695_ then draws the two roots, which carries
 * all their children with them. Each frame, follow and m_6973_ should run before m_7695_, because
 * rendering uses whatever pose and scale they left behind.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Overlay model: nine spikes fanned out behind the body, five crests
 * fanned over the head, and an eye on the chest.
 *
 * Every per-frame knob lives in {@code m_6973_()}. {@code unfold}
 * drives how far the parts are spread and scaled (0 = folded/invisible,
 * 1 = fully drawn). {@link #follow} keeps the body and head parts
 * posed like those of a {@code HumanoidModel}.
 */
public class AtoHeavensArtModel<T extends LivingEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "ato_heavens_art"), "main");

    /**
     * Roots of the two part trees: only these two are rendered, and follow is the only code here
     * that poses them.
     */
    private final ModelPart body;
    private final ModelPart head;

    /**
     * Spikes run left to right across the fan: spike4 is the upright centre, and the pairs 0/8,
     * 1/7, 2/6 and 3/5 mirror each other in angle and length.
     */
    private final ModelPart spike0, spike1, spike2, spike3, spike4, spike5, spike6, spike7, spike8;
    private final ModelPart crest0, crest1, crest2, crest3, crest4;
    private final ModelPart eye;


    /** Cosmetic knob: 0 = folded (invisible), 1 = fully drawn. */
    public float unfold = 1.0F;

    /**
     * Each child name must match one added in createBodyLayer, and it is looked up under the same
     * parent: spikes and eye under body, crests under head.
     */
    public AtoHeavensArtModel(ModelPart root) {
        this.body = root.m_171324_("body");
        this.head = root.m_171324_("head");
        this.spike0 = body.m_171324_("spike0");
        this.spike1 = body.m_171324_("spike1");
        this.spike2 = body.m_171324_("spike2");
        this.spike3 = body.m_171324_("spike3");
        this.spike4 = body.m_171324_("spike4");
        this.spike5 = body.m_171324_("spike5");
        this.spike6 = body.m_171324_("spike6");
        this.spike7 = body.m_171324_("spike7");
        this.spike8 = body.m_171324_("spike8");
        this.crest0 = head.m_171324_("crest0");
        this.crest1 = head.m_171324_("crest1");
        this.crest2 = head.m_171324_("crest2");
        this.crest3 = head.m_171324_("crest3");
        this.crest4 = head.m_171324_("crest4");
        this.eye = body.m_171324_("eye");

    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // Each spike is a 9 by 30 by 0.5 plate rising from its pivot at Y 2.5 behind the back.
        // Texture offsets alternate between (0,0) and (20,0). Each pivot sits 0.07 further back
        // than the one before, from Z 2.75 to 3.31, so the overlapping plates never share a plane.
        body.m_171599_("spike0", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.5F, -30.0F, -0.25F, 9.0F, 30.0F, 0.5F), PartPose.m_171419_(0.0F, 2.5F, 2.75F));
        body.m_171599_("spike1", CubeListBuilder.m_171558_().m_171514_(20, 0).m_171481_(-4.5F, -30.0F, -0.25F, 9.0F, 30.0F, 0.5F), PartPose.m_171419_(0.0F, 2.5F, 2.82F));
        body.m_171599_("spike2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.5F, -30.0F, -0.25F, 9.0F, 30.0F, 0.5F), PartPose.m_171419_(0.0F, 2.5F, 2.89F));
        body.m_171599_("spike3", CubeListBuilder.m_171558_().m_171514_(20, 0).m_171481_(-4.5F, -30.0F, -0.25F, 9.0F, 30.0F, 0.5F), PartPose.m_171419_(0.0F, 2.5F, 2.96F));
        body.m_171599_("spike4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.5F, -30.0F, -0.25F, 9.0F, 30.0F, 0.5F), PartPose.m_171419_(0.0F, 2.5F, 3.03F));
        body.m_171599_("spike5", CubeListBuilder.m_171558_().m_171514_(20, 0).m_171481_(-4.5F, -30.0F, -0.25F, 9.0F, 30.0F, 0.5F), PartPose.m_171419_(0.0F, 2.5F, 3.1F));
        body.m_171599_("spike6", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.5F, -30.0F, -0.25F, 9.0F, 30.0F, 0.5F), PartPose.m_171419_(0.0F, 2.5F, 3.17F));
        body.m_171599_("spike7", CubeListBuilder.m_171558_().m_171514_(20, 0).m_171481_(-4.5F, -30.0F, -0.25F, 9.0F, 30.0F, 0.5F), PartPose.m_171419_(0.0F, 2.5F, 3.24F));
        body.m_171599_("spike8", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.5F, -30.0F, -0.25F, 9.0F, 30.0F, 0.5F), PartPose.m_171419_(0.0F, 2.5F, 3.31F));
        // Crests are 4 by 11 plates rising from Y -7.75 atop the head, with X pivots spread from
        // -1.4695 to 1.4695 and Z stepped back 0.07 each, from 0.3 to 0.58, for the same layering.
        head.m_171599_("crest0", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-2.0F, -11.0F, -0.25F, 4.0F, 11.0F, 0.5F), PartPose.m_171419_(-1.4695F, -7.75F, 0.3F));
        head.m_171599_("crest1", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-2.0F, -11.0F, -0.25F, 4.0F, 11.0F, 0.5F), PartPose.m_171419_(-0.7725F, -7.75F, 0.37F));
        head.m_171599_("crest2", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-2.0F, -11.0F, -0.25F, 4.0F, 11.0F, 0.5F), PartPose.m_171419_(0.0F, -7.75F, 0.44F));
        head.m_171599_("crest3", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-2.0F, -11.0F, -0.25F, 4.0F, 11.0F, 0.5F), PartPose.m_171419_(0.7725F, -7.75F, 0.51F));
        head.m_171599_("crest4", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-2.0F, -11.0F, -0.25F, 4.0F, 11.0F, 0.5F), PartPose.m_171419_(1.4695F, -7.75F, 0.58F));
        // The eye is an 8 by 8 plate centred at Y 5.5 and pushed forward to Z -2.3 onto the chest,
        // using texture region (40,14).
        body.m_171599_("eye", CubeListBuilder.m_171558_().m_171514_(40, 14).m_171481_(-4.0F, -4.0F, -0.25F, 8.0F, 8.0F, 0.25F), PartPose.m_171419_(0.0F, 5.5F, -2.3F));
        // Spikes at (20,0) span 18 texels wide and crests at (40,0) span 8, so every region fits
        // inside 64x64.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** Copies the body and head poses from the given humanoid model. */
    public void follow(HumanoidModel<?> human) {
        // Spikes, eye and crests are children of these two parts, so copying the two poses carries
        // every plate along with the humanoid's torso and head.
        this.body.m_104315_(human.f_102810_);
        this.head.m_104315_(human.f_102808_);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Clamping makes unfold values below 0 or above 1 behave like the nearest end.
        float u = Mth.m_14036_(this.unfold, 0.0F, 1.0F);
        // Eases both ends: u 0.25 gives 0.0625 x 2.5 = 0.15625, u 0.5 gives 0.5, and u 0.75 gives
        // 0.84375.
        float s = u * u * (3.0F - 2.0F * u); // smoothstep
        // Makes spike height pulse by 1 ± 0.04, one cycle every 2π/0.12 ≈ 52.4 ticks.
        float breath = 1.0F + 0.04F * Mth.m_14031_(ageInTicks * 0.12F);
        // Fan angles step by 0.4581 rad (about 26.25°) from -1.8326 to 1.8326 (about ±105°). They
        // scale with s, so at s 0 the fan closes to upright, and each spike also tilts by -0.3·s.
        this.spike0.f_104205_ = -1.8326F * s;
        this.spike0.f_104203_ = -0.3F * s;
        // Height is (0.25 + 0.75s) × a per-spike length factor × breath, and width grows from 0.4
        // to 1.0. At s 1 spike0 is 0.75 ± 0.03 tall; at s 0.5 it is 0.625 × 0.75 ≈ 0.47.
        this.spike0.f_233554_ = (0.25F + 0.75F * s) * 0.75F * breath;
        this.spike0.f_233553_ = 0.4F + 0.6F * s;
        // Hides the part once s drops to 0.01 or below, so the 0.25 height and 0.4 width floors
        // are never drawn while folded.
        this.spike0.f_104207_ = s > 0.01F;
        this.spike1.f_104205_ = -1.3744F * s;
        this.spike1.f_104203_ = -0.3F * s;
        this.spike1.f_233554_ = (0.25F + 0.75F * s) * 0.8125F * breath;
        this.spike1.f_233553_ = 0.4F + 0.6F * s;
        this.spike1.f_104207_ = s > 0.01F;
        this.spike2.f_104205_ = -0.9163F * s;
        this.spike2.f_104203_ = -0.3F * s;
        this.spike2.f_233554_ = (0.25F + 0.75F * s) * 0.875F * breath;
        this.spike2.f_233553_ = 0.4F + 0.6F * s;
        this.spike2.f_104207_ = s > 0.01F;
        this.spike3.f_104205_ = -0.4581F * s;
        this.spike3.f_104203_ = -0.3F * s;
        this.spike3.f_233554_ = (0.25F + 0.75F * s) * 0.9375F * breath;
        this.spike3.f_233553_ = 0.4F + 0.6F * s;
        this.spike3.f_104207_ = s > 0.01F;
        this.spike4.f_104205_ = 0.0F * s;
        this.spike4.f_104203_ = -0.3F * s;
        // The centre spike has length factor 1.0 and angle 0. The factors fall by 0.0625 per step
        // outward, down to 0.75 at each end.
        this.spike4.f_233554_ = (0.25F + 0.75F * s) * 1.0F * breath;
        this.spike4.f_233553_ = 0.4F + 0.6F * s;
        this.spike4.f_104207_ = s > 0.01F;
        this.spike5.f_104205_ = 0.4581F * s;
        this.spike5.f_104203_ = -0.3F * s;
        this.spike5.f_233554_ = (0.25F + 0.75F * s) * 0.9375F * breath;
        this.spike5.f_233553_ = 0.4F + 0.6F * s;
        this.spike5.f_104207_ = s > 0.01F;
        this.spike6.f_104205_ = 0.9163F * s;
        this.spike6.f_104203_ = -0.3F * s;
        this.spike6.f_233554_ = (0.25F + 0.75F * s) * 0.875F * breath;
        this.spike6.f_233553_ = 0.4F + 0.6F * s;
        this.spike6.f_104207_ = s > 0.01F;
        this.spike7.f_104205_ = 1.3744F * s;
        this.spike7.f_104203_ = -0.3F * s;
        this.spike7.f_233554_ = (0.25F + 0.75F * s) * 0.8125F * breath;
        this.spike7.f_233553_ = 0.4F + 0.6F * s;
        this.spike7.f_104207_ = s > 0.01F;
        this.spike8.f_104205_ = 1.8326F * s;
        this.spike8.f_104203_ = -0.3F * s;
        this.spike8.f_233554_ = (0.25F + 0.75F * s) * 0.75F * breath;
        this.spike8.f_233553_ = 0.4F + 0.6F * s;
        this.spike8.f_104207_ = s > 0.01F;
        // Crest angles (±36° and ±18°) and the -0.35 tilt stay fixed for any s. Only crest height
        // changes: s times 1.0 at the centre, 0.86 next to it and 0.72 at the sides.
        this.crest0.f_104205_ = -0.6283F; // fan spread ±36°
        this.crest0.f_104203_ = -0.35F;
        this.crest0.f_233554_ = s * 0.72F;
        this.crest0.f_104207_ = s > 0.01F;
        this.crest1.f_104205_ = -0.3142F; // fan spread ±36°
        this.crest1.f_104203_ = -0.35F;
        this.crest1.f_233554_ = s * 0.86F;
        this.crest1.f_104207_ = s > 0.01F;
        this.crest2.f_104205_ = 0.0F; // fan spread ±36°
        this.crest2.f_104203_ = -0.35F;
        this.crest2.f_233554_ = s * 1.0F;
        this.crest2.f_104207_ = s > 0.01F;
        this.crest3.f_104205_ = 0.3142F; // fan spread ±36°
        this.crest3.f_104203_ = -0.35F;
        this.crest3.f_233554_ = s * 0.86F;
        this.crest3.f_104207_ = s > 0.01F;
        this.crest4.f_104205_ = 0.6283F; // fan spread ±36°
        this.crest4.f_104203_ = -0.35F;
        this.crest4.f_233554_ = s * 0.72F;
        this.crest4.f_104207_ = s > 0.01F;
        // Unlike the spikes, the eye scales straight by s in both directions, so it shrinks all
        // the way to nothing instead of to a minimum size.
        this.eye.f_233553_ = s;
        this.eye.f_233554_ = s;
        this.eye.f_104207_ = s > 0.01F;
    }

    @Override
    public void m_7695_(PoseStack matrixStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Drawing the two roots draws every child plate; light, overlay and colour are passed
        // through unchanged.
        this.body.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.head.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
