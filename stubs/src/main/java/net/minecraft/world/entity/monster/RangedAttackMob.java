// Stand-in for Minecraft's net.minecraft.world.entity.monster.RangedAttackMob (plain: a mob that shoots at a target).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void m_6504_(LivingEntity target, float power);
}
