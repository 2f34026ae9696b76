// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingExperienceDropEvent (xp a dying entity drops).
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingExperienceDropEvent extends LivingEvent {
    @Nullable
    private final Player attackingPlayer;
    /**
     * There is no setter here, unlike Forge's setDroppedExperience, and the original amount is not
     * kept apart.
     */
    private int droppedExperiencePoints;

    public LivingExperienceDropEvent(LivingEntity entity, @Nullable Player attackingPlayer, int originalExperience) {
        super(entity);
        this.attackingPlayer = attackingPlayer;
        this.droppedExperiencePoints = originalExperience;
    }

    public int getDroppedExperience() {
        return droppedExperiencePoints;
    }
}
