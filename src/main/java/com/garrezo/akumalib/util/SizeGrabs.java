package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Grabs that grow with the grabber: a big user reaches farther and takes more bodies at once (one
 * more for each whole size step above 1), all held together.
 */
public final class SizeGrabs {
    private SizeGrabs() {
    }

    /** The first body in sight within the size-scaled range that the test accepts. */
    @Nullable
    public static LivingEntity firstInSight(LivingEntity user, double range, @Nullable AbilityCore<?> core,
                                            Predicate<LivingEntity> test) {
        // The range is scaled by AkumaSize.reachOf before the search.
        return AkumaTargeting.firstInSight(user, AkumaSize.reachOf(user, core, range), test);
    }

    /** The first enemy in sight within the size-scaled range. */
    @Nullable
    public static LivingEntity inSight(LivingEntity user, double range, @Nullable AbilityCore<?> core) {
        return firstInSight(user, range, core, target -> AkumaAim.mayFight(user, target, core));
    }

    /** How many bodies beside the first the user's size lets it take. */
    public static int extra(LivingEntity user, @Nullable AbilityCore<?> core) {
        if (AkumaSize.isExempt(core)) {
            return 0;
        }
        // Size 2.5 gives 1 extra, size 3 gives 2, and below 2 none. The 1.0E-4 lets a size just
        // under a whole number, such as 2.99995, count as that number.
        return Math.max(0, (int) Math.floor(AkumaSize.size(user) + 1.0E-4F) - 1);
    }

    /** The extra bodies next to the first one the user can take too, nearest to it first. */
    public static List<LivingEntity> more(LivingEntity user, @Nullable AbilityCore<?> core, LivingEntity first,
                                          Predicate<LivingEntity> test) {
        int extra = extra(user, core);
        // Returns a new mutable list and skips the search when nothing extra is allowed.
        if (extra <= 0) {
            return new ArrayList<>();
        }
        // The search reaches the user's size in blocks around the first body.
        double radius = AkumaSize.size(user);
        // Leaves out the first body, the user and the dead, then keeps the nearest to the first by
        // m_20280_.
        return user.m_9236_().m_6443_(LivingEntity.class, first.m_20191_().m_82400_(radius),
                        other -> other != first && other != user && other.m_6084_() && test.test(other)).stream()
                .sorted(Comparator.comparingDouble(other -> other.m_20280_(first)))
                .limit(extra)
                .collect(Collectors.toList());
    }

    /** Other bodies held along with a first one: they keep their place around it while held. */
    public static final class Held {
        /**
         * bodies and offsets are parallel lists; index i in one belongs to index i in the other.
         */
        private final List<LivingEntity> bodies = new ArrayList<>();
        private final List<Vec3> offsets = new ArrayList<>();

        public Held() {
        }

        /** Takes the extra enemies the user's size allows around the first body. */
        public void take(LivingEntity user, @Nullable AbilityCore<?> core, LivingEntity first) {
            // Cleared first so a new grab never keeps bodies from the last one.
            this.release();
            for (LivingEntity body : more(user, core, first, other -> AkumaAim.mayFight(user, other, core))) {
                this.bodies.add(body);
                // The offset from the first body at the moment of the grab stays fixed while held.
                this.offsets.add(body.m_20182_().m_82546_(first.m_20182_()));
            }
        }

        /** Moves the held bodies after the first one; the dead ones are let go. */
        public void tick(LivingEntity user, @Nullable LivingEntity first) {
            // With no first body the held ones are neither moved nor let go.
            if (first == null) {
                return;
            }
            // Goes backwards so removing index i does not skip the next body.
            for (int i = this.bodies.size() - 1; i >= 0; i--) {
                LivingEntity body = this.bodies.get(i);
                // A body is let go if it is dead or in a different level from the first.
                if (!body.m_6084_() || body.m_9236_() != first.m_9236_()) {
                    this.bodies.remove(i);
                    this.offsets.remove(i);
                    continue;
                }
                Vec3 at = first.m_20182_().m_82549_(this.offsets.get(i));
                body.m_6021_(at.f_82479_, at.f_82480_, at.f_82481_);
                // Bodies move with the first; f_19789_ is zeroed each tick, as SparedFalls does
                // when sparing a fall.
                body.m_20256_(first.m_20184_());
                body.f_19789_ = 0.0F;
            }
        }

        public List<LivingEntity> bodies() {
            // A copy, so callers cannot break the pairing with offsets.
            return new ArrayList<>(this.bodies);
        }

        public void release() {
            this.bodies.clear();
            this.offsets.clear();
        }
    }
}
