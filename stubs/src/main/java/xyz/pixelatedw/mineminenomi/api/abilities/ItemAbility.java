// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.ItemAbility (plain: using it toggles an item in the user's main hand).
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

public abstract class ItemAbility extends Ability
{
    protected final ContinuousComponent continuousComponent;
    private Item givenItem;

    public ItemAbility(AbilityCore<? extends IAbility> core)
    {
        super(core);
        this.continuousComponent = new ContinuousComponent(this, true).addStartEvent(this::giveItem).addEndEvent(this::takeItem);
        this.addComponents(this.continuousComponent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    /**
     * The item put in the user's hand while the ability runs.
     */
    public abstract ItemStack createItemStack(LivingEntity entity);

    private void giveItem(LivingEntity entity, IAbility ability)
    {
        ItemStack stack = this.createItemStack(entity);
        this.givenItem = stack.m_41720_();
        entity.m_21008_(InteractionHand.MAIN_HAND, stack);
    }

    private void takeItem(LivingEntity entity, IAbility ability)
    {
        ItemStack held = entity.m_21205_();
        if (!held.m_41619_() && held.m_41720_() == this.givenItem)
        {
            entity.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
    }
}
