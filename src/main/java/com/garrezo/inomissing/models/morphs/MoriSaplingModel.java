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

/**
 * A small sapling hung under the humanoid body part. It scales up and opens its
 * leaves as {@link #grow} goes from 0 to 1, hops and leans while walking, and
 * sways its trunk idly.
 */
public class MoriSaplingModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Layer id used to register and look up createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation( new ResourceLocation( "inomissing", "mori_sapling" ), "main" );

    /** Growth duration in ticks. */
    public static final float GROW_TICKS = 20.0F;

    // Pose feel.
    private static final float SMALL = 0.25F;             // starting scale: a quarter of full size
    /**
     * At grow = 0 the leaves sit at a fifth of their open angle.
     */
    private static final float FOLD = 0.2F;               // leaf opening factor at grow = 0
    private static final float SWAY = 0.05F;              // trunk idle wag (rad)
    private static final float SWAY_SPEED = 0.09F;        // trunk idle wag rate (rad/tick)
    /**
     * Multiplied by scale in setupAnim, so a full-size sapling lifts up to 1.6 units and a fresh
     * one 0.4.
     */
    private static final float HOP = 1.6F;                // hop height (model units)
    private static final float LEAN = 0.18F;              // forward lean while walking
    // Fully open leaf angles (rad).
    private static final float LEAF0_OPEN = 1.0123F;
    private static final float LEAF1_OPEN = -1.0123F;
    private static final float LEAF2_OPEN = 0.9076F;
    private static final float LEAF3_OPEN = -0.9076F;
    /**
     * These also set the rest pose in createBodyLayer, so changing one moves both the baked angle
     * and the fully open angle.
     */
    private static final float LEAF4_OPEN = 0.2094F;

    /** Growth progress, 0 to 1. */
    public float grow = 1.0F;

    // Sapling parts hang under the body part.
    private final ModelPart sapling = this.f_102810_.m_171324_( "sapling" );
    private final ModelPart stem0 = this.sapling.m_171324_( "stem0" );
    private final ModelPart leaf0 = this.stem0.m_171324_( "leaf0" );
    private final ModelPart leaf1 = this.stem0.m_171324_( "leaf1" );
    private final ModelPart stem1 = this.stem0.m_171324_( "stem1" );
    private final ModelPart leaf2 = this.stem1.m_171324_( "leaf2" );
    private final ModelPart leaf3 = this.stem1.m_171324_( "leaf3" );
    private final ModelPart leaf4 = this.stem1.m_171324_( "leaf4" );
    private final ModelPart rootlet0 = this.sapling.m_171324_( "rootlet0" );
    private final ModelPart rootlet1 = this.sapling.m_171324_( "rootlet1" );

    public MoriSaplingModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Start from the stock humanoid mesh, then replace its parts with empty ones carrying the
        // sapling.
        MeshDefinition mesh = HumanoidModel.m_170681_( CubeDeformation.f_171458_, 0.0F );
        PartDefinition definition = mesh.m_171576_();

        // Empty head and body; the sapling hangs under the body at ground level.
        definition.m_171599_( "head", CubeListBuilder.m_171558_(), PartPose.m_171419_( 0.0F, 0.0F, 0.0F ) );
        PartDefinition body = definition.m_171599_( "body", CubeListBuilder.m_171558_(), PartPose.m_171419_( 0.0F, 0.0F, 0.0F ) );
        // Pivot at y = 24 puts the sapling at ground level while the body stays at the origin.
        PartDefinition sapling = body.m_171599_( "sapling", CubeListBuilder.m_171558_(), PartPose.m_171419_( 0.0F, 24.0F, 0.0F ) );

        // Lower trunk.
        PartDefinition stem0 = sapling.m_171599_( "stem0",
                CubeListBuilder.m_171558_()
                        .m_171514_( 0, 0 ).m_171488_( -0.75F, -6.0F, -0.75F, 1.5F, 6.5F, 1.5F, new CubeDeformation( 0.0F ) ),
                PartPose.m_171419_( 0.0F, 0.0F, 0.0F ) );

        // Two lower leaves on the trunk.
        stem0.m_171599_( "leaf0",
                CubeListBuilder.m_171558_()
                        .m_171514_( 10, 0 ).m_171488_( -1.25F, -4.0F, -0.25F, 2.5F, 4.0F, 0.5F, new CubeDeformation( 0.0F ) ),
                PartPose.m_171423_( 0.0F, -3.5F, 0.0F, 0.0F, 0.4363F, LEAF0_OPEN ) );

        stem0.m_171599_( "leaf1",
                CubeListBuilder.m_171558_()
                        .m_171514_( 16, 0 ).m_171488_( -1.25F, -4.0F, -0.25F, 2.5F, 4.0F, 0.5F, new CubeDeformation( 0.0F ) ),
                PartPose.m_171423_( 0.0F, -3.5F, 0.0F, 0.0F, -0.4363F, LEAF1_OPEN ) );

        // Upper stem, slightly tilted.
        PartDefinition stem1 = stem0.m_171599_( "stem1",
                CubeListBuilder.m_171558_()
                        .m_171514_( 6, 0 ).m_171488_( -0.5F, -4.5F, -0.5F, 1.0F, 5.0F, 1.0F, new CubeDeformation( 0.0F ) ),
                PartPose.m_171423_( 0.0F, -5.5F, 0.0F, 0.0F, 0.0F, 0.1396F ) );

        // Three upper leaves on the upper stem.
        stem1.m_171599_( "leaf2",
                CubeListBuilder.m_171558_()
                        .m_171514_( 22, 0 ).m_171488_( -1.25F, -3.5F, -0.25F, 2.5F, 3.5F, 0.5F, new CubeDeformation( 0.0F ) ),
                PartPose.m_171423_( 0.0F, -2.5F, 0.0F, LEAF2_OPEN, 0.0F, 0.0F ) );

        stem1.m_171599_( "leaf3",
                CubeListBuilder.m_171558_()
                        .m_171514_( 28, 0 ).m_171488_( -1.25F, -3.5F, -0.25F, 2.5F, 3.5F, 0.5F, new CubeDeformation( 0.0F ) ),
                PartPose.m_171423_( 0.0F, -2.5F, 0.0F, LEAF3_OPEN, 0.0F, 0.0F ) );

        stem1.m_171599_( "leaf4",
                CubeListBuilder.m_171558_()
                        .m_171514_( 34, 0 ).m_171488_( -1.25F, -3.0F, -0.25F, 2.5F, 3.0F, 0.5F, new CubeDeformation( 0.0F ) ),
                PartPose.m_171423_( 0.0F, -4.5F, 0.0F, 0.0F, 0.0F, LEAF4_OPEN ) );

        // Two rootlets splaying out at the base.
        sapling.m_171599_( "rootlet0",
                CubeListBuilder.m_171558_()
                        .m_171514_( 40, 0 ).m_171488_( -0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation( 0.0F ) ),
                PartPose.m_171423_( 0.0F, -0.5F, 0.0F, 1.0472F, 1.2217F, 0.0F ) );

        sapling.m_171599_( "rootlet1",
                CubeListBuilder.m_171558_()
                        .m_171514_( 44, 0 ).m_171488_( -0.5F, 0.0F, -0.5F, 1.0F, 2.5F, 1.0F, new CubeDeformation( 0.0F ) ),
                PartPose.m_171423_( 0.0F, -0.5F, 0.0F, 1.0472F, 4.3633F, 0.0F ) );

        // Empty arm and leg parts at the usual humanoid pivots.
        definition.m_171599_( "right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_( -5.0F, 2.0F, 0.0F ) );
        definition.m_171599_( "left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_( 5.0F, 2.0F, 0.0F ) );
        definition.m_171599_( "right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_( -1.9F, 12.0F, 0.0F ) );
        definition.m_171599_( "left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_( 1.9F, 12.0F, 0.0F ) );

        // Texture is 64x64; the cube offsets above all fit in its top rows.
        return LayerDefinition.m_171565_( mesh, 64, 64 );
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Reset first so scale, offsets and rotations from the previous frame do not carry over.
        RendererHelper.resetModelToDefaultPivots( this );
        super.m_6973_( entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch );
        // Runs after super so any body movement super applied is undone and the sapling keeps a
        // fixed origin.
        this.clearBody();

        // Smoothstep ease on the grow value.
        float t = Mth.m_14036_( this.grow, 0.0F, 1.0F );
        // Smoothstep: t = 0.25 gives 0.15625, t = 0.5 gives 0.5; ends stay at 0 and 1 with zero
        // slope.
        float eased = t * t * (3.0F - 2.0F * t);
        // Example: eased = 0.15625 gives scale 0.25 + 0.75 * 0.15625 ≈ 0.367.
        float scale = SMALL + (1.0F - SMALL) * eased;

        this.sapling.f_233553_ = scale;
        this.sapling.f_233554_ = scale;
        this.sapling.f_233555_ = scale;

        // Hop with the walk cycle, scaled with the sapling.
        float crouch = 0.6662F;
        // Standing still makes limbSwingAmount 0, so y stays at 24; abs keeps the hop upward on
        // both halves of the stride.
        this.sapling.f_104201_ = 24.0F - Math.abs( Mth.m_14031_( limbSwing * crouch ) ) * limbSwingAmount * HOP * scale;

        // Lean forward while walking.
        this.sapling.f_104203_ = limbSwingAmount * LEAN;

        // Trunk idle wag.
        this.stem0.f_104205_ = Mth.m_14031_( ageInTicks * SWAY_SPEED ) * SWAY;

        // Leaves open from FOLD to their full angles as the sapling grows.
        float unfold = FOLD + (1.0F - FOLD) * eased;
        // Example: at grow = 0, unfold = 0.2, so leaf0 opens to about 0.2025 rad.
        this.leaf0.f_104205_ = LEAF0_OPEN * unfold;
        this.leaf1.f_104205_ = LEAF1_OPEN * unfold;
        this.leaf2.f_104203_ = LEAF2_OPEN * unfold;
        this.leaf3.f_104203_ = LEAF3_OPEN * unfold;
        this.leaf4.f_104205_ = LEAF4_OPEN * unfold;

    }

    /**
     * Head, arms and legs are empty, so drawing the body alone shows the whole sapling.
     */
    @Override
    public void m_7695_(PoseStack ms, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        // Draw only the body part, which carries the sapling.
        this.f_102810_.m_104306_( ms, vc, light, overlay, r, g, b, a );
    }

    /** Reset the body part's position and rotation to zero. */
    private void clearBody() {
        this.f_102810_.f_104200_ = 0.0F;
        this.f_102810_.f_104201_ = 0.0F;
        this.f_102810_.f_104202_ = 0.0F;
        this.f_102810_.f_104203_ = 0.0F;
        this.f_102810_.f_104204_ = 0.0F;
        this.f_102810_.f_104205_ = 0.0F;
    }

    /**
     * Reports the arm as handled without drawing anything.
     */
    public boolean renderFirstPersonArm(PoseStack ms, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a, HumanoidArm arm, boolean sleeve) {
        return true;
    }
}
