/*
 * Runs a two-press ability. The first use gathers up to four fightable entities around an aimed
 * spot, spawns a FuwaHelixEntity on each, and starts a continuous phase. A second use during that
 * phase asks each helix that is still alive to drop its boulder. The helixes list is the state
 * shared by the use, tick and end handlers. onTick ends the phase once no helix is alive, and for
 * non-player users it drops boulders by itself. onEnd empties the list and only then starts the
 * cooldown.
 */
package com.garrezo.inomissing.abilities.fuwafuwa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.FuwaHelixEntity;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Chimaki: buries up to four enemies around the spot the user looks at
 * in a spiral of earth. Using the ability again drops a boulder on each
 * of them.
 */
public class ChimakiAbility extends Ability {

    /**
     * Serves three purposes: the sight range when picking the centre, the distance of the fallback
     * aim point, and the distance at which the mob goal activates.
     */
    private static final float REACH = 20f;
    /**
     * The search box is grown by RADIUS on every side, and a squared-distance test then cuts off
     * its corners. A target offset by (3, 3, 0) lies inside the box, but its distance squared is
     * 18, which is more than 16, so it is skipped.
     */
    private static final float RADIUS = 4f;
    /**
     * Applied after sorting by distance to the centre, so the closest four are kept. The
     * description text also reads this value.
     */
    private static final int MAX_TARGETS = 4;
    /** Damage for seizing a player in a pillar. */
    private static final float SEIZE_DAMAGE = 10f;
    /** Boulder damage. */
    private static final float BOULDER_DAMAGE = 30f;
    /**
     * Started only from onEnd, so the cooldown counts from the end of the hold, not from the first
     * press.
     */
    private static final float COOLDOWN = 400f;
    /** Hold time shown in the tooltip, in ticks. */
    private static final int HOLD = 90;
    // base depth searched for ground under a target, scaled by the user's size.
    private static final int GROUND_REACH = 2;

