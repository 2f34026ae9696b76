/*
 * Defines the full-bull transformation as a morph ability. It registers the ability core with its
 * description, icon and a mob goal. When constructed, it applies a fixed set of stat changes to
 * the ability's stats component. It also names the morph model the transformation uses.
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

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Walk Point — the user turns into a full bull. Faster and tougher.
 */
public class BullWalkPointAbility extends MorphAbility {

    /**
     * Registered under the id bull_walk_point; the constructor reads this core back through
     * INSTANCE so the stats are bound to it.
     */
    public static final RegistryObject<AbilityCore<BullWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("bull_walk_point", "Bull Walk Point",
            (id, name) -> {
                Component[] descriptionText = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Transforms the user into a Holstein bull, heavy and hard to stop.", null));

                return new AbilityCore.Builder<BullWalkPointAbility>(id, name, AbilityCategory.DEVIL_FRUITS, BullWalkPointAbility::new)
                        .addDescriptionLine(descriptionText)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/bull_walk_point.png"))
                        .addGoalWrapper((entity, ability) -> new ZoanForms.Hold<BullWalkPointAbility>(entity, ability).setMinDistance(15f).setMaxDistance(0))
                        .build("inomissing");
            });

    public BullWalkPointAbility(AbilityCore<BullWalkPointAbility> core) {
        super(core);
        // Stats are chained onto the inherited statsComponent. Health uses ADDITION, so the 26
        // points are added flat to the base value rather than scaled.
        MorphStats.on(this.statsComponent, INSTANCE, "Bull Walk Point")
                .movementSpeed(0.40)
                .health(26.0, AttributeModifier.Operation.ADDITION)
                .punch(12.0)
                .armor(18.0)
                .toughness(10.0)
                .knockbackResistance(1.0)
                .stepHeight(1.0)
                .jump(0.50);
    }

    @Override
    public MorphInfo getTransformation() {
        // The morph is looked up in the registry on every call, so it must already be registered
        // when the transformation is first asked for.
        return MissingMorphs.USHI_USHI_BULL_WALK.get();
    }
}
