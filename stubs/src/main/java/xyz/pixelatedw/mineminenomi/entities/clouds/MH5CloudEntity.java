// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.clouds.MH5CloudEntity (plain: a poison gas cloud).
package xyz.pixelatedw.mineminenomi.entities.clouds;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.entities.CloudEntity;

public class MH5CloudEntity extends CloudEntity {
    public MH5CloudEntity(EntityType<? extends MH5CloudEntity> type, Level level) {
        super(type, level);
    }
}
