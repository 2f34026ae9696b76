package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.abilities.toshitoshi.ChildSelfAbility;
import com.garrezo.inomissing.init.MissingEffects;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Draws the aged look over an entity that is aged or in its old self, fading it in and
 * bending the body into an aged pose.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class JukuAgedLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation AGED = new ResourceLocation("inomissing", "textures/models/morphs/juku_aged.png");

    // Ticks the aged look takes to fade in.
    private static final float FADE = 3f;

    // Tick at which each entity was first seen aged.
    private static final Map<LivingEntity, Integer> SEEN = new WeakHashMap<>();

    public JukuAgedLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    // How far the aged look has faded in, from 0 to 1; forgets the entity once it is no longer aged.
    private static float weight(LivingEntity entity, float tick) {
        if (!entity.m_21023_((MobEffect) MissingEffects.AGED.get()) && !ChildSelfAbility.inOldSelf(entity)) {
            SEEN.remove(entity);

            return 0f;
        }

        // Worked example: first seen at tick 100, now tick 101 with partial 0.5, giving 1.5 / 3 =
        // 0.5. From tick 102 onward the weight is capped at 1.
        return Mth.m_14036_((entity.f_19797_ - SEEN.computeIfAbsent(entity, living -> living.f_19797_) + tick) / FADE, 0f, 1f);
    }

    /**
     * Bends humanoid models into the aged pose, weighted by the fade.
     */
    @SubscribeEvent
    public static void registerJukuAgedPose(FMLClientSetupEvent event) {
        PlayerPoses.register((entity, model) -> {
            if (!(model instanceof HumanoidModel body)) {
                return;
            }

            // The pose hook receives no partial tick, so it takes the one from the client.
            float weight = weight(entity, Minecraft.m_91087_().m_91296_());

            if (weight > 0f) {
                AgeLooks.aged(body, weight);
            }
        });
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limb, float limbAmount, float partial, float age, float yaw, float pitch) {
        // The weight is worked out before the invisibility check, so SEEN keeps being updated or
        // cleared while the entity is invisible.
        float weight = weight(entity, partial);

        if (entity.m_20145_()) {
            return;
        }

        if (weight <= 0f) {
            return;
        }

        // The fade weight is used as the alpha, so the aged texture blends in over FADE ticks.
        m_117386_().m_7695_(pose, buffers.m_6299_(RenderType.m_110473_(AGED)), light, LivingEntityRenderer.m_115338_(entity, 0.0F), 1, 1, 1, weight);
    }
}
