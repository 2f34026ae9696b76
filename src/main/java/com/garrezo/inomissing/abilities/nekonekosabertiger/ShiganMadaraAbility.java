/*
 * Implements Shigan: Madara, a continuous move that lands up to eight timed claw stabs on entities
 * in a short line ahead of a Heavy Point user, and each hit causes Bleeding. Using the move resets
 * the stab counter, spends from the shared SaberEvents.SHIGAN and starts a 16-tick continuity
 * along with the matching animation. The tick handler then fires one stab per two-tick beat, and
 * the end event starts the cooldown and stops the animation. The static phase and leftHand helpers
 * read the same continuity time, so callers can match hand motion to the beats.
 */
package com.garrezo.inomissing.abilities.nekonekosabertiger;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SixPowersTechniques;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.ShiganAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Eight very fast claw stabs that cause Bleeding. */
public class ShiganMadaraAbility extends Ability {

    /**
     * STABS times BEAT (8 × 2 = 16 ticks) sets both the continuity length and the animation
     * length.
     */
    private static final int STABS = 8;
    private static final int BEAT = 2;
    private static final float DAMAGE = 2.5f;
    private static final float REACH = 2.5f;
    private static final int BLEED_TICKS = 60;
    private static final float COOLDOWN = 220;

    public static final RegistryObject<AbilityCore<ShiganMadaraAbility>> INSTANCE = MissingRegistry.registerAbility("shigan_madara", "Shigan: Madara",
            (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("The user stabs the enemies in front of them 8 times very fast with the claws of both index fingers, making them bleed.", null));
                // The damage tooltip shows one stab and all eight together, that is
                // scaledDamage(2.5) and scaledDamage(20.0).
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, ShiganMadaraAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(DAMAGE * STABS)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shigan_madara.png"))
                        .setUnlockCheck(SixPowersTechniques.afterSixPowers(SaberHelper::hasFruit, ShiganAbility.INSTANCE))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(3))
                        .build("inomissing");
            });

    /**
     * The cooldown is started and the animation stopped only here, in the end event, not when the
     * move is used.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> {
                this.cooldownComponent.startCooldown(entity, COOLDOWN);
                this.animationComponent.stop(entity);
            });
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Counts the stabs already fired in the current use. It is reset in onUseEvent and capped at
     * STABS in onTick.
     */
    private int struck;
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ShiganMadaraAbility(AbilityCore<ShiganMadaraAbility> core) {
        super(core);
        // Three checks must all pass: the Heavy Point form, the shared SHIGAN being free and
        // knowing Six Powers Shigan.
        this.addComponents(this.animationComponent, this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(SaberHelper.HEAVY_POINT);
        this.addCanUseCheck(SaberEvents.SHIGAN::free);
        this.addCanUseCheck(SixPowersTechniques.knowsSixPowers(ShiganAbility.INSTANCE));
        this.addUseEvent(this::onUseEvent);
    }

    /** 0..1 progress within the current stab beat, or -1 when not stabbing. */
    public static float phase(LivingEntity entity, float partialTicks) {
        float time = AbilityProgress.continueTime(entity, INSTANCE.get(), partialTicks);
        // Example: a continuity time of 3.5 gives (3.5 % 2) / 2 = 0.75, so the current beat is
        // three quarters done.
        return time < 0f ? -1f : (time % BEAT) / BEAT;
    }

    /** True if the current stab uses the left hand. */
    public static boolean leftHand(LivingEntity entity, float partialTicks) {
        float time = AbilityProgress.continueTime(entity, INSTANCE.get(), partialTicks);
        // The hands alternate each beat. For time 3.5, (int)(3.5 / 2) = 1, which is odd, so the
        // left hand is used. Times 0 to 2 give the right hand.
        return time >= 0f && (int) (time / BEAT) % 2 == 1;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A repeated use while the move is running is ignored, so struck is not reset in the
        // middle of a combo.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        this.struck = 0;
        SaberEvents.SHIGAN.spend(entity, this, 236.0F);
        this.continuousComponent.startContinuity(entity, STABS * (float) BEAT);
        // The animation is given the same 16-tick length as the continuity, so both end together.
        this.animationComponent.start(entity, MissingAnimations.SHIGAN_MADARA, STABS * BEAT);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Only the server stabs: struck changes and damage is dealt only in a ServerLevel.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) {
            return;
        }
        // Leaving Heavy Point mid-combo stops the continuity, which runs the end event and starts
        // the cooldown.
        if (!SaberHelper.isHeavy(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // One stab per beat, until all stabs are done
        if (this.struck >= STABS || this.continuousComponent.getContinueTime() < (this.struck + 1) * BEAT - 1) {
            return;
        }
        this.struck++;
        for (LivingEntity target : AkumaAim.ahead(entity, REACH, 0.5, INSTANCE.get())) {
            // Targets that hurtBurst reports as not hurt get no Bleeding, freeze or effects.
            if (!AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                continue;
            }
            target.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_TICKS, 0, false, true), entity);
            // Clearing the target's motion after each hit keeps it in reach for the next beat.
            AbilityHelper.setDeltaMovement(target, 0, 0, 0);
            BeastFx.claw(level, target);
            BeastFx.blood(level, target);
        }
        // The pitch rises with each stab, from 1.54 on the first to 1.82 on the eighth.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 0.7f, 1.5f + this.struck * 0.04f);
    }
}
