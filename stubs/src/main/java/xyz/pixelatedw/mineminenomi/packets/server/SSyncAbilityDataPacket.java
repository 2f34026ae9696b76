// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.packets.server.SSyncAbilityDataPacket (plain: carries an entity's ability data to its client; the one-process host shares that data, so the client has nothing to copy).
package xyz.pixelatedw.mineminenomi.packets.server;

import net.minecraft.world.entity.LivingEntity;

public class SSyncAbilityDataPacket
{
    private final int entityId;

    /**
     * Keeps the id only; the mod's packet carries ability data.
     */
    public SSyncAbilityDataPacket(LivingEntity entity)
    {
        this(entity.m_19879_());
    }

    private SSyncAbilityDataPacket(int entityId)
    {
        this.entityId = entityId;
    }

    public int getEntityId()
    {
        return this.entityId;
    }
}
