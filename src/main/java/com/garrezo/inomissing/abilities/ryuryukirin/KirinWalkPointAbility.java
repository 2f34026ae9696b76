/*
 * Defines the morph ability that puts the user into the Kirin walking form and registers it with
 * its description, icon and a goal wrapper that lets mobs take the form. The constructor sets the
 * form's stat bonuses on the stats component. It also hooks the end of the continuous component so
 * that leaving the form calls AkumaFlight.land for the Kirin flight ability. getTransformation
 * supplies the morph info that the MorphAbility base works with.
 */
package com.garrezo.inomissing.abilities.ryuryukirin;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Ryu Ryu no Mi's Kirin walking form.
 */
public class KirinWalkPointAbility extends MorphAbility
{
    /**
     * Registered under the id kirin_walk_point; the mob goal wrapper is given a minimum distance
     * of 15 and a maximum of 0, exactly as passed here.
     */
    public static final RegistryObject<AbilityCore<KirinWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "kirin_walk_point", "Kirin Walk Point",
            (name, id) -> new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, KirinWalkPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                            Pair.of("Transforms the user into a qilin that walks on golden clouds.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/kirin_walk_point.png"))
                    .addGoalWrapper((mob, core) -> new ZoanForms.Hold<KirinWalkPointAbility>(mob, core)
                            .setMinDistance(15).setMaxDistance(0))
                    .build("inomissing"));
    public KirinWalkPointAbility(AbilityCore<KirinWalkPointAbility> core)
    {
        super(core);
        // Health gains 4.0 * 10.0 = 40 as a flat ADDITION modifier rather than a multiplier; the
        // other values go to MorphStats as written.
        MorphStats.on(this.statsComponent, INSTANCE, "Kirin Walk Point")
                .movementSpeed(0.5)
                .health(4.0 * 10.0, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION)
                .punch(18)
                .armor(22)
                .toughness(8)
                .entityReach(2)
                .knockbackResistance(1)
                .stepHeight(1.5)
                .jump(1.6)
                .fallResistance(500);

        // Landing is tied to the end of this form, so ending the walking morph always calls
        // AkumaFlight.land with the flight ability's core, whatever ended it.
        this.continuousComponent.addEndEvent((entity, core1) -> AkumaFlight.land(entity, KirinFlightAbility.INSTANCE));
    }
    @Override
    public MorphInfo getTransformation()
    {
        return MissingMorphs.RYU_RYU_KIRIN_WALK.get();
    }
}
