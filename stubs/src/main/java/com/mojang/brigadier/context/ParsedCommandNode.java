// Stand-in for Mojang's brigadier com.mojang.brigadier.context.ParsedCommandNode (a node matched while parsing, with its range).
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

public class ParsedCommandNode<S> {
    private final StringRange range;

    /**
     * The node is dropped here; brigadier keeps it and returns it from getNode().
     */
    public ParsedCommandNode(CommandNode<S> node, StringRange range) {
        this.range = range;
    }

    public StringRange getRange() {
        return range;
    }
}
