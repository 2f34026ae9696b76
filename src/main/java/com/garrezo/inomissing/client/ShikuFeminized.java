package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * While the Shiku feminization effect is active, the player is drawn through the
 * renderer of the other skin model (slim instead of default, or the reverse): the
 * player's own render is cancelled and the other renderer draws the same frame.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class ShikuFeminized {
    /**
     * Reentry guard: the nested render fires this event again on the same thread.
     */
    private static boolean drawing;

    private ShikuFeminized() {}

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        // Without this the swapped draw would be cancelled and swapped again without end.
        if (drawing) return; // the nested draw below — let that frame through untouched
        if (!(player instanceof AbstractClientPlayer clientPlayer)
                || !player.m_21023_(MissingEffects.SHIKU_FEMINIZATION.get())) return;
        // Any skin model other than slim maps to slim.
        String other = "slim".equals(clientPlayer.m_108564_()) ? "default" : "slim";
        if (!(Minecraft.m_91087_().m_91290_().getSkinMap().get(other) instanceof PlayerRenderer otherRenderer)) return;
        // Nothing to swap when this is already the other renderer.
        if (otherRenderer == event.getRenderer()) return;
        // Cancelled before drawing so the original renderer skips this frame.
        event.setCanceled(true);
        drawing = true;
        try {
            // The body yaw is interpolated just as the normal render call would do it.
            float bodyYaw = Mth.m_14179_(event.getPartialTick(), player.f_19859_, player.m_146908_());
            otherRenderer.m_7392_(clientPlayer, bodyYaw, event.getPartialTick(),
                    event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
        } finally {
            drawing = false;
        }
    }
}
