// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.effects.IBindBodyEffect (plain: an effect that holds the body in place).
package xyz.pixelatedw.mineminenomi.api.effects;

public interface IBindBodyEffect {
    default boolean isBlockingMovement() {
        return true;
    }
}
