/*
 * Opens a personal furnace stored in the user's body for players. The can-use check turns away
 * every non-player without a message. On use, a server player gets the shared OVEN opened under
 * TITLE and hears a furnace sound. The cooldown then starts on every run of the use event, whether
 * or not a screen was opened.
 */
package com.garrezo.inomissing.abilities.gutsugutsu;

import com.garrezo.akumalib.util.PersonalFurnace;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Opening the furnace in the user's own body. Only players can use it.
 */
public class BellyOvenAbility extends Ability
{
	private static final float COOLDOWN = 20F;

	/** The user's personal furnace, available to those who have the fruit. */
	public static final PersonalFurnace OVEN = new PersonalFurnace("inomissing:belly_oven", GutsuHelper::hasFruit);

	/**
	 * The title is registered as its own translatable name beside the ability name, and the
	 * furnace screen shows it.
	 */
	private static final Component TITLE = Component.m_237115_(MissingRegistry.registerAbilityName("belly_oven_title", "Belly Oven"));

	public static final RegistryObject<AbilityCore<BellyOvenAbility>> INSTANCE = MissingRegistry.registerAbility("belly_oven", "Belly Oven", (id, name) -> {
		Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
				Pair.of("The user opens the oven in their belly. Anything a furnace can smelt cooks in it with no fuel and it never runs out of heat. It keeps cooking when closed.", null),
				Pair.of("What is inside stays with the user, but it drops when they die like the inventory does.", null));

		return new AbilityCore.Builder<BellyOvenAbility>(id, name, AbilityCategory.DEVIL_FRUITS, BellyOvenAbility::new)
				.addDescriptionLine(desc)
				.addAdvancedDescriptionLine(
						AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(COOLDOWN))
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/belly_oven.png"))
				.build("inomissing");
	});

	public BellyOvenAbility(AbilityCore<BellyOvenAbility> core)
	{
		super(core);

		// Non-players are refused with a null message, so no reason is shown.
		this.addCanUseCheck((e, a) -> (e instanceof Player) ? Result.success() : Result.fail(null));
		this.addUseEvent(this::open);
	}

	private void open(LivingEntity entity, IAbility ability)
	{
		if (entity instanceof ServerPlayer player)
		{
			// OVEN is one static PersonalFurnace, and its hasFruit check decides whether the
			// player may access it. Calling open with only the player and the title suggests the
			// contents are tracked per player inside PersonalFurnace, not in this ability.
			OVEN.open(player, TITLE);

			player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11907_, SoundSource.PLAYERS, 1F, 0.8F);
		}

		// This runs outside the ServerPlayer branch, so the cooldown also starts when the use
		// event runs for a player who is not a ServerPlayer.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
