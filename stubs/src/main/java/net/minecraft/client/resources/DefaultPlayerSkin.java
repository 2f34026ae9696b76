// Stand-in for Minecraft's net.minecraft.client.resources.DefaultPlayerSkin (plain: the default skin by player id).
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final ResourceLocation STEVE = new ResourceLocation("textures/entity/player/wide/steve.png");
    private static final ResourceLocation ALEX = new ResourceLocation("textures/entity/player/slim/alex.png");

    public static ResourceLocation m_118626_() {
        return STEVE;
    }

    /**
     * Only Steve or Alex here; the real class chooses among more default skins.
     */
    public static ResourceLocation m_118627_(UUID id) {
        return m_118629_(id).equals("slim") ? ALEX : STEVE;
    }

    public static String m_118629_(UUID id) {
        return id != null && (id.hashCode() & 1) == 1 ? "slim" : "default";
    }
}
