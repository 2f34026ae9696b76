/*
 * A morph ability for the winged hybrid Batto-Batto form. The constructor sets the form's stat
 * modifiers and hooks into the continuous component that MorphAbility provides. While the form
 * lasts, a tick event hands the animation component to AkumaFlight.pose. When the form ends, onEnd
 * clears that pose and lands the entity through Bat Flight. getTransformation names the morph that
 * BatFlightAbility's second Form also points at, which ties the two together.
 */
package com.garrezo.inomissing.abilities.battobatto;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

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

/** Batto-Batto Assault Point — the hybrid form with big bat wings that can fly. */
public class BatAssaultPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<BatAssaultPointAbility>> INSTANCE = MissingRegistry.registerAbility("bat_assault_point", "Bat Assault Point",
            (identifier, displayName) -> new AbilityCore.Builder<>(identifier, displayName, AbilityCategory.DEVIL_FRUITS, BatAssaultPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", identifier,
                            Pair.of("The user grows two big bat wings on their back, they can fly and still use their hands and weapons.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/bat_assault_point.png"))
                    .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(0).setMaxDistance(15))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BatAssaultPointAbility(AbilityCore<BatAssaultPointAbility> core) {
        super(core);

        // The stat values are bound through the inherited stats component under this ability's
        // core and name, so retuning the form means changing this chain.
        MorphStats.on(this.statsComponent, INSTANCE, "Bat Assault Point")
                .movementSpeed(0.2D).health(0.2D).punch(6D).armor(5D).attackSpeed(0.2D).jump(1.5D).fallResistance(500D).toughness(2D);

        // The component is registered on the ability so that the pose started from the tick event
        // and the stop in onEnd both act on a component the ability owns.
        this.addComponents(this.animationComponent);

        // continuousComponent comes from MorphAbility. The tick event and the end event are added
        // to it rather than to a new component.
        this.continuousComponent
                .addTickEvent(100, (entity, ability) -> AkumaFlight.pose(entity, this.animationComponent))
                .addEndEvent(this::onEnd);
    }

    /**
     * The animation is stopped before landing, so no flight pose outlives the form. The Bat Flight
     * core is passed to AkumaFlight.land along with the entity.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        AkumaFlight.land(entity, BatFlightAbility.INSTANCE);
    }

    @Override
    public MorphInfo getTransformation() {
        // This is the same morph registered as the second Form in BatFlightAbility, which ties
        // this form to its flight values there.
        return MissingMorphs.BATTO_BATTO_ASSAULT.get();
    }

}
