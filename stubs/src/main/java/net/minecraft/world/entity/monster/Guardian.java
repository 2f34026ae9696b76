// Stand-in for Minecraft's net.minecraft.world.entity.monster.Guardian (plain: a guardian; keeps state, runs the addon's overrides).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Guardian extends Monster {
    public Guardian(EntityType<? extends Guardian> type, Level level) {
        super(type, level);
    }
}
