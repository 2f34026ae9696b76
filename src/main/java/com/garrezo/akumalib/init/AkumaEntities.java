/*
 * Declares the library's single entity type, torn ground, in a deferred register; TORN_GROUND
 * holds a value only after register has handed that register to the mod bus.
 */
package com.garrezo.akumalib.init;

import com.garrezo.akumalib.AkumaLib;
import com.garrezo.akumalib.api.entities.TornGroundEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The library's own entities. */
public final class AkumaEntities {
    /**
     * Entries are queued here under AkumaLib.MODID and become registry entries only once
     * register(modBus) below has run.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, AkumaLib.MODID);

    /** Ground torn out and hurled. */
    public static final RegistryObject<EntityType<TornGroundEntity>> TORN_GROUND = ENTITY_TYPES.register("torn_ground",
            () -> EntityType.Builder.<TornGroundEntity>m_20704_(TornGroundEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F).m_20716_().m_20702_(10).m_20717_(1).m_20712_("akumalib:torn_ground"));

    private AkumaEntities() {
    }

    /**
     * Must be called with the mod bus during setup, before anything asks TORN_GROUND for its type.
     */
    public static void register(IEventBus modBus) {
        ENTITY_TYPES.register(modBus);
    }
}
