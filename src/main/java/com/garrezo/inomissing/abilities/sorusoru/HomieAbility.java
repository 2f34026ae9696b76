/*
 * Shared lifecycle for continuous abilities that each keep one soul homie out. Each use toggles
 * continuity. onStart spends a soul into slot() and places a homie from create() above the user,
 * and onTick ends continuity once the homie is gone. onEnd removes the homie, releases the slot
 * and starts the cooldown. The Fusing hooks let MiseryAbility take the homie out of the world on
 * fuse, then place a new one at her position on unfuse, or end the ability when unfuse reports
 * broken. The fields homie, broken and leaving carry state between these callbacks.
 */
package com.garrezo.inomissing.abilities.sorusoru;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.entities.SoulHomieEntity;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Base for the continuous abilities that keep a soul homie out. Starting spends a soul into
 * {@link #slot()} and places the homie; ending removes it and releases the soul, after 1200 ticks
 * if the homie was destroyed. While fused into Misery the homie is not in the world.
 */
public abstract class HomieAbility<E extends SoulHomieEntity> extends Ability implements MiseryAbility.Fusing {
    protected static final Component STAT_HEALTH = MissingRegistry.stat("soru_homie_health", "Homie Health");
    protected static final Component STAT_SOUL = MissingRegistry.stat("soru_soul_cost", "Souls While Out, Stolen First");
    /**
     * Cooldown after a normal end; a broken homie uses 1200 ticks instead.
     */
    protected static final float COOLDOWN = 40.0F;

    protected final ContinuousComponent continuousComponent = (ContinuousComponent) ((ContinuousComponent) (new ContinuousComponent(this, true)).addStartEvent(this::onStart)).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    @Nullable
    private E homie;
    /**
     * True when the homie counts as destroyed rather than dismissed. onEnd reads it to pick a
     * 1200-tick soul release and cooldown, and onStart resets it.
     */
    private boolean broken;
    /** Set while this ability splits Misery itself, so its homie is not placed back. */
    private boolean leaving;

    protected HomieAbility(AbilityCore<? extends HomieAbility<E>> core) {
        super(core);
        this.addComponents(new AbilityComponent[] { this.continuousComponent });

        // stopping a running homie needs no free soul
        this.addCanUseCheck((entity, ability) ->
                !this.continuousComponent.isContinuous() && !SoruSouls.canSpend(entity)
                ? Result.fail(Component.m_237115_("ability.inomissing.soru.last_soul"))
                : Result.success());

        // Using the ability while it runs ends it through onEnd; the can-use check lets that
        // through without a free soul.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    /** A fresh homie, ready to be placed. */
    protected abstract E create(ServerLevel level);

    /** The slot its soul is held in. */
    protected abstract String slot();

    /**
     * Reports whether the equipped ability for the given core is running. It gives false when the
     * entity has no ability capability.
     */
    public static boolean isOut(LivingEntity entity, AbilityCore<? extends HomieAbility<?>> core) {
        return AbilityCapability.get(entity)
                .map(data -> (HomieAbility<?>) data.getEquippedAbility(core))
                .map(ability -> ability.continuousComponent.isContinuous()).orElse(false);
    }

    public void stop(LivingEntity entity) {
        if (this.continuousComponent.isContinuous())
            this.continuousComponent.stopContinuity(entity);
    }

    @Override
    public void fuse(LivingEntity entity) {
        // The homie leaves the world and the field is nulled. onTick accepts a null homie while
        // fused, so continuity goes on inside Misery.
        if (this.homie != null && this.homie.m_6084_())
            this.homie.vanish();
        this.homie = null;
    }

    @Override
    public void unfuse(LivingEntity entity, Vec3 position, boolean broken) {
        // Does nothing once the ability has stopped, or while this ability is itself splitting
        // Misery from onEnd, so the leaving homie is not placed back.
        if (!this.continuousComponent.isContinuous() || this.leaving)
            return;
        if (broken) {
            // broken is set before stopping so that onEnd uses the 1200-tick release and cooldown.
            this.broken = true;
            this.continuousComponent.stopContinuity(entity);
        } else if (entity.m_9236_() instanceof ServerLevel level) {
            // The new homie appears 2 * AkumaSize.size(entity) blocks above the given position;
            // for example, size 1.5 puts it 3 blocks up.
            this.homie = this.place(level, entity, position.m_82520_(0.0D, 2.0D * AkumaSize.size(entity), 0.0D));
        }
    }

    private E place(ServerLevel level, LivingEntity entity, Vec3 position) {
        E homie = this.create(level);
        // The homie is summoned for its owner before it is added to the level.
        homie.summon(entity, position);
        level.m_7967_(homie);
        ParticleBursts.burst(level, MissingParticles.SORU, position.f_82479_, position.f_82480_, position.f_82481_,
                40, 0.6D, 0.6D, 0.6D, 0.05D);
        return homie;
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.broken = false;

        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // The soul is spent only on the server; on the client, start only resets broken.
        SoruSouls.spend(entity, this.slot());

        // Placed at the user's height plus its size above its feet; for example, height 1.8 and
        // size 1.0 give 2.8 blocks.
        this.homie = this.place(level, entity, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() + AkumaSize.size(entity), 0.0D));

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 2.0F, 0.8F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        // while fused the homie is inside Misery
        if (this.homie == null && MiseryAbility.fused(entity))
            return;
        if (this.homie == null || !this.homie.m_6084_()) {
            // A null homie ends the ability without the broken penalty; an existing one is broken
            // only if the second check also holds.
            this.broken = this.homie != null && this.homie.m_21224_();
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // ending while fused splits Misery; the others come back, this one does not
        if (!entity.m_9236_().m_5776_() && MiseryAbility.fused(entity)) {
            // leaving is true only during this split call, so this ability's own unfuse returns
            // early while the other fused abilities are placed back; it is cleared right after.
            this.leaving = true;
            MiseryAbility.split(entity);
            this.leaving = false;
        }
        if (!entity.m_9236_().m_5776_()) {
            if (this.homie != null && this.homie.m_6084_())
                this.homie.vanish();
            // A broken homie's soul comes back after 1200 ticks; otherwise the release delay is 0.
            SoruSouls.release(entity, this.slot(), this.broken ? 1200 : 0);
        }
        this.homie = null;
        // The cooldown runs on both sides, while the removal and release above run only on the
        // server.
        this.cooldownComponent.startCooldown(entity, this.broken ? 1200.0F : COOLDOWN);
    }
}
