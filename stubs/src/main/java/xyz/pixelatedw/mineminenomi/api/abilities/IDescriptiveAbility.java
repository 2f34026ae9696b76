// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.IDescriptiveAbility (plain: an ability that writes its own tooltip).
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public interface IDescriptiveAbility
{
    void appendDescription(Player player, AbilityTooltip tooltip);

    /**
     * Adds a "Page x/y" line when the tooltip has more than one page.
     */
    default void appendPageInfo(AbilityTooltip tooltip, Player player)
    {
        if (tooltip.getPages() > 1)
        {
            tooltip.add(Component.m_237113_(""));
            tooltip.add(Component.m_237113_("Page " + (tooltip.getCurrentPage() + 1) + "/" + tooltip.getPages()));
        }
    }
}
