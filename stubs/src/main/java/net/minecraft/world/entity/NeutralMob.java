// Stand-in for Minecraft's net.minecraft.world.entity.NeutralMob (plain: a mob that gets angry at whoever hurts it for a while).
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;

public interface NeutralMob {
    void m_7870_(int time);

    @Nullable
    UUID m_6120_();

    void m_6925_(@Nullable UUID target);

    void m_6825_();

    default void m_21662_() {
        // Unlike Minecraft, this does not clear the target or the last attacker.
        this.m_6925_(null);
        this.m_7870_(0);
    }
}
