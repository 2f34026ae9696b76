/*
 * Defines the heavy, hybrid pachycephalosaurus transformation. The registry entry supplies its
 * description, icon and an AI goal built on ZoanForms.PACHYCEPHALOSAURUS, the same value walk
 * point uses. The constructor loads the form's attribute bonuses into the inherited stats
 * component. getTransformation names the morph that HEAVY_POINT and PachyHelper.isHeavy test.
 * Compared with walk point, it gives up health, armour, punch and knockback resistance for speed,
 * attack speed and a much higher jump.
 */
package com.garrezo.inomissing.abilities.ryuryupachycephalosaurus;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class PachycephalosaurusHeavyPointAbility extends MorphAbility {

    // Heavy Point — the pachycephalosaurus hybrid form.
    public static final RegistryObject<AbilityCore<PachycephalosaurusHeavyPointAbility>> INSTANCE = MissingRegistry
            .registerAbility("pachycephalosaurus_heavy_point", "Pachycephalosaurus Heavy Point", (id, name) -> new AbilityCore.Builder<>(id, name,
                    AbilityCategory.DEVIL_FRUITS, PachycephalosaurusHeavyPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("Transforms the user into a pachycephalosaurus hybrid, which is fast, jumps high and has a skull as hard as a hammer.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/pachycephalosaurus_heavy_point.png"))
                    .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.PACHYCEPHALOSAURUS))
                    .build("inomissing"));

    public PachycephalosaurusHeavyPointAbility(AbilityCore<PachycephalosaurusHeavyPointAbility> core) {
        super(core);
        // statsComponent is inherited from MorphAbility, so it can only be filled after
        // super(core). Against walk point: speed 0.17 vs 0.15, health +12 vs +20, jump 1.6 vs 0.5,
        // fall resistance 4.0 vs 3.0.
        MorphStats.on(this.statsComponent, INSTANCE, "Pachycephalosaurus Heavy Point")
                .movementSpeed(0.17)
                .health(12.0, AttributeModifier.Operation.ADDITION)
                .punch(10)
                .armor(15)
                .toughness(3)
                .attackSpeed(0.1)
                .entityReach(0.5)
                .blockReach(.5)
                .knockbackResistance(0.3)   // lower than walk point
                .stepHeight(1.0)
                .jump(1.6)
                .fallResistance(4.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // Must stay the heavy morph. Bounding Leap is gated on it through HEAVY_POINT, and its
        // tick stops the chain once PachyHelper.isHeavy turns false.
        return MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_HEAVY.get();
    }

}
