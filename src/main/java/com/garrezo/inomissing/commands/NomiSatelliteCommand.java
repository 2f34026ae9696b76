package com.garrezo.inomissing.commands;

import com.garrezo.inomissing.abilities.nominomi.NomiAdmin;
import com.garrezo.inomissing.abilities.nominomi.SatelliteRole;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * {@code /missing nomi ...}: admin commands for a Nomi's satellite roles and brain.
 *
 * <p>{@code reset} and {@code forget} act on the targets alone, {@code make} and
 * {@code destroy} take a {@link SatelliteRole} id or {@code all}, {@code brain <player> ...}
 * acts on one player's brain, and {@code info} prints each target's state.
 */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NomiSatelliteCommand {

 /**
  * The translation key is built from this prefix plus the verb, so "reset", "brain.place",
  * "make.none" and similar keys must exist under it.
  */
 private static final String KEY = "commands.inomissing.nomi.";
 /**
  * A role literal that means every SatelliteRole. If a role ever had the id "all", byId would
  * resolve it before this literal is checked.
  */
 private static final String ALL = "all";

 private NomiSatelliteCommand() {
 }

 @SubscribeEvent
 public static void onRegister(RegisterCommandsEvent event) {
  register(event.getDispatcher());
 }

 public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
  // Every subcommand sits under a permission level 2 check.
  dispatcher.register(Commands.m_82127_("missing").requires(stack -> stack.m_6761_(2))
    .then(Commands.m_82127_("nomi")
      .then(players("reset", NomiAdmin::reset))
      .then(roles("make", NomiAdmin::unmakeable, NomiAdmin::make))
      .then(roles("destroy", NomiAdmin::uncut, NomiAdmin::destroy))
      .then(Commands.m_82127_("brain")
        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
          .then(brain("place", NomiAdmin::place))
          .then(brain("take", NomiAdmin::take))
          .then(brain("break", NomiAdmin::breakIt))
          .then(brain("restore", NomiAdmin::restore))))
      .then(Commands.m_82127_("info").then(Commands.m_82129_("targets", EntityArgument.m_91470_())
        .executes(NomiSatelliteCommand::info)))
      .then(players("forget", NomiAdmin::forget))));
 }

 /** {@code <verb> <targets>} for an action that needs only the target player. */
 private static ArgumentBuilder<CommandSourceStack, ?> players(
   String verb, Function<ServerPlayer, Component> action) {
  return Commands.m_82127_(verb).then(Commands.m_82129_("targets", EntityArgument.m_91470_())
    .executes(context -> apply(context, EntityArgument.m_91477_(context, "targets"), verb, action)));
 }

 /** {@code brain <player> <verb>}: a brain action on one player. */
 private static ArgumentBuilder<CommandSourceStack, ?> brain(
   String verb, Function<ServerPlayer, Component> action) {
  // The single player argument is wrapped in a list so it can go through the same per-target loop
  // as the multi-target verbs, under a "brain."-prefixed key.
  return Commands.m_82127_(verb).executes(context -> apply(context,
    List.of(EntityArgument.m_91474_(context, "player")), "brain." + verb, action));
 }

 /**
  * Runs the action on each target. A returned component is that target's failure message;
  * the remaining targets are still processed.
  */
 private static int apply(
   CommandContext<CommandSourceStack> context, Collection<ServerPlayer> targets, String verb,
   Function<ServerPlayer, Component> action) {
  int success = 0;
  for (ServerPlayer player : targets) {
   // The made count is captured before the action runs, so the success message shows the state as
   // it was before.
   int prev = NomiAdmin.made(player);
   // The inert state is read before forget runs, since the action may change it. It picks the
   // "forget.inert" message instead.
   String operation = verb.equals("forget") && NomiAdmin.inert(player)
     ? "forget." + "inert" : verb;
   // A null return means success, and any other component is sent as the error. One failure
   // doesn't stop the loop.
   Component failure = action.apply(player);
   if (failure != null) {
    context.getSource().m_81352_(failure);
    continue;
   }
   success++;
   context.getSource().m_288197_(
     () -> Component.m_237110_(KEY + operation, player.m_5446_(), prev), true);
  }
  return success;
 }

 /** Every role name the role argument accepts ({@link #ALL} included). */
 private static Stream<String> roleNames() {
  return Stream.concat(Arrays.stream(SatelliteRole.values()).map(SatelliteRole::id), Stream.of(ALL));
 }

 /** {@code <verb> <targets> <role|all>}. */
 private static ArgumentBuilder<CommandSourceStack, ?> roles(
   String verb, Function<ServerPlayer, Component> precondition,
   BiPredicate<ServerPlayer, SatelliteRole> act) {
  return Commands.m_82127_(verb).then(Commands.m_82129_("targets", EntityArgument.m_91470_())
    .then(Commands.m_82129_("role", StringArgumentType.word())
      .suggests((context, builder) -> SharedSuggestionProvider.m_82981_(roleNames(), builder))
      .executes(context -> apply(context, StringArgumentType.getString(context, "role"), verb, precondition, act))));
 }

 /** One role name, or the literal {@code all} for every {@link SatelliteRole}, for every target. */
 private static int apply(
   CommandContext<CommandSourceStack> context, String role, String objects,
   Function<ServerPlayer, Component> precondition, BiPredicate<ServerPlayer, SatelliteRole> act)
   throws CommandSyntaxException {
  var source = context.getSource();
  var which = SatelliteRole.byId(role);
  // An unknown name returns zero before any target is processed, and the error lists every
  // accepted name, including all.
  if (which == null && !role.equals(ALL)) {
   source.m_81352_(Component.m_237110_(KEY + "no_role", role,
     roleNames().collect(Collectors.joining(", "))));
   return 0;
  }

  int success = 0;
  for (ServerPlayer player : EntityArgument.m_91477_(context, "targets")) {
   Component failure = precondition.apply(player);
   // A failed precondition skips the act entirely for that player.
   int done = failure == null ? each(context, player, which, objects, act) : 0;
   // When the precondition passed but nothing changed, the error depends on the request. For all
   // it says none applied, and for one role it names that role.
   if (failure == null && done == 0) failure = which == null
     ? Component.m_237110_(KEY + objects + ".none", player.m_5446_())
     : Component.m_237110_(KEY + objects + ".not", which.displayName(), player.m_5446_());

   // The crowded warning comes after a make that didn't fail, and it is shown in addition to the
   // success lines.
   if (failure != null) source.m_81352_(failure);
   else if (objects.equals("make") && NomiAdmin.crowded(player))
    source.m_81352_(Component.m_237110_(KEY + "make.crowded", player.m_5446_()));
   // The result counts roles changed across all targets, not targets. For example, all on two
   // players with three roles each can return six.
   success += done;
  }
  return success;
 }

 /** Applies the act to one role, or to every role when {@code which} is null, reporting each success. */
 private static int each(
   CommandContext<CommandSourceStack> context, ServerPlayer player,
   @Nullable SatelliteRole which, String objects, BiPredicate<ServerPlayer, SatelliteRole> act) {
  int done = 0;
  // A null which stands for all, so every role is tried, and each one that succeeds gets its own
  // broadcast message.
  for (var role : which == null ? SatelliteRole.values() : new SatelliteRole[]{which}) {
   if (act.test(player, role)) {
    done++;
    context.getSource().m_288197_(
      () -> Component.m_237110_(KEY + objects, role.displayName(), player.m_5446_()), true);
   }
  }
  return done;
 }

 private static int info(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
  Collection<ServerPlayer> targets = EntityArgument.m_91477_(context, "targets");

  for (ServerPlayer player : targets)
   NomiAdmin.info(player).forEach(
     line -> context.getSource().m_288197_(() -> line, false));

  // This returns the number of targets even when a target produces no info lines.
  return targets.size();
 }
}
