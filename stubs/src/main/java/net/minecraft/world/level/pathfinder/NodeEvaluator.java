// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.NodeEvaluator (plain: keeps state, runs the addon's code where the host would).
package net.minecraft.world.level.pathfinder;

/**
 * Empty here; Minecraft's class holds evaluation state and methods.
 */
public abstract class NodeEvaluator {
}
