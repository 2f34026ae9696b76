package com.garrezo.inomissing.abilities.shiroshiro;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.ShiroPortalEntity;
import com.garrezo.inomissing.entities.projectiles.GashaShellProjectile;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Shared helpers for the Shiro Shiro abilities: the fruit check, cannonballs,
 * firing and aiming, the Big Father's muzzles, and hits on the owner's body.
 */
public final class ShiroHelper
{
    public static final Component STAT_BALLS = MissingRegistry.stat("shiro_balls", "Cannonballs");
    public static final Component STAT_BALL_DAMAGE = MissingRegistry.stat("shiro_ball_damage", "Damage per Ball");
    public static final Component STAT_EMPTY = MissingRegistry.stat("shiro_empty_shot", "Damage Without a Ball");

    //Share of the damage dealt by a shot fired without a cannonball.
    public static final float EMPTY_SHARE = 0.5f;

    /** Game time until which each player is shielded from attacks. */
    private static final ServerScopedMap<UUID, Long> GUARDED = ServerScopedMap.perPlayer();

    /**
     * Usable only while the Big Father is active; the fail message is a translation key.
     */
    public static final Ability.ICanUseEvent AS_BIG_FATHER = (entity, ability) -> BigFatherAbility.active(entity) != null
            ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.shiro.only_big_father"));

    //Launch speed of a cannonball.
    private static final float BALL_SPEED = 2.2F;
    //Ticks a player stays guarded after a hit on their body pulls them out.
    public static final int BACK_GUARD = 30;

    private ShiroHelper() { }

