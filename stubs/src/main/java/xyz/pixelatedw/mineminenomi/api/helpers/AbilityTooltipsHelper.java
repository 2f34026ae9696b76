// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper (plain: the shared tooltip lines of abilities).
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class AbilityTooltipsHelper {
    public static final Component NEW_LINE = Component.m_237113_("");

    /** "Requires: <form>, <form>" for an ability that only works in those forms. */
    @SafeVarargs
    public static AbilityDescriptionLine.IDescriptionLine getRequiredMorphTooltip(Supplier<? extends MorphInfo>... morphs) {
        return (entity, ability) -> {
            MutableComponent line = Component.m_237113_("Requires: ");
            for (int i = 0; i < morphs.length; i++) {
                if (i > 0) {
                    line.m_130946_(", ");
                }
                line.m_7220_(morphs[i].get().getDisplayName());
            }
            return line;
        };
    }

    /** "Requires: <ability> active" for an ability that only works while the other one runs. */
    public static AbilityDescriptionLine.IDescriptionLine getRequiredActiveAbilityTooltip(Supplier<? extends AbilityCore<?>> core) {
        return (entity, ability) -> Component.m_237113_("Requires: ").m_7220_(core.get().getLocalizedName()).m_130946_(" active");
    }
}
