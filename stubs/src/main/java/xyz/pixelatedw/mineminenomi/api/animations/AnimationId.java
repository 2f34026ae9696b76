// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.animations.AnimationId (plain: a named animation and the factory that makes its instances).
package xyz.pixelatedw.mineminenomi.api.animations;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class AnimationId<A extends Animation<?, ?>> {
    @FunctionalInterface
    public interface IAnimationFactory<A extends Animation<?, ?>> {
        A create(AnimationId<A> id);
    }

    private static final Map<ResourceLocation, AnimationId<?>> IDS = new ConcurrentHashMap<>();

    private final ResourceLocation id;
    private final IAnimationFactory<A> factory;

    public AnimationId(ResourceLocation id, IAnimationFactory<A> factory) {
        this.id = id;
        this.factory = factory;
        IDS.put(id, this);
    }

    /** The animation made under that name, or null. */
    @Nullable
    public static AnimationId<?> get(ResourceLocation id) {
        return IDS.get(id);
    }

    public ResourceLocation getId() {
        return this.id;
    }

    /** A new instance of the animation. */
    public A create() {
        return this.factory.create(this);
    }

    @Override
    public String toString() {
        return this.id.toString();
    }
}
