/*
 * Registers the jackal walk point morph ability, the form NarikibaAbility requires through
 * JackalHelper.WALK_POINT. Its builder mirrors the heavy point's. Its stats lean toward movement:
 * 0.65 speed against 0.2, plus higher step height, jump and fall resistance and added attack
 * speed. In exchange it has lower punch and armor and no health or knockback bonus.
 * getTransformation names INU_INU_JACKAL_WALK.
 */
package com.garrezo.inomissing.abilities.inuinujackal;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class JackalWalkPointAbility extends MorphAbility {

    /**
     * It shares the ZoanForms.JACKAL goal wrapper with the heavy point.
     */
    public static final RegistryObject<AbilityCore<JackalWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("jackal_walk_point",
            "Jackal Walk Point",
            (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                    ImmutablePair.of("Transforms the user into a big black jackal that runs very fast.", null));
            return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, JackalWalkPointAbility::new)
                    .addDescriptionLine(desc)
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/jackal_walk_point.png"))
                    .addGoalWrapper((entity, core) -> new ZoanForms.Goal<>(entity, core, ZoanForms.JACKAL))
                    .build("inomissing");
        });

    public JackalWalkPointAbility(AbilityCore<JackalWalkPointAbility> core) {
        super(core);
        // Keyed on this class's INSTANCE, so these values stay separate from the heavy point's.
        MorphStats.on(this.statsComponent, INSTANCE, "Jackal Walk Point")
                .movementSpeed(0.65)
                .punch(6.0)
                .armor(5.0)
                .attackSpeed(0.3)
                .stepHeight(1.0)
                .jump(2.0)
                .fallResistance(4.0);
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.INU_INU_JACKAL_WALK.get();
    }
}
