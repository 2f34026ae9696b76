// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.mobs.BarkeeperEntity (plain: a bar keeping NPC).
package xyz.pixelatedw.mineminenomi.entities.mobs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BarkeeperEntity extends OPEntity {
    public BarkeeperEntity(EntityType<? extends BarkeeperEntity> type, Level level) {
        super(type, level);
    }
}
