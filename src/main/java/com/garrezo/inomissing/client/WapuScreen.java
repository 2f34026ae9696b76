package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.wapuwapu.ReflexWarpAbility;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * HUD warp flash drawn after the vignette overlay, as screen-edge streaks.
 * Two cues, color-coded:
 *   - CYAN : fading out right after the player's OWN Wapu warp.
 *   - VIOLET: held while a reflex warp is up for the player.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class WapuScreen {

    private WapuScreen() {}

    private static final ResourceLocation LINES =
        new ResourceLocation("inomissing", "textures/gui/wapu_warp_lines.png");

    private static final float[] CYAN = {0.47843137f, 0.9411765f, 1.0f};
    private static final float[] VIOLET = {0.5882353f, 0.43137255f, 0.9411765f};

    /** Peak intensity of the own-warp flash. */
    private static final float WARP_PEAK = 0.70f;
    /** Ticks the own-warp flash takes to fade out. */
    private static final float WARP_TICKS = 5f;
    /** Constant violet intensity while a reflex warp is up. */
    private static final float GUARD = 0.22f;

    private static float smooth(float e0, float e1, float x) {
        // Clamps to 0..1 before the cubic, so inputs outside e0..e1 hold at 0 or 1; e0 equal to e1
        // would divide by zero.
        float t = Mth.m_14036_((x - e0) / (e1 - e0), 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Post event) {
        // Drawing only after the vignette overlay keeps the flash to once per frame; every other
        // overlay's Post event returns here.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.VIGNETTE.id())) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Skips the flash in third person and when no player exists, so it shows only from the
        // player's own view.
        if (player == null || !mc.f_91066_.m_92176_().m_90612_()) return;

        float pt = event.getPartialTick();
        float t = WapuFade.sinceOwnWarp(pt);                           // ticks since the player's own warp
        // Smoothstep fade from WARP_PEAK to 0 over WARP_TICKS; at t = 2.5 the smoothstep is 0.5,
        // giving 0.35. From t = 5 on the flash is fully off.
        float ownB = t < WARP_TICKS ? WARP_PEAK * (1f - smooth(0f, WARP_TICKS, t)) : 0f;
        float refB = ReflexWarpAbility.up(player) != null ? GUARD : 0f; // while a reflex warp is up
        if (ownB <= 0f && refB <= 0f) return;

        // On a tie the own-warp cyan wins; the alpha is the larger of the two, so the cues never
        // add up.
        float[] c = ownB >= refB ? CYAN : VIOLET;                      // whoever is dominant picks the color
        GuiGraphics graphics = event.getGuiGraphics();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(c[0], c[1], c[2], Math.max(ownB, refB));
        graphics.m_280163_(LINES, 0, 0, 0f, 0f, w, h, w, h);          // stretched to fill the screen
        // Shader color and blend are global render state, so they are reset for overlays drawn
        // later.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
