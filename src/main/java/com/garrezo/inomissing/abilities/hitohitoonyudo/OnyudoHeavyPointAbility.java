/*
 * Defines the smaller Onyudo hybrid morph ability: a registered core whose builder creates
 * instances, and a constructor that writes the form's stat changes into the stats component.
 * getTransformation names the heavy morph that the parent MorphAbility applies. Unlike the guard
 * form, it has no extra can-use check and leaves attack speed alone.
 */
package com.garrezo.inomissing.abilities.hitohitoonyudo;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class OnyudoHeavyPointAbility extends MorphAbility {

    /**
     * The factory mirrors the guard form's registration, with only the id, name, description and
     * icon changed; the mob goal wrapper keeps the same 0 to 15 distance range.
     */
    public static final RegistryObject<AbilityCore<OnyudoHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("onyudo_heavy_point",
            "Onyudo Heavy Point",
            (abilityId, abilityName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of(
                                "Transforms the user into an onyudo hybrid, a tall and strong warrior monk with a long reach.", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, OnyudoHeavyPointAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/onyudo_heavy_point.png"))
                        .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{
                                (mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(0f).setMaxDistance(15f)})
                        .build("inomissing");
            });

    public OnyudoHeavyPointAbility(AbilityCore<OnyudoHeavyPointAbility> core) {
        super(core);
        // Each value is roughly half the guard form's: health +20 flat (10 hearts), punch 11
        // against 15, and reach +2 against +7.
        MorphStats.on(this.statsComponent, INSTANCE, "Onyudo Heavy Point")
                .movementSpeed(0.05)
                .health(20.0, AttributeModifier.Operation.ADDITION)
                .punch(11.0)
                .armor(14.0)
                .toughness(4.0)
                .entityReach(2.0)
                .blockReach(2.0)
                .knockbackResistance(0.5)
                .stepHeight(1.0)
                .fallResistance(6.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // Must stay the heavy morph, because OnyudoHelper.isHeavy and EITHER_POINT check for this
        // same morph.
        return MissingMorphs.HITO_HITO_ONYUDO_HEAVY.get();
    }

}
