/*
 * Passive stamina-limited flight for the two winged Batto-Batto morphs. Each morph's flight values
 * go to TwoFormFlightAbility as a Form, one for the Fly point and one for the Assault point. After
 * the base tick, server-side player entities that are not paused lose stamina while flying and
 * regain it on the ground or in water. An emptied gauge sets isRecovering, which is cleared only
 * once the gauge is full again. Changes are sent to the player's client in throttled packets, and
 * gauge exposes the level as a fraction.
 */
package com.garrezo.inomissing.abilities.battobatto;

import com.garrezo.akumalib.api.abilities.TwoFormFlightAbility;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcFlight;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

/**
 * Bat Flight — passive, stamina-limited flight in either winged Batto-Batto
 * form. Flying drains the gauge; standing on the ground or in water refills
 * it. Each form has its own flight values.
 */
public class BatFlightAbility extends TwoFormFlightAbility {

    /** Ticks of flight a full gauge lasts. */
    public static final int FLIGHT_TICKS = 160;
    /** Ticks on the ground or in water to refill an empty gauge. */
    public static final int REST_TICKS = 80;

    /**
     * Full gauge size. The per-tick drain is 100 / 160 = 0.625 and the refill is 100 / 80 = 1.25.
     */
    private static final double FULL = 100.0D;
    /**
     * Changes are synced at most once every this many ticks of the entity's age, except at the
     * gauge bounds.
     */
    private static final int SYNC_TICKS = 5;

    public static final RegistryObject<AbilityCore<BatFlightAbility>> INSTANCE = MissingRegistry.registerAbility("bat_flight", "Bat Flight",
            (identifier, displayName) -> new AbilityCore.Builder<>(identifier, displayName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, BatFlightAbility::new)
                    .addDescriptionLine(AbilityDescriptionLine.NEW_LINE, AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.BATTO_BATTO_ASSAULT, MissingMorphs.BATTO_BATTO_FLY))
                    .setHidden()
                    .addGoalWrapper(NpcFlight::flier)
                    .build("inomissing"));

    public BatFlightAbility(AbilityCore<BatFlightAbility> core) {
        super(core, 128,
                new Form(BatFlyPointAbility.INSTANCE, MissingMorphs.BATTO_BATTO_FLY, 0.80F, 0.55F, 0.0095F, 0.0065F),
                new Form(BatAssaultPointAbility.INSTANCE, MissingMorphs.BATTO_BATTO_ASSAULT,
                        0.62F, 0.42F, 0.0075F, 0.0050F));
    }

    @Override
    public void tick(LivingEntity entity) {
        super.tick(entity);
        // super.tick still runs for every entity. Only the stamina bookkeeping is limited to
        // non-paused players on the server.
        if (entity.m_9236_().m_5776_() || !(entity instanceof Player) || this.isPaused()) {
            return;
        }

        // Kept so the sync below only fires when this tick actually changed stamina.
        double oldStamina = this.stamina;
        if (AkumaFlight.isFlying(entity)) {
            this.alterStamina(-FULL / FLIGHT_TICKS);
            // Reaching zero or below starts recovery. An entity in the air that is not flying
            // falls through both branches, so its stamina stays as it is.
            if (this.stamina <= 0) {
                this.isRecovering = true;
            }
        } else if (entity.m_20096_() || entity.m_20069_()) {
            this.alterStamina(FULL / REST_TICKS);
            // Recovery ends only at a full gauge while grounded or in water, and hasLanded is
            // reset together with it.
            if (this.isRecovering && this.stamina >= FULL) {
                this.isRecovering = false;
                this.hasLanded = false;
            }
        }

        // The empty and full bounds are sent even off the 5-tick beat, so the client never misses
        // them. The Player cast holds because non-players returned above.
        if (oldStamina != this.stamina && (entity.f_19797_ % SYNC_TICKS == 0 || this.stamina <= 0 || this.stamina >= FULL)) {
            ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, this), (Player) entity);
        }
    }

    /** Stamina as a fraction of a full gauge. */
    public double gauge() {
        // For example, stamina 50 gives 0.5.
        return this.stamina / FULL;
    }
}
