// Stand-in for the base mod's entity registrations (plain: the entity types of the base mod's entities the addon spawns, and their attributes).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.entities.clouds.MH5CloudEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.abilities.MirageCloneEntity;

/**
 * Only three entity types are registered in this stub, while the base mod registers many more,
 * such as its humanoid mobs and its projectiles.
 */
public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "mineminenomi");

    public static final RegistryObject<EntityType<MirageCloneEntity>> MIRAGE_CLONE = ENTITIES.register("mirage_clone",
            () -> EntityType.Builder.<MirageCloneEntity>m_20704_(MirageCloneEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("mineminenomi:mirage_clone"));
    public static final RegistryObject<EntityType<LightningDischargeEntity>> LIGHTNING_DISCHARGE = ENTITIES.register("lightning_discharge",
            () -> EntityType.Builder.<LightningDischargeEntity>m_20704_(LightningDischargeEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("mineminenomi:lightning_discharge"));
    public static final RegistryObject<EntityType<MH5CloudEntity>> MH5_CLOUD = ENTITIES.register("mh5_cloud",
            () -> EntityType.Builder.<MH5CloudEntity>m_20704_(MH5CloudEntity::new, MobCategory.MISC).m_20699_(3.0F, 2.0F).m_20712_("mineminenomi:mh5_cloud"));

    public static void register(IEventBus modBus) {
        ENTITIES.register(modBus);
        modBus.addListener(EventPriority.NORMAL, false, EntityAttributeCreationEvent.class, ModEntities::onAttributes);
    }

    private static void onAttributes(EntityAttributeCreationEvent event) {
        event.put(MIRAGE_CLONE.get(), Mob.m_21552_().m_22265_());
    }
}
