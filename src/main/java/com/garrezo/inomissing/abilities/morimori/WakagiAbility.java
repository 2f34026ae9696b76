/*
 * Turns a death in golem form into a regrowth, and tryRegrow reports whether it happened so its
 * caller can decide whether the death stands. burnt records strong burns per entity in the shared
 * static INCINERATED map, and tryRegrow refuses a fire kill at that same game time. tryRegrow
 * checks the server side, golem form, burn, damage tag, challenge dimension and protected area,
 * then the user's own passive for pause and cooldown. regrow ends the golem form, restores part of
 * the health, moves the user to a spot chosen by spot(), starts the sapling state and the
 * cooldown, and plays effects at both places.
 */
package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * <b>Wakagi</b>: if the user would die while in the golem form, the golem falls instead and the user
 * regrows from a sapling a few blocks away with part of their health. Does not work after a strong
 * burn in the same tick as a fire kill, for certain damage types, in challenge dimensions or in
 * protected areas where dying is disabled.
 */
public class WakagiAbility extends PassiveAbility {

    /**
     * Share of max health kept after regrowing, shown as 30% in the tooltip.
     */
    private static final float HEALTH_SHARE = 0.3F;
    /**
     * 60 ticks, shown as 3 seconds and passed to sprout.
     */
    public static final int SAPLING_TICKS = 60;
    private static final float COOLDOWN = 6000F;
    /**
     * NEAR and FAR bound the random ring distance of the regrow spot and also the vertical scan;
     * both are multiplied by the size scale.
     */
    private static final double NEAR = 4F, FAR = 8F;
    /**
     * Random columns tried before falling back to the death position.
     */
    private static final int TRIES = 24;

    private static final Component STAT_HEALTH = MissingRegistry.stat("mori_wakagi_health", "Health Kept");
    private static final Component STAT_SAPLING = MissingRegistry.stat("mori_wakagi_sapling", "As a Sapling");

    /**
     * Entities that took a strong burn, with the game time it happened at; a fire kill at that same
     * time keeps Wakagi from working.
     */
    private static final Map<LivingEntity, Long> INCINERATED = new WeakHashMap<>();

    public static final RegistryObject<AbilityCore<WakagiAbility>> INSTANCE =
            MissingRegistry.registerAbility("wakagi", "Wakagi", (id, name) ->
                    new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, WakagiAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    Pair.of("If the user would die while in the golem form, the golem falls instead and the user grows back from a sapling a few blocks away with a part of their health. Does not work if killed by a very strong fire attack.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    (e, ab) -> new AbilityStat.Builder(STAT_HEALTH, HEALTH_SHARE * 100F).withUnit(Component.m_237113_("%")).build().getStatDescription(),
                                    (e, ab) -> new AbilityStat.Builder(STAT_SAPLING, SAPLING_TICKS / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription())
                            .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/wakagi.png"))
                            .build("inomissing"));

    public WakagiAbility(AbilityCore<WakagiAbility> core) {
        super(core);
    }

    /** Marks a burn of at least 20 damage at the current game time. */
    public static void burnt(LivingEntity target, float amount) {
        // The threshold is inclusive, and a later strong burn overwrites the stored time, so only
        // the latest one counts.
        if (amount >= 20) INCINERATED.put(target, target.m_9236_().m_46467_());
    }

    /**
     * Lets the user regrow instead of dying, if Wakagi may work here.
     *
     * @return {@code true} if the user regrew
     */
    public static boolean tryRegrow(LivingEntity entity, DamageSource source) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return false;
        if (MoriHelper.golem(entity) == null) return false;
        // A fire kill is refused only when the recorded burn time equals the current game time;
        // with no record, get returns null, equals is false, and the check passes.
        if (MoriHelper.isFire(source) && Long.valueOf(level.m_46467_()).equals(INCINERATED.get(entity))) return false;
        // Damage sources carrying this damage-type tag always go through.
        if (source.m_269533_(DamageTypeTags.f_268738_)) return false;
        ProtectedAreasData areas = ProtectedAreasData.get(level);
        // Blocked in any challenge dimension; otherwise only when a protected area at the block
        // position forbids dying, and a missing data object or area counts as allowed.
        if (NuWorld.isChallengeDimension(level) || areas != null && areas.getProtectedArea(
                entity.m_20183_().m_123341_(), entity.m_20183_().m_123342_(), entity.m_20183_().m_123343_())
                .map(area -> !area.canDie()).orElse(false)) return false;

        // Fails when the capability is missing, the passive is not a WakagiAbility, or it is
        // paused or cooling down; only then does regrow run.
        return AbilityCapability.get(entity)
                .map(capability -> capability.getPassiveAbility(INSTANCE.get()))
                .filter(WakagiAbility.class::isInstance).map(WakagiAbility.class::cast)
                .filter(a -> !a.isPaused() && !a.cooldownComponent.isOnCooldown())
                .map(a -> {
                    a.regrow(entity);
                    return true;
                }).orElse(false);
    }

