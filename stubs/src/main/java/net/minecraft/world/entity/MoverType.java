// Stand-in for Minecraft's net.minecraft.world.entity.MoverType (plain: who moves an entity).
package net.minecraft.world.entity;

public enum MoverType {
    SELF,
    PLAYER,
    PISTON,
    SHULKER_BOX,
    SHULKER;
}
