/*
 * On each client movement-input update, a player with the kneeling effect gets one input flag
 * cleared, both movement impulses scaled by WALK and sprinting switched off.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.client.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * While kneeling, jumping is blocked, movement is slowed and sprinting is
 * stopped.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class MuchiKneelInput {

    /**
     * Evaluates to 0.79, so a full impulse of 1.0 becomes 0.79.
     */
    private static final float WALK = Math.min(0.8F, 0.79F);

    private MuchiKneelInput() {}

    @SubscribeEvent
    public static void onInput(final MovementInputUpdateEvent event) {
        final Player player = event.getEntity();
        // Players without the effect return here with their input untouched.
        if (!player.m_21023_(MissingEffects.MUCHI_KNEELING.get())) return;

        final Input input = event.getInput();
        input.f_108572_ = false;
        // Multiplying by a positive factor keeps each impulse's sign, so direction is preserved.
        input.f_108567_ *= WALK;
        input.f_108566_ *= WALK;

        // No sprinting while kneeling.
        player.m_6858_(false);
    }
}
