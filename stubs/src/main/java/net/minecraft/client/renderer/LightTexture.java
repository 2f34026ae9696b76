// Stand-in for Minecraft's net.minecraft.client.renderer.LightTexture (plain: packs and unpacks light values).
package net.minecraft.client.renderer;

public class LightTexture implements AutoCloseable {
    public static final int f_173038_ = 15728880;
    public static final int f_173039_ = 0;

    public static int m_109885_(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }

    /**
     * Empty here. The game's class frees its texture on close.
     */
    @Override
    public void close() {
    }
}
