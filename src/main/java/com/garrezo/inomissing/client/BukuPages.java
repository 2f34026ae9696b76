package com.garrezo.inomissing.client;

import com.garrezo.inomissing.entities.BukuBookEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Buku-Buku's page overlays, client-side. A nearby sight or mark book fades the
 * world texture over the screen; otherwise, while the illusion or shut effect is
 * on the player, the screen is covered by a drawn page of paper with lines of ink.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class BukuPages {
    private BukuPages() {}

    private static final ResourceLocation WORLD = new ResourceLocation("inomissing",
            "textures/gui/buku_world.png");
    /**
     * Packed ARGB colours for the paper page, its side edges, the ink lines and the red block.
     */
    private static final int PAPER = -857912;
    private static final int EDGE = -1780054;
    private static final int INK = -9807288;
    private static final int RED = -8773066;

    /**
     * Smoothstep of at between start and end, clamped to 0..1. For a range of 6 to 8, at 6.5 gives
     * fade 0.25 and a result of 0.0625 * 2.5 = 0.15625, and at 7 gives 0.5. Equal start and end
     * would divide by zero.
     */
    private static float smooth(float start, float end, float at) {
        float fade = Mth.m_14036_((at - start) / (end - start), 0f, 1f);
        return fade * fade * (3f - 2f * fade);
    }

    /**
     * The world texture's opacity this frame, or a negative value when no sight or
     * mark book is on the player. Sight books fade in between ticks 6 and 8, mark
     * books between ticks 5 and 6; both fade out again once the book shuts.
     */
    private static float world(LocalPlayer player, float partialTick) {
        // Starting at -1 means "no book found". A book that is present but fully faded returns 0,
        // and callers treat the two cases differently.
        float best = -1f;
        // Searches a box grown by 2 plus the player's height, keeping only sight or mark books for
        // which isOn(player) is true.
        for (BukuBookEntity shape : player.m_9236_().m_6443_(BukuBookEntity.class,
                player.m_20191_().m_82400_(2.0 + player.m_20206_()),
                entity -> entity.isOn(player)
                        && (entity.use() == BukuBookEntity.Use.SIGHT
                        || entity.use() == BukuBookEntity.Use.MARK))) {
            float at = shape.f_19797_ + partialTick;
            // A shutAt value above 0 starts the fade-out. Mark books fade out over ticks limit+2
            // to limit+4; sight books fade out over ticks limit to limit+1.5.
            int limit = shape.shutAt();
            float held = shape.use() == BukuBookEntity.Use.MARK
                    ? smooth(5f, 6f, at) * (limit > 0 ? 1f - smooth(limit + 2f, limit + 4f, at) : 1f)
                    : smooth(6f, 8f, at) * (limit > 0 ? 1f - smooth(limit, limit + 1.5f, at) : 1f);
            // When several books match, the most opaque one wins.
            best = Math.max(best, held);
        }
        return best;
    }

    /** Whether the player carries the illusion or the shut effect. */
    private static boolean page(LocalPlayer player) {
        return player.m_21023_(MissingEffects.BUKU_ILLUSION.get())
                || player.m_21023_(MissingEffects.BUKU_SHUT.get());
    }

    @SubscribeEvent
    public static void onBukuHand(RenderHandEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        float held = world(player, event.getPartialTick());
        // && binds tighter than ||, so the hand is hidden when the world texture is fully opaque,
        // or when no book is present and a page effect is active.
        if (held >= 1f || held < 0f && page(player)) {
            event.setCanceled(true);
        }
    }

    /**
     * Runs at highest priority so the overlay is drawn before other GUI handlers.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBukuScreen(RenderGuiEvent.Pre event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        GuiGraphics graphics = event.getGuiGraphics();
        int width = graphics.m_280182_();
        int height = graphics.m_280206_();
        float held = world(player, event.getPartialTick());
        if (held > 0f) {
            RenderSystem.enableBlend();
            graphics.m_280246_(1f, 1f, 1f, held);
            // Stretches the whole 512x288 texture over the screen at the faded alpha; the colour
            // is reset afterwards so later GUI drawing is not tinted.
            graphics.m_280411_(WORLD, 0, 0, width, height, 0, 0, 512, 288, 512, 288);
            graphics.m_280246_(1f, 1f, 1f, 1f);
            RenderSystem.disableBlend();
        } else if (held != 0f && page(player)) {
            PoseStack pose = graphics.m_280168_();
            pose.m_85836_();
            graphics.m_280509_(0, 0, width, height, PAPER);
            graphics.m_280509_(0, 0, 10, height, EDGE);
            graphics.m_280509_(width - 10, 0, width, height, EDGE);
            // Text starts a sixth of the width in from each side, inside the 10-pixel edge bars.
            int inset = width / 6;
            int right = width - inset;
            // The red block spans y 28 to 50. Lines starting above y 52 shift 28 pixels right,
            // leaving a 6-pixel gap after the block.
            graphics.m_280509_(inset, 28, inset + 22, 50, RED);
            // Lines are drawn every 9 pixels from y 30 down to 24 pixels above the bottom.
            for (int line = 0, y = 30; y < height - 24; line++, y += 9) {
                int left = y < 52 ? inset + 28 : inset;
                // Each line is shortened by line*37 mod 61 pixels (line 1 by 37, line 2 by 13),
                // and every seventh line loses a further half of the text width.
                int across = right - line * 37 % 61 - (line % 7 == 6 ? (right - inset) / 2 : 0);
                // Every line keeps at least 12 pixels of ink.
                graphics.m_280509_(left, y, Math.max(left + 12, across), y + 3, INK);
            }
            pose.m_85849_();
        }
    }
}
