/*
 * Builds and animates a flat, rounded multi-part entity model. createBodyLayer lays every box
 * under one "cloud" part: overlapping base slabs, puffs on top, a belly and drips beneath, two
 * rings of eight flat sheets around the edge and a flat sheet on top. The constructor looks up the
 * animated parts by the names createBodyLayer gives them. m_6973_ spins both rings, in opposite
 * directions, and the top sheet, and bobs the cloud each frame. m_7695_ draws only the cloud part,
 * and its children are drawn along with it.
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

public class FudeInkCloudModel<T extends Entity> extends EntityModel<T> {
    /**
     * Identifies this model's layer by id and layer name. The part tree passed to the constructor
     * must have the structure that createBodyLayer builds, or the named lookups will not find
     * their parts.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "fude_ink_cloud"), "main");
    /**
     * The UV offsets in createBodyLayer are laid out on the 256 by 128 sheet declared at the end
     * of that method, so this image is sampled at those coordinates.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/fude_ink_cloud.png");
    /**
     * Radians added to rimA's rotation per tick of age. rimB and topSwirl use scaled multiples of
     * it, so changing it changes all three spin rates together.
     */
    private static final float TURN = 0.02f;

    private final ModelPart cloud;
    private final ModelPart rimA;
    private final ModelPart rimB;
    private final ModelPart topSwirl;

    /**
     * Expects the root part baked from createBodyLayer's mesh. The string names here must match
     * the ones registered there exactly.
     */
    public FudeInkCloudModel(ModelPart root) {
        this.cloud = root.m_171324_("cloud");
        // rimA, rimB and topSwirl are children of cloud, so they are fetched from it rather than
        // from root. Their spin is therefore applied on top of cloud's bobbing offset.
        this.rimA = cloud.m_171324_("rimA");
        this.rimB = cloud.m_171324_("rimB");
        this.topSwirl = cloud.m_171324_("topSwirl");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Three crossing slabs (31 by 18, 18 by 31, and 26 by 26) make a rounded footprint. The
        // second slab's -0.06 inset keeps its top and bottom faces out of the planes of the first
        // slab, which spans the same -2.5 to 3.5 height. The pose puts the cloud's origin at y 16,
        // the same base that m_6973_ bobs around.
        PartDefinition cloud = root.m_171599_("cloud", CubeListBuilder.m_171558_()
                        .m_171514_(0, 70).m_171488_(-15.5f, -2.5f, -9.0f, 31.0f, 6.0f, 18.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 0).m_171488_(-9.0f, -2.5f, -15.5f, 18.0f, 6.0f, 31.0f, new CubeDeformation(-0.06f))
                        .m_171514_(0, 37).m_171488_(-13.0f, -3.0f, -13.0f, 26.0f, 7.0f, 26.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 16.0f, 0.0f));

        // A 29 by 29 slab turned by 0.7854 rad (45 degrees) fills the corners between the crossing
        // slabs, giving an octagonal outline. The -0.1 inset keeps its faces off the other slabs'
        // faces.
        cloud.m_171599_("core45", CubeListBuilder.m_171558_()
                        .m_171514_(98, 0).m_171488_(-14.5f, -2.2f, -14.5f, 29.0f, 5.0f, 29.0f, new CubeDeformation(-0.1f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.7854f, 0.0f));

        // All puffs sit at y -2.6, but their box bottoms land at 0, 0.06, 0.12, 0.18 and 0.24
        // below that offset. Because of this 0.06 stagger, no two puff bases share a plane.
        cloud.m_171599_("puff0", CubeListBuilder.m_171558_()
                        .m_171514_(48, 94).m_171488_(-5.5f, -6.0f, -5.5f, 11.0f, 6.0f, 11.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-6.5f, -2.6f, -4.5f));
        cloud.m_171599_("puff1", CubeListBuilder.m_171558_()
                        .m_171514_(92, 94).m_171488_(-5.0f, -4.94f, -5.0f, 10.0f, 5.0f, 10.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(6.5f, -2.6f, -6.0f));
        cloud.m_171599_("puff2", CubeListBuilder.m_171558_()
                        .m_171514_(0, 94).m_171488_(-6.0f, -5.88f, -6.0f, 12.0f, 6.0f, 12.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(5.5f, -2.6f, 6.5f));
        cloud.m_171599_("puff3", CubeListBuilder.m_171558_()
                        .m_171514_(132, 94).m_171488_(-5.0f, -4.82f, -5.0f, 10.0f, 5.0f, 10.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-7.0f, -2.6f, 7.0f));
        cloud.m_171599_("puff4", CubeListBuilder.m_171558_()
                        .m_171514_(98, 70).m_171488_(-6.5f, -7.76f, -6.5f, 13.0f, 8.0f, 13.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, -2.6f, 0.5f));

        // The belly spans y 2.6 to 5.6 in cloud space, below the base slabs' 3.5 bottom. Its
        // second box repeats the -0.06 inset used on the crossed base slabs.
        cloud.m_171599_("belly", CubeListBuilder.m_171558_()
                        .m_171514_(104, 37).m_171488_(-8.0f, 0.0f, -11.0f, 16.0f, 3.0f, 22.0f, new CubeDeformation(0.0f))
                        .m_171514_(150, 70).m_171488_(-11.0f, 0.0f, -8.0f, 22.0f, 3.0f, 16.0f, new CubeDeformation(-0.06f)),
                PartPose.m_171419_(0.0f, 2.6f, 0.0f));

        // Each drip box starts at its pivot and extends downward, 2 to 4 units long. Most pivots
        // are at y 5.0, inside the belly, so the drips appear to hang from its underside.
        cloud.m_171599_("drip0", CubeListBuilder.m_171558_()
                        .m_171514_(24, 112).m_171488_(-0.5f, 0.0f, -0.5f, 1.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-6.0f, 5.0f, -4.0f));
        cloud.m_171599_("drip1", CubeListBuilder.m_171558_()
                        .m_171514_(36, 112).m_171488_(-0.5f, 0.0f, -0.5f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(5.0f, 5.0f, -7.0f));
        cloud.m_171599_("drip2", CubeListBuilder.m_171558_()
                        .m_171514_(28, 112).m_171488_(-0.5f, 0.0f, -0.5f, 1.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(8.0f, 4.8f, 6.0f));
        cloud.m_171599_("drip3", CubeListBuilder.m_171558_()
                        .m_171514_(32, 112).m_171488_(-0.5f, 0.0f, -0.5f, 1.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-4.0f, 5.0f, 9.0f));
        cloud.m_171599_("drip4", CubeListBuilder.m_171558_()
                        .m_171514_(40, 112).m_171488_(-0.5f, 0.0f, -0.5f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-11.0f, 3.0f, 2.0f));
        cloud.m_171599_("drip5", CubeListBuilder.m_171558_()
                        .m_171514_(20, 112).m_171488_(-0.5f, 0.0f, -0.5f, 1.0f, 4.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(1.0f, 5.0f, 2.0f));

        // rimA is an empty group pivoted at the cloud's centre, so the yaw set in m_6973_ turns
        // the whole ring about that centre. The eight sheets are placed at radius 16.2, 45 degrees
        // apart. The diagonal coordinate 11.4551 is 16.2 times cos 45 degrees, and each sheet's
        // yaw matches its angle so its flat face points outward.
        PartDefinition rimA = cloud.m_171599_("rimA", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        rimA.m_171599_("rimA0", CubeListBuilder.m_171558_().m_171514_(228, 94).m_171488_(-6.0f, -6.0f, 0.0f, 12.0f, 11.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, -1.6f, 16.2f));
        rimA.m_171599_("rimA1", CubeListBuilder.m_171558_().m_171514_(228, 94).m_171488_(-6.0f, -6.0f, 0.0f, 12.0f, 11.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(11.4551f, -1.6f, 11.4551f, 0.0f, 0.7854f, 0.0f));
        rimA.m_171599_("rimA2", CubeListBuilder.m_171558_().m_171514_(228, 94).m_171488_(-6.0f, -6.0f, 0.0f, 12.0f, 11.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(16.2f, -1.6f, 0.0f, 0.0f, 1.5708f, 0.0f));
        rimA.m_171599_("rimA3", CubeListBuilder.m_171558_().m_171514_(228, 94).m_171488_(-6.0f, -6.0f, 0.0f, 12.0f, 11.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(11.4551f, -1.6f, -11.4551f, 0.0f, 2.3562f, 0.0f));
        rimA.m_171599_("rimA4", CubeListBuilder.m_171558_().m_171514_(228, 94).m_171488_(-6.0f, -6.0f, 0.0f, 12.0f, 11.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -1.6f, -16.2f, 0.0f, 3.1416f, 0.0f));
        rimA.m_171599_("rimA5", CubeListBuilder.m_171558_().m_171514_(228, 94).m_171488_(-6.0f, -6.0f, 0.0f, 12.0f, 11.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-11.4551f, -1.6f, -11.4551f, 0.0f, 3.927f, 0.0f));
        rimA.m_171599_("rimA6", CubeListBuilder.m_171558_().m_171514_(228, 94).m_171488_(-6.0f, -6.0f, 0.0f, 12.0f, 11.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-16.2f, -1.6f, 0.0f, 0.0f, 4.7124f, 0.0f));
        rimA.m_171599_("rimA7", CubeListBuilder.m_171558_().m_171514_(228, 94).m_171488_(-6.0f, -6.0f, 0.0f, 12.0f, 11.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-11.4551f, -1.6f, 11.4551f, 0.0f, 5.4978f, 0.0f));

        // rimB repeats the ring pattern at radius 14.8 with smaller sheets, offset by 22.5 degrees
        // so its sheets fall between rimA's. For example, 14.8 times sin 22.5 degrees is 5.6637,
        // and 14.8 times cos 22.5 degrees is 13.6734. The first yaw of 0.3927 rad is 22.5 degrees,
        // and each later sheet adds 0.7854 rad.
        PartDefinition rimB = cloud.m_171599_("rimB", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        rimB.m_171599_("rimB0", CubeListBuilder.m_171558_().m_171514_(0, 112).m_171488_(-5.0f, -5.0f, 0.0f, 10.0f, 9.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(5.6637f, 1.4f, 13.6734f, 0.0f, 0.3927f, 0.0f));
        rimB.m_171599_("rimB1", CubeListBuilder.m_171558_().m_171514_(0, 112).m_171488_(-5.0f, -5.0f, 0.0f, 10.0f, 9.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(13.6734f, 1.4f, 5.6637f, 0.0f, 1.1781f, 0.0f));
        rimB.m_171599_("rimB2", CubeListBuilder.m_171558_().m_171514_(0, 112).m_171488_(-5.0f, -5.0f, 0.0f, 10.0f, 9.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(13.6734f, 1.4f, -5.6637f, 0.0f, 1.9635f, 0.0f));
        rimB.m_171599_("rimB3", CubeListBuilder.m_171558_().m_171514_(0, 112).m_171488_(-5.0f, -5.0f, 0.0f, 10.0f, 9.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(5.6637f, 1.4f, -13.6734f, 0.0f, 2.7489f, 0.0f));
        rimB.m_171599_("rimB4", CubeListBuilder.m_171558_().m_171514_(0, 112).m_171488_(-5.0f, -5.0f, 0.0f, 10.0f, 9.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-5.6637f, 1.4f, -13.6734f, 0.0f, 3.5343f, 0.0f));
        rimB.m_171599_("rimB5", CubeListBuilder.m_171558_().m_171514_(0, 112).m_171488_(-5.0f, -5.0f, 0.0f, 10.0f, 9.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-13.6734f, 1.4f, -5.6637f, 0.0f, 4.3197f, 0.0f));
        rimB.m_171599_("rimB6", CubeListBuilder.m_171558_().m_171514_(0, 112).m_171488_(-5.0f, -5.0f, 0.0f, 10.0f, 9.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-13.6734f, 1.4f, 5.6637f, 0.0f, 5.1051f, 0.0f));
        rimB.m_171599_("rimB7", CubeListBuilder.m_171558_().m_171514_(0, 112).m_171488_(-5.0f, -5.0f, 0.0f, 10.0f, 9.0f, 0.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-5.6637f, 1.4f, 13.6734f, 0.0f, 5.8905f, 0.0f));

        // A flat 14×14 sheet at y −10.4, placed above the tallest puff. Yaw in setupAnim spins it
        // in place about its own centre.
        cloud.m_171599_("topSwirl", CubeListBuilder.m_171558_()
                        .m_171514_(172, 94).m_171488_(-7.0f, 0.0f, -7.0f, 14.0f, 0.0f, 14.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, -10.4f, 0.5f));

        // Every texture offset above must fit inside this 256 by 128 sheet.
        return LayerDefinition.m_171565_(mesh, 256, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Angles grow without bound with age and are not wrapped. At ageInTicks 100, rimA turns
        // 2.0 rad, rimB turns -2.6 rad (opposite direction, 1.3 times as fast) and topSwirl turns
        // 1.2 rad.
        rimA.f_104204_ = ageInTicks * TURN;
        rimB.f_104204_ = -ageInTicks * TURN * 1.3f;
        topSwirl.f_104204_ = ageInTicks * TURN * 0.6f;
        // Overwrites the cloud's y with the 16.0 base from createBodyLayer plus 0.4 times
        // Mth.m_14031_ of ageInTicks * 0.05. If the base in either place changes, the other must
        // change with it.
        cloud.f_104201_ = 16.0f + Mth.m_14031_(ageInTicks * 0.05f) * 0.4f;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the cloud part is drawn, and its children (including both rings and topSwirl) are
        // drawn with it. A part added to root instead of cloud would not be rendered.
        cloud.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
