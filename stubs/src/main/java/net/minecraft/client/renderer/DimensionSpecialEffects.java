// Stand-in for Minecraft's net.minecraft.client.renderer.DimensionSpecialEffects (plain: a dimension's sky settings and fog colour; the effects registered per dimension type are kept).
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public abstract class DimensionSpecialEffects {
    private static final Map<ResourceLocation, DimensionSpecialEffects> f_108857_ = new HashMap<>();

    static {
        f_108857_.put(new ResourceLocation("overworld"), new OverworldEffects());
    }

    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {
    }

    /**
     * The lookup gives null for any id that is not registered; Minecraft falls back to the
     * overworld's effects itself and also registers the nether and the end, which this stub does
     * not.
     */
    public static DimensionSpecialEffects m_108876_(ResourceLocation effectsId) {
        return f_108857_.get(effectsId);
    }

    public static void register(ResourceLocation effectsId, DimensionSpecialEffects effects) {
        f_108857_.put(effectsId, effects);
    }

    public abstract Vec3 m_5927_(Vec3 fogColor, float brightness);

    public abstract boolean m_5781_(int x, int y);

    /** The overworld's effects: clouds at 192, a fog colour that darkens with the light. */
    public static class OverworldEffects extends DimensionSpecialEffects {
        public static final int f_192456_ = 192;

        public OverworldEffects() {
            super(192.0F, true, SkyType.NORMAL, false, false);
        }

        @Override
        public Vec3 m_5927_(Vec3 fogColor, float brightness) {
            return fogColor.m_82542_((double) (brightness * 0.94F + 0.06F), (double) (brightness * 0.94F + 0.06F), (double) (brightness * 0.91F + 0.09F));
        }

        @Override
        public boolean m_5781_(int x, int y) {
            return false;
        }
    }

    public static enum SkyType {
        NONE,
        NORMAL,
        END;
    }
}
