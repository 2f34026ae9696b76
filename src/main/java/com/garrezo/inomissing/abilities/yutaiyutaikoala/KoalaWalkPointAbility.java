/*
 * Defines the walking koala transformation, a quicker and lighter form than the heavy one. Its
 * constructor sets stats through MorphStats, and getTransformation names the walking morph that
 * KoalaHelper.isBeast checks, which in turn gates TreeClimbAbility's wall climbing.
 */
package com.garrezo.inomissing.abilities.yutaiyutaikoala;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class KoalaWalkPointAbility extends MorphAbility {
    public static final RegistryObject<AbilityCore<KoalaWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility(
        "koala_walk_point", "Koala Walk Point", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KoalaWalkPointAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("Transforms the user into a koala that climbs walls as trees.", null)))
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/koala_walk_point.png"))
            .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(15.0f).setMaxDistance(0.0f))
        .build("inomissing"));

    public KoalaWalkPointAbility(AbilityCore<KoalaWalkPointAbility> core) {
        super(core);
        // Only four stats change here: speed is 0.35 against the heavy form's 0.05, and punch,
        // armor and toughness are lower. There are no health, knockback or reach changes.
        MorphStats.on(this.statsComponent, INSTANCE, "Koala Walk Point")
            .movementSpeed(0.35)
            .punch(4.0)
            .armor(6.0)
            .toughness(1.0);
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.YUTAI_YUTAI_KOALA_WALK.get();
    }
}
