package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.models.entities.KuriCaramelModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the caramel model over entities with a caramel effect, and the steam fog for a camera entity
 * that has the steam effect.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class KuriCaramelLook {

    /** Far fog distance while in steam. */
    private static final float MIST = 12;

    /** The hitbox size the caramel model is built for. */
    private static final float BOX_WIDTH = 0.6f;
    /**
     * Height of the reference hitbox; an entity 1.8 tall is drawn at a vertical scale of 1.
     */
    private static final float BOX_HEIGHT = 1.8f;

    /** How much deeper the full caramel is drawn on a non-player entity. */
    private static final float MOB_DEPTH = 1.7f;

    private static KuriCaramelModel<LivingEntity> model;

    private KuriCaramelLook() {
    }

    @SubscribeEvent
    public static void onCaramelDrawn(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // Full caramel covers the whole body; the feet effect alone still draws the model, only
        // partly.
        boolean cubed = entity.m_21023_(MissingEffects.KURI_CARAMEL.get());

        if (!cubed && !entity.m_21023_(MissingEffects.KURI_CARAMEL_FEET.get())) {
            return;
        }
        // Invisible entities get no caramel.
        if (entity.m_20145_()) {
            return;
        }
        // Baked lazily on first draw, when the entity model set is available.
        if (model == null) {
            model = new KuriCaramelModel<>(Minecraft.m_91087_().m_167973_().m_171103_(KuriCaramelModel.LAYER_LOCATION));
        }

        /* Scale the model from the reference hitbox to the entity's own width and height. */
        float footprint = entity.m_20205_() / BOX_WIDTH;
        PoseStack pose = event.getPoseStack();

        // Every transform below is undone by the pop at the end, so later renders see the stack
        // unchanged.
        pose.m_85836_();
        // Turn to the body yaw blended between last and current tick, as the entity renderer does.
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f - Mth.m_14179_(event.getPartialTick(), entity.f_20884_, entity.f_20883_)));
        /* Non-player entities fully covered in caramel get a deeper model. */
        boolean deep = cubed && !(entity instanceof Player);
        // With a footprint of 1.5, a deep model gets a depth of 1.5 × 1.7 = 2.55.
        pose.m_85841_(footprint, entity.m_20206_() / BOX_HEIGHT, deep ? footprint * MOB_DEPTH : footprint);
        // Flip into the model's upside-down space; the shift after it puts the feet back on the
        // ground.
        pose.m_85841_(-1.0f, -1.0f, 1.0f);
        pose.m_252880_(0.0f, -1.501f, 0.0f);
        // Full caramel draws the whole model; otherwise only the feet part.
        model.whole(cubed);

        VertexConsumer buffer = event.getMultiBufferSource().m_6299_(RenderType.m_110473_(KuriCaramelModel.TEXTURE));
        // Drawn at 0.82 alpha so the entity shows through.
        model.m_7695_(pose, buffer, event.getPackedLight(), OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 0.82f);
        pose.m_85849_();
    }

    /* ==================== Fog ==================== */

    private static boolean inSteam(ViewportEvent event) {
        // Only when the camera is in open air, so water, lava and powder snow keep their own fog.
        return event.getCamera().m_90592_() instanceof LivingEntity living
                && living.m_21023_(MissingEffects.KURI_STEAM.get())
                && event.getCamera().m_167685_() == FogType.NONE;
    }

    /** Pulls the fog in close while in steam. */
    @SubscribeEvent
    public static void onSteamMist(ViewportEvent.RenderFog event) {
        // Only ever pulls fog closer; a far plane already under 12 is left alone.
        if (inSteam(event) && event.getFarPlaneDistance() > MIST) {
            // Near plane at 12 × 0.2 = 2.4.
            event.setNearPlaneDistance(MIST * 0.2f);
            event.setFarPlaneDistance(MIST);
            // Cancelling makes the game use the distances set here.
            event.setCanceled(true);
        }
    }

    /** Blends the fog colour towards a light grey, never darker than a set minimum. */
    @SubscribeEvent
    public static void onSteamColour(ViewportEvent.ComputeFogColor event) {
        if (!inSteam(event)) {
            return;
        }
        // The brightest channel, scaled by 0.88 and floored at 0.3; a black fog still turns 0.3 ×
        // 2 / 3 = 0.2 grey.
        float luma = Math.max(0.3f, 0.88f * Math.max(event.getRed(), Math.max(event.getGreen(), event.getBlue())));
        // Two parts grey to one part the original colour.
        event.setRed((event.getRed() + luma * 2) / 3);
        event.setGreen((event.getGreen() + luma * 2) / 3);
        event.setBlue((event.getBlue() + luma * 2) / 3);
    }
}
