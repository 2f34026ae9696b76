// Stand-in for Minecraft's net.minecraft.nbt.NbtOps (the NBT form of the serialization library's ops).
package net.minecraft.nbt;

public class NbtOps {
    public static final NbtOps f_128958_ = new NbtOps();

    protected NbtOps() {
    }
}
