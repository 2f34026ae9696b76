/*
 * Armor pieces whose texture is chosen from an outfit name and whose protection comes from the
 * nested Cloth material. Each piece refuses enchanting both at the table and from books. The
 * four-argument constructor's flag decides whether the wearer can walk on powdered snow, and the
 * three-argument constructor leaves it off.
 */
package com.garrezo.inomissing.items;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * One piece of a Fuku outfit, made of one of the two {@link Cloth} materials.
 * It cannot be enchanted.
 */
public class FukuGarbItem extends ArmorItem {

    /**
     * Outfit name spliced into the texture path between "fuku_" and the "_top" or "_bot" suffix.
     */
    private final String outfit;
    private final boolean onSnow;

    public FukuGarbItem(String outfit, ArmorItem.Type type, Cloth material) {
        this(outfit, type, material, false);
    }

    public FukuGarbItem(String outfit, ArmorItem.Type type, Cloth material, boolean onSnow) {
        super(material, type, new Item.Properties());
        this.outfit = outfit;
        this.onSnow = onSnow;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }

    /**
     * Returning false here, together with isBookEnchantable, blocks both table and book
     * enchanting.
     */
    @Override
    public boolean m_8120_(ItemStack stack) {
        return false;
    }

    /**
     * Leggings use the "_bot" texture and every other slot uses "_top"; for outfit "a" in the LEGS
     * slot this gives "inomissing:textures/models/armor/fuku_a_bot.png".
     */
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot,
            String type) {
        return "inomissing:textures/models/armor/fuku_" + outfit
                + (slot == EquipmentSlot.LEGS ? "_bot" : "_top") + ".png";
    }

    @Override
    public boolean canWalkOnPowderedSnow(ItemStack stack, LivingEntity wearer) {
        return this.onSnow;
    }

    public enum Cloth implements ArmorMaterial {

        CLOTH("fuku_cloth", new int[] { 1, 3, 2, 1 }, SoundEvents.f_11678_),
        PLATE("fuku_plate", new int[] { 2, 6, 5, 2 }, SoundEvents.f_11677_);

        private final String name;

        /**
         * Defense per slot, indexed by the ArmorItem.Type ordinal (helmet, chestplate, leggings,
         * boots), so CLOTH gives 1, 3, 2 and 1.
         */
        private final int[] defense;
        private final SoundEvent sound;

        private Cloth(String name, int[] defense, SoundEvent sound) {
            this.name = name;
            this.defense = defense;
            this.sound = sound;
        }

        /**
         * Every slot gets the same durability of 100, whatever the material.
         */
        @Override
        public int m_266425_(ArmorItem.Type slot) {
            return 100;
        }

        @Override
        public int m_7366_(ArmorItem.Type slot) {
            return this.defense[slot.ordinal()];
        }

        @Override
        public int m_6646_() {
            return 0; // non-enchantable by design
        }

        @Override
        public SoundEvent m_7344_() {
            return this.sound;
        }

        /**
         * An empty ingredient, so no item repairs this armor in an anvil.
         */
        @Override
        public Ingredient m_6230_() {
            return Ingredient.f_43901_;
        }

        @Override
        public String m_6082_() {
            return "inomissing:" + this.name;
        }

        /**
         * No armor toughness, and the next method gives no knockback resistance either.
         */
        @Override
        public float m_6651_() {
            return 0.0F;
        }

        @Override
        public float m_6649_() {
            return 0.0F;
        }
    }
}
