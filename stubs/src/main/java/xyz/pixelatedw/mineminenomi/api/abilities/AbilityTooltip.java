// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip (plain: the lines and pages of an ability's tooltip).
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;

public class AbilityTooltip
{
    /**
     * The tooltip of {@code ability} as {@code player} sees it: the core's description lines, then its advanced
     * lines, then whatever the ability itself adds or changes (IDescriptiveAbility.appendDescription). Lines
     * that expand to null are left out.
     */
    public static AbilityTooltip describe(Player player, IAbility ability)
    {
        AbilityTooltip tooltip = new AbilityTooltip();
        for (AbilityDescriptionLine.IDescriptionLine line : ability.getCore().getDescription())
        {
            Component text = line.expand(player, ability);
            if (text != null)
            {
                tooltip.add(text);
            }
        }
        for (AbilityDescriptionLine.IDescriptionLine line : ability.getCore().getAdvancedDescription())
        {
            Component text = line.expand(player, ability);
            if (text != null)
            {
                tooltip.add(text);
            }
        }
        if (ability instanceof IDescriptiveAbility descriptive)
        {
            descriptive.appendDescription(player, tooltip);
        }
        return tooltip;
    }

    private final List<Component> tooltips = new ArrayList<>();
    private final Map<AbilityComponentKey<?>, Component> componentLines = new LinkedHashMap<>();
    private boolean initialized;
    private boolean ignoreOrder;
    private int pages = 1;
    private int currentPage;

    public void add(Component line)
    {
        this.tooltips.add(line);
    }

    public void addAll(List<Component> lines)
    {
        this.tooltips.addAll(lines);
    }

    public void clearTooltips()
    {
        this.tooltips.clear();
    }

    /**
     * Sets the line shown for one component of the ability (replacing the one it would show).
     */
    public void set(AbilityComponentKey<?> key, Component line)
    {
        this.componentLines.put(key, line);
    }

    @Nullable
    public Component get(AbilityComponentKey<?> key)
    {
        return this.componentLines.get(key);
    }

    public Map<AbilityComponentKey<?>, Component> getComponentLines()
    {
        return Collections.unmodifiableMap(this.componentLines);
    }

    /**
     * The lines, then the lines set for components.
     */
    public List<Component> getTooltips()
    {
        List<Component> all = new ArrayList<>(this.tooltips);
        all.addAll(this.componentLines.values());
        return Collections.unmodifiableList(all);
    }

    /**
     * Runs {@code setup} the first time only.
     */
    public void init(Runnable setup)
    {
        if (!this.initialized)
        {
            this.initialized = true;
            setup.run();
        }
    }

    public boolean isInitialized()
    {
        return this.initialized;
    }

    /**
     * Keeps the lines in the order they were added instead of putting the core's lines first.
     */
    public void ignoreOrder()
    {
        this.ignoreOrder = true;
    }

    public boolean isOrderIgnored()
    {
        return this.ignoreOrder;
    }

    public void setPages(int pages, int currentPage)
    {
        this.pages = Math.max(1, pages);
        this.currentPage = Math.max(0, Math.min(currentPage, this.pages - 1));
    }

    public void setPages(int pages)
    {
        this.setPages(pages, this.currentPage);
    }

    public int getPages()
    {
        return this.pages;
    }

    public int getCurrentPage()
    {
        return this.currentPage;
    }

    public void setCurrentPage(int page)
    {
        this.currentPage = Math.floorMod(page, this.pages);
    }

    public void nextPage()
    {
        this.setCurrentPage(this.currentPage + 1);
    }

    public void previousPage()
    {
        this.setCurrentPage(this.currentPage - 1);
    }
}
