/*
 * Gives the user passive flight on top of FlyAbility, with its own particles, a fixed ceiling of
 * 60 blocks above the ground and a per-tick speed that rises 30% while the user is out of combat.
 * The constructor builds one FuyuFlight component. It hands that component to BaseModAccess as the
 * flight animation and also adds it to the ability's components, so both refer to the same
 * instance. maxSpeed is a static helper that turns the per-tick push and the drag into the highest
 * speed that push can reach.
 */
package com.garrezo.inomissing.abilities.fuwafuwa;

import com.garrezo.akumalib.util.BaseModAccess;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcFlight;
import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.slf4j.Logger;

import xyz.pixelatedw.mineminenomi.abilities.FlyAbility;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class FuyuAbility extends FlyAbility {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final int CEILING = 60;

    // Bare flight momentum
    private static final float BASE_SPEED = 0.262f;

    // Bonus for out of combat
    private static final float OUT_OF_COMBAT_BONUS = 0.3f;

    // Share of the momentum kept each tick
    private static final float DRAG = 0.65f;

    private static final ResourceLocation ICON = new ResourceLocation("inomissing", "textures/abilities/fuyu.png");

    /**
     * Registered as a passive devil fruit ability, and NPCs get their goal from NpcFlight::flier.
     */
    public static final RegistryObject<AbilityCore<FuyuAbility>> INSTANCE = MissingRegistry.registerAbility("fuyu", "Fuyu",
        (name, id) -> {
            Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                ImmutablePair.of("The user makes themselves weightless allowing them to fly, the speed is higher while not in combat", null));

            return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, FuyuAbility::new)
                .addDescriptionLine(description)
                .addGoalWrapper(NpcFlight::flier)
                .setIcon(ICON)
                .build("inomissing");
        });

    public FuyuAbility(AbilityCore<FuyuAbility> core) {
        super(core);
        this.keepHisLegs();
        this.setDisplayName(core.getLocalizedName());
        this.setDisplayIcon(ICON);
    }

    /**
     * One FuyuFlight instance is both registered as the flight animation and added as a component,
     * so the animation started for flight is the one the ability owns.
     */
    private void keepHisLegs() {
        FuyuFlight flight = new FuyuFlight(this);
        BaseModAccess.setFlightAnimation(this, flight);
        this.addComponents(flight);
    }

    private static final class FuyuFlight extends AnimationComponent {

        private FuyuFlight(IAbility ability) {
            super(ability);
        }

        @Override
        public <A extends Animation<?, ?>> void start(LivingEntity entity, AnimationId<A> animationId, int initialTime) {
            // Ignores the requested animation id and always plays the Fuyu flight animation, so
            // any flight animation request shows this pose.
            super.start(entity, MissingAnimations.FUYU_FLIGHT, initialTime);
        }
    }

    @Override
    public Supplier<ParticleEffect<?>> getParticleEffects() {
        return MissingParticles.FUYU_FLY;
    }

    /**
     * The flight ceiling above the ground.
     */
    @Override
    public int getHeightDifference(Player player) {
        return CEILING;
    }

    @Override
    public float getSpeed(Player player) {
        // In combat this is 0.262 per tick, and out of combat it is 0.262 × 1.3 = 0.3406.
        return WyHelper.isInCombat(player) ? BASE_SPEED : BASE_SPEED * (1.0f + OUT_OF_COMBAT_BONUS);
    }

    /**
     * The strongest speed the user can reach with the current combat state.
     */
    public static float maxSpeed(LivingEntity entity) {
        float speed = entity instanceof Player player && !WyHelper.isInCombat(player) ? BASE_SPEED * (1.0f + OUT_OF_COMBAT_BONUS) : BASE_SPEED;
        // If each tick keeps DRAG of the momentum and adds speed, momentum settles at the sum of
        // speed·DRAG^k for k ≥ 1, which is speed·DRAG/(1−DRAG). In combat, 0.262·0.65/0.35 ≈
        // 0.487, and out of combat 0.3406·0.65/0.35 ≈ 0.633. Entities that are not players always
        // get the in-combat value.
        return speed * DRAG / (1.0f - DRAG);
    }

}
