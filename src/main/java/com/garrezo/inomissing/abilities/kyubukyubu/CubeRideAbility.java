/*
 * Runs a toggled ride. The first use spawns a KyubuPlatformEntity whose block is copied from the
 * ground under the user, passes it to the user's m_7998_, and starts a continuous hold of RIDE; a
 * second use ends the hold. The platform reference is shared by the use, tick and end handlers.
 * The tick handler ends the ride once the platform is gone or m_20202_ no longer returns it. The
 * end handler calls m_8127_ when needed, removes the platform with m_146870_, calls
 * SparedFalls.spare, and always starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.kyubukyubu;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.inomissing.entities.KyubuPlatformEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/*

 The user rides a floating cube platform for a short time

 */
public class CubeRideAbility extends Ability {
    /**
     * RIDE is the hold length passed to startContinuity, and the ride animation is started with
     * the same 100.
     */
    private static final float RIDE = 100f;
    /**
     * Started on every end, whether the ride ran its full length or was cut short.
     */
    private static final float COOLDOWN = 300f;

    public static final RegistryObject<AbilityCore<CubeRideAbility>> INSTANCE = MissingRegistry.registerAbility(
            "cube_ride", "Cube Ride", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user sits on a floating cube that carries them where they are looking for a short time, no block is needed", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, CubeRideAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                                AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                KyubuHelper.duration(100, 100), AkumaSourceTooltip.iconless()})
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/cube_ride.png"))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Built without a second argument. Its end hook onEnd does all dismount and cleanup work.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * The platform of the current ride. It is null before use, when spawning happened off a
     * ServerLevel, and after onEnd.
     */
    private @Nullable KyubuPlatformEntity cube;

    public CubeRideAbility(AbilityCore<CubeRideAbility> core) {
        super(core);

        this.addComponents(this.animationComponent, this.continuousComponent);
        this.addCanUseCheck((entity, ability) -> {
            // The needs_no_mount refusal applies only when no ride is active. While a ride is
            // active the check passes, so a second use can reach onUseEvent and end the ride even
            // though m_20159_ may now hold for the rider.
            if (!this.continuousComponent.isContinuous() && entity.m_20159_()) {
                return Result.fail(Component.m_237115_("ability.inomissing.needs_no_mount"));
            }
            return Result.success();
        });
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Second use: stopping the hold leads to onEnd for the dismount and cleanup.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // The platform copies the block at m_7495_ of the user's position. If that block fails
            // any one of the four checks, the default state of Blocks.f_50470_ is used instead.
            BlockState floor = serverLevel.m_8055_(entity.m_20183_().m_7495_());
            if (floor.m_60795_() || floor.m_155947_() || !floor.m_60819_().m_76178_()
                    || !floor.m_60838_(serverLevel, entity.m_20183_().m_7495_())) {
                floor = Blocks.f_50470_.m_49966_();
            }

            // Spawns 0.1 above the user's position and goes through AkumaSpawnSize.bodySized with
            // the user and this ability; the result is cast back to KyubuPlatformEntity.
            this.cube = (KyubuPlatformEntity) AkumaSpawnSize.bodySized(new KyubuPlatformEntity(MissingProjectiles.KYUBU_PLATFORM.get(),
                    serverLevel, entity.m_20182_().m_82520_(0.0, 0.1, 0.0), floor), entity, this);
            serverLevel.m_7967_(this.cube);
            // m_7998_ runs after m_7967_, so the platform is already added to the level when it is
            // passed to the user with true.
            entity.m_7998_(this.cube, true);
            this.animationComponent.start(entity, MissingAnimations.KYUBU_CUBE_RIDE, 100);
            serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_12442_,
                    SoundSource.PLAYERS, 1.0F, 0.9F);
        }

        // The hold starts even if no platform spawned; onTick then finds cube null and stops it.
        this.continuousComponent.startContinuity(entity, RIDE);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) return;
        // Any one of three conditions ends the ride: there is no platform, the platform fails
        // m_6084_, or the user's m_20202_ returns something other than this platform.
        if (this.cube == null || !this.cube.m_6084_() || entity.m_20202_() != this.cube) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Cleanup runs only where m_5776_ is false and a platform exists. m_8127_ is called only
        // while m_20202_ still returns this platform, so it is skipped when the user has already
        // left it.
        if (!entity.m_9236_().m_5776_() && this.cube != null) {
            this.animationComponent.stop(entity);
            if (entity.m_20202_() == this.cube) entity.m_8127_();
            this.cube.m_146870_();
            // The fall protection call comes right after the platform is removed, with the user
            // and 200.
            SparedFalls.spare(entity, 200);
        }

        this.cube = null;
        // The cooldown starts even when cleanup was skipped, for example where m_5776_ is true.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
