package com.garrezo.inomissing.abilities.makimaki;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.BaseModAccess;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.entities.MakiWrapEntity;
import com.garrezo.inomissing.entities.projectiles.InkArrowProjectile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/** <p>
 *     Shared plumbing for Maki, the lookups, the line tests and the arithmetic every piece of Maki
 *     Maki does, in some combination
 * </p>
 */
public final class MakiHelper {

    /** <p>
     *     How far ahead of the user the scroll rests
     * </p> */
    public static final double AHEAD = 1.8;

    /** <p>
     *     Chest level, as a share of the user's height, at which the scroll hangs
     * </p> */
    public static final double LIFT = 0.55;

    /**
     * Half the depth of the catch plane, and the width a user is assumed to have; wider users push
     * the scroll out by half of what they exceed it by.
     */
    private static final double THICK = 0.6;

    /** <p>
     *     Extra search range around the catch area, so fast projectiles are found before they arrive
     * </p> */
    private static final double FASTEST = 5.0;

    /** <p>
     *     The lowest speed a released catch leaves with
     * </p> */
    private static final double SLOWEST = 0.8;

    /** <p>
     *     How far past the wrapped target's edge a released catch starts
     * </p> */
    private static final double INTO = 0.8;

    /** <p>
     *     Which wrap holds each wrapped entity, by the entity's id
     * </p> */
    private static final Map<UUID, MakiWrapEntity> WRAPS = ServerScopedMap.create();

    private MakiHelper() { }

    /** <p>
     * Binds a mouth to its victim, replacing any earlier binding of the victim.
     * </p> */
    public static void wrap(LivingEntity victim, MakiWrapEntity mouth) {
        WRAPS.put(victim.m_20148_(), mouth);
    }

    /** <p>
     * Drops the binding of a victim to its mouth.
     * </p> */
    public static void forget(LivingEntity victim) {
        WRAPS.remove(victim.m_20148_());
    }

    /** <p>
     * Looks up the living mouth binding a victim, a mouth that no longer holds anyone drops its
     * binding and reads as nothing, the victim reads nothing as well when its mouth is not in the
     * victim's level or its prey is gone.
     * </p> */
    @Nullable
    public static MakiWrapEntity wrapOf(LivingEntity victim) {
        MakiWrapEntity mouth = WRAPS.get(victim.m_20148_());
        if (mouth == null) {
            return null;
        }
        if (!mouth.holds()) {
            WRAPS.remove(victim.m_20148_());
            return null;
        }

        LivingEntity prey = mouth.getPrey();
        // A mouth in another level or with a dead prey reads as nothing but keeps its binding,
        // unlike one that holds no one.
        if (mouth.m_9236_() != victim.m_9236_() || prey == null || !prey.m_6084_()) {
            return null;
        }
        return mouth;
    }

    /** <p>
     *     The direction a living thing faces, horizontal, taken from where its head turns
     * </p> */
    public static Vec3 facing(LivingEntity entity) {
        return Vec3.m_82498_(0, entity.m_6080_());
    }

    /** <p>
     *     The point straight ahead of the user at chest level, where catches are measured from
     * </p> */
    public static Vec3 centre(LivingEntity entity) {
        return centre(entity, AHEAD);
    }

    /** <p>
     *     Where a held scroll hangs, pushed further out for users wider than normal
     * </p> */
    public static Vec3 scroll(LivingEntity entity) {
        // Same offset as ahead(), so the rendered scroll and the catch area line up; e.g. a user
        // 1.0 wide gives 1.8 + 0.2 = 2.0.
        return centre(entity, AHEAD + (entity.m_20205_() - THICK) / 2);
    }

    private static Vec3 centre(LivingEntity entity, double ahead) {
        return entity.m_20182_()
                .m_82520_(0, entity.m_20206_() * LIFT, 0)
                .m_82549_(facing(entity).m_82490_(ahead));
    }

    /** <p>
     *     How far ahead of the user the scroll hangs, measured from the user, widened with the user
     * </p> */
    public static float ahead(LivingEntity entity) {
        return (float) (AHEAD + (entity.m_20205_() - THICK) / 2);
    }

