/*
 * Replaces the client's pick when an interaction key is pressed while the crosshair's entity hit
 * is a part whose parent is the local player and SeiryuHelper reports that player as a dragon. It
 * redoes a block trace and an entity search along the look direction within entity reach, and
 * leaves out every part parented to the player. It writes the result back into the client's hit
 * result and target entity fields, so the click acts on the new pick.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * When the crosshair lands on one of the local player's own dragon parts, the
 * pick is redone from the eyes with the player's own parts skipped, so the click
 * reaches whatever lies behind them.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SeiryuOwnPick {
    private SeiryuOwnPick() {
    }

    @SubscribeEvent
    public static void onClick(InputEvent.InteractionKeyMappingTriggered event) {
        var mc = Minecraft.m_91087_();
        var player = mc.f_91074_;
        // If any check fails, the pick stays as it was, so clicks on other entities' parts or by
        // non-dragons are untouched.
        if (player == null || !(mc.f_91077_ instanceof EntityHitResult hit)
                || !(hit.m_82443_() instanceof PartEntity<?> part)
                || part.getParent() != player || !SeiryuHelper.isDragon(player))
            return;
        var reach = player.getEntityReach();
        var eye = player.m_20299_(1.0F);
        var look = player.m_20252_(1.0F);
        var blockResult = player.m_19907_(player.getBlockReach(), 1.0F, false);
        // Cap on the entity search, as a squared distance; with reach 3 it is 9, and a block
        // nearer than that lowers it so entities behind the block are not chosen.
        double blockDist = blockResult.m_6662_() == HitResult.Type.MISS
                ? reach * reach
                : Math.min(reach * reach, blockResult.m_82450_().m_82557_(eye));
        // The box is swept along the look by reach and grown by 1 so entities beside the ray are
        // still tested.
        var searchBox = player.m_20191_().m_82369_(look.m_82490_(reach)).m_82400_(1.0D);
        // The predicate is what skips the player's own parts; parts of other entities can still be
        // hit.
        EntityHitResult entityHit = ProjectileUtil.m_37287_(player, eye, eye.m_82549_(look.m_82490_(reach)),
                searchBox,
                entity -> !entity.m_5833_() && entity.m_6087_()
                        && !(entity instanceof PartEntity<?> pe && pe.getParent() == player),
                blockDist);
        // With no entity found, the block result is used, so the click falls through to the block
        // or a miss.
        mc.f_91077_ = entityHit != null ? entityHit : blockResult;
        // The target entity is cleared when no entity was hit.
        mc.f_91076_ = entityHit != null ? entityHit.m_82443_() : null;
    }
}
