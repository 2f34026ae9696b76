package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client view of a swallowed entity: swallowed entities are not drawn,
 * and the swallowed local player sees a dark screen with a label and
 * cannot move, jump, sneak or use interaction keys.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class PokeSwallowedView {

    private static final int BLACK = 0xFF0A0705;
    private static final int TEXT = 0xFFB9A98F;

    private PokeSwallowedView() {}

    private static boolean inside() {
        // False before a player exists, so the hooks below are inert on menus.
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ != null && mc.f_91074_.m_21023_(MissingEffects.POKE_SWALLOWED.get());
    }

    /** Swallowed entities are not rendered at all. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onSwallowedDrawn(RenderLivingEvent.Pre<?, ?> event) {
        // Applies to every living entity with the effect, the local player included, and cancels
        // before other listeners at normal priority.
        if (event.getEntity().m_21023_(MissingEffects.POKE_SWALLOWED.get())) {
            event.setCanceled(true);
        }
    }

    /** Runs after all other HUD drawing, covers the screen and draws the
     *  swallowed label in its centre. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScreen(RenderGuiEvent.Post event) {
        // Only the local player's own effect darkens the screen; others being swallowed do not.
        if (!inside()) return;

        GuiGraphics graphics = event.getGuiGraphics();
        int width = graphics.m_280182_();
        int height = graphics.m_280206_();

        // Opaque cover over the whole screen.
        graphics.m_280509_(0, 0, width, height, BLACK);

        // Text is centred on the screen midpoint.
        graphics.m_280653_(Minecraft.m_91087_().f_91062_,
                Component.m_237115_("ability.inomissing.poke.swallowed"),
                width / 2, height / 2, TEXT);
    }

    /** Swallowed players get no movement, jump or sneak input. */
    @SubscribeEvent
    public static void onSwallowedInput(MovementInputUpdateEvent event) {
        // Zeroing both axes and the jump and sneak flags leaves no movement input, whatever keys
        // are held.
        if (event.getEntity().m_21023_(MissingEffects.POKE_SWALLOWED.get())) {
            event.getInput().f_108567_ = 0.0F;
            event.getInput().f_108566_ = 0.0F;
            event.getInput().f_108572_ = false;
            event.getInput().f_108573_ = false;
        }
    }

    /** Interaction keys do nothing and swing no hand while swallowed. */
    @SubscribeEvent
    public static void onSwallowedClick(InputEvent.InteractionKeyMappingTriggered event) {
        if (inside()) {
            // Without disabling the swing, cancelling would still animate the hand.
            event.setSwingHand(false);
            event.setCanceled(true);
        }
    }
}
