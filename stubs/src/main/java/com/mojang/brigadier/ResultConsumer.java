// Stand-in for Mojang's brigadier com.mojang.brigadier.ResultConsumer (told when a command finishes).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

@FunctionalInterface
public interface ResultConsumer<S> {
    void onCommandComplete(CommandContext<S> context, boolean success, int result);
}
