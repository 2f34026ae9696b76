/*
 * Builds and animates a blocky horned figure with a tail and a dress, plus six loose shards that
 * collapse into it as it forms. createBodyLayer defines the part tree and the rest pose of each
 * part, and the constructor keeps a field for each part, looked up by the same names. On each pose
 * pass, m_6973_ first resets every part to that rest pose. It then adds dance offsets driven by
 * beat, and finally applies the assembly blend driven by form through mould and shard. m_7695_
 * draws the whole tree from the root, so the pose pass reads beat and form only as they stand when
 * it runs.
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

/**
 * Entity model of the uta dancer devil. The dance is driven by {@link #beat};
 * {@link #form} blends from a ring of shards into the standing figure.
 */
public class UtaDancerDevilModel<T extends Entity> extends EntityModel<T> {
    /**
     * Names this model's layer in the inomissing namespace; the part tree handed to the
     * constructor must have the shape createBodyLayer builds, because every lookup there expects
     * those exact names.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "uta_dancer_devil"), "main");

    /** Scale applied to the root part. */
    public static final float SCALE = 1.5F;

    /**
     * Forward rock of a thigh per unit of knee bend; the foot takes 0.8 of it, so at full bend the
     * thigh turns by -0.55 and the foot by -0.44.
     */
    private static final float STEP = 0.55F;
    /**
     * Sideways shift of the hips per unit of bodyRock, scaled down by natural while the
     * back-facing pose is held.
     */
    private static final float SWAY = 1.0F;
    /**
     * How far the arms wave about their 0.10 base tilt; the left arm receives the negated value so
     * the two arms mirror each other.
     */
    private static final float WAVE = 0.35F;
    /**
     * Sideways hip bump per unit of bob2, applied only in proportion to the back-facing pose.
     */
    private static final float BUMP = 0.8F;

    /** Dance phase in beats; negative values are treated as 0. */
    public float beat;
    /** 0 = the ring of shards, 1 = the standing figure (transformation progress). */
    public float form = 1.0F;

    /**
     * The "devil" part, the one part whose scale and height are set directly; it is also the
     * single part m_7695_ draws.
     */
    private final ModelPart root;
    /**
     * Each field caches one part of the tree; the constructor must fill every one, because m_6973_
     * writes all of them on every pass.
     */
    private final ModelPart hips, pelvis, legR, shinR, footR, legL, shinL, footL;
    private final ModelPart tail, t0, t1, t2, tip;
    private final ModelPart torso, dress, head, hornR, hR0, hR1, hR2, hR3, hornL, hL0, hL1, hL2, hL3;
    private final ModelPart armR, foreR, armL, foreL;
    /**
     * The shards hang directly under the root, not under hips, so the hip sway and body rock never
     * move them.
     */
    private final ModelPart shard0, shard1, shard2, shard3, shard4, shard5;

    /**
     * Each lookup reads from the parent that createBodyLayer attached the part to; for example,
     * shinR is read from legR and footR from shinR. Renaming or reparenting a part in one method
     * must be mirrored in the other.
     */
    public UtaDancerDevilModel(ModelPart part) {
        this.root = part.m_171324_("devil");
        this.hips = this.root.m_171324_("hips");
        this.pelvis = hips.m_171324_("pelvis");
        this.legR = hips.m_171324_("legR");
        this.shinR = legR.m_171324_("shinR");
        this.footR = shinR.m_171324_("footR");
        this.legL = hips.m_171324_("legL");
        this.shinL = legL.m_171324_("shinL");
        this.footL = shinL.m_171324_("footL");
        this.tail = hips.m_171324_("tail");
        this.t0 = tail.m_171324_("t0");
        this.t1 = tail.m_171324_("t1");
        this.t2 = tail.m_171324_("t2");
        this.tip = tail.m_171324_("tip");
        this.torso = hips.m_171324_("torso");
        this.dress = torso.m_171324_("dress");
        this.head = torso.m_171324_("head");
        this.hornR = head.m_171324_("hornR");
        this.hR0 = hornR.m_171324_("hR0");
        this.hR1 = hornR.m_171324_("hR1");
        this.hR2 = hornR.m_171324_("hR2");
        this.hR3 = hornR.m_171324_("hR3");
        this.hornL = head.m_171324_("hornL");
        this.hL0 = hornL.m_171324_("hL0");
        this.hL1 = hornL.m_171324_("hL1");
        this.hL2 = hornL.m_171324_("hL2");
        this.hL3 = hornL.m_171324_("hL3");
        this.armR = torso.m_171324_("armR");
        this.foreR = armR.m_171324_("foreR");
        this.armL = torso.m_171324_("armL");
        this.foreL = armL.m_171324_("foreL");
        this.shard0 = root.m_171324_("shard0");
        this.shard1 = root.m_171324_("shard1");
        this.shard2 = root.m_171324_("shard2");
        this.shard3 = root.m_171324_("shard3");
        this.shard4 = root.m_171324_("shard4");
        this.shard5 = root.m_171324_("shard5");
    }

