/*
 * Defines the bull heavy point transformation: activating it applies the heavy bull morph plus a
 * set of stat changes. The morph it returns is the one BullHelper.isHeavy tests. While it is
 * active, abilities gated on EITHER_POINT or HEAVY_POINT pass their form check, and the hybrid
 * body shape declared by BullHelper.register applies.
 */
package com.garrezo.inomissing.abilities.ushiushibull;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Bull Heavy Point — the bull-humanoid combat form, with extra health, armor,
 * toughness and knockback resistance.
 */
public class BullHeavyPointAbility extends MorphAbility {

    @SuppressWarnings("unchecked")
    public static final RegistryObject<AbilityCore<BullHeavyPointAbility>> INSTANCE =
            MissingRegistry.registerAbility("bull_heavy_point", "Bull Heavy Point", (name, def) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        new Pair[] { ImmutablePair.of("Transforms the user into a Holstein bull-man who keeps the use of his hands.",
                                null) });
                // Mobs get a ZoanForms.Hold goal bounded to distances from 0 to 15.
                return new AbilityCore.Builder<BullHeavyPointAbility>(name, def, AbilityCategory.DEVIL_FRUITS,
                        BullHeavyPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/bull_heavy_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(0f).setMaxDistance(15f))
                        .build("inomissing");
            });

    public BullHeavyPointAbility(AbilityCore<BullHeavyPointAbility> core) {
        super(core);

        // Stats are tied to this core and labelled "Bull Heavy Point". Health uses ADDITION, so a
        // flat 14 is added to max health, seven hearts on top of the base.
        MorphStats.on(statsComponent, INSTANCE, "Bull Heavy Point")
                .movementSpeed(0.15D)
                .health(14D, AttributeModifier.Operation.ADDITION)
                .punch(9D)
                .armor(15D)
                .toughness(4D)
                .knockbackResistance(0.5D)
                .stepHeight(1.0D);
    }

    @Override
    public MorphInfo getTransformation() {
        // This must stay the heavy morph, because BullHelper.isHeavy, both use gates and the
        // hybrid body shape all test whether this same morph is active.
        return MissingMorphs.USHI_USHI_BULL_HEAVY.get();
    }
}
