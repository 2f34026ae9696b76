/*
 * Defines the Walk Point morph ability, a lighter form that shares the Suzumebachi flight ability.
 * Registration builds the description, adds the shared awakened-flight tooltip line and an NPC
 * hold goal, and the constructor applies this form's stats. Starting the form calls takeOff and
 * ending it calls land, both on the shared flight ability. Unlike Heavy Point, it has no animation
 * component and no tick event.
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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Suzumebachi Walk Point Form (light, fast-flying giant hornet). */
public class SuzumebachiWalkPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<SuzumebachiWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "suzumebachi_walk_point", "Suzumebachi Walk Point",
            (id, displayName) -> {
                // The description is registered under the inomissing namespace and this ability's
                // id, giving one line of text.
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]
                        {
                                ImmutablePair.of("Transforms the user into a giant hornet, which is light, fast in the air and has a poisonous stinger.", null)
                        });
                // The hold goal sets a minimum distance of 15 and a maximum of 0, the reverse of
                // Heavy Point's 0 and 15.
                return new AbilityCore.Builder<>(id, displayName, AbilityCategory.DEVIL_FRUITS, SuzumebachiWalkPointAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(SuzumeHelper.awakenedFlight())
                        .addGoalWrapper((mob, core) -> new ZoanForms.Hold<SuzumebachiWalkPointAbility>(mob, core).setMinDistance(15).setMaxDistance(0))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/suzumebachi_walk_point.png"))
                        .build("inomissing");
            });

    public SuzumebachiWalkPointAbility(AbilityCore<SuzumebachiWalkPointAbility> core)
    {
        super(core);
        // These stats are tied to this ability's INSTANCE. Compared with Heavy Point, it has lower
        // speed, health, punch, armor and attack speed, but higher knockback resistance and step
        // height.
        MorphStats.on(this.statsComponent, INSTANCE, "Suzumebachi Walk Point")
                .movementSpeed(0.30).health(0.10).punch(5).armor(3).toughness(1).attackSpeed(0.6).knockbackResistance(0.2)
                .stepHeight(1.0).jump(0.5).fallResistance(500.0);

        // Only start and end events are added; without a tick event, this form never updates a
        // flight pose.
        this.continuousComponent.addStartEvent(this::onStart).addEndEvent(this::onEnd);
    }

    private void onStart(LivingEntity entity, IAbility instance)
    {
        AkumaFlight.takeOff(entity, SuzumebachiFlightAbility.INSTANCE);
    }

    private void onEnd(LivingEntity entity, IAbility instance)
    {
        // Landing is the only cleanup step, because this form has no animation of its own to stop.
        AkumaFlight.land(entity, SuzumebachiFlightAbility.INSTANCE);
    }

    @Override
    public MorphInfo getTransformation()
    {
        // Returns the Walk morph, the same one this form's entry uses in the flight ability.
        return MissingMorphs.SUZUMEBACHI_WALK.get();
    }
}
