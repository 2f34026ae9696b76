// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModAttributes (plain: the base mod's entity attributes, registered and given to every living entity type).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "mineminenomi");

    public static final RegistryObject<Attribute> PUNCH_DAMAGE = ATTRIBUTES.register("punch_damage",
            () -> new RangedAttribute("attribute.name.mineminenomi.punch_damage", 0.0D, -1024.0D, 1024.0D).m_22084_(true));
    public static final RegistryObject<Attribute> JUMP_HEIGHT = ATTRIBUTES.register("jump_height",
            () -> new RangedAttribute("attribute.name.mineminenomi.jump_height", 1.0D, -256.0D, 256.0D).m_22084_(true));
    public static final RegistryObject<Attribute> MINING_SPEED = ATTRIBUTES.register("mining_speed",
            () -> new RangedAttribute("attribute.name.mineminenomi.mining_speed", 1.0D, 0.0D, 64.0D).m_22084_(true));
    public static final RegistryObject<Attribute> FRICTION = ATTRIBUTES.register("friction",
            () -> new RangedAttribute("attribute.name.mineminenomi.friction", 1.0D, 0.0D, 64.0D).m_22084_(true));
    public static final RegistryObject<Attribute> FALL_RESISTANCE = ATTRIBUTES.register("fall_resistance",
            () -> new RangedAttribute("attribute.name.mineminenomi.fall_resistance", 0.0D, -256.0D, 256.0D).m_22084_(true));
    public static final RegistryObject<Attribute> TOUGHNESS = ATTRIBUTES.register("toughness",
            () -> new RangedAttribute("attribute.name.mineminenomi.toughness", 0.0D, 0.0D, 1024.0D).m_22084_(true));

    public static void register(IEventBus modBus) {
        ATTRIBUTES.register(modBus);
        modBus.addListener(EventPriority.NORMAL, false, EntityAttributeModificationEvent.class, ModAttributes::onAttributeModification);
    }

    /** Every living entity type gets the base mod's attributes. */
    private static void onAttributeModification(EntityAttributeModificationEvent event) {
        for (EntityType<? extends LivingEntity> type : event.getTypes()) {
            for (RegistryObject<Attribute> attribute : ATTRIBUTES.getEntries()) {
                if (!event.has(type, attribute.get())) {
                    event.add(type, attribute.get());
                }
            }
        }
    }
}
