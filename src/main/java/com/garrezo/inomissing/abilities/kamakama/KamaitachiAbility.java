/*
 * Fires one carving air blade after a short charge. A use starts a RELEASE-tick charge unless one
 * is already running. Starting the charge plays the swipe animation, and ending it runs onRelease.
 * onRelease asks the ChargeGuard whether the charge completed. If it did not, the animation stops
 * and a partial cooldown applies; if it did, the blade built by createProjectile fires, a sound
 * plays and the full cooldown starts.
 */
package com.garrezo.inomissing.abilities.kamakama;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.KamaBladeProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Kamaitachi (鎌鼬): after a short charge the user swipes their nails and fires
 * a small, fast air blade that carves through a few blocks.
 */
public class KamaitachiAbility extends Ability {

    /**
     * DAMAGE, SPEED and CARVES are package-private, unlike the other constants, so other code in
     * this package can read the blade's damage, speed and carve count.
     */
    static final float DAMAGE = 6F;
    static final float SPEED = 2.5F;
    /**
     * Passed to the blade's carving setting; the description calls this a few blocks, rock
     * included.
     */
    static final int CARVES = 3;
    /**
     * Full cooldown for a completed shot; an early release gets a partial amount worked out by the
     * ChargeGuard from this value.
     */
    private static final float COOLDOWN = 60F;
    private static final int ANIMATION_TICKS = 8;
    // Charge time before the blade is released
    private static final int RELEASE = 3;
    // Roll given to the launched blade
    private static final float ROLL = 0.61F;

    public static final RegistryObject<AbilityCore<KamaitachiAbility>> INSTANCE = MissingRegistry.registerAbility("kama_kama_no_kamaitachi", "Kama Kama no Kamaitachi",
            (key, name) ->
                    new AbilityCore.Builder<KamaitachiAbility>(key, name, AbilityCategory.DEVIL_FRUITS, KamaitachiAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key,
                                    ImmutablePair.of("The user swipes their nails launching a small and fast air blade that cuts through a few blocks, rock too", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
                            .addAdvancedDescriptionLine(AkumaSourceTooltip.iconless())
                            .addAdvancedDescriptionLine(AkumaAbilityHelper.getProjectileTooltipsScaled())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/kamaitachi.png"))
                            .setSourceType(SourceType.SLASH, SourceType.PROJECTILE)
                            .setSourceElement(SourceElement.AIR)
                            .setSourceHakiNature(SourceHakiNature.IMBUING)
                            .addGoalWrapper(ProjectileAbilityWrapperGoal::new)
                            .build("inomissing"));

    /**
     * Given createProjectile as its projectile source in the constructor.
     */
    private final ProjectileComponent projectileComponent;
    private final AnimationComponent animationComponent;
    private final ChargeComponent chargeComponent;
    /**
     * Wraps the charge component so onRelease can tell a completed charge from an early release.
     */
    private final ChargeGuard chargeGuard;

    public KamaitachiAbility(AbilityCore<KamaitachiAbility> core) {
        super(core);
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.animationComponent = new AnimationComponent(this);
        // The animation starts when charging starts, not on release, so the swipe plays during the
        // charge and has to be stopped if the charge is cut short.
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent((entity, ability) ->
                        animationComponent.start(entity, MissingAnimations.KAMAITACHI, ANIMATION_TICKS))
                .addEndEvent(this::onRelease);
        this.chargeGuard = new ChargeGuard(chargeComponent);
        this.addComponents(projectileComponent, animationComponent, chargeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private NuProjectileEntity createProjectile(LivingEntity entity) {
        // A fresh blade is built for each shot with the fixed DAMAGE, carving CARVES blocks and
        // rolled by ROLL, in the shooter's own level.
        return new KamaBladeProjectile(MissingProjectiles.KAMA_BLADE.get(), entity.m_9236_(), entity, this, DAMAGE)
                .carving(CARVES)
                .rolled(ROLL);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // This check makes a repeat use during the charge do nothing, instead of restarting the
        // 3-tick countdown.
        if (!this.chargeComponent.isCharging())
            this.chargeComponent.startCharging(entity, RELEASE);
    }

    private void onRelease(LivingEntity entity, IAbility ability) {
        // Let go before the charge completes: no blade, just a partial cooldown.
        if (!chargeGuard.completed()) {
            // Needed because the animation began at charge start and no shot follows on this path.
            animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, chargeGuard.partialCooldown(COOLDOWN));
            return;
        }
        // Reached only after a full charge; the blade fires at SPEED 2.5 with the second value set
        // to zero.
        projectileComponent.shoot(entity, SPEED, 0F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.6F);
        // The full cooldown comes last, after the shot and sound, and only on this path; the early
        // branch has already returned with its partial cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
