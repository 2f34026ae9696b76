/*
 * Mid-air jumps: the client watches the jump key and the server decides and applies the jump.
 * clientTick looks for a new key press while the player is airborne and not yet air-jumped this
 * time off the ground, then sends one Packet per registered jump. Each Packet runs jump on the
 * server, which refuses unless the jump exists, the player is airborne and not already marked
 * airborne-jumped, its test passes and its cooldown is over. The server clears the airborne mark
 * when the player is back on the ground, so each time off the ground allows one jump.
 */
package com.garrezo.akumalib.api.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.garrezo.akumalib.network.AkumaNetwork;
import com.garrezo.akumalib.util.ServerScopedMap;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.NetworkEvent;

/**
 * Jumps in mid air: pressing jump again while airborne makes a registered jump whose test passes
 * for the player; its motion is applied and its effect played on the server. Once per time off the
 * ground, then a cooldown in ticks.
 */
public final class DoubleJumps {
    /** A registered jump. */
    public record Jump(ResourceLocation id, Predicate<ServerPlayer> can, Function<ServerPlayer, Vec3> motion,
                       Consumer<ServerPlayer> after, int cooldown) {
    }

    /**
     * Insertion-ordered, so the client sends requests in registration order.
     */
    private static final Map<ResourceLocation, Jump> JUMPS = new LinkedHashMap<>();
    /**
     * Game time of each player's last mid-air jump, for the cooldown.
     */
    private static final Map<UUID, Long> USED = ServerScopedMap.perPlayer();
    /**
     * Players who have jumped during their current time off the ground.
     */
    private static final Map<UUID, Long> AIRBORNE = ServerScopedMap.perPlayer();
    /**
     * Client-side key state from the previous tick, so only a fresh press counts.
     */
    private static boolean wasDown;
    private static boolean airJumped;

    static {
        // Hooks the ground check onto the Forge event bus when the class is first loaded.
        MinecraftForge.EVENT_BUS.addListener(DoubleJumps::playerTick);
    }

    private static void playerTick(TickEvent.PlayerTickEvent event) {
        // Back on the ground: the next time off the ground allows another jump.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer && event.player.m_20096_()) {
            AIRBORNE.remove(event.player.m_20148_());
        }
    }

    private DoubleJumps() {
    }

    public static Jump register(ResourceLocation id, Predicate<ServerPlayer> can, Function<ServerPlayer, Vec3> motion,
                                Consumer<ServerPlayer> after, int cooldown) {
        Jump jump = new Jump(id, can, motion, after, cooldown);
        JUMPS.put(id, jump);
        return jump;
    }

    /** Makes the jump for the player if it may (server side); true when made. */
    public static boolean jump(ServerPlayer player, ResourceLocation id) {
        Jump jump = JUMPS.get(id);
        // When one press sends several requests, the first jump that passes marks the player
        // airborne, and the rest are refused by this check.
        if (jump == null || player.m_20096_() || AIRBORNE.containsKey(player.m_20148_()) || !jump.can().test(player)) {
            return false;
        }
        long now = player.m_9236_().m_46467_();
        Long last = USED.get(player.m_20148_());
        // The cooldown is at least 1 tick. With cooldown 20 and last use at tick 100, tick 115
        // gives 15 < 20 and is refused; tick 120 is allowed.
        if (last != null && now - last < Math.max(1, jump.cooldown())) {
            return false;
        }
        USED.put(player.m_20148_(), now);
        AIRBORNE.put(player.m_20148_(), now);
        player.m_20256_(jump.motion().apply(player));
        player.f_19864_ = true;
        player.f_19789_ = 0.0F;
        // The effect runs after the new motion is set.
        jump.after().accept(player);
        return true;
    }

    /** The client's check: a new jump press in mid air asks the server for every registered jump. */
    public static void clientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        var player = minecraft.f_91074_;
        if (player == null) {
            return;
        }
        boolean down = minecraft.f_91066_.f_92089_.m_90857_();
        if (player.m_20096_()) {
            airJumped = false;
        } else if (down && !wasDown && !airJumped) {
            airJumped = true;
            for (ResourceLocation id : JUMPS.keySet()) {
                AkumaNetwork.CHANNEL.sendToServer(new Packet(id));
            }
        }
        wasDown = down;
    }

    /** A client asks for a mid-air jump. */
    public record Packet(ResourceLocation id) {
        public static void encode(Packet msg, FriendlyByteBuf buffer) {
            buffer.m_130070_(msg.id.toString());
        }

        public static Packet decode(FriendlyByteBuf buffer) {
            return new Packet(new ResourceLocation(buffer.m_130277_()));
        }

        public static void handle(Packet msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer sender = ctx.get().getSender();
                if (sender != null) {
                    // Refused jumps are dropped quietly.
                    jump(sender, msg.id);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }
}
