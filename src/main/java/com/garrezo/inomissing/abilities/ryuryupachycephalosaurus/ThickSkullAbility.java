/*
 * Passive with no per-instance behaviour; its work is done by static helpers that other abilities
 * call. has() requires a pachycephalosaurus form and the unlocked ability. stun() uses has() to
 * gate a 30-tick dizzy effect, which Skull Barrage applies on its last blow. isCharging() reports
 * whether the equipped Ul Zugan or Wall Breaker is continuous.
 */
package com.garrezo.inomissing.abilities.ryuryupachycephalosaurus;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Passive: the user's headbutts stun their targets, and the user counts as
 * charging while Ul Zugan or Wall Breaker is active.
 */
public class ThickSkullAbility extends PassiveAbility {
    /**
     * 30 ticks is 1.5 seconds at 20 ticks per second, the figure hardcoded in the stun stat
     * tooltip below. Change both together.
     */
    public static final int STUN_TICKS = 30;

    /**
     * Label for the stun stat line shown in the description.
     */
    private static final Component STAT_STUN = MissingRegistry.stat("thick_skull_stun", "Stun");

    /**
     * The stat line is built each time the tooltip is requested, and both the heavy and walk
     * morphs are listed as required.
     */
    public static final RegistryObject<AbilityCore<ThickSkullAbility>> INSTANCE = MissingRegistry.registerAbility("thick_skull", "Thick Skull",
            (registryName, displayName) -> new AbilityCore.Builder<>(registryName, displayName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, ThickSkullAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", registryName,
                            new Pair[]{ImmutablePair.of("The user's headbutts stun the enemies they hit, and the user can't be pushed back or stunned while charging.", null)}))
                    .addDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            (entity, ability) -> new AbilityStat.Builder(STAT_STUN, 1.5F)
                                    .withUnit(Component.m_237113_("s"))
                                    .build().getStatDescription(),
                            AbilityTooltipsHelper.getRequiredMorphTooltip(new RegistryObject[]{MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_HEAVY, MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_WALK})
                    )
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/thick_skull.png"))
                    .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                    .build("inomissing"));

    public ThickSkullAbility(AbilityCore<ThickSkullAbility> core) {
        super(core);
    }

    /** Whether the entity is in a pachycephalosaurus form and has unlocked this ability. */
    public static boolean has(LivingEntity entity) {
        // The form is tested first, so the ability data is looked up only for a
        // pachycephalosaurus. An entity without ability data yields false.
        return PachyHelper.isPachy(entity) && AbilityCapability.get(entity).map(
                data -> data.hasUnlockedAbility(INSTANCE.get())).orElse(false);
    }

    /** Makes the target dizzy if the attacker has this ability. */
    public static void stun(LivingEntity entity, LivingEntity target) {
        // Does nothing unless the attacker passes has(). The target's own state is not checked.
        if (has(entity)) {
            // Applies dizzy for STUN_TICKS at amplifier 0, not ambient, with particles hidden and
            // the icon shown. The attacker is recorded as the source of the effect.
            target.m_147207_(new MobEffectInstance(ModEffects.DIZZY.get(), STUN_TICKS, 0, false, false, true), entity);
        }
    }

    /** Whether Ul Zugan or Wall Breaker is currently active. */
    public static boolean isCharging(LivingEntity entity) {
        return AbilityCapability.get(entity).map(data -> {
            // getEquippedAbility yields null when the ability is not equipped, and the null checks
            // below turn that case into false.
            UlZuganAbility zugan = data.getEquippedAbility(UlZuganAbility.INSTANCE.get());
            WallBreakerAbility wall = data.getEquippedAbility(WallBreakerAbility.INSTANCE.get());
            // Either ability being continuous is enough. Without ability data, the result is
            // false.
            return zugan != null && zugan.isContinuous()
                    || wall != null && wall.isContinuous();
        }).orElse(false);
    }
}
