/*
 * A morph ability that turns the user into the hound heavy form returned by getTransformation. It
 * attaches stat changes to its stats component through MorphStats and gives mobs a ZoanForms.Hold
 * goal that works between 0 and 15 blocks.
 */
package com.garrezo.inomissing.abilities.inuinuhound;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class HoundHeavyPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<HoundHeavyPointAbility>> INSTANCE =
            MissingRegistry.registerAbility("hound_heavy_point", "Hound Heavy Point", (id, name) -> {
                Component[] descriptionLines = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Transforms the user into a hound-man, a tireless tracker "
                                + "with a bloodhound's ears and nose.", null));

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HoundHeavyPointAbility::new)
                        .addDescriptionLine(descriptionLines)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/hound_heavy_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core)
                                .setMinDistance(0.0F).setMaxDistance(15.0F))
                        .build("inomissing");
            });

    public HoundHeavyPointAbility(AbilityCore<HoundHeavyPointAbility> core) {
        super(core);

        // Stats are registered under INSTANCE and the "Hound Heavy Point" name. Health is added as
        // a flat 6, while the other values use the operation MorphStats applies for each.
        MorphStats.on(this.statsComponent, INSTANCE, "Hound Heavy Point")
                .movementSpeed(0.4)
                .stepHeight(1.0)
                .health(6.0, AttributeModifier.Operation.ADDITION)
                .armor(10.0)
                .toughness(2.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // HoundHelper.isHeavy checks this same morph, so the hound abilities count the user as in
        // heavy form while it is active.
        return MissingMorphs.INU_INU_HOUND_HEAVY.get();
    }
}
