// Stand-in for Minecraft's net.minecraft.world.entity.monster.Evoker (plain: an evoker; keeps state, runs the addon's overrides).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Evoker extends SpellcasterIllager {
    public Evoker(EntityType<? extends Evoker> type, Level level) {
        super(type, level);
    }
}
