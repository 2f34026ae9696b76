package com.garrezo.akumalib.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * The damage source of a hit dealt by a user's technique: an ability damage source naming the
 * ability (its source types, element and haki nature come from the ability).
 */
public class TechniqueSource extends AbilityDamageSource {
    @Nullable
    private final AbilityCore<?> technique;

    private TechniqueSource(AbilityDamageSource base, @Nullable Entity direct, @Nullable Entity owner,
                            @Nullable AbilityCore<?> core) {
        // Only the type comes from the base source; direct, owner and core are passed again.
        super(base.m_269150_(), direct, owner, core);
        // Kept so that readers can get the technique back from this source.
        this.technique = core;
    }

    /** A hit the user deals itself with the technique. */
    public static TechniqueSource of(LivingEntity user, @Nullable AbilityCore<?> core) {
        // The user is both the direct entity and the owner.
        return of(user, user, core);
    }

    /** A hit dealt directly by one entity (a summon, a shot) on behalf of its owner. */
    public static TechniqueSource of(@Nullable Entity direct, @Nullable Entity owner, @Nullable AbilityCore<?> core) {
        // The base source is built only to take its type.
        return new TechniqueSource(ModDamageSources.getInstance().ability(direct, owner, core), direct, owner, core);
    }

    @Nullable
    public AbilityCore<?> technique() {
        return this.technique;
    }
}
