// Stand-in for Minecraft's net.minecraft.world.scores.Team (plain: a team and whether its members may hurt each other).
package net.minecraft.world.scores;

import javax.annotation.Nullable;

public abstract class Team {
    public boolean m_83536_(@Nullable Team other) {
        return other != null && this == other;
    }

    public abstract boolean m_6260_();
}
