// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip (plain: the lines and pages of an ability's tooltip).
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;

public class AbilityTooltip
{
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
}
