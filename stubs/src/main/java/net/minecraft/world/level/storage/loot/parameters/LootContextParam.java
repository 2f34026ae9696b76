// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParam (a named, typed loot input).
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

public class LootContextParam<T> {
    private final ResourceLocation f_81282_;

    public LootContextParam(ResourceLocation name) {
        this.f_81282_ = name;
    }

    @Override
    public String toString() {
        return "<parameter " + f_81282_ + ">";
    }
}
