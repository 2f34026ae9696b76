package com.garrezo.inomissing.abilities.ikuiku;

import com.garrezo.akumalib.util.ItemDrawScale;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Iku-Iku no Mi: the effects of grown things. ({@link GrowObjectAbility} and {@link TerritoryAbility}
 * do the growing; this applies it.)
 *
 * <p>Grown non-living damage sources (such as projectiles) hit harder, grown food feeds a second time,
 * and a grown weapon or tool held in the main hand reaches further.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class IkuEvents
{
    private IkuEvents() {}

    /** A grown non-living source, such as a projectile, deals {@link IkuHelper#GROWN_DAMAGE} times the damage. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHurt(LivingHurtEvent event)
    {
        // The direct source entity is checked, so a grown arrow counts but the archer holding it
        // does not.
        Entity source = event.getSource().m_7640_();
        // Living sources are skipped so a marker left on a mob's data never multiplies its melee
        // damage.
        if (source != null && !(source instanceof LivingEntity) && source.getPersistentData().m_128471_(IkuHelper.GROWN))
            event.setAmount(event.getAmount() * IkuHelper.GROWN_DAMAGE);
    }

    /** Eating grown food gives its nutrition and saturation a second time. Server-side. */
    @SubscribeEvent
    public static void onEaten(LivingEntityUseItemEvent.Finish event)
    {
        ItemStack stack = event.getItem();
        // Only players on the server side eating real food count, so the food is added once and
        // not again on the client.
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_() || !stack.m_41614_())
            return;
        // A normal or shrunk item gives no bonus; only a scale above 1 doubles the meal.
        if (ItemDrawScale.get(stack) <= 1.0F)
            return;

        FoodProperties food = stack.getFoodProperties(player);
        if (food != null)
            player.m_36324_().m_38707_(food.m_38744_(), food.m_38745_());
    }

    /**
     * A grown weapon or tool in the main hand gets extra entity and block reach for as long as it is
     * grown (read from {@link ItemDrawScale}).
     */
    @SubscribeEvent
    public static void onModifiers(ItemAttributeModifierEvent event)
    {
        ItemStack stack = event.getItemStack();
        // Only the main hand gets reach, and only while the scale stays above 1; returning to size
        // drops the modifiers.
        if (event.getSlotType() != EquipmentSlot.MAINHAND || ItemDrawScale.get(stack) <= 1.0F)
            return;
        // Same rule as IkuHelper.isWeaponOrTool, but read from the event's original modifiers for
        // this slot.
        if (!IkuHelper.isToolItem(stack.m_41720_()) && !event.getOriginalModifiers().containsKey(Attributes.f_22281_))
            return; // only tools and items that carry attack damage

        // Fixed UUIDs keep each modifier the same across events, so reach is replaced, not piled
        // up.
        event.addModifier(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(IkuHelper.ITEM_REACH_ID, "Grown item", IkuHelper.ITEM_REACH, AttributeModifier.Operation.ADDITION));
        event.addModifier(ForgeMod.BLOCK_REACH.get(), new AttributeModifier(IkuHelper.ITEM_BLOCK_REACH_ID, "Grown item", IkuHelper.ITEM_REACH, AttributeModifier.Operation.ADDITION));
    }
}
