package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.models.entities.AmeSyrupHoldModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Draws the syrup enclosing {@link MissingEffects#AME_HELD} targets : growing, then shrinking coat of {@link AmeSyrupHoldModel}. Client-only render work. */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class AmeSyrupHold {
    /** Ticks to reach full size / to vanish. */
    private static final float GROW = 3f, SHRINK = 4f;

    /** Tick count at which each entity was first rendered with the effect; the grow clock starts there. */
    private static final Map<LivingEntity, Integer> SEEN = new WeakHashMap<>();

    private static AmeSyrupHoldModel<LivingEntity> model;

    private AmeSyrupHold() {}

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();
        MobEffectInstance held = entity.m_21124_(MissingEffects.AME_HELD.get());
        // Once the effect is gone or the entity is invisible, its start tick is dropped, so a
        // later hold grows in again from zero.
        if(held == null || entity.m_20145_()) {
            SEEN.remove(entity);
            return;
        }

        // Grows in from the first seen tick and shrinks out as the effect's remaining duration runs down.
        float age = entity.f_19797_ - SEEN.computeIfAbsent(entity, e -> e.f_19797_) + event.getPartialTick();
        // Size is the smaller of the grow-in and shrink-out ramps, clamped to 0..1. For example,
        // with 2 ticks remaining it is at most 2 / 4 = 0.5.
        float grow = Mth.m_14036_(Math.min(age / GROW, (held.m_19557_() - event.getPartialTick()) / SHRINK), 0, 1);
        if(grow <= 0) return;

        // Baked lazily on first use, once the client's model set is available.
        if(model == null) model = new AmeSyrupHoldModel<>(Minecraft.m_91087_().m_167973_().m_171103_(AmeSyrupHoldModel.LAYER_LOCATION));

        // Fit the player-sized model to the entity's real dimensions.
        float sx = entity.m_20205_() / 0.6f, sy = entity.m_20206_() / 1.8f;
        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        // X and Y are negated, flipping the model the way living renderers do; Z keeps its sign so
        // the depth scale stays positive.
        pose.m_85841_(-sx, -sy, sx);
        // Shifts the model down by about 1.5 to match the usual living model offset; the extra
        // 0.001 is included.
        pose.m_252880_(0, -1.501f, 0);
        model.grow = grow;
        model.m_6973_(entity, 0, 0, entity.f_19797_ + event.getPartialTick(), 0, 0);
        model.m_7695_(pose, event.getMultiBufferSource().m_6299_(RenderType.m_110473_(AmeSyrupHoldModel.TEXTURE)),
            event.getPackedLight(), OverlayTexture.f_118083_, 1, 1, 1, 1);
        // Pops the pose pushed above so the transforms do not leak into later rendering.
        pose.m_85849_();
    }
}
