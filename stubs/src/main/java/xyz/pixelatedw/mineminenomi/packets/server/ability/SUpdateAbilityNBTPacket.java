// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket (plain: carries one ability's saved state to clients).
package xyz.pixelatedw.mineminenomi.packets.server.ability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class SUpdateAbilityNBTPacket
{
    private final int entityId;
    private final ResourceLocation ability;

    public SUpdateAbilityNBTPacket(LivingEntity entity, IAbility ability)
    {
        this(entity.m_19879_(), ability.getCore().getRegistryKey(), ability.save(new CompoundTag()));
    }

    /**
     * The saved state is dropped here, keeping only entity id and ability key; the base mod's
     * packet carries that state.
     */
    private SUpdateAbilityNBTPacket(int entityId, ResourceLocation ability, CompoundTag data)
    {
        this.entityId = entityId;
        this.ability = ability;
    }

    public int getEntityId()
    {
        return this.entityId;
    }

    public ResourceLocation getAbility()
    {
        return this.ability;
    }
}
