package com.garrezo.inomissing.util;

import com.garrezo.akumalib.api.entities.ai.FlightAbilityWrapperGoal;

import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * The flight timings shared by the flying fruits' NPC goals.
 */
public final class NpcFlight {

    /** How long the flier flies, in ticks. */
    public static final int FLIER_TICKS = 240;

    /** How long the hop flies, in ticks. */
    public static final int HOP_TICKS = 60;

    /** How long the hop rests between flights, in ticks. */
    public static final int HOP_REST_TICKS = 400;

    private NpcFlight() {
    }

    /**
     * The flier's flight goal.
     */
    public static <A extends IAbility> FlightAbilityWrapperGoal<A> flier(Mob npc, AbilityCore<A> ability) {
        // The 200-tick rest has no named constant.
        return new FlightAbilityWrapperGoal(npc, ability).setFlyTicks(FLIER_TICKS).setRestTicks(200);
    }

    /**
     * The hop's flight goal: short flights, long rests, with a pass every 60 ticks.
     */
    public static <A extends IAbility> FlightAbilityWrapperGoal<A> hop(Mob npc, AbilityCore<A> ability) {
        // The pass arguments are literals; 60 matches HOP_TICKS but does not follow it if the
        // constant changes.
        return new FlightAbilityWrapperGoal(npc, ability)
                .setFlyTicks(HOP_TICKS).setRestTicks(HOP_REST_TICKS)
                .setPassEvery(60, 30);
    }
}
