/*
 * Declares the fruit's stone as a block tag and an item tag joined in one MatterSource, plus the
 * helpers the stone abilities use to check, take and show its cost. Checking, paying and the
 * tooltip all use the same rule, the full count before awakening and half after, so they agree
 * unless the user's state changes between them.
 */
package com.garrezo.inomissing.abilities.ishiishi;

import com.garrezo.akumalib.util.MatterSource;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;

/** The two materials of the fruit: stone blocks and loose stone. */
public final class IshiStone
{
    public static final TagKey<Block> STONE_BLOCKS = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("inomissing", "ishi_stone"));
    public static final TagKey<Item> STONE_ITEMS = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("inomissing", "ishi_stone"));

    public static final MatterSource STONE = new MatterSource(STONE_BLOCKS, STONE_ITEMS, 3, 16, "ability.inomissing.needs_stone");

    static final net.minecraft.network.chat.Component BLOCKS = Component.m_237115_(MissingRegistry.registerAbilityName("stat.unit.blocks", "blocks"));
    private static final Component STAT_STONE = MissingRegistry.stat("stone", "Stone");

    private IshiStone() {}

    /** The full price, or half of it once awakened. */
    static int price(LivingEntity entity, int blocks)
    {
        // Integer division rounds down: 5 blocks cost 2 once awakened, and 1 block costs nothing.
        return Awakened.pick(entity, blocks, blocks / 2);
    }

    /** Can-use check that the user has enough stone for the price. */
    static Ability.ICanUseEvent costing(int blocks)
    {
        // The price is worked out at each check, so it follows the user's awakening at that
        // moment.
        return (entity, ability) -> STONE.costing(price(entity, blocks)).canUse(entity, ability);
    }

    static boolean pay(LivingEntity entity, int blocks)
    {
        // Returns what the material source reports for taking the same price the check asked for.
        return STONE.pay(entity, price(entity, blocks));
    }

    /** Tooltip line for the stone cost. */
    static AbilityDescriptionLine.IDescriptionLine cost(int blocks)
    {
        // Halves the count the same way price does, so the shown cost matches what pay takes.
        return Awakened.either(line(blocks), line(blocks / 2));
    }

    private static AbilityDescriptionLine.IDescriptionLine line(int blocks)
    {
        return (entity, ability) -> new AbilityStat.Builder(STAT_STONE, blocks).withUnit(BLOCKS).withBuff(false).build().getStatDescription();
    }

}
