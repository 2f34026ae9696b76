/*
 * Registers a passive devil-fruit ability that has a fixed description and an advanced tooltip
 * line showing the attribute stats of the viewing entity's current SMILE form. The registration
 * lambda builds the core once. The advanced line is a callback, so statsLine runs each time the
 * tooltip is built and reads the form again. statsLine turns each form stat into one formatted
 * line under a green header.
 */
package com.garrezo.inomissing.abilities.smile;

import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.akumalib.api.smile.SmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Passive ability of a failed SMILE body; its advanced description lists the stats of the
 * user's current form.
 */
public class SmileBodyAbility extends PassiveAbility {

    /**
     * The advanced line turns a null entity into a null form, so statsLine returns an empty
     * component instead of SmileForms.current being called.
     */
    public static final RegistryObject<AbilityCore<SmileBodyAbility>> INSTANCE = MissingRegistry
            .registerAbility("smile_body", "SMILE Body", (abilityId, name) -> {

                var description = AbilityHelper.registerDescriptionText("inomissing",
                        abilityId,
                        new Pair[]{ImmutablePair.of("A failed SMILE, the user is stuck in this body for good, with what it gives", null)});

                return new AbilityCore.Builder<SmileBodyAbility>(abilityId, name, AbilityCategory.DEVIL_FRUITS,
                        AbilityType.PASSIVE, SmileBodyAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                (entity, ability) -> statsLine(entity == null ? null : SmileForms.current(entity)))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/smile_body.png"))
                        .build("inomissing");
            });

    public SmileBodyAbility(AbilityCore<SmileBodyAbility> core) {
        super(core);
    }

    /**
     * The stat lines of the given form, or an empty component when it has none.
     */
    public static Component statsLine(@Nullable SmileForm form) {
        // A null form (no entity or no current form) and a form without stats both give an empty
        // component, so the header never appears on its own.
        if (form == null || form.stats().isEmpty()) {
            return Component.m_237119_();
        }

        List<String> lines = new ArrayList<>();
        lines.add("§a" + ModI18nAbilities.DESCRIPTION_STAT_NAME_STATS.getString() + "§r");
        for (var stat : form.stats()) {
            Attribute attribute = stat.attribute().get();
            float value = (float) stat.amount();
            // The buff flag and the sign come from the raw amount before the switch. An ADDITION
            // of 2 shows +2, and one of -2 has an empty sign with the minus carried by the value.
            // A MULTIPLY_TOTAL of -0.2 reads x0.8 and is marked as a debuff.
            boolean buff = value > 0;
            String sign = buff ? "+" : "";
            switch (stat.operation()) {
                // MULTIPLY_BASE shows the amount multiplied by a value read from the attribute,
                // not the fraction itself, and keeps the sign taken from the raw amount.
                case MULTIPLY_BASE -> value = (float) (attribute.m_22082_() * stat.amount());
                case MULTIPLY_TOTAL -> {
                    sign = "x";
                    // A total multiplier of 0.25 is shown as x1.25, the factor the stat ends up
                    // scaled by.
                    value = (float) (1 + stat.amount());
                }
                default -> {
                    // ADDITION reads as the value itself.
                }
            }
            lines.add(new AbilityStat.Builder(Component.m_237115_(attribute.m_22087_()), value)
                    .withSign(sign)
                    .withBuff(buff)
                    .build()
                    .getStatDescription(2)
                    .getString());
        }
        // All lines, header first, are joined with newlines into one literal component.
        return Component.m_237113_(String.join("\n", lines));
    }

}
