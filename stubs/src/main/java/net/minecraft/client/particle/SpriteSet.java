// Stand-in for Minecraft's net.minecraft.client.particle.SpriteSet (plain: picks a sprite by age or at random).
package net.minecraft.client.particle;

public interface SpriteSet {
}
