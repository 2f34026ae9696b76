/*
 * Defines the walk point ability, which turns the user into the Cerberus walk morph and gives that
 * form its stat block. The registered core adds the description, icon and a mob goal wrapper for
 * holding the form. The constructor passes the beast's numbers to stats, which chains them onto
 * the morph stats builder along with fixed extras. getTransformation names the morph the
 * MorphAbility base applies.
 */
package com.garrezo.inomissing.abilities.inuinucerberus;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * <p>
 * {@code Cerberus Walk Point} — the giant three-headed dog. The transformation morph is
 * {@link MissingMorphs#INU_INU_CERBERUS_WALK}.
 */
public class CerberusWalkPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<CerberusWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("cerberus_walk_point", "Cerberus Walk Point",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, CerberusWalkPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("Transforms the user into a giant three-headed dog.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/cerberus_walk_point.png"))
                    // Mob AI holds the form, with minimum distance 15.
                    .addGoalWrapper((self, ability) -> new ZoanForms.Hold<>(self, ability).setMinDistance(15).setMaxDistance(0))
                    .build("inomissing"));

    public CerberusWalkPointAbility(AbilityCore<CerberusWalkPointAbility> core) {
        super(core);

        // Arguments in order: speed 0.5, health 40, punch 18, armour 22, toughness 8.
        stats(statsComponent, INSTANCE, "Cerberus Walk Point", 0.5, 40, 18, 22, 8);
    }

    /**
     * Applies the beast form's stat block: the given speed, health, punch, armour and
     * toughness, plus fixed reach, knockback resistance, step height, jump and fall resistance.
     */
    static void stats(ChangeStatsComponent component, RegistryObject<? extends AbilityCore<?>> core, String name,
            double speed, double health, double punch, double armor, double toughness) {
        // Static and package-private, so other classes in this package can reuse the same block
        // with their own five numbers; health uses the ADDITION operation, so the value is a flat
        // amount added rather than a multiplier.
        MorphStats.on(component, core, name).movementSpeed(speed).health(health, AttributeModifier.Operation.ADDITION).punch(punch)
                .armor(armor).toughness(toughness).entityReach(2.0).knockbackResistance(1.0).stepHeight(1.5).jump(1.6)
                .fallResistance(8.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // This must stay the same morph that CerberusHelper.isBeast and BEAST check, or abilities
        // gated to the beast form would not see this form as active.
        return MissingMorphs.INU_INU_CERBERUS_WALK.get();
    }

}
