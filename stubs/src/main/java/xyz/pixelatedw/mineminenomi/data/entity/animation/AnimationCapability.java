// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability (plain: the animation each entity is playing).
package xyz.pixelatedw.mineminenomi.data.entity.animation;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class AnimationCapability {
    private static final Map<LivingEntity, Animation<?, ?>> PLAYING = new WeakHashMap<>();

    /** The animation the entity plays now, or null. */
    @Nullable
    public static Animation<?, ?> getAnimation(LivingEntity entity) {
        synchronized (PLAYING) {
            Animation<?, ?> animation = PLAYING.get(entity);
            return animation != null && animation.isPlaying() ? animation : null;
        }
    }

    /** Starts a new instance of the animation on the entity for {@code duration} ticks (0 or less: until stopped). */
    public static <A extends Animation<?, ?>> A start(LivingEntity entity, AnimationId<A> id, int duration) {
        A animation = id.create();
        animation.start(duration);
        synchronized (PLAYING) {
            PLAYING.put(entity, animation);
        }
        return animation;
    }

    /** Stops the entity's animation if it is this one (any when null). */
    public static void stop(LivingEntity entity, @Nullable AnimationId<?> id) {
        synchronized (PLAYING) {
            Animation<?, ?> animation = PLAYING.get(entity);
            if (animation != null && (id == null || animation.getId() == id)) {
                animation.stop();
                PLAYING.remove(entity);
            }
        }
    }

    /** Advances the entity's animation by one tick. */
    public static void tick(LivingEntity entity) {
        synchronized (PLAYING) {
            Animation<?, ?> animation = PLAYING.get(entity);
            if (animation != null) {
                animation.tick();
                if (animation.isStopped()) {
                    PLAYING.remove(entity);
                }
            }
        }
    }
}
