/*
 * Builds and draws a humanoid morph model whose only geometry is a mold and a ten-tier drill hung
 * under the right arm part, both as a full-body morph and as a graft on a hand. createBodyLayer
 * defines the mesh, and the constructor looks up the mold, drill and tier parts from it. m_6973_
 * stores the entity, poses the model, fits the grafts to slim or wide arms and applies spin.
 * m_7695_ and renderGraftOn each apply spin again. The coating drawn in m_7695_ depends on the
 * entity stored by the most recent m_6973_ call.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.morphs.nokonoko.NokoDrillMorphInfo;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class NokoDrillModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    /**
     * Built from namespace inomissing, path noko_drill and layer name main; the mesh itself comes
     * from createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "noko_drill"), "main");

    /** X offset of the grafts on the right arm for the default (wide) model. */
    private static final float HAND_X = -1.0F;
    /** Extra X offset applied for slim-armed players. */
    private static final float SLIM_SHIFT = 0.5F;
    /** Mold scale applied for slim-armed players. */
    private static final float SLIM_SCALE = 0.8F;

    /** Drill Y rotation, applied before each render pass. */
    public float spin;

    /** The entity last posed by this model; used to apply the main arm coating. */
    @Nullable
    private LivingEntity renderedEntity;

    /**
     * Both are looked up as children of the same arm part, matching where createBodyLayer attaches
     * them.
     */
    private final ModelPart mold;
    private final ModelPart drill;

    /**
     * The ten tiers are children of drill, so setting the drill's rotation turns all of them
     * together; none is posed on its own in this class.
     */
    private final ModelPart tier0;
    private final ModelPart tier1;
    private final ModelPart tier2;
    private final ModelPart tier3;
    private final ModelPart tier4;
    private final ModelPart tier5;
    private final ModelPart tier6;
    private final ModelPart tier7;
    private final ModelPart tier8;
    private final ModelPart tier9;

    public NokoDrillModel(ModelPart root) {
        super(root);

        this.mold = f_102811_.m_171324_("mold");
        this.drill = f_102811_.m_171324_("drill");

        this.tier0 = drill.m_171324_("tier0");
        this.tier1 = drill.m_171324_("tier1");
        this.tier2 = drill.m_171324_("tier2");
        this.tier3 = drill.m_171324_("tier3");
        this.tier4 = drill.m_171324_("tier4");
        this.tier5 = drill.m_171324_("tier5");
        this.tier6 = drill.m_171324_("tier6");
        this.tier7 = drill.m_171324_("tier7");
        this.tier8 = drill.m_171324_("tier8");
        this.tier9 = drill.m_171324_("tier9");
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh with zero deformation, then replaces each limb, head
        // and body with an empty part at its usual pivot, so right_arm is the only part with
        // cubes.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // Two crossed boxes, 5 by 3.5 and 3.5 by 5, spanning y 5.25 to 7.0. The second box is
        // inflated by 0.02 so its top and bottom faces do not lie exactly on the first box's
        // faces; tiers follow the same pattern.
        right_arm.m_171599_("mold", CubeListBuilder.m_171558_()
                .m_171514_(35, 0).m_171488_(-2.5F, 5.25F, -1.75F, 5.0F, 1.75F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(18, 0).m_171488_(-1.75F, 5.25F, -2.5F, 3.5F, 1.75F, 5.0F, new CubeDeformation(0.02F))
        , PartPose.m_171419_(-1.0F, 0.0F, 0.0F));

        // Pivot x of -1 equals HAND_X, and pivot y 8 places tier0's top (local -1.5) at arm y 6.5,
        // which overlaps the mold's bottom at 7.0 by half a unit.
        PartDefinition drill = right_arm.m_171599_("drill", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 8.0F, 0.0F));

        // Each tier is a wide box of width w and depth 0.7w crossed with its swapped copy. Tiers
        // start one unit lower each time and are 1.25 tall, so neighbours overlap by 0.25. For
        // example, tier0 uses 5.25 and 3.675, while tier5 uses 3.0 and 2.1.
        drill.m_171599_("tier0", CubeListBuilder.m_171558_()
                .m_171514_(32, 7).m_171488_(-2.625F, -1.5F, -1.8375F, 5.25F, 1.25F, 3.675F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.8375F, -1.5F, -2.625F, 3.675F, 1.25F, 5.25F, new CubeDeformation(0.02F))
        , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        drill.m_171599_("tier1", CubeListBuilder.m_171558_()
                .m_171514_(0, 13).m_171488_(-2.375F, -0.5F, -1.6625F, 4.75F, 1.25F, 3.325F, new CubeDeformation(0.0F))
                .m_171514_(0, 7).m_171488_(-1.6625F, -0.5F, -2.375F, 3.325F, 1.25F, 4.75F, new CubeDeformation(0.02F))
        , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        drill.m_171599_("tier2", CubeListBuilder.m_171558_()
                .m_171514_(17, 13).m_171488_(-2.125F, 0.5F, -1.4875F, 4.25F, 1.25F, 2.975F, new CubeDeformation(0.0F))
                .m_171514_(17, 7).m_171488_(-1.4875F, 0.5F, -2.125F, 2.975F, 1.25F, 4.25F, new CubeDeformation(0.02F))
        , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        drill.m_171599_("tier3", CubeListBuilder.m_171558_()
                .m_171514_(11, 18).m_171488_(-1.875F, 1.5F, -1.3125F, 3.75F, 1.25F, 2.625F, new CubeDeformation(0.0F))
                .m_171514_(32, 13).m_171488_(-1.3125F, 1.5F, -1.875F, 2.625F, 1.25F, 3.75F, new CubeDeformation(0.02F))
        , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        drill.m_171599_("tier4", CubeListBuilder.m_171558_()
                .m_171514_(24, 18).m_171488_(-1.625F, 2.5F, -1.1375F, 3.25F, 1.25F, 2.275F, new CubeDeformation(0.0F))
                .m_171514_(45, 13).m_171488_(-1.1375F, 2.5F, -1.625F, 2.275F, 1.25F, 3.25F, new CubeDeformation(0.02F))
        , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        drill.m_171599_("tier5", CubeListBuilder.m_171558_()
                .m_171514_(36, 18).m_171488_(-1.5F, 3.5F, -1.05F, 3.0F, 1.25F, 2.1F, new CubeDeformation(0.0F))
                .m_171514_(0, 18).m_171488_(-1.05F, 3.5F, -1.5F, 2.1F, 1.25F, 3.0F, new CubeDeformation(0.02F))
        , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        drill.m_171599_("tier6", CubeListBuilder.m_171558_()
                .m_171514_(0, 23).m_171488_(-1.25F, 4.5F, -0.875F, 2.5F, 1.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(47, 18).m_171488_(-0.875F, 4.5F, -1.25F, 1.75F, 1.25F, 2.5F, new CubeDeformation(0.02F))
        , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        drill.m_171599_("tier7", CubeListBuilder.m_171558_()
                .m_171514_(9, 23).m_171488_(-1.0F, 5.5F, -0.7F, 2.0F, 1.25F, 1.4F, new CubeDeformation(0.0F))
                .m_171514_(56, 18).m_171488_(-0.7F, 5.5F, -1.0F, 1.4F, 1.25F, 2.0F, new CubeDeformation(0.02F))
        , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        drill.m_171599_("tier8", CubeListBuilder.m_171558_()
                .m_171514_(16, 23).m_171488_(-0.75F, 6.5F, -0.525F, 1.5F, 1.25F, 1.05F, new CubeDeformation(0.0F))
                .m_171514_(22, 23).m_171488_(-0.525F, 6.5F, -0.75F, 1.05F, 1.25F, 1.5F, new CubeDeformation(0.02F))
        , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The tip is only 1.0 tall, so the drill ends at local y 8.5, which is arm y 16.5.
        drill.m_171599_("tier9", CubeListBuilder.m_171558_()
                .m_171514_(28, 23).m_171488_(-0.5F, 7.5F, -0.35F, 1.0F, 1.0F, 0.7F, new CubeDeformation(0.0F))
                .m_171514_(32, 23).m_171488_(-0.35F, 7.5F, -0.5F, 0.7F, 1.0F, 1.0F, new CubeDeformation(0.02F))
        , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The cube texture offsets above all assume this 64 by 64 texture.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * The entity is kept so that m_7695_, which gets no entity, can look up its main arm and
     * coating.
     */
    @Override
    public void m_6973_(T renderedEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.renderedEntity = renderedEntity;
        // Resetting pivots first keeps offsets from an earlier entity from carrying over before
        // the parent applies its pose.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(renderedEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Fit the grafts to the entity's arm width after the default pose is applied.
        placeGrafts(isSlimArms(renderedEntity));

        // Drill spin is set last, after the graft placement, so it is the rotation left in place
        // for drawing.
        this.drill.f_104204_ = spin;
    }

    /** Offsets and scales the grafts to fit a slim or wide arm. */
    private void placeGrafts(boolean slim) {
        // Wide arms keep shift 0 and scale 1, giving x = -1. Slim arms give x = -1 + 0.5 = -0.5
        // with the mold scaled to 0.8; the drill is shifted the same way but its scale is left as
        // it was.
        float shift = 0f;
        float scale = 1f;

        if (slim) {
            shift = SLIM_SHIFT;
            scale = SLIM_SCALE;
        }

        this.mold.f_104200_ = HAND_X + shift;
        this.mold.f_233553_ = scale;

        this.drill.f_104200_ = HAND_X + shift;
    }

    private static boolean isSlimArms(LivingEntity entity) {
        // Any entity that is not a client player, and any player whose model name is not exactly
        // "slim", counts as wide.
        return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer builder, int light, int overlay, float r, float g, float b, float a) {
        // Spin is applied again here because it may have changed since m_6973_ ran.
        this.drill.f_104204_ = spin;

        // Only the right arm carries geometry in this model.
        this.f_102811_.m_104306_(stack, builder, light, overlay, r, g, b, a);

        // Apply the main arm coating when the right arm is the main arm.
        if (this.renderedEntity != null && this.renderedEntity.m_5737_() == HumanoidArm.RIGHT) {
            // The coating draws into the game's own buffer source, not into the builder passed to
            // this method.
            ArmCoating.onMainArm(this.renderedEntity)
                    .ifPresent(coating -> ArmCoating.coat(this.f_102811_, coating, stack, Minecraft.m_91087_().m_91269_().m_110104_(), light));
        }
    }

    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a, HumanoidArm arm, boolean skinVisible) {
        // Returns false for every arm and argument.
        return false;
    }

    public boolean graftOnHands(LivingEntity entity) {
        // Returns true for any entity.
        return true;
    }

    public void renderGraftOn(LivingEntity entity, ModelPart hand, HumanoidArm side, PoseStack stack, MultiBufferSource buffer, int light, @Nullable AbilityOverlay overlay) {
        // The drill is only drawn on the right hand.
        if (side != HumanoidArm.RIGHT) {
            return;
        }

        // Placement uses the entity passed in here, not renderedEntity, so it is correct even if
        // m_6973_ last posed a different entity.
        placeGrafts(isSlimArms(entity));
        this.drill.f_104204_ = spin;

        this.f_102811_.m_104315_(hand);

        // Drawn with the morph's texture, fully opaque white tint and the constant overlay; only
        // the light comes from the caller.
        VertexConsumer builder = buffer.m_6299_(RenderType.m_110458_(NokoDrillMorphInfo.TEXTURE));
        this.f_102811_.m_104306_(stack, builder, light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        // Without an ability overlay, only the plain drill is drawn; otherwise the coating goes
        // into the same buffer source.
        if (overlay != null) {
            ArmCoating.coat(this.f_102811_, overlay, stack, buffer, light);
        }
    }

    @Override
    public boolean renderItemInHand(T mob, HumanoidArm side, PoseStack stack) {
        // The parent is consulted only when HeldItemRules allows this side, because && stops the
        // call on false.
        return HeldItemRules.notInWeaponArm(mob, side) && super.renderItemInHand(mob, side, stack);
    }
}
