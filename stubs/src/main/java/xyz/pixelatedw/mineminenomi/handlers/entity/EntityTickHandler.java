// Stand-in for the base mod's entity event handlers (plain: ticks each living entity's abilities and animation, sizes forms and holds bodies under binding effects).
package xyz.pixelatedw.mineminenomi.handlers.entity;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.api.effects.IBindBodyEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

public class EntityTickHandler {
    /** The whole-body form each entity had last tick, to resize it when that changes. */
    private final Map<LivingEntity, Optional<MorphInfo>> lastMorph = new WeakHashMap<>();

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        AbilityCapability.get(entity).ifPresent(data -> data.tick(entity));
        AnimationCapability.tick(entity);
        Optional<MorphInfo> morph = DevilFruitCapability.get(entity).flatMap(IDevilFruit::getCurrentMorph);
        if (!morph.equals(this.lastMorph.getOrDefault(entity, Optional.empty()))) {
            this.lastMorph.put(entity, morph);
            entity.m_6210_();
        }
    }

    /**
     * The base mod's hook into the living tick (a mixin in the game), after the entity's AI has moved it: a body held by a
     * binding effect goes back to where the tick began and keeps only its fall.
     */
    public static void holdIfBound(LivingEntity entity) {
        if (isBodyBound(entity)) {
            entity.m_6034_(entity.f_19854_, Math.min(entity.m_20186_(), entity.f_19855_), entity.f_19856_);
            Vec3 motion = entity.m_20184_();
            entity.m_20256_(new Vec3(0.0D, Math.min(0.0D, motion.f_82480_), 0.0D));
        }
    }

    /** A form's size for the pose replaces the entity's own, and its eye height the entity's own when it gives one. */
    @SubscribeEvent
    public void onSize(EntityEvent.Size event) {
        if (!(event.getEntity() instanceof LivingEntity living)) {
            return;
        }
        DevilFruitCapability.get(living).flatMap(IDevilFruit::getCurrentMorph).ifPresent(morph -> {
            EntityDimensions size = morph.getSize(living, event.getPose());
            if (size != null) {
                event.setNewSize(size);
            }
            float eyes = morph.getEyeHeight(living);
            if (eyes >= 0.0F) {
                event.setNewEyeHeight(eyes);
            }
        });
    }

    @SubscribeEvent
    public void onAttack(AttackEntityEvent event) {
        if (areHandsBound(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    public static boolean isBodyBound(LivingEntity entity) {
        for (MobEffectInstance instance : entity.m_21220_()) {
            if (instance.m_19544_() instanceof IBindBodyEffect bind && bind.isBlockingMovement()) {
                return true;
            }
        }
        return false;
    }

    public static boolean areHandsBound(LivingEntity entity) {
        for (MobEffectInstance instance : entity.m_21220_()) {
            if (instance.m_19544_() instanceof IBindHandsEffect bind && bind.isBlockingSwings()) {
                return true;
            }
        }
        return false;
    }
}
