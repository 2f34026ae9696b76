/*
 * Shared steps for the Hoya abilities built around a genie. needsGenie and NEEDS_GENIE gate use on
 * a genie being out. ready and target fetch the genie and its quarry; when either is missing they
 * message the caster and start a 10-tick cooldown. sight aims along the caster's look, strike
 * turns a power value into damage on the caster's behalf, and stat and duration build tooltip
 * lines.
 */
package com.garrezo.inomissing.abilities.hoyahoya;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.HoyaGenieEntity;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public final class HoyaHelper {

    private HoyaHelper() {}

    /**
     * Succeeds only while GenieAbility.isOut reports a genie. Otherwise it fails with the
     * needs_genie translation key, the same key that ready sends.
     */
    public static final Ability.ICanUseEvent NEEDS_GENIE =
        (entity, ability) -> GenieAbility.isOut(entity)
            ? Result.success()
            : Result.fail(Component.m_237115_(
                "ability.inomissing.hoya.needs_genie"));

    // Greys out the slot while no genie is out; the use check itself only
    // blocks non-player users.
    public static void needsGenie(Ability ability) {
        GreyedSlots.unless(ability, NEEDS_GENIE);
        // Players always pass this check, which leaves ready to report a missing genie.
        // Non-players are stopped here.
        ability.addCanUseCheck((e, a) -> e instanceof Player
            ? Result.success()
            : NEEDS_GENIE.canUse(e, a));
    }

    // Returns the caster's genie if it is out and free; otherwise starts a
    // short cooldown and returns null.
    @Nullable
    public static HoyaGenieEntity ready(LivingEntity caster,
            CooldownComponent cooldown) {
        HoyaGenieEntity genie = GenieAbility.genie(caster);
        // Only a missing genie gets a message. A genie that exists but is not free gets the
        // cooldown silently.
        if (genie == null) {
            WyHelper.sendMessage(caster, Component.m_237115_(
                "ability.inomissing.hoya.needs_genie"));
        }
        if (genie == null || !genie.isFree()) {
            cooldown.startCooldown(caster, 10);
            return null;
        }
        return genie;
    }

    // Returns the genie's quarry if the genie can reach it; otherwise tells
    // the caster why and starts a short cooldown.
    @Nullable
    public static LivingEntity target(LivingEntity caster,
            HoyaGenieEntity genie, CooldownComponent cooldown) {
        LivingEntity target = genie.quarry();
        // A quarry out of reach is treated like no quarry, except for which message key is chosen
        // below.
        if (target != null && genie.reaches(target)) return target;
        WyHelper.sendMessage(caster, Component.m_237115_(
            target == null
                ? "ability.inomissing.hoya.no_target"
                : "ability.inomissing.hoya.not_on_target"));
        cooldown.startCooldown(caster, 10);
        return null;
    }

    // Casts a ray from the caster's eyes up to the first block hit and
    // returns the first living entity along it other than the genie, or the
    // block hit if there is none.
    public static HitResult sight(LivingEntity caster, HoyaGenieEntity head,
            double range) {
        // The requested range is replaced by the result of SizeRule.aim before the ray is built.
        range = SizeRule.aim(caster, range);
        Vec3 from = caster.m_146892_();
        Vec3 to = from.m_82549_(caster.m_20154_().m_82490_(range));
        BlockHitResult block = caster.m_9236_().m_45547_(new ClipContext(
            from, to, ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE, caster));
        // Entities are searched only up to the block hit, or to the full range on a miss, so a
        // block in the way hides anything behind it.
        Vec3 near = block.m_6662_() == HitResult.Type.MISS
            ? to
            : block.m_82450_();
        // The search box spans from to near and is grown by m_82400_(1.0). The filter skips the
        // genie passed as head.
        EntityHitResult sight = ProjectileUtil.m_37304_(
            caster.m_9236_(), caster, from, near,
            new AABB(from, near).m_82400_(1.0),
            e -> e != head && e instanceof LivingEntity living
                && living.m_6084_() && !living.m_5833_());
        // The block result is returned even when its type is MISS, so callers must check the type
        // before using its location.
        return sight != null ? sight : block;
    }

    /**
     * Returns null when the caster lacks the ability capability or holds no GenieLifeAbility
     * passive.
     */
    @Nullable
    public static GenieLifeAbility life(LivingEntity caster) {
        return AbilityCapability.get(caster)
            .map(data -> data.getPassiveAbility(GenieLifeAbility.INSTANCE.get()))
            .orElse(null);
    }

    /**
     * Uses one spread for all three axes and a fixed speed of 0.04.
     */
    public static void puffs(ServerLevel level, Vec3 at, int count,
            double spread) {
        ParticleBursts.burst(level, MissingParticles.HOYA, at.f_82479_, at.f_82480_, at.f_82481_,
            count, spread, spread, spread, 0.04);
    }

    // With Haki Hardening active, the genie's hits bypass Logia.
    public static DamageSource coated(DamageSource source, LivingEntity caster) {
        // Changes the handler of the given source in place and returns that same object.
        if (HakiHelper.hasHardeningActive(caster)) {
            IDamageSourceHandler.getHandler(source).bypassLogia();
        }
        return source;
    }

    public static boolean strike(LivingEntity caster, Entity through,
            AbilityCore<?> core, LivingEntity target, float power) {
        // Power becomes damage through AkumaSize.damageOf for this caster and core, then through
        // scaledDamage. The boolean returned is the result of hurtBurst.
        return AkumaAbilityHelper.hurtBurst(
            target,
            coated(TechniqueSource.of(through, caster, core), caster),
            AkumaAbilityHelper.scaledDamage(
                AkumaSize.damageOf(caster, core, power)));
    }

    public static AbilityDescriptionLine.IDescriptionLine stat(Component label, float value,
            String prefix, String suffix) {
        // The line is built afresh each time it is asked for. An empty prefix or suffix adds no
        // sign or unit; for example, size 3.0 with prefix x and an empty suffix gives a signed
        // line with no unit.
        return (entity, ability) -> {
            AbilityStat.Builder line = new AbilityStat.Builder(label, value);
            if (!prefix.isEmpty()) line.withSign(prefix);
            if (!suffix.isEmpty()) {
                line.withUnit(Component.m_237113_(suffix));
            }
            return line.build().getStatDescription();
        };
    }

    private static final Component STAT_TIME =
        MissingRegistry.stat("duration", "Duration");

    // Shows a tick count as seconds.
    public static AbilityDescriptionLine.IDescriptionLine duration(int ticks) {
        // Divides by 20 ticks a second, so 300 ticks shows as 15.0 with unit s.
        return stat(STAT_TIME, ticks / 20.0f, "", "s");
    }
}
