package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.SizeRule;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Wraps a single prey, keeping the wound effect on it and squeezing it on a fixed beat until
 * the hold runs out, the prey dies or a known user is lost; then it loosens and goes away.
 *
 * <p>Each squeeze deals {@link #DAMAGE}, scaled and passed through the user's size rule, up to
 * {@link #SQUEEZES} times.
 */
public class MakiWrapEntity extends TransientEntity {

    /** Ticks the wrap holds before it loosens on its own. */
    public static final int HOLD = 100;
    /** Ticks between squeezes. */
    public static final int BEAT = 20;
    /** Squeezes per wrap. */
    public static final int SQUEEZES = 4;
    /** Base damage per squeeze. */
    public static final float DAMAGE = 2.5f;
    /** Ticks the wrap takes to wind on. */
    public static final int WIND_TICKS = 10;
    /** Ticks the wrap takes to come off once loose. */
    public static final int LOOSE_TICKS = 6;

    private static final EntityDataAccessor<Integer> PREY = SynchedEntityData.m_135353_(MakiWrapEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> LOOSE = SynchedEntityData.m_135353_(MakiWrapEntity.class, EntityDataSerializers.f_135035_);

    /** Ticks the squeeze pulse runs. */
    private static final int PULSE_TICKS = 8;
    private static final byte PULSE_EVENT = 61;

    /**
     * Only the user's UUID is kept, so the owner is looked up in the server level each tick; a
     * null UUID means no known user.
     */
    @Nullable private UUID user;
    @Nullable private AbilityCore<?> ability;
    private int squeezes;
    private int looseFor;
    /**
     * Starts at PULSE_TICKS so no pulse runs until a PULSE_EVENT resets it.
     */
    private int pulseFor = PULSE_TICKS;

    public MakiWrapEntity(EntityType<? extends MakiWrapEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    public MakiWrapEntity(EntityType<? extends MakiWrapEntity> entityType, Level level, LivingEntity user, LivingEntity prey, AbilityCore<?> ability) {
        this(entityType, level);
        this.user = user.m_20148_();
        this.ability = ability;
        this.f_19804_.m_135381_(PREY, prey.m_19879_());
        this.m_6034_(prey.m_20185_(), prey.m_20186_(), prey.m_20189_());
        this.m_146867_();
    }

    @Override
    protected void m_8097_() {
        // -1 matches no entity, so getPrey() returns null until a prey is set.
        this.f_19804_.m_135372_(PREY, -1);
        this.f_19804_.m_135372_(LOOSE, false);
    }

    @Nullable
    public LivingEntity getPrey() {
        var entity = this.m_9236_().m_6815_(this.f_19804_.m_135370_(PREY));
        return entity instanceof LivingEntity living ? living : null;
    }

    @Nullable
    public UUID getUser() {
        return this.user;
    }

    /** True while the wrap is not removed and has not come loose. */
    public boolean holds() {
        return !this.m_213877_() && !this.isLoose();
    }

    public boolean isLoose() {
        return this.f_19804_.m_135370_(LOOSE);
    }

    /** The wrap comes off over {@link #LOOSE_TICKS} instead of ending at once. */
    public void loosen() {
        this.f_19804_.m_135381_(LOOSE, true);
    }

    /** Starts the squeeze pulse on clients. */
    public void pulse() {
        this.m_9236_().m_7605_(this, PULSE_EVENT);
    }

    /**
     * Wind progress from 0 to 1, falling back to 0 while the wrap is loose.
     */
    public float wound(float partialTick) {
        float app = Mth.m_14036_((this.f_19797_ + partialTick) / (float) WIND_TICKS, 0f, 1f);
        if (this.isLoose()) {
            app = Math.min(app, 1f - Mth.m_14036_((this.looseFor + partialTick) / (float) LOOSE_TICKS, 0f, 1f));
        }
        return app;
    }

    /** The squeeze pulse, rising to 1 and back to 0 over {@link #PULSE_TICKS}; 0 when none runs. */
    public float squeezed(float partialTick) {
        if (this.pulseFor >= PULSE_TICKS) {
            return 0f;
        }
        float t = Mth.m_14036_((this.pulseFor + partialTick) / (float) PULSE_TICKS, 0f, 1f);
        return Mth.m_14031_(t * (float) Math.PI);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        var prey = this.getPrey();
        if (prey != null) {
            // Follows the prey on both sides so the wrap stays on it without relying on position
            // sync.
            this.m_6034_(prey.m_20185_(), prey.m_20186_(), prey.m_20189_());
        }

        if (this.pulseFor < PULSE_TICKS) {
            this.pulseFor++;
        }

        if (this.isLoose()) {
            // A loose wrap skips every check below, so no more squeezes or wound effect after
            // loosening.
            if (++this.looseFor > LOOSE_TICKS && !this.m_9236_().m_5776_()) {
                this.m_146870_();
            }
            return;
        }
        if (this.m_9236_().m_5776_()) {
            return;
        }

        var owner = this.user != null && this.m_9236_() instanceof ServerLevel level
                && level.m_8791_(this.user) instanceof LivingEntity living ? living : null;

        // Loosen once the prey is gone or dead, the hold has run out, or a known user is gone
        // or dead.
        if (prey == null || !prey.m_6084_() || this.f_19797_ > HOLD || (this.user != null && (owner == null || !owner.m_6084_()))) {
            this.loosen();
            return;
        }

        // Keep the wound effect on the prey while it is held.
        prey.m_7292_(new MobEffectInstance(MissingEffects.WOUND.get(), 2, 0, false, false, false));

        // Squeezes fall on ticks 20, 40, 60 and 80, all inside HOLD, so all four land unless the
        // wrap loosens early.
        if (this.squeezes < SQUEEZES && this.f_19797_ >= (this.squeezes + 1) * BEAT) {
            this.squeezes++;
            // Without an ability or an owner the squeeze still counts, pulses and sounds, but
            // deals no damage.
            if (this.ability != null && owner != null) {
                prey.f_19802_ = 0; // reset invulnerability so each squeeze lands
                SizeRule.hurt(owner, this.ability, prey, ModDamageSources.getInstance().ability(this, owner, this.ability), AkumaAbilityHelper.scaledDamage(DAMAGE));
            }
            this.pulse();
            this.m_9236_().m_5594_(null, prey.m_20183_(), SoundEvents.f_12033_, SoundSource.PLAYERS, 1.0f, 0.7f);
        }
    }

    @Override
    public void m_7822_(byte eventId) {
        if (eventId == PULSE_EVENT) {
            this.pulseFor = 0;
        } else {
            super.m_7822_(eventId);
        }
    }

    @Override
    public boolean m_6084_() {
        return false;
    }

    @Override
    public AABB m_6921_() {
        var prey = this.getPrey();
        if (prey != null) {
            // Renders with the prey's box grown by one block so the wrap is drawn whenever the
            // prey is.
            return prey.m_20191_().m_82400_(1.0D);
        }
        return this.m_20191_().m_82400_(1.5D);
    }
}
