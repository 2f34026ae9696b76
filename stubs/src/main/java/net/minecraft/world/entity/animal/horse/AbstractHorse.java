// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.AbstractHorse (plain: a horse-like mount; keeps state, runs the addon's overrides).
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal implements OwnableEntity {
    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    @Nullable
    private UUID owner;

    @Nullable
    @Override
    public UUID m_21805_() {
        return this.owner;
    }

    public void m_30586_(@Nullable UUID owner) {
        this.owner = owner;
    }

    private boolean tamed;

    public void m_30651_(boolean tamed) {
        this.tamed = tamed;
    }

    public boolean m_30637_(net.minecraft.world.entity.player.Player player) {
        // Skips the tame-animal advancement trigger and the tame entity event that Minecraft's
        // method sends.
        this.m_30586_(player.m_20148_());
        this.m_30651_(true);
        return true;
    }
}
