// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.packets.server.ability.component.SUpdateAbilityComponentPacket (plain: carries the saved state of some of an ability's components to clients).
package xyz.pixelatedw.mineminenomi.packets.server.ability.component;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;

public class SUpdateAbilityComponentPacket
{
    private final int entityId;
    private final ResourceLocation ability;
    /**
     * No getter or encoder reads this here, whereas the real packet is encoded and sent to
     * clients.
     */
    private final CompoundTag data;

    public SUpdateAbilityComponentPacket(LivingEntity entity, IAbility ability, AbilityComponent<?>... components)
    {
        this.entityId = entity.m_19879_();
        this.ability = ability.getCore().getRegistryKey();
        this.data = new CompoundTag();
        for (AbilityComponent<?> component : components)
        {
            this.data.m_128365_(component.getKey().getId().toString(), component.save(new CompoundTag()));
        }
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
