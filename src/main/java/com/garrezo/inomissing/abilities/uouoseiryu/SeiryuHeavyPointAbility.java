/*
 * Defines the Seiryu hybrid form as a morph ability: it registers the ability with its
 * description, icon and NPC form-picking goal, sets the hybrid's stat bonuses and returns the
 * hybrid morph. The tail double jump and the cancelling of self-inflicted damage for this form are
 * handled in the event hooks, which test SeiryuHelper.isHybrid rather than this class.
 */
package com.garrezo.inomissing.abilities.uouoseiryu;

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

/**
 * The Seiryu hybrid form: scales, claws and a tail.
 */
public class SeiryuHeavyPointAbility extends MorphAbility {

    /** Entity and block reach in the hybrid form. */
    public static final double REACH = 3.0;

    /**
     * The promised tail jump is TAIL_JUMP in the event hooks, and the lack of fall damage comes
     * from the fall resistance set below.
     */
    public static final RegistryObject<AbilityCore<SeiryuHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("seiryu_heavy_point",
            "Seiryu Heavy Point",
            (key, name) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", key,
                        ImmutablePair.of("Transforms the user into a dragon hybrid with scales, claws and a long tail. Jumping again in the air kicks with the tail for a second jump, and the user takes no fall damage", null));

                return new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, SeiryuHeavyPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/seiryu_heavy_point.png"))
                        .addGoalWrapper((m, i) -> new ZoanForms.Goal<>(m, i, SeiryuHelper.FORMS))
                        .build("inomissing");
            });

    public SeiryuHeavyPointAbility(AbilityCore<SeiryuHeavyPointAbility> core) {
        super(core);

        // Unlike the dragon form, this form sets movement speed, step height and jump, and its
        // health gain is a flat +26 with no multiplied share on top.
        MorphStats.on(this.statsComponent, INSTANCE, "Seiryu Heavy Point")
                .movementSpeed(0.22)
                .health( 26.0, AttributeModifier.Operation.ADDITION )
                .punch(13.0)
                .armor(21.0).armorToughness(8.0)
                .toughness(7.0)
                .entityReach(REACH).blockReach(REACH)
                .knockbackResistance(0.7)
                .stepHeight(1.0)
                .jump(0.5)
                .fallResistance(500.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // The hybrid morph, which SeiryuHelper.isHybrid is expected to detect for the tail jump.
        return MissingMorphs.SEIRYU_HYBRID.get();
    }
}
