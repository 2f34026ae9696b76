package com.garrezo.inomissing.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * Pilotage du Beri grappe côté client.
 */
public final class BeriGrapeSteer {

    private BeriGrapeSteer() {}

    /**
     * Direction signée d'après les entrées du joueur local : -1, 1 ou 0 ;
     * toujours 0 pour toute autre entité.
     */
    public static int steer(LivingEntity entity) {
        // Only the local player has inputs to read; if both directions are pressed, -1 takes
        // precedence.
        if (entity instanceof LocalPlayer p)
            return p.f_108618_.f_108573_ ? -1 : (p.f_108618_.f_108572_ ? 1 : 0);
        return 0;
    }
}
