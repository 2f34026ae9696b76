// Stand-in for Minecraft's net.minecraft.world.entity.monster.piglin.AbstractPiglin (plain: a piglin; keeps state, runs the addon's overrides).
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class AbstractPiglin extends Monster {
    protected AbstractPiglin(EntityType<? extends AbstractPiglin> type, Level level) {
        super(type, level);
    }
}
