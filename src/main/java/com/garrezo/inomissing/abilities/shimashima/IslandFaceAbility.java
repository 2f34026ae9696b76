/*
 * Registers the island face ability and, on the server, decides where to raise a face entity for a
 * merged user. A use first tries a wall the player is looking at, then the ground at the aimed
 * spot, and otherwise sends a refusal message. The static raiseAt lets other code raise the face
 * silently near a given position, but only for an entity that has this ability equipped. Every
 * successful placement goes through rise, which spawns the face, stores it with ShimaHelper as the
 * entity's face, plays a sound unless told to stay silent, and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.shimashima;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.ShimaFaceEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class IslandFaceAbility extends Ability {

    /**
     * Package-visible so other code can use this stat label; here it feeds the face-health tooltip
     * line.
     */
    static final Component STAT_FACE = MissingRegistry.stat("shima_face_health", "Face Health");
    /**
     * Base cooldown; rise multiplies it by the island size's wait factor.
     */
    private static final float COOLDOWN = 60.0F;

    /**
     * The tooltip shows face health from 40 up to ShimaSize.top(40), and borrows the broken-chance
     * stat label from IslandArmAbility at 10%. NPC users run the ability through a
     * projectile-style goal between 6 and 24 blocks.
     */
    public static final RegistryObject<AbilityCore<IslandFaceAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shima_island_face", "Island Face",
            (String key, String name) -> new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, IslandFaceAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key, Pair.of("A huge face of rock rises where the user sank when they merge, and stays until they come back out. It speaks when they talk and they feel the creatures around it. Hitting it hurts the user.", null),
                            Pair.of("Used it rises again where the user aims, out of the ground or out of a rock face. Only while merged.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN, ShimaSize.topWait(COOLDOWN)),
                            (e, a) -> new AbilityStat.Builder(STAT_FACE, 40, (int) ShimaSize.top(40.0F)).build().getStatDescription(),
                            (e, a) -> new AbilityStat.Builder(IslandArmAbility.STAT_BROKEN, 10).withUnit(Component.m_237113_("%")).build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/shima_island_face.png"))
                    .addGoalWrapper(((entity, ability) -> new ProjectileAbilityWrapperGoal<>(entity, ability).setMinDistance(6F).setMaxDistance(24F)))
                    .build("inomissing")
    );

    /**
     * The slot is greyed unless ShimaHelper.MERGED holds, and NPC users are checked separately
     * through NPC_MERGED.
     */
    public IslandFaceAbility(AbilityCore<IslandFaceAbility> core) {
        super(core);
        GreyedSlots.unless(this, ShimaHelper.MERGED);
        this.addCanUseCheck(ShimaHelper.NPC_MERGED);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Does nothing when the entity has no equipped IslandFaceAbility or is not in a ServerLevel.
     * Its yaw comes from the look direction flattened to the horizontal.
     */
    public static void raiseAt(LivingEntity entity, Vec3 where) {
        IslandFaceAbility ability = AbilityCapability.get(entity).map(data -> (IslandFaceAbility) data.getEquippedAbility(INSTANCE.get())).orElse(null);
        if (ability != null && entity.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 look = entity.m_20154_();
            // Moves two blocks along the horizontal part of the look, then snaps to ground; when
            // grounding gives null, the unmoved position is used instead.
            Vec3 spot = ShimaHelper.ground(serverLevel, where.m_82520_(look.f_82479_ * 2.0D, 0.0D, look.f_82481_ * 2.0D));
            // The call is silent and never wall-mounted, but it still starts the cooldown.
            ability.rise(serverLevel, entity, spot != null ? spot : where, IslandArmAbility.yawOf(new Vec3(look.f_82479_, 0.0D, look.f_82481_)), false, true);
        }
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        } else if (ShimaHelper.refuseUnmerged(this, entity)) {
            return;
        }

        // The wall placement takes precedence; only when it is absent or rejected does the code
        // fall through to ground placement.
        BlockHitResult beaten = wallAimed(serverLevel, entity);
        if (beaten != null) {
            Vec3 out = Vec3.m_82528_(beaten.m_82434_().m_122436_());
            BlockPos wallBlock = beaten.m_82425_();
            // On the axis the wall faces, the position snaps to the block face; the other axis
            // keeps the exact hit coordinate. Example: wall block x=10 facing west (out.x=-1)
            // gives x = 10 + 0.5 - 0.5 = 10.0.
            double x = out.f_82479_ != 0.0D ? wallBlock.m_123341_() + 0.5D + out.f_82479_ * 0.5D : beaten.m_82450_().f_82479_;
            double z = out.f_82481_ != 0.0D ? wallBlock.m_123343_() + 0.5D + out.f_82481_ * 0.5D : beaten.m_82450_().f_82481_;
            // The height is the wall block's base, and the position is pushed outward by half of
            // ShimaHelper.drawn along the face normal.
            Vec3 where = new Vec3(x, wallBlock.m_123342_(), z).m_82549_(out.m_82490_(0.5D * ShimaHelper.drawn(entity)));
            if (ShimaHelper.onHisLand(entity, where)
                    && AkumaProtection.canUseAbilityAt(serverLevel, BlockPos.m_274446_(where), INSTANCE.get())) {
                rise(serverLevel, entity, where, IslandArmAbility.yawOf(out), true, false);
                if (ShimaHelper.face(entity) instanceof ShimaFaceEntity fx) {
                    // Tint is sampled from the point just above the centre of the wall block.
                    fx.tintFrom(new Vec3(wallBlock.m_123341_() + 0.5D, wallBlock.m_123342_() + 1.0D, wallBlock.m_123343_() + 0.5D));
                }
                return;
            }
        }

        Vec3 aimed = ShimaHelper.aim(entity, null);
        Vec3 spot = aimed == null ? null : ShimaHelper.ground(serverLevel, aimed);
        if (spot != null && ShimaHelper.onHisLand(entity, spot)
                && AkumaProtection.canUseAbilityAt(serverLevel, BlockPos.m_274446_(spot), INSTANCE.get())) {
            // The yaw is taken from the vector running from the spot to the user, so the face is
            // oriented by the user's position rather than by the look.
            rise(serverLevel, entity, spot, IslandArmAbility.yawOf(entity.m_20182_().m_82546_(spot)), false, false);
            return;
        }
        // Reached when both the wall and the ground placements fail, including a failed land or
        // protection check.
        IslandArmAbility.refuse(this, entity, "ability.inomissing.shima.not_his_land");
    }

    @Nullable
    static BlockHitResult wallAimed(ServerLevel serverLevel, LivingEntity entity) {
        if (!(entity instanceof Player)) {
            return null;
        }
        Vec3 eye = entity.m_146892_();
        Vec3 look = entity.m_20154_();
        double reach = ShimaHelper.reach(entity);

        // Steps along the look ray; a wall only counts when it is entered sideways after open space,
        // is two blocks tall and has room in front of it.
        boolean passedOpen = false;
        BlockPos last = BlockPos.m_274446_(eye);
        for (double step = 0.0D; step <= reach; step += 0.25D) {
            Vec3 point = eye.m_82549_(look.m_82490_(step));
            BlockPos pos = BlockPos.m_274446_(point);
            if (!serverLevel.m_46805_(pos)) {
                return null;
            }
            // Any block with a collision shape, or any fluid, counts as solid here.
            boolean solid = !(serverLevel.m_8055_(pos).m_60812_(serverLevel, pos).m_83281_() && serverLevel.m_6425_(pos).m_76178_());
            // Solid samples before the first open one are skipped, so starting inside terrain does
            // not end the search; the first solid sample after open space decides the result.
            if (solid && passedOpen) {
                // A hit counts only when the ray enters the block sideways, at the same height as
                // the previous sample and in a new block position; entering from above or below
                // gives null. Example: last (4,64,7), pos (5,64,7) gives out = west.
                if (pos.m_123342_() == last.m_123342_() && !pos.equals(last)) {
                    Direction out = Direction.m_122372_(last.m_123341_() - pos.m_123341_(), 0.0F, last.m_123343_() - pos.m_123343_());
                    BlockPos above = pos.m_7494_();
                    BlockPos front = pos.m_121945_(out);
                    // The wall block and the block above it must pass the state solidity check,
                    // and the two blocks in front of it must have empty collision shapes, leaving
                    // room for the face.
                    boolean anchored = serverLevel.m_8055_(pos).m_280296_() && serverLevel.m_8055_(above).m_280296_()
                            && serverLevel.m_8055_(front).m_60812_(serverLevel, front).m_83281_()
                            && serverLevel.m_8055_(front.m_7494_()).m_60812_(serverLevel, front.m_7494_()).m_83281_();
                    return anchored ? new BlockHitResult(point, out, pos, false) : null;
                }
                return null;
            }
            passedOpen |= !solid;
            last = pos;
        }
        return null;
    }

    /**
     * Order matters: the face is registered with ShimaHelper right after spawning, so callers such
     * as onUseEvent can fetch it immediately for tinting.
     */
    private void rise(ServerLevel serverLevel, LivingEntity entity, Vec3 where, float yaw, boolean onWall, boolean silent) {
        ShimaFaceEntity fx = new ShimaFaceEntity(MissingProjectiles.SHIMA_FACE.get(), serverLevel);
        fx.raiseBy(entity, where, yaw, onWall);
        serverLevel.m_7967_(fx);
        ShimaHelper.setFace(entity, fx);
        if (!silent) {
            ShimaHelper.sound(serverLevel, entity, where, SoundEvents.f_144206_, 2.0F, 0.4F);
        }
        // The cooldown is scaled by the current size; for example, a wait of 0.5 gives 30.
        this.cooldownComponent.startCooldown(entity, COOLDOWN * ShimaHelper.size(entity).wait);
    }
}
