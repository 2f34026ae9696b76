/*
 * Static helpers for the jacket and puppet mechanics. One group finds jackets: the jacket an
 * entity rides, that jacket's wearer, and, by searching nearby jacket entities, the jacket worn by
 * an entity. Another group spawns and mounts a jacket (wear) and dismounts from and removes one
 * (leave). The rest pick the nearest eligible target with a front bias and decide whether a target
 * may be possessed or counts as an ally. The package-visible leaving flag is raised only around
 * the dismount in leave, so that JakeEvents.onSneakOff, which cancels sneaking dismounts from a
 * jacket, lets that dismount through.
 */
package com.garrezo.inomissing.abilities.jakejake;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.inomissing.abilities.kibikibi.KibiHelper;
import com.garrezo.inomissing.entities.JakeJacketEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public final class JakeHelper {

    /**
     * This is the fraction of a wearer's damage that JakeEvents.onWearerHurt relays to the
     * jacket's user. For example, 8 damage relays 2, or 0.8 when awakened.
     */
    public static final float SHARE = 0.25F;
    /** Share of the damage passed on when the user is awakened. */
    public static final float AWAKENED_SHARE = 0.10F;

    // Set while the jacket deliberately dismisses its rider, so the mount guard lets him go.
    static boolean leaving;

    private JakeHelper() {
    }

    public static float share(LivingEntity user) {
        return Awakened.pick(user, SHARE, AWAKENED_SHARE);
    }

    @Nullable
    public static JakeJacketEntity jacket(@Nullable LivingEntity wearer) {
        // Null-safe. Yields a jacket only when the entity's vehicle is a JakeJacketEntity, and
        // null for any other vehicle or none.
        return wearer != null && wearer.m_20202_() instanceof JakeJacketEntity jacket ? jacket : null;
    }

    @Nullable
    public static LivingEntity wearerOf(@Nullable LivingEntity rider) {
        var jacket = jacket(rider);
        // Goes from rider to jacket to that jacket's wearer, which may itself be null.
        return jacket == null ? null : jacket.wearer();
    }

    @Nullable
    public static JakeJacketEntity wornBy(LivingEntity wearer) {
        // Searches the wearer's bounding box grown by 1 block on every side. Jackets without a
        // user are ignored. If several jackets match, the first one the level query returns wins.
        return wearer.m_9236_().m_6443_(JakeJacketEntity.class,
                wearer.m_20191_().m_82400_(1.0), jacket -> jacket.wearer() == wearer && jacket.user() != null)
                .stream().findFirst().orElse(null);
    }

    /** Whether some jacket with a user is worn by this entity. */
    public static boolean wearsOne(LivingEntity entity) {
        return wornBy(entity) != null;
    }

    /**
     * Spawns a jacket at the rider and mounts the rider on it. If mounting fails, the jacket is
     * discarded and null is returned.
     */
    @Nullable
    public static JakeJacketEntity wear(LivingEntity wearer, LivingEntity user, int kind, int ticks) {
        // Client-side calls do nothing and return null.
        if (!(wearer.m_9236_() instanceof ServerLevel level))
            return null;

        // Dismounts the entity from any current vehicle first, then spawns the jacket at its
        // position and force-mounts it.
        wearer.m_8127_();
        var jacket = new JakeJacketEntity(MissingProjectiles.JAKE_JACKET.get(), level, user, kind, ticks,
                wearer.m_20182_());
        level.m_7967_(jacket);
        if (!wearer.m_7998_(jacket, true)) {
            // The jacket is already in the level at this point, so a failed mount must discard it.
            jacket.m_146870_();
            return null;
        }

        float yaw = user.m_146908_();
        wearer.m_146922_(yaw);
        wearer.m_5616_(yaw);
        wearer.m_146926_(0.0F);
        if (wearer instanceof ServerPlayer player) {
            // Sends the new passenger list and an eye-anchored look 10 blocks ahead along the
            // user's yaw, so the player's client matches the rotation set just above.
            player.f_8906_.m_9829_(new ClientboundSetPassengersPacket(jacket));
            player.m_7618_(EntityAnchorArgument.Anchor.EYES,
                    player.m_146892_().m_82549_(Vec3.m_82498_(0.0F, yaw).m_82490_(10.0)));
        }

        puff(level, user);
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 1.0F, 0.9F);
        return jacket;
    }

    /**
     * Dismounts the rider from its jacket, removes the jacket and sets the rider beside the
     * jacket's wearer.
     */
    public static void leave(LivingEntity rider) {
        var jacket = jacket(rider);
        if (jacket == null)
            return;

        var user = jacket.wearer();
        // The finally block clears the flag even if dismounting throws, so later sneaking
        // dismounts are guarded again.
        leaving = true;
        try {
            rider.m_8127_();
        } finally {
            leaving = false;
        }
        jacket.m_146870_();

        if (user != null) {
            // A unit vector from the wearer's yaw, negated and scaled by both half-widths plus
            // 0.2, places the rider behind the wearer. For example, two 0.6-wide entities end up
            // 0.8 behind, at the wearer's height.
            var beside = Vec3.m_82498_(0.0F, user.m_146908_())
                    .m_82490_(-(user.m_20205_() / 2.0 + rider.m_20205_() / 2.0 + 0.2));
            rider.m_6021_(user.m_20185_() + beside.f_82479_, user.m_20186_(), user.m_20189_() + beside.f_82481_);
            if (rider.m_9236_() instanceof ServerLevel level)
                puff(level, user);
        }
    }

    private static void puff(ServerLevel level, LivingEntity at) {
        // Spawns 10 particles at 60% of the entity's height, spread half its width horizontally
        // and a quarter of its height vertically.
        level.m_8767_(ParticleTypes.f_123759_, at.m_20185_(), at.m_20227_(0.6), at.m_20189_(), 10,
                at.m_20205_() / 2.0, at.m_20206_() / 4.0, at.m_20205_() / 2.0, 0.02);
    }

    @Nullable
    public static LivingEntity nearest(LivingEntity user, AbilityCore<?> core, double distance,
            Predicate<LivingEntity> extra) {
        // The look direction is flattened and normalised. If the user looks straight up or down it
        // becomes zero, every target then counts as behind, and all are weighed alike.
        double reach = SizeRule.reach(user, core, distance);
        // flat look direction; targets behind the user count as four times as far
        var sight = user.m_20154_().m_82542_(1.0, 0.0, 1.0).m_82541_();
        // Candidates must lie within the reach plus both half-widths. The query box is padded by 2
        // so wide entities are still found. The score is squared distance, times 4 for a target
        // behind the user: a target 3 behind scores 36 and loses to one 5 in front, which scores
        // 25.
        return AbilityContext.fixed(() -> user.m_9236_().m_6443_(LivingEntity.class,
                        user.m_20191_().m_82400_(reach + 2.0),
                        target -> target != user && target.m_6084_()
                                && !(target.m_20202_() instanceof JakeJacketEntity)
                                && NingyoAbility.worn(target) == null
                                && target.m_20270_(user) <= reach + target.m_20205_() / 2.0 + user.m_20205_() / 2.0
                                && extra.test(target) && !wearsOne(target)))
                .stream().min(Comparator.<LivingEntity>comparingDouble(target -> target.m_20280_(user)
                        * (front(user, sight, target) ? 1.0 : 4.0)))
                .orElse(null);
    }

    private static boolean front(LivingEntity user, Vec3 sight, LivingEntity target) {
        // Tests the sign of the dot product of the flat offset with the look direction. A target
        // exactly to the side scores 0 and counts as behind.
        return target.m_20182_().m_82546_(user.m_20182_()).m_82542_(1.0, 0.0, 1.0).m_82526_(sight) > 0.0;
    }

    // Only a non-player mob the user may fight, with no other player riding it and no master,
    // can be possessed.
    public static boolean possessable(LivingEntity user, LivingEntity target) {
        return target instanceof Mob mob
                && !(target instanceof Player)
                && AkumaAim.mayFight(user, target, PossessionAbility.INSTANCE.get())
                && !target.m_146862_(passenger -> passenger instanceof Player && passenger != user)
                && KibiHelper.masterOf(mob) == null
                && !Masters.isTaken(mob, user);
    }

    public static boolean ally(LivingEntity user, LivingEntity target) {
        if (target instanceof Player) {
            // another player counts only while sneaking, and only for a player user
            return user instanceof Player && target.m_6144_()
                    && (user.m_7307_(target) || !AkumaTargeting.isEnemy(user, target));
        }
        // For a mob user, a mob is an ally if it is not an enemy and has no master. For any other
        // user it must serve that user, or be an ownable entity with the user's UUID as owner. A
        // null owner simply fails the equals test.
        if (target instanceof Mob mob)
            return user instanceof Mob
                    ? !AkumaTargeting.isEnemy(user, target) && KibiHelper.masterOf(mob) == null
                    : Masters.serves(mob, user) || KibiHelper.serves(mob, user)
                            || target instanceof OwnableEntity ownable && user.m_20148_().equals(ownable.m_21805_());
        // Anything that is neither a player nor a mob is never an ally.
        return false;
    }
}
