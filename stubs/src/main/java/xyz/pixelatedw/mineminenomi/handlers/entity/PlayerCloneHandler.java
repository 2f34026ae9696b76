// Stand-in for the base mod's player respawn handling (plain: the new player object keeps the old one's stats, haki, abilities and, unless lost by dying, its fruit).
package xyz.pixelatedw.mineminenomi.handlers.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.config.GeneralConfig;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataBase;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitBase;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataBase;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsBase;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.handlers.protection.AbilityProtectionHandler;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class PlayerCloneHandler {

    @SubscribeEvent
    public void onClone(PlayerEvent.Clone event) {
        Player now = event.getEntity();
        Player old = event.getOriginal();
        if (EntityStatsCapability.get(now).orElse(null) instanceof EntityStatsBase to && EntityStatsCapability.get(old).orElse(null) instanceof EntityStatsBase from) {
            to.copyFrom(from);
        }
        if (HakiCapability.get(now).orElse(null) instanceof HakiDataBase to && HakiCapability.get(old).orElse(null) instanceof HakiDataBase from) {
            to.copyFrom(from);
        }
        if (AbilityCapability.get(now).orElse(null) instanceof AbilityDataBase to && AbilityCapability.get(old).orElse(null) instanceof AbilityDataBase from) {
            to.copyFrom(from);
        }
        boolean losesFruit = event.isWasDeath() && !GeneralConfig.DEVIL_FRUIT_KEEP.get() && AbilityProtectionHandler.shouldLoseStatsInProtectionArea(old);
        if (DevilFruitCapability.get(now).orElse(null) instanceof DevilFruitBase to && DevilFruitCapability.get(old).orElse(null) instanceof DevilFruitBase from) {
            if (losesFruit) {
                Item fruit = from.getDevilFruitItem();
                if (fruit instanceof AkumaNoMiItem akuma) {
                    akuma.removeAbilities(now);
                }
            } else {
                to.copyFrom(from);
            }
        }
    }
}
