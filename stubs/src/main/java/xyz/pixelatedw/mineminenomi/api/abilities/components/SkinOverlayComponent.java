// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent (plain: keeps which of the ability's overlays are shown).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class SkinOverlayComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<SkinOverlayComponent> KEY = AbilityComponentKey.key("skin_overlay");

    private final List<AbilityOverlay> overlays;
    private final List<AbilityOverlay> shown = new ArrayList<>();

    public SkinOverlayComponent(IAbility ability, AbilityOverlay... overlays)
    {
        super(KEY, ability);
        this.overlays = Arrays.asList(overlays);
    }

    public void showAll(LivingEntity entity)
    {
        this.shown.clear();
        this.shown.addAll(this.overlays);
    }

    public void hideAll(LivingEntity entity)
    {
        this.shown.clear();
    }

    public void show(LivingEntity entity, int index)
    {
        AbilityOverlay overlay = this.overlays.get(index);
        if (!this.shown.contains(overlay))
        {
            this.shown.add(overlay);
        }
    }

    public void hide(LivingEntity entity, int index)
    {
        this.shown.remove(this.overlays.get(index));
    }

    @Override
    public void onAbilityRemoved(LivingEntity entity)
    {
        this.hideAll(entity);
    }
}
