// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.mobs.NotoriousEntity (plain: a wanted NPC tracked by the world).
package xyz.pixelatedw.mineminenomi.entities.mobs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class NotoriousEntity extends OPEntity {
    public NotoriousEntity(EntityType<? extends NotoriousEntity> type, Level level) {
        super(type, level);
    }
}
