// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.items.BulletItem (plain: ammunition that makes its projectile, shot from the shooter's eyes).
package xyz.pixelatedw.mineminenomi.items;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class BulletItem extends Item {
    private final Supplier<? extends EntityType<? extends NuProjectileEntity>> projectile;
    private final float damage;

    public BulletItem(Supplier<? extends EntityType<? extends NuProjectileEntity>> projectile, float damage) {
        super(new Item.Properties().m_41487_(64));
        this.projectile = projectile;
        this.damage = damage;
    }

    public float getDamage() {
        return this.damage;
    }

    /** A new shot owned by {@code shooter}, placed at its eyes; the caller aims and adds it to the level. */
    public NuProjectileEntity createProjectile(ServerLevel level, LivingEntity shooter) {
        NuProjectileEntity shot = this.projectile.get().m_20615_(level);
        shot.m_5602_(shooter);
        shot.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        if (shot.getDamage() <= 0.0F) {
            shot.setDamage(this.damage);
        }
        shot.setPhysical();
        return shot;
    }
}
