/*
 * Passive flight driven by the parent propelled-flight logic, which can only be used while
 * Puropera is running on the same entity. Each tick first caches whether the user is awakened, and
 * the stamina and speed overrides then scale by that state. Awakened users lose half as much
 * stamina per drain and reach 1.3 times the speed. PuroperaAbility starts and ends this flight
 * through AkumaFlight, so the two abilities work as a pair.
 */
package com.garrezo.inomissing.abilities.guruguru;

import com.garrezo.inomissing.util.Awakened;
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

/**
 * Hiko - passive flight, usable only while {@link PuroperaAbility} is spinning.
 *
 * Awakened users fly faster and drain half the stamina.
 */
public class HikoAbility extends PropelledFlightAbility {

    public static final RegistryObject<AbilityCore<HikoAbility>> INSTANCE = MissingRegistry.registerAbility(
            "hiko",
            "Hiko",
            (name, displayName) -> {
                // Two description lines are registered, and Awakened.either below picks between
                // them by awakened state.
                var description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("While the propeller is spinning the user can fly, until they have no more stamina.", null),
                        ImmutablePair.of("While the propeller is spinning the user can fly 30% faster, for half the stamina, and a melee hit does not stop the flight.", null));

                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, HikoAbility::new)
                        .addDescriptionLine(Awakened.either((e, a) -> description[0], (e, a) -> description[1]))
                        .addGoalWrapper(NpcFlight::hop)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/hiko.png"))
                        .build("inomissing");
            });

    /** Speed multiplier for awakened users. */
    private static final float AWAKENED_SPEED = 1.3f;

    /** Awakened state, cached each tick. */
    private boolean awakened;

    public HikoAbility(AbilityCore<HikoAbility> core) {
        super(core);
        // Use fails, with no message, whenever Puropera is not running, so this flight cannot
        // start without the propeller.
        this.addCanUseCheck((entity, ability) -> PuroperaAbility.isSpinning(entity) ? Result.success() : Result.fail(null));
    }

    @Override
    public void tick(LivingEntity entity) {
        // This is refreshed before super.tick, so any alterStamina call made during the parent
        // tick sees this tick's state rather than the previous one.
        this.awakened = Awakened.isAwakened(entity);
        super.tick(entity);
    }

    // Awakened user flies in half stamina
    @Override
    public void alterStamina(double amount) {
        // Only negative amounts, which are drains, are halved, and gains pass through unchanged.
        // For example, an awakened drain of -2.0 becomes -1.0.
        super.alterStamina(this.awakened && amount < 0 ? amount * 0.5 : amount);
    }

    @Override
    public float getMaxSpeed(LivingEntity entity) {
        return maxSpeed(entity);
    }

    /** Base speed, higher while sprinting; 1× base, 1.3× awakened. */
    public static float maxSpeed(LivingEntity entity) {
        // With m_20142_ true, an awakened user gets 0.75 × 1.3 = 0.975, and otherwise 0.5 × 1.3 =
        // 0.65. Non-awakened users get 0.75 or 0.5.
        return (entity.m_20142_() ? 0.75F : 0.5F) * Awakened.pick(entity, 1.0f, AWAKENED_SPEED);
    }

    @Override
    protected float getAcceleration(LivingEntity entity) {
        return entity.m_20142_() ? 0.005F : 0.0035F;
    }

    @Override
    protected int getHeightDifference(LivingEntity entity) {
        return 128;
    }
}
