/*
 * Turns a toggle press into a timed buff. The use event starts or stops a continuous phase of
 * HOLD, and the continuous component's start and end hooks carry all the effects. On start, the
 * entity takes the MOCHI_KAKU morph, plays the KAKU_MOCHI animation and gets the punch modifiers
 * set up in the constructor; in a server level it also gets mochi lumps and a sound. On end, the
 * morph and modifiers come off and the inherited cooldown begins. The static press method lets
 * other code read how far the pressing has got, using the entity's equipped instance.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Kaku Mochi: the user presses their forearms into square blocks of hardened
 * mochi, adding to their punch damage while it is held.
 * <p>
 * Needs Armament Haki hardening unlocked.
 */
public class KakuMochiAbility extends Ability
{
    /**
     * Passed to the inherited cooldown component in onEnd, so the wait starts when the continuous
     * phase ends rather than at the press; it is also shown in the advanced tooltip.
     */
    private static final float COOLDOWN = 400;
    /**
     * Cost handed both to HakiCost.perTick in the constructor and to its per-tick tooltip, so the
     * two stay in step.
     */
    private static final int HAKI = 1;

    /**
     * Length requested from startContinuity on each use; a second press before it runs out ends
     * the phase early through onUseEvent.
     */
    private static final int HOLD = 300;
    /**
     * Punch bonus set on the stats component in the constructor and shown in the tooltip, cast to
     * float, with a plus sign as a buff.
     */
    private static final double PUNCH = 8.0D;
    /** Ticks to press the limbs in fully; past this the punch stays maxed. */
    private static final float PRESSED = 10;

    private static final Component STAT_PUNCH = MissingRegistry.stat("mochi_kaku_punch", "Fist Damage");

    public static final RegistryObject<AbilityCore<KakuMochiAbility>> INSTANCE = MissingRegistry.registerAbility("mochi_kaku", "Kaku Mochi", (abilityId, builder) ->
    {
        var desc = AbilityHelper.registerDescriptionText("inomissing", abilityId, ImmutablePair.of(
                "The user presses their forearms into square blocks of hardened mochi. Their punches hit far harder for a while. "
                        + "Needs Armament Haki hardening unlocked", null));
        // Unlocking depends on MochiHelper.afterHardening, and ActiveBuffAbilityWrapperGoal is
        // attached as the ability's goal wrapper.
        return new AbilityCore.Builder<KakuMochiAbility>(abilityId, builder, AbilityCategory.DEVIL_FRUITS, KakuMochiAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        HakiCost.tooltipPerTick(HAKI),
                        ContinuousComponent.getTooltip(HOLD),
                        AkumaSourceTooltip.iconless(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_PUNCH, (float)PUNCH).withSign("+").withBuff(true).build().getStatDescription())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_kaku.png"))
                .setUnlockCheck(MochiHelper.afterHardening())
                .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                .build("inomissing");
    });

    /**
     * All effects live in the start and end hooks; onUseEvent only toggles continuity.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addEndEvent(this::onEnd);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    private final MorphComponent morphComponent = new MorphComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KakuMochiAbility(AbilityCore<KakuMochiAbility> core)
    {
        super(core);
        // Adds MochiHelper.hardenedForNpc as an extra check on whether the ability can be used.
        this.addCanUseCheck(MochiHelper::hardenedForNpc);
        // Configures the stats component with the PUNCH bonus once per instance; it takes effect
        // only when onStart calls applyModifiers, and onEnd's removeModifiers must stay paired
        // with it.
        MorphStats.on(this.statsComponent, INSTANCE, "Kaku Mochi").punch(PUNCH);
        this.addComponents(this.continuousComponent, this.statsComponent, this.morphComponent, this.animationComponent);
        // Charges HAKI per tick, matching the per-tick tooltip line.
        HakiCost.perTick(this, HAKI);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * How far the arms are pressed in, from 0 to 1, rising over {@code PRESSED}
     * ticks while the ability is active; 1 when it is not.
     */
    public static float press(LivingEntity entity)
    {
        // Looks the ability up through the entity's capability; with no capability or no equipped
        // Kaku Mochi the result is null.
        KakuMochiAbility ability = AbilityCapability.get(entity)
                .map(data -> (KakuMochiAbility)data.getEquippedAbility(INSTANCE.get())).orElse(null);
        // Example: 5 ticks into the phase gives 5 / 10 = 0.5, and 20 ticks gives min(1, 2) = 1;
        // with no equipped ability or no active phase it returns 1, the fully pressed value.
        return ability != null && ability.continuousComponent.isContinuous()
                ? Math.min(1F, ability.continuousComponent.getContinueTime() / PRESSED) : 1F;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Works as a toggle: a press while active stops the phase, otherwise it starts one of HOLD
        // length.
        if (this.continuousComponent.isContinuous())
            this.continuousComponent.stopContinuity(entity);
        else
            this.continuousComponent.startContinuity(entity, HOLD);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // The morph, animation and stat modifiers apply wherever the start hook runs; only the
        // lumps and sound below are limited to a server level.
        this.morphComponent.startMorph(entity, MissingMorphs.MOCHI_KAKU.get());
        this.animationComponent.start(entity, MissingAnimations.KAKU_MOCHI, 14);
        this.statsComponent.applyModifiers(entity);
        if (entity.m_9236_() instanceof ServerLevel level)
        {
            // Spawns lumps at m_20182_() raised along y by 0.6 times m_20206_(), passing 16 and
            // 0.4 through to MochiHelper.lumps.
            MochiHelper.lumps(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0), 16, 0.4);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12391_, SoundSource.PLAYERS, 1.4F, 0.6F);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        this.morphComponent.stopMorph(entity);
        this.statsComponent.removeModifiers(entity);
        // The cooldown starts here, at the end of the phase, so it runs however the phase ends.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
