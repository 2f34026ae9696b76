package com.garrezo.inomissing.abilities.inuinucerberus;

import com.garrezo.akumalib.init.AkumaAttributes;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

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
 * <p>
 * {@code Cerberus Heavy Point} — the three-headed dog hybrid. The morph is
 * {@link MissingMorphs#INU_INU_CERBERUS_HEAVY}; the form is armoured and heavy, and grows
 * the user to {@link #SCALE} times their size.
 */
public class CerberusHeavyPointAbility extends MorphAbility {

    /**
     * The Hold goal wrapper lets mob users hold this form, with distance bounds from 0 to 15.
     */
    public static final RegistryObject<AbilityCore<CerberusHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("cerberus_heavy_point", "Cerberus Heavy Point",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, CerberusHeavyPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("Transforms the user into a three-headed dog hybrid.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/cerberus_heavy_point.png"))
                    // Mob AI holds the form, with distance bounds 0 to 15.
                    .addGoalWrapper((self, ability) -> new ZoanForms.Hold<>(self, ability).setMinDistance(0).setMaxDistance(15))
                    .build("inomissing"));

    /** Size multiplier of the hybrid form; the size modifier adds {@code SCALE - 1} to the base. */
    public static final float SCALE = 1.27f;

    /** A fixed id keeps the size modifier stable across restarts. */
    private static final UUID SIZE_ID = UUID.fromString("6f3c2d1e-8b4a-4c7e-9a15-2e7d0c4b9f31");

    /**
     * Fixed stat block for the hybrid, with 20 extra health added flat.
     */
    public CerberusHeavyPointAbility(AbilityCore<CerberusHeavyPointAbility> core) {
        super(core);

        // The SIZE modifier is multiply-base with SCALE - 1 = 0.27, which turns a base size of 1.0
        // into 1.27.
        MorphStats.on(statsComponent, INSTANCE, "Cerberus Heavy Point")
                .movementSpeed(0.25)
                .health(20.0, AttributeModifier.Operation.ADDITION)
                .punch(13)
                .armor(16)
                .toughness(5)
                .knockbackResistance(0.5)
                .stepHeight(0.5)
                .jump(1.0)
                .custom(AkumaAttributes.SIZE, SIZE_ID, "Cerberus Heavy Point Size", SCALE - 1, AttributeModifier.Operation.MULTIPLY_BASE);
    }

    /**
     * Returning the heavy morph is what makes CerberusHelper.isHeavy true while this ability is
     * active, and that in turn gates HYBRID_BODY and inForm.
     */
    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.INU_INU_CERBERUS_HEAVY.get();
    }

}
