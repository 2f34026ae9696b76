/*
 * Runs a five-blow melee combo over a 20-tick continuous run. Use resets the blow counter and
 * starts continuity. On each tick the server side checks koala form, then lands the next blow once
 * the run time reaches that blow's threshold. Every blow hurts each entity that AkumaAim.ahead
 * returns within REACH; ordinary blows zero the target's motion, and the fifth shoves the target
 * along the user's facing. The run's end event starts the cooldown, and the static phase method
 * reads the same run time through AbilityProgress to place callers within the current BEAT.
 */
package com.garrezo.inomissing.abilities.yutaiyutaikoala;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Jailer Beating: five blows at the enemies in front of the user, four
 * ticks apart; the last one throws them back. Only works in koala form.
 */
public class JailerBeatingAbility extends Ability {

    /**
     * BLOWS, BEAT and TICKS must fit together: blow k waits for run time k*BEAT-1, so the fifth
     * needs 5*4-1 = 19, and TICKS 20 leaves room for it.
     */
    public static final int BLOWS = 5;
    public static final int BEAT = 4;            // ticks between blows
    public static final int TICKS = 20;

    /**
     * The tooltip shows the scaled per-blow damage and the scaled total of BLOWS*DAMAGE, which is
     * 15 before scaling.
     */
    private static final float DAMAGE = 3F;
    private static final float REACH = 2.5F;
    private static final float COOLDOWN = 240F; // 12 s

    public static final RegistryObject<AbilityCore<JailerBeatingAbility>> INSTANCE = MissingRegistry.registerAbility("jailer_beating", "Jailer Beating",
            (entry, properties) -> new AbilityCore.Builder<>(entry, properties, AbilityCategory.DEVIL_FRUITS, JailerBeatingAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", entry, Pair.of("The user batters the enemies "
                            + "in front of them with a string of blows, the last one throws them back.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage((float)BLOWS * DAMAGE)),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/jailer_beating.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                    .build("inomissing"));

    // Progress through the current blow, 0 to 1, or -1 when the ability isn't running.
    public static float phase(LivingEntity entity, float partialTicks) {
        // Example: t = 6.5 gives 6.5 % 4 = 2.5, then 2.5 / 4 = 0.625, past the middle of the
        // second beat; a negative time maps to -1.
        float t = AbilityProgress.continueTime(entity, INSTANCE.get(), partialTicks);
        return t < 0F ? -1F : (t % BEAT) / BEAT;
    }

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Blows landed in the current run; onUseEvent resets it and onTick uses it for the next
     * threshold and to detect the finisher.
     */
    private int struck;

    public JailerBeatingAbility(AbilityCore<JailerBeatingAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(KoalaHelper.ANY_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous())
            return;

        // Reset before continuity starts, so a new run never inherits the count from a finished
        // one.
        this.struck = 0;
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Only acts on a ServerLevel, and returns early when the entity check on the user fails.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        // Leaving koala form mid-combo stops the run at once, so the remaining blows never land.
        if (!KoalaHelper.isKoala(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // After the finisher, the rest of the run idles until continuity ends.
        if (this.struck >= BLOWS)
            return;

        // One blow per BEAT ticks.
        if (this.continuousComponent.getContinueTime() < (this.struck + 1) * BEAT - 1)
            return;

        this.struck++;
        boolean finisher = this.struck == BLOWS;

        for (LivingEntity target : AkumaAim.ahead(entity, REACH, 0.4D, INSTANCE.get())) {
            // hurtBurst reports whether the hit landed; a target it was not applied to gets no
            // motion change and no hit effect.
            boolean hurt = AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));
            if (!hurt)
                continue;
            // Non-final blows hold targets in place so they stay within reach for the next beat;
            // the finisher pushes them along the facing direction with 0.8 and 0.3.
            if (finisher)
                AkumaMotion.shoveAlong(target, AkumaAim.facing(entity), 0.8D, 0.3D);
            else
                AbilityHelper.setDeltaMovement(target, 0D, 0D, 0D);
            BeastFx.hit(level, target, BeastFx.WHITE);
        }

        // The finisher plays louder and lower; earlier blows rise in pitch from 1.05 to 1.20 over
        // blows 1 to 4.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS,
                finisher ? 1F : 0.5F, finisher ? 0.7F : 1F + this.struck * 0.05F);
    }

}
