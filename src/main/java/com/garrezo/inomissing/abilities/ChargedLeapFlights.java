package com.garrezo.inomissing.abilities;

import com.garrezo.akumalib.util.AkumaMotion;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tracks the flight of players after a charged leap and keeps their floating count reset while it lasts.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class ChargedLeapFlights
{
    /**
     * Keys are weak, so players no longer referenced drop out; logout also removes them
     * explicitly.
     */
    private static final Map<ServerPlayer, Flight> FLIGHTS = new WeakHashMap<>();

    private ChargedLeapFlights()
    {
    }

    private static final class Flight
    {
        private final ChargedLeapAbility leap;
        private final long until;
        private final double from;
        private boolean airborne;

        private Flight(ChargedLeapAbility leap, long until, double from)
        {
            this.leap = leap;
            this.until = until;
            this.from = from;
        }
    }

    /**
     * Starts tracking {@code player}'s flight from {@code ability} for {@code ticks} ticks.
     */
    static void start(ServerPlayer player, ChargedLeapAbility ability, int ticks)
    {
        // A player has only one flight; a new leap replaces the flight still being tracked.
        FLIGHTS.put(player, new Flight(ability, player.m_9236_().m_46467_() + ticks, player.m_20186_()));
    }

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event)
    {
        // Only the start phase on the server acts, so each flight is checked once per tick.
        if (event.phase != TickEvent.Phase.START || !(event.player instanceof ServerPlayer player))
        {
            return;
        }
        Flight flight = FLIGHTS.get(player);

        if (flight == null)
        {
            return;
        }
        long now = player.m_9236_().m_46467_();
        // Once the player has left the launch height the flag stays set. Standing on the ground
        // during the first ticks therefore does not end the flight.
        flight.airborne |= ChargedLeapAbility.hasLeft(player, flight.from);

        // The flight ends on landing, on timeout, on death, in water, when riding, gliding or climbing,
        // or when the leap no longer keeps it.
        if ((player.m_20096_() && flight.airborne) || now > flight.until || !player.m_6084_()
                || player.m_20069_() || player.m_20159_() || player.m_21255_()
                || player.m_6147_() || !flight.leap.keepsFlying(player))
        {
            FLIGHTS.remove(player);
            return;
        }
        AkumaMotion.restartFloatingCount(player);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event)
    {
        FLIGHTS.remove(event.getEntity());
    }
}
