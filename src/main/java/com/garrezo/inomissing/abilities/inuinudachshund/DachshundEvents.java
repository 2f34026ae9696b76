/*
 * Keeps per-entity dachshund state in step with Forge events. It stores a low-posture flag in
 * persistent data and shrinks the entity's size and eye height while that flag is set. It also
 * disables collision and fall handling while digging, cancels one damage type while digging, and
 * shakes off a latch when a hit is heavy enough. The low flag is written only by onLowChanges and
 * read through isLow by the size handler and by other code.
 */
package com.garrezo.inomissing.abilities.inuinudachshund;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.morphs.inuinudachshund.InuInuDachshundWalkMorphInfo;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class DachshundEvents {

    private DachshundEvents() {
    }

    /**
     * Unscaled height of the low box. It is multiplied by SizeScale before use.
     */
    public static final float LOW_HEIGHT = 0.45F;
    private static final float LOW_EYES = 0.35F;
    /**
     * Persistent-data key. Because it lives in persistent data, the flag stays with the entity
     * until onLowChanges clears it.
     */
    private static final String LOW = "inomissing:dachshund_low";

    public static boolean isLow(LivingEntity entity) {
        return entity.getPersistentData().m_128471_(LOW);
    }

    /**
     * Lowest priority lets this handler run after other size handlers and clamp their result.
     * Width is kept, and height only ever shrinks: with scale 2 the cap is 0.9, so a current
     * height of 0.6 stays 0.6.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLowSized(EntityEvent.Size event) {
        if (event.getEntity() instanceof LivingEntity entity && isLow(entity)) {
            float scale = SizeScale.get(entity);
            event.setNewSize(EntityDimensions.m_20395_(event.getNewSize().f_20377_,
                    Math.min(LOW_HEIGHT * scale, event.getNewSize().f_20378_)));
            event.setNewEyeHeight(Math.min(LOW_EYES * scale, event.getNewEyeHeight()));
        }
    }

    @SubscribeEvent
    public static void onLowChanges(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        boolean low = isLow(entity);

        // Stays low while running, or in walk point while there is no room to stand back up
        boolean shouldBeLow = LowRunAbility.isRunning(entity)
                || (low && DachshundHelper.isWalk(entity) && !roomToStand(entity));
        if (shouldBeLow != low) {
            entity.getPersistentData().m_128379_(LOW, shouldBeLow);
            // Only called when the flag actually flips, right after the write, so size
            // recomputation does not run every tick.
            entity.m_6210_();
        }
    }

    /**
     * Builds the standing box of the walk morph at the entity's scale, centred on its x/z and
     * rising from its feet, then returns m_45756_ for that box with the entity excluded.
     */
    private static boolean roomToStand(LivingEntity entity) {
        EntityDimensions dimensions = InuInuDachshundWalkMorphInfo.STANDING_SIZE.m_20388_(SizeScale.get(entity));
        double halfWidth = dimensions.f_20377_ / 2.0D;

        AABB aabb = new AABB(entity.m_20185_() - halfWidth, entity.m_20186_(), entity.m_20189_() - halfWidth,
                entity.m_20185_() + halfWidth, entity.m_20186_() + dimensions.f_20378_, entity.m_20189_() + halfWidth);

        return entity.m_9236_().m_45756_(entity, aabb);
    }

    @SubscribeEvent
    public static void onDiggingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (BadgerHuntAbility.isDigging(entity)) {
            // Set every tick while digging, because these fields are otherwise left to normal
            // entity logic.
            entity.f_19794_ = true;
            entity.f_19789_ = 0.0F;
        }
    }

    @SubscribeEvent
    public static void onDiggingSmothers(LivingAttackEvent event) {
        if (event.getSource().m_276093_(DamageTypes.f_268612_)
                && BadgerHuntAbility.isDigging(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLatchedHurt(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // Hits under 4 damage never shake off a latch, and nothing happens when m_5776_() is true
        // or the entity is not latched.
        if (entity.m_9236_().m_5776_() || event.getAmount() < 4.0F || !WontLetGoAbility.isLatched(entity)) {
            return;
        }
        // If the capability is absent or WontLetGoAbility is not equipped, nothing happens.
        AbilityCapability.get(entity).ifPresent((data) -> {
            WontLetGoAbility equippedAbility = data.getEquippedAbility(WontLetGoAbility.INSTANCE.get());
            if (equippedAbility != null) {
                equippedAbility.shakeOff(entity);
            }
        });
    }
}
