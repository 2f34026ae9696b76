// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent (plain: makes the ability's projectile and shoots it into the level).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class ProjectileComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<ProjectileComponent> KEY = AbilityComponentKey.key("projectile");

    @FunctionalInterface
    public interface IProjectileFactory
    {
        NuProjectileEntity create(LivingEntity entity);
    }

    private final IProjectileFactory factory;
    @Nullable
    private NuProjectileEntity shotProjectile;

    public ProjectileComponent(IAbility ability, IProjectileFactory factory)
    {
        super(KEY, ability);
        this.factory = factory;
    }

    /**
     * A new projectile from the ability's factory, not yet in the level.
     */
    public NuProjectileEntity getNewProjectile(LivingEntity entity)
    {
        return this.factory.create(entity);
    }

    /**
     * Makes a new projectile and shoots it along where {@code entity} looks.
     */
    public void shoot(LivingEntity entity, float speed, float inaccuracy)
    {
        NuProjectileEntity projectile = this.getNewProjectile(entity);
        if (projectile != null)
        {
            this.shoot(projectile, entity, entity.m_146909_(), entity.m_146908_(), speed, inaccuracy);
        }
    }

    public void shoot(LivingEntity entity)
    {
        this.shoot(entity, 2.0F, 1.0F);
    }

    /**
     * Shoots {@code projectile} from {@code entity} at the given pitch and yaw and adds it to the level.
     */
    public void shoot(NuProjectileEntity projectile, LivingEntity entity, float pitch, float yaw, float speed, float inaccuracy)
    {
        projectile.m_37251_(entity, pitch, yaw, 0.0F, speed, inaccuracy);
        entity.m_9236_().m_7967_(projectile);
        this.shotProjectile = projectile;
    }

    /**
     * The last projectile shot.
     */
    @Nullable
    public NuProjectileEntity getShotProjectile()
    {
        return this.shotProjectile;
    }
}
