package com.garrezo.akumalib;

import com.garrezo.akumalib.api.smile.Smiles;
import com.garrezo.akumalib.events.AkumaEvents;
import com.garrezo.akumalib.init.AkumaAttributes;
import com.garrezo.akumalib.init.AkumaEffects;
import com.garrezo.akumalib.init.AkumaEntities;
import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.network.AkumaNetwork;

import com.garrezo.akumalib.api.common.DoubleJumps;
import com.garrezo.akumalib.api.common.HeldInputs;
import com.garrezo.akumalib.api.common.ScreenMarkers;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Joins the library to the running program. The library ships inside the addon's jar and has no
 * mod of its own, so the first library call an addon makes while it is being built (its
 * AkumaRegistry, or AbilityLifecycle.stopOnDeath) joins it: the library's registers go on the
 * loading mod's bus, its network channel gets its messages, and its game listeners go on the Forge
 * bus. Joining twice does nothing.
 */
public final class AkumaLib {
    public static final String MODID = "akumalib";

    private static boolean joined;

    private AkumaLib() {
    }

    /**
     * Synchronized, so two addons joining at the same moment cannot both pass the joined check and
     * register everything twice.
     */
    public static synchronized void join() {
        if (joined) {
            return;
        }
        IEventBus modBus;
        // A throw or a null here counts as no mod being loaded, and joined stays false so a later
        // call can still join.
        try {
            FMLJavaModLoadingContext context = FMLJavaModLoadingContext.get();
            modBus = context == null ? null : context.getModEventBus();
        } catch (RuntimeException e) {
            modBus = null;
        }
        if (modBus == null) {
            // No mod is being loaded right now; the next call made while one is joins.
            return;
        }
        // Set before the registrations, so a call that reenters join from inside one of them (the
        // lock is reentrant) returns at once instead of registering again.
        joined = true;
        AkumaAttributes.register(modBus);
        AkumaEffects.register(modBus);
        AkumaEntities.register(modBus);
        AkumaParticles.register(modBus);
        Smiles.register(modBus);
        AkumaNetwork.register();
        AkumaEvents.register(MinecraftForge.EVENT_BUS);
        // The inner lambda runs only on the client, so these listeners are never added on a
        // dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            MinecraftForge.EVENT_BUS.addListener(HeldInputs::clientTick);
            MinecraftForge.EVENT_BUS.addListener(DoubleJumps::clientTick);
            MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent event) -> {
                // ClientTickEvent fires in both START and END phases; without this check
                // ScreenMarkers.tick would run twice a tick.
                if (event.phase == TickEvent.Phase.END) {
                    ScreenMarkers.tick();
                }
            });
        });
    }

    /**
     * False until a call made while a mod was loading has joined.
     */
    public static boolean isJoined() {
        return joined;
    }
}
