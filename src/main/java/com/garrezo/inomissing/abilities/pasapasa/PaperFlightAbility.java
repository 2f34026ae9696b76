/*
 * Defines a hidden passive flight ability on top of PropelledFlightAbility, usable only while
 * PaperSwarmAbility.isSwarm reports the user as scattered. The parent class performs the flight.
 * This class supplies the speed, acceleration, height value and the test for when flight counts as
 * spent. Mobs use it through the NpcFlight::hop goal wrapper.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcFlight;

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

/** Paper Flight — grants flight while scattered as a Paper Swarm. */
public class PaperFlightAbility extends PropelledFlightAbility {

    public static final RegistryObject<AbilityCore<PaperFlightAbility>> INSTANCE = MissingRegistry.registerAbility(
            "paper_flight", "Paper Flight",
            (id, name) -> {
                var descRef = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("While scattered into a swarm of sheets with Paper Swarm the user can fly, until they have no more stamina.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, PaperFlightAbility::new)
                        .addDescriptionLine(descRef)
                        .setHidden()
                        .addGoalWrapper(NpcFlight::hop)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/paper_flight.png"))
                        .build("inomissing");
            });

    public PaperFlightAbility(AbilityCore<PaperFlightAbility> core) {
        super(core);
        // only usable while the user is scattered into a Paper Swarm
        this.addCanUseCheck((entity, ability) ->
                PaperSwarmAbility.isSwarm(entity) ? Result.success() : Result.fail(null));
    }

    @Override
    public float getMaxSpeed(LivingEntity entity) {
        // Two speed tiers chosen by m_20142_: 0.85 when it holds, 0.6 otherwise.
        return entity.m_20142_() ? 0.85F : 0.6F;
    }

    @Override
    protected float getAcceleration(LivingEntity entity) {
        // Uses the same m_20142_ test as getMaxSpeed, so speed and acceleration switch tiers
        // together: 0.006 or 0.004.
        return entity.m_20142_() ? 0.006F : 0.004F;
    }

    @Override
    protected int getHeightDifference(LivingEntity entity) {
        // Constant 128 for every entity; the parent class decides how this value is applied.
        return 128;
    }

    @Override
    public boolean isSpent() {
        // Counts as spent exactly while the inherited isRecovering flag is set.
        return this.isRecovering;
    }

}
