/*
 * Runs a short head-down charge: a use starts a RAM_TICKS-long continuity, and on the server it
 * launches the user along the facing direction, which is saved in heading. Each tick until the
 * charge ends, the closest entity found ahead is hurt, shoved along heading, knocked down after a
 * delay, and the charge ends at once, so at most one target is hit per use. The end event stops
 * the animation and starts the cooldown, whether the charge ended on a hit, on timeout or by
 * leaving the alpaca form.
 */
package com.garrezo.inomissing.abilities.ushiushialpaca;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Neck Ram: a head-down charge forward. The first enemy in the way is hit,
 * thrown back and knocked down for a moment. Alpaca only.
 */
public class NeckRamAbility extends Ability {
    /**
     * Raw damage; hits and the tooltip both use AkumaAbilityHelper.scaledDamage of it.
     */
    public static final float DAMAGE = 10.0f;
    /**
     * SPEED multiplies the horizontal facing components of the launch, and LIFT is the fixed
     * upward velocity.
     */
    private static final double SPEED = 1.4, LIFT = 0.2;
    /** How long the charge runs. */
    public static final int RAM_TICKS = 10;
    /** How long the target stays knocked down. */
    public static final int DOWN_TICKS = 15;
    /** Ticks after impact before the knock-down lands on. */
    private static final int THROWN_TICKS = 6;
    /**
     * Started only by the continuity end event, never at use time.
     */
    private static final float COOLDOWN = 200;
    private static final Component STAT_DOWN =
            MissingRegistry.stat("neck_ram_down", "Knocked Down");

    /**
     * The tooltip shows the knock-down as DOWN_TICKS / 20 seconds, so 15 ticks reads 0.75 seconds.
     * Mobs use the charge within 6 blocks.
     */
    public static final RegistryObject<AbilityCore<NeckRamAbility>> INSTANCE =
            MissingRegistry.registerAbility("neck_ram", "Neck Ram", (entry, langkey) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inomissing", entry,
                        Pair.of("While in an alpaca form, the user charges forward head "
                                + "down. The first enemy in the way gets hit, thrown back "
                                + "and knocked down for a moment", null));
                return new AbilityCore.Builder<NeckRamAbility>(entry, langkey,
                        AbilityCategory.DEVIL_FRUITS, NeckRamAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(
                                        STAT_DOWN, DOWN_TICKS / 20f)
                                        .withUnit(Component.m_237113_(" seconds"))
                                        .build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing",
                                "textures/abilities/neck_ram.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) ->
                                new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(6))
                        .build("inomissing");
            });

    /**
     * The end event is where the cooldown starts, so a charge cut short by a hit is cooled down
     * the same as one that times out.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> {
                this.animationComponent.stop(entity);
                this.cooldownComponent.startCooldown(entity, COOLDOWN);
            });
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Starts as the zero vector; onUseEvent sets it on the server before any tick can shove a
     * target with it.
     */
    private Vec3 heading = Vec3.f_82478_;

    public NeckRamAbility(AbilityCore<NeckRamAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(AlpacaHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while the charge is running returns without restarting it.
        if (this.continuousComponent.isContinuous()) return;

        // Continuity starts on both sides, while the launch, animation and sound below run on the
        // server only.
        this.continuousComponent.startContinuity(entity, RAM_TICKS);

        if (entity.m_9236_().m_5776_()) return;

        // Animation only for the heavy alpaca form, lasting the whole charge.
        if (AlpacaHelper.isHeavy(entity))
            this.animationComponent.start(entity, MissingAnimations.ALPACA_RAM, RAM_TICKS);

        // Charge where he is looking, not where he is walking.
        this.heading = AkumaAim.facing(entity);
        // Example: facing due +X gives velocity (1.4, 0.2, 0).
        AbilityHelper.setDeltaMovement(entity,
                this.heading.f_82479_ * SPEED, LIFT, this.heading.f_82481_ * SPEED);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12093_,
                SoundSource.PLAYERS, 1.2f, 0.9f);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Ticks also run on the client; only the server looks for targets.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        if (!entity.m_6084_()) return;

        // The charge stops once the user is out of the alpaca form.
        if (!AlpacaHelper.inForm(entity)) { this.continuousComponent.stopContinuity(entity); return; }
        // No fall damage during the charge.
        entity.f_19789_ = 0;

        // The nearest entity by squared distance is chosen, so only one target is hit even when
        // several are ahead.
        LivingEntity target = AkumaAim.ahead(entity, 0.7, 0.3, NeckRamAbility.INSTANCE.get()).stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                .orElse(null);
        // With no target, or a rejected hit, the charge keeps running until RAM_TICKS ends it.
        if (target == null || !this.dealDamageComponent.hurtTarget(entity, target,
                AkumaAbilityHelper.scaledDamage(DAMAGE))) return;

        // Throw the target along the charge.
        AkumaMotion.shoveAlong(target, this.heading, 1.0, 0.5);

        // Knock the target down a few ticks after it was thrown.
        AkumaTickQueue.runIn(THROWN_TICKS, () -> {
            // Checked again when the queued task runs, since the target may have died in the 6
            // ticks since the throw.
            if (target.m_6084_())
                target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(),
                        DOWN_TICKS, 0, false, false, true));
        });
        // Stop the user's own charge, keeping only a downward fall.
        AbilityHelper.setDeltaMovement(entity, 0, Math.min(0, entity.m_20184_().f_82480_), 0);

        // Hit effects sit at the target, not the user.
        ParticleBursts.burst(level, MissingParticles.ALPACA_WOOL,
                target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 6, 0.3, 0.3, 0.3, 0.02);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12314_,
                SoundSource.PLAYERS, 1.4f, 0.7f);
        // Ending here runs the end event, stopping the animation and starting the cooldown.
        this.continuousComponent.stopContinuity(entity);
    }
}
