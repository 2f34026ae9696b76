// Stand-in for Mojang's com.mojang.blaze3d.platform.GlStateManager (plain: remembers the bound texture; no GL context, so queries give 0).
package com.mojang.blaze3d.platform;

public class GlStateManager {
    private static int boundTexture;

    /**
     * Only records the id, unlike the real method, which binds it in OpenGL.
     */
    public static void _bindTexture(int texture) {
        boundTexture = texture;
    }

    /**
     * Always 0, unlike the real OpenGL query.
     */
    public static int _getTexLevelParameter(int target, int level, int parameter) {
        return 0;
    }

    public static enum SourceFactor {
        CONSTANT_ALPHA,
        CONSTANT_COLOR,
        DST_ALPHA,
        DST_COLOR,
        ONE,
        ONE_MINUS_CONSTANT_ALPHA,
        ONE_MINUS_CONSTANT_COLOR,
        ONE_MINUS_DST_ALPHA,
        ONE_MINUS_DST_COLOR,
        ONE_MINUS_SRC_ALPHA,
        ONE_MINUS_SRC_COLOR,
        SRC_ALPHA,
        SRC_ALPHA_SATURATE,
        SRC_COLOR,
        ZERO;
    }

    public static enum DestFactor {
        CONSTANT_ALPHA,
        CONSTANT_COLOR,
        DST_ALPHA,
        DST_COLOR,
        ONE,
        ONE_MINUS_CONSTANT_ALPHA,
        ONE_MINUS_CONSTANT_COLOR,
        ONE_MINUS_DST_ALPHA,
        ONE_MINUS_DST_COLOR,
        ONE_MINUS_SRC_ALPHA,
        ONE_MINUS_SRC_COLOR,
        SRC_ALPHA,
        SRC_COLOR,
        ZERO;
    }
}
