/*
 * Draws a full-screen splat texture after the vignette overlay whenever the local player has the
 * spat-on effect. Its opacity comes from the effect's remaining duration, so it fades out over the
 * last 20 ticks.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Draws a spit splatter over the screen after the vignette while the local player is spat on,
// fading out as the effect runs out.
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class AlpacaSpitSplat {
    private static final ResourceLocation SPLAT
            = new ResourceLocation("inomissing", "textures/misc/alpaca_spit_splat.png");

    // Remaining effect ticks over which the splat fades out
    private static final float FADE = 20.0F;

    // Highest opacity of the splat
    private static final float MOST = 0.9F;

    private AlpacaSpitSplat() {
    }

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Post event) {
        // This event fires for every overlay, so the filter draws the splat only once per frame,
        // right after the vignette.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.VIGNETTE.id())) return;

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        MobEffectInstance effect = player == null ? null : player.m_21124_(MissingEffects.SPAT_ON.get());
        if (effect == null) return;

        // Remaining ticks minus the partial tick, divided by FADE, clamped to 0..1 and scaled by
        // MOST: 30 ticks left gives 0.9, and 10 ticks left with partial 0 gives 0.45.
        float alpha = MOST * Mth.m_14036_((effect.m_19557_() - event.getPartialTick()) / FADE, 0.0F, 1.0F);
        if (alpha <= 0.0F) return;

        GuiGraphics graphics = event.getGuiGraphics();
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The alpha in the shader color fades the texture; it is reset afterwards so later
        // overlays draw at full opacity.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        // The texture size is passed equal to the drawn size, so the whole image is stretched once
        // across the scaled screen.
        graphics.m_280163_(SPLAT, 0, 0, 0.0F, 0.0F, width, height, width, height);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }
}