    /**
     * The description concatenates MAX_TARGETS, so its text follows that constant. The tooltip
     * shows the damages run through scaledDamage, while the helix is built with the raw constants.
     */
    public static final RegistryObject<AbilityCore<ChimakiAbility>> INSTANCE = MissingRegistry.registerAbility("chimaki", "Shishi Odoshi: Chimaki",
            (name, displayName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("The ground where the user is looking at buries up to "
                                + MAX_TARGETS + " enemies into a spiral of earth, they can't move, attack or use abilities."
                                + " On snow the enemies are also frozen.", null),
                        ImmutablePair.of("Use the ability again to drop a boulder on each buried enemy", null),
                        ImmutablePair.of("A player let go by Chimaki or Zanpa can't be caught by any of them for 5 seconds", null));

                // The goal wrapper lets mobs use this ability as a close-melee one-shot once they
                // are within REACH of their target.
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, ChimakiAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SEIZE_DAMAGE),
                                        AkumaAbilityHelper.scaledDamage(BOULDER_DAMAGE)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/chimaki.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, tracks) -> new OneShotGoals.CloseMelee<>(mob, tracks)
                                .setActivationDistance(REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;
    private final ContinuousComponent continuousComponent;

    /** The pillars seized on the last activation, so the second press can drop them. */
    private final List<FuwaHelixEntity> helixes = new ArrayList<>();

    /**
     * The continuous component calls onTick on every tick and onEnd when the phase stops. The
     * can-use check runs before onUseEvent, so a first press with nothing to seize never reaches
     * it.
     */
    public ChimakiAbility(AbilityCore<ChimakiAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);

        this.addComponents(this.animationComponent, this.continuousComponent);
        this.addCanUseCheck(this::hasTargets);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Centres on a fightable entity in sight within REACH if there is one. Otherwise it centres on
     * the point REACH ahead of the user's aim.
     */
    private static Vec3 centre(LivingEntity entity) {
        LivingEntity sighted = NpcTargets.inSight(entity, REACH,
                live -> AkumaAim.mayFight(entity, live, INSTANCE.get()));
        return sighted != null ? sighted.m_20182_() : AkumaTargeting.aimPoint(entity, REACH);
    }

    /** The enemies this would seize, closest to the aimed spot first. */
    private static List<LivingEntity> targets(LivingEntity entity) {
        // Each candidate must pass every filter in turn: it may be fought, it was not held within
        // the last 100 ticks, it is within the true radius, it has a clear line from the spot, it
        // has ground under it within a size-scaled depth, and it is not in a protected area.
        Vec3 centre = centre(entity);
        return entity.m_9236_().m_6443_(LivingEntity.class,
                        new AABB(centre, centre).m_82400_(RADIUS),
                        live -> AkumaAim.mayFight(entity, live, INSTANCE.get())
                                && !FuwaHelper.heldLately(live) // a player owes a 5s reprieve after being caught
                                && live.m_20182_().m_82557_(centre) <= RADIUS * RADIUS
                                && inSight(centre, live) // a clear line from the spot to them
                                && !Double.isNaN(FuwaLionEntity.groundAt( // need ground right under them
                                        live.m_9236_(), live.m_20185_(), live.m_20186_(), live.m_20189_(),
                                        1,
                                        (int) Math.ceil(SizeRule.reach(entity, INSTANCE.get(), GROUND_REACH))))
                                && AkumaProtection.canUseAbilityAt(live, INSTANCE.get())).stream()
                .sorted(Comparator.comparingDouble(live -> live.m_20182_().m_82557_(centre))) // closest to the spot go first
                .limit(MAX_TARGETS).toList();
    }

    /**
     * A target less than one block from the centre counts as seen without any ray. Otherwise a ray
     * runs from one block above the centre to the target's eyes. It tests block colliders only and
     * ignores fluids, and any block hit fails the check.
     */
    private static boolean inSight(Vec3 centre, LivingEntity live) {
        if (live.m_20182_().m_82557_(centre) < 1d) {
            return true;
        }
        BlockHitResult hit = live.m_9236_().m_45547_(new ClipContext(centre.m_82520_(0d, 1d, 0d), live.m_146892_(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, live));

        return hit.m_6662_() == HitResult.Type.MISS;
    }

    /** Whether the block at or under the target counts as snow for freezing. */
    private static boolean onSnow(LivingEntity entity) {
        Level level = entity.m_9236_();
        BlockPos[] positions = {entity.m_20183_(), entity.m_20097_()};
        for (BlockPos pos : positions) {
            BlockState state = level.m_8055_(pos);
            if (state.m_204336_(BlockTags.f_144279_)
                    || state.m_60713_(Blocks.f_50126_)
                    || state.m_60713_(Blocks.f_50354_)
                    || state.m_60713_(Blocks.f_50568_)) {
                return true;
            }
        }

        return false;
    }

    /**
     * While the phase runs, the check always succeeds, so the second press works even if no target
     * is in range any more.
     */
    private Result hasTargets(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous() || !targets(entity).isEmpty()) {
            return Result.success();
        }

        return Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // second press: drop a boulder on every held target.
        if (this.continuousComponent.isContinuous()) {
            if (entity.m_9236_() instanceof ServerLevel level) {
                boolean dropped = false;
                for (FuwaHelixEntity helix : this.helixes) {
                    // A dead helix is never asked to drop. Because |= does not short-circuit,
                    // every live helix is still asked after one has already dropped.
                    dropped |= helix.m_6084_() && helix.dropBoulder();
                }

                // The sound and animation play only if at least one boulder actually dropped.
                if (dropped) {
                    level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1.2f, 0.4f);
                    this.animationComponent.start(entity, MissingAnimations.CHIMAKI_DROP, 10);
                }
            }

            // Returning here keeps a second press from seizing a new set of targets.
            return;
        }

        // Cleared before collecting, so only helixes from this activation can receive a second
        // press.
        this.helixes.clear();
        if (entity.m_9236_() instanceof ServerLevel level) {
            for (LivingEntity target : targets(entity)) {
                FuwaHelixEntity helix = new FuwaHelixEntity(
                        MissingProjectiles.FUWA_HELIX.get(), level, target, entity,
                        this.getCore(), SEIZE_DAMAGE, BOULDER_DAMAGE, onSnow(target));
                level.m_7967_(helix);
                // This records the reprieve that targets() checks for, so the same player is not
                // chosen again on the next activation.
                FuwaHelper.markHeld(target);
                this.helixes.add(helix);
            }

            // When nothing was seized, no phase starts, so neither onEnd nor the cooldown runs.
            if (this.helixes.isEmpty()) {
                return;
            }

            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 1.0f, 0.6f);
            this.animationComponent.start(entity, MissingAnimations.CHIMAKI, 14);
            // The phase is given 100 ticks. onTick may end it sooner once every helix is gone.
            this.continuousComponent.startContinuity(entity, 100f);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // the helixes carry the players while held; once they're all gone, so is the continuity.
        if (!entity.m_9236_().m_5776_() && this.helixes.stream().noneMatch(Entity::m_6084_)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Client sides and player users return here; players drop boulders only through the second
        // press.
        if (entity.m_9236_().m_5776_() || (entity instanceof Player)) {
            return;
        }

        // an NPC drops each boulder by itself once the helix is 50 ticks old.
        this.helixes.stream()
                .filter(FuwaHelixEntity::m_6084_)
                .filter(helix -> helix.f_19797_ >= 50)
                .forEach(FuwaHelixEntity::dropBoulder);
    }

    /**
     * Clears the list so a later second press cannot act on old helixes, then starts the cooldown.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.helixes.clear();
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
