/*
 * Turns the user into the Pegasus Fly morph and gives the form its stats. The constructor binds a
 * fixed stat set to this ability's stats component and hooks an end event on the continuous
 * component. Leaving the form calls PegasusHelper.land, which brings the user down out of
 * PegasusFlightAbility. getTransformation returns the same morph that PegasusHelper.isFly tests
 * and that PegasusFlightAbility pairs with its faster flight values, so this form selects that
 * flight.
 */
package com.garrezo.inomissing.abilities.umaumapegasus;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * PEGASUS FLY POINT — the flying form.
 *
 * <p>The fly base of {@link PegasusFlightAbility}: the Pegasus body used for flight.</p>
 */
public class PegasusFlyPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<PegasusFlyPointAbility>> INSTANCE = MissingRegistry.registerAbility("pegasus_fly_point",
            "Pegasus Fly Point", (abilityId, name) -> {
        Component[] descriptionText = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                ImmutablePair.of("Transforms the user into a Pegasus, a winged war horse that flies and carries two other players on its back", null));
        // The AI goal wrapper holds the form through ZoanForms.Hold, with a minimum distance of 15
        // and a maximum of 0.
        return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, (core) -> new PegasusFlyPointAbility(core))
                .addDescriptionLine(descriptionText)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/pegasus_fly_point.png"))
                .addGoalWrapper((entity, core) -> new ZoanForms.Hold<>(entity, core)
                        .setMinDistance(15.0F).setMaxDistance(0.0F))
                .build("inomissing");
    });

    public PegasusFlyPointAbility(AbilityCore<PegasusFlyPointAbility> core) {
        super(core);
        // Health is added as a flat 25 through ADDITION. The other values are passed as bare
        // numbers, and how they are applied lies in MorphStats.
        MorphStats.on(this.statsComponent, INSTANCE, "Pegasus Fly Point")
            .movementSpeed(0.35)
            .health(25.0, AttributeModifier.Operation.ADDITION)
            .punch(10.0)
            .armor(16.0)
            .toughness(4.0)
            .knockbackResistance(0.7)
            // Steps up a full block like a horse.
            .stepHeight(1.0)
            .jump(1.2)
            // Shrugs off long falls.
            .fallResistance(500.0);
        // Leaving the form lands the user out of Pegasus flight.
        this.continuousComponent.addEndEvent((entity, ability) -> PegasusHelper.land(entity));
    }

    @Override
    public MorphInfo getTransformation() {
        // This is the morph that PegasusHelper's EITHER_POINT and FLY_POINT gates accept.
        return MissingMorphs.UMA_UMA_PEGASUS_FLY.get();
    }
}
