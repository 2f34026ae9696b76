/*
 * Buffs the user's collared mobs with strength, speed and resistance for 20 seconds. pets picks
 * the collared mob in the user's line of sight, or failing that every collared mob within a
 * size-scaled radius. The use check and the use event both call pets, so the server recomputes the
 * targets at the moment of use. Particles and a pulse mark each buffed mob, and one sound,
 * animation and cooldown follow for the user.
 */
package com.garrezo.inomissing.abilities.petopeto;

import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class FullStrengthAbility extends Ability {

    /**
     * Line-of-sight distance for picking a single collared creature, also shown as the tooltip
     * range.
     */
    private static final float REACH = 20;
    /**
     * Base radius for the fallback search, scaled by SizeRule.reach before use.
     */
    private static final double NEAR = 12;
    private static final int TICKS = 400;
    private static final float COOLDOWN = 700;

    /**
     * These amplifiers are zero-based, so 1 means level II. Strength II adds 6 attack and Speed II
     * adds 40%, and Resistance at 0 means level I, which cuts 20%. The tooltip hardcodes 6, 40 and
     * 20, so changing an amplifier means changing those lines too.
     */
    private static final int STRENGTH = 1;
    private static final int SPEED = 1;
    private static final int RESISTANCE = 0;

    private static final Component STAT_ATTACK = MissingRegistry.stat("creature_attack_damage", "Creature Attack Damage");
    private static final Component STAT_SPEED = MissingRegistry.stat("creature_movement_speed", "Creature Movement Speed");
    private static final Component STAT_TAKEN = MissingRegistry.stat("creature_damage_taken", "Creature Damage Taken");

    public static final RegistryObject<AbilityCore<FullStrengthAbility>> INSTANCE = MissingRegistry.registerAbility("full_strength", "Full Strength", (name, display) -> {
        Component[] info = AbilityHelper.registerDescriptionText("inomissing", name,
                ImmutablePair.of("The user orders the collared creature they are looking at to its full strength, it hits harder, runs faster and takes less damage for a while. "
                        + "With none in sight, all the user's creatures nearby are ordered", null));
        return new AbilityCore.Builder<FullStrengthAbility>(name, display, AbilityCategory.DEVIL_FRUITS, FullStrengthAbility::new)
                .addDescriptionLine(info)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(TICKS),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        (entity, ability) -> new AbilityStat.Builder(STAT_ATTACK, 6).withSign("+").withBuff(true).build().getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_SPEED, 40).withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_TAKEN, 20).withSign("-").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/full_strength.png"))
                .addGoalWrapper(UseAbilityWrapperGoal::new)
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public FullStrengthAbility(AbilityCore<FullStrengthAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);
        // The client always passes; the server refuses with peto_needs_creature when pets finds no
        // mob.
        this.addCanUseCheck((entity, ability) -> entity.m_9236_().m_5776_() || !pets(entity).isEmpty() ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.peto_needs_creature")));
        this.addUseEvent(this::onUseEvent);
    }

    // The collared mob in sight, or else every collared mob near the user
    private static List<LivingEntity> pets(LivingEntity entity) {
        // A sighted target that is not a Mob, such as a collared player, is not returned alone;
        // the code falls through to the nearby search instead.
        LivingEntity sighted = PetoHelper.collaredInSight(entity, REACH);
        if (sighted instanceof Mob) {
            return List.of(sighted);
        }
        List<LivingEntity> near = new ArrayList<>();
        // The radius may scale with the user's size through SizeRule; the base is NEAR.
        double radius = SizeRule.reach(entity, INSTANCE.get(), NEAR);
        for (LivingEntity pet : PetoHelper.collared(entity)) {
            // Squared distances avoid a square root: with a radius of 12, a pet at squared
            // distance 144 is included and one at 145 is not. Non-Mob collared entities are always
            // skipped.
            if (pet instanceof Mob && pet.m_20280_(entity) <= radius * radius) {
                near.add(pet);
            }
        }
        return near;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // pets runs again here, so any pet that moved out of range after the check is not buffed.
        // If none remain, the sound, animation and cooldown still happen.
        for (LivingEntity pet : pets(entity)) {
            // Not ambient, with particles and icon visible, lasting TICKS.
            pet.m_7292_(new MobEffectInstance(MobEffects.f_19600_, TICKS, STRENGTH, false, true, true));
            pet.m_7292_(new MobEffectInstance(MobEffects.f_19596_, TICKS, SPEED, false, true, true));
            pet.m_7292_(new MobEffectInstance(MobEffects.f_19606_, TICKS, RESISTANCE, false, true, true));
            PetoHelper.pulse(pet);

            // Four particles at head height with a small horizontal spread and zero speed, sent
            // from the server so clients see them.
            level.m_8767_(ParticleTypes.f_123792_, pet.m_20185_(), pet.m_20186_() + pet.m_20206_(), pet.m_20189_(), 4, 0.3, 0.2, 0.3, 0d);
        }

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 1.2f, 0.6f);
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, 10);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
