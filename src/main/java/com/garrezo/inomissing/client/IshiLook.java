package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.ishiishi.GiantSize;
import com.garrezo.inomissing.abilities.ishiishi.IshiGiantAbility;
import com.garrezo.inomissing.abilities.ishiishi.IshiUdeAbility;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/**
 * Tracks on the client which entities are in an Ishi giant morph, and when each
 * one left it.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class IshiLook {

    private IshiLook() {}

    public static final float CRUMBLE_TICKS = 14f;
    public static final float RISE_TICKS = 12f;

    /**
     * Keyed by entity id; both maps are cleared when the player or level is gone, so ids never
     * carry over.
     */
    private static final Map<Integer, GiantSize> GIANTS = new HashMap<>();
    public record Fall(GiantSize size, long start) {}
    private static final Map<Integer, Fall> FALLS = new HashMap<>();

    /** Non-null for about {@link #CRUMBLE_TICKS} after the entity leaves its giant morph. */
    @Nullable
    public static Fall fall(LivingEntity entity) {
        return FALLS.get(entity.m_19879_());
    }

    @Nullable
    public static GiantSize giantOf(@Nullable MorphInfo morph) {
        if (morph == null) return null;
        for (GiantSize size : GiantSize.values()) {
            if (IshiGiantAbility.morph(size) == morph) return size;
        }
        return null;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, at the end phase.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            GIANTS.clear();
            FALLS.clear();
            return;
        }

        long now = minecraft.f_91073_.m_46467_();

        /* Drop falls that are over, or that start after the current world time. */
        FALLS.values().removeIf(fall -> now - fall.start() > CRUMBLE_TICKS || now < fall.start());

        /* Entities in a giant morph this tick, by id. */
        Map<Integer, GiantSize> giantsNow = new HashMap<>();
        for (Entity entity : minecraft.f_91073_.m_104735_()) {
            if (!(entity instanceof LivingEntity living)) continue;
            GiantSize size = giantOf(DevilFruitCapability.get(living).flatMap(IDevilFruit::getCurrentMorph).orElse(null));
            if (size != null) giantsNow.put(living.m_19879_(), size);
        }

        /* A living entity that was a giant last tick and no longer is starts to fall. */
        for (Map.Entry<Integer, GiantSize> was : GIANTS.entrySet()) {
            if (!giantsNow.containsKey(was.getKey())
                    && minecraft.f_91073_.m_6815_(was.getKey()) instanceof LivingEntity living
                    && living.m_6084_()) {
                // A later fall for the same id replaces the earlier one.
                FALLS.put(was.getKey(), new Fall(was.getValue(), now));
            }
        }

        // Replaced wholesale so entities that left the world drop out.
        GIANTS.clear();
        GIANTS.putAll(giantsNow);
    }

    public static float udeLength(LivingEntity entity) {
        return IshiUdeAbility.reach(entity);
    }

    /** The giant size an animation raises, or null; the unsummon is drawn from {@link #FALLS} instead. */
    @Nullable
    public static GiantSize rising(AnimationId<?> id) {
        // Relies on STONE_GIANT being in the same order as GiantSize.values(); an animation
        // missing from the list gives -1 and so null.
        int i = MissingAnimations.STONE_GIANT.indexOf(id);
        return i >= 0 ? GiantSize.values()[i] : null;
    }
}
