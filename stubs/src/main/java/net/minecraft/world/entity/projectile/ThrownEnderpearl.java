// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrownEnderpearl (plain: a thrown pearl that moves its owner where it lands).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class ThrownEnderpearl extends ThrowableItemProjectile {
    public ThrownEnderpearl(EntityType<? extends ThrownEnderpearl> type, Level level) {
        super(type, level);
    }

    public ThrownEnderpearl(Level level, LivingEntity shooter) {
        super(EntityType.f_20484_, shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return net.minecraft.world.item.Items.f_41852_;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().m_5776_() && !this.m_213877_()) {
            // Minecraft hurts only a player owner in the pearl's level and may spawn an endermite;
            // here any owner is hurt.
            Entity owner = this.m_19749_();
            if (owner != null) {
                owner.m_6021_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                owner.m_183634_();
                owner.m_6469_(this.m_269291_().m_268989_(), 5.0F);
            }
            this.m_146870_();
        }
    }
}
