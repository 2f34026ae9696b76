/*
 * Implements a Zoan morph ability that turns the user into the Batto Batto vampire assault form
 * from MissingMorphs. The constructor registers the form's stat changes through MorphStats and
 * hooks an end event on the continuous component. When the form ends, that event stops the
 * animation component and calls AkumaFlight.land with the vampire flight core. Mobs hold the form
 * through ZoanForms.Hold, set between 0 and 15 distance.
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

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class VampireAssaultPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<VampireAssaultPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "vampire_assault_point", "Vampire Assault Point", (abilityName, id) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inomissing", abilityName,
                        Pair.of("Transforms the user into a winged vampire with fangs and claws, which can fly and still use weapons.", null));

                return new AbilityCore.Builder<VampireAssaultPointAbility>(abilityName, id, AbilityCategory.DEVIL_FRUITS, VampireAssaultPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/vampire_assault_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(0.0f).setMaxDistance(15.0f))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;

    public VampireAssaultPointAbility(AbilityCore<VampireAssaultPointAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);

        // The chained values are applied to this ability's stats component under the INSTANCE
        // core, with "Vampire Assault Point" as the label.
        MorphStats.on(this.statsComponent, INSTANCE, "Vampire Assault Point")
                .movementSpeed(0.15).health(0.4).punch(9.0)
                .armor(6.0).attackSpeed(0.2).knockbackResistance(0.3)
                .stepHeight(0.5).jump(1.3).fallResistance(500.0).toughness(3.0);

        this.addComponents(this.animationComponent);

        // Leaving the form stops the animation and lands the user.
        this.continuousComponent.addEndEvent(this::onEnd);
    }

    /**
     * The animation is stopped before AkumaFlight.land is called, and both happen on each end of
     * the form.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);

        AkumaFlight.land(entity, VampireFlightAbility.INSTANCE);
    }

    @Override
    public MorphInfo getTransformation() {
        // Returns the registered form supplier's current value, so the morph must be registered
        // before this is called.
        return MissingMorphs.BATTO_BATTO_VAMPIRE_ASSAULT.get();
    }
}
