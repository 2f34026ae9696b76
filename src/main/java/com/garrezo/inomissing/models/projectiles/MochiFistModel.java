/*
 * Builds a fist with a trailing wake and animates it from two public fields plus age.
 * createBodyLayer hangs the knuckles, thumb and first trail segment off the fist, then chains
 * trail1 under trail0 and trail2 under trail1, so each segment inherits every transform above it.
 * m_6973_ rolls the fist by spin, stretches trail0 by stretch and sways the later segments with
 * age; m_7695_ draws only the fist, which carries all its descendants.
 */
package com.garrezo.inomissing.models.projectiles;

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
 * The Mochi Fist projectile: a rounded fist with four knuckles and a thumb, trailed by a
 * wake of three nested segments.
 */
public class MochiFistModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "mochi_fist"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/mochi_fist.png");
    public static final ResourceLocation GLOW_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/mochi_fist_glow.png");

    /** Roll of the fist about its flight axis. */
    public float spin;
    /** 0 = shortest trail, 1 = longest trail. */
    public float stretch = 0.5F;

    private final ModelPart fist;
    private final ModelPart trail0;
    private final ModelPart trail1;
    private final ModelPart trail2;

    /**
     * The trail parts must be fetched through their parents in this order, since each is a child
     * of the one before.
     */
    public MochiFistModel(ModelPart root) {
        this.fist = root.m_171324_("fist");
        this.trail0 = this.fist.m_171324_("trail0");
        this.trail1 = this.trail0.m_171324_("trail1");
        this.trail2 = this.trail1.m_171324_("trail2");
    }

    /**
     * Positive z is the trailing side: the fist's first box ends at z 4, where trail0 starts, and
     * each later segment starts 5 further back in its parent's space, inflated by 0.01, 0.02 and
     * 0.03 in turn.
     */
    public static LayerDefinition createBodyLayer() {
        var mesh = new MeshDefinition();
        var root = mesh.m_171576_();
        // Three overlapping boxes, each longest on a different axis (11 on x, 11 on y, 10 on z),
        // give a block whose edges are stepped back.
        var fist = root.m_171599_("fist", CubeListBuilder.m_171558_()
                        .m_171514_(78, 0).m_171488_(-5.5F, -5.0F, -5.0F, 11.0F, 10.0F, 9.0F, new CubeDeformation(0.0F))
                        .m_171514_(40, 0).m_171488_(-5.0F, -5.5F, -4.95F, 10.0F, 11.0F, 8.9F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-4.95F, -4.95F, -5.5F, 9.9F, 9.9F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The knuckles sit on the front face at z -5.5, 2.52 apart on x; each is 2.2 wide, leaving
        // 0.32 between neighbours, and reaches 0.6 in front of that face, with heights shrinking
        // by 0.02 from one to the next.
        fist.m_171599_("knuckle0", CubeListBuilder.m_171558_()
                        .m_171514_(116, 20).m_171488_(-1.1F, -1.6F, -0.6F, 2.2F, 3.0F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.78F, -3.5F, -5.5F));
        fist.m_171599_("knuckle1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 31).m_171488_(-1.1F, -1.58F, -0.6F, 2.2F, 2.98F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.26F, -3.5F, -5.5F));
        fist.m_171599_("knuckle2", CubeListBuilder.m_171558_()
                        .m_171514_(7, 31).m_171488_(-1.1F, -1.56F, -0.6F, 2.2F, 2.96F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.26F, -3.5F, -5.5F));
        fist.m_171599_("knuckle3", CubeListBuilder.m_171558_()
                        .m_171514_(14, 31).m_171488_(-1.1F, -1.54F, -0.6F, 2.2F, 2.94F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(3.78F, -3.5F, -5.5F));
        // The thumb lies along x across the underside, at y 5.5 where the fist's tallest box ends.
        fist.m_171599_("thumb", CubeListBuilder.m_171558_()
                        .m_171514_(98, 20).m_171488_(-3.6F, -0.4F, -1.4F, 5.8F, 1.0F, 2.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.5F, -3.1F));

        // The trail: three nested segments, each a cross of two boxes, dragging behind the fist.
        fist.m_171599_("trail0", CubeListBuilder.m_171558_()
                        .m_171514_(17, 20).m_171488_(-3.0F, -2.0F, -0.5F, 6.0F, 4.0F, 5.5F, new CubeDeformation(0.01F))
                        .m_171514_(0, 20).m_171488_(-2.0F, -3.0F, 0.0F, 4.0F, 6.0F, 4.5F, new CubeDeformation(0.01F)),
                PartPose.m_171419_(0.0F, 0.0F, 4.0F))
                .m_171599_("trail1", CubeListBuilder.m_171558_()
                                .m_171514_(53, 20).m_171488_(-2.0F, -1.0F, -0.5F, 4.0F, 2.0F, 5.5F, new CubeDeformation(0.02F))
                                .m_171514_(40, 20).m_171488_(-1.0F, -2.0F, 0.0F, 2.0F, 4.0F, 4.5F, new CubeDeformation(0.02F)),
                        PartPose.m_171419_(0.0F, 0.0F, 5.0F))
                .m_171599_("trail2", CubeListBuilder.m_171558_()
                                .m_171514_(72, 20).m_171488_(-1.1F, -0.6F, -0.5F, 2.2F, 1.2F, 5.0F, new CubeDeformation(0.03F))
                                .m_171514_(87, 20).m_171488_(-0.6F, -1.1F, 0.0F, 1.2F, 2.2F, 4.0F, new CubeDeformation(0.03F)),
                        PartPose.m_171419_(0.0F, 0.0F, 5.0F));
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // stretch is held to 0..1, so the trail0 scale stays between 0.6 and 3.0; the default 0.5
        // gives 1.8. That scale is on z only, and because trail1 and trail2 hang inside trail0 it
        // pushes them back and lengthens them too: at 1.8, trail1's 5-unit offset becomes 9.
        float s = Mth.m_14036_(this.stretch, 0F, 1F);
        // Roll the fist by the spin.
        this.fist.f_104205_ = this.spin;
        // Stretch the first segment; the later ones flutter on their own phases.
        this.trail0.f_233555_ = 0.6F + 2.4F * s;
        // trail1 pitches by up to 0.12 radians with a period of about 12.6 ticks; trail2 uses the
        // same rate, lags by 0.8 radians and swings up to 0.18, and since it hangs from trail1 the
        // two swings add at the tip.
        this.trail1.f_104203_ = Mth.m_14031_(ageInTicks * 0.5F) * 0.12F;
        this.trail2.f_104203_ = Mth.m_14031_(ageInTicks * 0.5F - 0.8F) * 0.18F;
        // The yaw runs at 0.4 against the pitch's 0.5, a period of about 15.7 ticks, so the
        // combined sway of trail1 only repeats every 20π, about 62.8 ticks.
        this.trail1.f_104204_ = Mth.m_14089_(ageInTicks * 0.4F) * 0.08F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        // Only the fist is drawn directly; knuckles, thumb and the whole trail come with it as
        // descendants and share its roll.
        this.fist.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
