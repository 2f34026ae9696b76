/*
 * The server counts the ticks since the dial appeared and pushes that count into synced data only
 * now and then. Between those pushes, clients advance their own copy by one each tick, so
 * gone(partial) keeps moving smoothly. Each server tick also looks up the caster by the stored
 * UUID. The span, the server count and the caster id are written to and read from saved data.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.tokitoki.TokiAhead;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * Marker left where the caster departed, syncing how much of the span has passed. It is
 * removed once the caster is no longer away or the span has run out.
 */
public class TokiDialEntity extends Entity {
    private static final EntityDataAccessor<Integer> SPAN =
            SynchedEntityData.m_135353_(TokiDialEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> GONE =
            SynchedEntityData.m_135353_(TokiDialEntity.class, EntityDataSerializers.f_135028_);
    /**
     * The server pushes its count on the first tick and then every 20 ticks. The same value also
     * sets how far the count may run past SPAN before the dial is removed.
     */
    private static final int TOLD_EVERY = 20;

    @Nullable
    private UUID sent;
    /**
     * This is the server's count. The synced GONE can lag it by up to 19 ticks.
     */
    private int gone;

    public TokiDialEntity(EntityType<? extends TokiDialEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public TokiDialEntity(EntityType<? extends TokiDialEntity> type, Level level,
                          LivingEntity owner, int span) {
        this(type, level);
        this.sent = owner.m_20148_();
        // Span is clamped to at least 1 so that gone never divides by zero.
        this.f_19804_.m_135381_(SPAN, Math.max(1, span));
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        this.m_146867_();
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SPAN, 1);
        this.f_19804_.m_135372_(GONE, 0);
    }

    /** Fraction of the span that has passed, 0..1. */
    public float gone(float partial) {
        // For example, GONE 30 with partial 0.5 and SPAN 60 gives 0.508. Once the count passes the
        // span, the result stays at 1.
        return Mth.m_14036_((this.f_19804_.m_135370_(GONE) + partial) / this.f_19804_.m_135370_(SPAN),
                0f, 1f);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        boolean server = this.m_9236_() instanceof ServerLevel;
        if (server) {
            this.gone++;
            // The count is sent at 1 so clients get a starting value at once, and then at 20, 40
            // and so on.
            if (this.gone % TOLD_EVERY == 0 || this.gone == 1) {
                this.f_19804_.m_135381_(GONE, this.gone);
            }
            var owner = this.sent == null ? null
                    : ((ServerLevel) this.m_9236_()).m_8791_(this.sent);
            // The count may run up to TOLD_EVERY ticks beyond the span. With span 60, the dial is
            // removed at a count of 81 at the latest.
            if (this.gone > this.f_19804_.m_135370_(SPAN) + TOLD_EVERY
                    || !(owner instanceof LivingEntity living)
                    || !TokiAhead.isAway(living)) {
                this.m_146870_();
            }
        } else {
            // Clients raise their copy locally, and the next server push overwrites it.
            this.f_19804_.m_135381_(GONE, this.f_19804_.m_135370_(GONE) + 1);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Sent")) {
            this.sent = tag.m_128342_("Sent");
        }
        // A missing or zero Span reads as 0 and is clamped to 1.
        this.f_19804_.m_135381_(SPAN, Math.max(1, tag.m_128451_("Span")));
        // The saved count is also copied into GONE, so clients start from it rather than from 0.
        this.gone = tag.m_128451_("Gone");
        this.f_19804_.m_135381_(GONE, this.gone);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.sent != null) {
            tag.m_128362_("Sent", this.sent);
        }
        tag.m_128405_("Span", this.f_19804_.m_135370_(SPAN));
        tag.m_128405_("Gone", this.gone);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
