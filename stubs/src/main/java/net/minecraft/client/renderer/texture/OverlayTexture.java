// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture (plain: packs overlay coordinates).
package net.minecraft.client.renderer.texture;

public class OverlayTexture implements AutoCloseable {
    public static final int f_118083_ = m_118093_(0, 10);

    public static int m_118088_(float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15.0F);
    }

    public static int m_118096_(boolean hurt) {
        return hurt ? 3 : 10;
    }

    public static int m_118093_(int u, int v) {
        return u | v << 16;
    }

    public static int m_118090_(float whiteOverlayProgress, boolean hurt) {
        return m_118093_(m_118088_(whiteOverlayProgress), m_118096_(hurt));
    }

    /**
     * Does nothing; the real class closes the overlay texture it creates.
     */
    @Override
    public void close() {
    }
}
