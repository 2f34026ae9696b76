// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceProvider (finds a resource by id).
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    Optional<Resource> m_213713_(ResourceLocation location);

    default Resource m_215593_(ResourceLocation location) throws java.io.FileNotFoundException {
        return m_213713_(location).orElseThrow(() -> new java.io.FileNotFoundException(location.toString()));
    }

    default java.io.InputStream m_215595_(ResourceLocation location) throws java.io.IOException {
        return m_215593_(location).m_215507_();
    }
}
