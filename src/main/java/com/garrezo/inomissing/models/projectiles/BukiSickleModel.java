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
import net.minecraft.world.entity.Entity;

/**
 * Model for Buki's Sickle projectile.
 *
 * <ul>
 *   <li>{@code sickle} — pivot, rotates around its local {@code X} axis to spin the
 *       weapon end over end.</li>
 *   <li>{@code handle} — local-{@code Z} shaft made of four rods at 45° steps around
 *       the {@code Z} axis, each {@code Z ∈ [-8.4, -1.2]}.</li>
 *   <li>{@code ferrule0} — short ring of four arms around {@code Z ∈ [-2, -1.2]}.</li>
 *   <li>{@code ferrule1} — short ring of four arms around {@code Z ∈ [-8.5, -7.6]}.</li>
 *   <li>{@code bladeMount} — tiny block at {@code Z = -8}, the parent of the blade
 *       chain.</li>
 *   <li>{@code blade0..blade6} — 7 chained pieces, each tilted a little further about
 *       local {@code X} than the one before so the head curves into a crescent.</li>
 * </ul>
 *
 * <p>Animation is just a steady X-axis spin via {@code m_6973_}.</p>
 */
public class BukiSickleModel<T extends Entity> extends EntityModel<T> {

    /**
     * Layer id under which createBodyLayer must be registered; this class defines no texture, so
     * the renderer has to supply one.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "buki_sickle"), "main");

    /**
     * Spin rate in radians per tick, about 1.1 * 20 = 22 rad/s, or roughly 3.5 full turns a second
     * at 20 ticks per second.
     */
    private static final float SPIN = 1.1f;

    private final ModelPart sickle;

