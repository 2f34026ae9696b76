// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.mobs.TraderEntity (plain: a trading NPC).
package xyz.pixelatedw.mineminenomi.entities.mobs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class TraderEntity extends OPEntity {
    public TraderEntity(EntityType<? extends TraderEntity> type, Level level) {
        super(type, level);
    }
}
