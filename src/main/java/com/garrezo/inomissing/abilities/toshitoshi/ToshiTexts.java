/*
 * Holds the fixed chat messages shown when one of the fruit's abilities cannot be used. Each one
 * is a translatable component whose key comes from MissingRegistry.registerAbilityName, which is
 * handed the key and its English text.
 */
package com.garrezo.inomissing.abilities.toshitoshi;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;

/** Every chat line the fruit's abilities can say, in one keyed place. */
final class ToshiTexts {
    /**
     * The private constructor stops instances, so the class only carries its constants.
     */
    private ToshiTexts() {
    }

    /**
     * These fields are built once, when the class is first loaded, so every key is registered the
     * first time any message here is read.
     */
    static final Component NO_CONVICTION =
            Component.m_237115_(MissingRegistry.registerAbilityName("message.toshi.no_conviction",
                    "You do not believe in that future enough"));
    static final Component EXHAUSTED =
            Component.m_237115_(MissingRegistry.registerAbilityName("message.toshi.exhausted",
                    "You are too worn out to take on a future"));
    static final Component IN_A_FUTURE =
            Component.m_237115_(MissingRegistry.registerAbilityName("message.toshi.in_a_future",
                    "You are already in a future"));
    static final Component NO_NIKA =
            Component.m_237115_(MissingRegistry.registerAbilityName("message.toshi.no_nika",
                    "Only in a future like Nika"));
    static final Component NOTHING_HELD =
            Component.m_237115_(MissingRegistry.registerAbilityName("message.toshi.nothing_held",
                    "You need something in your hand to thrust"));
    static final Component NO_METAL =
            Component.m_237115_(MissingRegistry.registerAbilityName("message.toshi.no_metal",
                    "Nothing made of metal there"));
}
