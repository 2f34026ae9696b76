/*
 * Draws the comb through the parent renderer, then, while the colony value is not negative, ten
 * hornets for each held entity. Each hornet's progress runs from 0 to 1 over five units of colony
 * age, staggered by index, and carries it from the comb to the middle of the held entity. Once
 * there, it circles the entity in a ring sized from that entity's width. Each hornet is drawn by
 * SuNestRenderer.hornet using this renderer's own model.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.PinkHornetEntity;
import com.garrezo.inomissing.entities.SilkPrisonEntity;
import com.garrezo.inomissing.entities.SuGroundEntity;
import com.garrezo.inomissing.models.entities.PinkHornetModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the comb prison and, once its colony has started, a swarm of hornets
 * flying in to circle each held entity.
 */
public class SuGroundRenderer extends AtoGaleriaRenderer {
    private static final ResourceLocation COMB =
        new ResourceLocation("inomissing", "textures/models/projectiles/su_comb.png");
    /**
     * Hornets per held entity; it also divides the full circle, so their orbit phases are evenly
     * spaced.
     */
    private static final int SWARM = 10;
    private static final float MOUTH = 1.0F;
    private final PinkHornetModel<PinkHornetEntity> hornet;

    public SuGroundRenderer(EntityRendererProvider.Context context) {
        super(context, COMB);
        this.hornet = new PinkHornetModel<>(context.m_174023_(PinkHornetModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(SilkPrisonEntity entity, float yaw, float partialTick, PoseStack stack,
                        MultiBufferSource source, int light) {
        super.m_7392_(entity, yaw, partialTick, stack, source, light);
        float age = ((SuGroundEntity) entity).colony(partialTick);
        if (age < 0.0F) {
            return; // no colony yet: only the comb is drawn
        }
        for (LivingEntity rider : entity.held()) {
            // The target is the held entity's interpolated position relative to the comb, raised
            // to 55% of its height.
            Vec3 own = rider.m_20318_(partialTick).m_82546_(entity.m_20182_())
                .m_82520_(0.0, rider.m_20206_() * 0.55, 0.0);
            // Light is taken at the held entity's block, where the swarm ends up, not at the
            // comb's block.
            int swarmLight = LevelRenderer.m_109541_(rider.m_9236_(), rider.m_20183_());
            for (int index = 0; index < SWARM; index++) {
                // Start times are staggered: at age 2, hornet 0 has served 0.4 and hornet 9 has
                // jump 0.65 and served 0.13; every hornet reaches 1 by age 6.35.
                float jump = age - index * 0.15F;
                float served = Mth.m_14036_(jump / 5.0F, 0.0F, 1.0F);
                float wander = age * 0.55F + index * 2.0F * (float) Math.PI / SWARM;
                // The ring radius grows with served, up to 60% of the entity's width plus 0.25,
                // and differs by up to 0.2 between hornets.
                float waist = served * (rider.m_20205_() * 0.6F + 0.25F
                    + 0.2F * Mth.m_14031_(index * 2.4F));
                // Flies from the comb towards the held entity, then circles it.
                float flockX = (float) own.f_82479_ * served + Mth.m_14089_(wander) * waist;
                // Height blends from 1 at the comb to the target height, adds a per-hornet offset,
                // and adds an arc that peaks at 0.8 when served is 0.5.
                float flockY = Mth.m_14179_(served, 1.0F, (float) own.f_82480_)
                    + Mth.m_14031_(index * 1.9F) * rider.m_20206_() * 0.4F * served
                    + Mth.m_14031_(served * (float) Math.PI) * 0.8F;
                float flockZ = (float) own.f_82481_ * served + Mth.m_14031_(wander) * waist;
                // Faces the target while in flight, then along its orbit.
                float beeYaw = served < 1.0F ? (float) Math.atan2(-own.f_82479_, own.f_82481_) : wander;
                // Animation time is offset by 7 ticks per index so the hornets' animations are out
                // of step; each is drawn at 0.7 size.
                SuNestRenderer.hornet(this.hornet, stack, source, swarmLight,
                    entity.f_19797_ + partialTick + index * 7.0F,
                    flockX, flockY, flockZ, beeYaw, 0.7F);
            }
        }
    }
}
