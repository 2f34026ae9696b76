// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.helpers.GoalHelper (plain: target checks for NPC goals).
package xyz.pixelatedw.mineminenomi.api.helpers;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.effects.IBindBodyEffect;

public class GoalHelper {
    public static boolean hasAliveTarget(Mob mob) {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    public static boolean canSee(Mob mob, Entity target) {
        return target != null && mob.m_142582_(target);
    }

    public static boolean isWithinDistance(Entity entity, Entity target, double distance) {
        return target != null && entity.m_20280_(target) <= distance * distance;
    }

    public static void lookAtEntity(Mob mob, Entity target) {
        if (target != null) {
            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }
    }

    /** False while the mob is held in place by a binding effect. */
    public static boolean canMove(Mob mob) {
        for (MobEffectInstance instance : mob.m_21220_()) {
            if (instance.m_19544_() instanceof IBindBodyEffect) {
                return false;
            }
        }
        return true;
    }
}
