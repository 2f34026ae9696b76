package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.torotoro.ToroHelper;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.models.entities.ToroJarModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws a jar around an entity that has the {@link MissingEffects#TORO_JARRED} effect and is a pool.
 */
public final class ToroJar {
    /** ticks the jar takes to rise */
    private static final float RISE = 3.0F;
    /** ticks the jar takes to open at the end of the effect */
    private static final float OPEN = 8.0F;

    /**
     * A single model is built on first draw and shared by every jarred entity. Rise and open are
     * overwritten before each draw.
     */
    private static ToroJarModel<LivingEntity> model;

    private ToroJar() {
    }

    /**
     * Draws the jar for a jarred pool entity.
     *
     * @return whether anything was drawn
     */
    public static boolean drawInstead(LivingEntity entity, PoseStack stack, int light) {
        MobEffectInstance jar = entity.m_21124_(MissingEffects.TORO_JARRED.get());
        if (jar == null || !ToroHelper.isPool(entity)) {
            return false;
        }
        // The partial tick is used so that the opening and the animation move smoothly between
        // ticks.
        float partial = Minecraft.m_91087_().m_91296_();
        float remaining = jar.m_19557_() - partial;
        // over the last OPEN ticks of the effect the jar opens
        float open = Mth.m_14036_((OPEN - remaining) / OPEN, 0.0F, 1.0F);
        // Once remaining reaches 0 or below, the jar is fully open and nothing is drawn. For
        // example, remaining 8 gives open 0, and remaining 4 gives 0.5.
        if (open >= 1.0F) {
            return false;
        }
        if (model == null) {
            model = new ToroJarModel<LivingEntity>(
                    Minecraft.m_91087_().m_167973_().m_171103_(ToroJarModel.LAYER_LOCATION));
        }
        // This counts from a 100-tick effect: remaining 100 gives 0 and 97 gives 1. A longer
        // effect stays unrisen until it drops below 100, and a shorter one starts partly risen.
        model.rise = Mth.m_14036_((100.0F - remaining) / RISE, 0.0F, 1.0F);
        model.open = open;
        // The animation time follows the entity's tick counter plus the partial tick.
        model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partial, 0.0F, 0.0F);
        model.m_7695_(stack,
                Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(
                        RenderType.m_110473_(ToroJarModel.TEXTURE)),
                light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        return true;
    }
}
