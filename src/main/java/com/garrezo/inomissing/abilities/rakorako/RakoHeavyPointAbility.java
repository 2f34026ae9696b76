/*
 * Defines the heavy sea otter morph ability. Its core registers the description, icon and an NPC
 * goal that holds the form. The constructor registers attribute changes for the form on the stats
 * component, and getTransformation names the heavy otter morph. RakoHelper.HEAVY_POINT checks this
 * same morph, so Rakko Hammer can only start in this form.
 */
package com.garrezo.inomissing.abilities.rakorako;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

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
 * Rako Heavy Point. Transforms the user into a sea otter hybrid, sturdy and hard to push back,
 * strong enough to swing a heavy hammer.
 */
public class RakoHeavyPointAbility extends MorphAbility {

    /**
     * The NPC goal gets a minimum distance of 0 and a maximum of 15, the reverse of the walk
     * point's settings.
     */
    public static final RegistryObject<AbilityCore<RakoHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("rako_heavy_point", "Rako Heavy Point",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RakoHeavyPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("Transforms the user into a sea otter hybrid, sturdy and hard to push back, strong enough to swing a heavy hammer.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/rako_heavy_point.png"))
                    .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(0.0F).setMaxDistance(15.0F))
                    .build("inomissing"));

    /**
     * The stats are built once per ability instance, and the INSTANCE and name passed here label
     * the modifiers.
     */
    public RakoHeavyPointAbility(AbilityCore<RakoHeavyPointAbility> core) {
        super(core);
        // Heavy point is the sturdy one: slow, with solid armor, a heavy punch and knockback resistance.
        MorphStats.on(this.statsComponent, INSTANCE, "Rako Heavy Point")
                .movementSpeed(0.10)
                .health(8.0, AttributeModifier.Operation.ADDITION)
                .punch(9.0)
                .armor(12.0).toughness(3.0)
                .knockbackResistance(0.40);
    }

    /**
     * The same morph that isHeavy and both gates in RakoHelper check, so this is the form that
     * lets the hammer start.
     */
    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.RAKO_RAKO_OTTER_HEAVY.get();
    }
}
