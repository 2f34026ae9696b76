package com.garrezo.inomissing.abilities.chokichoki;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.TierSortingRegistry;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Lets an empty hand with active scissors break and harvest blocks like an iron tool.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class HasamiEvents {
    private HasamiEvents() {}

    /** Minimum break speed for an empty hand with active scissors. */
    private static final float CUT_SPEED = 8F;

    private static boolean cuts(Player player, BlockState state) {
        // All three must hold: empty main hand, scissors running, and a qualifying block; the
        // cheap checks run first.
        return player.m_21205_().m_41619_()
                && HasamiAbility.isActive(player)
                && scissorsCut(state);
    }

    /** Blocks in one of the checked tags that an iron tier is allowed to harvest. */
    static boolean scissorsCut(BlockState state) {
        // A block needs both a tag match and iron-tier harvest rights, so a tagged block that
        // needs a higher tier is not cut.
        return (state.m_204336_(BlockTags.f_144282_) || state.m_204336_(BlockTags.f_144280_)
                || state.m_204336_(BlockTags.f_144283_) || state.m_204336_(BlockTags.f_144281_))
                && TierSortingRegistry.isCorrectTierForDrops(Tiers.IRON, state);
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (cuts(event.getEntity(), event.getState())) {
            // Taking the max keeps any faster speed set elsewhere; this only raises the speed to
            // 8.
            event.setNewSpeed(Math.max(event.getNewSpeed(), CUT_SPEED));
        }
    }

    @SubscribeEvent
    public static void onHarvestCheck(PlayerEvent.HarvestCheck event) {
        // This only turns false into true and never withdraws harvest rights granted by another
        // handler.
        if (!event.canHarvest() && cuts(event.getEntity(), event.getTargetBlock())) {
            event.setCanHarvest(true);
        }
    }
}
