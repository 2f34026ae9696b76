/*
 * Two drunk effects, both driven by the entity's tick count with no stored state: a strafe weave
 * added to movement input, and a camera roll that swings back and forth.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * While drunk, a weave is added to the strafe input whenever the player moves, and the
 * camera rolls back and forth.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class GabuSway {

    /** Strafe deflection at the widest point. */
    private static final float WIDEST = 0.45F;
    /** Camera roll amplitude in degrees. */
    private static final float ROCK = 4.0F;

    private GabuSway() {}

    @SubscribeEvent
    public static void onInput(MovementInputUpdateEvent event) {
        Input input = event.getInput();
        if (!event.getEntity().m_21023_(MissingEffects.GABU_DRUNK.get())
                || (input.f_108567_ == 0 && input.f_108566_ == 0)) {
            return;
        }
        float time = event.getEntity().f_19797_;
        // Two waves with periods of about 70 and 203 ticks are multiplied, so the weave swells and
        // fades; at tick 17 it adds about 0.39, and the clamp keeps the sum within -1 to 1.
        input.f_108566_ = Mth.m_14036_(input.f_108566_
                + WIDEST * Mth.m_14031_(time * 0.09F) * Mth.m_14089_(time * 0.031F), -1, 1);
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && player.m_21023_(MissingEffects.GABU_DRUNK.get())) {
            // Adding the partial tick smooths the roll between ticks; it swings 4 degrees either
            // way about every 90 ticks, on top of any roll already set.
            float time = player.f_19797_ + (float) event.getPartialTick();
            event.setRoll(event.getRoll() + ROCK * Mth.m_14031_(time * 0.07F));
        }
    }
}
