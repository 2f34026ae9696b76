/*
 * Stores a Zoan fruit id, a sampled creature type, a race and a list of trait ids in a stack's
 * tag, and reads them back for grafting and display. The two of factories write the tag, while
 * zoan, traits and selected read it and give empty results for any other item or an untagged
 * stack. Using the item cycles a stored SELECTED index through the trait list on the server.
 * selected resolves that index modulo the current list size, so any stored int still picks a
 * trait. The tooltip shows the sample's origin and, for samples with a creature, every trait with
 * the selected one marked.
 */
package com.garrezo.inomissing.items;

import com.garrezo.akumalib.api.races.AkumaTraits;
import com.garrezo.inomissing.abilities.nominomi.LineageTraitAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Race;

/** A sample naming a Zoan fruit, the creature and race it was taken from, and the graftable traits of that creature,
 *  one of which is selected. */
public class LineageSampleItem extends Item {

    /**
     * Tag keys: ZOAN, CREATURE and RACE hold resource-location strings, TRAITS holds a list of
     * strings, and SELECTED holds an int index into the parsed trait list.
     */
    private static final String ZOAN = "zoan";
    private static final String CREATURE = "creature";
    private static final String RACE = "race";
    private static final String TRAITS = "traits";
    private static final String SELECTED = "selected";

    /**
     * Each constant is the translation key returned by MissingRegistry.registerAbilityName, given
     * with its default text; the %s slots are filled by use and the tooltip with names, labels or
     * stages.
     */
    private static final String OF = MissingRegistry.registerAbilityName("message.nomi.sample_of", "Zoan: %s");
    private static final String FROM = MissingRegistry.registerAbilityName("message.nomi.sample_from", "Blood of: %s");
    private static final String RACE_OF = MissingRegistry.registerAbilityName("message.nomi.sample_race", "Race: %s");
    private static final String TRAITS_OF = MissingRegistry.registerAbilityName("message.nomi.sample_traits", "Graftable traits:");
    private static final String TRAIT_LINE = MissingRegistry.registerAbilityName("message.nomi.sample_trait", "%s (graft stage %s)");
    private static final String RACE_TRAIT_LINE = MissingRegistry.registerAbilityName("message.nomi.sample_race_trait", "%s: race trait (graft stage %s)");
    private static final String SUB_RACE_TRAIT_LINE = MissingRegistry.registerAbilityName("message.nomi.sample_sub_race_trait", "%s: sub-race trait (graft stage %s)");
    private static final String NO_TRAIT = MissingRegistry.registerAbilityName("message.nomi.sample_no_trait", "No graftable trait");
    private static final String SELECT_HINT = MissingRegistry.registerAbilityName("message.nomi.sample_select", "Right click: next trait");
    private static final String SELECTED_NOW = MissingRegistry.registerAbilityName("message.nomi.sample_selected", "Trait to graft: %s");

   public LineageSampleItem() {
       super(new Item.Properties().m_41487_(16));
   }

   /** A sample naming a Zoan fruit but no creature. */
   public static ItemStack of(Item item, ResourceLocation zoan) {
       ItemStack stack = new ItemStack(item);
       // Only the fruit is recorded, so the tooltip shows the Zoan line and stops before the trait
       // section, which needs a CREATURE key.
       stack.m_41784_().m_128359_(ZOAN, zoan.toString());

       return stack;
   }

   /** A sample of ``zoan'' taken from the creature type ``source'' (if any), with its ``race'' if any, and every
    *  graftable ``traits'' of that creature. */
   public static ItemStack of(Item item, @Nullable EntityType<?> source, @Nullable Race race, @Nullable ResourceLocation zoan, List<ResourceLocation> traits) {
       // Every argument but traits may be null, and each absent one just leaves its key out of the
       // tag.
       ItemStack stack = new ItemStack(item);
       CompoundTag tag = stack.m_41784_();
       if (zoan != null) tag.m_128359_(ZOAN, zoan.toString());

       // A type with no registry key writes no CREATURE, so the tooltip then treats the sample as
       // having no creature.
       ResourceLocation creature = source == null ? null : ForgeRegistries.ENTITY_TYPES.getKey(source);
       if (creature != null) tag.m_128359_(CREATURE, creature.toString());
       if (race != null) tag.m_128359_(RACE, race.getRegistryName().toString());

       ListTag list = new ListTag();
       traits.forEach(trait -> list.add(StringTag.m_129297_(trait.toString())));
       // An empty list writes no TRAITS key; traits reads that back as an empty list.
       if (!list.isEmpty()) tag.m_128365_(TRAITS, list);

       return stack;
   }

   /**
    * Reads ZOAN only when it is stored as a string on a LineageSampleItem stack; an unparsable id
    * becomes an empty Optional through ofNullable rather than an exception.
    */
   public static Optional<ResourceLocation> zoan(ItemStack stack) {
       // 8 is the NBT string tag type
       return stack.m_41720_() instanceof LineageSampleItem && stack.m_41783_() != null && stack.m_41783_().m_128425_(ZOAN, 8)
               ? Optional.ofNullable(ResourceLocation.m_135820_(stack.m_41783_().m_128461_(ZOAN))) : Optional.empty();
   }