    /** Builds the mesh: the body hierarchy plus six shards under the root. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The root sits at the origin and holds no cubes; the body hangs under hips at height 8.8,
        // while the shards are siblings of hips.
        PartDefinition devil = mesh.m_171576_().m_171599_("devil", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
        PartDefinition hips = devil.m_171599_("hips", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 8.8f, 0));
        hips.m_171599_("pelvis", CubeListBuilder.m_171558_()
            .m_171514_(18, 14).m_171488_(-1.837f, -0.462f, -1.087f, 3.964f, 1.839f, 2.464f, new CubeDeformation(0)),
            PartPose.m_171419_(0, 0, 0));
        // The legs are mirrored at x ±1.5, with each shin pivot 6.2 below its thigh and each foot
        // 7.1 below its shin; each side uses its own texture offsets.
        PartDefinition legR = hips.m_171599_("legR", CubeListBuilder.m_171558_()
            .m_171514_(74, 0).m_171488_(-0.676f, 0.074f, -0.676f, 1.482f, 6.357f, 1.482f, new CubeDeformation(0)),
            PartPose.m_171419_(-1.5f, 1.0f, 0));
        PartDefinition shinR = legR.m_171599_("shinR", CubeListBuilder.m_171558_()
            .m_171514_(86, 0).m_171488_(-0.463f, 0.037f, -0.463f, 0.946f, 6.696f, 0.946f, new CubeDeformation(0)),
            PartPose.m_171419_(0, 6.2f, 0));
        shinR.m_171599_("footR", CubeListBuilder.m_171558_()
            .m_171514_(31, 14).m_171488_(-0.949f, -0.449f, -1.949f, 1.928f, 1.178f, 2.928f, new CubeDeformation(0)),
            PartPose.m_171419_(0, 7.1f, 0));
        PartDefinition legL = hips.m_171599_("legL", CubeListBuilder.m_171558_()
            .m_171514_(80, 0).m_171488_(-0.676f, 0.074f, -0.676f, 1.482f, 6.357f, 1.482f, new CubeDeformation(0)),
            PartPose.m_171419_(1.5f, 1.0f, 0));
        PartDefinition shinL = legL.m_171599_("shinL", CubeListBuilder.m_171558_()
            .m_171514_(90, 0).m_171488_(-0.463f, 0.037f, -0.463f, 0.946f, 6.696f, 0.946f, new CubeDeformation(0)),
            PartPose.m_171419_(0, 6.2f, 0));
        shinL.m_171599_("footL", CubeListBuilder.m_171558_()
            .m_171514_(41, 14).m_171488_(-0.949f, -0.449f, -1.949f, 1.928f, 1.178f, 2.928f, new CubeDeformation(0)),
            PartPose.m_171419_(0, 7.1f, 0));
        // The tail is an empty pivot at the back of the hips. Its segments t0 through tip are
        // siblings, each placed by its own offset and angle rather than chained, so turning the
        // tail pivot swings all of them as one piece.
        PartDefinition tail = hips.m_171599_("tail", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, -1.4f, 1.6f));
        tail.m_171599_("t0", CubeListBuilder.m_171558_()
            .m_171514_(95, 14).m_171488_(-0.229f, 0.021f, -0.229f, 0.488f, 4.238f, 0.488f, new CubeDeformation(0)),
            PartPose.m_171423_(0, 0, 0, -0.6389f, -2.7533f, 0));
        tail.m_171599_("t1", CubeListBuilder.m_171558_()
            .m_171514_(97, 14).m_171488_(-0.19f, 0.06f, -0.19f, 0.44f, 3.815f, 0.44f, new CubeDeformation(0)),
            PartPose.m_171423_(0.78f, 2.93f, 2.18f, -0.4132f, -1.7234f, 0));
        tail.m_171599_("t2", CubeListBuilder.m_171558_()
            .m_171514_(118, 14).m_171488_(-0.175f, 0.075f, -0.175f, 0.44f, 2.69f, 0.44f, new CubeDeformation(0)),
            PartPose.m_171423_(2.09f, 5.95f, 2.51f, -0.5611f, -0.7854f, 0));
        tail.m_171599_("tip", CubeListBuilder.m_171558_()
            .m_171514_(9, 21).m_171488_(-0.9f, 0.1f, -0.0998f, 2.0f, 0.5f, 0.3996f, new CubeDeformation(0))
            .m_171514_(0, 21).m_171488_(-0.4f, 0.6f, -0.0996f, 1.0f, 1.0f, 0.3992f, new CubeDeformation(0)),
            PartPose.m_171423_(3.0f, 8.0f, 1.6f, 0, 0, 0.6109f));
        // The torso is an empty pivot 1.8 above the hips; the dress, head and arms hang from it,
        // so a tilt applied to the torso carries all of them.
        PartDefinition torso = hips.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, -1.8f, 0));
        torso.m_171599_("dress", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171488_(-2.967f, -7.767f, -1.967f, 5.934f, 9.184f, 3.934f, new CubeDeformation(0))
            .m_171514_(42, 0).m_171488_(-4.677f, 0.773f, -3.177f, 9.464f, 0.839f, 6.464f, new CubeDeformation(0))
            .m_171514_(99, 14).m_171488_(-1.394f, -8.019f, -1.394f, 2.958f, 0.958f, 2.208f, new CubeDeformation(0))
            .m_171514_(120, 14).m_171488_(-0.346f, -8.971f, -0.346f, 0.922f, 1.547f, 0.922f, new CubeDeformation(0)),
            PartPose.m_171419_(0, 0, 0));
        PartDefinition head = torso.m_171599_("head", CubeListBuilder.m_171558_()
            .m_171514_(20, 0).m_171488_(-2.723f, -7.898f, -2.723f, 5.446f, 7.321f, 5.446f, new CubeDeformation(0)),
            PartPose.m_171419_(0, -8.2f, 0));
        // Each horn is an empty pivot at x ±2.5 on the head with four sibling pieces; the left
        // horn mirrors the right in x and in the sign of each y angle.
        PartDefinition hornR = head.m_171599_("hornR", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.5f, -6.0f, 0));
        hornR.m_171599_("hR0", CubeListBuilder.m_171558_()
            .m_171514_(69, 14).m_171488_(-0.952f, 0.048f, -0.702f, 1.934f, 2.934f, 1.434f, new CubeDeformation(0)),
            PartPose.m_171423_(0, 0, 0, -2.0006f, 1.5708f, 0));
        hornR.m_171599_("hR1", CubeListBuilder.m_171558_()
            .m_171514_(83, 14).m_171488_(-0.705f, 0.045f, -0.705f, 1.47f, 2.97f, 1.47f, new CubeDeformation(0)),
            PartPose.m_171423_(-2.27f, -0.83f, 0, -2.6779f, 1.5708f, 0));
        hornR.m_171599_("hR2", CubeListBuilder.m_171558_()
            .m_171514_(110, 14).m_171488_(-0.434f, 0.066f, -0.434f, 0.958f, 2.708f, 0.958f, new CubeDeformation(0)),
            PartPose.m_171423_(-3.59f, -3.01f, 0, -2.8501f, -1.5708f, 0));
        hornR.m_171599_("hR3", CubeListBuilder.m_171558_()
            .m_171514_(124, 14).m_171488_(-0.154f, 0.096f, -0.154f, 0.428f, 2.178f, 0.428f, new CubeDeformation(0)),
            PartPose.m_171423_(-3.16f, -5.15f, 0, -2.0899f, -1.5708f, 0));
        PartDefinition hornL = head.m_171599_("hornL", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.5f, -6.0f, 0));
        hornL.m_171599_("hL0", CubeListBuilder.m_171558_()
            .m_171514_(76, 14).m_171488_(-0.892f, 0.108f, -0.642f, 1.934f, 2.934f, 1.434f, new CubeDeformation(0)),
            PartPose.m_171423_(0, 0, 0, -2.0006f, -1.5708f, 0));
        hornL.m_171599_("hL1", CubeListBuilder.m_171558_()
            .m_171514_(89, 14).m_171488_(-0.645f, 0.105f, -0.645f, 1.47f, 2.97f, 1.47f, new CubeDeformation(0)),
            PartPose.m_171423_(2.27f, -0.83f, 0, -2.6779f, -1.5708f, 0));
        hornL.m_171599_("hL2", CubeListBuilder.m_171558_()
            .m_171514_(114, 14).m_171488_(-0.374f, 0.126f, -0.374f, 0.958f, 2.708f, 0.958f, new CubeDeformation(0)),
            PartPose.m_171423_(3.59f, -3.01f, 0, -2.8501f, 1.5708f, 0));
        hornL.m_171599_("hL3", CubeListBuilder.m_171558_()
            .m_171514_(126, 14).m_171488_(-0.094f, 0.156f, -0.094f, 0.428f, 2.178f, 0.428f, new CubeDeformation(0)),
            PartPose.m_171423_(3.16f, -5.15f, 0, -2.0899f, 1.5708f, 0));
        // The arms pivot at the shoulders (±3.1, -6.9) with a ±0.2443 outward tilt, and each
        // forearm hangs 4.8 lower with a smaller tilt in the opposite direction.
        PartDefinition armR = torso.m_171599_("armR", CubeListBuilder.m_171558_()
            .m_171514_(51, 14).m_171488_(-1.174f, -0.924f, -0.924f, 2.458f, 2.583f, 1.958f, new CubeDeformation(0))
            .m_171514_(6, 14).m_171488_(-0.467f, 0.033f, -0.467f, 0.964f, 4.964f, 0.964f, new CubeDeformation(0)),
            PartPose.m_171423_(-3.1f, -6.9f, 0, 0, 0, 0.2443f));
        armR.m_171599_("foreR", CubeListBuilder.m_171558_()
            .m_171514_(14, 14).m_171488_(-0.216f, 0.034f, -0.216f, 0.482f, 4.607f, 0.482f, new CubeDeformation(0))
            .m_171514_(3, 21).m_171488_(-0.427f, 4.448f, -0.177f, 0.994f, 1.494f, 0.494f, new CubeDeformation(0)),
            PartPose.m_171423_(0, 4.8f, 0, 0, 0, -0.1396f));
        PartDefinition armL = torso.m_171599_("armL", CubeListBuilder.m_171558_()
            .m_171514_(60, 14).m_171488_(-1.174f, -0.924f, -0.924f, 2.458f, 2.583f, 1.958f, new CubeDeformation(0))
            .m_171514_(10, 14).m_171488_(-0.467f, 0.033f, -0.467f, 0.964f, 4.964f, 0.964f, new CubeDeformation(0)),
            PartPose.m_171423_(3.1f, -6.9f, 0, 0, 0, -0.2443f));
        armL.m_171599_("foreL", CubeListBuilder.m_171558_()
            .m_171514_(16, 14).m_171488_(-0.216f, 0.034f, -0.216f, 0.482f, 4.607f, 0.482f, new CubeDeformation(0))
            .m_171514_(6, 21).m_171488_(-0.427f, 4.448f, -0.177f, 0.994f, 1.494f, 0.494f, new CubeDeformation(0)),
            PartPose.m_171423_(0, 4.8f, 0, 0, 0, 0.1396f));
        // Six identical 1.5 by 5 by 1.5 shards form a ring about 16 units from the vertical axis,
        // for example √(8² + 13.75²) ≈ 15.9. Their heights alternate between -4 and 12, and their
        // y angle steps by about 0.349 from one shard to the next.
        devil.m_171599_("shard0", CubeListBuilder.m_171558_()
            .m_171514_(94, 0).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0)),
            PartPose.m_171423_(8.0f, -4.0f, 13.75f, 0.6109f, 0.7854f, 0));
        devil.m_171599_("shard1", CubeListBuilder.m_171558_()
            .m_171514_(100, 0).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0)),
            PartPose.m_171423_(16.0f, 12.0f, 0, 0.6109f, 1.1345f, 0));
        devil.m_171599_("shard2", CubeListBuilder.m_171558_()
            .m_171514_(106, 0).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0)),
            PartPose.m_171423_(8.0f, -4.0f, -13.75f, 0.6109f, 1.4835f, 0));
        devil.m_171599_("shard3", CubeListBuilder.m_171558_()
            .m_171514_(112, 0).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0)),
            PartPose.m_171423_(-8.0f, 12.0f, -13.75f, 0.6109f, 1.8326f, 0));
        devil.m_171599_("shard4", CubeListBuilder.m_171558_()
            .m_171514_(118, 0).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0)),
            PartPose.m_171423_(-16.0f, -4.0f, 0, 0.6109f, 2.1817f, 0));
        devil.m_171599_("shard5", CubeListBuilder.m_171558_()
            .m_171514_(0, 14).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0)),
            PartPose.m_171423_(-8.0f, 12.0f, 13.75f, 0.6109f, 2.5307f, 0));
        return LayerDefinition.m_171565_(mesh, 128, 32);
    }

    /**
     * Builds the pose in three stages: reset to rest, add the dance, then blend in assembly. The
     * stage order matters, because the later two stages only add to or overwrite what the earlier
     * ones leave. The pose depends only on beat and form; the entity and the motion and look
     * arguments are never read.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        final float PI = (float) Math.PI;
        float b = Math.max(this.beat, 0.0F);
        float bb = b - 4.0f * Mth.m_14143_(b / 4.0f);             // position within a 4-beat bar
        float bf = b - Mth.m_14143_(b);                            // sub-beat 0..1
        // Only bob2 is used later, by the head nod and the back-pose hip bump.
        float bob = 0.5f + 0.5f * Mth.m_14089_(bf * 2.0f * PI);
        float bob2 = bob * bob;
        float bt = Mth.m_14036_(Math.min((bb - 2.5f) * 2.0f, (4.0f - bb) * 2.0f), 0.0F, 1.0F);
        float kick = bt * bt * (3.0f - 2.0f * bt);                 // smoothstep

        float bt2 = b - 8.0f * Mth.m_14143_(b / 8.0f);            // 8-beat cycle
        // The sway ramp is the smaller of a rising term (bt2 - 4) * 2 and a falling term (8 - bt2)
        // * 2. It is zero over the first four beats of the cycle, climbs over beats 4 to 4.5 and
        // falls over beats 7.5 to 8; at bt2 = 7.75 the terms are 7.5 and 0.5, so 0.5 is taken.
        float sway = Mth.m_14036_(Math.min((bt2 - 4.0f) * 2.0f, (8.0f - bt2) * 2.0f), 0.0F, 1.0F);
        // Eases the ramp with 3s² - 2s³; for example 0.25 becomes 0.15625, and 0.5 stays 0.5.
        float sway2 = sway * sway * (3.0f - 2.0f * sway);

        // root: scale 1.5, lifted to y -12
        root.f_233553_ = SCALE; root.f_233554_ = SCALE; root.f_233555_ = SCALE;
        root.f_104201_ = -12.0f;

        // Every part below the root is reset first, because the later stages only add with +=;
        // skipping a part would let its offsets pile up across passes. These values match the
        // poses in createBodyLayer, so a change there must be copied here.
        rest(hips, 0.0F, 8.8F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(pelvis, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(legR, -1.5F, 1.0F, 0.0F, 0.0F, 0.0F, -0.0F);
        rest(shinR, 0.0F, 6.2F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(footR, 0.0F, 7.1F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(legL, 1.5F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(shinL, 0.0F, 6.2F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(footL, 0.0F, 7.1F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(tail, 0.0F, -1.4F, 1.6F, 0.0F, 0.0F, 0.0F);
        rest(t0, 0.0F, 0.0F, 0.0F, -0.63888F, -2.75327F, 0.0F);
        rest(t1, 0.78F, 2.93F, 2.18F, -0.41319F, -1.72344F, 0.0F);
        rest(t2, 2.09F, 5.95F, 2.51F, -0.56114F, -0.7854F, 0.0F);
        rest(tip, 3.0F, 8.0F, 1.6F, 0.0F, 0.0F, 0.61087F);
        rest(torso, 0.0F, -1.8F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(dress, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(head, 0.0F, -8.2F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(hornR, -2.5F, -6.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(hR0, 0.0F, 0.0F, 0.0F, -2.00057F, 1.5708F, 0.0F);
        rest(hR1, -2.27F, -0.83F, 0.0F, -2.67795F, 1.5708F, 0.0F);
        rest(hR2, -3.59F, -3.01F, 0.0F, -2.85014F, -1.5708F, 0.0F);
        rest(hR3, -3.16F, -5.15F, 0.0F, -2.08994F, -1.5708F, 0.0F);
        rest(hornL, 2.5F, -6.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(hL0, 0.0F, 0.0F, 0.0F, -2.00057F, -1.5708F, 0.0F);
        rest(hL1, 2.27F, -0.83F, 0.0F, -2.67795F, -1.5708F, 0.0F);
        rest(hL2, 3.59F, -3.01F, 0.0F, -2.85014F, 1.5708F, 0.0F);
        rest(hL3, 3.16F, -5.15F, 0.0F, -2.08994F, 1.5708F, 0.0F);
        rest(armR, -3.1F, -6.9F, 0.0F, 0.0F, 0.0F, 0.24435F);
        rest(foreR, 0.0F, 4.8F, 0.0F, 0.0F, 0.0F, -0.13963F);
        rest(armL, 3.1F, -6.9F, 0.0F, 0.0F, 0.0F, -0.24435F);
        rest(foreL, 0.0F, 4.8F, 0.0F, 0.0F, 0.0F, 0.13963F);
        // The shards are put back on the ring each pass because shard() moves them a fraction of
        // the remaining distance from wherever they stand; without the reset they would drift
        // further in on every pass.
        rest(shard0, 8.0F, -4.0F, 13.75F, 0.61087F, 0.7854F, 0.0F);
        rest(shard1, 16.0F, 12.0F, 0.0F, 0.61087F, 1.13446F, 0.0F);
        rest(shard2, 8.0F, -4.0F, -13.75F, 0.61087F, 1.48353F, 0.0F);
        rest(shard3, -8.0F, 12.0F, -13.75F, 0.61087F, 1.8326F, 0.0F);
        rest(shard4, -16.0F, -4.0F, 0.0F, 0.61087F, 2.18166F, 0.0F);
        rest(shard5, -8.0F, 12.0F, 13.75F, 0.61087F, 2.53073F, 0.0F);

        // === the dance, added on top of the rest pose ===
        float natural = 1.0F - sway2;                          // settle while the back-facing pose is held
        // This selects the bending leg: bendR is nonzero only when bb4 is 1 and bendL only when it
        // is 0, so the legs take turns beat by beat.
        float bb4 = Mth.m_14143_(b) - 2.0f * Mth.m_14143_(b * 0.5f); // 0 or 1: alternates every beat
        float kickPhase = bf;
        float k = Mth.m_14031_(kickPhase * PI);                // one beat = one knee cycle
        // Squaring k keeps the bend near zero at the ends of a beat and full in its middle.
        float legWave = k * k * natural;
        float bendR = legWave * bb4;
        float bendL = legWave * (1.0f - bb4);
        float PI2 = PI;
        // At full bend the thigh turns by -0.55, the shin folds by +0.99 and the foot turns by
        // -0.44; the right leg below receives the same amounts.
        legL.f_104203_ += -STEP * bendL;             // rock forward
        shinL.f_104203_ += 0.99f * bendL;            // knee folds back
        footL.f_104203_ += -0.8f * STEP * bendL;
        legR.f_104203_ += -STEP * bendR;
        shinR.f_104203_ += 0.99f * bendR;
        footR.f_104203_ += -0.8f * STEP * bendR;
        // One bodyRock value drives the hips, torso, pelvis, tail and head so they move in step.
        // The torso (-0.10) and pelvis (+0.07) tilt in opposite directions, so the upper and lower
        // body counter-tilt.
        float bodyRock = Mth.m_14031_(b * PI2);
        hips.f_104200_ += SWAY * bodyRock * natural;  // hips sway side to side
        torso.f_104205_ += -0.10f * bodyRock * natural;
        pelvis.f_104205_ += (0.07f) * bodyRock * natural;
        // The tail terms are not scaled by natural, so the tail keeps swinging through the
        // back-facing pose.
        tail.f_104204_ += 0.45f * bodyRock;           // tail counterweight
        tail.f_104205_ += 0.20f * Mth.m_14031_(b * 2.0f * PI2);
        // The extra 0.2 * sway2 holds a head tilt for as long as the back-facing pose lasts.
        head.f_104205_ += 0.10f * bodyRock * natural + 0.2f * sway2;
        head.f_104203_ += 0.08f * bob2;               // little nod on the bob

        // The right arm receives +w and the left arm -w, so the arms open and close as a mirrored
        // pair.
        float w = (0.10f + WAVE * Mth.m_14031_(b * PI2 + 0.6f)) * natural;
        armR.f_104205_ += w;
        armL.f_104205_ += -w;
        // The forearms use b * 2, so they cycle twice as fast as the upper arms.
        foreR.f_104205_ += 0.45f * Mth.m_14031_(b * 2.0f * PI2) * natural;
        foreL.f_104205_ += -0.45f * Mth.m_14031_(b * 2.0f * PI2) * natural;

        // === back-facing pose over the second half of the 8-beat cycle, applied on top
        // of the dance (not gated by natural). Right arm lowered, left raised back.
        float s = sway2;
        armR.f_104205_ += 2.3f * s;
        foreR.f_104205_ += -1.5f * s;      // right arm lowers, forearm sweeps back
        foreR.f_104204_ += -0.6f * s;
        armL.f_104205_ += -0.55f * s;
        armL.f_104203_ += 0.35f * s;       // left arm lifts back
        foreL.f_104205_ += 2.0f * s;       // forearm reaches back
        // left leg sweeps back
        legL.f_104205_ += -0.16f * s;
        legL.f_104203_ += -0.12f * s;
        footL.f_104205_ += (0.16f) * s;
        footL.f_104203_ += 0.12f * s;      // foot trails behind
        // The hip bump uses bob2, so the hips bounce with the beat only while s is above zero.
        hips.f_104200_ += BUMP * bob2 * s;
        torso.f_104205_ += 0.10f * bob2 * s;

        // === shards converge and the figure assembles as form goes 0 -> 1
        float kFactor = Mth.m_14036_(form, 0.0F, 1.0F);
        // Dividing by 0.6 makes the shards finish converging by the time form reaches 0.6; at
        // kFactor 0.3 their phase is 0.5, which becomes u = 0.25 inside shard().
        float assemble = kFactor / 0.6F;
        shard(shard0, assemble, 0.0F, 4.0F, 0.0F);
        shard(shard1, assemble, 0.0F, 4.0F, 0.0F);
        shard(shard2, assemble, 0.0F, 4.0F, 0.0F);
        shard(shard3, assemble, 0.0F, 4.0F, 0.0F);
        shard(shard4, assemble, 0.0F, 4.0F, 0.0F);
        shard(shard5, assemble, 0.0F, 4.0F, 0.0F);
        // Each part's phase is (kFactor - start) / length. This gives windows of 0.12–0.47 for
        // legR, 0.16–0.51 for legL, 0.20–0.56 for the pelvis, 0.26–0.62 for the tail, 0.30–0.70
        // for the dress, 0.42–0.82 for armR, 0.48–0.88 for armL and 0.56–0.98 for the head. Every
        // window ends by 0.98, so at form 1 each part is whole, and every part with cubes is
        // either moulded here or sits under a part that is.
        mould(legR, (kFactor - 0.12F) / 0.35F, -10.0F, 6.0F, 0.0F, -1.0F);
        mould(legL, (kFactor - 0.16F) / 0.35F, 10.0F, 6.0F, 0.0F, 1.0F);
        mould(pelvis, (kFactor - 0.20F) / 0.36F, 0.0F, 8.0F, 10.0F, 1.0F);
        mould(tail, (kFactor - 0.26F) / 0.36F, 0.0F, 6.0F, 12.0F, -1.0F);
        mould(dress, (kFactor - 0.30F) / 0.40F, 0.0F, -6.0F, 12.0F, -1.0F);
        mould(armR, (kFactor - 0.42F) / 0.40F, -12.0F, -4.0F, 0.0F, 1.0F);
        mould(armL, (kFactor - 0.48F) / 0.40F, 12.0F, -4.0F, 0.0F, -1.0F);
        mould(head, (kFactor - 0.56F) / 0.42F, 0.0F, -14.0F, 6.0F, 1.0F);
    }

    /** Resets a part's pose, scale and visibility. */
    private void rest(ModelPart part, float x, float y, float z, float xRot, float yRot, float zRot) {
        // Scale and visibility are reset here as well because mould and shard overwrite them;
        // without this, a part would stay shrunk or hidden after form returns to 1.
        part.f_104200_ = x; part.f_104201_ = y; part.f_104202_ = z;
        part.f_104203_ = xRot; part.f_104204_ = yRot; part.f_104205_ = zRot;
        part.f_233553_ = 1.0F; part.f_233554_ = 1.0F; part.f_233555_ = 1.0F;
        part.f_104207_ = true;
    }

