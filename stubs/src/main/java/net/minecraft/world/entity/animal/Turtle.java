// Stand-in for Minecraft's net.minecraft.world.entity.animal.Turtle (plain: a turtle; keeps state, runs the addon's overrides).
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Turtle extends Animal {
    public Turtle(EntityType<? extends Turtle> type, Level level) {
        super(type, level);
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob other) {
        return (Turtle) this.m_6095_().m_20615_(level);
    }
}
