/*
 * Builds and drives a segmented tail rig in two variants, walk and heavy. add writes one part tree
 * into a PartDefinition, and the constructor walks a baked tree by the same names into the joints,
 * rings and lance arrays. pose copies a vanilla pose chain onto the joints and folds their
 * per-axis factors into the rings. It also bends and stretches the lance by focus. renderEnd and
 * glow reuse those same parts, so they see whatever state pose or the other method last left, and
 * both lower the tip's f_233556_ flag only around their draw call.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.akumalib.client.AwakenedParts;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Segmented abdomen: a root, four jointed rings and a five-piece lance ending in a sting tip,
 * built in a walk or a heavy variant.
 */
public final class SuzumeGreatAbdomen {

    /**
     * Index 0 multiplies lance0's f_233555_, index 1 sizes the rings and lance0's offset, and
     * index 2 stretches joint offsets. Each is blended as 1 + (s - 1) * (1 - focus), so walk index
     * 1 gives 1.25 at focus 0, 1.125 at 0.5 and 1.0 at 1.
     */
    private static final float[] WALK = {1.0f, 1.25f, 1.12f};
    private static final float[] HEAVY = {1.0f, 1.15f, 1.08f};

    /**
     * Gives five joints, four rings on joints 1 to 4, and five lance pieces. The add methods
     * hard-code exactly these names, so changing this breaks the constructor's lookups.
     */
    private static final int PIECES = 5;
    /**
     * Lance pieces sit piece - 0.4 apart, so walk spacing is 3.6 for 4-long cubes and neighbours
     * overlap by 0.4. The tip sits at piece - 0.3.
     */
    private static final float WALK_PIECE = 4.0f;
    private static final float HEAVY_PIECE = 4.25f;
    private static final float ROOT = 2.6f;

    /**
     * Used only for heavy, on joint 0's f_104203_. HEAVY_TRAILS and HEAVY_HANGS bound a 0..1 ramp,
     * and HEAVY_LIFT and HEAVY_LEVEL cap how far the value is raised.
     */
    private static final float HEAVY_LIFT = 0.62f;
    private static final float HEAVY_LEVEL = 0.2f;
    private static final float HEAVY_HANGS = -0.5f;
    private static final float HEAVY_TRAILS = -1.0f;
    private static final float HEAVY_ARC = 0.1f;
    private static final float HEAVY_STING_YAW = -1.1f;
    /**
     * In the walk variant, lance pieces 1 to 4 take WALK_ARC as focus falls, while lance0 alone
     * takes WALK_STING as focus rises.
     */
    private static final float WALK_ARC = 0.015f;
    private static final float WALK_STING = 0.82f;

    private final ModelPart body;
    private final boolean walk;
    /**
     * joints[i] is a child of joints[i - 1] and owns rings[i - 1]. The lance chain hangs off the
     * last joint, and tip is the child of lance4.
     */
    private final ModelPart[] joints = new ModelPart[PIECES];
    private final ModelPart[] rings = new ModelPart[PIECES - 1];
    private final ModelPart[] lance = new ModelPart[PIECES];
    private final ModelPart tip;

    public SuzumeGreatAbdomen(ModelPart body, boolean walk) {
        this.walk = walk;
        this.body = body;
        // Each name matches one created by addWalk and addHeavy, which use identical names, so
        // either tree can be walked here.
        this.joints[0] = body.m_171324_("greatAbdomen");
        for (int i = 1; i < PIECES; i++) {
            this.joints[i] = this.joints[i - 1].m_171324_("great" + i);
            this.rings[i - 1] = this.joints[i].m_171324_("ring");
        }
        ModelPart at = this.joints[PIECES - 1];
        for (int i = 0; i < PIECES; i++) {
            this.lance[i] = at.m_171324_("lance" + i);
            at = this.lance[i];
        }
        this.tip = at.m_171324_("tip");
        // Left true between calls; renderEnd and glow set it false only around their draw and then
        // restore it.
        this.tip.f_233556_ = true;
    }

    /**
     * The walk flag here should match the one given to the constructor, since pose picks its
     * constants by that flag and they fit that geometry.
     */
    public static void add(PartDefinition root, boolean walk) {
        if (walk) {
            addWalk(root);
        } else {
            addHeavy(root);
        }
    }

