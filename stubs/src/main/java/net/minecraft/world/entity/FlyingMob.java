// Stand-in for Minecraft's net.minecraft.world.entity.FlyingMob (plain: a mob that flies; keeps state, runs the addon's overrides).
package net.minecraft.world.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Unlike the game's FlyingMob, no gravity-free travel and no fall-damage exemption.
 */
public abstract class FlyingMob extends Mob {
    protected FlyingMob(EntityType<? extends FlyingMob> type, Level level) {
        super(type, level);
    }
}
