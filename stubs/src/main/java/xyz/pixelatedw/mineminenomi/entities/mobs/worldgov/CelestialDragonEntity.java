// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.mobs.worldgov.CelestialDragonEntity (plain: a celestial dragon NPC).
package xyz.pixelatedw.mineminenomi.entities.mobs.worldgov;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;

public class CelestialDragonEntity extends OPEntity {
    public CelestialDragonEntity(EntityType<? extends CelestialDragonEntity> type, Level level) {
        super(type, level);
    }
}
