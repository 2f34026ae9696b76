// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeModificationEvent (mods add attributes to
// existing living entity types, on the mod bus).
package net.minecraftforge.event.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> entityAttributes;
    private final Map<EntityType<? extends LivingEntity>, Set<Attribute>> added = new HashMap<>();
    private final List<EntityType<? extends LivingEntity>> entityTypes = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public EntityAttributeModificationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> mapIn) {
        this.entityAttributes = mapIn;
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (DefaultAttributes.m_22301_(type)) {
                entityTypes.add((EntityType<? extends LivingEntity>) type);
            }
        }
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute, double value) {
        entityAttributes.computeIfAbsent(entityType, k -> new AttributeSupplier.Builder()).m_22268_(attribute, value);
        added.computeIfAbsent(entityType, k -> new HashSet<>()).add(attribute);
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute) {
        add(entityType, attribute, attribute.m_22082_());
    }

    public boolean has(EntityType<? extends LivingEntity> entityType, Attribute attribute) {
        // Past the defaults, only attributes added through this event's add count; builders
        // already in the given map are not checked, unlike Forge, which asks that builder.
        return DefaultAttributes.m_22297_(entityType).m_22258_(attribute)
                || added.getOrDefault(entityType, Set.of()).contains(attribute);
    }

    public List<EntityType<? extends LivingEntity>> getTypes() {
        return List.copyOf(entityTypes);
    }
}
