// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent (plain: keeps the ability's gauge drawer; the stand-in draws nothing).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class GaugeComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<GaugeComponent> KEY = AbilityComponentKey.key("gauge");

    @FunctionalInterface
    public interface IGaugeRenderer<A extends IAbility>
    {
        void render(Player player, GuiGraphics graphics, int x, int y, A ability);
    }

    private final IGaugeRenderer<IAbility> renderer;

    @SuppressWarnings("unchecked")
    public <A extends IAbility> GaugeComponent(A ability, IGaugeRenderer<A> renderer)
    {
        super(KEY, ability);
        this.renderer = (IGaugeRenderer<IAbility>) renderer;
    }

    /**
     * Called by a HUD to draw the gauge.
     */
    public void render(Player player, GuiGraphics graphics, int x, int y)
    {
        this.renderer.render(player, graphics, x, y, this.getAbility());
    }
}
