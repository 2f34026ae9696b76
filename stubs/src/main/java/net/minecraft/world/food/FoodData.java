// Stand-in for Minecraft's net.minecraft.world.food.FoodData (plain: a player's hunger, saturation and exhaustion).
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;
    private int lastFoodLevel = 20;

    public void m_38707_(int food, float saturationModifier) {
        this.foodLevel = Math.min(food + this.foodLevel, 20);
        this.saturationLevel = Math.min(this.saturationLevel + food * saturationModifier * 2.0F, this.foodLevel);
    }

    public void eat(Item item, ItemStack stack, @javax.annotation.Nullable net.minecraft.world.entity.LivingEntity entity) {
        if (item.m_41472_()) {
            FoodProperties food = item.getFoodProperties(stack, entity);
            this.m_38707_(food.m_38744_(), food.m_38745_());
        }
    }

    public void m_38710_(Player player) {
        Difficulty difficulty = player.m_9236_().m_46791_();
        this.lastFoodLevel = this.foodLevel;
        if (this.exhaustionLevel > 4.0F) {
            this.exhaustionLevel -= 4.0F;
            if (this.saturationLevel > 0.0F) {
                this.saturationLevel = Math.max(this.saturationLevel - 1.0F, 0.0F);
            } else if (difficulty != Difficulty.PEACEFUL) {
                this.foodLevel = Math.max(this.foodLevel - 1, 0);
            }
        }
        // Unlike Minecraft, both healing branches run even when the natural regeneration game rule
        // is off; Minecraft skips them in that case.
        if (this.saturationLevel > 0.0F && player.m_36325_() && this.foodLevel >= 20) {
            ++this.tickTimer;
            if (this.tickTimer >= 10) {
                float amount = Math.min(this.saturationLevel, 6.0F);
                player.m_5634_(amount / 6.0F);
                this.m_38703_(amount);
                this.tickTimer = 0;
            }
        } else if (this.foodLevel >= 18 && player.m_36325_()) {
            ++this.tickTimer;
            if (this.tickTimer >= 80) {
                player.m_5634_(1.0F);
                this.m_38703_(6.0F);
                this.tickTimer = 0;
            }
        } else if (this.foodLevel <= 0) {
            ++this.tickTimer;
            if (this.tickTimer >= 80) {
                if (player.m_21223_() > 10.0F || difficulty == Difficulty.HARD || player.m_21223_() > 1.0F && difficulty == Difficulty.NORMAL) {
                    player.m_6469_(player.m_269291_().m_269264_(), 1.0F);
                }
                this.tickTimer = 0;
            }
        } else {
            this.tickTimer = 0;
        }
    }

    public void m_38715_(CompoundTag tag) {
        if (tag.m_128425_("foodLevel", 99)) {
            this.foodLevel = tag.m_128451_("foodLevel");
            this.tickTimer = tag.m_128451_("foodTickTimer");
            this.saturationLevel = tag.m_128457_("foodSaturationLevel");
            this.exhaustionLevel = tag.m_128457_("foodExhaustionLevel");
        }
    }

    public void m_38719_(CompoundTag tag) {
        tag.m_128405_("foodLevel", this.foodLevel);
        tag.m_128405_("foodTickTimer", this.tickTimer);
        tag.m_128350_("foodSaturationLevel", this.saturationLevel);
        tag.m_128350_("foodExhaustionLevel", this.exhaustionLevel);
    }

    public int m_38702_() {
        return this.foodLevel;
    }

    public boolean m_38721_() {
        return this.foodLevel < 20;
    }

    public void m_38703_(float exhaustion) {
        this.exhaustionLevel = Math.min(this.exhaustionLevel + exhaustion, 40.0F);
    }

    public float m_150380_() {
        return this.exhaustionLevel;
    }

    public float m_38722_() {
        return this.saturationLevel;
    }

    public void m_38705_(int food) {
        this.foodLevel = food;
    }

    public void m_38717_(float saturation) {
        this.saturationLevel = saturation;
    }

    public void m_150378_(float exhaustion) {
        this.exhaustionLevel = exhaustion;
    }
}
