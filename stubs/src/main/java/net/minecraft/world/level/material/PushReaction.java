// Stand-in for Minecraft's net.minecraft.world.level.material.PushReaction (plain: keeps state, runs the addon's code where the host would).
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY
}
