package com.garrezo.akumalib.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Storm clouds for techniques that need them: the rain, or a body that carries clouds with it (a dragon). */
public final class TechniqueClouds {
    /**
     * Iteration runs over a snapshot, so adding a carrier during a check does not break it.
     */
    private static final List<Predicate<LivingEntity>> CARRIERS = new CopyOnWriteArrayList<>();

    private TechniqueClouds() {
    }

    /** Bodies the test accepts carry clouds. */
    public static void addCarrier(Predicate<LivingEntity> carrier) {
        CARRIERS.add(carrier);
    }

    public static boolean carriesClouds(LivingEntity entity) {
        // With no carriers registered nothing carries clouds.
        for (Predicate<LivingEntity> carrier : CARRIERS) {
            if (carrier.test(entity)) {
                return true;
            }
        }
        return false;
    }

    /** Whether it rains on the entity, or a cloud carrier is within the range of it (itself included). */
    public static boolean rainOrCloudNear(LivingEntity entity, @Nullable IAbility ability, double range) {
        // Rain, or the entity carrying clouds itself, settles it before any search.
        if (entity.m_9236_().m_46758_(entity.m_20183_().m_7494_()) || carriesClouds(entity)) {
            return true;
        }
        // Only living carriers inside the range box count.
        return !entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(range),
                other -> other.m_6084_() && carriesClouds(other)).isEmpty();
    }
}
