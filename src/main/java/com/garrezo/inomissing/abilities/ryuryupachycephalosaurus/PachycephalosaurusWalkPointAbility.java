/*
 * Defines the walk, full-dinosaur pachycephalosaurus transformation, registered the same way as
 * heavy point and sharing its ZoanForms.PACHYCEPHALOSAURUS AI goal. The constructor writes the
 * form's stat bonuses into the inherited stats component. getTransformation returns the walk morph
 * that WALK_POINT and PachyHelper.isWalk test, so Pin Down can only start, and keep holding, in
 * this form. Relative to heavy point it is the sturdier, slower form with longer reach.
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

public class PachycephalosaurusWalkPointAbility extends MorphAbility {

    // Walk Point — the full pachycephalosaurus form.
    public static final RegistryObject<AbilityCore<PachycephalosaurusWalkPointAbility>> INSTANCE = MissingRegistry
            .registerAbility("pachycephalosaurus_walk_point", "Pachycephalosaurus Walk Point", (id, name) -> new AbilityCore.Builder<>(id, name,
                    AbilityCategory.DEVIL_FRUITS, PachycephalosaurusWalkPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("Transforms the user into a pachycephalosaurus, a big and strong dinosaur that runs on 2 legs and strikes with its head.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/pachycephalosaurus_walk_point.png"))
                    .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.PACHYCEPHALOSAURUS))
                    .build("inomissing"));

    public PachycephalosaurusWalkPointAbility(AbilityCore<PachycephalosaurusWalkPointAbility> core) {
        super(core);
        // Against heavy point: reach 1.0 vs 0.5 for both entities and blocks, knockback resistance
        // 0.6 vs 0.3, and attack speed −0.2 vs +0.1.
        MorphStats.on(this.statsComponent, INSTANCE, "Pachycephalosaurus Walk Point")
                .movementSpeed(0.15)
                .health(20.0, AttributeModifier.Operation.ADDITION)
                .punch(13)
                .armor(17)
                .toughness(4)
                .attackSpeed(-0.2) // A bit slow
                .entityReach(1.0) //1 block reach
                .blockReach(1)  //same
                .knockbackResistance(0.6) //good kb resistance
                .stepHeight(1.0)
                .jump(0.5)
                .fallResistance(3.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // Returning another morph would make PinDownAbility.holds false, ending any hold in
        // progress.
        return MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_WALK.get();
    }

}
