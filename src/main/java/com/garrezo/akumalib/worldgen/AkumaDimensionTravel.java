package com.garrezo.akumalib.worldgen;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Moving a body to a spot in any world (another dimension included), facing the yaw. */
public final class AkumaDimensionTravel {
    private AkumaDimensionTravel() {
    }

    /**
     * Puts the entity at the spot in the level; an entity crossing to another level arrives there
     * as itself (players) or as a copy of itself (other entities, the old one is gone). Gives the
     * entity now in the level, or null when it could not be made there.
     */
    @Nullable
    public static Entity place(Entity entity, ServerLevel level, Vec3 at, float yaw) {
        entity.m_8127_();
        entity.m_20153_();
        if (entity instanceof ServerPlayer player) {
            player.m_8999_(level, at.f_82479_, at.f_82480_, at.f_82481_, yaw, player.m_146909_());
            player.f_19789_ = 0.0F;
            return player;
        }
        if (entity.m_9236_() == level) {
            entity.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, entity.m_146909_());
            entity.f_19789_ = 0.0F;
            return entity;
        }
        // Another level: a new entity of the same type is made there. When it cannot be made, null
        // is returned and the original is not removed.
        Entity copy = entity.m_6095_().m_20615_(level);
        if (copy == null) {
            return null;
        }
        // Copied first, so the position and yaw set next override the copied ones.
        copy.m_20361_(entity);
        copy.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, entity.m_146909_());
        copy.f_19789_ = 0.0F;
        // The old entity is removed only once the copy exists, and before the copy is added to the
        // level.
        entity.m_142687_(Entity.RemovalReason.CHANGED_DIMENSION);
        level.m_143334_(copy);
        return copy;
    }
}
