// Stand-in for Minecraft's net.minecraft.client.renderer.culling.Frustum (plain: keeps the camera position; with no view set up, every box counts as visible).
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public class Frustum {
    private double camX;
    private double camY;
    private double camZ;

    public void m_113002_(double camX, double camY, double camZ) {
        this.camX = camX;
        this.camY = camY;
        this.camZ = camZ;
    }

    public boolean m_113029_(AABB box) {
        return true;
    }
}