    private void regrow(LivingEntity entity) {
        // tryRegrow has already checked that the level is a ServerLevel before calling this.
        ServerLevel level = (ServerLevel) entity.m_9236_();
        // Position and height are captured before the golem falls and the user is moved, because
        // the effects at the fallen spot use them.
        Vec3 fallen = entity.m_20182_();
        double fallenHeight = entity.m_20206_();
        // Null when there is no capability or the ability is not equipped, in which case both
        // instanceof checks skip fall and sprout.
        IAbility kinniku = AbilityCapability.get(entity)
                .map(capability -> capability.getEquippedAbility(KinnikuMoriMoriAbility.INSTANCE.get())).orElse(null);
        if (kinniku instanceof KinnikuMoriMoriAbility ability) ability.fall(entity);

        // Never below 1 health: a max of 20 gives 6, a max of 2 gives 0.6 and so 1.
        entity.m_21153_(Math.max(1F, entity.m_21233_() * HEALTH_SHARE));
        entity.m_20095_(); // puts out the fire
        // Fall distance and velocity are cleared so no momentum or pending fall carries over to
        // the new spot.
        entity.f_19789_ = 0;
        entity.m_20256_(Vec3.f_82478_);
        // The size scale is 1 when sizing is disabled, so the search uses the plain 4 to 8 block
        // ring.
        Vec3 regrown = spot(level, fallen, AkumaSize.enabled ? SizeScale.outsideForm(entity) : 1F);
        entity.m_6021_(regrown.f_82479_, regrown.f_82480_, regrown.f_82481_);
        // The sapling state starts after the teleport, so it begins at the regrown position.
        if (kinniku instanceof KinnikuMoriMoriAbility ability) ability.sprout(entity, SAPLING_TICKS);
        cooldownComponent.startCooldown(entity, COOLDOWN);

        ParticleBursts.burst(level, MissingParticles.MORI_BARK, fallen.f_82479_, fallen.f_82480_ + fallenHeight * 0.5, fallen.f_82481_,
                120, fallenHeight * 0.15, fallenHeight * 0.3, fallenHeight * 0.15, 0.2);
        ParticleBursts.burst(level, MissingParticles.MORI, fallen.f_82479_, fallen.f_82480_ + fallenHeight * 0.8, fallen.f_82481_,
                80, fallenHeight * 0.2, fallenHeight * 0.15, fallenHeight * 0.2, 0.2);
        level.m_5594_(null, BlockPos.m_274446_(fallen), SoundEvents.f_12630_, SoundSource.PLAYERS, 3F, 0.4F);
        ParticleBursts.burst(level, MissingParticles.MORI, regrown.f_82479_, regrown.f_82480_ + 0.4, regrown.f_82481_, 14, 0.3, 0.3, 0.3, 0.0);
        level.m_5594_(null, BlockPos.m_274446_(regrown), SoundEvents.f_144071_, SoundSource.PLAYERS, 1.5F, 1.2F);
    }

    /** A free, walkable spot on solid ground some blocks away and in sight of the given point, or the point itself. */
    private static Vec3 spot(ServerLevel level, Vec3 around, float scale) {
        // Picks up to 24 random columns on a ring, then scans each from above to below the start
        // height and returns the first cell that passes every test.
        for (int i = 0; i < TRIES; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            // With scale 1 and a random value of 0.5, the distance is 4 + 0.5 × 4 = 6 blocks.
            double distance = (NEAR + level.f_46441_.m_188500_() * (FAR - NEAR)) * scale;
            // Snapped to the block centre so the fit and path checks line up with the block grid.
            double x = Math.floor(around.f_82479_ + Math.cos(angle) * distance) + 0.5;
            double z = Math.floor(around.f_82481_ + Math.sin(angle) * distance) + 0.5;

            // The scan runs top-down from ceil(NEAR × scale) above to ceil(FAR × scale) below,
            // which is +4 to −8 at scale 1, so the highest valid cell in a column wins.
            for (int dy = Mth.m_14167_((float) NEAR * scale); dy >= -Mth.m_14167_((float) FAR * scale); dy--) {
                BlockPos feet = BlockPos.m_274561_(x, around.f_82480_ + dy, z);
                BlockPos below = feet.m_7495_();
                // The block below must offer a sturdy top face.
                if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) continue;
                // The feet cell must contain no fluid.
                if (!level.m_6425_(feet).m_76178_()) continue;
                // The entity type's box, scaled by scale and placed at the candidate, must collide
                // with nothing.
                if (!level.m_45772_(EntityType.f_20532_.m_20680_().m_20388_(scale).m_20384_(x, feet.m_123342_(), z))) continue;
                // Cells that pathfinding does not rate as walkable are skipped.
                BlockPathTypes path = WalkNodeEvaluator.m_77604_(level, feet.m_122032_());
                if (path != BlockPathTypes.WALKABLE) continue;
                // The line from one block above the death point to one block above the candidate
                // must hit no block collider; fluids are ignored.
                HitResult sight = level.m_45547_(new ClipContext(around.m_82520_(0, 1, 0),
                        new Vec3(x, feet.m_123342_() + 1.0, z), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
                if (sight.m_6662_() != HitResult.Type.MISS) continue;
                return new Vec3(x, feet.m_123342_(), z);
            }
        }
        // If every column fails, the user regrows in place.
        return around;
    }
}
