package com.garrezo.inomissing.abilities.numanuma;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.blocks.NumaSwampBlockEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.config.GeneralConfig;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.handlers.protection.AbilityProtectionHandler;

/**
 * Forge events for the Numa Numa no Mi: spilling the user's store, and the swamp sparing those its maker may not
 * fight.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class NumaEvents {

    private NumaEvents() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        // Runs at lowest priority, so any earlier handler that cancels the death stops the spill.
        if (event.isCanceled() || !(event.getEntity() instanceof Player player)
                || player.m_9236_().m_5776_())
            return;

        // Only spill when the fruit is lost on death here.
        if (GeneralConfig.DEVIL_FRUIT_KEEP.get()
                || !AbilityProtectionHandler.shouldLoseStatsInProtectionArea(player)
                || !NumaHelper.hasFruit(player))
            return;

        NumaHelper.spill(player);
    }

    /** Every 100 ticks, spills the store of a living player who keeps one but no longer has the fruit. */
    @SubscribeEvent
    public static void onNumaUserTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player)
                || player.f_19797_ % 100 != 0)
            return;

        if (!NumaHelper.keeps(player) || !player.m_6084_() || player.m_213877_())
            return;
        // Needs the capability loaded; a missing capability is not taken as a lost fruit.
        if (DevilFruitCapability.get(player).isPresent() && !NumaHelper.hasFruit(player))
            NumaHelper.spill(player);
    }

    /** Cancels suffocation inside a swamp block unless the swamp's maker may fight the entity. */
    @SubscribeEvent
    public static void onSwampHurts(LivingAttackEvent event) {
        var entity = event.getEntity();
        // Only suffocation damage is looked at; other damage in the swamp is left alone.
        if (entity.m_9236_().m_5776_() || !event.getSource().m_276093_(DamageTypes.f_268612_))
            return;

        // Checks the block at eye height, where suffocation happens, rather than at the feet.
        var pos = entity.m_20183_().m_6630_((int) entity.m_20192_());
        if (!(entity.m_9236_().m_7702_(pos) instanceof NumaSwampBlockEntity swamp))
            return;

        var maker = swamp.maker();
        // A swamp whose maker is unknown, or one who may not fight this entity, never suffocates.
        if (maker == null || !AkumaAim.mayFight(maker, entity, NumachiAbility.INSTANCE.get()))
            event.setCanceled(true);
    }
}