    /** <p>
     *     Where a released catch is aimed: the centre of the entity looked at, the point hit, or
     *     the end of the reach when nothing is in sight
     * </p> */
    public static Vec3 aim(LivingEntity entity, double reach) {
        HitResult hit = WyHelper.rayTraceBlocksAndEntities(entity, reach);
        if (hit instanceof EntityHitResult target) {
            return target.m_82443_().m_20191_().m_82399_();
        }
        if (hit == null || hit.m_6662_() == HitResult.Type.MISS) {
            // A miss or no result aims at the end of the reach along the look direction from the
            // eyes.
            return entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(reach));
        }
        return hit.m_82450_();
    }

    /** <p>
     *     Projectiles the scroll lets pass, and projectiles it catches but does not keep
     * </p> */
    public static final TagKey<EntityType<?>> NOT_CAUGHT = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("inomissing", "maki_not_caught"));
    public static final TagKey<EntityType<?>> SWALLOWED = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("inomissing", "maki_swallowed"));

    /** <p>
     *     Whether the scroll catches this projectile: never ink arrows or tagged types, and only
     *     ones shot at the user
     * </p> */
    private static boolean takes(LivingEntity entity, Projectile projectile) {
        return !(projectile instanceof InkArrowProjectile)
                && !projectile.m_6095_().m_204039_(NOT_CAUGHT)
                && isShotAt(entity, projectile);
    }

    /** <p>
     *     Whether a live projectile, not a fishing hook, was shot at this entity: not by the
     *     entity itself, not by an ally or a non-enemy, and between players only when the entity
     *     may be harmed by the shooter and pvp is on
     * </p> */
    public static boolean isShotAt(LivingEntity entity, Projectile projectile) {
        if (!projectile.m_6084_() || projectile instanceof FishingHook) {
            return false;
        }

        Entity shooter = projectile.m_19749_();
        if (shooter == entity) {
            return false;
        }
        if (shooter instanceof LivingEntity living
                && (entity.m_7307_(living) || !AkumaTargeting.isEnemy(entity, living))) {
            return false;
        }
        // Between two players a catch also needs the held player to be hurtable by the shooter
        // and, on a server, pvp enabled.
        if (shooter instanceof Player master && entity instanceof Player held
                && (!held.m_7099_(master) || held.m_20194_() != null && !held.m_20194_().m_129799_())) {
            return false;
        }
        return true;
    }

    /** <p>
     *     Catches what crosses the area straight ahead of the user at chest level
     * </p> */
    public static int catchIncoming(ServerLevel level, LivingEntity entity, double width, double height) {
        return catchIncoming(level, entity, centre(entity), width, height);
    }

    /** <p>
     *     Catches what crosses the area where a held scroll hangs
     * </p> */
    public static int catchAtScroll(ServerLevel level, LivingEntity entity, double width, double height) {
        return catchIncoming(level, entity, scroll(entity), width, height);
    }

    private static int catchIncoming(ServerLevel level, LivingEntity entity, Vec3 centre,
                                     double width, double height) {
        int caught = 0;
        for (Projectile projectile : incoming(level, entity, centre, width, height, projectile -> takes(entity, projectile))) {
            // Checked before each catch, so at capacity further projectiles are left flying
            // instead of being removed and lost.
            if (MakiStores.isFull(entity.m_20148_())) {
                break;
            }

            // Speed is read before the projectile is discarded so the release can give it back.
            double speed = projectile.m_20184_().m_82553_();
            projectile.m_142687_(Entity.RemovalReason.DISCARDED);
            // Swallowed types are removed and counted as caught but never stored, so they take no
            // room and cannot be released.
            if (!projectile.m_6095_().m_204039_(SWALLOWED)) {
                MakiStores.add(entity.m_20148_(), new MakiStores.Caught(projectile, speed));
            }
            caught++;
        }
        return caught;
    }

    /** <p>
     *     Every projectile near the centre that the predicate takes and that will cross the
     *     square in front of the user within the next tick
     * </p> */
    public static List<Projectile> incoming(ServerLevel level, LivingEntity entity, Vec3 centre,
                                            double width, double height, Predicate<Projectile> takes) {
        Vec3 facing = facing(entity);
        // The facing turned a quarter around the vertical, so the dot product below measures how
        // far to the side a crossing lands.
        Vec3 sideways = new Vec3(-facing.f_82481_, 0, facing.f_82479_);
        // The search box is a cube around the centre, so it must reach the larger of the two
        // half-sizes plus the lead for fast projectiles.
        double range = Math.max(width, height) + FASTEST;
        List<Projectile> incoming = new ArrayList<>();

        for (Projectile projectile : level.m_6443_(Projectile.class,
                new AABB(centre, centre).m_82400_(range), takes)) {
            Vec3 speed = projectile.m_20184_();
            Vec3 at = projectile.m_20182_()
                    .m_82520_(0, projectile.m_20206_() / 2, 0)
                    .m_82546_(centre);

            double ahead = at.m_82526_(facing);
            double toward = -speed.m_82526_(facing);
            // Anything not closing on the user, or already more than THICK behind the plane,
            // cannot cross it this tick; the small floor also keeps the division below away from
            // zero.
            if (toward <= 0.001 || ahead < -THICK) {
                continue;
            }

            // A projectile already within THICK of the plane counts as crossing now; otherwise
            // time is ticks to reach the plane, e.g. 3.6 ahead moving 1.5 toward gives (3.6 - 0.6)
            // / 1.5 = 2, which is skipped as more than one tick away.
            double time = ahead <= THICK ? 0 : (ahead - THICK) / toward;
            if (time > 1) {
                continue;
            }
            Vec3 hit = at.m_82549_(speed.m_82490_(time));
            if (Math.abs(hit.m_82526_(sideways)) > width) {
                continue;
            }
            // Height is measured from the centre, so height here is a half-height, as width is a
            // half-width.
            if (Math.abs(hit.f_82480_) > height) {
                continue;
            }
            incoming.add(projectile);
        }
        return incoming;
    }

    /** <p>
     *     Releases a catch at a wrapped entity, from just outside it on the user's side, aimed
     *     at its centre
     * </p> */
    public static boolean releaseInto(ServerLevel level, LivingEntity entity, MakiStores.Caught caught, LivingEntity wrapped) {
        // Cleared so the released projectile can hurt the target at once instead of being absorbed
        // by its hurt cooldown.
        wrapped.f_19802_ = 0;

        Vec3 host = wrapped.m_20191_().m_82399_();
        Vec3 outwards = entity.m_146892_().m_82546_(host).m_82542_(1, 0, 1);
        // When the user stands directly above or below the target there is no horizontal
        // direction, so the reverse of the user's facing is used.
        if (outwards.m_82556_() < 1.0E-4) {
            outwards = facing(entity).m_82548_();
        } else {
            outwards = outwards.m_82541_();
        }

        // Starts INTO past the target's edge, with a random height jitter of up to a fifth of its
        // height either way.
        Vec3 spot = host.m_82549_(outwards.m_82490_(wrapped.m_20205_() / 2 + INTO))
                .m_82520_(0, (entity.m_217043_().m_188500_() - 0.5) * wrapped.m_20206_() * 0.4, 0);

        return release(level, entity, caught, spot, host.m_82546_(spot).m_82541_());
    }

    /** <p>
     *     Puts a catch back into the world, owned by the user, at the given point and direction,
     *     at the speed it was caught with but never slower than the minimum
     * </p> */
    public static boolean release(ServerLevel level, LivingEntity entity, MakiStores.Caught caught, Vec3 origin, Vec3 direction) {
        Projectile projectile = caught.projectile();
        // A catch from another level is refused and stays out of the world; the caller has already
        // taken it out of the store.
        if (projectile.m_9236_() != level) {
            return false;
        }

        // The projectile was discarded when caught, so it must be revived before it can be added
        // again.
        projectile.revive();
        projectile.m_5602_(entity);
        if (projectile instanceof NuProjectileEntity nuProjectile) {
            nuProjectile.setLife(nuProjectile.getMaxLife());
            BaseModAccess.setNuThrower(nuProjectile, entity);
        }

        // origin is a centre point, so the projectile's own position is lowered by half its
        // height.
        projectile.m_6034_(origin.f_82479_, origin.f_82480_ - projectile.m_20206_() / 2, origin.f_82481_);
        float speed = (float) Math.max(caught.speed(), SLOWEST);
        projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, speed, 0);
        // Previous rotation is set to the new one so the projectile does not visibly swing from
        // its old heading on the first tick.
        projectile.f_19859_ = projectile.m_146908_();
        projectile.f_19860_ = projectile.m_146909_();

        // Hurting projectiles accelerate by their power vector, so it keeps its size but is turned
        // to the new direction.
        if (projectile instanceof AbstractHurtingProjectile charge) {
            double length = Math.sqrt(charge.f_36813_ * charge.f_36813_
                    + charge.f_36814_ * charge.f_36814_
                    + charge.f_36815_ * charge.f_36815_);
            charge.f_36813_ = direction.f_82479_ * length;
            charge.f_36814_ = direction.f_82480_ * length;
            charge.f_36815_ = direction.f_82481_ * length;
        }
        return level.m_7967_(projectile);
    }
}
