package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.mushisuzumebachi.SuAbility;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A hornet nest raised by {@link SuAbility}. It removes itself on the server as soon as the
 * ability no longer claims it as its nest.
 */
public class SuNestEntity extends Mob implements TraceableEntity {
    public static final float HEALTH = 40F;
    public static final float WIDTH = 1.8F;
    public static final float HEIGHT = 2.3F;

    /** Who raised it; saved with the entity. */
    @Nullable
    private UUID ownerId;
    /** The ability that owns the nest; the nest goes away while this is missing. */
    @Nullable
    private SuAbility ability;

    public SuNestEntity(EntityType<? extends SuNestEntity> type, Level level) {
        super(type, level);
        // Persistence is required on creation, so the nest stays until its ability lets go of it.
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, HEALTH)
                .m_22268_(Attributes.f_22279_, 0D)
                .m_22268_(Attributes.f_22278_, 1D);
    }

    /** Places the nest at pos facing the user's yaw and binds it to the user and ability. */
    public void build(LivingEntity user, SuAbility ability, Vec3 pos) {
        this.ownerId = user.m_20148_();
        this.ability = ability;
        float yaw = user.m_146908_();
        this.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, 0F);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    @Nullable
    public LivingEntity getOwner() {
        // Only the server can look the owner up by UUID; on the client, or while the owner is not
        // loaded, this is null.
        return this.ownerId != null && this.m_9236_() instanceof ServerLevel level
                && level.m_8791_(this.ownerId) instanceof LivingEntity alive ? alive : null;
    }

    @Override
    protected void m_8099_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // Without an ability that still claims it, the nest removes itself.
        if (this.m_6084_() && (this.ability == null || !this.ability.isNest(this))) {
            this.m_146870_();
        }
    }

    /** Crumbles and removes the nest on the server, if it is still there. */
    public void empty() {
        if (this.m_9236_() instanceof ServerLevel level && !this.m_213877_()) {
            this.crumble(level, 30);
            this.m_146870_();
        }
    }

    /** Block-dust burst around the nest. */
    private void crumble(ServerLevel level, int count) {
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50717_.m_49966_()),
                this.m_20185_(), this.m_20227_(0.5D), this.m_20189_(),
                count, this.m_20205_() * 0.3D, this.m_20206_() * 0.25D, this.m_20205_() * 0.3D, 0.05D);
    }

    /** Living attackers only hurt it if the owner is known and may fight them. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        LivingEntity user = this.getOwner();
        // A living attacker is refused when the owner is unknown or may not fight them; non-living
        // sources and those with no attacker go through.
        if (source.m_7639_() instanceof LivingEntity attacker && (user == null
                || !AkumaAim.mayFight(user, attacker, SuAbility.INSTANCE.get()))) {
            return false;
        }
        boolean hit = super.m_6469_(source, amount);
        if (hit && this.m_9236_() instanceof ServerLevel level) {
            this.crumble(level, 8);
        }
        return hit;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (this.m_9236_() instanceof ServerLevel level) {
            this.crumble(level, 60);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11697_, SoundSource.PLAYERS, 2F, 0.5F);
        }
        // Removed directly on death instead of the usual dying animation and drops.
        this.m_146870_();
    }

    // Takes no effects, cannot be pushed or leashed and never despawns.
    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        return false;
    }

    @Override
    protected float m_5632_(float amount, float multiplier) {
        // The value returned is the multiplier alone, not the damage amount.
        return multiplier;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity entity) {
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    protected void m_6668_(DamageSource source) {
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11694_;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.ownerId != null) {
            // Only the owner UUID is saved; the ability link is kept in memory only.
            tag.m_128362_("Owner", this.ownerId);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing Owner tag clears the owner, so an old one does not survive a load.
        this.ownerId = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }

    // TraceableEntity: the owner is whoever raised the nest.
    @Override
    @Nullable
    public Entity m_19749_() {
        return this.getOwner();
    }
}
