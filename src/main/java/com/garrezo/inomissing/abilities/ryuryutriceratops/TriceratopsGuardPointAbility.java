/*
 * Defines the triceratops guard form as a morph ability. Its registry entry sets the description
 * and icon, and gives mobs a ZoanForms.Goal tied to ZoanForms.TRICERATOPS. The constructor
 * attaches a fixed set of stat changes through MorphStats. getTransformation names the morph that
 * is shown while the ability is active.
 */
package com.garrezo.inomissing.abilities.ryuryutriceratops;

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
 * Ryu-Ryu no Mi — Triceratops Guard. The full beast form: slow, on four legs,
 * with heavy armour and knockback resistance.
 */
public class TriceratopsGuardPointAbility extends MorphAbility {

    /**
     * Registered under the "inomissing" namespace in the DEVIL_FRUITS category. The goal factory
     * is the same ZoanForms.TRICERATOPS wrapper that Heavy Point uses, so mobs treat both forms as
     * one triceratops family.
     */
    public static final RegistryObject<AbilityCore<TriceratopsGuardPointAbility>> INSTANCE = MissingRegistry.registerAbility("triceratops_guard_point", "Triceratops Guard Point",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TriceratopsGuardPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("Transforms the user into a triceratops, a huge and slow beast on 4 legs with the thickest hide.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/triceratops_guard_point.png"))
                    .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{ (entity, core) -> new ZoanForms.Goal<>(entity, core,
                            ZoanForms.TRICERATOPS) })
                    .build("inomissing"));

    public TriceratopsGuardPointAbility(AbilityCore<TriceratopsGuardPointAbility> core) {
        super(core);
        // The negative movement and attack-speed values lower those stats, and the rest add to
        // them. Compared with Heavy Point, this form is slower (-0.15 against -0.05), has more
        // armour (25 against 18), has full knockback resistance (1.0 against 0.6) and reaches 2.0
        // blocks further instead of 0.5. Its punch is weaker (4 against 9).
        MorphStats.on(statsComponent, INSTANCE, "Triceratops Guard Point")
                .movementSpeed(-0.15)
                .health(30.0, AttributeModifier.Operation.ADDITION)
                .punch(4.0)
                .armor(25.0).toughness(10.0)
                .attackSpeed(-0.30)
                .entityReach(2.0).blockReach(2.0)
                .knockbackResistance(1.0)
                .stepHeight(1.0)
                .fallResistance(5.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // RegistryObject.get() needs the morph to be registered already, so this should only be
        // called after registry setup.
        return MissingMorphs.RYU_RYU_TRICERATOPS_GUARD.get();
    }
}
