/*
 * Registers a devil-fruit morph ability and gives each instance the form's stat changes through
 * MorphStats, applied while the walk-point morph is active. getTransformation supplies the walk
 * morph that this ability switches the user into. Registration also adds a description line, an
 * icon and a Hold goal wrapper for AI users.
 */
package com.garrezo.inomissing.abilities.risurisuratatoskr;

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
 * Ratatoskr Walk Point — the agile cold form: transforms the user and applies the form's stats.
 */
public class RatatoskrWalkPointAbility extends MorphAbility
{
    /**
     * The goal wrapper gets the core untyped, so it is cast to this ability's core type before
     * building ZoanForms.Hold.
     */
    public static final RegistryObject<AbilityCore<RatatoskrWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility(
        "ratatoskr_walk_point",
        "Ratatoskr Walk Point",
        (id, name) -> new AbilityCore.Builder<>(
            id,
            name,
            AbilityCategory.DEVIL_FRUITS,
            RatatoskrWalkPointAbility::new)
                .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("Transforms the user into the Ratatoskr, a big ice squirrel, the cold can't take them.", null)))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/ratatoskr_walk_point.png"))
                .addGoalWrapper((self, core) -> new ZoanForms.Hold<RatatoskrWalkPointAbility>(self, (AbilityCore<RatatoskrWalkPointAbility>) core).setMinDistance(15).setMaxDistance(0))
                .build("inomissing")
        );

    public RatatoskrWalkPointAbility(AbilityCore<RatatoskrWalkPointAbility> core)
    {
        super(core);

        // statsComponent is set up by MorphAbility's constructor, so it exists only after
        // super(core). Health uses ADDITION, giving a flat +30 on top of the base value.
        MorphStats.on(this.statsComponent, INSTANCE, "Ratatoskr Walk Point")
            .movementSpeed(0.4)
            .health(30, AttributeModifier.Operation.ADDITION)
            .punch(16).armor(20).toughness(6).entityReach(1).knockbackResistance(0.7)
            .stepHeight(1.0).jump(1.5)
            .fallResistance(4.0);
    }

    @Override
    public MorphInfo getTransformation()
    {
        // This is the same morph that RisuHelper.isWalk checks, so cold immunity, full-damage
        // blows and skipped gestures all follow from this form.
        return MissingMorphs.RISU_RISU_RATATOSKR_WALK.get();
    }
}
