// Stand-in for Minecraft's net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener (reads every JSON file of a folder).
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private final Gson f_10762_;
    private final String f_10763_;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.f_10762_ = gson;
        this.f_10763_ = directory;
    }

    @Override
    protected Map<ResourceLocation, JsonElement> m_5944_(ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> map = new HashMap<>();
        String suffix = ".json";
        for (Map.Entry<ResourceLocation, Resource> entry : manager.m_214159_(f_10763_, id -> id.m_135815_().endsWith(suffix)).entrySet()) {
            ResourceLocation file = entry.getKey();
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(), path.substring(f_10763_.length() + 1, path.length() - suffix.length()));
            try (Reader reader = entry.getValue().m_215508_()) {
                JsonElement json = f_10762_.fromJson(reader, JsonElement.class);
                if (json != null) {
                    map.put(id, json);
                }
            } catch (IOException | RuntimeException e) {
                // Goes to standard error where Minecraft's logs through its logger; the file is
                // skipped and loading goes on.
                System.err.println("Couldn't parse data file " + id + " from " + file + ": " + e);
            }
        }
        return map;
    }
}
