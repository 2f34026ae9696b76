// Stand-in for Minecraft's net.minecraft.world.entity.monster.Zombie (plain: a zombie; keeps state, runs the addon's overrides).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(8, new net.minecraft.world.entity.ai.goal.LookAtPlayerGoal(this, net.minecraft.world.entity.player.Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new net.minecraft.world.entity.ai.goal.RandomLookAroundGoal(this));
        // Minecraft's zombie has its own attack goal plus turtle-egg, village, villager, golem and
        // turtle goals; here only a plain melee goal and a player target goal stand in.
        this.f_21345_.m_25352_(2, new net.minecraft.world.entity.ai.goal.MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(7, new net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21346_.m_25352_(1, new net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, net.minecraft.world.entity.player.Player.class, true));
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_34328_() {
        return Monster.m_33035_().m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_, 35.0D).m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, 0.23F).m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, 3.0D).m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_, 2.0D).m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22287_);
    }
}
