/*
 * Registers a passive devil-fruit ability and builds its core once, with one description line and
 * an advanced tooltip line showing its area range. The static range helper picks the base or
 * awakened reach for a given user. Beyond that, the class adds no behavior to the passive base
 * class.
 */
package com.garrezo.inomissing.abilities.girogiro;

import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <b>Insight</b> — a passive on <i>Giro Giro no Mi</i>: the user can see through
 * everything, so invisible creatures within {@link #RANGE} are visible to them.
 * <p>
 * <b>Awakened upgrade:</b> the reach doubles to {@link #AWAKENED_RANGE}.
 */
public class GiroInsightAbility extends PassiveAbility {

    /** Base range: a large room. */
    public static final float RANGE = 32F;

    /**
     * Awakened reach. It is used by the tooltip and by range, and is private, so outside code
     * reaches it only through range.
     */
    private static final float AWAKENED_RANGE = 64F;

    /**
     * Registered under the id giro_insight. The lambda receives the id and core reference and
     * returns the finished core.
     */
    public static final RegistryObject<AbilityCore<GiroInsightAbility>> INSTANCE = MissingRegistry.registerAbility(
            "giro_insight", "Insight", (id, core) -> {
                // Only one description text is registered, so the basic description is the same
                // for awakened and plain users.
                var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user can see through everything. Invisible creatures nearby are visible to them.", null));

                // Uses the PASSIVE type overload. Awakened.either supplies either the 32 or the 64
                // block area tooltip.
                return new AbilityCore.Builder<>(id, core, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, GiroInsightAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                Awakened.either(
                                        RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                                        RangeComponent.getTooltip(AWAKENED_RANGE, RangeComponent.RangeType.AOE)
                                )
                        )
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/giro_insight.png"))
                        .build("inomissing");
            });

    /** Effective reach: the base range, or the awakened one. */
    public static float range(LivingEntity user) {
        // Decided on every call, so a change in awakened state shows at once: an awakened user
        // gets 64, any other user gets 32.
        return Awakened.pick(user, RANGE, AWAKENED_RANGE);
    }

    /**
     * Reached through the GiroInsightAbility::new reference handed to the builder.
     */
    public GiroInsightAbility(AbilityCore<GiroInsightAbility> core) {
        super(core);
    }
}
