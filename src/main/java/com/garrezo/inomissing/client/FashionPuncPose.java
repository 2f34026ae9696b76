package com.garrezo.inomissing.client;

import com.garrezo.inomissing.models.morphs.PamuFashionPuncModel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Drives the Pamu Fashion Punc morph's inflate and deflate off how long the entity has been seen
 * rendering with it.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class FashionPuncPose {

    /** Ticks to fully inflate and to fully deflate. */
    private static final float INFLATE = 8.0f;
    private static final float DEFLATE = 12.0f;
    /** Ticks unseen after which the transform counts as a new one. */
    private static final int GAP = 10;
    /** Entity id to {first seen tick, last seen tick}. */
    private static final Map<Integer, int[]> SEEN = new HashMap<>();

    private FashionPuncPose() {
    }

    /** Forgets every tracked transform on logout. */
    @SubscribeEvent
    public static void onFashionPuncLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        SEEN.clear();
    }

    /** Sets the model's inflate and deflate progress for this entity. */
    public static void pose(LivingEntity player, PamuFashionPuncModel<?> model, float partialTick) {
        int tick = player.f_19797_;
        int[] life = SEEN.get(player.m_19879_());
        // A new transform starts when there is no record, when the entity has been unseen for more
        // than 10 ticks, or when its tick count went backwards.
        if (life == null || tick - life[1] > GAP || tick < life[0]) {
            life = new int[]{tick, tick};
            SEEN.put(player.m_19879_(), life);
        }
        life[1] = tick;
        float ticks = (tick - life[0]) + partialTick; // ticks since the transform was first seen
        // Inflate reaches full after 8 ticks, e.g. 4 ticks gives 0.5.
        model.inflate = Math.min(1.0f, ticks / INFLATE);
        // Deflation starts 188 ticks after the first sighting and goes past 1 without clamping,
        // e.g. tick 194 gives 0.5.
        model.deflate = Math.max(0.0f, (ticks - 188.0f) / DEFLATE);
    }
}
