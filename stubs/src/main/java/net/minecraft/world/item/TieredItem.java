// Stand-in for Minecraft's net.minecraft.world.item.TieredItem (plain: an item made of a tool material).
package net.minecraft.world.item;

/**
 * Enchantability does not come from the tier here, unlike Minecraft.
 */
public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.tier = tier;
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return this.tier.m_6282_().test(repair) || super.m_6832_(stack, repair);
    }
}
