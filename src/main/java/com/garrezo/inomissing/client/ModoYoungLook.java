package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.abilities.modomodo.ModoHelper;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * The younger look from Modo Modo no Mi touches: a youth pose registered into
 * the player pose pipeline, scaled by the touch count, and a render scale from
 * ModoHelper applied around the entity's draw.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class ModoYoungLook {

    private ModoYoungLook() {
    }

    /**
     * Last seen touch count per entity id; a change refreshes the entity's
     * dimensions.
     */
    private static final Map<Integer, Integer> SEEN = new HashMap<>();

    /**
     * Listens on the mod bus, since setup events are not posted to the game bus the outer class
     * uses.
     */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Shape {

        private Shape() {
        }

        @SubscribeEvent
        public static void registerYouthPose(FMLClientSetupEvent event) {
            PlayerPoses.register((who, model) -> {
                int touches = ModoHelper.touches(who);
                if (touches > 0 && model instanceof HumanoidModel<?> body) {
                    // The youth pose grows with the touches and is full at 2; for example, 1 touch
                    // gives 0.5.
                    AgeLooks.youth(body, Math.min(1f, touches / 2f));
                }
            });
        }
    }

    /** The pose entry that was scaled, and by how much, so it can be undone. */
    private static PoseStack.Pose scaled;
    private static float lastScale = 1f;

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onYoungerDrawn(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity who = event.getEntity();
        // The identity check on the top pose entry keeps a second Pre on the same, still scaled
        // entry from scaling it twice.
        if (seen(who) == 0 || event.getPoseStack().m_85850_() == scaled) {
            return;
        }
        float scale = ModoHelper.scale(who);
        // The scale is undone with its reciprocal, not a pop, so a scale of 0 from ModoHelper
        // would leave the stack unrecoverable.
        event.getPoseStack().m_85841_(scale, scale, scale);
        scaled = event.getPoseStack().m_85850_();
        lastScale = scale;
    }

    /** Undone before the name tag, so the tag is drawn unscaled. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onYoungerNamed(RenderNameTagEvent event) {
        undo(event.getPoseStack());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onYoungerDrawnEnd(RenderLivingEvent.Post<?, ?> event) {
        undo(event.getPoseStack());
    }

    /**
     * Only undoes the scale when the stack is still on the scaled pose entry,
     * so a draw that never got scaled is left alone.
     */
    private static void undo(PoseStack stack) {
        // scaled is cleared even when the stack is not on it, so a stale entry never matches a
        // later draw.
        if (scaled != null && stack.m_85850_() == scaled) {
            stack.m_85841_(1f / lastScale, 1f / lastScale, 1f / lastScale);
        }
        scaled = null;
    }

    /**
     * Reads the entity's touch count and refreshes its dimensions when it
     * differs from the last one seen.
     */
    private static int seen(LivingEntity who) {
        int touches = ModoHelper.touches(who);
        Integer before = SEEN.get(who.m_19879_());
        // A missing entry counts as 0 touches, so an entity's first touch also refreshes its
        // dimensions.
        if (touches != (before == null ? 0 : before)) {
            if (touches == 0) {
                SEEN.remove(who.m_19879_());
            } else {
                SEEN.put(who.m_19879_(), touches);
            }
            // Refreshing the dimensions lets the hitbox follow the new size as soon as the count
            // changes.
            who.m_6210_();
        }
        return touches;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft client = Minecraft.m_91087_();
        // With no level or player the ids are no longer meaningful, so the map is emptied.
        if (client.f_91073_ == null || client.f_91074_ == null) {
            SEEN.clear();
            return;
        }
        seen(client.f_91074_);
        // every 200 ticks, forget entities no longer in the level
        if (client.f_91074_.f_19797_ % 200 == 0) {
            SEEN.keySet().removeIf(id -> client.f_91073_.m_6815_(id) == null);
        }
    }
}
