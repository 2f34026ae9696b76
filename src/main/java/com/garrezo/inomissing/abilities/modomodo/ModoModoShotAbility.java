/*
 * Fires the ranged form of the Modo Modo touch. When used on a server level, it builds a
 * ModoShotProjectile that carries the user and this ability, aims it from the user's facing at
 * SPEED, adds it to the level, then plays a sound, starts a short arm animation and starts the
 * cooldown. Unlike the touch, it has no can-use check and picks no target, so it can be fired at
 * nothing.
 */
package com.garrezo.inomissing.abilities.modomodo;

import com.garrezo.inomissing.entities.projectiles.ModoShotProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Throws a ball of pink energy, the first enemy it hits is sent back in years like with a touch.
 */
public class ModoModoShotAbility extends Ability {

    /**
     * Launch speed passed to the aiming call. A higher value makes the shot travel farther per
     * tick.
     */
    private static final float SPEED = 1.9f;
    /**
     * Longer than the touch's 60, which offsets hitting from range. The same value feeds the
     * tooltip and startCooldown.
     */
    private static final float COOLDOWN = 140;

    /**
     * Mobs use a projectile goal and only fire when their target is within 20.
     */
    public static final RegistryObject<AbilityCore<ModoModoShotAbility>> INSTANCE = MissingRegistry.registerAbility("modo_modo_shot",
            "Modo Modo Shot",
            (abilityId, abilityName) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user throws a ball of pink energy, the first enemy it hits is sent twelve years back like with a touch", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, ModoModoShotAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/modo_modo_shot.png"))
                        .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core)
                                .setMaxDistance(20.0f))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ModoModoShotAbility(AbilityCore<ModoModoShotAbility> parent) {
        super(parent);
        this.addComponents(this.animationComponent);
        // Only a use event is added, with no can-use check, so using the ability needs no target
        // in reach.
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Outside a server level nothing spawns and no cooldown starts.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        var shot = new ModoShotProjectile(MissingProjectiles.MODO_SHOT.get(), level, entity, this);
        // Aims along the user's two facing values at SPEED, with zeros for the other two
        // arguments, so the shot leaves straight along the user's facing.
        shot.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0f, SPEED, 0.0f);
        // The shot is aimed before it is added, so it enters the level already moving.
        level.m_7967_(shot);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12049_, SoundSource.PLAYERS, 0.8f, 1.6f);
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, 6);
        // The cooldown starts when the shot is fired, not when it hits, so a miss costs the full
        // 140.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
