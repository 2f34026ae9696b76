package com.garrezo.inomissing.abilities.hirahira;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.KeyMoments;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Shared helpers for the Hira Hira no Mi kit.
 */
public final class HiraHelper {

    /** Items that count as capes for the kit. */
    public static final TagKey<Item> CAPES = ItemTags.create(new ResourceLocation("inomissing", "hira_capes"));

    private HiraHelper() {}

    /**
     * Runs the given action at a key moment, for fruit users only.
     * @param wearer the entity being read
     * @param moment the key moment
     * @param alternative the action to run
     */
    static void atKeyMoment(LivingEntity wearer, int moment, Runnable alternative) {
        KeyMoments.at(wearer, moment, HiraHelper::hasFruit, alternative);
    }

    /**
     * Whether the entity has the Hira Hira no Mi. Null-safe.
     */
    public static boolean hasFruit(@Nullable LivingEntity entity) {
        // A null entity counts as having no fruit.
        return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.HIRA_HIRA_NO_MI.getId());
    }

    /**
     * The cape worn in the chest slot, or an empty stack. The chest slot itself
     * is checked first, then every tagged cape is looked up in that slot.
     */
    public static ItemStack wornCape(LivingEntity entity) {
        ItemStack chest = entity.m_6844_(EquipmentSlot.CHEST);
        if (chest.m_204117_(CAPES)) return chest;
        // Fallback lookup of each tagged cape through the library's slot search when the chest
        // stack itself is not tagged.
        for (Holder<Item> item : BuiltInRegistries.f_257033_.m_206058_(CAPES)) {
            var found = ItemsHelper.findItemInSlot(entity, EquipmentSlot.CHEST, item.m_203334_());
            if (found.isPresent()) return found.get();
        }
        // Empty stack, never null, so callers can test it with the empty check.
        return ItemStack.f_41583_;
    }

    /** Use check: a cape must be worn. */
    public static Result requiresCape(LivingEntity entity, IAbility ability) {
        // Fails with no message, so nothing is shown to the user.
        return wornCape(entity).m_41619_()
                ? Result.fail(null)
                : Result.success();
    }

    /** Use check: a sword must be held, failing without a message. */
    public static Result requiresSword(LivingEntity entity, IAbility ability) {
        // Keeps the sword rule but drops its failure message.
        return AbilityUseConditions.requiresSword(entity, ability).isFail()
                ? Result.fail(null)
                : Result.success();
    }

}
