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
 * The Giant Note: a note head on a stem with a segmented flag. It bobs and waves its flag
 * while idle, and tips forward with the flag raised as {@link #charge} rises.
 */
public class UtaGiantNoteModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "uta_giant_note"), "main");

    /** Rider offsets. */
    public static final float RIDER_Y = 1.079F;
    public static final float RIDER_Z = -0.625F;

    /** Idle bob and flag wave. */
    private static final float BOB          = 0.8F;
    private static final float BOB_SPEED    = 0.09F;
    private static final float FLAG_WAVE    = 0.16F;
    /** Forward tilt of the note and lift of the flag at full charge. */
    private static final float CHARGE_PITCH = 0.30F;
    private static final float CHARGE_FLAG  = 0.35F;

    private static final float HEAD_Y        = 12.0F;   // rest height of the note
    /** Resting pitch of the note. */
    private static final float HEAD_TILT      = -0.31416F;
    private final ModelPart note, nStem, nFlag;

    /** Charge level, clamped to 0..1 when animating. */
    public float charge;
    /** Bob displacement as a fraction of a block. */
    public float bobOffset;

    public UtaGiantNoteModel(ModelPart root) {
        this.note = root.m_171324_("note");
        this.nStem = this.note.m_171324_("nStem");
        this.nFlag = this.nStem.m_171324_("nFlag");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition note = root.m_171599_("note", CubeListBuilder.m_171558_()
                .m_171514_(10, 0).m_171488_(-5F, -3F, -9F, 10F, 6F, 18F, new CubeDeformation(0.0F))
                .m_171514_(66, 0).m_171488_(-5F, -5F, -5.5F, 10F, 10F, 11F, new CubeDeformation(0.0F))
                .m_171514_(0, 33).m_171488_(-5.5F, -2F, -6.5F, 11F, 4F, 13F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0F, HEAD_Y, -10F, -0.3142F, 0F, 0F));

        // The stem is a child of the note, and the flag of the stem, so tilting the note carries
        // the whole flag with it.
        PartDefinition nStem = note.m_171599_("nStem", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-1.25F, -30F, -1.25F, 2.5F, 30F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0F, -2.0F, 6F, -1.0821F, 0F, 0F));

        // Empty pivot at the top of the stem; the animation swings the flag from here.
        PartDefinition nFlag = nStem.m_171599_("nFlag", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0F, -29.5F, 0F));

        // Flag segments, each attached to the end of the previous one and curling further.
        PartDefinition nFlag0 = nFlag.m_171599_("nFlag0", CubeListBuilder.m_171558_()
                .m_171514_(48, 33).m_171488_(-1F, 0F, -4.5F, 2F, 3F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0F, 0F, 0F));

        // Each segment sits at the previous one's far end (its -z depth) and adds its own bend, so
        // the curl builds along the chain.
        PartDefinition nFlag1 = nFlag0.m_171599_("nFlag1", CubeListBuilder.m_171558_()
                .m_171514_(61, 33).m_171488_(-0.85F, 0F, -4F, 1.7F, 2.7F, 4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0F, 0F, -4.5F, 0.4887F, 0F, 0F));

        PartDefinition nFlag2 = nFlag1.m_171599_("nFlag2", CubeListBuilder.m_171558_()
                .m_171514_(73, 33).m_171488_(-0.7F, 0F, -4F, 1.4F, 2.4F, 4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0F, 0F, -4F, 0.5236F, 0F, 0F));

        PartDefinition nFlag3 = nFlag2.m_171599_("nFlag3", CubeListBuilder.m_171558_()
                .m_171514_(84, 33).m_171488_(-0.55F, 0F, -3.5F, 1.1F, 2.1F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0F, 0F, -4F, 0.5585F, 0F, 0F));

        nFlag3.m_171599_("nFlag4", CubeListBuilder.m_171558_()
                .m_171514_(94, 33).m_171488_(-0.4F, 0F, -3F, 0.8F, 1.8F, 3F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0F, 0F, -3.5F, 0.5236F, 0F, 0F));

        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float walkAnim, float walkAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Charge is clamped here, so values outside 0..1 behave as the nearest end.
        float post = Mth.m_14036_(charge, 0F, 1F);
        // Bob fades out as charge rises; at full charge the note holds still at HEAD_Y.
        float bob = Mth.m_14031_(ageInTicks * BOB_SPEED) * BOB * (1F - post);
        // Overwritten every frame (not +=) so the bob never drifts.
        note.f_104201_ = HEAD_Y + bob;
        // Model units are 1/16 block; a bob of 0.8 gives 0.05 block.
        bobOffset = bob / 16F;
        // At full charge the pitch goes from -0.314 to about -0.014 rad, tipping the note forward.
        note.f_104203_ = HEAD_TILT + CHARGE_PITCH * post;
        // The wave fades while the flag lifts by CHARGE_FLAG, so at full charge it holds steady at
        // 0.35 rad.
        nFlag.f_104203_ = Mth.m_14031_(ageInTicks * 0.20F) * FLAG_WAVE * (1F - post) + CHARGE_FLAG * post;
        // Side wave is not reduced by charge and keeps moving at full charge.
        nFlag.f_104205_ = Mth.m_14031_(ageInTicks * 0.13F) * FLAG_WAVE * 0.5F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay,
                        float red, float green, float blue, float alpha) {
        // Only the note is rendered; the stem and flag are drawn through it as its children.
        note.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
    }
}
