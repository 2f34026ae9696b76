// Stand-in for Forge's net.minecraftforge.event.entity.living.BabyEntitySpawnEvent (two mobs breed).
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class BabyEntitySpawnEvent extends Event {
    private final Mob parentA;
    private final Mob parentB;
    /**
     * Forge returns this from getCausedByPlayer, but this stub has no getter.
     */
    @Nullable
    private final Player causedByPlayer;
    @Nullable
    private AgeableMob child;

    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, @Nullable AgeableMob proposedChild) {
        this.parentA = parentA;
        this.parentB = parentB;
        Player cause = parentA instanceof Animal animal ? animal.m_27592_() : null;
        if (cause == null && parentB instanceof Animal animal) {
            cause = animal.m_27592_();
        }
        this.causedByPlayer = cause;
        this.child = proposedChild;
    }

    public Mob getParentA() {
        return parentA;
    }

    public Mob getParentB() {
        return parentB;
    }

    @Nullable
    public AgeableMob getChild() {
        return child;
    }

    public void setChild(AgeableMob proposedChild) {
        child = proposedChild;
    }
}
