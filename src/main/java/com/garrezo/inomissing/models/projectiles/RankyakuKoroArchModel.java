/*
 * Builds and animates a client-side model of an arched blade followed by a trail of ten flat
 * segments. createBodyLayer lays out nine fixed crystals under a blade part plus ten identical
 * segment boxes at the zero pose, and the constructor looks all eleven parts up by name under the
 * root. The public hop field, written from outside, is the only value the animation reads: m_6973_
 * clamps it, tilts the blade and places, tilts, shows or hides and narrows each segment along a
 * circle, and m_7695_ then draws the blade and segments in that pose, so hop has to be set before
 * the animation call to affect a frame.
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
 * <b>Rankyaku: Koro</b> — an arched blade followed by a trail of ten segments
 * laid out along a circle, driven by the {@link #hop} progress.
 */
public class RankyakuKoroArchModel<T extends Entity> extends EntityModel<T> {

    /**
     * Namespace inomissing, path rankyaku_koro_arch, layer main; the root passed to the
     * constructor must be baked from createBodyLayer under this key so every name looked up there
     * exists.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "rankyaku_koro_arch"), "main");

    /**
     * Float copy of π keeps the angle math in float; baseAngle reaches it at hop 1.
     */
    private static final float PI = (float) Math.PI;
    /** Radius of the circle the segments sit on. */
    private static final float R = 12.0f;
    /** Angular step between segments: 15°. */
    private static final float DTH = 0.2618f;

    /** Hop progress; clamped to [0, 1] in setupAnim. */
    public float hop;

    /**
     * blade and all ten segments are direct children of root, so the blade's tilt never moves the
     * segments and each segment's pose is set on its own.
     */
    private final ModelPart blade;
    /**
     * Numbered in trail order: seg0 leads and seg9 trails farthest behind.
     */
    private final ModelPart seg0, seg1, seg2, seg3, seg4, seg5, seg6, seg7, seg8, seg9;

