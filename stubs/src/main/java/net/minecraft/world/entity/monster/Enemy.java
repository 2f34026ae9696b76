// Stand-in for Minecraft's net.minecraft.world.entity.monster.Enemy (plain: names and values the addon uses).
package net.minecraft.world.entity.monster;

public interface Enemy {
}
