package com.garrezo.inomissing.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class IbaLooks {

    private static final Map<ResourceLocation, ResourceLocation> HAKI = new ConcurrentHashMap<>();

    private IbaLooks() {}

    // Returns the "_haki" variant of a texture when haki is active, cached per texture.
    public static ResourceLocation texture(ResourceLocation base, boolean haki) {
        // Only ".png" in the path is replaced, so a path without it maps to itself. The concurrent
        // map allows calls from any thread.
        return haki ? HAKI.computeIfAbsent(base, key -> new ResourceLocation(
            key.m_135827_(), key.m_135815_().replace(".png", "_haki.png"))) : base;
    }

}
