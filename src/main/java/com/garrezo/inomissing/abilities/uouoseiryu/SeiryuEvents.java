package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.akumalib.api.common.DoubleJumps;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.inomissing.entities.InfusedBeastEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.BodyChain;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;

/**
 * Event hooks for the Seiryu forms: the hybrid's tail
 * {@link com.garrezo.akumalib.api.common.DoubleJumps double jump}, the per-tick upkeep of
 * the dragon body, fire immunity from the scales and the burn the dragon's flames give
 * to attackers.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class SeiryuEvents {

    /**
     * Horizontal speed of the hybrid's tail double jump.
     */
    private static final double JUMP_SPEED = 0.7;

    /**
     * Vertical speed of the hybrid's tail double jump.
     */
    private static final double JUMP_LIFT = 0.75;

    /**
     * Base distance from the dragon's head or body within which a melee attacker is burned,
     * scaled by the dragon's growth.
     */
    private static final double MELEE = 10.5;

    /** Seconds an attacker is set on fire. */
    private static final int KAEN_DAIKO_BURN = 5;

    /**
     * Registered once at class load with the tail kick's id. The jump is offered only in the
     * hybrid form and only while the player is not flying by abilities, so it never stacks with
     * creative or ability flight.
     */
    public static final DoubleJumps.Jump TAIL_JUMP = DoubleJumps.register(
            new ResourceLocation("inomissing", "seiryu_tail_kick"),
            p ->SeiryuHelper.isHybrid(p) && !p.m_150110_().f_35936_,
            SeiryuEvents::tailJumpMotion,
            p -> {
                // Sound and particles play at the player's position after the motion from
                // tailJumpMotion is applied.
                p.m_284548_().m_5594_(null, p.m_20183_(),
                        SoundEvents.f_11893_, SoundSource.PLAYERS, 0.6F, 1.4F);
                SeiryuVisuals.tailPush(p.m_284548_(), p);
            }, 0);

    /** Dragons whose flight has already been ended by water, so it happens once per dunk. */
    private static final Map<LivingEntity, Boolean> DOUSED = new WeakHashMap<>();

    /**
     * Only static event hooks; never instantiated.
     */
    private SeiryuEvents() {
    }

    /**
     * Runs on both sides every tick for every living entity, so each branch checks the side
     * itself.
     */
    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        if (SeiryuHelper.isDragon(entity)) {
            dragon(entity);
        } else {
            // Leaving the dragon form by any route drops the stored body chain, so later reach
            // checks in near() stop using stale segments.
            if (SeiryuBody.of(entity) != null) {
                SeiryuBody.forget(entity);
            }

            // Outside the dragon form the health share is removed on the server once every 20
            // ticks. This catches forms that ended without the ability's end events; healthShare
            // returns early when nothing needs to change.
            if (!entity.m_9236_().f_46443_ && entity.f_19797_ % 20 == 0) {
                SeiryuFlyPointAbility.healthShare(entity, false);
            }
        }

        // Scales put out a burning entity in either form, each server tick.
        if (!entity.m_9236_().f_46443_ && entity.m_6060_()
                && SeiryuScalesAbility.fireproof(entity)) {
            entity.m_20095_();
        }
    }

    /** Per-tick work while the dragon form is out: the body chain, server upkeep and the client's clouds. */
    private static void dragon(LivingEntity entity) {
        // The body chain is ticked on both sides. If parts go missing while morphed, ensureParts
        // rebuilds them.
        BodyChain chain = SeiryuBody.KIND.tick(entity, parts -> SeiryuFlyPointAbility.ensureParts(entity, parts));

        if (!entity.m_9236_().f_46443_) {
            serverDragon(entity);
        } else if (!entity.m_20096_() && !entity.m_20072_()) {
            SeiryuVisuals.clouds(entity.m_9236_(), entity, chain);
        }
    }

    /**
     * Server side upkeep of the dragon: keeps the health share applied, stops riding and
     * being ridden, and ends the flight once when the dragon enters water.
     */
    private static void serverDragon(LivingEntity entity) {
        // Reapplied every tick. It is a no-op once present, so it repairs a modifier lost through
        // relogs or attribute resets.
        SeiryuFlyPointAbility.healthShare(entity, true);

        // The dragon neither rides nor carries riders, except for infused beasts.
        if (entity.m_20159_()) {
            entity.m_8127_();
        }
        if (entity.m_20160_() && !(entity instanceof InfusedBeastEntity)) {
            entity.m_20153_();
        }

        // DOUSED holds an entity while it stays in water, so landing, sound and message fire once
        // per entry. Leaving water clears it for the next dunk. The map is weak, so unloaded
        // entities drop out.
        if (entity.m_20072_()) {
            if (!DOUSED.containsKey(entity)) {
                DOUSED.put(entity, Boolean.TRUE);
                AkumaFlight.land(entity, SeiryuFlightAbility.INSTANCE);
                entity.m_9236_().m_5594_(null, entity.m_20183_(),
                        SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0F, 0.8F);
                if (entity instanceof Player player) {
                    player.m_5661_(
                            Component.m_237115_("ability.inomissing.seiryu_clouds_out"), true);
                }
            }
        } else {
            DOUSED.remove(entity);
        }
    }

    /**
     * Cancels self-inflicted damage in the Seiryu forms and fire damage on fireproof scales,
     * and while the flames are active, turns back unarmed-by-haki melee hits near the body
     * and sets the attacker on fire.
     */
    @SubscribeEvent
    public static void onAttacked(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();

        // Damage the entity caused itself is ignored in either Seiryu form. This check comes first
        // so a self-caused fire is cancelled here and not just extinguished below.
        if (!entity.m_9236_().f_46443_ && source.m_7639_() == entity
                && (SeiryuHelper.isDragon(entity) || SeiryuHelper.isHybrid(entity))) {
            event.setCanceled(true);
            return;
        }

        // Fireproof scales cancel all fire-tagged damage and also put out the flames.
        if (!entity.m_9236_().f_46443_
                && source.m_269533_(DamageTypeTags.f_268745_) && SeiryuScalesAbility.fireproof(entity)) {
            event.setCanceled(true);
            entity.m_20095_();
            return;
        }

        // The counter burn applies only while the flames effect is on and the cause is a living
        // entity.
        if (!entity.m_9236_().f_46443_
                && entity.m_21023_(MissingEffects.SEIRYU_FLAMES.get())
                && source.m_7639_() instanceof LivingEntity attacker) {

            // A hit counts as raw only if it is direct, not self-inflicted, and carries no haki in
            // any form (hardening, imbuing, or haki on the source). The attacker must also be
            // within reach. A projectile has a direct entity other than the attacker, so it is
            // never raw.
            boolean raw =
                    source.m_7640_() == attacker
                            && attacker != entity
                            && !HakiHelper.hasHardeningActive(attacker)
                            && !HakiHelper.hasImbuingActive(attacker)
                            && !HakiCost.carriesHaki(source)
                            && near(entity, attacker);

            // The hit is cancelled, not reduced, and the attacker burns for KAEN_DAIKO_BURN
            // seconds.
            if (raw) {
                event.setCanceled(true);
                // A strike without haki is stopped by the flames and burns the attacker.
                attacker.m_20254_(KAEN_DAIKO_BURN);
                return;
            }
        }

    }

    /**
     * Whether the attacker is within melee reach of the entity or of any segment of its
     * dragon body.
     */
    private static boolean near(LivingEntity entity, LivingEntity attacker) {
        // Reach grows with the dragon, starting from MELEE.
        double reach = SeiryuHelper.grown(entity, MELEE);

        if (attacker.m_20270_(entity) <= reach) {
            return true;
        }

        BodyChain chain = SeiryuBody.of(entity);
        if (chain != null) {
            // Checks the first 27 segment positions at partial tick 1 against the centre of the
            // attacker's bounding box.
            for (int i = 0; i < 27; i++) {
                if (chain.at(i, 1F).m_82554_(attacker.m_20191_().m_82399_()) <= reach) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the player may spend a tail jump: the same test {@link #TAIL_JUMP} is offered under,
     * the hybrid form and not flying by abilities.
     */
    public static boolean mayTailJump(Player player) {
        return SeiryuHelper.isHybrid(player) && !player.m_150110_().f_35936_;
    }

    /**
     * A tail jump the client has made and reported: the same lunge on the server's copy of the
     * player, then the sound and particles {@link #TAIL_JUMP} plays.
     */
    public static void tailJump(ServerPlayer player) {
        player.m_20256_(tailJumpMotion(player));
        player.m_284548_().m_5594_(null, player.m_20183_(),
                SoundEvents.f_11893_, SoundSource.PLAYERS, 0.6F, 1.4F);
        SeiryuVisuals.tailPush(player.m_284548_(), player);
    }

    /**
     * The lunge a mid-air double jump adds in the direction you are looking, so you can
     * actually clear ground rather than only climb.
     */
    public static Vec3 tailJumpMotion(LivingEntity entity) {
        // Only the horizontal part of the look vector is kept. Looking straight up or down leaves
        // almost nothing, so the lunge becomes purely vertical instead of normalising a near-zero
        // vector.
        Vec3 sight = entity.m_20154_();
        Vec3 ahead = new Vec3(sight.f_82479_, 0, sight.f_82481_);
        Vec3 forward = ahead.m_82556_() < 1.0E-4
                ? Vec3.f_82478_
                : ahead.m_82541_().m_82490_(JUMP_SPEED);
        // For example, looking due east gives (0.7, 0.75, 0).
        return new Vec3(forward.f_82479_, JUMP_LIFT, forward.f_82481_);
    }
}
