/*
 * Morphs the user into the heavier of two cheetah forms. Compared with the Walk Point it has more
 * punch and armor but less movement speed, attack speed and jump.
 */
package com.garrezo.inomissing.abilities.nekonekocheetah;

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

public class CheetahHeavyPointAbility extends MorphAbility {

    /**
     * Mobs use the same ZoanForms.CHEETAH goal wrapper as the Walk Point.
     */
    public static final RegistryObject<AbilityCore<CheetahHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("cheetah_heavy_point",
            "Cheetah Heavy Point",
            (id, name) -> new AbilityCore.Builder<CheetahHeavyPointAbility>(id, name, AbilityCategory.DEVIL_FRUITS, CheetahHeavyPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of(
                            "Transforms the user into a cheetah hybrid, very fast and light with sharp claws.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/cheetah_heavy_point.png"))
                    .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.CHEETAH))
                    .build("inomissing"));

    public CheetahHeavyPointAbility(AbilityCore<CheetahHeavyPointAbility> core) {
        super(core);

        // Registers the stat changes under this ability's core and display name, and they apply
        // through the morph's stats component.
        MorphStats.on(this.statsComponent, INSTANCE, "Cheetah Heavy Point")
                .movementSpeed(0.60)
                .punch(6.0)
                .armor(6.0)
                .attackSpeed(0.2)
                .jump(1.2);
    }

    @Override
    public MorphInfo getTransformation() {
        // This morph is what CheetahHelper.isHeavy checks and one of the two forms EITHER_POINT
        // accepts.
        return MissingMorphs.NEKO_NEKO_CHEETAH_HEAVY.get();
    }
}
