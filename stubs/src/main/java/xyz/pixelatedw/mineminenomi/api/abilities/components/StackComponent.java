// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.StackComponent (plain: keeps a count of stacks).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class StackComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<StackComponent> KEY = AbilityComponentKey.key("stack");
    public static final Component STAT_NAME = Component.m_237113_("Stacks");

    private int stacks;

    public StackComponent(IAbility ability, int defaultStacks)
    {
        super(KEY, ability);
        this.stacks = defaultStacks;
    }

    public int getStacks()
    {
        return this.stacks;
    }

    public void setStacks(LivingEntity entity, IAbility ability, int stacks)
    {
        this.stacks = stacks;
    }

    public void addStacks(LivingEntity entity, IAbility ability, int stacks)
    {
        this.stacks += stacks;
    }

    @Override
    public CompoundTag save(CompoundTag nbt)
    {
        nbt.m_128405_("stacks", this.stacks);
        return nbt;
    }

    @Override
    public void load(CompoundTag nbt)
    {
        this.stacks = nbt.m_128451_("stacks");
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(int stacks)
    {
        return (entity, ability) -> new AbilityStat.Builder(STAT_NAME, stacks).build().getStatDescription();
    }
}
