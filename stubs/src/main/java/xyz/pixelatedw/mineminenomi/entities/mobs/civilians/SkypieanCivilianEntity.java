// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.mobs.civilians.SkypieanCivilianEntity (plain: a Skypiean civilian).
package xyz.pixelatedw.mineminenomi.entities.mobs.civilians;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;

public class SkypieanCivilianEntity extends OPEntity {
    public SkypieanCivilianEntity(EntityType<? extends SkypieanCivilianEntity> type, Level level) {
        super(type, level);
    }
}
