// Stand-in for Minecraft's net.minecraft.world.level.GameType (survival, creative, adventure, spectator).
package net.minecraft.world.level;

import net.minecraft.util.StringRepresentable;

public enum GameType implements StringRepresentable {
    SURVIVAL("survival"),
    CREATIVE("creative"),
    ADVENTURE("adventure"),
    SPECTATOR("spectator");

    private final String name;

    GameType(String name) {
        this.name = name;
    }

    @Override
    public String m_7912_() {
        return name;
    }

    public boolean m_46407_() {
        return this == ADVENTURE || this == SPECTATOR;
    }

    public boolean m_46408_() {
        return this == CREATIVE;
    }

    public void m_46398_(net.minecraft.world.entity.player.Abilities abilities) {
        if (this == CREATIVE) {
            abilities.f_35936_ = true;
            abilities.f_35937_ = true;
            abilities.f_35934_ = true;
        } else if (this == SPECTATOR) {
            abilities.f_35936_ = true;
            abilities.f_35937_ = false;
            abilities.f_35934_ = true;
            abilities.f_35935_ = true;
        } else {
            abilities.f_35936_ = false;
            abilities.f_35937_ = false;
            abilities.f_35934_ = false;
            abilities.f_35935_ = false;
        }
        abilities.f_35938_ = !this.m_46407_();
    }
}
