/*
 * Swamp sphere built on HoldingSphereEntity. It closes in 6 ticks, holds for 60 and smothers every
 * 20. It refuses entity types tagged NumaHelper.UNHELD, blinds the held target while shut and
 * plays sounds on shut and smother. The caster's entity id is stored in synced data so the client
 * can resolve it through getCaster.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.garrezo.inomissing.abilities.numanuma.NumaHelper;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Sphère de marais, dérivée de la {@link HoldingSphereEntity} : enferme la victime et l'aveugle tant qu'elle est
 * fermée ; le lanceur est synchronisé avec le client.
 **/
public class NumaSphereEntity extends HoldingSphereEntity {
    public static final int CLOSE_TICKS = 6;
    public static final int HOLD_TICKS = 60;
    public static final int SMOTHER_INTERVAL = 20;

    /**
     * -1 when there is no caster.
     */
    private static final EntityDataAccessor<Integer> CASTER = SynchedEntityData.m_135353_(NumaSphereEntity.class, EntityDataSerializers.f_135028_);

    public NumaSphereEntity(EntityType<? extends NumaSphereEntity> type, Level level) {
        super(type, level);
    }

    public NumaSphereEntity(EntityType<? extends NumaSphereEntity> type, Level level, LivingEntity target, @Nullable LivingEntity caster, @Nullable AbilityCore<?> core,
                            float extraDamage, float knockBack) {
        super(type, level, target, caster, core, extraDamage, knockBack);
        // Set after the parent constructor, whose setup has already defined the accessor through
        // m_8097_.
        this.f_19804_.m_135381_(CASTER, caster == null ? -1 : caster.m_19879_());
    }

    @Override
    protected void m_8097_() {
        // The parent must define its own synced entries first, or its accessors would be missing.
        super.m_8097_();
        this.f_19804_.m_135372_(CASTER, -1);
    }

    @Nullable
    public LivingEntity getCaster() {
        // Yields null for -1, an unloaded id or a non-living entity.
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(CASTER)) instanceof LivingEntity entity ? entity : null;
    }

    @Override
    public int closeTicks() {
        return CLOSE_TICKS;
    }

    @Override
    public int holdTicks() {
        return HOLD_TICKS;
    }

    @Override
    public int smotherInterval() {
        return SMOTHER_INTERVAL;
    }

    @Override
    protected boolean holds(LivingEntity entity) {
        // Entity types in the UNHELD tag are refused.
        return !entity.m_6095_().m_204039_(NumaHelper.UNHELD);
    }

    @Override
    protected void whileShut(LivingEntity entity) {
        // Blindness lasts 30 ticks with particles and icon hidden.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 30, 0, false, false, false));
    }

    @Override
    protected void onShut(LivingEntity entity) {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_215711_, SoundSource.PLAYERS, 1.2F, 0.6F);
    }

    @Override
    protected void onSmother(LivingEntity entity) {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_215712_, SoundSource.PLAYERS, 1.0F, 0.5F);
    }

}
