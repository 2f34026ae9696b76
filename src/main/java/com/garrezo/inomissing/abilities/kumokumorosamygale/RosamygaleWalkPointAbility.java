/*
 * Registers a transformation ability that turns the user into the walking giant-spider morph and
 * changes their stats while the form is held. The static registry entry builds the description,
 * icon and an NPC goal wrapper. The constructor binds the stat changes to the inherited stats
 * component, and getTransformation names the walk morph for the base morph ability to show.
 */
package com.garrezo.inomissing.abilities.kumokumorosamygale;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class RosamygaleWalkPointAbility extends MorphAbility {
    public static final RegistryObject<AbilityCore<RosamygaleWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("rosamygale_walk_point", "Rosamygale Walk Point",
            (LHS, RHS) -> {
                // The description lines are registered under the inomissing namespace for this
                // core and then passed to the builder.
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", LHS, ImmutablePair.of("Transforms the user into a giant spider, which is fast, low to the ground and has a poisonous bite. Its punches poison for 4 seconds.", null));
                // The goal wrapper in this chain gets a minimum distance of 15 and a maximum of 0,
                // the reverse order of the heavy form's 0 to 15 window.
                return new AbilityCore.Builder<RosamygaleWalkPointAbility>(LHS, RHS, AbilityCategory.DEVIL_FRUITS, RosamygaleWalkPointAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/rosamygale_walk_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(15.0F).setMaxDistance(0.0F))
                        .build("inomissing");
            });

    public RosamygaleWalkPointAbility(AbilityCore<RosamygaleWalkPointAbility> core) {
        super(core);
        // Against the heavy form, this form has three times the movement speed (0.3), double the
        // attack speed, half the knockback resistance and one less toughness. It also adds a jump
        // bonus and keeps the same health, punch and armor.
        MorphStats.on(this.statsComponent, INSTANCE, "Rosamygale Walk Point")
                .movementSpeed(0.3)
                .health(15.0, AttributeModifier.Operation.ADDITION)
                .punch(9.0).armor(16.0).entityReach(1.0).blockReach(1.0)
                .toughness(3.0).attackSpeed(0.2).knockbackResistance(0.2)
                .stepHeight(1.0).jump(1.0)
                .fallResistance(6.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // The registry object is resolved on each call, so the morph registry must be populated
        // first.
        return MissingMorphs.KUMO_KUMO_ROSAMYGALE_WALK.get();
    }
}
