// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect (plain: an effect that keeps the hands from striking, and optionally the head from turning).
package xyz.pixelatedw.mineminenomi.api.effects;

public interface IBindHandsEffect {
    default boolean isBlockingSwings() {
        return true;
    }

    default boolean isBlockingRotation() {
        return false;
    }
}
