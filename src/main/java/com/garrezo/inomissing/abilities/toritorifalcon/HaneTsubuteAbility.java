/*
 * Fires a short volley of feather projectiles after a charged wing beat. A use starts a charge and
 * a gesture. The charge's end event either applies a partial cooldown when the charge was cut
 * short, or starts the full cooldown and queues one throw per feather on AkumaTickQueue. Each
 * queued throw checks the user again before spawning a feather and playing particles and a sound,
 * so a volley can stop early without giving back the cooldown.
 */
package com.garrezo.inomissing.abilities.toritorifalcon;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.projectiles.FalconFeatherProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class HaneTsubuteAbility extends Ability {

    /**
     * FEATHERS and BEAT set the volley's timing: with 4 feathers and a beat of 2, throws are
     * queued at delays 0, 2, 4 and 6 after release.
     */
    private static final int FEATHERS = 4;
    private static final int BEAT = 2;
	private static final float DAMAGE = 4.0f;
    private static final float SPEED = 2.4f;
    private static final float SPREAD = 2.0f;
    private static final float COOLDOWN = 160.0f;

    /**
     * The tooltip damage covers the whole volley, FEATHERS * DAMAGE = 16 before
     * AkumaAbilityHelper.scaledDamage, not a single feather. Mobs use the generic projectile goal
     * out to a distance of 20.
     */
    public static final RegistryObject<AbilityCore<HaneTsubuteAbility>> INSTANCE = MissingRegistry.registerAbility("hane_tsubute",
            "Hane Tsubute", (id, name) -> new AbilityCore.Builder<HaneTsubuteAbility>(id, name, AbilityCategory.DEVIL_FRUITS, HaneTsubuteAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of(
                            "The user flaps their wings and throws " + FEATHERS + " sharp feathers where they are looking.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(FEATHERS * DAMAGE)), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/hane_tsubute.png")).setSourceHakiNature(SourceHakiNature.IMBUING)
                    .setSourceType(SourceType.PROJECTILE)
                    .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(20.0f)).build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ChargeComponent castComponent = new ChargeComponent(this).addEndEvent(this::onRelease);
    private final ChargeGuard castGuard = new ChargeGuard(this.castComponent);

    public HaneTsubuteAbility(AbilityCore<HaneTsubuteAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.castComponent);
        this.addCanUseCheck(FalconHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while already charging is ignored, so one cast cannot queue the volley twice.
        if (entity.m_9236_().m_5776_() || this.castComponent.isCharging()) return;
        this.castComponent.startCharging(entity, 6); // 0.30s windup.
        // The gesture plays only when startCharging has really started a charge.
        if (this.castComponent.isCharging()) {
            FalconHelper.gesture(this.animationComponent, entity, MissingAnimations.FALCON_TSUBUTE, 14);
        }
    }

    private void onRelease(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) return;
        // A charge cut short throws no feathers; it stops the gesture and applies the partial
        // cooldown castGuard derives from COOLDOWN.
        if (!this.castGuard.completed()) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
            return;
        }
        // The full cooldown starts before any feather is thrown, so it is paid even if later
        // throws are skipped.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        for (int i = 0; i < FEATHERS; i++) {
            // The loop index is copied into a final local because the lambda runs later and needs
            // a value fixed per iteration.
            final int shot = i;
            AkumaTickQueue.runIn(i * BEAT, () -> this.throwOne(entity, shot));
        }
    }

    private void throwOne(LivingEntity entity, int shot) {
        // Queued throws run after a delay, so the user may no longer be in a ServerLevel or may
        // fail the m_6084_ check by then; those throws are dropped.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) return;
        // If the user has left both the assault and the fly forms partway through the volley, the
        // remaining feathers are not thrown.
        if (!FalconHelper.isAssault(entity) && !FalconHelper.isFly(entity)) return;
        FalconFeatherProjectile feather = new FalconFeatherProjectile((EntityType<FalconFeatherProjectile>) MissingProjectiles.FALCON_FEATHER.get(), level, entity, this, DAMAGE);
        // Each feather is aimed from the user's m_146909_ and m_146908_ rotation at the moment it
        // is thrown, so turning during the volley sends later feathers in the new direction.
        feather.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0f, SPEED, SPREAD);
        level.m_7967_(feather);
        // shot % 2 alternates the particle flag: it is true for shots 0 and 2 and false for shots
        // 1 and 3.
        FalconParticles.tsubute(level, entity, this, shot % 2 == 0);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 0.8F, 1.5F);
    }

}
