/*
 * Defines a player-derived model whose drawn geometry is a chain: a head box plus eight stacked
 * body segments, all under one root part named flag, posed from two public floats. The two static
 * layer methods build the same flag tree on top of the standard player mesh; they differ only in
 * the side boxes of the upper four segments. create picks one of them, bakes it and passes the
 * root to the constructor, which looks up the ten flag parts by the names the layer methods gave
 * them. On each pose call the model first lets PlayerModel pose its own parts, then uses flatten
 * to tip, lift and scale the rig and wave to set a phase that lags from segment to segment.
 * Callers must set flatten and wave before the pose call for them to count in that frame, and
 * m_7695_ draws only the flag tree.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Hira body morph: a player model whose visible geometry is a segmented flag rig.
 * Only the "flag" hierarchy is rendered; its pose is driven in {@link #m_6973_}
 * from the externally set {@code flatten} and {@code wave} values.
 */
public class HiraFlagBodyModel<T extends LivingEntity> extends PlayerModel<T> {

    public static final float WAVE_TICKS = 20f;
    /** Ticks for the entrance transition. */
    public static final int ENTER_TICKS = 6;
    /** Ticks for the exit transition (shorter than the entrance). */
    public static final int EXIT_TICKS = 4;

    // Root part that carries the whole flag rig.
    private final ModelPart flag;
    /**
     * Head box of the rig; it takes seg0's wave angle and a head yaw that fades out as flatten
     * rises.
     */
    private final ModelPart flagHead;
    /**
     * Segments in chain order from seg0 to seg7; m_6973_ places each one from the angle of the one
     * before, so this order matters.
     */
    private final ModelPart seg0, seg1, seg2, seg3, seg4, seg5, seg6, seg7;

    /** 0 = standing/upright, 1 = lying flat as a banner. */
    public float flatten = 1f;
    /**
     * Multiplied by 6.2831855 (2π) in m_6973_, so a change of 1.0 moves every segment's phase by
     * one full cycle; the caller advances it over time.
     */
    public float wave = 0f;

    /**
     * The root must hold a "flag" child with "flag_head" and "seg0".."seg7" under it, as both
     * layer methods build; a root from any other layer lacks these names.
     */
    public HiraFlagBodyModel(ModelPart root, boolean slim) {
        // The root must also carry the standard player parts for the superclass, which is why both
        // layer methods start from PlayerModel.m_170825_.
        super(root, slim);

        // These lookups use the exact part names given in the layer methods; renaming a part there
        // without changing it here breaks construction.
        flag = root.m_171324_("flag");
        flagHead = flag.m_171324_("flag_head");
        seg0 = flag.m_171324_("seg0");
        seg1 = flag.m_171324_("seg1");
        seg2 = flag.m_171324_("seg2");
        seg3 = flag.m_171324_("seg3");
        seg4 = flag.m_171324_("seg4");
        seg5 = flag.m_171324_("seg5");
        seg6 = flag.m_171324_("seg6");
        seg7 = flag.m_171324_("seg7");
    }

    /**
     * Each call builds a new LayerDefinition and bakes it, so every model gets its own part tree
     * and the posing of one model leaves others untouched.
     */
    public static <T extends LivingEntity> HiraFlagBodyModel<T> create(EntityRendererProvider.Context ctx, boolean slim) {
        // slim chooses the layer whose upper segments carry 3-wide side boxes; the pose code is
        // the same for both.
        ModelPart root = (slim ? createSlimBodyLayer() : createBodyLayer()).m_171564_();
        return new HiraFlagBodyModel<>(root, slim);
    }

    // ==================== Layer definitions ====================

