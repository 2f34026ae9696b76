package com.garrezo.akumalib.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

/** Whether a non-player may change the world, by the mob griefing rule. */
public final class NpcGriefing {
    private NpcGriefing() {
    }

    /** True when the entity is no player and mob griefing is off. */
    public static boolean refuses(LivingEntity entity, Level level) {
        // Players are never refused, whatever the rule says.
        return !(entity instanceof Player) && !level.m_46469_().m_46207_(GameRules.f_46132_);
    }
}
