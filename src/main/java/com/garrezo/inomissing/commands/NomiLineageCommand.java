/*
 * Registers an admin command tree under missing nomi lineage that takes a set of target players
 * and branches into list, add, remove and clear, each run by its own method that loops over the
 * resolved targets. Every change and read goes through AkumaTraits, so the command keeps no state
 * of its own beyond the message key prefix. The add and remove trait arguments use different
 * suggestion providers: add offers every registered trait, remove offers what the typed targets
 * already hold. Each executor returns how many targets it acted on.
 */
package com.garrezo.inomissing.commands;

import com.garrezo.akumalib.api.races.AkumaTraits;
import com.garrezo.inomissing.abilities.nominomi.LineageTraitAbility;
import com.garrezo.inomissing.abilities.nominomi.NomiLineageGraftAbility;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * {@code /missing nomi lineage <targets> ...}: lists, grafts, removes and clears the lineage
 * traits a player holds.
 */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NomiLineageCommand {

 /**
  * Prefix for every translation key below; the suffix (none, list, list_unstable, added, not_held,
  * cleared and so on) picks the message.
  */
 private static final String KEY = "commands.inomissing.nomi.lineage.";

 /** The traits a graft can name: every registered trait. */
 private static final SuggestionProvider<CommandSourceStack> ALL = (context, builder) ->
   SharedSuggestionProvider.m_82957_(
     AkumaTraits.all().stream().map(AkumaTraits.Trait::id),
     builder);

 /** The traits this command can <em>remove</em>: the ones the targets actually hold. */
 private static final SuggestionProvider<CommandSourceStack> HELD = (context, builder) -> {
  Stream<ResourceLocation> held;
  try {
   // Merges the trait lists of all targets; distinct stops a trait held by two targets from being
   // suggested twice.
   held = EntityArgument.m_91477_(context, "targets").stream()
     .flatMap(player -> AkumaTraits.of(player).stream())
     .distinct();
  } catch (CommandSyntaxException | IllegalArgumentException e) {
   // the targets can't be resolved yet: offer every trait
   held = AkumaTraits.all().stream().map(AkumaTraits.Trait::id);
  }
  return SharedSuggestionProvider.m_82957_(held, builder);
 };

 private NomiLineageCommand() {
 }

 @SubscribeEvent
 public static void onRegister(RegisterCommandsEvent event) {
  // Register stays public, so the same tree can also be added to a dispatcher directly, outside
  // this event.
  register(event.getDispatcher());
 }

 public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
  // Every action hangs under the targets argument, so each executor resolves the targets itself,
  // and the requires check on the root gates the whole tree.
  dispatcher.register(Commands.m_82127_("missing").requires(stack -> stack.m_6761_(2))
    .then(Commands.m_82127_("nomi")
      .then(Commands.m_82127_("lineage")
        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
          .then(Commands.m_82127_("list").executes(NomiLineageCommand::list))
          .then(Commands.m_82127_("add").then(Commands.m_82129_("trait", ResourceLocationArgument.m_106984_())
            .suggests(ALL).executes(NomiLineageCommand::add)))
          .then(Commands.m_82127_("remove").then(Commands.m_82129_("trait", ResourceLocationArgument.m_106984_())
            .suggests(HELD).executes(NomiLineageCommand::remove)))
          .then(Commands.m_82127_("clear").executes(NomiLineageCommand::clear))))));
 }

 /**
  * Lists each target's held traits. A target holding more than the stable count gets the
  * unstable form of the line.
  */
 private static int list(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
  int acted = 0;
  for (ServerPlayer player : EntityArgument.m_91477_(context, "targets")) {
   List<ResourceLocation> held = AkumaTraits.of(player);
   // Joins the held traits into one component, with each display name carrying its raw id as hover
   // text so the exact id behind a name stays visible.
   Component traits = ComponentUtils.m_178440_(held, id -> LineageTraitAbility.name(id).m_6881_()
     .m_130938_(style -> style.m_131144_(new HoverEvent(
       HoverEvent.Action.f_130831_, Component.m_237113_(id.toString())))));
   // A positive excess selects list_unstable; zero or less keeps the plain list key.
   int excess = AkumaTraits.excess(player);
   // An empty list takes the none key whatever the excess is; this call passes false where the
   // add, remove and clear messages pass true.
   context.getSource().m_288197_(() -> held.isEmpty()
     ? Component.m_237110_(KEY + "none", player.m_5446_())
     : Component.m_237110_(excess > 0 ? KEY + "list_unstable" : KEY + "list",
       player.m_5446_(), held.size(), AkumaTraits.stable(), traits), false);
   // Counts every resolved target, even those holding nothing, so the result equals the number of
   // targets.
   acted++;
  }
  return acted;
 }

 /** Grafts one trait onto each target, telling the operator whether it settled. */
 private static int add(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
  ResourceLocation id = ResourceLocationArgument.m_107011_(context, "trait");
  // An unknown id is rejected once, before any target is touched, and the command returns 0.
  if (AkumaTraits.get(id).isEmpty()) {
   context.getSource().m_81352_(Component.m_237110_(KEY + "unknown", id.toString()));
   return 0;
  }
  Component name = LineageTraitAbility.name(id);
  int granted = 0;
  for (ServerPlayer player : EntityArgument.m_91477_(context, "targets")) {
   // A refusal comes back as a value; that target gets an error line and is skipped uncounted
   // while the rest still proceed.
   Optional<AkumaTraits.Refusal> refusal = AkumaTraits.graft(player, id);
   if (refusal.isPresent()) {
    context.getSource().m_81352_(NomiLineageGraftAbility.refusalText(
      refusal.get(), player, name));
    continue;
   }
   // Checked after the graft, so the graft that pushes a player past the stable count is the one
   // reported as unstable, in red.
   boolean unstable = AkumaTraits.excess(player) > 0;
   context.getSource().m_288197_(() -> Component.m_237110_(
     unstable ? KEY + "added_unstable" : KEY + "added", name, player.m_5446_())
     .m_130940_(unstable ? ChatFormatting.RED : ChatFormatting.WHITE), true);
   granted++;
  }
  return granted;
 }

 /**
  * Removes just one trait from each target; a target that doesn't hold it is reported as a
  * failure.
  */
 private static int remove(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
  ResourceLocation id = ResourceLocationArgument.m_107011_(context, "trait");
  // Unlike add there is no registry check: an id nobody holds just fails per target with not_held.
  Component name = LineageTraitAbility.name(id);
  int removed = 0;
  for (ServerPlayer player : EntityArgument.m_91477_(context, "targets")) {
   // A false result means the trait wasn't held; that target is reported and not counted.
   if (!AkumaTraits.remove(player, id)) {
    context.getSource().m_81352_(Component.m_237110_(KEY + "not_held", player.m_5446_(), name));
    continue;
   }
   context.getSource().m_288197_(
     () -> Component.m_237110_(KEY + "removed", name, player.m_5446_()), true);
   removed++;
  }
  return removed;
 }

 /** Strips every held trait from each target, reporting how many were held. */
 private static int clear(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
  int cleared = 0;
  for (ServerPlayer player : EntityArgument.m_91477_(context, "targets")) {
   // Taken before clearing so the message can report how many traits were held; a target holding
   // none still counts and is told 0.
   int held = AkumaTraits.of(player).size();
   AkumaTraits.clear(player);
   context.getSource().m_288197_(
     () -> Component.m_237110_(KEY + "cleared", held, player.m_5446_()), true);
   cleared++;
  }
  return cleared;
 }
}
