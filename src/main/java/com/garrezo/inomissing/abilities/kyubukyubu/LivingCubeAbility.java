/*
 * Defines the Living Cube ability: its registry entry builds the tooltip lines, icon and mob AI
 * goal, and each instance wires up an animation component, a can-use check, a use event and an
 * equip hook. Both the can-use check and the use event call the static target search with the same
 * predicate. When the level is a ServerLevel and a target is found, a use calls KyubuEvents.shut
 * with the cube health, applies KYUBU_CUBED for a duration picked by strong(), plays particles and
 * a sound, and starts the animation and the cooldown.
 */
package com.garrezo.inomissing.abilities.kyubukyubu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Living Cube: turns an enemy within reach that is not already cubed into a
 * cube. The cube breaks after taking enough damage; strong targets stay cubed
 * for a shorter time.
 */
public class LivingCubeAbility extends Ability {

    /**
     * Used in three places that must agree: the range tooltip, the mob goal's max distance and the
     * distance limit in target().
     */
    private static final float REACH = 5.0F;
    /**
     * Applied when strong() is false; at Minecraft's 20 ticks per second, 200 ticks is 10 seconds
     * against 4 seconds for STRONG_TICKS.
     */
    private static final int CUBE_TICKS = 200;  // longer on soft targets
    private static final int STRONG_TICKS = 80;
    /**
     * Passed to KyubuEvents.shut on each successful use and shown as the Cube Health stat, so
     * changing it changes both.
     */
    private static final float CUBE_HP = 20.0F;
    /**
     * Shown in the cooldown tooltip and passed to startCooldown only after a cube is actually
     * made.
     */
    private static final float COOLDOWN = 400.0F;

    private static final Component STAT_CUBE_HEALTH = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.cube_health", "Cube Health"));

    /**
     * target() reads INSTANCE.get() inside its predicate, so the registry entry must be resolved
     * before any targeting runs.
     */
    public static final RegistryObject<AbilityCore<LivingCubeAbility>> INSTANCE =
            MissingRegistry.registerAbility("living_cube", "Living Cube", (id, name) -> {
                Component[] details = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user turns the enemy they are looking at from up close"
                                + " into a cube, it can barely move and can no longer fight. The cube"
                                + " breaks after taking enough damage", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, LivingCubeAbility::new)
                        .addDescriptionLine(details)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                KyubuHelper.duration(STRONG_TICKS, CUBE_TICKS),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless(),
                                (player, core) -> new AbilityStat.Builder(STAT_CUBE_HEALTH, CUBE_HP)
                                        .build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/living_cube.png"))
                        .addGoalWrapper((mobEntity, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mobEntity, core)
                                .setMaxDistance(REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public LivingCubeAbility(AbilityCore<LivingCubeAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        // The target search runs only when m_5776_ is false; otherwise the check always succeeds,
        // so the failure message comes from that side alone.
        this.addCanUseCheck((player, ability) -> {
            if (!player.m_9236_().m_5776_() && target(player) == null) {
                return Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
            }
            return Result.success();
        });
        this.addUseEvent(this::onUseEvent);
        // Only non-player users get setOGCD; players keep the default.
        this.addEquipEvent((entity, ability) -> {
            if (!(entity instanceof Player)) {
                this.setOGCD();
            }
        });
    }

    /**
     * Mobs only ever consider their current attack target, which must be within REACH, pass
     * m_142582_ and pass the predicate; if it fails, null is returned with no fallback search.
     * Other users get the first entity found by firstInSight within REACH.
     */
    @Nullable
    private static LivingEntity target(LivingEntity user) {
        // Excluding entities that already have KYUBU_CUBED means a use never refreshes or stacks
        // the effect on a cubed target.
        Predicate<LivingEntity> canCube = e -> !e.m_21023_(MissingEffects.KYUBU_CUBED.get())
                && AkumaAim.mayFight(user, e, INSTANCE.get());
        if (user instanceof Mob mob) {
            LivingEntity attackTarget = mob.m_5448_();
            if (attackTarget != null && mob.m_20270_(attackTarget) <= REACH
                    && mob.m_142582_(attackTarget) && canCube.test(attackTarget)) {
                return attackTarget;
            }
            return null;
        }
        return AkumaTargeting.firstInSight(user, REACH, canCube);
    }

    /** Strong targets stay cubed for a shorter time. */
    private static boolean strong(LivingEntity target) {
        return StrongBodies.is(target);
    }

    /**
     * The target is searched again rather than reused from the can-use check, so if it is gone or
     * no longer valid, nothing happens and no cooldown starts.
     */
    private void onUseEvent(LivingEntity user, IAbility ability) {
        LivingEntity target = target(user);
        if (user.m_9236_() instanceof ServerLevel level && target != null) {
            target.m_8127_();
            KyubuEvents.shut(target, CUBE_HP);
            // Example: a target for which StrongBodies.is returns true gets 80 ticks; any other
            // gets 200.
            target.m_7292_(new MobEffectInstance(MissingEffects.KYUBU_CUBED.get(),
                    strong(target) ? STRONG_TICKS : CUBE_TICKS, 0, false, false, true));
            // The burst is centered at half of m_20206_ above m_20186_ and spread by the same
            // sizes; for m_20205_ 0.6 and m_20206_ 1.8 that gives a center 0.9 up and spreads of
            // 0.24, 0.54 and 0.24.
            level.m_8767_(ParticleTypes.f_123759_, target.m_20185_(),
                    target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(), 20,
                    target.m_20205_() * 0.4, target.m_20206_() * 0.3, target.m_20205_() * 0.4, 0.04);
            // Unlike the burst above, this one uses a fixed 0.5 offset and spread, whatever the
            // target's size.
            ParticleBursts.burst(level, MissingParticles.KYUBU_SHARD, target.m_20185_(),
                    target.m_20186_() + 0.5, target.m_20189_(), 8, 0.4, 0.4, 0.4, 0.05);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12447_, SoundSource.PLAYERS,
                    1.0F, 1.5F);
            // The animation and cooldown start only inside the success branch, after the effect is
            // applied.
            this.animationComponent.start(user, MissingAnimations.KYUBU_LIVING_CUBE, 8);
            this.cooldownComponent.startCooldown(user, COOLDOWN);
        }
    }
}
