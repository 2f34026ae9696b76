package com.garrezo.inomissing.abilities.aroaro;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.AroBindEntity;
import com.garrezo.inomissing.init.MissingEffects;

import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncAbilityDataPacket;

/**
 * The Aro Aro fruit's event hooks: Aloe's guard turns an incoming hit back on its dealer,
 * a fated attacker's blow lands on someone nearby instead, an arrow-bound entity cannot
 * jump, a hit breaks a carry or a guide, the armed Acceleration blow strikes harder, and
 * a player without the fruit loses Arrow Field on login.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class AroEvents {

    /** Fated attackers and the entity they are tied to; weakly held. */
    private static final Map<LivingEntity, WeakReference<LivingEntity>> FATES = new WeakHashMap<>();
    /** Guided entities and the entity guiding them; weakly held. */
    private static final Map<LivingEntity, WeakReference<LivingEntity>> GUIDES = new WeakHashMap<>();

    /** Reach of a redirected blow, in blocks from the defender. */
    private static final double TURN_REACH = 6.0D;
    /** Re-entrancy latch · turning a hit re-runs the attack events, so we stand down. */
    private static boolean turning = false;

    private AroEvents() {
    }

    /** Ties a fated attacker to the given entity. */
    static void fate(LivingEntity thrown, LivingEntity to) {
        FATES.put(thrown, new WeakReference<>(to));
    }

    /** Records which entity guides the given one. */
    static void guide(LivingEntity guided, LivingEntity by) {
        GUIDES.put(guided, new WeakReference<>(by));
    }

    /**
     * Aloe's guard cancels the hit, removes a projectile that carried it and deals the
     * blow to the attacker instead; a fated attacker's blow is cancelled and dealt to the
     * nearest other entity. The turned blow re-enters this event, and the latch keeps it
     * from being turned again.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAttack(LivingAttackEvent event) {
        LivingEntity defender = event.getEntity();
        // The latch check comes before anything else, so the blow that turn deals back is never
        // guarded or redirected a second time, and nothing runs on the client side.
        if (turning || !(defender.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        DamageSource source = event.getSource();
        // Only a living attacker can take a turned blow, and self-inflicted damage is ignored so a
        // guarding user cannot bounce its own hit forever.
        if (!(source.m_7639_() instanceof LivingEntity attacker) || attacker == defender) {
            return;
        }

        AloeAbility guard = AbilityCapability.get(defender)
                .map(d -> (AloeAbility) d.getEquippedAbility(AloeAbility.INSTANCE.get()))
                .orElse(null);
        if (guard != null && guard.guarding()) {
            // Cancelling first means the defender takes nothing from the original hit; the guard's
            // cost is paid only when a hit is actually turned.
            event.setCanceled(true);
            guard.spend(defender);
            // A projectile carrying the blow is removed before the blow is turned back.
            if (source.m_7640_() instanceof Projectile shot) {
                shot.m_146870_();
            }
            // The returned blow keeps the original amount but carries the defender's Aloe
            // technique as its source, so the attacker is hit by the defender rather than by
            // itself.
            turn(attacker, TechniqueSource.of(defender, AloeAbility.INSTANCE.get()), event.getAmount());
            AroHelper.strips(level, AroHelper.middle(attacker), 8, 0.30D);
            AroHelper.swish(level, attacker.m_20182_(), 0.8F);
            return;
        }

        // A fate entry alone is not enough; the attacker must still carry the Arrow Fate effect,
        // so a stale entry whose effect has worn off is ignored.
        WeakReference<LivingEntity> fate = FATES.get(attacker);
        LivingEntity fated = fate == null ? null : fate.get();
        if (fated != null && attacker.m_21023_(MissingEffects.ARROW_FATE.get())) {
            // The hit is cancelled even when nobody is in reach, so a fated blow with no other
            // target simply misses.
            event.setCanceled(true);
            LivingEntity bitten = nearestOther(level, defender, attacker, fated);
            if (bitten != null) {
                // The redirected blow keeps the attacker's own damage source, so the bitten entity
                // is hurt by the attacker.
                turn(bitten, source, event.getAmount());
                AroHelper.strips(level, AroHelper.middle(bitten), 4, 0.2D);
            }
            AroHelper.swish(level, defender.m_20182_(), 1.1F);
            return;
        }

    }

    /** On login, a player without the fruit loses Arrow Field. */
    @SubscribeEvent
    public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || AroHelper.hasFruit(player)) {
            return;
        }
        AbilityCapability.get(player).ifPresent(data -> {
            // Both removals are attempted, and a sync packet is sent only when at least one of
            // them changed the data.
            boolean changed = data.removeUnlockedAbility(ArrowFieldAbility.INSTANCE.get());
            changed |= data.removeEquippedAbility(ArrowFieldAbility.INSTANCE.get());
            if (changed) {
                ModNetwork.sendTo(new SSyncAbilityDataPacket(player), player);
            }
        });
    }

    /** An arrow-bound entity loses the upward part of its jump. */
    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        LivingEntity entity = event.getEntity();
        if (AroBindEntity.bound(entity)) {
            // Only vertical motion is zeroed; horizontal jump momentum is kept.
            entity.m_20256_(entity.m_20184_().m_82542_(1.0D, 0.0D, 1.0D));
        }
    }

    /**
     * A hit from the carried entity breaks the carry, a guided entity hitting its guide is
     * released, and a direct blow from an armed Acceleration user lands harder.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ServerLevel)) {
            return;
        }

        DamageSource source = event.getSource();
        // Both branches need a living attacker other than the victim, so environmental and self
        // damage skip them.
        if (source.m_7639_() instanceof LivingEntity attacker && attacker != entity) {
            if (AroHelper.hasFruit(entity)) {
                ConstrictionAbility hold = AbilityCapability.get(entity)
                        .map(d -> (ConstrictionAbility) d.getEquippedAbility(ConstrictionAbility.INSTANCE.get()))
                        .orElse(null);
                if (hold != null && hold.carried() == attacker) {
                    hold.breakFree(entity);
                }
                // The guide link is cleared only while the Guided effect is still present, and the
                // map entry is removed together with the effect.
                WeakReference<LivingEntity> guide = GUIDES.get(attacker);
                if (guide != null && guide.get() == entity && attacker.m_21023_(MissingEffects.GUIDED.get())) {
                    attacker.m_21195_(MissingEffects.GUIDED.get());
                    GUIDES.remove(attacker);
                }
            }
            // The boost applies only when the attacker is also the direct source, so projectiles
            // it fired are not boosted.
            if (source.m_7640_() == attacker && AccelerationAbility.armed(attacker)) {
                event.setAmount(event.getAmount() * AccelerationAbility.boost(attacker, entity));
            }
        }
    }

    /** Deals a blow to the given entity, standing down from the re-entrant hit. */
    private static void turn(LivingEntity defender, DamageSource source, float damage) {
        // The latch is set around the nested damage call and reset in finally, so an exception
        // cannot leave every later attack ignored.
        turning = true;
        try {
            defender.m_6469_(source, damage);
        } finally {
            turning = false;
        }
    }

    /** The nearest living entity around the defender that is neither the attacker, the
     *  fated entity nor the defender itself. */
    @Nullable
    private static LivingEntity nearestOther(ServerLevel level, LivingEntity defender,
            LivingEntity attacker, LivingEntity fated) {
        // The box is a cube around the defender's block, and the squared-distance check trims it
        // to a sphere of TURN_REACH, 36 in squared blocks.
        return level.m_6443_(LivingEntity.class,
                new AABB(defender.m_20183_()).m_82400_(TURN_REACH),
                foe -> foe != attacker && foe != fated && foe != defender && foe.m_6084_()
                        && foe.m_20280_(defender) <= TURN_REACH * TURN_REACH
                        && AkumaAim.mayFight(fated, foe, AloeAbility.INSTANCE.get())
                        && AkumaProtection.canUseAbilityAt(foe, AloeAbility.INSTANCE.get()))
                .stream().min(Comparator.comparingDouble(foe -> foe.m_20280_(defender)))
                .orElse(null);
    }
}
