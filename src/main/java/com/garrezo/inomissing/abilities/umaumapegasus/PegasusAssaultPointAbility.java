/*
 * Turns its user into the Pegasus assault form and keeps that form's flight pose and landing in
 * step with the morph. The constructor attaches stat bonuses keyed to this ability's registry
 * entry. It registers the animation component and hooks the inherited continuous component: a tick
 * event refreshes the pose through AkumaFlight, and an end event stops the animation and then
 * lands the user through PegasusHelper. The registered core also gives mobs a hold-form goal
 * limited to 0 to 15 distance.
 */
package com.garrezo.inomissing.abilities.umaumapegasus;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Pegasus Assault Point — transforms the user into the winged Pegasus hybrid form.
 */
public class PegasusAssaultPointAbility extends MorphAbility {
    /**
     * The constructor reads this handle when building the stats, so the bonuses are tied to this
     * ability's own core rather than to a separate id.
     */
    public static final RegistryObject<AbilityCore<PegasusAssaultPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "pegasus_assault_point", "Pegasus Assault Point", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("Transforms the user into a Pegasus hybrid, which flies and fights with hooves and wings", null));

        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PegasusAssaultPointAbility::new)
                .addDescriptionLine(description)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/pegasus_assault_point.png"))
                .addGoalWrapper((mob, abilityCore) -> new ZoanForms.Hold<>(mob, abilityCore)
                        .setMinDistance(0f).setMaxDistance(15f))
                .build("inomissing");
    });

    /** Pose animation driven while the form is active. */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public PegasusAssaultPointAbility(AbilityCore<PegasusAssaultPointAbility> core) {
        super(core);
        // Bonuses are chained onto the inherited stats component under this core and display name;
        // health uses ADDITION, so 15.0 is added flat to the attribute instead of scaling it.
        MorphStats.on(this.statsComponent, INSTANCE, "Pegasus Assault Point")
                .movementSpeed(0.15)
                .health(15.0, AttributeModifier.Operation.ADDITION)
                .punch(11)
                .armor(14).toughness(3)
                .attackSpeed(0.1)
                .knockbackResistance(0.4)
                .stepHeight(0.5)
                .jump(1)
                .fallResistance(500);

        // The animation component must be registered here so the ability owns it, since both the
        // pose tick and onEnd drive it.
        this.addComponents(this.animationComponent);

        // Keep the flight pose updated while transformed, and land when the form ends.
        this.continuousComponent.addTickEvent(100, (entity, instance) -> AkumaFlight.pose(entity, this.animationComponent))
                .addEndEvent(this::onEnd);
    }

    /**
     * The animation is stopped first and the user landed second, so the pose is cleared before the
     * landing runs.
     */
    private void onEnd(LivingEntity entity, IAbility instance) {
        this.animationComponent.stop(entity);
        PegasusHelper.land(entity);
    }

    @Override
    public MorphInfo getTransformation() {
        // Supplies the morph applied while active; the value is looked up from the registry object
        // on each call.
        return MissingMorphs.UMA_UMA_PEGASUS_ASSAULT.get();
    }

}
