package com.garrezo.akumalib.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/** Parts of a form that change when its fruit is awakened. */
public final class AwakenedParts {

    private AwakenedParts() {
    }

    /**
     * Shows {@code awakened} in place of {@code normal} while the entity's fruit is awakened (taking the
     * normal part's pose, so posing code works on either), and {@code normal} otherwise.
     *
     * @return whether the awakened part is the one shown
     */
    public static boolean swap(LivingEntity entity, ModelPart normal, ModelPart awakened) {
        // A null entity, or one without the fruit capability, counts as not awakened, so the
        // normal part is shown.
        boolean isAwakened = entity != null
                && DevilFruitCapability.get(entity).map(IDevilFruit::hasAwakenedFruit).orElse(false);
        if (isAwakened) {
            // The pose is copied only when the awakened part is shown; a hidden awakened part
            // keeps its old pose.
            awakened.m_104315_(normal);
        }
        // Exactly one of the two parts is visible after every call.
        awakened.f_104207_ = isAwakened;
        normal.f_104207_ = !isAwakened;
        return isAwakened;
    }
}
