package com.garrezo.akumalib.api.smile;

import java.util.Optional;

import com.garrezo.akumalib.AkumaLib;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * SMILEs: artificial fruits copying a Zoan. Eaten, a perfect copy gives the Zoan itself (in other
 * colours); a failed one locks its eater in the strange body of the Zoan's SMILE form (SmileForms).
 * A perfect copy comes out half the time for a first tier Zoan, 35% for a second and 15% for a
 * third.
 */
public final class Smiles {
    /** Where an eater's SMILE is kept, in its persistent data. */
    public static final String EATEN = "akumalib.smile";

    /**
     * register must be called with the mod bus. Until SMILE is present, every method here treats
     * stacks as no SMILE.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, AkumaLib.MODID);
    /** The SMILE item, akumalib:smile. */
    public static final RegistryObject<Item> SMILE = ITEMS.register("smile", SmileItem::new);

    private Smiles() {
    }

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }

    /** Whether the id names a Zoan fruit of any kind (ancient and mythical too). */
    public static boolean isZoan(ResourceLocation fruit) {
        return ForgeRegistries.ITEMS.getValue(fruit) instanceof AkumaNoMiItem item
                && item.getType().isZoan();
    }

    /** The chance that a SMILE of the Zoan comes out perfect. */
    public static float successChance(ResourceLocation zoan) {
        // An id that is not an AkumaNoMiItem counts as tier 1.
        int tier = ForgeRegistries.ITEMS.getValue(zoan) instanceof AkumaNoMiItem item ? item.getTier() : 1;
        // Tier 3 and up gives 0.15 and tier 2 gives 0.35; every other tier, 0 and below included,
        // gives 0.5.
        return tier >= 3 ? 0.15F : tier == 2 ? 0.35F : 0.5F;
    }

    /** Makes a SMILE of the Zoan, perfect or failed by the odds; empty for an id that is no Zoan. */
    public static ItemStack make(ResourceLocation zoan, RandomSource random) {
        // Gives the empty stack for a non-Zoan id, or while the item is not registered.
        if (!isZoan(zoan) || !SMILE.isPresent()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = new ItemStack(SMILE.get());
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_("Zoan", zoan.toString());
        // The outcome is rolled once, when the SMILE is made, and stored on the stack. For
        // example, a roll of 0.3 against tier 2's 0.35 comes out perfect.
        tag.m_128379_("Success", random.m_188501_() < successChance(zoan));
        // A new SMILE starts unidentified.
        tag.m_128379_("Identified", false);
        return stack;
    }

    /** The Zoan a SMILE stack copies. */
    public static Optional<ResourceLocation> zoanOf(ItemStack stack) {
        // Only a SMILE stack with a tag counts.
        if (stack.m_41619_() || !SMILE.isPresent() || stack.m_41720_() != SMILE.get() || !stack.m_41782_()) {
            return Optional.empty();
        }
        // A Zoan string that does not parse gives empty.
        return Optional.ofNullable(ResourceLocation.m_135820_(stack.m_41783_().m_128461_("Zoan")));
    }

    public static boolean isIdentified(ItemStack stack) {
        // The tag is checked first, so an untagged stack reads as unidentified without a tag being
        // made.
        return stack.m_41782_() && stack.m_41783_().m_128471_("Identified");
    }

    /** Marks the SMILE as identified: its Zoan shows. */
    public static void identify(ItemStack stack) {
        // Only a stack with a Zoan is marked, so no tag is added to other items.
        if (zoanOf(stack).isPresent()) {
            stack.m_41784_().m_128379_("Identified", true);
        }
    }

    /** The SMILE the entity has eaten. */
    public static Optional<SmileData> of(LivingEntity entity) {
        if (!entity.getPersistentData().m_128441_(EATEN)) {
            return Optional.empty();
        }
        // Stored data that cannot be read also gives empty.
        return Optional.ofNullable(SmileData.load(entity.getPersistentData().m_128469_(EATEN)));
    }

    /** Only a body with no devil fruit and no SMILE in it can eat one. */
    public static boolean canEat(LivingEntity entity) {
        // A missing capability counts as no fruit.
        boolean fruit = DevilFruitCapability.get(entity).map(df -> df.getDevilFruitItem() != null).orElse(false);
        // Any eaten SMILE, perfect or failed, blocks eating another.
        return !fruit && of(entity).isEmpty();
    }

    /** The entity eats the SMILE: it keeps it, and a perfect one gives it the Zoan. */
    public static void eat(LivingEntity entity, ItemStack stack) {
        Optional<ResourceLocation> zoan = zoanOf(stack);
        // Checked again here, because eating finishes ticks after the use was allowed to start.
        if (zoan.isEmpty() || !canEat(entity)) {
            return;
        }
        boolean success = stack.m_41783_().m_128471_("Success");
        // Kept for perfect and failed SMILEs alike. SmileForms.current ignores perfect ones, so
        // only a failed SMILE locks a form.
        entity.getPersistentData().m_128365_(EATEN, new SmileData(zoan.get(), success).save());
        // A perfect SMILE eats the real fruit. If the id is not an AkumaNoMiItem, the SMILE is
        // still recorded but grants nothing.
        if (success && ForgeRegistries.ITEMS.getValue(zoan.get()) instanceof AkumaNoMiItem fruit) {
            fruit.eat(entity);
        }
        // Only players get the form applied here; other entities keep just the record.
        if (entity instanceof Player player) {
            SmileForms.refresh(player);
        }
    }

    /**
     * The Zoan a body acts as, for a blood sample: the Zoan fruit it ate, or the Zoan of its SMILE.
     */
    public static Optional<ResourceLocation> sample(LivingEntity entity) {
        // A missing capability gives null and falls through to the SMILE.
        Item eaten = DevilFruitCapability.get(entity).map(df -> (Item) df.getDevilFruitItem()).orElse(null);
        if (eaten instanceof AkumaNoMiItem fruit
                && fruit.getType().isZoan()) {
            // An eaten Zoan fruit wins over any SMILE.
            return Optional.ofNullable(ForgeRegistries.ITEMS.getKey(eaten));
        }
        return of(entity).map(SmileData::zoan);
    }
}
