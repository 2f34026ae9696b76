// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity (plain: the base of the base mod's NPCs).
package xyz.pixelatedw.mineminenomi.entities.mobs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class OPEntity extends PathfinderMob {
    protected OPEntity(EntityType<? extends OPEntity> type, Level level) {
        super(type, level);
    }
}
