package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.matomato.MatoClient;
import com.garrezo.inomissing.abilities.matomato.MatoMarks;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * HUD for Mato marks: each heard mark orbits the crosshair in the direction
 * it lies, labelled with its distance in blocks. A mark whose position is
 * unknown is shown only as its hand label with a question mark.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class MatoMarkOverlay {
    /** Orbit radius around the crosshair, pixels. */
    private static final int RING = 34;
    /** Ticks without a new update after which the marks are dropped. */
    private static final long STALE = 60L;

    private MatoMarkOverlay() {}

    /** Stores one update for each hand, stamped with the current world time. */
    public static void heard(boolean[] present, int[] dimension, long[] age, @Nullable Vec3[] position) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Without a loaded level the stamp is 0, so the staleness check against world time may
        // drop the marks on the next frame.
        long time = minecraft.f_91073_ != null ? minecraft.f_91073_.m_46467_() : 0L;
        for (MatoMarks.Hand hand : MatoMarks.Hand.values()) {
            MatoClient.set(hand,
                    present[hand.ordinal()], dimension[hand.ordinal()],
                    age[hand.ordinal()], position[hand.ordinal()], time);
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clear the heard marks when leaving the world.
        MatoClient.reset();
    }

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Post event) {
        // Draws once per frame, after the crosshair layer, so the marks sit on top of it.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) return;
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        // The hidden-GUI setting also hides the marks.
        if (player == null || minecraft.f_91073_ == null || minecraft.f_91066_.f_92062_) return;
        // A negative heard time means nothing has been heard since the last reset.
        if (MatoClient.heard() < 0L) return;
        // Older than STALE ticks: drop every mark at once and draw nothing this frame.
        if (minecraft.f_91073_.m_46467_() - MatoClient.heard() > STALE) {
            MatoClient.reset();
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        Font font = minecraft.f_91062_;
        int mx = graphics.m_280182_() / 2;
        int my = graphics.m_280206_() / 2;
        MatoMarks.Hand active = MatoMarks.active(player);
        Vec3 eye = player.m_20299_(event.getPartialTick());

        for (MatoMarks.Hand hand : MatoMarks.Hand.values()) {
            if (!MatoClient.has(hand)) continue;
            int rgb = MatoMarkSign.colour(hand.ordinal());
            // The held hand is drawn opaque; the other at about half alpha (0x88).
            int alpha = hand == active ? 0xFF : 0x88;
            int color = (alpha << 24) | rgb;
            String name = hand == MatoMarks.Hand.RIGHT ? "R" : "L";
            Vec3 at = MatoClient.where(hand);
            if (at == null) {
                // Position unknown: show only the hand's label below the crosshair.
                int y = my + RING + 6 + 10 * hand.ordinal();
                graphics.m_280614_(font, Component.m_237113_(name + " ?"),
                        mx - font.m_92895_(name + " ?") / 2, y, color, true);
                continue;
            }
            Vec3 to = at.m_82546_(eye);
            // atan2(z, x) minus 90 degrees gives yaw measured like the player's; a mark straight
            // along +z gives 0.
            float worldYaw = (float) (Mth.m_14136_(to.f_82481_, to.f_82479_) * 57.2957763671875) - 90.0f;
            // Wrapped to [-180, 180); 0 means dead ahead and sits straight above the crosshair.
            float screenAngle = Mth.m_14177_(worldYaw - player.m_5675_(event.getPartialTick()));
            float radians = screenAngle * 0.017453292f;
            int x = mx + Math.round(Mth.m_14031_(radians) * RING);
            // Screen y grows downward, so it is subtracted: ahead points up, behind points down.
            int y = my - Math.round(Mth.m_14089_(radians) * RING);

            // A 5 by 5 coloured square behind a 3 by 3 white core.
            graphics.m_280509_(x - 2, y - 2, x + 3, y + 3, color);
            graphics.m_280509_(x - 1, y - 1, x + 2, y + 2, (alpha << 24) | 0xFFFFFF);
            // Distance from the eye, rounded to whole blocks.
            String label = name + " " + Math.round(to.m_82553_());
            graphics.m_280056_(font, label,
                    x + Math.round(Mth.m_14031_(radians) * 8) - font.m_92895_(label) / 2,
                    y - Math.round(Mth.m_14089_(radians) * 8) - 4, color, true);
        }
    }
}
