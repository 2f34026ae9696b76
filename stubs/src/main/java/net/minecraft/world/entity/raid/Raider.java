// Stand-in for Minecraft's net.minecraft.world.entity.raid.Raider (plain: a monster that can join a raid; keeps state, runs the addon's overrides).
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.level.Level;

/**
 * No raid state here, unlike Minecraft.
 */
public abstract class Raider extends PatrollingMonster {
    protected Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }
}
