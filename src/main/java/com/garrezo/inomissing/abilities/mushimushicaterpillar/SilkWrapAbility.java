/*
 * Lets a caterpillar-form user lock the enemy in front in place by applying two timed effects at
 * once. The length depends on whether the target was silk-slowed and whether the user is awakened.
 * A press either wraps at once for an awakened user or starts a CAST-long charge whose end event,
 * onCast, does the wrap. wrapInFront is shared by both paths and reports whether anyone was
 * wrapped, so the charged path can shorten the cooldown on a miss. chargeGuard watches
 * chargeComponent so that a charge ending early gets only a partial cooldown, and the static wrap
 * method holds the effect pair.
 */
package com.garrezo.inomissing.abilities.mushimushicaterpillar;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Caterpillar, click - after a short charge, wraps the enemy in front in silk. While
 * wrapped it can't move (MOVEMENT_BLOCKED plus a silk-wrapped effect). A target the
 * caterpillar's silk has slowed stays wrapped longer. Awakened users skip the charge
 * and wrap at once.
 */
public class SilkWrapAbility extends Ability
{
    /**
     * Charge length passed to startCharging; the tooltip pairs it with a charge of 0 for awakened
     * users, who skip the charge.
     */
    public static final int CAST = 15;
    public static final float REACH = 3.0F;
    // base wrap lengths, in ticks
    public static final int WRAP = 60;               // unslowed target
    public static final int WRAP_SLOWED = 80;        // silk-slowed target
    // awakened wrap lengths, in ticks
    public static final int WRAP_AWAKENED = 100;                 // unslowed target
    public static final int WRAP_SLOWED_AWAKENED = 120;          // silk-slowed target
    /**
     * Full cooldown, started after any awakened wrap whether it hit or not, and after a completed
     * charge that hit; a completed charge that misses gets 100.0F instead.
     */
    public static final float COOLDOWN = 400.0F;

    /**
     * Tooltip labels; the stats below divide the tick lengths by 20 to show seconds, e.g. WRAP 60
     * shows as 3 s and WRAP_SLOWED_AWAKENED 120 as 6 s.
     */
    private static final Component STAT_WRAP = MissingRegistry.stat("silk_wrap_time", "Wrapped For");
    private static final Component STAT_WRAP_SLOWED = MissingRegistry.stat("silk_wrap_slowed",
            "Wrapped For, Slowed by Silk");

    /**
     * NPC mobs use the ability through a CloseMelee goal that activates within REACH, the same
     * distance wrapInFront searches.
     */
    public static final RegistryObject<AbilityCore<SilkWrapAbility>> INSTANCE = MissingRegistry
            .registerAbility("caterpillar_silk_wrap", "Silk Wrap",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SilkWrapAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    Pair.of("While a caterpillar-man, the user spins silk round the enemy in front. "
                                            + "Wrapped, it can neither move, strike nor use an ability for a few "
                                            + "seconds, longer if the user's silk had slowed it.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    Awakened.either(ChargeComponent.getTooltip(CAST),
                                            ChargeComponent.getTooltip(0)),
                                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                    Awakened.stat(STAT_WRAP, WRAP / 20F, WRAP_AWAKENED / 20F, Component.m_237113_("s")),
                                    Awakened.stat(STAT_WRAP_SLOWED, WRAP_SLOWED / 20F,
                                            WRAP_SLOWED_AWAKENED / 20F, Component.m_237113_("s")))
                            .setIcon(new ResourceLocation("inomissing",
                                    "textures/abilities/caterpillar_silk_wrap.png"))
                            .addGoalWrapper((mob, core) -> new OneShotGoals
                                    .CloseMelee<SilkWrapAbility>(mob, core).setActivationDistance(REACH))
                            .build("inomissing"));

    /**
     * The charge's end event runs onCast, so for unawakened users the wrap happens when the charge
     * ends, not when the press starts it.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this).addEndEvent(this::onCast);
    /**
     * Reads chargeComponent's state so that onCast can tell a finished charge from one that ended
     * early.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(chargeComponent);

    public SilkWrapAbility(AbilityCore<SilkWrapAbility> core)
    {
        super(core);
        this.addComponents(chargeComponent);
        // Use is refused unless HEAVY_POINT passes; wrapInFront checks CaterpillarHelper.isHeavy
        // again at wrap time, which for a charged use is CAST ticks after this check.
        this.addCanUseCheck(CaterpillarHelper.HEAVY_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A press during a charge is ignored, so the charge is neither restarted nor started
        // twice.
        if (this.chargeComponent.isCharging())
        {
            return;
        }
        if (Awakened.isAwakened(entity))
        {
            this.wrapInFront(entity);  // no charge when awakened
            // This path ignores wrapInFront's result, so an awakened miss still costs the full
            // COOLDOWN.
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
            return;
        }
        this.chargeComponent.startCharging(entity, CAST);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12432_, SoundSource.PLAYERS, 0.6F, 1.8F);
    }

    private void onCast(LivingEntity entity, IAbility ability)
    {
        // A charge that ended before completing wraps nothing; chargeGuard scales COOLDOWN down
        // for it.
        if (!this.chargeGuard.completed())
        {
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }
        // Stops any cooldown already running, so the one chosen from the wrap result below is the
        // one that applies.
        this.cooldownComponent.stopCooldown(entity);
        // a miss only costs a short cooldown
        this.cooldownComponent.startCooldown(entity, this.wrapInFront(entity) ? COOLDOWN : 100.0F);
    }

    private boolean wrapInFront(LivingEntity entity)
    {
        // When entity.m_9236_().m_5776_() holds, no target is sought and true is returned, so on
        // that side onCast starts the full COOLDOWN.
        if (entity.m_9236_().m_5776_())
        {
            return true;
        }
        // A single target from AkumaAim.inSight within REACH is wrapped; null means nobody is
        // there, and the result is false.
        LivingEntity target = AkumaAim.inSight(entity, REACH, this.getCore());
        if (target != null && CaterpillarHelper.isHeavy(entity))
        {
            // The length comes from two choices, silk-slowed or not and then awakened or not; e.g.
            // an unawakened user wrapping a silk-slowed target applies WRAP_SLOWED, 80 ticks.
            wrap(entity, target, CaterpillarSilk.wasSlowed(target)
                    ? Awakened.pick(entity, WRAP_SLOWED, WRAP_SLOWED_AWAKENED)
                    : Awakened.pick(entity, WRAP, WRAP_AWAKENED));
            entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 1.2F, 0.8F);
            return true;
        }
        return false;
    }

    /**
     * Public and static, so it needs no ability instance. Both effects get the same duration so
     * that the lock and its icon end together. Per the MobEffectInstance flags, both are amplifier
     * 0, not ambient and without particles, and only the silk effect shows an icon.
     */
    public static void wrap(LivingEntity entity, LivingEntity target, int duration)
    {
        // the visible silk-wrapped effect, plus the actual movement lock
        target.m_147207_(new MobEffectInstance(MissingEffects.SILK_WRAPPED.get(), duration, 0, false, false, true), entity);
        target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), duration, 0, false, false, false), entity);
        CaterpillarFx.wrap(target);
    }
}
