/*
 * Defines the morph ability that puts its user into the walk form of the Okuchi no Makami fruit.
 * The constructor chains stat changes onto the inherited stats component through MorphStats, and
 * getTransformation names the morph that OkuchiHelper.isWalk checks for.
 */
package com.garrezo.inomissing.abilities.inuinuokuchi;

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
 * The walk point form of the Okuchi no Makami fruit.
 */
public class OkuchiWalkPointAbility extends MorphAbility {
    /**
     * Mobs use this through a ZoanForms.Hold goal set to a minimum distance of 15 and a maximum
     * distance of 0.
     */
    public static final RegistryObject<AbilityCore<OkuchiWalkPointAbility>> INSTANCE =
            MissingRegistry.registerAbility("okuchi_walk_point", "Okuchi Walk Point",
                    (name, display) -> new AbilityCore.Builder<>(name, display, AbilityCategory.DEVIL_FRUITS, OkuchiWalkPointAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                                    ImmutablePair.of("Transforms the user into the great white wolf god, which focuses on speed, weight and its breath of ice.", null)))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/okuchi_walk_point.png"))
                            .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(15).setMaxDistance(0))
                            .build("inomissing"));

    public OkuchiWalkPointAbility(AbilityCore<OkuchiWalkPointAbility> core) {
        super(core);
        // Only health states its operation, adding a flat 30; every other stat is applied however
        // MorphStats applies it by default.
        MorphStats.on(this.statsComponent, INSTANCE, "Okuchi Walk Point")
                .movementSpeed(0.6)
                .health(30, AttributeModifier.Operation.ADDITION)
                .punch(16).armor(18).toughness(6)
                .entityReach(1.5).knockbackResistance(0.7)
                .stepHeight(1.0)
                .jump(1.6).fallResistance(5);
    }

    @Override
    public MorphInfo getTransformation() {
        // This is the same morph that EITHER_POINT accepts, so the form opens up the abilities
        // gated on either hybrid form.
        return MissingMorphs.INU_INU_OKUCHI_WALK.get();
    }
}
