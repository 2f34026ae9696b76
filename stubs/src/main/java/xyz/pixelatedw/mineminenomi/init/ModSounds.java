// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModSounds (plain: the base mod's sounds the addon plays).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "mineminenomi");

    public static final RegistryObject<SoundEvent> MANE_SWITCH = sound("mane_switch");
    public static final RegistryObject<SoundEvent> HAKI_RELEASE_SFX = sound("haki_release_sfx");

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("mineminenomi", name)));
    }

    public static void register(IEventBus modBus) {
        SOUNDS.register(modBus);
    }
}
