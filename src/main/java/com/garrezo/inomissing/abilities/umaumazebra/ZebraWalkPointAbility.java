/*
 * Registers the walk-point zebra transformation and sets its stat changes. Registration and
 * construction follow the same path as heavy point. Mobs get the same ZoanForms.ZEBRA goal, and
 * the constructor fills the inherited stats component. getTransformation names the morph that
 * ZebraHelper.isWalk checks.
 */
package com.garrezo.inomissing.abilities.umaumazebra;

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

public class ZebraWalkPointAbility extends MorphAbility {
    public static final RegistryObject<AbilityCore<ZebraWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("zebra_walk_point", "Zebra Walk Point",
            (id, name) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("Transforms the user into a big zebra that runs fast and can carry another player on its back", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ZebraWalkPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/zebra_walk_point.png"))
                        .addGoalWrapper(((mob, abilityCore) -> new ZoanForms.Goal<>(mob, abilityCore, ZoanForms.ZEBRA)))
                        .build("inomissing");
                });

    public ZebraWalkPointAbility(AbilityCore<ZebraWalkPointAbility> core) {
        super(core);

        // Unlike heavy point, this form also sets a fall resistance of 4 and raises jump from 1 to
        // 1.5. Its 0.60 knockback resistance is double heavy point's 0.30, and its 0.7 movement
        // speed is far above heavy point's 0.15.
        MorphStats.on(statsComponent, INSTANCE, "Zebra Walk Point")
                .movementSpeed(0.7)
                .health(20, AttributeModifier.Operation.ADDITION)
                .punch(7)
                .armor(12)
                .toughness(3)
                .knockbackResistance(0.60)
                .stepHeight(0.4)
                .jump(1.5)
                .fallResistance(4);

    }

    @Override
    public MorphInfo getTransformation() {
        // While this morph is active, ZebraHelper.isWalk returns true, so Ushirogeri kicks out to
        // 4.5 blocks instead of 3.
        return MissingMorphs.UMA_UMA_ZEBRA_WALK.get();
    }
}
