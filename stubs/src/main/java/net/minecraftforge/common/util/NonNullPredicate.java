// Stand-in for Forge's net.minecraftforge.common.util.NonNullPredicate.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullPredicate<T> {
    boolean test(T t);
}
