// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine (plain: tooltip lines worked out for an entity and ability).
package xyz.pixelatedw.mineminenomi.api.abilities;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class AbilityDescriptionLine
{
    /**
     * One line of a tooltip; a line that expands to null is left out.
     */
    @FunctionalInterface
    public interface IDescriptionLine
    {
        @Nullable
        Component expand(LivingEntity entity, IAbility ability);

        /**
         * A line that is always {@code text}.
         */
        static IDescriptionLine of(Component text)
        {
            return (entity, ability) -> text;
        }
    }

    /**
     * An empty line.
     */
    public static final IDescriptionLine NEW_LINE = (entity, ability) -> Component.m_237113_("");
}
