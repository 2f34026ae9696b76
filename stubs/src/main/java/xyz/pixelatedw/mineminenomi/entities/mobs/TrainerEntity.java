// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.mobs.TrainerEntity (plain: an NPC that teaches styles).
package xyz.pixelatedw.mineminenomi.entities.mobs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class TrainerEntity extends OPEntity {
    public TrainerEntity(EntityType<? extends TrainerEntity> type, Level level) {
        super(type, level);
    }
}
