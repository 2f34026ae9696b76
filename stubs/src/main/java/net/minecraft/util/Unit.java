// Stand-in for Minecraft's net.minecraft.util.Unit (the one value of a type with one value).
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
