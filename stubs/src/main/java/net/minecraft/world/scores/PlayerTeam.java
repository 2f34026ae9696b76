// Stand-in for Minecraft's net.minecraft.world.scores.PlayerTeam (plain: a team; its players may hurt each other).
package net.minecraft.world.scores;

public class PlayerTeam extends Team {
    private boolean allowFriendlyFire = true;

    /**
     * Both arguments are dropped here; Minecraft's team keeps its scoreboard and name.
     */
    public PlayerTeam(Scoreboard scoreboard, String name) {
    }

    @Override
    public boolean m_6260_() {
        return this.allowFriendlyFire;
    }
}