    public static boolean hasFruit(@Nullable LivingEntity entity)
    {
        return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.SHIRO_SHIRO_NO_MI.getId());
    }
    /**
     * Takes up to {@code wanted} balls from a player's castle and returns how
     * many were taken; non-players get all they want.
     */
    public static int balls(LivingEntity who, int wanted)
    {
        // Players draw from their castle's stock and may get fewer than wanted.
        return who instanceof Player && who.m_20194_() != null
                ? ShiroCastle.of(who.m_20194_()).takeBalls(who.m_20194_(), who.m_20148_(), wanted) : wanted;
    }

    /**
     * Fires one cannonball from {@code from} towards {@code at}. An empty shot
     * deals less damage and flies slower.
     */
    public static void fire(ServerLevel level, LivingEntity who, IAbility ability, Vec3 from, Vec3 at,
                            float damage, boolean empty, float scale)
    {
        GashaShellProjectile ball = new GashaShellProjectile(MissingProjectiles.GASHA_SHELL.get(), level,
                who, ability, empty ? damage * EMPTY_SHARE : damage, false);
        ball.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        // Empty shots fly at 80 percent of BALL_SPEED, 1.76 instead of 2.2.
        ball.m_6686_(at.f_82479_, at.f_82480_, at.f_82481_, BALL_SPEED * (empty ? 0.8f : 1.0f), 1.0f);
        level.m_7967_(ball);

        level.m_8767_(ParticleTypes.f_123759_, from.f_82479_, from.f_82480_, from.f_82481_, 4,
                0.1 * scale, 0.1 * scale, 0.1 * scale, 0.02);
        level.m_5594_(null, BlockPos.m_274446_(from), SoundEvents.f_11913_, SoundSource.PLAYERS,
                0.5f + 0.2f * scale, empty ? 1.6f : 1.1f);
    }

    /**
     * The point to shoot at: the middle of an entity in sight, or else the
     * aim point at the sized range.
     */
    public static Vec3 aim(LivingEntity who, float distance, AbilityCore<?> ability)
    {
        LivingEntity seen = AkumaAim.inSight(who, distance, ability);
        if(seen != null)
            return seen.m_20182_().m_82520_(0.0, seen.m_20206_() * 0.5, 0.0);
        return AkumaTargeting.aimPoint(who, AkumaTargeting.sizedRange(who, distance));
    }

    /**
     * Size scale for the shots: a fixed factor for the Big Father, otherwise
     * the ability's reach.
     */
    public static float fortressSize(LivingEntity who, AbilityCore<?> ability)
    {
        BigFatherAbility ours = BigFatherAbility.active(who);
        if(ours != null)
            return 3.173F * AkumaSize.factorOf(SizeScale.outsideForm(who), AkumaSize.Family.REACH);
        return (float) SizeRule.reach(who, ability, 1.0);
    }

    /**
     * The three firing points in front of the entity: left, centre and right,
     * scaled to its height.
     */
    public static Vec3[] muzzles(LivingEntity who)
    {
        // Scale relative to a 1.8 block tall player; a 3.6 tall entity gets k of 2.
        double k = who.m_20206_() / 1.8;
        Vec3 look = Vec3.m_82498_(0, who.m_146908_());
        // The look vector turned 90 degrees in the horizontal plane.
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_);
        // Muzzles sit at 1.25 k up, half the width plus 0.4 ahead.
        Vec3 nose = who.m_20182_().m_82520_(0, 1.25 * k, 0).m_82549_(look.m_82490_(who.m_20205_() * 0.5 + 0.4));

        return new Vec3[]{
                nose.m_82549_(right.m_82490_(0.35 * k)).m_82520_(0, 0.2 * k, 0),
                nose,
                nose.m_82549_(right.m_82490_(-0.35 * k)).m_82520_(0, 0.2 * k, 0),
        };
    }

    /**
     * A hit on the owner's body outside: if the owner is inside and can come
     * out, they take the hit and are guarded for {@link #BACK_GUARD} ticks.
     */
    public static void bodyStruck(@Nullable MinecraftServer server, UUID owner, DamageSource source, float amount)
    {
        if(server == null)
            return;
        ShiroCastle castle = ShiroCastle.of(server);
        ServerPlayer self = server.m_6846_().m_11259_(owner);
        // Nothing happens unless the owner is online, inside, and actually brought out.
        if(self == null || !castle.isInside(owner) || !castle.comeOut(server, owner))
            return;

        self.m_8959_();
        self.m_6469_(source, amount);
        // The guard ends BACK_GUARD ticks after the hit, so 30 ticks at game time 1000 last until
        // 1030.
        GUARDED.put(owner, self.m_9236_().m_46467_() + BACK_GUARD);
    }

    /**
     * Whether the entity is still guarded; expired entries are dropped.
     */
    public static boolean guarded(LivingEntity who)
    {
        Long until = GUARDED.get(who.m_20148_());
        if(until == null)
            return false;
        // The guard still holds on the tick equal to its end time.
        if(who.m_9236_().m_46467_() > until)
        {
            GUARDED.remove(who.m_20148_());
            return false;
        }
        return true;
    }

    /**
     * The portal entity at the entrance of the owner's castle, if the spot is
     * loaded and a portal is there.
     */
    @Nullable
    public static ShiroPortalEntity portal(MinecraftServer server, UUID owner)
    {
        ShiroCastle castle = ShiroCastle.of(server);
        ServerLevel world = ShiroCastle.level(server);
        if(world == null || !castle.hasCastle(owner))
            return null;
        BlockPos centre = ShiroCastle.centre(castle.slotOf(owner));
        Vec3 flag = new Vec3(centre.m_123341_() + 0.5, centre.m_123342_(), centre.m_123343_() + ShiroLayout.PORTAL_Z);
        // Only loaded chunks are searched, so an unloaded entrance gives null.
        if(!world.m_46749_(BlockPos.m_274446_(flag)))
            return null;
        // The first portal within 3 blocks of the entrance spot is taken.
        List<ShiroPortalEntity> inside = world.m_45976_(ShiroPortalEntity.class, new AABB(flag, flag).m_82400_(3));
        return inside.isEmpty() ? null : inside.get(0);
    }

    /**
     * Tells the owner's portal that they were struck while outside the castle.
     */
    public static void signInside(LivingEntity whom)
    {
        // Hits taken inside the castle dimension do not signal.
        if(whom.m_20194_() == null || ShiroCastle.isCastle(whom.m_9236_()))
            return;
        ShiroPortalEntity wall = portal(whom.m_20194_(), whom.m_20148_());
        if(wall != null)
            wall.struck();
    }
}
