package com.garrezo.inomissing.abilities.atsuatsu;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared helpers for the Atsu Atsu no Mi abilities:
 * heat level, block melting, steam particles, scorching hits and fall protection.
 */
public final class AtsuHelper {

    private static final BlockProtectionRule MELT_RULE = new BlockProtectionRule.Builder()
            .setEverythingFlag().build();

    private AtsuHelper() {
    }

    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.ATSU_ATSU_NO_MI.getId());
    }

    /** The heat level currently held, or null when Netsuryo Up isn't equipped and raised. */
    @Nullable
    public static AtsuHeat heat(LivingEntity entity) {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        // Null when the capability is absent or Netsuryo Up isn't equipped.
        NetsuryoUpAbility gauge = data == null ? null : (NetsuryoUpAbility) data.getEquippedAbility(NetsuryoUpAbility.INSTANCE.get());
        return gauge != null && gauge.isRaised() ? gauge.getLevel() : null;
    }

    /** Heat multiplier for the body's outputs; 1.0 when there's no heat at all. */
    public static float power(LivingEntity entity) {
        AtsuHeat heat = heat(entity);
        return heat == null ? 1.0F : heat.power;
    }

    /** Extra reach from heat: 1 without heat, otherwise 2 plus the heat level's index. */
    public static int reach(LivingEntity entity) {
        AtsuHeat heat = heat(entity);
        // Without heat this is 1; LOW, MID and TOP give 2, 3 and 4.
        return heat == null ? 1 : 2 + heat.ordinal();
    }

    /** Whether the steam can melt this block. */
    public static boolean melts(BlockState state) {
        return state.m_204336_(BlockTags.f_13047_) || state.m_204336_(BlockTags.f_144279_)
                || state.m_60713_(Blocks.f_152499_);
    }

    /**
     * Turns meltable blocks in a sphere around pos into air wherever the user may break them, with steam
     * over every fourth one. The radius is scaled by {@link SizeRule#reach}. Returns how many blocks melted.
     */
    public static int melt(ServerLevel level, LivingEntity entity, BlockPos pos, int radius) {
        return melt(level, entity, pos, radius, true);
    }

    public static int melt(ServerLevel level, LivingEntity entity, BlockPos pos, int radius, boolean sound) {
        IAbility invoking = AbilityContext.ability();
        // The ability running right now (if any) is passed along so the size rule can scale the
        // radius for it.
        double influence = SizeRule.reach(entity, invoking == null ? null : invoking.getCore(), radius);
        int scan = (int) Math.ceil(influence);
        int melted = 0;
        for (BlockPos mutable : BlockPos.m_121940_(pos.m_7918_(-scan, -scan, -scan), pos.m_7918_(scan, scan, scan))) {
            // The +1 rounds the sphere out so edge blocks on the axes are still caught; e.g.
            // radius 3 melts up to squared distance 10.
            if (mutable.m_123331_(pos) > influence * influence + 1.0) {
                continue;
            }

            BlockState state = level.m_8055_(mutable);
            if (!melts(state)) {
                continue;
            }

            BlockState steam = Blocks.f_50016_.m_49966_();
            // Each block needs both the protection check and the claim check; a block refused by
            // either is left alone.
            if (AkumaProtection.canBreakBlocksAt(entity, mutable) && ClaimEvents.allowed(entity, mutable, steam)) {
                level.m_7731_(mutable.m_7949_(), steam, 3);
                // Counts before incrementing, so steam shows on the 1st, 5th, 9th... melted block.
                if (melted++ % 4 == 0) {
                    steam(level, new Vec3(mutable.m_123341_() + 0.5, mutable.m_123342_() + 0.6, mutable.m_123343_() + 0.5), 4, 0.3);
                }
            }
        }

        // The melt sound plays only when the caller asks for it and at least one block melted.
        if (sound && melted > 0) {
            level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.PLAYERS, 0.5F, 1.4F);
        }
        return melted;
    }

    /** The steam particle shared by all Atsu Atsu techniques. */
    public static void steam(ServerLevel level, Vec3 vec, int count, double spread) {
        SimpleParticleData data = new SimpleParticleData(MissingParticles.ATSU_STEAM.get());
        data.setMotion(0.0, 0.04, 0.0).setSize(2.0F).setLife(24);
        level.m_8767_(data, vec.f_82479_, vec.f_82480_, vec.f_82481_, count, spread, spread, spread, 0.0);
    }

    /** Steam plus a faster spray of a vanilla particle. */
    public static void burst(ServerLevel level, Vec3 vec, int count, double spread) {
        steam(level, vec, count, spread);
        level.m_8767_(ParticleTypes.f_123744_, vec.f_82479_, vec.f_82480_, vec.f_82481_, count, spread, spread, spread, 0.03);
    }

    /** A heat-scaled hit that sets the target on fire; false when it didn't land. */
    public static boolean scorch(LivingEntity entity, LivingEntity target, AbilityCore<?> core, float damage, int fire) {
        // Heat multiplies the base damage before scaling; e.g. 2.0 at TOP heat becomes 4.0 before
        // scaledDamage.
        if (!SizeRule.hurt(entity, core, target, TechniqueSource.of(entity, core),
                AkumaAbilityHelper.scaledDamage(damage * power(entity)))) {
            return false;
        }
        // Fire is applied only after a successful hit.
        target.m_20254_(fire);
        return true;
    }

    /** Spares the user fall damage for the given ticks. */
    public static void spareFall(LivingEntity entity, int ticks) {
        SparedFalls.spare(entity, ticks);
    }

    /** Failure result for moves without a target; players also get a short cooldown. */
    static Result noTarget(LivingEntity entity, IAbility ability) {
        if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
            // The 10-tick cooldown is applied only if none is already running, so a longer one
            // isn't cut short.
            ability.getComponent(ModAbilityComponents.COOLDOWN.get())
                    .filter(cooldown -> !cooldown.isOnCooldown())
                    .ifPresent(cooldown -> cooldown.startCooldown(entity, 10.0F));
        }
        return Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    static BlockProtectionRule meltRule() {
        return MELT_RULE;
    }
}
