package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.inomissing.util.BodyChain;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;

/**
 * Base for the single-hit Seiryu strikes (Dragon Claws, Dragon Tail Sweep): a short wind-up, then
 * one strike frame, handed the live dragon body while transformed. The form gate is wired in the
 * constructor and the damage goes through the shared {@link #dealDamageComponent}, so the concrete
 * abilities carry only their identity and their geometry.
 */
public abstract class DragonBlowAbility extends WindUpStrikeAbility {

    /**
     * Shared by both subclasses so every strike's damage goes through one component that the
     * constructor registers.
     */
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final boolean eitherForm;

    /**
     * eitherForm picks the form gate: true allows the hybrid form as well as the dragon, false
     * allows the dragon form only.
     */
    protected DragonBlowAbility(AbilityCore<? extends DragonBlowAbility> core, int ticks, int strikeTick, float cooldown, boolean eitherForm) {
        super(core, ticks, strikeTick, cooldown);
        this.eitherForm = eitherForm;
        this.addComponents(continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(eitherForm ? SeiryuHelper.EITHER_FORM : SeiryuHelper.DRAGON);
    }

    /**
     * The single strike frame. {@code body} is the live dragon body while the dragon form is up,
     * {@code null} otherwise.
     */
    protected abstract void strike(LivingEntity entity, ServerLevel level, @Nullable BodyChain body);


    protected void begin(LivingEntity entity, ServerLevel level) { }

    @Override
    protected void onStart(LivingEntity entity) {
        // Begin hooks only run server-side; on a client level onStart does nothing.
        if (entity.m_9236_() instanceof ServerLevel level) {
            this.begin(entity, level);
        }
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // A dragon with no live body does not count as in form, even when eitherForm is set, so
        // strike never gets a dragon without a body.
        if (SeiryuHelper.isDragon(entity)) {
            return SeiryuBody.of(entity) != null;
        }

        // The hybrid form only counts for abilities built with eitherForm true.
        return this.eitherForm && SeiryuHelper.isHybrid(entity);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // Hybrid users always get a null body, so subclasses tell the forms apart by body alone.
        this.strike(entity, level, SeiryuHelper.isDragon(entity) ? SeiryuBody.of(entity) : null);
    }

}
