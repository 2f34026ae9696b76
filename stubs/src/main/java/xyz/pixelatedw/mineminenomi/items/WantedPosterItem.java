// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.items.WantedPosterItem (plain: a poster whose stack tag holds its wanted data).
package xyz.pixelatedw.mineminenomi.items;

import net.minecraft.world.item.Item;

public class WantedPosterItem extends Item {
    public WantedPosterItem() {
        super(new Item.Properties().m_41487_(1));
    }
}
