package com.garrezo.inomissing.abilities.hebihebikingcobra;

import com.garrezo.inomissing.util.BodyChain;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Per-tick and per-event upkeep for the king cobra forms.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class CobraEvents {

    private CobraEvents() {
    }

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        // Runs before the chain upkeep so the crawl state and hitbox follow the current form on
        // every tick, and clears the crawl keys once the whole snake is left.
        CobraHelper.tickCrawl(entity);

        // Drop the chain of any kind the current form no longer uses.
        BodyChain.Kind born = CobraHelper.kind(entity);
        // Each kind that is not the current one is forgotten, so switching forms or leaving both
        // never leaves a stale chain of the other kind; with no form active, born is null and both
        // are dropped.
        for (BodyChain.Kind table : new BodyChain.Kind[] { CobraHelper.TAIL, CobraHelper.BODY }) {
            if (table != born && table.of(entity) != null) {
                table.forget(entity);
            }
        }

        // The whole snake also makes sure its body parts exist.
        if (born == CobraHelper.BODY) {
            born.tick(entity, chain -> CobraWalkPointAbility.ensureParts(entity, chain));
        } else if (born == CobraHelper.TAIL) {
            // The half-snake tail still ticks its chain but has no body parts to keep alive.
            born.tick(entity, chain -> {
            });
        }
    }

    /** Shrinks the hitbox and eye height of a low-crawling cobra. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSize(EntityEvent.Size event) {
        CobraHelper.lowSize(event);
    }

    /**
     * Taking damage on the server while holding Makitsuki releases the hold.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDamage(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // Damage is only handled on the server, and zero or negative amounts never release the
        // hold.
        if (entity.m_9236_().m_5776_() || event.getAmount() <= 0.0f) {
            return;
        }
        if (!MakitsukiAbility.isHolding(entity)) {
            return;
        }
        // Releasing needs the equipped Makitsuki instance; if it is not equipped, the hold stays.
        AbilityCapability.get(entity).ifPresent(data -> {
            MakitsukiAbility makitsuki = (MakitsukiAbility) data.getEquippedAbility(MakitsukiAbility.INSTANCE.get());
            if (makitsuki == null) {
                return;
            }
            makitsuki.release(entity);
        });
    }
}