    /** Blends a part in as phase goes 0 -> 1: offset, twisted and shrunk at the start,
     * hidden until phase passes 0. */
    private void mould(ModelPart part, float phase, float hx, float hy, float hz, float side) {
        float lt = Mth.m_14036_(phase, 0.0F, 1.0F);
        // Eases the clamped phase with 3t² - 2t³, so a part starts and finishes its blend slowly;
        // a phase of 0.5 stays at 0.5.
        float eased = lt * lt * (3.0F - 2.0F * lt);
        // Because u carries a factor of (1 - eased), it is exactly 0 once eased reaches 1, so the
        // offsets vanish at the end of the blend.
        float u = (1.0F - eased) * Mth.m_14116_(1.0F - eased);
        // A part becomes visible only once eased is above zero; for example, the head stays hidden
        // until kFactor passes 0.56.
        part.f_104207_ = eased > 0.0F;
        part.f_104200_ += hx * u;
        part.f_104201_ += hy * u;
        part.f_104202_ += hz * u;
        // The twist shrinks linearly with 1 - eased; at the start, with side 1, it adds 1.2, 2.4
        // and 0.8 radians, and side -1 turns the other way so mirrored parts twist in opposite
        // directions.
        part.f_104203_ += 1.2F * side * (1.0F - eased);
        part.f_104204_ += 2.4F * side * (1.0F - eased);
        part.f_104205_ += 0.8F * side * (1.0F - eased);
        // Scale runs from 0.2 at the start of the blend to 1 at the end.
        float scale = 0.2F + 0.8F * eased;
        part.f_233553_ = scale; part.f_233554_ = scale; part.f_233555_ = scale;
    }

