// Stand-in for the base mod's handling of its own attributes (plain: punch damage adds to a player's unarmed melee attacks, jump height scales jumps, fall resistance shortens falls, mining speed scales break speed).
package xyz.pixelatedw.mineminenomi.handlers.entity;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class AttributesHandler {

    /** The attribute's value for the entity, or {@code fallback} when the entity does not have it. */
    private static double value(LivingEntity entity, Attribute attribute, double fallback) {
        AttributeInstance instance = entity.m_21051_(attribute);
        return instance == null ? fallback : instance.m_22135_();
    }

    /** A player's own bare-handed melee attack deals the player's punch damage on top (an ability's hit does not). */
    @SubscribeEvent
    public void onHurt(LivingHurtEvent event) {
        if (!event.getSource().m_276093_(DamageTypes.f_268464_) || !(event.getSource().m_7639_() instanceof LivingEntity attacker)
                || event.getSource().m_7640_() != attacker || !attacker.m_21205_().m_41619_()) {
            return;
        }
        double punch = value(attacker, ModAttributes.PUNCH_DAMAGE.get(), 0.0D);
        if (punch != 0.0D) {
            event.setAmount(Math.max(0.0F, event.getAmount() + (float) punch));
        }
    }

    /** The jump's upward motion is multiplied by the jump height (1 by default, 0 stops jumping). */
    @SubscribeEvent
    public void onJump(LivingEvent.LivingJumpEvent event) {
        LivingEntity entity = event.getEntity();
        double jump = value(entity, ModAttributes.JUMP_HEIGHT.get(), 1.0D);
        if (jump != 1.0D) {
            Vec3 motion = entity.m_20184_();
            entity.m_20256_(new Vec3(motion.f_82479_, motion.f_82480_ * Math.max(0.0D, jump), motion.f_82481_));
        }
    }

    /** Each point of fall resistance takes a block off the fall. */
    @SubscribeEvent
    public void onFall(LivingFallEvent event) {
        double resistance = value(event.getEntity(), ModAttributes.FALL_RESISTANCE.get(), 0.0D);
        if (resistance != 0.0D) {
            event.setDistance((float) Math.max(0.0D, event.getDistance() - resistance));
        }
    }

    /** Breaking blocks goes faster or slower by the mining speed (1 by default). */
    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        double speed = value(event.getEntity(), ModAttributes.MINING_SPEED.get(), 1.0D);
        if (speed != 1.0D) {
            event.setNewSpeed(event.getNewSpeed() * (float) Math.max(0.0D, speed));
        }
    }
}
