/*
 * Defines the larger of the two Onyudo morph abilities: a registered ability core whose builder
 * makes instances, and a constructor that gates use and applies the form's stat changes.
 * getTransformation names the guard morph that the parent MorphAbility switches the user into.
 * Every stat here is larger than in the heavy form, and attack speed is lowered only here.
 */
package com.garrezo.inomissing.abilities.hitohitoonyudo;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.morphs.GiantRoom;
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

public class OnyudoGuardPointAbility extends MorphAbility {

    /**
     * Registered under the id "onyudo_guard_point"; the factory builds the description, the icon
     * and a mob goal wrapper with distances 0 to 15, the same values the heavy form uses.
     */
    public static final RegistryObject<AbilityCore<OnyudoGuardPointAbility>> INSTANCE = MissingRegistry.registerAbility("onyudo_guard_point",
            "Onyudo Guard Point",
            (abilityId, abilityName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of(
                                "Transforms the user into an onyudo, a giant warrior monk as tall as 8 blocks, very strong, fast for its size "
                                        + "and with a very long reach.", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, OnyudoGuardPointAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/onyudo_guard_point.png"))
                        .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{
                                (mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(0f).setMaxDistance(15f)})
                        .build("inomissing");
            });

    public OnyudoGuardPointAbility(AbilityCore<OnyudoGuardPointAbility> core) {
        super(core);
        // Only this form adds a can-use check, built by GiantRoom.forNpc for the guard morph.
        this.addCanUseCheck(GiantRoom.forNpc(MissingMorphs.HITO_HITO_ONYUDO_GUARD));
        // The chained values go into this ability's stats component under INSTANCE. Health is
        // added flat, so 40.0 is 20 extra hearts. Reach grows by 7 blocks for both entities and
        // blocks, against 2 in the heavy form.
        MorphStats.on(this.statsComponent, INSTANCE, "Onyudo Guard Point")
                .movementSpeed(0.10)
                .health(40.0, AttributeModifier.Operation.ADDITION)
                .punch(15.0)
                .armor(20.0)
                .toughness(8.0)
                .attackSpeed(-0.20)
                .entityReach(7.0)
                .blockReach(7.0)
                .knockbackResistance(1.0)
                .stepHeight(2.0)
                .fallResistance(10.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // Must stay the guard morph; OnyudoHelper.isGuard and GUARD_POINT test this same morph.
        return MissingMorphs.HITO_HITO_ONYUDO_GUARD.get();
    }

}
