/*
 * Builds and animates a fried-egg morph model: two flat slabs for the white, a two-box yolk, and
 * four small tilted shards, all attached under the humanoid body part. createBodyLayer defines the
 * mesh on a 128x64 texture, and the constructor then looks up the named parts from the baked tree.
 * On each frame, setupAnim resets pivots, runs the parent animation, pins the body back to its
 * origin and then scales the yolk from the public grow value. Rendering draws only the body
 * subtree, and a first-person arm draws nothing.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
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

public class TamaTamaYolkModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Layer key that createBodyLayer's definition is registered under and baked from.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "tama_tama_yolk"), "main");
    /**
     * Added to the yolk's X/Z scale at full grow, so the width goes from 1.0 to 1.32.
     */
    private static final float GROW_XZ = 0.32F;
    private static final float GROW_Y = 0.45F;
    /**
     * Wobble amplitude at grow 0, rising linearly to SHAKE_GROWN at grow 1.
     */
    private static final float SHAKE_REST = 0.012F;
    private static final float SHAKE_GROWN = 0.055F;

    /**
     * Read only by swell, which clamps it to 0..1, so values outside that range act like the
     * nearest end.
     */
    public float grow;

    /**
     * Field initializers run after super(part) has set the body part, so these lookups see the
     * baked tree; each name must match one created in createBodyLayer or the lookup fails at
     * construction.
     */
    private final ModelPart white = this.f_102810_.m_171324_("white");
    private final ModelPart yolk = this.f_102810_.m_171324_("yolk");
    private final ModelPart yolk0d = this.yolk.m_171324_("yolk0d");
    private final ModelPart yolk1d = this.yolk.m_171324_("yolk1d");
    private final ModelPart yolk2d = this.yolk.m_171324_("yolk2d");
    private final ModelPart yolk3d = this.yolk.m_171324_("yolk3d");
    private final ModelPart yolk4d = this.yolk.m_171324_("yolk4d");
    private final ModelPart yolk5d = this.yolk.m_171324_("yolk5d");
    private final ModelPart yolk6d = this.yolk.m_171324_("yolk6d");
    private final ModelPart yolk7d = this.yolk.m_171324_("yolk7d");
    private final ModelPart shard0 = this.f_102810_.m_171324_("shard0");
    /**
     * Each shard has a right and a left child looked up here.
     */
    private final ModelPart shard0R = this.shard0.m_171324_("shard0R");
    private final ModelPart shard0L = this.shard0.m_171324_("shard0L");
    private final ModelPart shard1 = this.f_102810_.m_171324_("shard1");
    private final ModelPart shard1R = this.shard1.m_171324_("shard1R");
    private final ModelPart shard1L = this.shard1.m_171324_("shard1L");
    private final ModelPart shard2 = this.f_102810_.m_171324_("shard2");
    private final ModelPart shard2R = this.shard2.m_171324_("shard2R");
    private final ModelPart shard2L = this.shard2.m_171324_("shard2L");
    private final ModelPart shard3 = this.f_102810_.m_171324_("shard3");
    private final ModelPart shard3R = this.shard3.m_171324_("shard3R");
    private final ModelPart shard3L = this.shard3.m_171324_("shard3L");

    public TamaTamaYolkModel(ModelPart part) {
        super(part);
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh with no cube inflation.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Head, arms, legs and hat are given no cubes but must still exist, because the humanoid
        // parent looks them up by name.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The second slab spans 22.99 to 23.99 against the first's 23.5 to 24.0, which keeps their
        // bottom faces 0.01 apart rather than on one plane.
        body.m_171599_("white", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-13.0F, 23.5F, -6.0F, 19.0F, 0.5F, 17.0F, new CubeDeformation(0.0F))
            .m_171514_(0, 18).m_171488_(-6.0F, 22.99F, -12.0F, 18.0F, 1.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The pivot sits at y 22.75 and the lower box spans -3 to 0.5 around it, so the yolk rests
        // just above the white. Scaling in swell happens about this pivot. The upper box, from
        // -5.25 to -2.75, overlaps the lower box by 0.25.
        PartDefinition yolk = body.m_171599_("yolk", CubeListBuilder.m_171558_().m_171514_(72, 0).m_171488_(-5.0F, -3.0F, -5.0F, 10.0F, 3.5F, 10.0F, new CubeDeformation(0.0F))
            .m_171514_(72, 14).m_171488_(-3.5F, -5.25F, -3.5F, 7.0F, 2.5F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 22.75F, 0.0F));

        // These eight children have no cubes, only a 45 degree turn about Y.
        yolk.m_171599_("yolk0d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        yolk.m_171599_("yolk1d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        yolk.m_171599_("yolk2d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        yolk.m_171599_("yolk3d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        yolk.m_171599_("yolk4d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        yolk.m_171599_("yolk5d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        yolk.m_171599_("yolk6d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        yolk.m_171599_("yolk7d", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // Shards sit around the rim of the white at about y 23.8, each tilted and turned by its
        // own rotation.
        PartDefinition shard0 = body.m_171599_("shard0", CubeListBuilder.m_171558_().m_171514_(112, 7).m_171488_(-2.0F, -5.0F, -0.5F, 4.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
            .m_171514_(122, 10).m_171488_(-0.5F, -6.75F, -0.25F, 2.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.5961F, 23.8275F, -9.4202F, 0.4189F, -0.6109F, 0.0F));

        // Each child is offset by just under half its shard's width and turned 0.4887 radians
        // about Y, with opposite signs on the two sides. For shard0, which is 4 wide, the offset
        // is 1.9, a little inside the 2.0 half-width.
        shard0.m_171599_("shard0R", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.9F, 0.0F, 0.0F, 0.0F, -0.4887F, 0.0F));
        shard0.m_171599_("shard0L", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.9F, 0.0F, 0.0F, 0.0F, 0.4887F, 0.0F));

        PartDefinition shard1 = body.m_171599_("shard1", CubeListBuilder.m_171558_().m_171514_(112, 13).m_171488_(-1.75F, -4.0F, -0.5F, 3.5F, 4.0F, 1.0F, new CubeDeformation(0.0F))
            .m_171514_(121, 13).m_171488_(-1.5F, -5.75F, -0.25F, 2.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.0F, 23.7813F, 10.3923F, 0.5585F, -2.618F, 0.0F));

        shard1.m_171599_("shard1R", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.65F, 0.0F, 0.0F, 0.0F, -0.4887F, 0.0F));
        shard1.m_171599_("shard1L", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.65F, 0.0F, 0.0F, 0.0F, 0.4887F, 0.0F));

        PartDefinition shard2 = body.m_171599_("shard2", CubeListBuilder.m_171558_().m_171514_(112, 0).m_171488_(-2.25F, -5.5F, -0.5F, 4.5F, 5.5F, 1.0F, new CubeDeformation(0.0F))
            .m_171514_(122, 7).m_171488_(-1.0F, -7.5F, -0.25F, 2.5F, 2.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.6252F, 23.8641F, 2.847F, 0.3142F, 1.8326F, 0.0F));

        shard2.m_171599_("shard2R", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.15F, 0.0F, 0.0F, 0.0F, -0.4887F, 0.0F));
        shard2.m_171599_("shard2L", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.15F, 0.0F, 0.0F, 0.0F, 0.4887F, 0.0F));

        PartDefinition shard3 = body.m_171599_("shard3", CubeListBuilder.m_171558_().m_171514_(100, 14).m_171488_(-1.75F, -3.0F, -0.5F, 3.5F, 3.0F, 1.0F, new CubeDeformation(0.0F))
            .m_171514_(121, 16).m_171488_(-1.5F, -4.75F, -0.25F, 2.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.3641F, 23.6161F, -9.2893F, 1.3265F, 0.733F, 0.0F));

        shard3.m_171599_("shard3R", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.65F, 0.0F, 0.0F, 0.0F, -0.4887F, 0.0F));
        shard3.m_171599_("shard3L", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.65F, 0.0F, 0.0F, 0.0F, 0.4887F, 0.0F));

        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // UV offsets above all address this 128x64 texture.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
        float headPitch) {
        // Runs before super so the parent animation starts from default pivots.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // After super, the body's position and rotation are zeroed, which overrides any body pose
        // the parent animation set, so the egg stays flat at its mesh origin.
        this.f_102810_.f_104200_ = 0.0F;
        this.f_102810_.f_104201_ = 0.0F;
        this.f_102810_.f_104202_ = 0.0F;
        this.f_102810_.f_104203_ = 0.0F;
        this.f_102810_.f_104204_ = 0.0F;
        this.f_102810_.f_104205_ = 0.0F;
        // Runs last so the yolk scale is set on top of the final pose.
        this.swell(ageInTicks);
    }

    // Scales the yolk up with grow and adds a wobble that gets stronger as it grows
    private void swell(float ageInTicks) {
        // Example at grow 0.5: shake is 0.012 + 0.043 * 0.5 = 0.0335.
        float g = Mth.m_14036_(this.grow, 0.0F, 1.0F);
        float shake = SHAKE_REST + (SHAKE_GROWN - SHAKE_REST) * g;
        // X and Z use different rates and a 1.3 phase offset, so their wobbles drift out of step
        // instead of pulsing together.
        float sx = Mth.m_14031_(ageInTicks * 2.3F) * shake;
        float sz = Mth.m_14031_(ageInTicks * 1.7F + 1.3F) * shake;
        // At grow 1 with no wobble, the X and Z scales are 1.32 and the Y scale is 1.45. At grow
        // 0, every scale stays within 0.012 of 1.0 on X and Z.
        this.yolk.f_233553_ = 1.0F + GROW_XZ * g + sx;
        this.yolk.f_233555_ = 1.0F + GROW_XZ * g + sz;
        // Y subtracts half the X and Z wobble, so the yolk dips when it bulges outward and rises
        // when it narrows.
        this.yolk.f_233554_ = 1.0F + GROW_Y * g - 0.5F * (sx + sz);
    }

    @Override
    public void m_7695_(PoseStack matrixStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red,
        float green, float blue, float alpha) {
        // The head, arms and legs have no cubes, so drawing the body subtree draws the whole egg.
        this.f_102810_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns true without drawing anything, and the arm, slim flag and colour arguments are
     * ignored.
     */
    public boolean renderFirstPersonArm(PoseStack matrixStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean leftSlim) {
        return true;
    }

}
