/*
 * Summons a clone that copies the look of a randomly chosen mob and fights for its owner. rise
 * gets that look from fear, which trial-creates types from the kirin_fears tag. It then sizes the
 * clone against the target or owner, moves it to a nearby open spot, adds it to the level, and
 * only then calls become and applies the caller's health and attack. It aims the clone at the
 * given target or at the owner's last-hurt mob. The rose flag lets the clone survive one death
 * while its owner lives, and it is saved with the entity.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.abilities.ryuryukirin.KirinHelper;
import com.garrezo.inomissing.abilities.ryuryukirin.NightmareHolesAbility;
import com.garrezo.inomissing.init.MissingMobs;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class KirinMmaEntity extends BakeCloneEntity {

    public static final TagKey<EntityType<?>> FEARS = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("inomissing", "kirin_fears"));

    /**
     * Set by the first cancelled death and saved as "Rose", so the one revive is not granted again
     * after a reload.
     */
    private boolean rose;

    public KirinMmaEntity(EntityType<? extends KirinMmaEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Returns null before anything is spawned when no look can be found or the type fails to
     * create an entity.
     */
    @Nullable
    public static KirinMmaEntity rise(ServerLevel level, LivingEntity owner, @Nullable IAbility by, @Nullable LivingEntity target, Vec3 at, float health, float strength, int mutations) {
        ManeMemory.Face looks = fear(level);
        KirinMmaEntity kirin = (KirinMmaEntity) MissingMobs.KIRIN_MMA.get().m_20615_(level);
        if (looks == null || kirin == null) {
            return null;
        }
        // Placed at the requested point first so bodySized and the room search start from there;
        // the search result then replaces that position.
        kirin.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, owner.m_146908_(), 0.0f);
        AkumaSpawnSize.bodySized(kirin, target != null ? target : owner, by);
        Vec3 spot = AkumaRoom.nearest(level, kirin, kirin.m_6972_(kirin.m_20089_()), kirin.m_20182_(), 4);
        kirin.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, owner.m_146908_(), 0.0f);
        level.m_7967_(kirin);
        // become runs after the clone is in the level, and health and attack are written after it,
        // so the caller's values are the last ones set.
        kirin.become(owner, looks, 1.0F, mutations);
        kirin.m_21051_(Attributes.f_22276_).m_22100_((double)health);
        // Fills health to the maximum that was just set.
        kirin.m_21153_(kirin.m_21233_());
        kirin.m_21051_(Attributes.f_22281_).m_22100_((double)strength);
        // With no given target, falls back to the owner's last-hurt mob, which must be alive and
        // allowed by AkumaAim.mayFight.
        LivingEntity foe = target != null ? target : owner.m_21214_();
        if (foe != null && foe.m_6084_() && AkumaAim.mayFight(owner, foe, kirin.source())) {
            kirin.m_6710_(foe);
        }
        KirinHelper.nightmarePuff(level, kirin.m_20185_(), kirin.m_20186_() + (double)kirin.m_20206_() / 2.0, kirin.m_20189_(), kirin.m_20205_(), 16);
        level.m_5594_(null, kirin.m_20183_(), SoundEvents.f_215781_, SoundSource.PLAYERS, 0.6F, 1.4F);
        return kirin;
    }

    // Picks random entity types from the tag until one yields a living body whose look can be copied.
    @Nullable
    public static ManeMemory.Face fear(ServerLevel level) {
        List<EntityType<?>> tries = new ArrayList();
        ForgeRegistries.ENTITY_TYPES.tags().getTag(FEARS).forEach(tries::add);
        while (!tries.isEmpty()) {
            // The chosen type is removed from the list, so each type is tried at most once and the
            // loop ends even if none yields a living entity.
            Entity peek = ((EntityType)tries.remove(level.m_213780_().m_188503_(tries.size()))).m_20615_(level);
            ManeMemory.Face hit;
            if (peek instanceof LivingEntity living) {
                hit = ManeMemory.of(living);
                // The probe entity is never added to the level; it is discarded as soon as its
                // look has been read.
                peek.m_146870_();
                return hit;
            }
            // Created entities that are not living are discarded too; a type that creates nothing
            // is just skipped.
            if (peek != null) {
                peek.m_146870_();
            }
        }
        return null;
    }

    protected AbilityCore<?> source() {
        return NightmareHolesAbility.INSTANCE.get();
    }

    @Override
    protected void vanish(ServerLevel level) {
        KirinHelper.nightmarePuff(level, this.m_20185_(), this.m_20186_() + (double)this.m_20206_() / 2.0, this.m_20189_(), this.m_20205_(), 20);
    }

    public void m_8119_() {
        super.m_8119_();
        // Every 10 ticks while alive, one small puff rises at 30% of the body height.
        if (this.m_9236_() instanceof ServerLevel level && (this.m_6084_() && this.f_19797_ % 10 == 0)) {
            KirinHelper.nightmarePuff(level, this.m_20185_(), this.m_20186_() + (double)this.m_20206_() * 0.3, this.m_20189_(), this.m_20205_() * 0.4, 1);
        }
    }

    // The first death while the owner lives is cancelled and the body is healed instead.
    public void m_6667_(DamageSource cause) {
        if (!this.rose && this.m_9236_() instanceof ServerLevel level && this.m_269323_() != null && this.m_269323_().m_6084_()) {
            // Set before healing, so any later death skips this branch and goes through to the
            // normal death.
            this.rose = true;
            this.m_21153_(this.m_21233_());
            // Reuses the vanish puff as the revive effect without removing the entity.
            this.vanish(level);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_215781_, SoundSource.PLAYERS, 0.6F, 1.6F);
        } else {
            super.m_6667_(cause);
        }
    }

    public boolean rose() {
        return this.rose;
    }

    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128379_("Rose", this.rose);
    }

    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // A tag without the key reads as false, so such a clone still has its revive.
        this.rose = nbt.m_128471_("Rose");
    }
}
