// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerXpEvent (a player's experience changes).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerXpEvent extends PlayerEvent {
    public PlayerXpEvent(Player player) {
        super(player);
    }

    @Cancelable
    public static class PickupXp extends PlayerXpEvent {
        /**
         * The orb is dropped in this stub; Forge keeps it and returns it from getOrb.
         */
        public PickupXp(Player player, ExperienceOrb orb) {
            super(player);
        }
    }

    @Cancelable
    public static class XpChange extends PlayerXpEvent {
        private int amount;

        public XpChange(Player player, int amount) {
            super(player);
            this.amount = amount;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }

    @Cancelable
    public static class LevelChange extends PlayerXpEvent {
        /**
         * There is no setter here, unlike Forge's setLevels.
         */
        private int levels;

        public LevelChange(Player player, int levels) {
            super(player);
            this.levels = levels;
        }

        public int getLevels() {
            return levels;
        }
    }
}
