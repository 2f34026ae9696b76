// Stand-in for Forge's net.minecraftforge.event.entity.EntityTravelToDimensionEvent (before a dimension change).
package net.minecraftforge.event.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityTravelToDimensionEvent extends EntityEvent {
    /**
     * The dimension is dropped, while Forge keeps it for getDimension.
     */
    public EntityTravelToDimensionEvent(Entity entity, ResourceKey<Level> dimension) {
        super(entity);
    }
}
