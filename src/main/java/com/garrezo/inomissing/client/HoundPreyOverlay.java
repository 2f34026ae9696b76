package com.garrezo.inomissing.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws one arrow per recently heard position more than 48 blocks away, pinned near the screen edge and
 * pointing toward it, with a distance readout.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class HoundPreyOverlay {

    /** How long heard positions stay on screen, in ticks. */
    private static final long STALE = 40;
    /**
     * Inset in GUI pixels between the screen edge and where the arrows are drawn.
     */
    private static final int MARGIN = 18;
    private static final int RED = 0xFFC8553D;

    private static List<Vec3> where = List.of();
    /**
     * World game time of the last update; -1 means nothing is heard, which hides the overlay.
     */
    private static long heard = -1;

    private HoundPreyOverlay() {}

    /**
     * Synchronized with the read in onOverlay so the list and its timestamp change together.
     */
    public static synchronized void heard(List<Vec3> spots) {
        Minecraft mc = Minecraft.m_91087_();
        where = List.copyOf(spots); // keep our own copy
        // With no world loaded the time is 0, which makes the entries stale as soon as world time
        // passes 40.
        heard = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0;
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        heard(List.of()); // drop what was heard on the last server
        // Set after heard(...), which would otherwise leave a real or 0 timestamp in place.
        heard = -1;
    }

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Post event) {
        // Drawn once per frame, after the crosshair layer, so the arrows are not drawn for every
        // overlay.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        List<Vec3> spots;
        synchronized (HoundPreyOverlay.class) {
            spots = where;
            if (player == null || mc.f_91073_ == null || mc.f_91066_.f_92062_
                    || heard < 0 || spots.isEmpty()) return;
            // Entries older than STALE ticks are cleared here, on the render thread, not when they
            // arrive.
            if (mc.f_91073_.m_46467_() - heard > STALE) {
                where = List.of();
                return;
            }
        }

        GuiGraphics g = event.getGuiGraphics();
        Font font = mc.f_91062_;
        int width = g.m_280182_();
        int height = g.m_280206_();
        float cx = width / 2f;
        float cy = height / 2f;
        float partial = event.getPartialTick();
        Vec3 eye = player.m_20299_(partial);

        for (Vec3 spot : spots) {
            Vec3 rel = spot.m_82546_(eye);
            double dist = rel.m_82553_();
            if (dist <= 48.0) continue; // nearby positions get no arrow
            // on-screen direction as sin/-cos, projected onto the rectangle MARGIN in from the screen edge
            // (a ray from the center hits the nearer edge first)
            double bearing = Mth.m_14136_(rel.f_82481_, rel.f_82479_) * 57.2957763671875;
            // Taken relative to the player's interpolated yaw and wrapped to within ±180 before
            // conversion to radians; 0 means straight ahead, which dy = -cos turns into up on
            // screen.
            float yaw = Mth.m_14177_((float) bearing - 90f - player.m_5675_(partial)) * 0.017453292f;
            float dx = Mth.m_14031_(yaw);
            float dy = -Mth.m_14089_(yaw);
            // The smaller scale to either inset edge wins; a near-zero axis counts as never hit,
            // to avoid dividing by zero.
            float t = Math.min(Math.abs(dx) < 1e-4f ? Float.MAX_VALUE : (cx - MARGIN) / Math.abs(dx),
                    Math.abs(dy) < 1e-4f ? Float.MAX_VALUE : (cy - MARGIN) / Math.abs(dy));
            int ax = Math.round(cx + dx * t);
            int ay = Math.round(cy + dy * t);
            arrow(g, ax, ay, dx, dy);
            // Whole meters rounded, such as "53m".
            String tag = Math.round(dist) + "m";
            // pull the readout 12px back behind the arrowhead, clamped so it stays on screen
            int tx = Mth.m_14045_(ax - Math.round(dx * 12) - font.m_92895_(tag) / 2, 2, width - font.m_92895_(tag) - 2);
            int ty = Mth.m_14045_(ay - Math.round(dy * 12) - 4, 2, height - 10);
            g.m_280056_(font, tag, tx, ty, RED, true);
        }
    }

    /** A solid little arrowhead: for each step back from the tip (0-6), a row of pixels perpendicular to
     *  the heading, widening away from the tip. */
    private static void arrow(GuiGraphics g, int tipX, int tipY, float dx, float dy) {
        for (int i = 0; i < 7; i++) {
            float cx = tipX - dx * i; // step back along the heading
            float cy = tipY - dy * i;
            // Half-width grows 1,1,2,2,3,3,4 from the tip back, giving rows 3 to 9 pixels wide.
            int half = i / 2 + 1;
            for (int w = -half; w <= half; w++) {
                int px = Math.round(cx - dy * w); // perpendicular to the heading
                int py = Math.round(cy + dx * w);
                g.m_280509_(px, py, px + 1, py + 1, RED);
            }
        }
    }
}
