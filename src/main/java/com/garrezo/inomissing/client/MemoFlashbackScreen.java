/*
 * Covers the screen in a sepia film-strip look while the local player has the FLASHBACK effect.
 * Runs at highest priority on the GUI pre-render pass, before the normal GUI is drawn. Draws an
 * opaque dark bar at the top and bottom, a see-through tint between them, and a row of light holes
 * along each bar that slides left as the player's tick count rises.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws a sepia film strip over the screen while the player has {@link MissingEffects#FLASHBACK}.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class MemoFlashbackScreen {

    /**
     * The high byte is alpha, 0x88, so the world still shows through the tint. FILM and HOLE use
     * 0xFF, which makes them opaque.
     */
    private static final int SEPIA = 0x88C8A06A;

    private static final int FILM = 0xFF0E0E10;

    private static final int HOLE = 0xFFC8C8CC;

    private MemoFlashbackScreen() {

    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onFlashbackScreen(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91074_ == null || !mc.f_91074_.m_21023_(MissingEffects.FLASHBACK.get())) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        int width = graphics.m_280182_();
        int height = graphics.m_280206_();
        // Bar height is a tenth of the screen height but never less than 12. A height of 480 gives
        // 48; a height of 100 gives 12.
        int film = Math.max(12, height / 10);

        /* Sepia tint between the dark film bars at the top and bottom. */
        graphics.m_280509_(0, film, width, height - film, SEPIA);
        graphics.m_280509_(0, 0, width, film, FILM);
        graphics.m_280509_(0, height - film, width, height, FILM);

        /* Sprocket holes scroll along both bars. */
        int drift = (int) ((mc.f_91074_.f_19797_ * 2L) % 20L);

        // Starting at -drift shifts the whole row left. At tick 13, drift is 26 % 20 = 6, so the
        // first hole spans x = 0 to 8. Each 20-pixel step draws an 8 by 6 hole, centred in its
        // bar.
        for (int x = -drift; x < width; x += 20) {
            graphics.m_280509_(x + 6, film / 2 - 3, x + 14, film / 2 + 3, HOLE);
            graphics.m_280509_(x + 6, height - film / 2 - 3, x + 14, height - film / 2 + 3, HOLE);
        }
    }
}
