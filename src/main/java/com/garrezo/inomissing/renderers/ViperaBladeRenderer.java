/*
 * Builds the blade path relative to the entity's position: start at the owner's hand, and an end
 * vector toward the target scaled by reach(partialTicks). The path is sampled into evenly spaced
 * points, each pushed sideways by a travelling sine wave that is zero at both ends. place() then
 * orients and stretches one segment between each pair of neighbours and sets the unstretched tip
 * past the last point. Nothing is drawn without an owner, at reach 0.02 or below, or when the
 * scaled path is shorter than 0.1.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.ViperaBladeEntity;
import com.garrezo.inomissing.models.projectiles.HiraViperaBladeModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/** Draws the blade as a wavy chain of segments from the owner's hand toward its target, ending in a tip. */
public class ViperaBladeRenderer extends EntityRenderer<ViperaBladeEntity>
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/hira_vipera_blade.png");

    /** Lateral wave bulge of the blade, in blocks */
    private static final double WAVE = 0.55D;

    /**
     * Crossed with the blade direction to get the sideways direction the wave moves along.
     */
    private static final Vec3 UP = new Vec3(0.0D, 1.0D, 0.0D);

    private final HiraViperaBladeModel<ViperaBladeEntity> model;

    public ViperaBladeRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.model = new HiraViperaBladeModel<>(context.m_174023_(HiraViperaBladeModel.LAYER_LOCATION));
    }

    /* The blade spans from the hand to the target, far beyond the entity itself, so it is never culled. */
    @Override
    public boolean m_5523_(ViperaBladeEntity entity, Frustum frustum, double camX, double camY, double camZ)
    {
        return true;
    }

    @Override
    public void m_7392_(ViperaBladeEntity entity, float py, float partialTicks, PoseStack stack, MultiBufferSource source, int light)
    {
        LivingEntity owner = entity.getOwner();
        float reach = entity.reach(partialTicks);

        if (owner == null || reach <= 0.02F)
        {
            return;
        }

        // Position built on each axis from partialTicks and two coordinates of the entity; start
        // and end are expressed relative to it because the pose begins there.
        Vec3 pos = new Vec3(
                Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_()));
        Vec3 start = ViperaBladeEntity.handPos(owner, partialTicks).m_82546_(pos);
        // end is a vector from start, not a point: target minus start, scaled by reach, so at
        // reach 0.5 a target 8 away gives length 4.
        Vec3 end = entity.getTarget().m_82546_(pos).m_82546_(start).m_82490_(reach);
        double length = end.m_82553_();

        if (length < 0.1D)
        {
            return;
        }

        /* A perpendicular the wave sways along, steady even when the blade is vertical */
        Vec3 axis = end.m_82537_(UP);
        // The cross product is zero when the blade points straight up or down; the squared-length
        // test catches that and falls back to the x axis instead of normalizing zero.
        Vec3 across = axis.m_82556_() < 1.0E-6D ? new Vec3(1.0D, 0.0D, 0.0D) : axis.m_82541_();

        // At least two segments, so points[segments - 1] always exists when the tip's direction is
        // taken from the last pair.
        int segments = Math.max(2, Mth.m_14165_(length));
        float time = (float) entity.f_19797_ + partialTicks;
        Vec3[] points = new Vec3[segments + 1];

        for (int i = 0; i <= segments; i++)
        {
            double t = (double) i / segments;
            // sin(πt) is 0 at t = 0 and t = 1, pinning both ends to the straight line; the other
            // factor lays 1.5 waves along the blade and shifts them with time. At t = 0.5 the
            // envelope is 1, so the offset there can reach the full WAVE.
            double wave = WAVE * Math.sin(t * Math.PI * 3.0D - time * 0.9D) * Math.sin(Math.PI * t);

            // The point lies t of the way along end, then moves sideways by wave along across.
            points[i] = start.m_82549_(end.m_82490_(t)).m_82549_(across.m_82490_(wave));
        }

        VertexConsumer buffer = source.m_6299_(RenderType.m_110458_(TEXTURE));

        for (int i = 0; i < segments; i++)
        {
            // Each segment is stretched between neighbouring points, so the chain bends with the
            // wave.
            place(stack, buffer, light, this.model.segment, points[i], points[i + 1], true);
        }

        Vec3 end0 = points[segments];

        // The tip runs from the last point one unit further along the final segment's direction,
        // and it is not stretched, so it keeps its model length.
        place(stack, buffer, light, this.model.tip, end0, end0.m_82549_(end0.m_82546_(points[segments - 1]).m_82541_()), false);
    }

    /**
     * Draws part at from, turned so its -Z axis points toward to; with stretch, the z scale is
     * multiplied by the distance between the points. Pairs closer than 1.0E-4 are skipped because
     * their direction cannot be normalized.
     */
    private static void place(PoseStack stack, VertexConsumer buffer, int light, ModelPart part, Vec3 from, Vec3 to, boolean stretch)
    {
        Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();

        if (length < 1.0E-4D)
        {
            return;
        }

        stack.m_85836_();
        stack.m_85837_(from.f_82479_, from.f_82480_, from.f_82481_);
        stack.m_252781_(new Quaternionf().rotationTo(0.0F, 0.0F, -1.0F, (float) (delta.f_82479_ / length), (float) (delta.f_82480_ / length), (float) (delta.f_82481_ / length)));

        if (stretch)
        {
            stack.m_85841_(1.0F, 1.0F, (float) length);
        }

        part.m_104301_(stack, buffer, light, OverlayTexture.f_118083_);
        stack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(ViperaBladeEntity entity)
    {
        return TEXTURE;
    }
}
