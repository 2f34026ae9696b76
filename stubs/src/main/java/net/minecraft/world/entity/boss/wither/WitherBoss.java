// Stand-in for Minecraft's net.minecraft.world.entity.boss.wither.WitherBoss (plain: the wither; keeps state, runs the addon's overrides).
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster implements RangedAttackMob {
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_6504_(LivingEntity target, float power) {
        // Fires no skull, unlike Minecraft's wither; it only passes the target to m_21335_.
        this.m_21335_(target);
    }
}
