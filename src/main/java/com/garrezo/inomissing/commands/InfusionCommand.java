/*
 * Registers an operator command under /missing nomi infuse that either infuses each target's
 * main-hand item with a fruit item or clears an existing infusion. The fruit argument is a
 * registry id, with suggestions taken from ZoanBeasts.fruits(), and the optional "force" literal
 * passes true through to InfusedWeapons so a fruit already taken can still be used. Each handler
 * reports failures per target and returns how many targets succeeded, which becomes the command's
 * result.
 */
package com.garrezo.inomissing.commands;

import com.garrezo.inomissing.abilities.nominomi.InfusedWeapons;
import com.garrezo.inomissing.api.ZoanBeasts;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Commands to infuse weapons with fruits or clear them. */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class InfusionCommand {
	private InfusionCommand() {}

	/**
	 * Subscribed on the Forge bus, so the tree is added to the dispatcher each time commands are
	 * registered.
	 */
	@SubscribeEvent
	public static void onRegister(RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// Both "clear" and the fruit branch hang off the same targets argument, so clearing never
		// needs a fruit; the whole tree sits behind a permission check of level 2.
		dispatcher.register(Commands.m_82127_("missing").requires(source -> source.m_6761_(2))
			.then(Commands.m_82127_("nomi")
			.then(Commands.m_82127_("infuse")
			.then(Commands.m_82129_("targets", EntityArgument.m_91470_())
				.then(Commands.m_82127_("clear").executes(InfusionCommand::clear))
				.then(Commands.m_82129_("fruit", ResourceLocationArgument.m_106984_())
					.suggests((context, builder)
						-> SharedSuggestionProvider.m_82926_(ZoanBeasts.fruits(), builder))
					.executes(context -> infuse(context, false))
					.then(Commands.m_82127_("force")
						.executes(context -> infuse(context, true))))))));
	}

	/**
	 * Returns 0 when a check fails before any target is touched; otherwise it returns the number
	 * of targets whose weapon took the fruit.
	 */
	private static int infuse(CommandContext<CommandSourceStack> context, boolean force) throws CommandSyntaxException {
		if (!InfusedWeapons.enabled()) {
			context.getSource().m_81352_(Component.m_237115_("commands.inomissing.nomi.infuse.steps_aside"));
			return 0;
		}
		var fruitId = ResourceLocationArgument.m_107011_(context, "fruit");
		var fruit = ForgeRegistries.ITEMS.getValue(fruitId);
		// The id must pass canBeEaten and also resolve to a registered item, because that item is
		// needed to build the stack handed to each target.
		if (!InfusedWeapons.canBeEaten(fruitId) || fruit == null) {
			context.getSource().m_81352_(Component.m_237110_("commands.inomissing.nomi.infuse.not_a_zoan",
				fruitId.toString()));
			return 0;
		}
		// Checked once for the whole command; force skips it here and again inside infuse.
		if (!force && InfusedWeapons.taken(fruitId)) {
			context.getSource().m_81352_(Component.m_237110_("commands.inomissing.nomi.infuse.taken", fruit.m_41466_()));
			return 0;
		}
		var done = 0;
		for (var target: EntityArgument.m_91477_(context, "targets")) {
			var weapon = target.m_21205_();
			if (!InfusedWeapons.canEat(weapon)) {
				context.getSource().m_81352_(Component.m_237110_("commands.inomissing.nomi.infuse.no_item",
					target.m_5446_()));
				continue;
			}
			// Each target gets its own fresh one-item stack of the fruit. A null result is
			// reported as taken and stops the loop, so later targets are not tried, while targets
			// already done stay counted.
			if (InfusedWeapons.infuse(target, weapon, new ItemStack(fruit), force) == null) {
				context.getSource().m_81352_(Component.m_237110_("commands.inomissing.nomi.infuse.taken", fruit.m_41466_()));
				break;
			}
			done++;
			context.getSource().m_288197_(() -> Component.m_237110_(
				"commands.inomissing.nomi.infuse.done", weapon.m_41786_(), fruit.m_41466_()), true);
		}
		return done;
	}

	/**
	 * Targets whose main-hand item is not infused get an error and are skipped; the rest lose
	 * their infusion and are counted.
	 */
	private static int clear(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		var cleared = 0;
		for (var target: EntityArgument.m_91477_(context, "targets")) {
			var weapon = target.m_21205_();
			if (!InfusedWeapons.isInfused(weapon)) {
				context.getSource().m_81352_(Component.m_237110_("commands.inomissing.nomi.infuse.not_infused",
					target.m_5446_()));
				continue;
			}
			InfusedWeapons.lose(weapon, target);
			cleared++;
			context.getSource().m_288197_(() -> Component.m_237110_(
				"commands.inomissing.nomi.infuse.cleared", weapon.m_41786_()), true);
		}
		return cleared;
	}
}
