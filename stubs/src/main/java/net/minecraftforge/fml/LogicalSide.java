// Stand-in for Forge's net.minecraftforge.fml.LogicalSide (the logical client or server).
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT,
    SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
