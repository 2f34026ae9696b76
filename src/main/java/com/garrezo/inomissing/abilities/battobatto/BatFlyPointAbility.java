/*
 * Defines the bat flight form: a registered ability whose instance carries the form's stat values
 * and whose continuous component starts the shared bat flight when the form begins and lands it
 * when the form ends. getTransformation supplies the fly morph, the same one BattoHelper.isFly
 * checks, so while active the user counts as being in bat form. Mobs use the ability through a
 * ZoanForms.Hold goal wrapper.
 */
package com.garrezo.inomissing.abilities.battobatto;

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
 * Bat Fly Point: the flying bat form. While active the user flies with {@link BatFlightAbility}.
 */
public class BatFlyPointAbility extends MorphAbility {

    /**
     * Registered under the id "bat_fly_point"; the lambda builds the core with its description,
     * icon and mob goal wrapper, and the constructor reference creates each instance.
     */
    public static final RegistryObject<AbilityCore<BatFlyPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "bat_fly_point",
            "Bat Fly Point",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("Transforms the user into a bat, quick and nimble in the air", null));
                // The goal wrapper is given a minimum distance of 15 and a maximum distance of 0.
                return new AbilityCore.Builder<BatFlyPointAbility>(id, name, AbilityCategory.DEVIL_FRUITS, BatFlyPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/bat_fly_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core)
                                .setMinDistance(15.0F).setMaxDistance(0.0F))
                        .build("inomissing");
            }
    );

    public BatFlyPointAbility(AbilityCore<BatFlyPointAbility> core) {
        super(core);

        // The stat values are attached to this ability's stats component, keyed by its core and
        // the "Bat Fly Point" label; how each value is applied is up to MorphStats.
        MorphStats.on(this.statsComponent, INSTANCE, "Bat Fly Point")
                .movementSpeed(0.4D)
                .health(0.1D)
                .punch(4D)
                .armor(2D)
                .attackSpeed(0.3D)
                .jump(1.0D)
                .fallResistance(500.0D)
                .toughness(1D);

        // The start and end hooks form a pair: takeOff when the form begins and land when it ends,
        // both keyed by BatFlightAbility.INSTANCE.
        this.continuousComponent.addStartEvent(this::onStart);
        this.continuousComponent.addEndEvent(this::onEnd);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Start the shared bat flight while the form is active.
        AkumaFlight.takeOff(entity, BatFlightAbility.INSTANCE);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Uses the same flight key as onStart, so the flight begun there is the one ended here.
        AkumaFlight.land(entity, BatFlightAbility.INSTANCE);
    }

    @Override
    public MorphInfo getTransformation() {
        // This is the morph BattoHelper.isFly tests, so BattoHelper.inForm is true while this form
        // is active.
        return MissingMorphs.BATTO_BATTO_FLY.get();
    }
}