    public static LayerDefinition createBodyLayer() {
        // The second argument false asks for the wide-arm player mesh; the slim layer passes true
        // at the matching spot.
        MeshDefinition mesh = PlayerModel.m_170825_(CubeDeformation.f_171458_, false);
        // Both the standard player parts and the flag tree hang from this root.
        PartDefinition root = mesh.m_171576_();

        // Root part that carries the entire flag rig. Identity at rest.
        PartDefinition flag = root.m_171599_("flag", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // flag_head parented directly on "flag".
        flag.m_171599_("flag_head", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-4f, -8f, -4f, 8f, 8f, 8f, CubeDeformation.f_171458_)
                        .m_171514_(32, 0).m_171488_(-4f, -8f, -4f, 8f, 8f, 8f, new CubeDeformation(0.5f)),
                PartPose.f_171404_);

        // 8 stacked segments, 3 units apart.
        final float spacing = 3f;
        // Upper segments (seg0..seg3) have an 8-wide centre box from x -4 to 4, a 4-wide box on
        // each side (x -8..-4 and 4..8), and a slightly inflated overlay copy of each; every box
        // is 3 high to match the 3-unit spacing.
        flag.m_171599_("seg0", CubeListBuilder.m_171558_()
                        .m_171514_(16, 16).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(16, 32).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f))
                        .m_171514_(40, 16).m_171488_(-8f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(40, 32).m_171488_(-8f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(32, 48).m_171488_(4f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(48, 48).m_171488_(4f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f)),
                PartPose.m_171419_(0f, 0f, 0f));
        // The texture V coordinates step by 3 from one segment to the next (16, 19, 22, 25 for the
        // centre box), so each segment maps the next 3-pixel band of the same texture regions.
        flag.m_171599_("seg1", CubeListBuilder.m_171558_()
                        .m_171514_(16, 19).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(16, 35).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f))
                        .m_171514_(40, 19).m_171488_(-8f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(40, 35).m_171488_(-8f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(32, 51).m_171488_(4f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(48, 51).m_171488_(4f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f)),
                PartPose.m_171419_(0f, spacing, 0f));
        // Pivot at spacing * 2 = 6; at rest the segments tile from y 0 to 24 with no gaps, since
        // each box is exactly as tall as the spacing.
        flag.m_171599_("seg2", CubeListBuilder.m_171558_()
                        .m_171514_(16, 22).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(16, 38).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f))
                        .m_171514_(40, 22).m_171488_(-8f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(40, 38).m_171488_(-8f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(32, 54).m_171488_(4f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(48, 54).m_171488_(4f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f)),
                PartPose.m_171419_(0f, spacing * 2f, 0f));
        flag.m_171599_("seg3", CubeListBuilder.m_171558_()
                        .m_171514_(16, 25).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(16, 41).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f))
                        .m_171514_(40, 25).m_171488_(-8f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(40, 41).m_171488_(-8f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(32, 57).m_171488_(4f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(48, 57).m_171488_(4f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f)),
                PartPose.m_171419_(0f, spacing * 3f, 0f));
        // Lower segments (seg4..seg7) have no side boxes: two 4-wide boxes meet at x 0 (x -4..0
        // and 0..4), each with its own overlay, and their UVs likewise step by 3 (16, 19, 22, 25).
        flag.m_171599_("seg4", CubeListBuilder.m_171558_()
                        .m_171514_(0, 16).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 32).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(16, 48).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 48).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f)),
                PartPose.m_171419_(0f, spacing * 4f, 0f));
        flag.m_171599_("seg5", CubeListBuilder.m_171558_()
                        .m_171514_(0, 19).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 35).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(16, 51).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 51).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f)),
                PartPose.m_171419_(0f, spacing * 5f, 0f));
        flag.m_171599_("seg6", CubeListBuilder.m_171558_()
                        .m_171514_(0, 22).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 38).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(16, 54).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 54).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f)),
                PartPose.m_171419_(0f, spacing * 6f, 0f));
        flag.m_171599_("seg7", CubeListBuilder.m_171558_()
                        .m_171514_(0, 25).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 41).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(16, 57).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 57).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f)),
                PartPose.m_171419_(0f, spacing * 7f, 0f));

        // All UVs above are laid out for a 64 by 64 texture, so the texture bound to this model
        // must use that size.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** Slim (Alex) variant — same rig, with 3-wide arm boxes on the upper segments. */
    public static LayerDefinition createSlimBodyLayer() {
        // true asks for the slim player mesh; the flag tree below matches the wide layer except
        // for the side boxes of seg0..seg3.
        MeshDefinition mesh = PlayerModel.m_170825_(CubeDeformation.f_171458_, true);
        PartDefinition root = mesh.m_171576_();

        // Root part that carries the entire flag rig. Identity at rest.
        PartDefinition flag = root.m_171599_("flag", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // flag_head parented directly on "flag".
        flag.m_171599_("flag_head", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-4f, -8f, -4f, 8f, 8f, 8f, CubeDeformation.f_171458_)
                        .m_171514_(32, 0).m_171488_(-4f, -8f, -4f, 8f, 8f, 8f, new CubeDeformation(0.5f)),
                PartPose.f_171404_);

        // 8 stacked segments, 3 units apart.
        final float spacing = 3f;
        // The side boxes here are 3 wide, spanning x -7..-4 and 4..7 instead of -8..-4 and 4..8,
        // while their UV origins stay the same as in the wide layer.
        flag.m_171599_("seg0", CubeListBuilder.m_171558_()
                        .m_171514_(16, 16).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(16, 32).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f))
                        .m_171514_(40, 16).m_171488_(-7f, 0f, -2f, 3f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(40, 32).m_171488_(-7f, 0f, -2f, 3f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(32, 48).m_171488_(4f, 0f, -2f, 3f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(48, 48).m_171488_(4f, 0f, -2f, 3f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f)),
                PartPose.m_171419_(0f, 0f, 0f));
        flag.m_171599_("seg1", CubeListBuilder.m_171558_()
                        .m_171514_(16, 19).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(16, 35).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f))
                        .m_171514_(40, 19).m_171488_(-7f, 0f, -2f, 3f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(40, 35).m_171488_(-7f, 0f, -2f, 3f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(32, 51).m_171488_(4f, 0f, -2f, 3f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(48, 51).m_171488_(4f, 0f, -2f, 3f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f)),
                PartPose.m_171419_(0f, spacing, 0f));
        flag.m_171599_("seg2", CubeListBuilder.m_171558_()
                        .m_171514_(16, 22).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(16, 38).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f))
                        .m_171514_(40, 22).m_171488_(-7f, 0f, -2f, 3f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(40, 38).m_171488_(-7f, 0f, -2f, 3f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(32, 54).m_171488_(4f, 0f, -2f, 3f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(48, 54).m_171488_(4f, 0f, -2f, 3f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f)),
                PartPose.m_171419_(0f, spacing * 2f, 0f));
        flag.m_171599_("seg3", CubeListBuilder.m_171558_()
                        .m_171514_(16, 25).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(16, 41).m_171488_(-4f, 0f, -2f, 8f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f))
                        .m_171514_(40, 25).m_171488_(-7f, 0f, -2f, 3f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(40, 41).m_171488_(-7f, 0f, -2f, 3f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(32, 57).m_171488_(4f, 0f, -2f, 3f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(48, 57).m_171488_(4f, 0f, -2f, 3f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f)),
                PartPose.m_171419_(0f, spacing * 3f, 0f));
        // From seg4 on, the boxes are the same as in the wide layer, since these segments have no
        // side boxes.
        flag.m_171599_("seg4", CubeListBuilder.m_171558_()
                        .m_171514_(0, 16).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 32).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(16, 48).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 48).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f)),
                PartPose.m_171419_(0f, spacing * 4f, 0f));
        flag.m_171599_("seg5", CubeListBuilder.m_171558_()
                        .m_171514_(0, 19).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 35).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(16, 51).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 51).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f)),
                PartPose.m_171419_(0f, spacing * 5f, 0f));
        flag.m_171599_("seg6", CubeListBuilder.m_171558_()
                        .m_171514_(0, 22).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 38).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(16, 54).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 54).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f)),
                PartPose.m_171419_(0f, spacing * 6f, 0f));
        flag.m_171599_("seg7", CubeListBuilder.m_171558_()
                        .m_171514_(0, 25).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 41).m_171488_(-4f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.04f, 0.25f))
                        .m_171514_(16, 57).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, CubeDeformation.f_171458_)
                        .m_171514_(0, 57).m_171488_(0f, 0f, -2f, 4f, 3f, 4f, new CubeDeformation(0.25f, -0.02f, 0.27f)),
                PartPose.m_171419_(0f, spacing * 7f, 0f));

        // Same 64 by 64 texture size as the wide layer, so one texture layout serves both
        // variants.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    // ==================== Animation ====================

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // The superclass poses the standard player parts first; everything below writes only to
        // flag parts, so it takes precedence for the rig.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // flatten goes through Mth.m_14036_ with bounds 0 and 1, and the result t feeds every
        // factor below.
        float t = Mth.m_14036_(flatten, 0f, 1f);
        // xWobble, xChain and lift all equal t, so one value sets the tilt, wave size, spacing and
        // lift together.
        final float xWobble = t;
        final float xChain  = t;

        float lift = t;

        // wave is scaled by 2π; each segment n below subtracts n radians from this phase, so each
        // segment trails the one above it by one radian.
        final float wavePhase = wave * 6.2831855f;

        // Segment spacing grows as the flag flattens; depth shrinks.
        final float spread = 3f * (1f + 0.35f * xChain);
        // At t = 0, spread is 3 and segStretch is 1, the rest layout; at t = 1, spread is 3 * 1.35
        // = 4.05 and segStretch is 1 - 0.75 = 0.25.
        final float segStretch = 1f - 0.75f * xChain;

        // ── Root ──
        this.flag.f_104203_ = xWobble * 1.4660f;
        // At t = 1 the root gets f_104203_ = 1.4660 plus f_104201_ = 8 and f_104202_ = -12; at t =
        // 0 all three are 0, so the rig sits at its layer pose.
        this.flag.f_104201_ = lift * 8.0f;
        this.flag.f_104202_ = lift * -12.0f;
        // The (1 - xWobble) factor gives full head yaw at t = 0 and none at t = 1; 0.017453292 is
        // π/180, turning the degree value into radians.
        this.flagHead.f_104204_ = (1f - xWobble) * Mth.m_14177_(netHeadYaw) * 0.017453292f;
        // The head gets the same segStretch as the segments, so at t = 1 it ends at a quarter of
        // its rest value on this axis.
        this.flagHead.f_233555_ = segStretch;

        // ── Chain: each segment pivots at the end of the previous one (y/z), waving about x. ──
        float px = 0f, py = 0f, pz = 0f;

        // seg0
        float rotX = xWobble * 0.2440f * Mth.m_14031_(wavePhase - 0.0000f);
        // px and py start at 0, so seg0 sits at the flag root's origin; px is written to f_104201_
        // and py to f_104202_, replacing the pivot offsets set in the layer definition.
        this.seg0.f_104201_ = px; this.seg0.f_104202_ = py; this.seg0.f_104203_ = rotX;
        // The factor 0 gives seg0 no f_104205_ motion; these factors grow by 0.02 per segment up
        // to 0.14 on seg7, and use twice the wave phase.
        this.seg0.f_104205_ = xChain * 0.0000f * Mth.m_14031_(wavePhase * 2f - 0.0000f);
        // spread / 3 is 1 at t = 0 and 1.35 at t = 1, so each segment's f_233554_ scale grows with
        // the gap between pivots.
        this.seg0.f_233554_ = spread / 3f; this.seg0.f_233555_ = segStretch;
        // The head is given seg0's angle, so it bends along with the first segment of the chain.
        this.flagHead.f_104203_ = rotX;
        // The next pivot is this pivot plus spread times two terms of this segment's rotX, so each
        // segment starts where the previous one ends at its current angle.
        px += spread * Mth.m_14089_(rotX); py += spread * Mth.m_14031_(rotX);
        // seg1
        rotX = xWobble * 0.3090f * Mth.m_14031_(wavePhase - 1.0000f);
        // The wave factors along the chain grow by about 0.065 per segment, from 0.244 on seg0 to
        // 0.698 on seg7, so the lower end bends most.
        this.seg1.f_104201_ = px; this.seg1.f_104202_ = py; this.seg1.f_104203_ = rotX;
        this.seg1.f_104205_ = xChain * 0.0200f * Mth.m_14031_(wavePhase * 2f - 1.0000f);
        this.seg1.f_233554_ = spread / 3f; this.seg1.f_233555_ = segStretch;
        // This running sum has to come after seg1's own values are written, since it gives seg2's
        // pivot; reordering these steps would offset every later segment.
        px += spread * Mth.m_14089_(rotX); py += spread * Mth.m_14031_(rotX);
        // seg2
        rotX = xWobble * 0.3740f * Mth.m_14031_(wavePhase - 2.0000f);
        // seg2 through seg7 follow the same steps as seg1, changing only the wave factor, the
        // f_104205_ factor and the phase lag.
        this.seg2.f_104201_ = px; this.seg2.f_104202_ = py; this.seg2.f_104203_ = rotX;
        this.seg2.f_104205_ = xChain * 0.0400f * Mth.m_14031_(wavePhase * 2f - 2.0000f);
        this.seg2.f_233554_ = spread / 3f; this.seg2.f_233555_ = segStretch;
        px += spread * Mth.m_14089_(rotX); py += spread * Mth.m_14031_(rotX);
        // seg3
        rotX = xWobble * 0.4390f * Mth.m_14031_(wavePhase - 3.0000f);
        this.seg3.f_104201_ = px; this.seg3.f_104202_ = py; this.seg3.f_104203_ = rotX;
        this.seg3.f_104205_ = xChain * 0.0600f * Mth.m_14031_(wavePhase * 2f - 3.0000f);
        this.seg3.f_233554_ = spread / 3f; this.seg3.f_233555_ = segStretch;
        px += spread * Mth.m_14089_(rotX); py += spread * Mth.m_14031_(rotX);
        // seg4
        rotX = xWobble * 0.5040f * Mth.m_14031_(wavePhase - 4.0000f);
        this.seg4.f_104201_ = px; this.seg4.f_104202_ = py; this.seg4.f_104203_ = rotX;
        this.seg4.f_104205_ = xChain * 0.0800f * Mth.m_14031_(wavePhase * 2f - 4.0000f);
        this.seg4.f_233554_ = spread / 3f; this.seg4.f_233555_ = segStretch;
        // Pivots are cumulative, so a change to any earlier segment's angle also moves every
        // segment below it.
        px += spread * Mth.m_14089_(rotX); py += spread * Mth.m_14031_(rotX);
        // seg5
        rotX = xWobble * 0.5680f * Mth.m_14031_(wavePhase - 5.0000f);
        this.seg5.f_104201_ = px; this.seg5.f_104202_ = py; this.seg5.f_104203_ = rotX;
        this.seg5.f_104205_ = xChain * 0.1000f * Mth.m_14031_(wavePhase * 2f - 5.0000f);
        this.seg5.f_233554_ = spread / 3f; this.seg5.f_233555_ = segStretch;
        px += spread * Mth.m_14089_(rotX); py += spread * Mth.m_14031_(rotX);
        // seg6
        rotX = xWobble * 0.6330f * Mth.m_14031_(wavePhase - 6.0000f);
        this.seg6.f_104201_ = px; this.seg6.f_104202_ = py; this.seg6.f_104203_ = rotX;
        this.seg6.f_104205_ = xChain * 0.1200f * Mth.m_14031_(wavePhase * 2f - 6.0000f);
        this.seg6.f_233554_ = spread / 3f; this.seg6.f_233555_ = segStretch;
        px += spread * Mth.m_14089_(rotX); py += spread * Mth.m_14031_(rotX);
        // seg7
        rotX = xWobble * 0.6980f * Mth.m_14031_(wavePhase - 7.0000f);
        // seg7 ends the chain, so no further pivot is summed after its values are set.
        this.seg7.f_104201_ = px; this.seg7.f_104202_ = py; this.seg7.f_104203_ = rotX;
        this.seg7.f_104205_ = xChain * 0.1400f * Mth.m_14031_(wavePhase * 2f - 7.0000f);
        // As on every segment, the stretch and scale here depend on t alone and do not vary along
        // the chain.
        this.seg7.f_233554_ = spread / 3f; this.seg7.f_233555_ = segStretch;
    }

    /**
     * Only the flag tree is drawn, so the standard player parts that the superclass posed are
     * never drawn by this model.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the "flag" hierarchy is drawn; its children (flag_head, seg0..seg7) render with it.
        this.flag.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
