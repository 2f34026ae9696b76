package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.IronCageEntity;
import com.garrezo.inomissing.models.projectiles.AmiIronFrameModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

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

public class IronCageRenderer extends EntityRenderer<IronCageEntity> {
    private static final ResourceLocation TEXTURE =
        new ResourceLocation("inomissing", "textures/models/projectiles/ami_iron_frame.png");

    /** The frame model's own height, in model units. */
    private static final float FRAME_HEIGHT = 2.5F;

    /** How high each leg arcs on its flight. */
    private static final float ARC = 1.6F;

    /** How many ticks the roof's flight takes. */
    private static final float ROOF_TICKS = 2.0F;

    private final AmiIronFrameModel<IronCageEntity> model;

    public IronCageRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new AmiIronFrameModel<>(ctx.m_174023_(AmiIronFrameModel.LAYER_LOCATION));
    }

    /**
     * Drawn only with a target; always during the first 8 ticks while the legs fly in, then culled
     * as usual.
     */
    @Override
    public boolean m_5523_(IronCageEntity entity, Frustum camera,
        double camX, double camY, double camZ) {
        // The first 8 ticks skip culling, since the legs fly in from the hands and may lie outside
        // the box.
        return entity.getTarget() != null && (entity.f_19797_ <= 8 || super.m_5523_(entity, camera, camX, camY, camZ));
    }

    @Override
    public void m_7392_(IronCageEntity entity, float yaw, float partialTick, PoseStack poses,
        MultiBufferSource buffer, int light) {
        LivingEntity holder = entity.getTarget();
        // Without a target there is nothing to wrap the cage around.
        if (holder == null) {
            return;
        }

        // The cage is drawn around the target, offset from the entity's own position.
        Vec3 at = new Vec3(
            Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
            Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
            Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
        Vec3 holding = holder.m_20318_(partialTick);

        float age = entity.f_19797_ + partialTick;
        // Squeeze lerps the margin around the target from 0.9 down to 0.12.
        float squeeze = Mth.m_14179_(entity.getSqueeze(partialTick), 0.9F, 0.12F);
        float width = holder.m_20205_() / 2.0F + squeeze;
        float legSize = width * 17.0F / 16.0F;
        // Legs are stretched to cover the target's height, never shorter than the frame.
        float legLength = Math.max(1.0F, (holder.m_20206_() + 0.3F) / FRAME_HEIGHT);

        VertexConsumer buf = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        poses.m_85836_();
        float unit = 1.0F / AkumaSpawnSize.get(entity);
        // Undoes the entity's spawn size so the cage matches the target rather than the entity's
        // scale.
        poses.m_85841_(unit, unit, unit);
        poses.m_85837_(holding.f_82479_ - at.f_82479_, holding.f_82480_ - at.f_82480_, holding.f_82481_ - at.f_82481_);
        for (int leg = 0; leg < 4; leg++) {
            float due = leg < 2 ? 0.0F : 3.0F;
            // The first two legs fly over ticks 0–8, the other two over ticks 3–8; arrived is the
            // fraction done.
            float arrived = (age - due) / (8.0F - due);
            if (arrived < 0.0F) {
                continue;
            }
            float angle = leg * ((float) Math.PI / 2.0F);
            // Legs sit at 90° steps on a circle of radius legSize around the target.
            Vec3 to = new Vec3(Mth.m_14031_(angle) * legSize, 0.0, Mth.m_14089_(angle) * legSize);
            poses.m_85836_();
            if (arrived >= 1.0F) {
                poses.m_85837_(to.f_82479_, to.f_82480_, to.f_82481_);
                poses.m_252781_(Axis.f_252436_.m_252961_(angle));
            } else {
                // Smoothstep from the hand to the leg's spot, arcing up on the way.
                float part = arrived * arrived * (3.0F - 2.0F * arrived);
                // Legs start half a block below the hand position.
                Vec3 topOfWaist = new Vec3(entity.handOf(leg)).m_82492_(0.0, 0.5, 0.0);
                Vec3 showing = topOfWaist.m_82549_(to.m_82546_(topOfWaist).m_82490_(part))
                    .m_82520_(0.0, ARC * Mth.m_14031_((float) Math.PI * arrived), 0.0);
                poses.m_85837_(showing.f_82479_, showing.f_82480_, showing.f_82481_);
                // Spins once about Y while in the air, landing square to the cage.
                poses.m_252781_(Axis.f_252436_.m_252961_(angle + 2.0F * (float) Math.PI * (1.0F - part)));
                poses.m_252781_(Axis.f_252529_.m_252961_(0.5F * (1.0F - arrived)));
            }
            // The negative X and Y scale follows the model's flipped axes; legLength stretches the
            // leg vertically.
            poses.m_85841_(-width, -legLength, 1.0F);
            this.model.m_7695_(poses, buf, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            poses.m_85849_();
        }

        if (age >= 8.0F) {
            // The roof begins after tick 8, once all legs have landed, and takes ROOF_TICKS to
            // slide in.
            float falling = Math.min(1.0F, (age - 8.0F) / ROOF_TICKS);
            poses.m_85836_();
            // The roof slides in over the top of the legs.
            poses.m_85837_(0.0, FRAME_HEIGHT * legLength, -legSize - (1.0F - falling) * 2.0F * width);
            poses.m_252781_(Axis.f_252529_.m_252977_(90.0F));
            poses.m_85841_(-width, -(2.0F * legSize / FRAME_HEIGHT), 1.0F);
            this.model.m_7695_(poses, buf, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            poses.m_85849_();
        }

        poses.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(IronCageEntity entity) {
        return TEXTURE;
    }

}
