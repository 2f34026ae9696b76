/*
 * Passive propelled flight that can only be used while HanagurumaAbility is spinning, so opening
 * the flower enables this flight and closing it takes it away. It tunes the inherited flight so
 * that sprinting raises both top speed and acceleration, and it gives NPCs the NpcFlight hop goal
 * wrapper.
 */
package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcFlight;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class HishoAbility extends PropelledFlightAbility {

    public static final RegistryObject<AbilityCore<HishoAbility>> INSTANCE = MissingRegistry.registerAbility(
        "hisho",
        "Hisho",
        (id, name) -> {
            Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                "While the flower is spinning the user can fly, until they have no more stamina.",
                null
            ));

            return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, HishoAbility::new)
                .addDescriptionLine(description)
                .addGoalWrapper(NpcFlight::hop)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/hisho.png"))
                .build("inomissing");
        }
    );

    public HishoAbility(AbilityCore<HishoAbility> core) {
        super(core);
        // Fails with no message when the flower isn't running, which keeps the passive flight tied
        // to HanagurumaAbility's continuous state.
        addCanUseCheck((entity, ability) -> HanagurumaAbility.isSpinning(entity) ? Result.success() : Result.fail(null));
    }

    @Override
    public float getMaxSpeed(LivingEntity entity) {
        // Sprinting gives 0.75 instead of 0.5, half again the top speed.
        return entity.m_20142_() ? 0.75F : 0.5F;
    }

    @Override
    protected float getAcceleration(LivingEntity entity) {
        // Sprinting gives 0.005 instead of 0.0035, about 1.43 times the acceleration, close to the
        // 1.5 ratio of the top speeds.
        return entity.m_20142_() ? 0.005F : 0.0035F;
    }

    @Override
    protected int getHeightDifference(LivingEntity entity) {
        // Fixed at 128 for every entity; it is not scaled by sprinting or size.
        return 128;
    }
}
