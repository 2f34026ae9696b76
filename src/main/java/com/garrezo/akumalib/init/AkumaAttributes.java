package com.garrezo.akumalib.init;

import com.garrezo.akumalib.AkumaLib;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The library's attributes. */
public final class AkumaAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, AkumaLib.MODID);

    /** A body's own size scale (1 is a normal body); every living entity has it. */
    public static final RegistryObject<Attribute> SIZE = ATTRIBUTES.register("size",
            () -> new RangedAttribute("attribute.name.akumalib.size", 1.0D, 0.05D, 64.0D).m_22084_(true));

    private AkumaAttributes() {
    }

    public static void register(IEventBus modBus) {
        // Both the registry and the listener go on the mod bus, not the game bus.
        ATTRIBUTES.register(modBus);
        modBus.addListener(AkumaAttributes::addToEveryone);
    }

    /** Gives the size attribute to every living entity type that does not have it yet. */
    private static void addToEveryone(EntityAttributeModificationEvent event) {
        // Every living type gets the size attribute at its default of 1, held within 0.05 to 64,
        // so a size never reaches zero.
        for (EntityType<? extends LivingEntity> type : event.getTypes()) {
            // A type that already has the attribute is left as it was.
            if (!event.has(type, SIZE.get())) {
                event.add(type, SIZE.get());
            }
        }
    }
}
