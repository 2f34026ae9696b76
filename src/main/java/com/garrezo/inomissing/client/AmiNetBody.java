package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.SkinSwaps;
import com.garrezo.inomissing.init.MissingMorphs;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.opengl.GL11;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * While the Ami Ami Taimo morph is active, the player's skin is swapped through {@link SkinSwaps}
 * for a composite of the skin multiplied by the "inomissing:textures/models/morphs/
 * ami_net_body_mask.png" mask, built once per source skin into a dynamic texture.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class AmiNetBody
{
    private static final ResourceLocation MASK = new ResourceLocation("inomissing", "textures/models/morphs/ami_net_body_mask.png");
    private static final int SIZE = 256;

    /** Source skin -> composite (or the source itself when there's nothing to composite). */
    private static final Map<ResourceLocation, ResourceLocation> DONE = new HashMap<>();
    @Nullable
    private static NativeImage mask;

    private AmiNetBody() {}

    @SubscribeEvent
    public static void registerNetBodySkin(FMLClientSetupEvent event)
    {
        SkinSwaps.register(100, AmiNetBody::texture);
    }

    /** @return the composite texture while Ami Ami Taimo is active, otherwise {@code null}. */
    @Nullable
    public static ResourceLocation texture(AbstractClientPlayer player)
    {
        boolean active = DevilFruitCapability.get(player).map(fruit -> fruit.getActiveMorphs().contains(MissingMorphs.AMI_AMI_TAIMO.get())).orElse(false);
        if (!active)
        {
            return null;
        }

        ResourceLocation source = player.m_108560_();
        // Entries are never removed, so there is one cached result per skin for the life of the
        // client.
        ResourceLocation done = DONE.get(source);
        if (done == null)
        {
            // A null result is not cached, so it is tried again on the next call.
            done = make(source);
            if (done == null)
            {
                return null;
            }
            DONE.put(source, done);
        }
        // When a source maps to itself, the skin was found unusable. The result is cached so the
        // skin is not rebuilt, but it is reported as null so no swap is applied.
        return done == source ? null : done;
    }

    /**
     * Builds the composite. Returns the source itself when the skin isn't square or is larger than
     * {@link #SIZE}, and {@code null} when the mask or skin is unavailable or the skin is blank.
     */
    @Nullable
    private static ResourceLocation make(ResourceLocation source)
    {
        NativeImage stencil = mask();
        NativeImage skin = download(source);
        if (stencil == null || skin == null)
        {
            return null;
        }

        // The try block closes the downloaded skin on every return path. The out image is not
        // closed here because it is handed to the DynamicTexture.
        try (skin)
        {
            int layerSize = skin.m_84982_();
            if (skin.m_85084_() != layerSize || layerSize > SIZE)
            {
                return source;
            }

            // A fully transparent skin has nothing to composite.
            boolean empty = true;
            for (int y = 0; y < layerSize && empty; y++)
            {
                for (int x = 0; x < layerSize && empty; x++)
                {
                    empty = (skin.m_84985_(x, y) >>> 24) == 0;
                }
            }
            if (empty)
            {
                return null;
            }

            // The skin is sampled in proportion to its own size, which stretches it onto the 256
            // grid. For example, with a 64 skin each skin pixel fills a 4x4 block.
            NativeImage out = new NativeImage(SIZE, SIZE, false);
            for (int x = 0; x < SIZE; x++)
            {
                for (int y = 0; y < SIZE; y++)
                {
                    int sample = skin.m_84985_(x * layerSize / SIZE, y * layerSize / SIZE);
                    // The mask is sampled in proportion to its own size, so any mask size lines up
                    // with the 256 grid. For example, with a 512 mask, x = 10 reads mask column
                    // 20.
                    int alpha = stencil.m_84985_(x * stencil.m_84982_() / SIZE, y * stencil.m_85084_() / SIZE);
                    int pixel = 0;
                    for (int shift = 0; shift < 32; shift += 8)
                    {
                        // Each skin channel is multiplied by the matching mask channel.
                        pixel |= (((sample >>> shift) & 0xFF) * ((alpha >>> shift) & 0xFF) / 255) << shift;
                    }
                    out.m_84988_(x, y, pixel);
                }
            }

            // Named after the source's hash.
            ResourceLocation location = new ResourceLocation("inomissing", "net_body/" + Integer.toHexString(source.hashCode()));
            Minecraft.m_91087_().m_91097_().m_118495_(location, new DynamicTexture(out));
            return location;
        }
    }

    @Nullable
    private static NativeImage mask()
    {
        // Only a successful load is kept. After a failure the field stays null and loading is
        // tried again on the next call.
        if (mask == null)
        {
            try (InputStream stream = Minecraft.m_91087_().m_91098_().m_215595_(MASK))
            {
                mask = NativeImage.m_85058_(stream);
            }
            catch (Exception e)
            {
                return null;
            }
        }
        return mask;
    }

    /** Reads the skin's current GL contents. Render thread only — {@link NativeImage#m_85045_} needs a bound texture. */
    @Nullable
    private static NativeImage download(ResourceLocation skin)
    {
        // Off the render thread the result is null. Nothing is cached in that case, so the build
        // is retried on a later call from the render thread.
        if (!RenderSystem.isOnRenderThread())
        {
            return null;
        }
        GlStateManager._bindTexture(Minecraft.m_91087_().m_91097_().m_118506_(skin).m_117963_());
        int width = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
        int height = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
        if (width <= 0 || height <= 0)
        {
            return null;
        }
        NativeImage image = new NativeImage(width, height, false);
        // This reads mip level 0 of the texture bound just above.
        image.m_85045_(0, false);
        return image;
    }
}