   /** Every graftable trait recorded from the sampled creature. */
   public static List<ResourceLocation> traits(ItemStack stack) {
       List<ResourceLocation> traits = new ArrayList<>();
       if (stack.m_41720_() instanceof LineageSampleItem && stack.m_41783_() != null) {
           // Asking for element type 8 means a missing key, or a list of another element type,
           // reads as an empty list.
           ListTag list = stack.m_41783_().m_128437_(TRAITS, 8);
           for (int i = 0; i < list.size(); i++) {
               ResourceLocation trait = ResourceLocation.m_135820_(list.m_128778_(i));
               // Unparsable entries are dropped, so positions in the returned list, which SELECTED
               // indexes, can differ from those in the stored list.
               if (trait != null) traits.add(trait);
           }
       }

       return traits;
   }

   /** The trait currently selected to graft (the first one by default). */
   public static Optional<ResourceLocation> selected(ItemStack stack) {
       List<ResourceLocation> traits = traits(stack);
       // A non-empty list proves the stack has a tag, so the tag read below is not null.
       if (traits.isEmpty()) return Optional.empty();

       // A missing SELECTED reads as 0, the first trait; floorMod wraps any value, e.g. 5 with
       // three traits gives index 2, and -1 with three traits also gives 2.
       return Optional.of(traits.get(Math.floorMod(stack.m_41783_().m_128451_(SELECTED), traits.size())));
   }

   @Override
   public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
       ItemStack stack = player.m_21120_(hand);
       List<ResourceLocation> traits = traits(stack);
       // With zero or one trait there is nothing to cycle, so use passes with no sound or message.
       if (traits.size() < 2) return InteractionResultHolder.m_19098_(stack);

       // Only the server advances the index and sends the message; e.g. index 1 of two traits
       // becomes (1 + 1) mod 2 = 0, back to the first.
       if (!level.m_5776_()) {
           int selected = Math.floorMod(stack.m_41784_().m_128451_(SELECTED) + 1, traits.size());
           stack.m_41784_().m_128405_(SELECTED, selected);
           player.m_5661_(Component.m_237110_(SELECTED_NOW, LineageTraitAbility.name(traits.get(selected))).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
       }

       player.m_5496_((SoundEvent) SoundEvents.f_12490_.m_203334_(), 0.4F, 1.6F);

       // Returns success on the client and consume on the server.
       return InteractionResultHolder.m_19092_(stack, level.m_5776_());
   }

   @Override
   public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flags) {
       CompoundTag tag = stack.m_41783_();
       if (tag == null) return;

       ResourceLocation creature = ResourceLocation.m_135820_(tag.m_128461_(CREATURE));
       // The creature line needs the key present, a parsable id and a registered entity type.
       if (tag.m_128441_(CREATURE) && creature != null && ForgeRegistries.ENTITY_TYPES.containsKey(creature))
           list.add(Component.m_237110_(FROM, ForgeRegistries.ENTITY_TYPES.getValue(creature).m_20676_()).m_130940_(ChatFormatting.GRAY));

       ResourceLocation raceId = ResourceLocation.m_135820_(tag.m_128461_(RACE));
       // The race line is added only when Race.get returns a race for the stored id.
       Race race = tag.m_128441_(RACE) && raceId != null ? Race.get(raceId) : null;
       if (race != null) list.add(Component.m_237110_(RACE_OF, race.getLabel()).m_130940_(ChatFormatting.GRAY));

       // The fruit line shows only for a parsable id naming a registered item.
       zoan(stack).filter(ForgeRegistries.ITEMS::containsKey)
               .map(ForgeRegistries.ITEMS::getValue)
               .ifPresent(fruit -> list.add(Component.m_237110_(OF, fruit.m_41466_()).m_130940_(ChatFormatting.GRAY)));

       // Samples without a creature, such as those from the fruit-only of, end here with no trait
       // section.
       if (!tag.m_128441_(CREATURE)) return;

       List<ResourceLocation> traits = traits(stack);
       if (traits.isEmpty()) {
           list.add(Component.m_237115_(NO_TRAIT).m_130940_(ChatFormatting.DARK_GRAY));
           return;
       }

       list.add(Component.m_237115_(TRAITS_OF).m_130940_(ChatFormatting.GRAY));
       ResourceLocation selected = selected(stack).orElse(null);
       for (ResourceLocation trait : traits) {
           // A trait AkumaTraits does not know is shown at stage 1 with the plain line, since its
           // level falls back to OTHER.
           int stage = AkumaTraits.get(trait).map(AkumaTraits.Trait::tier).orElse(1);
           AkumaTraits.Level traitLevel = AkumaTraits.get(trait).map(AkumaTraits.Trait::level).orElse(AkumaTraits.Level.OTHER);
           String key = traitLevel == AkumaTraits.Level.RACE ? RACE_TRAIT_LINE
                   : traitLevel == AkumaTraits.Level.SUB_RACE ? SUB_RACE_TRAIT_LINE : TRAIT_LINE;
           // Compared by id, so duplicate copies of the selected trait are all marked.
           boolean marked = trait.equals(selected);
           // The selected trait gets " > " and purple; the others get three spaces so the names
           // line up.
           list.add(Component.m_237113_(marked ? " > " : "   ")
                   .m_7220_(Component.m_237110_(key, LineageTraitAbility.name(trait), stage))
                   .m_130940_(marked ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.GRAY));
       }

       // Shown only when use can actually cycle, matching its two-trait minimum.
       if (traits.size() > 1) list.add(Component.m_237115_(SELECT_HINT).m_130940_(ChatFormatting.DARK_GRAY));
   }

}
