/*
 * Adds a devil-fruit morph ability that turns the user into the caterpillar walk form. The static
 * registration builds its core with a description, an icon and a mob goal wrapper. Each instance
 * attaches a fixed set of stat modifiers to that registered core through its stats component.
 */
package com.garrezo.inomissing.abilities.mushimushicaterpillar;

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

public class CaterpillarWalkPointAbility extends MorphAbility {
    /**
     * Mobs given this ability use a ZoanForms.Hold goal that works between 0 and 5 blocks from
     * their target.
     */
    public static final RegistryObject<AbilityCore<CaterpillarWalkPointAbility>> INSTANCE =
            MissingRegistry.registerAbility("caterpillar_walk_point", "Caterpillar Walk Point",
                    (id, name) -> new AbilityCore.Builder<CaterpillarWalkPointAbility>(id, name, AbilityCategory.DEVIL_FRUITS, CaterpillarWalkPointAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    Pair.of("Transforms the user into a giant caterpillar, slow but very tough, that charges and gnaws through anything.", null)))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/caterpillar_walk_point.png"))
                            .addGoalWrapper((mob, core) -> new ZoanForms.Hold(mob, core).setMinDistance(0f).setMaxDistance(5f))
                            .build("inomissing"));

    public CaterpillarWalkPointAbility(AbilityCore<CaterpillarWalkPointAbility> core) {
        super(core);
        // The modifiers are keyed to INSTANCE, so the registry object must already be resolved
        // when an instance is built. Movement speed drops, while step height, health, armour,
        // toughness, knockback resistance and reach rise.
        MorphStats.on(this.statsComponent, INSTANCE, "Caterpillar Walk Point")
                .movementSpeed(-0.40)
                .stepHeight(1.5)
                .health(16, AttributeModifier.Operation.ADDITION).healthPercent(0.6)
                .armor(14)
                .toughness(3)
                .knockbackResistance(0.6)
                .entityReach(1);
    }

    @Override
    public MorphInfo getTransformation() {
        // The form is looked up from MissingMorphs on each call rather than cached.
        return MissingMorphs.MUSHI_MUSHI_CATERPILLAR_WALK.get();
    }
}
