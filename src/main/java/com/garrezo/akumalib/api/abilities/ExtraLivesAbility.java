package com.garrezo.akumalib.api.abilities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

/**
 * A passive counting extra lives (a gauge of whole lives). A lethal blow takes one life instead of
 * the user's, while more than one is left; for a while after a loss (the spared time) further
 * lethal blows take no more. With the last life the blow kills, and the lives come back full.
 */
public abstract class ExtraLivesAbility extends GaugePassiveAbility {
    private final String lostAtKey;
    private final int sparedTicks;
    /**
     * Starts far in the past so "now - lostAt" can't overflow and isSpared is false. With
     * Long.MIN_VALUE itself, a game time of 0 or more would wrap to a negative difference and
     * always count as spared.
     */
    private long lostAt = Long.MIN_VALUE / 2;

    protected ExtraLivesAbility(AbilityCore<? extends IAbility> core, int lives, String key, String lostAtKey, int sparedTicks) {
        super(core, lives, lives, key);
        this.lostAtKey = lostAtKey;
        this.sparedTicks = sparedTicks;
    }

    /**
     * Saves the dying entity with one of its lives, if the gauge can: the death is cancelled and the
     * entity is left with the given health. A missing gauge changes nothing.
     */
    public static void savesFromDeath(LivingDeathEvent event, @Nullable ExtraLivesAbility gauge, float health) {
        LivingEntity entity = event.getEntity();
        // Nothing happens on the client, for a blow another handler already cancelled, or while
        // the ability is disabled.
        if (gauge == null || event.isCanceled() || entity.m_9236_().m_5776_() || gauge.isAbilityDisabled()) {
            return;
        }
        long now = entity.m_9236_().m_46467_();
        // The last life is never spent. With 3 lives, two lethal blows are survived (3 to 2, then
        // 2 to 1), and the third kills and refills the gauge to 3.
        if (gauge.refuses(now) || gauge.count() <= 1) {
            gauge.reset(entity);
            return;
        }
        event.setCanceled(true);
        // Health is at least 1, so the entity never stays alive at zero health.
        entity.m_21153_(Math.max(1.0F, health));
        // Within the spared time the death is still cancelled, but no life is taken and the timer
        // does not restart.
        if (gauge.isSpared(now)) {
            return;
        }
        // The time is stored before the gauge changes, so onValueChanged and onLifeLost already
        // see it. The sync comes last so the client gets the final state.
        gauge.lostAt = now;
        gauge.setValue(entity, gauge.count() - 1);
        gauge.onLifeLost(entity, now);
        gauge.sync(entity);
    }

    /** Lives left. */
    public int count() {
        // Rounded, so a gauge holding 2.5 counts as 3 lives.
        return Math.round(this.getValue());
    }

    /** Whether a life was lost so recently that another lethal blow takes none. */
    public boolean isSpared(long now) {
        // With sparedTicks of 0 or less this is never true.
        return now - this.lostAt < this.sparedTicks;
    }

    public long lostAt() {
        return this.lostAt;
    }

    /** Whether the ability is switched off right now. */
    public boolean isAbilityDisabled() {
        return this.disableComponent != null && this.disableComponent.isDisabled();
    }

    /** When true, the gauge does not save its user from a lethal blow. */
    protected boolean refuses(long now) {
        return false;
    }

    /** Called after a life was taken. */
    protected void onLifeLost(LivingEntity entity, long now) {
    }

    /** Called when the lives come back full after a real death. */
    protected void onReset(LivingEntity entity) {
    }

    /** The lives come back full and the spared time ends. */
    public void reset(LivingEntity entity) {
        this.lostAt = Long.MIN_VALUE / 2;
        this.setValue(entity, this.getMax());
        this.onReset(entity);
        this.sync(entity);
    }

    /** Sends the gauge to its player's client. */
    protected void sync(LivingEntity entity) {
        if (!entity.m_9236_().m_5776_() && entity instanceof Player player) {
            ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, this), player);
        }
    }

    @Override
    public void saveAdditional(CompoundTag nbt) {
        super.saveAdditional(nbt);
        nbt.m_128356_(this.lostAtKey, this.lostAt);
    }

    @Override
    public void loadAdditional(CompoundTag nbt) {
        super.loadAdditional(nbt);
        // A tag without the key keeps the current time.
        if (nbt.m_128441_(this.lostAtKey)) {
            this.lostAt = nbt.m_128454_(this.lostAtKey);
        }
    }
}
