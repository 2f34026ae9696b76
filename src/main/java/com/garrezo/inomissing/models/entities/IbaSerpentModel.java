/*
 * Builds and draws a three-piece serpent mesh. createBodyLayer defines a head made of separate
 * upper and jaw children, plus one body segment and one tail, and the constructor pulls those same
 * named parts back out of the baked root. m_6973_ animates nothing, so the only built-in pose
 * change is mouth(), which tilts jaw and upper against each other. m_7695_ draws head, segment and
 * tail from one shared PoseStack. All three roots sit at the origin, so any spacing along the body
 * has to come from the public head, segment and tail fields or from the stack the caller passes
 * in.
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
import net.minecraft.world.entity.Entity;

public class IbaSerpentModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "iba_serpent"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/iba_serpent.png");

    public final ModelPart head;
    public final ModelPart segment;
    public final ModelPart tail;
    private final ModelPart upper;
    private final ModelPart jaw;

    /**
     * Children are fetched by the exact strings used in createBodyLayer, so a rename must be made
     * in both places. upper and jaw hang under head rather than the root, which is why they are
     * looked up on this.head.
     */
    public IbaSerpentModel(ModelPart parts) {
        this.head = parts.m_171324_("head");
        this.segment = parts.m_171324_("segment");
        this.tail = parts.m_171324_("tail");
        this.upper = this.head.m_171324_("upper");
        this.jaw = this.head.m_171324_("jaw");
    }

    /**
     * head carries no cubes of its own and only groups upper and jaw. The jaw sits at (0, 1, -2)
     * relative to it, so it pivots slightly below and behind the upper head's origin. Boxes with
     * one size of 0 are flat planes used for fins and spikes. Every texture footprint must fit the
     * 256 by 128 sheet: the 6 by 4 by 6 box at u 228 spans 2*(6+6)=24 pixels and ends at u 252.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.m_171576_();
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
        head.m_171599_("upper", CubeListBuilder.m_171558_().m_171514_(200, 35).m_171488_(-8, -10, -12, 16, 11, 12, new CubeDeformation(0)).m_171514_(0, 35).m_171488_(-7, -7, -34, 14, 8, 22, new CubeDeformation(0)).m_171514_(228, 65).m_171488_(4, -11, -14, 6, 4, 6, new CubeDeformation(0)).m_171514_(0, 87).m_171488_(-10, -11, -14, 6, 4, 6, new CubeDeformation(0)).m_171514_(154, 87).m_171488_(5, -14, -13, 4, 4, 4, new CubeDeformation(0)).m_171514_(170, 87).m_171488_(-9, -14, -13, 4, 4, 4, new CubeDeformation(0)).m_171514_(88, 35).m_171488_(7, 1, -34, 0, 4, 24, new CubeDeformation(0)).m_171514_(136, 35).m_171488_(-7, 1, -34, 0, 4, 24, new CubeDeformation(0)).m_171514_(186, 87).m_171488_(-7, 1, -34, 14, 4, 0, new CubeDeformation(0)).m_171514_(146, 65).m_171488_(0, -16, -7, 0, 6, 7, new CubeDeformation(0)).m_171514_(44, 65).m_171488_(0, -12, -30, 0, 5, 16, new CubeDeformation(0)).m_171514_(160, 65).m_171488_(8, -4, -12, 5, 0, 12, new CubeDeformation(0)).m_171514_(194, 65).m_171488_(-13, -4, -12, 5, 0, 12, new CubeDeformation(0)), PartPose.m_171419_(0, 0, 0));
        head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6, 0, -31, 12, 4, 31, new CubeDeformation(0)).m_171514_(86, 0).m_171488_(6, -4, -30, 0, 4, 28, new CubeDeformation(0)).m_171514_(142, 0).m_171488_(-6, -4, -30, 0, 4, 28, new CubeDeformation(0)).m_171514_(214, 87).m_171488_(-6, -4, -31, 12, 4, 0, new CubeDeformation(0)), PartPose.m_171419_(0, 1, -2));
        PartDefinition segment = root.m_171599_("segment", CubeListBuilder.m_171558_().m_171514_(0, 65).m_171488_(-6, -6, -1, 12, 12, 10, new CubeDeformation(0)), PartPose.m_171419_(0, 0, 0));
        // The thorn child is rolled 0.7854 radians (about 45 degrees) about z, so its crossed
        // vertical and horizontal planes form an X around the segment.
        segment.m_171599_("segmentThorns", CubeListBuilder.m_171558_().m_171514_(72, 35).m_171488_(0, -11, 0, 0, 22, 8, new CubeDeformation(0)).m_171514_(42, 87).m_171488_(-11, 0, 0, 22, 0, 8, new CubeDeformation(0)), PartPose.m_171423_(0, 0, 0, 0, 0, 0.7854f));
        PartDefinition tail = root.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(76, 65).m_171488_(-5, -5, -1, 10, 10, 10, new CubeDeformation(0)), PartPose.m_171419_(0, 0, 0));
        tail.m_171599_("tailThorns", CubeListBuilder.m_171558_().m_171514_(184, 35).m_171488_(0, -9, 0, 0, 18, 8, new CubeDeformation(0)).m_171514_(102, 87).m_171488_(-9, 0, 0, 18, 0, 8, new CubeDeformation(0)), PartPose.m_171423_(0, 0, 0, 0, 0, 0.7854f));
        // tailEnd is placed at z 8. Its 9-long block therefore covers z 8 to 17, and the 6-long
        // point continues from 17 to 23 behind the tail.
        tail.m_171599_("tailEnd", CubeListBuilder.m_171558_().m_171514_(116, 65).m_171488_(-3, -3, 0, 6, 6, 9, new CubeDeformation(0)).m_171514_(24, 87).m_171488_(-1.5f, -1.5f, 9, 3, 3, 6, new CubeDeformation(0)), PartPose.m_171419_(0, 0, 8));
        return LayerDefinition.m_171565_(meshDefinition, 256, 128);
    }

    /**
     * The jaw angle is a linear scale of the input, and the upper head swings the other way a
     * third as far, so the mouth opens from both sides. For example, an angle of 1 gives the jaw
     * 0.5585 and the upper head about -0.1862, while an angle of 0 closes both. The values stay on
     * the parts until the next call, because m_6973_ never resets them.
     */
    public void mouth(float angle) {
        this.jaw.f_104203_ = angle * 0.5585f;
        this.upper.f_104203_ = -this.jaw.f_104203_ / 3;
    }

    /**
     * Left empty so that values set by mouth() or written to the public parts are not replaced
     * here.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Do nothing
    }

    /**
     * Each root is drawn with the same light, overlay and color, and upper and jaw are drawn as
     * children of head.
     */
    @Override
    public void m_7695_(PoseStack pPoseStack, VertexConsumer VertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.head.m_104306_(pPoseStack, VertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.segment.m_104306_(pPoseStack, VertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.tail.m_104306_(pPoseStack, VertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
