package com.garrezo.akumalib.api.abilities;

import com.garrezo.akumalib.util.AkumaGauge;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;

/**
 * A passive holding a gauge from 0 to its maximum (heat, luck, souls...), saved with the ability
 * under its key and drawn over its slot.
 */
public abstract class GaugePassiveAbility extends PassiveAbility {
    private final float max;
    private final String key;
    private float value;

    protected GaugePassiveAbility(AbilityCore<? extends IAbility> core, float max, float start, String key) {
        super(core);
        this.max = max;
        this.key = key;
        // The start is clamped like every later value; a maximum of 0 or less leaves the gauge at
        // 0.
        this.value = Math.max(0.0F, Math.min(max, start));
        // The base mod's ability bar draws a gauge component over the slot; only clients draw.
        if (this.isClientSide()) {
            this.addComponents(new GaugeComponent(this,
                    (player, graphics, x, y, ability) -> this.renderGauge(player, graphics, x, y)));
        }
    }

    public float getValue() {
        return this.value;
    }

    public float getMax() {
        return this.max;
    }

    /** The share of the gauge filled, 0 to 1. */
    public float getFillRatio() {
        // A maximum of 0 or less gives 0 rather than dividing by it.
        return this.max <= 0.0F ? 0.0F : this.value / this.max;
    }

    public String getKey() {
        return this.key;
    }

    /** Sets the gauge (kept within 0 and the maximum). */
    public void setValue(LivingEntity entity, float value) {
        float old = this.value;
        // onValueChanged fires only when the clamped value really differs. Setting the same value,
        // or pushing past a bound the gauge already holds, calls nothing.
        this.value = Math.max(0.0F, Math.min(this.max, value));
        if (old != this.value) {
            this.onValueChanged(entity, old, this.value);
        }
    }

    /** Adds to the gauge (a negative amount takes away). */
    public void add(LivingEntity entity, float amount) {
        this.setValue(entity, this.value + amount);
    }

    /** Takes the amount from the gauge if it holds that much; false (nothing taken) otherwise. */
    public boolean spend(LivingEntity entity, float amount) {
        // The check is made before adding, so a spend of exactly what is held succeeds and empties
        // the gauge.
        if (this.value < amount) {
            return false;
        }
        this.add(entity, -amount);
        return true;
    }

    /** Empties the gauge; what it held. */
    public float drain(LivingEntity entity) {
        float held = this.value;
        this.setValue(entity, 0.0F);
        return held;
    }

    /**
     * The gauge's text with a wait: the seconds left when there is a wait (ticks of 0 or more),
     * the gauge's own text otherwise.
     */
    protected String withWait(int ticks) {
        // Seconds are rounded up at 20 ticks each: 21 ticks shows "2s", 20 shows "1s" and 0 shows
        // "0s".
        return ticks < 0 ? this.gaugeText() : (int) Math.ceil(ticks / 20.0D) + "s";
    }

    /** Called after the gauge changed. */
    protected void onValueChanged(LivingEntity entity, float old, float value) {
    }

    /** The text drawn over the slot: the gauge's whole value. */
    protected String gaugeText() {
        // The cast cuts off the fraction, so 2.9 shows as "2".
        return Integer.toString((int) this.value);
    }

    protected int gaugeColour() {
        return 0xFFFFFFFF;
    }

    protected boolean shouldRenderGauge(Player player) {
        return true;
    }

    /** Draws the gauge over the ability's slot at x, y. */
    protected void drawGauge(Player player, GuiGraphics graphics, int x, int y) {
        if (this.shouldRenderGauge(player)) {
            AkumaGauge.draw(this, graphics, x, y, this.gaugeText(), this.gaugeColour());
        }
    }

    /** Draws the gauge if it should be shown (the slot overlay calls this). */
    public void renderGauge(Player player, GuiGraphics graphics, int x, int y) {
        this.drawGauge(player, graphics, x, y);
    }

    @Override
    public void saveAdditional(CompoundTag nbt) {
        super.saveAdditional(nbt);
        // Stored as a float under the gauge's own key; subclasses add their keys after this.
        nbt.m_128350_(this.key, this.value);
    }

    @Override
    public void loadAdditional(CompoundTag nbt) {
        super.loadAdditional(nbt);
        if (nbt.m_128441_(this.key)) {
            // A loaded value is clamped to the current maximum. A tag without the key keeps the
            // current value.
            this.value = Math.max(0.0F, Math.min(this.max, nbt.m_128457_(this.key)));
        }
    }
}
