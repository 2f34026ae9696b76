/*
 * Models a chain head: two interlocking rings, an anchor with two claws, and a band, drawn with a
 * per-entity colour tint. The constructor picks the parts from the baked root by the names given
 * in createBodyLayer. m_6973_ asks the shared static MATERIAL function for the entity's packed RGB
 * colour and keeps it in tint, and m_7695_ scales the incoming colour channels by it. m_6973_ must
 * therefore run for an entity before m_7695_ draws it, or the tint from the last entity set up is
 * reused.
 */
package com.garrezo.inomissing.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.ToIntFunction;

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
import net.minecraft.world.entity.Entity;

public class JaraAnchorTipModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "jara_anchor_tip"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/jara_anchor_tip.png");

    // Distance along Z between chained rings
    public static final float PITCH = 4.4f;

    // Tint controller
    public static ToIntFunction<Entity> MATERIAL = e -> 0xffffff;
    /**
     * Packed 0xRRGGBB value, written by m_6973_ and read by m_7695_. It lives on the model
     * instance, so each draw uses whatever the most recent m_6973_ call stored. The default
     * 0xffffff leaves colours unchanged. MATERIAL above is static, so assigning a new function
     * changes the tint source for every instance of this class.
     */
    public int tint = 0xffffff;

    private final ModelPart ring;
    private final ModelPart ring2;
    private final ModelPart anchor;
    private final ModelPart band;

    /**
     * Each name must match one in createBodyLayer. claw0 and claw1 are not looked up because they
     * are children of anchor and are drawn with it.
     */
    public JaraAnchorTipModel(ModelPart root) {
        this.ring = root.m_171324_("ring");
        this.ring2 = root.m_171324_("ring2");
        this.anchor = root.m_171324_("anchor");
        this.band = root.m_171324_("band");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        partdefinition.m_171599_("ring", CubeListBuilder.m_171558_()
                                .m_171514_(0, 0).m_171488_(1.0f, -0.5f, -2.5f, 1.0f, 1.0f, 5.0f, new CubeDeformation(0.0f))
                                .m_171514_(0, 0).m_171488_(-2.0f, -0.5f, -2.5f, 1.0f, 1.0f, 5.0f, new CubeDeformation(0.0f))
                                .m_171514_(0, 11).m_171488_(-1.25f, -0.375f, 2.25f, 2.5f, 0.75f, 1.0f, new CubeDeformation(0.0f))
                                .m_171514_(0, 11).m_171488_(-1.25f, -0.375f, -3.25f, 2.5f, 0.75f, 1.0f, new CubeDeformation(0.0f)),
                        PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Same four cubes as ring, posed with 4.4 (equal to PITCH) in its third value and 1.5708
        // in its last. The 4.4 is written out rather than read from PITCH, so changing PITCH alone
        // does not move ring2.
        partdefinition.m_171599_("ring2", CubeListBuilder.m_171558_()
                                .m_171514_(0, 0).m_171488_(1.0f, -0.5f, -2.5f, 1.0f, 1.0f, 5.0f, new CubeDeformation(0.0f))
                                .m_171514_(0, 0).m_171488_(-2.0f, -0.5f, -2.5f, 1.0f, 1.0f, 5.0f, new CubeDeformation(0.0f))
                                .m_171514_(0, 11).m_171488_(-1.25f, -0.375f, 2.25f, 2.5f, 0.75f, 1.0f, new CubeDeformation(0.0f))
                                .m_171514_(0, 11).m_171488_(-1.25f, -0.375f, -3.25f, 2.5f, 0.75f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 4.4f, 0.0f, 0.0f, 1.5708f));

        // anchor is kept in a variable so that the two claws below are added as its children and
        // follow its pose.
        PartDefinition anchor = partdefinition.m_171599_("anchor", CubeListBuilder.m_171558_()
                                .m_171514_(12, 0).m_171488_(-1.0f, -1.0f, -5.5f, 2.0f, 2.0f, 2.75f, new CubeDeformation(0.0f))
                                .m_171514_(22, 0).m_171488_(-0.75f, -1.5f, -7.25f, 1.5f, 3.0f, 1.75f, new CubeDeformation(0.0f)),
                        PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        anchor.m_171599_("claw0", CubeListBuilder.m_171558_()
                        .m_171514_(0, 6).m_171488_(-0.625f, -3.25f, -7.75f, 1.25f, 2.5f, 1.75f, new CubeDeformation(0.0f))
                        .m_171514_(6, 6).m_171488_(-0.5f, -4.0f, -10.0f, 1.0f, 1.5f, 2.75f, new CubeDeformation(0.0f))
                        .m_171514_(14, 6).m_171488_(-0.5f, -3.25f, -11.5f, 1.0f, 1.5f, 1.75f, new CubeDeformation(0.0f))
                        .m_171514_(28, 6).m_171488_(-0.25f, -2.25f, -12.25f, 0.5f, 1.0f, 1.25f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        
        // Identical cubes to claw0; the only difference is 3.1416 in the pose's last value.
        anchor.m_171599_("claw1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 6).m_171488_(-0.625f, -3.25f, -7.75f, 1.25f, 2.5f, 1.75f, new CubeDeformation(0.0f))
                        .m_171514_(6, 6).m_171488_(-0.5f, -4.0f, -10.0f, 1.0f, 1.5f, 2.75f, new CubeDeformation(0.0f))
                        .m_171514_(14, 6).m_171488_(-0.5f, -3.25f, -11.5f, 1.0f, 1.5f, 1.75f, new CubeDeformation(0.0f))
                        .m_171514_(28, 6).m_171488_(-0.25f, -2.25f, -12.25f, 0.5f, 1.0f, 1.25f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 3.1416f));

        partdefinition.m_171599_("band", CubeListBuilder.m_171558_()
                                .m_171514_(20, 6).m_171488_(-1.25f, -1.25f, -4.75f, 2.5f, 2.5f, 1.25f, new CubeDeformation(0.0f)),
                        PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        return LayerDefinition.m_171565_(meshdefinition, 32, 16);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs per entity before drawing. Any int is accepted, but only its low 24 bits are used
        // later.
        tint = MATERIAL.applyAsInt(entity);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Each channel byte is pulled out of tint by shift and mask, then divided by 255. For tint
        // 0x804020 and red = green = blue = 1: 0x80 = 128 gives r ≈ 0.502, 0x40 = 64 gives g ≈
        // 0.251, 0x20 = 32 gives b ≈ 0.125. Alpha is never tinted.
        var r = red * (tint >> 16 & 255) / 255.0F;
        var g = green * (tint >> 8 & 255) / 255.0F;
        var b = blue * (tint & 255) / 255.0F;

        ring.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, alpha);
        ring2.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, alpha);
        anchor.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, alpha);
        // band gets the original red, green and blue instead of r, g, b, so it keeps the caller's
        // colour whatever tint holds.
        band.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
