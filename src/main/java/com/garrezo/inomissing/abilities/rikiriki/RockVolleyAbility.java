/*
 * Carves a 3x3 patch of ground just ahead of the user, then a few ticks later hurls CHUNKS
 * torn-ground projectiles in an even horizontal fan, each built from one of the cut block states,
 * and later removes the hole group. onUseEvent runs the checks and the carving at once. Two queued
 * tasks follow: the throw after 6 ticks and the hole removal after CLOSES. Both use the debris
 * list, the level and the hole group their lambdas capture. A failed check starts a short cooldown
 * of 10; a successful use starts the full COOLDOWN.
 */
package com.garrezo.inomissing.abilities.rikiriki;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.api.entities.TornGroundEntity;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * <b>Rock Volley</b> — Riki tears up the ground in front of them and smashes the chunks
 * into a fan of shrapnel. Each chunk flies at a slightly different angle across a wide
 * arc, bursts on what it hits, and the hole closes again after a while.
 *
 * The chunks are launched a few ticks after use, while the animation plays.
 */
public class RockVolleyAbility extends Ability {
    /**
     * Total width of the fan in degrees; chunks are spread evenly from -FAN/2 to +FAN/2 around the
     * look direction.
     */
    private static final float FAN = 50.0F;
    public static final float DAMAGE = 5.0F;
    public static final double BURST = 1.2;
    private static final double PUSH = 0.5;
    private static final double LIFT = 0.3;
    private static final double FALL = 0.005;
    private static final float RANGE = 30.0F;
    private static final double SPEED = 1.6;
    private static final double RISE = 0.03;
    private static final double AHEAD = 2.5;
    /**
     * Fewest blocks that must actually be cut for the move to go ahead; with fewer, the hole group
     * is given up and nothing is thrown.
     */
    private static final int LEAST = 3;
    private static final int CLOSES = 400;
    private static final int BURSTS = 6;
    private static final float COOLDOWN = 320.0F;

    /**
     * Also feeds the tooltip damage, which shows DAMAGE * CHUNKS = 5 * 7 = 35 before scaling, the
     * sum over all chunks.
     */
    public static final int CHUNKS = 7;
    private static final Component STAT_CHUNKS = MissingRegistry.stat("riki_rock_volley_chunks", "Chunks");

    public static final RegistryObject<AbilityCore<RockVolleyAbility>> INSTANCE = MissingRegistry.registerAbility("riki_rock_volley", "Rock Volley", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("The user tears up the ground in front of them and smashes it into chunks that fly out in a fan and burst on what they hit", null),
                Pair.of("The hole closes after a while", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RockVolleyAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * CHUNKS)),
                        (entity, ability) -> new AbilityStat.Builder(STAT_CHUNKS, CHUNKS).build().getStatDescription(),
                        RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/riki_rock_volley.png"))
                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper((mob, ability) -> new ProjectileAbilityWrapperGoal(mob, ability).setMaxDistance(20.0F))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent;

    public RockVolleyAbility(AbilityCore<RockVolleyAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);

        this.addUseEvent(this::onUseEvent);
        this.addCanUseCheck((player, ability) -> !RikiHelper.handsFull(player) ? Result.success() :
                Result.fail(Component.m_237115_("ability.inomissing.riki.hands_full")));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Everything below reads and changes blocks and spawns entities, so it runs only on a
        // server level; the pattern binding also keeps that level for the queued tasks.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        Vec3 ahead = AkumaAim.facing(entity);
        // The target is the block directly below the point AHEAD (2.5) blocks along the facing
        // direction from the user's position.
        BlockPos target = BlockPos.m_274446_(entity.m_20182_().m_82549_(ahead.m_82490_(AHEAD))).m_7495_();
        if (!AkumaProtection.canAlterBlocksAt(entity, target)) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.riki.ground_kept"));
            // A protected patch costs only a cooldown of 10 instead of COOLDOWN, and no block is
            // cut.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // Cut out the 3x3 patch of ground around the target, remembering each
        // block so the debris flies out as the blocks that were there.
        TemporaryBlocks.Group hole = TemporaryBlocks.open(entity);
        List<BlockState> debris = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos at = target.m_7918_(dx, 0, dz);
                BlockState state = level.m_8055_(at);
                // A block counts only if it is ground or ore, holds no fluid, and the hole group
                // accepts the cut under the protection rules; only then is its state kept for the
                // chunks.
                if (RikiHelper.isGround(state) && state.m_60819_().m_76178_()
                        && hole.cut(entity, at, DefaultProtectionRules.CORE_FOLIAGE_ORE)) {
                    debris.add(state);
                }
            }
        }
        // Example: if only two of the nine blocks qualify, the group holding those two is removed
        // now rather than after CLOSES, and the short cooldown applies.
        if (debris.size() < LEAST) {
            hole.remove();
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.riki.no_ground"));
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // A small puff where the ground gave way.
        RikiHelper.dust(level, Vec3.m_82512_(target), 24, BURST);

        this.animationComponent.start(entity, MissingAnimations.ROCK_VOLLEY, 10);

        // A few ticks later the chunks fly out in a fan, each rising a touch.
        AkumaTickQueue.runIn(6, () -> {
            // The user may have died or changed level during the delay; then nothing is thrown,
            // but the hole removal queued below still runs.
            if (!entity.m_6084_() || entity.m_9236_() != level) {
                return;
            }
            // Heading and origin are taken at throw time, so turning during the delay changes
            // where the fan goes.
            Vec3 base = entity.m_20154_();
            Vec3 face = AkumaAim.facing(entity);
            // The origin sits half the user's width plus one block in front of the eyes and 0.9
            // lower.
            Vec3 origin = entity.m_146892_().m_82549_(face.m_82490_(entity.m_20205_() * 0.5 + 1.0)).m_82492_(0.0, 0.9, 0.0);

            for (int i = 0; i < CHUNKS; i++) {
                // t runs from 0 to 1 in steps of 1/6, giving angles of -25, about -16.7, -8.3, 0,
                // 8.3, 16.7 and 25 degrees for i = 0 to 6.
                float t = i / (float) (CHUNKS - 1);
                float degrees = -(FAN / 2.0F) + FAN * t;
                // Each look vector is turned about the vertical axis, given an upward RISE of
                // 0.03, normalised, then scaled by SPEED to length 1.6 before being passed to
                // hurl.
                Vec3 heading = base.m_82524_((float) Math.toRadians(degrees)).m_82520_(0.0, RISE, 0.0).m_82541_();
                // Chunk states cycle through the debris: with 4 cut blocks, chunks 0 to 6 use
                // states 0, 1, 2, 3, 0, 1, 2; LEAST keeps the list size at 3 or more, so the
                // modulus is never zero.
                TornGroundEntity chunk = new TornGroundEntity(level, entity, List.of(
                        new TornGroundEntity.Piece(0, 0, 0, debris.get(i % debris.size()))), 0, 1, origin)
                        .blow(INSTANCE, DAMAGE, BURST);
                chunk.pushing(PUSH, LIFT).falling(FALL).hurl(heading.m_82490_(SPEED));
                level.m_7967_(chunk);
            }
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.6F, 0.6F);
        });

        // The hole closes again after a while.
        level.m_5594_(null, target, SoundEvents.f_12601_, SoundSource.PLAYERS, 1.4F, 0.8F);
        // The hole group is removed after CLOSES whether or not the throw ever ran.
        AkumaTickQueue.runIn(CLOSES, hole::remove);

        // The full cooldown starts at use time, not when the chunks fly.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
