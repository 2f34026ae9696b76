package com.garrezo.akumalib.util;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Bodies too strong to be handled like common ones (held for shorter, lifted less): those in the
 * akumalib:strong_bodies entity tag, boss-like bodies (100 health or more), and bodies twice a
 * normal size or more.
 */
public final class StrongBodies {
    public static final TagKey<EntityType<?>> TAG = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("akumalib", "strong_bodies"));

    private StrongBodies() {
    }

    public static boolean is(@Nullable LivingEntity entity) {
        if (entity == null) {
            return false;
        }
        // Any one test is enough; both the 100 health and the size 2 limits include the boundary.
        // Health here is the m_21233_ value used as full health in prepare.
        return entity.m_6095_().m_204039_(TAG) || entity.m_21233_() >= 100.0F || AkumaSize.size(entity) >= 2.0F;
    }
}
