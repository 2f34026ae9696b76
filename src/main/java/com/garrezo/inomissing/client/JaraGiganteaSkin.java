package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.SkinSwaps;
import com.garrezo.inomissing.abilities.jarajara.GiganteaAbility;
import com.garrezo.inomissing.abilities.jarajara.JaraHelper;
import com.garrezo.inomissing.abilities.jarajara.JaraMaterial;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.opengl.GL11;

/**
 * Gigantea's skin, composited from the wearer's skin and a tinted layer drawn over it.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class JaraGiganteaSkin {
    private static final ResourceLocation LAYER = new ResourceLocation("inomissing", "textures/models/morphs/jara_gigantea_layer.png");
    private static final ResourceLocation LAYER_SLIM = new ResourceLocation("inomissing", "textures/models/morphs/jara_gigantea_layer_slim.png");

    // Size of the composited texture; larger wearer skins are not handled.
    private static final int SIZE = 256;

    // Rows of the 64x64 skin map that belong to the head.
    private static final int HEAD_ROWS = 16;

    /**
     * Keyed by skin, slim flag and material. Entries are never removed.
     */
    private static final Map<String, ResourceLocation> DONE = new HashMap<>();
    private static final Map<ResourceLocation, NativeImage> LAYERS = new HashMap<>();

    private JaraGiganteaSkin() {
    }

    @SubscribeEvent
    public static void registerGiganteaSkin(FMLClientSetupEvent event) {
        SkinSwaps.registerLiving(100, entity -> GiganteaAbility.inForm(entity) ? of(entity) : null);
    }

    /** The composited skin for {@code entity}, made on first use, or its plain skin if it cannot be made. */
    public static ResourceLocation of(LivingEntity entity) {
        ResourceLocation skin = MorphSkins.skinOf(entity);
        boolean slim = entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
        JaraMaterial material = JaraHelper.material(entity);
        // Every input that changes the result is in the key, so a change of material or arm model
        // builds a new texture.
        String key = skin + "|" + slim + "|" + material;

        ResourceLocation done = DONE.get(key);

        if (done != null) {
            return done;
        }

        done = make(skin, slim, material);

        if (done == null) {
            // Not cached, so it is tried again on the next call.
            return skin;
        }

        DONE.put(key, done);

        return done;
    }

    /**
     * Whether the wearer's own texel is kept where the layer is blank, in 64x64 skin coordinates.
     */
    private static boolean keepsSkin(int x, int y) {
        if (y < HEAD_ROWS) {
            return true;
        }

        if (y < 32) {
            return true;
        }

        if (y >= 48) {
            return x >= 16 && x < 48;
        }

        return false;
    }

    private static int[] tint(JaraMaterial material) {
        int color = material.color;
        return new int[] {lift(color >> 16 & 0xFF), lift(color >> 8 & 0xFF), lift(color & 0xFF)};
    }

    // Moves a colour channel part of the way towards white.
    private static int lift(int channel) {
        // Worked example: a channel of 0 becomes 255 - 255 * 3 / 5 = 102, while 255 stays 255.
        return 255 - (255 - channel) * 3 / 5;
    }

    @Nullable
    private static ResourceLocation make(ResourceLocation skin, boolean slim, JaraMaterial material) {
        NativeImage layer = layer(slim ? LAYER_SLIM : LAYER);
        NativeImage wearer = download(skin);

        if (layer == null || wearer == null) {
            return null;
        }

        // Only the downloaded wearer image is closed here; the layer stays open in LAYERS for
        // reuse.
        try (wearer) {
            int width = wearer.m_84982_();

            // Returning the plain skin instead of null means of() caches it, so this skin is not
            // tried again.
            if (wearer.m_85084_() != width || width > SIZE) {
                // Not a square skin this layer fits.
                return skin;
            }

            boolean empty = true;

            for (int y = 0; y < width && empty; y++) {
                for (int x = 0; x < width && empty; x++) {
                    empty = wearer.m_84985_(x, y) >>> 24 == 0;
                }
            }

            // A texture not downloaded yet reads back as nothing.
            if (empty) {
                return null;
            }

            int[] tint = tint(material);
            // Owned by the DynamicTexture it is registered with below.
            NativeImage image = new NativeImage(SIZE, SIZE, false);

            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // The layer is scaled to SIZE by nearest sampling, so any layer resolution is
                    // accepted.
                    int pixel = layer.m_84985_(x * layer.m_84982_() / SIZE, y * layer.m_85084_() / SIZE);

                    if (pixel >>> 24 != 0) {
                        // The layer's low byte is used as a grey shade and tinted with the material colour.
                        int shade = pixel & 0xFF;
                        int red = shade * tint[2] / 255;
                        int green = shade * tint[1] / 255;
                        int blue = shade * tint[0] / 255;

                        pixel = 0xFF000000 | red << 16 | green << 8 | blue;
                    } else if (keepsSkin(x * 64 / SIZE, y * 64 / SIZE)) {
                        // The wearer is sampled in proportion to its own size: with a 64-wide
                        // skin each wearer texel fills a 4x4 block of the output.
                        pixel = wearer.m_84985_(x * width / SIZE, y * width / SIZE);
                    } else {
                        pixel = 0;
                    }

                    image.m_84988_(x, y, pixel);
                }
            }

            // The name hashes the same string used as the cache key.
            ResourceLocation location = new ResourceLocation("inomissing", "gigantea/" + Integer.toHexString((skin + "|" + slim + "|" + material).hashCode()));

            Minecraft.m_91087_().m_91097_().m_118495_(location, new DynamicTexture(image));
            return location;
        }
    }

    @Nullable
    private static NativeImage layer(ResourceLocation location) {
        NativeImage cached = LAYERS.get(location);

        if (cached != null) {
            return cached;
        }

        try (InputStream stream = Minecraft.m_91087_().m_91098_().m_215595_(location)) {
            cached = NativeImage.m_85058_(stream);
            LAYERS.put(location, cached);

            return cached;
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * The skin texture read back from the GPU; {@code null} off the render thread or when
     * the texture has no size.
     */
    @Nullable
    private static NativeImage download(ResourceLocation skin) {
        if (!RenderSystem.isOnRenderThread()) {
            return null;
        }

        // Binds the skin's GL texture so that the size queries and the read below apply to it.
        GlStateManager._bindTexture(Minecraft.m_91087_().m_91097_().m_118506_(skin).m_117963_());

        int width = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
        int height = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);

        if (width <= 0 || height <= 0) {
            return null;
        }

        NativeImage image = new NativeImage(width, height, false);
        // Reads back mip level 0, the full-resolution image.
        image.m_85045_(0, false);

        return image;
    }
}
