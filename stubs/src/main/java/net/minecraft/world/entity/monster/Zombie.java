// Stand-in for Minecraft's net.minecraft.world.entity.monster.Zombie (plain: a zombie; keeps state, runs the addon's overrides).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_34328_() {
        return Monster.m_33035_().m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_, 35.0D).m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, 0.23F).m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, 3.0D).m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_, 2.0D).m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22287_);
    }
}
