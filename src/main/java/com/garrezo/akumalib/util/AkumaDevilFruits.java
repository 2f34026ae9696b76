package com.garrezo.akumalib.util;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** Which devil fruit a body has eaten, asked by the fruit's item id. */
public final class AkumaDevilFruits {
    private AkumaDevilFruits() {
    }

    /** The item of the fruit the entity has eaten, or null. */
    @Nullable
    public static Item fruitOf(@Nullable LivingEntity entity) {
        if (entity == null) {
            return null;
        }
        // No capability, or no fruit item, gives null.
        return DevilFruitCapability.get(entity).map(df -> (Item) df.getDevilFruitItem()).orElse(null);
    }

    /** Whether the entity has eaten the fruit whose item has this id. */
    public static boolean hasFruit(@Nullable LivingEntity entity, @Nullable ResourceLocation fruit) {
        Item item = fruitOf(entity);
        if (item == null || fruit == null) {
            return false;
        }
        // The fruit is matched by its registry id, not by the item instance.
        return fruit.equals(ForgeRegistries.ITEMS.getKey(item));
    }

    /** Whether the entity's fruit is a zoan of any kind (ancient and mythical too). */
    public static boolean isZoan(@Nullable LivingEntity entity) {
        // A null item, or one that is not an AkumaNoMiItem, is never counted as a zoan.
        return fruitOf(entity) instanceof AkumaNoMiItem fruit
                && fruit.getType().isZoan();
    }
}
