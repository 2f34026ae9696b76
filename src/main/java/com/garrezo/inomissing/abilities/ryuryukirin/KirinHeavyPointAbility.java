/*
 * Registers the kirin heavy point morph ability and sets the stat changes it applies through
 * MorphStats. NPCs get a ZoanForms.Hold goal wrapper with a distance window from 0 to 15. The end
 * of the morph's continuous phase also lands the kirin flight, which ties that flight to the end
 * of this form.
 */
package com.garrezo.inomissing.abilities.ryuryukirin;

import com.garrezo.akumalib.util.AkumaFlight;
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
 * Transformation into the kirin heavy point: a qilin centaur walking on
 * golden clouds.
 */
public class KirinHeavyPointAbility extends MorphAbility {

    /**
     * A minimum of 0 and a maximum of 15 set the distance window that the Hold goal is given.
     */
    public static final RegistryObject<AbilityCore<KirinHeavyPointAbility>> INSTANCE = MissingRegistry
            .registerAbility("kirin_heavy_point", "Kirin Heavy Point",
                    (abId, abName) -> new AbilityCore.Builder(abId, abName, AbilityCategory.DEVIL_FRUITS, KirinHeavyPointAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abId,
                                    ImmutablePair.of("Transforms the user into a qilin centaur that walks on golden clouds.", null)))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/kirin_heavy_point.png"))
                            .addGoalWrapper((entity, core) -> new ZoanForms.Hold<>(entity, core)
                                    .setMinDistance(0.0F)
                                    .setMaxDistance(15.0F))
                            .build("inomissing"));

    public KirinHeavyPointAbility(AbilityCore<KirinHeavyPointAbility> core) {
        super(core);
        // Stats are registered under INSTANCE and the given name; health is the only value passed
        // an explicit ADDITION operation, and the others take no operation argument here.
        MorphStats.on(this.statsComponent, INSTANCE, "Kirin Heavy Point")
                .movementSpeed(0.3D)
                .health(20.0D, AttributeModifier.Operation.ADDITION)
                .punch(14.0D)
                .armor(16.0D)
                .toughness(5.0D)
                .knockbackResistance(0.5D)
                .stepHeight(1.0D)
                .jump(1.2D)
                .fallResistance(500.0D);
        // Leaving the form ends the kirin flight with a landing.
        this.continuousComponent.addEndEvent((entity, ability) -> AkumaFlight.land(entity, KirinFlightAbility.INSTANCE));
    }

    /**
     * This is the same heavy morph that KirinHelper.isHeavy tests and that KirinFlightAbility
     * pairs with this ability, so form checks elsewhere follow this transformation.
     */
    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.RYU_RYU_KIRIN_HEAVY.get();
    }

}
