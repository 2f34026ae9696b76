// Stand-in for Minecraft's net.minecraft.world.scores.PlayerTeam (plain: a named team of player names).
package net.minecraft.world.scores;

import com.google.common.collect.Sets;
import java.util.Collection;
import java.util.Set;

public class PlayerTeam extends Team {
    private final String name;
    private final Set<String> players = Sets.newHashSet();
    private boolean allowFriendlyFire = true;

    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.name = name;
    }

    @Override
    public String m_5758_() {
        return this.name;
    }

    @Override
    public Collection<String> m_6809_() {
        return this.players;
    }

    @Override
    public boolean m_6260_() {
        return this.allowFriendlyFire;
    }

    public void m_83355_(boolean allow) {
        this.allowFriendlyFire = allow;
    }
}
