// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.projectiles.CannonBallProjectile (plain: a heavy shot that falls and hurts what it hits).
package xyz.pixelatedw.mineminenomi.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModProjectiles;

public class CannonBallProjectile extends NuProjectileEntity {
    public CannonBallProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
        this.setDamage(20.0F);
        this.setGravity(0.03F);
        this.setMaxLife(200);
        this.setPhysical();
    }

    public CannonBallProjectile(Level level, LivingEntity owner) {
        super(ModProjectiles.CANNON_BALL.get(), level, owner, (AbilityCore<?>) null);
        this.setDamage(20.0F);
        this.setGravity(0.03F);
        this.setMaxLife(200);
        this.setPhysical();
    }
}
