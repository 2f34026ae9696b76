// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect (plain: an effect under which some abilities cannot be used).
package xyz.pixelatedw.mineminenomi.api.effects;

import java.util.function.Predicate;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public interface IDisableAbilitiesEffect {
    /** Which abilities are disabled while the effect is on; all of them unless told otherwise. */
    default Predicate<IAbility> getDisabledAbilities() {
        return ability -> true;
    }

    default boolean shouldUpdateClient() {
        return true;
    }
}
