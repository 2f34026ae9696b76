/*
 * Defines the Heavy Point morph ability and ties the morph to the shared Suzumebachi flight.
 * Registration builds the description text, adds the shared awakened-flight tooltip line and an
 * NPC hold goal, and the constructor applies the form's stat changes. Starting the form calls
 * takeOff on the flight ability, its tick event drives the flight pose through this ability's own
 * animation component, and ending stops that animation before landing.
 */
package com.garrezo.inomissing.abilities.mushisuzumebachi;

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
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Suzumebachi Heavy Point Form (giant four-armed winged hornet hybrid). */
public class SuzumebachiHeavyPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<SuzumebachiHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "suzumebachi_heavy_point", "Suzumebachi Heavy Point",
            (id, displayName) -> {
                // The description is registered under the inomissing namespace and this ability's
                // id, giving one text line with no extra tooltip data.
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]
                        {
                                ImmutablePair.of("Transforms the user into a giant hornet hybrid with four arms that attack fast, wings to fly with and a poisonous stinger.", null)
                        });
                // The hold goal uses a minimum distance of 0 and a maximum of 15, the reverse of
                // the Walk Point form's 15 and 0.
                return new AbilityCore.Builder<>(id, displayName, AbilityCategory.DEVIL_FRUITS, SuzumebachiHeavyPointAbility::new)
                        .addDescriptionLine(desc)
                        // single flight line, identical for both forms.
                        .addAdvancedDescriptionLine(SuzumeHelper.awakenedFlight())
                        .addGoalWrapper((mob, core) -> new ZoanForms.Hold<SuzumebachiHeavyPointAbility>(mob, core).setMinDistance(0).setMaxDistance(15))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/suzumebachi_heavy_point.png"))
                        .build("inomissing");
            });

    /**
     * The animation component belongs to this ability instance, and the flight pose tick and onEnd
     * both act on it.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public SuzumebachiHeavyPointAbility(AbilityCore<SuzumebachiHeavyPointAbility> core)
    {
        super(core);
        // These stats are tied to this ability's INSTANCE, so they belong to the Heavy form only;
        // it has more health, punch, armor and attack speed than Walk Point, but lower step
        // height.
        MorphStats.on(this.statsComponent, INSTANCE, "Suzumebachi Heavy Point")
                .movementSpeed(0.40).health(0.20).punch(6).armor(5).toughness(2).attackSpeed(0.8).knockbackResistance(0.1)
                .stepHeight(0.5).jump(1.0).fallResistance(500.0);
        // The component has to be added to the ability before the tick event below can use it.
        this.addComponents(animationComponent);

        // The start, tick and end events run while the continuous morph is active; only this form
        // updates a flight pose, since Walk Point has no animation component.
        this.continuousComponent.addStartEvent(this::onStart)
                .addTickEvent(100, (e, inst) -> AkumaFlight.pose(e, this.animationComponent))
                .addEndEvent(this::onEnd);
    }

    private void onStart(LivingEntity entity, IAbility instance)
    {
        AkumaFlight.takeOff(entity, SuzumebachiFlightAbility.INSTANCE);
    }

    private void onEnd(LivingEntity entity, IAbility instance)
    {
        // The animation stops first, so that no pose from this form is left running once land
        // runs.
        this.animationComponent.stop(entity);
        AkumaFlight.land(entity, SuzumebachiFlightAbility.INSTANCE);
    }

    @Override
    public MorphInfo getTransformation()
    {
        // Returns the Heavy morph, the same one this form's entry uses in the flight ability.
        return MissingMorphs.SUZUMEBACHI_HEAVY.get();
    }
}
