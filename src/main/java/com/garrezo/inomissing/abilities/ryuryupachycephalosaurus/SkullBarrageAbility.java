/*
 * Runs a timed headbutt barrage on top of a continuous component. Using the ability locks in a
 * beat length from the current form and starts continuity for five beats. On each server tick, the
 * elapsed continue time decides when the next blow lands on the targets ahead. The last of the
 * five blows deals more damage, stuns through ThickSkullAbility and shoves targets along the
 * user's facing, while earlier blows zero their motion. The blow counter and the locked-in beat
 * are per-instance state shared by onUseEvent and onTick, and the cooldown starts when continuity
 * ends.
 */
package com.garrezo.inomissing.abilities.ryuryupachycephalosaurus;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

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

/**
 * Headbutts the targets ahead several times in a row; the last blow hits
 * harder, stuns and shoves them back. The hybrid form uses a faster beat,
 * the walk form has a longer reach.
 */
public class SkullBarrageAbility extends Ability {
    /**
     * Five blows per barrage. The beat is the tick spacing between blows: 3 in the heavy form and
     * 5 otherwise, so a barrage lasts 15 or 25 ticks.
     */
    private static final int BLOWS = 5, HYBRID_BEAT = 3, BEAT = 5;

    /**
     * Picks the beat from the form at the moment of the call. onUseEvent locks it in once, while
     * phase calls this again every time it runs.
     */
    private static int beat(LivingEntity entity) {
        return PachyHelper.isHeavy(entity) ? HYBRID_BEAT : BEAT;
    }
    /**
     * Regular blows deal 3.5 and the final one 7.0 before scaling, so the tooltip total is 3.5 × 4
     * + 7.0 = 21.0. Reach is 2.5, or 3.5 in the walk form.
     */
    private static final float DAMAGE = 3.5F, LAST_DAMAGE = 7.0F, REACH = 2.5F, WALK_REACH = 3.5F, COOLDOWN = 260.0F;

    /** Swing progress 0..1 of the current beat - for animation; -1 when not active. */
    public static float phase(LivingEntity entity, float partialTicks) {
        // A negative continue time means the ability is not running, and phase reports that as -1.
        float time = AbilityProgress.continueTime(entity, INSTANCE.get(), partialTicks);
        if (time < 0.0F) {
            return -1.0F;
        }
        // The remainder within the current beat is scaled to 0..1. For example, time 7 with a beat
        // of 3 gives 1 / 3 ≈ 0.33.
        return (time % beat(entity)) / (float) beat(entity);
    }

    /**
     * The advanced tooltip shows the per-blow damage, the whole-barrage total and both reaches as
     * a line range. Mobs use the ability through a close-melee goal that activates within 3
     * blocks.
     */
    public static final RegistryObject<AbilityCore<SkullBarrageAbility>> INSTANCE = MissingRegistry.registerAbility("skull_barrage", "Skull Barrage",
            (registryName, displayName) -> new AbilityCore.Builder<>(registryName, displayName, AbilityCategory.DEVIL_FRUITS, SkullBarrageAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", registryName,
                            new Pair[]{ImmutablePair.of("The user headbutts the enemies in front of them many times in a row, the last hit stuns them and sends them back. Faster in the hybrid form, with a longer reach in the full pachycephalosaurus form.", null)}))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE),
                                    AkumaAbilityHelper.scaledDamage(DAMAGE * (BLOWS - 1) + LAST_DAMAGE)),
                            RangeComponent.getTooltip(REACH, WALK_REACH, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/skull_barrage.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((mob, ability) -> new OneShotGoals.CloseMelee<>(mob, ability).setActivationDistance(3.0F))
                    .build("inomissing"));

    /**
     * The cooldown is started from the end event rather than on use, so it counts from the end of
     * the barrage.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((livingEntity, ability) -> this.cooldownComponent.startCooldown(livingEntity, COOLDOWN));
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Blows landed so far in the current barrage. It is reset on each new use and never goes past
     * BLOWS in onTick.
     */
    private int struck;
    /**
     * The beat is locked in at use time, so a form change mid-barrage does not shift the blow
     * schedule or the continuity length.
     */
    private int beat = BEAT;

    public SkullBarrageAbility(AbilityCore<SkullBarrageAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(PachyHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Using the ability again while the barrage runs is ignored, so the counter and beat are
        // not reset partway through.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        this.struck = 0;
        this.beat = beat(entity);
        // Continuity lasts beat × BLOWS ticks, e.g. 5 × 5 = 25 in the default form, and the blow
        // schedule in onTick ends on its final tick.
        this.continuousComponent.startContinuity(entity, this.beat * BLOWS);
        if (!entity.m_9236_().m_5776_()) {
            // The animation runs three ticks past continuity (28 ticks for a beat of 5) and is
            // started only when the level is not client-side.
            this.animationComponent.start(entity, MissingAnimations.PACHY_SKULL_BARRAGE, this.beat * BLOWS + 3);
        }

    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Blows and effects are resolved only on a server level and only while the user is alive.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) {
            return;
        }
        // Leaving the pachycephalosaurus form ends the barrage immediately.
        if (!PachyHelper.isPachy(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // After the fifth blow, the remaining ticks of continuity do nothing.
        if (this.struck >= BLOWS) {
            return;
        }
        // wait out the beat before each blow
        if (this.continuousComponent.getContinueTime() >= (this.struck + 1) * this.beat - 1) {
            // Blow k lands once continue time reaches k × beat − 1. With a beat of 3 that is ticks
            // 2, 5, 8, 11 and 14, all inside the 15-tick continuity. The counter rises by one per
            // call, so at most one blow lands per tick.
            this.struck++;
            boolean last = this.struck == BLOWS;
            // Targets are gathered again for every blow, so whoever is in the line at that moment
            // is the one hit.
            for (LivingEntity target : AkumaAim.ahead(entity, PachyHelper.isWalk(entity) ? WALK_REACH : REACH, 0.4, INSTANCE.get())) {
                // A target the damage does not land on gets no stun, shove, motion change or hit
                // effect.
                if (!AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(last ? LAST_DAMAGE : DAMAGE))) {
                    continue;
                }
                if (last) {
                    // The stun applies only if the user has Thick Skull unlocked. The shove
                    // follows the user's facing.
                    ThickSkullAbility.stun(entity, target);
                    AkumaMotion.shoveAlong(target, AkumaAim.facing(entity), 0.6, 0.3);
                } else {
                    // Earlier blows zero the target's motion, which keeps them in front of the
                    // user for the next blow.
                    AbilityHelper.setDeltaMovement(target, 0.0, 0.0, 0.0);
                }
                if (last) {
                    BeastFx.skullBlow(level, target);
                } else {
                    BeastFx.hit(level, target, BeastFx.WHITE);
                }
            }
            // One sound plays per blow even when nothing was hit. Regular blows are quiet, with
            // pitch rising 0.08 per blow, from 1.38 on the first to 1.62 on the fourth. The final
            // blow is louder and lower, at volume and pitch 0.9.
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, last ? 0.9F : 0.35F, last ? 0.9F : 1.3F + this.struck * 0.08F);
        }
    }
}
