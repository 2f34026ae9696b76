// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet (plain: the layer definitions, baked on request).
package net.minecraft.client.model.geom;

import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public class EntityModelSet implements ResourceManagerReloadListener {
    /**
     * The map is filled when the object is built, so layers bake before any reload; in Minecraft
     * it starts empty until the first reload fills it.
     */
    private Map<ModelLayerLocation, LayerDefinition> f_171100_ = LayerDefinitions.m_171110_();

    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition definition = this.f_171100_.get(location);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return definition.m_171564_();
    }

    @Override
    public void m_6213_(ResourceManager resourceManager) {
        this.f_171100_ = LayerDefinitions.m_171110_();
    }
}
