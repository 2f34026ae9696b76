/*
 * Registers /missing nomi knowledge with set, add and stage branches that all go through apply,
 * each passing a function that gives the new value from the target's knowledge ability. Targets
 * without that ability are reported and skipped, and the command's result is how many were
 * changed.
 */
package com.garrezo.inomissing.commands;

import com.garrezo.inomissing.abilities.nominomi.NomiHelper;
import com.garrezo.inomissing.abilities.nominomi.NomiKnowledgeAbility;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.ToDoubleFunction;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Command to set levels of knowledge, in the shape of /missing nomi knowledge. */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NomiKnowledgeCommand {
	private NomiKnowledgeCommand() {}

	@SubscribeEvent
	public static void onRegister(RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// The argument types bound set to 0..300 and stage to 1..3, but add takes any float,
		// negative included, so the sum it produces is not bounded here.
		dispatcher.register(Commands.m_82127_("missing").requires(source -> source.m_6761_(2))
			.then(Commands.m_82127_("nomi")
			.then(Commands.m_82127_("knowledge")
			.then(Commands.m_82129_("targets", EntityArgument.m_91470_())
				.then(Commands.m_82127_("set")
				.then(Commands.m_82129_("value", FloatArgumentType.floatArg(0, 300))
				.executes(context -> apply(context, ability -> FloatArgumentType.getFloat(context, "value")))))
				.then(Commands.m_82127_("add")
				.then(Commands.m_82129_("amount", FloatArgumentType.floatArg())
				.executes(context -> apply(context, ability -> ability.getValue() + FloatArgumentType.getFloat(context, "amount")))))
				.then(Commands.m_82127_("stage")
				.then(Commands.m_82129_("stage", IntegerArgumentType.integer(1, 3))
				.executes(context -> apply(context, ability -> threshold(IntegerArgumentType.getInteger(context, "stage")))))))
		)));
	}

	/** The knowledge value at which a stage starts. */
	public static float threshold(int stage) {
		// Stage 3 starts at 300, stage 2 at 100 and anything lower at 0, so "stage 2" sets
		// knowledge to 100.
		return stage >= 3 ? 300 : stage == 2 ? 100 : 0;
	}

	/**
	 * setTo receives the ability before it changes, which lets add read the current value; its
	 * double result is narrowed to float.
	 */
	private static int apply(CommandContext<CommandSourceStack> context,
		ToDoubleFunction<NomiKnowledgeAbility> setTo) throws CommandSyntaxException {
		var set = 0;
		for (var target: EntityArgument.m_91477_(context, "targets")) {
			var ability = NomiHelper.knowledge(target);
			if (ability == null) {
				context.getSource().m_81352_(Component.m_237110_(
					"commands.inomissing.nomi.knowledge.no_fruit", target.m_5446_()));
				continue;
			}
			ability.setValue(target, (float)setTo.applyAsDouble(ability));
			set++;
			// Value and stage are read back after setValue, so the message shows what the ability
			// now holds, rounded to a whole number, e.g. 100.4 shows as 100.
			context.getSource().m_288197_(() -> Component.m_237110_(
				"commands.inomissing.nomi.knowledge.set",
				target.m_5446_(),
				Math.round(ability.getValue()), ability.stage()), true);
		}
		return set;
	}
}
