// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.entities.IFlexibleSizeProjectile (plain: a projectile whose size can change).
package xyz.pixelatedw.mineminenomi.api.entities;

public interface IFlexibleSizeProjectile {
    void setSize(float size);

    float getSize();
}
