// Stand-in for Minecraft's net.minecraft.client.renderer.FogRenderer (plain: works out the fog colour and distances for the
// camera's surroundings and lets Forge's viewport events change them; keeps the result, draws nothing).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class FogRenderer {
    private static float f_109010_;
    private static float f_109011_;
    private static float f_109012_;
    private static float fogStart;
    private static float fogEnd;

    /** The fog colour: the fluid's own colour in water, lava or powder snow, otherwise the default sky fog as the level's effects shade it. */
    public static void m_109018_(Camera camera, float partialTick, ClientLevel level, int renderDistance, float bossColorModifier) {
        FogType type = camera.m_167685_();
        if (type == FogType.WATER) {
            f_109010_ = 0.019607844F;
            f_109011_ = 0.019607844F;
            f_109012_ = 0.2F;
        } else if (type == FogType.LAVA) {
            f_109010_ = 0.6F;
            f_109011_ = 0.1F;
            f_109012_ = 0.0F;
        } else if (type == FogType.POWDER_SNOW) {
            f_109010_ = 0.623F;
            f_109011_ = 0.734F;
            f_109012_ = 0.785F;
        } else {
            float time = (float) Math.floorMod(level.m_46468_(), 24000L) / 24000.0F - 0.25F;
            float brightness = Mth.m_14036_(Mth.m_14089_(time * ((float) Math.PI * 2.0F)) * 2.0F + 0.5F, 0.0F, 1.0F);
            // Minecraft also mixes in the sky colour by render distance, sunrise, rain and
            // thunder; here only the default fog colour is shaded.
            Vec3 fog = level.m_104583_().m_5927_(new Vec3(0.7529411911964417D, 0.8470588326454163D, 1.0D), brightness);
            f_109010_ = (float) fog.f_82479_;
            f_109011_ = (float) fog.f_82480_;
            f_109012_ = (float) fog.f_82481_;
        }
        ViewportEvent.ComputeFogColor event = new ViewportEvent.ComputeFogColor(camera, partialTick, Minecraft.m_91087_().f_91063_, f_109010_, f_109011_, f_109012_);
        MinecraftForge.EVENT_BUS.post(event);
        f_109010_ = event.getRed();
        f_109011_ = event.getGreen();
        f_109012_ = event.getBlue();
    }

    /** The fog distances for the camera's surroundings; Forge's RenderFog event replaces them when it is cancelled. */
    public static void m_234172_(Camera camera, FogMode mode, float renderDistance, boolean thickFog, float partialTick) {
        FogType type = camera.m_167685_();
        float start;
        float end;
        // Minecraft changes the lava and powder snow values for spectators and fire resistance,
        // and uses blindness or darkness ahead of water and the rest; this stub does neither.
        if (type == FogType.LAVA) {
            start = 0.25F;
            end = 1.0F;
        } else if (type == FogType.POWDER_SNOW) {
            start = 0.0F;
            end = 2.0F;
        } else if (type == FogType.WATER) {
            start = -8.0F;
            end = 96.0F;
        } else if (thickFog) {
            start = renderDistance * 0.05F;
            end = Math.min(renderDistance, 192.0F) * 0.5F;
        } else if (mode == FogMode.FOG_SKY) {
            start = 0.0F;
            end = renderDistance;
        } else {
            float shift = Mth.m_14036_(renderDistance / 10.0F, 4.0F, 64.0F);
            start = renderDistance - shift;
            end = renderDistance;
        }
        ViewportEvent.RenderFog event = new ViewportEvent.RenderFog(Minecraft.m_91087_().f_91063_, camera, partialTick, start, end);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            start = event.getNearPlaneDistance();
            end = event.getFarPlaneDistance();
        }
        fogStart = start;
        fogEnd = end;
    }

    public static enum FogMode {
        FOG_SKY,
        FOG_TERRAIN;
    }
}
