package com.garrezo.akumalib.api.abilities;

import com.garrezo.akumalib.api.morph.FormMarks;

import javax.annotation.Nullable;

import com.garrezo.akumalib.util.AkumaFlight;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Stamina-limited flight shared by the flying forms of a fruit (usually two). Each form flies at its
 * own speeds and drains stamina at its own rates (faster while sprinting); an empty gauge brings
 * the user down until it has filled again on the ground or in water.
 */
public abstract class TwoFormFlightAbility extends PassiveAbility {
    /** One flying form: the point ability that takes it, its morph, its speeds and drains. */
    public record Form(RegistryObject<? extends AbilityCore<?>> point, RegistryObject<? extends MorphInfo> morph,
                       float sprintSpeed, float speed, float sprintDrain, float drain) {
    }

    /** Ticks of rest on the ground or in water that fill an empty gauge. */
    public static final int REFILL_TICKS = 80;

    protected final Form[] forms;
    protected final double maxStamina;
    protected double stamina;
    protected boolean isRecovering;
    protected boolean hasLanded;

    protected TwoFormFlightAbility(AbilityCore<? extends IAbility> core, int maxStamina, Form... forms) {
        super(core);
        this.forms = forms;
        this.maxStamina = maxStamina;
        this.stamina = maxStamina;
        this.addDuringPassiveEvent(this::fly);
    }

    /** The form the entity flies in now, or null when it is in none of them. */
    @Nullable
    public Form activeForm(LivingEntity entity) {
        // The first form in order that is registered and worn wins. A form whose morph is not
        // registered is skipped.
        for (Form form : this.forms) {
            if (form.morph().isPresent() && FormMarks.isIn(entity, form.morph().get())) {
                return form;
            }
        }
        return null;
    }

    public double getStamina() {
        return this.stamina;
    }

    public double getMaxStamina() {
        return this.maxStamina;
    }

    public boolean isRecovering() {
        return this.isRecovering;
    }

    /** Changes the stamina (kept within 0 and the maximum). */
    public void alterStamina(double amount) {
        this.stamina = Math.max(0.0D, Math.min(this.maxStamina, this.stamina + amount));
    }

    /** How much faster than its form's speed the entity flies now. */
    protected float speedMultiplier(LivingEntity entity) {
        return 1.0F;
    }

    private void fly(LivingEntity entity) {
        // Stamina is only kept on the server.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        Form form = this.activeForm(entity);
        if (form == null) {
            return;
        }
        boolean flying = AkumaFlight.isFlying(entity);
        if (flying && !this.isRecovering) {
            boolean sprinting = entity.m_20142_();
            // Drains are shares of the maximum per tick: a drain of 0.005 empties a full gauge in
            // 200 ticks.
            this.alterStamina(-this.maxStamina * (sprinting ? form.sprintDrain() : form.drain()));
            if (entity instanceof Player player) {
                float speed = (sprinting ? form.sprintSpeed() : form.speed()) * this.speedMultiplier(entity);
                // Speeds are scaled by 0.05, so a form speed of 1.0 with a multiplier of 1 gives
                // 0.05.
                player.m_150110_().m_35943_(0.05F * speed);
            }
            // An empty gauge forces the user down and locks flight until the gauge is full again.
            if (this.stamina <= 0.0D) {
                this.isRecovering = true;
                this.hasLanded = false;
                AkumaFlight.grounded(entity);
            }
        } else if (entity.m_20096_() || entity.m_20069_()) {
            this.hasLanded = true;
            // One eightieth of the maximum per tick: from empty to full in REFILL_TICKS ticks.
            this.alterStamina(this.maxStamina / REFILL_TICKS);
            if (this.isRecovering && this.stamina >= this.maxStamina) {
                this.isRecovering = false;
                // Flight is handed back only to players the flight helper allows, and only when
                // m_7500_ is false.
                if (entity instanceof Player player && AkumaFlight.canFly(entity) && !player.m_7500_()) {
                    player.m_150110_().f_35936_ = true;
                    player.m_6885_();
                }
            }
        }
    }

    @Override
    public void saveAdditional(CompoundTag nbt) {
        super.saveAdditional(nbt);
        nbt.m_128347_("stamina", this.stamina);
        nbt.m_128379_("recovering", this.isRecovering);
    }

    @Override
    public void loadAdditional(CompoundTag nbt) {
        super.loadAdditional(nbt);
        // Without a saved stamina the constructor's full gauge stays.
        if (nbt.m_128441_("stamina")) {
            this.stamina = nbt.m_128459_("stamina");
        }
        this.isRecovering = nbt.m_128471_("recovering");
    }
}
