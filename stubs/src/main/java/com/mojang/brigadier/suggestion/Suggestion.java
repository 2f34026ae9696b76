// Stand-in for Mojang's brigadier com.mojang.brigadier.suggestion.Suggestion (one completion and the range it replaces).
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;

/**
 * Lacks Brigadier's getText, equals and hashCode, so suggestions with the same range and text are
 * not equal by equals here.
 */
public class Suggestion implements Comparable<Suggestion> {
    private final StringRange range;
    private final String text;
    private final Message tooltip;

    public Suggestion(StringRange range, String text) {
        this(range, text, null);
    }

    public Suggestion(StringRange range, String text, Message tooltip) {
        this.range = range;
        this.text = text;
        this.tooltip = tooltip;
    }

    public StringRange getRange() {
        return range;
    }

    public Message getTooltip() {
        return tooltip;
    }

    public String apply(String input) {
        return input.substring(0, range.getStart()) + text + input.substring(Math.min(range.getEnd(), input.length()));
    }

    @Override
    public int compareTo(Suggestion o) {
        return text.compareTo(o.text);
    }

    @Override
    public String toString() {
        return "Suggestion{range=" + range + ", text='" + text + "'}";
    }
}