    /**
     * Names must match those given in createBodyLayer.
     */
    public RankyakuKoroArchModel(ModelPart root) {
        this.blade = root.m_171324_("blade");
        this.seg0 = root.m_171324_("seg0");
        this.seg1 = root.m_171324_("seg1");
        this.seg2 = root.m_171324_("seg2");
        this.seg3 = root.m_171324_("seg3");
        this.seg4 = root.m_171324_("seg4");
        this.seg5 = root.m_171324_("seg5");
        this.seg6 = root.m_171324_("seg6");
        this.seg7 = root.m_171324_("seg7");
        this.seg8 = root.m_171324_("seg8");
        this.seg9 = root.m_171324_("seg9");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        /* --- blade: nine crystals laid out along an arch --- */
        PartDefinition blade = root.m_171599_("blade", CubeListBuilder.m_171558_(),
                PartPose.f_171404_);
        // The crystals mirror about x = 0: bl0 and bl8, bl1 and bl7 and so on share y and box size
        // with x negated; box height peaks at 2.6 in bl4 and falls to 1.3358 at the ends, while
        // all are 3.5865 long and 1 deep, and angles rise by 0.2715 rad per crystal.
        blade.m_171599_("bl0", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-1.7932f, -0.6679f, -0.5f, 3.5865f, 1.3358f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-9.7324f, -1.1265f, 0.0f, 0.0f, 0.0f, 5.1972f));
        blade.m_171599_("bl1", CubeListBuilder.m_171558_()
                        .m_171514_(10, 0).m_171488_(-1.7932f, -0.9444f, -0.5f, 3.5865f, 1.8889f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-8.0011f, -3.5487f, 0.0f, 0.0f, 0.0f, 5.4687f));
        blade.m_171599_("bl2", CubeListBuilder.m_171558_()
                        .m_171514_(20, 0).m_171488_(-1.7932f, -1.1420f, -0.5f, 3.5865f, 2.2840f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-5.6837f, -5.4178f, 0.0f, 0.0f, 0.0f, 5.7402f));
        blade.m_171599_("bl3", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171488_(-1.7932f, -1.2605f, -0.5f, 3.5865f, 2.5210f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-2.9499f, -6.5971f, 0.0f, 0.0f, 0.0f, 6.0117f));
        // 6.2832 is 2π, a full turn, so bl4 lies unturned at (0, -7); subtracting 2π from the
        // other angles gives -1.086 up to +1.086 rad, matching the left-right mirror.
        blade.m_171599_("bl4", CubeListBuilder.m_171558_()
                        .m_171514_(40, 0).m_171488_(-1.7932f, -1.3000f, -0.5f, 3.5865f, 2.6000f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-0.0000f, -7.0000f, 0.0f, 0.0f, 0.0f, 6.2832f));
        blade.m_171599_("bl5", CubeListBuilder.m_171558_()
                        .m_171514_(50, 0).m_171488_(-1.7932f, -1.2605f, -0.5f, 3.5865f, 2.5210f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(2.9499f, -6.5971f, 0.0f, 0.0f, 0.0f, 6.5547f));
        blade.m_171599_("bl6", CubeListBuilder.m_171558_()
                        .m_171514_(0, 4).m_171488_(-1.7932f, -1.1420f, -0.5f, 3.5865f, 2.2840f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(5.6837f, -5.4178f, 0.0f, 0.0f, 0.0f, 6.8262f));
        blade.m_171599_("bl7", CubeListBuilder.m_171558_()
                        .m_171514_(10, 4).m_171488_(-1.7932f, -0.9444f, -0.5f, 3.5865f, 1.8889f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(8.0011f, -3.5487f, 0.0f, 0.0f, 0.0f, 7.0977f));
        blade.m_171599_("bl8", CubeListBuilder.m_171558_()
                        .m_171514_(20, 4).m_171488_(-1.7932f, -0.6679f, -0.5f, 3.5865f, 1.3358f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(9.7324f, -1.1265f, 0.0f, 0.0f, 0.0f, 7.3692f));

        /* --- ten trail segments, positioned in setupAnim --- */
        root.m_171599_("seg0", CubeListBuilder.m_171558_()
                        .m_171514_(30, 4).m_171488_(-3.0f, -0.5f, -1.7f, 6.0f, 1.0f, 3.4f, new CubeDeformation(0.0f)),
                PartPose.f_171404_);
        // Like seg0, each segment is a 6 by 1 by 3.4 box centered on its pivot, differing only in
        // texture offset; m_6973_ replaces the zero pose with position, tilt, visibility and scale
        // on every call.
        root.m_171599_("seg1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 9).m_171488_(-3.0f, -0.5f, -1.7f, 6.0f, 1.0f, 3.4f, new CubeDeformation(0.0f)),
                PartPose.f_171404_);
        root.m_171599_("seg2", CubeListBuilder.m_171558_()
                        .m_171514_(19, 9).m_171488_(-3.0f, -0.5f, -1.7f, 6.0f, 1.0f, 3.4f, new CubeDeformation(0.0f)),
                PartPose.f_171404_);
        root.m_171599_("seg3", CubeListBuilder.m_171558_()
                        .m_171514_(38, 9).m_171488_(-3.0f, -0.5f, -1.7f, 6.0f, 1.0f, 3.4f, new CubeDeformation(0.0f)),
                PartPose.f_171404_);
        root.m_171599_("seg4", CubeListBuilder.m_171558_()
                        .m_171514_(0, 14).m_171488_(-3.0f, -0.5f, -1.7f, 6.0f, 1.0f, 3.4f, new CubeDeformation(0.0f)),
                PartPose.f_171404_);
        root.m_171599_("seg5", CubeListBuilder.m_171558_()
                        .m_171514_(19, 14).m_171488_(-3.0f, -0.5f, -1.7f, 6.0f, 1.0f, 3.4f, new CubeDeformation(0.0f)),
                PartPose.f_171404_);
        root.m_171599_("seg6", CubeListBuilder.m_171558_()
                        .m_171514_(38, 14).m_171488_(-3.0f, -0.5f, -1.7f, 6.0f, 1.0f, 3.4f, new CubeDeformation(0.0f)),
                PartPose.f_171404_);
        root.m_171599_("seg7", CubeListBuilder.m_171558_()
                        .m_171514_(0, 19).m_171488_(-3.0f, -0.5f, -1.7f, 6.0f, 1.0f, 3.4f, new CubeDeformation(0.0f)),
                PartPose.f_171404_);
        root.m_171599_("seg8", CubeListBuilder.m_171558_()
                        .m_171514_(19, 19).m_171488_(-3.0f, -0.5f, -1.7f, 6.0f, 1.0f, 3.4f, new CubeDeformation(0.0f)),
                PartPose.f_171404_);
        root.m_171599_("seg9", CubeListBuilder.m_171558_()
                        .m_171514_(38, 19).m_171488_(-3.0f, -0.5f, -1.7f, 6.0f, 1.0f, 3.4f, new CubeDeformation(0.0f)),
                PartPose.f_171404_);

        // Segment offsets reach v 19, and a segment unwraps 2 × (3.4 + 6) = 18.8 wide and 4.4
        // tall, so the lowest row ends near v 23.4 of 64.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Entity, age and the other arguments are ignored, so the pose changes only when a caller
     * updates hop; the clamp works on a local copy and hop is never written here, so hop 1.4 poses
     * exactly like hop 1.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        /*
         * The lead angle runs from 0 to π with the hop progress. Segment i trails
         * it by i * DTH on a circle of radius R and stays hidden until its own
         * angle becomes positive; later segments are drawn narrower.
         */
        float h = Mth.m_14036_(this.hop, 0.0f, 1.0f);
        // baseAngle spans 0 to π, e.g. about 0.7854 (45°) at hop 0.25; the blade tilt that
        // follows, (baseAngle - π/2) × 0.35, runs from about -0.55 rad at hop 0 through 0 at hop
        // 0.5 to +0.55 at hop 1.
        float baseAngle = h * PI;

        // Each segment adds R times the same pair of functions of its own angle to these lead
        // terms with the signs flipped, which places the segments on the circle of radius R
        // centered at (yBase, zBase).
        float zBase = -R * Mth.m_14089_(baseAngle);
        float yBase = R * Mth.m_14031_(baseAngle);

        /* the blade tilts with the lead angle */
        this.blade.f_104203_ = (baseAngle - (PI / 2.0f)) * 0.35f;

        // With no trail offset, t_a equals baseAngle, so seg0's y and z cancel to 0 and the lead
        // segment always sits at the origin, the circle's point the others follow.
        float t_a = baseAngle - 0.0f;
        // The test is strict, so at hop 0 even seg0 is hidden; segment i appears once baseAngle
        // passes i × 15°, meaning hop above i / 12, so seg9 needs hop above 0.75.
        this.seg0.f_104207_ = t_a > 0.0f;
        // x is reset to 0 on each call, keeping the trail in the y-z plane.
        this.seg0.f_104200_ = 0.0f;
        this.seg0.f_104201_ = yBase - R * Mth.m_14031_(t_a);
        this.seg0.f_104202_ = zBase + R * Mth.m_14089_(t_a);
        // Tilt follows the segment's angle one for one: π/2 at t = 0, 0 at t = π/2, -π/2 at t = π.
        this.seg0.f_104203_ = (PI / 2.0f) - t_a;
        // Scale falls 0.06 per segment, from 1.0 here to 0.46 for seg9, which is what draws later
        // segments narrower.
        this.seg0.f_233553_ = 1.0f;

        // Only seg1 takes its offset from DTH; seg2 to seg9 use literal multiples of 0.2618
        // (0.5236 = 2 × up to 2.3562 = 9 ×), so a new DTH value moves seg1 alone unless those
        // literals change too.
        float t_b = baseAngle - DTH;
        this.seg1.f_104207_ = t_b > 0.0f;
        this.seg1.f_104200_ = 0.0f;
        this.seg1.f_104201_ = yBase - R * Mth.m_14031_(t_b);
        this.seg1.f_104202_ = zBase + R * Mth.m_14089_(t_b);
        this.seg1.f_104203_ = (PI / 2.0f) - t_b;
        this.seg1.f_233553_ = 0.94f;

        float t_c = baseAngle - 0.5236f;
        this.seg2.f_104207_ = t_c > 0.0f;
        this.seg2.f_104200_ = 0.0f;
        this.seg2.f_104201_ = yBase - R * Mth.m_14031_(t_c);
        this.seg2.f_104202_ = zBase + R * Mth.m_14089_(t_c);
        this.seg2.f_104203_ = (PI / 2.0f) - t_c;
        this.seg2.f_233553_ = 0.88f;

        float t_d = baseAngle - 0.7854f;
        this.seg3.f_104207_ = t_d > 0.0f;
        this.seg3.f_104200_ = 0.0f;
        this.seg3.f_104201_ = yBase - R * Mth.m_14031_(t_d);
        this.seg3.f_104202_ = zBase + R * Mth.m_14089_(t_d);
        this.seg3.f_104203_ = (PI / 2.0f) - t_d;
        this.seg3.f_233553_ = 0.82f;

        float t_e = baseAngle - 1.0472f;
        this.seg4.f_104207_ = t_e > 0.0f;
        this.seg4.f_104200_ = 0.0f;
        this.seg4.f_104201_ = yBase - R * Mth.m_14031_(t_e);
        this.seg4.f_104202_ = zBase + R * Mth.m_14089_(t_e);
        this.seg4.f_104203_ = (PI / 2.0f) - t_e;
        this.seg4.f_233553_ = 0.76f;

        float t_f = baseAngle - 1.3090f;
        this.seg5.f_104207_ = t_f > 0.0f;
        this.seg5.f_104200_ = 0.0f;
        this.seg5.f_104201_ = yBase - R * Mth.m_14031_(t_f);
        this.seg5.f_104202_ = zBase + R * Mth.m_14089_(t_f);
        this.seg5.f_104203_ = (PI / 2.0f) - t_f;
        this.seg5.f_233553_ = 0.70f;

        // At hop 0.5 baseAngle and this offset are both about 1.5708, so t_g is about 0 and seg6
        // sits right at the strict threshold; seg0 to seg5 show and seg7 to seg9 stay hidden.
        float t_g = baseAngle - 1.5708f;
        this.seg6.f_104207_ = t_g > 0.0f;
        this.seg6.f_104200_ = 0.0f;
        this.seg6.f_104201_ = yBase - R * Mth.m_14031_(t_g);
        this.seg6.f_104202_ = zBase + R * Mth.m_14089_(t_g);
        this.seg6.f_104203_ = (PI / 2.0f) - t_g;
        this.seg6.f_233553_ = 0.64f;

        float t_h = baseAngle - 1.8326f;
        this.seg7.f_104207_ = t_h > 0.0f;
        this.seg7.f_104200_ = 0.0f;
        this.seg7.f_104201_ = yBase - R * Mth.m_14031_(t_h);
        this.seg7.f_104202_ = zBase + R * Mth.m_14089_(t_h);
        this.seg7.f_104203_ = (PI / 2.0f) - t_h;
        this.seg7.f_233553_ = 0.58f;

        float t_i = baseAngle - 2.0944f;
        this.seg8.f_104207_ = t_i > 0.0f;
        this.seg8.f_104200_ = 0.0f;
        this.seg8.f_104201_ = yBase - R * Mth.m_14031_(t_i);
        this.seg8.f_104202_ = zBase + R * Mth.m_14089_(t_i);
        this.seg8.f_104203_ = (PI / 2.0f) - t_i;
        this.seg8.f_233553_ = 0.52f;

        // seg9 trails the lead by 135°; at hop 1 its t is π - 2.3562 ≈ 0.7854, so it shows with a
        // tilt of about 0.7854.
        float t_j = baseAngle - 2.3562f;
        this.seg9.f_104207_ = t_j > 0.0f;
        this.seg9.f_104200_ = 0.0f;
        this.seg9.f_104201_ = yBase - R * Mth.m_14031_(t_j);
        this.seg9.f_104202_ = zBase + R * Mth.m_14089_(t_j);
        this.seg9.f_104203_ = (PI / 2.0f) - t_j;
        this.seg9.f_233553_ = 0.46f;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The blade brings its nine crystals along as children; each segment is passed in whether
        // shown or not, and the flag set in m_6973_ decides if it appears.
        this.blade.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.seg0.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.seg1.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.seg2.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.seg3.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.seg4.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.seg5.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.seg6.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.seg7.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.seg8.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.seg9.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
