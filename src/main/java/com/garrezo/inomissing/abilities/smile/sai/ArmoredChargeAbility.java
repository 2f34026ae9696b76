/*
 * Runs a short dash that drives the user, for CHARGE_TICKS ticks, along a direction fixed at the
 * moment of use, damaging and shoving the living entities found ahead. onUseEvent starts a
 * ContinuousComponent and resets the per-charge state. onTick, fired by that component, sets the
 * user's motion and processes targets, and the component's end event starts the cooldown. The
 * struck set and heading are shared between these methods, and they are only written and read on
 * the server.
 */
package com.garrezo.inomissing.abilities.smile.sai;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.smile.SmileTechniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * The Rhinoceros Smile's charge: the user rushes straight ahead for a few
 * ticks, hurting and shoving every entity in its way once. It needs momentum
 * abilities to be usable and deals physical damage.
 */
public class ArmoredChargeAbility extends Ability {

    /**
     * DAMAGE always passes through AkumaAbilityHelper.scaledDamage, both for the tooltip and for
     * each hit, so the tooltip shows the same value that hurtTarget receives.
     */
    public static final float DAMAGE = 10f;
    /**
     * This is the horizontal speed applied per tick along the locked heading. With a heading of
     * length 1, the requested motion over CHARGE_TICKS = 10 totals 0.8 × 10 = 8 blocks.
     */
    private static final double SPEED = 0.80D;
    /**
     * PUSH and TOSS are handed to AkumaMotion.shoveAlong only for targets that were actually hurt.
     */
    public static final double PUSH = 1d;
    private static final double TOSS = 0.6d;
    public static final int CHARGE_TICKS = 10;
    private static final float COOLDOWN = 240f;

    /**
     * Registration builds the tooltip lines and marks the damage as physical with hardening haki
     * nature. For mobs, it wraps the ability in a OneShotGoals.Dash goal.
     */
    public static final RegistryObject<AbilityCore<ArmoredChargeAbility>> INSTANCE = MissingRegistry
            .registerAbility("armored_charge", "Armored Charge", (abilityId, registryName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        new Pair[] { ImmutablePair.of(
                                "The rhinoceros body of the user charges straight ahead for a few blocks, knocking over and hurting everyone on its way",
                                null) });
                return new AbilityCore.Builder<ArmoredChargeAbility>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS,
                        ArmoredChargeAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(SmileTechniques.icon("armored_charge"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, ability) -> new OneShotGoals.Dash<>(mob, ability))
                        .build("inomissing");
            });

    /**
     * The 240 cooldown starts only when the continuity ends, not when the charge is used. onTick
     * fires on each tick of the continuity.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Holds the UUIDs of entities already met in the current charge. It is cleared at each new
     * charge, so the same target can be hit again next time.
     */
    private final Set<UUID> struck = new HashSet<>();
    /**
     * Set only when a charge starts and never updated while charging, so turning mid-charge does
     * not steer the dash.
     */
    private Vec3 heading = Vec3.f_82478_;

    public ArmoredChargeAbility(AbilityCore<ArmoredChargeAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // A use while already charging is ignored; it does not end the charge early.
        if (this.continuousComponent.isContinuous())
            return;
        // Continuity starts on both sides, but the set and heading below are reset only on the
        // server. That is the only side where onTick does any work.
        this.continuousComponent.startContinuity(user, CHARGE_TICKS);

        if (user.m_9236_().m_5776_())
            return;
        this.struck.clear();
        this.heading = AkumaAim.facing(user);
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_12361_, SoundSource.PLAYERS,
                1.5F, 0.6F);
    }

    private void onTick(LivingEntity user, IAbility ability) {
        if (!(user.m_9236_() instanceof ServerLevel level) || !user.m_6084_())
            return;

        user.f_19789_ = 0f;
        // Vertical speed is clamped to at most zero. A user rising at 0.3 gets 0, while one
        // falling at -0.2 keeps -0.2, so the charge never lifts the user.
        AbilityHelper.setDeltaMovement(user, this.heading.f_82479_ * SPEED,
                Math.min(0d, user.m_20184_().f_82480_), this.heading.f_82481_ * SPEED);

        // every entity ahead is hurt and shoved only once per charge
        for (LivingEntity target : (List<LivingEntity>) (List) AkumaAim.ahead(user, SPEED, 0.4d, this.getCore())) {
            // The UUID is recorded before the hurt attempt, so a target whose hit fails is not
            // tried again during this charge.
            if (!this.struck.add(target.m_20148_()))
                continue;
            // The shove and the impact sound follow only a hit that hurtTarget reports as landed.
            if (this.dealDamageComponent.hurtTarget(user, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                AkumaMotion.shoveAlong(target, this.heading, PUSH, TOSS);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS,
                        1.4F, 0.6F);
            }
        }

        // Particles spawn on every server tick of the charge, whether or not any targets were
        // found.
        level.m_8767_(ParticleTypes.f_123759_, user.m_20185_(), user.m_20227_(0.1), user.m_20189_(), 3, 0.3,
                0.05, 0.3, 0.01);
    }
}
