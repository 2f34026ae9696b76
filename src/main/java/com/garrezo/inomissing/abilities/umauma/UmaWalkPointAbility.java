/*
 * Turns the user into the horse walk morph and sets that form's stat changes. The core is
 * registered under "uma_walk_point", and mobs using it get a ZoanForms goal tied to ZoanForms.UMA.
 * getTransformation returns the same morph that UmaHelper.WALK_POINT and isWalk check, so while it
 * is active the rideable ability and the walk timing of the bite apply.
 */
package com.garrezo.inomissing.abilities.umauma;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class UmaWalkPointAbility extends MorphAbility {

    /**
     * The registered icon texture is the same one the rideable ability reuses.
     */
    public static final RegistryObject<AbilityCore<UmaWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("uma_walk_point", "Uma Walk Point",
            (name, displayName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name, new Pair[]{ImmutablePair.of("Transforms the user into a big horse that runs fast and can carry another player on its back", null)});
                return new AbilityCore.Builder<UmaWalkPointAbility>(name, displayName, AbilityCategory.DEVIL_FRUITS, UmaWalkPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/uma_walk_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.UMA))
                        .build("inomissing");
            });

    public UmaWalkPointAbility(AbilityCore<UmaWalkPointAbility> core) {
        super(core);
        // The stats are tied to this ability's INSTANCE and its display name. Health is the only
        // stat given an explicit operation: ADDITION adds 20 flat to the health attribute.
        MorphStats.on(this.statsComponent, INSTANCE, "Uma Walk Point")
            .movementSpeed(0.7D)
            .health(20.0D, AttributeModifier.Operation.ADDITION)
            .punch(7.0D)
            .armor(12.0D)
            .toughness(3.0D)
            .knockbackResistance(0.6D)
            .stepHeight(0.4D)
            .jump(1.5D)
            .fallResistance(4.0D);
    }

    @Override
    public MorphInfo getTransformation() {
        // This morph is what WALK_POINT and isWalk look for, so returning it enables riding and
        // sets the 12-tick bite.
        return MissingMorphs.UMA_UMA_WALK.get(); 
    }
}
