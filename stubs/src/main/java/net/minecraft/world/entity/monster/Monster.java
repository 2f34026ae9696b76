// Stand-in for Minecraft's net.minecraft.world.entity.monster.Monster (plain: a hostile mob; keeps state, runs the addon's overrides).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_33035_() {
        return net.minecraft.world.entity.Mob.m_21552_().m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
    }
}
