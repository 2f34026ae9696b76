// Stand-in for Minecraft's net.minecraft.world.item.Tiers (plain: the vanilla tool materials).
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.world.item.crafting.Ingredient;

public enum Tiers implements Tier {
    /**
     * Vanilla repairs wood, stone, diamond and netherite tools with planks, stone materials,
     * diamonds and netherite ingots; here those four use the empty ingredient.
     */
    WOOD(0, 59, 2.0F, 0.0F, 15, () -> Ingredient.f_43901_),
    STONE(1, 131, 4.0F, 1.0F, 5, () -> Ingredient.f_43901_),
    IRON(2, 250, 6.0F, 2.0F, 14, () -> Ingredient.m_43929_(Items.f_42416_)),
    DIAMOND(3, 1561, 8.0F, 3.0F, 10, () -> Ingredient.f_43901_),
    GOLD(0, 32, 12.0F, 0.0F, 22, () -> Ingredient.m_43929_(Items.f_42417_)),
    NETHERITE(4, 2031, 9.0F, 4.0F, 15, () -> Ingredient.f_43901_);

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;
    private final Supplier<Ingredient> repairIngredient;

    Tiers(int level, int uses, float speed, float damage, int enchantmentValue, Supplier<Ingredient> repairIngredient) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
        this.repairIngredient = repairIngredient;
    }

    @Override
    public int m_6609_() {
        return this.uses;
    }

    @Override
    public float m_6624_() {
        return this.speed;
    }

    @Override
    public float m_6631_() {
        return this.damage;
    }

    @Override
    public int m_6604_() {
        return this.level;
    }

    @Override
    public int m_6601_() {
        return this.enchantmentValue;
    }

    @Override
    public Ingredient m_6282_() {
        return this.repairIngredient.get();
    }
}
