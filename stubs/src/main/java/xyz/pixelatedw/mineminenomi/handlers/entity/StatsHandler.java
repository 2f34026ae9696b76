// Stand-in for the base mod's stat rewards (plain: killing gives doriki, a tenth of the victim's max health, through DorikiEvent).
package xyz.pixelatedw.mineminenomi.handlers.entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;

public class StatsHandler {

    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_() || !(event.getSource().m_7639_() instanceof LivingEntity killer) || killer == victim) {
            return;
        }
        double doriki = victim.m_21233_() / 10.0D;
        StatChangeSource source = victim instanceof Player ? StatChangeSource.KILL_PLAYER : StatChangeSource.KILL_NPC;
        EntityStatsCapability.get(killer).ifPresent(stats -> stats.alterDoriki(doriki, source));
    }
}
