/*
 * Defines a six-blow claw flurry that handles its own timing on plain Ability rather than a strike
 * base class. Using it starts an 18-tick continuity and an animation 3 ticks longer. On each tick
 * the server checks the heavy form, lands a blow when the elapsed time reaches the next beat, and
 * stops early if the form is lost. The struck counter, reset on use and raised per blow, is state
 * shared between the use and tick events. The continuity's end event starts the cooldown, whether
 * the flurry finished or was cut short. The static phase and leftHand helpers turn the same
 * continuity time into blow progress and claw side.
 */
package com.garrezo.inomissing.abilities.ryuryuspinosaurus;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class ShredAbility extends Ability {

    /**
     * Blow count; with BEAT = 3 it sets the 18-tick channel, and with DAMAGE the tooltip total of
     * 3 * 6 = 18 before scaling.
     */
    public static final int BLOWS = 6;

    /**
     * Ticks per blow, and the period that phase and leftHand divide by.
     */
    public static final int BEAT = 3;

    /**
     * Extra animation ticks after the last blow, added to the animation length only, not to the
     * channel.
     */
    public static final int RETURN = 3;

    private static final float DAMAGE = 3.0f;

    private static final float REACH = 2.5f;

    /**
     * 2 * 20 = 40 ticks added to whatever bleed the target still has, for each blow that damages
     * it.
     */
    private static final int BLEED_PER_BLOW = 2 * 20;

    private static final float COOLDOWN = 12.0f * 20;

    public static final RegistryObject<AbilityCore<ShredAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shred", "Shred", (registryName, displayName) -> {
                return new AbilityCore.Builder<>(registryName, displayName,
                        AbilityCategory.DEVIL_FRUITS, ShredAbility::new)
                        .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", registryName,
                                Pair.of("While in the spinosaurus hybrid form, the user slashes the enemies "
                                        + "in front of them 6 times with both claws, each hit makes them bleed "
                                        + "2 seconds longer",
                                        null)))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(
                                        AkumaAbilityHelper.scaledDamage(DAMAGE),
                                        AkumaAbilityHelper.scaledDamage(DAMAGE * BLOWS)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shred.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance(3.0f))
                        .build("inomissing");
            });

    /**
     * The end event is the only place in this class that starts the cooldown, so it runs after a
     * full flurry and after an early stop from onTick alike.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((user, ability) -> this.cooldownComponent.startCooldown(user, COOLDOWN));

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Blows landed in the current flurry, 0 to BLOWS; reset by onUseEvent and advanced by onTick.
     */
    private int struck;

    public ShredAbility(AbilityCore<ShredAbility> core) {
        super(core);
        this.addComponents(
                this.continuousComponent,
                this.dealDamageComponent,
                this.animationComponent);
        this.addCanUseCheck(SpinoHelper.HEAVY_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * How far the current blow has gone, 0 to 1 over each BEAT; -1 when the user is not
     * shredding.
     */
    public static float phase(LivingEntity entity, float partialTick) {
        // A negative continue time from AbilityProgress means no flurry is running. Example: time
        // 4.5 gives 1.5 / 3 = 0.5, halfway through the second blow.
        float time = AbilityProgress.continueTime(entity, INSTANCE.get(), partialTick);
        return time < 0.0F ? -1.0F : (time % BEAT) / BEAT;
    }

    /** Whether the current blow is the left claw's; the claws take turns, right first. */
    public static boolean leftHand(LivingEntity entity, float partialTick) {
        float time = AbilityProgress.continueTime(entity, INSTANCE.get(), partialTick);
        // Example: time 4.5 gives (int) 1.5 = 1, which is odd, so the second blow is the left
        // claw's; time 1.0 gives 0, the right claw.
        return time >= 0.0F && ((int) (time / BEAT)) % 2 == 1;
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // A use while the flurry is running does nothing here, so struck is never reset
        // mid-flurry.
        if (this.continuousComponent.isContinuous()) {
            return;
        }

        this.struck = 0;
        // 6 * 3 = 18 ticks; the animation gets 18 + 3 = 21.
        int channelTicks = BLOWS * BEAT;
        this.continuousComponent.startContinuity(user, channelTicks);
        if (!user.m_9236_().m_5776_()) {
            this.animationComponent.start(user, MissingAnimations.SPINO_SHRED, channelTicks + RETURN);
        }
    }

    private void onTick(LivingEntity user, IAbility ability) {
        // Blows are dealt only on the server and only while the user is alive.
        if (!(user.m_9236_() instanceof ServerLevel level) || !user.m_6084_()) {
            return;
        }

        if (!SpinoHelper.isHeavy(user)) {
            // Stopping continuity fires the end event, so losing the form still starts the
            // cooldown.
            this.continuousComponent.stopContinuity(user);
            return;
        }

        // One blow every BEAT ticks, until all blows have landed
        if (this.struck >= BLOWS || this.continuousComponent.getContinueTime() < this.struck * BEAT + BEAT - 1) {
            return;
        }

        // Counted before targets are checked, so a blow that hits nothing still uses up one of the
        // six.
        this.struck++;
        for (LivingEntity target : AkumaAim.ahead(user, REACH, 0.5, INSTANCE.get())) {
            // Targets that hurtBurst reports as not damaged are skipped and get no bleed, stop or
            // particles.
            if (!AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, user, target,
                    AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                continue;
            }

            MobEffectInstance existing = target.m_21124_(ModEffects.BLEEDING.get());
            // Example: a target with 30 bleed ticks left gets 30 + 40 = 70; a target with no bleed
            // gets 40.
            int bleedTicks = (existing == null ? 0 : existing.m_19557_()) + BLEED_PER_BLOW;
            target.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), bleedTicks, 0, false, true), user);
            // Cancels the target's motion after the hit, holding it in front of the user for the
            // following blows.
            AbilityHelper.setDeltaMovement(target, 0.0, 0.0, 0.0);
            ParticleBursts.burst(level, MissingParticles.SPINO_CLAW, target.m_20185_(), target.m_20227_(0.6),
                    target.m_20189_(), 1, 0.2, 0.2, 0.2, 0.0);
            SpinoHelper.bleed(level, target);
        }
        // Pitch rises with each blow, 1.16 on the first and 1.46 on the sixth, and the sound plays
        // even when no target was hit.
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_12317_,
                SoundSource.PLAYERS, 0.8f, 1.1f + this.struck * 0.06f);
    }
}
