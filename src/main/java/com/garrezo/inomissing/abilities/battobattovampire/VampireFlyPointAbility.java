/*
 * Defines the Fly Point morph ability. It is registered with a description, an icon and a goal
 * wrapper for mobs, and its constructor sets the form's stat bonuses. It also hooks continuous
 * start and end events, so entering the form calls AkumaFlight.takeOff and leaving it calls land.
 * Both calls use VampireFlightAbility's shared INSTANCE rather than this ability.
 */
package com.garrezo.inomissing.abilities.battobattovampire;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Vampire Fly Point — a giant bat form that is fast in the air; taking it on
 * starts the shared vampire flight and leaving it ends it.
 */
public class VampireFlyPointAbility extends MorphAbility {
    public static final RegistryObject<AbilityCore<VampireFlyPointAbility>> INSTANCE = MissingRegistry.registerAbility("vampire_fly_point",
            "Vampire Fly Point", (name, core) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("Transforms the user into a giant bat, fast in the air", null));
                // Mobs use this ability through ZoanForms.Hold, with a minimum distance of 15 and
                // a maximum of 0.
                return new AbilityCore.Builder<>(name, core, AbilityCategory.DEVIL_FRUITS,
                        VampireFlyPointAbility::new).addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/vampire_fly_point.png"))
                        .addGoalWrapper((mob, cast) -> new ZoanForms.Hold<>(mob, cast).setMinDistance(15)
                                .setMaxDistance(0F))
                        .build("inomissing");
            });

    public VampireFlyPointAbility(AbilityCore<VampireFlyPointAbility> core) {
        super(core);

        // The bonuses are registered on statsComponent under this ability's INSTANCE with a
        // display label, so they belong to the Fly Point form.
        MorphStats.on(this.statsComponent, INSTANCE, "Vampire Fly Point")
                .movementSpeed(0.3).health(0.3).punch(7).armor(4).attackSpeed(0.2)
                .knockbackResistance(0.3).stepHeight(1).jump(1).fallResistance(500).toughness(2);

        // Start and end are registered together, so every takeOff on entering the form has a
        // matching land when the form ends.
        this.continuousComponent.addStartEvent(this::onStart).addEndEvent(this::onEnd);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Flight is keyed to the shared VampireFlightAbility core, so its Fly form settings apply
        // here.
        AkumaFlight.takeOff(entity, VampireFlightAbility.INSTANCE);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        AkumaFlight.land(entity, VampireFlightAbility.INSTANCE);
    }

    @Override
    public MorphInfo getTransformation() {
        // This is the same morph that VampireFlightAbility pairs with its Fly form and lists in
        // its required-morph tooltip.
        return MissingMorphs.BATTO_BATTO_VAMPIRE_FLY.get();
    }
}
