package com.garrezo.inomissing.abilities.gutsugutsu;

import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The metals the Furnace can eat, each recognised by an item tag. */
public enum GutsuMetal {
	/**
	 * Declaration order ranks the metals. The Furnace keeps the highest ordinal eaten and saves it
	 * as "gutsuBest", so reordering changes both which metal wins and what saved data loads as.
	 */
	COPPER("copper", "Copper", 2, 0.0F, Blocks.f_152504_),
	GOLD("gold", "Gold", 1, 1.0F, Blocks.f_50074_),
	IRON("iron", "Iron", 0, 2.0F, Blocks.f_50075_),
	BLACK_METAL("black_metal", "Black Metal", 0, 3.0F, Blocks.f_50075_);

	public final TagKey<Item> tag;
	/** Index of this metal's visual variant. */
	public final int look;
	/** Bonus value carried by this metal. */
	public final float bonus;
	public final Block block;
	public final Component displayName;

	private GutsuMetal(String id, String name, int look, float bonus, Block block) {
		this.tag = ItemTags.create(new ResourceLocation("inomissing", "gutsu_" + id));
		this.look = look;
		this.bonus = bonus;
		this.block = block;
		this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("gutsu_metal." + id, name));
	}

	/** The metal this stack is, or {@code null} if the fruit does not eat it. */
	@Nullable
	public static GutsuMetal of(ItemStack stack) {
		if (stack.m_41619_())
			return null;
		// The first metal whose tag matches wins, so a stack in several metal tags counts as the
		// earliest one declared.
		for (GutsuMetal metal : values())
			if (stack.m_204117_(metal.tag))
				return metal;
		return null;
	}

	public static GutsuMetal byId(int id) {
		// Any id outside the enum, including -1, falls back to iron.
		return id < 0 || id >= values().length ? IRON : values()[id];
	}
}