    /** A shard: drifts to the centre, spins and shrinks as the figure assembles. */
    private void shard(ModelPart part, float phase, float cx, float cy, float cz) {
        float lt = Mth.m_14036_(phase, 0.0F, 1.0F);
        // Squaring the phase makes a shard start slowly and speed up as it converges.
        float u = lt * lt;
        // Visibility follows the raw form value, so shards show whenever form is below 1, even
        // after their scale has already reached 0 from kFactor 0.6 onward.
        part.f_104207_ = form < 1.0F;
        // Each axis moves the fraction u of the remaining distance to the centre; for example,
        // shard1's x of 16 at u = 0.25 becomes 16 + (0 - 16) * 0.25 = 12.
        part.f_104200_ += (cx - part.f_104200_) * u;
        part.f_104201_ += (cy - part.f_104201_) * u;
        part.f_104202_ += (cz - part.f_104202_) * u;
        // The spin adds up to 3 radians about x and 5 radians about y by full convergence.
        part.f_104203_ += 3.0F * u;
        part.f_104204_ += 5.0F * u;
        // Scale falls to 0 once the phase reaches 1, so a fully converged shard has no size.
        float scale = 1.0F - u;
        part.f_233553_ = scale; part.f_233554_ = scale; part.f_233555_ = scale;
    }

    /**
     * Only the root is drawn, because every part, including the shards, descends from it; light,
     * overlay and colour are passed through unchanged.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
        float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
