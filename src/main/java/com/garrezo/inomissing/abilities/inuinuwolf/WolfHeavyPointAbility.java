/*
 * Defines the heavy wolf morph ability. It registers its core with a description, an icon and a
 * ZoanForms mob goal for the wolf forms, and it sets the form's stat changes once in the
 * constructor through MorphStats on the inherited stats component. getTransformation supplies the
 * heavy morph info that MorphAbility applies.
 */
package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Wolf Heavy Point: the wolf-man hybrid form, focused on strength.
 */
public class WolfHeavyPointAbility extends MorphAbility {

    // @formatter:off
    public static final RegistryObject<AbilityCore<WolfHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility(
        "wolf_heavy_point", "Wolf Heavy Point",
        (id, name) -> {
            // Registers the single description line under this ability id in the "inomissing"
            // namespace.
            Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("Transforms the user into a wolf-man hybrid with claws, which focuses on strength.", null)
            );
            // The goal wrapper hands mobs a ZoanForms goal set to ZoanForms.WOLF, so they can
            // switch into this form.
            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, WolfHeavyPointAbility::new)
                .addDescriptionLine(description)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/wolf_heavy_point.png"))
                .addGoalWrapper((mob, core) -> new ZoanForms.Goal<WolfHeavyPointAbility>(mob, core, ZoanForms.WOLF))
                .build("inomissing");
        }
    );
    // @formatter:on

    public WolfHeavyPointAbility(AbilityCore<WolfHeavyPointAbility> core) {
        // The superclass must run first so that statsComponent exists before MorphStats writes to
        // it.
        super(core);
        // Each call adds one stat change to this form's stats component, using the ability's
        // registry core and this name.
        MorphStats.on(this.statsComponent, INSTANCE, "Wolf Heavy Point")
            .movementSpeed(0.15D)
            .health(0.25D)
            .punch(8D)
            .armor(9D)
            .knockbackResistance(0.30D)
            .stepHeight(1.0D)
            .jump(0.8D)
            .fallResistance(2D);
    }

    @Override
    public MorphInfo getTransformation() {
        // This is the same morph that WolfHelper.isHeavy and HEAVY_POINT check for.
        return MissingMorphs.INU_INU_WOLF_HEAVY.get();
    }

}
