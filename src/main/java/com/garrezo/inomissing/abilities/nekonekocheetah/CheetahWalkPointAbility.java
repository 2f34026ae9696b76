/*
 * Morphs the user into the faster cheetah form. Compared with the Heavy Point it trades punch and
 * armor for more speed, attack speed and jump, and it adds step height.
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

public class CheetahWalkPointAbility extends MorphAbility {

    /**
     * Mobs share the ZoanForms.CHEETAH goal wrapper with the Heavy Point.
     */
    public static final RegistryObject<AbilityCore<CheetahWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("cheetah_walk_point",
            "Cheetah Walk Point",
            (id, name) -> new AbilityCore.Builder<CheetahWalkPointAbility>(id, name, AbilityCategory.DEVIL_FRUITS, CheetahWalkPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of(
                            "Transforms the user into a cheetah, the fastest runner of all with a keen nose.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/cheetah_walk_point.png"))
                    .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.CHEETAH))
                    .build("inomissing"));

    public CheetahWalkPointAbility(AbilityCore<CheetahWalkPointAbility> core) {
        super(core);

        // Movement speed is 1.5 here against 0.60 in the Heavy Point. The step height of 1.0 is
        // set only in this form.
        MorphStats.on(this.statsComponent, INSTANCE, "Cheetah Walk Point")
                .movementSpeed(1.5)
                .punch(5.0)
                .armor(3.0)
                .attackSpeed(0.3)
                .stepHeight(1.0)
                .jump(1.5);
    }

    @Override
    public MorphInfo getTransformation() {
        // This morph is the only one that WALK_POINT allows, and CheetahHelper.isWalk tests it.
        return MissingMorphs.NEKO_NEKO_CHEETAH_WALK.get();
    }
}
