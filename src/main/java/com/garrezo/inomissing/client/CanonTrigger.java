/*
 * Decides each frame, through a predicate that HeldInputs evaluates, whether the held use input
 * drives the Gasha cannon. register must run once for the predicate to be watched at all. The
 * predicate requires the morph to be active and player.m_21205_().m_41619_() to be true. It then
 * reads the client's current crosshair hit result, and when that target counts as an interaction
 * the input is left to the normal use action.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.common.HeldInputs;
import com.garrezo.inomissing.entities.GashaWallEntity;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * <p>Watches the held use input while the Gasha cannon morph is active and the main
 * hand is empty, unless the crosshair points at something to interact with.</p>
 */
public final class CanonTrigger {

    private CanonTrigger() {
    }

    public static void register() {
        HeldInputs.watch(HeldInputs.Input.USE, CanonTrigger::wanted);
    }

    private static boolean wanted(Player player) {
        return MissingMorphs.GASHA_CANNON.get().isActive(player)
                && player.m_21205_().m_41619_()
                && !interaction(player);
    }

    private static boolean interaction(Player player) {
        HitResult hitResult = Minecraft.m_91087_().f_91077_;
        // An entity target counts as an interaction unless it is an Enemy, a Player or a
        // GashaWallEntity, so aiming at those three kinds still lets the cannon fire.
        if (hitResult instanceof EntityHitResult eHit) {
            Entity entity = eHit.m_82443_();
            return !(entity instanceof Enemy) && !(entity instanceof Player) && !(entity instanceof GashaWallEntity);
        } else if (hitResult instanceof BlockHitResult bHit && hitResult.m_6662_() == HitResult.Type.BLOCK) {
            BlockState blockstate = player.m_9236_().m_8055_(bHit.m_82425_());
            return blockstate.m_155947_()
                    || blockstate.m_60750_(player.m_9236_(), bHit.m_82425_()) != null
                    || (blockstate.m_60734_() instanceof DoorBlock)
                    || (blockstate.m_60734_() instanceof TrapDoorBlock)
                    || (blockstate.m_60734_() instanceof FenceGateBlock)
                    || (blockstate.m_60734_() instanceof ButtonBlock)
                    || (blockstate.m_60734_() instanceof LeverBlock);
        }

        // Misses and any other hit type never block the cannon.
        return false;
    }

}