    /**
     * Each ring box hangs on an empty joint part, so a joint's pose and its ring's factors can be
     * set independently. Every part starts at PartPose.f_171404_, and the real offsets are written
     * later by pose and renderEnd.
     */
    private static void addWalk(PartDefinition root) {
        PartDefinition abd = root.m_171599_("greatAbdomen",
                CubeListBuilder.m_171558_().m_171514_(56, 30)
                        .m_171488_(-1.0f, -0.8f, -0.5f, 2.0f, 2.0f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.f_171404_);
        PartDefinition g1 = abd.m_171599_("great1", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        g1.m_171599_("ring", CubeListBuilder.m_171558_().m_171514_(0, 30)
                .m_171488_(-3.0f, -1.0f, -1.05f, 6.0f, 4.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
        PartDefinition g2 = g1.m_171599_("great2", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        g2.m_171599_("ring", CubeListBuilder.m_171558_().m_171514_(0, 17)
                .m_171488_(-5.0f, -3.25f, 0.4f, 10.0f, 8.5f, 4.5f, new CubeDeformation(0.0f)), PartPose.f_171404_);
        PartDefinition g3 = g2.m_171599_("great3", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        g3.m_171599_("ring", CubeListBuilder.m_171558_().m_171514_(82, 0)
                .m_171488_(-4.85f, -3.1f, -0.9f, 9.7f, 8.1f, 5.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
        PartDefinition g4 = g3.m_171599_("great4", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        g4.m_171599_("ring", CubeListBuilder.m_171558_().m_171514_(97, 17)
                .m_171488_(-3.5f, -3.25f, -1.2f, 7.0f, 6.0f, 4.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
        // Lance cubes start at z 0 and run 4 along z, matching WALK_PIECE. Their width tapers by
        // 0.5 per piece, from 3.25 down to 1.25, and the tip is 0.75.
        PartDefinition l0 = g4.m_171599_("lance0",
                CubeListBuilder.m_171558_().m_171514_(0, 44).m_171481_(-1.625f, -1.625f, 0.0f, 3.25f, 3.25f, 4.0f),
                PartPose.f_171404_);
        PartDefinition l1 = l0.m_171599_("lance1",
                CubeListBuilder.m_171558_().m_171514_(17, 44).m_171481_(-1.375f, -1.375f, 0.0f, 2.75f, 2.75f, 4.0f),
                PartPose.f_171404_);
        PartDefinition l2 = l1.m_171599_("lance2",
                CubeListBuilder.m_171558_().m_171514_(33, 44).m_171481_(-1.125f, -1.125f, 0.0f, 2.25f, 2.25f, 4.0f),
                PartPose.f_171404_);
        PartDefinition l3 = l2.m_171599_("lance3",
                CubeListBuilder.m_171558_().m_171514_(48, 44).m_171481_(-0.875f, -0.875f, 0.0f, 1.75f, 1.75f, 4.0f),
                PartPose.f_171404_);
        PartDefinition l4 = l3.m_171599_("lance4",
                CubeListBuilder.m_171558_().m_171514_(62, 44).m_171481_(-0.625f, -0.625f, 0.0f, 1.25f, 1.25f, 4.0f),
                PartPose.f_171404_);
        l4.m_171599_("tip",
                CubeListBuilder.m_171558_().m_171514_(75, 44).m_171481_(-0.375f, -0.375f, 0.0f, 0.75f, 0.75f, 3.0f),
                PartPose.f_171404_);
    }

    /**
     * Same names and nesting as addWalk, but with larger rings. The lance cubes are 4.25 long to
     * match HEAVY_PIECE, and the tip is 2.5 long.
     */
    private static void addHeavy(PartDefinition root) {
        PartDefinition abd = root.m_171599_("greatAbdomen",
                CubeListBuilder.m_171558_().m_171514_(86, 85)
                        .m_171488_(-1.25f, -1.25f, 0.0f, 2.5f, 2.5f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.f_171404_);
        PartDefinition g1 = abd.m_171599_("great1", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        g1.m_171599_("ring", CubeListBuilder.m_171558_().m_171514_(81, 44)
                .m_171488_(-6.3f, -5.7f, -0.3f, 12.6f, 11.4f, 4.3f, new CubeDeformation(0.0f)), PartPose.f_171404_);
        PartDefinition g2 = g1.m_171599_("great2", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        g2.m_171599_("ring", CubeListBuilder.m_171558_().m_171514_(0, 44)
                .m_171488_(-7.5f, -6.8f, -0.6f, 15.0f, 13.6f, 5.1f, new CubeDeformation(0.0f)), PartPose.f_171404_);
        PartDefinition g3 = g2.m_171599_("great3", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        g3.m_171599_("ring", CubeListBuilder.m_171558_().m_171514_(41, 44)
                .m_171488_(-7.35f, -6.65f, -0.6f, 14.7f, 13.3f, 5.1f, new CubeDeformation(0.0f)), PartPose.f_171404_);
        PartDefinition g4 = g3.m_171599_("great4", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        g4.m_171599_("ring", CubeListBuilder.m_171558_().m_171514_(39, 63)
                .m_171488_(-5.2f, -4.7f, -0.6f, 10.4f, 9.4f, 3.6f, new CubeDeformation(0.0f)), PartPose.f_171404_);
        PartDefinition l0 = g4.m_171599_("lance0",
                CubeListBuilder.m_171558_().m_171514_(0, 100).m_171481_(-2.0f, -2.0f, 0.0f, 4.0f, 4.0f, 4.25f),
                PartPose.f_171404_);
        PartDefinition l1 = l0.m_171599_("lance1",
                CubeListBuilder.m_171558_().m_171514_(18, 100).m_171481_(-1.75f, -1.75f, 0.0f, 3.5f, 3.5f, 4.25f),
                PartPose.f_171404_);
        PartDefinition l2 = l1.m_171599_("lance2",
                CubeListBuilder.m_171558_().m_171514_(35, 100).m_171481_(-1.375f, -1.375f, 0.0f, 2.75f, 2.75f, 4.25f),
                PartPose.f_171404_);
        PartDefinition l3 = l2.m_171599_("lance3",
                CubeListBuilder.m_171558_().m_171514_(50, 100).m_171481_(-1.0f, -1.0f, 0.0f, 2.0f, 2.0f, 4.25f),
                PartPose.f_171404_);
        PartDefinition l4 = l3.m_171599_("lance4",
                CubeListBuilder.m_171558_().m_171514_(64, 100).m_171481_(-0.625f, -0.625f, 0.0f, 1.25f, 1.25f, 4.25f),
                PartPose.f_171404_);
        l4.m_171599_("tip",
                CubeListBuilder.m_171558_().m_171514_(76, 100).m_171481_(-0.375f, -0.375f, 0.0f, 0.75f, 0.75f, 2.5f),
                PartPose.f_171404_);
    }

    /** Copies the vanilla part poses onto the rig and scales it by focus; false when the swap fails. */
    public boolean pose(LivingEntity entity, ModelPart[] vanilla, float focus) {
        // On a false swap the method returns before touching any joint. Past this point vanilla
        // needs at least PIECES entries.
        if (!AwakenedParts.swap(entity, vanilla[0], this.joints[0])) {
            return false;
        }
        float[] scale = this.walk ? WALK : HEAVY;
        // Running products of the joint factors from the root down to the current joint.
        float lx = 1.0f;
        float ly = 1.0f;
        float lz = 1.0f;
        for (int i = 0; i < PIECES; i++) {
            ModelPart joint = this.joints[i];
            joint.m_104315_(vanilla[i]);
            if (i > 0) {
                // The offset is scaled by the parents' product only, since this joint's own factor
                // is folded in below.
                joint.f_104201_ *= ly;
                joint.f_104202_ *= lz * (1.0f + (scale[2] - 1.0f) * (1.0f - focus));
            }
            lx *= joint.f_233553_;
            ly *= joint.f_233554_;
            lz *= joint.f_233555_;
            // Reset after folding, because the joints are nested: kept values would compound down
            // the hierarchy. Instead the accumulated product goes only to the rings, which have no
            // joint children.
            joint.f_233553_ = 1.0f;
            joint.f_233554_ = 1.0f;
            joint.f_233555_ = 1.0f;
            if (i > 0) {
                // Example with walk, focus 0 and all factors 1: held is 1.25, so every ring gets
                // 1.25 on each axis.
                float held = 1.0f + (scale[1] - 1.0f) * (1.0f - focus);
                this.rings[i - 1].f_233553_ = lx * held;
                this.rings[i - 1].f_233554_ = ly * held;
                this.rings[i - 1].f_233555_ = lz * held;
            }
        }
        float by = 1.0f;
        if (!this.walk) {
            // Example with y at -0.75 and focus 0: the ramp gives 0.5 and the target is max(-0.75,
            // min(-0.13, 0.2)) = -0.13, so y becomes -0.44. For y of -1 or below the ramp is 0.
            // For y at 0.2 or above, max keeps y, so the value is never lowered.
            float y = this.joints[0].f_104203_;
            by = Mth.m_14036_((y - HEAVY_TRAILS) / (HEAVY_HANGS - HEAVY_TRAILS), 0.0f, 1.0f) * (1.0f - focus);
            this.joints[0].f_104203_ = y + (Math.max(y, Math.min(y + HEAVY_LIFT, HEAVY_LEVEL)) - y) * by;
        }
        float piece = this.walk ? WALK_PIECE : HEAVY_PIECE;
        for (int i = 0; i < PIECES; i++) {
            // With lz 1 and focus 0 in walk, lance0 sits at 2.6 * 1.25 = 3.25, the same as
            // renderEnd's rest offset.
            this.lance[i].m_104227_(0.0f, 0.0f,
                    i == 0 ? ROOT * lz * (1.0f + (scale[1] - 1.0f) * (1.0f - focus)) : piece - 0.4f);
            // In heavy, every piece bends by HEAVY_ARC times the same ramp used for the lift, so
            // the arc fades with it.
            this.lance[i].f_104203_ = this.walk
                    ? (i == 0 ? WALK_STING * focus : WALK_ARC * (1.0f - focus))
                    : HEAVY_ARC * by;
        }
        this.tip.m_104227_(0.0f, 0.0f, piece - 0.3f);
        this.lance[0].f_104204_ = this.walk ? 0.0f : HEAVY_STING_YAW * focus;
        // In walk, sin(focus * pi) peaks at focus 0.5, giving 1 - 0.8 = 0.2. At focus 0 or 1 the
        // factor is 1.0, and heavy always uses scale[0].
        this.lance[0].f_233555_ = scale[0] * (this.walk ? 1.0f - 0.8f * Mth.m_14031_(focus * (float) Math.PI) : 1.0f);
        return true;
    }

    /** Renders the last two rings and the lance at rest, without the tip. */
    public void renderEnd(PoseStack pose, VertexConsumer overlay, int light) {
        // Draws from joints[3] down, so it covers rings[2], joint 4, rings[3] and the lance chain.
        // It overwrites the values pose set on those parts, so a later full render needs a fresh
        // pose call.
        float[] scale = this.walk ? WALK : HEAVY;
        for (int i = PIECES - 2; i < PIECES; i++) {
            this.joints[i].m_171327_(0.0f, 0.0f, 0.0f);
            // Each ring gets the plain focus-0 factor, without the chain product that pose
            // applies.
            this.rings[i - 1].f_233553_ = scale[1];
            this.rings[i - 1].f_233554_ = scale[1];
            this.rings[i - 1].f_233555_ = scale[1];
        }
        this.joints[PIECES - 2].m_104227_(0.0f, 0.0f, 0.0f);
        for (int i = 0; i < PIECES; i++) {
            // Uses the same spacing as pose at focus 0 and lz 1, with unit f_233555_ on each
            // piece.
            this.lance[i].m_104227_(0.0f, 0.0f, i == 0 ? ROOT * scale[1] : (this.walk ? WALK_PIECE : HEAVY_PIECE) - 0.4f);
            this.lance[i].m_171327_(0.0f, 0.0f, 0.0f);
            this.lance[i].f_233555_ = 1.0f;
        }
        this.tip.f_233556_ = false;
        this.joints[PIECES - 2].m_104301_(pose, overlay, light, OverlayTexture.f_118083_);
        this.tip.f_233556_ = true;
    }

    /** Renders only the tip, at full brightness, along the posed chain. */
    public void glow(PoseStack pose, VertexConsumer glow, int overlay, float r, float g, float b, float a) {
        // When joint 0's f_104207_ is false, nothing is drawn.
        if (!this.joints[0].f_104207_) {
            return;
        }
        pose.m_85836_();
        // Applies the body, every joint and every lance transform in parent-to-child order, so the
        // tip lands where it sits in the posed chain. The rings are skipped because none of them
        // is an ancestor of the tip.
        this.body.m_104299_(pose);
        for (ModelPart joint : this.joints) {
            joint.m_104299_(pose);
        }
        for (ModelPart seg : this.lance) {
            seg.m_104299_(pose);
        }
        this.tip.f_233556_ = false;
        // Uses a fixed light value in place of any caller light. The m_85836_ and m_85849_ calls
        // around this draw must stay paired.
        this.tip.m_104306_(pose, glow, 15728880, overlay, r, g, b, a);
        this.tip.f_233556_ = true;
        pose.m_85849_();
    }

}
