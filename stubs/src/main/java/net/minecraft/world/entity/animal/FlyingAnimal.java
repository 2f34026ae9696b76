// Stand-in for Minecraft's net.minecraft.world.entity.animal.FlyingAnimal (plain: names and values the addon uses).
package net.minecraft.world.entity.animal;

public interface FlyingAnimal {
}
