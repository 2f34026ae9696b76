// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.PartDefinition (plain: a named tree of parts, baked into ModelParts).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<CubeDefinition> cubes;
    private final PartPose partPose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<CubeDefinition> cubes, PartPose partPose) {
        this.cubes = cubes;
        this.partPose = partPose;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder builder, PartPose partPose) {
        PartDefinition child = new PartDefinition(builder.m_171557_(), partPose);
        PartDefinition old = this.children.put(name, child);
        if (old != null) {
            child.children.putAll(old.children);
        }
        return child;
    }

    public ModelPart m_171583_(int texWidth, int texHeight) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        this.children.forEach((name, child) -> baked.put(name, child.m_171583_(texWidth, texHeight)));
        List<ModelPart.Cube> bakedCubes = new ArrayList<>();
        for (CubeDefinition cube : this.cubes) {
            bakedCubes.add(cube.m_171455_(texWidth, texHeight));
        }
        // Children are passed in a HashMap, which keeps no order; Minecraft passes an ordered
        // array map.
        ModelPart part = new ModelPart(bakedCubes, new HashMap<>(baked));
        part.m_233560_(this.partPose);
        part.m_171322_(this.partPose);
        return part;
    }
}
