/*
 * Adds a melee bite that runs on the wind-up-and-strike cycle inherited from WindUpStrikeAbility.
 * The superclass calls strike once, at STRIKE_TICK of a TICKS-long wind-up, and inForm decides
 * whether the user counts as transformed. On that tick, strike picks one target among the
 * strikable entities within REACH. It deals scaled damage to that target and applies poison only
 * when the hit lands.
 */
package com.garrezo.inomissing.abilities.toritorinue;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.Comparator;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * The nue's snake tail bites the nearest enemy in front <b>or behind</b> and
 * poisons it. Wind-up of 16 ticks with the strike at tick 8; the poison rides
 * the hit, so the bite is one cast. Cooldown 200.
 */
public class SnakeTailAbility extends WindUpStrikeAbility {

    public static final int TICKS = 16;
    /**
     * Derived from TICKS, so changing the wind-up length also moves the strike to its midpoint: 16
     * / 2 = 8.
     */
    public static final int STRIKE_TICK = TICKS / 2;
    private static final float REACH = 3.5F;
    private static final float DAMAGE = 18.0F;
    /**
     * Kept in ticks for the effect. The tooltip divides by 20, so 80 ticks shows as 4.0 seconds.
     */
    public static final int POISON_TICKS = 8 * 10;
    /**
     * 10 seconds times 20 ticks per second gives 200 ticks, used both for the tooltip and by the
     * superclass.
     */
    private static final float COOLDOWN = 10.0F * 20.0F;

    private static final Component STAT_POISON = MissingRegistry.stat("nue_snake_tail_poison", "Poison");

    /**
     * The tooltip values come from the same constants the strike uses, so changing DAMAGE, REACH
     * or POISON_TICKS also updates the description. Mobs get a CloseMelee goal that activates at
     * the bite's own REACH, so they only cast from inside striking distance.
     */
    public static final RegistryObject<AbilityCore<SnakeTailAbility>> INSTANCE = MissingRegistry.registerAbility("nue_snake_tail", "Snake Tail",
            (name, displayName) -> new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, SnakeTailAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                            Pair.of("The snake that is the user's tail bites the nearest enemy, in front or behind, and poisons it.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.AOE),
                            (entity, ability) -> new AbilityStat.Builder(STAT_POISON, (float) POISON_TICKS / 20.0F)
                                    .withUnit(Component.m_237113_(" seconds")).build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/nue_snake_tail.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((mob, ab) -> new OneShotGoals.CloseMelee<>(mob, ab).setActivationDistance(REACH))
                    .build("inomissing"));

    /**
     * Built with this ability as owner. It must also be registered through addComponents in the
     * constructor before hurtTarget is used.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public SnakeTailAbility(AbilityCore<SnakeTailAbility> core) {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        // continuousComponent is not declared here; it comes from the superclass and has to be
        // registered together with the damage component.
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        // Casting is refused unless NueHelper.EITHER_POINT passes.
        this.addCanUseCheck(NueHelper.EITHER_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        return NueHelper.inForm(entity);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // Gathers candidates around the user within REACH and drops any that AkumaAim.canStrike
        // rejects. It keeps the one closest to the user, then tries to hurt it. If no candidate is
        // found, or the hit is not dealt, nothing further happens to targets.
        AkumaAim.around(entity, REACH, INSTANCE.get()).stream()
                .filter(t -> AkumaAim.canStrike(entity, t, INSTANCE.get()))
                .min(Comparator.comparingDouble(t -> t.m_20280_(entity)))
                .filter(t -> this.dealDamageComponent.hurtTarget(entity, t, AkumaAbilityHelper.scaledDamage(DAMAGE)))
                .ifPresent(t -> {
                    // Amplifier 1 is the second poison level, lasting POISON_TICKS. The user is
                    // passed as the source of the effect.
                    t.m_147207_(new MobEffectInstance(MobEffects.f_19614_, POISON_TICKS, 1, false, true, true), entity);
                    BeastFx.hit(level, t, BeastFx.rgb(140, 210, 200));
                });
        // The bite sound plays on every strike, even when no target was found or damaged.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12098_, SoundSource.PLAYERS, 1.0F, 0.5F);
    }
}
