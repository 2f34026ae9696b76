// Stand-in for Minecraft's net.minecraft.world.entity.animal.axolotl.Axolotl (plain: an axolotl; keeps state, runs the addon's overrides).
package net.minecraft.world.entity.animal.axolotl;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Axolotl extends Animal {
    public Axolotl(EntityType<? extends Axolotl> type, Level level) {
        super(type, level);
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob other) {
        return (Axolotl) this.m_6095_().m_20615_(level);
    }
}
