/*
 * Grows the held item to double size, or sets it back to normal size, depending on which of two
 * modes is selected. The use event acts only on the server. In Grow mode it checks the held stack,
 * keeps just one item in hand and stores the new scale on that stack through ItemDrawScale. In
 * Return mode it resets that stored scale to 1. A success or a refusal each starts a cooldown, and
 * the mode component renames and re-icons the ability on every switch while appendDescription
 * builds one tooltip page per mode.
 */
package com.garrezo.inomissing.abilities.ikuiku;

import com.garrezo.akumalib.util.ItemDrawScale;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Iku-Iku no Mi — Grow an Object. In Grow mode one item of the held stack is grown to double size;
 * the rest of the stack goes back to the inventory. Only food, weapons and tools can grow.
 *
 * <p>The size is stored through {@link ItemDrawScale} and read by {@link IkuEvents#onModifiers}
 * (extra reach) and {@link IkuEvents#onEaten} (extra food). Return to Size sets the held item back to normal size.
 */
public class GrowObjectAbility extends Ability
{
    /**
     * Cooldown after a successful grow or return. Refusals use the much shorter 10 in refuse
     * instead.
     */
    private static final float ITEM_COOLDOWN = 60.0F;

    /**
     * Stat labels used only on the Grow page of the tooltip. TerritoryAbility registers the same
     * "iku_growth" key.
     */
    private static final Component STAT_GROWTH = MissingRegistry.stat("iku_growth", "Growth");
    private static final Component STAT_REACH = MissingRegistry.stat("iku_item_reach", "Grown Weapon Reach");

    public static final RegistryObject<AbilityCore<GrowObjectAbility>> INSTANCE = MissingRegistry.registerAbility("iku_grow_object", "Grow an Object", (name, id) ->
    {
        // Two description texts, one per mode, written in Mode's order: Grow first, then Return.
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                ImmutablePair.of("The item in the user's hand grows and stays grown, one of a stack at a time. "
                        + "Only a weapon, a tool or food can grow, a grown weapon or tool reaches further, "
                        + "grown food feeds twice as much", null),
                ImmutablePair.of("The item in the user's hand goes back to its size, never smaller than it was", null));
        // the name of the second mode
        MissingRegistry.registerAbilityName("iku_return_to_size", "Return to Size");

        return new AbilityCore.Builder(name, id, AbilityCategory.DEVIL_FRUITS, GrowObjectAbility::new)
                .addDescriptionLine(description)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/iku_grow_object.png"))
                .build("inomissing");
    });

    /**
     * Starts in GROW. Every switch takes the shown name and icon from the new Mode, so both come
     * from Mode.id.
     */
    private final AltModeComponent<GrowObjectAbility.Mode> modeComponent = new AltModeComponent<>(this, GrowObjectAbility.Mode.class, GrowObjectAbility.Mode.GROW)
        .addChangeModeEvent((entity, ability, mode) ->
        {
            this.setDisplayName(mode.title());
            this.setDisplayIcon(mode.icon());
            return true;
        });

    public void appendDescription(Player entity, AbilityTooltip tooltip)
    {
        // One tooltip page per mode, titled by Mode.title and given text by mode ordinal. The Grow
        // page adds the growth factor (2x) and the reach bonus (+1.5), while the Return page shows
        // only the shared 60 cooldown.
        ModeTooltips.pages(this, entity, tooltip, this.modeComponent, GrowObjectAbility.Mode::title,
                mode -> ModeTooltips.text("inomissing", "iku_grow_object", mode.ordinal()),
                mode -> mode == GrowObjectAbility.Mode.GROW
                        ? new AbilityDescriptionLine.IDescriptionLine[] { CooldownComponent.getTooltip(ITEM_COOLDOWN),
                                (e, a) -> new AbilityStat.Builder(STAT_GROWTH, IkuHelper.GROWTH).withUnit(Component.m_237113_("x")).build().getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_REACH, (float) IkuHelper.ITEM_REACH).withSign("+").build().getStatDescription() }
                        : new AbilityDescriptionLine.IDescriptionLine[] { CooldownComponent.getTooltip(ITEM_COOLDOWN) });
    }

    public GrowObjectAbility(AbilityCore<GrowObjectAbility> core)
    {
        super(core);

        this.addComponents(this.modeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ab)
    {
        // On the client nothing happens. Stack changes, particles, sound and cooldown all run on
        // the server only.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        ItemStack stack = entity.m_21205_();
        // Any mode other than RETURN counts as growing.
        boolean growing = this.modeComponent.getCurrentMode() != GrowObjectAbility.Mode.RETURN;

        if (!growing)
        {
            // A stack at or below normal scale is refused, so Return never resets an item that is
            // not grown, nor one set smaller than 1.
            if (ItemDrawScale.get(stack) <= 1.0F)
            {
                this.refuse(entity, "ability.inomissing.iku.not_grown");
                return;
            }
            // Resets to exactly 1 whatever the grown scale was, e.g. 2.0 to 1.0. The reach and
            // food bonuses in IkuEvents then stop, because both require a scale above 1.
            ItemDrawScale.set(stack, 1.0F);
            IkuHelper.glints(level, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6, entity.m_20189_(), 0.8, 0.6, 4);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144242_, SoundSource.PLAYERS, 1.0F, 1.4F);
            this.cooldownComponent.startCooldown(entity, ITEM_COOLDOWN);
            return;
        }

        // Checks run in this order, each refusing with its own message: empty hand, item not
        // allowed (IkuHelper.mayGrowInHand), scale already at GROWTH or more. A stack at 1.5 would
        // still pass and be set to 2.0.
        if (stack.m_41619_())
        {
            this.refuse(entity, "ability.inomissing.iku.empty_hand");
            return;
        }
        if (!IkuHelper.mayGrowInHand(stack))
        {
            this.refuse(entity, "ability.inomissing.iku.not_allowed");
            return;
        }
        if (ItemDrawScale.get(stack) >= IkuHelper.GROWTH)
        {
            this.refuse(entity, "ability.inomissing.iku.already_grown");
            return;
        }

        // Grow one: take one item off the stack and hold it at double size
        ItemStack grown = stack.m_255036_(stack.m_41613_() - 1);
        // The copy takes every item but one, e.g. 16 apples give a copy of 15, and the held stack
        // is then cut to 1 so only that item carries the scale. With a single item the copy has
        // count 0 and is empty.
        stack.m_41764_(1);
        ItemDrawScale.set(stack, IkuHelper.GROWTH);

        // Skipped for a stack of one. Players get the rest back in their inventory, and other
        // entities drop it where they stand.
        if (!grown.m_41619_())
        {
            if (entity instanceof Player player)
                player.m_150109_().m_150079_(grown);
            else
                entity.m_19983_(grown);
        }

        // A larger burst than Return's (8 glints against 4), with a lower-pitched sound.
        IkuHelper.glints(level, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6, entity.m_20189_(), 1.2, 1.0, 8);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.0F, 0.6F);
        this.cooldownComponent.startCooldown(entity, ITEM_COOLDOWN);
    }

    /** Say why nothing happened, and hold off retrying. */
    private void refuse(LivingEntity entity, String key)
    {
        // Only players see the reason, shown in the action bar. Every refused entity still gets
        // the 10 cooldown, far shorter than ITEM_COOLDOWN, so a retry comes soon.
        if (entity instanceof Player player)
            player.m_5661_(Component.m_237115_(key), true);
        this.cooldownComponent.startCooldown(entity, 10.0F);
    }

    /** The ability's two modes; the first uses the ability's own icon. */
    public enum Mode
    {
        /**
         * The id builds both the translation key ability.inomissing.<id> and the icon path.
         * "iku_return_to_size" matches the name registered in INSTANCE's factory.
         */
        GROW("iku_grow_object"),
        RETURN("iku_return_to_size");

        private final String id;

        Mode(String id)
        {
            this.id = id;
        }

        Component title()
        {
            return Component.m_237115_("ability.inomissing." + this.id);
        }

        @Nullable
        ResourceLocation icon()
        {
            // Ordinal 0 is GROW, so whichever constant is placed first gets no icon of its own.
            return this.ordinal() == 0 ? null : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
        }
    }
}