    public BukiSickleModel(ModelPart root) {
        this.sickle = root.m_171324_("sickle");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // ── sickle pivot — children positioned relative to this point ──────
        PartDefinition sickle = root.m_171599_("sickle", CubeListBuilder.m_171558_()
                        .m_171514_(13, 10).m_171488_(-0.3F, -1.3F, -1.3F, 0.6F, 0.6F, 2.6F, new CubeDeformation(0.0F)) // top bar
                        .m_171514_(20, 10).m_171488_(-0.3F, 0.7F, -1.3F, 0.6F, 0.6F, 2.6F, new CubeDeformation(0.0F)) // bottom bar
                        .m_171514_(50, 10).m_171488_(-0.3F, -0.7F, 0.7F, 0.6F, 1.4F, 0.6F, new CubeDeformation(0.0F)), // short upright rod joining the bars
                PartPose.m_171419_(0, 0, 0));

        // ── handle: long shaft, Z ∈ [-8.4, -1.2], 4 rods at 45° steps ───────
        PartDefinition handle = sickle.m_171599_("handle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
        // The four handle rods share the same box and differ only in Z roll by 0, 45, 90 and 135
        // degrees; together they form an eight-sided shaft. Rolling past 180 would only repeat a
        // rod.
        handle.m_171599_("handle0", CubeListBuilder.m_171558_()
                        .m_171514_(32, 0).m_171488_(-0.7F, -0.29F, -8.4F, 1.4F, 0.58F, 7.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0, 0, 0));
        // 0.7854 rad is 45 degrees.
        handle.m_171599_("handle1", CubeListBuilder.m_171558_()
                        .m_171514_(32, 0).m_171488_(-0.7F, -0.29F, -8.4F, 1.4F, 0.58F, 7.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0.7854F));
        // 1.5708 rad is 90 degrees.
        handle.m_171599_("handle2", CubeListBuilder.m_171558_()
                        .m_171514_(32, 0).m_171488_(-0.7F, -0.29F, -8.4F, 1.4F, 0.58F, 7.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, 0, 0, 0, 0, 1.5708F));
        // 2.3562 rad is 135 degrees.
        handle.m_171599_("handle3", CubeListBuilder.m_171558_()
                        .m_171514_(32, 0).m_171488_(-0.7F, -0.29F, -8.4F, 1.4F, 0.58F, 7.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, 0, 0, 0, 0, 2.3562F));

        // ── ferrule0: short ring, Z ∈ [-2, -1.2] ──────────────────────────
        PartDefinition ferrule0 = sickle.m_171599_("ferrule0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
        // Arms are 1.8 wide against the handle's 1.4, so the ring stands proud of the shaft; the
        // same four 45-degree rolls keep it eight-sided.
        ferrule0.m_171599_("ferrule00", CubeListBuilder.m_171558_()
                        .m_171514_(38, 10).m_171488_(-0.9F, -0.373F, -2.0F, 1.8F, 0.746F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0, 0, 0));
        ferrule0.m_171599_("ferrule01", CubeListBuilder.m_171558_()
                        .m_171514_(38, 10).m_171488_(-0.9F, -0.373F, -2.0F, 1.8F, 0.746F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0.7854F));
        ferrule0.m_171599_("ferrule02", CubeListBuilder.m_171558_()
                        .m_171514_(38, 10).m_171488_(-0.9F, -0.373F, -2.0F, 1.8F, 0.746F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, 0, 0, 0, 0, 1.5708F));
        ferrule0.m_171599_("ferrule03", CubeListBuilder.m_171558_()
                        .m_171514_(38, 10).m_171488_(-0.9F, -0.373F, -2.0F, 1.8F, 0.746F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, 0, 0, 0, 0, 2.3562F));

        // ── ferrule1: short ring, Z ∈ [-8.5, -7.6] ────────────────────────
        PartDefinition ferrule1 = sickle.m_171599_("ferrule1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
        // Its Z range -8.5..-7.6 reaches slightly past the handle end at -8.4, capping the shaft
        // where the blade mounts.
        ferrule1.m_171599_("ferrule10", CubeListBuilder.m_171558_()
                        .m_171514_(44, 10).m_171488_(-0.9F, -0.373F, -8.5F, 1.8F, 0.746F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0, 0, 0));
        ferrule1.m_171599_("ferrule11", CubeListBuilder.m_171558_()
                        .m_171514_(44, 10).m_171488_(-0.9F, -0.373F, -8.5F, 1.8F, 0.746F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0.7854F));
        ferrule1.m_171599_("ferrule12", CubeListBuilder.m_171558_()
                        .m_171514_(44, 10).m_171488_(-0.9F, -0.373F, -8.5F, 1.8F, 0.746F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, 0, 0, 0, 0, 1.5708F));
        ferrule1.m_171599_("ferrule13", CubeListBuilder.m_171558_()
                        .m_171514_(44, 10).m_171488_(-0.9F, -0.373F, -8.5F, 1.8F, 0.746F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, 0, 0, 0, 0, 2.3562F));

        // ── bladeMount: tiny block at Z = -8, parent of the blade chain ────
        PartDefinition bladeMount = sickle.m_171599_("bladeMount",
                CubeListBuilder.m_171558_().m_171514_(27, 10)
                        .m_171488_(-0.6F, -1.0F, -1.0F, 1.2F, 1.9F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0, -0.3F, -8.0F));

        // ── blade0..6: 7 chained pieces, each child of the previous one and
        // shrinking toward the tip, with the X tilt accumulating so the head
        // sweeps in a crescent. ──────────────────────────────────────────────
        PartDefinition blade0 = bladeMount.m_171599_("blade0", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-0.35F, -3.65F, -2.4F, 0.7F, 4.25F, 4.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, 0, 0, -0.1396F, 0, 0));
        // Each blade is pivoted 3.4..2.5 units up its parent's -Y and tilted a further
        // -0.14..-0.59 rad; the tilts add up to about -2.53 rad at blade6, so reordering or
        // re-parenting them breaks the crescent.
        PartDefinition blade1 = blade0.m_171599_("blade1", CubeListBuilder.m_171558_().m_171514_(11, 0)
                        .m_171488_(-0.37F, -3.55F, -2.3F, 0.74F, 4.15F, 4.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, -3.4F, 0, -0.2094F, 0, 0));
        // Pivot offsets shrink (3.4, 3.3, 3.2, 3.0, 2.8, 2.5) along with the box heights, so each
        // piece overlaps its parent and the curve stays without gaps.
        PartDefinition blade2 = blade1.m_171599_("blade2", CubeListBuilder.m_171558_().m_171514_(22, 0)
                        .m_171488_(-0.35F, -3.45F, -2.1F, 0.7F, 4.05F, 4.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, -3.3F, 0, -0.2793F, 0, 0));
        PartDefinition blade3 = blade2.m_171599_("blade3", CubeListBuilder.m_171558_().m_171514_(50, 0)
                        .m_171488_(-0.37F, -3.25F, -1.8F, 0.74F, 3.85F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, -3.2F, 0, -0.3491F, 0, 0));
        PartDefinition blade4 = blade3.m_171599_("blade4", CubeListBuilder.m_171558_().m_171514_(0, 10)
                        .m_171488_(-0.35F, -3.05F, -1.4F, 0.7F, 3.65F, 2.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, -3.0F, 0, -0.4363F, 0, 0));
        PartDefinition blade5 = blade4.m_171599_("blade5", CubeListBuilder.m_171558_().m_171514_(7, 10)
                        .m_171488_(-0.37F, -2.75F, -0.95F, 0.74F, 3.35F, 1.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, -2.8F, 0, -0.5236F, 0, 0));
        blade5.m_171599_("blade6", CubeListBuilder.m_171558_().m_171514_(34, 10)
                        .m_171488_(-0.35F, -2.35F, -0.45F, 0.7F, 2.95F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0, -2.5F, 0, -0.5934F, 0, 0));

        // The UV offsets above assume a 64x64 texture; handle and ferrule pieces reuse the same
        // UV, so their rods share pixels.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * The angle grows without bound as ageInTicks rises; only its value modulo 2π is visible, but
     * float precision drops for very old entities.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Steady spin around the local X axis.
        sickle.f_104203_ = ageInTicks * SPIN;
    }

    /**
     * The pivot is the only root part, so rendering it draws the handle, ferrules, mount and blade
     * chain.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
                        int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        sickle.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
