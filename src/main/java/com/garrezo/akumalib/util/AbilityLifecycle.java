package com.garrezo.akumalib.util;

import java.util.HashSet;
import java.util.Set;

import com.garrezo.akumalib.AkumaLib;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * What an ability leaves on its user past its own run: soft landings granted for a later fall,
 * gravity switched off, and the ending of an addon's abilities when their user dies.
 */
public final class AbilityLifecycle {
    private static final String NO_GRAVITY = "akumalib.no_gravity";
    /**
     * Mod ids whose equipped continuous abilities are stopped on death; written under the class
     * lock and read by onDeath. A mod id added twice is kept once.
     */
    private static final Set<String> STOPPED_ON_DEATH = new HashSet<>();
    /**
     * Set once and only inside the synchronized method, so the two listeners go on the bus a
     * single time however many addons call stopOnDeath.
     */
    private static boolean listening;

    private AbilityLifecycle() {
    }

    /**
     * Ends every running ability of this mod id (continuous ones stop) when their user dies. It is
     * the first library call an addon makes while it is built, so it also joins the library.
     */
    public static synchronized void stopOnDeath(String modid) {
        // The join happens on every call, before the mod id is recorded.
        AkumaLib.join();
        STOPPED_ON_DEATH.add(modid);
        if (!listening) {
            listening = true;
            MinecraftForge.EVENT_BUS.addListener(AbilityLifecycle::onDeath);
            MinecraftForge.EVENT_BUS.addListener(AbilityLifecycle::onLoggedIn);
        }
    }

    /** Grants one soft landing under this key: the next fall that uses it takes no damage. */
    public static void grantSoftLanding(LivingEntity entity, String key) {
        // The mark lives in persistent data, so it outlasts the ability that set it. Granting
        // twice still leaves a single landing.
        entity.getPersistentData().m_128379_(key, true);
    }

    /** Uses up the soft landing under this key; true when there was one. */
    public static boolean useSoftLanding(LivingEntity entity, String key) {
        if (!entity.getPersistentData().m_128471_(key)) {
            return false;
        }
        // The key is removed rather than set false, which is what makes each landing single-use.
        entity.getPersistentData().m_128473_(key);
        return true;
    }

    /** Switches the user's gravity off until endNoGravity (a relog also ends it). */
    public static void noGravity(LivingEntity entity) {
        entity.m_20242_(true);
        // The flag is what the login handler looks for, so gravity switched off here comes back
        // after a relog.
        entity.getPersistentData().m_128379_(NO_GRAVITY, true);
    }

    /** Gives the user its gravity back, if an ability had switched it off. */
    public static void endNoGravity(LivingEntity entity) {
        if (entity.getPersistentData().m_128471_(NO_GRAVITY)) {
            entity.getPersistentData().m_128473_(NO_GRAVITY);
        }
        entity.m_20242_(false);
    }

    private static void onDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Only the server side acts on a death; the client's copy of the event is ignored.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Gravity goes back for every dying entity, whatever mod switched it off, before any
        // ability is stopped.
        endNoGravity(entity);
        AbilityCapability.get(entity).ifPresent(data -> {
            for (IAbility ability : data.getEquippedAbilities()) {
                // Empty slots and abilities without a core or registry key are skipped, so one
                // broken entry does not end the loop.
                if (ability == null || ability.getCore() == null || ability.getCore().getRegistryKey() == null) {
                    continue;
                }
                // The namespace of the ability's id is matched against the recorded mod ids.
                if (STOPPED_ON_DEATH.contains(ability.getCore().getRegistryKey().m_135827_())) {
                    // Only abilities with a continuous component are stopped; other equipped
                    // abilities are left as they are.
                    ability.getComponent(ModAbilityComponents.CONTINUOUS.get())
                            .ifPresent(continuous -> continuous.stopContinuity(entity));
                }
            }
        });
    }

    private static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity().getPersistentData().m_128471_(NO_GRAVITY)) {
            endNoGravity(event.getEntity());
        }
    }
}
