package com.garrezo.inomissing.init;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Missing sounds to be registered.
 */
public final class MissingSounds {

    private MissingSounds() {
    }

    /**
     * Registered by display name when the class loads; init only triggers that loading.
     */
    public static final RegistryObject<SoundEvent> KAMAITACHI_WHIRLWIND = MissingRegistry.registerSound("Kamaitachi Whirlwind");

    /** Loads the class so its sounds are registered. */
    public static void init() {
    }
}
