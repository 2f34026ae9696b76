/*
 * Runs the Leopard Smile pounce on the server: a use starts the cooldown, picks a leap direction,
 * sets the user's motion and schedules one bite through KeyMoments at KEY_TICK. The direction is
 * the horizontal line to the nearest candidate within REACH, or the user's facing when none is
 * found. The bite searches again at the key tick within the shorter BITE range, so it may hit a
 * different entity than the leap aimed at, or no one. A successful hit adds an effect, particles
 * and a sound.
 */
package com.garrezo.inomissing.abilities.smile.leopard;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.smile.SmileTechniques;
import com.garrezo.inomissing.util.KeyMoments;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Leopard Smile technique: the user leaps toward the nearest enemy in front
 * of them (or straight ahead if there is none) and, at {@link #KEY_TICK},
 * bites the nearest enemy within {@link #BITE}, hurting and slowing it.
 */
public class ThroatPounceAbility extends Ability {

    /**
     * Scaled once by scaledDamage, the same value in the tooltip and in the bite.
     */
    public static final float DAMAGE = 9F;
    public static final double REACH = 8D;
    private static final double SPEED = 1.0D;
    private static final double LIFT = 0.4D;
    /** Reach of the bite at the key tick. */
    public static final double BITE = 2.0D;
    private static final float COOLDOWN = 200;

    /** Ticks after the leap at which the bite lands. */
    public static final int KEY_TICK = 10;
    public static final int POSE_TICKS = 14;

    public static final RegistryObject<AbilityCore<ThroatPounceAbility>> INSTANCE = MissingRegistry.registerAbility("throat_pounce",
            "Throat Pounce", (id, name) -> {
                Component[] descriptionLines = AbilityHelper.registerDescriptionText("inomissing",
                        id, Pair.of("The leopard leaps at the nearest enemy in front of the user and comes down on them, hurting and slowing them",
                                null));

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
                        ThroatPounceAbility::new)
                        .addDescriptionLine(descriptionLines)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(SmileTechniques.icon("throat_pounce"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((creature, core) -> new OneShotGoals.Area<>(creature, core)
                                .setMinDistance(2).setMaxDistance((float) REACH))
                        .build("inomissing");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public ThroatPounceAbility(AbilityCore<ThroatPounceAbility> core) {
        super(core);

        this.addComponents(this.dealDamageComponent);
        // Adds the momentum use condition, so the leap can be refused before onUseEvent runs.
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Set at use, so the cooldown holds even if the bite never fires.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        // Fallback direction used when no candidate is found ahead.
        Vec3 toTarget = AkumaAim.facing(entity);
        // 0.6 is the third argument to the search; among candidates the one with the smallest
        // m_20280_ to the user wins.
        java.util.Optional<LivingEntity> target = AkumaAim.ahead(entity, REACH, 0.6D, this.getCore())
                .stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)));
        if (target.isPresent()) {
            // Y is set to 0 so the leap's vertical part comes only from LIFT.
            Vec3 to = new Vec3(target.get().m_20185_() - entity.m_20185_(), 0D,
                    target.get().m_20189_() - entity.m_20189_()).m_82541_();
            toTarget = to;
        }
        // X and Z are scaled by SPEED and Y is fixed; a target straight along +X gives (1.0, 0.4,
        // 0.0).
        AbilityHelper.setDeltaMovement(entity, toTarget.f_82479_ * SPEED, LIFT, toTarget.f_82481_ * SPEED);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11789_, SoundSource.PLAYERS, 1.2F, 0.6F);

        // A single bite, conditioned on the form still being active on the user.
        KeyMoments.at(entity, KEY_TICK, e -> LeopardSmileForm.FORM.get().isActive(e), () -> land(entity, level));
    }

    private void land(LivingEntity entity, ServerLevel level) {
        entity.f_19789_ = 0; // reset fall distance so the leap causes no fall damage
        // A fresh search within BITE (2.0), picked by the same nearest rule; with no candidate
        // nothing is hurt.
        AkumaAim.ahead(entity, BITE, 0.6D, this.getCore()).stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                .ifPresent(target -> {
                    if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                        // Applied only when hurtTarget returns true, for 60 ticks at amplifier 1,
                        // with the user passed as the source.
                        target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 60, 1), entity);
                        level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(),
                                target.m_20227_(0.6D), target.m_20189_(), 10, 0.3D, 0.3D, 0.3D, 0.1D);
                        // The sound plays at the target and only on a successful hit, unlike the
                        // leap sound, which plays on every use.
                        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.2F, 0.8F);
                    }
                });
    }
}
