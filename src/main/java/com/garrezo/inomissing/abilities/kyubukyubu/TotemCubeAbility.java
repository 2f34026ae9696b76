/*
 * Defines the Totem Cube ability, which can only act on an enemy that already carries KYUBU_CUBED
 * and has ground found by AkumaAim.groundUnder within GROUND_REACH. The can-use check and the use
 * event share one static target search, which for mobs tests only the attack target. On use in a
 * ServerLevel, the ground point is looked up again, a block state is picked from below it, and a
 * KyubuTotemEntity is spawned with the user, target, core and damage. The sound, animation and
 * cooldown follow only after that spawn.
 */
package com.garrezo.inomissing.abilities.kyubukyubu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.KyubuTotemEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Totem Cube: needs a cubed enemy within reach with ground close below it.
 * Spawns a totem of cubes under the target that lifts it up and drops it.
 */
public class TotemCubeAbility extends Ability {

    /**
     * Must match the mob goal's max distance and the LINE range tooltip; it is more than twice
     * Living Cube's reach of 5.
     */
    private static final float REACH = 12.0F;
    /**
     * Used twice, in the targeting predicate and again in onUseEvent; both calls must use the same
     * value or a target could pass the check yet find no ground on use.
     */
    private static final double GROUND_REACH = 2.5;
    /**
     * The raw value goes to the totem entity, while the tooltip shows
     * AkumaAbilityHelper.scaledDamage(DAMAGE).
     */
    private static final float DAMAGE = 20.0F;
    private static final float COOLDOWN = 360.0F;

    /**
     * INSTANCE.get() is read inside target(), so the registry entry must be resolved before
     * targeting.
     */
    public static final RegistryObject<AbilityCore<TotemCubeAbility>> INSTANCE =
            MissingRegistry.registerAbility("totem_cube", "Totem Cube", (id, name) -> {
                Component[] details = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("Needs an enemy turned into a cube with Living Cube. The"
                                + " user lifts it on top of a stack of cubes, then knocks the"
                                + " bottom cube away and the enemy falls", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TotemCubeAbility::new)
                        .addDescriptionLine(details)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/totem_cube.png"))
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .setSourceType(SourceType.BLUNT)
                        .addGoalWrapper((mobEntity, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mobEntity, core)
                                .setMaxDistance(REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public TotemCubeAbility(AbilityCore<TotemCubeAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        // Unlike Living Cube, setOGCD is called here for every user, players included.
        this.setOGCD();
        this.addCanUseCheck((player, ability) -> {
            if (!player.m_9236_().m_5776_() && target(player) == null) {
                return Result.fail(Component.m_237115_("ability.inomissing.needs_cubed_target"));
            }
            return Result.success();
        });
        this.addUseEvent(this::onUseEvent);
    }

    @Nullable
    private static LivingEntity target(LivingEntity user) {
        // Requiring KYUBU_CUBED makes this ability depend on Living Cube having landed first; once
        // that effect ends, the target no longer qualifies.
        Predicate<LivingEntity> canStack = e -> e.m_21023_(MissingEffects.KYUBU_CUBED.get())
                && AkumaAim.mayFight(user, e, INSTANCE.get())
                && AkumaAim.groundUnder(e, e.m_20182_(), GROUND_REACH) != null;
        // The mob branch mirrors Living Cube: only the current attack target is tested, with a
        // null result and no fallback search when it fails.
        if (user instanceof Mob mob) {
            LivingEntity attackTarget = mob.m_5448_();
            if (attackTarget != null && mob.m_20270_(attackTarget) <= REACH
                    && mob.m_142582_(attackTarget) && canStack.test(attackTarget)) {
                return attackTarget;
            }
            return null;
        }
        return AkumaTargeting.firstInSight(user, REACH, canStack);
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        LivingEntity target = target(user);
        if (user.m_9236_() instanceof ServerLevel level && target != null) {
            // The ground point is recomputed because the position may differ from the can-use
            // check; a null result returns before any spawn, sound or cooldown.
            Vec3 groundPos = AkumaAim.groundUnder(target, target.m_20182_(), GROUND_REACH);
            if (groundPos == null) {
                return;
            }
            // Block under the ground point; stone if it is air, a block entity or holds fluid.
            BlockState shard = level.m_8055_(BlockPos.m_274446_(groundPos).m_7495_());
            // The chosen state, original or replaced, is handed to the totem entity.
            if (shard.m_60795_() || shard.m_155947_() || !shard.m_60819_().m_76178_()) {
                shard = Blocks.f_50069_.m_49966_();
            }
            target.m_8127_();
            // The entity receives everything it needs (ground point, block state, user, target,
            // core and unscaled DAMAGE); no further damage is dealt in this method.
            level.m_7967_(new KyubuTotemEntity(MissingProjectiles.KYUBU_TOTEM.get(), level,
                    groundPos, shard, user, target, this.getCore(), DAMAGE));
            // Same sound event as Living Cube, but louder (1.3) and lower in pitch (0.6 against
            // 1.5).
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12447_, SoundSource.PLAYERS,
                    1.3F, 0.6F);
            // The 26-tick animation is started on the user, followed by the cooldown, so the
            // cooldown begins only when a totem was spawned.
            this.animationComponent.start(user, MissingAnimations.KYUBU_TOTEM_CUBE, 26);
            this.cooldownComponent.startCooldown(user, COOLDOWN);
        }
    }
}
