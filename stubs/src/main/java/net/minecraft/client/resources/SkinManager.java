// Stand-in for Minecraft's net.minecraft.client.resources.SkinManager (plain: there is no skin server, so profiles have no textures and nothing is downloaded).
package net.minecraft.client.resources;

import java.util.HashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    /**
     * Always empty here, so m_118817_ never calls back; the real manager reads the profile's
     * textures.
     */
    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> m_118815_(GameProfile profile) {
        return new HashMap<>();
    }

    public void m_118817_(GameProfile profile, SkinTextureCallback callback, boolean requireSecure) {
        this.m_118815_(profile).forEach((type, texture) -> callback.m_118856_(type, this.m_118825_(texture, type), texture));
    }

    public ResourceLocation m_118825_(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type) {
        return new ResourceLocation("skins/" + Integer.toHexString(System.identityHashCode(texture)));
    }

    public interface SkinTextureCallback {
        void m_118856_(MinecraftProfileTexture.Type type, ResourceLocation location, MinecraftProfileTexture texture);
    }
}
