package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.BlockScan;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Gold accounting for the Golden Tesoro: gold carried in the inventory, or
 * enough gold blocks nearby, pays for its abilities, and equipped abilities
 * may hold part of the carried gold for themselves.
 */
public final class GoruGold
{
	public static final TagKey<Item> GOLD_SMALL = ItemTags.create(new ResourceLocation("inomissing", "goru_gold_small"));
	public static final TagKey<Item> GOLD = ItemTags.create(new ResourceLocation("inomissing", "goru_gold"));
	public static final TagKey<Item> GOLD_LARGE = ItemTags.create(new ResourceLocation("inomissing", "goru_gold_large"));

	/** Blocks that count as gold on the ground. */
	public static final TagKey<Block> GOLD_BLOCKS = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("inomissing", "goru_gold"));

	/** Gold units per ingot and per block. */
	public static final int INGOT = 9;
	public static final int BLOCK = 81;

	/** Base radius of the scan for gold blocks. */
	public static final int GROUND_RADIUS = 3;
	/** Gold blocks needed for the ground to cover every cost. */
	public static final int GROUND_NEEDED = 16;

	/** How long dropped gold stays reserved for the entity it was kept for. */
	public static final int KEPT_TICKS = 20 * 30;

	private static final String KEPT_FOR = "inomissing_goru_kept_for";
	private static final String KEPT_UNTIL = "inomissing_goru_kept_until";

	private GoruGold()
	{
	}

	/** How much a single item of this kind is worth, or 0 should it fit no tag. */
	private static int each(ItemStack stack)
	{
		// The most specific tag an item carries is the only one that counts.
		return stack.m_41619_() ? 0
				: stack.m_204117_(GOLD_LARGE) ? BLOCK
				: stack.m_204117_(GOLD) ? INGOT
				: stack.m_204117_(GOLD_SMALL) ? 1
				: 0;
	}

	/** How much a whole stack of gold is worth. */
	public static int worth(ItemStack stack)
	{
		// A stack of 3 ingots is worth 27 and a stack of 2 blocks 162; an empty stack or untagged
		// item is worth 0.
		return each(stack) * stack.m_41613_();
	}

	/** Gold blocks counted around the entity. */
	public static int groundGold(LivingEntity entity)
	{
		final int radius = groundRadius(entity);
		// Counting may stop at GROUND_NEEDED, so the result is not a full count beyond that.
		return BlockScan.countAround(entity, GOLD_BLOCKS, radius, GROUND_NEEDED);
	}

	/** Scan radius, scaled with the entity's reach at its current size. */
	public static int groundRadius(LivingEntity entity)
	{
		final float outside = SizeScale.outsideForm(entity);
		// The small epsilon keeps a product landing just above a whole number from rounding up a
		// step, so a factor of 1 gives radius 3, not 4.
		return (int) Math.ceil(GROUND_RADIUS
				* AkumaSize.factorOf(outside, AkumaSize.Family.REACH) - 1.0E-4);
	}

	/** Whether the ground alone covers every cost. */
	public static boolean groundProvides(LivingEntity entity)
	{
		return groundGold(entity) >= GROUND_NEEDED;
	}

	/** How much gold lies in the entity's inventory; 0 for non-players. */
	public static int carried(LivingEntity entity)
	{
		int total = 0;
		if (entity instanceof Player player)
		{
			final Inventory inventory = player.m_150109_();
			for (int slot = 0; slot < inventory.m_6643_(); slot++)
			{
				total += GoruGold.worth(inventory.m_8020_(slot));
			}
		}
		return total;
	}

	/** What the equipped abilities hold for themselves. */
	public static int held(LivingEntity entity)
	{
		return AbilityCapability.get(entity).map(props ->
		{
			int total = 0;
			for (final IAbility ability : props.getEquippedAbilities())
			{
				if (ability instanceof Holder holder)
				{
					total += holder.goldHeld();
				}
			}
			return total;
		}).orElse(0);
	}

	/** What may still be spent without touching gold held by other abilities. */
	public static int free(LivingEntity entity)
	{
		// Clamped at 0 so a player carrying less than the abilities hold never has a negative
		// budget.
		return Math.max(0, carried(entity) - held(entity));
	}

	/** Non-players, creative players and those standing on enough gold pay nothing. */
	private static boolean unbound(LivingEntity entity)
	{
		return !(entity instanceof Player player)
				|| player.m_150110_().f_35937_
				|| GoruGold.groundProvides(entity);
	}

	/** Whether the entity can cover this cost. */
	public static boolean canPay(LivingEntity entity, int amount)
	{
		// Free gold is checked first, so the ground scan in unbound only runs when the inventory
		// falls short.
		return GoruGold.free(entity) >= amount || unbound(entity);
	}

	/** Use check: passes when the ability already holds gold or the cost can be paid. */
	public static Ability.ICanUseEvent costing(int cost)
	{
		// An ability already holding gold may be used again without paying, even when the carried
		// gold is gone.
		return (entity, ability) -> ability instanceof Holder holder && holder.goldHeld() > 0 || GoruGold.canPay(entity, cost) ? Result.success() : Result.fail(Component.m_237110_("ability.inomissing.needs_gold", cost));
	}

	/** Whether the entity is in water, or carries less gold than its abilities hold without other support. */
	public static boolean lacking(LivingEntity entity)
	{
		// Water counts as lacking whatever gold is carried or standing on.
		return entity.m_20069_() || GoruGold.carried(entity) < GoruGold.held(entity) && !unbound(entity);
	}

	/**
	 * Spends gold from the inventory.  Returns 0 when nothing has to be paid,
	 * the amount when it was paid, and -1 when it can't be paid.
	 */
	public static int take(LivingEntity entity, int amount)
	{
		// Returns before touching the inventory, so creative players, non-players and those on
		// enough ground gold never lose items.
		if (unbound(entity))
		{
			return 0;
		}
		// Only reached for players; the non-player check just binds the variable for the loop
		// below.
		if (!(entity instanceof Player player) || !(GoruGold.free(entity) >= amount))
		{
			return -1;
		}
		int remaining = amount;
		final Inventory inventory = player.m_150109_();
		// The smallest items are spent first, and a stack is split rather than spent whole.
		for (final int unit : SMALLEST_FIRST)
		{
			for (int slot = 0; slot < inventory.m_6643_() && remaining > 0; slot++)
			{
				final ItemStack stack = inventory.m_8020_(slot);
				if (GoruGold.each(stack) != unit)
				{
					continue;
				}
				// Rounds up to whole items: owing 10 against nuggets spends 10, owing 10 against
				// ingots alone spends 2 ingots (18), leaving remaining at -8.
				final int spend = Math.min(stack.m_41613_(), (remaining + unit - 1) / unit);
				stack.m_41774_(spend);
				remaining -= spend * unit;
			}
		}
		// Hand back the change from an item worth more than was still owed.
		final int owed = -remaining;
		GoruGold.hand(player, new ItemStack(Items.f_42417_, owed / INGOT));
		GoruGold.hand(player, new ItemStack(Items.f_42587_, owed % INGOT));
		// Syncs the changed inventory back to the client.
		player.f_36095_.m_38946_();
		return amount;
	}

	/**
	 * Must stay ordered smallest first so change is only ever made from a larger item after
	 * smaller ones ran out.
	 */
	private static final int[] SMALLEST_FIRST = {
			1,
			INGOT,
			BLOCK
	};

	/** Whether this item is still reserved for an entity other than the one picking it up. */
	public static boolean keptFrom(ItemEntity item, Entity thrower)
	{
		final CompoundTag data = item.getPersistentData();
		if (!data.m_128403_(KEPT_FOR))
		{
			return false;
		}
		// Once KEPT_UNTIL passes in game time, anyone may pick the item up again.
		return !data.m_128342_(KEPT_FOR).equals(thrower.m_20148_()) && item.m_9236_().m_46467_() < data.m_128454_(KEPT_UNTIL);
	}

	/** Gives the stack to the player, dropping what doesn't fit. */
	private static void hand(Player player, ItemStack stack)
	{
		// Whatever add could not place stays in the stack and is dropped at the player.
		if (!stack.m_41619_() && !player.m_150109_().m_36054_(stack) && !stack.m_41619_())
		{
			player.m_36176_(stack, false);
		}
	}

	/** Drops gold as ingots and nuggets, reserved for the given entity for a while if one is given. */
	public static void drop(ServerLevel level, Vec3 pos, int amount, @Nullable Entity kept_from)
	{
		// Drops 20 as 2 ingots and 2 nuggets; empty stacks are skipped in lay.
		GoruGold.lay(level, pos, new ItemStack(Items.f_42417_, amount / INGOT), kept_from);
		GoruGold.lay(level, pos, new ItemStack(Items.f_42587_, amount % INGOT), kept_from);
	}

	private static void lay(ServerLevel level, Vec3 pos, ItemStack stack, @Nullable Entity kept_from)
	{
		if (stack.m_41619_())
		{
			return;
		}
		final ItemEntity item = new ItemEntity(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, stack, 0.0D, 0.1D, 0.0D);
		// Gives the item the default pickup delay.
		item.m_32060_();
		if (kept_from != null)
		{
			// The UUID and deadline live in persistent data, so the reservation survives saving
			// the item.
			item.getPersistentData().m_128362_(GoruGold.KEPT_FOR, kept_from.m_20148_());
			item.getPersistentData().m_128356_(GoruGold.KEPT_UNTIL, level.m_46467_() + GoruGold.KEPT_TICKS);
		}
		level.m_7967_(item);
	}

	/** An ability that holds a share of the carried gold for itself. */
	public interface Holder
	{
		int goldHeld();
	}

	/** Stat label for gold held. */
	public static final Component STAT_HELD = MissingRegistry.stat("gold_held", "Gold Held");

	/** Tooltip line for gold held. */
	public static AbilityDescriptionLine.IDescriptionLine heldTooltip(int amount)
	{
		return GoruGold.cost(GoruGold.STAT_HELD, amount);
	}

	/** Tooltip line for gold thrown. */
	public static AbilityDescriptionLine.IDescriptionLine thrownTooltip(int amount)
	{
		return GoruGold.cost(GoruGold.STAT_THROWN, amount);
	}

	private static final Component STAT_THROWN = MissingRegistry.stat("gold_thrown", "Gold Thrown");

	/** Tooltip line for gold spent. */
	public static AbilityDescriptionLine.IDescriptionLine spentTooltip(int amount)
	{
		return GoruGold.cost(GoruGold.STAT_SPENT, amount);
	}

	private static final Component STAT_SPENT = MissingRegistry.stat("gold_spent", "Gold Spent");

	private static AbilityDescriptionLine.IDescriptionLine cost(Component label, int amount)
	{
		return (entity, ability) -> new AbilityStat.Builder(label, amount).withBuff(false).build().getStatDescription();
	}
}
