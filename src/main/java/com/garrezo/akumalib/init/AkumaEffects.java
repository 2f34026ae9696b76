package com.garrezo.akumalib.init;

import com.garrezo.akumalib.AkumaLib;
import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The library's effects. */
public final class AkumaEffects {
    /**
     * The RegistryObjects below stay empty until register has run with the mod bus.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, AkumaLib.MODID);

    /** The body is turned to gold: it counts as metal for what strikes it. */
    public static final RegistryObject<MobEffect> GOLD_BODY = EFFECTS.register("gold_body",
            () -> new MarkerEffect(MobEffectCategory.BENEFICIAL, 0xE8C44A, false));
    /** The body is turned to metal. */
    public static final RegistryObject<MobEffect> METAL_BODY = EFFECTS.register("metal_body",
            () -> new MarkerEffect(MobEffectCategory.BENEFICIAL, 0x9AA3AB, false));

    private AkumaEffects() {
    }

    public static void register(IEventBus modBus) {
        // Must be called with the mod bus while the mod is being constructed, before the
        // registries fill.
        EFFECTS.register(modBus);
    }
}
