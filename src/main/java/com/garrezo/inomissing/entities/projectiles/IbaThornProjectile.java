/*
 * Thorn projectile built on RealDamageProjectile: it has no base damage, falls with a small
 * gravity, and relies on the parent's strike to decide whether an entity hit lands. When strike
 * returns true, IbaHelper.bleed is applied to the body. The thorn is removed after any hit that
 * found both a body and an owner, whether or not the strike landed. A synced HAKI flag defaults to
 * false.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.inomissing.abilities.ibaiba.IbaHelper;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** A thorn that makes the first body it hits bleed, then disappears. */
public class IbaThornProjectile extends RealDamageProjectile {

    private static final int MAX_LIFE = 24;

    private static final EntityDataAccessor<Boolean> HAKI = SynchedEntityData.m_135353_(IbaThornProjectile.class, EntityDataSerializers.f_135035_);

    public IbaThornProjectile(EntityType<? extends IbaThornProjectile> type, Level level) {
        super(type, level);
    }

    public IbaThornProjectile(EntityType<? extends IbaThornProjectile> type, Level level, LivingEntity entity, IAbility ability, float realDamage) {
        super(type, level, entity, ability, realDamage);
        this.setDamage(0.0F);
        this.setMaxLife(MAX_LIFE);
        // Slight gravity, much weaker than the 0.06 used by the iron ball.
        this.setGravity(0.004F);
        this.setPhysical();

        this.addEntityHitEvent(100, result -> {
            LivingEntity owner = this.getOwner();
            LivingEntity body = firstBody(result);
            // If firstBody finds nothing or there is no owner, the handler returns before the
            // removal, so the thorn stays.
            if (body == null || owner == null) {
                return;
            }
            // Bleeding only applies when the strike lands.
            if (this.strike(owner, body)) {
                IbaHelper.bleed(body, owner);
            }
            // Removal happens even when strike returns false, so a missed strike still uses up the
            // thorn.
            this.m_146870_();
        });
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers HAKI with its default of false; this must run before isHaki or setHaki.
        this.f_19804_.m_135372_(HAKI, false);
    }

    public boolean isHaki() {
        return (boolean) this.f_19804_.m_135370_(HAKI);
    }

    public void setHaki(boolean haki) {
        // Writes only when the value changes.
        if ((boolean) this.f_19804_.m_135370_(HAKI) != haki) {
            this.f_19804_.m_135381_(HAKI, haki);
        }
    }
}
