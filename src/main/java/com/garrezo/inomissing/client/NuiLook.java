package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.animations.PoseAnimation;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.network.NuiLookPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;

/**
 * The client's record of the Nui visuals the server reports ({@link NuiLookPacket}): for each entity the
 * stitches on it by kind, each with when it was sewn and how long it holds. A cut or a drop takes a
 * stitch away; stitches also run out on their own. Also tells when a sewer holds a needle.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class NuiLook {

    /** Nui gestures during which the sewer holds a needle in hand. */
    private static final List<AnimationId<?>> NEEDLE_GESTURES = List.of(MissingAnimations.NUI_NEEDLE_THROW,
            MissingAnimations.NUI_PATCHWORK_PULL, MissingAnimations.NUI_UDE_NUI_WHIP, MissingAnimations.NUI_TSUKUROI_MEND,
            MissingAnimations.NUI_HODOKI_SNIP, MissingAnimations.NUI_TOBI_PULL);

    /** One stitch: the packet that sewed it and the client game time it was sewn at. */
    public record Stitch(NuiLookPacket look, long since) {
        /** Whether it still holds at game time {@code now}; a hold of 0 or less lasts until cut. */
        public boolean holds(long now) {
            // A stitch holds from sewing until since + delay + ticks. For example, one sewn at
            // 1000 with delay 5 and ticks 40 holds while now < 1045.
            return this.look.ticks() <= 0 || now < this.since + this.look.delay() + this.look.ticks();
        }
    }

    /** Stitches by entity id, then by kind. */
    private static final Map<Integer, Map<Integer, Stitch>> STITCHES = new HashMap<>();

    private NuiLook() {
    }

    /** Takes in one visual step from the server. */
    public static void receive(NuiLookPacket packet) {
        long now = now();
        if (packet.op() == NuiLookPacket.SEW) {
            // Each entity keeps one stitch per kind. A second SEW of the same kind replaces it and
            // restarts its clock.
            STITCHES.computeIfAbsent(packet.entityId(), id -> new HashMap<>()).put(packet.kind(), new Stitch(packet, now));
        } else {
            Map<Integer, Stitch> on = STITCHES.get(packet.entityId());
            if (on != null) {
                on.remove(packet.kind());
                // Empty inner maps are dropped, so entities with no stitches leave no entry
                // behind.
                if (on.isEmpty()) {
                    STITCHES.remove(packet.entityId());
                }
            }
        }
    }

    /** The stitch of a kind that holds on the entity now, or null. */
    @Nullable
    public static Stitch stitch(LivingEntity entity, int kind) {
        Map<Integer, Stitch> on = STITCHES.get(entity.m_19879_());
        Stitch stitch = on == null ? null : on.get(kind);
        // An expired stitch stays stored until it is cut, dropped or the client logs out. It is
        // only no longer reported.
        return stitch != null && stitch.holds(now()) ? stitch : null;
    }

    /**
     * How far the entity's needle work has come (0 to 1) while it holds a needle in hand: through a Nui
     * gesture, or through the hold of a thread it pulls itself along; -1 when it holds none.
     */
    public static float handNeedle(LivingEntity entity) {
        Animation<?, ?> animation = AnimationCapability.getAnimation(entity);
        // A playing needle gesture wins over any wall thread the entity also holds.
        if (animation instanceof PoseAnimation pose && animation.isPlaying() && NEEDLE_GESTURES.contains(animation.getId())) {
            return pose.progress();
        }
        Stitch wall = stitch(entity, NuiLookPacket.WALL);
        if (wall != null && wall.look().ticks() > 0) {
            // The delay is not counted here: progress runs from the moment of sewing. For example,
            // 10 ticks in with ticks 40 gives 0.25. The ticks > 0 check keeps an endless hold from
            // dividing by zero.
            return Math.min(1.0F, (now() - wall.since()) / (float) wall.look().ticks());
        }
        return -1.0F;
    }

    private static long now() {
        // With no level loaded, time reads 0. Stitches sewn then are timed from 0.
        return Minecraft.m_91087_().f_91073_ == null ? 0L : Minecraft.m_91087_().f_91073_.m_46467_();
    }

    @SubscribeEvent
    public static void onLeave(ClientPlayerNetworkEvent.LoggingOut event) {
        // Entity ids are not kept across connections, so every stitch is dropped on logout.
        STITCHES.clear();
    }
}
