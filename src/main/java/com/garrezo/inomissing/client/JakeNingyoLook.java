package com.garrezo.inomissing.client;

import com.garrezo.inomissing.entities.JakeNingyoEntity;
import com.garrezo.inomissing.entities.NingyoBlocks;
import com.garrezo.inomissing.network.NingyoLookPacket;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The client-side look of a user's block body, rebuilt from {@link NingyoLookPacket}s.
 * A packet with no blocks removes the body.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class JakeNingyoLook implements NingyoBlocks {
    /** Ticks a blow's animation lasts. */
    private static final int SPLINTER = 14;

    /** Bodies by user entity id. */
    private static final Map<Integer, JakeNingyoLook> BODIES = new HashMap<>();

    private final Entity user;
    private final int[] blocks;
    private final Vec3 start;
    private final int since;
    /** Blows landed so far, and the tick of the last one. */
    private int blows;
    private int struckAt;

    private JakeNingyoLook(Entity user, NingyoLookPacket packet) {
        this.user = user;
        this.blocks = packet.blocks();
        this.start = packet.start();
        this.blows = packet.blows();
        // Set SPLINTER ticks back, so blow() returns -1 at once and a new body starts with no blow
        // animation.
        this.struckAt = user.f_19797_ - SPLINTER;
        // Back-dated by the packet's age, so a late packet picks up mid-animation.
        this.since = user.f_19797_ - packet.age();
    }

    public static void receive(NingyoLookPacket packet) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        Entity user = level == null ? null : level.m_6815_(packet.entityId());
        JakeNingyoLook body = BODIES.get(packet.entityId());
        // An id can come back to mean another entity; a body for another entity is no body.
        if (body != null && body.user != user) body = null;

        if (packet.blocks().length == 0 || user == null) {
            // The body is gone.
            BODIES.remove(packet.entityId());
            // A body that really existed starts the user's refill ease when it disappears.
            if (body != null) JakeLooks.refills(user);
        } else if (body == null || packet.blows() < body.blows || packet.blows() == 0) {
            BODIES.put(packet.entityId(), new JakeNingyoLook(user, packet));
        } else if (packet.blows() > body.blows) {
            // Same body, a new blow: restart the blow animation.
            body.blows = packet.blows();
            // The same or a lower-but-nonzero count that equals the old one changes nothing. This
            // avoids restarting an animation that is already running.
            body.struckAt = user.f_19797_;
        }
    }

    @Nullable
    public static JakeNingyoLook of(LivingEntity entity) {
        JakeNingyoLook body = BODIES.get(entity.m_19879_());
        return body != null && body.user == entity ? body : null;
    }

    public float age(float partialTick) {
        return user.f_19797_ - since + partialTick;
    }

    public Vec3 start() {
        return start;
    }

    @Override
    public BlockState look(int relative) {
        return JakeNingyoEntity.look(blocks, relative);
    }

    @Override
    public float together(float partialTick) {
        // Comes together over 10 ticks.
        return Mth.m_14036_(age(partialTick) / 10, 0, 1);
    }

    @Override
    public boolean isApart() {
        return false;
    }

    @Override
    public float blow(float partialTick) {
        float splinter = user.f_19797_ - struckAt + partialTick;
        // Returns -1 when no blow is animating; otherwise it returns progress 0..1 over SPLINTER
        // ticks.
        return splinter < 0 || splinter >= SPLINTER ? -1 : splinter / SPLINTER;
    }

    @Override
    public boolean rightFist() {
        // Odd blows are thrown with the right fist.
        return blows % 2 == 1;
    }

    @SubscribeEvent
    public static void onLeave(ClientPlayerNetworkEvent.LoggingOut event) {
        BODIES.clear();
    }
}
