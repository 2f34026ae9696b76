// Stand-in for Minecraft's net.minecraft.world.entity.monster.Ravager (plain: a ravager; keeps state, runs the addon's overrides).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public class Ravager extends Raider {
    public Ravager(EntityType<? extends Ravager> type, Level level) {
        super(type, level);
    }
}
