/*
 * Draws two full-screen tinted overlays whose strength follows how long ago a gesture started.
 * visionCast and senrigan store the local player's f_19797_ in shared static fields. They are
 * called from GiroFirstPerson.ARMS when those gestures are picked. onOverlay reads the age since
 * each start, turns it into an alpha and draws the frame, then the veil, after the vignette
 * overlay.
 */
package com.garrezo.inomissing.client;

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
 * First-person screen overlays after the vignette: a lilac frame while Vision Cast builds (and
 * while the player sees through), and a pale shut-eye veil while Senrigan lasts.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class GiroSightFrame {

    private static final ResourceLocation FRAME = new ResourceLocation("inomissing",
            "textures/gui/giro_sight_frame.png");
    private static final ResourceLocation VEIL = new ResourceLocation("inomissing",
            "textures/gui/giro_shut_veil.png");

    /** Hex #D6A0FF — seen-through lilac. */
    private static final float[] LILAC = {0xD6 / 255f, 0xA0 / 255f, 0xFF / 255f};
    /** Hex #ECF4FF — shut-eye pale fade. */
    private static final float[] SHUT = {0xEC / 255f, 0xF4 / 255f, 0xFF / 255f};

    /**
     * Starting at −100 makes the age at least 100 from the outset, which is past both windows, so
     * nothing plays until a gesture starts.
     */
    private static float castStarted = -100;
    private static float senriganStarted = -100;

    private GiroSightFrame() {
    }

    /** Called when the Vision Cast gesture starts; the lilac frame starts with the cast. */
    public static void visionCast() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null)
            castStarted = player.f_19797_;
    }

    /**
     * Starts the veil window. With no local player the old start is kept.
     */
    public static void senrigan() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null)
            senriganStarted = player.f_19797_;
    }

    private static float smooth(float edge0, float edge1, float value) {
        float x = Mth.m_14036_((value - edge0) / (edge1 - edge0), 0.0F, 1.0F);
        return x * x * (3 - 2 * x);
    }

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Post event) {
        // Post fires for every overlay; filtering to the vignette draws once per frame, on top of
        // it.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.VIGNETTE.id()))
            return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || !mc.f_91066_.m_92176_().m_90612_())
            return;

        // After the cast the frame stays at a lower strength while the player sees through.
        float now = player.f_19797_ + event.getPartialTick();
        float castAge = now - castStarted;
        float frame = 0;
        // The cast peaks near 0.9 after tick 5, then dips to about 0.55 by tick 8, matching the
        // steady see-through value that follows. At age 7 it is 0.9 − 0.35 × 0.5 = 0.725. A
        // negative age, from a counter below the stored start, also skips the window.
        if (castAge >= 0 && castAge < 8)
            frame = .9F * smooth(4, 5, castAge) - .35F * smooth(6, 8, castAge);
        else if (GiroSight.seesThrough(player))
            frame = .55F;

        float senriganAge = now - senriganStarted;
        // Holds at 0.7 from age 5 to 13. At 14.5 it is 0.7 × (1 − 0.5) = 0.35.
        float veil = senriganAge >= 0 && senriganAge < 16
                ? .7F * smooth(2, 5, senriganAge) * (1 - smooth(13, 16, senriganAge)) : 0;

        GuiGraphics g = event.getGuiGraphics();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        // The veil is drawn second, so it lies over the frame.
        draw(g, FRAME, LILAC, frame, w, h);
        draw(g, VEIL, SHUT, veil, w, h);
    }

    private static void draw(GuiGraphics g, ResourceLocation texture, float[] rgb, float alpha, int w, int h) {
        // A zero alpha returns before any render state is touched.
        if (alpha <= 0)
            return;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(rgb[0], rgb[1], rgb[2], alpha);
        g.m_280163_(texture, 0, 0, 0, 0, w, h, w, h);
        // Resetting the colour and blend stops the tint leaking into overlays drawn later.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.disableBlend();
    }
}
