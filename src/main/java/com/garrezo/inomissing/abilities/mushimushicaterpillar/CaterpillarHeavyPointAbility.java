/*
 * Caterpillar-man morph ability: it registers the core with a description and icon, and binds its
 * stat changes while transformed. getTransformation hands back the heavy morph that
 * CaterpillarHelper.isHeavy tests, which leads CaterpillarEvents to keep the HYBRID_BODY chain
 * ticking for the user.
 */
package com.garrezo.inomissing.abilities.mushimushicaterpillar;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** The caterpillar-man transformation. */
public class CaterpillarHeavyPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<CaterpillarHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("caterpillar_heavy_point",
            "Caterpillar Heavy Point",
            (id, name) -> {
                var text = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("Transforms the user into a caterpillar-man, with a long ringed body that spins silk and grows stinging hairs.", null));

                // Mobs get a ZoanForms.Hold goal wrapper with a minimum distance of 5 and a
                // maximum of 15.
                return new AbilityCore.Builder<CaterpillarHeavyPointAbility>(id, name, AbilityCategory.DEVIL_FRUITS, CaterpillarHeavyPointAbility::new)
                        .addDescriptionLine(text)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/caterpillar_heavy_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(5).setMaxDistance(15))
                        .build("inomissing");
            });

    /**
     * MorphStats attaches the modifiers to this ability's statsComponent under INSTANCE and the
     * display name. Health gets a flat +4 by ADDITION plus a separate healthPercent of 0.25,
     * alongside armour 8, toughness 1, step height 1 and a movement speed change of -0.15.
     */
    public CaterpillarHeavyPointAbility(AbilityCore<CaterpillarHeavyPointAbility> core) {
        super(core);

        // Slower, but tougher: extra health and armour while transformed.
        MorphStats.on(this.statsComponent, INSTANCE, "Caterpillar Heavy Point")
                .movementSpeed(-0.15)
                .stepHeight(1.00)
                .health(4.0, AttributeModifier.Operation.ADDITION)
                .healthPercent(0.25)
                .armor(8.0)
                .toughness(1.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // This is the morph that the HEAVY_POINT check and isHeavy both look for, so those checks
        // hold while this transformation is active.
        return MissingMorphs.MUSHI_MUSHI_CATERPILLAR_HEAVY.get();
    }

}
