// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.poi.TrackedNPC (plain: a notorious NPC the world remembers, which can be made again from its record).
package xyz.pixelatedw.mineminenomi.api.poi;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import xyz.pixelatedw.mineminenomi.entities.mobs.NotoriousEntity;

public class TrackedNPC {
    private final UUID uuid;
    private final EntityType<?> type;
    private final CompoundTag data;

    public TrackedNPC(UUID uuid, EntityType<?> type, CompoundTag data) {
        this.uuid = uuid;
        this.type = type;
        this.data = data;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public EntityType<?> getType() {
        return this.type;
    }

    /** A new copy of the NPC in the level (not added to it), or null when its type no longer makes one. */
    @Nullable
    public NotoriousEntity createTrackedMob(ServerLevel level) {
        Entity entity = this.type.m_20615_(level);
        if (!(entity instanceof NotoriousEntity npc)) {
            return null;
        }
        npc.m_20258_(this.data);
        npc.m_20084_(this.uuid);
        return npc;
    }
}
