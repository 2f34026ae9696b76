package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.SummonedAlly;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Base class for entities summoned as temporary allies. They are {@link TamableAnimal}s tied to
 * their summoner through {@link SummonedAlly}; they take no food, have no offspring and never
 * despawn by distance.
 */
public abstract class SummonedAllyEntity extends TamableAnimal implements SummonedAlly {
    protected SummonedAllyEntity(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        // No item counts as its food, so it cannot be fed or bred.
        return false;
    }

    @Override
    @Nullable
    public AgeableMob m_142606_(ServerLevel level, AgeableMob other) {
        // No offspring is ever made.
        return null;
    }

    @Override
    public boolean m_6785_(double distanceSq) {
        // Never despawns by distance from players; its lifetime is left to whatever summoned it.
        return false;
    }
}
