// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.MeshDefinition (plain: holds the root part definition).
package net.minecraft.client.model.geom.builders;

import java.util.List;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root;

    public MeshDefinition() {
        this.root = new PartDefinition(List.of(), PartPose.f_171404_);
    }

    public PartDefinition m_171576_() {
        return this.root;
    }
}
