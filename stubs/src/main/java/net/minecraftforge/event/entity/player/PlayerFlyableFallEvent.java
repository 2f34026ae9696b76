// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerFlyableFallEvent (a player who may fly lands).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerFlyableFallEvent extends PlayerEvent {
    private float distance;

    /**
     * The multiplier is dropped here; Forge stores it for getMultiplier.
     */
    public PlayerFlyableFallEvent(Player player, float distance, float multiplier) {
        super(player);
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
