// Stand-in for Minecraft's net.minecraft.world.entity.npc.AbstractVillager (plain: a villager; keeps state, runs the addon's overrides).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends AgeableMob implements Merchant {
    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }
}
