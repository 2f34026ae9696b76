// Stand-in for Minecraft's net.minecraft.world.entity.projectile.LargeFireball (plain: a ghast's fireball; hurts what it hits).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class LargeFireball extends Fireball {
    private int explosionPower = 1;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
    }

    public LargeFireball(Level level, LivingEntity shooter, double dx, double dy, double dz, int power) {
        super(EntityType.f_20463_, shooter, dx, dy, dz, level);
        this.explosionPower = power;
    }

    /**
     * Removes itself without exploding here, unlike Minecraft, where the server first makes an
     * explosion of explosionPower.
     */
    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().m_5776_()) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().m_5776_()) {
            Entity target = result.m_82443_();
            Entity owner = this.m_19749_();
            target.m_6469_(this.m_269291_().m_269036_(this, owner), 6.0F);
        }
    }
}
