// Stand-in for Minecraft's net.minecraft.world.scores.Scoreboard (plain: which team each player name is on).
package net.minecraft.world.scores;

import com.google.common.collect.Maps;
import java.util.Map;
import javax.annotation.Nullable;

public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByPlayer = Maps.newHashMap();

    /**
     * Always null in this stub, as nothing fills the map; Minecraft returns the player's team.
     */
    @Nullable
    public PlayerTeam m_83500_(String player) {
        return this.teamsByPlayer.get(player);
    }
}
