// Stand-in for Minecraft's net.minecraft.world.scores.Scoreboard (plain: the teams by name and which team each player name is on).
package net.minecraft.world.scores;

import com.google.common.collect.Maps;
import java.util.Collection;
import java.util.Map;
import javax.annotation.Nullable;

public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByName = Maps.newHashMap();
    private final Map<String, PlayerTeam> teamsByPlayer = Maps.newHashMap();

    @Nullable
    public PlayerTeam m_83489_(String name) {
        return this.teamsByName.get(name);
    }

    public PlayerTeam m_83492_(String name) {
        PlayerTeam team = this.m_83489_(name);
        if (team != null) {
            throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        }
        team = new PlayerTeam(this, name);
        this.teamsByName.put(name, team);
        return team;
    }

    public boolean m_6546_(String player, PlayerTeam team) {
        if (this.m_83500_(player) != null) {
            this.m_83495_(player);
        }
        this.teamsByPlayer.put(player, team);
        return team.m_6809_().add(player);
    }

    public boolean m_83495_(String player) {
        PlayerTeam team = this.m_83500_(player);
        if (team != null) {
            this.teamsByPlayer.remove(player);
            team.m_6809_().remove(player);
            return true;
        }
        return false;
    }

    @Nullable
    public PlayerTeam m_83500_(String player) {
        return this.teamsByPlayer.get(player);
    }

    public Collection<PlayerTeam> m_83491_() {
        return this.teamsByName.values();
    }
}
